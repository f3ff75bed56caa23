/*
 * Checks the first steps of a game: the frame's key listener, the way from the title screen into
 * the castle town, the town menu read from MainPanel's private SelectElement, and the equipment of
 * a new game's first character.
 */
package classFile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Arrays;
import org.junit.Test;

public class StartTest extends GameTest{

	@Test
	public void titleMenuLeadsToTheCastleTown() throws Exception{
		assertTrue(Arrays.asList(Gm.FRAME.getKeyListeners()).contains(Gm.EH));
		// An earlier test may leave the game anywhere, so R returns it to the title screen unless
		// it is already there.
		if(!Gm.FRAME.MP.getValueStr("location").equals(Gm.GAME_TITLE)) press(KeyEvent.VK_R);
		waitFor(() -> Gm.FRAME.MP.getValueStr("location").equals(Gm.GAME_TITLE));
		press(KeyEvent.VK_ENTER);
		waitFor(() -> Gm.TOWN.modeGet().equals("castleTown"));
		assertTrue(Gm.getValueBoolean("mapView"));
		assertEquals("Castle Town", Gm.FRAME.MP.getValueStr("location"));
		Field f = MainPanel.class.getDeclaredField("SelectElement");
		f.setAccessible(true);
		assertArrayEquals(new String[]{"Tavern", "Inn", "Shop", "Temple", "Castle", "Edge of Town"}, (String[])f.get(Gm.FRAME.MP));
	}

	@Test
	public void aNewGamesCharactersStartWithTheirClasssItemsEquipped() throws Exception{
		toCastleTown();
		// kindEquipedItem(kind) must give the slots of items 1 and 5, so both start equipped,
		// while item 11 only has to be in the pack.
		assertEquals(Gm.PC[0].haveItem(1), Gm.PC[0].kindEquipedItem(0));
		assertEquals(Gm.PC[0].haveItem(5), Gm.PC[0].kindEquipedItem(1));
		assertTrue(Gm.PC[0].haveItem(11) > -1);
	}
}
