// Stand-in for the app wall of Leadbolt's ad SDK, which can't be had here: loading shows a plain
// placeholder dialog, with no network and no ad content.
package standin.leadbolt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

public class AdController {
	private final Activity activity;
	private final AdListener listener;

	public AdController(Activity activity, AdListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void loadAd() {
		AlertDialog wall = new AlertDialog.Builder(activity).setTitle("App wall")
				.setMessage("This placeholder stands in for the Leadbolt app wall.")
				.setPositiveButton("Close", null).create();
		wall.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				listener.onAdClosed();
			}
		});
		wall.show();
		listener.onAdLoaded();
	}
}
