/*
 * Plays the campaign through the menus and checks the Win, Lost and world-selection screens
 * against the required and best percents kept in BunnyManiaLite, including after a restart. Two
 * tests call GetWorldUnlock and Win's Back directly.
 */
package com.evvator.BunnyManiaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.evvator.BunnyManiaLite.engine.Prefs;
import com.evvator.BunnyManiaLite.menu.Menu;
import com.evvator.BunnyManiaLite.menu.MenuActivity;

import org.junit.Test;

public class CampaignTest extends AppTest
{
	@Test
	public void levelsWonAndLostKeepTheirBestThroughARestart() throws Exception
	{
		toMain();
		assertTrue(run("click start", "click w1_detect").contains("Carrot Field   best: 0%"));
		String game = run("click Carrot Field", "click finish");
		assertTrue(game, game.startsWith("== GameActivity ==") && game.contains("!Enter"));
		// Carrot Field is level 1 with required 15, shown doubled as 30%. A score of 40 meets it,
		// so Win shows and the best rises from 0 to 40.
		String win = run("type percent 40", "click finish");
		assertTrue(win, win.startsWith("== Win ==") && win.contains("Required: 30%") && win.contains("Current: 40%") && win.contains("Your best: 40%") && win.contains("Time: 0:00:0"));
		// Clover Hill needs 18 * 2 = 36%, so 20 loses.
		String lost = run("wait 5", "click cont", "click Clover Hill", "type percent 20", "click finish", "wait 5");
		assertTrue(lost, lost.startsWith("== Lost ==") && lost.contains("Required: 36%") && lost.contains("Current: 20%") && lost.contains("Not enough"));
		assertTrue(run("click cont").startsWith("== LevelSelect =="));
		// A lower result leaves the best as it was
		assertTrue(run("click Carrot Field", "type percent 35", "click finish").contains("Your best: 40%"));
		// The best of 40 must come back from Prefs after the restart.
		run("restart");
		toMain();
		assertTrue(run("click start", "click w1_detect").contains("Carrot Field   best: 40%"));
	}

	@Test
	public void finishingWorldOneOpensWorldTwoThroughDemoAndFadesInOnce() throws Exception
	{
		// Levels 1 to 3 start won, so winning Sunny Meadow (level 4, which needs 22 * 2 = 44%)
		// with 60 completes world 1.
		for (int i = 1; i <= 3; i++)
			BunnyManiaLite.lvlpercent[i] = 100;
		toMain();
		String worlds = run("click start", "click w2_detect", "click w3_detect");
		// Worlds 2 and 3 are still locked, so clicking them leaves WorldSelect showing, without
		// the world-2 green mark.
		assertTrue(worlds, worlds.startsWith("== WorldSelect ==") && !worlds.contains("w2_green"));
		assertTrue(run("click w1_detect", "click Sunny Meadow", "type percent 60", "click finish", "wait 5", "click cont").startsWith("== Demo =="));
		worlds = run("click cont");
		// Right after Demo the mark is still hidden; it appears only after the wait, while worlds
		// 3 and 5 stay locked.
		assertTrue(worlds, worlds.startsWith("== WorldSelect ==") && !worlds.contains("w2_green"));
		worlds = run("wait 2", "click w3_detect", "click w5_detect");
		assertTrue(worlds, worlds.startsWith("== WorldSelect ==") && worlds.contains("w2_green") && !worlds.contains("w3_green"));
		assertTrue(run("click w2_detect").contains("Dark Forest"));
		run("restart");
		toMain();
		assertTrue(run("click start").contains("w2_green"));
	}

	@Test
	public void worldIsDoneWhenEachLevelHasTwiceItsRequired()
	{
		for (int i = 1; i <= 4; i++)
			BunnyManiaLite.lvlpercent[i] = BunnyManiaLite.required[i] * 2;
		assertTrue(BunnyManiaLite.GetWorldUnlock(1));
		assertFalse(BunnyManiaLite.GetWorldUnlock(2));
		// Level 4 drops to 43, one below 22 * 2, so world 1 is no longer done.
		BunnyManiaLite.lvlpercent[4]--;
		assertFalse(BunnyManiaLite.GetWorldUnlock(1));
	}

	@Test
	public void winContinuesByTheWorldsJustOpened()
	{
		assertEquals(Menu.MENU_LEVELSEL, afterWin(false, 1, 0, 1));
		// In the lite build, finishing world 1 leads to Demo, whose Back goes to world selection.
		assertEquals(Menu.MENU_DEMO, afterWin(false, 1, 1, 1));
		MenuActivity.mMenu.Back();
		assertEquals(Menu.MENU_WORLDSEL, MenuActivity.mMenu);
		// The full build, which only a test starts behind its check
		assertEquals(Menu.MENU_WORLDSEL, afterWin(true, 1, 1, 1));
		assertEquals(Menu.MENU_WORLDSEL, afterWin(true, 2, 2, 2));
		assertEquals(Menu.MENU_LEVELSEL, afterWin(true, 2, 2, 4));
		assertEquals(Menu.MENU_WORLDSEL, afterWin(true, 3, 3, 4));
		assertEquals(Menu.MENU_LEVELSEL, afterWin(true, 5, 4, 5));
		assertEquals(Menu.MENU_WINFINAL, afterWin(true, 5, 5, 5));
		MenuActivity.mMenu.Back();
		assertEquals(Menu.MENU_LEVELSEL, MenuActivity.mMenu);
	}

	/**
	 * Worlds up to done are won and worlds up to open unlocked; Win's continue from world.
	 */
	private Menu afterWin(boolean full, int world, int done, int open)
	{
		BunnyManiaLite.isFull = full;
		BunnyManiaLite.currworld = world;
		// Levels up to done * 4 are set to 100 and the rest to 0; e.g. done 2 fills levels 1 to 8.
		for (int i = 1; i <= 20; i++)
			BunnyManiaLite.lvlpercent[i] = i <= done * 4 ? 100 : 0;
		for (int w = 2; w <= 5; w++)
			Prefs.setWorldLock(w, w > open);
		Prefs.commit();
		Menu.SetState(Menu.MENU_WIN);
		MenuActivity.mMenu.Back();
		return MenuActivity.mMenu;
	}
}
