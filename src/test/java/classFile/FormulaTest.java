/*
 * Checks the expression evaluator that GameMode offers through strCalculation, pcCalculation,
 * pcCalculationD and monsterCalculation, and also conditionCheck and controlFlag. Every test here
 * works on the one game that GameTest starts. Values written here therefore stay in that shared
 * game: a monster's hp, flags 900 to 902, party 5's member and a title. The condition test undoes
 * its party and title changes before it ends.
 */
package classFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * 計算式・条件・フラグの規則
 */
public class FormulaTest extends GameTest{

	@Test
	public void arithmeticFollowsPrecedenceAndSigns(){
		// Multiplication binds tighter than addition, so 3*4 is taken first and 2+12 gives 14.
		assertEquals(14, Gm.strCalculation("2+3*4"), 0);
		assertEquals(20, Gm.strCalculation("(2+3)*4"), 0);
		// Subtraction and division group from the left: (10-2)-3 is 5 and (8/2)/2 is 2.
		assertEquals(5, Gm.strCalculation("10-2-3"), 0);
		assertEquals(2, Gm.strCalculation("8/2/2"), 0);
		// A minus that follows an operator is read as a sign, so 5*-2 is -10 and 3--1 is 3+1=4.
		assertEquals(-10, Gm.strCalculation("5*-2"), 0);
		assertEquals(4, Gm.strCalculation("3--1"), 0);
		assertEquals(-3, Gm.strCalculation("-(2+1)"), 0);
		assertEquals(2.5, Gm.strCalculation("12.5/5"), 0);
		// An empty expression gives 0 in both the double form and the int form.
		assertEquals(0, Gm.strCalculation(""), 0);
		assertEquals(0, Gm.pcCalculation("", 0));
	}

	@Test
	public void comparisonsAndLogicGiveOneOrZero(){
		// Comparisons and the && and || operators give 1 for true and 0 for false, so their
		// results can be used in arithmetic.
		assertEquals(1, Gm.strCalculation("3>=3"), 0);
		assertEquals(0, Gm.strCalculation("2>3"), 0);
		assertEquals(1, Gm.strCalculation("1+1==2"), 0);
		assertEquals(1, Gm.strCalculation("2!=3"), 0);
		assertEquals(0, Gm.strCalculation("1<2&&2<1"), 0);
		assertEquals(1, Gm.strCalculation("1<2||2<1"), 0);
	}

	@Test
	public void diceRollWithinTheirRange(){
		boolean low = false, high = false;
		// 400 rolls of 2D6 must all fall in 2..12 and must reach each end at least once; each end
		// has a chance of 1/36 per roll.
		for(int i = 0; i < 400; i++){
			double v = Gm.strCalculation("2D6");
			assertTrue(v >= 2 && v <= 12);
			low |= v == 2;
			high |= v == 12;
		}
		assertTrue(low && high);
		// 3d1 always rolls 3, so adding 1 gives exactly 4; this also shows that a lower-case d is
		// accepted.
		assertEquals(4, Gm.strCalculation("3d1+1"), 0);
	}

	@Test
	public void referencesTakeTheValuesOfTheirModels(){
		PcModel pc = Gm.PC[0];
		assertEquals(pc.getValue("level") * 10 + pc.getValue("ability", 0), Gm.pcCalculation("pc.lv*10+pc.abi[0]", 0));
		// pc.Race[n] is 1 when the character's race equals n and 0 for any other n.
		assertEquals(1, Gm.pcCalculation("pc.Race[" + pc.getValue("race") + "]", 0));
		assertEquals(0, Gm.pcCalculation("pc.Race[" + (pc.getValue("race") + 1) + "]", 0));
		assertEquals(pc.getValueLong("gold") + 1, Gm.pcCalculation("pc.gold+1", 0));
		// pc2 reads the character chosen by the third argument, here PC[1].
		assertEquals(Gm.PC[1].getValue("hpMax"), Gm.pcCalculation("pc2.hpMax", -1, 1));
		Gm.MONSTER[0].setValue("hp", 7);
		// The three-argument form also resolves monster references; with monster hp set to 7 the
		// result is level+7.
		assertEquals(pc.getValue("level") + 7, Gm.pcCalculation("pc.lv+monster.hp", 0, 0));
		assertEquals(7, Gm.monsterCalculation("monster.hp", 0));
		// pcCalculationD is matched exactly against PRICE/2.0, so a half is kept rather than cut
		// off.
		assertEquals(Gm.ITEM[1].PRICE / 2.0, Gm.pcCalculationD("item.price/2", 0, 1), 0);
		Gm.setValueBoolean("gameFlag", 900, true);
		// Flag[n] reads game flag n as 1 once it is set, so 1*3 gives 3.
		assertEquals(3, Gm.strCalculation("Flag[900]*3"), 0);
	}

	@Test
	public void conditionsReadThePartyAndItsTitles(){
		// An empty condition counts as met.
		assertTrue(Gm.conditionCheck("", -1));
		Gm.PARTY[5].addMember(2);
		Gm.PC[2].setValueStr("title", "Hero");
		assertTrue(Gm.conditionCheck("pt.memberNum==1 && Title[Hero]", 5));
		// TitleIn[x] matches part of a title, while Title[x] needs the whole title, so "Her" fails
		// against "Hero".
		assertTrue(Gm.conditionCheck("TitleIn[er]", 5));
		assertFalse(Gm.conditionCheck("Title[Her]", 5));
		assertFalse(Gm.conditionCheck("pt.memberNum>=2", 5));
		Gm.PARTY[5].deleteMember(2);
		Gm.PC[2].setValueStr("title", "");
	}

	@Test
	public void controlFlagSetsClearsAndToggles(){
		// Entries are separated by <>, and each holds a flag number and an action. 902 is set by
		// the first call, and its action 2 in the second call leaves it cleared.
		Gm.controlFlag("901,1<>902,1");
		assertTrue(Gm.getValueBoolean("gameFlag", 901) && Gm.getValueBoolean("gameFlag", 902));
		Gm.controlFlag("901,0<>902,2");
		assertFalse(Gm.getValueBoolean("gameFlag", 901) || Gm.getValueBoolean("gameFlag", 902));
		// An empty control string must be accepted without an error.
		Gm.controlFlag("");
	}
}
