/*
 * Drives the conversation toolbar: it binds its views with ButterKnife, wires menu, navigation and
 * selection-mode listeners, and renders a contact into the title, subtitle, number spinner and
 * active indicator. bindView must run before attach, because attach uses the bound toolbar.
 * updateContact must run before setCallEnabled or a header click, because both read the contact.
 * User actions from the menu, the number popup and selection mode all reach the shared callbacks
 * field. detach puts the callbacks back to no-op, removes the listeners and unbinds the views.
 */
package es.zalnetor.gconnect.conversation.single.ui.toolbar;

import android.app.Activity;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.TeamNames;
import es.zalnetor.gconnect.conversation.ui.ExpandableAppBarLayout;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.FullContactInfo;
import es.zalnetor.gconnect.util.DeviceUtils;
import es.zalnetor.gconnect.util.ThemeUtils;

import java.util.List;

import javax.inject.Inject;

/**
 * Stateful facade to deal with the logic of the conversation toolbar.
 */
public class ConversationToolbarFacade {

    @BindView(R.id.toolbar_wrapper) ExpandableAppBarLayout appBarLayout;
    @BindView(R.id.toolbar) Toolbar toolbar;
    @BindView(R.id.toolbar_header_collapsed) LinearLayout collapseHeader;
    @BindView(R.id.conversation_toolbar_title) TextView toolbarTitle;
    @BindView(R.id.conversation_toolbar_subtitle) TextView toolbarSubtitle;
    @BindView(R.id.conversation_toolbar_spinner) View toolbarSpinner;
    @BindView(R.id.conversation_toolbar_active_indicator) View toolbarActiveIndicator;

    /**
     * Built during field initialisation with this facade; it reads callbacks and contact only when
     * a click happens.
     */
    private final Toolbar.OnMenuItemClickListener menuItemListener = ConversationMenuClickListener.create(this);
    private final SelectionModeController selectionModeController;
    /**
     * Looked up in attach; stays null before then, or when the inflated menu has no such id, which
     * is why every use checks for null.
     */
    private MenuItem addContactItem;
    private MenuItem callItem;
    /**
     * Package-visible so NavigationClickListener can finish the activity.
     */
    final Activity activity;
    private final TeamNames teamNames;

    /**
     * Starts as NO_OP, so toolbar events before attach or after detach do nothing; package-visible
     * for ConversationMenuClickListener.
     */
    ToolbarCallbacks callbacks = ToolbarCallbacks.NO_OP;

    @Inject
    public ConversationToolbarFacade(
            final SelectionModeController selectionModeController,
            final Activity activity,
            final TeamNames teamNames) {
        this.selectionModeController = selectionModeController;
        this.activity = activity;
        this.teamNames = teamNames;
    }

    /**
     * Sets the toolbar in a fully configured state when its created.
     *
     * @param callbacks    Callbacks to execute business logic.
     * @param menuResource Menu to inflate into the top right.
     */
    public void attach(final ToolbarCallbacks callbacks, int menuResource) {
        // A null argument becomes NO_OP, so no caller of callbacks ever needs a null check.
        this.callbacks = callbacks == null ? ToolbarCallbacks.NO_OP : callbacks;
        selectionModeController.setListener(selectionListener);
        toolbar.setNavigationOnClickListener(NavigationClickListener.create(this));
        toolbar.inflateMenu(menuResource);
        toolbar.setOnMenuItemClickListener(menuItemListener);
        // Menu.findItem returns null when menuResource lacks the id, which leaves the field null.
        addContactItem = toolbar.getMenu().findItem(R.id.menu_conversation_add_contact);
        callItem = toolbar.getMenu().findItem(R.id.menu_conversation_call);

        // Resolves colorPrimaryDark from the activity's theme and tints the toolbar with it.
        int toolbar_color_dark = ThemeUtils.getThemeAttributeData(activity, R.attr.colorPrimaryDark);
        ThemeUtils.tintToolbar(toolbar, toolbar_color_dark);
    }

