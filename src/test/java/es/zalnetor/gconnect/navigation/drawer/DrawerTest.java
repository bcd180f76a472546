package es.zalnetor.gconnect.navigation.drawer;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static es.zalnetor.gconnect.contacts.ContactsHost.frames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.about.ui.AboutActivity;
import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.contacts.ContactsHost;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.settings.devices.DevicesActivity;
import es.zalnetor.gconnect.settings.password.ChangePasswordActivity;
import es.zalnetor.gconnect.settings.password.NewChangePasswordFragment;
import es.zalnetor.gconnect.settings.ui.SettingsActivity;
import es.zalnetor.gconnect.storage.db.EventRepository;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTelephony;
import org.robolectric.shadows.ShadowToast;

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

    /** Each drawer item opens its screen. */
    @Test
    public void itemsOpenTheirScreens() throws Exception {
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600770001");

        assertEquals(DevicesActivity.class, ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_devices).getClass());
        assertEquals(SettingsActivity.class, ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_settings).getClass());
        assertEquals(AboutActivity.class, ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_about).getClass());
        Activity contacts = ContactsHost.openFromDrawer(timeline, R.id.navigation_drawer_item_contacts);
        assertEquals(TimelineActivity.class, ContactsHost.openFromDrawer(contacts, R.id.navigation_drawer_item_timeline).getClass());
    }

    /** The timeline item's badge counts the unread events and follows their changes. */
    @Test
    public void unreadBadgeFollowsTheStoredEvents() throws Exception {
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600770002");
        EventRepository events = RoboGuice.getInjector(application).getInstance(EventRepository.class);
        TextMessage message = new TextMessage(Event.Direction.INCOMING, "+34600770012", "hello");
        message.setUuid("badge-1");
        events.saveEvent(message);
        TextMessage second = new TextMessage(Event.Direction.INCOMING, "+34600770012", "there?");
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
        String number = "+34600770003";
        Activity timeline = ContactsHost.signInToTimeline(application, number);

        tapAccountEntry(timeline, R.string.edit_name);
        MaterialDialog edit = dialog();
        edit.getInputEditText().setText("Ana");
        edit.getActionButton(DialogAction.POSITIVE).performClick();

        BackendServer.User user = AppHost.backend().getUser(number);
        await(() -> "Ana".equals(user.screenName) ? true : null);
        TextView name = timeline.findViewById(R.id.account_header_drawer_username);
        await(() -> "Ana".contentEquals(name.getText()) && name.getVisibility() == View.VISIBLE ? true : null);
        assertEquals("Ana", RoboGuice.getInjector(application).getInstance(PreferenceStore.class).getScreenName());
    }

    /** My password: the current password is checked at the backend, then the new one is set there. */
    @Test
    public void passwordIsChangedAfterTheCurrentOneIsChecked() throws Exception {
        String number = "+34600770004";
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

    /** Logout, confirmed, signs the device out at the backend, clears the session and restarts the app at the splash. */
    @Test
    public void logoutSignsTheDeviceOutAndClearsTheSession() throws Exception {
        String number = "+34600770005";
        Activity timeline = ContactsHost.signInToTimeline(application, number);
        PreferenceStore preferences = RoboGuice.getInjector(application).getInstance(PreferenceStore.class);
        String deviceId = RoboGuice.getInjector(application).getInstance(DeviceInfo.class).getDeviceId();
        AppHost.refuseRestartExit();

        tapAccountEntry(timeline, R.string.common_logout);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        BackendServer.User user = AppHost.backend().getUser(number);
        await(() -> user.devices.get(deviceId).get("logging_status").getAsInt() == 0 ? true : null);
        await(() -> preferences.isLogged() ? null : true);
        assertEquals(SplashActivity.class.getName(), AppHost.followRestart().getComponent().getClassName());
    }

    /** Delete account, confirmed, deletes the account at the backend and clears the session. */
    @Test
    public void deletedAccountIsGoneFromTheBackend() throws Exception {
        String number = "+34600770006";
        Activity timeline = ContactsHost.signInToTimeline(application, number);
        PreferenceStore preferences = RoboGuice.getInjector(application).getInstance(PreferenceStore.class);
        AppHost.refuseRestartExit();

        tapAccountEntry(timeline, R.string.common_delete_account);
        dialog().getActionButton(DialogAction.POSITIVE).performClick();

        await(() -> AppHost.backend().getUser(number) == null ? true : null);
        await(() -> preferences.isLogged() ? null : true);
    }

    /** As the default SMS app, logout first leads to the settings: the session stays. */
    @Test
    public void logoutAsTheDefaultSmsAppLeadsToTheSettings() throws Exception {
        Activity timeline = ContactsHost.signInToTimeline(application, "+34600770007");
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(application.getPackageName());

        tapAccountEntry(timeline, R.string.common_logout);
        MaterialDialog choice = dialog();
        assertEquals(timeline.getString(R.string.dialog_logout_ani), choice.getTitleView().getText().toString());
        choice.getActionButton(DialogAction.POSITIVE).performClick();

        Activity settings = nextActivity();
        assertEquals(SettingsActivity.class, settings.getClass());
        assertTrue(settings.getIntent().getBooleanExtra("es.zalnetor.gconnect.EXTRA_GO_TO_CDC_SETTINGS", false));
        assertTrue(RoboGuice.getInjector(application).getInstance(PreferenceStore.class).isLogged());
    }

    /** A deletion the backend can't be reached for keeps the account and the session, and says why. */
    @Test
    public void accountDeletionOfflineKeepsTheAccount() throws Exception {
        String number = "+34600770008";
        Activity timeline = ContactsHost.signInToTimeline(application, number);
        AppHost.refuseRestartExit();
        String offline = timeline.getString(R.string.error_network_unavailable);
        AppHost.backend().setReachable(false);
        try {
            tapAccountEntry(timeline, R.string.common_delete_account);
            dialog().getActionButton(DialogAction.POSITIVE).performClick();
            await(() -> offline.equals(String.valueOf(((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText()))
                    ? true : null);
        } finally {
            AppHost.backend().setReachable(true);
        }
        String wait = timeline.getString(R.string.common_one_moment);
        for (Dialog shown : ShadowDialog.getShownDialogs()) {
            TextView content = ((MaterialDialog) shown).getContentView();
            assertFalse(wait.contentEquals(content.getText()) && shown.isShowing());
        }
        assertNotNull(AppHost.backend().getUser(number));
        assertTrue(RoboGuice.getInjector(application).getInstance(PreferenceStore.class).isLogged());
    }

    /** A name the backend can't be reached for is not kept; cancelled with no name, the app asks for one. */
    @Test
    public void nameChangedOfflineIsNotKept() throws Exception {
        String number = "+34600770009";
        Activity timeline = ContactsHost.signInToTimeline(application, number);
        TextView name = timeline.findViewById(R.id.account_header_drawer_username);
        AppHost.backend().setReachable(false);
        try {
            tapAccountEntry(timeline, R.string.edit_name);
            MaterialDialog edit = dialog();
            edit.getInputEditText().setText("Ana");
            edit.getActionButton(DialogAction.POSITIVE).performClick();
            String error = timeline.getString(R.string.common_error);
            await(() -> error.equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        } finally {
            AppHost.backend().setReachable(true);
        }
        assertEquals(timeline.getString(R.string.change_user_name_cancelled), name.getText().toString());
        // Signed in without a name, the store holds none (null through its coded editor): it stays so.
        assertTrue(TextUtils.isEmpty(RoboGuice.getInjector(application).getInstance(PreferenceStore.class).getScreenName()));
        assertNull(AppHost.backend().getUser(number).screenName);

        tapAccountEntry(timeline, R.string.edit_name);
        dialog().getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals(timeline.getString(R.string.change_user_name_cancelled), ShadowToast.getTextOfLatestToast());
    }

    /** A wrong current password is refused and cleared; new passwords that differ are not sent. */
    @Test
    public void wrongCurrentPasswordAndDifferingNewOnesAreRefused() throws Exception {
        String number = "+34600770010";
        Activity timeline = ContactsHost.signInToTimeline(application, number);
        tapAccountEntry(timeline, R.string.settings_account_my_password);
        AppCompatActivity screen = (AppCompatActivity) nextActivity();
        EditText current = screen.findViewById(R.id.current_pass_text_view);

        current.setText("wrong-pass1");
        screen.findViewById(R.id.settings_verify_current_password_button).performClick();
        MaterialDialog refused = dialog();
        assertEquals(screen.getString(R.string.error_password_incorrect), refused.getTitleView().getText().toString());
        refused.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("", current.getText().toString());
        assertNull(screen.getSupportFragmentManager().findFragmentByTag(NewChangePasswordFragment.TAG));

        current.setText(AppHost.PASSWORD);
        screen.findViewById(R.id.settings_verify_current_password_button).performClick();
        EditText newPassword = await(() -> screen.findViewById(R.id.new_pass_text_view));
        newPassword.setText("newSecret456");
        ((EditText) screen.findViewById(R.id.retype_new_pass_text_view)).setText("newSecret457");
        screen.findViewById(R.id.settings_change_password_button).performClick();
        assertEquals(screen.getString(R.string.error_password_not_match), dialog().getTitleView().getText().toString());
        assertEquals(AppHost.PASSWORD, AppHost.backend().getUser(number).password);
    }
}
