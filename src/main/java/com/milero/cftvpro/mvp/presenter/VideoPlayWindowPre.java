/*
 * Turns touch gestures on a live video view into pan-tilt-zoom commands, and forwards playback,
 * recording, audio, fisheye and alarm requests to a LiveVideoPlayer for one device ID and channel.
 * Each MotionEvent goes to movePTZ. A drag sends MovePTZ with a speed taken from a VelocityTracker
 * and scaled to the camera range, and holding for over a second switches to long-press mode.
 * Lifting sends StopPTZ and, for a tap or two-finger gesture with no drag or pinch, a
 * ThreeDimensionalLocation aimed at that point. The ScaleGestureDetector's listener sends zoom
 * commands during a pinch and sets isZoom, which stops ACTION_UP from sending a location;
 * setSurfaceWightHeight must supply the view size before positioning works. Most remaining methods
 * pass their arguments straight to the player.
 */
package com.milero.cftvpro.mvp.presenter;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;

import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.DeviceInfo;
import com.milero.cftvpro.mvp.view.VideoPlayWindowInterfase;
import com.milero.cftvpro.nativeFuntion.LiveVideoPlayer;
import com.milero.cftvpro.view.LiveVideoSurface;
import com.milero.cftvpro.view.VideoPlayWindow;

import java.util.Timer;
import java.util.TimerTask;

public class VideoPlayWindowPre {
    public static final String TAG = VideoPlayWindowPre.class.getSimpleName();
    /**
     * Top of the camera speed scale; together with TOUCH_MOVE_SPEED_VALUE_MAX it forms the 64/1000
     * ratio used by changeTouchSpeedToSunellPTZSpeed.
     */
    private final int SUNELL_PTZ_SPEED_VALUE_MAX = 64;
    private final int TOUCH_MOVE_SPEED_VALUE_MAX = 1000;
    /**
     * Unit passed to computeCurrentVelocity, so velocities come out in pixels per second.
     */
    private final int COMPUTE_VELOCITY_TIME = 1000;
    /**
     * Recycled and set to null on ACTION_UP and ACTION_CANCEL; movePTZ obtains a new one at its
     * start whenever it finds null.
     */
    private VelocityTracker m_vTracker = VelocityTracker.obtain();
    /**
     * MovePTZ is sent only while this is true, and movePTZ sets it false on each send; nothing in
     * this class sets it back to true, so the public field is the only way to allow the next move
     * command.
     */
    public boolean mIsPtzOver = true;
    private final VideoPlayWindow mVideoPlayWindow;
    private VideoPlayWindowInterfase mPlayWindowInterface;
    public final ScaleGestureDetector mPZTScaleGestureDetector;
    /**
     * Set by the scale listener while a pinch runs; ACTION_UP sends no ThreeDimensionalLocation
     * while it is true and then resets it.
     */
    private boolean isZoom = false;
    /**
     * Written from the Timer thread one second after ACTION_DOWN and read on ACTION_MOVE.
     */
    private boolean isLongClickModule = false;
    /**
     * Finger spacing at ACTION_POINTER_DOWN, compared with the spacing at lift to choose the sign
     * of the zoom value.
     */
    float oldDistance = 1f;
    /**
     * Positions of the first two pointers when the second finger went down.
     */
    int nFinger1DownSrcX;
    int nFinger1DownSrcY;
    int nFinger2DownSrcX;
    int nFinger2DownSrcY;
    /**
     * Positions of the first two pointers at ACTION_POINTER_UP; the two-finger branch of ACTION_UP
     * uses them for the centre and size of the finger box.
     */
    int nFinger1UpSrcX;
    int nFinger1UpSrcY;
    int nFinger2UpSrcX;
    int nFinger2UpSrcY;
    /**
     * Minimum finger spacing, in pixels, for a two-finger lift to send a location with zoom.
     */
    private static final float SPACE_ZOOM = 10f;
    /**
     * True from ACTION_DOWN until a second pointer goes down.
     */
    boolean isSingleFingerTap = false;
    /**
     * View size from setSurfaceWightHeight; both stay zero until it is called.
     */
    private int m_ParentWidth = 0;
    private int m_ParentHeight = 0;
    /**
     * Cleared once a drag sends a non-zero speed, so lifting after a drag only stops the camera.
     */
    private boolean isThreeDimensional = true;

