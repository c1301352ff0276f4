/*
 * Passes clicks on the my-apps button to AppRater.openDeveloperMarket, with the activity as
 * argument.
 */
package com.system.tool.increase.wireless.strength;

import android.view.View;

final class MyAppsClickListener implements View.OnClickListener {
	final MainActivity activity;

	MyAppsClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		AppRater.openDeveloperMarket(this.activity);
	}
}
