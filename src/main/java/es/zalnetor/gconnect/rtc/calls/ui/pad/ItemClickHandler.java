/*
 * Turns a tap on the reject message list into a custom message action, passing the tapped row's
 * text, or an empty string for the first row.
 */
package es.zalnetor.gconnect.rtc.calls.ui.pad;

import android.view.View;
import android.widget.AdapterView;

import es.zalnetor.gconnect.rtc.calls.ui.CustomMessageAction;

final class ItemClickHandler implements AdapterView.OnItemClickListener {

    private final AnswerPadFacade.ActionListener listener;
    private final String[] names;

    private ItemClickHandler(final AnswerPadFacade.ActionListener listener, final String[] names) {
        this.listener = listener;
        this.names = names;
    }

    public static AdapterView.OnItemClickListener create(final AnswerPadFacade.ActionListener listener, final String[] names) {
        return new ItemClickHandler(listener, names);
    }

    @Override
    public final void onItemClick(final AdapterView parent, final View view, final int position, final long id) {
        // A null listener turns every tap into a no-op.
        if (listener == null) return;
        // The first row, which the adapter paints black, sends an empty message instead of its own
        // text; for the other rows, names must be the same array the adapter shows.
        if (position == 0) {
            new CustomMessageAction(listener).onCustomMessage("");
        } else {
            new CustomMessageAction(listener).onCustomMessage(names[position]);
        }
    }
}
