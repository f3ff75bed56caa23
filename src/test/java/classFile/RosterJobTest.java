/*
 * Drives the tavern and the training grounds with menu keys, then checks party membership and the
 * roster order given by getPcNum. Each test starts a new game with toCastleTown. The indexes
 * passed to choose follow the on-screen menu order, for example the town list that StartTest
 * checks.
 */
package classFile;

import static org.junit.Assert.assertEquals;

import java.awt.event.KeyEvent;
import org.junit.Test;

/**
 * 酒場での仲間の出し入れと、訓練場の名簿
 */
public class RosterJobTest extends GameTest{

	@Test
	public void theTavernAddsAndRemovesMembersButKeepsGoodAndEvilApart() throws Exception{
		toCastleTown();
		Gm.PC[3].setValue("alignment", 2);
		PartyModel party = Gm.PARTY[Gm.getActiveParty()];
		choose(0);
		choose(0);
		press(KeyEvent.VK_ENTER);
		// PC[0] becomes the first member of the active party.
		assertEquals(0, party.getMember(0));
		choose(2);
		assertEquals(1, party.getMemberNum());
		choose(0);
		assertEquals(2, party.getMemberNum());
		press(KeyEvent.VK_ESCAPE);
		choose(1);
		press(KeyEvent.VK_ENTER);
		assertEquals(1, party.getMemberNum());
		// A character taken out of the party has a party value of -1.
		assertEquals(-1, Gm.PC[0].getValue("party"));
	}

	@Test
	public void theRosterIsSortedAndACharacterDeleted() throws Exception{
		toCastleTown();
		press(KeyEvent.VK_ESCAPE);
		choose(2);
		choose(5);
		choose(3);
		for(int i = 0; i < 3; i++) choose(0);
		// After sorting, getPcNum maps roster position to character index: PC[3] is now first and
		// PC[0] second.
		assertEquals(3, Gm.getPcNum(0));
		assertEquals(0, Gm.getPcNum(1));
		choose(2);
		press(KeyEvent.VK_ENTER);
		choose(0);
		// After the delete, pcMax drops to 3, the last roster position holds index 3, and PC[3]'s
		// name is cleared.
		waitFor(() -> Gm.getPcMax() == 3);
		assertEquals(0, Gm.getPcNum(0));
		assertEquals(3, Gm.getPcNum(Gm.getPcNumLength() - 1));
		assertEquals("", Gm.PC[3].getName());
	}

	@Test
	public void aFullRosterRefusesANewCharacter() throws Exception{
		toCastleTown();
		// Setting pcMax to the array length fills the roster, so asking for a new character leaves
		// the count as it was and the mode at "training".
		Gm.setPcMax(Gm.PC.length);
		press(KeyEvent.VK_ESCAPE);
		choose(2);
		choose(0);
		assertEquals(Gm.PC.length, Gm.getPcMax());
		assertEquals("training", Gm.TOWN.modeGet());
	}

	@Test
	public void theKeyThatOpensTheNameFieldTypesNothingIntoIt() throws Exception{
		toCastleTown();
		press(KeyEvent.VK_ESCAPE);
		choose(2);
		choose(3);
		long when = System.currentTimeMillis();
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			// The space press opens the name field, and the space typed by that same key must not
			// reach it; only the B typed after it does.
			Gm.EH.keyPressed(new KeyEvent(Gm.FRAME, KeyEvent.KEY_PRESSED, when, 0, KeyEvent.VK_SPACE, ' '));
			Gm.FRAME.TXT.dispatchEvent(new KeyEvent(Gm.FRAME.TXT, KeyEvent.KEY_TYPED, when + 1, 0, KeyEvent.VK_UNDEFINED, ' '));
			Gm.FRAME.TXT.dispatchEvent(new KeyEvent(Gm.FRAME.TXT, KeyEvent.KEY_TYPED, when + 2, 0, KeyEvent.VK_UNDEFINED, 'B'));
		});
		assertEquals("B", Gm.FRAME.TXT.getText());
		type("Bob");
		assertEquals("Bob", Gm.PC[Gm.getPcNum(0)].getName());
	}
}
