package classFile;

import java.awt.event.ActionListener;
import java.awt.event.MouseMotionListener;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import javax.swing.JPanel;

public class MainPanel extends JPanel implements ActionListener,MouseMotionListener {

	private GameMode Gm;
	private boolean SelectLoop = true;
	private byte LocationX = 0;
	private byte LocationY = 0;
	private byte LocationDirection = 0;
	private byte LocationFloor = 0;
	private byte[] LocationFloorMinMax = new byte[2];
	private byte TextNum = -1;
	private byte TextTopNum = -1;
	private byte TextUnderNum = -1;
	private byte NoFrameTextNum = -1;
	private int MessageLine = 0;
	private int SelectLine = 0;
	private int StatusPc = -1;
	private int MonsterCatalog = -1;
	private int[] Abi;
	private int Bonus;
	private int Sex;
	private int Alignment;
	private int MonsterSelect = 0;
	private int Select;
	private int Select2;
	private int SelectF;
	private int MSelect;
	private int SelectLimit;
	private int SelectFrame;
	private int PartySelectLine = -1;
	private int[] SelLinkList;
	private int[] SpellSel;
	private int[] TextSel = new int[5];
	private int[] TextTopLine = new int[5];
	private int[] TextTopSel = new int[5];
	private int[] TextUnderLine = new int[5];
	private int[] TextUnderSel = new int[5];
	private double[] TextLine = new double[5];
	
	private String Mode = "";
	private String ALine = "";
	private String Location = "";
	private String MessageMode = "";

	private String Message = "";
	private String NextMessage = "";
	private String PartyStatus = "";
	private String MapLocation = "off";
	private String StrTmp;
	private String MSelectMode = "";
	private String[] MSelectElement;
	private String SelectClassMode;
	private String StatusSelectClassMode = "";
	private String SelectMode = "";
	private String[] SelectElement;
	private String SelectAlign;
	private String PartySelectMode = "";
	private String SelLinkComment = "";
	private String MessageAlign = "left";

	private String[] SAry = new String[6];

	private String[] Text = new String[5];
	private String[] TextAlign = new String[5];
	private String[] TextTop = new String[5];
	private String[] TextTopAlign = new String[5];
	private String[] TextUnder = new String[5];
	private String[] TextUnderAlign = new String[5];
	private String[] NoFrameText = new String[5];
	private ArrayList<String> MList = new ArrayList<>();
	
	private BufferedImage[] ReadImage;
	  
	private PcModel Pc;

