/*
 * Confirmation screen shown before the online map gallery. Continue opens the gallery and back
 * returns to the custom-map menu.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.view.View;

import com.evvator.BunnyManiaLite.R;

public class NetWarning extends Menu
{

	@Override
	public void SaveState(Bundle save)
	{
		// Stores this screen's id so a restored activity reopens it.
		save.putInt(BUNDLE_STATE, MENUID_NETWARNING);
	}

	@Override
	public void Create(Bundle save)
	{
		act.setContentView(R.layout.netwarnings);
		SetHandler(R.id.cont);
		SetHandler(R.id.back);
		
		super.Create(save);
	}

	@Override
	public void Back()
	{
		SetState(MENU_NETMAP_MAIN);
	}

	@Override
	public void Clicked(View v)
	{
		switch (v.getId()) 
		{
			case R.id.cont:
				SetState(MENU_NETGAL);
				break;
			case R.id.back:
				Back();
				break;
		}
	}
}
