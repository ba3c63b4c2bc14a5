package com.milero.cftvpro.mvp.view;

import com.milero.cftvpro.bean.EventInfo;

/**
 * What a Panda device video window offers (PandaVideoWindow): status, quality, alarm outputs, privilege.
 */
public interface PandaDeviceWindowInterfase {

    void ChangeVideoStatus(EventInfo eventInfo);

    void setQuality(String deviceId, int channelNo, int status);

    void focuseWindow(boolean pIsSelect);

    int getQuality();

    int getStreamNumber();

    int getDeviceAlarmNum();

    int controlAlarmOutPut(int alarmOutPort, int alarmOutAction);

    int getDeviceHasLimit();
}
