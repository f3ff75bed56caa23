/*
 * Applies one spell, item or trap effect string to the party and the battle's monsters.
 * spellEffect first strips the notCancel and level prefixes and picks one variant. It then spends
 * MP or may break the item through charge, and splits the rest into parts. A part is either a
 * field effect, whose head needs no target, or is sent through targets to get result codes and
 * through apply once per code. finish turns the heads and per-target results into one of three
 * outputs: a battle result string, a camp message that waits in SpellMode for keyPress, or trap
 * lines in MessageStack.
 */
package classFile;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 呪文・アイテム・罠の効果を処理する
 * 効果文字列 [<notCancel>][レベル<->]効果、効果は <+> の性別・性向違い、random<*> の選択、
 * "番号,対象,値..." を <> でつないだもの。対象 0=なし(罠では罠にかかった者) 1=味方1人 2=味方全員
 * 4=敵1体 5=敵全部 6=敵1グループ
 * 番号 100=ダメージ(値,属性) 110=回復 115=蘇生(HP) 120=治療(1眠り 2毒 3麻痺) 130=眠り 140=毒 150=麻痺
 * 160=沈黙(ターン) 170=石化 180=気絶 190=拘束(ターン) 200=明かり 210=識別(ターン,値) 300=テレポート(階,場所) 310=帰還 320=警報(罠だけ)
 */
public class SpellEffect{

	/**
	 * Game state read by every method: parties, PCs, monsters, the battle, the dungeon and the
	 * main panel.
	 */
	private GameMode Gm;

	/** 罠のメッセージ(BattleModeが1つずつ表示する) */
	public ArrayList<String> MessageStack = new ArrayList<String>();

	/** 唱えた呪文の番号(戦闘でMPを減らすのに使う) */
	public int SpellNum = 0;

	/** モンスターが唱えた呪文の番号 */
	public int MonsterSpell = 0;

	/** キャンプで結果を見せてキーを待っている */
	private boolean SpellMode = false;

	SpellEffect(GameMode gm){
		Gm = gm;
	}

	/**
	 * 効果を実行する
	 * @param mode 1=戦闘外(キャンプ、罠) 2=戦闘
	 * @param kind 呪文の種類(アイテムは持ち物の番号)
	 * @param lv 呪文のレベル(アイテムはアイテム番号)
	 * @param source 0=呪文 1=モンスターの呪文 3=アイテム 4=罠
	 * @param caster PCの番号、モンスターはグループ*10+番号、罠は罠にかかったPCか-1
	 * @param pcTarget 味方1人の対象(パーティーの並び)
	 * @param monTarget 敵グループの対象(グループ+10)
	 * @param effect 効果文字列
	 * @return 戦闘は BattleMode が表示する結果、罠は teleport / return / alarm / ""
	 */
	public String spellEffect(int mode, int kind, int lv, int source, int caster, int pcTarget, int monTarget, String effect){
		// The active party receives party-targeted effects, and result codes 40+i are mapped back
		// to its members.
		PartyModel party = Gm.PARTY[Gm.getActiveParty()];
		boolean monsterCaster = (source == 1);
		// A monster caster is encoded as group*10+index, so caster 13 is group 1, slot 3 of the
		// battle's monster table.
		MonsterModel mon = monsterCaster ? Gm.MONSTER[Gm.BATTLE.getValue("monster", caster / 10, caster % 10)] : null;
		String s = effect;
		// Everything up to the marker is dropped, so the marker must come first; a notCancel
		// effect skips the target's spellCancel roll in apply.
		boolean notCancel = s.indexOf("<notCancel>") > -1;
		if(notCancel) s = s.split("<notCancel>")[1];
		int needLv = 0;
		// A leading "N<->" sets the level needed, e.g. "3<->100,4,10" needs level 3 and leaves
		// "100,4,10".
		if(s.indexOf("<->") > -1){
			needLv = Integer.parseInt(s.split("<->")[0].trim());
			s = s.split("<->")[1];
		}
		// With two variants the PC's sex is the index, with more its alignment; monsters and
		// casterless traps pick at random, dice(1, n) - 1 giving 0 to n-1.
		if(s.indexOf("<+>") > -1){
			String[] v = s.split("<\\+>");
			if(caster < 0 || monsterCaster) s = v[Gm.dice(1, v.length) - 1];
			else s = v[Gm.PC[caster].getValue(v.length == 2 ? "sex" : "alignment")];
		}
		// dice(1, length-1) returns 1 to length-1, so the text before the first <*> is never
		// chosen: "random<*>A<*>B" yields A or B.
		if(s.indexOf("<*>") > -1){
			String[] v = s.split("<\\*>");
			s = v[Gm.dice(1, v.length - 1)];
		}
		// Cost is paid and items may break before the level check, so a cast that ends in none
		// still costs.
		charge(mode, kind, lv, source, caster, mon);

		ArrayList<String> heads = new ArrayList<String>();
		LinkedHashMap<Integer, StringBuilder> results = new LinkedHashMap<Integer, StringBuilder>();
		// With no caster (caster < 0) the level equals needLv, so the check below always passes.
		int level = monsterCaster ? mon.getValue("level") : caster < 0 ? needLv : Gm.PC[caster].getValue("level");
		if(level < needLv){
			heads.add("none");
		}else{
			for(String one : s.split("<>")){
				// A part with no comma becomes code -1 with type 0, which matches no effect in
				// field or apply.
				String[] f = one.indexOf(",") < 0 ? new String[]{"-1", "0"} : one.split(",");
				int code = Integer.parseInt(f[0].trim());
				int type = Integer.parseInt(f[1].trim());
				// A non-null head means a field effect, which skips targeting.
				String head = field(code, f, party, mode, source, caster);
				if(head != null){
					heads.add(head);
					continue;
				}
				for(int target : targets(type, monsterCaster, mode, source, caster, pcTarget, monTarget, party)){
					// Results are grouped by target code in first-hit order and each part appends
					// "<>result", so a member damaged then killed builds "<>damage,5<>dead".
					StringBuilder r = results.computeIfAbsent(target, t -> new StringBuilder());
					r.append("<>").append(apply(code, f, target, party, mode, source, caster, notCancel));
					if(target >= 40) Gm.PC[party.getMember(target - 40)].check();
				}
			}
		}
		return finish(mode, source, caster, party, heads, results);
	}

