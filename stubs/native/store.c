/*
 * Stand-in for the device SDK libAndroidSDK: the app's local stores (device list, deleted devices, app
 * info, platform files, groups, limits, alarm records, download tasks), kept for real in the files whose
 * paths Java hands over (the alarm records as the device events of events.c come), and the device-list calls of nativeFuntion.DeviceManager, LimitsManager,
 * AlarmManager and DownVideoManager, DeviceManagerActivity and DownloadAcivity.
 */
#define _GNU_SOURCE
#include "sdk.h"
#include <cjson/cJSON.h>
#include <dirent.h>
#include <ifaddrs.h>
#include <netinet/in.h>
#include <arpa/inet.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define DM(name) Java_com_milero_cftvpro_nativeFuntion_DeviceManager_##name
#define LM(name) Java_com_milero_cftvpro_nativeFuntion_LimitsManager_##name
#define AM(name) Java_com_milero_cftvpro_nativeFuntion_AlarmManager_##name

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static char *device_file, *delete_file, *alarm_db, *download_file, *upgrade_path;
static cJSON *devices;          /* the registered device list */
static cJSON *limits;           /* {"default":[types], "<device ID>":[types]} */
static int user_type = 1, acc_type;

static void set_path(char **slot, char *path) {
    free(*slot);
    *slot = path;
}

/* A file's JSON, or an empty array when it is missing, empty or not JSON. */
static cJSON *load_list(const char *path) {
    char *text = sdk_read_file(path);
    cJSON *json = text ? cJSON_Parse(text) : NULL;
    free(text);
    if (!cJSON_IsArray(json)) {
        cJSON_Delete(json);
        json = cJSON_CreateArray();
    }
    return json;
}

static int save_json(const char *path, cJSON *json) {
    char *text = cJSON_PrintUnformatted(json);
    int res = sdk_write_file(path, text);
    free(text);
    return res;
}

static jstring json_str(JNIEnv *env, cJSON *json) {
    char *text = cJSON_PrintUnformatted(json);
    jstring s = sdk_str(env, text);
    free(text);
    return s;
}

/* An int field that the page may send as a number or as a string. */
static int int_of(cJSON *obj, const char *key) {
    cJSON *item = cJSON_GetObjectItemCaseSensitive(obj, key);
    if (cJSON_IsNumber(item)) return item->valueint;
    if (cJSON_IsString(item)) return atoi(item->valuestring);
    return 0;
}

static void set_int(cJSON *obj, const char *key, int value) {
    if (cJSON_GetObjectItemCaseSensitive(obj, key)) cJSON_ReplaceItemInObjectCaseSensitive(obj, key, cJSON_CreateNumber(value));
    else cJSON_AddNumberToObject(obj, key, value);
}

static cJSON *find_device(const char *id) {
    cJSON *dev;
    if (!id) return NULL;
    cJSON_ArrayForEach(dev, devices) if (strcmp(sdk_text_of(dev, "ID"), id) == 0) return dev;
    return NULL;
}

static cJSON *find_channel(cJSON *dev, int ch) {
    cJSON *c;
    cJSON_ArrayForEach(c, cJSON_GetObjectItemCaseSensitive(dev, "Channels")) if (int_of(c, "ID") == ch) return c;
    return NULL;
}

static int device_reachable(cJSON *dev) {
    return sdk_tcp_online(sdk_text_of(dev, "Address"), int_of(dev, "LocalPort"));
}

/* What a connection to the device tells: its state, and its type when the page did not know it. */
static void update_status(cJSON *dev, int online) {
    cJSON *c;
    set_int(dev, "Status", online);
    if (online && int_of(dev, "DeviceType") == 0) set_int(dev, "DeviceType", 1);
    cJSON_ArrayForEach(c, cJSON_GetObjectItemCaseSensitive(dev, "Channels")) set_int(c, "Status", online);
}

int sdk_device_online(const char *deviceId) {
    pthread_mutex_lock(&lock);
    cJSON *dev = find_device(deviceId);
    char *host = dev ? strdup(sdk_text_of(dev, "Address")) : NULL;
    int port = dev ? int_of(dev, "LocalPort") : 0;
    pthread_mutex_unlock(&lock);
    int online = host && sdk_tcp_online(host, port);
    free(host);
    return online;
}

/* The stored device's port, or -1 (device.c). */
int sdk_device_port(const char *deviceId) {
    pthread_mutex_lock(&lock);
    cJSON *dev = find_device(deviceId);
    int port = dev ? int_of(dev, "LocalPort") : -1;
    pthread_mutex_unlock(&lock);
    return port;
}

/* Device list text with every device's state as a connection finds it now. */
static char *device_list_now(void) {
    pthread_mutex_lock(&lock);
    cJSON *copy = cJSON_Duplicate(devices, 1);
    pthread_mutex_unlock(&lock);
    cJSON *dev;
    cJSON_ArrayForEach(dev, copy) update_status(dev, device_reachable(dev));
    pthread_mutex_lock(&lock);
    cJSON_ArrayForEach(dev, copy) {
        cJSON *stored = find_device(sdk_text_of(dev, "ID"));
        if (stored) {
            set_int(stored, "Status", int_of(dev, "Status"));
            set_int(stored, "DeviceType", int_of(dev, "DeviceType"));
        }
    }
    pthread_mutex_unlock(&lock);
    char *text = cJSON_PrintUnformatted(copy);
    cJSON_Delete(copy);
    return text;
}

/* ---- DeviceManager: the device list ---- */

