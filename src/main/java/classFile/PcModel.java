/*
 * Holds one player character's full state and keeps most of its persistent fields copied into the
 * Gm.Sd arrays at index PC_NUM, so every setter that touches such a field writes both places.
 * Outside code reads and writes fields through string-keyed getValue/setValue families rather than
 * typed accessors. The constructor calls clear(), and create() then fills a new character and ends
 * with spellEffectClear(), reset() and check(). check() rebuilds every derived stat (AC, hit,
 * attack count, damage, resistances, item limit, next-level experience) from race, class,
 * equipment, party and turn bonuses, so it must run again after any change to those inputs.
 * reset() clears per-battle turn state and the CD_ lists.
 */
package classFile;

import java.util.ArrayList;

public class PcModel {
	private GameMode Gm;
	/**
	 * Index of this character in every Gm.Sd array the class writes to, taken from the constructor
	 * argument with a byte cast.
	 */
	public final byte PC_NUM;
	
	private boolean[] Resist;
	private boolean[] Attack;
	private boolean[] Defense;
	private boolean[] AttackAdd;
	/**
	 * Learned flags indexed [spell kind][spell level][slot 0..5]. Each level has six slots, and a
	 * slot only matters where the matching Gm.SPELL entry is non-empty.
	 */
	private boolean[][][] Spell;
	private boolean SealSpell, SubweaponHalf;
	/**
	 * ItemMaxNum is only assigned in deleteSurplusItem(), as race plus class allowance clamped to
	 * 1..12, so it reads 0 until check() first runs. PartyNum is -1 when the character belongs to
	 * no party.
	 */
	private byte Sex, Race, PcClass, Alignment, State, ItemMaxNum, PartyNum;
	/**
	 * Equip codes per inventory slot, as this file's own comments use them: 0 not equipped, 1
	 * equipped, 2 cursed, 3 equipped as sub weapon. ItemDecided is 1 when the item shows its real
	 * name and 0 when it shows the undecided name with a "?".
	 */
	private byte[] Equip, ItemDecided;
	/**
	 * Current and maximum MP per [spell kind][spell level], stored as bytes. check() caps MpMax at
	 * Gm.SPELL_MPMAX and keeps Mp within 0..MpMax.
	 */
	private byte[][] Mp, MpMax;
	/**
	 * HpMax0 is the base maximum HP that is saved and grows on level up. HpMax is derived from it
	 * in check() by adding TmpHp, party and turn bonuses.
	 */
	private int Level, Age, Days, Lifetime, Hp, HpMax, HpMax0, Breath, GroupAtNum, GroupAtNumSub, Ac, Rip, Poison, HpPlus,
	Asleep, Silence, DmgPlus, SpellCancel, Hit, At, At0, Healing, ThiefLv, Protect, HitRate, SpellCancelRate, SpellResist,
	BreathResist, AcPlus, HitPlus, SpellCancelPlus, SResistPlus, BResistPlus, AddDmgPlus, AddDmgRate, SealSpellInt, BreathMax,
	SrPlus, BrPlus, NoBreath, TmpHp, TmpHpRate, HealRate, HealPlus, AttackPoison, AtCountPlus, AtCountRate;
	/**
	 * Three ability layers: Ability is the base value, Ability0 is the base plus item ITEM_ABI
	 * bonuses, and Ability1 additionally adds AbiPlus, party and turn bonuses. All three are
	 * rebuilt in check(). Action has four entries, and -1 means no command has been chosen.
	 */
	private int[] Ability, Ability0, Ability1, Item, Range, Action, AbiRate, AbiPlus;
	/**
	 * NextUpExp is the experience total needed for the next level, with -1 used as a "recompute"
	 * marker that check() replaces. NextExp is the remaining amount, clamped at 0 or more.
	 */
	private long Gold, Exp, NextExp, NextUpExp, Marks;
	/**
	 * Dmg is set to the marker "bareHands" at the start of check() and replaced by the class
	 * damage strings when no weapon supplies one.
	 */
	private String Name, Dmg, DmgSub, AttackKind, AttackKindSub, Title, Transmigrates;
	/**
	 * Layered values for AC, hit and spell cancel: the 0 value is the race and class base, the 1
	 * value adds item contributions, and Ac, Hit and SpellCancel add the plus, party and turn
	 * bonuses on top.
	 */
	private int Ac0, Ac1, Hit0, SpellCancel0, Hit1, SpellCancel1;
	private boolean Hide, NotSpellCancel;
	/**
	 * The Bt_ fields are per-battle turn bonuses, and each matching Turn counter is set to -1 by
	 * reset(). None of them is copied into Gm.Sd.
	 */
	private int BreathNum, TrapSpell, TrapInspect, BreathBarrier,
	Bt_acPlus, Bt_hPlus, Bt_scPlus, Bt_srPlus, Bt_brPlus, Bt_healPlus, Bt_addDmgPlus, Bt_tmpHp, Bt_atCountPlus,
	AcTurn, HitTurn, ScTurn, SrTurn, BrTurn, HealTurn, BrBaTurn, AddDmgTurn, TmpHpTurn, AtCountTurn;
	private int[] Bt_abiPlus, AbiTurn;
	/**
	 * Four independent lists that reset() replaces with empty ones. Each add, set and remove call
	 * touches only one list, so keeping their indexes aligned is up to the caller.
	 */
	private ArrayList<Integer> CD_Attribute, CD_Turn;
	private ArrayList<String> CD_Value, CD_Resist;
	
	/**
	 * Action must be allocated before clear(), because clear() ends in reset(), which calls
	 * actionReset() and walks Action. The Gm.Sd arrays must already be sized to include PC_NUM,
	 * since clear() writes into them.
	 */
	PcModel(GameMode gameMode, int numberOfPlayer){
		Gm = gameMode;
		PC_NUM = (byte)numberOfPlayer;
		
		Action = new int[4];
		for(int i0=0,I0=Action.length;i0<I0;i0++){
			Action[i0] = -1;
		}
		
		clear();
	}
	
	/////////////////////////////////////////////////////基本
	public void create(String name, int sex, int race, int job, int lifeStyle, int[] ability, int age){
		// Creates a fresh character from the given identity and ability array. It seeds HP, age,
		// gold, spells and MP, and calls check() last so that derived stats exist. An age of 0
		// means the age comes from the PC_CREATE_AGE formula.
		Name = name;
		Gm.Sd.Name[PC_NUM] = name;
		Title = "";
		Gm.Sd.Title[PC_NUM] = "";
		Sex = (byte)sex;
		Gm.Sd.Sex[PC_NUM] = (byte)sex;
		PcClass = (byte)job;
		Gm.Sd.PcClass[PC_NUM] = (byte)job;
		Race = (byte)race;
		Gm.Sd.Race[PC_NUM] = (byte)race;
		Alignment = (byte)lifeStyle;
		Gm.Sd.Alignment[PC_NUM] = (byte)lifeStyle;
		
		// The ability arrays have 10 slots, but the loops run to Gm.ABILITY.length, so that length
		// must not exceed 10. The ability argument needs at least that many entries.
		Ability = new int[10];
		Ability0 = new int[10];
		Ability1 = new int[10];
		AbiPlus = new int[10];
		AbiRate = new int[10];
		Bt_abiPlus = new int[10];
		AbiTurn = new int[10];
		for(int i0=0,I0=Gm.ABILITY.length;i0<I0;i0++){
			Ability[i0] = ability[i0];
			Gm.Sd.Ability[PC_NUM][i0] = ability[i0];
			Ability0[i0] = Ability[i0];
			Ability1[i0] = Ability[i0];
		}
		
		Level = 1;
		Gm.Sd.Level[PC_NUM] = 1;
		Exp = 0;
		Gm.Sd.Exp[PC_NUM] = 0;
		
		State = 0;	/////正常
		Gm.Sd.State[PC_NUM] = 0;
		Rip = 0;
		Gm.Sd.Rip[PC_NUM] = 0;
		Poison = 0;
		Gm.Sd.Poison[PC_NUM] = 0;
		Marks = 0;
		Gm.Sd.Marks[PC_NUM] = 0;
		
		// The race AC is the starting point, and the class AC formula is evaluated with "pc.hit"
		// replaced by "0". Ac, Ac0 and Ac1 all start equal, and check() rebuilds them at the end
		// of create().
		Ac0 = Gm.RACE_AC[Race];
		String str0 = Gm.replaceStr(Gm.CLASS_AC[PcClass],"pc\\.hit","0");
		Ac0 += Gm.pcCalculation(str0, PC_NUM);
		Ac1 = Ac0;
		Ac = Ac0;
		
		// The regex removes every D or d whose preceding character is not 'n' before the pc values
		// are substituted. A D at the very start of the string has no preceding character and is
		// kept. The evaluated result becomes the first level-up threshold.
		String str1 = Gm.replaceStr(Gm.CLASS_NECESSARY_EXP[PcClass],"([^n])[Dd]","$1");
		String str2 = Gm.substitutionPcGm(str1, "pc", PC_NUM);
		NextUpExp = (long)Gm.strCalculation(str2);
		
		// PartyNum -1 makes check() skip every party bonus.
		PartyNum = -1;
		Gm.Sd.PartyNum[PC_NUM] = -1;
		
		// All twelve slots start empty (-1), marked identified and unequipped. The usable count is
		// limited later by ItemMaxNum.
		Item = new int[12];
		ItemDecided = new byte[12];
		Equip = new byte[12];
		for(int i0=0,I0=Item.length;i0<I0;i0++){
			Item[i0] = -1;
			Gm.Sd.Item[PC_NUM][i0] = -1;
			ItemDecided[i0] = 1;
			Gm.Sd.ItemDecided[PC_NUM][i0] = 1;
			Equip[i0] = 0;
			Gm.Sd.Equip[PC_NUM][i0] = 0;
		}
		
		Resist = new boolean[15];
		Attack = new boolean[15];
		Defense = new boolean[15];
		Range = new int[2];
		AttackAdd = new boolean[5];
		AttackPoison = 0;
		
		Days = 1;
		Gm.Sd.Days[PC_NUM] = 1;
		
		// Age is clamped to 1..999 whether it comes from the argument or the formula. For example,
		// -5 becomes 1 and 1500 becomes 999.
		if(age==0){
			Age = Gm.pcCalculation(Gm.PC_CREATE_AGE, PC_NUM);
		}else{
			Age = age;
		}
		if(Age<1){
			Age = 1;
		}else if(Age>999){
			Age = 999;
		}
		Gm.Sd.Age[PC_NUM] = Age;
		
		Gold = Gm.pcCalculation(Gm.PC_CREATE_GOLD, PC_NUM);
		Gm.Sd.Gold[PC_NUM] = Gold;
		
		// HpMax0 is zeroed first because gainedHp() subtracts the current HpMax0 from the class HP
		// formula. The starting maximum is therefore the formula's value, or 1 if that value is
		// below 1.
		HpMax0 = 0;
		HpMax0 += gainedHp();
		if(HpMax0<1) HpMax0 = 1;
		Gm.Sd.HpMax[PC_NUM] = HpMax0;
		HpMax = HpMax0;
		Hp = HpMax;
		Gm.Sd.Hp[PC_NUM] = Hp;
		
		
		// The spell and MP grids are rebuilt all empty before learnedSpell() and gainedMp(). The
		// order matters, because gainedMp() only raises MP at levels where at least one spell is
		// already learned.
		Mp = new byte[Gm.SPELL_KIND][Gm.SPELL_LVMAX];
		MpMax = new byte[Gm.SPELL_KIND][Gm.SPELL_LVMAX];
		Spell = new boolean[Gm.SPELL_KIND][Gm.SPELL_LVMAX][6];
		for(int k0=0,K0=Gm.SPELL_KIND;k0<K0;k0++){
			for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0;l0++){
				Mp[k0][l0] = 0;
				Gm.Sd.Mp[PC_NUM][k0][l0] = 0;
				MpMax[k0][l0] = 0;
				Gm.Sd.MpMax[PC_NUM][k0][l0] = 0;
				for(int i0=0;i0<6;i0++){
					Spell[k0][l0][i0] = false;
					Gm.Sd.Spell[PC_NUM][k0][l0][i0] = false;
				}
			}
		}
		learnedSpell();
		gainedMp();
		
		SealSpell = false;
		Gm.Sd.SealSpell[PC_NUM] = false;
		SealSpellInt = 0;
		Gm.Sd.SealSpellInt[PC_NUM] = 0;
		SrPlus = 0;
		BrPlus = 0;
		Transmigrates = "";
		Gm.Sd.Transmigrates[PC_NUM] = "";
		
