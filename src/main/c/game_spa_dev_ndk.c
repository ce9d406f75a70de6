/*
 * game_spa_dev_ndk: the native side of game.spa.dev.crypto.CryptoAES.
 * Holds the AES key and IV that SetKey/SetIV receive and gives them back to GetKey/GetIV as
 * Java strings, and holds the salt that SetSalt receives as the UTF-8 bytes GetSaltBytes returns
 * (the bytes Sha512 appends to the data). Nothing is held until a setter is called: GetKey/GetIV
 * then return null and GetSaltBytes an empty array.
 */
#include <jni.h>
#include <stdlib.h>
#include <string.h>

static char *aes_key = NULL;
static char *aes_iv = NULL;
static jbyte *salt = NULL;
static jsize salt_len = 0;

/* Keeps a copy of the string's (modified) UTF-8 text in *slot; a null string clears it. */
static void store_string(JNIEnv *env, jstring value, char **slot)
{
    char *copy = NULL;
    if (value != NULL) {
        const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
        if (chars == NULL) {
            return; /* OutOfMemoryError pending */
        }
        copy = strdup(chars);
        (*env)->ReleaseStringUTFChars(env, value, chars);
    }
    free(*slot);
    *slot = copy;
}

static jstring load_string(JNIEnv *env, const char *slot)
{
    return slot == NULL ? NULL : (*env)->NewStringUTF(env, slot);
}

JNIEXPORT void JNICALL Java_game_spa_dev_crypto_CryptoAES_SetKey(JNIEnv *env, jclass clazz, jstring key)
{
    store_string(env, key, &aes_key);
}

JNIEXPORT void JNICALL Java_game_spa_dev_crypto_CryptoAES_SetIV(JNIEnv *env, jclass clazz, jstring iv)
{
    store_string(env, iv, &aes_iv);
}

JNIEXPORT jstring JNICALL Java_game_spa_dev_crypto_CryptoAES_GetKey(JNIEnv *env, jclass clazz)
{
    return load_string(env, aes_key);
}

JNIEXPORT jstring JNICALL Java_game_spa_dev_crypto_CryptoAES_GetIV(JNIEnv *env, jclass clazz)
{
    return load_string(env, aes_iv);
}

/* Stores value.getBytes("UTF-8"), the exact bytes the Java side decoded the salt from. */
JNIEXPORT void JNICALL Java_game_spa_dev_crypto_CryptoAES_SetSalt(JNIEnv *env, jclass clazz, jstring value)
{
    jbyte *copy = NULL;
    jsize len = 0;
    if (value != NULL) {
        jclass string_class = (*env)->GetObjectClass(env, value);
        jmethodID get_bytes = (*env)->GetMethodID(env, string_class, "getBytes", "(Ljava/lang/String;)[B");
        jstring charset = (*env)->NewStringUTF(env, "UTF-8");
        jbyteArray bytes;
        if (get_bytes == NULL || charset == NULL) {
            return;
        }
        bytes = (jbyteArray) (*env)->CallObjectMethod(env, value, get_bytes, charset);
        if ((*env)->ExceptionCheck(env) || bytes == NULL) {
            return;
        }
        len = (*env)->GetArrayLength(env, bytes);
        copy = malloc(len > 0 ? len : 1);
        if (copy == NULL) {
            return;
        }
        (*env)->GetByteArrayRegion(env, bytes, 0, len, copy);
    }
    free(salt);
    salt = copy;
    salt_len = len;
}

JNIEXPORT jbyteArray JNICALL Java_game_spa_dev_crypto_CryptoAES_GetSaltBytes(JNIEnv *env, jclass clazz)
{
    jbyteArray out = (*env)->NewByteArray(env, salt_len);
    if (out != NULL && salt_len > 0) {
        (*env)->SetByteArrayRegion(env, out, 0, salt_len, salt);
    }
    return out;
}
