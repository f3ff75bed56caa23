package classFile;

import java.util.ArrayList;
import java.util.Arrays;

public class BattleMode {

	private GameMode Gm;
	private boolean BattleMode = false;					//バトルモード
	private boolean Subweapon;
	private byte Pc;
	private int[][] Monster;
	private int[] MonsterNum;
	private int[] SetMonster;
	private int Mon;										//攻撃モンスター
	private int TurnCount;								//攻撃判定実行回数宣言
	private int TargetCount,TargetCount2;	//攻撃対象カウンター
	private String Effect;
	private PartyModel Party;

	private void monsterAction(){

		MainPanel mp = Gm.FRAME.MP ;

		int dmg,MDmg,hit,att;

		MonsterModel mon;

		int PcA = Monster[Mon][Pc];
		int m = Mon*10+Pc;
		mon = Gm.MONSTER[PcA];

		int ActionState = mon.getValue("action",0);
		MonsterDataModel sex = Gm.MONSTER_DATA[SetMonster[Mon]];
		if (ActionState==0){//打撃
			if(TurnCount == 0){

				int target;
				if (Subweapon) {
					target = Party.getMember((mon.getValue("action",2)))   ;
				}
				else {
					target = Party.getMember((mon.getValue("action",1)))   ;
				}
				PcModel pc2 = Gm.PC[target];
				String Target = pc2.getName();
				String log = "";
				if (sex.BATTLE_FIGHT.length>0)
				{
					log = sex.BATTLE_FIGHT[Gm.dice(1, sex.BATTLE_FIGHT.length)-1];
				}
				if (log.matches("| ")){
					String AtKind = sex.ATTACK_KIND;
					ArrayList<Integer> AttServer = new ArrayList <Integer>();
					if (AtKind.indexOf("0")>-1){AttServer.add(0);}
					if (AtKind.indexOf("1")>-1){AttServer.add(1);}
					if (AtKind.indexOf("2")>-1){AttServer.add(2);}
					if (AtKind.indexOf("3")>-1){AttServer.add(3);}
					if (AtKind.indexOf("4")>-1){AttServer.add(4);}
					if (AtKind.indexOf("5")>-1){AttServer.add(5);}
					if (AttServer.size()==0){AttServer.add(0);}
					int ServerIndex=Gm.dice(1,AttServer.size())-1;
					int Server=AttServer.get(ServerIndex);

					String AttServerLogBefore = "";
					int MsgType=Gm.dice(1,2);
					if (Server==1)
					{
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_STAB"+MsgType);
						log=AttServerLogBefore;
					}
					else if (Server==2)
					{
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_SLASH"+MsgType);
						log=AttServerLogBefore;
					}
					else if (Server==3)
					{
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_BASH"+MsgType);
						log=AttServerLogBefore;
					}
					else if (Server==6)
					{
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_CLAW"+MsgType);
						log=AttServerLogBefore;
					}
					else if (Server==4)
					{
						MsgType=Gm.dice(1,3);
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_FIRE"+MsgType);
						log=AttServerLogBefore;
					}
					else if (Server==5)
					{
						MsgType=Gm.dice(1,4);
						AttServerLogBefore = Gm.DEFAULT_MESAGE.get("FIGHT_GNAW"+MsgType);
						log=AttServerLogBefore;
					}
					else
					{
						MsgType=Gm.dice(1,3);
						AttServerLogBefore=Gm.DEFAULT_MESAGE.get("FIGHT_ATTACK"+MsgType);
						log=AttServerLogBefore;
					}
				}
				String logname = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
				String logtarg = Gm.replaceStr(logname,"\\[target\\]",Target);
				addTurnComment(logtarg);

				Gm.SOUND.sePlay("attack");
				TurnCount = 1;


			}
			else if(TurnCount == 1) //attack success?
			{

				int target;
				if (Subweapon) {
					target = Party.getMember((mon.getValue("action",2)))   ;
				}
				else {
					target = Party.getMember((mon.getValue("action",1)))   ;
				}

				PcModel pc2 = Gm.PC[target];

				String hitS1 = Gm.replaceStr(Gm.HIT_DECISION,"my\\.","monster.");
				String hitS = Gm.replaceStr(hitS1,"target\\.","pc.");
				hit =Gm.pcCalculation(hitS,target,PcA);

				if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] attack rate: " + hit + "%");

				att = 0;
				dmg = 0;

				String DMG1 = sex.DMG;
				String DMG2 = Gm.replaceStr(DMG1,"my\\.","monster.");
				DMG2 = Gm.replaceStr(DMG2,"target\\.","pc.");
				String PlusDMG1 = Gm.replaceStr(Gm.DMG_PLUS,"([^n])[Dd]","$1");
				String PlusDMG = Gm.replaceStr(PlusDMG1,"my\\.","monster.");
				int plus1 = Gm.MONSTER[PcA].getValue("addDmgPlus");
				PlusDMG = Gm.replaceStr(PlusDMG,"plus",String.valueOf(plus1));

				MDmg = Gm.monsterCalculation(PlusDMG,PcA);

				if (MDmg < -9999) MDmg = -9999;
				else if(MDmg > 9999) MDmg = 9999;

				String dmgS1 = Gm.replaceStr(Gm.CORRECTION_DMG,"my\\.","monster.");
				String dmgS = Gm.replaceStr(dmgS1,"target\\.","pc.");
				int atNum = mon.getValue("at");
				for (int i=0;i<atNum;i++) {
					if (hit >= (Gm.dice(1,100))) {
						int DmgPlus =  Gm.pcCalculation(DMG2,target,PcA) + MDmg;
						int RealDmg = Gm.pcCalculation((Gm.replaceStr(dmgS,"damage",String.valueOf(DmgPlus))),target,PcA);
						if (RealDmg < 0) RealDmg = 0;
						att++;
						dmg = dmg + RealDmg;
					}
				}

				String SA0S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_POISON,"my\\.","monster.");
				String SA0S = Gm.replaceStr(SA0S1,"target\\.","pc.");
				int SA0 = Gm.pcCalculation(SA0S,target,PcA);

				String SA1S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_ASLEEP,"my\\.","monster.");
				String SA1S = Gm.replaceStr(SA1S1,"target\\.","pc.");
				int SA1 = Gm.pcCalculation(SA1S,target,PcA);

