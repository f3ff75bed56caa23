/*
 * Runs the dungeon screen. It parses one maze file into per-floor wall, space and room grids, then
 * turns key presses into moves, redraws, trap and event handling, encounters, and the camp and
 * character-inspection menus. Party position, facing and vision live in the active PartyModel, and
 * found secret doors, opened locked doors and visited cells live in Gm.Sd, so methods read the
 * party afresh through party(). A step runs keyPress, move, pass, then pointCheck, viewSet, search
 * and arrive, and arrive may hand off to warp, encounterCheck or eventAction. mapRead must run
 * first, because every grid and per-floor array is built there.
 */
package classFile;

import java.util.ArrayList;

/**
 * 迷路の探索、キャンプ、キャラクターの調査
 * 迷路のデータは data/dungeon番号.txt (書式はファイルの先頭に書いてある)
 */
public class DungeonMode{

	/**
	 * Source of the parties, the save data Sd, the panel, sound and the event handler EH used by
	 * nearly every method.
	 */
	private GameMode Gm;

	/** 画面の状態 */
	private String Mode = "", ReturnClass = "", SelLinkComment = "";
	/**
	 * MessageBoard is true while a '7' cell's message is shown, so the next non-step move only
	 * dismisses it; NotSe makes the next camp() start the maze music instead of the cancel sound.
	 */
	private boolean EventFlag = false, EventFlag2 = false, MessageBoard = false, EventSecondTime = false, NotSe = false;
	/**
	 * SelPc is a party index, or a roster index in the training ground; PreX and PreY hold the
	 * cell before the last step and are set to the landing cell after a start or warp.
	 */
	private int SelPc = 0, SelCom = 0, SelCom2 = 0, PreX = 0, PreY = 0;
	/**
	 * PreSel[0] remembers read (3) or cast (4) from the inspect menu, and PreSel[1] the item slot
	 * last chosen in the item list.
	 */
	private int[] PreSel = new int[2];

	/*=== 迷路データ ==============================================*/
	private int DungeonNumber = -1, Width = 1, Height = 1, Floors = 1;
	/**
	 * Start is floor, x, y, direction from "start="; FloorMinMax comes from "floorNumber=" and is
	 * only passed on to the panel.
	 */
	private int[] FloorMinMax = {1, 1}, Start = {0, 0, 0, 0};
	private String Music = "", Flag = "";
	/**
	 * One entry per floor, all allocated when "floors=" is read.
	 */
	private String[] FloorName, DungeonImage, FloorMusic, EncounterMonsters, BoxTrap, BoxGold, EncounterRate, BoxProb, BattleMusic;
	private boolean[] Light, NotWarp;
	private int[][] EncounterNum;
	/**
	 * Grids indexed [floor][x][y]; each cell stores only its own south and west walls, so its
	 * north and east walls are read from the neighbouring cell in wallStr.
	 */
	private String[][][] West, South, Space;
	/**
	 * Room number per cell, -1 where the file has "."; it indexes Rooms and CheckedMonsterRoom.
	 */
	private int[][][] Room;
	/**
	 * Room definitions from "room.N=", each "monsters<>box<>bgm".
	 */
	private ArrayList<String> Rooms = new ArrayList<String>();

	/** 動いているイベントの手順と、次の手順の番号、入力を待っている答え */
	private String[] EventSteps = new String[0];
	/**
	 * Incremented before its step runs, so after a pause it already points at the step that
	 * follows the one on screen.
	 */
	private int EventStep = 0;
	/**
	 * Text expected by an "input" step, compared ignoring case in inputText.
	 */
	private String Answer = "";

	/** 調査メニュー：持ち物の一覧に戻る、キャラクターが替わった、装備を選ぶ種類と持ち物の番号 */
	private boolean StatusItem = false, ChangePc = false;
	private int EquipKind = 0;
	/**
	 * Parallel to the rows of the equip menu: the item slot for each row, with -1 for the final
	 * "none" row.
	 */
	private ArrayList<Integer> EquipList = new ArrayList<Integer>();
	/**
	 * One flag per room number, so room numbers in the file must stay below 100; cleared on map
	 * load and on floor change.
	 */
	private boolean[] CheckedMonsterRoom = new boolean[100];

	/** 見える範囲の壁と空間(MainPanel.wallSet / spaceSet の並び) 前に何歩、右に何歩、どの面 */
	private static final int[] WALL_A = {0,0,0,0,0,1,1,1,1,1,2,2,2,2,2,2,2,2,2,3,3,3,3,3,3,3,3,3};
	private static final int[] WALL_C = {0,0,0,-1,1,0,0,0,-1,1,0,-1,0,0,1,-2,-1,1,2,0,-1,0,0,1,-2,-1,1,2};
	private static final int[] WALL_SIDE = {0,1,2,0,0,0,1,2,0,0,0,1,1,2,2,0,0,0,0,0,1,1,2,2,0,0,0,0};
	/**
	 * Same layout for the 16 floor slots, without a face.
	 */
	private static final int[] SPACE_A = {0,0,0,1,1,1,2,2,2,2,2,3,3,3,3,3};
	private static final int[] SPACE_C = {0,-1,1,-1,0,1,-2,-1,0,1,2,-2,-1,0,1,2};
	/** 北東南西の前と右の向き */
	private static final int[] FX = {0,1,0,-1}, FY = {1,0,-1,0};

	DungeonMode(GameMode gm){
		Gm = gm;
	}

	/*=== 迷路の読み込み ==========================================*/
	/**
	 * 迷路 n を読む。階ごとの [floor 番号] の区切りと、west: south: space: room: の升目
	 */
	public void mapRead(int n){
		// The room list and monster-room flags are reset before parsing, so rooms from a
		// previously loaded maze cannot carry over.
		DungeonNumber = n;
		Rooms.clear();
		checkedMonsterRoomClear(false);
		String[] lines = Gm.textFileRead(Gm.DIR_PATH + "data/dungeon" + n + ".txt").split("\r?\n");
		// f stays -1 until the first [floor N] header; key=value lines before it go to mazeValue
		// and those after it go to floorValue.
		int f = -1;
		for(int i = 0; i < lines.length; i++){
			String line = lines[i].trim();
			if(line.startsWith("#") || line.equals("")) continue;
			if(line.matches("\\[floor [0-9]+\\]")){
				f = Integer.parseInt(line.replaceAll("[^0-9]", ""));
				continue;
			}
			// A grid header is followed by exactly Height lines of Width whitespace-separated
			// tokens, the first line being the top row y = Height - 1. Example: with Height 3 the
			// lines fill y = 2, 1, 0. i is advanced inside the loop, so the grid lines are not
			// parsed again as keys.
			if(line.matches("(west|south|space|room):")){
				String[][] grid = new String[Width][Height];
				for(int y = Height - 1; y >= 0; y--){
					String[] cell = lines[++i].trim().split("\\s+");
					for(int x = 0; x < Width; x++) grid[x][y] = cell[x];
				}
				if(line.startsWith("west")) West[f] = grid;
				else if(line.startsWith("south")) South[f] = grid;
				else if(line.startsWith("space")) Space[f] = grid;
				else for(int x = 0; x < Width; x++) for(int y = 0; y < Height; y++) Room[f][x][y] = grid[x][y].equals(".") ? -1 : Integer.parseInt(grid[x][y]);
				continue;
			}
			// Every remaining line must contain "=", otherwise indexOf returns -1 and substring
			// throws.
			int eq = line.indexOf("=");
			String key = line.substring(0, eq).trim(), v = line.substring(eq + 1).trim();
			if(f < 0) mazeValue(key, v);
			else floorValue(f, key, v);
		}
	}

