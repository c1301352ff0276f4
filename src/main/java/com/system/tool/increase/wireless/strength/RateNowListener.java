/*
 * Handles the prompt's positive button: it dismisses the shared dialog, then sets "dontshowagain"
 * so canShowRatePrompt returns false afterwards, and opens the market page.
 */
package com.system.tool.increase.wireless.strength;

import android.app.Activity;
import android.content.DialogInterface;

final class RateNowListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	RateNowListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		AppRater.dialog.dismiss();
		AppRater.saveTrue(activity, "dontshowagain");
		AppRater.openRateMarket(activity);
	}

}
