/*
 * Runs one encounter between the active party and up to four monster groups: the opening roll,
 * command entry, turn resolution, end-of-turn effects, then the chest, trap and reward screens.
 * encounter() fills the groups and picks who acts first. battle(flow) draws each screen, and
 * selectAction("key,v0,v1,v2") receives every menu choice or key wait and picks the next step.
 * Turns resolve one message per key press: battle("turn") pops an actor from TurnAction, and
 * pcAction() or monsterAction() advance the shared step fields TurnCount, TargetCount,
 * TargetCount2 and Effect. Groups live in Monster, MonsterNum, SetMonster and Decided, which
 * setMonsterList compacts between turns.
 */
package classFile;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class BattleMode {
	private GameMode Gm;

	/**
	 * This is also the second dimension of Monster, and monsterSet and setMonsterList loop up to
	 * it. nextTargetMonster, the dispel loop, the escape check, end-of-turn processing and the
	 * call-for-help code use the literal 9 for the same bound, so a new value has to be applied
	 * there as well.
	 */
	public final int MONSTER_MAX = 9; // モンスター1組の最大数 戦闘モード用

	/**
	 * Exposed through getValueBoolean("battleMode"). It is set true in encounter and cleared by
	 * returnDungeon, by annihilation handling and by the "return" spell or trap effect.
	 */
	private boolean BattleMode = false; // バトルモード
	private boolean NoFriendship; // 出会い頭のトーク無効(最初の遭遇モンスターに対して)
	private boolean NoPreemptiveAttack; // 先制攻撃無効(最初の遭遇モンスターに対して)
	/**
	 * Second-attack flag shared by pcAction and monsterAction. For a PC it switches to the sub
	 * weapon's damage, attack count and group reach. For a monster with TWICE_ATTACKS it makes the
	 * attack aim at action[2] instead of action[1]. battle("turn") clears it before each attack.
	 */
	private boolean Subweapon;
	private boolean GetChestItem; // 宝箱アイテム判定
	/**
	 * True from turnPreparation until end-of-turn processing finishes or the battle ends. Exposed
	 * through getValueBoolean("battleTurn").
	 */
	private boolean BattleTurn; // 戦闘進行フラグ
	private boolean PartyStatus; // パーティのステータス出力
	/**
	 * One flag per group. setMonsterList moves it together with the group when groups shift
	 * forward, so it always describes the group now at that index.
	 */
	private boolean[] Decided; // 確定済みフラグ
	/**
	 * Set next to Decided when a group is newly identified. Only indexes 0 and 1 start the picture
	 * animation in decidedCgChange, because only the first two groups have pictures.
	 */
	private boolean[] DecidedChange; // 確定済みフラグ検知用
	private boolean MonsterKill;
	private boolean GoldCK; // ゴールド判定処理フラグ
	private boolean TrapCK; // 箱判定処理フラグ
	private boolean AppearanceChest; // モンスター出現処理が成立したフラグ
	/**
	 * Index 0 is set when both front groups are gone and index 1 when back groups move forward.
	 * Both are consumed by the fade step in the decidedCgChange branch of selectAction.
	 */
	private boolean[] LineChange; // 前列後列変更フラグ
	/**
	 * Recomputed by frontHideCheck at the start of each turn. When true, monsterActionSet lets
	 * monsters with any range above 0 reach back-row members.
	 */
	private boolean FrontHide; // 前衛ステルスフラグ
	/**
	 * Set when a spell with a choice list opens its menu. battle("turn") then does not register
	 * its own key wait, because the menu result arrives through selectAction("selSpell").
	 */
	private boolean SelSpell;
	private boolean MusicNoChange; // どのフロアに移動しても背景曲継続
	private boolean MusicNoChangeAlarm; // MusicNoChangeの警告メッセージを出力したかのフラグ
	private boolean Ambush; // 背後攻撃
	/**
	 * A percentage, clamped to 0..100 in encounter. It is zeroed whenever the chest has been
	 * handled or skipped, so the "win" step does not roll a second chest.
	 */
	private byte HaveBoxProb; // 宝箱持ち確率
	private byte Floor; // 出会い処理を行ったダンジョンのフロア
	private byte Pt; // パーティ
	/**
	 * 0 is a normal start, 1 a friendly encounter, 2 the party strikes first and 3 the monsters
	 * strike first. turnPreparation skips all monster actions when it is 2 and then resets it to
	 * 0.
	 */
	private byte Start; // どっちが先に攻撃かのフラグ
	/**
	 * Holds a PC number from Party.getMember while a member enters commands or acts. While a
	 * monster acts it holds the slot index inside group Mon instead.
	 */
	private byte Pc; // PC 行動追跡
	/**
	 * Party position of the current actor, -1 while a monster acts and -2 for turn codes of 50 and
	 * above. selectAction("turn") chooses between monsterAction and pcAction by this value.
	 */
	private byte PcNum; // PC行動１
	/**
	 * Party position of the member who inspects, disarms or opens the chest. Trap spells and trap
	 * items read it as well.
	 */
	private byte TrapPc; // 偵察PC
	/**
	 * Trap index into TRAP_NAME and TRAP_EFFECT. -1 means the chest has no trap. The win step
	 * clamps it to TRAP_NAME.length - 1.
	 */
	private byte Trap; // 宝箱スキルカウント
	/**
	 * Gm.MONSTER index per [group][slot], with -1 marking an empty slot. setMonsterList rewrites
	 * each row so live monsters sit packed at the front.
	 */
	private int[][] Monster; // 対象モンスター
	/**
	 * Live members per group, four groups in all. Kills and flight decrement it and a successful
	 * call for help increments it. battleEndCheck reports a win when every entry is 0 or less.
	 */
	private int[] MonsterNum; // モンスター
	private int[] PartyList; // 戦闘に参加したメンバーのリスト
	/**
	 * MONSTER_DATA index for each group, or -1 when the group is unused. monsterSet stops spawning
	 * at the first -1.
	 */
	private int[] SetMonster; // セットするモンスター
	/**
	 * Group index of the monster whose action is being resolved. battle("turn") sets it from the
	 * turn code.
	 */
	private int Mon; // モンスター タゲ２
	/**
	 * Monster type of group 0 at encounter time. It decides chest, gold, trap and item sources
	 * even after other groups shift into slot 0.
	 */
	private int FirstMonster; // 遭遇モンスター初期データ
	/**
	 * Action code read at step 0 of pcAction. Later steps use it because they run after the PC's
	 * action array could change.
	 */
	private int BattleAction; // アクション
	/**
	 * Step counter of the current actor. 0 is the announcement step, positive values are follow-up
	 * steps, -1 means the actor is done, and -2 means a parry with no message. End-of-turn
	 * processing reuses it as a cursor: -1..8 over party positions, then 9 and up over monster
	 * slots.
	 */
	private int TurnCount; // ターン
	/**
	 * Slot inside group TargetCount2 during attacks and breath. While spell results are shown it
	 * is the index of the current "<->" section instead.
	 */
	private int TargetCount; // タゲカウント1
	/**
	 * Target group during attacks and breath. While spell results are shown it is the entry index
	 * inside the current section; entry 0 holds the actor code, so it starts at 1.
	 */
	private int TargetCount2; // タゲカウント2
	/**
	 * 0 for no movement, 1 after a teleport effect and 2 after a return effect. While it is
	 * nonzero, battle("turn") and selectAction("turn") skip drawing the battle text.
	 */
	private int Warp; // ワープ
	/**
	 * Turn number. It starts at 1, or at 0 after a surprise start, and is capped at 99999.
	 * monsterActionSet only allows spells on turn 0 when SPELL_CAN_BE_USED is set.
	 */
	private int TurnNum; // モンスター最終ターン
	/**
	 * Trap level parsed from the "level<>trap list" string. It replaces trap.lv in every inspect,
	 * disarm and trap formula.
	 */
	private int TrapLv; // 宝箱レベル
	/**
	 * Result of Party.boxTrapMember, boxSpell or boxItem. It is passed to partySelectSet as that
	 * picker's extra argument.
	 */
	private int Tmp;
	/**
	 * -2 while nothing has been inspected, -1 when the chest was judged trapless, otherwise a trap
	 * index. The disarm list starts its cursor on this entry when it is 0 or more.
	 */
	private int TrapInspect; // 開封状態
	/**
	 * Value of the chosen member's boxSpell() or boxItem(). The trap item menu uses it as the
	 * array size, and getValue("stockNum") exposes it.
	 */
	private int StockNum; // 遭遇モンスターストック数
	/**
	 * Experience gathered from kills in this battle. battle("win") divides it by the number of
	 * members able to act.
	 */
	private long GetExp; // 獲得経験値
	/**
	 * -1 until gold is rolled. After that it is the rolled total and then, after division, each
	 * able member's share.
	 */
	private long GetGold; // 獲得ゴールド
	private String EncounterMonster; // 遭遇モンスター
	/**
	 * Comma list of item numbers still to hand out. Each "win" step gives the first one and keeps
	 * the rest.
	 */
	private String HaveItem; // 所持アイテム
	/**
	 * Command to resume once the identification animation ends or is skipped.
	 */
	private String ReturnStr; // chestBox用戻り値
	/**
	 * Member numbers at battle start, comma joined. Party.sortNoAction uses it to restore that
	 * order.
	 */
	private String PartyListStr; // 戦闘に参加したメンバーのリスト 戦闘状況表示
	/**
	 * Item part of the ITEM_DROP entry for the first monster. When it is empty, setBoxItem uses
	 * the monster's own HAVE_ITEM.
	 */
	private String ItemDrop; // 宝箱取得アイテム
	/**
	 * Gold formula from ITEM_DROP. It is used only when GoldCK is true.
	 */
	private String GoldStr; // ゴールド取得判定処理
	/**
	 * "level<>trap list" taken from ITEM_DROP. It is used only when TrapCK is true.
	 */
	private String TrapStr; // 宝箱判定処理
	/**
	 * One line per group, built by monsterStr and joined with <br>. The command screen and the
	 * monster picker show it.
	 */
	private String MonsterListStr; // モンスターリスト
	private String Bgm; // bgm
	private String EventBgm; // イベントbgm
	/**
	 * Music picked from the first group whose data has MUSIC_FLAG set. "" means no group chose
	 * music, "none" means silence and "no change" keeps the current track.
	 */
	private String MonsterBgm; // 戦闘モード用Bgm
	/**
	 * Set to "win" after the victory text so that keyPress can move on to selectAction("win").
	 */
	private String Mode; // 攻撃方法 通常
	private String Flag; // 戦闘終了時に入れるフラグ
	private String FlagRun; // 逃走成立時に入れるフラグ
	private String FlagAnnihilation; // 全滅時に入れるフラグ
	/**
	 * Effect text of the current spell, item or trap. SPELL_EF.spellEffect rewrites it into result
	 * sections, which the display steps walk through.
	 */
	private String Effect; // 魔法効果
	/**
	 * Labels of the offered spell choices. selectAction("selSpell") shows them again when the
	 * choice is cancelled.
	 */
	private String[] StrAry; // 複合文を扱うときに使用する配列
	private String StrTmp; // 文字列一時保管用
	private PartyModel Party; // 現在のパーティ
	/**
	 * Maps each row of the current menu to an action code: battle commands 0-9, box commands 0-5,
	 * or the chosen spell options.
	 */
	private ArrayList<Integer> SelStack; // 選択対象
	/**
	 * Rows chosen in the current command sequence. Index 0 is the first menu's row, used to redraw
	 * that menu and to read back the command code.
	 */
	private ArrayList<Integer> PreSel; // 事前に選択した対象
	/**
	 * Maps each row of an item list to the item's slot in the member's inventory.
	 */
	private ArrayList<Integer> PreSel2; // 事前に選択した対象
	/**
	 * Stack of PC numbers whose commands have been entered. "Back" resets and pops the last one.
	 */
	private ArrayList<Integer> PrePc; // 事前に入力された行動を実行するPC
	/**
	 * Actor codes for this turn, fastest first: 40 plus the party position for members,
	 * group*10+slot for monsters.
	 */
	private ArrayList<Integer> TurnAction; // ターン行動順を保存
	private ArrayList<String> SelStr; // 選択肢文字列
	/**
	 * Display lines of the current action. battleMessage shows the last five.
	 */
	private ArrayList<String> TurnComment; // ターンごとのメッセージ取得用

	// コンストラクタ
	BattleMode(GameMode Gm) {
		// Every per-group array takes its size from MonsterNum's length of four, so Monster is 4
		// by MONSTER_MAX. The lists are created later by the battle flow.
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

		// Per-battle fields are reset here rather than in the constructor, so each encounter
		// starts from the same state whatever the previous battle left behind.
		BattleTurn = false;
		Ambush = false;
		GetChestItem = false;
		AppearanceChest = false;
		// -1 marks gold as not yet rolled. The win, boxItem and trapWork2 paths compute it only
		// while it is negative, so the amount is decided once per battle.
		GetGold = -1;
		TurnNum = 0;

		BattleMode = true;
		Mode = "";
		TrapInspect = -2; // 開封状態なし
		EncounterMonster = EncounterData;
		this.HaveItem = HaveItem;
		this.NoFriendship = NoFriendship;
		this.NoPreemptiveAttack = NoPreemptiveAttack;
		// The -1 limit keeps empty fields. "pccr" splits into "p", "" and "r", so FlagRun stays
		// empty while the annihilation flag is set.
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
		// Worked example: for the argument "pa1cqbr", Flag "pa1" becomes "p,1" and FlagRun "qbr"
		// becomes "q<>r". FlagAnnihilation stays "" because split returned only two parts.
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

		// Party is the PartyModel used by every later step. monsterDecidedCheck instead reads the
		// identify value from Gm.PARTY[Pt].
		Pt = (byte)Gm.getActiveParty(); // 行動パーティ設定
		Party = Gm.PARTY[(int)Pt];
		// The floor is captured at encounter time. monsterSet, returnDungeon and the chest, trap
		// and gold lookups use it instead of the party's current floor.
		Floor = (byte)Gm.DUNGEON.getValue("dFloor"); // 出会い処理を行ったダンジョンのフロア保存

		// 状態異常度の確認
		if (MP.getValueStr("partyStatus").equals("")) {
			PartyStatus = false;
		} else {
			PartyStatus = true;
		}

		// PartyList holds PARTY_MEMBER_MAX entries taken from Party.getMember. PartyListStr is the
		// same list joined with commas, for example "3,0,5,-1".
		PartyList = new int[Gm.PARTY_MEMBER_MAX];
		for (int i = 0, i_len = PartyList.length; i < i_len; i++) {
			PartyList[i] = Party.getMember(i);
			if (i > 0) tmpBuffer.append(",");
			tmpBuffer.append(Party.getMember(i));
		}
		PartyListStr = tmpBuffer.toString();

		// 行動順データ
		PrePc = new ArrayList<Integer>();

		// -1 in both means no member is selected yet. battle("command") fills them when a member
		// starts entering a command.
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
			// The party side and the monster side use separate formulas. Each has plus replaced by
			// the party's preemptive bonus and is evaluated against the first monster of group 0.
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

		// Friendship is tested first and overrides surprise. When both sides win their surprise
		// rolls they cancel out and the battle starts normally, as it does when neither wins.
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
		// With MusicNoChange the current track keeps playing. battle("start") sets the flag when
		// the chosen music entry is "no change".
		if (MusicNoChange == true) return;
		String bgm = Bgm;

		// Priority is EventBgm, then MonsterBgm, then Bgm. The value "none" at any level means
		// silence instead of falling through to the next level.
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
		// If the floor list is also empty, monster type 0 fills group 0.
		if (EncounterMonster.equals("")) { // 遭遇モンスターが未設定の場合モンスター未設定
			SetMonster[0] = 0;
		} else {
			// The list is expanded by Gm.getCmNum into comma-separated numbers, and one is picked
			// uniformly. With "5,9,9", type 9 has a two in three chance.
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
				// A monster with an empty FOLLOWER list calls type 0.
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
		// Monsters are spawned group by group with consecutive ids from 0. Gm.MONSTER therefore
		// needs room for 4 * MONSTER_MAX entries.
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
			// The count is clamped to at least 1, then to the floor's second encounterNum value,
			// then to MONSTER_MAX. A roll of 12 with a floor cap of 15 becomes 9.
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
			// Only groups that exist and are still unidentified are rolled. An identified group
			// stays identified.
			if (MonsterNum[i] >= 1 && !Decided[i]) {
				// 確定判定(生成済みで未確定の場合)
				if (!Decided[i]) {

					// 判定
					int identify = Gm.PARTY[Pt].getValue("identify");
					// plus in DECIDED_PROB becomes the party's identify value, and the result is a
					// percentage against dice(1,100) for the group's first monster.
					String DecidedStr = Gm.replaceStr(Gm.DECIDED_PROB, "plus", String.valueOf(identify));

					DecidedProb = Gm.monsterCalculation(DecidedStr, Monster[i][0]);
					if (Gm.DEBUG == true && Gm.FRAME.DebugView == true) {
						System.out.println("Monster[" + i + "] decide rate: " + DecidedProb + "%");
					}

					// 敵の判定完了
					if (DecidedProb >= Gm.dice(1, 100)) {
						Decided[i] = true;
						DecidedChange[i] = true; // 表示も更新
						// The catalog entry comes from the monster model's setMonster value, which
						// is its data index.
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
		// Searches every group for the monster id and returns its group index plus one. An unknown
		// id returns 1, the same as group 0.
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
		// Free slots are recognised by negative hp. Returns -1 when every slot is in use, and the
		// caller in monsterAction indexes Gm.MONSTER with the result.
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
		// An empty group still yields a 54-column blank, so the list keeps four lines.
		if (MonsterNum[i] < 1) { // 数値がない場合出力をない状態に
			tmpBuffer.append(MP.strLengthFitBack(tmpBuffer.toString(), 54)); // モンスター名前 Stringで54byte

			return tmpBuffer.toString();
		}

		tmpBuffer.append(MonsterNum[i]);
		tmpBuffer.append(" ");
		StringBuffer nameBuffer;
		// A known group shows the identified name in 25 columns, followed by the unidentified name
		// in brackets when the two differ. Plural names are used when more than one monster is
		// present.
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
		// Line layout: count, space, name padded to 49, then the number able to act in brackets.
		// Three monsters with one asleep show "3 ...(2)".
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
			// Only groups 0 and 1 get pictures. A picture entry of the form "file,1" sets the rev
			// flag and keeps "file" as the name.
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

		// With one group the picture is drawn at x offset 75; with two, the groups sit at 0 and
		// 150.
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
		// "AutoDetect" becomes an empty name, so the first attempt below fails and the fallback
		// chain decides the picture.
		if (file.equals("AutoDetect")) file = "";
		// 指定されたCGが存在しない場合はモンスター固有CG、種族CG、不明CGの順に使用

		// 指定CG
		if (MP.cgSet(id, "monster/" + file, aw, ah, ox, oy, rev)) {
			return;
		}

		// モンスター固有CG
		tmpBuffer.setLength(0);
		// The monster-specific name is the data number formatted by digitMatchZero to four places,
		// with "Undecided" added for unidentified groups.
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
		// The species name pads the type to two digits, so type 5 gives "monster/type05", or
		// "monster/type05Undecided" before identification.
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
		// The last resort is "monster/none". Its result is not checked.
		tmpBuffer.append("monster/none");
		if (!defined) {
			tmpBuffer.append("Undecided");
		}
		MP.cgSet(id, tmpBuffer.toString(), aw, ah, ox, oy, rev);

	}									//戻り値用

	
	
	
	//決めた行動表示変更
	//[ReturnStr]	帰り値保持用
	private void decidedCgChange(String ReturnStr) {
		// Stores the command to resume, because the animation may finish later through
		// selectAction("decidedCgChange").
		MainPanel mp = Gm.FRAME.MP;
		this.ReturnStr = ReturnStr;
		boolean ImageNull = true;
		// ImageNull stays true only when no changed slot holds a picture. In that case there is
		// nothing to animate.
		if(DecidedChange[0] || LineChange[0]) if(!mp.imageNull(0)) ImageNull = false;
		if(ImageNull && (DecidedChange[1] || LineChange[1])) if(!mp.imageNull(1)) ImageNull = false;
		if(ImageNull) {
			//変更フラグ初期化を行う
			for(int i=0;i<2;i++) {
				DecidedChange[i] = false;
				DecidedChange[i+2] = false;
				
				LineChange[i] = false;
			}
			
			//保持した戻り値で処理を続ける
			selectAction(this.ReturnStr);
		} else {
			// The stop key holds off other input while the animation frames run.
			Gm.EH.setStopKey("DecidedChange");
			//画像を変更する処理
			for(int i=0;i<2;i++) {
				// Slot i gets the unidentified picture and slot i+2 the identified one. The
				// animation later copies i+2 over i halfway through. Sizes of -1 are passed for
				// every placement.
				if(DecidedChange[i]) {
					//画像変更対象だった場合
					//動画モンスターかどうかを判定
					byte TypeNum = Gm.MONSTER_DATA[SetMonster[i]].TYPE;
					String CgInfo = Gm.MONSTER_DATA[SetMonster[i]].CG[0];
					String[] StringSave;
					boolean MovieFlag = false;
					if(CgInfo.indexOf(",") > -1) {
						//「画像,フラグ」形式かチェック
						StringSave = CgInfo.split(",");
						CgInfo = StringSave[0];
						if(Integer.parseInt(StringSave[1]) == 1) MovieFlag = true;
					}
					monsterCgSet(i,CgInfo,SetMonster[i],TypeNum,Decided[i],-1,-1,-1,-1,MovieFlag);
					//２枚目の画像を配置
					CgInfo = Gm.MONSTER_DATA[SetMonster[i]].CG[1];
					MovieFlag = false;
					if(CgInfo.indexOf(",") > -1) {
						StringSave = CgInfo.split(",");
						CgInfo = StringSave[0];
						if(Integer.parseInt(StringSave[1]) == 1) MovieFlag = true;
					}
					monsterCgSet(i+2,CgInfo,SetMonster[i],TypeNum,Decided[i],-1,-1,-1,-1,MovieFlag);
				}
			}
			//selectActionで処理をする
			selectAction("decidedCgChange,0,0,0");
		}
	}

	//前列のメンバーが全員戦闘不能か隠れているかどうかを判断する
	private boolean frontHideCheck() {
		// Walks members in party order while frontRankCheck is true and stops at the first
		// back-row member. It returns true when every front member is at state 4 or above or
		// hidden, and also when nobody is in front.
		boolean hideFlag = true;
		int MemberNum = Party.getMemberNum();
		int k;
		for(int i=0;i<MemberNum;i++) {
			if(Party.frontRankCheck(i)) {
				//変数にメンバーの番号を保存
				k = Party.getMember(i);
				//戦闘可能なメンバーがいる場合
				if(Gm.PC[k].getValue("state") < 4) {
					//隠れていないメンバーがいる場合
					if(!Gm.PC[k].getValueBoolean("hide")) {
						//隠れているかどうかをfalseに変更して、脱ループ
						hideFlag = false;
						break;
					}
				}
			} else {
				break;
			}
		}
		return hideFlag;
	}
	
	//モンスターの行動を指定するフラグを初期化する
	private void monsterActionReset() {
		//モンスターのグループごとのコマンドを全て未定にする
		int Count = MonsterNum.length;
		int Count2;
		for(int i=0;i<Count;i++) {
			//このグループのモンスターに数字が設定されているかを確認
			if(MonsterNum[i] >= 1) {
				Count2 = MonsterNum[i];
				for(int i2=0;i2<Count2;i2++) {
					//１モンスターの行動パターンを初期化
					for(int i3=0;i3<3;i3++) Gm.MONSTER[Monster[i][i2]].setValue("action",i3,-1);
					//モンスターの行動時のフラグ設定もリセット
					for(int i3=0;i3<8;i3++) Gm.MONSTER[Monster[i][i2]].setValueBoolean("getHeal", i3, false);
				}
			}
		}
	}
	
	//モンスターの行動を設定する
	//[Group]	グループ
	//[Order]	グループ内の順番
	private void monsterActionSet(int Group,int Order) {
		//行動番号
		//０：攻撃　１：ブレス　２：攻撃以外の行動　３：スペル　４：逃げる　５：仲間を呼ぶ
		
		//敵データをひとまず保持
		int monsterNum = Monster[Group][Order];
		MonsterModel mon = Gm.MONSTER[monsterNum];
		MonsterDataModel md = Gm.MONSTER_DATA[SetMonster[Group]];
		//選択可能な行動
		//0:攻撃 1:追加効果のある攻撃 2:ブレス 3:攻撃以外の行動 4:仲間を呼ぶ
		boolean[] selectedBattleAction = new boolean[5];
		for(int i=0,i2=selectedBattleAction.length;i<i2;i++) selectedBattleAction[i] = false;
		//選択可能なスペル
		//0:攻撃スペル 1:補助スペル 2~9:回復系スペル
		int[] selectedSpellAction = new int[10];
		for(int i=0,i2=selectedSpellAction.length;i<i2;i++) selectedSpellAction[i] = -1;
		//使用するスペル、攻撃の対象２つ、スペルの対象
		int spellTarget = -1;
		int attackTarget1 = -1;
		int attackTarget2 = -1;
		int actionTarget = -1;
		int spaceSpellResult = -1;
		
		//攻撃できる対象を調べる
		if(Order < (Gm.FRONT_RANK_NUM * 2)) {
			int Member = -1;
			ArrayList<Integer> attackTarget = new ArrayList<Integer>();
			for(int i=0,i2=Party.getMemberNum();i<i2;i++) {
				//キャラクター番号を保持
				Member = Party.getMember(i);
				if(Gm.PC[Member].getValue("state") > 3 || Gm.PC[Member].getValueBoolean("hide")) {
					//戦闘不能または隠れている場合は対象外
				} else {
					// Groups 0 and 1 use RANGE[0] and groups 2 and 3 use RANGE[1]. Front-row
					// members need a range above 0.
					if(Group < 2) {
						//グループ0・1はRANGE[0]で判定
						if(Party.frontRankCheck(i)) {
							//前列だった場合
							if(md.RANGE[0] > 0) {
								//対象にすることができる場合
								attackTarget.add(Integer.valueOf(i));
							}
						} else {
							//後列だった場合
							//前列が表に出ていなければ後列も対象にできる
							if((md.RANGE[0] > 2 || (FrontHide && md.RANGE[0] > 0))) {
								attackTarget.add(Integer.valueOf(i));
							}
						}
					} else {
						if(Party.frontRankCheck(i)) {
							if(md.RANGE[1] > 0) attackTarget.add(Integer.valueOf(i));
						} else {
							if(md.RANGE[1] > 2 || (FrontHide && md.RANGE[1] > 0)) attackTarget.add(Integer.valueOf(i));
						}
					}
				}
			}
			//設定した対象のサイズを取得し、サイズが０より大きい場合に攻撃を有効化する
			int distance = attackTarget.size();
			if(distance > 0) {
				//行動を設定する
				selectedBattleAction[0] = true;
				//ターゲットを設定する
				attackTarget1 = attackTarget.get(Gm.dice(1, distance) - 1);
				attackTarget2 = attackTarget.get(Gm.dice(1, distance) - 1);
				// Any extra attack effect, poison, drain or a double attack marks the attack as
				// effect-bearing, which the normal pattern always keeps as a candidate.
				if(!md.ATTACK_ADD.equals("") || md.POISON > 0 || md.DRAIN > 0 || md.TWICE_ATTACKS) {
					//追加効果・毒・吸収・2回攻撃を設定していた場合
					selectedBattleAction[1] = true;
				}
			}
		}
		
		//ブレスを持っていて、息ができる場合
		if(md.BREATH > 0 && mon.getValue("noBreath") == 0) selectedBattleAction[2] = true;
			
		//スペルが使用可能か、使用可能なスペルがあるかどうか
		spaceSpellResult = spaceSpellUsedCheck();
		// Spells need state 0 and noBreath at 0, and must not be on turn 0 unless
		// SPELL_CAN_BE_USED is set. The location code must not be 0 or 2; with no code,
		// spaceSpellUsedCheck returns -1.
		if(mon.getValue("state") == 0 && mon.getValue("noBreath") == 0 && (TurnNum > 0 || Gm.SPELL_CAN_BE_USED) && spaceSpellResult != 0 && spaceSpellResult != 2) {
			String kcStr;
			// Builds the ten candidate slots from SPELL_AT, SPELL_SUPPORT and SPELL_HEAL2[0..7],
			// in that order.
			for(int i=0;i<10;i++) {
				if(i == 0) {
					kcStr = Gm.SPELL_AT;
				} else if(i == 1) {
					kcStr = Gm.SPELL_SUPPORT;
				} else if(i == 2) {
					kcStr = Gm.SPELL_HEAL2[0];
				} else if(i == 3) {
					kcStr = Gm.SPELL_HEAL2[1];
				} else if(i == 4) {
					kcStr = Gm.SPELL_HEAL2[2];
				} else if(i == 5) {
					kcStr = Gm.SPELL_HEAL2[3];
				} else if(i == 6) {
					kcStr = Gm.SPELL_HEAL2[4];
				} else if(i == 7) {
					kcStr = Gm.SPELL_HEAL2[5];
				} else if(i == 8) {
					kcStr = Gm.SPELL_HEAL2[6];
				} else if(i == 9) {
					kcStr = Gm.SPELL_HEAL2[7];
				} else {
					kcStr = "";
				}
				if(!kcStr.equals("")) {
					// Each list is "<>" separated tiers of comma-separated spell codes. Only the
					// first tier holding a usable spell is used, and one of its usable spells is
					// chosen at random.
					String SpellString[] = kcStr.split("<>");
					ArrayList<Integer> Spell = new ArrayList<Integer>();
					for(int st_ec=0,ec=SpellString.length;st_ec<ec;st_ec++) {
						String[] SpellString2 = SpellString[st_ec].split(",");
						for(int ec2=0,len=SpellString2.length;ec2<len;ec2++) {
							// A spell code is kind*100 + level*10 + number, so 213 gives kind 2,
							// level index 1, number 3.
							int spellNum = Integer.parseInt(SpellString2[ec2]);
							int spallKind = spellNum / 100;
							int spellLv1 = spellNum % 100;
							int spellLv2 = spellLv1 / 10;
							int spellNum2 = spellLv1 % 10;
							int spellMp = mon.getValue("mp",spallKind,spellLv2);
							//モンスターがスペルを使用可能なレベルまで持っており，mpが足りていること
							//沈黙状態でないか、沈黙中でも使えるスペルであること
							if(md.SPELL[spallKind] > spellLv2 && spellMp >= Gm.SPELL_CONSUMPTION_MP[spallKind][spellLv2][spellNum2] && (mon.getValue("silence") == 0 || (mon.getValue("silence") != 0 && Gm.SPELL_EVEN_SILENCE[spallKind][spellLv2][spellNum2]))) {
								Spell.add(Integer.parseInt(SpellString2[ec2]));
							}
						}
						//使用可能なスペルが見つかった候補群で打ち切る
						if(Spell.size() > 0) break;
					}
					int distance = Spell.size();
					if(distance > 0) selectedSpellAction[i] = Spell.get(Gm.dice(1, distance) - 1).intValue();
				}
			}
		}
		
		//攻撃以外の行動は常に選択可
		selectedBattleAction[3] = true;
			
		//仲間を呼ぶ（モンスターデータでcallがtrueであれば）
		double numee = Math.floor(6);
		if(md.CALL && MonsterNum[Group] <= numee && mon.getValue("noBreath") == 0) selectedBattleAction[4] = true;
			
		//モンスター行動切り替えルーチン
		int cond = -1;
		//逃げるかどうかの判定
		if(md.RUN && Gm.monsterCalculation(Gm.MONSTER_RUN_PROB, monsterNum) >= Gm.dice(1, 100)) cond = 4;
			
		String AP[];
		// An empty ACTION_PATTERN means "Normal". Otherwise the pattern is "<->" separated, and
		// its first part is "Normal", "Heal" or a custom entry.
		if(md.ACTION_PATTERN.equals("")) {
			AP = new String[1];
			AP[0] = "Normal";
		} else {
			AP = md.ACTION_PATTERN.split("<->");
		}
		
		//回復優先の行動パターンの場合
		if(cond == -1 && AP[0].equals("Heal")) {
			String hcStr = "";
			//自身のHPが最大HPの1/4未満なら75%、1/2未満なら50%の確率で自身を回復する
			if(selectedSpellAction[2] > -1 && !mon.getValueBoolean("getHeal", 0)) {
				int nowHp = mon.getValue("hp");
				int maxHp = mon.getValue("hpMax");
				if(nowHp < maxHp / 4) {
					if(75 >= Gm.dice(1, 100)) cond = 3;
				} else if(nowHp < maxHp / 2) {
					if(50 >= Gm.dice(1, 100)) cond = 3;
				}
				if(cond == 3) {
					spellTarget = selectedSpellAction[2];
					// The self target uses the single-monster form, so group 2 slot 1 becomes 41.
					actionTarget = (Group * 10) + Order + 20;
					mon.setValueBoolean("getHeal", 0, true);
				}
			}
			if(cond == -1) {
				//回復が必要な状態を確認し、それに応じた確率で回復スペルを選ぶ
				hcStr = healSpellCheck();
				int extraNum = -1;
				// Checks run in a fixed order with fixed chances: low HP 50%, half HP 25%, poison,
				// sleep, state 2, state 3, silence and restraint at 50% each, then MP loss at 25%.
				// Status code k uses slot k+2 here, so poison (2) uses slot 4 and MP loss (6) uses
				// slot 3.
				if(selectedSpellAction[2] > -1 && hcStr.indexOf("0") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[2];
					extraNum = 0;
				}
				if(cond == -1 && selectedSpellAction[2] > -1 && hcStr.indexOf("1") > -1 && 25 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[2];
					extraNum = 1;
				}
				if(cond == -1 && selectedSpellAction[4] > -1 && hcStr.indexOf("2") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[4];
					extraNum = 2;
				}
				if(cond == -1 && selectedSpellAction[5] > -1 && hcStr.indexOf("3") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[5];
					extraNum = 3;
				}
				if(cond == -1 && selectedSpellAction[8] > -1 && hcStr.indexOf("7") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[8];
					extraNum = 7;
				}
				if(cond == -1 && selectedSpellAction[9] > -1 && hcStr.indexOf("8") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[9];
					extraNum = 8;
				}
				if(cond == -1 && selectedSpellAction[6] > -1 && hcStr.indexOf("4") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[6];
					extraNum = 4;
				}
				if(cond == -1 && selectedSpellAction[7] > -1 && hcStr.indexOf("5") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[7];
					extraNum = 5;
				}
				if(cond == -1 && selectedSpellAction[3] > -1 && hcStr.indexOf("6") > -1 && 25 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[3];
					extraNum = 6;
				}
				//cond = 3の場合その回復魔法が選ばれている
				//回復魔法の対象を決定する
				if(cond == 3) actionTarget = healSpellTarget(extraNum);
			}
		}
		//通常・回復タイプの行動選択
		if(cond == -1 && (AP[0].equals("Normal") || AP[0].equals("Heal"))) {
			ArrayList<Integer> attackDecided = new ArrayList<Integer>();
			//スペルが使用可能な場合はスペルを選択可能にする
			//スペルが使用不可の場合は通常攻撃を選択可能に
			if(selectedSpellAction[0] > -1 || selectedSpellAction[1] > -1) {
				attackDecided.add(Integer.valueOf(3));
				if(selectedBattleAction[1]) {
					//追加効果のある攻撃ができる場合
					attackDecided.add(Integer.valueOf(0));
				} else if(selectedBattleAction[0]) {
					//攻撃ができる場合は20%の確率で候補に入れる
					if(Gm.dice(1, 100) <= 20) {
						attackDecided.add(Integer.valueOf(0));
					}
				}
			} else {
				if(selectedBattleAction[0]) {
					//攻撃が選択可のとき
					attackDecided.add(Integer.valueOf(0));
				} else {
					//攻撃できない場合は攻撃以外の行動
					attackDecided.add(Integer.valueOf(2));
				}
			}
			//ブレス
			if(selectedBattleAction[2]) {
				// hpMax / 2 is integer division before Math.ceil, so for hpMax 15 the threshold is
				// 7 and breath is always a candidate from 8 HP up. Below that it joins with a 20%
				// chance.
				if(mon.getValue("hp") > (int)Math.ceil(mon.getValue("hpMax") / 2)) {
					//現在HPが最大値の半分より大きければ
					attackDecided.add(Integer.valueOf(1));
				} else {
					if(Gm.dice(1, 100) <= 20) {
						//HPが半分以下の場合20%の確率で候補に入れる
						attackDecided.add(Integer.valueOf(1));
					}
				}
			}
		
			//仲間を呼ぶ
			if(selectedBattleAction[4]) {
				// Against a party whose average level is at most half the monster's level, the
				// call chance is 12 minus the group size, 9% for a group of 3. Otherwise it is 90
				// minus five times the group size, 75% for a group of 3.
				if(mon.getValue("level") >= (Party.averageLevel(2) * 2)) {
					//モンスターのLvがPT平均Lvの２倍以上の場合
					int xt1 = (int)Math.floor(6);
					if(Gm.dice(1, 100) <= (xt1 * 2) - MonsterNum[Group]) attackDecided.add(Integer.valueOf(5));
				} else {
					//モンスターのLvがPT平均Lvの２倍未満の場合
					int xt1 = (int)Math.floor(6);
					if(Gm.dice(1, 100) <= (xt1 * 15) - (MonsterNum[Group] * 5)) attackDecided.add(Integer.valueOf(5));
				}
			}
			// From slot FRONT_RANK_NUM onward a monster may take the non-attack action with a
			// chance of twice its slot, 10% at slot 5, before any candidate is drawn.
			if(selectedBattleAction[3] && Order >= Gm.FRONT_RANK_NUM && Gm.dice(1, 100) <= Order * 2) {
				//後ろの順番ほど攻撃以外の行動を取りやすい
				cond = 2;
			} else {
				int attackDecidedNum = attackDecided.size();
				if(attackDecidedNum > 0) {
					cond = attackDecided.get(Gm.dice(1,attackDecidedNum) - 1);
				}
			}
			// When a spell is drawn, a support spell is tried first using MONSTER_SUPPORT_SPELL as
			// the chance. An attack spell follows, and without one the monster falls back to an
			// attack or the non-attack action.
			if(cond == 3) {
				//スペルの時は補助スペルを判定してから攻撃スペルを選ぶ
				spellTarget = -1;
				if(selectedSpellAction[1] > -1) {
					if(Gm.monsterCalculation(Gm.MONSTER_SUPPORT_SPELL, monsterNum) >= Gm.dice(1, 100)) spellTarget = selectedSpellAction[1];
				}
				if(spellTarget == -1) {
					//補助スペルが選ばれなかった場合
					//攻撃スペルがある場合
					if(selectedSpellAction[0] > -1) {
						spellTarget = selectedSpellAction[0];
					} else {
						//通常攻撃が可能な場合通常攻撃を選択
						//そうでない場合は攻撃以外の行動を選択
						if(selectedBattleAction[0]) {
							cond = 0;
						} else {
							cond = 2;
						}
					}
				}
			}
		}	
		//独自の行動パターンが設定されている場合
		//[確率],[行動],[スペル...]を先頭から順に判定する
		if(!AP[0].equals("Normal") && !AP[0].equals("Heal")) {
			cond = -1;
			for(int i=0,i2=AP.length;i<i2;i++) {
				int checker = -1;
				String[] APP = AP[i].split(",");
				//[確率][行動][スペル]
				checker = Gm.monsterCalculation(APP[0], monsterNum);
				//行動判定
				int action = Integer.parseInt(APP[1]);
				if(checker < Gm.dice(1, 100)) continue;
				// Pattern actions map as 0 attack, 1 breath, 2 non-attack, 3 call (cond 5), 4 run,
				// 5 attack spell, 6 support spell, 7 healing and 8 listed spells.
				if(action == 0 && selectedBattleAction[0]) {
					cond = 0;
				} else if(action == 1 && selectedBattleAction[2]) {
					cond = 1;
				} else if(action == 2) {
					cond = 2;
				} else if(action == 3 && selectedBattleAction[4]) {
					cond = 5;
				} else if(action == 4 && md.RUN) {
					cond = 4;
				} else if(action == 5 && selectedSpellAction[0] > -1) {
					cond = 3;
					spellTarget = selectedSpellAction[0];
				} else if(action == 6 && selectedSpellAction[1] > -1) {
					cond = 3;
					spellTarget = selectedSpellAction[1];
				} else if(action == 7) {
					//回復が指定されている場合
					//自身のHPが最大HPの1/4未満なら75%、1/2未満なら50%の確率で自身を回復する
					if(selectedSpellAction[2] > -1 && !mon.getValueBoolean("getHeal", 0)) {
						int nowHp = mon.getValue("hp");
						int maxHp = mon.getValue("hpMax");
						if(nowHp < maxHp / 4) {
							if(75 >= Gm.dice(1, 100)) cond = 3;
						} else if(nowHp < maxHp / 2) {
							if(50 >= Gm.dice(1, 100)) cond = 3;
						}
						if(cond == 3) {
							spellTarget = selectedSpellAction[2];
							actionTarget = (Group * 10) + Order + 20;
							mon.setValueBoolean("getHeal", 0, true);
						}
					}
					// Unlike the Heal pattern, this entry heals the monster itself when no status
					// check picks anything, provided a slot-2 heal spell exists.
					if(cond == -1) {
						//回復が必要な状態を確認し、それに応じた確率で回復スペルを選ぶ
						String hcStr = healSpellCheck();
						int extraNum = -1;
						if(selectedSpellAction[2] > -1 && hcStr.indexOf("0") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[2];
							extraNum = 0;
						}
						if(cond == -1 && selectedSpellAction[2] > -1 && hcStr.indexOf("1") > -1 && 25 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[2];
							extraNum = 1;
						}
						if(cond == -1 && selectedSpellAction[4] > -1 && hcStr.indexOf("2") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[4];
							extraNum = 2;
						}
						if(cond == -1 && selectedSpellAction[5] > -1 && hcStr.indexOf("3") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[5];
							extraNum = 3;
						}
						if(cond == -1 && selectedSpellAction[8] > -1 && hcStr.indexOf("7") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[8];
							extraNum = 7;
						}
						if(cond == -1 && selectedSpellAction[9] > -1 && hcStr.indexOf("8") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[9];
							extraNum = 8;
						}
						if(cond == -1 && selectedSpellAction[6] > -1 && hcStr.indexOf("4") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[6];
							extraNum = 4;
						}
						if(cond == -1 && selectedSpellAction[7] > -1 && hcStr.indexOf("5") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[7];
							extraNum = 5;
						}
						if(cond == -1 && selectedSpellAction[3] > -1 && hcStr.indexOf("6") > -1 && 25 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[3];
							extraNum = 6;
						}
						//cond = 3の場合その回復魔法が選ばれている
						//回復魔法の対象を決定する
						if(cond == 3) {
							actionTarget = healSpellTarget(extraNum);
						} else if(cond == -1 && selectedSpellAction[2] > -1) {
							//何も選ばれなかった場合は自身を回復する
							cond = 3;
							spellTarget = selectedSpellAction[2];
							actionTarget = (Group * 10) + Order + 20;
							mon.setValueBoolean("getHeal", 0, true);
						}
					}
				} else if(action == 8) {
					//指定されたスペルから使用可能なものを選ぶ
					int CanSpellCount = spaceSpellUsedCheck();
					// The listed spells are read from the third field on. An entry whose first
					// listed spell is -1 is skipped, and codes outside 0..499 or beyond the SPELL
					// table bounds are ignored.
					if(mon.getValue("noBreath") == 0 && (TurnNum > 0 || Gm.SPELL_CAN_BE_USED) && CanSpellCount != 0 && CanSpellCount != 2) {
						int[] divide = new int[APP.length - 2];
						for(int i3=2,i4=APP.length;i3<i4;i3++) divide[i3-2] = Integer.parseInt(APP[i3]);
						//-1の場合は無視
						if(divide[0] == -1) continue;
						ArrayList<Integer> Spell3 = new ArrayList<Integer>();
						for(int i3=0,i4=divide.length;i3<i4;i3++) {
							if(divide[i3] >= 0 && divide[i3] < 500) {
								int spellNum = divide[i3];
								int spallKind = spellNum / 100;
								int spellLv1 = spellNum % 100;
								int spellLv2 = spellLv1 / 10;
								int spellNum2 = spellLv1 % 10;
								//モンスターがスペルを使用可能なレベルまで持っており，mpが足りていること
								//スペルが存在すること
								//沈黙状態でないか、沈黙中でも使えるスペルであること
								if(spallKind < Gm.SPELL.length && spellLv2 < Gm.SPELL[0].length && spellNum2 < Gm.SPELL[0][0].length) {
									if(md.SPELL[spallKind] > spellLv2 && mon.getValue("mp",spallKind,spellLv2) >= Gm.SPELL_CONSUMPTION_MP[spallKind][spellLv2][spellNum2] && !Gm.SPELL[spallKind][spellLv2][spellNum2].equals("") && (mon.getValue("silence") == 0 || (mon.getValue("silence") != 0 && Gm.SPELL_EVEN_SILENCE[spallKind][spellLv2][spellNum2]))) {
										Spell3.add(Integer.valueOf(divide[i3]));
									}
								}
							}
						}
						int distance = Spell3.size();
						if(distance > 0) {
							cond = 3;
							spellTarget = Spell3.get(Gm.dice(1, distance) - 1).intValue();
						}
					}
				}
				if(cond > -1) break;
			}
			//何も選ばれなかった場合
			if(cond == -1) {
				if(selectedBattleAction[0]) {
					cond = 0;
				} else {
					cond = 2;
				}
			}
		}
		//スペルの時、スペルの対象を決める
		if(cond == 3 && actionTarget == -1) {
			// Decodes the code with the same digit scheme and clamps each part to the spell
			// tables, so kind 9 with fewer kinds uses the last kind.
			int spellTarget2 = spellTarget;
			int spell3 = spellTarget2 % 10;
			int spell2 = (spellTarget2 - spell3) / 10;
			int spell1 = spell2 % 10;
			int spellNum1 = (spell2 - spell1) / 10;
			//配列を参照する前の防御措置
			if(spellNum1 >= Gm.SPELL_KIND_NAME.length) spellNum1 = Gm.SPELL_KIND_NAME.length - 1;
			if(spell1 >= Gm.SPELL_LVMAX) spell1 = Gm.SPELL_LVMAX - 1;
			if(spell3 >= 6) spell3 = 5;
			String spellData = Gm.SPELL_EFFECT[spellNum1][spell1][spell3];
			String skf = Gm.spellEffectReplace(spellData, 0);
			//skfのnotCancel以降
			if(skf.indexOf("<notCancel>") > -1) skf = skf.split("<notCancel>")[1];
			if(skf.indexOf("<->") > -1) skf = skf.split("<->")[1];
			int numTarget = 0;
			// Variant ("<+>") and choice ("<*>") effects get no target here. For two variants the
			// first is kept for the scan, for three the second.
			if(skf.indexOf("<+>") > -1) {
				//<+>が含まれている場合は対象を決めない
				numTarget = -1;
				String[] Root = skf.split("<\\+>");
				if(Root.length == 2) {
					skf = Root[0];
				} else {
					skf = Root[1];
				}
			}
			if(skf.indexOf("<*>") > -1) {
				//<*>が含まれている場合は対象を決めない
				numTarget = -1;
			}
			//スペルデータから対象の種類を調べる
			String[] SpellExistenceCheck = skf.split("<>");
			// Scans "id,target,..." entries for the first target kind of 1, 4 or 6. An entry
			// without a comma counts as kind 0.
			if(numTarget == 0) {
				int ln2 = SpellExistenceCheck.length;
				for(int i=0;i<ln2;i++) {
					//spellDataが,で区切られるか検証
					String[] SpellExistenceCheck2;
					if(SpellExistenceCheck[i].indexOf(",") < 0) {
						SpellExistenceCheck2 = new String[2];
						SpellExistenceCheck2[0] = "-1";
						SpellExistenceCheck2[1] = "0";
					} else {
						SpellExistenceCheck2 = SpellExistenceCheck[i].split(",");
					}
					numTarget = Integer.parseInt(SpellExistenceCheck2[1]);
					if(numTarget == 1 || numTarget == 4 || numTarget == 6) break;
				}
			}

			ArrayList<Integer> spellTargetCount = new ArrayList<Integer>();
			//１・３の場合は敵グループを対象にする
			//４の場合はパーティのメンバーを対象にする
			if(numTarget == 1 || numTarget == 3) {
				int ln2 = MonsterNum.length;
				for(int i=0;i<ln2;i++) {
					//敵が残っているグループを対象にする
					if(MonsterNum[i] > 0) spellTargetCount.add(Integer.valueOf(i));
				}
				actionTarget = (spellTargetCount.get(Gm.dice(1, spellTargetCount.size()) - 1).intValue() + 10);
			} else if(numTarget == 4) {
				//HPが残っているメンバーを対象にする
				for(int i=0,i2=Party.getMemberNum();i<i2;i++) {
					if(Gm.PC[Party.getMember(i)].getValue("hp") > 0) spellTargetCount.add(Integer.valueOf(i));
				}
				actionTarget = spellTargetCount.get(Gm.dice(1, spellTargetCount.size()) - 1).intValue();
			}
		}
		//行動の設定をする
		if(cond == 0) {
			//ターゲットは既に選択済み
			mon.setValue("action",0,0);
			mon.setValue("action",1,attackTarget1);
			mon.setValue("action",2,attackTarget2);
		} else if(cond == 3) {
			mon.setValue("action",0,3);
			mon.setValue("action",1,spellTarget);
			mon.setValue("action",2,actionTarget);
		} else {
			mon.setValue("action",0,cond);
		}
	}

	// モンスターに回復が必要かのチェック
	// 戻り値は0:HP25%未満, 1:HP50%未満, 2:毒, 3:睡眠, 4:沈黙, 5:窒息, 6:MP減少, 7:state2, 8:state3 のチェック結果
	private String healSpellCheck() {
		// Builds a string of status digits over every listed monster with hp 0 or more. 0 is below
		// a quarter of max HP, 1 below half, 2 poison, 3 sleep, 4 silence, 5 restraint, 6 lost MP,
		// 7 state 2 and 8 state 3.
		StringBuffer result = new StringBuffer();
		int len = MonsterNum.length;
		for (int mgNum=0; mgNum<len; mgNum++) {
			for (int mNum=0; mNum<MonsterNum[mgNum]; mNum++) {
				MonsterModel monster = Gm.MONSTER[this.Monster[mgNum][mNum]];
				// A status is reported only while that monster's getHeal flag for the status is
				// false. Once a heal has been aimed at it this turn, other casters look elsewhere.
				if ( monster.getValue("hp")>=0 ) {
					// 対象のHPが0以上
					if ( monster.getValueBoolean("getHeal",0)==false ) {
						// 対象のHPが25%未満または50%未満
						int hp = monster.getValue("hp");
						int hpMax = monster.getValue("hpMax");
						if ( hp<(hpMax/4) ) {result.append("0");}
						else if ( hp<(hpMax/2) ) {result.append("1");}
					}
					if ( monster.getValueBoolean("getHeal",1)==false ) {
						// 対象MPが減っている
						boolean break_f = false;
						// Any spell level below its MP maximum counts as lost MP, and the digit is
						// added once per monster.
						for ( int mk=0; mk<Gm.SPELL_KIND; mk++ ) {
							for ( int i=0; i<Gm.SPELL_LVMAX; i++ ) {
								if ( monster.getValue("mp",mk,i)<monster.getValue("mpMax",mk,i) ) {
									result.append("6");
									break_f = true;
								}
								if (break_f) { break; }
							}
							if (break_f) { break; }
						}
					}
					if ( monster.getValueBoolean("getHeal",2)==false && monster.getValue("poison")>0 ) {
						// 対象が毒状態
						result.append("2");
					}
					if ( monster.getValueBoolean("getHeal",3)==false && monster.getValue("asleep")!=0 ) {
						// 対象が睡眠状態
						result.append("3");
					}
					if ( monster.getValueBoolean("getHeal",6)==false && monster.getValue("state")==2 ) {
						// 対象のstateが2
						result.append("7");
					}
					if ( monster.getValueBoolean("getHeal",7)==false && monster.getValue("state")==3 ) {
						// 対象のstateが3
						result.append("8");
					}
					if ( monster.getValueBoolean("getHeal",4)==false && monster.getValue("silence")!=0 ) {
						// 対象が沈黙状態
						result.append("4");
					}
					if ( monster.getValueBoolean("getHeal",5)==false && monster.getValue("noBreath")!=0 ) {
						// 呼吸停止状態
						result.append("5");
					}
				}
			}
		}
		return result.toString();
	}

	/**
	 * Collects every monster that has the given status and no heal aimed at it yet, picks one at
	 * random and returns it as group*10+slot+20.
	 */
	private int healSpellTarget(int heal) {
		ArrayList<Integer> target = new ArrayList<Integer>();
		int len = MonsterNum.length;
			for (int mgNum=0; mgNum<len; mgNum++) {
				for (int mNum=0; mNum<MonsterNum[mgNum]; mNum++) {
				MonsterModel monster = Gm.MONSTER[this.Monster[mgNum][mNum]];
				if ( monster.getValue("hp")>=0 ) {
					// 対象のHPが0以上
					int mnum = mgNum*10+mNum+20;
					if (heal==0 || heal==1) {
						// 対象のHPが25%未満または50%未満
						if ( monster.getValueBoolean("getHeal",0)==false ) {
							int hp = monster.getValue("hp");
							int hpMax = monster.getValue("hpMax");
							if ( heal==0 && hp<(hpMax/4) ) {target.add(mnum);}
							else if ( heal==1 && hp<(hpMax/2) ) {target.add(mnum);}
						}
					} else if (heal==2) {
						if ( monster.getValueBoolean("getHeal",2)==false && monster.getValue("poison")>0 ) {
							// 対象が毒状態
							target.add(mnum);
						}
					} else if (heal==3) {
						if ( monster.getValueBoolean("getHeal",3)==false && monster.getValue("asleep")!=0 ) {
							// 対象が睡眠状態
							target.add(mnum);
						}
					} else if (heal==7) {
						if ( monster.getValueBoolean("getHeal",6)==false && monster.getValue("state")==2 ) {
							// 対象のstateが2
							target.add(mnum);
						}
					} else if (heal==8) {
						if ( monster.getValueBoolean("getHeal",7)==false && monster.getValue("state")==3 ) {
							// 対象のstateが3
							target.add(mnum);
						}
					} else if (heal==4) {
						if ( monster.getValueBoolean("getHeal",4)==false && monster.getValue("silence")>0 ) {
							// 対象が沈黙状態
							target.add(mnum);
						}
					} else if (heal==5) {
						if ( monster.getValueBoolean("getHeal",5)==false && monster.getValue("noBreath")>0 ) {
							// 呼吸停止状態
							target.add(mnum);
						}
					} else if (heal==6) {
						if ( monster.getValueBoolean("getHeal",1)==false ) {
							// 対象MPが減っている
							boolean break_f = false;
							for ( int mk=0; mk<Gm.SPELL_KIND; mk++ ) {
								for ( int i=0; i<Gm.SPELL_LVMAX; i++ ) {
									if ( monster.getValue("mp",mk,i)<monster.getValue("mpMax",mk,i) ) {
										target.add(mnum);
										break_f = true;
									}
									if (break_f) { break; }
								}
								if (break_f) { break; }
							}
						}
					}
				}
			}
		}
		// The winner's getHeal flag is set so that later casters skip it. Statuses 0 and 1 share
		// flag 0, 6 uses flag 1, and 7 and 8 use flags 6 and 7. When no target qualifies, 10
		// (group 0) is returned.
		if ( target.size() > 0 ) {
			// 対象がいる
			int ret = target.get( Gm.dice(1,target.size())-1 );
			int mgNum = (ret-20)/10;
			int mNum = (ret-20)%10;
			int heal2;
			if ( heal==0 || heal==1 ) {
				heal2 = 0;
			} else if ( heal==6 ) {
				heal2 = 1;
			} else if ( heal==7 || heal==8 ) {
				heal2 = heal - 1;
			} else {
				heal2 = heal;
			}
			Gm.MONSTER[this.Monster[mgNum][mNum]].setValueBoolean("getHeal",heal2,true);
			return ret;
		} else {
			// 対象が居ない
			return 10;
		}
	}

	// 次のPCを検索
	private int nextTargetPc(int target) {
		// Returns the next party position after target whose member is below state 4, or -1.
		// Passing -1 starts from the front.
		int ret = -1;
		int start = target+1;
		int len = Party.getMemberNum();
		for (int i=start; i<len; i++) {
			int pcNum = Party.getMember(i);
			if ( Gm.PC[pcNum].getValue("state")<4 ) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	// 次のモンスターを検索
	private int nextTargetMonster(int groupNum, int target) {
		// Scans slots after target in the group and stops at the first empty slot. Returns the
		// first slot with hp above 0, or -1.
		int ret = -1;
		int start = target+1;
		for (int i=start; i<9; i++) {
			if (Monster[groupNum][i]<0) {
				break;
			} else if ( Gm.MONSTER[Monster[groupNum][i]].getValue("hp")>0 ) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	// 次のグループを検索
	private int nextTargetMonster2(int groupNum) {
		// Returns the next group after groupNum with members, or -1. Passing -1 starts from group
		// 0.
		int ret = -1;
		int start = groupNum+1;
		int len = MonsterNum.length;
		for (int i=start; i<len; i++) {
			if (MonsterNum[i]>0) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	// 対象となるパーティメンバーの範囲 [開始, 終了) の決定
	//		spell 9:自分自身, 3:全員, 1:targetで指定した単体, その他:ランダムな単体
	private int[] getPcTarget(int spell, int target) {
		// Returns a half-open range [start, end) of party positions. Kind 9 is the caster, 3 is
		// everyone, 1 with a valid target is that member, and anything else is one random member.
		int[] ret = new int[2];
		int len = Party.getMemberNum();
		if ( spell==9 ) {
			// 自分自身
			ret[0] = Party.getMemberForPc(this.Pc);
			ret[1] = ret[0]+1;
		} else if ( spell==3 ) {
			// 全員
			ret[0] = 0;
			ret[1] = len;
		} else if ( spell==1 && target>-1 && target<len ) {
			// 単体攻撃
			ret[0] = target;
			ret[1] = ret[0]+1;
		} else {
			// ランダム
			ret[0] = Gm.dice(1,len)-1;
			ret[1] = ret[0]+1;
		}
		return ret;
	}

	// 発動条件のチェック
	// "c,n" の指定ならn, c0:0, c1:1, c2:2, 該当無し:-1
	public int spaceSpellUsedCheck() {
		// 今いる場所の効果を取得
		String[] spaceEffect = Gm.DUNGEON.getNowSpace().split("<>")[0].split(",");
		// Reads the first "<>" field of the current square as a comma list. "c,1" returns 1, and a
		// list containing c0, c1 or c2 returns that digit. Callers block spells on 0 or 2 and
		// items on 1 or 2.
		if ( spaceEffect[0].equals("c") ) { return Integer.parseInt(spaceEffect[1]); }
		else if ( Arrays.asList(spaceEffect).contains("c0") ) { return 0; }
		else if ( Arrays.asList(spaceEffect).contains("c1") ) { return 1; }
		else if ( Arrays.asList(spaceEffect).contains("c2") ) { return 2; }
		else { return -1; }
	}	//選択順配列	

//■戦闘(パーティのターン)
	/**
	 * 戦闘画面(パーティーターン)を実行します。
	 */
	private void pcAction(){
		MainPanel MP = Gm.FRAME.MP;
		Ambush = false;
		int action;
		// The action is read at step 0 and kept in BattleAction, so later steps of the same attack
		// follow the original choice.
		if (TurnCount == 0){
			action = Gm.PC[Pc].getValue("action", 0);
			BattleAction = action;
		}else{
			action = BattleAction;
		}
		// Action 0 is a normal attack and 2 an attack from hiding. The ambush version sets Ambush,
		// which getValueBoolean exposes and which adds the NON_MOVE_DMG factor below.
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
					// The weapon's own BATTLE_FIGHT lines are preferred. A blank or single-space
					// line falls back to default text chosen by the digits 0..5 of the PC's attack
					// kind.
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
				// TargetCount2 fixes the group for the whole action. A slot assigned by
				// commandSelectEnd is used if that monster still lives, otherwise the first living
				// slot.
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
				// my. becomes pc. and target. becomes monster., so the shared formula reads the
				// attacker as the PC and the defender as the monster.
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
				// Half the attack count rounded up for a sub weapon marked subweaponHalf, so 5
				// attacks become 3.
				if (Subweapon && Gm.PC[Pc].getValueBoolean("subweaponHalf")){
					//サブ武器の攻撃回数を半分（切り上げ）にする
					if (num % 2 == 1) num++;
					num /= 2;
				}
				int dmg1, dmg2, dmg3;
				// The damage entry is three formulas "count,sides,bonus". Each is evaluated, and
				// they are joined into a dice string such as "2D8-1" that is evaluated again for
				// every hit.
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
				// Each attack hits when the hit chance is at least dice(1,100). A hit adds the
				// dice result and dmgPlus, then passes through CORRECTION_DMG with damage
				// replaced, clamped at 0.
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
				// Special effect chances are computed only for targets without INVINCIBILITY. An
				// invincible target also gets no special effects below.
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
					// A cursed PC gets no special effects when CURSED_NOT_CRITICAL is set. A weak
					// point turns any positive chance into a sure effect, and a matching resist
					// character blocks the effect.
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
					// The effect messages share one buffer with a line break before the third and
					// fifth entry. The first effect names the target and later ones use the short
					// "_IT" texts.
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
					// A critical sets hp to 0 and counts the kill, mark and experience directly.
					// The else branch counts a kill from ordinary damage only when hp has dropped
					// below 1.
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
				// The next living slot becomes the next target. The action ends once no slot
				// remains or TurnCount reaches the weapon's group reach, so a reach of 2 hits two
				// monsters.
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
						// After the main weapon, a PC with sub weapon damage restarts at step 0
						// with Subweapon set, unless the group is already wiped out.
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
			// Hiding is rolled against the first monster of group 0. It always ends the action in
			// a single step.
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
				// Breath kind 3 walks every monster of every group, starting at the first living
				// one. Other kinds start at the chosen group.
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
				// Breath barrier charges absorb a whole breath and use up one charge each.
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
					// The PC's race gives the breath attribute character that is matched against
					// the monster's RESIST and WEAK_POINT strings. Being both resistant and weak
					// leaves damage unchanged.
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
					// spellPlus and plus become the monster's breath bonus. A monster whose action
					// is 2 adds PARRY_RESIST through parryPlus and plus, and a successful resist
					// roll halves the damage, rounding up.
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
				// Kind 3 moves on to the next group when a group is finished, kind 2 stops at the
				// end of the group, and any other kind stops after one target.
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
				// For items, action[1] is the inventory slot and the effect is the part after
				// "</>" in the item's USE text. For spells it is the spell code decoded as kind,
				// level and number and clamped to the tables.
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
				// The "<notCancel>" marker and any "level<->" prefix are kept in alleffect while s
				// is narrowed to the effect itself. A caster below that level marks the spell as
				// not viable.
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
				// Two "<+>" variants are chosen by the caster's sex value and three by the
				// alignment value.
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
						// Draws count options without repeats and sorts them by original position.
						// Labels come from the head's fields, with "<**>" turned into commas.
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
						// The step counters hold kind, level and effect source until
						// selectAction("selSpell") receives the choice. The method then returns
						// with no key wait set.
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
				// Finds the first entry with target kind 1, 4 or 6, in the same "id,target" form
				// used by monsterActionSet.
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
				// Silence without a silence-proof spell gives "notCast" and insufficient MP gives
				// "none". Both are shown as messages in the following steps instead of being
				// applied.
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
				// An empty result or "annihilate" ends the action at once. Otherwise each later
				// step shows one entry of the result.
				if (Effect.equals("") || Effect.equals("annihilate")){
					TurnCount = -1;
				}else{
					TurnCount++;
				}
			}else{
				String[] s1, s2;
				// Sections are split by "<->" and entries by "<>". Entry 0 is the actor code;
				// below 40 its tens digit is a monster group, and 40..49 is a party position.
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
										// Candidates are packed as floor*10000 + x*100 + y, so
										// 20507 means floor 2, x 5, y 7. This needs widths and
										// heights below 100.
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
						// Changing floors resets vision and light to match the new floor and ends
						// the effects checked by spellEffectEndCheck(1). It also clears checked
						// monster rooms, runs the dungeon flag and loads the floor picture.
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
					// returnDungeon marks the current monster room as checked, so the state read
					// before the call is written back afterwards.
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
					// Message text is wrapped at 52 columns and cut to five lines.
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
						// A "damage" entry followed by "dead" is shown as one message, and the
						// dead entry is skipped.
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
				// Advances to the next entry, then the next section. The action ends after the
				// last section or at an "annihilate" section.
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
			// The monster type in hex must appear in the class's CLASS_DISPEL_KIND string,
			// otherwise every roll is skipped and the fail message is shown.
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
						// Dispelled monsters give DISPELL_EXP percent of their experience, so 200
						// experience at 50 gives 100.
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

	private void monsterAction(){

		MainPanel mp = Gm.FRAME.MP ;

		int dmg,MDmg,hit,att;

		MonsterModel mon;

		// Pc is the slot and Mon the group, and m is group*10+slot, the caster form passed to
		// spellEffect.
		int PcA = Monster[Mon][Pc];
		int m = Mon*10+Pc;
		mon = Gm.MONSTER[PcA];

		int ActionState = mon.getValue("action",0);
		MonsterDataModel md = Gm.MONSTER_DATA[SetMonster[Mon]];
		if (ActionState==0){//打撃
			if(TurnCount == 0){

				int target;
				// The second attack of a TWICE_ATTACKS monster uses the second target chosen in
				// monsterActionSet.
				if (Subweapon) {
					target = Party.getMember((mon.getValue("action",2)))   ;
				}
				else {
					target = Party.getMember((mon.getValue("action",1)))   ;
				}
				PcModel pc2 = Gm.PC[target];
				String Target = pc2.getName();
				String log = "";
				if (md.BATTLE_FIGHT.length>0)
				{
					log = md.BATTLE_FIGHT[Gm.dice(1, md.BATTLE_FIGHT.length)-1];
				}
				if (log.matches("| ")){
					String AtKind = md.ATTACK_KIND;
					ArrayList<Integer> AttServer = new ArrayList <Integer>();
					if (AtKind.indexOf("0")>-1){AttServer.add(0);}
					if (AtKind.indexOf("1")>-1){AttServer.add(1);}
					if (AtKind.indexOf("2")>-1){AttServer.add(2);}
					if (AtKind.indexOf("3")>-1){AttServer.add(3);}
					if (AtKind.indexOf("4")>-1){AttServer.add(4);}
					if (AtKind.indexOf("5")>-1){AttServer.add(5);}
					if (AttServer.size()==0){AttServer.add(0);}
					int ServerIndex=Gm.dice(1,AttServer.size())-1;
					int Server=AttServer.get(ServerIndex);

					String AttServerLogBefore = "";
					int MsgType=Gm.dice(1,2);
					if (Server==1)
					{
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_STAB"+MsgType);
						log=AttServerLogBefore;
					}
					else if (Server==2)
					{
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_SLASH"+MsgType);
						log=AttServerLogBefore;
					}
					else if (Server==3)
					{
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_BASH"+MsgType);
						log=AttServerLogBefore;
					}
					else if (Server==6)
					{
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_CLAW"+MsgType);
						log=AttServerLogBefore;
					}
					else if (Server==4)
					{
						MsgType=Gm.dice(1,3);
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_FIRE"+MsgType);
						log=AttServerLogBefore;
					}
					else if (Server==5)
					{
						MsgType=Gm.dice(1,4);
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_GNAW"+MsgType);
						log=AttServerLogBefore;
					}
					else
					{
						MsgType=Gm.dice(1,3);
						AttServerLogBefore=Gm.DEFAULT_MESAGE.get("FIGHT_ATTACK"+MsgType);
						log=AttServerLogBefore;
					}
				}
				String logname = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
				String logtarg = Gm.replaceStr(logname,"\\[target\\]",Target);
				addTurnComment(logtarg);

				Gm.SOUND.sePlay("attack");
				TurnCount = 1;


			}
			else if(TurnCount == 1) //attack success?
			{

				int target;
				if (Subweapon) {
					target = Party.getMember((mon.getValue("action",2)))   ;
				}
				else {
					target = Party.getMember((mon.getValue("action",1)))   ;
				}

				PcModel pc2 = Gm.PC[target];

				// my. becomes monster. and target. becomes pc., the reverse of pcAction. Arguments
				// go as PC number and then monster id.
				String hitS1 = Gm.replaceStr(Gm.HIT_DECISION,"my\\.","monster.");
				String hitS = Gm.replaceStr(hitS1,"target\\.","pc.");
				hit =Gm.pcCalculation(hitS,target,PcA);

				if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] attack rate: " + hit + "%");

				att = 0;
				dmg = 0;

				String DMG1 = md.DMG;
				String DMG2 = Gm.replaceStr(DMG1,"my\\.","monster.");
				DMG2 = Gm.replaceStr(DMG2,"target\\.","pc.");
				// DMG_PLUS has its D characters stripped like the PC dice fields and plus replaced
				// by the monster's addDmgPlus. The result is clamped to ±9999 and added to every
				// hit.
				String PlusDMG1 = Gm.replaceStr(Gm.DMG_PLUS,"([^n])[Dd]","$1");
				String PlusDMG = Gm.replaceStr(PlusDMG1,"my\\.","monster.");
				int plus1 = Gm.MONSTER[PcA].getValue("addDmgPlus");
				PlusDMG = Gm.replaceStr(PlusDMG,"plus",String.valueOf(plus1));

				MDmg = Gm.monsterCalculation(PlusDMG,PcA);

				if (MDmg < -9999) MDmg = -9999;
				else if(MDmg > 9999) MDmg = 9999;

				String dmgS1 = Gm.replaceStr(Gm.CORRECTION_DMG,"my\\.","monster.");
				String dmgS = Gm.replaceStr(dmgS1,"target\\.","pc.");
				int atNum = mon.getValue("at");
				for (int i=0;i<atNum;i++) {
					if (hit >= (Gm.dice(1,100))) {
						int DmgPlus =  Gm.pcCalculation(DMG2,target,PcA) + MDmg;
						int RealDmg = Gm.pcCalculation((Gm.replaceStr(dmgS,"damage",String.valueOf(DmgPlus))),target,PcA);
						if (RealDmg < 0) RealDmg = 0;
						att++;
						dmg = dmg + RealDmg;
					}
				}

				String SA0S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_POISON,"my\\.","monster.");
				String SA0S = Gm.replaceStr(SA0S1,"target\\.","pc.");
				int SA0 = Gm.pcCalculation(SA0S,target,PcA);

				String SA1S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_ASLEEP,"my\\.","monster.");
				String SA1S = Gm.replaceStr(SA1S1,"target\\.","pc.");
				int SA1 = Gm.pcCalculation(SA1S,target,PcA);

				String SA2S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_PARALYSIS,"my\\.","monster.");
				String SA2S = Gm.replaceStr(SA2S1,"target\\.","pc.");
				int SA2 = Gm.pcCalculation(SA2S,target,PcA);

				String SA3S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_STONE,"my\\.","monster.");
				String SA3S = Gm.replaceStr(SA3S1,"target\\.","pc.");
				int SA3 = Gm.pcCalculation(SA3S,target,PcA);

				String SA4S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_KO,"my\\.","monster.");
				String SA4S = Gm.replaceStr(SA4S1,"target\\.","pc.");
				int SA4 = Gm.pcCalculation(SA4S,target,PcA);

				String SA5S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_CRIT,"my\\.","monster.");
				String SA5S = Gm.replaceStr(SA5S1,"target\\.","pc.");
				int SA5 = Gm.pcCalculation(SA5S,target,PcA);

				String SA6S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_DRAIN,"my\\.","monster.");
				String SA6S = Gm.replaceStr(SA6S1,"target\\.","pc.");
				int SA6 = Gm.pcCalculation(SA6S,target,PcA);

				// ATTACK_ADD digits select the effects: 0 sleep, 3 faint, 1 paralysis, 2 stone and
				// 4 critical. POISON and DRAIN values add poison and level drain. Each is blocked
				// by the member's matching resist flag.
				if (att > 0){
					ArrayList<Integer> AddSA = new ArrayList<Integer>();
					if(md.POISON > 0){
						if(!Gm.PC[target].getValueBoolean("resist",2)){
							if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Poison) rate: " + SA0 + "%");
							if(SA0>=Gm.dice(1,100)){
								AddSA.add(0);
							}
						}

					}
					if(md.ATTACK_ADD.indexOf("0")>-1){
						if(pc2.getValue("state") < 2 && pc2.getValue("asleep") >= 0){
							if(!Gm.PC[target].getValueBoolean("resist",1)){
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Asleep) rate: " + SA1 + "%");
								if(SA1>=Gm.dice(1,100)){
									AddSA.add(1);
								}
							}
						}
					}
					if(md.ATTACK_ADD.indexOf("3")>-1){
						if(pc2.getValue("state") < 2 && pc2.getValue("asleep") >= 0){
							if(!Gm.PC[target].getValueBoolean("resist",6)){
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (K.O.) rate: " + SA4 + "%");
								if(SA4>=Gm.dice(1,100)){
									AddSA.add(5);
								}
							}
						}
					}
					if(md.ATTACK_ADD.indexOf("1")>-1){
						if(pc2.getValue("state") < 2){
							if(!Gm.PC[target].getValueBoolean("resist",3)){
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Paralysis) rate: " + SA2 + "%");
								if(SA2>=Gm.dice(1,100)){
									AddSA.add(2);
								}
							}
						}
					}
					if(md.ATTACK_ADD.indexOf("2")>-1){
						if(pc2.getValue("state") < 3){
							if(!Gm.PC[target].getValueBoolean("resist",4)){
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Stone) rate: " + SA3 + "%");
								if(SA3>=Gm.dice(1,100)){
									AddSA.add(3);
								}
							}
						}
					}
					if(md.DRAIN > 0){
						if(!Gm.PC[target].getValueBoolean("resist",5)){
							if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Drain) rate: " + SA6 + "%");
							if(SA6>=Gm.dice(1,100)){
								AddSA.add(4);
							}
						}
					}
					if(md.ATTACK_ADD.indexOf("4")>-1){
						if(!Gm.PC[target].getValueBoolean("resist",7)){
							if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Critical) rate: " + SA5 + "%");
							if(SA5>=Gm.dice(1,100)){
								AddSA.add(6);
							}
						}
					}
					if(AddSA.indexOf(6)==-1){
						if(!pc2.possibleToAction()){
							dmg =(int) Math.floor(dmg * Gm.NON_MOVE_DMG);
						}
						// A member with the defense flag for the monster's type takes
						// BATTLE_DEFENSE_EFFECT percent of the damage, clamped to 0..1000 and
						// rounded up.
						if(pc2.getValueBoolean("defense",md.TYPE)){
							int defense = Gm.pcCalculation(Gm.BATTLE_DEFENSE_EFFECT,target,PcA);
							if(defense < 0) defense = 0;
							else if(defense > 1000) defense = 1000;

							dmg = (int)Math.ceil(dmg * (double)(defense / 100.0));
						}
						if (dmg < 0) dmg = 0;

						String log = "";
						if (att == 1){
							log = Gm.DEFAULT_MESAGE.get("FIGHT_HIT_1");
						}
						else if (att == 2){
							log = Gm.DEFAULT_MESAGE.get("FIGHT_HIT_2");
						}
						else {
							log = Gm.DEFAULT_MESAGE.get("FIGHT_HIT");
						}
						String logname = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
						String logtarg = Gm.replaceStr(logname,"\\[target\\]",pc2.getName());
						String loghit = Gm.replaceStr(logtarg,"\\[hit\\]",String.valueOf(att));
						String logdmg = Gm.replaceStr(loghit,"\\[damage\\]",String.valueOf(dmg));
						addTurnComment(logdmg);

						Gm.SOUND.sePlay("hit");

						pc2.hpPlus(-dmg);
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + pc2.getName() + "] HP: " + pc2.getValue("hp") + "/" + pc2.getValue("hpMax"));

						pc2.damageAsleep();
					}
					int cnt2 = 0;
					StringBuffer buffer = new StringBuffer();
					if(AddSA.indexOf(0)>-1){
						if(Gm.PC[target].getValue("state")<4){
							int poison = Gm.PC[target].getValue("poison") + md.POISON;
							Gm.PC[target].setValue("poison",poison);
							Gm.PC[target].check();
						}
						String log = Gm.DEFAULT_MESAGE.get("BE_POISONED");
						log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						buffer.append(log);
						cnt2++;
					}
					if(AddSA.indexOf(1)>-1){
						if(Gm.PC[target].getValue("state")<2){
							String sleep1 = Gm.replaceStr(Gm.ASLEEP,"my\\.","monster.");
							String sleep = Gm.replaceStr(sleep1,"target\\.","pc.");
							int sl =Gm.pcCalculation(sleep,target,PcA);
							if (sl<0) sl = sl * -1;
							sl = sl + Gm.PC[target].getValue("asleep");
							if (sl>99999) sl = 99999;
							Gm.PC[target].setValue("asleep",sl);

						}
						String log = "";
						if (cnt2==0){
							log = Gm.DEFAULT_MESAGE.get("BE_SLEPT");
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						}
						else {
							log = Gm.DEFAULT_MESAGE.get("BE_SLEPT_IT");
						} if (cnt2 == 2 || cnt2 == 4) buffer.append("<br>");
						buffer.append(log);
						cnt2++;

					}
					if(AddSA.indexOf(5)>-1){
						if(Gm.PC[target].getValue("state")<2){
							pc2.setValue("asleep",-1);

						}
						String log = "";
						if (cnt2==0){
							log = Gm.DEFAULT_MESAGE.get("FAINTED");
							log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						}
						else {
							log = Gm.DEFAULT_MESAGE.get("FAINTED_IT");
						} if (cnt2 == 2 || cnt2 == 4) buffer.append("<br>");
						buffer.append(log);
						cnt2++;

					}
					if(AddSA.indexOf(2)>-1){
						if(Gm.PC[target].getValue("state")<2){
							Gm.PC[target].setValue("state",2);
							Gm.PC[target].setValue("asleep",0);

						}
						String log = "";
						if (cnt2==0){
							log = Gm.DEFAULT_MESAGE.get("BE_PARALYZED");
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						}
						else {
							log = Gm.DEFAULT_MESAGE.get("BE_PARALYZED_IT");
						} if (cnt2 == 2 || cnt2 == 4) buffer.append("<br>");
						buffer.append(log);
						cnt2++;

					}
					if(AddSA.indexOf(3)>-1){
						if(Gm.PC[target].getValue("state")<3){
							Gm.PC[target].setValue("state",3);
							Gm.PC[target].setValue("asleep",0);

						}
						String log = "";
						if (cnt2==0){
							log = Gm.DEFAULT_MESAGE.get("BE_STONED");
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						}
						else {
							log = Gm.DEFAULT_MESAGE.get("BE_STONED_IT");
						} if (cnt2 == 2 || cnt2 == 4) buffer.append("<br>");
						buffer.append(log);
						cnt2++;
					}
					// Drain lowers the level by DRAIN. A result below 1 sets state 6 and zeroes
					// level, hpMax and experience; otherwise drainCheck adjusts for the old level.
					if(AddSA.indexOf(4)>-1){
						int pcLv = Gm.PC[target].getValue("level");
						int Lv = pcLv - md.DRAIN;
						if(Lv < 1){
							Gm.PC[target].hpPlus(-99999);
							Gm.PC[target].setValue("state",6);
							Gm.PC[target].setValue("level",0);
							Gm.PC[target].setValue("hpMax",0);
							Gm.PC[target].setValueLong("exp",0L);
							Gm.PC[target].check();
						}
						else {
							Gm.PC[target].setValue("level",Lv);
							Gm.PC[target].drainCheck(pcLv);
							Gm.PC[target].check();
						}

						String log = "";
						if (cnt2==0){
							if(md.DRAIN==1)
							{
								log = Gm.DEFAULT_MESAGE.get("BE_DRAINED_1");
							}
							else
							{
								log = Gm.DEFAULT_MESAGE.get("BE_DRAINED");
							}
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
							log = Gm.replaceStr(log,"\\[value\\]",String.valueOf(md.DRAIN));
						}
						else {
							if(md.DRAIN==1)
							{
								log = Gm.DEFAULT_MESAGE.get("BE_DRAINED_IT_1");
							}
							else
							{
								log = Gm.DEFAULT_MESAGE.get("BE_DRAINED_IT");
							}
							log = Gm.replaceStr(log,"\\[value\\]",String.valueOf(md.DRAIN));
						} if (cnt2 == 2 || cnt2 == 4) buffer.append("<br>");
						buffer.append(log);
						cnt2++;

					}
					if(AddSA.indexOf(6)>-1){
						String log = "";

						Gm.SOUND.sePlay("critical");
						pc2.hpPlus(-99999);
						log = Gm.DEFAULT_MESAGE.get("DECAPITATED");
						log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
						log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						if (cnt2 > 0) buffer.append("<br>");
						buffer.append(log);

					}
					else
					{
						if(pc2.getValue("hp") < 1){
							String log = "";

							log = Gm.DEFAULT_MESAGE.get("KILLED");
							log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
							if (cnt2 > 0) buffer.append("<br>");
							buffer.append(log);

						}
					}
					String logSA = buffer.toString();
					if(!logSA.equals("")) addTurnComment(logSA);

				}
				else
				{
					String log = "";

					log = Gm.DEFAULT_MESAGE.get("FIGHT_MISS");
					log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
					log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
					addTurnComment(log);
				}
				// A TWICE_ATTACKS monster repeats from step 0 against action[2] only while that
				// member is at state 3 or below and not hidden. The repeat clears Subweapon
				// afterwards.
				if (Subweapon) {TurnCount = -1; Subweapon = false;}
				else {
					if (md.TWICE_ATTACKS){
						int SetPc = mon.getValue("action",2);
						PcModel pc3 = Gm.PC[Party.getMember(SetPc)] ;
						if (pc3.getValue("state") <= 3 && !pc3.getValueBoolean("hide"))
						{TurnCount = 0;	Subweapon = true;}
						else{
							TurnCount = -1;
						}
					}
					else {
					TurnCount = -1;
					}
				}

			}

		}
		else if (ActionState==1){//ブレス
			if(TurnCount == 0){
				// BREATH_RANGE 0 hits one random member below state 4, 1 hits one row and anything
				// else hits every living member.
				if(md.BREATH_RANGE == 0){//単体
					ArrayList<Integer> TargetPc = new ArrayList<Integer>();
					for (int i2 = 0; i2 < Party.getMemberNum(); i2++) {
						if ((Gm.PC[Party.getMember(i2)].getValue("state") < 4))
							TargetPc.add(i2);
					}
					TargetCount = TargetPc.get(Gm.dice(1, TargetPc.size()) - 1);
				}
				else if(md.BREATH_RANGE == 1){
					// For a row breath, the front row's first living member and the back row's
					// first living member are found. With both present, either row is chosen at
					// 50%.
					int MemNum = Party.getMemberNum();
					if (MemNum > Gm.FRONT_RANK_NUM){
						int f,b;
						f = -1;
						b = -1;
						for(int i = 0;i < Gm.FRONT_RANK_NUM;i++){
							if(Gm.PC[Party.getMember(i)].getValue("state") < 4){
								f = i;
								break;
							}
						}
						for(int i = Gm.FRONT_RANK_NUM;i < MemNum;i++){
							if(Gm.PC[Party.getMember(i)].getValue("state") < 4){
								b = i;
								break;
							}
						}
						if(f > -1 && b > -1){
							if(Gm.dice(1,100) <= 50){
								TargetCount = f;
							}
							else{
								TargetCount = b;
							}
						}
						else if(f > -1) TargetCount = f;
						else TargetCount = b;
					}
					else TargetCount = 0;

					//最前列
				}
				else{
					TargetCount = nextTargetPc(-1);
				}
				String log = "";
				if (md.BATTLE_BREATH.length>0)
				{
					log = md.BATTLE_BREATH[Gm.dice(1, md.BATTLE_BREATH.length)-1];
				}
				if (log.matches("| ")){
					if(md.BREATH_RANGE == 0){//単体
						log = Gm.DEFAULT_MESAGE.get("BREATH_AT_TARGET");
						log = Gm.replaceStr(log,"\\[target\\]",Gm.PC[Party.getMember(TargetCount)].getName());
					}
					else{//全体
						log = Gm.DEFAULT_MESAGE.get("BREATH_ON_PARTY");
					}
				}
				String logname = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
				addTurnComment(logname);

				TurnCount = 1;
			}
			else //ブレスのダメージ処理
			{

				int TCnt = TargetCount;
				int member = Party.getMember((TCnt));
				PcModel pc3 = Gm.PC[member];
				int BreathBarrier = pc3.getValue("breathBarrier");
				if(BreathBarrier > 0 ){
					BreathBarrier--;
					pc3.setValue("breathBarrier",BreathBarrier);
					String logcb = Gm.DEFAULT_MESAGE.get("BREATH_CANCEL");
					logcb = Gm.replaceStr(logcb,"\\[target\\]",pc3.getName());
					addTurnComment(logcb);
				}
				else{
					String DMG = Gm.replaceStr(Gm.BREATH_DMG,"my\\.","monster.");
					DMG = Gm.replaceStr(DMG,"target\\.","pc.");
					dmg =Gm.pcCalculation(DMG,member,PcA);
					// A member resistant to the breath attribute takes SPELL_RESIST times the
					// damage. A member whose action is 4 adds PARRY_RESIST to the resist roll, and
					// success halves the damage.
					if(pc3.getValueBoolean("resist",md.BREATH)){
						dmg = (int) Math.ceil(dmg * Gm.SPELL_RESIST);
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[member].getName() + "] resist by attribute");
					}
					String resist1 = Gm.replaceStr(Gm.BREATH_RESIST_PROB,"my\\.","monster.");
					String resist = Gm.replaceStr(resist1,"target\\.","pc.");

					int brPlus = pc3.getValue("brPlus");
					resist = Gm.replaceStr(resist,"spellPlus",String.valueOf( brPlus));
					boolean parry= pc3.getValue("action",0) == 4;
					if (parry)
					{
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[member].getName() + "] parry");
						String S = Gm.replaceStr(Gm.PARRY_RESIST,"my\\.","pc.");
						int PrPlus = Gm.pcCalculation(S, member);
						resist = Gm.replaceStr(resist,"parryPlus",String.valueOf( PrPlus));
						brPlus = brPlus + PrPlus;
					}
					resist = Gm.replaceStr(resist,"plus",String.valueOf( brPlus));
					int res = Gm.pcCalculation(resist,member,PcA);
					if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[member].getName() + "] breath resist rate: " + res + "%");
					if(res >= Gm.dice(1,100)){
						dmg = (int) Math.ceil((dmg / 2.0));
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[member].getName() + "] resist success");
					}

					String logdmg = Gm.DEFAULT_MESAGE.get("TAKE_DAMAGE");
					logdmg = Gm.replaceStr(logdmg,"\\[target\\]",pc3.getName());
					logdmg = Gm.replaceStr(logdmg,"\\[damage\\]",String.valueOf(dmg));
					addTurnComment(logdmg);
					Gm.SOUND.sePlay("hit");

					pc3.hpPlus(-dmg);
					if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + pc3.getName() + "] HP: " + pc3.getValue("hp") + "/" + pc3.getValue("hpMax"));

					pc3.damageAsleep();
					if(pc3.getValue("hp") < 1){
						String logd = Gm.DEFAULT_MESAGE.get("KILLED");
						logd = Gm.replaceStr(logd,"\\[name\\]",getMonsterName(Mon));
						logd = Gm.replaceStr(logd,"\\[target\\]",pc3.getName());
						addTurnComment(logd);
					}
				}
				// Row breath continues only inside the starting row and whole-party breath walks
				// every living member. The action ends when no next target exists.
				if(md.BREATH_RANGE == 0) TargetCount = -1;
				else if(md.BREATH_RANGE == 1){
					if(TargetCount < Gm.FRONT_RANK_NUM){
						int plus = TargetCount + 1;
						TargetCount = -1;
						int MemNum = Party.getMemberNum();
						if (MemNum >= Gm.FRONT_RANK_NUM)
						{
							MemNum=Gm.FRONT_RANK_NUM;
						}
						for(int i = plus;i < MemNum;i++){
							if(Gm.PC[Party.getMember(i)].getValue("state") < 4){
								TargetCount = i;
								break;
							}
						}
					}
					else{
						int plus = TargetCount + 1;
						TargetCount = -1;
						int MemNum = Party.getMemberNum();
						for(int i = plus;i < MemNum;i++){
							if(Gm.PC[Party.getMember(i)].getValue("state") < 4){
								TargetCount = i;
								break;
							}
						}
					}
				}
				else{
					TargetCount = nextTargetPc(TargetCount);
				}
				//サーチ
				//攻撃終了条件
				if(TargetCount < 0) TurnCount = -1;
			}

		}
		else if (ActionState==2){//防御
			String log = "";
			if (md.BATTLE_PARRY.length>0)
			{
				log = md.BATTLE_PARRY[Gm.dice(1, md.BATTLE_PARRY.length)-1];
			}
			// A parry with no message sets -2, which makes battle("turn") move on without waiting
			// for a key.
			if (log.matches("| ")){
				TurnCount = -2;
			}
			else {
				String logname = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
				addTurnComment(logname);
				TurnCount = -1;
			}
		}
		else if (ActionState==3){ //呪文
			if(TurnCount == 0){
				att = 0;
				hit = 0;
				dmg = 0;

				//行動値の一の位が番号、十の位がレベル、残りが種類
				int action1 = mon.getValue("action",1);
				// action[1] is decoded as number, level and kind. Each part is clamped to the
				// spell tables before the effect is looked up.
				int r = action1 % 10;
				int i = (action1 - r) / 10;
				int e = i % 10;
				int c = (i - e) / 10;
				if (c >= Gm.SPELL_KIND_NAME.length) c = Gm.SPELL_KIND_NAME.length - 1;
				if (e >= Gm.SPELL_LVMAX) e = Gm.SPELL_LVMAX - 1;
				if (r >= 6) r = 5;

				Effect = Gm.SPELL_EFFECT[c][e][r];
				Effect = Gm.spellEffectReplace(Effect,0);

				String log = "";
				String speck=String.valueOf( mon.getValue("action",1));
				int mm = md.BATTLE_SPELL.length;  //gameデータ中からspeck
				// The message comes from the BATTLE_SPELL entry whose number list contains this
				// code. When several match, the last match is used, and a blank message falls back
				// to CAST_SPELL.
				for(i=0;i<mm;i++){
					String[] DataCheck = Gm.getCmNum(md.BATTLE_SPELL_NUM[i]).split(",");
					if (Arrays.asList(DataCheck).indexOf(speck)>-1){
						String[] data1 = md.BATTLE_SPELL[i].split("<>");
						log = data1[Gm.dice(1, data1.length)-1];
					}
				}


				if (log.matches("| ")){
					log = Gm.DEFAULT_MESAGE.get("CAST_SPELL");
				}
				log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));

				int action2 = mon.getValue("action",2);

				// Targets below the party size name a member. From 10 up, 10 is taken off for the
				// group form, and a value still 10 or more is the single-monster form: 32 gives
				// group 1.
				if (action2 > -1) {
					if (action2 < Party.getMemberNum()){
						log = Gm.replaceStr(log,"\\[target\\]",Gm.PC[Party.getMember(action2)].getName());
					}
					else if(action2 >= 10)
					{
						action2 = action2 - 10;
						if (action2>=10){
							action2 = action2 - 10;
							action2=action2 / 10;
						}
						log = Gm.replaceStr(log,"\\[target\\]",getMonsterName(action2));
					}
				}


				String name = Gm.SPELL[c][e][r];
				String[] data = name.split("<>");
				log = Gm.replaceStr(log,"\\[spell\\]",data[0]);
				addTurnComment(log);
				String eftemp = Effect;
				int ef = 0;
				int ef2 = 0;
				StringBuffer buffer = new StringBuffer();

				if (eftemp.indexOf("<notCancel>") > -1){
					data = eftemp.split("<notCancel>");
					eftemp=data[1];
					buffer.append("<notCancel>");
				}

				if (eftemp.indexOf("<->") > -1){
					data = eftemp.split("<->");
					eftemp=data[1];
					buffer.append(data[0]) ;
					buffer.append("<->");
				}
				// Monsters choose "<+>" variants at random instead of by sex or alignment. "<*>"
				// options are also chosen at random, and ef2 becomes -1 so the target scan is
				// skipped.
				if (eftemp.indexOf("<+>") > -1){
					data = eftemp.split("<\\+>");

					if (data.length == 2){
						ef = Gm.dice(1,2);
						eftemp = data[ef - 1];
					}
					else{
						ef = Gm.dice(1,3);
						eftemp = data[ef - 1];
					}
				}
				if (eftemp.indexOf("<*>") > -1){
					data = eftemp.split("<\\*>");
					ef2 = Gm.dice(1,data.length-1);
					eftemp = data[ef2];
					ef2 = -1;
				}

				buffer.append(eftemp);
				Effect = buffer.toString();



				//効果の決定
				 if (eftemp.indexOf("<>") < 0){
					 data = new String[1];
					 data[0] = eftemp;
				 }
				 else{
					 data = eftemp.split("<>");
				 }

				 if (ef2 == 0){
					int mh = data.length;
					for(i = 0;i < mh;i++){
						String[] data1;
						if (data[i].indexOf(",") < 0){
							data1 = new String[2];
							data1[0] = "-1";
							data1[1] = "0";
						}
						else{
							data1 = data[i].split(",");
						}
				 		ef2 = Integer.parseInt(data1[1]);
				 		if ( ef2 == 1 ||  ef2 == 4 ||  ef2 == 6) break;
					}
				}
				Gm.SPELL_EF.MonsterSpell = r;

				int action3=mon.getValue("action",2);

				// The same silence and MP checks as for PCs decide between "notCast", "none" and
				// applying the effect. Kind 1 passes action[2] as the second target argument and
				// kinds 4 and 6 as the first.
				if(mon.getValue("silence") != 0 && !Gm.SPELL_EVEN_SILENCE[c][e][r]){
					Effect = "notCast";
				}
				else if(mon.getValue("mp",c,e) < Gm.SPELL_CONSUMPTION_MP[c][e][r]){
						Effect = "none";
				}
				else if ( ef2 == 1){
					Effect = Gm.SPELL_EF.spellEffect(2, c, e, 1,m,-1, action3, Effect);
				}
				else if ( ef2 == 4 ||  ef2 == 6){
					Effect = Gm.SPELL_EF.spellEffect(2, c, e, 1,m,action3,-1, Effect);
				}
				else{
					Effect = Gm.SPELL_EF.spellEffect(2, c, e, 1,m,-1, -1, Effect);
				}
				Party.check();
				if (!Effect.equals("none") && !Effect.equals("notCast")) Gm.SOUND.sePlay("spell");
					TargetCount = 0;
					TargetCount2 = 1;
					if (!Effect.equals("") && !Effect.equals("annihilate"))
					{
						TurnCount = 1;
					}
					else
					{
						TurnCount = -1;
					}
			}
			else{
				// The results are displayed in the same section and entry walk as the PC spell
				// display.
				String[] efList = Effect.split("<->");
				String[] data = efList[TargetCount].split("<>");

				String logef = "";
				int action = -1;
				if (data[0].equals("notCast")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_NO_SPEAK");
					TurnCount = -1;
				}
				else if (data[0].equals("none")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_NO_HAPPEN");
				}
				else if (data[0].equals("noTarget")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_NO_TARGET");
				}
				else if (data[0].equals("message")){
					logef = mp.changeLine(data[1], 52, 5, "left");
					logef = Gm.replaceStr(logef,"<p>","<br>");
					String[] lines = logef.split("<br>");
					if (lines.length > 5){
						StringBuffer buffer = new StringBuffer();
						for(int i = 0;i < 5;i++){
							if (i > 0) buffer.append("<br>") ;
							buffer.append(lines[i]);
						}
						logef = buffer.toString();
					}
				}
				else{
				String[] data1 = data[TargetCount2].split(",");
				if (data1[0].equals("fullHeal")){
					Gm.SOUND.sePlay("heal");
					logef = Gm.DEFAULT_MESAGE.get("CAST_HEALED_COMPLETE");

				}
				else if (data1[0].equals("heal")){
					Gm.SOUND.sePlay("heal");
					if(data1[1].equals("1"))
					{
						logef = Gm.DEFAULT_MESAGE.get("CAST_HEALED_1");
					}
					else
					{
						logef = Gm.DEFAULT_MESAGE.get("CAST_HEALED");
					}
					logef = Gm.replaceStr(logef,"\\[value\\]",data1[1]);
				}
				else if (data1[0].equals("cure")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_CURED");

				}
				else if (data1[0].equals("revive")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_REVIVED");

				}
				else if (data1[0].equals("cancel")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_CANCEL");
				}
				else if (data1[0].equals("asleep")){
					logef = Gm.DEFAULT_MESAGE.get("BE_ASLEEP");
				}
				else if (data1[0].equals("sleep")){
					logef = Gm.DEFAULT_MESAGE.get("BE_SLEPT");
				}
				else if (data1[0].equals("notSleep")){
					logef = Gm.DEFAULT_MESAGE.get("BE_SLEPT_NOT");
				}
				else if (data1[0].equals("paralyze")){
					logef = Gm.DEFAULT_MESAGE.get("BE_PARALYZED");
				}
				else if (data1[0].equals("stone")){
					logef = Gm.DEFAULT_MESAGE.get("BE_STONED");
				}
				else if (data1[0].equals("faint")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_FAINTED");
				}
				else if (data1[0].equals("silence")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_SILENCE");
				}
				else if (data1[0].equals("notSilence")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_SILENCE_NOT");
				}
				else if (data1[0].equals("restrained")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_RESTRAINED");
				}
				else if (data1[0].equals("resist")){

					logef = Gm.DEFAULT_MESAGE.get("CAST_RESIST");
				}
				else if (data1[0].equals("poison")){
					logef = Gm.DEFAULT_MESAGE.get("BE_POISONED");
				}
				else if (data1[0].equals("none")){

					logef = Gm.DEFAULT_MESAGE.get("CAST_NO_WORK");
				}
				else if (data1[0].equals("dead")){
					if(data1.length > 1){
						data1[1] = Gm.replaceStr(data1[1],"<\\.>",",");
						data1[1] = Gm.replaceStr(data1[1],"^[ 　]+$","");
                        if(!data1[1].equals("")) logef = data1[1];
                        else logef = Gm.DEFAULT_MESAGE.get("KILLED");

					}
					else logef = Gm.DEFAULT_MESAGE.get("KILLED");


				}
				else if (data1[0].equals("breathCancel")){
					logef = Gm.DEFAULT_MESAGE.get("BREATH_CANCEL");
				}
				else if (data1[0].equals("mpDamage")){
					logef = Gm.DEFAULT_MESAGE.get("MP_DAMAGE");
				}
				else if (data1[0].equals("damage")){
					Gm.SOUND.sePlay("hit");
					logef = Gm.DEFAULT_MESAGE.get("TAKE_DAMAGE");
					StringBuffer buffer = new StringBuffer(Gm.replaceStr(logef,"\\[damage\\]",data1[1]));
					if (TargetCount2 + 1 < data.length && data[TargetCount2 + 1].equals("dead")){
						TargetCount2++;
						buffer.append("<br>") ;
						buffer.append( Gm.DEFAULT_MESAGE.get("KILLED"));
					}
					logef = buffer.toString();
				}
				action =Integer.parseInt(data[0]);

				if (action < 40){
					int target = (action - action % 10) / 10;
					logef = Gm.replaceStr(logef,"\\[name\\]",getMonsterName(Mon));
					logef = Gm.replaceStr(logef,"\\[target\\]",getMonsterName(target));
				}
				else if(action < 50){
					int member = Party.getMember(action - 40);

					logef = Gm.replaceStr(logef,"\\[name\\]",getMonsterName(Mon));
					logef = Gm.replaceStr(logef,"\\[target\\]",Gm.PC[member].getName());
				}
	            }
				addTurnComment(logef);
	            if (TurnCount > -1 ){
	             TargetCount2++;
	    		 if (TargetCount2 >= data.length)
	    		 {
	    		 	TargetCount++;
	    		 	TargetCount2 = 1;
		    		 if (TargetCount >= efList.length)
		    		 {
		    		 	TurnCount = -1;
		    		 }
		    		 else
		    		 {
		    			 if (efList[TargetCount].equals("annihilate"))
		    			 {
		    				 TurnCount = -1;
		    			 }
		    			 else
		    			 {
		    				 TurnCount++;
		    			 }
		    		 }
	    		 }
	    		 else
	    		 {
	    			 TurnCount++;
	    		 }
	            }
			}
		}
		else if (ActionState==4){ //逃走
			String log = Gm.DEFAULT_MESAGE.get("FLEE");
			log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
	        addTurnComment(log);
	        // A fleeing monster leaves by dropping the count and setting hp to 0, and
	        // setMonsterList removes it later.
	        MonsterNum[Mon]--;
	        mon.setValue("hp",0);
	        TurnCount = -1;
		}
		else if (ActionState==5){ //召喚
			if(TurnCount == 0){
				String log = Gm.DEFAULT_MESAGE.get("CALL");
				log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
				addTurnComment(log);
				TurnCount = 1;
			}
			else{
				Boolean c2 = false;
				// A call can succeed only while the group has fewer than 9 members. CALL_PROB is
				// rolled for the caller, and the newcomer takes the first empty or dead slot.
				if(MonsterNum[Mon] < 9){
					int k2 = Gm.monsterCalculation(Gm.CALL_PROB, PcA);
					if(k2 >= Gm.dice(1,100)){
						c2 = true;

						int q = 0;
						MonsterNum[Mon]++;
						int mn = getNextMonster();
						int k = mon.getValue("silence");
						// The new monster is created from the group's type. The caller's silence
						// value is passed as the second argument.
						Gm.MONSTER[mn].create(SetMonster[Mon],k);

						for(int i = 0;i < 9;i++){
							if(Monster[Mon][i] < 0){
								Monster[Mon][i] = mn;
								break;
							}
							else{
								q = Monster[Mon][i];
								if(Gm.MONSTER[q].getValue("hp") < 1){
									Monster[Mon][i] = mn;
									break;
								}
							}
						}

					}
				}

				String log = "";
				if (c2){ log = Gm.DEFAULT_MESAGE.get("CALL_APPEAR");}
				else{ log = Gm.DEFAULT_MESAGE.get("CALL_NO_COME");}
				log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
				addTurnComment(log);
				TurnCount = -1;


			}
		}
	}
	
	private int battleEndCheck(){
		//0:バトル続行・1:パーティ全滅・2:モンスター全滅
		int ret=0;
		boolean hp_Stop = true;
		//パーティ全滅チェック
		int fm = Party.getMemberNum();
		// The party survives while any member has state below 2 and asleep at -1 or more. Members
		// who are all paralyzed, stoned or worse count as annihilated.
		for(int i = 0; i < fm; i++) {
			int pm = Party.getMember(i);
			if(Gm.PC[pm].getValue("state") < 2 && Gm.PC[pm].getValue("asleep") > -1) {
				hp_Stop = false;
				break;
			}
		}
		// The party is checked first, so when both sides fall at once the result is annihilation.
		if(hp_Stop) {
			return 1;
		}
		
		//モンスター全滅チェック
		boolean mn_Stop = true;
		for(int i = 0, n = MonsterNum.length; i < n; i++){
			if(MonsterNum[i] > 0){
				mn_Stop = false;
				break;
			}
		}
		if(mn_Stop){
			ret = 2;
		}
		
		return ret;
	}
	
	//戦闘コメントの追加
	private void addTurnComment(String str) {
		MainPanel MP = Gm.FRAME.MP;
		// Each "<br>" part becomes its own line, padded to 54 columns.
		String[] str_list = str.split("<br>");
		for(String s : str_list) {
			s = MP.strLengthFitBack(s, 54);
			TurnComment.add(s);
		}
	}
	
	//MonsterNumberからモンスター名を取得
	private String getMonsterName(int n) {
		String ret = "";
		// Returns "" for an index outside the groups. Otherwise it gives the group's first
		// monster's identified or unidentified name.
		if(n >= 0 && n < Decided.length) {
			if(Decided[n]){
				ret = Gm.MONSTER[Monster[n][0]].getValueStr("name",1);
			} else {
				ret = Gm.MONSTER[Monster[n][0]].getValueStr("name",0);
			}
		}
		return ret;
	}
	
	//５行テキストの取得
	private String battleMessage(){
		String[] str = new String[5];
		int fm = TurnComment.size();
		// Always returns five lines: the first lines padded with " " entries, or the last five
		// when more exist.
		if(fm < 5){
			for(int i = 0; i < str.length; i++){
				if(i < fm){
					str[i] = TurnComment.get(i);
				} else {
					str[i] = " ";
				}
			}
		} else {
			int j = 0;
			for(int i = (fm-5); i < fm; i++){
				str[j] = TurnComment.get(i);
				j ++;
			}
		}
		//５行テキスト合成
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < str.length; i++){
			if(i > 0){
				sb.append("<br>");
			}
			sb.append(str[i]);
		}
		return sb.toString();
	}
	
	//戦闘終了
	private void returnDungeon(String victory) {
		MainPanel MP = Gm.FRAME.MP;
		// The stop key blocks input until the dungeon view is back. It is released at the end of
		// the method.
		Gm.EH.setStopKey("Battle end");
		
		BattleMode = false;
		BattleTurn = false;
		//バトルメッセージクリア
		MP.clear("textAll");
		MP.clear("partyStatus");
		MP.clear("cg");
		MP.setValueBoolean("viewCg",false);
		MP.clearFaceImage();
		MP.bgSet("dungeon","");
		
		//パーティ更新
		Party.reset();
		Party.check();
		Party.sortNoAction(PartyListStr);
		// Any result other than a successful escape marks the monster room at the party's square
		// on the encounter floor as checked. Escaping moves the party back to its previous square
		// instead.
		if(!victory.equals("run")){
			//モンスター部屋を確認済みにする
			int x = Party.getValue("x");
			int y = Party.getValue("y");
			int gN = Gm.DUNGEON.getValue("monsterRoom",Floor,x,y);
			if(gN > -1 && !Gm.DUNGEON.getValueBoolean("checkedMonsterRoom",gN)){
				Gm.DUNGEON.setValueBoolean("checkedMonsterRoom",gN,true);
			}
		} else {
			//逃走時位置復帰
			int PreX = Gm.DUNGEON.getValue("preX");
			int PreY = Gm.DUNGEON.getValue("preY");
			Party.setValue("x",PreX);
			Party.setValue("y",PreY);
		}
		if(PartyStatus) {
			Party.statusSet();
		} else {
			MP.clear("partyStatus");
		}
		//サウンド復帰
		if(!MusicNoChange && !MusicNoChangeAlarm){
			int n = Party.getValue("dungeonNumber");
			int Floor = Party.getValue("floor");
			String soundName = Gm.DUNGEON_NEW_MUSIC[n][Floor];
			if(soundName.equals("")){
			    if(Gm.DUNGEON.getValueBoolean("floorMusicCheck",Floor)){
					soundName = Gm.DUNGEON.getValueStr("floorMusic",Floor);
			    } else {
					soundName = Gm.DUNGEON.getValueStr("music");
			    }
			}
			String peoplePartyMusic = Party.getValueStr("dungeonMusic");
			if(!(peoplePartyMusic.equals(""))){
				String[] layerList = peoplePartyMusic.split(",",-1);
				soundName = layerList[1];
			}
			Gm.SOUND.bgmPlay(soundName);
		}
		// Teleport endings and second-time events call DUNGEON.move("none"). Other endings only
		// redraw the view.
		if(victory.equals("teleport")){
			if(Gm.SAVE_BATTLE_END){
				Gm.save("Battle end (It returns to the dungeon)");
			}
			Gm.DUNGEON.move("none");
		} else {
			if(Gm.SAVE_BATTLE_END){
				Gm.save("Battle end (It returns to the dungeon)");
			}
			if(Gm.DUNGEON.getValueBoolean("eventSecondTime") && !victory.equals("run")){
				Gm.DUNGEON.setValueBoolean("eventSecondTime",false);
				Gm.DUNGEON.move("none");
			} else {
				Gm.DUNGEON.viewSet();
				MP.paintRepaint();
			}
		}
		Gm.EH.clearStopKey();
	}
	
	//アイテム判定・取得
	private void setBoxItem() {
		StringBuffer sb = new StringBuffer();
		String ir;
		// ItemDrop replaces the first monster's HAVE_ITEM list when it is set.
		if(!ItemDrop.equals("")){
			ir = ItemDrop;
		} else {
			ir = Gm.MONSTER_DATA[FirstMonster].HAVE_ITEM;
		}
		
		// Entries are "chance<>list" separated by "<+>". Each entry that passes its roll adds one
		// random item from its list, so "50<>3,4<+>10<>9" yields up to two items.
		String[] items = ir.split("<\\+>");
		for( int i = 0, n = items.length; i < n; i++) {
			String[] item = items[i].split("<>",-1);
			//パーセント抽選
			int probability = Integer.parseInt(item[0]);
			if(Gm.DEBUG && Gm.FRAME.DebugView){
				System.out.println("item" + (i+1) + " possession rate: " + probability+"%");
			}
			if(probability >= Gm.dice(1, 100)) {
				String[] cm = Gm.getCmNum(item[1]).split(",");
				int num = Gm.dice(1, cm.length);
				if(sb.toString().equals("")) {
					sb.append(cm[num-1]);
				} else {
					sb.append(",");
					sb.append(cm[num-1]);
				}
			}
		}
		HaveItem = sb.toString();
	}  //戦闘ターンコメント

