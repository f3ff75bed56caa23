/*
 * Holds one monster's combat state: HP, MP per spell kind and level, level, AC, hit value, attack
 * count, status counters, buffs with their turn counts, and four lists of special effects. After
 * construction (which calls clear()), create(set, fAmb) fills the state from Gm.MONSTER_DATA[set].
 * It does so by putting numbers into formula strings, evaluating them through Gm, and clamping
 * each result. Other code reads and writes the fields through string-keyed getValue/setValue
 * methods: an unknown key is ignored on set and returns 0, "" or false on get. check() indexes
 * MONSTER_DATA with SetMonster, so it can only run once create() has set a real index.
 */
package classFile;

import java.util.ArrayList;

public class MonsterModel {
	//フラグ変数
	private GameMode Gm;
	/**
	 * Passed to every Gm.monsterCalculation call so formulas are evaluated for this monster's
	 * slot.
	 */
	public final int MONSTER_NUM;
	/**
	 * Eight flags, reset to false by clear() and create(); read and written only through
	 * getValueBoolean/setValueBoolean with key "getHeal".
	 */
	private boolean[] GetHeal;
	//リアル変数
	private int Hp;				//モンスターHP
	private int HpMax;			//モンスターHP上限
	private int HpMax0;			//モンスターHP上限(基準値)
	/**
	 * Sized [Gm.SPELL_KIND+1][Gm.SPELL_LVMAX]; mpDamage packs a slot as kind*10+level, which
	 * decodes back correctly only while the level index stays below 10.
	 */
	private int[][] Mp;			//モンスターMP [種類][レベル]
	private int[][] MpMax;		//モンスターMP上限 [種類][レベル]
	private int Level;			//モンスターレベル
	private int Ac;				//モンスターAC
	private int[] Ability;		//バフなどで増減する後の値
	/**
	 * possibleToAction() requires exactly 0 here; healingEffect() counts it down and floors it at
	 * 0.
	 */
	private int Asleep;			//意識を失っているターン 0:正常
	private int Silence;		//沈黙 0:正常
	private int[] Action;		//行動
	private int SpellCancel;	//呪文の詠唱妨害％
	/**
	 * possibleToAction() treats any value below 2 as still able to act.
	 */
	private int State;			//状態異常 0:正常
	private int Hit;			//命中値
	private int At;				//攻撃回数
	private int Hit0;			//基準値
	private int At0;			//基準値
	private int AtCountPlus;	//攻撃回数の変化
	private int HitPlus;		//命中状態
	private int AcPlus;			//ACの上下
	private int ScPlus;			//呪文詠唱妨害の上下
	private int SrPlus;			//呪文ダメージ耐性の上下
	private int BrPlus;			//ブレスダメージ耐性の上下
	private int HealPlus;		//回復効果の上下
	/**
	 * -1 after clear(); check() uses it as an index into Gm.MONSTER_DATA.
	 */
	private int SetMonster;		//元設定のモンスター
	private int[] AbiPlus;		//各能力の上下 計10種
	private int NoBreath;		//ブレス呪文の封印
	private int BreathBarrier;	//次回受けるブレス呪文ダメージを無効化
	private int AddDmgPlus;		//攻撃と術のダメージ上限の増減
	private int TmpHp;			//一時的なHP
	private int Poison;			//毒ダメージ 0:未使用
	//ターン変数
	private int TmpHpTurn;			//一時的なHPの効果ターン数 マイナスは時限なし
	private int AtCountTurn;		//攻撃回数の変化ターン数 マイナスは時限なし
	private int AcTurn;				//ACの上下のターン数 マイナスは時限なし
	private int HitTurn;			//命中状態のターン数 マイナスは時限なし
	private int ScTurn;				//呪文詠唱妨害の上下のターン数 マイナスは時限なし
	private int SrTurn;				//呪文ダメージ耐性の上下のターン数 マイナスは時限なし
	private int BrTurn;				//ブレスダメージ耐性の上下のターン数 マイナスは時限なし
	private int HealTurn;			//回復効果の上下のターン数 マイナスは時限なし
	private int BrBaTurn;			//次回受けるブレス呪文ダメージを無効化のターン数 マイナスは時限なし
	private int AddDmgTurn;			//攻撃と術のダメージ上限の増減ターン数 マイナスは時限なし
	private int[] AbiTurn;			//各能力の上下のターン数 計10種 マイナスは時限なし
	//1要素変数
	private long Exp;			//得られる経験値
	private String[] Name;		//名前
	private String[] Names;		//名前
	private int[] Ability0;		//デフォルトのアビリティ値
	private int Ac0;			//モンスターAC 基準値
	private int SpellCancel0;	//呪文の詠唱妨害％ 基準値
	//特殊効果
	private ArrayList<Integer> CD_Attribute;	//特殊効果の種類
	private ArrayList<Integer> CD_Turn;
	private ArrayList<String> CD_Value;			//効果を指定した場合のその値
	private ArrayList<String> CD_Resist;		//カースや特殊効果の耐性値
	
