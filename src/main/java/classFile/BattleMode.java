package classFile;

import java.util.ArrayList;

public class BattleMode {
	private GameMode Gm;

	public final int MONSTER_MAX = 9; // モンスター1組の最大数 戦闘モード用

	private boolean BattleMode = false; // バトルモード
	private boolean NoFriendship; // 出会い頭のトーク無効(最初の遭遇モンスターに対して)
	private boolean NoPreemptiveAttack; // 先制攻撃無効(最初の遭遇モンスターに対して)
	private boolean Subweapon;
	private boolean GetChestItem; // 宝箱アイテム判定
	private boolean BattleTurn; // 戦闘進行フラグ
	private boolean PartyStatus; // パーティのステータス出力
	private boolean[] Decided; // 確定済みフラグ
	private boolean[] DecidedChange; // 確定済みフラグ検知用
	private boolean MonsterKill;
	private boolean GoldCK; // ゴールド判定処理フラグ
	private boolean TrapCK; // 箱判定処理フラグ
	private boolean AppearanceChest; // モンスター出現処理が成立したフラグ
	private boolean[] LineChange; // 前列後列変更フラグ
	private boolean FrontHide; // 前衛ステルスフラグ
	private boolean SelSpell;
	private boolean MusicNoChange; // どのフロアに移動しても背景曲継続
	private boolean MusicNoChangeAlarm; // MusicNoChangeの警告メッセージを出力したかのフラグ
	private boolean Ambush; // 背後攻撃
	private byte HaveBoxProb; // 宝箱持ち確率
	private byte Floor; // 出会い処理を行ったダンジョンのフロア
	private byte Pt; // パーティ
	private byte Start; // どっちが先に攻撃かのフラグ
	private byte Pc; // PC 行動追跡
	private byte PcNum; // PC行動１
	private byte TrapPc; // 偵察PC
	private byte Trap; // 宝箱スキルカウント
	private int[][] Monster; // 対象モンスター
	private int[] MonsterNum; // モンスター
	private int[] PartyList; // 戦闘に参加したメンバーのリスト
	private int[] SetMonster; // セットするモンスター
	private int Mon; // モンスター タゲ２
	private int FirstMonster; // 遭遇モンスター初期データ
	private int BattleAction; // アクション
	private int TurnCount; // ターン
	private int TargetCount; // タゲカウント1
	private int TargetCount2; // タゲカウント2
	private int Warp; // ワープ
	private int TurnNum; // モンスター最終ターン
	private int TrapLv; // 宝箱レベル
	private int Tmp;
	private int TrapInspect; // 開封状態
	private int StockNum; // 遭遇モンスターストック数
	private long GetExp; // 獲得経験値
	private long GetGold; // 獲得ゴールド
	private String EncounterMonster; // 遭遇モンスター
	private String HaveItem; // 所持アイテム
	private String ReturnStr; // chestBox用戻り値
	private String PartyListStr; // 戦闘に参加したメンバーのリスト 戦闘状況表示
	private String ItemDrop; // 宝箱取得アイテム
	private String GoldStr; // ゴールド取得判定処理
	private String TrapStr; // 宝箱判定処理
	private String MonsterListStr; // モンスターリスト
	private String Bgm; // bgm
	private String EventBgm; // イベントbgm
	private String MonsterBgm; // 戦闘モード用Bgm
	private String Mode; // 攻撃方法 通常
	private String Flag; // 戦闘終了時に入れるフラグ
	private String FlagRun; // 逃走成立時に入れるフラグ
	private String FlagAnnihilation; // 全滅時に入れるフラグ
	private String Effect; // 魔法効果
	private String[] StrAry; // 複合文を扱うときに使用する配列
	private String StrTmp; // 文字列一時保管用
	private PartyModel Party; // 現在のパーティ
	private ArrayList<Integer> SelStack; // 選択対象
	private ArrayList<Integer> PreSel; // 事前に選択した対象
	private ArrayList<Integer> PreSel2; // 事前に選択した対象
	private ArrayList<Integer> PrePc; // 事前に入力された行動を実行するPC
	private ArrayList<Integer> TurnAction; // ターン行動順を保存
	private ArrayList<String> SelStr; // 選択肢文字列
	private ArrayList<String> TurnComment; // ターンごとのメッセージ取得用

