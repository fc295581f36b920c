/* Stand-in for the native UDR access library that com.welroro.bscs.NativeAccess.NativeAccessJNI
 * loads (System.loadLibrary("NativeAccessJNI")): the build compiles it into
 * <build dir>/native/libNativeAccessJNI.so. Each function the usage data reads call hands on to the
 * static method of the same name and signature of the Java class
 * com.welroro.bscs.NativeAccess.standin.UdrAccessLibraryStandIn, which does the work on the usage
 * data records the database holds. The header is the one javac writes for NativeAccessJNI. */
#include <jni.h>
#include <stdarg.h>
#include "com_welroro_bscs_NativeAccess_NativeAccessJNI.h"

#define STANDIN "com/welroro/bscs/NativeAccess/standin/UdrAccessLibraryStandIn"
#define STR "Ljava/lang/String;"
#define IV "Lcom/welroro/bscs/NativeAccess/IntValue;"
#define SHV "Lcom/welroro/bscs/NativeAccess/ShortValue;"
#define SV "Lcom/welroro/bscs/NativeAccess/StringValue;"
#define CV "Lcom/welroro/bscs/NativeAccess/CharValue;"
#define LV "Lcom/welroro/bscs/NativeAccess/LongValue;"
#define DV "Lcom/welroro/bscs/NativeAccess/DoubleValue;"
#define F(name) Java_com_welroro_bscs_NativeAccess_NativeAccessJNI_##name

/* Calls the static int method of the stand-in class; a Java exception it throws stays pending and
 * is thrown to the caller of the native method. */
static jint call(JNIEnv *pEnv, const char *pName, const char *pSignature, ...) {
    jclass lClass = (*pEnv)->FindClass(pEnv, STANDIN);
    if (lClass == NULL) {
        return -1;
    }
    jmethodID lMethod = (*pEnv)->GetStaticMethodID(pEnv, lClass, pName, pSignature);
    if (lMethod == NULL) {
        return -1;
    }
    va_list lArguments;
    va_start(lArguments, pSignature);
    jint lResult = (*pEnv)->CallStaticIntMethodV(pEnv, lClass, lMethod, lArguments);
    va_end(lArguments);
    (*pEnv)->DeleteLocalRef(pEnv, lClass);
    return lResult;
}

JNIEXPORT jint JNICALL F(init_1library)(JNIEnv *e, jobject o, jstring a, jstring b, jstring c, jstring d) {
    return call(e, "init_library", "(" STR STR STR STR ")I", a, b, c, d);
}

JNIEXPORT jint JNICALL F(exit_1library)(JNIEnv *e, jobject o) {
    return call(e, "exit_library", "()I");
}

JNIEXPORT jint JNICALL F(create_1session)(JNIEnv *e, jobject o, jobject a) {
    return call(e, "create_session", "(" IV ")I", a);
}

JNIEXPORT jint JNICALL F(close_1session)(JNIEnv *e, jobject o, jobject a) {
    return call(e, "close_session", "(" IV ")I", a);
}

JNIEXPORT jint JNICALL F(get_1last_1errmsg_1values__Lcom_welroro_bscs_NativeAccess_IntValue_2Lcom_welroro_bscs_NativeAccess_StringValue_2Lcom_welroro_bscs_NativeAccess_StringValue_2I)(
        JNIEnv *e, jobject o, jobject a, jobject b, jobject c, jint d) {
    return call(e, "get_last_errmsg_values", "(" IV SV SV "I)I", a, b, c, d);
}

JNIEXPORT jint JNICALL F(get_1last_1errmsg_1values__Lcom_welroro_bscs_NativeAccess_IntValue_2Lcom_welroro_bscs_NativeAccess_StringValue_2Lcom_welroro_bscs_NativeAccess_StringValue_2)(
        JNIEnv *e, jobject o, jobject a, jobject b, jobject c) {
    return call(e, "get_last_errmsg_values", "(" IV SV SV ")I", a, b, c);
}

JNIEXPORT jint JNICALL F(inquire_1attribute_1info)(JNIEnv *e, jobject o, jshort a, jshort b, jobject c, jobject d, jobject f,
        jint g) {
    return call(e, "inquire_attribute_info", "(SS" SHV SHV SHV "I)I", a, b, c, d, f, g);
}

JNIEXPORT jint JNICALL F(inquire_1field_1of_1part)(JNIEnv *e, jobject o, jshort a, jshort b, jobject c, jobject d, jint f) {
    return call(e, "inquire_field_of_part", "(SS" SV SHV "I)I", a, b, c, d, f);
}

JNIEXPORT jint JNICALL F(inquire_1attribute_1of_1field)(JNIEnv *e, jobject o, jshort a, jshort b, jobject c, jobject d, jint f) {
    return call(e, "inquire_attribute_of_field", "(SS" SV SHV "I)I", a, b, c, d, f);
}

JNIEXPORT jint JNICALL F(udr_1new__Lcom_welroro_bscs_NativeAccess_IntValue_2I)(JNIEnv *e, jobject o, jobject a, jint b) {
    return call(e, "udr_new", "(" IV "I)I", a, b);
}

JNIEXPORT jint JNICALL F(udr_1new__Lcom_welroro_bscs_NativeAccess_IntValue_2)(JNIEnv *e, jobject o, jobject a) {
    return call(e, "udr_new", "(" IV ")I", a);
}

