/*
 * Persists the app's settings and the account configuration sent by the server in two
 * SharedPreferences files, with one getter and setter per key and a few derived values. Most keys
 * live in prefs; the overlay position, the roaming-dialog flag and the country code live in
 * defaultPrefs. setUserInfo is the bulk entry point: it takes a UserInfo response apart section by
 * section and writes each present section through the same setters the rest of the app uses. URL
 * getters fill "{0}" placeholders with the lower-cased country code from defaultPrefs, so that
 * code has to be stored before those URLs are read. Writes go through apply(), which updates the
 * in-memory values at once and writes to disk in the background.
 */
package es.zalnetor.gconnect.storage.preferences;

import android.content.SharedPreferences;
import android.graphics.PointF;
import android.text.TextUtils;

import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.model.OnNetMode;
import es.zalnetor.gconnect.model.UserProfile;
import es.zalnetor.gconnect.networking.cdc.CdcNetworkType;
import es.zalnetor.gconnect.normalization.NormalizationRouter;
import es.zalnetor.gconnect.reports.UserActionReporter;
import es.zalnetor.gconnect.rtc.CallDetails;
import es.zalnetor.gconnect.rtc.ConnectionHolder;
import es.zalnetor.gconnect.util.AppLog;

import java.math.BigInteger;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Getters return their literal default when a key has never been written. clearPreferences wipes
 * only prefs, so anything kept in defaultPrefs survives a logout-style reset.
 */
public class SharedPreferencesStore implements PreferenceStore {

    private static final String TAG = SharedPreferencesStore.class.getName();
    /**
     * Passed to normalizer.updateRules as the rules id while the carrier Vivo flag is on; an empty
     * string is passed when it is off.
     */
    private static final String carrierVivoId = "15";

    /**
     * Holds at most one listener, replaced by setGcmServerIdListener. It is only called from
     * setUserInfo, and only when the stored gcm server id changes; null means nobody is told.
     */
    private ValueListener gcmServerIdListener = null;

    private final SharedPreferences prefs;
    private final SharedPreferences defaultPrefs;
    private final NormalizationRouter normalizer;
    private final UserTypeMapper userTypeMapper;
    private final CapabilityMapper capabilityMapper;
    private final UserProfileStore userProfileStore;
    private final boolean useCustomApi;
    private final UserActionReporter reportTracker;

    /**
     * Kept so removeObserver can unregister the listener. Each addObserver call replaces it, and
     * removeObserver always unregisters whichever listener is held here, whatever observer is
     * passed in.
     */
    private SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;

    public SharedPreferencesStore(NormalizationRouter normalizer,
                                  SharedPreferences defaultPrefs,
                                  SharedPreferences settingsPrefs,
                                  UserProfileStore userProfileStore,
                                  UserTypeMapper userTypeMapper,
                                  CapabilityMapper capabilityMapper,
                                  boolean useCustomApi,
                                  UserActionReporter reportTracker) {
        this.normalizer = normalizer;
        this.defaultPrefs = defaultPrefs;
        this.prefs = settingsPrefs;
        this.userProfileStore = userProfileStore;
        this.userTypeMapper = userTypeMapper;
        this.capabilityMapper = capabilityMapper;
        this.useCustomApi = useCustomApi;
        this.reportTracker = reportTracker;
        // Re-applies the persisted carrier flag so the normalizer rules match stored state from
        // the start. It needs prefs, defaultPrefs and normalizer already assigned above, because
        // it writes the flag back and reads the country code.
        setCarrierVivoEnabled(isCarrierVivoEnabled());
    }

    @Override
    public void clearPreferences() {
        // Only the settings file is cleared. The country code and overlay position in defaultPrefs
        // remain, but user id and API password become empty, so hasStoredCredentials returns false
        // afterwards.
        prefs.edit().clear().apply();
    }

    @Override
    public void markMediaImageMigrated() {
        // Writes the same key as setMediaImageMigrated(true).
        prefs.edit().putBoolean("media_image_migrated", true).apply();
    }

    @Override
    public boolean isMediaImageMigrated() {
        return prefs.getBoolean("media_image_migrated", false);
    }

    @Override
    public void setMediaImageMigrated(boolean migrated) {
        prefs.edit().putBoolean("media_image_migrated", migrated).apply();
    }

    @Override
    public void setMaxDevices(int maxDevices) {
        prefs.edit().putInt("maxDevices", maxDevices).apply();
    }

    @Override
    public int getMaxDevices() {
        // 10 is returned until a maxDevices value arrives through setUserInfo or this setter.
        return prefs.getInt("maxDevices", 10);
    }

    @Override
    public void setHistoryFailedPage(int page) {
        prefs.edit().putInt("history_failed_page", page).apply();
    }

    @Override
    public int getHistoryFailedPage() {
        // -1 means no failed history page is recorded.
        return prefs.getInt("history_failed_page", -1);
    }

