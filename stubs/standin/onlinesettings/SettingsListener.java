// Stand-in for the listener of the online-settings service's client, which can't be had here.
package standin.onlinesettings;

import org.json.JSONObject;

public interface SettingsListener {
	/** Takes the fetched settings, or null when there are none. */
	void handleSettings(JSONObject settings);
}