	/** MPを減らす。アイテムは壊れる確率で壊れたアイテムに変わるかなくなる */
	private void charge(int mode, int kind, int lv, int source, int caster, MonsterModel mon){
		if(source == 0){
			PcModel pc = Gm.PC[caster];
			int num = SpellNum;
			// In camp the spell number comes from the learned list for this kind and level at the
			// panel's spellSel index; an index out of range keeps SpellNum.
			if(mode == 1){
				int[] learned = pc.getLearnedSpell(kind, lv, 1);
				int sel = Gm.FRAME.MP.getValue("spellSel", 3);
				if(sel >= 0 && sel < learned.length) num = learned[sel];
			}
			// MP of this kind and level drops by the spell's cost and is floored at 0.
			pc.setValue("mp", kind, lv, Math.max(0, pc.getValue("mp", kind, lv) - Gm.SPELL_CONSUMPTION_MP[kind][lv][num]));
		}else if(source == 1){
			// Monster casts use MonsterSpell as the index into the same cost table.
			mon.setValue("mp", kind, lv, Math.max(0, mon.getValue("mp", kind, lv) - Gm.SPELL_CONSUMPTION_MP[kind][lv][MonsterSpell]));
		}else if(source == 3 && Gm.ITEM[lv].BREAK_PROB >= Gm.dice(1, 100)){
			// A negative BROKEN_ITEM removes the item; otherwise the slot holds the broken item
			// instead.
			if(Gm.ITEM[lv].BROKEN_ITEM >= 0) Gm.PC[caster].setValue("item", kind, Gm.ITEM[lv].BROKEN_ITEM);
			else Gm.PC[caster].deleteItem(kind);
		}
	}

	/** 対象を取らない効果。結果の見出しを返す(なければ null) */
	private String field(int code, String[] f, PartyModel party, int mode, int source, int caster){
		// Light and identify change party values and return an empty head, which finish drops but
		// which still stops targeting.
		if(code == 200){
			party.setValueBoolean("light", true);
			party.setValue("vision", 1002);
			return "";
		}else if(code == 210){
			party.setValue("identifyCount", Integer.parseInt(f[2].trim()));
			party.setValue("identify", Integer.parseInt(f[3].trim()));
			return "";
		}else if(code == 300){
			// Builds "teleport,floor,0,place", which goes to DUNGEON.teleport in camp or back to
			// the trap's caller.
			return "teleport," + f[2].trim() + ",0," + f[3].trim();
		}else if(code == 310){
			return "return";
		}else if(code == 320){
			return "alarm";
		}
		return null;
	}

