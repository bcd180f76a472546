/*
 * Connects the preview layout to ImagePreviewPresenter and passes the activity's calls through to
 * its GalleryPresenter. onViewCreated binds the view together with the conversation id read from
 * the activity intent, and onDestroyView unbinds the views and detaches the gallery. Selected
 * paths move into the saved-state bundle under "path" and come back out on restore.
 */
package es.zalnetor.gconnect.media.sharing.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;

public class ImagePreviewFragment extends ConnectFragment {

    public static final String TAG = ImagePreviewFragment.class.getName();

    @Inject
    ImagePreviewPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState, R.string.screen_id_image_preview);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_image_preview, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // getSerializableExtra returns null when the extra is absent, and that null id is passed
        // on to the presenter unchanged.
        ConversationId conversationId = (ConversationId) getActivity().getIntent()
                .getSerializableExtra("es.zalnetor.gconnect.EXTRA_CONVERSATION_IDENTIFIER");

        presenter.bind(view, conversationId);
    }

    @Override
    public void onDestroyView() {
        // If saveState has already run, takePaths has emptied the selection, so the detach below
        // deletes no file that was carried into the saved bundle.
        presenter.decorator.unbindViews();
        presenter.galleryPresenter.detach();
        super.onDestroyView();
    }

    public void pickImage() {
        presenter.galleryPresenter.pickImage();
    }

    public void handleActivityResult(int requestCode, Intent data) {
        presenter.galleryPresenter.handleResult(requestCode, data);
    }

    public void saveState(Bundle outState) {
        // takePaths copies and then clears the selection, so saveState is destructive: the
        // presenter holds no paths until restoreState adds them back.
        Set<String> originalPaths = presenter.galleryPresenter.takePaths();
        ArrayList<String> paths = new ArrayList<>(originalPaths);
        // An empty selection writes nothing, so restoreState later reads null and skips.
        if (!paths.isEmpty()) {
            outState.putSerializable("path", paths);
        }
    }

    public void restoreState(Bundle savedInstanceState) {
        List<String> paths = (ArrayList<String>) savedInstanceState.getSerializable("path");
        // The empty check matters because addPaths calls get(0), which throws on an empty list.
        if (paths != null && !paths.isEmpty()) {
            presenter.galleryPresenter.addPaths(paths);
        }
    }
}
