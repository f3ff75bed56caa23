package classFile;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements ActionListener,MouseMotionListener{

    //ゲームのメイン処理
    private GameMode Gm;

    //内部設定
    private boolean Alias = true;       //アンチエイリアス
    private boolean TextAlias = false;  //文字のみアンチエイリアス
    private boolean Rendering = false;  //レンダリング
    private boolean SelectLoop = true;  //選択一周の有無
    private boolean ViewAbility = false;//能力表示の詳細
    private boolean ViewCg = false;     //CGを表示するかどうか
    private boolean[] CgView;           //CGの表示
    private boolean SpellMode;          //常に呪文選択表示をするかどうか


    //主に（他クラスから参照されて）MainPanelで処理
    private byte LocationX = 0;                 //X座標
    private byte LocationY = 0;                 //Y座標
    private byte LocationDirection = 0;         //向き
    private byte LocationFloor = 0;             //フロア
    private byte[] LocationFloorMinMax = new byte[2]; //フロアマックス

    private byte TextNum    = -1;               //テキスト判定数

    private byte TextTopNum = -1;                //TOP側テキストの判定数
    private byte TextUnderNum = -1;             //UNDER側テキストの判定数
    private byte NoFrameTextNum = -1;           //ウィンドウを表示しない場合のテキスト用

    private int MessageLine = 0;                    //メッセージ表示高さ整列用カウンタ
    private int SelectLine  = 0;                    //選択の高さ整列用カウンタ
    private int StatusPc    = -1;                   //ステータスキャラ
    private int FontSize    = 0;                    //フォントサイズ

    private int[]      Abi;                         //能力値
    private int        Bonus;                       //能力値ボーナス値
    private int        Sex;                         //性別
    private int        Alignment;                   //アライメント

    //選択関連
    private int MonsterSelect = 0;          //モンスター選択（0:なし、2:3番目以降をグレー表示）
    private int Select;                     //選択値
    private int Select2;                    //選択枠の表示位置
    private int SelectF;                    //選択開始値
    private int MSelect;                    //位置取りセレクト値
    private int SelectLimit;                //選択範囲の有効数（全画面スクロール用）
    private int SelectFrame;                //選択範囲フレーム数
    private int PartySelectLine   = -1;     //パーティ選択モード時の位置（-1以上なら有効）

    private int[]      SelLinkList;                 //そのときのリンクリスト

    private int[]      SpellSel;                //呪文選択用

    //CG表示関連
    private int[]      CgX;             //cg幅
    private int[]      CgY;             //cg高さ
    private int[]      CgXT;            //cg X座標
    private int[]      CgYT;            //cg Y座標
    private int[]      MozaicImage;     //モザイク用

    private int        EventCgW;                    //イベントcg幅

    //ウィンドウ関連(TOP,UNDER,通常、別ウィンドウ周り)
    private int[]      TextSel    = new int[5];     //テキストの選択
    private int[]      TextTopLine= new int[5];    //TopLineの位置
    private int[]      TextTopSel = new int[5];     //TopLineの選択
    private int[]      TextUnderLine= new int[5];    //UnderLineの位置
    private int[]      TextUnderSel = new int[5];     //UnderLineの選択

    //描画方法関係
    private double MainWinWidth;            //元になる縦横サイズ（文字以外の描画)
    private double MainWinHeight;
    private double FontHeight = 0.0;        //縦サイズ

    private double[]   MainWin = new double[6];     //元になるサイズ
    private double[]   TextLine = new double[5];    //テキスト位置

    private double[][] DunFr  = new double[8][6];   //ダンジョン前の各壁

    //モードやメッセージや選択肢等、MainPanelで選択するもの
    private String BgMode =          "none";    //背景モード
    private String Mode =            "";               //各種モード
    private String KeyTestText      = "";    //キーテスト

    private String ALine            = "";           //ウィンドウの展開もないA行
    private String Location         = "";           //場所説明
    private String Message          = "";           //メッセージ
    private String NextMessage      = "";           //メッセージ連動用
    private String PartyStatus      = "";           //パーティ状況表示
    private String MapLocation      = "off";        //位置情報場所判定
    private String MSelectMode      = "";           //選択モード
    private String StatusSelectClassMode = "";      //全体判断用
    private String[]   StrAryTmp;                   //一時使用用

    private String LinkComment    = "";             //リンクコメント
    private String SelectMode     = "";             //選択モード
    private String PartySelectMode = "";            //パーティ選択モード
    private String SelLinkComment = "";             //Select用コメント

    private String[]   SAry = new String[6];                  //パーティ表示行

    private String[] Text           = new String[5];    //テキスト（ウィンドウが見えるタイプ）
    private String[] TextAlign      = new String[5];    //テキストの横位置
    private String[] TextTop        = new String[5];    //TOP側テキスト
    private String[] TextTopAlign   = new String[5];    //テキストの横位置
    private String[] TextUnder      = new String[5];    //UNDER側テキスト
    private String[] TextUnderAlign = new String[5];    //テキストの横位置
    private String[] NoFrameText      = new String[5];        //ウィンドウを表示しない場合のテキスト用

    private ArrayList<String> MList = new ArrayList<String>();    //メッセージリスト
    private String[] MSelectElement;                //メッセージ用選択肢
    private String[] SelectElement;                 //選択肢
    private String   SelectAlign;                   //選択エレメントの整列

    //画像全般関係
    private BufferedImage   ReadBgImage =     null;  //背景
    private BufferedImage[] ReadImage;               //0〜を数字で突っ込んで処理する。
    private BufferedImage   ReadEventImage =  null;  //イベント相当のcg
    private BufferedImage   ReadFaceImage =   null;  //顔アイコン
    private BufferedImage   ReadStatusImage = null;  //ステータスアイコン

    //呪文選択で表示するキャラクター
    private PcModel Pc;

    //ダブルバッファ用
    private Graphics2D Bg = null;
    private BufferedImage HiddenImage=null;

    //再描画
    private boolean RepaintFlag = false;

    //フォント用
    public File FontFile = null;    //フォント読み込み

    //---------------------------------------------------------------------
    //---------------------------------------------------------------------
    //                            描画部分
    //---------------------------------------------------------------------
    //---------------------------------------------------------------------
    @Override
    public void paintComponent(Graphics g){

        Graphics2D g2 = (Graphics2D)g;
        GameFrame frame = Gm.FRAME;
        g2.setColor(Color.black);

        Dimension size = getSize();
        int sizeNow = frame.getValue("sizeNow");

        //画面表示位置補正
        int repairX = 0;
        int repairY = 0;
        if(size.width  > sizeNow) repairX = (size.width  - sizeNow) / 2;
        if(size.height > sizeNow) repairY = (size.height - sizeNow) / 2;

        //描画済みで再描画の指示がなければ前回の画像をそのまま使う
        if(Bg == null || HiddenImage == null || RepaintFlag == true){

            //再描画用フラグを前もって元に戻す
            RepaintFlag = false;

            int repairLoc = 0; //フロア表示用
            double doubleSize = 0.0;
            double doubleSize2 = 0.0;

            //文字用
            FontMetrics fontMet;
            Font font;

            //全体の拡大率
            double scaleX = (double)sizeNow / (double)MainWinWidth;
            double scaleY = (double)sizeNow / (double)MainWinHeight;

            //バッファ準備
            HiddenImage = new BufferedImage(size.width,size.height,BufferedImage.TYPE_INT_BGR);
            Bg = HiddenImage.createGraphics();

            //線の太さの基準（画面サイズに応じて太くし、上限を設ける）
            float tmp = (float)(sizeNow - 300) / (float)200;
            if (tmp > 3) tmp = 3;

            float frameStroke = 2.0f + tmp * 2;   //枠線
            float strokeRate = 1.0f + tmp;        //その他の線

            Bg.setColor(Color.WHITE);

            if(Alias == true)  Bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            else               Bg.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_OFF);

            if(TextAlias == true)  Bg.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            else                   Bg.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_OFF);

            if(Rendering == true)  Bg.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            else                   Bg.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_SPEED);

            if(   FontSize == 0) changeFontSize();

            //getFontの代わり
            if(Gm.FONT_NAME.indexOf(".ttf") > -1 || Gm.FONT_NAME.indexOf(".TTF") > -1){
                try{font = Font.createFont(Font.TRUETYPE_FONT,FontFile).deriveFont(Font.PLAIN,FontSize);}
                catch(Exception e){font = new Font(Gm.FONT_NAME,Font.PLAIN,FontSize);}
            }else{
                font = new Font(Gm.FONT_NAME,Font.PLAIN,FontSize);
            }
            Bg.setFont(font);
            fontMet = Bg.getFontMetrics(font);
            int fontWidth = fontMet.charWidth('a');
            int fontHeight= fontMet.getHeight();
            int fontUHeight = (int)Math.ceil(fontHeight * FontHeight);

            double point1 = MainWin[4] * scaleX;
            double point2 = MainWin[5] * scaleY;

            //---------------------------------------------------------------------
            //背景画像（フレーム含む）マップは最後でフレームだけ描画
            //フルスクリーンか拡大縮小するかどうかの判定
            //---------------------------------------------------------------------
            if(BgMode.indexOf("graphic") > -1){

                if(ReadBgImage != null){
                    //背景のサイズ
                    double imageSizeW = ReadBgImage.getWidth();
                    double imageSizeH = ReadBgImage.getHeight();

                    //それに従った座標位置
                    double bgScaleX;
                    double bgScaleY;

                    //再計算（全画面用もここで）
                    if(BgMode.indexOf("graphicFull") > -1){
                        bgScaleX = MainWinWidth / imageSizeW;
                        bgScaleY = MainWinHeight / imageSizeH;
                    }else{
                        bgScaleX = MainWin[4] / imageSizeW;
                        bgScaleY = MainWin[5] / imageSizeH;
                    }
                    //ここでアフィン変換
                    AffineTransform affTrans = new AffineTransform();
                    affTrans.setToScale(bgScaleX * scaleX,bgScaleY * scaleY);

                    //フレーム表示のみ位置変換（フルの場合は変換の必要はない）
                    if(BgMode.equals("graphic")) affTrans.translate(MainWin[0] / bgScaleX,MainWin[1] / bgScaleY);

                    Bg.drawImage(ReadBgImage, affTrans, this);

                }//end of readBgImage
            }
            else if(BgMode.equals("map") && Gm.getValueBoolean("mapView") == true){
                //マップイメージ表示
                paintMap(size,font,strokeRate,scaleX,scaleY);

            }
            else if(BgMode.equals("dungeon")){
                //ダンジョン表示
                if(Gm.getValue("dungeonImg") > 0)  paintDungeonGraphic(scaleX, scaleY);
                else{
                    paintDungeonWireFrame(scaleX, scaleY, strokeRate);
                }
            }

            //ダンジョン前の壁から枠の影の太さの基準を求めておく
            doubleSize2 = (DunFr[1][0] - DunFr[0][0] + DunFr[0][3] - DunFr[1][3]) / 8;

            //---------------------------------------------------------------------
            //フレーム・グラフィック・ダンジョンの場合は周囲を黒く塗って枠を描画する
            //マップやフルスクリーンの場合は影付きの全体枠を描画する
            //---------------------------------------------------------------------
            if(BgMode.equals("frame") || BgMode.equals("graphic") || BgMode.equals("dungeon")){

                //枠の外側を黒くする
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(0,0,MainWin[0] * scaleX,size.height));
                Bg.fill(new Rectangle2D.Double(MainWin[2] * scaleX,0,size.width - MainWin[2] * scaleX,size.height));
                Bg.fill(new Rectangle2D.Double(0,0,MainWinWidth * scaleX,MainWin[1] * scaleY));
                Bg.fill(new Rectangle2D.Double(0,MainWin[3] * scaleY,MainWinWidth * scaleX,size.height - MainWin[3] * scaleY));

                //フレーム用（基本線）
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.setColor(Color.white);
                Bg.draw(new RoundRectangle2D.Double(MainWin[0] * scaleX - frameStroke,  MainWin[1] * scaleY - frameStroke, MainWin[4] * scaleX + frameStroke * 2, MainWin[5] * scaleY + frameStroke * 2, frameStroke * 3, frameStroke * 3));

            //マップ、グラフィックフルスクリーンモード、フレームフルスクリーンモードなどの場合の枠（全体）
            }else if(BgMode.equals("map") || BgMode.equals("frameFull") || BgMode.equals("graphicFullFrame")){

                //フレーム用（影のようなものをつける）
                Bg.setStroke(new BasicStroke(frameStroke * (int)(doubleSize2 * 2),BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.setColor(Color.black);
                Bg.draw(new Rectangle2D.Double(MainWinWidth / 48 *scaleX - frameStroke * doubleSize2 +2, MainWin[1] * scaleY - frameStroke * doubleSize2-1,
                                               (MainWinWidth  - MainWinWidth / 24)*scaleX  + frameStroke * (doubleSize2 * 2) - 4,
                                               (MainWinHeight - MainWinHeight / 12)*scaleY + frameStroke * 2 + frameStroke * (doubleSize2 * 2) - 2));

                //基本線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.setColor(Color.white);


                //上下左右がちょっと削れる
                Bg.draw(new RoundRectangle2D.Double(MainWinWidth / 48   * scaleX,
                                                    MainWin[1]          * scaleY - frameStroke,
                                                    (MainWinWidth  - MainWinWidth / 24)*scaleX,
                                                    (MainWinHeight - MainWinHeight / 12)*scaleY + frameStroke * 2,
                                                    frameStroke * 3,
                                                    frameStroke * 3));

            }

            //---------------------------------------------------------------------
            //cg表示
            //---------------------------------------------------------------------
            if(ViewCg == true){
                int cycle = ReadImage.length;
                for(int a = 0; a < cycle; a++){
                    if(ReadImage[a] != null && CgView[a] == true && CgX[a] >= 0 && CgY[a] >= 0){

                        //画像サイズ
                        double cgImageSizeX = ReadImage[a].getWidth();
                        double cgImageSizeY = ReadImage[a].getHeight();

                        //比率
                        double cgRateX = CgX[a] / cgImageSizeX;
                        double cgRateY = CgY[a] / cgImageSizeY;

                        //ここでアフィン変換
                        AffineTransform affTrans = new AffineTransform();
                        affTrans.setToScale(cgRateX * scaleX,cgRateY * scaleY);
                        affTrans.translate(CgXT[a] / cgRateX,CgYT[a] / cgRateY);

                        if(MozaicImage[a] > 0)  Bg.drawImage(mozaic(ReadImage[a],MozaicImage[a]),affTrans, this);
                        else                       Bg.drawImage(ReadImage[a], affTrans, this);

                    }
                }
            }

            //-----------------------------------------------------------
            //場所文字列を表示する。
            //ただし、ステータスの際は表示しない
            //-----------------------------------------------------------
            if(Location.equals("") == false && StatusPc < 0){

                String locationTmp = Location;

                Bg.setColor(Color.white);

                //文字の横幅
                int lineWidth = fontMet.stringWidth(locationTmp);

                //文字列のある場所
                double lX = (point1 - lineWidth) / 2 + MainWin[0] * scaleX;
                double lY = (MainWin[1] + 2)  * scaleY;

                double rectPointX = lX - fontWidth * 2;
                double rectPointY = lY - fontHeight * 1.2;

                double lineWidthD = lineWidth + fontWidth * 2 * 2;
                double fontHeightD= fontHeight * 1.8;

                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));
                Bg.setColor(Color.white);

                //枠線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                //位置描画
                Bg.drawString(locationTmp,(int)lX,(int)lY);
            }


            //-----------------------------------------------------------
            //マップ位置マーカ描画
            //マップの縦横幅は１１
            //-----------------------------------------------------------
            if(MapLocation.startsWith("on")){

                //多角形用
                int[] Pox = new int[4];
                int[] Poy = new int[4];

                //マップの始点とセルサイズ
                doubleSize  = 24.0;
                doubleSize2 = 260.0;
                final double sizeX = 11.0;

                //位置座標の表示位置
                double positionX = 250.0 * scaleX;
                double positionY = 34.0 * scaleY;

                repairLoc = LocationFloorMinMax[0] + LocationFloor;

                if(repairLoc >= 0 && LocationFloorMinMax[0] < 0) repairLoc++;

                //座標描画
                Bg.setColor(Color.white);

                //フロア表示
                String locationTmp;
                if(Gm.DUNGEON.getValueStr("floorName", LocationFloor).equals("") == false){
                    locationTmp = Gm.DUNGEON.getValueStr("floorName", LocationFloor);
                }else{
                    if(repairLoc < 0){
                        locationTmp = Gm.DEFAULT_MESAGE.get("VIEW_UNDERGROUND_FLOOR");
                        repairLoc *= -1;
                    }else{
                        locationTmp = Gm.DEFAULT_MESAGE.get("VIEW_GROUND_FLOOR");
                    }
                    locationTmp = Gm.replaceStr(locationTmp,"\\[floorNum\\]", String.valueOf(repairLoc));
                    locationTmp = strCut(locationTmp,24);
                }
                //24文字幅に揃える
                locationTmp = strLengthFit(locationTmp,24);

                Bg.drawString(locationTmp, (int)(288 * scaleX - fontWidth * 24)    , (int)positionY);

                //方向表示
                StringBuffer sBb = new StringBuffer("[");
                if(LocationDirection == 0){
                    sBb.append(Gm.DEFAULT_MESAGE.get("NORTH"));
                    sBb.append("]");

                }else if(LocationDirection == 1){
                    sBb.append(Gm.DEFAULT_MESAGE.get("EAST"));
                    sBb.append("]");

                }else if(LocationDirection == 2){
                    sBb.append(Gm.DEFAULT_MESAGE.get("SOUTH"));
                    sBb.append("]");

                }else if(LocationDirection == 3){
                    sBb.append(Gm.DEFAULT_MESAGE.get("WEST"));
                    sBb.append("]");

                }else{
                    sBb = new StringBuffer();
                }
                Bg.drawString(sBb.toString(),(int)positionX,(int)(positionY + fontUHeight));

                //東と北の場所の表示
                if(LocationX > -1){

                    //東方向
                    sBb = new StringBuffer(Gm.DEFAULT_MESAGE.get("TO_EAST"));
                    sBb.append(":");
                    sBb = new StringBuffer(strLengthFitBack(sBb.toString(),6));
                    if(LocationX < 10) sBb.append(" ");
                    sBb.append(String.valueOf(LocationX));
                    Bg.drawString(sBb.toString(),(int)positionX,(int)(positionY + fontUHeight * 2));

                    //北方向
                    sBb = new StringBuffer(Gm.DEFAULT_MESAGE.get("TO_NORTH"));
                    sBb.append(":");
                    sBb = new StringBuffer(strLengthFitBack(sBb.toString(),6));
                    if(LocationY < 10) sBb.append(" ");
                    sBb.append(String.valueOf(LocationY));
                    Bg.drawString(sBb.toString(),(int)positionX,(int)(positionY + fontUHeight * 3));

                }

                //位置表示
                if(LocationX > -1 && MapLocation.equals("onTrue") && Gm.getValueBoolean("mapView") == true){

                    //北
                    if(LocationDirection == 0){

                        Bg.setColor(Color.black);

                        Pox[0] =( int)((doubleSize + sizeX * LocationX + 3) * scaleX);
                        Pox[1] =( int)((doubleSize + sizeX * LocationX + 6) * scaleX);
                        Pox[2] =( int)((doubleSize + sizeX * LocationX + 9) * scaleX);
                        Pox[3] =  Pox[0];

                        Poy[0] =(int)((doubleSize2 - sizeX * LocationY - 1) * scaleY);
                        Poy[1] =(int)((doubleSize2 - sizeX * LocationY - 10) * scaleY);
                        Poy[2] =  Poy[0];
                        Poy[3] =  Poy[0];

                        Bg.fill(new Polygon(Pox,Poy,4));

                        Bg.setColor(Color.red);

                        Pox[0] =( int)((doubleSize + sizeX * LocationX + 4) * scaleX);
                        Pox[1] =( int)((doubleSize + sizeX * LocationX + 6) * scaleX);
                        Pox[2] =( int)((doubleSize + sizeX * LocationX + 8) * scaleX);
                        Pox[3] =  Pox[0];

                        Poy[0] =(int)((doubleSize2 - sizeX * LocationY - 2) * scaleY);
                        Poy[1] =(int)((doubleSize2 - sizeX * LocationY - 9) * scaleY);
                        Poy[2] =  Poy[0];
                        Poy[3] =  Poy[0];

                        Bg.fill(new Polygon(Pox,Poy,4));

                    //東
                    }else if(LocationDirection == 1){
                        Bg.setColor(Color.black);

                        Pox[0] =(int)((doubleSize + sizeX * LocationX + 2) * scaleX);
                        Pox[1] =(int)((doubleSize + sizeX * LocationX + 11) * scaleX);
                        Pox[2] =  Pox[0];
                        Pox[3] =  Pox[0];

                        Poy[0] =(int)((doubleSize2 - sizeX * LocationY - 9) * scaleY);
                        Poy[1] =(int)((doubleSize2 - sizeX * LocationY - 6) * scaleY);
                        Poy[2] =(int)((doubleSize2 - sizeX * LocationY - 3) * scaleY);
                        Poy[3] =  Poy[0];

                        Bg.fill(new Polygon(Pox,Poy,4));

                        Bg.setColor(Color.red);

                        Pox[0] =(int)((doubleSize + sizeX * LocationX + 3) * scaleX);
                        Pox[1] =(int)((doubleSize + sizeX * LocationX + 10) * scaleX);
                        Pox[2] =  Pox[0];
                        Pox[3] =  Pox[0];

                        Poy[0] =(int)((doubleSize2 - sizeX * LocationY - 8) * scaleY);
                        Poy[1] =(int)((doubleSize2 - sizeX * LocationY - 6) * scaleY);
                        Poy[2] =(int)((doubleSize2 - sizeX * LocationY - 4) * scaleY);
                        Poy[3] =  Poy[0];

                        Bg.fill(new Polygon(Pox,Poy,4));

                    //南
                    }else if(LocationDirection == 2){
                        Bg.setColor(Color.black);

                        Pox[0] =( int)((doubleSize + sizeX * LocationX + 3) * scaleX);
                        Pox[1] =( int)((doubleSize + sizeX * LocationX + 6) * scaleX);
                        Pox[2] =( int)((doubleSize + sizeX * LocationX + 9) * scaleX);
                        Pox[3] =  Pox[0];

                        Poy[0] =(int)((doubleSize2 - sizeX * LocationY - 10) * scaleY);
                        Poy[1] =(int)((doubleSize2 - sizeX * LocationY - 1) * scaleY);
                        Poy[2] =  Poy[0];
                        Poy[3] =  Poy[0];

                        Bg.fill(new Polygon(Pox,Poy,4));

                        Bg.setColor(Color.red);

                        Pox[0] =( int)((doubleSize + sizeX * LocationX + 4) * scaleX);
                        Pox[1] =( int)((doubleSize + sizeX * LocationX + 6) * scaleX);
                        Pox[2] =( int)((doubleSize + sizeX * LocationX + 8) * scaleX);
                        Pox[3] =  Pox[0];

                        Poy[0] =(int)((doubleSize2 - sizeX * LocationY - 9) * scaleY);
                        Poy[1] =(int)((doubleSize2 - sizeX * LocationY - 2) * scaleY);
                        Poy[2] =  Poy[0];
                        Poy[3] =  Poy[0];

                        Bg.fill(new Polygon(Pox,Poy,4));

                    //西
                    }else if(LocationDirection == 3){
                        Bg.setColor(Color.black);
                        Pox[0] =( int)((doubleSize + sizeX * LocationX + 1) * scaleX);
                        Pox[1] =( int)((doubleSize + sizeX * LocationX + 10) * scaleX);
                        Pox[2] =  Pox[1];
                        Pox[3] =  Pox[0];

                        Poy[0] =( int)((doubleSize2 - sizeX * LocationY - 6) * scaleY);
                        Poy[1] =( int)((doubleSize2 - sizeX * LocationY - 9) * scaleY);
                        Poy[2] =( int)((doubleSize2 - sizeX * LocationY - 3) * scaleY);
                        Poy[3] =  Poy[0];

                        Bg.fill(new Polygon(Pox,Poy,4));

                        Bg.setColor(Color.red);

                        Pox[0] =( int)((doubleSize + sizeX * LocationX + 2) * scaleX);
                        Pox[1] =( int)((doubleSize + sizeX * LocationX + 9) * scaleX);
                        Pox[2] =  Pox[1];
                        Pox[3] =  Pox[0];

                        Poy[0] =( int)((doubleSize2 - sizeX * LocationY - 6) * scaleY);
                        Poy[1] =( int)((doubleSize2 - sizeX * LocationY - 8) * scaleY);
                        Poy[2] =( int)((doubleSize2 - sizeX * LocationY - 4) * scaleY);
                        Poy[3] =  Poy[0];

                        Bg.fill(new Polygon(Pox,Poy,4));

                    }else{

                        int playerPointX =(int)(doubleSize + sizeX * LocationX + 3);
                        int playerPointY =(int)(doubleSize2 - sizeX * LocationY - 9);

                        Bg.setColor(Color.red);
                        Bg.fill(new Ellipse2D.Double((playerPointX + 0.2) * scaleX,
                                                     (playerPointY + 0.4) * scaleY,
                                                     6 * scaleX, 6 * scaleY));
                    }
                }

            }//end of map

            //---------------------------------------------------------------------
            //全滅時の文字列表示（人数に応じて位置を振り分ける）
            //---------------------------------------------------------------------
            if(Gm.DUNGEON.getValueStr("mode").equals("annihilate")){

                Bg.setColor(Color.white);

                //リスト呼び出し
                int cycle = StrAryTmp.length;

                for(int a = 0; a < cycle; a++){
                    int stringCenter = (int)(Math.ceil(strCount(StrAryTmp[a]) / 2.0));
                    //中央
                    if(    (a == 0 && cycle == 1)
                        || (a == 1 && cycle == 3)
                        || (a == 4 && cycle == 5)){
                        Bg.drawString(StrAryTmp[a], (int)(150 * scaleX - fontWidth * stringCenter), (int)(190 * scaleY));
                    }
                    //左上
                    else if(a == 0 && cycle > 2){
                        Bg.drawString(StrAryTmp[a], (int)(85 * scaleX - fontWidth * stringCenter), (int)(100 * scaleY));
                    }
                    //左中
                    else if( (a == 0 && cycle == 2)
                             || (a == 1 && cycle == 6)){
                        Bg.drawString(StrAryTmp[a], (int)(85 * scaleX - fontWidth * stringCenter), (int)(190 * scaleY));
                    }
                    //左下
                    else if(    (a == 1 && (cycle == 4 || cycle == 5))
                             || (a == 2 && cycle == 6)){
                        Bg.drawString(StrAryTmp[a], (int)(85 * scaleX - fontWidth * stringCenter), (int)(280 * scaleY));
                    }
                    //右上
                    else if((a == 2 && (cycle == 4 || cycle == 5))
                            || (a == 3 && cycle == 6)){
                        Bg.drawString(StrAryTmp[a], (int)(215 * scaleX - fontWidth * stringCenter), (int)(100 * scaleY));
                    }
                    //右中
                    else if((a == 1 && cycle == 2)
                            || (a == 4 && cycle == 6)){
                        Bg.drawString(StrAryTmp[a], (int)(215 * scaleX - fontWidth * stringCenter), (int)(190 * scaleY));
                    }
                    //右下
                    else if(    (a == 2 && cycle == 3)
                             || (a == 3 && (cycle == 4 || cycle == 5))
                             || (a == 5 && cycle == 6)){
                        Bg.drawString(StrAryTmp[a], (int)(215 * scaleX - fontWidth * stringCenter), (int)(280 * scaleY));
                    }

                }
            }

            //---------------------------------------------------------------------
            //ステータスモード
            //---------------------------------------------------------------------
            if(StatusPc >= 0){

                int pcNumTmp = 0;
                String strTmp;

                Bg.setColor(Color.white);

                //表示の左端
                int centerX = (sizeNow - fontWidth * 55) / 2;
                centerX -= fontWidth * 3;

                int centerY = 25;
                if(StatusSelectClassMode.equals("townTraining") == true)  pcNumTmp = Gm.getPcNum(StatusPc);
                else                                                      pcNumTmp = Gm.PARTY[Gm.getActiveParty()].getMember(StatusPc);
                //プレイヤーキャラひとり取ってきておく
                PcModel Pc = Gm.PC[pcNumTmp];

                //Pcステイタス表示(名前表示)
                if(Gm.STATUS_COLOR == true) {

                    StringBuffer sBb = new StringBuffer(getStatusColor(Pc));
                    int[] tmpArray = getColorHexToInt(sBb.toString());

                    Bg.setColor(new Color(tmpArray[0],tmpArray[1],tmpArray[2]));
                }

                Bg.drawString(Pc.nameListStr2(), centerX + fontWidth * 2, (int)(centerY * scaleY));

                //種族表示

                StringBuffer sBb = new StringBuffer(Gm.RACE[Pc.getValue("race")]);
                sBb.append(" [");
                sBb.append(Gm.PC_CLASS[Pc.getValue("pcClass")]);
                sBb.append("]");
                Bg.drawString(sBb.toString(), centerX + fontWidth * 11, (int)(centerY * scaleY + fontUHeight + 1));


                //HPや状態
                sBb = new StringBuffer(String.valueOf(Pc.getValue("hp")));
                sBb.append(" / ");
                sBb.append(String.valueOf(Pc.getValue("hpMax")));
                strTmp = strLengthFit(sBb.toString(), 18);

                //また文字列を作る
                sBb = new StringBuffer(strLengthFitBack(strCut(Gm.DEFAULT_MESAGE.get("HP"),4),4));
                sBb.append(strTmp);
                Bg.drawString(sBb.toString(), centerX + fontWidth * 15, (int)(centerY * scaleY + fontUHeight * 2));

                //状態描画位置
                int tmpHpPlus = Pc.getValue("hpPlus");

                if(tmpHpPlus == 0){
                    Bg.drawString(Pc.getState(), centerX + fontWidth * 40, (int)(centerY * scaleY + fontUHeight * 2));
                }else{
                    sBb = new StringBuffer();
                    if(tmpHpPlus > 0){
                        sBb.append("(+");
                        sBb.append(String.valueOf(tmpHpPlus));
                        sBb.append(")");
                    }else if(tmpHpPlus < 0){
                        sBb.append("(");
                        sBb.append(String.valueOf(tmpHpPlus));
                        sBb.append(")");
                    }

                    strTmp = strLengthFitBack(sBb.toString(),9);
                    sBb = new StringBuffer(strTmp);
                    sBb.append(Pc.getState());
                    Bg.drawString(sBb.toString(), centerX + fontWidth * 37, (int)(centerY * scaleY + fontUHeight * 2));
                }

                //特殊能力などを表示
                Bg.setColor(Color.white);

                //アビリティ表示の詳細か、全エフェクト表示か
                if(ViewAbility == true){

                    int colX = 26;
                    int cycle2 = 4;

                    sBb = new StringBuffer("[");
                    sBb.append(strCut(Gm.DEFAULT_MESAGE.get("RESIST"),12));
                    sBb.append("]");
                    strTmp = strLengthFit(sBb.toString(),14);

                    Bg.drawString(strTmp, centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * cycle2));

                    for(int a = 0; a < 9; a++){

                        sBb = new StringBuffer(strLengthFit(Gm.getResistStr(String.valueOf(a)),12));
                        sBb.append(":");
                        if(Pc.getValueBoolean("resist", a) == true)  sBb.append("*");
                        else                                              sBb.append("-");

                        Bg.drawString(sBb.toString(), centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * (cycle2 + a + 1)));
                    }

                    colX = 26;
                    int cycle3 = 15;

                    sBb = new StringBuffer("[");
                    sBb.append(strCut(Gm.DEFAULT_MESAGE.get("RESIST_ATTRIBUTE"),12));
                    sBb.append("]");
                    strTmp = strLengthFit(sBb.toString(),14);

                    Bg.drawString(strTmp, centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * cycle3));
                    int cycle4 = 1;

                    for(int a = 10; a < 15; a++){
                        sBb = new StringBuffer(strLengthFit(Gm.getResistStr(Integer.toHexString(a)),12));
                        sBb.append(":");
                        if(Pc.getValueBoolean("resist", a) == true)  sBb.append("*");
                        else                                              sBb.append("-");

                        Bg.drawString(sBb.toString(), centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight *(cycle3 +cycle4)));

                        cycle4++;
                    }

                    colX = 41;
                    cycle2 = 4;

                    sBb = new StringBuffer("[");
                    sBb.append(strCut(Gm.DEFAULT_MESAGE.get("ATTACK_EFFECT"),12));
                    sBb.append("]");
                    strTmp = strLengthFit(sBb.toString(),14);

                    Bg.drawString(strTmp, centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * cycle2));

                    sBb = new StringBuffer("[");
                    sBb.append(strCut(Gm.DEFAULT_MESAGE.get("DEFENSE_EFFECT"),12));
                    sBb.append("]");
                    strTmp = strLengthFit(sBb.toString(),17);

                    Bg.drawString(strTmp, centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * (cycle2 + 1)));

                    for(int a = 0; a < 15; a++){

                        sBb = new StringBuffer(strLengthFit(Gm.getMonsterKind(Integer.toHexString(a)),12));
                        sBb.append(":");
                        if(Pc.getValueBoolean("attack", a) == true)  sBb.append("*");
                        else                                              sBb.append("-");

                        if(Pc.getValueBoolean("defense", a) == true)  sBb.append(" *");
                        else                                               sBb.append(" -");

                        Bg.drawString(sBb.toString(), centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * (cycle2 + a + 2)));
                    }



                    //攻撃力（ダイス形式）
                    colX = 3;
                    cycle2 = 3;
                    sBb = new StringBuffer("[");
                    sBb.append(Gm.DEFAULT_MESAGE.get("DAMAGE"));
                    sBb.append("]");
                    strTmp = sBb.toString();
                    Bg.drawString(strTmp, centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * cycle2));

                    String[] StrAryTmp = Pc.getValueStr("dmg").split(",");
                    String StringTmp2;

                    //ダイス数
                    sBb = new StringBuffer(StrAryTmp[0]);
                    //ダイス記号を除く
                    StringTmp2 = Gm.replaceStr(sBb.toString(),"([^n])[Dd]","$1");
                    //PC能力参照
                    StringTmp2   =Gm.replaceStr(StringTmp2,"my\\.","pc.");
                    int number1  =Gm.pcCalculation(StringTmp2,pcNumTmp);
                    if(number1 < 0)number1 = 0;

                    //面数
                    sBb = new StringBuffer(StrAryTmp[1]);
                    StringTmp2 = Gm.replaceStr(sBb.toString(),"([^n])[Dd]","$1");
                    StringTmp2   =Gm.replaceStr(StringTmp2,"my\\.","pc.");
                    int number2  =Gm.pcCalculation(StringTmp2,pcNumTmp);
                    if(number2 < 0)number2 = 0;

                    //足す数
                    sBb = new StringBuffer(StrAryTmp[2]);
                    StringTmp2 = Gm.replaceStr(sBb.toString(),"([^n])[Dd]","$1");
                    StringTmp2   =Gm.replaceStr(StringTmp2,"my\\.","pc.");
                    int number3= Gm.pcCalculation(StringTmp2,pcNumTmp);

                    sBb = new StringBuffer(String.valueOf(number1));
                    sBb.append("D");
                    sBb.append(String.valueOf(number2));
                    //足す数
                    if(number3 > 0){
                        sBb.append("+");
                        sBb.append(String.valueOf(number3));
                    }else if(number3 < 0){
                        sBb.append(String.valueOf(number3));

                    }

                    //長すぎる場合は桁を制限する
                    if(sBb.length() > 14){
                        if(number1 > 9999) number1 = 9999;
                        if(number2 > 9999) number2 = 9999;
                        if(number3 < -9999)number3 = -9999;
                        else if(number3 > 9999) number3 = 9999;

                        sBb = new StringBuffer(String.valueOf(number1));
                        sBb.append("D");
                        sBb.append(String.valueOf(number2));
                        //足す数
                        if(number3 > 0){
                            sBb.append("+");
                            sBb.append(String.valueOf(number3));
                        }else if(number3 < 0)sBb.append(String.valueOf(number3));

                    }
                    strTmp = sBb.toString();

                    //攻撃力補正値解析
                    sBb = new StringBuffer(strTmp);

                    int number4 = Pc.getValue("dmgPlus");
                    if(number4 != 0){
                        sBb.append("(");
                        if(number4 > 0) sBb.append("+");
                        sBb.append(String.valueOf(number4));
                        sBb.append(")");
                    }

                    strTmp = sBb.toString();
                    Bg.drawString(strTmp, centerX + fontWidth * (colX + 1), (int)(centerY * scaleY + fontUHeight * (cycle2 + 1)));

                    number1 = Pc.getValue("range",0);
                    number2 = Pc.getValue("range",1);
                    String rangeTmp ="";

                    if     (number1 == 4 && number2 == 0) rangeTmp= "RANGE_NORMAL";
                    else if(number1 == 2 && number2 == 0) rangeTmp= "RANGE_SHORT";
                    else if(number1 == 4 && number2 == 2) rangeTmp= "RANGE_MIDDLE";
                    else if(number1 == 4 && number2 == 4) rangeTmp= "RANGE_LONG";
                    else if(number1 == 0 && number2 == 2) rangeTmp= "RANGE_SHORT_INDIRECT";
                    else if(number1 == 0 && number2 == 4) rangeTmp= "RANGE_LONG_INDIRECT";
                    else if(number1 == 2 && number2 == 2) rangeTmp= "RANGE_SHORT_SHORT";
                    else if(number1 == 2 && number2 == 4) rangeTmp= "RANGE_SHORT_LONG";

                    if(rangeTmp.equals("") == false){
                        rangeTmp = strCut(Gm.DEFAULT_MESAGE.get(rangeTmp),20);
                        Bg.drawString(rangeTmp, centerX + fontWidth * (colX + 1), (int)(centerY * scaleY + fontUHeight * (cycle2 + 2)));
                    }

                    //命中修正
                    sBb = new StringBuffer(strCut(Gm.DEFAULT_MESAGE.get("HIT_MODIFY"),14));
                    sBb.append(":");
                    number1= Pc.getValue("hit");
                    sBb.append(String.valueOf(number1));
                    strTmp = sBb.toString();
                    Bg.drawString(strTmp, centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * (cycle2 + 3)));

                    //攻撃回数
                    sBb= new StringBuffer(strCut(Gm.DEFAULT_MESAGE.get("AT_NUM"),14));
                    sBb.append(":");
                    number1= Pc.getValue("at");
                    sBb.append(String.valueOf(number1));
                    strTmp = sBb.toString();
                    Bg.drawString(strTmp, centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * (cycle2 + 4)));

                    //攻撃時効果
                    sBb = new StringBuffer("[");
                    sBb.append(strCut(Gm.DEFAULT_MESAGE.get("AT_ADD"),14));
                    sBb.append("]");
                    strTmp = sBb.toString();
                    Bg.drawString(strTmp, centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * (cycle2 + 6)));
                    //攻撃時付加効果の一覧
                    ArrayList<Integer> AttackAddNum = new ArrayList<Integer>();

                    if(Pc.getValue("attackPoison") > 0)AttackAddNum.add(5);
                    if(Pc.getValueBoolean("attackAdd",2) == true)AttackAddNum.add(2);
                    if(Pc.getValueBoolean("attackAdd",3) == true)AttackAddNum.add(3);
                    if(Pc.getValueBoolean("attackAdd",4) == true)AttackAddNum.add(4);
                    if(Pc.getValueBoolean("attackAdd",0) == true)AttackAddNum.add(0);
                    if(Pc.getValueBoolean("attackAdd",1) == true)AttackAddNum.add(1);


                    //３つずつ行を分けて表示
                    int attackAddNum2 = AttackAddNum.size();
                    if(attackAddNum2 > 0){

                        for(int a = 0; a < AttackAddNum.size() ; a++){

                            if(a == 0){
                                sBb= new StringBuffer("");
                                number2 = 7;
                            }else if(a == 3){
                                sBb= new StringBuffer("");
                                number2 = 8;
                            }
                            sBb.append(",");
                            sBb.append(getAttackAddStr(AttackAddNum.get(a)));

                            //３つセットまたは表示最後
                            if(a == 2 || a == attackAddNum2 - 1){
                                strTmp = sBb.toString();
                                strTmp = Gm.replaceStr(strTmp,"^,","");
                                Bg.drawString(strTmp, centerX + fontWidth * (colX + 1), (int)(centerY * scaleY + fontUHeight * (cycle2 + number2)));
                            }
                        }
                    }
                    else{
                        strTmp = strCut(Gm.DEFAULT_MESAGE.get("NONE"),14);
                        Bg.drawString(strTmp, centerX + fontWidth * (colX + 1), (int)(centerY * scaleY + fontUHeight * (cycle2 + 7)));
                    }

                    //魔法キャンセルなど
                    number1 = Pc.getValue("spellCancel");
                    sBb = new StringBuffer(strCut(Gm.DEFAULT_MESAGE.get("SPELL_CANCEL"),14));
                    sBb.append(":");
                    sBb.append(String.valueOf(number1));
                    sBb.append("%");
                    strTmp = sBb.toString();
                    Bg.drawString(strTmp, centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * (cycle2 + 10)));

                    //回復力
                    number1 = Pc.getValue("healing");
                    sBb = new StringBuffer(strCut(Gm.DEFAULT_MESAGE.get("HEALING"),14));
                    sBb.append(":");
                    if(number1 > 0)sBb.append("+");
                    sBb.append(String.valueOf(number1));
                    strTmp = sBb.toString();
                    Bg.drawString(strTmp, centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * (cycle2 + 11)));

                    //スペル効果
                    sBb = new StringBuffer("[");
                    sBb.append(strCut(Gm.DEFAULT_MESAGE.get("SPELL_EFFECT"),14));
                    sBb.append("]");
                    strTmp = sBb.toString();
                    Bg.drawString(strTmp, centerX + fontWidth * colX, (int)(centerY * scaleY + fontUHeight * (cycle2 + 13)));

                    String[] keys=        {"protect","spellResist","breathResist","spellCancelRate","hitRate","atCountRate","addDmgRate","tmpHpRate","healRate"};
                    String[] protectKeys={"acPlus","sResistPlus","bResistPlus","spellCancelPlus","hitPlus","atCountPlus","addDmgPlus","tmpHp","healPlus" };
                    String[] names=      {"SPELL_EF_PROTECT","SPELL_EF_SPELL_RESIST","SPELL_EF_BREATH_RESIST",
                                          "SPELL_EF_SPELL_CANCEL","SPELL_EF_HIT_RATE","SEPLL_EF_ATTACK_COUNT",
                                          "SPELL_EF_ADDITIONAL_DAMAGE","SPELL_EF_TEMPORARY_CHANGE_MAX_HP","SPELL_EF_HEAL"};
                    int effectNum = 0;
                    int effectLine = 14;

                    for(int a = 0; a < keys.length; a++){

                        if(Pc.getValue(protectKeys[a]) != 0){

                            number1    = Pc.getValue(keys[a]);
                            strTmp = Gm.DEFAULT_MESAGE.get(names[a]);

                            if(strTmp.equals("") == false && strTmp.equals("none") == false){

                                strTmp  = strLengthFitBack(strCut(strTmp,14),14);

                                sBb = new StringBuffer(strTmp);

                                if(Gm.EFFECT_TIME_IS_INDICATED == true){

                                    strTmp = "";

                                    if(number1==1001||number1==-1001)
                                        strTmp = strCut(Gm.DEFAULT_MESAGE.get("EFFECT_TIME_ONLY_FLOOR"), 5);
                                    else if(   (number1 >0 && number1 <=1000)
                                             ||(number1 <0 && number1 >=-1000)){
                                        if(number1 < 0) number1 *= -1;
                                        strTmp = String.valueOf(number1);
                                    }

                                    if(strTmp.equals("")==false){
                                        StringBuffer timeSb = new StringBuffer("(");
                                        timeSb.append(strTmp);
                                        timeSb.append(")");
                                        sBb.append(strLengthFit(timeSb.toString(),7));
                                    }
                                }
                                Bg.drawString(sBb.toString(), centerX + fontWidth * (colX + 1), (int)(centerY * scaleY + fontUHeight * (cycle2 + effectLine)));
                                effectLine++;

                                effectNum++;
                                if(effectNum >= 6)break;
                            }
                        }
                    }

                    //能力値変化の効果
                    strTmp = Gm.DEFAULT_MESAGE.get("SPELL_EF_ABILITY");

                    if(effectNum < 6 && strTmp.equals("") == false && strTmp.equals("none") == false){

                        //文字出力は基本上と同じ

                        for(int b = 0; b < Gm.ABILITY.length; b++){

                            if(Pc.getValue("abiPlus",b) != 0 && Gm.ABILITY_NOT_DISPLAY[b] == false){

                                number1 = Pc.getValue("abiRate",b);
                                strTmp  = strLengthFitBack(strCut(Gm.ABILITY[b],14),14);
                                sBb = new StringBuffer(strTmp);

                                if(Gm.EFFECT_TIME_IS_INDICATED == true){

                                    strTmp = "";

                                    if(number1 == 1001 || number1 == -1001)
                                        strTmp = strCut(Gm.DEFAULT_MESAGE.get("EFFECT_TIME_ONLY_FLOOR"), 5);
                                    else if(   (number1 > 0 && number1 <= 1000)
                                             ||(number1 < 0 && number1 >= -1000)){
                                        if(number1 < 0)number1 *= -1;
                                        strTmp = String.valueOf(number1);
                                    }

                                    if(strTmp.equals("") == false){
                                        StringBuffer timeSb = new StringBuffer("(");
                                        timeSb.append(strTmp);
                                        timeSb.append(")");
                                        sBb.append(strLengthFit(timeSb.toString(),7));
                                    }
                                }

                                Bg.drawString(sBb.toString(), centerX + fontWidth * (colX + 1), (int)(centerY * scaleY + fontUHeight * (cycle2 + effectLine)));
                                effectLine++;

                                effectNum++;
                                if(effectNum >= 6)break;
                            }
                        }//end of for
                    }//end of ability

                    if(effectLine == 14){
                        strTmp = strCut(Gm.DEFAULT_MESAGE.get("NONE"), 14);
                        Bg.drawString(strTmp, centerX + fontWidth * (colX + 1), (int)(centerY * scaleY + fontUHeight * (cycle2 + effectLine)));
                    }


                }else{
                    //能力値表示
                    int tmpCnt = Gm.ABILITY_DISPLAY.size();
                    for(int a = 0; a <tmpCnt; a++) {
                        int abiNum = Gm.ABILITY_DISPLAY.get(a);

                        //能力ロゴ
                        sBb = new StringBuffer(strLengthFit(  Gm.ABILITY_ABBR[abiNum],6));
                        sBb.append(":");
                        Bg.drawString(sBb.toString(), centerX + fontWidth * 3, (int)(centerY * scaleY + fontUHeight * (a + 3)));

                        //素の値と補正後の値
                        int tmpNum1 = Pc.getValue("ability0",abiNum);
                        int tmpNum2 = Pc.getValue("ability",abiNum);

                        if(Gm.CORRECTED_ABILITY_IS_NOT_INDICATED == true){
                            Bg.drawString(Gm.digitMatch(tmpNum1,2), centerX + fontWidth * 10, (int)(centerY * scaleY + fontUHeight * (a + 3)));

                        }else if(tmpNum1 < 100 && tmpNum2 < 100 && Gm.ABILITY_PARENTHESIS){
                            Bg.drawString(Gm.digitMatch(tmpNum1,2), centerX + fontWidth * 10, (int)(centerY * scaleY + fontUHeight * (a + 3)));
                            //数字が変わっている場合は（）表示を追加
                            if(tmpNum1 != tmpNum2){
                                Bg.drawString("(", centerX + fontWidth * 12, (int)(centerY * scaleY + fontUHeight * (a + 3)));
                                Bg.setColor(Color.orange);
                                Bg.drawString(Gm.digitMatch(tmpNum2,2), centerX + fontWidth * 13, (int)(centerY * scaleY + fontUHeight * (a + 3)));
                                Bg.setColor(Color.white);
                                Bg.drawString(")", centerX + fontWidth * 15, (int)(centerY * scaleY + fontUHeight * (a + 3)));
                            }
                        //補正後の値のみ表示（変化していればオレンジ）
                        }else{
                            if(tmpNum1 != tmpNum2)Bg.setColor(Color.orange);
                            Bg.drawString(Gm.digitMatch(tmpNum2,3), centerX + fontWidth * 10, (int)(centerY * scaleY + fontUHeight * (a + 3)));
                            Bg.setColor(Color.white);
                        }
                    }

                    //経験値表示
                    sBb = new StringBuffer(strLengthFitBack(strCut(Gm.DEFAULT_MESAGE.get("EXP"), 7), 7));
                    sBb.append(strLengthFit(GameMode.numberFormat(Pc.getValueLong("exp")), 16));
                    Bg.drawString(sBb.toString(), centerX + fontWidth * 17, (int)(centerY * scaleY + fontUHeight * 3));

                    //次レベル表示
                    sBb = new StringBuffer(strLengthFitBack(strCut(Gm.DEFAULT_MESAGE.get("NEXT"), 7), 7));
                    sBb.append(strLengthFit(GameMode.numberFormat(Pc.getValueLong("nextExp")), 16));
                    Bg.drawString(sBb.toString(), centerX + fontWidth * 17, (int)(centerY * scaleY + fontUHeight * 4));

                    //所持金表示
                    sBb = new StringBuffer(strLengthFitBack(strCut(Gm.DEFAULT_MESAGE.get("GOLD"), 7), 7));
                    sBb.append(strLengthFit(GameMode.numberFormat(Pc.getValueLong("gold")), 16));
                    Bg.drawString(sBb.toString(), centerX + fontWidth * 17, (int)(centerY * scaleY + fontUHeight * 5));

                    //マークス表示（不要なら出さない）
                    strTmp = Gm.DEFAULT_MESAGE.get("MARKS");
                    if(strTmp.equals("none") == false){

                        sBb = new StringBuffer(strLengthFitBack(strCut(strTmp, 7), 7));
                        sBb.append(strLengthFit(GameMode.numberFormat(Pc.getValueLong("marks")), 16));
                        Bg.drawString(sBb.toString(), centerX + fontWidth * 17, (int)(centerY * scaleY + fontUHeight * 6));
                    }

                    //年齢
                    sBb = new StringBuffer(strLengthFit(strCut(Gm.DEFAULT_MESAGE.get("AGE"), 6), 6));
                    sBb.append(":");
                    sBb.append(Gm.digitMatch(Pc.getValue("age"), 3));
                    Bg.drawString(sBb.toString(), centerX + fontWidth * 41, (int)(centerY * scaleY + fontUHeight * 3));

                    //AC
                    sBb = new StringBuffer(strLengthFit(strCut(Gm.DEFAULT_MESAGE.get("AC"),4),6));
                    sBb.append(":");
                    sBb.append(Gm.digitMatch(Pc.getValue("ac1"),3));
                    if((Pc.getValue("ac") - Pc.getValue("ac1")) != 0){
                        sBb.append(" (");
                        sBb.append(String.valueOf(Pc.getValue("ac")));
                        sBb.append(")");
                    }
                    Bg.drawString(sBb.toString(),centerX + fontWidth * 41, (int)(centerY * scaleY + fontUHeight * 4));

                    //RIP
                    strTmp = Gm.DEFAULT_MESAGE.get("RIP");
                    if(strTmp.equals("none") == false){
                        sBb = new StringBuffer(strLengthFit(strCut(strTmp,6),6));
                        sBb.append(":");
                        sBb.append(Gm.digitMatch(Pc.getValue("rip"),3));
                        Bg.drawString(sBb.toString(), centerX + fontWidth * 41, (int)(centerY * scaleY + fontUHeight * 5));
                    }


                    if(Pc.getValueBoolean("sealSpell") == true)Bg.setColor(Color.gray);

                    for(int cycle = 0; cycle < Gm.SPELL_KIND; cycle++){

                        sBb = new StringBuffer(strLengthFit(Gm.SPELL_KIND_NAME[cycle]    ,4));
                        sBb.append(":");
                        sBb.append(Gm.digitMatch(Pc.getValue("mp",cycle,0),2));

                        for(int a = 1; a < Gm.SPELL_LVMAX; a++){
                            sBb.append("/");
                            sBb.append(Gm.digitMatch(Pc.getValue("mp",cycle,a),2));
                        }
                        Bg.drawString(sBb.toString(), centerX + fontWidth * 18, (int)(centerY * scaleY + fontUHeight * (7 + cycle)));
                    }

                    //アイテムの表示
                    Bg.setColor(Color.white);
                    int tmpItemMax  = Pc.getValue("itemMaxNum");
                    int tmpItemNum  = 0;
                    for(int a = 0; a < tmpItemMax; a++){
                        tmpItemNum  = Pc.getValue("item",a);
                        if(tmpItemNum < 0) break;
                        strTmp = Pc.getItemStr(a);
                        Bg.drawString(strTmp, centerX + fontWidth * 17, (int)(centerY * scaleY + fontUHeight * (11 + a)));
                    }

                }

                //顔アイコン
                if(ReadFaceImage != null){
                    //画像サイズ
                    double imageSizeW = ReadFaceImage.getWidth();
                    double imageSizeH = ReadFaceImage.getHeight();

                    //比率（60×60に合わせる）
                    double rateX = 60.0 / imageSizeW;
                    double rateY = 60.0 / imageSizeH;

                    //ここでアフィン変換
                    AffineTransform affTrans = new AffineTransform();
                    affTrans.setToScale(rateX * scaleX,rateY * scaleY);
                    affTrans.translate(12.0 / rateX,180.0 / rateY);

                    Bg.drawImage(ReadFaceImage,affTrans,this);

                    //それに囲い込み線
                    double tmpX = 12.0 * scaleX - frameStroke + frameStroke / 3.0f + 1;
                    double tmpY = 180.0 * scaleY - frameStroke + frameStroke / 3.0f + 1;

                    double tmpW = 60.0 * scaleX + frameStroke * 2 - frameStroke / 3.0f * 2 - 2;
                    double tmpH = tmpW;

                    Bg.setColor(Color.white);
                    Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                    Bg.draw(new RoundRectangle2D.Double(tmpX,tmpY,tmpW,tmpH,frameStroke,frameStroke));
                }

            }//end of statusPc >= 0


            //戦闘時のアイコン表示
            if(Gm.BATTLE.getValueBoolean("battleMode") == true && ReadFaceImage != null){

                //画像サイズ
                double imageSizeW = ReadFaceImage.getWidth();
                double imageSizeH = ReadFaceImage.getHeight();

                //比率（60×60に合わせる）
                double rateX = 60.0 / imageSizeW;
                double rateY = 60.0 / imageSizeH;

                //ここでアフィン変換
                AffineTransform affTrans = new AffineTransform();
                affTrans.setToScale(rateX * scaleX,rateY * scaleY);
                affTrans.translate(165.0 / rateX,90.0 / rateY);

                Bg.drawImage(ReadFaceImage,affTrans,this);

                //それに囲い込み線
                double tmpX = 165.0 * scaleX - frameStroke + frameStroke / 3.0f + 1;
                double tmpY = 90.0 * scaleY - frameStroke + frameStroke / 3.0f + 1;

                double tmpW = 60.0 * scaleX + frameStroke * 2 - frameStroke / 3.0f * 2 - 2;
                double tmpH = tmpW;

                Bg.setColor(Color.white);
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double(tmpX,tmpY,tmpW,tmpH,frameStroke,frameStroke));

            }


            //---------------------------------------------------------------------
            //下側ウィンドウ表示
            //---------------------------------------------------------------------
            if(TextUnderNum >=0){
                for(int a = 0; a <= TextUnderNum; a++){
                    //分解
                    String[] StrArray = TextUnder[a].split("<br>");
                    //最大値と最大位置
                    int stringLengthMax = strCount(StrArray[0]);
                    int stringLengthMaxIndex = 0;

                    int cycle2 = StrArray.length;

                    for(int b=1; b < cycle2; b++){

                        int stringLength = strCount(StrArray[b]);

                        if(stringLengthMax < stringLength){
                            stringLengthMax = stringLength;
                            stringLengthMaxIndex = b;
                        }
                    }
                    //文字の横幅
                    int lineWidth = fontMet.stringWidth(StrArray[stringLengthMaxIndex]);

                    //文字列のある場所
                    double lX;
                    if(TextUnderAlign[a].equals("center"))lX = (point1 - lineWidth) / 2 +  MainWin[0] * scaleX;
                    else lX = Integer.parseInt(TextUnderAlign[a]) * scaleX;

                    //文字高さ
                    double lY = MainWin[1] * scaleY + fontHeight * 2  + fontUHeight * TextUnderLine[a];

                    //四角
                    double rectPointX = lX - fontWidth * 2;
                    double rectPointY = lY - fontHeight * 1.2;

                    double lineWidthD = lineWidth + fontWidth * 2 * 2;
                    double fontHeightD= fontHeight * 1.8 + fontUHeight * (StrArray.length - 1);

                    //背景を黒で塗る
                    Bg.setColor(Color.black);
                    Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                    Bg.setColor(Color.white);

                    //枠線
                    Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                    Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                    //選択肢があるかどうか
                    if(TextUnderSel[a] >=0){
                        Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                        Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * TextUnderSel[a], lineWidth + fontWidth * 2, fontHeight));
                    }

                    //文字の白塗り
                    Bg.setColor(Color.white);

                    cycle2 = StrArray.length;

                    for(int b = 0; b < cycle2; b++){
                        Bg.drawString(StrArray[b],(int)lX, (int)lY + fontUHeight * b);
                    }
                }
            }

            //パーティ状況表示
            if(PartyStatus.equals("") == false &&
                    BgMode.equals("map") == false  &&
                    Mode.equals("selectSpellPcSel") == false &&
                    Mode.equals("selectSpellPcSel2") == false &&
                    Mode.equals("itemUsePcSel") == false &&
                    Mode.equals("itemUsePcSel2") == false &&
                    Mode.equals("battleItemPcSel") == false
                    ){
                String tmpStr = "simesabasimesabasime   Hu-N-Sam  -99 99999 / PARALYZED ";

                Bg.setColor(Color.white);

                //文字の横幅
                int lineWidth = fontMet.stringWidth(tmpStr);

                //文字列のある場所
                double lX = (point1 - lineWidth) / 2 +  MainWin[0] * scaleX;
                //文字高さ
                double lY = sizeNow - fontUHeight * 6;

                //四角
                double rectPointX = lX - fontWidth * 2;
                double rectPointY = lY - fontHeight * 1.2;

                double lineWidthD = lineWidth + fontWidth * 2 * 2;
                double fontHeightD= fontHeight * 1.8 + fontUHeight * 5;

                //背景を黒で塗る
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                Bg.setColor(Color.white);

                //枠線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                //ヘッダー
                String[] tmpStr2 = new String[5];
                tmpStr2[0] = strCut(Gm.DEFAULT_MESAGE.get("NAME"),18);
                tmpStr2[1] = strCut(Gm.DEFAULT_MESAGE.get("CLASS"),6);
                tmpStr2[2] = strCut(Gm.DEFAULT_MESAGE.get("AC"),4);

                //AC見出しが長い場合は一つ左へ
                int acLen = 33;
                int strLen3 = strCount(tmpStr2[2]);
                if(strLen3 > 2) acLen = 32;

                tmpStr2[3] = strCut(Gm.DEFAULT_MESAGE.get("HP"),4);
                int hpLen = 41 - strCount(tmpStr2[3]);
                tmpStr2[4] = strCut(Gm.DEFAULT_MESAGE.get("STATUS"),8);

                Bg.setColor(Color.black);

                rectPointX = lX + fontWidth - 3.0;
                rectPointY = lY - fontUHeight * 1 - fontHeight * 0.75;

                Bg.fill(new Rectangle2D.Double(rectPointX, rectPointY, fontWidth * strCount(tmpStr2[0]) + 6, fontHeight));
                Bg.fill(new Rectangle2D.Double(rectPointX + fontWidth * 23, rectPointY, fontWidth * strCount(tmpStr2[1]) + 6, fontHeight));
                Bg.fill(new Rectangle2D.Double(rectPointX + fontWidth * acLen, rectPointY, fontWidth * strCount(tmpStr2[2]) + 6, fontHeight));

                Bg.fill(new Rectangle2D.Double(rectPointX + fontWidth * hpLen, rectPointY, fontWidth * strCount(tmpStr2[3]) + 6, fontHeight));
                Bg.fill(new Rectangle2D.Double(rectPointX + fontWidth * 44, rectPointY, fontWidth * strCount(tmpStr2[4]) + 6, fontHeight));

                Bg.setColor(Color.white);
                rectPointX = lX + fontWidth;
                rectPointY = lY - fontUHeight * 1;

                Bg.drawString(tmpStr2[0], (int)rectPointX, (int)rectPointY);
                Bg.drawString(tmpStr2[1], (int)rectPointX + fontWidth * 23, (int)rectPointY);
                Bg.drawString(tmpStr2[2], (int)rectPointX + fontWidth * acLen, (int)rectPointY);
                Bg.drawString(tmpStr2[3], (int)rectPointX + fontWidth * hpLen, (int)rectPointY);
                Bg.drawString(tmpStr2[4], (int)rectPointX + fontWidth * 44, (int)rectPointY);

                //パーティ選択モード時は現在位置の選択を変える
                if(PartySelectMode.equals("") == false || PartySelectLine > -1){

                    int targetIndex = 0;
                    if(PartySelectMode.equals("") == false)  targetIndex = Select;
                    else                                     targetIndex = PartySelectLine;

                    Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                    Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * targetIndex, lineWidth + fontWidth * 2, fontHeight));
                    Bg.setColor(Color.white);
                }

                int tmpInt = Gm.getActiveParty();
                int memMax = Gm.PARTY[tmpInt].getMemberNum();

                for(int cycle = 0; cycle < 6 ; cycle++){

                    if(Gm.STATUS_COLOR == true && cycle < memMax) {

                        int pNum = Gm.PARTY[tmpInt].getMember(cycle);
                        StringBuffer sBb  = new StringBuffer(getStatusColor(Gm.PC[pNum]));
                        int[] tmpArray    = getColorHexToInt(sBb.toString());

                        Bg.setColor(new Color(tmpArray[0],tmpArray[1],tmpArray[2]));
                    }

                    Bg.drawString(SAry[cycle].substring(1), (int)lX, (int)lY + fontUHeight * cycle);

                    if(SAry[cycle].charAt(0) == '@'){
                        Bg.setColor(Color.black);
                        Bg.fill(new Rectangle2D.Double((int)lX + fontWidth * 56 - 2, lY - fontHeight * 0.7 + fontUHeight * cycle, fontWidth + 4, fontUHeight));
                        Bg.setColor(Color.white);
                        Bg.drawString(Gm.LEVEL_UP, (int)lX + fontWidth * 56, (int)lY + fontUHeight * cycle);
                    }
                    Bg.setColor(Color.white);
                }
            }

            //---------------------------------------------------------------------
            //アイテム交換モード
            //---------------------------------------------------------------------
            if(Mode.equals("itemTrade")){

                int tmpInt = Gm.getActiveParty();
                int pNum   = Gm.PARTY[tmpInt].getMember(Gm.DUNGEON.getValue("selPc"));
                PcModel Pc = Gm.PC[pNum];

                int lineWidth = fontMet.stringWidth(strLengthFit(  "",25));
                double lX = 18 * scaleX;
                double lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * 1;


                double rectPointX = lX - fontWidth * 2;
                double rectPointY = lY - fontHeight * 1.2;

                double lineWidthD = lineWidth + fontWidth * 2 * 2;
                double fontHeightD= fontHeight * 1.8 + fontUHeight * (Pc.getValue("itemMaxNum") - 1);

                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));
                Bg.setColor(Color.white);
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke),
                                                    (rectPointY + frameStroke),
                                                    lineWidthD    - (frameStroke * 2),
                                                    fontHeightD   - (frameStroke * 2),
                                                    frameStroke,
                                                    frameStroke));

                int tmpItemCount = Pc.getItemNum();

                if(SelectF == 0){
                    if(Pc.getValue("item",Select) > -1){
                        Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                        Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * Select, lineWidth + fontWidth * 2, fontHeight));
                    }
                }

                //文字の白塗り
                Bg.setColor(Color.white);

                for(int a = 0; a < tmpItemCount; a++){
                    String str2 = Pc.getItemStr(a);
                    Bg.drawString(str2, (int)lX, (int)lY + fontUHeight * a);
                }

                //交換相手側
                Pc = Gm.PC[Gm.PARTY[tmpInt].getMember(Select2)];

                lX = 163 * scaleX;
                lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * 9;

                rectPointX = lX - fontWidth * 2;
                rectPointY = lY - fontHeight * 1.2;

                fontHeightD= fontHeight * 1.8 + fontUHeight * (Pc.getValue("itemMaxNum") - 1);

                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));
                Bg.setColor(Color.white);
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke),
                                                    (rectPointY + frameStroke),
                                                    lineWidthD - (frameStroke * 2),
                                                    fontHeightD - (frameStroke * 2),
                                                    frameStroke,
                                                    frameStroke));

                //相手の名前
                StringBuffer sBb = new StringBuffer("< ");
                sBb.append(Pc.getName());
                sBb.append(" >");
                //文字列長２４マスで、且つセンタリング
                int strLen2  =  strCount(sBb.toString());

                Bg.setColor(Color.black);

                rectPointX = lX + fontWidth  * Math.floor((24 - strLen2) / 2);
                Bg.fill(new Rectangle2D.Double(rectPointX, lY - fontHeight * 1.5 - 2.0, fontWidth * (strLen2 + 2), fontHeight * 0.85));

                Bg.setColor(Color.white);
                sBb.insert(0," ");
                Bg.drawString(sBb.toString(), (int)rectPointX, (int)lY - fontUHeight);

                tmpItemCount = Pc.getItemNum();

                if(SelectF == 1 ){

                    if(Pc.getValue("item",Select) > -1){

                        Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                        Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * Select, lineWidth + fontWidth * 2, fontHeight));
                    }
                }

                //文字の白塗り
                Bg.setColor(Color.white);

                for(int a = 0; a < tmpItemCount; a++){
                    String str2 = Pc.getItemStr(a);
                    Bg.drawString(str2, (int)lX, (int)lY + fontUHeight * a);
                }

            }

            //---------------------------------------------------------------------
            //選択（或いは情報）ウィンドウ
            //---------------------------------------------------------------------
            if(TextNum >= 0){

                String[] StrArray;
                int stringLengthMax ,stringLengthMaxIndex;

                boolean rpClassFlag = false;
                if(Gm.TOWN.modeGet().startsWith("changeClassSelect") == true) rpClassFlag = true;

                for(int a = 0; a <= TextNum; a++){

                    //分解
                    StrArray = Text[a].split("<br>");
                    //最大値と最大位置
                    stringLengthMax = strCount(StrArray[0]);
                    stringLengthMaxIndex = 0;

                    int cycle2 = StrArray.length;

                    for(int b=1; b < cycle2; b++){
                        int stringLength = strCount(StrArray[b]);

                        if(stringLengthMax < stringLength){

                            stringLengthMax = stringLength;
                            stringLengthMaxIndex = b;
                        }
                    }

                    //文字の横幅
                    int lineWidth = fontMet.stringWidth(StrArray[stringLengthMaxIndex]);

                    //文字列のある場所
                    double lX;

                    //分岐
                    if(TextAlign[a].equals("center")){ //中央
                        lX = (point1 - lineWidth) / 2 +  MainWin[0] * scaleX;
                    }
                    else{ //整数指定
                        lX = Integer.parseInt(TextAlign[a]) * scaleX;
                    }

                    //文字高さ
                    double lY = MainWin[1] * scaleY + fontHeight * 2  + fontUHeight * TextLine[a];

                    //四角
                    double rectPointX = lX - fontWidth * 2;
                    double rectPointY = lY - fontHeight * 1.2;

                    double lineWidthD = lineWidth + fontWidth * 2 * 2;
                    double fontHeightD= fontHeight * 1.8 + fontUHeight * (StrArray.length - 1);

                    //背景を黒で塗る
                    Bg.setColor(Color.black);
                    Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                    Bg.setColor(Color.white);

                    //枠線
                    Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                    Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                    //選択肢があるかどうか
                    if(TextSel[a] >=0){
                        Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                        Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * TextSel[a], lineWidth + fontWidth * 2, fontHeight));
                    }

                    //文字の白塗り
                    Bg.setColor(Color.white);

                    for(int b = 0; b < StrArray.length; b++){
                        if(rpClassFlag == true && Gm.TOWN.modeGet().startsWith("changeClassSelect") == true && a == 1){

                            PcModel selPc = Gm.PC[Gm.TOWN.getValue("selPc")];

                            if(    selPc.changeClassCheck(Gm.TOWN.getValue("sortData",b)) == true
                                && selPc.getValue("pcClass") != Gm.TOWN.getValue("sortData",b))
                                 Bg.setColor(Color.white);
                            else                                                        Bg.setColor(Color.gray);


                        }

                        Bg.drawString(StrArray[b],(int)lX, (int)lY + fontUHeight * b);
                    }

                }
            }
            //---------------------------------------------------------------------
            //能力値・クラス選択ウィンドウ
            //---------------------------------------------------------------------
            if(Mode.equals("abilitySelect") || Mode.equals("classSelect")){

                //abilityの部分
                int strLen = strCount(Gm.ABILITY[0]);
                int tmpCnt = Gm.ABILITY.length;

                for(int a = 1; a < tmpCnt; a++){

                    int strLen2 = strCount(Gm.ABILITY[a]);
                    if(strLen < strLen2) strLen = strLen2;
                }
                if(strLen < 10) strLen = 10;    //最低ボーナス分
                int tmpWidth = fontMet.stringWidth(strLengthFit(  "",strLen + 5));
                double lX = sizeNow / 2 - tmpWidth - 10 * scaleX;
                double lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * 4;

                //四角
                double rectPointX = lX - fontWidth * 2;
                double rectPointY = lY - fontHeight * 1.2;

                double lineWidthD = tmpWidth + fontWidth * 2 * 2;
                double fontHeightD= fontHeight * 1.8 + fontUHeight * (Gm.ABILITY_DISPLAY.size() + 1);

                //背景を黒で塗る
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                Bg.setColor(Color.white);

                //枠線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                //abilityのときの選択状態
                if(Mode.equals("abilitySelect")){

                    Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                    Bg.fill(new Rectangle2D.Double((lX + tmpWidth) - fontWidth * 3, lY - fontHeight * 0.75 + fontUHeight * Select, fontWidth * 4, fontHeight));
                }

                //文字の白塗り
                Bg.setColor(Color.white);

                //能力値位置
                int wC;
                StringBuffer sBb;
                tmpCnt =  Gm.ABILITY_DISPLAY.size();
                for(int a = 0; a < tmpCnt; a++){

                    wC = Gm.ABILITY_DISPLAY.get(a);

                    sBb = new StringBuffer(Gm.ABILITY[wC]);
                    //右寄せ
                    while(strLen > strCount(sBb.toString())){
                        sBb.insert(0, " ");
                    }
                    sBb.append(": ");
                    sBb.append(strLengthFit(String.valueOf(Abi[wC]),3));
                    Bg.drawString(sBb.toString(), (int)lX, (int)lY + fontUHeight * a);
                }

                //ボーナス値
                sBb = new StringBuffer(strCut(Gm.DEFAULT_MESAGE.get("BONUS"),10));

                while(strLen > strCount(sBb.toString())) sBb.insert(0, " ");

                sBb.append(":");
                sBb.append(strLengthFit(String.valueOf(Bonus),4));
                Bg.drawString(sBb.toString(), (int)lX, (int)lY + fontUHeight * (tmpCnt + 1));

                //PCクラスの場所
                wC = 0;
                strLen = strCount(Gm.PC_CLASS[wC]);
                tmpCnt = Gm.PC_CLASS.length;

                for(int a = 1; a < tmpCnt; a++){

                    int strLen2 = strCount(Gm.PC_CLASS[a]);
                    if(strLen < strLen2){
                        strLen = strLen2;
                        wC = a;
                    }
                }

                tmpWidth = fontMet.stringWidth(Gm.PC_CLASS[wC]);
                lX = sizeNow / 2 + 15 * scaleX;
                lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * 4;

                //四角
                rectPointX = lX - fontWidth * 2;
                rectPointY = lY - fontHeight * 1.2;
                lineWidthD = tmpWidth + fontWidth * 2 * 2;
                fontHeightD= fontHeight * 1.8 + fontUHeight * (Gm.PC_CLASS.length - 1);

                //背景を黒で塗る
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));
                Bg.setColor(Color.white);

                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                //クラス選択
                if(Mode.equals("classSelect")){
                    Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                    Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * Select, tmpWidth + fontWidth * 2, fontHeight));
                }

                //文字の白塗り
                Bg.setColor(Color.white);

                boolean[] classEnable = Gm.enableChangeClass(Abi,Sex,Alignment, Gm.TOWN.getNewRace());

                tmpCnt = Gm.PC_CLASS.length;

                for(int a = 0; a < tmpCnt; a++){

                    if(classEnable[a] == true){
                        Bg.drawString(Gm.PC_CLASS[a], (int)lX, (int)lY + fontUHeight * a);
                    }
                }
            }

            //---------------------------------------------------------------------
            //呪文選択ウィンドウ
            //---------------------------------------------------------------------
            if(Mode.startsWith("selectSpell") || SpellMode == true){

                //幅は固定
                int tmpInt = fontMet.stringWidth(strLengthFit(  "",4 + Gm.SPELL_LVMAX * 3 - 1));
                double lX =              70 * scaleX;
                double lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * 3;

                //四角
                double rectPointX = lX - fontWidth * 2;
                double rectPointY = lY - fontHeight * 1.2;

                double lineWidthD = tmpInt + fontWidth * 2 * 2;
                double fontHeightD= fontHeight * 1.8 + fontUHeight * (Gm.SPELL_KIND - 1);

                //背景を黒で塗る
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                Bg.setColor(Color.white);

                //枠線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                int fontWidth2 = fontMet.stringWidth("aa");

                //選択状態を表す
                Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                Bg.fill(new Rectangle2D.Double(lX + fontWidth  * 5 + fontWidth * 3 * SpellSel[2] - 2.0, lY - fontHeight * 0.75 + fontUHeight * SpellSel[1], fontWidth2 + 3, fontHeight));

                //文字の白塗り
                Bg.setColor(Color.white);

                //各系統のMP
                StringBuffer sBb;
                for(int a = 0; a < Gm.SPELL_KIND; a++){

                    //ロゴを入れる
                    sBb = new StringBuffer(strLengthFit(Gm.SPELL_KIND_NAME[a] + ":",5));

                    //SpellSel[0]が0なら最大MP、それ以外は現在MP
                    if(SpellSel[0] == 0 && SpellMode == false)  sBb.append(strLengthFit(String.valueOf(Pc.getValue("mpMax",a,0)),2));
                    else                                        sBb.append(strLengthFit(String.valueOf(Pc.getValue("mp",a,0)),2));

                    for(int b = 1; b < Gm.SPELL_LVMAX; b++){
                        sBb.append("/");

                        if(SpellSel[0] == 0 && SpellMode == false) sBb.append(strLengthFit(String.valueOf(Pc.getValue("mpMax",a,b)),2));
                        else                                       sBb.append(strLengthFit(String.valueOf(Pc.getValue("mp",a,b)),2));
                    }

                    Bg.drawString(sBb.toString(), (int)lX, (int)lY + fontUHeight * a);
                }

                //呪文一覧
                tmpInt = fontMet.stringWidth(strLengthFit(  "",24));
                lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * (5 + Gm.SPELL_KIND);

                //四角
                //X軸は同じ
                rectPointY = lY - fontHeight * 1.2;
                lineWidthD = tmpInt + fontWidth * 2 * 2;
                fontHeightD= fontHeight * 1.8 + fontUHeight * 5;

                //背景を黒で塗る
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                Bg.setColor(Color.white);

                //枠線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                //該当する呪文群を引っ張り出す
                int[] LearnTmpArray   = Pc.getLearnedSpell(SpellSel[1], SpellSel[2], SpellSel[0]);
                int learnedSpellCount = LearnTmpArray.length;

                if(learnedSpellCount > 0){

                    //選択肢があるかどうか
                    if(SpellSel[3] > -1){
                        Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                        Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * SpellSel[3], tmpInt + fontWidth * 2, fontHeight));
                    }

                    //情報を加えていく
                    Bg.setColor(Color.white);

                    for(int a = 0; a < learnedSpellCount; a++){

                        String[] StrArray = Gm.SPELL[SpellSel[1]][SpellSel[2]][LearnTmpArray[a]].split("<>");
                        Bg.drawString(StrArray[0], (int)lX, (int)lY + fontUHeight * a);

                    }

                }
                //ヘルプテキスト
                if(Gm.HELP_COMMENT == true
                    && learnedSpellCount > 0
                    && SpellSel[3] > -1 && SpellSel[3] < learnedSpellCount
                    && Mode.equals("selectSpellPcSel") == false
                    && Mode.equals("selectSpellPcSel2") == false
                    && Mode.equals("itemUsePcSel") == false
                    && Mode.equals("itemUsePcSel2") == false
                    ){

                    int cycle = SpellSel[1];
                    int cycle2 = SpellSel[2];

                    String comment = Gm.SPELL_COMMENT[cycle][cycle2][LearnTmpArray[SpellSel[3]]];

                    //性別別・性格別のテキストがあればそちらを利用
                    String[] tmpStrArray = comment.split("<\\+>",-1);
                    if     (tmpStrArray.length == 2) comment = tmpStrArray[Pc.getValue("sex")];
                    else if(tmpStrArray.length == 3) comment = tmpStrArray[Pc.getValue("alignment")];

                    //明示事項があればそれを通常通りに表示
                    if(comment.equals("") == false){

                        fontWidth2 = fontMet.stringWidth(strLengthFit(  "",54));
                        lX = (point1 - fontWidth2) / 2 +  MainWin[0] * scaleX;
                        lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * 16;

                        rectPointX = lX - fontWidth * 2;
                        rectPointY = lY - fontHeight * 1.2;

                        lineWidthD = fontWidth2 + fontWidth * 2 * 2;
                        fontHeightD= fontHeight * 1.8 + fontUHeight * 4;

                        //背景を黒で塗る
                        Bg.setColor(Color.black);
                        Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                        Bg.setColor(Color.white);

                        //枠線
                        Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                        Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                        //文字
                        String[] StrArray;
                        if(comment.indexOf("<br>") < 0){
                            StrArray = new String[1];
                            StrArray[0] = comment;
                        }else{
                            StrArray = comment.split("<br>");
                        }

                        //最大５行まで
                        int tmpCnt  = StrArray.length;
                        for(int b = 0; b < tmpCnt && b <= 4; b++){
                            Bg.drawString(StrArray[b], (int)lX, (int)lY + fontUHeight * b);
                        }
                    }
                }
            }

            //呪文・アイテム使用時の対象プレイヤーキャラクター選択
            if(Mode.equals("selectSpellPcSel") || Mode.equals("selectSpellPcSel2") || Mode.equals("itemUsePcSel") || Mode.equals("itemUsePcSel2") || Mode.equals("battleItemPcSel")){

                String tmpStr = "simesabasimesabasime   Hu-N-Sam  -99 99999 / PARALYZED ";

                Bg.setColor(Color.white);

                //文字の横幅
                int lineWidth = fontMet.stringWidth(tmpStr);

                //文字列のある場所
                double lX = (point1 - lineWidth) / 2 +  MainWin[0] * scaleX;
                //文字高さ
                double lY = sizeNow - fontUHeight * 6;

                //四角
                double rectPointX = lX - fontWidth * 2;
                double rectPointY = lY - fontHeight * 1.2;

                double lineWidthD = lineWidth + fontWidth * 2 * 2;
                double fontHeightD= fontHeight * 1.8 + fontUHeight * 5;

                //背景を黒で塗る
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                Bg.setColor(Color.white);

                //枠線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                //ヘッダー
                String[] tmpStr2 = new String[5];
                tmpStr2[0] = strCut(Gm.DEFAULT_MESAGE.get("NAME"),18);
                tmpStr2[1] = strCut(Gm.DEFAULT_MESAGE.get("CLASS"),6);
                tmpStr2[2] = strCut(Gm.DEFAULT_MESAGE.get("AC"),4);

                //AC見出しが長い場合は一つ左へ
                int acLen = 33;
                int strLen3 = strCount(tmpStr2[2]);
                if(strLen3 > 2) acLen = 32;

                tmpStr2[3] = strCut(Gm.DEFAULT_MESAGE.get("HP"),4);
                int hpLen = 41 - strCount(tmpStr2[3]);
                tmpStr2[4] = strCut(Gm.DEFAULT_MESAGE.get("STATUS"),8);

                Bg.setColor(Color.black);

                rectPointX = lX + fontWidth - 3.0;
                rectPointY = lY - fontHeight * 1.5 - 2.0;

                Bg.fill(new Rectangle2D.Double(rectPointX, rectPointY, fontWidth * strCount(tmpStr2[0]) + 6, fontHeight * 0.85));
                Bg.fill(new Rectangle2D.Double(rectPointX + fontWidth * 23, rectPointY, fontWidth * strCount(tmpStr2[1]) + 6, fontHeight * 0.85));
                Bg.fill(new Rectangle2D.Double(rectPointX + fontWidth * acLen, rectPointY, fontWidth * strCount(tmpStr2[2]) + 6, fontHeight * 0.85));

                Bg.fill(new Rectangle2D.Double(rectPointX + fontWidth * hpLen, rectPointY, fontWidth * strCount(tmpStr2[3]) + 6, fontHeight * 0.85));
                Bg.fill(new Rectangle2D.Double(rectPointX + fontWidth * 44, rectPointY, fontWidth * strCount(tmpStr2[4]) + 6, fontHeight * 0.85));

                Bg.setColor(Color.white);
                rectPointX = lX + fontWidth;
                rectPointY = lY - fontUHeight * 1;

                Bg.drawString(tmpStr2[0], (int)rectPointX, (int)rectPointY);
                Bg.drawString(tmpStr2[1], (int)rectPointX + fontWidth * 23, (int)rectPointY);
                Bg.drawString(tmpStr2[2], (int)rectPointX + fontWidth * acLen, (int)rectPointY);
                Bg.drawString(tmpStr2[3], (int)rectPointX + fontWidth * hpLen, (int)rectPointY);
                Bg.drawString(tmpStr2[4], (int)rectPointX + fontWidth * 44, (int)rectPointY);

                //現在位置の選択
                if(Select > -1){

                    int targetIndex = 0;
                    targetIndex = Select;

                    Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                    Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * targetIndex, lineWidth + fontWidth * 2, fontHeight));
                }

                //文字の白塗り
                Bg.setColor(Color.white);

                int tmpInt = Gm.getActiveParty();
                int memMax = Gm.PARTY[tmpInt].getMemberNum();

                for(int cycle = 0; cycle < 6 ; cycle++){

                    if(Gm.STATUS_COLOR == true && cycle < memMax) {

                        int pNum = Gm.PARTY[tmpInt].getMember(cycle);
                        StringBuffer sBb  = new StringBuffer(getStatusColor(Gm.PC[pNum]));
                        int[] tmpArray    = getColorHexToInt(sBb.toString());

                        Bg.setColor(new Color(tmpArray[0],tmpArray[1],tmpArray[2]));
                    }

                    Bg.drawString(SAry[cycle].substring(1), (int)lX, (int)lY + fontUHeight * cycle);

                    if(SAry[cycle].charAt(0) == '@'){
                        Bg.setColor(Color.black);
                        Bg.fill(new Rectangle2D.Double((int)lX + fontWidth * 56 - 2, lY - fontHeight * 0.7 + fontUHeight * cycle, fontWidth + 4, fontUHeight));
                        Bg.setColor(Color.white);
                        Bg.drawString(Gm.LEVEL_UP, (int)lX + fontWidth * 56, (int)lY + fontUHeight * cycle);
                    }
                    Bg.setColor(Color.white);
                }
            }

            //リンクコメント・選択肢のリンクコメントが出るようにする。
            if(SelLinkComment.equals("") == false || LinkComment.equals("") == false){

                String[] StrArray;
                String[] tmpStrAry;
                int lineWidth;
                int tmpInt = 0;
                String tmpStr;
                StringBuffer sBb;

                double lX,lY;
                double rectPointX,rectPointY;
                double lineWidthD,fontHeightD;

                //アイテムリンク設定
                if(LinkComment.startsWith("item"))  tmpInt = Integer.parseInt(LinkComment.split(",")[2]);

                //ダンジョンのアイテム選択か、LinkCommentが item,XXX,1 の形の場合は装備条件を表示
                if((SelLinkComment.equals("dungeonItem") && SelLinkList[Select] > -1)
                    || (LinkComment.startsWith("item") && tmpInt == 1)
                    ){

                    ItemModel Item;

                    //ここで特殊なitem,[0-9],...のパターンなら分けて利用する
                    if(LinkComment.startsWith("item")){
                        tmpStrAry = LinkComment.split(",");
                        Item = Gm.ITEM[Integer.parseInt(tmpStrAry[1])];
                    }
                    else if(SelLinkComment.equals("dungeonItem"))  Item = Gm.ITEM[SelLinkList[Select]];
                    else                                             Item = Gm.ITEM[0];

                    //アイテム装備条件
                    if(Item.EQUIP_REQ_CLASS.equals("-") == false){

                        //見出し
                        String comment = strLengthFitBack(Gm.DEFAULT_MESAGE.get("EQUIP_CONDITION"),12);

                        tmpInt = fontMet.stringWidth(comment);

                        lX = 20 * scaleX;
                        lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * -2;

                        rectPointX = lX - fontWidth * 2;
                        rectPointY = lY - fontHeight * 1.2;

                        lineWidthD = tmpInt + fontWidth * 2 * 2;
                        fontHeightD= fontHeight * 1.8;

                        //背景を黒で塗る
                        Bg.setColor(Color.black);
                        Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                        Bg.setColor(Color.white);

                        //枠線
                        Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                        Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                        //見出し表示
                        Bg.drawString(comment,(int)lX, (int)lY);

                        //本番データ表示長さ設定
                        int connectLen = 0;
                        if(Gm.PC_CLASS.length > Gm.RACE.length)connectLen = Gm.PC_CLASS.length;
                        else                                   connectLen = Gm.RACE.length;

                        String[] ClassAry = new String[connectLen];

                        //クラスの詳細順番
                        for(int a = 0; a < connectLen; a++){

                            sBb  = new StringBuffer();

                            String strCls = Integer.toHexString(a);

                            //クラスと種族の短い表示、判定込み
                            if(Item.EQUIP_REQ_CLASS.indexOf(strCls) > -1 && a < Gm.PC_CLASS.length) sBb.append(strLengthFitBack(Gm.PC_CLASS_ABBR[a],7));
                            else                                                                    sBb.append(strLengthFit(  "",7));


                            strCls = Integer.toHexString(a);
                            if(Item.EQUIP_REQ_RACE.indexOf(strCls) > -1 && a < Gm.RACE.length)    sBb.append(Gm.RACE_ABBR[a]);

                            ClassAry[a] = sBb.toString();
                        }

                        rectPointX = lX - fontWidth * 2;
                        lY         = MainWin[1] * scaleY + fontHeight * 2;
                        rectPointY = lY - fontHeight * 1.2;

                        fontHeightD= fontHeight * 1.8 + fontUHeight * (ClassAry.length - 1);

                        //背景を黒で塗る
                        Bg.setColor(Color.black);
                        Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                        Bg.setColor(Color.white);

                        //枠線
                        Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                        Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                        //本番表示
                        for(int a = 0; a < connectLen; a++){
                            Bg.drawString(ClassAry[a],(int)lX, (int)lY + fontUHeight * a);
                        }
                    }
                }

                //所持金
                if(SelLinkComment.equals("haveMoney")){

                    sBb = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
                    PcModel Pc = Gm.PC[SelLinkList[Select]];

                    sBb.append(strLengthFit(GameMode.numberFormat(Pc.getValueLong("gold")),20));
                    sBb.append(Gm.GP);

                    StrArray = new String[1];
                    StrArray[0] = sBb.toString();
                }
                //種族選択
                else if(SelLinkComment.equals("createRace")){

                    StrArray = new String[Gm.ABILITY_DISPLAY.size()];

                    int cycle =  StrArray.length;
                    for(int a = 0; a < cycle; a++){
                        int wC = Gm.ABILITY_DISPLAY.get(a);
                        sBb  = new StringBuffer(strLengthFit(Gm.ABILITY_ABBR[wC],6));
                        sBb.append(":");
                        sBb.append(strLengthFit(String.valueOf(Gm.RACE_ABI[SelLinkList[Select]][wC]),3));
                        StrArray[a] =sBb.toString();
                    }

                }
                //性別選択の場合
                else if(SelLinkComment.equals("createSex")){

                    StrArray = new String[Gm.ABILITY_DISPLAY.size()];
                    int wC2   = Gm.TOWN.getNewRace();
                    int flg = 0;
                    int cycle = StrArray.length;

                    //修正分を入れるかどうか判定
                    for(int a = 0; a < cycle; a++){
                        int wC1= Gm.ABILITY_DISPLAY.get(a);
                        if(Gm.ABILITY_SEX[Select][wC1] != 0) {
                            flg = 1;
                            break;
                        }
                    }

                    //表示部分
                    cycle = StrArray.length;
                    for(int a = 0; a < cycle; a++){
                        int wC1= Gm.ABILITY_DISPLAY.get(a);
                        sBb  = new StringBuffer(strLengthFit(Gm.ABILITY_ABBR[wC1],6));
                        sBb.append(":");
                        sBb.append(strLengthFit(String.valueOf(Gm.RACE_ABI[wC2][wC1]),3));

                        if(flg == 1){
                            int strVal= Gm.ABILITY_SEX[Select][wC1];
                            if(strVal > 0){
                                sBb.append(" (+");
                                sBb.append(String.valueOf(strVal));
                                sBb.append(")");
                            }else if(strVal < 0){
                                sBb.append(" (");
                                sBb.append(String.valueOf(strVal));
                                sBb.append(")");
                            }
                        }

                        StrArray[a] =sBb.toString();
                    }

                    //先頭のものの長さを17に
                    StrArray[0] = strLengthFitBack(StrArray[0], 17);

                }
                //性格選択の場合（選べるクラスを表示）
                else if(SelLinkComment.equals("createAlignment")){

                    StrArray = new String[Gm.PC_CLASS.length];

                    int cycle = StrArray.length;
                    for(int a = 0; a < cycle; a++){

                        boolean changeClassAbiFlag = true;
                        int aCycle   = Gm.ABILITY.length;

                        for(int b = 0; b < aCycle; b++){
                            int tmpInt6 = 0;

                            //能力値の最大値
                            if(Gm.ABILITY_FIX == 0){
                                tmpInt6 = Gm.ABILITY_MAX;

                            }else if(Gm.ABILITY_FIX == 1){
                                tmpInt6 = Gm.RACE_ABI[Gm.TOWN.getNewRace()][b]
                                         + Gm.ABILITY_SEX[Gm.TOWN.getNewSex()][b]
                                         + Gm.ABILITY_MAX;
                            //個別の式
                            }else{
                                tmpStr = Gm.replaceAbi(b, Gm.ABILITY_INDIVIDUAL[b],Gm.TOWN.getNewRace() ,Gm.TOWN.getNewSex());

                                tmpInt6 = (int)Gm.strCalculation(tmpStr);

                                if(Gm.ABILITY_INDIVIDUAL_SEX[b] == true)tmpInt6 += Gm.ABILITY_SEX[Gm.TOWN.getNewSex()][b];
                            }
                            if(tmpInt6 < 0) tmpInt6 = 0;
                            else if(tmpInt6 > 999)tmpInt6 = 999;

                            if(tmpInt6 < Gm.CLASS_ABI[a][b]){
                                changeClassAbiFlag = false;
                                break;
                            }
                        }
                        if(Gm.CLASS_ALI[a][Select] == false) changeClassAbiFlag = false;
                        if(Gm.CLASS_SEX[a][Gm.TOWN.getNewSex()] == false) changeClassAbiFlag = false;

                        if(changeClassAbiFlag == true)
                            tmpStr = strLengthFitBack(Gm.PC_CLASS_ABBR[a],4);
                        else
                            tmpStr = strLengthFitBack("",4);

                        StrArray[a] = tmpStr;

                    }
                }
                //クラス選択
                else if(SelLinkComment.equals("classSelect") || SelLinkComment.equals("changeClassSelect")){

                    if(SelLinkList[Select] < 0) {
                        StrArray = new String[1];
                        StrArray[0] = "";
                    }
                    else if(Gm.CLASS_COMMENT[SelLinkList[Select]].equals("") == true || Gm.HELP_COMMENT == false){
                        StrArray = new String[1];
                        StrArray[0] = "";
                    }
                    else{

                        if(Gm.CLASS_COMMENT[SelLinkList[Select]].indexOf("<br>") > -1)  StrArray = Gm.CLASS_COMMENT[SelLinkList[Select]].split("<br>");
                        else{
                            StrArray = new String[1];
                            StrArray[0] = Gm.CLASS_COMMENT[SelLinkList[Select]];
                        }
                        StrArray[0] = strLengthFitBack(StrArray[0],26);

                    }
                }
                //宿屋
                else if(SelLinkComment.equals("inn")){

                    int tmpInt5 = SelLinkList[0];
                    PcModel Pc  = Gm.PC[tmpInt5];

                    if(Select < 5){

                        StrArray = new String[1];
                        sBb  = new StringBuffer(strLengthFit(strCut(Gm.DEFAULT_MESAGE.get("HP"),4),4));
                        sBb.append(":");

                        int pcHp = Pc.getValue("hp");

                        sBb.append(strLengthFit(String.valueOf(pcHp),5));
                        sBb.append("  ->  ");

                        tmpInt  = Gm.pcCalculation(Gm.INN_HEALING[Select], tmpInt5);
                        if(tmpInt < 0)tmpInt = 0;
                        pcHp = pcHp + tmpInt;

                        int pcHpMax = Pc.getValue("hpMax");
                        if(pcHp > pcHpMax)pcHp = pcHpMax;

                        sBb.append(strLengthFit(String.valueOf(pcHp),5));
                        sBb.append("/");
                        sBb.append(strLengthFit(String.valueOf(pcHpMax),5));

                        StrArray[0] = sBb.toString();

                    }else{

                        StrArray    = new String[1];
                        StrArray[0] = "";
                    }
                }
                //アイテム情報
                else if(  SelLinkComment.equals("shopItem")
                        ||SelLinkComment.equals("catalogItem")
                        ||SelLinkComment.equals("dungeonItem")
                        ||SelLinkComment.equals("battleItem")
                        ||LinkComment.startsWith("item")){

                    StrArray = new String[5];
                    int cycle = StrArray.length;
                    for(int a = 0; a < cycle; a++) StrArray[a] = "";

                    ItemModel Item;

                    //ここで特殊なitem,[0-9],...のパターンなら分けて利用する
                    if(LinkComment.startsWith("item")){
                        tmpStrAry = LinkComment.split(",");
                        Item = Gm.ITEM[Integer.parseInt(tmpStrAry[1])];
                        //説明を表示するかどうか
                        tmpInt = Integer.parseInt(tmpStrAry[2]);
                    }
                    else if(SelLinkList[Select] > -1)  Item = Gm.ITEM[SelLinkList[Select]];
                    else                                Item = Gm.ITEM[0];

                    if(LinkComment.startsWith("item")){

                        if(tmpInt == 0 || Item.COMMENT.equals("")){

                            StrArray = new String[1];
                            StrArray[0] = "";

                        }else{

                            if(Item.COMMENT.indexOf("<br>") < 0){
                                StrArray[0] = Item.COMMENT;
                            }else{
                                tmpStrAry = Item.COMMENT.split("<br>");
                                cycle  = tmpStrAry.length;
                                for(int a = 0; a < cycle && a <= 4; a++) StrArray[a] = tmpStrAry[a];
                            }

                            //StrArray[0] のみ長さ補正
                            StrArray[0] = strLengthFitBack(StrArray[0],54);
                        }
                    }
                    else if(SelLinkList[Select] < 0){

                        if(  SelLinkComment.equals("shopItem")
                            || SelLinkComment.equals("catalogItem")
                            || SelLinkComment.equals("dungeonItem")
                            || SelLinkComment.equals("battleItem")){

                            StrArray = new String[1];
                            StrArray[0] = "";

                        }else{

                            StrArray[0] = strLengthFitBack("",54);
                        }
                    }
                    else if(Item.COMMENT.equals("")){

                        StrArray = new String[1];
                        StrArray[0] = "";

                    }else{

                        if(Item.COMMENT.indexOf("<br>") < 0)   StrArray[0] = Item.COMMENT;
                        else{
                            tmpStrAry = Item.COMMENT.split("<br>");
                            cycle  =tmpStrAry.length;
                            for(int a = 0; a < cycle && a<= 4; a++) StrArray[a] = tmpStrAry[a];
                        }

                        //StrArray[0] のみ長さ補正
                       StrArray[0] = strLengthFitBack(StrArray[0],54);
                    }
                }
                //鑑定するキャラクター名
                else if(SelLinkComment.equals("dungeonIdentify")){

                    int pNum = Gm.PARTY[Gm.getActiveParty()].getMember(SelLinkList[Select] / 100);

                    StrArray = new String[1];
                    StrArray[0] = strLengthFitBack(Gm.PC[pNum].getName(),54);
                }
                else{
                    StrArray = new String[1];
                    StrArray[0] = "";
                }

                lineWidth = fontMet.stringWidth(StrArray[0]);

                //横位置の決定
                tmpInt = 0;

                if     (SelLinkComment.equals("createAlignment"))tmpInt = 265;
                else if(SelLinkComment.startsWith("create"))     tmpInt = 200;
                else if(SelLinkComment.startsWith("classSelect"))tmpInt = 20;
                else if(SelLinkComment.startsWith("changeClassSelect"))tmpInt = 20;
                else if(SelLinkComment.startsWith("inn"))        tmpInt = 80;

                if(tmpInt > 0)lX = tmpInt * scaleX;
                else          lX = (point1 - lineWidth) / 2 +  MainWin[0] * scaleX;

                //縦位置（行）の決定
                double lineNo;
                if     (SelLinkComment.equals("haveMoney"))              lineNo = 13;
                else if(SelLinkComment.startsWith("create"))             lineNo = 4;
                else if(SelLinkComment.startsWith("classSelect"))        lineNo = 5;
                else if(SelLinkComment.startsWith("changeClassSelect"))  lineNo = 5;
                else if(SelLinkComment.startsWith("inn"))                lineNo = 17;
                else if(SelLinkComment.equals("dungeonIdentify"))        lineNo = 19;
                else if(SelLinkComment.equals("shopItem")
                    || SelLinkComment.equals("catalogItem")
                    || SelLinkComment.equals("dungeonItem")
                    || SelLinkComment.equals("battleItem")
                    || LinkComment.startsWith("item")

                    ){
                    lineNo = 16.5;
                }
                else                                                     lineNo = 0;

                //表示位置のy
                if(StrArray[0].equals("") == false){

                    lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * lineNo;

                    //四角
                    rectPointX = lX - fontWidth * 2;
                    rectPointY = lY - fontHeight * 1.2;

                    lineWidthD = lineWidth + fontWidth * 2 * 2;
                    fontHeightD= fontHeight * 1.8 + fontUHeight * (StrArray.length - 1);

                    //背景を黒で塗る
                    Bg.setColor(Color.black);
                    Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                    Bg.setColor(Color.white);

                    //枠線
                    Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                    Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                    //文字色（転職できないクラスはグレー）
                    if(SelLinkComment.equals("changeClassSelect") == true){

                        PcModel selPc = Gm.PC[Gm.TOWN.getValue("selPc")];

                        //このクラスが転職できるかどうかも調べる
                        if(    selPc.changeClassCheck(SelLinkList[Select]) == true
                            && selPc.getValue("pcClass") != SelLinkList[Select])  Bg.setColor(Color.white);
                        else                                                    Bg.setColor(Color.gray);
                    }
                    else                                                        Bg.setColor(Color.white);
                    //本番表示
                    int cycle = StrArray.length;

                    for(int a = 0; a < cycle; a++){
                        Bg.drawString(StrArray[a],(int)lX, (int)lY + fontUHeight * a);
                    }

                }

                //表示した内容を渡しておく
                if(   SelLinkComment.startsWith("dungeon")){
                    Gm.DUNGEON.setSelLinkComment(StrArray)  ;
                }else if(SelLinkComment.matches(   "shopItem|inn") == true)Gm.TOWN.setSelLinkComment(StrArray);
            }

            //選択表示ウィンドウ位置の表示
            //モンスター選択だけは先に処理してしまう
            if(MonsterSelect > 0){

                int tmpInt = fontMet.stringWidth(SelectElement[0]);
                double lX = (point1 - tmpInt) / 2 +  MainWin[0] * scaleX;
                double lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * -2;

                //四角
                double rectPointX = lX - fontWidth * 2;
                double rectPointY = lY - fontHeight * 1.2;

                double lineWidthD = tmpInt + fontWidth * 2 * 2;
                double fontHeightD= fontHeight * 1.8 + fontUHeight * 3;  //3に固定

                //背景を黒で塗る
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                Bg.setColor(Color.white);

                //枠線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                //選択（セレクト固定バージョン）
                Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));

                Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * Select, tmpInt + fontWidth * 2, fontHeight));

                //MonsterSelectが2なら3番目以降はグレー表示
                for(int a = 0; a < SelectElement.length; a++){

                    if(MonsterSelect == 2 && a > 1) Bg.setColor(Color.gray);
                    else                             Bg.setColor(Color.white);
                    Bg.drawString(SelectElement[a], (int)lX, (int)lY + fontUHeight * a);
                }
            }
            else if(SelectMode.equals("") == false){

                boolean rpClassFlag = false;
                if(Gm.TOWN.modeGet().equals("changeClassSelect") == true) rpClassFlag = true;

                //最大値と最大位置
                int stringLengthMax = strCount(SelectElement[0]);
                int stringLengthMaxIndex = 0;

                for(int a=1; a < SelectElement.length ; a++){
                    int stringLength = strCount(SelectElement[a]);
                    if(stringLengthMax < stringLength){
                        stringLengthMax = stringLength;
                        stringLengthMaxIndex = a;
                    }
                }

                //文字の横幅
                int stringLength = fontMet.stringWidth(SelectElement[stringLengthMaxIndex]);

                //文字列のある場所
                double lX;

                if(SelectAlign.equals("center"))lX = (point1 - stringLength) / 2 +  MainWin[0] * scaleX;
                else lX = Integer.parseInt(SelectAlign) * scaleX;

                double lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * SelectLine;

                //四角
                double rectPointX = lX - fontWidth * 2;
                double rectPointY = lY - fontHeight * 1.2;

                double lineWidthD = stringLength + fontWidth * 2 * 2;
                double fontHeightD= fontHeight * 1.8 + fontUHeight * (SelectFrame - 1);

                //背景を黒で塗る
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                Bg.setColor(Color.white);

                //枠線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                //選択（セレクト変化バージョン）
                Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));

                Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * Select2, stringLength + fontWidth * 2, fontHeight));


                //文字の白塗り
                Bg.setColor(Color.white);

                //選択フレームでのループ
                int indexTmp = SelectF;

                //最大数設定
                int selectLimitTmp = SelectLimit;
                if(selectLimitTmp == 0) selectLimitTmp = SelectElement.length;

                for(int a = 0; a < selectLimitTmp; a++){

                    if(indexTmp >= SelectElement.length){
                        if(SelectLoop == false) break;
                        else indexTmp = 0;
                    }
                    if(rpClassFlag == true && Gm.TOWN.modeGet().equals("changeClassSelect") == true){

                        PcModel selPc = Gm.PC[Gm.TOWN.getValue("selPc")];

                        if(    selPc.changeClassCheck(Gm.TOWN.getValue("sortData",a)) == true
                            && selPc.getValue("pcClass") != Gm.TOWN.getValue("sortData",a))  Bg.setColor(Color.white);
                        else                                                            Bg.setColor(Color.gray);
                    }

                    //選択
                    Bg.drawString(SelectElement[indexTmp], (int)lX, (int)lY + fontUHeight * a);
                    //インクリメント
                    indexTmp++;
                }

            }

            //---------------------------------------------------------------------
            //メッセージ
            //---------------------------------------------------------------------
            if(Message.equals("") == false){

                //位置計算用の基準文字列
                String tmpStr2 = "abcdefghijabcdefghijabcdefghijabcdef";

                Bg.setColor(Color.white);

                //x座標を設定しておく
                double lX = (point1 - fontMet.stringWidth(tmpStr2)) / 2 +  MainWin[0] * scaleX;
                double lY = point2 *0.15 + MainWin[1] *scaleY + fontUHeight * MessageLine;

                double rectPointX = (MainWin[0] + (fontWidth / 4)) * scaleX;
                double rectPointY = lY - fontHeight * 1.2;

                double lineWidthD = (MainWin[4] - (fontWidth / 2)) * scaleX;
                double fontHeightD= fontHeight * 1.8 + fontUHeight * (MList.size() - 1);

                //背景を黒で塗る
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                Bg.setColor(Color.white);

                //枠線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                //本番文字
                int tmpInt = MList.size();
                for(int a = 0; a < tmpInt; a++) Bg.drawString(MList.get(a), (int)lX, (int)lY + fontUHeight * a);

                //文字生成後、選択肢がある場合は作っておく
                if(MSelectMode.equals("") == false && NextMessage.equals("")){

                    //最大値と最大位置
                    int stringLengthMax = strCount(MSelectElement[0]);
                    int stringLengthMaxIndex = 0;

                    for(int a=1; a < MSelectElement.length; a++){
                        int stringLength = strCount(MSelectElement[a]);

                        if(stringLengthMax < stringLength){
                            stringLengthMax = stringLength;
                            stringLengthMaxIndex = a;
                        }
                    }
                    //文字の横幅、x座標が決まる
                    int stringLength = fontMet.stringWidth(MSelectElement[stringLengthMaxIndex]);

                    lX = MainWin[2] * scaleX - (stringLength + fontWidth * 5);
                    lY = lY + fontUHeight * (tmpInt + 0.7);

                    //四角
                    rectPointX = lX - fontWidth * 2;
                    rectPointY = lY - fontHeight * 1.2;

                    lineWidthD = stringLength + fontWidth * 2 * 2;
                    fontHeightD= fontHeight * 1.8 + fontUHeight * (MSelectElement.length - 1);

                    //背景を黒で塗る
                    Bg.setColor(Color.black);
                    Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                    Bg.setColor(Color.white);

                    //枠線
                    Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                    Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                    //選択ポジション
                    Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                    Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * MSelect, stringLength + fontWidth * 2, fontHeight));

                    //文字の白塗り
                    Bg.setColor(Color.white);

                    //選択肢
                    tmpInt = MSelectElement.length;

                    for(int a=0; a < tmpInt; a++){
                        Bg.drawString(MSelectElement[a], (int)lX, (int)lY + fontUHeight * a);
                    }
                }
            }

            //---------------------------------------------------------------------
            //AlineText (中央選択肢なし単体テキスト出力)
            //1行背景付き
            //---------------------------------------------------------------------
            if(ALine.equals("") == false){

                String tmpStr3 = ALine;

                Bg.setColor(Color.white);

                //x座標を設定しておく
                int tmpInt = fontMet.stringWidth(tmpStr3);
                double lX = (point1 - tmpInt) / 2 +  MainWin[0] * scaleX;
                double lY = point2 * 0.4 +  MainWin[1] * scaleY;

                //四角
                double rectPointX = lX - fontWidth * 3;
                double rectPointY = lY - fontHeight * 1.2;

                double lineWidthD = tmpInt + fontWidth * 3 * 2;
                double fontHeightD= fontHeight * 1.8;

                //背景を黒で塗る
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                Bg.setColor(Color.white);

                //枠線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                //本番文字
                Bg.drawString(tmpStr3,(int)lX,(int)lY);
            }


            //---------------------------------------------------------------------
            //TOP側テキスト
            //---------------------------------------------------------------------
            if(TextTopNum >= 0){
                for(int a = 0; a <= TextTopNum; a++){
                    //分解
                    String[] StrArray = TextTop[a].split("<br>");
                    //最大値と最大位置
                    int stringLengthMax = strCount(StrArray[0]);
                    int stringLengthMaxIndex = 0;

                    for(int b=1; b < StrArray.length; b++){
                        int stringLength = strCount(StrArray[b]);

                        if(stringLengthMax < stringLength){
                            stringLengthMax = stringLength;
                            stringLengthMaxIndex = b;
                        }
                    }

                    //文字の横幅
                    int lineWidth = fontMet.stringWidth(StrArray[stringLengthMaxIndex]);

                    //文字列のある場所
                    double lX;
                    if(TextTopAlign[a].equals("center"))lX = (point1 - lineWidth) / 2 +  MainWin[0] * scaleX;
                    else lX = Integer.parseInt(TextTopAlign[a]) * scaleX;

                    //文字高さ
                    double lY = MainWin[1] * scaleY + fontHeight * 2  + fontUHeight * TextTopLine[a];

                    //四角
                    double rectPointX = lX - fontWidth * 2;
                    double rectPointY = lY - fontHeight * 1.2;

                    double lineWidthD = lineWidth + fontWidth * 2 * 2;
                    double fontHeightD= fontHeight * 1.8 + fontUHeight * (StrArray.length - 1);

                    //背景を黒で塗る
                    Bg.setColor(Color.black);
                    Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                    Bg.setColor(Color.white);

                    //枠線
                    Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                    Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                    //選択肢があるかどうか
                    if(TextTopSel[a] >=0){
                        Bg.setColor(new Color(Gm.StatusColor[0],Gm.StatusColor[1],Gm.StatusColor[2]));
                        Bg.fill(new Rectangle2D.Double(lX - fontWidth, lY - fontHeight * 0.75 + fontUHeight * TextTopSel[a], lineWidth + fontWidth * 2, fontHeight));
                    }

                    //文字の白塗り
                    Bg.setColor(Color.white);

                    for(int b = 0; b < StrArray.length; b++)  Bg.drawString(StrArray[b],(int)lX, (int)lY + fontUHeight * b);

                    //ステータス用アイコン
                    if(ReadStatusImage != null){
                        //画像サイズ
                        double imageSizeW = ReadStatusImage.getWidth();
                        double imageSizeH = ReadStatusImage.getHeight();

                        //比率（60×60に合わせる）
                        double rateX = 60.0 / imageSizeW;
                        double rateY = 60.0 / imageSizeH;

                        //ここでアフィン変換
                        AffineTransform affTrans = new AffineTransform();
                        affTrans.setToScale(rateX * scaleX,rateY * scaleY);
                        affTrans.translate((rectPointX / scaleX + 12.0) / rateX,38.0 / rateY);

                        Bg.drawImage(ReadStatusImage,affTrans,this);

                        //それに囲い込み線
                        double tmpX = (rectPointX / scaleX + 12.0) * scaleX - frameStroke + frameStroke / 3.0f + 1;
                        double tmpY = 38.0 * scaleY - frameStroke + frameStroke / 3.0f + 1;

                        double tmpW = 60.0 * scaleX + frameStroke * 2 - frameStroke / 3.0f * 2 - 2;
                        double tmpH = tmpW;

                        Bg.setColor(Color.white);
                        Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                        Bg.draw(new RoundRectangle2D.Double(tmpX,tmpY,tmpW,tmpH,frameStroke,frameStroke));
                    }
                }
            }


            //---------------------------------------------------------------------
            //キャラクター作成時の種族説明
            //---------------------------------------------------------------------
            if(SelLinkComment.equals("createRace")){

                String[] tmpSAry;
                int      stringLength;
                if(Gm.RACE_COMMENT[SelLinkList[Select]].equals("") == true || Gm.HELP_COMMENT == false){

                    tmpSAry = new String[1];
                    tmpSAry[0] = "";

                }else{

                    if(Gm.RACE_COMMENT[SelLinkList[Select]].indexOf("<br>") > -1)  tmpSAry = Gm.RACE_COMMENT[SelLinkList[Select]].split("<br>");
                    else{
                        tmpSAry = new String[1];
                        tmpSAry[0] = Gm.RACE_COMMENT[SelLinkList[Select]];
                    }
                    tmpSAry[0] = strLengthFitBack(tmpSAry[0],28);

                }
                stringLength = fontMet.stringWidth(tmpSAry[0]);

                double lX =  40 * scaleX;
                double lY;

                if(Select < 6)  lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * 11;
                else            lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * -1;

                //文字の描画

                if(tmpSAry[0].equals("") == false){

                    //四角
                    double rectPointX = lX - fontWidth * 2;
                    double rectPointY = lY - fontHeight * 1.2;

                    double lineWidthD = stringLength + fontWidth * 2 * 2;
                    double fontHeightD= fontHeight * 1.8 + fontUHeight * (tmpSAry.length - 1);

                    //背景を黒で塗る
                    Bg.setColor(Color.black);
                    Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                    Bg.setColor(Color.white);

                    //枠線
                    Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                    Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                    //文字の白塗り
                    Bg.setColor(Color.white);

                    int tmpInt = tmpSAry.length;

                    for(int a = 0; a < tmpInt; a++) Bg.drawString(tmpSAry[a],(int)lX, (int)lY + fontUHeight * a);
                }
            }
            //---------------------------------------------------------------------
            //ウィンドウなしテキスト
            //文字列は「本文<>整列<>行」の形式
            //---------------------------------------------------------------------
            if(NoFrameTextNum >= 0){

                int lineH = 0;

                double lX = (sizeNow - fontWidth * 60) / 2;

                if(lX < 0) lX = 0;
                //縦位置
                double lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * -4;

                Bg.setColor(Color.white);

                for(int a = 0; a <= NoFrameTextNum; a++){

                    //分解
                    String[] StrArray = NoFrameText[a].split("<>");

                    //60文字
                    StrArray[0] = strAlignFit(StrArray[0],StrArray[1],60);
                    lineH =Integer.parseInt(StrArray[2]);
                    StrArray = StrArray[0].split("<br>");
                    //本番文字
                    int cycle = StrArray.length;
                    for(int b = 0; b < cycle; b++)  Bg.drawString(StrArray[b],(int)lX, (int)lY + fontUHeight * (lineH + b) );
                }
            }

            //---------------------------------------------------------------------
            //CGイベントを表示する。
            //幅はEventCgW、高さ100で横中央に表示
            //---------------------------------------------------------------------
            if(ReadEventImage != null){

                //画像サイズ
                double imageSizeW = ReadEventImage.getWidth();
                double imageSizeH = ReadEventImage.getHeight();

                //比率
                double rateX = EventCgW / imageSizeW;
                double rateY = 100.0 / imageSizeH;

                //横位置
                double imageSizeX = (300 - EventCgW) / 2;
                //ここでアフィン変換
                AffineTransform affTrans = new AffineTransform();
                affTrans.setToScale(rateX * scaleX,rateY * scaleY);
                affTrans.translate(imageSizeX / rateX,38.0 / rateY);

                Bg.drawImage(ReadEventImage,affTrans,this);

            }

            //マウス操作用の区切り線
            if(Gm.MouseOperation == true && Gm.MouseRuledLine == true){

                Bg.setColor(new Color(255,0,255,60));

                float[] Pattern={(float)(10.0 * scaleX),(float)(3.0 * scaleX)};

                Bg.setStroke(new BasicStroke(strokeRate * 2.0f, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL, 10.0f, Pattern, 0.0f));

                Bg.draw(new Line2D.Double(0.0,20 * scaleY,100 * scaleX,20 * scaleY));
                Bg.draw(new Line2D.Double(200 * scaleX,20 * scaleY,300 * scaleX,20 * scaleY));
                Bg.draw(new Line2D.Double(0.0,100 * scaleY,300 * scaleX,100 * scaleY));
                Bg.draw(new Line2D.Double(0.0,200 * scaleY,300 * scaleX,200 * scaleY));
                Bg.draw(new Line2D.Double(0.0,270 * scaleY,100 * scaleX,270 * scaleY));
                Bg.draw(new Line2D.Double(200 * scaleX,270 * scaleY,300 * scaleX,270 * scaleY));

                Bg.draw(new Line2D.Double(100 * scaleX,0.0,100 * scaleX,300 * scaleY));
                Bg.draw(new Line2D.Double(200 * scaleX,0.0,200 * scaleX,300 * scaleY));

                Bg.draw(new Line2D.Double(250 * scaleX,0.0,250 * scaleX,20 * scaleY));
            }

            if(Gm.KeyTest == true){

                String tmpStr2 = KeyTestText;

                //x座標を設定しておく
                int tmpInt = fontMet.stringWidth(tmpStr2);
                double lX = (point1 -  tmpInt) / 2 +  MainWin[0] * scaleX;
                double lY = MainWin[1] * scaleY + fontHeight * 2 + fontUHeight * 8;

                double rectPointX = lX - fontWidth * 2;
                double rectPointY = lY - fontHeight * 1.2;

                double lineWidthD = tmpInt + fontWidth * 2 * 2;
                double fontHeightD= fontHeight * 1.8;

                //背景を黒で塗る
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double(rectPointX,rectPointY,lineWidthD,fontHeightD));

                Bg.setColor(Color.white);

                //枠線
                Bg.setStroke(new BasicStroke(frameStroke,BasicStroke.CAP_BUTT,BasicStroke.JOIN_BEVEL));
                Bg.draw(new RoundRectangle2D.Double((rectPointX + frameStroke), (rectPointY + frameStroke), lineWidthD - (frameStroke * 2), fontHeightD - (frameStroke * 2), frameStroke, frameStroke));

                //本番描画
                Bg.setColor(Color.white);
                Bg.drawString(tmpStr2,(int)lX,(int)lY);
            }

        }//end of bgRepaint

        g2.fill(new Rectangle2D.Double(0,0,size.width,size.height));

        g2.drawImage(HiddenImage,repairX,repairY,this);

    }//end of paintComponent

}//end of class
