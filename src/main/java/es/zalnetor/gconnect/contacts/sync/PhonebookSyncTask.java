/*
 * Collects, in the background, the contacts behind the stored conversations that are due for an
 * active-state check. call() loads the conversations, keeps identifiers in the same region,
 * normalizes them and looks up the contact by number, then throttle-filters the list, which marks
 * each kept contact as checked. onSuccess hands the list to the ContactsLoadedListener if the weak
 * reference still holds it. On failure the task only logs, and the listener is never called.
 */
package es.zalnetor.gconnect.contacts.sync;

import android.content.Context;

import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.conversation.timeline.list.ConversationListLoader;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Conversation;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.util.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class PhonebookSyncTask extends RoboAsyncTask<List<ContactInfo>> {
    private static final String LOG_TAG = PhonebookSyncTask.class.getSimpleName();

    @Inject
    private PhoneNormalizer normalizer;
    @Inject
    private ContactRepository contactRepository;
    @Inject
    private SyncThrottle throttle;
    @Inject
    private ConversationListLoader conversationLoader;
    /**
     * Weak so a pending task does not keep ActiveUsersSyncer alive.
     */
    private WeakReference<ActiveUsersSync.ContactsLoadedListener> listenerRef;


    public PhonebookSyncTask(final Context context, final ActiveUsersSync.ContactsLoadedListener contactsLoadedListener) {
        super(context);
        listenerRef = new WeakReference<>(contactsLoadedListener);
    }

    @Override
    public List<ContactInfo> call() throws Exception {
        return collectConversationContacts();
    }

    @Override
    protected void onSuccess(List<ContactInfo> contactsForActiveStateCheck) throws Exception {
        ActiveUsersSync.ContactsLoadedListener listener = listenerRef.get();
        if (listener != null) {
            // Passing null means the check started from this list calls no completion listener.
            listener.onContactsLoaded(contactsForActiveStateCheck, null);
        }
    }

    public List<ContactInfo> collectConversationContacts() throws Exception {
        List<ContactInfo> conversationList = new ArrayList<>();
        List<Conversation> conversations = conversationLoader.loadConversations();
        for (Conversation conversation : conversations) {
            String identifier = conversation.getIdentifier();
            // Identifiers outside the region are skipped without any lookup.
            if (normalizer.isSameRegion(identifier)) {
                String normalized = normalizer.normalize(identifier);
                ContactInfo contactInfo = contactRepository.getContactByNumber(normalized);
                // Two conversations that normalize to the same number add it twice;
                // filterThrottled then drops the second copy, because marking the first one just
                // recorded the current time.
                conversationList.add(contactInfo);
            }
        }
        conversations.clear();
        return throttle.filterThrottled(conversationList);
    }

    @Override
    public void onException(Exception e) {
        // The listener is not called on failure, so no check starts.
        AppLog.logException(LOG_TAG, "exception raised getting active users", e);
    }

}
