/*
 * Only logs each sent map under the EasyTracker tag; nothing is sent.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.Map;

//　アナリティックスの代役（スタブ）: 送られたイベントをログに書くだけ
public class EasyTracker {
	public static EasyTracker getInstance(Context con) {
		return new EasyTracker();
	}
	public void send(Map<String, String> params) {
		Log.i("EasyTracker", "send " + params);
	}
}
