/*
 * Posts push messages as Android notifications with custom RemoteViews layouts, through one shared
 * instance. Alarm messages arrive as one string split on ",push_v2:" into a display part and a
 * JSON part, and any image they name is first downloaded into a local folder. Each post increments
 * the shared counter num, which becomes both the notification id and a PendingIntent request code,
 * and every 50th post past 50 cancels all notifications. On Android O and later the
 * "notification_simple" channel is registered before each post, while older versions reuse one
 * Notification.Builder. Two of the methods also start, once, a background loop that copies num to
 * the launcher badge.
 */
package com.milero.cftvpro.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.milero.cftvpro.R;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.AlarmPushType.PushType;
import com.milero.cftvpro.bean.FaceCompare.FaceCompareMessageList;
import com.milero.cftvpro.bean.GeTuiAlarmPushImg;
import com.milero.cftvpro.broadcast.NotificationBroadcastReceiver;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.service.NotificationService;

import java.util.List;

import org.json.JSONObject;

/**
 * 显示简单的通知栏
 */

public class NotificaitonUtils {

    public static final String ACTION_SIMPLE = "com.android.demo.notificationdemo.ACTION_SIMPLE";
    /**
     * Action of the Intent that deleteIntent sends to NotificationService when a posted
     * notification is dismissed.
     */
    public static final String ACTION_DELETE = "com.android.demo.notificationdemo.ACTION_DELETE";

    //    单例
    private static volatile NotificaitonUtils sInstance;
    /**
     * Shared counter of posted notifications. Each method increments it before posting and uses
     * the new value as the id passed to notify, so the ids run 1, 2, 3 and so on. The badge thread
     * reads it, and resetNotificationNum sets it back to 0.
     */
    public int num = 0;
    /**
     * Fetched from the application context on the first post and then kept for all later calls.
     */
    private NotificationManager mNM;
    /**
     * Layout that sendSimpleNotification uses before Android O, created once and then updated in
     * place on every later call.
     */
    private RemoteViews remoteViews;
    /**
     * Shared by sendSimpleNotification, which uses custom_view_layout, and
     * sendPlatformNotification, which uses custom_view_attendance_layout. Each method checks
     * getLayoutId and creates a fresh view when the field holds the other layout.
     */
    private RemoteViews customView;
    /**
     * View used by sendOrdinaryNotification, recreated whenever num is a multiple of 50.
     */
    private RemoteViews custom_view_layout;
    /**
     * Single builder used by all three methods before Android O. A setting that one call makes and
     * a later call does not overwrite stays on it, such as the content title set by
     * sendSimpleNotification.
     */
    private Notification.Builder builder2;

    /**
     * Set once the badge loop has been submitted, so later calls do not start a second loop. It is
     * never cleared.
     */
    private boolean isStartBadgerThrad=false;
    /**
     * Last count sent to the badge. It starts at -1 so that the first non-zero num always counts
     * as a change.
     */
    private int lastNum=-1;
    private ThreadPoolProxy createNormalPoolProxy;
    /**
     * One Intent shared by every post. Each call overwrites its action and its AlarmPushMessage
     * extra before wrapping it in a PendingIntent.
     */
    private Intent intent;
    /**
     * Folder under Util.rootPath that downloaded images are saved to. Each file is named after the
     * last "/" segment of its URL.
     */
    private String notificationImgPath;

    public static  final  String CRITICAL = "critical";
    public static final String LOW = "low";
    public static final String DEFAULT = "default";
    public static  final String MEDIA = "media";
    /**
     * Used as the user-visible name of the notification channel.
     */
    public static  final  String IMPORTANCE = "importance";


    /**
     * Private, so instances are created only through getInstance.
     */
    private NotificaitonUtils() {
        createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
        notificationImgPath=Util.rootPath+"/NotificationImg/";
    }

    /**
     * Double-checked locking: the unlocked null check skips the lock once the instance exists, and
     * the volatile field makes the fully built instance visible to other threads.
     */
    public static NotificaitonUtils getInstance() {
        if (sInstance == null) {
            synchronized (NotificaitonUtils.class) {
                if (sInstance == null) {
                    sInstance = new NotificaitonUtils();
                }
            }
        }
        return sInstance;
    }


