/*
 * Holds the state of one party: its members as character indices into Gm.PC, its map position and
 * dungeon, and party-wide temporary spell effects, each paired with a duration. The setters write
 * both the private field and the matching per-party slot in Gm.Sd, indexed by PARTY_NUM, so both
 * copies stay equal; the getters read only the fields. The member array is kept packed from the
 * front with -1 in the empty slots, which lets most loops stop at getMemberNum() and look each
 * member up in Gm.PC. spellEffectEndCheck counts durations down and clears floor-only effects, and
 * then calls check(), which rechecks every member and redraws the party status panel when it is
 * showing. ptReplace turns "pt." tokens in expression strings into party totals, minimums,
 * maximums or flags for the rest of the game to evaluate.
 */
package classFile;

import java.util.ArrayList;
import java.util.Arrays;

/**
 パーティーのモデル
 */
public class PartyModel {

  /**ゲームモード*/
  private GameMode Gm;

  /**パーティー番号*/
  public final byte PARTY_NUM;

  /**灯りの効果*/
  private boolean Light;
  /**暗闇効果*/
  private boolean ViewDarkZone;
  /**メンバー*/
  private byte[] PartyMember;
  /**マップX座標*/
  private byte X;
  /**マップY座標*/
  private byte Y;
  /**マップ方角*/
  private byte Direction;
  /**ダンジョンの階*/
  private byte DungeonFloor;
  /**ダンジョン番号*/
  private byte DungeonNumber;
  /**識別効果のカウント*/
  private int IdentifyCount;
  /**識別効果*/
  private int Identify;
  /**視界*/
  private int Vision;
  /**守りの効果*/
  private int Protect;
  /**飛行*/
  private int Flying;
  /**命中効果*/
  private int HitRate;
  /**回復効果*/
  private int HealRate;
  /**回復値*/
  private int HealPlus;
  /**一時的な能力修正*/
  private int[] AbiPlus;
  /**一時的な能力修正の効果時間*/
  private int[] AbiRate;
  /**解呪効果*/
  private int SpellCancelRate;
  /**対呪文抵抗効果*/
  private int SpellResist;
  /**対ブレス防御効果*/
  private int BreathResist;
  /**追加ダメージ効果*/
  private int AddDmgPlus;
  /**追加ダメージ効果*/
  private int AddDmgRate;
  /**一時的な最大HP変化*/
  private int TmpHp;
  /**一時的な最大HP変化の効果時間*/
  private int TmpHpRate;
  /**acの値修正*/
  private int AcPlus;
  /**命中値*/
  private int HitPlus;
  /**解呪*/
  private int SpellCancelPlus;
  /**対呪文抵抗値*/
  private int SResistPlus;
  /**対ブレス抵抗値*/
  private int BResistPlus;
  /**攻撃回数*/
  private int AtCountPlus;
  /**攻撃回数*/
  private int AtCountRate;
  /**先制値の効果*/
  private int PreemptiveCount;
  /**先制エフェクト効果*/
  private int Preemptive;
  /**遭遇エフェクト効果*/
  private int EncounterRate;
  /**遭遇エフェクト値*/
  private int EncounterPlus;
  /**隠し扉発見確率*/
  private int SecretDoorRate;
  /**隠し扉発見*/
  private int SecretDoor;
  /**鍵のかかった扉*/
  private int LockedDoorRate;
  /**鍵のかかった扉*/
  private int LockedDoor;
  /**飛行エフェクト*/
  private String FlyingEffect;
  /**ダンジョンミュージック*/
  private String DungeonMusic;

  /**コンストラクタ*/
  PartyModel(GameMode Parent_Gm, int Party_Num) {
    //初期化データ
    this.Gm = Parent_Gm;
    // The cast to byte keeps the party number in -128..127, and every Gm.Sd per-party array is
    // indexed with it, so it must be a valid row there.
    this.PARTY_NUM = (byte) Party_Num;
    // AbiPlus and AbiRate are parallel, with slot i holding an ability modifier and its duration.
    // Their length, 10, is also the bound used when the same ability slots of each member are
    // walked in spellEffectEndCheck.
    this.AbiPlus = new int[10];
    this.AbiRate = new int[10];
    // Gm, PARTY_NUM and the two ability arrays must be set before this call, because startup
    // writes into Gm.Sd and spellEffectClear clears AbiPlus and AbiRate by index.
    this.startup();
  }

  /**初期化*/
  public void startup() {
    //キャラクター
    this.PartyMember = new byte[Gm.PARTY_MEMBER_MAX];
    // -1 marks an empty slot in both copies; getMemberNum, checkParty and the member loops all
    // depend on this marker.
    for(int i = 0; i < this.PartyMember.length; i ++) {
      this.PartyMember[i] = -1;
      Gm.Sd.PartyMember[this.PARTY_NUM][i] = -1;
    }
    // A dungeon number of -1 means the party is not in a dungeon, so the light check in
    // spellEffectClear is skipped and ptReplace reports direction 0.
    this.DungeonNumber = -1;
    Gm.Sd.DungeonNumber[this.PARTY_NUM] = -1;
    this.DungeonFloor = 1;
    Gm.Sd.DungeonFloor[this.PARTY_NUM] = 1;
    this.X = 0;
    Gm.Sd.X[this.PARTY_NUM] = 0;
    this.Y = 0;
    Gm.Sd.Y[this.PARTY_NUM] = 0;
    this.Direction = 0;
    Gm.Sd.Direction[this.PARTY_NUM] = 0;
    this.Vision = 0;
    Gm.Sd.Vision[this.PARTY_NUM] = 0;
    this.ViewDarkZone = false;
    Gm.Sd.ViewDarkZone[this.PARTY_NUM] = false;
    // PartyMember is already all -1 at this point, so the member loop at the end of
    // spellEffectClear touches no character and check() is not reached.
    this.spellEffectClear();
    //ダンジョンミュージック
    this.DungeonMusic = "";
    // The field and the Gm.Sd copy are set directly here, which has the same effect as
    // setValueStr("dungeonMusic", "").
    Gm.Sd.DungeonMusicP[this.PARTY_NUM] = "";
  }

  /**呪文エフェクトのクリア*/
  public void spellEffectClear() {
    // Light, dark-zone view and vision are reset first, so the dungeon light rule below can then
    // override vision alone.
    this.setValueBoolean("light", false);
    this.setValueBoolean("viewDarkZone", false);
    this.setValue("vision", 0);
    /*ダンジョンの明かり チェック*/
    if(this.getValue("dungeonNumber") > -1 && this.getValue("floor") > -1) {
      if(Gm.DUNGEON.getValueBoolean("light", this.getValue("floor"))) {
        this.setValue("vision", -1002);
      }
    }
    //IdentifyCount
    this.setValue("identifyCount", 0);
    //Identify
    this.setValue("identify", 0);
    //Protect
    this.setValue("protect", 0);
    //AcPlus
    this.setValue("acPlus", 0);
    //Flying
    this.setValue("flying", 0);
    // spellEffectStr decides whether flying is listed by testing this string for "", not by
    // testing the Flying counter.
    this.setValueStr("flyingEffect", "");
    //HitRate
    this.setValue("hitRate", 0);
    //HitPlus
    this.setValue("hitPlus", 0);
    //AddDmgRate, AddDmgPlus
    this.setValue("addDmgRate", 0);
    this.setValue("addDmgPlus", 0);
    //HealRate
    this.setValue("healRate", 0);
    //HealPlus
    this.setValue("healPlus", 0);
    //SpellCancelRate
    this.setValue("spellCancelRate", 0);
    //SpellCancelPlus
    this.setValue("spellCancelPlus", 0);
    //SpellResist
    this.setValue("spellResist", 0);
    //SResistPlus
    this.setValue("sResistPlus", 0);
    //BreathResist
    this.setValue("breathResist", 0);
    //BResistPlus
    this.setValue("bResistPlus", 0);
    //PreemptiveCount
    this.setValue("preemptiveCount", 0);
    //Preemptive
    this.setValue("preemptive", 0);
    //SecretDoorRate
    this.setValue("secretDoorRate", 0);
    //SecretDoor
    this.setValue("secretDoor", 0);
    //LockedDoorRate
    this.setValue("lockedDoorRate", 0);
    //LockedDoor
    this.setValue("lockedDoor", 0);
    //EncounterRate
    this.setValue("encounterRate", 0);
    //EncounterPlus
    this.setValue("encounterPlus", 0);
    //TmpHp
    this.setValue("tmpHp", 0);
    // Each effect is a value/duration pair, for example tmpHp with tmpHpRate, and both halves are
    // zeroed so that no value is left behind without a duration.
    this.setValue("tmpHpRate", 0);
    //AtCountRate
    this.setValue("atCountRate", 0);
    //AtCountPlus
    this.setValue("atCountPlus", 0);
    //AbiPlus
    //AbiRate
    for(int i = 0; i < this.AbiPlus.length; i ++) {
      // The two-index setter is used so the Gm.Sd copy of each ability slot is cleared along with
      // the field.
      this.setValue("abiPlus", i, 0);
      this.setValue("abiRate", i, 0);
    }
    // The loop walks every slot rather than getMemberNum(), skipping -1. For each present member
    // it clears that character's own effects and then calls check(), which rechecks all members
    // and refreshes the panel each time.
    int Total_Mem = this.PartyMember.length;
    for(int i = 0; i < Total_Mem; i ++) {
      if(this.PartyMember[i] > -1) {
        byte PcNum = this.PartyMember[i];
        Gm.PC[PcNum].spellEffectClear();
        //チェック
        this.check();
      }
    }
  }

