package es.zalnetor.gconnect.platform.ui.popup;

import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.platform.CoreTests.awaitStarted;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.incall.ui.InCallActivity;
import es.zalnetor.gconnect.conversation.ConversationHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EventPopupTest {

    private static final String ME = "+34600201001";
    private static final String LUIS = "+34600201099";
    private ConversationHost host;

    @After
    public void stop() {
        host.stop();
    }

    @Test
    public void tappingAMessageShowsItWithCallAndTextActions() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        AppHost.backend().addUser(ME, AppHost.PASSWORD);
        AppHost.backend().addHistoryRecord(LUIS, ME, "text", 102, "Lunch at one?");
        host = new ConversationHost(application, ME);
        Activity timeline = host.openTimeline();
        click(row(timeline, "600 20 10 99").findViewById(R.id.timeline_row_content_holder));
        Activity conversation = AppHost.nextActivity();

        click(row(conversation, "Lunch at one?").findViewById(R.id.conversation_row_content_holder));

        MaterialDialog popup = await("the message's popup", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(application.getString(R.string.activity_popup_title_message), popup.getTitleView().getText().toString());
        // Who it is from, and when it came.
        assertEquals(application.getString(R.string.activity_popup_body_direction_from), text(popup, R.id.event_popup_contact_title));
        assertEquals("600 20 10 99", text(popup, R.id.event_popup_contact));
        assertEquals(application.getString(R.string.activity_popup_body_date_received_message), text(popup, R.id.event_popup_date_title));
        assertEquals(application.getString(R.string.common_text), popup.getActionButton(DialogAction.NEGATIVE).getText().toString());
        assertEquals(application.getString(R.string.call), popup.getActionButton(DialogAction.POSITIVE).getText().toString());
        click(popup.getActionButton(DialogAction.POSITIVE));
        awaitStarted(conversation, InCallActivity.class);
    }

    private static String text(MaterialDialog popup, int id) {
        return ((TextView) popup.getCustomView().findViewById(id)).getText().toString();
    }
}
