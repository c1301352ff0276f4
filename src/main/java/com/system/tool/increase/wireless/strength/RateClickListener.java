/*
 * Passes rate button clicks to AppRater.openRateMarket, with the activity as argument.
 */
package com.system.tool.increase.wireless.strength;

import android.view.View;

final class RateClickListener implements View.OnClickListener {
	final MainActivity activity;

	RateClickListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		AppRater.openRateMarket(this.activity);
	}
}
