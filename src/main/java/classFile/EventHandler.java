/*
 * Turns raw key codes and gamepad codes into named game commands and sends each command to
 * whichever game mode is active, and runs a background polling thread for timed delays, repeated
 * mouse input and resets. The constructor first builds fourteen slot strings of comma-separated
 * numeric codes from the configuration. keyPressed2 matches a code against those slots to pick a
 * command name, and keyAction passes that name to the spell effect, the main panel, battle or
 * dungeon handler, in that order. Other classes set named flags (keyNot, back, warp, wait, loop
 * and others) through setFlag and sleepWait. The run loop reads those flags, performs the delayed
 * moves or callbacks, and clears the one-shot flags afterwards. Key handling runs on the AWT event
 * thread while run works on its own thread, and both share every flag field.
 */
package classFile;

import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Used both as the AWT key and focus listener and as the worker thread, so the same instance holds
 * the input state that both sides read and write.
 */
public class EventHandler extends Thread implements KeyListener, FocusListener{

	/**
	 * Game hub the handler calls for mode queries, the frame, the text field and the per-mode key
	 * handlers.
	 */
	private GameMode Gm;

	/**
	 * Set while a key in slot 4 is held, and it turns right and left (slots 2 and 3) into
	 * ShiftRight and ShiftLeft. keyReleased on a slot-4 key clears it, as does focus loss, so a
	 * release missed while the window was unfocused cannot leave it stuck.
	 */
	private boolean ShiftKey = false;
	/**
	 * LoopCount counts 40 ms ticks of the mapLocation loop up to 10. SleepWait holds the delay in
	 * milliseconds that sleepWait schedules.
	 */
	private int LoopCount, SleepWait;

	/**
	 * MouseCursorTime of -1 means no cursor-hide timer is armed; any other value is a
	 * System.currentTimeMillis stamp checked by run.
	 */
	private long KeyPushTime = 0, MouseCursorTime = -1;
	/**
	 * One-shot and mode flags set by other classes through setFlag and consumed by run. While
	 * KeyNotFlag, BackFlag, WarpFlag or StopKey is set, every key except the reset slot is
	 * ignored.
	 */
	private boolean KeyNotFlag, BackFlag, WarpFlag, WaitFlag, ChuteFlag, MiniWaitFlag, StopKey, LoopFlag, NoMoveFlag, ThreadFlag;

	/**
	 * ThreadStart makes sure start() is called only once. ClickWait and ClickWait2 pace
	 * mouse-click repeats. SleepWaitFlag marks a pending sleepWait callback.
	 */
	private boolean ThreadStart = false, ClickWait = false, ClickWait2 = false, SleepWaitFlag = false, ReturnDungeon = false;
	/**
	 * ResetFlag is raised by the Reset command. It blocks all input until run has called Gm.reset
	 * and lowered it.
	 */
	private boolean SlidFloorFlag = false, SlidWaitFlag = false, BackCheckFlag, ResetFlag = false;
	/**
	 * Freezes input and the run loop. While it is set, run only sleeps in 10 ms steps.
	 */
	private boolean AllStopFlag = false;

	/**
	 * Loop names the active loop ("mapLocation" is the only value run acts on). ReturnClass and
	 * ReturnStr name the sleepWait callback target. MouseClick and HoldDown hold command names
	 * that run replays as clicks, and PreKey is the last command sent to keyAction.
	 */
	private String Loop = "", ReturnClass, ReturnStr,StopKeyStr = "", MouseClick = "", HoldDown = "", PreKey = "";
	/**
	 * Fourteen slots, indexed as: 0 up, 1 down, 2 right, 3 left, 4 shift, 5 ShiftRight, 6
	 * ShiftLeft, 7 Enter, 8 Cancel, 9 Status, 10 SubMenu, 11 Map, 12 Reset, 13 Password. Each slot
	 * holds comma-separated integer codes.
	 */
	private String[] KeyConfig;

