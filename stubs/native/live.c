/* Stand-in for the device SDK libAndroidSDK: natives of nativeFuntion/LiveVideoPlayer (see video.h); an
 * open stream gets its device's traffic and WiFi level from the device file (events.c). */
#include "video.h"
#include <stdlib.h>

#define LIVE(name) Java_com_milero_cftvpro_nativeFuntion_LiveVideoPlayer_##name

JNIEXPORT jint JNICALL LIVE(registerDeviceInfo)(JNIEnv *env, jobject thiz, jobject surface, jstring dev, jint ch) {
    video_log(env, "registerDeviceInfo", dev, ch);
    return 0;
}

JNIEXPORT jint JNICALL LIVE(openVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft) {
    sdk_live_stream(env, dev, ch, 1);
    return video_open(env, "openVideo", LIVE_WINDOW, dev, ch);
}

JNIEXPORT jint JNICALL LIVE(OpenTWVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft, jboolean tw) {
    sdk_live_stream(env, dev, ch, 1);
    return video_open(env, "OpenTWVideo", LIVE_WINDOW, dev, ch);
}

JNIEXPORT jint JNICALL LIVE(openUS46Video)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft, jint type) {
    sdk_live_stream(env, dev, ch, 1);
    return video_open(env, "openUS46Video", LIVE_WINDOW, dev, ch);
}

JNIEXPORT void JNICALL LIVE(stopVideo)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "stopVideo", dev, ch);
    sdk_live_stream(env, dev, ch, 0);
}

JNIEXPORT jint JNICALL LIVE(resetSurface)(JNIEnv *env, jobject thiz, jint ch, jstring dev) {
    video_log(env, "resetSurface", dev, ch);
    return 0;
}

JNIEXPORT jint JNICALL LIVE(startRecord)(JNIEnv *env, jobject thiz, jstring dir, jstring dev, jint ch, jstring name) {
    return video_record(env, "startRecord", dir, dev, ch, name);
}

JNIEXPORT void JNICALL LIVE(stopRecord)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "stopRecord", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(capture)(JNIEnv *env, jobject thiz, jstring path, jstring dev, jint ch) {
    return video_capture(env, "capture", path, dev, ch);
}

JNIEXPORT jint JNICALL LIVE(setQuality)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint quality) {
    return video_set_quality(env, "setQuality", dev, ch, quality);
}

JNIEXPORT jint JNICALL LIVE(getVideoQuality)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_get_quality(env, "getVideoQuality", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(getStreamNumber)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_stream_number(env, "getStreamNumber", dev, ch);
}

JNIEXPORT jstring JNICALL LIVE(getVideoParam)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint type) {
    return video_get_param(env, "getVideoParam", dev, ch, type);
}

JNIEXPORT jint JNICALL LIVE(setVideoParam)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring json) {
    return video_set_param(env, "setVideoParam", dev, ch, json);
}

JNIEXPORT jint JNICALL LIVE(startAudio)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_call(env, "startAudio", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(stopAudio)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_call(env, "stopAudio", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(getIntercomCapability)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_call(env, "getIntercomCapability", dev, ch) == 0 ? 1 : 0;
}

JNIEXPORT jint JNICALL LIVE(openPTZ)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_open_ptz(env, "openPTZ", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(movePTZ)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jdouble x, jdouble y) {
    return video_call(env, "movePTZ", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(stopPTZ)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_call(env, "stopPTZ", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(closePTZ)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_call(env, "closePTZ", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(threeDimensionalLocation)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint x, jint y, jint zoom) {
    return video_call(env, "threeDimensionalLocation", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(Zoom)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint speed) {
    return video_call(env, "Zoom", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(ptzFocus)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint type) {
    return video_call(env, "ptzFocus", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(ptzZoom)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint type) {
    return video_call(env, "ptzZoom", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(ptzIris)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint type) {
    return video_call(env, "ptzIris", dev, ch);
}

JNIEXPORT void JNICALL LIVE(pztLight)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint type) {
    video_log(env, "pztLight", dev, ch);
}

JNIEXPORT void JNICALL LIVE(pztDefog)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint type) {
    video_log(env, "pztDefog", dev, ch);
}

JNIEXPORT void JNICALL LIVE(ptzBrush)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint type) {
    video_log(env, "ptzBrush", dev, ch);
}

JNIEXPORT void JNICALL LIVE(ptzScan)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "ptzScan", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(getPtzReq)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_call(env, "getPtzReq", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(presetPTZSet)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint id, jstring name) {
    return video_preset(env, "presetPTZSet", dev, ch, id, name, 's');
}

JNIEXPORT jint JNICALL LIVE(presetPTZCall)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint id) {
    return video_preset(env, "presetPTZCall", dev, ch, id, NULL, 'c');
}

JNIEXPORT jint JNICALL LIVE(presetPTZDelete)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint id) {
    return video_preset(env, "presetPTZDelete", dev, ch, id, NULL, 'd');
}

JNIEXPORT void JNICALL LIVE(SetCruise)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean cruise) {
    video_log(env, "SetCruise", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(openFishEye)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jboolean soft) {
    return video_call(env, "openFishEye", dev, ch);
}

JNIEXPORT void JNICALL LIVE(SetFishDisplayMode)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint mode) {
    video_log(env, "SetFishDisplayMode", dev, ch);
}

JNIEXPORT void JNICALL LIVE(ChangeImageWithCoordParam)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jfloat x, jfloat y, jint width) {
    video_log(env, "ChangeImageWithCoordParam", dev, ch);
}

JNIEXPORT void JNICALL LIVE(DoubleClicks)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    video_log(env, "DoubleClicks", dev, ch);
}

