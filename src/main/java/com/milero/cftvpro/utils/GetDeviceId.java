/*
 * Produces a persistent identifier: a 32-character lowercase hex MD5 of a random UUID, stored in a
 * file named .DEVICES and mirrored in SharedPreferences. getDeviceId reads both the file and the
 * preference, and writes the preference value back to the file when the file is missing or empty.
 * It creates a new id through createDeviceId when neither source yields one, then stores the
 * result in the preference. readDeviceID and saveDeviceID both use getDevicesDir, which picks
 * external storage when it is mounted and the app's files directory otherwise.
 */
package com.milero.cftvpro.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.milero.cftvpro.base.MyApplication;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.security.MessageDigest;
import java.util.UUID;

/**
 * @Description: 获取设备标识码
 */
public class GetDeviceId {

    private static final String DEVICES_FILE_NAME = ".DEVICES";
    private static final String CACHE_IMAGE_DIR = Environment.getExternalStorageDirectory().toString();

    //创建设备标识
    public static String createDeviceId(Context context) {
        // A non-empty stored id is returned unchanged; null (unreadable file) or "" (empty file)
        // falls through to creating a new id.
        String deviceId = readDeviceID(context);
        StringBuffer sb = new StringBuffer();
        if (deviceId != null && !"".equals(deviceId)) {
            return deviceId;
        }
        if(sb.length()<=0) {
            // A UUID with its dashes removed is 32 hex characters; hashing it gives another
            // 32-character hex string, and that hash is what gets saved and returned.
            sb.append(UUID.randomUUID().toString().replace("-", ""));
        }
        String strmd5=getMD5(sb.toString(),false);
        if(sb.length()>0) {
            saveDeviceID(strmd5, context);
        }
        return strmd5;
    }

    public static String readDeviceID(Context context) {
        File file = getDevicesDir(context);
        FileInputStream fin;
        StringBuffer sb = new StringBuffer();
        Reader in = null;
        try {
            // A missing file throws FileNotFoundException, which is an IOException, so the method
            // returns null; an empty file returns "" instead.
            fin = new FileInputStream(file);
            in = new InputStreamReader(fin, "UTF-8");
            BufferedReader q = new BufferedReader(in);
            int b = 0;
            while ((b = q.read()) > -1) {
                sb.append((char) b);
            }
            q.close();
            return sb.toString();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    //保存设备Id
    public static void saveDeviceID(String strmd5, Context context) {
        File file = getDevicesDir(context);
        FileOutputStream outputStream;
        try {
            outputStream = new FileOutputStream(file);
            //转换为UTF-8字符形式
            Writer out = new OutputStreamWriter(outputStream, "UTF-8");
            //写入文件
            out.write(strmd5);
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * MD5 加密
     *
     * @param value
     * @param isUp  生成大写或小写32位Md5
     * @return
     */
    public static String getMD5(String value, boolean isUp) {
        String str = "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes uses the platform default charset; any exception leaves the result as "".
            byte[] digest = messageDigest.digest(value.getBytes());
            String hexStr = bytesToHex(digest, isUp);
            str = hexStr;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return str;
    }

    public static String bytesToHex(byte[] bytes, boolean isup) {
        //生成大写或小写32位Md5
        StringBuffer md5str = new StringBuffer();
        //把数组每一字节换成16进制连成md5字符串
        int digital;
        for (int i = 0; i < bytes.length; i++) {
            // Bytes are signed, so negative values are shifted into 0-255, and values below 16 get
            // a leading zero to keep two digits per byte; for example -1 becomes 255, written
            // "ff", and 10 becomes "0a".
            digital = bytes[i];
            if (digital < 0) {
                digital += 256;
            }
            if (digital < 16) {
                md5str.append("0");
            }
            md5str.append(Integer.toHexString(digital));
        }
        if (isup) {
            return md5str.toString().toUpperCase();
        } else {
            return md5str.toString().toLowerCase();
        }
    }

    private static File getDevicesDir(Context context) {
        File fi;
        // 获取设备标识文件路径
        String state = Environment.getExternalStorageState();
        File file;
        // "mounted" is the value of Environment.MEDIA_MOUNTED. File(parent, child) places
        // CACHE_IMAGE_DIR, which is itself the external storage path, under the parent, so that
        // path appears twice in the directory; the else branch nests the same string under the
        // files directory.
        if (state.equals("mounted")) {
            file = new File(Environment.getExternalStorageDirectory(), CACHE_IMAGE_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }

            File f = new File(file, DEVICES_FILE_NAME);

            fi =  f;
        } else {
            file = new File(context.getFilesDir(), CACHE_IMAGE_DIR);
            if (!file.exists()) {
                file.mkdirs();
            }
            File f = new File(file, DEVICES_FILE_NAME);
            fi =  f;
        }
        return fi;
    }

    public static String getDeviceId() {
        try {
            String newString;
            //保存之前先去读取看是否存在
            String string = GetDeviceId.readDeviceID(MyApplication.getContext());
            //同时将ID保存到SharedPreferences,防止外部存储被清空
            SharedPreferences sharedPreferences = MyApplication.getContext().getSharedPreferences("DEVICES_ID", Context.MODE_PRIVATE);
            String saveDeviceId = sharedPreferences.getString("sp_device_id", null);
            //如果有保存信息
            if(saveDeviceId != null){
                //如果SD卡把信息删除了,再次保存一下
                if(string == null || string.isEmpty()){
                    //如果文件删除了但是数据还在,存回去
                    if(!saveDeviceId.equals(string) && (string == null || string.isEmpty()) && saveDeviceId != null && !saveDeviceId.isEmpty()){
                        GetDeviceId.saveDeviceID(saveDeviceId, MyApplication.getContext());
                        string = saveDeviceId;
                    }
                }
            }
            //如果还是空的,那就新建一个
            if (string == null || string.isEmpty()) {
                //保存到SD卡和内存
                newString = GetDeviceId.createDeviceId(MyApplication.getContext());
            } else {
                newString = string;
            }
            // Runs on every call that throws no exception, so the preference ends up holding the
            // returned id; commit writes synchronously.
            sharedPreferences = MyApplication.getContext().getSharedPreferences("DEVICES_ID", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("sp_device_id", newString);
            editor.commit();
            return newString;
        }catch (Exception e){
            e.printStackTrace();
        }
        // Any exception thrown above yields "" instead of an id.
        return "";
    }

}
