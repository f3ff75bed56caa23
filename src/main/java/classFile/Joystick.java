/*
 * Polls joystick-type controllers on a background thread through JInput and turns their input into
 * key codes passed to Gm.EH.keyPressed2. The constructor collects the controllers and starts the
 * thread only when at least one was found. Each loop pass reads one pressed input per pass:
 * numbered or named buttons become 6000 plus a button code, and a pure stick direction becomes
 * 5000 to 5003. PrePush, KeyCount and KeySame then decide whether to send it as a single press or
 * as auto-repeat. The loop ends when ThreadStart turns false, and also when no controller answers
 * a poll.
 */
package classFile;

import java.util.ArrayList;

import net.java.games.input.Component;
import net.java.games.input.Controller;
import net.java.games.input.ControllerEnvironment;

/**
 * 
 * ジョイスティック用スレッドクラス
 * @see GameMode
 */

public class Joystick extends Thread{
	/* 基本フィールド ===========================*/
	private GameMode Gm;
	/**
	 * Loop condition for run(); it is set to false when no controller is found at startup or when
	 * every poll fails.
	 */
	private boolean ThreadStart = true;
	/**
	 * Checked on each pass of run(), so setting it to false pauses input reading without stopping
	 * the thread.
	 */
	public boolean Gamepad;

	/*=== ゲームパッド関連数 ===============================*/
	private ArrayList<Controller> FoundControllers;
	private boolean KeySame = false;	// キー連打状態かどうか
	private int PrePush = -1;			// 直前に押された内容
	private int KeyCount = 0;			// 同一キー継続中カウント
	
	/*===基本メソッド =========================================*/

	/** コンストラクタ
	 * @param gm	親クラスへのインスタンス
	 * @param gamepad	ゲームパッド入力を参照するか */
	Joystick(GameMode gm, boolean gamepad){

		// Created before initialGamepad(), which clears and refills it.
		FoundControllers = new ArrayList<Controller>();
		Gm = gm;	// 親インスタンス
		
		Gamepad = gamepad;
	
		
		//-----コントローラー読み込み-----
		initialGamepad();
		// The thread is started only after the controller list is filled, so run() never sees a
		// partly built list.
		if (foundGamepad()){
			start();
		} else {
			ThreadStart = false;
		}
		
	}

	
	/** ゲームパッドがあればtrueを返す    */
	public boolean foundGamepad(){

		// True exactly when initialGamepad() kept at least one controller of a joystick-like type.
		if (FoundControllers.isEmpty()){
			return false;
		} else {
			return true;
		}
	}