	/**
	 * "size" has to come before "floors", since the Room grid is allocated with the current Width
	 * and Height, and "floors" before any floor section, or the per-floor arrays are still null.
	 */
	private void mazeValue(String key, String v){
		if(key.equals("size")){
			Width = Integer.parseInt(v.split(",")[0]);
			Height = Integer.parseInt(v.split(",")[1]);
		}else if(key.equals("floors")){
			Floors = Integer.parseInt(v);
			FloorName = new String[Floors];
			DungeonImage = new String[Floors];
			FloorMusic = new String[Floors];
			EncounterMonsters = new String[Floors];
			BoxTrap = new String[Floors];
			BoxGold = new String[Floors];
			EncounterRate = new String[Floors];
			BoxProb = new String[Floors];
			BattleMusic = new String[Floors];
			Light = new boolean[Floors];
			NotWarp = new boolean[Floors];
			EncounterNum = new int[Floors][2];
			West = new String[Floors][][];
			South = new String[Floors][][];
			Space = new String[Floors][][];
			Room = new int[Floors][Width][Height];
		}else if(key.equals("floorNumber")){
			FloorMinMax = new int[]{Integer.parseInt(v.split(",")[0]), Integer.parseInt(v.split(",")[1])};
		}else if(key.equals("start")){
			// "start=" needs four comma-separated values.
			for(int i = 0; i < 4; i++) Start[i] = Integer.parseInt(v.split(",")[i]);
		}else if(key.equals("music")){
			Music = v;
		}else if(key.equals("flag")){
			Flag = v;
		}else if(key.startsWith("room.")){
			// Shorter lists are padded with "" up to index r. Example: "room.3=" on an empty list
			// adds three blanks, then sets index 3.
			int r = Integer.parseInt(key.substring(5));
			while(Rooms.size() <= r) Rooms.add("");
			Rooms.set(r, v);
		}
	}

	private void floorValue(int f, String key, String v){
		switch(key){
			case "name": FloorName[f] = v; break;
			case "image": DungeonImage[f] = v; break;
			case "light": Light[f] = Boolean.parseBoolean(v); break;
			case "notWarp": NotWarp[f] = Boolean.parseBoolean(v); break;
			case "music": FloorMusic[f] = v; break;
			case "monsters": EncounterMonsters[f] = v; break;
			case "groups": EncounterNum[f] = new int[]{Integer.parseInt(v.split(",")[0]), Integer.parseInt(v.split(",")[1])}; break;
			case "boxTrap": BoxTrap[f] = v; break;
			case "boxGold": BoxGold[f] = v; break;
			case "encounterRate": EncounterRate[f] = v; break;
			case "boxProb": BoxProb[f] = v; break;
			case "battleMusic": BattleMusic[f] = v; break;
			default:
				// "at x,y" appends "<>" and the value to an existing space cell, so that floor's
				// space grid must already be read; arrive splits at the first "<>" to get this
				// payload back.
				if(key.startsWith("at ")){
					String[] xy = key.substring(3).split(",");
					int x = Integer.parseInt(xy[0].trim()), y = Integer.parseInt(xy[1].trim());
					Space[f][x][y] = Space[f][x][y] + "<>" + v;
				}
		}
	}

	/** このパーティーで迷路に入った */
	public void setDungeonNumber(int dungeonNumber, int party){
		// The number goes both to the party and to the local copy that indexes Sd arrays and
		// DUNGEON_NEW_MUSIC.
		Gm.PARTY[party].setValue("dungeonNumber", dungeonNumber);
		DungeonNumber = dungeonNumber;
	}

	/** 迷路の入口に立つ */
	public void startPointSet(){
		PartyModel party = party();
		party.setValue("floor", Start[0]);
		party.setValue("x", Start[1]);
		party.setValue("y", Start[2]);
		party.setValue("direction", Start[3]);
		// The start cell is also the "previous" cell, so there is no earlier position to step back
		// to.
		PreX = Start[1];
		PreY = Start[2];
		// Vision starts at -1002 on a lit floor and 0 otherwise, the same pair of values warp uses
		// when changing floors.
		party.setValue("vision", Light[Start[0]] ? -1002 : 0);
	}

	/** 今いるマスを通ったことにする */
	public void pointCheck(String kind){
		PartyModel party = party();
		// The flag is what map() draws as explored and what teleport with place 0 accepts as a
		// target.
		Gm.Sd.CheckedSpace[DungeonNumber][party.getValue("floor")][party.getValue("x")][party.getValue("y")] = true;
	}

	private PartyModel party(){
		// Position is always read from the active party, so switching the active party also
		// switches the maze position used here.
		return Gm.PARTY[Gm.getActiveParty()];
	}

	/*=== 画面 ====================================================*/
	/** 向いている方向の見える壁と空間を MainPanel に渡す */
	public void viewSet(){
		PartyModel party = party();
		int f = party.getValue("floor"), x = party.getValue("x"), y = party.getValue("y"), d = party.getValue("direction");
		byte[] wall = new byte[WALL_A.length];
		byte[] space = new byte[SPACE_A.length];
		// Each wall slot is turned into an absolute cell and absolute face before looking up the
		// wall.
		for(int i = 0; i < wall.length; i++){
			int[] p = relative(x, y, d, WALL_A[i], WALL_C[i]);
			// Side 1 turns left with (d + 3) & 3 and side 2 turns right. Example: facing east (1),
			// the left face is north (0) and the right face south (2).
			int dir = WALL_SIDE[i] == 0 ? d : WALL_SIDE[i] == 1 ? (d + 3) & 3 : (d + 1) & 3;
			wall[i] = wallView(f, p[0], p[1], dir);
		}
		// '1' cells draw as dark only while viewDarkZone is off.
		boolean dark = !party.getValueBoolean("viewDarkZone");
		for(int i = 0; i < space.length; i++){
			int[] p = relative(x, y, d, SPACE_A[i], SPACE_C[i]);
			char c = Space[f][p[0]][p[1]].charAt(0);
			// Maps space codes to panel values: '1' (when dark) and 'a' give 1, '2' gives 3, '3'
			// gives 2, '4' gives 4, '8' gives 6, '9' gives 5, anything else 0.
			space[i] = (byte)(c == '1' && dark || c == 'a' ? 1 : c == '2' ? 3 : c == '3' ? 2 : c == '4' ? 4 : c == '8' ? 6 : c == '9' ? 5 : 0);
		}
		MainPanel MP = Gm.FRAME.MP;
		MP.wallSet(wall);
		MP.spaceSet(space);
		MP.bgSet("dungeon", "");
		// Sends -1,-1 in place of x and y, unlike map(), which sends the real position.
		MP.set("mapLocation", "-1,-1," + d + "," + FloorMinMax[0] + "," + FloorMinMax[1] + "," + f);
		MP.paintRepaint();
	}

	/** 前に a 歩、右に c 歩のマス(ぐるりとつながる) */
	private int[] relative(int x, int y, int d, int a, int c){
		int rd = (d + 1) & 3;
		// Example: facing north (d = 0) at (0, 2) in a maze 5 wide, a = 1 and c = -1 give x =
		// floorMod(-1, 5) = 4 and y = 3.
		return new int[]{Math.floorMod(x + a * FX[d] + c * FX[rd], Width), Math.floorMod(y + a * FY[d] + c * FY[rd], Height)};
	}

	/** (x,y) から dir の方向の壁の文字列 */
	private String wallStr(int f, int x, int y, int dir){
		// North and east read the neighbour's south or west entry, wrapping at the edges.
		if(dir == 0) return South[f][x][Math.floorMod(y + 1, Height)];
		if(dir == 1) return West[f][Math.floorMod(x + 1, Width)][y];
		if(dir == 2) return South[f][x][y];
		return West[f][x][y];
	}

