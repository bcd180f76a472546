/*
 * Composer header that attaches the screen's toolbar to an injected action bar control, then
 * rewrites the title and subtitle from the current recipient list.
 */
package es.zalnetor.gconnect.conversation.composer.legacy;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ComposerViewImpl implements ComposerView {

    @Inject
    protected ActionBarControl header;
    @Inject
    private Context context;

    @Override
    public void bindToolbar(View parentView) {
        // The composer_toolbar view must be a support Toolbar, or this cast throws
        // ClassCastException.
        Toolbar toolbar = (Toolbar) parentView.findViewById(R.id.composer_toolbar);
        header.attachToolbar(toolbar);
    }

    @Override
    public void showContacts(List<ContactInfo> contactsToShow) {

        // The recipient count picks the header: none gives the new-message title with no subtitle,
        // one gives that contact's name, and more gives a joined name list.
        switch (contactsToShow.size()) {
            case 0:
                header.setTitleRes(R.string.common_new_message);
                header.setSubtitle(null);
                break;

            case 1:
                ContactInfo contact = contactsToShow.get(0);
                if (contact.isInAddressBook()) {
                    header.setTitle(contact.getName());

                    // The subtitle is the upper-cased number type followed by the stored number,
                    // so type "mobile" with "600 123" gives "MOBILE 600 123".
                    header.setSubtitle(String.format("%s %s", contact.getNumber().getType().toUpperCase(),
                            contact.getNumber().getStored()));
                } else {
                    header.setTitle(contact.getName());
                    header.setSubtitle(null);
                }
                break;

            default:
                // For contacts named A, B and C, the title becomes "A, B, C" and the subtitle is
                // the composer_people string formatted with 3.
                List<String> names = new ArrayList<>();
                for (ContactInfo c : contactsToShow) {
                    names.add(c.getName());
                }
                header.setTitle(TextUtils.join(", ", names));
                header.setSubtitle(context.getString(R.string.composer_people, names.size()));
        }
    }
}
