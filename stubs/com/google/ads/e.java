package com.google.ads;

/** Stand-in for the AdMob SDK's ad listener (the SDK's own one-letter names). */
public interface e {
	void a(b ad);

	void a(b ad, c error);

	void b(b ad);

	void c(b ad);

	void d(b ad);
}
