/*
 * Wires the decorator's view fields to views in a layout and clears them again. The constructor
 * looks up each required view by id and casts it to the field's type. unbind sets the same fields
 * to null so that the decorator no longer holds the views.
 */
package es.zalnetor.gconnect.contacts.numberlist.ui;

import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class ContactNumberListUserDecorator_ViewBinding<T extends ContactNumberListUserDecorator> implements Unbinder {
    /**
     * This is null after unbind, so a second unbind call throws IllegalStateException.
     */
    protected T target;

    public ContactNumberListUserDecorator_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted description names the field in the error raised when the id is missing or the
        // view has another type. Fields are assigned directly, so the decorator's bound fields
        // must stay non-private.
        target.list = Utils.findRequiredViewAsType(source, R.id.contact_number_list, "field 'list'", StickyListHeadersListView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.search = Utils.findRequiredViewAsType(source, R.id.add_group_participants_search, "field 'search'", SearchView.class);
        target.selectMemberBar = Utils.findRequiredViewAsType(source, R.id.select_member_bar, "field 'selectMemberBar'", LinearLayout.class);
        target.selectedLabel = Utils.findRequiredViewAsType(source, R.id.selected_number, "field 'selectedLabel'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.list = null;
        target.progressBar = null;
        target.search = null;
        target.selectMemberBar = null;
        target.selectedLabel = null;
        target.toolbar = null;

        this.target = null;
    }
}
