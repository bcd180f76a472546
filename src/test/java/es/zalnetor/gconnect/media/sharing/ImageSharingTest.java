package es.zalnetor.gconnect.media.sharing;

import static es.zalnetor.gconnect.AppHost.await;
import static es.zalnetor.gconnect.conversation.ConversationHost.click;
import static es.zalnetor.gconnect.conversation.ConversationHost.row;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupMenu;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ConversationHost;
import es.zalnetor.gconnect.media.PhoneMediaStore;
import es.zalnetor.gconnect.media.sharing.camera.CameraPickerActivity;
import es.zalnetor.gconnect.media.sharing.download.MediaDownloadService;
import es.zalnetor.gconnect.conversation.image.FullScreenImageActivity;
import es.zalnetor.gconnect.media.sharing.gallery.ImagePreviewActivity;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.storage.db.EventQuery;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPopupMenu;

@RunWith(RobolectricTestRunner.class)
public class ImageSharingTest {

    private static final String ANA = "+34600555444";
    private ConversationHost host;
    private ServiceController<MediaDownloadService> downloads;
    private int downloadRequests;

    @After
    public void stop() {
        if (downloads != null) {
            downloads.destroy();
        }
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

    /** Ana texted the user, who signs in and opens her conversation. */
    private Activity conversationWithAna(String number) throws Exception {
        AppHost.backend().addUser(number, AppHost.PASSWORD);
        AppHost.backend().addHistoryRecord(ANA, number, "text", 102, "Send me the photo");
        host = new ConversationHost(RuntimeEnvironment.getApplication(), number);
        PhoneMediaStore.install();
        Activity timeline = host.openTimeline();
        click(row(timeline, "Send me the photo").findViewById(R.id.timeline_row_content_holder));
        Activity conversation = AppHost.nextActivity();
        row(conversation, "Send me the photo");
        return conversation;
    }

    /** Taps the media button and picks the source from its menu; the picker screen opens. */
    private static Activity pickFrom(Activity conversation, int source) throws InterruptedException {
        click(conversation.findViewById(R.id.media_button));
        PopupMenu picker = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(picker).getOnMenuItemClickListener().onMenuItemClick(picker.getMenu().findItem(source));
        return AppHost.nextActivity();
    }

    /** Ana's image message, once the core has accepted it. */
    private MediaMessage sentToAna() throws InterruptedException {
        return await(() -> {
            Event event = host.get(EventRepository.class).findEvent(new EventQuery()
                    .whereConversation(ConversationId.forSingle(ANA)).whereEventType(Event.EventType.IMAGE));
            return event != null && ((MediaMessage) event).getStatus() == MessageEvent.Status.SENT ? (MediaMessage) event : null;
        });
    }

    private static void assertUploaded(MediaMessage sent) throws Exception {
        String blobId = sent.getRemotePath().substring(sent.getRemotePath().lastIndexOf('/') + 1);
        assertArrayEquals(Files.readAllBytes(new File(sent.getLocalPath()).toPath()), AppHost.backend().getBlob(blobId));
    }

    @Test
    public void galleryPhotoIsUploadedAndSentThroughTheCore() throws Exception {
        Activity conversation = conversationWithAna("+34600100501");
        Uri photo = photoInGallery("beach.jpg");

        Activity preview = pickFrom(conversation, R.id.action_gallery);
        assertEquals(ImagePreviewActivity.class, preview.getClass());
        ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
        await(() -> preview.findViewById(R.id.send_media).isEnabled() ? true : null);
        click(preview.findViewById(R.id.send_media));

        assertUploaded(sentToAna());
    }

    @Test
    public void photoThatCouldNotBeUploadedIsSentAgainFromItsRow() throws Exception {
        Activity conversation = conversationWithAna("+34600100504");
        Uri photo = photoInGallery("river.jpg");

        AppHost.backend().setReachable(false);
        try {
            Activity preview = pickFrom(conversation, R.id.action_gallery);
            ShadowActivity.IntentForResult pick = shadowOf(preview).getNextStartedActivityForResult();
            shadowOf(preview).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(photo));
            await(() -> preview.findViewById(R.id.send_media).isEnabled() ? true : null);
            click(preview.findViewById(R.id.send_media));
            await(() -> {
                Event event = host.get(EventRepository.class).findEvent(new EventQuery()
                        .whereConversation(ConversationId.forSingle(ANA)).whereEventType(Event.EventType.IMAGE));
                return event != null && ((MediaMessage) event).getMediaStatus() == MediaMessage.MediaStatus.UPLOAD_FAILED
                        && ((MediaMessage) event).getStatus() == MessageEvent.Status.ERROR ? true : null;
            });
        } finally {
            AppHost.backend().setReachable(true);
        }

        RecyclerView list = conversation.findViewById(android.R.id.list);
        View retry = await(() -> {
            ConversationHost.listRow(conversation, "");
            for (int i = 0; i < list.getChildCount(); i++) {
                View button = list.getChildAt(i).findViewById(R.id.conversation_row_image_upload);
                if (button != null && button.getVisibility() == View.VISIBLE) {
                    return button;
                }
            }
            return null;
        });
        click(retry);

        assertUploaded(sentToAna());
    }

