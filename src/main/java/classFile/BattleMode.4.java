package classFile;

import java.util.ArrayList;
import java.util.Collections;

public class BattleMode {

	private GameMode Gm;					//メインクラス
	private boolean BattleMode = false;		//戦闘モード	
	private boolean Subweapon;				//サブ武器装備フラグ	
	private boolean[] Decided;				//モンスターの種類確定フラグ	
	private boolean MonsterKill;			//モンスターを倒したかどうか	
	private boolean SelSpell;				//選択式呪文発動判定フラグ	
	private boolean Ambush;					//先制攻撃フラグ	

	private byte Pc;						//パーティーメンバー

	private int[][] Monster;				//モンスターの位置と配置情報	
	private int[] MonsterNum;				//グループごとのモンスター数	
	private int[] SetMonster;				//モンスターの種類	
	private int BattleAction;				//戦闘ターンの行動	
	private int TurnCount;					//戦闘ターンカウント値	
	private int TargetCount;				//グループカウント値	
	private int TargetCount2;				//呪文発動アクション１ｴﾘｱ用ｶｳﾝﾄ値	
	private int Warp;						//ワープ実行用	

	private long GetExp;					//獲得経験値	

	private String FlagRun;				//逃避行時のフラグ実行文	
	private String Effect;					//呪文効果用	

	private String[] StrAry;				//文字列配列	

	private PartyModel Party;				//パーティーのステータス	

