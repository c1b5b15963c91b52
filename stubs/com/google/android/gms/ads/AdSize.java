/*
 * Only BANNER, with no dimensions, unlike the real 320x50.
 */
package com.google.android.gms.ads;

//　AdMobの代役（スタブ）: バナーの大きさ
public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
