/*
 * Checks, under Robolectric, how AppHeaderBG turns the appData object held in
 * StaticData.jsonObject into header and background image picks for a screen size and orientation.
 * It writes those picks to the default SharedPreferences and builds a JSON summary in
 * AppHeaderBG.strJsonBgHeader. setUp builds a fresh configuration before each test. Every image
 * table maps each key to itself, so a stored value names the entry that was chosen. Tests change
 * appData after AppHeaderBG is created and expect those changes to take effect.
 */
package com.brivenia.appypie.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * Runs AppHeaderBG as the app's code does: it sets StaticData.jsonObject, creates AppHeaderBG
 * with a Context and reads what was stored. Each image value in the configuration is its own key.
 */
@RunWith(RobolectricTestRunner.class)
public class AppHeaderBGTest {

	/**
	 * The application context, whose default preferences are the ones stored() reads back.
	 */
	private Context context;
	/**
	 * The same object that sits under "appData" in StaticData.jsonObject, so a test that edits it
	 * changes the configuration AppHeaderBG reads.
	 */
	private JSONObject appData;

	@Before
	public void setUp() throws JSONException {
		context = RuntimeEnvironment.getApplication();
		// The "custom_image" and "image" types send both pickers into their image-table branches;
		// the plain types and nav_header pair are the fallbacks the later tests expect.
		appData = new JSONObject()
				.put("backgroundType", "custom_image")
				.put("headerBarType", "image")
				.put("appBackground", new JSONArray().put("app_background_0"))
				.put("nav_header_image_name", "nav_header")
				.put("nav_header_image_name_blur", "nav_header_blur")
				.put("customBackgroundImage", table("bg_720_1280", "bg_1280_720", "bg_750_1334",
						"bg_1024_768", "bg_2048_1536"))
				.put("customHeaderImage", table("header_480_44", "header_1242_132", "header_720_44",
						"header_1280_44"))
				.put("customHeaderImageBlur", table("header_480_44_blur", "header_1242_132_blur",
						"header_720_44_blur", "header_1280_44_blur"));
		// Replaced in every setUp, so a change one test makes to the static configuration does not
		// carry into the next test.
		StaticData.jsonObject = new JSONObject().put("appData", appData);
	}

	/**
	 * Maps each key to itself; for example, table("a", "b") gives {"a":"a","b":"b"}.
	 */
	private static JSONObject table(String... keys) throws JSONException {
		JSONObject table = new JSONObject();
		for (String key : keys) {
			table.put(key, key);
		}
		return table;
	}

