package classFile;

import java.util.ArrayList;

public class BattleMode {
	private GameMode Gm;
	private boolean BattleMode = false;
	private boolean BattleTurn;
	private boolean PartyStatus;
	private boolean[] Decided;
	private boolean MusicNoChange;
	private boolean MusicNoChangeAlarm;
	private byte Floor;
	private int[][] Monster;
	private int[] MonsterNum;
	private int FirstMonster;
	private String HaveItem, PartyListStr, ItemDrop;
	private PartyModel Party;
	private ArrayList<String> TurnComment;
	
	private int battleEndCheck(){
		//0:バトル続行・1:パーティ全滅・2:モンスター全滅
		int ret=0;
		boolean hp_Stop = true;
		//パーティ全滅チェック
		int fm = Party.getMemberNum();
		for(int i = 0; i < fm; i++) {
			int pm = Party.getMember(i);
			if(Gm.PC[pm].getValue("state") < 2 && Gm.PC[pm].getValue("asleep") > -1) {
				hp_Stop = false;
				break;
			}
		}
		if(hp_Stop) {
			return 1;
		}
		
		//モンスター全滅チェック
		boolean mn_Stop = true;
		for(int i = 0, n = MonsterNum.length; i < n; i++){
			if(MonsterNum[i] > 0){
				mn_Stop = false;
				break;
			}
		}
		if(mn_Stop){
			ret = 2;
		}
		
		return ret;
	}
	
	//戦闘コメントの追加
	private void addTurnComment(String str) {
		MainPanel MP = Gm.FRAME.MP;
		String[] str_list = str.split("<br>");
		for(String s : str_list) {
			s = MP.strLengthFitBack(s, 54);
			TurnComment.add(s);
		}
	}
	
	//MonsterNumberからモンスター名を取得
	private String getMonsterName(int n) {
		String ret = "";
		if(n >= 0 && n < Decided.length) {
			if(Decided[n]){
				ret = Gm.MONSTER[Monster[n][0]].getValueStr("name",1);
			} else {
				ret = Gm.MONSTER[Monster[n][0]].getValueStr("name",0);
			}
		}
		return ret;
	}
	
	//５行テキストの取得
	private String battleMessage(){
		String[] str = new String[5];
		int fm = TurnComment.size();
		if(fm < 5){
			for(int i = 0; i < str.length; i++){
				if(i < fm){
					str[i] = TurnComment.get(i);
				} else {
					str[i] = " ";
				}
			}
		} else {
			int j = 0;
			for(int i = (fm-5); i < fm; i++){
				str[j] = TurnComment.get(i);
				j ++;
			}
		}
		//５行テキスト合成
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < str.length; i++){
			if(i > 0){
				sb.append("<br>");
			}
			sb.append(str[i]);
		}
		return sb.toString();
	}
	
	//戦闘終了
	private void returnDungeon(String victory) {
		MainPanel MP = Gm.FRAME.MP;
		Gm.EH.setStopKey("Battle end");
		
		BattleMode = false;
		BattleTurn = false;
		//バトルメッセージクリア
		MP.clear("textAll");
		MP.clear("partyStatus");
		MP.clear("cg");
		MP.setValueBoolean("viewCg",false);
		MP.clearFaceImage();
		MP.bgSet("dungeon","");
		
		//パーティ更新
		Party.reset();
		Party.check();
		Party.sortNoAction(PartyListStr);
		if(!victory.equals("run")){
			//モンスター部屋を確認済みにする
			int x = Party.getValue("x");
			int y = Party.getValue("y");
			int gN = Gm.DUNGEON.getValue("monsterRoom",Floor,x,y);
			if(gN > -1 && !Gm.DUNGEON.getValueBoolean("checkedMonsterRoom",gN)){
				Gm.DUNGEON.setValueBoolean("checkedMonsterRoom",gN,true);
			}
		} else {
			//逃走時位置復帰
			int PreX = Gm.DUNGEON.getValue("preX");
			int PreY = Gm.DUNGEON.getValue("preY");
			Party.setValue("x",PreX);
			Party.setValue("y",PreY);
		}
		if(PartyStatus) {
			Party.statusSet();
		} else {
			MP.clear("partyStatus");
		}
		//サウンド復帰
		if(!MusicNoChange && !MusicNoChangeAlarm){
			int n = Party.getValue("dungeonNumber");
			int Floor = Party.getValue("floor");
			String soundName = Gm.DUNGEON_NEW_MUSIC[n][Floor];
			if(soundName.equals("")){
			    if(Gm.DUNGEON.getValueBoolean("floorMusicCheck",Floor)){
					soundName = Gm.DUNGEON.getValueStr("floorMusic",Floor);
			    } else {
					soundName = Gm.DUNGEON.getValueStr("music");
			    }
			}
			String peoplePartyMusic = Party.getValueStr("dungeonMusic");
			if(!(peoplePartyMusic.equals(""))){
				String[] layerList = peoplePartyMusic.split(",",-1);
				soundName = layerList[1];
			}
			Gm.SOUND.bgmPlay(soundName);
		}
		if(victory.equals("teleport")){
			if(Gm.SAVE_BATTLE_END){
				Gm.save("Battle end (It returns to the dungeon)");
			}
			Gm.DUNGEON.move("none");
		} else {
			if(Gm.SAVE_BATTLE_END){
				Gm.save("Battle end (It returns to the dungeon)");
			}
			if(Gm.DUNGEON.getValueBoolean("eventSecondTime") && !victory.equals("run")){
				Gm.DUNGEON.setValueBoolean("eventSecondTime",false);
				Gm.DUNGEON.move("none");
			} else {
				Gm.DUNGEON.viewSet();
				MP.paintRepaint();
			}
		}
		Gm.EH.clearStopKey();
	}
	
	//アイテム判定・取得
	private void setBoxItem() {
		StringBuffer sb = new StringBuffer();
		String ir;
		if(!ItemDrop.equals("")){
			ir = ItemDrop;
		} else {
			ir = Gm.MONSTER_DATA[FirstMonster].HAVE_ITEM;
		}
		
		String[] items = ir.split("<\\+>");
		for( int i = 0, n = items.length; i < n; i++) {
			String[] item = items[i].split("<>",-1);
			//パーセント抽選
			int probability = Integer.parseInt(item[0]);
			if(Gm.DEBUG && Gm.FRAME.DebugView){
				System.out.println("item" + (i+1) + " possession rate: " + probability+"%");
			}
			if(probability >= Gm.dice(1, 100)) {
				String[] cm = Gm.getCmNum(item[1]).split(",");
				int num = Gm.dice(1, cm.length);
				if(sb.toString().equals("")) {
					sb.append(cm[num-1]);
				} else {
					sb.append(",");
					sb.append(cm[num-1]);
				}
			}
		}
		HaveItem = sb.toString();
	}
	
}
