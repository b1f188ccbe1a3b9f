/* Stand-in for the native renderer library: only the two JNI functions merlin.MerlinApp declares. */
#include <jni.h>
#include <string.h>

static char installDir[4096], resourceDirs[16][4096];
static int nResourceDirs;

static void copy(JNIEnv *env, jstring s, char *to)
{
    const char *c = (*env)->GetStringUTFChars(env, s, 0);
    strncpy(to, c, 4095);
    (*env)->ReleaseStringUTFChars(env, s, c);
}

JNIEXPORT void JNICALL Java_merlin_MerlinApp_setNativeInstallDir(JNIEnv *env, jclass cls, jstring dir)
{
    copy(env, dir, installDir);
}

JNIEXPORT void JNICALL Java_merlin_MerlinApp_addNativeResourceDir(JNIEnv *env, jclass cls, jstring dir)
{
    if (nResourceDirs < 16)
        copy(env, dir, resourceDirs[nResourceDirs++]);
}
