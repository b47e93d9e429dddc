/*
 * Stand-in for the game's native library (the cocos2d-x C++ side, not rebuilt here): it holds the
 * native methods that Nekobatake declares, each writing one line to stderr.
 */
#include <jni.h>
#include <stdio.h>

JNIEXPORT void JNICALL Java_jp_torvinia_nekobatake_Nekobatake_feaver(JNIEnv *env, jclass cls) {
	fprintf(stderr, "native: feaver()\n");
}

JNIEXPORT void JNICALL Java_jp_torvinia_nekobatake_Nekobatake_feavercancel(JNIEnv *env, jclass cls) {
	fprintf(stderr, "native: feavercancel()\n");
}
