/*
 * Chooses an ad action when the top-apps button is clicked, using the same rule as the end of a
 * ProgressHandler run. The stored appwall value either requests an ad, does nothing, or defers to
 * a saved index that alternates between 0, which only logs, and 1, which requests an ad.
 */
package com.system.tool.increase.wireless.strength;

import android.util.Log;
import android.view.View;

final class TopAppsClickListener implements View.OnClickListener {
	final MainActivity activity;

	TopAppsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		String valueOnline = AppRater.readString(activity.getApplicationContext(),
				"AppwallOnlineValue", "all");
		if (valueOnline.equals("leadbolt"))
			activity.showLeadbolt(false);
		else if (!valueOnline.equals("mobilecore")) {
			int getIndex = AppRater.readInt(activity.getApplicationContext(),
					"AppwallSavedValue");
			Log.v("MainActivity", "getIndex = " + getIndex);
			if (getIndex == 0) {
				Log.v("MainActivity", "show mbCore");
			} else if (getIndex == 1) {
				activity.showLeadbolt(false);
				Log.v("MainActivity", "showLB ");
			}

			// The index advances by one and is stored as 0 once it reaches 2.
			getIndex++;
			AppRater.saveInt(activity.getApplicationContext(),
					"AppwallSavedValue", getIndex >= 2 ? 0 : getIndex);
		}
	}
}
