package com.evvator.BunnyManiaLite.menu;

/**
 * Counts delay down once a second while run is set; at 0, Menu.adhandler shows the ad.
 */
public class AdTimer implements Runnable
{
	public static int		delay	= 30;
	public static boolean	run		= false;

	public void run()
	{
		// A timer that Menu no longer holds stops, so two never count at once.
		while (true)
		{
			try
			{
				Thread.sleep(1000);
			}
			catch (InterruptedException e)
			{
				return;
			}
			if (!run || Menu.adcurrent != this)
				return;
			if (delay > 0 && --delay == 0)
				Menu.adhandler.sendEmptyMessage(0);
		}
	}
}
