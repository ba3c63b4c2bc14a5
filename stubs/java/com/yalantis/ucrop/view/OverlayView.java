/*
 * Stand-in for uCrop (com.yalantis.ucrop, not served on Maven Central): the crop frame, a centred
 * square that dims what lies outside it; with freestyle crop a drag moves its nearest corner.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

public class OverlayView extends View {
    private final RectF frame = new RectF();
    private final Paint framePaint = new Paint();
    private boolean freestyleCropEnabled;

    public OverlayView(Context context) {
        super(context);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        this.freestyleCropEnabled = freestyleCropEnabled;
    }

    RectF getCropViewRect() {
        return new RectF(frame);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Unlike uCrop, which sizes the frame to the target aspect ratio, this stub always sets a
        // centred square of 80% of the shorter side, e.g. 1000x1200 gives 100,200 to 900,1000.
        float side = Math.min(w, h) * 0.8f;
        frame.set((w - side) / 2, (h - side) / 2, (w + side) / 2, (h + side) / 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!freestyleCropEnabled) {
            return false;
        }
        float x = event.getX(), y = event.getY();
        if (Math.abs(x - frame.left) < Math.abs(x - frame.right)) frame.left = Math.min(x, frame.right - 1);
        else frame.right = Math.max(x, frame.left + 1);
        if (Math.abs(y - frame.top) < Math.abs(y - frame.bottom)) frame.top = Math.min(y, frame.bottom - 1);
        else frame.bottom = Math.max(y, frame.top + 1);
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        outside.addRect(frame, Path.Direction.CW);
        canvas.drawPath(outside, dimPaint());
        canvas.drawRect(frame, framePaint);
    }

    private static Paint dimPaint() {
        Paint paint = new Paint();
        paint.setColor(Color.argb(140, 0, 0, 0));
        return paint;
    }
}
