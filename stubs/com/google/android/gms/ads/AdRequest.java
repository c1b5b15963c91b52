/*
 * Builder offers only build(), unlike the real one.
 */
package com.google.android.gms.ads;

//　AdMobの代役（スタブ）: 広告リクエスト
public class AdRequest {
	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
