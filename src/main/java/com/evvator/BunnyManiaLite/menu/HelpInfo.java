/*
 * How-to-play screen with no buttons of its own; Back returns to the help menu, and a saved state
 * brings back this screen.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;

import com.evvator.BunnyManiaLite.R;

/**
 * How to play.
 */
public class HelpInfo extends Menu
{
	@Override
	public void Create(Bundle save)
	{
		act.setContentView(R.layout.helpinfo);
		super.Create(save);
	}

	@Override
	public void Back()
	{
		SetState(MENU_HELPMAIN);
	}

	@Override
	public void SaveState(Bundle save)
	{
		save.putInt(BUNDLE_STATE, MENUID_HELPINFO);
	}
}
