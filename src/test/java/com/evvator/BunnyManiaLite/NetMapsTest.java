/*
 * Drives the net maps menus with typed lines. The tests create, edit and play maps from My maps,
 * download from the gallery with a stop midway, and work offline from the saved map list. They
 * also check the error screens for a bad list entry and a full SD card. One test swaps the
 * server's handler to hold a minimap request while Back is pressed.
 */
package com.evvator.BunnyManiaLite;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import com.evvator.BunnyManiaLite.mapserver.MapServer;
import com.evvator.BunnyManiaLite.menu.Menu;
import com.evvator.BunnyManiaLite.menu.NetMaps;

import org.junit.Test;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class NetMapsTest extends AppTest
{
	/**
	 * Opens the net maps menu directly; a user reaches it only behind the full-version check.
	 */
	private String netmaps() throws Exception
	{
		Menu.SetState(Menu.MENU_NETMAP_MAIN);
		return run("wait 2");
	}

	@Test
	public void menuStaysOpenAndBackLeadsToMain() throws Exception
	{
		assertTrue(netmaps().contains("createnew"));
		assertFalse(app.top().isFinishing());
		assertTrue(run("back").startsWith("== MenuMain =="));
	}

	@Test
	public void createdMapPlaysFromMyMapsAndReturns() throws Exception
	{
		netmaps();
		// Saving with empty fields shows the fill-in prompt, and a name with a space is saved with
		// an underscore, as Hill_Run.bmm.
		assertTrue(run("click createnew", "click save").contains("!Please fill"));
		String list = run("type mapname Hill Run", "type required 30", "click save", "wait 2", "click mymaps");
		assertTrue(list, list.contains("Hill_Run.bmm"));
		// Required 30 is shown doubled as 60%, so 70 wins and continue goes back to the menu the
		// map was started from.
		assertTrue(run("click Hill_Run.bmm").contains("Hill Run\\nRequired: 60%"));
		String win = run("type percent 70", "click finish");
		assertTrue(win, win.startsWith("== Win ==") && win.contains("Required: 60%") && win.contains("Current: 70%"));
		assertTrue(run("wait 5", "click cont").startsWith("== Netmap_Main =="));
	}

	@Test
	public void editedMapPlaysWithItsNewRequiredAndCancelReturns() throws Exception
	{
		netmaps();
		String editor = run("click createnew", "type mapname Cave", "type required 20", "click save", "wait 2", "click edit", "click Cave.bmm");
		assertTrue(editor, editor.contains("mapname \"Cave\"") && editor.contains("required \"20\""));
		// Raising required to 45 makes it 90%, so 50 now loses.
		String lost = run("type required 45", "click save", "wait 2", "click mymaps", "click Cave.bmm", "type percent 50", "click finish", "wait 5");
		assertTrue(lost, lost.startsWith("== Lost ==") && lost.contains("Required: 90%"));
		assertTrue(run("click cont", "wait 2", "click mymaps", "back").startsWith("== Netmap_Main =="));
	}

	@Test
	public void galleryDownloadsStopsAndPlaysAMap() throws Exception
	{
		netmaps();
		String list = run("click netgal", "click cont", "wait 2");
		assertTrue(list, list.contains("ID: 1    Creator: Hoppel") && list.contains("Carrot Canyon") && list.contains("DownNPlay \"Download\""));
		// A second click while it downloads stops it
		app.find("Download", 1).performClick();
		app.find("Download", 1).performClick();
		assertTrue(run("wait 1.5").contains("DownNPlay \"Download\""));
		assertTrue(run("click Download", "wait 3").contains("DownNPlay \"Play\""));
		assertTrue(run("click Play").startsWith("== GameActivity =="));
		// Starting a map clears NetMaps.run.
		assertFalse(NetMaps.run);
		assertTrue(run("type percent 1", "click finish", "wait 5", "click cont", "wait 2").contains("DownNPlay \"Play\""));
	}

	@Test
	public void offlineGalleryUsesSavedFilesElseShowsNetError() throws Exception
	{
		netmaps();
		run("click netgal", "click cont", "wait 2", "click Download", "wait 3", "back", "wait 2");
		// With the server down, the list comes from the saved maplist.txt. The map downloaded
		// above offers Play, the others offer Download, and no network error shows.
		server.stop(0);
		String list = run("click netgal", "click cont", "wait 2");
		assertTrue(list, list.contains("Bunny Bay") && list.contains("DownNPlay \"Play\"") && list.contains("DownNPlay \"Download\"") && !list.contains("neterror"));
		delete(new File("/sdcard/BunnyManiaLite/downloads/maplist.txt"));
		// Without the saved list there is nothing to fall back on, so neterror shows.
		assertTrue(run("back", "wait 2", "click netgal", "click cont", "wait 2").contains("neterror"));
	}

	@Test
	public void backWhileMinimapsLoadLeavesTheWorkerToEndCleanly() throws Exception
	{
		// The second minimap is asked for until Back is pressed, then it is missing
		CountDownLatch asked = new CountDownLatch(1), back = new CountDownLatch(1);
		// asked opens once the worker requests the minimap, and back holds that request until the
		// menu has been left; then the request is answered with 404.
		MapServer maps = new MapServer(new File("stubs/maps"));
		server.removeContext("/");
		server.createContext("/", ex -> {
			if (!ex.getRequestURI().getPath().endsWith("2_mini.jpg"))
				maps.handle(ex);
			else
			{
				asked.countDown();
				try
				{
					back.await();
				}
				catch (InterruptedException e)
				{
				}
				ex.sendResponseHeaders(404, -1);
				ex.close();
			}
		});
		Throwable[] crash = new Throwable[1];
		Thread.UncaughtExceptionHandler was = Thread.getDefaultUncaughtExceptionHandler();
		// Collects any exception a thread fails to catch, so a crash in the worker after Back
		// fails the test through crash[0].
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> crash[0] = e);
		try
		{
			netmaps();
			run("click netgal", "click cont");
			assertTrue(asked.await(10, TimeUnit.SECONDS));
			assertTrue(run("wait 0.5", "back").startsWith("== Netmap_Main =="));
			back.countDown();
			run("wait 1");
			assertNull(crash[0]);
		}
		finally
		{
			// Puts back the earlier handler so later tests are unaffected.
			Thread.setDefaultUncaughtExceptionHandler(was);
		}
	}

	@Test
	public void listDropsPathNamesAndShowsAFailedDownload() throws Exception
	{
		File dir = Files.createTempDirectory("maps").toFile();
		// Fields are separated by #. The second entry's name holds ../, and the list must drop it.
		Files.write(new File(dir, "maplist.txt").toPath(), "7#Ann#Good Map#\r\n../7#Bob#Escape#\r\n".getBytes());
		server.stop(0);
		server = Start.Host(dir);
		netmaps();
		String list = run("click netgal", "click cont", "wait 2");
		assertTrue(list, list.contains("Good Map") && !list.contains("Escape"));
		// Only maplist.txt is in this directory, so map 7's download fails and its row shows
		// Error.
		assertTrue(run("click Download", "wait 3").contains("Download\\nError!"));
		delete(dir);
	}

	@Test
	public void lowSdSpaceShowsSaveError() throws Exception
	{
		// Registers external storage as 100 blocks with 10 free and 10 available, which the
		// gallery takes as too little space.
		ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100, 10, 10);
		netmaps();
		assertTrue(run("click netgal", "click cont", "wait 2").startsWith("== SaveError =="));
	}
}
