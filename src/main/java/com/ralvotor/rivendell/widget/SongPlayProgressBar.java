/*
 * Draws a half-circle progress bar: a dark arc for the secondary fraction, a red arc for the main
 * progress drawn over it, and a bitmap thumb at the tip of the red arc. Touches are split at half
 * the width: in the upper half a drag sets progress from the finger's angle and a tap steps it
 * toward the tap, while a tap in the lower half goes to the click listener. onDown and onScroll
 * set the drag state, and onTouch clears it on release and then reports the final value to the
 * listener. setBmpW must run before the first draw, because the arc bounds are computed only once.
 */
package com.ralvotor.rivendell.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.ralvotor.rivendell.R;

public class SongPlayProgressBar extends View implements View.OnTouchListener, GestureDetector.OnGestureListener {
	private float mBmpW;
	private float mBmpH;
	private Bitmap mBmp;
	private float mStrokeW;
	private Paint mRedPaint;
	private Paint mSecondPaint;
	private RectF mRectF;
	private int mWidth = 0;
	private int mMax = 100;
	private int mCur = 0;
	private float mAngle;
	private float mSecondAngle;
	private float mSecond = 0f;
	private boolean isPressed = false;
	private View.OnClickListener mClickListener;
	private GestureDetector gestureDetector;
	private OnProgressBarChangeListener mListener = null;
	private boolean firstScroll = false;
	private boolean GESTURE = false;

	public SongPlayProgressBar(Context context) {
		super(context);
		init(context);
	}

	public SongPlayProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public SongPlayProgressBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		gestureDetector = new GestureDetector(context, this);
		// Being long-clickable makes View.onTouchEvent consume the down event even though onDown
		// returns false, so later move and up events still reach this listener.
		this.setLongClickable(true);
		this.setOnTouchListener(this);
		mRedPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mRedPaint.setAntiAlias(true);
		mRedPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mRedPaint.setStyle(Paint.Style.STROKE);
		mRedPaint.setDither(true);
		mRedPaint.setStrokeJoin(Paint.Join.BEVEL);
		mRedPaint.setStrokeCap(Paint.Cap.ROUND);
		mRedPaint.setColor(Color.parseColor("#ff7676"));

		mSecondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		mSecondPaint.setAntiAlias(true);
		mSecondPaint.setFlags(Paint.ANTI_ALIAS_FLAG);
		mSecondPaint.setStyle(Paint.Style.STROKE);
		mSecondPaint.setDither(true);
		mSecondPaint.setStrokeJoin(Paint.Join.BEVEL);
		mSecondPaint.setStrokeCap(Paint.Cap.ROUND);
		mSecondPaint.setColor(Color.parseColor("#230d0c"));

