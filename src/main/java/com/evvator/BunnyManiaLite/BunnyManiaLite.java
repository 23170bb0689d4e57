package com.evvator.BunnyManiaLite;

import android.content.Context;
import android.util.DisplayMetrics;

import com.evvator.BunnyManiaLite.engine.Prefs;
import com.evvator.BunnyManiaLite.engine.SoundManager;
import com.evvator.BunnyManiaLite.game.Levdat;
import com.evvator.BunnyManiaLite.menu.Menu;

/**
 * Static game state shared by the menu screens and the game.
 */
public class BunnyManiaLite
{
	public static Menu			mMenu			= null;
	public static SoundManager	sndmgr			= null;

	public static boolean		isFull			= false;
	public static boolean		noadverts		= false;
	public static boolean		initialized		= false;
	public static boolean		isQVGA			= false;

	public static int			currworld		= 1;
	public static int			currlevel		= 1;

	// A custom map is played with currlevel -1: the menu it came from, its required count and result
	public static int			custommenustate	= 0;
	public static int			customreq		= 0;
	public static int			custompercent	= 0;
	public static int			customhour		= 0;
	public static int			custommin		= 0;
	public static int			customsec		= 0;
	public static String		xmlname			= null;

	// Half the percent a level needs to be won, indexed by level number
	public static int[]			required		= { 0,
		15, 18, 20, 22, 22, 24, 25, 26, 28, 30, 30, 32, 32, 34, 35, 36, 38, 40, 42, 45 };

	// Best percent of each level, kept through Prefs
	public static int[]			lvlpercent		= new int[Levdat.WORLDS * Levdat.LEVELS_PER_WORLD + 1];

	private static int			currpercent		= 0;
	private static int			currtime		= 0;

	public static void InitGame(Context ctx)
	{
		sndmgr = new SoundManager(ctx);
		DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
		isQVGA = Math.min(dm.widthPixels, dm.heightPixels) <= 240;
		Menu.InitAll();
	}

	public static void LoadGame()
	{
		for (int i = 1; i < lvlpercent.length; i++)
			lvlpercent[i] = Prefs.getLevelPercent(i);
	}

	public static void SaveGame()
	{
		for (int i = 1; i < lvlpercent.length; i++)
			Prefs.setLevelPercent(i, lvlpercent[i]);
		Prefs.commit();
	}

	/**
	 * A world is done when each of its levels is won.
	 */
	public static boolean GetWorldUnlock(int world)
	{
		for (int i = (world - 1) * Levdat.LEVELS_PER_WORLD + 1; i <= world * Levdat.LEVELS_PER_WORLD; i++)
		{
			if (lvlpercent[i] < required[i] * 2)
				return false;
		}
		return true;
	}

	/**
	 * Result of the level just played (currlevel); its best percent only ever rises.
	 */
	public static void SetCurrentLvlResult(int percent, int seconds)
	{
		currpercent = percent;
		currtime = seconds;
		if (percent > lvlpercent[currlevel])
			lvlpercent[currlevel] = percent;
	}

	public static int GetCurrentLvlPercent()
	{
		return currpercent;
	}

	public static int GetCurrentLvlHour()
	{
		return currtime / 3600;
	}

	public static int GetCurrentLvlMin()
	{
		return currtime / 60 % 60;
	}

	public static int GetCurrentLvlSec()
	{
		return currtime % 60;
	}

	public static int GetLvlPercent()
	{
		return lvlpercent[currlevel];
	}
}
