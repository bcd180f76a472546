/*
 * Stand-in for the native VoIP core libtusdk: the config structs and the code constants.
 * tu_config and its eight sub-structs are real C structs; the Java proxies hold their addresses,
 * every get returns what the last set stored, and tu_start / tu_config_update copy the whole
 * config into the core (see tusdk_core.c). Each *_get constant native returns the value of
 * tusdk.h, so the Java enums and the core agree on every code.
 */
#include <stdlib.h>
#include <string.h>

#include "tusdk.h"

char *tu_strdup(const char *s) {
  if (s == NULL) return NULL;
  size_t n = strlen(s) + 1;
  char *d = malloc(n);
  if (d != NULL) memcpy(d, s, n);
  return d;
}

char *tu_jstr_dup(JNIEnv *env, jstring s) {
  if (s == NULL) return NULL;
  const char *c = (*env)->GetStringUTFChars(env, s, NULL);
  if (c == NULL) return NULL;
  char *d = tu_strdup(c);
  (*env)->ReleaseStringUTFChars(env, s, c);
  return d;
}

/* ---- field accessors, struct copy and release, generated from the field lists of tusdk.h ---- */

#define TU_SET_GET_I(T, J, name, jname) \
  JNIEXPORT void JNICALL JN(J##_1##jname##_1set)(JNIEnv *env, jclass cls, jlong p, jobject o, jint v) { \
    (void) env; (void) cls; (void) o; if (p) ((T *) (intptr_t) p)->name = v; } \
  JNIEXPORT jint JNICALL JN(J##_1##jname##_1get)(JNIEnv *env, jclass cls, jlong p, jobject o) { \
    (void) env; (void) cls; (void) o; return p ? ((T *) (intptr_t) p)->name : 0; }
#define TU_SET_GET_F(T, J, name, jname) \
  JNIEXPORT void JNICALL JN(J##_1##jname##_1set)(JNIEnv *env, jclass cls, jlong p, jobject o, jfloat v) { \
    (void) env; (void) cls; (void) o; if (p) ((T *) (intptr_t) p)->name = v; } \
  JNIEXPORT jfloat JNICALL JN(J##_1##jname##_1get)(JNIEnv *env, jclass cls, jlong p, jobject o) { \
    (void) env; (void) cls; (void) o; return p ? ((T *) (intptr_t) p)->name : 0.0f; }
#define TU_SET_GET_P(T, J, name, jname) \
  JNIEXPORT void JNICALL JN(J##_1##jname##_1set)(JNIEnv *env, jclass cls, jlong p, jobject o, jlong v) { \
    (void) env; (void) cls; (void) o; if (p) ((T *) (intptr_t) p)->name = v; } \
  JNIEXPORT jlong JNICALL JN(J##_1##jname##_1get)(JNIEnv *env, jclass cls, jlong p, jobject o) { \
    (void) env; (void) cls; (void) o; return p ? ((T *) (intptr_t) p)->name : 0; }
#define TU_SET_GET_S(T, J, name, jname) \
  JNIEXPORT void JNICALL JN(J##_1##jname##_1set)(JNIEnv *env, jclass cls, jlong p, jobject o, jstring v) { \
    (void) cls; (void) o; if (!p) return; T *s = (T *) (intptr_t) p; \
    char *d = tu_jstr_dup(env, v); free(s->name); s->name = d; } \
  JNIEXPORT jstring JNICALL JN(J##_1##jname##_1get)(JNIEnv *env, jclass cls, jlong p, jobject o) { \
    (void) cls; (void) o; T *s = (T *) (intptr_t) p; \
    return (s && s->name) ? (*env)->NewStringUTF(env, s->name) : NULL; }
#define TU_SET_GET(T, J, K, name, jname) TU_SET_GET_##K(T, J, name, jname)

#define TU_COPY_I(name) dst->name = src->name;
#define TU_COPY_F(name) dst->name = src->name;
#define TU_COPY_P(name) dst->name = src->name;
#define TU_COPY_S(name) if (dst->name != src->name) { free(dst->name); dst->name = tu_strdup(src->name); }
#define TU_COPY(T, J, K, name, jname) TU_COPY_##K(name)

