/*
 * Hosts every menu screen in one activity. onCreate sets up a fullscreen window that keeps the
 * screen on, initializes prefs and the game, then starts the menu state machine in Menu, either
 * fresh or from saved state. Clicks and the back key are forwarded to the static mMenu. The save
 * path records the menu id plus the global flags, so onCreate can bring them back.
 */
package com.evvator.BunnyManiaLite.menu;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.Prefs;
import com.evvator.BunnyManiaLite.engine.SoundManager;

public class MenuActivity extends Activity
{
	/**
	 * The current menu; Menu.SetState and SetStateFirst replace it.
	 */
	public static Menu		mMenu;

	public View.OnClickListener	mHandler	= new View.OnClickListener()
										{
											@Override
											public void onClick(View v)
											{
												mMenu.Clicked(v);
											}
										};

	@Override
	protected void onSaveInstanceState(Bundle save)
	{
		super.onSaveInstanceState(save);

		// The menu writes its own BUNDLE_STATE id, and the shared flags follow.
		mMenu.SaveState(save);

		save.putBoolean(Menu.BUNDLE_ISFULL, BunnyManiaLite.isFull);
		save.putInt(Menu.BUNDLE_CURRWORLD, BunnyManiaLite.currworld);
		save.putInt(Menu.BUNDLE_CURRLEVEL, BunnyManiaLite.currlevel);
		save.putBoolean(Menu.BUNDLE_NOADVERTS, BunnyManiaLite.noadverts);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// Free Up some ram
		System.gc();

		// Raise thread priority to display level
		Process.setThreadPriority(Process.THREAD_PRIORITY_DISPLAY);

		// Reset Sound Manager
		BunnyManiaLite.sndmgr = null;

		// Fullscreen
		Menu.act = this;
		// requestWindowFeature must run before any content view is set, and that happens later, in
		// SetStateFirst.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// stay on
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		// Initialize the Prefs class
		Prefs.Init(this);

		// Setup Defaults
		BunnyManiaLite.currlevel = 1;

		// Initialize and Load the game
		BunnyManiaLite.InitGame(this);

		// Pull in the current state
		BunnyManiaLite.LoadGame();
		// Whatever LoadGame set, these fields start from fixed defaults here, and a saved Bundle
		// overrides them below.
		BunnyManiaLite.isFull = false;
		BunnyManiaLite.noadverts = false;
		BunnyManiaLite.currlevel = 1;
		BunnyManiaLite.currworld = 1;
		BunnyManiaLite.mMenu = Menu.MENU_SNDLAUNCHER;
		BunnyManiaLite.initialized = true;
		// Clearing adcurrent and mMenu makes the first Create start a new ad thread. It also stops
		// SetStateFirst from destroying a menu left over from an earlier activity instance.
		Menu.adcurrent = null;
		mMenu = null;

		// If loading up state based from a bundle
		if (savedInstanceState != null)
		{
			// Restores what onSaveInstanceState wrote and starts the menu music directly.
			int menustate = savedInstanceState.getInt(Menu.BUNDLE_STATE);
			BunnyManiaLite.isFull = savedInstanceState.getBoolean(Menu.BUNDLE_ISFULL);
			BunnyManiaLite.noadverts = savedInstanceState.getBoolean(Menu.BUNDLE_NOADVERTS);
			BunnyManiaLite.currlevel = savedInstanceState.getInt(Menu.BUNDLE_CURRLEVEL);
			BunnyManiaLite.currworld = savedInstanceState.getInt(Menu.BUNDLE_CURRWORLD);
			BunnyManiaLite.mMenu = Menu.GetMenuFromID(menustate);
			BunnyManiaLite.initialized = true;
			SoundManager.playMusic(R.raw.menu, true);
		}
		else
			BunnyManiaLite.mMenu = Menu.MENU_INTRO;

		Menu.SetStateFirst(BunnyManiaLite.mMenu, savedInstanceState);
	}

	@Override
	protected void onPause()
	{
		if (BunnyManiaLite.sndmgr != null)
			BunnyManiaLite.sndmgr.Pause();

		super.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();

		if (BunnyManiaLite.sndmgr != null)
			BunnyManiaLite.sndmgr.Continue();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

	@Override
	protected void onStart()
	{
		super.onStart();
	}

	@Override
	protected void onDestroy()
	{
		// Clears the static AdTimer.run flag that was set when the timer thread started.
		if (Menu.adcurrent != null)
			AdTimer.run = false;

		if (BunnyManiaLite.sndmgr != null)
			BunnyManiaLite.sndmgr.release();

		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		boolean eventConsumed = false;

		// Back is always consumed and passed to the current menu, the menu key is swallowed, and
		// any other key returns false and is left to the system.
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			if (mMenu != null)
				mMenu.Back();
			eventConsumed = true;
		}
		else if (keyCode == KeyEvent.KEYCODE_MENU)
		{
			eventConsumed = true;
		}
		return eventConsumed;
	}
}