	/** 壁の見え方 0=なし 1=壁 2=扉 */
	private byte wallView(int f, int x, int y, int dir){
		// The wall string is "code,arg,flagIndex", and next is the cell behind the wall.
		String[] w = wallStr(f, x, y, dir).split(",");
		int[] next = {Math.floorMod(x + FX[dir], Width), Math.floorMod(y + FY[dir], Height)};
		switch(w[0].charAt(0)){
			// An open wall still draws as a wall when the cell behind it starts with 'a'.
			case '0': return (byte)(Space[f][next[0]][next[1]].charAt(0) == 'a' ? 1 : 0);
			case '2': case '6': return 2;
			// A secret door draws as a wall until its flag w[2] is set by search.
			case '3': return (byte)(Gm.Sd.SecretDoor[DungeonNumber][f][Integer.parseInt(w[2])] ? 2 : 1);
			// Code 4 shows a door only when looked at from direction w[1], and code 5 is open only
			// from that direction.
			case '4': return (byte)(Integer.parseInt(w[1]) == dir ? 2 : 1);
			case '5': return (byte)(Integer.parseInt(w[1]) == dir ? 0 : 1);
			default: return 1;
		}
	}

	/*=== キー ====================================================*/
	/**
	 * 迷路を歩いているときのキー。キャンプ、地図、状態の画面では閉じる
	 */
	public void keyPress(String key){
		MainPanel MP = Gm.FRAME.MP;
		// Any key closes the map or status screen and redraws the corridor.
		if(Mode.equals("map") || Mode.equals("status")){
			if(Mode.equals("map")) Gm.EH.setFlag("loop", false);
			else{
				MP.clear("status");
				MP.setValueStr("mode", "");
			}
			Mode = "";
			viewSet();
		}else if(Mode.equals("camp")){
			// In camp only Cancel or Escape act here; menu choices arrive through selectAction.
			if(key.matches("Cancel|Escape")) campLeave();
		}else if(EventFlag){
			// While an event is open, any key ends it.
			eventEnd();
		}else if(key.equals("Up")){
			move("forward");
		}else if(key.equals("ShiftLeft") || key.equals("ShiftRight")){
			move(key.equals("ShiftLeft") ? "strafeLeft" : "strafeRight");
		}else if(key.equals("Down")){
			// Stepping back is not done here; only the two flags are set on the event handler.
			Gm.EH.setFlag("back", true);
			Gm.EH.setFlag("backCheck", true);
		}else if(key.equals("Left")){
			move("leftTurn");
		}else if(key.equals("Right")){
			move("rightTurn");
		}else if(key.matches("Enter|RealEnter")){
			search(1);
		}else if(key.matches("Cancel|Escape")){
			camp();
		}else if(key.equals("Status")){
			Mode = "status";
			MP.bgSet("frameFull", "");
			MP.set("status", "dungeon,0");
			MP.paintRepaint();
		}else if(key.equals("Map")){
			map();
		}
		// keyNot is set after every key, whichever branch ran.
		Gm.EH.setFlag("keyNot", true);
	}

	/** 前の壁の隠し扉を探す(0=歩いて気づく 1=調べる) */
	private void search(int type){
		PartyModel party = party();
		int f = party.getValue("floor"), d = party.getValue("direction");
		String[] w = wallStr(f, party.getValue("x"), party.getValue("y"), d).split(",");
		// Only an undiscovered code-3 wall can be found: the chance doorsProb(type, w[1]) must
		// reach a d100 roll. Example: chance 30 finds it on a roll of 25 but not on 31.
		if(w[0].equals("3") && !Gm.Sd.SecretDoor[DungeonNumber][f][Integer.parseInt(w[2])]
				&& party.doorsProb(type, w[1]) >= Gm.dice(1, 100)){
			Gm.Sd.SecretDoor[DungeonNumber][f][Integer.parseInt(w[2])] = true;
			Gm.FRAME.MP.set("aLine", Gm.DEFAULT_MESAGE.get("FOUND_DOOR"));
			viewSet();
		}else if(type == 1){
			Gm.FRAME.MP.set("aLine", Gm.DEFAULT_MESAGE.get("FOUND_NOTHING"));
			Gm.FRAME.MP.paintRepaint();
		}
	}

	/** 壁を dir の方向に通れるか。鍵の掛かった扉はこのとき開ける */
	private boolean pass(int f, int x, int y, int dir){
		String[] w = wallStr(f, x, y, dir).split(",");
		// A neighbour cell starting with 'a' blocks the move whatever the wall says.
		if(Space[f][Math.floorMod(x + FX[dir], Width)][Math.floorMod(y + FY[dir], Height)].charAt(0) == 'a') return false;
		switch(w[0].charAt(0)){
			case '0': case '2': return true;
			case '3': return Gm.Sd.SecretDoor[DungeonNumber][f][Integer.parseInt(w[2])];
			// One-way walls pass only in the direction stored in w[1].
			case '4': case '5': return Integer.parseInt(w[1]) == dir;
			case '6':
				int flag = Integer.parseInt(w[2]);
				// A locked door gets one open roll per attempt using doorsProb(2, w[1]); once
				// LockedDoor is true it stays passable.
				if(!Gm.Sd.LockedDoor[DungeonNumber][f][flag] && party().doorsProb(2, w[1]) >= Gm.dice(1, 100)){
					Gm.Sd.LockedDoor[DungeonNumber][f][flag] = true;
				}
				// The locked-door line is left in aLine, so move() sees a non-empty line and does
				// not replace it with OUCH.
				if(!Gm.Sd.LockedDoor[DungeonNumber][f][flag]) Gm.FRAME.MP.set("aLine", Gm.DEFAULT_MESAGE.get("LOCKED_DOOR"));
				return Gm.Sd.LockedDoor[DungeonNumber][f][flag];
			default: return false;
		}
	}

	/**
	 * 移動する。rightTurn / leftTurn は向きだけ、forward は1歩、slidFloor は床に押されて1歩、
	 * none はその場で着いたときの処理をする
	 */
	public void move(String kind){
		PartyModel party = party();
		MainPanel MP = Gm.FRAME.MP;
		int f = party.getValue("floor"), x = party.getValue("x"), y = party.getValue("y"), d = party.getValue("direction");
		// aLine is cleared first so the empty-line check after pass only sees a message pass
		// itself set.
		MP.clear("aLine");
		if(kind.endsWith("Turn")){
			// Example: facing north (0), a left turn gives (0 + 3) & 3 = 3, west.
			party.setValue("direction", (d + (kind.equals("rightTurn") ? 1 : 3)) & 3);
			viewSet();
			search(0);
			return;
		}
		if(kind.equals("forward") || kind.startsWith("strafe") || kind.equals("slidFloor")){
			// A sliding floor takes its direction from the second comma field of the cell's code
			// part; strafing turns only the local d, so the party keeps its facing.
			if(kind.equals("slidFloor")) d = Integer.parseInt(Space[f][x][y].split("<>")[0].split(",")[1]);
			else if(kind.startsWith("strafe")) d = (d + (kind.equals("strafeLeft") ? 3 : 1)) & 3;
			if(!pass(f, x, y, d)){
				if(MP.getValueStr("aLine").equals("")) MP.set("aLine", Gm.DEFAULT_MESAGE.get("OUCH"));
				viewSet();
				return;
			}
			// The previous cell is recorded before moving.
			PreX = x;
			PreY = y;
			party.setValue("x", Math.floorMod(x + FX[d], Width));
			party.setValue("y", Math.floorMod(y + FY[d], Height));
			Gm.SOUND.sePlay("walk");
			party.healingEffect(false);
			party.spellEffectEndCheck(0);
			// Healing and spell expiry run on every step, and an annihilated party stops before
			// the new cell is handled.
			if(party.annihilateCheck()){
				annihilateProcessing();
				return;
			}
		}else if(MessageBoard){
			MessageBoard = false;
			viewSet();
			return;
		}
		// After a step or a "none" arrival the cell is marked, redrawn, passively searched and
		// then handled.
		pointCheck("none");
		viewSet();
		search(0);
		arrive(kind);
	}