	/**
	 * Config may be shorter than 14 entries; missing slots get the built-in defaults. Entries that
	 * are present are also written back, normalised, into the caller's array.
	 */
	EventHandler(GameMode P, String[] Config){
		Gm = P;
		// Fixed at 14 slots, so any Config entries past index 13 are ignored.
		KeyConfig = new String[14];

		// For each slot: normalise the text, fall back to a default if it is empty, then turn each
		// name into a numeric code.
		for(int i = 0; i < KeyConfig.length; i++){
			if(i >= Config.length){
				KeyConfig[i] = "";
			}else{
				// The patterns handed to Gm.replaceStr target spaces and then a leading or
				// trailing comma, before lowercasing. So " Z, Space," becomes "z,space".
				Config[i] = Gm.replaceStr(Config[i], " ", "");
				Config[i] = Gm.replaceStr(Config[i], "^,|,$", "");
				KeyConfig[i] = Config[i].toLowerCase();
			}

			// Defaults apply only when the slot text is empty before conversion. A slot whose
			// names are all unrecognised passes this check and ends up as an empty code list,
			// which then matches no key.
			if(KeyConfig[i].equals("")){
				if(i == 0){
					KeyConfig[i] = "up,numpad8,gamepad_up";
				}else if(i == 1){
					KeyConfig[i] = "down,numpad2,gamepad_down";
				}else if(i == 2){
					KeyConfig[i] = "right,numpad6,gamepad_right";
				}else if(i == 3){
					KeyConfig[i] = "left,numpad4,gamepad_left";
				}else if(i == 4){
					KeyConfig[i] = "shift";
				}else if(i == 5){
					KeyConfig[i] = "numpad9,gamepad_5";
				}else if(i == 6){
					KeyConfig[i] = "numpad7,gamepad_4";
				}else if(i == 7){
					KeyConfig[i] = "space,z,numpad5,gamepad_0";
				}else if(i == 8){
					KeyConfig[i] = "backspace,x,numpad0,gamepad_1";
				}else if(i == 9){
					KeyConfig[i] = "s,numpad3,gamepad_6";
				}else if(i == 10){
					KeyConfig[i] = "a,numpad1,gamepad_2";
				}else if(i == 11){
					KeyConfig[i] = "c,m,add,gamepad_3";
				}else if(i == 12){
					KeyConfig[i] = "r";
				}else if(i == 13){
					KeyConfig[i] = "p";
				}
			}

			String[] KeyConfigStr = KeyConfig[i].split(",");
			StringBuffer SB = new StringBuffer();

			// Names are compared exactly, and unknown names are skipped without adding anything.
			// Each matched name appends a comma and then its code, so the list always begins with
			// one extra comma.
			for(int j = 0; j < KeyConfigStr.length; j++){
				if(KeyConfigStr[j].equals("0")){
					SB.append(",");
					SB.append(KeyEvent.VK_0);
				}else if(KeyConfigStr[j].equals("1")){
					SB.append(",");
					SB.append(KeyEvent.VK_1);
				}else if(KeyConfigStr[j].equals("2")){
					SB.append(",");
					SB.append(KeyEvent.VK_2);
				}else if(KeyConfigStr[j].equals("3")){
					SB.append(",");
					SB.append(KeyEvent.VK_3);
				}else if(KeyConfigStr[j].equals("4")){
					SB.append(",");
					SB.append(KeyEvent.VK_4);
				}else if(KeyConfigStr[j].equals("5")){
					SB.append(",");
					SB.append(KeyEvent.VK_5);
				}else if(KeyConfigStr[j].equals("6")){
					SB.append(",");
					SB.append(KeyEvent.VK_6);
				}else if(KeyConfigStr[j].equals("7")){
					SB.append(",");
					SB.append(KeyEvent.VK_7);
				}else if(KeyConfigStr[j].equals("8")){
					SB.append(",");
					SB.append(KeyEvent.VK_8);
				}else if(KeyConfigStr[j].equals("9")){
					SB.append(",");
					SB.append(KeyEvent.VK_9);
				}else if(KeyConfigStr[j].equals("a")){
					SB.append(",");
					SB.append(KeyEvent.VK_A);
				}else if(KeyConfigStr[j].equals("b")){
					SB.append(",");
					SB.append(KeyEvent.VK_B);
				}else if(KeyConfigStr[j].equals("c")){
					SB.append(",");
					SB.append(KeyEvent.VK_C);
				}else if(KeyConfigStr[j].equals("d")){
					SB.append(",");
					SB.append(KeyEvent.VK_D);
				}else if(KeyConfigStr[j].equals("e")){
					SB.append(",");
					SB.append(KeyEvent.VK_E);
				}else if(KeyConfigStr[j].equals("f")){
					SB.append(",");
					SB.append(KeyEvent.VK_F);
				}else if(KeyConfigStr[j].equals("g")){
					SB.append(",");
					SB.append(KeyEvent.VK_G);
				}else if(KeyConfigStr[j].equals("h")){
					SB.append(",");
					SB.append(KeyEvent.VK_H);
				}else if(KeyConfigStr[j].equals("i")){
					SB.append(",");
					SB.append(KeyEvent.VK_I);
				}else if(KeyConfigStr[j].equals("j")){
					SB.append(",");
					SB.append(KeyEvent.VK_J);
				}else if(KeyConfigStr[j].equals("k")){
					SB.append(",");
					SB.append(KeyEvent.VK_K);
				}else if(KeyConfigStr[j].equals("l")){
					SB.append(",");
					SB.append(KeyEvent.VK_L);
				}else if(KeyConfigStr[j].equals("m")){
					SB.append(",");
					SB.append(KeyEvent.VK_M);
				}else if(KeyConfigStr[j].equals("n")){
					SB.append(",");
					SB.append(KeyEvent.VK_N);
				}else if(KeyConfigStr[j].equals("o")){
					SB.append(",");
					SB.append(KeyEvent.VK_O);
				}else if(KeyConfigStr[j].equals("p")){
					SB.append(",");
					SB.append(KeyEvent.VK_P);
				}else if(KeyConfigStr[j].equals("q")){
					SB.append(",");
					SB.append(KeyEvent.VK_Q);
				}else if(KeyConfigStr[j].equals("r")){
					SB.append(",");
					SB.append(KeyEvent.VK_R);
				}else if(KeyConfigStr[j].equals("s")){
					SB.append(",");
					SB.append(KeyEvent.VK_S);
				}else if(KeyConfigStr[j].equals("t")){
					SB.append(",");
					SB.append(KeyEvent.VK_T);
				}else if(KeyConfigStr[j].equals("u")){
					SB.append(",");
					SB.append(KeyEvent.VK_U);
				}else if(KeyConfigStr[j].equals("v")){
					SB.append(",");
					SB.append(KeyEvent.VK_V);
				}else if(KeyConfigStr[j].equals("w")){
					SB.append(",");
					SB.append(KeyEvent.VK_W);
				}else if(KeyConfigStr[j].equals("x")){
					SB.append(",");
					SB.append(KeyEvent.VK_X);
				}else if(KeyConfigStr[j].equals("y")){
					SB.append(",");
					SB.append(KeyEvent.VK_Y);
				}else if(KeyConfigStr[j].equals("z")){
					SB.append(",");
					SB.append(KeyEvent.VK_Z);
				}else if(KeyConfigStr[j].equals("at")){
					SB.append(",");
					SB.append(KeyEvent.VK_AT);
				}else if(KeyConfigStr[j].equals("backslash")){
					SB.append(",");
					SB.append(KeyEvent.VK_BACK_SLASH);
				}else if(KeyConfigStr[j].equals("backspace")){
					SB.append(",");
					SB.append(KeyEvent.VK_BACK_SPACE);
				}else if(KeyConfigStr[j].equals("circumflex")){
					SB.append(",");
					SB.append(KeyEvent.VK_CIRCUMFLEX);
				}else if(KeyConfigStr[j].equals("closebracket")){
					SB.append(",");
					SB.append(KeyEvent.VK_CLOSE_BRACKET);
				}else if(KeyConfigStr[j].equals("colon")){
					SB.append(",");
					SB.append(KeyEvent.VK_COLON);
				}else if(KeyConfigStr[j].equals("comma")){
					SB.append(",");
					SB.append(KeyEvent.VK_COMMA);
				}else if(KeyConfigStr[j].equals("control")){
					SB.append(",");
					SB.append(KeyEvent.VK_CONTROL);
				}else if(KeyConfigStr[j].equals("down")){
					SB.append(",");
					SB.append(KeyEvent.VK_DOWN);
				}else if(KeyConfigStr[j].equals("f1")){
					SB.append(",");
					SB.append(KeyEvent.VK_F1);
				}else if(KeyConfigStr[j].equals("f2")){
					SB.append(",");
					SB.append(KeyEvent.VK_F2);
				}else if(KeyConfigStr[j].equals("f3")){
					SB.append(",");
					SB.append(KeyEvent.VK_F3);
				}else if(KeyConfigStr[j].equals("f4")){
					SB.append(",");
					SB.append(KeyEvent.VK_F4);
				}else if(KeyConfigStr[j].equals("f5")){
					SB.append(",");
					SB.append(KeyEvent.VK_F5);
				}else if(KeyConfigStr[j].equals("f6")){
					SB.append(",");
					SB.append(KeyEvent.VK_F6);
				}else if(KeyConfigStr[j].equals("f7")){
					SB.append(",");
					SB.append(KeyEvent.VK_F7);
				}else if(KeyConfigStr[j].equals("f8")){
					SB.append(",");
					SB.append(KeyEvent.VK_F8);
				}else if(KeyConfigStr[j].equals("f9")){
					SB.append(",");
					SB.append(KeyEvent.VK_F9);
				}else if(KeyConfigStr[j].equals("f10")){
					SB.append(",");
					SB.append(KeyEvent.VK_F10);
				}else if(KeyConfigStr[j].equals("f11")){
					SB.append(",");
					SB.append(KeyEvent.VK_F11);
				}else if(KeyConfigStr[j].equals("f12")){
					SB.append(",");
					SB.append(KeyEvent.VK_F12);
				}else if(KeyConfigStr[j].equals("f13")){
					SB.append(",");
					SB.append(KeyEvent.VK_F13);
				}else if(KeyConfigStr[j].equals("f14")){
					SB.append(",");
					SB.append(KeyEvent.VK_F14);
				}else if(KeyConfigStr[j].equals("f15")){
					SB.append(",");
					SB.append(KeyEvent.VK_F15);
				}else if(KeyConfigStr[j].equals("f16")){
					SB.append(",");
					SB.append(KeyEvent.VK_F16);
				}else if(KeyConfigStr[j].equals("f17")){
					SB.append(",");
					SB.append(KeyEvent.VK_F17);
				}else if(KeyConfigStr[j].equals("f18")){
					SB.append(",");
					SB.append(KeyEvent.VK_F18);
				}else if(KeyConfigStr[j].equals("f19")){
					SB.append(",");
					SB.append(KeyEvent.VK_F19);
				}else if(KeyConfigStr[j].equals("f20")){
					SB.append(",");
					SB.append(KeyEvent.VK_F20);
				}else if(KeyConfigStr[j].equals("f21")){
					SB.append(",");
					SB.append(KeyEvent.VK_F21);
				}else if(KeyConfigStr[j].equals("f22")){
					SB.append(",");
					SB.append(KeyEvent.VK_F22);
				}else if(KeyConfigStr[j].equals("f23")){
					SB.append(",");
					SB.append(KeyEvent.VK_F23);
				}else if(KeyConfigStr[j].equals("f24")){
					SB.append(",");
					SB.append(KeyEvent.VK_F24);
				}else if(KeyConfigStr[j].equals("left")){
					SB.append(",");
					SB.append(KeyEvent.VK_LEFT);
				}else if(KeyConfigStr[j].equals("minus")){
					SB.append(",");
					SB.append(KeyEvent.VK_MINUS);
				}else if(KeyConfigStr[j].equals("numpad0")){
					SB.append(",");
					SB.append(KeyEvent.VK_NUMPAD0);
				}else if(KeyConfigStr[j].equals("numpad1")){
					SB.append(",");
					SB.append(KeyEvent.VK_NUMPAD1);
				}else if(KeyConfigStr[j].equals("numpad2")){
					SB.append(",");
					SB.append(KeyEvent.VK_NUMPAD2);
				}else if(KeyConfigStr[j].equals("numpad3")){
					SB.append(",");
					SB.append(KeyEvent.VK_NUMPAD3);
				}else if(KeyConfigStr[j].equals("numpad4")){
					SB.append(",");
					SB.append(KeyEvent.VK_NUMPAD4);
				}else if(KeyConfigStr[j].equals("numpad5")){
					SB.append(",");
					SB.append(KeyEvent.VK_NUMPAD5);
				}else if(KeyConfigStr[j].equals("numpad6")){
					SB.append(",");
					SB.append(KeyEvent.VK_NUMPAD6);
				}else if(KeyConfigStr[j].equals("numpad7")){
					SB.append(",");
					SB.append(KeyEvent.VK_NUMPAD7);
				}else if(KeyConfigStr[j].equals("numpad8")){
					SB.append(",");
					SB.append(KeyEvent.VK_NUMPAD8);
				}else if(KeyConfigStr[j].equals("numpad9")){
					SB.append(",");
					SB.append(KeyEvent.VK_NUMPAD9);
				}else if(KeyConfigStr[j].equals("openbracket")){
					SB.append(",");
					SB.append(KeyEvent.VK_OPEN_BRACKET);
				}else if(KeyConfigStr[j].equals("period")){
					SB.append(",");
					SB.append(KeyEvent.VK_PERIOD);
				}else if(KeyConfigStr[j].equals("right")){
					SB.append(",");
					SB.append(KeyEvent.VK_RIGHT);
				}else if(KeyConfigStr[j].equals("semicolon")){
					SB.append(",");
					SB.append(KeyEvent.VK_SEMICOLON);
				}else if(KeyConfigStr[j].equals("shift")){
					SB.append(",");
					SB.append(KeyEvent.VK_SHIFT);
				}else if(KeyConfigStr[j].equals("slash")){
					SB.append(",");
					SB.append(KeyEvent.VK_SLASH);
				}else if(KeyConfigStr[j].equals("space")){
					SB.append(",");
					SB.append(KeyEvent.VK_SPACE);
				}else if(KeyConfigStr[j].equals("up")){
					SB.append(",");
					SB.append(KeyEvent.VK_UP);
				}else if(KeyConfigStr[j].equals("divide")){
					SB.append(",");
					SB.append(KeyEvent.VK_DIVIDE);
				}else if(KeyConfigStr[j].equals("multiply")){
					SB.append(",");
					SB.append(KeyEvent.VK_MULTIPLY);
				}else if(KeyConfigStr[j].equals("subtract")){
					SB.append(",");
					SB.append(KeyEvent.VK_SUBTRACT);
				}else if(KeyConfigStr[j].equals("add")){
					SB.append(",");
					SB.append(KeyEvent.VK_ADD);
				}else if(KeyConfigStr[j].equals("decimal")){
					SB.append(",");
					SB.append(KeyEvent.VK_DECIMAL);
				}else if(KeyConfigStr[j].matches("gamepad_?up")){
					SB.append(",");
					SB.append(String.valueOf(5000));
				}else if(KeyConfigStr[j].matches("gamepad_?right")){
					SB.append(",");
					SB.append(String.valueOf(5001));
				}else if(KeyConfigStr[j].matches("gamepad_?down")){
					SB.append(",");
					SB.append(String.valueOf(5002));
				}else if(KeyConfigStr[j].matches("gamepad_?left")){
					SB.append(",");
					SB.append(String.valueOf(5003));
				}else if(KeyConfigStr[j].matches("gamepad_?[0-9]+")){
					int num = Integer.parseInt(Gm.replaceStr(KeyConfigStr[j], "gamepad_?", ""));
					// Only button numbers 0 to 31 are accepted, which gives codes 6000 to 6031.
					// "gamepad_40" is dropped without a code.
					if(num >= 0 && num < 32){
						num += 6000;
						SB.append(",");
						SB.append(String.valueOf(num));
					}
				}else if(KeyConfigStr[j].matches("gamepad_?a")){
					SB.append(",");
					SB.append(String.valueOf(6050));
				}else if(KeyConfigStr[j].matches("gamepad_?b")){
					SB.append(",");
					SB.append(String.valueOf(6051));
				}else if(KeyConfigStr[j].matches("gamepad_?c")){
					SB.append(",");
					SB.append(String.valueOf(6052));
				}else if(KeyConfigStr[j].matches("gamepad_?x")){
					SB.append(",");
					SB.append(String.valueOf(6073));
				}else if(KeyConfigStr[j].matches("gamepad_?y")){
					SB.append(",");
					SB.append(String.valueOf(6074));
				}else if(KeyConfigStr[j].matches("gamepad_?z")){
					SB.append(",");
					SB.append(String.valueOf(6075));
				}else if(KeyConfigStr[j].matches("gamepad_?base1")){
					SB.append(",");
					SB.append(String.valueOf(6100));
				}else if(KeyConfigStr[j].matches("gamepad_?base2")){
					SB.append(",");
					SB.append(String.valueOf(6101));
				}else if(KeyConfigStr[j].matches("gamepad_?base3")){
					SB.append(",");
					SB.append(String.valueOf(6102));
				}else if(KeyConfigStr[j].matches("gamepad_?base4")){
					SB.append(",");
					SB.append(String.valueOf(6103));
				}else if(KeyConfigStr[j].matches("gamepad_?base5")){
					SB.append(",");
					SB.append(String.valueOf(6104));
				}else if(KeyConfigStr[j].matches("gamepad_?base6")){
					SB.append(",");
					SB.append(String.valueOf(6105));
				}else if(KeyConfigStr[j].matches("gamepad_?thumb1")){
					SB.append(",");
					SB.append(String.valueOf(6110));
				}else if(KeyConfigStr[j].matches("gamepad_?thumb2")){
					SB.append(",");
					SB.append(String.valueOf(6111));
				}else if(KeyConfigStr[j].matches("gamepad_?rightthumb1")){
					SB.append(",");
					SB.append(String.valueOf(6120));
				}else if(KeyConfigStr[j].matches("gamepad_?rightthumb2")){
					SB.append(",");
					SB.append(String.valueOf(6121));
				}else if(KeyConfigStr[j].matches("gamepad_?rightthumb3")){
					SB.append(",");
					SB.append(String.valueOf(6122));
				}else if(KeyConfigStr[j].matches("gamepad_?leftthumb1")){
					SB.append(",");
					SB.append(String.valueOf(6130));
				}else if(KeyConfigStr[j].matches("gamepad_?leftthumb2")){
					SB.append(",");
					SB.append(String.valueOf(6131));
				}else if(KeyConfigStr[j].matches("gamepad_?leftthumb3")){
					SB.append(",");
					SB.append(String.valueOf(6132));
				}else if(KeyConfigStr[j].matches("gamepad_?top1")){
					SB.append(",");
					SB.append(String.valueOf(6140));
				}else if(KeyConfigStr[j].matches("gamepad_?top2")){
					SB.append(",");
					SB.append(String.valueOf(6141));
				}else if(KeyConfigStr[j].matches("gamepad_?trigger")){
					SB.append(",");
					SB.append(String.valueOf(6150));
				}else if(KeyConfigStr[j].matches("gamepad_?pinkie")){
					SB.append(",");
					SB.append(String.valueOf(6151));
				}else if(KeyConfigStr[j].matches("gamepad_?select")){
					SB.append(",");
					SB.append(String.valueOf(6152));
				}

			}

			// Stores the final form that keyConfigCheck parses, for example "38,104,5000" for the
			// default up slot.
			KeyConfig[i] = Gm.replaceStr(SB.toString(), "^,", "");
		}

		// Starts with every mode flag false, so no key is blocked before the first setFlag call.
		clearFlag();
	}

