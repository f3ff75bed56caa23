package classFile;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;
import javax.swing.JPanel;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.awt.AlphaComposite;
import java.util.Arrays;
import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.imageio.ImageIO;
import com.jhlabs.image.PerspectiveFilter;
import com.jhlabs.image.ScaleFilter;
import java.awt.event.ActionEvent;
import java.util.Collections;

public class MainPanel extends JPanel implements ActionListener,MouseMotionListener{
	/** メインパネル **/
	
	/** ゲーム基幹クラス **/
	private GameMode Gm;
	
	
	private boolean Alias = true;										//アンチエイリアス
	private boolean TextAlias = false;									//テキストアンチエイリアス(フォント別)
	private boolean Rendering = false;									//画像にのみアンチエイリアスを適用させたい場合に用いる
	private boolean DesireMessage = false;								//メッセージの有無
	private boolean SelectLoop = true;									//選択ループ
	private boolean StatusMenu = false;									//ステータスメニュー表示フラグ
	private boolean BattleStatus = false;								//戦闘中に表示するパーティステータス表示用
	private boolean ViewAbility = false;								//ステータス画面の能力値表示フラグ
	private boolean ViewCg = false;										//CG画像の使用フラグ
	private boolean LocationText = false;								//マウスX,Yの座標表示フラグ
	private boolean NotEnterSound = false;								//リターンキーのサウンド再生禁止フラグ
	private boolean TrapView = false;									//罠の詳細表示フラグ
	private boolean EventView = false;									//イベント情報表示フラグ
	private boolean CgTransparent[];									//CG画像の透過フラグ
	private boolean CgView[];											//CG画像の表示フラグ
	private boolean SpellMode;
	
	/** マップ **/
	private boolean MapChecked[][] = new boolean[20][20];				//フロアで一度でも移動可能だった場所を記憶する
	private byte MapWidth = 0;											//マップの横マス数
	private byte MapHeight = 0;											//マップの縦マス数
	private byte MapFloor = 0;											//マップのフロア数
	private byte LocationX = 0;											//マップ/パーティーのX座標
	private byte LocationY = 0;											//マップ/パーティーのY座標
	private byte LocationDirection = 0;									//パーティの向いている方向
	private byte LocationFloor = 0;										//パーティの存在するフロア
	private byte LocationFloorMinMax[] = new byte[2];					//パーティの存在するフロアの階層設定
	private byte TextNum = -1;											//テキスト使用数
	private byte TextTopNum = -1;										//イベント上部テキスト使用数
	private byte TextUnderNum =-1;										//イベント下部テキスト使用数
	private byte NoFrameTextNum = -1;									//イベントフレーム無しテキスト使用数
	private int MessageLine = 0;										//メッセージ表示行
	private int SelectLine = 0;											//選択中の文字行
	private int StatusPc = -1;											//ステータス選択用PC
	private int MonsterCatalog = -1;									//モンスターカタログリンク指定
	private int FontSize = 0;											//使用するフォントサイズ
	private int Abi[];
	private int Bonus;
	private int Sex;
	private int Alignment;
	private int MonsterSelect = 0;
	private int FontWidthAry[];
	private int FontHeightAry[];
	private int Select;
	private int Select2;
	private int SelectF;
	private int MSelect;
	private int SelectLimit;
	private int SelectFrame;
	private int BattleStatusView;
	private int PartySelectLine = -1;
	private int SelLinkList[];
	private int SpellSel[];
	private int CgX[];
	private int CgY[];
	private int CgXT[];
	private int CgYT[];
	private int MozaicImage[];
	private int EventCgW;
	private int ReadImageAlpha[][][];
	private int TextSel[] = new int[5];									//各テキスト行の選択位置
	private int TextTopLine[] = new int[5];								//各テキスト行の選択位置
	private int TextTopSel[] = new int[5];								//各テキスト行の選択位置
	private int TextUnderLine[] = new int[5];							//各テキスト行の選択位置
	private int TextUnderSel[] = new int[5];							//各テキスト行の選択位置
	private int Wall[] = new int[28];									//壁の種類を判定する値
	private int Space[] = new int[16];									//扉及び広場を表す外壁の判定値
	private double MainWinWidth;										//主ウィンドウの横幅
	private double MainWinHeight;										//主ウィンドウの縦幅
	private double FontHeight = 0;										//文字の高さの調整値
	private double MainWin[] = new double[6];							//主ウィンドウの座標
	private double TextLine[] = new double[5];							//各テキスト行
	private double ViewFr[][] = new double[8][6];
	private double DunFr[][] = new double[8][6];
	private double GroundFrX[][] = new double[10][4];					//Xレイヤー床座標
	private double GroundFrY[][] = new double[10][4];					//Yレイヤー床座標
	private double RoofFrX[][] = new double[10][4];						//Xレイヤー画像座標(天井)
	private double RoofFrY[][] = new double[10][4];						//Yレイヤー画像座標(天井)
	private double DoorFrX[][] = new double[26][4];
	private double DoorFrY[][] = new double[26][4];
	private String BgMode = "none";										//背景色モード変数
	private String Mode = "";											//使用する画像の種類
	private String ReadBgImageName = "";								//直近に使用した背景画像名
	private String KeyTestText = "";
	private String ALine = "";
	private String Location = "";										//ロケーションのXY表示用
	private String MessageMode = "";									//メッセージで使用する命令
	private String Message = "";										//表示するメッセージ
	private String NextMessage = "";									//次の行に表示するメッセージ
	private String PartyStatus = "";									//パーティーステータス表示用
	private String MapLocation = "off";									//マップ表示フラグ
	private String StrTmp;
	private String MSelectMode = "";
	private String MSelectElement[];
	private String SelectClassMode;
	private String StatusSelectClassMode = "";
	private String StrAryTmp[];
	private String LinkComment = "";									//リンク先の一覧を表示するための文字列
	private String SelectMode = "";										//選択に使用する命令
	private String SelectElement[];										//選択要素(命令)
	private String SelectAlign;											//選択文字の表示位置
	private String PartySelectMode = "";
	private String SelLinkComment = "";
	private String ReadImageName[];
	private String MessageAlign = "left";								//テキストの表示位置
	private String ReadEventImageName = "";
	private String ReadFaceImageName = "";
	private String DungeonImageName = "";
	private String ReadStatusImageName = "";
	private String[] SAry = new String[6];
	private String[] Text = new String[5];								//各テキスト行
	private String[] TextAlign = new String[5];							//各テキスト行のアライン
	private String[] TextTop = new String[5];							//各テキスト行
	private String[] TextTopAlign = new String[5];						//各テキスト行のアライン
	private String[] TextUnder = new String[5];							//各テキスト行
	private String[] TextUnderAlign = new String[5];					//各テキスト行のアライン
	private String[] NoFrameText = new String[5];
	private String MapWest[][] = new String[20][20];					//マップのIDと壁の種類(X軸)
	private String MapSouth[][] = new String[20][20];					//マップのIDと壁の種類(Y軸)
	private String MapSpace[][] = new String[20][20];					//広場/扉等の外壁指定
	private ArrayList<String> MList = new ArrayList<String>();			//一時的に格納した引数
	private BufferedImage ReadBgImage = null;
	private BufferedImage[] ReadImage;
	private BufferedImage ReadEventImage = null;
	private BufferedImage ReadFaceImage = null;
	private BufferedImage ReadStatusImage = null;
	private BufferedImage[] DungeonImage;
	private PcModel Pc;
	private Graphics2D Bg = null;
	private BufferedImage HiddenImage = null;
	private boolean RepaintFlag = false;
	private String Effect = "";											//背景動画使用命令
	private ArrayList<Integer> SelStack;
	
	public File FontFile = null;
	
	public final Pattern H_StrPattern = Pattern.compile("[ -~｡-ﾟ]+");       // テクスチャイメージ画像格納変数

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

	/*******************************************
	 * マウスカーソルの切り替え
	 * @param s "default"なら通常、それ以外は非表示
	 *******************************************/
	public void cursorSet(String s) {

		if(s.equals("default")) {

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		} else {

			// 空の画像のカーソルで隠す
			setCursor(Toolkit.getDefaultToolkit()
					.createCustomCursor(new BufferedImage(16 ,16 ,BufferedImage.TYPE_4BYTE_ABGR) ,new Point(0 ,0) ,"null_cursor"));
		}
	}

	/*******************************************
	 * マウスモーション
	 * @param MouseEvent(マウスのイベント)
	 *******************************************/
	public void mouseDragged(MouseEvent e) {

	}

	/*******************************************
	 * マウス移動
	 * @param MouseEvent(マウスのイベント)
	 *******************************************/
	public void mouseMoved(MouseEvent e) {

		if(!Gm.MouseOperation) {
			cursorSet("default");
			Gm.EH.setValueLong("mouseCursorTime",System.currentTimeMillis());
		}

	}


