/*
 * Plays the current child's animation photos as a slide show on a transparent SurfaceView. start
 * launches one worker thread running run, which reads the child number, photo list and play speed
 * from the database, then draws one photo with its date per frame interval until the list ends or
 * surfaceDestroyed clears mThreadMove. surfaceChanged supplies the width and height used to place
 * each photo.
 */
package com.calderex.childcareDiary.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;

import com.calderex.childcareDiary.bean.ItemBean;
import com.calderex.childcareDiary.dbaccess.DatabaseHelper;
import com.calderex.childcareDiary.util.CommonUtil;

import java.util.ArrayList;

class AnimeSurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {

    private static final int MAX_FRAME_SKIPS = 5;
    private SurfaceHolder mHolder;
    private Context context;
    // volatile, so that the worker sees the stop that surfaceDestroyed sets
    private volatile Thread mThreadMove = null;
    private int mScrWidth;
    private int mScrHeight;
    Button button_pic_play;

    /**
     * All three constructors do the same setup: keep the context for database and image loading,
     * register for surface callbacks, and request a transparent surface in the media-overlay
     * layer.
     */
    public AnimeSurfaceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        mHolder = getHolder();
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        mHolder.addCallback(this);
        setZOrderMediaOverlay(true);
    }

    public AnimeSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        mHolder = getHolder();
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        mHolder.addCallback(this);
        setZOrderMediaOverlay(true);
    }

    public AnimeSurfaceView(Context context) {
        super(context);
        this.context = context;
        mHolder = getHolder();
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        mHolder.addCallback(this);
        setZOrderMediaOverlay(true);
    }

    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        mScrWidth = width;
        mScrHeight = height;

    }

    public void surfaceCreated(SurfaceHolder holder) {

    }

    /**
     * Starts a worker only when none is recorded; with an empty photo list run returns without
     * clearing mThreadMove, so later calls do nothing until surfaceDestroyed clears it.
     */
    public void start() {
        if (mThreadMove == null) {
            mThreadMove = new Thread(this);
            mThreadMove.start();
        }
    }

    public void surfaceDestroyed(SurfaceHolder holder) 
    {
        // Clearing the field is the stop signal the loop in run polls; the worker is waited for, so
        // that nothing draws on the surface once it is gone.
        Thread thread = mThreadMove;
        mThreadMove = null;
        if (thread != null) {
            try {
                thread.join();
            } catch (InterruptedException e) {}
        }
    }

    public void run() {
    	
        Paint paint = new Paint();
        paint.setColor(Color.WHITE);
        paint.setAntiAlias(true);
        paint.setTextSize(40);

		DatabaseHelper helper = new DatabaseHelper(context);
		SQLiteDatabase db = helper.getReadableDatabase();

    	String child_no = DatabaseHelper.getSettingTblData(db , "child_no");

    	ArrayList<ItemBean> animePhotoList = DatabaseHelper.getAnimePoto(db, child_no);
		// With no photos nothing is drawn; otherwise the speed setting is frames per second, so a
		// value of 4 gives a 250 ms interval.
		if (animePhotoList.size() != 0) {

	    	// 再生スピードをデータベースにあわせる
	        String pic_play_speed = DatabaseHelper.getSettingTblData(db, "pic_play_speed");

	        // 表示スピード
	        int one_frame_tick = 1000/ (Integer.valueOf(pic_play_speed));

            // アニメの写真を変更するカウンター
            int count  = 0;

        	while(mThreadMove != null){

        		Canvas canvas = null;

        		try{
	                synchronized (mHolder) {
	                	// キャンバスの準備
	                	canvas = mHolder.lockCanvas();
	                	// A surface that is not ready returns null; the loop retries and the
	                	// finally block skips unlocking since nothing was locked.
	                	if( canvas == null){
	                		continue;
	                	}

	                	// 既に描かれているものを消す
	        			canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);

	                    // フレームカウンター
	                    int frameSkipped = 0;
	                    // 開始時間を記録
	                    long beginTime = System.currentTimeMillis();

	                    ItemBean itemBean = null;

	                    // Once count passes the last index the stop is signalled and the last
	                    // photo drawn again: with three photos, passes 0 to 2 show photos 0 to 2,
	                    // pass 3 redraws photo 2 and the loop exits.
	                    if(animePhotoList.size() <= count ){
	                    	mThreadMove = null;
	                    	itemBean = animePhotoList.get(count -1);
	                    }else{
	                    	itemBean = animePhotoList.get(count);
	                    }

	                    count ++;

	                    Bitmap animeBitmap = CommonUtil.setPicData(context, null , itemBean.getAnim_pic_path(), "1", "2");


	                    if (animeBitmap != null) {

	                    	// The photo is centred horizontally with its bottom edge on the
	                    	// vertical centre, and the date sits a fifth of its height below it:
	                    	// on 720x1280 with a 400x300 photo the image goes at (160, 340) and
	                    	// the text baseline at 700.
	                    	int w = (mScrWidth / 2) - (animeBitmap.getWidth() / 2 );
	                    	int h = (mScrHeight / 2) - (animeBitmap.getHeight()) ;

	                        canvas.drawBitmap(animeBitmap, w , h, null);
	                        canvas.drawText(CommonUtil.dateCalToStrFormatYYYYMM2(itemBean.getDiary_date()), 
	                        		w , h + animeBitmap.getHeight() + animeBitmap.getHeight()/5 , paint);
	                    }

	                    canvas.save();
	                    canvas.restore();

                        // 経過時間から待ち時間を計算
	                    long pastTick = System.currentTimeMillis() - beginTime;
	                    // Sleeping only for what is left of the interval keeps one photo per
	                    // interval whatever the load time; if loading took longer, there is no
	                    // wait.
	                    int sleep = (int)(one_frame_tick - pastTick);

	                    // 描画にかかった時間が1コマ当たりの目標時間に満たない場合はThread.sleep()で待つ
	                    if (sleep > 0) {
	                        try {
	                        	Thread.sleep(sleep);
	                        } catch (Exception e) {}
	                    }
	                    // 目標時間を超えた場合のスキップ数を数える(MAX_FRAME_SKIPSを上限とする)
	                    while (sleep < 0 && frameSkipped < MAX_FRAME_SKIPS) {
	                        sleep += one_frame_tick;
	                        frameSkipped++;
	                    }
	    	        }
        		} finally {
        			 if (canvas != null) {
        				 // Unlocking in finally posts the frame even when drawing throws, so the
        				 // surface is not left locked.
        				 mHolder.unlockCanvasAndPost(canvas);
	                 }
        		}
	        }

		}
		helper.close();
    }
}