	public void set(String state, String option) {

		if(state.equals("aLine")) {

			if(strCount(option) > 36) {

				for(int i = option.length() - 1;;i--) {

					if(strCount(option.substring(0, i)) <= 36) {

						option = option.substring(0, i);
						break;
					}
				}
			}
			this.ALine = option;

		}else if(state.equals("location")) {

			this.Location = option;

		}else if(state.equals("partyStatus")) {

			this.PartyStatus = "ok";
			this.SAry = option.split("<br>");

		}else if(state.equals("partyStatusStr")) {

			this.SAry = option.split("<br>");

		}else if(state.equals("message") || state.equals("throughMessage")) {

			this.Message = "ok";
			this.MList = new ArrayList<String>();
			option = changeLine(option,36,12,MessageAlign);
			String[] pageAry = option.split("<p>");
			String[] strAry = pageAry[0].split("<br>");

			if(strAry[0].matches(" *<img *src=\"[^>]*\" *> *")) {

				int width = 0;

				if(strAry[0].matches(".+width=\"[0-9]+\".+")) {

					width = Integer.parseInt(Gm.replaceStr(strAry[0], ".+width=\"([0-9]+)\".+", "$1"));

				}else {

					width = 100;	
				}

				if(width < 0) {

					width = 0;

				}else if(width > 200) {

					width = 200;
				}

				String action = "";
				option = Gm.replaceStr(strAry[0], "width=\"[^>]*\"", "");
				action = Gm.replaceStr(option, ".+src=\"([^>]*)\".+", "$1");
				this.eventCgSet(action,width);

				for(int i = 0 ; i < 10; i++) {

					this.MList.add("");
				}

				for(int i = 1, iLen = strAry.length; i < iLen; i++) {

					this.MList.add(strAry[i]);
				}

			}else {
				
				this.clearEventImage();
				
				for(int i = 0, iLen = strAry.length; i < iLen; i++) {

					this.MList.add(strAry[i]);
				}
			}
			StringBuffer sb = new StringBuffer();

			for(int i = 1, iLen = pageAry.length; i < iLen; i++) {

				if(i > 1) {

					sb.append("<p>");
				}

				sb.append(pageAry[i]);
			}
			this.NextMessage = sb.toString();
			this.Mode = state;

		}else if(state.equals("mapLocation")) {

			this.MapLocation = "onTrue";
			String[] strAry = option.split(",");
			this.LocationX = Byte.parseByte(strAry[0]);
			this.LocationY = Byte.parseByte(strAry[1]);
			this.LocationDirection = Byte.parseByte(strAry[2]);
			this.LocationFloorMinMax[0] = Byte.parseByte(strAry[3]);
			this.LocationFloorMinMax[1] = Byte.parseByte(strAry[4]);
			this.LocationFloor = Byte.parseByte(strAry[5]);

		}else if(state.equals("select")) {

			this.Mode = state;
			this.SelectMode = option;

		}else if(state.equals("monsterSelect")) {

			this.Mode = state;
			this.SelectMode = option;

		}else if(state.equals("abilitySelect") || state.equals("classSelect")) {

			this.Mode = state;
			String[] strAry = option.split(",");
			Abi = new int[strAry.length - 4];

			for(int i = 0, iLen = Abi.length ; i < iLen; i++) {

				Abi[i] = Integer.parseInt(strAry[i]);
			}
			Bonus = Integer.parseInt(strAry[strAry.length - 4]);
			Sex = Integer.parseInt(strAry[strAry.length - 3]);
			Alignment = Integer.parseInt(strAry[strAry.length - 2]);
			Select = Integer.parseInt(strAry[strAry.length - 1]);

		}else if(state.equals("text")) {

			if(TextNum < Text.length - 1) {

				TextNum++;
				String[] strAry = option.split("<>");
				Text[TextNum] = strAry[0];
				TextAlign[TextNum] = strAry[1];
				TextLine[TextNum] = Double.parseDouble(strAry[2]);
				TextSel[TextNum] = Integer.parseInt(strAry[3]);
			}

		}else if(state.equals("textTop")) {

			if(TextTopNum < TextTop.length - 1) {

				TextTopNum++;
				String[] strAry = option.split("<>");
				TextTop[TextTopNum] = strAry[0];
				TextTopAlign[TextTopNum] = strAry[1];
				TextTopLine[TextTopNum] = Integer.parseInt(strAry[2]);
				TextTopSel[TextTopNum] = Integer.parseInt(strAry[3]);
			}

		}else if(state.equals("textUnder")) {

			if(TextUnderNum < TextUnder.length - 1) {

				TextUnderNum++;
				String[] strAry = option.split("<>");
				TextUnder[TextUnderNum] = strAry[0];
				TextUnderAlign[TextUnderNum] = strAry[1];
				TextUnderLine[TextUnderNum] = Integer.parseInt(strAry[2]);
				TextUnderSel[TextUnderNum] = Integer.parseInt(strAry[3]);
			}

		}else if(state.equals("noFrameText")) {

			if(NoFrameTextNum < NoFrameText.length - 1) {

				NoFrameTextNum++;
				NoFrameText[NoFrameTextNum] = option;
			}

		}else if(state.equals("keyInputWait")) {

			this.Mode = state;
			this.SelectClassMode = option;
			Gm.EH.setFlag("keyNot",true);

		}else if(state.equals("status")) {

			this.Mode = state;
			String strAry[] = option.split(",");
			this.StatusSelectClassMode = strAry[0];
			this.StatusPc = Integer.parseInt(strAry[1]);
			faceCgSet(StatusPc,"");

		}else if(state.equals("monsterCatalog")) {

			this.Mode = state;
			String strAry[] = option.split(",");
			this.StatusSelectClassMode = strAry[0];
			this.MonsterCatalog = Integer.parseInt(strAry[1]);
			this.monsterCatalogSet(Gm.TOWN.getValue("sortData",this.MonsterCatalog));
			this.setValueBoolean("viewCg", true);

		}else if(state.equals("itemTrade")) {

			this.Mode = state;
			String strAry[] = option.split(",");
			this.Select = Integer.parseInt(strAry[0]);
			this.Select2 = Integer.parseInt(strAry[1]);
			this.SelectF = Integer.parseInt(strAry[2]);
		}
	}

