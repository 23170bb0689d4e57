/*
 * Keeps one shared instance of every menu screen in static fields, which InitAll builds, and
 * switches between them with SetState or SetStateFirst. Both of those destroy the current
 * MenuActivity.mMenu before creating the next one. Integer ids map to those instances through
 * GetMenuFromID, so the active screen can be saved in a Bundle and restored. The static act field
 * must point at the running activity before any menu sets views or wires clicks, because
 * SetHandler sends every click to act.mHandler. Subclasses override the empty hooks, and the base
 * Create starts or refreshes the advert timer.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.StatFs;
import android.view.View;

import com.admob.android.ads.AdView;
import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.FileBrowser;

public class Menu
{
	/**
	 * Bundle keys used when the activity state is saved and restored.
	 */
	public static final String		BUNDLE_STATE		= "BUNNYMANIA_MENUSTATE";
	public static final String		BUNDLE_CURRWORLD	= "BUNNYMANIA_CURRWORLD";
	public static final String		BUNDLE_CURRLEVEL	= "BUNNYMANIA_CURRLEVEL";
	public static final String		BUNDLE_MAPPOS		= "BUNNYMANIA_MAPPOS";
	public static final String		BUNDLE_ISFULL		= "BUNNYMANIA_DATA1";
	public static final String		BUNDLE_NOADVERTS	= "BUNNYMANIA_DATA2";

	/**
	 * Ids stored under BUNDLE_STATE; GetMenuFromID maps each one to the instance field with the
	 * same suffix.
	 */
	public static final int			MENUID_INTRO		= 0;
	public static final int			MENUID_MAIN			= 1;
	public static final int			MENUID_WORLDSEL		= 2;
	public static final int			MENUID_LEVELSEL		= 3;
	public static final int			MENUID_OPTIONS		= 4;
	public static final int			MENUID_NETGAL		= 5;
	public static final int			MENUID_HELPMAIN		= 6;
	public static final int			MENUID_HELPINFO		= 7;
	public static final int			MENUID_HELPBUYPAYPAL= 8;
	public static final int			MENUID_WIN			= 9;
	public static final int			MENUID_LOST			= 10;
	public static final int			MENUID_DEMO			= 11;
	public static final int			MENUID_MAPEDITOR	= 12;
	public static final int			MENUID_NETMAP_MAIN	= 13;
	public static final int			MENUID_SAVEERROR	= 14;
	public static final int			MENUID_NETWARNING	= 15;
	public static final int			MENUID_SNDLAUNCHER	= 16;
	public static final int			MENUID_WINFINAL		= 17;

	/**
	 * The running activity, set in MenuActivity.onCreate and used for findViewById, setContentView
	 * and click wiring.
	 */
	public static MenuActivity		act					= null;

	public static Menu				MENU_INTRO			= null;
	public static Menu				MENU_MAIN			= null;
	public static Menu				MENU_OPTIONS		= null;
	public static Menu				MENU_NETGAL			= null;
	public static Menu				MENU_WORLDSEL		= null;
	public static Menu				MENU_LEVELSEL		= null;
	public static Menu				MENU_HELPMAIN		= null;
	public static Menu				MENU_HELPINFO		= null;
	public static Menu				MENU_HELPBUYPAYPAL	= null;
	public static Menu				MENU_WIN			= null;
	public static Menu				MENU_LOST			= null;
	public static Menu				MENU_DEMO			= null;
	public static Menu				MENU_MAPEDITOR		= null;
	public static Menu				MENU_NETMAP_MAIN	= null;
	public static Menu				MENU_SAVEERROR		= null;
	public static Menu				MENU_NETWARNING		= null;
	public static Menu				MENU_SNDLAUNCHER	= null;
	public static Menu				MENU_WINFINAL		= null;

	private static AdView			adview				= null;
	/**
	 * Timer whose thread is running; stays null until the first Create with adverts on starts one.
	 */
	public static AdTimer			adcurrent			= null;

	/**
	 * Returns the shared instance for an id. It returns null for an id outside 0 to 17, or when
	 * InitAll has not yet filled the fields. A restored Bundle without BUNDLE_STATE gives 0 from
	 * getInt, which maps to MENU_INTRO.
	 */
	public static Menu GetMenuFromID(int menuid)
	{
		Menu m = null;
		switch (menuid)
		{
			case MENUID_INTRO:
				m = MENU_INTRO;
				break;

			case MENUID_MAIN:
				m = MENU_MAIN;
				break;

			case MENUID_WORLDSEL:
				m = MENU_WORLDSEL;
				break;

			case MENUID_OPTIONS:
				m = MENU_OPTIONS;
				break;

			case MENUID_HELPMAIN:
				m = MENU_HELPMAIN;
				break;

			case MENUID_HELPINFO:
				m = MENU_HELPINFO;
				break;

			case MENUID_HELPBUYPAYPAL:
				m = MENU_HELPBUYPAYPAL;
				break;

			case MENUID_LEVELSEL:
				m = MENU_LEVELSEL;
				break;

			case MENUID_WIN:
				m = MENU_WIN;
				break;

			case MENUID_LOST:
				m = MENU_LOST;
				break;

			case MENUID_DEMO:
				m = MENU_DEMO;
				break;

			case MENUID_MAPEDITOR:
				m = MENU_MAPEDITOR;
				break;

			case MENUID_NETGAL:
				m = MENU_NETGAL;
				break;

			case MENUID_NETMAP_MAIN:
				m = MENU_NETMAP_MAIN;
				break;

			case MENUID_SAVEERROR:
				m = MENU_SAVEERROR;
				break;

			case MENUID_NETWARNING:
				m = MENU_NETWARNING;
				break;

			case MENUID_SNDLAUNCHER:
				m = MENU_SNDLAUNCHER;
				break;
				
			case MENUID_WINFINAL:
				m = MENU_WINFINAL;
				break;

		}
		return m;
	}

	public static Handler reinit = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// Posting a message here switches to BunnyManiaLite.mMenu, with the click sound;
			// nothing happens while that field is null.
			if (BunnyManiaLite.mMenu != null)
				SetState(BunnyManiaLite.mMenu);
		}
	};

	public static Handler	fileselectedHandler	= new Handler()
												{
													@Override
													public void handleMessage(Message msg)
													{
														// Passes the path left in FileBrowser.selected to
														// whichever menu is current.
														MenuActivity.mMenu.FileSelected(FileBrowser.selected);
													}
												};

	public static Handler	adhandler			= new Handler()
												{
													@Override
													public void handleMessage(Message msg)
													{
														try
														{
															// Looks the ad view up in the layout currently set
															// on act, so it is found only when that menu's
															// layout contains R.id.ad; any exception is ignored.
															adview = (AdView) act.findViewById(R.id.ad);
															if (adview != null)
																adview.setVisibility(View.VISIBLE);
														}
														catch (Exception ex)
														{

														}
													}
												};

	public static int getSDCardFreeSpace()
	{
		StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());

		// Free external storage in KiB, minus one. The long cast keeps block size times block
		// count from overflowing int: 4096-byte blocks with 1000 free give 4096000 / 1024 - 1 =
		// 3999.
		return (int) (((long) stat.getBlockSize() * stat.getAvailableBlocks()) / 1024 - 1);
	}

	public static void InitAll()
	{
		MENU_INTRO = new Intro();
		MENU_MAIN = new MenuMain();
		MENU_OPTIONS = new Options();
		MENU_WORLDSEL = new WorldSelect();
		MENU_LEVELSEL = new LevelSelect();
		MENU_NETGAL = new NetMaps();
		MENU_HELPMAIN = new HelpMain();
		MENU_HELPINFO = new HelpInfo();
		MENU_HELPBUYPAYPAL = new HelpBuyPaypal();
		MENU_WIN = new Win();
		MENU_LOST = new Lost();
		MENU_DEMO = new Demo();
		MENU_NETMAP_MAIN = new Netmap_Main();
		MENU_MAPEDITOR = new MapEditor();
		MENU_SAVEERROR = new SaveError();
		MENU_NETWARNING = new NetWarning();
		MENU_SNDLAUNCHER = new SndLauncher();
		MENU_WINFINAL = new WinFinal();

		// Clearing adcurrent lets the next Create start a fresh timer thread.
		adcurrent = null;
	}

	/**
	 * Used for user-driven switches: it plays the click sound, so sndmgr must be non-null, and
	 * creates the new menu without saved state.
	 */
	public static void SetState(Menu m)
	{
		BunnyManiaLite.sndmgr.playSound(R.raw.menu_click3, 0, 1.0f);
		// The outgoing menu is torn down before the new one replaces the content view.
		if (MenuActivity.mMenu != null)
			MenuActivity.mMenu.Destroy();

		MenuActivity.mMenu = m;
		MenuActivity.mMenu.Create(null);
	}

	/**
	 * Used when the activity starts: it plays no sound and hands the saved Bundle, which may be
	 * null, to Create.
	 */
	public static void SetStateFirst(Menu m, Bundle save)
	{
		if (MenuActivity.mMenu != null)
			MenuActivity.mMenu.Destroy();

		MenuActivity.mMenu = m;
		MenuActivity.mMenu.Create(save);
	}

	public static void SetHandler(int id)
	{
		// Clicks go to act.mHandler, which calls Clicked on the current menu. The id must exist in
		// the current layout, or findViewById returns null.
		View v = act.findViewById(id);
		v.setOnClickListener(act.mHandler);
	}
	
	/**
	 * Same wiring for a view looked up inside another view rather than the activity.
	 */
	public static void SetHandlerExt(View in, int id)
	{
		View v = in.findViewById(id);
		v.setOnClickListener(act.mHandler);
	}

	public void Clicked(View v)
	{
	}

	public void Back()
	{
	}

	public void SaveState(Bundle save)
	{
	}

	public void FileSelected(String path)
	{
	}

	/**
	 * Subclasses call this after setting up their views. With adverts on, the first call starts an
	 * AdTimer thread, and later calls only reset AdTimer.delay to 30.
	 */
	public void Create(Bundle save)
	{
		if (BunnyManiaLite.noadverts == false)
		{
			if (adcurrent != null)
			{
				AdTimer.delay = 30;
			}
			else
			{
				adcurrent = new AdTimer();
				AdTimer.delay = 30;
				AdTimer.run = true;
				Thread adthread = new Thread(adcurrent);
				adthread.start();
			}
		}
	}

	public void Update()
	{
	}

	public void Destroy()
	{
	}

}