	/** マスに着いたときの仕掛けとイベント、そのあと遭遇 */
	private void arrive(String kind){
		PartyModel party = party();
		MainPanel MP = Gm.FRAME.MP;
		int f = party.getValue("floor"), x = party.getValue("x"), y = party.getValue("y");
		// The code part is before the first "<>", and the payload added by "at" lines after it.
		String[] sp = Space[f][x][y].split("<>", 2);
		String payload = sp.length > 1 ? sp[1] : "";
		char c = sp[0].charAt(0);
		// Stair cells prompt unless arrival was by stairs, so the landing cell of a staircase does
		// not prompt again.
		if(c >= '2' && c <= '4' && !kind.equals("stairs")){
			MP.set("message", Gm.DEFAULT_MESAGE.get(c == '2' ? "STAIRS_UP" : c == '4' ? "STAIRS_DOWN" : "STAIRS_BOTH"));
			if(c == '3') MP.mSelectSet("stairs", "dungeon", new String[]{Gm.DEFAULT_MESAGE.get("UP"), Gm.DEFAULT_MESAGE.get("DOWN"), Gm.DEFAULT_MESAGE.get("NO")}, 0);
			else MP.mSelectSetYesNo(c == '2' ? "stairsUp" : "stairsDown", "dungeon");
			MP.paintRepaint();
			return;
		}else if(c == '5'){
			// A code-5 payload is "floor,x,y,direction".
			String[] t = payload.split(",");
			warp(Integer.parseInt(t[0]), Integer.parseInt(t[1]), Integer.parseInt(t[2]), Integer.parseInt(t[3]), "");
			return;
		}else if(c == '8' || c == '9'){
			// '8' moves to floor f - 1 and '9' to f + 1, keeping x, y and facing.
			warp(f + (c == '8' ? -1 : 1), x, y, party.getValue("direction"), "");
			return;
		}else if(c == '6' && party.getValue("flying") == 0){
			for(int i = 0; i < party.getMemberNum(); i++){
				Gm.PC[party.getMember(i)].hpPlus(-Gm.pcCalculation(payload, party.getMember(i)));
			}
			party.statusSet();
			if(party.annihilateCheck()){
				annihilateProcessing();
				return;
			}
			MP.set("aLine", Gm.DEFAULT_MESAGE.get("PIT"));
		}else if(c == 'S'){
			// d(1,4) - 1 gives a random facing 0 to 3, and the cell may still lead to an encounter
			// below.
			party.setValue("direction", Gm.dice(1, 4) - 1);
			viewSet();
		}else if(c == 'd'){
			// A sliding floor returns without an encounter check and leaves the event handler
			// flags to take over.
			Gm.EH.setFlag("slidWait", true);
			Gm.EH.setFlag("keyNot", true);
			return;
		}else if(c == '7'){
			MessageBoard = true;
			MP.set("message", payload);
			MP.paintRepaint();
			return;
		}else if(c == 'R'){
			Gm.save("Record point");
		}else if(c == 'E'){
			// EventStep starts at 1, so payload segment 0 is not run as a step.
			EventSteps = payload.split("<>");
			EventStep = 1;
			EventFlag = true;
			eventAction(false);
			return;
		}
		// Pits, spinners, record points and plain cells reach here and may start a battle; with no
		// battle the screen is only repainted.
		if(!encounterCheck()) MP.paintRepaint();
	}

	/**
	 * 別のマスへ移す(階が変われば明かり、効果、フラグ、画像、曲も変える)。着いたマスの処理は EventHandler が move("none") で呼ぶ
	 */
	private void warp(int nf, int nx, int ny, int nd, String kind){
		PartyModel party = party();
		// Any floor outside 0 to Floors - 1 leaves the maze.
		if(nf < 0 || nf >= Floors){
			returnGround();
			return;
		}
		if(nf != party.getValue("floor")){
			// Vision is recomputed only on a floor change: 1001 or -1001 resets to 0 with light
			// and viewDarkZone off, then -1002 on a lit floor; 0 becomes -1002 on a lit floor;
			// -1002 without the light flag drops to 0 on a dark floor.
			int dar = party.getValue("vision");
			if(dar == 1001 || dar == -1001){
				party.setValue("vision", 0);
				party.setValueBoolean("light", false);
				party.setValueBoolean("viewDarkZone", false);
				if(Light[nf]) party.setValue("vision", -1002);
			}else if(dar == 0 && Light[nf]){
				party.setValue("vision", -1002);
			}else if(dar == -1002 && !party.getValueBoolean("light") && !Light[nf]){
				party.setValue("vision", 0);
			}
			party.spellEffectEndCheck(1);
			// Room monsters return after a floor change.
			checkedMonsterRoomClear(false);
			// Each "-" in the maze's flag string becomes "<>" before it is applied.
			Gm.controlFlag(Gm.replaceStr(Flag, "\\-", "<>"));
			Gm.FRAME.MP.setDungeonImage(getValueStr("dungeonImage", nf));
		}
		party.setValue("floor", nf);
		party.setValue("x", nx);
		party.setValue("y", ny);
		party.setValue("direction", nd);
		// Both previous-cell fields are set to the landing cell.
		PreX = nx;
		PreY = ny;
		pointCheck("none");
		music();
		// Stairs handle the landing cell at once with kind "stairs"; other warps leave it to the
		// event handler via the warp flag.
		if(kind.equals("stairs")){
			viewSet();
			arrive(kind);
			return;
		}
		Gm.EH.setFlag("warp", true);
		Gm.EH.setFlag("keyNot", true);
	}

	/**
	 * 呪文のテレポート "teleport,階(0=どの階も 1=この階),0,場所(1=どこでも 0=通ったマスだけ)"。
	 * 壁の中('b' で始まるマス)と、テレポートできない階には出ない
	 */
	public void teleport(String spec){
		PartyModel party = party();
		String[] t = spec.split(",");
		ArrayList<int[]> to = new ArrayList<int[]>();
		// t[1] "0" searches every floor, any other value only the current one.
		int from = t[1].equals("0") ? 0 : party.getValue("floor");
		int end = t[1].equals("0") ? Floors : from + 1;
		for(int f = from; f < end; f++){
			// The NotWarp test in the x loop makes those floors contribute no cells.
			for(int x = 0; x < Width && !NotWarp[f]; x++){
				for(int y = 0; y < Height; y++){
					// t[3] "1" accepts any cell not starting with 'b', otherwise only visited
					// ones.
					if(Space[f][x][y].charAt(0) != 'b' && (t[3].equals("1") || getCheckedSpace(DungeonNumber, f, x, y))) to.add(new int[]{f, x, y});
				}
			}
		}
		Mode = "";
		Gm.FRAME.MP.clear("textAll");
		Gm.FRAME.MP.clear("location");
		Gm.FRAME.MP.setValueBoolean("statusMenu", false);
		Gm.FRAME.MP.clear("status");
		Gm.FRAME.MP.setValueStr("mode", "");
		// Picks with d(size) - 1. Example: 3 candidates and a roll of 2 give index 1. With no
		// candidates the party is warped onto its own cell.
		int[] p = to.size() > 0 ? to.get(Gm.dice(1, to.size()) - 1) : new int[]{party.getValue("floor"), party.getValue("x"), party.getValue("y")};
		warp(p[0], p[1], p[2], party.getValue("direction"), "");
	}

