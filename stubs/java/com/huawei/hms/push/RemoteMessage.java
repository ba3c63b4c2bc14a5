/*
 * Stand-in for Huawei's push kit (com.huawei.hms.push): a push message carrying its data.
 */
package com.huawei.hms.push;

import android.os.Bundle;

public class RemoteMessage {
    private final Bundle bundle;

    public RemoteMessage(Bundle bundle) {
        this.bundle = bundle;
    }

    public String getCollapseKey() {
        return bundle.getString("collapseKey");
    }

    public String getData() {
        return bundle.getString("data");
    }

    public String getFrom() {
        return bundle.getString("from");
    }

    public String getTo() {
        return bundle.getString("to");
    }

    public String getMessageId() {
        return bundle.getString("messageId");
    }

    public String getMessageType() {
        return bundle.getString("messageType");
    }

    /**
     * Only the header, data and urgency getters are kept; unlike HMS, there is no getDataOfMap or
     * getNotification here.
     */
    public int getOriginalUrgency() {
        return bundle.getInt("oriUrgency");
    }

    public int getUrgency() {
        return bundle.getInt("urgency");
    }

    public long getSentTime() {
        return bundle.getLong("sendTime");
    }

    public int getTtl() {
        return bundle.getInt("ttl");
    }
}