	/**
	 * AWT entry point. It converts the event to its key code and also handles the case where this
	 * key press opens the text field.
	 */
	@Override
	public void keyPressed(KeyEvent e){
		// Visibility is read before dispatch so the code can tell whether this very press opened
		// the text field.
		boolean text = Gm.FRAME.TXT.isVisible();
		keyPressed2(e.getKeyCode());
		//テキスト欄を開いたキーの文字はテキスト欄に入れない
		if(text == false && Gm.FRAME.TXT.isVisible() == true){
			// One-shot listener. It consumes only the keyTyped whose character matches the opening
			// key, and removes itself on the first keyTyped or keyPressed it sees, so later typing
			// is unaffected.
			Gm.FRAME.TXT.addKeyListener(new KeyAdapter(){
				@Override
				public void keyTyped(KeyEvent t){
					if(t.getKeyChar() == e.getKeyChar()){ t.consume(); }
					Gm.FRAME.TXT.removeKeyListener(this);
				}
				@Override
				public void keyPressed(KeyEvent t){ Gm.FRAME.TXT.removeKeyListener(this); }
			});
		}
	}

	/**
	 * Takes a plain int so that gamepad input can send its synthetic codes (5000 and up) through
	 * the same path as keyboard codes.
	 */
	public void keyPressed2(int k){
		String S = "";

		// HoldDown is cleared before the other guards, so any key press while not all-stopped ends
		// a mouse hold repeat, even if the press is then ignored.
		if(AllStopFlag == true){ return; }
		HoldDown = "";

		// Keys are dropped while a save runs, while the text field is open, and while a reset is
		// pending.
		if(Gm.getValueBoolean("saveNow") == true) { return; }
		if(Gm.FRAME.TXT.isVisible() == true) { return; }
		if(ResetFlag == true) { return; }

		// In key-test mode the key is only named on screen and no command is sent.
		if(Gm.KeyTest == true){ viewInputKey(k); return; }
		// While StopKey or any of the keyNot, back, warp or sleep-wait flags is set, only a code
		// in the Reset slot (12) gets through.
		if((StopKey == true || KeyNotFlag == true || BackFlag == true || WarpFlag == true || SleepWaitFlag == true) && keyConfigCheck(k, KeyConfig[12]) == false) { return; }

		// A key press cancels any pending mouse click state, so the run loop will not replay a
		// stale click after keyboard input.
		KeyPushTime = 0;
		MouseClick = "";
		ClickWait = false;
		ClickWait2 = false;

		// Slots are checked in this order, so a code listed in several slots takes the first
		// match. Shift wins first, but only for keyboard codes below 5000, and a gamepad code in
		// slot 4 falls through to the later checks. Enter and Escape are fixed, and slots 5 and 6
		// are tested before the arrow slots 2 and 3.
		if(keyConfigCheck(k, KeyConfig[4]) == true && k < 5000){ ShiftKey = true; }
		else if(k == KeyEvent.VK_ENTER){ S = "RealEnter"; }
		else if(k == KeyEvent.VK_ESCAPE){ S = "Escape"; }
		else if(keyConfigCheck(k, KeyConfig[0]) == true){ S = "Up"; }
		else if(keyConfigCheck(k, KeyConfig[1]) == true){ S = "Down"; }
		else if(keyConfigCheck(k, KeyConfig[5]) == true){ S = "ShiftRight"; }
		else if(keyConfigCheck(k, KeyConfig[6]) == true){ S = "ShiftLeft"; }
		else if(keyConfigCheck(k, KeyConfig[7]) == true){ S = "Enter"; }
		else if(keyConfigCheck(k, KeyConfig[8]) == true){ S = "Cancel"; }
		else if(keyConfigCheck(k, KeyConfig[9]) == true){ S = "Status"; }
		else if(keyConfigCheck(k, KeyConfig[10]) == true){ S = "SubMenu"; }
		else if(keyConfigCheck(k, KeyConfig[11]) == true){ S = "Map"; }
		else if(keyConfigCheck(k, KeyConfig[12]) == true){ S = "Reset"; }
		else if(keyConfigCheck(k, KeyConfig[13]) == true){ S = "Password"; }
		else if(keyConfigCheck(k, KeyConfig[2]) == true){
			// With shift held, a right-slot key becomes ShiftRight, the same command slot 5 gives
			// directly.
			if(ShiftKey == true){ S = "ShiftRight"; }
			else{ S = "Right"; }
		}
		else if(keyConfigCheck(k, KeyConfig[3]) == true){
			if(ShiftKey == true){ S = "ShiftLeft"; }
			else{ S = "Left"; }
		}

		// Runs even when nothing matched, so S is "" and the empty string is still recorded in
		// PreKey and passed to the active handler.
		keyAction(S);
	}

