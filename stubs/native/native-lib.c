/*
 * Stand-in for native-lib, the app's native library that MainActivity loads for its feed settings.
 * The real library's strings are not reproduced: every answer comes from the Java system property
 * "videomaker.server" (the base URL of the content server, such as the stand-in server in stubs/),
 * which the tests and the start set.
 */
#include <jni.h>
#include <stdio.h>

static jstring server_url(JNIEnv *env, const char *suffix) {
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty",
            "(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring) (*env)->CallStaticObjectMethod(env, system, get,
            (*env)->NewStringUTF(env, "videomaker.server"), (*env)->NewStringUTF(env, "http://localhost:8080/"));
    const char *base = (*env)->GetStringUTFChars(env, value, NULL);
    char url[1024];
    snprintf(url, sizeof url, "%s%s", base, suffix);
    (*env)->ReleaseStringUTFChars(env, value, base);
    return (*env)->NewStringUTF(env, url);
}

/* Host the feed is posted to. */
JNIEXPORT jstring JNICALL
Java_com_pribelio_videomaker_teluguvideomaker_di_MainActivity_MyHost(JNIEnv *env, jobject thiz) {
    return server_url(env, "");
}

/* Path of the feed under the host. */
JNIEXPORT jstring JNICALL
Java_com_pribelio_videomaker_teluguvideomaker_di_MainActivity_Mypath(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "feed");
}

/* Prefix of the created-feed endpoint; the page number and the rest follow it. */
JNIEXPORT jstring JNICALL
Java_com_pribelio_videomaker_teluguvideomaker_di_MainActivity_VideoStatus(JNIEnv *env, jobject thiz) {
    return server_url(env, "status/");
}

/* The three values below are only stored by the app. */
JNIEXPORT jstring JNICALL
Java_com_pribelio_videomaker_teluguvideomaker_di_MainActivity_stringFromJNI(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_pribelio_videomaker_teluguvideomaker_di_MainActivity_stringFromJNI1(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}

JNIEXPORT jstring JNICALL
Java_com_pribelio_videomaker_teluguvideomaker_di_MainActivity_funny(JNIEnv *env, jobject thiz) {
    return (*env)->NewStringUTF(env, "");
}