JNIEXPORT void JNICALL LIVE(electronicAmplification)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jfloat x, jfloat y, jint height, jfloat width) {
    video_log(env, "electronicAmplification", dev, ch);
}

/* The caller passes the channel where the status goes. */
JNIEXPORT void JNICALL LIVE(OnPinchGrs)(JNIEnv *env, jobject thiz, jstring dev, jint status, jint width, jfloat i) {
    video_log(env, "OnPinchGrs", dev, status);
}

JNIEXPORT jint JNICALL LIVE(setPanoramicMode)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint mode) {
    return video_call(env, "setPanoramicMode", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(setPlayMode)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint mode) {
    return video_call(env, "setPlayMode", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(set_1auto_1rotate)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint on) {
    return video_call(env, "set_auto_rotate", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(handlePanoramicGesture)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint state, jfloat x, jfloat y, jfloat px, jfloat py) {
    return video_call(env, "handlePanoramicGesture", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(handlePanoramicScale)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jfloat scale) {
    return video_call(env, "handlePanoramicScale", dev, ch);
}

JNIEXPORT void JNICALL LIVE(handleRoateMatrix)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jfloatArray matrix) {
    video_log(env, "handleRoateMatrix", dev, ch);
}

JNIEXPORT void JNICALL LIVE(handleRoateGravity)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint type) {
    video_log(env, "handleRoateGravity", dev, ch);
}

JNIEXPORT void JNICALL LIVE(handleRoateVR)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint type) {
    video_log(env, "handleRoateVR", dev, ch);
}

JNIEXPORT void JNICALL LIVE(setSnapPath)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jstring path) {
    video_snap_path(env, "setSnapPath", dev, ch, path);
}

JNIEXPORT jint JNICALL LIVE(getDeviceAlarmNum)(JNIEnv *env, jobject thiz, jstring dev, jint ch) {
    return video_alarm_num(env, "getDeviceAlarmNum", dev, ch);
}

JNIEXPORT jint JNICALL LIVE(controlAlarmOutPut)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint index, jint action) {
    return video_alarm_out(env, "controlAlarmOutPut", dev, ch, index, action);
}

JNIEXPORT jstring JNICALL LIVE(getDeviceIsSuppert)(JNIEnv *env, jobject thiz, jstring dev) {
    return video_support(env, "getDeviceIsSuppert", dev);
}

JNIEXPORT jint JNICALL LIVE(getDeviceHasLimit)(JNIEnv *env, jobject thiz, jstring dev, jint ch, jint limit) {
    return video_has_limit(env, "getDeviceHasLimit", dev, ch, limit);
}

/* The device's "FaceDevice" of the device file: 1 a face-recognition device, else 0. */
JNIEXPORT jint JNICALL LIVE(getIsFaceDevice)(JNIEnv *env, jobject thiz, jstring dev) {
    char *id = sdk_jstr(env, dev);
    sdk_log("getIsFaceDevice", id, -1);
    int res = sdk_face_device(id) == 1;
    free(id);
    return res;
}
