/*
 * Lets the user draw, drag and display line segments held as CordonParam entries in pointList,
 * each marked by arrows on a perpendicular through its midpoint. onTouchEvent turns a drag on
 * empty space into a new segment, up to maxRegionNum of them. While isShow is true, a press near
 * an endpoint instead drags that endpoint; each change ends in invalidate. onDraw redraws every
 * entry through drawAL, which builds arrowheads with rotateVec on the canvas that onDraw stored,
 * and then adds a red preview of the segment being drawn. selectCordonNum marks the entry that
 * setDirection and deleteCordon act on, and CordonListener reports additions and deletions to the
 * owner.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.milero.cftvpro.bean.CordonParam;
import com.milero.cftvpro.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class CordonAereView extends View {
    /**
     * Set at the start of every onDraw, and drawAL draws on it, so drawAL is only meaningful while
     * onDraw is running.
     */
    private Canvas myCanvas;
    private Paint myPaint = new Paint();
    private Paint movePaint = new Paint();
    /**
     * Shared by every arrowhead. drawAL only appends to this path, which is cleared only by the
     * reset calls in onTouchEvent, reset, setDirection and deleteCordon, so until then each
     * drawPath also paints triangles added earlier.
     */
    private Path triangle = new Path();  
    /**
     * Scratch array reused by rotateVec. Every call overwrites both entries.
     */
    private double[] mathstr = new double[2];
    /**
     * downX stays -1 while no new segment is being drawn, and onDraw uses that to skip the
     * preview.
     */
    private int downX = -1;
    private int downY = -1;
    private int moveX = -1;
    private int moveY = -1;
    /**
     * Arrow mode given to new segments: 0 means arrows at both ends of the perpendicular, and 1 or
     * any other value means a single arrow on one side (see drawAL).
     */
    private int direction = 0;
    /**
     * At its default of 0, the size checks in onTouchEvent block every drawn segment until
     * setMaxRegionNum sets a positive limit.
     */
    private int maxRegionNum = 0;
    private int radius = 0;
    //箭头到线段中点的距离
    private  int distance = 0;
    /**
     * Endpoint hit-testing on ACTION_DOWN runs only while this is true.
     */
    private boolean isShow = false;
    
    private int selectItemNum = -1; //拉伸的是第几个警戒区
    private int selectStartOrEnd = -1; //拉伸起点(1)或终点(2)
    
    private List<CordonParam>  pointList = new ArrayList<CordonParam>();
    /**
     * Index of the highlighted segment, or -1 before any segment is added.
     */
    private int selectCordonNum = -1;
    
    private CordonListener cordonListener;
    
    public CordonAereView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Only this constructor configures the paints, radius and distance; the other two leave radius
     * and distance at 0. Tablets get thinner strokes (2 vs 4), smaller endpoint circles (10 vs 15)
     * and a shorter arrow offset from the midpoint (50 vs 80).
     */
    public CordonAereView(Context context, AttributeSet attrs) {
        super(context, attrs);
        movePaint.setColor(Color.RED);
        movePaint.setAntiAlias(true);
        movePaint.setStrokeWidth(2);
        myPaint.setAntiAlias(true);
        myPaint.setStrokeWidth(2);
        if(UIUtils.isTablet(this.getContext()))
        {
            myPaint.setStrokeWidth(2);
            movePaint.setStrokeWidth(2);
            radius = 10;
            distance = 50;
        }
        else
        {
            myPaint.setStrokeWidth(4);
            movePaint.setStrokeWidth(4);
            radius = 15;
            distance = 80;
        }
    }
    
    public CordonAereView(Context context){
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        myCanvas = canvas;
        
        CordonParam cordonParam = null;
        for (int i = 0; i < pointList.size(); i++) {
             cordonParam = pointList.get(i);
             drawAL(cordonParam.startX,cordonParam.startY, cordonParam.endX, cordonParam.endY, 90,cordonParam.direction,i); 
        }
        

        // Preview of the segment being drawn: red circles at the press point and the current
        // point, joined by a red line.
        if(downX != -1){
            canvas.drawCircle(downX, downY, radius, movePaint);
            canvas.drawCircle(moveX, moveY, radius, movePaint);
            canvas.drawLine(downX,downY, moveX, moveY, movePaint);
        }
    }
    
    /**
     * Draws one segment with red end circles, plus green arrows on the line through its midpoint
     * turned by rotate degrees (onDraw passes 90), placed distance pixels out. index is compared
     * with selectCordonNum to decide the line's colour.
     */
    public  void drawAL(int x0 ,int y0,int x1, int y1,int rotate,int direction,int index) {  
        myPaint.setAntiAlias(true);

        /* 构建箭头原型4个点 */  
        double H; //箭头高度 
        // awrad is the arrowhead's half-angle and arraowlen the length of each barb. On a phone,
        // H=15 and L=12 give about 38.7 degrees and 19.2 px.
        double L; //底边一半长度 
        if(UIUtils.isTablet(this.getContext()))
        {
            H = 10;
            L = 8;
        }
        else
        {
            H = 15;
            L = 12;
        }

        double awrad = Math.atan(L / H); //箭头角度  
        double arraowlen = Math.sqrt(L * L + H * H); //箭头的长度  

        // Integer midpoint, truncated. Both arrows are measured from here.
        int x2 = (x0 + x1) / 2;
        int y2 = (y0 + y1) / 2;

        /* 将线段绕中点旋转，得到经过中点的垂线 */  
        double angle = (float) (rotate * Math.PI / 180);    //线条旋转角度  
        float cosA = (float) Math.cos(angle);
        float sinA = (float) Math.sin(angle);
        // Each end is rotated about the midpoint. For example, the segment (0,0)-(100,100) has
        // midpoint (50,50), and a 90 degree turn moves its ends to about (100,0) and (0,100).
        float rx0 = (x0 - x2) * cosA - (y0 - y2) * sinA + x2;
        float ry0 = (x0 - x2) * sinA + (y0 - y2) * cosA + y2;
        float rx1 = (x1 - x2) * cosA - (y1 - y2) * sinA + x2;
        float ry1 = (x1 - x2) * sinA + (y1 - y2) * cosA + y2;

        int xt = 0;
        int yt = 0;
        //周边坐标
        int bx= 0;
        int by = 0;
        int cx = 0;
        int cy = 0;
        
        // Slope and intercept of the turned line. In the example the slope is -1 and c is 100,
        // giving y = -x + 100.
        float slope = (ry1 - ry0) / (rx1 - rx0);
        //经过旋转后两点的直线  
        float c = ry0 - rx0 * slope;  
        // Steps x one pixel at a time to the right of the midpoint, taking y from the line, until
        // the point is at least distance away. With distance 80 the example stops at i = 57, near
        // (107,-7). On steep lines y jumps many pixels per step, so the point can land well past
        // distance.
        for (int i = 0; ; i++) {
            bx = x2+i;
            by = (int) ((x2+i)*slope+c);
            if (Math.sqrt(Math.pow(y2-by,2)+Math.pow(x2-bx,2))>=distance) {
                break;
            }
        }
        // The same walk to the left gives the other end, near (-7,157) in the example.
        for (int i = 0; ; i++) {
            cx = x2-i;
            cy = (int) ((x2-i)*slope+c);
            if (Math.sqrt(Math.pow(y2-cy,2)+Math.pow(x2-cx,2))>=distance) {
                break;
            }
        }
        
        // If both walks stayed within 3 px of the midpoint's x, the turned line is near vertical.
        // In that case b is placed exactly distance above the midpoint and c exactly distance
        // below it.
        if (Math.abs(bx-x2)<3 && Math.abs(cx-x2)<3) {
            bx = x2;
            by = y2-distance;
            cx = x2;
            cy = y2+distance;
        }

        //两端箭头之间的向量
        xt = cx - bx;
        yt = cy - by;

        // Rotating the b-to-c vector by plus and minus awrad and subtracting it from c gives the
        // two barb ends of an arrowhead with its tip at c. Each rotateVec call overwrites the same
        // array, so both values are read into ints before the next call.
        double[] mathstr = rotateVec(xt, yt, awrad, arraowlen);  
        //画上箭头坐标点（cx,cy）  
        int ax1 =(int) (cx - mathstr[0]);  
        int ay1 = (int) (cy - mathstr[1]);  
        mathstr = rotateVec(xt, yt, -awrad, arraowlen);  
        int ax2 = (int) (cx - mathstr[0]);  
        int ay2 = (int) (cy - mathstr[1]);  

        
        // The reversed vector gives the arrowhead whose tip is b.
        xt = bx - cx;
        yt = by - cy;

        mathstr = rotateVec(xt, yt, awrad , arraowlen);  
        //画上箭头坐标点（bx,by）  
        int bx1 = (int) (bx - mathstr[0]);  
        int by1 = (int) (by - mathstr[1]);  
        mathstr = rotateVec(xt, yt, -awrad , arraowlen);  
        int bx2 = (int) (bx - mathstr[0]);  
        int by2 = (int) (by - mathstr[1]);  


        // End circles are always red. The line is red for the selected index and green otherwise,
        // and the arrows are always green.
        myPaint.setColor(Color.RED);
        myCanvas.drawCircle(x0, y0, radius, myPaint);
        myCanvas.drawCircle(x1, y1, radius, myPaint);
        if (selectCordonNum == index) {
            myPaint.setColor(Color.RED);
        }else {
            myPaint.setColor(Color.GREEN);
        }
        
        myCanvas.drawLine(x0,y0, x1, y1, myPaint); //画线  
        myPaint.setColor(Color.GREEN);
        // Mode 0 draws the whole perpendicular from b to c, with an arrowhead at each end.
        if(direction == 0){
            myCanvas.drawLine(bx, by, cx, cy, myPaint); 
            triangle.moveTo(ax1, ay1);  
            triangle.lineTo(cx, cy);  
            triangle.lineTo(ax2, ay2);  
            triangle.close();  
            myCanvas.drawPath(triangle, myPaint); 

            triangle.moveTo(bx1, by1);  
            triangle.lineTo(bx, by);  
            triangle.lineTo(bx2, by2);  
            triangle.close();  
            myCanvas.drawPath(triangle, myPaint); 
        }else if (direction == 1) {
            if (x0-x1 < 0) {
                if (by<cy) {
                    myCanvas.drawLine(x2,y2, bx, by, myPaint); 
                    triangle.moveTo(bx1, by1);  
                    triangle.lineTo(bx, by);  
                    triangle.lineTo(bx2, by2);  
                    triangle.close();  
                    myCanvas.drawPath(triangle, myPaint); 
                } else{
                    myCanvas.drawLine(x2,y2, cx, cy, myPaint); 
                    triangle.moveTo(ax1, ay1);  
                    triangle.lineTo(cx, cy);  
                    triangle.lineTo(ax2, ay2);  
                    triangle.close();  
                    myCanvas.drawPath(triangle, myPaint); 
                }
            } else {
                if (by<cy) {
                    myCanvas.drawLine(x2,y2, cx, cy, myPaint); 
                    triangle.moveTo(ax1, ay1);  
                    triangle.lineTo(cx, cy);  
                    triangle.lineTo(ax2, ay2);  
                    triangle.close();  
                    myCanvas.drawPath(triangle, myPaint); 
                }else {
                    myCanvas.drawLine(x2,y2, bx, by, myPaint); 
                    triangle.moveTo(bx1, by1);  
                    triangle.lineTo(bx, by);  
                    triangle.lineTo(bx2, by2);  
                    triangle.close();  
                    myCanvas.drawPath(triangle, myPaint); 
                }
            } 
        }else {
            if (x0-x1 < 0) {
                if (by<cy) {
                    myCanvas.drawLine(x2,y2, cx, cy, myPaint); 
                    triangle.moveTo(ax1, ay1);  
                    triangle.lineTo(cx, cy);  
                    triangle.lineTo(ax2, ay2);  
                    triangle.close();  
                    myCanvas.drawPath(triangle, myPaint); 
                }else {
                    myCanvas.drawLine(x2,y2, bx, by, myPaint); 
                    triangle.moveTo(bx1, by1);  
                    triangle.lineTo(bx, by);  
                    triangle.lineTo(bx2, by2);  
                    triangle.close();  
                    myCanvas.drawPath(triangle, myPaint); 
                }
            } else {
                if (by<cy) {
                    myCanvas.drawLine(x2,y2, bx, by, myPaint); 
                    triangle.moveTo(bx1, by1);  
                    triangle.lineTo(bx, by);  
                    triangle.lineTo(bx2, by2);  
                    triangle.close();  
                    myCanvas.drawPath(triangle, myPaint); 
                }else {
                    myCanvas.drawLine(x2,y2, cx, cy, myPaint); 
                    triangle.moveTo(ax1, ay1);  
                    triangle.lineTo(cx, cy);  
                    triangle.lineTo(ax2, ay2);  
                    triangle.close();  
                    myCanvas.drawPath(triangle, myPaint); 
                }
            } 
        }
        

    } 

    /**
     * Rotates (px,py) by ang radians and rescales it to newLen, writing into the shared mathstr
     * array that it returns. A zero vector makes d zero and both results NaN.
     */
    public  double[] rotateVec(int px, int py, double ang,
            double newLen) {
        double mathstr[] = this.mathstr;
        double vx = px * Math.cos(ang) - py * Math.sin(ang);
        double vy = px * Math.sin(ang) + py * Math.cos(ang);
        double d = Math.sqrt(vx * vx + vy * vy);
        mathstr[0] = vx / d * newLen;
        mathstr[1] = vy / d * newLen;
        
        return mathstr;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Looks for an endpoint within 25 px (5*5) of the press. The first segment in list
            // order wins, and a segment's start point is checked before its end point.
            if (isShow) {
                selectStartOrEnd = -1;
                for (int i = 0; i < pointList.size(); i++) {
                    CordonParam cordonParam = pointList.get(i);
                    int startPointX = cordonParam.startX;
                    int startPointY = cordonParam.startY;
                    int endPointX = cordonParam.endX;
                    int endPointY = cordonParam.endY;
                    
                    int moveX = (int) event.getX();
                    int moveY = (int) event.getY();
                    
                    int range = (int) Math.sqrt(Math.pow(moveX - startPointX, 2) + Math.pow(moveY-startPointY,2));
                    int range2 = (int) Math.sqrt(Math.pow(moveX - endPointX, 2) + Math.pow(moveY-endPointY,2));
                    
                    if (range <=5* 5) {
                        selectStartOrEnd = 1; //拉伸起点
                        selectItemNum = i; //点击的是哪块警戒区
                        break;
                    } else if (range2 <=5* 5) {
                        selectStartOrEnd = 2; //拉伸终点
                        selectItemNum = i; //点击的是哪块警戒区
                        break;
                    }
                }
            }
           
            // No endpoint was hit, so the press starts a new segment.
            if (selectStartOrEnd == -1) {
                downX = (int) event.getX();
                downY = (int) event.getY();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            // When drawing a new segment, tracking stops once the list is at the limit. Otherwise
            // the current point is clamped into the view and kept for the preview.
            if (selectStartOrEnd == -1) {
                if (pointList.size() >= maxRegionNum) {
                    break;
                }
                moveX = (int) event.getX();
                moveY = (int) event.getY();
                if (moveX < 0) {
                    moveX = 0;
                }
                if(moveX > getWidth()){
                    moveX = getWidth();
                }
                if(moveY < 0){
                    moveY = 0;
                }
                if(moveY > getHeight()){
                    moveY = getHeight();
                }
                invalidate();
            }else {//拉伸警戒区坐标
                int x = (int) event.getX();
                int y = (int) event.getY();
                if (x < 0) {
                    x = 0;
                }
                if(x > getWidth()){
                    x = getWidth();
                }
                if(y < 0){
                    y = 0;
                }
                if(y > getHeight()){
                    y = getHeight();
                }
                
                // selectItemNum comes from the last ACTION_DOWN hit. The size check skips the
                // update when it no longer indexes the list.
                if (pointList.size() > 0 && selectItemNum < pointList.size()) {
                    CordonParam cordonParam = pointList.get(selectItemNum);
                    
                    if (selectStartOrEnd == 1) {
                        cordonParam.startX = x;
                        cordonParam.startY = y;
                    } else if(selectStartOrEnd == 2){
                        cordonParam.endX = x;
                        cordonParam.endY = y;
                    }
                    
                }
                
                // Clears the accumulated arrow paths so the moved segment is not redrawn with its
                // old arrowheads.
                triangle.reset();
                invalidate();
            }
            break;
        case MotionEvent.ACTION_UP:
            // At the limit the gesture is dropped and the preview cleared without adding a
            // segment.
            if (selectStartOrEnd == -1) {
                if (pointList.size() >= maxRegionNum) {
                    downX = -1;
                    downY = -1;
                    moveX = -1;
                    moveY = -1;
                    break;
                }
                
                // A release without a move, or a drag shorter than 10px on both axes, counts as a
                // tap and is thrown away.
                if(moveX == -1 || (Math.abs(moveX-downX) < 10 &&  Math.abs(moveY-downY) < 10) ){
                    downX = -1;
                    downY = -1;
                    moveX = -1;
                    moveY = -1;
                    invalidate();
                    break;
                }
                int x = (int) event.getX();
                int y = (int) event.getY();
                
                if(x < 0){
                    x = 0;
                }
                if(x > getWidth()){
                    x = getWidth();
                }
                if(y < 0){
                    y = 0;
                }
                if(y > getHeight()){
                    y = getHeight();
                }
                // The new segment runs from the press point to the clamped release point. orderNum
                // is 1-based (size+1), while selectCordonNum and the index passed to the listener
                // are 0-based.
                CordonParam cordonParam = new CordonParam();
                
                cordonParam.startX = downX;
                cordonParam.startY = downY;
                cordonParam.endX = x;
                cordonParam.endY = y;
                cordonParam.orderNum = pointList.size() + 1;
                
                cordonParam.direction = direction;
                pointList.add(cordonParam);
                
                selectCordonNum = pointList.size()-1;
                if (pointList.size() > 0) {
                    if (cordonListener != null) {
                        cordonListener.onHideOrShowListener(false, pointList.size()-1,direction);
                    }
                }
                
                invalidate();
                
                downX = -1;
                downY = -1;
                moveX = -1;
                moveY = -1;
            }
            else {
                // The endpoint drag has ended, so the next press is hit-tested afresh.
                selectStartOrEnd = -1;
                selectItemNum = -1;
            }

            break;
        default:
            break;
        }

        // Returning true for every event keeps the move and up events of the gesture coming to
        // this view.
        return true;
    }
    
    /**
     * 清空画布
     */
    public void reset(){
        // Only the segments and arrow paths are cleared; selectCordonNum and direction keep their
        // values.
        pointList.clear();
        triangle.reset();
        invalidate();
    }
    
    /**
     * 添加警戒区坐标点信息
     */
    public void addCordonData(int startX, int startY, int endX, int endY,
            int direction, int orderNum) {
        // Does not invalidate, so the caller has to trigger a redraw, for example with
        // invaliViewdate. The added segment becomes selected, and its direction becomes the mode
        // for segments drawn later.
        CordonParam cordonParam = new CordonParam();
        cordonParam.startX = startX;
        cordonParam.startY = startY;
        cordonParam.endX = endX;
        cordonParam.endY = endY;
        cordonParam.direction = direction;
        cordonParam.orderNum = orderNum;
        pointList.add(cordonParam);
        
        this.direction = direction;
        selectCordonNum = pointList.size() - 1;
    }
    
    /**
     * 刷新界面
     */
    public void invaliViewdate(){
        invalidate();
    }
    
    /**
     * 设置警戒区方向 , 箭头方向
     * @param direction
     */
    public void setDirection(int direction) {
        // The new direction reaches the selected segment only when selectCordonNum indexes the
        // list. Either way it becomes the mode for segments drawn afterwards.
        if (pointList != null && pointList.size() > selectCordonNum && selectCordonNum != -1) {
            triangle.reset();
            pointList.get(selectCordonNum).direction = direction;
            invalidate();
        }
        //新建警戒区使用的方向
        this.direction = direction;
    }
    
    /**
     * 获取所有警戒区信息
     * @return
     */
    public  List<CordonParam> getCordonParamList(){
        // Returns the live list, so changes made through it alter what onDraw draws.
        return pointList;
    }

    /**
     * 设置选中的警戒区
     * @param position
     */
    public void setSelectCordon(int position){
        //选中的警戒区
        selectCordonNum = position;
        // position is stored without a bounds check. deleteCordon later removes at this index, so
        // it must index the list by then.
        invalidate();
    }
    
    /**
     * Removes the selected segment, selects the last remaining one, and reports its index and
     * direction. When none remain, selectCordonNum becomes 0 and the listener gets show=true with
     * the current default direction. With a non-empty list, selectCordonNum must be a valid index,
     * or remove throws IndexOutOfBoundsException.
     */
    public void deleteCordon(){
        if (pointList.size() > 0) {
            triangle.reset();
            
            pointList.remove(selectCordonNum);
            selectCordonNum = pointList.size()-1;
            
            if (pointList.size() > 0) {
                if (cordonListener != null) {
                    cordonListener.onDeleteCordon(selectCordonNum,pointList.get(pointList.size()-1).direction);
                }
            } else {
                //所有警戒区被删除
                selectCordonNum = 0;
                if (cordonListener != null) {
                    cordonListener.onHideOrShowListener(true, 0,direction);
                }
            }
        }
        
        invalidate();
    }
    
    public interface CordonListener{
        /**
         * 删除警戒区后，返回当前选中的警戒区序号及其方向
         */
        public void onDeleteCordon(int num,int direction);
        
        /**
         * 所有警戒区被删除时 show 为 true，新增警戒区时为 false
         * @param show
         */
        public void onHideOrShowListener(boolean show,int num,int direction);
    }
    
    public void setCordonListener(CordonListener cordonListener) {
        this.cordonListener = cordonListener;
    }
    
    /**
     * Compared with pointList.size() before a drawn segment is added. Segments added through
     * addCordonData are not limited by it.
     */
    public void setMaxRegionNum(int maxRegionNum){
        this.maxRegionNum = maxRegionNum;
    }
}