    @Override
    public void setSmsNotificationBackupEnabled(boolean enabled) {
        prefs.edit().putBoolean("is_sms_notification_active_backup", enabled).apply();
    }

    @Override
    public boolean isSmsNotificationBackupEnabled() {
        // The backup flag has its own key and its own default of true, separate from
        // is_sms_notification_active.
        return prefs.getBoolean("is_sms_notification_active_backup", true);
    }

    @Override
    public void setSmsNotificationEnabled(boolean notification) {
        prefs.edit().putBoolean("is_sms_notification_active", notification).apply();
    }

    @Override
    public boolean isSmsNotificationEnabled() {
        return prefs.getBoolean("is_sms_notification_active", true);
    }

    @Override
    public void setSipPassword(String password) {
        // JSONObject.NULL.toString() is "null", so the literal text "null" (a JSON null read as a
        // string) is ignored and the previous password is kept. The same guard appears in the
        // other domain, proxy and URL setters.
        if (!JSONObject.NULL.toString().equals(password)) {
            prefs.edit().putString("sip_password", password).apply();
        }
    }

    @Override
    public String getSipProxy() {
        return prefs.getString("proxy", "");
    }

    @Override
    public void setEvsUrl(String evsUrl) {
        prefs.edit().putString("evs_url", evsUrl).apply();
    }

    @Override
    public String getTermsUrl() {
        return prefs.getString("app_terms_and_cons",
                expandUrl(getApiUrl() + "config/boilerplate/{0}/termsandconds/"));
    }

    @Override
    public String getPrivacyUrl() {
        // Same fallback scheme as getTermsUrl, with the "dataprivacy" path.
        return prefs.getString("app_privacy",
                expandUrl(getApiUrl() + "config/boilerplate/{0}/dataprivacy/"));
    }

    @Override
    public long getRefreshRate() {
        // 300 is returned until setUserInfo writes the server's refresh value.
        return prefs.getLong("refresh_rate", 300);
    }

    @Override
    public boolean isVoicemailEnabled() {
        return prefs.getBoolean("voicemail_status", true);
    }

    @Override
    public void setVoicemailEnabled(boolean enabled) {
        prefs.edit().putBoolean("voicemail_status", enabled).apply();
    }

    @Override
    public void setCdcNetworkType(CdcNetworkType networkType) {
        // The network type is stored as its ordinal, so the order of the CdcNetworkType constants
        // defines what every stored number means.
        prefs.edit().putInt("cdc_mode", networkType.ordinal()).apply();
    }

    @Override
    public CdcNetworkType getCdcNetworkType() {
        int networkCode = prefs.getInt("cdc_mode", CdcNetworkType.CDC_NO_OB.ordinal());
        // The stored int indexes values() directly; CDC_NO_OB is the default when no mode is
        // stored.
        return CdcNetworkType.values()[networkCode];
    }

    @Override
    public String getScreenName() {
        return prefs.getString("displayname", "");
    }


    /**
     * Not part of PreferenceStore; setUserInfo calls it with the user's screen name.
     */
    public void setScreenName(String displayName) {
        prefs.edit().putString("displayname", displayName).apply();
    }

    @Override
    public void setLastDial(String lastDial) {
        prefs.edit().putString("last_dial", lastDial).apply();
    }

    @Override
    public String getSipDomain() {
        return prefs.getString("domain", "");
    }

    @Override
    public void setUserVersion(String version) {
        // A null or empty version leaves the previously stored one unchanged.
        if (!TextUtils.isEmpty(version)) {
            prefs.edit().putString("version", version).apply();
        }
    }

    @Override
    public boolean isFirstLaunch() {
        // true until cleared. setUserInfo sets it to false only when the user status is exactly
        // "ACTIVE".
        return prefs.getBoolean("first_time_xperience", true);
    }

    @Override
    public void setFirstLaunch(boolean flag) {
        prefs.edit().putBoolean("first_time_xperience", flag).apply();
    }

    @Override
    public void setPriorityRingingBackup(String priorityRinging) {
        prefs.edit().putString("priority_ringing_backup", priorityRinging).apply();
    }

    @Override
    public boolean hasPriorityRingingBackup() {
        // Tells an unset backup apart from a stored empty string, which getPriorityRingingBackup
        // cannot, since both read as "".
        return prefs.contains("priority_ringing_backup");
    }

    @Override
    public String getPriorityRingingBackup() {
        return prefs.getString("priority_ringing_backup", "");
    }

    @Override
    public void setSrtpMode(int srtpMode) {
        prefs.edit().putInt("srtp_mode", srtpMode).apply();
    }

    @Override
    public boolean isRoamingHintEnabled() {
        return prefs.getBoolean("roaming_hint_status", true);
    }

    @Override
    public void setRoamingHintEnabled(boolean enabled) {
        prefs.edit().putBoolean("roaming_hint_status", enabled).apply();
    }

