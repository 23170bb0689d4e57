/*
 * Screen shown when the SD card runs low on space. Back returns to the main menu.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;

import com.evvator.BunnyManiaLite.R;

public class SaveError extends Menu {

	@Override
	public void Back() {
		SetState(MENU_MAIN);
	}

	@Override
	public void Create(Bundle save) {
		act.setContentView(R.layout.saveerror);
		super.Create(save);
	}

	@Override
	public void SaveState(Bundle save) {
		// The main menu id is stored, so a restored activity opens the main menu rather than this
		// screen.
		save.putInt(BUNDLE_STATE, MENUID_MAIN);
	}

}
