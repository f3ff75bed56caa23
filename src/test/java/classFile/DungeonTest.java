/*
 * Walks the maze through key presses and checks the position after each move. enter forms a
 * two-member party and leaves camp, place sets the position on the Swing thread and rebuilds the
 * view, and at reports floor,x,y,direction for assertions. encounterPlus is -100 in most tests and
 * 100 in the battle test, where one step is enough to start a fight.
 */
package classFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import javax.swing.SwingUtilities;
import org.junit.Test;

/**
 * 迷路：入って歩く、扉、階段、イベント、遭遇、街への帰還、マップファイルの規則
 */
public class DungeonTest extends GameTest{

	private static PartyModel party(){
		return Gm.PARTY[Gm.getActiveParty()];
	}

	/** パーティーで迷路に入り、キャンプを出る。encounter は遭遇率に足す値 */
	private static void enter(int encounter) throws Exception{
		toCastleTown();
		join(0);
		join(1);
		press(KeyEvent.VK_ESCAPE);
		choose(0);
		press(KeyEvent.VK_ESCAPE);
		party().setValue("encounterRate", 1002);
		party().setValue("encounterPlus", encounter);
	}

	/** パーティーを floor の (x,y) に、dir を向けて置く */
	private static void place(int floor, int x, int y, int dir) throws Exception{
		// Position changes and viewSet run together on the event thread.
		SwingUtilities.invokeAndWait(() -> {
			party().setValue("floor", floor);
			party().setValue("x", x);
			party().setValue("y", y);
			party().setValue("direction", dir);
			Gm.DUNGEON.viewSet();
		});
	}

	private static String at(){
		return party().getValue("floor") + "," + party().getValue("x") + "," + party().getValue("y") + "," + party().getValue("direction");
	}

	@Test
	public void thePartyEntersAndWalks() throws Exception{
		enter(-100);
		assertEquals("dungeon", Gm.modeGet());
		assertEquals("dungeon", field(Gm.SOUND, "Bgm"));
		// The party starts on floor 1 at (0,0) facing direction 0.
		assertEquals("1,0,0,0", at());
		press(KeyEvent.VK_UP);
		press(KeyEvent.VK_UP);
		press(KeyEvent.VK_RIGHT);
		press(KeyEvent.VK_UP);
		assertEquals("1,1,2,1", at());
		press(KeyEvent.VK_NUMPAD7);
		assertEquals("1,1,3,1", at());
		assertTrue(Gm.DUNGEON.getCheckedSpace(0, 1, 1, 2));
	}

	@Test
	public void theStatusSheetClosesBackToTheMaze() throws Exception{
		enter(-100);
		press(KeyEvent.VK_S);
		assertEquals("status", Gm.FRAME.MP.getValueStr("mode"));
		press(KeyEvent.VK_X);
		press(KeyEvent.VK_RIGHT);
		assertEquals("1,0,0,1", at());
	}

	@Test
	public void aOneWayDoorAndASecretDoorLetThePartyThroughOnlyAsTheirCodesSay() throws Exception{
		enter(-100);
		place(1, 2, 1, 2);
		press(KeyEvent.VK_UP);
		assertEquals("1,2,1,2", at());
		place(1, 2, 0, 0);
		press(KeyEvent.VK_UP);
		assertEquals("1,2,1,0", at());
		place(1, 3, 0, 3);
		press(KeyEvent.VK_UP);
		assertEquals("1,3,0,3", at());
		// Marking the secret door found lets the same step through.
		Gm.Sd.SecretDoor[0][1][0] = true;
		press(KeyEvent.VK_UP);
		assertEquals("1,2,0,3", at());
	}

	@Test
	public void theStairsLeadToTheFloorBelow() throws Exception{
		enter(-100);
		place(1, 7, 6, 0);
		press(KeyEvent.VK_UP);
		press(KeyEvent.VK_ENTER);
		// The stairs lead to floor 0 at (7,7).
		assertEquals("0,7,7,0", at());
	}

	@Test
	public void anEventGivesItsItemOnceAndSetsItsFlag() throws Exception{
		enter(-100);
		place(1, 4, 6, 1);
		int items = Gm.PC[0].getItemNum() + Gm.PC[1].getItemNum();
		press(KeyEvent.VK_UP);
		assertTrue(Gm.DUNGEON.getValueBoolean("eventFlag"));
		press(KeyEvent.VK_ENTER);
		assertTrue(Gm.getValueBoolean("gameFlag", 4));
		assertEquals(items + 1, Gm.PC[0].getItemNum() + Gm.PC[1].getItemNum());
		assertFalse(Gm.DUNGEON.getValueBoolean("eventFlag"));
		place(1, 4, 6, 1);
		press(KeyEvent.VK_UP);
		assertEquals(items + 1, Gm.PC[0].getItemNum() + Gm.PC[1].getItemNum());
	}

	@Test
	public void aStepCanStartABattle() throws Exception{
		enter(100);
		press(KeyEvent.VK_UP);
		waitFor(() -> Gm.BATTLE.getValueBoolean("battleMode"));
	}

	@Test
	public void theStairsUpFromTheTopFloorReturnToTown() throws Exception{
		enter(-100);
		place(1, 0, 1, 2);
		// The save file is deleted so its return shows that going back to town saved.
		new File(Home, "save/save.txt").delete();
		press(KeyEvent.VK_UP);
		press(KeyEvent.VK_ENTER);
		waitFor(() -> Gm.TOWN.modeGet().equals("castleTown"));
		assertEquals(-1, party().getValue("dungeonNumber"));
		assertTrue(new File(Home, "save/save.txt").exists());
	}

	@Test
	public void aTeleporterMovesByItsFieldsAndTheEdgeWraps() throws Exception{
		enter(-100);
		place(1, 3, 2, 0);
		press(KeyEvent.VK_UP);
		// The teleporter at (3,2) moves the party to (6,5).
		waitFor(() -> at().equals("1,6,5,0"));
		place(0, 0, 4, 3);
		press(KeyEvent.VK_UP);
		// Stepping off x 0 wraps to x 7.
		assertEquals("0,7,4,3", at());
	}
}
