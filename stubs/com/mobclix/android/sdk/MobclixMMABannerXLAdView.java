package com.mobclix.android.sdk;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/** Stand-in for the Mobclix banner view (ad service, not rebuilt): shows nothing, fetches nothing. */
public class MobclixMMABannerXLAdView extends View {
	public MobclixMMABannerXLAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void c() {
	}
}