JNIEXPORT jstring JNICALL DM(RegisterDeviceManagerInfo)(JNIEnv *env, jobject thiz, jstring deviceFile, jstring iconPath,
                                                        jstring alarmDb, jstring alarmImgPath) {
    char *path = sdk_jstr(env, deviceFile);
    sdk_log("RegisterDeviceManagerInfo", path, -1);
    pthread_mutex_lock(&lock);
    set_path(&device_file, path);
    set_path(&alarm_db, sdk_jstr(env, alarmDb));
    cJSON_Delete(devices);
    devices = load_list(device_file);
    pthread_mutex_unlock(&lock);
    sdk_events_start(env);
    char *text = device_list_now();
    jstring res = sdk_str(env, text);
    free(text);
    return res;
}

JNIEXPORT void JNICALL DM(registerDeleteDeviceInfo)(JNIEnv *env, jobject thiz, jstring path) {
    sdk_log("registerDeleteDeviceInfo", NULL, -1);
    pthread_mutex_lock(&lock);
    set_path(&delete_file, sdk_jstr(env, path));
    pthread_mutex_unlock(&lock);
}

/* "ID~code": 0 added, 1 a device with this ID is already in the list, -1 not a device. */
JNIEXPORT jstring JNICALL DM(addDevice)(JNIEnv *env, jobject thiz, jstring deviceJson) {
    char *text = sdk_jstr(env, deviceJson), out[160];
    cJSON *dev = text ? cJSON_Parse(text) : NULL;
    free(text);
    if (!cJSON_IsObject(dev)) {
        cJSON_Delete(dev);
        sdk_log("addDevice", NULL, -1);
        return sdk_str(env, "~-1");
    }
    pthread_mutex_lock(&lock);
    if (!devices) devices = cJSON_CreateArray();
    if (!*sdk_text_of(dev, "ID")) {
        static long seq;
        char id[48];
        snprintf(id, sizeof id, "%ld%03ld", (long)time(NULL), ++seq % 1000);
        cJSON_DeleteItemFromObjectCaseSensitive(dev, "ID");
        cJSON_AddStringToObject(dev, "ID", id);
    }
    snprintf(out, sizeof out, "%.100s~%d", sdk_text_of(dev, "ID"), find_device(sdk_text_of(dev, "ID")) ? 1 : 0);
    if (!find_device(sdk_text_of(dev, "ID"))) {
        if (cJSON_GetArraySize(cJSON_GetObjectItemCaseSensitive(dev, "Channels")) == 0) {
            cJSON *channels = cJSON_CreateArray(), *c = cJSON_CreateObject();
            cJSON_AddNumberToObject(c, "ID", 1);
            cJSON_AddStringToObject(c, "NickName", "");
            cJSON_AddNumberToObject(c, "Status", 0);
            cJSON_AddBoolToObject(c, "IsSelect", 0);
            cJSON_AddItemToArray(channels, c);
            cJSON_DeleteItemFromObjectCaseSensitive(dev, "Channels");
            cJSON_AddItemToObject(dev, "Channels", channels);
        }
        cJSON_AddItemToArray(devices, dev);
        save_json(device_file, devices);
    } else {
        cJSON_Delete(dev);
    }
    pthread_mutex_unlock(&lock);
    *strrchr(out, '~') = 0;
    sdk_log("addDevice", out, -1);
    out[strlen(out)] = '~';
    return sdk_str(env, out);
}

/* 0 when the device the JSON names answers, -1 when it does not. */
JNIEXPORT jint JNICALL DM(JudgeAddDeviceIsOnline)(JNIEnv *env, jobject thiz, jstring deviceJson) {
    char *text = sdk_jstr(env, deviceJson);
    cJSON *dev = text ? cJSON_Parse(text) : NULL;
    free(text);
    sdk_log("JudgeAddDeviceIsOnline", sdk_text_of(dev, "ID"), -1);
    int online = dev && sdk_device_online(sdk_text_of(dev, "ID"));
    pthread_mutex_lock(&lock);
    cJSON *stored = dev ? find_device(sdk_text_of(dev, "ID")) : NULL;
    if (stored) {
        update_status(stored, online);
        save_json(device_file, devices);
    }
    pthread_mutex_unlock(&lock);
    cJSON_Delete(dev);
    return online ? 0 : -1;
}

/* Takes the fields the JSON carries into the stored device with its ID. */
JNIEXPORT jint JNICALL DM(Modify)(JNIEnv *env, jobject thiz, jstring deviceJson) {
    char *text = sdk_jstr(env, deviceJson);
    cJSON *dev = text ? cJSON_Parse(text) : NULL, *item;
    free(text);
    sdk_log("Modify", sdk_text_of(dev, "ID"), -1);
    int res = -1;
    pthread_mutex_lock(&lock);
    cJSON *stored = dev ? find_device(sdk_text_of(dev, "ID")) : NULL;
    if (stored) {
        cJSON_ArrayForEach(item, dev) {
            cJSON *copy = cJSON_Duplicate(item, 1);
            if (cJSON_GetObjectItemCaseSensitive(stored, item->string)) cJSON_ReplaceItemInObjectCaseSensitive(stored, item->string, copy);
            else cJSON_AddItemToObject(stored, item->string, copy);
        }
        res = save_json(device_file, devices);
    }
    pthread_mutex_unlock(&lock);
    cJSON_Delete(dev);
    return res;
}

