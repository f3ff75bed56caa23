package classFile;

import java.util.ArrayList;

/**
 * <div align="left">バトルモード
 */
public class BattleMode {
	/** ゲームモードクラスの変数を他で使えるようにする */
	private GameMode Gm;
	/** このモードがアクティブか */
	private boolean BattleMode = false;
	/** 宝箱からアイテムを回収したか */
	private boolean GetChestItem;
	/** バトルターンがあるか */
	private boolean BattleTurn;
	/** パーティーステータス表示画像を表示しているか */
	private boolean PartyStatus;
	/** グループごとのモンスター識別済みフラグ */
	private boolean[] Decided;
	private boolean[] DecidedChange;
	/** モンスターを1体でも撃破したか */
	private boolean MonsterKill;
	/** 独自のゴールド計算式を使うか */
	private boolean GoldCK;
	/** 独自の罠設定を使うか */
	private boolean TrapCK;
	/** 宝箱が出現したか */
	private boolean AppearanceChest;
	/** 画像を透過度変化で切り替えるか */
	private boolean[] LineChange;
	/** BGMを変えないよう選択 */
	private boolean MusicNoChange;
	/** alarmによって変わったBGMのオートプレーを有効にするためのフラグ */
	private boolean MusicNoChangeAlarm;
	/** 宝箱を出す確率 */
	private byte HaveBoxProb;
	/** 現在のフロア */
	private byte Floor;
	/** 遭遇演出 */
	private byte Start;
	/** 現在行動中の味方キャラ */
	private byte Pc;
	/** 現在行動中の味方のパーティー内の並び番号 */
	private byte PcNum;
	/** 罠に対処するキャラのパーティー内の並び番号 */
	private byte TrapPc;
	/** 現在の罠 */
	private byte Trap;
	/** モンスター（グループ）データ格納 */
	private int[][] Monster;
	/** グループごとのモンスターの残り数 */
	private int[] MonsterNum;
	/** 最初のグループのモンスターデータ番号 */
	private int FirstMonster;
	/** ターン処理の進行位置 */
	private int TurnCount;
	/** ターゲット選択用 */
	private int TargetCount;
	private int TargetCount2;
	/** 呪文のワープ */
	private int Warp;
	/** 罠のレベル */
	private int TrapLv;
	/** 一時的な値 */
	private int Tmp;
	/** 鑑定罠結果（-1は罠なし） */
	private int TrapInspect;
	/** 罠の対処に使える呪文・アイテムの数 */
	private int StockNum;
	/** モンスターからとる経験値 */
	private long GetExp;
	/** 得たお金 */
	private long GetGold;
	/** 得るアイテム */
	private String HaveItem;
	/** 戻り値格納用 */
	private String ReturnStr;
	/** 敵とエンカウントした時の味方の並び情報 */
	private String PartyListStr;
	/** お金の計算式 */
	private String GoldStr;
	/** 罠の情報 */
	private String TrapStr;
	/** 敵とエンカウントした時のモンスターの情報(次のバトルまで変化無し) */
	private String MonsterListStr;
	/** バトルBGM */
	private String Bgm;
	/** バトルイベントBGM */
	private String EventBgm;
	/** モンスターバトルときに変更するのBGM */
	private String MonsterBgm;
	/** フラグ処理 */
	private String Flag;
	private String FlagRun;
	/** 全滅処理 */
	private String FlagAnnihilation;
	/** 呪文効果 */
	private String Effect;
	/** 呪文効果の選択肢 */
	private String[] StrAry;
	private String StrTmp;
	/** PartyModelクラスの変数を他で使えるようにする */
	private PartyModel Party;
	/** 選択肢と値 */
	private ArrayList<Integer> SelStack;
	/** 選択した位置の履歴 */
	private ArrayList<Integer> PreSel;
	/** アイテムの選択肢に対応する所持品の番号 */
	private ArrayList<Integer> PreSel2;
	/** 行動選択したキャラを格納する */
	private ArrayList<Integer> PrePc;
	/** 選択肢（文字） */
	private ArrayList<String> SelStr;
	/** ターン時のコメントを格納 */
	private ArrayList<String> TurnComment;

	/*===========================================================================================*/

