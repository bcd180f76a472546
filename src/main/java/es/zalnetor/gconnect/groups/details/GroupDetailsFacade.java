/*
 * Forwards the group details screen's lifecycle and options menu calls to two helpers: a
 * decorator, which owns the views and toolbar, and a view presenter, which loads group data and
 * handles user actions. bind must come before refresh or any menu call. release undoes what bind
 * set up. Back and menu queries go only to the decorator.
 */
package es.zalnetor.gconnect.groups.details;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import es.zalnetor.gconnect.groups.details.ui.GroupDetailsDecorator;
import es.zalnetor.gconnect.model.ConversationId;

import javax.inject.Inject;

/**
 * View facade for the group details screen, connecting the {@link GroupDetailsDecorator}
 * with the {@link GroupDetailsViewPresenter}.
 */
public final class GroupDetailsFacade {
    private final GroupDetailsDecorator decorator;
    private final GroupDetailsViewPresenter viewPresenter;

    @Inject public GroupDetailsFacade(GroupDetailsDecorator decorator,
                                      GroupDetailsViewPresenter viewPresenter) {
        this.decorator = decorator;
        this.viewPresenter = viewPresenter;
    }

    /**
     * Bind the facade to new UI root elements and conversation id.
     */
    public final void bind(View view, ConversationId conversationId) {
        // Views are bound first because attachView renders the stored group straight into this
        // decorator.
        decorator.bindViews(view);
        viewPresenter.attachView(decorator, conversationId);
    }

    public final void refresh() {
        viewPresenter.refresh();
    }

    public final void release() {
        // After detachView the presenter's view is its NO_OP object, so late group callbacks no
        // longer reach the unbound views.
        decorator.unbindViews();
        viewPresenter.detachView();
    }

    public final boolean canGoBack() {
        return decorator.canGoBack();
    }

    public final void createOptionsMenu(Menu menu, MenuInflater menuInflater) {
        decorator.createOptionsMenu(menu, menuInflater);
    }

    public final void prepareOptionsMenu(Menu menu) {
        decorator.prepareOptionsMenu(menu);
    }

    public final boolean handleOptionsItem(MenuItem item) {
        return decorator.handleOptionsItem(item);
    }
}
