package com.brivenia.appypie.utils;

import org.json.JSONObject;

/**
 * Holds the app's configuration JSON, which the app's code sets. AppHeaderBG reads its appData
 * object.
 */
public class StaticData {

	/**
	 * Starts empty, so AppHeaderBG finds no appData until the app replaces it.
	 */
	public static JSONObject jsonObject = new JSONObject();
}