/* Removes the device (given as its JSON or its ID) and notes it in the deleted-device list. */
JNIEXPORT jint JNICALL DM(DeleteDevice)(JNIEnv *env, jobject thiz, jstring deviceJson) {
    char *text = sdk_jstr(env, deviceJson);
    cJSON *dev = text ? cJSON_Parse(text) : NULL;
    char *id = strdup(cJSON_IsObject(dev) ? sdk_text_of(dev, "ID") : text ? text : "");
    free(text);
    cJSON_Delete(dev);
    sdk_log("DeleteDevice", id, -1);
    int res = -1, i = 0;
    pthread_mutex_lock(&lock);
    cJSON *item;
    cJSON_ArrayForEach(item, devices) {
        if (strcmp(sdk_text_of(item, "ID"), id) == 0) {
            cJSON *gone = cJSON_DetachItemFromArray(devices, i);
            res = save_json(device_file, devices);
            if (delete_file) {
                cJSON *deleted = load_list(delete_file);
                cJSON_AddItemToArray(deleted, gone);
                save_json(delete_file, deleted);
                cJSON_Delete(deleted);
            } else {
                cJSON_Delete(gone);
            }
            break;
        }
        i++;
    }
    pthread_mutex_unlock(&lock);
    free(id);
    return res;
}

static jint count_devices(JNIEnv *env, jstring path, const char *fn) {
    char *p = sdk_jstr(env, path);
    sdk_log(fn, NULL, -1);
    cJSON *list = load_list(p);
    int n = cJSON_GetArraySize(list);
    cJSON_Delete(list);
    free(p);
    return n;
}

JNIEXPORT jint JNICALL DM(getLocalDeviceNumber)(JNIEnv *env, jobject thiz, jstring path) {
    return count_devices(env, path, "getLocalDeviceNumber");
}

JNIEXPORT jint JNICALL DM(getAppPlatformDeviceNumber)(JNIEnv *env, jobject thiz, jstring path) {
    return count_devices(env, path, "getAppPlatformDeviceNumber");
}

/* "device nick~status~channel nick~0 for DeviceType 1, else 1~device ID"; "~-1" for an unknown device. */
static jstring other_info(JNIEnv *env, jstring deviceId, jint ch, const char *fn) {
    char *id = sdk_jstr(env, deviceId), out[512] = "~-1~~~";
    sdk_log(fn, id, ch);
    pthread_mutex_lock(&lock);
    cJSON *dev = find_device(id);
    if (dev) {
        cJSON *c = find_channel(dev, ch);
        snprintf(out, sizeof out, "%.150s~%d~%.150s~%d~%.150s", sdk_text_of(dev, "NickName"), int_of(dev, "Status"),
                 c ? sdk_text_of(c, "NickName") : "", int_of(dev, "DeviceType") == 1 ? 0 : 1, sdk_text_of(dev, "ID"));
    }
    pthread_mutex_unlock(&lock);
    free(id);
    return sdk_str(env, out);
}

JNIEXPORT jstring JNICALL DM(getDeviceOtherInfoByID)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    return other_info(env, deviceId, ch, "getDeviceOtherInfoByID");
}

JNIEXPORT jstring JNICALL DM(getAlarmDeviceInfo)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    return other_info(env, deviceId, ch, "getAlarmDeviceInfo");
}

/* The "FaceDevice" of the device file (1 a face-recognition device, 0 or none not) for a stored device,
 * -1 for an unknown one. */
int sdk_face_device(const char *id) {
    pthread_mutex_lock(&lock);
    int known = find_device(id) != NULL;
    pthread_mutex_unlock(&lock);
    cJSON *root = known ? sdk_device_file() : NULL;
    int res = known ? int_of(sdk_file_device(root, id), "FaceDevice") : -1;
    cJSON_Delete(root);
    return res;
}

JNIEXPORT jint JNICALL DM(getIsFaceDevice)(JNIEnv *env, jobject thiz, jstring deviceId) {
    char *id = sdk_jstr(env, deviceId);
    sdk_log("getIsFaceDevice", id, -1);
    int res = sdk_face_device(id);
    free(id);
    return res;
}

/* Migration of the old XML device file: each element with ID and Address attributes becomes a device. */
JNIEXPORT void JNICALL DM(setXmltoJson)(JNIEnv *env, jobject thiz, jstring jsonPath, jstring xmlPath) {
    char *json = sdk_jstr(env, jsonPath), *xml = sdk_jstr(env, xmlPath);
    sdk_log("setXmltoJson", NULL, -1);
    char *text = sdk_read_file(xml);
    if (text) {
        cJSON *list = load_list(json);
        for (char *tag = strchr(text, '<'); tag; tag = strchr(tag + 1, '<')) {
            char *end = strchr(tag, '>');
            if (!end) break;
            *end = 0;
            if (strstr(tag, " ID=\"") && strstr(tag, " Address=\"")) {
                cJSON *dev = cJSON_CreateObject();
                for (char *eq = strchr(tag, '='); eq; eq = strchr(eq + 1, '=')) {
                    char *name = eq, *value = eq + 2, *close;
                    while (name > tag && name[-1] != ' ') name--;
                    if (eq[1] != '"' || !(close = strchr(value, '"'))) break;
                    char key[64];
                    snprintf(key, sizeof key, "%.*s", (int)(eq - name), name);
                    *close = 0;
                    if (!strcmp(key, "LocalPort") || !strcmp(key, "NetLinkType") || !strcmp(key, "DeviceType") || !strcmp(key, "TypeFromDevice"))
                        cJSON_AddNumberToObject(dev, key, atoi(value));
                    else
                        cJSON_AddStringToObject(dev, key, value);
                    eq = close;
                }
                cJSON_AddItemToArray(list, dev);
            }
            tag = end;
        }
        save_json(json, list);
        cJSON_Delete(list);
        free(text);
    }
    free(json);
    free(xml);
}

/* ---- DeviceManager: app info, platform files, groups ---- */