	private ArrayList<Integer> SelStack;	//選択順配列	

//■戦闘(パーティのターン)
	/**
	 * 戦闘画面(パーティーターン)を実行します。
	 */
	private void pcAction(){
		MainPanel MP = Gm.FRAME.MP;
		Ambush = false;
		int action;
		if (TurnCount == 0){
			action = Gm.PC[Pc].getValue("action", 0);
			BattleAction = action;
		}else{
			action = BattleAction;
		}
		if (action == 0 || action == 2){
			if (action == 2) Ambush = true;
			if (TurnCount == 0){
				int target = Gm.PC[Pc].getValue("action", 2);
				String strDmg = "";
				int itemNum = -1;
				if (action == 0){
					String attackKind = "";
					if (Subweapon){
						attackKind = Gm.PC[Pc].getValueStr("attackKindSub");
						itemNum = Gm.PC[Pc].kindEquipedItem(7);
					}else{
						attackKind = Gm.PC[Pc].getValueStr("attackKind");
						itemNum = Gm.PC[Pc].kindEquipedItem(0);
					}
					String s = "";
					if (itemNum > -1 && Gm.ITEM[Gm.PC[Pc].getValue("item", itemNum)].BATTLE_FIGHT.length > 0){
						s = Gm.ITEM[Gm.PC[Pc].getValue("item", itemNum)].BATTLE_FIGHT[Gm.dice(1, Gm.ITEM[Gm.PC[Pc].getValue("item", itemNum)].BATTLE_FIGHT.length) - 1];
					}
					if (s.matches("| ")){
						itemNum = -1;
						ArrayList<Integer> select = new ArrayList<Integer>();
						if (attackKind.indexOf("0") > -1){
							select.add(0);
						}
						if (attackKind.indexOf("1") > -1){
							select.add(1);
						}
						if (attackKind.indexOf("2") > -1){
							select.add(2);
						}
						if (attackKind.indexOf("3") > -1){
							select.add(3);
						}
						if (attackKind.indexOf("4") > -1){
							select.add(4);
						}
						if (attackKind.indexOf("5") > -1){
							select.add(5);
						}
						if (select.size() == 0) select.add(0);
						int num = select.get(Gm.dice(1, select.size()) - 1);
						int rnd = Gm.dice(1, 2);
						if (num == 1) strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_STAB" + rnd);
						else if (num == 2) strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_SLASH" + rnd);
						else if (num == 3) strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_BASH" + rnd);
						else if (num == 6) strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_CLAW" + rnd);
						else if (num == 4){
							rnd = Gm.dice(1, 3);
							strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_FIRE" + rnd);
						}else if (num == 5){
							rnd = Gm.dice(1, 4);
							strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_GNAW" + rnd);
						}else{
							rnd = Gm.dice(1, 3);
							strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_ATTACK" + rnd);
						}
					}else{
						strDmg = s;
					}
				}else{
					int rnd = Gm.dice(1, 2);
					strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_AMBUSH" + rnd);
				}
				strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
				strDmg = Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
				if (itemNum > -1){
					String s = "";					
					if (Gm.PC[Pc].getValue("itemDecided", itemNum) == 0){
						s = Gm.ITEM[Gm.PC[Pc].getValue("item", itemNum)].NAME_UNDECIDED;
					}else{
						s = Gm.ITEM[Gm.PC[Pc].getValue("item", itemNum)].NAME;
					}
					strDmg = Gm.replaceStr(strDmg, "\\[this\\]", s);
				}
				this.addTurnComment(strDmg);
				Gm.SOUND.sePlay("attack");
				TargetCount2 = target;
				int atTar = Gm.PC[Pc].getValue("action", 3);
				if (atTar > -1 && Gm.MONSTER[Monster[target][atTar]].getValue("hp") < 1) atTar = -1;
				if (atTar > -1){
					TargetCount = atTar;
				}else{
					TargetCount = this.nextTargetMonster(target, -1);
				}
				TurnCount++;
			}else{
				int target = TargetCount2;			//モンスターグループ
				int to = TargetCount;				//グループ内でのターゲット
				int monster = Monster[target][to];	//モンスター用変数を用意
				MonsterModel m = Gm.MONSTER[monster];
				MonsterDataModel md = Gm.MONSTER_DATA[SetMonster[target]];
				int hit;
				String s = Gm.replaceStr(Gm.HIT_DECISION, "my\\.", "pc.");
				s = Gm.replaceStr(s, "target\\.", "monster.");
				hit = Gm.pcCalculation(s, Pc, monster);
				if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] attack rate: " + hit + "%");
				int atkCnt = 0;			//命中回数用カウンタ
				int dmgRslt = 0;		//ダメージ結果
				String strDmg = "";		//ダメージ計算用文字列
				String sDmg = "";		//ダメージ計算用文字列
				if (Subweapon){
					strDmg = Gm.PC[Pc].getValueStr("dmgSub");
				}else{
					strDmg = Gm.PC[Pc].getValueStr("dmg");
				}
				int num = Gm.PC[Pc].getValue("at");			//攻撃回数
				if (Subweapon && Gm.PC[Pc].getValueBoolean("subweaponHalf")){
					//サブ武器の攻撃回数を半分（切り上げ）にする
					if (num % 2 == 1) num++;
					num /= 2;
				}
				int dmg1, dmg2, dmg3;
				String[] dmg = strDmg.split(",");
				s = Gm.replaceStr(dmg[0], "([^n])[Dd]", "$1");
				s = Gm.replaceStr(s, "my\\.", "pc.");
				s = Gm.replaceStr(s, "target\\.", "monster.");
				dmg1 = Gm.pcCalculation(s, Pc, monster);
				if (dmg1 < 0) dmg1 = 0;
				StringBuffer dmgAll = new StringBuffer(String.valueOf(dmg1));
				dmgAll.append("D");
				s = Gm.replaceStr(dmg[1], "([^n])[Dd]", "$1");
				s = Gm.replaceStr(s, "my\\.", "pc.");
				s = Gm.replaceStr(s, "target\\.", "monster.");
				dmg2 = Gm.pcCalculation(s, Pc, monster);
				if (dmg2 < 0) dmg2 = 0;
				dmgAll.append(String.valueOf(dmg2));
				s = Gm.replaceStr(dmg[2], "([^n])[Dd]", "$1");
				s = Gm.replaceStr(s, "my\\.", "pc.");
				s = Gm.replaceStr(s, "target\\.", "monster.");
				dmg3 = Gm.pcCalculation(s, Pc, monster);
				if (dmg3 > 0){
					dmgAll.append("+");
					dmgAll.append(String.valueOf(dmg3));
				}else if (dmg3 < 0){
					dmgAll.append(String.valueOf(dmg3));
				}
				s = Gm.replaceStr(Gm.CORRECTION_DMG, "my\\.", "pc.");
				s = Gm.replaceStr(s, "target\\.", "monster.");
				strDmg = dmgAll.toString();
				for (int i = 0; i < num; i++){
					sDmg = strDmg;
					if (hit >= Gm.dice(1, 100)){
						//命中
						atkCnt++;
						int d = Gm.pcCalculation(sDmg, Pc, monster) + Gm.PC[Pc].getValue("dmgPlus");
						d = Gm.pcCalculation(Gm.replaceStr(s, "damage", String.valueOf(d)), Pc, monster);
						if (d < 0) d = 0;
						dmgRslt += d;
					}
				}
				//特殊攻撃判定
				int poison = 0, asleep = 0, paralysis = 0, stone = 0, ko = 0, critical = 0;
				if (!md.INVINCIBILITY){
					String spCal = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_POISON, "my\\.", "pc.");
					spCal = Gm.replaceStr(spCal, "target\\.", "monster.");
					poison = Gm.pcCalculation(spCal, Pc, monster);
					spCal = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_ASLEEP, "my\\.", "pc.");
					spCal = Gm.replaceStr(spCal, "target\\.", "monster.");
					asleep = Gm.pcCalculation(spCal, Pc, monster);
					spCal = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_PARALYSIS, "my\\.", "pc.");
					spCal = Gm.replaceStr(spCal, "target\\.", "monster.");
					paralysis = Gm.pcCalculation(spCal, Pc, monster);
					spCal = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_STONE, "my\\.", "pc.");
					spCal = Gm.replaceStr(spCal, "target\\.", "monster.");
					stone = Gm.pcCalculation(spCal, Pc, monster);
					spCal = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_KO, "my\\.", "pc.");
					spCal = Gm.replaceStr(spCal, "target\\.", "monster.");
					ko = Gm.pcCalculation(spCal, Pc, monster);
					spCal = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_CRIT, "my\\.", "pc.");
					spCal = Gm.replaceStr(spCal, "target\\.", "monster.");
					critical = Gm.pcCalculation(spCal, Pc, monster);
				}
				boolean curse = false;
				//呪われているかどうかの判定
				if (Gm.PC[Pc].cursedCheck() < 0){
					curse = false;
				}else{
					curse = true;
				}

				if (atkCnt > 0){
					//モンスターにヒットしていたら
					ArrayList<Integer> specialEffect = new ArrayList<Integer>();
					if (!(curse && Gm.CURSED_NOT_CRITICAL) && !md.INVINCIBILITY){
						//特殊攻撃発動が可能な場合
						if (Gm.PC[Pc].getValue("attackPoison") > 0 && md.RESIST.indexOf("a") == -1){
							//毒攻撃
							if (md.WEAK_POINT.indexOf("a") > -1 && poison > 0){
								//弱点攻撃									
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (Poison) rate: 100%");
								specialEffect.add(0);
							}else{
								//通常攻撃
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (Poison) rate: " + poison + "%");
								if (poison >= Gm.dice(1, 100)) specialEffect.add(0);
							}
						}
						if (Gm.PC[Pc].getValueBoolean("attackAdd", 2) && m.getValue("state") < 2 && m.getValue("asleep") >= 0 && md.RESIST.indexOf("0") == -1){
							//睡眠攻撃
							if (md.WEAK_POINT.indexOf("0") > -1 && asleep > 0){
								//弱点攻撃									
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (Asleep) rate: 100%");
								specialEffect.add(1);
							}else{
								//通常攻撃
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (Asleep) rate: " + asleep + "%");
								if (asleep >= Gm.dice(1, 100)) specialEffect.add(1);
							}
						}
						if (Gm.PC[Pc].getValueBoolean("attackAdd", 0) && m.getValue("state") < 2 && md.RESIST.indexOf("1") == -1){
							//気絶攻撃
							if (md.WEAK_POINT.indexOf("1") > -1 && ko > 0){
								//弱点攻撃									
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (K.O.) rate: 100%");
								specialEffect.add(5);
							}else{
								//通常攻撃
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (K.O.) rate: " + ko + "%");
								if (ko >= Gm.dice(1, 100)) specialEffect.add(5);
							}
						}
						if (Gm.PC[Pc].getValueBoolean("attackAdd", 3) && m.getValue("state") < 2 && md.RESIST.indexOf("b") == -1){
							//麻痺攻撃
							if (md.WEAK_POINT.indexOf("b") > -1 && paralysis > 0){
								//弱点攻撃									
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (Paralysis) rate: 100%");
								specialEffect.add(2);
							}else{
								//通常攻撃
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (Paralysis) rate: " + paralysis + "%");
								if (paralysis >= Gm.dice(1, 100)) specialEffect.add(2);
							}
						}
						if (Gm.PC[Pc].getValueBoolean("attackAdd", 4) && m.getValue("state") < 3 && md.RESIST.indexOf("c") == -1){
							//石化攻撃
							if (md.WEAK_POINT.indexOf("c") > -1 && stone > 0){
								//弱点攻撃									
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (Stone) rate: 100%");
								specialEffect.add(3);
							}else{
								//通常攻撃
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (Stone) rate: " + stone + "%");
								if (stone >= Gm.dice(1, 100)) specialEffect.add(3);
							}
						}
						if (Gm.PC[Pc].getValueBoolean("attackAdd", 1) && md.RESIST.indexOf("2") == -1){
							//止め攻撃
							if (md.WEAK_POINT.indexOf("2") > -1 && critical > 0){
								//弱点攻撃
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (Critical) rate: 100%");
								specialEffect.add(6);
							}else{
								//通常攻撃
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] special attack (Critical) rate: " + critical + "%");
								if (critical >= Gm.dice(1, 100)) specialEffect.add(6);
							}
						}
					}
					//止め攻撃判定
					if (specialEffect.indexOf(6) == -1){
						if (!m.possibleToAction() || action == 2){
							//動けないか、先手攻撃の場合は攻撃力補正
							dmgRslt = (int) Math.floor(dmgRslt * Gm.NON_MOVE_DMG);
						}
						byte kind = md.TYPE;
						if (Gm.PC[Pc].getValueBoolean("attack", kind)){
							//種族特効の効果を計算
							int atEf = Gm.pcCalculation(Gm.BATTLE_ATTACK_EFFECT, Pc, monster);
							if (atEf < 0){
								atEf = 0;
							}else if (atEf > 1000){
								atEf = 1000;
							}
							dmgRslt = (int) Math.floor((double)dmgRslt * ((double)atEf / 100));
						}
						if (dmgRslt < 0) dmgRslt = 0;
						if (md.INVINCIBILITY) dmgRslt = 0;
						if (atkCnt == 1){
							strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_HIT_1");
						}else if (atkCnt == 2){
							strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_HIT_2");
						}else{
							strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_HIT");
						}
						strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
						strDmg = Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
						strDmg = Gm.replaceStr(strDmg, "\\[hit\\]", String.valueOf(atkCnt));
						strDmg = Gm.replaceStr(strDmg, "\\[damage\\]", String.valueOf(dmgRslt));
						this.addTurnComment(strDmg);
						Gm.SOUND.sePlay("hit");
						//モンスターへのダメージ処理
						m.hpPlus(dmgRslt * -1);
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.MONSTER[monster].getValueStr("name", 1) + " (" + to + ")] HP: " + Gm.MONSTER[monster].getValue("hp") + "/" + Gm.MONSTER[monster].getValue("hpMax"));
						m.healingEffect(true);
					}
					sDmg = "";			//特殊効果メッセージ
					atkCnt = 0;			//特殊効果メッセ用カウンタ
					if (specialEffect.indexOf(0) > -1){
						//毒攻撃
						if (m.getValue("hp") > 0){
							int poi = m.getValue("poison") + Gm.PC[Pc].getValue("attackPoison");
							if (poi < 0){
								poi = 0;
							}else if (poi > 9999){
								poi = 9999;
							}
							m.setValue("poison", poi);
						}
						strDmg =  Gm.DEFAULT_MESAGE.get("BE_POISONED");
						sDmg += Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
						atkCnt++;
					}
					if (specialEffect.indexOf(1) > -1){
						//睡眠攻撃
						if (m.getValue("hp") > 0 && m.getValue("state") < 2){
							String spellProb = Gm.replaceStr(Gm.ASLEEP, "my\\.", "pc.");
							spellProb = Gm.replaceStr(spellProb, "target\\.", "monster.");
							int p = Gm.pcCalculation(spellProb, Pc, monster);
							if (p < 0) p = p * -1;
							p += m.getValue("asleep");
							if (p > 99999) p = 99999;
							m.setValue("asleep", p);
						}
						if (atkCnt == 2 || atkCnt == 4) sDmg += "<br>";
						if (atkCnt == 0){
							strDmg =  Gm.DEFAULT_MESAGE.get("BE_SLEPT");
							sDmg += Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
						}else{
							strDmg =  Gm.DEFAULT_MESAGE.get("BE_SLEPT_IT");
							sDmg += strDmg;
						}
						atkCnt++;
					}
					if (specialEffect.indexOf(5) > -1){
						//気絶攻撃
						if (m.getValue("hp") > 0 && m.getValue("state") < 2) m.setValue("asleep", -1);
						if (atkCnt == 2 || atkCnt == 4) sDmg += "<br>";
						if (atkCnt == 0){
							strDmg =  Gm.DEFAULT_MESAGE.get("FAINTED");
							strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
							sDmg += Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
						}else{
							strDmg =  Gm.DEFAULT_MESAGE.get("FAINTED_IT");
							sDmg += strDmg;
						}
						atkCnt++;
					}
					if (specialEffect.indexOf(2) > -1){
						//麻痺攻撃
						if (m.getValue("hp") > 0 && m.getValue("state") < 2){
							m.setValue("state", 2);
							m.setValue("asleep", 0);
						}
						if (atkCnt == 2 || atkCnt == 4) sDmg += "<br>";
						if (atkCnt == 0){
							strDmg =  Gm.DEFAULT_MESAGE.get("BE_PARALYZED");
							sDmg += Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
						}else{
							strDmg =  Gm.DEFAULT_MESAGE.get("BE_PARALYZED_IT");
							sDmg += strDmg;
						}
						atkCnt++;
					}
					if (specialEffect.indexOf(3) > -1){
						//石化攻撃
						if (m.getValue("hp") > 0 && m.getValue("state") < 3){
							m.setValue("state", 3);
							m.setValue("asleep", 0);
						}
						if (atkCnt == 2 || atkCnt == 4) sDmg += "<br>";
						if (atkCnt == 0){
							strDmg =  Gm.DEFAULT_MESAGE.get("BE_STONED");
							sDmg += Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
						}else{
							strDmg =  Gm.DEFAULT_MESAGE.get("BE_STONED_IT");
							sDmg += strDmg;
						}
						atkCnt++;
					}
					if (specialEffect.indexOf(6) > -1){
						//止め攻撃
						Gm.SOUND.sePlay("critical");
						m.setValue("hp", 0);
						MonsterNum[target]--;
						Gm.PC[Pc].setValueLong("marks", Gm.PC[Pc].getValueLong("marks") + 1);
						if ((Gm.REGISTRATION_MONSTER_CATALOG == 2 && Decided[target]) || Gm.REGISTRATION_MONSTER_CATALOG == 3){
							//倒したモンスターを図鑑に登録
							if (Gm.getValueBoolean("monsterFlag", m.getValue("setMonster")) == false){
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println(m.getValue("setMonster") + ":" + m.getValueStr("name", 1) + " was registered with a catalog.");
								Gm.setValueBoolean("monsterFlag", m.getValue("setMonster"), true);
							}
						}
						MonsterKill = true;
						GetExp += m.getValueLong("exp");
						strDmg =  Gm.DEFAULT_MESAGE.get("DECAPITATED");
						strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
						strDmg = Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
						if (atkCnt > 0) sDmg += "<br>";
						sDmg += strDmg;
					}else if (m.getValue("hp") < 1){
						//攻撃で倒した場合（経験値を加算）
						MonsterNum[target]--;
						Gm.PC[Pc].setValueLong("marks", Gm.PC[Pc].getValueLong("marks") + 1);
						if ((Gm.REGISTRATION_MONSTER_CATALOG == 2 && Decided[target]) || Gm.REGISTRATION_MONSTER_CATALOG == 3){
							//倒したモンスターを図鑑に登録
							if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println(m.getValue("setMonster") + ":" + m.getValueStr("name", 1) + " was registered with a catalog.");
							Gm.setValueBoolean("monsterFlag", m.getValue("setMonster"), true);
						}
						MonsterKill = true;
						GetExp += m.getValueLong("exp");
						strDmg =  Gm.DEFAULT_MESAGE.get("KILLED");
						strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
						strDmg = Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
						if (atkCnt > 0) sDmg += "<br>";
						sDmg += strDmg;
					}
					if (!sDmg.equals("")) this.addTurnComment(sDmg);
				}else{
					//攻撃失敗の処理
					strDmg =  Gm.DEFAULT_MESAGE.get("FIGHT_MISS");
					strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
					this.addTurnComment(Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target)));
				}
				TargetCount = this.nextTargetMonster(TargetCount2, TargetCount);
				int pcNum;
				if (Subweapon){
					pcNum = Gm.PC[Pc].getValue("groupAtNumSub");
				}else{
					pcNum = Gm.PC[Pc].getValue("groupAtNum");
				}
				if (TargetCount < 0 || TurnCount >= pcNum){
					if (Subweapon){
						TurnCount = -1;
						Subweapon = false;
					}else{
						if (Gm.PC[Pc].getValueStr("dmgSub").equals("") || MonsterNum[target] < 1){
							TurnCount = -1;
						}else{
							Subweapon = true;
							TurnCount = 0;
						}
					}
				}else{
					TurnCount++;
				}
			}
			Ambush = false;
		}else if (action == 1){

//■隠れる（パーティのターン）
			int monster = Monster[0][0];
			String strDmg = Gm.replaceStr(Gm.HIDE_PROB, "my\\.", "pc.");
			strDmg = Gm.replaceStr(strDmg, "target\\.", "monster.");
			int rate = Gm.pcCalculation(strDmg, Pc, monster);					//ハイド確率算出
			if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] hide rate: " + rate + "%");
			if (rate >= Gm.dice(1, 100)){
				strDmg = Gm.DEFAULT_MESAGE.get("HIDING");
				Gm.PC[Pc].setValueBoolean("hide", true);
			}else{
				strDmg = Gm.DEFAULT_MESAGE.get("HIDING_NOT");
			}
			this.addTurnComment(Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName()));
			TurnCount = -1;

