/*
 * A SurfaceView that registers itself as its holder's callback; the three callbacks only log.
 * prepare() locks the surface canvas and showSurface() posts it, so the calls go as a pair,
 * prepare first, and the locked canvas is kept in a field between them.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class LiveVideoSurface extends SurfaceView implements SurfaceHolder.Callback {

    public SurfaceHolder sfh;
    private final String TAG = "gldraw";
    private Canvas canvas;

    public LiveVideoSurface(Context context) {
        this(context, null);
    }

    public LiveVideoSurface(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 获取SurfaceHolder
        sfh = this.getHolder();
        // 注册surface回调
        sfh.addCallback(this);
    }

    public void prepare(){
        Log.i(TAG, "prepare 111 time :"+System.currentTimeMillis());
        // lockCanvas returns null while the surface is not ready, and showSurface then posts
        // nothing.
        canvas = sfh.lockCanvas();
    }

    public void showSurface(){
        Log.i(TAG, "showSurface time :"+System.currentTimeMillis());
        if(canvas != null){
            sfh.unlockCanvasAndPost(canvas);
        }
    }


    private static final String LOG_TAG = "LiveVideoSurface";
    @Override
    public void surfaceChanged(SurfaceHolder arg0, int arg1, int arg2, int arg3) {
        Log.d(TAG, "surfaceChanged: "+"surfaceChanged");
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        Log.d(TAG, "surfaceChanged: "+"surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.d(TAG, "surfaceChanged: "+"surfaceDestroyed");
    }

}
