/*
 * Finishes the facade's activity when the toolbar's navigation icon is clicked; the facade
 * installs it in attach.
 */
package es.zalnetor.gconnect.conversation.single.ui.toolbar;

import android.view.View;

/**
 * Click listener to receive events on the toolbar navigation state.
 */
final class NavigationClickListener implements View.OnClickListener {

    private final ConversationToolbarFacade facade;

    private NavigationClickListener(ConversationToolbarFacade facade) {
        this.facade = facade;
    }

    public static View.OnClickListener create(ConversationToolbarFacade facade) {
        return new NavigationClickListener(facade);
    }

    @Override
    public void onClick(View view) {
        // The activity is read from the facade at click time.
        facade.activity.finish();
    }
}
