package classFile;

/**
 * 迷路の探索、キャンプ、キャラクターの調査
 */
public class DungeonMode{

	private GameMode Gm;

	/** 画面の状態 */
	private String Mode = "", ReturnClass = "";
	private boolean EventFlag = false, EventFlag2 = false, MessageBoard = false, EventSecondTime = false, NotSe = false;
	private int SelPc = 0, SelCom = 0, SelCom2 = 0, PreX = 0, PreY = 0;

	DungeonMode(GameMode gm){
		Gm = gm;
	}

	public void keyPress(String key){
		Gm.EH.setFlag("keyNot", true);
	}

	public void selectAction(String command){
	}

	public void modeSet(String type, int menuSel, boolean soundFlag){
	}

	public void setSelLinkComment(String[] lines){
	}

	public void setStatusItem(boolean b){
	}

	public void setChangePc(boolean b){
	}

	public void inputText(String text){
	}

	public void eventAction(boolean b){
	}

	public void eventAction4(boolean b){
	}

	public void move(String kind){
	}

	public void viewSet(){
	}

	public boolean encounterCheck(){
		return false;
	}

	public void returnGround(){
	}

	public void annihilateProcessing(){
	}

	public void mapRead(int dungeonNumber){
	}

	public void setDungeonNumber(int dungeonNumber, int party){
		Gm.PARTY[party].setValue("dungeonNumber", dungeonNumber);
	}

	public void startPointSet(){
	}

	public void pointCheck(String kind){
	}

	public String getNowSpace(){
		return "0";
	}

	public boolean getCheckedSpace(int dungeon, int floor, int x, int y){
		return Gm.Sd.CheckedSpace[dungeon][floor][x][y];
	}

	public void setCheckedSpace(int dungeon, int floor, int x, int y, boolean v){
		Gm.Sd.CheckedSpace[dungeon][floor][x][y] = v;
	}

	public void checkedMonsterRoomClear(boolean v){
	}

	public int getValue(String key){
		if(key.equals("selPc")) return SelPc;
		if(key.equals("preX")) return PreX;
		if(key.equals("preY")) return PreY;
		return 0;
	}

	public int getValue(String key, int a){
		return 0;
	}

	public int getValue(String key, int a, int b){
		return 0;
	}

	public int getValue(String key, int a, int b, int c){
		return -1;
	}

	public String getValueStr(String key){
		if(key.equals("mode")) return Mode;
		return "";
	}

	public String getValueStr(String key, int a){
		if(key.equals("boxTrap")) return "0<>0";
		return "";
	}

	public String getValueStr(String key, int a, int b, int c){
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
		return false;
	}

	public boolean getValueBoolean(String key, int a, int b, int c){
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
	}

	public void reset(){
		Mode = "";
		EventFlag = false;
		EventFlag2 = false;
		MessageBoard = false;
	}
}
