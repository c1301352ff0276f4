/*
 * Copies values from the settings JSON fetched in MainActivity.onCreate into AppRater storage.
 * These are the appwall value that ProgressHandler and TopAppsClickListener read, a rate-prompt
 * opt-out, and one more string stored as is.
 */
package com.system.tool.increase.wireless.strength;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import standin.onlinesettings.SettingsListener;

final class SettingsHandler implements SettingsListener {
	final MainActivity activity;

	SettingsHandler(MainActivity activity) {
		this.activity = activity;
	}
	
	public void handleSettings(JSONObject settings) {
		if (settings != null) {
			// One try covers all keys, so a JSONException on one key skips the keys after it; a
			// null settings object is ignored.
			try {
				String value;
				if (settings.has("appwall")) {
					value = settings.getString("appwall");
					Log.v("MainActivity", "appwall = " + value);
					AppRater.saveString(this.activity.getApplicationContext(), "AppwallOnlineValue", value);
				}
				if (settings.has(MainActivity.showRateOnlineKey)) {
					value = settings.getString(MainActivity.showRateOnlineKey);
					Log.v("MainActivity", MainActivity.showRateOnlineKey+" = "+value);
					// Only the exact string false sets the dontshowagain flag; any other value
					// leaves the stored flag as it was.
					if (value.equals("false"))
						AppRater.saveTrue(this.activity.getApplicationContext(), "dontshowagain");
				}
				if (settings.has("chapingatbegin")) {
					value = settings.getString("chapingatbegin");
					AppRater.saveString(this.activity.getApplicationContext(), "chapingatbegin", value);
				}
				
			} catch(JSONException ex) {
				ex.printStackTrace();
			}
		}
	}
}