	// コンストラクタ
	BattleMode(GameMode Gm) {
		this.Gm = Gm;

		MonsterNum = new int[4]; // モンスター
		Monster = new int[MonsterNum.length][MONSTER_MAX]; // 対象モンスター
		Decided = new boolean[MonsterNum.length]; // 確定済みフラグ
		DecidedChange = new boolean[MonsterNum.length]; // 確定済みフラグ検知用
		LineChange = new boolean[2]; // 前列後列変更フラグ
		SetMonster = new int[MonsterNum.length]; // セットするモンスター

		BattleTurn = false;
	}

	// 遭遇モンスターや遭遇数の決定
	// (文字列) 遭遇モンスター一覧
	// (文字列) 所持アイテム
	// (式) 箱持ちの確率
	// (真偽) フレンドシップ無効化
	// (真偽) 先制攻撃無効化
	// (文字列) 戦闘背景曲
	// (文字列) イベント用戦闘背景曲
	// (連結文字列) 戦闘終了時に入れるフラグ c 逃走成立時に入れるフラグ c 全滅時に入れるフラグ
	// フラグ内の a は `,`、b は `<>` に置き換える
	public void encounter(String EncounterData, String HaveItem, String HaveBoxProb,
			boolean NoFriendship, boolean NoPreemptiveAttack, String Bgm, String EventBgm, String Flag) {
		// オブジェクト定義
		MainPanel MP = Gm.FRAME.MP;
		String[] tStr = null;
		StringBuffer tmpBuffer = new StringBuffer();

		Gm.EH.setFlag("miniWait", true);
		Gm.EH.setFlag("keyNot", true);

		BattleTurn = false;
		Ambush = false;
		GetChestItem = false;
		AppearanceChest = false;
		GetGold = -1;
		TurnNum = 0;

		BattleMode = true;
		Mode = "";
		TrapInspect = -2; // 開封状態なし
		EncounterMonster = EncounterData;
		this.HaveItem = HaveItem;
		this.NoFriendship = NoFriendship;
		this.NoPreemptiveAttack = NoPreemptiveAttack;
		tStr = Flag.split("c", -1);
		if (tStr.length > 0)
			this.Flag = tStr[0];
		else
			this.Flag = "";
		if (tStr.length > 1)
			this.FlagRun = tStr[1];
		else
			this.FlagRun = "";
		if (tStr.length > 2)
			this.FlagAnnihilation = tStr[2];
		else
			this.FlagAnnihilation = "";
		this.Flag = Gm.replaceStr(this.Flag, "a", ",");
		this.Flag = Gm.replaceStr(this.Flag, "b", "<>");
		FlagRun = Gm.replaceStr(FlagRun, "a", ",");
		FlagRun =Gm.replaceStr(FlagRun, "b", "<>");
		FlagAnnihilation = Gm.replaceStr(FlagAnnihilation, "a", ",");
		FlagAnnihilation = Gm.replaceStr(FlagAnnihilation, "b", "<>");
		BattleAction = 0;
		this.Bgm = Bgm;
		this.EventBgm = EventBgm;
		MonsterKill = false;

		this.MusicNoChange = false;
		MusicNoChangeAlarm = false;

		Pt = (byte)Gm.getActiveParty(); // 行動パーティ設定
		Party = Gm.PARTY[(int)Pt];
		Floor = (byte)Gm.DUNGEON.getValue("dFloor"); // 出会い処理を行ったダンジョンのフロア保存

		// 状態異常度の確認
		if (MP.getValueStr("partyStatus").equals("")) {
			PartyStatus = false;
		} else {
			PartyStatus = true;
		}

		PartyList = new int[Gm.PARTY_MEMBER_MAX];
		for (int i = 0, i_len = PartyList.length; i < i_len; i++) {
			PartyList[i] = Party.getMember(i);
			if (i > 0) tmpBuffer.append(",");
			tmpBuffer.append(Party.getMember(i));
		}
		PartyListStr = tmpBuffer.toString();

		// 行動順データ
		PrePc = new ArrayList<Integer>();

		Pc = -1;
		PcNum = -1;

		Party.reset();

		// モンスター設定
		monsterSet();

		// 遭遇モンスター設定初期化
		EncounterMonster = "";

		// 最初に遭遇したモンスタータイプ情報
		FirstMonster = SetMonster[0];

		// 識別済みモンスターの設定
		monsterDecidedCheck();

		// 確認済みフラグの初期化
		for (int i = 0, i_len = MonsterNum.length; i < i_len; i++) {
			DecidedChange[i] = false;
		}

		LineChange[0] = false;
		LineChange[1] = false;

		// 最初のモンスターの番号は1、それ以外は0として式に代入
		if (HaveBoxProb.indexOf("monsterNum") > -1) {
			tmpBuffer.setLength(0);
			tmpBuffer.append("monsterNum\\[");
			tmpBuffer.append(String.valueOf(FirstMonster));
			tmpBuffer.append("\\]");
			HaveBoxProb = Gm.replaceStr(HaveBoxProb, tmpBuffer.toString(), "1");
			HaveBoxProb = Gm.replaceStr(HaveBoxProb, "monsterNum\\[[0-9]+\\]", "0");
		}

		// 箱持ち設定判定
		int tmpInt3 = (int)Gm.strCalculation(HaveBoxProb);
		// 式入力の数値変更
		if (tmpInt3 < 0) {
			tmpInt3 = 0;
		} else if (tmpInt3 > 100) {
			tmpInt3 = 100;
		}
		this.HaveBoxProb = (byte)tmpInt3;

		// フレンドシップ
		int FriendshipProb = Gm.MONSTER_DATA[SetMonster[0]].FRIENDSHIP;
		if (this.NoFriendship == true) {
			FriendshipProb = 0;
		}
		if (Gm.DEBUG == true && Gm.FRAME.DebugView == true) {
			System.out.println("friendship rate: " + FriendshipProb + "%");
		}

		// 先制攻撃フラグ
		boolean PreemptiveAttackCPC = false;
		boolean PreemptiveAttackCMon = false;
		// 先制攻撃判定
		if (this.NoPreemptiveAttack == false) {
			// PC側の先制攻撃判定
			String PreemptiveStr = Gm.replaceStr(Gm.PREEMPTIVE_PROB_PC, "plus", String.valueOf(Party.getValue("preemptive")));
			int PreemptiveProb = Gm.monsterCalculation(PreemptiveStr, Monster[0][0]);
			if (PreemptiveProb >= Gm.dice(1, 100)) {
				PreemptiveAttackCPC = true;
			}
			if (Gm.DEBUG == true && Gm.FRAME.DebugView == true) {
				System.out.println("preemptive attack rate (PC): " + PreemptiveProb + "%");
			}
			// 敵側の先制攻撃判定
			PreemptiveStr = Gm.replaceStr(Gm.PREEMPTIVE_PROB_MONSTER, "plus", String.valueOf(Party.getValue("preemptive")));
			PreemptiveProb = Gm.monsterCalculation(PreemptiveStr, Monster[0][0]);
			if (PreemptiveProb >= Gm.dice(1, 100)) {
				PreemptiveAttackCMon = true;
			}
			if (Gm.DEBUG == true && Gm.FRAME.DebugView == true) {
				System.out.println("preemptive attack rate (Monster): " + PreemptiveProb + "%");
			}
		}

		if (FriendshipProb >= Gm.dice(1, 100)) { // フレンドシップ判定
			Start = 1;
		} else {
			if ((PreemptiveAttackCPC == true && PreemptiveAttackCMon == false) ||
					(PreemptiveAttackCPC == false && PreemptiveAttackCMon == true)) {// 先制攻撃判定
				if (PreemptiveAttackCPC == true) {
					Start = 2; // PCが先制攻撃
				} else {
					Start = 3; // 敵が先制攻撃
				}
			} else {
				Start = 0; // どちらの先制でもない場合は通常通り
			}
		}

		// 戦闘開始時処理
		battle("start", 0);

	}

