/*
 * Runs the pick, save and share flow for one conversation. pickImage starts the system picker.
 * handleResult turns the returned URI into an ImageRequest and runs SaveImageUseCase on the
 * TaskRunner, and each saved path reaches the current PathListener. share uploads the chosen paths
 * through UploadMediaUseCase and sends them to the media scanner, while deleteFiles removes saved
 * images and their thumbnails. handleResult and share both read the conversation id, so
 * setConversationId must be called first.
 */
package es.zalnetor.gconnect.media.sharing.gallery.picker;

import android.content.Intent;
import android.net.Uri;

import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.media.sharing.upload.MediaShareRequest;
import es.zalnetor.gconnect.media.sharing.upload.UploadMediaUseCase;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.networking.switcher.ui.SwitcherToggler;

import java.io.File;
import java.util.ArrayList;
import java.util.Set;

import javax.inject.Inject;

public final class GalleryController {

    /**
     * Receives the absolute path of each saved image; NO_OP fills in whenever no presenter is
     * attached, so the result listener needs no null check.
     */
    public interface PathListener {
        PathListener NO_OP = new PathListener() {
            @Override
            public void onPathSelected(String path) {/* nothing */}
        };

        void onPathSelected(String path);
    }

    private final GalleryIntentLauncher launcher;
    private final TaskRunner taskRunner;
    private final SaveImageUseCase saveImage;
    private final UploadMediaUseCase uploader;
    private final SwitcherToggler toggler;
    /**
     * Starts as NO_OP, and setPathListener swaps a null argument for NO_OP, so it stays non-null
     * when changed through that method.
     */
    PathListener pathListener;
    private ConversationId conversationId;

    @Inject
    public GalleryController(TaskRunner taskRunner, GalleryIntentLauncher launcher, SaveImageUseCase saveImage,
                             UploadMediaUseCase uploader, SwitcherToggler toggler) {
        this.taskRunner = taskRunner;
        this.launcher = launcher;
        this.saveImage = saveImage;
        this.uploader = uploader;
        this.toggler = toggler;

        pathListener = PathListener.NO_OP;
    }

    public final void setPathListener(PathListener listener) {
        if (listener == null) {
            this.pathListener = PathListener.NO_OP;
        } else {
            this.pathListener = listener;
        }
    }

    public final void pickImage() {
        launcher.launchPicker();
    }

    public final void handleResult(int requestCode, Intent data) {
        switch (requestCode) {
            // Must match the request code GalleryIntentLauncher passes to startActivityForResult;
            // results with any other code are ignored.
            case 110:
                Uri imageUri = data.getData();
                ImageRequest request = new ImageRequest(imageUri, conversationId.getId());
                // The save runs through the TaskRunner and reports to resultListener instead of
                // returning a value here.
                taskRunner.execute(new UseCaseRequest(saveImage, request), resultListener);
            default:
                break;
        }
    }

    public final void share(Set<String> paths) {
        toggler.toggleWithToast();
        // The set is copied into a new list, so the caller may clear its own set right afterwards,
        // as GalleryPresenter.onSend does.
        MediaShareRequest request = new MediaShareRequest(new ArrayList<>(paths), conversationId);
        // The upload is queued with an EmptyCallback, so its outcome is not reported back here.
        taskRunner.execute(new UseCaseRequest(uploader, request), new EmptyCallback());
        launcher.scanFiles(paths);
    }

    public final void deleteFiles(Set<String> paths) {
        // File.delete returns false instead of throwing for a missing file, so a path that is
        // already gone is passed over. Each thumbnail path swaps "/Yarn/images/" for
        // "/Yarn/images/thumb/", e.g. ".../Yarn/images/a.jpg" becomes
        // ".../Yarn/images/thumb/a.jpg".
        for (String path : paths) {
            new File(path).delete();
            new File(path.replace("/Yarn/images/", "/Yarn/images/thumb/")).delete();
        }
    }

    public final void setConversationId(ConversationId conversationId) {
        this.conversationId = conversationId;
    }

    /**
     * Reads pathListener through GalleryController.this when the result arrives, so whichever
     * listener attach or detach set last receives it; after detach that is NO_OP.
     */
    private final ResultListener<String> resultListener = new ResultListener<String>() {

        @Override
        public final void onSuccess(String result) {
            GalleryController.this.pathListener.onPathSelected(result);
        }

        @Override
        public final void onException(Exception exception) {
        }
    };
}
