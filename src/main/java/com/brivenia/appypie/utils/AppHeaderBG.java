/*
 * Works out, from the screen's orientation and pixel size, which header and background image URLs
 * to use from the app configuration in StaticData.jsonObject, and saves them. getScreenResolution
 * is the entry point. It reads the orientation and display metrics, runs the header lookup and
 * then the background lookup, and calls CreateJsonBgHeader last, because that method only reads
 * the URL fields the two lookups fill. Each lookup picks a URL from a table of size bands, falls
 * back to shared defaults when the pick is empty or too short, and writes the results to
 * SharePreferenceAppypie. The combined result is also kept as JSON text in the static
 * strJsonBgHeader.
 */
package com.brivenia.appypie.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.WindowManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the orientation, the screen size and the chosen URLs in instance fields between the lookup
 * calls. Every system lookup goes through the Context passed in, not through this Activity itself.
 */
public class AppHeaderBG extends Activity {
	
	

	/**
	 * Set by CreateJsonBgHeader. Because it is static, it holds the result of the most recent call
	 * on any instance, and it stays null until the first call.
	 */
	public static String strJsonBgHeader;
	
	
	
	/**
	 * Blur header picks. They start as null and are only assigned on the image header path, so
	 * otherwise they keep their earlier value.
	 */
	String headerPortImgBlur ,headerLandImgBlur ;
	
	
	int width  , height;
	/**
	 * After getScreenResolution runs, this is always either ORIENTATION_PORTRAIT or
	 * ORIENTATION_LANDSCAPE.
	 */
	int orientation ;
	private final Context context;
	SharePreferenceAppypie sharepref;
	
	
	/**
	 * Final header URLs after the orientation swap in getImageURLHeader. They start empty and are
	 * only reassigned on the image header path.
	 */
	String HeaderLandImgURL="" ;
	String HeaderPortImgURl="" ;

	/**
	 * Background picks, reassigned only on the custom_image path.
	 */
	String BgPortImgURl="" ;
	String BgLandImgURL="" ;
	String backgroundType ="";
	String headerBarType ="";
	String appName ="";
	/**
	 * A value of 1 makes the header lookup store the blur URLs in preferences instead of the plain
	 * ones. Any other value stores the plain ones.
	 */
	int innerNavbarBlurImage =0;

