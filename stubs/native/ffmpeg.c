/* Plain stand-in for the ffmpeg native library "ffmpeg-lib" (not to be had): RunCommand writes the output file (last argument) as a copy of the input (the argument after "-i"). */
#include <jni.h>
#include <stdio.h>
#include <string.h>

static int copy_file(const char *from, const char *to) {
    char buf[65536];
    size_t n;
    int rc = 0;
    FILE *in = fopen(from, "rb");
    if (in == NULL) {
        return 1;
    }
    FILE *out = fopen(to, "wb");
    if (out == NULL) {
        fclose(in);
        return 1;
    }
    while ((n = fread(buf, 1, sizeof buf, in)) > 0) {
        if (fwrite(buf, 1, n, out) != n) {
            rc = 1;
            break;
        }
    }
    fclose(in);
    return fclose(out) != 0 ? 1 : rc;
}

JNIEXPORT jint JNICALL
Java_com_example_ffmpeginandroid_FfmpegNativeBridge_RunCommand(JNIEnv *env, jclass cls, jobjectArray args) {
    jsize argc = (*env)->GetArrayLength(env, args);
    jstring input = NULL;
    jint rc = 1;
    for (jsize i = 0; i + 1 < argc; i++) {
        jstring arg = (jstring) (*env)->GetObjectArrayElement(env, args, i);
        const char *s = (*env)->GetStringUTFChars(env, arg, NULL);
        int isInput = strcmp(s, "-i") == 0;
        (*env)->ReleaseStringUTFChars(env, arg, s);
        if (isInput) {
            input = (jstring) (*env)->GetObjectArrayElement(env, args, i + 1);
            break;
        }
    }
    if (input != NULL && argc > 0) {
        jstring output = (jstring) (*env)->GetObjectArrayElement(env, args, argc - 1);
        const char *from = (*env)->GetStringUTFChars(env, input, NULL);
        const char *to = (*env)->GetStringUTFChars(env, output, NULL);
        rc = copy_file(from, to);
        (*env)->ReleaseStringUTFChars(env, input, from);
        (*env)->ReleaseStringUTFChars(env, output, to);
    }
    return rc;
}

JNIEXPORT void JNICALL
Java_com_example_ffmpeginandroid_FfmpegNativeBridge_setDebug(JNIEnv *env, jclass cls, jboolean debug) {
}
