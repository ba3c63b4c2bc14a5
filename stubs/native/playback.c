/*
 * Stand-in for the device SDK libAndroidSDK: natives of nativeFuntion/PlaybackVideoPlayer (see
 * video.h). The device's recordings are the segments that the device file (README) lists under
 * "Records" for the device, read anew at each call. A playback position inside a segment moves on
 * with the wall clock times the speed, through the gaps to the next segment, and is held while
 * paused or at the end of the last segment; one with no recording is none (1970-01-01).
 */
#define _GNU_SOURCE
#include "video.h"
#include <cjson/cJSON.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <time.h>

#define PLAYBACK(name) Java_com_milero_cftvpro_nativeFuntion_PlaybackVideoPlayer_##name
#define DAY 86400
#define FRAME 0.04 /* one frame at 25 fps, in seconds */

/* A recorded segment. Times are the file's dates and times counted as UTC seconds, so that no
 * time zone enters. */
struct segment {
    time_t start, end;
    int alarm;
};

/* "yyyy-MM-dd HH:mm:ss" or "yyyy-MM-dd"; -1 when neither. */
static time_t parse_time(const char *s) {
    struct tm tm = {0};
    if (!s || sscanf(s, "%d-%d-%d %d:%d:%d", &tm.tm_year, &tm.tm_mon, &tm.tm_mday, &tm.tm_hour, &tm.tm_min, &tm.tm_sec) < 3)
        return -1;
    tm.tm_year -= 1900;
    tm.tm_mon -= 1;
    return timegm(&tm);
}

static void format_time(time_t t, const char *format, char *out, size_t size) {
    struct tm tm;
    gmtime_r(&t, &tm);
    strftime(out, size, format, &tm);
}

static int by_start(const void *a, const void *b) {
    time_t x = ((const struct segment *)a)->start, y = ((const struct segment *)b)->start;
    return (x > y) - (x < y);
}

/* The channel's segments in the device file, by start; *out is malloc'd. */
static int segments(const char *dev, int ch, struct segment **out) {
    cJSON *root = sdk_device_file(), *records = cJSON_GetObjectItem(sdk_file_device(root, dev), "Records"), *r;
    int n = 0;
    *out = calloc(cJSON_GetArraySize(records) + 1, sizeof **out);
    cJSON_ArrayForEach(r, records) {
        cJSON *c = cJSON_GetObjectItem(r, "Channel");
        time_t start = parse_time(cJSON_GetStringValue(cJSON_GetObjectItem(r, "Start")));
        time_t end = parse_time(cJSON_GetStringValue(cJSON_GetObjectItem(r, "End")));
        if (!cJSON_IsNumber(c) || c->valueint != ch || start < 0 || end <= start) continue;
        (*out)[n].start = start;
        (*out)[n].end = end;
        (*out)[n++].alarm = cJSON_IsTrue(cJSON_GetObjectItem(r, "Alarm"));
    }
    cJSON_Delete(root);
    qsort(*out, n, sizeof **out, by_start);
    return n;
}

/* The name a segment goes by as a file (cloud playback). */
static void file_name(const char *dev, int ch, time_t start, char *out, size_t size) {
    char t[32];
    format_time(start, "%Y%m%d%H%M%S", t, sizeof t);
    snprintf(out, size, "%s_%d_%s.mp4", dev ? dev : "", ch, t);
}

int sdk_records_hold(const char *dev, int ch, const char *start, const char *end) {
    struct segment *seg;
    int n = segments(dev, ch, &seg), hold = 0;
    time_t s = parse_time(start), e = parse_time(end);
    for (int i = 0; i < n; i++)
        if (s >= 0 && seg[i].start < e && seg[i].end > s) hold = 1;
    free(seg);
    return hold;
}

/* What one device channel plays. */
struct play {
    struct play *next;
    char *dev;
    int ch, open, paused, speed;
    double pos, since; /* the position (-1 none) as of the monotonic time since */
    time_t day;        /* the day of the position last read */
    char file[256];    /* the cloud file playing, "" for the device's recordings */
};

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static struct play *plays;

