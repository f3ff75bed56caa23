package classFile;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import javax.swing.JPanel;

// メインパネルクラス
//********************************************************************************

public class MainPanel extends JPanel implements ActionListener,
                                                 MouseMotionListener
{
	private GameMode Gm;        // ゲームモード

    private boolean Alias = true;               // 描画時にアンチエイリアスを使用するかどうか
    private boolean TextAlias = false;          // 描画時に文字にアンチエイリアスを使用するかどうか
    private boolean Rendering = false;          // 描画時に高品位モードを使用するかどうか

    private boolean[] CgTransparent;            // 画像を透明処理にするかどうか
    private boolean[] CgView;                   // 画像を表示する/しない

    private int[] CgX,CgY;                      // 画像表示位置(左上が原点)
    private int[] CgXT,CgYT;                    // 画像サイズ

    private int[] FontWidthAry;                 // フォントサイズに対する文字の幅サイズの数値を保持する配列
    private int[] FontHeightAry;                // フォントサイズに対する文字の高さサイズの数値を保持する配列

    private int[] MozaicImage;                  // モザイク

    private int[][][] ReadImageAlpha;           // 画像の透過色を格納する配列変数

    private double MainWinWidth;                // MainWinの幅
    private double MainWinHeight;               // MainWinの高さ

    private double[] MainWin = new double[6];   // メインウィンドウ枠

    private double[][] ViewFr = new double[8][6]; // 風景・床面などの表示枠の座標とサイズ
                                                // (|0|1|2|3|4|5|) → |座標X|座標Y|座標X2|座標Y2|サイズX|サイズY|

    private double[][] DunFr = new double[8][6];  // ダンジョン表示枠(ViewFrと同じ並び)

    private double[][] GroundFrX = new double[10][4], // 床面表示頂点枠格納・屋根の表示頂点枠格納
                       GroundFrY = new double[10][4], // 各枠4頂点のX座標・Y座標
                       RoofFrX   = new double[10][4],
                       RoofFrY   = new double[10][4],

                       DoorFrX   = new double[26][4],// 扉表示頂点枠格納・X、Y
                       DoorFrY   = new double[26][4];

    private String[] ReadImageName;             // 読み込まれる画像名を保持
    private BufferedImage[] ReadImage;          // イメージ画像格納変数
    private BufferedImage[] DungeonImage;       // テクスチャイメージ画像格納変数

    ///////////////////////////////////////////////////////////////////


	// 本クラスのコンストラクタ(初期化を行う)
	// ---------------------------------------------------------------
	MainPanel(GameMode gm,boolean al,boolean Tal,boolean Ren)
    {
    	Gm = gm;                     // 本クラスを使用するパネルへ

        if(al== false) Alias = false;          // アンチエイリアスモードを無効
        if(Tal== true) TextAlias = true;       // 文字のアンチエイリアスモードを有効
        if(Ren== true) Rendering = true;       // 高品位モードを有効

        this.cursorSet("default");            // マウスカーソルを初期化する
        this.addMouseMotionListener(this);    // モーションリスナーを登録

        // 画像を格納する変数の初期化
        //-----------------------------------------------------------------------------
        ReadImageName = new String[6];
        ReadImage     = new BufferedImage[6];
        ReadImageAlpha= new int[6][][];               // 透過処理格納配列変数初期化

        CgX  = new int[6];          CgY  = new int[6];
        CgXT = new int[6];          CgYT = new int[6];

        CgTransparent = new boolean[6];

        MozaicImage= new int[6];

        CgView = new boolean[6];

        int i=0,len = ReadImage.length;
        for(i=0;i<len;i++)         // ReadImage.lengthまで同じ初期化
        {
            ReadImageName[i] = "";
            ReadImage[i] = null;
            CgX[i]  = 0;            CgY[i] = 0;
            CgXT[i] = 0;            CgYT[i]= 0;
            CgTransparent[i] = false;
            CgView[i] = true;
        }

        DungeonImage = new BufferedImage[30];

        // 各枠の初期化
        //-----------------------------------------------------------------------------

        MainWinWidth = 300; MainWinHeight = 300;

        i = 0;                           // フォントサイズ4〜72(2刻み)の数を数える
        for(int ii=4; ii<=72; ii+=2) i++;

        FontWidthAry = new int[i];          // フォントサイズを表す数値を格納する配列を作成
        FontHeightAry = new int[i];

        for(i=0;i<FontWidthAry.length;i++)
        {
            FontWidthAry[i] = 0;
            FontHeightAry[i]= 0;
        }

        MainWin[0] = 40;                    // メインウィンドウの枠を作成
        MainWin[1] = 15;
        MainWin[2] = 260;
        MainWin[3] = 225;
        MainWin[4] = MainWin[2]-MainWin[0];
        MainWin[5] = MainWin[3]-MainWin[1];

        ViewFr[0][0] = MainWin[0]+(MainWin[4]/24.0);        // 表示枠0
        ViewFr[0][1] = MainWin[1];
        ViewFr[0][2] = MainWin[2]-(MainWin[4]/24.0);
        ViewFr[0][3] = MainWin[3];
        ViewFr[0][4] = ViewFr[0][2]-ViewFr[0][0];
        ViewFr[0][5] = ViewFr[0][3]-ViewFr[0][1];

        ViewFr[1][0] = MainWin[0];                // 表示枠1
        ViewFr[1][1] = MainWin[1]+(MainWin[5]/3.15);
        ViewFr[1][2] = MainWin[2];
        ViewFr[1][3] = MainWin[3]-(MainWin[5]/3.15);
        ViewFr[1][4] = ViewFr[1][2]-ViewFr[1][0];
        ViewFr[1][5] = ViewFr[1][3]-ViewFr[1][1];

        ViewFr[2][0] = MainWin[0];                // 表示枠2
        ViewFr[2][1] = MainWin[1]-(MainWin[5]/24.0);
        ViewFr[2][2] = MainWin[2];
        ViewFr[2][3] = MainWin[3]+(MainWin[5]/24.0);
        ViewFr[2][4] = ViewFr[2][2]-ViewFr[2][0];
        ViewFr[2][5] = ViewFr[2][3]-ViewFr[2][1];

        ViewFr[3][0] = MainWin[0]-(MainWin[4]/9.0);        // 表示枠3
        ViewFr[3][1] = MainWin[1]-(MainWin[5]/6.0);
        ViewFr[3][2] = MainWin[2]+(MainWin[4]/9.0);
        ViewFr[3][3] = MainWin[3]+(MainWin[5]/6.0);
        ViewFr[3][4] = ViewFr[3][2]-ViewFr[3][0];
        ViewFr[3][5] = ViewFr[3][3]-ViewFr[3][1];

        ViewFr[4][0] = ViewFr[3][0]-ViewFr[3][4];        // 表示枠4(表示枠3の幅分左右に広げる)
        ViewFr[4][1] = ViewFr[3][1];;
        ViewFr[4][2] = ViewFr[3][2]+ViewFr[3][4];
        ViewFr[4][3] = ViewFr[3][3];
        ViewFr[4][4] = ViewFr[4][2]-ViewFr[4][0];
        ViewFr[4][5] = ViewFr[4][3]-ViewFr[4][1];

        // ダンジョン移動表示枠初期化

        DunFr[0][0] = ViewFr[0][0] + ViewFr[0][4]/9.2;        // ダンジョン表示枠0
        DunFr[0][1] = ViewFr[0][1] + ViewFr[0][5]/9.2;
        DunFr[0][2] = ViewFr[0][2] - ViewFr[0][4]/9.2;
        DunFr[0][3] = ViewFr[0][3] - ViewFr[0][5]/9.2;
        DunFr[0][4] = DunFr[0][2]-DunFr[0][0];
        DunFr[0][5] = DunFr[0][3]-DunFr[0][1];

        DunFr[1][0] = ViewFr[0][0]+(ViewFr[0][4]/3.6);        // ダンジョン表示枠1
        DunFr[1][1] = ViewFr[0][1]+(ViewFr[0][5]/3.6);
        DunFr[1][2] = ViewFr[0][2]-(ViewFr[0][4]/3.6);
        DunFr[1][3] = ViewFr[0][3]-(ViewFr[0][5]/3.6);
        DunFr[1][4] = DunFr[1][2]-DunFr[1][0];
        DunFr[1][5] = DunFr[1][3]-DunFr[1][1];

        DunFr[2][0] = ViewFr[0][0]+(ViewFr[0][4]/2.6);        // ダンジョン表示枠2
        DunFr[2][1] = ViewFr[0][1]+(ViewFr[0][5]/2.6);
        DunFr[2][2] = ViewFr[0][2]-(ViewFr[0][4]/2.6);
        DunFr[2][3] = ViewFr[0][3]-(ViewFr[0][5]/2.6);
        DunFr[2][4] = DunFr[2][2]-DunFr[2][0];
        DunFr[2][5] = DunFr[2][3]-DunFr[2][1];

        DunFr[3][0] = ViewFr[0][0]+(ViewFr[0][4]/2.25);        // ダンジョン表示枠3
        DunFr[3][1] = ViewFr[0][1]+(ViewFr[0][5]/2.25);
        DunFr[3][2] = ViewFr[0][2]-(ViewFr[0][4]/2.25);
        DunFr[3][3] = ViewFr[0][3]-(ViewFr[0][5]/2.25);
        DunFr[3][4] = DunFr[3][2]-DunFr[3][0];
        DunFr[3][5] = DunFr[3][3]-DunFr[3][1];

        DunFr[4][0] = DunFr[2][0]-DunFr[2][4];                // 表示枠2の左隣
        DunFr[4][1] = DunFr[2][1];
        DunFr[4][2] = DunFr[2][0];
        DunFr[4][3] = DunFr[2][3];
        DunFr[4][4] = DunFr[2][4];
        DunFr[4][5] = DunFr[2][5];

        DunFr[5][0] = DunFr[2][2];                            // 表示枠2の右隣
        DunFr[5][1] = DunFr[2][1];
        DunFr[5][2] = DunFr[2][2]+DunFr[2][4];
        DunFr[5][3] = DunFr[2][3];
        DunFr[5][4] = DunFr[2][4];
        DunFr[5][5] = DunFr[2][5];

        DunFr[6][0] = DunFr[3][0]-DunFr[3][4]*2;            // 表示枠3の1つ分空けた左隣
        DunFr[6][1] = DunFr[3][1];
        DunFr[6][2] = DunFr[3][0]-DunFr[3][4];
        DunFr[6][3] = DunFr[3][3];
        DunFr[6][4] = DunFr[3][4];
        DunFr[6][5] = DunFr[3][5];

        DunFr[7][0] = DunFr[3][2]+DunFr[3][4];            // 表示枠3の1つ分空けた右隣
        DunFr[7][1] = DunFr[3][1];
        DunFr[7][2] = DunFr[3][2]+DunFr[3][4]*2;
        DunFr[7][3] = DunFr[3][3];
        DunFr[7][4] = DunFr[3][4];
        DunFr[7][5] = DunFr[3][5];

        // (上のDunFrを元に作成する)扉枠X、Y(DoorFr)

        DoorFrX[0][0] = DunFr[1][0];        DoorFrY[0][0] = DunFr[1][1];    // 扉枠作成(枠0)
        DoorFrX[0][1] = DunFr[1][2];        DoorFrY[0][1] = DunFr[1][1];
        DoorFrX[0][2] = DunFr[1][2];        DoorFrY[0][2] = DunFr[0][3];
        DoorFrX[0][3] = DunFr[1][0];        DoorFrY[0][3] = DunFr[0][3];

        DoorFrX[1][0] = DunFr[2][0];        DoorFrY[1][0] = DunFr[2][1];    // 扉枠作成(枠1)
        DoorFrX[1][1] = DunFr[2][2];        DoorFrY[1][1] = DunFr[2][1];
        DoorFrX[1][2] = DunFr[2][2];        DoorFrY[1][2] = DunFr[1][3];
        DoorFrX[1][3] = DunFr[2][0];        DoorFrY[1][3] = DunFr[1][3];

        DoorFrX[2][0] = DunFr[3][0];        DoorFrY[2][0] = DunFr[3][1];    // 扉枠作成(枠2)
        DoorFrX[2][1] = DunFr[3][2];        DoorFrY[2][1] = DunFr[3][1];
        DoorFrX[2][2] = DunFr[3][2];        DoorFrY[2][2] = DunFr[2][3];
        DoorFrX[2][3] = DunFr[3][0];        DoorFrY[2][3] = DunFr[2][3];

        DoorFrX[3][0] = DunFr[3][0]+DunFr[3][4]/4;        DoorFrY[3][0] = DunFr[3][1]+DunFr[3][5]/4;  // 扉枠作成(枠3)
        DoorFrX[3][1] = DunFr[3][2]-DunFr[3][4]/4;        DoorFrY[3][1] = DoorFrY[3][0];
        DoorFrX[3][2] = DoorFrX[3][1];                                  DoorFrY[3][2] = DunFr[3][3];
        DoorFrX[3][3] = DoorFrX[3][0];                                  DoorFrY[3][3] = DoorFrY[3][2];

        DoorFrX[4][0] = MainWin[0];                                  // 側面扉枠左(枠4)
        DoorFrX[4][1] = DunFr[1][0]-(DunFr[2][0]-DunFr[1][0]);
        DoorFrX[4][2] = DoorFrX[4][1];
        DoorFrX[4][3] = DoorFrX[4][0];
        DoorFrY[4][0] = DunFr[4][1];
        DoorFrY[4][1] = DoorFrY[4][0];
        DoorFrY[4][2] = DunFr[1][3];
        DoorFrY[4][3] = DoorFrY[4][2];

        DoorFrX[5][0] = DunFr[1][2]+(DunFr[2][0]-DunFr[1][0]);        // 側面扉枠右(枠5)
        DoorFrX[5][1] = MainWin[2];
        DoorFrX[5][2] = DoorFrX[5][1];
        DoorFrX[5][3] = DoorFrX[5][0];
        DoorFrY[5][0] = DunFr[5][1];
        DoorFrY[5][1] = DoorFrY[5][0];
        DoorFrY[5][2] = DunFr[1][3];
        DoorFrY[5][3] = DoorFrY[5][2];

        DoorFrX[6][1] = DunFr[4][0]-(DunFr[3][0]-DunFr[2][0]);        // 側面扉枠左1(枠6)
        DoorFrX[6][0] = DoorFrX[6][1]-DunFr[6][4];
        DoorFrX[6][2] = DoorFrX[6][1];
        DoorFrX[6][3] = DoorFrX[6][0];
        DoorFrY[6][0] = DunFr[6][1];
        DoorFrY[6][1] = DoorFrY[6][0];
        DoorFrY[6][2] = DunFr[4][3];
        DoorFrY[6][3] = DoorFrY[6][2];

        DoorFrX[7][1] = DunFr[2][0]-(DunFr[3][0]-DunFr[2][0]);        // 側面扉枠左2(枠7)
        DoorFrX[7][0] = DoorFrX[7][1]-DunFr[6][4];
        DoorFrX[7][2] = DoorFrX[7][1];
        DoorFrX[7][3] = DoorFrX[7][0];
        DoorFrY[7][0] = DunFr[6][1];
        DoorFrY[7][1] = DoorFrY[7][0];
        DoorFrY[7][2] = DunFr[4][3];
        DoorFrY[7][3] = DoorFrY[7][2];

        DoorFrX[8][1] = DunFr[2][2]+(DunFr[3][0]-DunFr[2][0]);        // 側面扉枠右1(枠8)
        DoorFrX[8][0] = DoorFrX[8][1]+DunFr[6][4];
        DoorFrX[8][2] = DoorFrX[8][1];
        DoorFrX[8][3] = DoorFrX[8][0];
        DoorFrY[8][0] = DunFr[7][1];
        DoorFrY[8][1] = DoorFrY[8][0];
        DoorFrY[8][2] = DunFr[5][3];
        DoorFrY[8][3] = DoorFrY[8][2];

        DoorFrX[9][0] = DunFr[5][2]+(DunFr[3][0]-DunFr[2][0]);        // 側面扉枠右2(枠9)
        DoorFrX[9][1] = DoorFrX[9][0]+DunFr[6][4];
        DoorFrX[9][2] = DoorFrX[9][1];
        DoorFrX[9][3] = DoorFrX[9][0];
        DoorFrY[9][0] = DunFr[7][1];
        DoorFrY[9][1] = DoorFrY[9][0];
        DoorFrY[9][2] = DunFr[5][3];
        DoorFrY[9][3] = DoorFrY[9][2];

        DoorFrX[10][0] = DunFr[6][0]+(DoorFrX[3][0]-DunFr[3][0]);    // 扉枠作成(枠10)
        DoorFrX[10][1] = DunFr[6][2]-(DoorFrX[3][0]-DunFr[3][0]);;
        DoorFrX[10][2] = DoorFrX[10][1];
        DoorFrX[10][3] = DoorFrX[10][0];
        DoorFrY[10][0] = DoorFrY[3][0];
        DoorFrY[10][1] = DoorFrY[3][1];;
        DoorFrY[10][2] = DoorFrY[3][2];
        DoorFrY[10][3] = DoorFrY[3][3];

        DoorFrX[11][0] = DunFr[6][2]+(DoorFrX[3][0]-DunFr[3][0]);    // 扉枠作成(枠11)
        DoorFrX[11][1] = DunFr[3][0]-(DoorFrX[3][0]-DunFr[3][0]);
        DoorFrX[11][2] = DoorFrX[11][1];
        DoorFrX[11][3] = DoorFrX[11][0];
        DoorFrY[11][0] = DoorFrY[3][0];
        DoorFrY[11][1] = DoorFrY[3][1];;
        DoorFrY[11][2] = DoorFrY[3][2];
        DoorFrY[11][3] = DoorFrY[3][3];

        DoorFrX[12][0] = DunFr[3][2]+(DoorFrX[3][0]-DunFr[3][0]);    // 扉枠作成(枠12)
        DoorFrX[12][1] = DunFr[7][0]-(DoorFrX[3][0]-DunFr[3][0]);
        DoorFrX[12][2] = DoorFrX[12][1];
        DoorFrX[12][3] = DoorFrX[12][0];
        DoorFrY[12][0] = DoorFrY[3][0];
        DoorFrY[12][1] = DoorFrY[3][1];;
        DoorFrY[12][2] = DoorFrY[3][2];
        DoorFrY[12][3] = DoorFrY[3][3];

        DoorFrX[13][0] = DunFr[7][0]+(DoorFrX[3][0]-DunFr[3][0]);    // 扉枠作成(枠13)
        DoorFrX[13][1] = DunFr[7][2]-(DoorFrX[3][0]-DunFr[3][0]);
        DoorFrX[13][2] = DoorFrX[13][1];
        DoorFrX[13][3] = DoorFrX[13][0];
        DoorFrY[13][0] = DoorFrY[3][0];
        DoorFrY[13][1] = DoorFrY[3][1];;
        DoorFrY[13][2] = DoorFrY[3][2];
        DoorFrY[13][3] = DoorFrY[3][3];

        DoorFrX[14][0] = MainWin[0];                                    // 内部壁枠左(枠14)
        DoorFrX[14][1] = ViewFr[0][0]-1;
        DoorFrX[14][2] = DoorFrX[14][1];
        DoorFrX[14][3] = DoorFrX[14][0];

        DoorFrY[14][0] = DunFr[1][1]-(DunFr[1][1]-DunFr[0][1])/2.5;
        DoorFrY[14][1] = DunFr[1][1]-(DunFr[1][1]-DunFr[0][1])/4-1;
        DoorFrY[14][2] = MainWin[3];
        DoorFrY[14][3] = DoorFrY[14][2];

        DoorFrX[15][0] = ViewFr[0][2]+1;                                // 内部壁枠右(枠15)
        DoorFrX[15][1] = MainWin[2];
        DoorFrX[15][2] = DoorFrX[15][1];
        DoorFrX[15][3] = DoorFrX[15][0];

        DoorFrY[15][0] = DunFr[1][1]-(DunFr[1][1]-DunFr[0][1])/4-1;
        DoorFrY[15][1] = DunFr[1][1]-(DunFr[1][1]-DunFr[0][1])/2.5;
        DoorFrY[15][2] = MainWin[3];
        DoorFrY[15][3] = DoorFrY[15][2];

        DoorFrX[16][0] = DunFr[0][0]+DunFr[0][4]/12;        DoorFrY[16][0] = DunFr[0][3]-DunFr[0][5]/1.387;
        DoorFrX[16][1] = DunFr[0][0]+DunFr[0][4]/6.8;        DoorFrY[16][1] = DunFr[0][3]-DunFr[0][5]/1.457;        // 扉表示枠左(枠16)
        DoorFrX[16][2] = DoorFrX[16][1];                     DoorFrY[16][2] = DunFr[0][3]-DunFr[0][5]/6.65;
        DoorFrX[16][3] = DoorFrX[16][0];                     DoorFrY[16][3] = DunFr[0][3]-DunFr[0][5]/11.7;

        DoorFrX[17][0] = DunFr[0][2]-DunFr[0][4]/6.8;            DoorFrY[17][0] = DunFr[0][3]-DunFr[0][5]/1.457;
        DoorFrX[17][1] = DunFr[0][2]-DunFr[0][4]/12;            DoorFrY[17][1] = DunFr[0][3]-DunFr[0][5]/1.387;            // 扉表示枠右(枠17)
        DoorFrX[17][2] = DoorFrX[17][1];                         DoorFrY[17][2] = DunFr[0][3]-DunFr[0][5]/11.7;
        DoorFrX[17][3] = DoorFrX[17][0];                         DoorFrY[17][3] = DunFr[0][3]-DunFr[0][5]/6.65;

        DoorFrX[18][0] = DunFr[1][0]+DunFr[1][4]/10;        DoorFrY[18][0] = DunFr[1][3]-DunFr[1][5]/1.4;
        DoorFrX[18][1] = DunFr[1][0]+DunFr[1][4]/5.8;        DoorFrY[18][1] = DunFr[1][3]-DunFr[1][5]/1.48;        // 扉表示枠左(枠18)
        DoorFrX[18][2] = DoorFrX[18][1];                     DoorFrY[18][2] = DunFr[1][3]-DunFr[1][5]/5.7;
        DoorFrX[18][3] = DoorFrX[18][0];                     DoorFrY[18][3] = DunFr[1][3]-DunFr[1][5]/9.6;

        DoorFrX[19][0] = DunFr[1][2]-DunFr[1][4]/5.8;            DoorFrY[19][0] = DunFr[1][3]-DunFr[1][5]/1.48;
        DoorFrX[19][1] = DunFr[1][2]-DunFr[1][4]/10;            DoorFrY[19][1] = DunFr[1][3]-DunFr[1][5]/1.4;            // 扉表示枠右(枠19)
        DoorFrX[19][2] = DoorFrX[19][1];                         DoorFrY[19][2] = DunFr[1][3]-DunFr[1][5]/9.6;
        DoorFrX[19][3] = DoorFrX[19][0];                         DoorFrY[19][3] = DunFr[1][3]-DunFr[1][5]/5.7;

        DoorFrX[20][0] = DunFr[2][0]+DunFr[2][4]/10;        DoorFrY[20][0] = DunFr[2][3]-DunFr[2][5]/1.4;
        DoorFrX[20][1] = DunFr[2][0]+DunFr[2][4]/5.8;        DoorFrY[20][1] = DunFr[2][3]-DunFr[2][5]/1.48;        // 扉表示枠左(枠20)
        DoorFrX[20][2] = DoorFrX[20][1];                     DoorFrY[20][2] = DunFr[2][3]-DunFr[2][5]/5.7;
        DoorFrX[20][3] = DoorFrX[20][0];                     DoorFrY[20][3] = DunFr[2][3]-DunFr[2][5]/9.6;

        DoorFrX[21][0] = DunFr[2][2]-DunFr[2][4]/5.8;            DoorFrY[21][0] = DunFr[2][3]-DunFr[2][5]/1.48;
        DoorFrX[21][1] = DunFr[2][2]-DunFr[2][4]/10;            DoorFrY[21][1] = DunFr[2][3]-DunFr[2][5]/1.4;            // 扉表示枠右(枠21)
        DoorFrX[21][2] = DoorFrX[21][1];                         DoorFrY[21][2] = DunFr[2][3]-DunFr[2][5]/9.6;
        DoorFrX[21][3] = DoorFrX[21][0];                         DoorFrY[21][3] = DunFr[2][3]-DunFr[2][5]/5.7;

        DoorFrX[22][0] = MainWin[0];                            // 斜め(横面)扉枠左(枠22)
        DoorFrX[22][1] = MainWin[0]+(DunFr[4][0]-MainWin[0])/2.2;
        DoorFrX[22][2] = DoorFrX[22][1];
        DoorFrX[22][3] = DoorFrX[22][0];
        DoorFrY[22][0] = DunFr[4][1];
        DoorFrY[22][1] = DunFr[1][1]+DunFr[1][5]/3.55;
        DoorFrY[22][2] = DunFr[1][3]-DunFr[1][5]/6.2;
        DoorFrY[22][3] = ViewFr[1][3];


        DoorFrX[23][0] = MainWin[2]-(MainWin[2]-DunFr[5][2])/2.2;    // 斜め(横面)扉枠右(枠23)
        DoorFrX[23][1] = MainWin[2];
        DoorFrX[23][2] = DoorFrX[23][1];
        DoorFrX[23][3] = DoorFrX[23][0];
        DoorFrY[23][0] = DunFr[1][1]+DunFr[1][5]/3.55;
        DoorFrY[23][1] = DunFr[4][1];
        DoorFrY[23][2] = ViewFr[1][3];
        DoorFrY[23][3] = DunFr[1][3]-DunFr[1][5]/6.2;

        DoorFrX[24][0] = DunFr[4][0]+DunFr[4][4]/3.5;            // 斜め(横面)扉枠内側左(枠24)
        DoorFrX[24][1] = DunFr[4][0]+DunFr[4][4]/1.7;
        DoorFrX[24][2] = DoorFrX[24][1];
        DoorFrX[24][3] = DoorFrX[24][0];
        DoorFrY[24][0] = DunFr[4][3]-DunFr[4][5]/1.33;
        DoorFrY[24][1] = DunFr[4][3]-DunFr[4][5]/1.45;
        DoorFrY[24][2] = DunFr[4][3]-DunFr[4][5]/5;
        DoorFrY[24][3] = DunFr[4][3]-DunFr[4][5]/9.7;

        DoorFrX[25][0] = DunFr[5][2]-DunFr[4][4]/1.7;            // 斜め(横面)扉枠内側右(枠25)
        DoorFrX[25][1] = DunFr[5][2]-DunFr[4][4]/3.5;
        DoorFrX[25][2] = DoorFrX[25][1];
        DoorFrX[25][3] = DoorFrX[25][0];
        DoorFrY[25][0] = DunFr[4][3]-DunFr[4][5]/1.45;
        DoorFrY[25][1] = DunFr[4][3]-DunFr[4][5]/1.33;
        DoorFrY[25][2] = DunFr[4][3]-DunFr[4][5]/9.7;
        DoorFrY[25][3] = DunFr[4][3]-DunFr[4][5]/5;

        // 壁表示枠(ダンジョン表示枠を左右に1つ分広げた枠)

        ViewFr[5][0] = DunFr[0][0]-DunFr[0][4];                    // 表示枠5
        ViewFr[5][1] = DunFr[0][1];
        ViewFr[5][2] = DunFr[0][2]+DunFr[0][4];
        ViewFr[5][3] = DunFr[0][3];
        ViewFr[5][4] = ViewFr[5][2]-ViewFr[5][0];
        ViewFr[5][5] = DunFr[5][3]-DunFr[5][1];

        ViewFr[6][0] = DunFr[1][0]-DunFr[1][4];                    // 表示枠6
        ViewFr[6][1] = DunFr[1][1];
        ViewFr[6][2] = DunFr[1][2]+DunFr[1][4];
        ViewFr[6][3] = DunFr[1][3];
        ViewFr[6][4] = ViewFr[6][2]-ViewFr[6][0];
        ViewFr[6][5] = ViewFr[6][3]-ViewFr[6][1];

        ViewFr[7][0] = DunFr[4][0]-DunFr[4][4];                            // 表示枠7
        ViewFr[7][1] = DunFr[4][1];
        ViewFr[7][2] = DunFr[5][2]+DunFr[4][4];
        ViewFr[7][3] = DunFr[4][3];
        ViewFr[7][4] = ViewFr[7][2]-ViewFr[7][0];
        ViewFr[7][5] = ViewFr[7][3]-ViewFr[7][1];

        // 床面表示枠・天井表示枠(10種)
        // ---------------枠0---------------

        GroundFrX[0][0] = DunFr[0][0]+DunFr[0][4]/12;
        GroundFrX[0][1] = DunFr[0][2]-DunFr[0][4]/12;
        GroundFrX[0][2] = ViewFr[0][2]-ViewFr[0][4]/9;
        GroundFrX[0][3] = ViewFr[0][0]+ViewFr[0][4]/9;

        GroundFrY[0][0] = DunFr[0][3]+(ViewFr[0][3]-DunFr[0][3])/4;
        GroundFrY[0][1] = GroundFrY[0][0];
        GroundFrY[0][2] = ViewFr[0][3];
        GroundFrY[0][3] = GroundFrY[0][2];

        RoofFrX[0][0] = ViewFr[0][0]+ViewFr[0][4]/9;
        RoofFrX[0][1] = ViewFr[0][2]-ViewFr[0][4]/9;
        RoofFrX[0][2] = DunFr[0][2]-DunFr[0][4]/12;
        RoofFrX[0][3] = DunFr[0][0]+DunFr[0][4]/12;

        RoofFrY[0][0] = ViewFr[0][1];
        RoofFrY[0][1] = RoofFrY[0][0];
        RoofFrY[0][2] = DunFr[0][1]-(DunFr[0][1]-ViewFr[0][1])/4;
        RoofFrY[0][3] = RoofFrY[0][2];

        //---------------枠1---------------

        GroundFrX[1][0] = DunFr[1][0]+DunFr[1][4]/15;
        GroundFrX[1][1] = DunFr[1][2]-DunFr[1][4]/15;
        GroundFrX[1][2] = DunFr[0][2]-DunFr[0][4]/7;
        GroundFrX[1][3] = DunFr[0][0]+DunFr[0][4]/7;

        GroundFrY[1][0] = DunFr[1][3]+(DunFr[0][3]-DunFr[1][3])*2/12;
        GroundFrY[1][1] = GroundFrY[1][0];
        GroundFrY[1][2] = DunFr[1][3]+(DunFr[0][3]-DunFr[1][3]) *10/12;
        GroundFrY[1][3] = GroundFrY[1][2];

        RoofFrX[1][0] = DunFr[0][0]+DunFr[0][4]/7;
        RoofFrX[1][1] = DunFr[0][2]-DunFr[0][4]/7;
        RoofFrX[1][2] = DunFr[1][2]-DunFr[1][4]/15;
        RoofFrX[1][3] = DunFr[1][0]+DunFr[1][4]/15;

        RoofFrY[1][0] = DunFr[1][1]-(DunFr[1][1]-DunFr[0][1])*10/12;
        RoofFrY[1][1] = RoofFrY[1][0];
        RoofFrY[1][2] = DunFr[1][1]-(DunFr[1][1]-DunFr[0][1])*2/12;
        RoofFrY[1][3] = RoofFrY[1][2];


        //---------------枠2---------------

        GroundFrX[2][0] = DunFr[2][0]+DunFr[2][4]/15;

        GroundFrX[2][1] = DunFr[2][2]-DunFr[2][4]/15;

        GroundFrX[2][2] = DunFr[1][2]-DunFr[1][4]/7;

        GroundFrX[2][3] = DunFr[1][0]+DunFr[1][4]/7;

        GroundFrY[2][0] = DunFr[2][3]+(DunFr[1][3]-DunFr[2][3])*2/12;

        GroundFrY[2][1] = GroundFrY[2][0];

        GroundFrY[2][2] = DunFr[2][3]+(DunFr[1][3]-DunFr[2][3])*10/12;

        GroundFrY[2][3] = GroundFrY[2][2];

        RoofFrX[2][0] = DunFr[1][0]+DunFr[1][4]/7;

        RoofFrX[2][1] = DunFr[1][2]-DunFr[1][4]/7;

        RoofFrX[2][2] = DunFr[2][2]-DunFr[2][4]/15;

        RoofFrX[2][3] = DunFr[2][0]+DunFr[2][4]/15;

        RoofFrY[2][0] = DunFr[2][1]-(DunFr[2][1]-DunFr[1][1])*10/12;

        RoofFrY[2][1] = RoofFrY[2][0];

        RoofFrY[2][2] = DunFr[2][1]-(DunFr[2][1]-DunFr[1][1])*2/12;

        RoofFrY[2][3] = RoofFrY[2][2];

        //---------------枠3---------------

        GroundFrX[3][0] = DunFr[3][0]+DunFr[3][4]/15;

        GroundFrX[3][1] = DunFr[3][2]-DunFr[3][4]/15;

        GroundFrX[3][2] = DunFr[2][2]-DunFr[2][4]/7;

        GroundFrX[3][3] = DunFr[2][0]+DunFr[2][4]/7;

        GroundFrY[3][0] = DunFr[3][3]+(DunFr[2][3]-DunFr[3][3])*2/12;

        GroundFrY[3][1] = GroundFrY[3][0];

        GroundFrY[3][2] = DunFr[3][3]+(DunFr[2][3]-DunFr[3][3])*10/12;

        GroundFrY[3][3] = GroundFrY[3][2];

        RoofFrX[3][0] = DunFr[2][0]+DunFr[2][4]/7;

        RoofFrX[3][1] = DunFr[2][2]-DunFr[2][4]/7;

        RoofFrX[3][2] = DunFr[3][2]-DunFr[3][4]/15;

        RoofFrX[3][3] = DunFr[3][0]+DunFr[3][4]/15;

        RoofFrY[3][0] = DunFr[3][1]-(DunFr[3][1]-DunFr[2][1])*10/12;

        RoofFrY[3][1] = RoofFrY[3][0];

        RoofFrY[3][2] = DunFr[3][1]-(DunFr[3][1]-DunFr[2][1])*2/12;

        RoofFrY[3][3] = RoofFrY[3][2];

        //---------------枠4(左側面)---------------

        GroundFrX[4][0] = MainWin[0];
        GroundFrX[4][1] = MainWin[0]+(DunFr[1][0]-MainWin[0])/1.3;
        GroundFrX[4][2] = MainWin[0]+(DunFr[1][0]-MainWin[0])/2.8;
        GroundFrX[4][3] = GroundFrX[4][0];

        GroundFrY[4][0] = DunFr[1][3]+(DunFr[0][3]-DunFr[1][3])*2/12;
        GroundFrY[4][1] = GroundFrY[4][0];
        GroundFrY[4][2] = DunFr[1][3]+(DunFr[0][3]-DunFr[1][3])*10/12;
        GroundFrY[4][3] = GroundFrY[4][2];

        RoofFrX[4][0] = MainWin[0];
        RoofFrX[4][1] = MainWin[0]+(DunFr[1][0]-MainWin[0])/2.8;
        RoofFrX[4][2] = MainWin[0]+(DunFr[1][0]-MainWin[0])/1.3;
        RoofFrX[4][3] = RoofFrX[4][0];

        RoofFrY[4][0] = DunFr[1][1]-(DunFr[1][1]-DunFr[0][1])*10/12;
        RoofFrY[4][1] = RoofFrY[4][0];
        RoofFrY[4][2] = DunFr[1][1]-(DunFr[1][1]-DunFr[0][1])*2/12;
        RoofFrY[4][3] = RoofFrY[4][2];

        //---------------枠5(右側面)---------------

        GroundFrX[5][0] = MainWin[2]-(MainWin[2]-DunFr[1][2])/1.3;
        GroundFrX[5][1] = MainWin[2];
        GroundFrX[5][2] = GroundFrX[5][1];
        GroundFrX[5][3] = MainWin[2]-(MainWin[2]-DunFr[1][2])/2.8;

        GroundFrY[5][0] = DunFr[1][3]+(DunFr[0][3]-DunFr[1][3])*2/12;
        GroundFrY[5][1] = GroundFrY[5][0];
        GroundFrY[5][2] = DunFr[1][3]+(DunFr[0][3]-DunFr[1][3])*10/12;
        GroundFrY[5][3] = GroundFrY[5][2];

        RoofFrX[5][0] = MainWin[2]-(MainWin[2]-DunFr[1][2])/2.8;
        RoofFrX[5][1] = MainWin[2];
        RoofFrX[5][2] = GroundFrX[5][1];
        RoofFrX[5][3] = MainWin[2]-(MainWin[2]-DunFr[1][2])/1.3;

        RoofFrY[5][0] = DunFr[1][1]-(DunFr[1][1]-DunFr[0][1])*10/12;
        RoofFrY[5][1] = RoofFrY[5][0];
        RoofFrY[5][2] = DunFr[1][1]-(DunFr[1][1]-DunFr[0][1])*2/12;
        RoofFrY[5][3] = RoofFrY[5][2];

        //---------------枠6(左側面)---------------

        GroundFrX[6][0] = MainWin[0]+(DunFr[2][0]-MainWin[0])/2.1;
        GroundFrX[6][1] = MainWin[0]+(DunFr[2][0]-MainWin[0])/1.1;
        GroundFrX[6][2] = MainWin[0]+(DunFr[2][0]-MainWin[0])/1.41;
        GroundFrX[6][3] = MainWin[0]+(DunFr[2][0]-MainWin[0])/25;

        GroundFrY[6][0] = DunFr[2][3]+(DunFr[1][3]-DunFr[2][3])*2/12;
        GroundFrY[6][1] = GroundFrY[6][0];
        GroundFrY[6][2] = DunFr[2][3]+(DunFr[1][3]-DunFr[2][3])*10/12;
        GroundFrY[6][3] = GroundFrY[6][2];

        RoofFrX[6][0] = MainWin[0]+(DunFr[2][0]-MainWin[0])/25;
        RoofFrX[6][1] = MainWin[0]+(DunFr[2][0]-MainWin[0])/1.41;
        RoofFrX[6][2] = MainWin[0]+(DunFr[2][0]-MainWin[0])/1.1;
        RoofFrX[6][3] = MainWin[0]+(DunFr[2][0]-MainWin[0])/2.1;

        RoofFrY[6][0] = DunFr[2][1]-(DunFr[2][1]-DunFr[1][1])*10/12;
        RoofFrY[6][1] = RoofFrY[6][0];
        RoofFrY[6][2] = DunFr[2][1]-(DunFr[2][1]-DunFr[1][1])*2/12;
        RoofFrY[6][3] = RoofFrY[6][2];

        //---------------枠7(右側面)---------------

        GroundFrX[7][0] = MainWin[2]-(MainWin[2]-DunFr[2][2])/1.1;
        GroundFrX[7][1] = MainWin[2]-(MainWin[2]-DunFr[2][2])/2.1;
        GroundFrX[7][2] = MainWin[2]-(MainWin[2]-DunFr[2][2])/25;
        GroundFrX[7][3] = MainWin[2]-(MainWin[2]-DunFr[2][2])/1.41;

        GroundFrY[7][0] = DunFr[2][3]+(DunFr[1][3]-DunFr[2][3])*2/12;
        GroundFrY[7][1] = GroundFrY[7][0];
        GroundFrY[7][2] = DunFr[2][3]+(DunFr[1][3]-DunFr[2][3])*10/12;
        GroundFrY[7][3] = GroundFrY[7][2];

        RoofFrX[7][0] = MainWin[2]-(MainWin[2]-DunFr[2][2])/1.41;
        RoofFrX[7][1] = MainWin[2]-(MainWin[2]-DunFr[2][2])/25;
        RoofFrX[7][2] = MainWin[2]-(MainWin[2]-DunFr[2][2])/2.1;
        RoofFrX[7][3] = MainWin[2]-(MainWin[2]-DunFr[2][2])/1.1;

        RoofFrY[7][0] = DunFr[2][1]-(DunFr[2][1]-DunFr[1][1])*10/12;
        RoofFrY[7][1] = RoofFrY[7][0];
        RoofFrY[7][2] = DunFr[2][1]-(DunFr[2][1]-DunFr[1][1])*2/12;
        RoofFrY[7][3] = RoofFrY[7][2];

        //---------------枠8(左側面)---------------

        GroundFrX[8][0] = DunFr[6][0]+(DunFr[3][0]-DunFr[6][0])/2;
        GroundFrX[8][1] = DunFr[6][0]+(DunFr[3][0]-DunFr[6][0])/1.1;
        GroundFrX[8][2] = DunFr[6][0]+(DunFr[3][0]-DunFr[6][0])/1.48;
        GroundFrX[8][3] = DunFr[6][0]+(DunFr[3][0]-DunFr[6][0])/25;

        GroundFrY[8][0] = DunFr[3][3]+(DunFr[2][3]-DunFr[3][3])*2/12;
        GroundFrY[8][1] = GroundFrY[8][0];
        GroundFrY[8][2] = DunFr[3][3]+(DunFr[2][3]-DunFr[3][3])*10/12;
        GroundFrY[8][3] = GroundFrY[8][2];

        RoofFrX[8][0] = DunFr[6][0]+(DunFr[3][0]-DunFr[6][0])/25;
        RoofFrX[8][1] = DunFr[6][0]+(DunFr[3][0]-DunFr[6][0])/1.48;
        RoofFrX[8][2] = DunFr[6][0]+(DunFr[3][0]-DunFr[6][0])/1.1;
        RoofFrX[8][3] = DunFr[6][0]+(DunFr[3][0]-DunFr[6][0])/2;

        RoofFrY[8][0] = DunFr[3][1]-(DunFr[3][1]-DunFr[2][1])*10/12;
        RoofFrY[8][1] = RoofFrY[8][0];
        RoofFrY[8][2] = DunFr[3][1]-(DunFr[3][1]-DunFr[2][1])*2/12;
        RoofFrY[8][3] = RoofFrY[8][2];

        //---------------枠9(右側面)---------------

        GroundFrX[9][0] = DunFr[7][2]-(DunFr[7][2]-DunFr[3][2])/1.1;
        GroundFrX[9][1] = DunFr[7][2]-(DunFr[7][2]-DunFr[3][2])/2;
        GroundFrX[9][2] = DunFr[7][2]-(DunFr[7][2]-DunFr[3][2])/25;
        GroundFrX[9][3] = DunFr[7][2]-(DunFr[7][2]-DunFr[3][2])/1.48;

        GroundFrY[9][0] = DunFr[3][3]+(DunFr[2][3]-DunFr[3][3])*2/12;
        GroundFrY[9][1] = GroundFrY[9][0];
        GroundFrY[9][2] = DunFr[3][3]+(DunFr[2][3]-DunFr[3][3])*10/12;
        GroundFrY[9][3] = GroundFrY[9][2];

        RoofFrX[9][0] = DunFr[7][2]-(DunFr[7][2]-DunFr[3][2])/1.48;
        RoofFrX[9][1] = DunFr[7][2]-(DunFr[7][2]-DunFr[3][2])/25;
        RoofFrX[9][2] = DunFr[7][2]-(DunFr[7][2]-DunFr[3][2])/2;
        RoofFrX[9][3] = DunFr[7][2]-(DunFr[7][2]-DunFr[3][2])/1.1;

        RoofFrY[9][0] = DunFr[3][1]-(DunFr[3][1]-DunFr[2][1])*10/12;
        RoofFrY[9][1] = RoofFrY[9][0];
        RoofFrY[9][2] = DunFr[3][1]-(DunFr[3][1]-DunFr[2][1])*2/12;
        RoofFrY[9][3] = RoofFrY[9][2];

    }

}
