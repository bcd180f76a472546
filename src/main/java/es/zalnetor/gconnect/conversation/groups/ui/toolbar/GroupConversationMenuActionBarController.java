/*
 * Wires the group conversation toolbar menu: mute/unmute, add shortcut, clear conversation and
 * group details. bindViews must run before setListeners, because setListeners inflates the menu
 * into the bound toolbar. updateMuteState keeps the stored GroupState in step with the mute item's
 * title, icon and enabled flag and with the shortcut item's visibility. The click listener reads
 * that stored state to choose its toast text. Clicks go to the GroupConversationActions, except
 * clear, which goes to the ActionModeListener.
 */
package es.zalnetor.gconnect.conversation.groups.ui.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.conversation.groups.ui.GroupConversationView;

public class GroupConversationMenuActionBarController {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    private GroupConversationView.GroupConversationActions actions;
    private ConversationActionMode.ActionModeListener listener;
    /**
     * Last state given to updateMuteState; null until then, which makes the mute toast use the
     * muted message.
     */
    private GroupState state;
    private Unbinder unbinder = Unbinder.EMPTY;
    private final Toolbar.OnMenuItemClickListener menuItemListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {

            switch (item.getItemId()) {
                case R.id.menu_option_mute:
                    // The toast reflects the change about to happen: a MUTED group shows the
                    // unmuted message, any other state shows the muted message.
                    int messageId = (state == GroupState.MUTED) ? R.string.group_unmuted_message : R.string.group_muted_message;
                    Toast.makeText(toolbar.getContext(), messageId, Toast.LENGTH_SHORT).show();
                    actions.onMuteClick();
                    return true;
                case R.id.menu_option_shortcut:
                    actions.onShortcutClick();
                    return true;
                case R.id.menu_option_clear:
                    // Clearing reuses the delete path with a null selection, so onDelete
                    // implementations must accept null here.
                    listener.onDelete(null);
                    return true;
                case R.id.menu_option_group_details:
                    actions.onInfoClick();
                    return true;
            }
            return false;
        }
    };

    public void bindViews(View rootLayout) {
        unbinder = ButterKnife.bind(this, rootLayout);
    }

    public void unbindViews() {
        // Swapping in NO_OP before unbinding leaves later menu clicks with no effect.
        actions = GroupConversationView.GroupConversationActions.NO_OP;
        unbinder.unbind();
        unbinder = Unbinder.EMPTY;
    }

    public void setListeners(GroupConversationView.GroupConversationActions actions, ConversationActionMode.ActionModeListener listener) {
        this.actions = actions != null ? actions : GroupConversationView.GroupConversationActions.NO_OP;
        this.listener = listener != null ? listener : ConversationActionMode.ActionModeListener.NO_OP;
        // The menu is inflated on each call, so this should run once per bound toolbar.
        toolbar.inflateMenu(R.menu.groups_conversation_menu);
        toolbar.setOnMenuItemClickListener(menuItemListener);
    }

    public void updateMuteState(GroupState state) {
        this.state = state;
        MenuItem muteItem = toolbar.getMenu().findItem(R.id.menu_option_mute);
        // state must not be null, since switching on a null enum throws. States other than MUTED
        // and ACTIVE leave the item's title and icon as they were and only disable it.
        switch (state) {
            case MUTED:
                muteItem.setEnabled(true);
                muteItem.setTitle(R.string.group_convo_overflow_unmute);
                muteItem.setIcon(R.drawable.ic_group_muted);
                break;
            case ACTIVE:
                muteItem.setEnabled(true);
                muteItem.setTitle(R.string.group_convo_overflow_mute);
                muteItem.setIcon(R.drawable.ic_group_unmuted);
                break;
            default:
                muteItem.setEnabled(false);
                break;
        }

        MenuItem shortcutItem = toolbar.getMenu().findItem(R.id.menu_option_shortcut);
        // The shortcut item is hidden only for INACTIVE and shown for every other state, disabled
        // ones included.
        boolean visible = state == GroupState.INACTIVE ? false : true;
        shortcutItem.setVisible(visible);
    }
}
