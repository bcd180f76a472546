/*
 * Holds the top row of the participant list and shows the participant count against the allowed
 * maximum in its single text view, which is bound from the row layout.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;

public class GroupHeaderViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.participant_count) TextView name;

    public GroupHeaderViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void bindCount(int participantCount, int maxAllowed) {
        Context context = itemView.getContext();
        // Both numbers are passed as format arguments. Example: 3 and 10 fill the two placeholders
        // of group_list_count_of.
        String formatted = context.getString(R.string.group_list_count_of, participantCount, maxAllowed);
        name.setText(formatted);
    }
}
