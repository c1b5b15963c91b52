/*
 * A custom View downloads a banner bitmap on a background thread, draws it stretched to the view
 * size and opens a redirect URL when touched. networkaccess builds the request URL, and
 * NetWorkAccess2 fetches it and posts the bitmap and the X-SECOND header value back through a
 * Handler to AfterNetwork2. AfterNetwork2 swaps in the new bitmap, repaints through hanInv and
 * schedules the next fetch through hanReload after that many seconds. A stored timestamp decides
 * whether type "c" or "a" is requested; a failed "c" request records the time and retries, and a
 * failed "a" request sends sAd to the owner's handler and stops. Once isEnd is set, reloads,
 * repaints and fetches do nothing.
 */
package com.eltarex.android.eduapp25;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;
import java.util.Date;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

//
//　独自広告の表示
//


public class EltarexAdNetWork extends View {

	/**
	 * Sent as msg.obj to han when both the "c" and the "a" request have failed; the view does not
	 * read it otherwise.
	 */
	private String sAd;

	/**
	 * Current banner; null until the first successful fetch, then replaced and recycled in
	 * AfterNetwork2.
	 */
	private Bitmap bAdBmp 	= null;
	private Context con; 
	private String sNo;
	private String sLang;
	/**
	 * Set by MyDestroy or after the final failure; checked by both handlers and by the fetch path,
	 * so a delayed message still queued does nothing after it.
	 */
	private boolean isEnd;	
	/**
	 * Starts true and only becomes false in networkaccess when the stored check time falls on
	 * today's date; it picks Type and whether a failure retries or gives up.
	 */
	boolean isCommercial;
	/**
	 * "c" or "a", set in networkaccess and reused by onTouchEvent so the redirect matches the last
	 * request.
	 */
	private   String Type;
	private   Handler han;
	private int W;
	private int H;
	/**
	 * Set once onSizeChanged has run; until then onDraw polls again instead of drawing into a
	 * zero-size rectangle.
	 */
	private boolean isSizeOk;
	/**
	 * Request counter sent as %d: starts at 1, is incremented before each reload, and is reset to
	 * 0 after a "c" failure so the retry sends 1.
	 */
	private int 		count;
	/**
	 * Created without a Looper, so it runs on the thread that built the view; each message bumps
	 * count and starts another fetch.
	 */
	private Handler  hanReload;
	/**
	 * Lets inv schedule invalidate through a message, either at once or after a delay.
	 */
	private Handler  hanInv; 

	/**
	 * Needs a thread with a Looper for its Handlers; the first fetch starts at the end, after both
	 * handlers exist, because the result path uses them.
	 */
	public EltarexAdNetWork(Context _con,Handler _han, String _sAd, String _sNo,String _sLang) {
		super(_con);
		MyLog("[cons] start");
		con		= _con;
		han		= _han;
		sAd 	= _sAd;
		sNo 	= _sNo;
		sLang 	= _sLang;
		isEnd	= false;
		isCommercial = true;
		W		= 0;
		H		= 0;
		isSizeOk = false;
		count	= 1;
		hanReload = new Handler(){
			public void dispatchMessage(Message msg){
				super.dispatchMessage(msg);
				if(!isEnd){
					count++;
					MyLog("[hanReload] OK! count="+Integer.toString(count));
					networkaccess();
				}
			}
		};
		hanInv = new Handler(){
			public void dispatchMessage(Message msg){
				super.dispatchMessage(msg);
				if(!isEnd){
					MyLog("[hanInv] OK!");
					invalidate();
				}
			}
		};
		networkaccess();
	}

