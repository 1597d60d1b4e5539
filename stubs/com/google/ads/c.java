package com.google.ads;

/** Stand-in for the AdMob SDK's error code (the SDK's own one-letter name). */
public enum c {
	NETWORK_ERROR
}