JNIEXPORT void JNICALL DM(writeAppInfo)(JNIEnv *env, jobject thiz, jstring path, jstring value) {
    char *p = sdk_jstr(env, path), *v = sdk_jstr(env, value);
    sdk_log("writeAppInfo", NULL, -1);
    sdk_write_file(p, v);
    free(p);
    free(v);
}

JNIEXPORT jstring JNICALL DM(readAppInfo)(JNIEnv *env, jobject thiz, jstring path) {
    char *p = sdk_jstr(env, path), *text = sdk_read_file(p);
    sdk_log("readAppInfo", NULL, -1);
    jstring res = sdk_str(env, text ? text : "");
    free(text);
    free(p);
    return res;
}

static const char b64[] = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/";

static char *base64_encode(const char *in) {
    size_t n = strlen(in), o = 0;
    char *out = malloc(n / 3 * 4 + 5);
    for (size_t i = 0; i < n; i += 3) {
        unsigned v = (unsigned char)in[i] << 16 | (i + 1 < n ? (unsigned char)in[i + 1] << 8 : 0) | (i + 2 < n ? (unsigned char)in[i + 2] : 0);
        out[o++] = b64[v >> 18 & 63];
        out[o++] = b64[v >> 12 & 63];
        out[o++] = i + 1 < n ? b64[v >> 6 & 63] : '=';
        out[o++] = i + 2 < n ? b64[v & 63] : '=';
    }
    out[o] = 0;
    return out;
}

/* NULL when the text is not base64. */
static char *base64_decode(const char *in) {
    size_t n = strlen(in), o = 0;
    char *out = malloc(n / 4 * 3 + 4);
    unsigned v = 0;
    int bits = 0;
    for (size_t i = 0; i < n; i++) {
        if (in[i] == '=') break;
        const char *p = strchr(b64, in[i]);
        if (!p || !in[i]) {
            free(out);
            return NULL;
        }
        v = v << 6 | (unsigned)(p - b64);
        bits += 6;
        if (bits >= 8) {
            bits -= 8;
            out[o++] = (char)(v >> bits & 0xff);
        }
    }
    out[o] = 0;
    return out;
}

JNIEXPORT jstring JNICALL DM(getBase64PasswdEnc)(JNIEnv *env, jobject thiz, jstring passwd) {
    char *p = sdk_jstr(env, passwd), *enc = base64_encode(p ? p : "");
    sdk_log("getBase64PasswdEnc", NULL, -1);
    jstring res = sdk_str(env, enc);
    free(enc);
    free(p);
    return res;
}

JNIEXPORT jstring JNICALL DM(getBase64PasswdDec)(JNIEnv *env, jobject thiz, jstring passwdEnc) {
    char *p = sdk_jstr(env, passwdEnc), *dec = base64_decode(p ? p : "");
    sdk_log("getBase64PasswdDec", NULL, -1);
    jstring res = sdk_str(env, dec ? dec : "");
    free(dec);
    free(p);
    return res;
}

/* The stored device's password in base64; "" for an unknown device. */
JNIEXPORT jstring JNICALL DM(getBase64PassWd)(JNIEnv *env, jobject thiz, jstring deviceId) {
    char *id = sdk_jstr(env, deviceId), *enc = NULL;
    sdk_log("getBase64PassWd", id, -1);
    pthread_mutex_lock(&lock);
    cJSON *dev = find_device(id);
    if (dev) enc = base64_encode(sdk_text_of(dev, "Password"));
    pthread_mutex_unlock(&lock);
    jstring res = sdk_str(env, enc ? enc : "");
    free(enc);
    free(id);
    return res;
}

/* The device list and the group list of an account in one text: {"DeviceList":[...],"GroupList":[...]}. */
static char *pack_files(const char *deviceFile, const char *groupFile) {
    cJSON *pack = cJSON_CreateObject();
    cJSON_AddItemToObject(pack, "DeviceList", load_list(deviceFile));
    cJSON_AddItemToObject(pack, "GroupList", load_list(groupFile));
    char *text = cJSON_PrintUnformatted(pack);
    cJSON_Delete(pack);
    return text;
}

JNIEXPORT jstring JNICALL DM(getBase64LocalDeviceGroup)(JNIEnv *env, jobject thiz, jstring deviceFile, jstring groupFile) {
    char *d = sdk_jstr(env, deviceFile), *g = sdk_jstr(env, groupFile);
    sdk_log("getBase64LocalDeviceGroup", NULL, -1);
    char *text = pack_files(d, g), *enc = base64_encode(text);
    jstring res = sdk_str(env, enc);
    free(enc);
    free(text);
    free(d);
    free(g);
    return res;
}

/* Splits a platform account's content (that pack, plain or base64, or a bare device list) into its files. */
JNIEXPORT jint JNICALL DM(saveAppPlatformFile)(JNIEnv *env, jobject thiz, jstring deviceFile, jstring groupFile, jstring content) {
    char *d = sdk_jstr(env, deviceFile), *g = sdk_jstr(env, groupFile), *text = sdk_jstr(env, content);
    sdk_log("saveAppPlatformFile", NULL, -1);
    cJSON *json = text && *text ? cJSON_Parse(text) : cJSON_CreateArray();
    if (!json && text) {
        char *dec = base64_decode(text);
        json = dec ? cJSON_Parse(dec) : NULL;
        free(dec);
    }
    int res = -1;
    if (cJSON_IsArray(json)) {
        res = save_json(d, json);
    } else if (cJSON_IsObject(json)) {
        cJSON *list = cJSON_GetObjectItemCaseSensitive(json, "DeviceList"), *groups = cJSON_GetObjectItemCaseSensitive(json, "GroupList");
        cJSON *empty = cJSON_CreateArray();
        res = save_json(d, cJSON_IsArray(list) ? list : empty);
        if (res == 0) res = save_json(g, cJSON_IsArray(groups) ? groups : empty);
        cJSON_Delete(empty);
    }
    cJSON_Delete(json);
    free(d);
    free(g);
    free(text);
    return res;
}

