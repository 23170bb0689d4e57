/*
 * Shows the main menu, whose four buttons slide in one after another and switch to world select,
 * the demo, options or help; pressing back ends the whole process.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.view.View;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.Fade;
import com.evvator.BunnyManiaLite.engine.Prefs;

public class MenuMain extends Menu
{
	@Override
	public void Clicked(View v)
	{
		int id = v.getId();
		switch (id)
		{
			case R.id.start:
				Menu.SetState(Menu.MENU_WORLDSEL);
				break;
			case R.id.netgal:
				// Tells the demo which menu to return to.
				Demo.goback = MENU_MAIN;
				Menu.SetState(Menu.MENU_DEMO);
				break;
			case R.id.options:
				Menu.SetState(Menu.MENU_OPTIONS);
				break;
			case R.id.buy:
				Menu.SetState(Menu.MENU_HELPMAIN);
				break;
		}
	}
	
	@Override
	public void Create(Bundle save)
	{	
		// Without the full version, adverts cannot stay disabled, so the pref is set back on and
		// saved.
		if (BunnyManiaLite.isFull == false && Prefs.isAdvertsEnabled() == false)
		{
			Prefs.setAdvertsEnabled(true);
			Prefs.commit();
		}
		
		BunnyManiaLite.noadverts = !Prefs.isAdvertsEnabled();

		if (BunnyManiaLite.isQVGA)
			act.setContentView(R.layout.main_qvga);
		else
			act.setContentView(R.layout.main);

		Menu.SetHandler(R.id.start);
		Menu.SetHandler(R.id.netgal);
		Menu.SetHandler(R.id.options);
		Menu.SetHandler(R.id.buy);

		// Delays step by 200 ms, so the buttons arrive one after another.
		Fade.startSlideIn(act, R.id.start, 1000);
		Fade.startSlideIn(act, R.id.netgal, 1200);
		Fade.startSlideIn(act, R.id.options, 1400);
		Fade.startSlideIn(act, R.id.buy, 1600);

		super.Create(save);
	}

	@Override
	public void SaveState(Bundle save)
	{
		save.putInt(BUNDLE_STATE, MENUID_MAIN);
	}

	@Override
	public void Back()
	{
		// sndmgr must be non-null here; System.exit ends the process after the activity finishes.
		BunnyManiaLite.sndmgr.release();
		act.finish();
		System.exit(0);
	}
}