		mBmp = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.player_progress);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Maps progress onto 0..180 degrees, e.g. mCur 25 of mMax 100 gives 45; both arcs start at
		// 180 (the left point) and sweep clockwise over the top.
		mAngle = mCur * 180f / mMax;
		mSecondAngle = mSecond * 180;
		// Width and arc bounds are cached on the first draw, and height is assumed equal to width;
		// later size or setBmpW changes do not move the arc.
		if (mWidth == 0) {
			mWidth = getWidth();
		}

		if (mRectF == null) {
			mRectF = new RectF();
			mRectF.left = (mBmpW * 3 / 4 + mStrokeW / 2);
			mRectF.top = (mBmpW * 3 / 4 + mStrokeW / 2);
			mRectF.right = (mWidth - mBmpW * 3 / 4.0f - mStrokeW / 2);
			mRectF.bottom = (mWidth - mBmpW * 3 / 4.0f - mStrokeW / 2);
		}

		canvas.drawArc(mRectF, 180, mSecondAngle, false, mSecondPaint);
		canvas.drawArc(mRectF, 180, mAngle, false, mRedPaint);

		float sin = Double.valueOf(
				Math.sin(Math.toRadians(180 + mAngle))).floatValue();
		float cos = Double.valueOf(
				Math.cos(Math.toRadians(180 + mAngle))).floatValue();
		// Circle centre works out to mWidth / 2 (radius/2 + mBmpW/2 + mStrokeW/2) with radius
		// radius/2, and angle 180 + mAngle places the thumb at the left for 0 and at the top for
		// 90.
		float radius = (mWidth - mBmpW - mStrokeW);
		float padding = radius / 2;

		canvas.save();
		canvas.translate(padding + radius / 2 * cos + mBmpW / 2 + mStrokeW / 2,
				padding + radius / 2 * sin + mBmpW / 2 + mStrokeW / 2);
		canvas.rotate(mAngle);
		// Shifts the bitmap back after rotation so it sits roughly centred on the arc point rather
		// than hanging from its corner.
		canvas.translate(-mBmpW / 3, -mBmpW / 3);
		canvas.drawBitmap(mBmp, 0, 0, null);
		canvas.restore();
	}
	public void setSecondProgress(float progress) {
		mSecond = progress;
		if (mSecond < 0)
			mSecond = 0;
		if (mSecond > 1) {
			mSecond = 1;
		}

		invalidate();
	}
	
	/**
	 * Takes a percentage, e.g. 50 becomes 0.5, clamped the same way as the float overload.
	 */
	public void setSecondProgress(int progress) {
		mSecond = (progress*1.0f)/100;
		if (mSecond < 0)
			mSecond = 0;
		if (mSecond > 1) {
			mSecond = 1;
		}
		invalidate();
	}
	public void setProgress(int progress) {
		// Ignored while the user holds the bar, so outside updates don't jump the thumb mid-drag.
		if (isPressed) {
			return;
		}
		
		mCur = progress;
		if (mCur < 0)
			mCur = 0;
		if (mCur > mMax) {
			mCur = mMax;
		}

		invalidate();
	}

	public int getProgress() {
		return mCur;
	}

	public void setMaxProgress(int max) {
		if (max <= 0) {
			return;
		}
		if (mMax <= 0) {
			mCur = 0;
		} else {
			// Keeps the same fraction, e.g. 50 of 100 becomes 100 of 200; integer division
			// truncates. No redraw is requested here.
			mCur = mCur * max / mMax;
		}
		mMax = max;
	}

	public void setBmpW(int bmpW) {
		// Integer division runs before the float conversion: 100 gives 66, and the stroke becomes
		// 66 * 5 / 30 = 11.
		mBmpW = bmpW * 2 / 3;
		mBmpH = mBmpW;
		// Replaces the bitmap with a scaled copy, so a repeated call scales the already scaled
		// image.
		mBmp = Bitmap
				.createScaledBitmap(mBmp, (int) mBmpW, (int) mBmpH, false);
		mStrokeW = mBmpW * 5f / 30;
		mRedPaint.setStrokeWidth(mStrokeW);
		mSecondPaint.setStrokeWidth(mStrokeW);
	}

	public boolean isPressed() {
		return isPressed;
	}

	@Override
	public void setOnClickListener(OnClickListener l) {
		mClickListener = l;
	}

	@Override
	public boolean onDown(MotionEvent e) {
		// Presses below the middle start no tracking, and isPressed stays false.
		if (e.getY() > mWidth / 2) {
			return false;
		}
		firstScroll = true;
		if (mListener != null) {
			mListener.onStartTrackingTouch(this);
		}
		isPressed = true;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		if (e.getY() > mWidth / 2) {
			if (mClickListener != null) {
				mClickListener.onClick(this);
			} else {
				return false;
			}
		} else {
			// In the upper half this yields 0 at the left, 0.5 straight above the centre and 1 at
			// the right, the same scale as mCur / mMax.
			float cur = (float) (Math.atan2(mWidth / 2f - e.getY(), mWidth / 2f - e.getX()) / Math.PI);
			float curEdge = (float) mCur / mMax;

			// Each tap moves progress by a tenth of max toward the tap, e.g. 30 of 100 with a tap
			// above the centre becomes 40.
			float speedup = 0.1f;
			if (cur < curEdge) {
				mCur = (int) (mCur - (mMax * speedup));
				if (mCur < 0)
					mCur = 0;
			} else if (cur > curEdge) {
				mCur = (int) (mCur + (mMax * speedup));
				if (mCur > mMax)
					mCur = mMax;
			}

			if (mListener != null) {
				mListener.onProgressChanged(this, mCur, mMax);
			}
			invalidate();
		}
		return true;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		if (e1.getY() > mWidth / 2) {
			return true;
		}
		// GESTURE stays true from the first scroll after a qualifying down until onTouch clears it
		// on release.
		if (firstScroll) {
			GESTURE = true;
		}
		if (GESTURE == true) {
			float centerX = mWidth / 2;
			float h = Math.abs(centerX - e2.getX());
			float w = Math.abs(centerX - e2.getY());
			// Angle from the horizontal via absolute distances, so a point below the centre
			// mirrors up; e.g. width 200 and touch (50,50) give pi/4, so mCur is 25. When the
			// touch is exactly at the centre, 0/0 is NaN and casts to 0.
			double angle = Math.atan(w / h);
			if (!(e2.getX() < centerX)) {
				angle = Math.PI - angle;
			}
			mCur = (int) (angle * mMax / Math.PI);
			if (mCur < 0)
				mCur = 0;
			if (mCur > mMax) {
				mCur = mMax;
			}
			invalidate();
		}
		firstScroll = false;
		return true;
	}

	@Override
	public void onLongPress(MotionEvent e) {
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int action = event.getAction(); // 获取触摸事件
		switch (action) {
		case MotionEvent.ACTION_UP: // 当手指松开
		case MotionEvent.ACTION_CANCEL:
			// The final value is reported only on release or cancel, and this runs before the detector sees
			// the event.
			if (GESTURE == true) {
				GESTURE = false;
				if (mListener != null) {
					mListener.onStopTrackingTouch(this);
					mListener.onProgressChanged(this, mCur, mMax);
				}
			} else if (isPressed && mListener != null) {
				mListener.onStopTrackingTouch(this);
			}
			isPressed = false;
			break;
		}

		return gestureDetector.onTouchEvent(event);
	}

	public void addProgressBarChangeListener(
			OnProgressBarChangeListener changedListener) {
		// Replaces any earlier listener; only one is held.
		mListener = changedListener;
	}

	public interface OnProgressBarChangeListener {
		void onProgressChanged(SongPlayProgressBar progressBar, int progress,
				int max);

		void onStartTrackingTouch(SongPlayProgressBar progressBar);

		void onStopTrackingTouch(SongPlayProgressBar progressBar);
	}
}