static int copy_list(const char *from, const char *to) {
    cJSON *list = load_list(from);
    int res = save_json(to, list);
    cJSON_Delete(list);
    return res;
}

JNIEXPORT jint JNICALL DM(writeLocalDeviceGroupToAppPlatformFile)(JNIEnv *env, jobject thiz, jstring localDevice, jstring localGroup,
                                                                   jstring platformDevice, jstring platformGroup) {
    char *a = sdk_jstr(env, localDevice), *b = sdk_jstr(env, localGroup), *c = sdk_jstr(env, platformDevice), *d = sdk_jstr(env, platformGroup);
    sdk_log("writeLocalDeviceGroupToAppPlatformFile", NULL, -1);
    int res = copy_list(a, c) == 0 && copy_list(b, d) == 0 ? 0 : -1;
    free(a), free(b), free(c), free(d);
    return res;
}

JNIEXPORT jint JNICALL DM(writeAppPlatformFileToLocalDeviceGroup)(JNIEnv *env, jobject thiz, jstring platformDevice, jstring platformGroup,
                                                                   jstring localDevice, jstring localGroup) {
    char *a = sdk_jstr(env, platformDevice), *b = sdk_jstr(env, platformGroup), *c = sdk_jstr(env, localDevice), *d = sdk_jstr(env, localGroup);
    sdk_log("writeAppPlatformFileToLocalDeviceGroup", NULL, -1);
    int res = copy_list(a, c) == 0 && copy_list(b, d) == 0 ? 0 : -1;
    free(a), free(b), free(c), free(d);
    return res;
}

/* A static String field of the app's utils.Util (malloc'd), or NULL. */
static char *util_path(JNIEnv *env, const char *field) {
    jclass util = (*env)->FindClass(env, "com/milero/cftvpro/utils/Util");
    jfieldID id = util ? (*env)->GetStaticFieldID(env, util, field, "Ljava/lang/String;") : NULL;
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        return NULL;
    }
    return sdk_jstr(env, (jstring)(*env)->GetStaticObjectField(env, util, id));
}

/* Removes a channel of a device from a group in the current account's group file (the file GroupManager keeps). */
JNIEXPORT jint JNICALL DM(deleteDeviceOfGroupID)(JNIEnv *env, jobject thiz, jstring deviceId, jstring groupId, jint ch) {
    char *id = sdk_jstr(env, deviceId), *gid = sdk_jstr(env, groupId), *path = NULL;
    sdk_log("deleteDeviceOfGroupID", id, ch);
    if (user_type == 3) {
        path = util_path(env, "appPlatformGroupInfoFilePath");
    } else {
        char *dir = util_path(env, "groupPath");
        if (dir && asprintf(&path, "%s/GroupJson.json", dir) < 0) path = NULL;
        free(dir);
    }
    int res = -1;
    if (path && id && gid) {
        cJSON *groups = load_list(path), *group, *entry;
        cJSON_ArrayForEach(group, groups) {
            if (strcmp(sdk_text_of(group, "ID"), gid) != 0) continue;
            cJSON *list = cJSON_GetObjectItemCaseSensitive(group, "devices");
            int i = 0;
            cJSON_ArrayForEach(entry, list) {
                if (strcmp(sdk_text_of(entry, "ID"), id) == 0 && int_of(entry, "ChannelID") == ch) {
                    cJSON_DeleteItemFromArray(list, i);
                    res = save_json(path, groups);
                    break;
                }
                i++;
            }
        }
        cJSON_Delete(groups);
    }
    free(path);
    free(id);
    free(gid);
    return res;
}

/* ---- DeviceManager: app-side settings with nothing to answer ---- */

JNIEXPORT void JNICALL DM(setAPPInBackGround)(JNIEnv *env, jobject thiz, jboolean background) {
    sdk_log("setAPPInBackGround", NULL, background);
}

JNIEXPORT void JNICALL DM(setPhoneUUID)(JNIEnv *env, jobject thiz, jstring uuid) {
    sdk_log("setPhoneUUID", NULL, -1);
}

JNIEXPORT void JNICALL DM(setVideoQualityFilePath)(JNIEnv *env, jobject thiz, jstring path) {
    sdk_log("setVideoQualityFilePath", NULL, -1);
}

