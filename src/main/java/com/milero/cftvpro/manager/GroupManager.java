/*
 * Keeps the favourite groups of the current group file as JSON. It offers add, delete, modify and
 * add-device operations, which return 0 on success and -1 on failure. Every operation reads the
 * whole file, changes the list in memory and rewrites the whole file. All public methods are
 * synchronized on the singleton, so calls from different threads can't interleave their reads and
 * writes. registerGroupManagerInfo must run first: until it sets groupFilePath, readGroups returns
 * null and every operation fails.
 */
package com.milero.cftvpro.manager;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.milero.cftvpro.bean.GroupInfo;
import com.milero.cftvpro.bean.GroupInfoList;
import com.milero.cftvpro.bean.GroupInfoRootBean;
import com.milero.cftvpro.utils.CommUtils;
import com.milero.cftvpro.utils.FileUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 收藏分组：当前分组文件里的 JSON 列表 [{"ID","Name","devices":[{"ID","ChannelID"...}]}]。
 * 设备 SDK 也会改这个文件（deleteDeviceOfGroupID），所以每次操作都重新读取。
 * 第一个 Name 为空的分组是默认的“我的收藏”，分组文件为空时建立。
 */
public class GroupManager {
    private static final String TAG = "GroupManager";
    private static GroupManager groupManager = new GroupManager();
    private final Gson gson = CommUtils.getInstant().getGson();
    //当前分组文件
    private String groupFilePath;

    public static GroupManager getInstanst() {
        return groupManager;
    }

    //设置当前分组文件，返回其分组列表；失败返回 ""
    public synchronized String registerGroupManagerInfo(String filePath) {
        // The path is stored before the read, so it becomes the current file for later calls even
        // when this read fails.
        groupFilePath = filePath;
        List<GroupInfoList> groups = readGroups();
        if (groups == null) {
            return "";
        }
        // A missing or empty file parses to an empty list, which then gets the default group with
        // an empty name and a new UUID. A file that already has groups is returned unchanged.
        if (groups.isEmpty()) {
            GroupInfoList favorite = new GroupInfoList();
            favorite.setID(UUID.randomUUID().toString());
            favorite.setName("");
            favorite.setDevices(new ArrayList<GroupInfo>());
            groups.add(favorite);
            if (!writeGroups(groups)) {
                return "";
            }
        }
        return gson.toJson(groups);
    }

    public synchronized String getGroupList() {
        List<GroupInfoList> groups = readGroups();
        return groups == null ? "" : gson.toJson(groups);
    }

    //新建分组（带设备），分配 ID
    public synchronized int addGroup(String groupRootJson) {
        List<GroupInfoList> groups = readGroups();
        // Any ID in the incoming JSON is ignored. The new group always gets a random UUID and is
        // appended at the end of the list.
        GroupInfoRootBean root = gson.fromJson(groupRootJson, GroupInfoRootBean.class);
        if (groups == null || root == null) {
            return -1;
        }
        GroupInfoList group = new GroupInfoList();
        group.setID(UUID.randomUUID().toString());
        group.setName(root.getName());
        group.setDevices(root.getDevices() == null ? new ArrayList<GroupInfo>() : root.getDevices());
        groups.add(group);
        return writeGroups(groups) ? 0 : -1;
    }

    public synchronized int deleteGroup(String groupJson) {
        List<GroupInfoList> groups = readGroups();
        // Only the ID of the parsed group is compared, so the other fields in groupJson don't need
        // to match the stored group.
        int index = indexOf(groups, gson.fromJson(groupJson, GroupInfoList.class));
        if (index < 0) {
            return -1;
        }
        groups.remove(index);
        return writeGroups(groups) ? 0 : -1;
    }

    public synchronized int modifyGroup(String groupJson) {
        List<GroupInfoList> groups = readGroups();
        GroupInfoList group = gson.fromJson(groupJson, GroupInfoList.class);
        int index = indexOf(groups, group);
        if (index < 0) {
            return -1;
        }
        if (group.getDevices() == null) {
            group.setDevices(new ArrayList<GroupInfo>());
        }
        // The stored group is replaced whole, so its name and device list become exactly what
        // groupJson holds. A missing device list becomes an empty one; the old list is not kept.
        groups.set(index, group);
        return writeGroups(groups) ? 0 : -1;
    }

    //把设备通道加入分组；0 成功
    public synchronized int addDeviceToGroup(String groupId, String deviceId, int channelId) {
        // A key object with only its ID set lets indexOf find the group by ID alone.
        List<GroupInfoList> groups = readGroups();
        GroupInfoList key = new GroupInfoList();
        key.setID(groupId);
        int index = indexOf(groups, key);
        if (index < 0) {
            return -1;
        }
        GroupInfoList group = groups.get(index);
        if (group.getDevices() == null) {
            group.setDevices(new ArrayList<GroupInfo>());
        }
        GroupInfo groupInfo = new GroupInfo();
        groupInfo.setID(deviceId);
        groupInfo.setChannelID(channelId + "");
        // There is no duplicate check, so adding the same device and channel twice stores two
        // entries. The channel is stored as a string, so 3 becomes "3".
        group.getDevices().add(groupInfo);
        return writeGroups(groups) ? 0 : -1;
    }

    //清空分组文件
    public synchronized int clearGroupList(String filePath) {
        // Writes to the given path, not to groupFilePath, and doesn't change which file is
        // current.
        return write(filePath, "[]") ? 0 : -1;
    }

    private int indexOf(List<GroupInfoList> groups, GroupInfoList group) {
        // A null list means the read failed, so every caller that relies on indexOf also fails
        // when the file can't be read.
        if (groups == null || group == null || group.getID() == null) {
            return -1;
        }
        for (int i = 0; i < groups.size(); i++) {
            if (group.getID().equals(groups.get(i).getID())) {
                return i;
            }
        }
        return -1;
    }

    //读取当前分组文件；空文件为空列表，读取或解析失败为 null
    private List<GroupInfoList> readGroups() {
        if (groupFilePath == null) {
            return null;
        }
        try {
            File file = new File(groupFilePath);
            ByteArrayOutputStream json = new ByteArrayOutputStream();
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    FileUtils.copy(in, json);
                }
            }
            // Gson returns null for an empty string, which is what a missing or empty file
            // produces, so that case becomes an empty list below. Malformed JSON throws and ends
            // in the catch.
            List<GroupInfoList> groups = gson.fromJson(json.toString("UTF-8"), new TypeToken<List<GroupInfoList>>() {
            }.getType());
            return groups == null ? new ArrayList<GroupInfoList>() : groups;
        } catch (Exception e) {
            Log.e(TAG, "readGroups: " + groupFilePath, e);
            return null;
        }
    }

    private boolean writeGroups(List<GroupInfoList> groups) {
        return write(groupFilePath, gson.toJson(groups));
    }

    private boolean write(String filePath, String json) {
        try {
            File file = new File(filePath);
            // Missing parent directories are created. For a path with no parent, getParentFile()
            // is null, and the resulting exception is caught and reported as a failed write.
            file.getParentFile().mkdirs();
            // FileOutputStream truncates the file, so the new JSON replaces the old content
            // entirely.
            try (OutputStream out = new FileOutputStream(file)) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "write: " + filePath, e);
            return false;
        }
    }
}
