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
 * The app's settings and session values, as SharedPreferencesStore stores them. Each getter pairs
 * with the setter named for the same key.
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

    void setMaxDevices(int maxDevices);

    int getMaxDevices();

    void setHistoryFailedPage(int page);

    int getHistoryFailedPage();

    void setSmsNotificationBackupEnabled(boolean enabled);

    boolean isSmsNotificationBackupEnabled();

    void setSmsNotificationEnabled(boolean notification);

    boolean isSmsNotificationEnabled();

    void setSipPassword(String password);

    String getSipProxy();

    void setEvsUrl(String evsUrl);

    String getTermsUrl();

    String getPrivacyUrl();

    long getRefreshRate();

    boolean isVoicemailEnabled();

    void setVoicemailEnabled(boolean enabled);

    void setCdcNetworkType(CdcNetworkType networkType);

    CdcNetworkType getCdcNetworkType();

    String getScreenName();

    void setLastDial(String lastDial);

    String getSipDomain();

    void setUserVersion(String version);

    boolean isFirstLaunch();

    void setFirstLaunch(boolean flag);

    void setPriorityRingingBackup(String priorityRinging);

    boolean hasPriorityRingingBackup();

    String getPriorityRingingBackup();

    void setSrtpMode(int srtpMode);

    boolean isRoamingHintEnabled();

    void setRoamingHintEnabled(boolean enabled);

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

    void setUsername(String username);

    String getUsername();

    CallDetails getSipConfig();

    List<String> getEmergencyNumbers();

    ConnectionHolder getSmsConfig();

    void setEmergencyNumbers(String numbers);

    boolean isGroupsAllowed();

    String getEvsUrl();

    String getSimIccid();

    void setSipDomain(String domain);

    boolean isCarrierVivoEnabled();

    String getPushToken();

    void setSipProxy(String proxy);

    long getLastCdcNotificationTime();

    void setLastCdcNotificationTime(long now);

    String getLiteDomain();

    void setLiteDomain(String liteDomain);

    String getLiteInvitationMessage();

    String getGroupMessagingDomain();

    int getGroupsMaxParticipants();

    void setPushToken(String pushToken);

    String getCountryCode();

    String getUserVersion();

    void setApiUrl(String apiUrl);

    void setEvsUrlIfNotEmpty(String evsUrl);

    void setContactListPage(int page);

    int getContactListPage();

    String getGcmServerId();

    String getLastDial();

    boolean isFallbackUiInverted();

    void setGroupsAllowed(boolean allowed);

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

    void setWifiLockEnabled(boolean enabled);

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

    void setCdcCallEnabled(boolean enabled);

    void setInboundNotificationEnabled(boolean notification);

    void setSimIccid(String iccid);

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

    void setApiPassword(String password);

    String getUserId();

    long getServerTimeOffset();

    void resetServerTimestamp();

    void setCarrierVivoEnabled(boolean useCarrierVivo);

    OnNetMode getNetMode();

    void setNetMode(OnNetMode mode);

    void addObserver(final ValueObserver observer);

    void removeObserver(ValueObserver observer);

    Set<String> getStringSet(String key);

    void putStringSet(String key, Set<String> values);
}
