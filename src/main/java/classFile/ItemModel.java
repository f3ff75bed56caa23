package classFile;

/**
 * 
 * アイテムデータを保持する
 * @see GameMode
 */

public class ItemModel{
	/*=== 基本フィールド =====================================*/
	/** 親クラスへの参照ルートとなるインスタンス */
	private GameMode Gm;
	
	
	/*=== アイテムデータ定数フィールド ===========================*/
	/** アイテムの登録番号、Sd.Stock[]配列の対応添字番号 */
	public final int ITEM_NUM;

	/** 名前 */
	public final String NAME;

	/** 未鑑定の名前 */
	public final String NAME_UNDECIDED;
	
	/** 装備条件クラス */
	public final String EQUIP_REQ_CLASS;

	/** 装備条件種族 */
	public final String EQUIP_REQ_RACE;

	/** 呪い条件性向 */
	public final String CURSE_REQ_ALI;

	/** 呪い条件性別 */
	public final String CURSE_REQ_SEX;
	
	/** ダメージ量(ダイス) */
	public final String DMG;
	
	/** 付加特殊能力 */
	public final String ITEM_ABI;

	/** 耐性・無効 */
	public final String RESIST;
	
	/** 攻撃時魔法効果 */
	public final String ATTACK_EFFECT;

	/** 防御時魔法効果 */
	public final String DEFENSE_EFFECT;

	/** コメント */
	public final String COMMENT;
	
	/** 使用効果 */
	public final String USE;

	/** 特殊効果(ダメージ、追加攻撃とか) */
	public final String SP;

	/** 攻撃種別 */
	public final String ATTACK_KIND;
	
	/** 合体装備パラ */
	public final String[] BATTLE_FIGHT;
	
	/** 初期所持数チェック(true=正常な初期所持数, false=不正な初期所持数) */
	public final boolean STOCK_OK;
	
	/** 武器orその他分岐(0=武器) */
	public final byte TYPE;

	/** 初期所持数 */
	public final byte FIRST_STOCK;

	/** AC */
	public final byte AC;

	/** 呪い時のAC */
	public final byte CURSE_AC;

	/** 武器のときの攻撃ボーナス */
	public final byte AT;
	
	/** 武器のとき加算されるパラ */
	public final byte ATTACK_ADD;

	/** 武器のときの武器種別 */
	public final byte WEAPON_TYPE;
	
	/** 鑑定状態 */
	public final byte DECIDED;

	/** 壊れ率 */
	public final byte BREAK_PROB;

	/** レンジ */
	public final byte[] RANGE;

	/** 回復パラ */
	public final int HEALING;

	/** 毒 **/
	public final int POISON;
	
	/** 消魔 */
	public final int SPELL_CANCEL;
	
	/** 使用レベル */
	public final int LV;

	/** 最大多重攻撃回数 **/
	public final int GROUP_AT_NUM;
	
	/** 命中率 */
	public final int HIT;

	/** 壊れたときのアイテム */
	public int BROKEN_ITEM;

	/** 値段 */
	public final long PRICE;

	/** サブ武器装備時の効果半減指定  **/
	public final boolean SUBWEAPON_HALF;
	
	/** 使用後装備するタイプのアイテムであることの指定 **/
	public final boolean USE_EQUIP;
	
	/** アイテム効果発動装備状態 */
	public final boolean ITEM_EFFECT_EQUIP;
	
	/** アイテム効果未適用状態 */
	public final boolean ITEM_NOT_APPLIED;
	
	/** クラス攻撃補正タイプ */
	public final boolean CLASS_ATTACK_ADD_EQUIP;

	/** クラスＡＣ補正タイプ */
	public final boolean CLASS_AC_EQUIP;
	
	/** 非表示フラグ */
	public final boolean NOT_DISPLAYED;

	/*=== 特殊フィールド =======================================*/
	
