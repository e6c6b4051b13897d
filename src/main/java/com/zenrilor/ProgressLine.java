/*
 * Custom view that draws a row of vertical bars as a page indicator, with bars before the current
 * screen in red and the rest in white. Callers set the bar count and current screen through the
 * two setters. Those setters do not invalidate, so the new values appear only on the next redraw.
 * Both constructors build the same paints and wrap-content layout params.
 */
package com.zenrilor;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class ProgressLine extends View {
	Paint circlePaint;
	Paint currCirclePaint;
	Paint bgPaint;

	private int CircleCount;
	private int mCurrentScreen;

	int w = 0;

	public ProgressLine(Context context) {
		super(context);
		// dip2px multiplies by density, so the stroke is 4 dp in pixels.
		w = dip2px(getContext(), 4);
		circlePaint = new Paint();
		circlePaint.setColor(0xffffffff);
		circlePaint.setAntiAlias(true);
		circlePaint.setStrokeWidth(w);

		currCirclePaint = new Paint();
		currCirclePaint.setColor(0xffff3232);
		currCirclePaint.setAntiAlias(true);
		currCirclePaint.setStrokeWidth(w);

		bgPaint = new Paint();
		bgPaint.setColor(0xff000000);
		bgPaint.setAntiAlias(true);
		bgPaint.setAlpha(100);

		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public ProgressLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		w = dip2px(getContext(), 4);

		currCirclePaint = new Paint();
		currCirclePaint.setColor(0xffff3232);
		currCirclePaint.setAntiAlias(true);
		currCirclePaint.setStrokeWidth(w);

		circlePaint = new Paint();
		circlePaint.setColor(0xffffffff);
		circlePaint.setAntiAlias(true);
		circlePaint.setStrokeWidth(w);

		bgPaint = new Paint();
		bgPaint.setColor(0xff000000);
		bgPaint.setAntiAlias(true);
		bgPaint.setAlpha(100);
		setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void SetCircleCount(int cnt) {
		CircleCount = cnt;
	}

	public void SetCurrentScreen(int screen) {
		mCurrentScreen = screen;
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// With zero or one bar nothing is drawn.
		if (CircleCount > 1) {
			// Example at density 2 with 5 bars: 4 * 16 = 64, so a 400 px wide view starts at x =
			// 168.
			int CirclesWidth = (CircleCount - 1) * dip2px(getContext(), 8);
			int width = getMeasuredWidth();
			int height = getMeasuredHeight();
			int x = (width - CirclesWidth) / 2;
			int y = height - 10;

				// screens before the current one are drawn highlighted
				for (int index = 0; index < CircleCount; index++) {
					if (index < mCurrentScreen) {
						// Each bar runs from the top edge down to 180 dp, so a view shorter than
						// that clips it.
						canvas.drawLine(x, 0, x, dip2px(getContext(), 180), currCirclePaint);
					} else {
						canvas.drawLine(x, 0, x, dip2px(getContext(), 180), circlePaint);
					}
					// The step equals the spacing used in CirclesWidth, so the last bar lands at
					// the start x plus CirclesWidth and the row stays centred.
					x += dip2px(getContext(), 8);
				}
		}
	}

	public int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel; at density 1.5, 4 dp gives
		// 6.0 + 0.5 = 6.5, which truncates to 6.
		return (int) (dpValue * scale + 0.5f);
	}

}
