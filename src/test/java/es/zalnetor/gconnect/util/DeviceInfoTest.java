package es.zalnetor.gconnect.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import es.zalnetor.gconnect.AppHost;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceInfoTest {

    @Test
    public void theServiceKnowsTheDeviceByAnIdMadeFromItsAndroidId() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.signIn(application, "+34600200201");

        String deviceId = UUID.nameUUIDFromBytes(AppHost.ANDROID_ID.getBytes(StandardCharsets.UTF_8)).toString();
        assertEquals(Collections.singleton(deviceId), AppHost.backend().getUser("+34600200201").devices.keySet());
    }
}
