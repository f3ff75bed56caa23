package classFile;

import java.awt.AlphaComposite;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements ActionListener, MouseMotionListener {
    //変数宣言
    private GameMode Gm;
    private Graphics2D Bg = null;
    private boolean TrapView = false;
    private boolean EventView = false;
    private boolean[][] MapChecked = new boolean[20][20];
    //訪問済チェック
    private byte MapWidth = 0;
    private byte MapHeight = 0;
    //マップの広さ

    private byte MapFloor = 0;
    private String[][] MapWest = new String[20][20];
    private String[][] MapSouth = new String[20][20];
    private String[][] MapSpace = new String[20][20];

    //マップ記法一覧
    //MapSpace
    //"a":通行不可マス
    //"E":イベントマス
    //"R":記録マス
    //"W":リスポーンマス

    //MapWest,MapSouth
    //0:壁なし
    //1:壁あり
    //2:生物ドア
    //3:確率ドア
    //4:言語ドア
    //5:一方通行
    //6:鍵付きドア(3番目の値がフラグ番号)

    private void paintMap(Dimension size, Font mapFont, float mapStroke, double size_x, double size_y) {
        BufferedImage img = new BufferedImage(size.width, (int) size.height, BufferedImage.TYPE_INT_BGR);
        Graphics2D Obg = img.createGraphics();
        Obg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);
        Obg.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

        Obg.setFont(mapFont);
        int[] tri_x = new int[4];
        int[] tri_y = new int[4];
        double MAP_X = 24.0;
        double MAP_Y = 260.0;
        double MAP_S = 11.0;
        //マップのセルサイズ
        double MAP_M = MAP_S / 2.0;
        //セルサイズの半分
        double MAP_x_d = 26.0;
        //列番号の横位置
        double MAP_y_d = 273.0;
        //列番号の縦位置
        double MAP_x = 10.0;
        //行番号の横位置
        double MAP_y = 257.0;
        //行番号の縦位置
        String MAPS;
        //マスに表示する文字

        //マップの線の太さ
        Obg.setStroke(new BasicStroke(mapStroke, BasicStroke.CAP_SQUARE, BasicStroke.JOIN_MITER));
        Obg.setColor(new Color(106, 90, 205));

        Obg.fill(new Rectangle2D.Double((MAP_X * size_x) - (mapStroke / 2.0f), ((MAP_Y - (MAP_S * MapHeight)) * size_y) - (mapStroke / 2.0f), ((MAP_S * MapWidth) * size_x) + mapStroke, ((MAP_S * MapHeight) * size_y) + mapStroke));


        for (int n = MapWidth - 1; n >= 0; n--) {
            for (int m = MapHeight - 1; m >= 0; m--) {
                if (MapChecked[n][m]) {
                    Obg.setColor(Color.black);
                    Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) - (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) - (mapStroke / 2.0f), (MAP_S * size_x) + mapStroke, (MAP_S * size_y) + mapStroke));
                    Obg.setColor(Color.white);
                    MAPS = "";
                    if (MapSpace[n][m].charAt(0) == '1' && TrapView) {
                        Obg.setColor(Color.darkGray);
                        Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) - (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y), (MAP_S * size_x) + (mapStroke / 2.0f), (MAP_S * size_y) + (mapStroke / 2.0f)));

                        if (spaceNotTeleportCheck(MapSpace[n][m], "c")) {
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
                            Obg.setColor(new Color(218, 112, 214));
                            Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) + 3.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 3.0) * size_y, ((MAP_S - (3.0 * 2.0)) * size_x) + (mapStroke / 2.0f), ((MAP_S - (3.0 * 2.0)) * size_y) + (mapStroke / 2.0f)));

                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        }
                        if (spaceNotTeleportCheck(MapSpace[n][m], "b")) {
                            Obg.setColor(Color.white);
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                        }
                    } else if (MapSpace[n][m].charAt(0) == 'a') {
                        //通行不可マス
                        Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x), ((MAP_Y - (MAP_S * (m + 1))) * size_y), (MAP_S * size_x) + (mapStroke / 2.0f), (MAP_S * size_y) + (mapStroke / 2.0f)));

                    } else if (MapSpace[n][m].charAt(0) == '2') {
                        //obgの背景
                        if (spaceNotTeleportCheck(MapSpace[n][m], "c") && TrapView) {
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                            Obg.setColor(new Color(218, 112, 214));
                            Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));

                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        }
                        Obg.setColor(Color.orange);
                        Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 3.0) * size_y));
                        Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M - 3.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 5.5) * size_y));
                        Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M + 3.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 5.5) * size_y));


                        if (spaceNotTeleportCheck(MapSpace[n][m], "b") && TrapView) {
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                            Obg.setColor(Color.white);
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        }
                    } else if (MapSpace[n][m].charAt(0) == '3') {
                        //背景の表示

                        if (spaceNotTeleportCheck(MapSpace[n][m], "c") && TrapView) {
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                            Obg.setColor(new Color(218, 112, 214));
                            Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));

                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        }
                        Obg.setColor(Color.orange);
                        Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y));
                        Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M - 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 4.0) * size_y));
                        Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 4.0) * size_y));
                        Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M - 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 4.0) * size_y));
                        Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 4.0) * size_y));

                        if (spaceNotTeleportCheck(MapSpace[n][m], "b") && TrapView) {
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                            Obg.setColor(Color.white);
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        }
                    } else if (MapSpace[n][m].charAt(0) == '4') {
                        //背景
                        if (spaceNotTeleportCheck(MapSpace[n][m], "c") && TrapView) {
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                            Obg.setColor(new Color(218, 112, 214));
                            Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));

                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        }
                        Obg.setColor(Color.orange);
                        //背景終わり
                        Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 3.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y));
                        Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M - 3.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 5.5) * size_y));
                        Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M + 3.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 5.5) * size_y));
                        if (spaceNotTeleportCheck(MapSpace[n][m], "b") && TrapView) {
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                            Obg.setColor(Color.white);
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        }
                    } else if (MapSpace[n][m].charAt(0) == '5') {
                        if (TrapView) {
                            if (spaceNotTeleportCheck(MapSpace[n][m], "c")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(new Color(218, 112, 214));
                                Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                            Obg.setColor(Color.cyan);
                            Obg.draw(new Ellipse2D.Double(((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y, (MAP_S - (2.0 * 2.0)) * size_x, (MAP_S - (2.0 * 2.0)) * size_y));
                            Obg.draw(new Ellipse2D.Double(((MAP_X + (MAP_S * n)) + 4.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 4.0) * size_y, (MAP_S - (4.0 * 2.0)) * size_x, (MAP_S - (4.0 * 2.0)) * size_y));
                            if (spaceNotTeleportCheck(MapSpace[n][m], "b")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
                                Obg.setColor(Color.white);
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                        }//T
                    } else if (MapSpace[n][m].charAt(0) == '6') {
                        if (TrapView) {
                            if (spaceNotTeleportCheck(MapSpace[n][m], "c")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(new Color(218, 112, 214));
                                Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                            Obg.setColor(Color.red);
                            Obg.draw(new Ellipse2D.Double(((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 6.0) * size_y, (MAP_S - (2.0 * 2.0)) * size_x, 3.0 * size_y));
                            if (spaceNotTeleportCheck(MapSpace[n][m], "b")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(Color.white);
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                        }//T
                    } else if (MapSpace[n][m].charAt(0) == '7') {
                        if (TrapView) {
                            if (spaceNotTeleportCheck(MapSpace[n][m], "c")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(new Color(218, 112, 214));
                                Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                            if (spaceNotTeleportCheck(MapSpace[n][m], "b")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(Color.white);
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                            MAPS = "M";
                            Obg.setColor(Color.yellow);
                        }//T
                    } else if (MapSpace[n][m].charAt(0) == '8') {
                        if (TrapView) {
                            if (spaceNotTeleportCheck(MapSpace[n][m], "c")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(new Color(218, 112, 214));
                                Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                            Obg.setColor(Color.cyan);
                            Obg.draw(new Ellipse2D.Double(((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 6.0) * size_y, (MAP_S - (2.0 * 2.0)) * size_x, 3.0 * size_y));
                            Obg.setColor(Color.orange);
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 7.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M - 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 3.0) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 7.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 3.0) * size_y));
                            if (spaceNotTeleportCheck(MapSpace[n][m], "b")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
                                Obg.setColor(Color.white);
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                        }//T
                    } else if (MapSpace[n][m].charAt(0) == '9') {
                        if (TrapView) {
                            if (spaceNotTeleportCheck(MapSpace[n][m], "c")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(new Color(218, 112, 214));
                                Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                            Obg.setColor(Color.cyan);
                            Obg.draw(new Ellipse2D.Double(((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.5) * size_y, (MAP_S - (2.0 * 2.0)) * size_x, 3.0 * size_y));
                            Obg.setColor(Color.orange);
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 3.8) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M - 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 8.0) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_M) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 3.8) * size_y, ((MAP_X + (MAP_S * n)) + MAP_M + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 8.0) * size_y));
                            if (spaceNotTeleportCheck(MapSpace[n][m], "b")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(Color.white);
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                        }//T
                    } else if (MapSpace[n][m].charAt(0) == 'E') {
                        //イベント
                        if (spaceNotTeleportCheck(MapSpace[n][m], "c") && TrapView) {
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                            Obg.setColor(new Color(218, 112, 214));
                            Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));

                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        }
                        if (spaceNotTeleportCheck(MapSpace[n][m], "b") && TrapView) {
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                            Obg.setColor(Color.white);
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        }
                        String[] mapSpace_split = MapSpace[n][m].split("<>");
                        if (mapSpace_split.length > 2 && (!Arrays.asList(mapSpace_split[0].split(",")).contains("m") && EventView)) {
                            MAPS = "E";
                            Obg.setColor(Color.red);
                        }
                    } else if (MapSpace[n][m].charAt(0) == 'R') {
                        //記録マス

                        if (spaceNotTeleportCheck(MapSpace[n][m], "b") && TrapView) {
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                            Obg.setColor(Color.white);

                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                        }
                        MAPS = "R";
                        Obg.setColor(Color.magenta);
                    } else if (MapSpace[n][m].charAt(0) == 'S') {
                        if (TrapView) {
                            if (spaceNotTeleportCheck(MapSpace[n][m], "c")) {

                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(new Color(218, 112, 214));
                                Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));

                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.7f));
                            Obg.setColor(Color.yellow);

                            Obg.draw(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) + 3.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 3.0) * size_y, (MAP_S - (3.0 * 2.0)) * size_x, (MAP_S - (3.0 * 2.0)) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 3.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 3.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 3.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 3.0) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 3.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 3.0) * size_y, ((MAP_X + (MAP_S * n)) + 3.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 3.0) * size_y));
                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));

                            if (spaceNotTeleportCheck(MapSpace[n][m], "b")) {

                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(Color.white);

                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                        }
                    } else if (MapSpace[n][m].charAt(0) == 'W') {
                        //リスポーン
                        if (TrapView) {
                            if (spaceNotTeleportCheck(MapSpace[n][m], "b")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(Color.white);

                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                            MAPS = "W";
                            Obg.setColor(Color.magenta);
                        }
                    } else if (MapSpace[n][m].charAt(0) == 'b') {
                        if (TrapView) {
                            if (spaceNotTeleportCheck(MapSpace[n][m], "c")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(new Color(218, 112, 214));
                                Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                            Obg.setColor(Color.white);
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));

                        }
                    } else if (MapSpace[n][m].charAt(0) == 'c') {
                        if (TrapView) {

                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                            Obg.setColor(new Color(218, 112, 214));

                            Obg.fill(new Rectangle2D.Double(((MAP_X + (MAP_S * n)) * size_x) + (mapStroke / 2.0f), ((MAP_Y - (MAP_S * (m + 1))) * size_y) + (mapStroke / 2.0f), (MAP_S * size_x), (MAP_S * size_y)));

                            Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            if (spaceNotTeleportCheck(MapSpace[n][m], "b")) {
                                Obg.setColor(Color.white);

                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                            }
                        }
                    } else if (MapSpace[n][m].charAt(0) == 'd') {
                        if (TrapView) {
                            int d_input = Integer.parseInt(MapSpace[n][m].split(",")[1]);
                            Obg.setColor(Color.magenta);
                            //向き 0:上 1:右 2:下 3:左
                            if (d_input == 0) {
                                //上の三角
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y, (MAP_X + (MAP_S * n) + (MAP_S / 2.0)) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y, (MAP_X + (MAP_S * n) + (MAP_S / 2.0)) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y));
                            } else if (d_input == 1) {
                                //右の三角
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + (MAP_S / 2.0)) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + (MAP_S / 2.0)) * size_y, ((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y));
                            } else if (d_input == 2) {
                                //下の三角
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y, (MAP_X + (MAP_S * n) + (MAP_S / 2.0)) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y, (MAP_X + (MAP_S * n) + (MAP_S / 2.0)) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y));
                            } else if (d_input == 3) {
                                //左の三角
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 2.0) * size_y, ((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + (MAP_S / 2.0)) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + (MAP_S / 2.0)) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 2.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 2.0) * size_y));
                            }

                            if (spaceNotTeleportCheck(MapSpace[n][m], "b")) {
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 0.5f));
                                Obg.setColor(Color.white);
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + MAP_S - 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + 1.0) * size_y, ((MAP_X + (MAP_S * n)) + 1.0) * size_x, ((MAP_Y - (MAP_S * (m + 1))) + MAP_S - 1.0) * size_y));
                                Obg.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, 1.0f));
                            }
                        }
                    }
                    if (!MAPS.equals("")) {
                        Obg.drawString(MAPS, (int) ((MAP_x_d + (MAP_S * n) + 2.0) * size_x), (int) ((MAP_y - (MAP_S * m) + 1.0) * size_y));
                    }
                    Obg.setColor(Color.white);
                }
            }
        }
        //壁の背景
        Obg.setColor(new Color(30, 30, 30));

        for (int n = 0; n <= MapWidth; n++) {
            for (int m = 0; m <= MapHeight; m++) {
                //通行可能部分の壁

                if (m < MapHeight) {
                    if (MapChecked[(n == MapWidth ? 0 : n)][m] && MapChecked[widthCheck((n == MapWidth ? 0 : n) - 1, MapWidth)][m]) {
                        Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * m)) * size_y, (MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * (m + 1))) * size_y));
                    }

                }
                if (n < MapWidth) {
                    if (MapChecked[n][(m == MapHeight ? 0 : m)] && MapChecked[n][heightCheck((m == MapHeight ? 0 : m) - 1, MapHeight)]) {
                        Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * m)) * size_y, (MAP_X + (MAP_S * (n + 1))) * size_x, (MAP_Y - (MAP_S * m)) * size_y));
                    }
                }
            }
        }

        //壁・文字
        for (int n = 0; n <= MapWidth; n++) {
            for (int m = 0; m <= MapHeight; m++) {

                Obg.setColor(Color.white);
                String Map_s_pos_s;
                //Y座標
                if (n == 0 && m < MapHeight) {
                    if (m < 10) {
                        Map_s_pos_s = " " + m;
                    } else {
                        Map_s_pos_s = String.valueOf(m);
                    }
                    Obg.drawString(Map_s_pos_s, (int) (MAP_x * size_x), (int) ((MAP_y - (MAP_S * m)) * size_y));
                }
                //X座標
                if (m == 0 && n < MapWidth) {
                    if (n < 10) {
                        Map_s_pos_s = " " + n;
                    } else {
                        Map_s_pos_s = String.valueOf(n);
                    }
                    Obg.drawString(Map_s_pos_s, (int) ((MAP_x_d + (MAP_S * n)) * size_x), (int) (MAP_y_d * size_y));
                }

                String MapW_s;
                if (m < MapHeight && !MapWest[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)].equals("") && (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] || MapChecked[widthCheck((n >= MapWidth ? 0 : n) - 1, MapWidth)][(m >= MapHeight ? 0 : m)])) {
                    MapW_s = MapWest[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)];

                    //壁あり、または隣が通行不可マス
                    if (MapW_s.charAt(0) != '0' && MapW_s.charAt(0) != '5' || MapSpace[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)].charAt(0) == 'a' || MapSpace[widthCheck((n >= MapWidth ? 0 : n) - 1, MapWidth)][(m >= MapHeight ? 0 : m)].charAt(0) == 'a') {
                        if (MapSpace[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)].charAt(0) == 'a' || MapSpace[widthCheck((n >= MapWidth ? 0 : n) - 1, MapWidth)][(m >= MapHeight ? 0 : m)].charAt(0) == 'a') {
                            MapW_s = "1";
                        }
                        Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * m)) * size_y, (MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * (m + 1))) * size_y));
                    }
                    //ドア
                    if (MapW_s.charAt(0) == '2' || MapW_s.charAt(0) == '3' || MapW_s.charAt(0) == '4' || MapW_s.charAt(0) == '6') {
                        int doorType = 5;
                        if (MapW_s.charAt(0) == '3') {
                            String[] mapws_String_array = MapW_s.split(",");
                            int W_sec_i = -1;
                            if (mapws_String_array.length == 3) {
                                W_sec_i = Integer.parseInt(mapws_String_array[2]);
                                if (W_sec_i < 0 || W_sec_i > 63) {
                                    W_sec_i = -1;
                                } else if (!Gm.DUNGEON.getValueBoolean("secretDoor", Gm.DUNGEON.getValue("dungeonNumber"), MapFloor, W_sec_i)) {
                                    //フラグが立っていなければドアを表示しない
                                    doorType = -1;
                                }
                            }
                            if (W_sec_i == -1 && TrapView) {
                                Obg.setColor(Color.green);
                            }


                        } else if (MapW_s.charAt(0) == '4') {
                            doorType = Integer.parseInt(MapW_s.split(",")[1]);

                        } else if (MapW_s.charAt(0) == '6') {

                            doorType = 5;
                            int Copy_wrangeji_active = Integer.parseInt(MapW_s.split(",")[2]);

                            if (Copy_wrangeji_active > -1 && Copy_wrangeji_active < 64) {
                                if (!(Gm.DUNGEON.getValueBoolean("lockedDoor", Gm.DUNGEON.getValue("dungeonNumber"), MapFloor, Copy_wrangeji_active))) {
                                    if (TrapView) {
                                        Obg.setColor(Color.red);
                                    }
                                }
                            }

                        }
                        //西側壁の判定
                        if (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] && (doorType == 3 || doorType == 5)) {
                            Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x, ((MAP_Y - (MAP_S * m)) - 4.0) * size_y, ((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * m)) - 4.0) * size_y));
                            Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x, ((MAP_Y - (MAP_S * m)) - 7.0) * size_y, ((MAP_X + (MAP_S * n)) + 2.0) * size_x, ((MAP_Y - (MAP_S * m)) - 7.0) * size_y));
                        }
                        //東壁
                        if (MapChecked[widthCheck((n >= MapWidth ? 0 : n) - 1, MapWidth)][(m >= MapHeight ? 0 : m)] && (doorType == 1 || doorType == 5)) {
                            Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x - 2.0 * size_x, ((MAP_Y - (MAP_S * m)) - 4.0) * size_y, ((MAP_X + (MAP_S * n))) * size_x, ((MAP_Y - (MAP_S * m)) - 4.0) * size_y));
                            Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x - 2.0 * size_x, ((MAP_Y - (MAP_S * m)) - 7.0) * size_y, ((MAP_X + (MAP_S * n))) * size_x, ((MAP_Y - (MAP_S * m)) - 7.0) * size_y));
                        }
                        Obg.setColor(Color.white);
                    } else if (MapW_s.charAt(0) == '5') {
                        //一方通行
                        int Map_oneway_i = Integer.parseInt(MapW_s.split(",")[1]);
                        if (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] && MapChecked[widthCheck((n >= MapWidth ? 0 : n) - 1, MapWidth)][(m >= MapHeight ? 0 : m)]) {
                            if (Map_oneway_i == 1 || Map_oneway_i == 3) {
                                Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * m)) * size_y, (MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * (m + 1))) * size_y));
                            }
                        } else if (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] && Map_oneway_i == 1 || MapChecked[widthCheck((n >= MapWidth ? 0 : n) - 1, MapWidth)][(m >= MapHeight ? 0 : m)] && Map_oneway_i == 3) {
                            Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * m)) * size_y, (MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * (m + 1))) * size_y));
                        }
                    }
                }
                Obg.setColor(Color.white);
                String MapN_s;

                if (n < MapWidth && !MapSouth[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)].equals("") && (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] || MapChecked[(n >= MapWidth ? 0 : n)][heightCheck((m >= MapHeight ? 0 : m) - 1, MapHeight)])) {
                    MapN_s = MapSouth[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)];
                    //壁あり、または隣が通行不可マス

                    if (MapN_s.charAt(0) != '0' && MapN_s.charAt(0) != '5' || MapSpace[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)].charAt(0) == 'a' || MapSpace[(n >= MapWidth ? 0 : n)][heightCheck((m >= MapHeight ? 0 : m) - 1, MapHeight)].charAt(0) == 'a') {
                        if (MapSpace[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)].charAt(0) == 'a' || MapSpace[(n >= MapWidth ? 0 : n)][heightCheck((m >= MapHeight ? 0 : m) - 1, MapHeight)].charAt(0) == 'a') {
                            MapN_s = "1";
                        }
                        Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * m)) * size_y, (MAP_X + (MAP_S * (n + 1))) * size_x, (MAP_Y - (MAP_S * m)) * size_y));


                    }
                    //ドア
                    if (MapN_s.charAt(0) == '2' || MapN_s.charAt(0) == '3' || MapN_s.charAt(0) == '4' || MapN_s.charAt(0) == '6') {
                        int doorType = 5;
                        if (MapN_s.charAt(0) == '3') {
                            String[] mapns_Strstringing_array_a = MapN_s.split(",");
                            int N_sec_i = -1;
                            if (mapns_Strstringing_array_a.length == 3) {
                                N_sec_i = Integer.parseInt(mapns_Strstringing_array_a[2]);
                                if (N_sec_i < 0 || N_sec_i > 63) {
                                    N_sec_i = -1;
                                } else if (!Gm.DUNGEON.getValueBoolean("secretDoor", Gm.DUNGEON.getValue("dungeonNumber"), MapFloor, N_sec_i)) {
                                    //フラグが立っていなければドアを表示しない
                                    doorType = -1;
                                }
                            }
                            if (N_sec_i == -1) {
                                if (TrapView) {
                                    Obg.setColor(Color.green);
                                }
                            }

                        } else if (MapN_s.charAt(0) == '4') {
                            doorType = Integer.parseInt(MapN_s.split(",")[1]);

                        } else if (MapN_s.charAt(0) == '6') {
                            doorType = 5;
                            //鍵付きドアのフラグ番号

                            int Nwrangeji_active_i = Integer.parseInt(MapN_s.split(",")[2]);

                            if (Nwrangeji_active_i > -1 && Nwrangeji_active_i < 64) {
                                if (!(Gm.DUNGEON.getValueBoolean("lockedDoor", Gm.DUNGEON.getValue("dungeonNumber"), MapFloor, Nwrangeji_active_i))) {
                                    if (TrapView) {
                                        Obg.setColor(Color.red);
                                    }
                                }
                            }
                        }
                        //南壁の判定
                        if (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] && (doorType == 2 || doorType == 5)) {
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 4.0) * size_x, ((MAP_Y - (MAP_S * m)) - 2.0) * size_y, ((MAP_X + (MAP_S * n)) + 4.0) * size_x, ((MAP_Y - (MAP_S * m))) * size_y));
                            Obg.draw(new Line2D.Double(((MAP_X + (MAP_S * n)) + 7.0) * size_x, ((MAP_Y - (MAP_S * m)) - 2.0) * size_y, ((MAP_X + (MAP_S * n)) + 7.0) * size_x, ((MAP_Y - (MAP_S * m))) * size_y));
                        }

                        //一つ下のマス側
                        if (MapChecked[(n >= MapWidth ? 0 : n)][heightCheck((m >= MapHeight ? 0 : m) - 1, MapHeight)] && (doorType == 0 || doorType == 5)) {
                            Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n) + 4.0) * size_x, (MAP_Y - (MAP_S * m)) * size_y, ((MAP_X + (MAP_S * n)) + 4.0) * size_x, ((MAP_Y - (MAP_S * m)) + 2.0) * size_y));
                            Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n) + 7.0) * size_x, (MAP_Y - (MAP_S * m)) * size_y, ((MAP_X + (MAP_S * n)) + 7.0) * size_x, ((MAP_Y - (MAP_S * m)) + 2.0) * size_y));
                        }
                        Obg.setColor(Color.white);
                    } else if (MapN_s.charAt(0) == '5') {
                        //一方通行
                        int Map_oneway_i = Integer.parseInt(MapN_s.split(",")[1]);
                        if (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] && MapChecked[(n >= MapWidth ? 0 : n)][heightCheck((m >= MapHeight ? 0 : m) - 1, MapHeight)]) {
                            if (Map_oneway_i == 0 || Map_oneway_i == 2) {
                                Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * m)) * size_y, (MAP_X + (MAP_S * (n + 1))) * size_x, (MAP_Y - (MAP_S * m)) * size_y));
                            }
                        } else if (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] && Map_oneway_i == 0 || MapChecked[(n >= MapWidth ? 0 : n)][heightCheck((m >= MapHeight ? 0 : m) - 1, MapHeight)] && Map_oneway_i == 2) {
                            Obg.draw(new Line2D.Double((MAP_X + (MAP_S * n)) * size_x, (MAP_Y - (MAP_S * m)) * size_y, (MAP_X + (MAP_S * (n + 1))) * size_x, (MAP_Y - (MAP_S * m)) * size_y));
                        }
                    }

                }

            }//mapy
        }
        //mapx

        Bg.drawImage(img, 0, 0, this);

        for (int n = 0; n <= MapWidth; n++) {
            for (int m = 0; m <= MapHeight; m++) {
                Bg.setColor(Color.white);

                //西壁の一方通行の三角
                String MapW_s;
                if (m < MapHeight && !MapWest[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)].equals("") && (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] || MapChecked[widthCheck((n >= MapWidth ? 0 : n) - 1, MapWidth)][(m >= MapHeight ? 0 : m)])) {
                    MapW_s = MapWest[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)];

                    //一方通行

                    if (MapW_s.charAt(0) == '5') {
                        //三角

                        int Map_oneway_i = Integer.parseInt(MapW_s.split(",")[1]);
                        //3:左三角 1:右三角

                        if (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] && MapChecked[widthCheck((n >= MapWidth ? 0 : n) - 1, MapWidth)][(m >= MapHeight ? 0 : m)]) {
                            Bg.setColor(new Color(50, 205, 50));
                            switch (Map_oneway_i) {
                                case 1: {
                                    //右

                                    // ▷
                                    tri_x[0] = (int) ((MAP_X + (MAP_S * n) - 2.0) * size_x);
                                    tri_x[1] = (int) ((MAP_X + (MAP_S * n) + 3.0) * size_x);
                                    tri_x[2] = (int) ((MAP_X + (MAP_S * n) - 2.0) * size_x);
                                    tri_x[3] = (int) ((MAP_X + (MAP_S * n) - 2.0) * size_x);

                                    tri_y[0] = (int) ((MAP_Y - (MAP_S * m) - 9.0) * size_y);
                                    tri_y[1] = (int) ((MAP_Y - (MAP_S * m) - 6.0) * size_y);
                                    tri_y[2] = (int) ((MAP_Y - (MAP_S * m) - 3.0) * size_y);
                                    tri_y[3] = (int) ((MAP_Y - (MAP_S * m) - 9.0) * size_y);

                                    Bg.fill(new Polygon(tri_x, tri_y, 4));
                                    break;
                                }
                                case 3: {
                                    //左

                                    //◁
                                    tri_x[0] = (int) ((MAP_X + (MAP_S * n) + 2.0) * size_x);
                                    tri_x[1] = (int) ((MAP_X + (MAP_S * n) - 3.0) * size_x);
                                    tri_x[2] = (int) ((MAP_X + (MAP_S * n) + 2.0) * size_x);
                                    tri_x[3] = (int) ((MAP_X + (MAP_S * n) + 2.0) * size_x);

                                    tri_y[0] = (int) ((MAP_Y - (MAP_S * m) - 9.0) * size_y);
                                    tri_y[1] = (int) ((MAP_Y - (MAP_S * m) - 6.0) * size_y);
                                    tri_y[2] = (int) ((MAP_Y - (MAP_S * m) - 3.0) * size_y);
                                    tri_y[3] = (int) ((MAP_Y - (MAP_S * m) - 9.0) * size_y);
                                    Bg.fill(new Polygon(tri_x, tri_y, 4));
                                    break;
                                }
                            }
                        }
                    }

                }
                Bg.setColor(Color.white);
                String MapN_s;

                //南壁の一方通行の三角
                if (n < MapWidth && !MapSouth[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)].equals("") && (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] || MapChecked[(n >= MapWidth ? 0 : n)][heightCheck((m >= MapHeight ? 0 : m) - 1, MapHeight)])) {
                    MapN_s = MapSouth[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)];
                    //一方通行


                    if (MapN_s.charAt(0) == '5') {
                        //三角

                        int Map_oneway_i = Integer.parseInt(MapN_s.split(",")[1]);
                        //0:上三角 2:下三角

                        if (MapChecked[(n >= MapWidth ? 0 : n)][(m >= MapHeight ? 0 : m)] && MapChecked[(n >= MapWidth ? 0 : n)][heightCheck((m >= MapHeight ? 0 : m) - 1, MapHeight)]) {
                            Bg.setColor(new Color(50, 205, 50));
                            switch (Map_oneway_i) {
                                case 0: {
                                    //上三角
                                    // △
                                    tri_x[0] = (int) ((MAP_X + (MAP_S * n) + 3.0) * size_x);
                                    tri_x[1] = (int) ((MAP_X + (MAP_S * n) + 6.0) * size_x);
                                    tri_x[2] = (int) ((MAP_X + (MAP_S * n) + 9.0) * size_x);
                                    tri_x[3] = (int) ((MAP_X + (MAP_S * n) + 3.0) * size_x);

                                    tri_y[0] = (int) ((MAP_Y - (MAP_S * m) + 2.0) * size_y);
                                    tri_y[1] = (int) ((MAP_Y - (MAP_S * m) - 3.0) * size_y);

                                    tri_y[2] = (int) ((MAP_Y - (MAP_S * m) + 2.0) * size_y);
                                    tri_y[3] = (int) ((MAP_Y - (MAP_S * m) + 2.0) * size_y);

                                    Bg.fill(new Polygon(tri_x, tri_y, 4));
                                    break;
                                }
                                case 2: {
                                    //下三角


                                    //▽

                                    tri_x[0] = (int) ((MAP_X + (MAP_S * n) + 3.0) * size_x);
                                    tri_x[1] = (int) ((MAP_X + (MAP_S * n) + 6.0) * size_x);
                                    tri_x[2] = (int) ((MAP_X + (MAP_S * n) + 9.0) * size_x);
                                    tri_x[3] = (int) ((MAP_X + (MAP_S * n) + 3.0) * size_x);

                                    tri_y[0] = (int) ((MAP_Y - (MAP_S * m) - 2.0) * size_y);
                                    tri_y[1] = (int) ((MAP_Y - (MAP_S * m) + 3.0) * size_y);

                                    tri_y[2] = tri_y[0];
                                    tri_y[3] = tri_y[0];
                                    Bg.fill(new Polygon(tri_x, tri_y, 4));
                                    break;
                                }
                            }
                        }
                    }

                }
            }
        }
    }
}
