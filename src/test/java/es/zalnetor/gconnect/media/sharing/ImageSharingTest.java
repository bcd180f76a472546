package es.zalnetor.gconnect.media.sharing;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.PopupMenu;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ConversationHost;
import es.zalnetor.gconnect.media.PhoneMediaStore;
import es.zalnetor.gconnect.media.sharing.gallery.ImagePreviewActivity;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ImageSharingTest {

    private static final String ANA = "+34600555444";
    private ConversationHost host;

    @After
    public void stop() {
        host.stop();
    }

    /** A photo in the phone's gallery: a JPEG file with its media store entry. */
    private Uri photoInGallery(String name) throws Exception {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, name);
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        image.setRGB(10, 10, 0xFF8800);
        ImageIO.write(image, "jpg", photo);
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, photo.getAbsolutePath());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        return host.application.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
    }

    @Test
    public void galleryPhotoIsUploadedAndSentThroughTheCore() throws Exception {
        String number = "+34600100501";
        AppHost.backend().addUser(number, AppHost.PASSWORD);
        AppHost.backend().addHistoryRecord(ANA, number, "text", 102, "Send me the photo");
        host = new ConversationHost(RuntimeEnvironment.getApplication(), number);
        PhoneMediaStore.install();
        Activity timeline = host.openTimeline();
        Uri photo = photoInGallery("beach.jpg");
        click(row(timeline, "Send me the photo").findViewById(R.id.timeline_row_content_holder));
        Activity conversation = AppHost.nextActivity();
        row(conversation, "Send me the photo");

        click(conversation.findViewById(R.id.media_button));
        PopupMenu picker = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(picker).getOnMenuItemClickListener().onMenuItemClick(picker.getMenu().findItem(R.id.action_gallery));
        Activity preview = AppHost.nextActivity();
        assertEquals(ImagePreviewActivity.class, preview.getClass());
        ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        await(() -> preview.findViewById(R.id.send_media).isEnabled() ? true : null);
        click(preview.findViewById(R.id.send_media));

        MediaMessage sent = await(() -> {
            Event event = host.get(EventRepository.class).findEvent(new EventQuery()
                    .whereConversation(ConversationId.forSingle(ANA)).whereEventType(Event.EventType.IMAGE));
            return event != null && ((MediaMessage) event).getStatus() == MessageEvent.Status.SENT ? (MediaMessage) event : null;
        });
        String blobId = sent.getRemotePath().substring(sent.getRemotePath().lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(new File(sent.getLocalPath()).toPath()), AppHost.backend().getBlob(blobId));
    }
}
