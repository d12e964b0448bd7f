// Stand-in for the unserved DotLoader library (com.bhargavms.dotloader). A small loading
// indicator usable in layouts: it draws a row of three dots and, while shown, enlarges each in
// turn.
package com.bhargavms.dotloader;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class DotLoader extends View {

    private static final int DOTS = 3;
    private static final long STEP_MILLIS = 300;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int current;

    private final Runnable step = new Runnable() {
        @Override
        public void run() {
            current = (current + 1) % DOTS;
            invalidate();
            if (getVisibility() == VISIBLE) {
                postDelayed(this, STEP_MILLIS);
            }
        }
    };

    public DotLoader(Context context) {
        this(context, null);
    }

    public DotLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attrs reach only View; none of the library's own dot attributes, such as count,
        // radius or colours, are read, so the colour and the three dots are fixed in this stub.
        paint.setColor(Color.parseColor("#FF6F00"));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        restart();
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(step);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        restart();
    }

    private void restart() {
        removeCallbacks(step);
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            postDelayed(step, STEP_MILLIS);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(12 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size * DOTS * 2, widthMeasureSpec),
                resolveSize(size * 2, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getWidth() / (float) DOTS;
        float radius = Math.min(cell, getHeight()) / 4f;
        for (int i = 0; i < DOTS; i++) {
            float r = i == current ? radius * 1.5f : radius;
            canvas.drawCircle(cell * i + cell / 2f, getHeight() / 2f, r, paint);
        }
    }
}
