/*
 * An overlay where a drag draws a dashed rectangle and a tap selects an existing privacy-masking
 * region. Drag results are kept as percentages of the measured view size and handed out once by
 * getRectF. A tap asks the listener for the region under the finger, then draws it with
 * setPrivacyMaskingRegion and reports its index.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RetCorlorView extends View {
    //移动,按下的位置。
    private float down_x=0,down_y=0,mov_x=0,mov_y=0;
    //控件的宽度，高度
    private int widthSize, heightSize;
    //矩形
    private RectF rectF=null;
    //画笔
    private Paint paint;

    //最终的坐标，和边框
    private float topx=0,topy=0,width=0,height=0;
    public RetCorlorView(Context context) {
        super(context);
        init();
    }
    /**
     * True from ACTION_DOWN until the finger moves more than 5 pixels on either axis; ACTION_UP
     * uses it to tell a tap from a drag.
     */
    private boolean isDown=false;

    public RetCorlorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    //点击遮蔽区域回调
    public interface PrivacyMaskingRegionListener{
        /**
         * Called after a tap, with the index taken from the fifth value returned by
         * getPrivacyMaskingRegion.
         */
        void onClickPrivacyMaskingRegion(int index);
        /**
         * Must return five values: x, y, width and height in percent, then the index; any other
         * length makes the tap do nothing.
         */
        float[] getPrivacyMaskingRegion(float x, float y, int widthSize, int heightSize);
    }
    //设置遮蔽区域监听
    private PrivacyMaskingRegionListener listener;
    public void  setPrivacyMaskingRegionListener(PrivacyMaskingRegionListener listener){
        this.listener=listener;
    }
    private void init() {
        //矩形
        rectF=new RectF(0,0,0,0);
        paint = new Paint();
        //画笔风格
        paint.setStyle(Paint.Style.STROKE);
        //画笔宽度是3.
        paint.setStrokeWidth(3);
        //抗锯齿
        paint.setAntiAlias(true);
        //画笔颜色
        paint.setColor(0xffffff00);
        //虚线效果
        paint.setPathEffect(new DashPathEffect(new float[]{3, 2}, 0));
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is the basis for clamping and for every percentage conversion.
        widthSize = MeasureSpec.getSize(widthMeasureSpec);
        heightSize = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(widthSize, heightSize);

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //画box
        canvas.drawRect(rectF,paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking the action drops the pointer index bits, so multi-touch variants match the plain
        // cases.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                //记录按下时候的坐标。
                down_x = event.getX();
                down_y = event.getY();
                isDown=true;
                break;
            case MotionEvent.ACTION_MOVE:
                mov_x = event.getX();
                mov_y = event.getY();
                // Negative positions are clamped to 0 on every move, even below the threshold.
                if(mov_x<0){
                    mov_x=0;
                }
                if(mov_y<0){
                    mov_y=0;
                }
                //移动的阀值，大于5个像素
                if(Math.abs(mov_x - down_x)>5||Math.abs(mov_y - down_y)>5){
                    isDown=false;
                    if(mov_x>=widthSize){
                        mov_x=widthSize;
                    }
                    if(mov_y>=heightSize){
                        mov_y=heightSize;
                    }
                    // For a drag up or left the rectangle is set with left above right; the
                    // corners are ordered only at ACTION_UP.
                    rectF.set((int) down_x, (int) down_y, (int) mov_x, (int) mov_y);
                    invalidate();
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;
            case MotionEvent.ACTION_UP:

                if(isDown){
                    // The tap path needs a listener to be set, and only the down position is
                    // passed.
                    float[] list=listener.getPrivacyMaskingRegion(down_x, down_y,widthSize, heightSize);
                    if(list.length==5){
                        setPrivacyMaskingRegion(list[0], list[1],
                                list[2], list[3]);
                        listener.onClickPrivacyMaskingRegion((int) list[4]);
                    }
                }else {
                    //拖动区域
                    float lef = mov_x >= down_x ? down_x : mov_x;
                    float top = mov_y >= down_y ? down_y : mov_y;

                    float rig = mov_x >= down_x ? mov_x : down_x;
                    float bot = mov_y >= down_y ? mov_y : down_y;
                    width = (rig - lef) / widthSize * 100;
                    height = (bot - top) / heightSize * 100;
                    topx = lef / widthSize * 100;
                    topy = top / heightSize * 100;
                    // A region never comes out with zero size; it gets at least 1 percent on each
                    // axis.
                    if(width<=0){
                        width=1;
                    }
                    if(height<=0){
                        height=1;
                    }
                    if(topx<=0){
                        topx=0;
                    }
                    if(topy<=0){
                        topy=0;
                    }
                }
                break;
        }
        // Returning true consumes every event, so the view receives the whole gesture.
        return true;
    }

    /**
     * 根据传入值设置移动区域。
     */
    public void setPrivacyMaskingRegion(float x, float y, float w, float h) {

        // This reverses the percentages. For example, x 25 and w 50 on widthSize 200 give down_x
        // 50 and mov_x 150. It also overwrites the drag positions.
        down_x = (x / 100) * widthSize;
        down_y = (y / 100) * heightSize;
        mov_x = down_x + (w / 100) * widthSize;
        mov_y = down_y + (h / 100) * heightSize;
        rectF.set(down_x, down_y, mov_x, mov_y);
        invalidate();
    }

    /**
     * 获取当前区域。
     */
    public float[] getRectF() {
        // Values are cleared after being copied out, so a second call returns zeros until the next
        // drag; taps never fill them.
        float[] array = new float[4];
        array[0] = topx;
        array[1] = topy;
        array[2] = width;
        array[3] = height;
        topx = 0;
        topy = 0;
        width = 0;
        height = 0;
        return array;
    }

}
