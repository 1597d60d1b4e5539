package com.wiyun.engine.utils;

import android.content.res.Resources;

/** Stand-in for WiEngine's density helper: dp to pixels with the display's density. */
public class ResolutionIndependent {
	public static float resolveDp(float dp) {
		return dp * Resources.getSystem().getDisplayMetrics().density;
	}
}
