/*
 * Draws a fixed white guide of two lines and an oval outline onto a transparent surface that sits
 * over other media content. When Android reports the surface size through surfaceChanged, the size
 * is cached and start launches a thread. That thread's run locks the canvas, calls draw once and
 * posts the frame. Every guide coordinate comes from the cached size.
 */
package com.calderex.childcareDiary.activity;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class OverlaySurfaceView extends SurfaceView implements SurfaceHolder.Callback, Runnable {
	
	private SurfaceHolder mHolder = getHolder();
	private int mScrWidth, mScrHeight;
	private Thread mThreadMove;
		 
	/**
	 * Each constructor applies the same three settings: a transparent format so only the strokes
	 * show, this view as its own surface callback, and media-overlay z-order.
	 */
	public OverlaySurfaceView(Context context) {
		super(context);
		mHolder.setFormat(PixelFormat.TRANSPARENT);
		mHolder.addCallback(this);
		this.setZOrderMediaOverlay(true);
	}
	 
	public OverlaySurfaceView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        mHolder.addCallback(this);
        this.setZOrderMediaOverlay(true);
	}
	 
	public OverlaySurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
        mHolder.setFormat(PixelFormat.TRANSPARENT);
        mHolder.addCallback(this);
        this.setZOrderMediaOverlay(true);
	}
	 
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format,
	   int width, int height) {
	   // The size is cached here because draw derives all guide positions from it, so the guide is
	   // drawn, on a new thread, each time the size is set.
	   mScrWidth = width;
	   mScrHeight = height;
	   start();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
	}


	public void start() {
		mThreadMove = new Thread(this);
	    mThreadMove.start();
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		mThreadMove = null;
	}

	@Override
	public void run() {
		// Each thread draws a single frame and then ends.
		Canvas canvas = mHolder.lockCanvas();
		draw(canvas);
		mHolder.unlockCanvasAndPost(canvas); 
	}
	
	/**
	 * Does the same as run, but on the calling thread.
	 */
	public void onDraw(){
		Canvas canvas = mHolder.lockCanvas();
		draw(canvas);
		mHolder.unlockCanvasAndPost(canvas);
	}
	
	
	/**
	 * 화면 중앙에 십자선과 타원 가이드를 그린다.
	 */
	@Override
	public void draw(Canvas canvas){		
		Paint paint = new Paint();
		paint.setStrokeWidth(5);
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.WHITE);
		
		// With a 1080 by 1920 surface, integer division gives whidth 540, leftWhidth 270-135=135,
		// rightWhidth 270+540+135=945, height 960 and upHight 480-240=240.
		int whidth = (mScrWidth/2);
		int leftWhidth = ((whidth/2) - (whidth/2)/2);
		
		int rightWhidth = ((whidth/2) + whidth + (whidth/2)/2);
		
		int height = (mScrHeight/2);
		int upHight = ((height/2) - (height/2)/2);
		
		int bottomHeight = ((height/2) + height + (height/2)/2);
		
		int horiX1 = leftWhidth-50 ;
        // This y value is 480+240=720 in the example, so the horizontal line crosses the vertical
        // line there.
        int horiY1 = (height/2) + (height/2)/2;
        int horiX2 = rightWhidth+50;
        int horiY2 = (height/2) + (height/2)/2;
        int verX1 = whidth ;
        int verY1 = upHight-50;
        int verX2 = whidth ;
        int verY2 = height+200; 


        canvas.drawLine(horiX1, horiY1, horiX2, horiY2, paint);		
        canvas.drawLine(verX1, verY1, verX2, verY2, paint);
        

		// The oval shares the line ends: in the example its bounds are 85, 190, 995, 1160.
		RectF rect = new RectF(leftWhidth-50, upHight-50, rightWhidth+50, height+200);
		canvas.drawOval(rect, paint);
		
	}
	
}