	/**
	 * Gm must be assigned before clear() runs, because clear() sizes arrays from Gm.SPELL_KIND,
	 * Gm.SPELL_LVMAX and Gm.ABILITY; AbiPlus and AbiTurn are allocated only here, so they keep
	 * length 10 for the object's lifetime.
	 */
	MonsterModel(GameMode gmSet, int monster){
		Gm = gmSet;
		MONSTER_NUM = monster;
		AbiPlus = new int[10];
		AbiTurn = new int[10];
		//変数の箱を作って初期値を入れる
		clear();
	}
	
	/**
	 * Resets to an empty slot; Hp becomes -1, so possibleToAction() returns false until create()
	 * gives the monster HP.
	 */
	public void clear(){
		Name = new String[2];
		Name[0] = "";
		Name[1] = "";
		Names = new String[2];
		Names[0] = "";
		Names[1] = "";
		Level = 1;
		Ac = 10;
		HpMax0 = 0;
		HpMax = 0;
		Hp = -1;
		Mp = new int[Gm.SPELL_KIND+1][Gm.SPELL_LVMAX];
		MpMax = new int[Gm.SPELL_KIND+1][Gm.SPELL_LVMAX];
		for(int i=0; i<Gm.SPELL_KIND+1; i++){
			for(int j=0; j<Gm.SPELL_LVMAX; j++){
				Mp[i][j] = 0;
				MpMax[i][j] = 0;
			}
		}
		Asleep = 0;
		Silence = 0;
		NoBreath = 0;
		Poison = 0;
		State = 0;
		// Ability stays all zeros while each Ability0 base entry starts at 1.
		Ability = new int [Gm.ABILITY.length];
		Ability0 = new int [Gm.ABILITY.length];
		for(int i=0, SZ = Gm.ABILITY.length; i<SZ; i++){
			Ability0[i] = 1;
		}
		Hit = 0;
		HitPlus = 0;
		SpellCancel = 0;
		AcPlus = 0;
		ScPlus = 0;
		SrPlus = 0;
		BrPlus = 0;
		HealPlus = 0;
		BreathBarrier = 0;
		TmpHp = 0;
		AcTurn = -1;
		HitTurn = -1;
		ScTurn = -1;
		SrTurn = -1;
		BrTurn = -1;
		HealTurn = -1;
		BrBaTurn = -1;
		AddDmgTurn = -1;
		TmpHpTurn = -1;
		for(int i=0; i<AbiPlus.length; i++){
			AbiPlus[i] = 0;
			AbiTurn[i] = -1;
		}
		// Three action slots, -1 meaning none; getValue("ac") reads slot 0 and adds parry AC when
		// it holds 2.
		Action = new int[3];
		for(int i=0, SZ = Action.length; i<SZ; i++){
			Action[i] = -1;	
		}
		SetMonster = -1;
		GetHeal = new boolean[8];
		for(int i=0; i<8; i++){
			GetHeal[i] = false;
		}
		Exp = 0;
		CD_Attribute = new ArrayList<Integer>();
		CD_Turn = new ArrayList<Integer>();
		CD_Value = new ArrayList<String>();
		CD_Resist = new ArrayList<String>();
	}
	
