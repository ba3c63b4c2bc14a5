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

#endif
