package com.evvator.BunnyManiaLite.menu;

import android.graphics.Bitmap;

/**
 * One map of the map server's list.
 */
public class Mapitem
{
	public String	filename;
	public String	author;
	public String	mapname;
	public int		state	= NetMaps.MAPSTATE_WAITFORDOWNLOAD;
	public DowntoSD	dlsd	= null;
	public Bitmap	minimap	= null;
}
