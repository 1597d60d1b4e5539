package com.wwcd.util;

import android.content.Context;
import android.telephony.TelephonyManager;

/** Stand-in for the wwcd utility library's device info: the id the phone reports, or "". */
public class DeviceInfo {
	public static String getImei(Context context) {
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
		try {
			String imei = tm.getImei();
			return imei == null ? "" : imei;
		} catch (SecurityException e) {
			return "";
		}
	}
}
