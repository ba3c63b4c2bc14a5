/*
 * Sizes itself as a square of the smaller offered side. Every child but the last is placed evenly
 * on a circle, clockwise from the top, and the last child sits in the middle. onMeasure fixes the
 * square and measures the children against it; onLayout then centers each outer child on its
 * point.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

public class LivePtzLayout extends RelativeLayout {
    public LivePtzLayout(Context context) {
        this(context,null);
    }

    public LivePtzLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int childCount = getChildCount();

        int[] layoutCenter = new int[2];
        layoutCenter[0] = getMeasuredWidth()/2;
        layoutCenter[1] = getMeasuredHeight()/2;

        // These values are offset by half of the center child's size, which is taken off again
        // below, and each child is then centered on its point on the circle in the layout call.
        // There must be at least one child, or getChildAt returns null.
        double left = layoutCenter[0]+getChildAt(childCount-1).getMeasuredWidth()/2;
        double top = layoutCenter[1]+getChildAt(childCount-1).getMeasuredHeight()/2;

        Integer radius = Math.min(getMeasuredWidth(),getMeasuredHeight())/2;
        Double angle = 0d;

        // 除最后一个子View外，其余子View沿圆周均匀排列
        for (int i = 0; i < childCount-1; i++) {

            // Outer children are spaced 360/(n-1) degrees apart; sin gives x and minus cos gives
            // y, so i = 0 is straight up. With three outer children in a 300 px square and a 60 px
            // child, the offset is 150 - 30 = 120, and child 1 centers near (253, 210).
            angle = (360.0/(childCount-1));
            final View child = getChildAt(i);
            Integer maxWidth = Math.max(child.getMeasuredWidth(),child.getMeasuredHeight());
            // Moves the point inward by half the child's larger side so the child stays inside the
            // circle.
            Integer offset = radius-maxWidth/2;

            Double cl = left+Math.sin(Math.PI/180*angle*i)*offset;
            Double ct = top -Math.cos(Math.PI/180*angle*i)*offset;

            Double childLeft = cl - getChildAt(childCount-1).getMeasuredWidth()/2;
            Double childTop = ct - getChildAt(childCount-1).getMeasuredHeight()/2;

            child.layout(childLeft.intValue()-child.getMeasuredWidth()/2,childTop.intValue()-child.getMeasuredHeight()/2,
                    (childLeft.intValue()+child.getMeasuredWidth()/2),(childTop.intValue()+child.getMeasuredHeight()/2));
        }

        final View child = getChildAt(getChildCount()-1);
        child.layout(getMeasuredWidth()/2 - child.getMeasuredWidth()/2,getMeasuredHeight()/2-child.getMeasuredHeight()/2,
                getMeasuredWidth()/2 + child.getMeasuredWidth()/2,getMeasuredHeight()/2+child.getMeasuredHeight()/2);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The smaller side becomes an exact square spec for both the children and the
        // RelativeLayout measure, so the final size is that square.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));

        int minSide = Math.min(getMeasuredWidth(),getMeasuredHeight());
        int width = MeasureSpec.makeMeasureSpec(minSide,MeasureSpec.EXACTLY);
        measureChildren(width,width);

        super.onMeasure(width, width);
    }

}