JNIEXPORT void JNICALL DM(setUpgradeFilePath)(JNIEnv *env, jobject thiz, jstring path) {
    sdk_log("setUpgradeFilePath", NULL, -1);
    pthread_mutex_lock(&lock);
    set_path(&upgrade_path, sdk_jstr(env, path));
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL DM(setWhetherDisplayThumbnailFlag)(JNIEnv *env, jobject thiz, jboolean flag) {
    sdk_log("setWhetherDisplayThumbnailFlag", NULL, flag);
}

JNIEXPORT void JNICALL DM(setCloseFlag)(JNIEnv *env, jobject thiz, jstring deviceId) {
    char *id = sdk_jstr(env, deviceId);
    sdk_log("setCloseFlag", id, -1);
    free(id);
}

JNIEXPORT void JNICALL DM(stopDeviceStatusThread)(JNIEnv *env, jobject thiz) {
    sdk_log("stopDeviceStatusThread", NULL, -1);
}

JNIEXPORT void JNICALL DM(closeAllDevice)(JNIEnv *env, jobject thiz) {
    sdk_log("closeAllDevice", NULL, -1);
}

JNIEXPORT void JNICALL DM(setAPNSClientID)(JNIEnv *env, jobject thiz, jint type, jstring clientId) {
    sdk_log("setAPNSClientID", NULL, -1);
}

JNIEXPORT jint JNICALL DM(setAlarmInfoShow)(JNIEnv *env, jobject thiz, jint language, jstring info, jint linkType) {
    sdk_log("setAlarmInfoShow", NULL, -1);
    return 0;
}

JNIEXPORT jint JNICALL DM(setDeviceAPPPush)(JNIEnv *env, jobject thiz, jstring uuid, jint flag) {
    sdk_log("setDeviceAPPPush", NULL, -1);
    return 0;
}

/* The firmware files in the upgrade folder, as a JSON list of paths. */
JNIEXPORT jstring JNICALL DM(getUpgradeFileList)(JNIEnv *env, jobject thiz) {
    sdk_log("getUpgradeFileList", NULL, -1);
    cJSON *list = cJSON_CreateArray();
    pthread_mutex_lock(&lock);
    DIR *dir = upgrade_path ? opendir(upgrade_path) : NULL;
    struct dirent *e;
    while (dir && (e = readdir(dir))) {
        char path[1024];
        if (e->d_name[0] == '.') continue;
        snprintf(path, sizeof path, "%s/%s", upgrade_path, e->d_name);
        cJSON_AddItemToArray(list, cJSON_CreateString(path));
    }
    if (dir) closedir(dir);
    pthread_mutex_unlock(&lock);
    jstring res = json_str(env, list);
    cJSON_Delete(list);
    return res;
}

/* The phone's own IPv4 address on its network; "" when it has none. */
JNIEXPORT jstring JNICALL DM(getWIFIAddr)(JNIEnv *env, jobject thiz) {
    sdk_log("getWIFIAddr", NULL, -1);
    struct ifaddrs *list, *a;
    char addr[INET_ADDRSTRLEN] = "";
    if (getifaddrs(&list) == 0) {
        for (a = list; a && !*addr; a = a->ifa_next)
            if (a->ifa_addr && a->ifa_addr->sa_family == AF_INET && strcmp(a->ifa_name, "lo") != 0)
                inet_ntop(AF_INET, &((struct sockaddr_in *)a->ifa_addr)->sin_addr, addr, sizeof addr);
        freeifaddrs(list);
    }
    return sdk_str(env, addr);
}

/* DeviceManagerActivity */
JNIEXPORT void JNICALL Java_com_milero_cftvpro_activity_DeviceManagerActivity_closeDevice(JNIEnv *env, jobject thiz) {
    sdk_log("closeDevice", NULL, -1);
}

/* ---- LimitsManager: platform permissions ---- */

static void parse_limits(const char *text) {
    cJSON_Delete(limits);
    limits = text ? cJSON_Parse(text) : NULL;
}

JNIEXPORT jint JNICALL LM(writeLimits)(JNIEnv *env, jobject thiz, jstring path, jstring content) {
    char *p = sdk_jstr(env, path), *text = sdk_jstr(env, content);
    sdk_log("writeLimits", NULL, -1);
    int res = sdk_write_file(p, text);
    pthread_mutex_lock(&lock);
    if (res == 0) parse_limits(text);
    pthread_mutex_unlock(&lock);
    free(p);
    free(text);
    return res;
}

JNIEXPORT jstring JNICALL LM(readLimits)(JNIEnv *env, jobject thiz, jstring path) {
    char *p = sdk_jstr(env, path), *text = sdk_read_file(p);
    sdk_log("readLimits", NULL, -1);
    pthread_mutex_lock(&lock);
    parse_limits(text);
    pthread_mutex_unlock(&lock);
    jstring res = sdk_str(env, text ? text : "");
    free(text);
    free(p);
    return res;
}

JNIEXPORT void JNICALL LM(setUserType)(JNIEnv *env, jobject thiz, jint type) {
    sdk_log("setUserType", NULL, type);
    user_type = type;
}

JNIEXPORT void JNICALL LM(setAccType)(JNIEnv *env, jobject thiz, jint type) {
    sdk_log("setAccType", NULL, type);
    acc_type = type;
}

/* 0 when the user holds the permission: a local user or a platform main account (acc type 1) holds
 * all; a platform sub-user those listed for the key in the limits file. */
int sdk_has_limit(const char *key, int type) {
    if (user_type != 3 || acc_type == 1) return 0;
    int res = -1;
    cJSON *t;
    pthread_mutex_lock(&lock);
    cJSON_ArrayForEach(t, cJSON_GetObjectItemCaseSensitive(limits, key)) if (cJSON_IsNumber(t) && t->valueint == type) res = 0;
    pthread_mutex_unlock(&lock);
    return res;
}

JNIEXPORT jint JNICALL LM(getUserHasDefaultLimit)(JNIEnv *env, jobject thiz, jint type) {
    sdk_log("getUserHasDefaultLimit", NULL, type);
    return sdk_has_limit("default", type);
}

JNIEXPORT jint JNICALL LM(getDeviceHasLimit)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch, jint type) {
    char *id = sdk_jstr(env, deviceId);
    sdk_log("getDeviceHasLimit", id, ch);
    int res = sdk_has_limit(id ? id : "", type);
    free(id);
    return res;
}

/* ---- AlarmManager: the alarm records in the alarm store ---- */

static cJSON *load_alarms(void) {
    return load_list(alarm_db);
}

/* {"Time","Channel","Type","Info"} of the device file: device_id, nickname, ip, channelNickname, src_id,
 * major_type, info, time, read 0. */
