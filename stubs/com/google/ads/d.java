package com.google.ads;

/** Stand-in for the AdMob SDK's ad request (the SDK's own one-letter name). */
public class d {
}