	private void monsterCatalogSet(int monster) {

		String[] Action = new String[2];
		boolean[] Turn = new boolean[2];
		
		this.clear("textAll");

		StringBuffer sb = new StringBuffer();

		sb.append(Gm.digitMatch(monster,4));
		sb.append(": ");

		sb.append(this.strLengthFitBack(Gm.MONSTER_DATA[monster].NAME[1],24));

		if(!Gm.MONSTER_DATA[monster].NAME[0].equals(Gm.MONSTER_DATA[monster].NAME[1])) {
			
			sb.append(this.strLengthFitBack("[" + Gm.MONSTER_DATA[monster].NAME[0] + "]",22));
			
		}else {
			
			sb.append(this.strLengthFitBack("",22));	
		}
		
		set("text",sb.toString() + "<>center<>-1<>-1");

		if(!Gm.MONSTER_DATA[monster].COMMENT.equals("")) {
			this.set("text", Gm.MONSTER_DATA[monster].COMMENT + "<>center<>2<>-1");
		}
		
		Action[0] = "";
		Action[1] = "";
		Turn[0] = false;
		Turn[1] = false;

		Action[1] = Gm.MONSTER_DATA[monster].CG[1];
		String[] strAry;
		if(Action[1].indexOf(",") > -1) {
			strAry = Action[1].split(",");
			Action[1] = strAry[0];
			if(Integer.parseInt(strAry[1]) == 1) Turn[1] = true;
		}

		if(!Gm.MONSTER_DATA[monster].NAME[0].equals(Gm.MONSTER_DATA[monster].NAME[1])) {
			Action[0] = Gm.MONSTER_DATA[monster].CG[0];
			if(Action[0].indexOf(",") > -1) {
				strAry = Action[0].split(",");
				Action[0] = strAry[0];
				if(Integer.parseInt(strAry[1]) == 1) Turn[0] = true;
			}
		}

		this.clear("cg");
		int Y = 100;
		if(!Gm.MONSTER_DATA[monster].COMMENT.equals("")) Y = 140;
 
		if(Action[0].equals("")) {
			Gm.BATTLE.monsterCgSet(0,Action[1],monster,Gm.MONSTER_DATA[monster].TYPE,true,150,150,75,Y,Turn[1]);
		}else {
			Gm.BATTLE.monsterCgSet(0,Action[1],monster,Gm.MONSTER_DATA[monster].TYPE,true,150,150,0,Y,Turn[1]);
			Gm.BATTLE.monsterCgSet(1,Action[0],monster,Gm.MONSTER_DATA[monster].TYPE,false,150,150,150,Y,Turn[0]);
		}
	}

	public void spellSelectSet(PcModel pc, int num) {

		this.Pc = pc;
		this.SpellSel = new int[4];
		this.SpellSel[0] = num;

		if(num != 3) {

			this.SpellSel[1] = 0;
			int cNum = Pc.getValue("pcClass");

			for(int i = 0 ; i < Gm.SPELL_KIND ; i++) {

				if(Gm.CLASS_LEARNED_SPELL[cNum][i][0] > 0) {

					this.SpellSel[1] = i;
					break;
				}
			}

			if(this.Pc.getValue("mpMax",this.SpellSel[1],0) == 0) {

				this.SpellSel[1] = 0;

				for(int i = 0 ; i < Gm.SPELL_KIND ; i++) {

					if(this.Pc.getValue("mpMax",i,0) > 0){

						this.SpellSel[1] = i;
						break;
					}
				}
			}
			this.SpellSel[2] = 0;

		}else {

			num = Gm.BATTLE.getValue("stockNum");

			int hundreds = (num / 100);
			int tens = ((num % 100) / 10);

			this.SpellSel[1] = tens;
			this.SpellSel[2] = hundreds;
		}
		this.SpellSel[3]=-1;
		this.Mode = "selectSpellLv";
		this.paintRepaint();
	}

