/*
 * When the progress dialog is cancelled, removes both pending tick messages from the activity's
 * handler, so neither the boost run nor the revert run continues.
 */
package com.system.tool.increase.wireless.strength;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	DialogCancelListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.progressHandler.removeMessages(0);
		this.activity.progressHandler.removeMessages(1);
	}
}
