/*
 * Drives the nativeSDK plug-in through the NativeSdkPage rule to check the face library and the
 * face search on devices. The first test builds a group, then adds, edits, lists and deletes
 * members and finally the group itself; each action answers a JSON object whose value is 0 on
 * success or -1 on refusal. The second test opens a listening device port and registers a device
 * pointing at it. It then writes that device's faces into the device file and checks that a search
 * copies the matching pictures and tells the page through a javascript URL.
 */
package com.milero.cftvpro.HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.milero.cftvpro.AppHost;
import com.milero.cftvpro.activity.DeviceManagerActivityTest;
import com.milero.cftvpro.utils.Util;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** The face library the page keeps, and the face search on the devices of the device file. */
@RunWith(RobolectricTestRunner.class)
public class NativeSdkFaceTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Rule
    public final NativeSdkPage page = new NativeSdkPage();

    @After
    public void tearDown() throws Exception {
        // Empties the device file after every test, since the search test writes one listing a
        // camera with faces; an empty object leaves no devices for later tests.
        AppHost.writeDeviceFile(new JSONObject());
    }

    /**
     * Makes a temporary file whose content is its own name, so a copied picture can later be
     * recognised by reading its bytes back, as the getFaceByNode result is checked.
     */
    private String picture(String name) throws Exception {
        File file = tmp.newFile(name);
        Files.write(file.toPath(), name.getBytes(StandardCharsets.UTF_8));
        return file.getPath();
    }

    @Test
    public void faceLibraryKeepsItsMembers() throws Exception {
        page.answer("initDeviceManager");
        assertEquals("[]", page.answer("initFaceDataBase", "{}").getString("result"));
        assertEquals(0, page.answer("addFaceDataBase", "{\"GroupID\":\"g1\",\"Name\":\"Staff\"}").getInt("value"));
        assertEquals(0, page.answer("addNewList", "k1", new JSONObject().put("GroupID", "g1").put("Name", "Ann")
                .put("Code", "001").put("Picture", picture("ann.jpg")).toString()).getInt("value"));
        assertEquals(0, page.answer("addNewList", "k2", "{\"GroupID\":\"g1\",\"Name\":\"Bob\"}").getInt("value"));
        // Adding again under key k2, this time without a Name, is refused with -1; the group still
        // lists two members afterwards.
        assertEquals(-1, page.answer("addNewList", "k2", "{\"GroupID\":\"g1\"}").getInt("value"));
        assertEquals(0, page.answer("editNewList", "k2", "{\"Name\":\"Rob\"}").getInt("value"));

        JSONArray members = new JSONArray(page.answer("getPersonFaceKeyList", "g1").getString("result"));
        assertEquals(2, members.length());
        // Index 1 holds the k2 member, whose Name the edit changed from Bob to Rob.
        assertEquals("Rob", members.getJSONObject(1).getString("Name"));
        // getPersonInfos finds Ann by her Code 001 but answers -1 for a text that matches no
        // member.
        assertEquals(0, page.answer("getPersonInfos", "001").getInt("value"));
        assertEquals(-1, page.answer("getPersonInfos", "Ann2").getInt("value"));
        String face = page.answer("getFaceByNode", "k1").getString("result");
        assertEquals("ann.jpg", new String(Files.readAllBytes(new File(face).toPath()), StandardCharsets.UTF_8));
        assertEquals(0, page.answer("deleteNewList", "k2").getInt("value"));
        assertEquals(1, new JSONArray(page.answer("getPersonFaceKeyList", "g1").getString("result")).length());

        assertEquals(0, page.answer("editFaceDataBase", "{\"GroupID\":\"g1\",\"Name\":\"Guests\"}").getInt("value"));
        assertEquals("[{\"GroupID\":\"g1\",\"Name\":\"Guests\"}]", page.answer("getPersonType").getString("result"));
        assertEquals(0, page.answer("deleteFaceDataBase", "g1").getInt("value"));
        assertEquals("[]", page.answer("initFaceDataBase", "{}").getString("result"));
    }

    @Test
    public void faceSearchBringsTheDevicePicturesToThePage() throws Exception {
        try (ServerSocket device = AppHost.devicePort()) {
            JSONObject cam = new JSONObject().put("ID", "face-cam").put("Address", "127.0.0.1").put("LocalPort", device.getLocalPort());
            page.answer("initDeviceManager");
            page.answer("addDevice", cam.toString());
            cam.put("Faces", new JSONArray()
                    .put(new JSONObject().put("Group", "g1").put("Area", "1").put("Time", "2024-05-01 10:00:00").put("Picture", picture("a.jpg")))
                    .put(new JSONObject().put("Group", "g1").put("Area", "1").put("Time", "2024-05-02 11:00:00").put("Picture", picture("b.jpg")))
                    .put(new JSONObject().put("Group", "g2").put("Area", "1").put("Time", "2024-05-02 12:00:00").put("Picture", picture("c.jpg"))));
            AppHost.writeDeviceFile(new JSONObject().put("Devices", new JSONArray().put(cam)));

            // Searches group g1 in area 1: a.jpg and b.jpg match, while c.jpg is in g2, so exactly
            // two pictures are copied.
            assertEquals(0, page.answer("searchDeviceFaceImg", "g1", "1", 1).getInt("value"));
            AppHost.idle();
            String url = DeviceManagerActivityTest.lastUrl(page.activity);
            assertTrue(url, url.startsWith("javascript:handleSearchFaceImg("));
            // The copied file name joins the face's Time, with dashes in place of the colons and
            // an underscore for the space, then the device ID and a running number from 1; the
            // JSON text escapes each slash as a backslash and slash.
            assertTrue(url, url.contains("DeviceFaceSearchImage\\/2024-05-01_10-00-00_face-cam_1.jpg"));
            assertTrue(url, url.contains("DeviceFaceSearchImage\\/2024-05-02_11-00-00_face-cam_2.jpg"));
            // Util.deviceFaceSearchImage is the folder the pictures were copied into, and
            // deleteFaceSearchImage empties it.
            assertEquals(2, new File(Util.deviceFaceSearchImage).list().length);
            assertEquals(0, page.answer("deleteFaceSearchImage").getInt("value"));
            assertEquals(0, new File(Util.deviceFaceSearchImage).list().length);
        }
    }
}
