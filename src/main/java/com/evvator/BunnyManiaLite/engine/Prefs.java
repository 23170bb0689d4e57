/*
 * Wraps one private SharedPreferences file named after the app. Each getter reads a key with a
 * default, and each setter puts into a single editor made in Init, so puts from any setter pile up
 * until commit writes them all. Init must run before any other call, since both fields start null.
 */
package com.evvator.BunnyManiaLite.engine;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Saved settings and progress. Setters are kept until commit; getters read what was committed.
 */
public class Prefs
{
	private static SharedPreferences			prefs;
	private static SharedPreferences.Editor	editor;

	public static void Init(Context ctx)
	{
		prefs = ctx.getSharedPreferences("BunnyManiaLite", Context.MODE_PRIVATE);
		// The one editor is kept and reused, so setters called from different screens are all
		// written by the next commit.
		editor = prefs.edit();
	}

	public static void commit()
	{
		editor.commit();
	}

	public static boolean isAdvertsEnabled()
	{
		return prefs.getBoolean("adverts", true);
	}

	public static void setAdvertsEnabled(boolean on)
	{
		editor.putBoolean("adverts", on);
	}

	public static float getMusicVolume()
	{
		return prefs.getFloat("musicvolume", 1.0f);
	}

	public static void setMusicVolume(float vol)
	{
		editor.putFloat("musicvolume", vol);
	}

	public static float getSFXVolume()
	{
		return prefs.getFloat("sfxvolume", 1.0f);
	}

	public static void setSFXVolume(float vol)
	{
		editor.putFloat("sfxvolume", vol);
	}

	public static boolean isVibrationEnabled()
	{
		return prefs.getBoolean("vibration", false);
	}

	public static void setVibrationEnabled(boolean on)
	{
		editor.putBoolean("vibration", on);
	}

	/**
	 * True while the world is locked; world 1 is always open.
	 */
	public static boolean getWorldLock(int world)
	{
		return prefs.getBoolean("worldlock" + world, world > 1);
	}

	public static void setWorldLock(int world, boolean locked)
	{
		editor.putBoolean("worldlock" + world, locked);
	}

	public static int getLevelPercent(int level)
	{
		// The key is "level" plus the level number, e.g. level7; a level never saved reads as 0
		// percent.
		return prefs.getInt("level" + level, 0);
	}

	public static void setLevelPercent(int level, int percent)
	{
		editor.putInt("level" + level, percent);
	}
}
