package es.zalnetor.gconnect.experiments.loader;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import es.zalnetor.gconnect.api.models.experiments.AutoCallFallback;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;

@RunWith(RobolectricTestRunner.class)
public class ExperimentFilterTest {

    private ExperimentFilter filter;

    @Before
    public void userWithNumber() {
        Application application = RuntimeEnvironment.getApplication();
        // The number the SIP configuration of the signed-in user gives.
        RoboGuice.getInjector(application).getInstance(PreferenceStore.class).setUsername("+34600111222");
        filter = RoboGuice.getInjector(application).getInstance(ExperimentFilter.class);
    }

    private static AutoCallFallback experiment(String... overrides) {
        JsonObject json = new JsonObject();
        json.addProperty("enabled", true);
        for (String key : new String[] {"msisdn_regex", "hash_msisdn_regex", "os_name_regex", "flags_regex"}) {
            json.addProperty(key, ".*");
        }
        json.add("whitelist", new JsonArray());
        for (int i = 0; i < overrides.length; i += 2) {
            if (overrides[i].equals("whitelist")) {
                json.getAsJsonArray("whitelist").add(overrides[i + 1]);
            } else {
                json.addProperty(overrides[i], overrides[i + 1]);
            }
        }
        return new Gson().fromJson(json, AutoCallFallback.class);
    }

    @Test
    public void numberTargetingTakesTheNumberItsHashOrTheWhitelist() {
        assertTrue(filter.isEligible(experiment()));
        assertFalse(filter.isEligible(experiment("enabled", "false")));
        assertTrue(filter.isEligible(experiment("msisdn_regex", "\\+34600.*", "hash_msisdn_regex", "\\d+")));
        assertFalse(filter.isEligible(experiment("msisdn_regex", "\\+44.*")));
        assertFalse(filter.isEligible(experiment("hash_msisdn_regex", "[a-z]+")));
        assertTrue(filter.isEligible(experiment("msisdn_regex", "\\+44.*", "hash_msisdn_regex", "[a-z]+",
                "whitelist", "+34600111222")));
    }

    @Test
    public void deviceTargetingAppliesToWhitelistedNumbersToo() {
        assertTrue(filter.isEligible(experiment("os_name_regex", ".*; Android; 15;.*", "flags_regex", "gconnect/.*")));
        assertFalse(filter.isEligible(experiment("os_name_regex", ".*iOS.*", "whitelist", "+34600111222")));
        assertFalse(filter.isEligible(experiment("flags_regex", "other/.*", "whitelist", "+34600111222")));
    }
}
