package classFile;

import java.util.ArrayList;

public class BattleMode {
	
	private GameMode Gm;										//各種情報保持
	
	private boolean BattleMode = false;							//戦闘中のモードか
	
	private boolean[] Decided;									//決めた行動表示配列
	private boolean[] DecidedChange;							//決めた行動表示配列（CG変更用）
	
	private boolean[] LineChange;								//行列入れ替えを行うかどうか
	
	private boolean FrontHide;									//前列が表に出ていないか
	
	private int[][] Monster;									//敵情報保持配列（各敵キャラごと）
	private int[] MonsterNum;									//敵の現在数
	private int[] SetMonster;									//出現している敵の種類
	
	private int TurnNum;										//経過ターン数
	
	private PartyModel Party;									//パーティ情報保持用
	
	private String ReturnStr;									//戻り値用

	
	
	
	//決めた行動表示変更
	//[ReturnStr]	帰り値保持用
	private void decidedCgChange(String ReturnStr) {
		MainPanel mp = Gm.FRAME.MP;
		this.ReturnStr = ReturnStr;
		boolean ImageNull = true;
		if(DecidedChange[0] || LineChange[0]) if(!mp.imageNull(0)) ImageNull = false;
		if(ImageNull && (DecidedChange[1] || LineChange[1])) if(!mp.imageNull(1)) ImageNull = false;
		if(ImageNull) {
			//変更フラグ初期化を行う
			for(int i=0;i<2;i++) {
				DecidedChange[i] = false;
				DecidedChange[i+2] = false;
				
				LineChange[i] = false;
			}
			
			//保持した戻り値で処理を続ける
			selectAction(this.ReturnStr);
		} else {
			Gm.EH.setStopKey("DecidedChange");
			//画像を変更する処理
			for(int i=0;i<2;i++) {
				if(DecidedChange[i]) {
					//画像変更対象だった場合
					//動画モンスターかどうかを判定
					byte TypeNum = Gm.MONSTER_DATA[SetMonster[i]].TYPE;
					String CgInfo = Gm.MONSTER_DATA[SetMonster[i]].CG[0];
					String[] StringSave;
					boolean MovieFlag = false;
					if(CgInfo.indexOf(",") > -1) {
						//「画像,フラグ」形式かチェック
						StringSave = CgInfo.split(",");
						CgInfo = StringSave[0];
						if(Integer.parseInt(StringSave[1]) == 1) MovieFlag = true;
					}
					monsterCgSet(i,CgInfo,SetMonster[i],TypeNum,Decided[i],-1,-1,-1,-1,MovieFlag);
					//２枚目の画像を配置
					CgInfo = Gm.MONSTER_DATA[SetMonster[i]].CG[1];
					MovieFlag = false;
					if(CgInfo.indexOf(",") > -1) {
						StringSave = CgInfo.split(",");
						CgInfo = StringSave[0];
						if(Integer.parseInt(StringSave[1]) == 1) MovieFlag = true;
					}
					monsterCgSet(i+2,CgInfo,SetMonster[i],TypeNum,Decided[i],-1,-1,-1,-1,MovieFlag);
				}
			}
			//selectActionで処理をする
			selectAction("decidedCgChange,0,0,0");
		}
	}

	//前列のメンバーが全員戦闘不能か隠れているかどうかを判断する
	private boolean frontHideCheck() {
		boolean hideFlag = true;
		int HitAc2 = Party.getMemberNum();
		int k;
		for(int i=0;i<HitAc2;i++) {
			if(Party.frontRankCheck(i)) {
				//変数にメンバーの番号を保存
				k = Party.getMember(i);
				//戦闘可能なメンバーがいる場合
				if(Gm.PC[k].getValue("state") < 4) {
					//隠れていないメンバーがいる場合
					if(!Gm.PC[k].getValueBoolean("hide")) {
						//隠れているかどうかをfalseに変更して、脱ループ
						hideFlag = false;
						break;
					}
				}
			} else {
				break;
			}
		}
		return hideFlag;
	}
	
