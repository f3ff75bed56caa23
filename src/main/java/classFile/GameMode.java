package classFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Parameter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Key;
import java.text.DecimalFormat;
import java.text.Normalizer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import javax.swing.SwingUtilities;

/**
 * ゲーム全体の親クラス。シナリオデータ、設定、各モードと各モデルを保持する
 */
public class GameMode{

	/*=== シナリオデータ(data/scenario.txt で上書きされる) =====================*/
	public String[] ABILITY = new String[]{"Strength","I.Q.","Piety","Vitality","Agility","Luck"};
	public String[] ABILITY_ABBR = new String[]{"STR","I.Q","PIE","VIT","AGI","LUC"};
	public String[] ABILITY_CHANGE_PROB = new String[]{"75","75","75","75","75","75"};
	public ArrayList<Integer> ABILITY_DISPLAY = new ArrayList<Integer>(java.util.Arrays.asList(0,1,2,3,4,5));
	public String[] ABILITY_DOWN_PROB = new String[]{"pc.age/4","pc.age/4","pc.age/4","pc.age/4","pc.age/4","pc.age/4"};
	public int ABILITY_FIX = 0;
	public String[] ABILITY_INDIVIDUAL = new String[]{"18","18","18","18","18","18"};
	public boolean[] ABILITY_INDIVIDUAL_SEX = new boolean[]{false,false,false,false,false,false};
	public int ABILITY_MAX = 18;
	public boolean[] ABILITY_NOT_DISPLAY = new boolean[]{false,false,false,false,false,false};
	public boolean[] ABILITY_NO_BONUS = new boolean[]{false,false,false,false,false,false};
	public boolean ABILITY_PARENTHESIS = true;
	public int[][] ABILITY_SEX = new int[][]{{0,0,0,0,0,0},{0,0,0,0,0,0}};
	public boolean ACTION_IS_NOT_STOPED = false;
	public String[] ALIGNMENT = new String[]{"Good","Neutral","Evil"};
	public String[] ALIGNMENT_ABBR = new String[]{"G","N","E"};
	public String ALIGNMENT_PROB = "10";
	public String ASLEEP = "1D3+1";
	public int[] ATTACK_RANGE = new int[]{4,0};
	public String BATTLE_ATTACK_EFFECT = "200";
	public String BATTLE_DEFENSE_EFFECT = "50";
	public boolean BONUS_CANNOT_ROLL_AGAIN = false;
	public int BONUS_DICE = 4;
	public int BONUS_DICE_NUM = 1;
	public int BONUS_DICE_PLUS = 4;
	public boolean BONUS_PLUS = true;
	public String BOX_DISARM = "50+(pc.lv-trap.lv)*5";
	public String BOX_INSPECT = "50+(pc.lv-trap.lv)*5";
	public String BOX_MUSIC = "";
	public boolean BOX_NOT = false;
	public boolean BOX_NOT_ALL_MONSTERS_RUN = true;
	public String BREATH_DMG = "my.hp/2";
	public String BREATH_RESIST_PROB = "20+plus";
	public String CALL_PROB = "20";
	public boolean CANNOT_USE_CURSED_ITEM = false;
	public boolean CAN_ADD_ALIGNMENT_DIFFERENT = false;
	public boolean CARRY_INDICATED_BY_STORE = true;
	public String CASTLE_EVENT = "";
	public int[][] CLASS_ABI = new int[][]{{11,0,0,0,0,0},{0,11,0,0,0,0},{0,0,11,0,0,0},{0,0,0,0,11,0},{0,12,12,0,0,0},{15,11,10,14,10,0},{15,12,12,15,14,15},{17,17,17,17,17,17}};
	public String[] CLASS_AC = new String[]{"0","0","0","0","0","0","0","-pc.lv/3"};
	public boolean[][] CLASS_ALI = new boolean[][]{{true,true,true},{true,true,true},{true,false,true},{false,true,true},{true,false,true},{true,true,false},{true,false,false},{false,false,true}};
	public int[] CLASS_ATTACK_ADD = new int[]{0,0,0,0,0,0,0,2};
	public String[] CLASS_ATTACK_NUM = new String[]{"pc.lv/5+1","1","1","1","1","pc.lv/5+1","pc.lv/5+1","pc.lv/5+2"};
	public boolean CLASS_CHANGE = true;
	public String[] CLASS_CHANGE_ABI = new String[]{"","","","","",""};
	public String CLASS_CHANGE_ADD_AGE = "1";
	public String CLASS_CHANGE_HP = "";
	public String CLASS_CHANGE_LV = "1";
	public String[] CLASS_COMMENT = new String[]{"","","","","","","",""};
	public String[] CLASS_CONDITION = new String[]{"","","","","","","",""};
	public String[] CLASS_DISPELL_KIND = new String[]{"","","a","","a","","a",""};
	public int[] CLASS_DISPELL_LV = new int[]{0,0,1,0,4,0,9,0};
	public String[] CLASS_DMG1 = new String[]{"1","1","1","1","1","1","1","1"};
	public String[] CLASS_DMG2 = new String[]{"2","2","2","2","2","2","2","2"};
	public String[] CLASS_DMG3 = new String[]{"0","0","0","0","0","0","0","0"};
	public String[] CLASS_HIT = new String[]{"pc.lv/3+2","pc.lv/5","pc.lv/5","pc.lv/5","pc.lv/5","pc.lv/3+2","pc.lv/3+2","pc.lv/3+2"};
	public String[] CLASS_HP_ADD = new String[]{"pc.hpMax0+1D10","pc.hpMax0+1D4","pc.hpMax0+1D8","pc.hpMax0+1D6","pc.hpMax0+1D6","pc.hpMax0+1D8","pc.hpMax0+1D10","pc.hpMax0+1D6"};
	public int[] CLASS_ITEM = new int[]{0,0,0,0,0,0,0,0};
	public int[][][] CLASS_LEARNED_SPELL = new int[][][]{{{0,0,0},{0,0,0}},{{1,2,7},{0,0,0}},{{0,0,0},{1,2,7}},{{0,0,0},{0,0,0}},{{1,4,7},{4,4,7}},{{4,3,7},{0,0,0}},{{0,0,0},{4,2,7}},{{0,0,0},{0,0,0}}};
	public String[] CLASS_NECESSARY_EXP = new String[]{"pc.lv*pc.lv*1000","pc.lv*pc.lv*1100","pc.lv*pc.lv*1050","pc.lv*pc.lv*900","pc.lv*pc.lv*1200","pc.lv*pc.lv*1250","pc.lv*pc.lv*1300","pc.lv*pc.lv*1450"};
	public boolean[][] CLASS_SEX = new boolean[][]{{true,true},{true,true},{true,true},{true,true},{true,true},{true,true},{true,true},{true,true}};
	public int[] CLASS_THIEF = new int[]{0,0,0,1,0,0,0,1};
	public boolean CORRECTED_ABILITY_IS_NOT_INDICATED = false;
	public String CORRECTION_DMG = "damage";
	public String CURE_AFRAID_PROB = "50";
	public String CURE_ASLEEP_DMG = "1";
	public String CURE_ASLEEP_TURN = "1";
	public String CURE_SILENCE = "1";
	public boolean CURSED_NOT_CRITICAL = false;
	public boolean DEBUG = false;
	public String DECIDED_PROB = "50+plus";
	public HashMap<String,String> DEFAULT_MESAGE = new HashMap<String,String>();
	public int DISPELL_EXP = 50;
	public String DISPELL_PROB = "50+(my.lv-target.lv)*5";
	public String DMG_PLUS = "plus";
	public String[] DUNGEON_CONDITION = new String[]{""};
	public int DUNGEON_MAX = 1;
	public String[][] DUNGEON_NEW_MUSIC = new String[10][16];
	public boolean EFFECT_TIME_IS_INDICATED = false;
	public String[] FIND_DOOR_PROB = new String[]{"10+pc.lv-trap.lv*5","30+pc.lv*2-trap.lv*5"};
	public boolean FIRST_CHOICE_FRIENDSHIP = true;
	public int FRONT_RANK_NUM = 3;
	public String GAME_TITLE = "Game";
	public String[][] GENERAL_CORRECTION = new String[8][10];
	public String GP = "G.P.";
	public boolean HEALING_MESSAGE_NOT_DISPLAYED = false;
	public boolean HELP_COMMENT = true;
	public boolean HIDE_ON = true;
	public String HIDE_PROB = "my.lv*5+20";
	public String HIDING_KEEP_PROB = "80";
	public String HIT_DECISION = "(my.hit+target.ac)*5+25";
	public String HIT_MODIFY = "0";
	public boolean IDENTIFY_NOT_CURSED = false;
	public int[] INN_ABI_DEC_RATE = new int[]{100,100,100,100,100};
	public String[] INN_CHARGE = new String[]{"0","10","50","200","500"};
	public int[] INN_DAYS = new int[]{1,7,7,7,7};
	public String[] INN_HEALING = new String[]{"0","1","3","7","10"};
	public String[] INN_MP_HEALING = new String[]{"pc.mpMax","pc.mpMax","pc.mpMax","pc.mpMax","pc.mpMax"};
	public boolean ITEM_CATALOG = true;
	public String ITEM_COMPLETE = "none<+>-1<+><+>center";
	public boolean ITEM_DECIDED = false;
	public String[] ITEM_DROP = new String[0];
	public String ITEM_IDENTIFY = "item.price/2";
	public boolean ITEM_IS_GOT_IN_TURN = true;
	public boolean ITEM_NOT_NAME_UNDECIDED = false;
	public String ITEM_SELL = "item.price/2";
	public String ITEM_SELL_UNDECIDED = "item.price/4";
	public String ITEM_UNCURSE = "item.price/2";
	public boolean LEAST_ONE_LEARNS_SPELL = true;
	public String LEVEL_UP = "*";
	public boolean MONSTER_CATALOG = true;
	public String MONSTER_HIT_MODIFY = "monster.lv";
	public boolean MONSTER_NOT_NAME_UNDECIDED = false;
	public String MONSTER_RUN_PROB = "10";
	public String MONSTER_SUPPORT_SPELL = "30";
	public String[][] MPMAX_UP = new String[][]{{"1","0","1"},{"1","0","1"}};
	public String NON_MOVE_AC = "10-my.ac";
	public double NON_MOVE_DMG = 2.0;
	public Pattern NO_BEGIN = Pattern.compile("[、。，．・：；？！ー）」』】〕〉》…,.:;!?)\\]]");
	public String PARRY_AC = "-2";
	public String PARRY_RESIST = "10";
	public int PARTY_MEMBER_MAX = 6;
	public String[] PC_CLASS = new String[]{"Fighter","Mage","Priest","Thief","Bishop","Samurai","Lord","Ninja"};
	public String[] PC_CLASS_ABBR = new String[]{"FIG","MAG","PRI","THI","BIS","SAM","LOR","NIN"};
	public String PC_CREATE_AGE = "13+1D3";
	public String PC_CREATE_GOLD = "90+1D100";
	public String PC_CREATE_ITEM = "";
	public String PICK_DOOR_PROB = "50+(pc.lv-trap.lv)*5";
	public String PREEMPTIVE_PROB_MONSTER = "10";
	public String PREEMPTIVE_PROB_PC = "10+plus";
	public String[] RACE = new String[]{"Human","Elf","Dwarf","Gnome","Hobbit"};
	public String[] RACE_ABBR = new String[]{"HUM","ELF","DWA","GNO","HOB"};
	public int[][] RACE_ABI = new int[][]{{8,8,5,8,8,9},{7,10,10,6,9,6},{10,7,10,10,5,6},{7,7,10,8,10,7},{5,7,7,6,10,15}};
	public int[] RACE_AC = new int[]{10,10,10,10,10};
	public String[] RACE_BREATH = new String[]{"0,0,0","0,0,0","0,0,0","0,0,0","0,0,0"};
	public byte[] RACE_BREATH_ATTRIBUTE = new byte[]{0,0,0,0,0};
	public String[] RACE_BREATH_NUM = new String[]{"0","0","0","0","0"};
	public String[] RACE_COMMENT = new String[]{"","","","",""};
	public String[] RACE_CONDITION = new String[]{"","","","",""};
	public String[] RACE_HEALING = new String[]{"0","0","0","0","0"};
	public int[] RACE_ITEM = new int[]{8,8,8,8,8};
	public int[] RACE_LIFETIME = new int[]{100,400,250,300,150};
	public String[] RACE_RESIST = new String[]{"","","","",""};
	public String[] RACE_SPELL_CANCEL = new String[]{"0","0","0","0","0"};
	public String READ_KEYWORD = "Game";
	public int REGISTRATION_MONSTER_CATALOG = 0;
	public boolean REG_TM_FLAG = false;
	public String RESUSCITATE_PROB = "50+pc.abi[3]*3";
	public String RUN_PROB = "50+(my.lv-target.lv)*5";
	public boolean SAVE_BATTLE_END = false;
	public boolean SAVE_SUB_QUIT = false;
	public String[] SEX = new String[]{"Male","Female"};
	public String[] SEX_ABBR = new String[]{"M","F"};
	public int[] SHOP_KIND_LIST = new int[]{0,1,2,3,4,5,6};
	public String SPECIAL_ATTACK_PROB_ASLEEP = "30";
	public String SPECIAL_ATTACK_PROB_CRIT = "my.lv*2";
	public String SPECIAL_ATTACK_PROB_DRAIN = "50";
	public String SPECIAL_ATTACK_PROB_KO = "20";
	public String SPECIAL_ATTACK_PROB_PARALYSIS = "30";
	public String SPECIAL_ATTACK_PROB_POISON = "50";
	public String SPECIAL_ATTACK_PROB_STONE = "20";
	public String[][][] SPELL = new String[3][7][6];
	public boolean SPELL_ACQUIRED_INT_TURN = false;
	public String SPELL_AT = "";
	public boolean SPELL_CAN_BE_USED = false;
	public String[][][] SPELL_COMMENT = new String[3][7][6];
	public int[][][] SPELL_CONSUMPTION_MP = new int[3][7][6];
	public String[][][] SPELL_EFFECT = new String[3][7][6];
	public boolean SPELL_EFFECT_CONTINUE = false;
	public boolean[] SPELL_EFFECT_INDICATED = new boolean[]{true,true,true};
	public boolean[][][] SPELL_EVEN_SILENCE = new boolean[3][7][6];
	public String[] SPELL_HEAL2 = new String[]{"","","","","","","",""};
	public int SPELL_KIND = 2;
	public String[] SPELL_KIND_NAME = new String[]{"Mage","Priest","Monster"};
	public String[] SPELL_LEARNED_PROB = new String[]{"pc.abi[1]*4","pc.abi[2]*4"};
	public String SPELL_LEARNED_PROB_DEC = "30";
	public int SPELL_LVMAX = 7;
	public byte SPELL_MPMAX = (byte)9;
	public boolean[][][] SPELL_NOT_LEARNED = new boolean[3][7][6];
	public double SPELL_RESIST = 0.5;
	public String SPELL_SUPPORT = "";
	public double SPELL_WEAK = 2.0;
	public boolean STATUS_COLOR = true;
	public int[] StatusColor = new int[]{0,0,170};
	public String TEMPLE_ADD_AGE = "1";
	public String TEMPLE_ASH = "pc.lv*500";
	public String TEMPLE_DEAD = "pc.lv*250";
	public boolean TEMPLE_NOT_AGGRAVATED = false;
	public String TEMPLE_PARALYZE = "pc.lv*100";
	public String TEMPLE_STONE = "pc.lv*200";
	public String TM = "1";
	public boolean TM_FLAG = false;
	public String TRAINING_MUSIC = "";
	public String[] TRAP_EFFECT = new String[]{"none<++>0,100<++>","none<++>0,100<++>","none<++>0,100<++>","none<++>0,100<++>","none<++>0,100<++>","none<++>0,100<++>","none<++>0,100<++>","none<++>0,100<++>","none<++>0,100<++>"};
	public String[] TRAP_NAME = new String[]{"Poison Needle","Gas Bomb","Crossbow Bolt","Exploding Box","Stunner","Teleporter","Mage Blaster","Priest Blaster","Alarm"};
	public String TRAP_PROB = "50";
	public String TURN_ORDER = "my.abi[4]+1D10";
	public boolean VIEW_NOT_SOLD_OUT = false;
	public PcModel[] PC = new PcModel[36];
	public PartyModel[] PARTY = new PartyModel[36];
	public MonsterModel[] MONSTER = new MonsterModel[36];
	public ItemModel[] ITEM = new ItemModel[0];
	public MonsterDataModel[] MONSTER_DATA = new MonsterDataModel[0];
	public SaveData Sd = new SaveData();
	public DungeonData Dd = null;
	public SoundPlayer SOUND = null;
	public SpellEffect SPELL_EF = null;
	public DungeonMode DUNGEON = null;
	public TownMode TOWN = null;
	public BattleMode BATTLE = null;
	public EventHandler EH = null;
	public GameFrame FRAME = null;
	public Joystick JOYSTICK = null;
	public String BR = System.getProperty("line.separator");
	public String VERSION = "1.0";
	public String DIR_PATH = "./";
	public String ConfigDir = "./";
	public String ChrDir = "./";
	public String ErrorDir = "./";
	public String FONT_NAME = "Monospaced";
	public boolean Bgm = true;
	public boolean Se = true;
	public boolean Alias = true;
	public boolean TextAlias = true;
	public boolean Render = true;
	public String Cg = "normal";
	public int Size = 600;
	public boolean Maximize = false;
	public boolean Gamepad = false;
	public boolean MouseOperation = true;
	public boolean MouseOnColor = true;
	public boolean MouseRuledLine = false;
	public boolean KeyTest = false;

