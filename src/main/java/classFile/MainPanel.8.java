package classFile;
import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements ActionListener,MouseMotionListener{

/*ゲームモード別クラス*/
private GameMode Gm;
/*隊列枠*/
private double[] MainWin = new double[6];
/*モンスターのステータス異常背景色を取得*/
private String getStatusColor(PcModel pm){
	//取得した体色
	String color = "";
	//ステータスの異常判定
	if (pm.getValue("state") == 6) {
		// 消滅判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_LOST");
	} else if (pm.getValue("state") == 5) {
		// 灰化判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_ASHED");
	} else if (pm.getValue("state") == 4) {
		// 死亡判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_DEAD");
	} else if (pm.getValue("state") == 3) {
		// 石化判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_STONED");
	} else if (pm.getValue("state") == 2) {
		// 麻痺判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_PARALYZED");
	} else if (pm.getValue("asleep") < 0) {
		// 気絶判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_FAINTED");
	} else if (pm.getValue("asleep") > 0) {
		// 眠り判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_ASLEEP");
	} else if (pm.getValue("noBreath") > 0) {
		// 拘束判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_RESTRAINED");
	} else if (pm.getValue("state") == 1) {
		// 恐慌判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_AFRAID");
	} else if (pm.getValueBoolean("sealSpell") == true) {
		// 呪文封印判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_SEAL_SPELL");
	} else if (pm.getValue("silence") != 0) {
		// 沈黙判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_SILENCE");
	} else if (pm.getValue("poison") > 0 ) {
		// 毒傷判定
		color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_POISONED");
	} else {
		// 体力減判定
		double hpPer = 0;
		if (pm.getValue("hpMax") < 1) {
			// 最大体力が小さい場合、強制で0とする
			hpPer = 0;
		} else {
			hpPer = ((double)pm.getValue("hp") / (double)pm.getValue("hpMax"));
		}
		if (hpPer <= 0.1) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_10_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.2) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_20_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.3) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_30_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.4) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_40_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.5) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_50_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.6) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_60_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.7) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_70_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.8) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_80_PERCENTOR_OR_UNDER");
		} else if (hpPer <= 0.9) {
			color = Gm.DEFAULT_MESAGE.get("_STATUS_COLOR_HP_90_PERCENTOR_OR_UNDER");
		} else {
			color = "ffffff";
		}
	}
	return color;
}
/*モンスター色情報16進数→10進数*/
public int[] getColorHexToInt(String color) {
	int[] RGB = new int[3];
	RGB[0] = Integer.parseInt(color.substring(0, 2),16);
	RGB[1] = Integer.parseInt(color.substring(2, 4),16);
	RGB[2] = Integer.parseInt(color.substring(4, 6),16);
	return RGB;
}

/*各スペースがパーティー移動の制限区域か判定*/
private boolean spaceNotTeleportCheck(String spaceInfo, String spaceInfoTmp) {

	//指定されたフロアマプ型を配列化
	String[] FinfoA = spaceInfo.split("<>")[0].split(",");
	if (spaceInfoTmp.indexOf("b") > -1) { //どこでもドア不可
		if (Arrays.asList(FinfoA).contains("b")) {
			return true;
		} else {
			return false;
		}
	} else if (spaceInfoTmp.indexOf("c") > -1) { //転移不可
		if (Arrays.asList(FinfoA).contains("c0") || Arrays.asList(FinfoA).contains("c1") || Arrays.asList(FinfoA).contains("c2")) {
			return true;
		} else {
			return false;
		}
	}
	return false;
}

