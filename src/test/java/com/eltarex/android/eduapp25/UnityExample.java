/*
 * Starts the activity under Robolectric and prints what each entry point does, calling them in the
 * order the game scripts do. It first waits for the banner slot to turn into an AdView, since no
 * ad server answers here. It then drives Kicker's splash, more-apps, rate and analytics calls and
 * reads each result back from the shadows: the latest dialog, the next started intent and the
 * EasyTracker log.
 */
package com.eltarex.android.eduapp25;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.ViewGroup;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

//　起動の例: Androidと同じようにアクティビティを起動し、ゲームのスクリプトと同じ呼び出しをして結果を書く
@RunWith(RobolectricTestRunner.class)
public class UnityExample {
	@Test
	public void run() throws Exception {
		UnityPlayerNativeActivity acc = Robolectric.setupActivity(UnityPlayerNativeActivity.class);
		ViewGroup content = acc.findViewById(android.R.id.content);
		System.out.println("start: " + content.getChildAt(0).getClass().getSimpleName()
				+ ", banner " + content.getChildAt(1).getClass().getSimpleName() + " at the bottom");
		// Up to 50 rounds of 100 ms sleep plus a looper idle, stopping early once child 1 is an
		// AdView; if it never is, the next print shows the network view.
		for (int i = 0; i < 50 && !(content.getChildAt(1) instanceof AdView); i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		System.out.println("banner, no ad server here: " + content.getChildAt(1).getClass().getSimpleName());
		Kicker k = new Kicker();
		k.kickSplash(acc);
		System.out.println("kickSplash: interstitial showing " + ShadowDialog.getLatestDialog().isShowing());
		k.kickMoreApps(acc);
		System.out.println("kickMoreApps: opens " + shadowOf(acc).getNextStartedActivity().getDataString());
		System.out.println("getPleaseRateInterval: " + k.getPleaseRateInterval(acc));
		k.kickPlease(acc);
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling lets any posted click handling run before the started intent is read.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("kickPlease: rate opens " + shadowOf(acc).getNextStartedActivity().getDataString());
		Kicker.postAnalyticsEvent(acc, "game", "clear", "stage1");
		System.out.println("postAnalyticsEvent: " + ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
	}
}
