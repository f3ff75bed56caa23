package classFile;

import java.util.ArrayList;
import java.util.Arrays;

public class BattleMode {
	private GameMode Gm;
	private boolean BattleMode = false;
	private byte Pc;
	private int[][] Monster;
	private int[] MonsterNum;
	private PartyModel Party;

	// モンスターに回復が必要かのチェック
	// 戻り値は0:HP25%未満, 1:HP50%未満, 2:毒, 3:睡眠, 4:沈黙, 5:窒息, 6:MP減少, 7:state2, 8:state3 のチェック結果
	private String healSpellCheck() {
		StringBuffer result = new StringBuffer();
		int len = MonsterNum.length;
		for (int mgNum=0; mgNum<len; mgNum++) {
			for (int mNum=0; mNum<MonsterNum[mgNum]; mNum++) {
				MonsterModel monster = Gm.MONSTER[this.Monster[mgNum][mNum]];
				if ( monster.getValue("hp")>=0 ) {
					// 対象のHPが0以上
					if ( monster.getValueBoolean("getHeal",0)==false ) {
						// 対象のHPが25%未満または50%未満
						int hp = monster.getValue("hp");
						int hpMax = monster.getValue("hpMax");
						if ( hp<(hpMax/4) ) {result.append("0");}
						else if ( hp<(hpMax/2) ) {result.append("1");}
					}
					if ( monster.getValueBoolean("getHeal",1)==false ) {
						// 対象MPが減っている
						boolean break_f = false;
						for ( int mk=0; mk<Gm.SPELL_KIND; mk++ ) {
							for ( int i=0; i<Gm.SPELL_LVMAX; i++ ) {
								if ( monster.getValue("mp",mk,i)<monster.getValue("mpMax",mk,i) ) {
									result.append("6");
									break_f = true;
								}
								if (break_f) { break; }
							}
							if (break_f) { break; }
						}
					}
					if ( monster.getValueBoolean("getHeal",2)==false && monster.getValue("poison")>0 ) {
						// 対象が毒状態
						result.append("2");
					}
					if ( monster.getValueBoolean("getHeal",3)==false && monster.getValue("asleep")!=0 ) {
						// 対象が睡眠状態
						result.append("3");
					}
					if ( monster.getValueBoolean("getHeal",6)==false && monster.getValue("state")==2 ) {
						// 対象のstateが2
						result.append("7");
					}
					if ( monster.getValueBoolean("getHeal",7)==false && monster.getValue("state")==3 ) {
						// 対象のstateが3
						result.append("8");
					}
					if ( monster.getValueBoolean("getHeal",4)==false && monster.getValue("silence")!=0 ) {
						// 対象が沈黙状態
						result.append("4");
					}
					if ( monster.getValueBoolean("getHeal",5)==false && monster.getValue("noBreath")!=0 ) {
						// 呼吸停止状態
						result.append("5");
					}
				}
			}
		}
		return result.toString();
	}

