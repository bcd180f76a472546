/*
 * Feeds a RecyclerView with contacts from a ContactListState and binds each row through
 * ContactListViewHolder with the state's query and the current click listener. It also supplies
 * fast-scroll section names from the state's sections. Items, sections and query are read from the
 * current state on every call, so content changes by replacing the state with setContactList,
 * which also notifies. Row ids are contact uuids.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.simplecityapps.recyclerview_fastscroll.views.FastScrollRecyclerView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.list.load.ContactListState;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.listener.ItemEventListener;

import javax.inject.Inject;

public final class ContactListAdapter extends RecyclerView.Adapter<ContactListViewHolder> implements FastScrollRecyclerView.SectionedAdapter {

    /**
     * Handed to every view holder created in onCreateViewHolder for avatar loading.
     */
    private final AvatarBuilderFactory avatarLoader;
    private ContactListState contactList;
    private ItemEventListener selection;

    @Inject
    public ContactListAdapter(AvatarBuilderFactory avatarLoader) {
        this.avatarLoader = avatarLoader;
        // Starting state for the ALL tab, so counting and binding have a state to read before
        // setContactList is first called.
        this.contactList = new ContactListState(ContactListState.Tab.ALL, null);
        // Stable ids come from getItemId, which returns each contact's uuid; RecyclerView uses
        // them to match rows across notifyDataSetChanged.
        setHasStableIds(true);
    }

    @Override
    public ContactListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.contact_list_row, parent, false);
        return new ContactListViewHolder(view, avatarLoader);
    }

    @Override
    public void onBindViewHolder(ContactListViewHolder holder, int position) {
        ContactInfo contact = getContact(position);
        // Section header for this position; when it is null or empty the row is not treated as a
        // section start and setHeader is skipped.
        String header = contactList.getSections().getSection(position);
        holder.bind(contact, contactList.getQuery());
        holder.setItemClickListener(selection);

        if (!TextUtils.isEmpty(header)) {
            holder.setHeader(header);
        }
    }

    @Override
    public int getItemCount() {
        return contactList.getItems().size();
    }

    @Override
    public long getItemId(int position) {
        ContactInfo contact = contactList.getItems().get(position);
        return contact.getUuid();
    }

    public ContactInfo getContact(int position) {
        return contactList.getItems().get(position);
    }

    public void setContactList(ContactListState contactList) {
        // Empties the outgoing state's item list before the swap; if the same state instance is
        // passed back in, its items are emptied too.
        this.contactList.getItems().clear();
        this.contactList = contactList;
        notifyDataSetChanged();
    }

    public void clearFilter() {
        this.contactList.clearItems();
        // Also resets the click listener to EMPTY and does not notify. Call setSelection() again to
        // restore row clicks.
        selection = ItemEventListener.EMPTY;
    }

    public void setSelection(ItemEventListener selection) {
        this.selection = selection;
    }

    @Override
    public String getSectionName(int position) {
        ContactInfo contact = getContact(position);
        // The fast-scroll label comes from the contact's name through the state's sections, not
        // from the header used in onBindViewHolder.
        return contactList.getSections().toSectionKey(contact.getName());
    }

}
