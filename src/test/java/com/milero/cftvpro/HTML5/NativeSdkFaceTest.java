package com.milero.cftvpro.HTML5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.milero.cftvpro.utils.Util;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The stand-in holds no face database and no face device: what the code answers then. */
@RunWith(RobolectricTestRunner.class)
public class NativeSdkFaceTest {
    @Rule
    public final NativeSdkPage page = new NativeSdkPage();

    @Test
    public void emptyFaceDatabaseIsListedAndItsEditsAreRefused() throws Exception {
        JSONObject opened = page.answer("initFaceDataBase", "{\"UserID\":\"u1\"}");
        assertEquals(0, opened.getInt("value"));
        assertEquals("[]", opened.getString("result"));
        assertEquals("[]", page.answer("getPersonType").getString("result"));
        assertEquals(0, page.answer("getPersonFaceKeyList", "{\"GroupID\":\"g1\"}").getInt("value"));
        assertEquals(-1, page.answer("getPersonInfos", "Ann").getInt("value"));
        JSONObject face = page.answer("getFaceByNode", "{\"FaceKey\":\"k1\"}");
        assertEquals(-1, face.getInt("value"));
        assertTrue(face.isNull("result"));

        assertEquals(-1, page.answer("addFaceDataBase", "{\"Name\":\"Staff\"}").getInt("value"));
        assertEquals(-1, page.answer("editFaceDataBase", "{\"GroupID\":\"g1\"}").getInt("value"));
        assertEquals(-1, page.answer("deleteFaceDataBase", "g1").getInt("value"));
        assertEquals(-1, page.answer("addNewList", "L1", "{\"Name\":\"Ann\"}").getInt("value"));
        assertEquals(-1, page.answer("editNewList", "L1", "{\"Name\":\"Ann\"}").getInt("value"));
        assertEquals(-1, page.answer("deleteNewList", "L1").getInt("value"));
        assertEquals(0, page.answer("stopFaceDataBase").getInt("value"));
    }

    @Test
    public void faceSearchStartsFromAnEmptyFolderAndItsImagesAreDeleted() throws Exception {
        File old = new File(Util.deviceFaceSearchImage, "2024-01-01_1.jpg");
        assertTrue(old.createNewFile());
        // look == 1: a new search, the images of the last one go
        assertEquals(0, page.answer("searchDeviceFaceImg", "g1", "{}", 1).getInt("value"));
        assertFalse(old.exists());

        File found = new File(Util.deviceFaceSearchImage, "2024-01-02_1.jpg");
        assertTrue(found.createNewFile());
        assertEquals(0, page.answer("searchDeviceFaceImg", "g1", "{}", 0).getInt("value"));
        assertTrue(found.exists());
        assertEquals(0, page.answer("deleteFaceSearchImage").getInt("value"));
        assertFalse(found.exists());
    }
}
