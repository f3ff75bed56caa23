/*
 * Plays whole battles and chest openings through simulated key presses and checks the outcome on
 * PCs, the battle and the dungeon. Each test sets up a fight with battle, uses weaken to make it
 * short, then steps with command or fightUntil until a menu or state appears. Probability settings
 * are forced to 100 inside try blocks and restored in finally, so later tests see the originals.
 * Private fields such as SelStack, SelectMode and Trap are read through field, and Trap is written
 * by reflection.
 */
package classFile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import org.junit.Test;

/**
 * 戦闘と宝箱：勝利、逃走、罠を外して開ける、罠が働く、全滅、そして射程、待ち伏せ、解呪の経験値
 */
public class BattleTest extends GameTest{

	/** 怪物の HP を hp にし、パーティーは倒れないだけの HP にする */
	private static void weaken(int hp){
		// Members get hpMax0 500, are rechecked and healed by 500, so a long fight cannot wipe
		// them out.
		for(int i = 0; i < 4; i++){
			Gm.PC[i].setValue("hpMax0", 500);
			Gm.PC[i].check();
			Gm.PC[i].hpPlus(500);
		}
		for(int g = 0; g < 4; g++){
			for(int i = 0; i < 9; i++){
				int m = Gm.BATTLE.getValue("monster", g, i);
				// Empty slots are negative and skipped.
				if(m >= 0) Gm.MONSTER[m].setValue("hp", hp);
			}
		}
	}

	/** 今のコマンドメニューにある行動の番号(0 戦う 1 隠れる 2 待ち伏せ 4 防御 7 解呪 8 逃げる) */
	@SuppressWarnings("unchecked")
	private static ArrayList<Integer> commands() throws Exception{
		// SelStack holds the action number of each menu row, so indexOf turns an action into its
		// row.
		return (ArrayList<Integer>)field(Gm.BATTLE, "SelStack");
	}

	/** メッセージを送ってコマンドメニューを出し、行動を選ぶ */
	private static void command(int action) throws Exception{
		// Enter is pressed at most 20 times to step through messages until the command menu opens.
		for(int i = 0; i < 20 && !"command".equals(field(Gm.FRAME.MP, "SelectMode")); i++) press(KeyEvent.VK_ENTER);
		choose(commands().indexOf(action));
	}

	/** 宝箱のメニューで行動を選ぶ(1 罠を外す 4 開ける) */
	private static void boxCommand(int action) throws Exception{
		choose(commands().indexOf(action));
	}

	/** 条件が成り立つまで決定キーを押し続ける(戦闘の進行) */
	private static void fightUntil(java.util.function.BooleanSupplier condition) throws Exception{
		// At most 200 presses, then the condition is asserted so a stalled fight fails the test.
		for(int i = 0; i < 200 && !condition.getAsBoolean(); i++) press(KeyEvent.VK_ENTER);
		assertTrue(condition.getAsBoolean());
	}

	/** 宝箱のメニューまで戦う */
	private static void fightToTheChest() throws Exception{
		weaken(1);
		fightUntil(() -> {
			try{
				return "boxCommand".equals(field(Gm.FRAME.MP, "SelectMode"));
			}catch(Exception e){
				return false;
			}
		});
	}

	@Test
	public void aWonFightGivesExperienceAndGoldToTheSurvivors() throws Exception{
		battle("0", "0");
		long[] exp = new long[4], gold = new long[4];
		for(int i = 0; i < 4; i++){
			exp[i] = Gm.PC[i].getValueLong("exp");
			gold[i] = Gm.PC[i].getValueLong("gold");
		}
		weaken(1);
		fightUntil(() -> !Gm.BATTLE.getValueBoolean("battleMode"));
		// Every member gains the same exp as PC 0, and some gold.
		long gained = Gm.PC[0].getValueLong("exp") - exp[0];
		assertTrue(gained > 0);
		for(int i = 0; i < 4; i++){
			assertEquals(gained, Gm.PC[i].getValueLong("exp") - exp[i]);
			assertTrue(Gm.PC[i].getValueLong("gold") > gold[i]);
		}
		assertEquals("", Gm.DUNGEON.getValueStr("mode"));
	}

	@Test
	public void thePartyRunsAway() throws Exception{
		String run = Gm.RUN_PROB;
		try{
			// With RUN_PROB 100 the escape succeeds, nothing is earned, and the party stands back
			// at preX.
			Gm.RUN_PROB = "100";
			battle("0", "0");
			weaken(1000);
			command(8);
			fightUntil(() -> !Gm.BATTLE.getValueBoolean("battleMode"));
			assertEquals(0, Gm.PC[0].getValueLong("exp"));
			assertEquals(Gm.DUNGEON.getValue("preX"), Gm.PARTY[Gm.getActiveParty()].getValue("x"));
		}finally{
			Gm.RUN_PROB = run;
		}
	}

