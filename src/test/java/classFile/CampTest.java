/*
 * Plays camp and inspect-menu scenarios through key presses and checks PC values, the dungeon mode
 * and the panel's text. Helpers join roster characters, put items in packs and walk the menus by
 * row number, so the tests depend on menu order. Inspect menus are reached three ways: the camp
 * with inspect, the tavern with tavernInspect and the training grounds with trainingInspect. Each
 * path is checked to return to where it started.
 */
package classFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import org.junit.Test;

/**
 * キャンプとキャラクターの調査：装備、渡す、捨てる、並べ替え、酒場への戻り
 */
public class CampTest extends GameTest{

	/** Gorm と Brother Tam で迷路に入り、キャンプで member 番目の調査メニューを開く(items を持たせて) */
	private static void inspect(int member, int... items) throws Exception{
		toCastleTown();
		emptyPack(0, 2);
		join(0);
		join(2);
		// Items go to whoever stands at position member, so they are added after both joins.
		for(int item : items) Gm.PC[Gm.PARTY[Gm.getActiveParty()].getMember(member)].putItem(item, 1);
		press(KeyEvent.VK_ESCAPE);
		choose(0);
		choose(0);
		choose(member);
	}

	/** 酒場で Gorm をパーティーに入れ、その調査メニューを開く */
	private static void tavernInspect() throws Exception{
		toCastleTown();
		join(0);
		choose(0);
		choose(2);
		press(KeyEvent.VK_ENTER);
		press(KeyEvent.VK_ENTER);
	}

	/** 訓練場で名簿の最初の調査メニューを開く */
	private static void trainingInspect() throws Exception{
		toCastleTown();
		press(KeyEvent.VK_ESCAPE);
		choose(2);
		choose(1);
		press(KeyEvent.VK_ENTER);
		press(KeyEvent.VK_ENTER);
	}

	/** 持ち物 slot の操作(0 使う 1 渡す 2 捨てる) */
	private static void itemAction(int slot, int action) throws Exception{
		// Row 1 opens the pack, then slot and action pick the item and what to do with it.
		choose(1);
		choose(slot);
		choose(action);
	}

	@Test
	public void equippingArmourLowersTheAcAndACursedSwordSticks() throws Exception{
		// Item 5 is equipped from row 1 of the equip list and lowers AC by 2.
		inspect(0, 5);
		int ac = Gm.PC[0].getValue("ac");
		choose(0);
		choose(1);
		press(KeyEvent.VK_ENTER);
		assertEquals(ac - 2, Gm.PC[0].getValue("ac"));
		// Item 16 sticks in equip slot 1: trying to change it keeps the inspect menu and the value
		// 2.
		Gm.PC[0].putItem(16, 1);
		choose(0);
		choose(0);
		press(KeyEvent.VK_ENTER);
		assertEquals(2, Gm.PC[0].getValue("equip", 1));
		choose(0);
		choose(0);
		assertEquals("campInspectMenu", Gm.DUNGEON.getValueStr("mode"));
		assertEquals(2, Gm.PC[0].getValue("equip", 1));
	}

	@Test
	public void anItemIsHandedToAnotherMemberUnlessTheirPackIsFull() throws Exception{
		inspect(0, 11, 13);
		itemAction(0, 1);
		press(KeyEvent.VK_ENTER);
		assertTrue(Gm.PC[2].haveItem(11) > -1);
		assertEquals(-1, Gm.PC[0].haveItem(11));
		while(Gm.PC[2].putItem(11, 1));
		int items = Gm.PC[2].getItemNum();
		itemAction(0, 1);
		press(KeyEvent.VK_ENTER);
		assertTrue(Gm.PC[0].haveItem(13) > -1);
		// A full pack refuses item 13, so it stays with PC 0 and PC 2's count is unchanged.
		assertEquals(items, Gm.PC[2].getItemNum());
	}

	@Test
	public void anUnequippedItemIsDroppedAndAnotherClassCannotEquipIt() throws Exception{
		// Member 1 is PC 2, whose class cannot equip item 1, so equip slot 0 stays 0.
		inspect(1, 1, 11);
		choose(0);
		choose(0);
		press(KeyEvent.VK_ENTER);
		assertEquals(0, Gm.PC[2].getValue("equip", 0));
		itemAction(1, 2);
		assertEquals(-1, Gm.PC[2].haveItem(11));
		// A dropped item is recorded in GarbageItem by its number as a string.
		assertTrue(Gm.Sd.GarbageItem.contains("11"));
	}

	@Test
	public void theCampReordersTheParty() throws Exception{
		toCastleTown();
		join(0);
		join(2);
		press(KeyEvent.VK_ESCAPE);
		choose(0);
		choose(1);
		press(KeyEvent.VK_ENTER);
		choose(1);
		// After the swap PC 2 stands first and PC 0 second.
		assertEquals(2, Gm.PARTY[Gm.getActiveParty()].getMember(0));
		assertEquals(0, Gm.PARTY[Gm.getActiveParty()].getMember(1));
	}

	@Test
	public void theInspectMenuReturnsToTheTavern() throws Exception{
		tavernInspect();
		assertEquals("campInspectMenu", Gm.DUNGEON.getValueStr("mode"));
		press(KeyEvent.VK_ESCAPE);
		assertEquals("tavernInspect", Gm.TOWN.modeGet());
		// Leaving restores the tavern's status panel and clears the dungeon mode.
		assertEquals("status", Gm.FRAME.MP.getValueStr("mode"));
		assertEquals("", Gm.DUNGEON.getValueStr("mode"));
	}

