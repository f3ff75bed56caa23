/*
 * Runs the town side of the game as a string-driven state machine. modeSet builds each top-level
 * location screen. selectAction reads a comma command "mode,sel,sortUse,sel2", acts on the chosen
 * row and then either draws the next screen or calls itself or modeSet with a new command.
 * selectAction2 draws the training-ground sort screen, and keyPress handles the arrow-key ability
 * and class pickers and the return from the inspect screens. All steps share this object's fields:
 * cursor memory in PreSel, redraw text in OldSel, and per-screen row maps in SortData, SortResult
 * and AryDataL. A branch may only index these arrays after the screen that fills them for that
 * step has run.
 */
package classFile;
import java.util.ArrayList;
import java.util.HashMap;
import javax.swing.JFileChooser;
import javax.swing.JTextField;

public class TownMode {

	/**
	 * GameMode given to the constructor; screen, sound, save and game data are all reached through
	 * it, so it must be set before any method other than the simple getters runs.
	 */
	private GameMode Gm;

	/**
	 * Name of the current screen. modeSet stores its type here, selectAction branches overwrite it
	 * with sub-screen names such as "tavernAdd", "createName" or "trainingSort", and keyPress
	 * reads it to route the inspect screens.
	 */
	private String Mode = "";

	/**
	 * Location key to display name, filled only through setLocationName. Keys read here are
	 * castleTown, tavern, inn, shop, temple, castle and edgeOfTown; an unrecorded key yields null,
	 * which is then passed on as a menu label or location text.
	 */
	private HashMap<String, String> LocationName = new HashMap<String, String>();

	/** 名前と表示上の名前 */
	private String NewName;
	/**
	 * Prefix for the one-line summary shown during character creation; the race, sex, alignment
	 * and class abbreviations are appended after it step by step, with question marks standing for
	 * choices not yet made.
	 */
	private String NewViewName;
	
	/** リンクコメント */
	private String SelLinkComment;

	/** 画面上の内容 */
	private String[] ViewText = new String[5];

	/** 過去の選択結果 */
	private String[] OldSel = new String[5];

	/** 性別,種族,職業,性格 */
	private int NewSex;
	/**
	 * Race id taken from SortData, not the row index; nameSet resets it to 0 and the race step
	 * sets it again.
	 */
	private int NewRace;
	/**
	 * Class id chosen on the classSelect key screen; createLast passes it to create.
	 */
	private int NewClass;
	/**
	 * Alignment index chosen at the alignment step; it also gives the initial cursor of that list
	 * when the player steps back to it.
	 */
	private int NewAlignment;

	/** 基本能力値 */
	private int[] NewAbi;

	/** 画面選択 */
	private int[] MenuData;

	/** 種族 */
	private int NewRaceSel;

	/** メニュー・マウス選択済ポイント */
	private int MenuSel;
	/**
	 * Cursor for the keyPress pickers: an index into ABILITY_DISPLAY while allocating points, and
	 * a class index while choosing a class.
	 */
	private int Select;
	/**
	 * Ability row saved when keyPress switches to the class picker, so that cancelling restores
	 * the cursor on the same ability.
	 */
	private int Select2;

	/** 選択ポイントの移動量 */
	private int Bonus;

	/** メニュー位置保存エリア */
	private int[] PreSel = new int[5];

	/** キャラクター選択ポイント数 */
	private int SelPc;

	/** ソートデータと結果 */
	private int[] SortData = new int[1];
	/**
	 * Per-screen row map, rebuilt by each list: temple PC indices, catalog item or monster indices
	 * (-1 for hidden rows), alignment clash flags in the tavern, shop item ids and the running
	 * chosen order during sorting.
	 */
	private int[] SortResult;
	/**
	 * Sort history: row n is a copy of SortData taken just before the (n+1)th pick, so a cancel
	 * can restore the candidate list as it was.
	 */
	private int[][] SortOld;
	/**
	 * Number of PCs already picked on the sort screen; it indexes both SortResult and SortOld.
	 */
	private int SortNum;

	/**
	 * When nonzero, modeSet does not start location music. selectAction clears values below 2 at
	 * its end, so a value of 2 survives that reset and is changed again only through setChangeBgm.
	 */
	private int ChangeBgm = 0;

	/** ソート関連 */
	private long[] AryDataL;

	/**
	 * Per-class flags from enableChangeClass for the character being created; the classSelect key
	 * handler skips false entries when moving.
	 */
	private boolean[] EnableClass;

	/**
	 * Scratch list: during sorting it holds the PC slots not yet ordered; in the monster catalog
	 * it holds the seen monster indices in ascending order, and its index is what the detail page
	 * receives.
	 */
	private ArrayList<Integer> Stack;
	/**
	 * Maps each training-ground row to a command code. Codes 0 to 3 always occupy rows 0 to 3, so
	 * literal row numbers in return commands stay valid; the optional codes 4, 7 and 8 shift the
	 * later rows.
	 */
	private ArrayList<Integer> CommandStack;

	/*****************************************************************************/

	/**
	 * 初期値代入
	 * 
	 * @param gm
	 *            ゲームモード
	 */
	TownMode(GameMode gm) {
		// The owner is held only by reference; all other state starts empty and is set up by
		// nameSet, reset and the screens.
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
		// Only the keys "selPc" and "menuSel" are recognised; any other string returns 0, so a
		// misspelled key reads as 0 without an error.
		if (str.equals("selPc")) {
			return SelPc;
		} else if (str.equals("menuSel")) {
			return MenuSel;
		}
		return 0;
	}

