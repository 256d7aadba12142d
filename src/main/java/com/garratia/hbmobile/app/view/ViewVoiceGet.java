/*
 * Draws a centred bitmap inside up to four concentric rings, with the number of rings growing one
 * at a time to make a pulsing wave. When the view is attached, a background thread adds one ring
 * every 500 ms and sends a message to a Handler, which calls postInvalidate. onDraw then strokes
 * as many rings as linenum says, fading towards the outside. onLayout builds the centre, the
 * radii, the paint and the bitmap, so drawing depends on layout having run first. The loop ends
 * when detach clears isallowanim or a newer thread replaces animThread.
 */
package com.garratia.hbmobile.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.garratia.hbmobile.app.R;
import com.xxs.sdk.util.TransformUtil;

public class ViewVoiceGet extends View {

	private Paint paint;
	private float laywidth;
	private float layheight;
	private float centerX;
	private float centerY;
	private float minlength;
	private Context mContext;

	private Matrix matrix;

	private Shader arcShader;
	private Bitmap bitmap;
	private boolean isallowanim;
	private float minR; // 内部圆的半径
	private float maxR; // 外部圆的半径
	private int arcStartAngle;
	/**
	 * Number of rings drawn: 0 (none) until the first tick, then it cycles 1, 2, 3, 4.
	 */
	private int linenum; // 画圆的圈
	/**
	 * Volatile so the loop sees when another thread is assigned here; a thread whose reference no
	 * longer matches exits its loop.
	 */
	private volatile WaveAnimThread animThread; // 当前的动画线程
	

	public ViewVoiceGet(Context context) {
		this(context, null);
	}

	public ViewVoiceGet(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewVoiceGet(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		setWillNotDraw(false);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isallowanim = true; // 允许动画执行
		// Each attach starts a new thread, and any thread from an earlier attach stops at its next
		// check because it no longer equals animThread.
		animThread = new WaveAnimThread();
		animThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isallowanim = false; // 停止动画
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The spec sizes are used as they come, so wrap_content fills all the space the parent
		// offers.
		int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
		int measureHeigth = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(measureWidth, measureHeigth);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		laywidth = right - left;
		layheight = bottom - top;
		centerX = laywidth / 2;
		centerY = layheight / 2;
		// Half the shorter side, which is the largest radius that fits inside the view.
		minlength = Math.min(layheight, laywidth) / 2;
		initMethod();
	}

	private void initMethod() {
		paint = new Paint(); // 能够画点或线
		paint.setStrokeWidth(TransformUtil.dip2px(1));
		paint.setColor(mContext.getResources().getColor(
				R.color.repacket_back));
		paint.setAntiAlias(true);
		arcShader = new SweepGradient(centerX, centerY, new int[] {
				Color.argb(0, 253, 70, 0),
				mContext.getResources().getColor(R.color.repacket_back),
				Color.WHITE, Color.WHITE, Color.WHITE, Color.WHITE,
				Color.argb(0, 253, 70, 0) }, null);

		matrix = new Matrix();
		matrix.setRotate(arcStartAngle, centerX, centerY); // 一个点为圆心来旋转
		arcShader.setLocalMatrix(matrix);
		bitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.fluxvoice_redpacket);
		// Pulls the outer ring in by half the stroke width so its line is not clipped at the edge.
		maxR = minlength - TransformUtil.dip2px(1) / 2;
		// The bitmap's half width is integer-divided; for example, a width of 100 and minlength
		// 200 give 50 + 150/4 = 87.5.
		minR = bitmap.getWidth() / 2 + (minlength - bitmap.getWidth() / 2) / 4;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawCircleLineMethod(canvas);
		// drawCircleLineMethod leaves the alpha at the outer ring's 0x50, so full opacity is
		// restored before the bitmap is drawn.
		paint.setAlpha(0XFF);
		canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2,
				centerY - bitmap.getHeight() / 2, paint);
	}

	private void drawCircleLineMethod(Canvas canvas) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setShader(null);
		if (linenum > 0) {
			paint.setAlpha(0XC8);
			canvas.drawCircle(centerX, centerY, minR, paint); // 画圆圈，
		}
		if (linenum > 1) {
			paint.setAlpha(0XA0);
			// The rings are evenly spaced between minR and maxR; with 87.5 and 199.5 the radii are
			// 87.5, about 124.8, about 162.2 and 199.5.
			canvas.drawCircle(centerX, centerY, maxR - (maxR - minR) / 3 * 2,
					paint);
		}
		if (linenum > 2) {
			paint.setAlpha(0X78);
			canvas.drawCircle(centerX, centerY, maxR - (maxR - minR) / 3, paint);
		}
		if (linenum > 3) {
			paint.setAlpha(0X50);
			canvas.drawCircle(centerX, centerY, maxR, paint);
		}
	}

	/**
	 * 内部类，代表动画线程
	 */
	private class WaveAnimThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (isallowanim && animThread == this) {
				// When linenum is 4 it drops to 0 and the step below makes it 1, so the values run
				// 1, 2, 3, 4, 1 and so on.
				if (linenum >= 4) {
					linenum = linenum - 4;
				}
				if (linenum < 360) {
					linenum = linenum + 1;
				}
				refreshHandler.sendEmptyMessage(0x01);

				try {
					// One ring per half second, so each full four-ring cycle takes two seconds.
					Thread.sleep(500);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Created together with the view, so it handles messages on that thread's looper, and the
	 * worker thread never touches the view directly.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x01:
				ViewVoiceGet.this.postInvalidate();
				break;
			}
		}
	};

}
