/*
 * Implements the dialer screen's view: it binds the keypad, text input, matching-contacts list and
 * sliding dialpad drawer, and turns their events into calls on the presenter's
 * DialerView.Listener. Keypad keys and backspace are sent as key events to the input, whose
 * TextWatcher passes each new text to onSearch, and results come back through showMatchingContacts
 * into the adapter. Scrolling the list slides the dialpad away, and choosing a contact or tapping
 * the show button slides it back. bindViews must run before the other methods, because they all
 * use the fields it binds.
 */
package es.zalnetor.gconnect.dialer.presentation;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.dialer.presentation.list.DialerListAdapter;
import es.zalnetor.gconnect.dialer.ui.KeypadView;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class DialerDecorator extends ButterKnifeHolder implements DialerView {

    @BindView(R.id.dialer_dialpad_drawer) View dialpadDrawer;
    @BindView(R.id.dialer_keypad) KeypadView keypad;
    @BindView(R.id.dialer_matching_list) RecyclerView list;
    @BindView(R.id.dialer_input) EditText input;

    private final KeypadView.KeyPadListener keypadListener = new KeypadView.KeyPadListener() {
        @Override
        public void onKey(KeyEvent event) {
            // This will trigger the inputWatcher for searching in the contact list
            input.dispatchKeyEvent(event);
        }
    };

    private final TextWatcher inputWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // NoOp
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // NoOp
        }

        // Fires after every edit, including setText from setInputText, so programmatic changes
        // such as clearing the number also start a search.
        @Override
        public void afterTextChanged(Editable s) {
            listener.onSearch(s.toString());
        }
    };

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // If the contacts list is being scrolled, slide the dialpad down so the list
            // can use its entire space
            AppLog.logDebug(DialerDecorator.class.getSimpleName(),"Matching contact list scrolling. State: " + newState);
            // Every scroll state change, even going idle, reaches here, so only a fully shown
            // drawer (translation 0) is pushed down by its own height; a drawer that has already
            // moved is not animated again.
            if (dialpadDrawer.getTranslationY() == 0f) {
                dialpadDrawer
                    .animate()
                    .translationY(dialpadDrawer.getHeight());
            }
        }
    };

    /**
     * Wrapped in ContactSelectionForwarder so list clicks at NO_POSITION never reach the inner
     * code, which indexes into the adapter.
     */
    private final ContactSelectionListener contactSelectionListener =
        new ContactSelectionForwarder(new ContactSelectionListener() {
            @Override
            public void onContactSelected(int position) {
                // Calls the contact's stored number, then empties the list with an empty query and
                // brings the dialpad back for the next number.
                ContactInfo contactInfo = contactsAdapter.getContact(position);
                listener.onCall(contactInfo.getNumber().getStored());
                contactsAdapter.setContacts(new ArrayList<ContactInfo>(), "");
                showDialpad();
            }

            @Override
            public void onMessageClicked() {
                // The message and add-contact actions use the query the adapter last received with
                // its contacts, not a selected contact.
                listener.onSendMessage(contactsAdapter.getQuery());
            }

            @Override
            public void onAddContactClicked() {
                listener.onAddContact(contactsAdapter.getQuery());
            }
        });

    /**
     * Starts as the no-op Listener, so UI events before attach or after unbind are dropped instead
     * of hitting null.
     */
    private Listener listener = Listener.EMPTY;
    private final DialerListAdapter contactsAdapter;

    @Inject
    public DialerDecorator(DialerListAdapter contactsAdapter) {
        this.contactsAdapter = contactsAdapter;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        // Each of the four listeners registered here is removed or replaced with a no-op in
        // unbindViews; a new one added here needs a matching removal there.
        keypad.setOnKeyPadListener(keypadListener);
        input.addTextChangedListener(inputWatcher);
        contactsAdapter.setListener(contactSelectionListener);

        list.setHasFixedSize(true);
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(contactsAdapter);
        list.addOnScrollListener(scrollListener);
    }

    @Override
    public void unbindViews() {
        // Undoes every registration made in bindViews, so no UI callback reaches the presenter
        // after dismissal.
        contactsAdapter.setListener(ContactSelectionListener.EMPTY);
        listener = Listener.EMPTY;
        input.removeTextChangedListener(inputWatcher);
        // clearOnScrollListeners removes every scroll listener on the list, not only
        // scrollListener.
        list.clearOnScrollListeners();
        keypad.setOnKeyPadListener(KeypadView.KeyPadListener.NONE);

        super.unbindViews();
    }

    @Override
    public void setListener(Listener listener) {
        this.listener = listener != null ? listener : Listener.EMPTY;
    }

    @Override
    public void showMatchingContacts(List<ContactInfo> contacts, String query) {
        this.contactsAdapter.setContacts(contacts, query);
    }

    @Override
    public void setNumber(String number) {
        this.setInputText(number);
    }

    @Override
    public void searchCurrentInput() {
        // Re-runs the search on the current text; the presenter calls this when contacts change so
        // that results stay current.
        listener.onSearch(input.getText().toString());
    }

    @Override
    public void showNoConnectionDialog() {
        Context context = keypad.getContext();
        new DialogFactory.Builder(context)
            .title(R.string.dialog_no_connection_title)
            .content(R.string.dialog_no_connection_msg)
            .cancelable(false)
            .positiveText(R.string.common_ok)
            .build().show();
    }

    @OnClick(R.id.dialer_backspace)
    public void backspaceClick() {
        // This will trigger the inputWatcher for searching in the contact list
        KeyEvent deleteEvent = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL);
        input.dispatchKeyEvent(deleteEvent);
    }

    @OnLongClick(R.id.dialer_backspace)
    public boolean backspaceLongClick() {
        // Clearing the text also starts an empty search through inputWatcher; returning true
        // consumes the long press so the plain click does not also delete a character.
        setInputText("");
        return true;
    }

    @OnClick(R.id.fab)
    public void callClick() {
        // An empty input is passed on as well, and the presenter treats it as a request to load
        // the last confirmed number.
        listener.onCall(input.getText().toString());
    }

    @OnClick(R.id.dialer_show_dialpad)
    public void callShowDialpad() {
        showDialpad();
    }

    private void setInputText(String text) {
        input.setText(text);
        // Puts the cursor after the last character, for example at index 3 for "123", so further
        // keypad input appends.
        input.setSelection(text.length());
    }

    private void showDialpad() {
        // Slides up only when the drawer was pushed down, so a drawer already at 0 gets no new
        // animation.
        if (dialpadDrawer.getTranslationY() > 0) {
            dialpadDrawer
                .animate()
                .translationY(0);
        }
    }

}