	/**
	 * Returns null for a key that was never written, which keeps it apart from the empty string
	 * that otherTypesStoreEmptyStrings expects.
	 */
	private String stored(String key) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
	}

	private void assertBackgrounds(String type, String port, String land) {
		assertEquals(type, stored("backgroundType"));
		assertEquals(port, stored("BgPortImgURl"));
		assertEquals(land, stored("BgLandImgURL"));
	}

	private void assertHeaders(String type, String port, String land) {
		assertEquals(type, stored("headerBarType"));
		assertEquals(port, stored("HeaderPortImgURl"));
		assertEquals(land, stored("HeaderLandImgURL"));
	}

	@Test
	public void backgroundImagesArePickedBySizeBand() {
		// Orientation 1 at 720 by 1280 gives the 720x1280 portrait entry and the 1280x720
		// landscape entry.
		new AppHeaderBG(context).getImageURLBG(1, 720, 1280);

		assertBackgrounds("custom_image", "bg_720_1280", "bg_1280_720");
	}

	@Test
	public void headerImagesChangePlacesInOrientation2() {
		// Orientation 2 with width 1280 and height 720 is expected to give header_720_44 as
		// portrait and header_1242_132 as landscape.
		new AppHeaderBG(context).getImageURLHeader(2, 1280, 720);

		assertHeaders("image", "header_720_44", "header_1242_132");
	}

	@Test
	@Config(qualifiers = "w360dp-h640dp-port-xhdpi")
	public void screenResolutionStoresAndPublishesImagesForThePortraitScreen() throws JSONException {
		// At xhdpi, 360 by 640 dp is 720 by 1280 px, which gives the same background pair as the
		// first test and the 480/1280 header pair.
		new AppHeaderBG(context).getScreenResolution(context);

		assertBackgrounds("custom_image", "bg_720_1280", "bg_1280_720");
		assertHeaders("image", "header_480_44", "header_1280_44");
		JSONObject json = new JSONObject(AppHeaderBG.strJsonBgHeader);
		assertEquals("header_480_44", json.getString("headerPortImgURL"));
		assertEquals("header_1280_44", json.getString("headerLandImgURL"));
		assertEquals("header_480_44_blur", json.getString("headerPortImgURLBlur"));
		assertEquals("header_1280_44_blur", json.getString("headerLandImgURLBlur"));
		assertEquals("bg_720_1280", json.getString("bgPortImgURL"));
		assertEquals("bg_1280_720", json.getString("bgLandImgURL"));
		assertEquals("custom_image", json.getString("backgroundType"));
		assertEquals("image", json.getString("headerBarType"));
	}

	@Test
	@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
	public void landscapeScreenGetsItsBackgroundsAndTheBlurHeadersInPlace() throws JSONException {
		// With this flag set, the blur headers are stored in preferences, while the JSON still
		// keeps the plain landscape header beside its blur form.
		appData.put("innerNavbarBlurImage", 1);

		new AppHeaderBG(context).getScreenResolution(context);

		assertBackgrounds("custom_image", "bg_720_1280", "bg_1280_720");
		assertHeaders("image", "header_720_44_blur", "header_1242_132_blur");
		JSONObject json = new JSONObject(AppHeaderBG.strJsonBgHeader);
		assertEquals("header_1242_132", json.getString("headerLandImgURL"));
		assertEquals("header_720_44_blur", json.getString("headerPortImgURLBlur"));
		assertEquals("header_1242_132_blur", json.getString("headerLandImgURLBlur"));
	}

	@Test
	public void bandsAtTheirLowerBoundsAreMatched() throws JSONException {
		AppHeaderBG appHeaderBG = new AppHeaderBG(context);

		appHeaderBG.getImageURLHeader(1, 720, 1280);
		// Called after getImageURLHeader because strJsonBgHeader is expected to show the header
		// picks just made.
		appHeaderBG.CreateJsonBgHeader();
		assertEquals("header_1280_44", stored("HeaderLandImgURL"));
		assertEquals("header_1280_44_blur",
				new JSONObject(AppHeaderBG.strJsonBgHeader).getString("headerLandImgURLBlur"));

		// Each size given is the smallest that still selects its entry: 750x1334 for portrait,
		// 768x1024 and 1536x2048 for landscape.
		appHeaderBG.getImageURLBG(1, 750, 1334);
		assertEquals("bg_750_1334", stored("BgPortImgURl"));
		appHeaderBG.getImageURLBG(1, 768, 1024);
		assertEquals("bg_1024_768", stored("BgLandImgURL"));
		appHeaderBG.getImageURLBG(1, 1536, 2048);
		assertEquals("bg_2048_1536", stored("BgLandImgURL"));
	}

	@Test
	public void otherTypesStoreEmptyStrings() throws JSONException {
		// A type outside the image ones is expected to store empty strings, not leave the keys
		// unset.
		appData.put("backgroundType", "color").put("headerBarType", "text");
		AppHeaderBG appHeaderBG = new AppHeaderBG(context);

		appHeaderBG.getImageURLBG(1, 720, 1280);
		appHeaderBG.getImageURLHeader(1, 720, 1280);

		assertBackgrounds("", "", "");
		assertHeaders("", "", "");
	}

	@Test
	public void missingOrUnusableBackgroundsFallBackToTheFirstAppBackground() throws JSONException {
		AppHeaderBG appHeaderBG = new AppHeaderBG(context);
		// An empty string and the text "null" are both expected to fall back to the first
		// appBackground entry.
		appData.getJSONObject("customBackgroundImage").put("bg_720_1280", "").put("bg_1280_720", "null");
		appHeaderBG.getImageURLBG(1, 720, 1280);
		assertBackgrounds("custom_image", "app_background_0", "app_background_0");

		appData.getJSONObject("customBackgroundImage").put("bg_750_1334", "bg_75");
		appHeaderBG.getImageURLBG(1, 750, 1334);
		assertEquals("app_background_0", stored("BgPortImgURl"));

		// A screen too small for any band.
		appHeaderBG.getImageURLBG(1, 100, 100);
		assertBackgrounds("custom_image", "app_background_0", "app_background_0");

		// With no table at all, even a size that matches a band is expected to use the first
		// appBackground entry.
		appData.remove("customBackgroundImage");
		appHeaderBG.getImageURLBG(1, 1536, 2048);
		assertBackgrounds("custom_image", "app_background_0", "app_background_0");
	}

	@Test
	public void missingOrUnusableHeadersFallBackToTheNavHeaderPair() throws JSONException {
		AppHeaderBG appHeaderBG = new AppHeaderBG(context);
		// Only the landscape entry is replaced, so portrait keeps its pick and landscape is
		// expected to fall back to nav_header and nav_header_blur.
		appData.getJSONObject("customHeaderImage").put("header_1280_44", "h_128");
		appHeaderBG.getImageURLHeader(1, 720, 1280);
		appHeaderBG.CreateJsonBgHeader();
		assertHeaders("image", "header_480_44", "nav_header");
		assertEquals("nav_header_blur",
				new JSONObject(AppHeaderBG.strJsonBgHeader).getString("headerLandImgURLBlur"));

		// Without a blur table the plain picks stand and only the blur pair falls back.
		appData.remove("customHeaderImageBlur");
		appHeaderBG.getImageURLHeader(1, 720, 1280);
		appHeaderBG.CreateJsonBgHeader();
		assertHeaders("image", "header_480_44", "nav_header");
		JSONObject json = new JSONObject(AppHeaderBG.strJsonBgHeader);
		assertEquals("nav_header_blur", json.getString("headerPortImgURLBlur"));
		assertEquals("nav_header_blur", json.getString("headerLandImgURLBlur"));

		// With no header table, both orientations are expected to store nav_header.
		appData.remove("customHeaderImage");
		appHeaderBG.getImageURLHeader(1, 720, 1280);
		assertHeaders("image", "nav_header", "nav_header");
	}
}