	// 戦闘Bgmの開始
	public void bgmStart() {
		if (MusicNoChange == true) return;
		String bgm = Bgm;

		if (!EventBgm.equals("")) {
			if (EventBgm.equals("none")) {
				bgm = "";
			} else {
				bgm = EventBgm;
			}
		} else if (!MonsterBgm.equals("")) {
			if (MonsterBgm.equals("none")) {
				bgm = "";
			} else {
				bgm = MonsterBgm;
			}
		} else {
			if (bgm.equals("none")) bgm = "";

		}
		Gm.SOUND.bgmPlay(bgm);
	}

	public void monsterSet() {
		String[] tStr;

		// モンスター初期化
		MonsterBgm = "";
		for (int i = 0, i_len = MonsterNum.length; i < i_len; i++) {
			MonsterNum[i] = 0;
			SetMonster[i] = -1;
			Decided[i] = false;
			DecidedChange[i] = false;
			for (int j = 0; j < MONSTER_MAX; j++) {
				Monster[i][j] = -1;
			}
		}
		for (int i = 0, i_len = Gm.MONSTER.length; i < i_len; i++) {
			Gm.MONSTER[i].clear();
		}

		// 遭遇モンスター設定
		if (EncounterMonster.equals("") || EncounterMonster.equals("-1")) {
			EncounterMonster = Gm.DUNGEON.getValueStr("encounterMonsters", (int)Floor);
		}
		if (EncounterMonster.equals("")) { // 遭遇モンスターが未設定の場合モンスター未設定
			SetMonster[0] = 0;
		} else {
			tStr = Gm.getCmNum(EncounterMonster).split(",");
			int rand = Gm.dice(1, tStr.length) - 1;
			SetMonster[0] = Gm.monsterNumCheck(Integer.parseInt(tStr[rand]));
		}

		// 宝箱内容取得
		int tmpInt = Gm.MONSTER_DATA[SetMonster[0]].ITEM_DROP;
		if (tmpInt >= 0 && tmpInt < Gm.ITEM_DROP.length) {
			tStr = Gm.ITEM_DROP[tmpInt].split("<\\->");
			ItemDrop = tStr[0];
			tStr = tStr[1].split("<>", -1);
			GoldCK = Boolean.parseBoolean(tStr[0]);
			GoldStr = tStr[1];
			TrapCK = Boolean.parseBoolean(tStr[2]);
			TrapStr = tStr[3] + "<>" + tStr[4];
		} else {
			ItemDrop = "";
			GoldCK = false;
			GoldStr = "";
			TrapCK = false;
			TrapStr = "";
		}

		// 仲間を呼ぶ判定
		for (int i = 1, i_len = MonsterNum.length; i < i_len; i++) {
			if (i >= Gm.DUNGEON.getValue("encounterNum", (int)Floor, 0)) {
				break;
			}

			if (Gm.MONSTER_DATA[SetMonster[i - 1]].FOLLOWER_RATE >= Gm.dice(1, 100)) { // 仲間を呼ぶ確率
				String FollowerMonster = Gm.MONSTER_DATA[SetMonster[i - 1]].FOLLOWER;
				if (FollowerMonster.equals("")) {
					SetMonster[i] = 0;
				} else {
					tStr = Gm.getCmNum(FollowerMonster).split(",");
					int rand = Gm.dice(1, tStr.length) - 1;
					SetMonster[i] = Gm.monsterNumCheck(Integer.parseInt(tStr[rand]));
				}
			} else {
				break;
			}
		}

		// モンスター出現
		int tmpId = 0;
		for (int i = 0, i_len = MonsterNum.length; i < i_len && SetMonster[i] >= 0; i++) {

			// 編成用Bgm登録
			if (MonsterBgm.equals("") && Gm.MONSTER_DATA[SetMonster[i]].MUSIC_FLAG) {
				MonsterBgm = Gm.MONSTER_DATA[SetMonster[i]].MUSIC;
				if (MonsterBgm.equals("")) {
					MonsterBgm = "none";
				}
			}

			// 遭遇数設定 - 式中の trap.lv にフロアの宝箱レベルを代入
			String EnterNum = Gm.MONSTER_DATA[SetMonster[i]].ENTER_NUM;
			tStr = Gm.DUNGEON.getValueStr("boxTrap", (int)Floor).split("<>");
			EnterNum = Gm.replaceStr(EnterNum, "trap\\.lv", tStr[0]);
			tmpInt = (int)Gm.strCalculation(EnterNum);
			int tmpInt3 = Gm.DUNGEON.getValue("encounterNum", (int)Floor, 1);
			if (tmpInt < 1) { // 最低数の保証
				tmpInt = 1;
			} else if (tmpInt > tmpInt3) { // 最大数制限
				tmpInt = tmpInt3;
			}
			if (tmpInt > MONSTER_MAX) tmpInt = MONSTER_MAX;
			MonsterNum[i] = tmpInt;

			// モンスター生成
			for (int j = 0; j < MonsterNum[i]; j++) {
				Gm.MONSTER[tmpId].create(SetMonster[i], 0);
				Monster[i][j] = tmpId;
				tmpId++;
			}

			// 出会ったモンスターを1回でも遭遇した事にする
			if (Gm.REGISTRATION_MONSTER_CATALOG == 1 && !Gm.getValueBoolean("monsterFlag", SetMonster[i])) {

				// デバッグ用
				if (Gm.DEBUG == true && Gm.FRAME.DebugView == true) {
					System.out.println(SetMonster[i] + ":" + Gm.MONSTER_DATA[SetMonster[i]].NAME[1] + " was registered with a catalog.");
				}

				Gm.setValueBoolean("monsterFlag", SetMonster[i], true);
			}

		}

	}

