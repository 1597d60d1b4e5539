package com.google.ads;

/** Stand-in for the AdMob SDK's ad type (the SDK's own one-letter name). No ad network here. */
public interface b {
}
