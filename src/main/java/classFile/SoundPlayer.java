package classFile;

/**
 * 効果音とBGMを鳴らす
 */
public class SoundPlayer{

	private boolean BgmOn, SeOn;

	SoundPlayer(GameMode gm, boolean bgm, boolean se){
		BgmOn = bgm;
		SeOn = se;
	}

	public void sePlay(String name){
	}

	public void bgmPlay(String name){
	}

	public void bgmStop(){
	}

	public void offOnSet(String kind, boolean on){
		if(kind.equals("bgm")) BgmOn = on;
		else if(kind.equals("se")) SeOn = on;
	}
}
