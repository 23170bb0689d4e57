package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evvator.BunnyManiaLite.R;

/**
 * Title screen of a fresh start; a click or a few seconds lead on to the sound launcher.
 */
public class Intro extends Menu
{
	public Handler	next	= new Handler()
							{
								@Override
								public void handleMessage(Message msg)
								{
									if (MenuActivity.mMenu == Intro.this)
										SetState(MENU_SNDLAUNCHER);
								}
							};

	@Override
	public void Create(Bundle save)
	{
		act.setContentView(R.layout.intro);
		SetHandler(R.id.intro);
		next.sendEmptyMessageDelayed(0, 3000);
		super.Create(save);
	}

	@Override
	public void Clicked(View v)
	{
		SetState(MENU_SNDLAUNCHER);
	}

	@Override
	public void SaveState(Bundle save)
	{
		save.putInt(BUNDLE_STATE, MENUID_INTRO);
	}
}
