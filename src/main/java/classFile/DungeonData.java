package classFile;

/**
 * 迷路のデータを保持する
 */
public class DungeonData{

	/** 迷路の名前(迷路番号順) */
	public String[] DungeonName = new String[10];

	DungeonData(GameMode gm){
		for(int i = 0; i < DungeonName.length; i++) DungeonName[i] = "";
	}
}
