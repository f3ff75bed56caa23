package classFile;

import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Collections;
import javax.swing.JPanel;

// This file is an excerpt of the MainPanel class. It holds the spell and item selection
// handling, image filters for the read images, and the value getters and setters with reset.
// Members used here but declared elsewhere in the class:
//   public void paintRepaint()
//   public int strCount(String s)
//   public String strLengthFit(String s, int i)
//   public String strCut(String s, int i)
//   public void clearEventImage()
//   public void clearFaceImage()
//   public void clearStatusImage()
//   public void bgSet(String s, String s1)
//   public void set(String s, String s1)
//   public void clear(String s)
//   public void selectSet(String s, String[] ss, int i, int i1, int i2, int i3, String s1)
public class MainPanel extends JPanel implements ActionListener ,
														MouseMotionListener{

	private GameMode Gm;
	private boolean DesireMessage = false;
	private boolean SelectLoop = true;
	private boolean StatusMenu = false;
	private boolean BattleStatus = false;
	private boolean ViewAbility = false;
	private boolean ViewCg = false;
	private boolean LocationText = false;
	private boolean NotEnterSound = false;
	private boolean TrapView = false;
	private boolean EventView = false;
	private boolean[] CgTransparent;
	private boolean SpellMode;
	private int MessageLine = 0;
	private int SelectLine = 0;
	private int StatusPc = -1;
	private int MonsterCatalog = -1;
	private int FontSize = 0;
	private int Select;
	private int PartySelectLine = -1;
	private int[] SpellSel;
	private int[] CgX;
	private int[] CgY;
	private int[] CgXT;
	private int[] CgYT;
	private int EventCgW;
	private int[][][] ReadImageAlpha;
	private int[] Wall = new int[28];
	private String BgMode = "none";
	private String Mode = "";
	private String ReadBgImageName = "";
	private String KeyTestText = "";
	private String ALine = "";
	private String Location = "";
	private String Message = "";
	private String PartyStatus = "";
	private String StrTmp;
	private String MSelectMode = "";
	private String SelectClassMode;
	private String StatusSelectClassMode = "";
	private String LinkComment = "";
	private String SelectMode = "";
	private String PartySelectMode = "";
	private String SelLinkComment = "";
	private String[] ReadImageName;
	private String MessageAlign = "left";
	private String ReadEventImageName = "";
	private String ReadFaceImageName = "";
	private String ReadStatusImageName = "";
	private BufferedImage[] ReadImage;
	private PcModel Pc;
	private String Effect = "";
	private ArrayList<Integer> SelStack;

	private void selectAction(String Com) {
		String[] ComS = Com.split(",");
		String Command = ComS[0];
		int SelNo = Integer.parseInt(ComS[1]);
		int ToSelNo = -1;
		int ItemSelNo = -1;
		int SpellNo = -1;
		int SpellLevel = -1;
		if (ComS.length > 2) {
			SpellNo = Integer.parseInt(ComS[2]);
			SpellLevel = Integer.parseInt(ComS[3]);
		}

		if (Command.matches("sel(Spell|Item)")) {
			// 魔法や道具の効果使用モード
			int SpellItem = 0; // 0:魔法 3:アイテム
			if (Command.equals("selItem")) {
				SpellItem = 3;
			}
			String[] EfS = Effect.split("<\\*>");
			String Ef = EfS[SelStack.get(SelNo)];
			String[] NtS2;
			int TargetType = 0; // 対象となるPC2
			if (Ef.indexOf("<>") < 0) {
				NtS2 = new String[1];
				NtS2[0] = Ef;
			} else {
				NtS2 = Ef.split("<>");
			}
			for (String NtS3 : NtS2) {
				String[] Ps2S;
				if (NtS3.indexOf(",") < 0) {
					Ps2S = new String[2];
					Ps2S[0] = "-1";
					Ps2S[1] = "0";
				} else {
					Ps2S = NtS3.split(",");
				}
				TargetType = Integer.parseInt(Ps2S[1]);
				if (TargetType == 1) {
					break;
				}
			}
			Effect = Ef;

			if (TargetType == 1) {
				// 効果を受ける相手を選択
				Select = 0;
				set("partyStatusStr", Gm.PARTY[Gm.getActiveParty()].statusGet());
				String Name;
				if (Command.equals("selItem")) {
					Mode = "itemUsePcSel2";
					Name = Gm.DEFAULT_MESAGE.get("ITEM_USE_WHOM");
				} else {
					Mode = "selectSpellPcSel2";
					Name = Gm.DEFAULT_MESAGE.get("CAST_WHOM");
				}
				set("textTop", Name + "<>center<>9<>-1");
				paintRepaint();
				return;
			} else {
				// 相手を選ばずに効果を発動
				Gm.SPELL_EF.spellEffect(SpellSel[0], SpellSel[1], SpellSel[2], SpellItem, Pc.PC_NUM, -1, -1, Effect);
				Effect = "";
			}
		}
	}

	// 野営アイテムや望みを叶えるのタイプの魔法処理
	public boolean dungeonSelectTypeSpell(String Effect, boolean BattleMeje, int BSNo, int SplNo, int SplLv) {
		// BattleMeje = true:魔法の選択肢 false:道具の選択肢
		// BSNo = PC番号
		// SplNo = SPL[SplNo] (第n魔法)
		// SplLv = 第n魔法のレベル

		String[] EfS;
		String Ef;
		String WishText;

		if (BattleMeje) {
			Ef = Gm.spellEffectReplace(Effect, 0);
		} else {
			Ef = Gm.spellEffectReplace(Effect, 1);

			// スペルセレクトで使うデータをセット
			Pc = Gm.PC[BSNo];
			SpellSel = new int[4];
			SpellSel[0] = 1;
			SpellSel[1] = SplNo; // 魔法の番号
			SpellSel[2] = SplLv; // 発動レベル
		}

		// 「キャンセルなし」効果 ([notCancel]から以後の文字列)
		if (Ef.indexOf("<notCancel>") > -1) {
			EfS = Ef.split("<notCancel>");
			Ef = EfS[1];
		}

		// レベル効果 (一部の魔法)
		if (Ef.indexOf("<->") > -1) {
			EfS = Ef.split("<->");
			int PcLevel = Integer.parseInt(EfS[0]); // 魔法を使うのに必要なレベル
			if (Gm.PC[BSNo].getValue("level") < PcLevel) {
				return false;
			}
			Ef = EfS[1];
		}

		// 性別・属性による効果
		if (Ef.indexOf("<+>") > -1) {
			EfS = Ef.split("<\\+>");
			// 2つならプレイヤーの性別で決定
			if (EfS.length == 2) {
				Ef = EfS[Gm.PC[BSNo].getValue("sex")];

			// プレイヤーの属性で決定
			} else {
				Ef = EfS[Gm.PC[BSNo].getValue("alignment")];
			}
		}

		// 分岐が無ければ何もしない
		if (Ef.indexOf("<*>") == -1) {
			return false;
		}
		EfS = Ef.split("<\\*>");

		if (EfS[0].equals("random")) {
			return false;
		}

		// 項目の頭が第n項目が入ったリスト(暫定)
		ArrayList<Integer> Selection = new ArrayList<>();
		StringBuffer EffectBuff = new StringBuffer(); // 有効な分だけのエフェクト

		// 使用可能な項目数を数える
		for (int i = 1; i < EfS.length && i <= 10; i++) {
			if (i > 1) {
				EffectBuff.append("<*>");
			}
			EffectBuff.append(EfS[i]);
			Selection.add(i - 1);
		}
		this.Effect = EffectBuff.toString();

		// 選択回数と選択肢を指定
		EfS = EfS[0].split(",");
		int Loop = Integer.parseInt(EfS[0]); // 選択回数
		int Num = Selection.size(); // 項目数
		if (Loop < 1) {
			Loop = 1;
		} else if (Loop > Num) {
			Loop = Num;
		} else if (Loop > 10) { // 選択肢が多くなった時の対応
			Loop = 10;
		}

		// 選択肢をランダムに選ぶ
		SelStack = new ArrayList<>();

		for (int i = 0; Num > 0; i++) {
			int SelLine = Gm.dice(1, Num) - 1;
			SelStack.add(Selection.get(SelLine));
			Selection.remove(SelLine); // 今選択した選択肢を削除

			Num = Selection.size(); // 項目数を再計算
			if (i+1 >= Loop) break;
		}
		Collections.sort(SelStack);

		// 選択肢をセット
		Num = SelStack.size();
		String BoonText[] = new String[Num];
		for (int i = 0; i < Num; i++) {
			BoonText[i] = EfS[SelStack.get(i)+1];
			BoonText[i] = Gm.replaceStr(BoonText[i],
					"<\\*\\*>", ","); // 選択肢の","置換
		}

		// ウィンドウ開く
		WishText = Gm.DEFAULT_MESAGE.get("WHICH_BOON_DO_YOU_DESIRE_IN_CAMP"); // 望みを一つ選んでください
		set("textTop", WishText + "<>center<>-1<>-1");
		DesireMessage = true;

		// コマンドウィンドウオープン
		if (BattleMeje) {
			// 魔法の効果
			SpellMode = true;
			selectSet("campSpell", BoonText, 0, 0, 3, 0, "center");
			set("select", "selSpell");
		} else {
			// 道具の効果
			selectSet("campItem", BoonText, 0, 0, 3, 0, "center");
			set("select", "selItem");
		}
		Gm.SOUND.sePlay("spell");
		paintRepaint();
		return true;
	}

	// モザイク
	public BufferedImage mozaic( BufferedImage img, int size ){
		// img 画像データ
		// size モザイクの細かさ(モザイクのサイズ)
		final int width  = img.getWidth();
		final int height = img.getHeight();
		if(width < 2 || height < 2) return img;
		final BufferedImage out = new BufferedImage( width, height, BufferedImage.TYPE_INT_ARGB );
	    if(size < 2) size = 2; // 最小値2に修正
	    if(size > width) size = width;
	    if(size > height) size = height;

	    // モザイク開始位置
	    int xS = 0;
	    int xE = size;
	    int yS = 0;
	    int yE = size;

	    while(true) {
			int R = 0;
			int G = 0;
			int B = 0;
			int A = 0;
			int RGB = 0;
			int RGBS = 0;
			int cnt = 0;

			// 原画像の数点からRGBを取得する
			for (int x = xS; x < xE; x += xE - 1) {
				for (int y = yS; y < yE; y += yE - 1) {
					RGB = img.getRGB(x, y);
					A += (RGB >> 24) & 0xff;
					R += (RGB >> 16) & 0xff;
					G += (RGB >>  8) & 0xff;
					B +=  RGB & 0xff;
					cnt++;
				}
			}
			A = A / cnt;
			R = R / cnt;
			G = G / cnt;
			B = B / cnt;
			RGBS = (A << 24) + (R << 16) + (G << 8) + B;

			// モザイク部分に取得した平均化したRGBを指定する
			for (int x = xS; x < xE; x++ ) {
			  for (int y = yS; y < yE; y++ ) {
				out.setRGB( x, y, RGBS );
			   }
			}
			//終了位置が右下端に達した場合
			if (xE == width && yE == height) break;
			if (xE == width) {
				xS = 0;
				xE = size;
				yS = yE;
				yE += size;
				if (yE > height) {
					yE = height;
				}
			} else {
				xS = xE;
				xE += size;
				if (xE > width) {
					xE = width;
				}
			}
	   }
	   return(out);
	}

	// 透過色指定
	public void transparent(int No) {
		// 左上の点の色をもとに透過色を指定する
		int W = ReadImage[No].getWidth();
		int H = ReadImage[No].getHeight();
		int[][] rgb = new int[W][H]; // 透過色指定後の色情報
		int RGB; // 色情報
		int A; // 透明度
		int CheckRGB = 0; // 左上の画素の色

		for (int x = 0; x < W; x++) {
			for (int y = 0; y < H; y++) {
				RGB = ReadImage[No].getRGB(x, y);
				A = (RGB >> 24) & 0xFF;
				RGB = ((RGB >> 16 & 0xFF) << 16)
							 + ((RGB >> 8 & 0xFF) << 8)
							 + (RGB & 0xFF);
				if (x == 0 && y == 0) {
					CheckRGB = RGB;
				}
				// 画像内の同じ色は透過
				if (RGB == CheckRGB) {
					rgb[x][y] = 0x000000;
				} else {
					rgb[x][y] = ReadImage[No].getRGB(x, y);
				}
			}
		}
		// 画像オブジェクトに色情報を記録
		ReadImage[No] = new BufferedImage(W, H, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < W; x++) {
			for (int y = 0; y < H; y++) {
				ReadImage[No].setRGB(x, y, rgb[x][y]);
			}
		}
	}

	// 透明度変更
	public void transparentLevel(int No, int Level, boolean Fade) {
		// Level:透明度(0 - 255、フェード時は0 - 100%) Fade:フェードイン、フェードアウト用処理か？
		// ReadImageAlpha[No][][] ← 読み込んだ画像の透明度

		if (Level < 0) Level = 0;
		if (Fade == false) {
			// 透明度変更(単純な透明度変更)
			if (Level > 255) Level = 255;
		} else {
			// フェードイン、フェードアウト処理
			if (Level > 100) Level = 100;
		}

		int W = ReadImage[No].getWidth();
		int H = ReadImage[No].getHeight();
		int AfAlpha; // 透明度加算後のalpha値
		int AfR; // 赤
		int AfG; // 緑
		int AfB; // 青

		// 各画素の透明度を記録
		int[][] rgb = new int[W][H]; // 透過色指定後の色情報
		for (int x = 0; x < W; x++) {
			for (int y = 0; y < H; y++) {
				int RGB; // 色情報
				int A; // 透明度
				int R; // 赤
				int G; // 緑
				int B; // 青
				RGB = ReadImage[No].getRGB(x, y);
				A = (RGB >> 24) & 0xFF;
				R = (RGB >> 16 & 0xFF);
				G = (RGB >> 8 & 0xFF);
				B = (RGB & 0xFF);
				if (Fade == false) {
					// 透明度変更ここから(単純な透明度変更)
					if (ReadImageAlpha[No][x][y] < Level) {
						AfAlpha = ReadImageAlpha[No][x][y];
					} else {
						AfAlpha = Level;
					}
					// 透明度変更ここまで

				} else {
					// フェードイン、フェードアウト用ここから
					AfAlpha = (int) (ReadImageAlpha[No][x][y] * (Level / 100.0));
					// フェードイン、フェードアウト用ここまで

				}
				RGB = (AfAlpha << 24) + (R << 16) + (G << 8) + B;
				rgb[x][y] = RGB;
			}
		}
		// 画像オブジェクトに色情報を記録
		ReadImage[No] = new BufferedImage(W, H, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < W; x++) {
			for (int y = 0; y < H; y++) {
				ReadImage[No].setRGB(x, y, rgb[x][y]);
			}
		}

	}

	public void setValue(String Name,int Value) {
		if (Name.equals("select")) {
			Select = Value;
		}
	}

	public void setValue(String Name, int No, int Value) {
		if (Name.equals("spellSel")) {
			SpellSel[No] = Value;
		} else if (Name.equals("wall")) {
			Wall[No] = Value;
		}
	}

	public void setValueBoolean(String Name, boolean Value) {
		if (Name.equals("statusMenu")) {
			StatusMenu = Value;
		} else if (Name.equals("viewAbility")) {
			ViewAbility = Value;
		} else if (Name.equals("viewCg")) {
			ViewCg = Value;
		} else if (Name.equals("locationText")) {
			LocationText = Value;
		} else if (Name.equals("notEnterSound")) {
			NotEnterSound = Value;
		} else if (Name.equals("trapView")) {
			TrapView = Value;
		} else if (Name.equals("eventView")) {
			EventView = Value;
		} else if (Name.equals("spellMode")) {
			SpellMode = Value;
		}
	}

	public void setValueStr(String Name, String Value) {
		if (Name.equals("mode")) {
			Mode = Value;
		} else if (Name.equals("linkComment")) {
			LinkComment = Value;
		} else if (Name.equals("messageAlign")) {
			MessageAlign = Value;
		} else if (Name.equals("keyTestText")) {
			String Text = strCut(Value, 24);
			int tmp = 24 - strCount(Text);
			StringBuffer StrBuff
								= new StringBuffer(strLengthFit("", tmp / 2));
			StrBuff.append(Text);
			String Blank;
			if (tmp % 2 == 0) {
				// 前後の余白を同じ幅に
				Blank = strLengthFit("", tmp / 2);
			} else {
				// 余白が奇数なら後ろを1つ多く
				Blank = strLengthFit("", tmp / 2 + 1);
			}
			StrBuff.append(Blank);
			KeyTestText = StrBuff.toString();
		}
	}

	public int getValue(String Name) {
		if (Name.equals("select")) {
			return Select;
		} else if (Name.equals("eventCgW")) {
			return EventCgW;
		} else if (Name.equals("CgW")) {
			return EventCgW;
		} else if (Name.equals("fontSize")) {
			return FontSize;
		}
		return 0;
	}
	public int getValue(String Name, int No) {
		if (Name.equals("cgX")) {
			return CgX[No];
		} else if (Name.equals("cgY")) {
			return CgY[No];
		} else if (Name.equals("cgXT")) {
			return CgXT[No];
		} else if (Name.equals("cgYT")) {
			return CgYT[No];
		} else if (Name.equals("spellSel")) {
			return SpellSel[No];
		}
		return 0;
	}

	public boolean getValueBoolean(String Name) {
		if (Name.equals("statusMenu")) {
			return StatusMenu;
		} else if (Name.equals("viewAbility")) {
			return ViewAbility;
		} else if (Name.equals("viewCg")) {
			return ViewCg;
		} else if (Name.equals("trapView")) {
			return TrapView;
		} else if (Name.equals("eventView")) {
			return EventView;
		}
		return false;
	}

	public boolean getValueBoolean(String Name, int No) {
		if (Name.equals("cgTransparent")) {
			return CgTransparent[No];
		}
		return false;
	}

	public String getValueStr(String Name) {
		if (Name.equals("bgMode")) {
			return BgMode;
		} else if (Name.equals("mode")) {
			return Mode;
		} else if (Name.equals("readImageName")) {
			return ReadBgImageName;
		} else if (Name.equals("readEventImageName")) {
			return ReadEventImageName;
		} else if (Name.equals("readFaceImageName")) {
			return ReadFaceImageName;
		} else if (Name.equals("readStatusImageName")) {
			return ReadStatusImageName;
		} else if (Name.equals("linkComment")) {
			return LinkComment;
		} else if (Name.equals("aLine")) {
			return ALine;
		} else if (Name.equals("location")) {
			return Location;
		} else if (Name.equals("partyStatus")) {
			return PartyStatus;
		} else if (Name.equals("message")) {
			return Message;
		} else if (Name.equals("messageAlign")) {
			return MessageAlign;
		} else if (Name.equals("effect")) {
			return Effect;
			}
		return "";
	}
	public String getValueStr(String Name, int No) {
		if (Name.equals("readImageName")) {
			return ReadImageName[No];
		}
		return "";
	}

	public void reset() {
		//モード等の初期化
		Mode = "";
		SpellMode = false;
		PartySelectMode = "";
		DesireMessage = false;
		SelectLoop = true;

		// フラグの初期化
		StatusMenu = false;
		ViewAbility = false;
		ViewCg = false;
		LocationText = false;
		NotEnterSound = false;
		TrapView = false;
		EventView = false;
		BattleStatus = false;

		// アスキーアートのクリア
		clear("aLine");
		// 場所説明文のクリア
		clear("location");

		// パーティステータス
		clear("partyStatus");

		// 拡張ステータス
		clear("status");

		// メッセージのクリア
		clear("message");

		// マップのクリア
		clear("mapLocation");
		// カーソル(選択枝)のクリア
		clear("select");
		// モンスターカーソル(選択枝)のクリア
		clear("monsterSelect");
		// CGのクリア
		clear("cg");
		// テキストオブジェクトのクリア
		clear("textAll");
		clear("textTopAll");
		clear("textUnderAll");
		clear("noFrameTextAll");

		// 背景のクリア
		bgSet("none", "");

		// イベント画像のクリア
		clearEventImage();

		// 顔画像のクリア
		clearFaceImage();

		// ステータス画像のクリア
		clearStatusImage();

		//各種当たり判定の初期化
		Select = -1;
		PartySelectLine = -1;
		MessageLine = 0;
		SelectLine = 0;
		StatusPc = -1;
		MonsterCatalog = -1;
		SelectMode = "";
		SelLinkComment = "";
		LinkComment = "";
		SelectClassMode = "";
		MSelectMode = "";
		StatusSelectClassMode = "";
		PartySelectMode = "";
		StrTmp = "";

		Effect = "";
	}

}