	/** 階の曲(イベントで変えた曲、階の曲、迷路の曲の順、パーティーの曲が優先) */
	private void music(){
		PartyModel party = party();
		int f = party.getValue("floor");
		String name = Gm.DUNGEON_NEW_MUSIC[DungeonNumber][f];
		// Music set by an event wins over the floor's own, which wins over the maze default.
		if(name.equals("")) name = FloorMusic[f].equals("") ? Music : FloorMusic[f];
		// A party dungeonMusic overrides all of them, using its second comma field. Example: "a,b"
		// plays b.
		if(!party.getValueStr("dungeonMusic").equals("")) name = party.getValueStr("dungeonMusic").split(",")[1];
		Gm.SOUND.bgmPlay(name);
	}

	/** 玄室の怪物か、ふつうの遭遇。戦闘になれば true */
	public boolean encounterCheck(){
		PartyModel party = party();
		int f = party.getValue("floor"), room = Room[f][party.getValue("x")][party.getValue("y")];
		String monsters = "", box = BoxProb[f], bgm = BattleMusic[f];
		// An unvisited room always fights its own monsters; split with -1 keeps empty trailing
		// fields, so a blank box or music field falls back to the floor values.
		if(room > -1 && !CheckedMonsterRoom[room]){
			String[] r = Rooms.get(room).split("<>", -1);
			monsters = r[0];
			if(r.length > 1 && !r[1].equals("")) box = r[1];
			if(r.length > 2 && !r[2].equals("")) bgm = r[2];
		}else if(Gm.strCalculation(EncounterRate[f]) + party.getValue("encounterPlus") < Gm.dice(1, 100)){
			return false;
		}
		Mode = "";
		Gm.FRAME.MP.clear("aLine");
		Gm.BATTLE.encounter(monsters, "", box, false, false, bgm, "", "");
		return true;
	}

	/** 地図を見る(マップ表示がオンのとき) */
	private void map(){
		PartyModel party = party();
		MainPanel MP = Gm.FRAME.MP;
		int f = party.getValue("floor");
		Mode = "map";
		// The full grids and visited flags of the floor go to the panel.
		MP.mapSet(f, Width, Height, Gm.Sd.CheckedSpace[DungeonNumber][f], West[f], South[f], Space[f]);
		MP.set("mapLocation", party.getValue("x") + "," + party.getValue("y") + "," + party.getValue("direction") + "," + FloorMinMax[0] + "," + FloorMinMax[1] + "," + f);
		MP.bgSet("map", "");
		// The map is still built when mapView is off; only a notice is added.
		if(!Gm.getValueBoolean("mapView")) MP.set("aLine", Gm.DEFAULT_MESAGE.get("NO_MAP"));
		Gm.EH.setString("loop", "mapLocation");
		// keyPress clears this loop flag when a key closes the map.
		Gm.EH.setFlag("loop", true);
		MP.paintRepaint();
	}

	/** 地上(城下町)に戻る */
	public void returnGround(){
		PartyModel party = party();
		MainPanel MP = Gm.FRAME.MP;
		// -1 marks the party as outside any maze.
		party.setValue("dungeonNumber", -1);
		party.spellEffectClear();
		// Poison and spell seals are reset for every member on leaving.
		for(int i = 0; i < party.getMemberNum(); i++){
			PcModel pc = Gm.PC[party.getMember(i)];
			pc.setValue("poison", 0);
			pc.setValueBoolean("sealSpell", false);
			pc.setValue("sealSpellInt", 0);
		}
		party.setValueStr("dungeonMusic", "");
		party.check2();
		Mode = "";
		Gm.EH.setFlag("loop", false);
		MP.clear("mapLocation");
		MP.clear("aLine");
		MP.clear("textAll");
		MP.setValueBoolean("statusMenu", false);
		MP.clear("status");
		Gm.modeSet("town");
		party.statusSet();
		// The game is saved before the town screen opens.
		Gm.save("It returns to the castle town");
		Gm.TOWN.modeSet("castleTown", 0, true);
	}

	/** パーティーが全滅した */
	public void annihilateProcessing(){
		PartyModel party = party();
		MainPanel MP = Gm.FRAME.MP;
		String[] names = new String[party.getMemberNum()];
		// Names are captured for the annihilation screen before the party status is cleared.
		for(int i = 0; i < names.length; i++) names[i] = Gm.PC[party.getMember(i)].getName();
		Mode = "annihilate";
		MP.setStrAryTmp(names);
		MP.clear("textAll");
		MP.clear("partyStatus");
		MP.bgSet("frame", "");
		Gm.SOUND.bgmStop();
		// The "annihilate" mode name here is the one selectAction handles by calling leaveInMaze.
		MP.set("keyInputWait", "dungeon<>annihilate,0,0,0");
		MP.paintRepaint();
	}

	/** パーティーを迷路に残したまま、街にいるパーティーで城下町に戻る */
	private void leaveInMaze(String reason){
		MainPanel MP = Gm.FRAME.MP;
		Mode = "";
		// Control passes to whatever party checkActiveParty returns; a result of -1 clears the
		// party status below instead.
		Gm.setActiveParty(Gm.checkActiveParty());
		Gm.modeSet("town");
		Gm.save(reason);
		int p = Gm.getActiveParty();
		if(p > -1) Gm.PARTY[p].statusSet();
		else MP.clear("partyStatus");
		MP.clear("location");
		MP.clear("mapLocation");
		Gm.TOWN.modeSet("castleTown", 0, true);
	}

	/*=== キャンプ ================================================*/
	/** キャンプを開く */
	private void camp(){
		MainPanel MP = Gm.FRAME.MP;
		//迷路に入ったとき(NotSe)は迷路の曲
		if(NotSe) music();
		else Gm.SOUND.sePlay("cancel");
		NotSe = false;
		Mode = "camp";
		MP.clear("aLine");
		MP.clear("mapLocation");
		MP.bgSet("frame", "");
		MP.set("location", Gm.DEFAULT_MESAGE.get("CAMP"));
		MP.clear("textAll");
		//パーティーにかかっている呪文の効果
		String effect = party().spellEffectStr();
		if(!effect.equals("")) MP.set("text", effect + "<>center<>8<>-1");
		party().statusSet();
		String[] menu = {Gm.DEFAULT_MESAGE.get("INSPECT"), Gm.DEFAULT_MESAGE.get("CAMP_REORDER"), Gm.DEFAULT_MESAGE.get("CAMP_QUIT"), Gm.DEFAULT_MESAGE.get("CAMP_LEAVE")};
		// This order fixes the indices selectAction checks for "camp": 0 inspect, 1 reorder, 2
		// quit, 3 leave.
		MP.selectSet("dungeon", menu, 0, 0, 1, 0, "center");
		MP.set("select", "camp");
		MP.paintRepaint();
	}

	/** キャンプを出て迷路の画面に戻る */
	private void campLeave(){
		Mode = "";
		Gm.FRAME.MP.clear("location");
		Gm.FRAME.MP.clear("textAll");
		// Redraws the corridor with the current party position and facing.
		viewSet();
	}

