package classFile;

import java.util.ArrayList;
import java.util.HashMap;

public class TownMode {

	private GameMode Gm;

	private String Mode = "";

	private HashMap<String, String> LocationName = new HashMap<String, String>();

	/** 名前と表示上の名前 */
	private String NewName;
	private String NewViewName;
	
	/** リンクコメント */
	private String SelLinkComment;

	/** 画面上の内容 */
	private String[] ViewText = new String[5];

	/** 過去の選択結果 */
	private String[] OldSel = new String[5];

	/** 性別,種族,職業,性格 */
	private int NewSex;
	private int NewRace;
	private int NewClass;
	private int NewAlignment;

	/** 基本能力値 */
	private int[] NewAbi;

	/** 画面選択 */
	private int[] MenuData;

	/** 種族 */
	private int NewRaceSel;

	/** メニュー・マウス選択済ポイント */
	private int MenuSel;
	private int Select;
	private int Select2;

	/** 選択ポイントの移動量 */
	private int Bonus;

	/** メニュー位置保存エリア */
	private int[] PreSel = new int[5];

	/** キャラクター選択ポイント数 */
	private int SelPc;

	/** ソートデータと結果 */
	private int[] SortData = new int[1];
	private int[] SortResult;
	private int[][] SortOld;
	private int SortNum;

	private int ChangeBgm = 0;

	/** ソート関連 */
	private long[] AryDataL;

	private boolean[] EnableClass;

	private ArrayList<Integer> Stack;
	private ArrayList<Integer> CommandStack;

	/*****************************************************************************/

	/**
	 * 初期値代入
	 * 
	 * @param gm
	 *            ゲームモード
	 */
	TownMode(GameMode gm) {
		Gm = gm;
	}

	/**
	 * 整数を返す
	 * 
	 * @param str
	 *            引数の種類
	 * @return 引数の結果
	 */
	public int getValue(String str) {
		if (str.equals("selPc")) {
			return SelPc;
		} else if (str.equals("menuSel")) {
			return MenuSel;
		}
		return 0;
	}

	public int getValue(String str, int count) {
		if (str.equals("sortData")) {
			return SortData[count];
		} else if (str.equals("preSel")) {
			return PreSel[count];
		}
		return 0;
	}

	/**
	 * 長さを返す
	 * 
	 * @param str
	 *            引数の種類
	 * @return 引数の結果
	 */
	public int getLength(String str) {
		if (str.equals("sortData")) {
			return SortData.length;
		}
		return 0;
	}

	/**
	 * setValue system.
	 * 
	 * @param str
	 *            引数の種類
	 * @param count
	 *            数
	 * @param value
	 *            代入する値
	 */
	public void setValue(String str, int count, int value) {
		if (str.equals("preSel")) {
			PreSel[count] = value;
		}
	}

	/**
	 * 地域名を記録
	 * 
	 * @param location location
	 * @param name    地域名
	 */
	public void setLocationName(String location, String name) {
		LocationName.put(location, name);
	}

	/**
	 * 地域名を返す
	 * 
	 * @param location location
	 * @return name 地域名
	 */
	public String getLocationName(String location) {
		return LocationName.get(location);
	}

	/**
	 * 名前設定
	 * 
	 * @param name     名前
	 * @param viewName 表示上の名前
	 */
	public void nameSet(String name, String viewName) {
		NewName = name;
		NewViewName = viewName;

		NewSex = 0;
		NewRace = 0;
		NewAlignment = 0;
		NewRaceSel = 0;
	}
	
	/**
	 * リンクコメント設定
	 * 
	 * @param line String[]形式リンクコメント
	 */
	public void setSelLinkComment(String[] line) {
		int len = line.length;
		StringBuffer linkText = new StringBuffer();
		
		for (int i = 0; i < len; i++) {
			if (i > 0) {
				linkText.append("<br>");
			}
			if (line[i].equals("")) {
				linkText.append(" ");
			} else {
				linkText.append(line[i]);
			}
		}
		
		if (linkText.toString().equals(" ")) {
			SelLinkComment = "";
		} else {
			SelLinkComment = linkText.toString();
		}
	}

	/**
	 * 新しい種族を返す
	 * 
	 * @return 新しい種族
	 */
	public int getNewRace() {
		return NewRace;
	}

	/**
	 * 新しい性別を返す
	 * 
	 * @return 新しい性別
	 */
	public int getNewSex() {
		return NewSex;
	}

	/**
	 * MODEを返す
	 * 
	 * @return 現在のモード
	 */
	public String modeGet() {
		return Mode;
	}

	public void setChangeBgm(int value) {
		ChangeBgm = value;
	}

	public int getChangeBgm() {
		return ChangeBgm;
	}