	/**
	 * set indexes Gm.MONSTER_DATA; fAmb is stored directly as the starting Silence count.
	 */
	public void create(int set, int fAmb){
		MonsterDataModel[] md = Gm.MONSTER_DATA;
		SetMonster = set;
		//名前
		Name[0] = md[set].NAME[0];
		Name[1] = md[set].NAME[1];
		Names[0] = md[set].NAMES[0];
		Names[1] = md[set].NAMES[1];
		//レベル
		int tLv = Integer.parseInt(Gm.DUNGEON.getValueStr("boxTrap",Gm.DUNGEON.getValue("dFloor")).split("<>")[0]);	//罠を該当
		String formula = Gm.replaceStr(md[set].LEVEL, "trap\\.lv", String.valueOf(tLv));
		Level = (int)Gm.strCalculation(formula);
		// Level is held to 1..99999 before the HP, MP and EXP formulas use it.
		if(Level < 1){
			Level = 1;
			}else if(Level > 99999){
			Level = 99999;
		}
		//最大HP
		formula = Gm.replaceStr(md[set].HP_MAX, "monster\\.lv", String.valueOf(Level));
		HpMax0 = (int)Gm.strCalculation(formula);
		if(HpMax0 < 1){
			HpMax0 = 1;
			}else if(HpMax0 > 99999){
			HpMax0 = 99999;
		}
		HpMax = HpMax0;
		Hp = HpMax;
		//呪文使い？
		formula = Gm.replaceStr(md[set].MP_MAX, "monster\\.lv", String.valueOf(Level));
		int mp = (int)Gm.strCalculation(formula);
		if(mp < 0){
			mp = 0;
			}else if(mp > 99){
			mp = 99;
		}
		for(int i=0; i<Gm.SPELL_KIND+1; i++){
			for(int j=0; j<Gm.SPELL_LVMAX; j++){
				MpMax[i][j] = mp;
				Mp[i][j] = MpMax[i][j];
			}
		}
		//経験値
		formula = Gm.replaceStr(md[set].EXP, "monster\\.lv", String.valueOf(Level));
		// Evaluated as a long and held to 0..999999999999.
		Exp = (long)Gm.strCalculation(formula);
		if(Exp < 0){
			Exp = 0;
			}else if(Exp > 999999999999L){
			Exp = 999999999999L;
		}
		//意識不明
		Asleep = 0;
		//沈黙
		Silence = fAmb;
		//毒
		Poison = 0;
		//状態
		State = 0;
		//呪文妨害
		SpellCancel0 = md[set].SPELL_CANCEL;
		SpellCancel = SpellCancel0;
		//アビリティ
		for(int i=0, SZ = Gm.ABILITY.length; i<SZ ;i++){
			Ability0[i] = md[set].ABILITY[i];
			Ability[i] = Ability0[i];
		}
		//ヒットと攻撃回数のチェック
		HitPlus = 0;
		AtCountPlus = 0;
		check();
		//AC基準値の設定と計算
		formula = Gm.replaceStr(md[set].AC, "monster\\.ac", "0");
		Ac0 = Gm.monsterCalculation(formula, MONSTER_NUM);
		if(Ac0 < -99){
			Ac0 = -99;
			}else if(Ac0 > 999){
			Ac0 = 999;
		}
		Ac = Ac0;
		//フラグ変数の初期化
		AcPlus = 0;
		ScPlus = 0;
		SrPlus = 0;
		BrPlus = 0;
		HealPlus = 0;
		AddDmgPlus = 0;
		TmpHp = 0;
		AcTurn = -1;
		HitTurn = -1;
		ScTurn = -1;
		SrTurn = -1;
		BrTurn = -1;
		AtCountTurn = -1;
		HealTurn = -1;
		BrBaTurn = -1;
		AddDmgTurn = -1;
		TmpHpTurn = -1;
		for(int i=0; i<AbiPlus.length; i++){
			AbiPlus[i] = 0;
			AbiTurn[i] = -1;
		}
		//ブレス攻撃を無効化
		BreathBarrier = 0;
		//リストを初期化
		CD_Attribute = new ArrayList<Integer>();
		CD_Turn = new ArrayList<Integer>();
		CD_Value = new ArrayList<String>();
		CD_Resist = new ArrayList<String>();
		//回復フラグの初期化
		for(int i=0; i<8; i++){
			GetHeal[i] = false;
		}
		//行動の初期化
		for(int i=0, SZ = Action.length; i<SZ; i++){
			Action[i] = -1;	
		}
	}
	
	/**
	 * Negative values deal damage. The result is capped at HpMax, and anything below 1 becomes 0.
	 * For example, Hp 5 with -7 gives 0, and Hp 18 of 20 with +5 gives 20.
	 */
	public void hpPlus(int value){
		//ダメージを受ける場合valueはマイナスにすること
		Hp += value;
		if(Hp > HpMax){
			Hp = HpMax;
		}else if(Hp < 1){
			Hp = 0;
		}
	}
	
