/*
 * Stand-in for the device SDK libAndroidSDK: the video side's shared parts (see video.h), the
 * device's per-channel settings, results sent back to Java, and the video natives of activities,
 * presenters and AudioRecordUtils (closeAllDevice, setSnapPath, talkback).
 */
#include "video.h"
#include <cjson/cJSON.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <unistd.h>

#define MAIN_ACTIVITY "com/milero/cftvpro/activity/MainActivity"
#define PRESET_MAX 256
#define STREAMS 3
#define ALARM_OUTPUTS 4

/* What the device keeps for one channel. */
struct channel {
    struct channel *next;
    char *dev;
    int ch;
    int quality;
    char *param[STREAMS + 1];
    char *snap;
    char *preset[PRESET_MAX];
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static struct channel *channels;

/* The channel's record, made on first use; call with lock held. */
static struct channel *channel_get(const char *dev, int ch) {
    struct channel *c;
    for (c = channels; c; c = c->next)
        if (c->ch == ch && strcmp(c->dev, dev ? dev : "") == 0) return c;
    c = calloc(1, sizeof *c);
    c->dev = strdup(dev ? dev : "");
    c->ch = ch;
    c->quality = 2;
    c->next = channels;
    channels = c;
    return c;
}

static int online(const char *dev) {
    return dev && sdk_device_online(dev);
}

void video_log(JNIEnv *env, const char *fn, jstring dev, int ch) {
    char *d = sdk_jstr(env, dev);
    sdk_log(fn, d, ch);
    free(d);
}

int video_call(JNIEnv *env, const char *fn, jstring dev, int ch) {
    char *d = sdk_jstr(env, dev);
    sdk_log(fn, d, ch);
    int ok = online(d);
    free(d);
    return ok ? 0 : -1;
}

/* A result for Java, sent from its own thread as a device answer comes. */
struct event {
    JavaVM *vm;
    jclass cls;
    char *dev;
    int ch;
    int code;       /* 0: open, answered 100 or 101 after the online check */
    char *text;     /* for MainActivity.ptzPersetCallBack */
};

static void *event_run(void *arg) {
    struct event *e = arg;
    JNIEnv *env;
    if (e->code == 0) e->code = online(e->dev) ? 100 : 101;
    if ((*e->vm)->AttachCurrentThread(e->vm, (void **)&env, NULL) == JNI_OK) {
        jobject obj = (*env)->AllocObject(env, e->cls);
        if (obj && e->text) {
            jmethodID m = (*env)->GetMethodID(env, e->cls, "ptzPersetCallBack", "(ILjava/lang/String;)V");
            if (m) (*env)->CallVoidMethod(env, obj, m, e->code, sdk_str(env, e->text));
        } else if (obj) {
            jmethodID m = (*env)->GetMethodID(env, e->cls, "setEventInfo", "(Ljava/lang/String;IILjava/lang/String;)V");
            if (m) (*env)->CallVoidMethod(env, obj, m, sdk_str(env, e->dev), e->ch, e->code, NULL);
        }
        (*env)->ExceptionClear(env);
        (*env)->DeleteGlobalRef(env, e->cls);
        (*e->vm)->DetachCurrentThread(e->vm);
    }
    free(e->dev);
    free(e->text);
    free(e);
    return NULL;
}

/* The class is found here, on the Java caller's thread, whose class loader knows the app. */
static void event_start(JNIEnv *env, const char *cls_name, const char *dev, int ch, int code, const char *text) {
    jclass cls = (*env)->FindClass(env, cls_name);
    if (!cls) {
        (*env)->ExceptionClear(env);
        return;
    }
    struct event *e = calloc(1, sizeof *e);
    (*env)->GetJavaVM(env, &e->vm);
    e->cls = (*env)->NewGlobalRef(env, cls);
    e->dev = strdup(dev ? dev : "");
    e->ch = ch;
    e->code = code;
    e->text = text ? strdup(text) : NULL;
    pthread_t t;
    pthread_create(&t, NULL, event_run, e);
    pthread_detach(t);
}

void video_event(JNIEnv *env, const char *window, const char *dev, int ch, int code) {
    event_start(env, window, dev, ch, code, NULL);
}

int video_open(JNIEnv *env, const char *fn, const char *window, jstring dev, int ch) {
    char *d = sdk_jstr(env, dev);
    sdk_log(fn, d, ch);
    event_start(env, window, d, ch, 0, NULL);
    free(d);
    return 0;
}

/* An 8x8 grey baseline JPEG: the picture a capture gets from a stream with no picture. */
static const unsigned char placeholder_jpeg[] = {
    0xFF, 0xD8, 0xFF, 0xDB, 0x00, 0x43, 0x00,
    1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
    1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1, 1,
    0xFF, 0xC0, 0x00, 0x0B, 0x08, 0x00, 0x08, 0x00, 0x08, 0x01, 0x01, 0x11, 0x00,
    0xFF, 0xC4, 0x00, 0x14, 0x00, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x00,
    0xFF, 0xC4, 0x00, 0x14, 0x10, 0x01, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x00,
    0xFF, 0xDA, 0x00, 0x08, 0x01, 0x01, 0x00, 0x00, 0x3F, 0x00, 0x3F, 0xFF, 0xD9,
};

static int write_jpeg(const char *path) {
    FILE *f = path ? fopen(path, "wb") : NULL;
    if (!f) return -1;
    size_t n = fwrite(placeholder_jpeg, 1, sizeof placeholder_jpeg, f);
    fclose(f);
    return n == sizeof placeholder_jpeg ? 0 : -1;
}

int video_capture(JNIEnv *env, const char *fn, jstring path, jstring dev, int ch) {
    if (video_call(env, fn, dev, ch) != 0) return -1;
    char *p = sdk_jstr(env, path);
    int ret = write_jpeg(p);
    free(p);
    return ret;
}

int video_record(JNIEnv *env, const char *fn, jstring dir, jstring dev, int ch, jstring name) {
    if (video_call(env, fn, dev, ch) != 0) return -1;
    char *d = sdk_jstr(env, dir), *n = sdk_jstr(env, name), path[4096];
    snprintf(path, sizeof path, "%s%s%s.mp4", d ? d : "", d && *d && d[strlen(d) - 1] != '/' ? "/" : "", n ? n : "");
    free(d);
    free(n);
    return sdk_write_file(path, "");
}

int video_get_quality(JNIEnv *env, const char *fn, jstring dev, int ch) {
    char *d = sdk_jstr(env, dev);
    sdk_log(fn, d, ch);
    pthread_mutex_lock(&lock);
    int q = channel_get(d, ch)->quality;
    pthread_mutex_unlock(&lock);
    free(d);
    return q;
}

int video_set_quality(JNIEnv *env, const char *fn, jstring dev, int ch, int quality) {
    char *d = sdk_jstr(env, dev);
    sdk_log(fn, d, ch);
    int ret = -1;
    if (quality >= 1 && quality <= STREAMS) {
        pthread_mutex_lock(&lock);
        channel_get(d, ch)->quality = quality;
        pthread_mutex_unlock(&lock);
        ret = 0;
    }
    free(d);
    return ret;
}

int video_stream_number(JNIEnv *env, const char *fn, jstring dev, int ch) {
    return video_call(env, fn, dev, ch) == 0 ? STREAMS : -1;
}

int video_alarm_num(JNIEnv *env, const char *fn, jstring dev, int ch) {
    return video_call(env, fn, dev, ch) == 0 ? ALARM_OUTPUTS : -1;
}

int video_alarm_out(JNIEnv *env, const char *fn, jstring dev, int ch, int index, int action) {
    if (video_call(env, fn, dev, ch) != 0 || index < 1 || index > ALARM_OUTPUTS) return -1;
    char *d = sdk_jstr(env, dev);
    video_event(env, LIVE_WINDOW, d, ch, action ? 115 : 116);
    free(d);
    return 0;
}

jstring video_support(JNIEnv *env, const char *fn, jstring dev) {
    int ok = video_call(env, fn, dev, -1) == 0;
    return sdk_str(env, ok ? "{\"ioAlarm\":true,\"resolution\":true,\"videoSpeed\":true}" : "");
}

void video_snap_path(JNIEnv *env, const char *fn, jstring dev, int ch, jstring path) {
    char *d = sdk_jstr(env, dev), *p = sdk_jstr(env, path);
    sdk_log(fn, d, ch);
    pthread_mutex_lock(&lock);
    struct channel *c = channel_get(d, ch);
    free(c->snap);
    c->snap = p;
    pthread_mutex_unlock(&lock);
    free(d);
}

/* Encoder settings: "<current settings of the stream>~<capabilities of every stream>". */
static const int stream_width[] = {0, 1920, 704, 352}, stream_height[] = {0, 1080, 576, 288};
static const int stream_bps[] = {0, 4096, 1024, 256};

jstring video_get_param(JNIEnv *env, const char *fn, jstring dev, int ch, int stream) {
    char *d = sdk_jstr(env, dev);
    sdk_log(fn, d, ch);
    if (!online(d)) {
        free(d);
        return NULL;
    }
    if (stream < 1 || stream > STREAMS) stream = 1;
    char current[512], caps[2048] = "{\"data\":[";
    pthread_mutex_lock(&lock);
    struct channel *c = channel_get(d, ch);
    if (c->param[stream]) snprintf(current, sizeof current, "%s", c->param[stream]);
    else snprintf(current, sizeof current,
                  "{\"chn\":%d,\"stream\":%d,\"width\":%d,\"height\":%d,\"v_enc\":0,\"fps\":25,\"bps\":%d,"
                  "\"if_int\":50,\"quality\":0,\"bit_type\":0,\"v_enc_level\":0,\"i_unit\":0,\"a_enc\":0,"
                  "\"streamname\":\"stream%d\"}",
                  ch, stream, stream_width[stream], stream_height[stream], stream_bps[stream], stream);
    pthread_mutex_unlock(&lock);
    for (int s = 1; s <= STREAMS; s++) {
        char one[320];
        snprintf(one, sizeof one,
                 "%s{\"stream_id\":%d,\"base_cap\":[{\"size\":\"%d*%d\",\"width\":%d,\"height\":%d,"
                 "\"max_fps\":25,\"min_fps\":1,\"max_bps\":%d,\"min_bps\":64,\"max_qul\":6,\"min_qul\":1,"
                 "\"max_inval\":100,\"min_inval\":1}]}",
                 s > 1 ? "," : "", s, stream_width[s], stream_height[s], stream_width[s], stream_height[s],
                 stream_bps[s]);
        strcat(caps, one);
    }
    strcat(caps, "]}");
    char out[3072];
    snprintf(out, sizeof out, "%s~%s", current, caps);
    free(d);
    return sdk_str(env, out);
}

int video_set_param(JNIEnv *env, const char *fn, jstring dev, int ch, jstring json) {
    char *d = sdk_jstr(env, dev), *j = sdk_jstr(env, json);
    sdk_log(fn, d, ch);
    int ret = -1;
    cJSON *root = j ? cJSON_Parse(j) : NULL;
    cJSON *stream = root ? cJSON_GetObjectItem(root, "stream") : NULL;
    if (online(d) && cJSON_IsNumber(stream) && stream->valueint >= 1 && stream->valueint <= STREAMS) {
        pthread_mutex_lock(&lock);
        struct channel *c = channel_get(d, ch);
        free(c->param[stream->valueint]);
        c->param[stream->valueint] = strdup(j);
        pthread_mutex_unlock(&lock);
        ret = 0;
    }
    cJSON_Delete(root);
    free(d);
    free(j);
    return ret;
}

/* Presets: the list goes to MainActivity.ptzPersetCallBack (207) when PTZ opens. */
int video_open_ptz(JNIEnv *env, const char *fn, jstring dev, int ch) {
    char *d = sdk_jstr(env, dev);
    sdk_log(fn, d, ch);
    if (!online(d)) {
        free(d);
        return -1;
    }
    cJSON *root = cJSON_CreateObject(), *list = cJSON_CreateArray();
    cJSON_AddStringToObject(root, "DeviceID", d);
    cJSON_AddNumberToObject(root, "ChannelID", ch);
    pthread_mutex_lock(&lock);
    struct channel *c = channel_get(d, ch);
    for (int i = 1; i < PRESET_MAX; i++) {
        if (!c->preset[i]) continue;
        cJSON *p = cJSON_CreateObject();
        cJSON_AddNumberToObject(p, "ChannelID", ch);
        cJSON_AddStringToObject(p, "PresetName", c->preset[i]);
        cJSON_AddStringToObject(p, "DeviceID", d);
        cJSON_AddBoolToObject(p, "IsDelete", 0);
        cJSON_AddNumberToObject(p, "PresetId", i);
        cJSON_AddItemToArray(list, p);
    }
    pthread_mutex_unlock(&lock);
    cJSON_AddItemToObject(root, "messageList", list);
    char *text = cJSON_PrintUnformatted(root);
    event_start(env, MAIN_ACTIVITY, d, ch, 207, text);
    free(text);
    cJSON_Delete(root);
    free(d);
    return 0;
}

/* Icon of a preset in the snapshot folder, as the preset lists read it. */
static void preset_icon(struct channel *c, int id, char *path, size_t size) {
    path[0] = 0;
    if (c->snap && *c->snap)
        snprintf(path, size, "%s%s%s_%d-PresetId-%d.jpg", c->snap, c->snap[strlen(c->snap) - 1] == '/' ? "" : "/",
                 c->dev, c->ch, id);
}

/* op 's' set (with name), 'c' call, 'd' delete. */
int video_preset(JNIEnv *env, const char *fn, jstring dev, int ch, int id, jstring name, int op) {
    char *d = sdk_jstr(env, dev);
    sdk_log(fn, d, ch);
    int ret = -1;
    if (online(d) && id > 0 && id < PRESET_MAX) {
        char icon[4096];
        pthread_mutex_lock(&lock);
        struct channel *c = channel_get(d, ch);
        preset_icon(c, id, icon, sizeof icon);
        if (op == 's') {
            char *n = sdk_jstr(env, name);
            free(c->preset[id]);
            c->preset[id] = n ? n : strdup("");
            if (*icon) write_jpeg(icon);
            ret = 0;
        } else if (c->preset[id]) {
            if (op == 'd') {
                free(c->preset[id]);
                c->preset[id] = NULL;
                if (*icon) unlink(icon);
            }
            ret = 0;
        }
        pthread_mutex_unlock(&lock);
    }
    free(d);
    return ret;
}

/* Natives declared outside nativeFuntion/ */

JNIEXPORT void JNICALL Java_com_milero_cftvpro_mvp_presenter_MainActivityPre_closeAllDevice(JNIEnv *env, jobject thiz) {
    sdk_log("closeAllDevice", NULL, -1);
}

JNIEXPORT void JNICALL Java_com_milero_cftvpro_activity_PandaDeviceActivity_closeAllDevice(JNIEnv *env, jobject thiz) {
    sdk_log("closeAllDevice", NULL, -1);
}

JNIEXPORT void JNICALL Java_com_milero_cftvpro_activity_RegionConfActivity_closeAllDevice(JNIEnv *env, jobject thiz) {
    sdk_log("closeAllDevice", NULL, -1);
}

JNIEXPORT void JNICALL Java_com_milero_cftvpro_activity_PandaDeviceActivity_setSnapPath(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring path) {
    video_snap_path(env, "setSnapPath", dev, ch, path);
}

JNIEXPORT void JNICALL Java_com_milero_cftvpro_utils_AudioRecordUtils_openTalkBack(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "openTalkBack", dev, ch);
}

/* Called for every recorded buffer, so it is not logged; the device plays the voice nowhere. */
JNIEXPORT void JNICALL Java_com_milero_cftvpro_utils_AudioRecordUtils_sendTalkBackData(JNIEnv *env, jobject thiz, jstring dev, jint ch, jbyteArray buf) {
}

JNIEXPORT void JNICALL Java_com_milero_cftvpro_utils_AudioRecordUtils_closeTalkBack(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "closeTalkBack", dev, ch);
}

int video_has_limit(JNIEnv *env, const char *fn, jstring dev, int ch, int limit) {
    char *d = sdk_jstr(env, dev);
    sdk_log(fn, d, ch);
    int res = sdk_has_limit(d ? d : "", limit);
    free(d);
    return res;
}
