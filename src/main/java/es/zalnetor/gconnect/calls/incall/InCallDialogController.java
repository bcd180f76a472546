/*
 * Builds a call-end dialog for a CallEndReason and contact through CallErrorHandler, and forwards
 * each button press and the dismissal to a DialogListener. showDialog only builds and stores the
 * dialog; show displays it, so showDialog must be called first. isShowing is set to true in show
 * and cleared in every dialog callback before the listener runs.
 */
package es.zalnetor.gconnect.calls.incall;

import android.app.Dialog;

import es.zalnetor.gconnect.calls.failure.CallErrorHandler;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DismissCallback;
import es.zalnetor.gconnect.rtc.calls.CallEndReason;

import javax.inject.Inject;

public final class InCallDialogController {

    /**
     * Defaults to EMPTY; setListener and clearListener also fall back to EMPTY, so the callbacks
     * never check for null.
     */
    DialogListener listener;
    private final CallErrorHandler dialogFactory;
    private Dialog dialog = null;
    /**
     * Tracks only what this class sees: true from show until any button or dismiss callback fires.
     */
    boolean isShowing = false;

    @Inject
    public InCallDialogController(CallErrorHandler dialogFactory) {
        listener = DialogListener.EMPTY;
        this.dialogFactory = dialogFactory;
    }

    public void setListener(DialogListener listener) {
        this.listener = listener == null ? DialogListener.EMPTY : listener;
    }

    public void clearListener() {
        listener = DialogListener.EMPTY;
    }

    /**
     * Each call replaces the stored dialog reference; an earlier dialog is not dismissed here. The
     * reason is captured by the callbacks, and each one clears isShowing before notifying the
     * listener, so the listener sees isDialogShowing return false.
     */
    public void showDialog(final CallEndReason reason, final ContactInfo contactInfo) {
        dialog = dialogFactory.getDialog(reason, contactInfo)
                .negativeCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        isShowing = false;
                        listener.onCallRejected(reason);
                    }
                })
                .positiveCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        isShowing = false;
                        listener.onCallAccepted(reason);
                    }
                })
                .neutralCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        isShowing = false;
                        listener.onCancel();
                    }
                })
                .dismissCallback(new DismissCallback() {
                    @Override
                    public void onDismiss() {
                        isShowing = false;
                        listener.onCallCancelled(reason);
                    }
                })
                .build();
    }

    /**
     * Does nothing until showDialog has built a dialog.
     */
    public void show() {
        if (dialog != null) {
            isShowing = true;
            dialog.show();
        }
    }

    public boolean isDialogShowing() {
        return isShowing;
    }

    /**
     * Negative maps to onCallRejected, positive to onCallAccepted, neutral to onCancel and
     * dismissal to onCallCancelled.
     */
    public interface DialogListener {
        DialogListener EMPTY = new DialogListener() {
            @Override
            public void onCancel() {
                //Do nothing
            }

            @Override
            public void onCallAccepted(CallEndReason reason) {
                //Do nothing
            }

            @Override
            public void onCallRejected(CallEndReason reason) {
                //Do nothing
            }

            @Override
            public void onCallCancelled(CallEndReason reason) {
                //Do nothing
            }
        };

        void onCancel();

        void onCallAccepted(CallEndReason reason);

        void onCallRejected(CallEndReason reason);

        void onCallCancelled(CallEndReason reason);
    }
}
