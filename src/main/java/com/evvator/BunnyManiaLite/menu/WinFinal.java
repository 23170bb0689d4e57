/*
 * Shows the final win screen with a jingle and a continue button that slides in after 5000 ms;
 * clicking it or pressing back goes to level select, and SaveState records this screen's id in the
 * bundle.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.view.View;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.Fade;

public class WinFinal extends Menu {

	@Override
	public void Clicked(View v) {  
		Back();
	}
	
	@Override
	public void Back() {
		Menu.SetState(Menu.MENU_LEVELSEL);
	}
	
    @Override
	public void Create(Bundle save) {
    	System.gc();
    	act.setContentView(R.layout.finalwin);

    	Fade.startSlideIn(act, R.id.cont, 5000);
    	SetHandler(R.id.cont);

    	BunnyManiaLite.sndmgr.playSound(R.raw.csingling, 0, 1.0f);
    	super.Create(save);
    }
    
	@Override
	public void SaveState(Bundle save) {
		save.putInt(BUNDLE_STATE, MENUID_WINFINAL);
	}
}
