/*
 * Holds account data parsed from the service's JSON as a tree of plain Gson-mapped objects. The
 * root groups a user record, a configuration block, a device record and app-version info, and any
 * of them can be null when the payload leaves it out. Gson fills the fields by reflection, so each
 * @SerializedName key must match the JSON, and unannotated fields are read under their own names
 * by Gson's default naming. Getters hand back the parsed references as they are, without checks.
 * Two things go beyond plain storage: field initializers that set defaults when a key is absent,
 * and the SRTP mode getter, which derives its value from a boolean flag when no mode is sent.
 */
package es.zalnetor.gconnect.api.models;

import com.google.gson.annotations.SerializedName;

import es.zalnetor.gconnect.lite.BundleQuota;
import es.zalnetor.gconnect.networking.cdc.CdcNetworkType;

import java.net.URL;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Root object. Every constructor except the four-argument one passes null for the parts it does
 * not take, so callers must expect null from any getter.
 */
public class UserInfo {

    /**
     * These three fields carry no annotation, so Gson binds them to the keys "user", "config" and
     * "device" by field name.
     */
    User user;
    Config config;
    Device device;

    /**
     * There is no setter for this field, so it is set only by the four-argument constructor or by
     * parsing.
     */
    @SerializedName("app_version_info")
    AppVersionInfo appVersionInfo;

    /**
     * Builds an all-null instance. Gson can use this when it builds the object from JSON, and then
     * sets the fields.
     */
    public UserInfo() {
        this(null, null, null, null);
    }

    /**
     * Each single-part constructor funnels into the four-argument one. For example, new
     * UserInfo(device) leaves user, config and appVersionInfo null, so with Gson's default of
     * skipping nulls only "device" is written out.
     */
    public UserInfo(User user) {
        this(user, null, null, null);
    }

    public UserInfo(Config config) {
        this(null, config, null, null);
    }

    public UserInfo(Device device) {
        this(null, null, device, null);
    }

    public UserInfo(AppVersionInfo appVersionInfo) {
        this(null, null, null, appVersionInfo);
    }

    public UserInfo(User user, Config config, Device device, AppVersionInfo appVersionInfo) {
        this.user = user;
        this.config = config;
        this.device = device;
        this.appVersionInfo = appVersionInfo;
    }

    public Config getConfig() {
        return config;
    }

    public void setConfig(Config config) {
        this.config = config;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }

    public AppVersionInfo getAppVersionInfo() {
        return appVersionInfo;
    }

    /**
     * Upgrade details sent by the server, read only from JSON. mandatoryUpgrade is a boxed
     * Boolean, so isMandatoryUpgrade returns null when the key is missing, and callers must check
     * for null before using it as a condition.
     */
    public static class AppVersionInfo {

        @SerializedName("current_version")
        String currentVersion;

        @SerializedName("mandatory_upgrade")
        Boolean mandatoryUpgrade;

        @SerializedName("upgrade_url")
        String upgradeUrl;

        public String getCurrentVersion() {
            return currentVersion;
        }

        public Boolean isMandatoryUpgrade() {
            return mandatoryUpgrade;
        }

        public String getUpgradeUrl() {
            return upgradeUrl;
        }
    }

    /**
     * Per-device settings and push preferences, most of them boxed, so a key left out of the JSON
     * reads back as null rather than false or 0.
     */
    public static class Device {

        /**
         * The muted constants and the logged-in constants reuse the same numbers (0 and 1). A
         * value only means something next to the field it came from: mutedStatus goes with the
         * STATUS_MUTED pair, and loggingStatus goes with the STATUS_LOGGED pair.
         */
        public static final Integer STATUS_MUTED = 0;
        public static final Integer STATUS_UNMUTED = 1;
        public static final Integer STATUS_LOGGED_IN = 1;
        public static final Integer STATUS_LOGGED_OUT = 0;

        @SerializedName("device_id")
        String deviceId;

        @SerializedName("created_at")
        Date createdAt;

        @SerializedName("updated_at")
        Date updatedAt;

        @SerializedName("muted_status")
        Integer mutedStatus;

