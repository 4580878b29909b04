/*
 * Stand-in for the app's native key library, which cannot be had here. It returns a placeholder
 * 16-byte AES key, not the app's own: the app's encoded strings stay undecoded (null).
 */
#include <jni.h>

JNIEXPORT jstring JNICALL Java_com_norlavex_hotgirlwallpaper_util_Utils_getKeyProtection(JNIEnv *env, jclass clazz)
{
	return (*env)->NewStringUTF(env, "placeholderkey16");
}
