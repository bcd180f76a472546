/*
 * Presents a twelve-key dialing pad and turns each key press into a KeyEvent for a single
 * listener. A click on a digit, star or pound key looks up that key's code by view id, and a long
 * press on zero sends a plus instead. Only ACTION_DOWN events are produced. A null listener is
 * replaced by NONE, so presses are never delivered to null.
 */
package es.zalnetor.gconnect.dialer.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import es.zalnetor.gconnect.R;

public class KeypadView extends FrameLayout {

    /**
     * Maps each key view id to its KeyEvent code; an id missing from the map would yield 0, which
     * is KEYCODE_UNKNOWN.
     */
    private final SparseIntArray keyCodes = new SparseIntArray(12) {
        {
            put(R.id.one, KeyEvent.KEYCODE_1);
            put(R.id.two, KeyEvent.KEYCODE_2);
            put(R.id.three, KeyEvent.KEYCODE_3);
            put(R.id.four, KeyEvent.KEYCODE_4);
            put(R.id.five, KeyEvent.KEYCODE_5);
            put(R.id.six, KeyEvent.KEYCODE_6);
            put(R.id.seven, KeyEvent.KEYCODE_7);
            put(R.id.eight, KeyEvent.KEYCODE_8);
            put(R.id.nine, KeyEvent.KEYCODE_9);

            put(R.id.zero, KeyEvent.KEYCODE_0);

            put(R.id.star, KeyEvent.KEYCODE_STAR);
            put(R.id.pound, KeyEvent.KEYCODE_POUND);
        }
    };
    public KeypadView.KeyPadListener listener = KeyPadListener.NONE;

    public KeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflates the keys into this view, so they exist by the time onFinishInflate binds them.
        LayoutInflater.from(context).inflate(R.layout.keypad, this);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @OnClick({
            R.id.one, R.id.two, R.id.three,
            R.id.four, R.id.five, R.id.six,
            R.id.seven, R.id.eight, R.id.nine,
            R.id.zero, R.id.star, R.id.pound
    })
    public void clicks(View key) {
        int keyCode = keyCodes.get(key.getId());
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        listener.onKey(event);
    }

    @OnLongClick(R.id.zero)
    public boolean longClick() {
        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_PLUS);
        listener.onKey(event);
        // Returning true consumes the long press, so releasing zero does not also fire a click and
        // send a 0 after the plus.
        return true;
    }

    public void setOnKeyPadListener(KeyPadListener listener) {
        this.listener = listener != null ? listener : KeyPadListener.NONE;
    }

    public interface KeyPadListener {
        KeyPadListener NONE = new KeyPadListener() {
            @Override
            public void onKey(KeyEvent keyEvent) {
                // Noop
            }
        };

        void onKey(KeyEvent keyEvent);
    }
}
