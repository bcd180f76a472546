/*
 * Presenter for the number picker: it loads contact numbers through the loader, merges the
 * preselected sets into each result, and applies the click rules that cap how many numbers can be
 * chosen. attachView stores the decorator and the options, then starts an initial load. Every
 * load, including those started by search text changes, returns through resultListener, which
 * replaces the current selection and pushes it to the view. Clicks, invites and uninvites arrive
 * from the view through the ContactSelectionListener methods, and the fragment reads getSelected
 * when the screen closes.
 */
package es.zalnetor.gconnect.contacts.numberlist.ui;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.numberlist.ContactNumberLoader;
import es.zalnetor.gconnect.contacts.numberlist.ContactNumberSelection;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.reports.AppEventReports;
import es.zalnetor.gconnect.reports.InviteReports;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.util.ArrayList;
import java.util.Set;

import javax.inject.Inject;

public final class ContactNumberListPresenter implements ContactNumberListView.ContactSelectionListener {

    private final PreferenceStore preferences;
    private final ContactNumberLoader loader;
    private final UserProfileStore userProfileStore;
    private final InviteReports inviteReports;
    private final AppEventReports appEventReports;
    private ContactNumberListView view;
    private Set<String> editableContacts;
    private Set<String> nonEditableContacts;
    private boolean searchMode;
    private ContactNumberSelection selection;
    private boolean isForGroup;
    /**
     * Only accepted clicks in onContactClicked set this; it stays false until the first one.
     */
    private boolean limitReached = false;

    @Inject
    public ContactNumberListPresenter(PreferenceStore preferences,
                                      ContactNumberLoader loader,
                                      UserProfileStore userProfileStore,
                                      InviteReports inviteReports,
                                      AppEventReports appEventReports) {
        this.preferences = preferences;
        this.loader = loader;
        this.userProfileStore = userProfileStore;
        this.inviteReports = inviteReports;
        this.appEventReports = appEventReports;
    }

    /**
     * The initial load and every search share this listener, so each result overwrites the
     * selection held before it.
     */
    private ResultListener<ContactNumberSelection> resultListener = new ResultListener<ContactNumberSelection>() {
        @Override
        public void onSuccess(ContactNumberSelection result) {
            selection = result;
            // The editable and non-editable sets from attachView are applied again to each fresh
            // selection before it is shown.
            selection.setSelected(editableContacts);
            selection.setInvited(nonEditableContacts);
            view.showContacts(selection);
            view.updateSelectedCount(selection.getSelectedCount());
        }

        @Override
        public void onException(Exception e) {
            // On a load error only the count label is reset and the list redrawn; the previous
            // selection object stays in place.
            view.clearSelection();
        }
    };

    public final void attachView(ContactNumberListUserDecorator plainUserDecorator, Set<String> editableContacts, Set<String> nonEditableContacts, boolean searchMode, boolean isForGroup) {
        view = plainUserDecorator;
        this.editableContacts = editableContacts;
        this.nonEditableContacts = nonEditableContacts;
        this.searchMode = searchMode;
        this.isForGroup = isForGroup;
        // EMPTY gives getSelected and clicks a selection to work on before the first load returns.
        selection = ContactNumberSelection.EMPTY;
        view.attachListener(this);
        view.setSearchMode(searchMode);
        // Starts the first load; its result arrives in resultListener.
        loader.loadNumbers("", resultListener);
    }

    public final ArrayList<String> getSelected() {
        // Returns a new list, so the caller can change it without touching the selection's own
        // set.
        return new ArrayList<>(selection.getSelected());
    }

    @Override
    public final void onSearchTextChanged(String newText) {
        loader.loadNumbers(newText, resultListener);
    }

    @Override
    public final void onInvite(String number, ResultListener<String> inviteListener) {
        loader.invite(number, inviteListener);
        // Every invite is reported, then counted as a group invite or an SMS invite depending on
        // isForGroup.
        inviteReports.onInvite(R.string.action_invite_contact_pickup, number);
        if (isForGroup) {
            appEventReports.reportGroupInviteOn();
        } else {
            appEventReports.reportSmsInviteOn();
        }
    }

    @Override
    public final void onUninvite(String number) {
        // Mirrors the reporting in onInvite, using the cancelled events instead.
        inviteReports.onInviteCancelled(R.string.action_invite_contact_pickup, number);
        if (isForGroup) {
            appEventReports.reportGroupInviteOff();
        } else {
            appEventReports.reportSmsInviteOff();
        }
    }

    @Override
    public final void onContactClicked(ContactInfo contact) {
        // && binds tighter than ||. A click is refused for an inactive contact under isLite, for
        // a new number once the limit is reached, or for a number the selection marks as
        // unselectable.
        boolean limitExceeded = userProfileStore.isLite() && !contact.isActive()
                || limitReached && !selection.isSelected(contact.getNumber().getNormalized())
                || !selection.isSelectable(contact.getNumber().getNormalized());
        if (!limitExceeded) {
            selection.toggleSelection(contact.getNumber().getNormalized());
            int selectedCount = selection.getSelectedCount();
            view.updateSelectedCount(selectedCount);
            int maxParticipants = preferences.getGroupsMaxParticipants();
            // The limit trips one below maxParticipants. With maxParticipants 5, the fourth selection gives
            // 4+1 >= 5 and shows the warning. Deselecting back to 3 clears it. The flag is only
            // recomputed on an accepted click.
            limitReached = selectedCount + 1 >= maxParticipants;
            if (limitReached) {
                view.showLimitWarning(maxParticipants);
            }
            // In search mode a single accepted click ends the picker, because close goes back
            // through the activity, which returns the selection.
            if (searchMode) {
                view.close();
            }
        }
    }
}
