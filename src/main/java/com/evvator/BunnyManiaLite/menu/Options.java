/*
 * Options menu for music and effect volume, ad display and vibration. Volume sliders write to
 * Prefs and apply the change at once. The checkboxes store their setting and give immediate
 * feedback through a click sound or a test vibration.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.SeekBar;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.Fade;
import com.evvator.BunnyManiaLite.engine.Prefs;
import com.evvator.BunnyManiaLite.engine.SoundManager;
import com.evvator.BunnyManiaLite.engine.Vibrate;

public class Options extends Menu
{	
	private SeekBar.OnSeekBarChangeListener mSeek = new SeekBar.OnSeekBarChangeListener()
	{
		public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
		{
			if (fromUser)
			{
				int id = seekBar.getId();
				boolean reinitmusic = false;
				float prevmusvol = Prefs.getMusicVolume();
				
				// Slider values below 7 snap to silence and values above 100 are capped. The value
				// is stored as a fraction, so 5 becomes 0.0 and 55 becomes 0.55.
				if (progress < 7)
					progress = 0;
				if (progress > 100)
					progress = 100;
								
				if (id == R.id.sndvol)
				{
					Prefs.setSFXVolume(progress / 100.0f);
				}
				
				if (id == R.id.musvol)
				{
					// Music is restarted when its volume rises from silence, such as from 0 to
					// 0.3.
					if (prevmusvol == 0 && progress > 0)
						reinitmusic = true;
					Prefs.setMusicVolume(progress / 100.0f);
				}

				Prefs.commit();
				SoundManager.reloadStreamVolume();
				if (reinitmusic)
					SoundManager.playMusic(R.raw.menu, true);
			}
		}

		public void onStartTrackingTouch(SeekBar seekBar)
		{
		}

		public void onStopTrackingTouch(SeekBar seekBar)
		{
			// After the effects slider is released, a sample sound plays at the new volume.
			if (seekBar.getId() == R.id.sndvol)
			{
				SoundManager.reloadSoundVolume();
				BunnyManiaLite.sndmgr.playSound(R.raw.jipii1, 0, 1.0f);
			}
		}
	};

	@Override
	public void SaveState(Bundle save)
	{
		save.putInt(BUNDLE_STATE, MENUID_OPTIONS);
	}

	@Override
	public void Create(Bundle save)
	{
		act.setContentView(R.layout.options);
		SetHandler(R.id.menu);
		
		((SeekBar)act.findViewById(R.id.musvol)).setProgress((int)(Prefs.getMusicVolume() * 100));
		((SeekBar)act.findViewById(R.id.sndvol)).setProgress((int)(Prefs.getSFXVolume() * 100));
		
		((SeekBar)act.findViewById(R.id.musvol)).setOnSeekBarChangeListener(mSeek);
		((SeekBar)act.findViewById(R.id.sndvol)).setOnSeekBarChangeListener(mSeek);
		
		((CheckBox)act.findViewById(R.id.adverts)).setChecked(BunnyManiaLite.noadverts);
				
		// Is BunnyMania Lite, disable the values
		if (!BunnyManiaLite.isFull)
		{
			((CheckBox)act.findViewById(R.id.adverts)).setEnabled(false);
			((CheckBox)act.findViewById(R.id.adverts)).setFocusable(false);
		}
		
		((CheckBox)act.findViewById(R.id.vibrate)).setChecked(Prefs.isVibrationEnabled());
		SetHandler (R.id.adverts);
		SetHandler (R.id.vibrate);
		Fade.startSlideIn(act, R.id.music, 800);
		Fade.startSlideIn(act, R.id.musvol, 1000);
		Fade.startSlideIn(act, R.id.sfx, 1200);
		Fade.startSlideIn(act, R.id.sndvol, 1400);
		Fade.startSlideIn(act, R.id.adverts, 1600);
		Fade.startSlideIn(act, R.id.vibrate, 1800);
		Fade.startSlideIn(act, R.id.menu, 2000);
		
		super.Create(save);
	}

	@Override
	public void Back()
	{
		// Back to MainMenu
		SetState(MENU_MAIN);
	}

	@Override
	public void Clicked(View v)
	{
		if (v.getId() == R.id.adverts)
		{
			BunnyManiaLite.sndmgr.playSound(R.raw.menu_click3, 0, 1.0f);
			BunnyManiaLite.noadverts = ((CheckBox)v).isChecked();
			// The preference stores the opposite of noadverts, that is, whether ads are enabled.
			Prefs.setAdvertsEnabled(!BunnyManiaLite.noadverts);
			Prefs.commit();
		}
		
		if (v.getId() == R.id.vibrate)
		{
			BunnyManiaLite.sndmgr.playSound(R.raw.menu_click3, 0, 1.0f);
			Prefs.setVibrationEnabled(((CheckBox)v).isChecked());
			Prefs.commit();
			// Vibrate needs a context for the test buzz when enabling. When disabling, the context
			// is set and then cleared.
			Vibrate.setContext(act);
			if (((CheckBox)v).isChecked())
				Vibrate.vibrate(100);
			else			
				Vibrate.setContext(null);
		}
		
		if (v.getId() == R.id.menu)
		{
			// Settings are saved before returning to the main menu.
			BunnyManiaLite.SaveGame ();
			Menu.SetState(Menu.MENU_MAIN);
		}
	}
}
