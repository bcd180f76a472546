/*
 * Turns presenter calls into changes on the composer's child views and turns the text field's
 * text, IME, click and menu events into calls on one listener. These child views are the send
 * button, text field, counters, media button and right-hand icon. bindViews caches the child views
 * and two pixel sizes. setListener then wires the watchers and builds the media popup, which
 * MessageInputField shows on tap. The roaming and SMS indicators share the text field's right
 * compound drawable, so whichever is set last decides the icon.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.conversation.ui.SendButton;
import es.zalnetor.gconnect.util.ThemeUtils;

/**
 * Adapts a MessageInputField to InputFieldView and forwards its input, IME and menu events to the
 * current InputFieldViewListener. bindViews must run before any other method, since it fills
 * the context, sizes and child view references they all use.
 */
public class InputFieldDecorator extends ButterKnifeHolder implements InputFieldView {

    /**
     * Taken from the bound view and used for resources, the popup and toasts.
     */
    private Context context;

    @BindView(R.id.conversation_message_call_handler)
    MessageInputField messageInputField;

    /**
     * These child views are copied from messageInputField in bindViews rather than bound on this
     * class, so they stay null until bindViews runs.
     */
    ImageButton sendMediaButton;
    SendButton sendMessageButton;
    EditText inputMessageField;
    TextView remainingCharactersTextview;
    TextView numberOfSmsTextview;
    private PopupMenu popupMenu;

    /**
     * Starts as the no-op listener, and unbindViews resets it to that, so events arriving before
     * setListener or after unbind go nowhere.
     */
    private InputFieldViewListener listener = InputFieldViewListener.EMPTY;