	/**
	 * count is used directly as an array index; a value outside SortData or PreSel throws
	 * ArrayIndexOutOfBoundsException. Unknown keys return 0.
	 */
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
		// SortData.length reflects whichever screen last rebuilt it, so callers must read it while
		// that screen is still current.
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
		// Only "preSel" writes; any other key is silently ignored, and count must be 0 to 4
		// because PreSel has five slots.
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
		// A later call for the same location replaces the earlier name, since HashMap.put
		// overwrites.
		LocationName.put(location, name);
	}

	/**
	 * 地域名を返す
	 * 
	 * @param location location
	 * @return name 地域名
	 */
	public String getLocationName(String location) {
		// Returns null when the location was never recorded.
		return LocationName.get(location);
	}

	/**
	 * 名前設定
	 * 
	 * @param name     名前
	 * @param viewName 表示上の名前
	 */
	public void nameSet(String name, String viewName) {
		// Starts a new character: the earlier choices are reset so the race, sex and alignment
		// lists open on their first rows. NewClass and NewAbi are not touched here; the alignment
		// and class steps overwrite them.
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
		// Joins the lines with "<br>" and writes a single space for each empty line so it still
		// takes up a row. For example {"a","","b"} gives "a<br> <br>b". A single empty line gives
		// " ", which is turned into "" so that the inn and shop screens can test for no comment
		// with equals("").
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

	/**
	 * A value of 2 keeps the music through the next modeSet calls, because selectAction's final
	 * reset only clears values below 2.
	 */
	public void setChangeBgm(int value) {
		ChangeBgm = value;
	}

	public int getChangeBgm() {
		return ChangeBgm;
	}

	/**
	 * Builds a top-level location screen. It records type as Mode, shows its location name, clears
	 * text, plays its music when soundFlag is true and ChangeBgm is 0, and zeroes every PreSel
	 * slot. It then draws that location's menu with menuSel as the starting cursor and stores the
	 * rendered menu text in OldSel[0] for later redraws.
	 */
	public void modeSet(String type, int menuSel, boolean soundFlag) {
		// MP is fetched from the frame on each call rather than cached, so it always reflects the
		// frame's current panel.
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

		// Clears all text first so leftovers from the previous screen, such as messages or earlier
		// menus, never show through the new one.
		MP.clear("textAll");

		// Set to empty first; it is overwritten at the end from tmpOldSel, which stays empty for
		// inn, shop and temple, so those screens end with an empty OldSel[0].
		OldSel[0] = "";

		// BGMの変更
		if (soundFlag && ChangeBgm == 0) {
			// The music key is the location type itself, such as "tavern" or "castleTown".
			Gm.SOUND.bgmPlay(type);
		}

		// 画面メニュー保存用文字列配列の初期化
		max = PreSel.length;
		for (i = 0; i < max; i++) {
			PreSel[i] = 0;
		}

		// Six rows in a fixed order; selectAction's castleTown branch depends on it: 0 tavern, 1
		// inn, 2 shop, 3 temple, 4 castle, 5 edge of town, with cancel (-1) also going to the edge
		// of town.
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
			// Each label gets a leading "<br>"; the first one is stripped at the end with
			// replaceFirstStr, so OldSel[0] becomes "a<br>b<br>...".
			for (i = 0; i < max; i++) {
				tmpOldSel.append("<br>");
				tmpOldSel.append(menuData[i]);
			}
			MP.selectSet("town", menuData, menuSel, 0, 1, 0, "center");
			MP.set("select", type);

		} else if (type.equals("edgeOfTown")) {
			// Three rows are always present (maze, training, return); each enabled option adds
			// one. For example, with SAVE_SUB_QUIT on and both catalogs off, max is 4 and MenuData
			// becomes {0,1,2,10}.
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

			// menuData holds the labels and MenuData the command code for the same row;
			// selectAction's edgeOfTown branch turns the chosen row into a code through MenuData,
			// so optional rows never shift the meaning of a code.
			String[] menuData = new String[max];
			MenuData = new int[max];
			// max is reused from here on as the write position in both arrays.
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
			// Code 10 marks the return row; selectAction treats it like cancel and goes back to
			// the castle town.
			MenuData[max] = 10;

			// The return label contains a "[castleTown]" placeholder that is replaced with the
			// recorded castle town name; the last row is always that label.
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
			// Tavern rows 0 to 4 match the selectAction tavern branch: add, remove, inspect, divvy
			// gold and leave; cancel is handled like leave.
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

			// Any link comment left over from an earlier screen is removed before the inn's party
			// picker is drawn.
			MP.selLinkCommentClear(); // リンクコメントクリア

			MP.bgSet("graphic", "inn");

			// カーソル位置補正
			if (menuSel > Gm.PARTY[Gm.getActiveParty()].getMemberNum() - 1) {
				// Keeps the cursor on a real member. When the inn walks past the last member,
				// menuSel becomes 0 and the picker starts over at the first member; this also
				// means an active party must exist here.
				menuSel = 0;
			}

			MP.set("text", Gm.DEFAULT_MESAGE.get("WHO_STAY") + "<>center<>1<>-1");

			// The picked party slot comes back as the sel field of an "inn" command.
			MP.partySelectSet("town", Mode, menuSel);

		} else if (type.equals("shop")) {
			// Same cursor correction and party picker as the inn; the pick returns as the sel
			// field of a "shop" command.
			MP.bgSet("graphic", "shop");

			// カーソル位置補正
			if (menuSel > Gm.PARTY[Gm.getActiveParty()].getMemberNum() - 1) {
				menuSel = 0;
			}

			MP.set("text", Gm.DEFAULT_MESAGE.get("WHO_ENTER") + "<>center<>1<>-1");

			MP.partySelectSet("town", Mode, menuSel);

		} else if (type.equals("temple")) {
			// The temple lists PCs that have a treatment cost and are not in any party. It counts
			// them in one pass and fills the arrays in a second pass with the same test, so the
			// array sizes and row order agree.
			MP.bgSet("graphic", "temple");

			// Walks the PC order list from getPcNum, not raw array slots, so rows appear in the
			// player's sort order.
			max = Gm.getPcMax();

			// 生き返られる人数をカウント
			tmp = 0;
			for (i = 0; i < max; i++) {
				PM = Gm.PC[Gm.getPcNum(i)];
				// templeCost returns -1 for a state the temple does not treat; any other value,
				// including 0, counts as treatable.
				tmpL = templeCost(Gm.getPcNum(i));

				// 蘇生可能でパーティ未所属
				if (tmpL >= 0 && PM.getValue("party") == -1) {
					// tmp ends as the number of rows needed; it is reset to 0 below and used again
					// as the write position.
					tmp += 1;
				}
			}

			// 生き返られる人数分リストを作成
			C = new String[tmp];

			// キャラクター番号保存
			SortResult = new int[tmp];

			// キャラクターごとの費用を保存
			AryDataL = new long[tmp];

			// Second pass with the same filter as the counting pass above.
			tmp = 0;
			for (i = 0; i < max; i++) {
				j = Gm.getPcNum(i);
				PM = Gm.PC[j];
				tmpL = templeCost(j);

				// 蘇生可能でパーティ未所属
				if (tmpL >= 0 && PM.getValue("party") == -1) {
					// Row layout: name padded to 22 characters, cost right-aligned in 15, the
					// currency unit, then the state text.
					member = new StringBuffer(MP.strLengthFitBack(PM.getName(), 22));

					// index番号保存
					SortResult[tmp] = j;
					// SortResult holds each row's PC index and AryDataL its fee; the temple,
					// temple2 and temple3 branches of selectAction read both by row, so they must
					// stay parallel to C.
					AryDataL[tmp] = tmpL;

					member.append(MP.strLengthFit(GameMode.numberFormat(tmpL), 15));
					member.append(Gm.GP);
					member.append(" ");
					member.append(PM.getState());

					C[tmp] = member.toString();
					tmp += 1;
				}
			}

			// The temple stores no menu text, so OldSel[0] ends up empty, which is the value
			// temple3 later tests.
			tmpOldSel = new StringBuffer();

			MP.set("text", Gm.DEFAULT_MESAGE.get("WHO_HELP") + "<>center<>1<>-1");

			MP.selectLoopOff();

			// Unlike the other menus this list does not wrap, and its cursor starts at menuSel.
			MP.selectSet("town", C, menuSel, 0, 4, 10, "center");
			MP.set("select", type);
		}

		// 現在の状態を保存
		OldSel[0] = Gm.replaceFirstStr(tmpOldSel.toString(), "<br>", "");

		// One repaint after every branch, so the screen is drawn once with all the text set above.
		MP.paintRepaint();
	}

	/**
	 * 蘇生コスト計算
	 * 
	 * @param pcNum キャラクターのindex
	 * @return 費用(対象外なら-1)
	 */
	private long templeCost(int pcNum) {
		// Each of the state codes 2, 3, 4 and 5 maps to its own TEMPLE_* formula evaluated for
		// this PC; every other state returns -1.
		int sta = Gm.PC[pcNum].getValue("state");
		long cost = -1;

		if (sta == 2) {
			// The formula result is rounded up, so a computed 123.2 becomes a fee of 124.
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
	public void setItemCreatePC(int pNum) {
		// Gives a new character its starting items. PC_CREATE_ITEM holds lines split by "<br>",
		// each "condition<>itemList<>equip". The first line whose condition is nonzero for this PC
		// is applied and the method returns, so at most one line ever takes effect.
		String[] tmpItem;
		String[] A;
		String itemList;

		int max;
		// Carrying limit is race plus class allowance clamped to 1 to 12; for example a sum of 15
		// becomes 12 and a sum of 0 becomes 1.
		int tmpItemMax = Gm.RACE_ITEM[Gm.PC[pNum].getValue("race")] + Gm.CLASS_ITEM[Gm.PC[pNum].getValue("pcClass")];
		if (tmpItemMax < 1) {
			tmpItemMax = 1;
		} else if (tmpItemMax > 12) {
			tmpItemMax = 12;
		}

		// Lines without "<>" are skipped as malformed and the search continues with the next line.
		A = Gm.PC_CREATE_ITEM.split("<br>");
		int tmpEquip;
		int tmp;
		int tmp2;
		max = A.length;

		for (int i = 0; i < max; i++) {
			// 設定行が正しい
			if (A[i].indexOf("<>") != -1) {
				// The limit -1 keeps trailing empty fields, so "cond<>" yields an empty item list
				// instead of a missing field.
				tmpItem = A[i].split("<>", -1);

				// キャラクターが条件を満たすかチェック
				if (Gm.pcCalculation(tmpItem[0], pNum) != 0) {
					// A missing item field means no items; a missing or non-"true" equip field
					// means the items are carried but not equipped.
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

					// An empty list splits into one empty string, which the empty check below
					// skips.
					tmpItem = itemList.split(",");

					int count = tmpItem.length;
					tmp = 0;

					for (int j = 0; j < count; j++) {
						if (!tmpItem[j].equals("")) {
							// A non-numeric entry throws NumberFormatException; empty entries from
							// doubled commas such as "5,,7" are skipped.
							tmp2 = Integer.parseInt(tmpItem[j]);

							// アイテムindexの上限値を超えなければ
							if (tmp2 < Gm.ITEM.length) {
								// アイテムを持たせる
								Gm.PC[pNum].putItem(tmp2, 1);

								// アイテムフラグを立てる
								Gm.setValueBoolean("itemFlag", tmp2, true);

								// 装備する場合
								if (tmpEquip != 0) {
									// tmp is the position of this item among those given so far,
									// so equipping uses the order in which items were added.
									Gm.setPcEquip(pNum, tmp2, tmp);
								}

								// Only items actually given count toward the limit; an index at or
								// above ITEM.length is skipped without counting.
								tmp += 1;

								// 上限数に達した場合
								if (tmp >= tmpItemMax) {
									// For example, with a limit of 2 and a list "5,7,9", items 5
									// and 7 are given and 9 is never reached.
									return;
								}
							}
						}
					}

					// Returns after the first matching line even if it gave nothing, so later
					// lines are never tried.
					return;
				}
			}
		}
	}			//配列情報のスタック

	//******************************************************************************
	//	処理：コマンド選択処理
	//		入力：Command
	//******************************************************************************
	public void selectAction(String Command){

		//画面初期化
		MainPanel MP = Gm.FRAME.MP;
		// TXT is the text field enabled for name input on the create and rename screens.
		JTextField TXT = Gm.FRAME.TXT;

		//コマンド設定
		String[] Set = Command.split(",");
		// Command format "mode,sel,sortUse,sel2". Fewer than four fields throws
		// ArrayIndexOutOfBoundsException, and non-numeric fields throw NumberFormatException. In
		// most branches sel -1 means cancel.
		String ModeSet = Set[0];
		// Chosen row, or -1 when the player cancelled.
		int Sel = Integer.parseInt(Set[1]);						//選択肢[0]
		// Screen row of the cursor, used by list screens to redraw the highlight in the same
		// position.
		int SortUse = Integer.parseInt(Set[2]);					//選択肢[1](カーソル表示位置)
		// Scroll top or secondary cursor, depending on the screen.
		int Sel2 = Integer.parseInt(Set[3]);					//選択肢[2](表示開始位置)

		//選択処理
		if(ModeSet.equals("castleTown")){
			/***** 城下町 *****/

			MP.clear("textAll");
			// Cancelling the castle town menu goes to the edge of town, the same as row 5.
			if(Sel < 0){
				//町外れへ
				modeSet("edgeOfTown",0,true);

			}else if(Sel == 0){
				//酒場
				modeSet("tavern",Sel2,true);

			}else if(Sel == 1){
				//宿屋
				int NowParty = Gm.getActiveParty();
				// The inn, shop, temple and castle rows repeat this guard: no active party (-1) or
				// an empty one shows a notice instead of entering.
				int NowPartyNum = 0;
				if(NowParty > -1) NowPartyNum = Gm.PARTY[NowParty].getMemberNum();
				if(NowPartyNum == 0){
					// Redraws the previous menu with the chosen row still marked (last field) so
					// the notice appears over an unchanged screen.
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE_IN_PARTY")+"<>center<>5<>-1");
					// The text after "<>" has the same mode,sel,sortUse,sel2 form that
					// selectAction parses; edgeOfTown with sel -1 goes back to the castle town, so
					// after a key the castle town menu returns.
					MP.set("keyInputWait","town<>edgeOfTown,-1,0,0");
					MP.paintRepaint();
				}else{
					//宿屋モード
					SelPc = 0;
					modeSet("inn",SelPc,true);
				}

			}else if(Sel == 2){
				//商店
				int NowParty = Gm.getActiveParty();
				int NowPartyNum = 0;
				if(NowParty > -1) NowPartyNum = Gm.PARTY[NowParty].getMemberNum();
				if(NowPartyNum == 0){
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE_IN_PARTY")+"<>center<>5<>-1");
					MP.set("keyInputWait","town<>edgeOfTown,-1,0,0");
					MP.paintRepaint();
				}else{
					//商店モード
					SelPc = 0;
					modeSet("shop",SelPc,true);
				}

			}else if(Sel == 3){
				//寺院
				int NowParty = Gm.getActiveParty();
				int NowPartyNum = 0;
				if(NowParty > -1) NowPartyNum = Gm.PARTY[NowParty].getMemberNum();
				if(NowPartyNum == 0){
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE_IN_PARTY")+"<>center<>5<>-1");
					MP.set("keyInputWait","town<>edgeOfTown,-1,0,0");
					MP.paintRepaint();
				}else{
					//パーティに状態異常の者が居るか
					boolean Flag = false;
					// Anyone in the party with a state above 1 blocks the temple, and the castle
					// town is redrawn without a message or music change.
					for(int cnt = 0 ; cnt < NowPartyNum ; cnt++){
						if(Gm.PC[Gm.PARTY[NowParty].getMember(cnt)].getValue("state") > 1){
							Flag = true;
							break;
						}
					}
					if(Flag == true){
						modeSet("castleTown",0,false);
					}else{
						//パーティ外に治療対象が居るか
						boolean TemFlag = false;
						// The temple opens only when at least one treatable PC is outside every
						// party, using the same test modeSet("temple") uses to build its list.
						int PcNum = Gm.getPcMax();
						for(int cnt = 0 ; cnt < PcNum ; cnt++){
							PcModel PC = Gm.PC[Gm.getPcNum(cnt)];
							if(templeCost(Gm.getPcNum(cnt)) >= 0 && PC.getValue("party") == -1){
								TemFlag = true;
								break;
							}
						}
						if(TemFlag == true){
							//寺院モード
							modeSet("temple",0,true);
						}else{
							modeSet("castleTown",0,false);
						}
					}
				}

			}else if(Sel == 4){
				//城
				int NowParty = Gm.getActiveParty();
				int NowPartyNum = 0;
				if(NowParty > -1) NowPartyNum = Gm.PARTY[NowParty].getMemberNum();
				if(NowPartyNum == 0){
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE_IN_PARTY")+"<>center<>5<>-1");
					MP.set("keyInputWait","town<>edgeOfTown,-1,0,0");
					MP.paintRepaint();
					return;
				}
				// With no castle events configured, choosing the castle just redraws the castle
				// town.
				if(Gm.CASTLE_EVENT.equals("")){
					modeSet("castleTown",0,false);
					return;
				}
				//条件を満たす最初のイベントを探す
				String[] Event = Gm.CASTLE_EVENT.split("<\\*\\*>");
				// Events are split on "<**>" and their fields on "<>": [1] condition, [2] music or
				// "none", [3] items to remove, [4] title, [5] "exp,gold", [6] flags, [7] message,
				// [8] message alignment, [9] item to give.
				String EventStr = "";
				int Par = Gm.getActiveParty();
				int EventNum = Event.length;
				// The first event whose condition holds for the active party wins; later matches
				// are ignored.
				for(int cnt = 0 ; cnt < EventNum ; cnt++){
					String[] Event1 = Event[cnt].split("<>");
					if(Gm.conditionCheck(Event1[1],Par)){
						EventStr = Event[cnt];
						break;
					}
				}
				// No event matched, so the castle town is simply redrawn.
				if(EventStr.equals("")){
					modeSet("castleTown",0,false);
					return;
				}
				String[] EventAll = EventStr.split("<>");
				// An event whose music field is "none" is treated as inactive: nothing in it runs.
				if(EventAll[2].equals("none")){
					modeSet("castleTown",0,false);
					return;
				}
				//アイテム消去
				if(!EventAll[3].equals("")){
					// The item list is passed through getCmNum first; negative ids are skipped,
					// the rest are removed from the party.
					EventAll[3] = Gm.getCmNum(EventAll[3]);
					String[] Tem = EventAll[3].split(",");
					for(String item2 : Tem){
						int Num14 = Integer.parseInt(item2);
						if(Num14 >= 0) Gm.PARTY[Par].deleteItem(Num14,2);
					}
				}
				//称号
				EventAll[4] = Gm.replaceStr(EventAll[4],"<\\+>",",");
				// Fields inside the title text use "<+>" and "<*>" as escaped forms of "," and
				// "<>", since the raw characters would split the event string; they are restored
				// before controlTitle.
				EventAll[4] = Gm.replaceStr(EventAll[4],"<\\*>","<>");
				int MaxNum = Gm.PARTY[Par].getMemberNum();
				for(int cnt = 0 ; cnt < MaxNum ; cnt++){
					int Num = Gm.PARTY[Par].getMember(cnt);
					Gm.controlTitle(EventAll[4],Num);
				}
				//経験値・お金
				String[] PcPlus = EventAll[5].split(",");
				// Every member receives the same exp and gold amounts from field [5], added to
				// their own totals, then check() is run per PC.
				MaxNum = Gm.PARTY[Par].getMemberNum();
				for(int cnt = 0 ; cnt < MaxNum ; cnt++){
					int Num = Gm.PARTY[Par].getMember(cnt);
					long PlusNum = Long.parseLong(PcPlus[0]) + Gm.PC[Num].getValueLong("exp");
					Gm.PC[Num].setValueLong("exp",PlusNum);
					PlusNum = Long.parseLong(PcPlus[1]) + Gm.PC[Num].getValueLong("gold");
					Gm.PC[Num].setValueLong("gold",PlusNum);
					Gm.PC[Num].check();
				}
				//アイテム入手
				int ItemNum = Integer.parseInt(EventAll[9]);
				// Field [9] is an item id or -1 for none; itemNumCheck adjusts the id before use.
				if(ItemNum > -1){
					ItemNum = Gm.itemNumCheck(ItemNum);
					int Flag = 0;
					// DECIDED 0 follows the global ITEM_DECIDED setting and 1 always gives the
					// item identified; itemFlag is set only when an identified item is actually
					// placed (putItem not negative).
					if(Gm.ITEM[ItemNum].DECIDED == 0){
						if(Gm.ITEM_DECIDED) Flag = 1;
					}else if(Gm.ITEM[ItemNum].DECIDED == 1) Flag = 1;
					if(Gm.PARTY[Par].putItem(ItemNum,Flag) >= 0 && Flag == 1)
						Gm.setValueBoolean("itemFlag",ItemNum,true);
				}
				// Party status is refreshed after exp, gold and items change and before flags are
				// applied.
				Gm.PARTY[Par].statusSet();
				Gm.controlFlag(Gm.replaceStr(EventAll[6],"<\\+>","<>"));
				// An event without a message saves the game and returns to the castle town at
				// once.
				if(EventAll[7].equals("none") || EventAll[7].equals("")){
					Gm.save("It goes out of the castle");
					modeSet("castleTown",0,false);
					return;
				}
				if(EventAll[2].equals("none")) EventAll[2] = "";
				if(!EventAll[2].equals(""))
					Gm.SOUND.bgmPlay(EventAll[2]);
				else
					Gm.SOUND.bgmStop();
				// Mode becomes "castle" so that the message's completion is handled outside these
				// town menus.
				Mode = "castle";
				MP.set("location",LocationName.get("castle"));
				MP.messageLineSet(0,"none");
				MP.setValueStr("messageAlign",EventAll[8]);
				MP.set("message",EventAll[7]);
				MP.paintRepaint();

			}else if(Sel == 5){
				//町外れへ
				modeSet("edgeOfTown",0,true);
			}

		}else if(ModeSet.equals("edgeOfTown")){
			/***** 町外れ *****/

			MP.clear("textAll");
			// The raw row is kept in MenuSel before mapping, because return commands such as
			// "edgeOfTown,"+MenuSel rebuild the edge menu and re-enter the same entry by row.
			MenuSel = Sel;
			// Translates the row into the fixed command code from modeSet's MenuData; cancel stays
			// -1.
			if(Sel > -1) Sel = MenuData[Sel];		//MenuData対応

			// Cancel and code 10 both return to the castle town with music.
			if(Sel < 0 || Sel == 10){
				//城下町に戻る
				modeSet("castleTown",0,true);

			}else if(Sel == 0){
				//迷宮に入る
				int NowParty = Gm.getActiveParty();
				int NowPartyNum = 0;
				if(NowParty > -1) NowPartyNum = Gm.PARTY[NowParty].getMemberNum();
				if(NowPartyNum == 0){
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE_IN_PARTY")+"<>center<>5<>-1");
					MP.set("keyInputWait","town<>castleTown,-1,0,0");
					MP.paintRepaint();
				}else if(Gm.DUNGEON_MAX == 0){
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					MP.set("text",Gm.DEFAULT_MESAGE.get("NO_DUNGEON")+"<>center<>5<>-1");
					MP.set("keyInputWait","town<>castleTown,-1,0,0");
					MP.paintRepaint();
				}else if(Gm.DUNGEON_MAX == 1){
					//一つしか無い場合
					MP.clear("location");
					// Entry sequence also used by the selectDungeon branch: load the map, bind it
					// to the party, set the start point, check the point, switch the game mode and
					// draw the floor image. The two copies must be kept in step.
					Gm.DUNGEON.mapRead(0);
					Gm.DUNGEON.setDungeonNumber(0,NowParty);
					Gm.DUNGEON.startPointSet();
					Gm.DUNGEON.pointCheck("none");
					Gm.modeSet("dungeon");
					MP.setDungeonImage(Gm.DUNGEON.getValueStr("dungeonImage",Gm.PARTY[NowParty].getValue("floor")));
					MP.bgSet("dungeon","");
					// The dungeon's flag string uses "-" as separator and is converted to "<>"
					// before controlFlag.
					Gm.controlFlag(Gm.replaceStr(Gm.DUNGEON.getValueStr("flag"),"\\-","<>"));
					Gm.DUNGEON.setValueBoolean("notSe",true);
					// A synthetic Cancel key press is sent to the dungeon after setting notSe to
					// true.
					Gm.DUNGEON.keyPress("Cancel");
				}else{
					//選択ウィンドウの設定
					ArrayList<Integer> DungeonList = new ArrayList<Integer>();
					// Dungeons are tested against the active party, in index order.
					for(int cnt = 0 ; cnt < Gm.DUNGEON_MAX ; cnt++){
						if(Gm.conditionCheck(Gm.DUNGEON_CONDITION[cnt],NowParty)){
							DungeonList.add(cnt);
						}
					}
					int Num = DungeonList.size();
					if(Num == 0){
						//入れる迷宮無し
						MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
						MP.set("text",Gm.DEFAULT_MESAGE.get("NO_DUNGEON")+"<>center<>5<>-1");
						MP.set("keyInputWait","town<>castleTown,-1,0,0");
						MP.paintRepaint();
					}else{
						String[] Disp = new String[Num];
						SortData = new int[Num];
						for(int cnt = 0 ; cnt < Num ; cnt++){
							int i = DungeonList.get(cnt);
							StringBuffer Name = new StringBuffer(Gm.Dd.DungeonName[i]);
							// An unnamed dungeon is listed by its 1-based number, for example
							// index 2 is shown as "Dungeon 3".
							if(Name.toString().equals("")){
								Name.append("Dungeon ");
								Name.append(String.valueOf(i+1));
							}
							Disp[cnt] = Name.toString();
							// SortData maps each list row to its dungeon index; the selectDungeon
							// branch reads it by row.
							SortData[cnt] = i;
						}
						MP.selectSet("town",Disp,0,0,1,0,"center");
						MP.set("select","selectDungeon");
						MP.paintRepaint();
					}
				}

			}else if(Sel == 1){
				//迷宮内のパーティを再開
				int PcMax = Gm.getPcMax();
				// Counts PCs that are in a party, have a state below 2, and whose party has a
				// dungeon number above -1. Each such PC gets its own row, so a party with several
				// members appears several times.
				int Count = 0;
				for(int cnt = 0 ; cnt < PcMax ; cnt++){
					PcModel PC = Gm.PC[Gm.getPcNum(cnt)];
					int Party = PC.getValue("party");
					if(Party > -1 && PC.getValue("state") < 2 && Gm.PARTY[Party].getValue("dungeonNumber") > -1)
						Count++;
				}
				if(Count != 0){
					MP.set("text",Gm.DEFAULT_MESAGE.get("RESTART_PARTY")+"<>center<>1<>-1");
					SortData = new int[Count];
					String[] Disp = new String[Count];
					int Num = 0;
					for(int cnt = 0 ; cnt < PcMax ; cnt++){
						PcModel PC = Gm.PC[Gm.getPcNum(cnt)];
						int Party = PC.getValue("party");
						if(Party > -1 && PC.getValue("state") < 2 && Gm.PARTY[Party].getValue("dungeonNumber") > -1){
							// SortData holds the PC index for each row; the restart branch reads
							// that PC's party from it.
							SortData[Num] = Gm.getPcNum(cnt);
							Disp[Num] = Gm.PC[SortData[Num]].nameListStr(true);
							Num++;
						}
					}
					MP.selectLoopOff();
					MP.selectSet("town",Disp,0,0,4,10,"center");
					MP.set("select","restart");
					MP.paintRepaint();
				}else{
					// Nobody to restart: the notice waits for a key and then returns to the castle
					// town menu.
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					MP.set("text",Gm.DEFAULT_MESAGE.get("NO_PC_IN_MAZE")+"<>center<>5<>-1");
					MP.set("keyInputWait","town<>castleTown,-1,0,0");
					MP.paintRepaint();
				}

			}else if(Sel == 2){
				//訓練場
				Mode = "training";
				// Entering the training ground plays TRAINING_MUSIC directly, independent of
				// ChangeBgm.
				Gm.SOUND.bgmPlay(Gm.TRAINING_MUSIC);
				MP.bgSet("graphicFullFrame","trainingGround");
				MP.clear("partyStatus");
				int NowParty = Gm.getActiveParty();
				// The active party is dissolved on entry, so training operations see every PC
				// outside a party; leaving recomputes an active party with checkActiveParty.
				if(NowParty > -1) Gm.PARTY[NowParty].dissolution();
				MP.set("location",Gm.DEFAULT_MESAGE.get("TRAINING"));
				// PreSel[4] holds the training row last used, so later return commands can restore
				// that row.
				PreSel[0] = 0;
				PreSel[1] = 0;
				PreSel[4] = 0;
				//コマンド一覧の作成
				CommandStack = new ArrayList<Integer>();
				// Command codes: 0 create, 1 inspect, 2 delete, 3 rename, 4 class change if
				// enabled, 5 sort, 7 and 8 if their flags are on, and 6 leave, always last. With
				// every option off the list is [0,1,2,3,5,6], so row 4 means sort.
				for(int cnt = 0 ; cnt < 4 ; cnt++) CommandStack.add(cnt);
				if(Gm.CLASS_CHANGE) CommandStack.add(4);
				CommandStack.add(5);
				if(Gm.REG_TM_FLAG) CommandStack.add(7);
				if(Gm.TM_FLAG) CommandStack.add(8);
				CommandStack.add(6);
				int Size = CommandStack.size();
				String[] Disp = new String[Size];
				StringBuffer Menu = new StringBuffer();
				for(int cnt = 0 ; cnt < Size ; cnt++){
					if(cnt > 0) Menu.append("<br>");
					switch(CommandStack.get(cnt)){
						case 0:
							Disp[cnt] = Gm.DEFAULT_MESAGE.get("CREATE");
							break;
						case 1:
							Disp[cnt] = Gm.DEFAULT_MESAGE.get("TRAINING_INSPECT");
							break;
						case 2:
							Disp[cnt] = Gm.DEFAULT_MESAGE.get("DELETE");
							break;
						case 3:
							Disp[cnt] = Gm.DEFAULT_MESAGE.get("CHANGE_NAME");
							break;
						case 4:
							Disp[cnt] = Gm.DEFAULT_MESAGE.get("CHANGE_CLASS");
							break;
						case 5:
							Disp[cnt] = Gm.DEFAULT_MESAGE.get("SORTING");
							break;
						case 6:
							Disp[cnt] = Gm.DEFAULT_MESAGE.get("TRAINING_LEAVE");
							Disp[cnt] = Gm.replaceStr(Disp[cnt],"\\[edgeOfTown\\]",LocationName.get("edgeOfTown"));
							break;
						case 7:
							Disp[cnt] = Gm.DEFAULT_MESAGE.get("REGISTRATION_OF_TRANSMIGRATION_CHARACTER");
							break;
						case 8:
							Disp[cnt] = Gm.DEFAULT_MESAGE.get("TRANSMIGRATION_OF_CHARACTER");
							break;
						default:
					}
					Menu.append(Disp[cnt]);
				}
				// The rendered menu is kept for redraws under notices that appear over the
				// training menu.
				OldSel[0] = Menu.toString();
				// Sel2 gives the starting cursor, which is how return commands with a fourth field
				// land back on the training row they came from.
				MP.selectSet("town",Disp,Sel2,0,1,0,"center");
				MP.set("select","training");
				MP.paintRepaint();

			}else if(Sel == 3){
				//アイテム図鑑
				int Last = -1;
				// The list is cut after the highest item index the player has seen; items beyond
				// it are not listed at all.
				for(int cnt = Gm.ITEM.length-1 ; cnt >= 0 ; cnt--){
					if(Gm.getValueBoolean("itemFlag",cnt)){
						Last = cnt;
						break;
					}
				}
				if(Last >= 0){
					Last++;
					// SortResult maps each row to its item index, or -1 for hidden and unseen
					// rows, so link comments never reveal those.
					SortResult = new int[Last];
					String[] Disp = new String[Last];
					for(int cnt = 0 ; cnt < Last ; cnt++){
						StringBuffer Line = new StringBuffer();
						Line.append(Gm.digitMatch(cnt,4));
						Line.append(": ");
						// NOT_DISPLAYED items get a fixed placeholder padded to 46 characters, the
						// width of a name plus an unidentified name column.
						if(Gm.ITEM[cnt].NOT_DISPLAYED){
							SortResult[cnt] = -1;
							Line.append(MP.strLengthFitBack(Gm.DEFAULT_MESAGE.get("NOT_DISPLAYED_CATALOG"),46));
						}else if(!Gm.getValueBoolean("itemFlag",cnt)){
							//未確認
							SortResult[cnt] = -1;
							// Unseen items show blanks; the second 22-character column is added
							// only when unidentified names are shown at all.
							Line.append(MP.strLengthFitBack("",24));
							if(!Gm.ITEM_NOT_NAME_UNDECIDED) Line.append(MP.strLengthFitBack("",22));
						}else{
							SortResult[cnt] = cnt;
							Line.append(MP.strLengthFitBack(Gm.ITEM[cnt].NAME,24));
							// The unidentified name is shown in brackets after the real name when
							// one is defined.
							if(!Gm.ITEM[cnt].NAME_UNDECIDED.equals(""))
								Line.append(MP.strLengthFitBack("["+Gm.ITEM[cnt].NAME_UNDECIDED+"]",22));
							else if(!Gm.ITEM_NOT_NAME_UNDECIDED)
								Line.append(MP.strLengthFitBack("",22));
						}
						Disp[cnt] = Line.toString();
					}
					MP.selectLoopOff();
					// Link comments are set only when HELP_COMMENT is on; selectSet is called in
					// both cases.
					if(Gm.HELP_COMMENT) MP.selLinkCommentSet("catalogItem",SortResult);
					MP.selectSet("town",Disp,0,0,0,14,"center");
					MP.set("select","itemCatalog");
					MP.paintRepaint();
				}else
					modeSet("edgeOfTown",0,false);

			}else if(Sel == 4){
				//モンスター図鑑
				int Last = -1;
				// Same cutoff as the item catalog: rows go up to the highest monster index flagged
				// as seen.
				for(int cnt = Gm.MONSTER_DATA.length-1 ; cnt >= 0 ; cnt--){
					if(Gm.getValueBoolean("monsterFlag",cnt)){
						Last = cnt;
						break;
					}
				}
				if(Last >= 0){
					Last++;
					SortResult = new int[Last];
					// Stack collects the seen monster indices in ascending order; its position is
					// what the detail view receives.
					Stack = new ArrayList<Integer>();
					String[] Disp = new String[Last];
					for(int cnt = 0 ; cnt < Last ; cnt++){
						StringBuffer Line = new StringBuffer();
						Line.append(Gm.digitMatch(cnt,4));
						Line.append(": ");
						if(Gm.MONSTER_DATA[cnt].NOT_DISPLAYED){
							SortResult[cnt] = -1;
							Line.append(MP.strLengthFitBack(Gm.DEFAULT_MESAGE.get("NOT_DISPLAYED_CATALOG"),46));
						}else if(!Gm.getValueBoolean("monsterFlag",cnt)){
							//未確認
							SortResult[cnt] = -1;
							Line.append(MP.strLengthFitBack("",24));
							if(!Gm.MONSTER_NOT_NAME_UNDECIDED) Line.append(MP.strLengthFitBack("",22));
						}else{
							Stack.add(cnt);
							SortResult[cnt] = cnt;
							// Seen monsters show NAME[1], and NAME[0] in brackets only when the
							// two differ.
							Line.append(MP.strLengthFitBack(Gm.MONSTER_DATA[cnt].NAME[1],24));
							if(!Gm.MONSTER_DATA[cnt].NAME[0].equals(Gm.MONSTER_DATA[cnt].NAME[1]))
								Line.append(MP.strLengthFitBack("["+Gm.MONSTER_DATA[cnt].NAME[0]+"]",22));
							else if(!Gm.MONSTER_NOT_NAME_UNDECIDED)
								Line.append(MP.strLengthFitBack("",22));
						}
						Disp[cnt] = Line.toString();
					}
					int Size = Stack.size();
					// SortData is rebuilt from Stack, so getValue("sortData", n) gives the nth
					// seen monster.
					SortData = new int[Size];
					for(int cnt = 0 ; cnt < Size ; cnt++) SortData[cnt] = Stack.get(cnt);
					MP.selectLoopOff();
					// Cursor and scroll come from PreSel[0] and PreSel[1], which monsterCatalog
					// saves before opening a detail page, so returning keeps the position.
					MP.selectSet("town",Disp,PreSel[0],PreSel[1],0,21,"center");
					MP.set("select","monsterCatalog");
					MP.paintRepaint();
				}else
					modeSet("edgeOfTown",0,false);
			}

		}else if(ModeSet.equals("itemCatalog")){
			/***** アイテム図鑑 *****/

			MP.clear("textAll");
			// Any input on the item catalog closes it, clearing its link comments first.
			MP.selLinkCommentClear();
			modeSet("edgeOfTown",0,false);

		}else if(ModeSet.equals("monsterCatalog")){
			/***** モンスター図鑑 *****/

			MP.clear("textAll");
			// Saves cursor and scroll before anything else, so both the detail path and the
			// unseen-row path come back to the same place.
			if(Sel >= 0){
				PreSel[0] = Sel;
				PreSel[1] = Sel2;
				// Only seen rows open a detail page. For example with seen {2,5,9}, selecting row
				// 5 passes position 1 in Stack.
				if(SortResult[Sel] >= 0){
					//確認済み
					MP.bgSet("none","");
					MP.clear("partyStatus");
					MP.clear("textAll");
					MP.clear("noFrameTextAll");
					MP.clear("location");
					// The detail view is drawn after the background, party status, text and
					// location have been cleared.
					MP.set("monsterCatalog","town,"+Stack.indexOf(Integer.valueOf(Sel)));
					MP.paintRepaint();
				}else
					selectAction("edgeOfTown,"+MenuSel+",0,0");
			}else
				modeSet("edgeOfTown",0,false);

		}else if(ModeSet.equals("selectDungeon")){
			/***** ダンジョン選択 *****/

			MP.clear("textAll");
			if(Sel >= 0){
				MP.clear("location");
				// SortData is the dungeon index list built by the edgeOfTown branch for these
				// rows.
				int MapPage = SortData[Sel];
				int NowParty = Gm.getActiveParty();
				Gm.DUNGEON.mapRead(MapPage);
				Gm.DUNGEON.setDungeonNumber(MapPage,NowParty);
				Gm.DUNGEON.startPointSet();
				Gm.DUNGEON.pointCheck("none");
				Gm.modeSet("dungeon");
				MP.setDungeonImage(Gm.DUNGEON.getValueStr("dungeonImage",Gm.PARTY[NowParty].getValue("floor")));
				MP.bgSet("dungeon","");
				Gm.controlFlag(Gm.replaceStr(Gm.DUNGEON.getValueStr("flag"),"\\-","<>"));
				Gm.DUNGEON.setValueBoolean("notSe",true);
				Gm.DUNGEON.keyPress("Cancel");
			}else
				modeSet("edgeOfTown",0,false);

		}else if(ModeSet.equals("tavern")){
			/***** 酒場 *****/

			MP.clear("textAll");
			// Leaving the tavern first removes party members in state 6 from the party and then
			// deletes every PC in that state, before saving.
			if(Sel < 0 || Sel == 4){
				//酒場を出る(消失したキャラクタの削除)
				boolean Flag = false;
				int NowParty = Gm.getActiveParty();
				if(NowParty > -1){
					int MemberNum = Gm.PARTY[NowParty].getMemberNum();
					int cnt = 0;
					// cnt only advances when the member is kept, and the member count is re-read
					// after each removal, so after a deletion the same position is checked again.
					while(cnt < MemberNum){
						int Member = Gm.PARTY[NowParty].getMember(cnt);
						if(Gm.PC[Member].getValue("state") != 6){
							cnt++;
							continue;
						}
						Gm.PARTY[NowParty].deleteMember(Member);
						MemberNum = Gm.PARTY[NowParty].getMemberNum();
					}
					if(Flag == true){
						Gm.PARTY[NowParty].check();
						if(Gm.PARTY[NowParty].getMemberNum() == 0){
							NowParty = Gm.checkActiveParty();
							Gm.setActiveParty(NowParty);
						}
						Gm.PARTY[NowParty].statusSet();
					}
				}
				// PcMax is read once before the loop.
				int PcMax = Gm.getPcMax();
				for(int cnt = 0 ; cnt < PcMax ; cnt++){
					int PcNum = Gm.getPcNum(cnt);
					if(Gm.PC[PcNum].getValue("state") == 6){
						Gm.pcDelete((byte)PcNum);
						// Stepping back makes the loop re-examine the same order position after
						// pcDelete, whose successor now sits there.
						cnt--;
					}
				}
				// The game is saved on every tavern exit, before the castle town is redrawn.
				Gm.save("It goes out of the tavern");
				modeSet("castleTown",0,true);

			}else if(Sel == 0){
				//仲間に加える
				int PcMax = Gm.getPcMax();
				// Free PCs are those not in any party, counted over the PC order list.
				int FreeNum = 0;
				for(int cnt = 0 ; cnt < PcMax ; cnt++){
					if(Gm.PC[Gm.getPcNum(cnt)].getValue("party") == -1) FreeNum++;
				}
				if(Gm.getActiveParty() >= 0){
					// Slot 5 being -1 or less means the sixth place is still empty; once it is
					// filled the party counts as full.
					if(Gm.PARTY[Gm.getActiveParty()].getMember(5) <= -1){
						if(FreeNum != 0){
							Mode = "tavernAdd";
							MP.set("text",Gm.DEFAULT_MESAGE.get("ADD_WHOM")+"<>center<>1<>-1");
							String[] Disp = new String[FreeNum];
							SortData = new int[FreeNum];
							SortResult = new int[FreeNum];
							int Alignment = Gm.PARTY[Gm.getActiveParty()].checkAlignment();
							int Num = 0;
							//属性の違う者を加えられるか
							boolean CanAdd = false;
							// Mixing opposed alignments is allowed when exactly one of game flag
							// 1000 and CAN_ADD_ALIGNMENT_DIFFERENT is true; both true or both
							// false forbids it.
							if(!Gm.getValueBoolean("gameFlag",1000) && Gm.CAN_ADD_ALIGNMENT_DIFFERENT
									|| Gm.getValueBoolean("gameFlag",1000) && !Gm.CAN_ADD_ALIGNMENT_DIFFERENT)
								CanAdd = true;
							for(int cnt = 0 ; cnt < PcMax ; cnt++){
								if(Gm.PC[Gm.getPcNum(cnt)].getValue("party") == -1){
									SortData[Num] = Gm.getPcNum(cnt);
									int PcAlignment = Gm.PC[SortData[Num]].getValue("alignment");
									StringBuffer Line = new StringBuffer();
									// Alignments 0 and 2 are treated as opposed to each other.
									// When mixing is forbidden, such PCs are marked "#" and
									// flagged 1 in SortResult, and tavernAdd refuses them.
									if(!CanAdd && (Alignment == 0 && PcAlignment == 2 || Alignment == 2 && PcAlignment == 0))
										Line.append("#");
									else
										Line.append(" ");
									if(Line.toString().equals("#"))
										SortResult[Num] = 1;
									else
										SortResult[Num] = 0;
									Line.append(Gm.PC[SortData[Num]].nameListStr(false));
									Disp[Num] = Line.toString();
									Num++;
								}
							}
							MP.selectLoopOff();
							// Cursor and scroll come from PreSel, which tavernAdd updates so the
							// list reopens near the last pick.
							MP.selectSet("town",Disp,PreSel[0],PreSel[1],4,10,"center");
							MP.set("select","tavernAdd");
						}else{
							MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
							MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE")+"<>center<>5<>-1");
							// castleTown with sel 0 reopens the tavern menu with cursor 0, so
							// after the notice the player is back in the tavern.
							MP.set("keyInputWait","town<>castleTown,0,0,0");
						}
					}else{
						MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
						MP.set("text",Gm.DEFAULT_MESAGE.get("PARTY_FULL")+"<>center<>5<>-1");
						MP.set("keyInputWait","town<>castleTown,0,0,0");
					}
				}else{
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE")+"<>center<>5<>-1");
					MP.set("keyInputWait","town<>castleTown,0,0,0");
				}
				MP.paintRepaint();

			}else if(Sel == 1){
				//仲間から外す
				int NowParty = Gm.getActiveParty();
				int NowPartyNum = 0;
				if(NowParty > -1) NowPartyNum = Gm.PARTY[NowParty].getMemberNum();
				// Remove and inspect both require a non-empty active party and both use the party
				// picker, with Mode telling the picker's result which branch handles it.
				if(NowPartyNum != 0){
					Mode = "tavernRemove";
					MP.set("text",Gm.DEFAULT_MESAGE.get("REMOVE_WHOM")+"<>center<>1<>-1");
					MP.partySelectSet("town",Mode,PreSel[0]);
				}else{
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE_IN_PARTY")+"<>center<>5<>-1");
					MP.set("keyInputWait","town<>castleTown,0,0,0");
				}
				MP.paintRepaint();

			}else if(Sel == 2){
				//調べる
				int NowParty = Gm.getActiveParty();
				int NowPartyNum = 0;
				if(NowParty > -1) NowPartyNum = Gm.PARTY[NowParty].getMemberNum();
				if(NowPartyNum != 0){
					Mode = "tavernInspect";
					MP.set("text",Gm.DEFAULT_MESAGE.get("INSPECT_WHOM")+"<>center<>1<>-1");
					MP.partySelectSet("town",Mode,PreSel[0]);
				}else{
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE_IN_PARTY")+"<>center<>5<>-1");
					MP.set("keyInputWait","town<>castleTown,0,0,0");
				}
				MP.paintRepaint();

			}else if(Sel == 3){
				//山分け
				int NowParty = Gm.getActiveParty();
				int NowPartyNum = 0;
				if(NowParty > -1) NowPartyNum = Gm.PARTY[NowParty].getMemberNum();
				if(NowPartyNum != 0){
					// Gold is pooled across members and split evenly. The remainder goes one unit
					// each to the first members: 10 gold among 3 gives 4, 3 and 3.
					long Gold = Gm.PC[Gm.PARTY[NowParty].getMember(0)].getValueLong("gold");
					for(int cnt = 1 ; cnt < NowPartyNum ; cnt++)
						Gold += Gm.PC[Gm.PARTY[NowParty].getMember(cnt)].getValueLong("gold");
					// The remainder is smaller than the member count, so the int cast cannot
					// overflow.
					int Amari = (int)(Gold % NowPartyNum);
					Gold = Gold / NowPartyNum;
					for(int cnt = 0 ; cnt < NowPartyNum ; cnt++){
						if(Amari <= 0)                                        		//割り切れなかった分を先頭から一人ずつ与える処理
							Gm.PC[Gm.PARTY[NowParty].getMember(cnt)].setValueLong("gold",Gold);
						else{
							Gm.PC[Gm.PARTY[NowParty].getMember(cnt)].setValueLong("gold",Gold+1);
							Amari -= 1;
						}
					}
					// Redraws the tavern with the cursor still on the divvy row.
					modeSet("tavern",3,false);
				}else{
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE_IN_PARTY")+"<>center<>5<>-1");
					MP.set("keyInputWait","town<>castleTown,0,0,0");
					MP.paintRepaint();
				}
			}

		}else if(ModeSet.equals("training")){
			/***** 訓練場 *****/

			if(Sel < 0 || CommandStack.get(Sel) == 6){
				//町外れに戻る
				MP.bgSet("graphicFullFrame","edgeOfTown");
				// Leaving training picks an active party again with checkActiveParty, since
				// entering dissolved it; if none exists, a blank status of six rows is shown.
				byte NowParty = Gm.checkActiveParty();
				Gm.setActiveParty(NowParty);
				if(NowParty != -1) Gm.PARTY[NowParty].statusSet();
				else MP.set("partyStatus","  <br>  <br>  <br>  <br>  <br>  ");
				// Every exit from training saves before returning to the edge of town.
				Gm.save("It goes out of the training ground");
				modeSet("edgeOfTown",0,true);

			}else{
				// Rows are mapped through CommandStack, so optional commands never change what a
				// code does.
				int Cmd = CommandStack.get(Sel);
				if(Cmd == 0){
					//作成
					MP.clear("textAll");
					// Creation is refused when the number of PCs already fills the PC array.
					if(Gm.getPcMax() >= Gm.PC.length){
						//収容限界
						MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
						MP.set("text",Gm.DEFAULT_MESAGE.get("FACILITIES_FULL")+"<>center<>5<>-1");
						MP.set("keyInputWait","town<>edgeOfTown,"+MenuSel+",0,0");
						MP.paintRepaint();
					}else{
						//作成モード
						Mode = "createName";
						MP.set("text",Gm.DEFAULT_MESAGE.get("INPUT_NAME")+"<>center<>1<>-1");
						TXT.setEnabled(true);
						TXT.setVisible(true);
						TXT.requestFocusInWindow();
						MP.paintRepaint();
					}

				}else if(Cmd == 1){
					//調査
					if(Gm.getPcMax() != 0){
						Mode = "trainingInspect";
						MP.set("text",Gm.DEFAULT_MESAGE.get("WHO_INSPECT")+"<>center<>1<>-1");
						// Inspect, delete, rename and class change list every PC in order-list
						// order, 16 rows per page.
						int Num = Gm.getPcMax();
						String[] Disp = new String[Num];
						for(int cnt = 0 ; cnt < Num ; cnt++)
							Disp[cnt] = Gm.PC[Gm.getPcNum(cnt)].nameListStr(true);
						MP.selectLoopOff();
						MP.selectSet("town",Disp,0,0,4,16,"center");
						MP.set("select",Mode);
						MP.paintRepaint();
					}else{
						//居ない
						MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
						MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE")+"<>center<>5<>-1");
						// The fourth field puts the training cursor back on row 1; rows 0 to 3 are
						// fixed, so the literal rows used for inspect, delete and rename are
						// always right.
						MP.set("keyInputWait","town<>edgeOfTown,"+MenuSel+",0,1");
						MP.paintRepaint();
					}

				}else if(Cmd == 2){
					//削除
					if(Gm.getPcMax() != 0){
						Mode = "trainingDelete";
						MP.set("text",Gm.DEFAULT_MESAGE.get("WHO_DELETE")+"<>center<>1<>-1");
						int Num = Gm.getPcMax();
						String[] Disp = new String[Num];
						for(int cnt = 0 ; cnt < Num ; cnt++)
							Disp[cnt] = Gm.PC[Gm.getPcNum(cnt)].nameListStr(true);
						MP.selectLoopOff();
						MP.selectSet("town",Disp,PreSel[0],PreSel[1],4,16,"center");
						MP.set("select",Mode);
						MP.paintRepaint();
					}else{
						//ゲーム初期化
						Mode = "dataInitialize";
						MP.set("text",Gm.DEFAULT_MESAGE.get("DATA_INITIALIZE")+"<>center<>1<>-1");
						//選択肢処理
						String[] Disp = new String[2];
						Disp[0] = Gm.DEFAULT_MESAGE.get("YES");
						Disp[1] = Gm.DEFAULT_MESAGE.get("NO");
						MP.selectSet("town",Disp,1,0,4,0,"center");
						MP.set("select","dataInitialize");
						MP.paintRepaint();
					}

				}else if(Cmd == 3){
					//名前変更
					if(Gm.getPcMax() != 0){
						Mode = "trainingChangeName";
						MP.set("text",Gm.DEFAULT_MESAGE.get("WHO_CHANGE_NAME")+"<>center<>1<>-1");
						int Num = Gm.getPcMax();
						String[] Disp = new String[Num];
						for(int cnt = 0 ; cnt < Num ; cnt++)
							Disp[cnt] = Gm.PC[Gm.getPcNum(cnt)].nameListStr(true);
						MP.selectLoopOff();
						MP.selectSet("town",Disp,PreSel[0],PreSel[1],4,16,"center");
						MP.set("select",Mode);
						MP.paintRepaint();
					}else{
						//居ない
						MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
						MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE")+"<>center<>5<>-1");
						MP.set("keyInputWait","town<>edgeOfTown,"+MenuSel+",0,3");
						MP.paintRepaint();
					}

				}else if(Cmd == 4){
					//クラスチェンジ
					MP.clear("textAll");
					// Later command rows are not fixed, so their row is saved in PreSel[4] and
					// returns use it instead of a literal.
					PreSel[4] = Sel;
					if(Gm.getPcMax() != 0){
						Mode = "trainingChangeClass";
						MP.selLinkCommentClear();
						// PreSel[2] is the "shown the reason already" flag for class change and
						// PreSel[3] the class list cursor; both restart for each new selection.
						PreSel[2] = 0;
						PreSel[3] = 0;
						MP.set("text",Gm.DEFAULT_MESAGE.get("WHO_CHANGE_CLASS")+"<>center<>1<>-1");
						int Num = Gm.getPcMax();
						String[] Disp = new String[Num];
						for(int cnt = 0 ; cnt < Num ; cnt++)
							Disp[cnt] = Gm.PC[Gm.getPcNum(cnt)].nameListStr(true);
						MP.selectLoopOff();
						MP.selectSet("town",Disp,PreSel[0],PreSel[1],4,16,"center");
						MP.set("select",Mode);
						MP.paintRepaint();
					}else{
						//居ない
						MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
						MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE")+"<>center<>5<>-1");
						MP.set("keyInputWait","town<>edgeOfTown,"+MenuSel+",0,"+PreSel[4]);
						MP.paintRepaint();
					}

				}else if(Cmd == 5){
					//並べ替え
					PreSel[4] = Sel;
					if(Gm.getPcMax() != 0){
						Mode = "trainingSort";
						// Arrays are sized by the full order-list length, not the PC count, so
						// unused slots take part in the initial order too.
						int Num = Gm.getPcNumLength();
						SortData = new int[Num];
						SortResult = new int[Num];
						// Each history row starts as all -1 and is filled with a snapshot of
						// SortData when a pick is made.
						SortOld = new int[Num][Num];
						Stack = new ArrayList<Integer>();
						int SortLength = SortData.length;
						for(int cnt = 0 ; cnt < SortLength ; cnt++){
							SortData[cnt] = Gm.getPcNum(cnt);
							Stack.add(Gm.getPcNum(cnt));
							SortResult[cnt] = -1;
							for(int cnt2 = 0 ; cnt2 < Num ; cnt2++) SortOld[cnt][cnt2] = -1;
						}
						// No picks yet; selectAction2 draws the empty chosen panel and the full
						// candidate list.
						SortNum = 0;
						selectAction2(Mode);
					}else{
						//居ない
						MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
						MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE")+"<>center<>5<>-1");
						MP.set("keyInputWait","town<>edgeOfTown,"+MenuSel+",0,"+PreSel[4]);
						MP.paintRepaint();
					}

				}else if(Cmd == 7){
					//転生キャラクタの登録
					MP.clear("textAll");
					// Registration has the same capacity check as creation, because a registered
					// file adds a PC.
					PreSel[4] = Sel;
					MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
					if(Gm.getPcMax() >= Gm.PC.length){
						//収容限界
						MP.set("text",Gm.DEFAULT_MESAGE.get("FACILITIES_FULL")+"<>center<>5<>-1");
						MP.set("keyInputWait","town<>edgeOfTown,"+MenuSel+",0,"+PreSel[4]);
						MP.paintRepaint();
						return;
					}
					// The chooser opens in ChrDir and accepts only files matching TextFilter, with
					// the all-files option removed.
					JFileChooser Chooser = new JFileChooser(Gm.ChrDir);
					Chooser.addChoosableFileFilter(new TextFilter());
					Chooser.setAcceptAllFileFilterUsed(false);
					// Cancelling the chooser re-enters the training menu on the same row through
					// the edge-of-town command.
					if(Chooser.showOpenDialog(Gm.FRAME) != JFileChooser.APPROVE_OPTION){
						selectAction("edgeOfTown,"+MenuSel+",0,"+PreSel[4]);
					}else{
						String FilePath = Chooser.getSelectedFile().getAbsolutePath();
						String Message = Gm.fileCryptRead(FilePath);
						// Result 0, 1 and 2 select the registered, not-registered and
						// already-registered messages.
						int Result = Gm.addTransmigrationCharacter(Message);
						if(Result == 0)
							Message = Gm.DEFAULT_MESAGE.get("REGISTER");
						else if(Result == 1)
							Message = Gm.DEFAULT_MESAGE.get("REGISTER_NOT");
						else if(Result == 2)
							Message = Gm.DEFAULT_MESAGE.get("REGISTERED");
						MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
						MP.set("text",Message+"<>center<>5<>-1");
						MP.set("keyInputWait","town<>edgeOfTown,"+MenuSel+",0,"+PreSel[4]);
						MP.paintRepaint();
					}

				}else if(Cmd == 8){
					//キャラクタの転生
					MP.clear("textAll");
					PreSel[4] = Sel;
					if(Gm.getPcMax() != 0){
						// Candidates are PCs whose TM formula evaluates to nonzero.
						int PcMax = Gm.getPcMax();
						StringBuffer List = new StringBuffer();
						for(int cnt = 0 ; cnt < PcMax ; cnt++){
							int PcNum = Gm.getPcNum(cnt);
							if(Gm.pcCalculation(Gm.TM,PcNum) != 0){
								List.append(",");
								List.append(String.valueOf(PcNum));
							}
						}
						// The list is built as ",a,b" and the regex "^," removes only the leading
						// comma, so an empty result means no candidates.
						String ListStr = Gm.replaceStr(List.toString(),"^,","");
						if(!ListStr.equals("")){
							Mode = "trainingTransmigrates";
							MP.set("text",Gm.DEFAULT_MESAGE.get("WHO_TRANSMIGRATES")+"<>center<>1<>-1");
							String[] PcList = ListStr.split(",");
							int Num = PcList.length;
							String[] Disp = new String[Num];
							// SortData maps rows to PC indices for trainingTransmigrates and its
							// confirmation step.
							SortData = new int[Num];
							for(int cnt = 0 ; cnt < Num ; cnt++){
								int PcNum = Integer.parseInt(PcList[cnt]);
								Disp[cnt] = Gm.PC[PcNum].nameListStr(true);
								SortData[cnt] = PcNum;
							}
							MP.selectLoopOff();
							MP.selectSet("town",Disp,PreSel[0],PreSel[1],4,16,"center");
							MP.set("select",Mode);
							MP.paintRepaint();
						}else{
							MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
							MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE_CAN_DO")+"<>center<>5<>-1");
							MP.set("keyInputWait","town<>edgeOfTown,"+MenuSel+",0,"+PreSel[4]);
							MP.paintRepaint();
						}
					}else{
						MP.set("text",OldSel[0]+"<>center<>1<>"+Sel);
						MP.set("text",Gm.DEFAULT_MESAGE.get("NO_ONE")+"<>center<>5<>-1");
						MP.set("keyInputWait","town<>edgeOfTown,"+MenuSel+",0,"+PreSel[4]);
						MP.paintRepaint();
					}
				}
			}

		}else if(ModeSet.equals("createName")){
			/***** 作成：種族選択 *****/

			MP.clear("textAll");
			MP.selLinkCommentClear();
			// Sel 0 proceeds to the race list; -1 and 1 return to name input. The createSex cancel
			// path uses 0 to reopen this list.
			if(Sel != -1 && Sel != 1){
				MP.set("text",NewViewName+"???????? ????-?-????<>center<>1<>-1");
				ArrayList<Integer> RaceList = new ArrayList<Integer>();
				// Race 0 is always offered; the others must pass RACE_CONDITION, evaluated with -1
				// as the party.
				RaceList.add(0);
				int RaceMax = Gm.RACE.length;
				for(int cnt = 1 ; cnt < RaceMax ; cnt++){
					if(Gm.conditionCheck(Gm.RACE_CONDITION[cnt],-1)) RaceList.add(cnt);
				}
				SortData = new int[RaceList.size()];
				String[] Disp = new String[SortData.length];
				Disp[0] = Gm.RACE[0];
				StringBuffer RaceStr = new StringBuffer(Gm.RACE[0]);
				// PreSel[0] first collects the widest race name in characters, then becomes the x
				// position of the next column: 40 + width × 5, for example 70 for a 6-character
				// name.
				PreSel[0] = MP.strCount(Gm.RACE[0]);
				SortData[0] = 0;
				int SortLength = SortData.length;
				for(int cnt = 1 ; cnt < SortLength ; cnt++){
					SortData[cnt] = RaceList.get(cnt);
					Disp[cnt] = Gm.RACE[RaceList.get(cnt)];
					RaceStr.append("<br>");
					RaceStr.append(Gm.RACE[RaceList.get(cnt)]);
					int Count = MP.strCount(Gm.RACE[RaceList.get(cnt)]);
					if(PreSel[0] < Count) PreSel[0] = Count;
				}
				// The race list text is kept so the later steps can redraw it at x 30 beside the
				// sex and alignment lists.
				OldSel[0] = RaceStr.toString();
				//次の選択肢の表示位置
				PreSel[0] = 40 + PreSel[0] * 5;
				MP.selLinkCommentSet("createRace",SortData);
				// NewRaceSel gives the starting cursor, so going back keeps the earlier race
				// highlighted.
				MP.selectSet("town",Disp,NewRaceSel,0,4,0,"30");
				MP.set("select","createRace");
				MP.paintRepaint();
			}else{
				//名前入力
				MP.set("text",Gm.DEFAULT_MESAGE.get("INPUT_NAME")+"<>center<>1<>-1");
				// Name input is shown again with the text field enabled and focused.
				TXT.setEnabled(true);
				TXT.setVisible(true);
				TXT.requestFocusInWindow();
				MP.paintRepaint();
			}

		}else if(ModeSet.equals("createRace")){
			/***** 作成：性別選択 *****/

			MP.clear("textAll");
			MP.selLinkCommentClear();
			// SortData still holds the race ids from createName, so the chosen row is mapped to a
			// race id here.
			if(Sel != -1){
				NewRaceSel = Sel;
				NewRace = SortData[Sel];
				StringBuffer View = new StringBuffer(NewViewName);
				View.append("???????? ");
				// Summary becomes name, unknown sex, the race abbreviation padded to 4 characters
				// and "-"; ViewText[0] keeps it without the remaining placeholders.
				View.append(MP.strLengthFit(Gm.RACE_ABBR[NewRace],4));
				View.append("-");
				ViewText[0] = View.toString();
				View.append("?-????");
				View.append("<>center<>1<>-1");
				MP.set("text",View.toString());
				// The race list is redrawn with the chosen race marked so all columns stay on
				// screen together.
				MP.set("text",OldSel[0]+"<>30<>4<>"+NewRaceSel);
				String[] Disp = new String[2];
				Disp[0] = Gm.SEX[0];
				Disp[1] = Gm.SEX[1];
				int Count0 = MP.strCount(Disp[0]);
				int Count1 = MP.strCount(Disp[1]);
				// The wider of the two sex labels sets the alignment column: PreSel[1] = PreSel[0]
				// + 10 + width × 5, for example 70 + 10 + 20 = 100 for a 4-character label.
				if(Count0 >= Count1)
					PreSel[1] = Count0;
				else
					PreSel[1] = Count1;
				//次の選択肢の表示位置
				PreSel[1] = PreSel[0] + 10 + PreSel[1] * 5;
				// Link comments for sex are keyed by the race id array, which SortData still
				// holds.
				MP.selLinkCommentSet("createSex",SortData);
				StringBuffer SexStr = new StringBuffer(Disp[0]);
				for(int cnt = 1 ; cnt < Disp.length ; cnt++){
					SexStr.append("<br>");
					SexStr.append(Disp[cnt]);
				}
				OldSel[1] = SexStr.toString();
				// The sex list is drawn at x PreSel[0], to the right of the race list.
				MP.selectSet("town",Disp,NewSex,0,5,0,String.valueOf(PreSel[0]));
				MP.set("select","createSex");
				MP.paintRepaint();
			}else{
				// Cancel resets race choice and goes back to name input with -1.
				NewRace = 0;
				NewRaceSel = 0;
				selectAction("createName,-1,0,0");
			}

		}else if(ModeSet.equals("createSex")){
			/***** 作成：属性選択 *****/

			MP.clear("textAll");
			MP.selLinkCommentClear();
			if(Sel != -1){
				// Sel is stored directly as the sex index.
				NewSex = Sel;
				StringBuffer View = new StringBuffer(NewViewName);
				// ViewText[1] holds name, sex padded to 9 characters, race abbreviation and "-";
				// the alignment step builds on it.
				View.append(MP.strLengthFitBack(Gm.SEX[Sel],9));
				View.append(MP.strLengthFit(Gm.RACE_ABBR[NewRace],4));
				View.append("-");
				ViewText[1] = View.toString();
				View.append("?-????");
				View.append("<>center<>1<>-1");
				MP.set("text",View.toString());
				MP.set("text",OldSel[0]+"<>30<>4<>"+NewRaceSel);
				StringBuffer SexStr = new StringBuffer(OldSel[1]);
				SexStr.append("<>");
				SexStr.append(String.valueOf(PreSel[0]));
				SexStr.append("<>5<>");
				SexStr.append(String.valueOf(NewSex));
				// The sex list is redrawn from OldSel[1] at x PreSel[0] with the choice marked.
				MP.set("text",SexStr.toString());
				StringBuffer AliStr = new StringBuffer(Gm.ALIGNMENT[0]);
				for(int cnt = 1 ; cnt < Gm.ALIGNMENT.length ; cnt++){
					AliStr.append("<br>");
					AliStr.append(Gm.ALIGNMENT[cnt]);
				}
				// Kept for redrawing the alignment column; the live list itself is drawn from
				// Gm.ALIGNMENT.
				OldSel[2] = AliStr.toString();
				MP.selLinkCommentSet("createAlignment",SortData);
				// The alignment list sits at x PreSel[1] with NewAlignment as the starting cursor.
				MP.selectSet("town",Gm.ALIGNMENT,NewAlignment,0,6,0,String.valueOf(PreSel[1]));
				MP.set("select","createAlignment");
				MP.paintRepaint();
			}else{
				// Cancel reopens the race list, which keeps NewRaceSel as its cursor.
				NewSex = 0;
				selectAction("createName,0,0,0");
			}

		}else if(ModeSet.equals("createAlignment")){
			/***** 作成：能力値設定 *****/

			MP.clear("textAll");
			MP.selLinkCommentClear();
			if(Sel != -1){
				// The alignment abbreviation is added to ViewText[1] and saved back into
				// ViewText[0]; the class abbreviation is appended to it later in keyPress.
				NewAlignment = Sel;
				StringBuffer View = new StringBuffer(ViewText[1]);
				View.append(Gm.ALIGNMENT_ABBR[Sel]);
				View.append("-");
				ViewText[0] = View.toString();
				View.append("????");
				View.append("<>center<>1<>-1");
				MP.set("text",View.toString());
				//初期能力値(上限で制限)
				NewAbi = new int[Gm.ABILITY.length];
				// Start values are race base plus sex modifier, clamped to 0 and the maximum
				// below. The same maximum rule is repeated in keyPress's Right and Escape handlers
				// and must match.
				int AbiLength = NewAbi.length;
				for(int cnt = 0 ; cnt < AbiLength ; cnt++){
					NewAbi[cnt] = Gm.RACE_ABI[NewRace][cnt] + Gm.ABILITY_SEX[NewSex][cnt];
					int Max;
					// Maximum rule: ABILITY_FIX 0 uses ABILITY_MAX; 1 uses ABILITY_MAX on top of
					// the race and sex base; any other value evaluates the ABILITY_INDIVIDUAL
					// formula, plus the sex modifier when flagged. The result is clamped to 0 to
					// 999.
					if(Gm.ABILITY_FIX == 0){
						Max = Gm.ABILITY_MAX;
					}else if(Gm.ABILITY_FIX == 1){
						Max = Gm.ABILITY_MAX + Gm.RACE_ABI[NewRace][cnt] + Gm.ABILITY_SEX[NewSex][cnt];
					}else{
						String Formula = Gm.replaceAbi(cnt,Gm.ABILITY_INDIVIDUAL[cnt],NewRace,NewSex);
						Max = (int)Gm.strCalculation(Formula);
						if(Gm.ABILITY_INDIVIDUAL_SEX[cnt]) Max += Gm.ABILITY_SEX[NewSex][cnt];
					}
					// For example with FIX 1, ABILITY_MAX 10, race 8 and sex 1, the maximum is 19
					// and the start value 9.
					if(Max < 0) Max = 0;
					else if(Max > 999) Max = 999;
					if(NewAbi[cnt] < 0) NewAbi[cnt] = 0;
					else if(NewAbi[cnt] > Max) NewAbi[cnt] = Max;
				}
				//ボーナスで振り分け可能な合計
				int BonusMax = 0;
				// The bonus pool limit is the total room between base and maximum over abilities
				// that accept bonus points, each clamped to 0 to 999.
				int AbiNum = Gm.ABILITY.length;
				for(int cnt = 0 ; cnt < AbiNum ; cnt++){
					if(Gm.ABILITY_NO_BONUS[cnt]) continue;
					int Base = Gm.RACE_ABI[NewRace][cnt] + Gm.ABILITY_SEX[NewSex][cnt];
					int Room;
					if(Gm.ABILITY_FIX == 0){
						Room = Gm.ABILITY_MAX - Base;
					}else if(Gm.ABILITY_FIX == 1){
						// With FIX 1 the room reduces to ABILITY_MAX itself, since the base
						// cancels out.
						Room = Gm.ABILITY_MAX + Gm.RACE_ABI[NewRace][cnt] + Gm.ABILITY_SEX[NewSex][cnt] - Base;
					}else{
						String Formula = Gm.replaceAbi(cnt,Gm.ABILITY_INDIVIDUAL[cnt],NewRace,NewSex);
						int Max = (int)Gm.strCalculation(Formula);
						if(Gm.ABILITY_INDIVIDUAL_SEX[cnt]) Max += Gm.ABILITY_SEX[NewSex][cnt];
						Room = Max - Base;
					}
					if(Room < 0) Room = 0;
					else if(Room > 999) Room = 999;
					// For example two bonus abilities with FIX 0, ABILITY_MAX 18 and bases 9 and
					// 12 give a limit of 9 + 6 = 15.
					BonusMax += Room;
				}
				//ボーナス値(最大目が出たら振り直して加算)
				int DiceMax = Gm.BONUS_DICE_NUM * Gm.BONUS_DICE + Gm.BONUS_DICE_PLUS;
				// A dice setting whose maximum is 0 or less gives no bonus points at all.
				Bonus = 0;
				if(DiceMax > 0){
					while(true){
						// One roll of BONUS_DICE_NUM dice with BONUS_DICE sides plus
						// BONUS_DICE_PLUS; rolls add up.
						int Roll = Gm.dice(Gm.BONUS_DICE_NUM,Gm.BONUS_DICE) + Gm.BONUS_DICE_PLUS;
						Bonus += Roll;
						if(Bonus < BonusMax){
							// A roll equal to the highest possible total earns another roll when
							// BONUS_PLUS is on, as long as the total is still below the limit.
							if(Gm.BONUS_PLUS && Roll == DiceMax) continue;
							break;
						}
						// The total never exceeds the room that can be spent. For example 1d10
						// with a limit of 15: 10, then 7, gives 17, which is capped to 15.
						Bonus = BonusMax;
						break;
					}
				}
				// Select 0 puts the picker on the first displayed ability.
				Select = 0;
				StringBuffer AbiStr = new StringBuffer(String.valueOf(NewAbi[0]));
				for(int cnt = 1 ; cnt < NewAbi.length ; cnt++){
					AbiStr.append(",");
					AbiStr.append(String.valueOf(NewAbi[cnt]));
				}
				AbiStr.append(",");
				AbiStr.append(String.valueOf(Bonus));
				AbiStr.append(",");
				AbiStr.append(String.valueOf(NewSex));
				AbiStr.append(",");
				AbiStr.append(String.valueOf(NewAlignment));
				AbiStr.append(",");
				AbiStr.append(String.valueOf(Select));
				// The ability panel string is every ability value, then bonus, sex, alignment and
				// cursor, comma-separated; keyPress rebuilds exactly this layout.
				MP.set("abilitySelect",AbiStr.toString());
				MP.paintRepaint();
			}else{
				// Cancel resets alignment and reopens the sex list through createRace with the
				// saved race row.
				NewAlignment = 0;
				selectAction("createRace,"+NewRaceSel+",0,0");
			}

		}else if(ModeSet.equals("createLast")){
			/***** 作成：決定 *****/

			if(Sel == 0){
				// Only Sel 0 (yes) creates; any other answer discards the character and returns
				// the same way.
				int PcMax = Gm.getPcMax();
				// The new PC is written to the slot at position PcMax of the order list, the first
				// slot past the existing ones, and the count is raised afterwards.
				Gm.PC[Gm.getPcNum(PcMax)].create(NewName,NewSex,NewRace,NewClass,NewAlignment,NewAbi,0);
				Gm.setPcMax(PcMax+1);
				// Starting items are given only when PC_CREATE_ITEM is configured, and check()
				// then runs on the new PC.
				if(!Gm.PC_CREATE_ITEM.equals("")){
					setItemCreatePC(Gm.getPcNum(PcMax));
					Gm.PC[Gm.getPcNum(PcMax)].check();
				}
			}
			MP.clear("textAll");
			// Returns through the edge-of-town row into the training menu with the cursor on row
			// 0.
			selectAction("edgeOfTown,"+MenuSel+",0,0");

		}else if(ModeSet.equals("trainingInspect")){
			/***** 訓練場：調査 ******/

			MP.clear("textAll");
			if(Sel != -1){
				// Saves the scroll top so keyPress can rebuild the list at the same page after the
				// status screen.
				PreSel[0] = Sel2;
				MP.bgSet("frameFull","");
				// The status view is told which list row to show; keyPress handles Enter and
				// Escape from it.
				MP.set("status","townTraining,"+Sel);
				MP.paintRepaint();
			}else
				selectAction("edgeOfTown,"+MenuSel+",0,1");

		}else if(ModeSet.equals("trainingTransmigrates")){
			/***** 訓練場：転生確認 *******/

			MP.clear("textAll");
			if(Sel != -1){
				// Saves row, scroll top and screen row; trainingTransmigrates2 reads the PC
				// through SortData[PreSel[0]].
				Mode = "trainingTransmigrates2";
				PreSel[0] = Sel;
				PreSel[1] = Sel2;
				PreSel[2] = SortUse;

				// Redraws the 16 visible rows starting at the scroll top, padding with blank rows
				// after the list ends: with 3 candidates and top 0 that is 3 names and 13 blanks.
				int Num = PreSel[1];
				StringBuffer LastSel = new StringBuffer(Gm.PC[SortData[Num]].nameListStr(true));
				int MaxNum = SortData.length;
				for(int cnt = 1 ; cnt < 16 ; cnt++){
					if(++Num < MaxNum){
						LastSel.append("<br>");
						LastSel.append(Gm.PC[SortData[Num]].nameListStr(true));
					}else
						LastSel.append("<br> ");
				}
				// SortUse marks the highlighted screen row in the redrawn list.
				LastSel.append("<>center<>4<>");
				LastSel.append(String.valueOf(SortUse));
				MP.set("text",LastSel.toString());
				MP.set("text",Gm.DEFAULT_MESAGE.get("TRANSMIGRATE_CHARACTER")+"<>center<>3<>-1");
				//選択肢
				String[] Disp = new String[2];
				Disp[0] = Gm.DEFAULT_MESAGE.get("YES");
				Disp[1] = Gm.DEFAULT_MESAGE.get("NO");
				MP.selectSet("town",Disp,0,0,6,0,"center");
				MP.set("select","trainingTransmigrates2");
				MP.paintRepaint();

			}else
				selectAction("edgeOfTown,"+MenuSel+",0,"+PreSel[4]);

		}else if(ModeSet.equals("trainingTransmigrates2")){
			/***** 訓練場：転生処理 *******/

			MP.clear("textAll");
			if(Sel == 0){
				// Any answer other than 0 (yes) returns to the transmigration list.
				PcModel PC = Gm.PC[SortData[PreSel[0]]];
				// The file name is ChrDir, the game title, "_", the character's name and ".chr",
				// so two characters with the same name map to the same file.
				String CharacterFile = Gm.ChrDir + Gm.GAME_TITLE + "_" + PC.getName() + ".chr";

				//-------ここから保存------
				StringBuffer PcData = new StringBuffer(Gm.READ_KEYWORD);     //転生データ
				//名前、種族、クラス、性別、属性の保存
				PcData.append("<*>");
				// Record fields are joined with "<*>", name and abbreviation pairs with "<->", and
				// abilities with "<+>": keyword, name, race, class, sex, alignment, age,
				// abilities, level, gold, title and item ids (or -1 when none).
				PcData.append(PC.getName());
				PcData.append("<*>");
				PcData.append(Gm.RACE[PC.getValue("race")]);
				PcData.append("<->");
				PcData.append(Gm.RACE_ABBR[PC.getValue("race")]);
				PcData.append("<*>");
				PcData.append(Gm.PC_CLASS[PC.getValue("pcClass")]);
				PcData.append("<->");
				PcData.append(Gm.PC_CLASS_ABBR[PC.getValue("pcClass")]);
				PcData.append("<*>");
				PcData.append(PC.getValue("sex"));
				PcData.append("<*>");
				PcData.append(PC.getValue("alignment"));
				PcData.append("<*>");
				//年齢、能力値、Lv、お金
				PcData.append(PC.getValue("age"));
				PcData.append("<*>");
				// Each ability is written as name, abbreviation and current value, in ability
				// index order.
				int AbiNum = Gm.ABILITY.length;
				for(int cnt = 0 ; cnt < AbiNum ; cnt++){
					if(cnt > 0) PcData.append("<+>");
					PcData.append(Gm.ABILITY[cnt]);
					PcData.append("<->");
					PcData.append(Gm.ABILITY_ABBR[cnt]);
					PcData.append("<->");
					PcData.append(PC.getValue("ability0",cnt));
				}
				PcData.append("<*>");
				PcData.append(PC.getValue("level"));
				PcData.append("<*>");
				PcData.append(PC.getValueLong("gold"));
				PcData.append("<*>");

				//称号とアイテム
				PcData.append(PC.getValueStr("title"));
				PcData.append("<*>");
				// Items are written as ids only, separated by "<->"; identification and equipment
				// state are not part of the record.
				int ItemMax = PC.getItemNum();
				if(ItemMax < 1)
					PcData.append("-1");
				else
					for(int cnt = 0 ; cnt < ItemMax ; cnt++){
						if(cnt > 0) PcData.append("<->");
						PcData.append(PC.getValue("item",cnt));
					}

				// The character is written first and removed afterwards, so a write that throws
				// leaves the PC in place.
				Gm.fileCryptWrite(CharacterFile,PcData.toString());

				//所属パーティから削除
				int Num = SortData[PreSel[0]];
				// The PC is removed from its party before pcDelete.
				int NowParty = Gm.PC[Num].getValue("party");
				if(NowParty > -1)
					Gm.PARTY[NowParty].deleteMember(Num);
				//削除
				Gm.pcDelete((byte)Num);

				// With more candidates left, the wait returns to the transmigration list through
				// the training command; otherwise it returns through the edge of town to the
				// training menu.
				if(SortData.length >= 2) MP.set("keyInputWait","town<>training,"+PreSel[4]+",0,0");
				else MP.set("keyInputWait","town<>edgeOfTown,"+MenuSel+",0,"+PreSel[4]);
				// The save happens after deletion, so the saved game no longer contains the
				// transmigrated PC.
				Gm.save("Transmigration of a character");

				MP.set("text",Gm.DEFAULT_MESAGE.get("SAVED_TRANSMIGRATION")+"<>center<>5<>-1");
				MP.paintRepaint();

			}else
				selectAction("training,"+PreSel[4]+",0,0");

		}else if(ModeSet.equals("trainingDelete")){
			/***** 訓練場：削除確認 ******/

			MP.clear("textAll");
			if(Sel != -1){

				// Unlike transmigration, rows here are order-list positions, so
				// getPcNum(PreSel[0]) finds the PC.
				Mode = "trainingDelete2";
				PreSel[0] = Sel;
				PreSel[1] = Sel2;
				PreSel[2] = SortUse;

				int Num = PreSel[1];
				// Same 16-row redraw as transmigration, taken from the order list.
				StringBuffer LastSel = new StringBuffer(Gm.PC[Gm.getPcNum(Num)].nameListStr(true));
				int MaxNum = Gm.getPcMax();
				for(int cnt = 1 ; cnt < 16 ; cnt++){
					if(++Num < MaxNum){
						LastSel.append("<br>");
						LastSel.append(Gm.PC[Gm.getPcNum(Num)].nameListStr(true));
					}else
						LastSel.append("<br> ");
				}
				LastSel.append("<>center<>4<>");
				LastSel.append(String.valueOf(SortUse));
				MP.set("text",LastSel.toString());
				MP.set("text",Gm.DEFAULT_MESAGE.get("DELETE_CHARACTER")+"<>center<>3<>-1");
				//選択肢
				String[] Disp = new String[2];
				Disp[0] = Gm.DEFAULT_MESAGE.get("YES");
				Disp[1] = Gm.DEFAULT_MESAGE.get("NO");
				MP.selectSet("town",Disp,0,0,6,0,"center");
				MP.set("select","trainingDelete2");
				MP.paintRepaint();
			}else
				selectAction("edgeOfTown,"+MenuSel+",0,2");

		}else if(ModeSet.equals("trainingDelete2")){
			/***** 訓練場：削除 ******/

			MP.clear("textAll");
			if(Sel == 0){
				//所属パーティから削除
				int Num = Gm.getPcNum(PreSel[0]);
				// The PC is detached from its party before being deleted.
				int NowParty = Gm.PC[Num].getValue("party");
				if(NowParty > -1)
					Gm.PARTY[NowParty].deleteMember(Num);
				//削除
				Gm.pcDelete((byte)Num);
				//画面処理
				int Max = Gm.getPcMax();
				// When the deleted row was the last one the cursor steps back: deleting row 4 of 5
				// leaves 4 PCs and moves the cursor to 3.
				if(Max != 0){
					if(PreSel[0] == Max) PreSel[0] -= 1;
					// Row 2 is always the delete command, so this reopens the delete list with the
					// saved cursor.
					selectAction("training,2,0,0");
				}else
					selectAction("edgeOfTown,"+MenuSel+",0,2");
			}else
				selectAction("training,2,0,0");

		}else if(ModeSet.equals("dataInitialize")){
			/***** 訓練場：データ初期化 ******/

			MP.clear("textAll");
			if(Sel == 0){
				// Only an explicit yes clears the save and sets the first PCs; either answer
				// returns to training row 2.
				Gm.clearSaveData();
				Gm.firstPcSet();
			}
			selectAction("edgeOfTown,"+MenuSel+",0,2");

		}else if(ModeSet.equals("trainingChangeName")){
			/***** 訓練場：名前変更 *****/

			MP.clear("textAll");
			if(Sel != -1){
				//設定
				PreSel[0] = Sel;
				PreSel[1] = Sel2;
				// The chosen row is handed to the frame before the text field opens for the new
				// name.
				Gm.FRAME.setTargetNum(Sel);
				//名前入力
				MP.set("text",Gm.DEFAULT_MESAGE.get("INPUT_NAME")+"<>center<>1<>-1");
				TXT.setEnabled(true);
				TXT.setVisible(true);
				TXT.requestFocusInWindow();
				MP.paintRepaint();
			}else
				selectAction("edgeOfTown,"+MenuSel+",0,3");

		}else if(ModeSet.equals("trainingChangeClass")){
			/***** 訓練場：クラスチェンジ *****/

			MP.clear("textAll");
			if(Sel != -1){

				PreSel[0] = Sel;
				PreSel[1] = Sel2;

				// Here SelPc is a PC array index, not a party slot as in the inn and shop.
				SelPc = Gm.getPcNum(Sel);
				PcModel PC = Gm.PC[SelPc];
				// PCs with a state above 1 or belonging to a party cannot change class; a notice
				// is shown over the redrawn list.
				if(PC.getValue("state") > 1 || PC.getValue("party") > -1){
					//今はクラス変更不可
					int Num0 = PreSel[1];
					StringBuffer LastSel = new StringBuffer(Gm.PC[Gm.getPcNum(Num0)].nameListStr(true));
					int MaxNum = Gm.getPcMax();
					for(int cnt = 1 ; cnt < 16 ; cnt++){
						if(++Num0 < MaxNum){
							LastSel.append("<br>");
							LastSel.append(Gm.PC[Gm.getPcNum(Num0)].nameListStr(true));
						}else
							LastSel.append("<br> ");
					}
					LastSel.append("<>center<>4<>");
					LastSel.append(String.valueOf(SortUse));
					MP.set("text",LastSel.toString());
					MP.set("text",Gm.DEFAULT_MESAGE.get("CANNOT_CHANGE_CLASS_NOW")+"<>center<>5<>-1");
					StringBuffer Wait = new StringBuffer("town<>training,");
					Wait.append(String.valueOf(PreSel[4]));
					Wait.append(",0,0");
					MP.set("keyInputWait",Wait.toString());
					MP.paintRepaint();

				}else{
					Mode = "changeClassSelect";
					MP.set("text",PC.nameListStr(false)+"<>center<>1<>-1");

					//条件を満たすクラスの一覧
					ArrayList<Integer> ClassList = new ArrayList<Integer>();
					// Class 0 is always listed; other classes must pass CLASS_CONDITION with "pc"
					// replaced by this PC.
					ClassList.add(0);
					int ClassMax = Gm.PC_CLASS.length;
					for(int cnt = 1 ; cnt < ClassMax ; cnt++){
						String Str = Gm.substitutionPc(Gm.CLASS_CONDITION[cnt],"pc",SelPc);
						if(Gm.conditionCheck(Str,-1)) ClassList.add(cnt);
					}
					//選択肢表示・処理
					String[] Disp = new String[ClassList.size()];
					SortData = new int[Disp.length];
					StringBuffer ClassName = new StringBuffer();
					boolean Changeable = false;
					int DispNum = Disp.length;
					for(int cnt = 0 ; cnt < DispNum ; cnt++){
						Disp[cnt] = Gm.PC_CLASS[ClassList.get(cnt)];
						SortData[cnt] = ClassList.get(cnt);
						if(cnt > 0) ClassName.append("<br>");
						ClassName.append(Disp[cnt]);
						// Changeable becomes true once any listed class other than the current one
						// passes changeClassCheck.
						if(Changeable == false && PC.getValue("pcClass") != SortData[cnt]){
							if(PC.changeClassCheck(SortData[cnt])) Changeable = true;
						}
					}
					//選択肢表示
					OldSel[0] = ClassName.toString();
					// The list is shown if some class can be taken, or after the reason has been
					// shown once (PreSel[2] 1). The reason notice's wait re-enters this branch,
					// which then shows the list.
					if(Changeable == true || PreSel[2] == 1){
						if(!Gm.HELP_COMMENT)
							MP.selectSet("town",Disp,PreSel[3],0,4,0,"center");
						else{
							MP.selLinkCommentSet("changeClassSelect",SortData);
							MP.selectSet("town",Disp,PreSel[3],0,4,0,"170");
						}
						MP.set("select","trainingChangeClass2");

					}else{
						//不可表示
						PreSel[2] = 1;
						// With nothing changeable, the class names are shown as plain text,
						// followed by either a cursed message or a not-possible message depending
						// on cursedCheck.
						MP.set("text",OldSel[0]+"<>170<>4<>-1");
						String Message;
						if(PC.cursedCheck() <= -1)
							Message = Gm.DEFAULT_MESAGE.get("NOT_CHANGE_CLASS");
						else
							Message = Gm.DEFAULT_MESAGE.get("CURSED");
						MP.set("text",Message+"<>center<>6<>-1");
						// The wait repeats this same command; since PreSel[2] is now 1, the class
						// list opens on the second pass.
						MP.set("keyInputWait","town<>trainingChangeClass,"+String.valueOf(Sel)+",0,"+String.valueOf(Sel2));
					}
					MP.paintRepaint();
				}
			}else
				selectAction("edgeOfTown,"+MenuSel+",0,"+PreSel[4]);

		}else if(ModeSet.equals("trainingChangeClass2")){
			/***** 訓練場：クラスチェンジ確認 *****/

			MP.clear("textAll");
			MP.selLinkCommentClear();
			// The class list cursor is saved even on cancel, so reopening keeps it.
			PreSel[3] = Sel;
			PcModel PC = Gm.PC[SelPc];
			if(Sel == -1){
				//訓練場に戻る
				selectAction("training,"+PreSel[4]+",0,0");
			}else{
				// Without help comments, choosing a class that is not allowed or is the current
				// class just reopens the class list.
				if(!Gm.HELP_COMMENT && (!PC.changeClassCheck(SortData[Sel]) || PC.getValue("pcClass") == SortData[Sel])){
					//変更不可能の場合
					selectAction("trainingChangeClass,"+String.valueOf(PreSel[0])+",0,"+String.valueOf(PreSel[1]));
					return;
				}

				Mode = "changeClassSelect2";
				MP.set("text",PC.nameListStr(false)+"<>center<>1<>-1");
				if(Gm.HELP_COMMENT){
					// With help comments, the current stats go at x 96 and the class conditions at
					// x 20 beside the list at 170, for every choice, allowed or not.
					MP.set("text",OldSel[0]+"<>170<>4<>"+Sel);

					//現在の状態
					StringBuffer Disp = new StringBuffer(MP.strCut(Gm.DEFAULT_MESAGE.get("AGE"),6));
					Disp.append(":");
					Disp.append(MP.strLengthFit(String.valueOf(PC.getValue("age")),3));
					Disp.append("<br>");
					Disp.append(Gm.ALIGNMENT[PC.getValue("alignment")]);
					Disp.append("<br>");
					Disp.append(Gm.SEX[PC.getValue("sex")]);
					Disp.append("<br>");
					Disp.append(MP.strLengthFitBack(Gm.DEFAULT_MESAGE.get("ITEM_NUM"),8));
					Disp.append(":");
					Disp.append(MP.strLengthFit(String.valueOf(PC.getItemNum()),2));
					Disp.append("<br> ");
					int DispNum = Gm.ABILITY_DISPLAY.size();
					for(int cnt = 0 ; cnt < DispNum ; cnt++){
						int Num2 = Gm.ABILITY_DISPLAY.get(cnt);
						Disp.append("<br>");
						Disp.append(MP.strLengthFit(Gm.ABILITY_ABBR[Num2],6));
						Disp.append(":");
						Disp.append(MP.strLengthFit(String.valueOf(PC.getValue("ability0",Num2)),3));
					}
					Disp.append("<>96<>4<>-1");
					MP.set("text",Disp.toString());

					//選択クラスの条件表示
					int ClassNum = SortData[Sel];
					StringBuffer Class = new StringBuffer("[");
					Class.append(Gm.DEFAULT_MESAGE.get("CONDITION"));
					Class.append("]");
					Disp = new StringBuffer(MP.strLengthFitBack(Class.toString(),11));
					Disp.append("<br>");
					// Allowed alignments are shown as abbreviations with commas, and two spaces
					// for a missing one: flags [true,false,true] give abbreviation 0, a comma, two
					// spaces and abbreviation 2.
					if(!Gm.CLASS_ALI[ClassNum][0]){
						Disp.append("  ");
					}else{
						Disp.append(Gm.ALIGNMENT_ABBR[0]);
						if(Gm.CLASS_ALI[ClassNum][1] || Gm.CLASS_ALI[ClassNum][2]) Disp.append(",");
					}
					if(!Gm.CLASS_ALI[ClassNum][1]){
						Disp.append("  ");
					}else{
						Disp.append(Gm.ALIGNMENT_ABBR[1]);
						if(Gm.CLASS_ALI[ClassNum][2]) Disp.append(",");
					}
					if(Gm.CLASS_ALI[ClassNum][2])
						Disp.append(Gm.ALIGNMENT_ABBR[2]);
					Disp.append("<br>");
					if(!Gm.CLASS_SEX[ClassNum][0]){
						Disp.append(" ");
					}else{
						Disp.append(Gm.SEX_ABBR[0]);
						if(Gm.CLASS_SEX[ClassNum][1]) Disp.append(",");
					}
					if(Gm.CLASS_SEX[ClassNum][1])
						Disp.append(Gm.SEX_ABBR[1]);
					Disp.append("<br>");
					Disp.append(MP.strLengthFitBack(Gm.DEFAULT_MESAGE.get("ITEM_LIMIT"),8));
					Disp.append(":");
					// Item limit uses the same race plus class allowance clamped to 1 to 12 as
					// setItemCreatePC, with the new class.
					int ItemMax = Gm.RACE_ITEM[PC.getValue("race")]+Gm.CLASS_ITEM[ClassNum];
					if(ItemMax < 1) ItemMax = 1;
					else if(ItemMax > 12) ItemMax = 12;
					Disp.append(MP.strLengthFit(String.valueOf(ItemMax),2));
					Disp.append("<br> ");
					DispNum = Gm.ABILITY_DISPLAY.size();
					for(int cnt = 0 ; cnt < DispNum ; cnt++){
						int Num2 = Gm.ABILITY_DISPLAY.get(cnt);
						Disp.append("<br>");
						Disp.append(MP.strLengthFit(Gm.ABILITY_ABBR[Num2],6));
						Disp.append(":");
						// Ability requirements of 0 or less are left blank.
						int Limit = Gm.CLASS_ABI[ClassNum][Num2];
						if(Limit >= 1)
							Disp.append(MP.strLengthFit(String.valueOf(Limit),3));
						else
							Disp.append("  ");
					}
					Disp.append("<>20<>4<>-1");
					MP.set("text",Disp.toString());
				}else
					MP.set("text",OldSel[0]+"<>center<>4<>"+Sel);

				// A disallowed choice waits and returns to the class list; an allowed one asks for
				// confirmation with the class name substituted.
				if(!PC.changeClassCheck(SortData[Sel]) || PC.getValue("pcClass") == SortData[Sel]){
					//変更不可
					StringBuffer Wait = new StringBuffer("town<>trainingChangeClass,");
					Wait.append(String.valueOf(PreSel[0]));
					Wait.append(",0,");
					Wait.append(String.valueOf(PreSel[1]));
					MP.set("keyInputWait",Wait.toString());
				}else{
					String Message = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("CHANGE_CLASS_ENTER"),"\\[class\\]",Gm.PC_CLASS[SortData[Sel]]);
					MP.set("text",Message+"<>center<>1<>-1");
					String[] Disp = new String[2];
					Disp[0] = Gm.DEFAULT_MESAGE.get("YES");
					Disp[1] = Gm.DEFAULT_MESAGE.get("NO");
					if(!Gm.HELP_COMMENT)
						MP.selectSet("town",Disp,0,0,7,0,"center");
					else
						MP.selectSet("town",Disp,0,0,7,0,"160");
					MP.set("select","trainingChangeClass3");
				}
				MP.paintRepaint();
			}

		}else if(ModeSet.equals("trainingChangeClass3")){
			/***** 訓練場：クラスチェンジ処理 *****/

			if(Sel != -1 && Sel != 1){
				// SelPc still holds the PC index set when this PC was chosen, and PreSel[3] the
				// chosen class row.
				PcModel PC = Gm.PC[SelPc];
				int NewClassNum = SortData[PreSel[3]];
				//変更後の年齢
				int ChangeAge = PC.getValue("age") + Gm.pcCalculation(Gm.CLASS_CHANGE_ADD_AGE,SelPc);

				//変更後Lv,HP,能力値
				int ChangeLv = Gm.pcCalculation(Gm.CLASS_CHANGE_LV,SelPc);
				// New level from CLASS_CHANGE_LV, clamped to 1 to 99999.
				if(ChangeLv < 1) ChangeLv = 1; else if(ChangeLv > 99999) ChangeLv = 99999;

				int ChangeHp = Gm.pcCalculation(Gm.CLASS_CHANGE_HP,SelPc);
				int ChangeAbi[] = new int[Gm.ABILITY.length];
				for(int cnt = 0 ; cnt < ChangeAbi.length ; cnt++){

					// Each ability uses its CLASS_CHANGE_ABI formula when defined, otherwise race
					// base plus sex modifier; any result below 1 is raised to 1.
					if(!Gm.CLASS_CHANGE_ABI[cnt].equals("")){
						ChangeAbi[cnt] = Gm.pcCalculation(Gm.CLASS_CHANGE_ABI[cnt],SelPc);

					}else{
						ChangeAbi[cnt] = Gm.RACE_ABI[PC.getValue("race")][cnt];
						ChangeAbi[cnt] += Gm.ABILITY_SEX[PC.getValue("sex")][cnt];
					}

					//能力値の下限
					if(ChangeAbi[cnt] < 1) ChangeAbi[cnt] = 1;
				}

				//クラス変更、経験値、習得経験値変更
				PC.setValue("age",ChangeAge);
				// The class is set before the exp formulas run, so they read the new class.
				PC.setValue("pcClass",NewClassNum);
				PC.setValue("level",ChangeLv);
				long NeedExp = 0;
				// Above level 1, exp becomes the new class's requirement for the previous level;
				// at level 1 exp is 0.
				if(ChangeLv > 1){
					// The regex drops every D or d whose preceding character is not n before
					// evaluation.
					String Exp = Gm.replaceStr(Gm.CLASS_NECESSARY_EXP[PC.getValue("pcClass")],"([^n])[Dd]","$1");	//ダイスロールを除く
					// "pc.lv" is replaced with the previous level, so the formula gives the
					// threshold already passed.
					Exp = Gm.replaceStr(Exp,"pc\\.lv",String.valueOf(ChangeLv-1));	//一つ前のレベルの経験値を計算
					Exp = Gm.substitutionPcGm(Exp,"pc",SelPc);
					NeedExp = (long)Gm.strCalculation(Exp);
				}
				PC.setValueLong("exp",NeedExp);
				String Exp = Gm.replaceStr(Gm.CLASS_NECESSARY_EXP[PC.getValue("pcClass")],"([^n])[Dd]","$1");	//次のレベルアップ時経験値
				Exp = Gm.substitutionPcGm(Exp,"pc",SelPc);
				// nextUpExp is the requirement at the current level, computed without the level
				// substitution.
				PC.setValueLong("nextUpExp",(long)Gm.strCalculation(Exp));

				//能力値
				for(int cnt = 0 ; cnt < ChangeAbi.length ; cnt++)
					PC.setValue("ability0",cnt,ChangeAbi[cnt]);
				// All equipment is taken off, since the old gear may not suit the new class.
				PC.removeEquip();														//装備を全て外す

				//MPの再計算
				for(int cnt = 0 ; cnt < Gm.SPELL_KIND ; cnt++)
					for(int cnt2 = 0 ; cnt2 < Gm.SPELL_LVMAX ; cnt2++)
						PC.setValue("mpMax",cnt,cnt2,0);
				// After zeroing every MP maximum, the PC is stepped through levels 1 to its level,
				// learning spells and gaining MP at each, and ends at its own level again.
				int LvTem = PC.getValue("level");
				for(int cnt = 1 ; cnt <= LvTem ; cnt++){
					PC.setValue("level",cnt);
					PC.learnedSpell();
					PC.gainedMp();
				}

				//HP変更
				if(Gm.CLASS_CHANGE_HP.equals("")){
					// When no HP formula is set, check() runs first so CLASS_HP_ADD is evaluated
					// on the updated PC.
					PC.check();
					ChangeHp = Gm.pcCalculation(Gm.CLASS_HP_ADD[PC.getValue("pcClass")],SelPc);
				}
				// hpMax0 is set and check() runs again, so derived values follow the new base.
				PC.setValue("hpMax0",ChangeHp);
				PC.check();

				// Returns to the training menu on the class change row.
				selectAction("training,"+PreSel[4]+",0,0");

			}else{
				//クラスチェンジの対象を選び直す
				StringBuffer Next = new StringBuffer("trainingChangeClass,");
				Next.append(String.valueOf(PreSel[0]));
				Next.append(",0,");
				Next.append(String.valueOf(PreSel[1]));
				selectAction(Next.toString());
			}

		}else if(ModeSet.equals("trainingSort")){
			/***** 訓練場：並べ替え *****/

			MP.clear("textAll");
			if(Sel != -1){
				PreSel[0] = Sel;
				PreSel[1] = Sel2;
				//履歴を保存して選択結果に追加
				int SortLength = SortData.length;
				// Snapshot before changing anything, so a cancel restores this exact candidate
				// list.
				for(int cnt = 0 ; cnt < SortLength ; cnt++)
					SortOld[SortNum][cnt] = SortData[cnt];
				// The chosen candidate is appended to the chosen order.
				SortResult[SortNum] = SortData[Sel];
				SortNum++;
				int PcMax = Gm.getPcMax();
				// When as many picks as PCs have been made, the order is final.
				if(SortNum >= PcMax){
					//全員選択済み：選択順の後に残りを並べる
					SortNum--;
					// New order: chosen PCs first, then the remaining slots from Stack in their
					// old order. With slots [4,1,0,2,3] and picks 1,4,0 the result is [1,4,0,2,3].
					ArrayList<Integer> Order = new ArrayList<Integer>();
					// Stops at the first -1, so only real picks are copied.
					for(int cnt = 0 ; cnt < SortResult.length && SortResult[cnt] > -1 ; cnt++){
						Order.add(SortResult[cnt]);
						int StackSize = Stack.size();
						for(int cnt2 = 0 ; cnt2 < StackSize ; cnt2++){
							if(Stack.get(cnt2).intValue() == SortResult[cnt]){
								Stack.remove(cnt2);
								break;
							}
						}
					}
					while(Stack.size() > 0){
						Order.add(Stack.get(0));
						Stack.remove(0);
					}
					int OrderNum = Order.size();
					// The new order is written back slot by slot with setPcNum.
					for(int cnt = 0 ; cnt < OrderNum ; cnt++)
						Gm.setPcNum(cnt,Order.get(cnt));
					selectAction("edgeOfTown,"+MenuSel+",0,"+PreSel[4]);
				}else{
					//選択したキャラクタを候補から外す
					int Last = SortData.length - 1;
					// Remaining candidates shift left over the chosen one and the last slot
					// becomes -1.
					for(int cnt = Sel ; cnt < Last ; cnt++)
						SortData[cnt] = SortData[cnt+1];
					SortData[SortData.length-1] = -1;
					// With Remain candidates left, a cursor at or past the end steps back one row,
					// and the scroll top with it when above 0.
					int Remain = PcMax - SortNum;
					if(PreSel[0] >= Remain){
						PreSel[0]--;
						if(PreSel[1] > 0) PreSel[1]--;
					}
					// selectAction2 redraws both panels from the updated arrays.
					selectAction2(Mode);
				}
			}else if(SortNum != 0){
				//一つ前に戻す
				PreSel[0] = SortUse;
				// Cancel undoes the last pick: the cursor comes from the command's screen row and
				// scroll fields.
				PreSel[1] = Sel2;
				SortNum--;
				int SortLength = SortData.length;
				// Restores the candidate list from the snapshot taken before the undone pick and
				// clears that history row.
				for(int cnt = 0 ; cnt < SortLength ; cnt++){
					SortData[cnt] = SortOld[SortNum][cnt];
					SortOld[SortNum][cnt] = -1;
				}
				// The last chosen entry is removed; cancelling with no picks leaves the sort
				// screen.
				SortResult[SortNum] = -1;
				selectAction2(Mode);
			}else
				selectAction("edgeOfTown,"+MenuSel+",0,"+PreSel[4]);

		}else if(ModeSet.equals("tavernAdd")){
			/***** 酒場：仲間に加える *****/

			MP.clear("textAll");
			if(Sel != -1){
				PreSel[0] = Sel;
				PreSel[1] = Sel2;
				// Rows flagged 1 (alignment clash) are refused and the list simply reopens.
				if(SortResult[Sel] != 1){
					int NowParty = Gm.getActiveParty();
					Gm.PARTY[NowParty].addMember(SortData[Sel]);
					Gm.PARTY[NowParty].statusSet();
					// Stops adding when the party fills or the added PC was the only candidate;
					// otherwise the add list reopens for another pick.
					if(Gm.PARTY[NowParty].getMember(5) > -1 || SortData.length <= 1){
						//満員か候補が居なくなった
						modeSet("tavern",0,false);
					}else{
						// The list shrinks by one, so a cursor on the last row steps back to stay
						// on a real row.
						if(Sel >= SortData.length-1) PreSel[0] -= 1;
						selectAction("tavern,0,0,0");
					}
				}else
					//属性が合わないので再選択
					selectAction("tavern,0,0,0");
			}else
				modeSet("tavern",0,false);

		}else if(ModeSet.equals("tavernRemove")){
			/***** 酒場：仲間から外す *****/

			MP.clear("textAll");
			// The cursor is stored even on cancel.
			PreSel[0] = Sel;
			if(Sel != -1){
				int NowParty = Gm.getActiveParty();
				// Sel is a party slot; it is turned into a PC index before deleteMember.
				int Member = Gm.PARTY[NowParty].getMember(Sel);
				Gm.PARTY[NowParty].deleteMember(Member);
				Gm.PARTY[NowParty].statusSet();
				if(Gm.PARTY[NowParty].getMemberNum() != 0){
					// Same step-back as adding, when the removed member was last in the list.
					if(Sel >= Gm.PARTY[NowParty].getMemberNum()) PreSel[0] -= 1;
					selectAction("tavern,1,0,0");
				}else{
					// An emptied party gives up being active and checkActiveParty picks another.
					Gm.setActiveParty(Gm.checkActiveParty());
					modeSet("tavern",1,false);
				}
			}else
				modeSet("tavern",1,false);

		}else if(ModeSet.equals("tavernInspect")){
			/***** 酒場：調べる *****/

			MP.clear("textAll");
			if(Sel != -1){
				MP.bgSet("frameFull","");
				MP.clear("partyStatus");
				// The status view is told the party slot; keyPress handles leaving it.
				MP.set("status","townTavern,"+Sel);
				MP.paintRepaint();
			}else
				modeSet("tavern",2,false);

		}else if(ModeSet.equals("inn")){
			/***** 宿屋 *****/

			MP.clear("textAll");
			if(Sel != -1){
				// Here SelPc is a party slot, walked forward member by member.
				SelPc = Sel;
				int Num = Gm.PARTY[Gm.getActiveParty()].getMember(SelPc);
				PcModel PC = Gm.PC[Num];
				// Only PCs with state 1 or less may rest; others are skipped and modeSet moves the
				// picker to the next slot, wrapping to slot 0 past the end.
				if(PC.getValue("state") <= 1){
					String Welcome = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("WELCOME"),"\\[name\\]",PC.getName());
					StringBuffer Disp = new StringBuffer(Welcome);
					Disp.append("<br>");
					Disp.append(Gm.DEFAULT_MESAGE.get("WHERE_STAY"));
					OldSel[0] = Disp.toString();
					MP.set("text",OldSel[0]+"<>center<>1<>-1");
					StringBuffer Message = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
					Message.append(MP.strLengthFit(GameMode.numberFormat(PC.getValueLong("gold")),20));
					Message.append(Gm.GP);
					Message.append("<>center<>14<>-1");
					MP.set("text",Message.toString());
					//選択肢処理
					String[] InnMenu = new String[7];
					InnMenu[0] = Gm.DEFAULT_MESAGE.get("THE_STABLES");
					InnMenu[1] = Gm.DEFAULT_MESAGE.get("A_COT");
					InnMenu[2] = Gm.DEFAULT_MESAGE.get("ECONOMY_ROOMS");
					InnMenu[3] = Gm.DEFAULT_MESAGE.get("MERCHANT_SUITES");
					InnMenu[4] = Gm.DEFAULT_MESAGE.get("THE_ROYAL_SUITE");
					InnMenu[5] = Gm.DEFAULT_MESAGE.get("POOL_GOLD");
					InnMenu[6] = Gm.DEFAULT_MESAGE.get("INN_LEAVE");
					// Rows 0 to 4 are rooms; each gets its price for this PC (negative becomes 0)
					// and its stay length.
					for(int cnt = 0 ; cnt < 5 ; cnt++){
						//料金・日数と週の表示を追加
						InnMenu[cnt] = MP.strLengthFitBack(InnMenu[cnt],20);
						long Cost = (long)Gm.pcCalculationD(Gm.INN_CHARGE[cnt],Num);
						if(Cost < 0) Cost = 0;
						StringBuffer Disp2 = new StringBuffer(GameMode.numberFormat(Cost));
						Disp2.append(Gm.GP);
						StringBuffer Add = new StringBuffer(MP.strLengthFit(Disp2.toString(),19));
						int Day = Gm.INN_DAYS[cnt];
						// For example 14 days gives a week count of 2.
						int Week = (int)Math.floor(Day/7.0);
						String Next = "";
						// Stay text: 0 days shows nothing, 1 day INN_DAY, 2 to 6 INN_DAYS, 7 to 13
						// INN_WEEK, 14 or more INN_WEEKS, with [day] and [week] filled in.
						if(Day >= 1){
							if(Day >= 2){
								if(Day >= 7){
									if(Day >= 14)
										Next = Gm.DEFAULT_MESAGE.get("INN_WEEKS");
									else
										Next = Gm.DEFAULT_MESAGE.get("INN_WEEK");
								}else
									Next = Gm.DEFAULT_MESAGE.get("INN_DAYS");
							}else
								Next = Gm.DEFAULT_MESAGE.get("INN_DAY");
						}
						Next = Gm.replaceStr(Next,"\\[day\\]",String.valueOf(Day));
						Next = MP.strCut(Gm.replaceStr(Next,"\\[week\\]",String.valueOf(Week)),13);
						// The "/" separator appears only when a stay text exists.
						if(!Next.equals("")) Add.append("/");
						Add.append(Next);
						InnMenu[cnt] += Add.toString();
					}
					StringBuffer Disp2 = new StringBuffer();
					int InnNum = InnMenu.length;
					for(int cnt = 0 ; cnt < InnNum ; cnt++){
						if(cnt > 0) Disp2.append("<br>");
						Disp2.append(InnMenu[cnt]);
					}
					OldSel[1] = Disp2.toString();
					//コメント処理
					if(Gm.HELP_COMMENT){
						// For link comments SortData holds just this PC's index.
						SortData = new int[1];
						SortData[0] = Num;
						MP.selLinkCommentSet("inn",SortData);
					}
					// PreSel[0] gives the starting cursor: the room last chosen.
					MP.selectSet("town",InnMenu,PreSel[0],0,5,0,"center");
					MP.set("select","inn2");
					MP.paintRepaint();
				}else{
					//次のキャラクタへ
					SelPc++;
					// SelPc moves one slot forward and modeSet reopens the picker; a slot past the
					// end resets the cursor to the first member.
					modeSet("inn",SelPc,false);
				}
			}else{
				// Leaving the inn saves and returns to the castle town with music.
				Gm.save("It goes out of the inn");
				modeSet("castleTown",0,true);
			}

		}else if(ModeSet.equals("inn2")){
			/***** 宿屋－選択後処理 *****/

			MP.clear("textAll");
			MP.selLinkCommentClear();
			// PreSel[1] 0 means the room menu answer; 1 means the stay itself, reached through the
			// wait set after paying.
			if(PreSel[1] == 0 && (Sel == -1 || Sel == 6)){
				//次のキャラクタへ
				SelPc++;
				// Leaving the room menu moves to the next member.
				modeSet("inn",SelPc,false);

			}else if(PreSel[1] == 0){
				//部屋の選択
				PreSel[0] = Sel;
				int Num = Gm.PARTY[Gm.getActiveParty()].getMember(SelPc);
				PcModel PC = Gm.PC[Num];
				// Row 5 moves all party gold to this PC, then the inn menu for the same slot
				// reopens.
				if(Sel == 5){
					//お金を集める
					int NowParty = Gm.getActiveParty();
					long AddGold = 0;
					int PartyMemberNum = Gm.PARTY[NowParty].getMemberNum();
					for(int cnt = 0 ; cnt < PartyMemberNum ; cnt++){
						AddGold += Gm.PC[Gm.PARTY[NowParty].getMember(cnt)].getValueLong("gold");
						Gm.PC[Gm.PARTY[NowParty].getMember(cnt)].setValueLong("gold",0);
					}
					PC.setValueLong("gold",AddGold);
					selectAction("inn,"+SelPc+",0,0");
				}else{
					// Price is the room's formula for this PC truncated to whole gold; negative
					// prices count as 0.
					long NeedGold = (long)Gm.pcCalculationD(Gm.INN_CHARGE[Sel],Num);
					if(NeedGold < 0) NeedGold = 0;
					if(NeedGold <= PC.getValueLong("gold")){
						PC.setValueLong("gold",PC.getValueLong("gold")-NeedGold);
						String Message;
						// The message depends on whether the room heals at all: a healing value of
						// 0 or less shows the napping text.
						if(Gm.pcCalculation(Gm.INN_HEALING[PreSel[0]],Num) <= 0)
							//寝るだけ
							Message = Gm.DEFAULT_MESAGE.get("NAPPING");
						else
							//回復
							Message = Gm.DEFAULT_MESAGE.get("RECUPERATING");
						Message = Gm.replaceStr(Message,"\\[name\\]",PC.getName());
						MP.set("text",Message+"<>center<>1<>-1");
						// Moves to the stay stage; the wait's command carries no data because the
						// stage branch uses PreSel.
						PreSel[1] = 1;
						MP.set("keyInputWait","town<>inn2,0,0,0");
					}else{
						//お金が無い
						MP.set("text",OldSel[0]+"<>center<>1<>-1");
						StringBuffer Message = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
						Message.append(MP.strLengthFit(GameMode.numberFormat(PC.getValueLong("gold")),20));
						Message.append(Gm.GP);
						Message.append("<>center<>14<>-1");
						MP.set("text",Message.toString());
						// The room list is redrawn with the chosen row marked beside the
						// cannot-afford message.
						MP.set("text",OldSel[1]+"<>center<>5<>"+Sel);
						//コメント表示
						if(Gm.HELP_COMMENT && !SelLinkComment.equals(""))
							MP.set("text",SelLinkComment+"<>80<>17<>-1");
						MP.set("text",Gm.DEFAULT_MESAGE.get("CANNOT_AFFORD")+"<>center<>2<>-1");
						// After the notice the room menu reopens for the same member.
						MP.set("keyInputWait","town<>inn,"+SelPc+",0,0");
					}
					MP.paintRepaint();
				}

			}else if(PreSel[1] == 1){
				//宿泊処理
				int NowPc = Gm.PARTY[Gm.getActiveParty()].getMember(SelPc);
				PcModel PC = Gm.PC[NowPc];
				// Resets the stage first so the next inn2 command is again a room menu answer.
				PreSel[1] = 0;

				//HP回復
				int Nap = Gm.pcCalculation(Gm.INN_HEALING[PreSel[0]],NowPc);
				// HP rises by the room's healing value, never below 0 and never past hpMax.
				if(Nap < 0) Nap = 0;
				int RecoveryHp = PC.getValue("hp")+Nap;
				int MaxHp = PC.getValue("hpMax");
				if(RecoveryHp > MaxHp)
					RecoveryHp = MaxHp;
				PC.setValue("hp",RecoveryHp);
				//MP回復
				for(int cnt = 0 ; cnt < Gm.SPELL_KIND ; cnt++)
					for(int cnt2 = 0 ; cnt2 < Gm.SPELL_LVMAX ; cnt2++){
						String RecoveryStr = Gm.INN_MP_HEALING[PreSel[0]];
						// A bare "mpMax" in the formula becomes "mpMax[k][l]", and a bare "mp" not
						// followed by "[" or "M" becomes "mp[k][l]". For example "mp+mpMax" at
						// kind 1 level 0 becomes "mp[1][0]+mpMax[1][0]".
						RecoveryStr = Gm.replaceStr(RecoveryStr,"mpMax([^\\[]|$)","mpMax["+cnt+"]["+cnt2+"]$1");
						RecoveryStr = Gm.replaceStr(RecoveryStr,"mp([^\\[M]|$)","mp["+cnt+"]["+cnt2+"]$1");
						int RecoveryMp = Gm.pcCalculation(RecoveryStr,NowPc);
						if(RecoveryMp < 0) RecoveryMp = 0;
						int MaxMp = PC.getValue("mpMax",cnt,cnt2);
						RecoveryMp += PC.getValue("mp",cnt,cnt2);
						if(RecoveryMp > MaxMp)
							RecoveryMp = MaxMp;
						PC.setValue("mp",cnt,cnt2,RecoveryMp);
					}
				// State 1 is cured by any stay.
				if(PC.getValue("state") == 1)
					//状態異常の回復
					PC.setValue("state",0);
				//日数・年齢
				int Days = PC.getValue("days") + Gm.INN_DAYS[PreSel[0]];
				// Days add up and 365 is subtracted once with one year of age added: 360 + 7 gives
				// day 2 and age + 1.
				if(Days > 365){
					Days -= 365;
					PC.setValue("days",Days);
					PC.setValue("age",PC.getValue("age")+1);
				}else
					PC.setValue("days",Days);
				boolean Death = false;
				// Reaching the lifetime age kills the PC even without a level up.
				if(PC.getValue("age") >= PC.getValue("lifetime")) Death = true;

				//***** レベルアップ・能力値成長処理 *****
				long Exp = PC.getValueLong("nextExp");				//次のレベルアップまでの経験値
				// A level up happens when the remaining exp is 0 or less; death also enters this
				// block so the shared death handling runs.
				if(Exp <= 0 || Death == true){
					// At the level cap nothing is gained and the inn menu reopens for the same
					// member.
					if(PC.getValue("level") >= 99999 && Death == false){
						//レベル上限
						PC.check();
						selectAction("inn,"+SelPc+",0,0");
						return;
					}
					StringBuffer LevelMessage = new StringBuffer();
					if(Death == false){
						PC.setValue("level",PC.getValue("level")+1);
						// nextUpExp for the new level uses the same D/d removal as the class
						// change.
						String Exp2 = Gm.replaceStr(Gm.CLASS_NECESSARY_EXP[PC.getValue("pcClass")],"([^n])[Dd]","$1");	//ダイスロールを除く
						Exp2 = Gm.substitutionPcGm(Exp2,"pc",NowPc);
						PC.setValueLong("nextUpExp",(long)Gm.strCalculation(Exp2));

						String LevelStr = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("MADE_NEXT_LEVEL"),"\\[level\\]",String.valueOf(PC.getValue("level")));
						LevelMessage = new StringBuffer(MP.strLengthFitBack(LevelStr,36));
						LevelMessage.append("<br> <br>");
						if(PC.learnedSpell()){
							LevelMessage.append(Gm.DEFAULT_MESAGE.get("LEARNED_SPELL"));
							LevelMessage.append("<br>");
						}
						PC.gainedMp();

						//能力変化
						int ChangeNum = Gm.ABILITY.length;
						for(int cnt = 0 ; cnt < ChangeNum ; cnt++){
							// Each ability first rolls its change chance; only on success is a
							// rise or fall decided.
							int Rand = Gm.pcCalculation(Gm.ABILITY_CHANGE_PROB[cnt],NowPc);
							if(Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("abi["+cnt+"] change rate: "+Rand+"%");
							if(Gm.dice(1,100) <= Rand){
								//能力値の上限
								int Max;
								if(Gm.ABILITY_FIX == 0){
									Max = Gm.ABILITY_MAX;
								}else if(Gm.ABILITY_FIX == 1){
									Max = Gm.RACE_ABI[PC.getValue("race")][cnt] + Gm.ABILITY_SEX[PC.getValue("sex")][cnt] + Gm.ABILITY_MAX;
								}else{
									String Formula = Gm.replaceAbi(cnt,Gm.ABILITY_INDIVIDUAL[cnt],PC.getValue("race"),PC.getValue("sex"));
									Max = (int)Gm.strCalculation(Formula);
									if(Gm.ABILITY_INDIVIDUAL_SEX[cnt])
										Max += Gm.ABILITY_SEX[PC.getValue("sex")][cnt];
								}
								// The maximum uses the same rule as creation, clamped to 0 to 999.
								if(Max >= 0){
									if(Max > 999) Max = 999;
								}else
									Max = 0;
								Rand = Gm.pcCalculation(Gm.ABILITY_DOWN_PROB[cnt],NowPc);			//低下の確率
								int NowAbi = PC.getValue("ability0",cnt);
								// At or above the maximum the fall chance is cut to three
								// quarters, rounded up: 40 becomes 30.
								if(NowAbi >= Max) Rand = (int)Math.ceil(Rand*3.0/4.0);
								if(Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("abi["+cnt+"] decrease rate: "+Rand+"%");
								// A d100 above the fall chance means a rise, blocked at the
								// maximum. Otherwise the room's INN_ABI_DEC_RATE gets its own d100
								// to decide whether the fall actually happens.
								if(Rand < Gm.dice(1,100)){
									if(Max <= NowAbi){
										if(Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("abi["+cnt+"] It doesn't change for more than the max value.");
									}else{
										//上がる
										if(Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("abi["+cnt+"] up");
										PC.setValue("ability0",cnt,NowAbi+1);
										String Str = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("GAINED_ABI"),"\\[abi\\]",Gm.ABILITY[cnt]);
										if(!Gm.ABILITY_NOT_DISPLAY[cnt]){
											LevelMessage.append(Str);
											LevelMessage.append("<br>");
										}
									}

								}else{
									//下がる
									if(Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("abi["+cnt+"] inn decrease rate: "+Gm.INN_ABI_DEC_RATE[PreSel[0]]+"%");
									if(Gm.INN_ABI_DEC_RATE[PreSel[0]] >= Gm.dice(1,100)){
										if(Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("abi["+cnt+"] down");
										PC.setValue("ability0",cnt,NowAbi-1);
										String Str = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("LOST_ABI"),"\\[abi\\]",Gm.ABILITY[cnt]);
										if(!Gm.ABILITY_NOT_DISPLAY[cnt]){
											LevelMessage.append(Str);
											LevelMessage.append("<br>");
										}
									}
								}
							}
						}

						//HPの増加
						if(PC.getValue("hpMax0") < 99999){
							// HP grows only while hpMax0 is below 99999; current HP grows by the
							// same amount.
							int GainedHp = PC.gainedHp();
							PC.setValue("hpMax0",PC.getValue("hpMax0")+GainedHp);
							PC.setValue("hp",PC.getValue("hp")+GainedHp);
							String Message;
							// A gain of exactly 1 uses the singular message.
							if(GainedHp != 1)
								Message = Gm.DEFAULT_MESAGE.get("GAINED_HP");
							else
								Message = Gm.DEFAULT_MESAGE.get("GAINED_HP_1");
							LevelMessage.append(Gm.replaceStr(Message,"\\[gainedHp\\]",String.valueOf(GainedHp)));
						}

						PC.check();

						//能力値が1未満なら死亡
						ChangeNum = Gm.ABILITY.length;
						// After check(), any ability below 1 also kills the PC.
						for(int cnt = 0 ; cnt < ChangeNum ; cnt++){
							if(PC.getValue("ability0",cnt) < 1){
								Death = true;
								break;
							}
						}
					}

					if(Death == true){
						//死亡メッセージ表示
						String Message = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("DIE_OLD_AGE"),"\\[name\\]",PC.getName());
						MP.set("text",Message+"<>center<>1<>-1");
						//所属パーティから削除
						Gm.PARTY[Gm.getActiveParty()].deleteMember(NowPc);
						//削除
						int Num = Gm.getPcNumLength();
						// The PC is cleared, removed from the order list by shifting later entries
						// left, and its slot index is put at the end; the PC count drops by one.
						Gm.PC[NowPc].clear();
						for(int cnt = Gm.getPcNumForPc(NowPc) ; cnt < Num-1 ; cnt++)
							Gm.setPcNum(cnt,Gm.getPcNum(cnt+1));
						Gm.setPcNum(Gm.getPcNumLength()-1,NowPc);
						Gm.setPcMax(Gm.getPcMax()-1);
						if(Gm.PARTY[Gm.getActiveParty()].getMemberNum() >= 1){
							//次のキャラクタへ
							SelPc -= 1;
							// The slot index is stepped back, and the wait "inn2,-1" moves it
							// forward again, so the inn reopens at the same slot index; PreSel[1]
							// is already 0.
							MP.set("keyInputWait","town<>inn2,-1,0,0");
						}else{
							//町外れに戻る
							setChangeBgm(2);
							// With no members left, music is held and the wait leads back to the
							// castle town.
							MP.set("keyInputWait","town<>edgeOfTown,-1,0,0");
						}
					}else{
						//レベルアップ表示
						Gm.SOUND.sePlay("levelup");
						// After the level-up text, a key reopens the inn menu for the same member.
						LevelMessage.append("<>center<>1<>-1");
						MP.set("text",LevelMessage.toString());
						MP.set("keyInputWait","town<>inn,"+SelPc+",0,0");
					}
				}else{
					//経験値が足りない
					String Message = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("NEED_EXP"),"\\[nextExp\\]",MP.strLengthFit(GameMode.numberFormat(Exp),15));
					// Not enough exp: the remaining amount is shown and the inn menu reopens for
					// this member.
					MP.set("text",Message+"<>center<>1<>-1");
					MP.set("keyInputWait","town<>inn,"+SelPc+",0,0");
				}

				// Party status is refreshed after every stay, since HP, MP and level may have
				// changed.
				Gm.PARTY[Gm.getActiveParty()].statusSet();
				MP.paintRepaint();
			}

		}else if(ModeSet.equals("shop")){
			/***** 商店 *****/

			MP.clear("textAll");
			if(Sel != -1){
				// SelPc is a party slot, as at the inn; the item cursor in PreSel[1] restarts for
				// each new customer.
				SelPc = Sel;
				PreSel[1] = 0;
				MP.setPartySelectLine(-1);
				MP.selLinkCommentClear();
				PcModel PC = Gm.PC[Gm.PARTY[Gm.getActiveParty()].getMember(SelPc)];
				// Same rule as the inn: only PCs with state 1 or less may shop, others are skipped
				// to the next slot.
				if(PC.getValue("state") <= 1){
					OldSel[0] = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("WELCOME"),"\\[name\\]",PC.getName());
					MP.set("text",OldSel[0]+"<>center<>1<>-1");
					StringBuffer Message = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
					Message.append(MP.strLengthFit(GameMode.numberFormat(PC.getValueLong("gold")),20));
					Message.append(Gm.GP);
					Message.append("<>center<>14<>-1");
					MP.set("text",Message.toString());

					//選択肢処理
					String[] Disp = new String[6];
					// Shop rows: 0 buy, 1 sell, 2 uncurse, 3 identify, 4 pool gold, 5 leave; shop2
					// handles the answer.
					Disp[0] = Gm.DEFAULT_MESAGE.get("BUY");
					Disp[1] = Gm.DEFAULT_MESAGE.get("SELL");
					Disp[2] = Gm.DEFAULT_MESAGE.get("UNCURSE");
					Disp[3] = Gm.DEFAULT_MESAGE.get("IDENTIFY");
					Disp[4] = Gm.DEFAULT_MESAGE.get("POOL_GOLD");
					Disp[5] = Gm.DEFAULT_MESAGE.get("LEAVE");
					StringBuffer Menu = new StringBuffer(Disp[0]);
					for(int cnt = 1 ; cnt < Disp.length ; cnt++){
						Menu.append("<br>");
						Menu.append(Disp[cnt]);
					}
					OldSel[1] = Menu.toString();
					// The starting cursor PreSel[0] is the last chosen service.
					MP.selectSet("town",Disp,PreSel[0],0,4,0,"80");
					MP.set("select","shop2");
					MP.paintRepaint();
				}else{
					//次のキャラクタへ
					SelPc++;
					modeSet("shop",SelPc,false);
				}
			}else{
				// Leaving the shop saves and returns to the castle town.
				Gm.save("It goes out of the shop");
				modeSet("castleTown",0,true);
			}

		}else if(ModeSet.equals("shop2")){
			/***** 商店：メニュー選択後 *****/

			MP.clear("textAll");
			// PreSel[0] keeps the chosen service; shopSell and shopSell3 branch on it.
			PreSel[0] = Sel;
			MP.setPartySelectLine(-1);
			PcModel PC = Gm.PC[Gm.PARTY[Gm.getActiveParty()].getMember(SelPc)];
			if(Sel == -1 || Sel == 5){
				//次のキャラクタへ
				SelPc++;
				modeSet("shop",SelPc,false);

			}else if(Sel == 0){
				//買う：種類選択
				if(Gm.SHOP_KIND_LIST.length != 0){
					// Buying starts the item list at the top.
					PreSel[2] = 0;
					PreSel[3] = 0;
					PreSel[4] = 0;
					MP.set("text",OldSel[0]+"<>center<>1<>-1");
					MP.set("text",OldSel[1]+"<>80<>4<>"+PreSel[0]);
					StringBuffer Message = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
					Message.append(MP.strLengthFit(GameMode.numberFormat(PC.getValueLong("gold")),20));
					Message.append(Gm.GP);
					Message.append("<>center<>14<>-1");
					MP.set("text",Message.toString());
					// Codes 0 to 6 in SHOP_KIND_LIST pick the kind labels; a final row to leave
					// follows the kinds.
					String[] Disp = new String[Gm.SHOP_KIND_LIST.length+1];
					int KindNum = Gm.SHOP_KIND_LIST.length;
					for(int cnt = 0 ; cnt < KindNum ; cnt++){
						switch(Gm.SHOP_KIND_LIST[cnt]){
							case 0:
								Disp[cnt] = Gm.DEFAULT_MESAGE.get("WEAPON");
								break;
							case 1:
								Disp[cnt] = Gm.DEFAULT_MESAGE.get("ARMOR");
								break;
							case 2:
								Disp[cnt] = Gm.DEFAULT_MESAGE.get("SHIELD");
								break;
							case 3:
								Disp[cnt] = Gm.DEFAULT_MESAGE.get("HELM");
								break;
							case 4:
								Disp[cnt] = Gm.DEFAULT_MESAGE.get("GAUNTLETS");
								break;
							case 5:
								Disp[cnt] = Gm.DEFAULT_MESAGE.get("BOOTS");
								break;
							case 6:
								Disp[cnt] = Gm.DEFAULT_MESAGE.get("MISC_ITEM");
								break;
							default:
						}
					}
					Disp[Gm.SHOP_KIND_LIST.length] = Gm.DEFAULT_MESAGE.get("LEAVE");
					// Kinds are drawn at x 140, with PreSel[1] as the starting cursor.
					MP.selectSet("town",Disp,PreSel[1],0,4,0,"140");
					MP.set("select","shopBuy");
					MP.paintRepaint();
				}else
					selectAction("shop,"+SelPc+",0,0");

			}else if(Sel == 1 || Sel == 2 || Sel == 3){
				//売る・解呪・鑑定：持ち物の選択
				if(PC.getItemNum() != 0){
					// Sell, uncurse and identify all need items; with none the shop menu simply
					// reopens.
					MP.setPartySelectLine(SelPc);
					StringBuffer Message = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
					Message.append(MP.strLengthFit(GameMode.numberFormat(PC.getValueLong("gold")),20));
					Message.append(Gm.GP);
					Message.append("<>center<>14<>-1");
					MP.set("text",Message.toString());
					StringBuffer Disp3 = new StringBuffer();
					String[] Disp = new String[PC.getItemNum()];
					SortResult = new int[Disp.length];
					SortData = new int[Disp.length];
					AryDataL = new long[Disp.length];
					int DispLength = Disp.length;
					for(int cnt = 0 ; cnt < DispLength ; cnt++){
						// SortResult holds the item id per row, SortData the id only for
						// identified items (else -1, so link comments stay hidden), and AryDataL
						// the price for this service.
						SortResult[cnt] = PC.getValue("item",cnt);
						int ItemNum = SortResult[cnt];
						ItemModel Item = Gm.ITEM[ItemNum];
						String Name = PC.getItemStr(cnt);
						StringBuffer Line = new StringBuffer(MP.strLengthFitBack(Name,26));
						int Decided = PC.getValue("itemDecided",cnt);
						if(Decided != 1)
							SortData[cnt] = -1;
						else
							SortData[cnt] = SortResult[cnt];
						int Equip = PC.getValue("equip",cnt);
						double Price = 0.0;
						// Sale uses the unidentified or identified sell formula, but an item with
						// PRICE 0 fetches nothing. Uncurse prices only equip state 2, and identify
						// prices only unidentified items; all other rows show 0.
						if(PreSel[0] == 1){
							//売る
							if(Item.PRICE != 0){
								if(Decided != 1)
									Price = Gm.pcCalculationD(Gm.ITEM_SELL_UNDECIDED,Gm.PARTY[Gm.getActiveParty()].getMember(SelPc),ItemNum);
								else
									Price = Gm.pcCalculationD(Gm.ITEM_SELL,Gm.PARTY[Gm.getActiveParty()].getMember(SelPc),ItemNum);
							}
						}else if(PreSel[0] == 2){
							//解呪
							if(Equip == 2)
								Price = Gm.pcCalculationD(Gm.ITEM_UNCURSE,Gm.PARTY[Gm.getActiveParty()].getMember(SelPc),ItemNum);
						}else if(PreSel[0] == 3){
							//鑑定
							if(Decided == 0)
								Price = Gm.pcCalculationD(Gm.ITEM_IDENTIFY,Gm.PARTY[Gm.getActiveParty()].getMember(SelPc),ItemNum);
						}
						// Prices are truncated to whole gold, unlike the temple which rounds up.
						long Cost = (long)Price;
						AryDataL[cnt] = Cost;
						Line.append(MP.strLengthFit(GameMode.numberFormat(Cost),15));
						Line.append(Gm.GP);
						Disp[cnt] = Line.toString();
						Disp3.append("<br>");
						Disp3.append(Disp[cnt]);
					}
					//空き枠の表示
					int HaveItemMax = PC.getValue("itemMaxNum");
					// Empty rows pad the list to the PC's carrying limit so the panel keeps its
					// size.
					for(int cnt = Disp.length ; cnt < HaveItemMax ; cnt++)
						Disp3.append("<br> ");
					OldSel[2] = Gm.replaceFirstStr(Disp3.toString(),"<br>","");
					// For uncurse and identify the cursor jumps to the first item of the kind the
					// service accepts when the remembered row is not one.
					if(PreSel[0] == 2){
						if(PC.getValue("equip",PreSel[1]) != 2){
							//初期カーソルを呪われているアイテムに
							int ResultLength = SortResult.length;
							for(int cnt = 0 ; cnt < ResultLength ; cnt++){
								if(PC.getValue("equip",cnt) == 2){
									PreSel[1] = cnt;
									break;
								}
							}
						}
					}else if(PreSel[0] == 3 && PC.getValue("itemDecided",PreSel[1]) == 1){
						//初期カーソルを未鑑定アイテムに
						int ResultLength = SortResult.length;
						for(int cnt = 0 ; cnt < ResultLength ; cnt++){
							if(PC.getValue("itemDecided",cnt) == 0){
								PreSel[1] = cnt;
								break;
							}
						}
					}
					if(Gm.HELP_COMMENT)
						MP.selLinkCommentSet("shopItem",SortData);
					// The list shows all of the PC's item slots at once, without scrolling.
					MP.selectSet("town",Disp,PreSel[1],0,0,HaveItemMax,"center");
					MP.set("select","shopSell");
					MP.paintRepaint();
				}else
					selectAction("shop,"+SelPc+",0,0");

			}else if(Sel == 4){
				//お金を集める
				int NowParty = Gm.getActiveParty();
				long AddGold = 0;
				int PartyMemberNum = Gm.PARTY[NowParty].getMemberNum();
				for(int cnt = 0 ; cnt < PartyMemberNum ; cnt++){
					AddGold += Gm.PC[Gm.PARTY[NowParty].getMember(cnt)].getValueLong("gold");
					Gm.PC[Gm.PARTY[NowParty].getMember(cnt)].setValueLong("gold",0);
				}
				// Pooled gold goes to the PC at the current slot.
				Gm.PC[Gm.PARTY[NowParty].getMember(SelPc)].setValueLong("gold",AddGold);
				selectAction("shop,"+SelPc+",0,0");
			}

		}else if(ModeSet.equals("shopBuy")){
			/***** 商店：買う(品物一覧) *****/

			MP.clear("textAll");
			// Cancel and the extra leave row both return to the shop menu.
			if(Sel != -1 && Sel != Gm.SHOP_KIND_LIST.length){
				PreSel[1] = Sel;
				MP.setPartySelectLine(SelPc);
				PcModel PC = Gm.PC[Gm.PARTY[Gm.getActiveParty()].getMember(SelPc)];
				StringBuffer Message = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
				Message.append(MP.strLengthFit(GameMode.numberFormat(PC.getValueLong("gold")),20));
				Message.append(Gm.GP);
				Message.append("<>center<>14<>-1");
				MP.set("text",Message.toString());
				//選択した種類の品物を集める
				SortData = new int[Gm.ITEM.length];
				// Wares are items of the chosen kind with a positive price and STOCK_OK. When
				// VIEW_NOT_SOLD_OUT is off, out-of-stock wares stay listed as -1 rows; when on,
				// they are left out.
				int Num = 0;
				int ItemMax = Gm.ITEM.length;
				if(!Gm.VIEW_NOT_SOLD_OUT){
					//売り切れも表示
					for(int cnt = 0 ; cnt < ItemMax ; cnt++){
						if(Gm.ITEM[cnt].TYPE == Gm.SHOP_KIND_LIST[PreSel[1]] && Gm.ITEM[cnt].PRICE > 0 && Gm.ITEM[cnt].STOCK_OK){
							if(Gm.ITEM[cnt].getValue("stock") <= 0)
								SortData[Num] = -1;
							else
								SortData[Num] = cnt;
							Num++;
						}
					}
				}else{
					for(int cnt = 0 ; cnt < ItemMax ; cnt++){
						if(Gm.ITEM[cnt].TYPE == Gm.SHOP_KIND_LIST[PreSel[1]] && Gm.ITEM[cnt].PRICE > 0 && Gm.ITEM[cnt].STOCK_OK
								&& Gm.ITEM[cnt].getValue("stock") > 0){
							SortData[Num] = cnt;
							Num++;
						}
					}
				}
				// The list is trimmed to the number of wares; an empty kind gets a single -1 row
				// so the screen still has one row.
				SortResult = new int[Num];
				for(int cnt = 0 ; cnt < SortResult.length ; cnt++)
					SortResult[cnt] = SortData[cnt];
				if(SortResult.length == 0){
					SortResult = new int[1];
					SortResult[0] = -1;
				}
				//選択肢の作成
				String[] Disp = new String[SortResult.length];
				int DispLength = SortResult.length;
				for(int cnt = 0 ; cnt < DispLength ; cnt++){
					StringBuffer Line = new StringBuffer();
					if(SortResult[cnt] != -1){
						ItemModel Item = Gm.ITEM[SortResult[cnt]];
						if(Gm.CARRY_INDICATED_BY_STORE){
							//射程の表示
							String Range;
							// When the shop shows carry info, the RANGE pair picks a label, cut to
							// 6 characters and padded to 7; unknown pairs show blank.
							if(Item.RANGE[0] == 0 && Item.RANGE[1] == 2)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_SHORT_INDIRECT");
							else if(Item.RANGE[0] == 0 && Item.RANGE[1] == 4)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_LONG_INDIRECT");
							else if(Item.RANGE[0] == 2 && Item.RANGE[1] == 0)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_SHORT");
							else if(Item.RANGE[0] == 4 && Item.RANGE[1] == 0)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_NORMAL");
							else if(Item.RANGE[0] == 4 && Item.RANGE[1] == 2)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_MIDDLE");
							else if(Item.RANGE[0] == 4 && Item.RANGE[1] == 4)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_LONG");
							else
								Range = "";
							Line.append(MP.strLengthFitBack(MP.strCut(Range,6),7));
						}
						// Marks: "@" when the PC has this item equipped, "#" when it cannot equip
						// it, a space otherwise; EQUIP_REQ_CLASS "-" counts as usable by anyone.
						if(PC.itemEquipNow(SortResult[cnt]) == false){
							if(Item.EQUIP_REQ_CLASS.equals("-"))
								Line.append(" ");
							else if(Item.equipCheck(PC) == true)
								Line.append(" ");
							else
								//装備できない
								Line.append("#");
						}else
							//装備中
							Line.append("@");
						// Sold-out rows are padded to 47 characters, or 54 when the 7-character
						// range column is shown, so columns line up.
						Line.append(MP.strLengthFitBack(Item.NAME,26));
						Line.append(MP.strLengthFit(GameMode.numberFormat(Item.PRICE),15));
						Line.append(Gm.GP);
					}else if(!Gm.CARRY_INDICATED_BY_STORE)
						Line.append(MP.strLengthFitBack(Gm.DEFAULT_MESAGE.get("LIST_SOLD_OUT"),47));
					else
						Line.append(MP.strLengthFitBack(Gm.DEFAULT_MESAGE.get("LIST_SOLD_OUT"),54));
					Disp[cnt] = Line.toString();
				}
				MP.selectLoopOff();
				if(Gm.HELP_COMMENT)
					MP.selLinkCommentSet("shopItem",SortResult);
				// The saved cursor is clamped to the list, which may have shrunk since the last
				// visit.
				if(PreSel[2] >= Disp.length) PreSel[2] = Disp.length-1;
				MP.selectSet("town",Disp,PreSel[2],PreSel[3],0,12,"center");
				MP.set("select","shopBuy2");
				MP.paintRepaint();
			}else
				selectAction("shop,"+SelPc+",0,0");

		}else if(ModeSet.equals("shopBuy2")){
			/***** 商店：買う(品物選択後) *****/

			MP.clear("textAll");
			MP.selLinkCommentClear();
			if(Sel != -1){
				// Saves cursor, scroll top and screen row; shopBuy3 reads the item through
				// SortResult[PreSel[2]].
				PreSel[2] = Sel;
				PreSel[3] = Sel2;
				PreSel[4] = SortUse;
				PcModel PC = Gm.PC[Gm.PARTY[Gm.getActiveParty()].getMember(SelPc)];
				StringBuffer Message = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
				Message.append(MP.strLengthFit(GameMode.numberFormat(PC.getValueLong("gold")),20));
				Message.append(Gm.GP);
				Message.append("<>center<>14<>-1");
				MP.set("text",Message.toString());
				//表示中の一覧(12行)
				int Num2 = PreSel[3];
				StringBuffer Disp2 = new StringBuffer();
				// The 12 visible rows from the scroll top are rebuilt into OldSel[2] so the
				// following notices can redraw the list under them.
				for(int cnt = 0 ; cnt < 12 ; cnt++){
					if(Num2 >= SortResult.length){
						Disp2.append("<br> ");
					}else if(SortResult[Num2] != -1){
						ItemModel Item = Gm.ITEM[SortResult[Num2]];
						Disp2.append("<br>");
						if(Gm.CARRY_INDICATED_BY_STORE){
							//射程の表示
							String Range;
							if(Item.RANGE[0] == 0 && Item.RANGE[1] == 2)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_SHORT_INDIRECT");
							else if(Item.RANGE[0] == 0 && Item.RANGE[1] == 4)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_LONG_INDIRECT");
							else if(Item.RANGE[0] == 2 && Item.RANGE[1] == 0)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_SHORT");
							else if(Item.RANGE[0] == 4 && Item.RANGE[1] == 0)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_NORMAL");
							else if(Item.RANGE[0] == 4 && Item.RANGE[1] == 2)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_MIDDLE");
							else if(Item.RANGE[0] == 4 && Item.RANGE[1] == 4)
								Range = Gm.DEFAULT_MESAGE.get("SHOP_RANGE_LONG");
							else
								Range = "";
							Disp2.append(MP.strLengthFitBack(MP.strCut(Range,6),7));
						}
						if(PC.itemEquipNow(SortResult[Num2]) == false){
							if(Item.EQUIP_REQ_CLASS.equals("-"))
								Disp2.append(" ");
							else if(Item.equipCheck(PC) == true)
								Disp2.append(" ");
							else
								//装備できない
								Disp2.append("#");
						}else
							//装備中
							Disp2.append("@");
						Disp2.append(MP.strLengthFitBack(Item.NAME,26));
						Disp2.append(MP.strLengthFit(GameMode.numberFormat(Item.PRICE),15));
						Disp2.append(Gm.GP);
					}else{
						//売り切れ
						Disp2.append("<br>");
						if(!Gm.CARRY_INDICATED_BY_STORE)
							Disp2.append(MP.strLengthFitBack(Gm.DEFAULT_MESAGE.get("LIST_SOLD_OUT"),47));
						else
							Disp2.append(MP.strLengthFitBack(Gm.DEFAULT_MESAGE.get("LIST_SOLD_OUT"),54));
					}
					Num2++;
				}
				OldSel[2] = Gm.replaceFirstStr(Disp2.toString(),"<br>","");
				long GetGold = PC.getValueLong("gold");
				// Sold-out rows show a notice and return to the ware list.
				if(SortResult[Sel] != -1){
					ItemModel Item = Gm.ITEM[SortResult[PreSel[2]]];
					if(GetGold >= Item.PRICE){
						// A gold check comes first, then putItem(-1,0) must return true before the
						// purchase goes on.
						if(PC.putItem(-1,0)){
							// Usable items are bought at once; others ask for confirmation with
							// shopBuy3 as the next step.
							if(Item.EQUIP_REQ_CLASS.equals("-") || Item.equipCheck(PC)){
								//購入
								selectAction("shopBuy3,0,0,0");
							}else{
								//装備できないものの確認
								if(Gm.HELP_COMMENT && !SelLinkComment.equals(""))
									MP.set("text",SelLinkComment+"<>center<>16.5<>-1");
								MP.set("text",OldSel[2]+"<>center<>0<>"+PreSel[4]);
								MP.set("text",Gm.DEFAULT_MESAGE.get("UNUSE_ITEM")+"<>center<>1<>-1");
								String[] Disp = new String[2];
								Disp[0] = Gm.DEFAULT_MESAGE.get("YES");
								Disp[1] = Gm.DEFAULT_MESAGE.get("NO");
								MP.selectSet("town",Disp,0,0,4,0,"center");
								MP.set("select","shopBuy3");
								MP.paintRepaint();
							}
						}else{
							//持てない
							if(Gm.HELP_COMMENT && !SelLinkComment.equals(""))
								MP.set("text",SelLinkComment+"<>center<>16.5<>-1");
							MP.set("text",OldSel[2]+"<>center<>0<>"+PreSel[4]);
							MP.set("text",Gm.DEFAULT_MESAGE.get("CANNOT_CARRY")+"<>center<>1<>-1");
							// Every notice here waits and returns to the ware list of the same
							// kind, with PreSel[1] as the kind row.
							MP.set("keyInputWait","town<>shopBuy,"+PreSel[1]+",0,0");
							MP.paintRepaint();
						}
					}else{
						//お金が足りない
						if(Gm.HELP_COMMENT && !SelLinkComment.equals(""))
							MP.set("text",SelLinkComment+"<>center<>16.5<>-1");
						MP.set("text",OldSel[2]+"<>center<>0<>"+PreSel[4]);
						MP.set("text",Gm.DEFAULT_MESAGE.get("CANNOT_AFFORD")+"<>center<>1<>-1");
						MP.set("keyInputWait","town<>shopBuy,"+PreSel[1]+",0,0");
						MP.paintRepaint();
					}
				}else{
					//在庫無し
					if(Gm.HELP_COMMENT && !SelLinkComment.equals(""))
						MP.set("text",SelLinkComment+"<>center<>16.5<>-1");
					MP.set("text",OldSel[2]+"<>center<>0<>"+PreSel[4]);
					MP.set("text",Gm.DEFAULT_MESAGE.get("SOLD_OUT")+"<>center<>1<>-1");
					MP.set("keyInputWait","town<>shopBuy,"+PreSel[1]+",0,0");
					MP.paintRepaint();
				}
			}else
				//種類選択へ
				selectAction("shop2,"+PreSel[0]+",0,0");

		}else if(ModeSet.equals("shopBuy3")){
			/***** 商店：購入 *****/

			if(Sel != 0){
				// Any answer other than yes returns to the ware list.
				selectAction("shopBuy,"+PreSel[1]+",0,0");
			}else{
				MP.clear("textAll");
				MP.selLinkCommentClear();
				PcModel PC = Gm.PC[Gm.PARTY[Gm.getActiveParty()].getMember(SelPc)];
				StringBuffer Message = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
				Message.append(MP.strLengthFit(GameMode.numberFormat(PC.getValueLong("gold")),20));
				Message.append(Gm.GP);
				Message.append("<>center<>14<>-1");
				MP.set("text",Message.toString());
				if(Gm.HELP_COMMENT && !SelLinkComment.equals(""))
					MP.set("text",SelLinkComment+"<>center<>16.5<>-1");
				MP.set("text",OldSel[2]+"<>center<>0<>"+PreSel[4]);
				ItemModel Item = Gm.ITEM[SortResult[PreSel[2]]];
				// Price is deducted, the item is given identified (flag 1) and recorded as seen.
				PC.setValueLong("gold",PC.getValueLong("gold")-Item.PRICE);
				PC.putItem(SortResult[PreSel[2]],1);
				Gm.setValueBoolean("itemFlag",SortResult[PreSel[2]],true);
				int Stock = Item.getValue("stock")-1;
				// Stock is stored as a byte, one lower; the message changes when it reaches 0.
				Item.setValue("stock",(byte)Stock);
				Gm.PARTY[Gm.getActiveParty()].check();
				if(Stock != 0)
					MP.set("text",Gm.DEFAULT_MESAGE.get("JUST_YOU")+"<>center<>1<>-1");
				else
					MP.set("text",Gm.DEFAULT_MESAGE.get("LAST_ONE")+"<>center<>1<>-1");
				// After the purchase the ware list reopens, rebuilt, so a sold-out item now shows
				// as sold out.
				MP.set("keyInputWait","town<>shopBuy,"+PreSel[1]+",0,0");
				MP.paintRepaint();
			}

		}else if(ModeSet.equals("shopSell")){
			/***** 商店：売る・解呪・鑑定(品物選択後) *****/

			MP.clear("textAll");
			if(Sel != -1){
				// The item row is saved so shopSell3 and the cursor logic use it.
				PreSel[1] = Sel;
				PcModel PC = Gm.PC[Gm.PARTY[Gm.getActiveParty()].getMember(SelPc)];
				StringBuffer Message = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
				Message.append(MP.strLengthFit(GameMode.numberFormat(PC.getValueLong("gold")),20));
				Message.append(Gm.GP);
				Message.append("<>center<>14<>-1");
				MP.set("text",Message.toString());
				MP.set("text",OldSel[2]+"<>center<>0<>"+PreSel[1]);
				int Decided = PC.getValue("itemDecided",PreSel[1]);
				int Equip = PC.getValue("equip",PreSel[1]);
				// Sale needs a positive price. Equip state 2 is refused outright, states 1 and 3
				// ask for confirmation, and other items are sold at once.
				if(PreSel[0] == 1){
					//売る
					if(AryDataL[PreSel[1]] > 0){
						if(Equip == 2){
							//呪われている
							MP.set("text",Gm.DEFAULT_MESAGE.get("CURSED_ITEM")+"<>center<>1<>-1");
							MP.set("keyInputWait","town<>shop2,"+PreSel[0]+",0,0");
							MP.paintRepaint();
						}else if(Equip == 1 || Equip == 3){
							//装備中の確認
							MP.selLinkCommentClear();
							MP.set("text",Gm.DEFAULT_MESAGE.get("EQUIPPED_ITEM")+"<>center<>1<>-1");
							if(Gm.HELP_COMMENT && !SelLinkComment.equals(""))
								MP.set("text",SelLinkComment+"<>center<>16.5<>-1");
							String[] Disp = new String[2];
							Disp[0] = Gm.DEFAULT_MESAGE.get("YES");
							Disp[1] = Gm.DEFAULT_MESAGE.get("NO");
							MP.selectSet("town",Disp,0,0,4,0,"center");
							MP.set("select","shopSell2");
							MP.paintRepaint();
						}else
							selectAction("shopSell3,0,0,0");
					}else{
						//値段がつかない
						MP.set("text",Gm.DEFAULT_MESAGE.get("NOT_INTERESTED")+"<>center<>1<>-1");
						MP.set("keyInputWait","town<>shop2,"+PreSel[0]+",0,0");
						MP.paintRepaint();
					}
				}else if(PreSel[0] == 2){
					//解呪
					if(Equip != 2){
						// Uncurse applies only to equip state 2 and only when the PC can pay.
						MP.set("text",Gm.DEFAULT_MESAGE.get("NOT_CURSED")+"<>center<>1<>-1");
						MP.set("keyInputWait","town<>shop2,"+PreSel[0]+",0,0");
						MP.paintRepaint();
					}else if(PC.getValueLong("gold") >= AryDataL[PreSel[1]]){
						selectAction("shopSell3,0,0,0");
					}else{
						MP.set("text",Gm.DEFAULT_MESAGE.get("CANNOT_AFFORD")+"<>center<>1<>-1");
						MP.set("keyInputWait","town<>shop2,"+PreSel[0]+",0,0");
						MP.paintRepaint();
					}
				}else if(PreSel[0] == 3){
					//鑑定
					if(Decided != 0){
						// Identify applies only to unidentified items and only when the PC can
						// pay.
						MP.set("text",Gm.DEFAULT_MESAGE.get("IDENTIFIED_SHOP")+"<>center<>1<>-1");
						MP.set("keyInputWait","town<>shop2,"+PreSel[0]+",0,0");
						MP.paintRepaint();
					}else if(PC.getValueLong("gold") >= AryDataL[PreSel[1]]){
						selectAction("shopSell3,0,0,0");
					}else{
						MP.set("text",Gm.DEFAULT_MESAGE.get("CANNOT_AFFORD")+"<>center<>1<>-1");
						MP.set("keyInputWait","town<>shop2,"+PreSel[0]+",0,0");
						MP.paintRepaint();
					}
				}
			}else
				selectAction("shop,"+SelPc+",0,0");

		}else if(ModeSet.equals("shopSell2")){
			/***** 商店：装備中の品物を売る確認 *****/

			MP.clear("textAll");
			// Declining to sell an equipped item shows a notice and returns to the item list.
			if(Sel != 0){
				PcModel PC = Gm.PC[Gm.PARTY[Gm.getActiveParty()].getMember(SelPc)];
				StringBuffer Message = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
				Message.append(MP.strLengthFit(GameMode.numberFormat(PC.getValueLong("gold")),20));
				Message.append(Gm.GP);
				Message.append("<>center<>14<>-1");
				MP.set("text",Message.toString());
				MP.set("text",OldSel[2]+"<>center<>0<>"+PreSel[1]);
				MP.set("text",Gm.DEFAULT_MESAGE.get("MISTAKES")+"<>center<>1<>-1");
				if(Gm.HELP_COMMENT && !SelLinkComment.equals(""))
					MP.set("text",SelLinkComment+"<>center<>16.5<>-1");
				MP.set("keyInputWait","town<>shop2,"+PreSel[0]+",0,0");
				MP.paintRepaint();
			}else
				selectAction("shopSell3,0,0,0");

		}else if(ModeSet.equals("shopSell3")){
			/***** 商店：売る・解呪・鑑定の実行 *****/

			MP.clear("textAll");
			// Carries out the service chosen in PreSel[0] on the item row in PreSel[1], using the
			// price held in AryDataL.
			PcModel PC = Gm.PC[Gm.PARTY[Gm.getActiveParty()].getMember(SelPc)];
			ItemModel Item = Gm.ITEM[SortResult[PreSel[1]]];
			StringBuffer Message = new StringBuffer(Gm.DEFAULT_MESAGE.get("HAVE_MONEY"));
			Message.append(MP.strLengthFit(GameMode.numberFormat(PC.getValueLong("gold")),20));
			Message.append(Gm.GP);
			Message.append("<>center<>14<>-1");
			MP.set("text",Message.toString());
			MP.set("text",OldSel[2]+"<>center<>0<>"+PreSel[1]);
			if(PreSel[0] == 1){
				//売る
				PC.setValueLong("gold",PC.getValueLong("gold")+AryDataL[PreSel[1]]);
				// The item leaves the PC, becomes seen, and goes back into stock when its kind
				// keeps stock.
				PC.deleteItem(PreSel[1]);
				Gm.setValueBoolean("itemFlag",SortResult[PreSel[1]],true);
				if(Item.STOCK_OK)
					Item.setValue("stock",(byte)(Item.getValue("stock")+1));
				// A sale from the last row moves the cursor up one so it stays inside the shorter
				// list.
				if(PreSel[1] == SortResult.length-1) PreSel[1]--;
				Gm.PARTY[Gm.getActiveParty()].check();
				if(Gm.HELP_COMMENT && !SelLinkComment.equals(""))
					MP.set("text",SelLinkComment+"<>center<>16.5<>-1");
				//アイテムを全て確認した時の処理
				if(!Gm.getValueBoolean("itemListFull")){
					// The completion check runs only until the flag is first set; when it turns
					// true this sale triggers the completion event.
					Gm.checkItemListFull();
					if(Gm.getValueBoolean("itemListFull")){
						// ITEM_COMPLETE fields split on "<+>": [0] flags or "none", [1] item to
						// give or -1, [2] message, [3] alignment. An empty message uses ALL_ITEM
						// centred.
						String[] Complete = Gm.ITEM_COMPLETE.split("<\\+>");
						if(Complete[0].equals("none")) Complete[0] = "";
						Gm.controlFlag(Complete[0]);
						int GetItem = Integer.parseInt(Complete[1]);
						if(GetItem > -1){
							int ItemNum = Gm.itemNumCheck(GetItem);
							int Flag = 0;
							if(Gm.ITEM[ItemNum].DECIDED == 0){
								if(Gm.ITEM_DECIDED) Flag = 1;
							}else if(Gm.ITEM[ItemNum].DECIDED == 1) Flag = 1;
							Gm.PARTY[Gm.getActiveParty()].putItem(ItemNum,Flag);
							if(Flag == 1) Gm.setValueBoolean("itemFlag",ItemNum,true);
						}
						if(Complete[2].equals("")){
							Complete[2] = Gm.DEFAULT_MESAGE.get("ALL_ITEM");
							Complete[3] = "center";
						}
						MP.messageLineSet(0,"none");
						MP.setValueStr("messageAlign",Complete[3]);
						MP.set("message",Complete[2]);
						MP.paintRepaint();
						// Returns early so the completion message is not covered by the
						// anything-else prompt.
						return;
					}
				}
			}else if(PreSel[0] == 2){
				//解呪
				PC.setValueLong("gold",PC.getValueLong("gold")-AryDataL[PreSel[1]]);
				// Uncursing removes the item from the PC.
				PC.deleteItem(PreSel[1]);
				int ItemNum = PC.getItemNum();
				if(ItemNum > 0){
					// The cursor is kept inside the shorter list before searching.
					if(PreSel[1] > ItemNum-1) PreSel[1]--;
					if(PC.getValue("equip",PreSel[1]) != 2){
						//次の呪われたアイテムにカーソルを移す
						int Pos = PreSel[1];
						// Searches forward from the cursor, wrapping once, for the next item in
						// equip state 2; with 4 items and only item 0 cursed, from row 2 it checks
						// 2, 3, 0. If none is found the cursor ends at 0.
						PreSel[1] = 0;
						for(int cnt = 0 ; cnt < ItemNum ; cnt++){
							if(Pos >= ItemNum) Pos = 0;
							if(PC.getValue("equip",Pos) == 2){
								PreSel[1] = Pos;
								break;
							}
							Pos++;
						}
					}
				}
				Gm.PARTY[Gm.getActiveParty()].check();
			}else if(PreSel[0] == 3){
				//鑑定
				PC.setValueLong("gold",PC.getValueLong("gold")-AryDataL[PreSel[1]]);
				// Identifying sets the item's decided flag to 1 and marks it seen.
				PC.setValue("itemDecided",PreSel[1],1);
				Gm.setValueBoolean("itemFlag",SortResult[PreSel[1]],true);
				int ItemNum = PC.getItemNum();
				//次の未鑑定アイテムにカーソルを移す
				int Pos = PreSel[1];
				PreSel[1] = 0;
				// Same wrapping search, for the next unidentified item.
				for(int cnt = 0 ; cnt < ItemNum ; cnt++){
					if(Pos >= ItemNum) Pos = 0;
					if(PC.getValue("itemDecided",Pos) == 0){
						PreSel[1] = Pos;
						break;
					}
					Pos++;
				}
			}
			// Every non-completion outcome waits and reopens the item list for the same service.
			MP.set("text",Gm.DEFAULT_MESAGE.get("ANYTHING_ELSE")+"<>center<>1<>-1");
			MP.set("keyInputWait","town<>shop2,"+PreSel[0]+",0,0");
			MP.paintRepaint();

		}else if(ModeSet.equals("temple")){
			/***** 寺院：対象選択後 *****/

			MP.clear("textAll");
			if(Sel != -1){
				// Stores the row of the PC being treated; AryDataL and SortResult from
				// modeSet("temple") are read by it.
				PreSel[0] = Sel;
				String Message = Gm.DEFAULT_MESAGE.get("WHO_TITHE");
				// The fee message fills [gold] with the row's fee and [GP] with the currency label
				// cut to 4 characters.
				Message = Gm.replaceStr(Message,"\\[gold\\]",GameMode.numberFormat(AryDataL[PreSel[0]]));
				Message = Gm.replaceStr(Message,"\\[GP\\]",MP.strCut(Gm.DEFAULT_MESAGE.get("GP"),4));
				StringBuffer Disp2 = new StringBuffer(Message);
				Disp2.append("<>center<>1<>-1");
				MP.set("text",Disp2.toString());
				// A party member is picked to pay; the pick comes back as a "temple2" command.
				MP.partySelectSet("town","temple2",0);
				int NowParty = Gm.getActiveParty();
				int MemberNum = Gm.PARTY[NowParty].getMemberNum();
				// SortData lists member PC indices so the picker can show each member's gold as a
				// link comment.
				SortData = new int[MemberNum];
				for(int cnt = 0 ; cnt < MemberNum ; cnt++)
					SortData[cnt] = Gm.PARTY[NowParty].getMember(cnt);
				MP.selLinkCommentSet("haveMoney",SortData);
				MP.paintRepaint();
			}else{
				// Leaving the temple saves and returns to the castle town.
				Gm.save("It goes out of the temple");
				modeSet("castleTown",0,true);
			}

		}else if(ModeSet.equals("temple2")){
			/***** 寺院：寄付 *****/

			MP.clear("textAll");
			MP.selLinkCommentClear();
			if(Sel != -1){
				// The payer is the picked party member, not the PC being treated.
				PcModel PC = Gm.PC[Gm.PARTY[Gm.getActiveParty()].getMember(Sel)];
				long Gold = PC.getValueLong("gold");
				if(Gold >= AryDataL[PreSel[0]]){
					PC.setValueLong("gold",Gold-AryDataL[PreSel[0]]);
					//祈りの文字列を"-"区切りで順に表示する
					OldSel[0] = Gm.DEFAULT_MESAGE.get("PRAY");
					// PRAY is shown in pieces split on "-": OldSel[1] holds the part shown so far
					// and OldSel[0] the rest. PreSel[1] holds the full width so each step is
					// padded to the same length.
					PreSel[1] = MP.strCount(OldSel[0]);
					if(OldSel[0].indexOf("-") > -1){
						String[] Words = OldSel[0].split("-");
						OldSel[1] = Words[0];
						StringBuffer Rest = new StringBuffer();
						int WordNum = Words.length;
						for(int cnt = 1 ; cnt < WordNum ; cnt++){
							Rest.append("-");
							Rest.append(Words[cnt]);
						}
						// For example "a-b-c" shows "a" with "b-c" left, then "a-b" with "c" left,
						// then "a-b-c" with nothing left.
						OldSel[0] = Gm.replaceFirstStr(Rest.toString(),"-","");
					}else{
						OldSel[1] = OldSel[0];
						OldSel[0] = "";
					}
					String Msg = MP.strLengthFitBack(OldSel[1],PreSel[1]);
					MP.set("text",Msg+"<>center<>1<>-1");
					// A stop key is set, and after a 1000 ms wait a temple3 command shows the next
					// piece.
					Gm.EH.setStopKey("Pray");
					Gm.EH.sleepWait("town","temple3,0,0,0",1000);
					MP.paintRepaint();
				}else{
					//お金が足りない
					MP.set("text",Gm.DEFAULT_MESAGE.get("GET_OUT")+"<>center<>1<>-1");
					// A payer without enough gold is sent away; music is held and the wait leads
					// back to the castle town.
					setChangeBgm(2);
					MP.set("keyInputWait","town<>edgeOfTown,-1,0,0");
					MP.paintRepaint();
				}
			}else
				modeSet("temple",0,false);

		}else if(ModeSet.equals("temple3")){
			/***** 寺院：祈り・治療結果 *****/

			MP.clear("textAll");
			// Treatment runs only once every piece of the prayer has been shown.
			if(OldSel[0].equals("")){
				//***** 治療 *****
				PcModel PC = Gm.PC[SortResult[PreSel[0]]];
				// Outcome codes: 0 healed, -1 failed with no change, 1 turned to state 5, 2 turned
				// to state 6 and buried.
				int Suc = 0;					//結果(0：回復,-1：失敗,1：灰になった,2：埋葬)
				int State = PC.getValue("state");
				// States 2 and 3 are always cured.
				if(State == 2 || State == 3)
					PC.setValue("state",0);
				else if(State == 4 || State == 5){
					// States 4 and 5 succeed when a d100 is at or under RESUSCITATE_PROB for this
					// PC.
					if(Gm.pcCalculation(Gm.RESUSCITATE_PROB,SortResult[PreSel[0]]) < Gm.dice(1,100)){
						//蘇生失敗
						if(!Gm.TEMPLE_NOT_AGGRAVATED){
							//状態悪化
							if(State == 4){
								// Unless TEMPLE_NOT_AGGRAVATED is on, failure worsens the state
								// one step, 4 to 5 or 5 to 6.
								PC.setValue("state",5);
								Suc = 1;
							}else if(State == 5){
								PC.setValue("state",6);
								Suc = 2;
							}
						}else
							Suc = -1;
					}else{
						//蘇生
						PC.setValue("state",0);
						// Level and maximum HP are raised to at least 1 before HP is refilled.
						if(PC.getValue("level") == 0)
							PC.setValue("level",1);
						if(PC.getValue("hpMax") == 0)
							PC.setValue("hpMax",1);
						PC.hpPlus(PC.getValue("hpMax"));
						//年齢進行処理
						int AddAge = Gm.pcCalculation(Gm.TEMPLE_ADD_AGE,SortResult[PreSel[0]]);
						if(Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("add age: "+AddAge);
						// Revival adds TEMPLE_ADD_AGE; the result is clamped to 1 to 999.
						int Age = AddAge + PC.getValue("age");
						if(Age >= 1){
							if(Age > 999) Age = 999;
						}else
							Age = 1;
						PC.setValue("age",Age);
					}
				}
				if(Suc == 0){
					//回復
					String SpellMessage;
					if(State == 4 || State == 5)
						SpellMessage = Gm.DEFAULT_MESAGE.get("REVIVED");
					else
						SpellMessage = Gm.DEFAULT_MESAGE.get("CURED");
					SpellMessage = Gm.replaceStr(SpellMessage,"\\[name\\]",PC.getName());
					MP.set("text",SpellMessage+"<>center<>1<>-1");
					// When the healed PC was the only one listed, the temple closes with music
					// held; otherwise "temple2" with -1 rebuilds the temple list.
					if(SortResult.length <= 1){
						//最後の対象なので町外れへ
						setChangeBgm(2);
						MP.set("keyInputWait","town<>edgeOfTown,-1,0,0");
					}else
						MP.set("keyInputWait","town<>temple2,-1,0,0");
				}else if(Suc == -1){
					//失敗
					MP.set("text",Gm.DEFAULT_MESAGE.get("FIZZLE")+"<>center<>1<>-1");
					MP.set("keyInputWait","town<>temple2,-1,0,0");
				}else if(Suc == 1){
					//灰になった
					String SpellMessage = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("BECAME_ASH"),"\\[name\\]",PC.getName());
					MP.set("text",SpellMessage+"<>center<>1<>-1");
					MP.set("keyInputWait","town<>temple2,-1,0,0");
				}else if(Suc == 2){
					//埋葬(キャラクタの削除)
					String SpellMessage = Gm.replaceStr(Gm.DEFAULT_MESAGE.get("BURIED"),"\\[name\\]",PC.getName());
					MP.set("text",SpellMessage+"<>center<>1<>-1");
					// Burial removes the PC the same way as death at the inn: cleared, shifted out
					// of the order list and moved to its end, count reduced.
					int Num = SortResult[PreSel[0]];
					int PcMax = Gm.getPcNumLength();
					Gm.PC[Num].clear();
					for(int cnt = Gm.getPcNumForPc(Num) ; cnt < PcMax-1 ; cnt++)
						Gm.setPcNum(cnt,Gm.getPcNum(cnt+1));
					Gm.setPcNum(Gm.getPcNumLength()-1,Num);
					Gm.setPcMax(Gm.getPcMax()-1);
					if(SortResult.length <= 1){
						setChangeBgm(2);
						MP.set("keyInputWait","town<>edgeOfTown,-1,0,0");
					}else
						MP.set("keyInputWait","town<>temple2,-1,0,0");
				}
				// The stop key set for the prayer is cleared once the result is shown.
				Gm.EH.clearStopKey();
				Gm.EH.setFlag("keyNot",true);
			}else{
				//祈りの文字列の続きを表示
				StringBuffer Disp = new StringBuffer(OldSel[1]);
				// Adds the next piece to the shown part and keeps the rest; the final piece leaves
				// OldSel[0] empty so the next call treats.
				if(OldSel[0].indexOf("-") > -1){
					String[] Words = OldSel[0].split("-");
					Disp.append("-");
					Disp.append(Words[0]);
					OldSel[1] = Disp.toString();
					StringBuffer Rest = new StringBuffer();
					int WordNum = Words.length;
					for(int cnt = 1 ; cnt < WordNum ; cnt++){
						Rest.append("-");
						Rest.append(Words[cnt]);
					}
					OldSel[0] = Gm.replaceFirstStr(Rest.toString(),"-","");
				}else{
					Disp.append("-");
					Disp.append(OldSel[0]);
					OldSel[1] = Disp.toString();
					OldSel[0] = "";
				}
				// Each step is padded to the full prayer width, then the next 1000 ms wait is
				// scheduled.
				String Msg = MP.strLengthFitBack(OldSel[1],PreSel[1]);
				MP.set("text",Msg+"<>center<>1<>-1");
				Gm.EH.sleepWait("town","temple3,0,0,0",1000);
				MP.paintRepaint();
			}
			MP.paintRepaint();
			// Runs after both the treatment and the prayer-step paths.
			Gm.EH.setFlag("NotKey",false);

		}else if(ModeSet.equals("restart")){
			/***** 迷宮内のパーティの再開 *****/

			MP.clear("textAll");
			// The current active party is dissolved before switching to the chosen PC's party.
			if(Sel != -1){
				int NowParty = Gm.getActiveParty();
				if(NowParty > -1) Gm.PARTY[NowParty].dissolution();
				// SortData holds PC indices from the edgeOfTown restart list; the PC's party
				// becomes the active one.
				int Party = Gm.PC[SortData[Sel]].getValue("party");
				Gm.setActiveParty(Party);
				MP.clear("location");
				int DungeonNum = Gm.PARTY[Party].getValue("dungeonNumber");
				Gm.DUNGEON.mapRead(DungeonNum);
				Gm.DUNGEON.setDungeonNumber(DungeonNum,Party);
				// The saved position is handed to the dungeon as preX and preY before the mode
				// switch.
				Gm.DUNGEON.setValue("preX",Gm.PARTY[Party].getValue("x"));
				Gm.DUNGEON.setValue("preY",Gm.PARTY[Party].getValue("y"));
				// Spell effects from the earlier visit are cleared unless SPELL_EFFECT_CONTINUE is
				// on.
				if(!Gm.SPELL_EFFECT_CONTINUE){
					Gm.PARTY[Party].spellEffectClear();
					Gm.PARTY[Party].check();
				}
				int Floor = Gm.PARTY[Party].getValue("floor");
				// If the party stands in a monster room, that room is marked as already checked.
				int MonsterRoom = Gm.DUNGEON.getValue("monsterRoom",Floor,Gm.PARTY[Party].getValue("x"),Gm.PARTY[Party].getValue("y"));
				if(MonsterRoom > -1)
					Gm.DUNGEON.setValueBoolean("checkedMonsterRoom",MonsterRoom,true);
				// Same mode switch, image, background and Cancel key sequence as a normal dungeon
				// entry.
				Gm.modeSet("dungeon");
				MP.setDungeonImage(Gm.DUNGEON.getValueStr("dungeonImage",Floor));
				MP.bgSet("dungeon","");
				Gm.DUNGEON.setValueBoolean("notSe",true);
				Gm.DUNGEON.keyPress("Cancel");
			}else
				modeSet("edgeOfTown",0,false);

		}else{
			// An unknown mode only prints an error; nothing on screen changes.
			System.err.println("TownMode selectAction error");
		}

		//BGM変更指定の解除
		if(ChangeBgm < 2) ChangeBgm = 0;
		// Branches that return early skip this flag and the ChangeBgm reset above it.
		Gm.EH.setFlag("keyNot",true);

	}

