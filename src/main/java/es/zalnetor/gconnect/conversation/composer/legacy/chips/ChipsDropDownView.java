/*
 * Dropdown row view that inflates the chips_dropdown_view layout into itself and binds its name,
 * phone, phone-label and avatar children through ButterKnife. The getters expose those children so
 * the suggestion adapter can restyle the name and phone after the base adapter fills them.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.chips;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;

/**
 * View used for dropdown in {@link ContactPhonesEditTextView}
 */
public class ChipsDropDownView extends FrameLayout {

    @BindView(R.id.chips_phone)
    TextView phone;
    @BindView(R.id.chips_name)
    TextView name;
    @BindView(R.id.chips_photo)
    ContactImageView icon;
    @BindView(R.id.chips_phone_label)
    TextView phoneLabel;

    public ChipsDropDownView(Context context) {
        this(context, null);
    }

    public ChipsDropDownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflation has to come first, because ButterKnife.bind looks up the bound ids among the
        // children that were just attached.
        LayoutInflater.from(context).inflate(R.layout.chips_dropdown_view, this);
        ButterKnife.bind(this);
    }

    public TextView getName() {
        return name;
    }

    public TextView getPhone() {
        return phone;
    }

    public TextView getPhoneLabel() {
        return phoneLabel;
    }

    public ContactImageView getIcon() {
        return icon;
    }
}