	/**
	 * Drains value MP points one at a time from randomly chosen non-empty slots. It returns true
	 * if at least one point was drained. A negative value returns false at once; 0 also returns
	 * false, because the loop never runs.
	 */
	public boolean mpDamage(int value){
		boolean ans = false;
		ArrayList<Integer> list = new ArrayList<Integer>();
		if(value < 0){
			return ans;
		}
		for(int i=0; i<Gm.SPELL_KIND+1; i++){
			for(int j=0; j<Gm.SPELL_LVMAX; j++){
				if(Mp[i][j] > 0){
					// Packs the slot as kind*10+level, e.g. Mp[2][3] becomes 23, which is decoded
					// below to kind 2, level 3.
					list.add(i*10+j);
				}
			}
		}
		// Stops early when every slot is empty, e.g. value 5 against 3 total MP drains 3 and
		// returns true; dice(1,n)-1 is used as a 0-based list index.
		while(value > 0 && list.size() > 0){
			ans = true;
			int idx = Gm.dice(1, list.size())-1;
			int spellNo = list.get(idx);
			int kind = (int)Math.floor(spellNo/10);
			int lv = spellNo%10;
			Mp[kind][lv] --;
			// Emptied slots leave the candidate list, so later draws never pick a slot at 0.
			if(Mp[kind][lv] < 1){
				list.remove(idx);
			}
			value--;
		}
		return ans;
	}
	
	/**
	 * damage true lowers Asleep by the CURE_ASLEEP_DMG formula (floored at 0). damage false is the
	 * per-turn tick: it lowers Asleep by CURE_ASLEEP_TURN (at least 1), then Silence and NoBreath.
	 * Replacing "my." with "monster." lets the shared formulas refer to this monster; e.g. Asleep
	 * 2 with a turn value of 0 drops to 1.
	 */
	public void healingEffect(boolean damage){
		if(Asleep > 0){
			String healStr = "";
			if(damage){
				healStr = Gm.replaceStr(Gm.CURE_ASLEEP_DMG, "my\\.", "monster.");
			}else{
				healStr = Gm.replaceStr(Gm.CURE_ASLEEP_TURN, "my\\.", "monster.");
			}
			int value = Gm.monsterCalculation(healStr, MONSTER_NUM);
			if(damage){
				if(value < 0){
					value = 0;
				}
			}else{
				if(value < 1){
					value = 1;
				}
			}
			Asleep -= value;
			if(Asleep < 0){
				Asleep = 0;
			}
			
		}
		// Silence and NoBreath are both reduced by one shared value, at least 1, and each floors
		// at 0.
		if(!damage){
			String healStr = "";
			healStr = Gm.replaceStr(Gm.CURE_SILENCE, "my\\.", "monster.");
			int value = Gm.monsterCalculation(healStr, MONSTER_NUM);
			if(value < 1){
				value = 1;
			}
			if(Silence > 0){
				Silence -= value;
				if(Silence < 0){
					Silence = 0;
				}
			}
			if(NoBreath > 0){
				NoBreath -= value;
				if(NoBreath < 0){
					NoBreath = 0;
				}
			}
		}
	}
	
