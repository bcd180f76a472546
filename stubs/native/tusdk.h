/*
 * Stand-in for the native VoIP core libtusdk (the real library can't be had).
 * Shared declarations of the two sources: the codes the core reports (each *_get native returns
 * one of these), the config structs that tu_config and its sub-structs wrap, and the entry points
 * of the core (tusdk_core.c) that the config file (tusdk_config.c) calls.
 */
#ifndef TUSDK_H
#define TUSDK_H

#include <jni.h>
#include <stdint.h>

#define JN(name) Java_es_zalnetor_tu_coresdk_tuJNI_##name

/* tu_error_codes */
enum { kSuccess, kFailure, kFailureNoConnection, kNotAllowedOnCurrentConnectionType,
       kEmergencyCallMustBePlacedOnCS, kPending };
/* tu_call_state_codes: kRinging..kIncoming follow kCalling in the Java enum */
enum { kUnknown, kCalling, kRinging, kConnected, kDisconnecting, kDisconnected, kIncoming };
/* tu_registration_state_codes */
enum { kDeregistered, kRegistered, kRegistrationFailed, kRegistrationStarted,
       kAuthorizationRevoked, kAvailableServicesUpdated };
/* tu_message_status_codes, tu_call_mute_status, tu_call_logging, tu_presence_state_codes */
enum { kStoreFailure, kStoreSuccess, kForwardFailure, kForwardSuccess };
enum { kMuteOff, kMuteOn };
enum { kLoggingOff, kLoggingOn };
enum { kOffline, kOnline };
enum { kSignallingConnectionDown, kSignallingConnectionUp };
/* tu_dnd_modes and tu_srtp_modes are plain Java enums (ordinals) */
enum { TU_DND_OFF, TU_DND_ON };

/* tu_services: bits, so that a registration can report several */
enum {
  TU_SERVICE_NO_SERVICE = 0, TU_SERVICE_ON_NET_CALL = 1, TU_SERVICE_ON_NET_MESSAGE = 2,
  TU_SERVICE_PSTN_CALL = 4, TU_SERVICE_PSTN_MESSAGE = 8, TU_SERVICE_LITE_CALL = 16,
  TU_SERVICE_LITE_MESSAGING = 32, TU_SERVICE_GROUP_MESSAGING = 64, TU_SERVICE_UNKNOWN = 128
};
/* tu_message_reason_codes */
enum {
  TU_MSG_STORE_OK, TU_MSG_STORE_FAILED_REASON_GENERIC_ERROR, TU_MSG_STORE_FAILED_REASON_CANCELED,
  TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXCEEDED, TU_MSG_STORE_FAILED_REASON_ON_NET_USER_NOT_ELIGIBLE,
  TU_MSG_STORE_FAILED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED, TU_MSG_STORE_FAILED_REASON_FAIR_USAGE_EXCEEDED,
  TU_MSG_STORE_FAILED_REASON_SERVER_ERROR, TU_MSG_STORE_FAILED_REASON_REQUEST_ERROR,
  TU_MSG_STORE_FAILED_REASON_FORBIDDEN_ERROR, TU_MSG_STORE_FAILED_REASON_PREPAID_PLAN_EXPIRED,
  TU_MSG_FORWARD_FAILED_REASON_BARRED, TU_MSG_FORWARD_FAILED_REASON_SUSPENDED,
  TU_MSG_FORWARD_FAILED_REASON_ABANDON, TU_MSG_FORWARD_FAILED_REASON_FAILED
};
/* tu_cs_call_states: the state of the phone's own (circuit-switched) call */
enum { TU_CS_CALL_STATE_DISCONNECTED, TU_CS_CALL_STATE_DIALING, TU_CS_CALL_STATE_RINGING,
       TU_CS_CALL_STATE_CONNECTED };
/* tu_call_termination_reason_codes: from 100 up, apart from the error codes (the app keys both
 * in one table) */