				String SA2S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_PARALYSIS,"my\\.","monster.");
				String SA2S = Gm.replaceStr(SA2S1,"target\\.","pc.");
				int SA2 = Gm.pcCalculation(SA2S,target,PcA);

				String SA3S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_STONE,"my\\.","monster.");
				String SA3S = Gm.replaceStr(SA3S1,"target\\.","pc.");
				int SA3 = Gm.pcCalculation(SA3S,target,PcA);

				String SA4S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_KO,"my\\.","monster.");
				String SA4S = Gm.replaceStr(SA4S1,"target\\.","pc.");
				int SA4 = Gm.pcCalculation(SA4S,target,PcA);

				String SA5S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_CRIT,"my\\.","monster.");
				String SA5S = Gm.replaceStr(SA5S1,"target\\.","pc.");
				int SA5 = Gm.pcCalculation(SA5S,target,PcA);

				String SA6S1 = Gm.replaceStr(Gm.SPECIAL_ATTACK_PROB_DRAIN,"my\\.","monster.");
				String SA6S = Gm.replaceStr(SA6S1,"target\\.","pc.");
				int SA6 = Gm.pcCalculation(SA6S,target,PcA);

				if (att > 0){
					ArrayList<Integer> AddSA = new ArrayList<Integer>();
					if(sex.POISON > 0){
						if(!Gm.PC[target].getValueBoolean("resist",2)){
							if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Poison) rate: " + SA0 + "%");
							if(SA0>=Gm.dice(1,100)){
								AddSA.add(0);
							}
						}

					}
					if(sex.ATTACK_ADD.indexOf("0")>-1){
						if(pc2.getValue("state") < 2 && pc2.getValue("asleep") >= 0){
							if(!Gm.PC[target].getValueBoolean("resist",1)){
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Asleep) rate: " + SA1 + "%");
								if(SA1>=Gm.dice(1,100)){
									AddSA.add(1);
								}
							}
						}
					}
					if(sex.ATTACK_ADD.indexOf("3")>-1){
						if(pc2.getValue("state") < 2 && pc2.getValue("asleep") >= 0){
							if(!Gm.PC[target].getValueBoolean("resist",6)){
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (K.O.) rate: " + SA4 + "%");
								if(SA4>=Gm.dice(1,100)){
									AddSA.add(5);
								}
							}
						}
					}
					if(sex.ATTACK_ADD.indexOf("1")>-1){
						if(pc2.getValue("state") < 2){
							if(!Gm.PC[target].getValueBoolean("resist",3)){
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Paralysis) rate: " + SA2 + "%");
								if(SA2>=Gm.dice(1,100)){
									AddSA.add(2);
								}
							}
						}
					}
					if(sex.ATTACK_ADD.indexOf("2")>-1){
						if(pc2.getValue("state") < 3){
							if(!Gm.PC[target].getValueBoolean("resist",4)){
								if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Stone) rate: " + SA3 + "%");
								if(SA3>=Gm.dice(1,100)){
									AddSA.add(3);
								}
							}
						}
					}
					if(sex.DRAIN > 0){
						if(!Gm.PC[target].getValueBoolean("resist",5)){
							if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Drain) rate: " + SA6 + "%");
							if(SA6>=Gm.dice(1,100)){
								AddSA.add(4);
							}
						}
					}
					if(sex.ATTACK_ADD.indexOf("4")>-1){
						if(!Gm.PC[target].getValueBoolean("resist",7)){
							if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + mon.getValueStr("name",1) + " (" + Pc + ")] special attack (Critical) rate: " + SA5 + "%");
							if(SA5>=Gm.dice(1,100)){
								AddSA.add(6);
							}
						}
					}
					if(AddSA.indexOf(6)==-1){
						if(!pc2.possibleToAction()){
							dmg =(int) Math.floor(dmg * Gm.NON_MOVE_DMG);
						}
						if(pc2.getValueBoolean("defense",sex.TYPE)){
							int defense = Gm.pcCalculation(Gm.BATTLE_DEFENSE_EFFECT,Pc,PcA);
							if(defense < 0) defense = 0;
							else if(defense > 1000) defense = 1000;

							dmg = (int)Math.ceil(dmg * (double)(defense / 100.0));
						}
						if (dmg < 0) dmg = 0;

						String log = "";
						if (att == 1){
							log = Gm.DEFAULT_MESAGE.get("FIGHT_HIT_1");
						}
						else if (att == 2){
							log = Gm.DEFAULT_MESAGE.get("FIGHT_HIT_2");
						}
						else {
							log = Gm.DEFAULT_MESAGE.get("FIGHT_HIT");
						}
						String logname = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
						String logtarg = Gm.replaceStr(logname,"\\[target\\]",pc2.getName());
						String loghit = Gm.replaceStr(logtarg,"\\[hit\\]",String.valueOf(att));
						String logdmg = Gm.replaceStr(loghit,"\\[damage\\]",String.valueOf(dmg));
						addTurnComment(logdmg);

						Gm.SOUND.sePlay("hit");

						pc2.hpPlus(-dmg);
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + pc2.getName() + "] HP: " + pc2.getValue("hp") + "/" + pc2.getValue("hpMax"));

						pc2.damageAsleep();
					}
					int cnt2 = 0;
					StringBuffer buffer = new StringBuffer();
					if(AddSA.indexOf(0)>-1){
						if(Gm.PC[target].getValue("state")<4){
							int poison = Gm.PC[target].getValue("poison") + sex.POISON;
							Gm.PC[target].setValue("poison",poison);
							Gm.PC[target].check();
						}
						String log = Gm.DEFAULT_MESAGE.get("BE_POISONED");
						log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						buffer.append(log);
						cnt2++;
					}
					if(AddSA.indexOf(1)>-1){
						if(Gm.PC[target].getValue("state")<2){
							String sleep1 = Gm.replaceStr(Gm.ASLEEP,"my\\.","monster.");
							String sleep = Gm.replaceStr(sleep1,"target\\.","pc.");
							int sl =Gm.pcCalculation(sleep,target,PcA);
							if (sl<0) sl = sl * -1;
							sl = sl + Gm.PC[target].getValue("asleep");
							if (sl>99999) sl = 99999;
							Gm.PC[target].setValue("asleep",sl);

						}
						String log = "";
						if (cnt2==0){
							log = Gm.DEFAULT_MESAGE.get("BE_SLEPT");
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						}
						else {
							log = Gm.DEFAULT_MESAGE.get("BE_SLEPT_IT");
						} if (cnt2 == 2 || cnt2 == 4) buffer.append("<br>");
						buffer.append(log);
						cnt2++;

					}
					if(AddSA.indexOf(5)>-1){
						if(Gm.PC[target].getValue("state")<2){
							pc2.setValue("asleep",-1);

						}
						String log = "";
						if (cnt2==0){
							log = Gm.DEFAULT_MESAGE.get("FAINTED");
							log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						}
						else {
							log = Gm.DEFAULT_MESAGE.get("FAINTED_IT");
						} if (cnt2 == 2 || cnt2 == 4) buffer.append("<br>");
						buffer.append(log);
						cnt2++;

					}
					if(AddSA.indexOf(2)>-1){
						if(Gm.PC[target].getValue("state")<2){
							Gm.PC[target].setValue("state",2);
							Gm.PC[target].setValue("asleep",0);

						}
						String log = "";
						if (cnt2==0){
							log = Gm.DEFAULT_MESAGE.get("BE_PARALYZED");
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						}
						else {
							log = Gm.DEFAULT_MESAGE.get("BE_PARALYZED_IT");
						} if (cnt2 == 2 || cnt2 == 4) buffer.append("<br>");
						buffer.append(log);
						cnt2++;

					}
					if(AddSA.indexOf(3)>-1){
						if(Gm.PC[target].getValue("state")<3){
							Gm.PC[target].setValue("state",3);
							Gm.PC[target].setValue("asleep",0);

						}
						String log = "";
						if (cnt2==0){
							log = Gm.DEFAULT_MESAGE.get("BE_STONED");
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						}
						else {
							log = Gm.DEFAULT_MESAGE.get("BE_STONED_IT");
						} if (cnt2 == 2 || cnt2 == 4) buffer.append("<br>");
						buffer.append(log);
						cnt2++;
					}
					if(AddSA.indexOf(4)>-1){
						int pcLv = Gm.PC[target].getValue("level");
						int Lv = pcLv - sex.DRAIN;
						if(Lv < 1){
							Gm.PC[target].hpPlus(-99999);
							Gm.PC[target].setValue("state",6);
							Gm.PC[target].setValue("level",0);
							Gm.PC[target].setValue("hpMax",0);
							Gm.PC[target].setValueLong("exp",0L);
							Gm.PC[target].check();
						}
						else {
							Gm.PC[target].setValue("level",Lv);
							Gm.PC[target].drainCheck(pcLv);
							Gm.PC[target].check();
						}

						String log = "";
						if (cnt2==0){
							if(sex.DRAIN==1)
							{
								log = Gm.DEFAULT_MESAGE.get("BE_DRAINED_1");
							}
							else
							{
								log = Gm.DEFAULT_MESAGE.get("BE_DRAINED");
							}
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
							log = Gm.replaceStr(log,"\\[value\\]",String.valueOf(sex.DRAIN));
						}
						else {
							if(sex.DRAIN==1)
							{
								log = Gm.DEFAULT_MESAGE.get("BE_DRAINED_IT_1");
							}
							else
							{
								log = Gm.DEFAULT_MESAGE.get("BE_DRAINED_IT");
							}
							log = Gm.replaceStr(log,"\\[value\\]",String.valueOf(sex.DRAIN));
						} if (cnt2 == 2 || cnt2 == 4) buffer.append("<br>");
						buffer.append(log);
						cnt2++;

					}
					if(AddSA.indexOf(6)>-1){
						String log = "";

						Gm.SOUND.sePlay("critical");
						pc2.hpPlus(-99999);
						log = Gm.DEFAULT_MESAGE.get("DECAPITATED");
						log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
						log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
						if (cnt2 > 0) buffer.append("<br>");
						buffer.append(log);

					}
					else
					{
						if(pc2.getValue("hp") < 1){
							String log = "";

							log = Gm.DEFAULT_MESAGE.get("KILLED");
							log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
							log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
							if (cnt2 > 0) buffer.append("<br>");
							buffer.append(log);

						}
					}
					String logSA = buffer.toString();
					if(!logSA.equals("")) addTurnComment(logSA);

				}
				else
				{
					String log = "";

					log = Gm.DEFAULT_MESAGE.get("FIGHT_MISS");
					log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
					log = Gm.replaceStr(log,"\\[target\\]",pc2.getName());
					addTurnComment(log);
				}
				if (Subweapon) {TurnCount = -1; Subweapon = false;}
				else {
					if (sex.TWICE_ATTACKS){
						int SetPc = mon.getValue("action",2);
						PcModel pc3 = Gm.PC[Party.getMember(SetPc)] ;
						if (pc3.getValue("state") <= 3 && !pc3.getValueBoolean("hide"))
						{TurnCount = 0;	Subweapon = true;}
						else{
							TurnCount = -1;
						}
					}
					else {
					TurnCount = -1;
					}
				}

			}

		}
		else if (ActionState==1){//ブレス
			if(TurnCount == 0){
				if(sex.BREATH_RANGE == 0){//単体
					ArrayList<Integer> TargetPc = new ArrayList<Integer>();
					for (int i2 = 0; i2 < Party.getMemberNum(); i2++) {
						if ((Gm.PC[Party.getMember(i2)].getValue("state") < 4))
							TargetPc.add(i2);
					}
					TargetCount = TargetPc.get(Gm.dice(1, TargetPc.size()) - 1);
				}
				else if(sex.BREATH_RANGE == 1){
					int MemNum = Party.getMemberNum();
					if (MemNum > Gm.FRONT_RANK_NUM){
						int f,b;
						f = -1;
						b = -1;
						for(int i = 0;i < Gm.FRONT_RANK_NUM;i++){
							if(Gm.PC[Party.getMember(i)].getValue("state") < 4){
								f = i;
								break;
							}
						}
						for(int i = Gm.FRONT_RANK_NUM;i < MemNum;i++){
							if(Gm.PC[Party.getMember(i)].getValue("state") < 4){
								b = i;
								break;
							}
						}
						if(f > -1 && b > -1){
							if(Gm.dice(1,100) <= 50){
								TargetCount = f;
							}
							else{
								TargetCount = b;
							}
						}
						else if(f > -1) TargetCount = f;
						else TargetCount = b;
					}
					else TargetCount = 0;

					//最前列
				}
				else{
					TargetCount = nextTargetPc(-1);
				}
				String log = "";
				if (sex.BATTLE_BREATH.length>0)
				{
					log = sex.BATTLE_BREATH[Gm.dice(1, sex.BATTLE_BREATH.length)-1];
				}
				if (log.matches("| ")){
					if(sex.BREATH_RANGE == 0){//単体
						log = Gm.DEFAULT_MESAGE.get("BREATH_AT_TARGET");
						log = Gm.replaceStr(log,"\\[target\\]",Gm.PC[Party.getMember(TargetCount)].getName());
					}
					else{//全体
						log = Gm.DEFAULT_MESAGE.get("BREATH_ON_PARTY");
					}
				}
				String logname = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
				addTurnComment(logname);

				TurnCount = 1;
			}
			else //ブレスのダメージ処理
			{

				int TCnt = TargetCount;
				int member = Party.getMember((TCnt));
				PcModel pc3 = Gm.PC[member];
				int BreathBarrier = pc3.getValue("breathBarrier");
				if(BreathBarrier > 0 ){
					BreathBarrier--;
					pc3.setValue("breathBarrier",BreathBarrier);
					String logcb = Gm.DEFAULT_MESAGE.get("BREATH_CANCEL");
					logcb = Gm.replaceStr(logcb,"\\[target\\]",pc3.getName());
					addTurnComment(logcb);
				}
				else{
					String DMG = Gm.replaceStr(Gm.BREATH_DMG,"my\\.","monster.");
					DMG = Gm.replaceStr(DMG,"target\\.","pc.");
					dmg =Gm.pcCalculation(DMG,member,PcA);
					if(pc3.getValueBoolean("resist",sex.BREATH)){
						dmg = (int) Math.ceil(dmg * Gm.SPELL_RESIST);
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[member].getName() + "] resist by attribute");
					}
					String resist1 = Gm.replaceStr(Gm.BREATH_RESIST_PROB,"my\\.","monster.");
					String resist = Gm.replaceStr(resist1,"target\\.","pc.");

					int brPlus = pc3.getValue("brPlus");
					resist = Gm.replaceStr(resist,"spellPlus",String.valueOf( brPlus));
					boolean parry= pc3.getValue("action",0) == 4;
					if (parry)
					{
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[member].getName() + "] parry");
						String S = Gm.replaceStr(Gm.PARRY_RESIST,"my\\.","pc.");
						int PrPlus = Gm.pcCalculation(S, member);
						resist = Gm.replaceStr(resist,"parryPlus",String.valueOf( PrPlus));
						brPlus = brPlus + PrPlus;
					}
					resist = Gm.replaceStr(resist,"plus",String.valueOf( brPlus));
					int res = Gm.pcCalculation(resist,member,PcA);
					if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[member].getName() + "] breath resist rate: " + res + "%");
					if(res >= Gm.dice(1,100)){
						dmg = (int) Math.ceil((dmg / 2.0));
						if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + Gm.PC[member].getName() + "] resist success");
					}

					String logdmg = Gm.DEFAULT_MESAGE.get("TAKE_DAMAGE");
					logdmg = Gm.replaceStr(logdmg,"\\[target\\]",pc3.getName());
					logdmg = Gm.replaceStr(logdmg,"\\[damage\\]",String.valueOf(dmg));
					addTurnComment(logdmg);
					Gm.SOUND.sePlay("hit");

					pc3.hpPlus(-dmg);
					if (Gm.DEBUG && Gm.FRAME.DebugView) System.out.println("[" + pc3.getName() + "] HP: " + pc3.getValue("hp") + "/" + pc3.getValue("hpMax"));

					pc3.damageAsleep();
					if(pc3.getValue("hp") < 1){
						String logd = Gm.DEFAULT_MESAGE.get("KILLED");
						logd = Gm.replaceStr(logd,"\\[name\\]",getMonsterName(Mon));
						logd = Gm.replaceStr(logd,"\\[target\\]",pc3.getName());
						addTurnComment(logd);
					}
				}
				if(sex.BREATH_RANGE == 0) TargetCount = -1;
				else if(sex.BREATH_RANGE == 1){
					if(TargetCount < Gm.FRONT_RANK_NUM){
						int plus = TargetCount + 1;
						TargetCount = -1;
						int MemNum = Party.getMemberNum();
						if (MemNum >= Gm.FRONT_RANK_NUM)
						{
							MemNum=Gm.FRONT_RANK_NUM;
						}
						for(int i = plus;i < MemNum;i++){
							if(Gm.PC[Party.getMember(i)].getValue("state") < 4){
								TargetCount = i;
								break;
							}
						}
					}
					else{
						int plus = TargetCount + 1;
						TargetCount = -1;
						int MemNum = Party.getMemberNum();
						for(int i = plus;i < MemNum;i++){
							if(Gm.PC[Party.getMember(i)].getValue("state") < 4){
								TargetCount = i;
								break;
							}
						}
					}
				}
				else{
					TargetCount = nextTargetPc(TargetCount);
				}
				//サーチ
				//攻撃終了条件
				if(TargetCount < 0) TurnCount = -1;
			}

		}
		else if (ActionState==2){//防御
			String log = "";
			if (sex.BATTLE_PARRY.length>0)
			{
				log = sex.BATTLE_PARRY[Gm.dice(1, sex.BATTLE_PARRY.length)-1];
			}
			if (log.matches("| ")){
				TurnCount = -2;
			}
			else {
				String logname = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
				addTurnComment(logname);
				TurnCount = -1;
			}
		}
		else if (ActionState==3){ //呪文
			if(TurnCount == 0){
				att = 0;
				hit = 0;
				dmg = 0;

				//行動値の一の位が番号、十の位がレベル、残りが種類
				int action1 = mon.getValue("action",1);
				int r = action1 % 10;
				int i = (action1 - r) / 10;
				int e = i % 10;
				int c = (i - e) / 10;
				if (c >= Gm.SPELL_KIND_NAME.length) c = Gm.SPELL_KIND_NAME.length - 1;
				if (e >= Gm.SPELL_LVMAX) e = Gm.SPELL_LVMAX - 1;
				if (r >= 6) r = 5;

				Effect = Gm.SPELL_EFFECT[c][e][r];
				Effect = Gm.spellEffectReplace(Effect,0);

				String log = "";
				String speck=String.valueOf( mon.getValue("action",1));
				int mm = sex.BATTLE_SPELL.length;  //gameデータ中からspeck
				for(i=0;i<mm;i++){
					String[] DataCheck = Gm.getCmNum(sex.BATTLE_SPELL_NUM[i]).split(",");
					if (Arrays.asList(DataCheck).indexOf(speck)>-1){
						String[] data1 = sex.BATTLE_SPELL[i].split("<>");
						log = data1[Gm.dice(1, data1.length)-1];
					}
				}


				if (log.matches("| ")){
					log = Gm.DEFAULT_MESAGE.get("CAST_SPELL");
				}
				log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));

				int action2 = mon.getValue("action",2);

				if (action2 > -1) {
					if (action2 < Party.getMemberNum()){
						log = Gm.replaceStr(log,"\\[target\\]",Gm.PC[Party.getMember(action2)].getName());
					}
					else if(action2 >= 10)
					{
						action2 = action2 - 10;
						if (action2>=10){
							action2 = action2 - 10;
							action2=action2 / 10;
						}
						log = Gm.replaceStr(log,"\\[target\\]",getMonsterName(action2));
					}
				}


				String name = Gm.SPELL[c][e][r];
				String[] data = name.split("<>");
				log = Gm.replaceStr(log,"\\[spell\\]",data[0]);
				addTurnComment(log);
				String eftemp = Effect;
				int ef = 0;
				int ef2 = 0;
				StringBuffer buffer = new StringBuffer();

				if (eftemp.indexOf("<notCancel>") > -1){
					data = eftemp.split("<notCancel>");
					eftemp=data[1];
					buffer.append("<notCancel>");
				}

				if (eftemp.indexOf("<->") > -1){
					data = eftemp.split("<->");
					eftemp=data[1];
					buffer.append(data[0]) ;
					buffer.append("<->");
				}
				if (eftemp.indexOf("<+>") > -1){
					data = eftemp.split("<\\+>");

					if (data.length == 2){
						ef = Gm.dice(1,2);
						eftemp = data[ef - 1];
					}
					else{
						ef = Gm.dice(1,3);
						eftemp = data[ef - 1];
					}
				}
				if (eftemp.indexOf("<*>") > -1){
					data = eftemp.split("<\\*>");
					ef2 = Gm.dice(1,data.length-1);
					eftemp = data[ef2];
					ef2 = -1;
				}

				buffer.append(eftemp);
				Effect = buffer.toString();



				//効果の決定
				 if (eftemp.indexOf("<>") < 0){
					 data = new String[1];
					 data[0] = eftemp;
				 }
				 else{
					 data = eftemp.split("<>");
				 }

				 if (ef2 == 0){
					int mh = data.length;
					for(i = 0;i < mh;i++){
						String[] data1;
						if (data[i].indexOf(",") < 0){
							data1 = new String[2];
							data1[0] = "-1";
							data1[1] = "0";
						}
						else{
							data1 = data[i].split(",");
						}
				 		ef2 = Integer.parseInt(data1[1]);
				 		if ( ef2 == 1 ||  ef2 == 4 ||  ef2 == 6) break;
					}
				}
				Gm.SPELL_EF.MonsterSpell = r;

				int action3=mon.getValue("action",2);

				if(mon.getValue("silence") != 0 && !Gm.SPELL_EVEN_SILENCE[c][e][r]){
					Effect = "notCast";
				}
				else if(mon.getValue("mp",c,e) < Gm.SPELL_CONSUMPTION_MP[c][e][r]){
						Effect = "none";
				}
				else if ( ef2 == 1){
					Effect = Gm.SPELL_EF.spellEffect(2, c, e, 1,m,-1, action3, Effect);
				}
				else if ( ef2 == 4 ||  ef2 == 6){
					Effect = Gm.SPELL_EF.spellEffect(2, c, e, 1,m,action3,-1, Effect);
				}
				else{
					Effect = Gm.SPELL_EF.spellEffect(2, c, e, 1,m,-1, -1, Effect);
				}
				Party.check();
				if (!Effect.equals("none") && !Effect.equals("notCast")) Gm.SOUND.sePlay("spell");
					TargetCount = 0;
					TargetCount2 = 1;
					if (!Effect.equals("") && !Effect.equals("annihilate"))
					{
						TurnCount = 1;
					}
					else
					{
						TurnCount = -1;
					}
			}
			else{
				String[] efList = Effect.split("<->");
				String[] data = efList[TargetCount].split("<>");

				String logef = "";
				int action = -1;
				if (data[0].equals("notCast")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_NO_SPEAK");
					TurnCount = -1;
				}
				else if (data[0].equals("none")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_NO_HAPPEN");
				}
				else if (data[0].equals("noTarget")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_NO_TARGET");
				}
				else if (data[0].equals("message")){
					logef = mp.changeLine(data[1], 52, 5, "left");
					logef = Gm.replaceStr(logef,"<p>","<br>");
					String[] lines = logef.split("<br>");
					if (lines.length > 5){
						StringBuffer buffer = new StringBuffer();
						for(int i = 0;i < 5;i++){
							if (i > 0) buffer.append("<br>") ;
							buffer.append(lines[i]);
						}
						logef = buffer.toString();
					}
				}
				else{
				String[] data1 = data[TargetCount2].split(",");
				if (data1[0].equals("fullHeal")){
					Gm.SOUND.sePlay("heal");
					logef = Gm.DEFAULT_MESAGE.get("CAST_HEALED_COMPLETE");

				}
				else if (data1[0].equals("heal")){
					Gm.SOUND.sePlay("heal");
					if(data1[1].equals("1"))
					{
						logef = Gm.DEFAULT_MESAGE.get("CAST_HEALED_1");
					}
					else
					{
						logef = Gm.DEFAULT_MESAGE.get("CAST_HEALED");
					}
					logef = Gm.replaceStr(logef,"\\[value\\]",data1[1]);
				}
				else if (data1[0].equals("cure")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_CURED");

				}
				else if (data1[0].equals("revive")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_REVIVED");

				}
				else if (data1[0].equals("cancel")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_CANCEL");
				}
				else if (data1[0].equals("asleep")){
					logef = Gm.DEFAULT_MESAGE.get("BE_ASLEEP");
				}
				else if (data1[0].equals("sleep")){
					logef = Gm.DEFAULT_MESAGE.get("BE_SLEPT");
				}
				else if (data1[0].equals("notSleep")){
					logef = Gm.DEFAULT_MESAGE.get("BE_SLEPT_NOT");
				}
				else if (data1[0].equals("paralyze")){
					logef = Gm.DEFAULT_MESAGE.get("BE_PARALYZED");
				}
				else if (data1[0].equals("stone")){
					logef = Gm.DEFAULT_MESAGE.get("BE_STONED");
				}
				else if (data1[0].equals("faint")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_FAINTED");
				}
				else if (data1[0].equals("silence")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_SILENCE");
				}
				else if (data1[0].equals("notSilence")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_SILENCE_NOT");
				}
				else if (data1[0].equals("restrained")){
					logef = Gm.DEFAULT_MESAGE.get("CAST_RESTRAINED");
				}
				else if (data1[0].equals("resist")){

					logef = Gm.DEFAULT_MESAGE.get("CAST_RESIST");
				}
				else if (data1[0].equals("poison")){
					logef = Gm.DEFAULT_MESAGE.get("BE_POISONED");
				}
				else if (data1[0].equals("none")){

					logef = Gm.DEFAULT_MESAGE.get("CAST_NO_WORK");
				}
				else if (data1[0].equals("dead")){
					if(data1.length > 1){
						data1[1] = Gm.replaceStr(data1[1],"<\\.>",",");
						data1[1] = Gm.replaceStr(data1[1],"^[ 　]+$","");
                        if(!data1[1].equals("")) logef = data1[1];
                        else logef = Gm.DEFAULT_MESAGE.get("KILLED");

					}
					else logef = Gm.DEFAULT_MESAGE.get("KILLED");


				}
				else if (data1[0].equals("breathCancel")){
					logef = Gm.DEFAULT_MESAGE.get("BREATH_CANCEL");
				}
				else if (data1[0].equals("mpDamage")){
					logef = Gm.DEFAULT_MESAGE.get("MP_DAMAGE");
				}
				else if (data1[0].equals("damage")){
					Gm.SOUND.sePlay("hit");
					logef = Gm.DEFAULT_MESAGE.get("TAKE_DAMAGE");
					StringBuffer buffer = new StringBuffer(Gm.replaceStr(logef,"\\[damage\\]",data1[1]));
					if (TargetCount2 + 1 < data.length && data[TargetCount2 + 1].equals("dead")){
						TargetCount2++;
						buffer.append("<br>") ;
						buffer.append( Gm.DEFAULT_MESAGE.get("KILLED"));
					}
					logef = buffer.toString();
				}
				action =Integer.parseInt(data[0]);

				if (action < 40){
					int target = (action - action % 10) / 10;
					logef = Gm.replaceStr(logef,"\\[name\\]",getMonsterName(Mon));
					logef = Gm.replaceStr(logef,"\\[target\\]",getMonsterName(target));
				}
				else if(action < 50){
					int member = Party.getMember(action - 40);

					logef = Gm.replaceStr(logef,"\\[name\\]",getMonsterName(Mon));
					logef = Gm.replaceStr(logef,"\\[target\\]",Gm.PC[member].getName());
				}
	            }
				addTurnComment(logef);
	            if (TurnCount > -1 ){
	             TargetCount2++;
	    		 if (TargetCount2 >= data.length)
	    		 {
	    		 	TargetCount++;
	    		 	TargetCount2 = 1;
		    		 if (TargetCount >= efList.length)
		    		 {
		    		 	TurnCount = -1;
		    		 }
		    		 else
		    		 {
		    			 if (efList[TargetCount].equals("annihilate"))
		    			 {
		    				 TurnCount = -1;
		    			 }
		    			 else
		    			 {
		    				 TurnCount++;
		    			 }
		    		 }
	    		 }
	    		 else
	    		 {
	    			 TurnCount++;
	    		 }
	            }
			}
		}
		else if (ActionState==4){ //逃走
			String log = Gm.DEFAULT_MESAGE.get("FLEE");
			log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
	        addTurnComment(log);
	        MonsterNum[Mon]--;
	        mon.setValue("hp",0);
	        TurnCount = -1;
		}
		else if (ActionState==5){ //召喚
			if(TurnCount == 0){
				String log = Gm.DEFAULT_MESAGE.get("CALL");
				log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
				addTurnComment(log);
				TurnCount = 1;
			}
			else{
				Boolean c2 = false;
				if(MonsterNum[Mon] < 9){
					int k2 = Gm.monsterCalculation(Gm.CALL_PROB, PcA);
					if(k2 >= Gm.dice(1,100)){
						c2 = true;

						int q = 0;
						MonsterNum[Mon]++;
						int mn = getNextMonster();
						int k = mon.getValue("silence");
						Gm.MONSTER[mn].create(SetMonster[Mon],k);

						for(int i = 0;i < 9;i++){
							if(Monster[Mon][i] < 0){
								Monster[Mon][i] = mn;
								break;
							}
							else{
								q = Monster[Mon][i];
								if(Gm.MONSTER[q].getValue("hp") < 1){
									Monster[Mon][i] = mn;
									break;
								}
							}
						}

					}
				}

				String log = "";
				if (c2){ log = Gm.DEFAULT_MESAGE.get("CALL_APPEAR");}
				else{ log = Gm.DEFAULT_MESAGE.get("CALL_NO_COME");}
				log = Gm.replaceStr(log,"\\[name\\]",getMonsterName(Mon));
				addTurnComment(log);
				TurnCount = -1;


			}
		}
	}
}
