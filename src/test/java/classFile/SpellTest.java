/*
 * Calls the engine's spellEffect directly on the Swing thread, then checks its result string and
 * its effects on characters, monsters and the battle. Entries in the results are separated by <->,
 * and the fields within an entry by <>. An entry can start with a monster's position in its group
 * or with a code. The public SpellNum and MonsterSpell fields are set before a cast. Battle tests
 * start through GameTest.battle, and camp tests through toCastleTown.
 */
package classFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.atomic.AtomicReference;
import javax.swing.SwingUtilities;
import org.junit.Test;

/**
 * 呪文・アイテム・罠の効果(GameMode が作るエンジンを通して)
 */
public class SpellTest extends GameTest{

	/** エンジンを Swing のスレッドで呼ぶ */
	private static String cast(int mode, int kind, int lv, int source, int caster, int pcTarget, int monTarget, String effect) throws Exception{
		AtomicReference<String> r = new AtomicReference<String>();
		// invokeAndWait blocks until the call has finished, so r is set before it is read.
		SwingUtilities.invokeAndWait(() -> r.set(Gm.SPELL_EF.spellEffect(mode, kind, lv, source, caster, pcTarget, monTarget, effect)));
		return r.get();
	}

	private static MonsterModel monster(int group, int i){
		// Maps a group and a position in the battle to an index into MONSTER.
		return Gm.MONSTER[Gm.BATTLE.getValue("monster", group, i)];
	}

	@Test
	public void aBattleSpellHitsTheWholeGroupAndChargesMpOnce() throws Exception{
		battle("0", "0");
		int group = Gm.BATTLE.getValue("monsterNum", 0);
		Gm.SPELL_EF.SpellNum = 0;
		int mp = Gm.PC[1].getValue("mp", 0, 0);
		String r = cast(2, 0, 0, 0, 1, -1, 10, "100,6,50<>100,6,50");
		// MP of kind 0, level 0 is charged exactly once, whatever the number of monsters hit.
		assertEquals(mp - 1, Gm.PC[1].getValue("mp", 0, 0));
		java.util.List<String> groups = java.util.Arrays.asList(r.split("<->"));
		assertEquals(group, groups.size());
		for(int i = 0; i < group; i++){
			// Every monster in group 0 must appear with 50 damage and dead; contains is used
			// because the order of entries is not checked.
			assertTrue(groups.contains(i + "<>damage,50<>dead"));
			assertEquals(0, monster(0, i).getValue("hp"));
		}
		// With every monster dead the group count is 0 and experience has been gained.
		assertEquals(0, Gm.BATTLE.getValue("monsterNum", 0));
		assertTrue(Gm.BATTLE.getValueLong("getExp") > 0);
	}

	@Test
	public void aCampSpellHealsAMemberAndWaitsForAKey() throws Exception{
		toCastleTown();
		join(2);
		// Brings PC[2] down to 1 hp, so a full heal shows clearly.
		Gm.PC[2].hpPlus(-(Gm.PC[2].getValue("hpMax") - 1));
		int mp = Gm.PC[2].getValue("mp", 1, 0);
		SwingUtilities.invokeAndWait(() -> Gm.FRAME.MP.spellSelectSet(Gm.PC[2], 1));
		cast(1, 1, 0, 0, 2, 0, -1, "110,1,100");
		assertEquals(Gm.PC[2].getValue("hpMax"), Gm.PC[2].getValue("hp"));
		assertEquals(mp - 1, Gm.PC[2].getValue("mp", 1, 0));
		// After a camp cast, spellMode stays on until a key is pressed.
		assertTrue(Gm.SPELL_EF.getValueBoolean("spellMode"));
		SwingUtilities.invokeAndWait(() -> Gm.SPELL_EF.keyPress("Enter"));
		assertFalse(Gm.SPELL_EF.getValueBoolean("spellMode"));
	}

	@Test
	public void theResetKeyEndsACampSpellsResult() throws Exception{
		toCastleTown();
		join(2);
		SwingUtilities.invokeAndWait(() -> Gm.FRAME.MP.spellSelectSet(Gm.PC[2], 1));
		cast(1, 1, 0, 0, 2, 0, -1, "110,1,100");
		reset();
		assertFalse(Gm.SPELL_EF.getValueBoolean("spellMode"));
	}

	@Test
	public void aChestTrapPoisonsItsVictimOrMovesTheParty() throws Exception{
		toCastleTown();
		join(0);
		// The queue is cleared first, so the size check counts only this cast's message.
		Gm.SPELL_EF.MessageStack.clear();
		// The trap returns an empty string, sets PC[0]'s poison to 3 and queues one message.
		assertEquals("", cast(1, 0, 0, 4, 0, 0, -1, "140,0,3"));
		assertEquals(3, Gm.PC[0].getValue("poison"));
		assertEquals(1, Gm.SPELL_EF.MessageStack.size());
		// Other trap effects return a keyword for the caller to act on: teleport with its numbers,
		// or alarm.
		assertEquals("teleport,1,0,1", cast(1, 0, 0, 4, -1, -1, -1, "300,0,1,1"));
		assertEquals("alarm", cast(1, 0, 0, 4, -1, -1, -1, "320,0"));
	}

