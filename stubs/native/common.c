/* Stand-in for the device SDK libAndroidSDK: helpers shared by its source files (see sdk.h). */
#include "sdk.h"
#include <arpa/inet.h>
#include <errno.h>
#include <fcntl.h>
#include <netdb.h>
#include <poll.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/socket.h>
#include <time.h>
#include <unistd.h>

void sdk_log(const char *fn, const char *dev, int ch) {
    fprintf(stderr, "libAndroidSDK %s device=%s channel=%d\n", fn, dev ? dev : "-", ch);
}

char *sdk_jstr(JNIEnv *env, jstring s) {
    if (!s) return NULL;
    const char *c = (*env)->GetStringUTFChars(env, s, NULL);
    char *copy = strdup(c);
    (*env)->ReleaseStringUTFChars(env, s, c);
    return copy;
}

jstring sdk_str(JNIEnv *env, const char *s) {
    return s ? (*env)->NewStringUTF(env, s) : NULL;
}

const char *sdk_text_of(cJSON *obj, const char *key) {
    cJSON *item = cJSON_GetObjectItemCaseSensitive(obj, key);
    return cJSON_IsString(item) ? item->valuestring : "";
}

int sdk_channel_of(cJSON *event) {
    cJSON *ch = cJSON_GetObjectItemCaseSensitive(event, "Channel");
    return cJSON_IsNumber(ch) ? ch->valueint : 1;
}

void sdk_now_text(char *out, size_t n) {
    time_t t = time(NULL);
    struct tm tm;
    strftime(out, n, "%Y-%m-%d %H:%M:%S", localtime_r(&t, &tm));
}

int sdk_tcp_online(const char *host, int port) {
    if (!host || !*host || port <= 0) return 0;
    struct addrinfo hints = {0}, *res;
    char service[16];
    snprintf(service, sizeof service, "%d", port);
    hints.ai_socktype = SOCK_STREAM;
    if (getaddrinfo(host, service, &hints, &res) != 0) return 0;
    int ok = 0;
    int fd = socket(res->ai_family, SOCK_STREAM, 0);
    if (fd >= 0) {
        fcntl(fd, F_SETFL, O_NONBLOCK);
        if (connect(fd, res->ai_addr, res->ai_addrlen) == 0) ok = 1;
        else if (errno == EINPROGRESS) {
            struct pollfd p = {fd, POLLOUT, 0};
            int err = 0;
            socklen_t len = sizeof err;
            if (poll(&p, 1, 1000) == 1 && getsockopt(fd, SOL_SOCKET, SO_ERROR, &err, &len) == 0 && err == 0) ok = 1;
        }
        close(fd);
    }
    freeaddrinfo(res);
    return ok;
}

char *sdk_read_file(const char *path) {
    FILE *f = path ? fopen(path, "rb") : NULL;
    if (!f) return NULL;
    fseek(f, 0, SEEK_END);
    long n = ftell(f);
    rewind(f);
    char *buf = malloc(n + 1);
    size_t got = fread(buf, 1, n, f);
    buf[got] = 0;
    fclose(f);
    return buf;
}

int sdk_write_file(const char *path, const char *text) {
    FILE *f = path ? fopen(path, "wb") : NULL;
    if (!f) return -1;
    fputs(text ? text : "", f);
    fclose(f);
    return 0;
}

cJSON *sdk_device_file(void) {
    char *text = sdk_read_file(getenv("CFTV_DEVICE_FILE"));
    cJSON *root = text ? cJSON_Parse(text) : NULL;
    free(text);
    return root;
}

cJSON *sdk_file_device(cJSON *root, const char *id) {
    cJSON *dev;
    cJSON_ArrayForEach(dev, cJSON_GetObjectItem(root, "Devices")) {
        cJSON *devId = cJSON_GetObjectItem(dev, "ID");
        if (id && cJSON_IsString(devId) && strcmp(devId->valuestring, id) == 0) return dev;
    }
    return NULL;
}