JNIEXPORT jint JNICALL F(free)(JNIEnv *e, jobject o, jobject a, jint b) {
    return call(e, "free", "(" IV "I)I", a, b);
}

JNIEXPORT jint JNICALL F(open_1stream)(JNIEnv *e, jobject o, jint a, jstring b, jstring c, jstring d, jstring f, jstring g,
        jstring h, jstring i, jstring j, jobject k, jint l) {
    return call(e, "open_stream", "(I" STR STR STR STR STR STR STR STR IV "I)I", a, b, c, d, f, g, h, i, j, k, l);
}

JNIEXPORT jint JNICALL F(mult_1attr_1filter)(JNIEnv *e, jobject o, jint a, jshort b, jshortArray c, jshortArray d,
        jobjectArray f, jobjectArray g, jshort h, jshortArray i, jshortArray j, jstring k, jint l) {
    return call(e, "mult_attr_filter", "(IS[S[S[" STR "[" STR "S[S[S" STR "I)I", a, b, c, d, f, g, h, i, j, k, l);
}

JNIEXPORT jint JNICALL F(mult_1attr_1offset_1filter)(JNIEnv *e, jobject o, jint a, jshort b, jshortArray c, jshortArray d,
        jobjectArray f, jobjectArray g, jshort h, jshortArray i, jshortArray j, jstring k, jshort l, jshortArray m, jint n) {
    return call(e, "mult_attr_offset_filter", "(IS[S[S[" STR "[" STR "S[S[S" STR "S[SI)I", a, b, c, d, f, g, h, i, j, k, l,
            m, n);
}

JNIEXPORT jint JNICALL F(filter_1resultset)(JNIEnv *e, jobject o, jint a, jchar b, jshort c, jshortArray d, jshortArray f,
        jobjectArray g, jobjectArray h, jint i) {
    return call(e, "filter_resultset", "(ICS[S[S[" STR "[" STR "I)I", a, b, c, d, f, g, h, i);
}

JNIEXPORT jint JNICALL F(close)(JNIEnv *e, jobject o, jobject a, jint b) {
    return call(e, "close", "(" IV "I)I", a, b);
}

JNIEXPORT jint JNICALL F(read_1into)(JNIEnv *e, jobject o, jint a, jint b, jint c) {
    return call(e, "read_into", "(III)I", a, b, c);
}

JNIEXPORT jint JNICALL F(save_1navigation)(JNIEnv *e, jobject o, jint a, jobject b, jint c) {
    return call(e, "save_navigation", "(I" IV "I)I", a, b, c);
}

JNIEXPORT jint JNICALL F(restore_1navigation)(JNIEnv *e, jobject o, jint a, jint b, jint c) {
    return call(e, "restore_navigation", "(III)I", a, b, c);
}

JNIEXPORT jint JNICALL F(delete_1branch)(JNIEnv *e, jobject o, jint a, jint b, jint c) {
    return call(e, "delete_branch", "(III)I", a, b, c);
}

JNIEXPORT jint JNICALL F(goto_1parent)(JNIEnv *e, jobject o, jint a, jint b) {
    return call(e, "goto_parent", "(II)I", a, b);
}

JNIEXPORT jint JNICALL F(goto_1first_1child)(JNIEnv *e, jobject o, jint a, jint b, jshort c, jint d) {
    return call(e, "goto_first_child", "(IISI)I", a, b, c, d);
}

JNIEXPORT jint JNICALL F(goto_1next_1child)(JNIEnv *e, jobject o, jint a, jint b, jshort c, jint d) {
    return call(e, "goto_next_child", "(IISI)I", a, b, c, d);
}

JNIEXPORT jint JNICALL F(inquire_1number_1children)(JNIEnv *e, jobject o, jint a, jint b, jshort c, jobject d, jint f) {
    return call(e, "inquire_number_children", "(IIS" IV "I)I", a, b, c, d, f);
}

JNIEXPORT jint JNICALL F(get_1parttype)(JNIEnv *e, jobject o, jint a, jint b, jobject c, jint d) {
    return call(e, "get_parttype", "(II" SHV "I)I", a, b, c, d);
}

JNIEXPORT jint JNICALL F(get_1long_1attribute)(JNIEnv *e, jobject o, jint a, jshort b, jshort c, jobject d, jobject f, jint g) {
    return call(e, "get_long_attribute", "(ISS" LV CV "I)I", a, b, c, d, f, g);
}

JNIEXPORT jint JNICALL F(get_1double_1attribute)(JNIEnv *e, jobject o, jint a, jshort b, jshort c, jobject d, jobject f,
        jint g) {
    return call(e, "get_double_attribute", "(ISS" DV CV "I)I", a, b, c, d, f, g);
}

JNIEXPORT jint JNICALL F(get_1char_1attribute)(JNIEnv *e, jobject o, jint a, jshort b, jshort c, jobject d, jobject f, jint g) {
    return call(e, "get_char_attribute", "(ISS" CV CV "I)I", a, b, c, d, f, g);
}

JNIEXPORT jint JNICALL F(get_1string_1attribute)(JNIEnv *e, jobject o, jint a, jshort b, jshort c, jobject d, jint f) {
    return call(e, "get_string_attribute", "(ISS" SV "I)I", a, b, c, d, f);
}

JNIEXPORT jint JNICALL F(get_1time_1attribute)(JNIEnv *e, jobject o, jint a, jshort b, jobject c, jint d) {
    return call(e, "get_time_attribute", "(IS" SV "I)I", a, b, c, d);
}
