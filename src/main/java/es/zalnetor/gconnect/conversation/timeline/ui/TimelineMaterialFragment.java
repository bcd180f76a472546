/*
 * Fragment holding the timeline list and its action menu. Both presenters bind to the view in
 * onViewCreated and are torn down in onDestroyView. The list presenter runs between onResume and
 * onPause. Back presses go first to the menu presenter.
 */
package es.zalnetor.gconnect.conversation.timeline.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.timeline.presentation.TimelineActionController;
import es.zalnetor.gconnect.conversation.timeline.presentation.TimelineListController;
import es.zalnetor.gconnect.platform.ui.BackPressHandler;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import javax.inject.Inject;

public class TimelineMaterialFragment extends ConnectFragment implements BackPressHandler {

    @Inject TimelineListController presenter;
    @Inject TimelineActionController menuPresenter;

    @Override public void onCreate(Bundle savedInstanceState) {
        // Registers the screen id for this fragment during creation.
        initOnCreate(savedInstanceState, R.string.screen_id_timeline);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.timeline_material_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter.bindView(view);
        // Both presenters receive the same root view.
        menuPresenter.bind(view);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        presenter.onDestroy();
        menuPresenter.destroy();
    }

    @Override public void onResume() {
        super.onResume();
        // The list presenter's start and stop follow resume and pause rather than the start and
        // stop lifecycle.
        presenter.onStart();

    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.onStop();
    }

    @Override
    public boolean onBackPressed() {
        // True means the menu consumed the back press; false lets the host handle it.
        return menuPresenter.hideIfVisible();
    }
}