//  ==================
    public void selectAction2( String dataSt ) {
//  ==================
//  拡張用セレクトアクション

        MainPanel mp = Gm.FRAME.MP;
        // Draws the sort screen from the sort state left by selectAction: SortResult for the
        // chosen panel, SortData for the candidates and SortNum for the count.
        JTextField txt = Gm.FRAME.TXT;

        // Only "trainingSort" is handled; other values do nothing.
        if ( dataSt.equals( "trainingSort" ) ) {
            int pcNo = 0;

            StringBuffer bf;
            // With no picks, the chosen panel is one line of 48 spaces followed by seven blank
            // lines.
            if ( SortNum == 0 ) {
                bf = new StringBuffer();
                for ( int i = 0; i < 48; i++ ) {
                    bf.append( " " );
                }
            }
            else if ( SortNum < 9 ) {
                // With 1 to 8 picks the panel starts at entry 1 and the loop fills entries 2 to 8.
                pcNo = 1;
                bf = new StringBuffer( " 1: " );
                bf.append( Gm.PC[ SortResult[ 0 ] ].nameListStr( true ) );
            }
            else {
                // From 9 picks on the panel scrolls so the newest pick is the bottom line: 10
                // picks give entries 3 to 10.
                pcNo = SortNum - 7;
                bf = new StringBuffer();
                // Numbers below 10 get a leading space so the labels line up.
                if ( pcNo < 10 ) {
                    bf.append( " " );
                }
                bf.append( String.valueOf( pcNo ) );
                bf.append( ": " );
                bf.append( Gm.PC[ SortResult[ pcNo - 1 ] ].nameListStr( true ) );
            }

            // Seven more lines after the first; slots past the picks show blanks.
            for ( int i = 1; i < 8; i++ ) {
                if ( pcNo >= SortResult.length || SortResult[ pcNo ] == -1 ) {
                    bf.append( "<br> " );
                }
                else {
                    bf.append( "<br>" );
                    if ( pcNo + 1 < 10 ) {
                        bf.append( " " );
                    }
                    bf.append( String.valueOf( pcNo + 1 ) );
                    bf.append( ": " );
                    bf.append( Gm.PC[ SortResult[ pcNo ] ].nameListStr( true ) );
                }
                pcNo++;
            }
            bf.append( "<>center<>11<>-1" );
            mp.set( "text", bf.toString() );

            // The candidate list is the PCs not yet picked; SortData holds them in its first
            // entries.
            int len = Gm.getPcMax() - SortNum;
            String[] message = new String[ len ];

            for ( int j = 0; j < len; j++ ) {
                message[j] = Gm.PC[ SortData[ j ] ].nameListStr( true );
            }
            mp.selectLoopOff();
            // Cursor and scroll from PreSel, which selectAction adjusts after each pick or undo.
            mp.selectSet( "town", message, PreSel[0], PreSel[1], 1, 8, "center" );
            mp.set( "select", "trainingSort" );
            mp.paintRepaint();
        }

        return;

    }