	/**
	 * 選択の結果 "mode,sel,sel2,selF"(メッセージの選択は "mode,sel")
	 */
	public void selectAction(String command){
		String[] c = command.split(",");
		// sel -1 is treated as cancel by each branch below.
		int sel = Integer.parseInt(c[1]);
		//調査メニューは訓練場からも来る(パーティーがない)
		if(c[0].startsWith("campInspect") || c[0].startsWith("campEquip") || c[0].equals("campItemAct") || c[0].equals("campIdentify")){
			inspect(c[0], sel, c);
			return;
		}
		PartyModel party = party();
		MainPanel MP = Gm.FRAME.MP;
		int f = party.getValue("floor");
		if(c[0].equals("event")){
			if(sel == 0) eventAction(false);
			else eventEnd();
		}else if(c[0].startsWith("stairs")){
			// Example: "stairs,1" goes down to f - 1, and "stairsUp,0" goes up to f + 1;
			// "stairs,2" or a no only redraws.
			boolean up = c[0].equals("stairsUp") ? sel == 0 : c[0].equals("stairs") && sel == 0;
			boolean down = c[0].equals("stairsDown") ? sel == 0 : c[0].equals("stairs") && sel == 1;
			if(up || down) warp(f + (up ? 1 : -1), party.getValue("x"), party.getValue("y"), party.getValue("direction"), "stairs");
			else viewSet();
		}else if(c[0].equals("annihilate")){
			leaveInMaze("The party was annihilated");
		}else if(c[0].equals("campPick") || c[0].equals("campReorder") || c[0].equals("campReorder2")){
			if(sel < 0){
				camp();
			}else if(c[0].equals("campPick")){
				// The picked member becomes the character whose inspect menu opens.
				SelPc = sel;
				ReturnClass = "";
				modeSet("campInspectMenu", 0, false);
			}else if(c[0].equals("campReorder")){
				SelPc = sel;
				MP.partySelectSet("dungeon", "campReorder2", sel);
				MP.paintRepaint();
			}else{
				// The first pick is in SelPc. Example: members [4, 7, 9], picks 0 then 2, give [9,
				// 7, 4].
				int a = party.getMember(SelPc), b = party.getMember(sel);
				party.setMember(SelPc, b);
				party.setMember(sel, a);
				party.statusSet();
				camp();
			}
		}else if(c[0].equals("camp")){
			if(sel == 0 || sel == 1){
				MP.partySelectSet("dungeon", sel == 0 ? "campPick" : "campReorder", 0);
				MP.paintRepaint();
			}else if(sel == 2 && Gm.SAVE_SUB_QUIT){
				leaveInMaze("The party stays in the maze");
			}else if(sel == -1 || sel == 3){
				campLeave();
			}else{
				camp();
			}
		}
	}

	/*=== キャラクターの調査 ========================================*/
	/** 調べているキャラクター(訓練場では名簿の順、ほかはパーティーの並び) */
	private PcModel inspected(){
		// The training ground indexes the roster, every other caller the party order.
		return Gm.PC[ReturnClass.equals("townTraining") ? Gm.getPcNum(SelPc) : party().getMember(SelPc)];
	}

	/**
	 * キャラクター調査のメニュー(キャンプ、酒場、訓練場から)。
	 * 装備、持ち物、鑑定、呪文を読む、呪文を唱える、能力、戻る
	 */
	public void modeSet(String type, int menuSel, boolean soundFlag){
		MainPanel MP = Gm.FRAME.MP;
		Mode = type;
		MP.clear("textAll");
		MP.bgSet("frameFull", "");
		MP.set("status", (ReturnClass.startsWith("town") ? ReturnClass : "dungeon") + "," + SelPc);
		MP.setValueBoolean("statusMenu", true);
		// After an item screen or a character switch the item list reopens directly, at the top if
		// the character changed.
		if(StatusItem){
			StatusItem = false;
			itemList(ChangePc ? 0 : PreSel[1]);
			ChangePc = false;
			return;
		}
		String[] menu = {"INSPECT_EQUIP", "INSPECT_ITEM", "IDENTIFY", "INSPECT_READ", "CAST", "INSPECT_ABILITY", "LEAVE"};
		for(int i = 0; i < menu.length; i++) menu[i] = Gm.DEFAULT_MESAGE.get(menu[i]);
		// A nonzero SelCom2 overrides the cursor once and is then cleared.
		MP.selectSet("dungeon", menu, SelCom2 > 0 ? SelCom2 : menuSel, 0, 9, 0, "center");
		SelCom2 = 0;
		MP.set("select", "campInspectMenu");
		MP.paintRepaint();
	}

	/** 持ち物の一覧 */
	private void itemList(int sel){
		MainPanel MP = Gm.FRAME.MP;
		PcModel pc = inspected();
		int num = pc.getItemNum();
		MP.clear("textAll");
		// With no items the menu reopens on its item entry (1).
		if(num == 0){
			modeSet("campInspectMenu", 1, false);
			return;
		}
		String[] items = new String[num];
		int[] ids = new int[num];
		for(int i = 0; i < num; i++){
			items[i] = pc.getItemStr(i);
			ids[i] = pc.getValue("item", i);
		}
		if(Gm.HELP_COMMENT) MP.selLinkCommentSet("dungeonItem", ids);
		// The cursor is clamped to the last item. Example: 3 items and sel 5 give 2.
		MP.selectSet("dungeon", items, Math.min(sel, num - 1), 0, 9, 0, "center");
		MP.set("select", "campInspectItem");
		MP.paintRepaint();
	}

	/** 一行の知らせを出して調査メニューに戻る */
	private void notice(String key, int menuSel){
		Gm.FRAME.MP.set("aLine", Gm.DEFAULT_MESAGE.get(key));
		modeSet("campInspectMenu", menuSel, false);
	}