/* The channel's record, made on first use; call with lock held. */
static struct play *play_get(const char *dev, int ch) {
    struct play *p;
    for (p = plays; p; p = p->next)
        if (p->ch == ch && strcmp(p->dev, dev ? dev : "") == 0) return p;
    p = calloc(1, sizeof *p);
    p->dev = strdup(dev ? dev : "");
    p->ch = ch;
    p->pos = -1;
    p->speed = 1;
    p->next = plays;
    plays = p;
    return p;
}

static double clock_now(void) {
    struct timespec ts;
    clock_gettime(CLOCK_MONOTONIC, &ts);
    return ts.tv_sec + ts.tv_nsec / 1e9;
}

/* What it plays: the channel's segments, or the cloud file's one. */
static int play_segments(struct play *p, struct segment **seg) {
    int n = segments(p->dev, p->ch, seg);
    if (!p->file[0]) return n;
    for (int i = 0; i < n; i++) {
        char name[256];
        file_name(p->dev, p->ch, (*seg)[i].start, name, sizeof name);
        if (strcmp(name, p->file) == 0) {
            (*seg)[0] = (*seg)[i];
            return 1;
        }
    }
    return 0;
}

/* Where playing for run seconds from pos gets to. */
static double advance(struct segment *seg, int n, double pos, double run) {
    for (int i = 0; i < n; i++) {
        if (seg[i].end <= pos) continue;
        if (pos < seg[i].start) pos = seg[i].start;
        if (pos + run <= seg[i].end) return pos + run;
        run -= seg[i].end - pos;
        pos = seg[i].end;
    }
    return pos;
}

static double position(struct play *p, struct segment *seg, int n) {
    if (p->pos < 0 || p->paused) return p->pos;
    return advance(seg, n, p->pos, (clock_now() - p->since) * p->speed);
}

/* The position taken now; call with lock held, then change how it moves on. */
static void settle(struct play *p) {
    struct segment *seg;
    int n = play_segments(p, &seg);
    p->pos = p->open ? position(p, seg, n) : p->pos;
    p->since = clock_now();
    free(seg);
}

/* Plays from t when a segment holds it, else has no position. */
static void place(struct play *p, time_t t) {
    struct segment *seg;
    int n = play_segments(p, &seg);
    p->pos = -1;
    for (int i = 0; i < n; i++)
        if (t >= seg[i].start && t <= seg[i].end) p->pos = t;
    p->since = clock_now();
    p->day = p->pos < 0 ? 0 : t - t % DAY;
    free(seg);
}

/* What the app asks of the channel: setPlayTime or seek, open, cloud file, stop, pause, resume, speed, frame
 * step. Open and cloud answer as video_open, the rest as video_call. */
enum { PLACE, OPEN, CLOUD, STOP, PAUSE, RESUME, SPEED, STEP };

static int play_call(JNIEnv *env, const char *fn, jstring dev, int ch, int op, jstring arg, int value) {
    char *d = sdk_jstr(env, dev), *a = sdk_jstr(env, arg);
    int ret = op == OPEN || op == CLOUD ? video_open(env, fn, PLAYBACK_WINDOW, dev, ch) : video_call(env, fn, dev, ch);
    if (ret != 0 && op != STOP) {
        free(d);
        free(a);
        return ret;
    }
    pthread_mutex_lock(&lock);
    struct play *p = play_get(d, ch);
    if (op != OPEN && op != CLOUD) settle(p);
    if (op == PLACE) place(p, parse_time(a));
    if (op == OPEN || op == CLOUD) {
        snprintf(p->file, sizeof p->file, "%s", op == CLOUD && a ? a : "");
        p->open = 1;
        p->paused = 0;
        p->speed = 1;
        p->since = clock_now();
    }
    if (op == CLOUD) {
        struct segment *seg;
        if (play_segments(p, &seg) == 1) place(p, seg[0].start);
        else p->pos = -1;
        free(seg);
    }
    if (op == STOP) p->open = 0;
    if (op == PAUSE || op == STEP) p->paused = 1;
    if (op == RESUME) p->paused = 0;
    if (op == SPEED) p->speed = value > 1 ? value : 1;
    if (op == STEP && p->pos >= 0) {
        struct segment *seg;
        int n = play_segments(p, &seg);
        p->pos = advance(seg, n, p->pos, FRAME);
        free(seg);
    }
    pthread_mutex_unlock(&lock);
    free(d);
    free(a);
    return ret;
}

