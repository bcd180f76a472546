package es.zalnetor.gconnect.calls.failure;

import es.zalnetor.gconnect.calls.failure.dialog.CdcNotAllowedDialog;
import es.zalnetor.gconnect.calls.failure.dialog.CdcNotEnabledDialog;
import es.zalnetor.gconnect.calls.failure.dialog.NotAvailableDialog;

/**
 * redirects generic NotAvailableDialog to more specific one
 */
public final class ConditionalRedirector implements ErrorRedirector {
    private final boolean cdcAllowed;
    private final boolean cdcEnabled;

    public ConditionalRedirector(boolean cdcAllowed, boolean cdcEnabled) {
        this.cdcAllowed = cdcAllowed;
        // Fixed at construction, so a redirector never sees later changes to either flag.
        this.cdcEnabled = cdcEnabled;
    }

    @Override
    public final Class<? extends ErrorDialogProvider> redirect(Class<? extends ErrorDialogProvider> dialogProvider) {
        Class<? extends ErrorDialogProvider> result = dialogProvider;

        // Only NotAvailableDialog is ever replaced; every other class passes through unchanged.
        if (dialogProvider == NotAvailableDialog.class) {
            // Not-allowed is checked first, so it wins when both flags are false. With
            // allowed=true, enabled=false the result is CdcNotEnabledDialog; with both true it
            // stays NotAvailableDialog.
            if (!cdcAllowed)
                result = CdcNotAllowedDialog.class;
            else if (!cdcEnabled) {
                result = CdcNotEnabledDialog.class;
            }
        }

        return result;
    }
}