#define TU_FREE_I(name)
#define TU_FREE_F(name)
#define TU_FREE_P(name)
#define TU_FREE_S(name) free(s->name); s->name = NULL;
#define TU_FREE(T, J, K, name, jname) TU_FREE_##K(name)

/* Accessors, new_ and delete_ natives, and the copy / release helpers of one struct. */
#define TU_STRUCT(FIELDS, T, J) \
  FIELDS(TU_SET_GET, T, J) \
  static void T##_copy(T *dst, const T *src) { FIELDS(TU_COPY, T, J) } \
  static void T##_release(T *s) { (void) s; FIELDS(TU_FREE, T, J) } \
  JNIEXPORT jlong JNICALL JN(new_1##J)(JNIEnv *env, jclass cls) { \
    (void) env; (void) cls; return (jlong) (intptr_t) calloc(1, sizeof(T)); } \
  JNIEXPORT void JNICALL JN(delete_1##J)(JNIEnv *env, jclass cls, jlong p) { \
    (void) env; (void) cls; if (p) { T##_release((T *) (intptr_t) p); free((void *) (intptr_t) p); } }

TU_STRUCT(TU_BASE_CONFIG_FIELDS, tu_base_config, tu_1base_1config)
TU_STRUCT(TU_EXPERIMENTS_CONFIG_FIELDS, tu_experiments_config, tu_1experiments_1config)
TU_STRUCT(TU_HTTP_API_CONFIG_FIELDS, tu_http_api_config, tu_1http_1api_1config)
TU_STRUCT(TU_LOG_CONFIG_FIELDS, tu_log_config, tu_1log_1config)
TU_STRUCT(TU_MEDIA_CONFIG_FIELDS, tu_media_config, tu_1media_1config)
TU_STRUCT(TU_NETWORK_CONFIG_FIELDS, tu_network_config, tu_1network_1config)
TU_STRUCT(TU_USER_CONFIG_FIELDS, tu_user_config, tu_1user_1config)
TU_STRUCT(TU_CALLBACKS_FIELDS, tu_callbacks, tu_1callbacks)

/* ---- tu_config: the sub-structs are embedded; set copies one in, get hands out its address ---- */

#define TU_MEMBER(T, member, jmember) \
  JNIEXPORT void JNICALL JN(tu_1config_1##jmember##_1set)(JNIEnv *env, jclass cls, jlong p, jobject o, \
                                                          jlong v, jobject vo) { \
    (void) env; (void) cls; (void) o; (void) vo; \
    if (p && v) T##_copy(&((tu_config *) (intptr_t) p)->member, (const T *) (intptr_t) v); } \
  JNIEXPORT jlong JNICALL JN(tu_1config_1##jmember##_1get)(JNIEnv *env, jclass cls, jlong p, jobject o) { \
    (void) env; (void) cls; (void) o; return p ? (jlong) (intptr_t) &((tu_config *) (intptr_t) p)->member : 0; }

TU_MEMBER(tu_base_config, base_cfg, base_1cfg)
TU_MEMBER(tu_experiments_config, experiments_config, experiments_1config)
TU_MEMBER(tu_log_config, log_cfg, log_1cfg)
TU_MEMBER(tu_network_config, nw_cfg, nw_1cfg)
TU_MEMBER(tu_user_config, user_cfg, user_1cfg)
TU_MEMBER(tu_media_config, media_cfg, media_1cfg)
TU_MEMBER(tu_callbacks, callbacks, callbacks)
TU_MEMBER(tu_http_api_config, http_config, http_1config)

void tu_config_copy(tu_config *dst, const tu_config *src) {
  tu_base_config_copy(&dst->base_cfg, &src->base_cfg);
  tu_experiments_config_copy(&dst->experiments_config, &src->experiments_config);
  tu_log_config_copy(&dst->log_cfg, &src->log_cfg);
  tu_network_config_copy(&dst->nw_cfg, &src->nw_cfg);
  tu_user_config_copy(&dst->user_cfg, &src->user_cfg);
  tu_media_config_copy(&dst->media_cfg, &src->media_cfg);
  tu_callbacks_copy(&dst->callbacks, &src->callbacks);
  tu_http_api_config_copy(&dst->http_config, &src->http_config);
  dst->cb = src->cb;
}

void tu_config_release(tu_config *cfg) {
  tu_base_config_release(&cfg->base_cfg);
  tu_experiments_config_release(&cfg->experiments_config);
  tu_log_config_release(&cfg->log_cfg);
  tu_network_config_release(&cfg->nw_cfg);
  tu_user_config_release(&cfg->user_cfg);
  tu_media_config_release(&cfg->media_cfg);
  tu_callbacks_release(&cfg->callbacks);
  tu_http_api_config_release(&cfg->http_config);
}

/* The core's defaults; the callback set on the config stays. */
void tu_config_set_defaults(tu_config *cfg) {
  tu_director *cb = cfg->cb;
  tu_config_release(cfg);
  memset(cfg, 0, sizeof *cfg);
  cfg->cb = cb;
  cfg->base_cfg.allow_on_net = 1;
  cfg->base_cfg.allow_non_wifi_registration = 1;
  cfg->base_cfg.device_has_cs_capabilities = 1;
  cfg->base_cfg.dtmf_mode = TU_DTMF_RFC_2833_BASIC;
  cfg->base_cfg.cellular_data_calling_mode = TU_CDC_ALLOWED_ON_3G_OR_BETTER;
  cfg->base_cfg.emergency_numbers = tu_strdup("{\"" TU_EMERGENCY_NUMBERS_KEY "\":[\"112\"]}");
  cfg->experiments_config.keep_alive_timeout = 600;
  cfg->log_cfg.log_level = 4;
  cfg->log_cfg.log_flags = TU_LOG_APPEND;
  cfg->media_cfg.mic_gain = 1.0f;
  cfg->media_cfg.echo_canceler_tail_length = 128;
  cfg->media_cfg.rtp_ptime = 20;
  cfg->media_cfg.media_stats_interval = 0;
  cfg->media_cfg.opus_complexity = 5;
  cfg->media_cfg.opus_maxaveragebitrate = 20000;
  cfg->media_cfg.use_voice_detection = 1;
  cfg->media_cfg.audio_device_clockrate = 16000;
  cfg->media_cfg.min_hd_mos = 3.5f;
  cfg->nw_cfg.keep_alive_interval = 120;
  cfg->nw_cfg.verify_server = 1;
  cfg->nw_cfg.loopback_server_configuration = TU_LOOPBACK_SERVER_OFF;
  cfg->nw_cfg.ka_max_response_time_2g_3g = 10;
  cfg->nw_cfg.ka_max_response_time_wifi_4g = 5;
}

JNIEXPORT jlong JNICALL JN(new_1tu_1config)(JNIEnv *env, jclass cls) {
  (void) env; (void) cls;
  return (jlong) (intptr_t) calloc(1, sizeof(tu_config));
}

JNIEXPORT void JNICALL JN(delete_1tu_1config)(JNIEnv *env, jclass cls, jlong p) {
  (void) env; (void) cls;
  if (p) {
    tu_config_release((tu_config *) (intptr_t) p);
    free((void *) (intptr_t) p);
  }
}

JNIEXPORT jint JNICALL JN(tu_1config_1default)(JNIEnv *env, jclass cls, jlong p, jobject o) {
  (void) env; (void) cls; (void) o;
  if (!p) return kFailure;
  tu_config_set_defaults((tu_config *) (intptr_t) p);
  return kSuccess;
}

JNIEXPORT void JNICALL JN(tu_1config_1setCb)(JNIEnv *env, jclass cls, jlong p, jobject o, jlong cb, jobject cbo) {
  (void) env; (void) cls; (void) o; (void) cbo;
  if (p) ((tu_config *) (intptr_t) p)->cb = (tu_director *) (intptr_t) cb;
}

JNIEXPORT jint JNICALL JN(tu_1config_1update)(JNIEnv *env, jclass cls, jlong p, jobject o) {
  (void) env; (void) cls; (void) o;
  return p ? tu_core_update_config((const tu_config *) (intptr_t) p) : kFailure;
}

/* ---- constants ---- */

#define TU_CONST(jname, value) \
  JNIEXPORT jint JNICALL JN(jname##_1get)(JNIEnv *env, jclass cls) { (void) env; (void) cls; return (value); }

TU_CONST(kSuccess, kSuccess)
TU_CONST(kFailure, kFailure)
TU_CONST(kFailureNoConnection, kFailureNoConnection)
TU_CONST(kNotAllowedOnCurrentConnectionType, kNotAllowedOnCurrentConnectionType)
TU_CONST(kEmergencyCallMustBePlacedOnCS, kEmergencyCallMustBePlacedOnCS)
TU_CONST(kPending, kPending)
TU_CONST(kUnknown, kUnknown)
TU_CONST(kCalling, kCalling)
TU_CONST(kDeregistered, kDeregistered)
TU_CONST(kStoreFailure, kStoreFailure)
TU_CONST(kMuteOff, kMuteOff)

TU_CONST(TU_1SERVICE_1NO_1SERVICE, TU_SERVICE_NO_SERVICE)
TU_CONST(TU_1SERVICE_1ON_1NET_1CALL, TU_SERVICE_ON_NET_CALL)
TU_CONST(TU_1SERVICE_1ON_1NET_1MESSAGE, TU_SERVICE_ON_NET_MESSAGE)
TU_CONST(TU_1SERVICE_1PSTN_1CALL, TU_SERVICE_PSTN_CALL)
TU_CONST(TU_1SERVICE_1PSTN_1MESSAGE, TU_SERVICE_PSTN_MESSAGE)
TU_CONST(TU_1SERVICE_1LITE_1CALL, TU_SERVICE_LITE_CALL)
TU_CONST(TU_1SERVICE_1LITE_1MESSAGING, TU_SERVICE_LITE_MESSAGING)
TU_CONST(TU_1SERVICE_1GROUP_1MESSAGING, TU_SERVICE_GROUP_MESSAGING)
TU_CONST(TU_1SERVICE_1UNKNOWN, TU_SERVICE_UNKNOWN)

TU_CONST(TU_1MSG_1STORE_1OK, TU_MSG_STORE_OK)
TU_CONST(TU_1MSG_1STORE_1FAILED_1REASON_1GENERIC_1ERROR, TU_MSG_STORE_FAILED_REASON_GENERIC_ERROR)
TU_CONST(TU_1MSG_1STORE_1FAILED_1REASON_1CANCELED, TU_MSG_STORE_FAILED_REASON_CANCELED)
TU_CONST(TU_1MSG_1STORE_1FAILED_1REASON_1PREPAID_1PLAN_1EXCEEDED, TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXCEEDED)
TU_CONST(TU_1MSG_1STORE_1FAILED_1REASON_1ON_1NET_1USER_1NOT_1ELIGIBLE,
         TU_MSG_STORE_FAILED_REASON_ON_NET_USER_NOT_ELIGIBLE)
TU_CONST(TU_1MSG_1STORE_1FAILED_1REASON_1ON_1NET_1FACILITY_1NOT_1SUBSCRIBED,
         TU_MSG_STORE_FAILED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED)
TU_CONST(TU_1MSG_1STORE_1FAILED_1REASON_1FAIR_1USAGE_1EXCEEDED, TU_MSG_STORE_FAILED_REASON_FAIR_USAGE_EXCEEDED)
TU_CONST(TU_1MSG_1STORE_1FAILED_1REASON_1SERVER_1ERROR, TU_MSG_STORE_FAILED_REASON_SERVER_ERROR)
TU_CONST(TU_1MSG_1STORE_1FAILED_1REASON_1REQUEST_1ERROR, TU_MSG_STORE_FAILED_REASON_REQUEST_ERROR)
TU_CONST(TU_1MSG_1STORE_1FAILED_1REASON_1FORBIDDEN_1ERROR, TU_MSG_STORE_FAILED_REASON_FORBIDDEN_ERROR)
TU_CONST(TU_1MSG_1STORE_1FAILED_1REASON_1PREPAID_1PLAN_1EXPIRED, TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXPIRED)
TU_CONST(TU_1MSG_1FORWARD_1FAILED_1REASON_1BARRED, TU_MSG_FORWARD_FAILED_REASON_BARRED)
TU_CONST(TU_1MSG_1FORWARD_1FAILED_1REASON_1SUSPENDED, TU_MSG_FORWARD_FAILED_REASON_SUSPENDED)
TU_CONST(TU_1MSG_1FORWARD_1FAILED_1REASON_1ABANDON, TU_MSG_FORWARD_FAILED_REASON_ABANDON)
TU_CONST(TU_1MSG_1FORWARD_1FAILED_1REASON_1FAILED, TU_MSG_FORWARD_FAILED_REASON_FAILED)

TU_CONST(TU_1CS_1CALL_1STATE_1CONNECTED, TU_CS_CALL_STATE_CONNECTED)
TU_CONST(TU_1CS_1CALL_1STATE_1DISCONNECTED, TU_CS_CALL_STATE_DISCONNECTED)
TU_CONST(TU_1CS_1CALL_1STATE_1DIALING, TU_CS_CALL_STATE_DIALING)
TU_CONST(TU_1CS_1CALL_1STATE_1RINGING, TU_CS_CALL_STATE_RINGING)

TU_CONST(TU_1CALL_1TERMINATED_1REASON_1FAIR_1USAGE_1LIMIT_1EXCEEDED, TU_CALL_TERMINATED_REASON_FAIR_USAGE_LIMIT_EXCEEDED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1TERMINATED_1BY_1OB, TU_CALL_TERMINATED_REASON_TERMINATED_BY_OB)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1NUMBER_1BLOCKED, TU_CALL_TERMINATED_REASON_NUMBER_BLOCKED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1NO_1MIC_1PERMISSION, TU_CALL_TERMINATED_REASON_NO_MIC_PERMISSION)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1NORMAL_1HANGUP, TU_CALL_TERMINATED_REASON_NORMAL_HANGUP)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1NO_1RTP, TU_CALL_TERMINATED_REASON_NO_RTP)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1INTERNAL_1ERROR, TU_CALL_TERMINATED_REASON_INTERNAL_ERROR)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1NO_1RTP_1IN_1INTERVAL, TU_CALL_TERMINATED_REASON_NO_RTP_IN_INTERVAL)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1CANCELED, TU_CALL_TERMINATED_REASON_CANCELED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1CANCEL_1CS_1ESTABLISHED, TU_CALL_TERMINATED_REASON_CANCEL_CS_ESTABLISHED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1CANCEL_1CS_1REJECTED, TU_CALL_TERMINATED_REASON_CANCEL_CS_REJECTED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1CANCEL_1PS_1ESTABLISHED, TU_CALL_TERMINATED_REASON_CANCEL_PS_ESTABLISHED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1CANCEL_1PS_1REJECTED, TU_CALL_TERMINATED_REASON_CANCEL_PS_REJECTED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1CANCEL_1CALLER_1ABANDONED, TU_CALL_TERMINATED_REASON_CANCEL_CALLER_ABANDONED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1HUNG_1BY_1USER_1BEFORE_1REGISTERED,
         TU_CALL_TERMINATED_REASON_HUNG_BY_USER_BEFORE_REGISTERED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1PREPAID_1PLAN_1EXCEEDED, TU_CALL_TERMINATED_REASON_PREPAID_PLAN_EXCEEDED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1PREPAID_1PLAN_1EXPIRED, TU_CALL_TERMINATED_REASON_PREPAID_PLAN_EXPIRED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1GENERIC_1ERROR, TU_CALL_TERMINATED_REASON_GENERIC_ERROR)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1DECLINED, TU_CALL_TERMINATED_REASON_DECLINED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1FORBIDDEN, TU_CALL_TERMINATED_REASON_FORBIDDEN)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1NOT_1FOUND, TU_CALL_TERMINATED_REASON_NOT_FOUND)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1BUSY_1EVERYWHERE, TU_CALL_TERMINATED_REASON_BUSY_EVERYWHERE)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1BUSY_1HERE, TU_CALL_TERMINATED_REASON_BUSY_HERE)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1CS_1ACTIVITY, TU_CALL_TERMINATED_REASON_CS_ACTIVITY)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1UNREACHABLE, TU_CALL_TERMINATED_REASON_UNREACHABLE)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1ON_1NET_1FACILITY_1NOT_1SUBSCRIBED,
         TU_CALL_TERMINATED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1ON_1NET_1USER_1NOT_1ELIGIBLE, TU_CALL_TERMINATED_REASON_ON_NET_USER_NOT_ELIGIBLE)
