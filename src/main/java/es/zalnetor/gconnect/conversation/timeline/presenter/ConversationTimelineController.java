/*
 * Sits between ConversationTimelineView and TimelinePresenter. It forwards user actions from the
 * view to the presenter or to navigation, and pushes presenter results back to the view. The view
 * field starts as the no-op ConversationTimelineView.EMPTY and returns to it on detach, so pushes
 * made outside attach and detach are dropped. The lifecycle order is attach, onStart,
 * onResumeView, then onStop and detach; onStart registers the presenter's observers and onStop
 * removes them. It also drives a default-SMS promotion through DefaultSmsPromotion, whose state
 * sets the view's refreshing flag.
 */
package es.zalnetor.gconnect.conversation.timeline.presenter;

import android.content.Context;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.DefaultSmsAppDestination;
import es.zalnetor.gconnect.navigation.builders.AddOrEditContactDestinationImpl;
import es.zalnetor.gconnect.navigation.builders.ContactDetailNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.ConversationMaterialNavigationBuilder;
import es.zalnetor.gconnect.navigation.builders.GroupConversationNavigationBuilder;
import es.zalnetor.gconnect.reports.ContactReporter;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public final class ConversationTimelineController {

    final TimelinePresenter presenter;
    /**
     * navigator and router are two separately injected NavigationManager instances. Conversation
     * and contact routes use navigator; the default-SMS route uses router.
     */
    final NavigationManager navigator;
    final ContactReporter reporter;
    final ReportsFacade tracker;
    final NavigationManager router;
    final Context context;

    /**
     * Not final, because attach replaces it and detach resets it to EMPTY.
     */
    ConversationTimelineView view;

    final DefaultSmsPromotion dataProvider;

    @Inject
    public ConversationTimelineController(TimelinePresenter presenter,
            NavigationManager navigator,
            ContactReporter reporter,
            DefaultSmsPromotion dataProvider,
            ReportsFacade tracker,
            NavigationManager router,
            Context context)
    {
        this.presenter = presenter;
        this.navigator = navigator;
        this.reporter= reporter;
        this.view = ConversationTimelineView.EMPTY;
        this.dataProvider = dataProvider;
        this.tracker = tracker;
        this.router = router;
        this.context = context;
    }

    /**
     * Wires listeners on both sides; from this point on, presenter results reach the new view.
     */
    public final void attach(ConversationTimelineView view) {
        this.view = view;
        this.view.setListener(viewListener);
        presenter.setListener(presenterListener);
    }

    /**
     * The presenter turns the null listener into its own no-op, so results that arrive after
     * detach go nowhere. The view listener stays set on the old view.
     */
    public final void detach() {
        presenter.setListener(null);
        view = ConversationTimelineView.EMPTY;
    }

    /**
     * Observers are registered before the first push, so any database, contact or device change
     * that follows can trigger a reload or refresh.
     */
    public final void onStart() {
        presenter.register();
        pushConversations();
    }

    public final void onStop() {
        presenter.unregister();
    }

    /**
     * The presenter reloads the conversation list here, so the view is filled on every resume, not
     * only on start.
     */
    public final void onResumeView() {
        presenter.onResume();
    }

    /**
     * The refreshing flag follows whether the promotion should show, not the load state. This runs
     * on start and whenever the presenter signals a refresh.
     */
    final void pushConversations() {
        view.setRefreshing(dataProvider.shouldShowPromotion());
    }

    private final TimelinePresenter.TimelineListener presenterListener = new TimelinePresenter.TimelineListener() {
        @Override public final void onConversationsLoaded(List<Conversation> conversations) {
            view.showConversations(conversations);
        }

        // Called when the device notifier reports a change; it re-evaluates the promotion flag.
        @Override public final void onRefresh() {pushConversations();
        }
    };

    private final ConversationTimelineView.ConversationTimelineViewListener viewListener = new ConversationTimelineView.ConversationTimelineViewListener() {
        // Calls the presenter's syncConversations, which runs its use case directly instead of
        // through the task runner.
        @Override public final void onRefreshRequested() {
            presenter.syncConversations();
        }

        // The identifier serves as the group id for groups and as the phone number otherwise. The
        // phone-number options are built even for groups, where they go unused.
        @Override public final void onConversationClick(Conversation conversation) {
            final NavigationOptions conversationMaterialNavigationOptions = new ConversationMaterialNavigationBuilder().withPhoneNumber(conversation.getIdentifier()).withFromUserInput(false).build();
            final NavigationOptions conversationNavigationOptions = conversation.isGroup()
                    ? new GroupConversationNavigationBuilder().withGroupId(conversation.getIdentifier()).build()
                    : conversationMaterialNavigationOptions;
            navigator.navigate(conversationNavigationOptions).execute();
        }

        @Override
        public final void onContactCall(ContactInfo contactInfo) {
            // Opens the add-or-edit contact screen with the stored form of the contact's number
            // and a request code of 100.
            navigator.navigate(new AddOrEditContactDestinationImpl().withPhone(contactInfo.getNumber().getStored()).withRequestCode(100).getOptions()).execute();
        }

        @Override
        public final void onLoadSummary() {
            presenter.loadSummary();
        }

        @Override
        public final void onFilterChanged(Map<ConversationId.Type, List<Conversation>> conversations) {
            presenter.applyFilter(conversations);
        }

        @Override
        public final void onNewConversation() {
            // Records the promotion as shown and the dialog as accepted, then opens the default
            // SMS app destination for this app's package.
            dataProvider.markPromotionShown();
            tracker.reportDialogOk();
            final NavigationOptions navigationOptions = new DefaultSmsAppDestination()
                    .withPackageName(context.getPackageName()).getOptions();
            router.navigate(navigationOptions).execute();
        }

        @Override
        public final void onBackPressed() {
            // Both accepting and dismissing call markPromotionShown; only the reported event
            // differs.
            tracker.reportDialogDismiss();
            dataProvider.markPromotionShown();
        }

        // Every contact click is reported. Address-book contacts open their detail screen by uuid;
        // any other contact is shown in place by the view.
        @Override public final void onContactClick(ContactInfo contactInfo) {
            reporter.reportGeneralContactPop();
            if (contactInfo.isInAddressBook()) {
                navigator.navigate(new ContactDetailNavigationBuilder().withContactId(contactInfo.getUuid()).build()).execute();
            } else {
                view.showContact(contactInfo);
            }
        }
    };
}
