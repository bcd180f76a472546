package es.zalnetor.gconnect.storage.preferences;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.inject.Key;

import es.zalnetor.gconnect.api.models.UserInfo;
import es.zalnetor.gconnect.model.OnNetMode;
import es.zalnetor.gconnect.model.UserProfile;
import es.zalnetor.gconnect.networking.cdc.CdcNetworkType;
import es.zalnetor.gconnect.rtc.CallDetails;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@RunWith(RobolectricTestRunner.class)
public class PreferencesTest {

    /** A login answer as the backend sends it, with every part that PreferenceStore keeps. */
    private static final String LOGIN_ANSWER = "{"
            + "\"user\":{\"user_id\":\"u-42\",\"password\":\"api-secret\",\"status\":\"ACTIVE\",\"user_type\":\"normal\","
            + "\"capabilities\":[\"vsim\"],\"screen_name\":\"Ana\",\"pri_ringing\":\"CS\",\"voicemail_status\":false,"
            + "\"version\":\"7\"},"
            + "\"config\":{\"sip\":{\"username\":\"+34600111222\",\"password\":\"sip-secret\",\"domain\":\"sip.example\","
            + "\"proxy\":\"proxy.example\",\"pstn_domain\":\"pstn.example\",\"on_net_domain\":\"onnet.example\","
            + "\"lite_domain\":\"lite.example\",\"srtp_mode\":1,\"mos_threshold\":\"4.1\"},"
            + "\"service\":{\"max_devices\":3,\"refresh\":600,\"cs\":{\"emergency_numbers\":[\"112\"],\"cdc_mode\":1},"
            + "\"groups\":{\"allow\":false,\"max_participants\":20,\"domain\":\"groups.example\"},"
            + "\"gcm\":{\"server_id\":\"gcm-1\"},\"on_net\":{\"allow\":true,\"mode\":1},"
            + "\"sms\":{\"sms_size\":160,\"fragment_size\":153,\"charsets\":[\"GSM\"],\"show_counter\":true},"
            + "\"tu_lite\":{\"invite_text\":\"Join me\"}}},"
            + "\"device\":{\"push_missed\":false,\"push_voicemail\":true,\"push_sms\":false,\"push_inbound\":true,"
            + "\"push_mute\":false,\"wifi_lock\":true}}";

    private final Application application = RuntimeEnvironment.getApplication();
    private final RoboInjector injector = RoboGuice.getInjector(application);

    private UserInfo loginAnswer() {
        return injector.getInstance(Gson.class).fromJson(LOGIN_ANSWER, UserInfo.class);
    }

    @Test
    public void loginAnswerIsReadBackByTheReadersTheAppUses() {
        PreferenceStore preferences = injector.getInstance(PreferenceStore.class);

        preferences.setUserInfo(loginAnswer());

        assertEquals("u-42", preferences.getUserId());
        assertEquals("sip-secret", preferences.getSipPassword());
        assertEquals("Ana", preferences.getScreenName());
        assertEquals("CS", preferences.getPriorityRinging());
        assertEquals("ACTIVE", preferences.getUserStatus());
        assertTrue(preferences.isUserActive());
        assertFalse(preferences.isFirstLaunch());
        assertFalse(preferences.isVoicemailEnabled());
        assertEquals("7", preferences.getUserVersion());
        assertEquals("+34600111222", preferences.getUsername());
        assertEquals("pstn.example", preferences.getPstnDomain());
        assertEquals("onnet.example", preferences.getOnNetDomain());
        assertEquals("lite.example", preferences.getLiteDomain());
        assertEquals(4.1f, preferences.getMosThreshold(), 0.001f);
        assertEquals(600, preferences.getRefreshRate());
        assertEquals(3, preferences.getMaxDevices());
        assertEquals(Arrays.asList("112"), preferences.getEmergencyNumbers());
        assertEquals(CdcNetworkType.values()[1], preferences.getCdcNetworkType());
        assertFalse(preferences.isGroupsAllowed());
        assertEquals(20, preferences.getGroupsMaxParticipants());
        assertEquals("groups.example", preferences.getGroupMessagingDomain());
        assertEquals("gcm-1", preferences.getGcmServerId());
        assertEquals(OnNetMode.from(true, 1), preferences.getNetMode());
        assertEquals("Join me", preferences.getLiteInvitationMessage());
        assertTrue(preferences.getSmsConfig().isCharsetCheckEnabled());
        assertEquals(Arrays.asList("GSM"), Arrays.asList(preferences.getSmsConfig().getHotspots()));
        assertFalse(preferences.isMissedNotificationEnabled());
        assertTrue(preferences.isVoicemailNotificationEnabled());
        assertFalse(preferences.isPushNotificationEnabled());
        assertTrue(injector.getInstance(UserProfileStore.class).isVirtualSim());

        CallDetails call = preferences.getSipConfig();
        assertEquals("sip.example", call.getDisplayName());
        assertEquals("sip-secret", call.getRoomName());
        assertEquals("proxy.example", call.getToken());
        assertEquals("+34600111222", call.getUserId());
        assertEquals("Ana", call.getSessionId());
        assertEquals(1, call.getState());
    }

