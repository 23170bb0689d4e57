package com.evvator.BunnyManiaLite.game;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.menu.MapEditor;
import com.evvator.BunnyManiaLite.menu.Menu;

/**
 * Stand-in for the game engine (not part of this project). It shows the level, or the custom map
 * xmlname when currlevel is -1, with the percent it needs; the player enters the percent of bunnies
 * saved and finishes. The time since the start and that percent become the result, and the menu
 * beneath shows Win or Lost.
 */
public class GameActivity extends Activity implements View.OnClickListener
{
	private long	start;
	private int		req;

	@Override
	public void onCreate(Bundle save)
	{
		super.onCreate(save);
		setContentView(R.layout.game);
		start = SystemClock.elapsedRealtime();

		String name;
		if (BunnyManiaLite.currlevel == -1)
		{
			String[] map = MapEditor.ReadMap(BunnyManiaLite.xmlname);
			name = map[0];
			req = BunnyManiaLite.customreq = Integer.parseInt(map[1]);
		}
		else
		{
			name = Levdat.mapnames[BunnyManiaLite.currlevel];
			req = BunnyManiaLite.required[BunnyManiaLite.currlevel];
		}
		((TextView) findViewById(R.id.mapname)).setText(name + "\nRequired: " + req * 2 + "%");
		findViewById(R.id.finish).setOnClickListener(this);
	}

	public void onClick(View v)
	{
		EditText field = (EditText) findViewById(R.id.percent);
		if (field.length() == 0)
		{
			field.setError("Enter the percent of bunnies saved");
			return;
		}
		int percent = Integer.parseInt(field.getText().toString());
		int secs = (int) ((SystemClock.elapsedRealtime() - start) / 1000);

		if (BunnyManiaLite.currlevel == -1)
		{
			BunnyManiaLite.custompercent = percent;
			BunnyManiaLite.customhour = secs / 3600;
			BunnyManiaLite.custommin = secs / 60 % 60;
			BunnyManiaLite.customsec = secs % 60;
		}
		else
		{
			BunnyManiaLite.SetCurrentLvlResult(percent, secs);
			BunnyManiaLite.SaveGame();
		}
		BunnyManiaLite.mMenu = percent >= req * 2 ? Menu.MENU_WIN : Menu.MENU_LOST;
		// The ad timer was stopped for the game: the next screen starts a new one.
		Menu.adcurrent = null;
		Menu.reinit.sendEmptyMessage(0);
		finish();
	}
}