TU_CONST(TU_1CALL_1TERMINATED_1REASON_1CONNECTION_1LOST, TU_CALL_TERMINATED_REASON_CONNECTION_LOST)

TU_CONST(TU_1CDC_1NOT_1ALLOWED, TU_CDC_NOT_ALLOWED)
TU_CONST(TU_1CDC_1ALLOWED_1ON_13G_1OR_1BETTER, TU_CDC_ALLOWED_ON_3G_OR_BETTER)
TU_CONST(TU_1CDC_1ALLOWED_1ON_1LTE_1OR_1BETTER, TU_CDC_ALLOWED_ON_LTE_OR_BETTER)
TU_CONST(TU_1HTTP_1LOG_1API, TU_HTTP_LOG_API)
TU_CONST(TU_1HTTP_1LOG_1DATA, TU_HTTP_LOG_DATA)
TU_CONST(TU_1HTTP_1LOG_1HEADERS, TU_HTTP_LOG_HEADERS)
TU_CONST(TU_1HTTP_1LOG_1INFO, TU_HTTP_LOG_INFO)
TU_CONST(TU_1MAX_1COMM_1CORRELATION_1ID_1LEN, TU_MAX_COMM_CORRELATION_ID_LEN)
TU_CONST(TU_1SIGNAL_1STRENGTH_1INVALID, TU_SIGNAL_STRENGTH_INVALID)
TU_CONST(TU_1CONNECTION_1TYPE_1NO_1CONNECTION, TU_CONNECTION_TYPE_NO_CONNECTION)
TU_CONST(TU_1CONNECTION_1TYPE_1UNKNOWN, TU_CONNECTION_TYPE_UNKNOWN)
TU_CONST(TU_1CONNECTION_1TYPE_1WIFI, TU_CONNECTION_TYPE_WIFI)
TU_CONST(TU_1CONNECTION_1TYPE_1GPRS, TU_CONNECTION_TYPE_GPRS)
TU_CONST(TU_1CONNECTION_1TYPE_13G, TU_CONNECTION_TYPE_3G)
TU_CONST(TU_1CONNECTION_1TYPE_1LTE, TU_CONNECTION_TYPE_LTE)

JNIEXPORT jstring JNICALL JN(TU_1PREFERRED_1HOTSPOTS_1KEY_1get)(JNIEnv *env, jclass cls) {
  (void) cls;
  return (*env)->NewStringUTF(env, TU_PREFERRED_HOTSPOTS_KEY);
}

JNIEXPORT jstring JNICALL JN(TU_1EMERGENCY_1NUMBERS_1KEY_1get)(JNIEnv *env, jclass cls) {
  (void) cls;
  return (*env)->NewStringUTF(env, TU_EMERGENCY_NUMBERS_KEY);
}
