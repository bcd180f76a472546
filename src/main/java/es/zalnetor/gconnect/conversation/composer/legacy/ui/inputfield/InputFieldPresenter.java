/*
 * Drives the composer input from preferences, the contact and the connection mode. attachView must
 * run before the other methods, since they all call the view. start subscribes
 * connectionStateListener to InputFieldActions, which sets the roaming or SMS icon and the media
 * button state, and stop ends that. Text changes return through inputListener, which toggles send,
 * asks updateCounters for SMS segment info and trims text that cannot be encoded. Menu and send
 * events are passed on to the PickerListener.
 */
package es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield;

import android.text.Editable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.OnNetMode;
import es.zalnetor.gconnect.reports.MediaReports;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.sdk.core.api.CallMiddleware;
import es.zalnetor.tu.request.SmsSegmentInfo;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

public class InputFieldPresenter {
    private static final String TAG = InputFieldPresenter.class.getName();

    /**
     * True only when the contact is active and the net mode preference is ON; while true, both
     * counters stay hidden.
     */
    private boolean isOnNet;
    private final CallMiddleware smsCounter;
    private final InputFieldActions.ConnectionStateListener connectionStateListener = new InputFieldActions.ConnectionStateListener() {
        @Override
        public void onStateChanged(int mode) {
            switch (mode) {
                case InputFieldActions.ConnectionMode.ROAMING_SMS:
                    // Only the roaming icon is set here; it takes the shared right icon slot, so
                    // an earlier SMS icon is replaced.
                    view.setRoamingIndicator(true);
                    view.setSendMediaEnabled(false);
                    break;
                case InputFieldActions.ConnectionMode.GSM_SMS: {
                    // When the net mode is ALL, the SMS icon shows and media is turned off;
                    // otherwise the icon is cleared and media stays on.
                    boolean isOnNetDisabled = OnNetMode.ALL.equals(preferences.getNetMode());
                    // Both indicators write the same icon slot, so setSmsIndicator must come after
                    // this call to decide the final icon.
                    view.setRoamingIndicator(false);
                    view.setSmsIndicator(isOnNetDisabled);
                    view.setSendMediaEnabled(!isOnNetDisabled);
                    break;
                }
                case InputFieldActions.ConnectionMode.DEFAULT:
                default: {
                    // Unknown codes fall here too, clearing both icons and enabling media.
                    view.setRoamingIndicator(false);
                    view.setSmsIndicator(false);
                    view.setSendMediaEnabled(true);
                    break;
                }
            }
        }
    };

    private final PreferenceStore preferences;
    private final MediaReports reporter;
    private final InputFieldActions inputFieldActions;

    private InputFieldView view;

    @Inject
    public InputFieldPresenter(PreferenceStore preferences, CallMiddleware smsCounter, MediaReports reporter, InputFieldActions inputFieldActions) {
        this.preferences = preferences;
        this.smsCounter = smsCounter;
        this.reporter = reporter;
        this.inputFieldActions = inputFieldActions;
    }

    public void attachView(InputFieldView aView) {
        view = aView;
        // Connects the view's events to inputListener.
        view.setListener(inputListener);
    }

    public void start() {
        inputFieldActions.start(connectionStateListener);
    }

    public void stop() {
        inputFieldActions.stop();
    }

    public void updateForContact(ContactInfo aContact) {
        // Input stays only for a reachable contact while the user status is exactly "ACTIVE";
        // otherwise it is hidden.
        if (aContact.isReachable() && preferences.getUserStatus().equals("ACTIVE")) {
            updateOnNetMode(aContact.isActive());
        } else {
            hideInput();
        }
    }

    public void setPickerListener(PickerListener aPickerListener) {
        pickerListener = aPickerListener;
    }

    public void updateOnNetMode(boolean isActive) {
        isOnNet = isActive && OnNetMode.ON.equals(preferences.getNetMode());
        // Counters are recomputed on the current text because the on-net state decides whether
        // they show.
        updateCounters(getText().toString());
    }

