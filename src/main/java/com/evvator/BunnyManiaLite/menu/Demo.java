/*
 * Lite-build notice screen: its one button and Back both return to the menu held in goback, which
 * the caller must set before switching here.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.view.View;

import com.evvator.BunnyManiaLite.R;

/**
 * The lite build's 'full version only' screen; it returns to goback.
 */
public class Demo extends Menu
{
	public static Menu	goback	= null;

	@Override
	public void Create(Bundle save)
	{
		act.setContentView(R.layout.demo);
		SetHandler(R.id.cont);
		super.Create(save);
	}

	@Override
	public void Clicked(View v)
	{
		Back();
	}

	@Override
	public void Back()
	{
		SetState(goback);
	}

	@Override
	public void SaveState(Bundle save)
	{
		save.putInt(BUNDLE_STATE, MENUID_DEMO);
	}
}