  /**値をセットする*/
  public void setValue(String Kind, int Value) {
    // The Kind string picks the field. An unknown Kind changes nothing and reports nothing.
    // Position, direction, floor and dungeon number are narrowed to byte, so a Value of 200 is
    // stored as -56 in both copies.
    if(Kind.equals("x")) {
      this.X = (byte) Value;
      Gm.Sd.X[this.PARTY_NUM] = (byte) Value;
    } else if(Kind.equals("y")) {
      this.Y = (byte) Value;
      Gm.Sd.Y[this.PARTY_NUM] = (byte) Value;
    } else if(Kind.equals("vision")) {
      // Vision is kept as a full int, so the -1002 set by spellEffectClear survives without
      // narrowing.
      this.Vision = Value;
      Gm.Sd.Vision[this.PARTY_NUM] = Value;
    } else if(Kind.equals("direction")) {
      this.Direction = (byte) Value;
      Gm.Sd.Direction[this.PARTY_NUM] = (byte) Value;
    } else if(Kind.equals("floor")) {
      this.DungeonFloor = (byte) Value;
      Gm.Sd.DungeonFloor[this.PARTY_NUM] = (byte) Value;
    } else if(Kind.equals("dungeonNumber")) {
      this.DungeonNumber = (byte) Value;
      Gm.Sd.DungeonNumber[this.PARTY_NUM] = (byte) Value;
    } else if(Kind.equals("identifyCount")) {
      // From here on every value is a plain int and is stored unchanged in the field and in the
      // P-suffixed Gm.Sd array for this party.
      this.IdentifyCount = Value;
      Gm.Sd.IdentifyCountP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("identify")) {
      this.Identify = Value;
      Gm.Sd.IdentifyP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("preemptiveCount")) {
      this.PreemptiveCount = Value;
      Gm.Sd.PreemptiveCountP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("preemptive")) {
      this.Preemptive = Value;
      Gm.Sd.PreemptiveP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("protect")) {
      this.Protect = Value;
      Gm.Sd.ProtectP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("acPlus")) {
      this.AcPlus = Value;
      Gm.Sd.AcPlusP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("flying")) {
      this.Flying = Value;
      Gm.Sd.FlyingP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("hitRate")) {
      this.HitRate = Value;
      Gm.Sd.HitRateP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("hitPlus")) {
      this.HitPlus = Value;
      Gm.Sd.HitPlusP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("addDmgRate")) {
      this.AddDmgRate = Value;
      Gm.Sd.AddDmgRateP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("addDmgPlus")){
      this.AddDmgPlus = Value;
      Gm.Sd.AddDmgPlusP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("healRate")) {
      this.HealRate = Value;
      Gm.Sd.HealRateP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("healPlus")) {
      this.HealPlus = Value;
      Gm.Sd.HealPlusP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("spellCancelRate")) {
      this.SpellCancelRate = Value;
      Gm.Sd.SpellCancelRateP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("spellCancelPlus")) {
      this.SpellCancelPlus = Value;
      Gm.Sd.SpellCancelPlusP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("spellResist")) {
      this.SpellResist = Value;
      Gm.Sd.SpellResistP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("sResistPlus")) {
      this.SResistPlus = Value;
      Gm.Sd.SResistPlusP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("breathResist")) {
      this.BreathResist = Value;
      Gm.Sd.BreathResistP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("bResistPlus")) {
      this.BResistPlus = Value;
      Gm.Sd.BResistPlusP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("secretDoorRate")) {
      this.SecretDoorRate = Value;
      Gm.Sd.SecretDoorRateP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("secretDoor")) {
      this.SecretDoor = Value;
      Gm.Sd.SecretDoorP[this.PARTY_NUM] = Value;
    }  else if(Kind.equals("lockedDoorRate")) {
      this.LockedDoorRate = Value;
      Gm.Sd.LockedDoorRateP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("lockedDoor")) {
      this.LockedDoor = Value;
      Gm.Sd.LockedDoorP[this.PARTY_NUM] = Value;
    }  else if(Kind.equals("encounterRate")) {
      this.EncounterRate = Value;
      Gm.Sd.EncounterRateP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("encounterPlus")) {
      this.EncounterPlus = Value;
      Gm.Sd.EncounterPlusP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("tmpHpRate")) {
      this.TmpHpRate = Value;
      Gm.Sd.TmpHpRateP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("tmpHp")) {
      this.TmpHp = Value;
      Gm.Sd.TmpHpP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("atCountPlus")) {
      this.AtCountPlus = Value;
      Gm.Sd.AtCountPlusP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("atCountRate")) {
      this.AtCountRate = Value;
      Gm.Sd.AtCountRateP[this.PARTY_NUM] = Value;
    }
  }

  /**値をセットする*/
  public void setValue(String Kind, int Type, int Value) {
    // Type selects the ability slot in both copies. A Type outside 0..9 throws
    // ArrayIndexOutOfBoundsException before the Gm.Sd copy is written, and an unknown Kind is
    // ignored.
    if(Kind.equals("abiPlus")) {
      this.AbiPlus[Type] = Value;
      Gm.Sd.AbiPlusP[this.PARTY_NUM][Type] = Value;
    } else if(Kind.equals("abiRate")) {
      this.AbiRate[Type] = Value;
      Gm.Sd.AbiRateP[this.PARTY_NUM][Type] = Value;
    }
  }

  /**値をセットする*/
  public void setValueBoolean(String Kind, boolean Value) {
    // Only "light" and "viewDarkZone" are recognised. Any other Kind leaves both copies unchanged.
    if(Kind.equals("light")) {
      this.Light = Value;
      Gm.Sd.LightP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("viewDarkZone")) {
      this.ViewDarkZone = Value;
      Gm.Sd.ViewDarkZone[this.PARTY_NUM] = Value;
    }
  }

  /**値をセットする*/
  public void setValueStr(String Kind, String Value) {
    // Only "flyingEffect" and "dungeonMusic" are recognised. The value is stored as given, so a
    // null here would make spellEffectStr fail when it calls equals on FlyingEffect.
    if(Kind.equals("flyingEffect")) {
      this.FlyingEffect = Value;
      Gm.Sd.FlyingEffectP[this.PARTY_NUM] = Value;
    } else if(Kind.equals("dungeonMusic")) {
      this.DungeonMusic = Value;
      Gm.Sd.DungeonMusicP[this.PARTY_NUM] = Value;
    }
  }

  /**値を受け取る*/
  public int getValue(String Kind) {
    // Byte fields are sign-extended to int, so a stored -1 dungeon number reads as -1. An unknown
    // Kind returns 0, which cannot be told apart from a stored 0.
    if(Kind.equals("x")) {
      return this.X;
    } else if(Kind.equals("y")) {
      return this.Y;
    } else if(Kind.equals("vision")) {
      return this.Vision;
    } else if(Kind.equals("direction")) {
      return this.Direction;
    } else if(Kind.equals("floor")) {
      return this.DungeonFloor;
    } else if(Kind.equals("dungeonNumber")) {
      return this.DungeonNumber;
    } else if(Kind.equals("identifyCount")) {
      return this.IdentifyCount;
    } else if(Kind.equals("identify")) {
      return this.Identify;
    } else if(Kind.equals("preemptiveCount")) {
      return this.PreemptiveCount;
    } else if(Kind.equals("preemptive")) {
      return this.Preemptive;
    } else if(Kind.equals("protect")) {
      return this.Protect;
    } else if(Kind.equals("acPlus")) {
      return this.AcPlus;
    } else if(Kind.equals("flying")) {
      return this.Flying;
    } else if(Kind.equals("hitRate")) {
      return this.HitRate;
    } else if(Kind.equals("hitPlus")) {
      return this.HitPlus;
    } else if(Kind.equals("addDmgRate")) {
      return this.AddDmgRate;
    } else if(Kind.equals("addDmgPlus")) {
      return this.AddDmgPlus;
    } else if(Kind.equals("healRate")) {
      return this.HealRate;
    } else if(Kind.equals("healPlus")) {
      return this.HealPlus;
    } else if(Kind.equals("spellCancelRate")) {
      return this.SpellCancelRate;
    } else if(Kind.equals("spellCancelPlus")) {
      return this.SpellCancelPlus;
    } else if(Kind.equals("spellResist")) {
      return this.SpellResist;
    } else if(Kind.equals("sResistPlus")) {
      return this.SResistPlus;
    } else if(Kind.equals("breathResist")) {
      return this.BreathResist;
    } else if(Kind.equals("bResistPlus")) {
      return this.BResistPlus;
    } else if(Kind.equals("secretDoorRate")) {
      return this.SecretDoorRate;
    } else if(Kind.equals("secretDoor")) {
      return this.SecretDoor;
    } else if(Kind.equals("lockedDoorRate")) {
      return this.LockedDoorRate;
    } else if(Kind.equals("lockedDoor")) {
      return this.LockedDoor;
    } else if(Kind.equals("encounterRate")) {
      return this.EncounterRate;
    } else if(Kind.equals("encounterPlus")) {
      return this.EncounterPlus;
    } else if(Kind.equals("tmpHp")) {
      return this.TmpHp;
    } else if(Kind.equals("tmpHpRate")) {
      return this.TmpHpRate;
    } else if(Kind.equals("atCountPlus")) {
      return this.AtCountPlus;
    } else if(Kind.equals("atCountRate")) {
      return this.AtCountRate;
    }
    return 0;
  }

  /**値を受け取る*/
  public int getValue(String Kind, int Type) {
    // An unknown Kind returns 0. A Type outside the array bounds throws instead of returning 0.
    if(Kind.equals("abiPlus")) {
      return this.AbiPlus[Type];
    } else if(Kind.equals("abiRate")) {
      return this.AbiRate[Type];
    }
    return 0;
  }

  /**値を受け取る*/
  public boolean getValueBoolean(String Kind) {
    // Any Kind other than the two flags reads as false.
    if(Kind.equals("light")) {
      return this.Light;
    } else if(Kind.equals("viewDarkZone")) {
      return this.ViewDarkZone;
    }
    return false;
  }

  /**値を受け取る*/
  public String getValueStr(String Kind) {
    // FlyingEffect is first set to "" by spellEffectClear during construction, so after the
    // constructor this returns a non-null string unless a caller stores null.
    if(Kind.equals("flyingEffect")) {
      return this.FlyingEffect;
    } else if(Kind.equals("dungeonMusic")) {
      return this.DungeonMusic;
    }
    return "";
  }

  /** 耐性のチェック
 行動可能(state 0 かつ睡眠していない)なメンバーが耐性を持っていれば1を返す*/
  public int getResist(int Num) {
    // Returns 1 or 0 rather than a boolean so that ptReplace can put the result straight into an
    // expression for pt.Resist[n]. Num must be below the member's resist length, and the check
    // short-circuits before the index could run past it.
    int Result = 0;
    int MemberNum = this.getMemberNum();
    //行動可能なメンバーの判定
    for(int i = 0; i < MemberNum; i ++) {
      // The loop is bounded by getMemberNum(), so PartyMember[i] is never -1 here. Only members
      // with state 0 and no sleep counter can supply the resistance.
      if(Gm.PC[this.PartyMember[i]].getValue("state") == 0 &&  Gm.PC[this.PartyMember[i]].getValue("asleep") == 0) {
        //特性チェック
        if((Num < Gm.PC[this.PartyMember[i]].getLength("resist")) && Gm.PC[this.PartyMember[i]].getValueBoolean("resist", Num)) {
          Result = 1; break;
        }
      }//状態チェック
    }
    return Result;
  }

  /** 耐性のチェック
 状態に関係なく、メンバーの誰かが耐性を持っていれば1を返す*/
  public int getResist2(int Num) {
    // Same test as getResist but over every packed member, whatever their state or sleep.
    int Result = 0;
    int MemberNum = this.getMemberNum();
    //メンバーの一覧
    for(int i = 0; i < MemberNum; i ++) {
      //特性チェック
      if((Num < Gm.PC[this.PartyMember[i]].getLength("resist")) && Gm.PC[this.PartyMember[i]].getValueBoolean("resist", Num)) {
        Result = 1; break;
      }
    }
    return Result;
  }

  /**呪文精通チェック
 行動可能(state 0 かつ睡眠していない)なメンバーが精通していれば1を返す*/
  public int spellMaster(int Kind, int Num, int flag) {
    // Returns 1 as soon as one able member (state 0, not asleep) reports mastery. ptReplace passes
    // -1 for any index that its token leaves out.
    int Result = 0;
    int MemberNum = this.getMemberNum();
    for(int i = 0; i < MemberNum; i ++) {
      if(Gm.PC[this.PartyMember[i]].getValue("state") == 0 &&  Gm.PC[this.PartyMember[i]].getValue("asleep") == 0) {
        //パーティーのキャラクター
        if(Gm.PC[this.PartyMember[i]].spellMaster(Kind, Num, flag)) {
          Result = 1; break;
        }
      }//状態チェック
    }
    return Result;
  }

  /**呪文精通チェック
 状態に関係なく、メンバーの誰かが精通していれば1を返す*/
  public int spellMaster2(int Kind, int Num, int Flag) {
    // Same as spellMaster but ignores state and sleep, so a sleeping or disabled member also
    // counts.
    int Result = 0;
    int MemberNum = this.getMemberNum();
    for(int i = 0; i < MemberNum; i ++) {
      if(Gm.PC[this.PartyMember[i]].spellMaster(Kind, Num, Flag)) {
        Result = 1; break;
      }
    }
    return Result;
  }

