/*
 * Stand-in for the native drawing core behind com.brivero.lorlebex.core.CoreBridge: no renderer,
 * only the state the app reads back (presenting a message, current theme) and the ready callback.
 */
#include <jni.h>
#include <string.h>

static jboolean presenting = JNI_FALSE;
static char theme[32];

JNIEXPORT void JNICALL
Java_com_brivero_lorlebex_core_CoreBridge_reset(JNIEnv *env, jclass cls)
{
    jmethodID on_ready = (*env)->GetStaticMethodID(env, cls, "onReady", "()V");

    presenting = JNI_FALSE;
    theme[0] = '\0';
    if (on_ready != NULL)
        (*env)->CallStaticVoidMethod(env, cls, on_ready);
}

JNIEXPORT void JNICALL
Java_com_brivero_lorlebex_core_CoreBridge_setTheme(JNIEnv *env, jclass cls, jstring name)
{
    const char *chars = (*env)->GetStringUTFChars(env, name, NULL);

    if (chars == NULL)
        return;
    strncpy(theme, chars, sizeof(theme) - 1);
    theme[sizeof(theme) - 1] = '\0';
    (*env)->ReleaseStringUTFChars(env, name, chars);
}

JNIEXPORT void JNICALL
Java_com_brivero_lorlebex_core_CoreBridge_performHeadAnimation(JNIEnv *env, jclass cls)
{
}

JNIEXPORT jboolean JNICALL
Java_com_brivero_lorlebex_core_CoreBridge_isPresentingMessage(JNIEnv *env, jclass cls)
{
    return presenting;
}

JNIEXPORT void JNICALL
Java_com_brivero_lorlebex_core_CoreBridge_presentMessage(JNIEnv *env, jclass cls,
        jstring drawingJSON, jstring senderName, jboolean showReplyButton)
{
    presenting = JNI_TRUE;
}

JNIEXPORT void JNICALL
Java_com_brivero_lorlebex_core_CoreBridge_presentDrawing(JNIEnv *env, jclass cls)
{
    presenting = JNI_FALSE;
}
