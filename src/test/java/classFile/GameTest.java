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

	@BeforeClass
	public static void startGame() throws Exception{
		if(Gm != null) return;
		File home = Files.createTempDirectory("game").toFile();
		System.setProperty("game.home", home.getPath() + "/");
		Gm = new GameMode();
		Gm.start();
	}

	/** キーを1つ押して、キーを受け付ける状態に戻るまで待つ */
	protected static void press(int keyCode) throws Exception{
		SwingUtilities.invokeAndWait(() -> Gm.EH.keyPressed(new KeyEvent(Gm.FRAME, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, keyCode, KeyEvent.CHAR_UNDEFINED)));
		Thread.sleep(150);
	}

	/** 条件が成り立つまで待つ(5秒まで) */
	protected static void waitFor(BooleanSupplier condition) throws Exception{
		for(int i = 0; i < 100 && !condition.getAsBoolean(); i++) Thread.sleep(50);
		assertTrue(condition.getAsBoolean());
	}
}