private AffineTransform dungeonGraphic(BufferedImage img,double offSet_magnification_X,double offSet_magnification_Y,double offSet_magnification_S,double offSet_shift_X,double offSet_shift_Y,double  offSet_SCX,double offSet_SCY) {
	//画像寸法の比率
	double xa = (MainWin[4] * offSet_magnification_S * offSet_SCX) / img.getWidth();
	double ya = (MainWin[5] * offSet_magnification_S * offSet_SCY) / img.getHeight();
	AffineTransform AT = new AffineTransform();
		//拡縮率
		AT.setToScale(xa * offSet_magnification_X, ya * offSet_magnification_Y);
		//offSet増値の微調整(縮小でのオフセット位置ズレを補正、拡大には無関係)
		double adjstX = ((MainWin[4] * (1 - offSet_magnification_S)) / 2);
		double adjstY = ((MainWin[5] * (1 - offSet_magnification_S)) / 2);
		//呼び出し元左上座標を起点とした、translate移動のための増加値(微調整含む)の加算
		//★translateはピクセル座標を拡縮率で除算することで画像を実ピクセル座標に正比例して移動する★
		AT.translate((MainWin[0] + adjstX + offSet_shift_X) / xa, (MainWin[1] + adjstY + offSet_shift_Y) / ya);
	return AT;
}

