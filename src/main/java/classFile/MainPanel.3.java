package classFile;

import java.awt.Cursor;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.io.File;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements ActionListener , MouseMotionListener {

	private GameMode Gm;
	// フォントサイズ
	private int FontSize = 0;
	private int[] FontWidthAry;
	private int[] FontHeightAry;
	private double FontHeight = 0d;
	// 画面のリペイント
	private boolean RepaintFlag = false;
	// TrueTypeフォント
	public File FontFile = null;

	/*******************************************
	 * マウスカーソルの切り替え
	 * @param s "default"なら通常、それ以外は非表示
	 *******************************************/
	public void cursorSet(String s) {

		if(s.equals("default")) {

			setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

		} else {

			// 空の画像のカーソルで隠す
			setCursor(Toolkit.getDefaultToolkit()
					.createCustomCursor(new BufferedImage(16 ,16 ,BufferedImage.TYPE_4BYTE_ABGR) ,new Point(0 ,0) ,"null_cursor"));
		}
	}

	/*******************************************
	 * マウスモーション
	 * @param MouseEvent(マウスのイベント)
	 *******************************************/
	public void mouseDragged(MouseEvent e) {

	}

	/*******************************************
	 * マウス移動
	 * @param MouseEvent(マウスのイベント)
	 *******************************************/
	public void mouseMoved(MouseEvent e) {

		if(!Gm.MouseOperation) {
			cursorSet("default");
			Gm.EH.setValueLong("mouseCursorTime",System.currentTimeMillis());
		}

	}


	/**********************************************
	 * 追加効果
	 **********************************************/
	public String getAttackAddStr(int Type) {

		String str;

		if(Type == 0) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_KNOCK_OUT");

		} else if(Type == 1) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_CRITICAL");

		} else if(Type == 2) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_ASLEEP");

		} else if(Type == 3) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_PARALYSIS");

		} else if(Type == 4) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_STONE");

		} else if(Type == 5) {

			str = Gm.DEFAULT_MESAGE.get("AT_ADD_POISON");

		} else {

			return "";
		}


		return strCut(str ,6);

	}


	/*********************************************
	 * フォントとクライアントモード
	 *********************************************/
	public void changeFontSize(){

		if(Gm.FRAME == null) return;

		int Size = this.Gm.FRAME.getValue("sizeNow");

		Graphics2D GD = (new BufferedImage(Size ,Size ,BufferedImage.TYPE_INT_BGR)).createGraphics();

		//フォントサイズの計算
		Font FONT;

		// TrueTypeフォントの置き換え
		if(this.Gm.FONT_NAME.indexOf(".ttf") > -1 || this.Gm.FONT_NAME.indexOf(".TTF") > -1){

			if(FontFile == null){

				FontFile = new File(this.Gm.ConfigDir + this.Gm.FONT_NAME);
			}

		}

		// フォントの幅と高さの配列を準備
		if(FontWidthAry[0] == 0){

			for(int i=0, Now=4;Now <= 72;Now += 2, ++i){

				if(this.Gm.FONT_NAME.indexOf(".ttf") > -1 || this.Gm.FONT_NAME.indexOf(".TTF") > -1){

					try{

						FONT = Font.createFont(Font.TRUETYPE_FONT ,FontFile).deriveFont(Font.PLAIN ,Now);

					}catch(Exception ex){

						FONT = new Font(this.Gm.FONT_NAME ,Font.PLAIN ,Now);
					}

				} else {

					FONT = new Font(this.Gm.FONT_NAME ,Font.PLAIN ,Now);
				}

				GD.setFont(FONT);

				FontMetrics TmpFont = GD.getFontMetrics(FONT);

				FontWidthAry[i] = TmpFont.charWidth('a');
				FontHeightAry[i] = TmpFont.getHeight();
			}




		}


		// 一文字の最大表示までの大きさを割り出す
		int height = 0;

		for(int i=0;i < FontWidthAry.length;++i){

			height = i;

			if(FontWidthAry[i] > Size / 60){

				if(i == 0){

					FontSize = 4;
					break;

				} else {

					FontSize = 4 + ((i - 1) * 2);
					height--;
					break;
				}
			}

			if(i == FontWidthAry.length - 1){

				FontSize = 4 + (i * 2);
				break;
			}
		}

		FontHeight = (Size * 0.89d) / (24d * FontHeightAry[height]);


		FONT = null;
		GD = null;
	}


	/***********************************************
	 * 再描写
	 ***********************************************/
	public void paintRepaint(){

		this.RepaintFlag = true;
		this.repaint();
	}

}