    /**
     * Pixel sizes read once in bindViews: spacingSmall widens the roaming icon's touch area, and
     * iconSize sets the bounds of both indicator icons.
     */
    private int spacingSmall;
    private int iconSize;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        context = view.getContext();
        spacingSmall = context.getResources().getDimensionPixelSize(R.dimen.spacing_small);
        iconSize = context.getResources().getDimensionPixelSize(
                R.dimen.input_text_icon_size);
        // The child views are read from messageInputField, so it has to be bound by the time
        // super.bindViews returns.
        sendMediaButton = messageInputField.sendMediaButton;
        sendMessageButton = messageInputField.sendMessageButton;
        inputMessageField = messageInputField.inputMessageField;
        remainingCharactersTextview = messageInputField.remainingCharactersTextview;
        numberOfSmsTextview = messageInputField.numberOfSmsTextview;
    }

    @Override
    public void unbindViews() {
        // The listener is dropped before the views are released, so any later view callback hits
        // the no-op listener.
        listener = InputFieldViewListener.EMPTY;
        super.unbindViews();
    }

    /**
     * Meant to be called once, after bindViews. Each call adds one more text watcher and
     * builds a new popup.
     */
    @Override
    public void setListener(InputFieldViewListener aListener) {
        listener = aListener != null ? aListener : InputFieldViewListener.EMPTY;
        // Send starts disabled; the presenter's onTextChanged enables it once the text has
        // non-blank content.
        sendMessageButton.setEnabled(false);
        inputMessageField.addTextChangedListener(textWatcher);
        inputMessageField.setOnEditorActionListener(editorActionListener);
        sendMessageButton.setOnClickListener(clickListener);
        // The popup is anchored to the media button and its item clicks go to the listener;
        // MessageInputField shows it when that button is tapped.
        popupMenu = new PopupMenu(context, sendMediaButton);
        popupMenu.getMenuInflater().inflate(R.menu.media_picker_menu, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItemClickListener);
        messageInputField.setPopup(popupMenu);
    }

    @Override
    public void setSendEnabled(boolean enabled) {
        sendMessageButton.setEnabled(enabled);
    }

    @Override
    public void setSendAlwaysEnabled(boolean sendAlwaysEnabled) {
        sendMessageButton.setAlwaysEnabled(sendAlwaysEnabled);
    }

    @Override
    public void setSendReady(boolean sendReady) {
        sendMessageButton.setReady(sendReady);
    }

    @Override
    public Editable getText() {
        return inputMessageField.getText();
    }

    @Override
    public void setText(CharSequence text) {
        inputMessageField.setText(text);
    }

    @Override
    public void setCharacterCountVisibility(int visibility) {
        remainingCharactersTextview.setVisibility(visibility);
    }

    @Override
    public void setCharacterCountText(int characterCount) {
        // The count fills the format argument of the remaining-characters string.
        String charactersCount = context.getResources()
                .getString(R.string.common_messages_composer_remaining_characters, characterCount);
        remainingCharactersTextview.setText(charactersCount);
    }

    @Override
    public void setSmsCounterVisibility(int visibility) {
        numberOfSmsTextview.setVisibility(visibility);
    }

    @Override
    public void setSmsCounterText(int numberOfSms) {
        // For a message that needs two segments this builds "2 " followed by the counter string.
        String counterText = String.valueOf(numberOfSms)
                + " "
                + context.getResources().getString(R.string.common_messages_composer_sms_counter);
        numberOfSmsTextview.setText(counterText);
    }

    @Override
    public void setSendMediaVisibility(int visibility) {
        sendMediaButton.setVisibility(visibility);
    }

    @Override
    public void setSendMediaEnabled(boolean enabled) {
        sendMediaButton.setEnabled(enabled);
        Drawable drawable = sendMediaButton.getDrawable();
        // Enabled buttons are tinted with the gray list and disabled ones with gray_15, so the
        // icon colour follows the state.
        ThemeUtils.tintDrawableList(ContextCompat.getColorStateList(context, enabled ? R.color.gray : R.color.gray_15), drawable);
    }

    @Override
    public void setRoamingIndicator(boolean enabled) {
        Drawable start = context.getResources().getDrawable(R.drawable.roaming);
        start.setBounds(0, 0, iconSize, iconSize);
        // The roaming icon goes in the right drawable slot; passing false clears that slot, which
        // also removes an SMS icon set earlier.
        inputMessageField.setCompoundDrawables(null, null, enabled ? start : null, null);
        // The touch handler is attached only while the roaming icon shows, since it reads the
        // right drawable's bounds.
        inputMessageField.setOnTouchListener(enabled ? touchListener : null);
    }

    @Override
    public void setSmsIndicator(boolean enabled) {
        Drawable start = context.getResources().getDrawable(R.drawable.sms);
        start.setBounds(0, 0, iconSize, iconSize);
        // Shares the right slot with the roaming icon, so this call replaces or clears whatever
        // icon is there.
        inputMessageField.setCompoundDrawables(null, null, enabled ? start : null, null);
        // The roaming touch handler is dropped in both cases, so taps on the SMS icon show no
        // toast.
        inputMessageField.setOnTouchListener(null);
    }

    @Override
    public void requestInputFocus() {
        messageInputField.requestFocus();
    }

    @Override
    public void setInputFieldVisibility(int visibility) {
        messageInputField.setVisibility(visibility);
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            // Nothing to do
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Fires for every edit, including setText calls, so text that the presenter rewrites
            // is passed back and checked again.
            listener.onTextChanged(s);
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Nothing to do
        }
    };
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // The IME send key only sends when the button is enabled, so blank text is not sent
            // from the keyboard. Returning false leaves the action to the default handling.
            if (actionId == EditorInfo.IME_ACTION_SEND && sendMessageButton.isEnabled()) {
                sendMessageButton.performClick();
            }
            return false;
        }
    };
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            listener.onSendClick();
        }
    };
    private PopupMenu.OnMenuItemClickListener menuItemClickListener = new PopupMenu.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            return listener.onMenuItemSelected(item);
        }
    };
    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // The icon's left edge is taken as the view's right edge minus the icon width minus
            // spacingSmall. With right 1000, icon width 48 and spacing 8, touches at raw x 944 or
            // more count as on the icon.
            EditText editText = (EditText) v;
            int start = editText.getRight() - editText.getCompoundDrawables()[2].getBounds().width() -
                    spacingSmall;
            if (event.getRawX() >= start) {
                // Touches on the icon are consumed for every action so the text field does not
                // react to them. The toast appears only once, on release.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    Toast.makeText(context, R.string.roaming_sms, Toast.LENGTH_SHORT).show();
                }
                return true;
            }
            return false;
        }
    };
}