	/**
	 * Sends a command name to exactly one handler, in priority order: Password (debug only),
	 * Reset, spell mode, a main-panel mode, battle mode, then dungeon mode. It is also the target
	 * of clickAction.
	 */
	public void keyAction(String S){
		// Recorded before any early return, so getValueString("preKey") reflects even commands
		// that were then refused.
		PreKey = S;
		boolean Debug = false;

		// Without Gm.DEBUG this branch is skipped and "Password" falls through to the normal
		// handlers like any other command.
		if(S.equals("Password") && Gm.DEBUG == true){
			String modeStr = Gm.TOWN.modeGet();
			boolean eventFlag = Gm.DUNGEON.getValueBoolean("eventFlag");

			// The debug text field is not opened during name entry screens or while a dungeon
			// event runs.
			if(modeStr.equals("createName") || modeStr.equals("trainingChangeName") || eventFlag == true){
				return;
			}

			Gm.setValueBoolean("debugCommand", true);
			Gm.FRAME.TXT.setEnabled(true);
			Gm.FRAME.TXT.setVisible(true);
			Gm.FRAME.setValue("textMemoryNum", -1);
			Gm.FRAME.TXT.requestFocusInWindow();
			Gm.FRAME.TXT.setText("");
			Gm.FRAME.TXT.validate();
			Gm.FRAME.MP.paintRepaint();
		}else if(S.equals("Reset")){
			ResetFlag = true;
			if(Debug == true){	System.out.println("keyAction: Reset");	}
		}else if(Gm.SPELL_EF.getValueBoolean("spellMode") == true){
			String A = Gm.replaceStr(S, "Shift", "");
			Gm.SPELL_EF.keyPress(A);
			if(Debug == true){	System.out.println("keyAction: spellMode");	}
		}else if(Gm.FRAME.MP.getValueStr("mode").equals("") == false){
			String A = Gm.replaceStr(S, "Shift", "");
			Gm.FRAME.MP.keyPress(A);
			if(Debug == true){	System.out.println("keyAction: FRAME.MP");	}
		}else if(Gm.BATTLE.getValueBoolean("battleMode") == true){
			String A = Gm.replaceStr(S, "Shift", "");
			Gm.BATTLE.keyPress(A);
			if(Debug == true){	System.out.println("keyAction: battleMode");	}
		}else if(Gm.modeGet().equals("dungeon") == true){
			// Dungeon handling is the last mode tried, so it sees keys only when no spell, panel
			// mode or battle is active.
			Gm.DUNGEON.keyPress(S);
			if(Debug == true){	System.out.println("keyAction: dungeon");	}
		}else{
			// Reached when no mode claims the key; the command is then only logged.
			System.out.println("KeyPress: none");
		}
	}

