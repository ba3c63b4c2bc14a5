/*
 * Lets the user outline up to a set number of polygon regions by tapping vertices, double-tapping
 * to close a region and, when isShow is set, dragging existing vertices. All regions live in one
 * list of point lists; the last entry is the region being built, and a point's isFinish flag marks
 * its region as closed. onTouchEvent handles vertex drags itself and hands other events to a
 * GestureDetector for taps. A vertex whose edges would cross is checked with isContains: a tapped
 * vertex is dropped, and a dragged vertex of a closed region is put back.
 */
package com.milero.cftvpro.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.milero.cftvpro.R;
import com.milero.cftvpro.bean.InsightParam;
import com.milero.cftvpro.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class InvadeAreaView extends View {

    /**
     * Each inner list is one region's vertices in drawing order; the constructor and reset() both
     * leave one empty region here, so list.get(list.size() - 1) has a region to return.
     */
    private List<List<InsightParam>> list = new ArrayList<>();
    /**
     * Starts at 0, so taps add nothing until setMaxRegionNum is called: the seeded list has size
     * 1, and 1 > 0.
     */
    private int maxRegionNum = 0;
    /**
     * Cap on vertices per region; while it is 0, the size check in onSingleTapConfirmed turns away
     * every tap.
     */
    private int edgeNum = 0;
    /**
     * Radius in pixels of the dot drawn at each vertex; the drag hit area in onTouchEvent is a
     * separate fixed 25 px.
     */
    private int radius = 0;
    /**
     * Where the current touch went down; ACTION_MOVE measures its 10 px drag threshold from here.
     */
    private int downX = 0, downY = 0;
    /**
     * Region and vertex index of the vertex being dragged, or -1 for none; cleared on every
     * ACTION_UP.
     */
    private int selectListNum = -1, selectItemNum = -1;
    /**
     * Position of the dragged vertex before the drag, restored on ACTION_UP if the moved vertex
     * makes edges cross.
     */
    private int saveItemX = -1, saveItemY = -1;
    /**
     * Cached by onMeasure so addInvadeData can turn percentages into pixels.
     */
    private int width, height;
    /**
     * Gates vertex dragging; while false, every event goes straight to the gesture detector.
     */
    private boolean isShow = false;

    private InvadeUpdateUIListener listener;

    /**
     * Built during field initialization, after the View constructor has set the context. It only
     * sees events that onTouchEvent did not consume for a drag.
     */
    GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        // GestureDetector calls this only when no second tap follows, so the taps of a double tap
        // never add points. With maxRegionNum 2, two closed regions plus the empty one appended by
        // onDoubleTap give a size of 3, and 3 > 2 turns the tap away.
        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            //区域大于可绘制最多区域数 返回
            if (list.size() > 0 && list.size() > maxRegionNum) {
                invalidate();
                return true;
            }
            InsightParam o = new InsightParam();
            o.x = ((int) e.getX());
            o.y = ((int) e.getY());
            //如果线段是完成闭环的  则创建一个新的区域
            if (list.get(list.size() - 1).size() > 0 && list.get(list.size() - 1).get(0).isFinish) {
                // The last region can already be closed, for example after addInvadeData, which
                // leaves no open region at the end. A new region is opened only while fewer than
                // maxRegionNum exist.
                if (list.size() >= maxRegionNum) {
                    invalidate();
                    return true;
                }
                list.add(new ArrayList<InsightParam>());
            }
            //如果线段顶点数目已达到能绘制的最大顶点数
            if (list.get(list.size() - 1).size() >= edgeNum) {
                return true;
            }
            list.get(list.size() - 1).add(o);
            // The point is added before the check because isContains tests the edges that end at
            // the region's last point; on a crossing it is taken out again.
            if (!isContains(list.size() - 1)) {
                invalidate();
            } else {
                list.get(list.size() - 1).remove(o);
            }
            return super.onSingleTapConfirmed(e);
        }

        // Closes the last region only if it has three or more points, by flagging every point
        // finished, then appends an empty region for the next outline. The hint is sent on any
        // double tap once the first region is closed.
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            List<InsightParam> pobj = list.get(list.size() - 1);
            if (pobj.size() > 2) {
                for (int i = 0; i < pobj.size(); i++) {
                    pobj.get(i).isFinish = true;
                }
                List<InsightParam> np = new ArrayList<>();
                list.add(np);
            }
            if (list.size() > 0 && list.get(0).size() > 0 && list.get(0).get(0).isFinish) {
                if (listener != null) {
                    listener.onUpdateHint(UIUtils.getString(R.string.TK_InvadeHint2));
                }
            }
            invalidate();
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onDoubleTapEvent(MotionEvent e) {
            return super.onDoubleTapEvent(e);
        }
    });
    private android.graphics.Paint linePaint = new android.graphics.Paint();
    private final Paint circlePaint = new Paint();
    /**
     * One path serves every region and frame; each region starts its own contour with moveTo, and
     * the path is emptied only by reset() and while a vertex is dragged.
     */
    private Path path;

    /**
     * Tablets get smaller vertex dots and thinner lines. The empty region added last is the open
     * region the tap handlers expect.
     */
    public InvadeAreaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        circlePaint.setColor(Color.RED);
        circlePaint.setAntiAlias(true);
        path = new Path();
        linePaint.setColor(Color.GREEN);
        linePaint.setAntiAlias(true);
        linePaint.setStyle(android.graphics.Paint.Style.STROKE);
        if (UIUtils.isTablet(getContext())){
            radius = 10;
            linePaint.setStrokeWidth(2);
        }else {
            radius = 15;
            linePaint.setStrokeWidth(4);
        }

        list.add(new ArrayList<InsightParam>());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();
    }

    /**
     * Draws a red dot at each vertex and adds each region to the path as a contour. A region is
     * closed back to its first point when it has more than two points and is flagged finished. The
     * path is drawn once per region, each time with every contour added so far.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        linePaint.setAntiAlias(true);
        for (int j = 0; j < list.size(); j++) {
            List<InsightParam> objs = list.get(j);
            for (int i = 0; i < objs.size(); i++) {
                if (i == 0) {
                    path.moveTo(objs.get(i).x, objs.get(i).y);
                } else {
                    path.lineTo(objs.get(i).x, objs.get(i).y);
                }
                canvas.drawCircle(objs.get(i).x, objs.get(i).y, radius, circlePaint);
            }
            // The two branches apply the same closing rule, so together they cover every region,
            // last or not.
            if (j < list.size()-1) {
                if (objs.size() > 2 && objs.get(0).isFinish) {
                    path.close();
                }
            }
            if (j == list.size() - 1) {
                if (objs.size() > 2 && objs.get(0).isFinish) {
                    path.close();
                }
            }
            canvas.drawPath(path, linePaint);
        }

    }

    /**
     * Leaves one empty open region and no selection, and empties the shared path so old contours
     * are not drawn again.
     */
    public void reset() {
        selectListNum = -1;
        selectItemNum = -1;
        list.clear();
        list.add(new ArrayList<InsightParam>());
        path.reset();
        invalidate();
    }

    //线段相交
    //========================start======================================
    boolean onSegment(InsightParam p, InsightParam q, InsightParam r)
    {
        // Callers use this only when the three points are collinear; q then lies on segment pr
        // exactly when it is inside the box that p and r span, ends included.
        if (q.x <= Math.max(p.x, r.x) && q.x >= Math.min(p.x, r.x) &&
                q.y <= Math.max(p.y, r.y) && q.y >= Math.min(p.y, r.y))
            return true;

        return false;
    }

    /**
     * Sign of the cross product of pq and qr: 0 means collinear, positive gives 1 and negative
     * gives 2. For p=(0,0), q=(1,0), r=(1,1): val = 0*0 - 1*1 = -1, so it returns 2.
     */
    int orientation(InsightParam p, InsightParam q, InsightParam r)
    {
        int val = (q.y - p.y) * (r.x - q.x) -
                (q.x - p.x) * (r.y - q.y);

        if (val == 0) return 0;
        return (val > 0)? 1: 2;
    }

    /**
     * Two segments cross when the ends of each fall on opposite sides of the other. Otherwise they
     * meet only when a collinear end lies on the other segment. A shared end counts: p1=(0,0),
     * q1=(2,0), p2=(2,0), q2=(2,2) gives o1 = 0 and onSegment true. isContains therefore skips
     * edges next to the one it tests.
     */
    boolean doIntersect(InsightParam p1, InsightParam q1, InsightParam p2, InsightParam q2)
    {
        int o1 = orientation(p1, q1, p2);
        int o2 = orientation(p1, q1, q2);
        int o3 = orientation(p2, q2, p1);
        int o4 = orientation(p2, q2, q1);

        if (o1 != o2 && o3 != o4)
            return true;

        if (o1 == 0 && onSegment(p1, p2, q1)) return true;
        if (o2 == 0 && onSegment(p1, q2, q1)) return true;
        if (o3 == 0 && onSegment(p2, p1, q2)) return true;
        if (o4 == 0 && onSegment(p2, q1, q2)) return true;
        return false; // Doesn't fall in any of the above cases
    }
    //========================end========================================

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true for every event so the view keeps getting the whole gesture. A down on a
        // vertex and moves that drag one return early; all other events, each up included, reach
        // the gesture detector.
        if (isShow){
            int moveX = 0, moveY = 0;
            int action = event.getAction();
            boolean flag = false;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // The break leaves only the inner loop, so each region yields its first vertex
                    // within 25 px, and a match in a later region replaces an earlier one.
                    for (int i = 0; i < list.size(); i++) {
                        List<InsightParam> objs = list.get(i);
                        for (int j = 0; j < objs.size(); j++) {
                            InsightParam o = objs.get(j);
                            int x = o.x;
                            int y = o.y;
                            int distance = (int) Math.sqrt(Math.pow(x - downX, 2.0) + Math.pow(y - downY, 2.0));
                            if (distance <= 25) {
                                saveItemX = o.x;
                                saveItemY = o.y;
                                selectListNum = i;
                                selectItemNum = j;
                                flag = true;
                                break;
                            }
                        }
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    moveX = (int) event.getX();
                    moveY = (int) event.getY();
                    // Clamped so a dragged vertex stays inside the view.
                    if (moveX < 0) {
                        moveX = 0;
                    }
                    if (moveX > getWidth()) {
                        moveX = getWidth();
                    }
                    if (moveY < 0) {
                        moveY = 0;
                    }
                    if (moveY > getHeight()) {
                        moveY = getHeight();
                    }
                    // Moves within 10 px of the down point on both axes change nothing.
                    if (Math.abs(moveX - downX) > 10 || Math.abs(moveY - downY) > 10) {
                        if (selectListNum != -1 && selectItemNum != -1) {
                            flag = true;
                            InsightParam o = list.get(selectListNum).get(selectItemNum);
                            o.x = moveX;
                            o.y = moveY;
                            // Emptying the path lets the redraw rebuild contours from the moved
                            // points instead of appending to the old ones.
                            path.reset();
                            invalidate();
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (selectListNum != -1 && selectItemNum != -1) {
                        // Checks the region count against maxRegionNum, not counting the open
                        // region kept last.
                        if (list.size() <= 0 || list.size() <= maxRegionNum + 1) {
                            List<InsightParam> pos = list.get(selectListNum);
                            // Only closed regions are checked. The region is rotated so the
                            // dragged vertex is last, because isContains only tests edges ending
                            // at the last vertex. For [A,B,C,D] with B dragged, the order becomes
                            // C,D,A,B, which is the same closed shape.
                            if (pos.get(selectItemNum).isFinish) {
                                List<InsightParam> tempI = new ArrayList<>();
                                for (int i = selectItemNum + 1; i < pos.size(); i++) {
                                    tempI.add(pos.get(i));
                                }

                                for (int j = 0; j < selectItemNum; j++) {
                                    tempI.add(pos.get(j));
                                }
                                tempI.add(list.get(selectListNum).get(selectItemNum));
                                pos.clear();
                                pos.addAll(tempI);
                                selectItemNum = pos.size() - 1;
                                // On a crossing, the vertex goes back to where the drag began; the
                                // rotated order stays.
                                if (isContains(selectListNum)) {
                                    InsightParam o = list.get(selectListNum).get(selectItemNum);
                                    o.x = saveItemX;
                                    o.y = saveItemY;
                                    path.reset();
                                    invalidate();
                                }
                            }
                        }
                        selectListNum = -1;
                        selectItemNum = -1;
                    }else {
                        selectListNum = -1;
                        selectItemNum = -1;
                    }
                    break;
                default:
                    break;
            }
            if (flag) {
                return true;
            }
        }
        gestureDetector.onTouchEvent(event);

        return true;
    }

    /**
     * The argument is a region index, and its last point must be the vertex just added or moved.
     * Tests the newest edge (second-to-last to last point) and the closing edge (first to last
     * point); with two points these are one segment.
     */
    public boolean isContains(int edge) {
        boolean isInsert1 = false;
        boolean isInsert2 = false;
        // First pass: every edge of each other region, including its first-to-last edge even when
        // open. A one-point region gives a zero-length edge, and an empty one gives none.
        if (list.size() >= 2 && list.get(edge).size() >= 2) {
            List<InsightParam> objs = list.get(edge);
            InsightParam a = objs.get(objs.size() - 2);
            InsightParam b = objs.get(objs.size() - 1);
            InsightParam c = objs.get(0);
            InsightParam d = objs.get(objs.size() - 1);
            for (int i = 0; i < list.size(); i++) {
                if (edge == i) {
                    continue;
                }
                List<InsightParam> objs2 = list.get(i);
                for (int j = 0; j < objs2.size(); j++) {
                    InsightParam b1;
                    InsightParam b2;
                    if (j >= objs2.size() - 1) {
                        b1 = objs2.get(0);
                        b2 = objs2.get(objs2.size() - 1);
                    } else {
                        b1 = objs2.get(j);
                        b2 = objs2.get(j + 1);
                    }
                    isInsert1 = doIntersect(a, b,
                            b1, b2);
                    isInsert2 = doIntersect(c, d,
                            b1, b2);
                    if (isInsert1 || isInsert2) {
                        break;
                    }
                }
                if (isInsert1 || isInsert2) {
                    break;
                }
            }
        }

        // Second pass, only with four or more points: the region's own edges, leaving out those
        // that share a vertex with the tested edge.
        if (!isInsert1 && !isInsert2){
            List<InsightParam> objs = list.get(edge);
            if (objs.size() > 3){
                // For n = 5, newest edge 3-4 is tested against 0-1 and 1-2; the break at i == n -
                // 3 skips 2-3.
                for(int i = 0; i < objs.size() - 2; i++){
                    if (i == objs.size() - 3){
                        break;
                    }
                    isInsert1 = doIntersect(objs.get(i), objs.get(i + 1),
                            objs.get(objs.size()-2), objs.get(objs.size() - 1));
                    if (isInsert1){
                        break;
                    }
                }
                // For n = 5, closing edge 0-4 is tested against 1-2 and 2-3, skipping 0-1 and 3-4,
                // which touch it.
                for(int i = 1; i < objs.size() - 1; i++){
                    if (i == objs.size()-2){
                        break;
                    }
                    isInsert2 = doIntersect(objs.get(i), objs.get(i + 1),
                            objs.get(0), objs.get(objs.size() - 1));
                    if (isInsert2){
                        break;
                    }
                }
            }
        }

        return isInsert1 || isInsert2;
    }

    /**
     * x and y are percentages of the measured size: on an 800 px wide view, x = 25 becomes 200.
     * Before onMeasure runs, every point lands at 0. Each call adds at most one region, so edge
     * may be at most list.size(); loading regions in order 0, 1, 2 meets this.
     */
    public void addInvadeData(int x, int y, int edge){
        if (list.size() - 1 < edge){
            list.add(new ArrayList<InsightParam>());
        }
        InsightParam o = new InsightParam();
        o.x = (int)(width/100.0f*x);
        o.y = (int)(height/100.0f*y);
        o.isFinish = true;
        list.get(edge).add(o);
    }

    /**
     * Lets callers redraw, for example after addInvadeData, which does not invalidate.
     */
    public void invaliViewdate(){
        invalidate();
    }

    /**
     * Returns the live list, not a copy, so edits on either side are shared.
     */
    public List<List<InsightParam>> getAllPointList(){
        return list;
    }

    public void setMaxRegionNum(int num){
        maxRegionNum = num;
    }

    public void setEdgeNum(int num){
        edgeNum = num;
    }

    public void setInvadeUpdateUIListener(InvadeUpdateUIListener listener){
        this.listener = listener;
    }

    public interface InvadeUpdateUIListener{
        void onUpdateHint(String hintStr);
    }
}
