/*
 * Shows the world map, clears the stored lock of each world whose predecessor GetWorldUnlock
 * reports, and enables the tap areas of unlocked worlds. A world that was locked until this call
 * gets a 2000 ms green fade-in. Worlds 3 to 5 are handled only in the full build, and their
 * highlights are hidden otherwise. Tapping a world sets currworld and opens level select.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.view.View;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.Fade;
import com.evvator.BunnyManiaLite.engine.Prefs;

public class WorldSelect extends Menu {
	
	@Override
	public void Clicked(View v) {
		switch (v.getId()) {
			case R.id.back: {
				Menu.SetState(Menu.MENU_MAIN);
			} break;
				
			case R.id.w1_detect: {
				BunnyManiaLite.currworld = 1;
				Menu.SetState(Menu.MENU_LEVELSEL);
			} break;
				
			// World 2 has two tap areas that both select it.
			case R.id.w2_detect:
			case R.id.w2_detect2: {
				BunnyManiaLite.currworld = 2;
				Menu.SetState(Menu.MENU_LEVELSEL);
			} break;

			case R.id.w3_detect: {
				BunnyManiaLite.currworld = 3;
				Menu.SetState(Menu.MENU_LEVELSEL);
			} break;
				
			case R.id.w4_detect: {
				BunnyManiaLite.currworld = 4;
				Menu.SetState(Menu.MENU_LEVELSEL);
			} break;
				
			case R.id.w5_detect: {
				BunnyManiaLite.currworld = 5;
				Menu.SetState(Menu.MENU_LEVELSEL);
			} break;
			
			default:
		}
	}
    
    @Override
	public void Create(Bundle save) {
    	if (BunnyManiaLite.isQVGA) {
    		act.setContentView(R.layout.worldselect_qvga);
    	} else {
    		act.setContentView(R.layout.worldselect);
    	} 
    	
    	Fade.startSlideIn(act, R.id.back, 800);
    	SetHandler(R.id.back);

    	SetHandler(R.id.w1_detect);

        // Each flag is true only when that world was still locked before this call cleared it, so
        // the fade-in plays once per unlock.
        boolean w3l = false;
    	boolean w4l = false;
    	boolean w5l = false;
    	boolean w2l = false;

    	if (BunnyManiaLite.GetWorldUnlock(1)) {
    		if (Prefs.getWorldLock(2)) {
    			w2l = true;
    		}
    		Prefs.setWorldLock(2, false);
    	}

    	if (BunnyManiaLite.isFull) {
        	if (BunnyManiaLite.GetWorldUnlock(2)) {
        		if (Prefs.getWorldLock(3)) {
        			w3l = true;
        		}
        		if (Prefs.getWorldLock(4)) {
        			w4l = true;
        		}
        		Prefs.setWorldLock(3, false);
        		Prefs.setWorldLock(4, false);
        	}

        	// Either world 3 or world 4 reported by GetWorldUnlock is enough to open world 5.
        	if ((BunnyManiaLite.GetWorldUnlock(3)) || (BunnyManiaLite.GetWorldUnlock(4))) {
        		if (Prefs.getWorldLock(5)) {
        			w5l = true;
        		}
        		Prefs.setWorldLock(5, false);
        	}

            if (w3l) Fade.startFadeIn(act, R.id.w3_green, 2000);
            if (w4l) Fade.startFadeIn(act, R.id.w4_green, 2000);
            if (w5l) Fade.startFadeIn(act, R.id.w5_green, 2000);
    	}
    	
    	if (w2l) Fade.startFadeIn(act, R.id.w2_green, 2000);

        // Commits the cleared locks before they are read back below to decide which worlds get
        // handlers.
        Prefs.commit();

        // A locked world gets no click handler and its highlight is hidden.
        if (Prefs.getWorldLock(2) == false) {
        	SetHandler(R.id.w2_detect);
        	SetHandler(R.id.w2_detect2);
        } else {
        	Fade.Hide(act, R.id.w2_green);
        }

        if (BunnyManiaLite.isFull) {
            if (Prefs.getWorldLock(3) == false) {
            	SetHandler(R.id.w3_detect);
            } else {
            	Fade.Hide(act, R.id.w3_green);
            }
    
            if (Prefs.getWorldLock(4) == false) {
            	SetHandler(R.id.w4_detect);
            } else {
            	Fade.Hide(act, R.id.w4_green);
            }
    
            if (Prefs.getWorldLock(5) == false) {
            	SetHandler(R.id.w5_detect);
            } else {
            	Fade.Hide(act, R.id.w5_green);
            }   		
        } else {
        	// In the non-full build worlds 3 to 5 get no handlers, so only their highlights need
        	// hiding.
        	Fade.Hide(act, R.id.w3_green);
        	Fade.Hide(act, R.id.w4_green);
        	Fade.Hide(act, R.id.w5_green);
        }

        super.Create(save);
    }
    
	@Override
	public void Back() {
		Menu.SetState(Menu.MENU_MAIN);
	}
	
	@Override
	public void SaveState(Bundle save) {
		save.putInt(BUNDLE_STATE, MENUID_WORLDSEL);
	}
}