	/** 初期キャラクター name<>sex<>race<>class<>alignment<>abilities<>age */
	public String[] FIRST_PC = new String[0];
	/** 耐性の表示名(16進の番号順) */
	public String[] RESIST_NAME = new String[0];
	/** モンスター種別の表示名(16進の番号順) */
	public String[] MONSTER_KIND = new String[0];

	/*=== 内部状態 =========================================*/
	private String Mode = "", SaveFile = "";
	private int DungeonImg = 0;
	private boolean SaveNow = false, DebugCommand = false;
	private ArrayList<String> TextMemory = new ArrayList<String>();
	private static final Pattern REF = Pattern.compile("([A-Za-z_][A-Za-z0-9_]*)((?:\\[-?[0-9]+\\])*)");

	/***== 起動 ==============================================================*/
	public static void main(String[] args) throws Exception{
		GameMode gm = new GameMode();
		gm.start();
	}

	/**
	 * 起動処理：パス、設定、シナリオ、各モード、フレーム、モデルの順に作る
	 */
	public void start() throws Exception{
		DIR_PATH = System.getProperty("game.dir", "./");
		String home = System.getProperty("game.home", DIR_PATH);
		ConfigDir = home + "config/";
		ErrorDir = home + "error/";
		ChrDir = home + "chr/";
		SaveFile = home + "save/save.txt";
		new File(ErrorDir).mkdirs();
		System.setErr(new PrintStream(new FileOutputStream(ErrorDir + "error.txt"), true, "UTF-8"));

		configRead();
		scenarioRead(DIR_PATH + "data/scenario.txt");
		for(String line : textFileRead(DIR_PATH + "data/message.txt").split("\r?\n")){
			String[] kv = keyValue(line);
			if(kv != null) DEFAULT_MESAGE.put(kv[0], kv[1]);
		}
		DUNGEON_NEW_MUSIC = Sd.DungeonNewMusic;
		fill(DUNGEON_NEW_MUSIC, "");
		Sd.setReadKeyword(READ_KEYWORD);

		SOUND = new SoundPlayer(this, Bgm, Se);
		EH = new EventHandler(this, keyConfigRead());
		TOWN = new TownMode(this);
		String[] location = {"castleTown", "tavern", "inn", "shop", "temple", "castle", "edgeOfTown"};
		String[] locationName = {"Castle Town", "Tavern", "Inn", "Shop", "Temple", "Castle", "Edge of Town"};
		for(int i = 0; i < location.length; i++) TOWN.setLocationName(location[i], locationName[i]);
		BATTLE = new BattleMode(this);
		DUNGEON = new DungeonMode(this);
		SPELL_EF = new SpellEffect(this);
		Dd = new DungeonData(this);
		JOYSTICK = new Joystick(this, Gamepad);

		SwingUtilities.invokeAndWait(() -> {
			FRAME = new GameFrame(this, GAME_TITLE, Size, Size, Alias, TextAlias, Render);
			FRAME.addKeyListener(EH);
			FRAME.addFocusListener(EH);
			for(int i = TextMemory.size() - 1; i >= 0; i--) FRAME.setTextMemory(TextMemory.get(i));
			FRAME.MP.changeFontSize();
			FRAME.setFontTextField(FRAME.getValue("sizeNow"));
			FRAME.requestFocusInWindow();
		});

		ITEM = records(DIR_PATH + "data/item.txt", ItemModel.class, new ItemModel[0]);
		MONSTER_DATA = records(DIR_PATH + "data/monster.txt", MonsterDataModel.class, new MonsterDataModel[0]);
		for(int i = 0; i < PC.length; i++) PC[i] = new PcModel(this, i);
		for(int i = 0; i < PARTY.length; i++) PARTY[i] = new PartyModel(this, i);
		for(int i = 0; i < MONSTER.length; i++) MONSTER[i] = new MonsterModel(this, i);
		load();

		EH.thStart();
		SwingUtilities.invokeAndWait(this::title);
	}

