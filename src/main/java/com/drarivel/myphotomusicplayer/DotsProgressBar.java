/*
 * Custom view that draws a centred row of dots with one shown bright, and moves the bright dot
 * back and forth every 300 ms through a self-posting Runnable on a Handler. Attaching the view
 * restarts the bounce from the first dot, and detaching removes the pending post.
 */
package com.drarivel.myphotomusicplayer;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

public class DotsProgressBar extends View {

	private int dotCount = 4;
	private float dotRadius;
	private Handler handler = new Handler();
	private int activeDot = 0;
	private Paint inactivePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint activePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Runnable animator = new DotsAnimator();
    private int dotSpacing = 7;
	private int viewWidth;
	private int dotHeight;
	private int direction = 1;

	/**
	 * Bounces the index between the two ends: with 4 dots it runs 0,1,2,3,2,1,0,1 and so on, and
	 * with a single dot it stays on 0.
	 */
	class DotsAnimator implements Runnable {

		@Override
		public void run() {

			activeDot += direction;
			if (activeDot < 0) {
				activeDot = 1;
				direction = 1;

			} else if (activeDot > dotCount - 1) {

				if (dotCount - 2 >= 0) {
					activeDot = dotCount - 2;
					direction = -1;

				} else {
					activeDot = 0;
					direction = 1;
				}
			}

			invalidate();

			// Reschedules itself until the view is detached; startAnimation removes pending posts
			// first so the loop never runs twice at once.
			handler.postDelayed(animator, 300);
		}
	}

	public DotsProgressBar(Context context) {
		super(context);
		initPaints(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaints(context);
	}

	public DotsProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaints(context);
	}

	private void initPaints(Context context) {
		dotRadius = 5;
		activePaint.setStyle(Paint.Style.FILL);
		activePaint.setColor(0xFFFFFFFF);

		inactivePaint.setStyle(Paint.Style.FILL);
		inactivePaint.setColor(0x33FFFFFF);

		startAnimation();
	}

	/**
	 * The new count shows on the next redraw, which the animator triggers every 300 ms.
	 */
	public void setDotsCount(int count) {
		dotCount = count;
	}

	public void startAnimation() {
		// Starting at -1 makes the first run land on dot 0.
		activeDot = -1;
		handler.removeCallbacks(animator);
		handler.post(animator);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		startAnimation();
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeCallbacks(animator);
		super.onDetachedFromWindow();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		viewWidth = MeasureSpec.getSize(widthMeasureSpec);
		// With a radius of 5 this is 10 pixels plus the vertical padding; the width is taken from
		// the spec as given.
		dotHeight = (int) dotRadius * 2 + getPaddingBottom() + getPaddingTop();

		setMeasuredDimension(viewWidth, dotHeight);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		// Centres the row: e.g. width 200 with 4 dots gives (200 - 40 - 21) / 2 = 69.5 for the
		// first circle's x, and each next dot sits 17 pixels further right.
		float dotX = (viewWidth - dotCount * (dotRadius * 2)
				- (dotCount - 1) * dotSpacing) / 2;
		float dotY = dotHeight / 2;

		for (int i = 0; i < dotCount; i++) {
			if (i == activeDot) {
				canvas.drawCircle(dotX, dotY, dotRadius, activePaint);
			} else {
				canvas.drawCircle(dotX, dotY, dotRadius, inactivePaint);
			}
			dotX += dotRadius * 2 + dotSpacing;
		}
	}
}