	/**
	 * 調査メニューの選択
	 */
	private void inspect(String mode, int sel, String[] c){
		MainPanel MP = Gm.FRAME.MP;
		PcModel pc = inspected();
		MP.clear("aLine");
		if(mode.equals("campInspectMenu")){
			// Indices 0 to 6 follow the menu order in modeSet; 6 and -1 return to town or camp.
			if(sel == -1 || sel == 6){
				MP.setValueBoolean("statusMenu", false);
				if(ReturnClass.startsWith("town")){
					MP.bgSet("frameFull", "");
					MP.set("status", ReturnClass + "," + SelPc);
					ReturnClass = "";
					Mode = "";
					MP.paintRepaint();
				}else{
					MP.clear("status");
					camp();
				}
			}else if(sel == 0){
				//二つ目の武器にできる武器があれば、その選択肢(種類 7)を最後に
				String[] kinds = new String[Gm.SHOP_KIND_LIST.length + (pc.subweaponCheck() ? 1 : 0)];
				String[] key = {"WEAPON", "ARMOR", "SHIELD", "HELM", "GAUNTLETS", "BOOTS", "MISC_ITEM"};
				// Kind numbers past the key list clamp to MISC_ITEM, so a kind of 9 shows as
				// MISC_ITEM.
				for(int i = 0; i < Gm.SHOP_KIND_LIST.length; i++) kinds[i] = Gm.DEFAULT_MESAGE.get(key[Math.min(Gm.SHOP_KIND_LIST[i], key.length - 1)]);
				if(kinds.length > Gm.SHOP_KIND_LIST.length) kinds[kinds.length - 1] = Gm.DEFAULT_MESAGE.get("SUB_WEAPON");
				MP.selectSet("dungeon", kinds, 0, 0, 9, 0, "center");
				MP.set("select", "campEquipKind");
				MP.paintRepaint();
			}else if(sel == 1){
				PreSel[1] = 0;
				itemList(0);
			}else if(sel == 2){
				// Identification lists are always empty in town.
				String list = ReturnClass.startsWith("town") ? "" : party().itemDecidedList(SelPc);
				if(list.equals("")){
					notice("NO_ONE", 2);
					return;
				}
				String[] v = list.split(",");
				String[] items = new String[v.length];
				int[] codes = new int[v.length];
				for(int i = 0; i < v.length; i++){
					codes[i] = Integer.parseInt(v[i]);
					// Each code is member * 100 + slot, so items per character must stay below
					// 100. Example: 203 is member 2, slot 3.
					items[i] = Gm.PC[party().getMember(codes[i] / 100)].getItemStr(codes[i] % 100);
				}
				MP.selLinkCommentSet("dungeonIdentify", codes);
				MP.selectSet("dungeon", items, 0, 0, 9, 0, "center");
				MP.set("select", "campIdentify");
				MP.paintRepaint();
			}else if(sel == 3 || sel == 4){
				PreSel[0] = sel;
				//呪文は戦闘と同じ規則：呪文の効かない場所(c0 c2)、唱えられない状態
				int space = Gm.modeGet().equals("dungeon") ? Gm.BATTLE.spaceSpellUsedCheck() : 0;
				if(sel == 4 && (space == 0 || space == 2)){
					notice("CAST_NO_HAPPEN", sel);
					return;
				}else if(sel == 4 && (pc.getValue("state") != 0 || pc.getValue("silence") != 0 && !pc.spellMasterSilence() || pc.getValueBoolean("sealSpell"))){
					notice("CAST_NO_SPEAK", sel);
					return;
				}
				// sel - 3 gives 0 for reading and 1 for casting.
				MP.spellSelectSet(pc, sel - 3);
				MP.paintRepaint();
			}else if(sel == 5){
				MP.setValueBoolean("viewAbility", true);
				MP.setValueStr("mode", "status");
				MP.paintRepaint();
			}
		}else if(mode.equals("campEquipKind")){
			if(sel == -1){
				modeSet("campInspectMenu", 0, false);
				return;
			}
			// Rows past the shop list stand for the sub-weapon kind 7.
			int kind = sel < Gm.SHOP_KIND_LIST.length ? Gm.SHOP_KIND_LIST[sel] : 7;
			if(pc.kindCursedCheck(kind)){
				notice("CURSED_STUCK", 0);
				return;
			}
			ArrayList<String> names = new ArrayList<String>();
			EquipList.clear();
			for(int i = 0; i < pc.getItemNum(); i++){
				ItemModel item = Gm.ITEM[pc.getValue("item", i)];
				int equip = pc.getValue("equip", i);
				// A sub-weapon candidate is a weapon of WEAPON_TYPE 2 that is unequipped (0) or
				// already the sub-weapon (3).
				boolean sub = item.TYPE == 0 && item.WEAPON_TYPE == 2 && (equip == 0 || equip == 3);
				if((kind == 7 ? sub : item.TYPE == kind) && item.equipCheck(pc)){
					names.add(pc.getItemStr(i));
					EquipList.add(i);
				}
			}
			// The final row maps to -1, so choosing it only unequips.
			names.add(Gm.DEFAULT_MESAGE.get("NONE"));
			EquipList.add(-1);
			EquipKind = kind;
			MP.selectSet("dungeon", names.toArray(new String[0]), 0, 0, 9, 0, "center");
			MP.set("select", "campEquip");
			MP.paintRepaint();
		}else if(mode.equals("campEquip")){
			if(sel > -1){
				// The old item of this kind is unequipped first, so at most one item per kind
				// stays equipped.
				int old = pc.kindEquipedItem(EquipKind);
				if(old > -1) pc.setValue("equip", old, 0);
				int slot = EquipList.get(sel);
				if(slot > -1){
					ItemModel item = Gm.ITEM[pc.getValue("item", slot)];
					// Equip value 3 marks the sub-weapon, 2 a cursed item, 1 a normal one.
					pc.setValue("equip", slot, EquipKind == 7 ? 3 : item.curseCheck(pc) ? 2 : 1);
				}
				// Stats are recomputed after any change, and party status is refreshed only
				// outside town.
				pc.check();
				if(!ReturnClass.startsWith("town")) party().statusSet();
			}
			modeSet("campInspectMenu", 0, false);
		}else if(mode.equals("campInspectItem")){
			MP.selLinkCommentClear();
			if(sel == -1){
				modeSet("campInspectMenu", 1, false);
				return;
			}
			// The slot is kept for the action menu and for returning to the list.
			PreSel[1] = sel;
			String[] act = {Gm.DEFAULT_MESAGE.get("ITEM_USE"), Gm.DEFAULT_MESAGE.get("ITEM_TRADE"), Gm.DEFAULT_MESAGE.get("ITEM_DROP")};
			if(Gm.HELP_COMMENT && !SelLinkComment.equals("")) MP.set("text", SelLinkComment + "<>center<>16.5<>-1");
			MP.selectSet("dungeon", act, 0, 0, 9, 0, "center");
			MP.set("select", "campItemAct");
			MP.paintRepaint();
		}else if(mode.equals("campItemAct")){
			int slot = PreSel[1], id = pc.getValue("item", slot);
			String use = Gm.ITEM[id].USE;
			if(sel == -1){
				itemList(slot);
			}else if(sel == 0){
				//アイテムの使えない場所(c1 c2)
				boolean noItem = Gm.modeGet().equals("dungeon") && Gm.BATTLE.spaceSpellUsedCheck() > 0;
				// Using needs a USE string starting "0</>" or "1</>", dungeon mode or a town
				// return but not the training ground, and a cell that allows items.
				if(!use.matches("[01]</>.*") || !Gm.modeGet().equals("dungeon") && !ReturnClass.startsWith("town") || ReturnClass.equals("townTraining") || noItem){
					notice("CAST_NO_HAPPEN", 1);
				}else if(use.indexOf("<*>") > -1){
					MP.dungeonSelectTypeSpell(use.split("</>")[1], false, pc.PC_NUM, slot, id);
				}else{
					MP.itemUseSet(pc, 1, slot, id);
					MP.paintRepaint();
				}
			}else if(sel == 1){
				// Trading needs the maze, a second member and an unequipped item.
				if(ReturnClass.startsWith("town") || party().getMemberNum() < 2 || pc.getValue("equip", slot) != 0){
					notice("CANNOT_TRADE", 1);
					return;
				}
				// The default partner is member 1 when member 0 trades, otherwise member 0.
				MP.set("itemTrade", slot + "," + (SelPc == 0 ? 1 : 0) + ",0");
				MP.paintRepaint();
			}else if(sel == 2){
				if(pc.getValue("equip", slot) != 0){
					notice("CANNOT_DROP", 1);
					return;
				}
				// The dropped item's id is recorded in GarbageItem.
				pc.deleteItem(slot);
				Gm.Sd.GarbageItem.add(String.valueOf(id));
				pc.check();
				itemList(0);
			}
		}else if(mode.equals("campInspectItemTrade")){
			if(sel > -1){
				// c[2] is the partner's party index; c[3] of 0 means the inspected character
				// gives.
				int partner = Integer.parseInt(c[2]);
				PcModel from = Integer.parseInt(c[3]) == 0 ? pc : Gm.PC[party().getMember(partner)];
				PcModel to = from == pc ? Gm.PC[party().getMember(partner)] : pc;
				int id = from.getValue("item", sel), decided = from.getValue("itemDecided", sel);
				// deleteItem runs only after putItem succeeds, so a refused item stays with the
				// giver.
				if(from.getValue("equip", sel) != 0 || !to.putItem(id, decided)){
					notice("CANNOT_TRADE", 1);
					return;
				}
				from.deleteItem(sel);
				from.check();
				to.check();
			}
			modeSet("campInspectMenu", 1, false);
		}else if(mode.equals("campIdentify")){
			MP.selLinkCommentClear();
			if(sel > -1){
				// The list is rebuilt and indexed by sel, so party items must not change between
				// showing the menu and choosing.
				String[] v = party().itemDecidedList(SelPc).split(",");
				int code = Integer.parseInt(v[sel]);
				PcModel owner = Gm.PC[party().getMember(code / 100)];
				owner.setValue("itemDecided", code % 100, 1);
				// Marks that copy identified and sets the game-wide itemFlag for its item id.
				Gm.setValueBoolean("itemFlag", owner.getValue("item", code % 100), true);
				notice("IDENTIFIED", 2);
				return;
			}
			modeSet("campInspectMenu", 2, false);
		}
	}

	/** MainPanel が描いた持ち物の説明を覚える(TownMode と同じく、空の行は空白に) */
	public void setSelLinkComment(String[] lines){
		StringBuilder text = new StringBuilder();
		for(String line : lines) text.append("<br>").append(line.equals("") ? " " : line);
		// Lines are joined with "<br>", empty ones as a space, and the leading "<br>" is cut.
		// Example: ["a", ""] gives "a<br> "; a single empty line gives "".
		SelLinkComment = text.toString().equals("<br> ") ? "" : text.substring(4);
	}

