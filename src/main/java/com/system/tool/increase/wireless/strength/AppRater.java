/*
 * Shows a rating prompt and stores the user's answers in the private "apprater" preferences file.
 * init fills the static package name that openRateMarket puts into its market link.
 * canShowRatePrompt keeps the dialog it builds in the static dialog field and hands its buttons to
 * RateNowListener and RemindLaterListener. Those listeners dismiss that field and write
 * "dontshowagain" or "dontshowratecount" through the read and save helpers here.
 */
package com.system.tool.increase.wireless.strength;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public final class AppRater {
	/**
	 * Both button listeners dismiss this field rather than the DialogInterface they receive, so it
	 * must have been set by canShowRatePrompt before any click.
	 */
	static AlertDialog dialog = null;

	private static String APP_RATER_TAG = "APPRATER";

	private static String packageName = "YOUR-PACKAGE-NAME";
	private static String appName = "YOUR-APP-NAME";

	/**
	 * Must run before openRateMarket, which reads packageName; until then the fields keep their
	 * initial strings.
	 */
	public static void init(Activity act) {
		appName = act.getResources().getString(R.string.app_name);
		packageName = act.getPackageName();
	}

	public static void openDeveloperMarket(Context context) {
		Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Example Developer"));
		// The flag lets a plain Context, not only an Activity, start the market activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	private static SharedPreferences.Editor getEditor(Context context) {
		return context.getSharedPreferences("apprater", Context.MODE_PRIVATE).edit();
	}

	/**
	 * A missing key reads as 0, so the remind-later counter starts at zero on first use.
	 */
	static int readInt(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.contains(key)) {
			return prefs.getInt(key, 0);
		} else {
			return 0;
		}
	}

	static String readString(Context context, String key, String defaultValue) {
		// Get string
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.contains(key)) {
			return prefs.getString(key, defaultValue);
		} else {
			return defaultValue;
		}
	}

	static boolean readBoolean(Context context, String key) {
		SharedPreferences prefs = context.getSharedPreferences("apprater", Context.MODE_PRIVATE);
		if (prefs.contains(key)) {
			return prefs.getBoolean(key, false);
		} else {
			return false;
		}
	}

	static void saveInt(Context context, String key, int value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putInt(key, value);
		// commit writes synchronously, and its boolean result is ignored.
		editor.commit();
	}

	static void saveString(Context context, String key, String value) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putString(key, value);
		editor.commit();
	}

	static void saveTrue(Context context, String key) {
		SharedPreferences.Editor editor = getEditor(context);
		editor.putBoolean(key, true);
		editor.commit();
	}


	public static void openRateMarket(Activity act) {
		act.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + packageName)));
	}

	public static boolean canShowRatePrompt(Activity activity, boolean forceShown) {
		// Shows nothing unless the caller passes forceShown true and the user has not yet chosen
		// Rate or cancelled too often; for example, forceShown true with no stored flag shows the
		// dialog and returns true.
		if (!forceShown || readBoolean(activity, "dontshowagain")) {
			return false;
		}
		dialog = new AlertDialog.Builder(activity).setTitle(R.string.rate_title).setMessage(R.string.rate_content)
				.setPositiveButton(R.string.rate, new RateNowListener(activity))
				.setNegativeButton(R.string.cancel, new RemindLaterListener(activity)).create();
		dialog.show();
		return true;
	}

	public static boolean isNetworkAvailable(Context context) {
	    ConnectivityManager cm = (ConnectivityManager)
	        context.getSystemService(Context.CONNECTIVITY_SERVICE);
	    NetworkInfo wifiNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
	    NetworkInfo packetNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
       boolean isMobileData = false;
       boolean isWifiOn = false;
       
          // getNetworkInfo returns null for a network type the device lacks, so that type counts
          // as off.
          if (wifiNetwork != null) {
               NetworkInfo.State wifiState = wifiNetwork.getState();
               if (wifiState == NetworkInfo.State.CONNECTED || wifiState == NetworkInfo.State.CONNECTING) {
                    isWifiOn = true;
               }
          }
          if (packetNetwork != null) {
               NetworkInfo.State packetState = packetNetwork.getState();
               if (packetState == NetworkInfo.State.CONNECTED || packetState == NetworkInfo.State.CONNECTING) {
                    isMobileData = true;
               }
          }
          // CONNECTING also counts, so this can return true before either network carries traffic.
          return isMobileData || isWifiOn;
	}
}
