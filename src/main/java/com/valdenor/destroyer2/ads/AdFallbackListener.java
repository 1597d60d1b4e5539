package com.valdenor.destroyer2.ads;

import android.app.Activity;

import com.google.ads.AdView;
import com.google.ads.b;
import com.google.ads.c;
import com.google.ads.e;

/**
 * Implements fallback ad provider. 
 * When the AdMob ad request fails, this class will fallback to Mobclix.
 */
class AdFallbackListener implements e {
	
	/**
	 * Kept so the fallback can hide this same banner when switching providers.
	 */
	private final AdView adView;
	private final Activity activity;
	
	AdFallbackListener(AdView adView, Activity activity) {
		this.adView = adView;
		this.activity = activity;
	}
	
	@Override
	public void a(b adType) {
	}
	
	@Override
	public void a(b adType, c errorCode) {
		// Only this callback switches to Mobclix; the other callbacks are left empty.
		AdBanner.showMobclixFallback(adView, activity);
	}
	
	@Override
	public void b(b adType) {
	}
	
	@Override
	public void c(b adType) {
	}
	
	@Override
	public void d(b adType) {
	}
	
}
