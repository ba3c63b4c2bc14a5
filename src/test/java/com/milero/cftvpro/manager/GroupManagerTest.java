/*
 * Tests GroupManager against a JSON group file under the app's files folder. Registering a path
 * returns the file's groups as JSON. Each add, add-device, modify and delete call then rewrites
 * that file, and the test reads it back with Gson. The int-returning calls give 0 on success and
 * non-zero on failure. The second test shows that the manager works from the file's current
 * contents, not from what it last wrote.
 */
package com.milero.cftvpro.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milero.cftvpro.base.MyApplication;
import com.milero.cftvpro.bean.GroupInfoList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = MyApplication.class)
public class GroupManagerTest {
    private final Gson gson = new Gson();

    /**
     * Parses the whole file as a JSON array of groups; the test reads the file fresh after every
     * change.
     */
    private List<GroupInfoList> read(File file) throws Exception {
        return gson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8),
                new TypeToken<List<GroupInfoList>>() {}.getType());
    }

    @Test
    public void favouriteGroupEditsLandInTheGroupFile() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "GroupInfo/GroupJson.json");
        GroupManager manager = GroupManager.getInstanst();

        // a new file starts with the default favourite group (empty name)
        List<GroupInfoList> groups = gson.fromJson(manager.registerGroupManagerInfo(file.getPath()),
                new TypeToken<List<GroupInfoList>>() {}.getType());
        assertEquals(1, groups.size());
        assertEquals("", groups.get(0).getName());

        // The group JSON carries no ID. The assertion below shows one is assigned, and the group
        // is appended after the default one, so it sits at index 1.
        manager.addGroup("{\"Name\":\"fav\",\"devices\":[{\"ID\":\"dev1\",\"ChannelID\":\"3\"}]}");
        groups = read(file);
        assertEquals(2, groups.size());
        GroupInfoList fav = groups.get(1);
        assertNotNull(fav.getID());
        assertEquals("dev1", fav.getDevices().get(0).getID());

        // The channel is passed as the int 5 and stored as the string "5". The device is appended
        // after dev1, so it reads back at devices index 1.
        assertEquals(0, manager.addDeviceToGroup(fav.getID(), "dev2", 5));
        // A null group ID does not match any group and is rejected with a non-zero result.
        assertNotEquals(0, manager.addDeviceToGroup(null, "dev2", 5));
        assertEquals("5", read(file).get(1).getDevices().get(1).getChannelID());

        fav.setName("renamed");
        // modifyGroup takes the whole group JSON, including the assigned ID, and the new name is
        // written to the file.
        assertEquals(0, manager.modifyGroup(gson.toJson(fav)));
        assertEquals("renamed", read(file).get(1).getName());

        assertEquals(0, manager.deleteGroup(gson.toJson(fav)));
        // Deleting the same group a second time fails because it is no longer in the file.
        assertNotEquals(0, manager.deleteGroup(gson.toJson(fav)));
        assertEquals(1, read(file).size());
    }

    @Test
    public void changesMadeByTheDeviceSdkAreReadBack() throws Exception {
        // A separate file name keeps this test apart from the group file used by the other test.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "group.json");
        GroupManager.getInstanst().registerGroupManagerInfo(file.getPath());
        // the native SDK rewrites the same file (deleteDeviceOfGroupID)
        Files.write(file.toPath(), "[{\"ID\":\"g1\",\"Name\":\"\",\"devices\":[]}]".getBytes(StandardCharsets.UTF_8));

        // g1 exists only in the text written straight to the file. Success here therefore shows
        // that the manager read the file again before adding the device.
        assertEquals(0, GroupManager.getInstanst().addDeviceToGroup("g1", "dev1", 1));
        assertEquals("dev1", read(file).get(0).getDevices().get(0).getID());
    }
}
