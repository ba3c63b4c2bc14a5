/*
 * Started, non-bound service that dismisses a notification when it is sent one of two action
 * strings, using the notification id carried in the "num" extra.
 */
package com.milero.cftvpro.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

public class NotificationService extends Service {
    private static final String TAG = "NotificationService";
    private NotificationManager mNM;

    @Override
    public void onCreate() {
        super.onCreate();
        mNM = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky service restarted by the system can receive a null intent, so both the intent
        // and its action are checked; any other action string is ignored.
        if (intent != null && intent.getAction()!=null){
            // A missing "num" extra gives 0, so notification id 0 is the one cancelled.
            int notifyId = intent.getIntExtra("num",0);
            switch (intent.getAction()) {
                case "com.android.demo.notificationdemo.ACTION_SIMPLE":
                    Log.e(TAG, "onStartCommand: com.android.demo.notificationdemo.ACTION_SIMPLE");
                    mNM.cancel(notifyId);
                    break;
                case "com.android.demo.notificationdemo.ACTION_DELETE":
                    Log.e(TAG, "onStartCommand: com.android.demo.notificationdemo.ACTION_DELETE");
                    mNM.cancel(notifyId);
                    break;
            }
        }
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