    @Override
    public void setMosThreshold(String mosThreshold) {
        float threshold = 3.2f;
        try {
            // For example, "4.1" is stored as 4.1f. Text that does not parse keeps 3.2f, the same
            // default getMosThreshold uses.
            threshold = Float.valueOf(mosThreshold);
        } catch (NumberFormatException | NullPointerException e) {
            AppLog.logError(TAG, "eror parsing mos, using default: " + 3.2f);
        }
        prefs.edit().putFloat("mos_threshold", threshold).apply();
    }

    @Override
    public String getMediaImageUrl() {
        return expandUrl(prefs.getString("media_image_url", "https://i-{0}.media-host.example"));
    }

    @Override
    public void setMediaImageUrl(String mediaUrl) {
        prefs.edit().putString("media_image_url", mediaUrl).apply();
    }

    @Override
    public String getStmImageUrl() {
        return prefs.getString("stm_image_url", "");
    }

    @Override
    public void setStmImageUrl(String stmUrl) {
        prefs.edit().putString("stm_image_url", stmUrl).apply();
    }

    @Override
    public float getMosThreshold() {
        return prefs.getFloat("mos_threshold", 3.2f);
    }

    @Override
    public void setLastRefreshTime(long timestamp) {
        prefs.edit().putLong("last_refresh", timestamp).apply();
    }

    @Override
    public String getUserStatus() {
        return prefs.getString("user_status", "");
    }

    @Override
    public boolean isUserActive() {
        // Exact, case-sensitive match. An empty or missing status gives false.
        return getUserStatus().equals("ACTIVE");
    }

