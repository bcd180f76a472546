/*
 * Row view for a contact list entry that exposes its photo and name children once inflation is
 * complete.
 */
package es.zalnetor.gconnect.contacts;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;

public class ContactItemView extends RelativeLayout {

    private ContactImageView photo;
    private TextView name;

    public ContactItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The children exist only after the XML has been inflated, so getPhoto and getName return null
     * if called before this point.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        photo = (ContactImageView) findViewById(R.id.contact_row_photo);
        name = (TextView) findViewById(R.id.contact_row_name);
    }

    public ContactImageView getPhoto() {
        return photo;
    }

    public TextView getName() {
        return name;
    }
}