  /**仲間にする
 空いている最初の枠にキャラクターを追加*/
  public void addMember(int PartyNum) {
    // The parameter is a character index despite its name. It goes into the first -1 slot, which
    // keeps the array packed. If no slot is free nothing is written and the character's "party"
    // value stays as it was. The same character is not checked for, so adding one twice fills two
    // slots.
    int Total_Party = this.PartyMember.length;
    for(int i = 0; i < Total_Party; i ++) {
      if(this.PartyMember[i] == -1) {
        this.PartyMember[i] = (byte)PartyNum;
        Gm.Sd.PartyMember[this.PARTY_NUM][i] = (byte)PartyNum;
        // The character records this party's number, and deleteMember later sets it back to -1.
        Gm.PC[PartyNum].setValue("party", this.PARTY_NUM);
        break;
      }
    }
  }

  /**仲間を外す
 後ろのメンバーを前に詰める*/
  public void deleteMember(int PartyNum) {
    //デリートするやつが見つかるまでスキップ
    int Total_Party = this.PartyMember.length;
    // Only the first slot holding the character is cleared, then later slots shift left. For
    // example [3,5,7,-1] with 5 removed becomes [3,7,-1,-1].
    for(int i = 0; i < Total_Party; i ++) {
      if(this.PartyMember[i] == PartyNum) {
        this.PartyMember[i] = -1;
        Gm.Sd.PartyMember[this.PARTY_NUM][i] = -1;
        Gm.PC[PartyNum].setValue("party", -1);
        int Num = i;
        int end = this.PartyMember.length - 1;
        for(int j = Num; j < end; j ++) {
          this.PartyMember[j] = this.PartyMember[j + 1];
          // The Gm.Sd copy is taken from the field after each shift, so both arrays hold the same
          // order.
          Gm.Sd.PartyMember[this.PARTY_NUM][j] = this.PartyMember[j];
        }//置き換え
        // The shift leaves the last slot duplicated in the next-to-last one, so the last slot is
        // emptied explicitly in both copies.
        this.PartyMember[this.PartyMember.length - 1] = -1;
        Gm.Sd.PartyMember[this.PARTY_NUM][this.PartyMember.length - 1] = -1;
        break;
      }
    }
    //誰もいなくなったらダンジョン番号クリア
    if(this.PartyMember[0] < 0) {
      this.DungeonNumber = -1;
      Gm.Sd.DungeonNumber[this.PARTY_NUM] = -1;
    }
  }

  /**仲間の順番変更*/
  public void setMember(int Index, int PcNum) {
    // An Index past the end is clamped to the last slot, and a negative Index throws. Unlike
    // addMember this neither packs the array nor updates the character's "party" value, so callers
    // such as sortNoAction must write a packed order themselves.
    if(Index >= this.PartyMember.length) Index = this.PartyMember.length - 1;
    this.PartyMember[Index] = (byte) PcNum;
    Gm.Sd.PartyMember[this.PARTY_NUM][Index] = (byte) PcNum;
  }

  /**仲間を受け取る*/
  public int getMember(int Index) {
    // Uses the same clamp as setMember, so a too-large Index returns the last slot, which may be
    // -1.
    if(Index >= this.PartyMember.length) Index = this.PartyMember.length - 1;
    return this.PartyMember[Index];
  }

  /**仲間を受け取る*/
  public int getMemberForPc(int PcNum) {
    // Returns the slot position of the character, or -1 if it is not in this party.
    int Result = -1;
    int Total = this.PartyMember.length;
    for(int i = 0; i < Total; i ++) {
      if(this.PartyMember[i] == PcNum) {
        Result = i; break;
      }
    }
    return Result;
  }

  /**仲間の数を受け取る*/
  public int getMemberNum() {
    // Counts leading filled slots only and stops at the first -1. For [4,2,-1,6] it returns 2,
    // which is correct only because the array is kept packed.
    int i = 0;
    int Total = this.PartyMember.length;
    for(i = 0; i < Total; i ++) {
      if(!(this.PartyMember[i] > -1)) break;
    }
    return i;
  }

  /**パーティー解散*/
  public void dissolution() {
    // Each pass removes whoever sits in slot 0, and the shift brings the next member forward, so
    // the loop runs once per member and sets each character's "party" to -1.
    while(this.checkParty()) {
      this.deleteMember(this.getMember(0));
    }
    this.DungeonNumber = -1;
    Gm.Sd.DungeonNumber[this.PARTY_NUM] = -1;
    //サウンド番号クリア
    this.DungeonMusic = "";
    Gm.Sd.DungeonMusicP[this.PARTY_NUM] = "";
    // Effects are cleared after the members are gone and the dungeon is unset, so neither the
    // member loop nor the dungeon light check does anything.
    this.spellEffectClear();
    Gm.setActiveParty(-1);
  }

  /**前衛の判定*/
  public boolean frontRankCheck(int Index) {
    // Slots below Gm.FRONT_RANK_NUM count as front rank, so with a value of 3, positions 0 to 2
    // are front rank.
    if(Index < Gm.FRONT_RANK_NUM) {
      return true;
    } else {
      return false;
    }
  }

  /**所持アイテムの領域の数*/
  public int getItemSpaceNum() {
    // Adds up the free item spaces that each member's own getItemSpaceNum reports.
    int Result = 0;
    int MemberNum = this.getMemberNum();
    for(int i = 0; i < MemberNum; i ++) {
      Result += Gm.PC[this.PartyMember[i]].getItemSpaceNum();
    }
    return Result;
  }

  /**所持アイテム数*/
  public int haveItemNum(int Kind, int Num) {
    // Adds up each member's count of the item given by Kind and Num. ptReplace uses this for
    // pt.haveItemNum.
    int MemberNum = this.getMemberNum();
    int Result = 0;
    for(int i = 0; i < MemberNum; i ++) {
      Result += Gm.PC[this.PartyMember[i]].haveItemNum(Kind, Num);
    }
    return Result;
  }

  /** アイテムゲット
 受け取ったメンバーの位置を返す 受け取れなければ-1*/
  public int putItem(int Kind, int Num) {
    // The result is a slot position, not a character index. When Gm.ITEM_IS_GOT_IN_TURN is set,
    // the first member whose putItem succeeds takes the item. Otherwise one member with free space
    // is drawn at random.
    int Result = -1;
    int MemberNum = this.getMemberNum();
    //先頭から順に受け取れるキャラクターを探す
    if(Gm.ITEM_IS_GOT_IN_TURN) {
      for(int i = 0; i < MemberNum; i ++) {
        if(Gm.PC[this.PartyMember[i]].putItem(Kind, Num)) {
          Result = i;
          break;
        }
      }
    } else {
      // The raw ArrayList holds boxed Integer slot positions, which are cast back when one is
      // picked.
      ArrayList FreeSpc = new ArrayList();
      //空いてる人を探す
      for(int i = 0; i < MemberNum; i ++) {
        if(Gm.PC[this.PartyMember[i]].getItemSpaceNum() > 0) {
          FreeSpc.add(i);
        }
      }
      //空いてる人からランダムに取得
      if(FreeSpc.size() > 0) {
        // The dice roll minus one is used as a 0-based index into FreeSpc. With three free
        // members, a roll of 2 picks the second collected position.
        Result = (Integer)FreeSpc.get(Gm.dice(1, FreeSpc.size()) - 1);
        Gm.PC[this.PartyMember[Result]].putItem(Kind, Num);
      }
    }
    return Result;
  }

  /**アイテムを削除*/
  public boolean deleteItem(int Kind, int Num) {
    // Stops at the first member whose deleteItem2 reports success, so only one member loses the
    // item even if several carry it.
    boolean Result = false;
    int MemberNum = this.getMemberNum();
    //誰かが持ってる
    for(int i = 0; i < MemberNum; i ++) {
      if(Gm.PC[this.PartyMember[i]].deleteItem2(Kind, Num)) {
        Result = true;
        break;
      }
    }
    return Result;
  }

  /**称号のチェック(完全一致) true = その称号持ってるやつがいる*/
  public boolean checkTitle(String Param) {
    // The match is exact and case-sensitive on each member's "title" string.
    boolean Result = false;
    int PartyNum = this.getMemberNum();
    //称号を持っている者の判定
    for(int i = 0; i < PartyNum; i ++) {
      if(Gm.PC[this.PartyMember[i]].getValueStr("title").equals(Param)) {
        Result = true;
        break;
      }
    }
    return Result;
  }

  /**称号のチェック(部分一致) true = その称号持ってるやつがいる*/
  public boolean checkTitle2(String Param) {
    // The match is on a substring, so an empty Param matches any member, because indexOf("") is 0.
    boolean Result = false;
    int PartyNum = this.getMemberNum();
    for(int i = 0; i < PartyNum; i ++) {
      if(Gm.PC[this.PartyMember[i]].getValueStr("title").indexOf(Param) > -1) {
        Result = true;
        break;
      }
    }
    return Result;
  }

  /**ステータスデータ作成*/
  public String statusGet() {
    // Always builds six lines: slot 0, then slots 1 to 5 joined by "<br>". Empty slots and slots
    // past the array's end get a two-space placeholder, so the panel keeps a fixed height whatever
    // the party size.
    StringBuffer WorkString = null;
    if(this.PartyMember[0] > -1) {
      WorkString = new StringBuffer(Gm.PC[this.PartyMember[0]].statusListStr());
    } else {
      WorkString = new StringBuffer("  ");
    }
    for(int i = 1; i < 6; i ++) {
      if(i > this.PartyMember.length - 1) {
        WorkString.append("<br>  ");
      } else if(this.PartyMember[i] > -1) {
        WorkString.append("<br>");
        WorkString.append(Gm.PC[this.PartyMember[i]].statusListStr());
      } else {
        WorkString.append("<br>  ");
      }
    }
    return WorkString.toString();
  }

  /**ステータスセット*/
  public void statusSet() {
    // Builds the same text as statusGet and pushes it to the main panel under "partyStatus", which
    // check() and healingEffect test to decide whether to refresh.
    MainPanel Mp = Gm.FRAME.MP;
    StringBuffer WorkString = null;
    if(this.PartyMember[0] > -1) {
      WorkString = new StringBuffer(Gm.PC[this.PartyMember[0]].statusListStr());
    } else {
      WorkString = new StringBuffer("  ");
    }
    for(int i = 1; i < 6; i ++) {
      if(i > this.PartyMember.length - 1) {
        WorkString.append("<br>  ");
      } else if(this.PartyMember[i] > -1) {
        WorkString.append("<br>");
        WorkString.append(Gm.PC[this.PartyMember[i]].statusListStr());
      } else {
        WorkString.append("<br>  ");
      }
    }
    Mp.set("partyStatus", WorkString.toString());
  }

  /**パーティーの状態をチェック true = 一人以上のメンバーがいる*/
  public boolean checkParty() {
    // Looking at slot 0 alone is enough only because removals keep the array packed.
    if(this.PartyMember[0] > -1) {
      return true;
    } else {
      return false;
    }
  }

  /**パーティーの性格 0 善 1 中 2 悪 3 善悪混在*/
  public int checkAlignment() {
    // Starts from 1 and folds each member in. A member with alignment 0 moves the result 1→0 or
    // 2→3, and a member with alignment 2 moves it 1→2 or 0→3. Members with alignment 1 change
    // nothing. For [0,1,2] the result goes 0, 0, 3. An empty party gives 1.
    int Result = 1;
    int End = this.PartyMember.length;
    for(int i = 0; i < End; i ++) {
      if(this.PartyMember[i] == -1) break;
      //アラインメント
      int Ali = Gm.PC[this.PartyMember[i]].getValue("alignment");
      if(Ali == 0) {
        if(Result == 1) {
          Result = 0;
        } else if(Result == 2) {
          Result = 3;
        }
      } else if(Ali == 2) {
        if(Result == 0) {
          Result = 3;
        } else if(Result == 1) {
          Result = 2;
        }
      }
    }
    return Result;
  }

