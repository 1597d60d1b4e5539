package com.google.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.widget.RelativeLayout;

/**
 * Stand-in for the AdMob SDK's banner view (ad service, not rebuilt). There is no ad network
 * here, so every request reports a network failure to the listener.
 */
public class AdView extends RelativeLayout implements b {
	private e listener;

	public AdView(Activity activity, g size, String adUnitId) {
		super(activity);
	}

	public void a(e listener) {
		this.listener = listener;
	}

	public void a(d request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null) {
					listener.a(AdView.this, c.NETWORK_ERROR);
				}
			}
		});
	}
}
