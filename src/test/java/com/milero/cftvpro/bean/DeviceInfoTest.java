package com.milero.cftvpro.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

public class DeviceInfoTest {

    /**
     * The page's device (with its inner-class channels) reaches the video screens as the JSON
     * extra "deviceInfo"; the chosen channel and the empty-window placeholders must come through.
     */
    @Test
    public void deviceListSurvivesTheIntentExtraRoundTrip() {
        Gson gson = new Gson();
        DeviceInfo device = gson.fromJson("{\"ID\":\"dev1\",\"DeviceType\":2,\"Status\":1,"
                + "\"Channels\":[{\"ID\":1,\"NickName\":\"c1\",\"Status\":1},{\"ID\":2,\"Status\":0}]}", DeviceInfo.class);
        device.getChannels().get(1).setIsSelect(true);
        device.getChannels().add(null);
        List<DeviceInfo> list = new ArrayList<>();
        list.add(device);

        List<DeviceInfo> back = gson.fromJson(gson.toJson(list), new TypeToken<List<DeviceInfo>>() {}.getType());

        DeviceInfo d = back.get(0);
        assertEquals("dev1", d.getID());
        assertEquals(2, d.getDeviceType());
        assertEquals(3, d.getChannels().size());
        assertEquals("c1", d.getChannels().get(0).getNickName());
        assertEquals(false, d.getChannels().get(0).getIsSelect());
        assertTrue(d.getChannels().get(1).getIsSelect());
        assertEquals(2, d.getChannels().get(1).getID());
        assertNull(d.getChannels().get(2));
    }
}
