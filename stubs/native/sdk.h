/*
 * Stand-in for the device SDK libAndroidSDK (the vendor's C library that talks to recorders and
 * cameras). Not the real SDK: it keeps the app's local stores in the files Java hands it and answers
 * device calls as a device would; a device counts as online when a TCP connection to its address and
 * port succeeds within a second. Shared declarations of the stand-in's source files.
 */
#ifndef SDK_H
#define SDK_H
#include <jni.h>
#include <cjson/cJSON.h>

/* One stderr line per call: function, device, channel. */
void sdk_log(const char *fn, const char *dev, int ch);
/* malloc'd UTF-8 copy of a Java string (NULL for null); free() it. */
char *sdk_jstr(JNIEnv *env, jstring s);
/* New Java string, or null for NULL. */
jstring sdk_str(JNIEnv *env, const char *s);
/* The string field key of obj, "" when it has none. */
const char *sdk_text_of(cJSON *obj, const char *key);
/* The channel of a device file's event, 1 when it names none. */
int sdk_channel_of(cJSON *event);
/* The local time now as "yyyy-MM-dd HH:mm:ss", the form of the device file's times. */
void sdk_now_text(char *out, size_t n);
/* 1 when a TCP connection to host:port succeeds within a second. */
int sdk_tcp_online(const char *host, int port);
/* 1 when the stored device with this ID is online (store.c). */
int sdk_device_online(const char *deviceId);
/* 0 when the user holds the permission type on the device (key: device ID, or "default"), else -1
 * (store.c, from the platform limits). */
int sdk_has_limit(const char *key, int type);
/* Whole file as a malloc'd string (NULL when missing); write a string to a file (0 or -1). */
char *sdk_read_file(const char *path);
int sdk_write_file(const char *path, const char *text);
/* Copies a file (0, or -1 when either cannot be opened) (device.c). */
int sdk_copy_file(const char *from, const char *to);
/* Queues a download task (DownloadVideoInfo JSON) in the download store and runs it, reporting to
 * DownloadAcivity.downloadProgress(task) (store.c). */
void sdk_download_add(JNIEnv *env, const char *taskJson);
/* 1 when the device file's recordings of the channel overlap start..end, "yyyy-MM-dd HH:mm:ss"
 * (playback.c). */
int sdk_records_hold(const char *dev, int ch, const char *start, const char *end);
/* The device file (README): the JSON that the environment variable CFTV_DEVICE_FILE names,
 * {"Devices":[{"ID":...}, ...]}, read anew at each call so that it may change while the app runs;
 * NULL when unset, missing or no JSON. cJSON_Delete it. */
cJSON *sdk_device_file(void);
/* The entry of the device file root with this ID, or NULL. */
cJSON *sdk_file_device(cJSON *root, const char *id);
/* Adds a device's "Alarm" event of the device file to the alarm store as an alarm record (AlarmInfo
 * JSON): the record's malloc'd text (store.c). */
char *sdk_alarm_add(const char *id, cJSON *event);
/* The alarm record of a device's "Alarm" event (store.c); cJSON_Delete it. */
cJSON *sdk_alarm_record(const char *id, cJSON *event);
/* The device's "FaceDevice" of the device file (0 when none), -1 for a device not in the list (store.c). */
int sdk_face_device(const char *id);
/* events.c: starts the thread that sends the device file's events (again after sdk_events_stop). */
void sdk_events_start(JNIEnv *env);
void sdk_events_stop(void);
/* events.c: a live stream opened (open 1) or stopped; the folder of a thermal channel's detections. */
void sdk_live_stream(JNIEnv *env, jstring dev, int ch, int open);
void sdk_detect_path(JNIEnv *env, jstring dev, int ch, jstring path);
/* events.c: Manager.getInstance().<list>().get(0), or NULL; obj.method(text) on an object of cls
 * that no constructor made (the callbacks use only static state). */
jobject sdk_first(JNIEnv *env, jclass manager, const char *name, const char *list);
void sdk_callback(JNIEnv *env, jclass cls, const char *method, const char *text);

#endif