	public void modeSet(String type, int menuSel, boolean soundFlag) {
		MainPanel MP = Gm.FRAME.MP;
		StringBuffer member;
		PcModel PM;
		String str;
		String[] C;
		StringBuffer tmpOldSel = new StringBuffer();
		int i;
		int max;
		int j;
		int tmp;
		long tmpL;

		// メイン画面状態変更
		Mode = type;

		// 表示欄文字列種別
		MP.set("location", LocationName.get(type));

		MP.clear("textAll");

		OldSel[0] = "";

		// BGMの変更
		if (soundFlag && ChangeBgm == 0) {
			Gm.SOUND.bgmPlay(type);
		}

		// 画面メニュー保存用文字列配列の初期化
		max = PreSel.length;
		for (i = 0; i < max; i++) {
			PreSel[i] = 0;
		}

		if (type.equals("castleTown")) {
			MP.bgSet("graphic", "castleTown");

			String[] menuData = new String[6];
			menuData[0] = LocationName.get("tavern");
			menuData[1] = LocationName.get("inn");
			menuData[2] = LocationName.get("shop");
			menuData[3] = LocationName.get("temple");
			menuData[4] = LocationName.get("castle");
			menuData[5] = LocationName.get("edgeOfTown");

			max = menuData.length;
			for (i = 0; i < max; i++) {
				tmpOldSel.append("<br>");
				tmpOldSel.append(menuData[i]);
			}
			MP.selectSet("town", menuData, menuSel, 0, 1, 0, "center");
			MP.set("select", type);

		} else if (type.equals("edgeOfTown")) {
			MP.bgSet("graphic", "edgeOfTown");

			max = 3;
			if (Gm.SAVE_SUB_QUIT) {
				max += 1;
			}
			if (Gm.ITEM_CATALOG) {
				max += 1;
			}
			if (Gm.MONSTER_CATALOG) {
				max += 1;
			}

			String[] menuData = new String[max];
			MenuData = new int[max];
			max = 0;

			menuData[max] = Gm.DEFAULT_MESAGE.get("MAZE");
			MenuData[max] = 0;
			max += 1;

			if (Gm.SAVE_SUB_QUIT) {
				menuData[max] = Gm.DEFAULT_MESAGE.get("RESTART");
				MenuData[max] = 1;
				max += 1;
			}

			menuData[max] = Gm.DEFAULT_MESAGE.get("TRAINING");
			MenuData[max] = 2;
			max += 1;

			if (Gm.ITEM_CATALOG) {
				menuData[max] = Gm.DEFAULT_MESAGE.get("ITEM_CATALOG");
				MenuData[max] = 3;
				max += 1;
			}
			if (Gm.MONSTER_CATALOG) {
				menuData[max] = Gm.DEFAULT_MESAGE.get("MONSTER_CATALOG");
				MenuData[max] = 4;
				max += 1;
			}

			menuData[max] = Gm.DEFAULT_MESAGE.get("RETURN_CASTLE_TOWN");
			MenuData[max] = 10;

			str = LocationName.get("castleTown");

			// 城下町への帰還を文字列置換する(\[castleTown\])
			menuData[menuData.length - 1] = Gm.replaceStr(menuData[menuData.length - 1], "\\[castleTown\\]", str);

			max = menuData.length;
			for (i = 0; i < max; i++) {
				tmpOldSel.append("<br>");
				tmpOldSel.append(menuData[i]);
			}

			MP.selectSet("town", menuData, menuSel, 0, 1, 0, "center");
			MP.set("select", type);

		} else if (type.equals("tavern")) {
			MP.bgSet("graphic", "tavern");

			C = new String[5];
			C[0] = Gm.DEFAULT_MESAGE.get("ADD");
			C[1] = Gm.DEFAULT_MESAGE.get("REMOVE");
			C[2] = Gm.DEFAULT_MESAGE.get("INSPECT");
			C[3] = Gm.DEFAULT_MESAGE.get("DIVVY_GOLD");
			C[4] = Gm.DEFAULT_MESAGE.get("GO_OUT");

			max = C.length;
			for (i = 0; i < max; i++) {
				tmpOldSel.append("<br>");
				tmpOldSel.append(C[i]);
			}
			MP.selectSet("town", C, menuSel, 0, 1, 0, "center");
			MP.set("select", type);

		} else if (type.equals("inn")) {

			MP.selLinkCommentClear(); // リンクコメントクリア

			MP.bgSet("graphic", "inn");

			// カーソル位置補正
			if (menuSel > Gm.PARTY[Gm.getActiveParty()].getMemberNum() - 1) {
				menuSel = 0;
			}

			MP.set("text", Gm.DEFAULT_MESAGE.get("WHO_STAY") + "<>center<>1<>-1");

			MP.partySelectSet("town", Mode, menuSel);

		} else if (type.equals("shop")) {
			MP.bgSet("graphic", "shop");

			// カーソル位置補正
			if (menuSel > Gm.PARTY[Gm.getActiveParty()].getMemberNum() - 1) {
				menuSel = 0;
			}

			MP.set("text", Gm.DEFAULT_MESAGE.get("WHO_ENTER") + "<>center<>1<>-1");

			MP.partySelectSet("town", Mode, menuSel);

		} else if (type.equals("temple")) {
			MP.bgSet("graphic", "temple");

			max = Gm.getPcMax();

			// 生き返られる人数をカウント
			tmp = 0;
			for (i = 0; i < max; i++) {
				PM = Gm.PC[Gm.getPcNum(i)];
				tmpL = templeCost(Gm.getPcNum(i));

				// 蘇生可能でパーティ未所属
				if (tmpL >= 0 && PM.getValue("party") == -1) {
					tmp += 1;
				}
			}

			// 生き返られる人数分リストを作成
			C = new String[tmp];

			// キャラクター番号保存
			SortResult = new int[tmp];

			// キャラクターごとの費用を保存
			AryDataL = new long[tmp];

			tmp = 0;
			for (i = 0; i < max; i++) {
				j = Gm.getPcNum(i);
				PM = Gm.PC[j];
				tmpL = templeCost(j);

				// 蘇生可能でパーティ未所属
				if (tmpL >= 0 && PM.getValue("party") == -1) {
					member = new StringBuffer(MP.strLengthFitBack(PM.getName(), 22));

					// index番号保存
					SortResult[tmp] = j;
					AryDataL[tmp] = tmpL;

					member.append(MP.strLengthFit(GameMode.numberFormat(tmpL), 15));
					member.append(Gm.GP);
					member.append(" ");
					member.append(PM.getState());

					C[tmp] = member.toString();
					tmp += 1;
				}
			}

			tmpOldSel = new StringBuffer();

			MP.set("text", Gm.DEFAULT_MESAGE.get("WHO_HELP") + "<>center<>1<>-1");

			MP.selectLoopOff();

			MP.selectSet("town", C, menuSel, 0, 4, 10, "center");
			MP.set("select", type);
		}

		// 現在の状態を保存
		OldSel[0] = Gm.replaceFirstStr(tmpOldSel.toString(), "<br>", "");

		MP.paintRepaint();
	}

