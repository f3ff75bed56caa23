/*
 * Plays sound effects and looping MIDI music on one daemon worker thread, so callers return at
 * once. The synchronized public methods update the requested track and the on/off flags. follow
 * then queues a track change only when the wanted track differs from the one playing. Effect bytes
 * are cached per name.
 */
package classFile;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequencer;
import javax.sound.midi.Synthesizer;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineEvent;

/**
 * 効果音とBGMを鳴らす。効果音は DIR_PATH/sound/名前.wav、BGMは DIR_PATH/sound/名前.mid
 * 呼び出しはすぐに戻り、再生は専用のスレッドで行う。ファイルや音の出る装置がなければ鳴らさない
 */
public class SoundPlayer{

	private final String Dir;
	private boolean BgmOn, SeOn;

	/** 演奏を頼まれている曲(BGMオフの間も覚えておく) */
	private String Bgm = "";

	/** 鳴らしている曲 */
	private String Playing = "";

	private Sequencer Seq;

	/** 読み込んだ効果音のデータ(ファイルがなければ長さ0) */
	private final ConcurrentHashMap<String, byte[]> SeData = new ConcurrentHashMap<String, byte[]>();

	/**
	 * A single thread runs tasks in call order, so a stop queued after a start always runs after
	 * it.
	 */
	private final ExecutorService Worker = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "sound");
		t.setDaemon(true);
		return t;
	});

	SoundPlayer(GameMode gm, boolean bgm, boolean se){
		Dir = gm.DIR_PATH + "sound/";
		BgmOn = bgm;
		SeOn = se;
	}

	public synchronized void sePlay(String name){
		if(!SeOn || silent(name)) return;
		Worker.execute(() -> {
			// The first request reads the file. A missing file caches an empty array, so that name
			// stays silent without being read again.
			byte[] data = SeData.computeIfAbsent(name, n -> read(Dir + n + ".wav"));
			if(data.length == 0) return;
			try{
				Clip clip = AudioSystem.getClip();
				// Closing on STOP releases the line once the clip ends.
				clip.addLineListener(e -> {
					if(e.getType() == LineEvent.Type.STOP) clip.close();
				});
				clip.open(AudioSystem.getAudioInputStream(new ByteArrayInputStream(data)));
				clip.start();
			}catch(Exception e){
				return;
			}
		});
	}

	public synchronized void bgmPlay(String name){
		// Both "" and "none" become "", which means no music.
		Bgm = silent(name) ? "" : name;
		follow();
	}

	public synchronized void bgmStop(){
		Bgm = "";
		follow();
	}

	/**
	 * Option › Sound の切り替え
	 * @param kind "bgm" か "se"
	 */
	public synchronized void offOnSet(String kind, boolean on){
		if(kind.equals("se")){
			SeOn = on;
		}else if(kind.equals("bgm")){
			BgmOn = on;
			follow();
		}
	}

	private boolean silent(String name){
		return name.equals("") || name.equals("none");
	}

	/** 鳴らす曲を頼まれている曲に合わせる。同じ曲なら最初からにはしない */
	private void follow(){
		// While BGM is off the wanted track is "", but Bgm is kept, so turning BGM back on
		// restarts that track.
		String name = BgmOn ? Bgm : "";
		if(name.equals(Playing)) return;
		Playing = name;
		Worker.execute(() -> {
			try{
				// The sequencer is created lazily and is only touched from the worker thread.
				if(Seq == null){
					Seq = MidiSystem.getSequencer(false);
					Seq.open();
					try{
						Synthesizer synth = MidiSystem.getSynthesizer();
						synth.open();
						Seq.getTransmitter().setReceiver(synth.getReceiver());
					}catch(Exception e){
						System.err.println("No sound device: " + e.getMessage());
					}
				}
				Seq.stop();
				if(name.equals("")) return;
				Seq.setSequence(MidiSystem.getSequence(new File(Dir + name + ".mid")));
				Seq.setLoopCount(Sequencer.LOOP_CONTINUOUSLY);
				Seq.start();
			}catch(Exception e){
				return;
			}
		});
	}

	private byte[] read(String path){
		try{
			return Files.readAllBytes(new File(path).toPath());
		}catch(Exception e){
			// An empty array stands for an unreadable file.
			return new byte[0];
		}
	}
}
