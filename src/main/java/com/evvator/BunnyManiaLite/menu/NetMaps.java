/*
 * Lists the maps offered by a map server and lets the player download and play them. Create resets
 * the shared static state, shows a progress dialog and starts a worker thread in run, which steps
 * through runstate. In the first step it fetches the map list, falling back to a copy cached on
 * the SD card, and parses it with buildlistview into items. In the second it loads or downloads
 * each thumbnail and marks maps already on the card as playable. In the last it polls download
 * progress once a second. The worker posts empty messages to handler, which refreshes the list;
 * the volatile run flag stops it.
 */
package com.evvator.BunnyManiaLite.menu;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.Fade;
import com.evvator.BunnyManiaLite.game.GameActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class NetMaps extends Menu implements Runnable
{
	public static final int NETMAP_GETMAPLIST = 0;
	public static final int NETMAP_GETMINIMAPS = 1;
	public static final int NETMAP_GETMAP = 2;
	public static final int NETMAP_FINISH = 255;

	public static final int MAPSTATE_ERROR = -1;
	public static final int MAPSTATE_WAITFORDOWNLOAD = 0;
	public static final int MAPSTATE_DOWNLOADING = 1;
	public static final int MAPSTATE_PLAY = 2;

	public static List<Mapitem> items;
	public static EfficientAdapter effadapter;
	public static ListView listview;

	public static int minimapcnt = 0;
	public static Downloader dl;
	public static int runstate = 0;
	private byte[] maptxt;
	public static int mapsize;
	public static volatile boolean run;
	
	private ProgressDialog pd;

	/**
	 * The first message after the dialog is shown swaps the dialog for the list adapter. Later
	 * messages only tell the adapter to redraw rows, for example download percentages.
	 */
	private Handler handler = new Handler ()
	{
		public void handleMessage (Message msg)
		{
			if (!run)
				return;
			if (pd != null)
			{
				pd.dismiss ();
				pd = null;
				listview.setAdapter(effadapter);
			}
			else
			{
				effadapter.notifyDataSetChanged ();
			}
			// The value is shown as KByte and divided by 1024 with integer division above 4096.
			// For example, 5000 displays as "4MByte". Below 1024 the menu switches to the save
			// error screen.
			int free = getSDCardFreeSpace ();
			if (free > 4096)
				((TextView) act.findViewById (R.id.freespace)).setText ("Free space on SD Card: " + free/1024 +"MByte");
			else
				((TextView) act.findViewById (R.id.freespace)).setText ("Free space on SD Card: " + free +"KByte");
			if (free < 1024)
				SetState(MENU_SAVEERROR);
		}
	};

	/**
	 * Cached child views of one list row. pos ties the row's button back to its index in items,
	 * which Clicked uses.
	 */
	static class ViewHolder
	{
		TextView author;
		TextView mapname;
		ImageView icon;
		int pos;
	}

	/**
	 * Binds items to rows, reusing views that Android hands back through the holder tag. mIconTmp
	 * is the app icon, shown until a thumbnail is loaded.
	 */
	private static class EfficientAdapter extends BaseAdapter
	{
		private LayoutInflater mInflater;
		private Bitmap mIconTmp;

		public EfficientAdapter(Context context)
		{
			mInflater = LayoutInflater.from(context);
			mIconTmp = BitmapFactory.decodeResource(context.getResources(), R.drawable.icon);
		}

		@Override
		public int getCount()
		{
			return items.size();
		}

		@Override
		public Object getItem(int position)
		{
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			ViewHolder holder;
			// Returns null for positions past the end of items.
			if (items.size() <= position)
			{
				return null;
			}
			if (convertView == null)
			{
				convertView = mInflater.inflate(R.layout.netmapview, null);

				holder = new ViewHolder();
				holder.author = (TextView) convertView.findViewById(R.id.author);
				holder.mapname = (TextView) convertView.findViewById(R.id.mapname);
				holder.icon = (ImageView) convertView.findViewById(R.id.icon);

				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder) convertView.getTag();
			}

			holder.pos = position;
			Mapitem m = items.get(position);
			holder.author.setText("ID: " + m.filename + "    Creator: " + m.author);
			holder.mapname.setText(m.mapname);

			Button b = (Button)convertView.findViewById(R.id.DownNPlay);
			// The button is wired to this menu's click handler on every bind, so recycled rows
			// also report DownNPlay clicks.
			SetHandlerExt(convertView, R.id.DownNPlay);
			String txt;
			int perc;

			// The label follows the map state. While downloading it shows the DowntoSD progress,
			// or 0% if no downloader exists yet, together with a stop hint.
			switch (m.state)
			{
				case MAPSTATE_WAITFORDOWNLOAD:
					b.setText("Download");
					break;
				case MAPSTATE_DOWNLOADING:
					perc = 0;
					if (m.dlsd != null)
						perc = m.dlsd.GetProgressPercent();
					txt = " " + perc + "%\nStop";
					b.setText(txt);
					break;
				case MAPSTATE_PLAY:
					b.setText("Play");
					break;
				case MAPSTATE_ERROR:
					b.setText("Download\nError!");
					break;
			}
			if (m.minimap != null)
				holder.icon.setImageBitmap(m.minimap);
			else
				holder.icon.setImageBitmap(mIconTmp);
			return convertView;
		}
	}

	/**
	 * Statics are reset first because they outlive earlier instances of this menu. items and dl
	 * must be assigned before thread.start, since run copies both once when it begins.
	 */
	@Override
	public void Create(Bundle save)
	{
		items = null;
		effadapter = null;
		minimapcnt = 0;
		dl = null;
		maptxt = null;
		mapsize = 0;
		runstate = NETMAP_GETMAPLIST;
		listview = null;
		run = true;

		System.gc();

		pd = ProgressDialog.show(act, "Downloading maplist...", "Please wait", true, false);
		dl = new Downloader("http://www.mapserver.example/bunnymaniamaps/");
		act.setContentView(R.layout.netmap);
		Fade.Hide(act, R.id.neterror);
		items = new ArrayList<Mapitem>();
		effadapter = new EfficientAdapter(act);
		listview = ((ListView)act.findViewById(R.id.maplist));
		SetHandler (R.id.back);

		Thread thread = new Thread(this);
		thread.start();

		super.Create(save);
	}

	/**
	 * Parses maptxt as records of three '#'-terminated fields: id, creator, name. After the third
	 * '#', two more bytes (such as a line break pair) are skipped. For example,
	 * "m1#bob#Hill#\r\nm2#..." yields id "m1", creator "bob", name "Hill", and then parsing
	 * resumes at "m2". Each byte becomes one char. A final record without its third '#' is
	 * dropped.
	 */
	public void buildlistview()
	{
		String filename, author, mapname;
		filename = author = mapname = "";

		Mapitem m;
		int step = 0;
		for (int i = 0; i < mapsize; i++)
		{
			if (maptxt[i] == '#')
			{
				step++;
				if (step == 3)
				{
					step = 0;
					m = new Mapitem();
					m.filename = filename;
					m.author = author;
					m.mapname = mapname;
					filename = author = mapname = "";
					// Ids containing a slash, a backslash or the platform separator are left out,
					// because the id is later used to build file paths under the downloads folder.
					if (isPlainFileName(m.filename))
						items.add(m);
					i += 2;
				}
			}
			else
			{
				switch (step)
				{
					case 0:
						filename += (char) maptxt[i];
						break;
					case 1:
						author += (char) maptxt[i];
						break;
					case 2:
						mapname += (char) maptxt[i];
						break;
				}
			}
		}
	}

	/**
	 * Returns true only when none of the three path separator characters occurs in name.
	 */
	private static boolean isPlainFileName(String name)
	{
		return name.indexOf('/') < 0 && name.indexOf('\\') < 0 && name.indexOf(File.separatorChar) < 0;
	}

	@Override
	public void Destroy()
	{
		// Only clears the flag; the worker exits at its next check of run.
		run = false;
	}

	@Override
	public void Back()
	{
		run = false;
		items = null;
		minimapcnt = 0;
		dl = null;
		runstate = NETMAP_GETMAPLIST;
		mapsize = 0;
		listview = null;
		effadapter = null;
		SetState(MENU_NETMAP_MAIN);
	}
	
	@Override
	public void Clicked(View v)
	{
		switch (v.getId())
		{
			case R.id.back:
			{
				Back();
				break;
			}
			case R.id.DownNPlay:
			{
				// Relies on the button being a direct child of the row view that carries the
				// ViewHolder tag.
				View p = (View) v.getParent();
				ViewHolder t = (ViewHolder) p.getTag();

				Mapitem m = items.get(t.pos);
				switch (m.state) 
				{
					// Tapping a running download stops it and puts the row back to waiting.
					case MAPSTATE_DOWNLOADING:
						if (m.dlsd != null) 
							m.dlsd.Stop();
						m.state = MAPSTATE_WAITFORDOWNLOAD;
						break;
					case MAPSTATE_WAITFORDOWNLOAD:
						if (m.dlsd != null) 
							m.dlsd.Stop();
						// Starts a fresh download of the .bmm file into the downloads folder. The
						// worker's finish step later turns the row into Play or Error.
						m.dlsd = new DowntoSD(dl.baseurl, m.filename + ".bmm", "BunnyManiaLite/downloads/");
						m.state = MAPSTATE_DOWNLOADING;
						break;
					case MAPSTATE_PLAY:
						act.setContentView(R.layout.loading);
						BunnyManiaLite.sndmgr.playSound(R.raw.menu_click3, 0, 1.0f);
						// Points the game at the downloaded file. currlevel -1 and custommenustate
						// mark it as a custom map that returns to the gallery. Clearing run stops
						// the worker before the game starts.
						BunnyManiaLite.xmlname = "/sdcard/BunnyManiaLite/downloads/" + m.filename + ".bmm";
						BunnyManiaLite.currlevel = -1;
						AdTimer.run = false;
						BunnyManiaLite.custommenustate = MENUID_NETGAL;
						run = false;
						Fade.startJump(GameActivity.class, act);
						break;
				}
				break;
			}
		}
	}
	
	public void run()
	{
		// Back clears the shared list and downloader, so this thread keeps its own copies.
		List<Mapitem> items = NetMaps.items;
		Downloader dl = NetMaps.dl;
		File file;
		int g;

		while (run)
		{
			switch (runstate)
			{
				case NETMAP_GETMAPLIST:
					// A length of 0 means the server list was not available, so the cached copy on
					// the card is tried instead. If the cached copy is also missing, the error
					// view is shown and an empty list is built.
					mapsize = dl.getFileLen("maplist.txt");
					// The else below belongs to the inner if, so neither branch runs once run is
					// cleared.
					if (run)
					if (mapsize == 0)
					{
						g = 0;
						try
						{
							// Lade die maplist.txt von der SD Karte wenn gefunden
							file = new File("/sdcard/BunnyManiaLite/downloads", "maplist.txt");

							g = (int) file.length();
							if (g != 0)
							{
								FileInputStream is = new FileInputStream(file);
								maptxt = new byte[g];

								is.read(maptxt, 0, g);
								is.close();
								is = null;
								file = null;
							}
						}
						catch (IOException e)
						{
							g = 0;
							Fade.Show(act, R.id.neterror);
						}
						mapsize = g;
						// Keine Mapliste auf dem Server oder der SD Karte
						if (mapsize == 0)
							Fade.Show(act, R.id.neterror);
					}
					else
					{
						maptxt = new byte[mapsize];
						maptxt = dl.getRawFile("maplist.txt");
						// On a failed fetch, the message dismisses the dialog, and runstate stays
						// at GETMAPLIST, so the loop tries again on its next pass.
						if (maptxt == null)
						{
							handler.sendEmptyMessage(0);
							break;
						}
						else
						{
							try
							{
								if (mapsize != 0)
								{
									// save maplist to sdcard
									file = new File("/sdcard/BunnyManiaLite/downloads", "maplist.txt");

									// A successful download replaces the cached list, so the
									// fallback above has something to read next time.
									file.createNewFile();
									FileOutputStream fos = new FileOutputStream(file);
									fos.write(maptxt);
									fos.close();
								}
							}
							catch (IOException e)
							{

							}
						}
					}
					if (run)
					{
						buildlistview();
						runstate = NETMAP_GETMINIMAPS;
					}
					break;
				case NETMAP_GETMINIMAPS:
					for (int i = 0; i < items.size(); i++)
					{
						Mapitem m = items.get(i);

						file = new File("/sdcard/BunnyManiaLite/downloads", m.filename + "_mini.jpg");
						// A zero length triggers one more query for the same file.
						g = dl.getFileLen(m.filename + "_mini.jpg");

						if (g == 0)
							g = dl.getFileLen(m.filename + "_mini.jpg");
						else
							if (g == 0)
								g = dl.getFileLen(m.filename + "_mini.jpg");

						// Lade die MiniMap falls keine auf der SD Karte vorhanden oder es eine ist die nicht dem Server
						// entspricht
						if (file.length() != g && (g != 0 || file.length() == 0))
						{
							if (!run)
								return;
							m.minimap = dl.downloadBitmap(m.filename + "_mini.jpg");
							if (m.minimap == null)
							{
								m.minimap = dl.downloadBitmap(m.filename + "_mini.jpg");
								if (m.minimap == null)
									m.minimap = dl.downloadBitmap(m.filename + "_mini.jpg");
								// Versuche die MiniMap 3x runter zu laden, sonst eben ned.
							}

							if (m.minimap != null)
							{
								file = new File("/sdcard/BunnyManiaLite/downloads", m.filename + "_mini.jpg");
								try
								{
									file.createNewFile();
									FileOutputStream fos = new FileOutputStream(file);
									// The downloaded bitmap is re-encoded as JPEG at quality 0 for
									// the cache, so the cached size differs from the server size.
									m.minimap.compress(Bitmap.CompressFormat.JPEG, 0, fos);
									fos.close();
								}
								catch (FileNotFoundException e)
								{

								}
								catch (IOException e)
								{

								}
							}
						}
						else
						{
							// Wenn Minimap da ist, lade sie von der SD Karte
							try
							{
								FileInputStream is = new FileInputStream(file);
								m.minimap = BitmapFactory.decodeStream(is, null, null);
								is.close();
							}
							catch (FileNotFoundException e)
							{
							}
							catch (IOException e)
							{
							}
						}

						if (!run)
							return;

						g = dl.getFileLen(m.filename + ".bmm");

						if (g == 0)
							g = dl.getFileLen(m.filename + ".bmm");
						else
							if (g == 0)
								g = dl.getFileLen(m.filename + ".bmm");
						if (!run)
							return;

						// Wurde das Map auf der SD Karte gefunden, wurde ein kompletter DL angenommen
						file = new File("/sdcard/BunnyManiaLite/downloads", m.filename + ".bmm");
						// A non-empty local map counts as complete when its length matches the
						// server, or when the server length is unknown (0).
						if (file.length() != 0 && (file.length() == g || g == 0))
							m.state = MAPSTATE_PLAY;
						if (!run)
							return;

						if (m.minimap != null)
							handler.sendEmptyMessage(0);
					}
					// After the last item the worker moves to polling, and one more message
					// dismisses the dialog even if no thumbnail was loaded.
					runstate = NETMAP_FINISH;
					handler.sendEmptyMessage(0);
					break;
				case NETMAP_FINISH:
					try
					{
						// Progress is polled once per second.
						Thread.sleep(1000);
					}
					catch (InterruptedException e)
					{
					}
					if (!run)
						break;

					for (int i = 0; i < items.size(); i++)
					{
						if (!run)
							break;

						Mapitem m = items.get(i);

						switch (m.state) 
						{
							case MAPSTATE_DOWNLOADING:
								if (m.dlsd != null) 
								{
									// Downloader state 3 is treated as finished and negative
									// states as failed. A downloading row without a downloader is
									// also marked as an error.
									if (m.dlsd.state == 3) 
									{
										m.state = MAPSTATE_PLAY;
									}
									if (m.dlsd.state < 0) 
									{
										m.state = MAPSTATE_ERROR;
									}
								}
								else 
								{
									m.state = MAPSTATE_ERROR;
								}
								break;
							case MAPSTATE_ERROR:
								// Rows in the error state have their downloader stopped and
								// released on each pass.
								if (m.dlsd != null)
									m.dlsd.Stop();
								m.dlsd = null;
								break;
						}
					}
					if (!run)
						break;
					handler.sendEmptyMessage(0);
					break;
			}
		}
	}
}
