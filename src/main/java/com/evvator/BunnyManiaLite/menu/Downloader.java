/*
 * Every request goes through Open, which sets timeouts and throws on any status but 200. The
 * callers catch that and give 0 or null instead, and downloadBitmap builds on getRawFile.
 */
package com.evvator.BunnyManiaLite.menu;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches files from the map server under one base URL. Every failure reads as 0 or null.
 */
public class Downloader
{
	public String	baseurl;

	public Downloader(String baseurl)
	{
		this.baseurl = baseurl;
	}

	public static HttpURLConnection Open(String url, String method) throws IOException
	{
		HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
		// Five seconds to connect and ten per read, so a dead server fails instead of blocking the
		// calling thread.
		c.setConnectTimeout(5000);
		c.setReadTimeout(10000);
		c.setRequestMethod(method);
		if (c.getResponseCode() != HttpURLConnection.HTTP_OK)
			throw new IOException("HTTP " + c.getResponseCode() + " for " + url);
		return c;
	}

	public int getFileLen(String name)
	{
		try
		{
			HttpURLConnection c = Open(baseurl + name, "HEAD");
			int len = c.getContentLength();
			c.disconnect();
			// getContentLength gives -1 when the server sends no length, and that is reported as
			// 0, the same as a failure.
			return Math.max(len, 0);
		}
		catch (IOException e)
		{
			return 0;
		}
	}

	public byte[] getRawFile(String name)
	{
		try
		{
			HttpURLConnection c = Open(baseurl + name, "GET");
			InputStream is = c.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = is.read(buf)) > 0)
				out.write(buf, 0, n);
			is.close();
			return out.toByteArray();
		}
		catch (IOException e)
		{
			return null;
		}
	}

	public Bitmap downloadBitmap(String name)
	{
		byte[] data = getRawFile(name);
		// decodeByteArray can itself return null for bytes that aren't an image.
		return data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
	}
}