	/**
	 * Mouse counterpart of keyPressed2 that takes a command name directly. The run loop calls it
	 * to replay MouseClick and HoldDown.
	 */
	public void clickAction(String S){
		if(AllStopFlag == true){ return; }
		if(Gm.getValueBoolean("saveNow") == true) { return; }
		if(Gm.FRAME.TXT.isVisible() == true) { return; }
		if(ResetFlag == true) { return; }

		if(Gm.KeyTest == true){ return; }
		// Same blocking rule as keyboard input, with "Reset" as the only command let through.
		if((StopKey == true || KeyNotFlag == true || BackFlag == true || WarpFlag == true || SleepWaitFlag == true) && S.equals("Reset") == false) { return; }

		// Unlike keyPressed2, it leaves MouseClick and HoldDown set, so the run loop can keep
		// repeating them.
		KeyPushTime = 0;
		keyAction(S);
	}

	/**
	 * Returns whether code k appears in the slot's comma-separated code list, using a linear scan.
	 */
	private boolean keyConfigCheck(int k, String str){
		// Needed because "".split(",") gives one empty token, and Integer.parseInt would throw on
		// it.
		if(str.equals("")){ return false; }

		String[] strA = str.split(",");
		boolean check = false;

		for(int i = 0; i < strA.length; i++){
			// Compares numerically, so "38" matches KeyEvent.VK_UP (38) no matter how the slot was
			// written.
			if(k == Integer.parseInt(strA[i])){ check = true; break; }
		}

		if(check == true){ return true; }
		return false;
	}

	/**
	 * Only release of a shift-slot key matters. There is no code-below-5000 check here, so a
	 * gamepad code in slot 4 also clears ShiftKey.
	 */
	@Override
	public void keyReleased(KeyEvent e){
		if(keyConfigCheck(e.getKeyCode(), KeyConfig[4]) == true){ ShiftKey = false; }
	}

	@Override
	public void keyTyped(KeyEvent e){}

	@Override
	public void focusGained(FocusEvent e){}

	/**
	 * Clears shift on focus loss, because the matching keyReleased would go to another window.
	 */
	@Override
	public void focusLost(FocusEvent e){
		ShiftKey = false;
	}


	/**
	 * The setters and getters below use string names. Unknown names are ignored on set and give 0,
	 * "" or false on get.
	 */
	public void setValue(String Name, int n){
		if(Name.equals("loopCount")){	LoopCount = n;	}
	}

	public void setValueLong(String Name, long n){
		if(Name.equals("mouseCursorTime")){	MouseCursorTime = n;	}
	}

	public void setValueString(String Name, String S){
		if(Name.equals("mouseClick")){	MouseClick = S;	}
		else if(Name.equals("holdDown")){	HoldDown = S;	}
	}


	/**
	 * Only "loopCount" is readable; every other name returns 0.
	 */
	public int getValue(String Name){
		if(Name.equals("loopCount")){	return LoopCount;	}
		return 0;
	}
	/**
	 * "holdDown" and "preKey" are readable; MouseClick cannot be read back through this method.
	 */
	public String getValueString(String Name){
		if(Name.equals("holdDown")){	return HoldDown;	}
		if(Name.equals("preKey")){	return PreKey;	}

		return "";
	}


	/**
	 * "stopKey" is not accepted here; it changes only through setStopKey and clearStopKey. Setting
	 * "back", "warp" or "keyNot" blocks keyboard input until run clears them.
	 */
	public void setFlag(String Name, boolean Flag){
		if(Name.equals("keyNot")){	KeyNotFlag = Flag;	}
    else if(Name.equals("back")){	BackFlag = Flag;	}
    else if(Name.equals("backCheck")){	BackCheckFlag = Flag;	}
    else if(Name.equals("warp")){	WarpFlag = Flag;	}
    else if(Name.equals("wait")){	WaitFlag = Flag;	}
    else if(Name.equals("chute")){	ChuteFlag = Flag;	}
    else if(Name.equals("loop")){	LoopFlag = Flag;	}
    else if(Name.equals("noMove")){	NoMoveFlag = Flag;	}
    else if(Name.equals("thread")){	ThreadFlag = Flag;	}
    else if(Name.equals("returnDungeon")){	ReturnDungeon = Flag;	}
    else if(Name.equals("miniWait")){	MiniWaitFlag = Flag;	}
    else if(Name.equals("clickWait")){	ClickWait = Flag;	}
    else if(Name.equals("clickWait2")){	ClickWait2 = Flag;	}
    else if(Name.equals("slidFloor")){	SlidFloorFlag = Flag;	}
    else if(Name.equals("slidWait")){	SlidWaitFlag = Flag;	}
    else if(Name.equals("allStop")){	AllStopFlag = Flag;	}
	}

