/*
 * Puts a 320x50 dp banner at the bottom of the activity's content, first as an EltarexAdNetWork
 * view and, if a message reaches the Handler handed to that view, as an AdMob AdView built from
 * the unit ID the message carries. The constructor picks Japanese or English IDs from the locale
 * language and the tablet or phone number from the screen size class. MyDestroy passes teardown to
 * the network view, and showAdmobInterstitial loads a new interstitial each call that shows itself
 * once loaded.
 */
package com.eltarex.android.eduapp25;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

//
//　広告の管理: 画面下に独自広告バナー、取得できなければAdMobのバナー、AdMobのインタースティシャル
//
public class EltarexAd {
	private Activity acc;
	private boolean isJp;
	private EltarexAdNetWork adNetWork;

	public EltarexAd(final Activity _acc) {
		acc = _acc;
		Configuration conf = acc.getResources().getConfiguration();
		String language = conf.locale.getLanguage();
		isJp = language.equals("ja");
		// Large and xlarge both count as tablets, because the masked size class is compared with
		// >=.
		boolean isTablet = (conf.screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
		float d = acc.getResources().getDisplayMetrics().density;
		// One params object serves both banners, so the AdView lands in the same bottom slot; at
		// density 2.0 it is 640x100 px.
		final FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				(int)(320 * d), (int)(50 * d), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
		//独自広告が非商用でも取得できなかったらAdMobのバナーに差し替え
		Handler han = new Handler() {
			public void handleMessage(Message msg) {
				AdView adView = new AdView(acc);
				adView.setAdSize(AdSize.BANNER);
				// msg.obj must be a String unit ID, or the cast throws ClassCastException.
				adView.setAdUnitId((String)msg.obj);
				((ViewGroup)adNetWork.getParent()).removeView(adNetWork);
				acc.addContentView(adView, lp);
				adView.loadAd(new AdRequest.Builder().build());
			}
		};
		adNetWork = new EltarexAdNetWork(acc, han,
				isJp ? EltarexAdDefUnity.Ad_Admob_ID : EltarexAdDefUnity.Ad_Admob_EN_ID,
				isTablet ? EltarexAdDefUnity.EltarexAdNetworkTablet_NO : EltarexAdDefUnity.EltarexAdNetwork_NO,
				language);
		acc.addContentView(adNetWork, lp);
	}
	public void MyDestroy() {
		adNetWork.MyDestroy();
	}
	public void showAdmobInterstitial() {
		// Nothing is kept between calls, so each call makes its own load request.
		final InterstitialAd interstitial = new InterstitialAd(acc);
		interstitial.setAdUnitId(isJp ? EltarexAdDefUnity.Ad_Admob_Interstitial_ID : EltarexAdDefUnity.Ad_Admob_Interstitial_EN_ID);
		interstitial.setAdListener(new AdListener() {
			public void onAdLoaded() {
				interstitial.show();
			}
		});
		interstitial.loadAd(new AdRequest.Builder().build());
	}
}
