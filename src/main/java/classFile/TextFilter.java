/*
 * Swing chooser filter that shows folders and files ending in .chr in any letter case.
 */
package classFile;

import java.io.File;
import javax.swing.filechooser.FileFilter;

/**
 * 転生キャラクターファイル(*.chr)を選ぶファイルフィルター
 */
public class TextFilter extends FileFilter{

	public boolean accept(File f){
		return f.isDirectory() || f.getName().toLowerCase().endsWith(".chr");
	}

	public String getDescription(){
		return "Character file (*.chr)";
	}
}
