package classFile;

import java.util.ArrayList;

/**
 * 呪文・アイテム・罠の効果を処理する
 */
public class SpellEffect{

	private GameMode Gm;

	/** 表示待ちのメッセージ */
	public ArrayList<String> MessageStack = new ArrayList<String>();

	/** 唱えた呪文の番号 */
	public int SpellNum = -1;

	/** モンスターの呪文の番号 */
	public int MonsterSpell = -1;

	private boolean SpellMode = false;

	SpellEffect(GameMode gm){
		Gm = gm;
	}

	public String spellEffect(int mode, int kind, int lv, int source, int caster, int pcTarget, int monTarget, String effect){
		return "";
	}

	public void selectAction(String command){
	}

	public void keyPress(String key){
		Gm.EH.setFlag("keyNot", true);
	}

	public boolean getValueBoolean(String key){
		if(key.equals("spellMode")) return SpellMode;
		return false;
	}

	public void setValueBoolean(String key, boolean value){
		if(key.equals("spellMode")) SpellMode = value;
	}
}