cJSON *sdk_alarm_record(const char *id, cJSON *event) {
    cJSON *alarm = cJSON_CreateObject();
    int ch = int_of(event, "Channel");
    pthread_mutex_lock(&lock);
    cJSON *dev = find_device(id), *c = find_channel(dev, ch);
    cJSON_AddStringToObject(alarm, "device_id", id);
    cJSON_AddStringToObject(alarm, "nickname", sdk_text_of(dev, "NickName"));
    cJSON_AddStringToObject(alarm, "ip", sdk_text_of(dev, "Address"));
    cJSON_AddStringToObject(alarm, "channelNickname", sdk_text_of(c, "NickName"));
    pthread_mutex_unlock(&lock);
    cJSON_AddNumberToObject(alarm, "src_id", ch);
    cJSON_AddNumberToObject(alarm, "major_type", int_of(event, "Type"));
    cJSON_AddStringToObject(alarm, "info", sdk_text_of(event, "Info"));
    cJSON_AddStringToObject(alarm, "time", sdk_text_of(event, "Time"));
    cJSON_AddNumberToObject(alarm, "read", 0);
    return alarm;
}

char *sdk_alarm_add(const char *id, cJSON *event) {
    cJSON *alarm = sdk_alarm_record(id, event);
    pthread_mutex_lock(&lock);
    cJSON *alarms = load_alarms();
    cJSON_AddItemToArray(alarms, cJSON_Duplicate(alarm, 1));
    if (alarm_db) save_json(alarm_db, alarms);
    pthread_mutex_unlock(&lock);
    cJSON_Delete(alarms);
    char *text = cJSON_PrintUnformatted(alarm);
    cJSON_Delete(alarm);
    return text;
}

/* The stored alarms of a device's channel, newest first (the caller passes device ID and channel). */
JNIEXPORT jstring JNICALL AM(getRecentAlarmFromDB)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    char *id = sdk_jstr(env, deviceId);
    sdk_log("getRecentAlarmFromDB", id, ch);
    pthread_mutex_lock(&lock);
    cJSON *alarms = load_alarms(), *found = cJSON_CreateArray(), *a;
    pthread_mutex_unlock(&lock);
    cJSON_ArrayForEach(a, alarms)
        if (id && strcmp(sdk_text_of(a, "device_id"), id) == 0 && int_of(a, "src_id") == ch)
            cJSON_InsertItemInArray(found, 0, cJSON_Duplicate(a, 1));
    jstring res = json_str(env, found);
    cJSON_Delete(found);
    cJSON_Delete(alarms);
    free(id);
    return res;
}

JNIEXPORT jint JNICALL AM(getUnreadNumber)(JNIEnv *env, jobject thiz) {
    sdk_log("getUnreadNumber", NULL, -1);
    pthread_mutex_lock(&lock);
    cJSON *alarms = load_alarms(), *a;
    pthread_mutex_unlock(&lock);
    int n = 0;
    cJSON_ArrayForEach(a, alarms) if (int_of(a, "read") == 0) n++;
    cJSON_Delete(alarms);
    return n;
}

JNIEXPORT jint JNICALL AM(setUnreadToRead)(JNIEnv *env, jobject thiz) {
    sdk_log("setUnreadToRead", NULL, -1);
    pthread_mutex_lock(&lock);
    cJSON *alarms = load_alarms(), *a;
    cJSON_ArrayForEach(a, alarms) set_int(a, "read", 1);
    int res = alarm_db ? save_json(alarm_db, alarms) : -1;
    pthread_mutex_unlock(&lock);
    cJSON_Delete(alarms);
    return res;
}

JNIEXPORT jint JNICALL AM(deleteAllAlarm)(JNIEnv *env, jobject thiz) {
    sdk_log("deleteAllAlarm", NULL, -1);
    pthread_mutex_lock(&lock);
    int res = alarm_db ? sdk_write_file(alarm_db, "[]") : -1;
    pthread_mutex_unlock(&lock);
    return res;
}

JNIEXPORT void JNICALL AM(stopAlarmStatusThread)(JNIEnv *env, jobject thiz) {
    sdk_log("stopAlarmStatusThread", NULL, -1);
    sdk_events_stop();
}

/* ---- Download tasks: {"DownloadList":[DownloadVideoInfo...]} in the file DownVideoManager registers ---- */

static cJSON *load_downloads(void) {
    char *text = sdk_read_file(download_file);
    cJSON *json = text ? cJSON_Parse(text) : NULL;
    free(text);
    if (!cJSON_IsArray(cJSON_GetObjectItemCaseSensitive(json, "DownloadList"))) {
        cJSON_Delete(json);
        json = cJSON_CreateObject();
        cJSON_AddItemToObject(json, "DownloadList", cJSON_CreateArray());
    }
    return json;
}

JNIEXPORT void JNICALL Java_com_milero_cftvpro_nativeFuntion_DownVideoManager_registerDownVideoManagerInfo(JNIEnv *env, jobject thiz, jstring path) {
    sdk_log("registerDownVideoManagerInfo", NULL, -1);
    pthread_mutex_lock(&lock);
    set_path(&download_file, sdk_jstr(env, path));
    pthread_mutex_unlock(&lock);
}