	/**
	 * True only when Hp is above 0, Asleep is 0 and State is below 2.
	 */
	public boolean possibleToAction(){
		if(Hp > 0){
			if(Asleep == 0){
				if(State < 2){
					return true;
				}
			}
		}
		return false;
	}
	
	
	/**
	 * Writes the raw value with no clamping or recalculation, e.g. setting "hitPlus" leaves Hit
	 * unchanged until check() runs; "ac1", "hit1" and "sc1" write the same base fields as their
	 * "0" forms.
	 */
	public void setValue(String key, int value){
		if(key.equals("hp")){
			Hp = value;
		}else if(key.equals("hpMax0")){
			HpMax0 = value;
		}else if(key.equals("hpMax")){
			HpMax = value;
		}else if(key.equals("level")){
			Level = value;
		}else if(key.equals("state")){
			State = value;
		}else if(key.equals("ac")){
			Ac = value;
		}else if(key.equals("ac0") || key.equals("ac1")){
			Ac0 = value;
		}else if(key.equals("hit")){
			Hit = value;
		}else if(key.equals("hit0") || key.equals("hit1")){
			Hit0 = value;
		}else if(key.equals("at")){
			At = value;
		}else if(key.equals("at0")){
			At0 = value;
		}else if(key.equals("hitPlus")){
			HitPlus = value;
		}else if(key.equals("asleep")){
			Asleep = value;
		}else if(key.equals("silence")){
			Silence = value;
		}else if(key.equals("noBreath")){
			NoBreath = value;
		}else if(key.equals("spellCancel") || key.equals("sc")){
			SpellCancel = value;
		}else if(key.equals("sc0") || key.equals("sc1")){
			SpellCancel0 = value;
		}else if(key.equals("hitPlus")){
			HitPlus = value;
		}else if(key.equals("addDmgPlus")){
			AddDmgPlus = value;
		}else if(key.equals("acPlus")){
			AcPlus = value;
		}else if(key.equals("scPlus")){
			ScPlus = value;
		}else if(key.equals("srPlus")){
			SrPlus = value;
		}else if(key.equals("brPlus")){
			BrPlus = value;
		}else if(key.equals("healPlus")){
			HealPlus = value;
		}else if(key.equals("poison")){
			Poison = value;
		}else if(key.equals("breathBarrier")){
			BreathBarrier = value;
		}else if(key.equals("atCountPlus")){
			AtCountPlus = value;
		}else if(key.equals("acTurn")){
			AcTurn = value;
		}else if(key.equals("hitTurn")){
			HitTurn = value;
		}else if(key.equals("scTurn")){
			ScTurn = value;
		}else if(key.equals("srTurn")){
			SrTurn = value;
		}else if(key.equals("brTurn")){
			BrTurn = value;
		}else if(key.equals("healTurn")){
			HealTurn = value;
		}else if(key.equals("brBaTurn")){
			BrBaTurn = value;
		}else if(key.equals("addDmgTurn")){
			AddDmgTurn = value;
		}else if(key.equals("tmpHp")){
			TmpHp = value;
		}else if(key.equals("tmpHpTurn")){
			TmpHpTurn = value;
		}else if(key.equals("atCountTurn")){
			AtCountTurn = value;
		}
	}
	
	/**
	 * "cdAttribute" and "cdTurn" use List.set, so num must already exist in the list; addValue is
	 * the way to grow them.
	 */
	public void setValue(String key, int num, int value){
		if(key.equals("ability")){
			Ability[num] = value;
		}else if(key.equals("ability0") || key.equals("ability1")){
			Ability0[num] = value;
		}else if(key.equals("action")){
			Action[num] = value;
		}else if(key.equals("abiPlus")){
			AbiPlus[num] = value;
		}else if(key.equals("cdAttribute")){
			CD_Attribute.set(num, value);
		}else if(key.equals("cdTurn")){
			CD_Turn.set(num, value);
		}else if(key.equals("abiTurn")){
			AbiTurn[num] = value;
		}
	}
	
	/**
	 * Writes one MP slot directly; nothing here keeps mp at or below mpMax.
	 */
	public void setValue(String key, int kind, int lv, int value){
		if(key.equals("mp")){
			Mp[kind][lv] = value;
		}else if(key.equals("mpMax")){
			MpMax[kind][lv] = value;
		}
	}
	
	public void setValueBoolean(String key, int num, boolean value){
		if(key.equals("getHeal")){
			GetHeal[num] = value;
		}
	}
	
	public void setValueStr(String key, int num, String value){
		if(key.equals("name")){
			Name[num] = value;
		}else if(key.equals("names")){
			Names[num] = value;
		}else if(key.equals("cdValue")){
			CD_Value.set(num, value);
		}else if(key.equals("cdResist")){
			CD_Resist.set(num, value);
		}
	}
	
	/**
	 * Appends to the end of the chosen list.
	 */
	public void addValue(String key, int value){
		if(key.equals("cdAttribute")){
			CD_Attribute.add(value);
		}else if(key.equals("cdTurn")){
			CD_Turn.add(value);
		}
	}
	
	public void addValueStr(String key, String value){
		if(key.equals("cdValue")){
			CD_Value.add(value);
		}else if(key.equals("cdResist")){
			CD_Resist.add(value);
		}
	}
	