    public VideoPlayWindowPre(VideoPlayWindowInterfase playWindowInterface, VideoPlayWindow videoPlayWindow, Context context) {
        // 将传递进来的播放窗口对象赋值给成员变量
        mVideoPlayWindow = videoPlayWindow;
        mPlayWindowInterface = playWindowInterface;

        // The detector reports pinches only if the caller also passes it the touch events; its
        // listener sends zoom commands through mVideoPlayWindow's player, not through a player
        // passed in.
        mPZTScaleGestureDetector = new ScaleGestureDetector(context, new PZTScaleGestureListener());
    }

    //设置父view的宽高
    public void setSurfaceWightHeight(int width, int height) {
        m_ParentWidth = width;
        m_ParentHeight = height;
    }

    //计算两点之间的距离
    private float spacing(float x0, float y0, float x1, float y1) {
        float x = x0 - x1;
        float y = y0 - y1;
        // Euclidean distance; for example (0,0) and (30,40) give 50.
        return (float) Math.sqrt(x * x + y * y);
    }


    /**
     * Down point of the current touch, used as the centre of the five-pixel dead zone on
     * ACTION_MOVE; the local x and y in ACTION_UP hide these fields.
     */
    int x = 0;
    int y = 0;
    /**
     * Pinch start and end times in milliseconds, written on the UI thread and read by the thread
     * started in onScaleEnd.
     */
    long startTime = 0;
    long endTime = 0;