	public AppHeaderBG(Context context ) {
		this.context = context;
		sharepref = SharePreferenceAppypie.getSharePreferenceAppypie(context);
		// Any failure here, including a missing appData object, leaves the flag at 0. optInt also
		// gives 0 when the key is absent.
		try{
		innerNavbarBlurImage= StaticData.jsonObject.getJSONObject("appData").optInt("innerNavbarBlurImage");
		}catch(Exception e){
			innerNavbarBlurImage=0;
		}
		Log.i("AppHeader", "innerNavbarBlurImage value "+innerNavbarBlurImage);
	    
	}
	
	
	public void  getScreenResolution(Context context ) {
		
		

		 orientation = context.getResources().getConfiguration().orientation;
		
		// Every orientation other than portrait, such as undefined, is folded into landscape, so
		// later code only needs the portrait test.
		if (orientation == Configuration.ORIENTATION_PORTRAIT) {
			orientation =Configuration.ORIENTATION_PORTRAIT;
		} else {
			orientation =Configuration.ORIENTATION_LANDSCAPE;
		}


		 WindowManager wm  = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		 Display display = wm.getDefaultDisplay();

		 // The metrics are in pixels for the current rotation, so width and height trade places
		 // when the device turns.
		 DisplayMetrics metrics = new DisplayMetrics();
		 display.getMetrics(metrics);
		 width = metrics.widthPixels;
		 height = metrics.heightPixels;
		 
		  System.out.println( "AppHeaderBG   width  "+width+"  height  "+height);
		
	     
		     
		 // Both lookups receive copies of width and height, so the swap inside getImageURLBG
		 // leaves these fields unchanged.
		 getImageURLHeader(orientation,   width , height);
		 getImageURLBG(orientation,   width , height);
		 
		 CreateJsonBgHeader();
	}
	
	
	
/**
 * For a custom_image background, chooses portrait and landscape URLs and stores them together with
 * the background type; for any other type it stores empty strings. Only JSONException is caught,
 * and without appData nothing is stored. If appBackground is missing when a fallback needs it, the
 * exception passes through the inner catch and finally to the outer catch, so no preference is
 * written.
 */
public void getImageURLBG(int orientation, int width, int height) {
        
	       try {
    		   
    		
    		   String BgPortImg = "";
		       String BgLandImg = "";
		
	
		
			JSONObject jsondata = StaticData.jsonObject.getJSONObject("appData");

			 backgroundType = jsondata.optString("backgroundType");
			 appName = jsondata.optString("appName");
			 
		if (backgroundType.equalsIgnoreCase("custom_image")) {

			try {

				JSONObject backgroundImages = jsondata.getJSONObject("customBackgroundImage");
				
				// Both tables are written for a screen that is taller than wide, so in orientation 2
				// they are read with width and height exchanged.
				if (orientation != Configuration.ORIENTATION_PORTRAIT) {
					int side = width;
					width = height;
					height = side;
				}
				
				// Bands are tested in order and the first match wins. For width 1080 and height
				// 1920, every test fails until the 768 band, since 1080 is below 1242 and 1920 is
				// below 2208, so the pick is bg_768_1024. A 1920 by 1080 landscape read has
				// already been swapped to these same values. Sizes that fit no band, such as a
				// width under 200, take the first appBackground entry.
				if (width >= 200 && height >= 320 &&  width < 320 && height < 480){
					 				BgPortImg = backgroundImages.optString("bg_200_320");
				}
								else if (width >= 320 && height >= 480 &&  width < 480 && height < 800){
												BgPortImg = backgroundImages.optString("bg_320_480");
								}
											else if (width >= 480 && height >= 800 &&  width < 640 && height < 960){
															BgPortImg = backgroundImages.optString("bg_480_800");
											}
															else if (width >= 640 && height >= 960 &&  width <= 640 && height < 1136){
																			BgPortImg = backgroundImages.optString("bg_640_960");
															}
																			else if (width >= 640 && height >= 1136 &&  width < 720 && height < 1280){
																							BgPortImg = backgroundImages.optString("bg_640_1136");
																			}
																							else if (width >= 720 && height >= 1280 &&  width < 750 && height < 1334){
																												BgPortImg = backgroundImages.optString("bg_720_1280");
																							}
																												else if (width >= 750 && height >= 1334 &&  width < 768){
																																BgPortImg = backgroundImages.optString("bg_750_1334");
																												}
																																else if (width >= 768 && height >= 1024 &&  width < 1242 && height < 2208){
																																				BgPortImg = backgroundImages.optString("bg_768_1024");
																																}
																																				else if (width >= 1242 && height >= 2208){
																																								BgPortImg = backgroundImages.optString("bg_1242_2208");
																																				}
																																								else {
																																									 BgPortImg = jsondata.getJSONArray("appBackground").optString(0);
																																								}
				
				
				
				// The landscape table reads the same portrait-shaped values. For width 1080 and
				// height 1920 it reaches the 1334 band, since 1920 is under 2048 and 1080 is under
				// 1536, so the pick is bg_1334_750.
				if (height >= 320 && width >= 200 &&  height < 480 && width < 320){
					 BgLandImg = backgroundImages.optString("bg_320_200");
				}
								else if (height >= 480 && width >= 320 &&  height < 800 && width < 480){
									BgLandImg = backgroundImages.optString("bg_480_320");
								}
											else if (height >= 800 && width >= 480 &&  height < 960 && width < 640){
												BgLandImg = backgroundImages.optString("bg_800_480");
											}
															else if (height >= 960 && width >= 640 &&  height < 1024 && width < 768){
															BgLandImg = backgroundImages.optString("bg_960_640");
															}
																			else if (height >= 1024 && width >= 768 &&  height < 1136){
																				BgLandImg = backgroundImages.optString("bg_1024_768");
																			}
																							else if (height >= 1136 && width >= 640 &&  height < 1280 && width < 720){
																								BgLandImg = backgroundImages.optString("bg_1136_640");
																							}
																												else if (height >= 1280 && width >= 720 &&  height < 1334 && width < 750){
																													BgLandImg = backgroundImages.optString("bg_1280_720");
																												}
																																else if (height >= 1334 && width >= 750 &&  height < 2048 && width < 1536){
																																BgLandImg = backgroundImages.optString("bg_1334_750");
																																}
																																				else if (height >= 2048 && width >= 1536 &&  height < 2208){
																																				BgLandImg = backgroundImages.optString("bg_2048_1536");
																																				}
																																								else if (height >= 2208 && width >= 1242){
																																								BgLandImg = backgroundImages.optString("bg_2208_1242");
																																								}
																																								else {
																																									BgLandImg = jsondata.getJSONArray("appBackground").optString(0);
																																								}
				

			} catch (JSONException e) {
				 // Reached when customBackgroundImage is absent or a fallback read inside the
				 // tables fails. Both orientations then use the first appBackground entry.
				 BgPortImg = jsondata.getJSONArray("appBackground").optString(0);
				
				 BgLandImg = jsondata.getJSONArray("appBackground").optString(0);
				
				e.printStackTrace();
			}finally{
				
				// Runs after either path. A value that is empty, is the literal text null, or has
				// five characters or fewer is not taken as a URL and is replaced by the first
				// appBackground entry.
				if (BgPortImg.equalsIgnoreCase("")
						|| BgPortImg.equalsIgnoreCase("null")
						|| BgPortImg.equalsIgnoreCase(null)
						|| BgPortImg.length() <= 5) {
					BgPortImg = jsondata.getJSONArray("appBackground").optString(0);
				}

				if (BgLandImg.equalsIgnoreCase("")
						|| BgLandImg.equalsIgnoreCase("null")
						|| BgLandImg.equalsIgnoreCase(null)
						|| BgLandImg.length() <= 5) {
					BgLandImg = jsondata.getJSONArray("appBackground").optString(0);
				}
				
				
				

				// Each table already gave its own orientation's image, in either orientation, so
				// the picks are stored as they are.
				BgLandImgURL= BgLandImg;
				BgPortImgURl=BgPortImg ;
				
			

				// These writes sit inside finally, so they run after the catch path too, but not
				// when a fallback read above them throws.
				sharepref.setbackgroundType(backgroundType);
				sharepref.setBgLandImgURL(BgLandImgURL);
				sharepref.setBgPortImgURl(BgPortImgURl);
				
			}

			

		} 
		
else {


				// BgPortImgURl and BgLandImgURL are not touched here, so CreateJsonBgHeader still
				// writes their earlier values.
				sharepref.setbackgroundType("");
				sharepref.setBgLandImgURL("");
				sharepref.setBgPortImgURl("");


		}


	} catch (JSONException e1) {
		e1.printStackTrace();
	}

    }	

	
	