	/**
	 * 最初の画面：ゲームタイトルとマップ表示の選択
	 */
	public void title(){
		MainPanel MP = FRAME.MP;
		Mode = "";
		MP.bgSet("graphic", "title");
		MP.set("location", GAME_TITLE);
		MP.clear("partyStatus");
		MP.set("text", GAME_TITLE + "<br> <br>" + DEFAULT_MESAGE.get("MAP_VIEW") + "<>center<>1<>-1");
		MP.selectSet("gameMode", new String[]{DEFAULT_MESAGE.get("MAP_ON"), DEFAULT_MESAGE.get("MAP_OFF")}, 0, 0, 6, 0, "center");
		MP.set("select", "title");
		MP.paintRepaint();
	}

	/**
	 * ゲーム側のメニューの決定処理
	 * @param command "mode,sel,sel2,selF"
	 */
	public void selectAction(String command){
		String[] c = command.split(",");
		int sel = Integer.parseInt(c[1]);
		if(c[0].equals("title")){
			if(sel < 0){
				title();
				return;
			}
			Sd.MapView = (sel == 0);
			int p = checkActiveParty();
			setActiveParty(p);
			if(p > -1) PARTY[p].statusSet();
			TOWN.modeSet("castleTown", 0, true);
		}
	}

	public String modeGet(){
		return Mode;
	}

