package com.brivenia.appypie.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Stores the resolved header and background settings in the app's default SharedPreferences,
 * each under the name of the AppHeaderBG field that it is given.
 */
public class SharePreferenceAppypie {

	private final SharedPreferences preferences;

	private SharePreferenceAppypie(Context context) {
		preferences = PreferenceManager.getDefaultSharedPreferences(context);
	}

	// No instance is kept, so each call works on the preferences of the context it is given.
	public static SharePreferenceAppypie getSharePreferenceAppypie(Context context) {
		return new SharePreferenceAppypie(context);
	}

	/**
	 * Each setter commits its own edit. apply() updates the in-memory values at once and writes to
	 * disk later.
	 */
	private void put(String key, String value) {
		preferences.edit().putString(key, value).apply();
	}

	/**
	 * Keys are the strings written here, casing included (URl versus URL), and readers must use
	 * them exactly.
	 */
	public void setbackgroundType(String backgroundType) {
		put("backgroundType", backgroundType);
	}

	public void setBgLandImgURL(String BgLandImgURL) {
		put("BgLandImgURL", BgLandImgURL);
	}

	public void setBgPortImgURl(String BgPortImgURl) {
		put("BgPortImgURl", BgPortImgURl);
	}

	public void setheaderBarType(String headerBarType) {
		put("headerBarType", headerBarType);
	}

	public void setHeaderLandImgURL(String HeaderLandImgURL) {
		put("HeaderLandImgURL", HeaderLandImgURL);
	}

	public void setHeaderPortImgURl(String HeaderPortImgURl) {
		put("HeaderPortImgURl", HeaderPortImgURl);
	}
}
