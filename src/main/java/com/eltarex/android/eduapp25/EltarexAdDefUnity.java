/*
 * Holds compile-time constants for the app's ads: logging and test switches, ad unit and location
 * identifiers, the store link, and the URL templates used to fetch and open the house banner.
 */
package com.eltarex.android.eduapp25;

public class EltarexAdDefUnity {
	public static final boolean 	isLogAAD 	= false;	
	/**
	 * Gates every MyLog call in EltarexAdNetWork; while false those calls log nothing.
	 */
	public static final boolean 	isLogAANW 	= false;
	public static final boolean	isTestAD 	= false;
	public static final boolean	isTestFLAG 	= false;	
	////共通/////////////////////////////////////////
	public static final String Ad_Admob_ID 			= "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static final String Ad_Admob_EN_ID 		= "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	public static final String Ad_Admob_Interstitial_ID 	= "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";
	public static final String Ad_Admob_Interstitial_EN_ID 	= "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX";

	public static final String Ad_Surupass_ID 				= "SURUPASS_APP_ID_PLACEHOLDER";
	public static final int    Ad_Surupass_BANNER_LOCATION_ID 		= 2939;
	public static final int    Ad_Surupass_Interstitial_LOCATION_ID = 2940;

	public static final String GooglePlayURL 	= "market://details?id=com.eltarex.android.eduapp25";
	
	public static final String EltarexAdNetwork_NO 		= "ea25";
	public static final String EltarexAdNetworkTablet_NO 		= "ea25tab";
	public static final String AdFlag_URL 				= "http://vendor.example/apps_settings/and/ad/EduApp25";
	/**
	 * Format template filled by EltarexAdNetWork with sNo, sLang, count and Type in that order; %d
	 * takes the int reload counter, so callers must keep this argument order and these types.
	 */
	public static final String EltarexAdNetwork_URL 		= "http://bnr.vendor.example/and/banner/bnr.php?mp=%s&lang=%s&c=%d&t=%s";
	/**
	 * Takes the same four arguments as the banner template and is opened in a browser when the
	 * banner view is touched, so the click carries the count and Type of the banner last
	 * requested.
	 */
	public static final String EltarexAdNetwork_URLRD 	= "http://bnr.vendor.example/and/redirect/redirect.php?mp=%s&lang=%s&c=%d&t=%s";
	// Banner URL
	public static final String
	EltarexAdBannerUrlJ = "http://vendor.example/?utm_source=app&utm_campaign=bnr&utm_medium=ea25and";
	/**
	 * Used by Kicker.kickMoreApps when the locale language is not "ja"; EltarexAdBannerUrlJ is
	 * used for "ja", and the two hold the same value.
	 */
	public static final String
	EltarexAdBannerUrlE = "http://vendor.example/?utm_source=app&utm_campaign=bnr&utm_medium=ea25and";

}
