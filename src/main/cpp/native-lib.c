/*
 * native-lib: the native half of commen/utils/video/jni/AudioJniUtils.
 * Built by Maven (pom.xml, antrun "native-lib") with the machine's gcc into target/native/, which
 * the test JVM gets as java.library.path.
 */
#include <jni.h>
#include <stdint.h>

#define JNI_NAME(name) Java_com_renrovan_topgamers_commen_utils_video_jni_AudioJniUtils_##name

static int16_t sample_at(const jbyte *data, jsize length, jsize offset) {
    if (data == NULL || offset + 1 >= length) {
        return 0;
    }
    /* 16-bit PCM, little endian */
    return (int16_t) (((uint8_t) data[offset]) | (((uint8_t) data[offset + 1]) << 8));
}

/*
 * 音轨合成: mixes two 16-bit PCM tracks sample by sample, bgData scaled by ratio1 and micData by
 * ratio2, clipped to the 16-bit range, into targetData, which is returned. A track shorter than
 * targetData counts as silence past its end.
 */
JNIEXPORT jbyteArray JNICALL JNI_NAME(audioMix)(JNIEnv *env, jclass clazz, jbyteArray bgData,
        jbyteArray micData, jbyteArray targetData, jfloat ratio1, jfloat ratio2) {
    jsize bgLength = bgData == NULL ? 0 : (*env)->GetArrayLength(env, bgData);
    jsize micLength = micData == NULL ? 0 : (*env)->GetArrayLength(env, micData);
    jsize targetLength = (*env)->GetArrayLength(env, targetData);
    jbyte *bg = bgData == NULL ? NULL : (*env)->GetByteArrayElements(env, bgData, NULL);
    jbyte *mic = micData == NULL ? NULL : (*env)->GetByteArrayElements(env, micData, NULL);
    jbyte *target = (*env)->GetByteArrayElements(env, targetData, NULL);

    for (jsize i = 0; i + 1 < targetLength; i += 2) {
        float mixed = sample_at(bg, bgLength, i) * ratio1 + sample_at(mic, micLength, i) * ratio2;
        int32_t value = mixed > 32767.0f ? 32767 : mixed < -32768.0f ? -32768 : (int32_t) mixed;
        target[i] = (jbyte) (value & 0xff);
        target[i + 1] = (jbyte) ((value >> 8) & 0xff);
    }

    if (bg != NULL) {
        (*env)->ReleaseByteArrayElements(env, bgData, bg, JNI_ABORT);
    }
    if (mic != NULL) {
        (*env)->ReleaseByteArrayElements(env, micData, mic, JNI_ABORT);
    }
    (*env)->ReleaseByteArrayElements(env, targetData, target, 0);
    return targetData;
}

/* Copies the string into native memory and hands it back to Java as a new string. */
JNIEXPORT jstring JNICALL JNI_NAME(putString)(JNIEnv *env, jclass clazz, jstring str) {
    if (str == NULL) {
        return NULL;
    }
    const char *chars = (*env)->GetStringUTFChars(env, str, NULL);
    jstring result = (*env)->NewStringUTF(env, chars);
    (*env)->ReleaseStringUTFChars(env, str, chars);
    return result;
}
