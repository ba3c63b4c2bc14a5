/*
 * Stand-in for the device SDK libAndroidSDK: shared parts of its video side (live.c, playback.c,
 * panda.c, video.c). A stream opened on an online device reports playing (event 100) with no
 * picture, an offline one reports 101; device calls succeed (0) on an online device and fail (-1)
 * on an offline one; the device keeps encoder settings and presets per channel, and the stand-in
 * the quality chosen for it, online or not.
 */
#ifndef VIDEO_H
#define VIDEO_H
#include "sdk.h"

#define LIVE_WINDOW "com/milero/cftvpro/view/VideoPlayWindow"
#define PLAYBACK_WINDOW "com/milero/cftvpro/view/VideoPlaybackWindow"

/* Logs the call; 0 when the device is online, -1 when not. */
int video_call(JNIEnv *env, const char *fn, jstring dev, int ch);
/* Logs the call only. */
void video_log(JNIEnv *env, const char *fn, jstring dev, int ch);
/* Logs an open and reports 100 (online) or 101 (offline) to window's setEventInfo from a thread. */
int video_open(JNIEnv *env, const char *fn, const char *window, jstring dev, int ch);
/* Sends window.setEventInfo(dev, ch, code, null) from a thread. */
void video_event(JNIEnv *env, const char *window, const char *dev, int ch, int code);
/* Writes a placeholder JPEG at path: 0, or -1 when offline or not written. */
int video_capture(JNIEnv *env, const char *fn, jstring path, jstring dev, int ch);
/* Creates the recording <dir>/<name>.mp4: 0, or -1 when offline or not written. */
int video_record(JNIEnv *env, const char *fn, jstring dir, jstring dev, int ch, jstring name);
/* Stream quality chosen for the channel (1 HD, 2 fluency, 3 mobile), online or not; set returns 0 or -1. */
int video_get_quality(JNIEnv *env, const char *fn, jstring dev, int ch);
int video_set_quality(JNIEnv *env, const char *fn, jstring dev, int ch, int quality);
/* Number of streams (3), -1 offline. */
int video_stream_number(JNIEnv *env, const char *fn, jstring dev, int ch);
/* Number of alarm outputs (4), -1 offline; switching one reports 115 (open) or 116 (close). */
int video_alarm_num(JNIEnv *env, const char *fn, jstring dev, int ch);
/* The platform limits of the store decide, as for LimitsManager: 0 held, -1 refused. */
int video_has_limit(JNIEnv *env, const char *fn, jstring dev, int ch, int limit);
int video_alarm_out(JNIEnv *env, const char *fn, jstring dev, int ch, int index, int action);
/* Capability JSON of the device ("" offline). */
jstring video_support(JNIEnv *env, const char *fn, jstring dev);
/* Encoder settings "<current settings>~<capabilities>" (null offline); set stores one stream's. */
jstring video_get_param(JNIEnv *env, const char *fn, jstring dev, int ch, int stream);
int video_set_param(JNIEnv *env, const char *fn, jstring dev, int ch, jstring json);
/* Opens PTZ and sends the channel's preset list (207); presets: op 's' set, 'c' call, 'd' delete. */
int video_open_ptz(JNIEnv *env, const char *fn, jstring dev, int ch);
int video_preset(JNIEnv *env, const char *fn, jstring dev, int ch, int id, jstring name, int op);
/* Where the channel's snapshots (preset icons) go. */
void video_snap_path(JNIEnv *env, const char *fn, jstring dev, int ch, jstring path);

#endif