	/** 持ち物を見ていたときにキャラクターが替わった */
	public void setStatusItem(boolean b){
		StatusItem = b;
	}

	public void setChangePc(boolean b){
		ChangePc = b;
	}

	/** イベントで入力した答え。合っていれば次の手順へ */
	public void inputText(String text){
		// A wrong answer ends the event instead of retrying.
		if(text.equalsIgnoreCase(Answer)) eventAction(false);
		else eventEnd();
	}

	/**
	 * イベントの手順を進める。msg:文 / ask:はい・いいえの問い / input:答え(問いは前の msg) /
	 * if:条件(成り立たなければ終わり) / flag:フラグ / item:アイテム番号
	 */
	public void eventAction(boolean b){
		MainPanel MP = Gm.FRAME.MP;
		PartyModel party = party();
		// Steps run until one waits for the player or the list ends; EventFlag going false also
		// stops the loop.
		while(EventFlag && EventStep < EventSteps.length){
			String step = EventSteps[EventStep++];
			// Every step must be "kind:value" with a colon, or substring throws.
			String kind = step.substring(0, step.indexOf(":")), v = step.substring(step.indexOf(":") + 1);
			if(kind.equals("msg") || kind.equals("ask")){
				MP.set("message", v);
				if(kind.equals("ask")) MP.mSelectSetYesNo("event", "dungeon");
				MP.paintRepaint();
				return;
			}else if(kind.equals("input")){
				Answer = v;
				Gm.FRAME.TXT.setEnabled(true);
				Gm.FRAME.TXT.setVisible(true);
				Gm.FRAME.TXT.setText("");
				Gm.FRAME.TXT.requestFocusInWindow();
				return;
			}else if(kind.equals("if") && !Gm.conditionCheck(v, Gm.getActiveParty())){
				// A failed condition ends the whole event.
				break;
			}else if(kind.equals("flag")){
				Gm.controlFlag(v);
			}else if(kind.equals("item")){
				int item = Gm.itemNumCheck(Integer.parseInt(v));
				// An item counts as identified when its DECIDED is 1, or 0 while ITEM_DECIDED is
				// on.
				int decided = Gm.ITEM[item].DECIDED == 1 || Gm.ITEM[item].DECIDED == 0 && Gm.ITEM_DECIDED ? 1 : 0;
				// The identified flag is set only when putItem reports a result of 0 or more.
				if(party.putItem(item, decided) >= 0 && decided == 1) Gm.setValueBoolean("itemFlag", item, true);
				party.statusSet();
			}
		}
		// Reached when the steps run out or a condition fails.
		eventEnd();
	}

	/** イベントを終えて迷路の画面に戻る */
	private void eventEnd(){
		EventFlag = false;
		// Redrawing restores the corridor view after the message or prompt.
		viewSet();
	}

	public void eventAction4(boolean b){
	}

	/** 今いるマスの文字列 */
	public String getNowSpace(){
		PartyModel party = party();
		// The returned string includes any "<>" payload.
		return Space[party.getValue("floor")][party.getValue("x")][party.getValue("y")];
	}

	public boolean getCheckedSpace(int dungeon, int floor, int x, int y){
		return Gm.Sd.CheckedSpace[dungeon][floor][x][y];
	}

	public void setCheckedSpace(int dungeon, int floor, int x, int y, boolean v){
		Gm.Sd.CheckedSpace[dungeon][floor][x][y] = v;
	}

	public void checkedMonsterRoomClear(boolean v){
		java.util.Arrays.fill(CheckedMonsterRoom, v);
	}

	public int getValue(String key){
		PartyModel party = party();
		switch(key){
			case "dFloor": return party.getValue("floor");
			case "dX": return party.getValue("x");
			case "dY": return party.getValue("y");
			case "width": return Width;
			case "height": return Height;
			case "dVision": return party.getValue("vision");
			case "preX": return PreX;
			case "preY": return PreY;
			case "dungeonNumber": return DungeonNumber;
			case "selPc": return SelPc;
			default: return 0;
		}
	}

	public int getValue(String key, int a){
		// a of 0 or 1 gives the floorNumber pair; any other a gives the floor count.
		if(key.equals("floorMinMax")) return a < 2 ? FloorMinMax[a] : Floors;
		if(key.equals("preSel")) return PreSel[a];
		return 0;
	}

	public int getValue(String key, int a, int b){
		if(key.equals("encounterNum") && a >= 0 && a < Floors) return EncounterNum[a][b];
		return 0;
	}

	public int getValue(String key, int a, int b, int c){
		if(key.equals("monsterRoom") && a >= 0 && a < Floors) return Room[a][b][c];
		return -1;
	}

	public String getValueStr(String key){
		if(key.equals("mode")) return Mode;
		if(key.equals("flag")) return Flag;
		if(key.equals("music")) return Music;
		return "";
	}

	public String getValueStr(String key, int a){
		// Before a maze is read or for an out-of-range floor, boxTrap defaults to "0<>0" and every
		// other key to "".
		if(a < 0 || a >= Floors || FloorName == null) return key.equals("boxTrap") ? "0<>0" : "";
		switch(key){
			case "encounterMonsters": return EncounterMonsters[a];
			case "boxTrap": return BoxTrap[a];
			case "boxGold": return BoxGold[a];
			case "dungeonImage": return DungeonImage[a];
			case "floorMusic": return FloorMusic[a];
			case "floorName": return FloorName[a];
			default: return "";
		}
	}

	public String getValueStr(String key, int a, int b, int c){
		if(key.equals("space")) return Space[a][b][c];
		return "0";
	}

	public boolean getValueBoolean(String key){
		if(key.equals("eventFlag")) return EventFlag;
		if(key.equals("eventFlag2")) return EventFlag2;
		if(key.equals("messageBoard")) return MessageBoard;
		if(key.equals("eventSecondTime")) return EventSecondTime;
		return false;
	}

	public boolean getValueBoolean(String key, int a){
		// checkedMonsterRoom is answered before the floor checks, so a must be 0 to 99.
		if(key.equals("checkedMonsterRoom")) return CheckedMonsterRoom[a];
		if(Light == null || a < 0 || a >= Floors) return false;
		if(key.equals("light")) return Light[a];
		if(key.equals("notWarp")) return NotWarp[a];
		if(key.equals("floorMusicCheck")) return !FloorMusic[a].equals("");
		return false;
	}

	public boolean getValueBoolean(String key, int a, int b, int c){
		if(key.equals("secretDoor")) return Gm.Sd.SecretDoor[a][b][c];
		if(key.equals("lockedDoor")) return Gm.Sd.LockedDoor[a][b][c];
		return false;
	}

	public void setValue(String key, int v){
		if(key.equals("selPc")) SelPc = v;
		else if(key.equals("selCom")) SelCom = v;
		else if(key.equals("selCom2")) SelCom2 = v;
		else if(key.equals("preX")) PreX = v;
		else if(key.equals("preY")) PreY = v;
	}

	public void setValueStr(String key, String v){
		if(key.equals("mode")) Mode = v;
		else if(key.equals("returnClass")) ReturnClass = v;
	}

	public void setValueBoolean(String key, boolean v){
		if(key.equals("eventSecondTime")) EventSecondTime = v;
		else if(key.equals("notSe")) NotSe = v;
	}

	public void setValueBoolean(String key, int a, boolean v){
		if(key.equals("checkedMonsterRoom")) CheckedMonsterRoom[a] = v;
	}

	public void reset(){
		// Clears screen and event flags only; position, event steps and maze data stay.
		Mode = "";
		EventFlag = false;
		EventFlag2 = false;
		MessageBoard = false;
	}
}
