/*
 * Runs the whole game: it reads the scenario, settings and message text files into public fields,
 * builds the mode objects and the Swing frame, creates the character, party and monster models,
 * restores the save, and shows the title. Scenario and save lines of the form NAME[i][j] = value
 * are written into fields by reflection through put, and item and monster records are passed to
 * model constructors by parameter name. Formulas in the scenario have their pc., monster., item.,
 * Title[] and Flag[] references replaced by values and are then evaluated by the Calc parser.
 * start must run in order: config, scenario and messages first, then modes, frame and models, then
 * load, since later steps read what earlier ones set.
 */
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

	/*=== シナリオデータ(data/scenario.txt から読む) =============================*/
	public String[] ABILITY;
	public String[] ABILITY_ABBR;
	public String[] ABILITY_CHANGE_PROB;
	public ArrayList<Integer> ABILITY_DISPLAY;
	public String[] ABILITY_DOWN_PROB;
	public int ABILITY_FIX;
	public String[] ABILITY_INDIVIDUAL;
	public boolean[] ABILITY_INDIVIDUAL_SEX;
	public int ABILITY_MAX;
	public boolean[] ABILITY_NOT_DISPLAY;
	public boolean[] ABILITY_NO_BONUS;
	public boolean ABILITY_PARENTHESIS;
	public int[][] ABILITY_SEX;
	public boolean ACTION_IS_NOT_STOPED;
	public String[] ALIGNMENT;
	public String[] ALIGNMENT_ABBR;
	public String ALIGNMENT_PROB;
	public String ASLEEP;
	public int[] ATTACK_RANGE;
	public String BATTLE_ATTACK_EFFECT;
	public String BATTLE_DEFENSE_EFFECT;
	public boolean BONUS_CANNOT_ROLL_AGAIN;
	public int BONUS_DICE;
	public int BONUS_DICE_NUM;
	public int BONUS_DICE_PLUS;
	public boolean BONUS_PLUS;
	public String BOX_DISARM;
	public String BOX_INSPECT;
	public String BOX_MUSIC;
	public boolean BOX_NOT;
	public boolean BOX_NOT_ALL_MONSTERS_RUN;
	public String BREATH_DMG;
	public String BREATH_RESIST_PROB;
	public String CALL_PROB;
	public boolean CANNOT_USE_CURSED_ITEM;
	public boolean CAN_ADD_ALIGNMENT_DIFFERENT;
	public boolean CARRY_INDICATED_BY_STORE;
	public String CASTLE_EVENT;
	public int[][] CLASS_ABI;
	public String[] CLASS_AC;
	public boolean[][] CLASS_ALI;
	public int[] CLASS_ATTACK_ADD;
	public String[] CLASS_ATTACK_NUM;
	public boolean CLASS_CHANGE;
	public String[] CLASS_CHANGE_ABI;
	public String CLASS_CHANGE_ADD_AGE;
	public String CLASS_CHANGE_HP;
	public String CLASS_CHANGE_LV;
	public String[] CLASS_COMMENT;
	public String[] CLASS_CONDITION;
	public String[] CLASS_DISPELL_KIND;
	public int[] CLASS_DISPELL_LV;
	public String[] CLASS_DMG1;
	public String[] CLASS_DMG2;
	public String[] CLASS_DMG3;
	public String[] CLASS_HIT;
	public String[] CLASS_HP_ADD;
	public int[] CLASS_ITEM;
	public int[][][] CLASS_LEARNED_SPELL;
	public String[] CLASS_NECESSARY_EXP;
	public boolean[][] CLASS_SEX;
	public int[] CLASS_THIEF;
	public boolean CORRECTED_ABILITY_IS_NOT_INDICATED;
	public String CORRECTION_DMG;
	public String CURE_AFRAID_PROB;
	public String CURE_ASLEEP_DMG;
	public String CURE_ASLEEP_TURN;
	public String CURE_SILENCE;
	public boolean CURSED_NOT_CRITICAL;
	public boolean DEBUG;
	public String DECIDED_PROB;
	/**
	 * Filled in start from data/message.txt; a key that appears twice keeps its last value, and
	 * lookups of absent keys give null.
	 */
	public HashMap<String,String> DEFAULT_MESAGE = new HashMap<String,String>();
	public int DISPELL_EXP;
	public String DISPELL_PROB;
	public String DMG_PLUS;
	public String[] DUNGEON_CONDITION;
	public int DUNGEON_MAX;
	/**
	 * Replaced in start, clearSaveData and load by the current SaveData's DungeonNewMusic array,
	 * so writes go straight into save data; scenarioRead skips it when filling nulls.
	 */
	public String[][] DUNGEON_NEW_MUSIC = new String[10][16];
	public boolean EFFECT_TIME_IS_INDICATED;
	public String[] FIND_DOOR_PROB;
	public boolean FIRST_CHOICE_FRIENDSHIP;
	public int FRONT_RANK_NUM;
	public String GAME_TITLE;
	public String[][] GENERAL_CORRECTION;
	public String GP;
	public boolean HEALING_MESSAGE_NOT_DISPLAYED;
	public boolean HELP_COMMENT;
	public boolean HIDE_ON;
	public String HIDE_PROB;
	public String HIDING_KEEP_PROB;
	public String HIT_DECISION;
	public String HIT_MODIFY;
	public boolean IDENTIFY_NOT_CURSED;
	public int[] INN_ABI_DEC_RATE;
	public String[] INN_CHARGE;
	public int[] INN_DAYS;
	public String[] INN_HEALING;
	public String[] INN_MP_HEALING;
	public boolean ITEM_CATALOG;
	public String ITEM_COMPLETE;
	public boolean ITEM_DECIDED;
	public String[] ITEM_DROP;
	public String ITEM_IDENTIFY;
	public boolean ITEM_IS_GOT_IN_TURN;
	public boolean ITEM_NOT_NAME_UNDECIDED;
	public String ITEM_SELL;
	public String ITEM_SELL_UNDECIDED;
	public String ITEM_UNCURSE;
	public boolean LEAST_ONE_LEARNS_SPELL;
	public String LEVEL_UP;
	public boolean MONSTER_CATALOG;
	public String MONSTER_HIT_MODIFY;
	public boolean MONSTER_NOT_NAME_UNDECIDED;
	public String MONSTER_RUN_PROB;
	public String MONSTER_SUPPORT_SPELL;
	public String[][] MPMAX_UP;
	public String NON_MOVE_AC;
	public double NON_MOVE_DMG;
	public Pattern NO_BEGIN;
	public String PARRY_AC;
	public String PARRY_RESIST;
	public int PARTY_MEMBER_MAX;
	public String[] PC_CLASS;
	public String[] PC_CLASS_ABBR;
	public String PC_CREATE_AGE;
	public String PC_CREATE_GOLD;
	public String PC_CREATE_ITEM;
	public String PICK_DOOR_PROB;
	public String PREEMPTIVE_PROB_MONSTER;
	public String PREEMPTIVE_PROB_PC;
	public String[] RACE;
	public String[] RACE_ABBR;
	public int[][] RACE_ABI;
	public int[] RACE_AC;
	public String[] RACE_BREATH;
	public byte[] RACE_BREATH_ATTRIBUTE;
	public String[] RACE_BREATH_NUM;
	public String[] RACE_COMMENT;
	public String[] RACE_CONDITION;
	public String[] RACE_HEALING;
	public int[] RACE_ITEM;
	public int[] RACE_LIFETIME;
	public String[] RACE_RESIST;
	public String[] RACE_SPELL_CANCEL;
	public String READ_KEYWORD;
	public int REGISTRATION_MONSTER_CATALOG;
	public boolean REG_TM_FLAG;
	public String RESUSCITATE_PROB;
	public String RUN_PROB;
	public boolean SAVE_BATTLE_END;
	public boolean SAVE_SUB_QUIT;
	public String[] SEX;
	public String[] SEX_ABBR;
	public int[] SHOP_KIND_LIST;
	public String SPECIAL_ATTACK_PROB_ASLEEP;
	public String SPECIAL_ATTACK_PROB_CRIT;
	public String SPECIAL_ATTACK_PROB_DRAIN;
	public String SPECIAL_ATTACK_PROB_KO;
	public String SPECIAL_ATTACK_PROB_PARALYSIS;
	public String SPECIAL_ATTACK_PROB_POISON;
	public String SPECIAL_ATTACK_PROB_STONE;
	/**
	 * The six SPELL tables are rebuilt by scenarioRead to SPELL_KIND + 1 kinds by SPELL_LVMAX
	 * levels by 6 entries, so their initial 3x7x6 shape only lasts until the scenario is read.
	 */
	public String[][][] SPELL;
	public boolean SPELL_ACQUIRED_INT_TURN;
	public String SPELL_AT;
	public boolean SPELL_CAN_BE_USED;
	public String[][][] SPELL_COMMENT;
	public int[][][] SPELL_CONSUMPTION_MP;
	public String[][][] SPELL_EFFECT;
	public boolean SPELL_EFFECT_CONTINUE;
	public boolean[] SPELL_EFFECT_INDICATED;
	public boolean[][][] SPELL_EVEN_SILENCE = new boolean[3][7][6];
	public String[] SPELL_HEAL2;
	public int SPELL_KIND;
	public String[] SPELL_KIND_NAME;
	public String[] SPELL_LEARNED_PROB;
	public String SPELL_LEARNED_PROB_DEC;
	public int SPELL_LVMAX;
	public byte SPELL_MPMAX;
	public boolean[][][] SPELL_NOT_LEARNED = new boolean[3][7][6];
	public double SPELL_RESIST;
	public String SPELL_SUPPORT;
	public double SPELL_WEAK;
	public boolean STATUS_COLOR;
	public int[] StatusColor;
	public String TEMPLE_ADD_AGE;
	public String TEMPLE_ASH;
	public String TEMPLE_DEAD;
	public boolean TEMPLE_NOT_AGGRAVATED;
	public String TEMPLE_PARALYZE;
	public String TEMPLE_STONE;
	public String TM;
	public boolean TM_FLAG;
	public String TRAINING_MUSIC;
	public String[] TRAP_EFFECT;
	public String[] TRAP_NAME;
	public String TRAP_PROB;
	public String TURN_ORDER;
	public boolean VIEW_NOT_SOLD_OUT;
	/**
	 * 36 slots each; the models are created in start after the frame, and PC.length caps the
	 * roster in addTransmigrationCharacter.
	 */
	public PcModel[] PC = new PcModel[36];
	public PartyModel[] PARTY = new PartyModel[36];
	public MonsterModel[] MONSTER = new MonsterModel[36];
	/**
	 * Start empty and are replaced by records() from data/item.txt and data/monster.txt.
	 */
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
	/**
	 * Save lines end with the platform separator; every reader here splits on \r?\n, so either
	 * ending reads back.
	 */
	public String BR = System.getProperty("line.separator");
	public String VERSION;
	public String DIR_PATH = "./";
	public String ConfigDir = "./";
	public String ChrDir = "./";
	public String ErrorDir = "./";
	public String FONT_NAME;
	public boolean Bgm = true;
	public boolean Se = true;
	public boolean Alias = true;
	public boolean TextAlias = true;
	public boolean Render = true;
	/**
	 * A config value of "none" is stored as the empty string.
	 */
	public String Cg = "normal";
	public int Size = 600;
	public boolean Maximize = false;
	public boolean Gamepad = false;
	public boolean MouseOperation = true;
	public boolean MouseOnColor = true;
	public boolean MouseRuledLine = false;
	public boolean KeyTest = false;

	/** 初期キャラクター name<>sex<>race<>class<>alignment<>abilities<>age */
	public String[] FIRST_PC;
	/** 耐性の表示名(16進の番号順) */
	public String[] RESIST_NAME;
	/** モンスター種別の表示名(16進の番号順) */
	public String[] MONSTER_KIND;

	/*=== 内部状態 =========================================*/
	private String Mode = "", SaveFile = "";
	/**
	 * 0 for wireFrame, 1 for graphic, 2 for any other config value.
	 */
	private int DungeonImg = 0;
	/**
	 * True only while save() is building and writing the file.
	 */
	private boolean SaveNow = false, DebugCommand = false;
	/**
	 * Lines after the TextMemory key in config.ini, handed to the frame last-to-first in start.
	 */
	private ArrayList<String> TextMemory = new ArrayList<String>();
	/**
	 * An identifier followed by any number of bracketed integers; for "CLASS_ABI[2][0]" group 1 is
	 * CLASS_ABI and group 2 is "[2][0]".
	 */
	private static final Pattern REF = Pattern.compile("([A-Za-z_][A-Za-z0-9_]*)((?:\\[-?[0-9]+\\])*)");

	/***== 起動 ==============================================================*/
	public static void main(String[] args) throws Exception{
		// start blocks until the title screen has been shown on the event thread.
		GameMode gm = new GameMode();
		gm.start();
	}

	/**
	 * 起動処理：パス、設定、シナリオ、各モード、フレーム、モデルの順に作る
	 */
	public void start() throws Exception{
		// game.dir locates data/; game.home defaults to it and holds config/, error/, chr/ and
		// save/save.txt.
		DIR_PATH = System.getProperty("game.dir", "./");
		String home = System.getProperty("game.home", DIR_PATH);
		ConfigDir = home + "config/";
		ErrorDir = home + "error/";
		ChrDir = home + "chr/";
		SaveFile = home + "save/save.txt";
		// The error directory must exist before the stream opens; from here on every System.err
		// report, including parse errors from scenarioRead and load, goes to error/error.txt with
		// autoflush.
		new File(ErrorDir).mkdirs();
		System.setErr(new PrintStream(new FileOutputStream(ErrorDir + "error.txt"), true, "UTF-8"));

		// Settings such as Size, Bgm and Gamepad must be known before the sound player, joystick
		// and frame below are built.
		configRead();
		scenarioRead(DIR_PATH + "data/scenario.txt");
		for(String line : textFileRead(DIR_PATH + "data/message.txt").split("\r?\n")){
			String[] kv = keyValue(line);
			if(kv != null) DEFAULT_MESAGE.put(kv[0], kv[1]);
		}
		// Points the shared field at the save data's array and turns its null strings into "".
		DUNGEON_NEW_MUSIC = Sd.DungeonNewMusic;
		fill(DUNGEON_NEW_MUSIC, "");
		// load compares the save file's keyword with this one to decide whether the save belongs
		// to this scenario.
		Sd.setReadKeyword(READ_KEYWORD);

		SOUND = new SoundPlayer(this, Bgm, Se);
		EH = new EventHandler(this, keyConfigRead());
		TOWN = new TownMode(this);
		String[] location = {"castleTown", "tavern", "inn", "shop", "temple", "castle", "edgeOfTown"};
		String[] locationName = {"CASTLE_TOWN", "TAVERN", "INN", "SHOP", "TEMPLE", "CASTLE", "EDGE_OF_TOWN"};
		// location and locationName are parallel: entry i of one names the same place as entry i
		// of the other.
		for(int i = 0; i < location.length; i++) TOWN.setLocationName(location[i], DEFAULT_MESAGE.get(locationName[i]));
		BATTLE = new BattleMode(this);
		DUNGEON = new DungeonMode(this);
		SPELL_EF = new SpellEffect(this);
		Dd = new DungeonData(this);
		JOYSTICK = new Joystick(this, Gamepad);

		// The frame is built on the event dispatch thread and invokeAndWait holds start until it
		// exists, so FRAME is set before the models below use it.
		SwingUtilities.invokeAndWait(() -> {
			FRAME = new GameFrame(this, GAME_TITLE, Size, Size, Alias, TextAlias, Render);
			FRAME.addKeyListener(EH);
			FRAME.addFocusListener(EH);
			for(int i = TextMemory.size() - 1; i >= 0; i--) FRAME.setTextMemory(TextMemory.get(i));
			FRAME.MP.changeFontSize();
			FRAME.setFontTextField(FRAME.getValue("sizeNow"));
			FRAME.requestFocusInWindow();
		});

		// Items must exist before load, because clearSaveData and load set each item's stock.
		ITEM = records(DIR_PATH + "data/item.txt", ItemModel.class, new ItemModel[0]);
		MONSTER_DATA = records(DIR_PATH + "data/monster.txt", MonsterDataModel.class, new MonsterDataModel[0]);
		// The models must exist before load, which clears and restores into them.
		for(int i = 0; i < PC.length; i++) PC[i] = new PcModel(this, i);
		for(int i = 0; i < PARTY.length; i++) PARTY[i] = new PartyModel(this, i);
		for(int i = 0; i < MONSTER.length; i++) MONSTER[i] = new MonsterModel(this, i);
		load();

		// Input handling starts only after the save is restored, then the title is drawn on the
		// event thread.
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
		// The selection list below has MAP_ON at index 0 and MAP_OFF at index 1, which
		// selectAction turns into Sd.MapView.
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
		// command is comma separated; only c[0] and c[1] are read, and only the "title" menu is
		// handled here.
		String[] c = command.split(",");
		int sel = Integer.parseInt(c[1]);
		if(c[0].equals("title")){
			if(sel < 0){
				title();
				return;
			}
			// Choice 0 turns the map view on, choice 1 turns it off.
			Sd.MapView = (sel == 0);
			// With no party in town p is -1; it is still stored as the active party, and statusSet
			// is skipped.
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
		// Once the TextMemory key is seen, every later non-empty line is kept as text and is not
		// parsed as a setting; unknown keys are ignored.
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
				// Any value other than "quality" turns Render off.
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
		// Only values are kept, in file order; the key names are ignored, so the order of lines in
		// key.ini decides which action each value binds to.
		ArrayList<String> list = new ArrayList<String>();
		for(String line : textFileRead(ConfigDir + "key.ini").split("\r?\n")){
			String[] kv = keyValue(line);
			if(kv != null) list.add(kv[1]);
		}
		return list.toArray(new String[0]);
	}

	/** "Key = value" の行を分ける。コメントと空行は null */
	private String[] keyValue(String line){
		// The added space lets a line like "Key =" still contain " = ", giving the value "". The
		// split is at the first " = ", so a value may itself contain " = ".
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
		// Each line's name must be a public field of GameMode; unknown names and unparsable values
		// throw, are logged to the error file, and reading goes on.
		for(String line : textFileRead(path).split("\r?\n")){
			String[] kv = keyValue(line);
			if(kv == null) continue;
			Matcher m = REF.matcher(kv[0]);
			if(!m.matches()) continue;
			try{
				Field f = GameMode.class.getField(m.group(1));
				String[] idx = indices(m.group(2));
				// put returns either a parsed scalar or the same array grown as needed, so indexed
				// lines fill an array cell by cell.
				f.set(this, put(f.getType(), f.get(this), idx, 0, kv[1]));
			}catch(Exception e){
				System.err.println(path + ": " + line + " : " + e);
			}
		}
		// This runs after all lines are read, so SPELL_KIND and SPELL_LVMAX may appear anywhere in
		// the file. With SPELL_KIND = 2 and SPELL_LVMAX = 7 every table becomes 3x7x6; entries
		// beyond that shape are dropped and missing ones keep the default null, false or 0.
		for(String name : new String[]{"SPELL", "SPELL_COMMENT", "SPELL_EFFECT", "SPELL_CONSUMPTION_MP", "SPELL_EVEN_SILENCE", "SPELL_NOT_LEARNED"}){
			try{
				Field f = GameMode.class.getField(name);
				// Three getComponentType calls reach the element type, String, int or boolean.
				Object shaped = Array.newInstance(f.getType().getComponentType().getComponentType().getComponentType(), SPELL_KIND + 1, SPELL_LVMAX, 6);
				copy(f.get(this), shaped);
				f.set(this, shaped);
			}catch(Exception e){
				System.err.println(name + " : " + e);
			}
		}
		// Missing general corrections become "0" so they evaluate as numbers; the loop after this
		// turns the null strings of every other String array field into "".
		fill(GENERAL_CORRECTION, "0");
		for(Field f : GameMode.class.getFields()){
			try{
				if(f.getType().isArray() && !f.getName().equals("DUNGEON_NEW_MUSIC")) fill(f.get(this), "");
			}catch(Exception e){}
		}
	}

	/** "[1][2]" を {"1","2"} に */
	private String[] indices(String brackets){
		// "[1][2]" loses its outer brackets to give "1][2", which splits on "][" into {"1","2"}.
		return brackets.equals("") ? new String[0] : brackets.substring(1, brackets.length() - 1).split("\\]\\[");
	}

	/** 配列 array の idx[d..] の位置に値を置いた配列(足りなければ伸ばす)を返す */
	private Object put(Class<?> type, Object array, String[] idx, int d, String value){
		// d is the depth reached in idx; a non-array type ends the recursion with a parsed scalar.
		if(!type.isArray()){
			return parse(type, value);
		}
		Class<?> c = type.getComponentType();
		if(d == idx.length){
			// With all indexes used, the value becomes a whole one-dimension array: primitive
			// elements split on | or comma, other elements only on |, so strings may contain
			// commas.
			String[] v = value.split(c.isPrimitive() ? "\\s*[|,]\\s*" : "\\s*\\|\\s*", -1);
			// An empty value gives a zero-length array, not one empty element.
			if(value.equals("")) v = new String[0];
			Object a = Array.newInstance(c, v.length);
			for(int i = 0; i < v.length; i++) Array.set(a, i, parse(c, v[i]));
			return a;
		}
		// If the index is past the end, the array is copied into a longer one; with length 2 and
		// index 5 the new length is 6 and slots 2 to 4 hold null or 0.
		int i = Integer.parseInt(idx[d]);
		if(array == null) array = Array.newInstance(c, 0);
		if(Array.getLength(array) <= i){
			Object a = Array.newInstance(c, i + 1);
			System.arraycopy(array, 0, a, 0, Array.getLength(array));
			array = a;
		}
		// The existing element is passed down, so CLASS_ABI[0] and CLASS_ABI[1] on separate lines
		// fill rows of the same array.
		Array.set(array, i, put(c, Array.get(array, i), idx, d + 1, value));
		return array;
	}

	/**
	 * NumberFormatException from bad numbers propagates to the caller, which logs the line.
	 */
	private Object parse(Class<?> type, String v){
		if(type == int.class) return Integer.parseInt(v);
		if(type == long.class) return Long.parseLong(v);
		if(type == byte.class) return Byte.parseByte(v);
		if(type == double.class) return Double.parseDouble(v);
		// Only "true" and "1" give true; anything else, including "", gives false.
		if(type == boolean.class) return v.equals("true") || v.equals("1");
		if(type == Pattern.class) return Pattern.compile(v);
		// An ArrayList field becomes a list of Integers from a comma-separated value.
		if(type == ArrayList.class){
			ArrayList<Integer> list = new ArrayList<Integer>();
			for(String s : v.split(",")) list.add(Integer.parseInt(s.trim()));
			return list;
		}
		return v;
	}

	/** 同じ形の多次元配列に値を写す */
	private void copy(Object from, Object to){
		// Copies index by index up to the shorter length at each level, descending into arrays so
		// the target keeps its own dimensions; other elements are set directly.
		if(from == null) return;
		for(int i = 0, n = Math.min(Array.getLength(from), Array.getLength(to)); i < n; i++){
			Object v = Array.get(from, i);
			if(v != null && v.getClass().isArray()) copy(v, Array.get(to, i));
			else Array.set(to, i, v);
		}
	}

	/** String配列(多次元も)の null を埋める */
	private void fill(Object array, String value){
		// Only object arrays are walked; primitive arrays are left alone.
		if(array == null || !array.getClass().isArray() || array.getClass().getComponentType().isPrimitive()) return;
		for(int i = 0, n = Array.getLength(array); i < n; i++){
			Object v = Array.get(array, i);
			// Only nulls inside a String[] are replaced; a null row of a deeper String array is
			// passed to fill as null and stays null.
			if(v == null && array instanceof String[]) Array.set(array, i, value);
			else fill(v, value);
		}
	}

	/**
	 * "[n]" で始まり "引数名 = 値" が続くレコードから、コンストラクタの引数名でモデルを作る
	 */
	@SuppressWarnings("unchecked")
	private <T> T[] records(String path, Class<T> type, T[] empty){
		// Records are numbered by their position in the file; the number in the [n] header is not
		// used, and lines before the first header are dropped.
		ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
		for(String line : textFileRead(path).split("\r?\n")){
			if(line.matches("\\[[0-9]+\\]\\s*")){
				list.add(new HashMap<String, String>());
				// "cnt" holds the 0-based record position for a constructor parameter named cnt.
				list.get(list.size() - 1).put("cnt", String.valueOf(list.size() - 1));
				continue;
			}
			String[] kv = keyValue(line);
			if(kv != null && list.size() > 0) list.get(list.size() - 1).put(kv[0], kv[1]);
		}
		T[] result = (T[])Array.newInstance(type, list.size());
		// The first declared constructor is used; its parameter names must match the keys in the
		// file for values to arrive.
		Constructor<?> con = type.getDeclaredConstructors()[0];
		for(int i = 0; i < result.length; i++){
			Parameter[] p = con.getParameters();
			Object[] args = new Object[p.length];
			for(int j = 0; j < p.length; j++){
				// An absent key gives "": numeric parameters then get 0, booleans false and
				// strings "".
				String v = list.get(i).getOrDefault(p[j].getName(), "");
				Class<?> c = p[j].getType();
				// A GameMode parameter receives this object instead of a file value.
				if(c == GameMode.class) args[j] = this;
				else args[j] = (c.isPrimitive() && !c.equals(boolean.class) && v.equals("")) ? parse(c, "0") : parse(c, v);
			}
			try{
				result[i] = (T)con.newInstance(args);
			}catch(Exception e){
				// A failing record stops startup, with the file path and record index in the
				// message.
				throw new IllegalStateException(path + " [" + i + "]", e);
			}
		}
		return result;
	}

	/*=== 文字列・数値の道具 ================================================*/
	public String replaceStr(String src, String regex, String replacement){
		// regex and replacement use regular expression syntax, so $1 in the replacement refers to
		// a group.
		return src.replaceAll(regex, replacement);
	}

	public String replaceFirstStr(String src, String regex, String replacement){
		return src.replaceFirst(regex, replacement);
	}

	/** count 個の faces 面ダイスの合計 */
	public int dice(int count, int faces){
		// Each die adds 1 to faces; a count of 0 or less, or faces of 0 or less, gives 0. dice(2,
		// 6) gives 2 to 12.
		int sum = 0;
		for(int i = 0; i < count && faces > 0; i++) sum += (int)(Math.random() * faces) + 1;
		return sum;
	}

	/** 空白で右詰め */
	public String digitMatch(int value, int width){
		// A width below 1 is treated as 1; digitMatch(7, 3) gives "  7".
		return String.format("%" + Math.max(width, 1) + "d", value);
	}

	/** 0で右詰め */
	public String digitMatchZero(int value, int width){
		// digitMatchZero(7, 3) gives "007".
		return String.format("%0" + Math.max(width, 1) + "d", value);
	}

	/** 半角カナを全角カナに */
	public String h_kanaToZ_kana(String s){
		// Only runs of half-width katakana are changed; NFKC also joins a following half-width
		// voiced mark into one full-width character, and quoteReplacement keeps $ and \ literal.
		Matcher m = Pattern.compile("[\uFF61-\uFF9F]+").matcher(s);
		StringBuffer sb = new StringBuffer();
		while(m.find()) m.appendReplacement(sb, Matcher.quoteReplacement(Normalizer.normalize(m.group(), Normalizer.Form.NFKC)));
		m.appendTail(sb);
		return sb.toString();
	}

	public static String numberFormat(long n){
		// 1234567 gives "1,234,567".
		return new DecimalFormat("#,##0").format(n);
	}

	/** "1-3,7" を "1,2,3,7" に */
	public String getCmNum(String list){
		// Each comma part is either a range "a-b" expanded in steps of 1 or kept as written; a
		// range with a greater than b adds nothing. "1-3,7" builds ",1,2,3,7" and the leading
		// comma is cut.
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
		// The digit is read as hexadecimal, "a" giving 10; a number past the end of the table
		// gives "".
		int i = Integer.parseInt(hexDigit, 16);
		return i < RESIST_NAME.length ? RESIST_NAME[i] : "";
	}

	public String getMonsterKind(String hexDigit){
		int i = Integer.parseInt(hexDigit, 16);
		return i < MONSTER_KIND.length ? MONSTER_KIND[i] : "";
	}

	public String getMemoryInfo(){
		Runtime r = Runtime.getRuntime();
		// Sizes are whole megabytes, truncated.
		long mb = 1024 * 1024;
		return "total " + r.totalMemory() / mb + "MB, free " + r.freeMemory() / mb + "MB, used "
			+ (r.totalMemory() - r.freeMemory()) / mb + "MB, max " + r.maxMemory() / mb + "MB";
	}

	/*=== 値の出し入れ ======================================================*/
	public int getValue(String key){
		// Unknown keys give 0, "" or false in these getters and are ignored by the setters.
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
		// Unknown keys or indexes outside the array give false, and the setter below ignores them.
		boolean[] flag = flagArray(key);
		return flag != null && index >= 0 && index < flag.length && flag[index];
	}

	public void setValueBoolean(String key, int index, boolean value){
		boolean[] flag = flagArray(key);
		if(flag != null && index >= 0 && index < flag.length) flag[index] = value;
	}

	private boolean[] flagArray(String key){
		// The returned arrays belong to the current SaveData, so writes through them are saved.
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
		// The current party wins when it is in town (dungeonNumber -1); otherwise the
		// lowest-numbered party in town.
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

	/**
	 * PcNum maps roster positions to PC slots; the first PcMax entries are the registered
	 * characters, the rest are free slots.
	 */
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
		// The character leaves its party before its model is cleared.
		int party = PC[pc].getValue("party");
		if(party > -1) PARTY[party].deleteMember(pc);
		PC[pc].clear();
		// Entries after its position shift left by one and its slot moves to the end; with PcNum
		// {4, 7, 2, ...} deleting 7 gives {4, 2, ..., 7}.
		for(int i = getPcNumForPc(pc); i < getPcNumLength() - 1; i++) setPcNum(i, getPcNum(i + 1));
		setPcNum(getPcNumLength() - 1, pc);
		setPcMax(getPcMax() - 1);
	}

	/** 新しいゲーム：セーブデータと各モデルを初期状態に */
	public void clearSaveData(){
		// A fresh SaveData replaces the old one, so the shared music array is pointed at the new
		// one again.
		Sd = new SaveData();
		Sd.setReadKeyword(READ_KEYWORD);
		DUNGEON_NEW_MUSIC = Sd.DungeonNewMusic;
		fill(DUNGEON_NEW_MUSIC, "");
		// Roster position i starts out as PC slot i.
		for(int i = 0; i < Sd.PcNum.length; i++) Sd.PcNum[i] = (byte)i;
		Sd.ActiveParty = 0;
		for(PcModel pc : PC) pc.clear();
		for(PartyModel party : PARTY) party.startup();
		// Shop stock returns to each item's starting amount.
		for(ItemModel item : ITEM) item.setValue("stock", item.FIRST_STOCK);
	}

	/** シナリオの初期キャラクターを登録する */
	public void firstPcSet(){
		// Each entry is "name<>sex<>race<>class<>alignment<>abilities<>age" with at least
		// ABILITY.length comma-separated abilities.
		for(String s : FIRST_PC){
			String[] d = s.split("<>");
			String[] a = d[5].split(",");
			int[] abi = new int[ABILITY.length];
			for(int i = 0; i < abi.length; i++) abi[i] = Integer.parseInt(a[i].trim());
			// The next free slot is the PcNum entry just after the registered ones.
			int pc = getPcNum(getPcMax());
			PC[pc].create(d[0], Integer.parseInt(d[1]), Integer.parseInt(d[2]), Integer.parseInt(d[3]), Integer.parseInt(d[4]), abi, Integer.parseInt(d[6]));
			//訓練場で作ったキャラクターと同じ持ち物
			if(!PC_CREATE_ITEM.equals("")) TOWN.setItemCreatePC(pc);
			PC[pc].check();
			setPcMax(getPcMax() + 1);
		}
	}

	/*=== 計算式 ============================================================*/
	/**
	 * 参照を置き換え済みの式を計算する(数、+ - * /、括弧、ダイス aDb、比較と && || は1か0)
	 */
	public double strCalculation(String formula){
		// Title[x] asks the active party's checkTitle and TitleIn[x] its checkTitle2; with no
		// active party both give 0.
		int p = getActiveParty();
		Matcher m = Pattern.compile("(TitleIn|Title)\\[([^\\]]*)\\]").matcher(formula);
		StringBuffer sb = new StringBuffer();
		while(m.find()){
			boolean has = p > -1 && (m.group(1).equals("Title") ? PARTY[p].checkTitle(m.group(2)) : PARTY[p].checkTitle2(m.group(2)));
			m.appendReplacement(sb, has ? "1" : "0");
		}
		m.appendTail(sb);
		// Flag[n] becomes 1 or 0 from the game flags; numbers outside the flag array give 0.
		m = Pattern.compile("Flag\\[([0-9]+)\\]").matcher(sb.toString());
		sb = new StringBuffer();
		while(m.find()) m.appendReplacement(sb, getValueBoolean("gameFlag", Integer.parseInt(m.group(1))) ? "1" : "0");
		m.appendTail(sb);
		// Whitespace is removed, so "2 D 6 >= 7" is read as "2D6>=7".
		return new Calc(sb.toString().replaceAll("\\s", "")).value();
	}

	/** 再帰下降で式を読む */
	private class Calc{
		/**
		 * S is the expression without spaces and P the read position; each method reads one
		 * precedence level and leaves P after what it used.
		 */
		private final String S;
		private int P = 0;

		Calc(String s){
			S = s;
		}

		double value(){
			// An empty expression is 0, and NaN or infinite results become 0. Text left after the
			// first full expression is ignored.
			if(S.equals("")) return 0;
			double v = or();
			return Double.isNaN(v) || Double.isInfinite(v) ? 0 : v;
		}

		private boolean eat(String op){
			// Matches op at P and moves past it only on a match.
			if(S.startsWith(op, P)){
				P += op.length();
				return true;
			}
			return false;
		}

		private double or(){
			// Both sides of || and && are always evaluated, so dice on either side are rolled; a
			// result is 1 or 0 once an operator appears.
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
			// Longer operators are tried first so "<=" is not read as "<" then "="; a single "="
			// means equality. Only one comparison is read per level, so in "1<2<3" the "<3" is
			// left unread.
			for(String op : new String[]{"<=", ">=", "==", "!=", "<", ">", "="}){
				if(eat(op)){
					double w = add();
					boolean r = op.equals("<=") ? v <= w : op.equals(">=") ? v >= w : op.equals("<") ? v < w
						: op.equals(">") ? v > w : op.equals("!=") ? v != w : v == w;
					// 1 for true, 0 for false.
					return r ? 1 : 0;
				}
			}
			return v;
		}

		private double add(){
			// + and - are left-associative: "5-2-1" gives 2.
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
					// Division or remainder by zero gives 0 rather than infinity or NaN.
					v = (w == 0) ? 0 : v / w;
				}else if(eat("%")){
					double w = dice();
					v = (w == 0) ? 0 : v % w;
				}else return v;
			}
		}

		private double dice(){
			// Dice bind tighter than * and /: "2D6*3" rolls 2d6 then multiplies. Both sides are
			// truncated to int, and a count must be written, since "D6" alone is read by unary as
			// a name worth 0.
			double v = unary();
			while(eat("D") || eat("d")) v = GameMode.this.dice((int)v, (int)unary());
			return v;
		}

		private double unary(){
			// A missing closing parenthesis is tolerated.
			if(eat("-")) return -unary();
			if(eat("+")) return unary();
			if(eat("(")){
				double v = or();
				eat(")");
				return v;
			}
			// A token is a number, with optional fraction and E exponent, or a name that may
			// include dots and brackets, so an unreplaced reference like "pc.hp[0]" is read whole.
			Matcher m = Pattern.compile("[0-9]+(\\.[0-9]+)?(E-?[0-9]+)?|[A-Za-z_][A-Za-z0-9_.\\[\\]]*").matcher(S).region(P, S.length());
			if(!m.lookingAt()){
				P = S.length();
				return 0;
			}
			P = m.end();
			// Names are worth 0; an unrecognised character sends P to the end so the rest of the
			// string is dropped.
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
		// The double result is truncated toward zero.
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
		// With a PC, pc. references and gm terms use that PC and monster. uses MONSTER[second];
		// without one, pc2. uses PC[second].
		if(pc > -1){
			s = substitutionPcGm(s, "pc", pc);
			if(second > -1) s = substitution(s, "monster", MONSTER[second]);
		}else if(second > -1){
			s = substitutionPcGm(s, "pc2", second);
		}
		if(item > -1){
			// Only item.price and item.lv are replaced, price first.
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
		// monster2. is replaced only when monster is -1.
		if(monster > -1) s = substitution(s, "monster", MONSTER[monster]);
		else if(second > -1) s = substitution(s, "monster2", MONSTER[second]);
		return (int)strCalculation(s);
	}

	public String substitutionPc(String formula, String prefix, int pc){
		return substitution(formula, prefix, PC[pc]);
	}

	/** substitutionPc に加えて prefix.gm[i](クラスの一般補正式)も値にする */
	public String substitutionPcGm(String formula, String prefix, int pc){
		// Each pc.gm[i] becomes the PC's i-th general correction formula, evaluated with the PC's
		// own values and wrapped in parentheses, before the remaining prefix. references are
		// replaced.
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
		// The lookbehind stops a match inside longer names such as "xpc.hp", and "pc" does not
		// match "pc2." because the dot must follow directly.
		Matcher m = Pattern.compile("(?<![A-Za-z0-9_.])" + prefix + "\\.([A-Za-z]\\w*)((?:\\[-?[0-9]+\\])*)").matcher(formula);
		StringBuffer sb = new StringBuffer();
		while(m.find()){
			String key = m.group(1);
			String[] d = indices(m.group(2));
			int[] i = new int[d.length];
			for(int j = 0; j < d.length; j++) i[j] = Integer.parseInt(d[j]);
			// Parentheses keep negative values intact: "pc.abi[2]*2" with ability 15 becomes
			// "(15)*2", and -3 becomes "(-3)".
			String v = "(" + refValue(model, key, i) + ")";
			m.appendReplacement(sb, v);
		}
		m.appendTail(sb);
		return sb.toString();
	}

	private String refValue(Object model, String key, int[] i){
		// The model is either a PcModel or a MonsterModel.
		PcModel pc = (model instanceof PcModel) ? (PcModel)model : null;
		MonsterModel mon = (model instanceof MonsterModel) ? (MonsterModel)model : null;
		HashMap<String, String> alias = new HashMap<String, String>();
		alias.put("lv", "level");
		alias.put("abi", "ability");
		alias.put("abi0", "ability0");
		alias.put("abi1", "ability1");
		// Short names lv, abi, abi0 and abi1 read the level and ability values.
		String k = alias.getOrDefault(key, key);
		if(pc != null){
			String[] indicator = {"Sex", "sex", "Race", "race", "Ali", "alignment", "Class", "pcClass"};
			for(int j = 0; j < indicator.length; j += 2){
				// Sex[i], Race[i], Ali[i] and Class[i] compare the PC's value with i and give 1 or
				// 0; a PC of race 2 gets 1 for Race[2] and 0 for Race[0].
				if(key.equals(indicator[j]) && i.length > 0) return pc.getValue(indicator[j + 1]) == i[0] ? "1" : "0";
			}
			// gold, exp and marks are long values, read with getValueLong.
			if(k.matches("gold|exp|marks")) return String.valueOf(pc.getValueLong(k));
			// The number of indexes picks the getter; indexes after the second are ignored.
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
		// Used where no PC model exists yet: race.abi becomes the race's base for this ability,
		// and pc.Race[i] and pc.Sex[i] become 1 for the given race and sex, else 0.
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
		// A blank condition is always met.
		if(condition.trim().equals("")) return true;
		String s = condition;
		int active = getActiveParty();
		if(party > -1){
			s = PARTY[party].ptReplace(s);
			// The active party is switched so Title[] and TitleIn[] refer to the party being
			// checked, then put back after evaluation.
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
		// Entries are separated by "<>" and each is "number,value".
		for(String one : spec.split("<>")){
			String[] f = one.trim().split(",");
			// Entries with fewer than two fields or a non-numeric flag number are skipped.
			if(f.length < 2 || !f[0].trim().matches("[0-9]+")) continue;
			int n = Integer.parseInt(f[0].trim());
			int v = Integer.parseInt(f[1].trim());
			// 2 toggles, 1 sets, and any other number clears; numbers outside the flag array are
			// ignored.
			setValueBoolean("gameFlag", n, v == 2 ? !getValueBoolean("gameFlag", n) : v == 1);
		}
	}

	/**
	 * "条件称号,与える称号<>..." で称号を与える。条件は空白=誰でも、titleNone=称号なし、[x]=x を含む
	 * 与える称号 titleNone=何もしない、titleDelete=称号を消す
	 */
	public void controlTitle(String spec, int pc){
		// Rules are tried in order and the first matching rule that gives a title ends the call.
		String title = PC[pc].getValueStr("title");
		for(String one : spec.split("<>")){
			String[] f = one.split(",", -1);
			if(f.length < 2) continue;
			String cond = f[0];
			// A condition matches when blank, when titleNone and the PC has no title, when "[x]"
			// and x occurs in the title, or when equal to the title; with title "Sage", "[ag]"
			// matches.
			boolean hit = cond.trim().equals("") || (cond.equals("titleNone") && title.equals(""))
				|| (cond.matches("\\[.*\\]") && title.indexOf(cond.substring(1, cond.length() - 1)) > -1) || cond.equals(title);
			// A matching rule that gives titleNone changes nothing and later rules are still
			// tried.
			if(!hit || f[1].equals("titleNone")) continue;
			PC[pc].setValueStr("title", f[1].equals("titleDelete") ? "" : f[1]);
			return;
		}
	}

	/** 図鑑の全アイテムが揃ったら itemListFull */
	public void checkItemListFull(){
		// Items marked NOT_DISPLAYED do not count; the flag is only ever set to true here.
		for(int i = 0; i < ITEM.length; i++){
			if(!ITEM[i].NOT_DISPLAYED && !getValueBoolean("itemFlag", i)) return;
		}
		Sd.ItemListFull = true;
	}

	public int itemNumCheck(int item){
		// Out-of-range numbers map to item 0; monsterNumCheck does the same for monster data.
		return (item < 0 || item >= ITEM.length) ? 0 : item;
	}

	public int monsterNumCheck(int monster){
		return (monster < 0 || monster >= MONSTER_DATA.length) ? 0 : monster;
	}

	/** 持ち物 slot のアイテムを装備する(同じ種類の装備は外し、呪われていれば2) */
	public void setPcEquip(int pc, int item, int slot){
		// Nothing changes if the PC cannot equip the item.
		if(!ITEM[item].equipCheck(PC[pc])) return;
		int old = PC[pc].kindEquipedItem(ITEM[item].TYPE);
		// Another slot holding an item of the same TYPE is unequipped; the chosen slot then gets 2
		// when curseCheck is true, otherwise 1.
		if(old > -1 && old != slot) PC[pc].setValue("equip", old, 0);
		PC[pc].setValue("equip", slot, ITEM[item].curseCheck(PC[pc]) ? 2 : 1);
	}

	/** 能力値・性別・性向・種族からなれるクラス */
	public boolean[] enableChangeClass(int[] abi, int sex, int alignment, int race){
		// A class is allowed when its sex and alignment tables accept the values, every ability
		// meets the class minimum, and its condition formula holds.
		boolean[] result = new boolean[PC_CLASS.length];
		for(int c = 0; c < result.length; c++){
			boolean ok = CLASS_SEX[c][sex] && CLASS_ALI[c][alignment];
			for(int a = 0; a < ABILITY.length; a++) ok &= abi[a] >= CLASS_ABI[c][a];
			// The given race, sex and alignment indexes become 1 first, then every other index of
			// the same kind becomes 0; for race 1, "pc.Race[1]||pc.Race[3]" becomes "1||0".
			String cond = replaceStr(replaceStr(CLASS_CONDITION[c], "pc\\.Race\\[" + race + "\\]", "1"), "pc\\.Race\\[[0-9]+\\]", "0");
			cond = replaceStr(replaceStr(cond, "pc\\.Sex\\[" + sex + "\\]", "1"), "pc\\.Sex\\[[0-9]+\\]", "0");
			cond = replaceStr(replaceStr(cond, "pc\\.Ali\\[" + alignment + "\\]", "1"), "pc\\.Ali\\[[0-9]+\\]", "0");
			// Party -1 leaves the active party as it is while the condition is evaluated.
			result[c] = ok && conditionCheck(cond, -1);
		}
		return result;
	}

	/**
	 * 転生ファイルのキャラクターを登録する
	 * @return 0=登録 1=登録できない 2=登録済み
	 */
	public int addTransmigrationCharacter(String data){
		// Fields split on "<*>", keeping empty ones: 0 keyword, 1 name, 2 race, 3 class, 4 sex, 5
		// alignment, 6 age, 7 abilities, 8 level, 9 gold, 10 title, 11 items.
		String[] d = data.split("<\\*>", -1);
		// Fewer than 12 fields or a full roster gives 1.
		if(d.length < 12 || getPcMax() >= PC.length) return 1;
		// A registered character with the same name gives 2.
		for(int i = 0; i < getPcMax(); i++){
			if(PC[getPcNum(i)].getName().equals(d[1])) return 2;
		}
		int pc = getPcNum(getPcMax());
		try{
			int[] abi = new int[ABILITY.length];
			// Race and class are given as "name<->abbreviation"; an unknown one gives index 0.
			int race = nameIndex(d[2], RACE, RACE_ABBR);
			for(int i = 0; i < abi.length; i++) abi[i] = RACE_ABI[race][i];
			// Abilities start from the race's base values; each "<+>" part is
			// "name<->abbreviation<->value" and overrides the ability whose name or abbreviation
			// matches.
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
			// Items are given only when the file's keyword equals this scenario's; numbers outside
			// the item list are skipped.
			if(d[0].equals(READ_KEYWORD)){
				for(String item : d[11].split("<->")){
					int n = Integer.parseInt(item);
					if(n >= 0 && n < ITEM.length) PC[pc].putItem(n, 1);
				}
			}
		}catch(RuntimeException e){
			// Any malformed field clears the half-built slot and gives 1 without changing the
			// roster count.
			PC[pc].clear();
			return 1;
		}
		// Next-level experience is computed from the new class and level before the character is
		// checked and counted.
		nextUpExpSet(pc);
		PC[pc].check();
		setPcMax(getPcMax() + 1);
		return 0;
	}

	/** "名前<->略称" の番号。どちらも合わなければ 0 */
	private int nameIndex(String nameAbbr, String[] names, String[] abbrs){
		// Matches on the name, or on the abbreviation when one is present; no match gives 0, the
		// first entry.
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

	/**
	 * Missing, unreadable or undecryptable files give "".
	 */
	public String fileCryptRead(String path){
		try{
			Cipher c = Cipher.getInstance("DES");
			c.init(Cipher.DECRYPT_MODE, getDesKey());
			return new String(c.doFinal(Files.readAllBytes(new File(path).toPath())), StandardCharsets.UTF_8);
		}catch(Exception e){
			return "";
		}
	}

	/**
	 * Parent directories are created; failures only print a stack trace to the error file.
	 */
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
		// A missing or unreadable file gives "", so every reader here treats it as empty; bytes
		// that are not valid UTF-8 become replacement characters.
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
			// Every declared SaveData field is written, private ones included; load finds fields
			// by name, so their order does not matter.
			for(Field f : SaveData.class.getDeclaredFields()){
				f.setAccessible(true);
				saveValue(sb, f.getName(), f.get(Sd));
			}
			// The file is written only after all fields are serialised, so a failure while
			// collecting writes nothing.
			textFileWrite(SaveFile, sb.toString());
		}catch(Exception e){
			e.printStackTrace();
		}
		SaveNow = false;
	}

	/** 配列は一番内側の行ごとに "名前[i][j] = 値,値" (booleanは 0と1の並び)、null は書かない */
	private void saveValue(StringBuilder sb, String name, Object v){
		// List fields are written as arrays, one "Name[i] = value" line per element.
		if(v instanceof ArrayList) v = ((ArrayList<?>)v).toArray(new String[0]);
		if(v == null) return;
		// A primitive array is one line: booleans as digits with no separator, {true, false, true}
		// giving "101", other values separated by commas.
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
		// Starting from a new game means fields missing from the file keep their fresh values.
		clearSaveData();
		// Clearing the keyword means a file without its keyword line counts as another scenario's
		// save.
		Sd.setReadKeyword("");
		for(String line : textFileRead(SaveFile).split("\r?\n")){
			String[] kv = keyValue(line);
			Matcher m = REF.matcher(kv == null ? "" : kv[0]);
			if(!m.matches()) continue;
			try{
				Field f = SaveData.class.getDeclaredField(m.group(1));
				f.setAccessible(true);
				String[] idx = indices(m.group(2));
				// Lines for a list field are appended to GarbageItem in file order.
				if(f.getType() == ArrayList.class){
					Sd.GarbageItem.add(kv[1]);
					continue;
				}
				String v = kv[1];
				Class<?> leaf = f.getType();
				while(leaf.isArray()) leaf = leaf.getComponentType();
				// A saved boolean row like "101" becomes "1,0,1" so put makes one element per
				// character, giving {true, false, true}.
				if(leaf == boolean.class) v = String.join(",", v.split(""));
				// Each saved row replaces the default row with exactly its saved length; higher
				// indexes grow the outer arrays.
				f.set(Sd, put(f.getType(), f.get(Sd), idx, 0, v));
			}catch(Exception e){
				System.err.println(SaveFile + ": " + line + " : " + e);
			}
		}
		// A keyword that does not match discards everything read and starts a new game with the
		// scenario's initial characters.
		if(!READ_KEYWORD.equals(Sd.getReadKeyword())){
			clearSaveData();
			firstPcSet();
			return;
		}
		DUNGEON_NEW_MUSIC = Sd.DungeonNewMusic;
		fill(DUNGEON_NEW_MUSIC, "");
		// Each PC gets its saved fields, then its base HP maximum and next-level experience are
		// set before check.
		for(int i = 0; i < PC.length; i++){
			restore(PC[i], i, "");
			PC[i].setValue("hpMax0", Sd.HpMax[i]);
			nextUpExpSet(i);
			PC[i].check();
		}
		for(int i = 0; i < PARTY.length; i++) restore(PARTY[i], i, "P");
		// Stock is indexed by each item's ITEM_NUM.
		for(ItemModel item : ITEM) item.setValue("stock", Sd.Stock[item.ITEM_NUM]);
	}

	/** モデルの private フィールドに SaveData の同じ名前(パーティーは名前+P を優先)の n 番目を入れる */
	private void restore(Object model, int n, String suffix){
		// For each field of the model, a public SaveData array named field+suffix is tried first,
		// then one named like the field; its element type must equal the model field's type, and
		// fields with no match keep their value.
		for(Field f : model.getClass().getDeclaredFields()){
			for(String name : new String[]{f.getName() + suffix, f.getName()}){
				try{
					Field s = SaveData.class.getField(name);
					if(!s.getType().isArray() || !s.getType().getComponentType().equals(f.getType())) continue;
					f.setAccessible(true);
					// The n-th element is deep-copied so the model and the save data do not share
					// arrays.
					f.set(model, copyOf(Array.get(s.get(Sd), n)));
					break;
				}catch(Exception e){}
			}
		}
	}

	/**
	 * Arrays are copied at every level; other values, strings included, are returned as they are.
	 */
	private Object copyOf(Object v){
		if(v == null || !v.getClass().isArray()) return v;
		Object a = Array.newInstance(v.getClass().getComponentType(), Array.getLength(v));
		for(int i = 0; i < Array.getLength(v); i++) Array.set(a, i, copyOf(Array.get(v, i)));
		return a;
	}

	/** 次のレベルに必要な経験値(PcModel.create と同じ式) */
	private void nextUpExpSet(int pc){
		// Every D or d that follows a character other than n is removed before substitution, so
		// "2D6" would become "26" while "nd" is kept.
		String exp = replaceStr(CLASS_NECESSARY_EXP[PC[pc].getValue("pcClass")], "([^n])[Dd]", "$1");
		// The result is truncated to a whole number of experience points.
		PC[pc].setValueLong("nextUpExp", (long)strCalculation(substitutionPcGm(exp, "pc", pc)));
	}

	/** 最初の画面に戻る */
	public void reset(){
		// Music, debug mode and spell mode are stopped before the screen and the modes are reset.
		SOUND.bgmStop();
		DebugCommand = false;
		SPELL_EF.setValueBoolean("spellMode", false);
		Mode = "";
		try{
			// Everything, the reload of the save included, runs on the event thread, and the
			// caller waits until the title is shown; failures are only printed.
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
