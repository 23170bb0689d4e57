package com.evvator.BunnyManiaLite.engine;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.evvator.BunnyManiaLite.menu.Menu;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * Lets the user pick a map (.bmm) under /sdcard/BunnyManiaLite/my/. A pick sets selected to its path,
 * a cancel sets it to null, and either then goes to Menu.fileselectedHandler.
 */
public class FileBrowser
{
	public static final String	MAPDIR		= "/sdcard/BunnyManiaLite/my/";
	public static String		selected	= null;

	public static void Show(Activity act)
	{
		String[] names = new File(MAPDIR).list(new FilenameFilter()
		{
			public boolean accept(File dir, String name)
			{
				return name.endsWith(".bmm");
			}
		});
		final String[] files = names == null ? new String[0] : names;
		Arrays.sort(files);

		new AlertDialog.Builder(act).setTitle("My maps").setItems(files, new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				Picked(MAPDIR + files[which]);
			}
		}).setNegativeButton("Cancel", new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				dialog.cancel();
			}
		}).setOnCancelListener(new DialogInterface.OnCancelListener()
		{
			public void onCancel(DialogInterface dialog)
			{
				Picked(null);
			}
		}).show();
	}

	private static void Picked(String path)
	{
		selected = path;
		Menu.fileselectedHandler.sendEmptyMessage(0);
	}
}
