/*
 * Holds the fixed action row that follows the matching contacts and forwards its click to the
 * current ContactSelectionListener as onAddContactClicked.
 */
package es.zalnetor.gconnect.dialer.presentation.list;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.dialer.presentation.ContactSelectionListener;

public class AddToContactsViewHolder extends RecyclerView.ViewHolder {

    /**
     * Starts as EMPTY, so a click that comes before the adapter binds this row still has a
     * listener to call.
     */
    private ContactSelectionListener listener = ContactSelectionListener.EMPTY;

    public AddToContactsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.dialer_list_action_row)
    public void rowClick() {
        listener.onAddContactClicked();
    }

    public void setListener(ContactSelectionListener listener) {
        this.listener = listener;
    }
}
