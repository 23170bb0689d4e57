package com.evvator.BunnyManiaLite.mapserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;

/**
 * Stand-in for the map server (not part of this project): serves the files of one folder
 * (maplist.txt, id_mini.jpg, id.bmm) by the last part of the asked path; HEAD gives the length.
 * Run as MapServer [folder] [port]; the app reaches it through -Dhttp.proxyHost=127.0.0.1
 * -Dhttp.proxyPort=port, so the map server's URL in NetMaps stays as it is.
 */
public class MapServer implements HttpHandler
{
	private File	dir;

	public MapServer(File dir)
	{
		this.dir = dir;
	}

	public static HttpServer Start(File dir, int port) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new MapServer(dir));
		server.start();
		return server;
	}

	public void handle(HttpExchange ex) throws IOException
	{
		String path = ex.getRequestURI().getPath();
		File f = new File(dir, path.substring(path.lastIndexOf('/') + 1));
		if (!f.isFile())
			ex.sendResponseHeaders(404, -1);
		else if (ex.getRequestMethod().equals("HEAD"))
		{
			ex.getResponseHeaders().set("Content-Length", Long.toString(f.length()));
			ex.sendResponseHeaders(200, -1);
		}
		else
		{
			byte[] data = Files.readAllBytes(f.toPath());
			ex.sendResponseHeaders(200, data.length);
			ex.getResponseBody().write(data);
		}
		ex.close();
	}

	public static void main(String[] args) throws IOException
	{
		File dir = new File(args.length > 0 ? args[0] : "stubs/maps");
		int port = args.length > 1 ? Integer.parseInt(args[1]) : 8080;
		Start(dir, port);
		System.out.println("Map server on 127.0.0.1:" + port + ", serving " + dir);
	}
}
