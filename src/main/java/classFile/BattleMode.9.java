package classFile;

import java.util.ArrayList;

public class BattleMode {
	private GameMode Gm;					// 親クラス
	
	private boolean BattleMode = false;		// バトルモード
	private boolean BattleTurn;				// バトルモードのターン(味方:false,敵:true)
	private boolean MonsterKill;			// 逃げるモードで、モンスターを倒すまで逃げないモード
	private boolean Ambush;					// 先制攻撃できる状態か
	private byte	PcNum;					// 戦闘で参加しているPC数
	private byte	Pc;						// 現在の行動しているPC
	private int[][] Monster;				// モンスターを格納している
	private int[] 	MonsterNum;				// 戦闘に出ているモンスター数の変化
	private int[]	SetMonster;				// 戦闘に参加しているモンスター数
	private long	GetExp;					// 戦闘で得た経験値
	private int		TurnNum;				// ターン数
	private int		StockNum;				// ストックモンスターの存在数
	private String	StrTmp;					// 一時的な文章ストック
	private String	Mode;					// 今選んでいるモード
	private String	MonsterListStr;			// MonsterMasterに読み込まれているモンスターリスト
	private ArrayList<Integer>	PreSel;		// 選択されたモードリスト(キャンセル用)
	private ArrayList<Integer>	PrePc;		// 選択されたPCリスト(キャンセル用)
	private boolean[]	Decided;			// 状態異常で確率によって行動が変化する時のフラグ(true:行動確定状態)
	
	// ****************** 外から来たキーに対しての処理をする ********************
	public void keyPress(String key) {
		MainPanel	MP = Gm.FRAME.MP;									// メインパネル
		
		// win
		if(Mode.equals("win")) {
			// リアルエンター
			if(key.equals("RealEnter") || key.equals("Enter") || 
				key.equals("Escape") || key.equals("Cancel")) {
				Mode = "";
				MP.clear("textAll");										// テキストを消す
				MP.clear("textTopAll");
				MP.clear("textUnderAll");
				selectAction("win,0,0,0");								// 戦闘処理終了
			}
		}
		//それ以外なら
		else {
			System.err.println("BattleMode keyPress error");
		}
		
		// ボタンの２次的な影響を防ぐため
		Gm.EH.setFlag("keyNot",true);
	}
	
	// **************** 今のPCを履歴に保存する ********************
	public void nextPc() {
		PrePc.add((int)Pc);										// 元のPCを保存
	}
	
	
	// ************** セット・ゲットメソッド *****************
	public void setValue(String flag,int num,int num2) {
		if(flag.equals("monsterNum")) {
			MonsterNum[num] = num2;
		}
	}
	public void setValueLong(String flag,long num) {
		if(flag.equals("getExp")) GetExp = num;
	}	
	public void setValueBoolean(String flag,boolean boo) {
		if(flag.equals("monsterKill")) MonsterKill = boo;
	}	
	public void setValueStr(String flag,String str) {
		if(flag.equals("strTmp")) StrTmp = str;
	}	
	public int getValue(String flag) {
		if(flag.equals("stockNum")) return StockNum;
		if(flag.equals("preSel")) 	return PreSel.get(PreSel.size()-1);
		if(flag.equals("turnNum"))	return TurnNum;
		if(flag.equals("pcNum"))	return PcNum;
		return 0;
	}
	public int getValue(String flag,int num) {
		if(flag.equals("monsterNum")) {
			return MonsterNum[num];
		}
		else if(flag.equals("setMonster")) {
			return SetMonster[num];
		}
		else if(flag.equals("preSel")) {
			return PreSel.get(num);
		}
		return 0;
	}
	public int getValue(String flag,int num,int num2) {
		if(flag.equals("monster"))		return Monster[num][num2];
		return 0;
	}
	public long getValueLong(String flag) {
		if(flag.equals("getExp")) return GetExp;
		return 0;
	}
	public boolean getValueBoolean(String flag) {
		if(flag.equals("battleMode")) 	return BattleMode;
		if(flag.equals("battleTurn")) 	return BattleTurn;
		if(flag.equals("ambush"))		return Ambush;
		return false;
	}	
	public boolean getValueBoolean(String flag,int num) {
		if(flag.equals("decided")) return Decided[num];
		return false;
	}	
	public String getValueStr(String flag) {
		if(flag.equals("monsterListStr")) return MonsterListStr;
		if(flag.equals("strTmp")) return StrTmp;
		return "";
	}	
}
