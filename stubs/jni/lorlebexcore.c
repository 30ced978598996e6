/*
 * Stand-in for the native drawing core behind com.brivero.lorlebex.core.CoreBridge: no renderer.
 * It reports readiness and keeps whether a message is being presented, which the app reads back,
 * and the last theme set and the last presented message, which only tests read (through
 * com.lorlebex.stubs.CoreStandIn).
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static jboolean presenting = JNI_FALSE;
static char theme[32];
static char *message_drawing;
static char *message_sender;
static jboolean message_reply = JNI_FALSE;

/* Replaces *kept with a copy of the Java string (NULL for a null string). */
static void keep(JNIEnv *env, jstring value, char **kept)
{
    const char *chars = value == NULL ? NULL : (*env)->GetStringUTFChars(env, value, NULL);

    free(*kept);
    *kept = chars == NULL ? NULL : strdup(chars);
    if (chars != NULL)
        (*env)->ReleaseStringUTFChars(env, value, chars);
}

JNIEXPORT void JNICALL
Java_com_brivero_lorlebex_core_CoreBridge_reset(JNIEnv *env, jclass cls)
{
    jmethodID on_ready = (*env)->GetStaticMethodID(env, cls, "onReady", "()V");

    presenting = JNI_FALSE;
    theme[0] = '\0';
    keep(env, NULL, &message_drawing);
    keep(env, NULL, &message_sender);
    message_reply = JNI_FALSE;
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
    keep(env, drawingJSON, &message_drawing);
    keep(env, senderName, &message_sender);
    message_reply = showReplyButton;
}

JNIEXPORT void JNICALL
Java_com_brivero_lorlebex_core_CoreBridge_presentDrawing(JNIEnv *env, jclass cls)
{
    presenting = JNI_FALSE;
}

JNIEXPORT jstring JNICALL
Java_com_lorlebex_stubs_CoreStandIn_theme(JNIEnv *env, jclass cls)
{
    return (*env)->NewStringUTF(env, theme);
}

JNIEXPORT jstring JNICALL
Java_com_lorlebex_stubs_CoreStandIn_messageDrawing(JNIEnv *env, jclass cls)
{
    return message_drawing == NULL ? NULL : (*env)->NewStringUTF(env, message_drawing);
}

JNIEXPORT jstring JNICALL
Java_com_lorlebex_stubs_CoreStandIn_messageSender(JNIEnv *env, jclass cls)
{
    return message_sender == NULL ? NULL : (*env)->NewStringUTF(env, message_sender);
}

JNIEXPORT jboolean JNICALL
Java_com_lorlebex_stubs_CoreStandIn_messageShowsReply(JNIEnv *env, jclass cls)
{
    return message_reply;
}
