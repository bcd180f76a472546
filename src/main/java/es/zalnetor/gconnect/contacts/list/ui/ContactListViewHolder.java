/*
 * Holds one contact row: binds the header, photo and name views and shows a contact, with the
 * optional search term made bold within the name. Each holder owns its own MultiSelector and uses
 * its selection-mode background in default mode too, with the selection animator removed on API 21
 * and above. setHeader shows a section letter that bind hides again, so callers set the header
 * after bind. Row clicks report the adapter position to the item listener.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import android.animation.StateListAnimator;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bignerdranch.android.multiselector.MultiSelector;
import com.bignerdranch.android.multiselector.SwappingHolder;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.listener.ItemEventListener;
import es.zalnetor.gconnect.util.SubstringHighlighter;

public class ContactListViewHolder extends SwappingHolder {
    @BindView(R.id.contact_list_row_header)
    TextView header;
    @BindView(R.id.contact_list_row_photo)
    ContactImageView photo;
    @BindView(R.id.contact_list_row_name)
    TextView name;

    private final AvatarBuilderFactory avatarLoader;
    private final SubstringHighlighter searchHighlighter;
    private ItemEventListener itemClickListener;

    /**
     * Creates a ContactListViewHolder object.
     *
     * @param itemView       The row view inside the holder.
     * @param avatarLoader   The AvatarBuilderFactory used in the contact list.
     */
    public ContactListViewHolder(View itemView, AvatarBuilderFactory avatarLoader) {
        // A new MultiSelector per holder means selection state is not shared between rows.
        super(itemView, new MultiSelector());
        this.avatarLoader = avatarLoader;
        ButterKnife.bind(this, itemView);
        if (Build.VERSION.SDK_INT >= 21) {
            // StateListAnimator exists only from API 21; null removes the selection-state
            // animation.
            setSelectionModeStateListAnimator((StateListAnimator) null);
        }
        // Using the selection-mode background as the default one makes the row look the same in
        // both modes.
        setDefaultModeBackgroundDrawable(getSelectionModeBackgroundDrawable());
        // The bold highlighter is built once per holder and reused on every bind.
        searchHighlighter = new SubstringHighlighter.SubstringHighlighterBuilder(itemView.getContext())
                .makeBold()
                .build();
    }

    /**
     * Set the binding data corresponding to this viewHolder. After this method is
     * called, the view holder receives a contact to present.
     */
    public void bind(ContactInfo contact, String searchTerm) {
        name.setText(contact.getName());
        // INVISIBLE rather than GONE keeps the header's space, so rows with and without a letter
        // stay aligned.
        header.setVisibility(View.INVISIBLE);
        photo.setEnabled(false);

        avatarLoader.createBuilder(contact).setSize(R.dimen.photo_width).into(photo);
        // A null or empty term skips highlighting and leaves the plain name set above.
        if (!TextUtils.isEmpty(searchTerm)) {
            searchHighlighter.highlight(name, searchTerm);
        }
    }

    public void setHeader(String letter) {
        header.setText(letter);
        header.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.contact_list_row_wrapper) void onClick() {
        // The field starts null, so setItemClickListener must have been called before a click
        // arrives. The adapter position is passed on as it is.
        itemClickListener.onItemClicked(getAdapterPosition());
    }

    /**
     * Null becomes ItemEventListener.EMPTY.
     */
    public void setItemClickListener(ItemEventListener itemClickListener) {
        this.itemClickListener = itemClickListener == null ? ItemEventListener.EMPTY
                : itemClickListener;
    }
}