	@Test
	public void theScriptRulesGateVaryChooseAndResist() throws Exception{
		battle("4", "0");
		Gm.SPELL_EF.SpellNum = 0;
		int mp = Gm.PC[1].getValue("mp", 0, 0);
		// The leading part stops the effect and the result is "none", yet MP is still charged.
		assertEquals("none", cast(2, 0, 0, 0, 1, -1, 10, "5<->100,6,10"));
		assertEquals(mp - 1, Gm.PC[1].getValue("mp", 0, 0));
		int hp = monster(0, 0).getValue("hp");
		String r = cast(2, 0, 0, 3, 0, -1, 10, "100,4,10,3<+>100,4,20,3");
		// Only 5 damage lands on monster 0, matching the drop in its hp.
		assertTrue(r.startsWith("0<>damage,5"));
		assertEquals(hp - 5, monster(0, 0).getValue("hp"));
		r = cast(2, 0, 0, 3, 0, -1, 10, "random<*>110,1,1<*>110,1,1");
		// The random choice between two heals returns an empty string here.
		assertEquals("", r);
		emptyPack(0);
		Gm.PC[0].putItem(11, 1);
		int slot = Gm.PC[0].haveItem(11);
		// The item in slot is used up by the cast, so PC[0] no longer has item 11.
		cast(2, slot, 11, 3, 0, 0, -1, "110,1,2D4+2");
		assertEquals(-1, Gm.PC[0].haveItem(11));
	}

	/** シナリオの呪文 kind-lv-no を唱える者が caster(戦闘で、対象は monTarget か pcTarget) */
	private static String castScenario(int kind, int lv, int no, int source, int caster, int pcTarget, int monTarget) throws Exception{
		// Both fields are set to the spell number before SPELL_EFFECT[kind][lv][no] is cast.
		Gm.SPELL_EF.SpellNum = no;
		Gm.SPELL_EF.MonsterSpell = no;
		return cast(2, kind, lv, source, caster, pcTarget, monTarget, Gm.SPELL_EFFECT[kind][lv][no]);
	}

	@Test
	public void raiseRevivesADeadMemberInBattleAndInCamp() throws Exception{
		String prob = Gm.RESUSCITATE_PROB;
		// The probability is forced to 100 so that the revival cannot fail; finally restores it
		// for the other tests.
		Gm.RESUSCITATE_PROB = "100";
		try{
			battle("0", "0");
			Gm.PC[0].hpPlus(-999);
			// hpPlus(-999) kills PC[0]; after the spell its state is 0 and its hp is 1.
			assertEquals("40<>revive", castScenario(1, 2, 2, 0, 2, 0, -1));
			assertEquals(0, Gm.PC[0].getValue("state"));
			assertEquals(1, Gm.PC[0].getValue("hp"));
			toCastleTown();
			join(2);
			join(0);
			Gm.PC[0].hpPlus(-999);
			SwingUtilities.invokeAndWait(() -> Gm.FRAME.MP.spellSelectSet(Gm.PC[2], 1));
			cast(1, 1, 2, 0, 2, 1, -1, Gm.SPELL_EFFECT[1][2][2]);
			assertEquals(0, Gm.PC[0].getValue("state"));
			// The camp message is read from the panel's private Text array.
			assertTrue(java.util.Arrays.toString((String[])field(Gm.FRAME.MP, "Text")).contains(Gm.PC[0].getName() + " is revived!"));
		}finally{
			Gm.RESUSCITATE_PROB = prob;
		}
	}

	@Test
	public void sleepOnASleepingGroupFindsItAsleep() throws Exception{
		battle("0", "0");
		assertTrue(castScenario(0, 0, 2, 0, 1, -1, 10).startsWith("0<>sleep"));
		// A second cast on the same group reports asleep instead of sleep.
		assertTrue(castScenario(0, 0, 2, 0, 1, -1, 10).startsWith("0<>asleep"));
	}

	@Test
	public void petrifyTurnsAMonsterToStone() throws Exception{
		battle("0", "0");
		String r = castScenario(0, 1, 2, 0, 1, -1, 10);
		assertTrue(r.endsWith("<>stone"));
		// The first character of the result is the monster's position in group 0, and it is used
		// to look up that monster's state.
		assertEquals(3, Gm.MONSTER[Gm.BATTLE.getValue("monster", 0, r.charAt(0) - '0')].getValue("state"));
	}

	@Test
	public void stunKnocksOutAGroupUnlessItResists() throws Exception{
		battle("0", "0");
		assertTrue(castScenario(0, 2, 2, 0, 1, -1, 10).startsWith("0<>faint"));
		assertEquals(-1, monster(0, 0).getValue("asleep"));
		battle("2", "0");
		// The same spell against monster set "2" reports resist instead of faint.
		assertTrue(castScenario(0, 2, 2, 0, 1, -1, 10).startsWith("0<>resist"));
	}

	@Test
	public void bindRestrainsAGroup() throws Exception{
		battle("0", "0");
		assertTrue(castScenario(0, 0, 3, 0, 1, -1, 10).startsWith("0<>restrained"));
		assertEquals(2, monster(0, 0).getValue("noBreath"));
	}

	@Test
	public void theShamansHushSilencesGormButNotAnElf() throws Exception{
		battle("3", "0");
		assertEquals("40<>silence", castScenario(2, 0, 2, 1, 0, 0, -1));
		assertEquals(3, Gm.PC[0].getValue("silence"));
		Gm.PC[1].setValue("spellCancelPlus", -100);
		Gm.PC[1].check();
		// After lowering PC[1]'s spellCancelPlus and recomputing with check, the same cast reports
		// notSilence and leaves silence at 0.
		assertEquals("41<>notSilence", castScenario(2, 0, 2, 1, 0, 1, -1));
		assertEquals(0, Gm.PC[1].getValue("silence"));
	}
}
