package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;

import com.evvator.BunnyManiaLite.R;

/**
 * How the full version is bought. Buying itself is not part of the app.
 */
public class HelpBuyPaypal extends Menu
{
	@Override
	public void Create(Bundle save)
	{
		act.setContentView(R.layout.helpbuy);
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
		save.putInt(BUNDLE_STATE, MENUID_HELPBUYPAYPAL);
	}
}
