/*
 * Declares native face-database calls: listing databases, person types and paged person keys;
 * registering, adding, modifying and deleting entries and face data; searching a device by image;
 * and stopping the database. Every method is native and there is no Java state, so callers pass
 * IDs and payloads as strings and read back an int or a String.
 */
package com.milero.cftvpro.nativeFuntion;

public class FaceDataBaseManager {

    public native String getDatabase();
    public native String getPersonType();
    public native String getPersonFaceKeyList(String pageNumber);
    public native void setFilePath(String path);
    /**
     * Returns a String for one string parameter, while the add, modify and delete calls next to it
     * return an int.
     */
    public native String registerFaceDataBase(String facenameParam);
    public native int addFaceDataBase(String paramParam);
    public native int modifyFaceDataBase(String paramParam);
    public native int deleteFaceDataBase(String facePersonkey);
    public native String getFaceByNode(String idStr, String field);
    public native int addFaceDataToDB(String personkey, String faceData);
    public native int modFaceData(String personkey, String facekey);
    public native int delFaceData(String facekey);
    public native void stopFaceDataBase();
    public native int searchDeviceFaceImg(String strPictureName, String strSearviceID);
    public native void setDeviceFaceSearchImgPath(String path);
    public native int getPersonInfos(String nameOrCode);
    public native void deleteFaceSearchImage();
}
