/*
 * Routes clicks from a ConversationItemView to a navigation target: the group composer, the
 * message composer, or the dialer or ongoing call. attachView must be called before the view's
 * clicks reach the listener. The listener builds NavigationOptions for each click and runs them
 * through NavigationManager.
 */
package es.zalnetor.gconnect.conversation.timeline.presenter;

import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.builders.ComposerNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.DialerNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.GroupComposerIntentFactory;
import es.zalnetor.gconnect.navigation.builders.InCallRouter;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;

import javax.inject.Inject;

public final class ConversationNavigator {

    private final NavigationManager navigator;
    private final ActiveCallInfo callManager;

    @Inject
    public ConversationNavigator(NavigationManager navigator, ActiveCallInfo callManager) {
        this.navigator = navigator;
        this.callManager = callManager;
    }

    public final void attachView(ConversationItemView view) {
        view.setListener(itemListener);
    }

    // Goes to the ongoing call when there is one, otherwise to the dialer.
    public final void openConversation() {
        // The dialer options are built on every call, even when an active call leaves them unused.
        final NavigationOptions dialer = new DialerNavigationBuilder().build();
        final NavigationOptions navigationOptions = callManager.hasActiveCall() ?
                new InCallRouter().setCallNumber(callManager.getPeer()).setFromUserInput(false).getOptions() :
                dialer;
        navigator.navigate(navigationOptions).execute();
    }

    /**
     * One listener instance is shared by every attached view. The dialer click reuses
     * openConversation, so it goes through the same active-call check.
     */
    private final ConversationItemView.ConversationItemListener itemListener
            = new ConversationItemView.ConversationItemListener() {

        @Override public final void onGroupComposerClick() {
            navigator.navigate(new GroupComposerIntentFactory().create()).execute();
        }

        @Override public final void onComposerClick() {
            navigator.navigate(new ComposerNavigationBuilder().build()).execute();
        }

        @Override public final void onDialerClick() {
            openConversation();
        }
    };
}