    /**
     * Drives PTZ from one MotionEvent for the given device and channel; the fields above carry
     * state between calls, so events must arrive in their normal order, starting with ACTION_DOWN.
     */
    public void movePTZ(final LiveVideoPlayer realtimePlayer, final DeviceInfo mDeviceInfo, final int channel, MotionEvent event) {
        if (m_vTracker == null) {
            m_vTracker = VelocityTracker.obtain();
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                x = (int) event.getX();
                y = (int) event.getY();
                isSingleFingerTap = true;
                isThreeDimensional = true;
                m_vTracker.clear();
                // A new Timer is made on every ACTION_DOWN; only ACTION_UP cancels it, and
                // ACTION_CANCEL leaves it as it is.
                timer = new Timer();
                // 按住超过一秒进入长按模式
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        isLongClickModule = true;
                    }
                }, 1000);
                break;
            // Records the first two pointers as a finger lifts, so the last two-finger layout is
            // kept for ACTION_UP.
            case MotionEvent.ACTION_POINTER_UP:
                nFinger1UpSrcX = (int) event.getX(0);
                nFinger1UpSrcY = (int) event.getY(0);
                nFinger2UpSrcX = (int) event.getX(1);
                nFinger2UpSrcY = (int) event.getY(1);
                break;
            case MotionEvent.ACTION_UP:
                if (m_vTracker != null) {
                    m_vTracker.clear();
                    m_vTracker.recycle();
                    // Nulling it makes the next movePTZ call obtain a fresh tracker.
                    m_vTracker = null;
                }
                isLongClickModule = false;
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }
                // The stop is sent on every lift, before any location command.
                realtimePlayer.StopPTZ(mDeviceInfo.getID(), channel);
                if (isThreeDimensional) {
                    if (isSingleFingerTap) {

                        // A single-finger tap uses the lift point for both corners, so the centre
                        // is the tap point itself.
                        nFinger1UpSrcX = (int) event.getX(0);
                        nFinger1UpSrcY = (int) event.getY(0);
                        nFinger2UpSrcX = (int) event.getX(0);
                        nFinger2UpSrcY = (int) event.getY(0);

                        int ssx = Math.abs(nFinger2UpSrcX - nFinger1UpSrcX);
                        int ssy = Math.abs(nFinger2UpSrcY - nFinger1UpSrcY);

                        int cx = nFinger1UpSrcX + (nFinger2UpSrcX - nFinger1UpSrcX) / 2;
                        int cy = nFinger1UpSrcY + (nFinger2UpSrcY - nFinger1UpSrcY) / 2;
                        int mw2 = m_ParentWidth / 2;
                        int mh2 = m_ParentHeight / 2;
                        // Guards the divisions below when the view size was never set.
                        if (mw2 == 0 || mh2 == 0) {//非法数据
                            return;
                        }
                        // Converts the centre to a percentage offset from the view centre, -100 to
                        // 100 inside the view; for example width 800 and cx 300 give (300 - 400) *
                        // 100 / 400 = -25.
                        int x = (cx - mw2) * 100 / mw2;
                        int y = (cy - mh2) * 100 / mh2;

                        if (!isZoom) {
                            // A zoom value of 0 asks only to re-centre.
                            realtimePlayer.ThreeDimensionalLocation(mDeviceInfo.getID(), channel, x, y, 0);
                        }

                    } else {
                        // Spacing at the last ACTION_POINTER_UP, checked against SPACE_ZOOM and
                        // compared with oldDistance below.
                        float newDistance = spacing(nFinger1UpSrcX, nFinger1UpSrcY, nFinger2UpSrcX, nFinger2UpSrcY);
                        int ssx = Math.abs(nFinger2UpSrcX - nFinger1UpSrcX);
                        int ssy = Math.abs(nFinger2UpSrcY - nFinger1UpSrcY);
                        // A zero width or height would divide by zero in z; using the full view
                        // instead gives z = 1.
                        if (ssx == 0 || ssy == 0) {
                            ssx = m_ParentWidth;
                            ssy = m_ParentHeight;
                        }
                        int cx = nFinger1UpSrcX + (nFinger2UpSrcX - nFinger1UpSrcX) / 2;
                        int cy = nFinger1UpSrcY + (nFinger2UpSrcY - nFinger1UpSrcY) / 2;
                        int mw2 = m_ParentWidth / 2;
                        int mh2 = m_ParentHeight / 2;
                        int x = (cx - mw2) * 100 / mw2;
                        int y = (cy - mh2) * 100 / mh2;

                        // Zoom size is how many times the finger box fits into the view; for
                        // example a 1000x500 view with a 250x125 box gives 500000 / 31250 = 16.
                        int z = (m_ParentWidth * m_ParentHeight) / (ssx * ssy);

                        if (newDistance >= SPACE_ZOOM) {
                            // Fingers that ended closer together than they started make z
                            // negative, for example -16.
                            if (oldDistance > newDistance) {
                                z = -z;
                            }
                            if (!isZoom) {
                                realtimePlayer.ThreeDimensionalLocation(mDeviceInfo.getID(), channel, x, y, z);
                            }
                        }
                    }
                }
                // Reset here so the next touch is judged afresh.
                isZoom = false;
                break;

            case MotionEvent.ACTION_POINTER_DOWN:
                // A second finger marks the gesture as two-finger, so ACTION_UP takes the box
                // branch.
                isSingleFingerTap = false;
                nFinger1DownSrcX = (int) event.getX(0);
                nFinger1DownSrcY = (int) event.getY(0);
                nFinger2DownSrcX = (int) event.getX(1);
                nFinger2DownSrcY = (int) event.getY(1);
                // Starting spacing for the pinch-direction test on lift.
                oldDistance = spacing(nFinger1DownSrcX, nFinger1DownSrcY, nFinger2DownSrcX, nFinger2DownSrcY);
                break;
            case MotionEvent.ACTION_MOVE:

                // Speeds stay 0 unless the pointer has moved more than five pixels on either axis
                // from the down point.
                float xSpeed = 0;
                float ySpeed = 0;
                if (Math.abs(event.getX() - x) > 5 || Math.abs(event.getY() - y) > 5) {
                    // The tracker is cleared on ACTION_DOWN, so the velocity is computed from
                    // the history of the drag.
                    m_vTracker.addMovement(event);
                    m_vTracker.computeCurrentVelocity(COMPUTE_VELOCITY_TIME);
                    xSpeed = m_vTracker.getXVelocity();
                    ySpeed = m_vTracker.getYVelocity();
                    // For example, a drag at 500 px/s becomes 64 * 500 / 1000 = 32.
                    xSpeed = changeTouchSpeedToSunellPTZSpeed(xSpeed);
                    ySpeed = changeTouchSpeedToSunellPTZSpeed(ySpeed);
                }
                // In long-press mode the stored speeds from the last drag are reused when either
                // axis equals the current speed, which includes a still finger whose 0 matches a
                // stored 0.
                if (isLongClickModule && (mSpeedX == xSpeed || mSpeedY == ySpeed)) {
                    if (mIsPtzOver) {
                        mIsPtzOver = false;
                        // Keeps only the stronger axis so the camera moves straight; for example
                        // stored 20 and -5 send (-20, 0), and the zeroed value stays stored.
                        if (Math.abs(mSpeedX) >= Math.abs(mSpeedY)) {
                            mSpeedY = 0;
                        } else if (Math.abs(mSpeedX) < Math.abs(mSpeedY)) {
                            mSpeedX = 0;
                        }

                        // Speeds are negated, so the camera turns opposite to the finger.
                        realtimePlayer.MovePTZ(mDeviceInfo.getID(), channel, -mSpeedX, -mSpeedY);
                    }
                    // Only the reference is cleared, so a later ACTION_UP finds null and skips
                    // timer.cancel.
                    timer = null;
                } else {
                    // Outside long-press mode, any non-zero speed is stored for reuse and marks
                    // the touch as a drag.
                    if (xSpeed != 0 || ySpeed != 0) {
                        isThreeDimensional = false;
                        mSpeedX = xSpeed;
                        mSpeedY = ySpeed;
                        if (mIsPtzOver) {
                            mIsPtzOver = false;
                            realtimePlayer.MovePTZ(mDeviceInfo.getID(), channel, -xSpeed, -ySpeed);
                        }
                    }
                }
                break;
            // Cancel releases the tracker and stops the camera, but leaves isLongClickModule,
            // isZoom and the timer as they are.
            case MotionEvent.ACTION_CANCEL:
                if (m_vTracker != null) {
                    m_vTracker.clear();
                    m_vTracker.recycle();
                    m_vTracker = null;
                }
                realtimePlayer.StopPTZ(mDeviceInfo.getID(), channel);
                break;
        }
    }

    /**
     * 初始化视频播放器参数
     */
    public void initPlayer(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer, LiveVideoSurface videoSurfaceView) {
        // Registers the surface with the player for this device ID and channel; no stream is
        // opened here.
        realtimePlayer.registerPlayInfor(videoSurfaceView, mDeviceInfo.getID(), channel);
    }

    /**
     * 开启视频
     */
    public int openVideo(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        // Returns the player's result code unchanged.
        int tp = realtimePlayer.OpenVideo(mDeviceInfo.getID(), channel);
        return tp;
    }

    /**
     * 开启透雾视频
     */
    public void openTWVideo(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer, boolean status) {
        realtimePlayer.openTWVideo(mDeviceInfo.getID(), channel, status);
    }

    /**
     * 开启烟火预测视频
     */
    public void openUS46Video(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer, int status) {
        // The decoder choice comes from the "hardDecod" preferences and defaults to true when the
        // flag was never saved.
        boolean hardDecod = MyApplication.getContext().getSharedPreferences("hardDecod", Context.MODE_PRIVATE).getBoolean("hardDecodFlag", true);
        realtimePlayer.openUS46Video(mDeviceInfo.getID(), channel, hardDecod, status);
    }

    /**
     * 停止视频
     */
    public void stopVideo(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        realtimePlayer.StopVideo(mDeviceInfo.getID(), channel);
    }

    /**
     * 开启云台
     */
    public int openPTZ(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        int tp = realtimePlayer.OpenPTZ(mDeviceInfo.getID(), channel);
        return tp;
    }

    /**
     * 停止云台
     */
    public int stopPTZ(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        int tp = realtimePlayer.StopPTZ(mDeviceInfo.getID(), channel);
        return tp;
    }

    /**
     * 关闭云台
     */
    public void ClosePTZ(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        realtimePlayer.ClosePTZ(mDeviceInfo.getID(), channel);
    }

    /**
     * 判断视频流类型
     *
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     * @return
     */
    public int getStreamNumber(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        // This player call takes the channel before the device ID, unlike OpenVideo and StopVideo;
        // setQuality, the audio calls, getQuality, capture and stopRecord use the same order.
        int tp = realtimePlayer.getStreamNumber(channel, mDeviceInfo.getID());
        return tp;
    }

    /**
     * 设置视频码流
     *
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     * @param status
     */
    public int setQuality(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer, int status) {
        int quality = realtimePlayer.setQuality(channel, mDeviceInfo.getID(), status);
        return quality;
    }

    /**
     * 开启视频语音
     *
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     * @return
     */
    public int starAudio(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        int starAudio = realtimePlayer.startAudio(channel, mDeviceInfo.getID());
        return starAudio;
    }

    /**
     * 停止视频语音
     *
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     * @return
     */
    public int stopAudio(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        int stopAudio = realtimePlayer.stopAudio(channel, mDeviceInfo.getID());
        return stopAudio;
    }

    /**
     * 开始录像
     *
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     * @param path
     * @param name
     * @return
     */
    public int startRecord(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer, String path, String name) {
        // Here the device ID comes first, then the channel, folder path and file name.
        int startRecord = realtimePlayer.startRecord(mDeviceInfo.getID(), channel, path, name);
        return startRecord;
    }

    /**
     * 结束录像
     *
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     */
    public void stopRecord(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        realtimePlayer.stopRecord(channel, mDeviceInfo.getID());
    }

    /**
     * 获取视频码流
     *
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     * @return
     */
    public int getQuality(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        int quality = realtimePlayer.getQuality(channel, mDeviceInfo.getID());
        return quality;
    }

    /**
     * 图像抓拍
     *
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     * @param path
     * @return
     */
    public int capture(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer, String path) {
        int capture = realtimePlayer.capture(channel, mDeviceInfo.getID(), path);
        return capture;
    }

    /**
     * 双指放大缩小
     *
     * @param realtimePlayer
     * @param mDeviceInfo
     * @param channel
     * @param type
     * @param value
     */
    public void onPinchGrs(LiveVideoPlayer realtimePlayer, DeviceInfo mDeviceInfo, int channel, int type, float value) {
        realtimePlayer.onPinchGrs(mDeviceInfo.getID(), channel, type, value);
    }

    /**
     * 重置画布
     */
    public void resetSurface(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        realtimePlayer.resetSurface(mDeviceInfo.getID(), channel);
    }

    /**
     * 是否打开鱼眼
     *
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     * @param isOpenFish
     */
    public void openFishEye(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer, boolean isOpenFish) {
        realtimePlayer.OpenFishEye(mDeviceInfo.getID(), channel, isOpenFish);
    }

    /**
     * 设置鱼眼模式
     *
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     * @param fishMode
     */
    public void setFishDisplayMode(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer, int fishMode) {
        realtimePlayer.setFishDisplayMode(mDeviceInfo.getID(), channel, fishMode);
    }

    /**
     * 平移缩放
     *  @param xCoord
     * @param yCoord
     * @param leval
     * @param zoomSacle
     */
    public void translaXY(DeviceInfo mDeviceInfo, int channel, int xCoord, int yCoord, int leval, float zoomSacle) {
    }

    /**
     * 电子放大
     *
     * @param realtimePlayer
     * @param deviceId
     * @param channel
     * @param xCoord
     * @param yCoord
     * @param level
     */
    public void changeImageWithCoordParam(LiveVideoPlayer realtimePlayer, String deviceId, int channel, float xCoord, float yCoord, int level) {
        // Takes a device ID string directly rather than a DeviceInfo.
        realtimePlayer.changeImageWithCoordParam(deviceId, channel, xCoord, yCoord, level);
    }

    /**
     * 双击
     *
     * @param realtimePlayer
     * @param deviceId
     * @param channel
     */
    public void doubleClicks(LiveVideoPlayer realtimePlayer, String deviceId, int channel) {
        realtimePlayer.doubleClicks(deviceId, channel);
    }

    /**
     * 开启关闭巡航
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     * @param isTure
     */
    public void setCruise(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer, boolean isTure) {
        realtimePlayer.setCruise(mDeviceInfo.getID(),channel,isTure);
    }

    /**
     * 电子放大
     *
     * @param mDeviceInfo
     * @param channel
     * @param realtimePlayer
     * @param percenX
     * @param percenY
     * @param m_nZoomLevel
     * @param value
     */
    public void electronicAmplification(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer, float percenX, float percenY, int m_nZoomLevel, float value) {
        realtimePlayer.ElectronicAmplification(mDeviceInfo.getID(), channel, percenX, percenY, m_nZoomLevel, value);
    }

    public String getVideoParam(DeviceInfo mDeviceInfo, int channel, LiveVideoPlayer realtimePlayer) {
        // Reads the current quality first and passes it to GetVideoParam, so each request makes
        // two player calls.
        int quality = realtimePlayer.getQuality(channel, mDeviceInfo.getID());
        return realtimePlayer.GetVideoParam(mDeviceInfo.getID(), channel, quality);
    }

    public int setVideoParam(String deviceId, int channel, String value, LiveVideoPlayer realtimePlayer) {
        return realtimePlayer.SetVideoParam(deviceId, channel, value);
    }

    public int getDeviceAlarmNum(String deviceId, int channel, LiveVideoPlayer realtimePlayer) {
        return realtimePlayer.GetDeviceAlarmNum(deviceId, channel);
    }

    public int controlAlarmOutPut(String deviceId, int channel, int alarmIndex, int value, LiveVideoPlayer realtimePlayer) {
        return realtimePlayer.ControlAlarmOutPut(deviceId, channel, alarmIndex, value);
    }

    public void setPanoramicMode(LiveVideoPlayer realtimePlayer, String deviceId, int channel, int mode) {
        realtimePlayer.setPanoramicMode(deviceId, channel, mode);
    }

    public void set_auto_rotate(LiveVideoPlayer realtimePlayer, String deviceId, int channel, int value) {
        realtimePlayer.set_auto_rotate(deviceId, channel, value);
    }

    //将屏幕滑动速度转变为SUNELLPTZ的速度
    private float changeTouchSpeedToSunellPTZSpeed(float speed) {
        //此处是将屏幕的速度1000 转变为 SUNELL SDK的速度64
        return SUNELL_PTZ_SPEED_VALUE_MAX * speed / TOUCH_MOVE_SPEED_VALUE_MAX;
    }

    /**
     * Long-press Timer of the current touch; null once cancelled on ACTION_UP or cleared by a
     * long-press move.
     */
    private Timer timer;
    /**
     * Last non-zero drag speeds in camera units, reused for long-press moves.
     */
    float mSpeedX = 0;
    float mSpeedY = 0;
    /**
     * Scale factor from the previous onScale call, reset to 1 when a pinch starts.
     */
    float m_scaleFactor = 1;
    /**
     * Record which zoom direction was last sent, so each direction is sent once until it changes
     * or the pinch holds still.
     */
    boolean m_In = false, m_Out = false;

    /**
     * Sends one zoom command per change of pinch direction and stops the camera once the pinch
     * ends.
     */
    public class PZTScaleGestureListener implements ScaleGestureDetector.OnScaleGestureListener {

        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            // Because onScale returns false, the detector keeps measuring against the span from
            // onScaleBegin, so this factor is relative to the pinch start.
            float scaleFactor = detector.getScaleFactor();
            if (scaleFactor != 1.0) {
                // A drop of more than 0.01 from the last factor sends -32 once; for example 1.10
                // followed by 1.05.
                if (m_scaleFactor > scaleFactor && !m_In && Math.abs(m_scaleFactor - scaleFactor) > 0.01f) {
                    mVideoPlayWindow.mRealtimePlayer.zoom(mVideoPlayWindow.getDeviceInfo().getID(), mVideoPlayWindow.getChannelInfo().getID(), -32);
                    m_Out = false;
                    m_In = true;
                } else if (m_scaleFactor < scaleFactor && !m_Out && Math.abs(m_scaleFactor - scaleFactor) > 0.01f) {
                    mVideoPlayWindow.mRealtimePlayer.zoom(mVideoPlayWindow.getDeviceInfo().getID(), mVideoPlayWindow.getChannelInfo().getID(), 32);
                    m_Out = true;
                    m_In = false;
                } else if (Math.abs(m_scaleFactor - scaleFactor) <= 0.01f) {
                    m_Out = false;
                    m_In = false;
                }
                // Marks the touch as a pinch so ACTION_UP skips location commands.
                isZoom = true;
                m_scaleFactor = scaleFactor;
            }
            return false;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            startTime = System.currentTimeMillis();
            m_scaleFactor = 1;
            // Stops any drag movement before zooming starts.
            mVideoPlayWindow.mRealtimePlayer.StopPTZ(mVideoPlayWindow.getDeviceInfo().getID(), mVideoPlayWindow.getChannelInfo().getID());
            return true;
        }

        @Override
        public void onScaleEnd(final ScaleGestureDetector detector) {
            endTime = System.currentTimeMillis();
            // The wait runs off the UI thread; a pinch shorter than 600 ms keeps zooming for an
            // extra second before StopPTZ.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (endTime - startTime < 600) {
                        try {
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    float scaleFactor = detector.getScaleFactor();
                    mVideoPlayWindow.mRealtimePlayer.StopPTZ(mVideoPlayWindow.getDeviceInfo().getID(), mVideoPlayWindow.getChannelInfo().getID());
                    // Clears the pinch state from this background thread; ACTION_UP also clears
                    // isZoom.
                    isZoom = false;
                    m_Out = false;
                    m_In = false;
                }
            }).start();
        }
    }
}