	@Test
	public void theAbilityPageClosesBackToTheInspectMenu() throws Exception{
		tavernInspect();
		choose(5);
		assertTrue(Gm.FRAME.MP.getValueBoolean("viewAbility"));
		press(KeyEvent.VK_ESCAPE);
		assertFalse(Gm.FRAME.MP.getValueBoolean("viewAbility"));
		assertEquals("campInspectMenu", Gm.DUNGEON.getValueStr("mode"));
	}

	@Test
	public void theTrainingGroundsInspectMenuLeavesWithNoParty() throws Exception{
		trainingInspect();
		choose(6);
		assertEquals("", Gm.DUNGEON.getValueStr("mode"));
		assertEquals("status", Gm.FRAME.MP.getValueStr("mode"));
	}

	@Test
	public void theTrainingGroundsRefuseItemUseAndTheNextChoiceClearsTheNotice() throws Exception{
		trainingInspect();
		emptyPack(Gm.getPcNum(0));
		Gm.PC[Gm.getPcNum(0)].putItem(11, 1);
		Gm.PC[Gm.getPcNum(0)].putItem(17, 1);
		for(int slot = 0; slot < 2; slot++){
			// Both items are refused in the training grounds with CAST_NO_HAPPEN, and both stay in
			// the pack.
			itemAction(slot, 0);
			assertEquals(Gm.DEFAULT_MESAGE.get("CAST_NO_HAPPEN"), Gm.FRAME.MP.getValueStr("aLine"));
			assertEquals("campInspectMenu", Gm.DUNGEON.getValueStr("mode"));
		}
		assertEquals(2, Gm.PC[Gm.getPcNum(0)].getItemNum());
		choose(5);
		// Opening the ability page clears the refusal notice in aLine.
		assertEquals("", Gm.FRAME.MP.getValueStr("aLine"));
		assertTrue(Gm.FRAME.MP.getValueBoolean("viewAbility"));
	}

	@Test
	public void anAntidoteCuresThePoisonThatTheNextStepsWouldTake() throws Exception{
		inspect(0, 13);
		Gm.PC[0].setValue("poison", 5);
		Gm.PC[0].check();
		itemAction(Gm.PC[0].haveItem(13), 0);
		press(KeyEvent.VK_ENTER);
		// After the antidote, poison is 0 and hpPlus equals healing, so no poison loss is left for
		// later steps.
		assertEquals(0, Gm.PC[0].getValue("poison"));
		assertEquals(Gm.PC[0].getValue("healing"), Gm.PC[0].getValue("hpPlus"));
	}

	@Test
	public void theSquareAndTheCastersStateRefuseSpellsAndItemsAsInBattle() throws Exception{
		inspect(1, 11);
		PartyModel party = Gm.PARTY[Gm.getActiveParty()];
		// At (6,3) spells and items are refused, and at (7,3) the item still is; it stays in the
		// pack.
		party.setValue("x", 6);
		party.setValue("y", 3);
		choose(4);
		assertEquals(Gm.DEFAULT_MESAGE.get("CAST_NO_HAPPEN"), Gm.FRAME.MP.getValueStr("aLine"));
		party.setValue("x", 7);
		itemAction(Gm.PC[2].haveItem(11), 0);
		assertEquals(Gm.DEFAULT_MESAGE.get("CAST_NO_HAPPEN"), Gm.FRAME.MP.getValueStr("aLine"));
		assertTrue(Gm.PC[2].haveItem(11) > -1);
		party.setValue("y", 0);
		// At y 0 the square no longer refuses, but state 2 leaves the caster unable to speak.
		Gm.PC[2].setValue("state", 2);
		choose(4);
		assertEquals(Gm.DEFAULT_MESAGE.get("CAST_NO_SPEAK"), Gm.FRAME.MP.getValueStr("aLine"));
		assertEquals("campInspectMenu", Gm.DUNGEON.getValueStr("mode"));
	}

	@Test
	public void aLightWeaponIsWieldedAsTheSecondWeapon() throws Exception{
		inspect(0, 1, 0);
		choose(0);
		choose(0);
		press(KeyEvent.VK_ENTER);
		choose(0);
		// Row SHOP_KIND_LIST.length is the second-weapon choice, putting item 0 in kind 7 beside
		// item 1 in kind 0.
		choose(Gm.SHOP_KIND_LIST.length);
		press(KeyEvent.VK_ENTER);
		assertEquals(Gm.PC[0].haveItem(0), Gm.PC[0].kindEquipedItem(7));
		assertEquals(Gm.PC[0].haveItem(1), Gm.PC[0].kindEquipedItem(0));
	}

	@Test
	public void theCampShowsTheLightThatWasCast() throws Exception{
		toCastleTown();
		join(1);
		press(KeyEvent.VK_ESCAPE);
		choose(0);
		choose(0);
		press(KeyEvent.VK_ENTER);
		choose(4);
		press(KeyEvent.VK_ENTER);
		press(KeyEvent.VK_ENTER);
		// Casting from camp sets the party's light.
		assertTrue(Gm.PARTY[Gm.getActiveParty()].getValueBoolean("light"));
		press(KeyEvent.VK_ENTER);
		press(KeyEvent.VK_ESCAPE);
		assertEquals("camp", Gm.DUNGEON.getValueStr("mode"));
		// After leaving camp, the panel's text array still holds the light message.
		assertTrue(java.util.Arrays.toString((String[])field(Gm.FRAME.MP, "Text")).contains(Gm.DEFAULT_MESAGE.get("SPELL_EF_LIGHT")));
	}
}