    /**
     * Each section of info is optional, and a missing section leaves its stored keys untouched.
     * Every write is a separate apply, so a reader can see some sections updated before others.
     * info itself must not be null.
     */
    @Override
    public void setUserInfo(UserInfo info) {
        AppLog.logVerbose(TAG, "Saving...");

        UserInfo.User user = info.getUser();
        UserInfo.Config config = info.getConfig();
        UserInfo.Device device = info.getDevice();
        // These start null so that each later block is skipped when config, its service or the
        // sub-section is absent.
        UserInfo.Config.Service.Boilerplate boilerplate = null;
        UserInfo.Config.Service configService = null;
        UserInfo.Config.Sip sip = null;
        UserInfo.Config.Service.Cs cs = null;
        UserInfo.Config.Service.Sms smsConfig = null;
        UserInfo.Config.Service.Gcm gcm = null;
        UserInfo.Config.Service.Groups newGroup = null;
        UserInfo.Config.Service.OnNet onNet = null;

        if (user != null) {
            // An empty user id keeps the stored one. Each non-empty id goes through setUserId,
            // which also reports a login.
            if (!TextUtils.isEmpty(user.getUserId())) {
                setUserId(user.getUserId());
            }
            if (!TextUtils.isEmpty(user.getPassword())) {
                setApiPassword(user.getPassword());
            }
            // The profile is built from the mapped user type and capabilities. Bundle info is
            // attached only for lite profiles, and the whole profile is then saved to
            // userProfileStore.
            UserProfile userProfile = new UserProfile(userTypeMapper.toProfileType(user.getUserType()),
                    capabilityMapper.toCapabilities(user.getCapabilities()));
            if (userProfile.isLite()) {
                userProfile.setBundleInfo(user.getBundleInfo());
            }
            userProfileStore.save(userProfile);
            setScreenName(user.getScreenName());
            setUserEmail(user.getEmail());
            prefs.edit().putString("priority_ringing", user.getPriRinging()).apply();
            prefs.edit().putString("user_status", user.getStatus()).apply();
            // Any status other than exactly "ACTIVE", including null, marks the next launch as a
            // first launch.
            setFirstLaunch(!("ACTIVE".equals(user.getStatus())));
            setVoicemailEnabled(user.isVoicemailStatus());
            setUserVersion(user.getVersion());
            // The user password is also stored as the SIP password. The sip block below runs
            // later, so a non-empty sip.getPassword() overwrites it.
            if (!TextUtils.isEmpty(user.getPassword())) {
                setSipPassword(user.getPassword());
            }
        }
        if (config != null) {
            configService = config.getService();
            sip = config.getSip();
        }
        if (configService != null) {
            cs = configService.getCs();
            boilerplate = configService.getBoilerplate();
            smsConfig = configService.getSms();
            gcm = configService.getGcm();
            onNet = configService.getOnNet();
            newGroup = configService.getGroups();

            // Written whenever a service section is present, with no range check.
            prefs.edit().putLong("refresh_rate", configService.getRefresh()).apply();

            setMaxDevices(configService.getMaxDevices());

            Long serverTimestamp = configService.getServerTimestamp();
            if (serverTimestamp != null) {
                // Offset in seconds between the server clock and the local clock
                long timeDelta = serverTimestamp - System.currentTimeMillis() / 1000;
                // The stored delta is positive when the server clock is ahead. For example, server
                // 1000 s and local 990000 ms (990 s) store 10. getServerTimeOffset reads it back and
                // resetServerTimestamp sets it to 0.
                prefs.edit().putLong("server_timestamp", timeDelta).apply();
            }

            // The invitation text is replaced only by a non-empty value; otherwise the old message
            // stays.
            UserInfo.Config.Service.Lite liteConfig = configService.getLiteConfiguration();
            if (liteConfig != null) {
                String liteInvitationMessage = liteConfig.getLiteInvitationMessage();
                if (!TextUtils.isEmpty(liteInvitationMessage)) {
                    prefs.edit().putString("lite_invitation_message",
                            liteInvitationMessage).apply();
                }
            }
        }
        if (cs != null) {
            // getEmergencyNumbers parses this text as a JSON array. If the list's toString is not
            // valid JSON array text, that getter returns an empty list.
            setEmergencyNumbers(cs.getEmergencyNumbers().toString());

            // Unlike getCdcNetworkType, this range check keeps an out-of-range server value from
            // ever being written.
            int cdcMode = cs.getCdcMode();
            // The server's cdcMode is used directly as an ordinal; a value outside the enum
            // range keeps the stored mode.
            if (cdcMode >= 0 && cdcMode < CdcNetworkType.values().length) {
                CdcNetworkType networkType = CdcNetworkType.values()[cdcMode];
                setCdcNetworkType(networkType);
            }

            Boolean invertFallbackUserInterface = cs.isInvertFallbackUserInterface();
            // The country code comes from defaultPrefs. When isBrazil is true, the inverted
            // fallback UI is forced on whatever the server sent.
            if (NormalizationRouter.isBrazil(getCountryCode())) {
                invertFallbackUserInterface = true;
            }
            // A null from the server, outside the Brazil case, is stored as false.
            prefs.edit().putBoolean("inverted_cfb_ui", invertFallbackUserInterface == null
                    ? false : invertFallbackUserInterface).apply();
        }
        if (sip != null) {
            if (!TextUtils.isEmpty(sip.getPassword())) {
                setSipPassword(sip.getPassword());
            }
            // These setters each skip their own invalid input ("null" text or empty username), so
            // one bad field does not block the others.
            setSipDomain(sip.getDomain());
            setSipProxy(sip.getProxy());
            setUsername(sip.getUsername());
            setPstnDomain(sip.getPstnDomain());
            setOnNetDomain(sip.getOnNetDomain());
            setLiteDomain(sip.getLiteDomain());
            setSrtpMode(sip.getSrtpMode());
            // setMosThreshold falls back to 3.2f for text that does not parse.
            setMosThreshold(sip.getMosThreshold());
        }
        if (device != null) {
            // A missing push flag is stored as disabled (false), although the matching getters
            // default to true when the key was never written.
            setMissedNotificationEnabled(isNonNullTrue(device.isPushMissed()));
            setVoicemailNotificationEnabled(isNonNullTrue(device.isPushVoicemail()));
            setPushNotificationEnabled(isNonNullTrue(device.isPushSms()));
            setInboundNotificationEnabled(isNonNullTrue(device.isPushInbound()));
            setMuteNotificationEnabled(isNonNullTrue(device.isPushMute()));
            setWifiLockEnabled(isNonNullTrue(device.isWifiLock()));
        }
        if (boilerplate != null) {
            // Stored URLs take precedence over the generated defaults in getPrivacyUrl and
            // getTermsUrl. Help has no generated default, so getHelpUrl returns "" until a help
            // URL arrives.
            if (boilerplate.getDataPrivacy() != null) {
                prefs.edit().putString("app_privacy", boilerplate.getDataPrivacy().toString()).apply();
            }
            if (boilerplate.getTermsAndCond() != null) {
                prefs.edit().putString("app_terms_and_cons",
                        boilerplate.getTermsAndCond().toString()).apply();
            }
            if (boilerplate.getHelp() != null) {
                prefs.edit().putString("app_help", boilerplate.getHelp().toString()).apply();
            }
        }

        if (gcm != null) {
            String gcmServerId = gcm.getServerId();
            // The old id is read before the write so a change can be detected. Because it defaults
            // to "", the first non-empty id also fires the listener, and so does a null new id.
            String oldServerId = getGcmServerId();
            prefs.edit().putString("gcm_server_id", gcmServerId).apply();
            if (gcmServerIdListener != null && !oldServerId.equals(gcmServerId)) {
                gcmServerIdListener.onValueChanged(gcmServerId);
            }
        }

        if (onNet != null) {
            // The allow flag and the mode are combined by OnNetMode.from before being stored as an
            // ordinal.
            OnNetMode mode = OnNetMode.from(onNet.isAllow(), onNet.getMode());
            setNetMode(mode);
        }

        if (newGroup != null) {
            final String messagingDomain = newGroup.getMessagingDomain();

            // The text "null" is skipped, keeping the previous domain.
            if (!JSONObject.NULL.toString().equals(messagingDomain)) {
                prefs.edit().putString("group_messaging_domain", messagingDomain).apply();
            }

            setGroupsAllowed(newGroup.getAllow());

            Integer maxParticipants = newGroup.getMaxParticipants();
            // A missing value keeps the stored limit, which defaults to 50 in
            // getGroupsMaxParticipants.
            if (maxParticipants != null) {
                prefs.edit().putInt("groups_max_participants", maxParticipants).apply();
            }
        }

        if (smsConfig != null) {
            // One editor is used so that the SMS keys and the charset array are applied together.
            SharedPreferences.Editor editor = prefs.edit();
            editor.putBoolean("show_counter", smsConfig.isShowCounter());
            editor.putInt("sms_size", smsConfig.getSmsSize());
            editor.putInt("fragment_size", smsConfig.getFragmentSize());
            // The array is flattened to "charsets_size" plus "charsets_0".."charsets_n-1". For
            // example, ["a","b"] writes size 2, "charsets_0"="a" and "charsets_1"="b".
            // getSmsConfig reads this layout back.
            putStringArray(editor,
                    smsConfig.getCharsets().toArray(new String[smsConfig.getCharsets().size()]),
                    "charsets");
            editor.apply();
        }
    }

