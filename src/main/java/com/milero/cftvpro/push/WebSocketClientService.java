/*
 * Keeps a WebSocket push connection alive from a sticky Android service and turns incoming push
 * messages into notifications. onStartCommand creates the client, connects it on a pool thread and
 * starts a Handler heartbeat. The heartbeat reconnects a closed socket or rebuilds a missing one.
 * Token and language updates arrive as EventBus strings in Event and are persisted in the
 * "APP_TOKEN" preferences. Once both a language and a token have been seen, a register command is
 * sent, and onOpen sends the same command if the flags were set before the socket opened.
 */
package com.milero.cftvpro.push;

import android.annotation.SuppressLint;
import android.app.KeyguardManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.finddreams.languagelib.MultiLanguageUtil;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.nativeFuntion.DeviceManager;
import com.milero.cftvpro.proxy.ThreadPoolProxy;
import com.milero.cftvpro.proxy.ThreadPoolProxyFactory;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.DeviceIdUtil;
import com.milero.cftvpro.utils.NotificaitonUtils;
import com.milero.cftvpro.utils.Util;

import java.net.URI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

public class WebSocketClientService extends Service {
    public JWebSocketClient jWebSocketClient;
    /**
     * isRegisterSuccess is set by a register reply or just before onOpen sends one, and is cleared
     * on close, error and closeConnect, so onOpen registers at most once per opened connection.
     */
    private boolean isInitLanguage = false, isInitToken = false,isRegisterSuccess=false;
    private WebSocketClientBinder mBinder = new WebSocketClientBinder();
    private ThreadPoolProxy createNormalPoolProxy = ThreadPoolProxyFactory.createNormalPoolProxy();
    /**
     * Delay in milliseconds between heartbeat checks; heartBeatRunnable changes it after each
     * check that finds the socket closed.
     */
    private long HEART_BEAT_RATE = 10 * 1000;
    /**
     * Created with no Looper argument, so it posts to the looper of the thread that constructs the
     * service.
     */
    private Handler mHandler = new Handler();
    private DeviceManager deviceManager;

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The client, the first connect and the heartbeat are set up only on the first start;
        // later start commands reuse them.
        if (jWebSocketClient == null) {
            initSocketClient();
            mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
        }
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (deviceManager == null) deviceManager = new DeviceManager();
        // On API 26 and later a high-importance channel is created, then the service is put in the
        // foreground with an empty notification and immediately taken out of it, which removes
        // that notification.
        if (Build.VERSION.SDK_INT >= 26) {
            NotificationChannel channel4 = new NotificationChannel("notification_service", "notification_service", NotificationManager.IMPORTANCE_HIGH);
            channel4.enableLights(true);
            channel4.setLightColor(Color.RED);
            channel4.setShowBadge(true);
            channel4.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);
            NotificationManager manager1 = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager1.createNotificationChannel(channel4);
            // notification ID 不能为0
            startForeground(1, new NotificationCompat.Builder(this, "notification_service").build());
            stopForeground(true);
        }
        // START_STICKY asks the system to recreate the service after its process is killed.
        return START_STICKY;
    }

    /**
     * 初始化websocket连接
     */
    private void initSocketClient() {
        // The server URI comes from the push.server system property, with the fallback given here
        // when the property is unset.
        URI uri = URI.create(System.getProperty("push.server", "ws://push.example:3000"));
        jWebSocketClient = new JWebSocketClient(uri) {
            @Override
            public void onMessage(String message) {
                Log.e("WebSocketClientService", "devlog_收到的消息：" + message);
                // A reply containing both "register" and "code" is taken as registration
                // confirmation and is never shown as a notification.
                if (message.contains("register") && message.contains("code")) {
                    isRegisterSuccess=true;
                }
                else {
                    try {
                        // Notifications are shown only while CommUtils reports the app as in
                        // background; otherwise the method returns before the screen check as
                        // well.
                        if (!CommUtils.getInstant().getInbackGround())
                            return;
                        // Messages marked ",push_v2" are parsed as JSON and only data.body is
                        // shown, while any other text is shown as received. A JSONException is
                        // logged and the screen check still runs.
                        if (message.contains(",push_v2")) {
                            JSONObject jsonObject = new JSONObject(message);
                            JSONObject dataObj = jsonObject.getJSONObject("data");
                            String messageValue = dataObj.getString("body");
                            NotificaitonUtils.getInstance().sendPlatformNotification(WebSocketClientService.this, messageValue);
                        } else {
                            NotificaitonUtils.getInstance().sendOrdinaryNotification(WebSocketClientService.this, message);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    checkLockAndShowNotification();
                }
            }

            @Override
            public void onOpen(ServerHandshake handshakedata) {
                super.onOpen(handshakedata);
                 Log.e("WebSocketClientService", "devlog_websocket连接成功");
                // Handles the case where Event already set both flags before the socket was open,
                // since register only sends on an open socket. The flag is set before sending so
                // this block runs once per connection.
                if (isInitLanguage && isInitToken && !isRegisterSuccess) {
                    isRegisterSuccess=true;
                    SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE);
                    String tokenValue = preferences.getString("TOKEN", "");
                    String udid = preferences.getString("UDID", "");
                    int producer = preferences.getInt("PRODUCER", -1);
                    deviceManager.setAPNSClientID(1, udid + "_1033");
                    register(tokenValue, udid, producer);
                }
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                super.onClose(code, reason, remote);
                // Clearing the flag lets the next onOpen after a reconnect register again.
                isRegisterSuccess=false;
                 Log.e("WebSocketClientService", "devlog_websocket_onClose" + reason);
                SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE);
                String udid = preferences.getString("UDID", "");
                // The client ID is set again only when a UDID is already stored; an empty one is
                // skipped.
                if (udid.length() > 0) {
                    deviceManager.setAPNSClientID(1, udid + "_1033");
                }
            }

            @Override
            public void onError(Exception ex) {
                super.onError(ex);
                isRegisterSuccess=false;
                 Log.e("WebSocketClientService", "devlog_websocket_onError" + ex.toString());
            }
        };
        connect();
    }

    /**
     * register websocket
     */
    private void register(String token, String udid, int producer) {
        MultiLanguageUtil.init(WebSocketClientService.this);
        String languageName = MultiLanguageUtil.getInstance().getLanguageName(this);
        // Built by string concatenation. For example, token "abc", udid "u1", language "en" and
        // producer 2 give {"cmd":"register","data":{"udid":
        // "u1","token":"abc","language":"en","producer":2}}. A token equal to "language" is sent
        // as an empty string.
        String msg = "{" + "\"cmd\":\"register\",\"data\":" + "{" + "\"udid\": \"" + udid + "\",\"token\":\"" + (token.equals("language") ? "" : token) + "\",\"language\":\"" + languageName + "\",\"producer\":" + producer + "}" + "}";
        // When the socket is not open the message is dropped; onOpen performs the registration
        // later if both flags are set by then.
        if (jWebSocketClient != null && jWebSocketClient.isOpen()) {
            sendMsg(msg);
        }
    }

    /**
     * 连接websocket
     */
    private void connect() {
        // The client is copied into a final local so the pooled task connects the instance created
        // here, even if the field is replaced or cleared before the task runs. connectBlocking
        // then runs on a pool thread, keeping the blocking connect off the caller's thread.
        final JWebSocketClient client = jWebSocketClient;
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    client.connectBlocking();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 发送消息
     */
    public void sendMsg(String msg) {
        if (null != jWebSocketClient) {
             Log.e("WebSocketClientService", "发送的消息：" + msg);
            jWebSocketClient.send(msg);
        }
    }

    /**
     * 断开连接
     */
    private void closeConnect() {

        try {
            // The heartbeat is cancelled before the handler and runnable fields are cleared, so no
            // further check runs after the service is destroyed.
            mHandler.removeCallbacks(heartBeatRunnable);
            heartBeatRunnable=null;
            mHandler=null;
            isRegisterSuccess=false;
            if (null != jWebSocketClient) {
                jWebSocketClient.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Cleared in finally so the field ends null even if close throws.
            jWebSocketClient = null;
        }
    }

    /**
     * 开启重连
     */
    private void reconnectWs() {
        // Pending heartbeat posts are removed, and the heartbeat that called this method reposts
        // itself right afterwards, so only one post stays queued.
        mHandler.removeCallbacks(heartBeatRunnable);
        createNormalPoolProxy.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    //重连websocket
                     Log.e("WebSocketClientService", "开启重连");
                    // reconnectBlocking reuses the existing client object, so the callbacks
                    // defined in initSocketClient stay in effect.
                    if (jWebSocketClient != null)
                        jWebSocketClient.reconnectBlocking();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 检查锁屏状态，如果锁屏先点亮屏幕
     */
    private void checkLockAndShowNotification() {
        //管理锁屏的一个服务
        KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        // The wake lock is acquired and released at once; ACQUIRE_CAUSES_WAKEUP makes the acquire
        // itself turn the screen on when the device is locked and the screen is off.
        if (km.inKeyguardRestrictedInputMode()) {//锁屏
            //获取电源管理的一个对象
            PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
            if (!pm.isScreenOn()) {
                @SuppressLint("InvalidWakeLockTag")
                PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.ACQUIRE_CAUSES_WAKEUP |
                        PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "bright");
                //点亮屏幕
                wl.acquire();
                //释放
                wl.release();
            }
        }
    }

    /**
     * 心跳包
     */
    private Runnable heartBeatRunnable = new Runnable() {
        @Override
        public void run() {
             Log.e("WebSocketClientService", "心跳包检测websocket连接状态");
            // A closed socket triggers a reconnect and lengthens the next delay. 10000 becomes
            // 20000, and the next closed check gives 30000, which resets to 10000, so the delays
            // alternate between 20 and 10 seconds while the socket stays closed. An open socket
            // leaves the delay unchanged.
            if (jWebSocketClient != null) {
                if (jWebSocketClient.isClosed()) {
                    reconnectWs();
                    HEART_BEAT_RATE = HEART_BEAT_RATE + 10000;
                    if (HEART_BEAT_RATE >= 30000)
                        HEART_BEAT_RATE = 10000;
                }
            } else {
                //如果client已为空，重新初始化连接
                jWebSocketClient = null;
                // With no client, a new one is built and connected, and the heartbeat keeps
                // running through the postDelayed below.
                initSocketClient();
            }
             mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.e("devlog", "devlog_server_onDestroy");
        // closeConnect stops the heartbeat and closes the socket before EventBus is unregistered.
        closeConnect();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Runs on an EventBus background thread. data is "error", "language" or "changeLanguage"; any
     * other value is treated as a new token.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void Event(String data) {
        int producer = Util.getProducer();
        // "error" forces producer to -1, and whatever producer results is always stored first.
        if (data.equals("error"))
            producer = -1;
        SharedPreferences.Editor preferences = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE).edit();
        preferences.putInt("PRODUCER", producer);
        preferences.commit();
        if (producer == -1) {
            // With producer -1, only these three values register at once. Both flags are set, and
            // a device ID is generated and stored with an empty token if no UDID exists. Any other
            // value is only stored as producer -1.
            if (data.equals("language") || data.equals("changeLanguage") || data.equals("error")) {
                SharedPreferences preferences1 = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE);
                String tokenValue = preferences1.getString("TOKEN", "");
                String udid = preferences1.getString("UDID", "");
                if (udid.length() == 0) {
                    SharedPreferences.Editor preferences2 = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE).edit();
                    udid = DeviceIdUtil.getDeviceId(MyApplication.getContext());
                    preferences2.putString("TOKEN", "");
                    preferences2.putString("UDID", udid);
                    preferences2.putInt("PRODUCER", producer);
                    preferences2.commit();
                }
                isInitLanguage = true;
                isInitToken = true;
                deviceManager.setAPNSClientID(1, udid + "_1033");
                register(tokenValue, udid, producer);
            }
        } else {
            SharedPreferences preferences1 = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE);
            String tokenValue = preferences1.getString("TOKEN", "");
            String udid = preferences1.getString("UDID", "");
            // A missing UDID is generated and stored before use, and the client ID is set for it.
            if (udid.length() == 0) {
                SharedPreferences.Editor preferences2 = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE).edit();
                udid = DeviceIdUtil.getDeviceId(MyApplication.getContext());
                preferences2.putString("UDID", udid);
                preferences2.commit();
                deviceManager.setAPNSClientID(1, udid + "_1033");

            }
            // A token is saved only when it differs from the stored one, so a repeated token
            // causes no write.
            if (!data.equals("language") && !data.equals("changeLanguage")) {
                if (!tokenValue.equals(data)) {
                    SharedPreferences.Editor preferences2 = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE).edit();
                    preferences2.putString("TOKEN", data);
                    preferences2.putInt("PRODUCER", producer);
                    preferences2.commit();
                }
            }
            // "language" marks the language ready and a token marks the token ready.
            // "changeLanguage" marks nothing but still re-registers once both are set. For
            // example, "language" then "abc" registers with token "abc" on the second event.
            if (data.equals("language")) {
                isInitLanguage = true;
            } else if (!data.equals("changeLanguage")) {
                isInitToken = true;
            }
            if (isInitLanguage && isInitToken) {
                // Values are read back from preferences so the register uses what was just
                // committed, including a token saved by an earlier event.
                preferences1 = MyApplication.getContext().getSharedPreferences("APP_TOKEN", Context.MODE_PRIVATE);
                tokenValue = preferences1.getString("TOKEN", "");
                udid = preferences1.getString("UDID", "");
                producer = preferences1.getInt("PRODUCER", producer);
                deviceManager.setAPNSClientID(1, udid + "_1033");
                register(tokenValue, udid, producer);
            }
        }
    }

    /**
     * 返回Binder对象给客户端
     */
    public class WebSocketClientBinder extends Binder {
        /**
         * Lets a locally bound client reach this service instance, for example to call sendMsg.
         */
        public WebSocketClientService getService() {
            return WebSocketClientService.this;
        }
    }

}