	public void modeSet(String mode){
		Mode = mode;
	}

	/*=== 設定ファイル ======================================================*/
	private void configRead(){
		boolean memory = false;
		for(String line : textFileRead(ConfigDir + "config.ini").split("\r?\n")){
			if(memory){
				if(!line.equals("")) TextMemory.add(line);
				continue;
			}
			String[] kv = keyValue(line);
			if(kv == null) continue;
			String v = kv[1];
			switch(kv[0]){
				case "Size": Size = Integer.parseInt(v); break;
				case "Bgm": Bgm = Boolean.parseBoolean(v); break;
				case "Se": Se = Boolean.parseBoolean(v); break;
				case "Alias": Alias = Boolean.parseBoolean(v); break;
				case "TextAlias": TextAlias = Boolean.parseBoolean(v); break;
				case "Render": Render = v.equals("quality"); break;
				case "Cg": Cg = v.equals("none") ? "" : v; break;
				case "Dungeon": DungeonImg = v.equals("wireFrame") ? 0 : v.equals("graphic") ? 1 : 2; break;
				case "Gamepad": Gamepad = Boolean.parseBoolean(v); break;
				case "Mouse": MouseOperation = Boolean.parseBoolean(v); break;
				case "MouseOnColor": MouseOnColor = Boolean.parseBoolean(v); break;
				case "MouseRuledLine": MouseRuledLine = Boolean.parseBoolean(v); break;
				case "TextMemory": memory = true; break;
			}
		}
	}

	/**
	 * キー設定(ConfigDir/key.ini の14行、EventHandlerの並び順)
	 */
	private String[] keyConfigRead(){
		ArrayList<String> list = new ArrayList<String>();
		for(String line : textFileRead(ConfigDir + "key.ini").split("\r?\n")){
			String[] kv = keyValue(line);
			if(kv != null) list.add(kv[1]);
		}
		return list.toArray(new String[0]);
	}

	/** "Key = value" の行を分ける。コメントと空行は null */
	private String[] keyValue(String line){
		line = line + " ";
		int i = line.indexOf(" = ");
		if(line.startsWith("#") || i < 0) return null;
		return new String[]{line.substring(0, i).trim(), line.substring(i + 3).trim()};
	}

	/*=== シナリオデータの読み込み ============================================*/
	/**
	 * "NAME = value" と "NAME[i][j] = value" の行をこのクラスのフィールドに入れる
	 */
	private void scenarioRead(String path){
		for(String line : textFileRead(path).split("\r?\n")){
			String[] kv = keyValue(line);
			if(kv == null) continue;
			Matcher m = REF.matcher(kv[0]);
			if(!m.matches()) continue;
			try{
				Field f = GameMode.class.getField(m.group(1));
				String[] idx = indices(m.group(2));
				f.set(this, put(f.getType(), f.get(this), idx, 0, kv[1]));
			}catch(Exception e){
				System.err.println(path + ": " + line + " : " + e);
			}
		}
		for(String name : new String[]{"SPELL", "SPELL_COMMENT", "SPELL_EFFECT", "SPELL_CONSUMPTION_MP", "SPELL_EVEN_SILENCE", "SPELL_NOT_LEARNED"}){
			try{
				Field f = GameMode.class.getField(name);
				Object shaped = Array.newInstance(f.getType().getComponentType().getComponentType().getComponentType(), SPELL_KIND + 1, SPELL_LVMAX, 6);
				copy(f.get(this), shaped);
				f.set(this, shaped);
			}catch(Exception e){
				System.err.println(name + " : " + e);
			}
		}
		fill(GENERAL_CORRECTION, "0");
		for(Field f : GameMode.class.getFields()){
			try{
				if(f.getType().isArray() && !f.getName().equals("DUNGEON_NEW_MUSIC")) fill(f.get(this), "");
			}catch(Exception e){}
		}
	}

	/** "[1][2]" を {"1","2"} に */
	private String[] indices(String brackets){
		return brackets.equals("") ? new String[0] : brackets.substring(1, brackets.length() - 1).split("\\]\\[");
	}

	/** 配列 array の idx[d..] の位置に値を置いた配列(足りなければ伸ばす)を返す */
	private Object put(Class<?> type, Object array, String[] idx, int d, String value){
		if(!type.isArray()){
			return parse(type, value);
		}
		Class<?> c = type.getComponentType();
		if(d == idx.length){
			String[] v = value.split(c.isPrimitive() ? "\\s*[|,]\\s*" : "\\s*\\|\\s*", -1);
			if(value.equals("")) v = new String[0];
			Object a = Array.newInstance(c, v.length);
			for(int i = 0; i < v.length; i++) Array.set(a, i, parse(c, v[i]));
			return a;
		}
		int i = Integer.parseInt(idx[d]);
		if(array == null) array = Array.newInstance(c, 0);
		if(Array.getLength(array) <= i){
			Object a = Array.newInstance(c, i + 1);
			System.arraycopy(array, 0, a, 0, Array.getLength(array));
			array = a;
		}
		Array.set(array, i, put(c, Array.get(array, i), idx, d + 1, value));
		return array;
	}

	private Object parse(Class<?> type, String v){
		if(type == int.class) return Integer.parseInt(v);
		if(type == long.class) return Long.parseLong(v);
		if(type == byte.class) return Byte.parseByte(v);
		if(type == double.class) return Double.parseDouble(v);
		if(type == boolean.class) return v.equals("true") || v.equals("1");
		if(type == Pattern.class) return Pattern.compile(v);
		if(type == ArrayList.class){
			ArrayList<Integer> list = new ArrayList<Integer>();
			for(String s : v.split(",")) list.add(Integer.parseInt(s.trim()));
			return list;
		}
		return v;
	}

	/** 同じ形の多次元配列に値を写す */
	private void copy(Object from, Object to){
		if(from == null) return;
		for(int i = 0, n = Math.min(Array.getLength(from), Array.getLength(to)); i < n; i++){
			Object v = Array.get(from, i);
			if(v != null && v.getClass().isArray()) copy(v, Array.get(to, i));
			else Array.set(to, i, v);
		}
	}

	/** String配列(多次元も)の null を埋める */
	private void fill(Object array, String value){
		if(array == null || !array.getClass().isArray() || array.getClass().getComponentType().isPrimitive()) return;
		for(int i = 0, n = Array.getLength(array); i < n; i++){
			Object v = Array.get(array, i);
			if(v == null && array instanceof String[]) Array.set(array, i, value);
			else fill(v, value);
		}
	}

	/**
	 * "[n]" で始まり "引数名 = 値" が続くレコードから、コンストラクタの引数名でモデルを作る
	 */
	@SuppressWarnings("unchecked")
	private <T> T[] records(String path, Class<T> type, T[] empty){
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for(String line : textFileRead(path).split("\r?\n")){
			if(line.matches("\\[[0-9]+\\]\\s*")){
				list.add(new HashMap<String, String>());
				list.get(list.size() - 1).put("cnt", String.valueOf(list.size() - 1));
				continue;
			}
			String[] kv = keyValue(line);
			if(kv != null && list.size() > 0) list.get(list.size() - 1).put(kv[0], kv[1]);
		}
		T[] result = (T[])Array.newInstance(type, list.size());
		Constructor<?> con = type.getDeclaredConstructors()[0];
		for(int i = 0; i < result.length; i++){
			Parameter[] p = con.getParameters();
			Object[] args = new Object[p.length];
			for(int j = 0; j < p.length; j++){
				String v = list.get(i).getOrDefault(p[j].getName(), "");
				Class<?> c = p[j].getType();
				if(c == GameMode.class) args[j] = this;
				else args[j] = (c.isPrimitive() && !c.equals(boolean.class) && v.equals("")) ? parse(c, "0") : parse(c, v);
			}
			try{
				result[i] = (T)con.newInstance(args);
			}catch(Exception e){
				throw new IllegalStateException(path + " [" + i + "]", e);
			}
		}
		return result;
	}