	// 識別済みフラグの更新
	public void monsterDecidedCheck() {
		int DecidedProb;
		for (int i = 0, i_len = MonsterNum.length; i < i_len; i++) {
			if (MonsterNum[i] >= 1 && !Decided[i]) {
				// 確定判定(生成済みで未確定の場合)
				if (!Decided[i]) {

					// 判定
					int identify = Gm.PARTY[Pt].getValue("identify");
					String DecidedStr = Gm.replaceStr(Gm.DECIDED_PROB, "plus", String.valueOf(identify));

					DecidedProb = Gm.monsterCalculation(DecidedStr, Monster[i][0]);
					if (Gm.DEBUG == true && Gm.FRAME.DebugView == true) {
						System.out.println("Monster[" + i + "] decide rate: " + DecidedProb + "%");
					}

					// 敵の判定完了
					if (DecidedProb >= Gm.dice(1, 100)) {
						Decided[i] = true;
						DecidedChange[i] = true; // 表示も更新
						if (Gm.REGISTRATION_MONSTER_CATALOG == 0 && !Gm.getValueBoolean("monsterFlag", Gm.MONSTER[Monster[i][0]].getValue("setMonster"))) {

							// デバッグ用
							if (Gm.DEBUG == true && Gm.FRAME.DebugView == true) {
								System.out.println(Gm.MONSTER[Monster[i][0]].getValue("setMonster") + ":" + Gm.MONSTER[Monster[i][0]].getValueStr("name",1) + " was registered with a catalog.");
							}

							Gm.setValueBoolean("monsterFlag", Gm.MONSTER[Monster[i][0]].getValue("setMonster"), true);
						}
					}
				}

			}
		}
	}

