/*
 * Starts one game for the whole test run, in a new temporary home directory, by the same GameMode
 * start as the program. The class then drives that game with key presses on the Swing thread and
 * polls until the screen settles. Gm and Home are static, and the guard in startGame makes every
 * subclass reuse the first game. Tests therefore share state, and most begin with toCastleTown.
 * The helpers build on one another: battle uses toCastleTown, join, choose and press, and reset
 * uses press and waitFor.
 */
package classFile;

import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;
import javax.swing.SwingUtilities;
import org.junit.BeforeClass;

/**
 * ゲームを main と同じ手順で起動し、キーを押して画面の状態を待つテストの土台
 */
public abstract class GameTest{

	protected static GameMode Gm;
	/**
	 * Temporary directory handed to the game through the game.home property; the save file is
	 * looked for under it.
	 */
	protected static File Home;

	@BeforeClass
	public static void startGame() throws Exception{
		// Runs once per JVM. Later test classes find Gm already set and reuse the same game and
		// directory.
		if(Gm != null) return;
		Home = Files.createTempDirectory("game").toFile();
		System.setProperty("game.home", Home.getPath() + "/");
		Gm = new GameMode();
		Gm.start();
	}

	/** キーを1つ押して、キーを受け付ける状態に戻るまで待つ */
	protected static void press(int keyCode) throws Exception{
		// invokeAndWait delivers the key on the event thread and returns only after the handler
		// has run.
		SwingUtilities.invokeAndWait(() -> Gm.EH.keyPressed(new KeyEvent(Gm.FRAME, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
		// Then waits at most 100 × 20 ms = 2 s while the handler's keyNot flag is set, plus 30 ms
		// more for the screen to catch up.
		for(int i = 0; i < 100 && Gm.EH.getFlag("keyNot"); i++) Thread.sleep(20);
		Thread.sleep(30);
	}

	/** 選択肢の index 番目にカーソルを合わせて決定する */
	protected static void choose(int index) throws Exception{
		// Presses Down at most 40 times until the panel's select value equals index. Enter is
		// pressed even if that index is never reached.
		for(int i = 0; i < 40 && Gm.FRAME.MP.getValue("select") != index; i++) press(KeyEvent.VK_DOWN);
		press(KeyEvent.VK_ENTER);
	}

	/** 条件が成り立つまで決定キーでメッセージを送る */
	protected static void enterUntil(BooleanSupplier condition) throws Exception{
		// Presses Enter at most 8 times, then fails the test if the condition still does not hold.
		for(int i = 0; i < 8 && !condition.getAsBoolean(); i++) press(KeyEvent.VK_ENTER);
		assertTrue(condition.getAsBoolean());
	}

	/** テキスト欄に入力して決定する */
	protected static void type(String text) throws Exception{
		SwingUtilities.invokeAndWait(() -> {
			Gm.FRAME.TXT.setText(text);
			// postActionEvent fires the field's action listeners as pressing Enter in it would;
			// the 100 ms pause lets the game react.
			Gm.FRAME.TXT.postActionEvent();
		});
		Thread.sleep(100);
	}

	/** 初期キャラクターの持ち物(PC_CREATE_ITEM)をなくす */
	protected static void emptyPack(int... pcs){
		for(int pc : pcs){
			while(Gm.PC[pc].getItemNum() > 0) Gm.PC[pc].deleteItem(0);
			Gm.PC[pc].check();
		}
	}

	/** 町にいるパーティーに加える */
	protected static void join(int pc) throws Exception{
		SwingUtilities.invokeAndWait(() -> {
			// Both calls read getActiveParty on the event thread, so they work on the same party.
			Gm.PARTY[Gm.getActiveParty()].addMember(pc);
			Gm.PARTY[Gm.getActiveParty()].statusSet();
		});
	}

	/** 4人で迷路に入り、monsters の怪物と戦闘を始める(box は宝箱の確率) */
	protected static void battle(String monsters, String box) throws Exception{
		battle(monsters, box, () -> {});
	}

	/** before を新しいゲームの城下町で済ませてから戦闘を始める */
	protected static void battle(String monsters, String box, Runnable before) throws Exception{
		// The order matters. toCastleTown starts a new game, before changes that game, and the
		// first four characters join before the party leaves town. The encounter is then started
		// directly, and the method waits for battleMode.
		toCastleTown();
		before.run();
		for(int i = 0; i < 4; i++) join(i);
		press(KeyEvent.VK_ESCAPE);
		choose(0);
		press(KeyEvent.VK_ESCAPE);
		SwingUtilities.invokeAndWait(() -> Gm.BATTLE.encounter(monsters, "", box, true, true, "battle", "", ""));
		waitFor(() -> Gm.BATTLE.getValueBoolean("battleMode"));
	}

	/** obj の private フィールドの値 */
	protected static Object field(Object obj, String name) throws Exception{
		// getDeclaredField searches only the object's own class, so a field declared in a
		// superclass is not found.
		java.lang.reflect.Field f = obj.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(obj);
	}

	/** セーブを消してリセットキーで最初の画面に戻り、新しいゲームで城下町に入る */
	protected static void toCastleTown() throws Exception{
		// The result of delete is ignored, so a missing save file is fine.
		new File(Home, "save/save.txt").delete();
		reset();
	}

	/** リセットキーで最初の画面に戻り、城下町に入る */
	protected static void reset() throws Exception{
		press(KeyEvent.VK_R);
		// The title screen is recognised by the panel's location being equal to GAME_TITLE.
		waitFor(() -> Gm.FRAME.MP.getValueStr("location").equals(Gm.GAME_TITLE));
		press(KeyEvent.VK_ENTER);
		waitFor(() -> Gm.TOWN.modeGet().equals("castleTown"));
	}

	/** 条件が成り立つまで待つ(5秒まで) */
	protected static void waitFor(BooleanSupplier condition) throws Exception{
		// 100 × 50 ms gives the 5 second limit; the test fails if the condition is still false
		// then.
		for(int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}
}