	public void itemUseSet(PcModel pc,int num,int spellNum,int itemNum) {

		this.Pc = pc;
		this.SpellSel = new int[4];
		this.SpellSel[0] = num;
		this.SpellSel[1] = spellNum;
		this.SpellSel[2] = itemNum;
		this.Mode = "itemUse";
		String str;
		int target = 0;

		if(Gm.ITEM[this.SpellSel[2]].USE.indexOf("</>") > -1) {

			StrTmp = Gm.ITEM[this.SpellSel[2]].USE.split("</>")[1];
			StrTmp = Gm.spellEffectReplace(StrTmp,1);

		}else {

			StrTmp = Gm.spellEffectReplace(Gm.ITEM[this.SpellSel[2]].USE,1);
		}

		str = StrTmp;

		if(StrTmp.indexOf("<notCancel>") > -1) {
			String[] strAry = StrTmp.split("<notCancel>");
			StrTmp = strAry[1];
		}

		if(StrTmp.indexOf("<->") > -1) {
			String[] strAry = StrTmp.split("<->");
			StrTmp = strAry[1];
		}

		if(StrTmp.indexOf("<+>") > -1) {
			String[] strAry = StrTmp.split("<\\+>");

			if(strAry.length == 2) {
				StrTmp = strAry[this.Pc.getValue("sex")];

			}else {
				StrTmp = strAry[this.Pc.getValue("alignment")];
			}
		}

		if(StrTmp.indexOf("<*>") == -1) {

			String[] strAry;

			if(StrTmp.indexOf("<>") < 0) {
				strAry = new String[1];
				strAry[0] = StrTmp;

			}else {
				strAry = StrTmp.split("<>");
			}

			for(int i = 0, iLen = strAry.length; i < iLen; i++) {

				String[] spMonster;

				if(strAry[i].indexOf(",") < 0) {
					spMonster = new String[2];
					spMonster[0] = "-1";
					spMonster[1] = "0";
				}else {

					spMonster = strAry[i].split(",");
				}

				target = Integer.parseInt(spMonster[1]);

				if(target == 1 || (this.SpellSel[0] == 2 && (target == 4 || target == 6))) break;
			}
		}
		StrTmp = str;

		if(target == 1) {

			Gm.SOUND.sePlay("enter");

			this.Select = 0;

			int num2 = Gm.getActiveParty();
			this.set("partyStatusStr",Gm.PARTY[num2].statusGet());

			this.Mode = "itemUsePcSel";
			str = Gm.DEFAULT_MESAGE.get("ITEM_USE_WHOM");
			this.set("textTop",str + "<>center<>9<>-1");
			this.paintRepaint();

		}else if(!(this.SpellSel[0] == 2 && (target == 4 || target == 6)) && num == 1) {

			this.Select = -1;
			Gm.SPELL_EF.spellEffect(this.SpellSel[0],this.SpellSel[1],this.SpellSel[2],3,this.Pc.PC_NUM,-1,-1,StrTmp);
		}
	}

	public void textSet(String str,int line) {
		this.Text[line] = str;
	}

	public void clear(String state) {

		if(state.equals("aLine")) {
			this.ALine = "";

		}else if(state.equals("location")) {
			this.Location = "";

		}else if(state.equals("partyStatus")) {
			this.PartyStatus = "";

		}else if(state.equals("status")) {
			this.StatusPc = -1;
			this.clearFaceImage();

		}else if(state.equals("message")) {
			this.Message = "";
			this.NextMessage = "";
			this.MessageAlign = "left";

		}else if(state.equals("mapLocation")) {
			this.MapLocation = "off";

		}else if(state.equals("select")) {
			this.SelectMode = "";
			this.Mode = "";

		}else if(state.equals("monsterSelect")) {
			this.SelectMode = "";
			this.MonsterSelect = 0;
			this.Mode = "";

		}else if(state.equals("abilitySelect")) {
			this.Mode = "";

		}else if(state.equals("classSelect")) {
			this.Mode = "";

		}else if(state.equals("textAll")) {

			for(int i = 0, iLen = Text.length; i < iLen; i++) {
				Text[i] = "";
				TextAlign[i] = "";
				TextLine[i] = 0;
				TextSel[i] = -1;
			}
			TextNum = -1;

		}else if(state.equals("text")) {

			if(TextNum >= 0) {
				Text[TextNum] = "";
				TextAlign[TextNum] = "";
				TextLine[TextNum] = 0;
				TextSel[TextNum] = -1;
				TextNum--;
			}
		}else if(state.equals("textTop")) {

			if(TextTopNum >= 0) {
				TextTop[TextTopNum] = "";
				TextTopAlign[TextTopNum] = "";
				TextTopLine[TextTopNum] = 0;
				TextTopSel[TextTopNum] = -1;
				TextTopNum--;
			}
		}else if(state.equals("textTopAll")) {

			for(int i = 0, iLen = TextTop.length; i < iLen; i++) {
				TextTop[i] = "";
				TextTopAlign[i] = "";
				TextTopLine[i] = 0;
				TextTopSel[i] = -1;
			}
			TextTopNum = -1;

		}else if(state.equals("textUnder")) {

			if(TextUnderNum >= 0) {
				TextUnder[TextUnderNum] = "";
				TextUnderAlign[TextUnderNum] = "";
				TextUnderLine[TextUnderNum] = 0;
				TextUnderSel[TextUnderNum] = -1;
				TextUnderNum--;
			}
		}else if(state.equals("textUnderAll")) {

			for(int i = 0, iLen = TextUnder.length; i < iLen; i++) {
				TextUnder[i] = "";
				TextUnderAlign[i] = "";
				TextUnderLine[i] = 0;
				TextUnderSel[i] = -1;
			}
			TextUnderNum = -1;

		}else if(state.equals("noFrameText")) {

			if(NoFrameTextNum >= 0) {
				NoFrameText[NoFrameTextNum] = "";
				NoFrameTextNum--;
			}

		}else if(state.equals("noFrameTextAll")) {

			for(int i = 0, iLen = NoFrameText.length; i < iLen; i++) {
				NoFrameText[i] = "";
			}
			NoFrameTextNum = -1;

		}else if(state.equals("cg")) {

			for(int i = 0, iLen = ReadImage.length ; i < iLen; i++) {
				this.cgClear(i);
			}
		}
	}