JNIEXPORT jint JNICALL PLAYBACK(registerDeviceInfo)(JNIEnv *env, jobject thiz, jobject surface, jstring dev, jint ch) {
    video_log(env, "registerDeviceInfo", dev, ch);
    return 0;
}

JNIEXPORT void JNICALL PLAYBACK(registerCloudDeviceInfo)(JNIEnv *env, jobject thiz, jobject surface, jstring dev, jint ch) {
    video_log(env, "registerCloudDeviceInfo", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(openVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft) {
    return play_call(env, "openVideo", dev, ch, OPEN, NULL, 0);
}

JNIEXPORT jint JNICALL PLAYBACK(openUS46Video)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft, jint type) {
    return play_call(env, "openUS46Video", dev, ch, OPEN, NULL, 0);
}

JNIEXPORT void JNICALL PLAYBACK(openCloudVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft, jstring file) {
    play_call(env, "openCloudVideo", dev, ch, CLOUD, file, 0);
}

JNIEXPORT jint JNICALL PLAYBACK(stopVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    play_call(env, "stopVideo", dev, ch, STOP, NULL, 0);
    return 0;
}

JNIEXPORT jint JNICALL PLAYBACK(stopCloudVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    play_call(env, "stopCloudVideo", dev, ch, STOP, NULL, 0);
    return 0;
}

JNIEXPORT jint JNICALL PLAYBACK(startRecord)(JNIEnv *env, jobject thiz, jstring dir, jstring dev, jint ch, jstring name) {
    return video_record(env, "startRecord", dir, dev, ch, name);
}

JNIEXPORT jint JNICALL PLAYBACK(stopRecord)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_call(env, "stopRecord", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(capture)(JNIEnv *env, jobject thiz, jstring path, jstring dev, jint ch) {
    return video_capture(env, "capture", path, dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(openAudio)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_call(env, "openAudio", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(closeAudio)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_call(env, "closeAudio", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(getStreamNumber)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_stream_number(env, "getStreamNumber", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(getVideoQuality)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_get_quality(env, "getVideoQuality", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(setVideoQuality)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint quality) {
    return video_set_quality(env, "setVideoQuality", dev, ch, quality);
}

JNIEXPORT void JNICALL PLAYBACK(electronicAmplification)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jfloat x, jfloat y, jint height, jfloat width) {
    video_log(env, "electronicAmplification", dev, ch);
}

/* The caller passes the channel where the status goes. */
JNIEXPORT void JNICALL PLAYBACK(onPinchGrs)(JNIEnv *env, jobject thiz, jstring dev, jint status, jint width, jfloat i) {
    video_log(env, "onPinchGrs", dev, status);
}

JNIEXPORT void JNICALL PLAYBACK(changeImageWithCoordParam)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jfloat x, jfloat y, jint width) {
    video_log(env, "changeImageWithCoordParam", dev, ch);
}

JNIEXPORT void JNICALL PLAYBACK(doubleClicks)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "doubleClicks", dev, ch);
}

JNIEXPORT void JNICALL PLAYBACK(SetCruise)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean cruise) {
    video_log(env, "SetCruise", dev, ch);
}

JNIEXPORT void JNICALL PLAYBACK(setFishDisplayMode)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint mode) {
    video_log(env, "setFishDisplayMode", dev, ch);
}

JNIEXPORT void JNICALL PLAYBACK(openFishEye)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft) {
    video_log(env, "openFishEye", dev, ch);
}

