/*
 * Custom layout that inflates the message composer row into itself and binds its child views for
 * InputFieldDecorator to read. It shows the popup given to setPopup when the media button is
 * tapped and passes on any focus it receives to the text field. It also drops the text field's
 * focus when back is pressed while an input method is active.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.ui.SendButton;

public class MessageInputField extends RelativeLayout {

    @BindView(R.id.media_button)
    ImageButton sendMediaButton;
    @BindView(R.id.number_sms_textview)
    TextView numberOfSmsTextview;
    @BindView(R.id.write_message_textview)
    EditText inputMessageField;
    @BindView(R.id.send_message_button)
    SendButton sendMessageButton;
    @BindView(R.id.remaining_characters_textview)
    TextView remainingCharactersTextview;

    private PopupMenu popupMenu;

    public MessageInputField(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context)
                .inflate(R.layout.write_call_message, this);
        // Binding runs after inflation because the child views exist only once the layout is
        // inflated into this view.
        ButterKnife.bind(this);
    }

    @OnClick(R.id.media_button)
    public void mediaButtonClick() {
        popupMenu.show();
    }

    void setPopup(PopupMenu popupMenu) {
        this.popupMenu = popupMenu;
    }

    @Override
    public boolean dispatchKeyEventPreIme(KeyEvent event) {
        InputMethodManager mgr = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Focus is cleared first, but returning super lets the back key still be handled as usual.
        if (mgr.isActive() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            inputMessageField.clearFocus();
        }
        return super.dispatchKeyEventPreIme(event);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            // Forwards focus to the text field, so requestFocus on this layout lands in the
            // EditText.
            inputMessageField.requestFocus();
        }
    }

}
