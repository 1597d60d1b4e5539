package com.valdenor.destroyer2.gamebox;

import com.valdenor.destroyer2.R;

/** The flag drawable of a lower-case country code. */
public class CountryFlags {
	private static final String[] codes = { "cn", "de", "fr", "gb", "jp", "us" };
	private static final int[] flags = { R.drawable.flag_cn, R.drawable.flag_de, R.drawable.flag_fr,
			R.drawable.flag_gb, R.drawable.flag_jp, R.drawable.flag_us };

	/** A plain fallback flag for codes without one, the empty code too. */
	public static int getFlagResource(String country) {
		for (int i = 0; i < codes.length; i++) {
			if (codes[i].equals(country)) {
				return flags[i];
			}
		}
		return R.drawable.flag_unknown;
	}
}