		// check() runs last because it sets ItemMaxNum, Dmg, At, NextExp and the other derived
		// fields that nothing earlier in create() computes.
		spellEffectClear();
		reset();
		check();
	}
	
	public void clear(){
		// Resets the character to a blank placeholder: abilities 8, age 20, HP 1, no items or
		// spells, and NextUpExp -1. It does not call check(), so derived stats and ItemMaxNum are
		// not recomputed here.
		Name = "";
		Gm.Sd.Name[PC_NUM] = "";
		Title = "   ";
		Gm.Sd.Title[PC_NUM] = "   ";
		Sex = 0;
		Gm.Sd.Sex[PC_NUM] = 0;
		PcClass = 0;
		Gm.Sd.PcClass[PC_NUM] = 0;
		Race = 0;
		Gm.Sd.Race[PC_NUM] = 0;
		Alignment = 0;
		Gm.Sd.Alignment[PC_NUM] = 0;
		
		Ability = new int[10];
		Ability0 = new int[10];
		Ability1 = new int[10];
		AbiPlus = new int[10];
		AbiRate = new int[10];
		Bt_abiPlus = new int[10];
		AbiTurn = new int[10];
		// Only Ability is filled. Ability0 and Ability1 are fresh zeroed arrays until check()
		// copies and boosts them.
		for(int i0=0,I0=Gm.ABILITY.length;i0<I0;i0++){
			Ability[i0] = 8;
			Gm.Sd.Ability[PC_NUM][i0] = 8;
		}
		
		Level = 1;
		Gm.Sd.Level[PC_NUM] = 1;
		Exp = 0;
		Gm.Sd.Exp[PC_NUM] = 0;
		
		State = 0;
		Gm.Sd.State[PC_NUM] = 0;
		Rip = 0;
		Gm.Sd.Rip[PC_NUM] = 0;
		Poison = 0;
		Gm.Sd.Poison[PC_NUM] = 0;
		Marks = 0;
		Gm.Sd.Marks[PC_NUM] = 0;
		
		// -1 marks NextUpExp for recomputation; check() sees the negative value and evaluates the
		// class formula again.
		NextUpExp = -1;
		PartyNum = -1;
		Gm.Sd.PartyNum[PC_NUM] = -1;
		
		Item = new int[12];
		ItemDecided = new byte[12];
		Equip = new byte[12];
		for(int i0=0,I0=Item.length;i0<I0;i0++){
			Item[i0] = -1;
			Gm.Sd.Item[PC_NUM][i0] = -1;
			ItemDecided[i0] = 1;
			Gm.Sd.ItemDecided[PC_NUM][i0] = 1;
			Equip[i0] = 0;
			Gm.Sd.Equip[PC_NUM][i0] = 0;
		}
		
		Resist = new boolean[15];
		Attack = new boolean[15];
		Defense = new boolean[15];
		Range = new int[2];
		AttackAdd = new boolean[5];
		AttackPoison = 0;
		
		Age = 20;
		Gm.Sd.Age[PC_NUM] = Age;
		Days = 1;
		Gm.Sd.Days[PC_NUM] = Days;
		
		HpMax0 = 1;
		HpMax = 1;
		Gm.Sd.HpMax[PC_NUM] = 1;
		Hp = HpMax;
		Gm.Sd.Hp[PC_NUM] = Hp;
		
		Mp = new byte[Gm.SPELL_KIND][Gm.SPELL_LVMAX];
		MpMax = new byte[Gm.SPELL_KIND][Gm.SPELL_LVMAX];
		Spell = new boolean[Gm.SPELL_KIND][Gm.SPELL_LVMAX][6];
		for(int k0=0,K0=Gm.SPELL_KIND;k0<K0;k0++){
			for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0;l0++){
				Mp[k0][l0] = 0;
				Gm.Sd.Mp[PC_NUM][k0][l0] = 0;
				MpMax[k0][l0] = 0;
				Gm.Sd.MpMax[PC_NUM][k0][l0] = 0;
				for(int i0=0;i0<6;i0++){
					Spell[k0][l0][i0] = false;
					Gm.Sd.Spell[PC_NUM][k0][l0][i0] = false;
				}
			}
		}
		
		Gold = 0;
		Gm.Sd.Gold[PC_NUM] = Gold;
		SealSpell = false;
		Gm.Sd.SealSpell[PC_NUM] = false;
		SealSpellInt = 0;
		Gm.Sd.SealSpellInt[PC_NUM] = 0;
		SrPlus = 0;
		BrPlus = 0;
		Transmigrates = "";
		Gm.Sd.Transmigrates[PC_NUM] = "";
		
		spellEffectClear();
		reset();
	}
	
	public void spellEffectClear(){
		// Zeroes the modifiers applied by spells and effects, including every AbiRate and AbiPlus
		// entry, and copies each zero into Gm.Sd. The Bt_ turn bonuses are not touched; reset()
		// clears those. The derived totals change only on the next check().
		Protect = 0;
		Gm.Sd.Protect[PC_NUM] = Protect;
		HitRate = 0;
		Gm.Sd.HitRate[PC_NUM] = HitRate;
		SpellCancelRate = 0;
		Gm.Sd.SpellCancelRate[PC_NUM] = SpellCancelRate;
		SpellResist = 0;
		Gm.Sd.SpellResist[PC_NUM] = SpellResist;
		BreathResist = 0;
		Gm.Sd.BreathResist[PC_NUM] = BreathResist;
		AcPlus = 0;
		Gm.Sd.AcPlus[PC_NUM] = AcPlus;
		HitPlus = 0;
		Gm.Sd.HitPlus[PC_NUM] = HitPlus;
		AddDmgRate = 0;
		Gm.Sd.AddDmgRate[PC_NUM] = AddDmgRate;
		AddDmgPlus = 0;
		Gm.Sd.AddDmgPlus[PC_NUM] = AddDmgPlus;
		SpellCancelPlus = 0;
		Gm.Sd.SpellCancelPlus[PC_NUM] = SpellCancelPlus;
		SResistPlus = 0;
		Gm.Sd.SResistPlus[PC_NUM] = SResistPlus;
		BResistPlus = 0;
		Gm.Sd.BResistPlus[PC_NUM] = BResistPlus;
		HealRate = 0;
		Gm.Sd.HealRate[PC_NUM] = HealRate;
		HealPlus = 0;
		Gm.Sd.HealPlus[PC_NUM] = HealPlus;
		TmpHp = 0;
		Gm.Sd.TmpHp[PC_NUM] = TmpHp;
		TmpHpRate = 0;
		Gm.Sd.TmpHpRate[PC_NUM] = TmpHpRate;
		AtCountRate = 0;
		Gm.Sd.AtCountRate[PC_NUM] = AtCountRate;
		AtCountPlus = 0;
		Gm.Sd.AtCountPlus[PC_NUM] = AtCountPlus;
		
		for(int abi=0,I0=Gm.ABILITY.length;abi<I0;abi++){
			AbiRate[abi] = 0;
			Gm.Sd.AbiRate[PC_NUM][abi] = AbiRate[abi];
			AbiPlus[abi] = 0;
			Gm.Sd.AbiPlus[PC_NUM][abi] = AbiPlus[abi];
		}
		return;
	}
	
	public void setName(String name){
		Name = name;
		Gm.Sd.Name[PC_NUM] = name;
		return;
	}
	public String getName(){
		return Name;
	}
	
	//////setValue
	public void setValue(String target, int plus){
		// Keys are compared exactly and case-sensitively, and an unknown key is ignored without
		// error. Fields such as hpMax, hpPlus and ac are outputs of check() and are overwritten
		// the next time it runs.
		if(target.equals("sex")){
			Sex = (byte)plus;
			Gm.Sd.Sex[PC_NUM] = (byte)plus;
			
		}else if(target.equals("race")){
			Race = (byte)plus;
			Gm.Sd.Race[PC_NUM] = (byte)plus;
			
		}else if(target.equals("pcClass")){
			PcClass = (byte)plus;
			Gm.Sd.PcClass[PC_NUM] = (byte)plus;
			
		}else if(target.equals("alignment")){
			Alignment = (byte)plus;
			Gm.Sd.Alignment[PC_NUM] = (byte)plus;
			
		}else if(target.equals("hpMax0")){
			// The "hpMax0" key writes the base maximum into Gm.Sd.HpMax, because the Gm.Sd copy
			// holds the base and not the derived HpMax.
			HpMax0 = plus;
			Gm.Sd.HpMax[PC_NUM] = plus;
		}else if(target.equals("hpMax")){
			HpMax = plus;
		}else if(target.equals("hp")){
			Hp = plus;
			Gm.Sd.Hp[PC_NUM] = plus;
			
		}else if(target.equals("hpPlus")){
			HpPlus = plus;
		}else if(target.equals("party")){
			// The value is cast to byte; -1 removes the party link, and check() then skips party
			// bonuses.
			PartyNum = (byte)plus;
			Gm.Sd.PartyNum[PC_NUM] = (byte)plus;
		}else if(target.equals("state")){
			State = (byte)plus;
			Gm.Sd.State[PC_NUM] = (byte)plus;
		}else if(target.equals("age")){
			Age = plus;
			Gm.Sd.Age[PC_NUM] = plus;
		}else if(target.equals("days")){
			Days = plus;
			Gm.Sd.Days[PC_NUM] = plus;
		}else if(target.equals("rip")){
			Rip = plus;
			Gm.Sd.Rip[PC_NUM] = plus;
		}else if(target.equals("ac")){
			Ac = plus;
		}else if(target.equals("poison")){
			Poison = plus;
			Gm.Sd.Poison[PC_NUM] = plus;
		}else if(target.equals("asleep")){
			Asleep = plus;	
		}else if(target.equals("silence")){
			Silence = plus;
		}else if(target.equals("noBreath")){
			NoBreath = plus;
			
		}else if(target.equals("level")){
			Level = plus;
			Gm.Sd.Level[PC_NUM] = plus;
		}else if(target.equals("protect")){
			Protect = plus;
			Gm.Sd.Protect[PC_NUM] = plus;
		}else if(target.equals("acPlus")){
			AcPlus = plus;
			Gm.Sd.AcPlus[PC_NUM] = plus;
		}else if(target.equals("hitRate")){
			HitRate = plus;
			Gm.Sd.HitRate[PC_NUM] = plus;
		}else if(target.equals("hitPlus")){
			HitPlus = plus;
			Gm.Sd.HitPlus[PC_NUM] = plus;
		}else if(target.equals("addDmgRate")){
			AddDmgRate = plus;
			Gm.Sd.AddDmgRate[PC_NUM] = plus;
		}else if(target.equals("addDmgPlus")){
			AddDmgPlus = plus;
			Gm.Sd.AddDmgPlus[PC_NUM] = plus;
		}else if(target.equals("healRate")){
			HealRate = plus;
			Gm.Sd.HealRate[PC_NUM] = plus;
		}else if(target.equals("healPlus")){
			HealPlus = plus;
			Gm.Sd.HealPlus[PC_NUM] = plus;
		}else if(target.equals("spellCancelRate")){
			SpellCancelRate = plus;
			Gm.Sd.SpellCancelRate[PC_NUM] = plus;
		}else if(target.equals("spellCancelPlus")){
			SpellCancelPlus = plus;
			Gm.Sd.SpellCancelPlus[PC_NUM] = plus;
		}else if(target.equals("spellResist")){
			SpellResist = plus;
			Gm.Sd.SpellResist[PC_NUM] = plus;
		}else if(target.equals("sResistPlus")){
			SResistPlus = plus;
			Gm.Sd.SResistPlus[PC_NUM] = plus;
		}else if(target.equals("breathResist")){
			BreathResist = plus;
			Gm.Sd.BreathResist[PC_NUM] = plus;
		}else if(target.equals("bResistPlus")){
			BResistPlus = plus;
			Gm.Sd.BResistPlus[PC_NUM] = plus;
		}else if(target.equals("sealSpellInt")){
			SealSpellInt = plus;
			Gm.Sd.SealSpellInt[PC_NUM] = plus;
		}else if(target.equals("breathNum")){
			BreathNum = plus;
			
		}else if(target.equals("bt_acPlus")){
			// Turn bonuses and their counters live only in this object and are never copied into
			// Gm.Sd.
			Bt_acPlus = plus;
		}else if(target.equals("bt_hPlus")){
			Bt_hPlus = plus;
		}else if(target.equals("bt_scPlus")){
			Bt_scPlus = plus;
		}else if(target.equals("bt_srPlus")){
			Bt_srPlus = plus;
		}else if(target.equals("bt_brPlus")){
			Bt_brPlus = plus;
		}else if(target.equals("bt_healPlus")){
			Bt_healPlus = plus;
		}else if(target.equals("bt_addDmgPlus")){
			Bt_addDmgPlus = plus;
		}else if(target.equals("bt_atCountPlus")){
			Bt_atCountPlus = plus;
		}else if(target.equals("srPlus")){
			SrPlus = plus;
		}else if(target.equals("brPlus")){
			BrPlus = plus;
			
		}else if(target.equals("trapInspect")){
			TrapInspect = plus;
		}else if(target.equals("trapSpell")){
			TrapSpell = plus;
		}else if(target.equals("breathBarrier")){
			BreathBarrier = plus;
			
		}else if(target.equals("acTurn")){
			AcTurn = plus;
		}else if(target.equals("hitTurn")){
			HitTurn = plus;
		}else if(target.equals("scTurn")){
			ScTurn = plus;
		}else if(target.equals("srTurn")){
			SrTurn = plus;
		}else if(target.equals("brTurn")){
			BrTurn = plus;
		}else if(target.equals("healTurn")){
			HealTurn = plus;
		}else if(target.equals("brBaTurn")){
			BrBaTurn = plus;
		}else if(target.equals("addDmgTurn")){
			AddDmgTurn = plus;
		}else if(target.equals("atCountTurn")){
			AtCountTurn = plus;
			
		}else if(target.equals("tmpHp")){
			TmpHp = plus;
			Gm.Sd.TmpHp[PC_NUM] = plus;
		}else if(target.equals("tmpHpRate")){
			TmpHpRate = plus;
			Gm.Sd.TmpHpRate[PC_NUM] = plus;
		}else if(target.equals("bt_tmpHp")){
			Bt_tmpHp = plus;
		}else if(target.equals("tmpHpTurn")){
			TmpHpTurn = plus;
		}else if(target.equals("atCountPlus")){
			AtCountPlus = plus;
			Gm.Sd.AtCountPlus[PC_NUM] = plus;
		}else if(target.equals("atCountRate")){
			AtCountRate = plus;
			Gm.Sd.AtCountRate[PC_NUM] = plus;
		}
		return;
	}//end setValue(String, int)
	
	//////setValue
	public void setValue(String target, int index, int plus){
		// Key-to-array mapping, which getValue(String, int) mirrors exactly: "ability0" is
		// Ability, "ability1" is Ability0, "ability" is Ability1. Only Ability is copied into
		// Gm.Sd. An out-of-range index throws ArrayIndexOutOfBoundsException.
		if(target.equals("ability0")){
			Ability[index] = plus;
			Gm.Sd.Ability[PC_NUM][index] = plus;
		}else if(target.equals("ability1")){
			Ability0[index] = plus;
		}else if(target.equals("ability")){
			Ability1[index] = plus;
			
		}else if(target.equals("item")){
			Item[index] = plus;
			Gm.Sd.Item[PC_NUM][index] = plus;
		}else if(target.equals("equip")){
			Equip[index] = (byte)plus;
			Gm.Sd.Equip[PC_NUM][index] = (byte)plus;
		}else if(target.equals("itemDecided")){
			ItemDecided[index] = (byte)plus;
			Gm.Sd.ItemDecided[PC_NUM][index] = (byte)plus;
		}else if(target.equals("action")){
			Action[index] = plus;
		}else if(target.equals("cdAttribute")){
			// List.set needs an existing index; use addValue to append a new entry.
			CD_Attribute.set(index,plus);
		}else if(target.equals("cdTurn")){
			CD_Turn.set(index,plus);
		}else if(target.equals("abiRate")){
			AbiRate[index] = plus;
			Gm.Sd.AbiRate[PC_NUM][index] = plus;
		}else if(target.equals("abiPlus")){
			AbiPlus[index] = plus;
			Gm.Sd.AbiPlus[PC_NUM][index] = plus;
		}else if(target.equals("bt_abiPlus")){
			Bt_abiPlus[index] = plus;
		}else if(target.equals("abiTurn")){
			AbiTurn[index] = plus;
		}
		
		return;
	}//end setValue(String, int, int)
	
	//////setValue
	public void setValue(String target, int index, int index2, int plus){
		if(target.equals("mp")){
			// The byte cast keeps only the low 8 bits, so 130 is stored as -126.
			Mp[index][index2] = (byte)plus;
			Gm.Sd.Mp[PC_NUM][index][index2] = (byte)plus;
			
		}else if(target.equals("mpMax")){
			MpMax[index][index2] = (byte)plus;
			Gm.Sd.MpMax[PC_NUM][index][index2] = (byte)plus;
		}
		return;
	}//end setValue(String, int, int, int)
	
	
	
	public void setValueBoolean(String target, boolean plus){
		// Only sealSpell is copied into Gm.Sd. subweaponHalf has no setter here; check() sets it
		// from the sub weapon.
		if(target.equals("sealSpell")){
			SealSpell = plus;
			Gm.Sd.SealSpell[PC_NUM] = plus;
			
		}else if(target.equals("hide")){
			Hide = plus;
		}else if(target.equals("notSpellCancel")){
			NotSpellCancel = plus;
			
		}
		return;
	}
	
	public void setValueLong(String target, long plus){
		// Values of 999999999999 or more are stored as exactly 999999999999. Negative values pass
		// through until check() clamps them to 0. nextUpExp has no cap and is not copied into
		// Gm.Sd.
		if(target.equals("gold")){
			if(plus<999999999999L){
				Gold = plus;
				Gm.Sd.Gold[PC_NUM] = plus;
			}else{
				Gold = 999999999999L;
				Gm.Sd.Gold[PC_NUM] = 999999999999L;
			}
		}else if(target.equals("exp")){
			if(plus<999999999999L){
				Exp = plus;
				Gm.Sd.Exp[PC_NUM] = plus;
			}else{
				Exp = 999999999999L;
				Gm.Sd.Exp[PC_NUM] = 999999999999L;
			}
		}else if(target.equals("nextUpExp")){
			NextUpExp = plus;
		}else if(target.equals("marks")){
			if(plus<999999999999L){
				Marks = plus;
				Gm.Sd.Marks[PC_NUM] = plus;
			}else{
				Marks = 999999999999L;
				Gm.Sd.Marks[PC_NUM] = 999999999999L;
			}
		}
		return;
	}
	
	public void setValueStr(String target, String plus){
		if(target.equals("attackKind")){
			AttackKind = plus;
		}else if(target.equals("attackKindSub")){
			AttackKindSub = plus;
			
		}else if(target.equals("transmigrates")){
			Transmigrates = plus;
			Gm.Sd.Transmigrates[PC_NUM] = plus;
			
		}else if(target.equals("title")){
			// The title is passed through strCut with a limit of 6 before it is stored, and the
			// cut value is what goes into Gm.Sd.
			Title = Gm.FRAME.MP.strCut(plus,6);
			Gm.Sd.Title[PC_NUM] = Title;
		}
		return;
	}//end setValueStr(String, String)
	
	public void setValueStr(String target, int index, String plus){
		if(target.equals("cdValue")){
			// List.set needs an existing index, so entries must first be appended with
			// addValueStr.
			CD_Value.set(index, plus);
		}else if(target.equals("cdResist")){
			CD_Resist.set(index, plus);
		}
		return;
	}//end setValueStr(String, int, String)
	
	//////addValue
	public void addValue(String target, int plus){
		// Appends to the end of a single list. The other CD_ lists are left unchanged.
		if(target.equals("cdAttribute")){
			CD_Attribute.add(plus);
		}else if(target.equals("cdTurn")){
			CD_Turn.add(plus);
		}
		return;
	}//end addValue(String, int)
	
	//////addValueStr
	public void addValueStr(String target, String plus){
		if(target.equals("cdValue")){
			CD_Value.add(plus);
		}else if(target.equals("cdResist")){
			CD_Resist.add(plus);
		}
		return;
	}//end addValueStr(String, String)
	
	//////getValue
	public int getValue(String target){
		// An unknown key returns 0, which cannot be told apart from a real stored 0.
		if(target.equals("sex")){
			return (int)Sex;
		}else if(target.equals("race")){
			return (int)Race;
		}else if(target.equals("pcClass")){
			return (int)PcClass;
		}else if(target.equals("alignment")){
			return (int)Alignment;
		}
		
		if(target.equals("hpMax0")){
			return HpMax0;
		}else if(target.equals("hpMax")){
			return HpMax;
		}else if(target.equals("hp")){
			return Hp;
			
		}else if(target.equals("hpPlus")){
			return HpPlus;
		}else if(target.equals("party")){
			return (int)PartyNum;
		}else if(target.equals("state")){
			return (int)State;
		}else if(target.equals("age")){
			return Age;
		}else if(target.equals("days")){
			return Days;
		}else if(target.equals("lifetime")){
			return Lifetime;
		}else if(target.equals("rip")){
			return Rip;
		}else if(target.equals("ac")){
			// During a battle turn, the stored Ac is adjusted for the current situation. An
			// incapacitated character gets the NON_MOVE_AC formula, and a character whose
			// Action[0] is 4 (BATTLE_PARRY in statusListStr) gets PARRY_AC. Both formulas have
			// "my." renamed to "pc." and "pc.ac" replaced by the stored Ac before evaluation. The
			// -99..999 clamp applies only inside this battle branch.
			int ac = Ac;
			if(Gm.BATTLE.getValueBoolean("battleTurn")){
				if(!possibleToAction()){
					String str0 = Gm.replaceStr(Gm.NON_MOVE_AC,"my\\.","pc.");
					String str1 = Gm.replaceStr(str0,"pc\\.ac",String.valueOf(Ac));
					ac += Gm.pcCalculation(str1, PC_NUM);
				}else if(Action[0]==4){
					String str0 = Gm.replaceStr(Gm.PARRY_AC,"my\\.","pc.");
					String str1 = Gm.replaceStr(str0,"pc\\.ac",String.valueOf(Ac));
					ac += Gm.pcCalculation(str1, PC_NUM);
				}
				if(ac<-99){
					ac = -99;
				}else if(ac>999){
					ac = 999;
				}
			}
			return ac;
		}else if(target.equals("ac0")){
			return Ac0;
		}else if(target.equals("ac1")){
			return Ac1;
		}else if(target.equals("poison")){
			return Poison;
		}else if(target.equals("asleep")){
			return Asleep;
		}else if(target.equals("silence")){
			return Silence;
		}else if(target.equals("noBreath")){
			return NoBreath;
			
		}else if(target.equals("level")){
			return Level;
		}else if(target.equals("dmgPlus")){
			return DmgPlus;
		}else if(target.equals("spellCancel") || target.equals("sc")){
			return SpellCancel;
		}else if(target.equals("sc0")){
			return SpellCancel0;
		}else if(target.equals("sc1")){
			return SpellCancel1;
		}else if(target.equals("hit")){
			return Hit;
		}else if(target.equals("hit0")){
			return Hit0;
		}else if(target.equals("hit1")){
			return Hit1;
		}else if(target.equals("at")){
			return At;
		}else if(target.equals("at0")){
			return At0;
		}else if(target.equals("healing")){
			return Healing;
		}else if(target.equals("thiefLv")){
			return ThiefLv;
		}else if(target.equals("acPlus")){
			return AcPlus;
		}else if(target.equals("protect")){
			return Protect;
		}else if(target.equals("hitRate")){
			return HitRate;
		}else if(target.equals("hitPlus")){
			return HitPlus;
		}else if(target.equals("addDmgRate")){
			return AddDmgRate;
		}else if(target.equals("addDmgPlus")){
			return AddDmgPlus;
		}else if(target.equals("healRate")){
			return HealRate;
		}else if(target.equals("healPlus")){
			return HealPlus;
		}else if(target.equals("spellCancelRate")){
			return SpellCancelRate;
		}else if(target.equals("spellCancelPlus")){
			return SpellCancelPlus;
		}else if(target.equals("spellResist")){
			return SpellResist;
		}else if(target.equals("sResistPlus")){
			return SResistPlus;
		}else if(target.equals("breathResist")){
			return BreathResist;
		}else if(target.equals("bResistPlus")){
			return BResistPlus;
		}else if(target.equals("sealSpellInt")){
			return SealSpellInt;
		}else if(target.equals("breath")){
			return Breath;
		}else if(target.equals("breathNum")){
			return BreathNum;
		}else if(target.equals("breathMax")){
			return BreathMax;
		
		}else if(target.equals("bt_acPlus")){
			return Bt_acPlus;
		}else if(target.equals("bt_hPlus")){
			return Bt_hPlus;
		}else if(target.equals("bt_scPlus")){
			return Bt_scPlus;
		}else if(target.equals("bt_srPlus")){
			return Bt_srPlus;
		}else if(target.equals("bt_brPlus")){
			return Bt_brPlus;
		}else if(target.equals("bt_healPlus")){
			return Bt_healPlus;
		}else if(target.equals("bt_addDmgPlus")){
			return Bt_addDmgPlus;
		}else if(target.equals("bt_atCountPlus")){
			return Bt_atCountPlus;
		}else if(target.equals("srPlus")){
			return SrPlus;
		}else if(target.equals("brPlus")){
			return BrPlus;
			
		}else if(target.equals("trapInspect")){
			return TrapInspect;
		}else if(target.equals("trapSpell")){
			return TrapSpell;
		}else if(target.equals("groupAtNum")){
			return GroupAtNum;
		}else if(target.equals("groupAtNumSub")){
			return GroupAtNumSub;
		}else if(target.equals("breathBarrier")){
			return BreathBarrier;
		}else if(target.equals("attackPoison")){
			return AttackPoison;
		}else if(target.equals("itemMaxNum")){
			// itemMaxNum is the usable limit set in deleteSurplusItem(); itemLength is always the
			// array size of 12.
			return (int)ItemMaxNum;
		}else if(target.equals("itemLength")){
			return Item.length;
			
		}else if(target.equals("acTurn")){
			return AcTurn;
		}else if(target.equals("hitTurn")){
			return HitTurn;
		}else if(target.equals("scTurn")){
			return ScTurn;
		}else if(target.equals("srTurn")){
			return SrTurn;
		}else if(target.equals("brTurn")){
			return BrTurn;
		}else if(target.equals("healTurn")){
			return HealTurn;
		}else if(target.equals("brBaTurn")){
			return BrBaTurn;
		}else if(target.equals("addDmgTurn")){
			return AddDmgTurn;
		}else if(target.equals("atCountTurn")){
			return AtCountTurn;
			
		}else if(target.equals("tmpHp")){
			return TmpHp;
		}else if(target.equals("tmpHpRate")){
			return TmpHpRate;
		}else if(target.equals("bt_tmpHp")){
			return Bt_tmpHp;
		}else if(target.equals("tmpHpTurn")){
			return TmpHpTurn;
		}else if(target.equals("atCountPlus")){
			return AtCountPlus;
		}else if(target.equals("atCountRate")){
			return AtCountRate;
		}
		return 0;
	}//end getValue(String)
	
	public int getValue(String target, int index){
		// Same key mapping as setValue(String, int, int): "ability" reads Ability1, the fully
		// boosted layer. Out-of-range indexes throw, including on the CD_ lists.
		if(target.equals("ability")){
			return Ability1[index];
		}else if(target.equals("ability0")){
			return Ability[index];
		}else if(target.equals("ability1")){
			return Ability0[index];
			
		}else if(target.equals("item")){
			return Item[index];
		}else if(target.equals("equip")){
			return (int)Equip[index];
		}else if(target.equals("itemDecided")){
			return (int)ItemDecided[index];
		}else if(target.equals("range")){
			return Range[index];
		}else if(target.equals("action")){
			return Action[index];
		}else if(target.equals("cdAttribute")){
			return CD_Attribute.get(index);
		}else if(target.equals("cdTurn")){
			return CD_Turn.get(index);
		}else if(target.equals("abiRate")){
			return AbiRate[index];
		}else if(target.equals("abiPlus")){
			return AbiPlus[index];
		}else if(target.equals("bt_abiPlus")){
			return Bt_abiPlus[index];
		}else if(target.equals("abiTurn")){
			return AbiTurn[index];
		}
		return 0;
	}//end getValue(String, int)
	
	public int getValue(String target, int index, int index2){
		if(target.equals("mp")){
			return (int)Mp[index][index2];
		}else if(target.equals("mpMax")){
			return (int)MpMax[index][index2];
		}
		return 0;
	}//end getValue(String, int, int)
	
	public boolean getValueBoolean(String target){
		// An unknown key returns false.
		if(target.equals("sealSpell")){
			return SealSpell;
		}else if(target.equals("hide")){
			return Hide;
		}else if(target.equals("notSpellCancel")){
			return NotSpellCancel;
			
		}else if(target.equals("subweaponHalf")){
			return SubweaponHalf;
		}
		return false;
	}
	
	public boolean getValueBoolean(String target, int index){
		if(target.equals("resist")){
			return Resist[index];
		}else if(target.equals("attack")){
			return Attack[index];
		}else if(target.equals("defense")){
			return Defense[index];
		}else if(target.equals("attackAdd")){
			return AttackAdd[index];
		}
		return false;
	}
	
	public long getValueLong(String target){
		// nextExp has no setter; check() derives it as NextUpExp minus Exp.
		if(target.equals("gold")){
			return Gold;
		}else if(target.equals("exp")){
			return Exp;
		}else if(target.equals("nextExp")){
			return NextExp;
		}else if(target.equals("nextUpExp")){
			return NextUpExp;
		}else if(target.equals("marks")){
			return Marks;
		}
		return 0;
	}//end getValueLong(String)
	
	public String getValueStr(String target){
		// Dmg, DmgSub and AttackKindSub are first assigned in check(), so they read null before
		// check() has run once. An unknown key returns an empty string.
		if(target.equals("dmg")){
			return Dmg;
		}else if(target.equals("dmgSub")){
			return DmgSub;
		}else if(target.equals("attackKind")){
			return AttackKind;
		}else if(target.equals("attackKindSub")){
			return AttackKindSub;
			
		}else if(target.equals("title")){
			return Title;
		}else if(target.equals("transmigrates")){
			return Transmigrates;
		}else{
			return "";
		}
	}//end getValueStr(String)
	
	public String getValueStr(String target, int index){
		// "gm" returns the class's GENERAL_CORRECTION entry for indexes 0..9 and the string "0"
		// for any other index.
		if(target.equals("gm")){
			if(index<10 && index>=0){
				return Gm.GENERAL_CORRECTION[PcClass][index];
			}else{
				return "0";
			}
		}else if(target.equals("cdValue")){
			return CD_Value.get(index);
		}else if(target.equals("cdResist")){
			return CD_Resist.get(index);
		}
		return "";
	}
	
	////削除
	public void removeValue(String target, int index){
		// ArrayList.remove(int) shifts later entries down by one. Only the named list changes.
		if(target.equals("cdAttribute")){
			CD_Attribute.remove(index);
		}else if(target.equals("cdTurn")){
			CD_Turn.remove(index);
		}else if(target.equals("cdValue")){
			CD_Value.remove(index);
		}else if(target.equals("cdResist")){
			CD_Resist.remove(index);
		}
		return;
	}//end removeValue(String, int)
	
	////クリア
	public void clearValue(String target){
		if(target.equals("cdAttribute")){
			CD_Attribute.clear();
		}else if(target.equals("cdTurn")){
			CD_Turn.clear();
		}else if(target.equals("cdValue")){
			CD_Value.clear();
		}else if(target.equals("cdResist")){
			CD_Resist.clear();
		}
		return;
	}//end clearValue(String)
	
	////ArrayListの長さ取得
	public int getLength(String target){
		// "resist" returns the fixed length of the Resist array (15); the other keys return the
		// current list sizes, and unknown keys return 0.
		if(target.equals("cdAttribute")){
			return CD_Attribute.size();
		}else if(target.equals("cdTurn")){
			return CD_Turn.size();
		}else if(target.equals("cdValue")){
			return CD_Value.size();
		}else if(target.equals("cdResist")){
			return CD_Resist.size();
		}else if(target.equals("resist")){
			return Resist.length;
		}
		return 0;
	}//end getLength(String)
	/////////////////////////////////////////////////////基本抜け
	
	
	
	
	
	public String getState(){
		// The first match wins, in this order: paralyzed (2), stoned (3), dead (4), ashed (5),
		// lost (6), fainted (Asleep negative), asleep (Asleep positive), restrained, afraid (State
		// 1), silence, sealed, poisoned, OK. For example, a dead and poisoned character shows
		// dead, and a sleeping, afraid character shows asleep.
		String str0;
		if(State==2){//麻痺
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_PARALYZED");
		}else if(State==3){
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_STONED");
		}else if(State==4){
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_DEAD");
		}else if(State==5){
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_ASHED");
		}else if(State==6){
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_LOST");
		}else if(Asleep<0){
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_FAINTED");
		}else if(Asleep>0){
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_ASLEEP");
		}else if(NoBreath>0){
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_RESTRAINED");
		}else if(State==1){//恐怖
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_AFRAID");
		}else if(Silence!=0){
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_SILENCE");
		}else if(SealSpell){
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_SEAL_SPELL");
		}else if(Poison>0){//毒
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_POISONED");
		}else{//正常
			str0 = Gm.DEFAULT_MESAGE.get("STATUS_OK");
		}
		
		// The text is cut to 10 and then padded to 10, so list columns keep a fixed width.
		str0 = Gm.FRAME.MP.strCut(str0, 10);
		str0 = Gm.FRAME.MP.strLengthFitBack(str0, 10);
		return str0;
	}//end getState()
	
	
	public int getItemNum(){
		// Counts only the leading run of filled slots, up to ItemMaxNum, and stops at the first
		// -1. For example, with a limit of 8 and items in slots 0..4, it returns 5. This relies on
		// deleteItem() keeping items packed at the front.
		int ret = 0;
		for(int i0=0;i0<ItemMaxNum;i0++){
			if(Item[i0]>-1){
				ret++;
			}else{
				break;
			}
		}
		return ret;
	}//end getItemNum()
	
	public int getItemNum2(){//カースト含み
		// Counts across all 12 slots instead of stopping at ItemMaxNum, so items past the limit
		// (such as cursed ones) are included.
		int ret = 0;
		for(int i0=0,I0=Item.length;i0<I0;i0++){
			if(Item[i0]>-1){
				ret++;
			}else{
				break;
			}
		}
		return ret;
	}//end getItemNum2()
	
	public int getItemSpaceNum(){
		// The result can be negative when getItemNum2() exceeds the limit, but getItemNum() itself
		// never exceeds ItemMaxNum.
		return (int)ItemMaxNum - getItemNum();
	}//end getItemSpaceNum()
	
	
	public int haveItem(int num){//カーストOK
		// Returns the first slot within ItemMaxNum holding item num, or -1. Equip state is
		// ignored.
		int ret = -1;
		for(int i0=0;i0<ItemMaxNum;i0++){
			if(Item[i0]!=-1){
				if(Item[i0]==num){
					ret = i0;
					break;
				}//end target
			}else{
				break;
			}
		}//end for
		return ret;
	}//end haveItem(int)
	
	public int haveItem(int num, int notEquip){//カーストOK2
		int ret = -1;
		// Any notEquip outside 0..2 is treated as 2, which accepts every slot.
		if(notEquip<0 || notEquip>2){
			notEquip = 2;
		}
		for(int i0=0;i0<ItemMaxNum;i0++){
			if(Item[i0]!=-1){
				if(Item[i0]==num){
					//notEquip = 0:装備品とカーストを除外notEquip = 1:カーストを除外
					if((Equip[i0]!=1 && Equip[i0]!=3 || notEquip!=0) && (Equip[i0]!=2 || notEquip>=2)){
						ret = i0;
						break;
					}
				}
			}else{
				break;
			}
		}//end for
		return ret;
	}//end haveItem(int, int)
	
	
	
	public int haveItemNum(int num, int notEquip){//個数　カーストOK2
		// Counts matching slots by Equip filter: 0 unequipped only, 1 not cursed, 3 equipped or
		// sub (removable), 4 cursed only, 5 any non-zero, and 2 (or any out-of-range value, mapped
		// to 2) every match.
		int ret = 0;
		if(notEquip<0 || notEquip>5){
			notEquip = 2;
		}
		for(int i0=0;i0<ItemMaxNum;i0++){
			if(Item[i0]!=-1){
				if(Item[i0]==num){
					if(notEquip==0){//装備品以外
						if(Equip[i0]==0){
							ret++;
						}
					}else if(notEquip==1){//カースト以外
						if(Equip[i0]!=2){
							ret++;
						}
					}else if(notEquip==3){//外せる
						if(Equip[i0]!=0 && Equip[i0]!=2){
							ret++;
						}
					}else if(notEquip==4){//呪われたもののみ
						if(Equip[i0]==2){
							ret++;
						}
					}else if(notEquip==5){//装備中のもののみ
						if(Equip[i0]!=0){
							ret++;
						}
					}else{
						ret++;
					}
				}
			}else{
				break;
			}
		}//end for
		return ret;
	}//end haveItemNum(int, int)
	
	
	public int haveItemBattle(){//戦闘中使用
		// Counts items usable in battle: the item must pass equipCheck when USE_EQUIP is set, and
		// cursed slots are skipped only when Gm.CANNOT_USE_CURSED_ITEM is set.
		int ret = 0;
		for(int i0=0;i0<ItemMaxNum&&Item[i0]!=-1;i0++){
			if(!Gm.ITEM[Item[i0]].USE_EQUIP || Gm.ITEM[Item[i0]].USE_EQUIP && Gm.ITEM[Item[i0]].equipCheck(this)){
				////装備必要なら、装備可能
				if(!Gm.CANNOT_USE_CURSED_ITEM || Equip[i0]!=2){
					////呪われてなければ、
					String[] split1 = Gm.ITEM[Item[i0]].USE.split("</>");
					if(split1.length>1){
						int useKind = Integer.parseInt(split1[0]);
						if(useKind==0 || useKind==2){
							////はい、いいえが出ない、戦闘時使用
							ret++;
						}
					}
				}
			}
		}
		return ret;
	}//end haveItemBattle()
	

	public int haveEquipItem(int type){
		// Counts held items of the given TYPE whose EQUIP_REQ_CLASS string contains no "-". Equip
		// state is ignored.
		int ret = 0;
		for(int i0=0;i0<ItemMaxNum&&Item[i0]>=0;i0++){
			if(Gm.ITEM[Item[i0]].TYPE==type && Gm.ITEM[Item[i0]].EQUIP_REQ_CLASS.indexOf("-")<0){
				/////////取り引き可能なものは、空白を含む。
				ret++;
			}
		}
		return ret;
	}//end haveEquipItem(int)
	

	public boolean putItem(int itemNum, int kantei){
		// Stores the item in the first empty slot within ItemMaxNum as unequipped, with the given
		// identified flag. It returns false only when the inventory is full. A negative itemNum
		// returns true without storing anything, but only if there is space.
		int num = 0;
		for(int i0=0,I0=ItemMaxNum;i0<I0&&Item[i0]>-1;i0++){
			num++;
		}
		if(num<ItemMaxNum){
			if(itemNum<0)return true;
			Item[num] = itemNum;
			Gm.Sd.Item[PC_NUM][num] = itemNum;
			ItemDecided[num] = (byte)kantei;
			Gm.Sd.ItemDecided[PC_NUM][num] = (byte)kantei;
			Equip[num] = 0;
			Gm.Sd.Equip[PC_NUM][num] = 0;
			return true;
		}else{
			return false;
		}
	}//end putItem(int, int)
	
	public int putItemReturnNum(int itemNum, int kantei){
		// Same as putItem, but returns the slot used, or -1 when the inventory is full or itemNum
		// is negative.
		int num = 0;
		for(int i0=0,I0=ItemMaxNum;i0<I0&&Item[i0]>-1;i0++){
			num++;
		}
		if(num<ItemMaxNum){
			if(itemNum<0)return -1;
			Item[num] = itemNum;
			Gm.Sd.Item[PC_NUM][num] = itemNum;
			ItemDecided[num] = (byte)kantei;
			Gm.Sd.ItemDecided[PC_NUM][num] = (byte)kantei;
			Equip[num] = 0;
			Gm.Sd.Equip[PC_NUM][num] = 0;
			return num;
		}else{
			return -1;
		}
	}//end putItemReturnNum(int, int)
	
	
	public void deleteItem(int deleteNum){
		// Removes a slot and shifts every later slot, across all 12 and not just ItemMaxNum, down
		// by one so items stay packed. For example, deleting slot 1 from [5,7,9,-1,...] gives
		// [5,9,-1,...]. The freed last slot gets ItemDecided 0 and Equip 0, and all three arrays
		// are then copied into Gm.Sd.
		Item[deleteNum] = -1;//数値を-1に
		ItemDecided[deleteNum] = 0;
		Equip[deleteNum] = 0;
		for(int i0=deleteNum+1,I0=Item.length;i0<I0;i0++){
			Item[i0-1] = Item[i0];//連続させる
			Item[i0] = -1;//数値を-1に
			ItemDecided[i0-1] = ItemDecided[i0];
			ItemDecided[i0] = 0;
			Equip[i0-1] = Equip[i0];
			Equip[i0] = 0;
		}
		for(int i0=0,I0=Item.length;i0<I0;i0++){
			Gm.Sd.Item[PC_NUM][i0] = Item[i0];
			Gm.Sd.ItemDecided[PC_NUM][i0] = ItemDecided[i0];
			Gm.Sd.Equip[PC_NUM][i0] = Equip[i0];
		}
		return;
	}//end deleteItem(int)
	

	public boolean deleteItem2(int itemNum, int notEquip){////カーストOK2
		// Deletes the first slot within ItemMaxNum that holds itemNum and passes the same Equip
		// filter as haveItem(int, int). notEquip is not normalized here: any non-zero value below
		// 2, including negatives, excludes only cursed slots, and 2 or more accepts all.
		boolean ret = false;
		for(int i0=0;i0<ItemMaxNum;i0++){
			if(Item[i0]!=-1){
				if(Item[i0]==itemNum && (Equip[i0]!=1&&Equip[i0]!=3 || notEquip!=0) && (Equip[i0]!=2 || notEquip>=2)){
					////////カーストも含む
					deleteItem(i0);
					ret = true;
					break;
				}
			}else{
				break;
			}
		}
		return ret;
	}//end deleteItem2(int, int)
	
	
	public int deleteItem2(int itemNum, int notEquip, int exceptNum){////カーストOK。個数
		// Same filter, but it skips slot exceptNum and returns the index of the deleted slot, or
		// -1 if nothing matched.
		int ret = -1;
		for(int i0=0;i0<ItemMaxNum && Item[i0]!=-1;i0++){
			if(Item[i0]!=itemNum || i0==exceptNum){
				continue;
			}
			if((Equip[i0]!=1&&Equip[i0]!=3 || notEquip!=0) && (Equip[i0]!=2 || notEquip>=2) ){
				////カーストも含む
				deleteItem(i0);
				ret = i0;
				break;
			}
		}
		return ret;
	}//end deleteItem2(int, int, int)
	
	
	public void deleteSurplusItem(){
		// Recomputes the item limit as race plus class allowance, clamped to 1..12. For example, 3
		// + 5 gives 8.
		ItemMaxNum = (byte)(Gm.RACE_ITEM[Race] + Gm.CLASS_ITEM[PcClass]);
		if(ItemMaxNum<1){
			ItemMaxNum = 1;
		}else if(ItemMaxNum>12){
			ItemMaxNum = 12;
		}
		// Before trimming, each cursed slot past the limit is swapped with the nearest lower slot
		// that is not cursed. For example, with limit 8, 10 items and slot 9 cursed, slot 9 swaps
		// with slot 8. When num then becomes 8, the cursed item swaps again with slot 7, so it
		// ends up inside the kept range.
		if(getItemNum2()>ItemMaxNum){
			int num = getItemNum2()-1;
			while(num>=ItemMaxNum){
				if(Equip[num]==2){//////呪われた。
					for(int i0=num-1;i0>=0;i0--){
						if(Equip[i0]!=2){
							int tmpItem = Item[num];
							Item[num] = Item[i0];
							Item[i0] = tmpItem;
							byte tmpDecided = ItemDecided[num];
							ItemDecided[num] = ItemDecided[i0];
							ItemDecided[i0] = tmpDecided;
							byte tmpEquip = Equip[num];
							Equip[num] = Equip[i0];
							Equip[i0] = tmpEquip;
							break;
						}
					}
				}//////end 呪われたものみなす
				num--;
			}
			for(int i0=0,I0=Item.length;i0<I0;i0++){
				Gm.Sd.Item[PC_NUM][i0] = Item[i0];
				Gm.Sd.ItemDecided[PC_NUM][i0] = ItemDecided[i0];
				Gm.Sd.Equip[PC_NUM][i0] = Equip[i0];
			}
			
			while(getItemNum2()>ItemMaxNum){
				// deleteItem() shifts later slots down, so deleting slot ItemMaxNum repeatedly
				// removes each extra item in turn.
				deleteItem(ItemMaxNum);////////////////////////////////////////////////削除
			}
		}
	}//end deleteSurplusItem()
	
	
	public int tradePossibleItem(){
		// Returns the highest slot within ItemMaxNum that holds an item with Equip 0, or -1 if
		// there is none.
		int ret = -1;
		for(int k0=ItemMaxNum-1;k0>=0;k0--){
			if(Item[k0]!=-1 && Equip[k0]<1){
				ret = k0;
				break;
			}
		}
		return ret;
	}//end tradePossibleItem()
	
	
	public String getItemStr(int key){//店用も含めて
		// The first character marks the slot: "*" equipped or sub, "-" cursed, "#" fails
		// equipCheck, and a space otherwise or for items whose EQUIP_REQ_CLASS is exactly "-". An
		// unidentified item shows "?" plus its undecided name. An empty slot yields a padded blank
		// string.
		StringBuffer sb = new StringBuffer();
		int itemNum = Item[key];
		if(itemNum>-1){
			if(!Gm.ITEM[itemNum].EQUIP_REQ_CLASS.equals("-")){////装備品
				if(Equip[key]==1 || Equip[key]==3){//////装備中＊
					sb.append("*");
				}else if(Equip[key]==2){//////カースト
					sb.append("-");
				}else if(!Gm.ITEM[itemNum].equipCheck(this)){//////装備不可#
					sb.append("#");
				}else{//////装備可能
					sb.append(" ");
				}
			}else{//////空白
				sb.append(" ");
			}//end if
			if(ItemDecided[key]==1){
				sb.append(Gm.ITEM[itemNum].NAME);
			}else{
				sb.append("?");
				sb.append(Gm.ITEM[itemNum].NAME_UNDECIDED);
			}//end if
		}//end if
		String ret = Gm.FRAME.MP.strLengthFitBack(sb.toString(),25);
		return ret;
	}//end getItemStr(int)
	
	
	public String getItemStr2(int key){//鑑定なしでも☆マーク避け
		// Like getItemStr, but it always starts with a space instead of an Equip mark.
		StringBuffer sb = new StringBuffer(" ");
		int itemNum = Item[key];
		if(itemNum>-1){
			if(ItemDecided[key]==1){
				sb.append(Gm.ITEM[itemNum].NAME);
			}else{
				sb.append("?");
				sb.append(Gm.ITEM[itemNum].NAME_UNDECIDED);
			}//end if
		}//end if
		String ret = Gm.FRAME.MP.strLengthFitBack(sb.toString(),25);
		return ret;
	}//end getItemStr2(int)
	
	
	
	
	//////////////////////////////////スペル
	public void setSpell(int category, int lv, int num, boolean tf){
		// Only the learned flag changes, both here and in Gm.Sd. MP maxima are not adjusted.
		Spell[category][lv][num] = tf;
		Gm.Sd.Spell[PC_NUM][category][lv][num] = tf;
		return;
	}//end setSpell(int, int, int, boolean)
	
	public boolean getSpell(int category, int lv, int num){
		boolean ret = Spell[category][lv][num];
		return ret;
	}//end getSpell(int, int, int)
	
	public int[] getLearnedSpell(int category, int lv, int spellCategory){//spellCategory:0＝全カテゴリ,1,2,3...＝攻撃、補助など
		// Returns the slot numbers (0..5) of learned spells at one kind and level that pass the
		// filters. A null or empty Gm.SPELL entry is skipped.
		ArrayList<Integer> arrList = new ArrayList<Integer>();
		for(int num=0;num<6;num++){
			if(Gm.SPELL[category][lv][num]!=null && !Gm.SPELL[category][lv][num].equals("")){
				if(Spell[category][lv][num]){//覚えていれば、
					// The silence filter applies only when spellCategory is 2. In that case, a
					// silenced character keeps only spells flagged in SPELL_EVEN_SILENCE.
					if(spellCategory!=2 || Silence==0 || Gm.SPELL_EVEN_SILENCE[category][lv][num]){//呪文詠唱可条件満たす
						int sCategory;
						// The category is the integer after the first "<>" in the spell string, or
						// 0 when there is none. Category 0 is returned for requests 0, 1 and 2.
						// For example, a spell of category 1 is returned for requests 0 and 1, but
						// not for request 2.
						String[] split = Gm.SPELL[category][lv][num].split("<>");
						if(split.length>1){
							sCategory = Integer.parseInt(split[1]);
						}else{
							sCategory = 0;
						}
						if(spellCategory==0 || (sCategory==0&&spellCategory<=2) || spellCategory==sCategory){
							////全カテゴリ　||　全体または、指定されたカテゴリなら。
							arrList.add(num);
						}
					}
				}
			}
		}//end for
		int Len = arrList.size();
		int[] ret = new int[Len];
		if(ret.length>0){
			for(int num=0;num<Len;num++){
				ret[num] = arrList.get(num);
			}
		}
		return ret;
	}//end getLearnedSpell(int, int, int)
	
	public boolean getZeroMpSpell(int category, int lv, int[] num){
		// True if any of the given slots costs 0 MP. An empty array returns false.
		boolean ret = false;
		for(int i0=0;i0<num.length;i0++){
			if(Gm.SPELL_CONSUMPTION_MP[category][lv][num[i0]]==0){
				ret = true;
				break;
			}
		}
		return ret;
	}
	
	
	public void hpPlus(int amount){
		// Only applies while State is below 4. HP is capped at HpMax. Reaching below 1 sets HP to
		// 0, State to 4, adds one to Rip (capped at 999), clears Poison, and runs reset() and
		// check().
		if(State<4){//死んでない時
			Hp += amount;
			if(Hp>HpMax){
				Hp = HpMax;
			}
			if(Hp<1){//死んだ
				Hp = 0;
				State = 4;
				Gm.Sd.State[PC_NUM] = State;
				
				Rip += 1;
				if(Rip>999){
					Rip = 999;
				}
				Gm.Sd.Rip[PC_NUM] = Rip;
				Poison = 0;
				Gm.Sd.Poison[PC_NUM] = 0;
				
				reset();
				check();
			}
			// Hp is copied into Gm.Sd last, so the value after clamping or death is the one
			// stored.
			Gm.Sd.Hp[PC_NUM] = Hp;
		}//end if
		return;
	}//end hpPlus(int)
	
	
	public boolean mpDamage(int amount){
		// Removes one MP point at a time from a randomly chosen spell level that still has MP. It
		// returns true if at least one point was removed. A negative amount returns false at once.
		boolean ret = false;//////減ったかどうか
		ArrayList<Integer> arrList = new ArrayList<Integer>();
		if(amount<0)return ret;
		
		for(int k0=0,K0=Gm.SPELL_KIND;k0<K0;k0++){
			for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0;l0++){
				if(Mp[k0][l0]>0){
					// The kind and level are packed as k0*10 + l0. For example, kind 2 level 3
					// gives 23, which decodes back to k0 = 2 and l0 = 3. The decoding relies on
					// the level index being below 10.
					arrList.add(k0*10+l0);
				}
			}
		}
		
		while(amount>0 && arrList.size()>0){
			ret = true;
			// dice(1, n) is used as a 1-based roll, so subtracting 1 gives a list index. A level
			// leaves the pool once its MP reaches 0.
			int intNum = Gm.dice(1,arrList.size())-1;
			int num = arrList.get(intNum);
			int k0 = (int)Math.floor(num/10);
			int l0 = num%10;
			Mp[k0][l0] -= 1;
			Gm.Sd.Mp[PC_NUM][k0][l0] = Mp[k0][l0];
			if(Mp[k0][l0]<1){
				arrList.remove(intNum);
			}
			amount--;
		}//end while
		return ret;
	}//end mpDamage(int)
	
	
	public String nameListStr(boolean needLv){
		// Builds the roster line: name padded to 21, the level label cut and fitted to 6, and the
		// level number padded to 6. The tail is the party slot (when in a party and needLv is
		// true), else the state when State is above 0 or the character is poisoned, else
		// race-alignment-class abbreviations.
		MainPanel mpFrame = Gm.FRAME.MP;
		StringBuffer sb = new StringBuffer(mpFrame.strLengthFitBack(Name,21));
		String lvStr = mpFrame.strLengthFit(mpFrame.strCut(Gm.DEFAULT_MESAGE.get("LEVEL"),6),6);
		sb.append(lvStr);
		sb.append(mpFrame.strLengthFitBack(String.valueOf(Level),6));
		if(PartyNum>-1 && needLv){
			StringBuffer sb2 = new StringBuffer(mpFrame.strCut(Gm.DEFAULT_MESAGE.get("OUT_PT"),9));
			// The party number is shown 1-based, with a leading space below 10. For example,
			// PartyNum 2 shows " 3".
			if(PartyNum+1<(10)){
				sb2.append(" ");
			}
			sb2.append(String.valueOf(PartyNum+1));
			String str0 = sb2.toString();
			str0 = mpFrame.strLengthFitBack(str0,11);
			sb.append(str0);
		}else if(State>0 || Poison>0){
			sb.append(getState());
			sb.append(" ");
		}else{
			sb.append(mpFrame.strLengthFit(Gm.RACE_ABBR[Race],4));
			sb.append("-");
			sb.append(Gm.ALIGNMENT_ABBR[Alignment]);
			sb.append("-");
			sb.append(mpFrame.strLengthFitBack(Gm.PC_CLASS_ABBR[PcClass],4));
		}
		String ret = sb.toString();
		return ret;
	}//end nameListStr(boolean)
	
	
	public String nameListStr2(){
		// Alternative roster line: title padded to 7, name to 21, level label and level, then full
		// alignment name padded to 9 and the sex text.
		MainPanel mpFrame = Gm.FRAME.MP;
		StringBuffer sb = new StringBuffer(mpFrame.strLengthFitBack(Title,7));
		sb.append(mpFrame.strLengthFitBack(Name,21));
		String lvStr = mpFrame.strLengthFit(mpFrame.strCut(Gm.DEFAULT_MESAGE.get("LEVEL"),6),6);
		sb.append(lvStr);
		sb.append(mpFrame.strLengthFitBack(String.valueOf(Level),5));
		
		sb.append(mpFrame.strLengthFitBack(Gm.ALIGNMENT[Alignment],9));
		sb.append(Gm.SEX[Sex]);
		String ret = sb.toString();
		return ret;
	}//end nameListStr2()
	
	
	
	
	public String statusListStr(){
		MainPanel mpFrame = Gm.FRAME.MP;
		StringBuffer sb;
		// A leading "@" marks NextExp below 1, meaning no experience is left to reach the next
		// level threshold.
		if(NextExp<1){
			sb = new StringBuffer("@");
		}else{
			sb = new StringBuffer(" ");
		}
		sb.append(mpFrame.strLengthFitBack(Name,21));
		sb.append(mpFrame.strLengthFit(Gm.RACE_ABBR[Race],4));
		sb.append("-");
		sb.append(Gm.ALIGNMENT_ABBR[Alignment]);
		sb.append("-");
		sb.append(mpFrame.strLengthFitBack(Gm.PC_CLASS_ABBR[PcClass],5));
		sb.append(mpFrame.strLengthFit(String.valueOf(Ac),3));
		sb.append(Gm.digitMatch(Hp,6));
		// The character after the HP shows the sign of the HP change per tick: "+" regenerating,
		// "-" losing, and a space for none.
		if(HpPlus>0){
			sb.append("+/");
		}else if(HpPlus<0){
			sb.append("-/");
		}else{
			sb.append(" /");
		}
		sb.append(" ");
		
		// When a command is chosen, Action[0] codes 0..7 map to fight, hide, ambush, breath,
		// parry, item, spell and dispell labels. Otherwise the line shows the state when any
		// status applies, else the maximum HP.
		if(Action[0]>-1){
			String str1 = "";
			if(Action[0]==0){
				str1 = Gm.DEFAULT_MESAGE.get("BATTLE_FIGHT");
			}else if(Action[0]==1){
				str1 = Gm.DEFAULT_MESAGE.get("BATTLE_HIDE");
			}else if(Action[0]==2){
				str1 = Gm.DEFAULT_MESAGE.get("BATTLE_AMBUSH");
			}else if(Action[0]==3){
				str1 = Gm.DEFAULT_MESAGE.get("BATTLE_BREATH");
			}else if(Action[0]==4){
				str1 = Gm.DEFAULT_MESAGE.get("BATTLE_PARRY");
			}else if(Action[0]==5){
				str1 = Gm.DEFAULT_MESAGE.get("BATTLE_ITEM");
			}else if(Action[0]==6){
				str1 = Gm.DEFAULT_MESAGE.get("BATTLE_SPELL");
			}else if(Action[0]==7){
				str1 = Gm.DEFAULT_MESAGE.get("BATTLE_DISPELL");
			}
			sb.append(mpFrame.strLengthFitBack(str1,10));
		}else if(State!=0 || Asleep!=0 || NoBreath>0
				|| Silence!=0 || SealSpell || Poison>0){
			sb.append(getState());
		}else{
			sb.append(Gm.digitMatch(HpMax,5));
		}
		
		String ret = sb.toString();
		
		return ret;
	}//end statusListStr()
	

	public int gainedHp(){
		// Returns the class HP formula result minus the current HpMax0, with a minimum of 1. For
		// example, a formula value of 40 with HpMax0 30 gives 10, and a formula value of 25 gives
		// 1.
		int ret = (Gm.pcCalculation(Gm.CLASS_HP_ADD[PcClass],PC_NUM)) - HpMax0;
		if(ret<1) ret = 1;
		return ret;
	}//end gainedHp()
	
	
	public boolean learnedSpell(){//////最大LVの判定もする
		// Rolls spell learning for each kind and returns true if any spell was learned. prob
		// starts from SPELL_LEARNED_PROB for the kind and drops by SPELL_LEARNED_PROB_DEC after
		// each success, so later rolls get harder.
		boolean ret = false;
		ArrayList<Integer> arrL = new ArrayList<Integer>();
		for(int k0=0,K0=Gm.SPELL_KIND;k0<K0;k0++){
			int prob = Gm.pcCalculation(Gm.SPELL_LEARNED_PROB[k0],PC_NUM);
			// In this mode, all unlearned candidates from every learnable level are gathered,
			// level first and then slot, encoded as l0*10 + i0. They are then learned strictly
			// from the front of the list.
			if(Gm.SPELL_ACQUIRED_INT_TURN){///一巡し、覚えるタイプ
				arrL = new ArrayList<Integer>();
				for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0;l0++){
					if(learnedSpellPossible(k0,l0)){
						for(int i0=0;i0<6;i0++){
							if(!Gm.SPELL[k0][l0][i0].equals("") && !Gm.SPELL_NOT_LEARNED[k0][l0][i0] && !Spell[k0][l0][i0]){
								arrL.add(l0*10+i0);
							}
						}
					}
				}
				if(arrL.size()==0)continue;
				// The loop continues while prob is at least the d100 roll. For example, with prob
				// 70 and a decrement of 30, a roll of 40 learns one spell and leaves 40; a
				// following roll of 55 stops the loop.
				while(prob>=Gm.dice(1,100)){
					int intNum = arrL.get(0);
					int l0 = (int)(intNum/10);
					int i0 = intNum%10;
					Spell[k0][l0][i0] = true;
					Gm.Sd.Spell[PC_NUM][k0][l0][i0] = true;
					prob -= Gm.pcCalculation(Gm.SPELL_LEARNED_PROB_DEC,PC_NUM);
					ret = true;
					arrL.remove(0);
					if(arrL.size()==0){
						break;
					}
				}
				
			}else{///ランダム順で、覚えるタイプ
				// In this mode, each learnable level is rolled separately with a random unlearned
				// slot per success. prob is not reset between levels, so earlier successes lower
				// the chance at higher levels.
				for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0;l0++){
					if(learnedSpellPossible(k0,l0)){
						while(prob>=Gm.dice(1,100)){
							arrL = new ArrayList<Integer>();
							for(int i0=0;i0<6;i0++){
								if(!Gm.SPELL[k0][l0][i0].equals("") && !Gm.SPELL_NOT_LEARNED[k0][l0][i0] && !Spell[k0][l0][i0]){
									arrL.add(i0);
								}
							}
							if(arrL.size()==0)break;
							int intNum = arrL.get(Gm.dice(1,arrL.size())-1);
							Spell[k0][l0][intNum] = true;
							Gm.Sd.Spell[PC_NUM][k0][l0][intNum] = true;
							prob -= Gm.pcCalculation(Gm.SPELL_LEARNED_PROB_DEC,PC_NUM);
							ret = true;
						}//while
					}//end if
				}//end for
			}
			
			
			/////////////////////////////////////////////////SPELL_LEARNED_PROBが0でも最低一つは覚えるか↓
			if(Gm.LEAST_ONE_LEARNS_SPELL){
				// When LEAST_ONE_LEARNS_SPELL is set, every learnable level with nothing learned
				// gets one spell: the first candidate in turn-order mode, or a random one
				// otherwise. This happens even if prob was 0.
				for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0;l0++){
					if(learnedSpellPossible(k0,l0)){
						boolean noLearned = true;
						for(int i0=0;i0<6;i0++){
							if(Spell[k0][l0][i0]){
								noLearned = false;
								break;
							}
						}
						if(noLearned){//////////一つも覚えていなければ
							arrL = new ArrayList<Integer>();
							for(int i0=0;i0<6;i0++){
								if(!Gm.SPELL[k0][l0][i0].equals("") && !Gm.SPELL_NOT_LEARNED[k0][l0][i0] && !Spell[k0][l0][i0]){
									arrL.add(i0);
								}
							}
							if(arrL.size()>0){
								int intNum;
								if(Gm.SPELL_ACQUIRED_INT_TURN){
									intNum = arrL.get(0);
								}else{
									intNum = arrL.get(Gm.dice(1,arrL.size())-1);
								}
								Spell[k0][l0][intNum] = true;
								Gm.Sd.Spell[PC_NUM][k0][l0][intNum] = true;
								ret = true;
							}
						}
					}
				}
			}
			
		}//end for　////////////kind
		
		return ret;
	}//end learnedSpell()
	
	
	public void gainedMp(){
		// Raises MP per level for kinds the class can learn: each time the character's Level
		// reaches the level's threshold and a spell there is known, it adds the MPMAX_UP[k0][2]
		// formula to both MpMax and Mp. Then gainedMinMp() enforces the per-spell minimum.
		for(int k0=0,K0=Gm.SPELL_KIND;k0<K0;k0++){
			if(Gm.CLASS_LEARNED_SPELL[PcClass][k0][0]==0)continue;///////覚えない
			
			for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0;l0++){
				if(MpMax[k0][l0]>=Gm.SPELL_MPMAX)continue;/////これ以上ＳＰがあがらない
				if(l0>=Gm.CLASS_LEARNED_SPELL[PcClass][k0][2])continue;/////最大した、最大ＬＶ以上は増えない
				
				/////前の前提条件になったかどうか判定
				boolean gained = false;
				for(int i0=0;i0<6;i0++){
					if(Spell[k0][l0][i0]){
						gained = true;
						break;
					}
				}
				if(gained){//覚えていなかったら、判定しない
					// The threshold is base + step * level index + the MPMAX_UP[k0][1] formula.
					// For example, base 1, step 2, level index 2 and extra 0 need Level 5 or more.
					int gainedLv = Gm.CLASS_LEARNED_SPELL[PcClass][k0][0] + Gm.CLASS_LEARNED_SPELL[PcClass][k0][1]*l0+Gm.pcCalculation(Gm.MPMAX_UP[k0][1],PC_NUM);
					if(Level>=gainedLv){
						int value = Gm.pcCalculation(Gm.MPMAX_UP[k0][2],PC_NUM);										
						MpMax[k0][l0] += value;
						Gm.Sd.MpMax[PC_NUM][k0][l0] = MpMax[k0][l0];
						Mp[k0][l0] += value;
						Gm.Sd.Mp[PC_NUM][k0][l0] = Mp[k0][l0];
					}
				}
			}
		}
		gainedMinMp();////////////////呪文を最低一つ習得すると上がるが、判定も
		return;
	}//end gainedMp()
	
	
	public void gainedMinMp(){////////////呪文を最低一つ習得すると上がるが、判定も
		// Caps MpMax at SPELL_MPMAX. Below the cap, it raises MpMax to at least the
		// MPMAX_UP[k0][0] formula times the number of learned spells, and adds the same increase
		// to current Mp. For example, 2 per spell with 3 learned gives a minimum of 6, so an MpMax
		// of 4 becomes 6 and Mp gains 2. A negative formula counts as 0.
		for(int k0=0,K0=Gm.SPELL_KIND;k0<K0;k0++){
			for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0;l0++){
				if(MpMax[k0][l0]>=Gm.SPELL_MPMAX){/////もしも、最大値以上なら。
					MpMax[k0][l0] = Gm.SPELL_MPMAX;
					Gm.Sd.MpMax[PC_NUM][k0][l0] = MpMax[k0][l0];
				}else{
					int sCount = 0;
					for(int i0=0;i0<6;i0++){
						if(Spell[k0][l0][i0]){//覚えていれば
							sCount += 1;
						}
					}//end for
					
					int mpMaxUp = Gm.pcCalculation(Gm.MPMAX_UP[k0][0],PC_NUM);
					if(mpMaxUp<0)mpMaxUp = 0;
					int maxMp = mpMaxUp * sCount;
					if(MpMax[k0][l0] < maxMp){
						int mpPlus = maxMp - MpMax[k0][l0];
						MpMax[k0][l0] = (byte)maxMp;
						Gm.Sd.MpMax[PC_NUM][k0][l0] = MpMax[k0][l0];
						Mp[k0][l0] += mpPlus;
						Gm.Sd.Mp[PC_NUM][k0][l0] = Mp[k0][l0];
					}
				}
			}//end for
		}//end for
		return;
	}//end gainedMinMp()
	
	private boolean learnedSpellPossible(int k0, int l0){
		// A level is learnable only below the class's maximum level for the kind and only while a
		// non-empty slot there is still unlearned. Once any spell at that level is known, the
		// level requirement is skipped.
		if(l0>=Gm.CLASS_LEARNED_SPELL[PcClass][k0][2])return false;/////最大した、最大ＬＶ以上は覚えない
		
		boolean blank = false;
		boolean learned = false;
		for(int i0=0;i0<6;i0++){
			if(!Gm.SPELL[k0][l0][i0].equals("")){
				if(Spell[k0][l0][i0]){
					learned = true;
				}else{
					blank = true;
				}
			}
		}//end for
		
		if(!blank)return false;///////空白呪文がない
		if(learned)return true;///////LV条件無視するか
		
		int needLv = Gm.CLASS_LEARNED_SPELL[PcClass][k0][0];
		if(needLv==0)return false;/////////覚えない呪文
		// With a required level of 0 the class never starts this kind. Otherwise it needs base +
		// step * level index ≤ Level; for example, base 1, step 2 and level index 3 need Level 7.
		if(needLv + Gm.CLASS_LEARNED_SPELL[PcClass][k0][1]*l0 <= Level){/////レベル達成
			return true;
		}
		return false;
	}//end learnedSpellPossible(int, int)
	
	
	public void gainedMpMinimum(){////////////メインコマンドで呪文を編集した場合
		// Same cap and per-spell minimum as gainedMinMp(), but only MpMax is raised. Current Mp is
		// left as it is, and a negative formula is not clamped to 0.
		for(int k0=0,K0=Gm.SPELL_KIND;k0<K0;k0++){
			for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0;l0++){
				if(MpMax[k0][l0]>=Gm.SPELL_MPMAX){/////もしも、最大値以上なら。
					MpMax[k0][l0] = Gm.SPELL_MPMAX;
					Gm.Sd.MpMax[PC_NUM][k0][l0] = MpMax[k0][l0];
				}else{
					int sCount = 0;
					for(int i0=0;i0<6;i0++){
						if(Spell[k0][l0][i0]){//覚えていれば
							sCount += 1;
						}
					}//end for
					
					int maxMp = Gm.pcCalculation(Gm.MPMAX_UP[k0][0],PC_NUM) * sCount;
					if(MpMax[k0][l0] < maxMp){
						MpMax[k0][l0] = (byte)maxMp;
						Gm.Sd.MpMax[PC_NUM][k0][l0] = MpMax[k0][l0];
					}
				}
			}//end for
		}//end for
		
		return;
	}//end gainedMpMinimum()
	
	
	public void changeClassDownMp(){
		// For each kind the current class cannot learn (required level 0), lowers MpMax to the
		// per-spell formula times the learned count, when it is above that value. Current Mp is
		// not adjusted here; check() later caps it at MpMax.
		for(int k0=0,K0=Gm.SPELL_KIND;k0<K0;k0++){
			for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0;l0++){
				if(Gm.CLASS_LEARNED_SPELL[PcClass][k0][0]!=0){
					continue;
				}
				int sCount = 0;
				for(int i0=0;i0<6;i0++){
					if(Spell[k0][l0][i0]){//覚えていれば
						sCount += 1;
					}
				}//end for
				
				int maxMp = Gm.pcCalculation(Gm.MPMAX_UP[k0][0],PC_NUM) * sCount;
				if(MpMax[k0][l0] > (maxMp)){
					MpMax[k0][l0] = (byte)maxMp;
					Gm.Sd.MpMax[PC_NUM][k0][l0] = MpMax[k0][l0];
				}
			}//end for
		}//end for
		
		return;
	}//end changeClassDownMp()
	
	
	//////////////////////////////////クラスチェンジチェック
	public boolean changeClassCheck(int job){
		// A class index at or beyond Gm.PC_CLASS.length is rejected before any table lookup. Any
		// cursed item also blocks the change.
		if(job>=Gm.PC_CLASS.length){////////以上は判定しない。
			return false;
		}
		if(cursedCheck()>-1){
			return false;
		}
		if(!Gm.CLASS_SEX[job][Sex]){/////性別不一致
			return false;
		}
		if(!Gm.CLASS_ALI[job][Alignment]){/////性格不一致
			return false;
		}
		
		// The current item count (limited by the current ItemMaxNum) must fit the new class's
		// limit. For example, race 3 plus class 5 gives a limit of 8, so a character holding 9
		// items is refused.
		int itemNum = getItemNum();
		int itemMaxNum = (int)(Gm.RACE_ITEM[Race] + Gm.CLASS_ITEM[job]);
		if(itemMaxNum<1){
			itemMaxNum = 1;
		}else if(itemMaxNum>12){
			itemMaxNum = 12;
		}
		if(itemMaxNum<itemNum){////アイテム数が満たない。
			return false;
		}
		// Requirements are compared against the base Ability, so item and effect bonuses do not
		// help meet them.
		boolean abiLess = false;////能力値満たない？
		for(int abiNum=0,ABIMAX=Gm.ABILITY.length;abiNum<ABIMAX;abiNum++){
			if(Gm.CLASS_ABI[job][abiNum] > Ability[abiNum]){
				abiLess = true;
				break;
			}
		}
		if(abiLess){
			return false;
		}
		return true;
	}//end changeClassCheck(int)
	
	
	//クラスチェンジの際など。
	public void removeEquip(){
		// Unequips equipped and sub-weapon slots whose item no longer lists the current class or
		// race in its requirement strings. Cursed slots (code 2) are kept.
		int iNum = getItemNum();
		for(int i0=0;i0<iNum;i0++){
			if(Equip[i0]==1 || Equip[i0]==3){
				// Class and race are matched as lowercase hex digits in the requirement strings.
				// For example, PcClass 11 looks for "b".
				if(Gm.ITEM[Item[i0]].EQUIP_REQ_CLASS.indexOf(Integer.toHexString(PcClass))==-1
						|| Gm.ITEM[Item[i0]].EQUIP_REQ_RACE.indexOf(Integer.toHexString(Race))==-1){
					setValue("equip", i0, 0);
				}
			}
		}//end for
	}//end removeEquip()
	
	
	
	
	
	//////////////////////////////////装備中のアイテム判定
	public boolean equipedCheck(){
		// True if any slot has a non-zero Equip code, cursed and sub weapon included.
		boolean ret = false;
		for(int i0=0,I0=Equip.length;i0<I0;i0++){
			if(Equip[i0]>0){
				ret = true;
				break;
			}
		}
		return ret;
	}//end equipedCheck()
	
	
	//////////////////////////////////種類から、装備中アイテム、場所取得
	public int kindEquipedItem(int kind){
		// Returns the first slot equipped (code 1) with the given TYPE, or -1. Kind 7 instead
		// searches the sub-weapon slot (code 3) holding a TYPE 0 item. Cursed slots are never
		// returned.
		int ret = -1;
		for(int i0=0,I0=Equip.length;i0<I0&&Item[i0]>=0;i0++){
			if(kind==7){//////サブ武器
				if(Equip[i0]==3 && Gm.ITEM[Item[i0]].TYPE==0){
					ret = i0;
					break;
				}
			}else if(Equip[i0]==1 && Gm.ITEM[Item[i0]].TYPE==kind){
				ret = i0;
				break;
			}
		}
		return ret;
	}//end kindEquipedItem(int)
	
	//////////////////////////////////種類から、装備中アイテム判定
	public boolean kindEquipedCheck(int kind){
		// Like kindEquipedItem but boolean, and cursed slots (code 2) also count for ordinary
		// kinds.
		boolean ret = false;
		for(int i0=0,I0=Equip.length;i0<I0&&Item[i0]>=0;i0++){
			if(kind==7){//////サブ武器
				if(Equip[i0]==3 && Gm.ITEM[Item[i0]].TYPE==0){
					ret = true;
					break;
				}
			}else if(Equip[i0]==1 || Equip[i0]==2){
				if(Gm.ITEM[Item[i0]].TYPE==kind){
					ret = true;
					break;
				}
			}
		}
		return ret;
	}//end kindEquipedCheck(int)
	
	//////////////////////////////////種類から、カーストアイテム判定
	public boolean kindCursedCheck(int kind){
		// True if a cursed slot holds an item of the given TYPE.
		boolean ret = false;
		for(int i0=0,I0=Equip.length;i0<I0&&Item[i0]>=0;i0++){
			if(Equip[i0]==2 && Gm.ITEM[Item[i0]].TYPE==kind){
				ret = true;
				break;
			}
		}
		return ret;
	}//end kindCursedCheck(int)
	
	//////////////////////////////////装備中の武器判定
	public int weaponCursedCheck(){
		// Returns the main-weapon slot. The first equipped TYPE 0 slot wins at once; otherwise it
		// returns the first cursed TYPE 0 slot, or -1 when neither exists.
		int weaponNum = -1, cursedNum = -1;
		int ret = -1;
		for(int i0=0,I0=Equip.length;i0<I0&&Item[i0]>=0;i0++){
			if(Gm.ITEM[Item[i0]].TYPE==0){
				if(Equip[i0]==1){
					weaponNum = i0;
					break;
				}else if(Equip[i0]==2 && cursedNum==-1){
					cursedNum = i0;
				}
				if(weaponNum>-1 && cursedNum>-1){
					break;
				}
			}
		}
		if(weaponNum>-1){
			ret = weaponNum;
		}else if(cursedNum>-1){
			ret = cursedNum;
		}
		return ret;
	}//end weaponCursedCheck()
	
	//////////////////////////////////アイテムカースト判定
	public int cursedCheck(){
		// Returns the first cursed slot in the packed inventory, or -1.
		int ret = -1;
		for(int i0=0,I0=Item.length;i0<I0&&Item[i0]>=0;i0++){
			if(Equip[i0]==2){
				ret = i0;
				break;
			}
		}
		return ret;
	}//end cursedCheck()
	
	//////////////////////////////////鑑定しきれているか判定
	public int itemDecidedChack(){
		// Returns the first unidentified slot, or -1 when every held item is identified.
		int ret = -1;
		for(int i0=0,I0=Item.length;i0<I0&&Item[i0]>=0;i0++){
			if(ItemDecided[i0]==0){
				ret = i0;
				break;
			}
		}
		return ret;
	}
	
	public String itemDecidedList(boolean exceptCursed){
		// Builds a comma-separated list of unidentified slot indexes, then drops the leading comma
		// with the regex "^,". For example, slots 2 and 5 give "2,5". With exceptCursed true, any
		// slot that is not cursed is listed; with false, only unequipped slots are listed.
		StringBuffer sb = new StringBuffer();
		for(int i0=0,I0=Item.length;i0<I0&&Item[i0]>=0;i0++){
			if(ItemDecided[i0]==0){//鑑定されていない
				if((exceptCursed && Equip[i0]!=2) || Equip[i0]==0){///////呪われていない
					sb.append(",");
					sb.append(String.valueOf(i0));
				}
			}
		}
		String str0 = Gm.replaceStr(sb.toString(),"^,","");
		return str0;
	}//end itemDecidedList(boolean)
	
	
	//////////////////////////////////今装備中の武器か
	public boolean itemEquipNow(int item){
		// True if any slot holding this item number has a non-zero Equip code.
		boolean ret = false;
		for(int i0=0,I0=Equip.length;i0<I0;i0++){
			if(Item[i0]==item && Equip[i0]>0){
				ret = true;
				break;
			}
		}
		return ret;
	}//end itemEquipNow(int)
	
	////////////////////////////////////返す。二つ持ち判定
	public boolean subweaponCheck(){
		// True if a TYPE 0 item with WEAPON_TYPE 2 is held either unequipped or in the sub-weapon
		// slot.
		boolean ret = false;
		for(int i0=0,I0=Item.length;i0<I0&&Item[i0]>=0;i0++){
			if(Gm.ITEM[Item[i0]].TYPE==0 && Gm.ITEM[Item[i0]].WEAPON_TYPE==2
					&& (Equip[i0]==0||Equip[i0]==3)){
				///装備品でなく、武器
				ret = true;
				break;
			}
		}
		return ret;
	}//end subweaponCheck()
	
	///////////////////////////////////選択した呪文を習得しているか判断
	public boolean spellMaster(int kind, int lv, int category){
		// A negative or too-large kind, level or slot widens that dimension to its full range. For
		// example, kind -1 with level 2 checks level 2 of every kind. It returns true on the first
		// learned slot found.
		boolean ret = false;
		int kindFrom, kindTo, lvFrom, lvTo, categoryFrom, categoryTo;
		if(kind>=0 && kind<Gm.SPELL_KIND){
			kindFrom = kind;
			kindTo = kind+1;
		}else{
			kindFrom = 0;
			kindTo = Gm.SPELL_KIND;
		}
		if(lv>=0 && lv<Gm.SPELL_LVMAX){
			lvFrom = lv;
			lvTo = lv+1;
		}else{
			lvFrom = 0;
			lvTo = Gm.SPELL_LVMAX;
		}
		if(category>=0 && category<6){
			categoryFrom = category;
			categoryTo = category+1;
		}else{
			categoryFrom = 0;
			categoryTo = 6;
		}
		
		for(int k0=kindFrom;k0<kindTo && !ret;k0++){
			for(int l0=lvFrom;l0<lvTo && !ret;l0++){
				for(int i0=categoryFrom;i0<categoryTo;i0++){
					if(Spell[k0][l0][i0]){
						ret = true;
						break;
					}
				}
			}
		}
		return ret;
	}//end spellMaster(int, int, int)
	
	public boolean spellMasterSilence(){
		// True if any learned spell is flagged in SPELL_EVEN_SILENCE.
		boolean ret = false;
		for(int k0=0,K0=Gm.SPELL_KIND;k0<K0 && !ret;k0++){
			for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0 && !ret;l0++){
				for(int i0=0;i0<6;i0++){
					if(Spell[k0][l0][i0] && Gm.SPELL_EVEN_SILENCE[k0][l0][i0]){
						ret = true;
						break;
					}
				}
			}
		}
		return ret;
	}//end spellMasterSilence()
	

	public void levelUp(int toLevel){
		// Raises Level one step at a time up to toLevel, and does nothing when toLevel is above
		// 99999. Each step rolls spells, MP, ability changes and HP. When toLevel is not above
		// Level, no step runs, but check(), the experience floor and NextUpExp are still applied.
		if(toLevel>99999)return;
		for(int i=Level;i<toLevel;i++){
			Level++;
			learnedSpell();
			gainedMp();
			for(int abi=0,I0=Gm.ABILITY.length;abi<I0;abi++){
				int changeProb = Gm.pcCalculation(Gm.ABILITY_CHANGE_PROB[abi],PC_NUM);
				int diceNum = Gm.dice(1,100);////判定
				// The ability changes only when the d100 roll is at most the ABILITY_CHANGE_PROB
				// formula. A second roll against ABILITY_DOWN_PROB then decides a loss of 1;
				// otherwise the ability gains 1, but only while below its cap.
				if(changeProb >= diceNum){///////ハネ起こす
					int abiMax = 0;
					// The cap depends on ABILITY_FIX: 0 uses ABILITY_MAX alone, 1 adds the race
					// and sex modifiers to it, and any other value evaluates the per-ability
					// ABILITY_INDIVIDUAL formula (plus the sex modifier when flagged). The cap is
					// clamped to 0..999.
					if(Gm.ABILITY_FIX==0){
						abiMax = Gm.ABILITY_MAX;//MAXそのまま
					}else if(Gm.ABILITY_FIX==1){
						abiMax = Gm.RACE_ABI[Race][abi] + Gm.ABILITY_SEX[Sex][abi] + Gm.ABILITY_MAX;//足し合わせ
					}else{
						String str0 = Gm.replaceAbi(abi, Gm.ABILITY_INDIVIDUAL[abi], Race, Sex);
						abiMax = (int)Gm.strCalculation(str0);
						if(Gm.ABILITY_INDIVIDUAL_SEX[abi]){
							abiMax += Gm.ABILITY_SEX[Sex][abi];/////差分も
						}
					}
					if(abiMax<0){//////結果、トータル
						abiMax = 0;
					}else if(abiMax>999){
						abiMax = 999;
					}
					int changeType = Gm.pcCalculation(Gm.ABILITY_DOWN_PROB[abi],PC_NUM);
					if(changeType >= Gm.dice(1,100)){
						Ability[abi] -= 1;////レベル低下
					}else{//////レベル上げる
						if(Ability[abi] < abiMax){
							Ability[abi] += 1;
						}
					}
				}//ハネ判定
			}//end for
			////////HP増加
			if(HpMax0<99999){
				int hpAdd = gainedHp();
				HpMax0 += hpAdd;
				Hp += hpAdd;
			}
		}//end for for Level;
		
		// check() runs before the ability floor below, so abilities it clamps to 0 are then raised
		// to a minimum of 1.
		check();
		
		for(int abi=0,I0=Gm.ABILITY.length;abi<I0;abi++){
			if(Ability[abi]<1){//減らしすぎ回避
				Ability[abi] = 1;
			}
			Gm.Sd.Ability[PC_NUM][abi] = Ability[abi];
		}
		
		// For toLevel 2 or more, Exp is raised to at least the threshold of the previous level:
		// the class formula evaluated with "pc.lv" replaced by Level - 1. Existing higher
		// experience is kept.
		long nExp = 0;
		if(toLevel<2){
			nExp = 0;
		}else{
			String str1 = Gm.replaceStr(Gm.CLASS_NECESSARY_EXP[PcClass],"([^n])[Dd]","$1");
			String str2 = Gm.replaceStr(str1,"pc\\.lv",String.valueOf(Level-1));
			String str3 = Gm.substitutionPcGm(str2, "pc", PC_NUM);
			nExp = (long)Gm.strCalculation(str3);
		}
		///////////レベル２なら、経験値切れるのは（０）
		
		if(Exp < nExp){
			Exp = nExp;
		}
		
		Gm.Sd.Level[PC_NUM] = Level;
		Gm.Sd.Exp[PC_NUM] = Exp;
		Gm.Sd.HpMax[PC_NUM] = HpMax0;
		Gm.Sd.Hp[PC_NUM] = Hp;
		
		// The next threshold uses the class formula with the current pc values, including the new
		// Level.
		String str0 = Gm.replaceStr(Gm.CLASS_NECESSARY_EXP[PcClass],"([^n])[Dd]","$1");
		String str1 = Gm.substitutionPcGm(str0, "pc", PC_NUM);
		NextUpExp = (long)Gm.strCalculation(str1);
		return;
	}//end levelUp(int)
	
	
	
	public void drainCheck(int num){
		// Scales HpMax0 by Level / num. For example, Level 8, num 10 and HpMax0 50 give floor(0.8
		// * 50) = 40. The result is never below 1. With num 0 the quotient is infinite and the int
		// cast gives Integer.MAX_VALUE; check() later caps it at 99999.
		HpMax0 = (int)Math.floor((double)Level/num*HpMax0);/////////////////////////HP下がる
		if(HpMax0<1) HpMax0 = 1;
		Gm.Sd.HpMax[PC_NUM] = HpMax0;
		String str0 = Gm.replaceStr(Gm.CLASS_NECESSARY_EXP[PcClass],"([^n])[Dd]","$1");
		String str1 = Gm.substitutionPcGm(str0, "pc", PC_NUM);
		NextUpExp = (long)Gm.strCalculation(str1);
		
		// Exp is set to the threshold of Level - 1, the start of the current level, or to 0 when
		// Level is 1 or lower.
		int lvBackNum = Level - 1;
		if(lvBackNum<1){
			Exp = 0;
		}else{
			String str2 = Gm.replaceStr(Gm.CLASS_NECESSARY_EXP[PcClass],"([^n])[Dd]","$1");
			String str3 = Gm.replaceStr(str2,"pc\\.lv", String.valueOf(lvBackNum));
			String str4 = Gm.substitutionPcGm(str3,"pc",PC_NUM);
			Exp = (long)Gm.strCalculation(str4);
		}
		if(Level<1)Level = 1;
		Gm.Sd.Level[PC_NUM] = Level;
		Gm.Sd.Exp[PC_NUM] = Exp;
		return;
	}//end drainCheck(int)
	
	
	
	
	public boolean possibleToAction(){
		// Acting needs State 0 or 1 (normal or afraid) and Asleep exactly 0, so both sleeping
		// (positive) and fainted (negative) characters are excluded.
		if(State<2 && Asleep==0){
			return true;
		}
		return false;
	}//end possibleToAction()
	
	
	public int boxSpell(){
		// Finds a learned, castable spell whose category field after "<>" is "3". Kinds are
		// searched in order and levels from highest to lowest. Seal and current MP are checked,
		// and any State above 0 returns -1.
		int ret = -1;//////////////次のターンに詠唱するのに使う。
		
		if(State>0) return ret;//////////倒れているもの、気絶は詠唱できない。
		
		for(int k0=0,K0=Gm.SPELL_KIND;k0<K0;k0++){
			for(int l0=Gm.SPELL_LVMAX-1;l0>=0;l0--){
				for(int i0=0;i0<6;i0++){
					if(!Gm.SPELL[k0][l0][i0].equals("")){
						String[] split = Gm.SPELL[k0][l0][i0].split("<>");
						if(split.length>1 && split[1].equals("3")){
							if(Spell[k0][l0][i0] && !SealSpell && Mp[k0][l0] >= Gm.SPELL_CONSUMPTION_MP[k0][l0][i0]){////BOXありこれ、
								// The packed result is level * 100 + kind * 10 + slot. For
								// example, level 2, kind 1, slot 4 gives 214.
								ret = l0*100 + k0*10 + i0;
								break;
							}
						}
					}
				}
				if(ret>-1){
					break;
				}
			}//LV
			if(ret>-1){
				break;
			}
		}
		
		return ret;
	}//end boxSpell()
	
	public int boxItem(){
		// Counts held items whose USE string begins with the field "3". Any State above 0 returns
		// 0.
		int ret = 0;
		if(State>0) return ret;
		
		for(int i0=0,I0=Item.length;i0<I0&&Item[i0]>=0;i0++){
			String[] str1 = Gm.ITEM[Item[i0]].USE.split("</>");/////////調べる
			if(str1.length>1){
				if(str1[0].equals("3")){/////////////調べるのみ
					ret++;
				}
			}
		}//end for
		return ret;
	}//end boxItem()
	
	public void damageAsleep(){////////寝ているのにダメージを受けた時
		// Only a positive Asleep (asleep, not fainted) is reduced by the CURE_ASLEEP_DMG formula,
		// with "my." renamed to "pc.". A negative result counts as 0, and Asleep never goes below
		// 0.
		if(Asleep>0){
			String str0 = Gm.replaceStr(Gm.CURE_ASLEEP_DMG,"my\\.","pc.");
			int repair = Gm.pcCalculation(str0, PC_NUM);
			if(repair<0){
				repair = 0;
			}
			Asleep -= repair;
			if(Asleep<0){
				Asleep = 0;
			}
		}
		return;
	}//end damageAsleep()
	
	
	
	public void check(){
 		// Rebuilds every derived stat from scratch in a fixed order: repair invalid data, apply
 		// race and class bases, apply items, then add plus, party and turn bonuses, and finally
 		// clamp. Each step reads fields set by an earlier step, so changing the order changes
 		// results.
 		for(int i0=0,I0=Resist.length;i0<I0;i0++){
			Resist[i0] = false;
			Attack[i0] = false;
			Defense[i0] = false;
		}
		boolean invalidItem = false;//////存在しないアイテム除去したかどうか
		// An item number at or past Gm.ITEM.length is replaced by item 0, marked identified. If
		// any such replacement happens, every slot is unequipped.
		for(int i0=0,I0=Item.length;i0<I0;i0++){
			if(Item[i0]>=0){//アイテムを持ってれば
				if(Item[i0]>=Gm.ITEM.length){//存在しないアイテム番号
					setValue("item", i0, 0);
					setValue("itemDecided", i0, 1);
					invalidItem = true;
				}
			}
		}//end for 存在しないアイテム除去
		
		if(invalidItem){//存在しないアイテム除去したなら
			for(int i0=0,I0=Equip.length;i0<I0;i0++){
				setValue("equip", i0, 0);
			}
		}
		
		// An out-of-range race or class falls back to 0 before any table lookup uses it.
		if(Race>=Gm.RACE.length){//種族
			setValue("race", (byte)0);
		}
		if(PcClass>=Gm.PC_CLASS.length){//クラス
			setValue("pcClass", (byte)0);
		}
		
		// This sets ItemMaxNum and trims surplus items. Later steps that stop at ItemMaxNum depend
		// on it.
		deleteSurplusItem();//アイテム数過剰か判定
		
		if(Poison<0){
			Poison = 0;
			Gm.Sd.Poison[PC_NUM] = 0;
		}else if(Poison>9999){
			Poison= 9999;
			Gm.Sd.Poison[PC_NUM] = 9999;
		}
		
		// When no main or cursed weapon is found, or a cursed weapon exists, the sub-weapon slot's
		// Equip code is cleared.
		if(weaponCursedCheck()==-1 || kindCursedCheck(0)){////////戦闘アイテム装備が解けたり、武器装備禁止になれば、シールドも外す
			int rNum = kindEquipedItem(7);
			if(rNum>-1){
				Equip[rNum] = 0;
			}
		}
		
		Lifetime = Gm.RACE_LIFETIME[Race];////種族
		Ac0 = Gm.RACE_AC[Race];////種族
		Ac1 = Ac0;
		Healing = 0;
		
		String str0 = Gm.RACE_RESIST[Race];//耐性カウント
		// A resistance index is set when the race string contains its lowercase hex digit. For
		// example, index 10 is set by "a". With 15 entries, the digits used are 0 through e.
		for(int i0=0,I0=Resist.length;i0<I0;i0++){
			if(str0.indexOf(Integer.toHexString(i0))>-1){
				Resist[i0] = true;
			}else{
				Resist[i0] = false;
			}
		}
		if(NotSpellCancel){
			SpellCancel0 = 0;
		}else{
			SpellCancel0 = Gm.pcCalculation(Gm.RACE_SPELL_CANCEL[Race],PC_NUM);/////種族
		}
		SpellCancel1 = SpellCancel0;
		Hit0 = 0;////とりあえず0
		Hit1 = Hit0;
		Hit = Hit0;
		At0 = 0;
		At = 0;
		int minusAt = 0;
		Range[0] = 0;
		Range[1] = 0;
		// "bareHands" marks that no weapon has supplied damage yet. The damage step near the end
		// replaces it with the class damage strings.
		Dmg = "bareHands";
		DmgSub = "";
		AttackKind = "";
		AttackKindSub = "";
		GroupAtNum = 1;
		GroupAtNumSub = 1;
		SubweaponHalf = true;
		
		boolean classAcCheck = true;////////アイテムにクラスからのAC判定があるか。
		
		for(int i0=0;i0<5;i0++){
			AttackAdd[i0] = false;
		}
		AttackPoison = 0;
		
		/////クラスから、AttackAdd装備しているか。と
		boolean addAttackAdd = true;
		// The class attack-add flag (index 0 or 1) applies unless an equipped weapon has
		// CLASS_ATTACK_ADD_EQUIP set.
		if(kindEquipedCheck(0)){
			for(int i0=0,I0=Equip.length;i0<I0&&Item[i0]>=0;i0++){
				if(Gm.ITEM[Item[i0]].TYPE==0 && Equip[i0] > 0){
					if(Gm.ITEM[Item[i0]].CLASS_ATTACK_ADD_EQUIP){
						addAttackAdd = false;
						break;
					}
				}
			}
		}
		if(addAttackAdd){
			if(Gm.CLASS_ATTACK_ADD[PcClass]==1){//アトアドアイテムを与える
				AttackAdd[0] = true;
			}else if(Gm.CLASS_ATTACK_ADD[PcClass]==2){
				AttackAdd[1] = true;
			}
		}
		ThiefLv = Gm.CLASS_THIEF[PcClass];
		
		if(HpMax0 < 1){
			HpMax0 = 1;
			Gm.Sd.HpMax[PC_NUM] = 1;
		}else if(HpMax0 > 99999){
			HpMax0 = 99999;
			Gm.Sd.HpMax[PC_NUM] = 99999;
		}
		HpMax = HpMax0;
		if(Level<0){
			Level = 0;
			Gm.Sd.Level[PC_NUM] = Level;
		}else if(Level > 99999){
			Level = 99999;
			Gm.Sd.Level[PC_NUM] = 99999;
		}
		// Negative base abilities become 0. Others are capped at the ABILITY_FIX limit and at 999.
		// Ability0 starts as a copy of the result.
		for(int i0=0,I0=Gm.ABILITY.length;i0<I0;i0++){
			if(Ability[i0]<0){
				Ability[i0] = 0;
				Gm.Sd.Ability[PC_NUM][i0] = Ability[i0];
			}else{
				
				int maxAbi = 0;
				if(Gm.ABILITY_FIX==0){
					maxAbi = Gm.ABILITY_MAX;//MAXそのまま
				}else if(Gm.ABILITY_FIX==1){
					maxAbi = Gm.RACE_ABI[Race][i0] + Gm.ABILITY_SEX[Sex][i0] + Gm.ABILITY_MAX;//足し合わせ
				}else{
					String str1 = Gm.replaceAbi(i0, Gm.ABILITY_INDIVIDUAL[i0], Race, Sex);
					maxAbi = (int)Gm.strCalculation(str1);
					if(Gm.ABILITY_INDIVIDUAL_SEX[i0]){
						maxAbi += Gm.ABILITY_SEX[Sex][i0];/////差分も
					}
				}
				if(maxAbi<0){//////結果、トータル
					maxAbi = 0;
				}else if(maxAbi>999){
					maxAbi = 999;
				}
				if(Ability[i0] > maxAbi){
					Ability[i0] = maxAbi;
				}
				if(Ability[i0]>999){
					Ability[i0] = 999;
				}
				Gm.Sd.Ability[PC_NUM][i0] = Ability[i0];
			}
			Ability0[i0] = Ability[i0];
		}
		
		// The main-weapon slot is decided once before the item loop, so only that slot supplies
		// Dmg, GroupAtNum and AttackKind.
		int cursedWeaponNum = weaponCursedCheck();
		
		for(int i0=0,I0=Item.length;i0<I0;i0++){
			if(Item[i0]>=0){
				ItemModel itemMode = Gm.ITEM[Item[i0]];
				boolean equipped = itemMode.equipCheck(this);
				if(Equip[i0] > 0){
					// A weapon that is not WEAPON_TYPE 2 cannot sit in the sub-weapon slot. Its
					// code is reset to 0 and it contributes nothing this pass.
					if(itemMode.TYPE==0 && itemMode.WEAPON_TYPE!=2){////戦闘アイテム以外の武器
						if(Equip[i0]==3){Equip[i0] = 0;continue;}////サブ武器側にする事はできないから、補正
					}
					// Any equipped item with CLASS_AC_EQUIP suppresses the class AC formula that
					// is added near the end.
					if(itemMode.CLASS_AC_EQUIP==true){//////クラスからのAC判定
						classAcCheck = false;
					}
					if(Equip[i0]==2){//////カースト
						Ac1 += itemMode.CURSE_AC;
					}else{//////通常
						Ac1 += itemMode.AC;
					}
					
					// GroupAtNum is clamped to 1..9. Ranges keep the largest near and far values
					// among equipped items.
					if(itemMode.TYPE==0 && equipped){
						if(i0==cursedWeaponNum){
							Dmg = itemMode.DMG;////////////カーストも含む
							GroupAtNum = itemMode.GROUP_AT_NUM;
							if(GroupAtNum < 1){
								GroupAtNum = 1;
							}else if(GroupAtNum > 9){
								GroupAtNum = 9;
							}
							if(Range[0] < itemMode.RANGE[0]){//近距離
								Range[0] = itemMode.RANGE[0];
							}
							if(Range[1] < itemMode.RANGE[1]){//遠距離
								Range[1] = itemMode.RANGE[1];
							}
							AttackKind = itemMode.ATTACK_KIND;
						}else if(Equip[i0]==3){
							DmgSub = itemMode.DMG;
							GroupAtNumSub = itemMode.GROUP_AT_NUM;
							AttackKindSub = itemMode.ATTACK_KIND;
							SubweaponHalf = itemMode.SUBWEAPON_HALF;
						}
					}else{
						if(Range[0] < itemMode.RANGE[0]){//近距離
							Range[0] = itemMode.RANGE[0];
						}
						if(Range[1] < itemMode.RANGE[1]){//遠距離
							Range[1] = itemMode.RANGE[1];
						}
					}
					
					if(equipped){
						Hit1 += itemMode.HIT;
						Hit += itemMode.HIT;
						// Negative AT values from all usable items add up in minusAt, while the
						// positive ones keep only the largest. For example, a weapon with 3 and a
						// shield with -1 give At0 3 and minusAt -1, so the class formula must
						// exceed 3 to matter.
						if(itemMode.AT < 0){////努力次第で複数回行動できるのはあくまで武器のみ
							minusAt += itemMode.AT;
						}else if(At0 < itemMode.AT){////武器以外の0や負の数を基準にしない
							At0 = itemMode.AT;
						}
						// ATTACK_ADD values 1..5 map to AttackAdd indexes 0..4; other values are
						// ignored.
						if(itemMode.ATTACK_ADD >= 1 && itemMode.ATTACK_ADD <= 5){
							AttackAdd[itemMode.ATTACK_ADD-1] = true;
							}
						AttackPoison += itemMode.POISON;
					}//end equipCheck
				}//end if Equip>0
				
				//ontheEquipも同じ
				if((!itemMode.ITEM_EFFECT_EQUIP || Equip[i0]!=0)////////////装備品効果なのに装備外れていない。
					&& (!itemMode.ITEM_NOT_APPLIED || equipped || Equip[i0]!=0)){////////////装備品効果適用外でも、装備していれば、効果はある
					// Item effects apply unless the effect needs the item equipped and it is not,
					// or the item is flagged not applied and is neither usable nor equipped.
					// Resist, attack and defense flags use the same hex-digit match as the race
					// resistances.
					Healing += itemMode.HEALING;/////////////リペア
					
					String str1 = itemMode.RESIST;//耐性カウント
					for(int i1=0,I1=Resist.length;i1<I1;i1++){
						if(str1.indexOf(Integer.toHexString(i1))>-1){
							Resist[i1] = true;
						}
					}
					if(!NotSpellCancel){///////封印中でなければ
						SpellCancel1 += itemMode.SPELL_CANCEL;/////抵抗のみ
					}
					str1 = itemMode.ATTACK_EFFECT;//AT状態カウント
					for(int i1=0,I1=Attack.length;i1<I1;i1++){
						if(str1.indexOf(Integer.toHexString(i1))>-1){
							Attack[i1] = true;
						}
					}
					str1 = itemMode.DEFENSE_EFFECT;//耐性カウント
					for(int i1=0,I1=Defense.length;i1<I1;i1++){
						if(str1.indexOf(Integer.toHexString(i1))>-1){
							Defense[i1] = true;
						}
					}
					// ITEM_ABI is a comma list of integers added to Ability0 by position. Fewer
					// entries than abilities is allowed, and a non-numeric entry throws
					// NumberFormatException.
					String[] split1 = itemMode.ITEM_ABI.split(",");
					for(int i1=0,I1=Gm.ABILITY.length;i1<I1&&i1<split1.length;i1++){
						Ability0[i1] += Integer.parseInt(split1[i1]);
					}
				}//end if
				
			}//end if
		}//end for
		
		// Combines the item-level results with the effect pluses. SrPlus and BrPlus are
		// overwritten here, so values set through setValue do not survive a check().
		Ac = Ac1 + AcPlus;
		Hit += HitPlus;
		SpellCancel = SpellCancel1 + SpellCancelPlus;
		SrPlus = SResistPlus;
		BrPlus = BResistPlus;
		Healing += HealPlus;
		HpMax += TmpHp;
		for(int abi=0,I0=Gm.ABILITY.length;abi<I0;abi++){
			Ability1[abi] = Ability0[abi] + AbiPlus[abi];
		}
		
		// Party bonuses are read from Gm.PARTY at index PartyNum and stack on top of the effect
		// pluses.
		if(PartyNum>-1){////ＰＴ効果
			Ac += Gm.PARTY[PartyNum].getValue("acPlus");
			Hit += Gm.PARTY[PartyNum].getValue("hitPlus");
			SpellCancel += Gm.PARTY[PartyNum].getValue("spellCancelPlus");
			SrPlus += Gm.PARTY[PartyNum].getValue("sResistPlus");
			BrPlus += Gm.PARTY[PartyNum].getValue("bResistPlus");
			Healing += Gm.PARTY[PartyNum].getValue("healPlus");
			HpMax += Gm.PARTY[PartyNum].getValue("tmpHp");
			for(int abi=0,I0=Gm.ABILITY.length;abi<I0;abi++){
				Ability1[abi] += Gm.PARTY[PartyNum].getValue("abiPlus",abi);
			}
		}
		
		// Turn bonuses from battle stack last, before clamping.
		Ac += Bt_acPlus;////////////////　ターン系効果
		Hit += Bt_hPlus;
		SpellCancel += Bt_scPlus;
		SrPlus += Bt_srPlus;
		BrPlus += Bt_brPlus;
		Healing += Bt_healPlus;
		HpMax += Bt_tmpHp;
		for(int abi=0,I0=Gm.ABILITY.length;abi<I0;abi++){
			Ability1[abi] += Bt_abiPlus[abi];
		}
		
		if(SpellCancel<0){
			SpellCancel = 0;
		}else if(SpellCancel>999){
			SpellCancel = 999;
		}
		if(SpellCancel0<0){
			SpellCancel0 = 0;
		}else if(SpellCancel0>999){
			SpellCancel0 = 999;
		}
		if(SpellCancel1<0){
			SpellCancel1 = 0;
		}else if(SpellCancel1>999){
			SpellCancel1 = 999;
		}
		
		// HpMax is clamped to 1..99999 after all bonuses. Current Hp is later cut down to it, but
		// never raised.
		if(HpMax<1){
			HpMax = 1;
		}else if(HpMax>99999){
			HpMax = 99999;
		}
		if(Exp<0){
			Exp = 0;
			Gm.Sd.Exp[PC_NUM] = 0;
		}else if(Exp>999999999999L){
			Exp = 999999999999L;
			Gm.Sd.Exp[PC_NUM] = 999999999999L;
		}
		if(Gold<0){
			Gold = 0;
			Gm.Sd.Gold[PC_NUM] = 0;
		}else if(Gold>999999999999L){
			Gold = 999999999999L;
			Gm.Sd.Gold[PC_NUM] = 999999999999L;
		}
		if(Age<1){
			Age = 1;
			Gm.Sd.Age[PC_NUM] = 1;
		}else if(Age>999){
			Age = 999;
			Gm.Sd.Age[PC_NUM] = 999;
		}
		if(Marks<0){
			Marks = 0;
			Gm.Sd.Marks[PC_NUM] = 0;
		}else if(Marks>999999999999L){
			Marks = 999999999999L;
			Gm.Sd.Marks[PC_NUM] = 999999999999L;
		}
		if(Rip<0){
			Rip = 0;
			Gm.Sd.Rip[PC_NUM] = 0;
		}else if(Rip>999){
			Rip = 999;
			Gm.Sd.Rip[PC_NUM] = 999;
		}
		for(int i0=0,I0=Gm.ABILITY.length;i0<I0;i0++){
			if(Ability0[i0]<0){
				Ability0[i0] = 0;
			}else if(Ability0[i0]>999){
				Ability0[i0] = 999;
			}
			if(Ability1[i0]<0){
				Ability1[i0] = 0;
			}else if(Ability1[i0]>999){
				Ability1[i0] = 999;
			}
		}
		
		if(Hp>HpMax){
			Hp = HpMax;
			Gm.Sd.Hp[PC_NUM] = HpMax;
		}else if(Hp<0){
			Hp = 0;
			Gm.Sd.Hp[PC_NUM] = 0;
		}
		
		// MpMax is capped at SPELL_MPMAX first, so Mp is then compared against the capped value.
		for(int k0=0,K0=Gm.SPELL_KIND;k0<K0;k0++){
			for(int l0=0,L0=Gm.SPELL_LVMAX;l0<L0;l0++){
				if(MpMax[k0][l0]>Gm.SPELL_MPMAX){
					MpMax[k0][l0] = Gm.SPELL_MPMAX;
					Gm.Sd.MpMax[PC_NUM][k0][l0] = MpMax[k0][l0];
				}
				if(Mp[k0][l0]>MpMax[k0][l0]){
					Mp[k0][l0] = MpMax[k0][l0];
					Gm.Sd.Mp[PC_NUM][k0][l0] = MpMax[k0][l0];
				}else if(Mp[k0][l0]<0){
					Mp[k0][l0] = 0;
					Gm.Sd.Mp[PC_NUM][k0][l0] = 0;
				}
			}
		}/////全部の呪文のMPがオーバーしていないか
		
		// The class AC formula, with "pc.hit" replaced by "0", is added to all three AC layers
		// only when no equipped item suppressed it. All three layers are then clamped to -99..999.
		if(classAcCheck){
			String acStr = Gm.replaceStr(Gm.CLASS_AC[PcClass],"pc\\.hit","0");
			int plus = Gm.pcCalculation(acStr, PC_NUM);
			Ac += plus;////////クラスからのAC判定があるかどうか。
			Ac0 += plus;
			Ac1 += plus;
		}
		if(Ac < -99){
			Ac = -99;
		}else if(Ac > 999){
			Ac = 999;
		}
		if(Ac0 < -99){
			Ac0 = -99;
		}else if(Ac0 > 999){
			Ac0 = 999;
		}
		if(Ac1 < -99){
			Ac1 = -99;
		}else if(Ac1 > 999){
			Ac1 = 999;
		}
		////////////////////////////////////////////命中率の計算
		String hitStr = Gm.replaceStr(Gm.HIT_MODIFY,"my\\.", "pc.");
		// HIT_MODIFY, with "my." renamed and "pc.hit" replaced by "0", and then CLASS_HIT are
		// added to all three hit layers. The layers are then clamped to -999..999.
		hitStr = Gm.replaceStr(hitStr,"pc\\.hit","0");
		int ret = Gm.pcCalculation(hitStr, PC_NUM);
		Hit0 += ret;
		Hit1 += ret;
		Hit += ret;
		
		String codeStr = Gm.replaceStr(Gm.CLASS_HIT[PcClass], "pc\\.hit", "0");
		ret = Gm.pcCalculation(codeStr, PC_NUM);
		Hit0 += ret;
		Hit1 += ret;
		Hit += ret;////職業ごとに設定された命中率
		
		if(Hit < -999){
			Hit = -999;
		}else if(Hit > 999){
			Hit = 999;
		}
		if(Hit0 < -999){
			Hit0 = -999;
		}else if(Hit0 > 999){
			Hit0 = 999;
		}
		if(Hit1 < -999){
			Hit1 = -999;
		}else if(Hit1 > 999){
			Hit1 = 999;
		}
		
		//////ATの計算
		String str1 = Gm.replaceStr(Gm.CLASS_ATTACK_NUM[PcClass], "pc\\.at0","0");
		str1 = Gm.replaceStr(str1, "pc\\.at","0");
		// The class attack-count formula, with "pc.at0" and "pc.at" replaced by "0", competes with
		// the best item AT, and the negative item sum is applied after. For example, class 2, item
		// 3 and minusAt -1 give At0 2. At0 and At are each clamped to 1..99.
		int At1 = Gm.pcCalculation(str1, PC_NUM);
		if(At1 > At0){
			At0 = At1;
		}
		At0 += minusAt;
		if(At0 < 1){
			At0 = 1;
		}else if(At0 > 99){
			At0 = 99;
		}
		At = At0;
		if(PartyNum>-1){
			At += Gm.PARTY[PartyNum].getValue("atCountPlus");//////ＰＴ効果
		}
		At += AtCountPlus;////////効果
		At += Bt_atCountPlus;
		if(At < 1){
			At = 1;
		}else if(At > 99){
			At = 99;
		}
		
		Healing += Gm.pcCalculation(Gm.RACE_HEALING[Race], PC_NUM);/////種族からのリペア
		// HpPlus is computed from Healing before Healing is clamped. For example, Healing 3 and
		// Poison 5 give HpPlus -2.
		HpPlus = Healing + (Poison * -1);
		if(Healing < -99999){
			Healing = -99999;
		}else if(Healing > 99999){
			Healing = 99999;
		}
		if(HpPlus < -99999){
			HpPlus = -99999;
		}else if(HpPlus > 99999){
			HpPlus = 99999;
		}
		
		//////////////////////////////////Breath
		Breath = 0;
		// RACE_BREATH holds three comma-separated level thresholds. They are scanned from the
		// third down, skipping zeros, and the first one the Level meets gives Breath 3, 2 or 1.
		// For example, "1,5,10" at Level 7 gives 2.
		String[] splitBreath = Gm.RACE_BREATH[Race].split(",");
		for(int i0=2;i0>-1;i0--){
			int level = Integer.parseInt(splitBreath[i0]);
			if(level==0){
				continue;
			}
			if(Level>=level){
				Breath = 1 + i0;
				break;
			}
		}
		// A negative breath count is stored as -1, which the file's own comment marks as
		// unlimited.
		BreathMax = Gm.pcCalculation(Gm.RACE_BREATH_NUM[Race],PC_NUM);
		if(BreathMax<0){
			BreathMax = -1;/////無限
		}else if(BreathMax>99999){
			BreathMax = 99999;
		}
		
		//////ダメージ
		if(Dmg.equals("bareHands")){
			// With no weapon damage, Dmg becomes the three class damage strings joined by commas.
			// The sub damage is cleared, and ranges are raised to at least Gm.ATTACK_RANGE.
			StringBuffer sb = new StringBuffer(Gm.CLASS_DMG1[PcClass]);
			sb.append(",");
			sb.append(Gm.CLASS_DMG2[PcClass]);
			sb.append(",");
			sb.append(Gm.CLASS_DMG3[PcClass]);
			Dmg = sb.toString();
			DmgSub = "";
			if(Range[0] < Gm.ATTACK_RANGE[0]){//近距離
				Range[0] = Gm.ATTACK_RANGE[0];
			}
			if(Range[1] < Gm.ATTACK_RANGE[1]){//遠距離
				Range[1] = Gm.ATTACK_RANGE[1];
			}
		}
		// In DMG_PLUS, D or d not after 'n' is stripped and "my." is renamed. "plus" is replaced
		// by AddDmgPlus plus the party and turn bonuses, and the result is clamped to -9999..9999.
		String str2 = Gm.replaceStr(Gm.DMG_PLUS,"([^n])[Dd]","$1");
		str2 = Gm.replaceStr(str2,"my\\.","pc.");
		int plus = AddDmgPlus;
		if(PartyNum>-1){
			plus += Gm.PARTY[PartyNum].getValue("addDmgPlus");
		}
		plus += Bt_addDmgPlus;
		str2 = Gm.replaceStr(str2,"plus",String.valueOf(plus));
		DmgPlus = Gm.pcCalculation(str2,PC_NUM);////////////////////////////////////////////////最終攻撃力計算
		if(DmgPlus < -9999){
			DmgPlus = -9999;
		}else if(DmgPlus > 9999){
			DmgPlus = 9999;
		}
		
		// A negative NextUpExp (the -1 marker from clear() or setValueLong) is recomputed from the
		// class formula here.
		if(NextUpExp<0){////取得した時-1だから
			String str3 = Gm.replaceStr(Gm.CLASS_NECESSARY_EXP[PcClass],"([^n])[Dd]","$1");
			String str4 = Gm.substitutionPcGm(str3, "pc", PC_NUM);
			NextUpExp = (long)Gm.strCalculation(str4);///////////クラスチェンジなどの直後
		}
		NextExp = NextUpExp - Exp;
		if(NextExp<0){
			NextExp = 0;
		}else if(NextExp>999999999999L){
			NextExp = 999999999999L;
		}
		
		return;
	}//end check()
	
	
	public void actionReset(){
		// Sets every Action entry back to -1, so statusListStr shows state or HP instead of a
		// command.
		int I0=Action.length;
		for(int i0=0;i0<I0;i0++){
			Action[i0] = -1;
		}
		return;
	}//end actionReset()


	public void reset(){
		// Clears battle-only state: actions, sleep, silence, restraint, hide, turn bonuses and CD
		// lists. It leaves spell-effect pluses alone; spellEffectClear() handles those.
		actionReset();
		
		Asleep = 0;
		Silence = 0;
		NoBreath = 0;
		NotSpellCancel = false;
		Hide = false;
		// BreathNum copies whatever BreathMax holds now, and only check() computes BreathMax. The
		// refill therefore reflects the last check() that ran.
		BreathNum = BreathMax;
		
		Bt_acPlus = 0;//////// ターン系効果
		Bt_hPlus = 0;
		Bt_scPlus = 0;
		Bt_srPlus = 0;
		Bt_brPlus = 0;
		Bt_healPlus = 0;
		Bt_addDmgPlus = 0;
		Bt_tmpHp = 0;
		Bt_atCountPlus= 0;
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
		for(int i0=0,I0=Gm.ABILITY.length;i0<I0;i0++){
			Bt_abiPlus[i0] = 0;
			AbiTurn[i0] = -1;
		}
		
		BreathBarrier = 0;
		// TrapInspect and TrapSpell start at -2, while the turn counters above use -1.
		TrapInspect = -2;
		TrapSpell = -2;
		
		// New lists replace the old ones, so references obtained earlier no longer see updates.
		CD_Attribute = new ArrayList<Integer>();
		CD_Turn = new ArrayList<Integer>();
		CD_Value = new ArrayList<String>();
		CD_Resist = new ArrayList<String>();
		
		return;
	}//end reset()
}
