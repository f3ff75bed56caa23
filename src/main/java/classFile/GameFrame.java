/*
 * Builds and runs the game's main window: a menu bar of options, a black content pane holding the
 * drawing panel, a hidden text input field and a set of translucent on-screen mouse buttons. The
 * frame is its own listener for window, resize, menu item, menu action, mouse and key events, and
 * it turns each change into updates of the shared settings on the game object, a redraw of the
 * panel and a rewrite of the config file. Resizing keeps the game area a square of side SizeNow,
 * and setFontTextField lays out the field and buttons from that side. The text field keeps a
 * capped history of entered strings that the up and down keys step through.
 */
package classFile;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsDevice;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;
import javax.swing.SpringLayout;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.DefaultEditorKit;

//================================================
// ゲーム画面
//================================================

public class GameFrame extends JFrame implements WindowListener,ComponentListener,
  ItemListener,ActionListener,MouseListener,KeyListener{

  //Mainクラス類----------------------------------------
  public final MainPanel MP;//ゲーム画面
  
  //テキスト入力フィールド------------------------------
  public final JTextField TXT;
  /**
   * Position in the TextMemory history while browsing with the arrow keys: -1 means no history
   * entry is shown, 0 is the newest entry, and higher values reach further back.
   */
  private int TextMemoryNum = -1;
  
  //マウスクリックボタン--------------------------------
  public final MouseButton ButtonReset;
  
  /**
   * Direction buttons, placed by setFontTextField in the middle column and the side columns of a
   * three-by-three grid.
   */
  public final MouseButton ButtonUp;
  public final MouseButton ButtonDown;
  public final MouseButton ButtonRight;
  public final MouseButton ButtonLeft;
  
  /**
   * Shares the bottom row of the grid with Cancel and Down.
   */
  public final MouseButton ButtonSubMenu;
  
  /**
   * These sit in the top band of the grid, beside the Up button.
   */
  public final MouseButton ButtonShiftRight;
  public final MouseButton ButtonShiftLeft;
  
  /**
   * Enter sits in the centre cell of the grid and Cancel in the bottom-left cell.
   */
  public final MouseButton ButtonEnter;
  public final MouseButton ButtonCancel;
  
  /**
   * Short buttons in the strip below the grid.
   */
  public final MouseButton ButtonMap;
  public final MouseButton ButtonStatus;
  
  /**
   * Spans the top-left strip above the grid, next to Reset.
   */
  public final MouseButton ButtonHoldDown;
  
  /**
   * Cut, copy and paste menu shown over the text field when the platform's popup gesture is seen.
   */
  private JPopupMenu Popup;
  
  //縦横余白--------------------------------------------
  public int MarginX;
  /**
   * Height taken by the frame border plus the menu bar, so a frame of SizeNow + MarginY leaves
   * exactly SizeNow rows for the game panel.
   */
  public int MarginY;
  
  //グラフィックデバイス--------------------------------
  private GraphicsDevice Device = null;
  
  //Javaで描いたデバッグ画面関連------------------------
  public boolean DebugView = false;
  
  
  //メニュー関連----------------------------------------
  public JCheckBoxMenuItem MenuGamepad;//ゲームパッド
  /**
   * Kept as fields so the Mouse item can enable or disable them later.
   */
  public JCheckBoxMenuItem MenuMouseOnColor;
  public JCheckBoxMenuItem MenuMouseRuledLine;
  
  /**
   * These two quality items share no ButtonGroup; itemStateChanged clears the other item by hand
   * so that at most one stays ticked.
   */
  private JCheckBoxMenuItem G_Normal;
  private JCheckBoxMenuItem G_HighReso;
  
  /**
   * Side in pixels of the square game area, taken from the panel's smaller dimension on each
   * resize or from a size menu choice.
   */
  private int SizeNow;
  /**
   * String-keyed read access to the layout values; any key not listed returns 0.
   */
  public int getValue(String p){
    int ret = 0;
    if(p.equals("sizeNow")) ret = SizeNow;
    else if(p.equals("marginX")) ret = MarginX;
    else if(p.equals("marginY")) ret = MarginY;
    else if(p.equals("targetNum")) ret = TargetNum;
    // Returns 0 for "textMemoryNum" as well, since that key is only handled by setValue.
    return ret;
  }
  /**
   * String-keyed write access; only "sizeNow" and "textMemoryNum" are stored, other keys are
   * ignored.
   */
  public void setValue(String p,int value){
    if(p.equals("sizeNow")) SizeNow = value;
    else if(p.equals("textMemoryNum")) TextMemoryNum = value;
  }
  
  /**
   * Game object holding the shared settings, directories and subsystems this frame reads and
   * writes.
   */
  private GameMode MA;//ゲーム本体
  
  /**
   * Stays false while the constructor ticks menu items, because setSelected fires item events;
   * itemStateChanged returns early until the last line of the constructor sets it true.
   */
  private boolean OptionFlag = false;//オプション設定を行う時のみtrue
  
  /**
   * Shared by setFontTextField, which rewrites the constraints of the field and of every button on
   * each resize.
   */
  private SpringLayout Layout = new SpringLayout();
  
  /**
   * History of entered strings, oldest first and newest last, capped at 100 by setTextMemory.
   */
  private ArrayList<String> TextMemory = new ArrayList<String>();
  
  /**
   * Only stored and returned here through setTargetNum and getTargetNum, and read through
   * getValue("targetNum").
   */
  private int TargetNum;
  /**
   * Plain setter with no range check.
   */
  public void setTargetNum(int p){TargetNum = p;}
  public int getTargetNum(){return TargetNum;}
  
  //フレーム初期化--------------------------------------
  GameFrame(GameMode ma,String title,int width,int height,boolean alias,boolean textAlias,boolean render){
    // The width argument is the requested square side; it may be shrunk further down once the
    // screen and frame margins are known.
    MA = ma;
    SizeNow = width;
    
    // Closing with the title bar cross runs windowClosing first, which saves and exits the process
    // itself.
    setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    setBackground(Color.black);
    setTitle(title);
    setIconImage(Toolkit.getDefaultToolkit().createImage(MA.DIR_PATH+"graphic/icon.gif"));//アイコン設定
    addComponentListener(this);//コンポーネントリスナーの追加
    addWindowListener(this);//ウィンドウリスナーの追加
    
    try{
      // The system look and feel is tried first; any failure is swallowed and the default look and
      // feel stays in use.
      UIManager.setLookAndFeel(UIManager.getSystemLookAndFeelClassName());
      SwingUtilities.updateComponentTreeUI(this);
    }catch(Exception ecp){}
    
    //メニュー設定----------------------------------------
    //メニューバー生成
    JMenuBar bar = new JMenuBar();
    
    //オプションメニュー
    JMenu opMenu = new JMenu("Option");
    opMenu.setMnemonic(KeyEvent.VK_O);
    
    //画面サイズ切り替えメニュー
    JMenu scMenu = new JMenu("Size");
    scMenu.setMnemonic(KeyEvent.VK_S);
    
    //サイズ自動調整
    JMenuItem stMenu = new JMenuItem("Adjust");
    stMenu.setMnemonic(KeyEvent.VK_A);
    stMenu.addActionListener(this);
    // The four size items below use their pixel side as the action command, so actionPerformed can
    // parse the command as the new size.
    stMenu.setActionCommand("adjust");
    
    //サイズ300
    JMenuItem sMenu = new JMenuItem("300*300");
    sMenu.setMnemonic(KeyEvent.VK_3);
    sMenu.addActionListener(this);
    sMenu.setActionCommand("300");
    
    //サイズ450
    JMenuItem mMenu = new JMenuItem("450*450");
    mMenu.setMnemonic(KeyEvent.VK_4);
    mMenu.addActionListener(this);
    mMenu.setActionCommand("450");
    
    //サイズ600
    JMenuItem lMenu = new JMenuItem("600*600");
    lMenu.setMnemonic(KeyEvent.VK_6);
    lMenu.addActionListener(this);
    lMenu.setActionCommand("600");
    
    //サイズ800
    JMenuItem aMenu = new JMenuItem("800*800");
    aMenu.setMnemonic(KeyEvent.VK_8);
    aMenu.addActionListener(this);
    aMenu.setActionCommand("800");
    
    scMenu.add(stMenu);
    scMenu.add(sMenu);
    scMenu.add(mMenu);
    scMenu.add(lMenu);
    scMenu.add(aMenu);
    
    //ゲーム画面設定
    JMenu vModeMenu = new JMenu("Render");
    vModeMenu.setMnemonic(KeyEvent.VK_R);
    
    //CG画質選択
    G_Normal = new JCheckBoxMenuItem("Graphic: Normal");
    G_Normal.setMnemonic(KeyEvent.VK_N);
    G_Normal.addItemListener(this);
    G_HighReso = new JCheckBoxMenuItem("Graphic: High-Reso");
    G_HighReso.setMnemonic(KeyEvent.VK_H);
    G_HighReso.addItemListener(this);
    
    //画面モード選択
    //迷宮をワイヤーフレームで描画
    JCheckBoxMenuItem viewMenu1 = new JCheckBoxMenuItem("Dungeon: Wire Frame");
    viewMenu1.setMnemonic(KeyEvent.VK_W);
    viewMenu1.addItemListener(this);
    
    //迷宮背景画像を使用
    JCheckBoxMenuItem viewMenu4 = new JCheckBoxMenuItem("Dungeon: Graphic");
    viewMenu4.setMnemonic(KeyEvent.VK_G);
    viewMenu4.addItemListener(this);
    
    //迷宮背景画像(高解像度)を使用
    JCheckBoxMenuItem viewMenu4H = new JCheckBoxMenuItem("Dungeon: Graphic High-Reso");
    viewMenu4H.setMnemonic(KeyEvent.VK_R);
    viewMenu4H.addItemListener(this);
    
    //アンチエイリアス
    JCheckBoxMenuItem viewMenu5 = new JCheckBoxMenuItem("AntiAlias");
    viewMenu5.setMnemonic(KeyEvent.VK_A);
    viewMenu5.addItemListener(this);
    
    //テキストアンチエイリアス
    JCheckBoxMenuItem viewMenu5T = new JCheckBoxMenuItem("TextAntiAlias");
    viewMenu5T.setMnemonic(KeyEvent.VK_T);
    viewMenu5T.addItemListener(this);
    
    //クオリティーレンダリング
    JCheckBoxMenuItem viewMenu6 = new JCheckBoxMenuItem("Render: Quality");
    viewMenu6.setMnemonic(KeyEvent.VK_Q);
    viewMenu6.addItemListener(this);
    
    //スピードレンダリング
    JCheckBoxMenuItem viewMenu7 = new JCheckBoxMenuItem("Render: Speed");
    viewMenu7.setMnemonic(KeyEvent.VK_S);
    viewMenu7.addItemListener(this);
    
    //設定値からチェック状態を反映
    String cgString = MA.getValueStr("cg");
    // Both quality items start unticked, and a cg value other than "normal" or "highReso" leaves
    // them that way.
    G_Normal.setSelected(false);
    G_HighReso.setSelected(false);
    if(cgString.equals("normal")) G_Normal.setSelected(true);
    else if(cgString.equals("highReso")) G_HighReso.setSelected(true);
    {if(MA.getValue("dungeonImg") == 0) viewMenu1.setSelected(true);
    else if(MA.getValue("dungeonImg") == 2) viewMenu4H.setSelected(true);
    else viewMenu4.setSelected(true);}
    // The three rendering flags come from the constructor arguments, not from the game object.
    if(alias) viewMenu5.setSelected(true);
    else viewMenu5.setSelected(false);
    if(textAlias) viewMenu5T.setSelected(true);
    else viewMenu5T.setSelected(false);
    if(render) viewMenu6.setSelected(true);
    else viewMenu7.setSelected(true);
    vModeMenu.add(G_Normal);
    vModeMenu.add(G_HighReso);
    vModeMenu.addSeparator();
    vModeMenu.add(viewMenu1);
    vModeMenu.add(viewMenu4);
    vModeMenu.add(viewMenu4H);
    vModeMenu.addSeparator();
    vModeMenu.add(viewMenu5);
    vModeMenu.addSeparator();
    vModeMenu.add(viewMenu5T);
    vModeMenu.addSeparator();
    vModeMenu.add(viewMenu6);
    vModeMenu.add(viewMenu7);
    //ボタングループ作成
    ButtonGroup g = new ButtonGroup();
    // Puts the three dungeon items in a ButtonGroup so that ticking one clears the others; g2 does
    // the same for the two render modes.
    g.add(viewMenu1);
    g.add(viewMenu4);
    g.add(viewMenu4H);
    ButtonGroup g2 = new ButtonGroup();
    g2.add(viewMenu6);
    g2.add(viewMenu7);
    
    //サウンドメニュー
    JMenu sndMenu = new JMenu("Sound");
    sndMenu.setMnemonic(KeyEvent.VK_D);
    //サウンドのかかり方設定
    JCheckBoxMenuItem sndMenuVar2 = new JCheckBoxMenuItem("Bgm");
    sndMenuVar2.setMnemonic(KeyEvent.VK_B);
    sndMenuVar2.addItemListener(this);
    JCheckBoxMenuItem sndMenuVar3 = new JCheckBoxMenuItem("Se");
    sndMenuVar3.setMnemonic(KeyEvent.VK_S);
    sndMenuVar3.addItemListener(this);
    if(MA.Bgm) sndMenuVar2.setSelected(true);
    else sndMenuVar2.setSelected(false);
    if(MA.Se) sndMenuVar3.setSelected(true);
    else sndMenuVar3.setSelected(false);
    sndMenu.add(sndMenuVar2);
    sndMenu.addSeparator();
    sndMenu.add(sndMenuVar3);
    
    //コントローラー設定メニュー
    JMenu controlMenu = new JMenu("Operation");
    controlMenu.setMnemonic(KeyEvent.VK_O);
    {
      //ゲームパッドON/OFF設定
      MenuGamepad = new JCheckBoxMenuItem("Gamepad");
      MenuGamepad.setMnemonic(KeyEvent.VK_G);
      MenuGamepad.addItemListener(this);
      if(MA.Gamepad) MenuGamepad.setSelected(true);
      else MenuGamepad.setSelected(false);
    }
    // The Gamepad item can only be used when a joystick object exists and reports a gamepad;
    // otherwise it stays shown but disabled.
    if(MA.JOYSTICK != null){
      if(!MA.JOYSTICK.foundGamepad()){
        MenuGamepad.setEnabled(false);
      }
    }else{
      MenuGamepad.setEnabled(false);
    }
    JCheckBoxMenuItem MenuMouse = new JCheckBoxMenuItem("Mouse");
    MenuMouse.setMnemonic(KeyEvent.VK_M);
    MenuMouse.addItemListener(this);
    if(MA.MouseOperation) MenuMouse.setSelected(true);
    else MenuMouse.setSelected(false);
    
    //マウス操作メニュー類
    MenuMouseOnColor = new JCheckBoxMenuItem("Mouse: on color");
    MenuMouseOnColor.setMnemonic(KeyEvent.VK_O);
    MenuMouseOnColor.addItemListener(this);
    if(MA.MouseOnColor) MenuMouseOnColor.setSelected(true);
    else MenuMouseOnColor.setSelected(false);
    // The two mouse sub-options are greyed out while mouse operation is off, and the Mouse item
    // turns them on and off again later.
    if(!MA.MouseOperation) MenuMouseOnColor.setEnabled(false);
    MenuMouseRuledLine = new JCheckBoxMenuItem("Mouse: ruled line");
    MenuMouseRuledLine.setMnemonic(KeyEvent.VK_R);
    MenuMouseRuledLine.addItemListener(this);
    if(MA.MouseRuledLine) MenuMouseRuledLine.setSelected(true);
    else MenuMouseRuledLine.setSelected(false);
    if(!MA.MouseOperation) MenuMouseRuledLine.setEnabled(false);
    
    controlMenu.add(MenuGamepad);
    controlMenu.addSeparator();
    controlMenu.add(MenuMouse);
    controlMenu.add(MenuMouseOnColor);
    controlMenu.add(MenuMouseRuledLine);
    
    //キーテスト
    JCheckBoxMenuItem keyTest = new JCheckBoxMenuItem("Key test");
    keyTest.setMnemonic(KeyEvent.VK_K);
    keyTest.addItemListener(this);
    
    
    
    //バージョン
    JMenuItem sVersion = new JMenuItem(" "+MA.VERSION);
    // This item has no action command set, so the command Swing reports for it is its label text.
    sVersion.addActionListener(this);
    
    
    //メニュー完成
    opMenu.add(scMenu);
    opMenu.add(vModeMenu);
    opMenu.add(sndMenu);
    opMenu.add(controlMenu);
    opMenu.add(keyTest);
    opMenu.add(sVersion);
    
    bar.add(opMenu);
    
    //バーセット
    setJMenuBar(bar);
    
    //ポップアップメニュー設定----------------------------
    
    //ポップアップクラス宣言
    Popup = new JPopupMenu();
    // The editor kit actions act on the text component that has focus, which here is the text
    // field.
    Popup.add(new DefaultEditorKit.CutAction());
    Popup.add(new DefaultEditorKit.CopyAction());
    Popup.add(new DefaultEditorKit.PasteAction());
    
    //コンテントペインを取得
    Container cp = getContentPane();
    cp.setBackground(Color.black);
    cp.setLayout(new BorderLayout());
    
    // The drawing panel receives the same rendering flags shown in the Render menu, so the ticks
    // and the drawing start out matching.
    MP = new MainPanel(MA,alias,textAlias,render);
    MP.setBackground(Color.black);
    
    
    //=======================================
    //テキストフィールド作成
    //=======================================
    TXT = new JTextField(40);
        // The field starts disabled and hidden; the Escape handler hides it again after name entry
        // or a debug command.
        TXT.setForeground(Color.black);
        TXT.setBackground(Color.white);
        TXT.setEnabled(false);
        TXT.setVisible(false);
        setValue("textMemoryNum",-1);
        // Key events go to this frame for history browsing and Escape, while the Enter action goes
        // to the panel.
        TXT.addKeyListener(this);
        TXT.addActionListener(MP);
        TXT.addMouseListener(this);
        // The mouse handlers check this name, so the popup only opens over the text field.
        TXT.setName("textField");
        MP.add(TXT);
    //=======================================
    //マウスクリック設定
    //=======================================
    ButtonHoldDown = new MouseButton(MA,"HoldDown",new Color(0,0,255,60));
    MP.add(ButtonHoldDown);
    ButtonReset = new MouseButton(MA,"Reset",new Color(255,0,0,60));
    MP.add(ButtonReset);
    ButtonUp = new MouseButton(MA,"Up",new Color(0,255,0,60));
    MP.add(ButtonUp);
    ButtonDown = new MouseButton(MA,"Down",new Color(0,255,0,60));
    MP.add(ButtonDown);
    ButtonRight = new MouseButton(MA,"Right",new Color(0,255,0,60));
    MP.add(ButtonRight);
    ButtonLeft = new MouseButton(MA,"Left",new Color(0,255,0,60));
    MP.add(ButtonLeft);
    ButtonShiftRight = new MouseButton(MA,"ShiftRight",new Color(255,255,0,60));
    MP.add(ButtonShiftRight);
    ButtonShiftLeft = new MouseButton(MA,"ShiftLeft",new Color(255,255,0,60));
    MP.add(ButtonShiftLeft);
    ButtonEnter = new MouseButton(MA,"Enter",new Color(255,255,0,60));
    MP.add(ButtonEnter);
    ButtonCancel = new MouseButton(MA,"Cancel",new Color(255,255,0,60));
    MP.add(ButtonCancel);
    ButtonSubMenu = new MouseButton(MA,"SubMenu",new Color(255,255,0,60));
    MP.add(ButtonSubMenu);
    ButtonMap = new MouseButton(MA,"Map",new Color(0,0,255,60));
    MP.add(ButtonMap);
    ButtonStatus = new MouseButton(MA,"Status",new Color(0,0,255,60));
    MP.add(ButtonStatus);
    
    //layout決定
    MP.setLayout(Layout);
    // Hides every mouse button when mouse operation is off in the saved settings.
    setMouseOperation(MA.MouseOperation);
    
    //mp追加
    cp.add(MP,BorderLayout.CENTER);
    
    // Lets the platform place the window before it is first shown.
    setLocationByPlatform(true);
    
    
    //しなければならない
    setVisible(true);
    
    //余白の長さを設定 + 横はともかく縦はメニューバーの長さを含める（しなければならない）
    Insets br = getInsets();
    // Insets and menu bar height only hold real values once the frame has been shown by the
    // setVisible call above, so the margins are measured after it.
    MarginX = br.left + br.right;
    MarginY = br.top + br.bottom + getJMenuBar().getHeight();
    
    //デスクトップの大きさに合わせて調整
    java.awt.Dimension deskSize = Toolkit.getDefaultToolkit().getScreenSize();
    //デスクトップが狭すぎるとき
    if(deskSize.width < 300 + MarginX || deskSize.height < 300 + MarginY){
      // Example: with MarginX 16 and a screen 310 wide, 310 < 300 + 16, so the side falls back to
      // 300 even though that overflows the screen.
      SizeNow = 300;
      width = SizeNow;
      height = SizeNow;
      
    //デスクトップに収まらないとき
    }else if(width + MarginX > deskSize.width || height + MarginY > deskSize.height){
      // The side follows the smaller screen dimension. Example: a 1366 by 768 screen, MarginY 60
      // and a requested 800 gives 860 > 768, so SizeNow = 768 - 60 = 708.
      if(deskSize.height <= deskSize.width) SizeNow = deskSize.height - MarginY;
      else SizeNow = deskSize.width - MarginX;
      width = SizeNow;
      height = SizeNow;
    }
    
    //サイズセット
    setSize(width + MarginX,height + MarginY);
    
    // From here on, menu item changes made by the user are acted on.
    OptionFlag = true;
  }
  
  //========================================
  //コンポーネントアダプター類
  //========================================
  //サイズ変更------------------------------
  public void componentResized(ComponentEvent e){
    //最大化状態の判定
    if(getExtendedState() == JFrame.MAXIMIZED_BOTH){
      // Tracks the maximised state so that the saved size and the Adjust item both ignore the
      // maximised window size.
      MA.Maximize = true;
    }else{
      MA.Maximize = false;
    }
    // The square side is the smaller panel dimension; for an 800 by 600 panel SizeNow becomes 600.
    Dimension dm = MP.getSize();
    if(dm.width <= dm.height) SizeNow = dm.width;
    else SizeNow = dm.height;
    // The saved size only follows resizes of a normal window, so the window can be restored to it
    // later.
    if(!MA.Maximize) MA.Size = SizeNow;
    
    // Saves first, then recomputes the font from SizeNow before setFontTextField uses that font
    // size to place the field.
    configSaved();
    MP.changeFontSize();//sizenowから文字サイズを決定しなおす
    setFontTextField(SizeNow);
    
    MP.paintRepaint();
  }
  //コンポーネントが移動されたとき----------
  public void componentMoved(ComponentEvent e){}
  //表示したとき----------------------------
  public void componentShown(ComponentEvent e){}
  //隠したとき------------------------------
  public void componentHidden(ComponentEvent e){}
  
  
  
  //========================================
  //ウィンドウアダプター類
  //========================================
  //ウィンドウが開いた---------------------------------
  public void windowOpened(WindowEvent we){}
  //x印を押してウィンドウが閉じる時に--------------
  public void windowClosing(WindowEvent we){
    // Runs the save and error-log routine, which ends the process itself.
    gameExit();
  }
  //ウィンドウが閉じた---------------------------------
  public void windowClosed(WindowEvent we){}
  //ウィンドウをアイコン化---------------------------
  public void windowIconified(WindowEvent we){}
  //もとに戻す-----------------------------------------
  public void windowDeiconified(WindowEvent we){}
  //ウィンドウをアクティブにした時---------------------
  public void windowActivated(WindowEvent we){
    // Redraws the panel whenever the window regains focus.
    MP.repaint();
  }
  //ウィンドウが非アクティブになった時-----------------
  public void windowDeactivated(WindowEvent we){}
  
  //終了ルーチンを定義--------------------------------------------------
  private void gameExit(){
    //セーブ
    configSaved();
    
    // Only a non-empty error.txt is merged into error.log; otherwise the log is left as it is.
    File file1 = new File(MA.ErrorDir+"error.txt");
    if(file1.exists() && file1.length() > 0){
      File file2 = new File(MA.ErrorDir+"error.log");
      StringBuffer sb = new StringBuffer();
      if(file2.exists()){
        // The old log goes at the end after two line breaks, so new entries come first in the
        // file.
        sb.append(MA.BR); sb.append(MA.BR);
        sb.append(MA.textFileRead(MA.ErrorDir+"error.log"));
      }
      // Built by inserting at index 0 in reverse order, giving: timestamp and version header,
      // break, contents of error.txt, break, then the older log.
      sb.insert(0,MA.BR);
      sb.insert(0,MA.textFileRead(MA.ErrorDir+"error.txt"));
      sb.insert(0,MA.BR);
      Date d = new Date();
      SimpleDateFormat date = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
      sb.insert(0,"["+date.format(d)+" "+MA.VERSION+"]");
      // Cutting from index 100000 drops the oldest text, because the newest entry is at the front.
      if(sb.length() > 100000){
        sb.delete(100000,sb.length());
      }
      
      MA.textFileWrite(MA.ErrorDir+"error.log",sb.toString());
    }
    
    // Ends the process even if other threads are still running.
    System.exit(0);//明示的に終了
  }
  //========================================
  //マウスアダプター類
  //========================================
  //クリックした時--------------------------
  public void mouseClicked(MouseEvent me){
    
  }
  
  //ボタンを押したとき----------------------
  public void mousePressed(MouseEvent me){
    // Also called for release and exit; whichever of these events the platform marks as the popup
    // trigger opens the menu, as showPopup checks isPopupTrigger.
    MouseEvent e = me;
    Component c = e.getComponent();
    if(c.getName().equals("textField")) showPopup(me);
  }
  //ボタンを離したとき----------------------
  public void mouseReleased(MouseEvent me){
    MouseEvent e = me;
    Component c = e.getComponent();
    if(c.getName().equals("textField")) showPopup(me);
  }
  //コンポーネントに入ったとき--------------
  public void mouseEntered(MouseEvent me){
    
  }
  //コンポーネントから離れたとき------------
  public void mouseExited(MouseEvent me){
    MouseEvent e = me;
    Component c = e.getComponent();
    if(c.getName().equals("textField")) showPopup(me);
  }
  
  //========================================
  //キーアダプター類
  //========================================
  public void keyPressed(KeyEvent me){
    KeyEvent key = me;
    int keycode = key.getKeyCode();
    
    // Escape backs out of the text field in one of three states: creating a name, changing a name
    // in training, or a debug command.
    if(keycode == KeyEvent.VK_ESCAPE){
      // Each branch clears and hides the field, resets the history position and hands focus back
      // to the frame so game keys reach it again.
      String town = MA.TOWN.modeGet();
      if(town.equals("createName")){
        MP.clear("text");
        TXT.setText("");
        TXT.setEnabled(false);
        TXT.setVisible(false);
        setValue("textMemoryNum",-1);
        TXT.validate();
        requestFocusInWindow();
        // Returns to the edge-of-town menu, passing the menu selection the town object currently
        // holds.
        MA.TOWN.selectAction("edgeOfTown,"+MA.TOWN.getValue("menuSel")+",0,0");
        MA.SOUND.sePlay("cancel");
      }else if(town.equals("trainingChangeName")){
        MP.clear("text");
        TXT.setText("");
        TXT.setEnabled(false);
        TXT.setVisible(false);
        setValue("textMemoryNum",-1);
        TXT.validate();
        requestFocusInWindow();
        MA.TOWN.selectAction("training,3,0,0");
        MA.SOUND.sePlay("cancel");
      }else if(MA.getValueBoolean("debugCommand")){
        TXT.setText("");
        TXT.setEnabled(false);
        TXT.setVisible(false);
        setValue("textMemoryNum",-1);
        TXT.validate();
        requestFocusInWindow();
        MA.setValueBoolean("debugCommand",false);
        // A party with no members is treated as no active party before the status refresh is
        // considered.
        int pc = MA.getActiveParty();
        if(pc > -1){
          if(MA.PARTY[pc].getMemberNum() == 0) pc = -1;
        }
        if(!MP.getValueStr("partyStatus").equals("") && pc > 0){
          MA.PARTY[pc].statusSet();
        }
        MP.paintRepaint();
      }
    }else if(keycode == KeyEvent.VK_UP){
      // Up steps one entry further back. Example: with three entries and position -1, the position
      // becomes 0 and m = 3 - 0 - 1 = 2, the newest entry; a fourth press at position 2 is clamped
      // back to 2.
      setValue("textMemoryNum",(TextMemoryNum + 1));
      int size = TextMemory.size();
      // With an empty history the position is clamped to -1 and the field is left as it is.
      if(TextMemoryNum >= size) setValue("textMemoryNum",(size - 1));
      if(TextMemoryNum > -1){
        int m = size - TextMemoryNum - 1;
        TXT.setText(TextMemory.get(m));
      }
    }else if(keycode == KeyEvent.VK_DOWN){
      // Down steps toward newer entries; stepping past the newest (position 0 to -1) empties the
      // field.
      if(TextMemoryNum > -1) setValue("textMemoryNum",(TextMemoryNum - 1));
      
      int size = TextMemory.size();
      if(TextMemoryNum >= size) setValue("textMemoryNum",(size - 1));
      if(TextMemoryNum == -1){
        TXT.setText("");
      }else{
        int m = size - TextMemoryNum - 1;
        TXT.setText(TextMemory.get(m));
      }
    }
  }
  public void keyReleased(KeyEvent me){
    
  }
  public void keyTyped(KeyEvent me){}
  
  //========================================
  //独自メソッド
  //========================================
  public void setTextMemory(String p){
    // Empty strings and repeats of the newest entry are not stored; an older identical entry is
    // kept, so non-adjacent duplicates can still appear.
    if(p.equals("")) return;
    if(TextMemory.size() > 0){
      if(p.equals(TextMemory.get(TextMemory.size()-1))) return;//重複するメモリーは記録しない
    }
    // When the list grows past 100, the oldest entries at index 0 are dropped first.
    TextMemory.add(p);
    while(TextMemory.size() > 100) TextMemory.remove(0);
  }
  public void clearTextMemory(){TextMemory.clear();}
  /**
   * Joins the history newest first with the game's line break, the form written under TextMemory
   * in config.ini.
   */
  private String getTextMemory(){
    StringBuffer sb = new StringBuffer();
    int size = TextMemory.size()-1;
    for(int i=size;i>=0;i--){
      if(i < size) sb.append(MA.BR);
      sb.append(TextMemory.get(i));
    }
    return sb.toString();
  }
  
  //ポップアップ関連
  private void showPopup(MouseEvent e){
    // Opens the popup at the mouse position on the component that got the event.
    if(e.isPopupTrigger()) Popup.show(e.getComponent(),e.getX(),e.getY());
  }
  
  //選択時----------------------------
  public void itemStateChanged(ItemEvent e){
    //フラグが立っていないなら関係ないので帰る
    if(!OptionFlag) return;
    
    // Items are told apart by their label text, so changing a label in the constructor also needs
    // the matching comparison here.
    JCheckBoxMenuItem mb = (JCheckBoxMenuItem)e.getItemSelectable();
    String bs = mb.getText();
    //Bgm-------------------
    if(bs.equals("Bgm")){
      //選択されていた時
      if(mb.isSelected()){
        // Both the game flag and the sound module's switch are set, so the choice takes effect now
        // and is saved right after.
        MA.Bgm = true;
        MA.SOUND.offOnSet("bgm",true);
      }else{
        MA.Bgm = false;
        MA.SOUND.offOnSet("bgm",false);
      }
      configSaved();
    //Se--------------------
    }else if(bs.equals("Se")){
      //選択されていた時
      if(mb.isSelected()){
        MA.SOUND.offOnSet("se",true);
        MA.Se = true;
      }else{
        MA.SOUND.offOnSet("se",false);
        MA.Se = false;
      }
      configSaved();
    //キーテスト------------
    }else if(bs.equals("Key test")){
      //選択されていた時
      if(mb.isSelected()){
        // Toggling the key test also clears the key test text on the panel before it is redrawn.
        MA.KeyTest = true;
      //選択が外された時
      }else{
        MA.KeyTest = false;
      }
      MP.setValueStr("keyTestText","");
      MA.FRAME.MP.paintRepaint();
    }else if(bs.equals("Mouse")){
      // Turning mouse operation on shows the buttons and enables the two mouse sub-options;
      // turning it off also makes the buttons non-opaque.
      if(mb.isSelected()){
        setMouseOperation(true);
        MA.MouseOperation = true;
        MenuMouseOnColor.setEnabled(true);
        MenuMouseRuledLine.setEnabled(true);
        MP.cursorSet("default");
        MA.EH.setValueString("holdDown","");
        // The hold-down state is cleared in both cases; the cursor time is set to -1 when turning
        // on and to the current time when turning off.
        MA.EH.setValueLong("mouseCursorTime",-1);
      }else{
        setMouseOperation(false);
        MA.MouseOperation = false;
        setMouseOpaque(false);
        MenuMouseOnColor.setEnabled(false);
        MenuMouseRuledLine.setEnabled(false);
        MP.cursorSet("default");
        MA.EH.setValueString("holdDown","");
        MA.EH.setValueLong("mouseCursorTime",System.currentTimeMillis());
      }
      configSaved();
      // A redraw is only requested here when ruled lines are enabled.
      if(MA.MouseRuledLine) MA.FRAME.MP.paintRepaint();
    }else if(bs.equals("Mouse: on color")){
      // Unticking the colour option also makes the mouse buttons non-opaque.
      if(mb.isSelected()){
        MA.MouseOnColor = true;
      }else{
        MA.MouseOnColor = false;
        setMouseOpaque(false);
      }
      configSaved();
      MA.FRAME.MP.paintRepaint();
    }else if(bs.equals("Mouse: ruled line")){
      if(mb.isSelected()){
        MA.MouseRuledLine = true;
      }else{
        MA.MouseRuledLine = false;
      }
      configSaved();
      MA.FRAME.MP.paintRepaint();
    //Gamepad---------------
    }else if(bs.equals("Gamepad")){
      //選択されている
      if(mb.isSelected()){
        // The joystick object gets its own flag only when it exists.
        MA.Gamepad = true;
        if(MA.JOYSTICK != null) MA.JOYSTICK.Gamepad = true;
      //選択が外されている
      }else{
        MA.Gamepad = false;
        if(MA.JOYSTICK != null) MA.JOYSTICK.Gamepad = false;
      }
      configSaved();
    }else if(Pattern.matches("Dungeon.+",bs)){
      //迷路-----------------------------------------------
      //ワイヤーフレーム------
      if(bs.indexOf("Wire") > -1){
        MA.setValue("dungeonImg",0);
        MP.setDungeonImage("");
      //背景画像----------------------------------
      }else{
        // The value stored is 0 for wire frame, 2 for high resolution and 1 for the plain graphic,
        // the same codes configSaved writes out.
        if(bs.indexOf("High-Reso") > -1){
          MA.setValue("dungeonImg",2);
        }else{
          MA.setValue("dungeonImg",1);
        }
        // The background image is only reloaded while in the dungeon with an active party, using
        // that party's floor.
        if(MA.modeGet().equals("dungeon")){
          int pc = MA.getActiveParty();
          if(pc > -1){
            MP.setDungeonImage(MA.DUNGEON.getValueStr("dungeonImage",MA.PARTY[pc].getValue("floor")));
          }
        }
      }
      configSaved();
      if(MA.modeGet().equals("dungeon")) MP.paintRepaint();
    }else if(Pattern.matches("Graphic.+",bs)){
      if(mb.isSelected()){
        // "Graphic: " is nine characters long, so substring(9) leaves "Normal" or "High-Reso".
        if(bs.substring(9).equals("Normal")){
          MA.setValueStr("cg","normal");
          MA.Cg = "normal";
          // Clearing the other item fires a second, unselected event; that event sees one item
          // still ticked and so leaves the images loaded.
          G_HighReso.setSelected(false);
        }else{
          MA.setValueStr("cg","highReso");
          MA.Cg = "highReso";
          G_Normal.setSelected(false);
        }
        configSaved();
        // Each image that is currently loaded is loaded again by name so it switches to the newly
        // chosen quality.
        String p1 = MP.getValueStr("readImageName");
        if(!p1.equals("")) MP.bgCgSet(p1);
        String p2 = MP.getValueStr("readEventImageName");
        if(!p2.equals("")) MP.eventCgSet(p2,MP.getValue("eventCgW"));
        String p3 = MP.getValueStr("readFaceImageName");
        if(!p3.equals("")) MP.faceCgSet(-1,p3);
        String p4 = MP.getValueStr("readStatusImageName");
        if(!p4.equals("")) MP.statusCgSet(p4);
        // Up to six CG slots are reloaded with their positions, sizes and transparency when CG
        // view is on.
        if(MP.getValueBoolean("viewCg")){
          for(int i=0;i<6;i++){
            MP.cgSet(i,MP.getValueStr("readImageName",i),
            MP.getValue("cgX",i),MP.getValue("cgY",i),
            MP.getValue("cgXT",i),MP.getValue("cgYT",i),
            MP.getValueBoolean("cgTransparent",i));
          }
        }
      }else{
        // Only when neither quality is ticked is cg set to empty, which configSaved writes as
        // "none", and all loaded images are dropped.
        if(G_Normal.isSelected() == false && G_HighReso.isSelected() == false){
          MA.setValueStr("cg","");
          configSaved();
          if(!MP.getValueStr("readImageName").equals("")) MP.clearReadBgImage();
          if(!MP.getValueStr("readEventImageName").equals("")) MP.clearReadEventImage();
          if(!MP.getValueStr("readFaceImageName").equals("")) MP.clearReadFaceImage();
          if(!MP.getValueStr("readStatusImageName").equals("")) MP.clearReadStatusImage();
          if(MP.getValueBoolean("viewCg")) MP.cgImageClear();
        }
      }
      MP.paintRepaint();
    //アンチエイリアス--------------------------
    }else if(bs.equals("AntiAlias")){
      // The panel's rendering hint and the saved flag are changed together so the redraw and
      // config.ini agree.
      if(mb.isSelected()){
        MP.aliasSet(true);
        MA.Alias = true;
      }else{
        MP.aliasSet(false);
        MA.Alias = false;
      }
      configSaved();
      MP.paintRepaint();
    }else if(bs.equals("TextAntiAlias")){
      if(mb.isSelected()){
        MP.textAliasSet(true);
        MA.TextAlias = true;
      }else{
        MP.textAliasSet(false);
        MA.TextAlias = false;
      }
      configSaved();
      MP.paintRepaint();
    //レンダリング選択時--------------
    }else if(Pattern.matches("Render.+",bs)){
      //モードがQualityなら
      if(bs.substring(8).equals("Quality")){
        // "Render: " is eight characters long, so substring(8) gives "Quality" or "Speed"; any
        // other text selects speed rendering.
        MP.renderSet(true);
        MA.Render = true;
      }else{
        MP.renderSet(false);
        MA.Render = false;
      }
      configSaved();
      MP.paintRepaint();
    }
  }
  
  /**
   * Shows or hides all thirteen on-screen mouse buttons together.
   */
  private void setMouseOperation(boolean p){
    ButtonHoldDown.setVisible(p);
    ButtonReset.setVisible(p);
    ButtonUp.setVisible(p);
    ButtonDown.setVisible(p);
    ButtonRight.setVisible(p);
    ButtonLeft.setVisible(p);
    ButtonShiftRight.setVisible(p);
    ButtonShiftLeft.setVisible(p);
    ButtonEnter.setVisible(p);
    ButtonCancel.setVisible(p);
    ButtonSubMenu.setVisible(p);
    ButtonMap.setVisible(p);
    ButtonStatus.setVisible(p);
  }
  /**
   * Sets the opaque flag of all thirteen mouse buttons together; the handlers here only call it
   * with false.
   */
  private void setMouseOpaque(boolean p){
    ButtonHoldDown.setOpaque(p);
    ButtonReset.setOpaque(p);
    ButtonUp.setOpaque(p);
    ButtonDown.setOpaque(p);
    ButtonRight.setOpaque(p);
    ButtonLeft.setOpaque(p);
    ButtonShiftRight.setOpaque(p);
    ButtonShiftLeft.setOpaque(p);
    ButtonEnter.setOpaque(p);
    ButtonCancel.setOpaque(p);
    ButtonSubMenu.setOpaque(p);
    ButtonMap.setOpaque(p);
    ButtonStatus.setOpaque(p);
  }
  
  //コンフィグセーブ
  public void configSaved(){
    // Rewrites config.ini as "Key = value" lines from the current game settings; it is called
    // after most option changes, on resize and on exit.
    StringBuffer sb = new StringBuffer();
    sb.append("Size = "); sb.append(String.valueOf(MA.Size)); sb.append(MA.BR);
    sb.append("Bgm = "); sb.append(String.valueOf(MA.Bgm)); sb.append(MA.BR);
    sb.append("Se = "); sb.append(String.valueOf(MA.Se)); sb.append(MA.BR);
    sb.append("Alias = "); sb.append(String.valueOf(MA.Alias)); sb.append(MA.BR);
    sb.append("TextAlias = "); sb.append(String.valueOf(MA.TextAlias)); sb.append(MA.BR);
    sb.append("Render = ");
    // Render is written as quality or speed, cg as "none" when empty, and the dungeon code 0 or 1
    // as wireFrame or graphic, with any other value written as graphicHighReso.
    if(MA.Render){
      sb.append("quality");
    }else{
      sb.append("speed");
    }
    sb.append(MA.BR);
    sb.append("Cg = ");
    if(MA.Cg.equals("")){
      sb.append("none");
    }else{
      sb.append(MA.Cg);
    }
    sb.append(MA.BR);
    sb.append("Dungeon = ");
    if(MA.getValue("dungeonImg") == 0){
      sb.append("wireFrame");
    }else if(MA.getValue("dungeonImg") == 1){
      sb.append("graphic");
    }else{
      sb.append("graphicHighReso");
    }
    sb.append(MA.BR);
    sb.append("Gamepad = "); sb.append(String.valueOf(MA.Gamepad)); sb.append(MA.BR);
    sb.append("Mouse = "); sb.append(String.valueOf(MA.MouseOperation)); sb.append(MA.BR);
    sb.append("MouseOnColor = "); sb.append(String.valueOf(MA.MouseOnColor)); sb.append(MA.BR);
    sb.append("MouseRuledLine = "); sb.append(String.valueOf(MA.MouseRuledLine)); sb.append(MA.BR);
    //テキストメモリも表示ファイルに加える
    sb.append(MA.BR);
    sb.append(MA.BR);
    sb.append(MA.BR);
    sb.append(MA.BR);
    sb.append(MA.BR);
    sb.append("TextMemory = "); sb.append(MA.BR); sb.append(getTextMemory());
    
    MA.textFileWrite(MA.ConfigDir+"config.ini",sb.toString());
  }
  
  //テキストフィールドの中身設定----------
  public void setFontTextField(int sn){
    // A font name containing ".ttf" or ".TTF" is loaded from the panel's font file; if that load
    // throws, a named font of the same size is used instead.
    Font f;
    if(MA.FONT_NAME.indexOf(".ttf") > -1 || MA.FONT_NAME.indexOf(".TTF") > -1){
      try{
        f = Font.createFont(Font.TRUETYPE_FONT,MP.FontFile);
        f = f.deriveFont(Font.PLAIN,MP.getValue("fontSize"));
      }catch(Exception efn){f = new Font(MA.FONT_NAME,Font.PLAIN,MP.getValue("fontSize"));}
    }else{
      f = new Font(MA.FONT_NAME,Font.PLAIN,MP.getValue("fontSize"));
    }
    TXT.setFont(f);
    
    // Positions are offsets on a 300 by 300 grid scaled by sn/300 and shifted so the square of
    // side sn is centred in the panel. Example: sn 600 in an 800 by 600 panel gives a horizontal
    // offset of 100, so Up sits at x = 100 + 200 = 300, y = 0, sized 200 by 200.
    java.awt.Dimension dm = MP.getSize();
    //テキストフィールド
    Layout.putConstraint(SpringLayout.WEST,TXT,(dm.width - sn)/2+(sn/2 - TXT.getPreferredSize().width/2),SpringLayout.WEST,MP);
    // The field is centred across the square and placed 80 grid units below its top.
    Layout.putConstraint(SpringLayout.NORTH,TXT,((dm.height - sn)/2) + 80 * sn/300,SpringLayout.NORTH,MP);
    
    //長押し
    ButtonHoldDown.setPreferredSize(new java.awt.Dimension(100 * sn/300,20 * sn/300));
    // Multiplying before dividing keeps the integer sizes exact. Example: sn 450 gives 100 * 450 /
    // 300 = 150, where 100 / 300 * 450 would give 0.
    Layout.putConstraint(SpringLayout.WEST,ButtonHoldDown,(dm.width - sn)/2,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonHoldDown,(dm.height - sn)/2,SpringLayout.NORTH,MP);
    
    //リセット
    ButtonReset.setPreferredSize(new java.awt.Dimension(50 * sn/300,20 * sn/300));
    // Reset is placed flush with the right edge of the square by subtracting its own width.
    Layout.putConstraint(SpringLayout.WEST,ButtonReset,(dm.width - sn)/2 + (sn - ButtonReset.getPreferredSize().width),SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonReset,(dm.height - sn)/2,SpringLayout.NORTH,MP);
    
    //たおす
    ButtonShiftLeft.setPreferredSize(new java.awt.Dimension(100 * sn/300,80 * sn/300));
    Layout.putConstraint(SpringLayout.WEST,ButtonShiftLeft,(dm.width - sn)/2,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonShiftLeft,(dm.height - sn)/2 + 20 * sn/300,SpringLayout.NORTH,MP);
    
    //上
    ButtonUp.setPreferredSize(new java.awt.Dimension(100 * sn/300,100 * sn/300));
    Layout.putConstraint(SpringLayout.WEST,ButtonUp,(dm.width - sn)/2 + 100 * sn/300,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonUp,(dm.height - sn)/2,SpringLayout.NORTH,MP);
    
    //おこす
    ButtonShiftRight.setPreferredSize(new java.awt.Dimension(100 * sn/300,80 * sn/300));
    Layout.putConstraint(SpringLayout.WEST,ButtonShiftRight,(dm.width - sn)/2 + 200 * sn/300,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonShiftRight,(dm.height - sn)/2 + 20 * sn/300,SpringLayout.NORTH,MP);
    
    //左
    ButtonLeft.setPreferredSize(new java.awt.Dimension(100 * sn/300,100 * sn/300));
    Layout.putConstraint(SpringLayout.WEST,ButtonLeft,(dm.width - sn)/2,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonLeft,(dm.height - sn)/2 + 100 * sn/300,SpringLayout.NORTH,MP);
    //決定
    ButtonEnter.setPreferredSize(new java.awt.Dimension(100 * sn/300,100 * sn/300));
    Layout.putConstraint(SpringLayout.WEST,ButtonEnter,(dm.width - sn)/2 + 100 * sn/300,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonEnter,(dm.height - sn)/2 + 100 * sn/300,SpringLayout.NORTH,MP);
    
    //右
    ButtonRight.setPreferredSize(new java.awt.Dimension(100 * sn/300,100 * sn/300));
    Layout.putConstraint(SpringLayout.WEST,ButtonRight,(dm.width - sn)/2 + 200 * sn/300,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonRight,(dm.height - sn)/2 + 100 * sn/300,SpringLayout.NORTH,MP);
    //キャンセル
    ButtonCancel.setPreferredSize(new java.awt.Dimension(100 * sn/300,70 * sn/300));
    Layout.putConstraint(SpringLayout.WEST,ButtonCancel,(dm.width - sn)/2,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonCancel,(dm.height - sn)/2 + 200 * sn/300,SpringLayout.NORTH,MP);
    
    //下
    ButtonDown.setPreferredSize(new java.awt.Dimension(100 * sn/300,100 * sn/300));
    Layout.putConstraint(SpringLayout.WEST,ButtonDown,(dm.width - sn)/2 + 100 * sn/300,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonDown,(dm.height - sn)/2 + 200 * sn/300,SpringLayout.NORTH,MP);
    
    //サブメニュー
    ButtonSubMenu.setPreferredSize(new java.awt.Dimension(100 * sn/300,70 * sn/300));
    Layout.putConstraint(SpringLayout.WEST,ButtonSubMenu,(dm.width - sn)/2 + 200 * sn/300,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonSubMenu,(dm.height - sn)/2 + 200 * sn/300,SpringLayout.NORTH,MP);
    
    //マップ
    ButtonMap.setPreferredSize(new java.awt.Dimension(100 * sn/300,30 * sn/300));
    Layout.putConstraint(SpringLayout.WEST,ButtonMap,(dm.width - sn)/2 + 200 * sn/300,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonMap,(dm.height - sn)/2 + 270 * sn/300,SpringLayout.NORTH,MP);
    
    //ステータス
    ButtonStatus.setPreferredSize(new java.awt.Dimension(100 * sn/300,30 * sn/300));
    Layout.putConstraint(SpringLayout.WEST,ButtonStatus,(dm.width - sn)/2,SpringLayout.WEST,MP);
    Layout.putConstraint(SpringLayout.NORTH,ButtonStatus,(dm.height - sn)/2 + 270 * sn/300,SpringLayout.NORTH,MP);
    
    // Runs the layout again so the new constraints and preferred sizes take effect.
    this.validate();
    
  }
  
  //メニューアクションコマンド------------
  public void actionPerformed(ActionEvent e){
    // The Version branch compares against a fixed string and does nothing; adjust and numeric
    // sizes resize the window.
    String com = e.getActionCommand();
    
    //バージョン(何もしない)
    if(com.equals("Version")){
    //サイズ自動調整
    }else if(com.equals("adjust")){
      //通常状態の時のみ
      if(MA.Maximize == false){
        // Adjust only acts on a normal window and resets it to SizeNow plus the margins. The frame
        // is hidden during setSize and shown again afterwards.
        setVisible(false);
        setSize(SizeNow + MarginX,SizeNow + MarginY);
        setVisible(true);
        MP.changeFontSize();//sizenowから文字サイズを決定しなおす
        setFontTextField(SizeNow);
        MP.paintRepaint();
      }
    }else if(com.matches("[0-9]+")){
      // A numeric command is the new square side. Example: "450" gives a frame of 450 + MarginX by
      // 450 + MarginY; the size is saved before the resize and the maximised flag is cleared.
      SizeNow = Integer.parseInt(com);
      MA.Size = SizeNow;
      MA.Maximize = false;
      configSaved();
      setVisible(false);
      setSize(SizeNow + MarginX,SizeNow + MarginY);
      setVisible(true);
      MP.changeFontSize();//sizenowから文字サイズを決定しなおす
      setFontTextField(SizeNow);
      MP.paintRepaint();
    }
  }
  
  //元情報を消す
  public void reset(){
    // Only the history position is reset here; the stored history itself stays.
    setValue("textMemoryNum",-1);
  }
}
