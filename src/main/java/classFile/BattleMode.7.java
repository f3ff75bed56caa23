package classFile;

import java.util.ArrayList;
import java.util.Arrays;

public class BattleMode { //戦闘モード

	private GameMode Gm;

///変数/初期設定等/////////////////////////////////////////////////////////
	private boolean BattleMode = false; //end=true,continue=false 戦闘を終える判定
	private boolean Subweapon;    //副武器選択フラグ

	private boolean BattleTurn;   //一ターンの戦闘が終了したかの判定,true=終了
	private boolean MonsterKill;  //宝箱を出さない時のためにモンスター全部倒した時だけtrue
	private boolean FrontHide;
	private boolean SelSpell;      //魔法の詠唱時、選択画面ウィンドウを表示させない。
	private boolean MusicNoChange;
	private boolean MusicNoChangeAlarm;
	private byte HaveBoxProb;
	private byte Start;            //2=敵は行動しない

///変数_配列/////////////////////////////////////////////////////////
	private int[][] Monster;       //敵のパス(ID)
	private int[] MonsterNum;      //敵グループ毎の数
	private int Mon;           //プログラム内で使用する敵種類の配列用
	private byte Pc;
	private byte PcNum;
	private int TurnCount;      //ターンをこなした数
	private int Warp;          //ワープのループ回避判定
	private int TurnNum;        //ターン数

///変数_表示用/////////////////////////////////////////////////////////
	private long GetExp;        //得た経験値
	private String HaveItem;    //得たアイテム
	private String MonsterListStr;   //戦闘の最初に敵のリストを出す
	private String Bgm;         //現在のBGM
	private String EventBgm;
	private String MonsterBgm;
	private String Mode;
	private String Flag;   //勝利時に実行するフラグ

///クラス///////////////////////////////////////////////////////////////
	private PartyModel Party;
	private ArrayList<Integer> SelStack;
	private ArrayList<Integer> PreSel;
	private ArrayList<Integer> PrePc;
	private ArrayList<Integer> TurnAction;   //戦闘順整理(40台=パーティー順値、それ以外=敵グループ*10+敵No)
	private ArrayList<String> SelStr;
	private ArrayList<String> TurnComment;  //戦闘ターンコメント

///戦闘選択、処理/////////////////////////////////////////////////////////////
	public void battle(String flow, int Sel) { //戦闘フラグ制御
		//flow:戦闘の流れ　start=開始 command=キャラクタ毎のコマンド選択、turn=ターン毎の戦闘
		//Sel：カーソルの位置

		MainPanel MP = Gm.FRAME.MP;
		///戦闘開始/////////////////////
		if(flow.equals("start")) {
			///音楽
			if(!EventBgm.equals("")) {
				if(EventBgm.equals("no change"))
					MusicNoChange = true; //前の音楽を維持
			} else if(!MonsterBgm.equals("")) {
				if(MonsterBgm.equals("no change"))
					MusicNoChange = true; //前の音楽を維持
			} else if(Bgm.equals("no change")) {
				MusicNoChange = true;
			}
			///経験値初期化
			GetExp = 0;
			///ターン数
			if(Start < 2) TurnNum = 1;
			else TurnNum = 0;

			if(!MusicNoChange) Gm.SOUND.bgmStop();
			MP.clear("aLine"); //カーソル消す
			MP.clear("textAll");
			MP.clear("textTopAll");
			Gm.SOUND.sePlay("battleStart");
			StringBuffer buf = new StringBuffer(Gm.DEFAULT_MESAGE.get("ENCOUNTER"));
			buf.append("<>center<>5<>-1");
			MP.set("text", buf.toString());
			MP.set("keyInputWait", "battle<>start,0,0,0");
		}
///キャラクタコマンド
		else if(flow.equals("command")) { //キャラクタ毎の戦闘
			MP.clearFaceImage();        //顔画像を消す
			Party.statusSet();          //パーティー情報

//次のコマンドの準備
			SelStr = new ArrayList<>();   //選択文字列のコメント用

			MP.clear("textAll");
			MP.set("text", MonsterListStr + "<>center<>-2<>-1");

			int PartyNum = Party.getMemberNum();
			int selPc = -1;           //コマンドが入っていないキャラ順値
			int dPc = -1;             //行動できる最初のキャラ順値
			for(int i = 0; i < PartyNum; i++) {
				int member = Party.getMember(i);
				if(Gm.PC[member].possibleToAction()) { //行動できる仲間(毒で死なない/0,2,状態でない7以外)
					if(dPc == -1) dPc = i;
					if(Gm.PC[member].getValue("action", 0) == -1) {
						selPc = i;
						break;
					}
				}
			}
			if(selPc < 0) { //コマンド選択の必要なキャラが居ない
				for(int i = 0; i < PartyNum; i++) {
					int member = Party.getMember(i);
					if(Gm.PC[member].getValue("action", 0) > -1) { //行動が入っていれば
						selPc = i;
						break;
					}
				}
				if(selPc < 0) {
					battle("turnPreparation", 0); //全員行動できないのでターン経過処理へ進む
					return;
				}
				StringBuffer buf = new StringBuffer(Gm.DEFAULT_MESAGE.get("ARE_YOU_OK"));
				buf.append("<>center<>4<>-1");
				MP.set("text", buf.toString());
				String[] menu = new String[2];
				menu[0] = Gm.DEFAULT_MESAGE.get("BATTLE_SELECT_FIGHT");
				menu[1] = Gm.DEFAULT_MESAGE.get("BATTLE_BACK");
				MP.selectSet("battle", menu, 0, 0, 7, 0, "center");
				MP.set("select", "commandSelectEnd");
			} else { //コマンドを入力するキャラが居る
				PcNum = (byte) selPc;
				MP.faceCgSet(PcNum, "");
				Pc = (byte) Party.getMember(PcNum);
				PreSel = new ArrayList<>();

//選択コマンドをプログラムのパスと並ばせる///////////////////////
				SelStack = new ArrayList<>();
				if(Gm.PC[Pc].getValueBoolean("hide") && Gm.PC[Pc].getValue("state") == 0) SelStack.add(Integer.valueOf(2)); //身を隠す継続
				else if(Party.frontRankCheck(PcNum)) {
					if(Gm.PC[Pc].getValue("range", 0) > 0) SelStack.add(Integer.valueOf(0)); //攻撃
				} else {
					if(Gm.PC[Pc].getValue("range", 1) > 0) SelStack.add(Integer.valueOf(0)); //攻撃

				}
				if(Gm.HIDE_ON
						&& Gm.PC[Pc].getValue("thiefLv") > 0
						&& !Gm.PC[Pc].getValueBoolean("hide")
						&& Gm.PC[Pc].getValue("state") == 0) SelStack.add(Integer.valueOf(1)); //身を隠す
				if(Gm.PC[Pc].getValue("breath") > 0 && (Gm.PC[Pc].getValue("breathNum") > 0 || Gm.PC[Pc].getValue("breathNum") < 0) && Gm.PC[Pc].getValue("noBreath") == 0) SelStack.add(Integer.valueOf(3)); //ブレス
				SelStack.add(Integer.valueOf(4)); //防御
				int spaceSpell = spaceSpellUsedCheck();
				if(Gm.PC[Pc].haveItemBattle() > 0 && Gm.PC[Pc].getValue("noBreath") == 0 && spaceSpell != 1 && spaceSpell != 2) SelStack.add(Integer.valueOf(5)); //アイテム
				if(Gm.PC[Pc].spellMaster(-1, -1, -1)
						&& Gm.PC[Pc].getValue("state") == 0
						&& (Gm.PC[Pc].getValue("silence") == 0
						|| Gm.PC[Pc].getValue("silence") != 0 && Gm.PC[Pc].spellMasterSilence())
						&& !Gm.PC[Pc].getValueBoolean("sealSpell")
						&& (Start == 0 || Gm.SPELL_CAN_BE_USED) //先制攻撃か、先制攻撃の場合魔法を使用可能かチェック
						&& Gm.PC[Pc].getValue("noBreath") == 0
						&& spaceSpell != 0 && spaceSpell != 2) SelStack.add(Integer.valueOf(6));
				///アンデットの消滅
				int PcLv = Gm.PC[Pc].getValue("level");
				int DispelLv = Gm.CLASS_DISPELL_LV[Gm.PC[Pc].getValue("pcClass")];
				if(DispelLv > 0 && PcLv >= DispelLv && Gm.PC[Pc].getValue("noBreath") == 0) SelStack.add(Integer.valueOf(7)); //アンデットの消滅
				SelStack.add(Integer.valueOf(8)); //逃げる
				if(PcNum == dPc) PrePc = new ArrayList<>(); //前に戻る
				else SelStack.add(Integer.valueOf(9)); //前に戻る

				StringBuffer buf = new StringBuffer(MP.strLengthFitBack(Gm.PC[Pc].getName(), 20));
				buf.append("<>185<>3<>-1");
				MP.set("text", buf.toString());

				int SelStackLength = SelStack.size();
				String[] Str = new String[SelStackLength];
				int no;
				StringBuffer strbuf = new StringBuffer();
				for(int i = 0; i < SelStackLength; i++) {
					no = Integer.valueOf(SelStack.get(i).toString());
					if(no == 0) Str[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("BATTLE_FIGHT"), 10); //戦う
					else if(no == 1) Str[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("BATTLE_HIDE"), 10); //身を隠す
					else if(no == 2) Str[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("BATTLE_AMBUSH"), 10); //待ち伏せ
					else if(no == 3) Str[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("BATTLE_BREATH"), 10); //ブレス
					else if(no == 4) Str[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("BATTLE_PARRY"), 10); //防御
					else if(no == 5) Str[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("BATTLE_ITEM"), 10); //アイテム
					else if(no == 6) Str[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("BATTLE_SPELL"), 10); //魔法
					else if(no == 7) Str[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("BATTLE_DISPELL"), 10); //アンデットの消滅
					else if(no == 8) Str[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("BATTLE_RUN"), 10); //逃げる
					else if(no == 9) Str[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("BATTLE_BACK"), 10); //前に戻る
					if(i > 0) strbuf.append("<br>");
					strbuf.append(Str[i]);
				}
				SelStr.add(strbuf.toString());
				MP.selectSet("battle", Str, Sel, 0, 6, 0, "240");
				MP.set("select", "command");
			}
		}
///ターン準備(処理のみ)
		else if(flow.equals("turnPreparation")) { //ターン毎の戦闘
			///モンスターの行動をセット
			FrontHide = frontHideCheck();
			int MonGroupLength = MonsterNum.length;
			for(int mg = 0; mg < MonGroupLength; mg++) {
				if(MonsterNum[mg] >= 1) {
					for(int m = 0; m < MonsterNum[mg]; m++) {
						if(Start != 2) { //Start=2の場合は敵は行動しない
							if(Gm.MONSTER[Monster[mg][m]].possibleToAction()) { //行動できる敵
								monsterActionSet(mg, m);
							}
						}
					}
				}
			}
			Start = 0;
			///順番を決める
			ArrayList actionOrder = new ArrayList();
			String order = Gm.replaceStr(Gm.TURN_ORDER, "my\\.", "pc.");

			//パーティーの行動順計算
			int PartyNum = Party.getMemberNum();
			int Pc;
			for(int i = 0; i < PartyNum; i++) {
				Pc = Party.getMember(i);
				actionOrder.add(Integer.valueOf(40 + i + Gm.pcCalculation(order, Pc) * 100));
			}
			String order2 = Gm.replaceStr(Gm.TURN_ORDER, "my\\.", "monster.");
			MonGroupLength = MonsterNum.length;
			for(int mg = 0; mg < MonGroupLength; mg++) {
				if(MonsterNum[mg] >= 1) {
					int mNum = MonsterNum[mg];
					for(int m = 0; m < mNum; m++) {
						actionOrder.add(Integer.valueOf((mg * 10 + m) + Gm.monsterCalculation(order2, Monster[mg][m]) * 100));
					}
				}
			}

			int[] ActionOrderInt = new int[actionOrder.size()];
			int ActionOrderIntLength = ActionOrderInt.length;
			for(int i = 0; i < ActionOrderIntLength; i++) {
				ActionOrderInt[i] = (Integer) actionOrder.get(i);
			}
			Arrays.sort(ActionOrderInt);
			TurnAction = new ArrayList<>(); //行動順の高い順に並べる
			for(int i = ActionOrderInt.length - 1; i > -1; i--) {
				TurnAction.add(Integer.valueOf(ActionOrderInt[i] % 100));
			}

///戦闘状態セット
			BattleTurn = true;
			Party.check(); //死んだ奴が出てくる可能性があるので
			MP.clear("textAll");
			MP.clear("partyStatus");   //白ウィンドウ消す
			TurnCount = -1;
			Warp = 0;
			battle("turn", 0); //ターン毎の戦闘へ進む
			return;
		}
///ターン毎の戦闘(実行)
		else if(flow.equals("turn")) { //ターン毎の戦闘
			if(TurnAction.size() < 1) {
				Start = 0;
				TurnNum++; //ターン数加算
				if(TurnNum > 99999) TurnNum = 99999; //ターンカウント制限
				Party.healingEffect(true);

				//戦闘ターンコメント
				TurnComment = new ArrayList<>();
				TurnCount = -1;
				selectAction("healingEffect,0,0,0");
				return;
			}

			SelSpell = false;
			///順番を進めて行う
			int no = (Integer) TurnAction.get(0);
			TurnAction.remove(0);

			//戦闘ターンコメント
			TurnComment = new ArrayList<>();
			MP.clear("textAll");

			if(no >= 50) {
				PcNum = -2;
				Pc = (byte) (no % 10);
				System.out.println("npcMonsterAction");
			} else if(no >= 40) { //p
				Subweapon = false; //副武器、ブレス使ったかリセット
				PcNum = (byte) (no % 10);
				Pc = (byte) Party.getMember(PcNum);
				int action = Gm.PC[Pc].getValue("action", 0);
				if(!Gm.PC[Pc].possibleToAction() || action < 0) { //行動出来ない
					battle("turn", 0); //ターン毎の戦闘へ
					return;
				}

				///身を隠すチェック
				int hidingRate;
				if(Gm.PC[Pc].getValueBoolean("hide")) {
					int Mon = Monster[0][0]; //1グループ目、1体目
					String order = Gm.replaceStr(Gm.HIDING_KEEP_PROB, "my\\.", "pc.");
					order = Gm.replaceStr(order, "target\\.", "monster.");
					hidingRate = Gm.pcCalculation(order, Pc, Mon);
					if(Gm.DEBUG && Gm.FRAME.DebugView)
						System.out.println("[" + Gm.PC[Pc].getName() + "] hide continue rate: " + hidingRate + "%");
				} else {
					hidingRate = 100;
				}
				if(hidingRate < Gm.dice(1, 100)) { //見つかったら
					String HideFoundStr = Gm.DEFAULT_MESAGE.get("HIDING_FOUND");
					String name = Gm.PC[Pc].getName();
					addTurnComment(Gm.replaceStr(HideFoundStr, "\\[name\\]", name));
					Gm.PC[Pc].setValueBoolean("hide", false);
					Gm.PC[Pc].actionReset(); //続いてたらリセット
				} else {

					if(action == 0 || action == 2 || action == 7) { //戦う or 身を隠す継続 or アンデット解除
						if(action == 7 && Gm.PC[Pc].getValue("noBreath") != 0) { //安全地帯
							battle("turn", 0); //ターン毎の戦闘へ
							return;
						}
						int Mon = Gm.PC[Pc].getValue("action", 2) - 10; //ターゲット取得
						Gm.PC[Pc].setValue("action", 2, Mon);
						if(MonsterNum[Mon] < 1) { //ターゲットが既に死んでいる場合
							battle("turn", 0); //ターン毎の戦闘へ
							return;
						}
						TurnCount = 0; //目標に移動するのにターンが使われない
						pcAction();
					} else if(action == 1) { //身を隠す
						TurnCount = 0; //目標に移動するのにターンが使われない
						pcAction();
					} else if(action == 3) { //ブレスorドラゴン変身
						if(Gm.PC[Pc].getValue("noBreath") != 0) { //安全地帯
							battle("turn", 0); //ターン毎の戦闘へ
							return;
						}
						if(Gm.PC[Pc].getValue("breath") == 3) { //ドラゴン変身
							//回数消費させる
							int breathNum = Gm.PC[Pc].getValue("breathNum");
							if(breathNum > 0) Gm.PC[Pc].setValue("breathNum", breathNum - 1);
							TurnCount = 0;
							pcAction();
						} else { //通常ブレス
							int Mon = Gm.PC[Pc].getValue("action", 2) - 10; //ターゲット取得
							Gm.PC[Pc].setValue("action", 2, Mon);
							if(MonsterNum[Mon] < 1) { //ターゲットが既に死んでいる場合
								battle("turn", 0); //ターン毎の戦闘へ
								return;
							}
							//回数消費させる
							int breathNum = Gm.PC[Pc].getValue("breathNum");
							if(breathNum > 0) Gm.PC[Pc].setValue("breathNum", breathNum - 1);
							TurnCount = 0;
							pcAction();
						}
					} else if(action == 5 || action == 6) { //アイテム使用、魔法
						if(action == 5) {
							if(Gm.PC[Pc].haveItemBattle() < 1 || Gm.PC[Pc].getValue("noBreath") != 0) { //アイテムなし、安全地帯
								battle("turn", 0); //ターン毎の戦闘へ
								return;
							}
						} else if(action == 6) {
							if(!Gm.PC[Pc].spellMaster(-1, -1, -1) || Gm.PC[Pc].getValueBoolean("sealSpell") || Gm.PC[Pc].getValue("noBreath") != 0) { //魔法唱え不能, 安全地帯
								battle("turn", 0); //ターン毎の戦闘へ
								return;
							}
						}
						int Mon = Gm.PC[Pc].getValue("action", 2); //ターゲット取得
						if(Mon >= 10) { //１ターゲット処理
							Mon = Mon - 10;
							if(MonsterNum[Mon] < 1 && !Gm.ACTION_IS_NOT_STOPED) { //ターゲットが既に死んでいる場合
								battle("turn", 0); //ターン毎の戦闘へ
								return;
							}
							TurnCount = 0; //目標に移動するのにターンが使われない
							pcAction();
						} else {
							TurnCount = 0; //目標に移動するのにターンが使われない
							pcAction();
						}
					} else { //その他の行動は何もしない
						battle("turn", 0); //ターン毎の戦闘へ
						return;
					}
				}
			} else { //m
				PcNum = -1;
				Mon = no / 10;
				Pc = (byte) (no % 10); //攻撃から来る順値
				int monId = Monster[Mon][Pc]; //敵のパス
				int action = Gm.MONSTER[monId].getValue("action", 0);
				if(!Gm.MONSTER[monId].possibleToAction() || action < 0) {
					battle("turn", 0); //ターン毎の戦闘へ
					return;
				}

				if(action == 0) {
					Subweapon = false; //副武器、ブレス使ったかリセット

					int Pc2Num = Gm.MONSTER[monId].getValue("action", 1);
					int Pc2 = Party.getMember(Pc2Num);
					if(Gm.PC[Pc2].getValue("state") > 3 || Gm.PC[Pc2].getValueBoolean("hide")) { //対象が死んでいるか身を隠している
						battle("turn", 0); //ターン毎の戦闘へ
						return;
					}
					TurnCount = 0; //目標に移動するのにターンが使われない
					monsterAction();
				} else if(action == 1 || action == 4 || action == 5) {
					if(Gm.MONSTER[monId].getValue("noBreath") != 0 && (action == 1 || action == 5)) { //安全地帯
						battle("turn", 0); //ターン毎の戦闘へ
						return;
					}
					TurnCount = 0; //目標に移動するのにターンが使われない
					monsterAction();
				} else if(action == 2) {
					TurnCount = 0; //目標に移動するのにターンが使われない
					monsterAction();
					if(TurnCount < -1) {
						battle("turn", 0); //ターン毎の戦闘へ
						return;
					}
				} else if(action == 3) { //ブレス
					if(Gm.MONSTER[monId].getValue("noBreath") != 0) { //安全地帯
						battle("turn", 0); //ターン毎の戦闘へ
						return;
					}
					int Mon2 = Gm.MONSTER[monId].getValue("action", 2); //ターゲット取得
					if(Mon2 >= 10) { //１ターゲット処理
						Mon2 = Mon2 - 10;
						if(Mon2 >= 10) {
							Mon2 = Mon2 - 10;
							Mon2 = Mon2 / 10;
						}
						if(MonsterNum[Mon2] < 1) { //ターゲットが既に死んでいる場合
							battle("turn", 0); //ターン毎の戦闘へ
							return;
						}
						TurnCount = 0; //目標に移動するのにターンが使われない
						monsterAction();
					} else {
						TurnCount = 0; //目標に移動するのにターンが使われない
						monsterAction();
					}
				} else { //その他の行動は何もしない
					battle("turn", 0); //ターン毎の戦闘へ
					return;
				}
			}
			MP.set("text", battleMessage() + "<>center<>-2<>-1");
			if(!SelSpell) MP.set("keyInputWait", "battle<>turn,0,0,0");
		}
///戦闘勝利/////////////////////////////////
		else if(flow.equals("win")) {
			///終了時に継続する処理
			if(!Flag.equals("")) {
				Gm.controlFlag(Flag);
				Flag = "";
			}
			if(Gm.BOX_NOT_ALL_MONSTERS_RUN && !MonsterKill) { //モンスター全滅じゃないので箱なし
				HaveItem = "";
				HaveBoxProb = 0;
			}
			MP.clear("cg");             //CG消す
			if(!MusicNoChange
					&& !MusicNoChangeAlarm) Gm.SOUND.bgmStop();
			Gm.SOUND.sePlay("battleWin");
			Party.actionReset();
			int PartyLiveNum = 0;       //パーティーの戦闘経験値対象の生存数
			int PartyNum = Party.getMemberNum();
			int Pc;
			for(int i = 0; i < PartyNum; i++) {
				Pc = Party.getMember(i);
				Gm.PC[Pc].reset();
				Gm.PC[Pc].check();
				if(Gm.PC[Pc].possibleToAction()) PartyLiveNum++;
			}
			TurnComment = new ArrayList<>();
			String str = Gm.DEFAULT_MESAGE.get("SURVIVOR_GOT_EXP");
			GetExp = GetExp / PartyLiveNum;
			str = Gm.replaceStr(str, "\\[exp\\]", GameMode.numberFormat(GetExp));
			addTurnComment(str);
			for(int i = 0; i < PartyNum; i++) {
				Pc = Party.getMember(i);
				if(Gm.PC[Pc].possibleToAction()) {
					long expL = Gm.PC[Pc].getValueLong("exp") + GetExp;
					Gm.PC[Pc].setValueLong("exp", expL);
				}
			}
			MP.set("text", battleMessage() + "<>center<>-2<>-1");
			Mode = "win";
		} else if(flow.equals("box")) {
			MP.clear("textAll");
			MP.clear("partyStatus");   //白ウィンドウ消す
			if(!MusicNoChange
					&& !MusicNoChangeAlarm) Gm.SOUND.bgmPlay(Gm.BOX_MUSIC);
			String str = Gm.DEFAULT_MESAGE.get("CHEST");
			StringBuffer buf = new StringBuffer(MP.strLengthFitCenter(str, 54));
			buf.append("<br> <>center<>-2<>-1");
			MP.set("text", buf.toString());

			//選択コマンドをプログラムのパスと並ばせる///////////////////////
			PreSel = new ArrayList<>();
			SelStack = new ArrayList<>();
			SelStack.add(Integer.valueOf(0));
			SelStack.add(Integer.valueOf(1));
			int spaceSpell = spaceSpellUsedCheck();
			if(Party.boxSpell() > -1
					&& spaceSpell != 0
					&& spaceSpell != 2) SelStack.add(Integer.valueOf(2)); //魔法
			if(Party.boxItem() > -1
					&& spaceSpell != 1
					&& spaceSpell != 2) SelStack.add(Integer.valueOf(3)); //アイテム
			SelStack.add(Integer.valueOf(4));
			SelStack.add(Integer.valueOf(5));

			int SelStackLength = SelStack.size();
			String[] str2 = new String[SelStackLength];
			for(int i = 0; i < SelStackLength; i++) {
				int no = Integer.valueOf(SelStack.get(i).toString());
				if(no == 0) str2[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("CHEST_INSPECT"), 20); //調べる
				else if(no == 1) str2[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("CHEST_DISARM"), 20); //罠を外す
				else if(no == 2) str2[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("CAST"), 20); //魔法
				else if(no == 3) str2[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("ITEM"), 20); //アイテム
				else if(no == 4) str2[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("CHEST_OPEN"), 20); //開ける
				else if(no == 5) str2[i] = MP.strCut(Gm.DEFAULT_MESAGE.get("CHEST_LEAVE"), 20); //あきらめる
			}
			MP.selectSet("battle", str2, Sel, 0, 2, 0, "180");
			MP.set("select", "boxCommand");
		} else if(flow.equals("trapWork")) {
			MP.clear("textAll");
			MP.clear("partyStatus");   //白ウィンドウ消す

			String trapWorkStr = Gm.DEFAULT_MESAGE.get("TRAP_TRIGGERED");
			StringBuffer buf = new StringBuffer(" <br>");
			buf.append(MP.strLengthFitCenter(trapWorkStr, 54));
			buf.append("<>center<>-2<>-1");
			MP.set("text", buf.toString());
			MP.set("keyInputWait", "battle<>trapWork,0,0,0");
		}
		MP.paintRepaint();
	}

}
