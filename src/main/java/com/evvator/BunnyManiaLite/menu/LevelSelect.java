/*
 * Lists the four levels of currworld by name with their saved best percent. Clicking a row sets
 * currlevel, stops the ad countdown and starts GameActivity over the menu; the back button and
 * Back return to world selection.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.Fade;
import com.evvator.BunnyManiaLite.game.GameActivity;
import com.evvator.BunnyManiaLite.game.Levdat;

import java.util.ArrayList;

/**
 * The levels of the current world with their best percent; a click plays one.
 */
public class LevelSelect extends Menu
{
	private int	first;

	private AdapterView.OnItemClickListener	mClick	= new AdapterView.OnItemClickListener()
	{
		public void onItemClick(AdapterView<?> parent, View v, int position, long id)
		{
			// The row position, 0 to 3, is added to first; e.g. the third row of world 2 is level
			// 7.
			BunnyManiaLite.currlevel = first + position;
			// Clearing run makes the AdTimer thread return on its next tick, so no ad is shown
			// over the game.
			AdTimer.run = false;
			BunnyManiaLite.sndmgr.playSound(R.raw.menu_click3, 0, 1.0f);
			Fade.startJump(GameActivity.class, act);
		}
	};

	@Override
	public void Create(Bundle save)
	{
		act.setContentView(R.layout.levelselect);

		// This is the level number of the world's first row: world 2 gives (2 - 1) * 4 + 1 = 5, so
		// the rows show levels 5 to 8.
		first = (BunnyManiaLite.currworld - 1) * Levdat.LEVELS_PER_WORLD + 1;
		ArrayList<String> names = new ArrayList<String>();
		for (int i = first; i < first + Levdat.LEVELS_PER_WORLD; i++)
			names.add(Levdat.mapnames[i] + "   best: " + BunnyManiaLite.lvlpercent[i] + "%");

		ListView list = (ListView) act.findViewById(R.id.levels);
		list.setAdapter(new ArrayAdapter<String>(act, android.R.layout.simple_list_item_1, names));
		list.setOnItemClickListener(mClick);
		SetHandler(R.id.back);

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
		SetState(MENU_WORLDSEL);
	}

	@Override
	public void SaveState(Bundle save)
	{
		save.putInt(BUNDLE_STATE, MENUID_LEVELSEL);
	}
}
