package com.evvator.BunnyManiaLite;

import com.evvator.BunnyManiaLite.menu.NetMaps;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * Each test starts the app as the start does: MenuActivity on an empty SD card, with the map server
 * stand-in serving stubs/maps. Lines act as the user, as typed into the start.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest
{
	protected Start			app	= new Start();
	protected HttpServer	server;

	@Before
	public void launch() throws Exception
	{
		delete(new File("/sdcard/BunnyManiaLite"));
		server = Start.Host(new File("stubs/maps"));
		app.launch();
	}

	@After
	public void close()
	{
		NetMaps.run = false;
		server.stop(0);
	}

	/**
	 * Carries out the lines; gives the screen after the last.
	 */
	protected String run(String... lines) throws Exception
	{
		String screen = app.screen();
		for (String line : lines)
			screen = app.command(line);
		return screen;
	}

	protected String toMain() throws Exception
	{
		return run("click intro", "wait 1", "click silent", "wait 2");
	}

	protected static void delete(File f)
	{
		File[] in = f.listFiles();
		if (in != null)
			for (File c : in)
				delete(c);
		f.delete();
	}
}