	// モンスターの部隊順取得
	// (value)モンスター番号
	// -返値
	// モンスター部隊順(1から、見つからない場合は1)
	public int getMonsterRank(int mon) {
		int res = 0;

		for (int i = 0; i < Monster.length; i++) {
			for (int j = 0; j < Monster[i].length; j++) {
				if (Monster[i][j] == mon) {
					res = i + 1;
					break;
				}
			}
			if (res > 0) break;
		}
		if (res == 0) res = 1;

		return res;
	}


	// 未使用のモンスター枠(hpが負)の番号を返す
	public int getNextMonster() {
		int res = -1;
		for (int i = 0, i_len = Gm.MONSTER.length; i < i_len; i++) {
			if (Gm.MONSTER[i].getValue("hp") < 0) {
				res = i;
				break;
			}
		}

		return res;
	}

	// モンスターグループの表示文字列
	public String monsterStr(int i) {
		MainPanel MP = Gm.FRAME.MP;
		StringBuffer tmpBuffer = new StringBuffer();
		if (MonsterNum[i] < 1) { // 数値がない場合出力をない状態に
			tmpBuffer.append(MP.strLengthFitBack(tmpBuffer.toString(), 54)); // モンスター名前 Stringで54byte

			return tmpBuffer.toString();
		}

		tmpBuffer.append(MonsterNum[i]);
		tmpBuffer.append(" ");
		StringBuffer nameBuffer;
		if (Decided[i]) { // 既知の場合
			String nameStr;
			if (MonsterNum[i] > 1) {
				nameStr = Gm.MONSTER[Monster[i][0]].getValueStr("names", 1);
			} else {
				nameStr = Gm.MONSTER[Monster[i][0]].getValueStr("name", 1);
			}
			nameBuffer = new StringBuffer(MP.strLengthFitBack(nameStr, 25));
			String undecidedName;
			if (MonsterNum[i] > 1) {
				undecidedName = Gm.MONSTER[Monster[i][0]].getValueStr("names", 0);
			} else {
				undecidedName = Gm.MONSTER[Monster[i][0]].getValueStr("name", 0);
			}
			if (!nameStr.equals(undecidedName)) { // 未識別名と異なる場合鍵括弧で囲って未識別名を記述
				nameBuffer.append("[");
				nameBuffer.append(undecidedName);
				nameBuffer.append("]");
			}
		} else { // 未知の場合
			if (MonsterNum[i] > 1) {
				nameBuffer = new StringBuffer(Gm.MONSTER[Monster[i][0]].getValueStr("names", 0));
			} else {
				nameBuffer = new StringBuffer(Gm.MONSTER[Monster[i][0]].getValueStr("name", 0));
			}
		}
		tmpBuffer.append(MP.strLengthFitBack(nameBuffer.toString(), 49)); // モンスター名前 Stringで49byte
		int MonsterGroupLive = 0;
		for (int j = 0; j < MonsterNum[i]; j++) { // 現在行動可能なモンスター数
			if (Monster[i][j] >= 0 && Gm.MONSTER[Monster[i][j]].possibleToAction()) {
				MonsterGroupLive++;
			}
		}
		tmpBuffer.append("(");
		tmpBuffer.append(String.valueOf(MonsterGroupLive));
		tmpBuffer.append(")");

		return tmpBuffer.toString();
	}

