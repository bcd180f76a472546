/*
 * Holds the last row of the dialer list and forwards its click to the current
 * ContactSelectionListener as onMessageClicked.
 */
package es.zalnetor.gconnect.dialer.presentation.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.dialer.presentation.ContactSelectionListener;

public class SendTextViewHolder extends RecyclerView.ViewHolder {

    /**
     * EMPTY until the adapter binds this row; setListener stores whatever it is given, and the
     * adapter's listener is never null.
     */
    private ContactSelectionListener listener = ContactSelectionListener.EMPTY;

    public SendTextViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.dialer_list_action_row)
    public void rowClick() {
        listener.onMessageClicked();
    }

    public void setListener(ContactSelectionListener listener) {
        this.listener = listener;
    }
}
