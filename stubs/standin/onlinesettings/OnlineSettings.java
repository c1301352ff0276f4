// Stand-in for the online-settings service's client, which can't be had here: it fetches one JSON
// object over HTTP from the address in the system property online.settings.url, off the main
// thread, and hands it to the listener on the main thread; null when there is no address or the
// fetch or the parse fails.
package standin.onlinesettings;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

public final class OnlineSettings {
	public static final String URL_PROPERTY = "online.settings.url";

	private OnlineSettings() {
	}

	public static void fetch(final SettingsListener listener) {
		final String address = System.getProperty(URL_PROPERTY);
		final Handler mainHandler = new Handler(Looper.getMainLooper());
		new Thread(new Runnable() {
			@Override
			public void run() {
				final JSONObject settings = address == null ? null : load(address);
				mainHandler.post(new Runnable() {
					@Override
					public void run() {
						listener.handleSettings(settings);
					}
				});
			}
		}).start();
	}

	private static JSONObject load(String address) {
		try (InputStream in = new URL(address).openStream()) {
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int n; (n = in.read(buffer)) > 0;) {
				body.write(buffer, 0, n);
			}
			return new JSONObject(body.toString("UTF-8"));
		} catch (Exception e) {
			return null;
		}
	}
}
