/*
 * Runs HttpUtils' requests and downloads against a local JDK HttpServer. Its contexts echo a
 * request, answer 503, serve byte ranges, or send a whole, chunked, empty or HTML reply. Both
 * listener kinds push their outcome into one blocking queue, and request() and download() wait on
 * it, so each call returns the single result it caused, or null after a timeout. Downloads go to a
 * temporary folder, where a .tmp file holding part of the data represents an interrupted download.
 */
package com.valvolia.utils;

import static org.junit.Assert.*;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilsTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	/**
	 * Sixteen bytes: what /file and /any serve, and the expected download content.
	 */
	private final byte[] file = "0123456789abcdef".getBytes();
	private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<String>();
	private HttpServer server;
	private String base;

	private static void reply(HttpExchange ex, int code, byte[] body) throws IOException {
		// Sends the status with a fixed length equal to the body, writes the body, then closes the
		// exchange.
		ex.sendResponseHeaders(code, body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}

	private void serve() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// The echo reply joins method, query and body with spaces, so a missing query shows as
		// null and an empty body as a trailing space.
		server.createContext("/echo", ex -> reply(ex, 200, (ex.getRequestMethod() + " " + ex.getRequestURI().getQuery() + " "
				+ new String(ex.getRequestBody().readAllBytes())).getBytes()));
		server.createContext("/busy", ex -> reply(ex, 503, file));
		server.createContext("/file", ex -> {
			ex.getResponseHeaders().add("Content-Type", "application/octet-stream");
			// Keeps only the digits of the Range header, so a header such as bytes=5- yields 5 and
			// the reply holds bytes 5 to 15.
			String from = ex.getRequestHeaders().getFirst("Range").replaceAll("\\D", "");
			reply(ex, 206, Arrays.copyOfRange(file, Integer.parseInt(from), file.length));
		});
		server.createContext("/any", ex -> { // ignores Range: whole, chunked, empty or an HTML page
			String how = ex.getRequestURI().getQuery();
			ex.getResponseHeaders().add("Content-Type", how.equals("html") ? "text/html; charset=utf-8" : "application/octet-stream");
			// In the JDK server, a length of 0 means chunked and -1 means no body, so this one
			// handler covers all four replies.
			ex.sendResponseHeaders(200, how.equals("chunked") ? 0 : how.equals("empty") ? -1 : file.length);
			if (!how.equals("empty")) ex.getResponseBody().write(file);
			ex.close();
		});
		server.start();
		base = "http://127.0.0.1:" + server.getAddress().getPort();
	}

	@After
	public void stop() {
		server.stop(0);
	}

	private String request(boolean post, String path, String... pairs) throws InterruptedException {
		HttpUtils.makeRequest(post, base + path, new HttpUtils.IReceiveListener() {
			public void onSuccess(byte[] resp) { answers.add(new String(resp)); }
			public void onFailure(String msg) { answers.add("failure " + msg); }
		}, pairs);
		// Waits up to ten seconds; a missing answer returns null and fails the comparison.
		return answers.poll(10, TimeUnit.SECONDS);
	}

	private String download(String path, String name) throws InterruptedException {
		HttpUtils.startDownload(base + path, dir.getRoot() + "/", name, new IHttpStatus() {
			public void onComplete() { answers.add("complete"); }
			public void onFail() { answers.add("fail"); }
		});
		return answers.poll(30, TimeUnit.SECONDS);
	}

	@Test
	public void requestsSendPairsAndOnlyA200Succeeds() throws Exception {
		serve();
		// GET pairs go into the query and leave the body empty. POST pairs go into the body, with
		// é encoded in UTF-8 as %C3%A9 and the space as +.
		assertEquals("GET a=1&b=2 ", request(false, "/echo", "a", "1", "b", "2"));
		assertEquals("POST null a=1&b=%C3%A9+f", request(true, "/echo", "a", "1", "b", "é f"));
		// Any non-200 status fails, and the message is the URL followed directly by the status
		// code.
		assertEquals("failure " + base + "/busy503", request(false, "/busy"));
	}

	@Test
	public void downloadResumesTheTmpFileOrReportsFailure() throws Exception {
		serve();
		// Five bytes already in f.tmp make the download ask for the rest from offset 5, and the
		// final file must be complete.
		Files.write(new File(dir.getRoot(), "f.tmp").toPath(), Arrays.copyOf(file, 5));
		assertEquals("complete", download("/file", "f"));
		assertArrayEquals(file, Files.readAllBytes(new File(dir.getRoot(), "f").toPath()));
		// No context matches /missing, so the server answers 404 and the download fails.
		assertEquals("fail", download("/missing", "g"));
	}

	@Test
	public void downloadTakesWholeUnknownOrEmptyRepliesButNoPage() throws Exception {
		serve();
		Files.write(new File(dir.getRoot(), "w.tmp").toPath(), Arrays.copyOf(file, 5));
		assertEquals("complete", download("/any?whole", "w")); // a 200 to a Range starts over
		assertArrayEquals(file, Files.readAllBytes(new File(dir.getRoot(), "w").toPath()));
		assertEquals("complete", download("/any?chunked", "c"));
		assertArrayEquals(file, Files.readAllBytes(new File(dir.getRoot(), "c").toPath()));
		// An empty reply still completes and leaves an empty file, while a text/html reply fails.
		assertEquals("complete", download("/any?empty", "e"));
		assertArrayEquals(new byte[0], Files.readAllBytes(new File(dir.getRoot(), "e").toPath()));
		assertEquals("fail", download("/any?html", "h"));
	}
}