	/**
	 * A key that matches nothing returns 0, which callers cannot tell apart from a stored 0.
	 */
	public int getValue(String key){
		if(key.equals("hp")){
			return Hp;
		}else if(key.equals("hpMax0")){
			return HpMax0;
		}else if(key.equals("hpMax")){
			return HpMax;
		}else if(key.equals("level")){
			return Level;
		}else if(key.equals("state")){
			return State;
		}else if(key.equals("ac")){
			// Only during a battle turn is AC adjusted. NON_MOVE_AC is added if the monster cannot
			// act or the battle is an ambush; PARRY_AC is added if it can act and Action[0] is 2,
			// so both can apply together. The sum is held to -99..999. Outside battle turns the
			// stored Ac is returned unclamped.
			int ans = Ac;
			//戦闘中のみ計算できるAC
			if(Gm.BATTLE.getValueBoolean("battleTurn")){
				if(!possibleToAction() || Gm.BATTLE.getValueBoolean("ambush")){
					String str = Gm.replaceStr(Gm.NON_MOVE_AC, "my\\.", "monster.");
					String formula = Gm.replaceStr(str, "monster\\.ac", String.valueOf(Ac));
					ans += Gm.monsterCalculation(formula, MONSTER_NUM);
				}
				if(possibleToAction() && Action[0] == 2){
					String str = Gm.replaceStr(Gm.PARRY_AC, "my\\.", "monster.");
					String formula = Gm.replaceStr(str, "monster\\.ac", String.valueOf(Ac));
					ans += Gm.monsterCalculation(formula, MONSTER_NUM);
				}
				if(ans < -99){
					ans = -99;
				}else if(ans > 999){
					ans = 999;
				}
			}
			return ans;
		}else if(key.equals("ac0") || key.equals("ac1")){
			return Ac0;
		}else if(key.equals("hit")){
			return Hit;
		}else if(key.equals("hit0") || key.equals("hit1")){
			return Hit0;
		}else if(key.equals("at")){
			return At;
		}else if(key.equals("at0")){
			return At0;
		}else if(key.equals("asleep")){
			return Asleep;
		}else if(key.equals("silence")){
			return Silence;
		}else if(key.equals("noBreath")){
			return NoBreath;
		}else if(key.equals("spellCancel") || key.equals("sc")){
			return SpellCancel;
		}else if(key.equals("sc0") || key.equals("sc1")){
			return SpellCancel0;
		}else if(key.equals("hitPlus")){
			return HitPlus;
		}else if(key.equals("addDmgPlus")){
			return AddDmgPlus;
		}else if(key.equals("acPlus")){
			return AcPlus;
		}else if(key.equals("scPlus")){
			return ScPlus;
		}else if(key.equals("srPlus")){
			return SrPlus;
		}else if(key.equals("brPlus")){
			return BrPlus;
		}else if(key.equals("healPlus")){
			return HealPlus;
		}else if(key.equals("poison")){
			return Poison;
		}else if(key.equals("setMonster")){
			return SetMonster;
		}else if(key.equals("breathBarrier")){
			return BreathBarrier;
		}else if(key.equals("atCountPlus")){
			return AtCountPlus;
		}else if(key.equals("acTurn")){
			return AcTurn;
		}else if(key.equals("hitTurn")){
			return HitTurn;
		}else if(key.equals("scTurn")){
			return ScTurn;
		}else if(key.equals("srTurn")){
			return SrTurn;
		}else if(key.equals("brTurn")){
			return BrTurn;
		}else if(key.equals("healTurn")){
			return HealTurn;
		}else if(key.equals("brBaTurn")){
			return BrBaTurn;
		}else if(key.equals("addDmgTurn")){
			return AddDmgTurn;
		}else if(key.equals("tmpHp")){
			return TmpHp;
		}else if(key.equals("tmpHpTurn")){
			return TmpHpTurn;
		}else if(key.equals("atCountTurn")){
			return AtCountTurn;
		}
		return 0;
	}
	
	/**
	 * Indexed reads; list keys throw IndexOutOfBoundsException for an index beyond the list size.
	 */
	public int getValue(String key, int num){
		if(key.equals("ability")){
			return Ability[num];
		}else if(key.equals("ability0") || key.equals("ability1")){
			return Ability0[num];
		}else if(key.equals("action")){
			return Action[num];
		}else if(key.equals("abiPlus")){
			return AbiPlus[num];
		}else if(key.equals("cdAttribute")){
			return CD_Attribute.get(num);
		}else if(key.equals("cdTurn")){
			return CD_Turn.get(num);
		}else if(key.equals("abiTurn")){
			return AbiTurn[num];
		}
		return 0;
	}
	