	/**********************************************
	 * 追加効果
	 **********************************************/
	public String getAttackAddStr(int Type) {

		String str;

		if(Type == 0) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_KNOCK_OUT");

		} else if(Type == 1) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_CRITICAL");

		} else if(Type == 2) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_ASLEEP");

		} else if(Type == 3) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_PARALYSIS");

		} else if(Type == 4) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_STONE");

		} else if(Type == 5) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_POISON");

		} else {

			return "";
		}


		return strCut(str ,6);

	}


	/*********************************************
	 * フォントとクライアントモード
	 *********************************************/
	public void changeFontSize(){

		if(Gm.FRAME == null) return;

		int Size = this.Gm.FRAME.getValue("sizeNow");

		Graphics2D GD = (new BufferedImage(Size ,Size ,BufferedImage.TYPE_INT_BGR)).createGraphics();

		//フォントサイズの計算
		Font FONT;

		// TrueTypeフォントの置き換え
		if(this.Gm.FONT_NAME.indexOf(".ttf") > -1 || this.Gm.FONT_NAME.indexOf(".TTF") > -1){

			if(FontFile == null){

				FontFile = new File(this.Gm.ConfigDir + this.Gm.FONT_NAME);
			}

		}

		// フォントの幅と高さの配列を準備
		if(FontWidthAry[0] == 0){

			for(int i=0, Now=4;Now <= 72;Now += 2, ++i){

				if(this.Gm.FONT_NAME.indexOf(".ttf") > -1 || this.Gm.FONT_NAME.indexOf(".TTF") > -1){

					try{

						FONT = Font.createFont(Font.TRUETYPE_FONT ,FontFile).deriveFont(Font.PLAIN ,Now);

					}catch(Exception ex){

						FONT = new Font(this.Gm.FONT_NAME ,Font.PLAIN ,Now);
					}

				} else {

					FONT = new Font(this.Gm.FONT_NAME ,Font.PLAIN ,Now);
				}

				GD.setFont(FONT);

				FontMetrics TmpFont = GD.getFontMetrics(FONT);

				FontWidthAry[i] = TmpFont.charWidth('a');
				FontHeightAry[i] = TmpFont.getHeight();
			}




		}


		// 一文字の最大表示までの大きさを割り出す
		int height = 0;

		for(int i=0;i < FontWidthAry.length;++i){

			height = i;

			if(FontWidthAry[i] > Size / 60){

				if(i == 0){

					FontSize = 4;
					break;

				} else {

					FontSize = 4 + ((i - 1) * 2);
					height--;
					break;
				}
			}

			if(i == FontWidthAry.length - 1){

				FontSize = 4 + (i * 2);
				break;
			}
		}

		FontHeight = (Size * 0.89d) / (24d * FontHeightAry[height]);


		FONT = null;
		GD = null;
	}


	/***********************************************
	 * 再描写
	 ***********************************************/
	public void paintRepaint(){

		this.RepaintFlag = true;
		this.repaint();
	}    //フォント読み込み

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

    }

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

  // Draws the dungeon view from the Wall and Space cells onto Bg.
  private void paintDungeonGraphic(double x, double y) {
    AffineTransform at = new AffineTransform();
    this.Bg.setColor(Color.black);
    if (this.Space[0] != 1) {
      if (this.DungeonImage[9] != null) {
        at = dungeonGraphicNum(this.DungeonImage[9], x, y, 1);
        this.Bg.drawImage(this.DungeonImage[9], at, this);
      }
      if (this.DungeonImage[10] != null) {
        at = dungeonGraphicNum(this.DungeonImage[10], x, y, 2);
        at.rotate(Math.PI);
        this.Bg.drawImage(this.DungeonImage[10], at, this);
      }
    }
    if (this.Wall[24] > 0 && wallCheck(24)) {
      if (this.Wall[24] >= 1 && this.Wall[24] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 3);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[24] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 3);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
    } else if (this.Space[11] == 1 && this.Space[0] != 1) {
      if (this.DungeonImage[25] != null) {
        at = dungeonGraphicNum(this.DungeonImage[25], x, y, 28);
        this.Bg.drawImage(this.DungeonImage[25], at, this);
      }
      if (this.Wall[20] < 1 && this.DungeonImage[26] != null) {
        at = dungeonGraphicNum(this.DungeonImage[26], x, y, 20);
        this.Bg.drawImage(this.DungeonImage[26], at, this);
      }
    }
    if (wallCheck(25) && this.Wall[25] >= 1 && this.Wall[25] <= 4) {
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 4);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
      if (this.Wall[25] == 2)
        if (this.DungeonImage[3] != null) {
          at = dungeonGraphicNum(this.DungeonImage[3], x, y, 4);
          this.Bg.drawImage(this.DungeonImage[3], at, this);
        }
    }
    if (spaceCheck(12))
      if (this.Space[12] == 2) {
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 7);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 5);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
      } else if (this.Space[12] == 3 || this.Space[12] == 4) {
        if (this.Space[12] == 4) {
          if (this.DungeonImage[12] != null) {
            at = dungeonGraphicNum(this.DungeonImage[12], x, y, 7);
            this.Bg.drawImage(this.DungeonImage[12], at, this);
          }
        } else if (this.Space[12] == 3 && this.DungeonImage[13] != null) {
          at = dungeonGraphicNum(this.DungeonImage[13], x, y, 5);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[13], at, this);
        }
      } else if (this.Space[12] == 5) {
        if (this.DungeonImage[18] != null) {
          at = dungeonGraphicNum(this.DungeonImage[18], x, y, 5);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[18], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 6);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[12] == 6) {
        if (this.DungeonImage[15] != null) {
          at = dungeonGraphicNum(this.DungeonImage[15], x, y, 7);
          this.Bg.drawImage(this.DungeonImage[15], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 8);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[12] == 1) {
        if (this.DungeonImage[25] != null) {
          at = dungeonGraphicNum(this.DungeonImage[25], x, y, 29);
          this.Bg.drawImage(this.DungeonImage[25], at, this);
        }
        if (this.Wall[21] < 1 && this.DungeonImage[26] != null) {
          at = dungeonGraphicNum(this.DungeonImage[26], x, y, 22);
          this.Bg.drawImage(this.DungeonImage[26], at, this);
        }
      }
    if (this.Wall[27] > 0 && wallCheck(27)) {
      if (this.Wall[27] >= 1 && this.Wall[27] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 9);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[27] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 9);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
    } else if (this.Space[15] == 1 && this.Space[0] != 1) {
      if (this.DungeonImage[25] != null) {
        at = dungeonGraphicNum(this.DungeonImage[25], x, y, 34);
        this.Bg.drawImage(this.DungeonImage[25], at, this);
      }
      if (this.Wall[23] < 1 && this.DungeonImage[27] != null) {
        at = dungeonGraphicNum(this.DungeonImage[27], x, y, 26);
        this.Bg.drawImage(this.DungeonImage[27], at, this);
      }
    }
    if (wallCheck(26) && this.Wall[26] >= 1 && this.Wall[26] <= 4) {
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 10);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
      if (this.Wall[26] == 2)
        if (this.DungeonImage[3] != null) {
          at = dungeonGraphicNum(this.DungeonImage[3], x, y, 10);
          this.Bg.drawImage(this.DungeonImage[3], at, this);
        }
    }
    if (spaceCheck(14))
      if (this.Space[14] == 2) {
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 13);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 11);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
      } else if (this.Space[14] == 3 || this.Space[14] == 4) {
        if (this.Space[14] == 4) {
          if (this.DungeonImage[13] != null) {
            at = dungeonGraphicNum(this.DungeonImage[13], x, y, 13);
            this.Bg.drawImage(this.DungeonImage[13], at, this);
          }
        } else if (this.Space[14] == 3 && this.DungeonImage[12] != null) {
          at = dungeonGraphicNum(this.DungeonImage[12], x, y, 11);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[12], at, this);
        }
      } else if (this.Space[14] == 5) {
        if (this.DungeonImage[19] != null) {
          at = dungeonGraphicNum(this.DungeonImage[19], x, y, 11);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[19], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 12);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[14] == 6) {
        if (this.DungeonImage[16] != null) {
          at = dungeonGraphicNum(this.DungeonImage[16], x, y, 13);
          this.Bg.drawImage(this.DungeonImage[16], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 14);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[14] == 1) {
        if (this.DungeonImage[25] != null) {
          at = dungeonGraphicNum(this.DungeonImage[25], x, y, 35);
          this.Bg.drawImage(this.DungeonImage[25], at, this);
        }
        if (this.Wall[22] < 1 && this.DungeonImage[27] != null) {
          at = dungeonGraphicNum(this.DungeonImage[27], x, y, 24);
          this.Bg.drawImage(this.DungeonImage[27], at, this);
        }
      }
    if (wallCheck(19)) {
      if (this.Wall[19] >= 1 && this.Wall[19] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 15);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[19] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 15);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
      if (this.Space[13] == 2) {
        if (this.DungeonImage[22] != null) {
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 18);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 16);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
        }
      } else if (this.Space[13] == 3 || this.Space[13] == 4) {
        if (this.Space[13] == 4) {
          if (this.DungeonImage[11] != null) {
            at = dungeonGraphicNum(this.DungeonImage[11], x, y, 18);
            this.Bg.drawImage(this.DungeonImage[11], at, this);
          }
        } else if (this.Space[13] == 3 && this.DungeonImage[11] != null) {
          at = dungeonGraphicNum(this.DungeonImage[11], x, y, 16);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[11], at, this);
        }
      } else if (this.Space[13] == 5) {
        if (this.DungeonImage[17] != null) {
          at = dungeonGraphicNum(this.DungeonImage[17], x, y, 16);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[17], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 17);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[13] == 6) {
        if (this.DungeonImage[14] != null) {
          at = dungeonGraphicNum(this.DungeonImage[14], x, y, 18);
          this.Bg.drawImage(this.DungeonImage[14], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 19);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    } else if (this.Space[13] == 1 && this.Wall[10] == 0 && this.Space[0] != 1 && this.DungeonImage[25] != null) {
      at = dungeonGraphicNum(this.DungeonImage[25], x, y, 40);
      this.Bg.drawImage(this.DungeonImage[25], at, this);
    }
    if (this.Wall[20] > 0 && wallCheck(20) &&
      this.Wall[20] >= 1 && this.Wall[20] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 20);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[15] == 0 && this.Wall[11] == 0 && this.Space[6] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 21);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[20] == 2)
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 20);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
    }
    if (this.Wall[21] > 0 && wallCheck(21) && this.Wall[21] >= 1 && this.Wall[21] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 22);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[16] == 0 && this.Wall[12] == 0 && this.Space[7] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 23);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[21] == 2)
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 22);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
    }
    if (this.Wall[22] > 0 && wallCheck(22) && this.Wall[22] >= 1 && this.Wall[22] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 24);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[17] == 0 && this.Wall[13] == 0 && this.Space[9] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 25);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[22] == 2)
        if (this.DungeonImage[5] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 24);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
    }
    if (this.Wall[23] > 0 && wallCheck(23) && this.Wall[23] >= 1 && this.Wall[23] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 26);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[18] == 0 && this.Wall[14] == 0 && this.Space[10] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 27);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[23] == 2)
        if (this.DungeonImage[2] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 26);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
    }
    if (this.Wall[15] > 0 && wallCheck(15)) {
      if (this.Wall[15] >= 1 && this.Wall[15] <= 4) {
        if (this.Wall[20] == 0 && wallCheck(20) && this.DungeonImage[28] != null) {
          at = dungeonGraphicNum(this.DungeonImage[28], x, y, 20);
          this.Bg.drawImage(this.DungeonImage[28], at, this);
        }
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 28);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[15] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 28);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
    } else if (this.Space[6] == 1 && this.Space[0] != 1 && this.DungeonImage[26] != null) {
      at = dungeonGraphicNum(this.DungeonImage[26], x, y, 45);
      this.Bg.drawImage(this.DungeonImage[26], at, this);
    }
    if (wallCheck(16) && this.Wall[16] >= 1 && this.Wall[16] <= 4) {
      if (this.Wall[21] == 0 && wallCheck(21) && this.DungeonImage[28] != null) {
        at = dungeonGraphicNum(this.DungeonImage[28], x, y, 22);
        this.Bg.drawImage(this.DungeonImage[28], at, this);
      }
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 29);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
      if (this.Wall[16] == 2)
        if (this.DungeonImage[3] != null) {
          at = dungeonGraphicNum(this.DungeonImage[3], x, y, 29);
          this.Bg.drawImage(this.DungeonImage[3], at, this);
        }
    }
    if (spaceCheck(7))
      if (this.Space[7] == 2) {
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 32);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 30);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
      } else if (this.Space[7] == 3 || this.Space[7] == 4) {
        if (this.Space[7] == 4) {
          if (this.DungeonImage[12] != null) {
            at = dungeonGraphicNum(this.DungeonImage[12], x, y, 32);
            this.Bg.drawImage(this.DungeonImage[12], at, this);
          }
        } else if (this.Space[7] == 3 && this.DungeonImage[13] != null) {
          at = dungeonGraphicNum(this.DungeonImage[13], x, y, 30);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[13], at, this);
        }
      } else if (this.Space[7] == 5) {
        if (this.DungeonImage[18] != null) {
          at = dungeonGraphicNum(this.DungeonImage[18], x, y, 30);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[18], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 31);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[7] == 6) {
        if (this.DungeonImage[15] != null) {
          at = dungeonGraphicNum(this.DungeonImage[15], x, y, 32);
          this.Bg.drawImage(this.DungeonImage[15], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 33);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[7] == 1) {
        if (this.DungeonImage[25] != null) {
          at = dungeonGraphicNum(this.DungeonImage[25], x, y, 51);
          this.Bg.drawImage(this.DungeonImage[25], at, this);
        }
        if (this.Wall[12] < 1 && this.DungeonImage[26] != null) {
          at = dungeonGraphicNum(this.DungeonImage[26], x, y, 46);
          this.Bg.drawImage(this.DungeonImage[26], at, this);
        }
      }
    if (this.Wall[18] > 0 && wallCheck(18)) {
      if (this.Wall[18] >= 1 && this.Wall[18] <= 4) {
        if (this.Wall[23] == 0 && wallCheck(23) && this.DungeonImage[29] != null) {
          at = dungeonGraphicNum(this.DungeonImage[29], x, y, 26);
          this.Bg.drawImage(this.DungeonImage[29], at, this);
        }
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 34);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[18] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 34);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
    } else if (this.Space[10] == 1 && this.Space[0] != 1 && this.DungeonImage[27] != null) {
      at = dungeonGraphicNum(this.DungeonImage[27], x, y, 50);
      this.Bg.drawImage(this.DungeonImage[27], at, this);
    }
    if (wallCheck(17) && this.Wall[17] >= 1 && this.Wall[17] <= 4) {
      if (this.Wall[22] == 0 && wallCheck(22) && this.DungeonImage[29] != null) {
        at = dungeonGraphicNum(this.DungeonImage[29], x, y, 24);
        this.Bg.drawImage(this.DungeonImage[29], at, this);
      }
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 35);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
      if (this.Wall[17] == 2)
        if (this.DungeonImage[3] != null) {
          at = dungeonGraphicNum(this.DungeonImage[3], x, y, 35);
          this.Bg.drawImage(this.DungeonImage[3], at, this);
        }
    }
    if (spaceCheck(9))
      if (this.Space[9] == 2) {
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 38);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 36);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
      } else if (this.Space[9] == 3 || this.Space[9] == 4) {
        if (this.Space[9] == 4) {
          if (this.DungeonImage[13] != null) {
            at = dungeonGraphicNum(this.DungeonImage[13], x, y, 38);
            this.Bg.drawImage(this.DungeonImage[13], at, this);
          }
        } else if (this.Space[9] == 3 && this.DungeonImage[12] != null) {
          at = dungeonGraphicNum(this.DungeonImage[12], x, y, 36);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[12], at, this);
        }
      } else if (this.Space[9] == 5) {
        if (this.DungeonImage[19] != null) {
          at = dungeonGraphicNum(this.DungeonImage[19], x, y, 36);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[19], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 37);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[9] == 6) {
        if (this.DungeonImage[16] != null) {
          at = dungeonGraphicNum(this.DungeonImage[16], x, y, 38);
          this.Bg.drawImage(this.DungeonImage[16], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 39);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[9] == 1) {
        if (this.DungeonImage[25] != null) {
          at = dungeonGraphicNum(this.DungeonImage[25], x, y, 56);
          this.Bg.drawImage(this.DungeonImage[25], at, this);
        }
        if (this.Wall[13] < 1 && this.DungeonImage[27] != null) {
          at = dungeonGraphicNum(this.DungeonImage[27], x, y, 48);
          this.Bg.drawImage(this.DungeonImage[27], at, this);
        }
      }
    if (wallCheck(10)) {
      if (this.Wall[10] >= 1 && this.Wall[10] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 40);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[10] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 40);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
      if (this.Space[8] == 2) {
        if (this.DungeonImage[22] != null) {
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 43);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 41);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
        }
      } else if (this.Space[8] == 3 || this.Space[8] == 4) {
        if (this.Space[8] == 4) {
          if (this.DungeonImage[11] != null) {
            at = dungeonGraphicNum(this.DungeonImage[11], x, y, 43);
            this.Bg.drawImage(this.DungeonImage[11], at, this);
          }
        } else if (this.Space[8] == 3 && this.DungeonImage[11] != null) {
          at = dungeonGraphicNum(this.DungeonImage[11], x, y, 41);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[11], at, this);
        }
      } else if (this.Space[8] == 5) {
        if (this.DungeonImage[17] != null) {
          at = dungeonGraphicNum(this.DungeonImage[17], x, y, 41);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[17], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 42);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[8] == 6) {
        if (this.DungeonImage[14] != null) {
          at = dungeonGraphicNum(this.DungeonImage[14], x, y, 43);
          this.Bg.drawImage(this.DungeonImage[14], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 44);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    } else if (this.Space[8] == 1 &&
      spaceCheck(8) && this.DungeonImage[25] != null) {
      at = dungeonGraphicNum(this.DungeonImage[25], x, y, 61);
      this.Bg.drawImage(this.DungeonImage[25], at, this);
    }
    if (this.Wall[11] > 0 && wallCheck(11) && this.Wall[11] >= 1 && this.Wall[11] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 45);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[11] == 2)
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 45);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
    }
    if (this.Wall[12] > 0 && wallCheck(12) && this.Wall[12] >= 1 && this.Wall[12] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 46);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[8] == 0 && this.Wall[6] == 0 && this.Space[3] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 47);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[12] == 2)
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 46);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
    }
    if (this.Wall[13] > 0 && wallCheck(13) && this.Wall[13] >= 1 && this.Wall[13] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 48);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[9] == 0 && this.Wall[7] == 0 && this.Space[5] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 49);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[13] == 2)
        if (this.DungeonImage[5] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 48);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
    }
    if (this.Wall[14] > 0 && wallCheck(14) && this.Wall[14] >= 1 && this.Wall[14] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 50);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[14] == 2)
        if (this.DungeonImage[5] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 50);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
    }
    if (wallCheck(8)) {
      if (this.Wall[8] >= 1 && this.Wall[8] <= 4) {
        if (this.Wall[12] == 0 && wallCheck(12) && this.DungeonImage[28] != null) {
          at = dungeonGraphicNum(this.DungeonImage[28], x, y, 46);
          this.Bg.drawImage(this.DungeonImage[28], at, this);
        }
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 51);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[8] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 51);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
      if (this.Space[3] == 2) {
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 54);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 52);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
      } else if (this.Space[3] == 3 || this.Space[3] == 4) {
        if (this.Space[3] == 4) {
          if (this.DungeonImage[12] != null) {
            at = dungeonGraphicNum(this.DungeonImage[12], x, y, 54);
            this.Bg.drawImage(this.DungeonImage[12], at, this);
          }
        } else if (this.Space[3] == 3 && this.DungeonImage[13] != null) {
          at = dungeonGraphicNum(this.DungeonImage[13], x, y, 52);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[13], at, this);
        }
      } else if (this.Space[3] == 5) {
        if (this.DungeonImage[18] != null) {
          at = dungeonGraphicNum(this.DungeonImage[18], x, y, 52);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[18], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 53);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[3] == 6) {
        if (this.DungeonImage[15] != null) {
          at = dungeonGraphicNum(this.DungeonImage[15], x, y, 54);
          this.Bg.drawImage(this.DungeonImage[15], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 55);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    } else if (this.Space[3] == 1 &&
      spaceCheck(3)) {
      if (this.DungeonImage[25] != null) {
        at = dungeonGraphicNum(this.DungeonImage[25], x, y, 70);
        this.Bg.drawImage(this.DungeonImage[25], at, this);
      }
      if (this.Wall[6] < 1 && this.DungeonImage[26] != null) {
        at = dungeonGraphicNum(this.DungeonImage[26], x, y, 66);
        this.Bg.drawImage(this.DungeonImage[26], at, this);
      }
    }
    if (wallCheck(9)) {
      if (this.Wall[9] >= 1 && this.Wall[9] <= 4) {
        if (this.Wall[13] == 0 && wallCheck(13) && this.DungeonImage[29] != null) {
          at = dungeonGraphicNum(this.DungeonImage[29], x, y, 48);
          this.Bg.drawImage(this.DungeonImage[29], at, this);
        }
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 56);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[9] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 56);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
      if (this.Space[5] == 2) {
        if (this.DungeonImage[24] != null) {
          at = dungeonGraphicNum(this.DungeonImage[24], x, y, 59);
          this.Bg.drawImage(this.DungeonImage[24], at, this);
        }
        if (this.DungeonImage[23] != null) {
          at = dungeonGraphicNum(this.DungeonImage[23], x, y, 57);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[23], at, this);
        }
      } else if (this.Space[5] == 3 || this.Space[5] == 4) {
        if (this.Space[5] == 4) {
          if (this.DungeonImage[13] != null) {
            at = dungeonGraphicNum(this.DungeonImage[13], x, y, 59);
            this.Bg.drawImage(this.DungeonImage[13], at, this);
          }
        } else if (this.Space[5] == 3 && this.DungeonImage[12] != null) {
          at = dungeonGraphicNum(this.DungeonImage[12], x, y, 57);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[12], at, this);
        }
      } else if (this.Space[5] == 5) {
        if (this.DungeonImage[19] != null) {
          at = dungeonGraphicNum(this.DungeonImage[19], x, y, 57);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[19], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 58);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[5] == 6) {
        if (this.DungeonImage[16] != null) {
          at = dungeonGraphicNum(this.DungeonImage[16], x, y, 59);
          this.Bg.drawImage(this.DungeonImage[16], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 60);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    } else if (this.Space[5] == 1 &&
      spaceCheck(5)) {
      if (this.DungeonImage[25] != null) {
        at = dungeonGraphicNum(this.DungeonImage[25], x, y, 71);
        this.Bg.drawImage(this.DungeonImage[25], at, this);
      }
      if (this.Wall[7] < 1 && this.DungeonImage[27] != null) {
        at = dungeonGraphicNum(this.DungeonImage[27], x, y, 68);
        this.Bg.drawImage(this.DungeonImage[27], at, this);
      }
    }
    if (wallCheck(5)) {
      if (this.Wall[5] >= 1 && this.Wall[5] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 61);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[5] == 2)
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 61);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
      }
      if (this.Space[4] == 2) {
        if (this.DungeonImage[22] != null) {
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 64);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 62);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
        }
      } else if (this.Space[4] == 3 || this.Space[4] == 4) {
        if (this.Space[4] == 4) {
          if (this.DungeonImage[11] != null) {
            at = dungeonGraphicNum(this.DungeonImage[11], x, y, 64);
            this.Bg.drawImage(this.DungeonImage[11], at, this);
          }
        } else if (this.Space[4] == 3 && this.DungeonImage[11] != null) {
          at = dungeonGraphicNum(this.DungeonImage[11], x, y, 62);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[11], at, this);
        }
      } else if (this.Space[4] == 5) {
        if (this.DungeonImage[17] != null) {
          at = dungeonGraphicNum(this.DungeonImage[17], x, y, 62);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[17], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 63);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[4] == 6) {
        if (this.DungeonImage[14] != null) {
          at = dungeonGraphicNum(this.DungeonImage[14], x, y, 64);
          this.Bg.drawImage(this.DungeonImage[14], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 65);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    } else if (this.Space[4] == 1 &&
      spaceCheck(4) && this.DungeonImage[25] != null) {
      at = dungeonGraphicNum(this.DungeonImage[25], x, y, 72);
      this.Bg.drawImage(this.DungeonImage[25], at, this);
    }
    if (this.Wall[6] > 0 && wallCheck(6) && this.Wall[6] >= 1 && this.Wall[6] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 66);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[3] == 0 && this.Wall[1] == 0 && this.Space[1] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 67);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[6] == 2)
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 66);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
    }
    if (this.Wall[7] > 0 && wallCheck(7) && this.Wall[7] >= 1 && this.Wall[7] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 68);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[4] == 0 && this.Wall[2] == 0 && this.Space[2] != 1 &&
        this.DungeonImage[21] != null) {
        at = dungeonGraphicNum(this.DungeonImage[21], x, y, 69);
        this.Bg.drawImage(this.DungeonImage[21], at, this);
      }
      if (this.Wall[7] == 2)
        if (this.DungeonImage[5] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 68);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
    }
    if (this.Wall[3] > 0 && wallCheck(3)) {
      if (this.Wall[6] == 0 && wallCheck(6) && this.DungeonImage[28] != null) {
        at = dungeonGraphicNum(this.DungeonImage[28], x, y, 66);
        this.Bg.drawImage(this.DungeonImage[28], at, this);
      }
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 70);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
    } else if (spaceCheck(1) && this.Space[1] == 1 && this.DungeonImage[26] != null) {
      at = dungeonGraphicNum(this.DungeonImage[26], x, y, 77);
      this.Bg.drawImage(this.DungeonImage[26], at, this);
    }
    if (this.Wall[4] > 0 && wallCheck(4)) {
      if (this.Wall[7] == 0 && wallCheck(7) && this.DungeonImage[29] != null) {
        at = dungeonGraphicNum(this.DungeonImage[29], x, y, 68);
        this.Bg.drawImage(this.DungeonImage[29], at, this);
      }
      if (this.DungeonImage[0] != null) {
        at = dungeonGraphicNum(this.DungeonImage[0], x, y, 71);
        this.Bg.drawImage(this.DungeonImage[0], at, this);
      }
    } else if (spaceCheck(2) && this.Space[2] == 1 && this.DungeonImage[27] != null) {
      at = dungeonGraphicNum(this.DungeonImage[27], x, y, 78);
      this.Bg.drawImage(this.DungeonImage[27], at, this);
    }
    if (wallCheck(0)) {
      if (this.Wall[0] >= 1 && this.Wall[0] <= 4) {
        if (this.DungeonImage[0] != null) {
          at = dungeonGraphicNum(this.DungeonImage[0], x, y, 72);
          this.Bg.drawImage(this.DungeonImage[0], at, this);
        }
        if (this.Wall[0] == 2) {
          if (this.DungeonImage[3] != null) {
            at = dungeonGraphicNum(this.DungeonImage[3], x, y, 72);
            this.Bg.drawImage(this.DungeonImage[3], at, this);
          }
        } else if (this.Wall[0] == 4 && this.DungeonImage[6] != null) {
          at = dungeonGraphicNum(this.DungeonImage[6], x, y, 72);
          this.Bg.drawImage(this.DungeonImage[6], at, this);
        }
      }
      if (this.Space[0] == 2) {
        if (this.DungeonImage[22] != null) {
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 75);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
          at = dungeonGraphicNum(this.DungeonImage[22], x, y, 73);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[22], at, this);
        }
      } else if (this.Space[0] == 3 || this.Space[0] == 4) {
        if (this.Space[0] == 4) {
          if (this.DungeonImage[11] != null) {
            at = dungeonGraphicNum(this.DungeonImage[11], x, y, 75);
            this.Bg.drawImage(this.DungeonImage[11], at, this);
          }
        } else if (this.Space[0] == 3 && this.DungeonImage[11] != null) {
          at = dungeonGraphicNum(this.DungeonImage[11], x, y, 73);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[11], at, this);
        }
      } else if (this.Space[0] == 5) {
        if (this.DungeonImage[17] != null) {
          at = dungeonGraphicNum(this.DungeonImage[17], x, y, 73);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[17], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 74);
          at.rotate(Math.PI);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      } else if (this.Space[0] == 6) {
        if (this.DungeonImage[14] != null) {
          at = dungeonGraphicNum(this.DungeonImage[14], x, y, 75);
          this.Bg.drawImage(this.DungeonImage[14], at, this);
        }
        if (this.DungeonImage[20] != null) {
          at = dungeonGraphicNum(this.DungeonImage[20], x, y, 76);
          this.Bg.drawImage(this.DungeonImage[20], at, this);
        }
      }
    }
    if (this.Wall[1] > 0 && wallCheck(1) && this.Wall[1] >= 1 && this.Wall[1] <= 4) {
      if (this.DungeonImage[1] != null) {
        at = dungeonGraphicNum(this.DungeonImage[1], x, y, 77);
        this.Bg.drawImage(this.DungeonImage[1], at, this);
      }
      if (this.Wall[1] == 2) {
        if (this.DungeonImage[4] != null) {
          at = dungeonGraphicNum(this.DungeonImage[4], x, y, 77);
          this.Bg.drawImage(this.DungeonImage[4], at, this);
        }
      } else if (this.Wall[1] == 4 && this.DungeonImage[7] != null) {
        at = dungeonGraphicNum(this.DungeonImage[7], x, y, 77);
        this.Bg.drawImage(this.DungeonImage[7], at, this);
      }
    }
    if (this.Wall[2] > 0 && wallCheck(2) && this.Wall[2] >= 1 && this.Wall[2] <= 4) {
      if (this.DungeonImage[2] != null) {
        at = dungeonGraphicNum(this.DungeonImage[2], x, y, 78);
        this.Bg.drawImage(this.DungeonImage[2], at, this);
      }
      if (this.Wall[2] == 2) {
        if (this.DungeonImage[5] != null) {
          at = dungeonGraphicNum(this.DungeonImage[5], x, y, 78);
          this.Bg.drawImage(this.DungeonImage[5], at, this);
        }
      } else if (this.Wall[2] == 4 && this.DungeonImage[8] != null) {
        at = dungeonGraphicNum(this.DungeonImage[8], x, y, 78);
        this.Bg.drawImage(this.DungeonImage[8], at, this);
      }
    }
  }


    private void paintDungeonWireFrame(double xsc, double ysc, float pnwd){
        int[] paX = new int[5];
        int[] paY = new int[5];


        Bg.setStroke(new BasicStroke(pnwd, BasicStroke.CAP_BUTT, BasicStroke.JOIN_BEVEL));
        Bg.setColor(Color.white);

        //FL side
        if (Wall[24] > 0 && wallCheck(24)) {
            Bg.draw(new Line2D.Double(DunFr[6][0] * xsc, DunFr[6][1] * ysc, DunFr[6][2] * xsc, DunFr[6][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[6][2] * xsc, DunFr[6][1] * ysc, DunFr[6][2] * xsc, DunFr[6][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[6][2] * xsc, DunFr[6][3] * ysc, DunFr[6][0] * xsc, DunFr[6][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[6][0] * xsc, DunFr[6][3] * ysc, DunFr[6][0] * xsc, DunFr[6][1] * ysc));

            if (Wall[24] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[10][3] * xsc, DoorFrY[10][3] * ysc, DoorFrX[10][0] * xsc, DoorFrY[10][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[10][0] * xsc, DoorFrY[10][0] * ysc, DoorFrX[10][1] * xsc, DoorFrY[10][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[10][1] * xsc, DoorFrY[10][1] * ysc, DoorFrX[10][2] * xsc, DoorFrY[10][2] * ysc));
            }
        }
        if (Wall[25] > 0 && wallCheck(25)) {
            Bg.draw(new Line2D.Double(DunFr[6][2] * xsc, DunFr[6][1] * ysc, DunFr[3][0] * xsc, DunFr[3][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][0] * xsc, DunFr[3][1] * ysc, DunFr[3][0] * xsc, DunFr[3][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][0] * xsc, DunFr[3][3] * ysc, DunFr[6][2] * xsc, DunFr[6][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[6][2] * xsc, DunFr[6][3] * ysc, DunFr[6][2] * xsc, DunFr[6][1] * ysc));

            if (Wall[25] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[11][3] * xsc, DoorFrY[11][3] * ysc, DoorFrX[11][0] * xsc, DoorFrY[11][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[11][0] * xsc, DoorFrY[11][0] * ysc, DoorFrX[11][1] * xsc, DoorFrY[11][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[11][1] * xsc, DoorFrY[11][1] * ysc, DoorFrX[11][2] * xsc, DoorFrY[11][2] * ysc));
            }
        }

        if (Space[12] > 1 && spaceCheck(12)) {                                    //Space
            if (Space[12] == 2 || Space[12] == 3) {
                paX = polyValueSet(RoofFrX[8], xsc);
                paY = polyValueSet(RoofFrY[8], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }
            if (Space[12] == 2 || Space[12] == 4) {
                paX = polyValueSet(GroundFrX[8], xsc);
                paY = polyValueSet(GroundFrY[8], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[12] == 5) {
                paX = polyValueSet(RoofFrX[8], xsc);
                paY = polyValueSet(RoofFrY[8], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
            else if (Space[12] == 6) {
                paX = polyValueSet(GroundFrX[8], xsc);
                paY = polyValueSet(GroundFrY[8], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
        }


        //FLBR side

        if (Wall[19] > 0 && wallCheck(19)) {
            Bg.draw(new Line2D.Double(DunFr[3][0] * xsc, DunFr[3][1] * ysc, DunFr[3][2] * xsc, DunFr[3][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][2] * xsc, DunFr[3][1] * ysc, DunFr[3][2] * xsc, DunFr[3][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][2] * xsc, DunFr[3][3] * ysc, DunFr[3][0] * xsc, DunFr[3][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][0] * xsc, DunFr[3][3] * ysc, DunFr[3][0] * xsc, DunFr[3][1] * ysc));

            if (Wall[19] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[3][3] * xsc, DoorFrY[3][3] * ysc, DoorFrX[3][0] * xsc, DoorFrY[3][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[3][0] * xsc, DoorFrY[3][0] * ysc, DoorFrX[3][1] * xsc, DoorFrY[3][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[3][1] * xsc, DoorFrY[3][1] * ysc, DoorFrX[3][2] * xsc, DoorFrY[3][2] * ysc));
            }
        }

        if (Space[13] > 1 && wallCheck(19)) {                                    //Space
            if (Space[13] == 2 || Space[13] == 3) {
                paX = polyValueSet(RoofFrX[3], xsc);
                paY = polyValueSet(RoofFrY[3], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }
            if (Space[13] == 2 || Space[13] == 4) {
                paX = polyValueSet(GroundFrX[3], xsc);
                paY = polyValueSet(GroundFrY[3], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[13] == 5) {
                paX = polyValueSet(RoofFrX[3], xsc);
                paY = polyValueSet(RoofFrY[3], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
            else if (Space[13] == 6) {
                paX = polyValueSet(GroundFrX[3], xsc);
                paY = polyValueSet(GroundFrY[3], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
        }

        if (Wall[26] > 0 && wallCheck(26)) {
            Bg.draw(new Line2D.Double(DunFr[3][2] * xsc, DunFr[3][1] * ysc, DunFr[7][0] * xsc, DunFr[7][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[7][0] * xsc, DunFr[7][1] * ysc, DunFr[7][0] * xsc, DunFr[7][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[7][0] * xsc, DunFr[7][3] * ysc, DunFr[3][2] * xsc, DunFr[3][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[3][2] * xsc, DunFr[3][3] * ysc, DunFr[3][2] * xsc, DunFr[3][1] * ysc));

            if (Wall[26] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[12][3] * xsc, DoorFrY[12][3] * ysc, DoorFrX[12][0] * xsc, DoorFrY[12][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[12][0] * xsc, DoorFrY[12][0] * ysc, DoorFrX[12][1] * xsc, DoorFrY[12][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[12][1] * xsc, DoorFrY[12][1] * ysc, DoorFrX[12][2] * xsc, DoorFrY[12][2] * ysc));
            }
        }


        //FRBR side

        if (Space[14] > 1 && spaceCheck(14)) {                                    //Space
            if (Space[14] == 2 || Space[14] == 3) {                // Space 屋根
                paX = polyValueSet(RoofFrX[9], xsc);
                paY = polyValueSet(RoofFrY[9], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[14] == 2 || Space[14] == 4) {                // Space 床
                paX = polyValueSet(GroundFrX[9], xsc);
                paY = polyValueSet(GroundFrY[9], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }


            if (Space[14] == 5) {                // Space 屋根
                paX = polyValueSet(RoofFrX[9], xsc);
                paY = polyValueSet(RoofFrY[9], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
            else if (Space[14] == 6) {                // Space 床
                paX = polyValueSet(GroundFrX[9], xsc);
                paY = polyValueSet(GroundFrY[9], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
        }



        if (Wall[27] > 0 && wallCheck(27)) {
            Bg.draw(new Line2D.Double(DunFr[7][0] * xsc, DunFr[7][1] * ysc, DunFr[7][2] * xsc, DunFr[7][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[7][2] * xsc, DunFr[7][1] * ysc, DunFr[7][2] * xsc, DunFr[7][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[7][2] * xsc, DunFr[7][3] * ysc, DunFr[7][0] * xsc, DunFr[7][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[7][0] * xsc, DunFr[7][3] * ysc, DunFr[7][0] * xsc, DunFr[7][1] * ysc));

            if (Wall[27] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[13][3] * xsc, DoorFrY[13][3] * ysc, DoorFrX[13][0] * xsc, DoorFrY[13][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[13][0] * xsc, DoorFrY[13][0] * ysc, DoorFrX[13][1] * xsc, DoorFrY[13][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[13][1] * xsc, DoorFrY[13][1] * ysc, DoorFrX[13][2] * xsc, DoorFrY[13][2] * ysc));
            }
        }


        //LLT side
        if (Wall[20] > 0 && wallCheck(20)) {
            paX[0] = (int)(DunFr[4][0] * xsc);
            paX[1] = (int)(DunFr[6][2] * xsc);
            paY[0] = (int)(DunFr[4][1] * ysc);
            paY[1] = (int)(DunFr[6][1] * ysc);
            paY[2] = (int)(DunFr[6][3] * ysc);
            paY[3] = (int)(DunFr[4][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];


            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[20] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[24][3] * xsc, DoorFrY[24][3] * ysc, DoorFrX[24][0] * xsc, DoorFrY[24][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[24][0] * xsc, DoorFrY[24][0] * ysc, DoorFrX[24][1] * xsc, DoorFrY[24][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[24][1] * xsc, DoorFrY[24][1] * ysc, DoorFrX[24][2] * xsc, DoorFrY[24][2] * ysc));
            }
        }
        //LLb side
        if (Wall[21] > 0 && wallCheck(21)){
            paX[0] = (int)(DunFr[2][0] * xsc);
            paX[1] = (int)(DunFr[3][0] * xsc);
            paY[0] = (int)(DunFr[2][1] * ysc);
            paY[1] = (int)(DunFr[3][1] * ysc);
            paY[2] = (int)(DunFr[3][3] * ysc);
            paY[3] = (int)(DunFr[2][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];

            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[21] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[20][3] * xsc, DoorFrY[20][3] * ysc, DoorFrX[20][0] * xsc, DoorFrY[20][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[20][0] * xsc, DoorFrY[20][0] * ysc, DoorFrX[20][1] * xsc, DoorFrY[20][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[20][1] * xsc, DoorFrY[20][1] * ysc, DoorFrX[20][2] * xsc, DoorFrY[20][2] * ysc));
            }
        }
        //RRb side
        if (Wall[22] > 0 && wallCheck(22)){
            paX[0] = (int)(DunFr[3][2] * xsc);
            paX[1] = (int)(DunFr[2][2] * xsc);
            paY[0] = (int)(DunFr[3][1] * ysc);
            paY[1] = (int)(DunFr[2][1] * ysc);
            paY[2] = (int)(DunFr[2][3] * ysc);
            paY[3] = (int)(DunFr[3][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];
            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[22] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[21][3] * xsc, DoorFrY[21][3] * ysc, DoorFrX[21][0] * xsc, DoorFrY[21][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[21][0] * xsc, DoorFrY[21][0] * ysc, DoorFrX[21][1] * xsc, DoorFrY[21][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[21][1] * xsc, DoorFrY[21][1] * ysc, DoorFrX[21][2] * xsc, DoorFrY[21][2] * ysc));
            }
        }
        //RRT side
        if (Wall[23] > 0 && wallCheck(23)) {
            paX[0] = (int)(DunFr[7][0] * xsc);
            paX[1] = (int)(DunFr[5][2] * xsc);
            paY[0] = (int)(DunFr[7][1] * ysc);
            paY[1] = (int)(DunFr[5][1] * ysc);
            paY[2] = (int)(DunFr[5][3] * ysc);
            paY[3] = (int)(DunFr[7][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];


            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[23] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[25][3] * xsc, DoorFrY[25][3] * ysc, DoorFrX[25][0] * xsc, DoorFrY[25][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[25][0] * xsc, DoorFrY[25][0] * ysc, DoorFrX[25][1] * xsc, DoorFrY[25][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[25][1] * xsc, DoorFrY[25][1] * ysc, DoorFrX[25][2] * xsc, DoorFrY[25][2] * ysc));
            }
        }

        //LT
        if (Wall[15] > 0 && wallCheck(15)) {
            Bg.draw(new Line2D.Double(MainWin[0] * xsc, DunFr[4][1] * ysc, DunFr[4][0] * xsc, DunFr[4][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][1] * ysc, DunFr[4][0] * xsc, DunFr[4][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][3] * ysc, MainWin[0] * xsc, DunFr[4][3] * ysc));

            if (Wall[15] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[6][3] * xsc, DoorFrY[6][3] * ysc, DoorFrX[6][0] * xsc, DoorFrY[6][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[6][0] * xsc, DoorFrY[6][0] * ysc, DoorFrX[6][1] * xsc, DoorFrY[6][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[6][1] * xsc, DoorFrY[6][1] * ysc, DoorFrX[6][2] * xsc, DoorFrY[6][2] * ysc));
            }
        }

        //LLt
        if (Wall[16] > 0 && wallCheck(16)) {

            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[4][0] * xsc, DunFr[4][1] * ysc, DunFr[4][4] * xsc, DunFr[4][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][1] * ysc, DunFr[2][0] * xsc, DunFr[2][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[2][0] * xsc, DunFr[2][1] * ysc, DunFr[2][0] * xsc, DunFr[2][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[2][0] * xsc, DunFr[2][3] * ysc, DunFr[4][0] * xsc, DunFr[4][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][3] * ysc, DunFr[4][0] * xsc, DunFr[4][1] * ysc));

            if (Wall[16] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[7][3] * xsc, DoorFrY[7][3] * ysc, DoorFrX[7][0] * xsc, DoorFrY[7][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[7][0] * xsc, DoorFrY[7][0] * ysc, DoorFrX[7][1] * xsc, DoorFrY[7][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[7][1] * xsc, DoorFrY[7][1] * ysc, DoorFrX[7][2] * xsc, DoorFrY[7][2] * ysc));
            }
        }

        //LB
        //Space 正面LL
        if (Space[7] >0 && spaceCheck(7)) {
            if (Space[7] == 2 || Space[7] == 3) {                // Space 屋根
                paX = polyValueSet(RoofFrX[6], xsc);
                paY = polyValueSet(RoofFrY[6], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[7] == 2 || Space[7] == 4) {                // Space 床
                paX = polyValueSet(GroundFrX[6], xsc);
                paY = polyValueSet(GroundFrY[6], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[7] == 5) {                // Space 屋根
                paX = polyValueSet(RoofFrX[6], xsc);
                paY = polyValueSet(RoofFrY[6], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
            else if (Space[7] == 6) {                // Space 床
                paX = polyValueSet(GroundFrX[6], xsc);
                paY = polyValueSet(GroundFrY[6], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }

            if (Space[7] == 1){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((MainWin[0] - pnwd) * xsc, DunFr[2][1] * ysc, (DunFr[2][0] - MainWin[0]) * xsc, DunFr[2][5] * ysc));
                Bg.setColor(Color.white);
            }
        }


        if (Wall[17] > 0 && wallCheck(17)) {

            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[5][0] * xsc, DunFr[5][1] * ysc, DunFr[5][4] * xsc, DunFr[5][5] * ysc));

            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(DunFr[5][0] * xsc, DunFr[5][1] * ysc, DunFr[5][2] * xsc, DunFr[5][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][1] * ysc, DunFr[5][2] * xsc, DunFr[5][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][3] * ysc, DunFr[5][0] * xsc, DunFr[5][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][0] * xsc, DunFr[5][3] * ysc, DunFr[5][0] * xsc, DunFr[5][1] * ysc));

            if (Wall[17] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[8][3] * xsc, DoorFrY[8][3] * ysc, DoorFrX[8][0] * xsc, DoorFrY[8][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[8][0] * xsc, DoorFrY[8][0] * ysc, DoorFrX[8][1] * xsc, DoorFrY[8][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[8][1] * xsc, DoorFrY[8][1] * ysc, DoorFrX[8][2] * xsc, DoorFrY[8][2] * ysc));
            }
        }
        //RB
        if (Space[9] > 0 && spaceCheck(9)) {
            if (Space[9] == 2 || Space[9] == 3) {                // Space 屋根
                paX = polyValueSet(RoofFrX[7], xsc);
                paY = polyValueSet(RoofFrY[7], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[9] == 2 || Space[9] == 4) {                // Space 床
                paX = polyValueSet(GroundFrX[7], xsc);
                paY = polyValueSet(GroundFrY[7], ysc);
                Bg.fill(new Polygon(paX, paY, 5));
            }

            if (Space[9] == 5) {                // Space 屋根
                paX = polyValueSet(RoofFrX[7], xsc);
                paY = polyValueSet(RoofFrY[7], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }
            else if (Space[9] == 6) {                // Space 床
                paX = polyValueSet(GroundFrX[7], xsc);
                paY = polyValueSet(GroundFrY[7], ysc);
                Bg.draw(new Polygon(paX, paY, 5));
            }


            if (Space[9] == 1){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((DunFr[2][2] + pnwd) * xsc, DunFr[2][1] * ysc, (MainWin[2] - DunFr[2][2]) * xsc, DunFr[2][5] * ysc));
                Bg.setColor(Color.white);
            }
        }

        //RLt
        if (Wall[10] > 0 && wallCheck(10)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[2][0] * xsc, DunFr[2][1] * ysc, DunFr[2][4] * xsc, DunFr[2][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(DunFr[2][0] * xsc, DunFr[2][1] * ysc, DunFr[2][2] * xsc, DunFr[2][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[2][2] * xsc, DunFr[2][1] * ysc, DunFr[2][2] * xsc, DunFr[2][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[2][2] * xsc, DunFr[2][3] * ysc, DunFr[2][0] * xsc, DunFr[2][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[2][0] * xsc, DunFr[2][3] * ysc, DunFr[2][0] * xsc, DunFr[2][1] * ysc));
            if (Wall[10] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[2][3] * xsc, DoorFrY[2][3] * ysc, DoorFrX[2][0] * xsc, DoorFrY[2][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[2][0] * xsc, DoorFrY[2][0] * ysc, DoorFrX[2][1] * xsc, DoorFrY[2][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[2][1] * xsc, DoorFrY[2][1] * ysc, DoorFrX[2][2] * xsc, DoorFrY[2][2] * ysc));
            }
        }
        //Space
        if (Space[8] > 0){
            if (wallCheck(10)) {
                if (Space[8] == 2 || Space[8] == 3) {                // Space 屋根
                    paX = polyValueSet(RoofFrX[2], xsc);
                    paY = polyValueSet(RoofFrY[2], ysc);
                    Bg.fill(new Polygon(paX, paY,  5));
                }

                if (Space[8] == 2 || Space[8] == 4) {                // Space 床
                    paX = polyValueSet(GroundFrX[2], xsc);
                    paY = polyValueSet(GroundFrY[2], ysc);
                    Bg.fill(new Polygon(paX, paY, 5));
                }

                if (Space[8] == 5) {                // Space 屋根のへん
                    paX = polyValueSet(RoofFrX[2], xsc);
                    paY = polyValueSet(RoofFrY[2], ysc);
                    Bg.draw(new Polygon(paX, paY, 5));
                }
                else if (Space[8] == 6) {                // Space 床のへん
                    paX = polyValueSet(GroundFrX[2], xsc);
                    paY = polyValueSet(GroundFrY[2], ysc);
                    Bg.draw(new Polygon(paX, paY, 5));
                }
            }
            else if (Space[8] == 1 && spaceCheck(8)){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((DunFr[1][0] + pnwd) * xsc, DunFr[1][1] * ysc,
                        (DunFr[1][4] - pnwd * 2) * xsc, DunFr[1][5] * ysc));
                Bg.setColor(Color.white);
            }
        }

        //RRt
        if (Wall[18] > 0 && wallCheck(18)) {
            Bg.draw(new Line2D.Double(MainWin[2] * xsc, DunFr[5][1] * ysc, DunFr[5][2] * xsc, DunFr[5][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][1] * ysc, DunFr[5][2] * xsc, DunFr[5][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][3] * ysc, MainWin[2] * xsc, DunFr[5][3] * ysc));

            if (Wall[18] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[9][3] * xsc, DoorFrY[9][3] * ysc, DoorFrX[9][0] * xsc, DoorFrY[9][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[9][0] * xsc, DoorFrY[9][0] * ysc, DoorFrX[9][1] * xsc, DoorFrY[9][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[9][1] * xsc, DoorFrY[9][1] * ysc, DoorFrX[9][2] * xsc, DoorFrY[9][2] * ysc));
            }
        }


        //LT
        if (Wall[11] > 0 && wallCheck(11)) {
            Bg.draw(new Line2D.Double(ViewFr[1][0] * xsc, ViewFr[1][1] * ysc, DunFr[4][0] * xsc, DunFr[4][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][1] * ysc, DunFr[4][0] * xsc, DunFr[4][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[4][0] * xsc, DunFr[4][3] * ysc, ViewFr[1][0] * xsc, ViewFr[1][3] * ysc));
            if (Wall[11] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[22][0] * xsc, DoorFrY[22][0] * ysc, DoorFrX[22][1] * xsc, DoorFrY[22][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[22][1] * xsc, DoorFrY[22][1] * ysc, DoorFrX[22][2] * xsc, DoorFrY[22][2] * ysc));
            }
        }

        //LL
        if (Wall[12] > 0 && wallCheck(12)) {
            paX[0] = (int)(DunFr[1][0] * xsc);
            paX[1] = (int)(DunFr[2][0] * xsc);
            paY[0] = (int)(DunFr[1][1] * ysc);
            paY[1] = (int)(DunFr[2][1] * ysc);
            paY[2] = (int)(DunFr[2][3] * ysc);
            paY[3] = (int)(DunFr[1][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];

            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[12] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[18][3] * xsc, DoorFrY[18][3] * ysc, DoorFrX[18][0] * xsc, DoorFrY[18][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[18][0] * xsc, DoorFrY[18][0] * ysc, DoorFrX[18][1] * xsc, DoorFrY[18][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[18][1] * xsc, DoorFrY[18][1] * ysc, DoorFrX[18][2] * xsc, DoorFrY[18][2] * ysc));
            }
        }

        //RR
        if (Wall[13] > 0 && wallCheck(13)) {
            paX[0] = (int)(DunFr[2][2] * xsc);
            paX[1] = (int)(DunFr[1][2] * xsc);
            paY[0] = (int)(DunFr[2][1] * ysc);
            paY[1] = (int)(DunFr[1][1] * ysc);
            paY[2] = (int)(DunFr[1][3] * ysc);
            paY[3] = (int)(DunFr[2][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];

            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[13] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[19][3] * xsc, DoorFrY[19][3] * ysc, DoorFrX[19][0] * xsc, DoorFrY[19][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[19][0] * xsc, DoorFrY[19][0] * ysc, DoorFrX[19][1] * xsc, DoorFrY[19][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[19][1] * xsc, DoorFrY[19][1] * ysc, DoorFrX[19][2] * xsc, DoorFrY[19][2] * ysc));
            }
        }

        //RT
        if (Wall[14] > 0 && wallCheck(14)) {
            Bg.draw(new Line2D.Double(ViewFr[1][2] * xsc, ViewFr[1][1] * ysc, DunFr[5][2] * xsc, DunFr[5][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][1] * ysc, DunFr[5][2] * xsc, DunFr[5][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[5][2] * xsc, DunFr[5][3] * ysc, ViewFr[1][2] * xsc, ViewFr[1][3] * ysc));

            if (Wall[14] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[23][3] * xsc, DoorFrY[23][3] * ysc, DoorFrX[23][0] * xsc, DoorFrY[23][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[23][0] * xsc, DoorFrY[23][0] * ysc, DoorFrX[23][1] * xsc, DoorFrY[23][1] * ysc));
            }
        }

        //Llt
        if (Wall[8] > 0 && wallCheck(8)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(MainWin[0] * xsc, DunFr[1][1] * ysc, (DunFr[1][0] - MainWin[0])* xsc, DunFr[1][5] * ysc));
            Bg.setColor(Color.white);

            Bg.draw(new Line2D.Double(MainWin[0] * xsc, DunFr[1][1] * ysc, DunFr[1][0] * xsc, DunFr[1][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][0] * xsc, DunFr[1][1] * ysc, DunFr[1][0] * xsc, DunFr[1][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][0] * xsc, DunFr[1][3] * ysc, MainWin[0] * xsc, DunFr[1][3] * ysc));

            if (Wall[8] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[4][0] * xsc, DoorFrY[4][0] * ysc, DoorFrX[4][1] * xsc, DoorFrY[4][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[4][1] * xsc, DoorFrY[4][1] * ysc, DoorFrX[4][2] * xsc, DoorFrY[4][2] * ysc));
            }
        }
        //Space 左２
        if (Space[3] > 0 && spaceCheck(3)) {
            if (Space[3] == 2 || Space[3] == 3) {                // Space 屋根
                paX = polyValueSet(RoofFrX[4], xsc);
                paY = polyValueSet(RoofFrY[4], ysc);
                Bg.fill(new Polygon(paX, paY, 4));
            }

            if (Space[3] == 2 || Space[3] == 4) {                // Space 床
                paX = polyValueSet(GroundFrX[4], xsc);
                paY = polyValueSet(GroundFrY[4], ysc);
                Bg.fill(new Polygon(paX, paY, 4));
            }
            if (Space[3] == 5) {                  // Space 屋根のへん
                Bg.draw(new Line2D.Double(RoofFrX[4][0] * xsc, RoofFrY[4][0] * ysc, RoofFrX[4][1] * xsc, RoofFrY[4][1] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[4][1] * xsc, RoofFrY[4][1] * ysc, RoofFrX[4][2] * xsc, RoofFrY[4][2] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[4][2] * xsc, RoofFrY[4][2] * ysc, RoofFrX[4][3] * xsc, RoofFrY[4][3] * ysc));
            }
            else if (Space[3] == 6) {                  // Space 床のへん
                Bg.draw(new Line2D.Double(GroundFrX[4][0] * xsc, GroundFrY[4][0] * ysc, GroundFrX[4][1] * xsc, GroundFrY[4][1] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[4][1] * xsc, GroundFrY[4][1] * ysc, GroundFrX[4][2] * xsc, GroundFrY[4][2] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[4][2] * xsc, GroundFrY[4][2] * ysc, GroundFrX[4][3] * xsc, GroundFrY[4][3] * ysc));
            }

            if (Space[3] == 1){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((MainWin[0] - pnwd) * xsc, DunFr[1][1] * ysc, (DunFr[1][0] - MainWin[0]) * xsc, DunFr[1][5] * ysc));
                Bg.setColor(Color.white);
            }
        }
        //Rlt
        if (Wall[9] > 0 && wallCheck(9)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[1][2] * xsc, DunFr[1][1] * ysc, (MainWin[2] - DunFr[1][2]) * xsc, DunFr[1][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(MainWin[2] * xsc, DunFr[1][1] * ysc, DunFr[1][2] * xsc, DunFr[1][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][2] * xsc, DunFr[1][1] * ysc, DunFr[1][2] * xsc, DunFr[1][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][2] * xsc, DunFr[1][3] * ysc, MainWin[2] * xsc, DunFr[1][3] * ysc));
            if (Wall[9] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[5][3] * xsc, DoorFrY[5][3] * ysc, DoorFrX[5][0] * xsc, DoorFrY[5][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[5][0] * xsc, DoorFrY[5][0] * ysc, DoorFrX[5][1] * xsc, DoorFrY[5][1] * ysc));
            }
        }

        //Space 右２
        if (Space[5] > 0 && spaceCheck(5)) {
            if (Space[5] == 2 || Space[5] == 3) {                // Space 屋根
                paX = polyValueSet(RoofFrX[5], xsc);
                paY = polyValueSet(RoofFrY[5], ysc);
                Bg.fill(new Polygon(paX, paY, 4));
            }
            if (Space[5] == 2 || Space[5] == 4) {                // Space 床
                paX = polyValueSet(GroundFrX[5], xsc);
                paY = polyValueSet(GroundFrY[5], ysc);
                Bg.fill(new Polygon(paX, paY, 4));
            }
            if (Space[5] == 5) {                  // Space 屋根のへん
                Bg.draw(new Line2D.Double(RoofFrX[5][1] * xsc, RoofFrY[5][1] * ysc, RoofFrX[5][0] * xsc, RoofFrY[5][0] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[5][0] * xsc, RoofFrY[5][0] * ysc, RoofFrX[5][3] * xsc, RoofFrY[5][3] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[5][3] * xsc, RoofFrY[5][3] * ysc, RoofFrX[5][2] * xsc, RoofFrY[5][2] * ysc));
            }
            else if (Space[5] == 6) {                  // Space 床のへん
                Bg.draw(new Line2D.Double(GroundFrX[5][1] * xsc, GroundFrY[5][1] * ysc, GroundFrX[5][0] * xsc, GroundFrY[5][0] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[5][0] * xsc, GroundFrY[5][0] * ysc, GroundFrX[5][3] * xsc, GroundFrY[5][3] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[5][3] * xsc, GroundFrY[5][3] * ysc, GroundFrX[5][2] * xsc, GroundFrY[5][2] * ysc));
            }

            if (Space[5] == 1){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((DunFr[1][2] + pnwd) * xsc, DunFr[1][1] * ysc, (MainWin[2] - DunFr[1][2]) * xsc, DunFr[1][5] * ysc));
                Bg.setColor(Color.white);
            }
        }
        //Lrt
        if (Wall[5] > 0 && wallCheck(5)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[1][0] * xsc, DunFr[1][1] * ysc, DunFr[1][4] * xsc, DunFr[1][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(DunFr[1][0] * xsc, DunFr[1][1] * ysc, DunFr[1][2] * xsc, DunFr[1][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][2] * xsc, DunFr[1][1] * ysc, DunFr[1][2] * xsc, DunFr[1][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][2] * xsc, DunFr[1][3] * ysc, DunFr[1][0] * xsc, DunFr[1][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[1][0] * xsc, DunFr[1][3] * ysc, DunFr[1][0] * xsc, DunFr[1][1] * ysc));
            if (Wall[5] == 2){                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[1][3] * xsc, DoorFrY[1][3] * ysc, DoorFrX[1][0] * xsc, DoorFrY[1][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[1][0] * xsc, DoorFrY[1][0] * ysc, DoorFrX[1][1] * xsc, DoorFrY[1][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[1][1] * xsc, DoorFrY[1][1] * ysc, DoorFrX[1][2] * xsc, DoorFrY[1][2] * ysc));
            }
        }

        //Space 正面１
        if (Space[4] > 0){
            if(wallCheck(5)) {
                if (Space[4] == 2 || Space[4] == 3) {                // Space 屋根
                    paX = polyValueSet(RoofFrX[1], xsc);
                    paY = polyValueSet(RoofFrY[1], ysc);
                    Bg.fill(new Polygon(paX, paY, 5));
                }

                if (Space[4] == 2 || Space[4] == 4) {                // Space 床
                    paX = polyValueSet(GroundFrX[1], xsc);
                    paY = polyValueSet(GroundFrY[1], ysc);
                    Bg.fill(new Polygon(paX, paY, 5));
                }
                if (Space[4] == 5) {                  // Space 屋根のへん
                    paX = polyValueSet(RoofFrX[1], xsc);
                    paY = polyValueSet(RoofFrY[1], ysc);
                    Bg.draw(new Polygon(paX, paY, 5));
                }
                else if (Space[4] == 6) {                  // Space 床のへん
                    paX = polyValueSet(GroundFrX[1], xsc);
                    paY = polyValueSet(GroundFrY[1], ysc);
                    Bg.draw(new Polygon(paX, paY, 5));
                }
            }
            else if (Space[4] == 1 && spaceCheck(4)){
                Bg.setColor(Color.black);
                Bg.fill(new Rectangle2D.Double((DunFr[0][0] + pnwd) * xsc, DunFr[0][1] * ysc,
                        (DunFr[0][4] - pnwd * 2) * xsc, DunFr[0][5] * ysc));
                Bg.setColor(Color.white);
            }
        }
        //Lb
        if (Wall[6] > 0 && wallCheck(6)) {
            paX[0] = (int)(DunFr[0][0] * xsc);
            paX[1] = (int)(DunFr[1][0] * xsc);
            paY[0] = (int)(DunFr[0][1] * ysc);
            paY[1] = (int)(DunFr[1][1] * ysc);
            paY[2] = (int)(DunFr[1][3] * ysc);
            paY[3] = (int)(DunFr[0][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];

            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[6] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[16][3] * xsc, DoorFrY[16][3] * ysc, DoorFrX[16][0] * xsc, DoorFrY[16][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[16][0] * xsc, DoorFrY[16][0] * ysc, DoorFrX[16][1] * xsc, DoorFrY[16][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[16][1] * xsc, DoorFrY[16][1] * ysc, DoorFrX[16][2] * xsc, DoorFrY[16][2] * ysc));
            }
        }
        //Rb
        if (Wall[7] > 0 && wallCheck(7)) {
            paX[0] = (int)(DunFr[1][2] * xsc);
            paX[1] = (int)(DunFr[0][2] * xsc);
            paY[0] = (int)(DunFr[1][1] * ysc);
            paY[1] = (int)(DunFr[0][1] * ysc);
            paY[2] = (int)(DunFr[0][3] * ysc);
            paY[3] = (int)(DunFr[1][3] * ysc);
            paX[2] = paX[1];
            paX[3] = paX[0];
            paX[4] = paX[0];
            paY[4] = paY[0];

            Bg.setColor(Color.black);
            Bg.fill(new Polygon(paX, paY, 5));
            Bg.setColor(Color.white);
            Bg.draw(new Polygon(paX, paY, 5));

            if (Wall[7] == 2) {                                                 // 扉
                Bg.draw(new Line2D.Double(DoorFrX[17][3] * xsc, DoorFrY[17][3] * ysc, DoorFrX[17][0] * xsc, DoorFrY[17][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[17][0] * xsc, DoorFrY[17][0] * ysc, DoorFrX[17][1] * xsc, DoorFrY[17][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[17][1] * xsc, DoorFrY[17][1] * ysc, DoorFrX[17][2] * xsc, DoorFrY[17][2] * ysc));
            }
        }

        //Lt
        if (Wall[3] > 0 && wallCheck(3)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(MainWin[0] * xsc, DunFr[0][1] * ysc, (DunFr[0][0] - MainWin[0]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(MainWin[0] * xsc, DunFr[0][1] * ysc, DunFr[0][0] * xsc, DunFr[0][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][1] * ysc, DunFr[0][0] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][3] * ysc, MainWin[0] * xsc, DunFr[0][3] * ysc));
        }

        //Space 左１
        if (Space[1] == 1 && spaceCheck(1)){
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double((MainWin[0] - pnwd) * xsc, DunFr[0][1] * ysc, (DunFr[0][0] - MainWin[0]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
        }


        //lt
        if (Wall[0] > 0 && wallCheck(0)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[0][0] * xsc, DunFr[0][1] * ysc, DunFr[0][4] * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][3] * ysc, DunFr[0][0] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][3] * ysc, DunFr[0][0] * xsc, DunFr[0][1] * ysc));

            if (Wall[0] == 2 || Wall[0] == 4) {                                                 // 扉
                double chr = 0;
                if (Wall[0] == 4){
                    Bg.setColor(new Color(100, 100, 100));
                    chr = pnwd / 2f;
                }
                Bg.draw(new Line2D.Double(DoorFrX[0][3] * xsc, DoorFrY[0][3] * ysc - chr, DoorFrX[0][0] * xsc, DoorFrY[0][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[0][0] * xsc, DoorFrY[0][0] * ysc, DoorFrX[0][1] * xsc, DoorFrY[0][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[0][1] * xsc, DoorFrY[0][1] * ysc, DoorFrX[0][2] * xsc, DoorFrY[0][2] * ysc - chr));
                if (Wall[0] == 4){
                    Bg.setColor(Color.white);
                }
            }
        }

        //Space 真ん中
        if (Space[0] > 1 && wallCheck(0)) {
            if (Space[0] == 2 || Space[0] == 3) {                // Space 屋根
                int[] colX = polyValueSet(RoofFrX[0], xsc);
                int[] colY = polyValueSet(RoofFrY[0], ysc);
                Bg.fill(new Polygon(colX, colY, 4));
            }

            if (Space[0] == 2 || Space[0] == 4){                // Space 床
                int[] colX = polyValueSet(GroundFrX[0], xsc);
                int[] colY = polyValueSet(GroundFrY[0], ysc);

                Bg.fill(new Polygon(colX, colY, 4));
            }

            if (Space[0] == 5) {                  // Space 屋根のへん
                Bg.draw(new Line2D.Double(RoofFrX[0][0] * xsc, RoofFrY[0][0] * ysc, RoofFrX[0][3] * xsc, RoofFrY[0][3] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[0][3] * xsc, RoofFrY[0][3] * ysc, RoofFrX[0][2] * xsc, RoofFrY[0][2] * ysc));
                Bg.draw(new Line2D.Double(RoofFrX[0][2] * xsc, RoofFrY[0][2] * ysc, RoofFrX[0][1] * xsc, RoofFrY[0][1] * ysc));
            }
            else if (Space[0] == 6) {                  // Space 床のへん
                Bg.draw(new Line2D.Double(GroundFrX[0][3] * xsc, GroundFrY[0][3] * ysc, GroundFrX[0][0] * xsc, GroundFrY[0][0] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[0][0] * xsc, GroundFrY[0][0] * ysc, GroundFrX[0][1] * xsc, GroundFrY[0][1] * ysc));
                Bg.draw(new Line2D.Double(GroundFrX[0][1] * xsc, GroundFrY[0][1] * ysc, GroundFrX[0][2] * xsc, GroundFrY[0][2] * ysc));
            }

        }

        //Rt
        if (Wall[4] > 0 && wallCheck(4)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[0][2] * xsc, DunFr[0][1] * ysc, (MainWin[2] - DunFr[0][2]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(MainWin[2] * xsc, DunFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][3] * ysc, MainWin[2] * xsc, DunFr[0][3] * ysc));
        }

        //Space 右０
        if (Space[2] == 1 && spaceCheck(2)){
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double((DunFr[0][2] + pnwd) * xsc, DunFr[0][1] * ysc, (MainWin[2] - DunFr[0][2]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);

        }

        //lb
        if (Wall[1] > 0 && wallCheck(1)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(MainWin[0] * xsc, DunFr[0][1] * ysc, (DunFr[0][0] - MainWin[0]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(ViewFr[0][0] * xsc, ViewFr[0][1] * ysc, DunFr[0][0] * xsc, DunFr[0][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][1] * ysc, DunFr[0][0] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][0] * xsc, DunFr[0][3] * ysc, ViewFr[0][0] * xsc, ViewFr[0][3] * ysc));

            if (Wall[1] == 2 || Wall[1] == 4) {                                                 // 扉
                double chr = 0;
                if (Wall[1] == 4){
                    Bg.setColor(new Color(100, 100, 100));
                    chr = pnwd / 2f;
                }
                Bg.draw(new Line2D.Double(DoorFrX[14][0] * xsc, DoorFrY[14][0] * ysc, DoorFrX[14][1] * xsc, DoorFrY[14][1] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[14][1] * xsc, DoorFrY[14][1] * ysc, DoorFrX[14][2] * xsc, DoorFrY[14][2] * ysc - chr));
                if (Wall[1] == 4){
                    Bg.setColor(Color.white);
                }
            }
        }

        //rt
        if (Wall[2] > 0 && wallCheck(2)) {
            Bg.setColor(Color.black);
            Bg.fill(new Rectangle2D.Double(DunFr[0][2] * xsc, DunFr[0][1] * ysc, (MainWin[2] - DunFr[0][2]) * xsc, DunFr[0][5] * ysc));
            Bg.setColor(Color.white);
            Bg.draw(new Line2D.Double(ViewFr[0][2] * xsc, ViewFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][1] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][1] * ysc, DunFr[0][2] * xsc, DunFr[0][3] * ysc));
            Bg.draw(new Line2D.Double(DunFr[0][2] * xsc, DunFr[0][3] * ysc, ViewFr[0][2] * xsc, ViewFr[0][3] * ysc));
            if (Wall[2] == 2 || Wall[2] == 4) {                                                 // 扉
                double chr = 0;
                if (Wall[2] == 4){
                    Bg.setColor(new Color(100, 100, 100));
                    chr = pnwd / 2f;
                }
                Bg.draw(new Line2D.Double(DoorFrX[15][3] * xsc, DoorFrY[15][3] * ysc - chr, DoorFrX[15][0] * xsc, DoorFrY[15][0] * ysc));
                Bg.draw(new Line2D.Double(DoorFrX[15][0] * xsc, DoorFrY[15][0] * ysc, DoorFrX[15][1] * xsc, DoorFrY[15][1] * ysc));
                if (Wall[2] == 4){
                    Bg.setColor(Color.white);
                }
            }
        }
    }
/*モンスターのステータス異常背景色を取得*/
private String getStatusColor(PcModel pm){
	//取得した体色
	String color = "";
	//ステータスの異常判定
	if (pm.getValue("state") == 6) {
		// 消滅判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_LOST");
	} else if (pm.getValue("state") == 5) {
		// 灰化判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_ASHED");
	} else if (pm.getValue("state") == 4) {
		// 死亡判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_DEAD");
	} else if (pm.getValue("state") == 3) {
		// 石化判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_STONED");
	} else if (pm.getValue("state") == 2) {
		// 麻痺判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_PARALYZED");
	} else if (pm.getValue("asleep") < 0) {
		// 気絶判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_FAINTED");
	} else if (pm.getValue("asleep") > 0) {
		// 眠り判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_ASLEEP");
	} else if (pm.getValue("noBreath") > 0) {
		// 拘束判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_RESTRAINED");
	} else if (pm.getValue("state") == 1) {
		// 恐慌判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_AFRAID");
	} else if (pm.getValueBoolean("sealSpell") == true) {
		// 呪文封印判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_SEAL_SPELL");
	} else if (pm.getValue("silence") != 0) {
		// 沈黙判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_SILENCE");
	} else if (pm.getValue("poison") > 0 ) {
		// 毒傷判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_POISONED");
	} else {
		// 体力減判定
		double hpPer = 0;
		if (pm.getValue("hpMax") < 1) {
			// 最大体力が小さい場合、強制で0とする
			hpPer = 0;
		} else {
			hpPer = ((double)pm.getValue("hp") / (double)pm.getValue("hpMax"));
		}
		if (hpPer <= 0.1) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_10_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.2) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_20_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.3) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_30_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.4) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_40_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.5) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_50_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.6) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_60_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.7) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_70_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.8) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_80_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.9) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_90_PERCENTOR_OR_UNDER");
		} else {
			color = "ffffff";
		}
	}
	return color;
}
/*モンスター色情報16進数→10進数*/
public int[] getColorHexToInt(String color) {
	int[] RGB = new int[3];
	RGB[0] = Integer.parseInt(color.substring(0, 2),16);
	RGB[1] = Integer.parseInt(color.substring(2, 4),16);
	RGB[2] = Integer.parseInt(color.substring(4, 6),16);
	return RGB;
}

/*各スペースがパーティー移動の制限区域か判定*/
private boolean spaceNotTeleportCheck(String spaceInfo, String spaceInfoTmp) {

	//指定されたフロアマプ型を配列化
	String[] FinfoA = spaceInfo.split("<>")[0].split(",");
	if (spaceInfoTmp.indexOf("b") > -1) { //どこでもドア不可
		if (Arrays.asList(FinfoA).contains("b")) {
			return true;
		} else {
			return false;
		}
	} else if (spaceInfoTmp.indexOf("c") > -1) { //転移不可
		if (Arrays.asList(FinfoA).contains("c0") || Arrays.asList(FinfoA).contains("c1") || Arrays.asList(FinfoA).contains("c2")) {
			return true;
		} else {
			return false;
		}
	}
	return false;
}

private AffineTransform dungeonGraphic(BufferedImage img,double offSet_magnification_X,double offSet_magnification_Y,double offSet_magnification_S,double offSet_shift_X,double offSet_shift_Y,double  offSet_SCX,double offSet_SCY) {
	//画像寸法の比率
	double xa = (MainWin[4] * offSet_magnification_S * offSet_SCX) / img.getWidth();
	double ya = (MainWin[5] * offSet_magnification_S * offSet_SCY) / img.getHeight();
	AffineTransform AT = new AffineTransform();
		//拡縮率
		AT.setToScale(xa * offSet_magnification_X, ya * offSet_magnification_Y);
		//offSet増値の微調整(縮小でのオフセット位置ズレを補正、拡大には無関係)
		double adjstX = ((MainWin[4] * (1 - offSet_magnification_S)) / 2);
		double adjstY = ((MainWin[5] * (1 - offSet_magnification_S)) / 2);
		//呼び出し元左上座標を起点とした、translate移動のための増加値(微調整含む)の加算
		//★translateはピクセル座標を拡縮率で除算することで画像を実ピクセル座標に正比例して移動する★
		AT.translate((MainWin[0] + adjstX + offSet_shift_X) / xa, (MainWin[1] + adjstY + offSet_shift_Y) / ya);
	return AT;
}

private AffineTransform dungeonGraphicNum(BufferedImage img,double offSet_magnification_X,double offSet_magnification_Y,int Index) {
	//*自前のオフセット値と画像の拡縮率(x,y) Index1*/
	double[] OF = new double[5];
	if (Index == 1) {
		OF[0] = 1;
		OF[1] = -500.8;
		OF[2] = 117.6;
		OF[3] = 5.55;
		OF[4] = 0.5;
		//*自前のオフセット値と画像の拡縮率(x,y) Index2*/
	} else if (Index == 2) {
		OF[0] = 1;
		OF[1] = 720.6;
		OF[2] = 92.4;
		OF[3] = 5.55;
		OF[4] = 0.5;
	} else if (Index == 3) {
		OF[0] = 0.121;
		OF[1] = -53.2;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 4) {
		OF[0] = 0.121;
		OF[1] = -26.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 5) {
		OF[0] = 0.222;
		OF[1] = 10.4;
		OF[2] = 10.5;
		OF[3] = 1.19;
		OF[4] = 0.215;
	} else if (Index == 6) {
		OF[0] = 0.222;
		OF[1] = 15;
		OF[2] = 47;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 7) {
		OF[0] = 0.222;
		OF[1] = -47.8;
		OF[2] = 36.25;
		OF[3] = 1.19;
		OF[4] = 0.215;
	} else if (Index == 8) {
		OF[0] = 0.222;
		OF[1] = -33.75;
		OF[2] = -0.3;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 9) {
		OF[0] = 0.121;
		OF[1] = 53.2;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 10) {
		OF[0] = 0.121;
		OF[1] = 26.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 11) {
		OF[0] = 0.222;
		OF[1] = 96.3;
		OF[2] = 10.5;
		OF[3] = 1.19;
		OF[4] = 0.215;
	} else if (Index == 12) {
		OF[0] = 0.222;
		OF[1] = 82.4;
		OF[2] = 47;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 13) {
		OF[0] = 0.222;
		OF[1] = 38.3;
		OF[2] = 36.25;
		OF[3] = 1.19;
		OF[4] = 0.215;
	} else if (Index == 14) {
		OF[0] = 0.222;
		OF[1] = 33.65;
		OF[2] = -0.3;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 15) {
		OF[0] = 0.121;
		OF[1] = 0;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 16) {
		OF[0] = 0.222;
		OF[1] = 48.7;
		OF[2] = 10.5;
		OF[3] = 1;
		OF[4] = 0.215;
	} else if (Index == 17) {
		OF[0] = 0.222;
		OF[1] = 48.7;
		OF[2] = 47;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 18) {
		OF[0] = 0.222;
		OF[1] = -0.05;
		OF[2] = 36.1;
		OF[3] = 1;
		OF[4] = 0.215;
	} else if (Index == 19) {
		OF[0] = 0.222;
		OF[1] = -0.05;
		OF[2] = -0.3;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 20) {
		OF[0] = 0.218;
		OF[1] = -47.8;
		OF[2] = 0;
		OF[3] = 0.67;
		OF[4] = 1;
	} else if (Index == 21) {
		OF[0] = 0.218;
		OF[1] = -50.8;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 22) {
		OF[0] = 0.218;
		OF[1] = 0.2;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 23) {
		OF[0] = 0.218;
		OF[1] = -2.8;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 24) {
		OF[0] = 0.218;
		OF[1] = 37.2;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 25) {
		OF[0] = 0.218;
		OF[1] = 47.7;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 26) {
		OF[0] = 0.218;
		OF[1] = 63.7;
		OF[2] = 0;
		OF[3] = 0.67;
		OF[4] = 1;
	} else if (Index == 27) {
		OF[0] = 0.218;
		OF[1] = 95.7;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 28) {
		OF[0] = 0.218;
		OF[1] = -95.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 29) {
		OF[0] = 0.218;
		OF[1] = -47.7;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 30) {
		OF[0] = 0.395;
		OF[1] = 19.4;
		OF[2] = 18.7;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 31) {
		OF[0] = 0.395;
		OF[1] = 27.5;
		OF[2] = 83.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 32) {
		OF[0] = 0.395;
		OF[1] = -84.7;
		OF[2] = 64.2;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 33) {
		OF[0] = 0.395;
		OF[1] = -59.4;
		OF[2] = -0.8;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 34) {
		OF[0] = 0.218;
		OF[1] = 95.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 35) {
		OF[0] = 0.218;
		OF[1] = 47.7;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 36) {
		OF[0] = 0.395;
		OF[1] = 171.4;
		OF[2] = 18.7;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 37) {
		OF[0] = 0.395;
		OF[1] = 146.1;
		OF[2] = 83.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 38) {
		OF[0] = 0.395;
		OF[1] = 68;
		OF[2] = 64.2;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 39) {
		OF[0] = 0.395;
		OF[1] = 59.2;
		OF[2] = -0.8;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 40) {
		OF[0] = 0.218;
		OF[1] = 0;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 41) {
		OF[0] = 0.395;
		OF[1] = 86.8;
		OF[2] = 18.7;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 42) {
		OF[0] = 0.395;
		OF[1] = 86.8;
		OF[2] = 83.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 43) {
		OF[0] = 0.395;
		OF[1] = -0.1;
		OF[2] = 64.2;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 44) {
		OF[0] = 0.395;
		OF[1] = -0.1;
		OF[2] = -0.8;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 45) {
		OF[0] = 0.39;
		OF[1] = -84.5;
		OF[2] = 0;
		OF[3] = 0.65;
		OF[4] = 1;
	} else if (Index == 46) {
		OF[0] = 0.392;
		OF[1] = 0.4;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 47) {
		OF[0] = 0.392;
		OF[1] = -5.1;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 48) {
		OF[0] = 0.392;
		OF[1] = 66.8;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 49) {
		OF[0] = 0.392;
		OF[1] = 85.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 50) {
		OF[0] = 0.39;
		OF[1] = 114.5;
		OF[2] = 0;
		OF[3] = 0.65;
		OF[4] = 1;
	} else if (Index == 51) {
		OF[0] = 0.392;
		OF[1] = -85.8;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 52) {
		OF[0] = 0.697;
		OF[1] = 33.2;
		OF[2] = 32.1;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 53) {
		OF[0] = 0.697;
		OF[1] = 47;
		OF[2] = 146.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 54) {
		OF[0] = 0.697;
		OF[1] = -149.4;
		OF[2] = 114.3;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 55) {
		OF[0] = 0.697;
		OF[1] = -106.5;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 56) {
		OF[0] = 0.392;
		OF[1] = 85.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 57) {
		OF[0] = 0.697;
		OF[1] = 302.5;
		OF[2] = 32.1;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 58) {
		OF[0] = 0.697;
		OF[1] = 259.6;
		OF[2] = 146.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 59) {
		OF[0] = 0.697;
		OF[1] = 119.8;
		OF[2] = 114.3;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 60) {
		OF[0] = 0.697;
		OF[1] = 106.1;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 61) {
		OF[0] = 0.392;
		OF[1] = 0;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 62) {
		OF[0] = 0.697;
		OF[1] = 153.3;
		OF[2] = 32.1;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 63) {
		OF[0] = 0.697;
		OF[1] = 153.3;
		OF[2] = 146.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 64) {
		OF[0] = 0.697;
		OF[1] = -0.2;
		OF[2] = 114.3;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 65) {
		OF[0] = 0.697;
		OF[1] = -0.2;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 66) {
		OF[0] = 0.7;
		OF[1] = 0.4;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 67) {
		OF[0] = 0.7;
		OF[1] = -9.4;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 68) {
		OF[0] = 0.7;
		OF[1] = 119.5;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 69) {
		OF[0] = 0.7;
		OF[1] = 153;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 70) {
		OF[0] = 0.7;
		OF[1] = -153.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 71) {
		OF[0] = 0.7;
		OF[1] = 153;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 72) {
		OF[0] = 0.7;
		OF[1] = 0;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 73) {
		OF[0] = 1.232;
		OF[1] = 271.1;
		OF[2] = 56.1;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 74) {
		OF[0] = 1.232;
		OF[1] = 271.1;
		OF[2] = 257;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 75) {
		OF[0] = 1.232;
		OF[1] = -0.2;
		OF[2] = 202.6;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 76) {
		OF[0] = 1.232;
		OF[1] = -0.2;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 77) {
		OF[0] = 1.25;
		OF[1] = 0.4;
		OF[2] = -0.3;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 78) {
		OF[0] = 1.25;
		OF[1] = 213.5;
		OF[2] = -0.3;
		OF[3] = 0.22;
		OF[4] = 1;
	} else {
		OF[0] = 1;
		OF[1] = 0;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	}
	double xa = (MainWin[4] * OF[0] * OF[3]) / img.getWidth();
	double ya = (MainWin[5] * OF[0] * OF[4]) / img.getHeight();
	AffineTransform AT = new AffineTransform();
		//拡縮率
		AT.setToScale(xa * offSet_magnification_X, ya * offSet_magnification_Y);
		//offSet増値の微調整(縮小でのオフセット位置ズレを補正、拡大には無関係)
		double adjstX = ((MainWin[4] * (1 - OF[0])) / 2);
		double adjstY = ((MainWin[5] * (1 - OF[0])) / 2);
		//呼び出し元左上座標を起点とした、translate移動のための増加値(微調整含む)の加算
		//★translateはピクセル座標を拡縮率で除算することで画像を実ピクセル座標に正比例して移動する★
		AT.translate((MainWin[0] + adjstX + OF[1]) / xa, (MainWin[1] + adjstY + OF[2]) / ya);
	return AT;
	}

/*座標値を倍率で拡縮し返す(末尾には先頭の値を繰り返す)*/
private int[] polyValueSet(double[] XorY,double bosScale){
	int[] V = new int[5];
	V[0] = (int)(XorY[0] * bosScale);
	V[1] = (int)(XorY[1] * bosScale);
	V[2] = (int)(XorY[2] * bosScale);
	V[3] = (int)(XorY[3] * bosScale);
	V[4] = (int)(XorY[0] * bosScale);
	return V;
	}

	//****************************************************************************
	//暗闇ゾーン描画用の多角形座標を取得（"x"を含めば横方向、それ以外は縦方向）
	//****************************************************************************
	private int[] setDarkZonePolyValue(final int move,final String line,final double jm){
		final int[] result = new int[6];
		if(line.indexOf("x") > -1){
			if(move == 0){
				result[0] = (int) (MainWin[0] * jm);
				result[1] = (int) ((MainWin[0] + 34.7) * jm);
				result[2] = (int) ((MainWin[0] + 67.7) * jm);
				result[3] = (int) ((MainWin[0] + 67.7) * jm);
				result[4] = (int) ((MainWin[0] + 34.7) * jm);
				result[5] = (int) (MainWin[0] * jm);
			}
			else if(move == 1){
				result[0] = (int) (MainWin[2] * jm);
				result[1] = (int) ((MainWin[2] - 34.5) * jm);
				result[2] = (int) ((MainWin[2] - 67.5) * jm);
				result[3] = (int) ((MainWin[2] - 67.5) * jm);
				result[4] = (int) ((MainWin[2] - 34.5) * jm);
				result[5] = (int) (MainWin[2] * jm);
			}
			else if(move == 2){
				result[0] = (int) ((MainWin[0] + 34.7) * jm);
				result[1] = (int) ((MainWin[0] + 85.0) * jm);
				result[2] = (int) ((MainWin[0] + 96.0) * jm);
				result[3] = (int) ((MainWin[0] + 96.0) * jm);
				result[4] = (int) ((MainWin[0] + 85.0) * jm);
				result[5] = (int) ((MainWin[0] + 34.7) * jm);
			}
			else if(move == 3){
				result[0] = (int) ((MainWin[2] - 34.5) * jm);
				result[1] = (int) ((MainWin[2] - 85.0) * jm);
				result[2] = (int) ((MainWin[2] - 96.0) * jm);
				result[3] = (int) ((MainWin[2] - 96.0) * jm);
				result[4] = (int) ((MainWin[2] - 85.0) * jm);
				result[5] = (int) ((MainWin[2] - 34.5) * jm);
			}
			else if(move == 4){
				result[0] = (int) (MainWin[0] * jm);
				result[1] = (int) ((MainWin[0] + 66.0) * jm);
				result[2] = (int) ((MainWin[0] + 85.5) * jm);
				result[3] = (int) ((MainWin[0] + 85.5) * jm);
				result[4] = (int) ((MainWin[0] + 66.0) * jm);
				result[5] = (int) (MainWin[0] * jm);
			}
			else if(move == 5){
				result[0] = (int) (MainWin[2] * jm);
				result[1] = (int) ((MainWin[2] - 66.0) * jm);
				result[2] = (int) ((MainWin[2] - 85.5) * jm);
				result[3] = (int) ((MainWin[2] - 85.5) * jm);
				result[4] = (int) ((MainWin[2] - 66.0) * jm);
				result[5] = (int) (MainWin[2] * jm);
			}
			else if(move == 6){
				result[0] = (int) (MainWin[0] * jm);
				result[1] = (int) ((MainWin[0] + 33.3) * jm);
				result[2] = (int) ((MainWin[0] + 67.0) * jm);
				result[3] = (int) ((MainWin[0] + 67.0) * jm);
				result[4] = (int) ((MainWin[0] + 33.3) * jm);
				result[5] = (int) (MainWin[0] * jm);
			}
			else if(move == 7){
				result[0] = (int) (MainWin[2] * jm);
				result[1] = (int) ((MainWin[2] - 33.5) * jm);
				result[2] = (int) ((MainWin[2] - 67.0) * jm);
				result[3] = (int) ((MainWin[2] - 67.0) * jm);
				result[4] = (int) ((MainWin[2] - 33.5) * jm);
				result[5] = (int) (MainWin[2] * jm);
			}
			else if(move == 8){
				result[0] = (int) (MainWin[0] * jm);
				result[1] = (int) (MainWin[0] * jm);
				result[2] = (int) ((MainWin[0] + 35.0) * jm);
				result[3] = (int) ((MainWin[0] + 35.0) * jm);
				result[4] = (int) (MainWin[0] * jm);
				result[5] = (int) (MainWin[0] * jm);
			}
			else if(move == 9){
				result[0] = (int) (MainWin[2] * jm);
				result[1] = (int) (MainWin[2] * jm);
				result[2] = (int) ((MainWin[2] - 34.0) * jm);
				result[3] = (int) ((MainWin[2] - 34.0) * jm);
				result[4] = (int) (MainWin[2] * jm);
				result[5] = (int) (MainWin[2] * jm);
			}
			else if(move == 10){
				result[0] = (int) (MainWin[0] * jm);
				result[1] = (int) (MainWin[0] * jm);
				result[2] = (int) ((MainWin[0] + 33.5) * jm);
				result[3] = (int) ((MainWin[0] + 33.5) * jm);
				result[4] = (int) (MainWin[0] * jm);
				result[5] = (int) (MainWin[0] * jm);
			}
			else if(move == 11){
				result[0] = (int) (MainWin[2] * jm);
				result[1] = (int) (MainWin[2] * jm);
				result[2] = (int) ((MainWin[2] - 33.5) * jm);
				result[3] = (int) ((MainWin[2] - 33.5) * jm);
				result[4] = (int) (MainWin[2] * jm);
				result[5] = (int) (MainWin[2] * jm);
			}
		}else{
			if(move == 0 || move == 1){
				result[0] = (int) ((MainWin[1] + 81.0) * jm);
				result[1] = (int) ((MainWin[1] + 81.0) * jm);
				result[2] = (int) ((MainWin[1] + 91.5) * jm);
				result[3] = (int) ((MainWin[3] - 91.5) * jm);
				result[4] = (int) ((MainWin[3] - 81.0) * jm);
				result[5] = (int) ((MainWin[3] - 81.0) * jm);
			}
			else if(move == 2 || move == 3){
				result[0] = (int) ((MainWin[1] + 81.0) * jm);
				result[1] = (int) ((MainWin[1] + 81.0) * jm);
				result[2] = (int) ((MainWin[1] + 91.5) * jm);
				result[3] = (int) ((MainWin[3] - 91.5) * jm);
				result[4] = (int) ((MainWin[3] - 81.0) * jm);
				result[5] = (int) ((MainWin[3] - 81.0) * jm);
			}
			else if(move == 4 || move == 5){
				result[0] = (int) ((MainWin[1] + 63.0) * jm);
				result[1] = (int) ((MainWin[1] + 63.0) * jm);
				result[2] = (int) ((MainWin[1] + 81.7) * jm);
				result[3] = (int) ((MainWin[3] - 81.3) * jm);
				result[4] = (int) ((MainWin[3] - 63.0) * jm);
				result[5] = (int) ((MainWin[3] - 63.0) * jm);
			}
			else if(move == 6 || move == 7){
				result[0] = (int) ((MainWin[1] + 31.5) * jm);
				result[1] = (int) ((MainWin[1] + 31.5) * jm);
				result[2] = (int) ((MainWin[1] + 64.3) * jm);
				result[3] = (int) ((MainWin[3] - 64.0) * jm);
				result[4] = (int) ((MainWin[3] - 31.5) * jm);
				result[5] = (int) ((MainWin[3] - 31.5) * jm);
			}
			else if(move == 8 || move == 9){
				result[0] = (int) ((MainWin[1] + 70.0) * jm);
				result[1] = (int) ((MainWin[1] + 70.0) * jm);
				result[2] = (int) ((MainWin[1] + 81.0) * jm);
				result[3] = (int) ((MainWin[3] - 81.0) * jm);
				result[4] = (int) ((MainWin[3] - 70.0) * jm);
				result[5] = (int) ((MainWin[3] - 70.0) * jm);
			}
			else if(move == 10 || move == 11){
				result[0] = (int) ((MainWin[1] - 1.0) * jm);
				result[1] = (int) ((MainWin[1] - 1.0) * jm);
				result[2] = (int) ((MainWin[1] + 31.5) * jm);
				result[3] = (int) ((MainWin[3] - 31.5) * jm);
				result[4] = (int) ((MainWin[3] + 1.0) * jm);
				result[5] = (int) ((MainWin[3] + 1.0) * jm);
			}
		}
		return result;
	}

	//****************************************************************************
	//壁情報チェック
	//****************************************************************************
	private boolean wallCheck(final int move){
		switch (move) {
		case 0:
		case 1:
		case 2:
			if(Space[0] != 1){
				return true;
			}
			break;
		case 3:
			if(Wall[1] == 0 && Space[0] != 1 && Space[1] != 1){
				return true;
			}
			break;
		case 4:
			if(Wall[2] == 0 && Space[0] != 1 && Space[2] != 1){
				return true;
			}
			break;
		case 5:
		case 6:
		case 7:
			if(Wall[0] == 0 && Space[0] != 1 && Space[4] != 1){
				return true;
			}
			break;
		case 10:
		case 12:
		case 13:
			if(Wall[0] == 0 && Wall[5] == 0 && Space[0] != 1 && Space[4] != 1 && Space[8] != 1){
				return true;
			}
			break;
		case 19:
		case 21:
		case 22:
			if(Wall[0] == 0 && Wall[5] == 0 && Wall[10] == 0 && Space[0] != 1 && Space[4] != 1
				&& Space[8] != 1 && Space[13] != 1){
				return true;
			}
			break;
		case 8:
		case 11:
		case 15:
			if((Wall[0] == 0 && Wall[6] == 0 && Space[4] != 1 || Wall[1] == 0 && Wall[3] == 0 && Space[1] != 1)
				&& Space[0] != 1 && Space[3] != 1){
				if(move == 8){
					return true;
				}
				if(Wall[8] == 0 && Space[7] != 1){
					if(move == 11){
						return true;
					}
					if(Wall[11] == 0 && Space[6] != 1){
						return true;
					}
				}
			}
			break;
		case 9:
		case 14:
		case 18:
			if((Wall[0] == 0 && Wall[7] == 0 && Space[4] != 1 || Wall[2] == 0 && Wall[4] == 0 && Space[2] != 1)
				&& Space[0] != 1 && Space[5] != 1){
				if(move == 9){
					return true;
				}
				if(Wall[9] == 0 && Space[9] != 1){
					if(move == 14){
						return true;
					}
					if(Wall[14] == 0 && Space[10] != 1){
						return true;
					}
				}
			}
			break;
		case 16:
		case 20:
		case 24:
			if(Wall[0] == 0 && (Wall[5] == 0 &&	Wall[12] == 0 && Space[8] != 1 || Wall[6] == 0 && Wall[8] == 0 && Space[3] != 1)
				&& Space[0] != 1 && Space[4] != 1 && Space[7] != 1){
				if(move == 16){
					return true;
				}
				if(Wall[16] == 0 && Space[12] != 1){
					if(move == 20){
						return true;
					}
					if(Wall[20] == 0 && Space[11] != 1){
						return true;
					}
				}
			}
			break;
		case 17:
		case 23:
		case 27:
			if(Wall[0] == 0 && (Wall[5] == 0 &&	Wall[13] == 0 && Space[8] != 1 || Wall[7] == 0 && Wall[9] == 0 && Space[5] != 1)
				&& Space[0] != 1 && Space[4] != 1 && Space[9] != 1){
				if(move == 17){
					return true;
				}
				if(Wall[17] == 0 && Space[14] != 1){
					if(move == 23){
						return true;
					}
					if(Wall[23] == 0 && Space[15] != 1){
						return true;
					}
				}
			}
			break;
		case 25:
			if(Wall[0] == 0 && Wall[5] == 0 && (Wall[10] == 0 && Wall[21] == 0
					&& Space[13] != 1 || Wall[12] == 0 && Wall[16] == 0 && Space[7] != 1)
				&& Space[0] != 1 && Space[4] != 1 && Space[8] != 1 && Space[12] != 1){
				return true;
			}
			break;
		case 26:
			if(Wall[0] == 0 && Wall[5] == 0 && (Wall[10] == 0 && Wall[22] == 0
					&& Space[13] != 1 || Wall[13] == 0 && Wall[17] == 0 && Space[9] != 1)
				&& Space[0] != 1 && Space[4] != 1 && Space[8] != 1 && Space[14] != 1){
				return true;
			}
			break;
		}
		return false;
	}

	//****************************************************************************
	//空間情報チェック
	//****************************************************************************
	private boolean spaceCheck(final int move){
		switch (move) {
		case 1:
			if(Wall[1] == 0 && Space[0] != 1){
				return true;
			}
			break;
		case 2:
			if(Wall[2] == 0 && Space[0] != 1){
				return true;
			}
			break;
		case 3:
			if((Wall[0] == 0 && Wall[6] == 0 && Space[4] != 1 || Wall[1] == 0 && Wall[3] == 0 && Space[1] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		case 4:
			if(Wall[0] == 0 && Space[0] != 1){
				return true;
			}
			break;
		case 5:
			if((Wall[0] == 0 && Wall[7] == 0 && Space[4] != 1 || Wall[2] == 0 && Wall[4] == 0 && Space[2] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		case 7:
			if((Wall[5] == 0 && Wall[12] == 0 && Space[8] != 1 || Wall[8] == 0 && Space[3] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		case 8:
			if(Wall[0] == 0 && Wall[5] == 0 && Space[0] != 1 && Space[4] != 1){
				return true;
			}
			break;
		case 9:
			if((Wall[5] == 0 && Wall[13] == 0 && Space[8] != 1 || Wall[9] == 0 && Space[5] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		case 12:
			if((Wall[10] == 0 && Wall[21] == 0 && Space[13] != 1 || Wall[16] == 0 && Space[7] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		case 14:
			if((Wall[10] == 0 && Wall[22] == 0 && Space[13] != 1 || Wall[17] == 0 && Space[9] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		}
		return false;
	}

	//****************************************************************************
	//マップ設定
	//****************************************************************************
	public void mapSet(final int floor,final int width,final int height,final boolean map[][],final String west[][],final String south[][],
			final String space[][]) {
		MapFloor = (byte) floor;
		MapWidth = (byte) width;
		MapHeight = (byte) height;
		for (int m = 0; m < MapWidth; m++) {
			for (int m2 = 0; m2 < MapHeight; m2++) {
				if(m < map.length && m2 < map[m].length){
					MapWest[m][m2] = west[m][m2];
					MapSouth[m][m2] = south[m][m2];
					MapSpace[m][m2] = space[m][m2];
					MapChecked[m][m2] = map[m][m2];
				}else{
					MapWest[m][m2] = "";
					MapSouth[m][m2] = "";
					MapSpace[m][m2] = "";
					MapChecked[m][m2] = false;
				}
			}
		}
	}

	//****************************************************************************
	//マップ座標計算（幅）
	//****************************************************************************
	private int widthCheck(int move, int width) {
		if (move >= width) {
			move -= width;
		} else if (move < 0) {
			move += width;
		}
		return move;
	}

	//****************************************************************************
	//マップ座標計算（高さ）
	//****************************************************************************
	private int heightCheck(int move, int height) {
		if (move >= height) {
			move -= height;
		} else if (move < 0) {
			move += height;
		}
		return move;
	}

	//****************************************************************************
	//空間情報設定
	//****************************************************************************
	public void spaceSet(byte space[]){
		for(int m = 0,m_length = space.length;m < m_length;m++){
			Space[m] = space[m];
		}
	}
	//****************************************************************************
	//壁情報設定
	//****************************************************************************
	public void wallSet(byte wall[]){
		for(int m = 0,m_length = wall.length;m < m_length;m++){
			Wall[m] = wall[m];
		}
	}

	//****************************************************************************
	//透視遮蔽設定
	//****************************************************************************
	public void noneViewSet(){
		for(int m = 0,length = Space.length;m < length;m++){
			Space[m] = 1;
		}
	}

	//****************************************************************************
	//アンチエイリアス設定
	//****************************************************************************
	public void aliasSet(final boolean set) {
		Alias = set;
	}

	//****************************************************************************
	//テキストアンチエイリアス設定
	//****************************************************************************
	public void textAliasSet(final boolean set) {
		TextAlias = set;
	}

	//****************************************************************************
	//レンダリング設定
	//****************************************************************************
	public void renderSet(final boolean set) {
		Rendering = set;
	}

	//****************************************************************************
	//文字列の表示幅を取得（半角は1、全角は2）
	//****************************************************************************
	public int strCount(final String str) {
		int count = 0;
		for (int m = 0,length = str.length();m < length;m++) {
			if (hStrCheck(String.valueOf(str.charAt(m)))) {
				count++;
			}else {
				count = count + 2;
			}
		}
		return count;
	}

	public int strCount(final StringBuffer str) {
		int count = 0;
		for (int m = 0,length = str.length();m < length;m++) {
			if (hStrCheck(String.valueOf(str.charAt(m)))) {
				count++;
			}else {
				count = count + 2;
			}
		}
		return count;
	}

	//****************************************************************************
	//改行
	//****************************************************************************
	public String changeLine(final String str,final int line,final int front,String balance) {
		final StringBuffer result = new StringBuffer();
		String after1 = Gm.replaceStr(str, "<br><p><br>", "<p>");
		final String cl_str[] = after1.split("<p>");
		for(int m = 0,m_length = cl_str.length;m < m_length;m++){
			if(m > 0){
				result.append("<p>");
			}
			int cul = 1;
			final ArrayList<String> lines = new ArrayList<String>();
			final String first_split[] = cl_str[m].split("<br>");
			for(int m2 = 0,split_length = first_split.length;m2 < split_length;m2++){
				first_split[m2] = Gm.h_kanaToZ_kana(first_split[m2]);
				int bal = -1;
				while(true){
					bal = strLimitCheck(first_split[m2],line);
					if(bal == 0 || bal == first_split[m2].length() - 1
						|| first_split[m2].matches("<img *src=\"[^>]*\" *>")){
						break;
					}else{
						lines.add(first_split[m2].substring(0,bal + 1));
						first_split[m2] = first_split[m2].substring(bal + 1);
					}
				}
				lines.add(first_split[m2]);
			}
			for(int m2 = 0,lines_length = lines.size();m2 < lines_length;m2++){
				String br = "<br>";
				if(cul > front){
					cul = 1;
					br = "<p>";
				}
				StringBuffer temp = new StringBuffer(lines.get(m2));
				if(!balance.equals("none") && strCount(temp) < line){
					if(balance.equals("right")){
						temp = new StringBuffer(strLengthFit(String.valueOf(temp),line));
					}else if(balance.equals("center")){
						temp = new StringBuffer(strLengthFitCenter(String.valueOf(temp),line));
					}else if(cul == 1){
						temp = new StringBuffer(strLengthFitBack(String.valueOf(temp),line));
					}
				}
				if(m2 > 0){
					result.append(br);
				}
				result.append(temp);
				cul = cul + 1;
			}
		}
		return result.toString();
	}

	//****************************************************************************
	//切るべき文字列位置を取得
	//****************************************************************************
	public int strLimitCheck(String txt, int limit) {
		int strCount = 0;
		int count = 0;
		for (int m = 0, length = txt.length(); m < length; m++) {
			if (hStrCheck(txt.charAt(m) + "")) {
				strCount++;
			} else {
				strCount += 2;
			}
			if (strCount > limit) {
				count = m - 1;
				break;
			}
		}
		if (count > 0) {
			if (Gm.NO_BEGIN.matcher(String.valueOf(txt.charAt(count+1))).matches()) {
				if(count + 2 < txt.length()){
					if (Gm.NO_BEGIN.matcher(String.valueOf(txt.charAt(count+2))).matches()){
						count--;
					}else{
						count++;
					}
				}else{
					count++;
				}
			}
		}
		return count;
	}

	//****************************************************************************
	//文字が半角かのチェック
	//****************************************************************************
	public boolean hStrCheck(final String str){
		if(H_StrPattern.matcher(str).matches()){
			return true;
		}
		return false;
	}

	//****************************************************************************
	//文字列の長さを調整する
	//****************************************************************************
	public String strLengthFit(final String target, final int length) {
		final String temp = strCut(target, length);
		final StringBuffer result = new StringBuffer(temp);
		for(int m = strCount(result);m < length;m++){
			result.insert(0, " ");
		}
		return result.toString();
	}

	//****************************************************************************
	//文字列の長さを調整する（後）
	//****************************************************************************
	public String strLengthFitBack(final String target, final int length) {
		final String temp = strCut(target, length);
		final StringBuffer result = new StringBuffer(temp);
		for(int m = strCount(result);m < length;m++){
			result.append(" ");
		}
		return result.toString();
	}

	//****************************************************************************
	//文字列の長さを調整する（中央）
	//****************************************************************************
	public String strLengthFitCenter(final String target, final int length) {
		final String temp = strCut(target, length);
		final StringBuffer result = new StringBuffer(temp);
		int res_length = strCount(result);
		if(res_length < length){
			int plus = length - res_length;
			int plus_check2 = plus % 2;
			int plus_len = plus / 2;

			for(int m = plus_len;m > 0;m--){
				result.insert(0, " ");
			}
			for(int m = plus_len;m > 0;m--){
				result.append(" ");
			}
			if(plus_check2 > 0){
				result.append(" ");
			}
		}
		return result.toString();
	} //会話イベント背景画像
   
  /** メインパネルの文字列をフィットさせる
   * '<br>'で改行 
   * "left","right"もしくは"center"、"none"はそのまま
   */
  public String strAlignFit(String str,String fit,int length) {
    StringBuffer ans=new StringBuffer();
    if (fit.equals("none")) {
      ans.append(str);
    } else {
      // '<br>'で分割
      String[] nv=str.split("<br>");

      int nvLen = nv.length;
      for (int ii=0;ii<nvLen;ii++) {
        //区切り線入れ
        if (ii>0) {
          ans.append("<br>");
        }
        if (fit.equals("left")) {
          ans.append(strLengthFitBack(nv[ii],length));
        } else if (fit.equals("right")) {
          ans.append(strLengthFit(nv[ii],length));
        } else if(fit.equals("center")) {
          ans.append(strLengthFitCenter(nv[ii],length));
        }
      }
    }
    return ans.toString();
  }

  /** 文字列をlength文字でカットする */
  public String strCut(String str,int length) {
    if (length<0) length=0;
    int strc=strCount(str); // ★全角になったときの文字数
    // 全角指定に近い時
    if (strc<=length) {
      return str;
    }
    String tmp="";
    tmp=str;
    if (str.length()>length) {
      tmp=str.substring(0,length);
    }
    while (strCount(tmp)>length) {
      tmp=tmp.substring(0,tmp.length()-1);
    }
    return str.substring(0,tmp.length());
  }

  /**
   * 画像表示
   */
  public void bgCgSet(String image) {
    ReadBgImageName = image; // キャッシュ名対応
    // Bgが無いとき
    if (image.equals("") || Gm.getValueStr("cg").equals("")) {
      ReadBgImage = null;
      return;
    }
    String extStr = "BMP,GIF,JPG,JPEG,PNG,DAT";
    String[] extList = extStr.split(",");
    String[] extListLower = extStr.toLowerCase().split(",");
    String[] ext = new String[extList.length * 2];
    int extInt = 0;
    for (int extIdx = 0; extIdx < extList.length; extIdx++) {
      ext[extInt] = extList[extIdx];
      ext[extInt + 1] = extListLower[extIdx];
      extInt += 2;
    }
    int startCgHr=0;
    if (Gm.getValueStr("cg").equals("normal")) {
      startCgHr=1;
    }
    // 低画質と高画質画像あり
    for (int cgHr=startCgHr;cgHr<2;cgHr++) {
      // 画像のファイル名の最後尾
      String cgHrStr="";
      if (cgHr==0) {
        cgHrStr="_HR";
      }
      // 標準もしくは低画質ファイルを読み込む
      for (String temp : ext) {
        try {
          StringBuffer sb=new StringBuffer(Gm.DIR_PATH + "graphic/bg/");
          sb.append(image); //画像のファイル名
          sb.append(cgHrStr);
          sb.append(".");
          sb.append(temp);
          if (temp.equals("DAT") || temp.equals("dat")) {
            // 復号処理
            try {
              File fileObject = new File(sb.toString());
              if (!fileObject.exists()) { //ファイルを読み込む
                ReadBgImage = null;
                break;
              }
              byte[] encodeByte = new byte[(int) fileObject.length()];
              FileInputStream fis = new FileInputStream(fileObject);
              fis.read(encodeByte);
              fis.close();
              Cipher dcipher = Cipher.getInstance("DES");
              dcipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
              byte[] decodeByte = dcipher.doFinal(encodeByte);
              ByteArrayInputStream bais = new ByteArrayInputStream(decodeByte);
              ReadBgImage = ImageIO.read(bais);
              bais.close();
            } catch (IOException | IllegalBlockSizeException
                | InvalidKeyException | NoSuchAlgorithmException
                | BadPaddingException | NoSuchPaddingException e) {
              ReadBgImage = null;
            }
          } else {
            ReadBgImage = ImageIO.read(new File(sb.toString())); //ファイルを読み込む
          }
        } catch (Exception e) {
          ReadBgImage = null;
        }
        if (ReadBgImage != null) {
          break;
        }
      }
      //画像があれば
      if (ReadBgImage != null) {
        break;
      }
    }
    if (ReadBgImage == null) {
      ReadBgImageName = "";
    }
  }

  public void clearReadBgImage() {
    ReadBgImage = null;
  }
  /** イベント枠画像表示 */
  public void eventCgSet(String image, int eventCgW) {
    ReadEventImageName = image; // キャッシュ名対応
    EventCgW = eventCgW;
    // 画像が無いとき
    if (image.equals("") || Gm.getValueStr("cg").equals("")) {
      ReadEventImage = null;
      return;
    }
    String extStr = "BMP,GIF,JPG,JPEG,PNG,DAT";
    String[] extList = extStr.split(",");
    String[] extListLower = extStr.toLowerCase().split(",");
    String[] ext = new String[extList.length * 2];
    int extInt = 0;
    for (int extIdx = 0; extIdx < extList.length; extIdx++) {
      ext[extInt] = extList[extIdx];
      ext[extInt + 1] = extListLower[extIdx];
      extInt += 2;
    }
    int startCgHr=0;
    if (Gm.getValueStr("cg").equals("normal")) {
      startCgHr=1;
    }
    // 低画質と高画質画像あり
    for (int cgHr=startCgHr;cgHr<2;cgHr++) {
      // 画像のファイル名の最後尾
      String cgHrStr="";
      if (cgHr==0) {
        cgHrStr="_HR";
      }
      // 標準もしくは低画質ファイルを読み込む
      for (String temp : ext) {
        try {
          StringBuffer sb=new StringBuffer(Gm.DIR_PATH + "graphic/");
          sb.append(image); //画像のファイル名
          sb.append(cgHrStr);
          sb.append(".");
          sb.append(temp);
          if (temp.equals("DAT") || temp.equals("dat")) {
            // 復号処理
            try {
              File fileObject = new File(sb.toString());
              if (!fileObject.exists()) { //ファイルを読み込む
                ReadEventImage = null;
                break;
              }
              byte[] encodeByte = new byte[(int) fileObject.length()];
              FileInputStream fis = new FileInputStream(fileObject);
              fis.read(encodeByte);
              fis.close();
              Cipher dcipher = Cipher.getInstance("DES");
              dcipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
              byte[] decodeByte = dcipher.doFinal(encodeByte);
              ByteArrayInputStream bais = new ByteArrayInputStream(decodeByte);
              ReadEventImage = ImageIO.read(bais);
              bais.close();
            } catch (IOException | IllegalBlockSizeException
                | InvalidKeyException | NoSuchAlgorithmException
                | BadPaddingException | NoSuchPaddingException e) {
              ReadEventImage = null;
            }
          } else {
            ReadEventImage = ImageIO.read(new File(sb.toString())); //ファイルを読み込む
          }
        } catch (Exception e) {
          ReadEventImage = null;
        }
        if (ReadEventImage != null) {
          break;
        }
      }
      //画像があれば
      if (ReadEventImage != null) {
        break;
      }
    }
    if (ReadEventImage == null) {
      ReadEventImageName = "";
    }
  }
  public void clearReadEventImage() {
    ReadEventImage = null;
  }
  public void clearEventImage() {
    ReadEventImageName = "";
    ReadEventImage = null;
  }
  /** フェイスCG表示 */
  public void faceCgSet(int index, String image) {
    if (index<0) {
      ReadFaceImageName = image;
    } else {
      int dir=0;
      if (StatusSelectClassMode.equals("townTraining")) {
        dir=Gm.getPcNum(index);
      } else {
        dir=Gm.PARTY[Gm.getActiveParty()].getMember(index);
      }
      ReadFaceImageName = Gm.PC[dir].getName(); // キャッシュ名対応
    }
    // 画像が無いとき
    if (ReadFaceImageName.equals("") || Gm.getValueStr("cg").equals("")) {
      ReadFaceImage = null;
      return;
    }
    String extStr = "BMP,GIF,JPG,JPEG,PNG,DAT";
    String[] extList = extStr.split(",");
    String[] extListLower = extStr.toLowerCase().split(",");
    String[] ext = new String[extList.length * 2];
    int extInt = 0;
    for (int extIdx = 0; extIdx < extList.length; extIdx++) {
      ext[extInt] = extList[extIdx];
      ext[extInt + 1] = extListLower[extIdx];
      extInt += 2;
    }
    int startCgHr=0;
    if (Gm.getValueStr("cg").equals("normal")) {
      startCgHr=1;
    }
    // 低画質と高画質画像あり
    for (int cgHr=startCgHr;cgHr<2;cgHr++) {
      // 画像のファイル名の最後尾
      String cgHrStr="";
      if (cgHr==0) {
        cgHrStr="_HR";
      }
      // 標準もしくは低画質ファイルを読み込む
      for (String temp : ext) {
        try {
          StringBuffer sb=new StringBuffer(Gm.DIR_PATH + "graphic/face/");
          sb.append(ReadFaceImageName); //画像のファイル名
          sb.append(cgHrStr);
          sb.append(".");
          sb.append(temp);
          if (temp.equals("DAT") || temp.equals("dat")) {
            // 復号処理
            try {
              File fileObject = new File(sb.toString());
              if (!fileObject.exists()) { //ファイルを読み込む
                ReadFaceImage = null;
                break;
              }
              byte[] encodeByte = new byte[(int) fileObject.length()];
              FileInputStream fis = new FileInputStream(fileObject);
              fis.read(encodeByte);
              fis.close();
              Cipher dcipher = Cipher.getInstance("DES");
              dcipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
              byte[] decodeByte = dcipher.doFinal(encodeByte);
              ByteArrayInputStream bais = new ByteArrayInputStream(decodeByte);
              ReadFaceImage = ImageIO.read(bais);
              bais.close();
            } catch (IOException | IllegalBlockSizeException
                | InvalidKeyException | NoSuchAlgorithmException
                | BadPaddingException | NoSuchPaddingException e) {
              ReadFaceImage = null;
            }
          } else {
            ReadFaceImage = ImageIO.read(new File(sb.toString())); //ファイルを読み込む
          }
        } catch (Exception e) {
          ReadFaceImage = null;
        }
        if (ReadFaceImage != null) {
          break;
        }
      }
      //画像があれば
      if (ReadFaceImage != null) {
        break;
      }
    }
    if (ReadFaceImage == null) {
      ReadFaceImageName = "";
    }
  }

  public void clearReadFaceImage() {
    ReadFaceImage = null;
  }
  public void clearFaceImage() {
    ReadFaceImageName = "";
    ReadFaceImage = null;
  }
  /** 資料画面用CG表示 */
  public void statusCgSet(String image) {
    ReadStatusImageName = image; // キャッシュ名対応
    // 画像が無いとき
    if (ReadStatusImageName.equals("") || Gm.getValueStr("cg").equals("")) {
      ReadStatusImage = null;
      return;
    }
    String extStr = "BMP,GIF,JPG,JPEG,PNG,DAT";
    String[] extList = extStr.split(",");
    String[] extListLower = extStr.toLowerCase().split(",");
    String[] ext = new String[extList.length * 2];
    int extInt = 0;
    for (int extIdx = 0; extIdx < extList.length; extIdx++) {
      ext[extInt] = extList[extIdx];
      ext[extInt + 1] = extListLower[extIdx];
      extInt += 2;
    }
    int startCgHr=0;
    if (Gm.getValueStr("cg").equals("normal")) {
      startCgHr=1;
    }
    // 低画質と高画質画像あり
    for (int cgHr=startCgHr;cgHr<2;cgHr++) {
      // 画像のファイル名の最後尾
      String cgHrStr="";
      if (cgHr==0) {
        cgHrStr="_HR";
      }
      // 標準もしくは低画質ファイルを読み込む
      for (String temp : ext) {
        try {
          StringBuffer sb=new StringBuffer(Gm.DIR_PATH + "graphic/");
          sb.append(ReadStatusImageName); //画像のファイル名
          sb.append(cgHrStr);
          sb.append(".");
          sb.append(temp);
          if (temp.equals("DAT") || temp.equals("dat")) {
            // 復号処理
            try {
              File fileObject = new File(sb.toString());
              if (!fileObject.exists()) { //ファイルを読み込む
                ReadStatusImage = null;
                break;
              }
              byte[] encodeByte = new byte[(int) fileObject.length()];
              FileInputStream fis = new FileInputStream(fileObject);
              fis.read(encodeByte);
              fis.close();
              Cipher dcipher = Cipher.getInstance("DES");
              dcipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
              byte[] decodeByte = dcipher.doFinal(encodeByte);
              ByteArrayInputStream bais = new ByteArrayInputStream(decodeByte);
              ReadStatusImage = ImageIO.read(bais);
              bais.close();
            } catch (IOException | IllegalBlockSizeException
                | InvalidKeyException | NoSuchAlgorithmException
                | BadPaddingException | NoSuchPaddingException e) {
              ReadStatusImage = null;
            }
          } else {
            ReadStatusImage = ImageIO.read(new File(sb.toString())); //ファイルを読み込む
          }
        } catch (Exception e) {
          ReadStatusImage = null;
        }
        if (ReadStatusImage != null) {
          break;
        }
      }
      //画像があれば
      if (ReadStatusImage != null) {
        break;
      }
    }
    if (ReadStatusImage == null) {
      ReadStatusImageName = "";
    }
  }

  public void clearReadStatusImage() {
    ReadStatusImage = null;
  }
  public void clearStatusImage() {
    ReadStatusImageName = "";
    ReadStatusImage = null;
  }
  /**
   *  イベント画像をロードする関数
   *  x,y,xt,ytが-1以下の場合は更新しない
   */
  public boolean cgSet(int arrayNum,String image, int x, int y, int xt, int yt,
      boolean transpearent) {
    ReadImageName[arrayNum] = image;
    if (x>-1) CgX[arrayNum] = x;
    if (y>-1) CgY[arrayNum] = y;
    if (xt>-1) CgXT[arrayNum] = xt;
    if (yt>-1) CgYT[arrayNum] = yt;
    CgTransparent[arrayNum] = transpearent;
    MozaicImage[arrayNum] = 0; 
    // 画像が無いとき
    if (image.equals("") || Gm.getValueStr("cg").equals("")) {
      ReadImage[arrayNum] = null;
    } else {
      String extStr = "BMP,GIF,JPG,JPEG,PNG,DAT";
      String[] extList = extStr.split(",");
      String[] extListLower = extStr.toLowerCase().split(",");
      String[] ext = new String[extList.length * 2];
      int extInt = 0;
      for (int extIdx = 0; extIdx < extList.length; extIdx++) {
        ext[extInt] = extList[extIdx];
        ext[extInt + 1] = extListLower[extIdx];
        extInt += 2;
      }
      int startCgHr=0;
      if (Gm.getValueStr("cg").equals("normal")) {
        startCgHr=1;
      }
      // 低画質と高画質画像あり
      for (int cgHr=startCgHr;cgHr<2;cgHr++) {
        // 画像のファイル名の最後尾
        String cgHrStr="";
        if (cgHr==0) {
          cgHrStr="_HR";
        }
        // 標準もしくは低画質ファイルを読み込む
        for (String temp : ext) {
          try {
            StringBuffer sb=new StringBuffer(Gm.DIR_PATH + "graphic/");
            sb.append(image); //画像のファイル名
            sb.append(cgHrStr);
            sb.append(".");
            sb.append(temp);
            if (temp.equals("DAT") || temp.equals("dat")) {
              // 復号処理
              try {
                File fileObject = new File(sb.toString());
                if (!fileObject.exists()) { //ファイルを読み込む
                  ReadImage[arrayNum] = null;
                  break;
                }
                byte[] encodeByte = new byte[(int) fileObject.length()];
                FileInputStream fis = new FileInputStream(fileObject);
                fis.read(encodeByte);
                fis.close();
                Cipher dcipher = Cipher.getInstance("DES");
                dcipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
                byte[] decodeByte = dcipher.doFinal(encodeByte);
                ByteArrayInputStream bais = new ByteArrayInputStream(decodeByte);
                ReadImage[arrayNum] = ImageIO.read(bais);
                bais.close();
              } catch (IOException | IllegalBlockSizeException
                  | InvalidKeyException | NoSuchAlgorithmException
                  | BadPaddingException | NoSuchPaddingException e) {
                ReadImage[arrayNum] = null;
              }
            } else {
              ReadImage[arrayNum] = ImageIO.read(new File(sb.toString())); //ファイルを読み込む
            }
          } catch (Exception e) {
            ReadImage[arrayNum] = null;
          }
          if (ReadImage[arrayNum] != null) {
            break;
          }
        }
        // 画像があれば
        if (ReadImage[arrayNum] != null) {
          break;
        }
      }
      if (ReadImage[arrayNum] == null) {
        ReadImageName[arrayNum] = "";
      } else if (CgTransparent[arrayNum]) {
        transparent(arrayNum);
      }
    }
    if (ReadImage[arrayNum]==null) return false;
    int imageX=ReadImage[arrayNum].getWidth();
    int imageY=ReadImage[arrayNum].getHeight();
    ReadImageAlpha[arrayNum]= new int[imageX]
                                      [imageY];
    for(int i=0;i<imageX;i++){  //x軸
      for(int j=0;j<imageY;j++){  //y軸
        int p=ReadImage[arrayNum].getRGB(i,j);  //ビットマップの(i,j)の値を読み取り
        int a=(p>>24) & 0xff;  //透明度0(透明)-255(不透明)
        ReadImageAlpha[arrayNum][i][j]=a;
      }
    }
    return true;
  }

  /** CG表示 */
  public void cgView(int arrayNum, boolean view) {
    CgView[arrayNum] = view;
  }
  /**
   * CGクリア
   */
  public void cgClear(int i) {
    ReadImageName[i] = "";
    ReadImage[i] = null;
    CgX[i] = 0;
    CgY[i] = 0;
    CgXT[i] = 0;
    CgYT[i] = 0;
    CgTransparent[i] = false;
    CgView[i] = true;
    MozaicImage[i] = 0;
  }

  /** 全CGクリア */
  public void cgImageClear() {
    int len = ReadImage.length;
    for (int i = 0; i < len; i++) {
      ReadImage[i] = null;
    }
  }

  public void cgCopy(int index1,int index2, boolean position) {
    ReadImageName[index2]=ReadImageName[index1];
    if (position==true) {
      CgX[index2] = CgX[index1];
      CgY[index2] = CgY[index1];
      CgXT[index2] = CgXT[index1];
      CgYT[index2] = CgYT[index1];
    }
    CgTransparent[index2] = CgTransparent[index1];
    MozaicImage[index2] = MozaicImage[index1];
    int sizeX=ReadImage[index1].getWidth();
    int sizeY=ReadImage[index1].getHeight();
    int number[][]=new int[sizeX][sizeY];
    //number値のコピー作成
    for(int i=0;i<sizeX;i++){ 
      for(int j=0;j<sizeY;j++){
        number[i][j]=ReadImage[index1].getRGB(i, j); 
      }
    }
    ReadImage[index2] = new BufferedImage(sizeX, sizeY, BufferedImage.TYPE_INT_ARGB);
    ReadImageAlpha[index2]=new int[sizeX]
                                           [sizeY];
    // ピクセル値をコピー
    for(int i=0;i<sizeX;i++){ 
      for(int j=0;j<sizeY;j++){
        ReadImage[index2].setRGB(i, j, number[i][j]); 
        ReadImageAlpha[index2][i][j]=ReadImageAlpha[index1][i][j];
      }
    }
  }

  /** CGモザイクをつける */
  public void cgMozaic(int arrayNum,int mosaic) {
    MozaicImage[arrayNum] = mosaic;
  }

  /** CG配列の長さを取得 */
  public int imageLength() {
    return ReadImage.length;
  }

  /** CGが設定されているか否か */
  public boolean imageNull(int arrayNum) {
    if (ReadImage[arrayNum]==null) {
      return true;
    } else {
      return false;
    }
  }

  public void setStrAryTmp(String[] strList) {
    StrAryTmp = new String[strList.length];
    int len = StrAryTmp.length;
    for (int i=0;i<len;i++) {
      StrAryTmp[i] = strList[i];
    }
  } //ダンジョン

    public void setDungeonImage(String dungeonStr){
        String BmpPath;
        StringBuffer tempPath;
        String[] extStr;
        String[] ext;
        String dungeonStrTemp;
        String[] bmpAllowType;
        Boolean highReso = false;
        Boolean mirror = false;
        
    if (!dungeonStr.equals("") && Gm.getValue("dungeonImg")!=0){

        if (Gm.getValue("dungeonImg")==1) highReso=false;
        else                              highReso=true;
        
        if (highReso)  dungeonStrTemp = dungeonStr + "<>HR";
        else           dungeonStrTemp = dungeonStr;
        if (dungeonStrTemp.equals(DungeonImageName)) return;
        DungeonImageName = dungeonStrTemp;

        Gm.EH.setFlag("allStop",true);

      if (!highReso)
	    bmpAllowType = new String[]{"","_HR"};
      else
	    bmpAllowType = new String[]{"_HR",""};

        extStr = "BMP,GIF,JPG,JPEG,PNG,DAT".split(",");
        int j = 0;
        ext = new String[extStr.length*2];
        for (int e=0; e<extStr.length; e++){
            ext[j] = extStr[e];
            ext[j+1] = extStr[e].toLowerCase();
            j+=2;
        }

        String[] dungeonStrArray = dungeonStr.split("<->", -1);
    for (int n=0; n<25; n++){

        if (n==0 || n==3 || n==9 || n==10 || n==11 || n==14 || n==17 || n==20 || n==21 || n==22){
            if (n==0)       dungeonStrTemp=dungeonStrArray[1];
            else if (n==3)  dungeonStrTemp=dungeonStrArray[2];
            else if (n==9)  dungeonStrTemp=dungeonStrArray[0];
            else if (n==11) dungeonStrTemp=dungeonStrArray[4];
            else if (n==14) dungeonStrTemp=dungeonStrArray[6];
            else if (n==20) dungeonStrTemp=dungeonStrArray[7];

            else if (n==10){
                dungeonStrTemp=dungeonStrArray[5];
                if (dungeonStrTemp.equals("")) dungeonStrTemp = dungeonStrArray[0];
            }
            else if (n==17){
                dungeonStrTemp=dungeonStrArray[3];
                if (dungeonStrTemp.equals("")) dungeonStrTemp = dungeonStrArray[6];
            }
            else if (n==21){
                dungeonStrTemp=dungeonStrArray[8];
                if (dungeonStrTemp.equals("")){
                    dungeonStrTemp = dungeonStrArray[1];
                    mirror = true;
                }
            }
            else if (n==22){
                dungeonStrTemp=dungeonStrArray[9];
                if (dungeonStrTemp.equals("")) dungeonStrTemp = dungeonStrArray[4];
            }

            if (!dungeonStrTemp.matches("|none")){
                dungeonStrTemp = Gm.DIR_PATH + "graphic/dungeon/" + dungeonStrTemp;
                BmpPath = dungeonStrTemp;
                for (int l=0; l<bmpAllowType.length; l++){
                    for (int k=0; k < ext.length; k++){
                        tempPath = new StringBuffer(BmpPath);
                        tempPath.append(bmpAllowType[l]);
                        tempPath.append(".");
                        tempPath.append(ext[k]);
                        setDungeonImage2(tempPath.toString(), ext[k], n);
                        if (DungeonImage[n]!=null) break;
                    }
                    if (DungeonImage[n]!=null) break;
                }
            }
            else{
                DungeonImage[n] = null;
            }
        }
        else if (n==1 || n==2){
            if (DungeonImage[0]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[0]);
        }
        else if (n>=4 && n<=8){
            if (DungeonImage[3]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[3]);
        }
        else if (n==12 || n==13){
            if (DungeonImage[11]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[11]);
        }
        else if (n==15 || n==16){
            if (DungeonImage[14]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[14]);
        }
        else if (n==18 || n==19){
            if (DungeonImage[17]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[17]);
        }
        else if (n==23 || n==24){
            if (DungeonImage[22]==null) DungeonImage[n] = null;
            else DungeonImage[n] = copyDungeonImage(DungeonImage[22]);
        }
    }

        if (DungeonImage[0] == null){
            for (int n=1; n<DungeonImage.length; n++){
                DungeonImage[n] = null;
            }
        }
        else{
            int x;
            int y;
            x = DungeonImage[0].getWidth();
            y = DungeonImage[0].getHeight();
            DungeonImage[25] = new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
            for (int a=0; a<x; a++){
                for (int b=0; b<y; b++){
                    DungeonImage[25].setRGB(a, b, (255<<24)+(0<<16)+(0<<8)+0);
                }
            }
            DungeonImage[26] = copyDungeonImage(DungeonImage[25]);
            DungeonImage[27] = copyDungeonImage(DungeonImage[25]);
        }

        for (int n=6; n<9; n++){
            if (DungeonImage[n]==null) continue;

            int x;
            int y;
            int[][] bgTemp;
            x = DungeonImage[n].getWidth();
            y = DungeonImage[n].getHeight();
            bgTemp = new int[x][y];
            for (int a=0; a<x; a++){
                for (int b=0; b<y; b++){
                    int argb=0;
                    argb = DungeonImage[n].getRGB(a, b);
                    bgTemp[a][b] = ((int)(((argb >> 24) & 0xff)*0.6)<<24)
                                  +(((argb >> 16) & 0xff)<<16)
                                  +(((argb >>  8) & 0xff)<< 8)
                                  +(((argb      ) & 0xff)    );
                }
            }
            DungeonImage[n] = new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
            for (int a=0; a<x; a++){
                for (int b=0; b<y; b++){
                    DungeonImage[n].setRGB(a, b, bgTemp[a][b]);
                }
            }
        }
        
        if (DungeonImage[1]!=null){
            int widthD, heightD;
            widthD = DungeonImage[1].getWidth();
            heightD = DungeonImage[1].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[1] = homography(DungeonImage[1],0,0,widthD,forword,widthD,heightD-forword,0,heightD);
        }
        
        if (DungeonImage[2]!=null){
            int widthD, heightD;
            widthD = DungeonImage[2].getWidth();
            heightD = DungeonImage[2].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[2] = homography(DungeonImage[2],0,forword,widthD,0,widthD,heightD,0,heightD-forword);
        }
        
        if (DungeonImage[4]!=null){
            int widthD, heightD;
            widthD = DungeonImage[4].getWidth();
            heightD = DungeonImage[4].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[4] = homography(DungeonImage[4],0,0,widthD,forword,widthD,heightD-forword,0,heightD);
        }
        
        if (DungeonImage[5]!=null){
            int widthD, heightD;
            widthD = DungeonImage[5].getWidth();
            heightD = DungeonImage[5].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[5] = homography(DungeonImage[5],0,forword,widthD,0,widthD,heightD,0,heightD-forword);
        }
        
        if (DungeonImage[7]!=null){
            int widthD, heightD;
            widthD = DungeonImage[7].getWidth();
            heightD = DungeonImage[7].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[7] = homography(DungeonImage[7],0,0,widthD,forword,widthD,heightD-forword,0,heightD);
        }
        
        if (DungeonImage[8]!=null){
            int widthD, heightD;
            widthD = DungeonImage[8].getWidth();
            heightD = DungeonImage[8].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[8] = homography(DungeonImage[8],0,forword,widthD,0,widthD,heightD,0,heightD-forword);
        }
        
        if (DungeonImage[9]!=null){
            int x, y;
            x = DungeonImage[9].getWidth();
            y = DungeonImage[9].getHeight();
            int forword = (int)(x/2.25);
            DungeonImage[9] = homography(DungeonImage[9],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[10]!=null){
            int x, y;
            x = DungeonImage[10].getWidth();
            y = DungeonImage[10].getHeight();
            int forword = (int)(x/2.25);
            DungeonImage[10] = homography(DungeonImage[10],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[11]!=null){
            int x, y;
            x = DungeonImage[11].getWidth();
            y = DungeonImage[11].getHeight();
            int forword = (int)(x/4.55);
            DungeonImage[11] = homography(DungeonImage[11],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[12]!=null){
            int x, y;
            x = DungeonImage[12].getWidth();
            y = DungeonImage[12].getHeight();
            DungeonImage[12] = homography(DungeonImage[12],(int)(x/1.55),0,x+(int)(x/4.5),0,x,y,0,y);
        }
        
        if (DungeonImage[13]!=null){
            int x, y;
            x = DungeonImage[13].getWidth();
            y = DungeonImage[13].getHeight();
            DungeonImage[13] = homography(DungeonImage[13],(int)(-x/4.5),0,x-(int)(x/1.55),0,x,y,0,y);
        }
        
        if (DungeonImage[14]!=null){
            int x, y;
            x = DungeonImage[14].getWidth();
            y = DungeonImage[14].getHeight();
            int forword = (int)(x/4.55);
            DungeonImage[14] = homography(DungeonImage[14],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[15]!=null){
            int x, y;
            x = DungeonImage[15].getWidth();
            y = DungeonImage[15].getHeight();
            DungeonImage[15] = homography(DungeonImage[15],(int)(x/1.55),0,x+(int)(x/4.5),0,x,y,0,y);
        }
        
        if (DungeonImage[16]!=null){
            int x, y;
            x = DungeonImage[16].getWidth();
            y = DungeonImage[16].getHeight();
            DungeonImage[16] = homography(DungeonImage[16],(int)(-x/4.5),0,x-(int)(x/1.55),0,x,y,0,y);
        }
        
        if (DungeonImage[17]!=null){
            int x, y;
            x = DungeonImage[17].getWidth();
            y = DungeonImage[17].getHeight();
            int forword = (int)(x/4.55);
            DungeonImage[17] = homography(DungeonImage[17],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[18]!=null){
            int x, y;
            x = DungeonImage[18].getWidth();
            y = DungeonImage[18].getHeight();
            DungeonImage[18] = homography(DungeonImage[18],(int)(-x/4.5),0,x-(int)(x/1.55),0,x,y,0,y);
        }
        
        if (DungeonImage[19]!=null){
            int x, y;
            x = DungeonImage[19].getWidth();
            y = DungeonImage[19].getHeight();
            DungeonImage[19] = homography(DungeonImage[19],(int)(x/1.55),0,x+(int)(x/4.5),0,x,y,0,y);
        }
        
        if (DungeonImage[21]!=null){

            int countLine;
            int x, y;
            if (mirror){
                x = DungeonImage[21].getWidth();
                y = DungeonImage[21].getHeight();
                countLine = (int)(x/15);
                ScaleFilter filter = new ScaleFilter(countLine,y);
                DungeonImage[21] = filter.filter(DungeonImage[21], null);
            }
            else{
                x = DungeonImage[21].getWidth();
                countLine = (int)(x/15);
                y = DungeonImage[21].getHeight();
                int[][] bgTemp;
                bgTemp = new int[x][y];
                for (int a=0; a<x; a++){
                    for (int b=0; b<y; b++){
                        if (a>=countLine){
                            bgTemp[a][b] = 0;
                        }
                        else{
                            bgTemp[a][b] = DungeonImage[21].getRGB(a, b);
                        }
                    }
                }
                DungeonImage[21] = new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
                for (int a=0; a<x; a++){
                    for (int b=0; b<y; b++){
                        DungeonImage[21].setRGB(a, b, bgTemp[a][b]);
                    }
                }
            }
            
            int width, height;
            width = DungeonImage[0].getWidth();
            height = DungeonImage[0].getHeight();
            DungeonImage[28] = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            for (int a=0; a<width; a++){
                for (int b=0; b<height; b++){
                    if (a<countLine)
                        DungeonImage[28].setRGB(a, b, DungeonImage[21].getRGB(a, b));
                    else
                        DungeonImage[28].setRGB(a, b, 0);
                    
                }
            }
            int widthD, heightD;
            widthD  = DungeonImage[28].getWidth();
            heightD = DungeonImage[28].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[28] = homography(DungeonImage[28],0,0,widthD,forword,widthD,heightD-forword,0,heightD);

            DungeonImage[29] = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
            int pos=0;
            int a0 = width-countLine;
            for (int a=0; a<width; a++){
                for (int b=0; b<height; b++){
                    if (a>=a0)
                        DungeonImage[29].setRGB(a, b, DungeonImage[21].getRGB(pos, b));
                    else
                        DungeonImage[29].setRGB(a, b, 0);
                    
                }
                if (a>=a0) pos++;
            }
            
            widthD  = DungeonImage[29].getWidth();
            heightD = DungeonImage[29].getHeight();
            forword = (int)(heightD/4.5);
            DungeonImage[29] = homography(DungeonImage[29],0,forword,widthD,0,widthD,heightD,0,heightD-forword);
        }
        
        if (DungeonImage[22]!=null){
            int x, y;
            x = DungeonImage[22].getWidth();
            y = DungeonImage[22].getHeight();
            int forword = (int)(x/4.55);
            DungeonImage[22] = homography(DungeonImage[22],forword,0,x-forword,0,x,y,0,y);
        }
        
        if (DungeonImage[23]!=null){
            int x, y;
            x = DungeonImage[23].getWidth();
            y = DungeonImage[23].getHeight();
            DungeonImage[23] = homography(DungeonImage[23],(int)(x/1.55),0,x+(int)(x/4.5),0,x,y,0,y);
        }
        
        if (DungeonImage[24]!=null){
            int x, y;
            x = DungeonImage[24].getWidth();
            y = DungeonImage[24].getHeight();
            DungeonImage[24] = homography(DungeonImage[24],(int)(-x/4.5),0,x-(int)(x/1.55),0,x,y,0,y);
        }
        
        if (DungeonImage[26]!=null){
            int widthD, heightD;
            widthD = DungeonImage[26].getWidth();
            heightD = DungeonImage[26].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[26] = homography(DungeonImage[26],0,0,widthD,forword,widthD,heightD-forword,0,heightD);
        }
        
        if (DungeonImage[27]!=null){
            int widthD, heightD;
            widthD = DungeonImage[27].getWidth();
            heightD = DungeonImage[27].getHeight();
            int forword = (int)(heightD/4.5);
            DungeonImage[27] = homography(DungeonImage[27],0,forword,widthD,0,widthD,heightD,0,heightD-forword);
        }

        Gm.EH.setFlag("allStop",false);
        
        return;
    }
    else{
        DungeonImageName = "";
        for (int n=0; n<DungeonImage.length; n++){
            DungeonImage[n] = null;
        }
    }
    }

    private void setDungeonImage2(String path, String ext, int num){
        if (ext.equals("DAT") || ext.equals("dat")){
            try{
                File DATFILE   = new File(path);
                if (!DATFILE.exists()){
                    DungeonImage[num] = null;
                    return;
                }
                byte[] DATBYTE = new byte[(int)DATFILE.length()];
                FileInputStream  INSTREAM = new FileInputStream(DATFILE);
                INSTREAM.read(DATBYTE);
                INSTREAM.close();

                Cipher desCipher = Cipher.getInstance("DES");
                desCipher.init(Cipher.DECRYPT_MODE, Gm.getDesKey());
                byte[] cipherByte = desCipher.doFinal(DATBYTE);
                ByteArrayInputStream imgStream = new ByteArrayInputStream(cipherByte);
                DungeonImage[num] = ImageIO.read(imgStream);
                imgStream.close();
            }
            catch (IOException | IllegalBlockSizeException | InvalidKeyException | NoSuchAlgorithmException | BadPaddingException | NoSuchPaddingException e){
                DungeonImage[num] = null;
            }
        }
        else{
            try{
                File IMGFILE  = new File(path);
                if (!IMGFILE.exists()){
                    DungeonImage[num] = null;
                    return;
                }
                DungeonImage[num] = ImageIO.read(IMGFILE);
            }
            catch (Exception e){
                DungeonImage[num] = null;
            }
        }

        if (num==9 || num==10){
            if (DungeonImage[num]==null) return;
            int oldWidth;
            int oldHeight;
            oldWidth  = DungeonImage[num].getWidth();
            oldHeight = DungeonImage[num].getHeight();

            BufferedImage newImage = new BufferedImage(oldWidth*5, oldHeight*3+(oldHeight/4), BufferedImage.TYPE_INT_ARGB);
            Graphics g2 = newImage.getGraphics();
            int buf = 0;
            int buf2 = 0;
            for (int i=0; i<4; i++){
                buf+=buf2;
                if (i==0) buf2 = (int)(oldHeight*1.61);
                else
                if (i==1) buf2 = (int)(oldHeight*0.9);
                else
                if (i==2) buf2 = (int)(oldHeight*0.5);
                else
                      buf2 = (int)(oldHeight*0.5);
                for (int k=0; k<5; k++){
                    if ((k==0 ||  i==4) && (i==2 || i==3)) continue;
                    g2.drawImage(DungeonImage[num],oldWidth*k,buf,oldWidth,buf2,null);
                }
            }

            int x;
            int y;
            x = newImage.getWidth();
            y = newImage.getHeight();
            DungeonImage[num] = new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
            for (int a=0; a<x; a++){
                for (int b=0; b<y; b++){
                    DungeonImage[num].setRGB(a, b, newImage.getRGB(a, b));
                }
            }
        }
        
        if (DungeonImage[num]==null) return;

        int x;
        int y;
        int[][] bgTemp;
        x = DungeonImage[num].getWidth();
        y = DungeonImage[num].getHeight();
        bgTemp = new int[x][y];
        for (int a=0; a<x; a++){
            for (int b=0; b<y; b++){
                if (num==0 || num==21){
                    int argb=0;
                    int alpha=0;
                    int red=0;
                    int green=0;
                    int blue=0;
                    argb = DungeonImage[num].getRGB(a, b);
                    alpha = (argb >> 24) & 0xff;
                    red   = (argb >> 16) & 0xff;
                    green = (argb >>  8) & 0xff;
                    blue  = (argb      ) & 0xff;
                    if (alpha==255){
                        bgTemp[a][b] = argb;
                    }
                    else{
                        bgTemp[a][b] = (255<<24)+(red<<16)+(green<<8)+blue;
                    }
                }
                else{
                    bgTemp[a][b] = DungeonImage[num].getRGB(a, b);
                }
            }
        }
        
        DungeonImage[num] = new BufferedImage(x, y, BufferedImage.TYPE_INT_ARGB);
        for (int a=0; a<x; a++){
            for (int b=0; b<y; b++){
                DungeonImage[num].setRGB(a, b, bgTemp[a][b]);
            }
        }

    }

    private BufferedImage copyDungeonImage(BufferedImage sourceImage){
        int x;
        int y;
        x = sourceImage.getWidth();
        y = sourceImage.getHeight();
        
        BufferedImage copyImage = new BufferedImage(x, y, sourceImage.getType());
        copyImage.setData(sourceImage.getData());
        
        return copyImage;
    }

    private BufferedImage homography(BufferedImage source,int x0,int y0,int x1,int y1,int x2,int y2,int x3,int y3){
        BufferedImage result = null;
        PerspectiveFilter filter = new PerspectiveFilter();
        filter.setCorners(x0,y0,x1,y1,x2,y2,x3,y3);
        result = filter.filter(source, null);

        return result;
     }

    public void bgSet(String Bgtemp, String CgNameTemp){
        if (Bgtemp.startsWith("graphic")){
            BgMode = Bgtemp;
            bgCgSet(CgNameTemp);
        }
        else{
            BgMode = Bgtemp;
            ReadBgImageName = "";
            ReadBgImage = null;
        }
    }

	public void set(String state, String option) {

		if(state.equals("aLine")) {

			if(strCount(option) > 36) {

				for(int i = option.length() - 1;;i--) {

					if(strCount(option.substring(0, i)) <= 36) {

						option = option.substring(0, i);
						break;
					}
				}
			}
			this.ALine = option;

		}else if(state.equals("location")) {

			this.Location = option;

		}else if(state.equals("partyStatus")) {

			this.PartyStatus = "ok";
			this.SAry = option.split("<br>");

		}else if(state.equals("partyStatusStr")) {

			this.SAry = option.split("<br>");

		}else if(state.equals("message") || state.equals("throughMessage")) {

			this.Message = "ok";
			this.MList = new ArrayList<String>();
			option = changeLine(option,36,12,MessageAlign);
			String[] pageAry = option.split("<p>");
			String[] strAry = pageAry[0].split("<br>");

			if(strAry[0].matches(" *<img *src=\"[^>]*\" *> *")) {

				int width = 0;

				if(strAry[0].matches(".+width=\"[0-9]+\".+")) {

					width = Integer.parseInt(Gm.replaceStr(strAry[0], ".+width=\"([0-9]+)\".+", "$1"));

				}else {

					width = 100;	
				}

				if(width < 0) {

					width = 0;

				}else if(width > 200) {

					width = 200;
				}

				String action = "";
				option = Gm.replaceStr(strAry[0], "width=\"[^>]*\"", "");
				action = Gm.replaceStr(option, ".+src=\"([^>]*)\".+", "$1");
				this.eventCgSet(action,width);

				for(int i = 0 ; i < 10; i++) {

					this.MList.add("");
				}

				for(int i = 1, iLen = strAry.length; i < iLen; i++) {

					this.MList.add(strAry[i]);
				}

			}else {
				
				this.clearEventImage();
				
				for(int i = 0, iLen = strAry.length; i < iLen; i++) {

					this.MList.add(strAry[i]);
				}
			}
			StringBuffer sb = new StringBuffer();

			for(int i = 1, iLen = pageAry.length; i < iLen; i++) {

				if(i > 1) {

					sb.append("<p>");
				}

				sb.append(pageAry[i]);
			}
			this.NextMessage = sb.toString();
			this.Mode = state;

		}else if(state.equals("mapLocation")) {

			this.MapLocation = "onTrue";
			String[] strAry = option.split(",");
			this.LocationX = Byte.parseByte(strAry[0]);
			this.LocationY = Byte.parseByte(strAry[1]);
			this.LocationDirection = Byte.parseByte(strAry[2]);
			this.LocationFloorMinMax[0] = Byte.parseByte(strAry[3]);
			this.LocationFloorMinMax[1] = Byte.parseByte(strAry[4]);
			this.LocationFloor = Byte.parseByte(strAry[5]);

		}else if(state.equals("select")) {

			this.Mode = state;
			this.SelectMode = option;

		}else if(state.equals("monsterSelect")) {

			this.Mode = state;
			this.SelectMode = option;

		}else if(state.equals("abilitySelect") || state.equals("classSelect")) {

			this.Mode = state;
			String[] strAry = option.split(",");
			Abi = new int[strAry.length - 4];

			for(int i = 0, iLen = Abi.length ; i < iLen; i++) {

				Abi[i] = Integer.parseInt(strAry[i]);
			}
			Bonus = Integer.parseInt(strAry[strAry.length - 4]);
			Sex = Integer.parseInt(strAry[strAry.length - 3]);
			Alignment = Integer.parseInt(strAry[strAry.length - 2]);
			Select = Integer.parseInt(strAry[strAry.length - 1]);

		}else if(state.equals("text")) {

			if(TextNum < Text.length - 1) {

				TextNum++;
				String[] strAry = option.split("<>");
				Text[TextNum] = strAry[0];
				TextAlign[TextNum] = strAry[1];
				TextLine[TextNum] = Double.parseDouble(strAry[2]);
				TextSel[TextNum] = Integer.parseInt(strAry[3]);
			}

		}else if(state.equals("textTop")) {

			if(TextTopNum < TextTop.length - 1) {

				TextTopNum++;
				String[] strAry = option.split("<>");
				TextTop[TextTopNum] = strAry[0];
				TextTopAlign[TextTopNum] = strAry[1];
				TextTopLine[TextTopNum] = Integer.parseInt(strAry[2]);
				TextTopSel[TextTopNum] = Integer.parseInt(strAry[3]);
			}

		}else if(state.equals("textUnder")) {

			if(TextUnderNum < TextUnder.length - 1) {

				TextUnderNum++;
				String[] strAry = option.split("<>");
				TextUnder[TextUnderNum] = strAry[0];
				TextUnderAlign[TextUnderNum] = strAry[1];
				TextUnderLine[TextUnderNum] = Integer.parseInt(strAry[2]);
				TextUnderSel[TextUnderNum] = Integer.parseInt(strAry[3]);
			}

		}else if(state.equals("noFrameText")) {

			if(NoFrameTextNum < NoFrameText.length - 1) {

				NoFrameTextNum++;
				NoFrameText[NoFrameTextNum] = option;
			}

		}else if(state.equals("keyInputWait")) {

			this.Mode = state;
			this.SelectClassMode = option;
			Gm.EH.setFlag("keyNot",true);

		}else if(state.equals("status")) {

			this.Mode = state;
			String strAry[] = option.split(",");
			this.StatusSelectClassMode = strAry[0];
			this.StatusPc = Integer.parseInt(strAry[1]);
			faceCgSet(StatusPc,"");

		}else if(state.equals("monsterCatalog")) {

			this.Mode = state;
			String strAry[] = option.split(",");
			this.StatusSelectClassMode = strAry[0];
			this.MonsterCatalog = Integer.parseInt(strAry[1]);
			this.monsterCatalogSet(Gm.TOWN.getValue("sortData",this.MonsterCatalog));
			this.setValueBoolean("viewCg", true);

		}else if(state.equals("itemTrade")) {

			this.Mode = state;
			String strAry[] = option.split(",");
			this.Select = Integer.parseInt(strAry[0]);
			this.Select2 = Integer.parseInt(strAry[1]);
			this.SelectF = Integer.parseInt(strAry[2]);
		}
	}

	private void monsterCatalogSet(int monster) {

		String[] Action = new String[2];
		boolean[] Turn = new boolean[2];
		
		this.clear("textAll");

		StringBuffer sb = new StringBuffer();

		sb.append(Gm.digitMatch(monster,4));
		sb.append(": ");

		sb.append(this.strLengthFitBack(Gm.MONSTER_DATA[monster].NAME[1],24));

		if(!Gm.MONSTER_DATA[monster].NAME[0].equals(Gm.MONSTER_DATA[monster].NAME[1])) {
			
			sb.append(this.strLengthFitBack("[" + Gm.MONSTER_DATA[monster].NAME[0] + "]",22));
			
		}else {
			
			sb.append(this.strLengthFitBack("",22));	
		}
		
		set("text",sb.toString() + "<>center<>-1<>-1");

		if(!Gm.MONSTER_DATA[monster].COMMENT.equals("")) {
			this.set("text", Gm.MONSTER_DATA[monster].COMMENT + "<>center<>2<>-1");
		}
		
		Action[0] = "";
		Action[1] = "";
		Turn[0] = false;
		Turn[1] = false;

		Action[1] = Gm.MONSTER_DATA[monster].CG[1];
		String[] strAry;
		if(Action[1].indexOf(",") > -1) {
			strAry = Action[1].split(",");
			Action[1] = strAry[0];
			if(Integer.parseInt(strAry[1]) == 1) Turn[1] = true;
		}

		if(!Gm.MONSTER_DATA[monster].NAME[0].equals(Gm.MONSTER_DATA[monster].NAME[1])) {
			Action[0] = Gm.MONSTER_DATA[monster].CG[0];
			if(Action[0].indexOf(",") > -1) {
				strAry = Action[0].split(",");
				Action[0] = strAry[0];
				if(Integer.parseInt(strAry[1]) == 1) Turn[0] = true;
			}
		}

		this.clear("cg");
		int Y = 100;
		if(!Gm.MONSTER_DATA[monster].COMMENT.equals("")) Y = 140;
 
		if(Action[0].equals("")) {
			Gm.BATTLE.monsterCgSet(0,Action[1],monster,Gm.MONSTER_DATA[monster].TYPE,true,150,150,75,Y,Turn[1]);
		}else {
			Gm.BATTLE.monsterCgSet(0,Action[1],monster,Gm.MONSTER_DATA[monster].TYPE,true,150,150,0,Y,Turn[1]);
			Gm.BATTLE.monsterCgSet(1,Action[0],monster,Gm.MONSTER_DATA[monster].TYPE,false,150,150,150,Y,Turn[0]);
		}
	}

	public void spellSelectSet(PcModel pc, int num) {

		this.Pc = pc;
		this.SpellSel = new int[4];
		this.SpellSel[0] = num;

		if(num != 3) {

			this.SpellSel[1] = 0;
			int cNum = Pc.getValue("pcClass");

			for(int i = 0 ; i < Gm.SPELL_KIND ; i++) {

				if(Gm.CLASS_LEARNED_SPELL[cNum][i][0] > 0) {

					this.SpellSel[1] = i;
					break;
				}
			}

			if(this.Pc.getValue("mpMax",this.SpellSel[1],0) == 0) {

				this.SpellSel[1] = 0;

				for(int i = 0 ; i < Gm.SPELL_KIND ; i++) {

					if(this.Pc.getValue("mpMax",i,0) > 0){

						this.SpellSel[1] = i;
						break;
					}
				}
			}
			this.SpellSel[2] = 0;

		}else {

			num = Gm.BATTLE.getValue("stockNum");

			int hundreds = (num / 100);
			int tens = ((num % 100) / 10);

			this.SpellSel[1] = tens;
			this.SpellSel[2] = hundreds;
		}
		this.SpellSel[3]=-1;
		this.Mode = "selectSpellLv";
		this.paintRepaint();
	}

	public void itemUseSet(PcModel pc,int num,int spellNum,int itemNum) {

		this.Pc = pc;
		this.SpellSel = new int[4];
		this.SpellSel[0] = num;
		this.SpellSel[1] = spellNum;
		this.SpellSel[2] = itemNum;
		this.Mode = "itemUse";
		String str;
		int target = 0;

		if(Gm.ITEM[this.SpellSel[2]].USE.indexOf("</>") > -1) {

			StrTmp = Gm.ITEM[this.SpellSel[2]].USE.split("</>")[1];
			StrTmp = Gm.spellEffectReplace(StrTmp,1);

		}else {

			StrTmp = Gm.spellEffectReplace(Gm.ITEM[this.SpellSel[2]].USE,1);
		}

		str = StrTmp;

		if(StrTmp.indexOf("<notCancel>") > -1) {
			String[] strAry = StrTmp.split("<notCancel>");
			StrTmp = strAry[1];
		}

		if(StrTmp.indexOf("<->") > -1) {
			String[] strAry = StrTmp.split("<->");
			StrTmp = strAry[1];
		}

		if(StrTmp.indexOf("<+>") > -1) {
			String[] strAry = StrTmp.split("<\\+>");

			if(strAry.length == 2) {
				StrTmp = strAry[this.Pc.getValue("sex")];

			}else {
				StrTmp = strAry[this.Pc.getValue("alignment")];
			}
		}

		if(StrTmp.indexOf("<*>") == -1) {

			String[] strAry;

			if(StrTmp.indexOf("<>") < 0) {
				strAry = new String[1];
				strAry[0] = StrTmp;

			}else {
				strAry = StrTmp.split("<>");
			}

			for(int i = 0, iLen = strAry.length; i < iLen; i++) {

				String[] spMonster;

				if(strAry[i].indexOf(",") < 0) {
					spMonster = new String[2];
					spMonster[0] = "-1";
					spMonster[1] = "0";
				}else {

					spMonster = strAry[i].split(",");
				}

				target = Integer.parseInt(spMonster[1]);

				if(target == 1 || (this.SpellSel[0] == 2 && (target == 4 || target == 6))) break;
			}
		}
		StrTmp = str;

		if(target == 1) {

			Gm.SOUND.sePlay("enter");

			this.Select = 0;

			int num2 = Gm.getActiveParty();
			this.set("partyStatusStr",Gm.PARTY[num2].statusGet());

			this.Mode = "itemUsePcSel";
			str = Gm.DEFAULT_MESAGE.get("ITEM_USE_WHOM");
			this.set("textTop",str + "<>center<>9<>-1");
			this.paintRepaint();

		}else if(!(this.SpellSel[0] == 2 && (target == 4 || target == 6)) && num == 1) {

			this.Select = -1;
			Gm.SPELL_EF.spellEffect(this.SpellSel[0],this.SpellSel[1],this.SpellSel[2],3,this.Pc.PC_NUM,-1,-1,StrTmp);
		}
	}

	public void textSet(String str,int line) {
		this.Text[line] = str;
	}

	public void clear(String state) {

		if(state.equals("aLine")) {
			this.ALine = "";

		}else if(state.equals("location")) {
			this.Location = "";

		}else if(state.equals("partyStatus")) {
			this.PartyStatus = "";

		}else if(state.equals("status")) {
			this.StatusPc = -1;
			this.clearFaceImage();

		}else if(state.equals("message")) {
			this.Message = "";
			this.NextMessage = "";
			this.MessageAlign = "left";

		}else if(state.equals("mapLocation")) {
			this.MapLocation = "off";

		}else if(state.equals("select")) {
			this.SelectMode = "";
			this.Mode = "";

		}else if(state.equals("monsterSelect")) {
			this.SelectMode = "";
			this.MonsterSelect = 0;
			this.Mode = "";

		}else if(state.equals("abilitySelect")) {
			this.Mode = "";

		}else if(state.equals("classSelect")) {
			this.Mode = "";

		}else if(state.equals("textAll")) {

			for(int i = 0, iLen = Text.length; i < iLen; i++) {
				Text[i] = "";
				TextAlign[i] = "";
				TextLine[i] = 0;
				TextSel[i] = -1;
			}
			TextNum = -1;

		}else if(state.equals("text")) {

			if(TextNum >= 0) {
				Text[TextNum] = "";
				TextAlign[TextNum] = "";
				TextLine[TextNum] = 0;
				TextSel[TextNum] = -1;
				TextNum--;
			}
		}else if(state.equals("textTop")) {

			if(TextTopNum >= 0) {
				TextTop[TextTopNum] = "";
				TextTopAlign[TextTopNum] = "";
				TextTopLine[TextTopNum] = 0;
				TextTopSel[TextTopNum] = -1;
				TextTopNum--;
			}
		}else if(state.equals("textTopAll")) {

			for(int i = 0, iLen = TextTop.length; i < iLen; i++) {
				TextTop[i] = "";
				TextTopAlign[i] = "";
				TextTopLine[i] = 0;
				TextTopSel[i] = -1;
			}
			TextTopNum = -1;

		}else if(state.equals("textUnder")) {

			if(TextUnderNum >= 0) {
				TextUnder[TextUnderNum] = "";
				TextUnderAlign[TextUnderNum] = "";
				TextUnderLine[TextUnderNum] = 0;
				TextUnderSel[TextUnderNum] = -1;
				TextUnderNum--;
			}
		}else if(state.equals("textUnderAll")) {

			for(int i = 0, iLen = TextUnder.length; i < iLen; i++) {
				TextUnder[i] = "";
				TextUnderAlign[i] = "";
				TextUnderLine[i] = 0;
				TextUnderSel[i] = -1;
			}
			TextUnderNum = -1;

		}else if(state.equals("noFrameText")) {

			if(NoFrameTextNum >= 0) {
				NoFrameText[NoFrameTextNum] = "";
				NoFrameTextNum--;
			}

		}else if(state.equals("noFrameTextAll")) {

			for(int i = 0, iLen = NoFrameText.length; i < iLen; i++) {
				NoFrameText[i] = "";
			}
			NoFrameTextNum = -1;

		}else if(state.equals("cg")) {

			for(int i = 0, iLen = ReadImage.length ; i < iLen; i++) {
				this.cgClear(i);
			}
		}
	}

	public void setPartySelectLine(int Line) {
		PartySelectLine = Line;
	}

	public void selectLoopOff() {
		SelectLoop = false;
	}

	public void selectSet(String classMode,String[] Element,int Select,int SelectF,int SelectLine,int selectFrame,String align) {

		this.SelectAlign = align;
		this.SelectLimit = selectFrame;
		this.SelectFrame = selectFrame;
		this.SelectLine = SelectLine;
		this.SelectClassMode = classMode;
		this.Select = Select;
		this.SelectElement = new String[Element.length];

		for(int i=0, iLen = SelectElement.length; i < iLen; i++) {
			SelectElement[i] = Element[i];
		}

		if(this.SelectLimit >= this.SelectElement.length) this.SelectLimit = 0;

		if(this.SelectFrame == 0) this.SelectFrame = this.SelectElement.length;

		if(this.SelectFrame < this.SelectElement.length) {

			if(this.SelectLoop) {

				int Num = (SelectF + this.SelectFrame) - 1;

				if(Num > this.SelectElement.length - 1) {

					if(Select > (Num - this.SelectElement.length) && Select < SelectF) SelectF = Select;

				}else {

					if(Select < SelectF || Select > Num) SelectF = Select;
				}

			}else {

				if(Select < SelectF) {

					SelectF = Select;

				}else if(Select > SelectF + this.SelectFrame - 1) {

					SelectF = Select - (this.SelectFrame - 1);
				}
			}

		}else if(this.SelectFrame >= this.SelectElement.length && SelectF > 0) {

			if(!this.SelectLoop && Select < SelectF) {

				SelectF = Select;
			}
		}
		this.Select2 = Select - SelectF;

		if(this.Select2 < 0) this.Select2 = this.SelectElement.length - SelectF + Select;

		this.SelectF = SelectF;
	}

	public void monsterSelectSet(String Element,int Select,int MonsterSelect) {

		this.MonsterSelect = MonsterSelect;
		this.Select = Select;
		String[] strAry = Element.split("<br>");
		this.SelectElement = new String[strAry.length];
		for(int i=0, iLen = SelectElement.length; i < iLen; i++) {
			SelectElement[i] = strAry[i];
		}
	}

	public void partySelectSet(String classMode,String modeStr,int Select) {

		this.Mode = "partySelect";
		this.SelectClassMode = classMode;
		this.PartySelectMode = modeStr;
		this.Select = Select;
		this.Select2 = 0;
		this.SelectF = 0;
	}

	public void mSelectSet(String mode,String classMode,String[] List,int Select) {

		this.MSelectMode = mode;
		this.SelectClassMode = classMode;
		this.MSelect = Select;
		this.MSelectElement = new String[List.length];

		for(int i = 0, iLen = MSelectElement.length ; i < iLen; i++) {
			this.MSelectElement[i] = List[i];
		}
	}

	public void mSelectSetYesNo(String mode,String classMode) {

		this.MSelectMode = mode;
		this.SelectClassMode = classMode;
		this.MSelect = 0;
		this.MSelectElement = new String[2];
		this.MSelectElement[0] = Gm.DEFAULT_MESAGE.get("YES");
		this.MSelectElement[1] = Gm.DEFAULT_MESAGE.get("NO");
	}

	public void messageLineSet(int line,String messageMode) {
		this.MessageLine = line;
		this.MessageMode = messageMode;
	}

	public void selLinkCommentSet(String Str,int[] List) {

		this.SelLinkComment = Str;
		this.SelLinkList = new int[List.length];

		for(int i = 0, iLen = SelLinkList.length; i < iLen; i++) {
			SelLinkList[i] = List[i];
		}
	}

	public void selLinkCommentClear() {
		this.SelLinkComment = "";
	}

	public int getStatusPc() {

		int num = this.StatusPc;
		this.StatusPc = -1;
		return num;
	}

	public void mapLocationChange() {

		if(this.MapLocation.equals("onTrue")) {

			this.MapLocation = "onFalse";

		}else {

			this.MapLocation = "onTrue";
		}
	}

	//処理
	@Override
	public void actionPerformed(ActionEvent e) {

		GameFrame frame = Gm.FRAME;

		//場所を取得
		String str = Gm.TOWN.modeGet();

		//アクション
		String action = "";

		//ダンジョンイベントのテキスト入力
		if (Gm.DUNGEON.getValueBoolean("eventFlag")) {
			//テキスト入力パネルを非表示にする
			frame.TXT.setEnabled(false); frame.TXT.setVisible(false);
			//テキスト入力最終値
			frame.setValue("textMemoryNum", -1);
			//フォーカスを戻す
			frame.requestFocusInWindow();
			//入力テキストを取得
			String f = frame.TXT.getText();
			//テキストをクリア
			frame.TXT.setText("");
			//半角カナを全角カナに変換
			f = Gm.h_kanaToZ_kana(f);
			//置換
			f = Gm.replaceStr(f, "<br>", ""); //メッセージ表示用改行タグ除去
			//効果音
			if (f.equals("")) {
				Gm.SOUND.sePlay("cancel"); //効果音
			} else {
				Gm.SOUND.sePlay("enter"); //効果音
			}
			//入力値を記録
			frame.setTextMemory(f); //テキスト入力記録
			//テキスト入力処理
			Gm.DUNGEON.inputText(f);

		//冒険者の作成
		} else if (str.equals("createName")) {

			//メッセージ部分の表示クリア
			clear("text");

			//テキスト入力パネルを非表示にする
			frame.TXT.setEnabled(false); frame.TXT.setVisible(false);
			//テキスト入力最終値
			frame.setValue("textMemoryNum", -1);
			//フォーカスを戻す
			frame.requestFocusInWindow();
			//入力テキストを取得
			String f = frame.TXT.getText();
			//テキストをクリア
			frame.TXT.setText("");
			//半角カナを全角カナに変換
			f = Gm.h_kanaToZ_kana(f);
			//置換
			f = Gm.replaceStr(f, "<br>", ""); //メッセージ表示用改行タグ除去
			f = Gm.replaceStr(f, "<>", ""); //区切りタグ除去
			f = Gm.replaceStr(f, "^\\s+$", ""); //スペースのみの値を除去
			//入力値を記録
			frame.setTextMemory(f); //テキスト入力記録

			//名前の入力があるか
			if (!f.equals("")) {

				//名前が長すぎないか
				StringBuffer sb = new StringBuffer(f);
				while (strCount(sb.toString()) > 20) {
					int length = sb.length();
					sb.delete(length-1, length);
				}
				f = sb.toString();
				for (int i=strCount(f); i<22; i++) {
					sb.append(" ");
				}

				//冒険者の名前をセット
				Gm.TOWN.nameSet(f, sb.toString());
				//冒険者の名前確認メッセージ
				clear("textAll");
				sb.append("????????" + " " + "????-?-????<>center<>1<>-1");
				set("text", sb.toString());
				//同じ名前の冒険者が存在しないかをチェック
				boolean flag = true;
				int partyMax = Gm.getPcMax();
				for (int i=0; i<partyMax; i++) {
					if (f.equals(Gm.PC[Gm.getPcNum(i)].getName())) {
						flag = false;
						break;
					}
				}
				//作成可能か否かでメッセージを変える
				if (flag) {
					set("text", Gm.DEFAULT_MESAGE.get("NAME_ENTER")
																			+ "<>center<>5<>-1"); //メッセージ出力
					action = "town";
					String[] choices = new String[]{Gm.DEFAULT_MESAGE.get("YES"), Gm.DEFAULT_MESAGE.get("NO")};
					selectSet(action, choices, 0, 0, 8, 0, "center");
					action = "createName";
					//選択処理セット
					set("select", action);
				} else {
					set("text", Gm.DEFAULT_MESAGE.get("SAME_NAME")
																			+ "<>center<>5<>-1"); //メッセージ出力
					action = "town<>training,0,0,0";
					//キー入力待機判別処理セット
					set("keyInputWait", action); //キー入力待機判別処理セット
				}
				//パネル描画
				paintRepaint();
				//効果音
				Gm.SOUND.sePlay("enter");
			} else {
				//メニュー画面へ戻る
				Gm.TOWN.selectAction("edgeOfTown," + Gm.TOWN.getValue("menuSel") + ",0,0");
				//効果音
				Gm.SOUND.sePlay("cancel");
			}

		//訓練所での名前変更
		} else if (str.equals("trainingChangeName")) {

			//メッセージ部分の表示クリア
			clear("text");

			//テキスト入力パネルを非表示にする
			frame.TXT.setEnabled(false); frame.TXT.setVisible(false);
			//テキスト入力最終値
			frame.setValue("textMemoryNum", -1);
			//フォーカスを戻す
			frame.requestFocusInWindow();
			//入力テキストを取得
			String f = frame.TXT.getText();
			//テキストをクリア
			frame.TXT.setText("");
			//半角カナを全角カナに変換
			f = Gm.h_kanaToZ_kana(f);
			//置換
			f = Gm.replaceStr(f, "<br>", ""); //メッセージ表示用改行タグ除去
			f = Gm.replaceStr(f, "<>", ""); //区切りタグ除去
			f = Gm.replaceStr(f, "^\\s+$", ""); //スペースのみの値を除去
			//入力値を記録
			frame.setTextMemory(f); //テキスト入力記録

			//名前の入力があるか
			if (!f.equals("")) {

				//名前が長すぎないか
				StringBuffer sb = new StringBuffer(f);
				while (strCount(sb.toString()) > 20) {
					int length = sb.length();
					sb.delete(length-1, length);
				}
				f = sb.toString();

				//同じ名前の冒険者が存在しないかをチェック
				boolean flag = true;
				int partyMax = Gm.getPcMax();
				for (int i=0; i<partyMax; i++) {
					if (f.equals(Gm.PC[Gm.getPcNum(i)].getName())) {
						flag = false;
						break;
					}
				}
				//変更可能か否かでメッセージを変える
				if (flag) {
					//名前を変更する
					Gm.PC[Gm.getPcNum(frame.getValue("targetNum"))].setName(f);
					//訓練所へ戻る
					Gm.TOWN.selectAction("training,3,0,0");
				} else {
					set("text", Gm.DEFAULT_MESAGE.get("SAME_NAME")
																			+ "<>center<>5<>-1"); //メッセージ出力
					//キー入力待機判別処理セット
					set("keyInputWait", "town<>trainingChangeName," + frame.getValue("targetNum") + ",0,0"); //キー入力待機判別処理セット
					//パネル描画
					paintRepaint();
				}
				//効果音
				Gm.SOUND.sePlay("enter");
			} else {
				//訓練所へ戻る
				Gm.TOWN.selectAction("training,3,0,0");
				//効果音
				Gm.SOUND.sePlay("cancel");
			}

		//デバッグコマンド
		} else if (Gm.getValueBoolean("debugCommand")) {

			//最終値
			frame.setValue("textMemoryNum", -1);
			int party = Gm.getActiveParty();
			if (party > -1 && Gm.PARTY[party].getMemberNum() == 0) {
				party = -1;
			}
			//入力テキストを取得
			String f = frame.TXT.getText();
			//テキストをクリア
			frame.TXT.setText("");
			//半角カナを全角カナに変換
			f = Gm.h_kanaToZ_kana(f);
			//置換
			f = Gm.replaceStr(f, "<br>", ""); //改行タグ除去
			f = Gm.replaceStr(f, "<>", ""); //区切りタグ除去
			//入力値を記録
			frame.setTextMemory(f); //テキスト入力記録
			//コマンドの誤入力補正
			String m = "";
			//[]を含むコマンドは前後の空白を詰める
			if (!f.matches("^ *(cal|calPc).*") && f.matches("(.*)(\\[.*\\])(.*)")) {
				String m1 = Gm.replaceStr(f, "(.*)(\\[.*\\])(.*)", "$1");
				m1 = Gm.replaceStr(m1, " ", "");
				m += m1;
				m += " ";
				m += Gm.replaceStr(f, "(.*)(\\[.*\\])(.*)", "$2");
				m += " ";
				String m2 = Gm.replaceStr(f, "(.*)(\\[.*\\])(.*)", "$3");
				m2 = Gm.replaceStr(m2, " ", "");
				m += m2;
			//計算コマンドはTitle[]内の空白を退避する
			} else if (f.matches("^ *(cal|calPc).*")) {
				while (f.matches(".*(Title\\[.*) (.*\\]).*")) {
					f = Gm.replaceStr(f, "(Title\\[.*) (.*\\])", "$1<substitution>$2");
				}
				while (f.matches(".*(TitleIn\\[.*) (.*\\]).*")) {
					f = Gm.replaceStr(f, "(TitleIn\\[.*) (.*\\])", "$1<substitution>$2");
				}
				m = Gm.replaceStr(f, "  +", " ");
			} else {
				m = Gm.replaceStr(f, "  +", " ");
			}
			m = Gm.replaceStr(m, "^ +", "");
			m = Gm.replaceStr(m, " +$", "");
			String[] message = m.split(" (?=[^\\]]*(\\[|$))"); //スペース区切り([]内のスペースでは区切らない)
			String[] command = new String[3];
			for (int i=0; i<command.length; i++) {
				if (i >= message.length) {
					command[i] = "";
					continue;
				}
				//[]内のスペースで区切られた部分を繋げる
				if (message[i].indexOf("[") > -1) {
					command[i] = message[i];
					for (int j=i+1; j<message.length; j++) {
						command[i] += " " + message[j];
						if (message[j].indexOf("]") > -1) {
							break;
						}
					}
				} else {
					command[i] = message[i];
				}
			}
			//コマンドの一部に数値が入っていた場合、一定の文字数で数を切る
			if (command[0].matches("gold|exp|marks")) {
				if (command[1].matches("[0-9]+")) {
					command[1] = strCut(command[1], 12);
				}
			} else {
				if (command[1].matches("[0-9]+")) {
					command[1] = strCut(command[1], 9);
				}
			}
			if (command[2].matches("[0-9]+")) {
				command[2] = strCut(command[2], 9);
			}
			//入力が空ならテキスト入力パネルを非表示にする
			if (m.equals("")) {
				frame.TXT.setEnabled(false); frame.TXT.setVisible(false);
				//フォーカスを戻す
				frame.requestFocusInWindow();

				Gm.setValueBoolean("debugCommand", false);
				//パーティーステータス表示中なら値を更新
				if (!getValueStr("partyStatus").equals("") && party > 0) {
					Gm.PARTY[party].statusSet(); //ステータス用変数に値をセット
				}
				//パネル描画
				paintRepaint();
			//デバッグコマンド
			} else {
				if (command[0].equals("test")) {
					//テスト

				//計算 cal 1+2
				} else if (command[0].equals("cal")) {
					//substitution表記を空白に戻す
					String formula = Gm.replaceStr(m, "^cal ", "");
					formula = Gm.replaceStr(formula, "<substitution>", " ");
					System.out.println("Calculation result: " + Gm.strCalculation(formula));

				//計算 calPc 1+2
				} else if (command[0].equals("calPc")) {
					//substitution表記を空白に戻す
					String formula = Gm.replaceStr(m, "^calPc ", "");
					formula = Gm.replaceStr(formula, "<substitution>", " ");
					System.out.println("Calculation result: " + Gm.pcCalculation(formula, 0));

				//メモリ情報を表示 memory
				} else if (command[0].equals("memory")) {
					System.out.println(Gm.getMemoryInfo());

				//効果音 sound [se]
				} else if (command[0].equals("sound")) {
					Gm.SOUND.sePlay(command[1]);

				//マップ処理 map [on,off]
				} else if (command[0].equals("map")) {
					//全てのマップを表示
					if (command[1].equals("on")) {
						for (int p0=0; p0<10; p0++) {
							for (int p1=0; p1<16; p1++) {
								for (int p2=0; p2<20; p2++) {
									for (int p3=0; p3<20; p3++) {
										Gm.DUNGEON.setCheckedSpace(p0, p1, p2, p3, true);
									}
								}
							}
						}
					//全てのマップを隠す
					} else if (command[1].equals("off")) {
						for (int p0=0; p0<10; p0++) {
							for (int p1=0; p1<16; p1++) {
								for (int p2=0; p2<20; p2++) {
									for (int p3=0; p3<20; p3++) {
										Gm.DUNGEON.setCheckedSpace(p0, p1, p2, p3, false);
									}
								}
							}
						}
					}

				//イベントフラグ制御 flag [n 0/1/2]
				} else if (command[0].equals("flag")) {
					//指定したイベントフラグの値を変更
					if (command[1].matches("[0-9]+") && command[2].matches("[012]")) {
						int value = Integer.parseInt(command[1]); //指定フラグ
						int max = Gm.getLength("gameFlag"); //フラグの最大数
						//値が範囲を超えている場合、処理を行わない
						if (value > -1 && value < max) {
							boolean flag;
							//値のセット
							if (Integer.parseInt(command[2]) == 0) {
								flag = false;
							} else if (Integer.parseInt(command[2]) == 1) {
								flag = true;
							} else {
								if (Gm.getValueBoolean("gameFlag", value)) {
									flag = false;
								} else {
									flag = true;
								}
							}
							Gm.setValueBoolean("gameFlag", value, flag);
						}
					//指定したイベントフラグの値を表示
					} else if (command[1].matches("[0-9]+")) {
						int value = Integer.parseInt(command[1]); //指定フラグ
						int max = Gm.getLength("gameFlag"); //フラグの最大数
						//値が範囲を超えている場合、処理を行わない
						if (value > -1 && value < max) {
							StringBuffer sb = new StringBuffer("Flag[");
							sb.append(String.valueOf(value));
							sb.append("]: ");
							sb.append(String.valueOf(Gm.getValueBoolean("gameFlag", value)));
							System.out.println(sb.toString());
						}
					//立っているイベントフラグを全て表示
					} else {
						StringBuffer sb = new StringBuffer("Flag whose value is true: ");
						int n = 0;
						int max = Gm.getLength("gameFlag"); //フラグの最大数
						for (int i=0; i<max; i++) {
							if (Gm.getValueBoolean("gameFlag", i)) {
								if (n > 0) {
									sb.append(",");
								}
								sb.append(String.valueOf(i));
								n ++;
							}
						}
						if (n == 0) {
							sb.append("none");
						}
						System.out.println(sb.toString());
					}

				//モンスター制御 monsterFlag [n,all 0/1/2]
				} else if (command[0].equals("monsterFlag")) {
					//指定したフラグの値を変更
					if (command[1].matches("[0-9]+") && command[2].matches("[012]")) {
						int value = Integer.parseInt(command[1]);
						int max = Gm.MONSTER_DATA.length;
						if (value > -1 && value < max) {
							boolean flag;
							//変更後の値を設定
							if (Integer.parseInt(command[2]) == 0) {
								flag = false;
							} else if (Integer.parseInt(command[2]) == 1) {
								flag = true;
							} else {
								if (Gm.getValueBoolean("monsterFlag", value)) {
									flag = false;
								} else {
									flag = true;
								}
							}
							Gm.setValueBoolean("monsterFlag", value, flag);
						}
					//全てのフラグの値を変更
					} else if (command[1].matches("all") && command[2].matches("[012]")) {
						int max = Gm.MONSTER_DATA.length;
						for (int i=0; i<max; i++) {
							boolean flag;
							//変更後の値を設定
							if (Integer.parseInt(command[2]) == 0) {
								flag = false;
							} else if (Integer.parseInt(command[2]) == 1) {
								flag = true;
							} else {
								if (Gm.getValueBoolean("monsterFlag", i)) {
									flag = false;
								} else {
									flag = true;
								}
							}
							Gm.setValueBoolean("monsterFlag", i, flag);
						}
					}

				//アイテム制御 itemFlag [n,all 0/1/2]
				} else if (command[0].equals("itemFlag")) {
					//指定したフラグの値を変更
					if (command[1].matches("[0-9]+") && command[2].matches("[012]")) {
						int value = Integer.parseInt(command[1]);
						int max = Gm.ITEM.length;
						if (value > -1 && value < max) {
							boolean flag;
							//変更後の値を設定
							if (Integer.parseInt(command[2]) == 0) {
								flag = false;
							} else if (Integer.parseInt(command[2]) == 1) {
								flag = true;
							} else {
								if (Gm.getValueBoolean("itemFlag", value)) {
									flag = false;
								} else {
									flag = true;
								}
							}
							Gm.setValueBoolean("itemFlag", value, flag);
						}
					//全てのフラグの値を変更
					} else if (command[1].matches("all") && command[2].matches("[012]")) {
						int max = Gm.ITEM.length;
						for (int i=0; i<max; i++) {
							boolean flag;
							//変更後の値を設定
							if (Integer.parseInt(command[2]) == 0) {
								flag = false;
							} else if (Integer.parseInt(command[2]) == 1) {
								flag = true;
							} else {
								if (Gm.getValueBoolean("itemFlag", i)) {
									flag = false;
								} else {
									flag = true;
								}
							}
							Gm.setValueBoolean("itemFlag", i, flag);
						}
					}

				//隠し情報の開示・非開示を行う view
				} else if (command[0].equals("view")) {
					if (frame.DebugView) {
						frame.DebugView = false;
					} else {
						frame.DebugView = true;
					}

				//アイテムリストを表示する itemList [n-m,n-,-n,n]
				} else if (command[0].equals("itemList")) {
					int[] scope = numScope(command[1], Gm.ITEM.length);
					StringBuffer sb = new StringBuffer("[Item List]");
					for (int i=scope[0]; i<scope[1]; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 4));
						sb.append(": ");
						sb.append(Gm.ITEM[i].NAME);
						sb.append(" (");
						sb.append(Gm.ITEM[i].NAME_UNDECIDED);
						sb.append(")");
					}
					System.out.println(sb.toString());

				//アイテムフラグのリストを表示する itemFlagList [n-m,n-,-n,n]
				} else if (command[0].equals("itemFlagList")) {
					int[] scope = numScope(command[1], Gm.ITEM.length);
					StringBuffer sb = new StringBuffer("[Item Flag List]");
					for (int i=scope[0]; i<scope[1]; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 4));
						sb.append(": ");
						if (Gm.getValueBoolean("itemFlag", i)) {
							sb.append(Gm.ITEM[i].NAME);
							sb.append(" (");
							sb.append(Gm.ITEM[i].NAME_UNDECIDED);
							sb.append(")");
						}
					}
					System.out.println(sb.toString());

				//モンスターリストを表示する monsterList [n-m,n-,-n,n]
				} else if (command[0].equals("monsterList")) {
					int[] scope = numScope(command[1], Gm.MONSTER_DATA.length);
					StringBuffer sb = new StringBuffer("[Monster List]");
					for (int i=scope[0]; i<scope[1]; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 4));
						sb.append(": ");
						sb.append(Gm.MONSTER_DATA[i].NAME[1]);
						sb.append(" (");
						sb.append(Gm.MONSTER_DATA[i].NAME[0]);
						sb.append(")");
					}
					System.out.println(sb.toString());

				//モンスターフラグのリストを表示する monsterFlagList [n-m,n-,-n,n]
				} else if (command[0].equals("monsterFlagList")) {
					int[] scope = numScope(command[1], Gm.MONSTER_DATA.length);
					StringBuffer sb = new StringBuffer("[Monster Flag List]");
					for (int i=scope[0]; i<scope[1]; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 4));
						sb.append(": ");
						if (Gm.getValueBoolean("monsterFlag", i)) {
							sb.append(Gm.MONSTER_DATA[i].NAME[1]);
							sb.append(" (");
							sb.append(Gm.MONSTER_DATA[i].NAME[0]);
							sb.append(")");
						}
					}
					System.out.println(sb.toString());

				//種族リストを表示する raceList
				} else if (command[0].equals("raceList")) {
					StringBuffer sb = new StringBuffer("[Race List]");
					int max = Gm.RACE.length;
					for (int i=0; i<max; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 2));
						sb.append(": ");
						sb.append(Gm.RACE[i]);
						sb.append(" (");
						sb.append(Gm.RACE_ABBR[i]);
						sb.append(")");
					}
					System.out.println(sb.toString());

				//クラスリストを表示する classList
				} else if (command[0].equals("classList")) {
					StringBuffer sb = new StringBuffer("[Class List]");
					int max = Gm.PC_CLASS.length;
					for (int i=0; i<max; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 2));
						sb.append(": ");
						sb.append(Gm.PC_CLASS[i]);
						sb.append(" (");
						sb.append(Gm.PC_CLASS_ABBR[i]);
						sb.append(")");
					}
					System.out.println(sb.toString());

				//アイテムの在庫数を変更する stock [init,full,0-99] [n-m,n-,-n,n]
				} else if (command[0].equals("stock")) {
					int[] scope = numScope(command[2], Gm.ITEM.length);
					//指定された個数に設定
					for (int i=scope[0]; i<scope[1]; i++) {
						//初期値にする
						if (command[1].matches("initialize|init|reset")) {
							if (Gm.ITEM[i].STOCK_OK) {
								Gm.ITEM[i].setValue("stock", Gm.ITEM[i].FIRST_STOCK);
							}
						//最大値にする
						} else if (command[1].equals("full")) {
							if (Gm.ITEM[i].STOCK_OK) {
								Gm.ITEM[i].setValue("stock", (byte) 120);
							}
						//0から99の値を設定
						} else if (command[1].matches("[0-9]+")) {
							//在庫を持たないアイテムは値を記録しない
							if (Gm.ITEM[i].STOCK_OK) {
								int value = Integer.parseInt(command[1]);
								if (value < 0) {
									value = 0;
								} else if (value > 99) {
									value = 99;
								}
								Gm.ITEM[i].setValue("stock", (byte) value);
							}
						}
					}

				//他のパーティーを地上へ戻す collect
				} else if (command[0].equals("collect")) {
					//全てのパーティーを調べる
					for (int i=0; i<Gm.PARTY.length; i++) {
						//アクティブパーティーは除外する
						if (i != party) {
							//ダンジョン所属のパーティーに対しての処理
							if (Gm.PARTY[i].getValue("dungeonNumber") >= 0) {
								//ダンジョン所属を外す
								Gm.PARTY[i].setValue("dungeonNumber", -1);
								//術効果を消す
								Gm.PARTY[i].spellEffectClear();
								//所属メンバーの処理
								int memberNum = Gm.PARTY[i].getMemberNum();
								for (int j=0; j<memberNum; j++) {
									int member = Gm.PARTY[i].getMember(j);
									//毒を消す
									if (Gm.PC[member].getValue("poison") != 0) {
										Gm.PC[member].setValue("poison", 0);
									}
									//術封印を解除する
									Gm.PC[member].setValueBoolean("sealSpell", false);
									Gm.PC[member].setValue("sealSpellInt", 0);
								}
								//ダンジョン内BGMを外す
								Gm.PARTY[i].setValueStr("dungeonMusic", "");
								Gm.PARTY[i].check2();
								//条件を満たす間、先頭メンバーを外す
								while (Gm.PARTY[i].checkParty()) {
									Gm.PARTY[i].deleteMember(Gm.PARTY[i].getMember(0));
								}
							}
						}
					}

				//全員回復(死亡者も復活)する healAll
				} else if (command[0].equals("healAll")) {
						//全キャラの状態を回復
						for (int j=0; j<Gm.PC.length; j++) {
							if (Gm.PC[j].getValue("state") > 3) { //灰や死亡者の復活
								Gm.PC[j].setValue("hp", 1); //復活用にHPを補強
							}
							Gm.PC[j].setValue("state", 0);
							Gm.PC[j].setValue("poison", 0);
							//術封印を解除
							Gm.PC[j].setValueBoolean("sealSpell", false);
							Gm.PC[j].setValue("sealSpellInt", 0);
							//眠りと沈黙と窒息を治す
							Gm.PC[j].setValue("asleep", 0);
							Gm.PC[j].setValue("silence", 0);
							Gm.PC[j].setValue("noBreath", 0);
							//MPを全回復させる
							for (int k=0; k<Gm.SPELL_KIND; k++) {
								for (int l=0; l<Gm.SPELL_LVMAX; l++) {
									Gm.PC[j].setValue("mp", k, l, Gm.PC[j].getValue("mpMax", k, l));
								}
							}
							Gm.PC[j].hpPlus(99999); //HPを全回復させる
							Gm.PC[j].check(); //ステータスチェック
						}

				//パーティーが必要なコマンド
				} else if (party > -1) {

					//パーティーメンバー数を取得
					int mem = Gm.PARTY[party].getMemberNum();

					//アイテム加入 item
					if (command[0].equals("item")) {
						//指定したアイテムが存在するか
						if (command[1].matches("[0-9]+")) {
							int value = Integer.parseInt(command[1]);
							int max = Gm.ITEM.length;
							//アイテムの値が範囲を超えている場合、処理を行わない
							if (value < max) {
								int number;
								//個数の指定
								if (command[2].matches("[0-9]")) {
									number = Integer.parseInt(command[2]);
								} else {
									number = 1;
								}
								//1以上の指定は1にする
								if (number > 0) {
									number = 1;
								}
								Gm.PARTY[party].putItem(value, number);
							}
						}

					//術効果を全て消す spellClear
					} else if (command[0].equals("spellClear")) {
						//術効果を全て消す
						Gm.PARTY[party].spellEffectClear();

					//キャラステータス管理系
					} else if (command[0].matches("heal|hp|hpMax|mp|mpMax|lv|abi|age|gold|exp|rip|marks|title|race|class|sex|ali|state|poison|dispell|sleep|spell|silence|restraint")) {

						int start, end;
						//メンバー全員もしくは指定したメンバーに対して処理
						if (command[0].matches("heal|dispell") && command[1].matches("[0-5]")) {
							start = Integer.parseInt(command[1]);
							end = start + 1;
						} else if (command[2].matches("[0-5]")) {
							start = Integer.parseInt(command[2]);
							end = start + 1;
						} else {
							start = 0;
							end = mem;
						}

						//回復処理
						if (command[0].equals("heal")) {
							//指定したメンバーに対して処理
							for (int i=start; i<end; i++) {
								int member = Gm.PARTY[party].getMember(i);
								//部分回復なのか完全回復なのか
								int num;
								if (command[1].equals("hp")) {
									num = 2;
								} else if (command[1].equals("mp")) {
									num = 1;
								} else if (command[1].equals("state")) {
									num = 0;
								} else {
									num = -1;
								}
								//状態回復(死亡者も復活)
								if ((num == 0 || num < 0)) {
									if (Gm.PC[member].getValue("state") > 3) {
										Gm.PC[member].setValue("hp", 1); //復活用にHPを補強
									}
									Gm.PC[member].setValue("state", 0); //状態を正常にする
									Gm.PC[member].setValue("poison", 0); //毒を解除
									//術封印を解除
									Gm.PC[member].setValueBoolean("sealSpell", false);
									Gm.PC[member].setValue("sealSpellInt", 0);
									//戦闘中は眠りを治す
									if (Gm.BATTLE.getValueBoolean("battleMode")) {
										Gm.PC[member].setValue("asleep", 0);
										//沈黙を治す
										Gm.PC[member].setValue("silence", 0);
										//窒息を治す
										Gm.PC[member].setValue("noBreath", 0);
									}
								}
								//MPを全回復させる
								if ((num == 1 || num < 0) && Gm.PC[member].getValue("state") < 4) {
									for (int j=0; j<Gm.SPELL_KIND; j++) {
										for (int k=0; k<Gm.SPELL_LVMAX; k++) {
											//現在のMPを上限にする
											Gm.PC[member].setValue("mp", j, k,
												Gm.PC[member].getValue("mpMax", j, k));
										}
									}
								}
								//HPを全回復させる
								if (num == 2 || num < 0) {
									Gm.PC[member].hpPlus(99999);
								}
								Gm.PC[member].check(); //ステータスチェック
							}

						//眠り
						} else if (command[0].equals("sleep")) {
							//戦闘中以外は有効にしない
							if (!Gm.BATTLE.getValueBoolean("battleMode")) {
								return;
							}

							//眠り
							if (command[1].matches("-?[0-9]+")) {
								//変動値
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									//メンバー取得
									int member = Gm.PARTY[party].getMember(i);
									if (value == 0) {
										Gm.PC[member].setValue("asleep", 0); //値クリア
									} else {
										//現在の値に対して値を変動させて設定
										int asleep = Gm.PC[member].getValue("asleep");
										asleep += value;
										Gm.PC[member].setValue("asleep", asleep);
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//沈黙
						} else if (command[0].equals("silence")) {
							//戦闘中以外は有効にしない
							if (!Gm.BATTLE.getValueBoolean("battleMode")) {
								return;
							}

							//沈黙
							if (command[1].matches("-?[0-9]+")) {
								//変動値
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									//メンバー取得
									int member = Gm.PARTY[party].getMember(i);
									if (value == 0) {
										Gm.PC[member].setValue("silence", 0); //値クリア
									} else {
										//現在の値に対して値を変動させて設定
										int step = Gm.PC[member].getValue("silence");
										step += value;
										Gm.PC[member].setValue("silence", step);
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//窒息
						} else if (command[0].equals("restraint")) {
							//戦闘中以外は有効にしない
							if (!Gm.BATTLE.getValueBoolean("battleMode")) {
								return;
							}

							//窒息
							if (command[1].matches("-?[0-9]+")) {
								//変動値
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									//メンバー取得
									int member = Gm.PARTY[party].getMember(i);
									if (value == 0) {
										Gm.PC[member].setValue("noBreath", 0); //値クリア
									} else {
										//現在の値に対して値を変動させて設定
										int step = Gm.PC[member].getValue("noBreath");
										step += value;
										if (step < 0) {
											step = 0;
										}
										Gm.PC[member].setValue("noBreath", step);
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//HP
						} else if (command[0].equals("hp")) {
							//HP
							if (command[1].matches("-?[0-9]+")) {
								//変動値
								int hp = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//HP加算
									Gm.PC[member].hpPlus(hp);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//HPMAX
						} else if (command[0].equals("hpMax")) {
							//hpMax
							if (command[1].matches("-?[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									int hpMax = Gm.PC[member].getValue("hpMax0");
									Gm.PC[member].setValue("hpMax0", hpMax+value);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//MP
						} else if (command[0].equals("mp")) {
							//MP
							if (command[1].matches("([0-9]+,)?-?[0-9]+")) {
								//初期値(全種類全レベル)
								int startKind = 0, endKind = Gm.SPELL_KIND;
								int startLv = 0, endLv = Gm.SPELL_LVMAX;
								//数値
								int value;
								//種類、レベルの指定があるか
								if (command[1].indexOf(",") > -1) {
									String[] parts = command[1].split(",");
									startKind = Integer.parseInt(String.valueOf(parts[0].charAt(0)));
									if (startKind >= endKind) {
										startKind = endKind-1;
									}
									endKind = startKind + 1;
									if (parts[0].length() > 1) {
										startLv = Integer.parseInt(String.valueOf(parts[0].charAt(1)));
										if (startLv >= endLv) {
											startLv = endLv-1;
										}
										endLv = startLv + 1;
									}
									value = Integer.parseInt(parts[1]);
								} else {
									value = Integer.parseInt(command[1]);
								}
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);

									for (int j=startKind; j<endKind; j++) {
										for (int k=startLv; k<endLv; k++) {
											int mp = Gm.PC[member].getValue("mp", j, k);
											//値を変動させて設定
											Gm.PC[member].setValue("mp", j, k, mp+value);
										}
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//MPMAX
						} else if (command[0].equals("mpMax")) {
							//MPMAX
							if (command[1].matches("([0-9]+,)?-?[0-9]+")) {
								//初期値(全種類全レベル)
								int startKind = 0, endKind = Gm.SPELL_KIND;
								int startLv = 0, endLv = Gm.SPELL_LVMAX;
								//数値
								int value;
								//種類、レベルの指定があるか
								if (command[1].indexOf(",") > -1) {
									String[] parts = command[1].split(",");
									startKind = Integer.parseInt(String.valueOf(parts[0].charAt(0)));
									if (startKind >= endKind) {
										startKind = endKind-1;
									}
									endKind = startKind + 1;
									if (parts[0].length() > 1) {
										startLv = Integer.parseInt(String.valueOf(parts[0].charAt(1)));
										if (startLv >= endLv) {
											startLv = endLv-1;
										}
										endLv = startLv + 1;
									}
									value = Integer.parseInt(parts[1]);
								} else {
									value = Integer.parseInt(command[1]);
								}
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);

									for (int j=startKind; j<endKind; j++) {
										for (int k=startLv; k<endLv; k++) {
											int mp = Gm.PC[member].getValue("mpMax", j, k);
											//値を変動させて設定
											Gm.PC[member].setValue("mpMax", j, k, mp+value);
										}
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//術の習得状態を変更
						} else if (command[0].equals("spell")) {
							//術
							if (command[1].matches("([0-9]+,)?[01]")) {
								//値
								boolean flag = false;
								//初期値(全種類全レベル)
								int startKind = 0, endKind = Gm.SPELL_KIND;
								int startLv = 0, endLv = Gm.SPELL_LVMAX;
								int startNum = 0, endNum = 6;
								//種類、レベル、番号の指定があるか
								if (command[1].indexOf(",") > -1) {
									String[] parts = command[1].split(",");
									startKind = Integer.parseInt(String.valueOf(parts[0].charAt(0)));
									if (startKind >= endKind) {
										startKind = endKind-1;
									}
									endKind = startKind + 1;
									if (parts[0].length() > 1) {
										startLv = Integer.parseInt(String.valueOf(parts[0].charAt(1)));
										if (startLv >= endLv) {
											startLv = endLv-1;
										}
										endLv = startLv + 1;
									}
									if (parts[0].length() > 2) {
										startNum = Integer.parseInt(String.valueOf(parts[0].charAt(2)));
										if (startNum >= endNum) {
											startNum = endNum-1;
										}
										endNum = startNum + 1;
									}
									if (parts[1].equals("1")) {
										flag = true;
									}
								} else if (command[1].equals("1")) {
									flag = true;
								}
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									for (int j=startKind; j<endKind; j++) {
										for (int k=startLv; k<endLv; k++) {
											for (int l=startNum; l<endNum; l++) {
												if (!Gm.SPELL[j][k][l].equals("")) {
													//値を設定
													Gm.PC[member].setSpell(j, k, l, flag);
												}
											}
										}
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//LV
						} else if (command[0].equals("lv")) {
							//LV
							if (command[1].matches("-?[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//変動値が上限値を超えている場合調整補正
								if (value > 999) {
									value = 1000;
								}
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									if (value > 0) {
										//レベルアップ
										int level = Gm.PC[member].getValue("level");
										Gm.PC[member].levelUp(level+value);
									} else if (value < 0) {
										//現在の値からマイナスする
										int level = Gm.PC[member].getValue("level");
										if (level+value < 1) {
											Gm.PC[member].setValue("level", 1);
										} else {
											Gm.PC[member].setValue("level", level+value);
										}
										//レベル低下時の処理
										Gm.PC[member].drainCheck(level);
									}
									if (Gm.PC[member].getValue("state") > 3) {
										//復活させないように0にする
										Gm.PC[member].setValue("hp", 0);
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//GOLD
						} else if (command[0].equals("gold")) {
							//GOLD
							if (command[1].matches("-?[0-9]+")) {
								long value = Long.parseLong(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									long gold = Gm.PC[member].getValueLong("gold") + value;
									Gm.PC[member].setValueLong("gold", gold);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//EXP
						} else if (command[0].equals("exp")) {
							//EXP
							if (command[1].matches("[0-9]+")) {
								long value = Long.parseLong(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									long exp = Gm.PC[member].getValueLong("exp") + value;
									Gm.PC[member].setValueLong("exp", exp);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//AGE
						} else if (command[0].equals("age")) {
							//AGE
							if (command[1].matches("-?[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									int age = Gm.PC[member].getValue("age");
									Gm.PC[member].setValue("age", age+value);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//RIP
						} else if (command[0].equals("rip")) {
							//RIP
							if (command[1].matches("-?[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									int rip = Gm.PC[member].getValue("rip");
									Gm.PC[member].setValue("rip", rip+value);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//MARKS
						} else if (command[0].equals("marks")) {
							//MARKS
							if (command[1].matches("-?[0-9]+")) {
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									long marks = Long.parseLong(command[1])+Gm.PC[member].getValueLong("marks");
									Gm.PC[member].setValueLong("marks", marks);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//称号の記入
						} else if (command[0].equals("title")) {
							//[]内の文字列
							if (command[1].matches(".*\\[.*\\].*")) {
								//称号
								String title = Gm.replaceStr(command[1], "^.*\\[(.*)\\].*$", "$1");
								//カンマ・区切りタグ除去
								title = Gm.replaceStr(title, "(,|<>)", "");
								//表示欄に入る文字列に整形する
								title = strCut(title, 6);
								//不要な末尾の空白除去
								title = Gm.replaceStr(title, " +$", "");
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//称号セット
									Gm.PC[member].setValueStr("title", title);
								}
							}

						//ABI
						} else if (command[0].equals("abi")) {
							//指定したメンバーに対して処理
							if (command[1].matches("-?[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//全ての能力を加算する
									int max = Gm.ABILITY.length;
									for (int j=0; j<max; j++) {
										Gm.PC[member].setValue("ability0", j, value+
											Gm.PC[member].getValue("ability0", j));
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							} else if (command[1].equals("max") || command[1].equals("min")) {
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									int max = Gm.ABILITY.length;
									for (int j=0; j<max; j++) {
										int value;
										//最大値へ調整
										if (command[1].equals("max")) {
											//一律で適用
											if (Gm.ABILITY_FIX == 0) {
												value = Gm.ABILITY_MAX;
											//種族補正は反映
											} else if (Gm.ABILITY_FIX == 1) {
												int race = Gm.PC[member].getValue("race");
												int sex = Gm.PC[member].getValue("sex");
												value = Gm.RACE_ABI[race][j]+Gm.ABILITY_SEX[sex][j]+Gm.ABILITY_MAX;
											//個別の最大値計算式に対応
											} else {
												int race = Gm.PC[member].getValue("race");
												int sex = Gm.PC[member].getValue("sex");
												String formula = Gm.replaceAbi(j, Gm.ABILITY_INDIVIDUAL[j], race, sex);
												value = (int) Gm.strCalculation(formula);
												//性別補正を反映
												if (Gm.ABILITY_INDIVIDUAL_SEX[j]) {
													value += Gm.ABILITY_SEX[sex][j];
												}
											}
										//種族最低値
										} else {
											//種族補正を反映
											int race = Gm.PC[member].getValue("race");
											int sex = Gm.PC[member].getValue("sex");
											value = Gm.RACE_ABI[race][j]+Gm.ABILITY_SEX[sex][j];
										}
										//値の範囲調整
										if (value < 0) {
											value = 0;
										} else if (value > 999) {
											value = 999;
										}
										Gm.PC[member].setValue("ability0", j, value);
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//種族を設定する race
						} else if (command[0].equals("race")) {
							//指定したメンバーに対して処理
							if (command[1].matches("[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//存在しない種族の場合、処理を行わない
								if (value >= Gm.RACE.length) {
									return;
								}
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//種族を設定
									Gm.PC[member].setValue("race", value);
									//次のレベルへの値を-1にリセットする
									Gm.PC[member].setValueLong("nextUpExp", -1L);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//職業を与える class
						} else if (command[0].equals("class")) {
							//指定したメンバーに対して処理
							if (command[1].matches("[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//存在しない職業の場合、処理を行わない
								if (value >= Gm.PC_CLASS.length) {
									return;
								}
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//職業を与える
									Gm.PC[member].setValue("pcClass", value);
									//次のレベルへの値を-1にリセットする
									Gm.PC[member].setValueLong("nextUpExp", -1L);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//性別管理
						} else if (command[0].equals("sex")) {
							if (command[1].matches("[MFmf01]")) {
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									if (command[1].matches("[Mm0]")) {
										Gm.PC[member].setValue("sex", 0);
									} else {
										Gm.PC[member].setValue("sex", 1);
									}
								}
							}

						//善悪を変える ali [gne,012]
						} else if (command[0].equals("ali")) {
							//指定したメンバーに対して処理
							if (command[1].matches("[GNEgne012]")) {
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									if (command[1].matches("[Gg0]")) {
										Gm.PC[member].setValue("alignment", 0);
									} else if (command[1].matches("[Nn1]")) {
										Gm.PC[member].setValue("alignment", 1);
									} else {
										Gm.PC[member].setValue("alignment", 2);
									}
								}
							}

						//ステータスを変更 state [0-6]
						} else if (command[0].equals("state")) {
							//指定したメンバーに対して処理
							if (command[1].matches("[0-6]")) {
								//ステータスの値
								int state = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									Gm.PC[member].setValue("state", state);
									//死亡状態ならHPと毒を0にする
									if (state > 3) {
										Gm.PC[member].setValue("hp", 0);
										Gm.PC[member].setValue("poison", 0); //毒も消去
									}
									if (Gm.PC[member].getValue("state") < 4) {
										//生存している場合は、HPなど最低限の値を補強
										if (Gm.PC[member].getValue("hpMax") < 1) {
											Gm.PC[member].setValue("hpMax", 1);
										}
										if (Gm.PC[member].getValue("hp") < 1) {
											Gm.PC[member].setValue("hp", 1);
										}
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//毒状態を変更する poison
						} else if (command[0].equals("poison")) {
							//指定したメンバーに対して処理
							if (command[1].matches("-?[0-9]+")) {
								//変動値
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//生存中
									if (Gm.PC[member].getValue("state") < 4) {
										//0の場合は解除、それ以外なら加算
										if (value == 0) {
											Gm.PC[member].setValue("poison", 0);
										} else {
											int poison = value + Gm.PC[member].getValue("poison");
											Gm.PC[member].setValue("poison", poison);
										}
										//ステータスチェック
										Gm.PC[member].check();
									}
								}
							}

						//呪われた装備を外せる状態にする dispell
						} else if (command[0].equals("dispell")) {
							//指定したメンバーに対して処理
							for (int i=start; i<end; i++) {
								int member = Gm.PARTY[party].getMember(i);
								//所持アイテムを順に調査(空きに達したら終了)
								int max = Gm.PC[member].getValue("itemMaxNum");
								for (int j=0; j<max && Gm.PC[member].getValue("item", j) >= 0; j++) {
									if (Gm.PC[member].getValue("equip", j) == 2) {
										Gm.PC[member].setValue("equip", j, 0);
									}
								}
								//ステータスチェック
								Gm.PC[member].check();
							}
						}
					}
					//パーティーステータス表示中の場合
					if (!getValueStr("partyStatus").equals("")) {
						Gm.PARTY[party].statusSet(); //ステータス用変数に値をセット
					}
					//パネル描画
					paintRepaint();
				}
			}
		}

	}

	//数値によるスコープ範囲を返す(n-m,n-,-n,n)
	//戻り値[0]はカウント開始値、戻り値[1]はカウント終了値(その値を含まない)
	//値は0からmax-1の範囲に収める
	private int[] numScope(String str, int max){
		int start = 0, end = 0;
		if (str.matches("[0-9]+-[0-9]+")) {
			start = Integer.parseInt(Gm.replaceStr(str, "([0-9]+)-[0-9]+", "$1"));
			if (start < 0) {
				start = 0;
			} else if (start >= max) {
				start = max - 1;
			}
			end = Integer.parseInt(Gm.replaceStr(str, "[0-9]+-([0-9]+)", "$1"));
			if (end < 0) {
				end = 0;
			} else if (end >= max) {
				end = max - 1;
			}
			end += 1;
		} else if (str.matches("[0-9]+-")) {
			start = Integer.parseInt(Gm.replaceStr(str, "([0-9]+)-", "$1"));
			if (start < 0) {
				start = 0;
			} else if (start >= max) {
				start = max - 1;
			}
			end = max;
		} else if (str.matches("-[0-9]+")) {
			start = 0;
			end = Integer.parseInt(Gm.replaceStr(str, "-([0-9]+)", "$1"));
			if (end < 0) {
				end = 0;
			} else if (end >= max) {
				end = max - 1;
			}
			end += 1;
		} else if (str.matches("[0-9]+")) {
			start = Integer.parseInt(str);
			if (start < 0) {
				start = 0;
			} else if (start >= max) {
				start = max - 1;
			}
			end = start + 1;
		} else {
			start = 0;
			end = max;
		}
		int retage[] = new int[]{start, end};
		return retage;
	}

	//キー入力の処理
	public void keyPress(String Key){

		//メッセージ時のカーソルに関して
		if(!MSelectMode.equals("") && NextMessage.equals("")){
			if(Key.equals("Up")){
				MSelect--;
			}
			else if(Key.equals("Down")){
				MSelect++;
			}
			else if(Key.equals("Right")){
				MSelect = MSelectElement.length - 1;
			}
			else if(Key.equals("Left")){
				MSelect = 0;
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Mode = "";
				clear("message");
				MSelectMode = "";
				paintRepaint();
				Gm.SOUND.sePlay("cancel");
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				Mode = "";
				clear("message");
				paintRepaint();
				Gm.SOUND.sePlay("enter");
				String Str = MSelectMode + "," + String.valueOf(MSelect);
				MSelectMode = "";
				if(SelectClassMode.equals("dungeon")){
					Gm.DUNGEON.selectAction(Str);
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else{
				return;
			}
			if(MSelect < 0){
				MSelect = MSelectElement.length - 1;
			}
			else if(MSelect >= MSelectElement.length){
				MSelect = 0;
			}
			Gm.SOUND.sePlay("select");
			paintRepaint();
		}
		else if(Mode.equals("message")){
			if(Key.equals("RealEnter") || Key.equals("Enter") ||
			Key.equals("Escape") || Key.equals("Cancel")){
				if(NextMessage.equals("")){
					Mode = "";
					clear("message");
					//一時表示グラフィック消去
					clearEventImage();
					String TownMode = Gm.TOWN.modeGet();
					if(TownMode.equals("shop")){
						Gm.TOWN.selectAction("shop2," + Gm.TOWN.getValue("preSel", 0) + ",0,0");
					}
					else if(TownMode.equals("castle")){
						Gm.save("Castle event end");
						Gm.TOWN.modeSet("castleTown", 0, true);
					}
					//イベント終了時のフラグチェック
					else if(Gm.DUNGEON.getValueBoolean("eventFlag2")){
						Gm.DUNGEON.eventAction4(false);
					}
					else if(Gm.DUNGEON.getValueBoolean("eventFlag")){
						Gm.DUNGEON.eventAction(false);
					}
					else if(Gm.DUNGEON.getValueBoolean("messageBoard")){
						Gm.DUNGEON.move("none");
					}
					else{
						paintRepaint();
					}
				}
				else{
					set(Mode, NextMessage);
					paintRepaint();
				}
			}
		}
		else if(Mode.equals("throughMessage")){
			if(LocationText){
				LocationText = false;
				Mode = "";
				clear("message");
				clearEventImage();
				//背景表示変更
				Gm.DUNGEON.viewSet();
				paintRepaint();
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				if(NextMessage.equals("")){
					Mode = "";
					clear("message");
					clearEventImage();
					if(MessageMode.equals("dungeon")){
						Gm.DUNGEON.move("none");
					}
					else{
						paintRepaint();
					}
				}
				else{
					set(Mode, NextMessage);
					paintRepaint();
				}
			}
			else if(Key.equals("Escape") || Key.equals("Cancel") || Key.equals("Map")){
				Mode = "";
				clear("message");
				clearEventImage();
				if(MessageMode.equals("dungeon")){
					Gm.DUNGEON.move("none");
				}
				else{
					paintRepaint();
				}
			}
		}
		//各モード
		else if(Mode.equals("select")){
			//戦闘時のステータス表示スクロール
			if(BattleStatus){
				clear("textTopAll");
				//パーティ人数
				int BMember = Gm.PARTY[Gm.getActiveParty()].getMemberNum(), BMon = 1;
				//表示できるモンスターグループの最大
				for(int n = 3; n > 0; n--){
					if(Gm.BATTLE.getValue("monsterNum", n) > 0){
						BMon = n + 1;
						break;
					}
				}
				if(Key.equals("Up")){
					//戦闘画面で見ているモンスター種類を設定する
					int BSet = BattleStatusView / 10;
					BSet++;
					if(BSet > BMon) BSet = 0;
					if(BSet > 0) BSet *= 10;
					BattleStatusView = BSet;
					Gm.BATTLE.battleStatus(BattleStatusView);
				}
				else if(Key.equals("Down")){
					//戦闘画面で見ているモンスター種類を設定する
					int BSet = BattleStatusView / 10;
					BSet--;
					if(BSet < 0) BSet = BMon;
					if(BSet > 0) BSet *= 10;
					BattleStatusView = BSet;
					Gm.BATTLE.battleStatus(BattleStatusView);
				}
				else if(Key.equals("Right")){
					if(BattleStatusView < 10){
						BattleStatusView++;
						if(BattleStatusView >= BMember){
							BattleStatusView = 0;
						}
					}
					else{
						int S1 = BattleStatusView / 10;
						int S2 = BattleStatusView % 10;
						S2++;
						if(S2 >= Gm.BATTLE.getValue("monsterNum", S1 - 1)){
							S2 = 0;
						}
						BattleStatusView = (S1 * 10) + S2;
					}
					Gm.BATTLE.battleStatus(BattleStatusView);
				}
				else if(Key.equals("Left")){
					if(BattleStatusView < 10){
						BattleStatusView--;
						if(BattleStatusView < 0){
							BattleStatusView = BMember - 1;
						}
					}
					else{
						int S1 = BattleStatusView / 10;
						int S2 = BattleStatusView % 10;
						S2--;
						if(S2 < 0){
							S2 = Gm.BATTLE.getValue("monsterNum", S1 - 1) - 1;
						}
						BattleStatusView = (S1 * 10) + S2;
					}
					Gm.BATTLE.battleStatus(BattleStatusView);
				}
				//ステータス表示終了
				else{
					BattleStatus = false;
					clearStatusImage();
				}
				Gm.EH.setFlag("keyNot", true);
				paintRepaint();
				return;
			}

			//ステータス切替時のパーティ人数
			int PcSelectSet = 0;
			if(StatusMenu){
				if(!StatusSelectClassMode.equals("townTraining")){
					PcSelectSet = Gm.PARTY[Gm.getActiveParty()].getMemberNum();
				}
				else{
					//パーティ内を選択しない場合は-1とする
					PcSelectSet = -1;
				}
			}
			//戦闘のコマンド選択時にステータス表示ができるようにする
			if(SelectMode.equals("command") && Key.equals("Status") &&
			Gm.SPELL_EFFECT_INDICATED[0]){
				BattleStatus = true;
				//現在のPCから表示する
				BattleStatusView = Gm.BATTLE.getValue("pcNum");
				Gm.BATTLE.battleStatus(BattleStatusView);
				Gm.EH.setFlag("keyNot", true);
				paintRepaint();
				return;
			}

			if(Key.equals("Up")){
				if(SelectLoop){
					Select--;
					if(SelectLimit > 0){
						if(Select2 > 0){
							Select2--;
						}
						int s = SelectF + SelectLimit;
						boolean s2 = false;
						if(s > SelectElement.length){
							s -= SelectElement.length;
							if(Select >= s && Select < SelectF){
								s2 = true;
							}
						}
						else{
							if(Select < SelectF){
								s2 = true;
							}
						}
						if(s2){
							SelectF--;
							if(SelectF < 0) SelectF = SelectElement.length - 1;
						}

					}
					else if(SelectF > 0){
						Select2--;
						if(Select2 < 0){
							Select2 = SelectElement.length - 1;
						}
					}
				}
				else{
					if(Select > 0){
						Select--;
						if(Select2 == 0){
							SelectF--;
						}
						else{
							Select2--;
						}
					}
					else{
						Select = SelectElement.length - 1;
						if(SelectLimit > 0){
							Select2 = SelectLimit - 1;
							SelectF = SelectElement.length - SelectLimit;
						}
						else{
							Select2 = Select;
						}
					}
				}
			}
			else if(Key.equals("Down")){
				if(SelectLoop){
					Select++;
					if(SelectLimit > 0){
						if(Select2 < (SelectLimit - 1)){
							Select2++;
						}
						int s = SelectF + SelectLimit;
						boolean s2 = false;
						if(s > SelectElement.length){
							s -= SelectElement.length;
							if(Select >= s && Select < SelectF){
								s2 = true;
							}
						}
						else{
							if(Select >= s){
								s2 = true;
							}
						}
						if(s2){
							SelectF++;
							if(SelectF > (SelectElement.length - 1)){
								SelectF = 0;
							}
						}
					}
					else if(SelectF > 0){
						Select2++;
						if(Select2 >= SelectElement.length){
							Select2 = 0;
						}
					}
				}
				else{
					if(Select < SelectElement.length - 1){
						Select++;
						if(Select2 == SelectFrame - 1){
							SelectF++;
						}
						else{
							Select2++;
						}
					}
					else{
						Select = 0;
						if(SelectLimit > 0){
							Select2 = 0;
							SelectF = 0;
						}
						else{
							Select2 = 0;
						}
					}
				}
			}
			else if(Key.equals("Right")){
				//ステータス表示中はPCを切り替える
				if(StatusMenu){
					StatusPc++;

					if(StatusSelectClassMode.equals("townTraining")){
						if(StatusPc > Gm.getPcMax() - 1){
							StatusPc = 0;
						}
					}
					else{
						if(StatusPc > PcSelectSet - 1){
							StatusPc = 0;
						}
					}
					faceCgSet(StatusPc, "");
					Gm.DUNGEON.setValue("selPc", StatusPc);
					//アイテム表示中の場合
					if(SelectMode.equals("campInspectItem")){
						Gm.DUNGEON.setStatusItem(true);
						Gm.DUNGEON.setChangePc(true);
					}
					Gm.DUNGEON.modeSet("campInspectMenu", 0, false);

					Gm.EH.setFlag("keyNot", true);
					return;
				}
				if(Select < (SelectElement.length - 1)){
					if(SelectLimit != 0 && (Select < SelectF ||
					SelectF < (SelectElement.length - SelectLimit))){
						if(Select + SelectLimit < (SelectElement.length - 1)){
							Select += SelectLimit;
							SelectF += SelectLimit;
							if(SelectF > SelectElement.length - 1){
								SelectF -= SelectElement.length;
							}
						}
						else{
							Select = SelectElement.length - 1;
							SelectF += SelectLimit;
							Select2 = Select - SelectF;
						}
					}
					else{
						Select = SelectElement.length - 1;
						Select2 = Select - SelectF;
					}
				}
			}
			else if(Key.equals("Left")){
				//ステータス表示中はPCを切り替える
				if(StatusMenu){
					StatusPc--;
					if(StatusSelectClassMode.equals("townTraining")){
						if(StatusPc < 0){
							StatusPc = Gm.getPcMax() - 1;
						}
					}
					else{
						if(StatusPc < 0){
							StatusPc = PcSelectSet - 1;
						}
					}
					faceCgSet(StatusPc, "");
					Gm.DUNGEON.setValue("selPc", StatusPc);
					//アイテム表示中の場合
					if(SelectMode.equals("campInspectItem")){
						Gm.DUNGEON.setStatusItem(true);
						//ステータスの移動があるのでtrue
						Gm.DUNGEON.setChangePc(true);
					}
					Gm.DUNGEON.modeSet("campInspectMenu", 0, false);
					Gm.EH.setFlag("keyNot", true);
					return;
				}

				if(Select > 0){
					if(SelectLimit == 0){
						Select = 0;
						Select2 = 0;
						SelectF = 0;
					}
					else{
						if((Select - SelectLimit) >= 0){
							Select -= SelectLimit;
							SelectF -= SelectLimit;
							if(SelectF < 0){
								if(SelectLoop){
									SelectF += SelectElement.length;
								}
								else{
									SelectF = 0;
									Select2 = Select;
								}
							}
						}
						else{
							Select = 0;
							if(!SelectLoop){
								SelectF = 0;
							}
							else if(SelectF > 0 && SelectF <= SelectElement.length - SelectLimit){
								SelectF -= SelectLimit;
								SelectF += SelectElement.length;
							}
							Select2 = Select - SelectF;
							if(Select2 < 0){
								Select2 = SelectF - SelectElement.length;
								if(Select2 < 0) Select2 *= -1;
							}
						}
					}
				}
			}
			//キャンセル処理。選択値に-1を返す
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Gm.SOUND.sePlay("cancel");
				//魔法か道具のアクション選択時は戻らない
				if(SelectClassMode.matches("camp(Spell|Item)") ||
				(SelectClassMode.matches("battle") &&
				SelectMode.equals("selSpell"))){
					Gm.EH.setFlag("keyNot", true);
					return;
				}
				NotEnterSound = false;
				StatusMenu = false;
				SelectLoop = true;
				String Str = SelectMode + ",-1," + Select + "," + SelectF;
				clear("select");
				if(SelectClassMode.equals("town")){
					Gm.TOWN.selectAction(Str);
				}
				else if(SelectClassMode.equals("dungeon")){
					Gm.DUNGEON.selectAction(Str);
				}
				else if(SelectClassMode.equals("spell")){
					Gm.SPELL_EF.selectAction(Str);
				}
				else if(SelectClassMode.equals("battle")){
					Gm.BATTLE.selectAction(Str);
				}
				else if(SelectClassMode.equals("gameMode")){
					Gm.selectAction(Str);
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			//処理決定実行のコード
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				//選択後のメッセージ継続表示の場合
				if(DesireMessage){
					clear("textTopAll");
					DesireMessage = false;
				}
				StatusMenu = false;
				SelectLoop = true;
				String Str = SelectMode + "," + Select + "," + Select2 + "," + SelectF;
				clear("select");
				if(!NotEnterSound){
					Gm.SOUND.sePlay("enter");
				}
				NotEnterSound = false;
				if(SelectClassMode.equals("town")){
					Gm.TOWN.selectAction(Str);
				}
				else if(SelectClassMode.equals("dungeon")){
					Gm.DUNGEON.selectAction(Str);
				}
				else if(SelectClassMode.equals("spell")){
					Gm.SPELL_EF.selectAction(Str);
				}
				else if(SelectClassMode.equals("battle")){
					Gm.BATTLE.selectAction(Str);
				}
				else if(SelectClassMode.equals("gameMode")){
					Gm.selectAction(Str);
				}
				else if(SelectClassMode.matches("camp(Spell|Item)")){
					selectAction(Str);
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else{
				return;
			}

			if(Select < 0){
				Select = SelectElement.length - 1;
			}
			else if(Select >= SelectElement.length){
				Select = 0;
			}
			if(SelectLoop && SelectLimit == 0 && SelectF == 0){
				Select2 = Select;
			}

			Gm.SOUND.sePlay("select");
			paintRepaint();
		}
		else if(Mode.equals("monsterSelect")){
			if(Key.equals("RealEnter") || Key.equals("Enter")){
				Gm.SOUND.sePlay("enter");
				StringBuilder buf;
				if(SpellMode){
					SpellMode = false;
					Gm.BATTLE.nextPc();
					Pc.setValue("action", 0, 6);
					int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
					SpellSel[2], SpellSel[0]);
					//魔法アクションは系統*100+レベル*10+呪文番号で記録する
					int ActionTmp = (SpellSel[1] * 100) +
					(SpellSel[2] * 10) + SpellNum[SpellSel[3]];
					Pc.setValue("action", 1, ActionTmp);
					Pc.setValue("action", 2, Select + 10);
					clear("monsterSelect");
					clear("textTopAll");
					Gm.BATTLE.battle("command", 0);
				}
				else{
					buf = new StringBuilder(SelectMode);
					buf.append(",");
					buf.append(String.valueOf(Select));
					buf.append(",0,0");
					clear("monsterSelect");
					Gm.BATTLE.selectAction(buf.toString());
				}
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				//ターゲット選択キャンセル
				Gm.SOUND.sePlay("cancel");
				if(SpellMode){
					SpellMode = false;
					clear("monsterSelect");
					clear("textTopAll");
					Mode = "selectSpell";
					paintRepaint();
				}
				else{
					StringBuilder buf = new StringBuilder(SelectMode);
					buf.append(",-1,0,0");
					clear("monsterSelect");
					Gm.BATTLE.selectAction(buf.toString());
				}
			}
			else{
				Gm.SOUND.sePlay("select");
				int MosterMax;
				if(Gm.BATTLE.getValue("monsterNum", 3) > 0){
					MosterMax = 3;
				}
				else if(Gm.BATTLE.getValue("monsterNum", 2) > 0){
					MosterMax = 2;
				}
				else if(Gm.BATTLE.getValue("monsterNum", 1) > 0){
					MosterMax = 1;
				}
				else{
					MosterMax = 0;
				}
				if(Key.equals("Up")){
					Select--;
					if(Select < 0){
						Select = MosterMax;
					}
					if(Select > 1 && MonsterSelect == 2){
						Select = 1;
					}
				}
				else if(Key.equals("Down")){
					Select++;
					if(Select > MosterMax){
						Select = 0;
					}
					if(Select > 1 && MonsterSelect == 2){
						Select = 0;
					}
				}
				else if(Key.equals("Right")){
					Select = MosterMax;
					if(Select > 1 && MonsterSelect == 2){
						Select = 1;
					}
				}
				else if(Key.equals("Left")){
					Select = 0;
				}
				paintRepaint();
			}
		}
		else if(Mode.equals("partySelect")){
			//パーティメンバーの選択
			int p = Gm.PARTY[Gm.getActiveParty()].getMemberNum();
			if(Key.equals("Up")){
				Select--;
				if(Select < 0){
					Select = p - 1;
				}
			}
			else if(Key.equals("Down")){
				Select++;
				if(Select > p - 1){
					Select = 0;
				}
			}
			else if(Key.equals("Right")){
				Select = (p - 1);
			}
			else if(Key.equals("Left")){
				Select = 0;
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Gm.SOUND.sePlay("cancel");
				NotEnterSound = false;
				String Str = PartySelectMode + ",-1," + Select + "," + SelectF;
				Mode = "";
				PartySelectMode = "";
				if(SelectClassMode.equals("town")){
					Gm.TOWN.selectAction(Str);
				}
				else if(SelectClassMode.equals("dungeon")){
					Gm.DUNGEON.selectAction(Str);
				}
				else if(SelectClassMode.equals("battle")){
					Gm.BATTLE.selectAction(Str);
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				if(!NotEnterSound){
					Gm.SOUND.sePlay("enter");
				}
				NotEnterSound = false;
				String Str = PartySelectMode + "," + Select + "," + Select2 + "," + SelectF;
				Mode = "";
				PartySelectMode = "";
				if(SelectClassMode.equals("town")){
					Gm.TOWN.selectAction(Str);
				}
				else if(SelectClassMode.equals("dungeon")){
					Gm.DUNGEON.selectAction(Str);
				}
				else if(SelectClassMode.equals("battle")){
					Gm.BATTLE.selectAction(Str);
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else{
				return;
			}
			Gm.SOUND.sePlay("select");
			paintRepaint();
		}
		else if(Mode.equals("abilitySelect") || Mode.equals("classSelect")){
			Gm.TOWN.keyPress(Key);
		}
		else if(Mode.equals("keyInputWait")){
			Mode = "";
			String[] SList = SelectClassMode.split("<>");
			clear("text");
			if(SList[0].equals("town")){
				if(Gm.TOWN.getChangeBgm() == 2){
					Gm.TOWN.setChangeBgm(0);
				}
				else{
					Gm.TOWN.setChangeBgm(1);
				}
				Gm.TOWN.selectAction(SList[1]);
			}
			else if(SList[0].equals("dungeon")){
				Gm.DUNGEON.selectAction(SList[1]);
			}
			else if(SList[0].equals("battle")){
				Gm.BATTLE.selectAction(SList[1]);
			}
		}
		else if(Mode.equals("itemTrade")){
			//PCトレード中に左右キーで入れ替え対象を選択する
			int p = Gm.PARTY[Gm.getActiveParty()].getMember(Gm.DUNGEON.getValue("selPc"));
			int itmes = Gm.PC[p].getItemNum();
			//交換相手の所持アイテム数
			p = Gm.PARTY[Gm.getActiveParty()].getMember(Select2);
			int tradeitmes = Gm.PC[p].getItemNum();
			if(Key.equals("Up")){
				if(SelectF == 0){
					if(Select < 1){
						if(tradeitmes > 0){
							SelectF = 1;
							Select = tradeitmes - 1;
						}
						else if(itmes > 0){
							Select = itmes - 1;
						}
					}
					else{
						Select--;
					}
				}
				else{
					if(Select < 1){
						if(itmes > 0){
							SelectF = 0;
							Select = itmes - 1;
						}
						else if(tradeitmes > 0){
							Select = tradeitmes - 1;
						}
					}
					else{
						Select--;
					}
				}
				Gm.SOUND.sePlay("select");
				paintRepaint();
			}
			else if(Key.equals("Down")){
				if(SelectF == 0){
					if(Select >= itmes - 1){
						if(tradeitmes > 0){
							SelectF = 1;
							Select = 0;
						}
						else{
							Select = 0;
						}
					}
					else{
						Select++;
					}
				}
				else{
					if(Select >= tradeitmes - 1){
						if(itmes > 0){
							SelectF = 0;
							Select = 0;
						}
						else{
							Select = 0;
						}
					}
					else{
						Select++;
					}
				}
				Gm.SOUND.sePlay("select");
				paintRepaint();
			}
			else if(Key.equals("Right") || Key.equals("Left")){
				int petymembers = Gm.PARTY[Gm.getActiveParty()].getMemberNum();
				if(petymembers > 2){
					if(Key.equals("Right")){
						Select2++;
					}
					else{
						Select2--;
					}
					if(Select2 < 0){
						Select2 = petymembers - 1;
					}
					else if(Select2 > petymembers - 1){
						Select2 = 0;
					}
					//選択キャラにカーソルが合ってしまった場合
					if(Gm.DUNGEON.getValue("selPc") == Select2){
						if(Key.equals("Right")){
							Select2++;
						}
						else{
							Select2--;
						}
					}
					if(Select2 < 0){
						Select2 = petymembers - 1;
					}
					else if(Select2 > petymembers - 1){
						Select2 = 0;
					}
					//相手側を選択中なら新しい相手の最後のアイテムへ
					if(SelectF == 1){
						p = Gm.PARTY[Gm.getActiveParty()].getMember(Select2);
						tradeitmes = Gm.PC[p].getItemNum();
						if(tradeitmes > 0){
							Select = tradeitmes - 1;
						}
						//相手にアイテムが無ければ自分側へ
						else if(itmes > 0){
							SelectF = 0;
							Select = itmes - 1;
						}
					}
				}
				paintRepaint();
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Mode = "";
				Gm.SOUND.sePlay("cancel");
				Gm.DUNGEON.selectAction("campInspectItemTrade,-1,0,0");
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				Mode = "";
				Gm.SOUND.sePlay("enter");
				StringBuilder buf = new StringBuilder("campInspectItemTrade,");
				buf.append(String.valueOf(Select));
				buf.append(",");
				buf.append(String.valueOf(Select2));
				buf.append(",");
				buf.append(String.valueOf(SelectF));
				Gm.DUNGEON.selectAction(buf.toString());
			}
		}
		else if(Mode.equals("selectSpellLv")){
			//魔法レベルを選択させるモード
			if(Key.equals("Up")){
				Gm.SOUND.sePlay("select");
				SpellSel[1]--;
				if(SpellSel[1] < 0){
					SpellSel[1] = Gm.SPELL_KIND - 1;
				}
				paintRepaint();
			}
			else if(Key.equals("Down")){
				Gm.SOUND.sePlay("select");
				SpellSel[1]++;
				if(SpellSel[1] > Gm.SPELL_KIND - 1){
					SpellSel[1] = 0;
				}
				paintRepaint();
			}
			else if(Key.equals("Right")){
				Gm.SOUND.sePlay("select");
				SpellSel[2]++;
				if(SpellSel[2] > Gm.SPELL_LVMAX - 1){
					SpellSel[2] = 0;
				}
				paintRepaint();
			}
			else if(Key.equals("Left")){
				Gm.SOUND.sePlay("select");
				SpellSel[2]--;
				if(SpellSel[2] < 0){
					SpellSel[2] = Gm.SPELL_LVMAX - 1;
				}
				paintRepaint();
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Gm.SOUND.sePlay("cancel");
				Mode = "";
				if(SpellSel[0] == 3){
					setPartySelectLine(-1);
					clear("partyStatus");
					String Str = "boxCommand," + Gm.BATTLE.getValue("preSel") + ",0,0";
					Gm.BATTLE.selectAction(Str);
				}
				else if(SpellSel[0] == 0 || SpellSel[0] == 1){
					int preS = Gm.DUNGEON.getValue("preSel", 0);
					Gm.DUNGEON.modeSet("campInspectMenu", preS, false);
				}
				else{
					int preS = Gm.BATTLE.getValue("preSel", 0);
					Gm.BATTLE.battle("command", preS);
				}
			}
			else if(Key.equals("Enter") || Key.equals("RealEnter")){
				Gm.SOUND.sePlay("enter");
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
				SpellSel[2], SpellSel[0]);
				if(SpellNum.length > 0 &&
				(SpellSel[0] == 0 ||
				Pc.getValue("mp", SpellSel[1], SpellSel[2]) > 0 ||
				//MPが残っていなくても使用できる呪文または装備アイテムがある場合
				Pc.getZeroMpSpell(SpellSel[1], SpellSel[2], SpellNum))){
					SpellSel[3] = 0;
					Mode = "selectSpell";
					paintRepaint();
				}
			}
		}
		else if(Mode.equals("selectSpell")){
			if(Key.equals("Up")){
				Gm.SOUND.sePlay("select");
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
				SpellSel[2], SpellSel[0]);
				if(SpellNum.length > 0){
					SpellSel[3]--;
					if(SpellSel[3] < 0){
						SpellSel[3] = SpellNum.length - 1;
					}
					paintRepaint();
				}
			}
			else if(Key.equals("Down")){
				Gm.SOUND.sePlay("select");
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
				SpellSel[2], SpellSel[0]);
				if(SpellNum.length > 0){
					SpellSel[3]++;
					if(SpellSel[3] > SpellNum.length - 1){
						SpellSel[3] = 0;
					}
					paintRepaint();
				}
			}
			else if(Key.equals("Right")){
				Gm.SOUND.sePlay("select");
				SpellSel[2]++;
				if(SpellSel[2] > Gm.SPELL_LVMAX - 1){
					SpellSel[2] = 0;
				}
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
				SpellSel[2], SpellSel[0]);
				if(SpellNum.length > 0){
					SpellSel[3] = 0;
				}
				else{
					SpellSel[3] = -1;
				}
				paintRepaint();
			}
			else if(Key.equals("Left")){
				Gm.SOUND.sePlay("select");
				SpellSel[2]--;
				if(SpellSel[2] < 0){
					SpellSel[2] = Gm.SPELL_LVMAX - 1;
				}
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
				SpellSel[2], SpellSel[0]);
				if(SpellNum.length > 0){
					SpellSel[3] = 0;
				}
				else{
					SpellSel[3] = -1;
				}
				paintRepaint();
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Gm.SOUND.sePlay("cancel");
				SpellSel[3] = -1;
				Mode = "selectSpellLv";
				paintRepaint();
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1], SpellSel[2], SpellSel[0]);
				int MPvalue = Pc.getValue("mp", SpellSel[1], SpellSel[2]);
				//習得呪文が無いレベルでは呪文を参照しない
				if(SpellNum.length > 0 &&
				MPvalue >= Gm.SPELL_CONSUMPTION_MP[SpellSel[1]][SpellSel[2]][SpellNum[SpellSel[3]]]){
					//宝箱に対して唱える場合
					if(SpellNum.length > 0 && SpellSel[0] == 3){
						MPvalue -= Gm.SPELL_CONSUMPTION_MP[SpellSel[1]][SpellSel[2]][SpellNum[SpellSel[3]]];
						if(MPvalue < 0) MPvalue = 0;
						Pc.setValue("mp", SpellSel[1], SpellSel[2], MPvalue);
						String EfTmp = Gm.SPELL_EFFECT[SpellSel[1]][SpellSel[2]][SpellNum[SpellSel[3]]];
						String EffectStr = Gm.spellEffectReplace(EfTmp, 0);
						Gm.BATTLE.setValueStr("strTmp", EffectStr);
						Gm.BATTLE.selectAction("trapSpellAndItem,0,0,0");
					}
					else if(SpellNum.length > 0 && SpellSel[0] > 0){
						String Str = Gm.SPELL_EFFECT[SpellSel[1]][SpellSel[2]][SpellNum[SpellSel[3]]];
						Str = Gm.spellEffectReplace(Str, 0);
						if(Str.indexOf("<notCancel>") > -1){
							Str = Str.split("<notCancel>")[1];
						}
						if(Str.indexOf("<->") > -1){
							Str = Str.split("<->")[1];
						}
						//性別または属性で効果が変わる場合
						if(Str.indexOf("<+>") > -1){
							String[] StrList = Str.split("<\\+>");
							if(StrList.length == 2){
								Str = StrList[Pc.getValue("sex")];
							}
							else{
								Str = StrList[Pc.getValue("alignment")];
							}
						}
						//効果の対象種類を調べる
						int target = 0, n = 0;
						if(Str.indexOf("<*>") == -1){
							String[] StrList;
							if(Str.indexOf("<>") < 0){
								StrList = new String[1];
								StrList[0] = Str;
							}
							else{
								StrList = Str.split("<>");
							}
							for(String Str2 : StrList){
								String[] StrList2;
								if(Str2.indexOf(",") < 0){
									StrList2 = new String[2];
									StrList2[0] = "-1";
									StrList2[1] = "0";
								}
								else{
									StrList2 = Str2.split(",");
								}
								n = Integer.parseInt(StrList2[1]);
								if(n == 1 ||
								(SpellSel[0] == 2 && (n == 4 || n == 6))){
									target = n;
									break;
								}
							}
						}
						//味方1人を対象
						if(target == 1){
							Gm.SOUND.sePlay("enter");
							Select = 0;
							int p = Gm.getActiveParty();
							set("partyStatusStr", Gm.PARTY[p].statusGet());
							Mode = "selectSpellPcSel";
							String Msg = Gm.DEFAULT_MESAGE.get("CAST_WHOM");
							set("textTop", Msg + "<>center<>9<>-1");
							paintRepaint();
						}
						//戦闘で単体モンスターを選択する場合
						else if(SpellSel[0] == 2 && (n == 4 || n == 6)){
							Gm.SOUND.sePlay("enter");
							//モンスターが1グループだけなら選択せずに決定
							if(Gm.BATTLE.getValue("monsterNum", 1) < 1){
								Gm.BATTLE.nextPc();
								Pc.setValue("action", 0, 6);
								int ActionTmp = (SpellSel[1] * 100) +
								(SpellSel[2] * 10) + SpellNum[SpellSel[3]];
								Pc.setValue("action", 1, ActionTmp);
								Pc.setValue("action", 2, 10);
								Gm.BATTLE.battle("command", 0);
								return;
							}
							SpellMode = true;
							monsterSelectSet(Gm.BATTLE.getValueStr("monsterListStr"), 0, 1);
							set("monsterSelect", "monsterSelect");
							String Msg = Gm.DEFAULT_MESAGE.get("CAST_WHOM");
							set("textTop", Msg + "<>center<>9<>-1");
							paintRepaint();
						}
						//キャンプでの使用
						else if(SpellSel[0] == 1){
							Select = -1;
							String effect = Gm.SPELL_EFFECT[SpellSel[1]][SpellSel[2]][SpellNum[SpellSel[3]]];
							//場所選択が必要な呪文でなければそのまま効果を実行
							if(!dungeonSelectTypeSpell(effect, true, Pc.PC_NUM, -1, -1)){
								String EffectStr = Gm.spellEffectReplace(effect, 0);
								Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1],
								SpellSel[2], 0, Pc.PC_NUM,
								-1, -1, EffectStr);
							}
						}
						else{
							Gm.SOUND.sePlay("enter");
							//アクション記入
							Gm.BATTLE.nextPc();
							Pc.setValue("action", 0, 6);
							int ActionTmp = (SpellSel[1] * 100) +
							(SpellSel[2] * 10) + SpellNum[SpellSel[3]];
							Pc.setValue("action", 1, ActionTmp);
							Gm.BATTLE.battle("command", 0);
						}
					}
				}
				else{
					Gm.SOUND.sePlay("enter");
				}
			}
		}
		else if(Mode.equals("selectSpellPcSel") || Mode.equals("selectSpellPcSel2") ||
		Mode.equals("itemUsePcSel") || Mode.equals("itemUsePcSel2") || Mode.equals("battleItemPcSel")){
			int p = Gm.getActiveParty();
			int PartyNum = Gm.PARTY[p].getMemberNum();
			if(Key.equals("Up")){
				Select--;
				if(Select < 0){
					Select = PartyNum - 1;
				}
			}
			else if(Key.equals("Down")){
				Select++;
				if(Select > PartyNum - 1){
					Select = 0;
				}
			}
			else if(Key.equals("Right")){
				Select = (PartyNum - 1);
			}
			else if(Key.equals("Left")){
				Select = 0;
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Gm.SOUND.sePlay("cancel");
				if(Mode.equals("selectSpellPcSel2") || Mode.equals("itemUsePcSel2")){
					Gm.EH.setFlag("keyNot", true);
					return;
				}
				clear("textTopAll");
				if(Mode.equals("battleItemPcSel")){
					Mode = "";
					Gm.BATTLE.selectAction("pcSelect,-1,0,0");
				}
				else if(Mode.indexOf("selectSpellPcSel") > -1){
					Mode = "selectSpell";
					paintRepaint();
				}
				else{
					int preS = Gm.DUNGEON.getValue("preSel", 1);
					StringBuilder buf2 = new StringBuilder("campInspectItem,");
					buf2.append(preS);
					buf2.append(",0,0");
					Gm.DUNGEON.selectAction(buf2.toString());
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				clear("textTopAll");
				//戦闘アイテム使用時
				if(Mode.equals("battleItemPcSel")){
					Gm.SOUND.sePlay("enter");
					Mode = "";
					Gm.BATTLE.selectAction("pcSelect," + Select + ",0,0");
				}
				else if(Mode.equals("selectSpellPcSel") && SpellSel[0] == 2){
					Gm.SOUND.sePlay("enter");
					Mode = "";
					Gm.BATTLE.nextPc();
					Pc.setValue("action", 0, 6);
					int[] SpellNum2 = Pc.getLearnedSpell(SpellSel[1], SpellSel[2], SpellSel[0]);
					int ActionTmp = (SpellSel[1] * 100) + (SpellSel[2] * 10) + SpellNum2[SpellSel[3]];
					Pc.setValue("action", 1, ActionTmp);
					Pc.setValue("action", 2, Select);
					Gm.BATTLE.battle("command", 0);
				}
				//キャンプでの使用
				else if(SpellSel[0] == 1){
					if(Mode.equals("selectSpellPcSel")){
						int[] SpellNum2 = Pc.getLearnedSpell(SpellSel[1],
						SpellSel[2], SpellSel[0]);
						String EffectStr = Gm.SPELL_EFFECT[SpellSel[1]][SpellSel[2]][SpellNum2[SpellSel[3]]];
						EffectStr = Gm.spellEffectReplace(EffectStr, 0);
						Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1], SpellSel[2],
						0, Pc.PC_NUM, Select, -1, EffectStr);
					}
					else if(Mode.equals("selectSpellPcSel2")){
						Gm.SOUND.sePlay("enter");
						Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1], SpellSel[2],
						0, Pc.PC_NUM, Select, -1, Effect);
						Effect = "";
					}
					else if(Mode.equals("itemUsePcSel2")){
						Gm.SOUND.sePlay("enter");
						Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1], SpellSel[2],
						3, Pc.PC_NUM, Select, -1, Effect);
						Effect = "";
					}
					else{
						Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1], SpellSel[2],
						3, Pc.PC_NUM, Select, -1, StrTmp);
					}

				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else{
				return;
			}
			Gm.SOUND.sePlay("select");
			paintRepaint();
		}
		//ステータス表示時の処理
		else if(StatusPc >= 0){
			int PcSelectSet = 0;
			if(!StatusSelectClassMode.equals("townTraining")){
				PcSelectSet = Gm.PARTY[Gm.getActiveParty()].getMemberNum();
			}
			if(Key.equals("Right")){
				StatusPc++;

				if(StatusSelectClassMode.equals("townTraining")){
					if(StatusPc > Gm.getPcMax() - 1){
						StatusPc = 0;
					}
				}
				else{
					if(StatusPc > PcSelectSet - 1){
						StatusPc = 0;
					}
				}
				if(!ViewAbility){
					faceCgSet(StatusPc, "");
				}
				paintRepaint();
			}
			else if(Key.equals("Left")){
				StatusPc--;
				if(StatusSelectClassMode.equals("townTraining")){
					if(StatusPc < 0){
						StatusPc = Gm.getPcMax() - 1;
					}
				}
				else{
					if(StatusPc < 0){
						StatusPc = PcSelectSet - 1;
					}
				}
				if(!ViewAbility){
					faceCgSet(StatusPc, "");
				}
				paintRepaint();
			}
			else if(Key.equals("Escape") || Key.equals("Cancel") || Key.equals("RealEnter") || Key.equals("Enter")){
				if(ViewAbility){
					if(Key.equals("RealEnter") || Key.equals("Enter")){
						Gm.SOUND.sePlay("enter");
					}
					else{
						Gm.SOUND.sePlay("cancel");
					}
					ViewAbility = false;
					Gm.DUNGEON.setValue("selPc", StatusPc);
					Gm.DUNGEON.setValue("selCom2", Select);
					Gm.DUNGEON.modeSet("campInspectMenu", 0, false);
				}
				else if(StatusSelectClassMode.startsWith("town")){
					Gm.TOWN.keyPress(Key);
				}
				else if(StatusSelectClassMode.equals("dungeon")){
					Gm.DUNGEON.keyPress(Key);
				}
			}
		}
		else if(MonsterCatalog >= 0){
			if(Key.equals("Right")){
				MonsterCatalog++;
				int i = Gm.TOWN.getLength("sortData");
				if(MonsterCatalog >= i){
					MonsterCatalog = 0;
				}
				monsterCatalogSet(Gm.TOWN.getValue("sortData", MonsterCatalog));
				paintRepaint();
			}
			else if(Key.equals("Left")){
				MonsterCatalog--;
				int i = Gm.TOWN.getLength("sortData");
				if(MonsterCatalog < 0){
					MonsterCatalog = i - 1;
				}
				monsterCatalogSet(Gm.TOWN.getValue("sortData", MonsterCatalog));
				paintRepaint();
			}
			//キャンセルの場合モードに戻る
			else if(Key.equals("Escape") || Key.equals("Cancel") ||
			Key.equals("RealEnter") || Key.equals("Enter")){
				if(Key.equals("RealEnter") || Key.equals("Enter")){
					Gm.SOUND.sePlay("enter");
				}
				else{
					Gm.SOUND.sePlay("cancel");
				}
				//テキストを消す。エッジオブタウンに戻る
				clear("textAll");
				clear("noFrameTextAll");
				clear("cg");
				setValueBoolean("viewCg", false);
				Gm.TOWN.setValue("preSel", 0,
				Gm.TOWN.getValue("sortData", MonsterCatalog));
				MonsterCatalog = -1;
				set("location", Gm.TOWN.getLocationName("edgeOfTown"));
				bgSet("graphic", "edgeOfTown");
				int p = Gm.getActiveParty();
				if(p < 0){
					//ステータス表示
					set("partyStatus", "  <br>  <br>  <br>  <br>  <br>  ");
				}
				else{
					Gm.PARTY[p].statusSet();
				}
				int S = Gm.TOWN.getValue("menuSel");
				Gm.TOWN.selectAction("edgeOfTown," + S + ",0,0");
			}
		}
		else{
			System.err.println("MainPanel keyPress error");
		}
		Gm.EH.setFlag("keyNot", true);
	}

	private void selectAction(String Com) {
		String[] ComS = Com.split(",");
		String Command = ComS[0];
		int SelNo = Integer.parseInt(ComS[1]);
		int ToSelNo = -1;
		int ItemSelNo = -1;
		int SpellNo = -1;
		int SpellLevel = -1;
		if (ComS.length > 2) {
			SpellNo = Integer.parseInt(ComS[2]);
			SpellLevel = Integer.parseInt(ComS[3]);
		}

		if (Command.matches("sel(Spell|Item)")) {
			// 魔法や道具の効果使用モード
			int SpellItem = 0; // 0:魔法 3:アイテム
			if (Command.equals("selItem")) {
				SpellItem = 3;
			}
			String[] EfS = Effect.split("<\\*>");
			String Ef = EfS[SelStack.get(SelNo)];
			String[] NtS2;
			int TargetType = 0; // 対象となるPC2
			if (Ef.indexOf("<>") < 0) {
				NtS2 = new String[1];
				NtS2[0] = Ef;
			} else {
				NtS2 = Ef.split("<>");
			}
			for (String NtS3 : NtS2) {
				String[] Ps2S;
				if (NtS3.indexOf(",") < 0) {
					Ps2S = new String[2];
					Ps2S[0] = "-1";
					Ps2S[1] = "0";
				} else {
					Ps2S = NtS3.split(",");
				}
				TargetType = Integer.parseInt(Ps2S[1]);
				if (TargetType == 1) {
					break;
				}
			}
			Effect = Ef;

			if (TargetType == 1) {
				// 効果を受ける相手を選択
				Select = 0;
				set("partyStatusStr", Gm.PARTY[Gm.getActiveParty()].statusGet());
				String Name;
				if (Command.equals("selItem")) {
					Mode = "itemUsePcSel2";
					Name = Gm.DEFAULT_MESAGE.get("ITEM_USE_WHOM");
				} else {
					Mode = "selectSpellPcSel2";
					Name = Gm.DEFAULT_MESAGE.get("CAST_WHOM");
				}
				set("textTop", Name + "<>center<>9<>-1");
				paintRepaint();
				return;
			} else {
				// 相手を選ばずに効果を発動
				Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1], SpellSel[2], SpellItem, Pc.PC_NUM, -1, -1, Effect);
				Effect = "";
			}
		}
	}

	// 野営アイテムや望みを叶えるのタイプの魔法処理
	public boolean dungeonSelectTypeSpell(String Effect, boolean BattleMeje, int BSNo, int SplNo, int SplLv) {
		// BattleMeje = true:魔法の選択肢 false:道具の選択肢
		// BSNo = PC番号
		// SplNo = SPL[SplNo] (第n魔法)
		// SplLv = 第n魔法のレベル

		String[] EfS;
		String Ef;
		String WishText;

		if (BattleMeje) {
			Ef = Gm.spellEffectReplace(Effect, 0);
		} else {
			Ef = Gm.spellEffectReplace(Effect, 1);

			// スペルセレクトで使うデータをセット
			Pc = Gm.PC[BSNo];
			SpellSel = new int[4];
			SpellSel[0] = 1;
			SpellSel[1] = SplNo; // 魔法の番号
			SpellSel[2] = SplLv; // 発動レベル
		}

		// 「キャンセルなし」効果 ([notCancel]から以後の文字列)
		if (Ef.indexOf("<notCancel>") > -1) {
			EfS = Ef.split("<notCancel>");
			Ef = EfS[1];
		}

		// レベル効果 (一部の魔法)
		if (Ef.indexOf("<->") > -1) {
			EfS = Ef.split("<->");
			int PcLevel = Integer.parseInt(EfS[0]); // 魔法を使うのに必要なレベル
			if (Gm.PC[BSNo].getValue("level") < PcLevel) {
				return false;
			}
			Ef = EfS[1];
		}

		// 性別・属性による効果
		if (Ef.indexOf("<+>") > -1) {
			EfS = Ef.split("<\\+>");
			// 2つならプレイヤーの性別で決定
			if (EfS.length == 2) {
				Ef = EfS[Gm.PC[BSNo].getValue("sex")];

			// プレイヤーの属性で決定
			} else {
				Ef = EfS[Gm.PC[BSNo].getValue("alignment")];
			}
		}

		// 分岐が無ければ何もしない
		if (Ef.indexOf("<*>") == -1) {
			return false;
		}
		EfS = Ef.split("<\\*>");

		if (EfS[0].equals("random")) {
			return false;
		}

		// 項目の頭が第n項目が入ったリスト(暫定)
		ArrayList<Integer> Selection = new ArrayList<>();
		StringBuffer EffectBuff = new StringBuffer(); // 有効な分だけのエフェクト

		// 使用可能な項目数を数える
		for (int i = 1; i < EfS.length && i <= 10; i++) {
			if (i > 1) {
				EffectBuff.append("<*>");
			}
			EffectBuff.append(EfS[i]);
			Selection.add(i - 1);
		}
		this.Effect = EffectBuff.toString();

		// 選択回数と選択肢を指定
		EfS = EfS[0].split(",");
		int Loop = Integer.parseInt(EfS[0]); // 選択回数
		int Num = Selection.size(); // 項目数
		if (Loop < 1) {
			Loop = 1;
		} else if (Loop > Num) {
			Loop = Num;
		} else if (Loop > 10) { // 選択肢が多くなった時の対応
			Loop = 10;
		}

		// 選択肢をランダムに選ぶ
		SelStack = new ArrayList<>();

		for (int i = 0; Num > 0; i++) {
			int SelLine = Gm.dice(1, Num) - 1;
			SelStack.add(Selection.get(SelLine));
			Selection.remove(SelLine); // 今選択した選択肢を削除

			Num = Selection.size(); // 項目数を再計算
			if (i+1 >= Loop) break;
		}
		Collections.sort(SelStack);

		// 選択肢をセット
		Num = SelStack.size();
		String BoonText[] = new String[Num];
		for (int i = 0; i < Num; i++) {
			BoonText[i] = EfS[SelStack.get(i)+1];
			BoonText[i] = Gm.replaceStr(BoonText[i],
					"<\\*\\*>", ","); // 選択肢の","置換
		}

		// ウィンドウ開く
		WishText = Gm.DEFAULT_MESAGE.get("WHICH_BOON_DO_YOU_DESIRE_IN_CAMP"); // 望みを一つ選んでください
		set("textTop", WishText + "<>center<>-1<>-1");
		DesireMessage = true;

		// コマンドウィンドウオープン
		if (BattleMeje) {
			// 魔法の効果
			SpellMode = true;
			selectSet("campSpell", BoonText, 0, 0, 3, 0, "center");
			set("select", "selSpell");
		} else {
			// 道具の効果
			selectSet("campItem", BoonText, 0, 0, 3, 0, "center");
			set("select", "selItem");
		}
		Gm.SOUND.sePlay("spell");
		paintRepaint();
		return true;
	}

	// モザイク
	public BufferedImage mozaic( BufferedImage img, int size ){
		// img 画像データ
		// size モザイクの細かさ(モザイクのサイズ)
		final int width  = img.getWidth();
		final int height = img.getHeight();
		if(width < 2 || height < 2) return img;
		final BufferedImage out = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
	    if(size < 2) size = 2; // 最小値2に修正
	    if(size > width) size = width;
	    if(size > height) size = height;

	    // モザイク開始位置
	    int xS = 0;
	    int xE = size;
	    int yS = 0;
	    int yE = size;

	    while(true) {
			int R = 0;
			int G = 0;
			int B = 0;
			int A = 0;
			int RGB = 0;
			int RGBS = 0;
			int cnt = 0;

			// 原画像の数点からRGBを取得する
			for (int x = xS; x < xE; x += xE - 1) {
				for (int y = yS; y < yE; y += yE - 1) {
					RGB = img.getRGB(x, y);
					A += (RGB >> 24) & 0xff;
					R += (RGB >> 16) & 0xff;
					G += (RGB >>  8) & 0xff;
					B +=  RGB & 0xff;
					cnt++;
				}
			}
			A = A / cnt;
			R = R / cnt;
			G = G / cnt;
			B = B / cnt;
			RGBS = (A << 24) + (R << 16) + (G << 8) + B;

			// モザイク部分に取得した平均化したRGBを指定する
			for (int x = xS; x < xE; x++ ) {
			  for (int y = yS; y < yE; y++ ) {
				out.setRGB( x, y, RGBS );
			   }
			}
			//終了位置が右下端に達した場合
			if (xE == width && yE == height) break;
			if (xE == width) {
				xS = 0;
				xE = size;
				yS = yE;
				yE += size;
				if (yE > height) {
					yE = height;
				}
			} else {
				xS = xE;
				xE += size;
				if (xE > width) {
					xE = width;
				}
			}
	   }
	   return(out);
	}

	// 透過色指定
	public void transparent(int No) {
		// 左上の点の色をもとに透過色を指定する
		int W = ReadImage[No].getWidth();
		int H = ReadImage[No].getHeight();
		int[][] rgb = new int[W][H]; // 透過色指定後の色情報
		int RGB; // 色情報
		int A; // 透明度
		int CheckRGB = 0; // 左上の画素の色

		for (int x = 0; x < W; x++) {
			for (int y = 0; y < H; y++) {
				RGB = ReadImage[No].getRGB(x, y);
				A = (RGB >> 24) & 0xFF;
				RGB = ((RGB >> 16 & 0xFF) << 16)
							 + ((RGB >> 8 & 0xFF) << 8)
							 + (RGB & 0xFF);
				if (x == 0 && y == 0) {
					CheckRGB = RGB;
				}
				// 画像内の同じ色は透過
				if (RGB == CheckRGB) {
					rgb[x][y] = 0x000000;
				} else {
					rgb[x][y] = ReadImage[No].getRGB(x, y);
				}
			}
		}
		// 画像オブジェクトに色情報を記録
		ReadImage[No] = new BufferedImage(W, H, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < W; x++) {
			for (int y = 0; y < H; y++) {
				ReadImage[No].setRGB(x, y, rgb[x][y]);
			}
		}
	}

	// 透明度変更
	public void transparentLevel(int No, int Level, boolean Fade) {
		// Level:透明度(0 - 255、フェード時は0 - 100%) Fade:フェードイン、フェードアウト用処理か？
		// ReadImageAlpha[No][][] ← 読み込んだ画像の透明度

		if (Level < 0) Level = 0;
		if (Fade == false) {
			// 透明度変更(単純な透明度変更)
			if (Level > 255) Level = 255;
		} else {
			// フェードイン、フェードアウト処理
			if (Level > 100) Level = 100;
		}

		int W = ReadImage[No].getWidth();
		int H = ReadImage[No].getHeight();
		int AfAlpha; // 透明度加算後のalpha値
		int AfR; // 赤
		int AfG; // 緑
		int AfB; // 青

		// 各画素の透明度を記録
		int[][] rgb = new int[W][H]; // 透過色指定後の色情報
		for (int x = 0; x < W; x++) {
			for (int y = 0; y < H; y++) {
				int RGB; // 色情報
				int A; // 透明度
				int R; // 赤
				int G; // 緑
				int B; // 青
				RGB = ReadImage[No].getRGB(x, y);
				A = (RGB >> 24) & 0xFF;
				R = (RGB >> 16 & 0xFF);
				G = (RGB >> 8 & 0xFF);
				B = (RGB & 0xFF);
				if (Fade == false) {
					// 透明度変更ここから(単純な透明度変更)
					if (ReadImageAlpha[No][x][y] < Level) {
						AfAlpha = ReadImageAlpha[No][x][y];
					} else {
						AfAlpha = Level;
					}
					// 透明度変更ここまで

				} else {
					// フェードイン、フェードアウト用ここから
					AfAlpha = (int) (ReadImageAlpha[No][x][y] * (Level / 100.0));
					// フェードイン、フェードアウト用ここまで

				}
				RGB = (AfAlpha << 24) + (R << 16) + (G << 8) + B;
				rgb[x][y] = RGB;
			}
		}
		// 画像オブジェクトに色情報を記録
		ReadImage[No] = new BufferedImage(W, H, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < W; x++) {
			for (int y = 0; y < H; y++) {
				ReadImage[No].setRGB(x, y, rgb[x][y]);
			}
		}

	}

	public void setValue(String Name,int Value) {
		if (Name.equals("select")) {
			Select = Value;
		}
	}

	public void setValue(String Name, int No, int Value) {
		if (Name.equals("spellSel")) {
			SpellSel[No] = Value;
		} else if (Name.equals("wall")) {
			Wall[No] = Value;
		}
	}

	public void setValueBoolean(String Name, boolean Value) {
		if (Name.equals("statusMenu")) {
			StatusMenu = Value;
		} else if (Name.equals("viewAbility")) {
			ViewAbility = Value;
		} else if (Name.equals("viewCg")) {
			ViewCg = Value;
		} else if (Name.equals("locationText")) {
			LocationText = Value;
		} else if (Name.equals("notEnterSound")) {
			NotEnterSound = Value;
		} else if (Name.equals("trapView")) {
			TrapView = Value;
		} else if (Name.equals("eventView")) {
			EventView = Value;
		} else if (Name.equals("spellMode")) {
			SpellMode = Value;
		}
	}

	public void setValueStr(String Name, String Value) {
		if (Name.equals("mode")) {
			Mode = Value;
		} else if (Name.equals("linkComment")) {
			LinkComment = Value;
		} else if (Name.equals("messageAlign")) {
			MessageAlign = Value;
		} else if (Name.equals("keyTestText")) {
			String Text = strCut(Value, 24);
			int tmp = 24 - strCount(Text);
			StringBuffer StrBuff
								= new StringBuffer(strLengthFit("", tmp / 2));
			StrBuff.append(Text);
			String Blank;
			if (tmp % 2 == 0) {
				// 前後の余白を同じ幅に
				Blank = strLengthFit("", tmp / 2);
			} else {
				// 余白が奇数なら後ろを1つ多く
				Blank = strLengthFit("", tmp / 2 + 1);
			}
			StrBuff.append(Blank);
			KeyTestText = StrBuff.toString();
		}
	}

	public int getValue(String Name) {
		if (Name.equals("select")) {
			return Select;
		} else if (Name.equals("eventCgW")) {
			return EventCgW;
		} else if (Name.equals("CgW")) {
			return EventCgW;
		} else if (Name.equals("fontSize")) {
			return FontSize;
		}
		return 0;
	}
	public int getValue(String Name, int No) {
		if (Name.equals("cgX")) {
			return CgX[No];
		} else if (Name.equals("cgY")) {
			return CgY[No];
		} else if (Name.equals("cgXT")) {
			return CgXT[No];
		} else if (Name.equals("cgYT")) {
			return CgYT[No];
		} else if (Name.equals("spellSel")) {
			return SpellSel[No];
		}
		return 0;
	}

	public boolean getValueBoolean(String Name) {
		if (Name.equals("statusMenu")) {
			return StatusMenu;
		} else if (Name.equals("viewAbility")) {
			return ViewAbility;
		} else if (Name.equals("viewCg")) {
			return ViewCg;
		} else if (Name.equals("trapView")) {
			return TrapView;
		} else if (Name.equals("eventView")) {
			return EventView;
		}
		return false;
	}

	public boolean getValueBoolean(String Name, int No) {
		if (Name.equals("cgTransparent")) {
			return CgTransparent[No];
		}
		return false;
	}

	public String getValueStr(String Name) {
		if (Name.equals("bgMode")) {
			return BgMode;
		} else if (Name.equals("mode")) {
			return Mode;
		} else if (Name.equals("readImageName")) {
			return ReadBgImageName;
		} else if (Name.equals("readEventImageName")) {
			return ReadEventImageName;
		} else if (Name.equals("readFaceImageName")) {
			return ReadFaceImageName;
		} else if (Name.equals("readStatusImageName")) {
			return ReadStatusImageName;
		} else if (Name.equals("linkComment")) {
			return LinkComment;
		} else if (Name.equals("aLine")) {
			return ALine;
		} else if (Name.equals("location")) {
			return Location;
		} else if (Name.equals("partyStatus")) {
			return PartyStatus;
		} else if (Name.equals("message")) {
			return Message;
		} else if (Name.equals("messageAlign")) {
			return MessageAlign;
		} else if (Name.equals("effect")) {
			return Effect;
			}
		return "";
	}
	public String getValueStr(String Name, int No) {
		if (Name.equals("readImageName")) {
			return ReadImageName[No];
		}
		return "";
	}

	public void reset() {
		//モード等の初期化
		Mode = "";
		SpellMode = false;
		PartySelectMode = "";
		DesireMessage = false;
		SelectLoop = true;

		// フラグの初期化
		StatusMenu = false;
		ViewAbility = false;
		ViewCg = false;
		LocationText = false;
		NotEnterSound = false;
		TrapView = false;
		EventView = false;
		BattleStatus = false;

		// アスキーアートのクリア
		clear("aLine");
		// 場所説明文のクリア
		clear("location");

		// パーティステータス
		clear("partyStatus");

		// 拡張ステータス
		clear("status");

		// メッセージのクリア
		clear("message");

		// マップのクリア
		clear("mapLocation");
		// カーソル(選択枝)のクリア
		clear("select");
		// モンスターカーソル(選択枝)のクリア
		clear("monsterSelect");
		// CGのクリア
		clear("cg");
		// テキストオブジェクトのクリア
		clear("textAll");
		clear("textTopAll");
		clear("textUnderAll");
		clear("noFrameTextAll");

		// 背景のクリア
		bgSet("none", "");

		// イベント画像のクリア
		clearEventImage();

		// 顔画像のクリア
		clearFaceImage();

		// ステータス画像のクリア
		clearStatusImage();

		//各種当たり判定の初期化
		Select = -1;
		PartySelectLine = -1;
		MessageLine = 0;
		SelectLine = 0;
		StatusPc = -1;
		MonsterCatalog = -1;
		SelectMode = "";
		SelLinkComment = "";
		LinkComment = "";
		SelectClassMode = "";
		MSelectMode = "";
		StatusSelectClassMode = "";
		PartySelectMode = "";
		StrTmp = "";

		Effect = "";
	}
}
