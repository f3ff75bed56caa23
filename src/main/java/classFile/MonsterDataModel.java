/*
 * Builds one immutable record of a monster's attributes from raw constructor values, mostly
 * strings that it splits on delimiters into arrays. Missing parts get defaults and some values are
 * clamped. The GameMode passed in sets the array sizes and caps (ABILITY length, SPELL_KIND,
 * SPELL_LVMAX) and supplies the text helpers used on comments and battle messages, so it must be
 * fully set up before any record is built.
 */
package classFile;

public class MonsterDataModel{

  private GameMode Gm;

  public final boolean CALL, RUN, INVINCIBILITY, TWICE_ATTACKS,
          MUSIC_FLAG, NOT_DISPLAYED, BOX_NOT, GOLD_CK, TRAP_CK;

  public final byte TYPE, BREATH;

  public final byte[] RANGE;

  public final byte BREATH_RANGE;

  public final int HEALING, SPELL_CANCEL, ITEM_DROP, POISON, DRAIN;

  public final int[] SPELL;

  public final int FOLLOWER_RATE, FRIENDSHIP;

  public final int[] ABILITY;

  public final String[] NAME, NAMES, CG;
  public final String HP_MAX, MP_MAX, DMG, LEVEL, EXP, GOLD, TRAP;
  public final String ATTACK_ADD, ACTION_PATTERN, AC, AT, RESIST, WEAK_POINT,
          ENTER_NUM, ATTACK_KIND, FOLLOWER, HAVE_ITEM, COMMENT, MUSIC;

  public final String[] BATTLE_FIGHT, BATTLE_BREATH, BATTLE_PARRY, BATTLE_SPELL_NUM, BATTLE_SPELL;