//■ブレス中（パーティのターン）
		}else if (action == 3){
			String strDmg;
			if (TurnCount == 0){
				if (Gm.PC[Pc].getValue("breath") == 3){
					strDmg =  Gm.DEFAULT_MESAGE.get("BREATH_ON_MONSTER");
					strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
					TargetCount2 = this.nextTargetMonster2(-1);
					TargetCount = this.nextTargetMonster(TargetCount2, -1);
				}else{
					int target = Gm.PC[Pc].getValue("action", 2);
					strDmg =  Gm.DEFAULT_MESAGE.get("BREATH_AT_TARGET");
					strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
					strDmg = Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
					TargetCount2 = target;
					TargetCount = this.nextTargetMonster(target, -1);
				}
				this.addTurnComment(strDmg);
				TurnCount++;
			}else{
				int target = TargetCount2;			//モンスターグループ
				int to = TargetCount;				//グループ内でのターゲット
				int monster = Monster[target][to];		//モンスター用変数を用意
				MonsterModel m = Gm.MONSTER[monster];
				MonsterDataModel md = Gm.MONSTER_DATA[SetMonster[target]];
				int protect = m.getValue("breathBarrier");
				if (protect > 0){
					protect--;
					m.setValue("breathBarrier", protect);
					strDmg =  Gm.DEFAULT_MESAGE.get("BREATH_CANCEL");
					this.addTurnComment(Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target)));
				}else{
					int dmg;
					String s = Gm.replaceStr(Gm.BREATH_DMG, "my\\.", "pc.");				//まず参照する調査対象を置換
					s = Gm.replaceStr(s, "target\\.", "monster.");							//同上
					dmg = Gm.pcCalculation(s, Pc, monster);						//必要ダメージを計算
					String breath = "";										//属性対応用の変数
					byte race = Gm.RACE_BREATH_ATTRIBUTE[Gm.PC[Pc].getValue("race")];	//PCの種族のブレス属性
					if (race == 0){
						breath = "0";	//睡眠
					}else if (race == 1){
						breath = "a";	//毒
					}else if (race == 2){
						breath = "b";	//麻痺
					}else if (race == 3){
						breath = "c";	//石化
					}else if (race == 4){
						breath = "3";
					}else if (race == 5){
						breath = "4";
					}else if (race == 6){
						breath = "5";
					}else if (race == 7){
						breath = "6";
					}else if (race == 8){
						breath = "7";
					}else{
						breath = "8";
					}
					if (md.RESIST.indexOf(breath) > -1 && md.WEAK_POINT.indexOf(breath) == -1){
						dmg = (int) Math.ceil(dmg * Gm.SPELL_RESIST);	//属性抵抗
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.MONSTER[monster].getValueStr("name", 1) + " (" + to + ")] resist by attribute");
					}else if (md.RESIST.indexOf(breath) == -1 && md.WEAK_POINT.indexOf(breath) > -1){
						dmg = (int) Math.ceil(dmg * Gm.SPELL_WEAK);		//属性弱点
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.MONSTER[monster].getValueStr("name", 1) + " (" + to + ")] weak point by attribute");
					}
					strDmg = Gm.replaceStr(Gm.BREATH_RESIST_PROB, "my\\.", "pc.");
					strDmg = Gm.replaceStr(strDmg, "target\\.", "monster.");
					int plus = m.getValue("brPlus");
					strDmg = Gm.replaceStr(strDmg, "spellPlus", String.valueOf(plus));
					if (m.getValue("action", 0) == 2){
						//パリィ判定がある場合
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.MONSTER[monster].getValueStr("name", 1) + " (" + to + ")] parry");
						s = Gm.replaceStr(Gm.PARRY_RESIST, "my\\.", "monster.");
						int add = Gm.monsterCalculation(s, monster);
						strDmg = Gm.replaceStr(strDmg, "parryPlus", String.valueOf(add));
						plus += add;
					}
					strDmg = Gm.replaceStr(strDmg, "plus", String.valueOf(plus));
					int rr = Gm.pcCalculation(strDmg, Pc, monster);		//ブレス抵抗確率計算
					if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.MONSTER[monster].getValueStr("name", 1) + " (" + to + ")] breath resist rate: " + rr + "%");
					if (rr >= Gm.dice(1, 100)){
						dmg = (int) Math.ceil((double)dmg / 2);		//抵抗成功
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.MONSTER[monster].getValueStr("name", 1) + " (" + to + ")] resist success");
					}
					if (md.INVINCIBILITY) dmg = 0;
					strDmg =  Gm.DEFAULT_MESAGE.get("TAKE_DAMAGE");
					strDmg = Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
					this.addTurnComment(Gm.replaceStr(strDmg, "\\[damage\\]", String.valueOf(dmg)));
					Gm.SOUND.sePlay("hit");
					m.hpPlus(dmg * -1);
					if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.MONSTER[monster].getValueStr("name", 1) + " (" + to + ")] HP: " + Gm.MONSTER[monster].getValue("hp") + "/" + Gm.MONSTER[monster].getValue("hpMax"));
					m.healingEffect(true);
					if (m.getValue("hp") < 1){
						//攻撃で倒した場合（経験値を加算）
						strDmg =  Gm.DEFAULT_MESAGE.get("KILLED");
						strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
						strDmg = Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
						this.addTurnComment(strDmg);
						MonsterNum[target]--;
						Gm.PC[Pc].setValueLong("marks", Gm.PC[Pc].getValueLong("marks") + 1);
						if ((Gm.REGISTRATION_MONSTER_CATALOG == 2 && Decided[target]) || Gm.REGISTRATION_MONSTER_CATALOG == 3){
							//倒したモンスターを図鑑に登録
							if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println(m.getValue("setMonster") + ":" + m.getValueStr("name", 1) + " was registered with a catalog.");
							Gm.setValueBoolean("monsterFlag", m.getValue("setMonster"), true);
						}
						MonsterKill = true;
						GetExp += m.getValueLong("exp");
					}
				}
				TargetCount = this.nextTargetMonster(TargetCount2, TargetCount);
				if (Gm.PC[Pc].getValue("breath") == 3){
					if (TargetCount < 0){
						//グループ内に対象がいなければ次のグループへ
						TargetCount2 = this.nextTargetMonster2(TargetCount2);
						if (TargetCount2 < 0){
							TurnCount = -1;
						}else{
							TargetCount = this.nextTargetMonster(TargetCount2, -1);
						}
					}
				}else if (Gm.PC[Pc].getValue("breath") == 2){
					if (TargetCount < 0){
						//グループ内に対象がいなければ終了
						TurnCount = -1;
					}
				}else{
					TurnCount = -1;
				}
			}