JNIEXPORT jstring JNICALL PLAYBACK(getDeviceIsSuppert)(JNIEnv *env, jobject thiz, jstring dev) {
    return video_support(env, "getDeviceIsSuppert", dev);
}

/* The stand-in device is no face-recognition device. */
JNIEXPORT jint JNICALL PLAYBACK(getIsFaceDevice)(JNIEnv *env, jobject thiz, jstring dev) {
    video_log(env, "getIsFaceDevice", dev, -1);
    return 0;
}

JNIEXPORT jint JNICALL PLAYBACK(handlePanoramicGesture)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint state, jfloat x, jfloat y, jfloat px, jfloat py) {
    return video_call(env, "handlePanoramicGesture", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(handlePanoramicScale)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jfloat scale) {
    return video_call(env, "handlePanoramicScale", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(setPanoramicMode)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint mode) {
    return video_call(env, "setPanoramicMode", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(set_1auto_1rotate)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint on) {
    return video_call(env, "set_auto_rotate", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(getDeviceHasLimit)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint limit) {
    return video_has_limit(env, "getDeviceHasLimit", dev, ch, limit);
}

/* The days of start..end that hold recordings, {"data":["yyyy-MM-dd", ...]}; "" when none. */
JNIEXPORT jstring JNICALL PLAYBACK(getRecordDateList)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring start, jstring end) {
    char *d = sdk_jstr(env, dev), *s = sdk_jstr(env, start), *e = sdk_jstr(env, end), day[16];
    sdk_log("getRecordDateList", d, ch);
    struct segment *seg;
    int n = segments(d, ch, &seg);
    time_t from = parse_time(s), to = parse_time(e);
    cJSON *root = cJSON_CreateObject(), *list = cJSON_AddArrayToObject(root, "data");
    for (time_t t = from - from % DAY; from >= 0 && t <= to; t += DAY) {
        for (int i = 0; i < n; i++) {
            if (seg[i].start < t + DAY && seg[i].end > t) {
                format_time(t, "%Y-%m-%d", day, sizeof day);
                cJSON_AddItemToArray(list, cJSON_CreateString(day));
                break;
            }
        }
    }
    char *text = cJSON_GetArraySize(list) ? cJSON_PrintUnformatted(root) : strdup("");
    jstring res = sdk_str(env, text);
    cJSON_Delete(root);
    free(text);
    free(seg);
    free(d);
    free(s);
    free(e);
    return res;
}

/* The segments of the day that day starts with, {"data":[{"s_time","e_time","file_name","is_alarm"}]};
 * "" when none. */
static jstring day_list(JNIEnv *env, const char *fn, jstring dev, int ch, jstring day) {
    char *d = sdk_jstr(env, dev), *text = sdk_jstr(env, day), t[32];
    sdk_log(fn, d, ch);
    struct segment *seg;
    int n = segments(d, ch, &seg);
    time_t from = parse_time(text);
    from -= from % DAY;
    cJSON *root = cJSON_CreateObject(), *list = cJSON_AddArrayToObject(root, "data");
    for (int i = 0; i < n; i++) {
        if (from < 0 || seg[i].start >= from + DAY || seg[i].end <= from) continue;
        cJSON *item = cJSON_CreateObject();
        format_time(seg[i].start, "%Y-%m-%d %H:%M:%S", t, sizeof t);
        cJSON_AddStringToObject(item, "s_time", t);
        format_time(seg[i].end, "%Y-%m-%d %H:%M:%S", t, sizeof t);
        cJSON_AddStringToObject(item, "e_time", t);
        char name[256];
        file_name(d, ch, seg[i].start, name, sizeof name);
        cJSON_AddStringToObject(item, "file_name", name);
        cJSON_AddBoolToObject(item, "is_alarm", seg[i].alarm);
        cJSON_AddItemToArray(list, item);
    }
    char *out = cJSON_GetArraySize(list) ? cJSON_PrintUnformatted(root) : strdup("");
    jstring res = sdk_str(env, out);
    cJSON_Delete(root);
    free(out);
    free(seg);
    free(d);
    free(text);
    return res;
}

JNIEXPORT jstring JNICALL PLAYBACK(getDayRecordList)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring day) {
    return day_list(env, "getDayRecordList", dev, ch, day);
}

/* The cloud holds the same recordings, one file a segment. */
JNIEXPORT jstring JNICALL PLAYBACK(getCloudDayRecordList)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring day) {
    return day_list(env, "getCloudDayRecordList", dev, ch, day);
}

JNIEXPORT jint JNICALL PLAYBACK(setPlayTime)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring time) {
    return play_call(env, "setPlayTime", dev, ch, PLACE, time, 0);
}

