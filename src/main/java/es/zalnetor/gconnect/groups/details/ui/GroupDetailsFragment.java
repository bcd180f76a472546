/*
 * Hosts the group details screen. newInstance stores the group id in the fragment arguments, and
 * once the view exists onViewCreated turns that id into a group ConversationId and passes it, with
 * the view, to the injected presenter. Menu creation, preparation and item handling are all
 * delegated to the presenter, which also refreshes on every resume and is released whenever the
 * view is destroyed. The presenter must already be injected when onCreate runs, because onCreate
 * calls its canGoBack.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.groups.details.GroupDetailsFacade;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import javax.inject.Inject;

public class GroupDetailsFragment extends ConnectFragment {

    public static final String TAG = GroupDetailsFragment.class.getName();
    /**
     * Bundle key that newInstance writes the group id under and onViewCreated reads it back from.
     */
    private static final String GROUP_ID = "GROUP_ID";
    @Inject
    private GroupDetailsFacade presenter;

    /**
     * Putting the id in the arguments bundle lets it survive the fragment being recreated by the
     * system.
     */
    public static GroupDetailsFragment newInstance(String groupId) {
        GroupDetailsFragment groupDetailsFragment = new GroupDetailsFragment();
        Bundle args = new Bundle();
        args.putString(GROUP_ID, groupId);
        groupDetailsFragment.setArguments(args);
        return groupDetailsFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState, R.string.screen_id_group_details);
        // The fragment offers options only when canGoBack returns true, so the three menu
        // callbacks below run only in that case.
        setHasOptionsMenu(presenter.canGoBack());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        return inflater.inflate(R.layout.group_details_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments exist only when the fragment was built through newInstance.
        String groupId = getArguments().getString(GROUP_ID);
        ConversationId conversationId = ConversationId.forGroup(groupId);
        presenter.bind(view, conversationId);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        presenter.createOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        presenter.prepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // If the presenter does not consume the item, default fragment handling gets a chance.
        return presenter.handleOptionsItem(item) || super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // This pairs with bind in onViewCreated, because the fragment can outlive its view and be
        // bound again to a new one.
        presenter.release();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The first resume comes after onViewCreated, so the presenter is already bound when
        // refresh runs.
        presenter.refresh();
    }
}