	// モンスターリスト設定
	public void setMonsterList() {
		MainPanel MP = Gm.FRAME.MP;

		// 変数初期化
		StringBuffer tmpBuffer = new StringBuffer();
		String[] tStr;
		boolean[] rev = new boolean[2];
		String[] tStrs = new String[2];
		byte[] typeTmp = new byte[2]; // モンスタータイプ受け取り用

		// 前後列接続処理
		if(MonsterNum[0] < 1 && MonsterNum[1] < 1){
			LineChange[0] = true;

			if(MonsterNum[2] > 0 && MonsterNum[3] > 0){
				LineChange[1] = true;
			}
		} else if((MonsterNum[0] < 1 || MonsterNum[1] < 1) && (MonsterNum[2] > 0 || MonsterNum[3] > 0)){
			LineChange[1] = true;
		}

		ArrayList<Integer> MonsterIdLs; // 生きたモンスターを保存

		// 全モンスターグループの中身更新
		for (int i = 0, i_len1 = MonsterNum.length; i < i_len1; i++) {

			if (MonsterNum[i] < 1) {
				continue;
			} else {

				// 生存したモンスターIDの取得
				MonsterIdLs = new ArrayList<Integer>();
				for (int j = 0; j < MONSTER_MAX; j++) {
					if (Monster[i][j] > -1 && Gm.MONSTER[Monster[i][j]].getValue("hp") > 0) {
						MonsterIdLs.add(Monster[i][j]);
					}
					Monster[i][j] = -1;
				}

				// 再度Monster配列に代入
				MonsterNum[i] = MonsterIdLs.size();
				for (int j = 0; j < MonsterNum[i]; j++) {
					Monster[i][j] = MonsterIdLs.get(j);
				}

			}

		}

		// モンスター空列の埋め
		for (int i = 0, i_len = MonsterNum.length - 1; i < i_len; i++) {
			if (MonsterNum[i] <= 0) {
				// 以降の値で最も近い値にする
				for (int j = i + 1, j_len = MonsterNum.length; j < j_len; j++) {
					if (MonsterNum[j] > 0) {
						MonsterNum[i] = MonsterNum[j];
						MonsterNum[j] = 0;

						// 引き上げ
						SetMonster[i] = SetMonster[j];
						SetMonster[j] = -1;
						Decided[i] = Decided[j];
						Decided[j] = false;
						DecidedChange[i] = DecidedChange[j];
						DecidedChange[j] = false;
						for (int k = 0; k < MONSTER_MAX; k++) {
							Monster[i][k] = Monster[j][k];
							Monster[j][k] = -1;
						}

						break;
					}
				}
			}
		}

		// HPの判定処理
		for (int i = 0, i_len = Gm.MONSTER.length; i < i_len; i++) {
			if (Gm.MONSTER[i].getValue("hp") < 1) {
				Gm.MONSTER[i].clear();
			}
		}

		// モンスターリスト文字列とCG情報の作成
		for (int i = 0, i_len = MonsterNum.length; i < i_len; i++) {

			if (i > 0) {
				tmpBuffer.append("<br>"); // 改行
			}

			tmpBuffer.append(monsterStr(i));

			// CG設定
			if (MonsterNum[i] < 1) continue;
			if (i <= 1) { // CGは先頭2グループのみ
				// 識別済みなら識別後のCG
				if (Decided[i]) {
					tStrs[i] = Gm.MONSTER_DATA[SetMonster[i]].CG[1];
				} else {
					tStrs[i] = Gm.MONSTER_DATA[SetMonster[i]].CG[0];
				}

				typeTmp[i] = Gm.MONSTER_DATA[SetMonster[i]].TYPE;

				rev[i] = false;
				if (tStrs[i].indexOf(",") > -1) {
					tStr = tStrs[i].split(",");
					tStrs[i] = tStr[0];
					if (Integer.parseInt(tStr[1]) == 1) {
						rev[i] = true;
					}
				}
			}
		}

		// listへセット
		MonsterListStr = tmpBuffer.toString();

		MP.clear("cg");

		if (MonsterNum[1] < 1) { // 後列がなければ前列の表示のみ
			monsterCgSet(0, tStrs[0], SetMonster[0], typeTmp[0], Decided[0], 150, 150, 75, 75, rev[0]);

		} else { // 前後列を並べて表示
			monsterCgSet(0, tStrs[0], SetMonster[0], typeTmp[0], Decided[0], 150, 150, 0, 75, rev[0]);
			monsterCgSet(1, tStrs[1], SetMonster[1], typeTmp[1], Decided[1], 150, 150, 150, 75, rev[1]);
		}

		MP.setValueBoolean("viewCg", true);

	}

