package com.valdenor.destroyer2.ads;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import com.valdenor.destroyer2.R;
import com.google.ads.AdView;
import com.google.ads.d;
import com.google.ads.g;
import com.mobclix.android.sdk.MobclixMMABannerXLAdView;
import com.wwcd.log.Logger;

/**
 * Setup the AdMob banner to the activity. 
 * This class adds the banner to the screen and register AdFallbackListener for it. 
 */
public class AdBanner {
	
	/**
	 * Setup the AdMob or Mobclix banner to the specified activity. 
	 * This method adds the banner to the activity. The adding will fail if there is 
	 * no RelativeLayout with the id ad in the specified activity. 
	 *
	 * @param activity the activity where the ads adds
	 */
	public static void createBanner(Activity activity) {
		// Create the adView.
	    AdView adView = new AdView(activity, g.a, "YOUR_AD_UNIT_ID");

	    // Add the adView to the layout.
	    RelativeLayout layout = (RelativeLayout) activity.findViewById(R.id.ad);
	    // A layout without a view with id ad makes this throw NullPointerException.
	    layout.addView(adView);
	 
	    // Setup fallback listener
	    AdFallbackListener listener = new AdFallbackListener(adView, activity);
	    // The fallback listener gets the banner and activity so it can swap views later.
	    adView.a(listener);
	 
	    d request = new d();
	    adView.a(request);
	}

	/**
	 * Show the fallback ad provider (Mobclix)
	 * @param adView the ad view that we should hide
	 * @param activity the activity where the fallback ad provider is found.
	 */
	static void showMobclixFallback(View adView, Activity activity) {
		Logger.log(AdBanner.class, "showMobclix");
		
		// The AdMob view is hidden even when no Mobclix view exists, which leaves no banner at
		// all.
		adView.setVisibility(View.GONE);
		MobclixMMABannerXLAdView mobclixView = (MobclixMMABannerXLAdView) activity
				.findViewById(R.id.mob_id); 
		// Layouts without mob_id get no fallback ad.
		if (mobclixView != null) {
			mobclixView.setVisibility(View.VISIBLE);
			mobclixView.c();
		}
	}
	
}
