/*
 * Binds ContactListPageRenderer's list, progress bar and empty-state fields from the pager view,
 * and wires the optional all-contacts button to navigateToAllContactsTab. The onnet progress bar,
 * list and empty view are optional and stay null when missing. The favorite and all views are
 * required and make binding throw if absent. unbind nulls every field, detaches the button if it
 * was wired, and throws if it is called a second time.
 */
package es.zalnetor.gconnect.contacts.list.ui;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;

public class ContactListPageRenderer_ViewBinding<T extends ContactListPageRenderer>
        implements Unbinder {

    protected T target;
    private View allContactsButtonView;

    public ContactListPageRenderer_ViewBinding(T target, View source) {
        this.target = target;
        // An optional lookup returns null when the id is missing, but still throws if a view with
        // that id has a different type.
        target.onnetProgress = Utils.findOptionalViewAsType(source,
                R.id.contact_list_onnet_progressbar,
                "field 'onnetProgress'", ProgressBar.class);
        // Required lookups throw when the id is missing, so every layout bound here must contain
        // the all and favorite lists, progress bars and empty texts.
        target.allProgress = Utils.findRequiredViewAsType(source,
                R.id.contact_list_all_progressbar,
                "field 'allProgress'", ProgressBar.class);
        target.onnet = Utils.findOptionalViewAsType(source, R.id.contact_list_onnet_list,
                "field 'onnet'", RecyclerView.class);
        target.emptyOnnetContactsView = Utils.findOptionalViewAsType(source,
                R.id.empty_onnet_contacts,
                "field 'emptyOnnetContactsView'", LinearLayout.class);
        target.allEmptyText = Utils.findRequiredViewAsType(source,
                R.id.contact_list_all_empty_text,
                "field 'allEmptyText'", ConnectTextView.class);
        target.favorites = Utils.findRequiredViewAsType(source,
                R.id.contact_list_favorite_list,
                "field 'favorites'", RecyclerView.class);
        target.all = Utils.findRequiredViewAsType(source, R.id.contact_list_all_list,
                "field 'all'", RecyclerView.class);
        target.favoriteEmptyText = Utils.findRequiredViewAsType(source,
                R.id.contact_list_favorite_empty_text,
                "field 'favoriteEmptyText'", ConnectTextView.class);
        target.favoriteProgress = Utils.findRequiredViewAsType(source,
                R.id.contact_list_favorite_progressbar,
                "field 'favoriteProgress'", ProgressBar.class);
        // A plain findViewById with a null check, so layouts without the all-contacts button bind
        // without error and simply have no click handler.
        View view = source.findViewById(R.id.all_contacts_button);
        if (view != null) {
            allContactsButtonView = view;
            // Debouncing suppresses rapid repeated taps, so the pager is moved and the listener
            // notified once per quick double tap.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override public void doClick(View clickedView) {
                    target.navigateToAllContactsTab();
                }
            });
        }
    }

    @Override public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target.onnetProgress = null;
        target.allProgress = null;
        target.onnet = null;
        target.emptyOnnetContactsView = null;
        target.allEmptyText = null;
        target.favorites = null;
        target.all = null;
        target.favoriteEmptyText = null;
        target.favoriteProgress = null;

        // The guard is needed because the button may never have been found, and in that case
        // nothing was wired.
        if (allContactsButtonView != null) {
            allContactsButtonView.setOnClickListener(null);
            allContactsButtonView = null;
        }
        // Nulling target makes a second unbind fail the check at its start.
        this.target = null;
    }
}
