/*
 * Opens the debug console with DEBUG on and the P key, types commands and checks the game values
 * they change. An empty line closes the console. Each test closes it again in finally, so the
 * window, debugCommand and DEBUG are reset for later tests.
 */
package classFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import org.junit.Test;

/**
 * デバッグコンソール(DEBUG がオンのとき P で開く)
 */
public class ConsoleTest extends GameTest{

	/** 城下町で 1 人パーティーを作り、コンソールを開く */
	private static void open() throws Exception{
		toCastleTown();
		join(0);
		Gm.DEBUG = true;
		press(KeyEvent.VK_P);
	}

	/** コンソールを閉じて DEBUG をオフに戻す */
	private static void close() throws Exception{
		// The window is hidden on the Swing event thread.
		javax.swing.SwingUtilities.invokeAndWait(() -> {
			Gm.FRAME.TXT.setVisible(false);
			Gm.setValueBoolean("debugCommand", false);
		});
		Gm.DEBUG = false;
	}

	@Test
	public void theConsoleOpensRunsACommandAndCloses() throws Exception{
		try{
			open();
			assertTrue(Gm.FRAME.TXT.isVisible());
			long gold = Gm.PC[0].getValueLong("gold");
			// "gold 1000 0" adds 1000 to member 0.
			type("gold 1000 0");
			assertEquals(gold + 1000, Gm.PC[0].getValueLong("gold"));
			assertTrue(Gm.FRAME.TXT.isVisible());
			type("");
			assertFalse(Gm.FRAME.TXT.isVisible());
			assertFalse(Gm.getValueBoolean("debugCommand"));
		}finally{
			close();
		}
	}

	@Test
	public void flagCommandsSetClearAndToggle() throws Exception{
		try{
			open();
			type("flag 7 1");
			assertTrue(Gm.getValueBoolean("gameFlag", 7));
			// After value 1 sets flag 7, value 2 leaves it false.
			type("flag 7 2");
			assertFalse(Gm.getValueBoolean("gameFlag", 7));
			type("itemFlag 3 1");
			assertTrue(Gm.getValueBoolean("itemFlag", 3));
			type("monsterFlag all 1");
			assertTrue(Gm.getValueBoolean("monsterFlag", Gm.MONSTER_DATA.length - 1));
			// An out-of-range flag number is typed only to show the console carries on.
			type("flag 99999 1");
			type("");
		}finally{
			close();
		}
	}

	@Test
	public void stockCommandsFillAndResetTheShop() throws Exception{
		try{
			open();
			type("stock 5");
			assertEquals(5, Gm.ITEM[12].getValue("stock"));
			type("stock init");
			// "stock init" restores FIRST_STOCK.
			assertEquals(Gm.ITEM[12].FIRST_STOCK, Gm.ITEM[12].getValue("stock"));
			type("");
		}finally{
			close();
		}
	}

	@Test
	public void memberCommandsChangeOneMemberOrTheWholeParty() throws Exception{
		try{
			open();
			int hp = Gm.PC[0].getValue("hp");
			type("hp -1 0");
			assertEquals(hp - 1, Gm.PC[0].getValue("hp"));
			type("lv 1 0");
			assertEquals(2, Gm.PC[0].getValue("level"));
			type("state 4 0");
			assertEquals(4, Gm.PC[0].getValue("state"));
			type("heal");
			assertEquals(0, Gm.PC[0].getValue("state"));
			// Brackets delimit the title text.
			type("title [Hero] 0");
			assertEquals("Hero", Gm.PC[0].getValueStr("title"));
			// Unknown commands and a missing member number are typed only to show the console
			// carries on.
			type("nosuchcommand");
			type("hp 5 9");
			type("");
		}finally{
			close();
		}
	}

	@Test
	public void hpMaxRaisesTheMaximumThatTheCheckKeeps() throws Exception{
		try{
			open();
			int max = Gm.PC[0].getValue("hpMax");
			type("hpMax 5 0");
			assertEquals(max + 5, Gm.PC[0].getValue("hpMax"));
			type("");
		}finally{
			close();
		}
	}

	@Test
	public void aTitleWithASpaceGoesToItsMemberOnly() throws Exception{
		try{
			open();
			join(1);
			type("title [Hero One] 0");
			// Only six characters of "Hero One" are kept, and member 1 is untouched.
			assertEquals("Hero O", Gm.PC[0].getValueStr("title"));
			assertFalse(Gm.PC[1].getValueStr("title").startsWith("Hero"));
			type("");
		}finally{
			close();
		}
	}

	@Test
	public void collectBringsAPartyLeftInTheMazeBack() throws Exception{
		try{
			toCastleTown();
			// Party 3 is left in the maze with a poisoned member; collect brings it home and cures
			// the poison.
			Gm.PARTY[3].addMember(1);
			Gm.PARTY[3].setValue("dungeonNumber", 0);
			Gm.PC[1].setValue("poison", 5);
			join(0);
			Gm.DEBUG = true;
			press(KeyEvent.VK_P);
			type("collect");
			assertEquals(-1, Gm.PARTY[3].getValue("dungeonNumber"));
			assertEquals(0, Gm.PC[1].getValue("poison"));
			type("");
		}finally{
			close();
		}
	}
}
