/*
 * Fills the timeline toolbar and routes its events. setCallbacks needs the toolbar already bound.
 * It sets the title, inflates the menu, wires the item and switcher clicks to TimelineActions, and
 * builds the switcher display from the menu_switcher item. Status updates then arrive through
 * onStateChanged and drive that display.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.networking.switcher.ui.SwitcherDisplayListener;
import es.zalnetor.gconnect.networking.switcher.ui.SwitcherMenuFactory;

import javax.inject.Inject;

public class TimelineMenuActionDecorator extends ButterKnifeHolder implements SwitcherStateListener {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private final SwitcherMenuFactory switcher;
    /**
     * NONE until setCallbacks builds the real display, so statuses arriving earlier go to it.
     */
    private SwitcherDisplayListener switcherState = SwitcherDisplayListener.NONE;
    /**
     * Read at click time, so a later setCallbacks redirects clicks without re-registering the
     * listeners.
     */
    private TimelineActions callbacks = TimelineActions.NO_OP;
    private final View.OnClickListener refreshClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            callbacks.onSwitcherClicked();
        }
    };

    private final Toolbar.OnMenuItemClickListener menuClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public final boolean onMenuItemClick(MenuItem item) {
            switch (item.getItemId()) {
                case R.id.menu_mark_all_as_read:
                    callbacks.onMarkAllAsRead();
                    return true;

                case R.id.menu_delete_timeline:
                    callbacks.onDeleteTimeline();
                    return true;

                case R.id.menu_clear_timeline:
                    callbacks.onClearTimeline();
                    return true;

                // Returning false leaves unrecognised items to the toolbar's default handling.
                default:
                    return false;
            }
        }
    };

    @Inject
    public TimelineMenuActionDecorator(SwitcherMenuFactory switcherMenuFactory) {
        switcher = switcherMenuFactory;
    }

    public void setCallbacks(TimelineActions callbacks) {
        // A null argument becomes NO_OP, and the toolbar is still set up.
        this.callbacks = callbacks == null ? TimelineActions.NO_OP : callbacks;
        toolbar.setTitle(R.string.navigation_title_timeline);
        toolbar.inflateMenu(R.menu.timeline_menu);
        toolbar.setOnMenuItemClickListener(menuClickListener);

        MenuItem item = toolbar.getMenu().findItem(R.id.menu_switcher);
        // The switcher item must have an action view, since its click listener goes on that view
        // rather than on the menu item.
        item.getActionView().setOnClickListener(refreshClickListener);
        switcherState = switcher.create(item);
    }

    @Override
    public void onStateChanged(Switcher.Status status, boolean animate) {
        switcherState.showStatus(status);
        // Only live changes (animate true) trigger refresh; the initial push just shows the
        // status.
        if (animate) {
            switcherState.refresh();
        }
    }
}
