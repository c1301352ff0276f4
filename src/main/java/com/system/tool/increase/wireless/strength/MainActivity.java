/*
 * Hosts the chart view and the buttons. The start button launches a progress dialog driven by
 * ProgressHandler, whose ticks are message 0 for a boost run and message 1 for a revert run. When
 * a run ends, the handler flips running, the button and the chart's actualMode, so the next click
 * picks the other run. Lifecycle callbacks stop and resume the chart's update loop, and settings
 * fetched online are stored through SettingsHandler for the ad choices made later.
 */
package com.system.tool.increase.wireless.strength;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Button;

import standin.leadbolt.AdController;
import standin.onlinesettings.OnlineSettings;

public class MainActivity extends Activity implements View.OnClickListener {
	public static String showRateOnlineKey = "showrateonline";
	DiagramView diagramView;
	ProgressDialog progressDialog;
	boolean adLoaded = false;
	boolean running;
	int progress = 0;
	Handler progressHandler;
	Button startButton;
	private Button rateButton;
	private Button topAppsButton;
	private Button myAppsButton;
	private boolean leavingApp;
	private final LeadboltListener leadboltListener;

	@Override
	public void onBackPressed() {
		this.goHome();
	}

	public MainActivity() {
		this.running = false;
		this.leadboltListener = new LeadboltListener(this);
		this.progressHandler = new ProgressHandler(this);
		this.leavingApp = false;
	}

	private void beginOperation(int operation) {
		// Clearing both message kinds first means only one run ticks at a time.
		this.progressHandler.removeMessages(0);
		this.progressHandler.removeMessages(1);
		switch (operation) {
		case 1: {
			// The boost run turns networking off here, and ProgressHandler turns it back on while
			// progress is between 10 and 29.
			setNetworkBlocked(true);
			this.progress = 0;
			this.progressDialog.setProgress(0);

			this.progressDialog.setMessage("Initializing...");
			this.progressHandler.sendMessage(this.progressHandler.obtainMessage(0));
			this.progressDialog.show();

			break;
		}
		case 2: {
			this.progress = 0;
			this.progressDialog.setProgress(0);

			this.progressDialog.setMessage("Reverting Changes...");
			this.progressHandler.sendMessage(this.progressHandler.obtainMessage(1));
			this.progressDialog.show();
		}
		}
		
	}

	void showLeadbolt(boolean afterBoost){
		// Creates a new ad controller bound to the shared listener and requests an ad.
		new AdController(this, this.leadboltListener).loadAd();
	}
	
	private void goHome() {
		leavingApp = true;
		Intent intent = new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		startActivity(intent);
	}

	/**
	 * Below API level 17 this writes the airplane mode system setting and broadcasts the change.
	 * From 17 on it turns Wi-Fi off when blocked and on otherwise, and only when the state
	 * differs. Nothing happens if the Wi-Fi service is unavailable.
	 */
	final void setNetworkBlocked(boolean blocked) {
		ContentResolver cr = this.getContentResolver();
		if (Integer.parseInt(Build.VERSION.SDK) < 17) {
			if (blocked) {
				// on
				Settings.System.putString(cr, Settings.System.AIRPLANE_MODE_ON, "1");
				Intent intent = new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED);
				this.sendBroadcast(intent);
			} else {
				// off
				Settings.System.putString(cr, Settings.System.AIRPLANE_MODE_ON, "0");
				this.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED));
			}
		} else {
			WifiManager wManager = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
			if (wManager != null) {
				if (!blocked) {
					if (!wManager.isWifiEnabled())
						wManager.setWifiEnabled(true);
				} else {
					if (wManager.isWifiEnabled())
						wManager.setWifiEnabled(false);
				}
			}
		}
	}

	public final void returnHome() {
		this.goHome();
	}

	@Override
	public void onClick(View view) {
		// The start button starts a boost run while running is false, and a revert run once a
		// boost run has finished.
		switch (view.getId()) {
		case R.id.btn_start:
			if (!(this.running)) {
				this.beginOperation(1);
			} else {
				this.beginOperation(2);
			}
		default:
			return;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_wireless);
		AppRater.init(this);
		this.leavingApp = false;
		OnlineSettings.fetch(new SettingsHandler(this));
		this.diagramView = (DiagramView) this.findViewById(R.id.wifiSingnalTestView);
		this.startButton = (Button) this.findViewById(R.id.btn_start);
		this.myAppsButton = (Button) this.findViewById(R.id.btn_myapps);
		this.myAppsButton.setOnClickListener(new MyAppsClickListener(this));
		this.topAppsButton = (Button) this.findViewById(R.id.btn_topapps);
		this.rateButton = (Button) this.findViewById(R.id.btn_rate);
		this.rateButton.setOnClickListener(new RateClickListener(this));
		this.startButton.setOnClickListener(this);
		this.topAppsButton.setOnClickListener(new TopAppsClickListener(this));
		this.progressDialog = new ProgressDialog(this);
		this.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		this.progressDialog.setIndeterminate(false);
		// The maximum matches the 220 ticks ProgressHandler counts before it ends a run.
		this.progressDialog.setMax(220);
		this.progressDialog.setCancelable(false);
		this.progressDialog.setOnCancelListener(new DialogCancelListener(this));
		if (AppRater.readBoolean(getApplicationContext(), "EULA_ACCEPTED") == true) {
			Log.v("MainActivity", "accepted");
			
		} else {
			Log.v("MainActivity", "no accepted");
		}
	}

	@Override
	protected void onDestroy() {
		// Pending ticks are removed before dismissing, so the handler does not touch the dialog
		// after the activity is gone.
		this.progressHandler.removeMessages(0);
		this.progressHandler.removeMessages(1);
		this.progressDialog.dismiss();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the chart's update loop while the activity is paused; onResume restarts it.
		this.diagramView.stop();
	}

	@Override
	public void onResume() {
		super.onResume();
		this.diagramView.resume();
	}

}
