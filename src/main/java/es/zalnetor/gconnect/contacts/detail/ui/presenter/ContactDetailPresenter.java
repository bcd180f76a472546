/*
 * Drives the contact detail screen: it renders the contact's photo and numbers, splits the numbers
 * into ordinary and onnet lists, and turns row taps into calls, conversations and invites.
 * onViewCreated wires the view, toolbar and interactor listeners, renders once and starts an
 * active-user sync. Later renders come from contact change notices, sync completion and a
 * successful invite. onViewDestroyed removes the change listener and puts ContactDetailView.EMPTY
 * back in place of the old view. Each render reads the contact again through the interactor and
 * closes the screen if it is gone.
 */
package es.zalnetor.gconnect.contacts.detail.ui.presenter;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.state.CallStateReader;
import es.zalnetor.gconnect.calls.state.CallStateValues;
import es.zalnetor.gconnect.calls.state.GsmCallLauncher;
import es.zalnetor.gconnect.contacts.detail.ContactDetailInteractor;
import es.zalnetor.gconnect.contacts.detail.ui.ContactDetailToolbarController;
import es.zalnetor.gconnect.contacts.detail.ui.ContactDetailView;
import es.zalnetor.gconnect.contacts.observer.ChangeNotifier;
import es.zalnetor.gconnect.contacts.observer.ContactChangeListener;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.reports.AppEventReports;
import es.zalnetor.gconnect.reports.ContactReporter;
import es.zalnetor.gconnect.reports.InviteReports;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ContactDetailPresenter implements es.zalnetor.gconnect.contacts.detail.ui.ContactDetailPresenter {

    public static final String TAG = ContactDetailPresenter.class.getName();
    final ContactDetailInteractor interactor;
    /**
     * Id of the shown contact, set in onViewCreated and used for re-renders after sync completion
     * and a successful invite.
     */
    long contactId;
    /**
     * syncing stays at what syncActiveUser returned, so a sync completion re-renders only if a sync
     * was started for this screen.
     */
    boolean syncing = false;
    /**
     * Passed to showNumbers on each render; cleared on sync completion before the re-render, so
     * that render no longer marks the rows as syncing.
     */
    boolean onnetSyncing = false;

    private final ActiveUsersSync.SyncCompleteListener syncListener = new ActiveUsersSync.SyncCompleteListener() {
        @Override public void onSyncComplete() {
            onnetSyncing = false;
            if (syncing) {
                showContact(contactId);
            }
        }
    };

    private final ChangeNotifier contactsNotifier;
    private final ContactChangeListener contactChangeListener = new ContactChangeListener() {
        @Override public void onChanged(long idContact) {
            // Renders the id given by the notice, which may differ from contactId; contactId
            // itself is left unchanged.
            showContact(idContact);
        }
    };

    private final ContactDetailToolbarController toolbarController;
    private final ContactDetailToolbarController.EditListener toolbarListener =
            new ContactDetailToolbarController.EditListener() {
        @Override public void onEdit(long id) {
            interactor.openContactDetail(id);
        }
    };
    private final ContactReporter contactReporter;
    private final PreferenceStore preferences;
    private final InviteReports inviteReports;
    private final AppEventReports appEventReports;
    private final CallStateReader callStateProvider;
    private final GsmCallLauncher gsmCallLauncher;

    /**
     * Set as the view's listener in onViewCreated; the number rows call these methods.
     */
    private final ContactDetailView.Listener rowDelegate = new ContactDetailView.Listener() {

        // GSM_ONLY places a plain call and NO_CONNECTION shows a dialog. Every other call state
        // goes to interactor.call.
        @Override public void onCallClicked(final String phoneNumber) {
            int callState = callStateProvider.getStateValue();
            switch (callState) {
                case CallStateValues.GSM_ONLY:
                    gsmCallLauncher.placeGsmCall(phoneNumber);
                    break;
                case CallStateValues.NO_CONNECTION:
                    view.showNoConnectionDialog();
                    break;
                default:
                    interactor.call(phoneNumber);
                    break;
            }
        }

        @Override public void onMessageClicked(String phoneNumber) {
            interactor.openConversation(phoneNumber);
        }

        // Starts the invite and shows progress until detailListener gets onInviting or
        // onInviteFailed, both of which hide it.
        @Override public void onInviteAccepted(String number) {
            interactor.invite(number);
            view.showProgress();
            inviteReports.onInvite(R.string.action_invite_contact_detail, number);
            appEventReports.reportContactDetailInviteOn();
        }

        @Override public void onInviteDeclined(String number) {
            inviteReports.onInviteCancelled(R.string.action_invite_contact_detail, number);
            appEventReports.reportContactDetailInviteOff();
        }
    };

    /**
     * Never null: it starts as ContactDetailView.EMPTY and returns to it in onViewDestroyed, so
     * the listeners here call it without checks.
     */
    private ContactDetailView view;

    private final ContactDetailInteractor.ViewListener detailListener = new ContactDetailInteractor
            .ViewListener() {
        @Override public void onInviting() {
            // After a successful invite the contact is read again, so rows can reflect its new
            // isInvited state.
            showContact(contactId);
            view.hideProgress();
        }

        @Override public void onInviteFailed() {
            view.hideProgress();
            view.showInviteError();
        }
    };

    @Inject public ContactDetailPresenter(ContactDetailInteractor interactor, ChangeNotifier contactsNotifier, ContactDetailToolbarController
            toolbarController, ContactReporter contactReporter, PreferenceStore preferences,
                                          InviteReports inviteReports,
                                          AppEventReports appEventReports,
                                          GsmCallLauncher gsmCallLauncher,
                                          CallStateReader callStateProvider) {
        this.interactor = interactor;
        this.contactsNotifier = contactsNotifier;
        this.toolbarController = toolbarController;
        this.contactReporter = contactReporter;
        this.preferences = preferences;
        this.inviteReports = inviteReports;
        this.appEventReports = appEventReports;
        view = ContactDetailView.EMPTY;
        this.gsmCallLauncher = gsmCallLauncher;
        this.callStateProvider = callStateProvider;
    }

    @Override public void onViewCreated(ContactDetailView contactDetailView, long id) {
        view = contactDetailView;
        contactId = id;

        toolbarController.init();
        view.setListener(rowDelegate);
        interactor.setViewListener(detailListener);

        // The first render uses the current onnetSyncing, which is false on a fresh presenter,
        // since syncActiveUser runs after it.
        showContact(id);
        // Both flags get syncActiveUser's result.
        onnetSyncing = syncing = interactor.syncActiveUser(id, syncListener);

        // Subscribed only after the first render and the sync start; onViewDestroyed removes the
        // same listener instance.
        contactsNotifier.addListener(contactChangeListener);
    }

    @Override public void onViewDestroyed() {
        contactsNotifier.removeListener(contactChangeListener);
        toolbarController.unregisterOffsetListener();
        // Callbacks that arrive later, such as sync completion or invite results, then go to the
        // empty view.
        view = ContactDetailView.EMPTY;
    }

    @Override public boolean hasOptionsMenu() {
        return toolbarController.hasOptionsMenu();
    }

    @Override public boolean onOptionsItemSelected(MenuItem menuItem) {
        return toolbarController.onItemSelected(menuItem);
    }

    @Override public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        toolbarController.createOptionsMenu(menu, inflater);
    }


    /**
     * Reads the contact and all its numbers again on each call; if the contact is null, the screen
     * is finished and nothing is drawn.
     */
    private void showContact(long id) {
        ContactInfo contactInfo = interactor.getContact(id);
        if (contactInfo == null) {
            AppLog.logError(TAG, "Error retrieving contact info, closing detail info");
            toolbarController.finishActivity();
        } else {
            if (contactInfo.isActive()) {
                // Reported on every render, including re-renders from change notices and sync
                // completion.
                contactReporter.reportOpenOnnetContactDetail();
            }
            view.loadPhoto(contactInfo);

            // Copied into a new list so the removeAll below leaves the interactor's list
            // untouched.
            List<ContactInfo> numbers = new ArrayList<>(interactor.getContacts(id));
            List<ContactInfo> onnetNumbers = new ArrayList<>();
            // The split happens only when net mode is allowed and the main contact is active. For
            // example, with three numbers of which one is active, showNumbers gets two ordinary
            // numbers and one onnet number; otherwise all numbers stay in numbers and onnetNumbers
            // is empty.
            if (preferences.getNetMode().isAllowed() && contactInfo.isActive()) {
                for (ContactInfo number : numbers) {
                    if (number.isActive()) {
                        onnetNumbers.add(number);
                    }
                }
                // removeAll matches by equals, so every entry equal to an onnet number is removed,
                // duplicates included.
                numbers.removeAll(onnetNumbers);
            }
            view.showNumbers(numbers, onnetNumbers, onnetSyncing);

            // Listener and contact are set on every render, so the toolbar follows the latest
            // contact data.
            toolbarController.setListener(toolbarListener);
            toolbarController.setContactInfo(contactInfo);
        }
    }
}