JNIEXPORT jint JNICALL PLAYBACK(seek)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring time) {
    return play_call(env, "seek", dev, ch, PLACE, time, 0);
}

/* type 0 plays at normal speed, n > 1 n times as fast. */
JNIEXPORT jint JNICALL PLAYBACK(set_1pb_1video_1speed)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint type) {
    return play_call(env, "set_pb_video_speed", dev, ch, SPEED, NULL, type);
}

JNIEXPORT jint JNICALL PLAYBACK(pause)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return play_call(env, "pause", dev, ch, PAUSE, NULL, 0);
}

JNIEXPORT jint JNICALL PLAYBACK(resume)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return play_call(env, "resume", dev, ch, RESUME, NULL, 0);
}

/* Holds the picture and shows the next frame. */
JNIEXPORT void JNICALL PLAYBACK(setFramePlay)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    play_call(env, "setFramePlay", dev, ch, STEP, NULL, 0);
}

/* The argument is the download task (DownloadVideoInfo JSON): it joins the download list (store.c). */
JNIEXPORT jint JNICALL PLAYBACK(downloadVideo)(JNIEnv *env, jobject thiz, jstring task) {
    char *json = sdk_jstr(env, task);
    sdk_download_add(env, json);
    free(json);
    return 0;
}

/* Calls method(arg) on each of the channel's playback windows (PlayBackVideoManager's list). */
static void call_windows(JNIEnv *env, const char *dev, int ch, const char *method, const char *arg) {
    jclass mc = (*env)->FindClass(env, "com/milero/cftvpro/videoWindowMannager/PlayBackVideoManager");
    jclass wc = mc ? (*env)->FindClass(env, PLAYBACK_WINDOW) : NULL;
    jclass dc = wc ? (*env)->FindClass(env, "com/milero/cftvpro/bean/DeviceInfo") : NULL;
    jclass cc = dc ? (*env)->FindClass(env, "com/milero/cftvpro/bean/DeviceInfo$Channels") : NULL;
    jclass lc = cc ? (*env)->FindClass(env, "java/util/ArrayList") : NULL;
    if (!lc) {
        (*env)->ExceptionClear(env);
        return;
    }
    jobject mgr = (*env)->CallStaticObjectMethod(env, mc, (*env)->GetStaticMethodID(env, mc, "getInstance", "()Lcom/milero/cftvpro/videoWindowMannager/PlayBackVideoManager;"));
    jobject list = (*env)->CallObjectMethod(env, mgr, (*env)->GetMethodID(env, mc, "getVideoWindowList", "()Ljava/util/ArrayList;"));
    jint size = (*env)->CallIntMethod(env, list, (*env)->GetMethodID(env, lc, "size", "()I"));
    jmethodID get = (*env)->GetMethodID(env, lc, "get", "(I)Ljava/lang/Object;");
    jmethodID devOf = (*env)->GetMethodID(env, wc, "getDeviceInfo", "()Lcom/milero/cftvpro/bean/DeviceInfo;");
    jmethodID chOf = (*env)->GetMethodID(env, wc, "getChannelInfo", "()Lcom/milero/cftvpro/bean/DeviceInfo$Channels;");
    jmethodID idOf = (*env)->GetMethodID(env, dc, "getID", "()Ljava/lang/String;");
    jmethodID chIdOf = (*env)->GetMethodID(env, cc, "getID", "()I");
    jmethodID m = (*env)->GetMethodID(env, wc, method, "(Ljava/lang/String;)V");
    for (jint i = 0; m && i < size; i++) {
        jobject w = (*env)->CallObjectMethod(env, list, get, i);
        jobject di = w ? (*env)->CallObjectMethod(env, w, devOf) : NULL, ci = w ? (*env)->CallObjectMethod(env, w, chOf) : NULL;
        char *id = di && ci ? sdk_jstr(env, (*env)->CallObjectMethod(env, di, idOf)) : NULL;
        if (id && strcmp(id, dev) == 0 && (*env)->CallIntMethod(env, ci, chIdOf) == ch)
            (*env)->CallVoidMethod(env, w, m, sdk_str(env, arg));
        free(id);
    }
    (*env)->ExceptionClear(env);
}