        @SerializedName("logging_status")
        Integer loggingStatus;

        @SerializedName("push_token")
        String pushToken;

        /**
         * Each push flag is a nullable Boolean taken from its own push_* key, so "not sent" and
         * false are different states.
         */
        @SerializedName("push_missed")
        Boolean pushMissed;

        @SerializedName("push_voicemail")
        Boolean pushVoicemail;

        @SerializedName("push_sms")
        Boolean pushSms;

        @SerializedName("push_inbound")
        Boolean pushInbound;

        @SerializedName("push_mute")
        Boolean pushMute;

        @SerializedName("wifi_lock")
        Boolean wifiLock;

        /**
         * flags, label and codecs have no annotation and are matched to JSON keys of the same
         * name.
         */
        String flags;
        String label;
        List<String> codecs;

        public String getDeviceId() {
            return deviceId;
        }

        public void setDeviceId(String deviceId) {
            this.deviceId = deviceId;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public Integer getLoggingStatus() {
            return loggingStatus;
        }

        public Date getUpdatedAt() {
            return updatedAt;
        }

        public String getFlags() {
            return flags;
        }

        public void setFlags(String flags) {
            this.flags = flags;
        }

        public Boolean isPushMissed() {
            return pushMissed;
        }

        public Boolean isPushVoicemail() {
            return pushVoicemail;
        }

        public Boolean isPushSms() {
            return pushSms;
        }

        public Boolean isPushInbound() {
            return pushInbound;
        }

        public Boolean isPushMute() {
            return pushMute;
        }

        public Boolean isWifiLock() {
            return wifiLock;
        }

        public String getPushToken() {
            return pushToken;
        }
    }

    /**
     * Configuration split into the "sip", "service" and "storage" objects. Any of them may be null
     * when the server leaves it out.
     */
    public static class Config {

        Sip sip;
        Service service;
        Storage storage;

        public Sip getSip() {
            return sip;
        }

        public Storage getStorage() {
            return storage;
        }

        public void setStorage(Storage storage) {
            this.storage = storage;
        }

        public Service getService() {
            return service;
        }

        public void setService(Service service) {
            this.service = service;
        }

        /**
         * Service-level settings. The fields are private, which does not stop Gson, since it sets
         * them by reflection.
         */
        public static class Service {

            @SerializedName("last_version")
            private LastVersion lastVersion;
            private String feedback;

            @SerializedName("max_devices")
            private Integer maxDevices;
            private Integer refresh;
            private Boilerplate boilerplate;
            private Cs cs;
            private Groups groups;
            private Gcm gcm;

            @SerializedName("on_net")
            private OnNet onNet;
            private Sms sms;
            /**
             * Raw number from "server_timestamp". It is nullable, so there is no value when the
             * key is absent.
             */
            @SerializedName("server_timestamp")
            private Long serverTimestamp;

            /**
             * Bound to the key "tu_lite", whose name differs from the field, so a rename of the
             * field has no effect on parsing.
             */
            @SerializedName("tu_lite")
            private Lite liteConfiguration;

            public Gcm getGcm() {
                return gcm;
            }

            public void setGcm(Gcm gcm) {
                this.gcm = gcm;
            }

            public OnNet getOnNet() {
                return onNet;
            }

            public Sms getSms() {
                return sms;
            }

            public void setSms(Sms sms) {
                this.sms = sms;
            }

            public Integer getMaxDevices() {
                return maxDevices;
            }

            public Integer getRefresh() {
                return refresh;
            }

            public void setRefresh(Integer refresh) {
                this.refresh = refresh;
            }

            public Boilerplate getBoilerplate() {
                return boilerplate;
            }

            public Cs getCs() {
                return cs;
            }

            public Long getServerTimestamp() {
                return serverTimestamp;
            }

            public Groups getGroups() {
                return groups;
            }

            public Lite getLiteConfiguration() {
                return liteConfiguration;
            }

            /**
             * This class has no no-argument constructor. When Gson builds it from JSON, the
             * field's value comes only from the "invite_text" key.
             */
            public static class Lite {

