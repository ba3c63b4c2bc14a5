/*
 * Stand-in for the device SDK libAndroidSDK: natives of nativeFuntion/PandaDeviceVideoPlayer (see
 * video.h). Results go through VideoPlayWindow.setEventInfo, which hands them to the Panda screen
 * when no live window is open; its thermal face detections come from the device file (events.c).
 */
#include "video.h"

#define PANDA(name) Java_com_milero_cftvpro_nativeFuntion_PandaDeviceVideoPlayer_##name

JNIEXPORT jint JNICALL PANDA(registerDeviceInfo)(JNIEnv *env, jobject thiz, jobject surface, jstring dev, jint ch) {
    video_log(env, "registerDeviceInfo", dev, ch);
    return 0;
}

JNIEXPORT jint JNICALL PANDA(openVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft) {
    return video_open(env, "openVideo", LIVE_WINDOW, dev, ch);
}

JNIEXPORT void JNICALL PANDA(stopVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "stopVideo", dev, ch);
}

JNIEXPORT jint JNICALL PANDA(controlAlarmOutPut)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint index, jint action) {
    return video_alarm_out(env, "controlAlarmOutPut", dev, ch, index, action);
}

JNIEXPORT jint JNICALL PANDA(getStreamNumber)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_stream_number(env, "getStreamNumber", dev, ch);
}

JNIEXPORT jint JNICALL PANDA(getQuality)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_get_quality(env, "getQuality", dev, ch);
}

JNIEXPORT void JNICALL PANDA(setQuality)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint quality) {
    video_set_quality(env, "setQuality", dev, ch, quality);
}

JNIEXPORT jint JNICALL PANDA(getDeviceAlarmNum)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_alarm_num(env, "getDeviceAlarmNum", dev, ch);
}

/* Where the channel's detected faces go (the "Temperature" events of events.c). */
JNIEXPORT void JNICALL PANDA(setDetecFaceImgPath)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring path) {
    video_log(env, "setDetecFaceImgPath", dev, ch);
    sdk_detect_path(env, dev, ch, path);
}

JNIEXPORT jint JNICALL PANDA(getDeviceHasLimit)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint limit) {
    return video_has_limit(env, "getDeviceHasLimit", dev, ch, limit);
}