enum {
  TU_CALL_TERMINATED_REASON_FAIR_USAGE_LIMIT_EXCEEDED = 100, TU_CALL_TERMINATED_REASON_TERMINATED_BY_OB,
  TU_CALL_TERMINATED_REASON_NUMBER_BLOCKED, TU_CALL_TERMINATED_REASON_NO_MIC_PERMISSION,
  TU_CALL_TERMINATED_REASON_NORMAL_HANGUP, TU_CALL_TERMINATED_REASON_NO_RTP,
  TU_CALL_TERMINATED_REASON_INTERNAL_ERROR, TU_CALL_TERMINATED_REASON_NO_RTP_IN_INTERVAL,
  TU_CALL_TERMINATED_REASON_CANCELED, TU_CALL_TERMINATED_REASON_CANCEL_CS_ESTABLISHED,
  TU_CALL_TERMINATED_REASON_CANCEL_CS_REJECTED, TU_CALL_TERMINATED_REASON_CANCEL_PS_ESTABLISHED,
  TU_CALL_TERMINATED_REASON_CANCEL_PS_REJECTED, TU_CALL_TERMINATED_REASON_CANCEL_CALLER_ABANDONED,
  TU_CALL_TERMINATED_REASON_HUNG_BY_USER_BEFORE_REGISTERED, TU_CALL_TERMINATED_REASON_PREPAID_PLAN_EXCEEDED,
  TU_CALL_TERMINATED_REASON_PREPAID_PLAN_EXPIRED, TU_CALL_TERMINATED_REASON_GENERIC_ERROR,
  TU_CALL_TERMINATED_REASON_DECLINED, TU_CALL_TERMINATED_REASON_FORBIDDEN,
  TU_CALL_TERMINATED_REASON_NOT_FOUND, TU_CALL_TERMINATED_REASON_BUSY_EVERYWHERE,
  TU_CALL_TERMINATED_REASON_BUSY_HERE, TU_CALL_TERMINATED_REASON_CS_ACTIVITY,
  TU_CALL_TERMINATED_REASON_UNREACHABLE, TU_CALL_TERMINATED_REASON_ON_NET_FACILITY_NOT_SUBSCRIBED,
  TU_CALL_TERMINATED_REASON_ON_NET_USER_NOT_ELIGIBLE, TU_CALL_TERMINATED_REASON_CONNECTION_LOST
};
enum { TU_DTMF_RFC_2833_BASIC, TU_DTMF_RFC_2833_MULTI_FREQ, TU_DTMF_SIP_INFO, TU_DTMF_INBAND };
enum { TU_LOOPBACK_SERVER_OFF, TU_LOOPBACK_SERVER_ON_INCOMING, TU_LOOPBACK_SERVER_ON_OUTGOING };
enum { TU_NAT64_REWRITE_INCOMING_SDP = 1, TU_NAT64_REWRITE_OUTGOING_SDP = 2, TU_NAT64_REWRITE_REMOTE_DLG = 4 };
enum { TU_CDC_NOT_ALLOWED, TU_CDC_ALLOWED_ON_3G_OR_BETTER, TU_CDC_ALLOWED_ON_LTE_OR_BETTER };
enum { TU_HTTP_LOG_API = 1, TU_HTTP_LOG_DATA = 2, TU_HTTP_LOG_HEADERS = 4, TU_HTTP_LOG_INFO = 8 };
enum { TU_LOG_APPEND = 1, TU_LOG_SIGNALLING = 2 };
/* tu_gsm_encoders: bits, the app ORs them into a bitmap of supported encoders */
enum { TU_ENC_ASCII = 1, TU_ENC_LATIN1 = 2, TU_ENC_UCS2 = 4, TU_ENC_GSM7ES = 8, TU_ENC_HP_ROMAN8 = 16,
       TU_ENC_GSM7 = 32 };
enum { TU_CONNECTION_TYPE_NO_CONNECTION, TU_CONNECTION_TYPE_UNKNOWN, TU_CONNECTION_TYPE_WIFI,
       TU_CONNECTION_TYPE_GPRS, TU_CONNECTION_TYPE_3G, TU_CONNECTION_TYPE_LTE };
enum { TU_AUDIO_ROUTE_EARPIECE, TU_AUDIO_ROUTE_LOUDSPEAKER, TU_AUDIO_ROUTE_BLUETOOTH, TU_AUDIO_ROUTE_DEFAULT };
#define TU_MAX_COMM_CORRELATION_ID_LEN 64
#define TU_SIGNAL_STRENGTH_INVALID (-1)
#define TU_PREFERRED_HOTSPOTS_KEY "preferred_hotspots"
#define TU_EMERGENCY_NUMBERS_KEY "emergency_numbers"

/*
 * Config structs. Each list gives, per field, its kind (I int, F float, S owned string,
 * P function address), its C name and its name as written in the JNI symbol ("_" as "_1").
 */