	/** 現在の所持数 */
	private byte Stock;
	
	
	/***== 以下コンストラクタ ==============================================================================*/
	/**
	* モデルをセットするコンストラクタ
	* @param gm			親クラスへの参照ルートとなるインスタンス
	* @param cnt		ＩＤ番号
	* @param type		武器orその他分岐(0=武器)
	* @param price		値段
	* @param stock		所持数(-1は120, -1未満は不正)
	* @param equipReq	装備条件(クラス,種族)
	* @param curseReq	呪い条件(性向,性別)
	* @param ac			AC
	* @param curseAc	呪い時のAC
	* @param dmg			ダメージ
	* @param range		レンジ
	* @param ibam			命中
	* @param ibad			攻撃
	* @param ibaa			加算
	* @param food		回復パラ
	* @param resist		耐性・無効
	* @param drug		消魔
	* @param illusion	攻撃時魔法効果
	* @param eidolon	防御時魔法効果
	* @param use			使用効果
	* @param sp			特殊効果(ダメージ、追加攻撃とか)
	* @param breakProb	壊れる確率
	* @param conversion	壊れたときのアイテム
	* @param comment		コメント
	* @param reqLevel		使用レベル
	* @param multi		最大多重攻撃回数
	* @param forms		武器タイプ
	* @param atprob		毒 **/
	ItemModel(GameMode gm, int cnt, String name, String name2, int type, long price,
			int stock, String equipReq, String curseReq, int ac, int curseAc, String dmg, String range, 
			int ibam, int ibad, int ibaa, int food, String resist, int drug, String illusion, 
			String eidolon, String use, String sp, int breakProb, int conversion,
			String comment, int reqLevel, String enchant, int multi, int forms, 
			boolean useEquip, boolean itemEffectEquip, boolean classAttackAddEquip, boolean classAcEquip,
			String itemAbi, boolean doubleHandsWeapon, int atprob, 
			boolean itemNotApplied, boolean notDisplayed, String battle_fight, byte decided){
	
		Gm = gm;
		ITEM_NUM = cnt;
		
		NAME = name;
		NAME_UNDECIDED = name2;
		NOT_DISPLAYED = notDisplayed;
		
		DECIDED = decided;
		
		TYPE = (byte)type;
		WEAPON_TYPE = (byte)forms;
		PRICE = price;
		//ステータスが不正なときは値だけ丸める
		if (stock < -1){
			// A stock of -2 or lower marks the data as invalid (STOCK_OK false) and starts at 0. A
			// stock of -1 means 120; for example, -1 gives 120 and -5 gives 0.
			STOCK_OK = false;
			FIRST_STOCK = 0;
		} else {
			STOCK_OK = true;
			if (stock < 0){
				FIRST_STOCK = 120;
			} else {
				FIRST_STOCK = (byte)stock;
			}
			
		}
		Stock = FIRST_STOCK;
		
		// Sd.Stock must be longer than ITEM_NUM. This class writes this entry and Stock together,
		// here and in setValue.
		Gm.Sd.Stock[ITEM_NUM] = FIRST_STOCK;
		
		String tempSplit[];
		
		//装備条件
		if (equipReq.equals("")){
			// An empty condition becomes "-" for both parts, and equipCheck then always refuses. A
			// non-empty value must split on a comma into at least two parts, or tempSplit[1]
			// throws. split drops trailing empty parts, so "1," also fails.
			tempSplit = new String[2];
			tempSplit[0] = "-";
			tempSplit[1] = "-";
		} else {
			tempSplit = equipReq.split(",");
		}
		EQUIP_REQ_CLASS = tempSplit[0];
		EQUIP_REQ_RACE = tempSplit[1];
		//呪い条件
		if (curseReq.equals("")){
			// An empty curse condition becomes "-","-", which curseCheck treats as never cursed.
			// It follows the same two-part rule as the equip condition.
			tempSplit = new String[2];
			tempSplit[0] = "-";
			tempSplit[1] = "-";
		} else {
			tempSplit = curseReq.split(",");
		}
		CURSE_REQ_ALI = tempSplit[0];
		CURSE_REQ_SEX = tempSplit[1];
		//レンジ
		if (range.equals("")){
			// An empty range defaults to 4,0 for weapons (TYPE 0) and to 0,0 for everything else.
			tempSplit = new String[2];
			if (TYPE == 0){
				tempSplit[0] = "4";
				tempSplit[1] = "0";
			} else{
				tempSplit[0] = "0";
				tempSplit[1] = "0";
			}
		} else {
			tempSplit = range.split(",");
		}
		RANGE = new byte[2];
		// Each part must be an integer from -128 to 127, or Byte.parseByte throws
		// NumberFormatException.
		RANGE[0] = Byte.parseByte(tempSplit[0]);
		RANGE[1] = Byte.parseByte(tempSplit[1]);
		
		AC = (byte)ac;
		CURSE_AC = (byte)curseAc;
		DMG = dmg;
		HIT = ibam;
		AT = (byte)ibad;
		ATTACK_ADD = (byte)ibaa;
		POISON =  atprob;
		HEALING = food;
		RESIST = resist;
		SPELL_CANCEL = drug;
		ATTACK_EFFECT = illusion;
		DEFENSE_EFFECT = eidolon;
		USE = use;
		SP = sp;
		BREAK_PROB = (byte)breakProb;
		BROKEN_ITEM = conversion;
		COMMENT = comment;
		LV = reqLevel;
		ATTACK_KIND = enchant;
		GROUP_AT_NUM = multi;
		SUBWEAPON_HALF = doubleHandsWeapon;
		USE_EQUIP = useEquip;
		ITEM_EFFECT_EQUIP = itemEffectEquip;
		ITEM_NOT_APPLIED = itemNotApplied;
		CLASS_ATTACK_ADD_EQUIP = classAttackAddEquip;
		CLASS_AC_EQUIP = classAcEquip;
		ITEM_ABI = itemAbi;
		
		//合体パラの設定
		if (battle_fight.matches("| ")){
			// The regex must match the whole string, so only "" or a single space gives no
			// entries.
			BATTLE_FIGHT = new String[0];
		} else {
			// The separator is the literal text <+>; for example, "a<+>b" gives two entries.
			tempSplit = battle_fight.split("<\\+>");
			BATTLE_FIGHT = new String[tempSplit.length];
			for (int c = 0; c < tempSplit.length; c++){
				// An entry that is empty after replaceStr with these patterns is stored as "". Any
				// other entry keeps its original text.
				if (Gm.replaceStr(tempSplit[c], "<br>| |　", "").equals("")){
					BATTLE_FIGHT[c] = "";
				} else {
					BATTLE_FIGHT[c] = tempSplit[c];
				}
			}
		}

	}

	
	/** 設定フィールドの値を更新    */
	public void setValue(String name, byte val){
		
		// Any val above 99 is stored as 120, the same value -1 gives in the constructor, and
		// negatives become 0. Names other than "stock" are ignored.
		if (name.equals("stock")){											// 所持数
			if (val > 99){
				Stock = 120;
				Gm.Sd.Stock[ITEM_NUM] = 120;
			} else if (val < 0){
				Stock = 0;
				Gm.Sd.Stock[ITEM_NUM] = 0;
			} else {
				Stock = val;
				Gm.Sd.Stock[ITEM_NUM] = val;
			}
		}
		
	}
	
	
	/** 設定フィールドの値を取得    */
	public byte getValue(String name){
		
		if (name.equals("stock")){											// 所持数
			return Stock;
		}
		
		// Any name other than "stock" returns 0, which cannot be told apart from a stock of 0.
		return 0;
		
	}
	