	/**
	 * Mirrors setFlag, except that "stopKey" can be read and "clickWait" and "clickWait2" cannot.
	 */
	public boolean getFlag(String Name){
    if(Name.equals("keyNot")){	return KeyNotFlag;	}
    else if(Name.equals("back")){	return BackFlag;	}
    else if(Name.equals("backCheck")){	return BackCheckFlag;	}
    else if(Name.equals("warp")){	return WarpFlag;	}
    else if(Name.equals("wait")){	return WaitFlag;	}
    else if(Name.equals("chute")){	return ChuteFlag;	}
    else if(Name.equals("loop")){	return LoopFlag;	}
    else if(Name.equals("noMove")){	return NoMoveFlag;	}
    else if(Name.equals("thread")){	return ThreadFlag;	}
    else if(Name.equals("returnDungeon")){	return ReturnDungeon;	}
    else if(Name.equals("miniWait")){	return MiniWaitFlag;	}
    else if(Name.equals("stopKey")){	return StopKey;	}
    else if(Name.equals("slidFloor")){	return SlidFloorFlag;	}
    else if(Name.equals("slidWait")){	return SlidWaitFlag;	}
    else if(Name.equals("allStop")){	return AllStopFlag;	}
    // Unknown flag names read as false.
    return false;
	}

	public void setString(String Name, String S){
		if(Name.equals("loop")){	Loop = S;	}
	}

	public String getString(String Name){
		if(Name.equals("loop")){	return Loop;	}
		return "";
	}

	/**
	 * Blocks all non-reset input until clearStopKey. The name is stored in StopKeyStr, which
	 * nothing in this class reads.
	 */
	public void setStopKey(String Name){
		StopKey = true;
		StopKeyStr = Name;
	}

	public void clearStopKey(){
		StopKey = false;
	}


	/**
	 * The first call starts the thread once. Later calls re-enable polling after thStop, and clear
	 * all mode flags only if polling was off, so pending flags survive a repeated start.
	 */
	public void thStart(){
		boolean addFlag = false;

		if(ThreadStart == false){
			ThreadStart = true;
			addFlag = true;
		}

		// On first start ThreadFlag is false anyway. The addFlag test also covers a thStop made
		// before the first thStart.
		if(ThreadFlag == false || addFlag == true){
			clearFlag();
			ThreadFlag = true;
		}

		// start() is reached only once because ThreadStart stays true; a second Thread.start would
		// throw IllegalThreadStateException.
		if(addFlag == true){
			start();
		}
	}

	/**
	 * Resets the mode flags, including AllStopFlag and SleepWaitFlag. It leaves ThreadFlag,
	 * ResetFlag, ClickWait, ClickWait2 and ShiftKey unchanged.
	 */
	public void clearFlag(){
		KeyNotFlag = false;
    BackFlag = false;
    WarpFlag = false;
    NoMoveFlag = false;
    WaitFlag = false;
    LoopFlag = false;
    StopKey = false;
    AllStopFlag = false;
    ChuteFlag = false;
    SleepWaitFlag = false;
    ReturnDungeon = false;
    BackCheckFlag = false;
    MiniWaitFlag = false;
    SlidFloorFlag = false;
    SlidWaitFlag = false;
	}

	/**
	 * Stops the inner polling loop only. The thread keeps running because ThreadStart stays true,
	 * and thStart can resume polling.
	 */
	public void thStop(){
		ThreadFlag = false;
	}

