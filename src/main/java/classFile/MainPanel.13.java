package classFile;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import javax.swing.JPanel;

//-----------------------------------------------------------------------
//メインパネルクラス
//-----------------------------------------------------------------------
public class MainPanel extends JPanel implements ActionListener, MouseMotionListener {

	private GameMode Gm;

	//処理
	@Override
	public void actionPerformed(ActionEvent e) {

		GameFrame frame = Gm.FRAME;

		//場所を取得
		String str = Gm.TOWN.modeGet();

		//アクション
		String action = "";

		//ダンジョンイベントのテキスト入力
		if (Gm.DUNGEON.getValueBoolean("eventFlag")) {
			//テキスト入力パネルを非表示にする
			frame.TXT.setEnabled(false); frame.TXT.setVisible(false);
			//テキスト入力最終値
			frame.setValue("textMemoryNum", -1);
			//フォーカスを戻す
			frame.requestFocusInWindow();
			//入力テキストを取得
			String f = frame.TXT.getText();
			//テキストをクリア
			frame.TXT.setText("");
			//半角カナを全角カナに変換
			f = Gm.h_kanaToZ_kana(f);
			//置換
			f = Gm.replaceStr(f, "<br>", ""); //メッセージ表示用改行タグ除去
			//効果音
			if (f.equals("")) {
				Gm.SOUND.sePlay("cancel"); //効果音
			} else {
				Gm.SOUND.sePlay("enter"); //効果音
			}
			//入力値を記録
			frame.setTextMemory(f); //テキスト入力記録
			//テキスト入力処理
			Gm.DUNGEON.inputText(f);

		//冒険者の作成
		} else if (str.equals("createName")) {

			//メッセージ部分の表示クリア
			clear("text");

			//テキスト入力パネルを非表示にする
			frame.TXT.setEnabled(false); frame.TXT.setVisible(false);
			//テキスト入力最終値
			frame.setValue("textMemoryNum", -1);
			//フォーカスを戻す
			frame.requestFocusInWindow();
			//入力テキストを取得
			String f = frame.TXT.getText();
			//テキストをクリア
			frame.TXT.setText("");
			//半角カナを全角カナに変換
			f = Gm.h_kanaToZ_kana(f);
			//置換
			f = Gm.replaceStr(f, "<br>", ""); //メッセージ表示用改行タグ除去
			f = Gm.replaceStr(f, "<>", ""); //区切りタグ除去
			f = Gm.replaceStr(f, "^\\s+$", ""); //スペースのみの値を除去
			//入力値を記録
			frame.setTextMemory(f); //テキスト入力記録

			//名前の入力があるか
			if (!f.equals("")) {

				//名前が長すぎないか
				StringBuffer sb = new StringBuffer(f);
				while (strCount(sb.toString()) > 20) {
					int length = sb.length();
					sb.delete(length-1, length);
				}
				f = sb.toString();
				for (int i=strCount(f); i<22; i++) {
					sb.append(" ");
				}

				//冒険者の名前をセット
				Gm.TOWN.nameSet(f, sb.toString());
				//冒険者の名前確認メッセージ
				clear("textAll");
				sb.append("????????" + " " + "????-?-????<>center<>1<>-1");
				set("text", sb.toString());
				//同じ名前の冒険者が存在しないかをチェック
				boolean flag = true;
				int partyMax = Gm.getPcMax();
				for (int i=0; i<partyMax; i++) {
					if (f.equals(Gm.PC[Gm.getPcNum(i)].getName())) {
						flag = false;
						break;
					}
				}
				//作成可能か否かでメッセージを変える
				if (flag) {
					set("text", Gm.DEFAULT_MESAGE.get("NAME_ENTER")
																			+ "<>center<>5<>-1"); //メッセージ出力
					action = "town";
					String[] choices = new String[]{Gm.DEFAULT_MESAGE.get("YES"), Gm.DEFAULT_MESAGE.get("NO")};
					selectSet(action, choices, 0, 0, 8, 0, "center");
					action = "createName";
					//選択処理セット
					set("select", action);
				} else {
					set("text", Gm.DEFAULT_MESAGE.get("SAME_NAME")
																			+ "<>center<>5<>-1"); //メッセージ出力
					action = "town<>training,0,0,0";
					//キー入力待機判別処理セット
					set("keyInputWait", action); //キー入力待機判別処理セット
				}
				//パネル描画
				paintRepaint();
				//効果音
				Gm.SOUND.sePlay("enter");
			} else {
				//メニュー画面へ戻る
				Gm.TOWN.selectAction("edgeOfTown," + Gm.TOWN.getValue("menuSel") + ",0,0");
				//効果音
				Gm.SOUND.sePlay("cancel");
			}

		//訓練所での名前変更
		} else if (str.equals("trainingChangeName")) {

			//メッセージ部分の表示クリア
			clear("text");

			//テキスト入力パネルを非表示にする
			frame.TXT.setEnabled(false); frame.TXT.setVisible(false);
			//テキスト入力最終値
			frame.setValue("textMemoryNum", -1);
			//フォーカスを戻す
			frame.requestFocusInWindow();
			//入力テキストを取得
			String f = frame.TXT.getText();
			//テキストをクリア
			frame.TXT.setText("");
			//半角カナを全角カナに変換
			f = Gm.h_kanaToZ_kana(f);
			//置換
			f = Gm.replaceStr(f, "<br>", ""); //メッセージ表示用改行タグ除去
			f = Gm.replaceStr(f, "<>", ""); //区切りタグ除去
			f = Gm.replaceStr(f, "^\\s+$", ""); //スペースのみの値を除去
			//入力値を記録
			frame.setTextMemory(f); //テキスト入力記録

			//名前の入力があるか
			if (!f.equals("")) {

				//名前が長すぎないか
				StringBuffer sb = new StringBuffer(f);
				while (strCount(sb.toString()) > 20) {
					int length = sb.length();
					sb.delete(length-1, length);
				}
				f = sb.toString();

				//同じ名前の冒険者が存在しないかをチェック
				boolean flag = true;
				int partyMax = Gm.getPcMax();
				for (int i=0; i<partyMax; i++) {
					if (f.equals(Gm.PC[Gm.getPcNum(i)].getName())) {
						flag = false;
						break;
					}
				}
				//変更可能か否かでメッセージを変える
				if (flag) {
					//名前を変更する
					Gm.PC[Gm.getPcNum(frame.getValue("targetNum"))].setName(f);
					//訓練所へ戻る
					Gm.TOWN.selectAction("training,3,0,0");
				} else {
					set("text", Gm.DEFAULT_MESAGE.get("SAME_NAME")
																			+ "<>center<>5<>-1"); //メッセージ出力
					//キー入力待機判別処理セット
					set("keyInputWait", "town<>trainingChangeName," + frame.getValue("targetNum") + ",0,0"); //キー入力待機判別処理セット
					//パネル描画
					paintRepaint();
				}
				//効果音
				Gm.SOUND.sePlay("enter");
			} else {
				//訓練所へ戻る
				Gm.TOWN.selectAction("training,3,0,0");
				//効果音
				Gm.SOUND.sePlay("cancel");
			}

		//デバッグコマンド
		} else if (Gm.getValueBoolean("debugCommand")) {

			//最終値
			frame.setValue("textMemoryNum", -1);
			int party = Gm.getActiveParty();
			if (party > -1 && Gm.PARTY[party].getMemberNum() == 0) {
				party = -1;
			}
			//入力テキストを取得
			String f = frame.TXT.getText();
			//テキストをクリア
			frame.TXT.setText("");
			//半角カナを全角カナに変換
			f = Gm.h_kanaToZ_kana(f);
			//置換
			f = Gm.replaceStr(f, "<br>", ""); //改行タグ除去
			f = Gm.replaceStr(f, "<>", ""); //区切りタグ除去
			//入力値を記録
			frame.setTextMemory(f); //テキスト入力記録
			//コマンドの誤入力補正
			String m = "";
			//[]を含むコマンドは前後の空白を詰める
			if (!f.matches("^ *(cal|calPc).*") && f.matches("(.*)(\\[.*\\])(.*)")) {
				String m1 = Gm.replaceStr(f, "(.*)(\\[.*\\])(.*)", "$1");
				m1 = Gm.replaceStr(m1, " ", "");
				m += m1;
				m += " ";
				m += Gm.replaceStr(f, "(.*)(\\[.*\\])(.*)", "$2");
				m += " ";
				String m2 = Gm.replaceStr(f, "(.*)(\\[.*\\])(.*)", "$3");
				m2 = Gm.replaceStr(m2, " ", "");
				m += m2;
			//計算コマンドはTitle[]内の空白を退避する
			} else if (f.matches("^ *(cal|calPc).*")) {
				while (f.matches(".*(Title\\[.*) (.*\\]).*")) {
					f = Gm.replaceStr(f, "(Title\\[.*) (.*\\])", "$1<substitution>$2");
				}
				while (f.matches(".*(TitleIn\\[.*) (.*\\]).*")) {
					f = Gm.replaceStr(f, "(TitleIn\\[.*) (.*\\])", "$1<substitution>$2");
				}
				m = Gm.replaceStr(f, "  +", " ");
			} else {
				m = Gm.replaceStr(f, "  +", " ");
			}
			m = Gm.replaceStr(m, "^ +", "");
			m = Gm.replaceStr(m, " +$", "");
			String[] message = m.split(" "); //スペース区切り
			String[] command = new String[3];
			for (int i=0; i<command.length; i++) {
				if (i >= message.length) {
					command[i] = "";
					continue;
				}
				//[]内のスペースで区切られた部分を繋げる
				if (message[i].indexOf("[") > -1) {
					command[i] = message[i];
					for (int j=i+1; j<message.length; j++) {
						command[i] += " " + message[j];
						if (message[j].indexOf("]") > -1) {
							break;
						}
					}
				} else {
					command[i] = message[i];
				}
			}
			//コマンドの一部に数値が入っていた場合、一定の文字数で数を切る
			if (command[0].matches("gold|exp|marks")) {
				if (command[1].matches("[0-9]+")) {
					command[1] = strCut(command[1], 12);
				}
			} else {
				if (command[1].matches("[0-9]+")) {
					command[1] = strCut(command[1], 9);
				}
			}
			if (command[2].matches("[0-9]+")) {
				command[2] = strCut(command[2], 9);
			}
			//入力が空ならテキスト入力パネルを非表示にする
			if (m.equals("")) {
				frame.TXT.setEnabled(false); frame.TXT.setVisible(false);
				//フォーカスを戻す
				frame.requestFocusInWindow();

				Gm.setValueBoolean("debugCommand", false);
				//パーティーステータス表示中なら値を更新
				if (!getValueStr("partyStatus").equals("") && party > 0) {
					Gm.PARTY[party].statusSet(); //ステータス用変数に値をセット
				}
				//パネル描画
				paintRepaint();
			//デバッグコマンド
			} else {
				if (command[0].equals("test")) {
					//テスト

				//計算 cal 1+2
				} else if (command[0].equals("cal")) {
					//substitution表記を空白に戻す
					String formula = Gm.replaceStr(m, "^cal ", "");
					formula = Gm.replaceStr(formula, "<substitution>", " ");
					System.out.println("Calculation result: " + Gm.strCalculation(formula));

				//計算 calPc 1+2
				} else if (command[0].equals("calPc")) {
					//substitution表記を空白に戻す
					String formula = Gm.replaceStr(m, "^calPc ", "");
					formula = Gm.replaceStr(formula, "<substitution>", " ");
					System.out.println("Calculation result: " + Gm.pcCalculation(formula, 0));

				//メモリ情報を表示 memory
				} else if (command[0].equals("memory")) {
					System.out.println(Gm.getMemoryInfo());

				//効果音 sound [se]
				} else if (command[0].equals("sound")) {
					Gm.SOUND.sePlay(command[1]);

				//マップ処理 map [on,off]
				} else if (command[0].equals("map")) {
					//全てのマップを表示
					if (command[1].equals("on")) {
						for (int p0=0; p0<10; p0++) {
							for (int p1=0; p1<16; p1++) {
								for (int p2=0; p2<20; p2++) {
									for (int p3=0; p3<20; p3++) {
										Gm.DUNGEON.setCheckedSpace(p0, p1, p2, p3, true);
									}
								}
							}
						}
					//全てのマップを隠す
					} else if (command[1].equals("off")) {
						for (int p0=0; p0<10; p0++) {
							for (int p1=0; p1<16; p1++) {
								for (int p2=0; p2<20; p2++) {
									for (int p3=0; p3<20; p3++) {
										Gm.DUNGEON.setCheckedSpace(p0, p1, p2, p3, false);
									}
								}
							}
						}
					}

				//イベントフラグ制御 flag [n 0/1/2]
				} else if (command[0].equals("flag")) {
					//指定したイベントフラグの値を変更
					if (command[1].matches("[0-9]+") && command[2].matches("[012]")) {
						int value = Integer.parseInt(command[1]); //指定フラグ
						int max = Gm.getLength("gameFlag"); //フラグの最大数
						//値が範囲を超えている場合、処理を行わない
						if (value > -1 && value < max) {
							boolean flag;
							//値のセット
							if (Integer.parseInt(command[2]) == 0) {
								flag = false;
							} else if (Integer.parseInt(command[2]) == 1) {
								flag = true;
							} else {
								if (Gm.getValueBoolean("gameFlag", value)) {
									flag = false;
								} else {
									flag = true;
								}
							}
							Gm.setValueBoolean("gameFlag", value, flag);
						}
					//指定したイベントフラグの値を表示
					} else if (command[1].matches("[0-9]+")) {
						int value = Integer.parseInt(command[1]); //指定フラグ
						int max = Gm.getLength("gameFlag"); //フラグの最大数
						//値が範囲を超えている場合、処理を行わない
						if (value > -1 && value < max) {
							StringBuffer sb = new StringBuffer("Flag[");
							sb.append(String.valueOf(value));
							sb.append("]: ");
							sb.append(String.valueOf(Gm.getValueBoolean("gameFlag", value)));
							System.out.println(sb.toString());
						}
					//立っているイベントフラグを全て表示
					} else {
						StringBuffer sb = new StringBuffer("Flag whose value is true: ");
						int n = 0;
						int max = Gm.getLength("gameFlag"); //フラグの最大数
						for (int i=0; i<max; i++) {
							if (Gm.getValueBoolean("gameFlag", i)) {
								if (n > 0) {
									sb.append(",");
								}
								sb.append(String.valueOf(i));
								n ++;
							}
						}
						if (n == 0) {
							sb.append("none");
						}
						System.out.println(sb.toString());
					}

				//モンスター制御 monsterFlag [n,all 0/1/2]
				} else if (command[0].equals("monsterFlag")) {
					//指定したフラグの値を変更
					if (command[1].matches("[0-9]+") && command[2].matches("[012]")) {
						int value = Integer.parseInt(command[1]);
						int max = Gm.MONSTER_DATA.length;
						if (value > -1 && value < max) {
							boolean flag;
							//変更後の値を設定
							if (Integer.parseInt(command[2]) == 0) {
								flag = false;
							} else if (Integer.parseInt(command[2]) == 1) {
								flag = true;
							} else {
								if (Gm.getValueBoolean("monsterFlag", value)) {
									flag = false;
								} else {
									flag = true;
								}
							}
							Gm.setValueBoolean("monsterFlag", value, flag);
						}
					//全てのフラグの値を変更
					} else if (command[1].matches("all") && command[2].matches("[012]")) {
						int max = Gm.MONSTER_DATA.length;
						for (int i=0; i<max; i++) {
							boolean flag;
							//変更後の値を設定
							if (Integer.parseInt(command[2]) == 0) {
								flag = false;
							} else if (Integer.parseInt(command[2]) == 1) {
								flag = true;
							} else {
								if (Gm.getValueBoolean("monsterFlag", i)) {
									flag = false;
								} else {
									flag = true;
								}
							}
							Gm.setValueBoolean("monsterFlag", i, flag);
						}
					}

				//アイテム制御 itemFlag [n,all 0/1/2]
				} else if (command[0].equals("itemFlag")) {
					//指定したフラグの値を変更
					if (command[1].matches("[0-9]+") && command[2].matches("[012]")) {
						int value = Integer.parseInt(command[1]);
						int max = Gm.ITEM.length;
						if (value > -1 && value < max) {
							boolean flag;
							//変更後の値を設定
							if (Integer.parseInt(command[2]) == 0) {
								flag = false;
							} else if (Integer.parseInt(command[2]) == 1) {
								flag = true;
							} else {
								if (Gm.getValueBoolean("itemFlag", value)) {
									flag = false;
								} else {
									flag = true;
								}
							}
							Gm.setValueBoolean("itemFlag", value, flag);
						}
					//全てのフラグの値を変更
					} else if (command[1].matches("all") && command[2].matches("[012]")) {
						int max = Gm.ITEM.length;
						for (int i=0; i<max; i++) {
							boolean flag;
							//変更後の値を設定
							if (Integer.parseInt(command[2]) == 0) {
								flag = false;
							} else if (Integer.parseInt(command[2]) == 1) {
								flag = true;
							} else {
								if (Gm.getValueBoolean("itemFlag", i)) {
									flag = false;
								} else {
									flag = true;
								}
							}
							Gm.setValueBoolean("itemFlag", i, flag);
						}
					}

				//隠し情報の開示・非開示を行う view
				} else if (command[0].equals("view")) {
					if (frame.DebugView) {
						frame.DebugView = false;
					} else {
						frame.DebugView = true;
					}

				//アイテムリストを表示する itemList [n-m,n-,-n,n]
				} else if (command[0].equals("itemList")) {
					int[] scope = numScope(command[1], Gm.ITEM.length);
					StringBuffer sb = new StringBuffer("[Item List]");
					for (int i=scope[0]; i<scope[1]; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 4));
						sb.append(": ");
						sb.append(Gm.ITEM[i].NAME);
						sb.append(" (");
						sb.append(Gm.ITEM[i].NAME_UNDECIDED);
						sb.append(")");
					}
					System.out.println(sb.toString());

				//アイテムフラグのリストを表示する itemFlagList [n-m,n-,-n,n]
				} else if (command[0].equals("itemFlagList")) {
					int[] scope = numScope(command[1], Gm.ITEM.length);
					StringBuffer sb = new StringBuffer("[Item Flag List]");
					for (int i=scope[0]; i<scope[1]; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 4));
						sb.append(": ");
						if (Gm.getValueBoolean("itemFlag", i)) {
							sb.append(Gm.ITEM[i].NAME);
							sb.append(" (");
							sb.append(Gm.ITEM[i].NAME_UNDECIDED);
							sb.append(")");
						}
					}
					System.out.println(sb.toString());