	private int healSpellTarget(int heal) {
		ArrayList<Integer> target = new ArrayList<Integer>();
		int len = MonsterNum.length;
			for (int mgNum=0; mgNum<len; mgNum++) {
				for (int mNum=0; mNum<MonsterNum[mgNum]; mNum++) {
				MonsterModel monster = Gm.MONSTER[this.Monster[mgNum][mNum]];
				if ( monster.getValue("hp")>=0 ) {
					// 対象のHPが0以上
					int mnum = mgNum*10+mNum+20;
					if (heal==0 || heal==1) {
						// 対象のHPが25%未満または50%未満
						if ( monster.getValueBoolean("getHeal",0)==false ) {
							int hp = monster.getValue("hp");
							int hpMax = monster.getValue("hpMax");
							if ( heal==0 && hp<(hpMax/4) ) {target.add(mnum);}
							else if ( heal==1 && hp<(hpMax/2) ) {target.add(mnum);}
						}
					} else if (heal==2) {
						if ( monster.getValueBoolean("getHeal",2)==false && monster.getValue("poison")>0 ) {
							// 対象が毒状態
							target.add(mnum);
						}
					} else if (heal==3) {
						if ( monster.getValueBoolean("getHeal",3)==false && monster.getValue("asleep")!=0 ) {
							// 対象が睡眠状態
							target.add(mnum);
						}
					} else if (heal==7) {
						if ( monster.getValueBoolean("getHeal",6)==false && monster.getValue("state")==2 ) {
							// 対象のstateが2
							target.add(mnum);
						}
					} else if (heal==8) {
						if ( monster.getValueBoolean("getHeal",7)==false && monster.getValue("state")==3 ) {
							// 対象のstateが3
							target.add(mnum);
						}
					} else if (heal==4) {
						if ( monster.getValueBoolean("getHeal",4)==false && monster.getValue("silence")>0 ) {
							// 対象が沈黙状態
							target.add(mnum);
						}
					} else if (heal==5) {
						if ( monster.getValueBoolean("getHeal",5)==false && monster.getValue("noBreath")>0 ) {
							// 呼吸停止状態
							target.add(mnum);
						}
					} else if (heal==6) {
						if ( monster.getValueBoolean("getHeal",1)==false ) {
							// 対象MPが減っている
							boolean break_f = false;
							for ( int mk=0; mk<Gm.SPELL_KIND; mk++ ) {
								for ( int i=0; i<Gm.SPELL_LVMAX; i++ ) {
									if ( monster.getValue("mp",mk,i)<monster.getValue("mpMax",mk,i) ) {
										target.add(mnum);
										break_f = true;
									}
									if (break_f) { break; }
								}
								if (break_f) { break; }
							}
						}
					}
				}
			}
		}
		if ( target.size() > 0 ) {
			// 対象がいる
			int ret = target.get( Gm.dice(1,target.size())-1 );
			int mgNum = (ret-20)/10;
			int mNum = (ret-20)%10;
			int heal2;
			if ( heal==0 || heal==1 ) {
				heal2 = 0;
			} else if ( heal==6 ) {
				heal2 = 1;
			} else if ( heal==7 || heal==8 ) {
				heal2 = heal - 1;
			} else {
				heal2 = heal;
			}
			Gm.MONSTER[this.Monster[mgNum][mNum]].setValueBoolean("getHeal",heal2,true);
			return ret;
		} else {
			// 対象が居ない
			return 10;
		}
	}

	// 次のPCを検索
	private int nextTargetPc(int target) {
		int ret = -1;
		int start = target+1;
		int len = Party.getMemberNum();
		for (int i=start; i<len; i++) {
			int pcNum = Party.getMember(i);
			if ( Gm.PC[pcNum].getValue("state")<4 ) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	// 次のモンスターを検索
	private int nextTargetMonster(int groupNum, int target) {
		int ret = -1;
		int start = target+1;
		for (int i=start; i<9; i++) {
			if (Monster[groupNum][i]<0) {
				break;
			} else if ( Gm.MONSTER[Monster[groupNum][i]].getValue("hp")>0 ) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	// 次のグループを検索
	private int nextTargetMonster2(int groupNum) {
		int ret = -1;
		int start = groupNum+1;
		int len = MonsterNum.length;
		for (int i=start; i<len; i++) {
			if (MonsterNum[i]>0) {
				ret = i;
				break;
			}
		}
		return ret;
	}

	// 対象となるパーティメンバーの範囲 [開始, 終了) の決定
	//		spell 9:自分自身, 3:全員, 1:targetで指定した単体, その他:ランダムな単体
	private int[] getPcTarget(int spell, int target) {
		int[] ret = new int[2];
		int len = Party.getMemberNum();
		if ( spell==9 ) {
			// 自分自身
			ret[0] = Party.getMemberForPc(this.Pc);
			ret[1] = ret[0]+1;
		} else if ( spell==3 ) {
			// 全員
			ret[0] = 0;
			ret[1] = len;
		} else if ( spell==1 && target>-1 && target<len ) {
			// 単体攻撃
			ret[0] = target;
			ret[1] = ret[0]+1;
		} else {
			// ランダム
			ret[0] = Gm.dice(1,len)-1;
			ret[1] = ret[0]+1;
		}
		return ret;
	}

	// 発動条件のチェック
	// "c,n" の指定ならn, c0:0, c1:1, c2:2, 該当無し:-1
	private int spaceSpellUsedCheck() {
		// 今いる場所の効果を取得
		String[] spaceEffect = Gm.DUNGEON.getNowSpace().split("<>")[0].split(",");
		if ( spaceEffect[0].equals("c") ) { return Integer.parseInt(spaceEffect[1]); }
		else if ( Arrays.asList(spaceEffect).contains("c0") ) { return 0; }
		else if ( Arrays.asList(spaceEffect).contains("c1") ) { return 1; }
		else if ( Arrays.asList(spaceEffect).contains("c2") ) { return 2; }
		else { return -1; }
	}
}