	/**
	 * 効果を受ける者の結果コード。40+並び=パーティー、グループ*10+番号=モンスター
	 */
	private ArrayList<Integer> targets(int type, boolean monsterCaster, int mode, int source, int caster, int pcTarget, int monTarget, PartyModel party){
		ArrayList<Integer> list = new ArrayList<Integer>();
		// Types are read from the caster's side: for a monster caster, type 4 is one member, 5 or
		// 6 the whole party, and 1 or 2 are monsters. Type 0 hits the trapped PC only for a trap
		// with a victim.
		boolean party1 = monsterCaster ? type == 4 : type == 1 || (type == 0 && source == 4 && caster > -1);
		boolean partyAll = monsterCaster ? type == 5 || type == 6 : type == 2;
		boolean mon1 = monsterCaster ? type == 1 : type == 4;
		// Only PC casters can target one monster group.
		boolean monGroup = monsterCaster ? false : type == 6;
		boolean monAll = monsterCaster ? type == 2 : type == 5;
		// A single-member effect with pcTarget -1 matches no branch and gets no targets.
		if(party1 && pcTarget > -1){
			list.add(40 + pcTarget);
		}else if(partyAll){
			for(int i = 0; i < party.getMemberNum(); i++) list.add(40 + i);
		}else if(mode == 2 && (mon1 || monGroup || monAll)){
			int from = 0, to = 3;
			// A monTarget of 20 or more names one monster directly: 23 gives code 3, group 0 slot
			// 3.
			if(monTarget >= 20){
				list.add(monTarget - 20);
				return list;
			}else if(mon1 || monGroup){
				// For one monster or one group, monTarget 12 scans only group 2; values below 10
				// clamp to group 0.
				from = Math.max(monTarget - 10, 0);
				to = from;
			}
			for(int g = from; g <= to; g++){
				// A group has up to 9 slots and ends at its first negative entry; only monsters
				// with HP above 0 are listed.
				for(int i = 0; i < 9; i++){
					int m = Gm.BATTLE.getValue("monster", g, i);
					if(m < 0) break;
					if(Gm.MONSTER[m].getValue("hp") > 0) list.add(g * 10 + i);
				}
			}
			// One-monster effects keep a random live monster: with [10,12], dice(1,2)-1 picks
			// index 0 or 1.
			if(mon1 && list.size() > 1){
				int one = list.get(Gm.dice(1, list.size()) - 1);
				list.clear();
				list.add(one);
			}
		}
		return list;
	}