	/**
	 * 蘇生コスト計算
	 * 
	 * @param pcNum キャラクターのindex
	 * @return 費用(対象外なら-1)
	 */
	private long templeCost(int pcNum) {
		int sta = Gm.PC[pcNum].getValue("state");
		long cost = -1;

		if (sta == 2) {
			cost = (long) Math.ceil(Gm.pcCalculationD(Gm.TEMPLE_PARALYZE, pcNum));

		} else if (sta == 3) {
			cost = (long) Math.ceil(Gm.pcCalculationD(Gm.TEMPLE_STONE, pcNum));

		} else if (sta == 4) {
			cost = (long) Math.ceil(Gm.pcCalculationD(Gm.TEMPLE_DEAD, pcNum));

		} else if (sta == 5) {
			cost = (long) Math.ceil(Gm.pcCalculationD(Gm.TEMPLE_ASH, pcNum));
		}

		return cost;
	}

	/**
	 * キャラクター作成時のアイテム所持処理
	 * 
	 * @param pNum キャラクターのindex
	 */
	private void setItemCreatePC(int pNum) {
		String[] tmpItem;
		String[] A;
		String itemList;

		int max;
		int tmpItemMax = Gm.RACE_ITEM[Gm.PC[pNum].getValue("race")] + Gm.CLASS_ITEM[Gm.PC[pNum].getValue("pcClass")];
		if (tmpItemMax < 1) {
			tmpItemMax = 1;
		} else if (tmpItemMax > 12) {
			tmpItemMax = 12;
		}

		A = Gm.PC_CREATE_ITEM.split("<br>");
		int tmpEquip;
		int tmp;
		int tmp2;
		max = A.length;

		for (int i = 0; i < max; i++) {
			// 設定行が正しい
			if (A[i].indexOf("<>") != -1) {
				tmpItem = A[i].split("<>", -1);

				// キャラクターが条件を満たすかチェック
				if (Gm.pcCalculation(tmpItem[0], pNum) != 0) {
					if (tmpItem.length < 2) {
						itemList = "";
					} else {
						itemList = tmpItem[1];
					}
					if (tmpItem.length < 3) {
						tmpEquip = 0;
					} else {
						// 装備するか
						if (tmpItem[2].equals("true")) {
							tmpEquip = 1;
						} else {
							tmpEquip = 0;
						}
					}

					tmpItem = itemList.split(",");

					int count = tmpItem.length;
					tmp = 0;

					for (int j = 0; j < count; j++) {
						if (!tmpItem[j].equals("")) {
							tmp2 = Integer.parseInt(tmpItem[j]);

							// アイテムindexの上限値を超えなければ
							if (tmp2 < Gm.ITEM.length) {
								// アイテムを持たせる
								Gm.PC[pNum].putItem(tmp2, 1);

								// アイテムフラグを立てる
								Gm.setValueBoolean("itemFlag", tmp2, true);

								// 装備する場合
								if (tmpEquip != 0) {
									Gm.setPcEquip(pNum, tmp2, tmp);
								}

								tmp += 1;

								// 上限数に達した場合
								if (tmp >= tmpItemMax) {
									return;
								}
							}
						}
					}

					return;
				}
			}
		}
	}

}

// End of File