	// モンスターごとのCG設定
	public void monsterCgSet(int id, String file, int monster, byte type, boolean defined,
			int aw, int ah, int ox, int oy, boolean rev) {
		MainPanel MP = Gm.FRAME.MP;
		StringBuffer tmpBuffer = new StringBuffer();
		if (file.equals("AutoDetect")) file = "";
		// 指定されたCGが存在しない場合はモンスター固有CG、種族CG、不明CGの順に使用

		// 指定CG
		if (MP.cgSet(id, "monster/" + file, aw, ah, ox, oy, rev)) {
			return;
		}

		// モンスター固有CG
		tmpBuffer.setLength(0);
		tmpBuffer.append("monster/monster");
		tmpBuffer.append(Gm.digitMatchZero(monster, 4));
		if (!defined) {
			tmpBuffer.append("Undecided");
		}
		if (MP.cgSet(id, tmpBuffer.toString(), aw, ah, ox, oy, rev)) {
			return;
		}

		// モンスター種族CG
		tmpBuffer.setLength(0);
		tmpBuffer.append("monster/type");
		if (type < 10) tmpBuffer.append("0");
		tmpBuffer.append("" + type);
		if (!defined) {
			tmpBuffer.append("Undecided");
		}
		if (MP.cgSet(id, tmpBuffer.toString(), aw, ah, ox, oy, rev)) {
			return;
		}

		// CG設定なし
		tmpBuffer.setLength(0);
		tmpBuffer.append("monster/none");
		if (!defined) {
			tmpBuffer.append("Undecided");
		}
		MP.cgSet(id, tmpBuffer.toString(), aw, ah, ox, oy, rev);

	}

}
