/*
 * Reads the "name=" line from each of ten dungeon text files when constructed, and keeps an empty
 * string for any file that has no such line.
 */
package classFile;

/**
 * 迷路のデータを保持する
 */
public class DungeonData{

	/** 迷路の名前(迷路番号順、data/dungeon番号.txt の name=) */
	public String[] DungeonName = new String[10];

	DungeonData(GameMode gm){
		for(int i = 0; i < DungeonName.length; i++){
			DungeonName[i] = "";
			for(String line : gm.textFileRead(gm.DIR_PATH + "data/dungeon" + i + ".txt").split("\r?\n")){
				if(line.startsWith("name=")){
					DungeonName[i] = line.substring(5).trim();
					break;
				}
			}
		}
	}
}
