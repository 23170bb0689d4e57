/*
 * Help menu with two buttons: the how-to button opens HelpInfo, and any other registered click
 * opens the buying help. Back returns to the main menu.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.view.View;

import com.evvator.BunnyManiaLite.R;

public class HelpMain extends Menu
{
	@Override
	public void Create(Bundle save)
	{
		act.setContentView(R.layout.helpmain);
		SetHandler(R.id.howto);
		SetHandler(R.id.howtobuy);
		super.Create(save);
	}

	@Override
	public void Clicked(View v)
	{
		if (v.getId() == R.id.howto)
			SetState(MENU_HELPINFO);
		else
			SetState(MENU_HELPBUYPAYPAL);
	}

	@Override
	public void Back()
	{
		SetState(MENU_MAIN);
	}

	@Override
	public void SaveState(Bundle save)
	{
		save.putInt(BUNDLE_STATE, MENUID_HELPMAIN);
	}
}
