/*
 * Shows one matching contact: its name, its stored number, an active indicator, an avatar loaded
 * through the injected factory, and the typed query highlighted inside the number. The adapter
 * calls bindContact on every rebind of a recycled row. That call also swaps in the listener that a
 * row click reports to, along with the row's adapter position.
 */
package es.zalnetor.gconnect.dialer.presentation.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;
import es.zalnetor.gconnect.dialer.presentation.ContactSelectionListener;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.util.SpaceIgnoringHighlighter;

public class ContactViewHolder extends RecyclerView.ViewHolder {

    private final AvatarBuilderFactory avatarLoader;
    private final SpaceIgnoringHighlighter highlighter;

    @BindView(R.id.dialer_list_picture) ContactImageView picture;
    @BindView(R.id.dialer_list_name) TextView name;
    @BindView(R.id.dialer_list_active) View active;
    @BindView(R.id.dialer_list_number) TextView number;
    /**
     * EMPTY until the first bindContact, so a click before binding still has a listener to call.
     */
    private ContactSelectionListener rowListener = ContactSelectionListener.EMPTY;

    public ContactViewHolder(View itemView,
                             AvatarBuilderFactory avatarLoader,
                             SpaceIgnoringHighlighter highlighter) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.avatarLoader = avatarLoader;
        this.highlighter = highlighter;
    }

    public void bindContact(ContactInfo contact, String query, ContactSelectionListener listener) {
        name.setText(contact.getName());
        number.setText(contact.getNumber().getStored());
        // GONE rather than INVISIBLE, so an inactive contact's indicator takes no space in the
        // row.
        active.setVisibility(contact.isActive() ? View.VISIBLE : View.GONE);
        picture.setEnabled(false);
        avatarLoader.createBuilder(contact).setSize(R.dimen.photo_width).into(picture);
        highlighter.highlight(number, query);
        rowListener = listener;
    }

    @OnClick(R.id.dialer_list_contact_row)
    public void rowClick() {
        // getAdapterPosition can be NO_POSITION (-1) while the adapter's data is being refreshed;
        // the listener receives that value unchanged.
        rowListener.onContactSelected(getAdapterPosition());
    }
}