//■呪文（パーティのターン）
		}else if (action == 6 || action == 5){
			String strDmg;
			if (TurnCount == 0){
				int effectNum = 0;		//効果の発動元（呪文:0、アイテム:3）
				int spellKind = 0;		//呪文の種類（アイテム使用時は所持品番号）
				int spellLv = 0;		//呪文のレベル（アイテム使用時はアイテム番号）
				int spellNum = 0;		//呪文番号
				if (action == 5){
					//使用アイテムの効果を取り出す
					spellKind = Gm.PC[Pc].getValue("action", 1);
					spellLv = Gm.PC[Pc].getValue("item", spellKind);
					String[] useStr = Gm.ITEM[spellLv].USE.split("</>");
					Effect = Gm.spellEffectReplace(useStr[1], 1);
					effectNum = 3;
					strDmg =  Gm.DEFAULT_MESAGE.get("USED_ITEM");
					strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
					if (Gm.PC[Pc].getValue("itemDecided", spellKind) == 1){
						strDmg = Gm.replaceStr(strDmg, "\\[item\\]", Gm.ITEM[spellLv].NAME);
					}else{
						strDmg = Gm.replaceStr(strDmg, "\\[item\\]", Gm.ITEM[spellLv].NAME_UNDECIDED);
					}
				}else{
					//呪文効果の取り出し
					int code = Gm.PC[Pc].getValue("action", 1);
					spellNum = code % 10;										//呪文番号の割り出し
					int rest = (code - spellNum) / 10;	
					spellLv = rest % 10;
					spellKind = (rest - spellLv) / 10;
					if (spellKind >= Gm.SPELL_KIND) spellKind = Gm.SPELL_KIND - 1;
					if (spellLv >= Gm.SPELL_LVMAX) spellLv = Gm.SPELL_LVMAX - 1;
					if (spellNum >= 6) spellNum = 5;
					Gm.SPELL_EF.SpellNum = spellNum;
					Effect = Gm.SPELL_EFFECT[spellKind][spellLv][spellNum];				//呪文効果
					Effect = Gm.spellEffectReplace(Effect, 0);
					effectNum = 0;
					strDmg =  Gm.DEFAULT_MESAGE.get("CAST_SPELL");
					strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
					String[] dd = Gm.SPELL[spellKind][spellLv][spellNum].split("<>");
					strDmg = Gm.replaceStr(strDmg, "\\[spell\\]", dd[0]);
				}
				this.addTurnComment(strDmg);
				//ランダム効果の処理
				StringBuffer alleffect = new StringBuffer();
				String s = Effect;
				if (s.indexOf("<notCancel>") > -1){
					//対抗呪文でキャンセルされない場合のマーキング
					s = s.split("<notCancel>")[1];
					alleffect.append("<notCancel>");
				}
				boolean viable = true;
				if (s.indexOf("<->") > -1){
					//レベル足切り設定があるかどうかチェック
					String[] arr = s.split("<->");
					s = arr[1];
					alleffect.append(arr[0]);
					alleffect.append("<->");
					int level = Integer.parseInt(arr[0]);
					if (Gm.PC[Pc].getValue("level") < level) viable = false;
				}
				if (s.indexOf("<+>") > -1){
					String[] dd = s.split("<\\+>");
					if (dd.length == 2){
						s = dd[Gm.PC[Pc].getValue("sex")];
					}else{
						s = dd[Gm.PC[Pc].getValue("alignment")];
					}
				}
				int flag = 0;
				//スペルが選択方式になっているか、ランダム読み込みの場合
				if (s.indexOf("<*>") > -1){
					flag = -1;
					String[] dd = s.split("<\\*>");
					if (dd[0].equals("random")){
						//ランダム発動呪文の場合					
						s = dd[Gm.dice(1, dd.length - 1)];
					}else if (viable && (action == 5 || Gm.PC[Pc].getValue("mp", spellKind, spellLv) >= Gm.SPELL_CONSUMPTION_MP[spellKind][spellLv][spellNum]) && (Gm.PC[Pc].getValue("silence") == 0 || (Gm.PC[Pc].getValue("silence") != 0 && Gm.SPELL_EVEN_SILENCE[spellKind][spellLv][spellNum]))){
						//選択式呪文発動
						SelSpell = true;
						ArrayList<Integer> select = new ArrayList<Integer>();
						int size = dd.length;
						for (int i = 1; i < size; i++){
							//選択肢は10個まで
							if (i > 10) break;
							if (i > 1) alleffect.append("<*>");
							alleffect.append(dd[i]);
							select.add(i - 1);
						}
						Effect = alleffect.toString();
						String[] ii = dd[0].split(",");
						int count = Integer.parseInt(ii[0]);
						int next = select.size();
						//発動数が１未満の場合は１とする
						if (count < 1){
							count = 1;
						}else if (count > next){
							//発動数が選択肢の数より大きい場合は選択肢の数と同じに					
							count = next;
						}else if (count > 10){
							//発動数が１０を超える場合１０までに
							count = 10;
						}
						//選択肢からランダムで発動数分の配列を構築
						SelStack = new ArrayList<Integer>();
						while (next > 0){
							int r = Gm.dice(1, next) - 1;
							SelStack.add(select.get(r));
							select.remove(r);
							next = select.size();
							if (SelStack.size() >= count) break;
						}
						Collections.sort(SelStack);
						//選択肢を表示する
						int ssize = SelStack.size();
						StrAry = new String[ssize];
						for (int i = 0; i < ssize; i++){
							//置換用文字列でコンマを変換して代入する
							StrAry[i] = ii[SelStack.get(i) + 1];
							StrAry[i] = Gm.replaceStr(StrAry[i], "<\\*\\*>", ",");
						}
						TurnCount = spellKind;
						TargetCount = spellLv;
						TargetCount2 = effectNum;
						MP.set("textTop", Gm.DEFAULT_MESAGE.get("WHICH_BOON_DO_YOU_DESIRE_IN_BATTLE") + "<>center<>3<>-1");
						MP.selectSet("battle", StrAry, 0, 0, 6, 0, "center");
						//選択式コマンド選択モードにする
						MP.set("select", "selSpell");
						Gm.SOUND.sePlay("spell");
						return;
					}
				}
				alleffect.append(s);
				Effect = alleffect.toString();
				String[] rnd;
				if (s.indexOf("<>") < 0){
					rnd = new String[1];
					rnd[0] = s;
				}else{
					rnd = s.split("<>");
				}
				int target = 0;
				if (flag == 0){
					int size = rnd.length;
					for (int i = 0; i < size; i++){
						s = rnd[i];
						String[] dd;
						if (s.indexOf(",") < 0){
							dd = new String[2];
							dd[0] = "-1";
							dd[1] = "0";
						}else{
							dd = s.split(",");
						}
						target = Integer.parseInt(dd[1]);
						if (target == 1 || target == 4 || target == 6) break;
					}
				}
				int to = Gm.PC[Pc].getValue("action", 2);
				if (action == 6 && Gm.PC[Pc].getValue("silence") != 0 && !Gm.SPELL_EVEN_SILENCE[spellKind][spellLv][spellNum]){
					//沈黙状態で、かつ沈黙でも使える呪文でない場合
					Effect = "notCast";
				}else if (action == 6 && Gm.PC[Pc].getValue("mp", spellKind, spellLv) < Gm.SPELL_CONSUMPTION_MP[spellKind][spellLv][spellNum]){
					Effect = "none";
				}else{
					if (target == 1){
						//単体対象	
						Effect = Gm.SPELL_EF.spellEffect(2, spellKind, spellLv, effectNum, Pc, to, -1, Effect);
					}else if (target == 4 || target == 6){
						//味方対象
						Effect = Gm.SPELL_EF.spellEffect(2, spellKind, spellLv, effectNum, Pc, -1, to, Effect);
					}else{
						//フィールド効果など
						Effect = Gm.SPELL_EF.spellEffect(2, spellKind, spellLv, effectNum, Pc, -1, -1, Effect);
					}
				}
				Party.check();
				if ((action == 6 || !Effect.equals("none")) && !Effect.equals("notCast")) Gm.SOUND.sePlay("spell");
				TargetCount = 0;
				TargetCount2 = 1;
				if (Effect.equals("") || Effect.equals("annihilate")){
					TurnCount = -1;
				}else{
					TurnCount++;
				}
			}else{
				String[] s1, s2;
				s1 = Effect.split("<->");
				s2 = s1[TargetCount].split("<>");
				strDmg = "";
				if (s2[0].equals("notCast")){
					strDmg =  Gm.DEFAULT_MESAGE.get("CAST_NO_SPEAK");
					TurnCount = -1;
				}else if (s2[0].equals("none")){
					strDmg =  Gm.DEFAULT_MESAGE.get("CAST_NO_HAPPEN");
				}else if (s2[0].equals("noTarget")){
					strDmg =  Gm.DEFAULT_MESAGE.get("CAST_NO_TARGET");
				}else if (s2[0].indexOf("teleport") > -1){
					//テレポート処理を実施	
					Warp = 1;
					s1 = s2[0].split(",");
					ArrayList<Integer> xy = new ArrayList<Integer>();
					int from = 0, end = 0;
					if (s1[1].equals("0")){
						end = Gm.DUNGEON.getValue("floorMinMax", 2);
					}else{
						from = Party.getValue("floor");
						end = from + 1;
					}
					int width = Gm.DUNGEON.getValue("width");
					int height = Gm.DUNGEON.getValue("height");
					int dungeonNum = Party.getValue("dungeonNumber");
					for (int f = from; f < end; f++){
						if (Gm.DUNGEON.getValueBoolean("notWarp", f)) continue;
						for (int x = 0; x < width; x++){
							for (int y = 0; y < height; y++){
								char le = Gm.DUNGEON.getValueStr("space", f, x, y).charAt(0);
								if (le == 'b'){
									//壁を避ける
									continue;
								}else{
									if (s1[3].equals("1")){
										xy.add(f * 10000 + x * 100 + y);
									}else{
										if (Gm.DUNGEON.getCheckedSpace(dungeonNum, f, x, y)) xy.add(f * 10000 + x * 100 + y);
									}
								}
							}
						}
					}
					if (xy.size() > 0){
						int a = xy.get(Gm.dice(1, xy.size()) - 1);
						int floor = a / 10000;
						a = a % 10000;
						int xn = a / 100;
						int yn = a % 100;
						if (Party.getValue("floor") != floor){
							int dar = Gm.DUNGEON.getValue("dVision");
							if (dar == 1001 || dar == -1001){
								Party.setValue("vision", 0);
								Party.setValueBoolean("light", false);
								Party.setValueBoolean("viewDarkZone", false);
								if (Gm.DUNGEON.getValueBoolean("light", floor)){
									Party.setValue("vision", -1002);
								}
							}else if (dar == 0 && Gm.DUNGEON.getValueBoolean("light", floor)){
								Party.setValue("vision", -1002);
							}else if (dar == -1002){
								if (!Party.getValueBoolean("light") && !Gm.DUNGEON.getValueBoolean("light", floor)){
									Party.setValue("vision", 0);
								}
							}
							Party.spellEffectEndCheck(1);
							Gm.DUNGEON.checkedMonsterRoomClear(false);
							Gm.controlFlag(Gm.replaceStr(Gm.DUNGEON.getValueStr("flag"), "\\-", "<>"));
							MP.setDungeonImage(Gm.DUNGEON.getValueStr("dungeonImage", floor));
						}
						Party.setValue("floor", floor);
						Party.setValue("x", xn);
						Party.setValue("y", yn);
					}
					int df = Gm.DUNGEON.getValue("dFloor");
					int dx = Gm.DUNGEON.getValue("dX");
					int dy = Gm.DUNGEON.getValue("dY");
					int mNum = Gm.DUNGEON.getValue("monsterRoom", df, dx, dy);		//モンスターが出現しうる部屋番号
					boolean mCheck = false;
					if (mNum > -1) mCheck = Gm.DUNGEON.getValueBoolean("checkedMonsterRoom", mNum);	//その部屋の状態を記憶しておく
					if (!FlagRun.equals("")) Gm.controlFlag(FlagRun);
					this.returnDungeon("teleport");
					if (mNum > -1){
						Gm.DUNGEON.setValueBoolean("checkedMonsterRoom", mNum, mCheck);		//モンスタールームを元の状態に戻す
					}
					TurnCount = -1;
				}else if (s2[0].equals("return")){
					Warp = 2;
					BattleMode = false;
					MP.setValueBoolean("viewCg", false);
					Party.reset();
					Party.check();
					MP.setValueStr("mode", "");
					MP.clear("partyStatus");
					Gm.DUNGEON.setValueStr("mode", "");
					Gm.EH.setFlag("returnDungeon", true);
					Gm.EH.setFlag("warp", true);
					Gm.EH.setFlag("keyNot", true);
					TurnCount = -1;
				}else if (s2[0].equals("message")){
					strDmg = MP.changeLine(s2[1], 52, 5, "left");
					strDmg = Gm.replaceStr(strDmg, "<p>", "<br>");
					String[] dd = strDmg.split("<br>");
					if (dd.length > 5){
						//５行までに切り詰める
						StringBuffer s = new StringBuffer();
						for (int i = 0; i < 5; i++){
							if (i > 0) s.append("<br>");
							s.append(dd[i]);
						}
						strDmg = s.toString();
					}
				}else{
					String[] dd = s2[TargetCount2].split(",");
					if (dd[0].equals("fullHeal")){
						strDmg =  Gm.DEFAULT_MESAGE.get("CAST_HEALED_COMPLETE");
						Gm.SOUND.sePlay("heal");
					}else if (dd[0].equals("heal")){
						Gm.SOUND.sePlay("heal");
						if (dd[1].equals("1")){
							strDmg =  Gm.DEFAULT_MESAGE.get("CAST_HEALED_1");
						}else{
							strDmg =  Gm.DEFAULT_MESAGE.get("CAST_HEALED");
						}
						strDmg = Gm.replaceStr(strDmg, "\\[value\\]", dd[1]);
					}else if (dd[0].equals("cure")){
						strDmg =  Gm.DEFAULT_MESAGE.get("CAST_CURED");
					}else if (dd[0].equals("revive")){
						strDmg =  Gm.DEFAULT_MESAGE.get("CAST_REVIVED");
					}else if (dd[0].equals("cancel")){
						strDmg =  Gm.DEFAULT_MESAGE.get("CAST_CANCEL");
					}else if (dd[0].equals("asleep")){
						strDmg =  Gm.DEFAULT_MESAGE.get("BE_ASLEEP");
					}else if (dd[0].equals("sleep")){
						strDmg =  Gm.DEFAULT_MESAGE.get("BE_SLEPT");
					}else if (dd[0].equals("notSleep")){
						strDmg =  Gm.DEFAULT_MESAGE.get("BE_SLEPT_NOT");
					}else if (dd[0].equals("paralyze")){
						strDmg =  Gm.DEFAULT_MESAGE.get("BE_PARALYZED");
					}else if (dd[0].equals("stone")){
						strDmg =  Gm.DEFAULT_MESAGE.get("BE_STONED");
					}else if (dd[0].equals("faint")){
						strDmg =  Gm.DEFAULT_MESAGE.get("CAST_FAINTED");
					}else if (dd[0].equals("silence")){
						strDmg =  Gm.DEFAULT_MESAGE.get("CAST_SILENCE");
					}else if (dd[0].equals("notSilence")){
						strDmg =  Gm.DEFAULT_MESAGE.get("CAST_SILENCE_NOT");
					}else if (dd[0].equals("restrained")){
						strDmg =  Gm.DEFAULT_MESAGE.get("CAST_RESTRAINED");
					}else if (dd[0].equals("poison")){
						strDmg =  Gm.DEFAULT_MESAGE.get("BE_POISONED");
					}else if (dd[0].equals("resist")){
						strDmg =  Gm.DEFAULT_MESAGE.get("CAST_RESIST");
					}else if (dd[0].equals("none")){
						strDmg =  Gm.DEFAULT_MESAGE.get("CAST_NO_WORK");
					}else if (dd[0].equals("dead")){
						if (dd.length > 1){
							dd[1] = Gm.replaceStr(dd[1], "<\\.>", ",");
							dd[1] = Gm.replaceStr(dd[1], "^[ \u3000]+$", "");
							if (!dd[1].equals("")){
								strDmg = dd[1];
							}else{
								strDmg =  Gm.DEFAULT_MESAGE.get("KILLED");
							}
						}else{
							strDmg =  Gm.DEFAULT_MESAGE.get("KILLED");
						}
					}else if (dd[0].equals("breathCancel")){
						strDmg =  Gm.DEFAULT_MESAGE.get("BREATH_CANCEL");
					}else if (dd[0].equals("mpDamage")){
						strDmg =  Gm.DEFAULT_MESAGE.get("MP_DAMAGE");
					}else if (dd[0].equals("run")){
						strDmg =  Gm.DEFAULT_MESAGE.get("EXPEL");
					}else if (dd[0].equals("damage")){
						Gm.SOUND.sePlay("hit");
						strDmg =  Gm.DEFAULT_MESAGE.get("TAKE_DAMAGE");
						StringBuffer dam = new StringBuffer(Gm.replaceStr(strDmg, "\\[damage\\]", dd[1]));
						if (TargetCount2 + 1 < s2.length && s2[TargetCount2 + 1].equals("dead")){
							TargetCount2++;
							dam.append("<br>");
							dam.append(Gm.DEFAULT_MESAGE.get("KILLED"));
						}
						strDmg = dam.toString();
					}
					int num = Integer.parseInt(s2[0]);
					if (num < 40){
						int to = (num - num % 10) / 10;
						strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
						strDmg = Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(to));
					}else if (num < 50){
						int to = Party.getMember(num - 40);
						strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
						strDmg = Gm.replaceStr(strDmg, "\\[target\\]", Gm.PC[to].getName());
					}
				}
				if (Warp == 0){
					this.addTurnComment(strDmg);
					if (TurnCount > -1){
						TargetCount2++;
						if (TargetCount2 >= s2.length){
							TargetCount++;
							TargetCount2 = 1;
							if (TargetCount >= s1.length){
								TurnCount = -1;
							}else if (s1[TargetCount].equals("annihilate")){
								TurnCount = -1;
							}else{
								TurnCount++;
							}
						}else{
							TurnCount++;
						}
					}
				}
			}
		}else if (action == 7){

//■実際の解魔（パーティのターン）
			String strDmg;
			int target = Gm.PC[Pc].getValue("action", 2);
			MonsterDataModel md = Gm.MONSTER_DATA[SetMonster[target]];
			String sp = Integer.toHexString(md.TYPE);
			int count = 0;
			int pcClass = Gm.PC[Pc].getValue("pcClass");
			if (Gm.CLASS_DISPELL_KIND[pcClass].indexOf(sp) > -1){
				for (int i = 0; i < 9; i++){
					int monster = Monster[target][i];						//モンスター用変数を用意
					if (monster < 0) break;
					MonsterModel m = Gm.MONSTER[monster];
					if (m.getValue("hp") < 1) continue;
					String spellProb = Gm.replaceStr(Gm.DISPELL_PROB, "my\\.", "pc.");
					spellProb = Gm.replaceStr(spellProb, "target\\.", "monster.");
					int p = Gm.pcCalculation(spellProb, Pc, monster);
					if (p > 100){
						p = 100;
					}else if (p < 0){
						p = 0;
					}
					if (md.INVINCIBILITY) p = 0;
					if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[Pc].getName() + "] dispell rate: " + p + "%");
					if (p >= Gm.dice(1, 100)){
						//解魔成功
						count++;
						m.setValue("hp", 0);
						MonsterNum[target]--;
						Gm.PC[Pc].setValueLong("marks", Gm.PC[Pc].getValueLong("marks") + 1);
						if ((Gm.REGISTRATION_MONSTER_CATALOG == 2 && Decided[target]) || Gm.REGISTRATION_MONSTER_CATALOG == 3){
							//解魔でモンスターを図鑑に登録
							if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println(m.getValue("setMonster") + ":" + m.getValueStr("name", 1) + " was registered with a catalog.");
							Gm.setValueBoolean("monsterFlag", m.getValue("setMonster"), true);
						}
						MonsterKill = true;
						GetExp += (long) Math.floor(m.getValueLong("exp") * (Gm.DISPELL_EXP / 100.0));
					}
				}
			}
			if (count == 1){
				strDmg =  Gm.DEFAULT_MESAGE.get("DISPELL_1");
			}else if (count > 1){
				strDmg =  Gm.DEFAULT_MESAGE.get("DISPELL");
			}else{
				strDmg =  Gm.DEFAULT_MESAGE.get("DISPELL_FAIL");
			}
			strDmg = Gm.replaceStr(strDmg, "\\[name\\]", Gm.PC[Pc].getName());
			strDmg = Gm.replaceStr(strDmg, "\\[target\\]", this.getMonsterName(target));
			strDmg = Gm.replaceStr(strDmg, "\\[value\\]", String.valueOf(count));
			this.addTurnComment(strDmg);
			TurnCount = -1;
		}
	}


}