	/**
	 * Only sets the flag: a download already running still finishes, but AfterNetwork2 ignores its
	 * result and schedules no further reload.
	 */
	public void MyDestroy(){
		isEnd = true;
	}
	/**
	 * Returns true for every action so the view keeps receiving the rest of the gesture; only
	 * ACTION_DOWN opens the redirect URL with the current count and Type.
	 */
	public boolean onTouchEvent( MotionEvent event ) {
		MyLog("[OnTouchEvent] Touch!");
		switch( event.getAction() ) {
		case MotionEvent.ACTION_DOWN:{
			Intent it = new Intent(Intent.ACTION_VIEW, 
					Uri.parse(String.format(EltarexAdDefUnity.EltarexAdNetwork_URLRD,sNo,sLang,count,Type)));
			con.startActivity(it);
			break;
		}
		}
		return true;
	}
	public static void MyLog(String s){
		if(EltarexAdDefUnity.isLogAANW==true)
			Log.d("AANW",s);
	}
	public void networkaccess(){
		if(!isEnd){	
			//1日1回のみにする場合
			long la=getPreference(con,"PreferATCADNWccheckTime",0);
			// A stored time of 0, the default, means no "c" failure has been recorded, so
			// isCommercial is set back to true.
			if(la==0){
				isCommercial=true;
				MyLog("[networkaccess] Preference is 0!");
			}
			else{
				Calendar cal1 =Calendar.getInstance();
				cal1.setTime(new Date(la));
				Calendar cal2 =Calendar.getInstance();
				MyLog("[networkaccess] YMD check! now=("+cal2.get(cal2.YEAR)+"/"+
						Integer.toString(cal2.get(cal2.MONTH)+1)+"/"+
						Integer.toString(cal2.get(cal2.DAY_OF_MONTH))+")");
				MyLog("[networkaccess] YMD check! pre=("+cal1.get(cal1.YEAR)+"/"+
						Integer.toString(cal1.get(cal1.MONTH)+1)+"/"+
						Integer.toString(cal1.get(cal1.DAY_OF_MONTH))+")");
				// The same year, month and day as the stored failure time means a "c" request
				// already failed today, so only "a" is requested; a time from another day, e.g.
				// yesterday 23:00 checked today at 00:10, leaves isCommercial unchanged.
				if((cal1.get(cal1.YEAR)==cal2.get(cal2.YEAR))&&
				  (cal1.get(cal1.MONTH)==cal2.get(cal2.MONTH))&&
				  (cal1.get(cal1.DAY_OF_MONTH)==cal2.get(cal2.DAY_OF_MONTH))){
					isCommercial=false;
					MyLog("[networkaccess] EQUAL!");
				}
				else{
					MyLog("[networkaccess] Not EQUAL!");
				}
			}
			Type = isCommercial==true?"c":"a";
			MyLog("[networkaccess] start URL="+String.format(EltarexAdDefUnity.EltarexAdNetwork_URL,sNo,sLang,count,Type));
			// This Handler is created on the calling thread, so the result the download thread
			// posts is handled back on this thread's looper.
			NetWorkAccess2(String.format(EltarexAdDefUnity.EltarexAdNetwork_URL,sNo,sLang,count,Type),new Handler(){
				public void handleMessage (Message msg) {
					AfterNetwork2((Bitmap)msg.obj,msg.what);
				}
			});
		}
	}
	public void AfterNetwork2(Bitmap bmp,int sec){
		if(!isEnd){
			MyLog("[AfterNetwork2] start bmp="+bmp+", sec="+Integer.toString(sec));	
			//認識不能＝異常
			//商用で失敗したら非商用を再取得、非商用でも失敗したらDefaultAd表示
			if((bmp==null)||(sec==-1)){	
				// The failure time is saved first so the retry's networkaccess sees today's date
				// and switches to "a"; count is set to 0 because hanReload increments it to 1
				// before fetching.
				if(isCommercial==true){
					putPreference(con,"PreferATCADNWccheckTime",System.currentTimeMillis());
					count=0;
					hanReload.sendEmptyMessage(0);
				}
				else{
					// Neither request worked, so sAd goes to the owner through han and the view
					// stops for good.
					Message msg = new Message();
					msg.obj = sAd;
					han.sendMessage(msg);
					isEnd = true;
				}
				return;
			}
			//正常動作
			if(bAdBmp!=null){
				bAdBmp.recycle();
				bAdBmp=null;
			}
			bAdBmp=bmp;
			inv(0);
			// An X-SECOND of 0 means no refresh; a value of 30, for example, schedules the next
			// fetch 30000 ms later.
			if(sec!=0)
				hanReload.sendEmptyMessageDelayed(0,sec*1000);
		}
	}
	/**
	 * Requests a repaint through hanInv, at once for 0 or after ms milliseconds otherwise, so
	 * invalidate runs on the handler's thread.
	 */
	public void inv(long ms){
		if(!isEnd){
			MyLog("[inv] start ms="+Long.toString(ms));
			if(ms==0)
				hanInv.sendEmptyMessage(0);
			else hanInv.sendEmptyMessageDelayed(0,ms);
		}
	}
	protected void onSizeChanged  (int w, int h, int oldw,int oldh)
	{
		MyLog("[onSizeChanged] w,h=("+w+","+h+")");
		super.onSizeChanged(w,h,oldw,oldh);
		W=w;
		H=h;
		isSizeOk = true;
	}
	/**
	 * Paints white first, so the area stays white until a bitmap arrives; the whole bitmap is
	 * scaled into the rectangle from 0,0 to W,H without keeping its aspect ratio.
	 */
	protected void onDraw(Canvas c){ 	
		MyLog("[onDraw] start");
		super.onDraw(c);
		if(!isEnd){
			c.drawColor(Color.WHITE);
			if(bAdBmp==null){
				MyLog("[onDraw] bmp is null");
			}
			else{
				// Size not known yet: ask for another draw in 3 seconds.
				if(isSizeOk==false){
					MyLog("[onDraw] size get before...");
					inv(3000);
				}
				else{
					c.drawBitmap(
							bAdBmp,new Rect(0,0,bAdBmp.getWidth(),bAdBmp.getHeight()),
							new Rect(0,0,W,H),null);
				}
			}
		}
	}