#define TU_BASE_CONFIG_FIELDS(X, T, J) \
  X(T, J, I, allow_on_net, allow_1on_1net) \
  X(T, J, I, allow_non_wifi_registration, allow_1non_1wifi_1registration) \
  X(T, J, S, comm_meta_params, comm_1meta_1params) \
  X(T, J, S, contact_params, contact_1params) \
  X(T, J, S, user_agent, user_1agent) \
  X(T, J, S, device_id, device_1id) \
  X(T, J, F, os_version, os_1version) \
  X(T, J, I, device_has_cs_capabilities, device_1has_1cs_1capabilities) \
  X(T, J, I, dtmf_mode, dtmf_1mode) \
  X(T, J, I, is_lite, is_1lite) \
  X(T, J, I, is_master_device, is_1master_1device) \
  X(T, J, S, emergency_numbers, emergency_1numbers) \
  X(T, J, I, cellular_data_calling_mode, cellular_1data_1calling_1mode)

#define TU_EXPERIMENTS_CONFIG_FIELDS(X, T, J) \
  X(T, J, I, sip_unregister, sip_1unregister) \
  X(T, J, I, keep_alive_timeout, keep_1alive_1timeout)

#define TU_HTTP_API_CONFIG_FIELDS(X, T, J) \
  X(T, J, S, api_root_uri, api_1root_1uri) \
  X(T, J, S, evs_root_uri, evs_1root_1uri) \
  X(T, J, S, certificate_path, certificate_1path) \
  X(T, J, I, log_flags, log_1flags)

#define TU_LOG_CONFIG_FIELDS(X, T, J) \
  X(T, J, I, log_level, log_1level) \
  X(T, J, I, log_flags, log_1flags) \
  X(T, J, S, log_file, log_1file)

#define TU_MEDIA_CONFIG_FIELDS(X, T, J) \
  X(T, J, F, mic_gain, mic_1gain) \
  X(T, J, I, echo_canceler_tail_length, echo_1canceler_1tail_1length) \
  X(T, J, I, rtp_ptime, rtp_1ptime) \
  X(T, J, I, media_stats_interval, media_1stats_1interval) \
  X(T, J, I, opus_complexity, opus_1complexity) \
  X(T, J, I, opus_maxaveragebitrate, opus_1maxaveragebitrate) \
  X(T, J, I, use_voice_detection, use_1voice_1detection) \
  X(T, J, I, audio_device_clockrate, audio_1device_1clockrate) \
  X(T, J, F, min_hd_mos, min_1hd_1mos)

#define TU_NETWORK_CONFIG_FIELDS(X, T, J) \
  X(T, J, S, outbound_proxy_address, outbound_1proxy_1address) \
  X(T, J, S, domain, domain) \
  X(T, J, S, lite_domain, lite_1domain) \
  X(T, J, S, on_net_domain, on_1net_1domain) \
  X(T, J, S, group_messaging_domain, group_1messaging_1domain) \
  X(T, J, S, group_calling_domain, group_1calling_1domain) \
  X(T, J, S, pstn_out_domain, pstn_1out_1domain) \
  X(T, J, I, keep_alive_interval, keep_1alive_1interval) \
  X(T, J, I, use_srtp, use_1srtp) \
  X(T, J, S, certificate_file, certificate_1file) \
  X(T, J, I, verify_server, verify_1server) \
  X(T, J, S, preferred_hotspots, preferred_1hotspots) \
  X(T, J, S, loopback_server_address, loopback_1server_1address) \
  X(T, J, I, loopback_server_configuration, loopback_1server_1configuration) \
  X(T, J, I, nat_64_bitmap, nat_164_1bitmap) \
  X(T, J, I, ka_max_response_time_2g_3g, ka_1max_1response_1time_12g_13g) \
  X(T, J, I, ka_max_response_time_wifi_4g, ka_1max_1response_1time_1wifi_14g)

#define TU_USER_CONFIG_FIELDS(X, T, J) \
  X(T, J, S, user_name, user_1name) \
  X(T, J, S, display_name, display_1name) \
  X(T, J, S, country_code, country_1code) \
  X(T, J, S, password, password) \
  X(T, J, S, user_id, user_1id) \
  X(T, J, S, user_version, user_1version) \
  X(T, J, S, user_language, user_1language) \
  X(T, J, I, cfb_mode, cfb_1mode) \
  X(T, J, I, is_prepaid_user, is_1prepaid_1user)

