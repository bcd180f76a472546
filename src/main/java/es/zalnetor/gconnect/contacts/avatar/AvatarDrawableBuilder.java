/*
 * Builds the placeholder avatar drawable for a contact from its name, on-net state and size. A
 * team name gives the launcher icon alone. Any other name gives a LayerDrawable: an
 * AvatarBorderDrawable (teardrop when on-net, circle otherwise) under either a round initials
 * TextDrawable or a default resource when there are no initials. The setters change fields that
 * persist between build() calls, so a shared instance must have every setter called before each
 * build.
 */
package es.zalnetor.gconnect.contacts.avatar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.amulyakhare.textdrawable.TextDrawable;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.TeamNames;

/**
 * AvatarDrawableBuilder creates a {@link Drawable} using avatar OnNet state.
 */
public final class AvatarDrawableBuilder {

    private final Context context;
    private final InitialsGenerator initialsGenerator;

    private final int defaultRes;

    /**
     * Used in place of defaultRes when on-net and the name yields no initials.
     */
    private final int alternateDefaultRes;

    private final int colorOnNet;
    private final int colorGrey;
    private final int colorTransparent;
    private final int colorWhite;
    /**
     * When set, the initials circle is transparent and the border is white, whatever the on-net
     * state.
     */
    private final boolean transparentBackground;

    private final TeamNames teamNames;

    /**
     * Per-build state kept across calls; size is already in pixels, 0 meaning the default size.
     */
    private int size;
    private boolean onNet;
    private String name;

    public AvatarDrawableBuilder(final Context context, final InitialsGenerator initialsGenerator,
                                 final int defaultRes, final int alternateDefaultRes, final TeamNames teamNames) {
        // Note the different parameter order: teamNames comes third in the other constructor.
        this(context, initialsGenerator, teamNames, defaultRes, alternateDefaultRes, false);
    }

    public AvatarDrawableBuilder(final Context context, final InitialsGenerator initialsGenerator,
            final TeamNames teamNames, final int defaultRes, final int alternateDefaultRes,
            final boolean transparentBackground) {
        this.context = context;
        this.initialsGenerator = initialsGenerator;
        this.teamNames = teamNames;
        this.defaultRes = defaultRes;
        this.alternateDefaultRes = alternateDefaultRes;
        // Colours are resolved once here, so every build() reuses them.
        this.colorGrey = ContextCompat.getColor(context, R.color.avatar_grey);
        this.colorOnNet = ContextCompat.getColor(context, R.color.avatar_onnet);
        this.colorTransparent = ContextCompat.getColor(context, android.R.color.transparent);
        this.colorWhite = ContextCompat.getColor(context, android.R.color.white);
        this.transparentBackground = transparentBackground;
    }

    public final AvatarDrawableBuilder setOnNet(final boolean isOnNet) {
        this.onNet = isOnNet;
        return this;
    }

    public final AvatarDrawableBuilder setName(final String contactName) {
        this.name = contactName;
        return this;
    }

    public final AvatarDrawableBuilder setSize(final int sizeResource) {
        // Converts a dimension resource id to pixels; 0 or a negative id gives 0, which leaves the
        // initials drawable at the library's default size.
        this.size = sizeResource > 0 ? this.context.getResources().getDimensionPixelSize(sizeResource) : 0;
        return this;
    }

    public final Drawable build() {
        // Team names skip both the initials and the border.
        if (this.teamNames.isTeamName(this.name)) {
            return ContextCompat.getDrawable(this.context, R.mipmap.ic_launcher);
        } else {
            Drawable fill = null;

            // Empty when the name is null, empty or holds no usable initial, as for an anonymous
            // contact.
            String initials = this.initialsGenerator.getInitials(this.name);

            if (TextUtils.isEmpty(initials)) {
                int defaultDrawable = this.onNet ? this.alternateDefaultRes : this.defaultRes;
                fill = ContextCompat.getDrawable(this.context, defaultDrawable);
            } else {
                TextDrawable.IShapeBuilder drawableBuilder = TextDrawable.builder();
                // With size 0 no width or height is set, and TextDrawable keeps its own defaults.
                if (this.size > 0) {
                    drawableBuilder
                            .beginConfig()
                            .width(this.size)
                            .height(this.size)
                            .endConfig();
                }

                // The fill colour marks on-net state, unless a transparent background overrides it
                // below.
                int fillColor = this.onNet ? this.colorOnNet : this.colorGrey;
                if (this.transparentBackground) {
                    fillColor = this.colorTransparent;
                }

                fill = drawableBuilder
                            .buildRound(initials, fillColor);
            }

            // add a contour shape
            int strokeWidth = this.context.getResources().getDimensionPixelOffset(R.dimen.avatar_border);
            // On-net avatars get the teardrop outline, others a plain circle.
            int shape = this.onNet
                    ? AvatarBorderDrawable.BorderShape.TEARDROP
                    : AvatarBorderDrawable.BorderShape.CIRCLE;

            int strokeColor = this.onNet ? this.colorOnNet : this.colorGrey;
            if(this.transparentBackground) {
                strokeColor = this.colorWhite;
            }
            AvatarBorderDrawable border = new AvatarBorderDrawable(shape, strokeColor, strokeWidth);

            // The border layer is drawn first and the fill on top, so only the parts the fill
            // leaves uncovered show in the border colour.
            return new LayerDrawable(new Drawable[] {border, fill});
        }
    }

}
