package classFile;

public class BattleMode{
	private GameMode Gm;// 本体
	
	private boolean BattleMode = false;// 戦闘画面に入っているか否か
	
	private boolean[] Decided; //　モンスターの種族が確定しているかどうか 
	
	private int[][] Monster;// モンスターがどこにいるかを記録。番号は、gm.MONSTER内の配列の何番目かを記入する。
	
	private PartyModel Party;// PartyModelより引っ張ってきたもの。
	
	
	// *******************************************************
	// *                  Housekeeping Methods               *
	// *******************************************************
	/**
	 * pcまたはモンスターの状態をステータス欄に出力します。
	 * @param index pc=0..5 monster:1=10..19 2=20..29...
	 */
	public void battleStatus(int index){
		MainPanel p = Gm.FRAME.MP; 
		StringBuffer text = new StringBuffer();

		String[] trnName = {"acTurn","srTurn","brTurn","scTurn","hitTurn","atCountTurn","addDmgTurn","tmpHpTurn","healTurn","brBaTurn"};
		String[] constName = {"SPELL_EF_PROTECT","SPELL_EF_SPELL_RESIST","SPELL_EF_BREATH_RESIST","SPELL_EF_SPELL_CANCEL","SPELL_EF_HIT_RATE","SEPLL_EF_ATTACK_COUNT","SPELL_EF_ADDITIONAL_DAMAGE","SPELL_EF_TEMPORARY_CHANGE_MAX_HP","SPELL_EF_HEAL","SPELL_EF_BREATH_BARRIER","SPELL_EF_CONTINUING_DAMAGE"};
		// そして表示部位を判断します。	
		if(index < 6) {
			String[] plusName = {"acPlus","sResistPlus","bResistPlus","spellCancelPlus","hitPlus","atCountPlus","addDmgPlus","tmpHp","healPlus"};
			String[] turnPlusName = {"bt_acPlus","bt_srPlus","bt_brPlus","bt_scPlus","bt_hPlus","bt_atCountPlus","bt_addDmgPlus","bt_tmpHp","bt_healPlus","breathBarrier"};
			int y = 0;// 出力行数

			// 冒険者の顔画像を設定します。
			int pcNum = Party.getMember(index);// 自身の該当pcを取得
			p.statusCgSet("face/"+Gm.PC[pcNum].getName());
			
			// 冒険者名を書きだします。
			StringBuffer buff = new StringBuffer();
			buff.append(p.strLengthFitBack(Gm.PC[pcNum].getValueStr("title"), 7));
			buff.append(p.strLengthFitBack(Gm.PC[pcNum].getName(), 21));
			text.append(p.strLengthFitBack(buff.toString(),52));
			text.append("<br>");
			y++;

			// レベル/HPなど
			buff = new StringBuffer(p.strLengthFit("",17));
			StringBuffer buff2 = new StringBuffer();
			buff2.append(p.strLengthFit(p.strCut(Gm.DEFAULT_MESAGE.get("LEVEL"),6),6));
			buff2.append(p.strLengthFitBack(String.valueOf(Gm.PC[pcNum].getValue("level")),5));
			buff.append(p.strLengthFitBack(buff2.toString(),12));
			buff2 = new StringBuffer(p.strLengthFit(String.valueOf(Gm.PC[pcNum].getValue("hp")),6));
			buff2.append(" / ");
			buff2.append(p.strLengthFit(String.valueOf(Gm.PC[pcNum].getValue("hpMax")),5));
			buff2.append(" ");

			int plus = Gm.PC[pcNum].getValue("hpPlus");
			if(plus != 0){
				buff2.append("(");
				if(plus > 0) buff2.append("+");
				buff2.append(String.valueOf(plus));
				buff2.append(")");
			}
			buff.append(buff2.toString());
			text.append(p.strLengthFitBack(buff.toString(),52));
			text.append("<br>");
			y++;
			
			// 状態など
			buff = new StringBuffer(p.strLengthFit("",17));

			if(Gm.PC[pcNum].getValue("state") == 0 && Gm.PC[pcNum].getValue("asleep") == 0 && Gm.PC[pcNum].getValue("silence") == 0 && Gm.PC[pcNum].getValue("noBreath") == 0 && Gm.PC[pcNum].getValueBoolean("sealSpell") == false && Gm.PC[pcNum].getValue("poison") == 0){
				buff.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_OK"),10));
				text.append(p.strLengthFitBack(buff.toString(),52));
				text.append("<br>");
				y++;
			} else {
				buff2 = new StringBuffer();
				int noChanged=0;
				for(int i=0; i<6; i++){
					if(i == 0){
						int r = Gm.PC[pcNum].getValue("state");
						if(r > 0){
							String message="";
							if(r == 1){ message = Gm.DEFAULT_MESAGE.get("STATUS_AFRAID");}
							else if(r == 2){ message = Gm.DEFAULT_MESAGE.get("STATUS_PARALYZED");}
							else if(r == 3){ message = Gm.DEFAULT_MESAGE.get("STATUS_STONED");}
							else if(r == 4){ message = Gm.DEFAULT_MESAGE.get("STATUS_DEAD");}
							else if(r == 5){ message = Gm.DEFAULT_MESAGE.get("STATUS_ASHED");}
							else if(r == 6){ message = Gm.DEFAULT_MESAGE.get("STATUS_LOST");}
							buff2.append(p.strCut(message,10));
							noChanged++;
						}
					} else if(i == 1){
						int r = Gm.PC[pcNum].getValue("asleep");
						if(r != 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							if(r > 0){
								buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_ASLEEP"),10));
								buff2.append("(");
								buff2.append(String.valueOf(r));
								buff2.append(")");
							} else {
								buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_FAINTED"),10));
							}
							noChanged++;
						}
					} else if(i == 2){
						int r = Gm.PC[pcNum].getValue("noBreath");
						if(r > 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_RESTRAINED"),10));
							buff2.append("(");
							buff2.append(String.valueOf(r));
							buff2.append(")");
							noChanged++;
						}
					} else if(i == 3){
						int r = Gm.PC[pcNum].getValue("silence");
						if(r != 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_SILENCE"),10));
							if(r > 0){
								buff2.append("(");
								buff2.append(String.valueOf(r));
								buff2.append(")");
							}
							noChanged++;
						}
					} else if(i == 4){
						if(Gm.PC[pcNum].getValueBoolean("sealSpell")){
							if(!buff2.toString().equals("")) buff2.append(", ");
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_SEAL_SPELL"),10));
							noChanged++;
						}
					} else if(i == 5){
						int r = Gm.PC[pcNum].getValue("poison");
						if(r > 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							r = r * -1;
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_POISONED"),10));
							buff2.append("(");
							buff2.append(String.valueOf(r));
							buff2.append(")");
							noChanged++;
						}
					}
					if(noChanged >= 2 || i >= 5){
						noChanged=0;
						buff.append(buff2.toString());
						text.append(p.strLengthFitBack(p.strCut(buff.toString(),52),52));
						text.append("<br>");
						y++;
						buff = new StringBuffer(p.strLengthFit("",17));
						buff2 = new StringBuffer();
					}
				}
			}
			
			// 領域を合わせるため、データがない所には空白を入れます。
			for(int i=y;i<8;i++){
				text.append(" <br>"); y++;
			}

			buff = new StringBuffer();
			boolean isZero = false;
			int noChanged = 0;
			for(int i=0; i<constName.length; i++){
				int val = 0;
				int val_turn = 0;
				if(i < trnName.length){
					if(i < plusName.length) val += Party.getValue(plusName[i]) + Gm.PC[pcNum].getValue(plusName[i]);
					val += Gm.PC[pcNum].getValue(turnPlusName[i]);
					if(Gm.PC[pcNum].getValue(turnPlusName[i]) != 0) val_turn = Gm.PC[pcNum].getValue(trnName[i]) + 1;
				} else {
					val = Gm.PC[pcNum].getLength("cdTurn");
				}
				if(val != 0){
					isZero = true;
					if(!buff.toString().equals("")) buff.append(", ");
					buff.append(p.strCut(Gm.DEFAULT_MESAGE.get(constName[i]),17));
					if(i < trnName.length){
						buff.append(":");
						if(val > 0) buff.append("+");
						buff.append(String.valueOf(val));
						if(val_turn > 0){
							buff.append("(");
							buff.append(String.valueOf(val_turn));
							buff.append(")");
						}
					}
					noChanged++;
				}
				if(noChanged >= 2 || (i >= trnName.length && !buff.toString().equals(""))){
					noChanged=0;
					text.append(p.strLengthFitBack(" "+buff.toString(),52));
					text.append("<br>");
					y++;
					buff = new StringBuffer();
				}
			}
			
			buff = new StringBuffer();noChanged=0;
			boolean notDisplayZero = false;
			for(int i=0,x=Gm.ABILITY.length; i<x; i++){
				int val_turn = 0;
				int val = 
					0
					+ Party.getValue("abiPlus", i)
					+ Gm.PC[pcNum].getValue("abiPlus", i)
					+ Gm.PC[pcNum].getValue("bt_abiPlus", i);
				if(Gm.PC[pcNum].getValue("bt_abiPlus") != 0) val_turn = Gm.PC[pcNum].getValue("abiTurn") + 1;
				if(val != 0){
					if(Gm.ABILITY_NOT_DISPLAY[i]){ notDisplayZero=true; continue; }
					isZero = true;
					if(!buff.toString().equals("")) buff.append(", ");
					buff.append(Gm.ABILITY_ABBR[i]);
					buff.append(":");
					if(val > 0) buff.append("+");
					buff.append(String.valueOf(val));
					if(val_turn > 0){
						buff.append("(");
						buff.append(String.valueOf(val_turn));
						buff.append(")");
					}
					noChanged++;
				}
				if(noChanged >= 3 || (i >= x-1 && !buff.toString().equals(""))){
					noChanged=0;
					text.append(p.strLengthFitBack(" "+buff.toString(),52));
					text.append("<br>");
					y++;
					buff = new StringBuffer();
				}
			}
			
			if(!isZero && !notDisplayZero){
				buff = new StringBuffer(Gm.DEFAULT_MESAGE.get("SPELL_EFFECT"));
				buff.append(":");
				buff.append(Gm.DEFAULT_MESAGE.get("NONE"));
				text.append(p.strLengthFitBack(" "+buff.toString(),52));
				text.append("<br>");
				y++;
			}

			// 領域を合わせるため、データがない所には空白を入れます。
			for(int i=y;i<22;i++){
				text.append(" <br>");
			}
		} else {
			String[] plusName = {"acPlus","srPlus","brPlus","scPlus","hitPlus","atCountPlus","addDmgPlus","tmpHp","healPlus","breathBarrier"};
			int tr = index/10-1;
			int monNum = Monster[tr][index%10];
			int nnNm = Gm.MONSTER[monNum].getValue("setMonster");
			byte type = Gm.MONSTER_DATA[nnNm].TYPE;
			int y = 0;// 出力行数
			String imageName;
			// 種族の確定してある場合などは、画像名を別なものにするため、それに対応した画像ファイルがあるか調べる必要がある。
			// そこで、monsterディレクトリ内に、それぞれ「monsterNNNN」および「typeNN」という画像があるのかどうか調べてみることにする。
			
			// 読み込み画像を設定
			if(Decided[tr]) imageName = Gm.MONSTER_DATA[nnNm].CG[1];
			else imageName = Gm.MONSTER_DATA[nnNm].CG[0];
			if(imageName.equals("AutoDetect")) imageName = "";
			p.statusCgSet("monster/"+imageName);
			// 画像ファイルが存在しない場合には読み込む画像を変更
			if(p.getValueStr("readStatusImageName").equals("")){
				StringBuffer buf = new StringBuffer("monster");
				buf.append(Gm.digitMatchZero(nnNm,4));
				if(!Decided[tr]) buf.append("Undecided");
				// 画像ファイル名を変更して再度読み込み
				p.statusCgSet("monster/"+buf.toString());
			
				// ここでも画像ファイルが存在しない場合には読み込む画像を変更
				if(p.getValueStr("readStatusImageName").equals("")){
					buf = new StringBuffer("type");
					buf.append(Gm.digitMatchZero(type,2));
					if(!Decided[tr]) buf.append("Undecided");
					// 画像ファイル名を変更して再度読み込み
					p.statusCgSet("monster/"+buf.toString());
				
					// ここでも画像ファイルが存在しない場合には読み込む画像を変更
					if(p.getValueStr("readStatusImageName").equals("")){
						buf = new StringBuffer("none");
						if(!Decided[tr]) buf.append("Undecided");
						// 画像ファイル名を変更して再度読み込み
						p.statusCgSet("monster/"+buf.toString());
					}
				}
			}
			
			// モンスター名を書きだします。
			StringBuffer buff = new StringBuffer();
			if(Decided[tr]){
				buff.append(p.strLengthFitBack(Gm.MONSTER_DATA[nnNm].NAME[1],24));
				if(!Gm.MONSTER_DATA[nnNm].NAME[0].equals(Gm.MONSTER_DATA[nnNm].NAME[1])){// 名称が異なる場合は未確定名も併記
					buff.append(p.strLengthFitBack("["+Gm.MONSTER_DATA[nnNm].NAME[0]+"]",22));
				}
			} else {
				buff.append(p.strLengthFitBack(Gm.MONSTER_DATA[nnNm].NAME[0],20));
			}
			buff.append(" (");
			buff.append(String.valueOf(index%10+1));
			buff.append(")");
			text.append(p.strLengthFitBack(buff.toString(),52));
			text.append("<br>");
			y++;

			// レベル/HPなど
			buff = new StringBuffer(p.strLengthFit("",17));
			StringBuffer buff2 = new StringBuffer();
			if(Gm.SPELL_EFFECT_INDICATED[1]){
				buff2.append(p.strLengthFit(p.strCut(Gm.DEFAULT_MESAGE.get("LEVEL"),6),6));
				buff2.append(p.strLengthFitBack(String.valueOf(Gm.MONSTER[monNum].getValue("level")),5));
			}
			buff.append(p.strLengthFitBack(buff2.toString(),12));
			if(Gm.SPELL_EFFECT_INDICATED[2]){
				buff2 = new StringBuffer(p.strLengthFit(String.valueOf(Gm.MONSTER[monNum].getValue("hp")),6));
				buff2.append(" / ");
				buff2.append(p.strLengthFit(String.valueOf(Gm.MONSTER[monNum].getValue("hpMax")),5));
				buff2.append(" ");
				int plus = Gm.MONSTER_DATA[nnNm].HEALING + Gm.MONSTER[monNum].getValue("healPlus") + (Gm.MONSTER[monNum].getValue("poison") * -1);
				if(plus < -99999) plus = -99999;
				else if(plus > 99999) plus = 99999;
				if(plus != 0){
					buff2.append("(");
					if(plus > 0) buff2.append("+");
					buff2.append(String.valueOf(plus));
					buff2.append(")");
				}
				buff.append(buff2.toString());
			}
			text.append(p.strLengthFitBack(buff.toString(),52));
			text.append("<br>");
			y++;
			
			// 状態など
			buff = new StringBuffer(p.strLengthFit("",17));

			if(Gm.MONSTER[monNum].getValue("state") == 0 && Gm.MONSTER[monNum].getValue("asleep") == 0 && Gm.MONSTER[monNum].getValue("silence") == 0 && Gm.MONSTER[monNum].getValue("noBreath") == 0 && Gm.MONSTER[monNum].getValue("poison") == 0){
				buff.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_OK"),10));
				text.append(p.strLengthFitBack(buff.toString(),52));
				text.append("<br>");
				y++;
			} else {
				buff2 = new StringBuffer();
				int noChanged=0;
				for(int i=0; i<5; i++){
					if(i == 0){
						int r = Gm.MONSTER[monNum].getValue("state");
						if(r > 0){
							String message="";
							if(r == 1){ message = Gm.DEFAULT_MESAGE.get("STATUS_AFRAID");}
							else if(r == 2){ message = Gm.DEFAULT_MESAGE.get("STATUS_PARALYZED");}
							else if(r == 3){ message = Gm.DEFAULT_MESAGE.get("STATUS_STONED");}
							buff2.append(p.strCut(message,10));
							noChanged++;
						}
					} else if(i == 1){
						int r = Gm.MONSTER[monNum].getValue("asleep");
						if(r != 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							if(r > 0){
								buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_ASLEEP"),10));
								buff2.append("(");
								buff2.append(String.valueOf(r));
								buff2.append(")");
							} else {
								buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_FAINTED"),10));
							}
							noChanged++;
						}
					} else if(i == 2){
						int r = Gm.MONSTER[monNum].getValue("noBreath");
						if(r > 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_RESTRAINED"),10));
							buff2.append("(");
							buff2.append(String.valueOf(r));
							buff2.append(")");
							noChanged++;
						}
					} else if(i == 3){
						int r = Gm.MONSTER[monNum].getValue("silence");
						if(r != 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_SILENCE"),10));
							if(r > 0){
								buff2.append("(");
								buff2.append(String.valueOf(r));
								buff2.append(")");
							}
							noChanged++;
						}
					} else if(i == 4){
						int r = Gm.MONSTER[monNum].getValue("poison");
						if(r > 0){
							if(!buff2.toString().equals("")) buff2.append(", ");
							r = r * -1;
							buff2.append(p.strCut(Gm.DEFAULT_MESAGE.get("STATUS_POISONED"),10));
							buff2.append("(");
							buff2.append(String.valueOf(r));
							buff2.append(")");
							noChanged++;
						}
					}
					if(noChanged >= 2 || i >= 4){
						noChanged=0;
						buff.append(buff2.toString());
						text.append(p.strLengthFitBack(p.strCut(buff.toString(),52),52));
						text.append("<br>");
						y++;
						buff = new StringBuffer(p.strLengthFit("",17));
						buff2 = new StringBuffer();
					}
				}
			}
			
			// 領域を合わせるため、データがない所には空白を入れます。
			for(int i=y;i<8;i++){
				text.append(" <br>"); y++;
			}

			buff = new StringBuffer();
			boolean isZero = false;
			int noChanged = 0;
			for(int i=0; i<constName.length; i++){
				int val = 0;
				int val_turn = 0;
				if(i < trnName.length){
					val += Gm.MONSTER[monNum].getValue(plusName[i]);
					if(Gm.MONSTER[monNum].getValue(plusName[i]) != 0) val_turn = Gm.MONSTER[monNum].getValue(trnName[i]) + 1;
				} else {
					val = Gm.MONSTER[monNum].getLength("cdTurn");
				}
				if(val != 0){
					isZero = true;
					if(!buff.toString().equals("")) buff.append(", ");
					buff.append(p.strCut(Gm.DEFAULT_MESAGE.get(constName[i]),17));
					if(i < trnName.length){
						buff.append(":");
						if(val > 0) buff.append("+");
						buff.append(String.valueOf(val));
						if(val_turn > 0){
							buff.append("(");
							buff.append(String.valueOf(val_turn));
							buff.append(")");
						}
					}
					noChanged++;
				}
				if(noChanged >= 2 || (i >= trnName.length && !buff.toString().equals(""))){
					noChanged=0;
					text.append(p.strLengthFitBack(" "+buff.toString(),52));
					text.append("<br>");
					y++;
					buff = new StringBuffer();
				}
			}
			
			buff = new StringBuffer();
			boolean notDisplayZero = false;
			noChanged = 0;
			for(int i=0,x=Gm.ABILITY.length; i<x; i++){
				int val_turn = 0;
				int val = 
					0
					+ Gm.MONSTER[monNum].getValue("abiPlus", i);
				if(val != 0) val_turn = Gm.MONSTER[monNum].getValue("abiTurn", i) + 1;
				if(val != 0){
					if(Gm.ABILITY_NOT_DISPLAY[i]){ notDisplayZero=true; continue; }
					isZero = true;
					if(!buff.toString().equals("")) buff.append(", ");
					buff.append(Gm.ABILITY_ABBR[i]);
					buff.append(":");
					if(val > 0) buff.append("+");
					buff.append(String.valueOf(val));
					if(val_turn > 0){
						buff.append("(");
						buff.append(String.valueOf(val_turn));
						buff.append(")");
					}
					noChanged++;
				}
				if(noChanged >= 3 || (i >= x-1 && !buff.toString().equals(""))){
					noChanged=0;
					text.append(p.strLengthFitBack(" "+buff.toString(),52));
					text.append("<br>");
					y++;
					buff = new StringBuffer();
				}
			}
			
			if(!isZero && !notDisplayZero){
				buff = new StringBuffer(Gm.DEFAULT_MESAGE.get("SPELL_EFFECT"));
				buff.append(":");
				buff.append(Gm.DEFAULT_MESAGE.get("NONE"));
				text.append(p.strLengthFitBack(" "+buff.toString(),52));
				text.append("<br>");
				y++;
			}

			// 領域を合わせるため、データがない所には空白を入れます。
			for(int i=y;i<22;i++){ text.append(" <br>"); }
		}
		
		// 上部テキストとしてセットします。
		p.set("textTop", text.toString()+"<>center<>-1<>-1");
	}
}