    public void focusInput() {
        view.requestInputFocus();
    }

    public void hideInput() {
        view.setInputFieldVisibility(View.GONE);
    }

    public void setSendReady(boolean showReadyToSend) {
        view.setSendReady(showReadyToSend);
    }

    public void setSendAlwaysEnabled(boolean sendAlwaysEnabled) {
        view.setSendAlwaysEnabled(sendAlwaysEnabled);
    }

    public void setMediaButtonVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        int visibility = visible ? View.VISIBLE : View.INVISIBLE;
        view.setSendMediaVisibility(visibility);
    }

    public interface PickerListener {
        enum PickerSource {
            GALLERY, CAMERA
        }

        void onSourceSelected(PickerSource source);

        void onSend(String message);
    }

    private PickerListener pickerListener;
    private final InputFieldView.InputFieldViewListener inputListener = new InputFieldView.InputFieldViewListener() {
        @Override
        public void onTextChanged(CharSequence text) {
            // Whitespace-only text counts as empty, which disables send.
            boolean isEmpty = text == null || TextUtils.isEmpty(text.toString().trim());
            view.setSendEnabled(!isEmpty);
            // When the charset check is on and the text cannot be encoded, the last character is
            // dropped. setText fires onTextChanged again, so the shorter text is checked in turn.
            if(!isEmpty && preferences.getSmsConfig().isCharsetCheckEnabled() && !updateCounters(text.toString())) {
                view.setText(text.subSequence(0, text.length()-1));
            }
        }

        @Override
        public boolean onMenuItemSelected(MenuItem menuItem) {
            if (pickerListener != null) {
                // Any item other than gallery is treated as the camera.
                boolean isGallery = menuItem.getItemId() == R.id.action_gallery;
                if (isGallery) {
                    reporter.reportSelectPhoto(0);
                }
                else {
                    reporter.reportTakePhoto();
                }
                pickerListener.onSourceSelected(isGallery ? PickerListener.PickerSource.GALLERY :
                        PickerListener.PickerSource.CAMERA);
            }
            // Always returns false, reporting the menu click as not handled.
            return false;
        }

        @Override
        public void onSendClick() {
            if (pickerListener != null) {
                // Without a picker listener a send click does nothing.
                pickerListener.onSend(view.getText().toString());
            }
        }
    };

    public Editable getText() {
        return view.getText();
    }

    public void setText(CharSequence text) {
        view.setText(text);
    }

    /**
     * Returns false only when the SMS info lookup throws UnsupportedEncodingException. Empty text
     * or on-net mode hides both counters and returns true.
     */
    public boolean updateCounters(String text) {
        boolean charsetValid = true;

        if (isOnNet || TextUtils.isEmpty(text)) {
            view.setCharacterCountVisibility(View.GONE);
            view.setSmsCounterVisibility(View.GONE);
        }
        else {
            try {
                SmsSegmentInfo segmentInfo = smsCounter.getSmsInfo(text);
                int remainingCharacters = segmentInfo.getRemainingCharacters();
                int segmentCount = segmentInfo.getSegmentCount();

                // The remaining count shows only near the segment limit: 12 remaining shows "12",
                // while 40 remaining hides it.
                if (remainingCharacters <= 15) {
                    view.setCharacterCountVisibility(View.VISIBLE);
                    view.setCharacterCountText(remainingCharacters);
                } else {
                    view.setCharacterCountVisibility(View.GONE);
                }

                // The SMS count appears only for multi-part messages, for example 3 for a
                // three-segment text.
                if (segmentCount > 1) {
                    view.setSmsCounterVisibility(View.VISIBLE);
                    view.setSmsCounterText(segmentCount);
                } else {
                    view.setSmsCounterVisibility(View.GONE);
                }
            }
            catch (UnsupportedEncodingException e) {
                // The counters keep their previous state here; only the return value reports the
                // failure.
                charsetValid = false;
                AppLog.logException(TAG, "Impossible convert charSet", e);
            }
        }

        return charsetValid;
    }
}
