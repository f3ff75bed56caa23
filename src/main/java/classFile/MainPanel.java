package classFile;
import java.awt.Graphics2D;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.regex.Pattern;
import javax.swing.JPanel;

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
	
	public final Pattern H_StrPattern = Pattern.compile("[ -~｡-ﾟ]+");
}
