/*
 * Receives Huawei Mobile Services push callbacks. A refreshed push token is posted as a String
 * event on EventBus's default bus, but only on devices whose brand matches one of four exact
 * spellings. Incoming messages and send failures are only written to the log. The sent and
 * token-error callbacks do nothing beyond what the base class does.
 */
package com.milero.cftvpro.service;

import android.os.Build;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.huawei.hms.push.SendException;

import org.greenrobot.eventbus.EventBus;

public class HuaWeiPushService extends HmsMessageService {

    private static final String TAG = "PushDemoLog";
    private static final String CODELABS_ACTION = "com.huawei.codelabpush.action";

    // 当应用的Token信息有变化时，会回调此接口
    @Override
    public void onNewToken(String token) {
        String BRAND = Build.BRAND;
        // The comparison is exact and case-sensitive, so a brand string such as "Honor" would not
        // post the token; the log line below runs for every brand.
        if (BRAND.equals("Huawei") || BRAND.equals("HUAWEI") || BRAND.equals("HONOR") || BRAND.equals("honor")){
            //华为手机
            EventBus.getDefault().post(token);
        }
        Log.e("devlog", "devlog_received refresh token");
    }

    // 收到Push消息时回调
    @Override
    public void onMessageReceived(RemoteMessage message) {
        //判断消息是否为空
        Log.i(TAG, "devlog_onMessageReceived is called");
        if (message == null) {
            Log.e(TAG, "Received message entity is null!");
            return;
        }

        Log.i(TAG, "devlog_getCollapseKey: " + message.getCollapseKey()
                + "\n getData: " + message.getData()
                + "\n getFrom: " + message.getFrom()
                + "\n getTo: " + message.getTo()
                + "\n getMessageId: " + message.getMessageId()
                + "\n getOriginalUrgency: " + message.getOriginalUrgency()
                + "\n getUrgency: " + message.getUrgency()
                + "\n getSendTime: " + message.getSentTime()
                + "\n getMessageType: " + message.getMessageType()
                + "\n getTtl: " + message.getTtl());
    }


    // 消息发送失败回调
    @Override
    public void onSendError(String s, Exception e) {
        // The cast means the exception delivered here must be a SendException for its error code
        // to be read.
        Log.i(TAG, "devlog_onSendError called, message id:" + s
                + ", ErrCode:" + ((SendException) e).getErrorCode()
                + ", description:" + e.getMessage());
    }

    @Override
    public void onMessageSent(String msgId) {

    }

    @Override
    public void onTokenError(Exception e) {
        super.onTokenError(e);
    }
}