#define TU_CALLBACKS_FIELDS(X, T, J) \
  X(T, J, P, on_registration_changed, on_1registration_1changed) \
  X(T, J, P, on_call_state_changed, on_1call_1state_1changed) \
  X(T, J, P, on_call_media_statistics, on_1call_1media_1statistics) \
  X(T, J, P, on_pre_call_quality, on_1pre_1call_1quality) \
  X(T, J, P, on_pre_incoming_call, on_1pre_1incoming_1call) \
  X(T, J, P, on_incoming_call, on_1incoming_1call) \
  X(T, J, P, on_contact_presence, on_1contact_1presence) \
  X(T, J, P, on_incoming_text_message, on_1incoming_1text_1message) \
  X(T, J, P, on_incoming_image_message, on_1incoming_1image_1message) \
  X(T, J, P, on_incoming_location_message, on_1incoming_1location_1message) \
  X(T, J, P, on_incoming_contact_message, on_1incoming_1contact_1message) \
  X(T, J, P, on_incoming_audio_message, on_1incoming_1audio_1message) \
  X(T, J, P, on_incoming_video_message, on_1incoming_1video_1message) \
  X(T, J, P, on_incoming_deep_link_message, on_1incoming_1deep_1link_1message) \
  X(T, J, P, on_incoming_typing_message, on_1incoming_1typing_1message) \
  X(T, J, P, on_send_message_status, on_1send_1message_1status) \
  X(T, J, P, on_log_msg, on_1log_1msg) \
  X(T, J, P, on_sdk_info, on_1sdk_1info) \
  X(T, J, P, on_signalling_connection_status, on_1signalling_1connection_1status) \
  X(T, J, P, on_audio_dev, on_1audio_1dev) \
  X(T, J, P, on_group_status_updated, on_1group_1status_1updated) \
  X(T, J, P, on_group_participant_status_updated, on_1group_1participant_1status_1updated) \
  X(T, J, P, on_group_status_unparsed, on_1group_1status_1unparsed) \
  X(T, J, P, on_cli_event, on_1cli_1event) \
  X(T, J, P, on_nine_digits_migration_logout, on_1nine_1digits_1migration_1logout)

#define TU_FIELD_I int
#define TU_FIELD_F float
#define TU_FIELD_S char *
#define TU_FIELD_P jlong
#define TU_DECLARE_FIELD(T, J, K, name, jname) TU_FIELD_##K name;

typedef struct { TU_BASE_CONFIG_FIELDS(TU_DECLARE_FIELD, _, _) } tu_base_config;
typedef struct { TU_EXPERIMENTS_CONFIG_FIELDS(TU_DECLARE_FIELD, _, _) } tu_experiments_config;
typedef struct { TU_HTTP_API_CONFIG_FIELDS(TU_DECLARE_FIELD, _, _) } tu_http_api_config;
typedef struct { TU_LOG_CONFIG_FIELDS(TU_DECLARE_FIELD, _, _) } tu_log_config;
typedef struct { TU_MEDIA_CONFIG_FIELDS(TU_DECLARE_FIELD, _, _) } tu_media_config;
typedef struct { TU_NETWORK_CONFIG_FIELDS(TU_DECLARE_FIELD, _, _) } tu_network_config;
typedef struct { TU_USER_CONFIG_FIELDS(TU_DECLARE_FIELD, _, _) } tu_user_config;
typedef struct { TU_CALLBACKS_FIELDS(TU_DECLARE_FIELD, _, _) } tu_callbacks;

/* The native peer of a Java TuCallback (SWIG director). */
typedef struct tu_director tu_director;

typedef struct {
  tu_base_config base_cfg;
  tu_experiments_config experiments_config;
  tu_log_config log_cfg;
  tu_network_config nw_cfg;
  tu_user_config user_cfg;
  tu_media_config media_cfg;
  tu_callbacks callbacks;
  tu_http_api_config http_config;
  tu_director *cb;
} tu_config;

/* tusdk_config.c */
void tu_config_copy(tu_config *dst, const tu_config *src);
void tu_config_release(tu_config *cfg);
void tu_config_set_defaults(tu_config *cfg);
char *tu_strdup(const char *s);
char *tu_jstr_dup(JNIEnv *env, jstring s); /* malloc'd copy of a Java string, NULL for null */

/* tusdk_core.c: applies a config to the running core (tu_config_update) */
int tu_core_update_config(const tu_config *cfg);

#endif
