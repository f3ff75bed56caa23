/*
 * Plays town jobs by keys and reads the results back from the models: making a character,
 * levelling up at the inn, and a castle event kept behind a game flag. Each test begins a new
 * game, so starting gold, experience and flags come from the scenario's first state.
 */
package classFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import org.junit.Test;

/**
 * 計算式で動く町の仕事：キャラクター作成、宿屋でのレベルアップ、城のイベント
 */
public class RuleJobTest extends GameTest{

	@Test
	public void createACharacterInTheTrainingGrounds() throws Exception{
		toCastleTown();
		int before = Gm.getPcMax();
		press(KeyEvent.VK_ESCAPE);
		choose(2);
		choose(0);
		type("Zed");
		press(KeyEvent.VK_ENTER);
		choose(0);
		press(KeyEvent.VK_ENTER);
		press(KeyEvent.VK_ENTER);
		for(int abi = 0; abi < Gm.ABILITY.length; abi++){
			// Ten Right presses raise one ability, then Down moves to the next; there is one pass
			// for each entry of ABILITY.
			for(int i = 0; i < 10; i++) press(KeyEvent.VK_RIGHT);
			press(KeyEvent.VK_DOWN);
		}
		press(KeyEvent.VK_ENTER);
		press(KeyEvent.VK_ENTER);
		press(KeyEvent.VK_ENTER);
		// The new character takes roster position before, since pcMax grows by one.
		waitFor(() -> Gm.getPcMax() == before + 1);
		PcModel pc = Gm.PC[Gm.getPcNum(before)];
		assertEquals("Zed", pc.getName());
		assertEquals(1, pc.getValue("level"));
		// Starting gold must fall within 91..190, both ends included.
		assertTrue(pc.getValueLong("gold") >= 91 && pc.getValueLong("gold") <= 190);
		assertTrue(pc.getValue("hpMax") > 0);
		assertTrue(pc.getItemNum() > 0);
	}

	@Test
	public void aStayAtTheInnRaisesTheLevel() throws Exception{
		toCastleTown();
		join(0);
		Gm.PC[0].setValueLong("exp", 1000);
		// check() is called after exp is set to 1000. The stay must raise the level to 2 while exp
		// stays at 1000, so levelling does not spend experience.
		Gm.PC[0].check();
		choose(1);
		press(KeyEvent.VK_ENTER);
		choose(0);
		enterUntil(() -> Gm.PC[0].getValue("level") == 2);
		assertTrue(Gm.PC[0].getValueLong("exp") == 1000);
	}

	@Test
	public void theCastleEventFiresOnlyWhileItsConditionHolds() throws Exception{
		toCastleTown();
		join(1);
		long gold = Gm.PC[1].getValueLong("gold");
		choose(4);
		// Entering the castle sets game flag 1, gives the title Envoy and adds 50 gold.
		waitFor(() -> Gm.getValueBoolean("gameFlag", 1));
		assertEquals("Envoy", Gm.PC[1].getValueStr("title"));
		assertEquals(gold + 50, Gm.PC[1].getValueLong("gold"));
		enterUntil(() -> Gm.TOWN.modeGet().equals("castleTown"));
		choose(4);
		enterUntil(() -> Gm.TOWN.modeGet().equals("castleTown"));
		// A second visit adds no gold, since game flag 1 is now set.
		assertEquals(gold + 50, Gm.PC[1].getValueLong("gold"));
	}
}
