/*
 * A Swing label that works as a clickable button: while Gm.MouseOnColor is set, it shows its
 * background colour only while the pointer is over it, and a press passes a command string to
 * Gm.EH. A left press uses the label text after Gm.replaceStr removes spaces; any other button
 * sends "Cancel".
 */
package classFile;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JLabel;

/**
 * マウスが乗ると背景色を表示し、押されると対応する操作を行うボタンを作ります。
 */
public class MouseButton extends JLabel implements MouseListener, MouseMotionListener{
	private GameMode Gm;
	/**
	 * Alpha is zero, so using it as the foreground keeps the label text from showing.
	 */
	private final Color NoneColor = new Color(0,0,0,0);

	/**
	 * GameModeのインスタンス・文字と背景色を入力すればマウスに反応するボタンを作ります。
	 * @param Gm GameMode
	 * @param Text ボタンの文字(押されたときの操作名にもなる)
	 * @param Background マウスが乗ったときの背景色
	 *
	 */
	MouseButton(GameMode Gm,String Text,Color Background){
		this.Gm = Gm;
		addMouseListener(this);
		addMouseMotionListener(this);
		setText(Text);
		setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		setForeground(NoneColor);
		setBackground(Background);
		// Opacity is the highlight switch that the mouse-over handlers toggle, so the button
		// starts unhighlighted.
		setOpaque(false);
	}

	@Override
	public void mouseMoved(MouseEvent arg0){
		// The isOpaque check means repeated move events repaint only once, the first time the
		// highlight turns on.
		if(!isOpaque() && Gm.MouseOnColor){
			setOpaque(true);
			Gm.FRAME.MP.paintRepaint();
			repaint();
		}
	}
	@Override
	public void mouseDragged(MouseEvent arg0){}

	@Override
	public void mouseClicked(MouseEvent arg0){}

	@Override
	public void mouseEntered(MouseEvent arg0){
		if(!isOpaque() && Gm.MouseOnColor){
			setOpaque(true);
			Gm.FRAME.MP.paintRepaint();
			repaint();
		}
	}

	@Override
	public void mouseExited(MouseEvent arg0){
		if(isOpaque() && Gm.MouseOnColor){
			setOpaque(false);
			Gm.FRAME.MP.paintRepaint();
			repaint();
		}
	}

	@Override
	public void mousePressed(MouseEvent arg0){
		final String Text;
		if(arg0.getButton()==MouseEvent.BUTTON1){
			Text = Gm.replaceStr(getText()," ","");
		}
		else{
			Text = "Cancel";
		}
		if(Text.equals("HoldDown")){
			Gm.EH.setValueString("mouseClick","");
			Gm.EH.setFlag("clickWait",false);
			Gm.EH.setFlag("clickWait2",false);
			// Toggles the hold: with no hold active and a previous key stored, that key becomes
			// held; otherwise any hold is cleared.
			if(Gm.EH.getValueString("holdDown").equals("") && !Gm.EH.getValueString("preKey").equals("")){
				Gm.EH.setValueString("holdDown",Gm.EH.getValueString("preKey"));
			}
			else{
				Gm.EH.setValueString("holdDown","");
			}
		}
		else{
			Gm.EH.setFlag("clickWait",true);
			Gm.EH.setValueString("holdDown","");
			Gm.EH.setValueString("mouseClick",Text);
			Gm.EH.clickAction(Text);
		}
	}

	@Override
	public void mouseReleased(MouseEvent arg0){
		// Clears the click state set by mousePressed, whichever command was pressed.
		Gm.EH.setValueString("mouseClick","");
		Gm.EH.setFlag("clickWait",false);
		Gm.EH.setFlag("clickWait2",false);
	}
}
