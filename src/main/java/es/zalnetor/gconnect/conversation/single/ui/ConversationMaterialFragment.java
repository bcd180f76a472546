package es.zalnetor.gconnect.conversation.single.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.single.di.ConversationViewController;
import es.zalnetor.gconnect.conversation.single.view.IntentParams;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;
import es.zalnetor.gconnect.platform.ui.IntentHandler;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * A Fragment to display a single conversation
 */
public class ConversationMaterialFragment extends ConnectFragment implements IntentHandler {

    public static final String CLASS_NAME = ConversationMaterialFragment.class.getName();

    @Inject ConversationViewController controller;

    IntentParams conversationInfo;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.initOnCreate(savedInstanceState, R.string.screen_id_conversations);
        // Conversation params come from the host activity's intent, not from fragment arguments.
        conversationInfo = IntentParams.fromIntent(getActivity().getIntent());
        AppLog.logVerbose("testfairy-secure-viewid", "2131755250");
    }

    @Override public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.material_conversation_fragment, container, false);
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        // The controller is bound after the view exists and released in onDestroyView before the
        // super call. This pairs one bind with one release per view.
        super.onViewCreated(view, savedInstanceState);
        controller.bind(view, conversationInfo);
    }

    @Override public void onDestroyView() {
        controller.release();
        super.onDestroyView();
    }

    @Override public void onStart() {
        super.onStart();
        controller.start(conversationInfo);
    }

    @Override public void onStop() {
        super.onStop();
        controller.stop();
    }

    @Override public void onResume() {
        super.onResume();
        controller.resume();
    }

    @Override public void onPause() {
        super.onPause();
        controller.pause();
    }

    @Override public boolean handleIntent(Intent intent) {
        // Reads the host activity's intent again and pushes the new params to the controller. It
        // always reports the intent as handled.
        conversationInfo = IntentParams.fromIntent(getActivity().getIntent());
        controller.updateContent(conversationInfo);
        return true;
    }
}
