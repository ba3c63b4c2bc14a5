/*
 * Stand-in for the device SDK libAndroidSDK: the calls of nativeFuntion.DeviceManager that go to a device
 * (parameters, maintenance, WiFi, searches) and of FaceDataBaseManager. A device answers when it is
 * online (sdk_device_online); what is set on it is kept in memory per device and channel, so a later get
 * returns it, else a plain default. Searches find nothing; no face database sits behind the stand-in.
 */
#define _GNU_SOURCE
#include "sdk.h"
#include <cjson/cJSON.h>
#include <dirent.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define DM(name) Java_com_milero_cftvpro_nativeFuntion_DeviceManager_##name
#define FM(name) Java_com_milero_cftvpro_nativeFuntion_FaceDataBaseManager_##name

struct param {
    char *key; /* kind/device/channel */
    char *value;
    struct param *next;
};

int sdk_device_port(const char *deviceId); /* store.c */

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static struct param *params;
static char *face_search_path;

static void make_key(char *key, size_t n, const char *kind, const char *dev, int ch) {
    snprintf(key, n, "%s/%s/%d", kind, dev ? dev : "", ch);
}

/* malloc'd value set on the device, or a copy of fallback. */
static char *param_get(const char *kind, const char *dev, int ch, const char *fallback) {
    char key[512];
    make_key(key, sizeof key, kind, dev, ch);
    pthread_mutex_lock(&lock);
    struct param *p = params;
    while (p && strcmp(p->key, key) != 0) p = p->next;
    char *value = strdup(p ? p->value : fallback);
    pthread_mutex_unlock(&lock);
    return value;
}

static void param_set(const char *kind, const char *dev, int ch, const char *value) {
    char key[512];
    make_key(key, sizeof key, kind, dev, ch);
    pthread_mutex_lock(&lock);
    struct param *p = params;
    while (p && strcmp(p->key, key) != 0) p = p->next;
    if (!p) {
        p = calloc(1, sizeof *p);
        p->key = strdup(key);
        p->next = params;
        params = p;
    }
    free(p->value);
    p->value = strdup(value ? value : "");
    pthread_mutex_unlock(&lock);
}

/* A get: what was set on the online device, or the default; "" when the device does not answer. */
static jstring get_param(JNIEnv *env, const char *fn, const char *kind, jstring deviceId, int ch, const char *fallback) {
    char *id = sdk_jstr(env, deviceId);
    sdk_log(fn, id, ch);
    char *value = sdk_device_online(id) ? param_get(kind, id, ch, fallback) : strdup("");
    jstring res = sdk_str(env, value);
    free(value);
    free(id);
    return res;
}

/* A set: 0 when the online device takes it, -1 when the device does not answer. */
static jint set_param(JNIEnv *env, const char *fn, const char *kind, jstring deviceId, int ch, jstring value) {
    char *id = sdk_jstr(env, deviceId), *v = sdk_jstr(env, value);
    sdk_log(fn, id, ch);
    int res = -1;
    if (sdk_device_online(id)) {
        param_set(kind, id, ch, v);
        res = 0;
    }
    free(v);
    free(id);
    return res;
}

/* A command with nothing to keep: 0 on an online device, -1 otherwise. */
static jint command(JNIEnv *env, const char *fn, jstring deviceId, int ch) {
    char *id = sdk_jstr(env, deviceId);
    sdk_log(fn, id, ch);
    int res = sdk_device_online(id) ? 0 : -1;
    free(id);
    return res;
}

JNIEXPORT jstring JNICALL DM(getIPCDevParam)(JNIEnv *env, jobject thiz, jstring deviceId, jint streamType, jint ch) {
    return get_param(env, "getIPCDevParam", "ipc", deviceId, ch, "{}");
}

JNIEXPORT jint JNICALL DM(setIPCDev)(JNIEnv *env, jobject thiz, jstring deviceId, jstring json, jint ch) {
    return set_param(env, "setIPCDev", "ipc", deviceId, ch, json);
}

JNIEXPORT jstring JNICALL DM(getMotParam)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    return get_param(env, "getMotParam", "mot", deviceId, ch, "{}");
}

