/*
 * A WebView that clips everything it draws to a rectangle with rounded corners of 10dp.
 */
package com.lorlator.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.webkit.WebView;

/**
 * 圆角WebView
 */
public class FilletWebView extends WebView {

	private float radius;
	private Path path = new Path();
	private RectF rect = new RectF();

	public FilletWebView(Context context) {
		this(context, null);
	}

	public FilletWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 10dp converted to pixels, e.g. 30px at density 3.
		radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// One Path and RectF are reused on every frame instead of being allocated in onDraw.
		path.reset();
		// Offset by the scroll position because the canvas is translated while scrolling; without
		// this the clip would stay at the content's top and cut scrolled pages.
		rect.set(getScrollX(), getScrollY(), getScrollX() + getWidth(), getScrollY() + getHeight());
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		canvas.clipPath(path);
		super.onDraw(canvas);
	}
}