	/** 1人(1体)に効果を与えて、結果("damage,5<>dead" など)を返す */
	private String apply(int code, String[] f, int target, PartyModel party, int mode, int source, int caster, boolean notCancel){
		boolean isPc = target >= 40;
		PcModel pc = isPc ? Gm.PC[party.getMember(target - 40)] : null;
		// Monster codes split into group (code/10) and slot (code%10); md is the group's data,
		// holding RESIST, WEAK_POINT and INVINCIBILITY.
		MonsterModel m = isPc ? null : Gm.MONSTER[Gm.BATTLE.getValue("monster", target / 10, target % 10)];
		MonsterDataModel md = isPc ? null : Gm.MONSTER_DATA[Gm.BATTLE.getValue("setMonster", target / 10)];
		String value = f.length > 2 ? f[2].trim() : "0";
		// The value formula is evaluated for the caster and made non-negative, so a negative
		// result counts by its size.
		int amount = Math.abs(amount(value, source, caster));
		if(code == 115){
			//死んだ仲間を RESUSCITATE_PROB で蘇らせる
			if(!isPc || pc.getValue("state") != 4 || Gm.pcCalculation(Gm.RESUSCITATE_PROB, pc.PC_NUM) < Gm.dice(1, 100)) return "none";
			pc.setValue("state", 0);
			// The revived member gets at least 1 HP even when the value evaluates to 0.
			pc.hpPlus(Math.max(amount, 1));
			return "revive";
		}
		// PCs in state 4 or more and monsters at 0 HP or less take nothing; this runs after
		// revive, so only revive reaches the dead.
		if(isPc ? pc.getValue("state") >= 4 : m.getValue("hp") < 1) return "none";
		// Heal, cure, trap and notCancel effects skip this roll; otherwise a spellCancel of 30
		// cancels on d100 rolls 1 to 30.
		if(!notCancel && source != 4 && code != 110 && code != 120 && (isPc ? pc.getValue("spellCancel") : m.getValue("spellCancel")) >= Gm.dice(1, 100)){
			return "cancel";
		}
		if(code == 100){
			String attr = f.length > 3 ? f[3].trim() : "";
			if(!isPc && !attr.equals("")){
				// Resistance scales only when the attribute is not also a weak point, and weakness
				// only when not also resisted; both or neither leave the amount. With a factor of
				// 0.5, 7 damage becomes ceil(3.5) = 4.
				if(md.RESIST.indexOf(attr) > -1 && md.WEAK_POINT.indexOf(attr) == -1) amount = (int)Math.ceil(amount * Gm.SPELL_RESIST);
				else if(md.RESIST.indexOf(attr) == -1 && md.WEAK_POINT.indexOf(attr) > -1) amount = (int)Math.ceil(amount * Gm.SPELL_WEAK);
			}
			// Invincible monsters take 0 after the attribute factors.
			if(!isPc && md.INVINCIBILITY) amount = 0;
			if(isPc){
				pc.hpPlus(-amount);
				// Death is read from the PC's state after the HP loss.
				return "damage," + amount + (pc.getValue("state") >= 4 ? "<>dead" : "");
			}
			m.hpPlus(-amount);
			if(m.getValue("hp") > 0) return "damage," + amount;
			// A monster at 0 HP or below is counted as killed before the result is returned.
			killed(m, target / 10, source, caster);
			return "damage," + amount + "<>dead";
		}else if(code == 110){
			int hp = isPc ? pc.getValue("hp") : m.getValue("hp");
			if(isPc) pc.hpPlus(amount);
			else m.hpPlus(amount);
			// Healed is the real HP change: going from 5 to 13 reports heal,8.
			int healed = (isPc ? pc.getValue("hp") : m.getValue("hp")) - hp;
			// Reaching hpMax reports fullHeal instead of an amount.
			return (isPc ? pc.getValue("hp") >= pc.getValue("hpMax") : m.getValue("hp") >= m.getValue("hpMax")) ? "fullHeal" : "heal," + healed;
		}else if(code == 120){
			boolean cured = false;
			Object who = isPc ? pc : m;
			// The value lists what to cure as digits, e.g. "13" for sleep and paralysis; set is
			// true only on a real change, so curing an awake target does not count.
			if(value.indexOf("1") > -1 && set(who, "asleep", 0)) cured = true;
			if(value.indexOf("2") > -1 && set(who, "poison", 0)) cured = true;
			// Paralysis is cured only from state exactly 2, leaving higher states as they are.
			if(value.indexOf("3") > -1 && (isPc ? pc.getValue("state") : m.getValue("state")) == 2){
				set(who, "state", 0);
				cured = true;
			}
			return cured ? "cure" : "none";
		}
		// Triples of effect code, monster RESIST letter and PC resist index; a match on the
		// target's side stops the effect.
		String[] resist = {"130", "0", "1", "140", "a", "2", "150", "b", "3", "160", "d", "0", "170", "c", "4", "180", "1", "6"};
		for(int i = 0; i < resist.length; i += 3){
			if(resist[i].equals(String.valueOf(code)) && (isPc ? pc.getValueBoolean("resist", Integer.parseInt(resist[i + 2])) : md.RESIST.indexOf(resist[i + 1]) > -1)){
				// Sleep and silence get their own results, and the other resisted codes report
				// resist.
				return code == 130 ? "notSleep" : code == 160 ? "notSilence" : "resist";
			}
		}
		Object who = isPc ? pc : m;
		int state = isPc ? pc.getValue("state") : m.getValue("state");
		// An already sleeping target reports asleep and keeps its count.
		if(code == 130 && (isPc ? pc.getValue("asleep") : m.getValue("asleep")) > 0){
			return "asleep";
		}else if(code == 130){
			set(who, "asleep", Math.max(amount, 1));
			return "sleep";
		}else if(code == 140){
			set(who, "poison", Math.min((isPc ? pc.getValue("poison") : m.getValue("poison")) + amount, 9999));
			// The added poison is capped at 9999.
			return "poison";
		}else if(code == 150){
			// State only rises to 2, so a target already at 2 or higher keeps its state; sleep is
			// cleared either way.
			if(state < 2) set(who, "state", 2);
			set(who, "asleep", 0);
			return "paralyze";
		}else if(code == 160){
			set(who, "silence", Math.max(amount, 1));
			return "silence";
		}else if(code == 170){
			// State only rises to 3; sleep is cleared either way.
			if(state < 3) set(who, "state", 3);
			set(who, "asleep", 0);
			return "stone";
		}else if(code == 180 && state < 2){
			set(who, "asleep", -1);
			// Faint sets asleep to -1 and applies only below state 2.
			return "faint";
		}else if(code == 190){
			set(who, "noBreath", Math.max(amount, 1));
			// Sleep, silence and restraint last at least 1 turn even when the value evaluates to
			// 0.
			return "restrained";
		}
		// Unknown codes, and faint on a target in state 2 or more, end here.
		return "none";
	}