  /**メンバーが回復するときの処理
 flagがtrueのときHPの回復をしない*/
  public void healingEffect(boolean flag) {
    // For each member: restore HP unless flag is set, roll to cure fear, reduce the sleep counter,
    // then reduce silence and noBreath by one shared amount.
    MainPanel Mp = Gm.FRAME.MP;
    int Total_Dungeon = this.PartyMember.length;
    for(int i = 0; i < Total_Dungeon; i ++) {
      //パーティーに入ってないキャラクター
      if(this.PartyMember[i] == -1) break;
      //パーティーのキャラクター
      PcModel Pc = Gm.PC[this.PartyMember[i]];
      if(!flag) {
        // Each member gets back the amount held in their own "hpPlus" value.
        Pc.hpPlus(Pc.getValue("hpPlus"));
      }
      //恐怖状態の解除
      if(Pc.getValue("state") == 1) {
        // State 1 ends when the CURE_AFRAID_PROB result is at least a 1–100 roll. A formula value
        // of 30 with a roll of 25 cures, and with a roll of 31 it does not.
        if(Gm.pcCalculation(Gm.CURE_AFRAID_PROB, this.PartyMember[i]) >= Gm.dice(1, 100)) {
          Pc.setValue("state", 0);
        }
      }
      //睡眠状態の解除
      int Asleep = Pc.getValue("asleep");
      if(Asleep > 0) {
        // The cure formulas are written with "my." references, and these are turned into "pc."
        // before evaluation for this member. The pattern escapes the dot in the form of a regular
        // expression.
        String AsleepCalc = Gm.replaceStr(Gm.CURE_ASLEEP_TURN, "my\\.", "pc.");
        int Turn = Gm.pcCalculation(AsleepCalc, this.PartyMember[i]);
        // Sleep always drops by at least 1 even when the formula gives 0 or less, and it never
        // goes below 0. A counter of 3 with a formula result of 0 becomes 2.
        if(Turn < 1) Turn = 1;
        Asleep = Asleep - Turn;
        if(Asleep < 0) Asleep = 0;
        Pc.setValue("asleep", Asleep);
      }
      //沈黙の解除
      int Silence = 0;
      // The CURE_SILENCE result is computed once per member and used for both silence and
      // noBreath. The variable Asleep is reused as a scratch counter for both.
      String SilenceCalc = Gm.replaceStr(Gm.CURE_SILENCE, "my\\.", "pc.");
      Silence = Gm.pcCalculation(SilenceCalc, this.PartyMember[i]);
      Asleep = Pc.getValue("silence");
      if(Asleep > 0) {
        Asleep -= Silence;
        if(Asleep < 0) Asleep = 0;
        Pc.setValue("silence", Asleep);
      }
      //不能呼吸状態の解除
      Asleep = Pc.getValue("noBreath");
      if(Asleep > 0) {
        Asleep -= Silence;
        if(Asleep < 0) Asleep = 0;
        Pc.setValue("noBreath", Asleep);
      }
    }
    //ステータス変更
    if(!Mp.getValueStr("partyStatus").equals("")) this.statusSet();
  }

  /**全滅しているかチェック true=全滅*/
  public boolean annihilateCheck() {
    // The party is wiped out unless some member has state below 2. An empty party also counts as
    // wiped out.
    boolean Result = true;
    int End = this.PartyMember.length;
    for(int i = 0; i < End; i ++) {
      if(this.PartyMember[i] == -1) break;
      if(Gm.PC[this.PartyMember[i]].getValue("state") < 2) Result = false;
    }
    return Result;
  }

  /**キャラクターの状態をチェック*/
  public void check() {
    // Each member rechecks its own state first, so the status text built afterwards reflects those
    // updates. The repaint happens only when the status panel is showing.
    MainPanel Mp = Gm.FRAME.MP;
    //パーティーのキャラクター
    int MemberNum = this.getMemberNum();
    if(MemberNum > 0) {
      for(int i = 0; i < MemberNum; i ++) {
        Gm.PC[this.PartyMember[i]].check();
      }
    }
    //ステータス変更
    if(!Mp.getValueStr("partyStatus").equals("")) {
      this.statusSet();
      Mp.paintRepaint();
    }
  }

  /**キャラクターの状態をチェック2*/
  public void check2() {
    // Same member rechecks as check() but leaves the panel alone, for callers that redraw on their
    // own.
    MainPanel Mp = Gm.FRAME.MP;
    //パーティーのキャラクター
    int MemberNum = this.getMemberNum();
    if(MemberNum > 0) {
      for(int i = 0; i < MemberNum; i ++) {
        Gm.PC[this.PartyMember[i]].check();
      }
    }
  }

  /**一時的な魔法の効果の持続チェック
 Kind 0 = 効果時間を1減らす 1 = フロア限定の効果を解除 2 = 正の効果時間の効果を解除*/
  public void spellEffectEndCheck(int Kind) {
    // These four lists are read in pairs by position. TMP holds party durations and TMP2 the party
    // values they clear; TMP3 holds member durations and TMP4 the member values. Entry i of one
    // list must match entry i of its partner, so protect clears acPlus and identifyCount clears
    // identify. A new effect has to be added at the same position in both lists of its pair.
    ArrayList TMP = new ArrayList();
    ArrayList TMP2 = new ArrayList();
    ArrayList TMP3 = new ArrayList();
    ArrayList TMP4 = new ArrayList();
    TMP.add("preemptiveCount");
    TMP.add("protect");
    TMP.add("hitRate");
    TMP.add("healRate");
    TMP.add("spellCancelRate");
    TMP.add("spellResist");
    TMP.add("breathResist");
    TMP.add("identifyCount");
    TMP.add("secretDoorRate");
    TMP.add("lockedDoorRate");
    TMP.add("encounterRate");
    TMP.add("addDmgRate");
    TMP.add("tmpHpRate");
    TMP.add("atCountRate");
    TMP2.add("preemptive");
    TMP2.add("acPlus");
    TMP2.add("hitPlus");
    TMP2.add("healPlus");
    TMP2.add("spellCancelPlus");
    TMP2.add("sResistPlus");
    TMP2.add("bResistPlus");
    TMP2.add("identify");
    TMP2.add("secretDoor");
    TMP2.add("lockedDoor");
    TMP2.add("encounterPlus");
    TMP2.add("addDmgPlus");
    TMP2.add("tmpHp");
    TMP2.add("atCountPlus");
    TMP3.add("protect");
    TMP3.add("hitRate");
    TMP3.add("spellCancelRate");
    TMP3.add("spellResist");
    TMP3.add("breathResist");
    TMP3.add("healRate");
    TMP3.add("addDmgRate");
    TMP3.add("tmpHpRate");
    TMP3.add("atCountRate");
    TMP4.add("acPlus");
    TMP4.add("hitPlus");
    TMP4.add("spellCancelPlus");
    TMP4.add("sResistPlus");
    TMP4.add("bResistPlus");
    TMP4.add("healPlus");
    TMP4.add("addDmgPlus");
    TMP4.add("tmpHp");
    TMP4.add("atCountPlus");
    int Num;
    //フラグ
    int Flag = 0;
    // Kind 0 is one tick. Durations in 1..1000 count down and those in -1000..-1 count up, and the
    // paired value is zeroed when 0 is reached. A protect of 3 becomes 2, then 1, then 0, and
    // acPlus is cleared on the third call. Values outside ±1000, such as the floor-only ±1001, are
    // left alone.
    if(Kind == 0) {
      //一時的な魔法チェック
      for(int i = 0; i < TMP.size(); i ++) {
        Num = this.getValue((String)TMP.get(i));
        if(Num > 0 && Num <= 1000) {
          Num --;
          this.setValue((String)TMP.get(i), Num);
          if(Num == 0) {
            this.setValue((String)TMP2.get(i), 0);
            Flag = 1;
          }
        } else if(Num < 0 && Num >= -1000) {
          Num ++;
          this.setValue((String)TMP.get(i), Num);
          if(Num == 0) {
            this.setValue((String)TMP2.get(i), 0);
            Flag = 1;
          }
        }
      }
      //能力値を一時的に上げる呪文チェック
      for(int i = 0; i < this.AbiRate.length; i ++) {
        Num = this.getValue("abiRate", i);
        if(Num > 0 && Num <= 1000) {
          Num --;
          this.setValue("abiRate", i, Num);
          if(Num == 0) {
            this.setValue("abiPlus", i, 0);
            Flag = 1;
          }
        } else if(Num < 0 && Num >= -1000) {
          Num ++;
          this.setValue("abiRate", i, Num);
          if(Num == 0) {
            this.setValue("abiPlus", i, 0);
            Flag = 1;
          }
        }
      }
      //飛行
      Num = this.getValue("flying");
      if(Num > 0 && Num <= 1000) {
        Num --;
        this.setValue("flying", Num);
        if(Num == 0) {
          this.setValueStr("flyingEffect", "");
        }
      } else if(Num < 0 && Num >= -1000) {
        Num ++;
        this.setValue("flying", Num);
        if(Num == 0) {
          this.setValueStr("flyingEffect", "");
        }
      }
      //パーティーのキャラクター
      int MemberNum = this.PartyMember.length;
      //パーティーのキャラクターの魔法効果確認
      for(int i = 0; i < MemberNum; i ++) {
        if(this.PartyMember[i] > -1) {
          int PcNum = this.PartyMember[i];
          //一時的な魔法チェック
          int End = TMP3.size();
          for(int j = 0; j < End; j ++) {
            Num = Gm.PC[PcNum].getValue((String)TMP3.get(j));
            if(Num > 0 && Num <= 1000) {
              Num --;
              Gm.PC[PcNum].setValue((String)TMP3.get(j), Num);
              if(Num == 0) {
                Gm.PC[PcNum].setValue((String)TMP4.get(j), 0);
                Flag = 1;
              }
            } else if(Num < 0 && Num >= -1000) {
              Num ++;
              Gm.PC[PcNum].setValue((String)TMP3.get(j), Num);
              if(Num == 0) {
                Gm.PC[PcNum].setValue((String)TMP4.get(j), 0);
                Flag = 1;
              }
            }
          }//全部チェック
          //能力値を一時的に上げる呪文チェック
          for(int j = 0; j < this.AbiRate.length; j ++) {
            Num = Gm.PC[PcNum].getValue("abiRate", j);
            if(Num > 0 && Num <= 1000) {
              Num --;
              Gm.PC[PcNum].setValue("abiRate", j, Num);
              if(Num == 0) {
                Gm.PC[PcNum].setValue("abiPlus", j, 0);
                Flag = 1;
              }
            } else if(Num < 0 && Num >= -1000) {
              Num ++;
              Gm.PC[PcNum].setValue("abiRate", j, Num);
              if(Num == 0) {
                Gm.PC[PcNum].setValue("abiPlus", j, 0);
                Flag = 1;
              }
            }
          }//ラスト
          //呪文封印解除
          Num = Gm.PC[PcNum].getValue("sealSpellInt");
          if(Num > 0 && Num <= 1000) {
            Num --;
            Gm.PC[PcNum].setValue("sealSpellInt", Num);
            if(Num == 0) {
              Gm.PC[PcNum].setValueBoolean("sealSpell", false);
            }
          } else if(Num < 0 && Num >= -1000) {
            Num ++;
            Gm.PC[PcNum].setValue("sealSpellInt", Num);
            if(Num == 0) {
              Gm.PC[PcNum].setValueBoolean("sealSpell", false);
            }
          }
        }//存在キャラチェック
      }//Loop チェック
    } else if(Kind == 1) {
      //一時的な魔法チェック
      for(int i = 0; i < TMP.size(); i ++) {
        Num = this.getValue((String)TMP.get(i));
        if(Num == 1001 || Num == -1001) {
          this.setValue((String)TMP.get(i), 0);
          this.setValue((String)TMP2.get(i), 0);
          Flag = 1;
        }
      }
      //能力値を一時的に上げる呪文チェック
      for(int i = 0; i < this.AbiRate.length; i ++) {
        Num = this.getValue("abiRate", i);
        if(Num == 1001 || Num == -1001) {
          this.setValue("abiRate", i, 0);
          this.setValue("abiPlus", i, 0);
          Flag = 1;
        }
      }
      //飛行
      Num = this.getValue("flying");
      if(Num == 1001 || Num == -1001) {
        this.setValue("flying", 0);
        this.setValueStr("flyingEffect", "");
      }
      //パーティーのキャラクター
      int MemberNum = this.PartyMember.length;
      //パーティーのキャラクターの魔法効果確認
      for(int i = 0; i < MemberNum; i ++) {
        if(this.PartyMember[i] > -1) {
          int PcNum = this.PartyMember[i];
          //一時的な魔法チェック
          int End = TMP3.size();
          for(int j = 0; j < End; j ++) {
            Num = Gm.PC[PcNum].getValue((String)TMP3.get(j));
            if(Num == 1001 || Num == -1001) {
              Gm.PC[PcNum].setValue((String)TMP3.get(j), 0);
              Gm.PC[PcNum].setValue((String)TMP4.get(j), 0);
              Flag = 1;
            }
          }//全部チェック
          //能力値を一時的に上げる呪文チェック
          for(int j = 0; j < this.AbiRate.length; j ++) {
            Num = Gm.PC[PcNum].getValue("abiRate", j);
            if(Num == 1001 || Num == -1001) {
              Gm.PC[PcNum].setValue("abiRate", j, 0);
              Gm.PC[PcNum].setValue("abiPlus", j, 0);
              Flag = 1;
            }
          }//ラスト
          //呪文封印解除
          Num = Gm.PC[PcNum].getValue("sealSpellInt");
          if(Num == 1001 || Num == -1001) {
            Gm.PC[PcNum].setValue("sealSpellInt", 0);
            Gm.PC[PcNum].setValueBoolean("sealSpell", false);
            Flag = 1;
          }
        }//存在キャラチェック
      }//Loop チェック
    } else if(Kind == 2) {
      //一時的な魔法チェック
      for(int i = 0; i < TMP.size(); i ++) if(this.getValue((String)TMP.get(i)) > 0) {
        this.setValue((String)TMP.get(i), 0);
        this.setValue((String)TMP2.get(i), 0);
        Flag = 1;
      }
      //能力値を一時的に上げる呪文チェック
      for(int i = 0; i < this.AbiRate.length; i ++) {
        Num = this.getValue("abiRate", i);
        if(Num > 0) {
          this.setValue("abiRate", i, 0);
          this.setValue("abiPlus", i, 0);
          Flag = 1;
        }
      }
      //飛行
      Num = this.getValue("flying");
      if(Num > 0) {
        this.setValue("flying", 0);
        this.setValueStr("flyingEffect", "");
      }
      //パーティーのキャラクター
      int MemberNum = this.PartyMember.length;
      //パーティーのキャラクターの魔法効果確認
      for(int i = 0; i < MemberNum; i ++) {
        if(this.PartyMember[i] > -1) {
          int PcNum = this.PartyMember[i];
          //一時的な魔法チェック
          for(int j = 0; j < TMP3.size(); j ++) if(Gm.PC[PcNum].getValue((String)TMP3.get(j)) > 0) {
            Gm.PC[PcNum].setValue((String)TMP3.get(j), 0);
            Gm.PC[PcNum].setValue((String)TMP4.get(j), 0);
            Flag = 1;
          }//全部チェック
          //能力値を一時的に上げる呪文チェック
          for(int j = 0; j < this.AbiRate.length; j ++) {
            Num = Gm.PC[PcNum].getValue("abiRate", j);
            if(Num > 0) {
              Gm.PC[PcNum].setValue("abiRate", j, 0);
              Gm.PC[PcNum].setValue("abiPlus", j, 0);
              Flag = 1;
            }
          }//ラスト
          //呪文封印解除
          if(Gm.PC[PcNum].getValue("sealSpellInt") > 0) {
            Gm.PC[PcNum].setValue("sealSpellInt", 0);
            Gm.PC[PcNum].setValueBoolean("sealSpell", false);
            Flag = 1;
          }
        }//存在キャラチェック
      }//Loop チェック
    }
    //変更発生
    if(Flag == 1) this.check();
  }

