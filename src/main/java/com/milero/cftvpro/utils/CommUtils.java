/*
 * Holds app-wide session and navigation state in one instance that is created eagerly and reached
 * through getInstant. This state covers login credentials and token, organization id, playback
 * time and channel selections, and many UI flags that screens set before navigating and read
 * afterward. Each member is a plain field with a getter and setter and no validation. A few flags
 * are also public, so they can be written directly as well as through their setters. The instance
 * also hands out one shared Gson object.
 */
package com.milero.cftvpro.utils;

import com.google.gson.Gson;

public class CommUtils {
    /**
     * Created when the class is loaded, so every getInstant call returns this same object.
     */
    private static CommUtils commUtils = new CommUtils();
    /**
     * There is no lazy creation or locking; the field is already set before any call.
     */
    public static CommUtils getInstant(){
        return commUtils;
    }
    //设置组织ID
    private int orgID = -1;
    //设置Gson对象
    private Gson gson = new Gson();
    //实时守护是否掉线标志
    private boolean isDrops = false;
    //是否第一次进入主界面标志
    private boolean isFirst = true;
    //是否回放
    private boolean isPB = false;
    //是否在后台标志
    private boolean isInbackGround = false;
    //是否通过预览进入视频播放界面
    private boolean isGoVideoViewByPreview = false;
    //记录选择的回放日期时间
    private String myPlayBackTime = "";
    //是否回放全屏播放(显示文字)
    private boolean isShowText = false;
    //是否点击了“+”按钮
    public boolean isVideoAdd = false;
    //根据此标志选择进入预览还是回放界面(默认0)
    public int goToVideoType = 0;
    //是否停止播放横竖屏切换功能
    public boolean stopRotation = false;
    //是否点击报警信息进入视频播放界面
    private boolean isGoVideoViewAlarm = false;
    //是否查看设备缩略图
    private boolean whetherDisplayThumbnail = true;
    //是否进入编辑或添加设备界面
    private boolean isEnterAddOrEditDevice = false;

    //设置后台推送的声音
    private String backgroundPushAudio = "";

    /**
     * The credential, token and timeout fields start as "" or 0 and change only through their
     * setters below; nothing here checks or clears them.
     */
    private String UserName = "";//用户名
    private String UserPwd = "";//用户密码
    private String VerifyCodeSecret = "";//验证码密钥
    private String Token = "";//Token
    private String AppId = "";//AppId
    private int TimeOut = 0;//过期时间

    public String getAppId() {
        return AppId;
    }

    /**
     * Stores the value as given, including null; a later getAppId then returns null.
     */
    public void setAppId(String appId) {
        this.AppId = appId;
    }

    public String getUserName() {
        return UserName;
    }

    /**
     * The parameter has the same name as the field, so this. is required; without it the
     * assignment would write the parameter to itself and leave the field unchanged. The password,
     * secret, token and timeout setters depend on this in the same way.
     */
    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserPwd() {
        return UserPwd;
    }

    public void setUserPwd(String UserPwd) {
        this.UserPwd = UserPwd;
    }

    public String getVerifyCodeSecret() {
        return VerifyCodeSecret;
    }

    public void setVerifyCodeSecret(String VerifyCodeSecret) {
        this.VerifyCodeSecret = VerifyCodeSecret;
    }

    /**
     * Returns "" rather than null until a token is set, so callers cannot use null to tell that no
     * token has been stored.
     */
    public String getToken() {
        return Token;
    }

    public void setToken(String Token) {
        this.Token = Token;
    }

    /**
     * Returns whatever int was stored, unchanged; a fresh instance reports 0.
     */
    public int getTimeOut() {
        return TimeOut;
    }

    public void setTimeOut(int TimeOut) {
        this.TimeOut = TimeOut;
    }

    //是否启动指纹界面
    private boolean isStartFingerActivity = false;

    public boolean isStartFingerActivity() {
        return isStartFingerActivity;
    }

    /**
     * No this. is needed because the parameter name differs from the field name.
     */
    public void setStartFingerActivity(boolean startFingerActivity) {
        isStartFingerActivity = startFingerActivity;
    }

    /**
     * isGoAlarmInterface is declared below these accessors; Java allows this because a field
     * reference inside a method does not depend on where the field is declared.
     */
    public boolean isGoAlarmInterface() {
        return isGoAlarmInterface;
    }

    /**
     * Sets only the flag; nothing in this class resets it afterward.
     */
    public void setGoAlarmInterface(boolean goAlarmInterface) {
        isGoAlarmInterface = goAlarmInterface;
    }

    //是否进入报警界面标志
    private boolean isGoAlarmInterface = false;

