/*
 * Handles the prompt's negative button by counting cancels in "dontshowratecount" and then
 * dismissing the shared dialog.
 */
package com.system.tool.increase.wireless.strength;

import android.app.Activity;
import android.content.DialogInterface;

final class RemindLaterListener implements DialogInterface.OnClickListener {

	private final Activity activity;

	RemindLaterListener(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		int count = AppRater.readInt(activity, "dontshowratecount");
		// Four cancels raise the count to 4; the fifth reads 4, sets the flag and leaves the count
		// unchanged.
		if (count > 3) {
			AppRater.saveTrue(activity, "dontshowagain");
		} else {
			AppRater.saveInt(activity, "dontshowratecount", count+1);
		}
		AppRater.dialog.dismiss();
	}

}
