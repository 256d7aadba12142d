/*
 * Draws the same centred bitmap and four fixed concentric rings, plus a filled 60-degree sector
 * that rotates around the centre like a radar sweep. A background thread started on attach moves
 * arcStartAngle one degree every 20 ms, so a full turn takes about 7.2 s, and sends a message to a
 * Handler that calls postInvalidate. On each frame the SweepGradient is rotated by the same angle
 * as the sector, so the gradient stays fixed relative to the sector. onLayout computes the centre,
 * the radii, the square arc bounds and the paint, and drawing relies on these. Detach clears both
 * the flag and the thread reference, which ends the loop.
 */
package com.garratia.hbmobile.app.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

import com.garratia.hbmobile.app.R;
import com.xxs.sdk.util.TransformUtil;

public class ViewVoiceSend extends View {

	private Paint paint;
	private float laywidth;
	private float layheight;
	private float centerX;
	private float centerY;
	private float minlength;
	private RectF recfArc;
	private Context mContext;

	private Matrix matrix; // 使用矩阵来让扫描的光圈自动旋转起来
	private Shader arcShader; // 圆弧部分的渲染
	private Bitmap bitmap;
	private boolean isallowanim;
	/**
	 * Volatile so the running loop sees it become null or change, and then exits.
	 */
	private volatile WaveAnimThread animThread; // 当前唯一有效的动画线程
	private int arcStartAngle; // 圆弧扫描开始的偏移角度
	/**
	 * The sweep width in degrees, which matches the 60-degree spacing of the gradient colours.
	 */
	private int arcAngle = 60; // 白色圆弧扫描的角度
	private float minR; // 内部圆的半径
	private float maxR; // 外部圆的半径

	public ViewVoiceSend(Context context) {
		this(context, null);
	}

	public ViewVoiceSend(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ViewVoiceSend(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		setWillNotDraw(false);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		isallowanim = true; // 允许动画执行
		animThread = new WaveAnimThread();
		animThread.start();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		isallowanim = false; // 停止动画
		// Clearing the reference also stops the loop, even if a later attach sets isallowanim back
		// to true.
		animThread = null;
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
		minlength = Math.min(layheight, laywidth) / 2;
		// A square with sides of 2 × minlength around the centre, so the sector reaches half a
		// stroke past the outer ring.
		recfArc = new RectF(centerX - minlength, centerY - minlength, centerX+minlength, centerY+minlength);
		initMethod();
	}

	private void initMethod() {
		paint = new Paint(); // 能够画点或线
		paint.setStrokeWidth(TransformUtil.dip2px(1));
		paint.setColor(mContext.getResources().getColor(
				R.color.repacket_back));
		paint.setAntiAlias(true);
		// With null positions the seven colours are spread evenly, 60° apart, so the 60° sector
		// fades from transparent at its start edge to the repacket_back colour at its end edge.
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
		// Pulls the outer ring in by half the stroke width so its line is not clipped.
		maxR = minlength - TransformUtil.dip2px(1)/2;
		// For example, a bitmap width of 100 and minlength 200 give 50 + 150/4 = 87.5.
		minR = bitmap.getWidth()/2 + (minlength-bitmap.getWidth()/2)/4;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		drawCircleLineMethod(canvas);
		drawArcMethod(canvas);
		// drawArcMethod leaves the alpha at 0xFF, so the bitmap is drawn opaque on top of the
		// rings and the sector.
		canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2,
				centerY - bitmap.getHeight() / 2, paint);
	}

	private void drawCircleLineMethod(Canvas canvas) {
		paint.setStyle(Paint.Style.STROKE);
		// drawArcMethod set the gradient shader on the previous frame, so it is removed here to
		// keep the rings a plain colour.
		paint.setShader(null);
		paint.setAlpha(0XC8);
		canvas.drawCircle(centerX, centerY, minR, paint);// 画圆圈，
		paint.setAlpha(0XA0);
		// The rings are evenly spaced: 87.5 and 199.5 give radii 87.5, about 124.8, about 162.2
		// and 199.5.
		canvas.drawCircle(centerX, centerY, maxR -(maxR-minR)/3*2, paint);
		paint.setAlpha(0X78);
		canvas.drawCircle(centerX, centerY, maxR -(maxR-minR)/3, paint);
		paint.setAlpha(0X50);
		canvas.drawCircle(centerX, centerY, maxR, paint);
	}

	// 画扇形
	private void drawArcMethod(Canvas canvas) {
		paint.setAlpha(0XFF);
		paint.setShader(arcShader); // 设置渐变
		paint.setStyle(Paint.Style.FILL); // 设置填充
		// The gradient is rotated by the same angle the arc starts at; otherwise the sector would
		// move over a fixed gradient and its colours would change as it turns.
		matrix.setRotate(arcStartAngle, centerX, centerY);
		arcShader.setLocalMatrix(matrix);
		// useCenter is true, so the arc is closed to the centre as a filled pie slice rather than
		// drawn as an open curve.
		canvas.drawArc(recfArc, arcStartAngle, arcAngle, true, paint); // 画弧(画扇形)
	}

	/**
	 * 内部类，代表动画线程
	 */
	private class WaveAnimThread extends Thread {
		@Override
		public void run() {
			super.run();
			while (isallowanim && animThread == this) {
				// At 360 it drops to 0 and the step below makes it 1, so the values run 1 to 360
				// and then start again.
				if (arcStartAngle >= 360) {
					arcStartAngle = arcStartAngle - 360;
				}
				if (arcStartAngle < 360) {
					arcStartAngle = arcStartAngle + 1;
				}
				refreshHandler.sendEmptyMessage(0x01);

				try {
					// 20 ms per degree gives about 50 redraws a second.
					Thread.sleep(20);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * Created together with the view, so it handles the thread's messages on that thread's looper.
	 */
	private Handler refreshHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0x01:
				ViewVoiceSend.this.postInvalidate();
				break;
			}
		}
	};

}