    //实时守护标志(记录实守那个通道打开)
    private int selecteLiveChannel = -1;
    //回放守护标志(记录实守那个通道打开)
    private int selectePBChannel = -1;
    /** 保存需要下载的地址 */
    private String downloadPath = null;



    //设置组织id
    public void setOrgID(int orgID){ this.orgID = orgID;}
    //获取组织id
    public int getOrgID(){ return this.orgID;}
    //获取Gson
    public Gson getGson(){ return gson;}
    //设置掉线状态
    public void setDrops(boolean drops){ isDrops = drops;}
    //获取掉线状态
    public boolean getDrops(){ return isDrops;}
    //设置是否第一次进入主界面
    public void setIsFirstActivity(boolean isFirstActivity){ isFirst = isFirstActivity; }
    //获取是否第一次进入主界面
    public boolean getIsFirstActivity(){ return isFirst; }
    //设置是否是回放
    public void setIsPB(boolean ispb){ isPB = ispb; }
    //获取是否是回放
    public boolean getIsPB(){ return isPB; }
    //设置是否在后台
    public void setInbackGround (boolean mIsInbackGround){ isInbackGround = mIsInbackGround; }
    //获取是否在后台
    public boolean getInbackGround(){ return isInbackGround; }
    //设置进入视频播放全屏界面标志
    public void setGoVideoViewByPreview(boolean isGoVideo){ isGoVideoViewByPreview = isGoVideo;}
    //获取进入视频播放全屏界面标志
    public boolean getGoVideoViewByPreview(){ return isGoVideoViewByPreview;}
    //设置选择播放的时间
    public void setMyPlayBackTime(String myTime){ myPlayBackTime = myTime;}
    //获取选择播放的时间
    public String getMyPlayBackTime(){return myPlayBackTime;}
    //设置是否点击了添加
    public void setVideoAdd(boolean vid){ isVideoAdd = vid; }
    //获取是否点击了添加
    public boolean getVideoAdd(){ return isVideoAdd; }
    //设置点击进入预览还是回放
    public void setGoToVideoType(int videoType){ goToVideoType = videoType; }
    //获取点击进入预览还是回放
    public int getGoToVideoType(){ return goToVideoType; }
    //设置点击回放全屏是否显示文字
    public void setIsShowText(boolean isShowText){ this.isShowText = isShowText; }
    //获取点击回放全屏是否显示文字
    public boolean getIsShowText(){ return this.isShowText; }
    //设置是否停止播放横竖屏切换
    public void setIsStopRotation(boolean isStopRotation){ this.stopRotation = isStopRotation; }
    //获取是否停止播放横竖屏切换
    public boolean getIsStopRotation(){ return this.stopRotation; }
    //设置点击报警信息进入视频播放界面
    public void setIsGoVideoViewAlarm(boolean isGoVideoViewAlarm){ this.isGoVideoViewAlarm = isGoVideoViewAlarm; }
    //获取点击报警信息进入视频播放界面
    public boolean getIsGoVideoViewAlarm(){ return this.isGoVideoViewAlarm; }
    //设置实时守护是否记录哪个通道的标志
    public void setIsSelecteLiveChannel(int selecteLiveChannel){ this.selecteLiveChannel = selecteLiveChannel; }
    //获取实时守护是否记录哪个通道的标志
    public int getIsSelecteLiveChannel(){ return this.selecteLiveChannel; }
    //设置回放守护是否记录哪个通道的标志
    public void setIsSelectePBChannel(int selectePBChannel){ this.selectePBChannel = selectePBChannel; }
    //获取回放守护是否记录哪个通道的标志
    public int getIsSelectePBChannel(){ return this.selectePBChannel;}
    //设置推送音乐
    public void setBackgroundPushAudio(String backgroundPushAudio){ this.backgroundPushAudio = backgroundPushAudio; }
    //获取推送音乐
    public String getBackgroundPushAudio(){ return this.backgroundPushAudio; }
    //设置是否查看设备缩略图
    public void setWhetherDisplayThumbnailFlag(boolean whetherDisplayThumbnail){ this.whetherDisplayThumbnail = whetherDisplayThumbnail; }
    //获取是否查看设备缩略图
    public boolean getWhetherDisplayThumbnailFlag(){ return this.whetherDisplayThumbnail; }
    //设置文件下载地址
    public void setDownloadPath(String path){ downloadPath = path; }
    //获取文件下载地址
    public String getDownloadPath(){ return downloadPath; }
    //设置是否进入编辑或添加设备界面
    public void setIsEnterAddOrEditDevice(boolean isEnterAddOrEditDevice){ this.isEnterAddOrEditDevice = isEnterAddOrEditDevice; }
    //获取是否进入编辑或添加设备界面
    public boolean getIsEnterAddOrEditDevice(){ return this.isEnterAddOrEditDevice; }
}