	/** 値(式)を唱えた者の値で計算する */
	private int amount(String value, int source, int caster){
		// Monster casters evaluate against their monster index, caster -1 evaluates the formula
		// alone, and PCs use their own values.
		if(source == 1) return Gm.monsterCalculation(value, Gm.BATTLE.getValue("monster", caster / 10, caster % 10));
		if(caster < 0) return (int)Gm.strCalculation(value);
		return Gm.pcCalculation(value, caster);
	}

	/** PcModel か MonsterModel の値を変える。変わったら true */
	private boolean set(Object who, String key, int value){
		int old;
		if(who instanceof PcModel){
			old = ((PcModel)who).getValue(key);
			((PcModel)who).setValue(key, value);
		}else{
			old = ((MonsterModel)who).getValue(key);
			((MonsterModel)who).setValue(key, value);
		}
		// Comparing with the old value lets cure tell a real change from a no-op.
		return old != value;
	}

	/** 呪文やアイテムで倒したモンスターを BattleMode の撃破数と経験値に入れる */
	private void killed(MonsterModel m, int group, int source, int caster){
		BattleMode battle = Gm.BATTLE;
		// monsterNum drops for every kill, including those by monster spells, which stop here with
		// no marks or experience.
		battle.setValue("monsterNum", group, battle.getValue("monsterNum", group) - 1);
		if(source == 1) return;
		Gm.PC[caster].setValueLong("marks", Gm.PC[caster].getValueLong("marks") + 1);
		// With catalog setting 2 the monster is registered only if its group is decided; setting 3
		// registers every kill.
		if((Gm.REGISTRATION_MONSTER_CATALOG == 2 && battle.getValueBoolean("decided", group)) || Gm.REGISTRATION_MONSTER_CATALOG == 3){
			Gm.setValueBoolean("monsterFlag", m.getValue("setMonster"), true);
		}
		battle.setValueBoolean("monsterKill", true);
		// The kill's exp is added to the battle's pooled experience.
		battle.setValueLong("getExp", battle.getValueLong("getExp") + m.getValueLong("exp"));
	}

