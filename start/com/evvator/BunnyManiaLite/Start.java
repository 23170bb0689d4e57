package com.evvator.BunnyManiaLite;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evvator.BunnyManiaLite.mapserver.MapServer;
import com.evvator.BunnyManiaLite.menu.MenuActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;

/**
 * The start: Robolectric launches MenuActivity as Android would, on a host that gives what a device
 * gives (sound, a mounted SD card with free space) and with the map server stand-in serving
 * stubs/maps behind the map server's host name. Lines on standard input act as the user; after each,
 * the screen is printed:
 * click NAME [N] (a shown view by id or text, the Nth match), type NAME TEXT, seek NAME VALUE,
 * back, wait SECONDS, rotate, restart, quit.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	// The activities started so far; the last is in front
	private ArrayList<ActivityController<? extends Activity>>	stack	= new ArrayList<>();

	/**
	 * The device's part: media info for the sounds, the SD card, and the map server stand-in.
	 */
	public static HttpServer Host(File maps) throws IOException
	{
		// An hour a track: Robolectric's looping player doubles its pending events on each loop
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
		HttpServer server = MapServer.Start(maps, 0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", "" + server.getAddress().getPort());
		return server;
	}

	@Test
	public void run() throws Exception
	{
		HttpServer server = Host(new File("stubs/maps"));
		launch();
		System.out.print(screen());
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null && !line.trim().equals("quit");)
		{
			try
			{
				System.out.print(command(line));
			}
			catch (Exception e)
			{
				System.out.println("! " + e);
			}
		}
		server.stop(0);
	}

	public void launch()
	{
		stack.add(Robolectric.buildActivity(MenuActivity.class).setup());
		pass(300);
	}

	public Activity top()
	{
		return stack.get(stack.size() - 1).get();
	}

	/**
	 * Carries out one line as the user, lets 0.3 s pass and gives the screen.
	 */
	public String command(String line) throws Exception
	{
		String[] w = (line.trim() + " ").split(" ", 3);
		switch (w[0])
		{
			case "click":
				String name = (w[1] + " " + w[2]).trim();
				View v;
				try
				{
					v = find(name, 1);
				}
				catch (IllegalArgumentException e)
				{
					// A name, then which match
					int cut = name.lastIndexOf(' ');
					if (cut < 0 || !name.substring(cut + 1).matches("\\d+"))
						throw e;
					v = find(name.substring(0, cut), Integer.parseInt(name.substring(cut + 1)));
				}
				if (v.getParent() instanceof AbsListView)
				{
					AbsListView list = (AbsListView) v.getParent();
					int pos = list.getPositionForView(v);
					list.performItemClick(v, pos, list.getItemIdAtPosition(pos));
				}
				else
					v.performClick();
				break;
			case "type":
				((EditText) find(w[1], 1)).setText(w[2].trim());
				break;
			case "seek":
				View bar = find(w[1], 1);
				ReflectionHelpers.callInstanceMethod(ProgressBar.class, bar, "setProgressInternal", ClassParameter.from(int.class, Integer.parseInt(w[2].trim())), ClassParameter.from(boolean.class, true), ClassParameter.from(boolean.class, false));
				ReflectionHelpers.callInstanceMethod(bar, "onStopTrackingTouch");
				break;
			case "back":
				if (dialog() != null)
					dialog().cancel();
				else if (!top().onKeyDown(android.view.KeyEvent.KEYCODE_BACK, new android.view.KeyEvent(0, 4)))
					top().onBackPressed();
				break;
			case "wait":
				pass((long) (Double.parseDouble(w[1]) * 1000));
				break;
			case "rotate":
				stack.get(0).recreate();
				break;
			case "restart":
				for (ActivityController<? extends Activity> c : stack)
					c.pause().stop().destroy();
				stack.clear();
				launch();
				break;
			default:
				return "? click NAME [N] | type NAME TEXT | seek NAME VALUE | back | wait SECONDS | rotate | restart | quit\n";
		}
		pass(300);
		// An activity the app started comes to the front; a finished one leaves it
		Intent next = shadowOf(top()).getNextStartedActivity();
		if (next != null)
		{
			stack.get(stack.size() - 1).pause().stop();
			stack.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
		}
		while (stack.size() > 1 && top().isFinishing())
		{
			stack.remove(stack.size() - 1).pause().stop().destroy();
			stack.get(stack.size() - 1).restart().resume();
		}
		pass(100);
		return screen();
	}

	/**
	 * Lets the time pass for the app's threads and for its main looper alike.
	 */
	public static void pass(long ms)
	{
		for (long t = 0; t < ms; t += 50)
		{
			try
			{
				Thread.sleep(50);
			}
			catch (InterruptedException e)
			{
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	private static Dialog dialog()
	{
		Dialog d = ShadowDialog.getLatestDialog();
		return d != null && d.isShowing() ? d : null;
	}

	private View root()
	{
		return (dialog() != null ? dialog().getWindow() : top().getWindow()).getDecorView();
	}

	public View find(String name, int n)
	{
		ArrayList<View> found = new ArrayList<>();
		find(root(), name, found);
		if (found.size() < n)
			throw new IllegalArgumentException("no shown view " + name + (n > 1 ? " " + n : ""));
		return found.get(n - 1);
	}

	private void find(View v, String name, ArrayList<View> found)
	{
		if (!v.isShown())
			return;
		if (name.equals(idName(v)) || (v instanceof TextView && ((TextView) v).getText().toString().startsWith(name)))
			found.add(v);
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				find(((ViewGroup) v).getChildAt(i), name, found);
	}

	private String idName(View v)
	{
		return v.getId() >>> 24 == 0x7f ? v.getResources().getResourceEntryName(v.getId()) : "";
	}

	/**
	 * The screen in front: its name, then each shown view with an id or a text.
	 */
	public String screen()
	{
		StringBuilder sb = new StringBuilder("== " + (top() instanceof MenuActivity ? MenuActivity.mMenu.getClass().getSimpleName() : top().getClass().getSimpleName()) + (dialog() != null ? " + dialog" : "") + " ==\n");
		dump(root(), sb);
		return sb.toString();
	}

	private void dump(View v, StringBuilder sb)
	{
		if (!v.isShown())
			return;
		String line = idName(v);
		if (v instanceof TextView)
		{
			TextView t = (TextView) v;
			if (t.length() > 0)
				line += " \"" + t.getText().toString().replace("\n", "\\n") + "\"";
			else if (t.getHint() != null)
				line += " <" + t.getHint() + ">";
			if (t.getError() != null)
				line += " !" + t.getError();
		}
		if (v instanceof CompoundButton)
			line += ((CompoundButton) v).isChecked() ? " [x]" : " [ ]";
		if (v instanceof ProgressBar && !((ProgressBar) v).isIndeterminate())
			line += " " + ((ProgressBar) v).getProgress();
		if (!v.isEnabled())
			line += " (disabled)";
		if (!line.isEmpty())
			sb.append("  ").append(line.trim()).append('\n');
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				dump(((ViewGroup) v).getChildAt(i), sb);
	}
}