JNIEXPORT jint JNICALL DM(setMotParam)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch, jstring json) {
    return set_param(env, "setMotParam", "mot", deviceId, ch, json);
}

JNIEXPORT jstring JNICALL DM(getDiskAlarmPara)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    return get_param(env, "getDiskAlarmPara", "disk", deviceId, -1, "{}");
}

JNIEXPORT jint JNICALL DM(setDiskAlarmPara)(JNIEnv *env, jobject thiz, jstring deviceId, jstring json) {
    return set_param(env, "setDiskAlarmPara", "disk", deviceId, -1, json);
}

JNIEXPORT jstring JNICALL DM(getDayAndNightMode)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    return get_param(env, "getDayAndNightMode", "daynight", deviceId, ch, "{}");
}

JNIEXPORT jint JNICALL DM(setDayAndNightInfo)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch, jstring json) {
    return set_param(env, "setDayAndNightInfo", "daynight", deviceId, ch, json);
}

JNIEXPORT jstring JNICALL DM(getIaPerimeterOrSvfAbility)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch, jint type) {
    return get_param(env, "getIaPerimeterOrSvfAbility", type == 1 ? "invadeAbility" : "cordonAbility", deviceId, ch, "{}");
}

JNIEXPORT jstring JNICALL DM(getIaPerimeterOrSvfParam)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch, jint type) {
    return get_param(env, "getIaPerimeterOrSvfParam", type == 1 ? "invade" : "cordon", deviceId, ch, "{}");
}

JNIEXPORT jint JNICALL DM(setIaPerimeterOrSvfParam)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch, jint type, jstring json) {
    return set_param(env, "setIaPerimeterOrSvfParam", type == 1 ? "invade" : "cordon", deviceId, ch, json);
}

JNIEXPORT jint JNICALL DM(setWIFIParam)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch, jstring json) {
    return set_param(env, "setWIFIParam", "wifi", deviceId, ch, json);
}

/* "list~0" from an online device (the WiFi it was set to, else none seen), "~-1" otherwise. */
JNIEXPORT jstring JNICALL DM(getWIFIList)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    char *id = sdk_jstr(env, deviceId), *out = NULL;
    sdk_log("getWIFIList", id, ch);
    if (sdk_device_online(id)) {
        char *set = param_get("wifi", id, ch, "");
        if (asprintf(&out, *set ? "[%s]~0" : "[]~0", set) < 0) out = NULL;
        free(set);
    }
    jstring res = sdk_str(env, out ? out : "~-1");
    free(out);
    free(id);
    return res;
}

/* The user operation the device took, echoed back; "" when the device does not answer. */
JNIEXPORT jstring JNICALL DM(OperatorPrivilegeUser)(JNIEnv *env, jobject thiz, jstring deviceId, jstring operation) {
    char *id = sdk_jstr(env, deviceId), *op = sdk_jstr(env, operation);
    sdk_log("OperatorPrivilegeUser", id, -1);
    jstring res = sdk_str(env, sdk_device_online(id) && op ? op : "");
    free(op);
    free(id);
    return res;
}

JNIEXPORT jint JNICALL DM(modifyDevicePassword)(JNIEnv *env, jobject thiz, jstring deviceId, jstring userInfo) {
    return set_param(env, "modifyDevicePassword", "password", deviceId, -1, userInfo);
}

JNIEXPORT jint JNICALL DM(rebootDevice)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    return command(env, "rebootDevice", deviceId, ch);
}

JNIEXPORT jint JNICALL DM(resetDevice)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    return command(env, "resetDevice", deviceId, ch);
}

/* Privacy masks, {"chnData":[...]}: type 1 adds a mask, 2 deletes it, 4 saves it (by chnid and areaid). */
JNIEXPORT jstring JNICALL DM(getBlindParam)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    return get_param(env, "getBlindParam", "blind", deviceId, ch, "{\"chnData\":[]}");
}