///戦闘選択、処理/////////////////////////////////////////////////////////////
	public void battle(String flow, int Sel) { //戦闘フラグ制御
		//flow:戦闘の流れ　start=開始 command=キャラクタ毎のコマンド選択、turn=ターン毎の戦闘
		//Sel：カーソルの位置

		MainPanel MP = Gm.FRAME.MP;
		///戦闘開始/////////////////////
		if(flow.equals("start")) {
			///音楽
			if(!EventBgm.equals("")) {
				// "no change" at the chosen music level sets MusicNoChange. bgmStart and the end
				// of the battle then leave the current track alone.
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

			// Turn 0 is used for surprise starts (Start 2 or 3), so monsters are limited in spell
			// use that turn. Normal and friendly starts begin at turn 1.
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

			// selPc becomes the first member able to act who has no action yet. dPc is the first
			// member able to act, whose menu offers no "Back".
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
			// When everyone has a command, a confirm menu appears. When nobody can have one, the
			// turn starts directly.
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
				// A hidden member in state 0 is offered the ambush command in place of a normal
				// attack.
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
				// Breath is offered when the member's breath count is nonzero (negative counts
				// too) and noBreath is 0.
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
				// The first member able to act empties PrePc, so "Back" cannot step past the start
				// of the sequence.
				if(PcNum == dPc) PrePc = new ArrayList<>(); //前に戻る
				else SelStack.add(Integer.valueOf(9)); //前に戻る

				StringBuffer buf = new StringBuffer(MP.strLengthFitBack(Gm.PC[Pc].getName(), 20));
				buf.append("<>185<>3<>-1");
				MP.set("text", buf.toString());

				int SelStackLength = SelStack.size();
				String[] Str = new String[SelStackLength];
				int no;
				StringBuffer strbuf = new StringBuffer();
				// Each code in SelStack is turned into its label cut to 10 columns. The joined
				// text is kept in SelStr so that submenus can redraw this menu.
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
				// The order value is speed*100 plus the actor code. A member at position 1 with
				// speed 7 gives 741 and group 2 slot 3 with speed 7 gives 723; the descending sort
				// then puts 741 first, and % 100 recovers the code.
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
			// An empty queue ends the turn: counters advance, the party's healing effects run, and
			// end-of-turn processing starts with TurnCount at -1.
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
				// Codes 40..49 are party positions. An actor who can no longer act, or has no
				// action, is skipped silently.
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
				// A hidden member stays hidden only if the HIDING_KEEP_PROB roll against group 0's
				// first monster passes. Otherwise the action is lost for this turn.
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
						// The stored target group+10 is turned back into a plain group index and
						// written back, which is the form pcAction reads.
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
						// Dragon form (breath 3) needs no target group. Both breath forms use up
						// one charge when the count is positive.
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
						// For items and spells the +10 value stays in action[2] and is passed on
						// unchanged. A dead target group skips the action unless
						// ACTION_IS_NOT_STOPED is set.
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
				// Monster codes are group*10+slot.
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
					// An attack on a member who has died or hidden since commands were set is
					// dropped.
					if(Gm.PC[Pc2].getValue("state") > 3 || Gm.PC[Pc2].getValueBoolean("hide")) { //対象が死んでいるか身を隠している
						battle("turn", 0); //ターン毎の戦闘へ
						return;
					}
					TurnCount = 0; //目標に移動するのにターンが使われない
					monsterAction();
				} else if(action == 1 || action == 4 || action == 5) {
					// noBreath blocks actions 1 and 5, but running (4) still goes ahead.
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
					// The target value is decoded as in monsterAction: 12 is group 2 and 32 is
					// group 1. A dead target group skips the cast, and values below 10 are party
					// targets that skip the check.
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
			// While a spell choice menu is open, the menu handles the next input, so no key wait
			// is added.
			if(!SelSpell) MP.set("keyInputWait", "battle<>turn,0,0,0");
		}
///戦闘勝利/////////////////////////////////
		else if(flow.equals("win")) {
			///終了時に継続する処理
			if(!Flag.equals("")) {
				// The victory flag runs once and is then cleared.
				Gm.controlFlag(Flag);
				Flag = "";
			}
			// With BOX_NOT_ALL_MONSTERS_RUN set and no kill made, the item list and chest chance
			// are cleared.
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
			// Experience is shared among members able to act, so 900 with three survivors gives
			// each 300.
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
			// Rows map to codes: 0 inspect, 1 disarm, 2 spell, 3 item, 4 open, 5 leave. Spell and
			// item rows appear only when a member qualifies and the location allows it.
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

	/*===========================================================================================*/

	/**
	 * バトルモードの処理
	 * @param Command 選択結果（"処理名,値,値,値" の形式）
	 */
	public void selectAction(String Command) {
		MainPanel M2 = Gm.FRAME.MP;
		// Commands are "key,v0" or "key,v0,v1,v2". A third field requires a fourth.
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

			// A friendly start shows the fight-or-leave menu. With FIRST_CHOICE_FRIENDSHIP the
			// cursor starts on "leave" when Party.checkAlignment() returns 0.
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
			// Each pass moves the cursor past one party member and stops at the first member whose
			// HP changed, so each message gets its own key press.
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
					// Each continuing damage entry is evaluated (with pc2 formulas given the
					// member as second argument), clamped to ±9999, reduced for a resisted
					// attribute, and halved on a resist roll. ANum advances only when the entry is
					// kept, because removed entries are followed by the next one at the same
					// index.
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
					// A positive timer is lowered by one each turn. When it drops below 0 the
					// matching bonus is cleared; timers already below 0 are left alone.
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
					// Members who died from the damage, or whose net change is 0, are skipped. A
					// member at full HP is skipped for healing but still takes damage.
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
					// When healing messages are hidden, the next member is processed at once
					// instead of showing an empty message.
					if(Mode < 2 && !Gm.HEALING_MESSAGE_NOT_DISPLAYED || Mode == 2) {
						String Name = Gm.PC[Team].getName();
						Str = Gm.replaceStr(Buf.toString(), "\\[target\\]", Name);
						addTurnComment(Str);
					} else {
						selectAction("healingEffect,0,0,0");
						return;
					}
				} else {
					// After the last member, annihilation ends the battle. Otherwise the cursor
					// jumps to 9 and monster processing follows in the same call.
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
				// Cursor values 10..49 map to group (value-10)/10 and slot (value-10)%10. Slot 9
				// is skipped, so every group is walked through slots 0..8.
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
					// Monster regeneration is HEALING plus healPlus minus poison. INVINCIBILITY
					// cancels a net loss.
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
								// An expiring monster buff resets the bonus and restores the
								// stored base value: ac0, hit0, sc0, or hpMax0 with HP cut to the
								// new maximum.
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
					// A monster killed by end-of-turn damage counts as a kill with experience, and
					// catalog modes 2 and 3 apply.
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
					// After the last monster, a wiped-out enemy side wins. Otherwise commands,
					// monster actions and identification are reset, and the next round starts
					// through the identification animation.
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
				// Choosing to fight gives each member below state 2 with alignment 0 an
				// ALIGNMENT_PROB chance to change to 2, after which equipped items are checked for
				// curses.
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
				// Leaving gives members with alignment 2 the same chance to change to 0, then runs
				// the victory flag and ends the battle as a non-escape.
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
			// Frames 0..5 change the mosaic size for identified groups: 4, 8, 16, then at frame 3
			// the identified picture from slot i+2 is copied in and the sizes go back 16, 8, 4.
			// Moved groups fade through 16..86 in steps of 14.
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
				// The final frame clears the mosaic, sets full opacity, removes the spare picture
				// slots from 2 upward and resumes the stored command.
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
				// Each frame is scheduled 100 ms later through the event handler's sleepWait.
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
			// A negative row or code 9 undoes the last entered member's command and reopens the
			// command menu.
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
				// Groups are packed, so an empty group 1 means only group 0 remains and the target
				// is set to 10 without asking.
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
					// The picker gets 1 when the member's range for its row is 4, otherwise 2.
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
					// Items with USE "0</>..." or "2</>..." are listed for battle. Other prefixes
					// are skipped, and cursed equipment is hidden when CANNOT_USE_CURSED_ITEM is
					// set.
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
				// The cursor starts on the item chosen last time, converted from inventory slot to
				// list row.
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
				// Escape uses RUN_PROB against group 0's first monster. When no monster can act,
				// it always succeeds.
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
				// Hide (1) and parry (4) need no target and are stored directly.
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
				// The chosen group is stored as group+10, the form battle("turn") expects.
				Gm.PC[Pc].setValue("action", 2, Value0 + 10);
				battle("command", 0);
				return;
			} else {
				// Cancelling returns to the command menu for target-taking commands, or replays
				// "command,row" to reopen the item list.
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
				// The item's effect is parsed like a spell. A choice ("<*>") effect needs no
				// target; otherwise the first target kind of 1, 4 or 6 decides which picker to
				// open.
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
				// Kind 1 switches the panel to member selection (battleItemPcSel). Kinds 4 and 6
				// open the monster picker, unless only group 0 remains.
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
			// Row 1 or cancel removes the last member's command and goes back.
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
						// For each group, members attacking it with a group reach below 2 are
						// collected. When there are at least two and the group has more than one
						// monster, each gets a different starting slot.
						if((Action == 0 ||Action == 2) && Target == ii && AtNum < 2)
							Stack.add(jj);
					}
					int SNum = Stack.size();
					if(SNum < 2 || MonsterNum[ii] == 1) continue;
					// 同じグループを狙う複数のキャラの攻撃対象を順に振り分ける
					for(int jj=0; jj<SNum; jj++) {
						int Team = Party.getMember(Stack.get(jj));
						// Slots are handed out round-robin, so three members against two monsters
						// get slots 0, 1 and 0.
						int Point = jj % MonsterNum[ii];
						Gm.PC[Team].setValue("action", 3, Point);
					}
				}
				battle("turnPreparation", 0);
				return;
			}
		} else if(Key.equals("turn")) {
			// When the actor is finished, the end check runs. A win waits for the queue to empty
			// if ACTION_IS_NOT_STOPED is set; otherwise the next actor is taken.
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
			// PcNum -2 runs no action, and the same text is shown again.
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
			// Items are handed out one per key press, taking the first number from HaveItem. A
			// chest being open marks the chest as not empty.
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
				// When no member has room, the remaining items are dropped and the step repeats to
				// reach the chest roll.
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
				// A chest appears on a HaveBoxProb roll. BOX_NOT or the first monster's BOX_NOT
				// instead hands the rolled items out directly without a chest.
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
					// The trap source is ITEM_DROP, then the first monster's TRAP, then the
					// floor's boxTrap. "3<>0,4,-1" means level 3 with a trap picked at random from
					// 0, 4 and -1.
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
					// Gold comes from ITEM_DROP, then the monster's GOLD, then the floor's
					// boxGold, with monsterNum terms resolved as in encounter.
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
					// Gold is shared among members able to act, so 100 for three members gives
					// each 33.
					if(Num > 0) GetGold = GetGold / Num;
					if(GetGold == 0) {
						// Zero gold after opening a chest that gave nothing shows the empty-chest
						// message. Otherwise the battle ends at once.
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
			// Cancelling does not abandon the spell; the option menu is shown again.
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
				// Applies only the chosen option, with the kind, level and source stored in the
				// step counters when the menu opened, then continues with result display at step
				// 1.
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
			// PreSel keeps the raw row so that pickers can return to this menu.
			if(Value0 > -1) Value0 = SelStack.get(Value0);
			if(Value0 < 0 || Value0 == 5) {
				returnDungeon("");
				return;
			} else if(Value0 == 0) {
				String Text = Gm.DEFAULT_MESAGE.get("CHEST_WHO_INSPECT");
				M2.set("text", Text + "<>center<>3<>-1");
				String S = Gm.BOX_INSPECT;
				// Members are rated with BOX_INSPECT or BOX_DISARM at this trap level for the
				// picker.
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
				// A member unable to act sends the player back to the member picker for the same
				// command.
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
						// An inspection result is stored per member in trapInspect, -2 meaning
						// none yet. A repeated inspection by the same member shows the same
						// answer.
						if(Gm.PC[Value0].getValue("trapInspect") == -2) {
							String S = Gm.BOX_INSPECT;
							S = Gm.replaceStr(S, "trap\\.lv", String.valueOf(TrapLv));
							Value1 = Gm.pcCalculation(S, Value0);
							if(Gm.DEBUG && Gm.FRAME.DebugView)
								System.out.println("trap inspect success rate: " + Value1 + "%");
							if(Value1 >= Gm.dice(1, 100)) TrapI = Trap;
							else {
								// A failed inspection may set the trap off on a TRAP_PROB roll.
								// Otherwise it shows a random result: with eight trap names,
								// dice(1,9)-2 gives -1..7, where -1 is shown as trapless.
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
						// Disarming asks the player to name the trap, with the inspected trap
						// preselected when there is one.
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
				// The mapped code is sent back as a row number. This works here because disarm is
				// always row 1 and code 1.
				Value0 = SelStack.get(PreSel.get(PreSel.size()-1));
				StringBuffer Buf = new StringBuffer("boxCommand,");
				Buf.append(String.valueOf(Value0));
				Buf.append(",0,0");
				selectAction(Buf.toString());
				return;
			} else {
				// Naming the right trap allows a BOX_DISARM roll, with a failure possibly setting
				// it off. Naming a wrong trap sets off any real trap.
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
				// boxSpell() returns -1 for a member with no chest spell, and that member is
				// refused.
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
							// Only items whose USE starts with "3</>" are listed for chests.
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
				// After use, an item may break on BREAK_PROB. BROKEN_ITEM -1 deletes it; otherwise
				// the slot becomes the broken item, unequipped and identified according to its
				// DECIDED setting.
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
			// StrTmp holds the item or spell effect. A "level<->" prefix sets the minimum caster
			// level, and "<+>" variants are chosen by the user's sex or alignment.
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
			// An entry whose first field contains "420" inspects and one containing "421" disarms.
			// Its third field is the success formula.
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
				// Spell inspection is stored per member in trapSpell, separate from skill
				// inspection, and uses the same random result on failure.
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
			// TRAP_EFFECT is "effect<++>target,chance<++>sound". The effect has trap.lv replaced
			// by the trap level.
			String[] Dbl = Gm.TRAP_EFFECT[Trap].split("<\\+\\+>");
			String Sound = Dbl[2];
			String[] Dbl0 = Dbl[1].split(",");
			int Target = Integer.parseInt(Dbl0[0]);
			String Prob = Dbl0[1];
			Dbl[0] = Gm.spellEffectReplace(Dbl[0],3);
			Dbl[0] = Gm.replaceStr(Dbl[0], "trap\\.lv", String.valueOf(TrapLv));
			Effect = "";
			// Target 0 rolls once with the opener's chance and uses the second of three variants,
			// or the first otherwise. Target 1 affects only the opener, and any other value rolls
			// for each member with their own variant.
			if(Target == 0) {
				Dbl0 = Dbl[0].split("<\\+>");
				String[] Dbl1;
				if(Dbl0.length == 3) Dbl1 = Dbl0[1].split("<\\*>");
				else Dbl1 = Dbl0[0].split("<\\*>");
				Prob = Gm.replaceStr(Prob, "trap\\.lv", String.valueOf(TrapLv));
				int TrapRate = Gm.pcCalculation(Prob, Value0);
				if(TrapRate >= Gm.dice(1, 100)) {
					// With several "<*>" options, dice(1,Num-1) picks from the second option
					// onward, so the first option is never applied.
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
					int TrapRate = Gm.pcCalculation(Prob, Team);
					if(TrapRate >= Gm.dice(1, 100)) {
						String Str = "";
						if(Dbl1.length == 1) Str = Gm.SPELL_EF.spellEffect(1, 0, 0, 4, Team, ii, -1, Dbl1[0]);
						else {
							int Num = Dbl1.length;
							Str = Gm.SPELL_EF.spellEffect(1, 0, 0, 4, Team, ii, -1, Dbl1[Gm.dice(1, Num-1)]);
						}
						// Only the first non-empty result is kept. It decides the teleport, return
						// and alarm handling that follows.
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
			// Effect messages gathered by SPELL_EF are shown one per key press before the end
			// check.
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
				// Teleport and return still give the chest's items and gold first, because the
				// battle ends before the normal reward steps.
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
			// An alarm starts a new encounter on the same floor with fresh monsters. The chest is
			// cleared and its items are rolled, so they are handed out after that battle.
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
				// A previous "no change" is undone. Otherwise a "no change" entry is replaced by
				// the current dungeon music, and MusicNoChangeAlarm keeps the end-of-battle music
				// untouched.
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
			// Reached after the chest is opened safely. The items and gold are rolled, and the
			// open-chest picture is shown only when either exists.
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
	}			// 状態異常で確率によって行動が変化する時のフラグ(true:行動確定状態)
	
	// ****************** 外から来たキーに対しての処理をする ********************
	public void keyPress(String key) {
		MainPanel	MP = Gm.FRAME.MP;									// メインパネル
		
		// win
		if(Mode.equals("win")) {
			// リアルエンター
			if(key.equals("RealEnter") || key.equals("Enter") || 
				key.equals("Escape") || key.equals("Cancel")) {
				// Any confirm or cancel key after the victory text moves on to the item and chest
				// steps.
				Mode = "";
				MP.clear("textAll");										// テキストを消す
				MP.clear("textTopAll");
				MP.clear("textUnderAll");
				selectAction("win,0,0,0");								// 戦闘処理終了
			}
		}
		//それ以外なら
		else {
			System.err.println("BattleMode keyPress error");
		}
		
		// ボタンの２次的な影響を防ぐため
		Gm.EH.setFlag("keyNot",true);
	}
	
	// **************** 今のPCを履歴に保存する ********************
	public void nextPc() {
		// Pushes the current PC on the undo stack, as the command handlers do after storing a
		// command.
		PrePc.add((int)Pc);										// 元のPCを保存
	}
	
	
	// ************** セット・ゲットメソッド *****************
	public void setValue(String flag,int num,int num2) {
		if(flag.equals("monsterNum")) {
			MonsterNum[num] = num2;
		}
	}
	public void setValueLong(String flag,long num) {
		if(flag.equals("getExp")) GetExp = num;
	}	
	public void setValueBoolean(String flag,boolean boo) {
		if(flag.equals("monsterKill")) MonsterKill = boo;
	}	
	public void setValueStr(String flag,String str) {
		if(flag.equals("strTmp")) StrTmp = str;
	}	
	public int getValue(String flag) {
		if(flag.equals("stockNum")) return StockNum;
		// Returns the last chosen row, and fails on an empty list.
		if(flag.equals("preSel")) 	return PreSel.get(PreSel.size()-1);
		if(flag.equals("turnNum"))	return TurnNum;
		if(flag.equals("pcNum"))	return PcNum;
		return 0;
	}
	public int getValue(String flag,int num) {
		if(flag.equals("monsterNum")) {
			return MonsterNum[num];
		}
		else if(flag.equals("setMonster")) {
			return SetMonster[num];
		}
		else if(flag.equals("preSel")) {
			return PreSel.get(num);
		}
		return 0;
	}
	public int getValue(String flag,int num,int num2) {
		if(flag.equals("monster"))		return Monster[num][num2];
		return 0;
	}
	public long getValueLong(String flag) {
		if(flag.equals("getExp")) return GetExp;
		return 0;
	}
	public boolean getValueBoolean(String flag) {
		if(flag.equals("battleMode")) 	return BattleMode;
		if(flag.equals("battleTurn")) 	return BattleTurn;
		if(flag.equals("ambush"))		return Ambush;
		return false;
	}	
	public boolean getValueBoolean(String flag,int num) {
		if(flag.equals("decided")) return Decided[num];
		return false;
	}	
	public String getValueStr(String flag) {
		if(flag.equals("monsterListStr")) return MonsterListStr;
		if(flag.equals("strTmp")) return StrTmp;
		return "";
	}// PartyModelより引っ張ってきたもの。
	
	
	// *******************************************************
	// *                  Housekeeping Methods               *
	// *******************************************************
	/**
	 * pcまたはモンスターの状態をステータス欄に出力します。
	 * @param index pc=0..5 monster:1=10..19 2=20..29...
	 */
	public void battleStatus(int index){
		MainPanel p = Gm.FRAME.MP; 
		StringBuffer text = new StringBuffer();

		// Timer fields, label keys and bonus fields line up by index. The extra eleventh label
		// shows the number of continuing damage entries.
		String[] trnName = {"acTurn","srTurn","brTurn","scTurn","hitTurn","atCountTurn","addDmgTurn","tmpHpTurn","healTurn","brBaTurn"};
		String[] constName = {"SPELL_EF_PROTECT","SPELL_EF_SPELL_RESIST","SPELL_EF_BREATH_RESIST","SPELL_EF_SPELL_CANCEL","SPELL_EF_HIT_RATE","SEPLL_EF_ATTACK_COUNT","SPELL_EF_ADDITIONAL_DAMAGE","SPELL_EF_TEMPORARY_CHANGE_MAX_HP","SPELL_EF_HEAL","SPELL_EF_BREATH_BARRIER","SPELL_EF_CONTINUING_DAMAGE"};
		// そして表示部位を判断します。	
		if(index < 6) {
			// PC bonuses add the party's and the member's permanent bonus to the battle bonus. The
			// tenth entry, breath barrier, has no permanent part.
			String[] plusName = {"acPlus","sResistPlus","bResistPlus","spellCancelPlus","hitPlus","atCountPlus","addDmgPlus","tmpHp","healPlus"};
			String[] turnPlusName = {"bt_acPlus","bt_srPlus","bt_brPlus","bt_scPlus","bt_hPlus","bt_atCountPlus","bt_addDmgPlus","bt_tmpHp","bt_healPlus","breathBarrier"};
			int y = 0;// 出力行数

			// 冒険者の顔画像を設定します。
			int pcNum = Party.getMember(index);// 自身の該当pcを取得
			// index below 6 is a party position. The face picture is loaded by the member's name.
			p.statusCgSet("face/"+Gm.PC[pcNum].getName());
			
			// 冒険者名を書きだします。
			StringBuffer buff = new StringBuffer();
			buff.append(p.strLengthFitBack(Gm.PC[pcNum].getValueStr("title"), 7));
			buff.append(p.strLengthFitBack(Gm.PC[pcNum].getName(), 21));
			text.append(p.strLengthFitBack(buff.toString(),52));
			text.append("<br>");
			y++;

			// レベル/HPなど
			buff = new StringBuffer(p.strLengthFit("",17));
			StringBuffer buff2 = new StringBuffer();
			buff2.append(p.strLengthFit(p.strCut(Gm.DEFAULT_MESAGE.get("LEVEL"),6),6));
			buff2.append(p.strLengthFitBack(String.valueOf(Gm.PC[pcNum].getValue("level")),5));
			buff.append(p.strLengthFitBack(buff2.toString(),12));
			buff2 = new StringBuffer(p.strLengthFit(String.valueOf(Gm.PC[pcNum].getValue("hp")),6));
			buff2.append(" / ");
			buff2.append(p.strLengthFit(String.valueOf(Gm.PC[pcNum].getValue("hpMax")),5));
			buff2.append(" ");

			// hpPlus is shown in brackets with its sign when nonzero.
			int plus = Gm.PC[pcNum].getValue("hpPlus");
			if(plus != 0){
				buff2.append("(");
				if(plus > 0) buff2.append("+");
				buff2.append(String.valueOf(plus));
				buff2.append(")");
			}
			buff.append(buff2.toString());
			text.append(p.strLengthFitBack(buff.toString(),52));
			text.append("<br>");
			y++;
			
			// 状態など
			buff = new StringBuffer(p.strLengthFit("",17));

			// "OK" appears only when every status is clear. Otherwise statuses are listed two per
			// line, and the poison strength is shown as a negative number.
			if(Gm.PC[pcNum].getValue("state") == 0 && Gm.PC[pcNum].getValue("asleep") == 0 && Gm.PC[pcNum].getValue("silence") == 0 && Gm.PC[pcNum].getValue("noBreath") == 0 && Gm.PC[pcNum].getValueBoolean("sealSpell") == false && Gm.PC[pcNum].getValue("poison") == 0){
				buff.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_OK"),10));
				text.append(p.strLengthFitBack(buff.toString(),52));
				text.append("<br>");
				y++;
			} else {
				buff2 = new StringBuffer();
				int noChanged=0;
				for(int i=0; i<6; i++){
					if(i == 0){
						int r = Gm.PC[pcNum].getValue("state");
						if(r > 0){
							String message="";
							if(r == 1){ message = Gm.DEFAULT_MESAGE.get("STATUS_AFRAID");}
							else if(r == 2){ message = Gm.DEFAULT_MESAGE.get("STATUS_PARALYZED");}
							else if(r == 3){ message = Gm.DEFAULT_MESAGE.get("STATUS_STONED");}
							else if(r == 4){ message = Gm.DEFAULT_MESAGE.get("STATUS_DEAD");}
							else if(r == 5){ message = Gm.DEFAULT_MESAGE.get("STATUS_ASHED");}
							else if(r == 6){ message = Gm.DEFAULT_MESAGE.get("STATUS_LOST");}
							buff2.append(p.strCut(message,10));
							noChanged++;
						}
					} else if(i == 1){
						int r = Gm.PC[pcNum].getValue("asleep");
						if(r != 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							if(r > 0){
								buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_ASLEEP"),10));
								buff2.append("(");
								buff2.append(String.valueOf(r));
								buff2.append(")");
							} else {
								buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_FAINTED"),10));
							}
							noChanged++;
						}
					} else if(i == 2){
						int r = Gm.PC[pcNum].getValue("noBreath");
						if(r > 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_RESTRAINED"),10));
							buff2.append("(");
							buff2.append(String.valueOf(r));
							buff2.append(")");
							noChanged++;
						}
					} else if(i == 3){
						int r = Gm.PC[pcNum].getValue("silence");
						if(r != 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_SILENCE"),10));
							if(r > 0){
								buff2.append("(");
								buff2.append(String.valueOf(r));
								buff2.append(")");
							}
							noChanged++;
						}
					} else if(i == 4){
						if(Gm.PC[pcNum].getValueBoolean("sealSpell")){
							if(!buff2.toString().equals("")) buff2.append(", ");
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_SEAL_SPELL"),10));
							noChanged++;
						}
					} else if(i == 5){
						int r = Gm.PC[pcNum].getValue("poison");
						if(r > 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							r = r * -1;
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_POISONED"),10));
							buff2.append("(");
							buff2.append(String.valueOf(r));
							buff2.append(")");
							noChanged++;
						}
					}
					if(noChanged >= 2 || i >= 5){
						noChanged=0;
						buff.append(buff2.toString());
						text.append(p.strLengthFitBack(p.strCut(buff.toString(),52),52));
						text.append("<br>");
						y++;
						buff = new StringBuffer(p.strLengthFit("",17));
						buff2 = new StringBuffer();
					}
				}
			}
			
			// 領域を合わせるため、データがない所には空白を入れます。
			for(int i=y;i<8;i++){
				// The block is padded to eight lines so the effects section always starts in the
				// same place.
				text.append(" <br>"); y++;
			}

			buff = new StringBuffer();
			boolean isZero = false;
			int noChanged = 0;
			for(int i=0; i<constName.length; i++){
				int val = 0;
				int val_turn = 0;
				// The remaining turns shown are the timer plus one, because a timer of 0 still
				// lasts through the current turn.
				if(i < trnName.length){
					if(i < plusName.length) val += Party.getValue(plusName[i]) + Gm.PC[pcNum].getValue(plusName[i]);
					val += Gm.PC[pcNum].getValue(turnPlusName[i]);
					if(Gm.PC[pcNum].getValue(turnPlusName[i]) != 0) val_turn = Gm.PC[pcNum].getValue(trnName[i]) + 1;
				} else {
					val = Gm.PC[pcNum].getLength("cdTurn");
				}
				if(val != 0){
					isZero = true;
					if(!buff.toString().equals("")) buff.append(", ");
					buff.append(p.strCut(Gm.DEFAULT_MESAGE.get(constName[i]),17));
					if(i < trnName.length){
						buff.append(":");
						if(val > 0) buff.append("+");
						buff.append(String.valueOf(val));
						if(val_turn > 0){
							buff.append("(");
							buff.append(String.valueOf(val_turn));
							buff.append(")");
						}
					}
					noChanged++;
				}
				// Effects are listed two per line, and the last group is written as soon as the
				// continuing damage entry has been checked.
				if(noChanged >= 2 || (i >= trnName.length && !buff.toString().equals(""))){
					noChanged=0;
					text.append(p.strLengthFitBack(" "+buff.toString(),52));
					text.append("<br>");
					y++;
					buff = new StringBuffer();
				}
			}
			
			buff = new StringBuffer();noChanged=0;
			boolean notDisplayZero = false;
			for(int i=0,x=Gm.ABILITY.length; i<x; i++){
				int val_turn = 0;
				int val = 
					0
					+ Party.getValue("abiPlus", i)
					+ Gm.PC[pcNum].getValue("abiPlus", i)
					+ Gm.PC[pcNum].getValue("bt_abiPlus", i);
				if(Gm.PC[pcNum].getValue("bt_abiPlus") != 0) val_turn = Gm.PC[pcNum].getValue("abiTurn") + 1;
				if(val != 0){
					// Abilities marked ABILITY_NOT_DISPLAY are hidden, but still suppress the
					// "none" line.
					if(Gm.ABILITY_NOT_DISPLAY[i]){ notDisplayZero=true; continue; }
					isZero = true;
					if(!buff.toString().equals("")) buff.append(", ");
					buff.append(Gm.ABILITY_ABBR[i]);
					buff.append(":");
					if(val > 0) buff.append("+");
					buff.append(String.valueOf(val));
					if(val_turn > 0){
						buff.append("(");
						buff.append(String.valueOf(val_turn));
						buff.append(")");
					}
					noChanged++;
				}
				if(noChanged >= 3 || (i >= x-1 && !buff.toString().equals(""))){
					noChanged=0;
					text.append(p.strLengthFitBack(" "+buff.toString(),52));
					text.append("<br>");
					y++;
					buff = new StringBuffer();
				}
			}
			
			if(!isZero && !notDisplayZero){
				buff = new StringBuffer(Gm.DEFAULT_MESAGE.get("SPELL_EFFECT"));
				buff.append(":");
				buff.append(Gm.DEFAULT_MESAGE.get("NONE"));
				text.append(p.strLengthFitBack(" "+buff.toString(),52));
				text.append("<br>");
				y++;
			}

			// 領域を合わせるため、データがない所には空白を入れます。
			for(int i=y;i<22;i++){
				// The full panel is padded to 22 lines.
				text.append(" <br>");
			}
		} else {
			String[] plusName = {"acPlus","srPlus","brPlus","scPlus","hitPlus","atCountPlus","addDmgPlus","tmpHp","healPlus","breathBarrier"};
			// Monster indexes are (group+1)*10+slot, so 23 means group 1 slot 3.
			int tr = index/10-1;
			int monNum = Monster[tr][index%10];
			int MonsterSet = Gm.MONSTER[monNum].getValue("setMonster");
			byte type = Gm.MONSTER_DATA[MonsterSet].TYPE;
			int y = 0;// 出力行数
			String imageName;
			// 種族の確定してある場合などは、画像名を別なものにするため、それに対応した画像ファイルがあるか調べる必要がある。
			// そこで、monsterディレクトリ内に、それぞれ「monsterNNNN」および「typeNN」という画像があるのかどうか調べてみることにする。
			
			// 読み込み画像を設定
			if(Decided[tr]) imageName = Gm.MONSTER_DATA[MonsterSet].CG[1];
			else imageName = Gm.MONSTER_DATA[MonsterSet].CG[0];
			// The picture follows the same fallback chain as monsterCgSet: listed file, monster
			// number, species, then none, with "Undecided" before identification.
			if(imageName.equals("AutoDetect")) imageName = "";
			p.statusCgSet("monster/"+imageName);
			// 画像ファイルが存在しない場合には読み込む画像を変更
			if(p.getValueStr("readStatusImageName").equals("")){
				StringBuffer buf = new StringBuffer("monster");
				buf.append(Gm.digitMatchZero(MonsterSet,4));
				if(!Decided[tr]) buf.append("Undecided");
				// 画像ファイル名を変更して再度読み込み
				p.statusCgSet("monster/"+buf.toString());
			
				// ここでも画像ファイルが存在しない場合には読み込む画像を変更
				if(p.getValueStr("readStatusImageName").equals("")){
					buf = new StringBuffer("type");
					buf.append(Gm.digitMatchZero(type,2));
					if(!Decided[tr]) buf.append("Undecided");
					// 画像ファイル名を変更して再度読み込み
					p.statusCgSet("monster/"+buf.toString());
				
					// ここでも画像ファイルが存在しない場合には読み込む画像を変更
					if(p.getValueStr("readStatusImageName").equals("")){
						buf = new StringBuffer("none");
						if(!Decided[tr]) buf.append("Undecided");
						// 画像ファイル名を変更して再度読み込み
						p.statusCgSet("monster/"+buf.toString());
					}
				}
			}
			
			// モンスター名を書きだします。
			StringBuffer buff = new StringBuffer();
			if(Decided[tr]){
				buff.append(p.strLengthFitBack(Gm.MONSTER_DATA[MonsterSet].NAME[1],24));
				if(!Gm.MONSTER_DATA[MonsterSet].NAME[0].equals(Gm.MONSTER_DATA[MonsterSet].NAME[1])){// 名称が異なる場合は未確定名も併記
					buff.append(p.strLengthFitBack("["+Gm.MONSTER_DATA[MonsterSet].NAME[0]+"]",22));
				}
			} else {
				buff.append(p.strLengthFitBack(Gm.MONSTER_DATA[MonsterSet].NAME[0],20));
			}
			buff.append(" (");
			buff.append(String.valueOf(index%10+1));
			buff.append(")");
			text.append(p.strLengthFitBack(buff.toString(),52));
			text.append("<br>");
			y++;

			// レベル/HPなど
			buff = new StringBuffer(p.strLengthFit("",17));
			StringBuffer buff2 = new StringBuffer();
			// SPELL_EFFECT_INDICATED controls whether the monster's level and HP are revealed.
			if(Gm.SPELL_EFFECT_INDICATED[1]){
				buff2.append(p.strLengthFit(p.strCut(Gm.DEFAULT_MESAGE.get("LEVEL"),6),6));
				buff2.append(p.strLengthFitBack(String.valueOf(Gm.MONSTER[monNum].getValue("level")),5));
			}
			buff.append(p.strLengthFitBack(buff2.toString(),12));
			if(Gm.SPELL_EFFECT_INDICATED[2]){
				buff2 = new StringBuffer(p.strLengthFit(String.valueOf(Gm.MONSTER[monNum].getValue("hp")),6));
				buff2.append(" / ");
				buff2.append(p.strLengthFit(String.valueOf(Gm.MONSTER[monNum].getValue("hpMax")),5));
				buff2.append(" ");
				// The per-turn HP change shown is the same regeneration minus poison used in
				// end-of-turn processing.
				int plus = Gm.MONSTER_DATA[MonsterSet].HEALING + Gm.MONSTER[monNum].getValue("healPlus") + (Gm.MONSTER[monNum].getValue("poison") * -1);
				if(plus < -99999) plus = -99999;
				else if(plus > 99999) plus = 99999;
				if(plus != 0){
					buff2.append("(");
					if(plus > 0) buff2.append("+");
					buff2.append(String.valueOf(plus));
					buff2.append(")");
				}
				buff.append(buff2.toString());
			}
			text.append(p.strLengthFitBack(buff.toString(),52));
			text.append("<br>");
			y++;
			
			// 状態など
			buff = new StringBuffer(p.strLengthFit("",17));

			if(Gm.MONSTER[monNum].getValue("state") == 0 && Gm.MONSTER[monNum].getValue("asleep") == 0 && Gm.MONSTER[monNum].getValue("silence") == 0 && Gm.MONSTER[monNum].getValue("noBreath") == 0 && Gm.MONSTER[monNum].getValue("poison") == 0){
				buff.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_OK"),10));
				text.append(p.strLengthFitBack(buff.toString(),52));
				text.append("<br>");
				y++;
			} else {
				buff2 = new StringBuffer();
				int noChanged=0;
				for(int i=0; i<5; i++){
					if(i == 0){
						int r = Gm.MONSTER[monNum].getValue("state");
						if(r > 0){
							String message="";
							if(r == 1){ message = Gm.DEFAULT_MESAGE.get("STATUS_AFRAID");}
							else if(r == 2){ message = Gm.DEFAULT_MESAGE.get("STATUS_PARALYZED");}
							else if(r == 3){ message = Gm.DEFAULT_MESAGE.get("STATUS_STONED");}
							buff2.append(p.strCut(message,10));
							noChanged++;
						}
					} else if(i == 1){
						int r = Gm.MONSTER[monNum].getValue("asleep");
						if(r != 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							if(r > 0){
								buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_ASLEEP"),10));
								buff2.append("(");
								buff2.append(String.valueOf(r));
								buff2.append(")");
							} else {
								buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_FAINTED"),10));
							}
							noChanged++;
						}
					} else if(i == 2){
						int r = Gm.MONSTER[monNum].getValue("noBreath");
						if(r > 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_RESTRAINED"),10));
							buff2.append("(");
							buff2.append(String.valueOf(r));
							buff2.append(")");
							noChanged++;
						}
					} else if(i == 3){
						int r = Gm.MONSTER[monNum].getValue("silence");
						if(r != 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_SILENCE"),10));
							if(r > 0){
								buff2.append("(");
								buff2.append(String.valueOf(r));
								buff2.append(")");
							}
							noChanged++;
						}
					} else if(i == 4){
						int r = Gm.MONSTER[monNum].getValue("poison");
						if(r > 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							r = r * -1;
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_POISONED"),10));
							buff2.append("(");
							buff2.append(String.valueOf(r));
							buff2.append(")");
							noChanged++;
						}
					}
					if(noChanged >= 2 || i >= 4){
						noChanged=0;
						buff.append(buff2.toString());
						text.append(p.strLengthFitBack(p.strCut(buff.toString(),52),52));
						text.append("<br>");
						y++;
						buff = new StringBuffer(p.strLengthFit("",17));
						buff2 = new StringBuffer();
					}
				}
			}
			
			// 領域を合わせるため、データがない所には空白を入れます。
			for(int i=y;i<8;i++){
				text.append(" <br>"); y++;
			}

			buff = new StringBuffer();
			boolean isZero = false;
			int noChanged = 0;
			for(int i=0; i<constName.length; i++){
				int val = 0;
				int val_turn = 0;
				if(i < trnName.length){
					// Monster effects have no permanent bonus, and the turn count is shown only
					// while the bonus is nonzero.
					val += Gm.MONSTER[monNum].getValue(plusName[i]);
					if(Gm.MONSTER[monNum].getValue(plusName[i]) != 0) val_turn = Gm.MONSTER[monNum].getValue(trnName[i]) + 1;
				} else {
					val = Gm.MONSTER[monNum].getLength("cdTurn");
				}
				if(val != 0){
					isZero = true;
					if(!buff.toString().equals("")) buff.append(", ");
					buff.append(p.strCut(Gm.DEFAULT_MESAGE.get(constName[i]),17));
					if(i < trnName.length){
						buff.append(":");
						if(val > 0) buff.append("+");
						buff.append(String.valueOf(val));
						if(val_turn > 0){
							buff.append("(");
							buff.append(String.valueOf(val_turn));
							buff.append(")");
						}
					}
					noChanged++;
				}
				if(noChanged >= 2 || (i >= trnName.length && !buff.toString().equals(""))){
					noChanged=0;
					text.append(p.strLengthFitBack(" "+buff.toString(),52));
					text.append("<br>");
					y++;
					buff = new StringBuffer();
				}
			}
			
			buff = new StringBuffer();
			boolean notDisplayZero = false;
			noChanged = 0;
			for(int i=0,x=Gm.ABILITY.length; i<x; i++){
				int val_turn = 0;
				int val = 
					0
					+ Gm.MONSTER[monNum].getValue("abiPlus", i);
				if(val != 0) val_turn = Gm.MONSTER[monNum].getValue("abiTurn", i) + 1;
				if(val != 0){
					if(Gm.ABILITY_NOT_DISPLAY[i]){ notDisplayZero=true; continue; }
					isZero = true;
					if(!buff.toString().equals("")) buff.append(", ");
					buff.append(Gm.ABILITY_ABBR[i]);
					buff.append(":");
					if(val > 0) buff.append("+");
					buff.append(String.valueOf(val));
					if(val_turn > 0){
						buff.append("(");
						buff.append(String.valueOf(val_turn));
						buff.append(")");
					}
					noChanged++;
				}
				if(noChanged >= 3 || (i >= x-1 && !buff.toString().equals(""))){
					noChanged=0;
					text.append(p.strLengthFitBack(" "+buff.toString(),52));
					text.append("<br>");
					y++;
					buff = new StringBuffer();
				}
			}
			
			if(!isZero && !notDisplayZero){
				buff = new StringBuffer(Gm.DEFAULT_MESAGE.get("SPELL_EFFECT"));
				buff.append(":");
				buff.append(Gm.DEFAULT_MESAGE.get("NONE"));
				text.append(p.strLengthFitBack(" "+buff.toString(),52));
				text.append("<br>");
				y++;
			}

			// 領域を合わせるため、データがない所には空白を入れます。
			for(int i=y;i<22;i++){ text.append(" <br>"); }
		}
		
		// 上部テキストとしてセットします。
		p.set("textTop", text.toString()+"<>center<>-1<>-1");
	}

    public void reset() {
        // Clears only the mode flags. The group and party fields remain until the next encounter()
        // call.
        BattleMode = false;
        BattleTurn = false;
        Ambush = false;
    }
}
