package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.failure.ErrorDialogProvider;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

/**
 * Implements the interface directly rather than extending AbstractErrorDialog, because this dialog
 * has content but no title.
 */
public class InternationalCallDialog implements ErrorDialogProvider {

    private final Context context;

    @Inject
    public InternationalCallDialog(Context context) {
        this.context = context;
    }

    @Override
    public DialogFactory.Builder createDialog(ContactInfo contact) {
        // A debug line is logged every time this dialog is built.
        AppLog.logDebug(InternationalCallDialog.class.getSimpleName(), "Error trying to call to a different country");
        return new DialogFactory.Builder(context)
                .content(R.string.tulite_warning_call_international)
                .negativeText(R.string.common_ok)
                .cancelable(false);
    }
}
