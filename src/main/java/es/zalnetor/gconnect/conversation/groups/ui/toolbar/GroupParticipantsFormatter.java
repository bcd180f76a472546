/*
 * Shows a group's participant names as one comma-separated line in a TextView. The names come from
 * ParticipantNameResolver and are shortened to fit a width based on the screen.
 */
package es.zalnetor.gconnect.conversation.groups.ui.toolbar;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.TextView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.List;

import javax.inject.Inject;

public final class GroupParticipantsFormatter {
    private final ParticipantNameResolver resolver;

    @Inject
    public GroupParticipantsFormatter(ParticipantNameResolver resolver) {
        this.resolver = resolver;
    }

    public final void showParticipants(List<ContactInfo> participants, String myOwnNumber, TextView textView) {
        final String allString = TextUtils.join(", ", resolver.resolveDisplayNames(participants, myOwnNumber));
        final Context context = textView.getContext();
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Use 80% of the screen width
        final float width = dm.widthPixels * 0.8f;
        // Names that do not fit are dropped from the end and counted with the one-more or
        // several-more strings. On a 1080 px wide screen the budget is 864 px measured with the
        // TextView's own paint.
        final CharSequence trimmed = TextUtils.commaEllipsize(allString, textView.getPaint(), width,
                context.getString(R.string.common_one_more),
                context.getString(R.string.common_several_more));
        textView.setText(trimmed.toString());
    }


}
