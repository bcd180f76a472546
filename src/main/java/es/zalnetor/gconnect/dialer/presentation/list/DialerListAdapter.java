/*
 * Feeds the dialer's search results to a RecyclerView as a list of matching contacts followed by
 * two action rows, add-to-contacts and send-text. setContacts replaces the contacts and the query
 * together and refreshes the whole list. While the query is null or empty, the list shows nothing.
 * Each bind hands the adapter's current listener to its row, so contact, add and send-text clicks
 * all reach one ContactSelectionListener.
 */
package es.zalnetor.gconnect.dialer.presentation.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.dialer.presentation.ContactSelectionListener;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.util.SpaceIgnoringHighlighter;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public final class DialerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final LayoutInflater inflater;
    private final SpaceIgnoringHighlighter highlighter;
    private final AvatarBuilderFactory avatarLoader;
    private ContactSelectionListener listener = ContactSelectionListener.EMPTY;
    private List<ContactInfo> contacts = Collections.emptyList();
    /**
     * Null until setContacts is first called, which keeps getItemCount at 0.
     */
    private String query;

    @Inject
    public DialerListAdapter(Context context, AvatarBuilderFactory avatarLoader) {
        inflater = LayoutInflater.from(context);
        this.avatarLoader = avatarLoader;
        // Built once here and shared by every contact row; it highlights matches in bold.
        highlighter = new SpaceIgnoringHighlighter.SpaceIgnoringHighlighterBuilder(context).makeBold().build();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        switch (viewType) {
            case 0: {
                // attachToRoot is false because RecyclerView attaches the row itself; the parent
                // is still passed so the row's layout params are resolved.
                View view = inflater.inflate(R.layout.dialer_matching_contact_row, parent, false);
                viewHolder = new ContactViewHolder(view, avatarLoader, highlighter);
                break;
            }
            case 1:
                View view = inflater.inflate(R.layout.dialer_matching_add_to_contacts_row, parent, false);
                viewHolder = new AddToContactsViewHolder(view);
                break;
            case 2:
                view = inflater.inflate(R.layout.dialer_matching_send_text_row, parent, false);
                viewHolder = new SendTextViewHolder(view);
                break;
            default:
                throw new UnsupportedOperationException(String.format("viewType %s not supported", viewType));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                ContactInfo contact = contacts.get(position);
                ((ContactViewHolder) holder).bindContact(contact, query, listener);
                break;
            case 1:
                ((AddToContactsViewHolder) holder).setListener(listener);
                break;
            case 2:
                ((SendTextViewHolder) holder).setListener(listener);
                break;
            default:
                throw new UnsupportedOperationException(String.format("viewType %s not supported", viewType));
        }
    }

    // 0: matching contact rows, 1: the add-to-contacts row, 2: the send-text row
    @Override
    public int getItemViewType(int position) {
        // With 3 contacts, positions 0 to 2 are contacts, 3 is add-to-contacts and 4 is send-text,
        // which matches getItemCount's 3 + 2.
        if (position < contacts.size()) return 0;
        else if (position < contacts.size() + 1) return 1;
        else return 2;
    }

    @Override
    public int getItemCount() {
        // An empty query hides the action rows too, even when the contact list is not empty.
        return TextUtils.isEmpty(query) ? 0 : contacts.size() + 2;
    }

    public synchronized void setContacts(List<ContactInfo> contacts, String query) {
        // Null becomes an empty list, so contacts.size() in the count and type lookups never
        // dereferences null.
        if (contacts == null) contacts = Collections.emptyList();
        this.contacts = contacts;
        this.query = query;
        notifyDataSetChanged();
    }

    public void setListener(ContactSelectionListener listener) {
        // Does not rebind, so rows already on screen keep the old listener until they are bound
        // again.
        if (listener == null) listener = ContactSelectionListener.EMPTY;
        this.listener = listener;
    }

    public ContactInfo getContact(int position) {
        // Valid only for positions below the contact count; the two trailing action rows have no
        // ContactInfo.
        return contacts.get(position);
    }

    public String getQuery(){
        return this.query;
    }
}
