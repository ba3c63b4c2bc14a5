/*
 * Stand-in for the device SDK libAndroidSDK: what devices send of themselves, from the device file
 * (README). A thread, started by RegisterDeviceManagerInfo and ended by stopAlarmStatusThread, reads
 * the file twice a second and sends each entry of a device's "Events" once its "Time" has come, while
 * the device is in the list and online: "Alarm" goes to the alarm store and CCallJavaAlarmInfo,
 * "Temperature" (a thermal face detection: its picture into the folder setDetecFaceImgPath names, then
 * CCallJavaDetectFaceCB) waits until the thermal screen shows the device (getDeviceId_2), "FaceMatch"
 * goes to handleDeviceFaceInfo and "DeviceInfo" to CCallJavaDeviceInfo. While a live stream of a device
 * is open, its "Traffic" goes to MainActivity.upDataFlow and its "WiFi" level (0 best to 4) to the
 * live window as event 112, each time it changes. Also the JNI helpers of these callbacks.
 */
#define _GNU_SOURCE
#include "sdk.h"
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>
#include <unistd.h>

#define PANDA_MANAGER "com/milero/cftvpro/activity/ActivityManager/PandaDeviceActivityManager"

/* A live stream, or a thermal channel's picture folder; last: what was last sent to it. */
struct stream {
    struct stream *next;
    char *dev, *path, *last;
    int ch;
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static JavaVM *vm;
static jclass manager_screen, main_screen, live_window, panda_manager;
static struct stream *streams, *detect_paths;
static cJSON *sent; /* "device ID event JSON" of each event sent */
static int generation, running;

jobject sdk_first(JNIEnv *env, jclass manager, const char *name, const char *list) {
    char sig[200];
    jobject first = NULL;
    snprintf(sig, sizeof sig, "()L%s;", name);
    jmethodID instance = manager ? (*env)->GetStaticMethodID(env, manager, "getInstance", sig) : NULL;
    jobject m = instance ? (*env)->CallStaticObjectMethod(env, manager, instance) : NULL;
    jmethodID get_list = m ? (*env)->GetMethodID(env, manager, list, "()Ljava/util/ArrayList;") : NULL;
    jobject l = get_list ? (*env)->CallObjectMethod(env, m, get_list) : NULL;
    if (l) {
        jclass array = (*env)->GetObjectClass(env, l);
        if ((*env)->CallIntMethod(env, l, (*env)->GetMethodID(env, array, "size", "()I")) > 0)
            first = (*env)->CallObjectMethod(env, l, (*env)->GetMethodID(env, array, "get", "(I)Ljava/lang/Object;"), 0);
    }
    if ((*env)->ExceptionCheck(env)) {
        (*env)->ExceptionClear(env);
        first = NULL;
    }
    return first;
}

void sdk_callback(JNIEnv *env, jclass cls, const char *method, const char *text) {
    jobject obj = cls ? (*env)->AllocObject(env, cls) : NULL;
    jmethodID m = obj ? (*env)->GetMethodID(env, cls, method, "(Ljava/lang/String;)V") : NULL;
    if (m) (*env)->CallVoidMethod(env, obj, m, sdk_str(env, text));
    (*env)->ExceptionClear(env);
}

/* A thermal detection, once the thermal screen shows the device: 1 when sent. */
static int send_detection(JNIEnv *env, const char *id, cJSON *event) {
    pthread_mutex_lock(&lock);
    jclass manager = panda_manager ? (*env)->NewLocalRef(env, panda_manager) : NULL;
    pthread_mutex_unlock(&lock);
    jobject screen = sdk_first(env, manager, PANDA_MANAGER, "getPandaDeviceActivityList");
    jmethodID shown = screen ? (*env)->GetMethodID(env, (*env)->GetObjectClass(env, screen), "getDeviceId_2", "()Ljava/lang/String;") : NULL;
    char *shows = shown ? sdk_jstr(env, (*env)->CallObjectMethod(env, screen, shown)) : NULL;
    (*env)->ExceptionClear(env);
    char *path = NULL, *picture = NULL;
    struct stream *s;
    pthread_mutex_lock(&lock);
    for (s = detect_paths; s; s = s->next)
        if (strcmp(s->dev, id) == 0 && s->ch == sdk_channel_of(event)) path = strdup(s->path);
    pthread_mutex_unlock(&lock);
    int done = shows && path && strcmp(shows, id) == 0 && sdk_device_online(id);
    if (done) {
        cJSON *face = cJSON_Duplicate(event, 1);
        char time[32];
        snprintf(time, sizeof time, "%s", sdk_text_of(event, "Time"));
        for (char *c = time; *c; c++) if (*c == ' ' || *c == ':') *c = '-';
        if (asprintf(&picture, "%s/%s_%d_%s.jpg", path, id, sdk_channel_of(event), time) < 0) picture = NULL;
        if (picture && sdk_copy_file(sdk_text_of(event, "Picture"), picture) == 0) cJSON_AddStringToObject(face, "DetectFaceImg", picture);
        cJSON_AddStringToObject(face, "DeviceID", id);
        cJSON_AddStringToObject(face, "CaptureTime", sdk_text_of(event, "Time"));
        char *json = cJSON_PrintUnformatted(face);
        pthread_mutex_lock(&lock);
        jobject obj = manager_screen ? (*env)->AllocObject(env, manager_screen) : NULL;
        pthread_mutex_unlock(&lock);
        jmethodID m = obj ? (*env)->GetMethodID(env, (*env)->GetObjectClass(env, obj), "CCallJavaDetectFaceCB", "(ILjava/lang/String;)V") : NULL;
        if (m) (*env)->CallVoidMethod(env, obj, m, 0, sdk_str(env, json));
        (*env)->ExceptionClear(env);
        free(json);
        cJSON_Delete(face);
    }
    free(picture);
    free(path);
    free(shows);
    return done;
}

/* One due event of the device: 1 when sent. */
static int send_event(JNIEnv *env, const char *id, cJSON *event) {
    const char *kind = sdk_text_of(event, "Kind");
    if (strcmp(kind, "Temperature") == 0) return send_detection(env, id, event);
    if (!sdk_device_online(id)) return 0;
    char *json = NULL;
    const char *method = "CCallJavaDeviceInfo";
    if (strcmp(kind, "Alarm") == 0) {
        json = sdk_alarm_add(id, event);
        method = "CCallJavaAlarmInfo";
    } else {
        cJSON *info = cJSON_Duplicate(event, 1);
        cJSON_AddStringToObject(info, "DeviceID", id);
        json = cJSON_PrintUnformatted(info);
        cJSON_Delete(info);
        if (strcmp(kind, "FaceMatch") == 0) method = "handleDeviceFaceInfo";
    }
    pthread_mutex_lock(&lock);
    jclass cls = manager_screen ? (*env)->NewLocalRef(env, manager_screen) : NULL;
    pthread_mutex_unlock(&lock);
    if (json) sdk_callback(env, cls, method, json);
    free(json);
    return 1;
}

static void send_events(JNIEnv *env, const char *id, cJSON *events) {
    char now[32], *key = NULL;
    cJSON *event, *s;
    sdk_now_text(now, sizeof now);
    cJSON_ArrayForEach(event, events) {
        if (strcmp(sdk_text_of(event, "Time"), now) > 0) continue;
        char *json = cJSON_PrintUnformatted(event);
        int seen = 0;
        if (asprintf(&key, "%s %s", id, json) < 0) key = NULL;
        free(json);
        cJSON_ArrayForEach(s, sent) if (key && strcmp(s->valuestring, key) == 0) seen = 1;
        if (key && !seen && send_event(env, id, event)) cJSON_AddItemToArray(sent, cJSON_CreateString(key));
        free(key);
    }
}

/* Traffic and WiFi of the device to its open live streams, when changed. */
static void send_stream_state(JNIEnv *env, const char *id, cJSON *dev) {
    cJSON *traffic = cJSON_GetObjectItemCaseSensitive(dev, "Traffic"), *wifi = cJSON_GetObjectItemCaseSensitive(dev, "WiFi");
    struct stream *s;
    int open = 0;
    pthread_mutex_lock(&lock);
    for (s = streams; s; s = s->next) open |= strcmp(s->dev, id) == 0;
    pthread_mutex_unlock(&lock);
    /* a device that has gone offline sends nothing, as with its events */
    if (!open || (!cJSON_IsString(traffic) && !cJSON_IsNumber(wifi)) || !sdk_device_online(id)) return;
    pthread_mutex_lock(&lock);
    for (s = streams; s; s = s->next) {
        char *state = NULL, wifi_json[96];
        if (strcmp(s->dev, id) != 0) continue;
        snprintf(wifi_json, sizeof wifi_json, "{\"wifi_sign\":[{\"chn\":%d,\"level\":%d}]}", s->ch, cJSON_IsNumber(wifi) ? wifi->valueint : -1);
        if (asprintf(&state, "%s %s", cJSON_IsString(traffic) ? traffic->valuestring : "", wifi_json) < 0) continue;
        if (s->last && strcmp(s->last, state) == 0) {
            free(state);
            continue;
        }
        free(s->last);
        s->last = state;
        jclass screen = (*env)->NewLocalRef(env, main_screen), window = (*env)->NewLocalRef(env, live_window);
        int ch = s->ch;
        pthread_mutex_unlock(&lock);
        if (cJSON_IsString(traffic)) sdk_callback(env, screen, "upDataFlow", traffic->valuestring);
        jobject obj = cJSON_IsNumber(wifi) && window ? (*env)->AllocObject(env, window) : NULL;
        jmethodID m = obj ? (*env)->GetMethodID(env, window, "setEventInfo", "(Ljava/lang/String;IILjava/lang/String;)V") : NULL;
        if (m) (*env)->CallVoidMethod(env, obj, m, sdk_str(env, id), ch, 112, sdk_str(env, wifi_json));
        (*env)->ExceptionClear(env);
        pthread_mutex_lock(&lock);
        s = streams; /* the list may have changed meanwhile: go on from its start */
    }
    pthread_mutex_unlock(&lock);
}

static void *run(void *arg) {
    JNIEnv *env;
    int mine = (int)(long)arg;
    if ((*vm)->AttachCurrentThreadAsDaemon(vm, (void **)&env, NULL) != JNI_OK) return NULL;
    while (1) {
        pthread_mutex_lock(&lock);
        int go = mine == generation;
        pthread_mutex_unlock(&lock);
        if (!go) break;
        (*env)->PushLocalFrame(env, 64);
        cJSON *root = sdk_device_file(), *dev;
        cJSON_ArrayForEach(dev, cJSON_GetObjectItemCaseSensitive(root, "Devices")) {
            const char *id = sdk_text_of(dev, "ID");
            send_events(env, id, cJSON_GetObjectItemCaseSensitive(dev, "Events"));
            send_stream_state(env, id, dev);
        }
        cJSON_Delete(root);
        (*env)->PopLocalFrame(env, NULL);
        usleep(500000);
    }
    (*vm)->DetachCurrentThread(vm);
    return NULL;
}

static void keep_class(JNIEnv *env, jclass *slot, const char *name) {
    jclass cls = (*env)->FindClass(env, name);
    if (!cls) {
        (*env)->ExceptionClear(env);
        return;
    }
    if (*slot) (*env)->DeleteGlobalRef(env, *slot);
    *slot = (*env)->NewGlobalRef(env, cls);
}

/* The classes are found here, on a Java caller's thread, whose class loader knows the app. */
void sdk_events_start(JNIEnv *env) {
    pthread_mutex_lock(&lock);
    (*env)->GetJavaVM(env, &vm);
    keep_class(env, &manager_screen, "com/milero/cftvpro/activity/DeviceManagerActivity");
    keep_class(env, &main_screen, "com/milero/cftvpro/activity/MainActivity");
    keep_class(env, &live_window, "com/milero/cftvpro/view/VideoPlayWindow");
    keep_class(env, &panda_manager, PANDA_MANAGER);
    if (!sent) sent = cJSON_CreateArray();
    if (!running) {
        pthread_t t;
        running = 1;
        pthread_create(&t, NULL, run, (void *)(long)++generation);
        pthread_detach(t);
    }
    pthread_mutex_unlock(&lock);
}

void sdk_events_stop(void) {
    pthread_mutex_lock(&lock);
    if (running) generation++;
    running = 0;
    pthread_mutex_unlock(&lock);
}

static void stream_set(struct stream **list, const char *dev, int ch, const char *path, int open) {
    struct stream **p = list, *s;
    pthread_mutex_lock(&lock);
    while ((s = *p) && !(strcmp(s->dev, dev) == 0 && s->ch == ch)) p = &s->next;
    if (s) {
        *p = s->next;
        free(s->dev), free(s->path), free(s->last), free(s);
    }
    if (open) {
        s = calloc(1, sizeof *s);
        s->dev = strdup(dev);
        s->ch = ch;
        s->path = path ? strdup(path) : NULL;
        s->next = *list;
        *list = s;
    }
    pthread_mutex_unlock(&lock);
}

void sdk_live_stream(JNIEnv *env, jstring dev, int ch, int open) {
    char *id = sdk_jstr(env, dev);
    if (id) stream_set(&streams, id, ch, NULL, open);
    free(id);
}

void sdk_detect_path(JNIEnv *env, jstring dev, int ch, jstring path) {
    char *id = sdk_jstr(env, dev), *p = sdk_jstr(env, path);
    if (id && p) stream_set(&detect_paths, id, ch, p, 1);
    free(id);
    free(p);
}