	/** 呪い時の条件を満たすかチェック    */
	public boolean curseCheck(PcModel pcModel){
		boolean checkOK = true;
		// When both parts are "-", the item never curses.
		if (CURSE_REQ_ALI.equals("-") && CURSE_REQ_SEX.equals("-")){
			return false;
		} else {
			String alignment = String.valueOf(pcModel.getValue("alignment"));
			String sex = String.valueOf(pcModel.getValue("sex"));
			// The item curses when either the alignment text or the sex text is found as a
			// substring of its condition. Only when neither matches is the result false.
			if (CURSE_REQ_ALI.indexOf(alignment) == -1 && CURSE_REQ_SEX.indexOf(sex) == -1){
				checkOK = false;
			}
		}
		
		return checkOK;
	}
	
	
	/** 装備条件を満たすかチェック    */
	public boolean equipCheck(PcModel pcModel){
		boolean checkOK = true;
		if (EQUIP_REQ_CLASS.equals("-")){										//"-"指定のときはいかなるときも装備不可
			return false;
		} else {
			//クラスチェック
			String pcClass = Integer.toHexString(pcModel.getValue("pcClass"));
			if (EQUIP_REQ_CLASS.indexOf(pcClass) == -1){
				checkOK = false;
			}
			//さらに種族チェック
			if (checkOK){
				String race = Integer.toHexString(pcModel.getValue("race"));
				// Race is checked only after the class passes. Integer.toHexString never yields
				// "-", so a race part of "-" refuses every PC.
				if (EQUIP_REQ_RACE.indexOf(race) == -1){
					checkOK = false;
				}
			}
			
		}
		
		return checkOK;
	}
	
}