    @Override
    public void setOverlayPosition(PointF position) {
        // Kept in defaultPrefs, so the position survives clearPreferences.
        SharedPreferences.Editor editor = defaultPrefs.edit();
        editor.putFloat("overlay_last_x_pos", position.x);
        editor.putFloat("overlay_last_y_pos", position.y);
        editor.apply();
    }

    @Override
    public PointF getOverlayPosition() {
        float x = defaultPrefs.getFloat("overlay_last_x_pos", Float.MAX_VALUE);
        float y = defaultPrefs.getFloat("overlay_last_y_pos", Float.MAX_VALUE);

        // Float.MAX_VALUE marks a missing key, and null means no saved position. If either axis is
        // missing, the whole point counts as missing.
        return (x == Float.MAX_VALUE || y == Float.MAX_VALUE) ? null : new PointF(x, y);
    }

    @Override
    public void disableRoamingDialog() {
        this.defaultPrefs.edit().putBoolean("roaming_dialog_disabled", true).apply();
    }

    @Override
    public boolean isRoamingDialogDisabled() {
        return this.defaultPrefs.getBoolean("roaming_dialog_disabled", false);
    }

    @Override
    public void setCountryCode(String isoCode) {
        if (!TextUtils.isEmpty(isoCode)) {
            // Stored upper-cased, so "es" becomes "ES"; expandUrl lower-cases it again for URLs. A
            // null or empty code leaves the stored one in place.
            this.defaultPrefs.edit().putString("countryIsoCode", isoCode.toUpperCase(Locale.ROOT)).apply();
        }
    }

    @Override
    public void setUsername(String username) {
        if (!TextUtils.isEmpty(username)) {
            prefs.edit().putString("username", username).apply();
        }
    }

    @Override
    public String getUsername() {
        return prefs.getString("username", "");
    }

    @Override
    public CallDetails getSipConfig() {
        // A new CallDetails is built from the stored values on every call. The username is copied
        // into both the conference URI and the user id.
        final CallDetails callDetails = new CallDetails();
        callDetails.setDisplayName(getSipDomain());
        callDetails.setRoomName(getSipPassword());
        callDetails.setToken(getSipProxy());
        callDetails.setConferenceUri(getUsername());
        callDetails.setUserId(getUsername());
        callDetails.setSessionId(getScreenName());
        callDetails.setState(getSrtpMode());
        return callDetails;
    }

