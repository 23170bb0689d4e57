/*
 * Shows the first-run sound choice. The silent button sets music and effect volumes to zero,
 * stores them and reloads both volumes; the other button starts the menu music looping. Either
 * path marks the game initialized, then the start handler replaces the menu stack with the main
 * menu. Back releases the sound manager and ends the process.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.Fade;
import com.evvator.BunnyManiaLite.engine.Prefs;
import com.evvator.BunnyManiaLite.engine.SoundManager;

public class SndLauncher extends Menu {
	@Override
	public void Clicked(View v) {  
		switch (v.getId()) {
			case R.id.silent: {
				Prefs.setMusicVolume(0.0f);
				Prefs.setSFXVolume(0.0f);
				Prefs.commit();
				SoundManager.reloadStreamVolume();
				SoundManager.reloadSoundVolume();
				BunnyManiaLite.initialized = true;
			}
			break;
            
			// Falls through to the empty default, so this path also reaches the message below.
			case R.id.dontmodify: {
				SoundManager.playMusic(R.raw.menu, true);
				BunnyManiaLite.initialized = true;
			}
			
			default:
		}
		
		// Posting to the handler defers the state switch until after this click callback has
		// returned.
		start.sendEmptyMessage(0);
	}
	
    @Override
	public void Create(Bundle save) {
    	BunnyManiaLite.noadverts = false;
		if (BunnyManiaLite.isQVGA) {
    		act.setContentView(R.layout.sndlauncher_qvga);
    	} else {
    		act.setContentView(R.layout.sndlauncher);
    	} 
    	
    	SetHandler(R.id.silent);
    	SetHandler(R.id.dontmodify);
    	Fade.startSlideIn(act, R.id.silent, 600);
    	Fade.startSlideIn(act, R.id.dontmodify, 800); 
    }
    
    public Handler start = new Handler() {
		@Override
	     public void handleMessage(Message msg) {
			Menu.SetStateFirst(Menu.MENU_MAIN, null);
	     }
	};
	
	@Override
	public void SaveState(Bundle save) {
		if (save != null) {
			save.putInt(BUNDLE_STATE, MENUID_SNDLAUNCHER);
		} 
	}
	
    @Override
	public void Back() {   	
    	BunnyManiaLite.sndmgr.release();
    	act.finish();
		System.exit(0);
    }
}
