/*
 * Stand-in for the device SDK libAndroidSDK: natives of nativeFuntion/PlaybackVideoPlayer (see
 * video.h). The stand-in device holds no recordings: record searches find nothing, the playback
 * position is never valid and a download has nothing to fetch.
 */
#include "video.h"
#include <cjson/cJSON.h>
#include <stdlib.h>

#define PLAYBACK(name) Java_com_milero_cftvpro_nativeFuntion_PlaybackVideoPlayer_##name

JNIEXPORT jint JNICALL PLAYBACK(registerDeviceInfo)(JNIEnv *env, jobject thiz, jobject surface, jstring dev, jint ch) {
    video_log(env, "registerDeviceInfo", dev, ch);
    return 0;
}

JNIEXPORT void JNICALL PLAYBACK(registerCloudDeviceInfo)(JNIEnv *env, jobject thiz, jobject surface, jstring dev, jint ch) {
    video_log(env, "registerCloudDeviceInfo", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(openVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft) {
    return video_open(env, "openVideo", PLAYBACK_WINDOW, dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(openUS46Video)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft, jint type) {
    return video_open(env, "openUS46Video", PLAYBACK_WINDOW, dev, ch);
}

JNIEXPORT void JNICALL PLAYBACK(openCloudVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft, jstring file) {
    video_open(env, "openCloudVideo", PLAYBACK_WINDOW, dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(stopVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "stopVideo", dev, ch);
    return 0;
}

JNIEXPORT jint JNICALL PLAYBACK(stopCloudVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "stopCloudVideo", dev, ch);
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

JNIEXPORT jstring JNICALL PLAYBACK(getRecordDateList)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring start, jstring end) {
    video_log(env, "getRecordDateList", dev, ch);
    return sdk_str(env, "");
}

JNIEXPORT jstring JNICALL PLAYBACK(getDayRecordList)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring day) {
    video_log(env, "getDayRecordList", dev, ch);
    return sdk_str(env, "");
}

JNIEXPORT jstring JNICALL PLAYBACK(getCloudDayRecordList)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring day) {
    video_log(env, "getCloudDayRecordList", dev, ch);
    return sdk_str(env, "");
}

JNIEXPORT jint JNICALL PLAYBACK(setPlayTime)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring time) {
    return video_call(env, "setPlayTime", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(seek)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring time) {
    return video_call(env, "seek", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(set_1pb_1video_1speed)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint type) {
    return video_call(env, "set_pb_video_speed", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(pause)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_call(env, "pause", dev, ch);
}

JNIEXPORT jint JNICALL PLAYBACK(resume)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_call(env, "resume", dev, ch);
}

JNIEXPORT void JNICALL PLAYBACK(setFramePlay)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "setFramePlay", dev, ch);
}

/* The argument is the download task (DownloadVideoInfo JSON); with no recordings it fails. */
JNIEXPORT jint JNICALL PLAYBACK(downloadVideo)(JNIEnv *env, jobject thiz, jstring task) {
    char *json = sdk_jstr(env, task);
    cJSON *root = json ? cJSON_Parse(json) : NULL;
    cJSON *dev = cJSON_GetObjectItem(root, "DeviceId"), *ch = cJSON_GetObjectItem(root, "ChannellId");
    sdk_log("downloadVideo", cJSON_IsString(dev) ? dev->valuestring : NULL, cJSON_IsNumber(ch) ? ch->valueint : -1);
    cJSON_Delete(root);
    free(json);
    return -1;
}

/* The position as a bean.TimeStruct; 1970-01-01 00:00:00 means no valid position. */
JNIEXPORT jobject JNICALL PLAYBACK(getCurrentVideoTime)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "getCurrentVideoTime", dev, ch);
    jclass cls = (*env)->FindClass(env, "com/milero/cftvpro/bean/TimeStruct");
    jmethodID init = cls ? (*env)->GetMethodID(env, cls, "<init>", "()V") : NULL;
    jobject time = init ? (*env)->NewObject(env, cls, init) : NULL;
    if (!time) return NULL;
    const char *setters[] = {"setYear", "setMonth", "setDay", "setHour", "setMinute", "setSecond"};
    const int values[] = {1970, 1, 1, 0, 0, 0};
    for (int i = 0; i < 6; i++) {
        jmethodID m = (*env)->GetMethodID(env, cls, setters[i], "(I)V");
        if (!m) return NULL;
        (*env)->CallVoidMethod(env, time, m, values[i]);
    }
    return time;
}