    /**
     * Handles an alarm push that carries an image, synchronized on the instance. It returns
     * without posting, and without consuming a num, when the JSON has no img_url or the download
     * fails.
     */
    public  synchronized  void  sendSimpleNotification(Context context,String message){
    	try{
        // The part before ",push_v2:" is the summary text shown in the view, and the part after it
        // is the JSON that Gson maps to GeTuiAlarmPushImg.
        String[] messageArr = message.split(",push_v2:");
        GeTuiAlarmPushImg geTuiAlarmPushImg = CommUtils.getInstant().getGson().fromJson(messageArr[1], GeTuiAlarmPushImg.class);
        String img_url = geTuiAlarmPushImg.getImg_url();
        if(img_url == null || img_url.length() == 0){
            return;
        }
        // The file name is the last path segment. For example, "a/b/x.jpg" splits into
        // ["a","b","x.jpg"] and gives "x.jpg". String.split drops trailing empty strings, so
        // "a/b/" gives "b".
        String[]  imgNames=img_url.split("/");
        String  imgName=null;
        if(imgNames.length>0){
            imgName=imgNames[imgNames.length-1];
        }
        String notificationImgPathAll=notificationImgPath+imgName;
        // The view below is filled from this local file, so the method stops here unless the
        // download reports success.
        boolean downloadImg=NetUtils.downloadImg(img_url,notificationImgPathAll);
        if(!downloadImg){
            return;
        }
        // Incremented only after a successful download, so a skipped message does not use up an
        // id.
        num++;
        if (mNM == null) {
            mNM = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        	// The channel is rebuilt and registered on every call. Once it exists, a repeated
        	// createNotificationChannel with the same id does not change its vibration or light
        	// settings.
        	NotificationChannel notificationChannel = new NotificationChannel("notification_simple", IMPORTANCE, NotificationManager.IMPORTANCE_HIGH);
            /**
             * 设置通道显示通知时是否使用呼吸灯。
             */
            notificationChannel.enableLights(true);
            /**
             * 设置通过此渠道发布的通知是否振动。
             */
            notificationChannel.enableVibration(true);
            /**
             * 为此渠道上的通知设置振动模式。
             */
            notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400});

            if (notificationChannel.canBypassDnd()) {
                notificationChannel.setBypassDnd(true);//可以绕过 免打扰模式
            }
            if (notificationChannel.canShowBadge()) {
                notificationChannel.setShowBadge(true);//桌面launcher消息角标
            }
            /**
             * 设置此通道中通知在锁屏上的可见性：通知可见
             */
            notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            //向系统注册此通道
            mNM.createNotificationChannel(notificationChannel);
        }
        if(intent==null){
            intent = new Intent(context, NotificationBroadcastReceiver.class);
        }
        // Intent categories form a set, so adding the launcher category again on each call still
        // leaves only one copy.
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction("Activity_Message_Action");
        intent.putExtra("AlarmPushMessage", messageArr[1]);
        // The request code is num, so each notification has its own PendingIntent and tapping it
        // delivers the extras of its own message.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, num, intent, PendingIntent.FLAG_UPDATE_CURRENT);
//        低API的Android设备构建通知
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
            // The same downloaded file is decoded into a bitmap three times: for the big picture,
            // the large icon and the custom view.
            Notification.BigPictureStyle bigTextStyle = new Notification.BigPictureStyle()
                    .setBigContentTitle("Big picture style notification ~ Expand title")
                    .setSummaryText("Demo for big picture style notification ! ~ Expand summery")
                    .bigPicture(PhotoUtils.getBitmapFormPath(MyApplication.getContext(),notificationImgPathAll));
            if (builder2 == null) {
                builder2 = new Notification.Builder(context);
            }
            builder2.setSmallIcon(R.mipmap.icon2x);
            builder2.setAutoCancel(true);
            builder2.setContentIntent(pendingIntent);
            builder2.setDeleteIntent(deleteIntent(context));
            builder2.setContentTitle("Simple notification" + num);
            builder2.setContentText("Demo for simple notification !" + num);
            builder2.setDefaults(Notification.DEFAULT_ALL);
            builder2.setLargeIcon(PhotoUtils.getBitmapFormPath(MyApplication.getContext(),notificationImgPathAll));
            builder2.setStyle(bigTextStyle);
        	if (remoteViews == null) {
                remoteViews = new RemoteViews(context.getPackageName(), R.layout.custom_view_layout);
            }
            remoteViews.setImageViewBitmap(R.id.iv_content, PhotoUtils.getBitmapFormPath(MyApplication.getContext(),notificationImgPathAll));
            remoteViews.setTextViewText(R.id.ordinary_tv_summery,messageArr[0]);
            Notification notification = builder2.build();
            // Both the collapsed and the expanded views are replaced on the built Notification, so
            // the custom layout is shown instead of the builder's title, text and big-picture
            // style.
            notification.bigContentView = remoteViews;
            notification.contentView = remoteViews;
            // This only affects notifications that builder2 builds later, because build() has
            // already run.
            builder2.setContent(remoteViews);
            mNM.notify(num, notification);
        }else{
//        	 高API的Android设备构建通知
            if (customView == null || customView.getLayoutId() != R.layout.custom_view_layout) {
                customView = new RemoteViews(context.getPackageName(), R.layout.custom_view_layout);
            }
            customView.setImageViewBitmap(R.id.iv_content, PhotoUtils.getBitmapFormPath(MyApplication.getContext(),notificationImgPathAll));
            customView.setTextViewText(R.id.ordinary_tv_summery,messageArr[0]);
            final NotificationCompat.Builder builder3 = new NotificationCompat.Builder(MyApplication.getContext(),"notification_simple")
                    //设置默认的声音、灯光与振动
                    .setDefaults(Notification.DEFAULT_ALL)
                    .setSmallIcon(R.mipmap.icon2x)
                    .setContentTitle("Simple notification" + num)
                    .setContentText(messageArr[0])
                    .setAutoCancel(true)
                    .setContentIntent(pendingIntent)
                    .setDeleteIntent(deleteIntent(context))
                    .setLargeIcon(PhotoUtils.getBitmapFormPath(MyApplication.getContext(),notificationImgPathAll))
                    .setContent(customView)
                    .setCustomBigContentView(customView);
            // The notification itself asks for private lock-screen visibility, while the channel
            // registered above was set to public.
            builder3.setVisibility(Notification.VISIBILITY_PRIVATE);
            builder3.setVibrate(new long[]{100, 200, 300, 400});
            mNM.notify(num, builder3.build());
        }
    	// This clears the tray on posts 100, 150, 200 and so on, but not on post 50, because 50 >
    	// 50 is false. At num 100 the notification that was just posted is cancelled along with
    	// the earlier ones.
    	if (num > 50 && num % 50 == 0) {
            mNM.cancelAll();
            System.gc();
        }
    }catch(Exception e){
    	// Any failure, such as a message without the ",push_v2:" separator (ArrayIndexOutOfBounds
    	// on messageArr[1]), a JSON parse error or a null from Gson, posts nothing and is logged;
    	// the notifications already shown stay.
    	Log.e("devlog", "devlog_sendSimpleNotification: " + message, e);
        System.gc();
    }
    }
    
    /**
     * Cancels through the manager that is passed in rather than the cached mNM, so it works before
     * any post has filled mNM.
     */
    public void clearAllNotification(NotificationManager mNM) {
        mNM.cancelAll();
    }

    // Dismissing notification num has NotificationService cancel it by its num.
    private PendingIntent deleteIntent(Context context) {
        // Because num has already been incremented by the caller, the extra and the request code
        // both equal the id of the notification being posted. A service PendingIntent does not
        // clash with the broadcast PendingIntent that uses the same code.
        Intent delete = new Intent(context, NotificationService.class).setAction(ACTION_DELETE).putExtra("num", num);
        return PendingIntent.getService(context, num, delete, PendingIntent.FLAG_UPDATE_CURRENT);
    }
   /**
    * Builds an alarm notification for main_type 7 (temperature) and 9 (face or plate) pushes,
    * using the JSON array in messageArr[0]. Other main_type values post nothing. Messages without
    * main_type still post with whatever customView already holds, which may be null or a view from
    * an earlier call.
    */
   public synchronized  void  sendPlatformNotification(Context context,String message){
       try{
       	// The badge loop is started before the message is parsed, so it starts even when this
       	// message ends up posting nothing.
       	startBadgetThread();
       	Log.e("devlog","devlog_sendPlatformNotification: "+message);
           String[] messageArr = message.split(",push_v2:");
           // The message is parsed only when it has exactly one separator and its JSON part
           // mentions main_type. Otherwise the method falls through to posting.
           if(messageArr.length==2&&messageArr[1]!=null&&messageArr[1].contains("main_type")){
               PushType pushType = CommUtils.getInstant().getGson().fromJson(messageArr[1], PushType.class);
               if(pushType.getMain_type()==7||pushType.getMain_type()==9){
                   // Wraps the raw JSON array in an object so that Gson can fill messageList. For
                   // example, "[{...}]" becomes {"messageList":[{...}]}.
                   String message_text = "{\"messageList\":" + messageArr[0] + "}";
                   FaceCompareMessageList faceCompareMessageList = CommUtils.getInstant().getGson().fromJson(message_text, FaceCompareMessageList.class);
                   // The attendance view is recreated when num is a multiple of 50, including 0,
                   // so actions from earlier calls do not pile up inside one RemoteViews.
                   // It is also recreated when it holds another layout. Otherwise the previous
                   // view's text and visibility carry over.
                   if(customView==null||num%50==0||customView.getLayoutId()!=R.layout.custom_view_attendance_layout){
                       customView = new RemoteViews(context.getPackageName(), R.layout.custom_view_attendance_layout);
                   }
                   List<FaceCompareMessageList.MessageList> messageList = faceCompareMessageList.getMessageList();
                   // An empty or missing list returns before num++, although customView may
                   // already have been recreated above.
                   if(messageList==null||messageList.size()<=0){
                       return ;
                   }
                   // The title depends on sub_type. Any sub_type not listed here, such as 2, 3 or
                   // anything above 14, returns without posting.
                   if(pushType.getMain_type()==7){
                       String title="";
                       if(pushType.getSub_type()==0){
                           title=UIUtils.getString(R.string.TK_TemThresholdWarn);
                       }else if(pushType.getSub_type()==1){
                           title=UIUtils.getString(R.string.TK_TemThresholdAlarm);
                       }else if(pushType.getSub_type()==4){
                           title=UIUtils.getString(R.string.TK_TemDiffWarn);
                       }else if(pushType.getSub_type()==5){
                           title=UIUtils.getString(R.string.TK_TemperatureDifferenceAlarm);
                       }else if(pushType.getSub_type()==6){
                           title=UIUtils.getString(R.string.TK_FaceHighTempAlarm);
                       }else if(pushType.getSub_type()==7){
                           title=UIUtils.getString(R.string.TK_TempRangeAlarm);
                       }else if(pushType.getSub_type()==8){
                           title=UIUtils.getString(R.string.TK_FaceAlarm);
                       }else if(pushType.getSub_type()==9){
                           title=UIUtils.getString(R.string.TK_HumanoidAlarm);
                       }else if(pushType.getSub_type()==10){
                           title=UIUtils.getString(R.string.TK_VehicleAlarm);
                       }else if(pushType.getSub_type()==11){
                           title=UIUtils.getString(R.string.TK_FaceLowTempAlarm);
                       }else if(pushType.getSub_type()==12){
                           title=UIUtils.getString(R.string.TK_NormalFaceTemperatureAlarm);
                       }else if(pushType.getSub_type()==13){
                           title=UIUtils.getString(R.string.TK_TempRiseWarning);
                       }else if(pushType.getSub_type()==14){
                           title=UIUtils.getString(R.string.TK_TempRiseAlarm);
                       }else{
                           return;
                       }
                       customView.setTextViewText(R.id.tv_title,title);
                       // Every pass writes to the same view ids, so when the list holds several
                       // entries, only the last entry's temperature and time remain visible.
                       for(int i=0;i<messageList.size();i++) {
                           FaceCompareMessageList.MessageList messages = messageList.get(i);
                               //测温信息专属
                               customView.setViewVisibility(R.id.tv_Content_2, View.VISIBLE);
                               customView.setViewVisibility(R.id.tv_Content_3, View.VISIBLE);
                               // When temp_type is -1, the two lines are made visible but their
                               // text is left as it was, either the layout's default or an earlier
                               // call's values.
                               if (messages.getTemp_type() != -1) {//不等于-1证明有温度
                                   float temp_value = messages.getTemp_value();
                                   String temp_content = "";
                                   // This checks the whole array text for the key. The displayed
                                   // text is written with its label after the type is classified,
                                   // or without a label when the key is absent.
                                   if(message_text.contains("temp_type")){
                                       // Only values 1, 2 and other non-zero types set a color.
                                       // Type 0 sets none, so the text keeps whatever color the
                                       // reused view last had.
                                       if (messages.getTemp_type() == 1) {//温度报警
                                           temp_content = UIUtils.getString(R.string.TK_OverTemperature);
                                           customView.setTextColor(R.id.tv_Content_2, Color.parseColor("#e52e2e"));
                                           customView.setTextColor(R.id.tv_Content_3, Color.parseColor("#e52e2e"));
                                       } else if (messages.getTemp_type() == 0) {//正常值
                                           temp_content =UIUtils.getString(R.string.TK_Normal);
                                       } else {
                                           if (messages.getTemp_type() == 2) {//低温报警
                                               temp_content =UIUtils.getString(R.string.TK_LowTemperature);
                                           } else if (pushType.getSub_type() == 3) {//异常报警
                                               temp_content = UIUtils.getString(R.string.TK_Abnormal);
                                           }
                                           customView.setTextColor(R.id.tv_Content_2, Color.parseColor("#FF8C00"));
                                           customView.setTextColor(R.id.tv_Content_3, Color.parseColor("#FF8C00"));
                                       }
                                       // String.format uses the default locale and rounds half up.
                                       // For example, 37.25f shows as "37.3", or "37,3" in a
                                       // locale that uses a decimal comma.
                                       customView.setTextViewText(R.id.tv_Content_2,UIUtils.getString(R.string.TK_Temperature)+":"+String.format("%.1f",temp_value) +  "°C (" + temp_content + ")");
                                   }else{
                                       customView.setTextViewText(R.id.tv_Content_2,UIUtils.getString(R.string.TK_Temperature)+":"+String.format("%.1f",temp_value) +"°C");
                                   }
                                   // When the unit is 1, the Celsius line written above is
                                   // replaced with the value from UIUtils.getFahrenheit, followed
                                   // by the same label.
                                   if (messages.getTemp_unit() == 1) {
                                       customView.setTextViewText(R.id.tv_Content_2,UIUtils.getString(R.string.TK_Temperature)+":"+String.format("%.1f", UIUtils.getFahrenheit(temp_value)) + "℉" + " (" + temp_content + ")");
                                   }
                                   customView.setTextViewText(R.id.tv_Content_3,UIUtils.getString(R.string.TK_TimeSelect)+":"+ messages.getTime());
                               }
                       }
                   }else if(pushType.getMain_type()==9){
                       String title="";
                       // The face and plate titles cover sub_type 0 to 5, and any other sub_type
                       // returns without posting.
                       if(pushType.getSub_type()==0){
                           title=UIUtils.getString(R.string.TK_RegistPersonnelAlarm);
                       }else if(pushType.getSub_type()==1){
                           title=UIUtils.getString(R.string.TK_StrangerAlarm);
                       }else if(pushType.getSub_type()==2){
                           title=UIUtils.getString(R.string.TK_AlarmWithoutMask);
                       }else if(pushType.getSub_type()==3){
                           title=UIUtils.getString(R.string.TK_WearMaskAlarm);
                       }else if(pushType.getSub_type()==4){
                           title=UIUtils.getString(R.string.TK_RegisterLicensePlate);
                       }else if(pushType.getSub_type()==5){
                           title=UIUtils.getString(R.string.TK_UnregisteredLicensePlate);
                       }else{
                           return;
                       }
                       customView.setTextViewText(R.id.tv_title,title);
                       for(int i=0;i<messageList.size();i++) {
                           FaceCompareMessageList.MessageList messages = messageList.get(i);
                           customView.setViewVisibility(R.id.tv_Content_2, View.VISIBLE);
                           customView.setViewVisibility(R.id.tv_Content_3, View.VISIBLE);
                           // Only sub_type 0 makes tv_Content_1 visible and sets its text. For
                           // other sub_types that line keeps its previous visibility and text in a
                           // reused view. An empty name shows the stranger label.
                           if(pushType.getSub_type()==0){
                               customView.setViewVisibility(R.id.tv_Content_1, View.VISIBLE);
                               // A getName() of null throws here, and the catch logs it and
                               // posts nothing.
                               if(messages.getName().length()==0){
                                   customView.setTextViewText(R.id.tv_Content_1,UIUtils.getString(R.string.TK_Stranger));
                               }else{
                                   customView.setTextViewText(R.id.tv_Content_1,UIUtils.getString(R.string.TK_PersonName)+":"+messages.getName());
                               }
                           }
                           // The channel comes from the push itself rather than from each list
                           // entry, so every entry writes the same value.
                           customView.setTextViewText(R.id.tv_Content_2,UIUtils.getString(R.string.TK_Channel)+":"+pushType.getChn());
                           customView.setTextViewText(R.id.tv_Content_3,UIUtils.getString(R.string.TK_TimeSelect)+":"+ messages.getTime());
                       }
                   }
                   // The image is shown only when the URL contains ".jpg" or ".png" anywhere in
                   // it. Unlike sendSimpleNotification, a failed download only hides the image and
                   // the notification is still posted.
                   if (pushType.getImg_url() == null || !(pushType.getImg_url().contains(".jpg") || pushType.getImg_url().contains(".png"))) {
                       customView.setViewVisibility(R.id.img_attendance,View.GONE);
                   } else {
                       String img_url = pushType.getImg_url();
                       String[] split = img_url.split("/");
                       String imgName=null;
                       if(split.length>0){
                           imgName=split[split.length-1];
                       }
                       String notificationImgPathAll=notificationImgPath+imgName;
                       boolean downloadImg=NetUtils.downloadImg(img_url,notificationImgPathAll);
                       if(!downloadImg){
                           customView.setViewVisibility(R.id.img_attendance,View.GONE);
                       }else{
                           customView.setViewVisibility(R.id.img_attendance,View.VISIBLE);
                           customView.setImageViewBitmap(R.id.img_attendance, PhotoUtils.getBitmapFormPath(MyApplication.getContext(), notificationImgPathAll));
                       }
                   }
               }else{
                   return;
               }
           }
           // Messages that skipped the main_type block also reach this point and are posted with
           // customView as it stands.
           num++;
           if (mNM == null) {
               mNM = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
           }
           if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
           	NotificationChannel notificationChannel = new NotificationChannel("notification_simple", IMPORTANCE, NotificationManager.IMPORTANCE_HIGH);
               /**
                * 设置通道显示通知时是否使用呼吸灯。
                */
               notificationChannel.enableLights(true);
               /**
                * 设置通过此渠道发布的通知是否振动。
                */
               notificationChannel.enableVibration(true);
               /**
                * 为此渠道上的通知设置振动模式。
                */
               notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400});

               if (notificationChannel.canBypassDnd()) {
                   notificationChannel.setBypassDnd(true);//可以绕过 免打扰模式
               }
               if (notificationChannel.canShowBadge()) {
                   notificationChannel.setShowBadge(true);//桌面launcher消息角标
               }
               /**
                * 设置此通道中通知在锁屏上的可见性：通知可见
                */
               notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
               //向系统注册此通道
               mNM.createNotificationChannel(notificationChannel);
           }
           if(intent==null){
               intent = new Intent(context, NotificationBroadcastReceiver.class);
           }
           intent.addCategory(Intent.CATEGORY_LAUNCHER);
           intent.setAction("Activity_Message_Action");
           // A message with no separator arrives here with a one-element array. The index throws,
           // the catch logs the error, and num stays incremented although nothing is posted.
           intent.putExtra("AlarmPushMessage", messageArr[1]);
           PendingIntent pendingIntent = PendingIntent.getBroadcast(context, num, intent, PendingIntent.FLAG_UPDATE_CURRENT);