	public void setPartySelectLine(int Line) {
		PartySelectLine = Line;
	}

	public void selectLoopOff() {
		SelectLoop = false;
	}

	public void selectSet(String classMode,String[] Element,int Select,int SelectF,int SelectLine,int selectFrame,String align) {

		this.SelectAlign = align;
		this.SelectLimit = selectFrame;
		this.SelectFrame = selectFrame;
		this.SelectLine = SelectLine;
		this.SelectClassMode = classMode;
		this.Select = Select;
		this.SelectElement = new String[Element.length];

		for(int i=0, iLen = SelectElement.length; i < iLen; i++) {
			SelectElement[i] = Element[i];
		}

		if(this.SelectLimit >= this.SelectElement.length) this.SelectLimit = 0;

		if(this.SelectFrame == 0) this.SelectFrame = this.SelectElement.length;

		if(this.SelectFrame < this.SelectElement.length) {

			if(this.SelectLoop) {

				int Num = (SelectF + this.SelectFrame) - 1;

				if(Num > this.SelectElement.length - 1) {

					if(Select > (Num - this.SelectElement.length) && Select < SelectF) SelectF = Select;

				}else {

					if(Select < SelectF || Select > Num) SelectF = Select;
				}

			}else {

				if(Select < SelectF) {

					SelectF = Select;

				}else if(Select > SelectF + this.SelectFrame - 1) {

					SelectF = Select - (this.SelectFrame - 1);
				}
			}

		}else if(this.SelectFrame >= this.SelectElement.length && SelectF > 0) {

			if(!this.SelectLoop && Select < SelectF) {

				SelectF = Select;
			}
		}
		this.Select2 = Select - SelectF;

		if(this.Select2 < 0) this.Select2 = this.SelectElement.length - SelectF + Select;

		this.SelectF = SelectF;
	}

	public void monsterSelectSet(String Element,int Select,int MonsterSelect) {

		this.MonsterSelect = MonsterSelect;
		this.Select = Select;
		String[] strAry = Element.split("<br>");
		this.SelectElement = new String[strAry.length];
		for(int i=0, iLen = SelectElement.length; i < iLen; i++) {
			SelectElement[i] = strAry[i];
		}
	}

	public void partySelectSet(String classMode,String modeStr,int Select) {

		this.Mode = "partySelect";
		this.SelectClassMode = classMode;
		this.PartySelectMode = modeStr;
		this.Select = Select;
		this.Select2 = 0;
		this.SelectF = 0;
	}

	public void mSelectSet(String mode,String classMode,String[] List,int Select) {

		this.MSelectMode = mode;
		this.SelectClassMode = classMode;
		this.MSelect = Select;
		this.MSelectElement = new String[List.length];

		for(int i = 0, iLen = MSelectElement.length ; i < iLen; i++) {
			this.MSelectElement[i] = List[i];
		}
	}

	public void mSelectSetYesNo(String mode,String classMode) {

		this.MSelectMode = mode;
		this.SelectClassMode = classMode;
		this.MSelect = 0;
		this.MSelectElement = new String[2];
		this.MSelectElement[0] = Gm.DEFAULT_MESAGE.get("YES");
		this.MSelectElement[1] = Gm.DEFAULT_MESAGE.get("NO");
	}

	public void messageLineSet(int line,String messageMode) {
		this.MessageLine = line;
		this.MessageMode = messageMode;
	}

	public void selLinkCommentSet(String Str,int[] List) {

		this.SelLinkComment = Str;
		this.SelLinkList = new int[List.length];

		for(int i = 0, iLen = SelLinkList.length; i < iLen; i++) {
			SelLinkList[i] = List[i];
		}
	}

	public void selLinkCommentClear() {
		this.SelLinkComment = "";
	}

	public int getStatusPc() {

		int num = this.StatusPc;
		this.StatusPc = -1;
		return num;
	}

	public void mapLocationChange() {

		if(this.MapLocation.equals("onTrue")) {

			this.MapLocation = "onFalse";

		}else {

			this.MapLocation = "onTrue";
		}
	}
}