  /**エフェクト表記用データの作成*/
  public String spellEffectStr() {
    // Builds the effect list shown on screen. Indices 0 to 15 are fixed effects, and each higher
    // index stands for an ability modifier. An entry appears when its value is non-zero and its
    // message is neither empty nor "none", optionally followed by its remaining time.
    MainPanel Mp = Gm.FRAME.MP;
    int Num = 0;
    String Result = "";
    StringBuffer WorkString = new StringBuffer();
    //エフェクトの総数
    int Total_Spell = 15 + Gm.ABILITY.length;
    for(int i = 0; i < Total_Spell; i ++) {
      String Effect = "";
      //呪文効果
      if(i == 0) {
        if(this.Light) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_LIGHT");
        }//LIGHT
      } else if(i == 1) {
        if(this.Identify != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_IDENTIFY");
        }//IDENTIFY
      } else if(i == 2) {
        if(!this.FlyingEffect.equals("")) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_FLYING");
        }//FLYING
      } else if(i == 3) {
        if(this.AcPlus != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_PROTECT");
        }//PROTECT
      } else if(i == 4) {
        if(this.SResistPlus != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_SPELL_RESIST");
        }//SPELL RESIST
      } else if(i == 5) {
        if(this.BResistPlus != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_BREATH_RESIST");
        }//BREATH RESIST
      } else if(i == 6) {
        if(this.SpellCancelPlus != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_SPELL_CANCEL");
        }//SPELL CANCEL
      } else if(i == 7) {
        if(this.HitPlus != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_HIT_RATE");
        }//HIT PLUS
      } else if(i == 8) {
        if(this.AtCountPlus != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SEPLL_EF_ATTACK_COUNT");
        }//ATTACK COUNT
      } else if(i == 9) {
        if(this.AddDmgPlus != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_ADDITIONAL_DAMAGE");
        }//DAMAGE PLUS
      } else if(i == 10) {
        if(this.TmpHp != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_TEMPORARY_CHANGE_MAX_HP");
        }//TEMPORARY CHANGE MAXIMUM HP
      } else if(i == 11) {
        if(this.HealPlus != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_HEAL");
        }//HEAL
      } else if(i == 12) {
        if(this.Preemptive != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_PREEMPTIVE");
        }//PREEMPTIVE
      } else if(i == 13) {
        if(this.SecretDoor != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_DETECT_SECRET_DOOR");
        }//DETECT DOOR
      } else if(i == 14) {
        if(this.LockedDoor != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_OPEN_LOCKED_DOOR");
        }//OPEN LOCKED DOOR
      } else if(i == 15) {
        if(this.EncounterPlus != 0) {
          Effect = Gm.DEFAULT_MESAGE.get("SPELL_EF_ENCOUNTER_RATE");
        }//ENCOUNTER
      } else if(i > 15) {
        //一時的な能力UP
        int AbiNum = i - 15 - 1;
        if(this.AbiPlus[AbiNum] != 0){
          // Abilities flagged in Gm.ABILITY_NOT_DISPLAY keep an empty Effect and so are skipped
          // even with a non-zero modifier.
          if(!Gm.ABILITY_NOT_DISPLAY[AbiNum]) {
            Effect = Gm.ABILITY[AbiNum];
          }
        }//ABILITY
      }
      // A message text of "none" hides an effect in the same way as an empty one.
      if(!Effect.equals("") && !Effect.equals("none")) {
        // Names are cut to 14 characters. Point 15 tells spellEffectStrEffectTime that indices up
        // to 15 are fixed effects.
        String STR = Mp.strCut(Effect, 14);
        int Point = 15;
        // With times shown, entries go two per row. Num counts the entries added so far: an even
        // count starts a new "<br>" row and adds a two-space gap after the entry, and an odd count
        // fills the second column. Each entry is fitted to a width of 22.
        if(Gm.EFFECT_TIME_IS_INDICATED) {
          StringBuffer WS = new StringBuffer(STR);
          //表示する効果時間
          WS.append(" ");
          WS.append(this.spellEffectStrEffectTime(i, Point));
          //2列目の場合
          if(Num % 2 == 1) {
            WorkString.append(Mp.strLengthFitBack(WS.toString(), 11 * 2));
          } else {
            WorkString.append("<br>");
            WorkString.append(Mp.strLengthFitBack(WS.toString(), 11 * 2));
            WorkString.append("  ");
          }
        } else {
          //効果時間非表示
          if(Mp.strCount(STR) < 11) {
            STR = Mp.strLengthFitBack(STR, 10);
          }
          WorkString.append("<br>");
          WorkString.append(STR);
        }//効果時間表示
        Num ++;
        // At most 14 entries are listed, and later effects are dropped once the limit is reached.
        if(Num >= 14) break;
      }//呪文効果空白チェック
    }//呪文の種類Loop
    //効果が1つだった場合
    if(Gm.EFFECT_TIME_IS_INDICATED && Num == 1) {
      WorkString.append(Mp.strLengthFit("", 11 * 2));
    }
    // Only the first "<br>" is removed, so the text does not start with an empty line.
    Result = Gm.replaceFirstStr(WorkString.toString(), "<br>", "");
    return Result;
  }

  /**エフェクトの効果時間を文字列で返す*/
  private String spellEffectStrEffectTime(int Kind, int Point) {
    // Array position k holds the duration field for spellEffectStr index k, up to 15. Higher Kind
    // values read abiRate[Kind - Point - 1], which with Point 15 is slot Kind - 16.
    int Value;
    StringBuffer WorkString = new StringBuffer();
    //効果レベル → 効果時間種類
    String[] Array = {//Light
      "vision",
      //Identify
      "identifyCount",
      //Flying
      "flying",
      //Protect
      "protect",
      //Spell Resist
      "spellResist",
      //Breath Resist
      "breathResist",
      //Spell Cancel
      "spellCancelRate",
      //Hit Plus
      "hitRate",
      //Attack Count Plus
      "atCountRate",
      //Damage Plus
      "addDmgRate",
      //Temporary Change Maximum HP
      "tmpHpRate",
      //Heal
      "healRate",
      //Preemptive
      "preemptiveCount",
      //Detect Secret Door
      "secretDoorRate",
      //Open Locked Door
      "lockedDoorRate",
      //Encounter Rate
      "encounterRate"
    };
    if(Kind <= Point) {
      Value = this.getValue(Array[Kind]);
    } else {
      Value = this.getValue("abiRate", Kind - Point - 1);
    }
    // A duration of ±1001 prints the floor-only message cut to 5 characters in parentheses.
    // Durations from 1 to 1000 print their absolute value, so a hitRate of -4 prints "(4)". Zero
    // and any other value, such as vision -1002, print nothing.
    if(Value == 1001 || Value == -1001) {
      //効果がフロアのみ
      WorkString.append("(");
      WorkString.append(Gm.FRAME.MP.strCut(Gm.DEFAULT_MESAGE.get("EFFECT_TIME_ONLY_FLOOR"), 5));
      WorkString.append(")");
    } else if((Value > 0 && Value <= 1000) || (Value < 0 && Value >= -1000)) {
      WorkString.append("(");
      if(Value < 0) Value *= -1;//マイナス修正
      WorkString.append(String.valueOf(Value));
      WorkString.append(")");
    }
    return WorkString.toString();
  }

  /**隠し扉発見確率
 Type = 1 ドア発見
= 2 鍵開け*/
  public int doorsProb(int Type, String Lv) {
    // Type 1 uses FIND_DOOR_PROB[1], Type 2 uses PICK_DOOR_PROB, and anything else uses
    // FIND_DOOR_PROB[0]. The best able member's value is returned, and it is not clamped here. The
    // party needs at least one member, because with none the last index is -1 and the access
    // throws.
    String ProbStr = "";
    if(Type == 1) {
      ProbStr = Gm.FIND_DOOR_PROB[1];
    } else if(Type == 2) {
      ProbStr = Gm.PICK_DOOR_PROB;
    } else {
      ProbStr = Gm.FIND_DOOR_PROB[0];
    }
    // Each "trap.lv" in the formula is replaced with the given level text before it is evaluated
    // for each member.
    ProbStr = Gm.replaceStr(ProbStr, "trap\\.lv", Lv);
    int PartyNum = this.getMemberNum();
    int[] TMP = new int[PartyNum];
    for(int i = 0; i < PartyNum; i ++) {
      //成功する確率とかあるから最高を返す
      if(Gm.PC[this.PartyMember[i]].getValue("state") == 0) {
        TMP[i] = Gm.pcCalculation(ProbStr, this.PartyMember[i]);
      } else {
        TMP[i] = 0;
      }
    }
    Arrays.sort(TMP);
    return TMP[TMP.length - 1];
  }

  /**可能性の高い順にパーティーの並べ替え
 パーティー内の位置が返る*/
  public int[] highProbPc(String ProbStr, String Lv) {
    // Returns slot positions ordered from highest to lowest chance. Each chance is clamped to
    // 0..100 and packed as chance * 10 plus a reversed position digit, and the packed values are
    // sorted ascending. This holds only while the party has at most 10 members, since the position
    // fits in one decimal digit.
    ProbStr = Gm.replaceStr(ProbStr, "trap\\.lv", Lv);
    int PartyNum = this.getMemberNum();
    int[] TMP = new int[PartyNum];
    int Num = 0;
    //パーティー
    Num = PartyNum - 1;
    for(int i = 0; i < PartyNum; i ++) {
      //行動できないやつは確率0にして追加
      if(Gm.PC[this.PartyMember[i]].getValue("state") == 0) {
        TMP[i] = Gm.pcCalculation(ProbStr, this.PartyMember[i]);
        if(TMP[i] > 100) TMP[i] = 100;
        else if(TMP[i] < 0) TMP[i] = 0;
      } else {
        TMP[i] = 0;
      }
      //一の位に位置を入れる
      TMP[i] = (TMP[i] * 10 + Num);
      Num --;
    }
    Arrays.sort(TMP);
    int[] Result = new int[PartyNum];
    int Num2 = Result.length - 1;
    for(int i = 0; i < Result.length; i ++) {
      //パーティー内の位置
      TMP[i] = TMP[i] % 1000 % 100 % 10;
      Result[Num2] = Result.length - 1 - TMP[i];
      Num2 --;
    }
    return Result;
  }

  /** パーティー文字列の変換*/
  public String ptReplace(String Param) {
    // Only members with state 0 and no sleep counter take part in the totals. TMP holds their slot
    // positions, so index k in the value arrays refers to slot TMP[k].
    int MemberNum = this.getMemberNum();
    int MemberNum2 = 0;
    //仲間の中から集計対象を出す
    for(int i = 0; i < MemberNum; i ++) {
      if(Gm.PC[this.PartyMember[i]].getValue("state") == 0
          && Gm.PC[this.PartyMember[i]].getValue("asleep") == 0) MemberNum2 ++;
    }
    //集計対象がいない場合はそのまま返す
    if(MemberNum2 == 0) return Param;
    int[] TMP = new int[MemberNum2];
    MemberNum2 = 0;
    for(int i = 0; i < MemberNum; i ++) {
      if(Gm.PC[this.PartyMember[i]].getValue("state") == 0
          && Gm.PC[this.PartyMember[i]].getValue("asleep") == 0) {
        TMP[MemberNum2] = i;
        MemberNum2 ++;
      }
    }
    //abi2 系を abi 系に統一
    Param = Gm.replaceStr(Param, "pt\\.abi2\\[", "pt.abi[");
    Param = Gm.replaceStr(Param, "pt\\.maxAbi2\\[", "pt.maxAbi[");
    Param = Gm.replaceStr(Param, "pt\\.minAbi2\\[", "pt.minAbi[");
    //ループスタート
    while(true) {
      //取得する値の種類
      String Kind = "";
      //置換するタグ
      String AKind = "";
      //添字または比較する値
      int End = 0;
      if(Param.indexOf("pt.lv") > -1) {
        Kind = "level";
        AKind = "lv";
      } else if(Param.indexOf("pt.maxLv") > -1) {
        Kind = "level";
        AKind = "maxLv";
      } else if(Param.indexOf("pt.minLv") > -1) {
        Kind = "level";
        AKind = "minLv";
      } else if(Param.indexOf("pt.hpMax0") > -1) {
        Kind = "hpMax0";
        AKind = "hpMax0";
      } else if(Param.indexOf("pt.maxHpMax0") > -1) {
        Kind = "hpMax0";
        AKind = "maxHpMax0";
      } else if(Param.indexOf("pt.minHpMax0") > -1) {
        Kind = "hpMax0";
        AKind = "minHpMax0";
      } else if(Param.indexOf("pt.hpMax") > -1) {
        Kind = "hpMax";
        AKind = "hpMax";
      } else if(Param.indexOf("pt.maxHpMax") > -1) {
        Kind = "hpMax";
        AKind = "maxHpMax";
      } else if(Param.indexOf("pt.minHpMax") > -1) {
        Kind = "hpMax";
        AKind = "minHpMax";
      } else if(Param.indexOf("pt.hp") > -1) {
        Kind = "hp";
        AKind = "hp";
      } else if(Param.indexOf("pt.maxHp") > -1) {
        Kind = "hp";
        AKind = "maxHp";
      } else if(Param.indexOf("pt.minHp") > -1) {
        Kind = "hp";
        AKind = "minHp";
      } else if(Param.indexOf("pt.ac0") > -1) {
        Kind = "ac0";
        AKind = "ac0";
      } else if(Param.indexOf("pt.maxAc0") > -1) {
        Kind = "ac0";
        AKind = "maxAc0";
      } else if(Param.indexOf("pt.minAc0") > -1) {
        Kind = "ac0";
        AKind = "minAc0";
      } else if(Param.indexOf("pt.ac1") > -1) {
        Kind = "ac1";
        AKind = "ac1";
      } else if(Param.indexOf("pt.maxAc1") > -1) {
        Kind = "ac1";
        AKind = "maxAc1";
      } else if(Param.indexOf("pt.minAc1") > -1) {
        Kind = "ac1";
        AKind = "minAc1";
      } else if(Param.indexOf("pt.ac") > -1) {
        Kind = "ac";
        AKind = "ac";
      } else if(Param.indexOf("pt.maxAc") > -1) {
        Kind = "ac";
        AKind = "maxAc";
      } else if(Param.indexOf("pt.minAc") > -1) {
        Kind = "ac";
        AKind = "minAc";
      } else if(Param.indexOf("pt.spellCancel") > -1) {
        Kind = "spellCancel";
        AKind = "spellCancel";
      } else if(Param.indexOf("pt.maxSpellCancel") > -1) {
        Kind = "spellCancel";
        AKind = "maxSpellCancel";
      } else if(Param.indexOf("pt.minSpellCancel") > -1) {
        Kind = "spellCancel";
        AKind = "minSpellCancel";
      } else if(Param.indexOf("pt.sc0") > -1) {
        Kind = "sc0";
        AKind = "sc0";
      } else if(Param.indexOf("pt.maxSc0") > -1) {
        Kind = "sc0";
        AKind = "maxSc0";
      } else if(Param.indexOf("pt.minSc0") > -1) {
        Kind = "sc0";
        AKind = "minSc0";
      } else if(Param.indexOf("pt.sc1") > -1) {
        Kind = "sc1";
        AKind = "sc1";
      } else if(Param.indexOf("pt.maxSc1") > -1) {
        Kind = "sc1";
        AKind = "maxSc1";
      } else if(Param.indexOf("pt.minSc1") > -1) {
        Kind = "sc1";
        AKind = "minSc1";
      } else if(Param.indexOf("pt.sc") > -1) {
        Kind = "spellCancel";
        AKind = "sc";
      } else if(Param.indexOf("pt.maxSc") > -1) {
        Kind = "spellCancel";
        AKind = "maxSc";
      } else if(Param.indexOf("pt.minSc") > -1) {
        Kind = "spellCancel";
        AKind = "minSc";
      } else if(Param.indexOf("pt.age") > -1) {
        Kind = "age";
        AKind = "age";
      } else if(Param.indexOf("pt.maxAge") > -1) {
        Kind = "age";
        AKind = "maxAge";
      } else if(Param.indexOf("pt.minAge") > -1) {
        Kind = "age";
        AKind = "minAge";
      } else if(Param.indexOf("pt.rip") > -1) {
        Kind = "rip";
        AKind = "rip";
      } else if(Param.indexOf("pt.maxRip") > -1) {
        Kind = "rip";
        AKind = "maxRip";
      } else if(Param.indexOf("pt.minRip") > -1) {
        Kind = "rip";
        AKind = "minRip";
      } else if(Param.indexOf("pt.marks") > -1) {
        Kind = "marks";
        AKind = "marks";
      } else if(Param.indexOf("pt.maxMarks") > -1) {
        Kind = "marks";
        AKind = "maxMarks";
      } else if(Param.indexOf("pt.minMarks") > -1) {
        Kind = "marks";
        AKind = "minMarks";
      } else if(Param.indexOf("pt.gold") > -1) {
        Kind = "gold";
        AKind = "gold";
      } else if(Param.indexOf("pt.maxGold") > -1) {
        Kind = "gold";
        AKind = "maxGold";
      } else if(Param.indexOf("pt.minGold") > -1) {
        Kind = "gold";
        AKind = "minGold";
      } else if(Param.indexOf("pt.exp") > -1) {
        Kind = "exp";
        AKind = "exp";
      } else if(Param.indexOf("pt.maxExp") > -1) {
        Kind = "exp";
        AKind = "maxExp";
      } else if(Param.indexOf("pt.minExp") > -1) {
        Kind = "exp";
        AKind = "minExp";
      } else if(Param.indexOf("pt.Sex[0]") > -1) {
        Kind = "sex";
        End = 0;
        // AKind is kept in escaped form because it is later joined to "pt\\." and used as a
        // replacement pattern.
        AKind = "Sex\\[0\\]";
      } else if(Param.indexOf("pt.Sex[1]") > -1) {
        Kind = "sex";
        End = 1;
        AKind = "Sex\\[1\\]";
      } else if(Param.indexOf("pt.Ali[0]") > -1) {
        Kind = "alignment";
        End = 0;
        AKind = "Ali\\[0\\]";
      } else if(Param.indexOf("pt.Ali[1]") > -1) {
        Kind = "alignment";
        End = 1;
        AKind = "Ali\\[1\\]";
      } else if(Param.indexOf("pt.Ali[2]") > -1) {
        Kind = "alignment";
        End = 2;
        AKind = "Ali\\[2\\]";
      }
      //能力値 (abi, abi0, abi1 とその min, max)
      if(Kind.equals("")) {
        // For each ability index the abi0 and abi1 forms are tested before plain abi, and the
        // first index that matches wins. The closing bracket in each test keeps index 1 from
        // matching a token for index 10.
        for(int i = 0; i < Gm.ABILITY.length; i ++) {
          if(Param.indexOf("pt.abi0[" + String.valueOf(i) + "]") > -1) {
            Kind = "ability0";
            End = i;
            AKind = "abi0\\[" + String.valueOf(i) + "\\]";
          } else if(Param.indexOf("pt.maxAbi0[" + String.valueOf(i) + "]") > -1) {
            Kind = "ability0";
            End = i;
            AKind = "maxAbi0\\[" + String.valueOf(i) + "\\]";
          } else if(Param.indexOf("pt.minAbi0[" + String.valueOf(i) + "]") > -1){
            Kind = "ability0";
            End = i;
            AKind = "minAbi0\\[" + String.valueOf(i) + "\\]";
          } else if(Param.indexOf("pt.abi1[" + String.valueOf(i) + "]") > -1){
            Kind = "ability1";
            End = i;
            AKind = "abi1\\[" + String.valueOf(i) + "\\]";
          } else if(Param.indexOf("pt.maxAbi1[" + String.valueOf(i) + "]") > -1){
            Kind = "ability1";
            End = i;
            AKind = "maxAbi1\\[" + String.valueOf(i) + "\\]";
          } else if(Param.indexOf("pt.minAbi1[" + String.valueOf(i) + "]") > -1){
            Kind = "ability1";
            End = i;
            AKind = "minAbi1\\[" + String.valueOf(i) + "\\]";
          } else if(Param.indexOf("pt.abi[" + String.valueOf(i) + "]") > -1){
            Kind = "ability";
            End = i;
            AKind = "abi\\[" + String.valueOf(i) + "\\]";
          } else if(Param.indexOf("pt.maxAbi[" + String.valueOf(i) + "]") > -1){
            Kind = "ability";
            End = i;
            AKind = "maxAbi\\[" + String.valueOf(i) + "\\]";
          } else if(Param.indexOf("pt.minAbi[" + String.valueOf(i) + "]") > -1){
            Kind = "ability";
            End = i;
            AKind = "minAbi\\[" + String.valueOf(i) + "\\]";
          }
          if(!Kind.equals("")) break;
        }
      }
      //ジェネラルマーク
      if(Kind.equals("")) {
        // gm tokens are recognised for indices 0 to 9 only.
        for(int i = 0; i < 10; i ++) {
          if(Param.indexOf("pt.gm[" + String.valueOf(i) + "]") > -1) {
            Kind = "gm";
            End = i;
            AKind = "gm\\[" + String.valueOf(i) + "\\]";
          } else if(Param.indexOf("pt.maxGm[" + String.valueOf(i) + "]") > -1) {
            Kind = "gm";
            End = i;
            AKind = "maxGm\\[" + String.valueOf(i) + "\\]";
          } else if(Param.indexOf("pt.minGm[" + String.valueOf(i) + "]") > -1) {
            Kind = "gm";
            End = i;
            AKind = "minGm\\[" + String.valueOf(i) + "\\]";
          }
          if(!Kind.equals("")) break;
        }
      }
      //種族
      if(Kind.equals("")) {
        for(int i = 0; i < Gm.RACE.length; i ++) {
          if(Param.indexOf("pt.Race[" + String.valueOf(i) + "]") > -1) {
            Kind = "race";
            End = i;
            AKind = "Race\\[" + String.valueOf(i) + "\\]";
            break;
          }
        }
      }
      //クラス
      if(Kind.equals("")) {
        for(int i = 0; i < Gm.PC_CLASS.length; i ++) {
          if(Param.indexOf("pt.Class[" + String.valueOf(i) + "]") > -1) {
            Kind = "pcClass";
            End = i;
            AKind = "Class\\[" + String.valueOf(i) + "\\]";
            break;
          }
        }
      }
      //ActiveMember人数
      if(Kind.equals("")) {
        // pt.MemberNum[n], for n from 1 to 6, becomes 1 when exactly n members can act, and 0
        // otherwise. Kind "continue" means the text was already replaced here, so the loop
        // restarts without building totals.
        for(int i = 1; i <= 6; i ++) {
          if(Param.indexOf("pt.MemberNum[" + String.valueOf(i) + "]") > -1) {
            Kind = "continue";
            if(i == this.possibleToAction()) {
              End = 1;
            } else {
              End = 0;
            }
            Param = Gm.replaceStr(Param, "pt\\.MemberNum\\[" + String.valueOf(i) + "\\]", String.valueOf(End));
            break;
          }
        }
      }
      //行動可能人数
      if(Kind.equals("") && Param.indexOf("pt.memberNum") > -1) {
        Kind = "continue";
        End = this.possibleToAction();
        Param = Gm.replaceStr(Param, "pt\\.memberNum", String.valueOf(End));
      }
      //向き
      if(Kind.equals("") && Param.matches(".*(pt\\.Direction\\[([0-9])\\]).*")) {
        Kind = "continue";
        End = 0;
        String STR = Gm.replaceStr(Param, ".*(pt\\.Direction\\[([0-9])\\]).*", "$2");
        int Num = Integer.parseInt(STR) - 1;
        if(this.DungeonNumber > -1 && this.Direction == Num) End = 1;
        Param = Gm.replaceStr(Param, "pt\\.Direction\\[" + STR + "\\]", String.valueOf(End));
      }
      if(Kind.equals("") && Param.indexOf("pt.direction") > -1) {
        Kind = "continue";
        End = 0;
        // pt.direction becomes the 1-based direction, or 0 when the party is not in a dungeon.
        if(this.DungeonNumber > -1) End = this.Direction + 1;
        Param = Gm.replaceStr(Param, "pt\\.direction", String.valueOf(End));
      }
      //所持アイテム数
      if(Kind.equals("") && Param.matches(".*(pt\\.haveItemNum\\[([0-9]+)\\]\\[([0-9]+)\\]).*")) {
        Kind = "continue";
        String[] STR = Gm.replaceStr(Param, ".*(pt\\.haveItemNum\\[([0-9]+)\\]\\[([0-9]+)\\]).*", "$2,$3").split(",");
        End = this.haveItemNum(Integer.parseInt(STR[0]), Integer.parseInt(STR[1]));
        Param = Gm.replaceStr(Param, "pt\\.haveItemNum\\[" + STR[0] + "\\]\\[" + STR[1] + "\\]", String.valueOf(End));
      }
      //耐性判定
      if(Kind.equals("") && Param.matches(".*(pt\\.Resist\\[([0-9]+)\\]).*")) {
        Kind = "continue";
        String STR = Gm.replaceStr(Param, ".*(pt\\.Resist\\[([0-9]+)\\]).*", "$2");
        End = this.getResist(Integer.parseInt(STR));
        Param = Gm.replaceStr(Param, "pt\\.Resist\\[" + STR + "\\]", String.valueOf(End));
      }
      //精通判定
      if(Kind.equals("") && Param.matches(".*(pt\\.MasteredSpell\\[(-?[0-9]+)\\]\\[(-?[0-9]+)\\]\\[(-?[0-9]+)\\]).*")) {
        Kind = "continue";
        String[] STR = Gm.replaceStr(Param, ".*(pt\\.MasteredSpell\\[(-?[0-9]+)\\]\\[(-?[0-9]+)\\]\\[(-?[0-9]+)\\]).*", "$2,$3,$4").split(",");
        End = this.spellMaster(Integer.parseInt(STR[0]), Integer.parseInt(STR[1]), Integer.parseInt(STR[2]));
        Param = Gm.replaceStr(Param, "pt\\.MasteredSpell\\[" + STR[0] + "\\]\\[" + STR[1] + "\\]\\[" + STR[2] + "\\]", String.valueOf(End));
      }
      //精通判定
      if(Kind.equals("") && Param.matches(".*(pt\\.MasteredSpell\\[(-?[0-9]+)\\]\\[(-?[0-9]+)\\]).*")) {
        Kind = "continue";
        String[] STR = Gm.replaceStr(Param, ".*(pt\\.MasteredSpell\\[(-?[0-9]+)\\]\\[(-?[0-9]+)\\]).*", "$2,$3").split(",");
        End = this.spellMaster(Integer.parseInt(STR[0]), Integer.parseInt(STR[1]), -1);
        Param = Gm.replaceStr(Param, "pt\\.MasteredSpell\\[" + STR[0] + "\\]\\[" + STR[1] + "\\]", String.valueOf(End));
      }
      //精通判定
      if(Kind.equals("") && Param.matches(".*(pt\\.MasteredSpell\\[(-?[0-9]+)\\]).*")) {
        Kind = "continue";
        String STR = Gm.replaceStr(Param, ".*(pt\\.MasteredSpell\\[(-?[0-9]+)\\]).*", "$2");
        End = this.spellMaster(Integer.parseInt(STR), -1, -1);
        Param = Gm.replaceStr(Param, "pt\\.MasteredSpell\\[" + STR + "\\]", String.valueOf(End));
      }
      //精通判定
      if(Kind.equals("") && Param.matches(".*(pt\\.MasteredSpell).*")) {
        Kind = "continue";
        End = this.spellMaster(-1, -1, -1);
        Param = Gm.replaceStr(Param, "pt\\.MasteredSpell", String.valueOf(End));
      }
      //欠員判定
      if(Kind.equals("") && Param.matches(".*(pt\\.spaceNum).*")) {
        // pt.spaceNum becomes the number of free slots, PARTY_MEMBER_MAX minus the packed member
        // count.
        Kind = "continue";
        End = Gm.PARTY_MEMBER_MAX - this.getMemberNum();
        Param = Gm.replaceStr(Param, "pt\\.spaceNum", String.valueOf(End));
      }
      //コンティニュー
      if(Kind.equals("continue")) {
        // The edited Param is scanned again from the top, so several kinds of inline token can be
        // resolved one after another.
        continue;
      }
      //値取得終了
      if(Kind.equals("")) break;
      //メンバーの数値保持
      long[] Value2 = new long[MemberNum2];
      double[] Value3 = new double[MemberNum2];
      int Num = 0;
      boolean WorkBoolean = false;
      //パーティーのキャラクター
      for(int i = 0; i < MemberNum2; i ++) {
        //キャラクターステータス
        if(Kind.matches("marks|gold|exp")) {
          Value2[i] = Gm.PC[this.PartyMember[TMP[i]]].getValueLong(Kind);
          //abi
        } else if(Kind.matches("ability|ability0|ability1")) {
          Value2[i] = Gm.PC[this.PartyMember[TMP[i]]].getValue(Kind, End);
        //属性チェック
        } else if(Kind.matches("sex|alignment|race|pcClass")) {
          // For attribute kinds only a match is recorded. The continue skips Num++, so Value2
          // stays all zeros and the result later becomes 1 or 0 from WorkBoolean.
          if(Gm.PC[this.PartyMember[TMP[i]]].getValue(Kind) == End) {
            WorkBoolean = true;
          } else {
            continue;
          }
          //ジェネラルマーク
        } else if(Kind.equals("gm")) {
          // The member's gm string at index End has its pc references filled in for that member
          // and is then evaluated as a number.
          String STR = Gm.PC[this.PartyMember[TMP[i]]].getValueStr(Kind, End);
          STR = Gm.substitutionPcGm(STR, "pc", this.PartyMember[TMP[i]]);
          Value3[i] = Gm.strCalculation(STR);
          //整数計算
        } else {
          Value2[i] = Gm.PC[this.PartyMember[TMP[i]]].getValue(Kind);
        }
        Num ++;
      }
      // After sorting, min takes the first value, max the last, and any other form takes the mean
      // without truncation. Values 3 and 4 give 3.5, written as "3.5".
      if(Kind.equals("gm")) {
        Arrays.sort(Value3);
        double SUM = 0;
        double Result = 0;
        //最小値
        if(AKind.indexOf("min") > -1) {
          Result = Value3[0];
          //最大値
        } else if(AKind.indexOf("max") > -1) {
          Result = Value3[Num - 1];
          //全員の合計を人数で割る
        } else {
          for(int i = 0; i < Num; i ++) SUM += Value3[i];
          Result = SUM / Num;
        }
        Param = Gm.replaceStr(Param, "pt\\." + AKind, String.valueOf(Result));
      } else {
        // The integer mean uses long division and so truncates: levels 3, 4 and 6 give 13 / 3 = 4.
        Arrays.sort(Value2);
        long SUM = 0;
        long Result = 0;
        //最小値
        if(AKind.indexOf("min") > -1) {
          Result = Value2[0];
          //最大値
        } else if(AKind.indexOf("max") > -1) {
          Result = Value2[Num - 1];
          //属性調査
        } else if(Kind.matches("sex|alignment|race|pcClass")) {
          //該当者有
          if(WorkBoolean) {
            Result = 1;
            //該当者無し
          } else {
            Result = 0;
          }
          //全員の合計を人数で割る
        } else {
          for(int i = 0; i < Num; i ++) SUM += Value2[i];
          Result = SUM / Num;
        }
        // Every occurrence of the token is replaced, which is what stops the same kind from being
        // picked again on the next pass.
        Param = Gm.replaceStr(Param, "pt\\." + AKind, String.valueOf(Result));
      }
    }//集計の種類ループ
    return Param;
  }
  /**パーティーの平均レベル Flag 1 = 生死判定 2 = 行動可能判定 それ以外 = 全員*/
  public int averageLevel(int Flag) {
    // Flag 1 counts members with state below 4, Flag 2 counts members with state 0 who are not
    // asleep, and any other Flag counts everyone. Levels 5 and 6 give floor(5.5) = 5. When nobody
    // qualifies the result is 0 rather than a division by zero.
    double SUM = 0;
    double Num = 0;
    int MemberNum = this.getMemberNum();
    //パーティーのキャラクター
    for(int i = 0; i < MemberNum; i ++) {
      int Flag1 = Gm.PC[this.PartyMember[i]].getValue("state");
      int Flag2 = Gm.PC[this.PartyMember[i]].getValue("asleep");
      int Flag3 = Gm.PC[this.PartyMember[i]].getValue("level");
      if(Flag == 1) {
        if(Flag1 < 4) {
          SUM += Flag3;
          Num ++;
        }
      } else if(Flag == 2) {
        if(Flag1 == 0 && Flag2 == 0) {
          SUM += Flag3;
          Num ++;
        }
      } else {
        SUM += Flag3;
        Num ++;
      }
    }
    if(Num == 0) return 0;
    else return (int)Math.floor(SUM / Num);
  }
  /**パーティーの人数を返す 行動可能な人数なのだ*/
  public int possibleToAction() {
    // Counts members whose own possibleToAction check passes. ptReplace and boxTrapMember depend
    // on this count.
    int Num = 0;
    int MemberNum = this.getMemberNum();
    //パーティーのキャラクター
    for(int i = 0; i < MemberNum; i ++) if(Gm.PC[this.PartyMember[i]].possibleToAction()) {
      Num ++;
    }
    return Num;
  }
  /**boxSpell が該当する最初のメンバーを探す */
  public int boxSpell() {
    // Returns the slot position, not the character index, of the first member whose boxSpell
    // result is 0 or more, or -1 if there is none.
    int Result = -1;
    int Temp;
    //パーティー
    Temp = this.getMemberNum();
    for(int i = 0; i < Temp; i ++) {
      if(Gm.PC[this.PartyMember[i]].boxSpell() > -1) {
        Result = i;
        break;
      }
    }
    return Result;
  }
  /**boxItem が該当する最初のメンバーを探す */
  public int boxItem() {
    // Same search as boxSpell, but a member qualifies only when boxItem returns more than 0.
    int Result = -1;
    int Temp;
    //パーティー
    Temp = this.getMemberNum();
    for(int i = 0; i < Temp; i ++) {
      if(Gm.PC[this.PartyMember[i]].boxItem() > 0) {
        Result = i;
        break;
      }
    }
    return Result;
  }
  /**行動可能なメンバーのうち確率が一番高い人*/
  public int boxTrapMember(String ProbStr) {
    // Picks the able member with the best chance, clamped to 0..100. Each member is packed as (100
    // - chance) * 10 plus the slot, so the smallest code is the best chance and ties go to the
    // lower slot. Chances 60 at slot 0 and 80 at slot 2 give 400 and 202, and the result is slot
    // 2. At least one member must be able to act, and slots must stay below 10.
    int Num = 0;
    int Temp;
    int MemberNum = this.getMemberNum();
    //行動可能な人数を取得して配列作成
    Temp = this.possibleToAction();
    int[] TMP = new int[Temp];
    Num = 0;
    //パーティー
    for(int i = 0; i < MemberNum; i ++) {
      if(Gm.PC[this.PartyMember[i]].possibleToAction()){
        // This formula is evaluated with the character's PC_NUM, while doorsProb and highProbPc
        // pass the PartyMember entry itself.
        int Lv = Gm.pcCalculation(ProbStr, Gm.PC[this.PartyMember[i]].PC_NUM);
        if(Lv > 100) Lv = 100;
        else if(Lv < 0) Lv = 0;
        //一の位
        TMP[Num] = ((100 - Lv) * 10 + i);
        Num ++;
      }
    }
    Arrays.sort(TMP);
    return TMP[0] % 10;
  }
  /**パーティーの中の人条件チェック
 返り値true 条件に合う人がいる
 Param に sex, alignment, race, class のいずれかを含める
 Flag が true のときは行動可能な人のみ*/
  public boolean conditionCheckPc(String Param, int Num, boolean Flag) {
    // The first keyword found in Param decides the test, in the order sex, alignment, race, class,
    // and "class" compares the member's "pcClass" value. With Flag set, the matching member must
    // also pass possibleToAction. A Param with none of the keywords gives false.
    boolean Result = false;
    int Temp = this.getMemberNum();
    //パーティーのキャラクター
    for(int i = 0; i < Temp; i ++) {
      //性
      if(Param.indexOf("sex") > -1){
        if(Gm.PC[this.PartyMember[i]].getValue("sex") == Num) {
          if(!Flag) {
            Result = true;
            break;
          } else if(Gm.PC[this.PartyMember[i]].possibleToAction()) {
            Result = true;
            break;
          }
        }
      //ALIGNMENT
      } else if(Param.indexOf("alignment") > -1){
        if(Gm.PC[this.PartyMember[i]].getValue("alignment") == Num) {
          if(!Flag) {
            Result = true;
            break;
          } else if(Gm.PC[this.PartyMember[i]].possibleToAction()) {
            Result = true;
            break;
          }
        }
      //種族
      } else if(Param.indexOf("race") > -1){
        if(Gm.PC[this.PartyMember[i]].getValue("race") == Num) {
          if(!Flag) {
            Result = true;
            break;
          } else if(Gm.PC[this.PartyMember[i]].possibleToAction()) {
            Result = true;
            break;
          }
        }
      //クラス
      } else if(Param.indexOf("class") > -1){
        if(Gm.PC[this.PartyMember[i]].getValue("pcClass") == Num) {
          if(!Flag) {
            Result = true;
            break;
          } else if(Gm.PC[this.PartyMember[i]].possibleToAction()) {
            Result = true;
            break;
          }
        }
      }
    }
    return Result;
  }
  /** パーティーの並べ替え
 state 2未満かつ睡眠していない人、state 2,3 または睡眠中の人、state 4以上の人の順*/
  public void sortNoAction(String Param) {
    // Reorders members into three groups in turn: state below 2 and not asleep, then state 2 or 3
    // or asleep, then state above 3. Within each group the incoming order is kept.
    ArrayList TMP = new ArrayList();
    int[] PartyTemp = new int[this.PartyMember.length];
    //Paramが空なら現在の並びを使う
    if(Param.equals("")) {
      // An empty Param reorders the current members.
      for(int i = 0; i < PartyTemp.length; i ++) PartyTemp[i] = this.PartyMember[i];
    } else {
      // Otherwise Param is a comma-separated list of character indices. Slots it does not fill
      // stay 0 rather than -1, so it should cover every slot or end with -1, and a list longer
      // than the array throws.
      String[] STR = Param.split(",");
      for(int i = 0; i < STR.length; i ++) {
        PartyTemp[i] = Integer.parseInt(STR[i]);
      }
    }
    //行動可能な人
    for(int i = 0; i < PartyTemp.length; i ++) {
      if(PartyTemp[i] == -1) break;
      if(Gm.PC[PartyTemp[i]].getValue("state") >= 2 || Gm.PC[PartyTemp[i]].getValue("asleep") != 0) continue;
      TMP.add(PartyTemp[i]);
    }
    for(int i = 0; i < PartyTemp.length; i ++) {
      if(PartyTemp[i] == -1) break;
      if(Gm.PC[PartyTemp[i]].getValue("state") == 2 || Gm.PC[PartyTemp[i]].getValue("state") == 3
          || Gm.PC[PartyTemp[i]].getValue("asleep") != 0) {
        TMP.add(PartyTemp[i]);
      }
    }
    for(int i = 0; i < PartyTemp.length; i ++) {
      if(PartyTemp[i] == -1) break;
      if(Gm.PC[PartyTemp[i]].getValue("state") > 3) {
        TMP.add(PartyTemp[i]);
      }
    }
    //並べ替え後の位置
    int Num = 0;
    // The new order is written from slot 0 through setMember. Slots past the last one written keep
    // their old contents.
    while(TMP.size() > 0) {
      this.setMember(Num, (Integer)TMP.get(0));
      TMP.remove(0);
      Num ++;
    }
  }
  /** キャラクターのアイテムで装備、断定可能な一覧
 メンバー位置 * 100 + アイテム番号 をカンマ区切りで返す*/
  public String itemDecidedList(int Xp) {
    // Each entry is the slot position * 100 plus an item index, so slot 1 with item 5 gives 105.
    // The chosen member's own list always uses itemDecidedList(true).
    StringBuffer Result = new StringBuffer();
    String STR = Gm.PC[this.PartyMember[Xp]].itemDecidedList(true);
    //自分の
    if(!STR.equals("")) {
      String[] Array = STR.split(",");
      for(int i = 0; i < Array.length; i ++) {
        int Index;
        Index = Xp * 100 + Integer.parseInt(Array[i]);
        Result.append(",");
        Result.append(String.valueOf(Index));
      }
    }
    int PartyNum = this.getMemberNum();
    for(int i = 0; i < PartyNum; i ++) if(i != Xp) {
      //仲間
      if(Gm.IDENTIFY_NOT_CURSED) {
        STR = Gm.PC[this.PartyMember[i]].itemDecidedList(true);
      } else {
        STR = Gm.PC[this.PartyMember[i]].itemDecidedList(false);
      }
      if(!STR.equals("")) {
        String[] Array = STR.split(",");
        for(int j = 0; j < Array.length; j ++) {
          int Index = i * 100 + Integer.parseInt(Array[j]);
          Result.append(",");
          Result.append(String.valueOf(Index));
        }//仲間のリストLoop
      }//仲間て1個以上ある
    }//仲間のLoop
    // Each entry was added with a leading comma, so only the first comma is removed to give a
    // plain comma-separated list.
    return Gm.replaceStr(Result.toString(), "^,", "");
  }
  /**全員アクション可能行動リセット*/
  public void actionReset() {
    // Applies each member's own actionReset, covering only the packed members.
    int End = this.getMemberNum();
    for(int i = 0; i < End; i ++) Gm.PC[this.PartyMember[i]].actionReset();
  }
  /**全員リセット*/
  public void reset() {
    // Applies each member's own reset, covering only the packed members.
    int End = this.getMemberNum();
    for(int i = 0; i < End; i ++) Gm.PC[this.PartyMember[i]].reset();
  }
}
