package com.meltevel.gallerylock;

import android.app.Application;
import android.os.Looper;

import com.meltevel.gallerylock.util.GalleryLockUtils;
import com.meltevel.gallerylock.util.HttpUtils;
import com.meltevel.gallerylock.util.SettingsStore;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The server config: the 2-hourly fetch from the command server (a stand-in on this machine that the
 * command URL setting points at) and the getters that read its reply.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsServerConfigTest {

	HttpServer server;
	final List<String> requests = new ArrayList<String>();
	String reply;
	int status = 200;
	String commandUrl;
	Application app;
	SettingsStore store;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws java.io.IOException {
				synchronized (requests) {
					requests.add(exchange.getRequestURI().toString());
				}
				byte[] body = reply.getBytes("UTF-8");
				exchange.sendResponseHeaders(status, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		commandUrl = System.setProperty("gallerylock.command.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/gl_cmd.jsp");
		app = RuntimeEnvironment.getApplication();
		store = new SettingsStore(app);
	}

	@After
	public void tearDown() {
		server.stop(0);
		System.setProperty("gallerylock.command.url", commandUrl);
	}

	/** A reply of 40 comma-separated fields with the given ones set. */
	static String config(String... indexValue) {
		String[] fields = new String[40];
		java.util.Arrays.fill(fields, "-");
		for (int i = 0; i < indexValue.length; i += 2) {
			fields[Integer.parseInt(indexValue[i])] = indexValue[i + 1];
		}
		return String.join(",", fields);
	}

	/** Starts the check as every screen's start does, and waits for the request to be answered. */
	void check(int expectedRequests) throws Exception {
		GalleryLockUtils.scheduleConfigUpdate(app);
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			synchronized (requests) {
				if (requests.size() >= expectedRequests) {
					break;
				}
			}
			Thread.sleep(20);
		}
		Thread.sleep(300);
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void postHandsBackTheReplyLinesAsSent() throws Exception {
		reply = "true\nsecond line";
		assertEquals(reply, HttpUtils.post("http://127.0.0.1:" + server.getAddress().getPort() + "/insertRecCertData.jsp", null));
	}

	@Test
	public void replyIsStoredAndParsed() throws Exception {
		reply = config("1", "45", "2", "Y", "29", "Y", "31", "abc") + "\nsecond line";
		check(1);
		assertEquals(1, requests.size());
		assertTrue(requests.get(0), requests.get(0).startsWith("/gl_cmd.jsp?version="));
		assertTrue(requests.get(0), requests.get(0).contains("&countryCode="));
		assertEquals(45, store.getAdTypeCheckMinutes());
		assertTrue(store.getConfigBooleanValue2());
		assertTrue(store.getConfigBooleanValue29());
		assertEquals("abc", store.getConfigStringValue31());
		assertFalse(store.getConfigBooleanValue35());

		// Within two hours nothing is fetched again
		reply = config("1", "50");
		check(2);
		assertEquals(1, requests.size());
		assertEquals(45, store.getAdTypeCheckMinutes());
	}

	@Test
	public void noReplyKeepsDefaults() throws Exception {
		reply = "error";
		status = 500;
		check(1);
		assertEquals(1, requests.size());
		assertEquals(20, store.getAdTypeCheckMinutes());
		assertFalse(store.getConfigBooleanValue29());
		assertEquals("21", store.getConfigStringValue31());
		// It asks again at the next start
		check(2);
		assertEquals(2, requests.size());
	}
}
