/* Stand-in for the native renderer library: only the two JNI functions merlin.MerlinApp declares; nothing reads what they are given. */
#include <jni.h>

JNIEXPORT void JNICALL Java_merlin_MerlinApp_setNativeInstallDir(JNIEnv *env, jclass cls, jstring dir)
{
}

JNIEXPORT void JNICALL Java_merlin_MerlinApp_addNativeResourceDir(JNIEnv *env, jclass cls, jstring dir)
{
}