	/*=== 文字列・数値の道具 ================================================*/
	public String replaceStr(String src, String regex, String replacement){
		return src.replaceAll(regex, replacement);
	}

	public String replaceFirstStr(String src, String regex, String replacement){
		return src.replaceFirst(regex, replacement);
	}

	/** count 個の faces 面ダイスの合計 */
	public int dice(int count, int faces){
		int sum = 0;
		for(int i = 0; i < count && faces > 0; i++) sum += (int)(Math.random() * faces) + 1;
		return sum;
	}

	/** 空白で右詰め */
	public String digitMatch(int value, int width){
		return String.format("%" + Math.max(width, 1) + "d", value);
	}

	/** 0で右詰め */
	public String digitMatchZero(int value, int width){
		return String.format("%0" + Math.max(width, 1) + "d", value);
	}

	/** 半角カナを全角カナに */
	public String h_kanaToZ_kana(String s){
		Matcher m = Pattern.compile("[\uFF61-\uFF9F]+").matcher(s);
		StringBuffer sb = new StringBuffer();
		while(m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(Normalizer.normalize(m.group(), Normalizer.Form.NFKC)));
		m.appendTail(sb);
		return sb.toString();
	}

	public static String numberFormat(long n){
		return new DecimalFormat("#,##0").format(n);
	}

	/** "1-3,7" を "1,2,3,7" に */
	public String getCmNum(String list){
		StringBuilder sb = new StringBuilder();
		for(String s : list.split(",")){
			Matcher m = Pattern.compile("\\s*(-?[0-9]+)\\s*-\\s*(-?[0-9]+)\\s*").matcher(s);
			if(m.matches()){
				for(int i = Integer.parseInt(m.group(1)), j = Integer.parseInt(m.group(2)); i <= j; i++) sb.append(",").append(i);
			}else{
				sb.append(",").append(s.trim());
			}
		}
		return sb.length() > 0 ? sb.substring(1) : "";
	}

	public String getResistStr(String hexDigit){
		int i = Integer.parseInt(hexDigit, 16);
		return i < RESIST_NAME.length ? RESIST_NAME[i] : "";
	}

	public String getMonsterKind(String hexDigit){
		int i = Integer.parseInt(hexDigit, 16);
		return i < MONSTER_KIND.length ? MONSTER_KIND[i] : "";
	}

	public String getMemoryInfo(){
		Runtime r = Runtime.getRuntime();
		long mb = 1024 * 1024;
		return "total " + r.totalMemory() / mb + "MB, free " + r.freeMemory() / mb + "MB, used "
			+ (r.totalMemory() - r.freeMemory()) / mb + "MB, max " + r.maxMemory() / mb + "MB";
	}

	/*=== 値の出し入れ ======================================================*/
	public int getValue(String key){
		if(key.equals("dungeonImg")) return DungeonImg;
		return 0;
	}

	public void setValue(String key, int value){
		if(key.equals("dungeonImg")) DungeonImg = value;
	}

	public String getValueStr(String key){
		if(key.equals("cg")) return Cg;
		return "";
	}

	public void setValueStr(String key, String value){
		if(key.equals("cg")) Cg = value;
	}

	public boolean getValueBoolean(String key){
		if(key.equals("saveNow")) return SaveNow;
		if(key.equals("debugCommand")) return DebugCommand;
		if(key.equals("mapView")) return Sd.MapView;
		if(key.equals("itemListFull")) return Sd.ItemListFull;
		return false;
	}

	public void setValueBoolean(String key, boolean value){
		if(key.equals("saveNow")) SaveNow = value;
		else if(key.equals("debugCommand")) DebugCommand = value;
		else if(key.equals("mapView")) Sd.MapView = value;
		else if(key.equals("itemListFull")) Sd.ItemListFull = value;
	}

	public boolean getValueBoolean(String key, int index){
		boolean[] flag = flagArray(key);
		return flag != null && index >= 0 && index < flag.length && flag[index];
	}

	public void setValueBoolean(String key, int index, boolean value){
		boolean[] flag = flagArray(key);
		if(flag != null && index >= 0 && index < flag.length) flag[index] = value;
	}

	private boolean[] flagArray(String key){
		if(key.equals("gameFlag")) return Sd.GameFlag;
		if(key.equals("itemFlag")) return Sd.ItemFlag;
		if(key.equals("monsterFlag")) return Sd.MonsterFlag;
		return null;
	}

	public int getLength(String key){
		boolean[] flag = flagArray(key);
		return flag == null ? 0 : flag.length;
	}

	/*=== パーティーと登録キャラクター ======================================*/
	public int getActiveParty(){
		return Sd.ActiveParty;
	}

	public void setActiveParty(int party){
		Sd.ActiveParty = (byte)party;
	}

	/** 街にいるパーティー(今のパーティーを優先)、なければ -1 */
	public byte checkActiveParty(){
		int p = getActiveParty();
		if(p > -1 && PARTY[p].getValue("dungeonNumber") == -1) return (byte)p;
		for(int i = 0; i < PARTY.length; i++){
			if(PARTY[i].getValue("dungeonNumber") == -1) return (byte)i;
		}
		return -1;
	}

	public int getPcMax(){
		return Sd.PcMax;
	}

	public void setPcMax(int n){
		Sd.PcMax = (byte)n;
	}

	public int getPcNum(int position){
		return Sd.PcNum[position];
	}

	public void setPcNum(int position, int pc){
		Sd.PcNum[position] = (byte)pc;
	}

	public int getPcNumForPc(int pc){
		for(int i = 0; i < Sd.PcNum.length; i++){
			if(Sd.PcNum[i] == pc) return i;
		}
		return -1;
	}

	public int getPcNumLength(){
		return Sd.PcNum.length;
	}

	/** キャラクターを消して、その枠を並びの最後に回す */
	public void pcDelete(int pc){
		int party = PC[pc].getValue("party");
		if(party > -1) PARTY[party].deleteMember(pc);
		PC[pc].clear();
		for(int i = getPcNumForPc(pc); i < getPcNumLength() - 1; i++) setPcNum(i, getPcNum(i + 1));
		setPcNum(getPcNumLength() - 1, pc);
		setPcMax(getPcMax() - 1);
	}

	/** 新しいゲーム：セーブデータと各モデルを初期状態に */
	public void clearSaveData(){
		Sd = new SaveData();
		Sd.setReadKeyword(READ_KEYWORD);
		DUNGEON_NEW_MUSIC = Sd.DungeonNewMusic;
		fill(DUNGEON_NEW_MUSIC, "");
		for(int i = 0; i < Sd.PcNum.length; i++) Sd.PcNum[i] = (byte)i;
		Sd.ActiveParty = 0;
		for(PcModel pc : PC) pc.clear();
		for(PartyModel party : PARTY) party.startup();
		for(ItemModel item : ITEM) item.setValue("stock", item.FIRST_STOCK);
	}

