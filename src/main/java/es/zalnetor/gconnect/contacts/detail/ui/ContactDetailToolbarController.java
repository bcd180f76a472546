/*
 * Drives the collapsing toolbar on the contact detail screen. It titles the toolbar with the
 * contact's name, tints it between two colors as the app bar collapses, and handles the edit and
 * favourite menu actions. init must run first, since it binds the views from the activity,
 * registers the offset listener and resolves both colors; unregisterOffsetListener undoes the
 * registration.
 */
package es.zalnetor.gconnect.contacts.detail.ui;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.UpdateContactTask;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;
import es.zalnetor.gconnect.reports.VideoCallReports;
import es.zalnetor.gconnect.util.ThemeUtils;

import javax.inject.Inject;

/**
 * Utility class that facilitates control of contact detail views
 */
public class ContactDetailToolbarController {

    /**
     * Receives the contact's uuid when the edit action is chosen.
     */
    public interface EditListener {
        void onEdit(long id);
    }

    final AppCompatActivity activity;
    final VideoCallReports reporter;
    private final ActionBarControl toolbarStyler;

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.toolbar_wrapper)
    AppBarLayout appBarLayout;
    @BindView(R.id.collapsing_toolbar)
    CollapsingToolbarLayout collapsingToolbar;

    /**
     * The last color applied by the offset listener, kept so that tinting runs only when the
     * target color changes and so that a newly built menu can be tinted to match.
     */
    private int currentColor;
    private int expandedColor;
    private int collapsedColor;

    private ContactInfo contactInfo;
    private EditListener listener;

    private final AppBarLayout.OnOffsetChangedListener offsetListener = new AppBarLayout.OnOffsetChangedListener() {
        @Override
        public final void onOffsetChanged(final AppBarLayout appBarLayout, int verticalOffset) {
            // The offset runs from 0 when expanded toward minus the scroll range, so -90 with a
            // range of 100 gives -0.9, whose magnitude exceeds 0.85 and picks the collapsed color.
            // A zero range turns a zero offset into NaN, which fails the comparison and keeps the
            // expanded color.
            float percentage = (float) verticalOffset / appBarLayout.getTotalScrollRange();
            int targetColor = (Math.abs(percentage) > .85f) ? collapsedColor : expandedColor;

            if (currentColor != targetColor) {
                ThemeUtils.tintToolbar(toolbar, targetColor);
                currentColor = targetColor;
            }
        }
    };

    @Inject
    public ContactDetailToolbarController(AppCompatActivity activity, VideoCallReports reporter,
            ActionBarControl toolbarStyler) {
        this.activity = activity;
        this.reporter = reporter;
        this.toolbarStyler = toolbarStyler;
    }

    /**
     * Sets the contact shown by this controller
     *
     * @param contactInfo the contact
     */
    public void setContactInfo(ContactInfo contactInfo) {
        this.contactInfo = contactInfo;
        // This needs init to have bound the toolbar first. Every call, including the refresh after
        // a favourite toggle, reports another contact view.
        collapsingToolbar.setTitle(contactInfo.getName());
        reporter.reportContactView();
    }

    /**
     * Sets the listener to be notified whenever there
     * is an edit call to action
     *
     * @param listener the listener
     */
    public void setListener(EditListener listener) {
        this.listener = listener;
    }

    public void init() {
        ButterKnife.bind(this, activity);
        toolbarStyler.attachToolbar(toolbar);
        appBarLayout.addOnOffsetChangedListener(offsetListener);
        expandedColor = ContextCompat.getColor(activity, android.R.color.white);
        TypedValue value = new TypedValue();
        // Resolves the theme's primary text color attribute, following references, down to the
        // color resource it names.
        activity.getTheme().resolveAttribute(android.R.attr.textColorPrimary, value, true);
        collapsedColor = ContextCompat.getColor(activity, value.resourceId);
        currentColor = expandedColor;
    }

    public boolean hasOptionsMenu() {
        return true;
    }

    public void createOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.contact_detail_menu, menu);
        MenuItem favorite = menu.findItem(R.id.action_favorite);
        // The inflated title and icon stay unless a contact is set and is a favourite.
        if ((contactInfo != null) && contactInfo.isFavorite()) {
            favorite.setTitle(R.string.common_favourites_delete);
            favorite.setIcon(R.drawable.ic_favourite_on_connect);
        }
        ThemeUtils.tintToolbar(toolbar, currentColor);
    }

    public boolean onItemSelected(MenuItem menuItem) {
        boolean itemHandled = true;
        switch (menuItem.getItemId()) {
            case R.id.action_edit:
                reporter.reportContactEdit();
                if (listener != null) {
                    listener.onEdit(contactInfo.getUuid());
                }
                break;
            case R.id.action_favorite:
                // Once the update succeeds, the new contact replaces the held one and the menu is
                // invalidated, so createOptionsMenu runs again and shows the new favourite state.
                UpdateContactTask updateTask = new UpdateContactTask(activity, contactInfo) {
                    @Override
                    protected final void onSuccess(ContactInfo updatedContact) throws Exception {
                        reporter.reportFavouriteToggle(updatedContact.isFavorite());
                        setContactInfo(updatedContact);
                        activity.supportInvalidateOptionsMenu();
                    }

                };
                updateTask.execute();
                break;
            default:
                // Unknown items return false so the caller can pass them on.
                itemHandled = false;
        }
        return itemHandled;
    }

    public void finishActivity() {
        activity.finish();
    }

    public void unregisterOffsetListener() {
        appBarLayout.removeOnOffsetChangedListener(offsetListener);
    }
}