JNIEXPORT jint JNICALL DM(setBlindParam)(JNIEnv *env, jobject thiz, jstring deviceId, jstring maskJson, jint type) {
    char *id = sdk_jstr(env, deviceId), *text = sdk_jstr(env, maskJson);
    cJSON *mask = text ? cJSON_Parse(text) : NULL;
    cJSON *chnid = cJSON_GetObjectItemCaseSensitive(mask, "chnid"), *areaid = cJSON_GetObjectItemCaseSensitive(mask, "areaid");
    int ch = cJSON_IsNumber(chnid) ? chnid->valueint : -1, res = -1;
    sdk_log("setBlindParam", id, ch);
    if (cJSON_IsObject(mask) && sdk_device_online(id)) {
        char *stored = param_get("blind", id, ch, "{\"chnData\":[]}");
        cJSON *all = cJSON_Parse(stored), *list = cJSON_GetObjectItemCaseSensitive(all, "chnData"), *m;
        int i = 0, at = -1;
        cJSON_ArrayForEach(m, list) {
            cJSON *a = cJSON_GetObjectItemCaseSensitive(m, "areaid");
            if (cJSON_IsNumber(a) && cJSON_IsNumber(areaid) && a->valueint == areaid->valueint) at = i;
            i++;
        }
        if (type == 1 && at < 0) cJSON_AddItemToArray(list, cJSON_Duplicate(mask, 1)), res = 0;
        else if (type == 2 && at >= 0) cJSON_DeleteItemFromArray(list, at), res = 0;
        else if (type == 4 && at >= 0) cJSON_ReplaceItemInArray(list, at, cJSON_Duplicate(mask, 1)), res = 0;
        if (res == 0) {
            char *out = cJSON_PrintUnformatted(all);
            param_set("blind", id, ch, out);
            free(out);
        }
        cJSON_Delete(all);
        free(stored);
    }
    cJSON_Delete(mask);
    free(text);
    free(id);
    return res;
}

/* Ports a device maps for its web page and upgrade: the stand-in device answers on its one port. */
static jint device_port(JNIEnv *env, const char *fn, jstring deviceId, int ch) {
    char *id = sdk_jstr(env, deviceId);
    sdk_log(fn, id, ch);
    int port = -1;
    if (sdk_device_online(id)) port = sdk_device_port(id);
    free(id);
    return port;
}

JNIEXPORT jint JNICALL DM(getHttpPort)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    return device_port(env, "getHttpPort", deviceId, ch);
}

JNIEXPORT jint JNICALL DM(getWebSocketPort)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch, jint streamType) {
    return device_port(env, "getWebSocketPort", deviceId, ch);
}

JNIEXPORT jint JNICALL DM(getUpgradeP2PPort)(JNIEnv *env, jobject thiz, jstring deviceId) {
    return device_port(env, "getUpgradeP2PPort", deviceId, -1);
}

JNIEXPORT void JNICALL DM(setUpgradeFlag)(JNIEnv *env, jobject thiz, jstring deviceId, jboolean flag) {
    char *id = sdk_jstr(env, deviceId);
    sdk_log("setUpgradeFlag", id, flag);
    free(id);
}

JNIEXPORT void JNICALL DM(deleteUpgradeP2PPort)(JNIEnv *env, jobject thiz, jstring deviceId, jint ch) {
    char *id = sdk_jstr(env, deviceId);
    sdk_log("deleteUpgradeP2PPort", id, ch);
    free(id);
}

/* The LAN search finds no device. */
JNIEXPORT jstring JNICALL DM(SearchDevice)(JNIEnv *env, jobject thiz) {
    sdk_log("SearchDevice", NULL, -1);
    return sdk_str(env, "[]");
}

/* Alarm search on a device: finds nothing on an online device, "" when it does not answer. */
JNIEXPORT jstring JNICALL Java_com_milero_cftvpro_nativeFuntion_AlarmManager_getAlarmSearchFromDevice(
        JNIEnv *env, jobject thiz, jstring deviceId, jint ch, jstring start, jstring end, jint typeMask) {
    return get_param(env, "getAlarmSearchFromDevice", "alarmSearch", deviceId, ch, "[]");
}

/* ---- FaceDataBaseManager: no face database behind the stand-in; reads are empty, edits fail ---- */