	public int getValue(String key, int kind, int lv){
		if(key.equals("mp")){
			return Mp[kind][lv];
		}else if(key.equals("mpMax")){
			return MpMax[kind][lv];
		}
		return 0;
	}
	
	/**
	 * "exp" is the only key; anything else returns 0.
	 */
	public long getValueLong(String key){
		if(key.equals("exp")){
			return Exp;
		}
		return 0L;
	}
	
	public boolean getValueBoolean(String key, int num){
		if(key.equals("getHeal")){
			 return GetHeal[num];
		}
		return false;
	}
	
	public String getValueStr(String key, int num){
		if(key.equals("name")){
			 return Name[num];
		}else if(key.equals("names")){
			 return Names[num];
		}else if(key.equals("cdValue")){
			 return CD_Value.get(num);
		}else if(key.equals("cdResist")){
			 return CD_Resist.get(num);
		}
		return "";
	}
	
	/**
	 * With an int argument, ArrayList.remove takes the index overload, so later entries shift down
	 * by one.
	 */
	public void removeValue(String key, int num){
		if(key.equals("cdAttribute")){
			CD_Attribute.remove(num);
		}else if(key.equals("cdTurn")){
			CD_Turn.remove(num);
		}else if(key.equals("cdValue")){
			CD_Value.remove(num);
		}else if(key.equals("cdResist")){
			CD_Resist.remove(num);
		}
	}
	
	/**
	 * Empties one list without touching the other three.
	 */
	public void clearValue(String key){
		if(key.equals("cdAttribute")){
			CD_Attribute.clear();
		}else if(key.equals("cdTurn")){
			CD_Turn.clear();
		}else if(key.equals("cdValue")){
			CD_Value.clear();
		}else if(key.equals("cdResist")){
			CD_Resist.clear();
		}
	}
	
	/**
	 * Lists are sized independently, so the four lengths can differ.
	 */
	public int getLength(String key){
		if(key.equals("cdAttribute")){
			return CD_Attribute.size();
		}else if(key.equals("cdTurn")){
			return CD_Turn.size();
		}else if(key.equals("cdValue")){
			return CD_Value.size();
		}else if(key.equals("cdResist")){
			return CD_Resist.size();
		}
		return 0;
	}
	
	/**
	 * Recomputes base and current hit and attack count from the formulas plus the stored HitPlus
	 * and AtCountPlus modifiers; create() calls it once SetMonster, HitPlus and AtCountPlus are
	 * set.
	 */
	public void check(){
		String str = Gm.replaceStr(Gm.HIT_MODIFY, "my\\.", "monster.");
		String formula = Gm.replaceStr(str, "monster\\.hit", "0");
		Hit0 = Gm.monsterCalculation(formula, MONSTER_NUM);
		String str1 = Gm.replaceStr(Gm.MONSTER_HIT_MODIFY, "monster\\.hit", "0");
		// The monster-specific hit formula is added on top of the shared HIT_MODIFY result before
		// clamping.
		Hit0 += Gm.monsterCalculation(str1, MONSTER_NUM);
		if(Hit0 < -999){
			Hit0 = -999;
		}else if(Hit0 > 999){
			Hit0 = 999;
		}
		// The modifier is clamped after adding, e.g. Hit0 10 with HitPlus 995 gives 1005, then
		// 999.
		Hit = Hit0 + HitPlus;
		if(Hit < -999){
			Hit = -999;
		}else if(Hit > 999){
			Hit = 999;
		}
		// monster.at0 is replaced before monster.at; in the other order, the pattern monster\.at
		// would match inside "monster.at0" and leave "00".
		String str2 = Gm.replaceStr(Gm.MONSTER_DATA[SetMonster].AT, "monster\\.at0", "0");
		String str3 = Gm.replaceStr(str2, "monster\\.at", "0");
		At0 = Gm.monsterCalculation(str3, MONSTER_NUM);
		if(At0 < 1){
			At0 = 1;
		}else if(At0 > 99){
			At0 = 99;
		}
		// At never drops below 1, e.g. At0 2 with AtCountPlus -3 gives -1, raised to 1.
		At = At0 + AtCountPlus;
		if(At < 1){
			At = 1;
		}else if(At > 99){
			At = 99;
		}
	}
}
