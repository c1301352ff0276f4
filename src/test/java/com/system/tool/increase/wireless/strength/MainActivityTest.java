/*
 * Robolectric tests that launch MainActivity, press its buttons and check the chart, the boost
 * run, the rate prompt, the app wall and the market intents. Time is driven only through the main
 * looper's virtual clock, using idle or single tasks, and results are read from the activity's
 * fields and from AppRater's saved preferences. The server field and the online.settings.url
 * property are the only state that outlives a test, so tearDown clears both. A test that serves
 * online settings must set the property before it starts the activity.
 */
package com.system.tool.increase.wireless.strength;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/** Starts MainActivity as the launcher does and drives each job of the app through it. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Both market URIs the tests expect end with this id.
	 */
	private static final String PACKAGE = "com.system.tool.increase.wireless.strength";
	private HttpServer server;

	@After
	public void tearDown() {
		// With the property gone, a later OnlineSettings.fetch finds no address and hands the
		// listener null without opening any connection.
		System.clearProperty("online.settings.url");
		if (server != null) {
			// A delay of 0 closes the server at once rather than waiting for open exchanges.
			server.stop(0);
		}
	}

	private static MainActivity start() {
		// setup() takes the activity through create, start and resume, so its views and first
		// posted tasks exist before the test goes on.
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private static void idle(long millis) {
		// Advances the virtual clock by millis and runs every main-looper task that falls due by
		// then, including tasks those tasks post.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** Taps Start and runs the progress dialog to its end (221 steps of 10 ms). */
	private static void runOperation(MainActivity activity) {
		activity.startButton.performClick();
		// The 221 steps of 10 ms take 2210 ms, so 2300 ms ends the run with 90 ms to spare.
		idle(2300);
	}

	private static String progressMessage(MainActivity activity) {
		return ((TextView) activity.progressDialog.findViewById(android.R.id.message)).getText().toString();
	}

	private static String text(MainActivity activity, int id) {
		return ((Button) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void startShowsChartAndButtonsWithTheirWords() {
		MainActivity activity = start();
		assertTrue(activity.findViewById(R.id.wifiSingnalTestView) instanceof DiagramView);
		assertEquals("Boost", text(activity, R.id.btn_start));
		assertEquals("Rate", text(activity, R.id.btn_rate));
		assertEquals("My Apps", text(activity, R.id.btn_myapps));
		assertEquals("Top Apps", text(activity, R.id.btn_topapps));
	}

	@Test
	public void chartAddsAPointEvery500MillisUpTo80AndStopsWhilePaused() {
		// The controller is kept so the test can pause and resume the same activity.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		DiagramView chart = controller.get().diagramView;
		// The baseline is taken after setup because points may already have been added by then.
		int points = chart.availableHistory.size();
		idle(500);
		assertEquals(points + 1, chart.availableHistory.size());
		assertEquals(points + 1, chart.actualHistory.size());
		assertTrue((Integer) chart.availableHistory.get(0) > 0);

		controller.pause();
		// 2000 ms is four 500 ms periods, and no point may be added in any of them while paused.
		idle(2000);
		assertEquals(points + 1, chart.availableHistory.size());
		controller.resume();
		// 100 periods are far more than the 79 or fewer still needed, so ending at exactly 80
		// shows the history stops growing there.
		idle(100 * 500);
		assertEquals(80, chart.availableHistory.size());
		assertEquals(80, chart.actualHistory.size());
	}

	@Test
	public void chartReadsZeroWithoutNetwork() {
		MainActivity activity = start();
		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
		// With neither Wi-Fi nor mobile network info, the reading taken at the next 500 ms tick
		// must be 0 in both histories.
		shadowOf(connectivity).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		idle(500);
		assertEquals(0, activity.diagramView.availableHistory.get(0));
		assertEquals(0, activity.diagramView.actualHistory.get(0));
	}

	private static boolean drawsColor(DiagramView chart, int color) {
		// The chart must already have a non-zero size, because createBitmap rejects a zero width
		// or height.
		Bitmap bitmap = Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888);
		chart.draw(new Canvas(bitmap));
		for (int y = 0; y < bitmap.getHeight(); y++) {
			for (int x = 0; x < bitmap.getWidth(); x++) {
				// Only an exact opaque ARGB match counts, and the scan stops at the first matching
				// pixel.
				if (bitmap.getPixel(x, y) == color) {
					return true;
				}
			}
		}
		return false;
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void indicatorLightIsGrayWhileIdleAndBlinksBlueAndBlackWhileBoosted() {
		MainActivity activity = start();
		DiagramView chart = activity.diagramView;
		// Right after start the light is gray, 0xFF9E9E9E.
		assertTrue(drawsColor(chart, 0xFF9E9E9E));
		chart.setActualMode(true);
		// Black and blue are each checked in their own draw, and both must appear once actual mode
		// is set.
		assertTrue(drawsColor(chart, 0xFF000000));
		assertTrue(drawsColor(chart, 0xFF2196F3));
	}

	@Test
	public void boostBlocksTheNetworkThenRunsToWorkingInActualMode() {
		MainActivity activity = start();
		WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
		// Wi-Fi is switched on first so that the click's switch-off can be observed.
		wifi.setWifiEnabled(true);
		activity.startButton.performClick();
		assertFalse(wifi.isWifiEnabled());
		assertTrue(activity.progressDialog.isShowing());
		// The dialog's redraws move Robolectric's clock on, so step to progress 10 a task at a time.
		while (activity.progress <= 10) {
			// The loop stops at the first task after which progress reaches 11.
			ShadowLooper.runMainLooperOneTask();
		}
		// By step 11 the network is back, and the dialog shows the measuring text.
		assertTrue(wifi.isWifiEnabled());
		assertEquals("Measuring the station's signal strength...", progressMessage(activity));
		// The remaining steps fit well within 2300 ms.
		idle(2300);
		assertFalse(activity.progressDialog.isShowing());
		assertEquals("Working", activity.startButton.getText().toString());
		assertTrue(activity.diagramView.actualMode);
		assertTrue(activity.running);
	}

	@Test
	public void boostOnApi17TurnsWifiOffAsAirplaneModeCanNotBeSetThere() {
		// The original string is saved because the static field is shared by every later test in
		// the same runtime.
		String sdk = Build.VERSION.SDK;
		ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", "17");
		try {
			MainActivity activity = start();
			WifiManager wifi = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
			wifi.setWifiEnabled(true);
			activity.startButton.performClick();
			assertFalse(wifi.isWifiEnabled());
		} finally {
			// Restoring in finally keeps the value right even when an assertion fails.
			ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK", sdk);
		}
	}

	@Test
	public void destroyingTheActivityMidBoostStopsTheRunAndClosesTheDialog() {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		MainActivity activity = controller.get();
		activity.startButton.performClick();
		// Running one task lets the run begin before the activity is torn down.
		ShadowLooper.runMainLooperOneTask();
		controller.pause().stop().destroy();
		// Progress is read after destroy, so an equal value after 2300 ms means no further step
		// ran.
		int progress = activity.progress;
		idle(2300);
		assertEquals(progress, activity.progress);
		assertFalse(activity.progressDialog.isShowing());
	}

	@Test
	public void revertRunsBackToBoostAndGoesToTheAppWallRotation() {
		MainActivity activity = start();
		runOperation(activity);
		// The first boost leaves the rate prompt open, so it is dismissed before the second tap,
		// which reverts.
		AppRater.dialog.dismiss();
		activity.startButton.performClick();
		assertEquals("Reverting Changes...", progressMessage(activity));
		idle(2300);
		assertFalse(activity.progressDialog.isShowing());
		assertEquals("Boost", activity.startButton.getText().toString());
		assertFalse(activity.diagramView.actualMode);
		assertFalse(activity.running);
		// On a fresh start the wall index begins at 0, so one revert must leave it at 1.
		assertEquals(1, AppRater.readInt(activity, "AppwallSavedValue"));
	}

	@Test
	public void ratePromptAfterBoostRateNowSavesAndOpensTheMarket() {
		MainActivity activity = start();
		runOperation(activity);
		// The latest dialog after a boost is the rate prompt.
		AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
		assertSame(AppRater.dialog, prompt);
		assertTrue(prompt.isShowing());
		assertEquals(activity.getString(R.string.rate_title), shadowOf(prompt).getTitle().toString());
		assertEquals(activity.getString(R.string.rate_content), shadowOf(prompt).getMessage().toString());

		prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// idle(0) runs the tasks that the button click posted, without moving the clock.
		idle(0);
		assertFalse(prompt.isShowing());
		assertTrue(AppRater.readBoolean(activity, "dontshowagain"));
		// getNextStartedActivity removes the intent from the shadow's queue as it returns it.
		assertEquals("market://details?id=" + PACKAGE, shadowOf(activity).getNextStartedActivity().getDataString());
	}

	@Test
	public void theFifthLaterTurnsThePromptOffAndTheNextBoostGoesToTheWall() {
		MainActivity activity = start();
		// Each pass boosts, answers the prompt with Later, then runs again to revert, so five
		// passes press Later five times.
		for (int later = 1; later <= 5; later++) {
			runOperation(activity);
			AlertDialog prompt = AppRater.dialog;
			assertTrue(prompt.isShowing());
			assertFalse(AppRater.readBoolean(activity, "dontshowagain"));
			prompt.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
			idle(0);
			assertFalse(prompt.isShowing());
			runOperation(activity);
		}
		// Only after the fifth Later is the prompt turned off.
		assertTrue(AppRater.readBoolean(activity, "dontshowagain"));
		AlertDialog lastPrompt = AppRater.dialog;
		int wallIndex = AppRater.readInt(activity, "AppwallSavedValue");
		runOperation(activity);
		// The prompt object is unchanged and hidden, so this boost showed no new prompt.
		assertSame(lastPrompt, AppRater.dialog);
		assertFalse(lastPrompt.isShowing());
		// The wall index must flip, from 0 to 1 or from 1 to 0.
		assertEquals(wallIndex == 0 ? 1 : 0, AppRater.readInt(activity, "AppwallSavedValue"));
	}

	@Test
	public void topAppsAlternatesTheWallByDefaultAndClosingItClearsAdLoaded() {
		MainActivity activity = start();
		Button topApps = activity.findViewById(R.id.btn_topapps);
		topApps.performClick();
		// With the default wall value, the first tap shows nothing and leaves adLoaded false.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		assertFalse(activity.adLoaded);
		topApps.performClick();
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(wall.isShowing());
		assertTrue(activity.adLoaded);
		// Close dismisses the wall; AdController's dismiss listener then calls onAdClosed, which
		// must clear adLoaded.
		wall.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(wall.isShowing());
		assertFalse(activity.adLoaded);
		topApps.performClick();
		// The third tap shows no new dialog, so the latest one is still the closed wall.
		assertSame(wall, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void topAppsFollowsTheOnlineWallValue() {
		MainActivity activity = start();
		Button topApps = activity.findViewById(R.id.btn_topapps);
		AppRater.saveString(activity, "AppwallOnlineValue", "mobilecore");
		topApps.performClick();
		topApps.performClick();
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		// With mobilecore, neither tap shows a dialog and the saved index stays 0.
		assertEquals(0, AppRater.readInt(activity, "AppwallSavedValue"));

		AppRater.saveString(activity, "AppwallOnlineValue", "leadbolt");
		topApps.performClick();
		AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(first.isShowing());
		topApps.performClick();
		// With leadbolt, every tap builds and shows a new wall.
		assertNotSame(first, ShadowAlertDialog.getLatestAlertDialog());
		assertTrue(activity.adLoaded);
	}

	@Test
	public void rateButtonOpensTheMarketPageOfThisPackage() {
		MainActivity activity = start();
		activity.findViewById(R.id.btn_rate).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=" + PACKAGE, intent.getDataString());
	}

	@Test
	public void myAppsButtonOpensTheDeveloperSearchAsANewTask() {
		MainActivity activity = start();
		activity.findViewById(R.id.btn_myapps).performClick();
		// The intent is looked for on the application's shadow, because a new-task start is
		// recorded there and not on the activity.
		Intent intent = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertTrue(intent.getDataString().startsWith("market://search?q=pub:"));
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}

	/** Serves body on loopback as the online settings, starts the app and waits until they reach it. */
	private MainActivity startWithOnlineSettings(String body) throws Exception {
		// Port 0 lets the system pick a free port, and backlog 0 takes the system default; the
		// server listens only on loopback.
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/settings", exchange -> {
			byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
			// The declared length is the exact byte count, so the client reads the whole body.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		System.setProperty("online.settings.url",
				"http://127.0.0.1:" + server.getAddress().getPort() + "/settings");
		// The property has to be set before this start, because fetch reads it when it is called.
		MainActivity activity = start();
		ShadowLooper mainLooper = shadowOf(Looper.getMainLooper());
		long deadline = System.currentTimeMillis() + 10000;
		// The fetch runs on another thread, so the test waits in real time, up to 10 s, until its
		// result is posted to the main looper.
		while (mainLooper.isIdle() && System.currentTimeMillis() < deadline) {
			Thread.sleep(5);
		}
		// idle(0) delivers the posted result, so handleSettings has run before the activity is
		// returned.
		idle(0);
		return activity;
	}

	@Test
	public void onlineSettingsReachThePreferencesAndSteerTheWallAfterBoost() throws Exception {
		MainActivity activity = startWithOnlineSettings(
				"{\"appwall\":\"leadbolt\",\"showrateonline\":\"false\",\"chapingatbegin\":\"1\"}");
		assertEquals("leadbolt", AppRater.readString(activity, "AppwallOnlineValue", "all"));
		// Online settings with showrateonline "false" must leave dontshowagain true.
		assertTrue(AppRater.readBoolean(activity, "dontshowagain"));
		assertEquals("1", AppRater.readString(activity, "chapingatbegin", null));

		runOperation(activity);
		AlertDialog wall = ShadowAlertDialog.getLatestAlertDialog();
		// With the prompt turned off and the wall set to leadbolt, a boost shows the wall instead
		// of the prompt.
		assertNotSame(AppRater.dialog, wall);
		assertTrue(wall.isShowing());
		assertTrue(activity.adLoaded);
	}

	@Test
	public void onlineSettingsThatAreNotJsonChangeNothing() throws Exception {
		MainActivity activity = startWithOnlineSettings("not json");
		// A body that is not JSON gives the listener null, so the defaults stay: "all" for the
		// wall and the prompt still on.
		assertEquals("all", AppRater.readString(activity, "AppwallOnlineValue", "all"));
		assertFalse(AppRater.readBoolean(activity, "dontshowagain"));
		runOperation(activity);
		assertTrue(AppRater.dialog.isShowing());
	}

	@Test
	public void backStartsTheHomeScreen() {
		MainActivity activity = start();
		activity.onBackPressed();
		// Back must start an ACTION_MAIN intent in the HOME category.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, intent.getAction());
		assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
	}
}
