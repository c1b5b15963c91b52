/*
 * pause, resume and quit do nothing here.
 */
package com.unity3d.player;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

//
//　Unityエンジンの代役（スタブ）: ゲーム画面の代わりに黒一色で画面を埋めるだけ
//
public class UnityPlayer extends View {

	public UnityPlayer(Context con) {
		super(con);
		setBackgroundColor(Color.BLACK);
	}
	public void pause() {}
	public void resume() {}
	public void quit() {}
}