	/**
	 * For an image header bar, chooses plain and blur header URLs and stores the bar type with one
	 * URL pair, blur or plain depending on innerNavbarBlurImage; for any other type it stores
	 * empty strings. Width and height are never swapped here. The portrait pick follows width, the
	 * landscape pick follows height, and the two picks change places afterwards when the
	 * orientation is landscape.
	 */
	public void getImageURLHeader(int orientation, int width, int height) {
        
	       try {
    		   
    		
    		   String headerPortImg = "";
		       String headerLandImg = "";
		
	
		
			JSONObject jsondata = StaticData.jsonObject.getJSONObject("appData");

			 headerBarType = jsondata.optString("headerBarType");
			 appName = jsondata.optString("appName");
			 
		if (headerBarType.equalsIgnoreCase("image")) {

			try {

				JSONObject headerImages = jsondata.getJSONObject("customHeaderImage");
				
				// A width of 1080 lands in the 980 to 1136 band and takes header_980_88, while
				// widths below 200 take nav_header_image_name. Some bands share a key: widths from
				// 640 to 749 reuse header_480_44, and widths of 1334 and up reuse header_1242_132.
				if (width >= 200 && width < 320){
					 				headerPortImg = headerImages.optString("header_200_44");
				}
								else if (width >= 320 && width < 480){
												headerPortImg = headerImages.optString("header_320_44");
								}
											else if (width >= 480 && width < 640){
															headerPortImg = headerImages.optString("header_480_44");
											}
															else if (width >= 640 && width < 750){
																			headerPortImg = headerImages.optString("header_480_44");
															}
																			else if (width >= 750 && width < 800){
																							headerPortImg = headerImages.optString("header_750_88");
																			}
																							else if (width >= 800 && width < 980){
																												headerPortImg = headerImages.optString("header_800_44");
																							}
																												else if (width >= 980 && width < 1136){
																																headerPortImg = headerImages.optString("header_980_88");
																												}
																																else if (width >= 1136 && width < 1242){
																																				headerPortImg = headerImages.optString("header_980_88");
																																}
																																				else if (width >= 1242 && width < 1334){
																																								headerPortImg = headerImages.optString("header_1242_132");
																																				}
																								else if (width >= 1334 ){
																																				headerPortImg = headerImages.optString("header_1242_132");
																								}

																																								else {
																																									headerPortImg = jsondata.optString("nav_header_image_name");
																																								}
				
				
				
				// A height of 1920 takes header_1536_88. Heights under 720 fall back to
				// nav_header_image_name.
				if (height >= 720 && height < 1280){
					 headerLandImg = headerImages.optString("header_720_44");
				}
								else if (height >= 1280 && height < 1536){
									headerLandImg = headerImages.optString("header_1280_44");
								}
											else if (height >= 1536 && height < 2048){
												headerLandImg = headerImages.optString("header_1536_88");
											}
															else if (height >= 2048){
															headerLandImg = headerImages.optString("header_2208_132");
															}
																													else {
																														headerLandImg = jsondata.optString("nav_header_image_name");
																													}
				
										// Blur URL
										 headerImages = jsondata.getJSONObject("customHeaderImageBlur");
				
				// The blur tables repeat the same bands with _blur keys, so each blur pick comes
				// from the same size band as its plain pick.
				if (width >= 200 && width < 320){
					 				headerPortImgBlur = headerImages.optString("header_200_44_blur");
				}
								else if (width >= 320 && width < 480){
												headerPortImgBlur = headerImages.optString("header_320_44_blur");
								}
											else if (width >= 480 && width < 640){
															headerPortImgBlur = headerImages.optString("header_480_44_blur");
											}
															else if (width >= 640 && width < 750){
																			headerPortImgBlur = headerImages.optString("header_480_44_blur");
															}
																			else if (width >= 750 && width < 800){
																							headerPortImgBlur = headerImages.optString("header_750_88_blur");
																			}
																							else if (width >= 800 && width < 980){
																												headerPortImgBlur = headerImages.optString("header_800_44_blur");
																							}
																												else if (width >= 980 && width < 1136){
																																headerPortImgBlur = headerImages.optString("header_980_88_blur");
																												}
																																else if (width >= 1136 && width < 1242){
																																				headerPortImgBlur = headerImages.optString("header_980_88_blur");
																																}
																																				else if (width >= 1242 && width < 1334){
																																								headerPortImgBlur = headerImages.optString("header_1242_132_blur");
																																				}
																								else if (width >= 1334 ){
																																				headerPortImgBlur = headerImages.optString("header_1242_132_blur");
																								}

																																								else {
																																									headerPortImgBlur = jsondata.optString("nav_header_image_name_blur");
																																								}
				
				
				
				if (height >= 720 && height < 1280){
					headerLandImgBlur = headerImages.optString("header_720_44_blur");
				}
								else if (height >= 1280 && height < 1536){
									headerLandImgBlur = headerImages.optString("header_1280_44_blur");
								}
											else if (height >= 1536 && height < 2048){
												headerLandImgBlur = headerImages.optString("header_1536_88_blur");
											}
															else if (height >= 2048){
															headerLandImgBlur = headerImages.optString("header_2208_132_blur");
															}
																													else {
																														headerLandImgBlur = jsondata.optString("nav_header_image_name_blur");
																													}
										
		
			
			} catch (JSONException e) {
				e.printStackTrace();
				// Plain picks made before the blur lookup failed stand; the finally block
				// replaces empty ones.
				headerLandImgBlur = jsondata.optString("nav_header_image_name_blur");
				headerPortImgBlur = jsondata.optString("nav_header_image_name_blur");
			}finally{
				
				// An empty, null-text or short plain pick replaces both the plain and the blur
				// pick for that orientation with the nav_header_image_name defaults, even when the
				// blur pick was usable. When customHeaderImage is missing, both plain picks are
				// still empty at this point, so every URL becomes a default.
				if (headerPortImg.equalsIgnoreCase("")
						|| headerPortImg.equalsIgnoreCase("null")
						|| headerPortImg.equalsIgnoreCase(null)
						|| headerPortImg.length() <= 5) {
					headerPortImg = jsondata.optString("nav_header_image_name");
					headerPortImgBlur = jsondata.optString("nav_header_image_name_blur");
				}

				if (headerLandImg.equalsIgnoreCase("")
						|| headerLandImg.equalsIgnoreCase("null")
						|| headerLandImg.equalsIgnoreCase(null)
						|| headerLandImg.length() <= 5) {
					headerLandImg = jsondata.optString("nav_header_image_name");
					headerLandImgBlur = jsondata.optString("nav_header_image_name_blur");
				}
				
				
				

				// In orientation 2 the width-based pick describes the landscape header, so it is
				// stored as the landscape URL. The blur pair changes places with it.
				if (orientation == Configuration.ORIENTATION_PORTRAIT) {
					// A 1080 by 1920 portrait read stores header_980_88 as portrait and
					// header_1536_88 as landscape. A 1920 by 1080 landscape read picks
					// header_1242_132 by width and header_720_44 by height, then stores
					// header_1242_132 as landscape and header_720_44 as portrait.
					HeaderLandImgURL = headerLandImg;
					HeaderPortImgURl = headerPortImg;
				} else {
					HeaderLandImgURL = headerPortImg;
					HeaderPortImgURl = headerLandImg;
					String blur = headerLandImgBlur;
					headerLandImgBlur = headerPortImgBlur;
					headerPortImgBlur = blur;
				}
				
			}

			// These writes come after the inner try, so they run after both the normal path and
			// the catch path. A missing customHeaderImage therefore still stores the defaults.
			sharepref.setheaderBarType(headerBarType);
			// With the flag at 1 the blur URLs, swapped like the plain ones, are stored in their
			// place.
			if (innerNavbarBlurImage == 1) {
				sharepref.setHeaderLandImgURL(headerLandImgBlur);
				sharepref.setHeaderPortImgURl(headerPortImgBlur);
			} else {
				sharepref.setHeaderLandImgURL(HeaderLandImgURL);
				sharepref.setHeaderPortImgURl(HeaderPortImgURl);
			}

		} 
		
else {


				// Only the preferences are cleared here. The header and blur fields keep their
				// earlier values for CreateJsonBgHeader.
				sharepref.setheaderBarType("");
				sharepref.setHeaderLandImgURL("");
				sharepref.setHeaderPortImgURl("");


		}
		
		
		Log.i("HeaderInfo", "HeaderPortImgURl "+ HeaderPortImgURl+"\nHeaderLandImgURL "+HeaderLandImgURL+"\nheaderPortImgBlur"+headerPortImgBlur+"\nheaderLandImgBlur"+headerLandImgBlur);
		
		
		System.out.println(
				"height  5  " + height + "   headerBarType  " + headerBarType + "  HeaderLandImgURL  " + HeaderLandImgURL
						+ "   HeaderPortImgURl   " + HeaderPortImgURl);

	} catch (JSONException e1) {
		e1.printStackTrace();
	}

    }	
	