	//モンスターの行動を指定するフラグを初期化する
	private void monsterActionReset() {
		//モンスターのグループごとのコマンドを全て未定にする
		int Count = MonsterNum.length;
		int Count2;
		for(int i=0;i<Count;i++) {
			//このグループのモンスターに数字が設定されているかを確認
			if(MonsterNum[i] >= 1) {
				Count2 = MonsterNum[i];
				for(int i2=0;i2<Count2;i2++) {
					//１モンスターの行動パターンを初期化
					for(int i3=0;i3<3;i3++) Gm.MONSTER[Monster[i][i2]].setValue("action",i3,-1);
					//モンスターの行動時のフラグ設定もリセット
					for(int i3=0;i3<8;i3++) Gm.MONSTER[Monster[i][i2]].setValueBoolean("getHeal", i3, false);
				}
			}
		}
	}
	
	//モンスターの行動を設定する
	//[HitAc1]	グループ
	//[HitAc2]	グループ内の順番
	private void monsterActionSet(int HitAc1,int HitAc2) {
		//行動番号
		//０：攻撃　１：ブレス　２：攻撃以外の行動　３：スペル　４：逃げる　５：仲間を呼ぶ
		
		//敵データをひとまず保持
		int monsterNum = Monster[HitAc1][HitAc2];
		MonsterModel mmd = Gm.MONSTER[monsterNum];
		MonsterDataModel ldd = Gm.MONSTER_DATA[SetMonster[HitAc1]];
		//選択可能な行動
		//0:攻撃 1:追加効果のある攻撃 2:ブレス 3:攻撃以外の行動 4:仲間を呼ぶ
		boolean[] selectedBattleAction = new boolean[5];
		for(int i=0,i2=selectedBattleAction.length;i<i2;i++) selectedBattleAction[i] = false;
		//選択可能なスペル
		//0:攻撃スペル 1:補助スペル 2~9:回復系スペル
		int[] selectedSpellAction = new int[10];
		for(int i=0,i2=selectedSpellAction.length;i<i2;i++) selectedSpellAction[i] = -1;
		//使用するスペル、攻撃の対象２つ、スペルの対象
		int spellTarget = -1;
		int attackTarget1 = -1;
		int attackTarget2 = -1;
		int actionTarget = -1;
		int spaceSpellResult = -1;
		
		//攻撃できる対象を調べる
		if(HitAc2 < (Gm.FRONT_RANK_NUM * 2)) {
			int HitAc3 = -1;
			ArrayList<Integer> attackTarget = new ArrayList<Integer>();
			for(int i=0,i2=Party.getMemberNum();i<i2;i++) {
				//キャラクター番号を保持
				HitAc3 = Party.getMember(i);
				if(Gm.PC[HitAc3].getValue("state") > 3 || Gm.PC[HitAc3].getValueBoolean("hide")) {
					//戦闘不能または隠れている場合は対象外
				} else {
					if(HitAc1 < 2) {
						//グループ0・1はRANGE[0]で判定
						if(Party.frontRankCheck(i)) {
							//前列だった場合
							if(ldd.RANGE[0] > 0) {
								//対象にすることができる場合
								attackTarget.add(Integer.valueOf(i));
							}
						} else {
							//後列だった場合
							//前列が表に出ていなければ後列も対象にできる
							if((ldd.RANGE[0] > 2 || (FrontHide && ldd.RANGE[0] > 0))) {
								attackTarget.add(Integer.valueOf(i));
							}
						}
					} else {
						if(Party.frontRankCheck(i)) {
							if(ldd.RANGE[1] > 0) attackTarget.add(Integer.valueOf(i));
						} else {
							if(ldd.RANGE[1] > 2 || (FrontHide && ldd.RANGE[1] > 0)) attackTarget.add(Integer.valueOf(i));
						}
					}
				}
			}
			//設定した対象のサイズを取得し、サイズが０より大きい場合に攻撃を有効化する
			int distance = attackTarget.size();
			if(distance > 0) {
				//行動を設定する
				selectedBattleAction[0] = true;
				//ターゲットを設定する
				attackTarget1 = attackTarget.get(Gm.dice(1, distance) - 1);
				attackTarget2 = attackTarget.get(Gm.dice(1, distance) - 1);
				if(!ldd.ATTACK_ADD.equals("") || ldd.POISON > 0 || ldd.DRAIN > 0 || ldd.TWICE_ATTACKS) {
					//追加効果・毒・吸収・2回攻撃を設定していた場合
					selectedBattleAction[1] = true;
				}
			}
		}
		
		//ブレスを持っていて、息ができる場合
		if(ldd.BREATH > 0 && mmd.getValue("noBreath") == 0) selectedBattleAction[2] = true;
			
		//スペルが使用可能か、使用可能なスペルがあるかどうか
		spaceSpellResult = spaceSpellUsedCheck();
		if(mmd.getValue("state") == 0 && mmd.getValue("noBreath") == 0 && (TurnNum > 0 || Gm.SPELL_CAN_BE_USED) && spaceSpellResult != 0 && spaceSpellResult != 2) {
			String kcStr;
			for(int i=0;i<10;i++) {
				if(i == 0) {
					kcStr = Gm.SPELL_AT;
				} else if(i == 1) {
					kcStr = Gm.SPELL_SUPPORT;
				} else if(i == 2) {
					kcStr = Gm.SPELL_HEAL2[0];
				} else if(i == 3) {
					kcStr = Gm.SPELL_HEAL2[1];
				} else if(i == 4) {
					kcStr = Gm.SPELL_HEAL2[2];
				} else if(i == 5) {
					kcStr = Gm.SPELL_HEAL2[3];
				} else if(i == 6) {
					kcStr = Gm.SPELL_HEAL2[4];
				} else if(i == 7) {
					kcStr = Gm.SPELL_HEAL2[5];
				} else if(i == 8) {
					kcStr = Gm.SPELL_HEAL2[6];
				} else if(i == 9) {
					kcStr = Gm.SPELL_HEAL2[7];
				} else {
					kcStr = "";
				}
				if(!kcStr.equals("")) {
					String SpellString[] = kcStr.split("<>");
					ArrayList<Integer> Spell = new ArrayList<Integer>();
					for(int st_ec=0,ec=SpellString.length;st_ec<ec;st_ec++) {
						String[] SpellString2 = SpellString[st_ec].split(",");
						for(int ec2=0,len=SpellString2.length;ec2<len;ec2++) {
							int spellNum = Integer.parseInt(SpellString2[ec2]);
							int spallKind = spellNum / 100;
							int spellLv1 = spellNum % 100;
							int spellLv2 = spellLv1 / 10;
							int spellNum2 = spellLv1 % 10;
							int spellMp = mmd.getValue("mp",spallKind,spellLv2);
							//モンスターがスペルを使用可能なレベルまで持っており，mpが足りていること
							//沈黙状態でないか、沈黙中でも使えるスペルであること
							if(ldd.SPELL[spallKind] > spellLv2 && spellMp >= Gm.SPELL_CONSUMPTION_MP[spallKind][spellLv2][spellNum2] && (mmd.getValue("silence") == 0 || (mmd.getValue("silence") != 0 && Gm.SPELL_EVEN_SILENCE[spallKind][spellLv2][spellNum2]))) {
								Spell.add(Integer.parseInt(SpellString2[ec2]));
							}
						}
						//使用可能なスペルが見つかった候補群で打ち切る
						if(Spell.size() > 0) break;
					}
					int distance = Spell.size();
					if(distance > 0) selectedSpellAction[i] = Spell.get(Gm.dice(1, distance) - 1).intValue();
				}
			}
		}
		
		//攻撃以外の行動は常に選択可
		selectedBattleAction[3] = true;
			
		//仲間を呼ぶ（モンスターデータでcallがtrueであれば）
		double numee = Math.floor(6);
		if(ldd.CALL && MonsterNum[HitAc1] <= numee && mmd.getValue("noBreath") == 0) selectedBattleAction[4] = true;
			
		//モンスター行動切り替えルーチン
		int cond = -1;
		//逃げるかどうかの判定
		if(ldd.RUN && Gm.monsterCalculation(Gm.MONSTER_RUN_PROB, monsterNum) >= Gm.dice(1, 100)) cond = 4;
			
		String AP[];
		if(ldd.ACTION_PATTERN.equals("")) {
			AP = new String[1];
			AP[0] = "Normal";
		} else {
			AP = ldd.ACTION_PATTERN.split("<->");
		}
		
		//回復優先の行動パターンの場合
		if(cond == -1 && AP[0].equals("Heal")) {
			String hcStr = "";
			//自身のHPが最大HPの1/4未満なら75%、1/2未満なら50%の確率で自身を回復する
			if(selectedSpellAction[2] > -1 && !mmd.getValueBoolean("getHeal", 0)) {
				int nowHp = mmd.getValue("hp");
				int maxHp = mmd.getValue("hpMax");
				if(nowHp < maxHp / 4) {
					if(75 >= Gm.dice(1, 100)) cond = 3;
				} else if(nowHp < maxHp / 2) {
					if(50 >= Gm.dice(1, 100)) cond = 3;
				}
				if(cond == 3) {
					spellTarget = selectedSpellAction[2];
					actionTarget = (HitAc1 * 10) + HitAc2 + 20;
					mmd.setValueBoolean("getHeal", 0, true);
				}
			}
			if(cond == -1) {
				//回復が必要な状態を確認し、それに応じた確率で回復スペルを選ぶ
				hcStr = healSpellCheck();
				int extraNum = -1;
				if(selectedSpellAction[2] > -1 && hcStr.indexOf("0") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[2];
					extraNum = 0;
				}
				if(cond == -1 && selectedSpellAction[2] > -1 && hcStr.indexOf("1") > -1 && 25 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[2];
					extraNum = 1;
				}
				if(cond == -1 && selectedSpellAction[4] > -1 && hcStr.indexOf("2") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[4];
					extraNum = 2;
				}
				if(cond == -1 && selectedSpellAction[5] > -1 && hcStr.indexOf("3") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[5];
					extraNum = 3;
				}
				if(cond == -1 && selectedSpellAction[8] > -1 && hcStr.indexOf("7") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[8];
					extraNum = 7;
				}
				if(cond == -1 && selectedSpellAction[9] > -1 && hcStr.indexOf("8") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[9];
					extraNum = 8;
				}
				if(cond == -1 && selectedSpellAction[6] > -1 && hcStr.indexOf("4") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[6];
					extraNum = 4;
				}
				if(cond == -1 && selectedSpellAction[7] > -1 && hcStr.indexOf("5") > -1 && 50 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[7];
					extraNum = 5;
				}
				if(cond == -1 && selectedSpellAction[3] > -1 && hcStr.indexOf("6") > -1 && 25 >= Gm.dice(1, 100)) {
					cond = 3;
					spellTarget = selectedSpellAction[3];
					extraNum = 6;
				}
				//cond = 3の場合その回復魔法が選ばれている
				//回復魔法の対象を決定する
				if(cond == 3) actionTarget = healSpellTarget(extraNum);
			}
		}
		//通常・回復タイプの行動選択
		if(cond == -1 && (AP[0].equals("Normal") || AP[0].equals("Heal"))) {
			ArrayList<Integer> attackDecided = new ArrayList<Integer>();
			//スペルが使用可能な場合はスペルを選択可能にする
			//スペルが使用不可の場合は通常攻撃を選択可能に
			if(selectedSpellAction[0] > -1 || selectedSpellAction[1] > -1) {
				attackDecided.add(Integer.valueOf(3));
				if(selectedBattleAction[1]) {
					//追加効果のある攻撃ができる場合
					attackDecided.add(Integer.valueOf(0));
				} else if(selectedBattleAction[0]) {
					//攻撃ができる場合は20%の確率で候補に入れる
					if(Gm.dice(1, 100) <= 20) {
						attackDecided.add(Integer.valueOf(0));
					}
				}
			} else {
				if(selectedBattleAction[0]) {
					//攻撃が選択可のとき
					attackDecided.add(Integer.valueOf(0));
				} else {
					//攻撃できない場合は攻撃以外の行動
					attackDecided.add(Integer.valueOf(2));
				}
			}
			//ブレス
			if(selectedBattleAction[2]) {
				if(mmd.getValue("hp") > (int)Math.ceil(mmd.getValue("hpMax") / 2)) {
					//現在HPが最大値の半分より大きければ
					attackDecided.add(Integer.valueOf(1));
				} else {
					if(Gm.dice(1, 100) <= 20) {
						//HPが半分以下の場合20%の確率で候補に入れる
						attackDecided.add(Integer.valueOf(1));
					}
				}
			}
		
			//仲間を呼ぶ
			if(selectedBattleAction[4]) {
				if(mmd.getValue("level") >= (Party.averageLevel(2) * 2)) {
					//モンスターのLvがPT平均Lvの２倍以上の場合
					int xt1 = (int)Math.floor(6);
					if(Gm.dice(1, 100) <= (xt1 * 2) - MonsterNum[HitAc1]) attackDecided.add(Integer.valueOf(5));
				} else {
					//モンスターのLvがPT平均Lvの２倍未満の場合
					int xt1 = (int)Math.floor(6);
					if(Gm.dice(1, 100) <= (xt1 * 15) - (MonsterNum[HitAc1] * 5)) attackDecided.add(Integer.valueOf(5));
				}
			}
			if(selectedBattleAction[3] && HitAc2 >= Gm.FRONT_RANK_NUM && Gm.dice(1, 100) <= HitAc2 * 2) {
				//後ろの順番ほど攻撃以外の行動を取りやすい
				cond = 2;
			} else {
				int attackDecidedNum = attackDecided.size();
				if(attackDecidedNum > 0) {
					cond = attackDecided.get(Gm.dice(1,attackDecidedNum) - 1);
				}
			}
			if(cond == 3) {
				//スペルの時は補助スペルを判定してから攻撃スペルを選ぶ
				spellTarget = -1;
				if(selectedSpellAction[1] > -1) {
					if(Gm.monsterCalculation(Gm.MONSTER_SUPPORT_SPELL, monsterNum) >= Gm.dice(1, 100)) spellTarget = selectedSpellAction[1];
				}
				if(spellTarget == -1) {
					//補助スペルが選ばれなかった場合
					//攻撃スペルがある場合
					if(selectedSpellAction[0] > -1) {
						spellTarget = selectedSpellAction[0];
					} else {
						//通常攻撃が可能な場合通常攻撃を選択
						//そうでない場合は攻撃以外の行動を選択
						if(selectedBattleAction[0]) {
							cond = 0;
						} else {
							cond = 2;
						}
					}
				}
			}
		}	
		//独自の行動パターンが設定されている場合
		//[確率],[行動],[スペル...]を先頭から順に判定する
		if(!AP[0].equals("Normal") && !AP[0].equals("Heal")) {
			cond = -1;
			for(int i=0,i2=AP.length;i<i2;i++) {
				int checker = -1;
				String[] APP = AP[i].split(",");
				//[確率][行動][スペル]
				checker = Gm.monsterCalculation(APP[0], monsterNum);
				//行動判定
				int action = Integer.parseInt(APP[1]);
				if(checker < Gm.dice(1, 100)) continue;
				if(action == 0 && selectedBattleAction[0]) {
					cond = 0;
				} else if(action == 1 && selectedBattleAction[2]) {
					cond = 1;
				} else if(action == 2) {
					cond = 2;
				} else if(action == 3 && selectedBattleAction[4]) {
					cond = 5;
				} else if(action == 4 && ldd.RUN) {
					cond = 4;
				} else if(action == 5 && selectedSpellAction[0] > -1) {
					cond = 3;
					spellTarget = selectedSpellAction[0];
				} else if(action == 6 && selectedSpellAction[1] > -1) {
					cond = 3;
					spellTarget = selectedSpellAction[1];
				} else if(action == 7) {
					//回復が指定されている場合
					//自身のHPが最大HPの1/4未満なら75%、1/2未満なら50%の確率で自身を回復する
					if(selectedSpellAction[2] > -1 && !mmd.getValueBoolean("getHeal", 0)) {
						int nowHp = mmd.getValue("hp");
						int maxHp = mmd.getValue("hpMax");
						if(nowHp < maxHp / 4) {
							if(75 >= Gm.dice(1, 100)) cond = 3;
						} else if(nowHp < maxHp / 2) {
							if(50 >= Gm.dice(1, 100)) cond = 3;
						}
						if(cond == 3) {
							spellTarget = selectedSpellAction[2];
							actionTarget = (HitAc1 * 10) + HitAc2 + 20;
							mmd.setValueBoolean("getHeal", 0, true);
						}
					}
					if(cond == -1) {
						//回復が必要な状態を確認し、それに応じた確率で回復スペルを選ぶ
						String hcStr = healSpellCheck();
						int extraNum = -1;
						if(selectedSpellAction[2] > -1 && hcStr.indexOf("0") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[2];
							extraNum = 0;
						}
						if(cond == -1 && selectedSpellAction[2] > -1 && hcStr.indexOf("1") > -1 && 25 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[2];
							extraNum = 1;
						}
						if(cond == -1 && selectedSpellAction[4] > -1 && hcStr.indexOf("2") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[4];
							extraNum = 2;
						}
						if(cond == -1 && selectedSpellAction[5] > -1 && hcStr.indexOf("3") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[5];
							extraNum = 3;
						}
						if(cond == -1 && selectedSpellAction[8] > -1 && hcStr.indexOf("7") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[8];
							extraNum = 7;
						}
						if(cond == -1 && selectedSpellAction[9] > -1 && hcStr.indexOf("8") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[9];
							extraNum = 8;
						}
						if(cond == -1 && selectedSpellAction[6] > -1 && hcStr.indexOf("4") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[6];
							extraNum = 4;
						}
						if(cond == -1 && selectedSpellAction[7] > -1 && hcStr.indexOf("5") > -1 && 50 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[7];
							extraNum = 5;
						}
						if(cond == -1 && selectedSpellAction[3] > -1 && hcStr.indexOf("6") > -1 && 25 >= Gm.dice(1, 100)) {
							cond = 3;
							spellTarget = selectedSpellAction[3];
							extraNum = 6;
						}
						//cond = 3の場合その回復魔法が選ばれている
						//回復魔法の対象を決定する
						if(cond == 3) {
							actionTarget = healSpellTarget(extraNum);
						} else if(cond == -1 && selectedSpellAction[2] > -1) {
							//何も選ばれなかった場合は自身を回復する
							cond = 3;
							spellTarget = selectedSpellAction[2];
							actionTarget = (HitAc1 * 10) + HitAc2 + 20;
							mmd.setValueBoolean("getHeal", 0, true);
						}
					}
				} else if(action == 8) {
					//指定されたスペルから使用可能なものを選ぶ
					int CanSpellCount = spaceSpellUsedCheck();
					if(mmd.getValue("noBreath") == 0 && (TurnNum > 0 || Gm.SPELL_CAN_BE_USED) && CanSpellCount != 0 && CanSpellCount != 2) {
						int[] divide = new int[APP.length - 2];
						for(int i3=2,i4=APP.length;i3<i4;i3++) divide[i3-2] = Integer.parseInt(APP[i3]);
						//-1の場合は無視
						if(divide[0] == -1) continue;
						ArrayList<Integer> Spell3 = new ArrayList<Integer>();
						for(int i3=0,i4=divide.length;i3<i4;i3++) {
							if(divide[i3] >= 0 && divide[i3] < 500) {
								int spellNum = divide[i3];
								int spallKind = spellNum / 100;
								int spellLv1 = spellNum % 100;
								int spellLv2 = spellLv1 / 10;
								int spellNum2 = spellLv1 % 10;
								//モンスターがスペルを使用可能なレベルまで持っており，mpが足りていること
								//スペルが存在すること
								//沈黙状態でないか、沈黙中でも使えるスペルであること
								if(spallKind < Gm.SPELL.length && spellLv2 < Gm.SPELL[0].length && spellNum2 < Gm.SPELL[0][0].length) {
									if(ldd.SPELL[spallKind] > spellLv2 && mmd.getValue("mp",spallKind,spellLv2) >= Gm.SPELL_CONSUMPTION_MP[spallKind][spellLv2][spellNum2] && !Gm.SPELL[spallKind][spellLv2][spellNum2].equals("") && (mmd.getValue("silence") == 0 || (mmd.getValue("silence") != 0 && Gm.SPELL_EVEN_SILENCE[spallKind][spellLv2][spellNum2]))) {
										Spell3.add(Integer.valueOf(divide[i3]));
									}
								}
							}
						}
						int distance = Spell3.size();
						if(distance > 0) {
							cond = 3;
							spellTarget = Spell3.get(Gm.dice(1, distance) - 1).intValue();
						}
					}
				}
				if(cond > -1) break;
			}
			//何も選ばれなかった場合
			if(cond == -1) {
				if(selectedBattleAction[0]) {
					cond = 0;
				} else {
					cond = 2;
				}
			}
		}
		//スペルの時、スペルの対象を決める
		if(cond == 3 && actionTarget == -1) {
			int spellTarget2 = spellTarget;
			int spell3 = spellTarget2 % 10;
			int spell2 = (spellTarget2 - spell3) / 10;
			int spell1 = spell2 % 10;
			int spellNum1 = (spell2 - spell1) / 10;
			//配列を参照する前の防御措置
			if(spellNum1 >= Gm.SPELL_KIND_NAME.length) spellNum1 = Gm.SPELL_KIND_NAME.length - 1;
			if(spell1 >= Gm.SPELL_LVMAX) spell1 = Gm.SPELL_LVMAX - 1;
			if(spell3 >= 6) spell3 = 5;
			String spellData = Gm.SPELL_EFFECT[spellNum1][spell1][spell3];
			String skf = Gm.spellEffectReplace(spellData, 0);
			//skfのnotCancel以降
			if(skf.indexOf("<notCancel>") > -1) skf = skf.split("<notCancel>")[1];
			if(skf.indexOf("<->") > -1) skf = skf.split("<->")[1];
			int numTarget = 0;
			if(skf.indexOf("<+>") > -1) {
				//<+>が含まれている場合は対象を決めない
				numTarget = -1;
				String[] Root = skf.split("<\\+>");
				if(Root.length == 2) {
					skf = Root[0];
				} else {
					skf = Root[1];
				}
			}
			if(skf.indexOf("<*>") > -1) {
				//<*>が含まれている場合は対象を決めない
				numTarget = -1;
			}
			//スペルデータから対象の種類を調べる
			String[] SpellExistenceCheck = skf.split("<>");
			if(numTarget == 0) {
				int ln2 = SpellExistenceCheck.length;
				for(int i=0;i<ln2;i++) {
					//spellDataが,で区切られるか検証
					String[] SpellExistenceCheck2;
					if(SpellExistenceCheck[i].indexOf(",") < 0) {
						SpellExistenceCheck2 = new String[2];
						SpellExistenceCheck2[0] = "-1";
						SpellExistenceCheck2[1] = "0";
					} else {
						SpellExistenceCheck2 = SpellExistenceCheck[i].split(",");
					}
					numTarget = Integer.parseInt(SpellExistenceCheck2[1]);
					if(numTarget == 1 || numTarget == 4 || numTarget == 6) break;
				}
			}

			ArrayList<Integer> spellTargetCount = new ArrayList<Integer>();
			//１・３の場合は敵グループを対象にする
			//４の場合はパーティのメンバーを対象にする
			if(numTarget == 1 || numTarget == 3) {
				int ln2 = MonsterNum.length;
				for(int i=0;i<ln2;i++) {
					//敵が残っているグループを対象にする
					if(MonsterNum[i] > 0) spellTargetCount.add(Integer.valueOf(i));
				}
				actionTarget = (spellTargetCount.get(Gm.dice(1, spellTargetCount.size()) - 1).intValue() + 10);
			} else if(numTarget == 4) {
				//HPが残っているメンバーを対象にする
				for(int i=0,i2=Party.getMemberNum();i<i2;i++) {
					if(Gm.PC[Party.getMember(i)].getValue("hp") > 0) spellTargetCount.add(Integer.valueOf(i));
				}
				actionTarget = spellTargetCount.get(Gm.dice(1, spellTargetCount.size()) - 1).intValue();
			}
		}
		//行動の設定をする
		if(cond == 0) {
			//ターゲットは既に選択済み
			mmd.setValue("action",0,0);
			mmd.setValue("action",1,attackTarget1);
			mmd.setValue("action",2,attackTarget2);
		} else if(cond == 3) {
			mmd.setValue("action",0,3);
			mmd.setValue("action",1,spellTarget);
			mmd.setValue("action",2,actionTarget);
		} else {
			mmd.setValue("action",0,cond);
		}
	}
	
}
