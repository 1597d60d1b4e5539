package com.google.ads;

/** Stand-in for the AdMob SDK's ad size (the SDK's own one-letter names); a is the banner. */
public class g {
	public static final g a = new g();
}
