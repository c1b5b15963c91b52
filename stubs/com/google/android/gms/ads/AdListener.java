/*
 * Only onAdLoaded; the real class has more callbacks.
 */
package com.google.android.gms.ads;

//　AdMobの代役（スタブ）: 広告の読み込み通知
public abstract class AdListener {
	public void onAdLoaded() {}
}