	/** シナリオの初期キャラクターを登録する */
	public void firstPcSet(){
		for(String s : FIRST_PC){
			String[] d = s.split("<>");
			String[] a = d[5].split(",");
			int[] abi = new int[ABILITY.length];
			for(int i = 0; i < abi.length; i++) abi[i] = Integer.parseInt(a[i].trim());
			int pc = getPcNum(getPcMax());
			PC[pc].create(d[0], Integer.parseInt(d[1]), Integer.parseInt(d[2]), Integer.parseInt(d[3]), Integer.parseInt(d[4]), abi, Integer.parseInt(d[6]));
			PC[pc].check();
			setPcMax(getPcMax() + 1);
		}
	}

	/*=== 計算式 ============================================================*/
	/**
	 * 参照を置き換え済みの式を計算する(数、+ - * /、括弧、ダイス aDb、比較と && || は1か0)
	 */
	public double strCalculation(String formula){
		int p = getActiveParty();
		Matcher m = Pattern.compile("(TitleIn|Title)\\[([^\\]]*)\\]").matcher(formula);
		StringBuffer sb = new StringBuffer();
		while(m.find()){
			boolean has = p > -1 && (m.group(1).equals("Title") ? PARTY[p].checkTitle(m.group(2)) : PARTY[p].checkTitle2(m.group(2)));
			m.appendReplacement(sb, has ? "1" : "0");
		}
		m.appendTail(sb);
		m = Pattern.compile("Flag\\[([0-9]+)\\]").matcher(sb.toString());
		sb = new StringBuffer();
		while(m.find()) m.appendReplacement(sb, getValueBoolean("gameFlag", Integer.parseInt(m.group(1))) ? "1" : "0");
		m.appendTail(sb);
		return new Calc(sb.toString().replaceAll("\\s", "")).value();
	}

	/** 再帰下降で式を読む */
	private class Calc{
		private final String S;
		private int P = 0;

		Calc(String s){
			S = s;
		}

		double value(){
			if(S.equals("")) return 0;
			double v = or();
			return Double.isNaN(v) || Double.isInfinite(v) ? 0 : v;
		}

		private boolean eat(String op){
			if(S.startsWith(op, P)){
				P += op.length();
				return true;
			}
			return false;
		}

		private double or(){
			double v = and();
			while(eat("||")) v = (and() != 0 | v != 0) ? 1 : 0;
			return v;
		}

		private double and(){
			double v = compare();
			while(eat("&&")) v = (compare() != 0 & v != 0) ? 1 : 0;
			return v;
		}

		private double compare(){
			double v = add();
			for(String op : new String[]{"<=", ">=", "==", "!=", "<", ">", "="}){
				if(eat(op)){
					double w = add();
					boolean r = op.equals("<=") ? v <= w : op.equals(">=") ? v >= w : op.equals("<") ? v < w
						: op.equals(">") ? v > w : op.equals("!=") ? v != w : v == w;
					return r ? 1 : 0;
				}
			}
			return v;
		}

		private double add(){
			double v = mul();
			while(true){
				if(eat("+")) v += mul();
				else if(eat("-")) v -= mul();
				else return v;
			}
		}

		private double mul(){
			double v = dice();
			while(true){
				if(eat("*")) v *= dice();
				else if(eat("/")){
					double w = dice();
					v = (w == 0) ? 0 : v / w;
				}else if(eat("%")){
					double w = dice();
					v = (w == 0) ? 0 : v % w;
				}else return v;
			}
		}

		private double dice(){
			double v = unary();
			while(eat("D") || eat("d")) v = GameMode.this.dice((int)v, (int)unary());
			return v;
		}

		private double unary(){
			if(eat("-")) return -unary();
			if(eat("+")) return unary();
			if(eat("(")){
				double v = or();
				eat(")");
				return v;
			}
			Matcher m = Pattern.compile("[0-9]+(\\.[0-9]+)?(E-?[0-9]+)?|[A-Za-z_][A-Za-z0-9_.\\[\\]]*").matcher(S).region(P, S.length());
			if(!m.lookingAt()){
				P = S.length();
				return 0;
			}
			P = m.end();
			return Character.isDigit(m.group().charAt(0)) ? Double.parseDouble(m.group()) : 0;
		}
	}

	/** pc. の参照を Gm.PC[pc] の値にして計算する */
	public int pcCalculation(String formula, int pc){
		return pcCalculation(formula, pc, -1);
	}

	/**
	 * pc. と monster. と pc2. を置き換えて計算する
	 * @param second monster. の対象のモンスター番号、pc が -1 のときは pc2. の対象のキャラクター番号
	 */
	public int pcCalculation(String formula, int pc, int second){
		return (int)pcCalculationD(formula, pc, -1, second);
	}

	public double pcCalculationD(String formula, int pc){
		return pcCalculationD(formula, pc, -1, -1);
	}

	/** item. の参照を Gm.ITEM[item] の値にして計算する(値段など) */
	public double pcCalculationD(String formula, int pc, int item){
		return pcCalculationD(formula, pc, item, -1);
	}

	private double pcCalculationD(String formula, int pc, int item, int second){
		String s = formula;
		if(pc > -1){
			s = substitutionPcGm(s, "pc", pc);
			if(second > -1) s = substitution(s, "monster", MONSTER[second]);
		}else if(second > -1){
			s = substitutionPcGm(s, "pc2", second);
		}
		if(item > -1){
			s = replaceStr(s, "item\\.price", String.valueOf(ITEM[item].PRICE));
			s = replaceStr(s, "item\\.lv", String.valueOf(ITEM[item].LV));
		}
		return strCalculation(s);
	}

	public int monsterCalculation(String formula, int monster){
		return monsterCalculation(formula, monster, -1);
	}

	/** monster. と monster2.(monster が -1 のとき)を置き換えて計算する */
	public int monsterCalculation(String formula, int monster, int second){
		String s = formula;
		if(monster > -1) s = substitution(s, "monster", MONSTER[monster]);
		else if(second > -1) s = substitution(s, "monster2", MONSTER[second]);
		return (int)strCalculation(s);
	}

	public String substitutionPc(String formula, String prefix, int pc){
		return substitution(formula, prefix, PC[pc]);
	}

	/** substitutionPc に加えて prefix.gm[i](クラスの一般補正式)も値にする */
	public String substitutionPcGm(String formula, String prefix, int pc){
		Matcher m = Pattern.compile("(?<![A-Za-z0-9_.])" + prefix + "\\.gm\\[([0-9]+)\\]").matcher(formula);
		StringBuffer sb = new StringBuffer();
		while(m.find()){
			String gm = PC[pc].getValueStr("gm", Integer.parseInt(m.group(1)));
			m.appendReplacement(sb, "(" + strCalculation(substitution(gm, "pc", PC[pc])) + ")");
		}
		m.appendTail(sb);
		return substitution(sb.toString(), prefix, PC[pc]);
	}