	/**
	 * バトルモードの処理
	 * @param Command 選択結果（"処理名,値,値,値" の形式）
	 */
	public void selectAction(String Command) {
		MainPanel M2 = Gm.FRAME.MP;
		String Break[] = Command.split(",");
		String Key = Break[0];
		int Value0 = Integer.parseInt(Break[1]);
		int Value1 = -1;
		int Value2 = -1;
		if(Break.length > 2) {
			Value1 = Integer.parseInt(Break[2]);
			Value2 = Integer.parseInt(Break[3]);
		}

		if(Key.equals("start")) {
			M2.clear("text");
			M2.bgSet("none", "");

			if(Start == 1) {
				String Text = "";
				if(MonsterNum[0] > 1) 
					Text = Gm.DEFAULT_MESAGE.get("FRIENDLY_GROUP");
				else
					Text = Gm.DEFAULT_MESAGE.get("FRIENDLY_GROUP_1");
				String MonsterName = "";
				String MonsterNames = "";
				if(Decided[0]) {
					MonsterName = Gm.MONSTER[Monster[0][0]].getValueStr("name",1);
					MonsterNames = Gm.MONSTER[Monster[0][0]].getValueStr("names",1);
				} else {
					MonsterName = Gm.MONSTER[Monster[0][0]].getValueStr("name",0);
					MonsterNames = Gm.MONSTER[Monster[0][0]].getValueStr("names",0);
				}
				Text = Gm.replaceStr(Text, "\\[monster\\]", MonsterName);
				Text = Gm.replaceStr(Text, "\\[monsters\\]", MonsterNames);
				StringBuffer Buf = new StringBuffer(Text);
				Buf.append("<>center<>4<>-1");
				M2.set("text", Buf.toString());
				String Str[] = new String[2];
				Str[0] = Gm.DEFAULT_MESAGE.get("BATTLE_SELECT_FIGHT");
				Str[1] = Gm.DEFAULT_MESAGE.get("FRIENDLY_LEAVE");
				int value = 0;
				if(Gm.FIRST_CHOICE_FRIENDSHIP) {
					if(Party.checkAlignment() == 0) value = 1;
				}
				M2.selectSet("battle", Str, value, 0, 8, 0, "center");
				M2.set("select", "friendship");
			} else if(Start == 2) {
				String Str = Gm.DEFAULT_MESAGE.get("SURPRISED_MONSTER");
				M2.set("text",Str + "<>center<>5<>-1");
				M2.set("keyInputWait", "battle<>toCommand,0,0,0");
			} else if(Start == 3) {
				String Str = Gm.DEFAULT_MESAGE.get("SURPRISED_YOU");
				M2.set("text",Str + "<>center<>5<>-1");
				M2.set("keyInputWait", "battle<>toMonsterCommand,0,0,0");
			} else {
				bgmStart();
				setMonsterList();
				Party.sortNoAction(PartyListStr);
				battle("command", 0);
				return;
			}
		} else if(Key.equals("healingEffect")) {
			if(TurnCount < 9) {
				int PcNum = Party.getMemberNum();
				int Mode = -1;
				int Value = 0;
				int Team = 0;
				for(int ii=TurnCount+1; ii<PcNum; ii++) {
					TurnCount++;
					Team = Party.getMember(ii);
					if(Gm.PC[Team].getValue("state") > 3) continue;
					if(Gm.PC[Team].getValue("hp") < 1) continue;
					Value = Gm.PC[Team].getValue("hpPlus");
					int Turn = Gm.PC[Team].getLength("cdTurn");
					int ANum = 0;
					for(int jj=0; jj<Turn; jj++) {
						String Dmg = Gm.PC[Team].getValueStr("cdValue", ANum);
						int Hp = 0;
						if(Dmg.indexOf("pc2") > -1) Hp = Gm.pcCalculation(Dmg, -1, Team);
						else Hp = Gm.pcCalculation(Dmg, Team);
						if(Hp < -9999) Hp = -9999;
						else if(Hp > 9999) Hp = 9999;
						int Attribute = Gm.PC[Team].getValue("cdAttribute", ANum);
						if(Gm.PC[Team].getValueBoolean("resist", Attribute) && Hp > 0) {
							Hp = (int) Math.ceil((double) Hp * Gm.SPELL_RESIST);
						}
						int AttributePlus = Gm.PC[Team].getValue("srPlus");
						if(Gm.PC[Team].getValue("action",0) == 4) {
							String resist = Gm.PARRY_RESIST;
							resist = Gm.replaceStr(resist, "my\\.", "pc.");
							AttributePlus = AttributePlus + Gm.pcCalculation(resist, Team);
						}
						String prob = Gm.PC[Team].getValueStr("cdResist", ANum);
						prob = Gm.replaceStr(prob, "plus", String.valueOf(AttributePlus));
						int ResistProb = 0;
						if(prob.indexOf("pc2") > -1) ResistProb = Gm.pcCalculation(prob, -1, Team);
						else ResistProb = Gm.pcCalculation(prob, Team);
						if(ResistProb >= Gm.dice(1, 100)) Hp = (int) Math.ceil((double) Hp / 2.0);
						Value = Value + (Hp * -1);
						int Cd = Gm.PC[Team].getValue("cdTurn", ANum);
						if(Cd == 0) {
							Gm.PC[Team].removeValue("cdAttribute", ANum);
							Gm.PC[Team].removeValue("cdTurn", ANum);
							Gm.PC[Team].removeValue("cdValue", ANum);
							Gm.PC[Team].removeValue("cdResist", ANum);
						}
						else {
							if(Cd > 0) {
								Cd--;
								Gm.PC[Team].setValue("cdTurn", ANum, Cd);
							}
							ANum++;
						}
					}
					if(Value < -99999) Value = -99999;
					else if(Value > 99999) Value = 99999;
					String[] TurnName = {"acTurn","hitTurn","scTurn","srTurn","brTurn","healTurn","brBaTurn", "addDmgTurn", "tmpHpTurn"};
					String[] PlusName = {"bt_acPlus","bt_hPlus","bt_scPlus","bt_srPlus","bt_brPlus","bt_healPlus","breathBarrier", "bt_addDmgPlus", "bt_tmpHp"};
					for(int t=0; t<TurnName.length; t++) {
						int Turn0 = Gm.PC[Team].getValue(TurnName[t]);
						if(Turn0 >= 0) {
							Turn0--;
							Gm.PC[Team].setValue(TurnName[t], Turn0);
							if(Turn0 < 0) Gm.PC[Team].setValue(PlusName[t], 0);
						}
					}
					for(int t=0; t<Gm.ABILITY.length; t++) {
						int Turn0 = Gm.PC[Team].getValue("abiTurn", t);
						if(Turn0 >= 0) {
							Turn0--;
							Gm.PC[Team].setValue("abiTurn", t, Turn0);
							if(Turn0 < 0) Gm.PC[Team].setValue("bt_abiPlus", t, 0);
						}
					}
					Gm.PC[Team].check();
					if(Gm.PC[Team].getValue("state") > 3 || Value == 0) continue;
					if(Gm.PC[Team].getValue("hp") != Gm.PC[Team].getValue("hpMax")) {
						Gm.PC[Team].hpPlus(Value);
						if(Gm.PC[Team].getValue("hp") == Gm.PC[Team].getValue("hpMax")) Mode = 0;
						else {
							if(Value > 0) Mode = 1;
							else Mode = 2;
						}
					} else {
						if(Value < 0) {
							Gm.PC[Team].hpPlus(Value);
							Mode = 2;
						} else {
							if(Gm.DEBUG && Gm.FRAME.DebugView)
								System.out.println("[" + Gm.PC[Team].getName() + "] HP: " + Gm.PC[Team].getValue("hp") + "/" + Gm.PC[Team].getValue("hpMax"));
							continue;
						}
					}
					break;
				}
				
				if(Mode > -1) {
					String Str = "";
					if(Mode == 0 && !Gm.HEALING_MESSAGE_NOT_DISPLAYED) {
						Gm.SOUND.sePlay("heal");
						Str = Gm.DEFAULT_MESAGE.get("CAST_HEALED_COMPLETE");
					} else if(Mode == 1 && !Gm.HEALING_MESSAGE_NOT_DISPLAYED) {
						Gm.SOUND.sePlay("heal");
						String keyword = "CAST_HEALED";
						if(Value == 1) keyword = "CAST_HEALED_1";
						Str = Gm.replaceStr(Gm.DEFAULT_MESAGE.get(keyword), "\\[value\\]", String.valueOf(Value));
					} else if(Mode == 2) {
						Gm.PC[Team].damageAsleep();
						Gm.SOUND.sePlay("hit");
						Str = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("TAKE_DAMAGE"), "\\[damage\\]", String.valueOf(Value*-1));
					}
					StringBuffer Buf = new StringBuffer(Str);
					if(Gm.PC[Team].getValue("state") > 3) Buf.append("<br>" + Gm.DEFAULT_MESAGE.get("KILLED"));
					if(Mode < 2 && !Gm.HEALING_MESSAGE_NOT_DISPLAYED || Mode == 2) {
						String Name = Gm.PC[Team].getName();
						Str = Gm.replaceStr(Buf.toString(), "\\[target\\]", Name);
						addTurnComment(Str);
					} else {
						selectAction("healingEffect,0,0,0");
						return;
					}
				} else {
					if(battleEndCheck() == 1) {
						BattleMode = false;
						BattleTurn = false;
						M2.setValueBoolean("viewCg",false);
						Party.reset();
						if(!FlagAnnihilation.equals("")) Gm.controlFlag(FlagAnnihilation);
						Gm.DUNGEON.annihilateProcessing();
						return;
					} else TurnCount = 9;
				}
			}
			if(TurnCount > 8) {
				int MNum = MonsterNum.length*10 + 10;
				int Mode = -1;
				int Value = 0;
				int G = 0;
				int M = 0;
				int MonsterId = 0;
				for(int ii=TurnCount+1; ii<MNum; ii++) {
					int II = ii - 10;
					int JJ = II % 10;
					G = II / 10;
					TurnCount++;
					if(JJ >= 9) continue;
					else M = JJ;
					MonsterId = Monster[G][M];
					if(MonsterId < 0) continue;
					if(Gm.MONSTER[MonsterId].getValue("hp") < 1) continue;
					Gm.MONSTER[MonsterId].healingEffect(false);
					int MonsterSet = Gm.MONSTER[MonsterId].getValue("setMonster");
					Value = Gm.MONSTER_DATA[MonsterSet].HEALING + Gm.MONSTER[MonsterId].getValue("healPlus") + (Gm.MONSTER[MonsterId].getValue("poison") * -1);
					if(Value < -99999) Value = -99999;
					else if(Value > 99999) Value = 99999;
					int Turn = Gm.MONSTER[MonsterId].getLength("cdTurn");
					int ANum = 0;
					for(int jj=0; jj<Turn; jj++) {
						String Dmg = Gm.MONSTER[MonsterId].getValueStr("cdValue", ANum);
						int Hp = 0;
						if(Dmg.indexOf("monster2") > -1) Hp = Gm.monsterCalculation(Dmg, -1, MonsterId);
						else Hp = Gm.monsterCalculation(Dmg, MonsterId);
						if(Hp < -9999) Hp = -9999;
						else if(Hp > 9999) Hp = 9999;
						String Attribute = String.valueOf(Gm.MONSTER[MonsterId].getValue("cdAttribute", ANum));
						if(Gm.MONSTER_DATA[MonsterSet].RESIST.indexOf(Attribute) > -1 && Gm.MONSTER_DATA[MonsterSet].WEAK_POINT.indexOf(Attribute) == -1 && Hp > 0) {
							Hp = (int) Math.ceil((double) Hp * Gm.SPELL_RESIST);
						} else if(Gm.MONSTER_DATA[MonsterSet].RESIST.indexOf(Attribute) == -1 && Gm.MONSTER_DATA[MonsterSet].WEAK_POINT.indexOf(Attribute) > -1 && Hp > 0) {
							Hp = (int) Math.ceil((double) Hp * Gm.SPELL_WEAK);
						}
						int AttributePlus = Gm.MONSTER[MonsterId].getValue("srPlus");
						if(Gm.MONSTER[MonsterId].getValue("action",0) == 2) {
							String resist = Gm.PARRY_RESIST;
							resist = Gm.replaceStr(resist, "my\\.", "monster.");
							AttributePlus = AttributePlus + Gm.monsterCalculation(resist, MonsterId);
						}
						String prob = Gm.MONSTER[MonsterId].getValueStr("cdResist", ANum);
						prob = Gm.replaceStr(prob, "plus", String.valueOf(AttributePlus));
						int ResistProb = 0;
						if(prob.indexOf("monster2") > -1) ResistProb = Gm.monsterCalculation(prob, -1, MonsterId);
						else ResistProb = Gm.monsterCalculation(prob, MonsterId);
						if(ResistProb >= Gm.dice(1, 100)) Hp = (int) Math.ceil((double) Hp / 2.0);
						Value = Value + (Hp * -1);
						int Cd = Gm.MONSTER[MonsterId].getValue("cdTurn", ANum);
						if(Cd == 0) {
							Gm.MONSTER[MonsterId].removeValue("cdAttribute", ANum);
							Gm.MONSTER[MonsterId].removeValue("cdTurn", ANum);
							Gm.MONSTER[MonsterId].removeValue("cdValue", ANum);
							Gm.MONSTER[MonsterId].removeValue("cdResist", ANum);
						}
						else {
							if(Cd > 0) {
								Cd--;
								Gm.MONSTER[MonsterId].setValue("cdTurn", ANum, Cd);
							}
							ANum++;
						}
					}
					if(Value < -99999) Value = -99999;
					else if(Value > 99999) Value = 99999;

					if(Gm.MONSTER_DATA[MonsterSet].INVINCIBILITY && Value < 0) Value = 0;
					String[] TurnName = {"acTurn","hitTurn","scTurn","srTurn","brTurn","healTurn","brBaTurn", "addDmgTurn", "tmpHpTurn"};
					String[] PlusName = {"acPlus","hitPlus","scPlus","srPlus","brPlus","healPlus","breathBarrier", "addDmgPlus", "tmpHp"};
					for(int t=0; t<TurnName.length; t++) {
						int Turn0 = Gm.MONSTER[MonsterId].getValue(TurnName[t]);
						if(Turn0 >= 0) {
							Turn0--;
							Gm.MONSTER[MonsterId].setValue(TurnName[t], Turn0);
							if(Turn0 < 0) {
								Gm.MONSTER[MonsterId].setValue(PlusName[t], 0);
								if(t == 0) Gm.MONSTER[MonsterId].setValue("ac", Gm.MONSTER[MonsterId].getValue("ac0"));
								else if(t == 1) Gm.MONSTER[MonsterId].setValue("hit", Gm.MONSTER[MonsterId].getValue("hit0"));
								else if(t == 2) Gm.MONSTER[MonsterId].setValue("sc", Gm.MONSTER[MonsterId].getValue("sc0"));
								else if(t == 8){
									Gm.MONSTER[MonsterId].setValue("hpMax", Gm.MONSTER[MonsterId].getValue("hpMax0"));
									if(Gm.MONSTER[MonsterId].getValue("hp") > Gm.MONSTER[MonsterId].getValue("hpMax"))
										Gm.MONSTER[MonsterId].setValue("hp", Gm.MONSTER[MonsterId].getValue("hpMax"));
								}
							}
						}
					}
					for(int t=0; t<Gm.ABILITY.length; t++) {
						int Turn0 = Gm.MONSTER[MonsterId].getValue("abiTurn", t);
						if(Turn0 >= 0) {
							Turn0--;
							Gm.MONSTER[MonsterId].setValue("abiTurn", t, Turn0);
							if(Turn0 < 0) {
								Gm.MONSTER[MonsterId].setValue("abiPlus", t, 0);
								Gm.MONSTER[MonsterId].setValue("ability", t, Gm.MONSTER[MonsterId].getValue("ability0", t));
							}
						}
					}
					if(Gm.MONSTER[MonsterId].getValue("hp") < 1 || Value == 0) continue;
					if(Gm.MONSTER[MonsterId].getValue("hp") != Gm.MONSTER[MonsterId].getValue("hpMax") ) {
						Gm.MONSTER[MonsterId].hpPlus(Value);
						if(Gm.MONSTER[MonsterId].getValue("hp") == Gm.MONSTER[MonsterId].getValue("hpMax")) Mode = 0;
						else {
							if(Value > 0) Mode = 1;
							else Mode = 2;
						}
					} else {
						if(Value < 0) {
							Gm.MONSTER[MonsterId].hpPlus(Value);
							Mode = 2;
						} else {
							if(Gm.DEBUG && Gm.FRAME.DebugView)
								System.out.println("[" + Gm.MONSTER[MonsterId].getValueStr("name",1) + " (" + M + ")] HP: " + Gm.MONSTER[MonsterId].getValue("hp") + "/" + Gm.MONSTER[MonsterId].getValue("hpMax"));
							continue;
						}
					}
					break;
				}
				if(Mode > -1) {
					String Str = "";
					if(Mode == 0 && !Gm.HEALING_MESSAGE_NOT_DISPLAYED) {
						Gm.SOUND.sePlay("heal");
						Str = Gm.DEFAULT_MESAGE.get("CAST_HEALED_COMPLETE");
					} else if(Mode == 1 && !Gm.HEALING_MESSAGE_NOT_DISPLAYED) {
						Gm.SOUND.sePlay("heal");
						String keyword = "CAST_HEALED";
						if(Value == 1) keyword = "CAST_HEALED_1";
						Str = Gm.replaceStr(Gm.DEFAULT_MESAGE.get(keyword), "\\[value\\]", String.valueOf(Value));
					} else if(Mode == 2) {
						Gm.MONSTER[MonsterId].healingEffect(true);
						Gm.SOUND.sePlay("hit");
						Str = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("TAKE_DAMAGE"), "\\[damage\\]", String.valueOf(Value*-1));
					}
					StringBuffer Buf = new StringBuffer(Str);
					if(Gm.MONSTER[MonsterId].getValue("hp") < 1) {
						if(Gm.REGISTRATION_MONSTER_CATALOG == 2 && Decided[G] || Gm.REGISTRATION_MONSTER_CATALOG == 3) {
							if(Gm.DEBUG && Gm.FRAME.DebugView)
								System.out.println(Gm.MONSTER[MonsterId].getValue("setMonster") + ":" + Gm.MONSTER[MonsterId].getValueStr("name",1) + " was registered with a catalog.");
							Gm.setValueBoolean("monsterFlag", Gm.MONSTER[MonsterId].getValue("setMonster"), true);
						}
						MonsterKill = true;
						MonsterNum[G]--;
						GetExp += Gm.MONSTER[MonsterId].getValueLong("exp");
						Buf.append("<br>" + Gm.DEFAULT_MESAGE.get("KILLED"));
					}
					if(Mode < 2 && !Gm.HEALING_MESSAGE_NOT_DISPLAYED || Mode == 2) {
						String Name = getMonsterName(G);
						Str = Gm.replaceStr(Buf.toString(), "\\[target\\]", Name);
						addTurnComment(Str);
					} else {
						selectAction("healingEffect,0,0,0");
						return;
					}
				} else {
					BattleTurn = false;
					if(battleEndCheck() == 2) {
						battle("win", 0);
						return;
					}
					PrePc = new ArrayList<Integer>();
					Pc = -1;
					PcNum = -1;
					Party.actionReset();
					Party.check();
					monsterActionReset();
					monsterDecidedCheck();
					setMonsterList();
					Party.sortNoAction(PartyListStr);
					decidedCgChange("toCommand2,0,0,0");
					return;
				}
			}
			StringBuffer Buf = new StringBuffer(battleMessage());
			Buf.append("<>center<>-2<>-1");
			M2.set("text", Buf.toString());
			M2.set("keyInputWait", "battle<>healingEffect,0,0,0");
		} else if(Key.equals("friendship")) {
			M2.clear("text");
			if(Value0 < 0) {
				selectAction("start,0,0,0");
				return;
			} else if(Value0 == 0) {
				int PcNum = Party.getMemberNum();
				for(int ii=0; ii<PcNum; ii++) {
					int Team = Party.getMember(ii);
					if(Gm.PC[Team].getValue("state") > 1) continue;
					if(Gm.PC[Team].getValue("alignment") != 0) continue;
					int Prob = Gm.pcCalculation(Gm.ALIGNMENT_PROB, Team);
					if(Prob < 0) Prob = 0;
					else if(Prob > 100) Prob = 100;
					if(Gm.DEBUG && Gm.FRAME.DebugView)
						System.out.println("[" + Gm.PC[Team].getName() + "] change alignment rate: " + Prob + "%");
					if(Prob >= Gm.dice(1, 100)) {
						Gm.PC[Team].setValue("alignment", 2);
						int Num = Gm.PC[Team].getItemNum();
						for(int jj=0; jj<Num; jj++) {
							if(Gm.PC[Team].getValue("equip", jj) != 1 && Gm.PC[Team].getValue("equip", jj) != 3) continue;
							int Item = Gm.PC[Team].getValue("item", jj);
							if(Gm.ITEM[Item].curseCheck(Gm.PC[Team])) Gm.PC[Team].setValue("equip", jj, 2);
						}
						Gm.PC[Team].check();
					}
				}
				Start = 0;
				bgmStart();
				setMonsterList();
				Party.sortNoAction(PartyListStr);
				battle("command", 0);
				return;
			} else if(Value0 == 1) {
				int PcNum = Party.getMemberNum();
				for(int ii=0; ii<PcNum; ii++) {
					int Team = Party.getMember(ii);
					if(Gm.PC[Team].getValue("state") > 1) continue;
					if(Gm.PC[Team].getValue("alignment") != 2) continue;
					int Prob = Gm.pcCalculation(Gm.ALIGNMENT_PROB, Team);
					if(Prob < 0) Prob = 0;
					else if(Prob > 100) Prob = 100;
					if(Gm.DEBUG && Gm.FRAME.DebugView)
						System.out.println("[" + Gm.PC[Team].getName() + "] change alignment rate: " + Prob + "%");
					if(Prob >= Gm.dice(1, 100)) {
						Gm.PC[Team].setValue("alignment", 0);
						int Num = Gm.PC[Team].getItemNum();
						for(int jj=0; jj<Num; jj++) {
							if(Gm.PC[Team].getValue("equip", jj) != 1 && Gm.PC[Team].getValue("equip", jj) != 3) continue;
							int Item = Gm.PC[Team].getValue("item", jj);
							if(Gm.ITEM[Item].curseCheck(Gm.PC[Team])) Gm.PC[Team].setValue("equip", jj, 2);
						}
						Gm.PC[Team].check();
					}
				}
				if(!Flag.equals("")) Gm.controlFlag(Flag);
				returnDungeon("");
				return;
			}
		} else if(Key.equals("decidedCgChange")) {
			if(Value0 > 5) {
				for(int ii=0; ii<2; ii++) {
					if(DecidedChange[ii] || LineChange[ii]) {
						if(DecidedChange[ii])
							M2.cgMozaic(ii, 0);
						else {
							M2.transparentLevel(ii, 100, true);
						}
						DecidedChange[ii] = false;
						LineChange[ii] = false;
					}
				}
				Value0 = M2.imageLength();
				for(int ii=2; ii<Value0; ii++) {
					M2.cgClear(ii);
				}
				selectAction(ReturnStr);
				Gm.EH.clearStopKey();
				return;
			} else {
				for(int ii=0; ii<2; ii++) {
					if(DecidedChange[ii]) {
						int Dot = 0;
						if(Value0 < 3) {
							if(Value0 == 0) Dot = 4;
							else if(Value0 == 1) Dot = 8;
							else Dot = 16;
						} else if(Value0 == 3) {
							M2.cgCopy(ii+2, ii, false);
							Dot = 16;
						} else if(Value0 == 4) Dot = 8;
						else Dot = 4;
						M2.cgMozaic(ii, Dot);
					} else if(LineChange[ii]){
						int Dot = 0;
						if(Value0 == 0) Dot = 16;
						else if(Value0 == 1) Dot = 30;
						else if(Value0 == 2) Dot = 44;
						else if(Value0 == 3) Dot = 58;
						else if(Value0 == 4) Dot = 72;
						else Dot = 86;
						M2.transparentLevel(ii, Dot, true);
					}
				}
				Value0++;
				StringBuffer Buf = new StringBuffer("decidedCgChange,");
				Buf.append(String.valueOf(Value0));
				Buf.append(",0,0");
				Gm.EH.sleepWait("battle", Buf.toString(), 100);
			}
		} else if(Key.equals("toCommand")) {
			bgmStart();
			setMonsterList();
			Party.sortNoAction(PartyListStr);
			battle("command", 0);
			return;
		}  else if(Key.equals("toCommand2")) {
			battle("command", 0);
			return;
		} else if(Key.equals("toMonsterCommand")) {
			bgmStart();
			setMonsterList();
			battle("turnPreparation", 0);
			return;
		}  else if(Key.equals("toMonsterCommand2")) {
			battle("turnPreparation", 0);
			return;
		} else if(Key.equals("command")) {
			PreSel.add(Value0);
			int Associate_Key = -1;
			if(Value0 > -1) Associate_Key = SelStack.get(Value0);
			if(Value0 < 0 || Associate_Key == 9) {
				int PrePcNum = PrePc.size();
				if(PrePcNum > 0) {
					Gm.PC[PrePc.get(PrePcNum-1)].actionReset();
					PrePc.remove(PrePcNum - 1);
				}
				battle("command", 0);
				return;
			} else if(Associate_Key == 0 || Associate_Key == 2 || Associate_Key == 3 || Associate_Key == 7){
				StringBuffer Buf = new StringBuffer(SelStr.get(0));
				Buf.append("<>240<>6<>");
				Buf.append(String.valueOf(PreSel.get(0)));
				M2.set("text", Buf.toString());
				if(MonsterNum[1] < 1) {
					PrePc.add((int) Pc);
					Gm.PC[Pc].setValue("action", 0, SelStack.get(PreSel.get(0)));
					Gm.PC[Pc].setValue("action", 2, 10);
					battle("command", 0);
					return;
				} else if(Associate_Key == 0) {
					int Num = 0;
					if(Party.frontRankCheck(PcNum)) {
						if(Gm.PC[Pc].getValue("range", 0) == 4) Num = 1;
						else Num = 2;
					} else {
						if(Gm.PC[Pc].getValue("range", 1) == 4) Num = 1;
						else Num = 2;
					}
					M2.monsterSelectSet(MonsterListStr, 0, Num);
					M2.set("monsterSelect", "monsterSelect");
				} else if(Associate_Key == 3) {
					if(Gm.PC[Pc].getValue("breath") == 3) {
						PrePc.add((int) Pc);
						Gm.PC[Pc].setValue("action", 0, Associate_Key);
						battle("command", 0);
						return;
					} else {
						M2.monsterSelectSet(MonsterListStr, 0, 1);
						M2.set("monsterSelect", "monsterSelect");
					}
				} else {
					M2.monsterSelectSet(MonsterListStr, 0, 1);
					M2.set("monsterSelect", "monsterSelect");
				}
			} else if(Associate_Key == 5) {
				StringBuffer Buf = new StringBuffer(SelStr.get(0));
				Buf.append("<>240<>6<>");
				Buf.append(String.valueOf(PreSel.get(0)));
				M2.set("text", Buf.toString());
				String[] Str = new String[Gm.PC[Pc].haveItemBattle()];
				int ItemNum = Gm.PC[Pc].getValue("itemMaxNum");
				int[] Item = new int[Str.length];
				PreSel2 = new ArrayList<Integer>();
				StringBuffer TxtBuf = new StringBuffer();
				int IN = 0;
				for(int ii=0; ii<ItemNum; ii++) {
					int ItemNum0 = Gm.PC[Pc].getValue("item", ii);
					if(ItemNum0 == -1) break;
					if(Gm.ITEM[ItemNum0].USE_EQUIP) {
						if(!Gm.ITEM[ItemNum0].equipCheck(Gm.PC[Pc])) continue;
					}
					if(Gm.CANNOT_USE_CURSED_ITEM) {
						if(Gm.PC[Pc].getValue("equip", ii) == 2) continue;
					}
					String[] Dbl = Gm.ITEM[ItemNum0].USE.split("</>");
					if(Dbl.length > 1) {
						int PNum = Integer.parseInt(Dbl[0]);
						if(PNum != 0 && PNum != 2) continue;
						if(!TxtBuf.toString().equals("")) TxtBuf.append("<br>");
						PreSel2.add(ii);
						Str[IN] = Gm.PC[Pc].getItemStr(ii);
						TxtBuf.append(Str[IN]);
						if(Gm.PC[Pc].getValue("itemDecided", ii) == 1) Item[IN] = Gm.PC[Pc].getValue("item", ii);
						else Item[IN] = -1;
						IN++;
					}
				}
				ItemNum = Gm.PC[Pc].getValue("itemMaxNum");
				for(int ii=IN; ii<ItemNum; ii++) {
					TxtBuf.append("<br> ");
				}
				SelStr.add(TxtBuf.toString());
				if(Gm.HELP_COMMENT) M2.selLinkCommentSet("battleItem", Item);
				IN = Gm.PC[Pc].getValue("action", 1);
				if(IN < 0) IN = 0;
				for(int ii=0; ii<PreSel2.size(); ii++) {
					if(PreSel2.get(ii) == IN) {
						IN = ii;
						break;
					}
				}
				M2.selectSet("battle", Str, IN, 0, 2, ItemNum, "130");
				M2.set("select", "item");
			} else if(Associate_Key == 6) {
				StringBuffer Buf = new StringBuffer(SelStr.get(0));
				Buf.append("<>240<>6<>");
				Buf.append(String.valueOf(PreSel.get(0)));
				M2.set("text", Buf.toString());
				M2.spellSelectSet(Gm.PC[Pc], 2);
				return;
			} else if(Associate_Key == 8) {
				M2.clear("textAll");
				M2.clear("partyStatus");
				M2.clearFaceImage();
				Party.actionReset();
				String Prob = Gm.RUN_PROB;
				Prob = Gm.replaceStr(Prob, "my\\.", "pc.");
				Prob = Gm.replaceStr(Prob, "target\\.", "monster.");
				int Result = Gm.pcCalculation(Prob, Pc, Monster[0][0]);
				boolean Ck = true;
				int MnLength = MonsterNum.length;
				for(int ii=0; ii<MnLength; ii++) {
					if(!Ck) break;
					for(int jj=0; jj<9; jj++) {
						if(Monster[ii][jj] > -1) {
							if(Gm.MONSTER[Monster[ii][jj]].possibleToAction()) {
								Ck = false;
								break;
							}
						}
					}
				}
				if(Ck) Result = 100;
				boolean R;
				if(Gm.DEBUG && Gm.FRAME.DebugView)
					System.out.println("[" + Gm.PC[Pc].getName() + "] escape rate: " + Result + "%");
				TurnComment = new ArrayList<String>();
				if(Result >= Gm.dice(1, 100)) {
					R = true;
					Prob = Gm.DEFAULT_MESAGE.get("FLEE");
				} else {
					R = false;
					Prob = Gm.DEFAULT_MESAGE.get("FLEE_NOT");
				}
				String Name = Gm.PC[Pc].getName();
				Prob = Gm.replaceStr(Prob, "\\[name\\]", Name);
				addTurnComment(Prob);
				Prob = battleMessage();
				M2.set("text", Prob + "<>center<>-2<>-1");
				if(R) M2.set("keyInputWait", "battle<>run,0,0,0");
				else M2.set("keyInputWait", "battle<>toMonsterCommand2,0,0,0");
			} else {
				PrePc.add((int) Pc);
				Gm.PC[Pc].setValue("action", 0, Associate_Key);
				battle("command", 0);
				return;
			}
		} else if(Key.equals("monsterSelect")) {
			M2.clear("textTopAll");
			if(Value0 >= 0) {
				PrePc.add((int) Pc);
				Gm.PC[Pc].setValue("action", 0, SelStack.get(PreSel.get(0)));
				Gm.PC[Pc].setValue("action", 2, Value0 + 10);
				battle("command", 0);
				return;
			} else {
				int AssociateKey = SelStack.get(PreSel.get(0));
				if(AssociateKey == 0 || AssociateKey == 2 || AssociateKey == 3 || AssociateKey == 7) {
					battle("command", PreSel.get(0));
					return;
				} else if(AssociateKey == 5) {
					M2.clear("text");
					M2.clear("text");
					int Point = PreSel.get(0);
					PreSel.remove(0);
					StringBuffer Buf = new StringBuffer("command,");
					Buf.append(String.valueOf(Point));
					Buf.append(",0,0");
					selectAction(Buf.toString());
					return;
				}
			}
		} else if(Key.equals("item")) {
			M2.selLinkCommentClear();
			if(Value0 < 0) {
				Gm.PC[Pc].setValue("action", 1, -1);
				battle("command", PreSel.get(0));
				return;
			} else {
				int ItemNum = PreSel2.get(Value0);
				Gm.PC[Pc].setValue("action", 1, ItemNum);
				int Item = Gm.PC[Pc].getValue("item", ItemNum);
				String[] Dbl = Gm.ITEM[Item].USE.split("</>");
				String Str = Gm.spellEffectReplace(Dbl[1],1);
				if(Str.indexOf("<notCancel>") > -1) {
					String[] Dbl0 = Str.split("<notCancel>");
					Str = Dbl0[1];
				}
				if(Str.indexOf("<->") > -1) {
					String[] Dbl0 = Str.split("<->");
					Str = Dbl0[1];
				}
				if(Str.indexOf("<+>") > -1) {
					String[] Dbl0 = Str.split("<\\+>");
					if(Dbl0.length == 2) Str = Dbl0[Gm.PC[Pc].getValue("sex")];
					else Str = Dbl0[Gm.PC[Pc].getValue("alignment")];
				}
				String[] Dbl0, Dbl1;
				int CN = 0;
				if(Str.indexOf("<*>") != -1) CN = 0;
				else {
					if(Str.indexOf("<>") < 0) {
						Dbl0 = new String[1];
						Dbl0[0] = Str;
					}
					else Dbl0 = Str.split("<>");
					int DNum = Dbl0.length;
					for(int ii=0; ii<DNum; ii++) {
						if(Dbl0[ii].indexOf(",") < 0) {
							Dbl1 = new String[2];
							Dbl1[0] = "-1"; Dbl1[1] = "0";
						} else
							Dbl1 = Dbl0[ii].split(",");
						CN = Integer.parseInt(Dbl1[1]);
						if(CN == 1 || CN == 4 || CN == 6) break;
					}
				}
				StringBuffer Buf = new StringBuffer(SelStr.get(1));
				Buf.append("<>130<>2<>");
				Buf.append(String.valueOf(Value0));
				M2.set("text", Buf.toString());
				if(CN == 1) {
					String Text = Gm.DEFAULT_MESAGE.get("ITEM_USE_WHOM");
					M2.set("textTop", Text + "<>center<>9<>-1");
					M2.setValue("select", 0);
					M2.setValueStr("mode", "battleItemPcSel");
				} else if(CN == 4 || CN == 6) {
					if(MonsterNum[1] < 1) {
						PrePc.add((int) Pc);
						Gm.PC[Pc].setValue("action", 0, SelStack.get(PreSel.get(0)));
						Gm.PC[Pc].setValue("action", 2, 10);
						battle("command", 0);
						return;
					} else {
						String Text = Gm.DEFAULT_MESAGE.get("ITEM_USE_WHOM");
						M2.set("textTop", Text + "<>center<>9<>-1");
						M2.monsterSelectSet(MonsterListStr, 0, 1);
						M2.set("monsterSelect", "monsterSelect");
					}
				} else {
					PrePc.add((int) Pc);
					Gm.PC[Pc].setValue("action", 0, SelStack.get(PreSel.get(0)));
					battle("command", 0);
					return;
				}
			}
		} else if(Key.equals("pcSelect")) {
			M2.clear("textTopAll");
			if(Value0 < 0) {
				M2.clear("text");
				M2.clear("text");
				int Point = PreSel.get(0);
				PreSel.remove(0);
				StringBuffer Buf = new StringBuffer("command,");
				Buf.append(String.valueOf(Point));
				Buf.append(",0,0");
				selectAction(Buf.toString());
				return;
			} else {
				PrePc.add((int) Pc);
				Gm.PC[Pc].setValue("action", 0, SelStack.get(PreSel.get(0)));
				Gm.PC[Pc].setValue("action", 2, Value0);
				battle("command", 0);
				return;
			}
		} else if(Key.equals("commandSelectEnd")) {
			if(Value0 < 0 || Value0 == 1) {
				int PrePcNum = PrePc.size();
				Gm.PC[PrePc.get(PrePcNum-1)].actionReset();
				PrePc.remove(PrePcNum - 1);
				battle("command", 0);
				return;
			} else {
				int PcNum = Party.getMemberNum();
				for(int ii=0; ii<4; ii++) {
					if(MonsterNum[ii] < 1) break;
					ArrayList<Integer> Stack = new ArrayList<Integer>();
					for(int jj=0; jj<PcNum; jj++) {
						int Team = Party.getMember(jj);
						int Action = Gm.PC[Team].getValue("action", 0);
						int Target = Gm.PC[Team].getValue("action", 2) - 10;
						int AtNum = Gm.PC[Team].getValue("groupAtNum");
						if((Action == 0 ||Action == 2) && Target == ii && AtNum < 2)
							Stack.add(jj);
					}
					int SNum = Stack.size();
					if(SNum < 2 || MonsterNum[ii] == 1) continue;
					// 同じグループを狙う複数のキャラの攻撃対象を順に振り分ける
					for(int jj=0; jj<SNum; jj++) {
						int Team = Party.getMember(Stack.get(jj));
						int Point = jj % MonsterNum[ii];
						Gm.PC[Team].setValue("action", 3, Point);
					}
				}
				battle("turnPreparation", 0);
				return;
			}
		} else if(Key.equals("turn")) {
			if(TurnCount < 0) {
				int End = battleEndCheck();
				if(End == 1) {
					BattleMode = false;
					M2.setValueBoolean("viewCg",false);
					Party.reset();
					if(!FlagAnnihilation.equals("")) Gm.controlFlag(FlagAnnihilation);
					Gm.DUNGEON.annihilateProcessing();
				} else {
					if(End == 2) {
						BattleTurn = false;
						if(!Gm.ACTION_IS_NOT_STOPED) {
							battle("win", 0);
							return;
						}
					}
					battle("turn", 0);
				}
				return;
			}
			if(PcNum != -2) {
				if(PcNum == -1) monsterAction();
				else pcAction();
			}
			if(Warp == 0) {
				String Str = battleMessage();
				M2.set("text", Str + "<>center<>-2<>-1");
				M2.set("keyInputWait", "battle<>turn,0,0,0");
			}
		} else if(Key.equals("win")) {
			M2.clear("textAll");
			if(!HaveItem.equals("")) {
				if(AppearanceChest) GetChestItem = true;
				String[] Dbl = HaveItem.split(",");
				int First = Integer.parseInt(Dbl[0]);
				int Item = Gm.itemNumCheck(First);
				int ItemDecided = 0;
				if(Gm.ITEM[Item].DECIDED == 0) {
					if(Gm.ITEM_DECIDED) ItemDecided = 1;
				} else if(Gm.ITEM[Item].DECIDED == 1) ItemDecided = 1;
				int Num = Party.putItem(Item, ItemDecided);
				if(Num <= -1) {
					HaveItem = "";
					selectAction("win,0,0,0");
					return;
				}
				if(ItemDecided == 1) Gm.setValueBoolean("itemFlag", Item, true);
				String Name = Gm.DEFAULT_MESAGE.get("FOUND_ITEM");
				Num = Party.getMember(Num);
				String PcName = Gm.PC[Num].getName();
				Name = Gm.replaceStr(Name, "\\[name\\]", PcName);
				String ItemName;
				if(ItemDecided == 1) ItemName = Gm.ITEM[Item].NAME;
				else ItemName = Gm.ITEM[Item].NAME_UNDECIDED;
				Name = Gm.replaceStr(Name, "\\[item\\]", ItemName);
				addTurnComment(Name);
				StringBuffer Buf = new StringBuffer();
				int length = Dbl.length;
				for(int ii=1; ii<length; ii++) {
					if(ii > 1) Buf.append(",");
					Buf.append(Dbl[ii]);
				}
				HaveItem = Buf.toString();
				String Str = battleMessage();
				M2.set("text", Str + "<>center<>-2<>-1");
				M2.set("keyInputWait", "battle<>win,0,0,0");
			} else {
				if(HaveBoxProb >= Gm.dice(1, 100)) {
					if(Gm.DEBUG && Gm.FRAME.DebugView)
						System.out.println("Appearance rate of Treasure Chest: " + HaveBoxProb + "%");
					if(Gm.BOX_NOT || Gm.MONSTER_DATA[FirstMonster].BOX_NOT) {
						AppearanceChest = false;
						GetChestItem = false;
						HaveBoxProb = 0;
						setBoxItem();
						selectAction("win,0,0,0");
						return;
					}
					AppearanceChest = true;
					GetChestItem = false;
					Party.sortNoAction(PartyListStr);
					TurnComment = new ArrayList<String>();
					String Trap = "";
					if(TrapCK) Trap = TrapStr;
					else {
						if(Gm.MONSTER_DATA[FirstMonster].TRAP_CK) Trap = Gm.MONSTER_DATA[FirstMonster].TRAP;
						else Trap = Gm.DUNGEON.getValueStr("boxTrap",Floor);
					}
					String[] Trap2 = Trap.split("<>");
					TrapLv = Integer.parseInt(Trap2[0]);
					String[] Trap3 = Trap2[1].split(",");
					Trap = Trap3[Gm.dice(1, Trap3.length)-1];
					this.Trap = Byte.parseByte(Trap);
					if(this.Trap >= Gm.TRAP_NAME.length) this.Trap = (byte) (Gm.TRAP_NAME.length - 1);
					M2.cgSet(0, "boxClose", 100, 100, 100, 100, false);
					battle("box",0);
					return;
				} else {
					if(Gm.DEBUG && Gm.FRAME.DebugView)
						System.out.println("Appearance rate of Treasure Chest: " + HaveBoxProb + "%");
					if(GetGold < 0) {
						String Gold = "";
						if(Gm.BOX_NOT_ALL_MONSTERS_RUN && !MonsterKill) Gold = "0";
						else {
							if(GoldCK) Gold = GoldStr;
							else {
								if(Gm.MONSTER_DATA[FirstMonster].GOLD_CK) Gold = Gm.MONSTER_DATA[FirstMonster].GOLD;
								else Gold = Gm.DUNGEON.getValueStr("boxGold",Floor);
							}
						}
						if(Gold.indexOf("monsterNum") > -1) {
							StringBuffer Buf = new StringBuffer("monsterNum\\[");
							Buf.append(String.valueOf(FirstMonster));
							Buf.append("\\]");
							Gold = Gm.replaceStr(Gold,Buf.toString(), "1");
							Gold = Gm.replaceStr(Gold, "monsterNum\\[[0-9]+\\]", "0");
						}
						GetGold = (long) Gm.strCalculation(Gold);
						if(GetGold < 0) GetGold = 0;
					}
					int Num = Party.possibleToAction();
					GetGold = GetGold / Num;
					if(GetGold == 0) {
						if(AppearanceChest && !GetChestItem) {
							String Text = Gm.DEFAULT_MESAGE.get("CHEST_EMPTY");
							addTurnComment(Text);
							Text = battleMessage();
							M2.set("text", Text + "<>center<>-2<>-1");
							M2.set("keyInputWait", "battle<>returnDungeon,0,0,0");
						} else {
							returnDungeon("");
							return;
						}
					} else {
						String Text = Gm.DEFAULT_MESAGE.get("SURVIVOR_GOT_GOLD");
						String Gp = Gm.DEFAULT_MESAGE.get("GP");
						Text = Gm.replaceStr(Text, "\\[gold\\]", GameMode.numberFormat(GetGold));
						Gp = M2.strCut(Gp, 4);
						Text = Gm.replaceStr(Text, "\\[GP\\]", Gp);
						addTurnComment(Text);
						int PcNum = Party.getMemberNum();
						for(int ii=0; ii<PcNum; ii++) {
							int Team = Party.getMember(ii);
							if(Gm.PC[Team].possibleToAction()) {
								long Value = Gm.PC[Team].getValueLong("gold") + GetGold;
								Gm.PC[Team].setValueLong("gold", Value);
							}
						}
						Text = battleMessage();
						M2.set("text", Text + "<>center<>-2<>-1");
						M2.set("keyInputWait", "battle<>returnDungeon,0,0,0");
					}
				}
			}
		} else if(Key.equals("selSpell")) {
			if(Value0 < 0) {
				M2.selectSet("battle", StrAry, 0, 0, 3, 0, "center");
				M2.set("select", "selSpell");
			} else {
				M2.clear("textTopAll");
				String S = Effect;
				StringBuffer Buf = new StringBuffer();
				if(S.indexOf("<notCancel>") > -1) {
					String[] Dbl = S.split("<notCancel>");
					S = Dbl[1];
					Buf.append("<notCancel>");
				}
				if(S.indexOf("<->") > -1) {
					String[] Dbl = S.split("<->");
					S = Dbl[1];
				}
				String[] SEffect = S.split("<\\*>");
				Buf.append(SEffect[SelStack.get(Value0)]);
				String Str = Gm.SPELL_EF.spellEffect(2, TurnCount, TargetCount, TargetCount2, Pc, -1, -1, Buf.toString());
				Effect = Str;
				Party.check();
				TurnCount = 0;
				TargetCount = 0;
				TargetCount2 = 1;
				if(Effect.equals("") || Effect.equals("annihilate")) TurnCount = -1;
				else TurnCount++;
				selectAction("turn,0,0,0");
				return;
			}
		} else if(Key.equals("boxCommand")) {
			PreSel.add(Value0);
			if(Value0 > -1) Value0 = SelStack.get(Value0);
			if(Value0 < 0 || Value0 == 5) {
				returnDungeon("");
				return;
			} else if(Value0 == 0) {
				String Text = Gm.DEFAULT_MESAGE.get("CHEST_WHO_INSPECT");
				M2.set("text", Text + "<>center<>3<>-1");
				String S = Gm.BOX_INSPECT;
				S = Gm.replaceStr(S, "trap\\.lv", String.valueOf(TrapLv));
				Tmp = Party.boxTrapMember(S);
				Party.statusSet();
				M2.partySelectSet("battle", "boxInspect", Tmp);
			} else if(Value0 == 1) {
				String Text = Gm.DEFAULT_MESAGE.get("CHEST_WHO_DISARM");
				M2.set("text", Text + "<>center<>3<>-1");
				String S = Gm.BOX_DISARM;
				S = Gm.replaceStr(S, "trap\\.lv", String.valueOf(TrapLv));
				Tmp = Party.boxTrapMember(S);
				Party.statusSet();
				M2.partySelectSet("battle", "boxDisarm", Tmp);
			} else if(Value0 == 2) {
				String Text = Gm.DEFAULT_MESAGE.get("CHEST_WHO_SPELL");
				M2.set("text", Text + "<>center<>3<>-1");
				Tmp = Party.boxSpell();
				Party.statusSet();
				M2.partySelectSet("battle", "trapSpell", Tmp);
			} else if(Value0 == 3) {
				String Text = Gm.DEFAULT_MESAGE.get("CHEST_WHO_ITEM");
				M2.set("text", Text + "<>center<>3<>-1");
				Tmp = Party.boxItem();
				Party.statusSet();
				M2.partySelectSet("battle", "trapItem", Tmp);
			} else if(Value0 == 4) {
				String Text = Gm.DEFAULT_MESAGE.get("CHEST_WHO_OPEN");
				M2.set("text", Text + "<>center<>3<>-1");
				Party.statusSet();
				M2.partySelectSet("battle", "boxOpen", 0);
			}
		} else if(Key.equals("boxInspect") || Key.equals("boxDisarm") || Key.equals("boxOpen")) {
			if(Value0 < 0) {
				battle("box",0);
				return;
			} else {
				M2.clear("text");
				M2.clear("partyStatus");
				TrapPc = (byte) Value0;
				Value0 = Party.getMember(TrapPc);
				if(!Gm.PC[Value0].possibleToAction()) {
					Value0 = PreSel.get(PreSel.size()-1);
					StringBuffer Buf = new StringBuffer("boxCommand,");
					Buf.append(String.valueOf(Value0));
					Buf.append(",0,0");
					selectAction(Buf.toString());
					return;
				} else {
					if(Key.equals("boxInspect")) {
						M2.clear("textAll");
						int TrapI = 0;
						if(Gm.PC[Value0].getValue("trapInspect") == -2) {
							String S = Gm.BOX_INSPECT;
							S = Gm.replaceStr(S, "trap\\.lv", String.valueOf(TrapLv));
							Value1 = Gm.pcCalculation(S, Value0);
							if(Gm.DEBUG && Gm.FRAME.DebugView)
								System.out.println("trap inspect success rate: " + Value1 + "%");
							if(Value1 >= Gm.dice(1, 100)) TrapI = Trap;
							else {
								String S2 = Gm.TRAP_PROB;
								S2 = Gm.replaceStr(S2, "trap\\.lv", String.valueOf(TrapLv));
								int P = Gm.pcCalculation(S2, Value0);
								if(Gm.DEBUG && Gm.FRAME.DebugView)
									System.out.println("trap operate rate: " + P + "%");
								if(P >= Gm.dice(1, 100)) {
									if(Trap == -1) {
										M2.clear("textAll");
										String Text = Gm.DEFAULT_MESAGE.get("TRAP_NOT");
										StringBuffer TxtBuf = new StringBuffer(" <br>");
										Text = M2.strLengthFitCenter(Text, 54);
										TxtBuf.append(Text);
										TxtBuf.append("<>center<>-2<>-1");
										M2.set("text", TxtBuf.toString());
										M2.set("keyInputWait", "battle<>boxItem,0,0,0");
										M2.paintRepaint();
									} else {
										battle("trapWork", 0);
									}
									return;
								} else {
									// 鑑定に失敗した場合は罠の種類をでたらめに決める（-1は罠なし）
									TrapI = Gm.dice(1, Gm.TRAP_NAME.length+1) - 2;
								}
							}
							TrapInspect = TrapI;
							Gm.PC[Value0].setValue("trapInspect", TrapI);
						} else {
							TrapI = Gm.PC[Value0].getValue("trapInspect");
							TrapInspect = TrapI;
						}
						String Text;
						if(TrapI > -1) Text = Gm.TRAP_NAME[TrapI];
						else Text = Gm.DEFAULT_MESAGE.get("TRAPLESS");
						StringBuffer TxtBuf = new StringBuffer(" <br>");
						Text = M2.strLengthFitCenter(Text, 54);
						TxtBuf.append(Text);
						TxtBuf.append("<>center<>-2<>-1");
						M2.set("text", TxtBuf.toString());
						M2.set("keyInputWait", "battle<>box,0,0,0");
					} else if(Key.equals("boxDisarm")) {
						String Text = Gm.DEFAULT_MESAGE.get("CHEST_TRAP");
						M2.set("text", Text + "<>185<>2<>-1");
						int Trap0 = 0;
						if(TrapInspect > -1) Trap0 = TrapInspect;
						M2.selectSet("battle", Gm.TRAP_NAME, Trap0, 0, 4, 0, "185");
						M2.set("select", "boxDisarm2");
					} else if(Key.equals("boxOpen")) {
						M2.clear("textAll");
						if(Trap != -1) {
							battle("trapWork", 0);
							return;
						} else {
							String Text = Gm.DEFAULT_MESAGE.get("TRAP_NOT");
							StringBuffer TxtBuf = new StringBuffer(" <br>");
							Text = M2.strLengthFitCenter(Text, 54);
							TxtBuf.append(Text);
							TxtBuf.append("<>center<>-2<>-1");
							M2.set("text", TxtBuf.toString());
							M2.set("keyInputWait", "battle<>boxItem,0,0,0");
						}
					}
				}
			}
		} else if(Key.equals("boxDisarm2")) {
			M2.clear("textAll");
			if(Value0 < 0) {
				Value0 = SelStack.get(PreSel.get(PreSel.size()-1));
				StringBuffer Buf = new StringBuffer("boxCommand,");
				Buf.append(String.valueOf(Value0));
				Buf.append(",0,0");
				selectAction(Buf.toString());
				return;
			} else {
				if(Trap == Value0) {
					int Team = Party.getMember(TrapPc);
					String S2 = Gm.BOX_DISARM;
					S2 = Gm.replaceStr(S2, "trap\\.lv", String.valueOf(TrapLv));
					int P = Gm.pcCalculation(S2, Team);
					if(Gm.DEBUG && Gm.FRAME.DebugView)
						System.out.println("trap disarm rate: " + P + "%");
					if(P >= Gm.dice(1, 100)) {
						String Text = Gm.DEFAULT_MESAGE.get("TRAP_DISARM");
						StringBuffer TxtBuf = new StringBuffer(" <br>");
						Text = M2.strLengthFitCenter(Text, 54);
						TxtBuf.append(Text);
						TxtBuf.append("<>center<>-2<>-1");
						M2.set("text", TxtBuf.toString());
						M2.set("keyInputWait", "battle<>boxItem,0,0,0");
					} else {
						S2 = Gm.TRAP_PROB;
						S2 = Gm.replaceStr(S2, "trap\\.lv", String.valueOf(TrapLv));
						P = Gm.pcCalculation(S2, Team);
						if(Gm.DEBUG && Gm.FRAME.DebugView)
							System.out.println("trap operate rate: " + P + "%");
						if(P >= Gm.dice(1, 100)) {
							battle("trapWork", 0);
							return;
						} else {
							String Text = Gm.DEFAULT_MESAGE.get("TRAP_DISARM_NOT");
							Text = M2.strLengthFitCenter(Text, 54);
							StringBuffer TxtBuf = new StringBuffer(Text);
							TxtBuf.append("<br> <>center<>-2<>-1");
							M2.set("text", TxtBuf.toString());
							M2.set("keyInputWait", "battle<>box,0,0,0");
						}
					}
				} else {
					if(Trap != -1) {
						battle("trapWork", 0);
						return;
					} else {
						String Text = Gm.DEFAULT_MESAGE.get("TRAP_NOT");
						StringBuffer TxtBuf = new StringBuffer(" <br>");
						Text = M2.strLengthFitCenter(Text, 54);
						TxtBuf.append(Text);
						TxtBuf.append("<>center<>-2<>-1");
						M2.set("text", TxtBuf.toString());
						M2.set("keyInputWait", "battle<>boxItem,0,0,0");
					}
				}
			}
		} else if(Key.equals("trapSpell")) {
			if(Value0 < 0) {
				battle("box",0);
				return;
			} else {
				M2.clear("text");
				TrapPc = (byte) Value0;
				Value0 = Party.getMember(TrapPc);
				StockNum = Gm.PC[Value0].boxSpell();
				if(!Gm.PC[Value0].possibleToAction() || StockNum == -1) {
					M2.clear("partyStatus");
					Value0 = PreSel.get(PreSel.size()-1);
					StringBuffer Buf = new StringBuffer("boxCommand,");
					Buf.append(String.valueOf(Value0));
					Buf.append(",0,0");
					selectAction(Buf.toString());
					return;
				} else {
					M2.setPartySelectLine(TrapPc);
					M2.spellSelectSet(Gm.PC[Value0], 3);
					return;
				}
			}
		} else if(Key.equals("trapItem")) {
			if(Value0 < 0) {
				battle("box",0);
				return;
			} else {
				M2.clear("text");
				TrapPc = (byte) Value0;
				Value0 = Party.getMember(TrapPc);
				StockNum = Gm.PC[Value0].boxItem();
				if(!Gm.PC[Value0].possibleToAction() || StockNum == 0) {
					M2.clear("partyStatus");
					Value0 = PreSel.get(PreSel.size()-1);
					StringBuffer Buf = new StringBuffer("boxCommand,");
					Buf.append(String.valueOf(Value0));
					Buf.append(",0,0");
					selectAction(Buf.toString());
					return;
				} else {
					M2.setPartySelectLine(TrapPc);
					String[] Str = new String[StockNum];
					int[] Item = new int[Str.length];
					PreSel2 = new ArrayList<Integer>();
					int ItemNum = Gm.PC[Value0].getValue("itemMaxNum");
					int ItemNum2 = 0;
					for(int ii=0; ii<ItemNum; ii++) {
						int ItemNum0 = Gm.PC[Value0].getValue("item", ii);
						if(ItemNum0 < 0) break;
						if(Gm.ITEM[ItemNum0].USE_EQUIP) {
							if(!Gm.ITEM[ItemNum0].equipCheck(Gm.PC[Value0])) continue;
						}
						String[] Dbl = Gm.ITEM[ItemNum0].USE.split("</>");
						if(Dbl.length > 1) {
							if(Dbl[0].equals("3")) {
								Str[ItemNum2] = Gm.PC[Value0].getItemStr(ii);
								PreSel2.add(ii);
								if(Gm.PC[Value0].getValue("itemDecided", ii) == 1) Item[ItemNum2] = Gm.PC[Value0].getValue("item", ii);
								else Item[ItemNum2] = -1;
								ItemNum2++;
							}
							
						}
					}
					if(Gm.HELP_COMMENT) M2.selLinkCommentSet("battleItem", Item);
					M2.setValueBoolean("notEnterSound",true);
					M2.selectSet("battle", Str, 0, 0, 2, ItemNum, "130");
					M2.set("select", "trapItem2");
				}
			}
		} else if(Key.equals("trapItem2")) {
			M2.selLinkCommentClear();
			if(Value0 < 0) {
				M2.setPartySelectLine(-1);
				M2.clear("partyStatus");
				Value0 = PreSel.get(PreSel.size()-1);
				StringBuffer Buf = new StringBuffer("boxCommand,");
				Buf.append(String.valueOf(Value0));
				Buf.append(",0,0");
				selectAction(Buf.toString());
				return;
			} else {
				Value1 = PreSel2.get(Value0);
				Value0 = Party.getMember(TrapPc);
				int Item = Gm.PC[Value0].getValue("item", Value1);
				String[] Dbl = Gm.ITEM[Item].USE.split("</>");
				StrTmp = Gm.spellEffectReplace(Dbl[1],1);
				if(Gm.ITEM[Item].BREAK_PROB >= Gm.dice(1, 100)) {
					Item = Gm.ITEM[Item].BROKEN_ITEM;
					if(Item == -1) {
						Gm.PC[Value0].deleteItem(Value1);
					} else {
						Item = Gm.itemNumCheck(Item);
						Gm.PC[Value0].setValue("item", Value1, Item);
						int ItemDecided = 0;
						if(Gm.ITEM[Item].DECIDED == 0) {
							if(Gm.ITEM_DECIDED) ItemDecided = 1;
						} else if(Gm.ITEM[Item].DECIDED == 1) ItemDecided = 1;
						if(ItemDecided == 1) Gm.setValueBoolean("itemFlag", Item, true);
						Gm.PC[Value0].setValue("itemDecided", Value1, ItemDecided);
						Gm.PC[Value0].setValue("equip", Value1, 0);
					}
					Gm.PC[Value0].check();
				}
				selectAction("trapSpellAndItem,0,0,0");
				return;
			}
		} else if(Key.equals("trapSpellAndItem")) {
			M2.clear("textAll");
			M2.setPartySelectLine(-1);
			M2.clear("partyStatus");
			StrTmp = Gm.replaceStr(StrTmp,"<notCancel>", "");
			int Lv = 1;
			if(StrTmp.indexOf("<->") > -1) {
				String[] Dbl = StrTmp.split("<->");
				Lv = Integer.parseInt(Dbl[0]);
				StrTmp = Dbl[1];
			}
			if(StrTmp.indexOf("<+>") > -1) {
				String[] Dbl = StrTmp.split("<\\+>");
				if(Dbl.length == 2) StrTmp = Dbl[Gm.PC[Party.getMember(TrapPc)].getValue("sex")];
				else if(Dbl.length == 3) StrTmp = Dbl[Gm.PC[Party.getMember(TrapPc)].getValue("alignment")];
			}
			// 効果番号420は罠の鑑定、421は罠の解除
			int Ck = 0;
			if(Gm.PC[Party.getMember(TrapPc)].getValue("level") >= Lv) {
				String[] Dbl = StrTmp.split("<>");
				int Num = Dbl.length;
				for(int ii=0; ii<Num; ii++) {
					StrTmp = Dbl[ii];
					String[] Dbl0 = Dbl[ii].split(",");
					if(Dbl0[0].indexOf("420") > -1) {
						Ck = 1;
						break;
					} else if(Dbl0[0].indexOf("421") > -1) {
						Ck = 2;
						break;
					}
				}
			}
			String[] Dbl = StrTmp.split(",");
			Value0 = Party.getMember(TrapPc);
			if(Ck == 1) {
				Gm.SOUND.sePlay("spell");
				if(Gm.PC[Value0].getValue("trapSpell") == -2) {
					String S2 = Dbl[2];
					S2 = Gm.replaceStr(S2, "trap\\.lv", String.valueOf(TrapLv));
					int P = Gm.pcCalculation(S2, Value0);
					if(P >= Gm.dice(1, 100)) TrapInspect = Trap;
					else TrapInspect = Gm.dice(1, Gm.TRAP_NAME.length+1) - 2;
					Gm.PC[Value0].setValue("trapSpell", TrapInspect);
				} else TrapInspect = Gm.PC[Value0].getValue("trapSpell");
				String Str;
				if(TrapInspect > -1) Str = Gm.TRAP_NAME[TrapInspect];
				else Str = Gm.DEFAULT_MESAGE.get("TRAPLESS");
				StringBuffer TxtBuf = new StringBuffer(" <br>");
				Str = M2.strLengthFitCenter(Str, 54);
				TxtBuf.append(Str);
				TxtBuf.append("<>center<>-2<>-1");
				M2.set("text", TxtBuf.toString());
				M2.set("keyInputWait", "battle<>box,0,0,0");
			}else if(Ck == 2) {
				Gm.SOUND.sePlay("spell");
				String S2 = Dbl[2];
				S2 = Gm.replaceStr(S2, "trap\\.lv", String.valueOf(TrapLv));
				int P = Gm.pcCalculation(S2, Value0);
				if(P >= Gm.dice(1, 100)) {
					String Str = Gm.DEFAULT_MESAGE.get("TRAP_DISARM");
					StringBuffer TxtBuf = new StringBuffer(" <br>");
					Str = M2.strLengthFitCenter(Str, 54);
					TxtBuf.append(Str);
					TxtBuf.append("<>center<>-2<>-1");
					M2.set("text", TxtBuf.toString());
					M2.set("keyInputWait", "battle<>boxItem,0,0,0");
				} else {
					String Str = Gm.DEFAULT_MESAGE.get("TRAP_DISARM_NOT");
					Str = M2.strLengthFitCenter(Str, 54);
					StringBuffer TxtBuf = new StringBuffer(Str);
					TxtBuf.append("<br> <>center<>-2<>-1");
					M2.set("text", TxtBuf.toString());
					M2.set("keyInputWait", "battle<>box,0,0,0");
				}
			} else {
				String Str = Gm.DEFAULT_MESAGE.get("CAST_NO_HAPPEN");
				Str = M2.strLengthFitCenter(Str, 54);
				StringBuffer TxtBuf = new StringBuffer(Str);
				TxtBuf.append("<br> <>center<>-2<>-1");
				M2.set("text", TxtBuf.toString());
				M2.set("keyInputWait", "battle<>box,0,0,0");
			}
		} else if(Key.equals("trapWork")) {
			M2.clear("textAll");
			M2.clear("cg");
			Value0 = Party.getMember(TrapPc);
			String[] Dbl = Gm.TRAP_EFFECT[Trap].split("<\\+\\+>");
			String Sound = Dbl[2];
			String[] Dbl0 = Dbl[1].split(",");
			int Target = Integer.parseInt(Dbl0[0]);
			String Prob = Dbl0[1];
			Dbl[0] = Gm.spellEffectReplace(Dbl[0],3);
			Dbl[0] = Gm.replaceStr(Dbl[0], "trap\\.lv", String.valueOf(TrapLv));
			Effect = "";
			if(Target == 0) {
				Dbl0 = Dbl[0].split("<\\+>");
				String[] Dbl1;
				if(Dbl0.length == 3) Dbl1 = Dbl0[1].split("<\\*>");
				else Dbl1 = Dbl0[0].split("<\\*>");
				Prob = Gm.replaceStr(Prob, "trap\\.lv", String.valueOf(TrapLv));
				int Astag = Gm.pcCalculation(Prob, Value0);
				if(Astag >= Gm.dice(1, 100)) {
					if(Dbl1.length == 1) Effect = Gm.SPELL_EF.spellEffect(1, 0, 0, 4, -1, -1, -1, Dbl1[0]);
					else {
						int Num = Dbl1.length;
						Effect = Gm.SPELL_EF.spellEffect(1, 0, 0, 4, -1, -1, -1, Dbl1[Gm.dice(1, Num-1)]);
					}
				}
			} else {
				int ii, II;
				if(Target == 1) {
					ii = TrapPc;
					II = ii+1;
				} else {
					ii = 0;
					II = Party.getMemberNum();
				}
				for(; ii<II; ii++) {
					int Team = Party.getMember(ii);
					Dbl0 = Dbl[0].split("<\\+>");
					String[] Dbl1;
					if(Dbl0.length == 3) Dbl1 = Dbl0[Gm.PC[Team].getValue("alignment")].split("<\\*>");
					else if(Dbl0.length == 2) Dbl1 = Dbl0[Gm.PC[Team].getValue("sex")].split("<\\*>");
					else Dbl1 = Dbl0[0].split("<\\*>");
					Prob = Gm.replaceStr(Prob, "trap\\.lv", String.valueOf(TrapLv));
					int Astag = Gm.pcCalculation(Prob, Team);
					if(Astag >= Gm.dice(1, 100)) {
						String Str = "";
						if(Dbl1.length == 1) Str = Gm.SPELL_EF.spellEffect(1, 0, 0, 4, Team, ii, -1, Dbl1[0]);
						else {
							int Num = Dbl1.length;
							Str = Gm.SPELL_EF.spellEffect(1, 0, 0, 4, Team, ii, -1, Dbl1[Gm.dice(1, Num-1)]);
						}
						if(Effect.equals("") && !Str.equals("")) Effect = Str;
					}
				}
			}
			if(Effect.indexOf("teleport") == -1 && !Effect.equals("return")) Gm.SOUND.sePlay(Sound);
			StringBuffer TxtBuf = new StringBuffer(Gm.DEFAULT_MESAGE.get("TRAP_OOPS"));
			TxtBuf.append("<br>");
			TxtBuf.append(M2.strLengthFitCenter(Gm.TRAP_NAME[Trap], 54));
			TxtBuf.append("<>center<>-2<>-1");
			M2.set("text", TxtBuf.toString());
			Party.check();
			Party.statusSet();
			M2.set("keyInputWait", "battle<>trapWork2,0,0,0");
		} else if(Key.equals("trapWork2")) {
			M2.clear("textAll");
			if(Gm.SPELL_EF.MessageStack.size() > 0) {
				M2.clear("textTop");
				String S2 = M2.changeLine(Gm.SPELL_EF.MessageStack.get(0), 52, 5, "left"); 
				S2 = Gm.replaceStr(S2, "<p>", "<br>");
				String[] Text = S2.split("<br>");
				if(Text.length > 5) {
					StringBuffer Buf = new StringBuffer();
					for(int ii=0; ii<5; ii++) {
						if(ii > 0) Buf.append("<br>");
						Buf.append(Text[ii]);
					}
					S2 = Buf.toString();
				}
				Gm.SPELL_EF.MessageStack.remove(0);
				M2.set("textTop", S2 + "<>center<>5<>-1");
				M2.set("keyInputWait", "battle<>trapWork2,0,0,0");
				M2.paintRepaint();
				return;
			}
			M2.clear("textTopAll");
			M2.clear("partyStatus");
			int End = battleEndCheck();
			if(End == 1) {
				BattleMode = false;
				M2.setValueBoolean("viewCg",false);
				Party.reset();
				if(!FlagAnnihilation.equals("")) Gm.controlFlag(FlagAnnihilation);
				Gm.DUNGEON.annihilateProcessing();
				return;
			}
			if(Effect.indexOf("teleport") > -1 || Effect.equals("return")) {
				String[] Dbl = Gm.TRAP_EFFECT[Trap].split("<\\+\\+>");
				Gm.SOUND.sePlay(Dbl[2]);
				setBoxItem();
				String[] Item = HaveItem.split(",");
				int length = Item.length;
				for(int ii=0; ii<length; ii++) {
					if(Item[ii].equals("")) break;
					Value0 = Integer.parseInt(Item[ii]);
					Value0 = Gm.itemNumCheck(Value0);
					int ItemDecided = 0;
					if(Gm.ITEM[Value0].DECIDED == 0) {
						if(Gm.ITEM_DECIDED) ItemDecided = 1;
					} else if(Gm.ITEM[Value0].DECIDED == 1) ItemDecided = 1;
					

					Value1 = Party.putItem(Value0, ItemDecided);
					if(Value1 < 0) break;
					if(ItemDecided == 1) Gm.setValueBoolean("itemFlag", Value0, true);
				}
				if(GetGold < 0) {
					String Gold = "";
					if(GoldCK) Gold = GoldStr;
					else {
						if(Gm.MONSTER_DATA[FirstMonster].GOLD_CK) Gold = Gm.MONSTER_DATA[FirstMonster].GOLD;
						else Gold = Gm.DUNGEON.getValueStr("boxGold",Floor);
					}
					if(Gold.indexOf("monsterNum") > -1) {
						StringBuffer Buf = new StringBuffer("monsterNum\\[");
						Buf.append(String.valueOf(FirstMonster));
						Buf.append("\\]");
						Gold = Gm.replaceStr(Gold,Buf.toString(), "1");
						Gold = Gm.replaceStr(Gold, "monsterNum\\[[0-9]+\\]", "0");
					}
					GetGold = (long) Gm.strCalculation(Gold);
					if(GetGold < 0) GetGold = 0;
				}
				Value1 = Party.possibleToAction();
				if(Value1 > 0) {
					GetGold = GetGold / Value1;
					Value0 = Party.getMemberNum();
					for(int ii=0; ii<Value0; ii++) {
						Value2 = Party.getMember(ii);
						if(Gm.PC[Value2].possibleToAction()) {
							long Value_ = Gm.PC[Value2].getValueLong("gold") + GetGold;
							Gm.PC[Value2].setValueLong("gold", Value_);
						}
					}
				}
				if(Effect.indexOf("teleport") > -1) {
					String[] Dbl0 = Effect.split(",");
					ArrayList<Integer> Stk = new ArrayList<Integer>();
					int floor, Floor;
					int w,h;
					if(Dbl0[1].equals("0")) {
						floor = 0;
						Floor = Gm.DUNGEON.getValue("floorMinMax", 2);
					} else {
						floor = Party.getValue("floor");
						Floor = floor + 1;
					}
					w = Gm.DUNGEON.getValue("width");
					h = Gm.DUNGEON.getValue("height");
					Value0 = Party.getValue("dungeonNumber");
					// 移動先の候補を「フロア*10000 + x*100 + y」の形で集める
					for(int ii=floor; ii<Floor; ii++) {
						for(int jj=0; jj<w; jj++) {
							for(int kk=0; kk<h; kk++) {
								if(Gm.DUNGEON.getValueStr("space",ii,jj,kk).charAt(0) != 'b') {
									if(Dbl0[3].equals("1")) Stk.add(ii*10000 + jj*100 + kk);
									else {
										if(Gm.DUNGEON.getCheckedSpace(Value0, ii, jj, kk))
											Stk.add(ii*10000 + jj*100 + kk);
									}
								}
							}
						}
					}
					if(Stk.size() > 0) {
						int LNum = Gm.dice(1, Stk.size()) - 1;
						Value0 = Stk.get(LNum) / 10000;
						Value1 = Stk.get(LNum) % 10000;
						int Ca = Value1 / 100;
						int Ro = Value1 % 100;
						if(Party.getValue("floor") != Value0) {
							int V = Gm.DUNGEON.getValue("dVision");
							if(V == 1001 || V == -1001) {
								Party.setValue("vision", 0);
								Party.setValueBoolean("light", false);
								Party.setValueBoolean("viewDarkZone", false);
								if(Gm.DUNGEON.getValueBoolean("light",Value0)) Party.setValue("vision", -1002);
							} else if(V == 0 && Gm.DUNGEON.getValueBoolean("light",Value0)) {
								Party.setValue("vision", -1002);
							} else if(V == -1002 && !Party.getValueBoolean("light") && !Gm.DUNGEON.getValueBoolean("light",Value0))
								Party.setValue("vision", 0);
							Party.spellEffectEndCheck(1);
							Gm.DUNGEON.checkedMonsterRoomClear(false);
							Gm.controlFlag(Gm.replaceStr(Gm.DUNGEON.getValueStr("flag"),"\\-", "<>"));
							M2.setDungeonImage(Gm.DUNGEON.getValueStr("dungeonImage", Value0));
						}
						Party.setValue("floor", Value0);
						Party.setValue("x", Ca);
						Party.setValue("y", Ro);
					}
					returnDungeon("teleport");
					return;
				}
				if(Effect.equals("return")) {
					BattleMode = false;
					BattleTurn = false;
					M2.setValueBoolean("viewCg", false);
					Party.reset();
					Party.check();
					M2.setValueStr("mode", "");
					M2.clear("partyStatus");
					Gm.DUNGEON.setValueStr("mode", "");
					Gm.EH.setFlag("returnDungeon", true);
					Gm.EH.setFlag("warp", true);
					Gm.EH.setFlag("keyNot", true);
					return;
				}
			}
			if(Effect.equals("alarm")) {
				HaveBoxProb = 0;
				setBoxItem();
				PrePc = new ArrayList<Integer>();
				Pc = -1;
				PcNum = -1;
				Party.reset();
				Party.check();
				monsterSet();
				monsterDecidedCheck();
				EventBgm = "";
				if(MusicNoChange) {
					MusicNoChange = false;
				} else {
					String Str = "";
					String Str0 = Party.getValueStr("dungeonMusic");
					if(!Str0.equals("")) {
						Str = Str0.split(",", -1)[1];
					} else {
						int Floor = Party.getValue("floor");
						if(Gm.DUNGEON.getValueBoolean("floorMusicCheck", Floor))
							Str = Gm.DUNGEON.getValueStr("floorMusic", Floor);
						else Str = Gm.DUNGEON.getValueStr("music");
					}
					if(!MonsterBgm.equals("")) {
						if(MonsterBgm.equals("no change")) {
							MonsterBgm = Str;
							MusicNoChangeAlarm = true;
						}
					} else {
						if(Bgm.equals("no change")) {
							Bgm = Str;
							MusicNoChangeAlarm = true;
						}
					}

				}
				Value0 = MonsterNum.length;
				for(int ii=0; ii<Value0; ii++) {
					DecidedChange[ii] = false;
				}
				LineChange[0] = false;
				LineChange[1] = false;
				Start = 0;
				if(PartyStatus) Party.statusSet();
				battle("start", 0);
				return;
			}
			selectAction("boxItem,0,0,0");
			return;
		} else if(Key.equals("boxItem")) {
			HaveBoxProb = 0;
			setBoxItem();
			if(GetGold < 0) {
				String Gold = "";
				if(Gm.BOX_NOT_ALL_MONSTERS_RUN && !MonsterKill) Gold = "0";
				else {
					if(GoldCK) Gold = GoldStr;
					else {
						if(Gm.MONSTER_DATA[FirstMonster].GOLD_CK) Gold = Gm.MONSTER_DATA[FirstMonster].GOLD;
						else Gold = Gm.DUNGEON.getValueStr("boxGold",Floor);
					}
				}
				if(Gold.indexOf("monsterNum") > -1) {
					StringBuffer Buf = new StringBuffer("monsterNum\\[");
					Buf.append(String.valueOf(FirstMonster));
					Buf.append("\\]");
					Gold = Gm.replaceStr(Gold,Buf.toString(), "1");
					Gold = Gm.replaceStr(Gold, "monsterNum\\[[0-9]+\\]", "0");
				}
				GetGold = (long) Gm.strCalculation(Gold);
				if(GetGold < 0) GetGold = 0;
			}
			if(HaveItem.equals("") && GetGold <= 0)
				M2.clear("cg");
			else
				M2.cgSet(0, "boxOpen", 100, 100, 100, 100, false);
			selectAction("win,0,0,0");
			return;
		} else if(Key.equals("box")) {
			battle("box", Value0);
			return;
		} else if(Key.equals("returnDungeon")) {
			returnDungeon("");
			return;
		} else if(Key.equals("run")) {
			if(!FlagRun.equals("")) Gm.controlFlag(FlagRun);
			returnDungeon("run");
			return;
		} else if(Key.equals("test")) {
			System.out.println("testAction");
		} else
			System.err.println("BattleMode selectAction error");

		M2.paintRepaint();
	}

}
