/*
 * Checks SoundPlayer's on and off rules by reading its private fields through reflection. Playing
 * names the current background music, and Seq is the MIDI sequencer, whose sequence shows what was
 * loaded. SeData maps each effect name to its loaded bytes.
 */
package classFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.lang.reflect.Field;
import java.util.Map;
import javax.sound.midi.Sequence;
import javax.sound.midi.Sequencer;
import org.junit.Test;

/**
 * 効果音とBGMのオン・オフの規則(音の出る装置のない機械でも状態は同じに動く)
 */
public class SoundTest extends GameTest{

	private static Object field(String name) throws Exception{
		Field f = SoundPlayer.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(Gm.SOUND);
	}

	private static Sequence sequence() throws Exception{
		Sequencer seq = (Sequencer)field("Seq");
		// A missing sequencer gives a null sequence, which the wait in the test counts as not
		// ready.
		return seq == null ? null : seq.getSequence();
	}

	@Test
	public void musicIsRememberedWhileOffAndTheSameMusicNotRestarted() throws Exception{
		Gm.SOUND.bgmPlay("tavern");
		waitFor(() -> {
			try{ return sequence() != null && "tavern".equals(field("Playing")); }catch(Exception e){ return false; }
		});
		Thread.sleep(200);
		Sequence first = sequence();
		Gm.SOUND.bgmPlay("tavern");
		Thread.sleep(200);
		// Asking again for the music already playing keeps the very same Sequence object.
		assertSame(first, sequence());
		Gm.SOUND.offOnSet("bgm", false);
		Gm.SOUND.bgmPlay("inn");
		// While background music is off, Playing stays empty but the request is kept; turning it
		// on starts "inn".
		assertEquals("", field("Playing"));
		Gm.SOUND.offOnSet("bgm", true);
		assertEquals("inn", field("Playing"));
		waitFor(() -> {
			try{ return sequence() != first; }catch(Exception e){ return false; }
		});
		Gm.SOUND.bgmPlay("none");
		// The name "none" stops the music and empties Playing.
		assertEquals("", field("Playing"));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void effectsAreDroppedWhileOffAndAnUnknownNameIsSilent() throws Exception{
		Map<String, byte[]> data = (Map<String, byte[]>)field("SeData");
		Gm.SOUND.offOnSet("se", false);
		Gm.SOUND.sePlay("levelup");
		Gm.SOUND.offOnSet("se", true);
		Gm.SOUND.sePlay("noSuchSound");
		Gm.SOUND.sePlay("critical");
		waitFor(() -> data.containsKey("critical"));
		// An effect asked for while effects were off is never loaded, and an unknown name is
		// stored as an empty byte array.
		assertFalse(data.containsKey("levelup"));
		assertEquals(0, data.get("noSuchSound").length);
	}
}
