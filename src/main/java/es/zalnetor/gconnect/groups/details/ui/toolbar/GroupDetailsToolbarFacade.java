/*
 * Wraps the group details toolbar. bindViews attaches the view fields and installs the toolbar as
 * the support action bar. showGroupInfo then fills the collapsed and expanded title and subtitle
 * views and passes the group state to the menu controller. Menu calls from the host are forwarded
 * unchanged to GroupDetailsMenuController. bindViews must run before showGroupInfo, because the
 * view fields are null until then, and release undoes both the binding and the listener.
 */
package es.zalnetor.gconnect.groups.details.ui.toolbar;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DateFormatter;

import java.util.Date;

import javax.inject.Inject;

/**
 * Facade for toolbar
 */
public class GroupDetailsToolbarFacade {

    private final GroupDetailsMenuController menuController;
    private final PreferenceStore preferences;
    private final ContactRepository contactsRepository;
    private final AppCompatActivity activity;

    @BindView(R.id.group_detail_collapsed_title)
    TextView titleCollapsed;
    @BindView(R.id.group_detail_expanded_participants)
    TextView participantsExpanded;
    @BindView(R.id.group_detail_expanded_title)
    TextView titleExpanded;
    @BindView(R.id.group_detail_collapsed_participants)
    TextView participantsCollapsed;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * Starting as EMPTY makes release harmless before bindViews, because its unbind does nothing.
     */
    private Unbinder unbinder = Unbinder.EMPTY;

    @Inject
    public GroupDetailsToolbarFacade(GroupDetailsMenuController menuController,
                                     PreferenceStore preferences,
                                     ContactRepository contactsRepository,
                                     AppCompatActivity activity) {
        this.menuController = menuController;
        this.preferences = preferences;
        this.contactsRepository = contactsRepository;
        this.activity = activity;
    }


    public void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // The title is cleared so the action bar shows no text of its own; the group name appears
        // in the separate title views instead.
        toolbar.setTitle("");
        activity.setSupportActionBar(toolbar);
    }

    public void release() {
        menuController.clearListener();
        unbinder.unbind();
        // Resetting to EMPTY lets release run twice, because the real binding's unbind throws
        // IllegalStateException on a second call.
        unbinder = Unbinder.EMPTY;
    }

    //delegate setMenuActionListener to menuController
    public void setMenuActionListener(GroupDetailsMenuController.MenuActionListener listener) {
        menuController.setListener(listener);
    }

    public void showGroupInfo(String groupName, GroupState groupState, String owner, Date createdTime) {
        // Setting the state invalidates the options menu, so edit and leave are checked again
        // against the new state.
        menuController.setGroupState(groupState);
        titleCollapsed.setText(groupName);
        titleExpanded.setText(groupName);
        // The owner is compared with preferences.getUsername(). If they match, the group is
        // shown as created by the current user.
        boolean createdByYou = preferences.getUsername().equals(owner);
        Context context = toolbar.getContext();
        // Starts as the string for the current user and is replaced by the contact's display name
        // only when someone else owns the group; that contact is looked up with the owner as a
        // phone number.
        String createdBy = context.getString(R.string.member_id_me_convo_time);
        if (!createdByYou) {
            createdBy = contactsRepository.getContactByNumber(owner).getDisplayName();
        }
        // The creator and the date from DateFormatter.formatDate fill the two slots of the format
        // string. The same text goes to both subtitle views, so the collapsed and expanded
        // toolbars match.
        String additionalInfo = context.getString(R.string.group_created_by_convo, createdBy, new DateFormatter(context).formatDate(createdTime));
        participantsCollapsed.setText(additionalInfo);
        participantsExpanded.setText(additionalInfo);
    }

    /**
     * This is invoked to know if menu must be shown.
     */
    public boolean shouldShowMenu() {
        return menuController.shouldShowMenu();
    }


    /**
     * Inflates menu from XML
     */
    public void inflateMenu(Menu menu, MenuInflater inflater) {
        menuController.inflateMenu(menu, inflater);
    }

    /**
     * This is invoked to handle actions on the menu
     */
    public boolean onMenuItemSelected(MenuItem item) {
        return menuController.onMenuItemSelected(item);
    }

    /**
     * Updates which menu items are shown.
     */
    public void updateMenuItems(Menu menu) {
        menuController.updateMenuItems(menu);
    }


}