	@Test
	public void aChestIsOpenedAfterItsTrapIsDisarmed() throws Exception{
		String disarm = Gm.BOX_DISARM;
		try{
			Gm.BOX_DISARM = "100";
			battle("0", "100");
			fightToTheChest();
			// A negative Trap skips the trap choice; otherwise its value is the row picked.
			int trap = (Byte)field(Gm.BATTLE, "Trap");
			int hp = Gm.PC[3].getValue("hp");
			long gold = Gm.PC[0].getValueLong("gold");
			boxCommand(1);
			choose(3);
			if(trap > -1) choose(trap);
			fightUntil(() -> !Gm.BATTLE.getValueBoolean("battleMode"));
			// Member 3's HP is unchanged, so no trap went off.
			assertEquals(hp, Gm.PC[3].getValue("hp"));
			assertTrue(Gm.PC[0].getValueLong("gold") > gold);
		}finally{
			Gm.BOX_DISARM = disarm;
		}
	}

	@Test
	public void aTrappedChestPoisonsWhoOpensIt() throws Exception{
		battle("0", "100");
		fightToTheChest();
		java.lang.reflect.Field f = BattleMode.class.getDeclaredField("Trap");
		f.setAccessible(true);
		// Trap is forced to 0 for the trap whose poison the test waits for.
		f.set(Gm.BATTLE, (byte)0);
		boxCommand(4);
		choose(3);
		fightUntil(() -> Gm.PC[3].getValue("poison") > 0);
	}

	@Test
	public void aWipedOutPartyLeavesItsBodiesInTheMaze() throws Exception{
		battle("0", "0");
		// State 4 on all four members ends the fight in annihilation.
		for(int i = 0; i < 4; i++) Gm.PC[i].setValue("state", 4);
		fightUntil(() -> Gm.DUNGEON.getValueStr("mode").equals("annihilate"));
		press(KeyEvent.VK_ENTER);
		waitFor(() -> Gm.TOWN.modeGet().equals("castleTown"));
		// dungeonNumber 0 shows the lost party is still recorded in the maze.
		assertEquals(0, Gm.PARTY[0].getValue("dungeonNumber"));
	}

	@Test
	public void onlyALongRangeWeaponFightsFromTheBackRankAndAHiddenThiefAmbushes() throws Exception{
		String hide = Gm.HIDE_PROB, keep = Gm.HIDING_KEEP_PROB;
		try{
			Gm.HIDE_PROB = "100";
			Gm.HIDING_KEEP_PROB = "100";
			battle("0", "0");
			weaken(1000);
			// Three members defend, so the fourth acts from the back rank and lacks fight (0); it
			// hides instead.
			for(int i = 0; i < 3; i++) command(4);
			assertFalse(commands().contains(0));
			command(1);
			fightUntil(() -> {
				try{
					return Gm.BATTLE.getValue("pcNum") == 3 && "command".equals(field(Gm.FRAME.MP, "SelectMode"));
				}catch(Exception e){
					return false;
				}
			});
			// With hide and keep at 100, the next round offers ambush (2).
			assertTrue(commands().contains(2));
		}finally{
			Gm.HIDE_PROB = hide;
			Gm.HIDING_KEEP_PROB = keep;
		}
		// In the second fight member 3 equips item 4, which brings fight (0) back to the back
		// rank.
		battle("0", "0", () -> {
			emptyPack(3);
			Gm.PC[3].putItem(4, 1);
			Gm.PC[3].setValue("equip", Gm.PC[3].haveItem(4), 1);
			Gm.PC[3].check();
		});
		weaken(1000);
		for(int i = 0; i < 3; i++) command(4);
		assertTrue(commands().contains(0));
	}

	@Test
	public void aDispelledMonsterGivesItsShareOfExperience() throws Exception{
		String prob = Gm.DISPELL_PROB;
		try{
			Gm.DISPELL_PROB = "100";
			battle("2", "0");
			weaken(1000);
			long exp = 0;
			for(int i = 0; i < Gm.BATTLE.getValue("monsterNum", 0); i++){
				// Expected experience is each group-0 monster's exp scaled by DISPELL_EXP percent
				// and floored.
				exp += (long)Math.floor(Gm.MONSTER[Gm.BATTLE.getValue("monster", 0, i)].getValueLong("exp") * (Gm.DISPELL_EXP / 100.0));
			}
			long before = Gm.PC[2].getValueLong("exp");
			command(4);
			command(4);
			command(7);
			command(4);
			// The third member dispels while the others defend, and the pooled exp is split four
			// ways.
			long share = exp / 4;
			fightUntil(() -> !Gm.BATTLE.getValueBoolean("battleMode"));
			assertEquals(share, Gm.PC[2].getValueLong("exp") - before);
		}finally{
			Gm.DISPELL_PROB = prob;
		}
	}
}