	/**
	 * Reverse of the constructor's name-to-code table, used in key-test mode so a player can see
	 * what name to put in the configuration. Codes not listed display as an empty string.
	 */
	private void viewInputKey(int k){
		String key = "";

		if(k == KeyEvent.VK_0){ key = "0"; }
		else if(k == KeyEvent.VK_1){ key = "1"; }
		else if(k == KeyEvent.VK_2){ key = "2"; }
		else if(k == KeyEvent.VK_3){ key = "3"; }
		else if(k == KeyEvent.VK_4){ key = "4"; }
		else if(k == KeyEvent.VK_5){ key = "5"; }
		else if(k == KeyEvent.VK_6){ key = "6"; }
		else if(k == KeyEvent.VK_7){ key = "7"; }
		else if(k == KeyEvent.VK_8){ key = "8"; }
		else if(k == KeyEvent.VK_9){ key = "9"; }
		else if(k == KeyEvent.VK_A){ key = "a"; }
		else if(k == KeyEvent.VK_B){ key = "b"; }
		else if(k == KeyEvent.VK_C){ key = "c"; }
		else if(k == KeyEvent.VK_D){ key = "d"; }
		else if(k == KeyEvent.VK_E){ key = "e"; }
		else if(k == KeyEvent.VK_F){ key = "f"; }
		else if(k == KeyEvent.VK_G){ key = "g"; }
		else if(k == KeyEvent.VK_H){ key = "h"; }
		else if(k == KeyEvent.VK_I){ key = "i"; }
		else if(k == KeyEvent.VK_J){ key = "j"; }
		else if(k == KeyEvent.VK_K){ key = "k"; }
		else if(k == KeyEvent.VK_L){ key = "l"; }
		else if(k == KeyEvent.VK_M){ key = "m"; }
		else if(k == KeyEvent.VK_N){ key = "n"; }
		else if(k == KeyEvent.VK_O){ key = "o"; }
		else if(k == KeyEvent.VK_P){ key = "p"; }
		else if(k == KeyEvent.VK_Q){ key = "q"; }
		else if(k == KeyEvent.VK_R){ key = "r"; }
		else if(k == KeyEvent.VK_S){ key = "s"; }
		else if(k == KeyEvent.VK_T){ key = "t"; }
		else if(k == KeyEvent.VK_U){ key = "u"; }
		else if(k == KeyEvent.VK_V){ key = "v"; }
		else if(k == KeyEvent.VK_W){ key = "w"; }
		else if(k == KeyEvent.VK_X){ key = "x"; }
		else if(k == KeyEvent.VK_Y){ key = "y"; }
		else if(k == KeyEvent.VK_Z){ key = "z"; }
		else if(k == KeyEvent.VK_AT){ key = "at"; }
		else if(k == KeyEvent.VK_BACK_SLASH){ key = "backslash"; }
		else if(k == KeyEvent.VK_BACK_SPACE){ key = "backspace"; }
		else if(k == KeyEvent.VK_CIRCUMFLEX){ key = "circumflex"; }
		else if(k == KeyEvent.VK_CLOSE_BRACKET){ key = "closebracket"; }
		else if(k == KeyEvent.VK_COLON){ key = "colon"; }
		else if(k == KeyEvent.VK_COMMA){ key = "comma"; }
		else if(k == KeyEvent.VK_CONTROL){ key = "control"; }
		else if(k == KeyEvent.VK_DOWN){ key = "down"; }
		else if(k == KeyEvent.VK_F1){ key = "f1"; }
		else if(k == KeyEvent.VK_F2){ key = "f2"; }
		else if(k == KeyEvent.VK_F3){ key = "f3"; }
		else if(k == KeyEvent.VK_F4){ key = "f4"; }
		else if(k == KeyEvent.VK_F5){ key = "f5"; }
		else if(k == KeyEvent.VK_F6){ key = "f6"; }
		else if(k == KeyEvent.VK_F7){ key = "f7"; }
		else if(k == KeyEvent.VK_F8){ key = "f8"; }
		else if(k == KeyEvent.VK_F9){ key = "f9"; }
		else if(k == KeyEvent.VK_F10){ key = "f10"; }
		else if(k == KeyEvent.VK_F11){ key = "f11"; }
		else if(k == KeyEvent.VK_F12){ key = "f12"; }
		else if(k == KeyEvent.VK_F13){ key = "f13"; }
		else if(k == KeyEvent.VK_F14){ key = "f14"; }
		else if(k == KeyEvent.VK_F15){ key = "f15"; }
		else if(k == KeyEvent.VK_F16){ key = "f16"; }
		else if(k == KeyEvent.VK_F17){ key = "f17"; }
		else if(k == KeyEvent.VK_F18){ key = "f18"; }
		else if(k == KeyEvent.VK_F19){ key = "f19"; }
		else if(k == KeyEvent.VK_F20){ key = "f20"; }
		else if(k == KeyEvent.VK_F21){ key = "f21"; }
		else if(k == KeyEvent.VK_F22){ key = "f22"; }
		else if(k == KeyEvent.VK_F23){ key = "f23"; }
		else if(k == KeyEvent.VK_F24){ key = "f24"; }
		else if(k == KeyEvent.VK_LEFT){ key = "left"; }
		else if(k == KeyEvent.VK_MINUS){ key = "minus"; }
		else if(k == KeyEvent.VK_NUMPAD0){ key = "numpad0"; }
		else if(k == KeyEvent.VK_NUMPAD1){ key = "numpad1"; }
		else if(k == KeyEvent.VK_NUMPAD2){ key = "numpad2"; }
		else if(k == KeyEvent.VK_NUMPAD3){ key = "numpad3"; }
		else if(k == KeyEvent.VK_NUMPAD4){ key = "numpad4"; }
		else if(k == KeyEvent.VK_NUMPAD5){ key = "numpad5"; }
		else if(k == KeyEvent.VK_NUMPAD6){ key = "numpad6"; }
		else if(k == KeyEvent.VK_NUMPAD7){ key = "numpad7"; }
		else if(k == KeyEvent.VK_NUMPAD8){ key = "numpad8"; }
		else if(k == KeyEvent.VK_NUMPAD9){ key = "numpad9"; }
		else if(k == KeyEvent.VK_OPEN_BRACKET){ key = "openbracket"; }
		else if(k == KeyEvent.VK_PERIOD){ key = "period"; }
		else if(k == KeyEvent.VK_RIGHT){ key = "right"; }
		else if(k == KeyEvent.VK_SEMICOLON){ key = "semicolon"; }
		else if(k == KeyEvent.VK_SHIFT){ key = "shift"; }
		else if(k == KeyEvent.VK_SLASH){ key = "slash"; }
		else if(k == KeyEvent.VK_SPACE){ key = "space"; }
		else if(k == KeyEvent.VK_UP){ key = "up"; }
		else if(k == KeyEvent.VK_DIVIDE){ key = "divide"; }
		else if(k == KeyEvent.VK_MULTIPLY){ key = "multiply"; }
		else if(k == KeyEvent.VK_SUBTRACT){ key = "subtract"; }
		else if(k == KeyEvent.VK_ADD){ key = "add"; }
		else if(k == KeyEvent.VK_DECIMAL){ key = "decimal"; }
		else if(k == 5000){ key = "gamepad_up"; }
		else if(k == 5001){ key = "gamepad_right"; }
		else if(k == 5002){ key = "gamepad_down"; }
		else if(k == 5003){ key = "gamepad_left"; }
		else if(k >= 6000 && k < 6032){ key = "gamepad_" + String.valueOf(k - 6000); }
		else if(k == 6050){ key = "gamepad_a"; }
		else if(k == 6051){ key = "gamepad_b"; }
		else if(k == 6052){ key = "gamepad_c"; }
		else if(k == 6073){ key = "gamepad_x"; }
		else if(k == 6074){ key = "gamepad_y"; }
		else if(k == 6075){ key = "gamepad_z"; }
		else if(k == 6100){ key = "gamepad_base1"; }
		else if(k == 6101){ key = "gamepad_base2"; }
		else if(k == 6102){ key = "gamepad_base3"; }
		else if(k == 6103){ key = "gamepad_base4"; }
		else if(k == 6104){ key = "gamepad_base5"; }
		else if(k == 6105){ key = "gamepad_base6"; }
		else if(k == 6110){ key = "gamepad_thumb1"; }
		else if(k == 6111){ key = "gamepad_thumb2"; }
		else if(k == 6120){ key = "gamepad_rightThumb1"; }
		else if(k == 6121){ key = "gamepad_rightThumb2"; }
		else if(k == 6122){ key = "gamepad_rightThumb3"; }
		else if(k == 6130){ key = "gamepad_leftThumb1"; }
		else if(k == 6131){ key = "gamepad_leftThumb2"; }
		else if(k == 6132){ key = "gamepad_leftThumb3"; }
		else if(k == 6140){ key = "gamepad_top1"; }
		else if(k == 6141){ key = "gamepad_top2"; }
		else if(k == 6150){ key = "gamepad_trigger"; }
		else if(k == 6151){ key = "gamepad_pinkie"; }
		else if(k == 6152){ key = "gamepad_select"; }

		// Thumb names are shown in camel case, for example "gamepad_rightThumb1". Typing them back
		// into the configuration still works because the constructor lowercases every entry.
		Gm.FRAME.MP.setValueStr("keyTestText", key);
		Gm.FRAME.MP.paintRepaint();
	}