				//モンスターリストを表示する monsterList [n-m,n-,-n,n]
				} else if (command[0].equals("monsterList")) {
					int[] scope = numScope(command[1], Gm.MONSTER_DATA.length);
					StringBuffer sb = new StringBuffer("[Monster List]");
					for (int i=scope[0]; i<scope[1]; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 4));
						sb.append(": ");
						sb.append(Gm.MONSTER_DATA[i].NAME[1]);
						sb.append(" (");
						sb.append(Gm.MONSTER_DATA[i].NAME[0]);
						sb.append(")");
					}
					System.out.println(sb.toString());

				//モンスターフラグのリストを表示する monsterFlagList [n-m,n-,-n,n]
				} else if (command[0].equals("monsterFlagList")) {
					int[] scope = numScope(command[1], Gm.MONSTER_DATA.length);
					StringBuffer sb = new StringBuffer("[Monster Flag List]");
					for (int i=scope[0]; i<scope[1]; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 4));
						sb.append(": ");
						if (Gm.getValueBoolean("monsterFlag", i)) {
							sb.append(Gm.MONSTER_DATA[i].NAME[1]);
							sb.append(" (");
							sb.append(Gm.MONSTER_DATA[i].NAME[0]);
							sb.append(")");
						}
					}
					System.out.println(sb.toString());

				//種族リストを表示する raceList
				} else if (command[0].equals("raceList")) {
					StringBuffer sb = new StringBuffer("[Race List]");
					int max = Gm.RACE.length;
					for (int i=0; i<max; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 2));
						sb.append(": ");
						sb.append(Gm.RACE[i]);
						sb.append(" (");
						sb.append(Gm.RACE_ABBR[i]);
						sb.append(")");
					}
					System.out.println(sb.toString());

				//クラスリストを表示する classList
				} else if (command[0].equals("classList")) {
					StringBuffer sb = new StringBuffer("[Class List]");
					int max = Gm.PC_CLASS.length;
					for (int i=0; i<max; i++) {
						sb.append("\n");
						sb.append(Gm.digitMatchZero(i, 2));
						sb.append(": ");
						sb.append(Gm.PC_CLASS[i]);
						sb.append(" (");
						sb.append(Gm.PC_CLASS_ABBR[i]);
						sb.append(")");
					}
					System.out.println(sb.toString());

				//アイテムの在庫数を変更する stock [init,full,0-99] [n-m,n-,-n,n]
				} else if (command[0].equals("stock")) {
					int[] scope = numScope(command[2], Gm.ITEM.length);
					//指定された個数に設定
					for (int i=scope[0]; i<scope[1]; i++) {
						//初期値にする
						if (command[1].matches("initialize|init|reset")) {
							if (Gm.ITEM[i].STOCK_OK) {
								Gm.ITEM[i].setValue("stock", Gm.ITEM[i].FIRST_STOCK);
							}
						//最大値にする
						} else if (command[1].equals("full")) {
							if (Gm.ITEM[i].STOCK_OK) {
								Gm.ITEM[i].setValue("stock", (byte) 120);
							}
						//0から99の値を設定
						} else if (command[1].matches("[0-9]+")) {
							//在庫を持たないアイテムは値を記録しない
							if (Gm.ITEM[i].STOCK_OK) {
								int value = Integer.parseInt(command[1]);
								if (value < 0) {
									value = 0;
								} else if (value > 99) {
									value = 99;
								}
								Gm.ITEM[i].setValue("stock", (byte) value);
							}
						}
					}

				//他のパーティーを地上へ戻す collect
				} else if (command[0].equals("collect")) {
					//全てのパーティーを調べる
					for (int i=0; i<Gm.PARTY.length; i++) {
						//アクティブパーティーは除外する
						if (i != party) {
							//ダンジョン所属のパーティーに対しての処理
							if (Gm.PARTY[i].getValue("dungeonNumber") >= 0) {
								//ダンジョン所属を外す
								Gm.PARTY[i].setValue("dungeonNumber", -1);
								//術効果を消す
								Gm.PARTY[i].spellEffectClear();
								//所属メンバーの処理
								int memberNum = Gm.PARTY[i].getMemberNum();
								for (int j=0; j<memberNum; j++) {
									int member = Gm.PARTY[i].getMember(j);
									//毒を消す
									if (Gm.PC[member].getValue("poison") != 0) {
										Gm.PC[member].setValue("poison", 0);
									}
									//術封印を解除する
									Gm.PC[member].setValueBoolean("sealSpell", false);
									Gm.PC[member].setValue("sealSpellInt", 0);
								}
								//ダンジョン内BGMを外す
								Gm.PARTY[i].setValueStr("dungeonMusic", "");
								Gm.PARTY[i].check2();
								//条件を満たす間、先頭メンバーを外す
								while (Gm.PARTY[i].checkParty()) {
									Gm.PARTY[i].deleteMember(Gm.PARTY[i].getMember(0));
								}
							}
						}
					}

				//全員回復(死亡者も復活)する healAll
				} else if (command[0].equals("healAll")) {
						//全キャラの状態を回復
						for (int j=0; j<Gm.PC.length; j++) {
							if (Gm.PC[j].getValue("state") > 3) { //灰や死亡者の復活
								Gm.PC[j].setValue("hp", 1); //復活用にHPを補強
							}
							Gm.PC[j].setValue("state", 0);
							Gm.PC[j].setValue("poison", 0);
							//術封印を解除
							Gm.PC[j].setValueBoolean("sealSpell", false);
							Gm.PC[j].setValue("sealSpellInt", 0);
							//眠りと沈黙と窒息を治す
							Gm.PC[j].setValue("asleep", 0);
							Gm.PC[j].setValue("silence", 0);
							Gm.PC[j].setValue("noBreath", 0);
							//MPを全回復させる
							for (int k=0; k<Gm.SPELL_KIND; k++) {
								for (int l=0; l<Gm.SPELL_LVMAX; l++) {
									Gm.PC[j].setValue("mp", k, l, Gm.PC[j].getValue("mpMax", k, l));
								}
							}
							Gm.PC[j].hpPlus(99999); //HPを全回復させる
							Gm.PC[j].check(); //ステータスチェック
						}

				//パーティーが必要なコマンド
				} else if (party > -1) {

					//パーティーメンバー数を取得
					int mem = Gm.PARTY[party].getMemberNum();

					//アイテム加入 item
					if (command[0].equals("item")) {
						//指定したアイテムが存在するか
						if (command[1].matches("[0-9]+")) {
							int value = Integer.parseInt(command[1]);
							int max = Gm.ITEM.length;
							//アイテムの値が範囲を超えている場合、処理を行わない
							if (value < max) {
								int number;
								//個数の指定
								if (command[2].matches("[0-9]")) {
									number = Integer.parseInt(command[2]);
								} else {
									number = 1;
								}
								//1以上の指定は1にする
								if (number > 0) {
									number = 1;
								}
								Gm.PARTY[party].putItem(value, number);
							}
						}

					//術効果を全て消す spellClear
					} else if (command[0].equals("spellClear")) {
						//術効果を全て消す
						Gm.PARTY[party].spellEffectClear();

					//キャラステータス管理系
					} else if (command[0].matches("heal|hp|hpMax|mp|mpMax|lv|abi|age|gold|exp|rip|marks|title|race|class|sex|ali|state|poison|dispell|sleep|spell|silence|restraint")) {

						int start, end;
						//メンバー全員もしくは指定したメンバーに対して処理
						if (command[0].matches("heal|dispell") && command[1].matches("[0-5]")) {
							start = Integer.parseInt(command[1]);
							end = start + 1;
						} else if (command[2].matches("[0-5]")) {
							start = Integer.parseInt(command[2]);
							end = start + 1;
						} else {
							start = 0;
							end = mem;
						}

						//回復処理
						if (command[0].equals("heal")) {
							//指定したメンバーに対して処理
							for (int i=start; i<end; i++) {
								int member = Gm.PARTY[party].getMember(i);
								//部分回復なのか完全回復なのか
								int num;
								if (command[1].equals("hp")) {
									num = 2;
								} else if (command[1].equals("mp")) {
									num = 1;
								} else if (command[1].equals("state")) {
									num = 0;
								} else {
									num = -1;
								}
								//状態回復(死亡者も復活)
								if ((num == 0 || num < 0)) {
									if (Gm.PC[member].getValue("state") > 3) {
										Gm.PC[member].setValue("hp", 1); //復活用にHPを補強
									}
									Gm.PC[member].setValue("state", 0); //状態を正常にする
									Gm.PC[member].setValue("poison", 0); //毒を解除
									//術封印を解除
									Gm.PC[member].setValueBoolean("sealSpell", false);
									Gm.PC[member].setValue("sealSpellInt", 0);
									//戦闘中は眠りを治す
									if (Gm.BATTLE.getValueBoolean("battleMode")) {
										Gm.PC[member].setValue("asleep", 0);
										//沈黙を治す
										Gm.PC[member].setValue("silence", 0);
										//窒息を治す
										Gm.PC[member].setValue("noBreath", 0);
									}
								}
								//MPを全回復させる
								if ((num == 1 || num < 0) && Gm.PC[member].getValue("state") < 4) {
									for (int j=0; j<Gm.SPELL_KIND; j++) {
										for (int k=0; k<Gm.SPELL_LVMAX; k++) {
											//現在のMPを上限にする
											Gm.PC[member].setValue("mp", j, k,
												Gm.PC[member].getValue("mpMax", j, k));
										}
									}
								}
								//HPを全回復させる
								if (num == 2 || num < 0) {
									Gm.PC[member].hpPlus(99999);
								}
								Gm.PC[member].check(); //ステータスチェック
							}

						//眠り
						} else if (command[0].equals("sleep")) {
							//戦闘中以外は有効にしない
							if (!Gm.BATTLE.getValueBoolean("battleMode")) {
								return;
							}

							//眠り
							if (command[1].matches("-?[0-9]+")) {
								//変動値
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									//メンバー取得
									int member = Gm.PARTY[party].getMember(i);
									if (value == 0) {
										Gm.PC[member].setValue("asleep", 0); //値クリア
									} else {
										//現在の値に対して値を変動させて設定
										int asleep = Gm.PC[member].getValue("asleep");
										asleep += value;
										Gm.PC[member].setValue("asleep", asleep);
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//沈黙
						} else if (command[0].equals("silence")) {
							//戦闘中以外は有効にしない
							if (!Gm.BATTLE.getValueBoolean("battleMode")) {
								return;
							}

							//沈黙
							if (command[1].matches("-?[0-9]+")) {
								//変動値
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									//メンバー取得
									int member = Gm.PARTY[party].getMember(i);
									if (value == 0) {
										Gm.PC[member].setValue("silence", 0); //値クリア
									} else {
										//現在の値に対して値を変動させて設定
										int step = Gm.PC[member].getValue("silence");
										step += value;
										Gm.PC[member].setValue("silence", step);
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//窒息
						} else if (command[0].equals("restraint")) {
							//戦闘中以外は有効にしない
							if (!Gm.BATTLE.getValueBoolean("battleMode")) {
								return;
							}

							//窒息
							if (command[1].matches("-?[0-9]+")) {
								//変動値
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									//メンバー取得
									int member = Gm.PARTY[party].getMember(i);
									if (value == 0) {
										Gm.PC[member].setValue("noBreath", 0); //値クリア
									} else {
										//現在の値に対して値を変動させて設定
										int step = Gm.PC[member].getValue("noBreath");
										step += value;
										if (step < 0) {
											step = 0;
										}
										Gm.PC[member].setValue("noBreath", step);
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//HP
						} else if (command[0].equals("hp")) {
							//HP
							if (command[1].matches("-?[0-9]+")) {
								//変動値
								int hp = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//HP加算
									Gm.PC[member].hpPlus(hp);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//HPMAX
						} else if (command[0].equals("hpMax")) {
							//hpMax
							if (command[1].matches("-?[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									int hpMax = Gm.PC[member].getValue("hpMax");
									Gm.PC[member].setValue("hpMax", hpMax+value);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//MP
						} else if (command[0].equals("mp")) {
							//MP
							if (command[1].matches("([0-9]+,)?-?[0-9]+")) {
								//初期値(全種類全レベル)
								int startKind = 0, endKind = Gm.SPELL_KIND;
								int startLv = 0, endLv = Gm.SPELL_LVMAX;
								//数値
								int value;
								//種類、レベルの指定があるか
								if (command[1].indexOf(",") > -1) {
									String[] parts = command[1].split(",");
									startKind = Integer.parseInt(String.valueOf(parts[0].charAt(0)));
									if (startKind >= endKind) {
										startKind = endKind-1;
									}
									endKind = startKind + 1;
									if (parts[0].length() > 1) {
										startLv = Integer.parseInt(String.valueOf(parts[0].charAt(1)));
										if (startLv >= endLv) {
											startLv = endLv-1;
										}
										endLv = startLv + 1;
									}
									value = Integer.parseInt(parts[1]);
								} else {
									value = Integer.parseInt(command[1]);
								}
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);

									for (int j=startKind; j<endKind; j++) {
										for (int k=startLv; k<endLv; k++) {
											int mp = Gm.PC[member].getValue("mp", j, k);
											//値を変動させて設定
											Gm.PC[member].setValue("mp", j, k, mp+value);
										}
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//MPMAX
						} else if (command[0].equals("mpMax")) {
							//MPMAX
							if (command[1].matches("([0-9]+,)?-?[0-9]+")) {
								//初期値(全種類全レベル)
								int startKind = 0, endKind = Gm.SPELL_KIND;
								int startLv = 0, endLv = Gm.SPELL_LVMAX;
								//数値
								int value;
								//種類、レベルの指定があるか
								if (command[1].indexOf(",") > -1) {
									String[] parts = command[1].split(",");
									startKind = Integer.parseInt(String.valueOf(parts[0].charAt(0)));
									if (startKind >= endKind) {
										startKind = endKind-1;
									}
									endKind = startKind + 1;
									if (parts[0].length() > 1) {
										startLv = Integer.parseInt(String.valueOf(parts[0].charAt(1)));
										if (startLv >= endLv) {
											startLv = endLv-1;
										}
										endLv = startLv + 1;
									}
									value = Integer.parseInt(parts[1]);
								} else {
									value = Integer.parseInt(command[1]);
								}
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);

									for (int j=startKind; j<endKind; j++) {
										for (int k=startLv; k<endLv; k++) {
											int mp = Gm.PC[member].getValue("mpMax", j, k);
											//値を変動させて設定
											Gm.PC[member].setValue("mpMax", j, k, mp+value);
										}
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//術の習得状態を変更
						} else if (command[0].equals("spell")) {
							//術
							if (command[1].matches("([0-9]+,)?[01]")) {
								//値
								boolean flag = false;
								//初期値(全種類全レベル)
								int startKind = 0, endKind = Gm.SPELL_KIND;
								int startLv = 0, endLv = Gm.SPELL_LVMAX;
								int startNum = 0, endNum = 6;
								//種類、レベル、番号の指定があるか
								if (command[1].indexOf(",") > -1) {
									String[] parts = command[1].split(",");
									startKind = Integer.parseInt(String.valueOf(parts[0].charAt(0)));
									if (startKind >= endKind) {
										startKind = endKind-1;
									}
									endKind = startKind + 1;
									if (parts[0].length() > 1) {
										startLv = Integer.parseInt(String.valueOf(parts[0].charAt(1)));
										if (startLv >= endLv) {
											startLv = endLv-1;
										}
										endLv = startLv + 1;
									}
									if (parts[0].length() > 2) {
										startNum = Integer.parseInt(String.valueOf(parts[0].charAt(2)));
										if (startNum >= endNum) {
											startNum = endNum-1;
										}
										endNum = startNum + 1;
									}
									if (parts[1].equals("1")) {
										flag = true;
									}
								} else if (command[1].equals("1")) {
									flag = true;
								}
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									for (int j=startKind; j<endKind; j++) {
										for (int k=startLv; k<endLv; k++) {
											for (int l=startNum; l<endNum; l++) {
												if (!Gm.SPELL[j][k][l].equals("")) {
													//値を設定
													Gm.PC[member].setSpell(j, k, l, flag);
												}
											}
										}
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//LV
						} else if (command[0].equals("lv")) {
							//LV
							if (command[1].matches("-?[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//変動値が上限値を超えている場合調整補正
								if (value > 999) {
									value = 1000;
								}
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									if (value > 0) {
										//レベルアップ
										int level = Gm.PC[member].getValue("level");
										Gm.PC[member].levelUp(level+value);
									} else if (value < 0) {
										//現在の値からマイナスする
										int level = Gm.PC[member].getValue("level");
										if (level+value < 1) {
											Gm.PC[member].setValue("level", 1);
										} else {
											Gm.PC[member].setValue("level", level+value);
										}
										//レベル低下時の処理
										Gm.PC[member].drainCheck(level);
									}
									if (Gm.PC[member].getValue("state") > 3) {
										//復活させないように0にする
										Gm.PC[member].setValue("hp", 0);
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//GOLD
						} else if (command[0].equals("gold")) {
							//GOLD
							if (command[1].matches("-?[0-9]+")) {
								long value = Long.parseLong(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									long gold = Gm.PC[member].getValueLong("gold") + value;
									Gm.PC[member].setValueLong("gold", gold);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//EXP
						} else if (command[0].equals("exp")) {
							//EXP
							if (command[1].matches("[0-9]+")) {
								long value = Long.parseLong(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									long exp = Gm.PC[member].getValueLong("exp") + value;
									Gm.PC[member].setValueLong("exp", exp);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//AGE
						} else if (command[0].equals("age")) {
							//AGE
							if (command[1].matches("-?[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									int age = Gm.PC[member].getValue("age");
									Gm.PC[member].setValue("age", age+value);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//RIP
						} else if (command[0].equals("rip")) {
							//RIP
							if (command[1].matches("-?[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									int rip = Gm.PC[member].getValue("rip");
									Gm.PC[member].setValue("rip", rip+value);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//MARKS
						} else if (command[0].equals("marks")) {
							//MARKS
							if (command[1].matches("-?[0-9]+")) {
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									long marks = Long.parseLong(command[1])+Gm.PC[member].getValueLong("marks");
									Gm.PC[member].setValueLong("marks", marks);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//称号の記入
						} else if (command[0].equals("title")) {
							//[]内の文字列
							if (command[1].matches(".*\\[.*\\].*")) {
								//称号
								String title = Gm.replaceStr(command[1], "^.*\\[(.*)\\].*$", "$1");
								//カンマ・区切りタグ除去
								title = Gm.replaceStr(title, "(,|<>)", "");
								//表示欄に入る文字列に整形する
								title = strCut(title, 6);
								//不要な末尾の空白除去
								title = Gm.replaceStr(title, " +$", "");
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//称号セット
									Gm.PC[member].setValueStr("title", title);
								}
							}

						//ABI
						} else if (command[0].equals("abi")) {
							//指定したメンバーに対して処理
							if (command[1].matches("-?[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//全ての能力を加算する
									int max = Gm.ABILITY.length;
									for (int j=0; j<max; j++) {
										Gm.PC[member].setValue("ability0", j, value+
											Gm.PC[member].getValue("ability0", j));
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							} else if (command[1].equals("max") || command[1].equals("min")) {
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									int max = Gm.ABILITY.length;
									for (int j=0; j<max; j++) {
										int value;
										//最大値へ調整
										if (command[1].equals("max")) {
											//一律で適用
											if (Gm.ABILITY_FIX == 0) {
												value = Gm.ABILITY_MAX;
											//種族補正は反映
											} else if (Gm.ABILITY_FIX == 1) {
												int race = Gm.PC[member].getValue("race");
												int sex = Gm.PC[member].getValue("sex");
												value = Gm.RACE_ABI[race][j]+Gm.ABILITY_SEX[sex][j]+Gm.ABILITY_MAX;
											//個別の最大値計算式に対応
											} else {
												int race = Gm.PC[member].getValue("race");
												int sex = Gm.PC[member].getValue("sex");
												String formula = Gm.replaceAbi(j, Gm.ABILITY_INDIVIDUAL[j], race, sex);
												value = (int) Gm.strCalculation(formula);
												//性別補正を反映
												if (Gm.ABILITY_INDIVIDUAL_SEX[j]) {
													value += Gm.ABILITY_SEX[sex][j];
												}
											}
										//種族最低値
										} else {
											//種族補正を反映
											int race = Gm.PC[member].getValue("race");
											int sex = Gm.PC[member].getValue("sex");
											value = Gm.RACE_ABI[race][j]+Gm.ABILITY_SEX[sex][j];
										}
										//値の範囲調整
										if (value < 0) {
											value = 0;
										} else if (value > 999) {
											value = 999;
										}
										Gm.PC[member].setValue("ability0", j, value);
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//種族を設定する race
						} else if (command[0].equals("race")) {
							//指定したメンバーに対して処理
							if (command[1].matches("[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//存在しない種族の場合、処理を行わない
								if (value >= Gm.RACE.length) {
									return;
								}
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//種族を設定
									Gm.PC[member].setValue("race", value);
									//次のレベルへの値を-1にリセットする
									Gm.PC[member].setValueLong("nextUpExp", -1L);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//職業を与える class
						} else if (command[0].equals("class")) {
							//指定したメンバーに対して処理
							if (command[1].matches("[0-9]+")) {
								int value = Integer.parseInt(command[1]);
								//存在しない職業の場合、処理を行わない
								if (value >= Gm.PC_CLASS.length) {
									return;
								}
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//職業を与える
									Gm.PC[member].setValue("pcClass", value);
									//次のレベルへの値を-1にリセットする
									Gm.PC[member].setValueLong("nextUpExp", -1L);
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//性別管理
						} else if (command[0].equals("sex")) {
							if (command[1].matches("[MFmf01]")) {
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									if (command[1].matches("[Mm0]")) {
										Gm.PC[member].setValue("sex", 0);
									} else {
										Gm.PC[member].setValue("sex", 1);
									}
								}
							}

						//善悪を変える ali [gne,012]
						} else if (command[0].equals("ali")) {
							//指定したメンバーに対して処理
							if (command[1].matches("[GNEgne012]")) {
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									if (command[1].matches("[Gg0]")) {
										Gm.PC[member].setValue("alignment", 0);
									} else if (command[1].matches("[Nn1]")) {
										Gm.PC[member].setValue("alignment", 1);
									} else {
										Gm.PC[member].setValue("alignment", 2);
									}
								}
							}

						//ステータスを変更 state [0-6]
						} else if (command[0].equals("state")) {
							//指定したメンバーに対して処理
							if (command[1].matches("[0-6]")) {
								//ステータスの値
								int state = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									Gm.PC[member].setValue("state", state);
									//死亡状態ならHPと毒を0にする
									if (state > 3) {
										Gm.PC[member].setValue("hp", 0);
										Gm.PC[member].setValue("poison", 0); //毒も消去
									}
									if (Gm.PC[member].getValue("state") < 4) {
										//生存している場合は、HPなど最低限の値を補強
										if (Gm.PC[member].getValue("hpMax") < 1) {
											Gm.PC[member].setValue("hpMax", 1);
										}
										if (Gm.PC[member].getValue("hp") < 1) {
											Gm.PC[member].setValue("hp", 1);
										}
									}
									//ステータスチェック
									Gm.PC[member].check();
								}
							}

						//毒状態を変更する poison
						} else if (command[0].equals("poison")) {
							//指定したメンバーに対して処理
							if (command[1].matches("-?[0-9]+")) {
								//変動値
								int value = Integer.parseInt(command[1]);
								//指定したメンバーに対して処理
								for (int i=start; i<end; i++) {
									int member = Gm.PARTY[party].getMember(i);
									//生存中
									if (Gm.PC[member].getValue("state") < 4) {
										//0の場合は解除、それ以外なら加算
										if (value == 0) {
											Gm.PC[member].setValue("poison", 0);
										} else {
											int poison = value + Gm.PC[member].getValue("poison");
											Gm.PC[member].setValue("poison", poison);
										}
										//ステータスチェック
										Gm.PC[member].check();
									}
								}
							}

						//呪われた装備を外せる状態にする dispell
						} else if (command[0].equals("dispell")) {
							//指定したメンバーに対して処理
							for (int i=start; i<end; i++) {
								int member = Gm.PARTY[party].getMember(i);
								//所持アイテムを順に調査(空きに達したら終了)
								int max = Gm.PC[member].getValue("itemMaxNum");
								for (int j=0; j<max && Gm.PC[member].getValue("item", j) >= 0; j++) {
									if (Gm.PC[member].getValue("equip", j) == 2) {
										Gm.PC[member].setValue("equip", j, 0);
									}
								}
								//ステータスチェック
								Gm.PC[member].check();
							}
						}
					}
					//パーティーステータス表示中の場合
					if (!getValueStr("partyStatus").equals("")) {
						Gm.PARTY[party].statusSet(); //ステータス用変数に値をセット
					}
					//パネル描画
					paintRepaint();
				}
			}
		}

	}

	//数値によるスコープ範囲を返す(n-m,n-,-n,n)
	//戻り値[0]はカウント開始値、戻り値[1]はカウント終了値(その値を含まない)
	//値は0からmax-1の範囲に収める
	private int[] numScope(String str, int max){
		int start = 0, end = 0;
		if (str.matches("[0-9]+-[0-9]+")) {
			start = Integer.parseInt(Gm.replaceStr(str, "([0-9]+)-[0-9]+", "$1"));
			if (start < 0) {
				start = 0;
			} else if (start >= max) {
				start = max - 1;
			}
			end = Integer.parseInt(Gm.replaceStr(str, "[0-9]+-([0-9]+)", "$1"));
			if (end < 0) {
				end = 0;
			} else if (end >= max) {
				end = max - 1;
			}
			end += 1;
		} else if (str.matches("[0-9]+-")) {
			start = Integer.parseInt(Gm.replaceStr(str, "([0-9]+)-", "$1"));
			if (start < 0) {
				start = 0;
			} else if (start >= max) {
				start = max - 1;
			}
			end = max;
		} else if (str.matches("-[0-9]+")) {
			start = 0;
			end = Integer.parseInt(Gm.replaceStr(str, "-([0-9]+)", "$1"));
			if (end < 0) {
				end = 0;
			} else if (end >= max) {
				end = max - 1;
			}
			end += 1;
		} else if (str.matches("[0-9]+")) {
			start = Integer.parseInt(str);
			if (start < 0) {
				start = 0;
			} else if (start >= max) {
				start = max - 1;
			}
			end = start + 1;
		} else {
			start = 0;
			end = max;
		}
		int retage[] = new int[]{start, end};
		return retage;
	}

}