/* Puts the task in the list in place of the one with its DownloadId, or adds it when add is set. */
static void download_store(cJSON *task, int add) {
    pthread_mutex_lock(&lock);
    cJSON *all = load_downloads(), *list = cJSON_GetObjectItemCaseSensitive(all, "DownloadList"), *t;
    int i = 0, replaced = 0;
    cJSON_ArrayForEach(t, list) {
        if (strcmp(sdk_text_of(t, "DownloadId"), sdk_text_of(task, "DownloadId")) == 0) {
            cJSON_ReplaceItemInArray(list, i, cJSON_Duplicate(task, 1));
            replaced = 1;
            break;
        }
        i++;
    }
    if (!replaced && add) cJSON_AddItemToArray(list, cJSON_Duplicate(task, 1));
    if (download_file && (replaced || add)) save_json(download_file, all);
    pthread_mutex_unlock(&lock);
    cJSON_Delete(all);
}

struct download {
    JavaVM *vm;
    jclass screen;
    cJSON *task;
    int found; /* the device holds recordings in the task's range */
};

/* Stores the task's state and hands it to DownloadAcivity.downloadProgress. */
static void download_report(JNIEnv *env, struct download *dl, int state, int percent) {
    set_int(dl->task, "DownloadState", state);
    set_int(dl->task, "DownloadPercen", percent);
    download_store(dl->task, 0);
    jobject screen = (*env)->AllocObject(env, dl->screen);
    jmethodID progress = screen ? (*env)->GetMethodID(env, dl->screen, "downloadProgress", "(Ljava/lang/String;)V") : NULL;
    if (progress) (*env)->CallVoidMethod(env, screen, progress, json_str(env, dl->task));
    (*env)->ExceptionClear(env);
    (*env)->DeleteLocalRef(env, screen);
}

/* Fetches the range in steps of a fifth, then writes the clip at its VideoPath; fails (state 3) when
 * the device has no recordings there or the clip can't be written. */
static void *download_run(void *arg) {
    struct download *dl = arg;
    JNIEnv *env;
    if ((*dl->vm)->AttachCurrentThread(dl->vm, (void **)&env, NULL) == JNI_OK) {
        for (int percent = 0; dl->found && percent < 100; percent += 20) {
            download_report(env, dl, 1, percent);
            usleep(200000);
        }
        int done = dl->found && sdk_write_file(sdk_text_of(dl->task, "VideoPath"), "") == 0;
        download_report(env, dl, done ? 2 : 3, done ? 100 : 0);
        (*env)->DeleteGlobalRef(env, dl->screen);
        (*dl->vm)->DetachCurrentThread(dl->vm);
    }
    cJSON_Delete(dl->task);
    free(dl);
    return NULL;
}

/* Queues a task (or the same DownloadId again) as waiting and runs it on its own thread. The clip
 * goes to VideoPath, a folder that the task's Name.mp4 joins unless it names the file already. */
void sdk_download_add(JNIEnv *env, const char *taskJson) {
    cJSON *task = taskJson ? cJSON_Parse(taskJson) : NULL;
    sdk_log("downloadVideo", sdk_text_of(task, "DeviceId"), int_of(task, "ChannellId"));
    jclass screen = cJSON_IsObject(task) ? (*env)->FindClass(env, "com/milero/cftvpro/activity/DownloadAcivity") : NULL;
    if (!screen) {
        (*env)->ExceptionClear(env);
        cJSON_Delete(task);
        return;
    }
    const char *dir = sdk_text_of(task, "VideoPath"), *name = sdk_text_of(task, "Name");
    size_t len = strlen(dir);
    if (len < 4 || strcmp(dir + len - 4, ".mp4") != 0) {
        char path[4096], file[1024];
        snprintf(file, sizeof file, "%s%s", name, strstr(name, ".mp4") ? "" : ".mp4");
        snprintf(path, sizeof path, "%s%s%s", dir, len && dir[len - 1] != '/' ? "/" : "", file);
        cJSON_ReplaceItemInObjectCaseSensitive(task, "Name", cJSON_CreateString(file));
        if (cJSON_GetObjectItemCaseSensitive(task, "VideoPath")) cJSON_ReplaceItemInObjectCaseSensitive(task, "VideoPath", cJSON_CreateString(path));
        else cJSON_AddStringToObject(task, "VideoPath", path);
    }
    set_int(task, "DownloadState", 0);
    set_int(task, "DownloadPercen", 0);
    download_store(task, 1);
    struct download *dl = calloc(1, sizeof *dl);
    (*env)->GetJavaVM(env, &dl->vm);
    dl->screen = (*env)->NewGlobalRef(env, screen);
    dl->task = task;
    dl->found = sdk_records_hold(sdk_text_of(task, "DeviceId"), int_of(task, "ChannellId"), sdk_text_of(task, "StartTime"), sdk_text_of(task, "EndTime"));
    pthread_t t;
    pthread_create(&t, NULL, download_run, dl);
    pthread_detach(t);
}

JNIEXPORT jstring JNICALL Java_com_milero_cftvpro_activity_DownloadAcivity_getDownloadInfoList(JNIEnv *env, jobject thiz) {
    sdk_log("getDownloadInfoList", NULL, -1);
    pthread_mutex_lock(&lock);
    cJSON *all = load_downloads();
    pthread_mutex_unlock(&lock);
    jstring res = json_str(env, all);
    cJSON_Delete(all);
    return res;
}

JNIEXPORT void JNICALL Java_com_milero_cftvpro_activity_DownloadAcivity_clearJSONList(JNIEnv *env, jobject thiz) {
    sdk_log("clearJSONList", NULL, -1);
    pthread_mutex_lock(&lock);
    if (download_file) sdk_write_file(download_file, "{\"DownloadList\":[]}");
    pthread_mutex_unlock(&lock);
}

JNIEXPORT void JNICALL Java_com_milero_cftvpro_activity_DownloadAcivity_downloadVideo(JNIEnv *env, jobject thiz, jstring json) {
    char *text = sdk_jstr(env, json);
    sdk_download_add(env, text);
    free(text);
}
