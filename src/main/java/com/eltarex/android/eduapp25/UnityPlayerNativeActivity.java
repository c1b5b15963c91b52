/*
 * Hosts the UnityPlayer as the content view, with EltarexAd's banner layered on top, and forwards
 * pause, resume and destroy to the player. showRateDialog and postAnalyticsEvent are public so
 * outside callers can open the store rating prompt or send an EasyTracker event through this
 * activity.
 */
package com.eltarex.android.eduapp25;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;
import com.unity3d.player.UnityPlayer;

//
//　Unityのゲームを表示するアクティビティ（広告、評価、アナリティックスはKickerから呼ばれる）
//
public class UnityPlayerNativeActivity extends Activity {
	protected UnityPlayer mUnityPlayer;
	public EltarexAd eltarexAd;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mUnityPlayer = new UnityPlayer(this);
		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();
		// Must follow setContentView: addContentView then stacks the banner over the player, which
		// stays child 0.
		eltarexAd = new EltarexAd(this);
	}
	protected void onDestroy() {
		// The ad is torn down before the player quits and before super.onDestroy.
		eltarexAd.MyDestroy();
		mUnityPlayer.quit();
		super.onDestroy();
	}
	protected void onPause() {
		super.onPause();
		mUnityPlayer.pause();
	}
	protected void onResume() {
		super.onResume();
		mUnityPlayer.resume();
	}
	//　評価して欲しいダイアログ
	public void showRateDialog() {
		new AlertDialog.Builder(this)
			.setMessage(R.string.rate_message)
			.setPositiveButton(R.string.rate_ok, new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(EltarexAdDefUnity.GooglePlayURL)));
				}
			})
			.setNegativeButton(R.string.rate_later, null)
			.show();
	}
	//アナリティックスへのイベント送信
	public void postAnalyticsEvent(String category, String action, String label) {
		// The value argument is null, so the event carries no numeric value.
		EasyTracker.getInstance(this).send(MapBuilder.createEvent(category, action, label, null).build());
	}
}
