/*
 * Stand-in for the device SDK libAndroidSDK: the calls of nativeFuntion.DeviceManager that go to a device
 * (parameters, maintenance, WiFi, user accounts, LAN, alarm and face searches) and of FaceDataBaseManager.
 * A device answers when it is online (sdk_device_online); what is set on it is kept in memory per device
 * and channel, so a later get returns it, else a plain default. The searches and the user accounts start
 * from the device file (README); the face library is kept in the folder that setFilePath names.
 */
#define _GNU_SOURCE
#include "sdk.h"
#include <cjson/cJSON.h>
#include <dirent.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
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

/* The entry of list whose key is id (its index at *at), or NULL. */
static cJSON *entry(cJSON *list, const char *key, const char *id, int *at) {
    cJSON *e;
    int i = 0;
    cJSON_ArrayForEach(e, list) {
        if (*id && strcmp(sdk_text_of(e, key), id) == 0) {
            if (at) *at = i;
            return e;
        }
        i++;
    }
    return NULL;
}

static void put(cJSON *obj, cJSON *item) {
    cJSON *copy = cJSON_Duplicate(item, 1);
    if (cJSON_GetObjectItemCaseSensitive(obj, item->string)) cJSON_ReplaceItemInObjectCaseSensitive(obj, item->string, copy);
    else cJSON_AddItemToObject(obj, item->string, copy);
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

/* The device's user accounts, first its "Users" of the device file, then as changed here: operation
 * {"Operation":"Add"|"Modify"|"Delete"|"List","UserName":..,...}; the accounts after it, "" when the
 * device does not answer or refuses it (a user that is there to add, or not there to change). */
JNIEXPORT jstring JNICALL DM(OperatorPrivilegeUser)(JNIEnv *env, jobject thiz, jstring deviceId, jstring operation) {
    char *id = sdk_jstr(env, deviceId), *text = sdk_jstr(env, operation), *out = NULL;
    cJSON *op = text ? cJSON_Parse(text) : NULL, *item;
    sdk_log("OperatorPrivilegeUser", id, -1);
    if (cJSON_IsObject(op) && sdk_device_online(id)) {
        cJSON *root = sdk_device_file(), *users = cJSON_GetObjectItemCaseSensitive(sdk_file_device(root, id), "Users");
        char *initial = cJSON_IsArray(users) ? cJSON_PrintUnformatted(users) : strdup("[]");
        char *stored = param_get("users", id, -1, initial);
        cJSON *list = cJSON_Parse(stored), *user = cJSON_Duplicate(op, 1);
        const char *what = sdk_text_of(op, "Operation");
        int at = -1, ok = 1;
        cJSON *found = entry(list, "UserName", sdk_text_of(op, "UserName"), &at);
        cJSON_DeleteItemFromObjectCaseSensitive(user, "Operation");
        if (strcmp(what, "Add") == 0 && !found && *sdk_text_of(op, "UserName")) cJSON_AddItemToArray(list, user), user = NULL;
        else if (strcmp(what, "Modify") == 0 && found) cJSON_ArrayForEach(item, user) put(found, item);
        else if (strcmp(what, "Delete") == 0 && found) cJSON_DeleteItemFromArray(list, at);
        else ok = strcmp(what, "List") == 0;
        if (ok) {
            out = cJSON_PrintUnformatted(list);
            param_set("users", id, -1, out);
        }
        cJSON_Delete(user);
        cJSON_Delete(list);
        cJSON_Delete(root);
        free(stored);
        free(initial);
    }
    jstring res = sdk_str(env, out ? out : "");
    cJSON_Delete(op);
    free(out);
    free(text);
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

/* The LAN search: the devices of the device file that answer on their Address and LocalPort, with their
 * device keys only. */
JNIEXPORT jstring JNICALL DM(SearchDevice)(JNIEnv *env, jobject thiz) {
    static const char *own[] = {"Events", "Faces", "Users", "Traffic", "WiFi", "FaceDevice", "Records"};
    sdk_log("SearchDevice", NULL, -1);
    cJSON *root = sdk_device_file(), *found = cJSON_CreateArray(), *dev;
    cJSON_ArrayForEach(dev, cJSON_GetObjectItemCaseSensitive(root, "Devices")) {
        cJSON *port = cJSON_GetObjectItemCaseSensitive(dev, "LocalPort");
        if (!cJSON_IsNumber(port) || !sdk_tcp_online(sdk_text_of(dev, "Address"), port->valueint)) continue;
        cJSON *copy = cJSON_Duplicate(dev, 1);
        for (size_t i = 0; i < sizeof own / sizeof *own; i++) cJSON_DeleteItemFromObjectCaseSensitive(copy, own[i]);
        cJSON_AddItemToArray(found, copy);
    }
    char *text = cJSON_PrintUnformatted(found);
    jstring res = sdk_str(env, text);
    free(text);
    cJSON_Delete(found);
    cJSON_Delete(root);
    return res;
}

/* The alarm search on an online device: the records of its "Alarm" events of the device file on the
 * channel, from start to end (yyyy-MM-dd HH:mm:ss), that have come, whose Type has its bit (1 << Type)
 * in typeMask; "" when the device does not answer. */
JNIEXPORT jstring JNICALL Java_com_milero_cftvpro_nativeFuntion_AlarmManager_getAlarmSearchFromDevice(
        JNIEnv *env, jobject thiz, jstring deviceId, jint ch, jstring start, jstring end, jint typeMask) {
    char *id = sdk_jstr(env, deviceId), *from = sdk_jstr(env, start), *to = sdk_jstr(env, end), *text = NULL, now[32];
    sdk_now_text(now, sizeof now);
    sdk_log("getAlarmSearchFromDevice", id, ch);
    if (id && from && to && sdk_device_online(id)) {
        cJSON *root = sdk_device_file(), *found = cJSON_CreateArray(), *e;
        cJSON_ArrayForEach(e, cJSON_GetObjectItemCaseSensitive(sdk_file_device(root, id), "Events")) {
            const char *when = sdk_text_of(e, "Time");
            cJSON *type = cJSON_GetObjectItemCaseSensitive(e, "Type");
            int type_bit = cJSON_IsNumber(type) && type->valueint >= 0 && type->valueint < 31 ? 1 << type->valueint : 0;
            if (strcmp(sdk_text_of(e, "Kind"), "Alarm") == 0 && sdk_channel_of(e) == ch && strcmp(when, from) >= 0 &&
                strcmp(when, to) <= 0 && strcmp(when, now) <= 0 && (typeMask & type_bit))
                cJSON_AddItemToArray(found, sdk_alarm_record(id, e));
        }
        text = cJSON_PrintUnformatted(found);
        cJSON_Delete(found);
        cJSON_Delete(root);
    }
    jstring res = sdk_str(env, text ? text : "");
    free(text);
    free(id), free(from), free(to);
    return res;
}

/* ---- FaceDataBaseManager: the face library, [{"GroupID":..,"Name":..,"Members":[{"FaceKey":..,"GroupID":..,
 * "Name":..,"Code":..,"Picture":path}]}] in FaceDataBase.json of the folder setFilePath names, with the
 * members' pictures beside it as <FaceKey>.jpg ---- */

static char *face_dir;

static char *face_path(const char *name) {
    char *path = NULL;
    if (face_dir && asprintf(&path, "%s/%s", face_dir, name) < 0) path = NULL;
    return path;
}

/* The library, or NULL when setFilePath was not called; cJSON_Delete it. Call with lock held. */
static cJSON *face_load(void) {
    char *path = face_path("FaceDataBase.json"), *text = sdk_read_file(path);
    cJSON *libs = text ? cJSON_Parse(text) : NULL;
    if (!cJSON_IsArray(libs)) {
        cJSON_Delete(libs);
        libs = path ? cJSON_CreateArray() : NULL;
    }
    free(text);
    free(path);
    return libs;
}

static int face_save(cJSON *libs) {
    char *path = face_path("FaceDataBase.json"), *text = cJSON_PrintUnformatted(libs);
    int res = sdk_write_file(path, text);
    free(text);
    free(path);
    return res;
}

/* The ID a call names: the text itself, or its key when it is a JSON object. malloc'd. */
static char *named(JNIEnv *env, jstring arg, const char *key) {
    char *text = sdk_jstr(env, arg);
    cJSON *json = text ? cJSON_Parse(text) : NULL;
    char *id = strdup(cJSON_IsObject(json) ? sdk_text_of(json, key) : text ? text : "");
    cJSON_Delete(json);
    free(text);
    return id;
}

/* The member with this key, in any library, or NULL; *members gets its library's list. */
static cJSON *member(cJSON *libs, const char *key, cJSON **members, int *at) {
    cJSON *lib, *m;
    cJSON_ArrayForEach(lib, libs) {
        *members = cJSON_GetObjectItemCaseSensitive(lib, "Members");
        if ((m = entry(*members, "FaceKey", key, at))) return m;
    }
    return NULL;
}

int sdk_copy_file(const char *from, const char *to) {
    FILE *in = from ? fopen(from, "rb") : NULL, *out = in && to ? fopen(to, "wb") : NULL;
    char buf[8192];
    size_t n;
    while (out && (n = fread(buf, 1, sizeof buf, in)) > 0) fwrite(buf, 1, n, out);
    if (in) fclose(in);
    if (out) fclose(out);
    return out ? 0 : -1;
}

/* Takes the fields of data into the member; a new "Picture" is copied into the library folder. */
static void member_set(cJSON *m, cJSON *data, const char *key) {
    cJSON *item;
    cJSON_ArrayForEach(item, data) if (strcmp(item->string, "FaceKey") != 0) put(m, item);
    char name[300], *kept;
    snprintf(name, sizeof name, "%.250s.jpg", key);
    kept = face_path(name);
    const char *picture = sdk_text_of(data, "Picture");
    if (*picture && strcmp(picture, kept) != 0 && sdk_copy_file(picture, kept) == 0)
        cJSON_ReplaceItemInObjectCaseSensitive(m, "Picture", cJSON_CreateString(kept));
    free(kept);
}

JNIEXPORT void JNICALL FM(setFilePath)(JNIEnv *env, jobject thiz, jstring path) {
    sdk_log("setFilePath", NULL, -1);
    char *p = sdk_jstr(env, path);
    pthread_mutex_lock(&lock);
    free(face_dir);
    face_dir = p;
    pthread_mutex_unlock(&lock);
}

/* The libraries, without their members; "" before setFilePath. */
static jstring face_list(JNIEnv *env, const char *fn, int brief) {
    sdk_log(fn, NULL, -1);
    pthread_mutex_lock(&lock);
    cJSON *libs = face_load(), *lib;
    pthread_mutex_unlock(&lock);
    cJSON_ArrayForEach(lib, libs) {
        cJSON_DeleteItemFromObjectCaseSensitive(lib, "Members");
        if (brief) {
            cJSON *item = lib->child, *next;
            for (; item; item = next) {
                next = item->next;
                if (strcmp(item->string, "GroupID") != 0 && strcmp(item->string, "Name") != 0) cJSON_Delete(cJSON_DetachItemViaPointer(lib, item));
            }
        }
    }
    char *text = libs ? cJSON_PrintUnformatted(libs) : NULL;
    jstring res = sdk_str(env, text ? text : "");
    free(text);
    cJSON_Delete(libs);
    return res;
}

JNIEXPORT jstring JNICALL FM(registerFaceDataBase)(JNIEnv *env, jobject thiz, jstring param) {
    return face_list(env, "registerFaceDataBase", 0);
}

/* The kinds of person, one for each library: [{"GroupID","Name"}]. */
JNIEXPORT jstring JNICALL FM(getPersonType)(JNIEnv *env, jobject thiz) {
    return face_list(env, "getPersonType", 1);
}

/* The members of the library that info names (its GroupID, or {"GroupID":..}). */
JNIEXPORT jstring JNICALL FM(getPersonFaceKeyList)(JNIEnv *env, jobject thiz, jstring info) {
    char *id = named(env, info, "GroupID");
    sdk_log("getPersonFaceKeyList", id, -1);
    pthread_mutex_lock(&lock);
    cJSON *libs = face_load(), *members = cJSON_GetObjectItemCaseSensitive(entry(libs, "GroupID", id, NULL), "Members");
    pthread_mutex_unlock(&lock);
    char *text = cJSON_PrintUnformatted(members);
    jstring res = sdk_str(env, text ? text : "[]");
    free(text);
    cJSON_Delete(libs);
    free(id);
    return res;
}

/* 0 when a member has this name or code, else -1. */
JNIEXPORT jint JNICALL FM(getPersonInfos)(JNIEnv *env, jobject thiz, jstring nameOrCode) {
    char *wanted = sdk_jstr(env, nameOrCode);
    sdk_log("getPersonInfos", NULL, -1);
    pthread_mutex_lock(&lock);
    cJSON *libs = face_load(), *lib, *m;
    pthread_mutex_unlock(&lock);
    int res = -1;
    cJSON_ArrayForEach(lib, libs) cJSON_ArrayForEach(m, cJSON_GetObjectItemCaseSensitive(lib, "Members"))
        if (wanted && *wanted && (strcmp(sdk_text_of(m, "Name"), wanted) == 0 || strcmp(sdk_text_of(m, "Code"), wanted) == 0)) res = 0;
    cJSON_Delete(libs);
    free(wanted);
    return res;
}

/* Writes the member's picture (faceInfo: its FaceKey, or {"FaceKey":..}) into dir: "0~path", else "-1~". */
JNIEXPORT jstring JNICALL FM(getFaceByNode)(JNIEnv *env, jobject thiz, jstring dir, jstring faceInfo) {
    char *key = named(env, faceInfo, "FaceKey"), *d = sdk_jstr(env, dir), *out = NULL, *path = NULL;
    sdk_log("getFaceByNode", key, -1);
    pthread_mutex_lock(&lock);
    cJSON *libs = face_load(), *members, *m = member(libs, key, &members, NULL);
    pthread_mutex_unlock(&lock);
    if (m && d && asprintf(&path, "%s/%s.jpg", d, key) >= 0 && sdk_copy_file(sdk_text_of(m, "Picture"), path) == 0 &&
        asprintf(&out, "0~%s", path) < 0)
        out = NULL;
    jstring res = sdk_str(env, out ? out : "-1~");
    free(out);
    free(path);
    cJSON_Delete(libs);
    free(d);
    free(key);
    return res;
}

/* Library edits: op 'a' adds the library JSON (a new GroupID), 'm' changes it, 'd' deletes the named one
 * with its members' pictures. 0 done, -1 not. */
static jint library_edit(JNIEnv *env, const char *fn, jstring arg, int op) {
    char *text = sdk_jstr(env, arg), *id = named(env, arg, "GroupID");
    cJSON *data = text ? cJSON_Parse(text) : NULL, *m, *item;
    sdk_log(fn, id, -1);
    int res = -1, at = -1;
    pthread_mutex_lock(&lock);
    cJSON *libs = face_load(), *lib = entry(libs, "GroupID", id, &at);
    if (op == 'a' && libs && !lib && *id && cJSON_IsObject(data)) {
        cJSON *added = cJSON_Duplicate(data, 1);
        cJSON_DeleteItemFromObjectCaseSensitive(added, "Members");
        cJSON_AddItemToObject(added, "Members", cJSON_CreateArray());
        cJSON_AddItemToArray(libs, added);
        res = face_save(libs);
    } else if (op == 'm' && lib && cJSON_IsObject(data)) {
        cJSON_ArrayForEach(item, data) if (strcmp(item->string, "Members") != 0) put(lib, item);
        res = face_save(libs);
    } else if (op == 'd' && lib) {
        cJSON_ArrayForEach(m, cJSON_GetObjectItemCaseSensitive(lib, "Members")) if (*sdk_text_of(m, "Picture")) unlink(sdk_text_of(m, "Picture"));
        cJSON_DeleteItemFromArray(libs, at);
        res = face_save(libs);
    }
    pthread_mutex_unlock(&lock);
    cJSON_Delete(libs);
    cJSON_Delete(data);
    free(id);
    free(text);
    return res;
}

/* Member edits by FaceKey: 'a' adds faceData to the library its GroupID names, 'm' changes the member,
 * 'd' deletes it and its picture. 0 done, -1 not. */
static jint member_edit(JNIEnv *env, const char *fn, jstring faceKey, jstring faceData, int op) {
    char *key = sdk_jstr(env, faceKey), *text = sdk_jstr(env, faceData);
    cJSON *data = text ? cJSON_Parse(text) : NULL, *members = NULL;
    sdk_log(fn, key, -1);
    int res = -1, at = -1;
    pthread_mutex_lock(&lock);
    cJSON *libs = face_load(), *m = key && *key ? member(libs, key, &members, &at) : NULL;
    cJSON *lib = entry(libs, "GroupID", sdk_text_of(data, "GroupID"), NULL);
    if (op == 'a' && !m && lib && key && *key) {
        m = cJSON_CreateObject();
        cJSON_AddStringToObject(m, "FaceKey", key);
        cJSON_AddStringToObject(m, "Picture", "");
        member_set(m, data, key);
        cJSON_AddItemToArray(cJSON_GetObjectItemCaseSensitive(lib, "Members"), m);
        res = face_save(libs);
    } else if (op == 'm' && m && cJSON_IsObject(data)) {
        member_set(m, data, key);
        res = face_save(libs);
    } else if (op == 'd' && m) {
        if (*sdk_text_of(m, "Picture")) unlink(sdk_text_of(m, "Picture"));
        cJSON_DeleteItemFromArray(members, at);
        res = face_save(libs);
    }
    pthread_mutex_unlock(&lock);
    cJSON_Delete(libs);
    cJSON_Delete(data);
    free(key);
    free(text);
    return res;
}

JNIEXPORT jint JNICALL FM(addFaceDataBase)(JNIEnv *env, jobject thiz, jstring p) { return library_edit(env, "addFaceDataBase", p, 'a'); }
JNIEXPORT jint JNICALL FM(modifyFaceDataBase)(JNIEnv *env, jobject thiz, jstring p) { return library_edit(env, "modifyFaceDataBase", p, 'm'); }
JNIEXPORT jint JNICALL FM(deleteFaceDataBase)(JNIEnv *env, jobject thiz, jstring p) { return library_edit(env, "deleteFaceDataBase", p, 'd'); }
JNIEXPORT jint JNICALL FM(addFaceDataToDB)(JNIEnv *env, jobject thiz, jstring a, jstring b) { return member_edit(env, "addFaceDataToDB", a, b, 'a'); }
JNIEXPORT jint JNICALL FM(modFaceData)(JNIEnv *env, jobject thiz, jstring a, jstring b) { return member_edit(env, "modFaceData", a, b, 'm'); }
JNIEXPORT jint JNICALL FM(delFaceData)(JNIEnv *env, jobject thiz, jstring a) { return member_edit(env, "delFaceData", a, NULL, 'd'); }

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

/* The face search: the "Faces" of the online devices of the device file whose "Group" and "Area" are
 * the asked ones go into the search folder as <yyyy-MM-dd>_<HH-mm-ss>_<device>_<n>.jpg; the page gets
 * the folder's list (nativeSDK.handleDeviceFaceImge) through handleSearchFaceImg. 0 done, -1 with no
 * search folder. */
JNIEXPORT jint JNICALL FM(searchDeviceFaceImg)(JNIEnv *env, jobject thiz, jstring groupId, jstring area) {
    char *group = sdk_jstr(env, groupId), *where = sdk_jstr(env, area);
    sdk_log("searchDeviceFaceImg", group, -1);
    pthread_mutex_lock(&lock);
    char *dir = face_search_path ? strdup(face_search_path) : NULL;
    pthread_mutex_unlock(&lock);
    cJSON *root = dir ? sdk_device_file() : NULL, *dev, *face;
    cJSON_ArrayForEach(dev, cJSON_GetObjectItemCaseSensitive(root, "Devices")) {
        const char *id = sdk_text_of(dev, "ID");
        int n = 0;
        if (!cJSON_GetArraySize(cJSON_GetObjectItemCaseSensitive(dev, "Faces")) || !sdk_device_online(id)) continue;
        cJSON_ArrayForEach(face, cJSON_GetObjectItemCaseSensitive(dev, "Faces")) {
            char path[1024], time[32];
            n++;
            if (strcmp(sdk_text_of(face, "Group"), group ? group : "") != 0 || strcmp(sdk_text_of(face, "Area"), where ? where : "") != 0) continue;
            snprintf(time, sizeof time, "%s", sdk_text_of(face, "Time"));
            for (char *c = time; *c; c++) if (*c == ' ' || *c == ':') *c = c - time == 10 ? '_' : '-';
            snprintf(path, sizeof path, "%s/%s_%s_%d.jpg", dir, time, id, n);
            sdk_copy_file(sdk_text_of(face, "Picture"), path);
        }
    }
    cJSON_Delete(root);
    jclass manager = (*env)->FindClass(env, "com/milero/cftvpro/HTML5/nativeSDKManager");
    jobject sdk = dir ? sdk_first(env, manager, "com/milero/cftvpro/HTML5/nativeSDKManager", "getnativeSDKList") : NULL;
    jmethodID list = sdk ? (*env)->GetMethodID(env, (*env)->GetObjectClass(env, sdk), "handleDeviceFaceImge", "(I)Ljava/lang/String;") : NULL;
    char *found = list ? sdk_jstr(env, (*env)->CallObjectMethod(env, sdk, list, 1)) : NULL;
    (*env)->ExceptionClear(env);
    if (found) sdk_callback(env, (*env)->FindClass(env, "com/milero/cftvpro/activity/DeviceManagerActivity"), "handleSearchFaceImg", found);
    (*env)->ExceptionClear(env);
    int res = dir ? 0 : -1;
    free(found);
    free(dir);
    free(group);
    free(where);
    return res;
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