    @Test
    public void cameraPhotoIsUploadedAndSentAndACancelledCaptureSendsNothing() throws Exception {
        Activity conversation = conversationWithAna("+34600100502");

        // Cancelled: the picker closes, nothing is stored.
        Activity camera = pickFrom(conversation, R.id.action_camera);
        assertEquals(CameraPickerActivity.class, camera.getClass());
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertTrue(camera.isFinishing());

        // The camera app writes its photo where it was asked to: the phone hands it a media uri for
        // the app's file.
        camera = pickFrom(conversation, R.id.action_camera);
        capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        try (Cursor file = host.application.getContentResolver().query(output, new String[] {MediaStore.MediaColumns.DATA}, null, null, null)) {
            file.moveToFirst();
            ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "jpg", new File(file.getString(0)));
        }
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, null);

        Activity picker = camera;
        await(() -> picker.isFinishing() ? true : null);
        assertUploaded(sentToAna());
    }

    @Test
    public void sharedPhotoIsDownloadedAndOpensFullScreen() throws Exception {
        String number = "+34600100503";
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(32, 24, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        String share = AppHost.backend().addBlob(jpeg.toByteArray());
        AppHost.backend().addUser(number, AppHost.PASSWORD);
        AppHost.backend().addHistoryRecord(ANA, number, "text", 102, "<external-content><uri>" + share
                + "</uri><mime-type>image/jpeg</mime-type><caption/></external-content>");
        host = new ConversationHost(RuntimeEnvironment.getApplication(), number);
        PhoneMediaStore.install();
        Activity timeline = host.openTimeline();
        click(row(timeline, "600 55 54 44").findViewById(R.id.timeline_row_content_holder));
        Activity conversation = AppHost.nextActivity();

        // The app asks for its download service (to resume pending downloads, then per image);
        // Android delivers each request to it.
        MediaMessage received = await(() -> {
            deliverDownloadRequests();
            MediaMessage message = (MediaMessage) host.get(EventRepository.class).findEvent(new EventQuery()
                    .whereConversation(ConversationId.forSingle(ANA)).whereEventType(Event.EventType.IMAGE));
            // The resume and the per-image request may download it at once: wait for the last to end.
            return message != null && message.getMediaStatus() == MediaMessage.MediaStatus.DOWNLOAD_COMPLETED
                    && Arrays.equals(jpeg.toByteArray(), bytes(message.getLocalPath())) ? message : null;
        });
        assertArrayEquals(jpeg.toByteArray(), Files.readAllBytes(new File(received.getLocalPath()).toPath()));

        RecyclerView list = conversation.findViewById(android.R.id.list);
        View image = await(() -> {
            ConversationHost.listRow(conversation, "");
            return list.getChildCount() > 0 ? list.getChildAt(list.getChildCount() - 1) : null;
        });
        click(image.findViewById(R.id.conversation_row_content_holder));
        Activity fullScreen = AppHost.nextActivity();
        assertEquals(FullScreenImageActivity.class, fullScreen.getClass());
        ImageView photo = fullScreen.findViewById(R.id.iv_photo);
        await(() -> photo.getDrawable() != null ? true : null);
    }

    private static byte[] bytes(String path) {
        try {
            return Files.readAllBytes(new File(path).toPath());
        } catch (IOException e) {
            return null;
        }
    }

    /** Hands the app's start requests for the media download service to it, as Android does. */
    private void deliverDownloadRequests() {
        Intent intent;
        while ((intent = shadowOf(host.application).getNextStartedService()) != null) {
            if (MediaDownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                downloads = downloads == null ? Robolectric.buildService(MediaDownloadService.class, intent).create() : downloads;
                downloads.withIntent(intent).startCommand(0, ++downloadRequests);
            }
        }
    }
}
