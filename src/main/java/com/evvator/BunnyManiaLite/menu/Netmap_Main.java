/*
 * Hub menu for custom maps. It makes sure the map folders on the SD card exist, then routes to the
 * online gallery warning, the map editor, or a file browser for local maps. The chosen file comes
 * back through FileSelected, where lastclicked decides between editing and playing it.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.view.View;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.Fade;
import com.evvator.BunnyManiaLite.engine.FileBrowser;
import com.evvator.BunnyManiaLite.game.GameActivity;

import java.io.File;

public class Netmap_Main extends Menu
{
	public static int lastclicked;

	@Override
	public void FileSelected(String fname)
	{
		// A null name means the browser closed without a choice, so this menu is shown again.
		if (fname == null)
			SetState (MENU_NETMAP_MAIN);
		else
		{
			BunnyManiaLite.xmlname = fname;
			BunnyManiaLite.currlevel = -1;
			// Edit
			if (lastclicked == R.id.edit)
			{
				SetState(MENU_MAPEDITOR);
			}
			else
			{			
				AdTimer.run = false;
				BunnyManiaLite.sndmgr.playSound (R.raw.menu_click3, 0, 1.0f);
				BunnyManiaLite.custommenustate = MENUID_NETMAP_MAIN;
				Fade.startJump(GameActivity.class, act);
			}
		}
	}

	@Override
	public void SaveState(Bundle save)
	{
		save.putInt(BUNDLE_STATE, MENUID_NETMAP_MAIN);
	}

	@Override
	public void Create(Bundle save)
	{
		System.gc();
		// Both folders are created on each visit. mkdirs does nothing when they already exist.
		File mapdir = new File("/sdcard/BunnyManiaLite/my/");
		mapdir.mkdirs();
		mapdir = new File ("/sdcard/BunnyManiaLite/downloads/");
		mapdir.mkdirs();

		act.setContentView(R.layout.netmap_main);
		SetHandler(R.id.netgal);
		SetHandler(R.id.mymaps);
		SetHandler(R.id.createnew);
		SetHandler(R.id.edit);
		SetHandler(R.id.back);

		// Buttons slide in one after another, spaced 200 ms apart.
		Fade.startSlideIn(act, R.id.netgal, 800);
		Fade.startSlideIn(act, R.id.mymaps, 1000);
		Fade.startSlideIn(act, R.id.edit, 1200);
		Fade.startSlideIn(act, R.id.createnew, 1400);
		Fade.startSlideIn(act, R.id.back, 1600);
		
		super.Create(save);
	}

	@Override
	public void Back()
	{
		// Back to MainMenu
		SetState(MENU_MAIN);
	}

	@Override
	public void Clicked(View v)
	{	
		lastclicked = v.getId ();
		// xmlname is cleared so the editor or browser does not start from a previously chosen map.
		BunnyManiaLite.xmlname = null;
		switch (v.getId()) 
		{
			case R.id.back:
				SetState(MENU_MAIN);
				break;
			case R.id.netgal:
				SetState(MENU_NETWARNING);
				break;
			case R.id.mymaps:
			case R.id.edit:
				FileBrowser.Show(act);
				break;
			case R.id.createnew:
				SetState(MENU_MAPEDITOR);
				break;
		}
	}
}
