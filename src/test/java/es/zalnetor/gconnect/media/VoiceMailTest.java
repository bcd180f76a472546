package es.zalnetor.gconnect.media;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ConversationHost;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.VoiceMailMessage;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class VoiceMailTest {

    private static final String ANA = "+34600555444";
    private ConversationHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** The user signs in, opens Ana's conversation from the timeline and finds her voicemail's row. */
    private View openVoicemailFromAna(String number) throws Exception {
        host = new ConversationHost(RuntimeEnvironment.getApplication(), number);
        PhoneMediaStore.install();
        Activity timeline = host.openTimeline();
        click(row(timeline, "600 55 54 44").findViewById(R.id.timeline_row_content_holder));
        return voicemailRow(AppHost.nextActivity());
    }

    /** The voicemail row of the conversation, once it shows. */
    private static View voicemailRow(Activity conversation) throws InterruptedException {
        RecyclerView list = conversation.findViewById(android.R.id.list);
        return await(() -> {
            ConversationHost.listRow(conversation, "");
            for (int i = 0; i < list.getChildCount(); i++) {
                if (list.getChildAt(i).findViewById(R.id.conversation_row_voicemail_button) != null) {
                    return list.getChildAt(i);
                }
            }
            return null;
        });
    }

    @Test
    public void voicemailIsDownloadedWithTheUsersTokenAndPlayed() throws Exception {
        String number = "+34600100401";
        byte[] audio = "a voicemail recording".getBytes(StandardCharsets.US_ASCII);
        AppHost.backend().addUser(number, AppHost.PASSWORD);
        String callId = AppHost.backend().addVoicemail(ANA, number, audio);
        View row = openVoicemailFromAna(number);

        // The phone's player can play the file the app downloads (Yarn/<id>.m4a).
        JsonObject record = host.backendRecord(callId);
        String url = AppHost.backend().getUser(number).history.stream()
                .filter(wrapper -> wrapper.getAsJsonObject("call_record") == record).findFirst().get()
                .getAsJsonArray("attachments").get(0).getAsJsonObject().get("data").getAsString();
        File file = new File(Environment.getExternalStorageDirectory(), "Yarn/" + url.substring(url.lastIndexOf('=') + 1) + ".m4a");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(4000, 0));
        click(row.findViewById(R.id.conversation_row_voicemail_button));

        await(() -> row.findViewById(R.id.conversation_row_voicemail_player_wrapper).getVisibility() == View.VISIBLE ? true : null);
        assertArrayEquals(audio, Files.readAllBytes(file.toPath()));
        VoiceMailMessage stored = (VoiceMailMessage) host.get(EventRepository.class)
                .findEvent(new EventQuery().whereUuid(callId));
        assertEquals(file.getAbsolutePath(), stored.getLocalPath());
        await(() -> record.get("read").getAsBoolean() ? true : null);
        boolean authorized = AppHost.backend().getRequests().stream().anyMatch(request ->
                request.get("path").getAsString().equals("/voicemail")
                        && request.getAsJsonObject("headers").get("authorization").getAsString().startsWith("Bearer "));
        assertEquals(true, authorized);
    }

    @Test
    public void voicemailThePlayerCannotPrepareReturnsToStopped() throws Exception {
        String number = "+34600100403";
        byte[] audio = "a voicemail recording".getBytes(StandardCharsets.US_ASCII);
        AppHost.backend().addUser(number, AppHost.PASSWORD);
        AppHost.backend().addVoicemail(ANA, number, audio);
        View row = openVoicemailFromAna(number);

        // The phone's player knows no media at the downloaded file, so it cannot prepare it.
        click(row.findViewById(R.id.conversation_row_voicemail_button));

        File yarn = new File(Environment.getExternalStorageDirectory(), "Yarn");
        await(() -> yarn.list() != null && yarn.list().length == 1 ? true : null);
        await(() -> row.findViewById(R.id.conversation_row_voicemail_progressbar).getVisibility() == View.GONE ? true : null);
        assertTrue(row.findViewById(R.id.conversation_row_voicemail_button).isEnabled());
        assertEquals(View.VISIBLE, row.findViewById(R.id.conversation_row_voicemail_info_wrapper).getVisibility());
    }

    @Test
    public void voicemailThatCannotBeDownloadedShowsAnErrorAndStaysStopped() throws Exception {
        String number = "+34600100402";
        AppHost.backend().addUser(number, AppHost.PASSWORD);
        // A voicemail whose recording the mailbox no longer holds.
        AppHost.backend().addHistoryRecord(ANA, number, "voicemail", 102, AppHost.backend().getBaseUrl() + "voicemail?id=999");
        View row = openVoicemailFromAna(number);

        click(row.findViewById(R.id.conversation_row_voicemail_button));

        MaterialDialog error = await(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                ? (MaterialDialog) ShadowDialog.getLatestDialog() : null);
        assertEquals(host.application.getString(R.string.error_voicemail_downloading), error.getContentView().getText().toString());
        await(() -> row.findViewById(R.id.conversation_row_voicemail_info_wrapper).getVisibility() == View.VISIBLE ? true : null);
        assertEquals(View.GONE, row.findViewById(R.id.conversation_row_voicemail_player_wrapper).getVisibility());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Yarn/999.m4a").exists());
    }
}