/* The position as a bean.TimeStruct; 1970-01-01 00:00:00 means no valid position. Playing into a
 * new day, the device has the windows drop that day's list (refreshCurrentDate); at the end of a
 * cloud file it asks for the next one (MainActivity.playNextOnePlayBackVideo). */
JNIEXPORT jobject JNICALL PLAYBACK(getCurrentVideoTime)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    char *d = sdk_jstr(env, dev), day[16] = "", ended[256] = "";
    sdk_log("getCurrentVideoTime", d, ch);
    pthread_mutex_lock(&lock);
    struct play *p = play_get(d, ch);
    struct segment *seg;
    int n = play_segments(p, &seg);
    time_t t = p->open ? (time_t)position(p, seg, n) : -1;
    if (t >= 0 && p->day && t - t % DAY != p->day) format_time(t, "%Y-%m-%d", day, sizeof day);
    if (t >= 0) p->day = t - t % DAY;
    if (t >= 0 && p->file[0] && n == 1 && t >= seg[0].end) {
        snprintf(ended, sizeof ended, "%s", p->file);
        p->open = 0;
    }
    pthread_mutex_unlock(&lock);
    free(seg);
    if (day[0]) call_windows(env, d, ch, "refreshCurrentDate", day);
    if (ended[0]) {
        jclass main = (*env)->FindClass(env, "com/milero/cftvpro/activity/MainActivity");
        jobject obj = main ? (*env)->AllocObject(env, main) : NULL;
        jmethodID next = obj ? (*env)->GetMethodID(env, main, "playNextOnePlayBackVideo", "(Ljava/lang/String;)V") : NULL;
        if (next) (*env)->CallVoidMethod(env, obj, next, sdk_str(env, ended));
        (*env)->ExceptionClear(env);
    }
    free(d);
    jclass cls = (*env)->FindClass(env, "com/milero/cftvpro/bean/TimeStruct");
    jmethodID init = cls ? (*env)->GetMethodID(env, cls, "<init>", "()V") : NULL;
    jobject time = init ? (*env)->NewObject(env, cls, init) : NULL;
    if (!time) return NULL;
    struct tm tm;
    if (t < 0) t = 0;
    gmtime_r(&t, &tm);
    const char *setters[] = {"setYear", "setMonth", "setDay", "setHour", "setMinute", "setSecond"};
    const int values[] = {tm.tm_year + 1900, tm.tm_mon + 1, tm.tm_mday, tm.tm_hour, tm.tm_min, tm.tm_sec};
    for (int i = 0; i < 6; i++) {
        jmethodID m = (*env)->GetMethodID(env, cls, setters[i], "(I)V");
        if (!m) return NULL;
        (*env)->CallVoidMethod(env, time, m, values[i]);
    }
    return time;
}