    /* Unbinder to release ButterKnife when not needed anymore */
    private Unbinder unbinder = Unbinder.EMPTY;

    /**
     * Binds the given view into this class using ButterKnife.
     */
    public void bindView(final View rootView) {
        // Keeps the Unbinder so detach can release the bindings.
        unbinder = ButterKnife.bind(this, rootView);
    }

    /**
     * Releases the listeners and the view bindings.
     */
    public void detach() {
        // The listeners are cleared before unbind, because unbind sets the toolbar field to null.
        selectionModeController.resetListener();
        callbacks = ToolbarCallbacks.NO_OP;
        toolbar.setOnMenuItemClickListener(null);
        unbinder.unbind();
        // Reset after unbinding, because the binding's unbind throws if it is called a second
        // time.
        unbinder = Unbinder.EMPTY;
    }

    /* current displayed contact */
    FullContactInfo contact;

    /**
     * Updates the toolbar with a new contact to display information.
     *
     * @param info Contact to display.
     */
    public void updateContact(FullContactInfo info) {
        // Kept for later menu clicks, setCallEnabled and the number popup.
        contact = info;
        if (addContactItem != null) {
            // Offered only for a reachable contact that is not already in the address book.
            addContactItem.setVisible(!info.isInAddressBook() && info.isReachable());
        }
        // For an address-book contact with type "mobile" and stored "555 0100", the subtitle is
        // "MOBILE 555 0100". A nickname replaces it with the bare stored number, and any other
        // contact gets an empty subtitle.
        String subtitle = info.isInAddressBook()
                ? formatNumberLabel(info.getContactInfo().getNumber())
                : "";
        if (info.usesNickname()) {
            subtitle = info.getContactInfo().getNumber().getStored();
        }

        // With two numbers the spinner shows and the header becomes clickable to open the popup;
        // with one number the spinner is gone and clicks are ignored.
        boolean hasMoreNumbers = info.getNumbers().size() > 1;
        int spinnerVisibility = hasMoreNumbers ? View.VISIBLE : View.GONE;
        toolbarSpinner.setVisibility(spinnerVisibility);
        collapseHeader.setClickable(hasMoreNumbers);

        String displayName;
        // An anonymous contact shows the unknown-number text. Otherwise a SIP-address name is
        // URL-decoded first, then a team name is swapped for the team display string.
        if (contact.isAnonymous()) {
            displayName = activity.getResources().getString(R.string.common_unknown_number);
        } else {
            displayName = contact.getName();
            if (DeviceUtils.isSipAddress(displayName)) {
                displayName = DeviceUtils.decodeUrl(displayName);
            }
            if (teamNames.isTeamName(displayName)) {
                displayName = activity.getResources().getString(R.string.tu_team_display_value);
            }
        }

        toolbarTitle.setText(displayName);

        // An empty subtitle hides the view rather than leaving a blank line.
        int subtitleVisibility = !TextUtils.isEmpty(subtitle) ? View.VISIBLE : View.GONE;
        toolbarSubtitle.setText(subtitle);
        toolbarSubtitle.setVisibility(subtitleVisibility);

        int indicatorVisibility = !info.isActive() ? View.GONE : View.VISIBLE;
        toolbarActiveIndicator.setVisibility(indicatorVisibility);
    }

    /**
     * En/Disables the actions when on selected state.
     */
    public void setActionsEnabled(boolean enabled) {
        selectionModeController.setActionsEnabled(enabled);
    }

    /**
     * Stops the selection process.
     */
    public void finishSelection() {
        selectionModeController.finish();
    }

    /**
     * Starts the selection process on selected entries.
     */
    public void startSelection(MultiSelector manager, boolean enabled) {
        selectionModeController.start(manager, enabled);
    }

