package com.eltarex.android.eduapp25;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.*;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdView;
import com.unity3d.player.UnityPlayer;

import java.io.*;
import java.net.*;
import java.time.Duration;
import java.util.concurrent.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

//　Androidと同じようにアクティビティを起動し、広告サーバー(hostsでbnr.vendor.example→127.0.0.1:80)に答えさせる
@RunWith(RobolectricTestRunner.class)
public class UnityPlayerNativeActivityTest {
	static ServerSocket server;
	/**
	 * Request paths in arrival order, filled by the server thread and read by next().
	 */
	static final BlockingQueue<String> requests = new LinkedBlockingQueue<String>();
	/**
	 * volatile so the server thread sees changes made on the test thread; start() resets it for
	 * each test.
	 */
	static volatile boolean fail;
	ActivityController<UnityPlayerNativeActivity> controller;
	UnityPlayerNativeActivity acc;
	ViewGroup content;
	String first;

	//　JDKのHttpServerはヘッダー名をX-Secondに書き換えるので、ソケットでそのまま返す
	@BeforeClass
	public static void startServer() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A real PNG so the body can decode as an image; its byte count becomes Content-Length.
		Bitmap.createBitmap(4, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
		server = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"));
		new Thread(() -> {
			while (true) {
				try (Socket so = server.accept()) {
					BufferedReader in = new BufferedReader(new InputStreamReader(so.getInputStream()));
					// Keeps the request target, the second token of a line like "GET /path
					// HTTP/1.1".
					String uri = in.readLine().split(" ")[1];
					while (!in.readLine().isEmpty());
					so.getOutputStream().write(((fail ? "HTTP/1.1 500 Error\r\nContent-Length: 0"
							: "HTTP/1.1 200 OK\r\nX-BMPON: 1\r\nX-SECOND: 1\r\nContent-Length: " + png.size())
							+ "\r\nConnection: close\r\n\r\n").getBytes());
					if (!fail)
						png.writeTo(so.getOutputStream());
					// Queued only after the reply is written, so a path from next() means its
					// response has gone out.
					requests.add(uri);
				} catch (IOException e) {
					// Any IOException ends the thread, including the SocketException accept throws
					// once stopServer closes the socket.
					return;
				}
			}
		}).start();
	}
	@AfterClass
	public static void stopServer() throws IOException {
		server.close();
	}
	@Before
	public void start() throws Exception {
		fail = false;
		// setup() runs the activity through create, start, resume and visible, as a launch would.
		controller = Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup();
		acc = controller.get();
		content = acc.findViewById(android.R.id.content);
		// Waits for the banner's first request so every test begins after it.
		first = next();
	}
	@After
	public void end() {
		// Skipped when a test such as leaving_stopsBanner has already destroyed the activity.
		if (!acc.isDestroyed())
			controller.destroy();
	}
	//　読み込みのスレッドを待ちながらメインルーパーを進め、次のリクエストを返す（3秒で来なければnull）
	static String next() throws InterruptedException {
		// 30 polls of 100 ms, each followed by one simulated second on the main looper so delayed
		// reloads posted there come due; gives null if none arrives.
		for (int i = 0; i < 30; i++) {
			String r = requests.poll(100, TimeUnit.MILLISECONDS);
			if (r != null)
				return r;
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		}
		return null;
	}
	String started() {
		// Consumes the next started intent, so a second call returns a later one.
		return shadowOf(acc).getNextStartedActivity().getDataString();
	}

	@Test
	public void start_showsPlayerWithBannerAtBottom() {
		assertTrue(content.getChildAt(0) instanceof UnityPlayer);
		assertTrue(content.getChildAt(1) instanceof EltarexAdNetWork);
		assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL,
				((FrameLayout.LayoutParams)content.getChildAt(1).getLayoutParams()).gravity);
		assertNotNull(acc.eltarexAd);
	}
	@Test
	public void banner_loadsAndReloadsWithNextCount() throws Exception {
		assertEquals("/and/banner/bnr.php?mp=ea25&lang=en&c=1&t=c", first);
		// The reload repeats the same query with c raised from 1 to 2.
		assertEquals("/and/banner/bnr.php?mp=ea25&lang=en&c=2&t=c", next());
	}
	@Test
	@Config(qualifiers = "ja-large")
	public void banner_tabletInJapanese() {
		// The ja-large qualifier yields the tablet number ea25tab and lang=ja.
		assertEquals("/and/banner/bnr.php?mp=ea25tab&lang=ja&c=1&t=c", first);
	}
	@Test
	public void banner_fallsBackToNonCommercialThenAdmob() throws Exception {
		fail = true;
		// With every reply a 500, the reload fails too, one request follows with c back at 1 and
		// t=a, then requests stop and an AdView holds the slot.
		assertEquals("/and/banner/bnr.php?mp=ea25&lang=en&c=2&t=c", next());
		assertEquals("/and/banner/bnr.php?mp=ea25&lang=en&c=1&t=a", next());
		assertNull(next());
		assertEquals(2, content.getChildCount());
		assertEquals(EltarexAdDefUnity.Ad_Admob_EN_ID, ((AdView)content.getChildAt(1)).getAdUnitId());
	}
	@Test
	public void banner_tapOpensRedirect() {
		// A down event at (1,1) stands in for a tap on the banner.
		content.getChildAt(1).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		assertEquals("http://bnr.vendor.example/and/redirect/redirect.php?mp=ea25&lang=en&c=1&t=c", started());
	}
	@Test
	public void leaving_stopsBanner() throws Exception {
		// After pause and destroy, no request may arrive within next()'s wait.
		controller.pause().destroy();
		assertNull(next());
	}
	@Test
	public void kickSplash_showsInterstitial() {
		new Kicker().kickSplash(acc);
		// Passes at once because the stub delivers onAdLoaded inside loadAd.
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}
	@Test
	public void kickMoreApps_opensSite() {
		new Kicker().kickMoreApps(acc);
		assertEquals(EltarexAdDefUnity.EltarexAdBannerUrlE, started());
	}
	@Test
	public void kickPlease_rateOpensStore() {
		new Kicker().kickPlease(acc);
		((AlertDialog)ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(EltarexAdDefUnity.GooglePlayURL, started());
	}
	@Test
	public void postAnalyticsEvent_logsEvent() {
		Kicker.postAnalyticsEvent(acc, "game", "clear", "stage1");
		assertEquals("send {category=game, action=clear, label=stage1}", ShadowLog.getLogsForTag("EasyTracker").get(0).msg);
	}
}
