/*
 * Shows the result of a finished level, custom levels included, and routes the player onward when
 * the screen is dismissed. Create fills the stats text from either the custom fields or the
 * per-level getters, slides in the result and continue views, and plays a jingle. Back, also
 * reached by any click, uses isUnlock to choose between level select, world select, the final win
 * screen, or the demo screen when the build is not full.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.Fade;
import com.evvator.BunnyManiaLite.engine.Prefs;
import com.evvator.BunnyManiaLite.game.Levdat;

public class Win extends Menu {
	
	/**
	 * Returns 1, 2 or 3 when world 1, 2, or 3/4 is done and the next world is still locked, 3 when
	 * world 5 is done while it is played, else 0.
	 */
	private int isUnlock() {
		// The early return of 2 below skips the world 5 check, so a pending world 3 or 4 unlock
		// takes precedence over it.
		int ret = 0;
		if ((BunnyManiaLite.GetWorldUnlock(1)) && (Prefs.getWorldLock(2))) {
    		ret = 1;
    	} else {
    		if (BunnyManiaLite.GetWorldUnlock(2)) {
    			if (Prefs.getWorldLock(3)) {
    				return 2;
    			} else if (Prefs.getWorldLock(4)) {
    				return 2;
    			}
    		}
    		if ((BunnyManiaLite.GetWorldUnlock(3)) || (BunnyManiaLite.GetWorldUnlock(4))) {
    			if (Prefs.getWorldLock(5) || ((BunnyManiaLite.currworld == 5) && (BunnyManiaLite.GetWorldUnlock(5)))) {
    				ret = 3;
    			}
    		}
    	}
		
		return ret;
	}

	@Override
	public void Clicked(View v) {  
		Back();
	}
	
	@Override
	public void Back() {
		// -1 marks a custom level, which returns to the menu stored in custommenustate instead of
		// checking unlocks.
		if (BunnyManiaLite.currlevel == -1) {
			Menu.SetState(Menu.GetMenuFromID(BunnyManiaLite.custommenustate));
		} else {
			int ret;
			
			ret = isUnlock();
			
			if (ret > 0) {
				// Any pending unlock in the non-full build shows the demo screen, which is told to
				// return to world select afterwards.
				if (BunnyManiaLite.isFull == false) {
					Demo.goback = Menu.MENU_WORLDSEL;
					Menu.SetState(Menu.MENU_DEMO);
				} else {
					// Only world 5 done while playing world 5 leads to the final win screen.
					if ((ret == 3) && (BunnyManiaLite.currworld == 5)) {
						Menu.SetState(Menu.MENU_WINFINAL);
					} else {
						Menu.SetState(Menu.MENU_WORLDSEL);
					}
				}
			} else {
				Menu.SetState(Menu.MENU_LEVELSEL);
			} 
		}
	}
	
    @Override
	public void Create(Bundle save) {
    	String txt;
    	System.gc();
    	act.setContentView(R.layout.win);
    	
    	// Zero and below use the custom-level fields; the stored required value is doubled for
    	// display, so 40 shows as "Required: 80%".
    	if (BunnyManiaLite.currlevel <= 0) {
    		((TextView)act.findViewById(R.id.required)).setText("Required: " + (BunnyManiaLite.customreq * 2) + "%");
	    	((TextView)act.findViewById(R.id.current)).setText("Current: " + BunnyManiaLite.custompercent + "%");
	    	// Minutes and seconds are zero-padded but hours are not, so 1 h 5 min 7 s reads "Time:
	    	// 1:05:07".
	    	txt = "Time: "+BunnyManiaLite.customhour+":";
	    	if (BunnyManiaLite.custommin < 10) {
	    		txt += "0";
	    	}
	    	txt += BunnyManiaLite.custommin+":";
	    	if (BunnyManiaLite.customsec < 10) {
	    		txt += "0";
	    	}
	    	txt += BunnyManiaLite.customsec;
	    	((TextView)act.findViewById(R.id.time)).setText(txt);
	    	((TextView)act.findViewById(R.id.saved)).setText(" ");
    	} else {
    		((TextView)act.findViewById(R.id.mapname)).setText(Levdat.mapnames[BunnyManiaLite.currlevel]);
    		((TextView)act.findViewById(R.id.required)).setText("Required: " + (BunnyManiaLite.required[BunnyManiaLite.currlevel] * 2) + "%");
	    	((TextView)act.findViewById(R.id.current)).setText("Current: " + BunnyManiaLite.GetCurrentLvlPercent() + "%");
	    	txt = "Time: "+BunnyManiaLite.GetCurrentLvlHour()+":";
	    	if (BunnyManiaLite.GetCurrentLvlMin() < 10) {
	    		txt += "0";
	    	}
	    	txt += BunnyManiaLite.GetCurrentLvlMin()+":";
	    	if (BunnyManiaLite.GetCurrentLvlSec() < 10) {
	    		txt += "0";
	    	}
	    	txt += BunnyManiaLite.GetCurrentLvlSec();
	    	((TextView)act.findViewById(R.id.time)).setText(txt);
	    	((TextView)act.findViewById(R.id.saved)).setText("Your best: " + BunnyManiaLite.GetLvlPercent() + "%");
    	}
    	
    	// The result appears after 4000 ms and the continue button after 5000 ms, one second
    	// later.
    	Fade.startSlideIn(act, R.id.result, 4000);
    	Fade.startSlideIn(act, R.id.cont, 5000); 
    	SetHandler(R.id.cont);
    	
    	BunnyManiaLite.sndmgr.playSound(R.raw.csingling, 0, 1.0f);
    	super.Create(save);
    }
    
	@Override
	public void SaveState(Bundle save) {
		save.putInt(BUNDLE_STATE, MENUID_WIN);
	}
}