//  =========================
    public void keyPress( String keyNumberSt ) {
//  =========================
//  キーリスナー

        MainPanel mp = Gm.FRAME.MP;
        // Handles keys for the screen named by the panel's own mode, falling back to this object's
        // Mode for the inspect screens.
        int i;
        String cMode;
        // The panel mode, not Mode, decides between the ability and class pickers.
        String mode = mp.getValueStr( "mode" );
        cMode = mode;
        // key decides whether the move sound plays; handlers that play their own sound or refuse a
        // move set it to false.
        boolean key = true;

        // Ability allocation: NewAbi, Bonus and Select must already be set by the createAlignment
        // branch.
        if ( mode.equals( "abilitySelect" ) ) {
            // Up and Down move through ABILITY_DISPLAY rows and wrap at both ends.
            if ( keyNumberSt.equals( "Up" ) ) {
                Select--;
                if ( Select < 0 ) {
                    Select = Gm.ABILITY_DISPLAY.size() - 1;
                }
            }
            else if ( keyNumberSt.equals( "Down" ) ) {
                Select++;
                if ( Select > Gm.ABILITY_DISPLAY.size() - 1 ) {
                    Select = 0;
                }
            }
            else if ( keyNumberSt.equals( "Right" ) ) {
                key = false;

                // Select is a display row and is mapped to an ability index first.
                int abiNo = Gm.ABILITY_DISPLAY.get( Select );
                int maxAbi = 0;

                // A point can be added only while points remain, the ability accepts bonus points
                // and it is below the same maximum rule used at creation.
                if ( Bonus > 0 && !Gm.ABILITY_NO_BONUS[ abiNo ] ) {
                    if ( Gm.ABILITY_FIX == 0 ) {
                        maxAbi = Gm.ABILITY_MAX;
                    }
                    else if ( Gm.ABILITY_FIX == 1 ) {
                        maxAbi = Gm.ABILITY_MAX + Gm.RACE_ABI[ NewRace ][ abiNo ] + Gm.ABILITY_SEX[ NewSex ][ abiNo ];
                    }
                    else {
                        String abiCalc = Gm.replaceAbi( abiNo, Gm.ABILITY_INDIVIDUAL[ abiNo ], NewRace, NewSex );
                        maxAbi = (int)Gm.strCalculation( abiCalc );
                        if ( Gm.ABILITY_INDIVIDUAL_SEX[ abiNo ] ) {
                            maxAbi += Gm.ABILITY_SEX[ NewSex ][ abiNo ];
                        }
                    }
                    if ( maxAbi < 0 ) {
                        maxAbi = 0;
                    }
                    else if ( maxAbi > 999 ) {
                        maxAbi = 999;
                    }

                    if ( NewAbi[ abiNo ] < maxAbi ) {
                        key = true;
                    }
                }
                // A refused add plays the cancel sound instead of changing anything.
                if ( key ) {
                    NewAbi[ abiNo ]++;
                    Bonus--;
                }
                else {
                    Gm.SOUND.sePlay( "cancel" );
                }
            }
            else if ( keyNumberSt.equals( "Left" ) ) {
                int abiNo = Gm.ABILITY_DISPLAY.get( Select );
                // Points can be taken back only down to race base plus sex modifier, clamped to 0
                // to 999, and only on bonus abilities.
                int minAbi = Gm.RACE_ABI[ NewRace ][ abiNo ] + Gm.ABILITY_SEX[ NewSex ][ abiNo ];

                if ( minAbi < 0 ) {
                    minAbi = 0;
                }
                else if ( minAbi > 999 ) {
                    minAbi = 999;
                }
                if ( NewAbi[ abiNo ] > minAbi && !Gm.ABILITY_NO_BONUS[ abiNo ] ) {
                    NewAbi[ abiNo ]--;
                    Bonus++;
                }
                else {
                    key = false;
                    Gm.SOUND.sePlay( "cancel" );
                }
            }
            else if ( keyNumberSt.equals( "RealEnter" ) || keyNumberSt.equals( "Enter" ) ) {
                // Enter is accepted only once every bonus point is spent; otherwise it just plays
                // the enter sound.
                key = false;

                if ( Bonus != 0 ) {
                    Gm.SOUND.sePlay( "enter" );
                }
                else {
                    // Asks which classes the finished abilities, sex, alignment and race qualify
                    // for.
                    boolean[] flag = Gm.enableChangeClass( NewAbi , NewSex , NewAlignment , NewRace );
                    // indexSet holds the class index for allowed classes and -1 for others, for
                    // the link comments.
                    int [] indexSet = new int[ flag.length ];

                    EnableClass = new boolean[ flag.length ];
                    boolean enable = false;
                    int startClass = -1;
                    for ( i = 0; i < flag.length; i++ ) {
                        EnableClass[ i ] = flag[ i ];
                        if ( EnableClass[ i ] ) {
                            indexSet[ i ] = i;
                            enable = true;
                            if ( startClass < 0 ) {
                                startClass = i;
                            }
                        }
                        else {
                            indexSet[ i ] = -1;
                        }
                    }
                    // When at least one class is allowed the panel switches to classSelect on the
                    // first allowed class, with the ability cursor saved in Select2; with none,
                    // the screen stays on abilities.
                    if ( enable == true ) {
                        mp.selLinkCommentSet( "classSelect", indexSet );
                        cMode = "classSelect";
                        Select2 = Select;
                        Select = startClass;
                    }
                    Gm.SOUND.sePlay( "enter" );
                }
            }
            else if ( keyNumberSt.equals( "Escape" ) ) {
                key = false;

                // When rerolling is disabled, Escape only plays the cancel sound.
                if ( Gm.BONUS_CANNOT_ROLL_AGAIN ) {
                    Gm.SOUND.sePlay( "cancel" );
                    return;
                }
                // Reroll: every ability goes back to its clamped base value using the same rules
                // as the createAlignment branch.
                for ( i = 0; i < NewAbi.length; i++ ) {
                    NewAbi[ i ] = Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ];

                    int maxAbi = 0;
                    if ( Gm.ABILITY_FIX == 0 ) {
                        maxAbi = Gm.ABILITY_MAX;
                    }
                    else if ( Gm.ABILITY_FIX == 1 ) {
                        maxAbi = Gm.ABILITY_MAX + Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ];
                    }
                    else {
                        String abiCalc = Gm.replaceAbi( i, Gm.ABILITY_INDIVIDUAL[ i ], NewRace, NewSex );
                        maxAbi = (int)Gm.strCalculation( abiCalc );
                        if ( Gm.ABILITY_INDIVIDUAL_SEX[ i ] ) {
                            maxAbi += Gm.ABILITY_SEX[ NewSex ][ i ];
                        }
                    }
                    if ( maxAbi < 0 ) {
                        maxAbi = 0;
                    }
                    else if ( maxAbi > 999 ) {
                        maxAbi = 999;
                    }

                    if ( NewAbi[ i ] < 0 ) {
                        NewAbi[ i ] = 0;
                    }
                    else if ( NewAbi[ i ] > maxAbi ) {
                        NewAbi[ i ] = maxAbi;
                    }
                }

                int maxDice = 0;
                int maxPt = 0;
                int roll = 0;
                // maxPt recomputes the room total exactly as BonusMax is computed at creation.
                for ( i = 0; i < Gm.ABILITY.length; i++ ) {
                    if ( !Gm.ABILITY_NO_BONUS[ i ] ) {

                        // 上限値を暫定的に求める
                        if ( Gm.ABILITY_FIX == 0 ) {
                            maxDice = Gm.ABILITY_MAX - ( Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ] );
                            if ( maxDice < 0 ) {
                                maxDice = 0;
                            }
                            else if ( maxDice > 999 ) {
                                maxDice = 999;
                            }
                            maxPt += maxDice;
                        }
                        else if ( Gm.ABILITY_FIX == 1 ) {
                            maxDice = ( Gm.ABILITY_MAX + Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ] ) - ( Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ] );
                            if ( maxDice < 0 ) {
                                maxDice = 0;
                            }
                            else if ( maxDice > 999 ) {
                                maxDice = 999;
                            }
                            maxPt += maxDice;
                        }
                        else {
                            String abiCalc = Gm.replaceAbi( i, Gm.ABILITY_INDIVIDUAL[ i ], NewRace, NewSex );
                            maxDice = (int)Gm.strCalculation( abiCalc );
                            if ( Gm.ABILITY_INDIVIDUAL_SEX[ i ] ) {
                                maxDice += Gm.ABILITY_SEX[ NewSex ][ i ];
                            }
                            maxDice += - ( Gm.RACE_ABI[ NewRace ][ i ] + Gm.ABILITY_SEX[ NewSex ][ i ] );
                            if ( maxDice < 0 ) {
                                maxDice = 0;
                            }
                            else if ( maxDice > 999 ) {
                                maxDice = 999;
                            }
                            maxPt += maxDice;
                        }
                    }
                }

                // ダイスの最大値を求める
                maxDice = Gm.BONUS_DICE_NUM * Gm.BONUS_DICE + Gm.BONUS_DICE_PLUS;

                Bonus = 0;
                if ( maxDice > 0 ) {
                    // Rolls until a roll is not the highest total (or BONUS_PLUS is off); reaching
                    // maxPt caps the total and stops at once.
                    do {
                        // サイコロを振る
                        roll=Gm.dice( Gm.BONUS_DICE_NUM , Gm.BONUS_DICE ) + Gm.BONUS_DICE_PLUS;
                        Bonus = Bonus + roll;
                        if ( Bonus >= maxPt ) {
                            Bonus = maxPt;
                            break;
                        }

                        // プラスルールが適用な場合
                        // 最大値を出した場合はもう一回振る
                    } while ( Gm.BONUS_PLUS && roll==maxDice );
                }

                // After a reroll the cursor returns to the first ability.
                Select = 0;
                Gm.SOUND.sePlay( "enter" );
            }
            else if ( keyNumberSt.equals( "Cancel" ) ) {
                key = false;

                if ( Gm.BONUS_CANNOT_ROLL_AGAIN ) {
                    Gm.SOUND.sePlay( "cancel" );
                    return;
                }
                Gm.SOUND.sePlay( "cancel" );
                // Cancel returns through createSex with the current sex, which reopens the
                // alignment list; it too is blocked when rerolling is disabled.
                selectAction( "createSex," + NewSex + ",0,0" );
                return;
            }
            else {
                // Unhandled keys change nothing but still redraw.
                key = false;
            }

            // 結果を反映
            if ( key ) {
                Gm.SOUND.sePlay( "select" );
            }
            StringBuffer bf = new StringBuffer( String.valueOf( NewAbi[ 0 ] ) );
            for ( i = 1; i < NewAbi.length; i++ ) {
                bf.append( "," );
                bf.append( String.valueOf( NewAbi[ i ] ) );
            }
            bf.append( "," );
            bf.append( String.valueOf( Bonus ) );
            bf.append( "," );
            bf.append( String.valueOf( NewSex ) );
            bf.append( "," );
            bf.append( String.valueOf( NewAlignment ) );
            bf.append( "," );
            bf.append( String.valueOf( Select ) );
            // cMode is "classSelect" after a successful Enter, so the same value string then
            // drives the class panel.
            mp.set( cMode, bf.toString() );

            mp.paintRepaint();
        }
        else if ( mode.equals( "classSelect" ) ) {
            // The loop body runs once; the break at its end keeps it from repeating.
            while ( true ) {
                if ( keyNumberSt.equals( "Up" ) ) {
                    // Up and Down skip disallowed classes and wrap; this ends because the picker
                    // opens only when at least one class is allowed.
                    while ( true ) {
                        Select--;
                        if ( Select < 0 ) {
                            Select = Gm.PC_CLASS.length - 1;
                        }

                        // 選択可能でない場合は次のクラスを表示
                        if ( !EnableClass[ Select ] ) {
                            continue;
                        }
                        break;
                    }
                }
                else if ( keyNumberSt.equals( "Down" ) ) {
                    while ( true ) {
                        Select++;
                        if ( Select > Gm.PC_CLASS.length - 1 ) {
                            Select = 0;
                        }

                        // 選択可能でない場合は次のクラスを表示
                        if ( !EnableClass[ Select ] ) {
                            continue;
                        }
                        break;
                    }
                }
                else if ( keyNumberSt.equals( "Right" ) ) {
                    // Right jumps to the last allowed class and Left to the first.
                    Select = Gm.PC_CLASS.length - 1;
                    // 選択可能でない場合は次のクラスを表示
                    while ( !EnableClass[ Select ] ) {
                        Select--;
                    }
                }
                else if ( keyNumberSt.equals( "Left" ) ) {
                    Select = 0;
                    while ( !EnableClass[ Select ] ) {
                        Select++;
                    }
                }
                else if ( keyNumberSt.equals( "RealEnter" ) || keyNumberSt.equals( "Enter" ) ) {
                    // Enter stores the class, completes the summary line with its abbreviation and
                    // asks for confirmation; createLast creates the PC on yes.
                    mp.clear( "classSelect" );
                    mp.selLinkCommentClear();
                    NewClass = Select;
                    mp.textSet( ViewText[ 0 ] + mp.strLengthFitBack( Gm.PC_CLASS_ABBR[ NewClass ], 4 ), 0 );
                    mp.set( "text", Gm.DEFAULT_MESAGE.get( "CHARACTER_ENTER" ) + "<>center<>5<>-1" );
                    String[] message = new String[ 2 ];
                    message[ 0 ] = Gm.DEFAULT_MESAGE.get( "YES" );
                    message[ 1 ] = Gm.DEFAULT_MESAGE.get( "NO" );
                    mp.selectSet( "town", message, 0, 0, 8, 0, "center" );
                    mp.set( "select", "createLast" );
                    mp.paintRepaint();
                    Gm.SOUND.sePlay( "enter" );
                    return;
                }
                else if ( keyNumberSt.equals( "Escape" ) || keyNumberSt.equals( "Cancel" ) ) {
                    // Leaving the class picker goes back to the ability panel on the ability row
                    // that was current before.
                    mp.selLinkCommentClear();
                    key = false;
                    Gm.SOUND.sePlay( "cancel" );
                    Select = Select2;
                    cMode = "abilitySelect";
                }
                break;

            }
            if ( key ) {
                Gm.SOUND.sePlay( "select" );
            }
            StringBuffer bf = new StringBuffer( String.valueOf( NewAbi[ 0 ] ) );
            for ( i = 1; i < NewAbi.length; i++ ) {
                bf.append( "," );
                bf.append( String.valueOf( NewAbi[ i ] ) );
            }
            bf.append( "," );
            bf.append( String.valueOf( Bonus ) );
            bf.append( "," );
            bf.append( String.valueOf( NewSex ) );
            bf.append( "," );
            bf.append( String.valueOf( NewAlignment ) );
            bf.append( "," );
            bf.append( String.valueOf( Select ) );
            mp.set( cMode, bf.toString() );

            mp.paintRepaint();
        }
        else if ( Mode.equals( "trainingInspect" ) ) {
            // Enter opens the dungeon's inspect menu for the PC on the status screen, telling it
            // to return to "townTraining".
            if ( keyNumberSt.equals( "RealEnter" ) || keyNumberSt.equals( "Enter" ) ) {
                Gm.SOUND.sePlay( "enter" );

                Gm.DUNGEON.setValue( "selPc", mp.getStatusPc() );
                Gm.DUNGEON.setValueStr( "returnClass", "townTraining" );
                Gm.DUNGEON.setValue( "selCom", 5 );

                Gm.DUNGEON.modeSet( "campInspectMenu", 0, false );
            }
            else if ( keyNumberSt.equals( "Escape" ) || keyNumberSt.equals( "Cancel" ) ) {
                // Escape returns to the inspect list with the cursor one past the PC just viewed,
                // wrapping to 0, and the page top kept in PreSel[0].
                mp.set( "text", Gm.DEFAULT_MESAGE.get( "WHO_INSPECT" ) + "<>center<>1<>-1" );
                int len = Gm.getPcMax();
                String[] message = new String[ len ];
                for ( i = 0; i < len; i++ ) {
                    message[ i ] = Gm.PC[ Gm.getPcNum( i ) ].nameListStr( true );
                }
                int loc = mp.getStatusPc();
                loc++;
                if ( loc > Gm.getPcMax() - 1 ) {
                    loc = 0;
                }

                mp.clear( "status" );
                mp.bgSet( "graphicFullFrame", "trainingGround" );
                mp.selectLoopOff();
                mp.selectSet( "town", message, loc, PreSel[ 0 ], 4, 16, "center" );
                mp.set( "select", "trainingInspect" );
                mp.paintRepaint();
                Gm.SOUND.sePlay( "cancel" );
            }
        }
        else if ( Mode.equals( "tavernInspect" ) ) {
            if ( keyNumberSt.equals( "RealEnter" ) || keyNumberSt.equals( "Enter" ) ) {
                Gm.SOUND.sePlay( "enter" );

                Gm.DUNGEON.setValue( "selPc", mp.getStatusPc() );
                Gm.DUNGEON.setValueStr( "returnClass", "townTavern" );
                Gm.DUNGEON.setValue( "selCom", 5 );

                Gm.DUNGEON.modeSet( "campInspectMenu", 0, false );
            }
            else if ( keyNumberSt.equals( "Escape" ) || keyNumberSt.equals( "Cancel" ) ) {
                // Escape from a party member's status moves the cursor to the next member,
                // wrapping to 0, then reopens the tavern inspect list.
                PreSel[ 0 ] = mp.getStatusPc();
                PreSel[ 0 ]++;
                int max = Gm.PARTY[ Gm.getActiveParty() ].getMemberNum();
                if ( PreSel[ 0 ] > max - 1 ) {
                    PreSel[ 0 ] = 0;
                }
                mp.clear( "status" );
                Gm.SOUND.sePlay( "cancel" );
                mp.bgSet( "graphic", "tavern" );
                Gm.PARTY[ Gm.getActiveParty() ].statusSet();
                selectAction( "tavern,2,0,0" );
            }
        }
        else {
            // Keys on any other screen only print an error.
            System.err.println( "TownMode keyPress error" );
        }

        // Set on every path except the early returns above.
        Gm.EH.setFlag( "keyNot", true );

        return;

    }

//  ==========
    public void reset() {
//  ==========
//  リセット処理

        Mode = "";
        // Both fields go back to empty. SelLinkComment must hold a string before the inn and shop
        // screens run, because with HELP_COMMENT on they call equals on it.
        SelLinkComment = "";

        return;

    }
}
