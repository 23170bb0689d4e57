/*
 * Loads three fixed effects into a SoundPool capped at four streams and plays them by resource id,
 * while at most one MediaPlayer carries the music. The SFX volume is cached and refreshed by
 * reloadSoundVolume, but the music volume is read from Prefs on each call. playMusic uses the
 * context kept by the constructor, so a SoundManager must exist before music starts.
 */
package com.evvator.BunnyManiaLite.engine;

import android.content.Context;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.evvator.BunnyManiaLite.R;

import java.util.HashMap;

/**
 * Sound effects through a SoundPool at the SFX volume, and one music track at the music volume.
 */
public class SoundManager
{
	public static MediaPlayer					music		= null;
	private static Context						ctx			= null;
	private static float						sfxvolume	= 1.0f;

	private SoundPool							pool;
	private HashMap<Integer, Integer>			sounds		= new HashMap<Integer, Integer>();

	public SoundManager(Context context)
	{
		ctx = context.getApplicationContext();
		pool = new SoundPool.Builder().setMaxStreams(4).build();
		for (int resid : new int[] { R.raw.menu_click3, R.raw.jipii1, R.raw.csingling })
			sounds.put(resid, pool.load(ctx, resid, 1));
		reloadSoundVolume();
	}

	public void playSound(int resid, int loop, float rate)
	{
		Integer id = sounds.get(resid);
		// At SFX volume 0 no stream is started.
		if (id != null && sfxvolume > 0)
			pool.play(id, sfxvolume, sfxvolume, 1, loop, rate);
	}

	public void Pause()
	{
		if (music != null && music.isPlaying())
			music.pause();
	}

	public void Continue()
	{
		if (music != null && Prefs.getMusicVolume() > 0)
			music.start();
	}

	public void release()
	{
		pool.release();
		stopMusic();
	}

	private static void stopMusic()
	{
		if (music != null)
		{
			music.stop();
			music.release();
			music = null;
		}
	}

	/**
	 * Starts a track in place of the one playing; nothing plays at music volume 0.
	 */
	public static void playMusic(int resid, boolean loop)
	{
		// The old track is released first, so at most one player is held even when volume 0
		// returns early.
		stopMusic();
		if (Prefs.getMusicVolume() == 0)
			return;
		music = MediaPlayer.create(ctx, resid);
		// create gives null when the player can't be prepared; music then stays null, and Pause,
		// Continue and reloadStreamVolume skip it.
		if (music == null)
			return;
		music.setLooping(loop);
		reloadStreamVolume();
		music.start();
	}

	public static void reloadStreamVolume()
	{
		if (music != null)
			music.setVolume(Prefs.getMusicVolume(), Prefs.getMusicVolume());
	}

	public static void reloadSoundVolume()
	{
		sfxvolume = Prefs.getSFXVolume();
	}
}
