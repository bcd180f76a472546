package es.zalnetor.gconnect.settings.devices;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.contacts.ContactsHost.frames;
import static es.zalnetor.gconnect.navigation.drawer.DrawerTest.dialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.ContactsHost;
import es.zalnetor.gconnect.util.DeviceInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import roboguice.RoboGuice;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /** The rows' labels once the list is shown again, footer last. */
    private static List<String> rows(Activity screen) {
        frames(screen, 1);
        ListView list = screen.findViewById(R.id.account_devices_listView);
        if (list.getVisibility() != View.VISIBLE) {
            return null;
        }
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.device_text);
            labels.add(label == null ? ((TextView) list.getChildAt(i)).getText().toString() : label.getText().toString());
        }
        return labels;
    }

    /**
     * The account's devices are listed from the backend, this one first; it is renamed there, and
     * another device is logged out from its details screen.
     */
    @Test
    public void devicesAreListedRenamedAndLoggedOut() throws Exception {
        String number = "+34600730001";
        Activity timeline = ContactsHost.signInToTimeline(application, number);
        BackendServer.User user = AppHost.backend().getUser(number);
        JsonObject tablet = new JsonObject();
        tablet.addProperty("device_id", "tablet-2");
        tablet.addProperty("label", "Office tablet");
        tablet.addProperty("flags", "T");
        tablet.addProperty("logging_status", 1);
        user.devices.put("tablet-2", tablet);
        String own = RoboGuice.getInjector(application).getInstance(DeviceInfo.class).getDeviceId();
        String description = RoboGuice.getInjector(application).getInstance(DeviceInfo.class).getDeviceDescription();

        Activity screen = ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_devices);
        assertEquals(List.of(description + " (this device)", "Office tablet", "You can add 8 more devices."),
                await(() -> rows(screen)));

        shadowOf(screen).clickMenuItem(R.id.menu_settings_devices_rename);
        MaterialDialog rename = dialog();
        assertEquals("Rename", rename.getActionButton(DialogAction.POSITIVE).getText().toString());
        rename.getInputEditText().setText("Work phone");
        rename.getActionButton(DialogAction.POSITIVE).performClick();
        await(() -> user.devices.get(own).has("label") ? true : null);
        assertEquals("Work phone", user.devices.get(own).get("label").getAsString());
        await(() -> List.of("Work phone (this device)", "Office tablet", "You can add 8 more devices.").equals(rows(screen)) ? true : null);

        ListView list = screen.findViewById(R.id.account_devices_listView);
        list.performItemClick(list.getChildAt(1), 1, 0);
        ShadowActivity.IntentForResult request = shadowOf(screen).getNextStartedActivityForResult();
        Activity details = Robolectric.buildActivity(DeviceDetailsActivity.class, request.intent).setup().get();
        frames(details, 2);
        assertTrue(details.findViewById(R.id.logged_in_text).isShown());
        details.findViewById(R.id.remove_device_button).performClick();
        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(details.isFinishing());
        shadowOf(screen).receiveResult(request.intent, shadowOf(details).getResultCode(), shadowOf(details).getResultIntent());

        await(() -> user.devices.containsKey("tablet-2") ? null : true);
        await(() -> List.of("Work phone (this device)", "You can add 9 more devices.").equals(rows(screen)) ? true : null);
        assertFalse(user.devices.isEmpty());
    }
}
