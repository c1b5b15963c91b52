/*
 * loadAd calls onAdLoaded at once without fetching, setAdUnitId ignores its ID, and show opens a
 * plain dialog.
 */
package com.google.android.gms.ads;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

//
//　AdMobの代役（スタブ）: インタースティシャルは読み込むとすぐ届き、
//　show()で「Ad」と書いた灰色一色の全画面を出すだけ（戻るボタンで閉じる）
//
public class InterstitialAd {
	private Context con;
	private AdListener listener;

	public InterstitialAd(Context _con) {
		con = _con;
	}
	public void setAdUnitId(String id) {}
	public void setAdListener(AdListener _listener) {
		listener = _listener;
	}
	public void loadAd(AdRequest req) {
		if (listener != null)
			listener.onAdLoaded();
	}
	public void show() {
		TextView tv = new TextView(con);
		tv.setText("Ad");
		tv.setTextColor(Color.WHITE);
		tv.setBackgroundColor(Color.DKGRAY);
		tv.setGravity(Gravity.CENTER);
		Dialog dlg = new Dialog(con, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
		dlg.setContentView(tv);
		dlg.show();
	}
}
