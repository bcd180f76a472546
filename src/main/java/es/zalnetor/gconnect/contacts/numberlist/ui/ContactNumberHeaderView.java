/*
 * Header for a contact in the number list that shows an initial, a photo and a name, and can swap
 * the photo for a selected-state badge. The child views are looked up once in onFinishInflate and
 * exposed through getters for callers to fill. updateSelection switches which of the photo and the
 * badge is visible, picking a squircle or plain badge background and optionally tinting it grey.
 */
package es.zalnetor.gconnect.contacts.numberlist.ui;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;

public class ContactNumberHeaderView extends FrameLayout {

    private TextView initial;

    private ContactImageView photo;

    private ImageView photoSelected;

    private TextView name;

    public ContactNumberHeaderView (Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Child views exist only after inflation finishes, so the getters return null if they are
        // called earlier.
        initial = findViewById(R.id.contact_number_header_initial);
        photo = findViewById(R.id.contact_number_header_photo);
        photoSelected = findViewById(R.id.contact_number_header_photo_selected);
        name = findViewById(R.id.contact_number_header_name);
    }

    public void updateSelection(boolean selected, boolean squircleToggle, boolean tintToggle) {
        if (selected) {
            // squircleToggle picks the background shape, and the drawable is looked up again on
            // every selected call before it is tinted and set.
            int selectedBackground = squircleToggle? R.drawable.photo_selected_background_squircle :R.drawable.photo_selected_background;
            Drawable selectedDrawable = ContextCompat.getDrawable(photoSelected.getContext(), selectedBackground);
            // SRC_IN mode draws the filter colour in place of the drawable's own colours while
            // keeping its alpha, so the background shape comes out in the avatar grey.
            if(tintToggle) {
                selectedDrawable.setColorFilter(ContextCompat.getColor(getContext(), R.color.avatar_grey), PorterDuff.Mode.SRC_IN);
            }
            photoSelected.setBackgroundDrawable(selectedDrawable);
            // Exactly one of photo and photoSelected is visible after either branch runs.
            photoSelected.setVisibility(VISIBLE);
            photo.setVisibility(GONE);
        } else {
            photoSelected.setVisibility(GONE);
            photo.setVisibility(VISIBLE);
        }
    }

    public TextView getInitial() {
        return initial;
    }

    public ContactImageView getPhoto() {
        return photo;
    }

    public TextView getName() {
        return name;
    }
}