    @Override
    public List<String> getEmergencyNumbers() {
        List<String> contacts = new LinkedList<String>();
        try {
            // A missing key gives "", which throws JSONException; the catch then returns an empty
            // list. Stored text '["a","b"]' yields the list a, b.
            JSONArray jsonArray = new JSONArray(prefs.getString("emergency_numbers", ""));
            for (int i = 0; i < jsonArray.length(); i++) {
                contacts.add(jsonArray.getString(i));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return contacts;
    }

    @Override
    public ConnectionHolder getSmsConfig() {
        // The keys written by setUserInfo's SMS block are read in order show_counter, sms_size,
        // fragment_size, charsets, whatever the local variable names say. Missing keys give false,
        // 0, 0 and an empty array.
        boolean backVideoCall = prefs.getBoolean("show_counter", false);
        int maxConferenceParticipants = prefs.getInt("sms_size", 0);
        int conferenceParticipantTimeoutInS = prefs.getInt("fragment_size", 0);
        int numComponents = prefs.getInt("charsets" + "_size", 0);
        String[] componentNames = new String[numComponents];
        for (int i = 0; i < componentNames.length; i++) {
            // An element key that is missing reads as null in the array.
            componentNames[i] = prefs.getString("charsets" + "_" + i, null);
        }
        return new ConnectionHolder(backVideoCall, maxConferenceParticipants,
                conferenceParticipantTimeoutInS, componentNames);
    }

    private static SharedPreferences.Editor putStringArray(SharedPreferences.Editor editor,
                                                           String[] array, String key) {
        // The size is written first and reads stop at it. Elements left over from a longer earlier
        // array stay in the file but are never read.
        editor.putInt(key + "_size", array.length);
        for (int i = 0; i < array.length; i++) {
            editor.putString(key + "_" + i, array[i]);
        }
        return editor;
    }

    // Replaces the {0} placeholder with the lower-cased country code
    private String expandUrl(String url) {
        return url.replaceAll("\\{0\\}", getCountryCode().toLowerCase(Locale.ROOT));
    }

    @Override
    public void setEmergencyNumbers(String numbers) {
        prefs.edit().putString("emergency_numbers", numbers).apply();
    }

    @Override
    public boolean isGroupsAllowed() {
        // Groups count as allowed until setUserInfo or setGroupsAllowed writes false.
        return prefs.getBoolean("groups_allowed", true);
    }

    @Override
    public String getEvsUrl() {
        // The stored URL is expanded too, so a value saved by setEvsUrl may contain "{0}".
        return expandUrl(prefs.getString("evs_url", "https://{0}-EVS-PR.voip-service.example"));
    }

    @Override
    public String getSimIccid() {
        // Defaults to null rather than "", unlike most string getters here.
        return prefs.getString("sim_iccid", null);
    }

    @Override
    public void setSipDomain(String domain) {
        if (!JSONObject.NULL.toString().equals(domain)) {
            prefs.edit().putString("domain", domain).apply();
        }
    }

    @Override
    public boolean isCarrierVivoEnabled() {
        // Read by the constructor to rebuild the normalizer rules, and written by
        // setCarrierVivoEnabled.
        return prefs.getBoolean("use_carrier_vivo", false);
    }

    @Override
    public String getPushToken() {
        return prefs.getString("push_token", "");
    }

    @Override
    public void setSipProxy(String proxy) {
        if (!JSONObject.NULL.toString().equals(proxy)) {
            prefs.edit().putString("proxy", proxy).apply();
        }
    }

    @Override
    public long getLastCdcNotificationTime() {
        // 0 means no CDC notification has been recorded.
        return prefs.getLong("last_cdc_notification", 0L);
    }

    @Override
    public void setLastCdcNotificationTime(long now) {
        prefs.edit().putLong("last_cdc_notification", now).apply();
    }

    @Override
    public String getLiteDomain() {
        return prefs.getString("lite_domain", "");
    }

    @Override
    public void setLiteDomain(String liteDomain) {
        if (!JSONObject.NULL.toString().equals(liteDomain)) {
            prefs.edit().putString("lite_domain", liteDomain).apply();
        }

    }

    @Override
    public String getLiteInvitationMessage() {
        return prefs.getString("lite_invitation_message", "");
    }

    @Override
    public String getGroupMessagingDomain() {
        return prefs.getString("group_messaging_domain", "");
    }

    @Override
    public int getGroupsMaxParticipants() {
        return prefs.getInt("groups_max_participants", 50);
    }

    @Override
    public void setPushToken(String pushToken) {
        prefs.edit().putString("push_token", pushToken).apply();
    }

    @Override
    public String getCountryCode() {
        // Read from defaultPrefs; "" when unset, which makes hasStoredCredentials false.
        return this.defaultPrefs.getString("countryIsoCode", "");
    }

    @Override
    public String getUserVersion() {
        return prefs.getString("version", "");
    }

    @Override
    public void setApiUrl(String apiUrl) {
        if (!JSONObject.NULL.toString().equals(apiUrl)) {
            prefs.edit().putString("apiURL", apiUrl).apply();
        }
    }

    @Override
    public void setEvsUrlIfNotEmpty(String evsUrl) {
        // Unlike setEvsUrl, a null or empty URL keeps the stored one.
        if (!TextUtils.isEmpty(evsUrl)) {
            prefs.edit().putString("evs_url", evsUrl).apply();
        }
    }

    @Override
    public void setContactListPage(int page) {
        prefs.edit().putInt("contact_list_page", page).apply();
    }

    public void setUserEmail(String userEmail) {
        prefs.edit().putString("user_email", userEmail).apply();
    }

    @Override
    public int getContactListPage() {
        return prefs.getInt("contact_list_page", 0);
    }

    @Override
    public String getGcmServerId() {
        return prefs.getString("gcm_server_id", "");
    }

    public void setUserId(String userId) {
        // Each call reports a login, including the call setUserInfo makes on every response that
        // carries a user id.
        prefs.edit().putString("user_id", userId).apply();
        reportTracker.reportLogin();
    }

    @Override
    public String getLastDial() {
        return prefs.getString("last_dial", "");
    }

    @Override
    public boolean isFallbackUiInverted() {
        return prefs.getBoolean("inverted_cfb_ui", false);
    }

    @Override
    public void setGroupsAllowed(boolean allowed) {
        prefs.edit().putBoolean("groups_allowed", allowed).apply();
    }

    @Override
    public String getComposerGroupTitle() {
        return prefs.getString("composer_group_title", "");
    }

    @Override
    public void setComposerGroupTitle(String title) {
        prefs.edit().putString("composer_group_title", title).apply();
    }

    @Override
    public String getComposerRecipient() {
        return prefs.getString("composer_recipient", "");
    }

    @Override
    public void setComposerRecipient(String recipient) {
        prefs.edit().putString("composer_recipient", recipient).apply();
    }

    @Override
    public String getComposerMessage() {
        return prefs.getString("composer_message", "");
    }

    @Override
    public void setComposerMessage(String message) {
        prefs.edit().putString("composer_message", message).apply();
    }

    @Override
    public String getHelpUrl() {
        return prefs.getString("app_help", "");
    }

    @Override
    public String getApiUrl() {
        // The "apiURL" override is honoured only when useCustomApi was set at construction. It is
        // written by setApiUrl.
        return expandUrl(useCustomApi ? prefs.getString("apiURL", "https://api-{0}.voip-app.example/")
                : "https://api-{0}.voip-app.example/");
    }

    @Override
    public String getEnvironments() {
        // Defaults to null when never written.
        return prefs.getString("environments", null);
    }

    @Override
    public void setEnvironments(String environments) {
        prefs.edit().putString("environments", environments).apply();
    }

    @Override
    public int getSrtpMode() {
        return prefs.getInt("srtp_mode", 0);
    }

    @Override
    public void setWifiLockEnabled(boolean enabled) {
        prefs.edit().putBoolean("is_wifi_lock_enabled", enabled).apply();
    }

    @Override
    public String getPriorityRinging() {
        return prefs.getString("priority_ringing", "");
    }

    @Override
    public void setGcmServerIdListener(ValueListener callback) {
        this.gcmServerIdListener = callback;
    }

    @Override
    public BigInteger getHistoryVersion() {
        // "zero" marks an unset version. Any other stored text is parsed as a decimal BigInteger,
        // and text that is not a number makes the BigInteger constructor throw
        // NumberFormatException.
        String value = prefs.getString("history_version", "zero");
        return TextUtils.equals(value, "zero") ? BigInteger.ZERO : new BigInteger(value);
    }

    @Override
    public void setHistoryVersion(BigInteger version) {
        // String.valueOf writes decimal text, so 12345 is stored as "12345" and read back by
        // getHistoryVersion.
        prefs.edit().putString("history_version", String.valueOf(version)).apply();
    }

    @Override
    public boolean isVoicemailNotificationEnabled() {
        return prefs.getBoolean("is_voicemail_notification_active", true);
    }

    @Override
    public void setVoicemailNotificationEnabled(boolean notification) {
        prefs.edit().putBoolean("is_voicemail_notification_active", notification).apply();
    }

    @Override
    public boolean isMissedNotificationEnabled() {
        return prefs.getBoolean("is_missed_notification_active", true);
    }

    @Override
    public long getLastRefreshTime() {
        return prefs.getLong("last_refresh", 0);
    }

    @Override
    public void setMissedNotificationEnabled(boolean notification) {
        prefs.edit().putBoolean("is_missed_notification_active", notification).apply();
    }

    @Override
    public boolean isPushNotificationEnabled() {
        return prefs.getBoolean("is_push_notification_active", true);
    }

    @Override
    public void setPushNotificationEnabled(boolean notification) {
        prefs.edit().putBoolean("is_push_notification_active", notification).apply();
    }

    @Override
    public boolean isCdcCallEnabled() {
        // Until the key is written, the default follows userProfileStore.isVirtualSim() at the
        // moment of each read.
        return prefs.getBoolean("is_cdc_call_enabled", userProfileStore.isVirtualSim());
    }

    @Override
    public void setCdcCallEnabled(boolean enabled) {
        prefs.edit().putBoolean("is_cdc_call_enabled", enabled).apply();
    }

    @Override
    public void setInboundNotificationEnabled(boolean notification) {
        prefs.edit().putBoolean("is_inbound_notification_active", notification).apply();
    }

    @Override
    public void setSimIccid(String iccid) {
        // A null or empty ICCID leaves the stored value untouched.
        if (!TextUtils.isEmpty(iccid)) {
            prefs.edit().putString("sim_iccid", iccid).apply();
        }
    }

    @Override
    public void setMuteNotificationEnabled(boolean notification) {
        prefs.edit().putBoolean("is_mute_notification_active", notification).apply();
    }

    @Override
    public String getSipPassword() {
        return prefs.getString("sip_password", "");
    }

    @Override
    public String getOnNetDomain() {
        return prefs.getString("on_net_domain", "");
    }

    @Override
    public String getApiPassword() {
        return prefs.getString("api_password", "");
    }

    @Override
    public String getPstnDomain() {
        return prefs.getString("pstn_domain", "");
    }

    @Override
    public void setPstnDomain(String domain) {
        if (!JSONObject.NULL.toString().equals(domain)) {
            prefs.edit().putString("pstn_domain", domain).apply();
        }
    }

    @Override
    public void setOnNetDomain(String onNetDomain) {
        if (!JSONObject.NULL.toString().equals(onNetDomain)) {
            prefs.edit().putString("on_net_domain", onNetDomain).apply();
        }
    }

    @Override
    public boolean hasStoredCredentials() {
        // All three must be non-empty. The country code comes from defaultPrefs, the other two
        // from prefs.
        return !TextUtils.isEmpty(getUserId())
                && !TextUtils.isEmpty(getApiPassword())
                && !TextUtils.isEmpty(getCountryCode());
    }

    @Override
    public boolean isLogged() {
        // A separate flag, not derived from hasStoredCredentials.
        return prefs.getBoolean("is_logged", false);
    }

    @Override
    public void setLogged(boolean logged) {
        prefs.edit().putBoolean("is_logged", logged).apply();
    }

    @Override
    public void setApiPassword(String password) {
        if (!JSONObject.NULL.toString().equals(password)) {
            prefs.edit().putString("api_password", password).apply();
        }
    }

    @Override
    public String getUserId() {
        return prefs.getString("user_id", "");
    }

    @Override
    public long getServerTimeOffset() {
        // Seconds by which the server clock leads the local one, as written by setUserInfo. Local
        // seconds plus this value approximate server time; 0 when unset or reset.
        return prefs.getLong("server_timestamp", 0L);
    }

    @Override
    public void resetServerTimestamp() {
        prefs.edit().putLong("server_timestamp", 0L).apply();
    }

    /**
     * Only the preference and the normalizer rules change, not the useCustomApi field.
     */
    @Override
    public void setCarrierVivoEnabled(boolean useCarrierVivo) {
        prefs.edit().putBoolean("use_carrier_vivo", useCarrierVivo).apply();
        // The rules use the country code stored at the time of this call; setCountryCode does not
        // call this method.
        normalizer.updateRules(getCountryCode(), useCarrierVivo ? carrierVivoId : "");
    }

    @Override
    public OnNetMode getNetMode() {
        int mode = prefs.getInt("on_net_mode", 0);
        // Lite profiles always get ON, whatever is stored. Otherwise the stored ordinal, default
        // 0, goes through OnNetMode.from.
        return userProfileStore.isLite() ? OnNetMode.ON : OnNetMode.from(mode);
    }

    @Override
    public void setNetMode(OnNetMode mode) {
        AppLog.logVerbose(TAG, "setting OnNet mode: " + mode.ordinal());
        // Stored as the ordinal, which getNetMode turns back into a mode through
        // OnNetMode.from(int).
        prefs.edit().putInt("on_net_mode", mode.ordinal()).apply();
    }

    @Override
    public void addObserver(final ValueObserver observer) {
        // Only changes to "user_status" reach the observer, with the new value or "" when it was
        // removed.
        preferenceListener = (pref, key) -> {
            if ("user_status".equals(key)) {
                observer.onValueUpdated(pref.getString(key, ""));
            }
        };
        prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public void removeObserver(ValueObserver observer) {
        // The observer argument is not used; the listener created by the last addObserver call is
        // the one unregistered.
        prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
    }

    @Override
    public Set<String> getStringSet(String key) {
        // Sets are stored as JSON array text under a single string key; putStringSet writes this
        // format.
        return readStringSet(prefs, key);
    }

    private static Set<String> readStringSet(SharedPreferences sharedPreferences, String key) {
        Set<String> result = new HashSet<>();
        String json = sharedPreferences.getString(key, "");
        // A missing or empty value gives an empty set without parsing.
        if (!TextUtils.isEmpty(json)) {
            try {
                JSONArray jsonArray = new JSONArray(json);
                for (int i = 0; i < jsonArray.length(); i++) {
                    result.add(jsonArray.getString(i));
                }
            } catch (JSONException e) {
                // Text that fails to parse is removed, so later reads return an empty set instead
                // of failing again.
                AppLog.logError(TAG, "Corrupted preference " + key + "detected. Dropping it");
                sharedPreferences.edit().remove(key).apply();
            }
        }
        return result;
    }

    @Override
    public void putStringSet(String key, Set<String> values) {
        // Replaces any previous value under the key. Array order follows the set's iteration
        // order, which readStringSet does not rely on.
        SharedPreferences.Editor edit = prefs.edit();
        JSONArray jsonArray = new JSONArray();
        for (String item : values) {
            jsonArray.put(item);
        }
        edit.putString(key, jsonArray.toString());
        edit.apply();
    }


    private static boolean isNonNullTrue(Boolean candidate) {
        // Treats null as false, so a missing server flag counts as disabled.
        return candidate != null && candidate;
    }

}
