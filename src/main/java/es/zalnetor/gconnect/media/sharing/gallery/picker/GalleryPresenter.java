package es.zalnetor.gconnect.media.sharing.gallery.picker;

import android.content.Intent;

import es.zalnetor.gconnect.media.sharing.gallery.ui.ImagePreviewView;
import es.zalnetor.gconnect.media.sharing.resize.ImageResizeBuilder;
import es.zalnetor.gconnect.model.ConversationId;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public final class GalleryPresenter {

    private final ImageResizeBuilder resizeBuilder;
    final GalleryController controller;
    /**
     * With EMPTY as the default, showImage and setActionListener calls made before attach or after
     * detach do nothing and need no null check.
     */
    ImagePreviewView view = ImagePreviewView.EMPTY;
    /**
     * A HashSet, so a path saved twice is held only once and insertion order is not kept.
     */
    Set<String> selectedPaths;

    private final GalleryController.PathListener pathListener = new GalleryController.PathListener() {
        @Override
        public final void onPathSelected(String path) {
            view.showImage(path);
            selectedPaths.add(path);
        }
    };

    private final ImagePreviewView.ActionListener actionListener = new ImagePreviewView.ActionListener() {

        @Override
        public final void onSend() {
            controller.share(selectedPaths);
            // Cleared after sharing so that detach, which runs once the activity finishes, does
            // not delete the files being uploaded.
            selectedPaths.clear();
        }

        @Override
        public final void onCancel() {
            controller.deleteFiles(selectedPaths);
        }
    };

    @Inject
    public GalleryPresenter(ImageResizeBuilder resizeBuilder, GalleryController controller) {
        this.resizeBuilder = resizeBuilder;
        this.controller = controller;
        this.selectedPaths = new HashSet<>();
    }

    public final void attach(ImagePreviewView view, ConversationId conversationId) {
        this.view = view;
        this.view.setActionListener(actionListener);
        controller.setPathListener(pathListener);
        controller.setConversationId(conversationId);
    }

    public final void pickImage() {
        controller.pickImage();
    }

    public final void detach() {
        view = ImagePreviewView.EMPTY;
        controller.setPathListener(GalleryController.PathListener.NO_OP);
        // Paths still held at this point were neither sent nor taken for saved state, so their
        // files are removed.
        if (selectedPaths.size() > 0) {
            controller.deleteFiles(selectedPaths);
        }
    }

    public final void handleResult(int requestCode, Intent data) {
        controller.handleResult(requestCode, data);
    }

    public final Set<String> takePaths() {
        // Hands back a copy taken before clearing, so later changes to the selection do not affect
        // the returned set.
        Set<String> paths = new HashSet<>(selectedPaths);
        selectedPaths.clear();
        return paths;
    }

    public final void addPaths(List<String> paths) {
        selectedPaths.addAll(paths);
        // Shows only the first path and needs a non-empty list, which restoreState checks.
        view.showImage(paths.get(0));
    }
}
