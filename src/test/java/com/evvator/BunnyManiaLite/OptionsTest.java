/*
 * Tests for the options, help, demo, ad and rotation screens, each starting from the main menu
 * through toMain. They send command lines through run and check the returned screen text, which
 * starts with the screen's name and lists shown views with their values. They also check saved
 * preferences, the music player, the vibrator and static menu state.
 */
package com.evvator.BunnyManiaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Vibrator;

import com.evvator.BunnyManiaLite.engine.Prefs;
import com.evvator.BunnyManiaLite.engine.SoundManager;
import com.evvator.BunnyManiaLite.menu.AdTimer;
import com.evvator.BunnyManiaLite.menu.Menu;
import com.evvator.BunnyManiaLite.menu.MenuActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class OptionsTest extends AppTest
{
	@Test
	public void volumesAndVibrateSaveAndShowAgain() throws Exception
	{
		toMain();
		String options = run("click options", "wait 2");
		// A fresh options screen is expected to show the music bar at 0, a disabled unchecked box
		// and Vibrate unchecked.
		assertTrue(options, options.contains("musvol 0") && options.contains("[ ] (disabled)") && options.contains("Vibrate\" [ ]"));
		run("seek musvol 50");
		assertEquals(0.5f, Prefs.getMusicVolume(), 0);
		assertTrue(SoundManager.music.isPlaying());
		// A sound seek of 6 is expected to leave the saved effects volume at 0.
		run("seek sndvol 6");
		assertEquals(0, Prefs.getSFXVolume(), 0);
		run("seek sndvol 70", "click vibrate");
		// Checking Vibrate must vibrate once for 100 ms, read from the shadow of the vibrator
		// service of the front activity.
		assertEquals(100, shadowOf((Vibrator) app.top().getSystemService(Context.VIBRATOR_SERVICE)).getMilliseconds());
		// Leaving and reopening options proves the three values were saved and are shown again.
		options = run("click menu", "wait 2", "click options", "wait 2");
		assertTrue(options, options.contains("musvol 50") && options.contains("sndvol 70") && options.contains("Vibrate\" [x]"));
	}

	@Test
	public void helpLeadsToBothTextsAndBackUp() throws Exception
	{
		toMain();
		assertTrue(run("click buy").startsWith("== HelpMain =="));
		assertTrue(run("click howto").startsWith("== HelpInfo =="));
		assertTrue(run("back", "click howtobuy").startsWith("== HelpBuyPaypal =="));
		assertTrue(run("back").startsWith("== HelpMain =="));
		assertTrue(run("back").startsWith("== MenuMain =="));
		assertFalse(BunnyManiaLite.isFull);
	}

	@Test
	public void demoReturnsToMain() throws Exception
	{
		toMain();
		assertTrue(run("click netgal").startsWith("== Demo =="));
		assertTrue(run("click cont").startsWith("== MenuMain =="));
	}

	@Test
	public void adShowsWhenTheCountEndsAndStopsWithTheActivity() throws Exception
	{
		toMain();
		// With a 5 s delay the ad must be absent after 1 s and shown after 5 more.
		AdTimer.delay = 5;
		assertFalse(run("wait 1").contains("ad \"Ad\""));
		assertTrue(run("wait 5").contains("ad \"Ad\""));
		run("click options");
		assertTrue(AdTimer.delay > 25);
		// After a second menu activity is destroyed, a 2 s delay must stay at 2 through 2.5 s.
		Robolectric.buildActivity(MenuActivity.class).setup().pause().stop().destroy();
		AdTimer.delay = 2;
		run("wait 2.5");
		assertEquals(2, AdTimer.delay);
	}

	@Test
	public void rotationBringsBackTheScreenAndWorld() throws Exception
	{
		for (int i = 1; i <= 4; i++)
			BunnyManiaLite.lvlpercent[i] = 100;
		toMain();
		assertTrue(run("click start", "click w2_detect", "rotate").contains("Dark Forest"));
		// Each listed menu must be the same instance in mMenu after a rotation.
		for (int id : new int[] { 0, 1, 2, 3, 4, 6, 7, 8, 9, 10, 11, 12, 13, 15, 16, 17 })
		{
			Menu.SetState(Menu.GetMenuFromID(id));
			run("rotate");
			assertSame("screen " + id, Menu.GetMenuFromID(id), MenuActivity.mMenu);
		}
	}
}
