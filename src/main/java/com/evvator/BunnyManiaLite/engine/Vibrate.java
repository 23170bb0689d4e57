package com.evvator.BunnyManiaLite.engine;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates while a context is set; a null context turns it off.
 */
public class Vibrate
{
	private static Vibrator	vibrator	= null;

	public static void setContext(Context ctx)
	{
		vibrator = ctx == null ? null : (Vibrator) ctx.getSystemService(Context.VIBRATOR_SERVICE);
	}

	public static void vibrate(int ms)
	{
		if (vibrator != null)
			vibrator.vibrate(ms);
	}
}