//        低API的Android设备构建通知
           if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
               // This style is left empty, because the custom view set below replaces the standard
               // layout.
               Notification.BigPictureStyle bigTextStyle = new Notification.BigPictureStyle();
               if (builder2 == null) {
                   builder2 = new Notification.Builder(context);
               }
               builder2.setSmallIcon(R.mipmap.icon2x);
               builder2.setAutoCancel(true);
               builder2.setContentIntent(pendingIntent);
               builder2.setDeleteIntent(deleteIntent(context));
               builder2.setDefaults(Notification.DEFAULT_ALL);
               builder2.setStyle(bigTextStyle);
               Notification notification = builder2.build();
               notification.contentView=customView;
               notification.bigContentView = customView;
               builder2.setContent(customView);
               mNM.notify(num, notification);
           }else{
//        	 高API的Android设备构建通知
               final NotificationCompat.Builder builder3 = new NotificationCompat.Builder(MyApplication.getContext(),"notification_simple")
                       //设置默认的声音、灯光与振动
                       .setDefaults(Notification.DEFAULT_ALL)
                       .setSmallIcon(R.mipmap.icon2x)
                       .setAutoCancel(true)
                       .setContentIntent(pendingIntent)
                       .setDeleteIntent(deleteIntent(context))
                       .setCustomBigContentView(customView)
                       .setContent(customView);
               builder3.setVisibility(Notification.VISIBILITY_PRIVATE);
               builder3.setVibrate(new long[]{100, 200, 300, 400});
               mNM.notify(num, builder3.build());
           }
           // The same pruning as in sendSimpleNotification, cancelling all notifications at num
           // 100, 150 and so on.
           if (num > 50 && num % 50 == 0) {
               mNM.cancelAll();
               System.gc();
           }
       }catch(Exception e){
           Log.e("devlog", "devlog_sendPlatformNotification: " + message, e);
           System.gc();
       }
    }
    /**
     * Posts a plain-text notification from JSON whose "data" object holds "title" and "body".
     * Unlike the other two methods it is not synchronized. A missing key makes getString throw,
     * and the catch logs it.
     */
    public  void  sendOrdinaryNotification(Context context,String message){
        try{
        	startBadgetThread();
            JSONObject jsonObject = new JSONObject(message).getJSONObject("data");
            // body holds the data's title and summery holds its body, and they fill
            // ordinary_tv_title and ordinary_tv_summery respectively. If either is empty, nothing
            // is posted.
            String body = jsonObject.getString("title");
            String summery = jsonObject.getString("body");
            if(body.length()==0||summery.length()==0){
                return;
            }
            // The check runs before num++, so a fresh view is created at num 0, 50, 100 and so on,
            // and in between the previous one is updated in place.
            if(custom_view_layout == null||num%50==0){
                custom_view_layout = new RemoteViews(context.getPackageName(), R.layout.custom_view_layout);
            }
            custom_view_layout.setTextViewText(R.id.ordinary_tv_title,body);
            custom_view_layout.setTextViewText(R.id.ordinary_tv_summery,summery);
            num++;
            if (mNM == null) {
                mNM = (NotificationManager) MyApplication.getContext().getSystemService(Context.NOTIFICATION_SERVICE);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel("notification_simple", IMPORTANCE, NotificationManager.IMPORTANCE_HIGH);
                /**
                 * 设置通道显示通知时是否使用呼吸灯。
                 */
                notificationChannel.enableLights(true);
                /**
                 * 设置通过此渠道发布的通知是否振动。
                 */
                notificationChannel.enableVibration(true);
                /**
                 * 为此渠道上的通知设置振动模式。
                 */
                notificationChannel.setVibrationPattern(new long[]{100, 200, 300, 400});

                if (notificationChannel.canBypassDnd()) {
                    notificationChannel.setBypassDnd(true);//可以绕过 免打扰模式
                }
                if (notificationChannel.canShowBadge()) {
                    notificationChannel.setShowBadge(true);//桌面launcher消息角标
                }
                /**
                 * 设置此通道中通知在锁屏上的可见性：通知可见
                 */
                notificationChannel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
                //向系统注册此通道
                mNM.createNotificationChannel(notificationChannel);
            }
            if(intent==null){
                intent = new Intent(context, NotificationBroadcastReceiver.class);
            }
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setAction("Activity_Message_Action");
            // An empty extra and request code 0 mean every ordinary notification shares one
            // PendingIntent. FLAG_UPDATE_CURRENT rewrites its extras on each call.
            intent.putExtra("AlarmPushMessage", "");
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
//        低API的Android设备构建通知
            if(Build.VERSION.SDK_INT<Build.VERSION_CODES.O){
                Notification.BigPictureStyle bigTextStyle = new Notification.BigPictureStyle();
                if (builder2 == null) {
                    builder2 = new Notification.Builder(context);
                }
                builder2.setSmallIcon(R.mipmap.icon2x);
                builder2.setAutoCancel(true);
                builder2.setContentIntent(pendingIntent);
                builder2.setDeleteIntent(deleteIntent(context));
                builder2.setDefaults(Notification.DEFAULT_ALL);
                builder2.setStyle(bigTextStyle);
                Notification notification = builder2.build();
                notification.contentView=custom_view_layout;
                notification.bigContentView = custom_view_layout;
                builder2.setContent(custom_view_layout);
                mNM.notify(num, notification);
            }else{
//        	 高API的Android设备构建通知
                final NotificationCompat.Builder builder3 = new NotificationCompat.Builder(MyApplication.getContext(),"notification_simple")
                        //设置默认的声音、灯光与振动
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.mipmap.icon2x)
                        .setAutoCancel(true)
                        .setContentIntent(pendingIntent)
                        .setDeleteIntent(deleteIntent(context))
                        .setContent(custom_view_layout)
                        .setCustomBigContentView(custom_view_layout);
                builder3.setVisibility(Notification.VISIBILITY_PRIVATE);
                builder3.setVibrate(new long[]{100, 200, 300, 400});
                mNM.notify(num, builder3.build());
            }
            if (num > 50 && num % 50 == 0) {
                mNM.cancelAll();
                System.gc();
            }
        }catch(Exception e){
            Log.e("devlog", "devlog_sendOrdinaryNotification: " + message, e);
            System.gc();
        }
    }

	/**
	 * The next post uses id 1 again, so it replaces any notification with that id that is still
	 * showing.
	 */
	public void resetNotificationNum() {
    	num=0;
	}

    /**
     * Starts the badge loop only when the app_name resource equals the fixed string below, and
     * only once per instance.
     */
    private void startBadgetThread() {
        if(!UIUtils.getString(R.string.app_name).equals("\u4e2d\u8208\u4fdd\u5168NVR\u5f71\u50cf\u76e3\u63a7\u7cfb\u7edfPro")){
            return;
        }
    	if(isStartBadgerThrad){
            return;
        }
        isStartBadgerThrad=true;
        // The task runs on a pool thread for the life of the process and never returns.
        createNormalPoolProxy.execute(new Runnable() {
			@Override
			public void run() {
				// 每隔1.1秒检查通知数量，变化时更新桌面角标
				while(true){
					try {
						// Every 1.1 s a changed, non-zero num is sent to BadgerUtil and
						// remembered. Since 0 is never sent, the badge keeps its last non-zero
						// count after resetNotificationNum.
						if(num!=lastNum&&num!=0){
							BadgerUtil.addBadger(MyApplication.getContext(),num);
							lastNum=num;
							Thread.sleep(1100);
						}else{
							Thread.sleep(1100);
						}
					} catch (InterruptedException e) {
						// An interrupt is only printed, and the loop carries on.
						e.printStackTrace();
					}
				}
					
			}
		});
    }
}
