/*
 * Clips all of its drawing, background included, to a rectangle with 26 px rounded corners, then
 * draws a thin light outline along that shape.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 圆角图片
 */
public class NiceImageView extends androidx.appcompat.widget.AppCompatImageView {

    private int mCorner = 26;
    private RectF mRectF;
    private Path mPath;
    private Paint mPaint;


    public NiceImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRectF = new RectF();
        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(1f);
        mPaint.setColor(0xFFE6EEF6);
    }

    @Override
    public void draw(Canvas canvas) {
        // Rebuilt on every draw so the clip follows the current size.
        mPath.reset();

        mRectF.set(0,0,getWidth(),getHeight());
        //左上,右上,右下和左下的角上
        mPath.addRoundRect(mRectF,mCorner,mCorner, Path.Direction.CW);
        //按圆角路径裁剪
        canvas.clipPath(mPath);

        // Clipping before super.draw rounds both image and background. The border comes after, so
        // it lies over the content, and the clip cuts off its outer half.
        super.draw(canvas);

        //添加边框
        canvas.drawRoundRect(mRectF,mCorner,mCorner,mPaint);
    }
}
