/*
 * Reuses Win's layout and figures, then replaces the result line. Back from a custom map
 * (currlevel -1) returns to the menu saved in custommenustate; from a campaign level it returns to
 * level selection.
 */
package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.widget.TextView;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;

/**
 * Shown after a lost level, with the same figures as Win.
 */
public class Lost extends Win
{
	@Override
	public void Create(Bundle save)
	{
		super.Create(save);
		((TextView) act.findViewById(R.id.result)).setText("Not enough bunnies saved. Try again!");
	}

	@Override
	public void Back()
	{
		if (BunnyManiaLite.currlevel == -1)
			SetState(GetMenuFromID(BunnyManiaLite.custommenustate));
		else
			SetState(MENU_LEVELSEL);
	}

	@Override
	public void SaveState(Bundle save)
	{
		save.putInt(BUNDLE_STATE, MENUID_LOST);
	}
}
