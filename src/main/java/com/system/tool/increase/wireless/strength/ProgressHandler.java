/*
 * Drives the progress dialog in ticks at least 10 ms apart: message 0 runs the boost sequence with
 * changing status text, and message 1 runs the revert sequence without it. Each tick shows the
 * activity's shared progress counter, increments it and posts the next tick until the counter
 * passes 220. At the end it switches the button, the chart mode and running, and it may request an
 * ad depending on stored settings.
 */
package com.system.tool.increase.wireless.strength;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

final class ProgressHandler extends Handler {
	final MainActivity activity;

	ProgressHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default: {
			super.handleMessage(message);
			break;
		}
		case 0: {
			String str = "";
			// Status text follows the counter; at 220 no branch matches, so the last tick shows an
			// empty message.
			if (this.activity.progress < 10)
				str = "Initializing...";
			else if (this.activity.progress < 30) {
				// Runs on every tick from 10 through 29, re-enabling the network that
				// beginOperation turned off.
				this.activity.setNetworkBlocked(false);
				str = "Measuring the station's signal strength...";
			} else if (this.activity.progress < 40)
				str = "Changing to the best station...";
			else if (this.activity.progress < 50)
				str = "Reducing signal interference...";
			else if (this.activity.progress < 70)
				str = "Improving DHCP...";
			else if (this.activity.progress < 90)
				str = "Testing antenna strength...";
			else if (this.activity.progress < 110)
				str = "Boosting signal...";
			else if (this.activity.progress < 170)
				str = "Saving device properties...";
			else if (this.activity.progress < 220) {
				str = "Reconnecting all networks, Please wait...";
			}
			this.activity.progressDialog.setMessage(str);
			this.activity.progressDialog.setProgress(this.activity.progress);
			++this.activity.progress;
			// Progress starts at 0, so the run ends on the tick that raises it to 221, after 221
			// ticks.
			if (this.activity.progress > 220) {
				this.removeMessages(0);
				this.activity.progressDialog.dismiss();
				this.activity.startButton.setBackgroundResource(R.drawable.btn_boostedxml);
				this.activity.startButton.setText(this.activity.getResources().getString(R.string.btn_working));
				this.activity.diagramView.setActualMode(true);
				this.activity.running = true;
				// Ads are considered only when the rate prompt is not shown. The stored appwall
				// value (default "all") decides: one value requests an ad directly, another does
				// nothing, and anything else defers to the saved index.
				if (!AppRater.canShowRatePrompt(this.activity, true)) {
					String valueOnline = AppRater.readString(activity.getApplicationContext(),
							"AppwallOnlineValue", "all");
					if (valueOnline.equals("leadbolt"))
						activity.showLeadbolt(true);
					else if (!valueOnline.equals("mobilecore")) {
						int getIndex = AppRater.readInt(activity.getApplicationContext(),
								"AppwallSavedValue");
						Log.v("MainActivity", "getIndex = " + getIndex);
						// The saved index alternates: 0 only logs and stores 1, and 1 requests an
						// ad and stores 0; any value that reaches 2 or more after incrementing is
						// stored as 0.
						if (getIndex == 0) {
							Log.v("MainActivity", "show mbCore");
						} else if (getIndex == 1) {
							activity.showLeadbolt(true);
							Log.v("MainActivity", "showLB ");
						}

						getIndex++;
						AppRater.saveInt(activity.getApplicationContext(),
								"AppwallSavedValue", getIndex >= 2 ? 0 : getIndex);
					}
				}
				break;
			}
			this.sendMessageDelayed(activity.progressHandler.obtainMessage(0), 10);
			break;
		}
		case 1: {
			this.activity.progressDialog.setProgress(this.activity.progress);
			++this.activity.progress;
			// Ends the same way as a boost run, but restores the boost button and turns actualMode
			// off.
			if (this.activity.progress > 220) {
				this.removeMessages(1);
				this.activity.progressDialog.dismiss();
				this.activity.startButton.setBackgroundResource(R.drawable.btn_boostxml);
				this.activity.startButton.setText(this.activity.getResources().getString(R.string.btn_boost));
				this.activity.diagramView.setActualMode(false);
				this.activity.running = false;
				if (!AppRater.canShowRatePrompt(this.activity, false)) {
					String valueOnline = AppRater.readString(activity.getApplicationContext(),
							"AppwallOnlineValue", "all");
					if (valueOnline.equals("leadbolt"))
						activity.showLeadbolt(true);
					else if (!valueOnline.equals("mobilecore")) {
						int getIndex = AppRater.readInt(activity.getApplicationContext(),
								"AppwallSavedValue");
						Log.v("MainActivity", "getIndex = " + getIndex);
						if (getIndex == 0) {
							Log.v("MainActivity", "show mbCore");
						} else if (getIndex == 1) {
							activity.showLeadbolt(true);
							Log.v("MainActivity", "showLB ");
						}

						getIndex++;
						AppRater.saveInt(activity.getApplicationContext(),
								"AppwallSavedValue", getIndex >= 2 ? 0 : getIndex);
					}
				}
				break;
			}
			this.sendMessageDelayed(activity.progressHandler.obtainMessage(1), 10);
			break;
		}
		}
	}
}