	/**
	 * Each call starts a new thread that sends back exactly one message: obj is the bitmap or
	 * null, and what is the parsed X-SECOND value or -1 if none was read.
	 */
	public void  NetWorkAccess2(final String  _url,final Handler _hand)
	{
		Thread th = new Thread(new Runnable(){
			public void run(){
				int sec = -1; // Error
				Bitmap bmp = null;
				HttpClient cli = new DefaultHttpClient();		//httpConnectionパラメータを設定
				try {
					HttpParams cliparam = cli.getParams();
					HttpConnectionParams.setConnectionTimeout(cliparam, 10000);
					HttpConnectionParams.setSoTimeout(cliparam, 10000);
					HttpGet method = new HttpGet(_url);				//HttpGetを作成
					method.setHeader("Connection","Keep-Alive");
					HttpResponse res = cli.execute(method);			//リクエスト
					MyLog("Response code="+res.getStatusLine().getStatusCode());
					// Any status other than 200 jumps to the catch block with bmp still null,
					// which AfterNetwork2 treats as a failure.
					if(res.getStatusLine().getStatusCode()!=200)
						throw new Exception("StatusCode!=200");
					MyLog("Response header　__________");
					Header[] headers= res.getAllHeaders();
					boolean isBmpOn=false;
					for(Header header:headers){
						MyLog("  "+header.getName()+":"+header.getValue());
						// Header names are compared case-sensitively; a non-numeric X-SECOND
						// throws NumberFormatException and ends in the catch block with bmp null.
						if(header.getName().equals("X-SECOND")){
							sec = Integer.parseInt(header.getValue());
							MyLog("  Seek! sec="+sec);
						}
						if(header.getName().equals("X-BMPON")){
							isBmpOn = true;
						}
					}
					MyLog("  Content Length="+res.getEntity().getContentLength()+ ", isBmpOn="+isBmpOn);
					// Without X-BMPON the body is not decoded and bmp stays null, which
					// AfterNetwork2 treats as a failure even if X-SECOND was read.
					if(isBmpOn)
						bmp=BitmapFactory.decodeStream(res.getEntity().getContent()); // ストリーム形式のレスポンスを読み取り
				} catch (Exception e) {
					MyLog("*** Response Exception! err="+e.toString());
					e.printStackTrace();
				} finally {
					cli.getConnectionManager().shutdown();	// 接続とレスポンスのストリームを閉じる
				}
				// Sent after the finally block, so the caller hears back both on success and on
				// every caught failure.
				Message msg = new Message();
				msg.obj = bmp;
				msg.what = sec;
				_hand.sendMessage(msg);
			}
		});
		th.start();
	}

	//Preference参照メソッド
	public long getPreference(Context con, String name, long Def ){
		// The application context's default preferences are shared by every instance, so the
		// stored check time persists across views and app restarts.
		SharedPreferences pre = 
				PreferenceManager.getDefaultSharedPreferences( con.getApplicationContext() );
		return pre.getLong(name, Def );
	}
	//Preference保存メソッド
	public void putPreference(Context con, String name, long val ){
		SharedPreferences pre = 
				PreferenceManager.getDefaultSharedPreferences( con.getApplicationContext() );
		// commit writes synchronously, blocking the thread that runs AfterNetwork2 until the value
		// is stored.
		pre.edit().putLong(name, val).commit();
	}
}
