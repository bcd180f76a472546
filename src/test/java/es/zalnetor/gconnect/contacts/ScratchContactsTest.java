package es.zalnetor.gconnect.contacts;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.AppHost.nextActivity;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ScratchContactsTest {

    public static void dump(View v, String indent) {
        String text = v instanceof TextView ? " '" + ((TextView) v).getText() + "'" : "";
        String id = "";
        try { if (v.getId() > 0) id = v.getResources().getResourceEntryName(v.getId()); } catch (Exception e) { }
        System.out.println(indent + v.getClass().getSimpleName() + " " + id + text + (v.isShown() ? "" : " (hidden)"));
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), indent + "  ");
        }
    }

    /** Runs the screen's frames for a while: the main looper's clock and a draw of the window each frame. */
    static void frames(Activity activity, int count) {
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(activity.getWindow().getDecorView().getWidth(), activity.getWindow().getDecorView().getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        for (int i = 0; i < count; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(new android.graphics.Canvas(bitmap));
        }
    }

    static void openDrawerItem(Activity activity, int id) {
        android.support.v7.widget.Toolbar toolbar = activity.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) if (toolbar.getChildAt(i) instanceof android.widget.ImageButton) toolbar.getChildAt(i).performClick();
        frames(activity, 40);
        android.support.v4.widget.DrawerLayout drawer = activity.findViewById(R.id.material_drawer_layout);
        System.out.println("OPEN? " + drawer.isDrawerOpen(android.view.Gravity.START));
        activity.findViewById(id).performClick();
        frames(activity, 40);
        System.out.println("OPEN? " + drawer.isDrawerOpen(android.view.Gravity.START));
    }

    static void ShadowLooperIdle() { shadowOf(Looper.getMainLooper()).idle(); }

    @Test
    public void explore() throws Exception {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        AddressBook book = AddressBook.install();
        book.add(1, "Ana Lopez", "+34 600 800 002").add(2, "Bea Ruiz", "600800003");
        AppHost.backend().addUser("+34600800002", "pw");
        AppHost.backend().addUser("+34600800003", "pw");
        AppHost.backend().addUser("+34600800004", "pw").screenName = "Carla";
        Activity timeline = ContactsHost.signInToTimeline(app, "+34600800001");
        timeline.findViewById(R.id.fab).performClick();
        ContactsHost.frames(timeline, 20);
        timeline.findViewById(R.id.timeline_action_group).performClick();
        ContactsHost.frames(timeline, 5);
        Activity composer = nextActivity();
        System.out.println("NEXT " + composer);
        ContactsHost.frames(composer, 5);
        composer.findViewById(R.id.composer_add).performClick();
        Activity picker = nextActivity();
        System.out.println("NEXT " + picker);
        ContactsHost.frames(picker, 10);
        se.emilsjolander.stickylistheaders.StickyListHeadersListView rows = picker.findViewById(R.id.contact_number_list);
        rows.getWrappedList().performItemClick(rows.getWrappedList().getChildAt(0), 0, 0);
        rows.getWrappedList().performItemClick(rows.getWrappedList().getChildAt(1), 1, 1);
        ContactsHost.frames(picker, 5);
        System.out.println("SELECTED " + ((android.widget.TextView) picker.findViewById(R.id.selected_number)).getText());
        picker.onBackPressed();
        android.content.Intent started = shadowOf(composer).peekNextStartedActivityForResult().intent;
        shadowOf(composer).receiveResult(started, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        ContactsHost.frames(composer, 5);
        System.out.println("RESULT " + shadowOf(picker).getResultIntent().getStringArrayListExtra("editable_selected_contacts"));
        es.zalnetor.gconnect.conversation.composer.legacy.chips.ContactPhonesEditTextView chipsView = composer.findViewById(R.id.composer_chips);
        System.out.println("CHIPS '" + chipsView.getText() + "' n=" + chipsView.getNumbers().size() + " rec=" + chipsView.getRecipients().length);
        for (es.zalnetor.gconnect.model.ContactInfo ci : chipsView.getNumbers()) System.out.println("CHIP " + ci.getName() + " " + ci.getNumber().getNormalized());
        es.zalnetor.gconnect.model.ContactInfo ci = roboguice.RoboGuice.getInjector(app).getInstance(ContactRepository.class).getContactByNumber("34600800002");
        System.out.println("LOOKUP " + ci.getName() + " " + ci.getNumber().getStored() + " " + ci.getUuid());
        ((android.widget.EditText) composer.findViewById(R.id.group_composer_name)).setText("Team");
        ((android.widget.EditText) composer.findViewById(R.id.write_message_textview)).setText("hello team");
        ContactsHost.frames(composer, 5);
        dump(composer.getWindow().getDecorView(), "");
        composer.findViewById(R.id.send_message_button).performClick();
        Activity convo = nextActivity();
        System.out.println("NEXT " + convo);
        ContactsHost.frames(convo, 10);
        android.support.v7.widget.Toolbar tb = convo.findViewById(R.id.toolbar);
        tb.getMenu().performIdentifierAction(R.id.menu_option_group_details, 0);
        Activity details = nextActivity();
        System.out.println("NEXT " + details);
        ContactsHost.frames(details, 10);
        dump(details.getWindow().getDecorView(), "");
        final java.util.List<String> groupUpdates = new java.util.ArrayList<>();
        app.registerReceiver(new android.content.BroadcastReceiver() {
            @Override public void onReceive(android.content.Context c, android.content.Intent i) { groupUpdates.add(i.getStringExtra("es.zalnetor.connect.extra.GROUP_UPDATED_EXTRA_ID")); }
        }, new android.content.IntentFilter("es.zalnetor.connect.action.ACTION_GROUP_UPDATED"));
        android.support.v7.widget.Toolbar dtb = details.findViewById(R.id.toolbar);
        dtb.getMenu().performIdentifierAction(R.id.menu_option_grpdetails_edit, 0);
        ShadowLooperIdle();
        com.afollestad.materialdialogs.MaterialDialog dialog = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("Climbers");
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        await(() -> "Climbers".equals(AppHost.backend().getGroups().get(0).name) ? true : null);
        ContactsHost.frames(details, 10);
        System.out.println("UPDATES " + groupUpdates);
        details.findViewById(R.id.fab).performClick();
        Activity add = nextActivity();
        System.out.println("NEXT " + add);
        ContactsHost.frames(add, 5);
        dump(add.getWindow().getDecorView(), "");
        ((android.widget.EditText) add.findViewById(R.id.composer_chips)).setText("600800004,");
        ((android.widget.EditText) add.findViewById(R.id.write_message_textview)).setText("welcome");
        ContactsHost.frames(add, 5);
        add.findViewById(R.id.send_message_button).performClick();
        Activity convo2 = nextActivity();
        System.out.println("NEXT " + convo2);
        System.out.println("GROUPS " + AppHost.backend().getGroups().get(0).participants + " " + AppHost.backend().getGroups().get(0).name);
        ContactsHost.frames(details, 10);
        System.out.println("UPDATES " + groupUpdates);
        dump(details.findViewById(android.R.id.list), "");
        dtb.getMenu().performIdentifierAction(R.id.menu_option_grpdetails_leave, 0);
        ShadowLooperIdle();
        dialog = (com.afollestad.materialdialogs.MaterialDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        dialog.getActionButton(com.afollestad.materialdialogs.DialogAction.POSITIVE).performClick();
        ContactsHost.frames(details, 10);
        Thread.sleep(1000);
        ContactsHost.frames(details, 10);
        System.out.println("UPDATES " + groupUpdates);
        dump(details.getWindow().getDecorView(), "");
        System.out.println("GROUPS " + AppHost.backend().getGroups().get(0).participants + " " + AppHost.backend().getGroups().get(0).name);
    }
}