	/**
	 * Packs the eight current URL and type fields into one JSON object and keeps its text. It does
	 * no lookups of its own, so the values reflect the last header and background runs, or the
	 * field defaults if those never ran.
	 */
	public void CreateJsonBgHeader(){
		  JSONObject obj = new JSONObject();
		  try {
		    obj.put("headerPortImgURL", HeaderPortImgURl);
		    obj.put("headerLandImgURL", HeaderLandImgURL);
			// On Android's JSONObject, putting a null value removes the key, so while the blur
			// fields are still null these two keys are missing from the output.
			obj.put("headerPortImgURLBlur", headerPortImgBlur);
			obj.put("headerLandImgURLBlur", headerLandImgBlur);
		    obj.put("bgPortImgURL", BgPortImgURl);
		    obj.put("bgLandImgURL", BgLandImgURL);
		    obj.put("backgroundType",  backgroundType);
		    obj.put("headerBarType",  headerBarType);
		  } catch (JSONException e) {
		    e.printStackTrace();
		  }

		  // Assigned even when a put failed, holding whatever keys were added before the failure.
		  strJsonBgHeader =  obj.toString();
		  
		    System.out.println("  strJsonBgHeader  "+strJsonBgHeader+"   width  "+width+"  height  "+height);
	}
	

}
