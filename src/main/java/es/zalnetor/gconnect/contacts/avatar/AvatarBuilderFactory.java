/*
 * Gives each contact a fluent AvatarBuilder that loads the contact's photo into an ImageView. The
 * shared Picasso, drawable builder, preferences and team names pass from the factory to every
 * builder it creates. Each builder gathers a size and an optional active override. into() then
 * builds a placeholder from the name and active state and starts a Picasso request for the
 * contact's photo URI with that placeholder. intoContactImageView also passes the active state to
 * the view, which then crops to a teardrop or a circle.
 */
package es.zalnetor.gconnect.contacts.avatar;

import android.content.ContentUris;
import android.graphics.drawable.Drawable;
import android.provider.ContactsContract;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import es.zalnetor.gconnect.contacts.TeamNames;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

public final class AvatarBuilderFactory {

    private final Picasso picasso;

    private final AvatarDrawableBuilder drawableBuilder;

    private final PreferenceStore preferences;

    private final TeamNames teamNames;


    public AvatarBuilderFactory(
            final Picasso picasso,
            final AvatarDrawableBuilder drawableBuilder,
            final PreferenceStore preferences,
            final TeamNames teamNames) {
        this.picasso = picasso;
        this.drawableBuilder = drawableBuilder;
        this.preferences = preferences;
        this.teamNames = teamNames;
    }

    /**
     * Each call gives a new builder with size 0 and no active override; only the injected services
     * are shared.
     */
    public final AvatarBuilder createBuilder(final ContactInfo contact) {
        return new AvatarBuilder(contact, picasso, drawableBuilder, preferences, teamNames);
    }


    public static final class AvatarBuilder {

        private final ContactInfo info;

        private final Picasso picasso;

        private final AvatarDrawableBuilder drawableBuilder;

        private final PreferenceStore preferences;

        private final TeamNames teamNames;

        /**
         * Holds a dimension resource id, not pixels; 0 leaves the request unresized and the
         * placeholder at its default size.
         */
        private int size;

        /**
         * Boxed so that null can mean "no override", which falls back to the contact's own state
         * in isActive().
         */
        private Boolean activeOverride = null;

        public AvatarBuilder(
                final ContactInfo contact,
                final Picasso picasso,
                final AvatarDrawableBuilder drawableBuilder,
                final PreferenceStore preferences,
                final TeamNames teamNames) {
            this.info = contact;
            this.picasso = picasso;
            this.drawableBuilder = drawableBuilder;
            this.preferences = preferences;
            this.teamNames = teamNames;
        }

        public final AvatarBuilder setSize(final int size) {
            this.size = size;
            return this;
        }

        public final AvatarBuilder setActiveOverride(final boolean active) {
            activeOverride = active;
            return this;
        }

        public final void into(final ImageView view) {
            ContactInfo contact = this.info;
            int sizeInPixels = this.size;
            // Anonymous contacts pass a null name, so the placeholder gets no initials and uses a
            // default image.
            String name = contact.isAnonymous() ? null : contact.getName();
            // The drawable builder is shared by every AvatarBuilder and keeps its settings between
            // builds. All three setters run here before each build, so values from an earlier
            // contact never leak into this one.
            Drawable placeholder = this.drawableBuilder
                    .setName(name)
                    .setOnNet(this.isActive())
                    .setSize(sizeInPixels)
                    .build();
            // The photo is addressed as the contacts content URI with the contact's uuid appended;
            // the placeholder shows while it loads.
            RequestCreator request = this.picasso
                    .load(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contact.getUuid()));
            if (sizeInPixels > 0) {
                // The size is a dimension resource id, as for the placeholder above.
                int pixels = view.getResources().getDimensionPixelSize(sizeInPixels);
                request.resize(pixels, pixels);
            }
            request
                    .placeholder(placeholder)
                    .into(view);
        }


        /**
         * The active flag decides whether ContactImageView crops to a teardrop or a circle.
         * setActive does not redraw, so the flag is used on the view's next draw.
         */
        public final void intoContactImageView(final ContactImageView contactImageView) {
            this.into(contactImageView);
            contactImageView.setActive(this.isActive());
        }


        /**
         * Order matters: a team number is always active; otherwise a disallowed net mode forces
         * false, even when an override is set; only then does the override, and after it the
         * contact's own flag, decide. Example: an override of true with net mode not allowed gives
         * false.
         */
        private boolean isActive() {
            if (this.teamNames.isTeamName(this.info.getNumber().getStored())) {
                return true;
            } else if (!this.preferences.getNetMode().isAllowed()) {
                return false;
            } else if (this.activeOverride != null) {
                return this.activeOverride;
            } else {
                return info.isActive();
            }
        }

    }

}
