/*
 * Implements the contact detail view on top of bound layout views: a placard photo, two cards that
 * each hold a list of numbers, and a progress bar. The presenter pushes data in through the view
 * methods. Each list gets a ContactRowAdapter that carries the current row listener, so row
 * actions flow back out. The listener defaults to the no-op Listener.EMPTY and returns to it on
 * unbind, so callers never have to check it for null.
 */
package es.zalnetor.gconnect.contacts.detail.ui;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.BigImage;
import es.zalnetor.gconnect.contacts.detail.ui.contactrow.ContactDetailRowViewFactory;
import es.zalnetor.gconnect.contacts.ContactRowAdapter;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;

import java.util.List;

import javax.inject.Inject;

/**
 * Decorator for the contact detail view
 */
public class ContactDetailDecorator extends ButterKnifeHolder implements ContactDetailView {

    @BindView(R.id.numbers_list)
    ListView numbersList;

    @BindView(R.id.tugo_numbers_list)
    ListView tugoNumbersList;

    @BindView(R.id.contact_placard_photo)
    ImageView photo;

    @BindView(R.id.contact_detail_progress_bar)
    ProgressBar progressBar;

    @BindView(R.id.numbers_card)
    CardView numbersCard;

    @BindView(R.id.tugo_numbers_card)
    CardView tugoNumbersCard;

    private final Context context;
    private final ContactDetailRowViewFactory rowFactory;
    private final AvatarBuilderFactory avatarLoader;
    /**
     * A later setListener call replaces this, but adapters already created keep the listener they
     * were built with.
     */
    private Listener listener;

    @Inject
    public ContactDetailDecorator(Context context, ContactDetailRowViewFactory rowFactory,
            @BigImage AvatarBuilderFactory avatarLoader) {
        this.context = context;
        this.rowFactory = rowFactory;
        this.avatarLoader = avatarLoader;
        listener = Listener.EMPTY;
    }

    @Override
    public void unbindViews() {
        // Hides the bar and resets the listener before the base class unbinds, so a later
        // showNumbers call hands its adapters the no-op listener instead of a stale one.
        hideProgress();
        listener = Listener.EMPTY;
        super.unbindViews();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = (listener == null) ? Listener.EMPTY : listener;
    }

    @Override
    public void showProgress() {
        progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showInviteError() {
        Toast.makeText(context, R.string.unable_to_invite, Toast.LENGTH_LONG).show();
    }

    @Override
    public void showNoConnectionDialog() {
        new DialogFactory.Builder(context).title(R.string.dialog_no_connection_title)
                .content(R.string.dialog_no_connection_msg).cancelable(false).positiveText(R.string.common_ok).build().show();
    }

    @Override
    public void loadPhoto(ContactInfo contactInfo) {
        avatarLoader.createBuilder(contactInfo).into(photo);
    }

    @Override
    public void showNumbers(List<ContactInfo> numberList, List<ContactInfo> tugoNumberList, boolean display) {
        // Each card is shown only when its list has entries; an empty list hides the card and
        // leaves its previous adapter and height untouched. The display flag is passed to both
        // adapters and also decides whether the progress bar shows.
        if (numberList.size() == 0) {
            numbersCard.setVisibility(View.GONE);
        } else {
            numbersCard.setVisibility(View.VISIBLE);
            ContactRowAdapter numberAdapter =
                    new ContactRowAdapter(context, rowFactory, numberList, display, listener);
            numbersList.setAdapter(numberAdapter);
            resizeList(numbersList, numberList.size());
        }
        if (tugoNumberList.size() == 0) {
            tugoNumbersCard.setVisibility(View.GONE);
        } else {
            tugoNumbersCard.setVisibility(View.VISIBLE);
            ContactRowAdapter tugoPhoneAdapter =
                    new ContactRowAdapter(context, rowFactory, tugoNumberList, display, listener);
            tugoNumbersList.setAdapter(tugoPhoneAdapter);
            resizeList(tugoNumbersList, tugoNumberList.size());
        }

        if (display) {
            showProgress();
        } else {
            hideProgress();
        }
    }

    /**
     * Gives the list a fixed height of one row dimension per item, so 3 items with a 72 px row
     * make the list 216 px tall and every row fits without the list scrolling on its own.
     */
    private void resizeList(ListView listView, int listItems) {
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = listItems *
                context.getResources().getDimensionPixelSize(R.dimen.contact_detail_phone_height);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }
}