private AffineTransform dungeonGraphicNum(BufferedImage img,double offSet_magnification_X,double offSet_magnification_Y,int Index) {
	//*自前のオフセット値と画像の拡縮率(x,y) Index1*/
	double[] OF = new double[5];
	if (Index == 1) {
		OF[0] = 1;
		OF[1] = -500.8;
		OF[2] = 117.6;
		OF[3] = 5.55;
		OF[4] = 0.5;
		//*自前のオフセット値と画像の拡縮率(x,y) Index2*/
	} else if (Index == 2) {
		OF[0] = 1;
		OF[1] = 720.6;
		OF[2] = 92.4;
		OF[3] = 5.55;
		OF[4] = 0.5;
	} else if (Index == 3) {
		OF[0] = 0.121;
		OF[1] = -53.2;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 4) {
		OF[0] = 0.121;
		OF[1] = -26.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 5) {
		OF[0] = 0.222;
		OF[1] = 10.4;
		OF[2] = 10.5;
		OF[3] = 1.19;
		OF[4] = 0.215;
	} else if (Index == 6) {
		OF[0] = 0.222;
		OF[1] = 15;
		OF[2] = 47;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 7) {
		OF[0] = 0.222;
		OF[1] = -47.8;
		OF[2] = 36.25;
		OF[3] = 1.19;
		OF[4] = 0.215;
	} else if (Index == 8) {
		OF[0] = 0.222;
		OF[1] = -33.75;
		OF[2] = -0.3;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 9) {
		OF[0] = 0.121;
		OF[1] = 53.2;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 10) {
		OF[0] = 0.121;
		OF[1] = 26.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 11) {
		OF[0] = 0.222;
		OF[1] = 96.3;
		OF[2] = 10.5;
		OF[3] = 1.19;
		OF[4] = 0.215;
	} else if (Index == 12) {
		OF[0] = 0.222;
		OF[1] = 82.4;
		OF[2] = 47;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 13) {
		OF[0] = 0.222;
		OF[1] = 38.3;
		OF[2] = 36.25;
		OF[3] = 1.19;
		OF[4] = 0.215;
	} else if (Index == 14) {
		OF[0] = 0.222;
		OF[1] = 33.65;
		OF[2] = -0.3;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 15) {
		OF[0] = 0.121;
		OF[1] = 0;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 16) {
		OF[0] = 0.222;
		OF[1] = 48.7;
		OF[2] = 10.5;
		OF[3] = 1;
		OF[4] = 0.215;
	} else if (Index == 17) {
		OF[0] = 0.222;
		OF[1] = 48.7;
		OF[2] = 47;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 18) {
		OF[0] = 0.222;
		OF[1] = -0.05;
		OF[2] = 36.1;
		OF[3] = 1;
		OF[4] = 0.215;
	} else if (Index == 19) {
		OF[0] = 0.222;
		OF[1] = -0.05;
		OF[2] = -0.3;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 20) {
		OF[0] = 0.218;
		OF[1] = -47.8;
		OF[2] = 0;
		OF[3] = 0.67;
		OF[4] = 1;
	} else if (Index == 21) {
		OF[0] = 0.218;
		OF[1] = -50.8;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 22) {
		OF[0] = 0.218;
		OF[1] = 0.2;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 23) {
		OF[0] = 0.218;
		OF[1] = -2.8;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 24) {
		OF[0] = 0.218;
		OF[1] = 37.2;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 25) {
		OF[0] = 0.218;
		OF[1] = 47.7;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 26) {
		OF[0] = 0.218;
		OF[1] = 63.7;
		OF[2] = 0;
		OF[3] = 0.67;
		OF[4] = 1;
	} else if (Index == 27) {
		OF[0] = 0.218;
		OF[1] = 95.7;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 28) {
		OF[0] = 0.218;
		OF[1] = -95.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 29) {
		OF[0] = 0.218;
		OF[1] = -47.7;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 30) {
		OF[0] = 0.395;
		OF[1] = 19.4;
		OF[2] = 18.7;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 31) {
		OF[0] = 0.395;
		OF[1] = 27.5;
		OF[2] = 83.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 32) {
		OF[0] = 0.395;
		OF[1] = -84.7;
		OF[2] = 64.2;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 33) {
		OF[0] = 0.395;
		OF[1] = -59.4;
		OF[2] = -0.8;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 34) {
		OF[0] = 0.218;
		OF[1] = 95.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 35) {
		OF[0] = 0.218;
		OF[1] = 47.7;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 36) {
		OF[0] = 0.395;
		OF[1] = 171.4;
		OF[2] = 18.7;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 37) {
		OF[0] = 0.395;
		OF[1] = 146.1;
		OF[2] = 83.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 38) {
		OF[0] = 0.395;
		OF[1] = 68;
		OF[2] = 64.2;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 39) {
		OF[0] = 0.395;
		OF[1] = 59.2;
		OF[2] = -0.8;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 40) {
		OF[0] = 0.218;
		OF[1] = 0;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 41) {
		OF[0] = 0.395;
		OF[1] = 86.8;
		OF[2] = 18.7;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 42) {
		OF[0] = 0.395;
		OF[1] = 86.8;
		OF[2] = 83.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 43) {
		OF[0] = 0.395;
		OF[1] = -0.1;
		OF[2] = 64.2;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 44) {
		OF[0] = 0.395;
		OF[1] = -0.1;
		OF[2] = -0.8;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 45) {
		OF[0] = 0.39;
		OF[1] = -84.5;
		OF[2] = 0;
		OF[3] = 0.65;
		OF[4] = 1;
	} else if (Index == 46) {
		OF[0] = 0.392;
		OF[1] = 0.4;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 47) {
		OF[0] = 0.392;
		OF[1] = -5.1;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 48) {
		OF[0] = 0.392;
		OF[1] = 66.8;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 49) {
		OF[0] = 0.392;
		OF[1] = 85.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 50) {
		OF[0] = 0.39;
		OF[1] = 114.5;
		OF[2] = 0;
		OF[3] = 0.65;
		OF[4] = 1;
	} else if (Index == 51) {
		OF[0] = 0.392;
		OF[1] = -85.8;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 52) {
		OF[0] = 0.697;
		OF[1] = 33.2;
		OF[2] = 32.1;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 53) {
		OF[0] = 0.697;
		OF[1] = 47;
		OF[2] = 146.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 54) {
		OF[0] = 0.697;
		OF[1] = -149.4;
		OF[2] = 114.3;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 55) {
		OF[0] = 0.697;
		OF[1] = -106.5;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 56) {
		OF[0] = 0.392;
		OF[1] = 85.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 57) {
		OF[0] = 0.697;
		OF[1] = 302.5;
		OF[2] = 32.1;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 58) {
		OF[0] = 0.697;
		OF[1] = 259.6;
		OF[2] = 146.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 59) {
		OF[0] = 0.697;
		OF[1] = 119.8;
		OF[2] = 114.3;
		OF[3] = 1.19;
		OF[4] = 0.22;
	} else if (Index == 60) {
		OF[0] = 0.697;
		OF[1] = 106.1;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 61) {
		OF[0] = 0.392;
		OF[1] = 0;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 62) {
		OF[0] = 0.697;
		OF[1] = 153.3;
		OF[2] = 32.1;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 63) {
		OF[0] = 0.697;
		OF[1] = 153.3;
		OF[2] = 146.5;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 64) {
		OF[0] = 0.697;
		OF[1] = -0.2;
		OF[2] = 114.3;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 65) {
		OF[0] = 0.697;
		OF[1] = -0.2;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 66) {
		OF[0] = 0.7;
		OF[1] = 0.4;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 67) {
		OF[0] = 0.7;
		OF[1] = -9.4;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 68) {
		OF[0] = 0.7;
		OF[1] = 119.5;
		OF[2] = 0;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 69) {
		OF[0] = 0.7;
		OF[1] = 153;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 70) {
		OF[0] = 0.7;
		OF[1] = -153.6;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 71) {
		OF[0] = 0.7;
		OF[1] = 153;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 72) {
		OF[0] = 0.7;
		OF[1] = 0;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 73) {
		OF[0] = 1.232;
		OF[1] = 271.1;
		OF[2] = 56.1;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 74) {
		OF[0] = 1.232;
		OF[1] = 271.1;
		OF[2] = 257;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 75) {
		OF[0] = 1.232;
		OF[1] = -0.2;
		OF[2] = 202.6;
		OF[3] = 1;
		OF[4] = 0.22;
	} else if (Index == 76) {
		OF[0] = 1.232;
		OF[1] = -0.2;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	} else if (Index == 77) {
		OF[0] = 1.25;
		OF[1] = 0.4;
		OF[2] = -0.3;
		OF[3] = 0.22;
		OF[4] = 1;
	} else if (Index == 78) {
		OF[0] = 1.25;
		OF[1] = 213.5;
		OF[2] = -0.3;
		OF[3] = 0.22;
		OF[4] = 1;
	} else {
		OF[0] = 1;
		OF[1] = 0;
		OF[2] = 0;
		OF[3] = 1;
		OF[4] = 1;
	}
	double xa = (MainWin[4] * OF[0] * OF[3]) / img.getWidth();
	double ya = (MainWin[5] * OF[0] * OF[4]) / img.getHeight();
	AffineTransform AT = new AffineTransform();
		//拡縮率
		AT.setToScale(xa * offSet_magnification_X, ya * offSet_magnification_Y);
		//offSet増値の微調整(縮小でのオフセット位置ズレを補正、拡大には無関係)
		double adjstX = ((MainWin[4] * (1 - OF[0])) / 2);
		double adjstY = ((MainWin[5] * (1 - OF[0])) / 2);
		//呼び出し元左上座標を起点とした、translate移動のための増加値(微調整含む)の加算
		//★translateはピクセル座標を拡縮率で除算することで画像を実ピクセル座標に正比例して移動する★
		AT.translate((MainWin[0] + adjstX + OF[1]) / xa, (MainWin[1] + adjstY + OF[2]) / ya);
	return AT;
	}

/*座標値を倍率で拡縮し返す(末尾には先頭の値を繰り返す)*/
private int[] polyValueSet(double[] XorY,double bosScale){
	int[] V = new int[5];
	V[0] = (int)(XorY[0] * bosScale);
	V[1] = (int)(XorY[1] * bosScale);
	V[2] = (int)(XorY[2] * bosScale);
	V[3] = (int)(XorY[3] * bosScale);
	V[4] = (int)(XorY[0] * bosScale);
	return V;
	}


}
