package com.evvator.BunnyManiaLite.engine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * Shows and hides the views of the current layout, and jumps to other activities.
 */
public class Fade
{
	/**
	 * The view stays hidden for delayms, then slides in from the left.
	 */
	public static void startSlideIn(Activity act, int id, int delayms)
	{
		startAnim(act, id, delayms, new TranslateAnimation(Animation.RELATIVE_TO_PARENT, -1, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0));
	}

	/**
	 * The view stays hidden for delayms, then fades in.
	 */
	public static void startFadeIn(Activity act, int id, int delayms)
	{
		startAnim(act, id, delayms, new AlphaAnimation(0, 1));
	}

	private static void startAnim(Activity act, int id, int delayms, final Animation anim)
	{
		final View v = act.findViewById(id);
		v.setVisibility(View.INVISIBLE);
		anim.setDuration(400);
		act.getWindow().getDecorView().postDelayed(new Runnable()
		{
			public void run()
			{
				v.setVisibility(View.VISIBLE);
				v.startAnimation(anim);
			}
		}, delayms);
	}

	public static void Hide(Activity act, int id)
	{
		act.findViewById(id).setVisibility(View.INVISIBLE);
	}

	/**
	 * May be called from any thread: the view is shown on the UI thread.
	 */
	public static void Show(final Activity act, final int id)
	{
		act.runOnUiThread(new Runnable()
		{
			public void run()
			{
				act.findViewById(id).setVisibility(View.VISIBLE);
			}
		});
	}

	/**
	 * Starts the activity over this one, which stays beneath it.
	 */
	public static void startJump(Class<?> cls, Activity act)
	{
		act.startActivity(new Intent(act, cls));
	}
}