                @SerializedName("invite_text")
                String liteInvitationMessage;

                public Lite(String liteInvitationMessage) {
                    this.liteInvitationMessage = liteInvitationMessage;
                }

                public String getLiteInvitationMessage() {
                    return liteInvitationMessage;
                }
            }

            /**
             * Group settings. The JSON key "domain" fills messagingDomain. allow and
             * maxParticipants are boxed and are null when absent.
             */
            public static class Groups {

                @SerializedName("allow")
                private Boolean allow;

                @SerializedName("max_participants")
                private Integer maxParticipants;

                @SerializedName("domain")
                private String messagingDomain;

                public String getMessagingDomain() {
                    return messagingDomain;
                }

                public void setMessagingDomain(String messagingDomain) {
                    this.messagingDomain = messagingDomain;
                }

                public Boolean getAllow() {
                    return allow;
                }

                public void setAllow(Boolean allow) {
                    this.allow = allow;
                }

                public Integer getMaxParticipants() {
                    return maxParticipants;
                }

                public void setMaxParticipants(Integer maxParticipants) {
                    this.maxParticipants = maxParticipants;
                }
            }

            /**
             * Both fields are read under their own names, "allow" and "mode". isAllow returns a
             * boxed value that can be null.
             */
            public static class OnNet {

                private Boolean allow;
                private Integer mode;

                public Integer getMode() {
                    return mode;
                }

                public Boolean isAllow() {
                    return allow;
                }
            }

            public static class Gcm {

                @SerializedName("server_id")
                private String serverId;

                public String getServerId() {
                    return serverId;
                }
            }

            /**
             * SMS sizing values and the list of allowed charsets. Each one is null when its key is
             * missing, including the list.
             */
            public static class Sms {

                @SerializedName("sms_size")
                private Integer smsSize;
                @SerializedName("fragment_size")
                private Integer fragmentSize;
                private List<String> charsets;
                @SerializedName("show_counter")
                private Boolean showCounter;

                public Boolean isShowCounter() {
                    return showCounter;
                }

                public Integer getSmsSize() {
                    return smsSize;
                }

                public Integer getFragmentSize() {
                    return fragmentSize;
                }

                public List<String> getCharsets() {
                    return charsets;
                }
            }

            public static class LastVersion {

                String number;

                public String getNumber() {
                    return number;
                }

                public void setNumber(String number) {
                    this.number = number;
                }
            }

            /**
             * Call-service lists and flags. The key "revert_fallback_ui" fills
             * invertFallbackUserInterface.
             */
            public static class Cs {

                @SerializedName("invisible_numbers")
                ArrayList<String> invisibleNumbers;

                @SerializedName("emergency_numbers")
                ArrayList<String> emergencyNumbers;

                @SerializedName("revert_fallback_ui")
                Boolean invertFallbackUserInterface;

                /**
                 * The initializer runs through the implicit no-argument constructor, so a payload
                 * without "cdc_mode" keeps CDC_NO_OB's ordinal. That default is a position in the
                 * enum, so reordering CdcNetworkType changes the number used when the key is
                 * missing.
                 */
                @SerializedName("cdc_mode")
                Integer cdcMode = CdcNetworkType.CDC_NO_OB.ordinal();

                public Boolean isInvertFallbackUserInterface() {
                    return invertFallbackUserInterface;
                }

                /**
                 * Unboxes the stored Integer to a primitive int.
                 */
                public int getCdcMode() {
                    return cdcMode;
                }

                public ArrayList<String> getEmergencyNumbers() {
                    return emergencyNumbers;
                }
            }

            /**
             * Links read by field name ("termsAndCond", "dataPrivacy", "faq", "porting", "help").
             * Gson's built-in URL support turns each JSON string into a java.net.URL.
             */
            public static class Boilerplate {

                URL termsAndCond;


                URL dataPrivacy;
                URL faq;
                URL porting;
                URL help;

                public URL getTermsAndCond() {
                    return termsAndCond;
                }

                public URL getDataPrivacy() {
                    return dataPrivacy;
                }

                public URL getHelp() {
                    return help;
                }
            }
        }