    @Test
    public void userValuesAreCodedInTheDefaultFileAndLogoutKeepsOnlyThePersistedOnes() {
        PreferenceStore preferences = injector.getInstance(PreferenceStore.class);
        OnboardingHistory history = injector.getInstance(OnboardingHistory.class);
        preferences.setUsername("+34600111222");
        preferences.setCountryCode("es");
        history.addWalkthroughSeen("+34600111222");

        String raw = PreferenceManager.getDefaultSharedPreferences(application).getAll().toString();
        assertFalse(raw, raw.contains("username") || raw.contains("600111222"));
        SharedPreferences persisted = injector.getInstance(Key.get(SharedPreferences.class, PersistedPreferences.class));
        assertEquals("ES", persisted.getString("countryIsoCode", null));

        preferences.clearPreferences();

        assertEquals("", preferences.getUsername());
        assertEquals("ES", preferences.getCountryCode());
        assertTrue(history.isWalkthroughSeen("+34600111222"));
        assertFalse(history.isWalkthroughSeen("+34600999888"));
    }

    @Test
    public void listenersAreToldOfWhatALoginChanges() {
        PreferenceStore preferences = injector.getInstance(PreferenceStore.class);
        UserProfileStore profiles = injector.getInstance(UserProfileStore.class);
        List<String> statuses = new ArrayList<>();
        List<String> serverIds = new ArrayList<>();
        List<UserProfile> profileChanges = new ArrayList<>();
        preferences.addObserver(statuses::add);
        preferences.setGcmServerIdListener(serverIds::add);
        profiles.addListener((before, after) -> profileChanges.add(after));

        preferences.setUserInfo(loginAnswer());
        preferences.setUserInfo(loginAnswer());

        assertEquals(Arrays.asList("ACTIVE"), statuses);
        assertEquals(Arrays.asList("gcm-1"), serverIds);
        assertTrue(profileChanges.get(0).isVirtualSim());
    }

    @Test
    public void corruptValuesFallBackToTheirDefaults() {
        SharedPreferences user = injector.getInstance(Key.get(SharedPreferences.class, UserPreferences.class));
        SharedPreferences persisted = injector.getInstance(Key.get(SharedPreferences.class, PersistedPreferences.class));
        user.edit().putString("user_profile", "{not json").commit();
        persisted.edit().putString("walkthrough_history", "[broken").commit();

        UserProfile profile = injector.getInstance(UserProfileStore.class).load();
        boolean seen = injector.getInstance(OnboardingHistory.class).isWalkthroughSeen("+34600111222");

        assertEquals(UserProfile.Type.NORMAL, profile.getType());
        assertFalse(profile.isVirtualSim());
        assertFalse(seen);
        assertNull(persisted.getString("walkthrough_history", null));
    }
}