	/** prefix.key[i][j] を PcModel / MonsterModel の値に置き換える */
	private String substitution(String formula, String prefix, Object model){
		Matcher m = Pattern.compile("(?<![A-Za-z0-9_.])" + prefix + "\\.([A-Za-z]\\w*)((?:\\[-?[0-9]+\\])*)").matcher(formula);
		StringBuffer sb = new StringBuffer();
		while(m.find()){
			String key = m.group(1);
			String[] d = indices(m.group(2));
			int[] i = new int[d.length];
			for(int j = 0; j < d.length; j++) i[j] = Integer.parseInt(d[j]);
			String v = "(" + refValue(model, key, i) + ")";
			m.appendReplacement(sb, v);
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private String refValue(Object model, String key, int[] i){
		PcModel pc = (model instanceof PcModel) ? (PcModel)model : null;
		MonsterModel mon = (model instanceof MonsterModel) ? (MonsterModel)model : null;
		HashMap<String, String> alias = new HashMap<String, String>();
		alias.put("lv", "level");
		alias.put("abi", "ability");
		alias.put("abi0", "ability0");
		alias.put("abi1", "ability1");
		String k = alias.getOrDefault(key, key);
		if(pc != null){
			String[] indicator = {"Sex", "sex", "Race", "race", "Ali", "alignment", "Class", "pcClass"};
			for(int j = 0; j < indicator.length; j += 2){
				if(key.equals(indicator[j]) && i.length > 0) return pc.getValue(indicator[j + 1]) == i[0] ? "1" : "0";
			}
			if(k.matches("gold|exp|marks")) return String.valueOf(pc.getValueLong(k));
			if(i.length == 0) return String.valueOf(pc.getValue(k));
			if(i.length == 1) return String.valueOf(pc.getValue(k, i[0]));
			return String.valueOf(pc.getValue(k, i[0], i[1]));
		}
		if(k.equals("exp")) return String.valueOf(mon.getValueLong(k));
		if(i.length == 0) return String.valueOf(mon.getValue(k));
		if(i.length == 1) return String.valueOf(mon.getValue(k, i[0]));
		return String.valueOf(mon.getValue(k, i[0], i[1]));
	}

	/** 能力値上限式の race. sex. 参照を値にする */
	public String replaceAbi(int ability, String formula, int race, int sex){
		String s = replaceStr(formula, "race\\.abi", String.valueOf(RACE_ABI[race][ability]));
		for(int i = 0; i < RACE.length; i++) s = replaceStr(s, "pc\\.Race\\[" + i + "\\]", race == i ? "1" : "0");
		for(int i = 0; i < SEX.length; i++) s = replaceStr(s, "pc\\.Sex\\[" + i + "\\]", sex == i ? "1" : "0");
		return s;
	}

	/** 効果文字列をそのまま渡す(データは効果の書式で書かれている) */
	public String spellEffectReplace(String effect, int source){
		return effect;
	}

	/**
	 * 出現・発生条件。空は真。pt. はパーティーの値、Title[] は称号
	 */
	public boolean conditionCheck(String condition, int party){
		if(condition.trim().equals("")) return true;
		String s = condition;
		int active = getActiveParty();
		if(party > -1){
			s = PARTY[party].ptReplace(s);
			setActiveParty(party);
		}
		boolean result = strCalculation(s) != 0;
		setActiveParty(active);
		return result;
	}

	/*=== フラグ・称号・図鑑 ================================================*/
	/**
	 * "番号,値<>番号,値" でゲームフラグを操作する(値 0=off 1=on 2=反転)
	 */
	public void controlFlag(String spec){
		for(String one : spec.split("<>")){
			String[] f = one.trim().split(",");
			if(f.length < 2 || !f[0].trim().matches("[0-9]+")) continue;
			int n = Integer.parseInt(f[0].trim());
			int v = Integer.parseInt(f[1].trim());
			setValueBoolean("gameFlag", n, v == 2 ? !getValueBoolean("gameFlag", n) : v == 1);
		}
	}

	/**
	 * "条件称号,与える称号<>..." で称号を与える。条件は空白=誰でも、titleNone=称号なし、[x]=x を含む
	 * 与える称号 titleNone=何もしない、titleDelete=称号を消す
	 */
	public void controlTitle(String spec, int pc){
		String title = PC[pc].getValueStr("title");
		for(String one : spec.split("<>")){
			String[] f = one.split(",", -1);
			if(f.length < 2) continue;
			String cond = f[0];
			boolean hit = cond.trim().equals("") || (cond.equals("titleNone") && title.equals(""))
				|| (cond.matches("\\[.*\\]") && title.indexOf(cond.substring(1, cond.length() - 1)) > -1) || cond.equals(title);
			if(!hit || f[1].equals("titleNone")) continue;
			PC[pc].setValueStr("title", f[1].equals("titleDelete") ? "" : f[1]);
			return;
		}
	}

	/** 図鑑の全アイテムが揃ったら itemListFull */
	public void checkItemListFull(){
		for(int i = 0; i < ITEM.length; i++){
			if(!ITEM[i].NOT_DISPLAYED && !getValueBoolean("itemFlag", i)) return;
		}
		Sd.ItemListFull = true;
	}

	public int itemNumCheck(int item){
		return (item < 0 || item >= ITEM.length) ? 0 : item;
	}

	public int monsterNumCheck(int monster){
		return (monster < 0 || monster >= MONSTER_DATA.length) ? 0 : monster;
	}

	/** 持ち物 slot のアイテムを装備する(同じ種類の装備は外し、呪われていれば2) */
	public void setPcEquip(int pc, int item, int slot){
		if(!ITEM[item].equipCheck(PC[pc])) return;
		int old = PC[pc].kindEquipedItem(ITEM[item].TYPE);
		if(old > -1 && old != slot) PC[pc].setValue("equip", old, 0);
		PC[pc].setValue("equip", slot, ITEM[item].curseCheck(PC[pc]) ? 2 : 1);
	}

	/** 能力値・性別・性向・種族からなれるクラス */
	public boolean[] enableChangeClass(int[] abi, int sex, int alignment, int race){
		boolean[] result = new boolean[PC_CLASS.length];
		for(int c = 0; c < result.length; c++){
			boolean ok = CLASS_SEX[c][sex] && CLASS_ALI[c][alignment];
			for(int a = 0; a < ABILITY.length; a++) ok &= abi[a] >= CLASS_ABI[c][a];
			String cond = replaceStr(replaceStr(CLASS_CONDITION[c], "pc\\.Race\\[" + race + "\\]", "1"), "pc\\.Race\\[[0-9]+\\]", "0");
			cond = replaceStr(replaceStr(cond, "pc\\.Sex\\[" + sex + "\\]", "1"), "pc\\.Sex\\[[0-9]+\\]", "0");
			cond = replaceStr(replaceStr(cond, "pc\\.Ali\\[" + alignment + "\\]", "1"), "pc\\.Ali\\[[0-9]+\\]", "0");
			result[c] = ok && conditionCheck(cond, -1);
		}
		return result;
	}

	/**
	 * 転生ファイルのキャラクターを登録する
	 * @return 0=登録 1=登録できない 2=登録済み
	 */
	public int addTransmigrationCharacter(String data){
		String[] d = data.split("<\\*>", -1);
		if(d.length < 12 || getPcMax() >= PC.length) return 1;
		for(int i = 0; i < getPcMax(); i++){
			if(PC[getPcNum(i)].getName().equals(d[1])) return 2;
		}
		int pc = getPcNum(getPcMax());
		try{
			int[] abi = new int[ABILITY.length];
			int race = nameIndex(d[2], RACE, RACE_ABBR);
			for(int i = 0; i < abi.length; i++) abi[i] = RACE_ABI[race][i];
			for(String a : d[7].split("<\\+>")){
				String[] v = a.split("<->");
				for(int i = 0; i < abi.length; i++){
					if(v[0].equals(ABILITY[i]) || v[1].equals(ABILITY_ABBR[i])) abi[i] = Integer.parseInt(v[2]);
				}
			}
			PC[pc].create(d[1], Integer.parseInt(d[4]), race, nameIndex(d[3], PC_CLASS, PC_CLASS_ABBR), Integer.parseInt(d[5]), abi, Integer.parseInt(d[6]));
			PC[pc].setValue("level", Integer.parseInt(d[8]));
			PC[pc].setValueLong("gold", Long.parseLong(d[9]));
			PC[pc].setValueStr("title", d[10]);
			PC[pc].setValueStr("transmigrates", d[0]);
			if(d[0].equals(READ_KEYWORD)){
				for(String item : d[11].split("<->")){
					int n = Integer.parseInt(item);
					if(n >= 0 && n < ITEM.length) PC[pc].putItem(n, 1);
				}
			}
		}catch(RuntimeException e){
			PC[pc].clear();
			return 1;
		}
		nextUpExpSet(pc);
		PC[pc].check();
		setPcMax(getPcMax() + 1);
		return 0;
	}

	/** "名前<->略称" の番号。どちらも合わなければ 0 */
	private int nameIndex(String nameAbbr, String[] names, String[] abbrs){
		String[] v = nameAbbr.split("<->");
		for(int i = 0; i < names.length; i++){
			if(v[0].equals(names[i]) || (v.length > 1 && v[1].equals(abbrs[i]))) return i;
		}
		return 0;
	}

	/*=== ファイル ==========================================================*/
	/** このゲームの DES 鍵(.DAT画像と転生ファイル) */
	public Key getDesKey(){
		return new SecretKeySpec("dRpGkEy1".getBytes(StandardCharsets.US_ASCII), "DES");
	}

	public String fileCryptRead(String path){
		try{
			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.DECRYPT_MODE, getDesKey());
			return new String(c.doFinal(Files.readAllBytes(new File(path).toPath())), StandardCharsets.UTF_8);
		}catch(Exception e){
			return "";
		}
	}

	public void fileCryptWrite(String path, String text){
		try{
			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.ENCRYPT_MODE, getDesKey());
			File f = new File(path);
			if(f.getParentFile() != null) f.getParentFile().mkdirs();
			Files.write(f.toPath(), c.doFinal(text.getBytes(StandardCharsets.UTF_8)));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/** テキストファイルを読む。ないときは "" */
	public String textFileRead(String path){
		try{
			return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
		}catch(Exception e){
			return "";
		}
	}

	public void textFileWrite(String path, String text){
		try{
			File f = new File(path);
			if(f.getParentFile() != null) f.getParentFile().mkdirs();
			Files.write(f.toPath(), text.getBytes(StandardCharsets.UTF_8));
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/*=== セーブとリセット ==================================================*/
	/**
	 * SaveData を丸ごとテキストで書き出す(書いている間はキーを受け付けない)
	 * @param reason セーブのきっかけ(ファイルの先頭に書く)
	 */
	public void save(String reason){
		SaveNow = true;
		StringBuilder sb = new StringBuilder("# " + reason + BR);
		try{
			for(Field f : SaveData.class.getDeclaredFields()){
				f.setAccessible(true);
				saveValue(sb, f.getName(), f.get(Sd));
			}
			textFileWrite(SaveFile, sb.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		SaveNow = false;
	}

	/** 配列は一番内側の行ごとに "名前[i][j] = 値,値" (booleanは 0と1の並び)、null は書かない */
	private void saveValue(StringBuilder sb, String name, Object v){
		if(v instanceof ArrayList) v = ((ArrayList<?>)v).toArray(new String[0]);
		if(v == null) return;
		if(v.getClass().isArray() && v.getClass().getComponentType().isPrimitive()){
			StringBuilder row = new StringBuilder();
			for(int i = 0, n = Array.getLength(v); i < n; i++){
				Object e = Array.get(v, i);
				if(e instanceof Boolean) row.append((Boolean)e ? "1" : "0");
				else row.append(i > 0 ? "," : "").append(e);
			}
			sb.append(name).append(" = ").append(row).append(BR);
		}else if(v.getClass().isArray()){
			for(int i = 0, n = Array.getLength(v); i < n; i++) saveValue(sb, name + "[" + i + "]", Array.get(v, i));
		}else{
			sb.append(name).append(" = ").append(v).append(BR);
		}
	}

	/**
	 * セーブデータを読んでモデルに戻す。ないとき、別のシナリオのものは新しいゲーム
	 */
	void load(){
		clearSaveData();
		Sd.setReadKeyword("");
		for(String line : textFileRead(SaveFile).split("\r?\n")){
			String[] kv = keyValue(line);
			Matcher m = REF.matcher(kv == null ? "" : kv[0]);
			if(!m.matches()) continue;
			try{
				Field f = SaveData.class.getDeclaredField(m.group(1));
				f.setAccessible(true);
				String[] idx = indices(m.group(2));
				if(f.getType() == ArrayList.class){
					Sd.GarbageItem.add(kv[1]);
					continue;
				}
				String v = kv[1];
				Class<?> leaf = f.getType();
				while(leaf.isArray()) leaf = leaf.getComponentType();
				if(leaf == boolean.class) v = String.join(",", v.split(""));
				f.set(Sd, put(f.getType(), f.get(Sd), idx, 0, v));
			}catch(Exception e){
				System.err.println(SaveFile + ": " + line + " : " + e);
			}
		}
		if(!READ_KEYWORD.equals(Sd.getReadKeyword())){
			clearSaveData();
			firstPcSet();
			return;
		}
		DUNGEON_NEW_MUSIC = Sd.DungeonNewMusic;
		fill(DUNGEON_NEW_MUSIC, "");
		for(int i = 0; i < PC.length; i++){
			restore(PC[i], i, "");
			PC[i].setValue("hpMax0", Sd.HpMax[i]);
			nextUpExpSet(i);
			PC[i].check();
		}
		for(int i = 0; i < PARTY.length; i++) restore(PARTY[i], i, "P");
		for(ItemModel item : ITEM) item.setValue("stock", Sd.Stock[item.ITEM_NUM]);
	}

	/** モデルの private フィールドに SaveData の同じ名前(パーティーは名前+P を優先)の n 番目を入れる */
	private void restore(Object model, int n, String suffix){
		for(Field f : model.getClass().getDeclaredFields()){
			for(String name : new String[]{f.getName() + suffix, f.getName()}){
				try{
					Field s = SaveData.class.getField(name);
					if(!s.getType().isArray() || !s.getType().getComponentType().equals(f.getType())) continue;
					f.setAccessible(true);
					f.set(model, copyOf(Array.get(s.get(Sd), n)));
					break;
				}catch(Exception e){}
			}
		}
	}

	private Object copyOf(Object v){
		if(v == null || !v.getClass().isArray()) return v;
		Object a = Array.newInstance(v.getClass().getComponentType(), Array.getLength(v));
		for(int i = 0; i < Array.getLength(v); i++) Array.set(a, i, copyOf(Array.get(v, i)));
		return a;
	}

	/** 次のレベルに必要な経験値(PcModel.create と同じ式) */
	private void nextUpExpSet(int pc){
		String exp = replaceStr(CLASS_NECESSARY_EXP[PC[pc].getValue("pcClass")], "([^n])[Dd]", "$1");
		PC[pc].setValueLong("nextUpExp", (long)strCalculation(substitutionPcGm(exp, "pc", pc)));
	}

	/** 最初の画面に戻る */
	public void reset(){
		SOUND.bgmStop();
		DebugCommand = false;
		SPELL_EF.setValueBoolean("spellMode", false);
		Mode = "";
		try{
			SwingUtilities.invokeAndWait(() -> {
				FRAME.TXT.setVisible(false);
				FRAME.reset();
				FRAME.MP.reset();
				TOWN.reset();
				BATTLE.reset();
				DUNGEON.reset();
				EH.reset();
				load();
				title();
			});
		}catch(Exception e){
			e.printStackTrace();
		}
	}
}