	/**
	 * 戦闘では結果の文字列を返す。キャンプではメッセージを見せ、罠ではメッセージを MessageStack に積む
	 */
	private String finish(int mode, int source, int caster, PartyModel party, ArrayList<String> heads, LinkedHashMap<Integer, StringBuilder> results){
		ArrayList<String> groups = new ArrayList<String>();
		String move = "";
		// Empty heads are dropped, none survives only in battle, and any other head becomes the
		// move, the last one winning.
		for(String head : heads){
			if(head.equals("")) continue;
			if(head.equals("none") && mode == 2) groups.add(head);
			else if(!head.equals("none")) move = head;
		}
		// Each group is a target code followed by its results, e.g. "41<>damage,5<>dead".
		for(Integer target : results.keySet()) groups.add(target + results.get(target).toString());
		if(!move.equals("") && mode == 2) groups.add(move);
		// Battle output joins groups with <->, e.g. "10<>sleep<->11<>cancel".
		if(mode == 2) return String.join("<->", groups);

		ArrayList<String> lines = new ArrayList<String>();
		// A trap without a victim has no caster name.
		String name = caster > -1 ? Gm.PC[caster].getName() : "";
		for(Integer target : results.keySet()){
			// Outside battle only party codes are present, so target - 40 is the member position.
			String who = Gm.PC[party.getMember(target - 40)].getName();
			// substring(2) drops the leading <> before splitting into items.
			for(String item : results.get(target).substring(2).split("<>")){
				String[] d = item.split(",");
				// The word picks the message and its number fills [value] and [damage]; "damage,5"
				// gives TAKE_DAMAGE with 5.
				String text = Gm.DEFAULT_MESAGE.get(message(d[0], d.length > 1 ? d[1] : ""));
				text = Gm.replaceStr(text, "\\[name\\]", name);
				text = Gm.replaceStr(text, "\\[target\\]", who);
				text = Gm.replaceStr(text, "\\[value\\]", d.length > 1 ? d[1] : "");
				lines.add(Gm.replaceStr(text, "\\[damage\\]", d.length > 1 ? d[1] : ""));
			}
		}
		// Trap lines wait in MessageStack and the move goes back to the trap's caller.
		if(source == 4){
			MessageStack.addAll(lines);
			return move;
		}
		// Return in camp sets the event flags for going back and shows no message.
		if(move.equals("return")){
			Gm.EH.setFlag("returnDungeon", true);
			Gm.EH.setFlag("warp", true);
			Gm.EH.setFlag("keyNot", true);
			return "";
		}else if(move.startsWith("teleport")){
			Gm.DUNGEON.teleport(move);
			return "";
		}
		// With no lines, a level failure reads CAST_NO_HAPPEN and a field-only effect such as
		// light reads SPELL_DONE.
		if(lines.size() == 0) lines.add(Gm.DEFAULT_MESAGE.get(heads.contains("none") ? "CAST_NO_HAPPEN" : "SPELL_DONE"));
		MainPanel MP = Gm.FRAME.MP;
		MP.clear("textAll");
		MP.set("text", String.join("<br>", lines) + "<>center<>5<>-1");
		// SpellMode makes keyPress close this message and go back to the inspect menu.
		SpellMode = true;
		party.statusSet();
		MP.paintRepaint();
		return "";
	}

	/** 結果に合う DEFAULT_MESAGE のキー(BattleMode と同じもの) */
	private String message(String item, String value){
		switch(item){
			case "fullHeal": return "CAST_HEALED_COMPLETE";
			// A heal of exactly 1 uses its own message.
			case "heal": return value.equals("1") ? "CAST_HEALED_1" : "CAST_HEALED";
			case "cure": return "CAST_CURED";
			case "cancel": return "CAST_CANCEL";
			case "sleep": return "BE_SLEPT";
			case "notSleep": return "BE_SLEPT_NOT";
			case "poison": return "BE_POISONED";
			case "paralyze": return "BE_PARALYZED";
			case "revive": return "CAST_REVIVED";
			case "asleep": return "BE_ASLEEP";
			case "stone": return "BE_STONED";
			case "faint": return "CAST_FAINTED";
			case "silence": return "CAST_SILENCE";
			case "notSilence": return "CAST_SILENCE_NOT";
			case "restrained": return "CAST_RESTRAINED";
			case "resist": return "CAST_RESIST";
			case "damage": return "TAKE_DAMAGE";
			case "dead": return "KILLED";
			// none and any unlisted word use CAST_NO_WORK.
			default: return "CAST_NO_WORK";
		}
	}

	/** 自分の選択窓は使わない */
	public void selectAction(String command){
	}

	/** キャンプで結果を見たあとのキー：キャンプのメニューに戻る */
	public void keyPress(String key){
		// Only confirm and cancel keys close the result, but keyNot is set for every key.
		if(key.matches("Enter|RealEnter|Cancel|Escape")){
			SpellMode = false;
			Gm.FRAME.MP.clear("textAll");
			// Returns to campInspectMenu with the selection stored in preSel slot 0.
			Gm.DUNGEON.modeSet("campInspectMenu", Gm.DUNGEON.getValue("preSel", 0), false);
		}
		Gm.EH.setFlag("keyNot", true);
	}

	public boolean getValueBoolean(String key){
		// spellMode is the only key; any other reads false.
		if(key.equals("spellMode")) return SpellMode;
		return false;
	}

	public void setValueBoolean(String key, boolean value){
		// Any other key is ignored.
		if(key.equals("spellMode")) SpellMode = value;
	}
}