JNIEXPORT void JNICALL FM(setFilePath)(JNIEnv *env, jobject thiz, jstring path) {
    sdk_log("setFilePath", NULL, -1);
}

JNIEXPORT jstring JNICALL FM(registerFaceDataBase)(JNIEnv *env, jobject thiz, jstring param) {
    sdk_log("registerFaceDataBase", NULL, -1);
    return sdk_str(env, "[]");
}

JNIEXPORT jstring JNICALL FM(getPersonType)(JNIEnv *env, jobject thiz) {
    sdk_log("getPersonType", NULL, -1);
    return sdk_str(env, "[]");
}

JNIEXPORT jstring JNICALL FM(getPersonFaceKeyList)(JNIEnv *env, jobject thiz, jstring info) {
    sdk_log("getPersonFaceKeyList", NULL, -1);
    return sdk_str(env, "[]");
}

JNIEXPORT jint JNICALL FM(getPersonInfos)(JNIEnv *env, jobject thiz, jstring nameOrCode) {
    sdk_log("getPersonInfos", NULL, -1);
    return -1;
}

JNIEXPORT jstring JNICALL FM(getFaceByNode)(JNIEnv *env, jobject thiz, jstring dir, jstring faceInfo) {
    sdk_log("getFaceByNode", NULL, -1);
    return sdk_str(env, "-1~");
}

static jint face_edit(const char *fn) {
    sdk_log(fn, NULL, -1);
    return -1;
}

JNIEXPORT jint JNICALL FM(addFaceDataBase)(JNIEnv *env, jobject thiz, jstring p) { return face_edit("addFaceDataBase"); }
JNIEXPORT jint JNICALL FM(modifyFaceDataBase)(JNIEnv *env, jobject thiz, jstring p) { return face_edit("modifyFaceDataBase"); }
JNIEXPORT jint JNICALL FM(deleteFaceDataBase)(JNIEnv *env, jobject thiz, jstring p) { return face_edit("deleteFaceDataBase"); }
JNIEXPORT jint JNICALL FM(addFaceDataToDB)(JNIEnv *env, jobject thiz, jstring a, jstring b) { return face_edit("addFaceDataToDB"); }
JNIEXPORT jint JNICALL FM(modFaceData)(JNIEnv *env, jobject thiz, jstring a, jstring b) { return face_edit("modFaceData"); }
JNIEXPORT jint JNICALL FM(delFaceData)(JNIEnv *env, jobject thiz, jstring a) { return face_edit("delFaceData"); }

JNIEXPORT void JNICALL FM(stopFaceDataBase)(JNIEnv *env, jobject thiz) {
    sdk_log("stopFaceDataBase", NULL, -1);
}

JNIEXPORT void JNICALL FM(setDeviceFaceSearchImgPath)(JNIEnv *env, jobject thiz, jstring path) {
    sdk_log("setDeviceFaceSearchImgPath", NULL, -1);
    char *p = sdk_jstr(env, path);
    pthread_mutex_lock(&lock);
    free(face_search_path);
    face_search_path = p;
    pthread_mutex_unlock(&lock);
}

/* The face search finds nothing: it is done (0) and leaves no image. */
JNIEXPORT jint JNICALL FM(searchDeviceFaceImg)(JNIEnv *env, jobject thiz, jstring groupId, jstring area) {
    sdk_log("searchDeviceFaceImg", NULL, -1);
    return 0;
}

/* Deletes the images of the last face search. */
JNIEXPORT void JNICALL FM(deleteFaceSearchImage)(JNIEnv *env, jobject thiz) {
    sdk_log("deleteFaceSearchImage", NULL, -1);
    pthread_mutex_lock(&lock);
    DIR *dir = face_search_path ? opendir(face_search_path) : NULL;
    struct dirent *e;
    while (dir && (e = readdir(dir))) {
        char path[1024];
        if (e->d_type != DT_REG) continue;
        snprintf(path, sizeof path, "%s/%s", face_search_path, e->d_name);
        unlink(path);
    }
    if (dir) closedir(dir);
    pthread_mutex_unlock(&lock);
}
