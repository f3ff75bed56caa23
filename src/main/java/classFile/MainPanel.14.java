package classFile;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements ActionListener, MouseMotionListener{

	private GameMode Gm;

	//メッセージを続けて表示する必要があるかを表す
	private boolean DesireMessage = false;
	//選択肢選択時に選択をループさせるか
	private boolean SelectLoop = true;
	private boolean StatusMenu = false;
	//戦闘のステータス表示フラグ
	private boolean BattleStatus = false;
	//アビリティ表示フラグ
	private boolean ViewAbility = false;
	//地名表示フラグ
	private boolean LocationText = false;
	private boolean NotEnterSound = false;
	//魔法の対象モンスター選択中フラグ
	private boolean SpellMode;
	//ステータスでのPC選択
	private int StatusPc = -1;
	//モンスター図鑑でのモンスタ選択
	private int MonsterCatalog = -1;
	//戦闘でのmonsterSelectで使う。2の時は2グループ目までしか選択できない
	private int MonsterSelect = 0;
	//選択用の変数
	private int Select, Select2, SelectF, MSelect, SelectLimit, SelectFrame;
	//戦闘ステータス表示の対象(10未満はPC、10以上はモンスターグループ*10+番号)
	private int BattleStatusView;
	//呪文選択の状態(0:使用場面、1:系統、2:レベル、3:呪文番号)
	private int[] SpellSel;
	//現在のモードを保存する変数
	private String Mode = "";
	//メッセージを呼び出したモード
	private String MessageMode = "";
	private String NextMessage = "";
	//アイテム使用時の効果文字列と、メッセージ内選択肢のモード
	private String StrTmp, MSelectMode = "";
	private String[] MSelectElement;
	//選択結果の渡し先などの選択関係のモード
	private String SelectClassMode, StatusSelectClassMode = "", SelectMode = "", PartySelectMode = "";
	private String[] SelectElement;
	private PcModel Pc;
	//対象選択中に使う効果文字列
	private String Effect = "";

	//キー入力の処理
	public void keyPress(String Key){

		//メッセージ時のカーソルに関して
		if(!MSelectMode.equals("") && NextMessage.equals("")){
			if(Key.equals("Up")){
				MSelect--;
			}
			else if(Key.equals("Down")){
				MSelect++;
			}
			else if(Key.equals("Right")){
				MSelect = MSelectElement.length - 1;
			}
			else if(Key.equals("Left")){
				MSelect = 0;
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Mode = "";
				clear("message");
				MSelectMode = "";
				paintRepaint();
				Gm.SOUND.sePlay("cancel");
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				Mode = "";
				clear("message");
				paintRepaint();
				Gm.SOUND.sePlay("enter");
				String Str = MSelectMode + "," + String.valueOf(MSelect);
				MSelectMode = "";
				if(SelectClassMode.equals("dungeon")){
					Gm.DUNGEON.selectAction(Str);
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else{
				return;
			}
			if(MSelect < 0){
				MSelect = MSelectElement.length - 1;
			}
			else if(MSelect >= MSelectElement.length){
				MSelect = 0;
			}
			Gm.SOUND.sePlay("select");
			paintRepaint();
		}
		else if(Mode.equals("message")){
			if(Key.equals("RealEnter") || Key.equals("Enter") ||
			Key.equals("Escape") || Key.equals("Cancel")){
				if(NextMessage.equals("")){
					Mode = "";
					clear("message");
					//一時表示グラフィック消去
					clearEventImage();
					String TownMode = Gm.TOWN.modeGet();
					if(TownMode.equals("shop")){
						Gm.TOWN.selectAction("shop2," + Gm.TOWN.getValue("preSel", 0) + ",0,0");
					}
					else if(TownMode.equals("castle")){
						Gm.save("Castle event end");
						Gm.TOWN.modeSet("castleTown", 0, true);
					}
					//イベント終了時のフラグチェック
					else if(Gm.DUNGEON.getValueBoolean("eventFlag2")){
						Gm.DUNGEON.eventAction4(false);
					}
					else if(Gm.DUNGEON.getValueBoolean("eventFlag")){
						Gm.DUNGEON.eventAction(false);
					}
					else if(Gm.DUNGEON.getValueBoolean("messageBoard")){
						Gm.DUNGEON.move("none");
					}
					else{
						paintRepaint();
					}
				}
				else{
					set(Mode, NextMessage);
					paintRepaint();
				}
			}
		}
		else if(Mode.equals("throughMessage")){
			if(LocationText){
				LocationText = false;
				Mode = "";
				clear("message");
				clearEventImage();
				//背景表示変更
				Gm.DUNGEON.viewSet();
				paintRepaint();
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				if(NextMessage.equals("")){
					Mode = "";
					clear("message");
					clearEventImage();
					if(MessageMode.equals("dungeon")){
						Gm.DUNGEON.move("none");
					}
					else{
						paintRepaint();
					}
				}
				else{
					set(Mode, NextMessage);
					paintRepaint();
				}
			}
			else if(Key.equals("Escape") || Key.equals("Cancel") || Key.equals("Map")){
				Mode = "";
				clear("message");
				clearEventImage();
				if(MessageMode.equals("dungeon")){
					Gm.DUNGEON.move("none");
				}
				else{
					paintRepaint();
				}
			}
		}
		//各モード
		else if(Mode.equals("select")){
			//戦闘時のステータス表示スクロール
			if(BattleStatus){
				clear("textTopAll");
				//パーティ人数
				int BMember = Gm.PARTY[Gm.getActiveParty()].getMemberNum(), BMon = 1;
				//表示できるモンスターグループの最大
				for(int n = 3; n > 0; n--){
					if(Gm.BATTLE.getValue("monsterNum", n) > 0){
						BMon = n + 1;
						break;
					}
				}
				if(Key.equals("Up")){
					//戦闘画面で見ているモンスター種類を設定する
					int BSet = BattleStatusView / 10;
					BSet++;
					if(BSet > BMon) BSet = 0;
					if(BSet > 0) BSet *= 10;
					BattleStatusView = BSet;
					Gm.BATTLE.battleStatus(BattleStatusView);
				}
				else if(Key.equals("Down")){
					//戦闘画面で見ているモンスター種類を設定する
					int BSet = BattleStatusView / 10;
					BSet--;
					if(BSet < 0) BSet = BMon;
					if(BSet > 0) BSet *= 10;
					BattleStatusView = BSet;
					Gm.BATTLE.battleStatus(BattleStatusView);
				}
				else if(Key.equals("Right")){
					if(BattleStatusView < 10){
						BattleStatusView++;
						if(BattleStatusView >= BMember){
							BattleStatusView = 0;
						}
					}
					else{
						int S1 = BattleStatusView / 10;
						int S2 = BattleStatusView % 10;
						S2++;
						if(S2 >= Gm.BATTLE.getValue("monsterNum", S1 - 1)){
							S2 = 0;
						}
						BattleStatusView = (S1 * 10) + S2;
					}
					Gm.BATTLE.battleStatus(BattleStatusView);
				}
				else if(Key.equals("Left")){
					if(BattleStatusView < 10){
						BattleStatusView--;
						if(BattleStatusView < 0){
							BattleStatusView = BMember - 1;
						}
					}
					else{
						int S1 = BattleStatusView / 10;
						int S2 = BattleStatusView % 10;
						S2--;
						if(S2 < 0){
							S2 = Gm.BATTLE.getValue("monsterNum", S1 - 1) - 1;
						}
						BattleStatusView = (S1 * 10) + S2;
					}
					Gm.BATTLE.battleStatus(BattleStatusView);
				}
				//ステータス表示終了
				else{
					BattleStatus = false;
					clearStatusImage();
				}
				Gm.EH.setFlag("keyNot", true);
				paintRepaint();
				return;
			}

			//ステータス切替時のパーティ人数
			int PcSelectSet = 0;
			if(StatusMenu){
				if(!StatusSelectClassMode.equals("townTraining")){
					PcSelectSet = Gm.PARTY[Gm.getActiveParty()].getMemberNum();
				}
				else{
					//パーティ内を選択しない場合は-1とする
					PcSelectSet = -1;
				}
			}
			//戦闘のコマンド選択時にステータス表示ができるようにする
			if(SelectMode.equals("command") && Key.equals("Status") &&
			Gm.SPELL_EFFECT_INDICATED[0]){
				BattleStatus = true;
				//現在のPCから表示する
				BattleStatusView = Gm.BATTLE.getValue("pcNum");
				Gm.BATTLE.battleStatus(BattleStatusView);
				Gm.EH.setFlag("keyNot", true);
				paintRepaint();
				return;
			}

			if(Key.equals("Up")){
				if(SelectLoop){
					Select--;
					if(SelectLimit > 0){
						if(Select2 > 0){
							Select2--;
						}
						int s = SelectF + SelectLimit;
						boolean s2 = false;
						if(s > SelectElement.length){
							s -= SelectElement.length;
							if(Select >= s && Select < SelectF){
								s2 = true;
							}
						}
						else{
							if(Select < SelectF){
								s2 = true;
							}
						}
						if(s2){
							SelectF--;
							if(SelectF < 0) SelectF = SelectElement.length - 1;
						}

					}
					else if(SelectF > 0){
						Select2--;
						if(Select2 < 0){
							Select2 = SelectElement.length - 1;
						}
					}
				}
				else{
					if(Select > 0){
						Select--;
						if(Select2 == 0){
							SelectF--;
						}
						else{
							Select2--;
						}
					}
					else{
						Select = SelectElement.length - 1;
						if(SelectLimit > 0){
							Select2 = SelectLimit - 1;
							SelectF = SelectElement.length - SelectLimit;
						}
						else{
							Select2 = Select;
						}
					}
				}
			}
			else if(Key.equals("Down")){
				if(SelectLoop){
					Select++;
					if(SelectLimit > 0){
						if(Select2 < (SelectLimit - 1)){
							Select2++;
						}
						int s = SelectF + SelectLimit;
						boolean s2 = false;
						if(s > SelectElement.length){
							s -= SelectElement.length;
							if(Select >= s && Select < SelectF){
								s2 = true;
							}
						}
						else{
							if(Select >= s){
								s2 = true;
							}
						}
						if(s2){
							SelectF++;
							if(SelectF > (SelectElement.length - 1)){
								SelectF = 0;
							}
						}
					}
					else if(SelectF > 0){
						Select2++;
						if(Select2 >= SelectElement.length){
							Select2 = 0;
						}
					}
				}
				else{
					if(Select < SelectElement.length - 1){
						Select++;
						if(Select2 == SelectFrame - 1){
							SelectF++;
						}
						else{
							Select2++;
						}
					}
					else{
						Select = 0;
						if(SelectLimit > 0){
							Select2 = 0;
							SelectF = 0;
						}
						else{
							Select2 = 0;
						}
					}
				}
			}
			else if(Key.equals("Right")){
				//ステータス表示中はPCを切り替える
				if(StatusMenu){
					StatusPc++;

					if(StatusSelectClassMode.equals("townTraining")){
						if(StatusPc > Gm.getPcMax() - 1){
							StatusPc = 0;
						}
					}
					else{
						if(StatusPc > PcSelectSet - 1){
							StatusPc = 0;
						}
					}
					faceCgSet(StatusPc, "");
					Gm.DUNGEON.setValue("selPc", StatusPc);
					//アイテム表示中の場合
					if(SelectMode.equals("campInspectItem")){
						Gm.DUNGEON.setStatusItem(true);
						Gm.DUNGEON.setChangePc(true);
					}
					Gm.DUNGEON.modeSet("campInspectMenu", 0, false);

					Gm.EH.setFlag("keyNot", true);
					return;
				}
				if(Select < (SelectElement.length - 1)){
					if(SelectLimit != 0 && (Select < SelectF ||
					SelectF < (SelectElement.length - SelectLimit))){
						if(Select + SelectLimit < (SelectElement.length - 1)){
							Select += SelectLimit;
							SelectF += SelectLimit;
							if(SelectF > SelectElement.length - 1){
								SelectF -= SelectElement.length;
							}
						}
						else{
							Select = SelectElement.length - 1;
							SelectF += SelectLimit;
							Select2 = Select - SelectF;
						}
					}
					else{
						Select = SelectElement.length - 1;
						Select2 = Select - SelectF;
					}
				}
			}
			else if(Key.equals("Left")){
				//ステータス表示中はPCを切り替える
				if(StatusMenu){
					StatusPc--;
					if(StatusSelectClassMode.equals("townTraining")){
						if(StatusPc < 0){
							StatusPc = Gm.getPcMax() - 1;
						}
					}
					else{
						if(StatusPc < 0){
							StatusPc = PcSelectSet - 1;
						}
					}
					faceCgSet(StatusPc, "");
					Gm.DUNGEON.setValue("selPc", StatusPc);
					//アイテム表示中の場合
					if(SelectMode.equals("campInspectItem")){
						Gm.DUNGEON.setStatusItem(true);
						//ステータスの移動があるのでtrue
						Gm.DUNGEON.setChangePc(true);
					}
					Gm.DUNGEON.modeSet("campInspectMenu", 0, false);
					Gm.EH.setFlag("keyNot", true);
					return;
				}

				if(Select > 0){
					if(SelectLimit == 0){
						Select = 0;
						Select2 = 0;
						SelectF = 0;
					}
					else{
						if((Select - SelectLimit) >= 0){
							Select -= SelectLimit;
							SelectF -= SelectLimit;
							if(SelectF < 0){
								if(SelectLoop){
									SelectF += SelectElement.length;
								}
								else{
									SelectF = 0;
									Select2 = Select;
								}
							}
						}
						else{
							Select = 0;
							if(!SelectLoop){
								SelectF = 0;
							}
							else if(SelectF > 0 && SelectF <= SelectElement.length - SelectLimit){
								SelectF -= SelectLimit;
								SelectF += SelectElement.length;
							}
							Select2 = Select - SelectF;
							if(Select2 < 0){
								Select2 = SelectF - SelectElement.length;
								if(Select2 < 0) Select2 *= -1;
							}
						}
					}
				}
			}
			//キャンセル処理。選択値に-1を返す
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Gm.SOUND.sePlay("cancel");
				//魔法か道具のアクション選択時は戻らない
				if(SelectClassMode.matches("camp(Spell|Item)") ||
				(SelectClassMode.matches("battle") &&
				SelectMode.equals("selSpell"))){
					Gm.EH.setFlag("keyNot", true);
					return;
				}
				NotEnterSound = false;
				StatusMenu = false;
				SelectLoop = true;
				String Str = SelectMode + ",-1," + Select + "," + SelectF;
				clear("select");
				if(SelectClassMode.equals("town")){
					Gm.TOWN.selectAction(Str);
				}
				else if(SelectClassMode.equals("dungeon")){
					Gm.DUNGEON.selectAction(Str);
				}
				else if(SelectClassMode.equals("spell")){
					Gm.SPELL_EF.selectAction(Str);
				}
				else if(SelectClassMode.equals("battle")){
					Gm.BATTLE.selectAction(Str);
				}
				else if(SelectClassMode.equals("gameMode")){
					Gm.selectAction(Str);
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			//処理決定実行のコード
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				//選択後のメッセージ継続表示の場合
				if(DesireMessage){
					clear("textTopAll");
					DesireMessage = false;
				}
				StatusMenu = false;
				SelectLoop = true;
				String Str = SelectMode + "," + Select + "," + Select2 + "," + SelectF;
				clear("select");
				if(!NotEnterSound){
					Gm.SOUND.sePlay("enter");
				}
				NotEnterSound = false;
				if(SelectClassMode.equals("town")){
					Gm.TOWN.selectAction(Str);
				}
				else if(SelectClassMode.equals("dungeon")){
					Gm.DUNGEON.selectAction(Str);
				}
				else if(SelectClassMode.equals("spell")){
					Gm.SPELL_EF.selectAction(Str);
				}
				else if(SelectClassMode.equals("battle")){
					Gm.BATTLE.selectAction(Str);
				}
				else if(SelectClassMode.equals("gameMode")){
					Gm.selectAction(Str);
				}
				else if(SelectClassMode.matches("camp(Spell|Item)")){
					selectAction(Str);
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else{
				return;
			}

			if(Select < 0){
				Select = SelectElement.length - 1;
			}
			else if(Select >= SelectElement.length){
				Select = 0;
			}
			if(SelectLoop && SelectLimit == 0 && SelectF == 0){
				Select2 = Select;
			}

			Gm.SOUND.sePlay("select");
			paintRepaint();
		}
		else if(Mode.equals("monsterSelect")){
			if(Key.equals("RealEnter") || Key.equals("Enter")){
				Gm.SOUND.sePlay("enter");
				StringBuilder buf;
				if(SpellMode){
					SpellMode = false;
					Gm.BATTLE.nextPc();
					Pc.setValue("action", 0, 6);
					int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
					SpellSel[2], SpellSel[0]);
					//魔法アクションは系統*100+レベル*10+呪文番号で記録する
					int ActionTmp = (SpellSel[1] * 100) +
					(SpellSel[2] * 10) + SpellNum[SpellSel[3]];
					Pc.setValue("action", 1, ActionTmp);
					Pc.setValue("action", 2, Select + 10);
					clear("monsterSelect");
					clear("textTopAll");
					Gm.BATTLE.battle("command", 0);
				}
				else{
					buf = new StringBuilder(SelectMode);
					buf.append(",");
					buf.append(String.valueOf(Select));
					buf.append(",0,0");
					clear("monsterSelect");
					Gm.BATTLE.selectAction(buf.toString());
				}
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				//ターゲット選択キャンセル
				Gm.SOUND.sePlay("cancel");
				if(SpellMode){
					SpellMode = false;
					clear("monsterSelect");
					clear("textTopAll");
					Mode = "selectSpell";
					paintRepaint();
				}
				else{
					StringBuilder buf = new StringBuilder(SelectMode);
					buf.append(",-1,0,0");
					clear("monsterSelect");
					Gm.BATTLE.selectAction(buf.toString());
				}
			}
			else{
				Gm.SOUND.sePlay("select");
				int MosterMax;
				if(Gm.BATTLE.getValue("monsterNum", 3) > 0){
					MosterMax = 3;
				}
				else if(Gm.BATTLE.getValue("monsterNum", 2) > 0){
					MosterMax = 2;
				}
				else if(Gm.BATTLE.getValue("monsterNum", 1) > 0){
					MosterMax = 1;
				}
				else{
					MosterMax = 0;
				}
				if(Key.equals("Up")){
					Select--;
					if(Select < 0){
						Select = MosterMax;
					}
					if(Select > 1 && MonsterSelect == 2){
						Select = 1;
					}
				}
				else if(Key.equals("Down")){
					Select++;
					if(Select > MosterMax){
						Select = 0;
					}
					if(Select > 1 && MonsterSelect == 2){
						Select = 0;
					}
				}
				else if(Key.equals("Right")){
					Select = MosterMax;
					if(Select > 1 && MonsterSelect == 2){
						Select = 1;
					}
				}
				else if(Key.equals("Left")){
					Select = 0;
				}
				paintRepaint();
			}
		}
		else if(Mode.equals("partySelect")){
			//パーティメンバーの選択
			int p = Gm.PARTY[Gm.getActiveParty()].getMemberNum();
			if(Key.equals("Up")){
				Select--;
				if(Select < 0){
					Select = p - 1;
				}
			}
			else if(Key.equals("Down")){
				Select++;
				if(Select > p - 1){
					Select = 0;
				}
			}
			else if(Key.equals("Right")){
				Select = (p - 1);
			}
			else if(Key.equals("Left")){
				Select = 0;
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Gm.SOUND.sePlay("cancel");
				NotEnterSound = false;
				String Str = PartySelectMode + ",-1," + Select + "," + SelectF;
				Mode = "";
				PartySelectMode = "";
				if(SelectClassMode.equals("town")){
					Gm.TOWN.selectAction(Str);
				}
				else if(SelectClassMode.equals("dungeon")){
					Gm.DUNGEON.selectAction(Str);
				}
				else if(SelectClassMode.equals("battle")){
					Gm.BATTLE.selectAction(Str);
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				if(!NotEnterSound){
					Gm.SOUND.sePlay("enter");
				}
				NotEnterSound = false;
				String Str = PartySelectMode + "," + Select + "," + Select2 + "," + SelectF;
				Mode = "";
				PartySelectMode = "";
				if(SelectClassMode.equals("town")){
					Gm.TOWN.selectAction(Str);
				}
				else if(SelectClassMode.equals("dungeon")){
					Gm.DUNGEON.selectAction(Str);
				}
				else if(SelectClassMode.equals("battle")){
					Gm.BATTLE.selectAction(Str);
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else{
				return;
			}
			Gm.SOUND.sePlay("select");
			paintRepaint();
		}
		else if(Mode.equals("abilitySelect") || Mode.equals("classSelect")){
			Gm.TOWN.keyPress(Key);
		}
		else if(Mode.equals("keyInputWait")){
			Mode = "";
			String[] SList = SelectClassMode.split("<>");
			clear("text");
			if(SList[0].equals("town")){
				if(Gm.TOWN.getChangeBgm() == 2){
					Gm.TOWN.setChangeBgm(0);
				}
				else{
					Gm.TOWN.setChangeBgm(1);
				}
				Gm.TOWN.selectAction(SList[1]);
			}
			else if(SList[0].equals("dungeon")){
				Gm.DUNGEON.selectAction(SList[1]);
			}
			else if(SList[0].equals("battle")){
				Gm.BATTLE.selectAction(SList[1]);
			}
		}
		else if(Mode.equals("itemTrade")){
			//PCトレード中に左右キーで入れ替え対象を選択する
			int p = Gm.PARTY[Gm.getActiveParty()].getMember(Gm.DUNGEON.getValue("selPc"));
			int itmes = Gm.PC[p].getItemNum();
			//交換相手の所持アイテム数
			p = Gm.PARTY[Gm.getActiveParty()].getMember(Select2);
			int tradeitmes = Gm.PC[p].getItemNum();
			if(Key.equals("Up")){
				if(SelectF == 0){
					if(Select < 1){
						if(tradeitmes > 0){
							SelectF = 1;
							Select = tradeitmes - 1;
						}
						else if(itmes > 0){
							Select = itmes - 1;
						}
					}
					else{
						Select--;
					}
				}
				else{
					if(Select < 1){
						if(itmes > 0){
							SelectF = 0;
							Select = itmes - 1;
						}
						else if(tradeitmes > 0){
							Select = tradeitmes - 1;
						}
					}
					else{
						Select--;
					}
				}
				Gm.SOUND.sePlay("select");
				paintRepaint();
			}
			else if(Key.equals("Down")){
				if(SelectF == 0){
					if(Select >= itmes - 1){
						if(tradeitmes > 0){
							SelectF = 1;
							Select = 0;
						}
						else{
							Select = 0;
						}
					}
					else{
						Select++;
					}
				}
				else{
					if(Select >= tradeitmes - 1){
						if(itmes > 0){
							SelectF = 0;
							Select = 0;
						}
						else{
							Select = 0;
						}
					}
					else{
						Select++;
					}
				}
				Gm.SOUND.sePlay("select");
				paintRepaint();
			}
			else if(Key.equals("Right") || Key.equals("Left")){
				int petymembers = Gm.PARTY[Gm.getActiveParty()].getMemberNum();
				if(petymembers > 2){
					if(Key.equals("Right")){
						Select2++;
					}
					else{
						Select2--;
					}
					if(Select2 < 0){
						Select2 = petymembers - 1;
					}
					else if(Select2 > petymembers - 1){
						Select2 = 0;
					}
					//選択キャラにカーソルが合ってしまった場合
					if(Gm.DUNGEON.getValue("selPc") == Select2){
						if(Key.equals("Right")){
							Select2++;
						}
						else{
							Select2--;
						}
					}
					if(Select2 < 0){
						Select2 = petymembers - 1;
					}
					else if(Select2 > petymembers - 1){
						Select2 = 0;
					}
					//相手側を選択中なら新しい相手の最後のアイテムへ
					if(SelectF == 1){
						p = Gm.PARTY[Gm.getActiveParty()].getMember(Select2);
						tradeitmes = Gm.PC[p].getItemNum();
						if(tradeitmes > 0){
							Select = tradeitmes - 1;
						}
						//相手にアイテムが無ければ自分側へ
						else if(itmes > 0){
							SelectF = 0;
							Select = itmes - 1;
						}
					}
				}
				paintRepaint();
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Mode = "";
				Gm.SOUND.sePlay("cancel");
				Gm.DUNGEON.selectAction("campInspectItemTrade,-1,0,0");
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				Mode = "";
				Gm.SOUND.sePlay("enter");
				StringBuilder buf = new StringBuilder("campInspectItemTrade,");
				buf.append(String.valueOf(Select));
				buf.append(",");
				buf.append(String.valueOf(Select2));
				buf.append(",");
				buf.append(String.valueOf(SelectF));
				Gm.DUNGEON.selectAction(buf.toString());
			}
		}
		else if(Mode.equals("selectSpellLv")){
			//魔法レベルを選択させるモード
			if(Key.equals("Up")){
				Gm.SOUND.sePlay("select");
				SpellSel[1]--;
				if(SpellSel[1] < 0){
					SpellSel[1] = Gm.SPELL_KIND - 1;
				}
				paintRepaint();
			}
			else if(Key.equals("Down")){
				Gm.SOUND.sePlay("select");
				SpellSel[1]++;
				if(SpellSel[1] > Gm.SPELL_KIND - 1){
					SpellSel[1] = 0;
				}
				paintRepaint();
			}
			else if(Key.equals("Right")){
				Gm.SOUND.sePlay("select");
				SpellSel[2]++;
				if(SpellSel[2] > Gm.SPELL_LVMAX - 1){
					SpellSel[2] = 0;
				}
				paintRepaint();
			}
			else if(Key.equals("Left")){
				Gm.SOUND.sePlay("select");
				SpellSel[2]--;
				if(SpellSel[2] < 0){
					SpellSel[2] = Gm.SPELL_LVMAX - 1;
				}
				paintRepaint();
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Gm.SOUND.sePlay("cancel");
				Mode = "";
				if(SpellSel[0] == 3){
					setPartySelectLine(-1);
					clear("partyStatus");
					String Str = "boxCommand," + Gm.BATTLE.getValue("preSel") + ",0,0";
					Gm.BATTLE.selectAction(Str);
				}
				else if(SpellSel[0] == 0 || SpellSel[0] == 1){
					int preS = Gm.DUNGEON.getValue("preSel", 0);
					Gm.DUNGEON.modeSet("campInspectMenu", preS, false);
				}
				else{
					int preS = Gm.BATTLE.getValue("preSel", 0);
					Gm.BATTLE.battle("command", preS);
				}
			}
			else if(Key.equals("Enter") || Key.equals("RealEnter")){
				Gm.SOUND.sePlay("enter");
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
				SpellSel[2], SpellSel[0]);
				if(SpellNum.length > 0 &&
				(SpellSel[0] == 0 ||
				Pc.getValue("mp", SpellSel[1], SpellSel[2]) > 0 ||
				//MPが残っていなくても使用できる呪文または装備アイテムがある場合
				Pc.getZeroMpSpell(SpellSel[1], SpellSel[2], SpellNum))){
					SpellSel[3] = 0;
					Mode = "selectSpell";
					paintRepaint();
				}
			}
		}
		else if(Mode.equals("selectSpell")){
			if(Key.equals("Up")){
				Gm.SOUND.sePlay("select");
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
				SpellSel[2], SpellSel[0]);
				if(SpellNum.length > 0){
					SpellSel[3]--;
					if(SpellSel[3] < 0){
						SpellSel[3] = SpellNum.length - 1;
					}
					paintRepaint();
				}
			}
			else if(Key.equals("Down")){
				Gm.SOUND.sePlay("select");
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
				SpellSel[2], SpellSel[0]);
				if(SpellNum.length > 0){
					SpellSel[3]++;
					if(SpellSel[3] > SpellNum.length - 1){
						SpellSel[3] = 0;
					}
					paintRepaint();
				}
			}
			else if(Key.equals("Right")){
				Gm.SOUND.sePlay("select");
				SpellSel[2]++;
				if(SpellSel[2] > Gm.SPELL_LVMAX - 1){
					SpellSel[2] = 0;
				}
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
				SpellSel[2], SpellSel[0]);
				if(SpellNum.length > 0){
					SpellSel[3] = 0;
				}
				else{
					SpellSel[3] = -1;
				}
				paintRepaint();
			}
			else if(Key.equals("Left")){
				Gm.SOUND.sePlay("select");
				SpellSel[2]--;
				if(SpellSel[2] < 0){
					SpellSel[2] = Gm.SPELL_LVMAX - 1;
				}
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1],
				SpellSel[2], SpellSel[0]);
				if(SpellNum.length > 0){
					SpellSel[3] = 0;
				}
				else{
					SpellSel[3] = -1;
				}
				paintRepaint();
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Gm.SOUND.sePlay("cancel");
				SpellSel[3] = -1;
				Mode = "selectSpellLv";
				paintRepaint();
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				int[] SpellNum = Pc.getLearnedSpell(SpellSel[1], SpellSel[2], SpellSel[0]);
				int MPvalue = Pc.getValue("mp", SpellSel[1], SpellSel[2]);
				//習得呪文が無いレベルでは呪文を参照しない
				if(SpellNum.length > 0 &&
				MPvalue >= Gm.SPELL_CONSUMPTION_MP[SpellSel[1]][SpellSel[2]][SpellNum[SpellSel[3]]]){
					//宝箱に対して唱える場合
					if(SpellNum.length > 0 && SpellSel[0] == 3){
						MPvalue -= Gm.SPELL_CONSUMPTION_MP[SpellSel[1]][SpellSel[2]][SpellNum[SpellSel[3]]];
						if(MPvalue < 0) MPvalue = 0;
						Pc.setValue("mp", SpellSel[1], SpellSel[2], MPvalue);
						String EfTmp = Gm.SPELL_EFFECT[SpellSel[1]][SpellSel[2]][SpellNum[SpellSel[3]]];
						String EffectStr = Gm.spellEffectReplace(EfTmp, 0);
						Gm.BATTLE.setValueStr("strTmp", EffectStr);
						Gm.BATTLE.selectAction("trapSpellAndItem,0,0,0");
					}
					else if(SpellNum.length > 0 && SpellSel[0] > 0){
						String Str = Gm.SPELL_EFFECT[SpellSel[1]][SpellSel[2]][SpellNum[SpellSel[3]]];
						Str = Gm.spellEffectReplace(Str, 0);
						if(Str.indexOf("<notCancel>") > -1){
							Str = Str.split("<notCancel>")[1];
						}
						if(Str.indexOf("<->") > -1){
							Str = Str.split("<->")[1];
						}
						//性別または属性で効果が変わる場合
						if(Str.indexOf("<+>") > -1){
							String[] StrList = Str.split("<\\+>");
							if(StrList.length == 2){
								Str = StrList[Pc.getValue("sex")];
							}
							else{
								Str = StrList[Pc.getValue("alignment")];
							}
						}
						//効果の対象種類を調べる
						int target = 0, n = 0;
						if(Str.indexOf("<*>") == -1){
							String[] StrList;
							if(Str.indexOf("<>") < 0){
								StrList = new String[1];
								StrList[0] = Str;
							}
							else{
								StrList = Str.split("<>");
							}
							for(String Str2 : StrList){
								String[] StrList2;
								if(Str2.indexOf(",") < 0){
									StrList2 = new String[2];
									StrList2[0] = "-1";
									StrList2[1] = "0";
								}
								else{
									StrList2 = Str2.split(",");
								}
								n = Integer.parseInt(StrList2[1]);
								if(n == 1 ||
								(SpellSel[0] == 2 && (n == 4 || n == 6))){
									target = n;
									break;
								}
							}
						}
						//味方1人を対象
						if(target == 1){
							Gm.SOUND.sePlay("enter");
							Select = 0;
							int p = Gm.getActiveParty();
							set("partyStatusStr", Gm.PARTY[p].statusGet());
							Mode = "selectSpellPcSel";
							String Msg = Gm.DEFAULT_MESAGE.get("CAST_WHOM");
							set("textTop", Msg + "<>center<>9<>-1");
							paintRepaint();
						}
						//戦闘で単体モンスターを選択する場合
						else if(SpellSel[0] == 2 && (n == 4 || n == 6)){
							Gm.SOUND.sePlay("enter");
							//モンスターが1グループだけなら選択せずに決定
							if(Gm.BATTLE.getValue("monsterNum", 1) < 1){
								Gm.BATTLE.nextPc();
								Pc.setValue("action", 0, 6);
								int ActionTmp = (SpellSel[1] * 100) +
								(SpellSel[2] * 10) + SpellNum[SpellSel[3]];
								Pc.setValue("action", 1, ActionTmp);
								Pc.setValue("action", 2, 10);
								Gm.BATTLE.battle("command", 0);
								return;
							}
							SpellMode = true;
							monsterSelectSet(Gm.BATTLE.getValueStr("monsterListStr"), 0, 1);
							set("monsterSelect", "monsterSelect");
							String Msg = Gm.DEFAULT_MESAGE.get("CAST_WHOM");
							set("textTop", Msg + "<>center<>9<>-1");
							paintRepaint();
						}
						//キャンプでの使用
						else if(SpellSel[0] == 1){
							Select = -1;
							String effect = Gm.SPELL_EFFECT[SpellSel[1]][SpellSel[2]][SpellNum[SpellSel[3]]];
							//場所選択が必要な呪文でなければそのまま効果を実行
							if(!dungeonSelectTypeSpell(effect, true, Pc.PC_NUM, -1, -1)){
								String EffectStr = Gm.spellEffectReplace(effect, 0);
								Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1],
								SpellSel[2], 0, Pc.PC_NUM,
								-1, -1, EffectStr);
							}
						}
						else{
							Gm.SOUND.sePlay("enter");
							//アクション記入
							Gm.BATTLE.nextPc();
							Pc.setValue("action", 0, 6);
							int ActionTmp = (SpellSel[1] * 100) +
							(SpellSel[2] * 10) + SpellNum[SpellSel[3]];
							Pc.setValue("action", 1, ActionTmp);
							Gm.BATTLE.battle("command", 0);
						}
					}
				}
				else{
					Gm.SOUND.sePlay("enter");
				}
			}
		}
		else if(Mode.equals("selectSpellPcSel") || Mode.equals("selectSpellPcSel2") ||
		Mode.equals("itemUsePcSel") || Mode.equals("itemUsePcSel2") || Mode.equals("battleItemPcSel")){
			int p = Gm.getActiveParty();
			int PartyNum = Gm.PARTY[p].getMemberNum();
			if(Key.equals("Up")){
				Select--;
				if(Select < 0){
					Select = PartyNum - 1;
				}
			}
			else if(Key.equals("Down")){
				Select++;
				if(Select > PartyNum - 1){
					Select = 0;
				}
			}
			else if(Key.equals("Right")){
				Select = (PartyNum - 1);
			}
			else if(Key.equals("Left")){
				Select = 0;
			}
			else if(Key.equals("Escape") || Key.equals("Cancel")){
				Gm.SOUND.sePlay("cancel");
				if(Mode.equals("selectSpellPcSel2") || Mode.equals("itemUsePcSel2")){
					Gm.EH.setFlag("keyNot", true);
					return;
				}
				clear("textTopAll");
				if(Mode.equals("battleItemPcSel")){
					Mode = "";
					Gm.BATTLE.selectAction("pcSelect,-1,0,0");
				}
				else if(Mode.indexOf("selectSpellPcSel") > -1){
					Mode = "selectSpell";
					paintRepaint();
				}
				else{
					int preS = Gm.DUNGEON.getValue("preSel", 1);
					StringBuilder buf2 = new StringBuilder("campInspectItem,");
					buf2.append(preS);
					buf2.append(",0,0");
					Gm.DUNGEON.selectAction(buf2.toString());
				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else if(Key.equals("RealEnter") || Key.equals("Enter")){
				clear("textTopAll");
				//戦闘アイテム使用時
				if(Mode.equals("battleItemPcSel")){
					Gm.SOUND.sePlay("enter");
					Mode = "";
					Gm.BATTLE.selectAction("pcSelect," + Select + ",0,0");
				}
				else if(Mode.equals("selectSpellPcSel") && SpellSel[0] == 2){
					Gm.SOUND.sePlay("enter");
					Mode = "";
					Gm.BATTLE.nextPc();
					Pc.setValue("action", 0, 6);
					int[] SpellNum2 = Pc.getLearnedSpell(SpellSel[1], SpellSel[2], SpellSel[0]);
					int ActionTmp = (SpellSel[1] * 100) + (SpellSel[2] * 10) + SpellNum2[SpellSel[3]];
					Pc.setValue("action", 1, ActionTmp);
					Pc.setValue("action", 2, Select);
					Gm.BATTLE.battle("command", 0);
				}
				//キャンプでの使用
				else if(SpellSel[0] == 1){
					if(Mode.equals("selectSpellPcSel")){
						int[] SpellNum2 = Pc.getLearnedSpell(SpellSel[1],
						SpellSel[2], SpellSel[0]);
						String EffectStr = Gm.SPELL_EFFECT[SpellSel[1]][SpellSel[2]][SpellNum2[SpellSel[3]]];
						EffectStr = Gm.spellEffectReplace(EffectStr, 0);
						Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1], SpellSel[2],
						0, Pc.PC_NUM, Select, -1, EffectStr);
					}
					else if(Mode.equals("selectSpellPcSel2")){
						Gm.SOUND.sePlay("enter");
						Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1], SpellSel[2],
						0, Pc.PC_NUM, Select, -1, Effect);
						Effect = "";
					}
					else if(Mode.equals("itemUsePcSel2")){
						Gm.SOUND.sePlay("enter");
						Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1], SpellSel[2],
						3, Pc.PC_NUM, Select, -1, Effect);
						Effect = "";
					}
					else{
						Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1], SpellSel[2],
						3, Pc.PC_NUM, Select, -1, StrTmp);
					}

				}
				Gm.EH.setFlag("keyNot", true);
				return;
			}
			else{
				return;
			}
			Gm.SOUND.sePlay("select");
			paintRepaint();
		}
		//ステータス表示時の処理
		else if(StatusPc >= 0){
			int PcSelectSet = 0;
			if(!StatusSelectClassMode.equals("townTraining")){
				PcSelectSet = Gm.PARTY[Gm.getActiveParty()].getMemberNum();
			}
			if(Key.equals("Right")){
				StatusPc++;

				if(StatusSelectClassMode.equals("townTraining")){
					if(StatusPc > Gm.getPcMax() - 1){
						StatusPc = 0;
					}
				}
				else{
					if(StatusPc > PcSelectSet - 1){
						StatusPc = 0;
					}
				}
				if(!ViewAbility){
					faceCgSet(StatusPc, "");
				}
				paintRepaint();
			}
			else if(Key.equals("Left")){
				StatusPc--;
				if(StatusSelectClassMode.equals("townTraining")){
					if(StatusPc < 0){
						StatusPc = Gm.getPcMax() - 1;
					}
				}
				else{
					if(StatusPc < 0){
						StatusPc = PcSelectSet - 1;
					}
				}
				if(!ViewAbility){
					faceCgSet(StatusPc, "");
				}
				paintRepaint();
			}
			else if(Key.equals("Escape") || Key.equals("Cancel") || Key.equals("RealEnter") || Key.equals("Enter")){
				if(ViewAbility){
					if(Key.equals("RealEnter") || Key.equals("Enter")){
						Gm.SOUND.sePlay("enter");
					}
					else{
						Gm.SOUND.sePlay("cancel");
					}
					ViewAbility = false;
					Gm.DUNGEON.setValue("selPc", StatusPc);
					Gm.DUNGEON.setValue("selCom2", Select);
					Gm.DUNGEON.modeSet("campInspectMenu", 0, false);
				}
				else if(StatusSelectClassMode.startsWith("town")){
					Gm.TOWN.keyPress(Key);
				}
				else if(StatusSelectClassMode.equals("dungeon")){
					Gm.DUNGEON.keyPress(Key);
				}
			}
		}
		else if(MonsterCatalog >= 0){
			if(Key.equals("Right")){
				MonsterCatalog++;
				int i = Gm.TOWN.getLength("sortData");
				if(MonsterCatalog >= i){
					MonsterCatalog = 0;
				}
				monsterCatalogSet(Gm.TOWN.getValue("sortData", MonsterCatalog));
				paintRepaint();
			}
			else if(Key.equals("Left")){
				MonsterCatalog--;
				int i = Gm.TOWN.getLength("sortData");
				if(MonsterCatalog < 0){
					MonsterCatalog = i - 1;
				}
				monsterCatalogSet(Gm.TOWN.getValue("sortData", MonsterCatalog));
				paintRepaint();
			}
			//キャンセルの場合モードに戻る
			else if(Key.equals("Escape") || Key.equals("Cancel") ||
			Key.equals("RealEnter") || Key.equals("Enter")){
				if(Key.equals("RealEnter") || Key.equals("Enter")){
					Gm.SOUND.sePlay("enter");
				}
				else{
					Gm.SOUND.sePlay("cancel");
				}
				//テキストを消す。エッジオブタウンに戻る
				clear("textAll");
				clear("noFrameTextAll");
				clear("cg");
				setValueBoolean("viewCg", false);
				Gm.TOWN.setValue("preSel", 0,
				Gm.TOWN.getValue("sortData", MonsterCatalog));
				MonsterCatalog = -1;
				set("location", Gm.TOWN.getLocationName("edgeOfTown"));
				bgSet("graphic", "edgeOfTown");
				int p = Gm.getActiveParty();
				if(p < 0){
					//ステータス表示
					set("partyStatus", "  <br>  <br>  <br>  <br>  <br>  ");
				}
				else{
					Gm.PARTY[p].statusSet();
				}
				int S = Gm.TOWN.getValue("menuSel");
				Gm.TOWN.selectAction("edgeOfTown," + S + ",0,0");
			}
		}
		else{
			System.err.println("MainPanel keyPress error");
		}
		Gm.EH.setFlag("keyNot", true);
	}
}
