/*
 * Provides a dialer text field that holds text and a cursor but keeps the soft keyboard from
 * appearing. The constructor sets the input type so the field offers no keyboard. Every touch is
 * handled normally and then the keyboard is hidden again.
 */
package es.zalnetor.gconnect.dialer.ui;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import es.zalnetor.gconnect.platform.ui.views.ConnectEditText;

import javax.inject.Inject;

import roboguice.RoboGuice;

public class NonKeyboardEditText extends ConnectEditText {

    private KeyboardSuppressor suppressor;

    public NonKeyboardEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        suppressor = new KeyboardSuppressor(context, this);
        suppressor.suppressKeyboard();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Super runs first so the touch still moves the cursor and focus; hiding afterwards undoes
        // any keyboard the touch raised.
        final boolean onTouchEvent = super.onTouchEvent(event);
        suppressor.hideKeyboard();
        return onTouchEvent;
    }

    private static final class KeyboardSuppressor {

        @Inject private InputMethodManager inputMethodManager;
        private EditText editText;

        public KeyboardSuppressor(Context context, EditText editText) {
            RoboGuice.getInjector(context).injectMembersWithoutViews(this);
            this.editText = editText;
        }

        public final void suppressKeyboard() {
            editText.setInputType(InputType.TYPE_NULL);
            // Set after TYPE_NULL to report text input without changing the key listener that
            // setInputType chose.
            editText.setRawInputType(InputType.TYPE_CLASS_TEXT);
        }

        public final void hideKeyboard() {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
