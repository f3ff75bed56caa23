/*
 * Compares the maze view drawn two ways after one member enters the maze: dungeonImg 0 with no
 * image, and dungeonImg 1 with the dungeon's picture. view sets the mode and rebuilds the view on
 * the Swing thread, then waits. It then paints the main panel into an offscreen image and returns
 * its pixels.
 */
package classFile;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import javax.swing.SwingUtilities;
import org.junit.Test;

/**
 * 迷路の絵の表示
 */
public class PictureTest extends GameTest{

	/** 迷路の画面を dungeonImg の描き方で描いた絵の画素 */
	private static int[] view(int dungeonImg) throws Exception{
		// A one-element array lets the lambda hand the pixels back to the calling thread.
		int[][] pixels = new int[1][];
		SwingUtilities.invokeAndWait(() -> {
			Gm.setValue("dungeonImg", dungeonImg);
			Gm.FRAME.MP.setDungeonImage(dungeonImg == 0 ? "" : Gm.DUNGEON.getValueStr("dungeonImage", 1));
			Gm.DUNGEON.viewSet();
		});
		// The pause between the two event-thread calls gives the rebuilt view time to settle
		// before it is painted.
		Thread.sleep(300);
		SwingUtilities.invokeAndWait(() -> {
			BufferedImage img = new BufferedImage(Gm.FRAME.MP.getWidth(), Gm.FRAME.MP.getHeight(), BufferedImage.TYPE_INT_RGB);
			Gm.FRAME.MP.paint(img.getGraphics());
			pixels[0] = img.getRGB(0, 0, img.getWidth(), img.getHeight(), null, 0, img.getWidth());
		});
		return pixels[0];
	}

	@Test
	public void theMazeIsDrawnInPicturesForACorridorWithADoor() throws Exception{
		toCastleTown();
		join(0);
		press(KeyEvent.VK_ESCAPE);
		choose(0);
		press(KeyEvent.VK_ESCAPE);
		int[] wire = view(0);
		int[] picture = view(1);
		// Sets mode 0 again, so later tests in the shared game start from the wire view.
		view(0);
		assertFalse(Arrays.equals(wire, picture));
		// Counts pixels that are neither pure black nor pure white; more than one tenth of the
		// image must be such colour.
		long colours = Arrays.stream(picture).filter(p -> (p & 0xffffff) != 0 && (p & 0xffffff) != 0xffffff).count();
		assertTrue(colours > picture.length / 10);
	}
}
