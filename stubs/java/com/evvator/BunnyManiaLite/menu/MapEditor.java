package com.evvator.BunnyManiaLite.menu;

import android.os.Bundle;
import android.util.Xml;
import android.view.View;
import android.widget.EditText;

import com.evvator.BunnyManiaLite.BunnyManiaLite;
import com.evvator.BunnyManiaLite.R;
import com.evvator.BunnyManiaLite.engine.FileBrowser;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlSerializer;

import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Stand-in for the map editor (not part of this project): it edits the name and required count of
 * the map xmlname (null: a new map) and saves it under /sdcard/BunnyManiaLite/my/. The stand-ins'
 * map file is one XML element: <map name="..." required="..."/>.
 */
public class MapEditor extends Menu
{
	@Override
	public void Create(Bundle save)
	{
		act.setContentView(R.layout.mapeditor);
		if (BunnyManiaLite.xmlname != null)
		{
			String[] map = ReadMap(BunnyManiaLite.xmlname);
			((EditText) act.findViewById(R.id.mapname)).setText(map[0]);
			((EditText) act.findViewById(R.id.required)).setText(map[1]);
		}
		SetHandler(R.id.save);
		super.Create(save);
	}

	@Override
	public void Clicked(View v)
	{
		EditText name = (EditText) act.findViewById(R.id.mapname);
		EditText req = (EditText) act.findViewById(R.id.required);
		if (name.length() == 0 || req.length() == 0)
		{
			(name.length() == 0 ? name : req).setError("Please fill this in");
			return;
		}
		String path = BunnyManiaLite.xmlname;
		if (path == null)
			path = FileBrowser.MAPDIR + name.getText().toString().replaceAll("[^A-Za-z0-9]", "_") + ".bmm";
		try
		{
			FileOutputStream fos = new FileOutputStream(path);
			XmlSerializer s = Xml.newSerializer();
			s.setOutput(fos, "UTF-8");
			s.startTag(null, "map").attribute(null, "name", name.getText().toString());
			s.attribute(null, "required", req.getText().toString()).endTag(null, "map");
			s.endDocument();
			fos.close();
		}
		catch (Exception e)
		{
			name.setError("Could not save: " + e.getMessage());
			return;
		}
		Back();
	}

	@Override
	public void Back()
	{
		SetState(MENU_NETMAP_MAIN);
	}

	@Override
	public void SaveState(Bundle save)
	{
		save.putInt(BUNDLE_STATE, MENUID_MAPEDITOR);
	}

	/**
	 * The name and required count of a map file; an unreadable one gives its path and 0.
	 */
	public static String[] ReadMap(String path)
	{
		try
		{
			FileInputStream is = new FileInputStream(path);
			XmlPullParser p = Xml.newPullParser();
			p.setInput(is, null);
			p.nextTag();
			String[] map = { p.getAttributeValue(null, "name"), p.getAttributeValue(null, "required") };
			is.close();
			if (map[0] != null && map[1] != null && map[1].matches("\\d{1,3}"))
				return map;
		}
		catch (Exception e)
		{
		}
		return new String[] { path, "0" };
	}
}