  MonsterDataModel(GameMode Gm, String weapon, String weapons, String weapon2, String weapons2,
                   int a_type, String a_level, String a_hp_max, String a_mp_max,
                   String a_ac, String a_ability, String a_range, String a_dmg,
                   String h_at, String h_at_add, int h_poison, int drain, int breath,
                   String spell, int healing, String a_resist, int a_spell_cancel,
                   String a_weak_point, boolean run, boolean call, int friendship,
                   String a_enter_num, String a_follower, String a_exp,
                   String a_action_num, String a_h_item, String a_attack_kind,
                   String a_cg, boolean a_invincibility,
                   boolean twice_attacks, String a_battle_fight, String a_battle_breath,
                   String a_battle_parry, String a_battle_spell, String comment,
                   boolean music_flag, String music,
                   boolean displayed_out, byte breath_range, boolean box_not, int itemDrop,
                   boolean gold_ck, String gold, boolean trap_ck, String trap){

    this.Gm=Gm;

    // Index 1 always holds weapon; index 0 holds weapon2 when it is non-empty and otherwise falls
    // back to weapon.
    NAME=new String[2];
    NAME[1]=weapon;
    if(weapon2.equals(""))NAME[0]=weapon;
    else NAME[0]=weapon2;

    NAMES=new String[2];
    if(weapons.equals(""))NAMES[1]=weapon;
    else NAMES[1]=weapons;
    // NAMES[0] tries weapons2, then weapon2, then weapon, taking the first non-empty one.
    if(weapons2.equals("")){
      if(weapon2.equals(""))NAMES[0]=weapon;
      else NAMES[0]=weapon2;
    }else NAMES[0]=weapons2;

    NOT_DISPLAYED=displayed_out;

    this.BOX_NOT=box_not;

    ITEM_DROP=itemDrop;
    this.GOLD_CK=gold_ck;
    GOLD=gold;
    this.TRAP_CK=trap_ck;
    TRAP=trap;

    // The regex "| " matches only an empty string or a single space, so either one means no
    // comment.
    if(comment.matches("| ")){
      this.COMMENT="";
    }else{
      String[] c=comment.split("<br>");
      StringBuffer b=new StringBuffer();
      // Always produces exactly six lines joined by <br>; extra input lines are dropped, missing
      // ones become empty strings, and each line goes through strLengthFitBack with 54.
      for(int i=0;i<6;i++){
        if(i>0) b.append("<br>");
        String s="";
        if(c.length>i) s=c[i];
        b.append(this.Gm.FRAME.MP.strLengthFitBack(s,54));
      }
      this.COMMENT=b.toString();
    }

    this.MUSIC_FLAG=music_flag;
    this.MUSIC=music;

    TYPE=(byte)a_type;

    INVINCIBILITY=a_invincibility;

    this.TWICE_ATTACKS=twice_attacks;

    LEVEL=a_level;
    AC=a_ac;
    HP_MAX=a_hp_max;
    MP_MAX=a_mp_max;

    String[] ab=a_ability.split(",");
    int count;
    ABILITY=new int[Gm.ABILITY.length];
    count=Gm.ABILITY.length;
    // Slots beyond the supplied values reuse the first one, so "5" with three ability slots gives
    // [5,5,5]; a non-numeric entry throws NumberFormatException.
    for(int i = 0; i<count; i++){
      if(i>=ab.length)ABILITY[i]=Integer.parseInt(ab[0]);
      else ABILITY[i]=Integer.parseInt(ab[i]);
    }

    ab=a_range.split(",");
    RANGE=new byte[2];
    // a_range must contain at least two comma-separated bytes, or indexing ab[1] throws.
    RANGE[0]=Byte.parseByte(ab[0]);RANGE[1]=Byte.parseByte(ab[1]);
    DMG=a_dmg;
    AT=h_at;
    ATTACK_ADD=h_at_add;
    POISON=h_poison;

    DRAIN=drain;
    // Remaps the breath code: 6 becomes 8, 7 becomes 10, 8 becomes 11, and values below 6 are
    // kept.
    if(breath==6)breath=8;
    else if(breath>=7)breath=breath+3;

    BREATH=(byte)breath;

    BREATH_RANGE=breath_range;

    SPELL=new int[Gm.SPELL_KIND+1];
    String[] sp_str=spell.split(",");
    // Slots without input become 0, and any level above Gm.SPELL_LVMAX is lowered to it.
    for(int i = 0; i<Gm.SPELL_KIND+1; i++){
      if(i>=sp_str.length) SPELL[i]=0;
      else SPELL[i]=Integer.parseInt(sp_str[i]);

      if(SPELL[i]>Gm.SPELL_LVMAX) SPELL[i]=Gm.SPELL_LVMAX;
    }

    HEALING=healing;
    RESIST=a_resist;
    SPELL_CANCEL=a_spell_cancel;
    WEAK_POINT=a_weak_point;
    RUN=run;
    CALL=call;
    FRIENDSHIP=friendship;
    ENTER_NUM=a_enter_num;

    // The follower text is "name<>rate"; with no rate the chance defaults to 50, so "x<>30" gives
    // FOLLOWER "x" and rate 30.
    String[] a_args=a_follower.split("<>");
    FOLLOWER=a_args[0];
    if(a_args.length<2)this.FOLLOWER_RATE=50;
    else this.FOLLOWER_RATE=Integer.parseInt(a_args[1]);

    EXP=a_exp;
    ACTION_PATTERN=a_action_num;
    HAVE_ITEM=a_h_item;
    ATTACK_KIND=a_attack_kind;

    CG=new String[2];
    // With two parts split on <>, the second image is used for index 1; with one part, both
    // indexes share it.
    if(a_cg.equals("")){
      CG[0]="";CG[1]="";
    } else {
      a_args=a_cg.split("<>");
      CG[0]=a_args[0];
      if(a_args.length<2)CG[1]=a_args[0];
      else CG[1]=a_args[1];
    }

    if(a_battle_fight.matches("| ")){
      BATTLE_FIGHT=new String[0];
    }else{
      // Segments are split on <+>, and any segment that Gm.replaceStr reduces to an empty string
      // is stored as "" so it can be told apart from real text.
      a_args=a_battle_fight.split("<\\+>");
      count=a_args.length;
      BATTLE_FIGHT=new String[count];
      for(int i = 0; i<count; i++){
        if(this.Gm.replaceStr(a_args[i],"<br>| |\u3000","").equals("")) BATTLE_FIGHT[i]="";
        else BATTLE_FIGHT[i]=a_args[i];
      }
    }

    if(a_battle_breath.matches("| ")){
      BATTLE_BREATH=new String[0];
    }else{
      a_args=a_battle_breath.split("<\\+>");
      count=a_args.length;
      BATTLE_BREATH=new String[count];
      for(int i = 0; i<count; i++){
        if(this.Gm.replaceStr(a_args[i],"<br>| |\u3000","").equals("")) BATTLE_BREATH[i]="";
        else BATTLE_BREATH[i]=a_args[i];
      }
    }

    if(a_battle_parry.matches("| ")){
      BATTLE_PARRY=new String[0];
    }else{
      a_args=a_battle_parry.split("<\\+>");
      count=a_args.length;
      BATTLE_PARRY=new String[count];
      for(int i = 0; i<count; i++){
        if(this.Gm.replaceStr(a_args[i],"<br>| |\u3000","").equals("")) BATTLE_PARRY[i]="";
        else BATTLE_PARRY[i]=a_args[i];
      }
    }

    if(a_battle_spell.matches("| ")){
      BATTLE_SPELL_NUM=new String[0];
      BATTLE_SPELL=new String[0];
    }else{
      String b;
      // Each <br> line holds one spell entry; <-> inside it is turned into <br> before the line is
      // split on <+>.
      a_args=a_battle_spell.split("<br>");
      count=a_args.length;
      BATTLE_SPELL_NUM=new String[count];
      BATTLE_SPELL=new String[count];
      for(int i=0;i<count;i++){
        b=a_args[i];

        b=this.Gm.replaceStr(b,"<\\->","<br>");

        String[] b_args=b.split("<\\+>");
        StringBuffer buff=new StringBuffer();
        // The first part is a comma list of numbers or "a-b" ranges, and every number is capped at
        // 495, so "3,600-700" becomes "3,495-495"; only the first two ends of a range are read.
        String[] s=b_args[0].split(",");
        int len1=s.length;
        for(int j = 0; j<len1; j++){
          if(j>0)buff.append(",");
          if(s[j].indexOf("-")>-1){
            String[] s2=s[j].split("\\-");
            for(int j2 = 0; j2 < 2; j2++){
              if(j2>0)buff.append("-");
              if(Integer.parseInt(s2[j2])>495)buff.append("495");
              else buff.append(s2[j2]);
            }
          }else{
            if(Integer.parseInt(s[j])>495)buff.append("495");
            else buff.append(s[j]);
          }
        }
        BATTLE_SPELL_NUM[i]=buff.toString();

        len1=b_args.length;
        if(len1<2) BATTLE_SPELL[i]="";
        else{
          buff=new StringBuffer();

          // The remaining parts are joined with <>, and a blank part is kept as a single space so
          // that later parts keep their positions.
          for(int j = 1; j<len1; j++){
            if(j>1)buff.append("<>");
            if(this.Gm.replaceStr(b_args[j],"<br>| |\u3000","").equals("")){
              buff.append(" ");
            }else{
              buff.append(b_args[j]);
            }
          }
          BATTLE_SPELL[i]=buff.toString();
        }
      }
    }
  }
}
