/*
 * Tests the launch path, from Intro through SndLauncher to the main menu. The first test checks
 * that silent sets both volumes to 0 and that each main button opens its named screen, with back
 * returning to the menu. The second test checks that dontmodify keeps both volumes at 1 and starts
 * the music.
 */
package com.evvator.BunnyManiaLite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.evvator.BunnyManiaLite.engine.Prefs;
import com.evvator.BunnyManiaLite.engine.SoundManager;

import org.junit.Test;

public class StartTest extends AppTest
{
	@Test
	public void introLeadsOnAndSilentMutesThenEachButtonOpensItsScreen() throws Exception
	{
		assertTrue(app.screen().startsWith("== Intro =="));
		assertTrue(run("wait 3").startsWith("== SndLauncher =="));
		assertTrue(run("wait 1", "click silent", "wait 2").startsWith("== MenuMain =="));
		assertEquals(0, Prefs.getMusicVolume(), 0);
		assertEquals(0, Prefs.getSFXVolume(), 0);
		// Pairs each button name with the screen it must open.
		String[][] buttons = { { "start", "WorldSelect" }, { "netgal", "Demo" }, { "options", "Options" }, { "buy", "HelpMain" } };
		for (String[] b : buttons)
		{
			assertTrue(b[0], run("click " + b[0]).startsWith("== " + b[1] + " =="));
			assertTrue(run("back", "wait 2").startsWith("== MenuMain =="));
		}
	}

	@Test
	public void dontModifyKeepsVolumesAndPlaysMusic() throws Exception
	{
		assertTrue(run("click intro", "wait 1", "click dontmodify").startsWith("== MenuMain =="));
		assertEquals(1, Prefs.getMusicVolume(), 0);
		assertEquals(1, Prefs.getSFXVolume(), 0);
		assertTrue(SoundManager.music.isPlaying());
	}
}
