/*
 * Stand-in for the native game library "hellocpp" (the game's C++ side is not part of this
 * project). It receives the coins that the Java side hands back and keeps a running total.
 */
#include <jni.h>
#include <stdio.h>

static long total_coins = 0;

JNIEXPORT void JNICALL Java_com_talralin_KOF_HelloCpp_nativeAdCallback(JNIEnv *env, jclass cls, jint coin)
{
	total_coins += coin;
	printf("[hellocpp] nativeAdCallback: %d coins, total %ld\n", (int) coin, total_coins);
	fflush(stdout);
}
