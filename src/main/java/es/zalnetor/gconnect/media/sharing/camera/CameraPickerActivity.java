/*
 * Captures a photo with the device camera app for one conversation and passes it on for sending.
 * onCreate reads the conversation from the launching intent, reserves a temporary JPEG file and,
 * on first creation only, asks the camera app to write into it. onActivityResult runs the save use
 * case on that temporary file through the task runner. On success, resultCallback deletes the
 * temporary file, toggles the network switcher and queues an upload of the saved path before
 * closing the activity. A cancelled capture or a failed save just finishes the activity.
 */
package es.zalnetor.gconnect.media.sharing.camera;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.media.MediaFiles;
import es.zalnetor.gconnect.media.sharing.gallery.picker.ImageRequest;
import es.zalnetor.gconnect.media.sharing.gallery.picker.SaveImageUseCase;
import es.zalnetor.gconnect.media.sharing.upload.MediaShareRequest;
import es.zalnetor.gconnect.media.sharing.upload.UploadMediaUseCase;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.networking.switcher.ui.SwitcherToggler;
import es.zalnetor.gconnect.platform.ui.BaseActivity;
import es.zalnetor.gconnect.util.AppLog;

import java.io.File;
import java.util.Collections;

import javax.inject.Inject;

public class CameraPickerActivity extends BaseActivity {
    public static final String TAG = CameraPickerActivity.class.getSimpleName();
    @Inject
    private TaskRunner taskExecutor;
    @Inject
    private SaveImageUseCase cameraSaveUseCase;
    @Inject
    private UploadMediaUseCase uploadUseCase;
    @Inject
    private SwitcherToggler networkSwitcher;
    /**
     * Read in onCreate from the launching intent and used by both the save request and the upload
     * request, so both target the same conversation.
     */
    ConversationId conversationId;

    /**
     * The camera app writes the capture here and the save use case reads it back; it is deleted
     * only once the save succeeds.
     */
    private File tempFile;

    /**
     * Runs after the captured image has been saved. path is the path of the saved copy, so the
     * temporary capture is no longer needed.
     */
    private final ResultListener<String> resultCallback =
            new ResultListener<String>() {

                @Override
                public void onSuccess(final String path) {
                    tempFile.delete();

                    AppLog.logDebug(TAG, "Send camera image " + path);

                    networkSwitcher.toggleWithToast();

                    final MediaShareRequest shareRequest = new MediaShareRequest(
                            Collections.singletonList(path), conversationId);

                    // The upload runs in the background with an empty callback, so its outcome is
                    // not reported here and finish() does not wait for it.
                    taskExecutor.execute(
                            new UseCaseRequest<>(uploadUseCase, shareRequest),
                            new EmptyCallback());
                    finish();
                }

                @Override
                public void onException(final Exception exception) {
                    finish();
                }
            };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.camera_picker_activity);

        conversationId = (ConversationId) getIntent()
                .getSerializableExtra("es.zalnetor.gconnect.EXTRA_CONVERSATION_IDENTIFIER");

        final String tmpFolder = "/Yarn/images/";
        tempFile = MediaFiles.createFile(tmpFolder, "temp", ".jpg");

        // The camera is launched only on first creation. When the activity is recreated with saved
        // state, the result of the earlier launch is still delivered to onActivityResult.
        if (savedInstanceState == null) {
            final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
            startActivityForResult(intent, 120);
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode,
                                    final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The code 120 must match the one passed to startActivityForResult. A capture that did not
        // return RESULT_OK, or any other request code, closes the activity without saving.
        if (resultCode == RESULT_OK && requestCode == 120) {
            final ImageRequest imageRequest = new ImageRequest(Uri.fromFile(tempFile), conversationId.getId());
            taskExecutor.execute(new UseCaseRequest<>(cameraSaveUseCase, imageRequest),
                    resultCallback);
        } else {
            finish();
        }
    }
}
