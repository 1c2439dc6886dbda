package com.meltevel.gallerylock;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meltevel.gallerylock.util.Constants;
import com.meltevel.gallerylock.util.SettingsStore;
import com.renvizo.android.RenviZoAdView;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Ads of the lite build: banners and their fallback chains on the album list, the interstitial on
 * the WatchDog screen, the ad mix from the server, the RenviZo banner. The ad SDK stand-ins never
 * have an ad, so every chain runs on to a type that loads nothing. The app's servers are a server
 * on this machine, which answers 404 unless a test says otherwise.
 */
@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	static final String[] URLS = { "gallerylock.adratio.url", "gallerylock.renvizo.url",
			"gallerylock.stats.url" };

	Application app;
	SettingsStore prefs;
	HttpServer server;
	// the settings as they were, e.g. from the build
	final String[] before = new String[URLS.length];
	// requests seen by the server: path?query, then the body
	final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

	@Before
	public void liteBuild() throws IOException {
		app = RuntimeEnvironment.getApplication();
		prefs = new SettingsStore(app);
		Constants.dialEnabled = true;
		// no config or ad mix download while a screen stops
		PreferenceManager.getDefaultSharedPreferences(app).edit().putLong("tmp_tobedelete6", System.currentTimeMillis())
				.putLong("ad_type_check_time", System.currentTimeMillis()).commit();
		server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		answer("/", 404, "");
		server.start();
		for (int i = 0; i < URLS.length; i++) {
			before[i] = System.setProperty(URLS[i], "http://localhost:" + server.getAddress().getPort() + "/" + URLS[i]);
		}
	}

	@After
	public void proBuild() {
		Constants.dialEnabled = false;
		for (int i = 0; i < URLS.length; i++) {
			if (before[i] == null) {
				System.clearProperty(URLS[i]);
			} else {
				System.setProperty(URLS[i], before[i]);
			}
		}
		server.stop(0);
	}

	void answer(String path, final int status, final String body) {
		try {
			server.removeContext(path);
		} catch (IllegalArgumentException none) {
		}
		server.createContext(path, new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				ByteArrayOutputStream sent = new ByteArrayOutputStream();
				InputStream in = exchange.getRequestBody();
				for (int b; (b = in.read()) != -1;) {
					sent.write(b);
				}
				requests.add(exchange.getRequestURI() + " " + sent);
				byte[] reply = body.getBytes("UTF-8");
				exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
				exchange.getResponseBody().write(reply);
				exchange.close();
			}
		});
	}

	abstract static class Condition {
		abstract boolean met();
	}

	// runs the main looper until the app's own threads have done their part
	static void waitFor(Condition condition) throws InterruptedException {
		for (int i = 0; i < 200 && !condition.met(); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.met());
	}

	// the server's comma-separated config: "0" (loads nothing) everywhere, ads on (12), the
	// given index/value pairs
	static String config(String... pairs) {
		String[] cfg = new String[52];
		Arrays.fill(cfg, "0");
		cfg[1] = "20";
		cfg[12] = "Y";
		for (int i = 0; i < pairs.length; i += 2) {
			cfg[Integer.parseInt(pairs[i])] = pairs[i + 1];
		}
		return TextUtils.join(",", cfg);
	}

	Intent folderIntent() {
		// as GalleryLockUtils.startFolderActivity sends it after the unlock
		return new Intent(app, FolderActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
	}

	// Opens the album list and lists the simple class name of every view put into adview_layout
	// while the banner and its fallbacks load.
	ActivityController<FolderActivity> openAlbums(final List<String> added) {
		ActivityController<FolderActivity> controller = Robolectric.buildActivity(FolderActivity.class,
				folderIntent()).create();
		((LinearLayout) controller.get().findViewById(R.id.adview_layout))
				.setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
					public void onChildViewAdded(View parent, View child) {
						added.add(child.getClass().getName().replaceAll(".*\\.(\\w+\\.\\w+)$", "$1"));
					}

					public void onChildViewRemoved(View parent, View child) {
					}
				});
		controller.start().postCreate(null).resume().visible();
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	@Test
	public void bannerRunsThroughEveryNetworkToTheEndOfTheChain() {
		// AdMob 22 -> MoPub 23 -> Facebook 24 -> Zalteren 19 -> MobFox 21 -> Smaato 15 ->
		// Millennial 5 -> SK planet 3 -> Cauly 2 -> InMobi 7 -> 0
		prefs.setConfigDb(config("34", "23", "39", "24", "48", "19", "19", "21", "25", "15",
				"27", "3", "10", "2", "9", "7", "7", "0"));
		prefs.setAdTypeEng("22=10");
		List<String> added = new ArrayList<String>();
		ActivityController<FolderActivity> albums = openAlbums(added);
		assertEquals(Arrays.asList("ads.AdView", "mobileads.MoPubView", "ads.AdView", "android.ZalterenView",
				"banner.AdView", "soma.BannerView", "android.MMAdView", "tad.AdView", "cauly.CaulyAdView",
				"monetization.IMBanner"), added);
		assertEquals("0", albums.get().adType);
		// leaving the screen empties the container
		albums.pause().stop().destroy();
		assertEquals(0, ((LinearLayout) albums.get().findViewById(R.id.adview_layout)).getChildCount());
	}

	@Test
	public void proBuildShowsNoBanner() {
		Constants.dialEnabled = false;
		prefs.setAdTypeEng("7=10");
		List<String> added = new ArrayList<String>();
		openAlbums(added);
		assertEquals(0, added.size());
	}

	@Test
	public void bannerFallbackFollowsTheCarrier() {
		// AdMob -> InMobi -> MoPub -> MobFox -> 0, each by the carrier's own config entries
		String[][] carriers = {
				{ "mcc450", "31", "15", "41", "26" },
				{ "mcc440", "32", "28", "39", "25" },
				{ "mcc310", "33", "30", "40", "25" } };
		for (String[] carrier : carriers) {
			RuntimeEnvironment.setQualifiers(carrier[0]);
			prefs.setConfigDb(config(carrier[1], "7", carrier[2], "23", carrier[3], "21", carrier[4], "0"));
			// Korea reads the domestic mix
			prefs.setAdType("22=10");
			prefs.setAdTypeEng("22=10");
			List<String> added = new ArrayList<String>();
			FolderActivity albums = openAlbums(added).get();
			assertEquals(carrier[0], Arrays.asList("ads.AdView", "monetization.IMBanner", "mobileads.MoPubView",
					"banner.AdView"), added);
			assertEquals("0", albums.adType);
		}
	}

	// the album list's WatchDog button opens the screen the way the user does
	WatchDogActivity openWatchDog() throws InterruptedException {
		final int seen = requests.size();
		FolderActivity albums = Robolectric.buildActivity(FolderActivity.class, folderIntent()).setup().get();
		albums.findViewById(R.id.ic_watchdog).performClick();
		WatchDogActivity watchDog = Robolectric.buildActivity(WatchDogActivity.class,
				shadowOf(albums).getNextStartedActivity()).setup().get();
		// its stats request
		waitFor(new Condition() {
			boolean met() {
				return requests.size() > seen;
			}
		});
		return watchDog;
	}

	@Test
	public void interstitialOnTheWatchDogScreenFallsBackThroughItsNetworks() throws InterruptedException {
		// shown on every opening; InMobi 7 -> MoPub 23 -> Facebook 24 -> SK planet 3 -> Cauly 2,
		// whose failure ends it
		prefs.setConfigDb(config("43", "1", "46", "23", "47", "24", "42", "3", "17", "2"));
		prefs.setAdTypeEng("0=10");
		WatchDogActivity watchDog = openWatchDog();
		assertNotNull(watchDog.inMobiInterstitial);
		assertNotNull(watchDog.moPubInterstitial);
		assertNotNull(watchDog.skPlanetInterstitial);
		assertNotNull(watchDog.caulyInterstitial);
		assertEquals("2", watchDog.adType);
	}

	@Test
	public void watchDogShowsTheInterstitialOnceItsPeriodIsReached() throws InterruptedException {
		prefs.setConfigDb(config("43", "2"));
		prefs.setAdTypeEng("0=10");
		assertNull(openWatchDog().inMobiInterstitial);
		assertNotNull(openWatchDog().inMobiInterstitial);
	}

	@Test
	public void adMixFromTheServerPicksTheBanner() throws InterruptedException {
		PreferenceManager.getDefaultSharedPreferences(app).edit().remove("ad_type_check_time").commit();
		prefs.setAdTypeEng("0=10");
		// no answer: the mix stays
		openAlbums(new ArrayList<String>()).pause().stop();
		waitFor(new Condition() {
			boolean met() {
				return requests.size() == 1;
			}
		});
		assertTrue(requests.get(0), requests.get(0).startsWith("/gallerylock.adratio.url?mcc=0&version="));
		assertEquals("0=10", PreferenceManager.getDefaultSharedPreferences(app).getString("ad_type_eng", null));

		answer("/gallerylock.adratio.url", 200, "7=10");
		openAlbums(new ArrayList<String>()).pause().stop();
		waitFor(new Condition() {
			boolean met() {
				return "7=10".equals(PreferenceManager.getDefaultSharedPreferences(app).getString("ad_type_eng", null));
			}
		});
		List<String> added = new ArrayList<String>();
		openAlbums(added);
		assertEquals(Arrays.asList("monetization.IMBanner"), added);
	}

	@Test
	public void renviZoBannerAsksItsServerThenFallsBack() throws InterruptedException {
		// RenviZo 9 -> InMobi 7 -> 0
		prefs.setConfigDb(config("6", "7"));
		prefs.setAdTypeEng("9=10");
		answer("/gallerylock.renvizo.url", 200, "<div>ad</div>");
		List<String> added = new ArrayList<String>();
		final FolderActivity albums = openAlbums(added).get();
		waitFor(new Condition() {
			boolean met() {
				return "0".equals(albums.adType);
			}
		});
		assertEquals(Arrays.asList("android.RenviZoAdView", "monetization.IMBanner"), added);
		assertEquals(1, requests.size());
		assertTrue(requests.get(0), requests.get(0).startsWith(
				"/gallerylock.renvizo.url &pazid=YOUR_RENVIZO_PUBLISHER_ID&adunit=320x50&reqType=app"));
	}

	// Opens the Mobiroo screen and waits for what the library download leaves on it.
	static LinearLayout openMobiroo() throws InterruptedException {
		final MobirooActivity screen = Robolectric.buildActivity(MobirooActivity.class).setup().get();
		waitFor(new Condition() {
			boolean met() {
				return ((ViewGroup) screen.findViewById(android.R.id.content)).getChildCount() > 0;
			}
		});
		return (LinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
	}

	static String texts(LinearLayout layout) {
		List<String> texts = new ArrayList<String>();
		for (int i = 0; i < layout.getChildCount(); i++) {
			texts.add(((TextView) layout.getChildAt(i)).getText().toString());
		}
		return texts.toString();
	}

	@Test
	public void mobirooScreenGoesOnOnlyWithAnIntactLibrary() throws Exception {
		String mobiroo = System.setProperty("gallerylock.mobiroo.url",
				"http://localhost:" + server.getAddress().getPort() + "/mobiroo?");
		try {
			// no answer and no library: only the error, with Email and Exit
			LinearLayout screen = openMobiroo();
			assertEquals("[Could not connect to remote location, please check your connection and try again later., Email, Exit]",
					texts(screen));
			screen.getChildAt(2).performClick();
			assertTrue(((Activity) screen.getContext()).isFinishing());
			assertTrue(requests.get(0), requests.get(0).startsWith("/mobiroo?md5=0&p=com.meltevel.gallerylock"));

			// the library comes: ready, and OK records the acceptance
			answer("/mobiroo", 200, "0001library");
			screen = openMobiroo();
			assertEquals("[The application is ready., OK, Cancel]", texts(screen));
			screen.getChildAt(1).performClick();
			assertTrue(((Activity) screen.getContext()).isFinishing());
			assertTrue(app.getSharedPreferences("MobiLibHash", 0).getBoolean("MobiAccepted", false));

			// no answer: the saved copy lets the user on while it is intact
			answer("/mobiroo", 404, "");
			assertEquals("[The application is ready., OK, Cancel]", texts(openMobiroo()));
			FileOutputStream changed = new FileOutputStream(new File(app.getFilesDir(), "MobirooLibraries.apk"));
			changed.write("changed".getBytes());
			changed.close();
			assertEquals("[Could not connect to remote location, please check your connection and try again later., Email, Exit]",
					texts(openMobiroo()));
		} finally {
			if (mobiroo == null) {
				System.clearProperty("gallerylock.mobiroo.url");
			} else {
				System.setProperty("gallerylock.mobiroo.url", mobiroo);
			}
		}
	}
}