	/**
	 * Each pass handles, in order: a pending sleepWait callback or one keyNot action, the
	 * mapLocation tick, the mouse hold repeat, the cursor-hide timer, and a pending reset. It then
	 * sleeps 10 ms.
	 */
	@Override
	public void run(){
		MainPanel MP = Gm.FRAME.MP;
		DungeonMode DU = Gm.DUNGEON;

		// Outer loop keeps the thread alive across thStop and thStart. The inner loop does the
		// work while ThreadFlag is set.
		while(ThreadStart == true){
			while(ThreadFlag == true){
				// All-stop skips every action but still sleeps, so the loop does not spin at full
				// speed while frozen.
				if(AllStopFlag == true){ try{ Thread.sleep(10); }catch(InterruptedException e){} continue; }

				// Delayed callback set up by sleepWait. After SleepWait ms it unblocks input, then
				// calls selectAction with ReturnStr on the town, dungeon or battle handler named
				// by ReturnClass.
				if(SleepWaitFlag == true && ResetFlag == false && AllStopFlag == false){
					try{
						Thread.sleep(SleepWait);
					}catch(InterruptedException e){}
					// Every sleep is followed by an all-stop check, so a freeze raised during the
					// wait stops the rest of the pass.
					if(AllStopFlag == true){ continue; }
					SleepWaitFlag = false;
					setFlag("keyNot", false);

					// Input is unblocked (keyNot false) before the callback runs, so the callback
					// may set keyNot again for its own follow-up.
					if(ReturnClass.equals("town") && ResetFlag == false){
						Gm.TOWN.selectAction(ReturnStr);
					}else if(ReturnClass.equals("dungeon") && ResetFlag == false){
						Gm.DUNGEON.selectAction(ReturnStr);
					}else if(ReturnClass.equals("battle") && ResetFlag == false){
						Gm.BATTLE.selectAction(ReturnStr);
					}
				}else if(KeyNotFlag == true && ResetFlag == false && AllStopFlag == false){

					// Back action: a walk sound and a "rightTurn" move, then another pair 100 ms
					// later. The second move is skipped if a reset arrived during the pause.
					if(BackFlag == true && ResetFlag == false && AllStopFlag == false){
						Gm.SOUND.sePlay("walk");
						DU.move("rightTurn");

						try{
							Thread.sleep(100);
						}catch(InterruptedException e){}
						if(AllStopFlag == true){ continue; }

						Gm.SOUND.sePlay("walk");
						BackCheckFlag = false;
						if(ResetFlag == false){	DU.move("rightTurn");	}
					}else if(WarpFlag == true && ResetFlag == false && AllStopFlag == false){
						MP.paintRepaint();
						MP.noneViewSet();
						MP.paintRepaint();

						try{
							Thread.sleep(100);
						}catch(InterruptedException e){}
						if(AllStopFlag == true){ continue; }

						// ReturnDungeon, NoMoveFlag and SlidFloorFlag are each cleared here before
						// their action runs, so each fires for only one warp.
						if(ReturnDungeon == true && ResetFlag == false && AllStopFlag == false){
							ReturnDungeon = false;
							Gm.SPELL_EF.setValueBoolean("spellMode", false);
							DU.returnGround();
						}else if(NoMoveFlag == true && ResetFlag == false && AllStopFlag == false){
							DU.viewSet();

							NoMoveFlag = false;
							if(DU.encounterCheck() == false){	MP.paintRepaint();	}
						}else if(SlidFloorFlag == true && ResetFlag == false && AllStopFlag == false){
							DU.viewSet();

							SlidFloorFlag = false;
							DU.move("slidFloor");
						}else if(ResetFlag == false && AllStopFlag == false){
							DU.move("none");
						}
					}else if(WaitFlag == true && ResetFlag == false && AllStopFlag == false){
						try{
							Thread.sleep(1000);
						}catch(InterruptedException e){}
						if(AllStopFlag == true){ continue; }
					}else if(MiniWaitFlag == true && ResetFlag == false && AllStopFlag == false){
						try{
							Thread.sleep(500);
						}catch(InterruptedException e){}
						if(AllStopFlag == true){ continue; }
					}else if(SlidWaitFlag == true && ResetFlag == false && AllStopFlag == false){
						try{
							Thread.sleep(100);
						}catch(InterruptedException e){}
						if(AllStopFlag == true){ continue; }
					}

					// A fixed 50 ms pause after whichever keyNot action ran, before the one-shot
					// flags are cleared and input is let through again.
					try{
						Thread.sleep(50);
					}catch(InterruptedException e){}

					// These flags are one-shot: the KeyNotFlag block runs once per setting, and
					// then keyboard input is accepted again.
					BackFlag = false;
					WarpFlag = false;
					WaitFlag = false;
					MiniWaitFlag = false;
					KeyNotFlag = false;

					// A sliding-floor wait continues with another "slidFloor" move after the
					// pauses. That move may set the flags again and so chain the slide.
					if(SlidWaitFlag == true && ResetFlag == false && AllStopFlag == false){
						SlidWaitFlag = false;
						DU.move("slidFloor");
					}

					// Mouse replay happens inside this branch only. The first replay waits 300 ms
					// (ClickWait), later ones 30 ms (ClickWait2), and MouseClick stays set until a
					// key press or reset clears it.
					if(Gm.MouseOperation == true && ResetFlag == false && AllStopFlag == false){
						if(ClickWait == true){
							try{
								Thread.sleep(300);
							}catch(InterruptedException e){}

							ClickWait2 = true;
							ClickWait = false;
						}else if(ClickWait2 == true){
							try{
								Thread.sleep(30);
							}catch(InterruptedException e){}
						}

						if(MouseClick.equals("") == false){ clickAction(MouseClick); }
					}
				}

				// Ticks only while LoopFlag is set and Loop is "mapLocation". Each pass takes at
				// least 40 + 10 ms, so ten passes, at least 500 ms, make up one mapLocationChange.
				if(LoopFlag == true && ResetFlag == false && AllStopFlag == false && Loop.equals("mapLocation")){
					try{
						Thread.sleep(40);
					}catch(InterruptedException e){}
					if(AllStopFlag == true){ continue; }

					// Counted here and reset to 0 on reaching 10. setValue("loopCount") can move
					// the phase from outside.
					LoopCount++;
					if(LoopFlag == true && LoopCount >= 10 && ResetFlag == false){
						LoopCount = 0;
						MP.mapLocationChange();
						MP.paintRepaint();
					}
				}

				// While HoldDown names a command in mouse mode, it is replayed about every 60 ms
				// or more (50 ms here plus the 10 ms pass sleep) until a key press or reset
				// empties it.
				if(Gm.MouseOperation == true && HoldDown.equals("") == false && ResetFlag == false && AllStopFlag == false){
					try{
						Thread.sleep(50);
					}catch(InterruptedException e){}
					if(AllStopFlag == true){ continue; }

					clickAction(HoldDown);
				}

				// Hides the cursor once more than 3000 ms have passed since the stamp, and only
				// when not in mouse operation. Setting -1 disarms the timer so the hide happens
				// once; for example, a stamp at t hides the cursor on the first pass after t +
				// 3000.
				if(Gm.MouseOperation == false && MouseCursorTime > -1 && System.currentTimeMillis() - MouseCursorTime > 3000){
					Gm.FRAME.MP.cursorSet("null");
					MouseCursorTime = -1;
				}


				// The reset runs last in the pass and on this thread, so none of the actions above
				// start while it is pending. ResetFlag is lowered only after Gm.reset returns,
				// which keeps input blocked throughout.
				if(ResetFlag == true && AllStopFlag == false){
					Gm.reset();
					ResetFlag = false;
				}

				// Base pacing of the polling loop, so an idle pass costs about 10 ms.
				try{
					Thread.sleep(10);
				}catch(InterruptedException ex){}
			}
		}
	}

	/**
	 * Schedules a delayed callback: after n ms, run calls selectAction(Kind) on the town, dungeon
	 * or battle handler named by Class. Input is blocked in the meantime; any other Class value
	 * only waits and unblocks.
	 */
	public void sleepWait(String Class, String Kind, int n){
		SleepWait = n;
		ReturnClass = Class;
		ReturnStr = Kind;

		// The callback target is stored before the flag is raised, because run reads ReturnClass
		// as soon as it sees SleepWaitFlag.
		SleepWaitFlag = true;
		KeyNotFlag = true;
	}

	/**
	 * Returns the input state to its starting values. ThreadStart, ThreadFlag, ResetFlag,
	 * KeyPushTime and MouseCursorTime are not touched, so the polling thread keeps running.
	 */
	public void reset(){
		clearFlag();
		ShiftKey = false;
		LoopCount = 0;
		SleepWait = 0;
		SleepWait = 0;
		Loop = "";
		ReturnClass = "";
		ReturnStr = "";
		MouseClick = "";
		ClickWait = false;
		ClickWait2 = false;
		PreKey = "";
		HoldDown = "";
	}

}
