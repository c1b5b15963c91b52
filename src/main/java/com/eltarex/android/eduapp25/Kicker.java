/*
 * Entry points that move work onto the activity's UI thread: showing the interstitial, opening the
 * more-apps page chosen by locale, showing the rate dialog and forwarding analytics events. Every
 * method except kickMoreApps casts the passed Activity to UnityPlayerNativeActivity, so callers
 * must pass that type or a ClassCastException is thrown on the UI thread.
 */
package com.eltarex.android.eduapp25;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.util.Locale;

public class Kicker {

	/**
	 * Always returns 1200 (20 × 60) and ignores acc.
	 */
	public int  getPleaseRateInterval(Activity acc) {
		return 20*60;
	}

	public void kickSplash(final Activity acc){
		acc.runOnUiThread(
				new Runnable(){
					@Override
					public void run(){
						UnityPlayerNativeActivity acc2 = (UnityPlayerNativeActivity) acc;
						// Skips the interstitial entirely while eltarexAd is not set.
						if( acc2.eltarexAd != null ) {
							acc2.eltarexAd.showAdmobInterstitial();
						}
				}});
	}
	public void kickMoreApps(final Activity acc){
		acc.runOnUiThread(
				new Runnable(){
					@Override
					public void run(){
						Locale loc = acc.getResources().getConfiguration().locale;
						String language = loc.getLanguage();
						// Only the exact language code "ja" selects the Japanese URL; every other
						// language uses the English one.
						boolean isJp = language.equals("ja");
						String strUrl;
						if (isJp) {
							strUrl = EltarexAdDefUnity.EltarexAdBannerUrlJ;
						}
						else {
							strUrl = EltarexAdDefUnity.EltarexAdBannerUrlE;
						}
						Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
						acc.startActivity(it);
				}});
	}
	//　評価して欲しい
	public void kickPlease(final Activity acc){
		acc.runOnUiThread(
				new Runnable(){
					@Override
					public void run(){
						UnityPlayerNativeActivity acc2 = (UnityPlayerNativeActivity) acc;
						acc2.showRateDialog();					
				}});
	}
	//アナリティックスへの代行リクエスト
	public static void postAnalyticsEvent(final Activity acc, final String category,final String action,final String label)
	{
		acc.runOnUiThread(
				new Runnable(){
					@Override
					public void run(){
						UnityPlayerNativeActivity acc2 = (UnityPlayerNativeActivity) acc;
						acc2.postAnalyticsEvent(category,action,label);
					}});
	}
}
