/*
 * loadAd and setAdSize do nothing; no ad is fetched.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

//
//　AdMobの代役（スタブ）: バナーは青一色のビュー、広告ユニットIDを持つだけ
//
public class AdView extends View {
	private String adUnitId;

	public AdView(Context con) {
		super(con);
		setBackgroundColor(Color.rgb(66, 133, 244));
	}
	public void setAdSize(AdSize size) {}
	public void setAdUnitId(String id) {
		adUnitId = id;
	}
	public String getAdUnitId() {
		return adUnitId;
	}
	public void loadAd(AdRequest req) {}
}
