package es.zalnetor.gconnect.storage.preferences;

import android.graphics.PointF;
import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.model.OnNetMode;
import es.zalnetor.gconnect.model.UserProfile;
import es.zalnetor.gconnect.networking.cdc.CdcNetworkType;
import es.zalnetor.gconnect.normalization.NormalizationRouter;
import es.zalnetor.gconnect.reports.UserActionReporter;
import es.zalnetor.gconnect.rtc.CallDetails;
import es.zalnetor.gconnect.rtc.ConnectionHolder;
import java.math.BigInteger;
import java.util.List;
import java.util.Set;

/**
 * The app's settings and session values, as SharedPreferencesStore stores them. Method names do not
 * always tell the key that they read or write: each getter pairs with the setter of the same key.
 */
public interface PreferenceStore {

    /** Told of a value that changed. */
    interface ValueListener {
        void onValueChanged(String value);
    }

    /** Told the new value of an observed key. */
    interface ValueObserver {
        void onValueUpdated(String value);
    }

    void clearPreferences();

    void markMediaImageMigrated();

    boolean isMediaImageMigrated();

    void setMediaImageMigrated(boolean migrated);

    void setMaxDevices(int timeout);

    int getMaxDevices();

    void setHistoryFailedPage(int maxRetries);

    int getHistoryFailedPage();

    void setSmsNotificationBackupEnabled(boolean mute);

    boolean isSmsNotificationBackupEnabled();

    void setSmsNotificationEnabled(boolean notification);

    boolean isSmsNotificationEnabled();

    void setSipPassword(String password);

    String getSipProxy();

    void setEvsUrl(String host);

    String getTermsUrl();

    String getPrivacyUrl();

    long getRefreshRate();

    boolean isVoicemailEnabled();

    void setVoicemailEnabled(boolean active);

    void setCdcNetworkType(CdcNetworkType networkType);

    CdcNetworkType getCdcNetworkType();

    String getScreenName();

    void setLastDial(String environment);

    String getSipDomain();

    void setUserVersion(String secret);

    boolean isFirstLaunch();

    void setFirstLaunch(boolean flag);

    void setPriorityRingingBackup(String timeZone);

    boolean hasPriorityRingingBackup();

    String getPriorityRingingBackup();

    void setSrtpMode(int srtpMode);

    boolean isRoamingHintEnabled();

    void setRoamingHintEnabled(boolean audioEnabled);

    void setMosThreshold(String mosThreshold);

    String getMediaImageUrl();

    void setMediaImageUrl(String mediaUrl);

    String getStmImageUrl();

    void setStmImageUrl(String stmUrl);

    float getMosThreshold();

    void setLastRefreshTime(long timestamp);

    String getUserStatus();

    boolean isUserActive();

    void setUserInfo(UserInfo info);

    void setOverlayPosition(PointF position);

    PointF getOverlayPosition();

    void disableRoamingDialog();

    boolean isRoamingDialogDisabled();

    void setCountryCode(String isoCode);

    void setUsername(String language);

    String getUsername();

    CallDetails getSipConfig();

    List<String> getEmergencyNumbers();

    ConnectionHolder getSmsConfig();

    void setEmergencyNumbers(String numbers);

    boolean isGroupsAllowed();

    String getEvsUrl();

    String getSimIccid();

    void setSipDomain(String accessToken);

    boolean isCarrierVivoEnabled();

    String getPushToken();

    void setSipProxy(String deviceId);

    long getLastCdcNotificationTime();

    void setLastCdcNotificationTime(long now);

    String getLiteDomain();

    void setLiteDomain(String refreshToken);

    String getLiteInvitationMessage();

    String getGroupMessagingDomain();

    int getGroupsMaxParticipants();

    void setPushToken(String sessionId);

    String getCountryCode();

    String getUserVersion();

    void setApiUrl(String email);

    void setEvsUrlIfNotEmpty(String serverPath);

    void setContactListPage(int maxRetry);

    int getContactListPage();

    String getGcmServerId();

    String getLastDial();

    boolean isFallbackUiInverted();

    void setGroupsAllowed(boolean syncEnabled);

    String getComposerGroupTitle();

    void setComposerGroupTitle(String title);

    String getComposerRecipient();

    void setComposerRecipient(String recipient);

    String getComposerMessage();

    void setComposerMessage(String message);

    String getHelpUrl();

    String getApiUrl();

    String getEnvironments();

    void setEnvironments(String environments);

    int getSrtpMode();

    void setWifiLockEnabled(boolean callActive);

    String getPriorityRinging();

    void setGcmServerIdListener(ValueListener callback);

    BigInteger getHistoryVersion();

    void setHistoryVersion(BigInteger version);

    boolean isVoicemailNotificationEnabled();

    void setVoicemailNotificationEnabled(boolean notification);

    boolean isMissedNotificationEnabled();

    long getLastRefreshTime();

    void setMissedNotificationEnabled(boolean notification);

    boolean isPushNotificationEnabled();

    void setPushNotificationEnabled(boolean notification);

    boolean isCdcCallEnabled();

    void setCdcCallEnabled(boolean notification);

    void setInboundNotificationEnabled(boolean notification);

    void setSimIccid(String pushToken);

    void setMuteNotificationEnabled(boolean notification);

    String getSipPassword();

    String getOnNetDomain();

    String getApiPassword();

    String getPstnDomain();

    void setPstnDomain(String domain);

    void setOnNetDomain(String onNetDomain);

    boolean hasStoredCredentials();

    boolean isLogged();

    void setLogged(boolean logged);

    void setApiPassword(String profileImage);

    String getUserId();

    long getServerTimeOffset();

    void resetServerTimestamp();

    void setCarrierVivoEnabled(boolean useCustomApi);

    OnNetMode getNetMode();

    void setNetMode(OnNetMode mode);

    void addObserver(final ValueObserver observer);

    void removeObserver(ValueObserver observer);

    Set<String> getStringSet(String key);

    void putStringSet(String key, Set<String> values);
}
