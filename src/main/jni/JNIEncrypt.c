/*
 * JNIEncrypt.c: libJNIEncrypt, the native side of com.calsanor.AESEncrypt.
 *
 * checkSignature(ctx): 1 when SignatureTool.getSignature(ctx) is the release signature's hash, else -1.
 * encode/decode(ctx, s): "UNSIGNATURE" unless checkSignature passes; otherwise AES-128-ECB (PKCS5
 *   padding) under KEY to Base64, and back (NULL when s is NULL or is not such a text).
 * scanDir(path): walks the folder and calls the static AESEncrypt.scanCallBack(path) for each file.
 */
#include <jni.h>
#include <dirent.h>
#include <limits.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <openssl/evp.h>

#define RELEASE_SIGNATURE_HASH 0x5A3C9E71
#define ERROR_WORD "UNSIGNATURE"

static const unsigned char KEY[16] = "c4l5an0rAESk3y16";

JNIEXPORT jint JNICALL Java_com_calsanor_AESEncrypt_checkSignature(JNIEnv *env, jclass clazz, jobject context) {
    jclass tool = (*env)->FindClass(env, "com/calsanor/SignatureTool");
    if (tool == NULL) return -1;
    jmethodID get = (*env)->GetStaticMethodID(env, tool, "getSignature", "(Landroid/content/Context;)I");
    if (get == NULL) return -1;
    jint hash = (*env)->CallStaticIntMethod(env, tool, get, context);
    (*env)->DeleteLocalRef(env, tool);
    if ((*env)->ExceptionCheck(env)) return -1;
    return hash == RELEASE_SIGNATURE_HASH ? 1 : -1;
}

/* Runs AES-128-ECB over in; returns a malloc'd buffer and its length in *outLen, or NULL. */
static unsigned char *aes(const unsigned char *in, int inLen, int *outLen, int enc) {
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    unsigned char *out = malloc(inLen + 16);
    int len = 0, fin = 0;
    if (ctx == NULL || out == NULL
            || !EVP_CipherInit_ex(ctx, EVP_aes_128_ecb(), NULL, KEY, NULL, enc)
            || !EVP_CipherUpdate(ctx, out, &len, in, inLen)
            || !EVP_CipherFinal_ex(ctx, out + len, &fin)) {
        free(out);
        out = NULL;
    }
    EVP_CIPHER_CTX_free(ctx);
    *outLen = len + fin;
    return out;
}

static jstring transform(JNIEnv *env, jclass clazz, jobject context, jstring str, int enc) {
    if (Java_com_calsanor_AESEncrypt_checkSignature(env, clazz, context) != 1) {
        return (*env)->ExceptionCheck(env) ? NULL : (*env)->NewStringUTF(env, ERROR_WORD);
    }
    if (str == NULL) return NULL;
    const char *s = (*env)->GetStringUTFChars(env, str, NULL);
    if (s == NULL) return NULL;
    int sLen = strlen(s), len = 0;
    jstring result = NULL;
    if (enc) {
        unsigned char *cipher = aes((const unsigned char *) s, sLen, &len, 1);
        char *b64 = cipher ? malloc(4 * ((len + 2) / 3) + 1) : NULL;
        if (b64 != NULL) {
            EVP_EncodeBlock((unsigned char *) b64, cipher, len);
            result = (*env)->NewStringUTF(env, b64);
        }
        free(b64);
        free(cipher);
    } else if (sLen > 0 && sLen % 4 == 0) {
        unsigned char *cipher = malloc(sLen / 4 * 3);
        int cLen = EVP_DecodeBlock(cipher, (const unsigned char *) s, sLen);
        if (cLen >= 0) {
            /* EVP_DecodeBlock counts the '=' padding as zero bytes. */
            cLen -= (s[sLen - 1] == '=') + (s[sLen - 2] == '=');
            unsigned char *plain = aes(cipher, cLen, &len, 0);
            if (plain != NULL) {
                plain[len] = '\0';
                result = (*env)->NewStringUTF(env, (char *) plain);
            }
            free(plain);
        }
        free(cipher);
    }
    (*env)->ReleaseStringUTFChars(env, str, s);
    return result;
}

JNIEXPORT jstring JNICALL Java_com_calsanor_AESEncrypt_encode(JNIEnv *env, jclass clazz, jobject context, jstring str) {
    return transform(env, clazz, context, str, 1);
}

JNIEXPORT jstring JNICALL Java_com_calsanor_AESEncrypt_decode(JNIEnv *env, jclass clazz, jobject context, jstring str) {
    return transform(env, clazz, context, str, 0);
}

/* Calls scanCallBack for each regular file under dir, depth first; stops on a Java exception. */
static void scan(JNIEnv *env, jclass clazz, jmethodID callback, const char *dir) {
    DIR *d = opendir(dir);
    if (d == NULL) return;
    struct dirent *e;
    char path[PATH_MAX];
    struct stat st;
    while ((e = readdir(d)) != NULL && !(*env)->ExceptionCheck(env)) {
        if (strcmp(e->d_name, ".") == 0 || strcmp(e->d_name, "..") == 0) continue;
        if (snprintf(path, sizeof path, "%s/%s", dir, e->d_name) >= (int) sizeof path) continue;
        if (lstat(path, &st) != 0) continue;
        if (S_ISDIR(st.st_mode)) {
            scan(env, clazz, callback, path);
        } else if (S_ISREG(st.st_mode)) {
            jstring jpath = (*env)->NewStringUTF(env, path);
            if (jpath == NULL) break;
            (*env)->CallStaticVoidMethod(env, clazz, callback, jpath);
            (*env)->DeleteLocalRef(env, jpath);
        }
    }
    closedir(d);
}

JNIEXPORT void JNICALL Java_com_calsanor_AESEncrypt_scanDir(JNIEnv *env, jclass clazz, jstring path) {
    if (path == NULL) return;
    jmethodID callback = (*env)->GetStaticMethodID(env, clazz, "scanCallBack", "(Ljava/lang/String;)V");
    const char *dir = (*env)->GetStringUTFChars(env, path, NULL);
    if (callback != NULL && dir != NULL) scan(env, clazz, callback, dir);
    if (dir != NULL) (*env)->ReleaseStringUTFChars(env, path, dir);
}