	/** ゲームパッド初期化    */
	private void initialGamepad(){
		
		//-----コントローラー読み込み-----
		FoundControllers.clear();
		// Only STICK, GAMEPAD, WHEEL and FINGERSTICK types are kept; keyboards and mice reported
		// by the same environment are skipped.
		Controller[] cs = ControllerEnvironment.getDefaultEnvironment().getControllers();
		for(int i=0;i<cs.length;i++){
		    if(cs[i].getType() == Controller.Type.STICK
		    		|| cs[i].getType() == Controller.Type.GAMEPAD
		    		|| cs[i].getType() == Controller.Type.WHEEL
		    		|| cs[i].getType() == Controller.Type.FINGERSTICK){
		        FoundControllers.add(cs[i]);
		    }
		}
	}
	
	
	public void run(){
		
		while(ThreadStart){
			// While disabled, the thread sleeps one second per pass instead of polling.
			if (Gamepad){			// ゲームパッド参照時のみ入力を読む
				int key = -1;
				int found = 0;
		        int count = FoundControllers.size();
		        for(int i=0;i<count;i++){
		            Controller c = FoundControllers.get(i);
		            // A controller counts as present only when poll() returns true; found records
		            // whether any controller did.
		            if(c.poll()){
		                // inputからpush地点探し
		            	found = 1;
		                int x = 0;
		                int y = 0;
		                Component[] comp = c.getComponents();
		                for(int j=0;j<comp.length;j++){
		                    Component.Identifier id = comp[j].getIdentifier();
		                    float data = comp[j].getPollData();

		                    // Identifiers made only of digits are treated as button numbers, so
		                    // identifier "3" gives key 3 and then 6003; numbers of 32 and up are
		                    // dropped to -1.
		                    if(id.toString().matches("^[0-9]+$") && data >= 1.0f){
		                    	// 数字名のボタンは0〜31のみ有効 →6000から加算
		                    	key = Integer.parseInt(id.toString());
		                    	if (key >= 32){
			                    	key = -1;
		                    	}
		                    }
		                    // 一般的なキーのコードネームらしきもの
		                    else if(id == Component.Identifier.Button.A && data >= 1.0f) key = 50;
		                    else if(id == Component.Identifier.Button.B && data >= 1.0f) key = 51;
		                    else if(id == Component.Identifier.Button.C && data >= 1.0f) key = 52;
		                    else if(id == Component.Identifier.Button.X && data >= 1.0f) key = 73;
		                    else if(id == Component.Identifier.Button.Y && data >= 1.0f) key = 74;
		                    else if(id == Component.Identifier.Button.Z && data >= 1.0f) key = 75;
		                    else if(id == Component.Identifier.Button.BASE && data >= 1.0f) key = 100;
		                    else if(id == Component.Identifier.Button.BASE2 && data >= 1.0f) key = 101;
		                    else if(id == Component.Identifier.Button.BASE3 && data >= 1.0f) key = 102;
		                    else if(id == Component.Identifier.Button.BASE4 && data >= 1.0f) key = 103;
		                    else if(id == Component.Identifier.Button.BASE5 && data >= 1.0f) key = 104;
		                    else if(id == Component.Identifier.Button.BASE6 && data >= 1.0f) key = 105;
		                    else if(id == Component.Identifier.Button.THUMB && data >= 1.0f) key = 110;
		                    else if(id == Component.Identifier.Button.THUMB2 && data >= 1.0f) key = 111;
		                    else if(id == Component.Identifier.Button.RIGHT_THUMB && data >= 1.0f) key = 120;
		                    else if(id == Component.Identifier.Button.RIGHT_THUMB2 && data >= 1.0f) key = 121;
		                    else if(id == Component.Identifier.Button.RIGHT_THUMB3 && data >= 1.0f) key = 122;
		                    else if(id == Component.Identifier.Button.LEFT_THUMB && data >= 1.0f) key = 130;
		                    else if(id == Component.Identifier.Button.LEFT_THUMB2 && data >= 1.0f) key = 131;
		                    else if(id == Component.Identifier.Button.LEFT_THUMB3 && data >= 1.0f) key = 132;
		                    else if(id == Component.Identifier.Button.TOP && data >= 1.0f) key = 140;
		                    else if(id == Component.Identifier.Button.TOP2 && data >= 1.0f) key = 141;
		                    else if(id == Component.Identifier.Button.TRIGGER && data >= 1.0f) key = 150;
		                    else if(id == Component.Identifier.Button.PINKIE && data >= 1.0f) key = 151;
		                    else if(id == Component.Identifier.Button.SELECT && data >= 1.0f) key = 152;
		                    else if(comp[j].isAnalog()){
		                    	// Only a full deflection of -1.0 or 1.0 counts as a direction;
		                    	// partial tilts leave the axis at 0.
		                    	if(id == Component.Identifier.Axis.X){
		                    		if (data >= 1.0f) {
		                    			x = 1;
		                    		} else if (data <= -1.0f) {
		                    			x = -1;
		                    		} else {
		                    			x = 0;
		                    		}
		                    	}
		                        else if(id == Component.Identifier.Axis.Y){
		                    		// The Y sign is flipped, so a reading of 1.0 gives y = -1,
		                    		// which becomes DOWN (5002).
		                    		if (data >= 1.0f) {
		                    			y = -1;
		                    		} else if (data <= -1.0f) {
		                    			y = 1;
		                    		} else {
		                    			y = 0;
		                    		}
		                        }
		                   }
		                }
		                // Button codes are offset into the 6000 range, so Button.A (50) is sent as
		                // 6050. Stick input is used only when no button is held.
		                if (key > -1){
		                	key += 6000;
		                } else if (x != 0 || y != 0) {
		                    // Diagonals, where both x and y are nonzero, match no branch, so key
		                    // stays -1 and they are ignored.
		                    if (x == 0 && y == 1) {
		                    	key = 5000;				//「十字キーに変換」UP
		                    } else if (x == 0 && y == -1) {
		                    	key = 5002;				//「十字キーに変換」DOWN
		                    } else if (x == 1 && y == 0) {
		                    	key = 5001;				//「十字キーに変換」RIGHT
		                    } else if (x == -1 && y == 0) {
		                    	key = 5003	;			//「十字キーに変換」LEFT
		                    } 
		                }
		                
		                //いずれかのキーが押されている状態なので、keyに値をセットしてbreak(複数入力あれば、最後の入力を使用する)
		                if (key > -1){
		                	break;
		                }
		            }
		        }

		        // Reached when every controller fails to poll, for example after it was unplugged.
		        // The menu item is disabled and the list is emptied, so foundGamepad() then
		        // returns false.
		        if (found == 0){
		        	Gm.FRAME.MenuGamepad.setEnabled(false);
		        	FoundControllers.clear();
		        	ThreadStart = false;
		        	return;
		        }
	
		        // Keys are sent on the transition from the previous pass, never on the first pass
		        // that sees a press.
		        if (PrePush > -1){
		        	//すでに直前に押されたキーがある
		        	if (key == -1){
		        		//キーが押されていない状態になった
			        	if (!KeySame){
			        		// キー連打状態になる前にリリースされた
			        		if (KeyCount < 10){
			        			// A tap released after fewer than 10 passes (about 100 ms at the
			        			// 10 ms loop sleep) is sent once on release. A hold of 10 or more
			        			// passes was already sent at count 10, so the release sends
			        			// nothing.
			        			Gm.EH.keyPressed2(PrePush);
			        		}
			        		// プッシュ情報リセット
			        		PrePush = -1;
			            	KeyCount = 0;
			            	KeySame = false;
			            	try {
			            		Thread.sleep(30); // 30msec休眠
							} catch (InterruptedException e) {}
			        	} else {
			        		//キー連打状態でリリースされた
			        		// プッシュ情報リセット
			            	PrePush = -1;
			            	KeyCount = 0;
			            	KeySame = false;
			            	try {
			            		Thread.sleep(30); // 30msec休眠
							} catch (InterruptedException e) {}
			        	}
		        		
		        	} else if (PrePush == key) {
		        		//まだ押されている状態
		        		if (!KeySame){
		        			// KeyCount goes up by one per pass while the same key stays held and
		        			// repeat mode is off.
		        			KeyCount++;
		        			// At 10 the key is sent once. When the count passes 60 the loop
		        			// switches to repeat mode and resets the count.
		        			if (KeyCount == 10){
		        				//10カウントでメインスレッドに送る
		        				Gm.EH.keyPressed2(PrePush);
		        			} else if (KeyCount > 60){
		        				//60カウントを超えたらキー連打状態
		        				KeySame = true;
			        			KeyCount = 0;
		        			}
		        		} else {
		        			//キー連打状態で同一キーを送る
		        			Gm.EH.keyPressed2(PrePush);
		        			// In repeat mode the key is sent on every pass, and this extra 30 ms
		        			// sleep spaces repeats about 40 ms apart.
		        			try {
			            		Thread.sleep(30); // 30msec休眠
							} catch (InterruptedException e) {}
		        		}
		        	} else {
		        		//前回とは異なるキーが押されている状態 => 前回を置き換えてメインスレッドに送らない
		        		PrePush = key;
		        		KeyCount = 0;
		            	KeySame = false;
		        	}
		        	
		        } else if (key > -1){
		        	//直前にはキーが押されていなかった状態 => PrePushに値をセットするのみメインスレッドに送らない
		        	PrePush = key;
		        	KeyCount = 0;
	            	KeySame = false;
		        }

	            // A fixed 10 ms sleep per pass sets the timing unit for KeyCount.
	            try {
	        		Thread.sleep(10); // 10msec休眠し、ＣＰＵへの負荷を軽減する
				} catch (InterruptedException e) {}
			} else {
				//ゲームパッド参照不能
				
				try {
            		Thread.sleep(1000);
				} catch (InterruptedException e) {}

			}
            
		}
	}
	
	/** 同一性判定のフィールド初期化用    */
	public void reset(){

		// プッシュ情報リセット
		PrePush = -1;
		// Clearing these three fields makes the next pass treat any held key as a fresh press, so
		// the next key sent needs a release or a count of 10.
		KeyCount = 0;
		KeySame = false;		
	}
	
}
