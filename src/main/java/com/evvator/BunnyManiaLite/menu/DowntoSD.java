/*
 * The constructor starts the worker thread at once. The caller polls state and GetProgressPercent,
 * and Stop makes the copy loop end after its current chunk.
 */
package com.evvator.BunnyManiaLite.menu;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Downloads url + filename to /sdcard/ + dir + filename on its own thread.
 * state: 0 starting, 1 downloading, 3 done, below 0 failed.
 */
public class DowntoSD implements Runnable
{
	public volatile int		state	= 0;
	private volatile int	len		= 0;
	private volatile int	done	= 0;
	private volatile boolean	stop	= false;
	private String			url;
	private File			file;

	public DowntoSD(String url, String filename, String dir)
	{
		this.url = url + filename;
		file = new File("/sdcard/" + dir + filename);
		new Thread(this).start();
	}

	public void run()
	{
		try
		{
			HttpURLConnection c = Downloader.Open(url, "GET");
			len = c.getContentLength();
			state = 1;
			InputStream is = c.getInputStream();
			FileOutputStream fos = new FileOutputStream(file);
			byte[] buf = new byte[4096];
			int n;
			while (!stop && (n = is.read(buf)) > 0)
			{
				fos.write(buf, 0, n);
				done += n;
			}
			fos.close();
			is.close();
			// A stopped copy leaves state at 1 rather than 3, and the partly written file stays on
			// disk.
			if (!stop)
				state = 3;
		}
		catch (IOException e)
		{
			state = -1;
		}
	}

	public int GetProgressPercent()
	{
		// Counts in long so done * 100 can't overflow int. For example, done 4096 of len 8192
		// gives 50, and an unknown length (-1) gives 0.
		return len > 0 ? (int) (done * 100L / len) : 0;
	}

	public void Stop()
	{
		stop = true;
	}
}