        /**
         * The storage address is kept as a plain String, not parsed into a URL like the
         * boilerplate links.
         */
        public static class Storage {

            String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        /**
         * SIP account settings. username, password, domain and proxy are read by field name, and
         * the other fields through their annotated keys.
         */
        public static class Sip {

            String username;
            String password;
            String domain;
            String proxy;

            @SerializedName("on_net_domain")
            String onNetDomain;

            @SerializedName("mos_threshold")
            String mosThreshold;

            @SerializedName("srtp_mode")
            Integer srtpMode;

            @SerializedName("srtp_enabled")
            Boolean srtpEnabled;

            @SerializedName("pstn_domain")
            String pstnDomain;

            @SerializedName("lite_domain")
            String liteDomain;

            public String getPassword() {
                return password;
            }

            public void setPassword(String password) {
                this.password = password;
            }

            public String getMosThreshold() {
                return mosThreshold;
            }

            public String getUsername() {
                return username;
            }

            public String getProxy() {
                return proxy;
            }

            public String getPstnDomain() {
                return pstnDomain;
            }

            public String getOnNetDomain() {
                return onNetDomain;
            }

            public String getDomain() {
                return domain;
            }

            public String getLiteDomain() {
                return liteDomain;
            }

            /**
             * Prefers an explicit "srtp_mode". When it is absent, the mode falls back to the
             * "srtp_enabled" flag, so that flag must be present in that case. For example,
             * srtp_mode 2 returns 2, while no srtp_mode with srtp_enabled true returns 1 and with
             * false returns 0.
             */
            public int getSrtpMode() {
                if (srtpMode == null) {
                    return srtpEnabled ? 1 : 0;
                }
                return srtpMode;
            }
        }
    }

    /**
     * The subscriber's profile. The "bundle" key is parsed into a BundleQuota held as bundleInfo.
     */
    public static class User {

        @SerializedName("bundle")
        BundleQuota bundleInfo;

        @SerializedName("user_id")
        String userId;

        String password;
        String msisdn;
        String status;
        String country;
        String locale;
        String email;

        @SerializedName("pri_ringing")
        String priRinging;
        String version;
        String timezone;
        @SerializedName("terms_version")
        String termsVersion;

        /**
         * Defaults to NORMAL through the field initializer, so a payload without "user_type" still
         * yields a non-null type.
         */
        @SerializedName("user_type")
        UserType userType = UserType.NORMAL;

        List<UserCapability> capabilities;

        @SerializedName("join_date")
        Date joinDate;

        @SerializedName("screen_name")
        String screenName;

        @SerializedName("voicemail_status")
        Boolean voicemailStatus;

        public Boolean isVoicemailStatus() {
            return voicemailStatus;
        }

        public String getUserId() {
            return userId;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public UserType getUserType() {
            return userType;
        }

        public List<UserCapability> getCapabilities() {
            return capabilities;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getScreenName() {
            return screenName;
        }

        public String getCountry() {
            return country;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public String getLocale() {
            return locale;
        }

        public void setLocale(String locale) {
            this.locale = locale;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getPriRinging() {
            return priRinging;
        }

        public void setPriRinging(String priRinging) {
            this.priRinging = priRinging;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public BundleQuota getBundleInfo() {
            return bundleInfo;
        }

        /**
         * Gson matches these constants by their annotation values ("vsim", "ob" and so on), not by
         * their Java names. Renaming a constant leaves the JSON format alone, but changing an
         * annotation does not.
         */
        public enum UserCapability {
            @SerializedName("vsim")
            VIRTUAL_SIM,
            @SerializedName("wifi_calling")
            WIFI_CALLING,
            @SerializedName("ngn")
            NGN,
            @SerializedName("prepaid")
            PREPAID,
            @SerializedName("ob")
            OB
        }

        /**
         * The wire values are the lower-case strings "normal", "guest" and "lite".
         */
        public enum UserType {
            @SerializedName("normal")
            NORMAL,
            @SerializedName("guest")
            GUEST,

            @SerializedName("lite")
            LITE
        }
    }

}
