/*
 * Hosts the group conversation screen and drives GroupConversationPresenter from the fragment
 * lifecycle. The presenter is attached once the view exists, with the inflated view and the
 * activity's launch extras, and detached when the view is destroyed. Resume and pause are
 * forwarded after the superclass has handled them, and new intents are passed on through
 * handleIntent.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.groups.GroupConversationPresenter;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.platform.ui.IntentHandler;

import javax.inject.Inject;

public class GroupConversationFragment extends ConnectFragment implements IntentHandler {


    @Inject
    private GroupConversationPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState, R.string.screen_id_group_conversations);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.group_conversation_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the extras of the intent that launched the activity; later intents arrive through
        // handleIntent instead.
        presenter.attach(view, getActivity().getIntent().getExtras());
    }


    @Override
    public boolean handleIntent(Intent intent) {
        presenter.onNewIntent(intent);
        // Always returns true, so every intent counts as handled once the presenter has it.
        return true;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the attach in onViewCreated, so the presenter is released whenever the view
        // goes away.
        presenter.detach();
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.resume();
    }

    @Override
    public void onPause() {
        super.onPause();
        presenter.pause();
    }
}
