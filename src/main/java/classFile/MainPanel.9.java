package classFile;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.util.ArrayList;
import java.util.regex.Pattern;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements ActionListener,MouseMotionListener {

	//共通データ
	private GameMode			Gm;
	public final Pattern		H_StrPattern			= Pattern.compile("[ -~｡-ﾟ]+");
	private boolean				Alias					= true;
	private boolean				TextAlias				= false;
	private boolean				Rendering				= false;
	private boolean				MapChecked[][]			= new boolean[20][20];
	private byte				MapWidth				= 0;
	private byte				MapHeight				= 0;
	private byte				MapFloor				= 0;
	private int					Wall[]					= new int[28];
	private int					Space[]					= new int[16];
	private double				MainWin[]				= new double[6];
	private String				MapWest[][]				= new String[20][20];
	private String				MapSouth[][]			= new String[20][20];
	private String				MapSpace[][]			= new String[20][20];

	//****************************************************************************
	//暗闇ゾーン描画用の多角形座標を取得（"x"を含めば横方向、それ以外は縦方向）
	//****************************************************************************
	private int[] setDarkZonePolyValue(final int move,final String line,final double jm){
		final int[] result = new int[6];
		if(line.indexOf("x") > -1){
			if(move == 0){
				result[0] = (int) (MainWin[0] * jm);
				result[1] = (int) ((MainWin[0] + 34.7) * jm);
				result[2] = (int) ((MainWin[0] + 67.7) * jm);
				result[3] = (int) ((MainWin[0] + 67.7) * jm);
				result[4] = (int) ((MainWin[0] + 34.7) * jm);
				result[5] = (int) (MainWin[0] * jm);
			}
			else if(move == 1){
				result[0] = (int) (MainWin[2] * jm);
				result[1] = (int) ((MainWin[2] - 34.5) * jm);
				result[2] = (int) ((MainWin[2] - 67.5) * jm);
				result[3] = (int) ((MainWin[2] - 67.5) * jm);
				result[4] = (int) ((MainWin[2] - 34.5) * jm);
				result[5] = (int) (MainWin[2] * jm);
			}
			else if(move == 2){
				result[0] = (int) ((MainWin[0] + 34.7) * jm);
				result[1] = (int) ((MainWin[0] + 85.0) * jm);
				result[2] = (int) ((MainWin[0] + 96.0) * jm);
				result[3] = (int) ((MainWin[0] + 96.0) * jm);
				result[4] = (int) ((MainWin[0] + 85.0) * jm);
				result[5] = (int) ((MainWin[0] + 34.7) * jm);
			}
			else if(move == 3){
				result[0] = (int) ((MainWin[2] - 34.5) * jm);
				result[1] = (int) ((MainWin[2] - 85.0) * jm);
				result[2] = (int) ((MainWin[2] - 96.0) * jm);
				result[3] = (int) ((MainWin[2] - 96.0) * jm);
				result[4] = (int) ((MainWin[2] - 85.0) * jm);
				result[5] = (int) ((MainWin[2] - 34.5) * jm);
			}
			else if(move == 4){
				result[0] = (int) (MainWin[0] * jm);
				result[1] = (int) ((MainWin[0] + 66.0) * jm);
				result[2] = (int) ((MainWin[0] + 85.5) * jm);
				result[3] = (int) ((MainWin[0] + 85.5) * jm);
				result[4] = (int) ((MainWin[0] + 66.0) * jm);
				result[5] = (int) (MainWin[0] * jm);
			}
			else if(move == 5){
				result[0] = (int) (MainWin[2] * jm);
				result[1] = (int) ((MainWin[2] - 66.0) * jm);
				result[2] = (int) ((MainWin[2] - 85.5) * jm);
				result[3] = (int) ((MainWin[2] - 85.5) * jm);
				result[4] = (int) ((MainWin[2] - 66.0) * jm);
				result[5] = (int) (MainWin[2] * jm);
			}
			else if(move == 6){
				result[0] = (int) (MainWin[0] * jm);
				result[1] = (int) ((MainWin[0] + 33.3) * jm);
				result[2] = (int) ((MainWin[0] + 67.0) * jm);
				result[3] = (int) ((MainWin[0] + 67.0) * jm);
				result[4] = (int) ((MainWin[0] + 33.3) * jm);
				result[5] = (int) (MainWin[0] * jm);
			}
			else if(move == 7){
				result[0] = (int) (MainWin[2] * jm);
				result[1] = (int) ((MainWin[2] - 33.5) * jm);
				result[2] = (int) ((MainWin[2] - 67.0) * jm);
				result[3] = (int) ((MainWin[2] - 67.0) * jm);
				result[4] = (int) ((MainWin[2] - 33.5) * jm);
				result[5] = (int) (MainWin[2] * jm);
			}
			else if(move == 8){
				result[0] = (int) (MainWin[0] * jm);
				result[1] = (int) (MainWin[0] * jm);
				result[2] = (int) ((MainWin[0] + 35.0) * jm);
				result[3] = (int) ((MainWin[0] + 35.0) * jm);
				result[4] = (int) (MainWin[0] * jm);
				result[5] = (int) (MainWin[0] * jm);
			}
			else if(move == 9){
				result[0] = (int) (MainWin[2] * jm);
				result[1] = (int) (MainWin[2] * jm);
				result[2] = (int) ((MainWin[2] - 34.0) * jm);
				result[3] = (int) ((MainWin[2] - 34.0) * jm);
				result[4] = (int) (MainWin[2] * jm);
				result[5] = (int) (MainWin[2] * jm);
			}
			else if(move == 10){
				result[0] = (int) (MainWin[0] * jm);
				result[1] = (int) (MainWin[0] * jm);
				result[2] = (int) ((MainWin[0] + 33.5) * jm);
				result[3] = (int) ((MainWin[0] + 33.5) * jm);
				result[4] = (int) (MainWin[0] * jm);
				result[5] = (int) (MainWin[0] * jm);
			}
			else if(move == 11){
				result[0] = (int) (MainWin[2] * jm);
				result[1] = (int) (MainWin[2] * jm);
				result[2] = (int) ((MainWin[2] - 33.5) * jm);
				result[3] = (int) ((MainWin[2] - 33.5) * jm);
				result[4] = (int) (MainWin[2] * jm);
				result[5] = (int) (MainWin[2] * jm);
			}
		}else{
			if(move == 0 || move == 1){
				result[0] = (int) ((MainWin[1] + 81.0) * jm);
				result[1] = (int) ((MainWin[1] + 81.0) * jm);
				result[2] = (int) ((MainWin[1] + 91.5) * jm);
				result[3] = (int) ((MainWin[3] - 91.5) * jm);
				result[4] = (int) ((MainWin[3] - 81.0) * jm);
				result[5] = (int) ((MainWin[3] - 81.0) * jm);
			}
			else if(move == 2 || move == 3){
				result[0] = (int) ((MainWin[1] + 81.0) * jm);
				result[1] = (int) ((MainWin[1] + 81.0) * jm);
				result[2] = (int) ((MainWin[1] + 91.5) * jm);
				result[3] = (int) ((MainWin[3] - 91.5) * jm);
				result[4] = (int) ((MainWin[3] - 81.0) * jm);
				result[5] = (int) ((MainWin[3] - 81.0) * jm);
			}
			else if(move == 4 || move == 5){
				result[0] = (int) ((MainWin[1] + 63.0) * jm);
				result[1] = (int) ((MainWin[1] + 63.0) * jm);
				result[2] = (int) ((MainWin[1] + 81.7) * jm);
				result[3] = (int) ((MainWin[3] - 81.3) * jm);
				result[4] = (int) ((MainWin[3] - 63.0) * jm);
				result[5] = (int) ((MainWin[3] - 63.0) * jm);
			}
			else if(move == 6 || move == 7){
				result[0] = (int) ((MainWin[1] + 31.5) * jm);
				result[1] = (int) ((MainWin[1] + 31.5) * jm);
				result[2] = (int) ((MainWin[1] + 64.3) * jm);
				result[3] = (int) ((MainWin[3] - 64.0) * jm);
				result[4] = (int) ((MainWin[3] - 31.5) * jm);
				result[5] = (int) ((MainWin[3] - 31.5) * jm);
			}
			else if(move == 8 || move == 9){
				result[0] = (int) ((MainWin[1] + 70.0) * jm);
				result[1] = (int) ((MainWin[1] + 70.0) * jm);
				result[2] = (int) ((MainWin[1] + 81.0) * jm);
				result[3] = (int) ((MainWin[3] - 81.0) * jm);
				result[4] = (int) ((MainWin[3] - 70.0) * jm);
				result[5] = (int) ((MainWin[3] - 70.0) * jm);
			}
			else if(move == 10 || move == 11){
				result[0] = (int) ((MainWin[1] - 1.0) * jm);
				result[1] = (int) ((MainWin[1] - 1.0) * jm);
				result[2] = (int) ((MainWin[1] + 31.5) * jm);
				result[3] = (int) ((MainWin[3] - 31.5) * jm);
				result[4] = (int) ((MainWin[3] + 1.0) * jm);
				result[5] = (int) ((MainWin[3] + 1.0) * jm);
			}
		}
		return result;
	}

	//****************************************************************************
	//壁情報チェック
	//****************************************************************************
	private boolean wallCheck(final int move){
		switch (move) {
		case 0:
		case 1:
		case 2:
			if(Space[0] != 1){
				return true;
			}
			break;
		case 3:
			if(Wall[1] == 0 && Space[0] != 1 && Space[1] != 1){
				return true;
			}
			break;
		case 4:
			if(Wall[2] == 0 && Space[0] != 1 && Space[2] != 1){
				return true;
			}
			break;
		case 5:
		case 6:
		case 7:
			if(Wall[0] == 0 && Space[0] != 1 && Space[4] != 1){
				return true;
			}
			break;
		case 10:
		case 12:
		case 13:
			if(Wall[0] == 0 && Wall[5] == 0 && Space[0] != 1 && Space[4] != 1 && Space[8] != 1){
				return true;
			}
			break;
		case 19:
		case 21:
		case 22:
			if(Wall[0] == 0 && Wall[5] == 0 && Wall[10] == 0 && Space[0] != 1 && Space[4] != 1
				&& Space[8] != 1 && Space[13] != 1){
				return true;
			}
			break;
		case 8:
		case 11:
		case 15:
			if((Wall[0] == 0 && Wall[6] == 0 && Space[4] != 1 || Wall[1] == 0 && Wall[3] == 0 && Space[1] != 1)
				&& Space[0] != 1 && Space[3] != 1){
				if(move == 8){
					return true;
				}
				if(Wall[8] == 0 && Space[7] != 1){
					if(move == 11){
						return true;
					}
					if(Wall[11] == 0 && Space[6] != 1){
						return true;
					}
				}
			}
			break;
		case 9:
		case 14:
		case 18:
			if((Wall[0] == 0 && Wall[7] == 0 && Space[4] != 1 || Wall[2] == 0 && Wall[4] == 0 && Space[2] != 1)
				&& Space[0] != 1 && Space[5] != 1){
				if(move == 9){
					return true;
				}
				if(Wall[9] == 0 && Space[9] != 1){
					if(move == 14){
						return true;
					}
					if(Wall[14] == 0 && Space[10] != 1){
						return true;
					}
				}
			}
			break;
		case 16:
		case 20:
		case 24:
			if(Wall[0] == 0 && (Wall[5] == 0 &&	Wall[12] == 0 && Space[8] != 1 || Wall[6] == 0 && Wall[8] == 0 && Space[3] != 1)
				&& Space[0] != 1 && Space[4] != 1 && Space[7] != 1){
				if(move == 16){
					return true;
				}
				if(Wall[16] == 0 && Space[12] != 1){
					if(move == 20){
						return true;
					}
					if(Wall[20] == 0 && Space[11] != 1){
						return true;
					}
				}
			}
			break;
		case 17:
		case 23:
		case 27:
			if(Wall[0] == 0 && (Wall[5] == 0 &&	Wall[13] == 0 && Space[8] != 1 || Wall[7] == 0 && Wall[9] == 0 && Space[5] != 1)
				&& Space[0] != 1 && Space[4] != 1 && Space[9] != 1){
				if(move == 17){
					return true;
				}
				if(Wall[17] == 0 && Space[14] != 1){
					if(move == 23){
						return true;
					}
					if(Wall[23] == 0 && Space[15] != 1){
						return true;
					}
				}
			}
			break;
		case 25:
			if(Wall[0] == 0 && Wall[5] == 0 && (Wall[10] == 0 && Wall[21] == 0
					&& Space[13] != 1 || Wall[12] == 0 && Wall[16] == 0 && Space[7] != 1)
				&& Space[0] != 1 && Space[4] != 1 && Space[8] != 1 && Space[12] != 1){
				return true;
			}
			break;
		case 26:
			if(Wall[0] == 0 && Wall[5] == 0 && (Wall[10] == 0 && Wall[22] == 0
					&& Space[13] != 1 || Wall[13] == 0 && Wall[17] == 0 && Space[9] != 1)
				&& Space[0] != 1 && Space[4] != 1 && Space[8] != 1 && Space[14] != 1){
				return true;
			}
			break;
		}
		return false;
	}

	//****************************************************************************
	//空間情報チェック
	//****************************************************************************
	private boolean spaceCheck(final int move){
		switch (move) {
		case 1:
			if(Wall[1] == 0 && Space[0] != 1){
				return true;
			}
			break;
		case 2:
			if(Wall[2] == 0 && Space[0] != 1){
				return true;
			}
			break;
		case 3:
			if((Wall[0] == 0 && Wall[6] == 0 && Space[4] != 1 || Wall[1] == 0 && Wall[3] == 0 && Space[1] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		case 4:
			if(Wall[0] == 0 && Space[0] != 1){
				return true;
			}
			break;
		case 5:
			if((Wall[0] == 0 && Wall[7] == 0 && Space[4] != 1 || Wall[2] == 0 && Wall[4] == 0 && Space[2] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		case 7:
			if((Wall[5] == 0 && Wall[12] == 0 && Space[8] != 1 || Wall[8] == 0 && Space[3] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		case 8:
			if(Wall[0] == 0 && Wall[5] == 0 && Space[0] != 1 && Space[4] != 1){
				return true;
			}
			break;
		case 9:
			if((Wall[5] == 0 && Wall[13] == 0 && Space[8] != 1 || Wall[9] == 0 && Space[5] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		case 12:
			if((Wall[10] == 0 && Wall[21] == 0 && Space[13] != 1 || Wall[16] == 0 && Space[7] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		case 14:
			if((Wall[10] == 0 && Wall[22] == 0 && Space[13] != 1 || Wall[17] == 0 && Space[9] != 1)
					&& Space[0] != 1){
				return true;
			}
			break;
		}
		return false;
	}

	//****************************************************************************
	//マップ設定
	//****************************************************************************
	public void mapSet(final int floor,final int width,final int height,final boolean map[][],final String west[][],final String south[][],
			final String space[][]) {
		MapFloor = (byte) floor;
		MapWidth = (byte) width;
		MapHeight = (byte) height;
		for (int m = 0; m < MapWidth; m++) {
			for (int m2 = 0; m2 < MapHeight; m2++) {
				if(m < map.length && m2 < map[m].length){
					MapWest[m][m2] = west[m][m2];
					MapSouth[m][m2] = south[m][m2];
					MapSpace[m][m2] = space[m][m2];
					MapChecked[m][m2] = map[m][m2];
				}else{
					MapWest[m][m2] = "";
					MapSouth[m][m2] = "";
					MapSpace[m][m2] = "";
					MapChecked[m][m2] = false;
				}
			}
		}
	}

	//****************************************************************************
	//マップ座標計算（幅）
	//****************************************************************************
	private int widthCheck(int move, int width) {
		if (move >= width) {
			move -= width;
		} else if (move < 0) {
			move += width;
		}
		return move;
	}

	//****************************************************************************
	//マップ座標計算（高さ）
	//****************************************************************************
	private int heightCheck(int move, int height) {
		if (move >= height) {
			move -= height;
		} else if (move < 0) {
			move += height;
		}
		return move;
	}

	//****************************************************************************
	//空間情報設定
	//****************************************************************************
	public void spaceSet(byte space[]){
		for(int m = 0,m_length = space.length;m < m_length;m++){
			Space[m] = space[m];
		}
	}
	//****************************************************************************
	//壁情報設定
	//****************************************************************************
	public void wallSet(byte wall[]){
		for(int m = 0,m_length = wall.length;m < m_length;m++){
			Wall[m] = wall[m];
		}
	}

	//****************************************************************************
	//透視遮蔽設定
	//****************************************************************************
	public void noneViewSet(){
		for(int m = 0,length = Space.length;m < length;m++){
			Space[m] = 1;
		}
	}

	//****************************************************************************
	//アンチエイリアス設定
	//****************************************************************************
	public void aliasSet(final boolean set) {
		Alias = set;
	}

	//****************************************************************************
	//テキストアンチエイリアス設定
	//****************************************************************************
	public void textAliasSet(final boolean set) {
		TextAlias = set;
	}

	//****************************************************************************
	//レンダリング設定
	//****************************************************************************
	public void renderSet(final boolean set) {
		Rendering = set;
	}

	//****************************************************************************
	//文字列の表示幅を取得（半角は1、全角は2）
	//****************************************************************************
	public int strCount(final String str) {
		int count = 0;
		for (int m = 0,length = str.length();m < length;m++) {
			if (hStrCheck(String.valueOf(str.charAt(m)))) {
				count++;
			}else {
				count = count + 2;
			}
		}
		return count;
	}

	public int strCount(final StringBuffer str) {
		int count = 0;
		for (int m = 0,length = str.length();m < length;m++) {
			if (hStrCheck(String.valueOf(str.charAt(m)))) {
				count++;
			}else {
				count = count + 2;
			}
		}
		return count;
	}

	//****************************************************************************
	//改行
	//****************************************************************************
	public String changeLine(final String str,final int line,final int front,String balance) {
		final StringBuffer result = new StringBuffer();
		String after1 = Gm.replaceStr(str, "<br><p><br>", "<p>");
		final String cl_str[] = after1.split("<p>");
		for(int m = 0,m_length = cl_str.length;m < m_length;m++){
			if(m > 0){
				result.append("<p>");
			}
			int cul = 1;
			final ArrayList<String> lines = new ArrayList<String>();
			final String first_split[] = cl_str[m].split("<br>");
			for(int m2 = 0,split_length = first_split.length;m2 < split_length;m2++){
				first_split[m2] = Gm.h_kanaToZ_kana(first_split[m2]);
				int bal = -1;
				while(true){
					bal = strLimitCheck(first_split[m2],line);
					if(bal == 0 || bal == first_split[m2].length() - 1
						|| first_split[m2].matches("<img *src=\"[^>]*\" *>")){
						break;
					}else{
						lines.add(first_split[m2].substring(0,bal + 1));
						first_split[m2] = first_split[m2].substring(bal + 1);
					}
				}
				lines.add(first_split[m2]);
			}
			for(int m2 = 0,lines_length = lines.size();m2 < lines_length;m2++){
				String br = "<br>";
				if(cul > front){
					cul = 1;
					br = "<p>";
				}
				StringBuffer temp = new StringBuffer(lines.get(m2));
				if(!balance.equals("none") && strCount(temp) < line){
					if(balance.equals("right")){
						temp = new StringBuffer(strLengthFit(String.valueOf(temp),line));
					}else if(balance.equals("center")){
						temp = new StringBuffer(strLengthFitCenter(String.valueOf(temp),line));
					}else if(cul == 1){
						temp = new StringBuffer(strLengthFitBack(String.valueOf(temp),line));
					}
				}
				if(m2 > 0){
					result.append(br);
				}
				result.append(temp);
				cul = cul + 1;
			}
		}
		return result.toString();
	}

	//****************************************************************************
	//切るべき文字列位置を取得
	//****************************************************************************
	public int strLimitCheck(String txt, int limit) {
		int strCount = 0;
		int count = 0;
		for (int m = 0, length = txt.length(); m < length; m++) {
			if (hStrCheck(txt.charAt(m) + "")) {
				strCount++;
			} else {
				strCount += 2;
			}
			if (strCount > limit) {
				count = m - 1;
				break;
			}
		}
		if (count > 0) {
			if (Gm.NO_BEGIN.matcher(String.valueOf(txt.charAt(count+1))).matches()) {
				if(count + 2 < txt.length()){
					if (Gm.NO_BEGIN.matcher(String.valueOf(txt.charAt(count+2))).matches()){
						count--;
					}else{
						count++;
					}
				}else{
					count++;
				}
			}
		}
		return count;
	}

	//****************************************************************************
	//文字が半角かのチェック
	//****************************************************************************
	public boolean hStrCheck(final String str){
		if(H_StrPattern.matcher(str).matches()){
			return true;
		}
		return false;
	}

	//****************************************************************************
	//文字列の長さを調整する
	//****************************************************************************
	public String strLengthFit(final String target, final int length) {
		final String temp = strCut(target, length);
		final StringBuffer result = new StringBuffer(temp);
		for(int m = strCount(result);m < length;m++){
			result.insert(0, " ");
		}
		return result.toString();
	}

	//****************************************************************************
	//文字列の長さを調整する（後）
	//****************************************************************************
	public String strLengthFitBack(final String target, final int length) {
		final String temp = strCut(target, length);
		final StringBuffer result = new StringBuffer(temp);
		for(int m = strCount(result);m < length;m++){
			result.append(" ");
		}
		return result.toString();
	}

	//****************************************************************************
	//文字列の長さを調整する（中央）
	//****************************************************************************
	public String strLengthFitCenter(final String target, final int length) {
		final String temp = strCut(target, length);
		final StringBuffer result = new StringBuffer(temp);
		int res_length = strCount(result);
		if(res_length < length){
			int plus = length - res_length;
			int plus_check2 = plus % 2;
			int plus_len = plus / 2;

			for(int m = plus_len;m > 0;m--){
				result.insert(0, " ");
			}
			for(int m = plus_len;m > 0;m--){
				result.append(" ");
			}
			if(plus_check2 > 0){
				result.append(" ");
			}
		}
		return result.toString();
	}

}
