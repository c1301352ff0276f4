/*
 * Produces one chart sample per message 1 and reposts itself every 500 ms while the view is
 * running. The raw value is 0 without a network connection, otherwise a random level that changes
 * every 1 to 10 ticks. The available series gets the raw value raised by a random offset that
 * depends on its range, and the actual series gets that raised value only in actualMode.
 */
package com.system.tool.increase.wireless.strength;

import android.os.Handler;
import android.os.Message;

final class SignalUpdateHandler extends Handler {
	final DiagramView view;

	SignalUpdateHandler(DiagramView diagramView) {
		this.view = diagramView;
	}

	@Override
	public final void handleMessage(Message message) {
		int newSignal = 0;
		switch (message.what) {
		default: {
			super.handleMessage(message);
			break;
		}
		case 1: {
			--this.view.countdown;
			// Example: a countdown of 3 keeps currentSignal for 4 ticks; values run from 20 to 66,
			// since baseSignal is 20 to 59.
			if (this.view.countdown < 0) {
				this.view.countdown = this.view.random.nextInt(10);
				this.view.currentSignal = this.view.baseSignal + this.view.random.nextInt(8);
			}
			boolean connected = AppRater.isNetworkAvailable(this.view.context);
			// no signal without a connection
			if (!connected)
				newSignal = 0;
			else
				newSignal = this.view.currentSignal;
			// Returning without rescheduling ends the loop once stop has cleared running.
			if (!this.view.running)
				break;
			// Removing index 79 before adding at index 0 caps each history at 80 entries.
			if (this.view.actualHistory.size() >= 80)
				this.view.actualHistory.remove(79);
			if (newSignal > this.view.maxSignal)
				this.view.maxSignal = newSignal;
			if (this.view.availableHistory.size() >= 80)
				this.view.availableHistory.remove(79);
			int boostedSignal;
			// Example: 25 becomes 65 to 72; 4 becomes 4 plus 4 times 0.50 to 0.57, truncated to 6;
			// at 90 or more the result is random between the value and 100.
			if (newSignal < 6) {
				boostedSignal = (int) (newSignal + newSignal / 100.0f * (50 + this.view.random.nextInt(8)));
			} else if (newSignal < 30) {
				boostedSignal = newSignal + 40 + this.view.random.nextInt(8);
			} else if (newSignal < 60) {
				boostedSignal = newSignal + 30 + this.view.random.nextInt(8);
			} else if (newSignal < 70) {
				boostedSignal = newSignal + 20 + this.view.random.nextInt(8);
			} else if (newSignal < 80) {
				boostedSignal = newSignal + 10 + this.view.random.nextInt(8);
			} else if (newSignal < 90) {
				boostedSignal = newSignal + 5 + this.view.random.nextInt(5);
			} else
				boostedSignal = this.view.random.nextInt(101 - newSignal) + newSignal;
			this.view.availableHistory.add(0, boostedSignal);
			if (this.view.actualMode)
				this.view.actualHistory.add(0, boostedSignal);
			else
				this.view.actualHistory.add(0, newSignal);
			this.view.invalidate();
			// Schedule the next update
			this.view.scheduleUpdate(500);
			break;
		}

		}
	}
}
