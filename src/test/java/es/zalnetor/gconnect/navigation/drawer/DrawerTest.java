package es.zalnetor.gconnect.navigation.drawer;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static es.zalnetor.gconnect.contacts.ContactsHost.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.jakewharton.processphoenix.ProcessPhoenix;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.about.ui.AboutActivity;
import es.zalnetor.gconnect.contacts.ContactsHost;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.settings.devices.DevicesActivity;
import es.zalnetor.gconnect.settings.password.ChangePasswordActivity;
import es.zalnetor.gconnect.settings.ui.SettingsActivity;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import roboguice.RoboGuice;

import stub.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {

    private final Application application = RuntimeEnvironment.getApplication();

    /** Opens the drawer with the toolbar's button. */
    static void openDrawer(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        frames(screen, 40);
    }

    /** Opens the drawer, shows the account list under the header and taps the entry so named. */
    static void tapAccountEntry(Activity screen, int name) {
        openDrawer(screen);
        View header = screen.findViewById(R.id.account_header_drawer_number);
        while (!header.hasOnClickListeners()) {
            header = (View) header.getParent();
        }
        header.performClick();
        frames(screen, 10);
        RecyclerView list = screen.findViewById(R.id.material_drawer_recycler_view);
        String wanted = screen.getString(name);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView label = list.getChildAt(i).findViewById(R.id.material_drawer_name);
            if (label != null && wanted.contentEquals(label.getText())) {
                list.getChildAt(i).performClick();
                frames(screen, 40);
                return;
            }
        }
        throw new AssertionError("no account entry " + wanted);
    }

    public static MaterialDialog dialog() throws InterruptedException {
        return await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ShadowDialog.getLatestDialog().isShowing() ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
    }

    /**
     * The restart that ends a logout (ProcessPhoenix, then Runtime.exit) would end the test JVM:
     * with activity checks on, its start finds no ProcessPhoenix activity in the app's manifest and
     * throws before the exit. Fails rather than exit if the manifest ever declares it.
     */
    private void stopTheRestart() {
        assertNull(application.getPackageManager().resolveActivity(new Intent(application, ProcessPhoenix.class), 0));
        shadowOf(application).checkActivities(true);
    }

    /** Each drawer item opens its screen. */
    @Test
    public void itemsOpenTheirScreens() throws Exception {
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600700001");

        assertEquals(DevicesActivity.class, ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_devices).getClass());
        assertEquals(SettingsActivity.class, ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_settings).getClass());
        assertEquals(AboutActivity.class, ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_about).getClass());
        Activity contacts = ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_contacts);
        assertEquals(TimelineActivity.class, ContactsHost.openFromDrawer(contacts, R.id.navigation_drawer_item_timeline).getClass());
    }

    /** The timeline item's badge counts the unread events and follows their changes. */
    @Test
    public void unreadBadgeFollowsTheStoredEvents() throws Exception {
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600700002");
        EventRepository events = RoboGuice.getInjector(application).getInstance(EventRepository.class);
        TextMessage message = new TextMessage(Event.Direction.INCOMING, "+34600700012", "hello");
        message.setUuid("badge-1");
        events.saveEvent(message);
        TextMessage second = new TextMessage(Event.Direction.INCOMING, "+34600700012", "there?");
        second.setUuid("badge-2");
        events.saveEvent(second);

        openDrawer(timeline);
        TextView badge = timeline.findViewById(R.id.navigation_drawer_item_timeline).findViewById(R.id.material_drawer_badge);
        await(() -> badge.isShown() && "2".contentEquals(badge.getText()) ? true : null);

        events.markRead("badge-1");
        events.markRead("badge-2");
        await(() -> {
            frames(timeline, 1);
            return badge.isShown() ? null : true;
        });
    }

    /** Edit name sends the nickname to the backend and shows it in the header. */
    @Test
    public void editedNameReachesTheBackendAndTheHeader() throws Exception {
        String number = "+34600700003";
        Activity timeline = ContactsHost.signInToTimeline(application, number);

        tapAccountEntry(timeline, R.string.edit_name);
        MaterialDialog edit = dialog();
        edit.getInputEditText().setText("Ana");
        edit.getActionButton(DialogAction.POSITIVE).performClick();

        BackendServer.User user = AppHost.backend().getUser(number);
        await(() -> "Ana".equals(user.screenName) ? true : null);
        TextView name = timeline.findViewById(R.id.account_header_drawer_username);
        await(() -> "Ana".contentEquals(name.getText()) && name.getVisibility() == View.VISIBLE ? true : null);
        assertEquals("Ana", RoboGuice.getInjector(application).getInstance(PreferenceStore.class).getStartupScreen());
    }

    /** My password: the current password is checked at the backend, then the new one is set there. */
    @Test
    public void passwordIsChangedAfterTheCurrentOneIsChecked() throws Exception {
        String number = "+34600700004";
        Activity timeline = ContactsHost.signInToTimeline(application, number);

        tapAccountEntry(timeline, R.string.settings_account_my_password);
        Activity screen = nextActivity();
        assertEquals(ChangePasswordActivity.class, screen.getClass());
        ((EditText) screen.findViewById(R.id.current_pass_text_view)).setText(AppHost.PASSWORD);
        screen.findViewById(R.id.settings_verify_current_password_button).performClick();

        EditText newPassword = await(() -> screen.findViewById(R.id.new_pass_text_view));
        newPassword.setText("newSecret456");
        ((EditText) screen.findViewById(R.id.retype_new_pass_text_view)).setText("newSecret456");
        screen.findViewById(R.id.settings_change_password_button).performClick();

        dialog().getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("newSecret456", AppHost.backend().getUser(number).password);
        assertTrue(screen.isFinishing());
    }

    /** Logout, confirmed, signs the device out at the backend and clears the session. */
    @Test
    public void logoutSignsTheDeviceOutAndClearsTheSession() throws Exception {
        String number = "+34600700005";
        Activity timeline = ContactsHost.signInToTimeline(application, number);
        PreferenceStore preferences = RoboGuice.getInjector(application).getInstance(PreferenceStore.class);
        String deviceId = RoboGuice.getInjector(application).getInstance(DeviceInfo.class).getDeviceId();
        stopTheRestart();

        tapAccountEntry(timeline, R.string.common_logout);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        BackendServer.User user = AppHost.backend().getUser(number);
        await(() -> user.devices.get(deviceId).get("logging_status").getAsInt() == 0 ? true : null);
        await(() -> preferences.isLogged() ? null : true);
    }

    /** Delete account, confirmed, deletes the account at the backend and clears the session. */
    @Test
    public void deletedAccountIsGoneFromTheBackend() throws Exception {
        String number = "+34600700006";
        Activity timeline = ContactsHost.signInToTimeline(application, number);
        PreferenceStore preferences = RoboGuice.getInjector(application).getInstance(PreferenceStore.class);
        stopTheRestart();

        tapAccountEntry(timeline, R.string.common_delete_account);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        await(() -> AppHost.backend().getUser(number) == null ? true : null);
        await(() -> preferences.isLogged() ? null : true);
    }
}
