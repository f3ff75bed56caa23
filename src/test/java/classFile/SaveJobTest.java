/*
 * Covers the shop, save and load, the reset key, and the character file written when a character
 * transmigrates. Save data lives under GameTest's temporary home. reset loads it again, while
 * toCastleTown deletes it first, so each test starts from a new game. The tests rely on item 0 and
 * on the shop's menu positions in the starting scenario.
 */
package classFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import org.junit.Test;

/**
 * 店での売り買い、セーブとロード、リセット、転生ファイル
 */
public class SaveJobTest extends GameTest{

	@Test
	public void theShopBuysAndSells() throws Exception{
		toCastleTown();
		// The pack is emptied first, so haveItem(0) can only find the bought item.
		emptyPack(0);
		join(0);
		long gold = Gm.PC[0].getValueLong("gold");
		choose(2);
		press(KeyEvent.VK_ENTER);
		choose(0);
		choose(0);
		press(KeyEvent.VK_ENTER);
		// Buying item 0 costs 10 gold; selling it back returns 5, leaving a net change of -5.
		assertEquals(gold - 10, Gm.PC[0].getValueLong("gold"));
		assertTrue(Gm.PC[0].haveItem(0) > -1);
		for(int i = 0; i < 3; i++) press(KeyEvent.VK_ESCAPE);
		choose(1);
		press(KeyEvent.VK_ENTER);
		assertEquals(gold - 5, Gm.PC[0].getValueLong("gold"));
		assertEquals(-1, Gm.PC[0].haveItem(0));
	}

	@Test
	public void aSavedCharacterSurvivesARestart() throws Exception{
		toCastleTown();
		join(0);
		choose(2);
		press(KeyEvent.VK_ENTER);
		choose(0);
		choose(0);
		press(KeyEvent.VK_ENTER);
		long gold = Gm.PC[0].getValueLong("gold");
		for(int i = 0; i < 5; i++) press(KeyEvent.VK_ESCAPE);
		waitFor(() -> Gm.TOWN.modeGet().equals("castleTown"));
		// Gold and the item are changed only after leaving the shop. Reset must bring back the
		// values from before these changes.
		Gm.PC[0].setValueLong("gold", 0);
		Gm.PC[0].deleteItem(0);
		reset();
		assertEquals(gold, Gm.PC[0].getValueLong("gold"));
		assertTrue(Gm.PC[0].haveItem(0) > -1);
		// Party membership is restored as well: PC 0 is again the first member.
		assertEquals(0, Gm.PARTY[Gm.getActiveParty()].getMember(0));
	}

	@Test
	public void aSaveOfAnotherScenarioIsNotLoaded() throws Exception{
		toCastleTown();
		File save = new File(Home, "save/save.txt");
		save.getParentFile().mkdirs();
		// The save's ReadKeyword names another game, so reset must ignore it. The roster then
		// matches FIRST_PC, whose first <> field is the first name.
		Files.writeString(save.toPath(), "ReadKeyword = ANOTHER_GAME\nPcMax = 1\nName[0] = Stranger\n");
		reset();
		assertEquals(Gm.FIRST_PC.length, Gm.getPcMax());
		assertEquals(Gm.FIRST_PC[0].split("<>")[0], Gm.PC[0].getName());
	}

	@Test
	public void theResetKeyReturnsToTheFirstScreenFromAShop() throws Exception{
		toCastleTown();
		join(0);
		choose(2);
		press(KeyEvent.VK_ENTER);
		choose(0);
		press(KeyEvent.VK_R);
		waitFor(() -> Gm.FRAME.MP.getValueStr("location").equals(Gm.GAME_TITLE));
		// Resetting from inside the shop clears the town mode to the empty string.
		assertEquals("", Gm.TOWN.modeGet());
		press(KeyEvent.VK_ENTER);
		waitFor(() -> Gm.TOWN.modeGet().equals("castleTown"));
	}

	@Test
	public void aTransmigratedCharacterComesBackFromItsFile() throws Exception{
		toCastleTown();
		String name = Gm.PC[0].getName();
		long gold = Gm.PC[0].getValueLong("gold");
		press(KeyEvent.VK_ESCAPE);
		choose(2);
		choose(7);
		press(KeyEvent.VK_ENTER);
		press(KeyEvent.VK_ENTER);
		// Transmigration writes a file named ChrDir + GAME_TITLE + "_" + name + ".chr" and takes
		// the character out of the roster.
		File file = new File(Gm.ChrDir + Gm.GAME_TITLE + "_" + name + ".chr");
		waitFor(() -> file.exists());
		assertEquals(Gm.FIRST_PC.length - 1, Gm.getPcMax());
		// The return code is 0 when the character is added back, 2 when the same file is added
		// again, and 1 for unreadable text.
		assertEquals(0, Gm.addTransmigrationCharacter(Gm.fileCryptRead(file.getPath())));
		int pc = Gm.getPcNum(Gm.getPcMax() - 1);
		assertEquals(name, Gm.PC[pc].getName());
		assertEquals(gold, Gm.PC[pc].getValueLong("gold"));
		assertEquals(2, Gm.addTransmigrationCharacter(Gm.fileCryptRead(file.getPath())));
		assertEquals(1, Gm.addTransmigrationCharacter("broken"));
		press(KeyEvent.VK_R);
		waitFor(() -> Gm.FRAME.MP.getValueStr("location").equals(Gm.GAME_TITLE));
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			// Paints the title screen once offscreen to show that drawing after these changes
			// raises no error.
			Gm.FRAME.MP.paintRepaint();
			Gm.FRAME.MP.paint(new java.awt.image.BufferedImage(600, 600, java.awt.image.BufferedImage.TYPE_INT_RGB).getGraphics());
		});
		press(KeyEvent.VK_ENTER);
		waitFor(() -> Gm.TOWN.modeGet().equals("castleTown"));
	}
}
