/*
 * Receives callbacks for the ads MainActivity requests and records in the activity's adLoaded flag
 * whether one is loaded: set on load, cleared on close. Failures are only logged, and the other
 * callbacks do nothing.
 */
package com.system.tool.increase.wireless.strength;

import android.util.Log;

import standin.leadbolt.AdListener;

final class LeadboltListener implements AdListener {
	final MainActivity activity;

	LeadboltListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onAdAlreadyCompleted() {
	}

	public final void onAdClicked() {
	}

	public final void onAdClosed() {
		this.activity.adLoaded = false;
	}

	public final void onAdCompleted() {
	}

	public final void onAdFailed() {
		Log.v("MainActivity", "lb failed");
	}

	public final void onAdLoaded() {
		this.activity.adLoaded = true;
	}

	public final void onAdPaused() {
	}

	public final void onAdProgress() {
	}

	public final void onAdResumed() {
	}
}