    /**
     * Shows or hides the call button when available on the toolbar.
     *
     * @param enabled If true the call item is hidden, otherwise it is shown when the contact is reachable.
     */
    public void setCallEnabled(boolean enabled) {
        if (callItem != null) {
            // Relies on updateContact having set contact; the item is shown only when enabled is
            // false and the contact is reachable.
            callItem.setVisible(!enabled && contact.isReachable());
        }
    }

    /**
     * Sets the toolbar in an expanded state.
     */
    public void expandAppBar() {
        appBarLayout.setCollapsedState(true);
    }

    /**
     * Sets the toolbar in a collapsed state.
     */
    public void collapseAppBar() {
        appBarLayout.setExpandedState(true);
    }

    /**
     * Lists each of the contact's numbers in a popup anchored to the title. Each item's id is its
     * index in getNumbers, which popupMenuListener later uses to fetch the number.
     */
    @OnClick(R.id.toolbar_header_collapsed)
    void onClick(final View clickedView) {
        if (contact.getNumbers().size() > 1) {
            PopupMenu popup = new PopupMenu(clickedView.getContext(), toolbarTitle);
            for (int i = 0; i < contact.getNumbers().size(); i++) {
                ContactInfo.PhoneNumberInfo info = contact.getNumbers().get(i);
                // Group 0, id i, order 0, so items keep the list order; for example, the second
                // number gets id 1.
                popup.getMenu().add(0, i, 0, formatNumberLabel(info));
            }
            popup.setOnMenuItemClickListener(popupMenuListener);
            popup.show();
        }
    }

    /**
     * Nested interface to handle expected user actions to hook up business logic.
     */
    public interface ToolbarCallbacks {
        /**
         * Shared do-nothing implementation used when no callbacks are attached.
         */
        ToolbarCallbacks NO_OP = new ToolbarCallbacks() {
            @Override
            public void onCallContact() {
            }

            @Override
            public void onAddContact(String number) {
            }

            @Override
            public void onDeleteConversation() {
            }

            @Override
            public void onCallNumber(String number) {
            }

            @Override
            public void onDeleteEntries(List<Integer> entries) {
            }

            @Override
            public void onCopyEntries(List<Integer> entries) {
            }

            @Override
            public void onForwardEntries(List<Integer> entries) {
            }
        };

        void onCallContact();

        void onCallNumber(String number);

        void onAddContact(String number);

        void onDeleteConversation();

        void onDeleteEntries(List<Integer> entries);

        void onCopyEntries(List<Integer> entries);

        void onForwardEntries(List<Integer> entries);
    }

    /**
     * Upper-cases the number's type and appends a space and the stored number.
     */
    private static String formatNumberLabel(ContactInfo.PhoneNumberInfo info) {
        return info.getType().toUpperCase() + " " + info.getStored();
    }

    /**
     * Registered on the selection controller in attach. It passes selected entry positions to the
     * callbacks and, while selection is active, hides the collapsed header so the number popup
     * cannot open.
     */
    private final SelectionListener selectionListener = new SelectionListener() {

        @Override
        public void onForwardSelected(List<Integer> entries) {
            callbacks.onForwardEntries(entries);
        }

        @Override
        public void onCopySelected(List<Integer> entries) {
            callbacks.onCopyEntries(entries);
        }

        @Override
        public void onDeleteSelected(List<Integer> entries) {
            callbacks.onDeleteEntries(entries);
        }

        @Override
        public void onSelectionStarted() {
            expandAppBar();
            collapseHeader.setVisibility(View.GONE);
        }

        @Override
        public void onSelectionEnded() {
            collapseHeader.setVisibility(View.VISIBLE);
        }
    };

    /**
     * The clicked item's id is the index set in onClick. It dials that number's normalized form
     * rather than the stored text shown in the label, then ends selection mode.
     */
    private final PopupMenu.OnMenuItemClickListener popupMenuListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            int number = item.getItemId();
            String stored = contact.getNumbers()
                    .get(number).getNormalized();
            callbacks.onCallNumber(stored);
            selectionModeController.finish();
            return true;
        }
    };
}
