package es.zalnetor.gconnect.calls.failure;

import es.zalnetor.gconnect.calls.failure.dialog.BundleMinutesExceededDialog;
import es.zalnetor.gconnect.calls.failure.dialog.BundleOverdueDialog;
import es.zalnetor.gconnect.calls.failure.dialog.BusyDialog;
import es.zalnetor.gconnect.calls.failure.dialog.CallFailedDialog;
import es.zalnetor.gconnect.calls.failure.dialog.CarrierPromptDialog;
import es.zalnetor.gconnect.calls.failure.dialog.DeclinedDialog;
import es.zalnetor.gconnect.calls.failure.dialog.FairUsageDialog;
import es.zalnetor.gconnect.calls.failure.dialog.InternationalCallDialog;
import es.zalnetor.gconnect.calls.failure.dialog.NotAvailableDialog;
import es.zalnetor.gconnect.calls.failure.dialog.OnNetNotSubscribedDialog;
import es.zalnetor.gconnect.calls.failure.dialog.PrepayMinutesExceededDialog;
import es.zalnetor.gconnect.calls.failure.dialog.PrepayPlanOverdueDialog;
import es.zalnetor.gconnect.calls.failure.dialog.RtpLossDialog;
import es.zalnetor.gconnect.rtc.calls.CallEndReason;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.util.HashMap;
import java.util.Map;

/**
 * maps call end codes into corresponding AlertDialog provider.
 * <p/>
 * CallErrorHandler client may redirect dialogs with ErrorRedirector
 */
public final class CallErrorMapper {
    private static final Map<CallEndReason, Class<? extends ErrorDialogProvider>> dialogByError = new HashMap<>();

    private final UserProfileStore preferences;
    private ErrorRedirector redirector;

    public CallErrorMapper(ErrorRedirector redirector, UserProfileStore preferences) {
        this.preferences = preferences;
        // A null redirector is replaced by one that returns its input, so redirect can be called
        // without a null check.
        this.redirector = redirector == null ? new IdentityRedirector() : redirector;

        dialogByError.put(CallEndReason.RTP_LOSS, RtpLossDialog.class);
        dialogByError.put(CallEndReason.BUSY, BusyDialog.class);
        dialogByError.put(CallEndReason.FAIR_USAGE, FairUsageDialog.class);
        dialogByError.put(CallEndReason.DECLINE, DeclinedDialog.class);
        dialogByError.put(CallEndReason.CALL_NOT_ALLOWED_ON_CURRENT_CONNECTION, NotAvailableDialog.class);
        dialogByError.put(CallEndReason.ON_NET_ERROR, OnNetNotSubscribedDialog.class);
        dialogByError.put(CallEndReason.NO_CARRIER, CarrierPromptDialog.class);
        dialogByError.put(CallEndReason.LITE_OTHER_COUNTRY, InternationalCallDialog.class);

        // Only PLAN_EXCEEDED and PLAN_EXPIRED depend on the profile. Lite gets the bundle
        // dialogs, any other profile gets the prepay ones.
        if (this.preferences.isLite()) {
            dialogByError.put(CallEndReason.PLAN_EXCEEDED, BundleMinutesExceededDialog.class);
            dialogByError.put(CallEndReason.PLAN_EXPIRED, BundleOverdueDialog.class);

        } else {
            dialogByError.put(CallEndReason.PLAN_EXCEEDED, PrepayMinutesExceededDialog.class);
            dialogByError.put(CallEndReason.PLAN_EXPIRED, PrepayPlanOverdueDialog.class);
        }
    }

    /**
     * @return Class<?> to instantiate as errorDialog, after redirection.
     */
    public final Class<? extends ErrorDialogProvider> resolveDialogClass(CallEndReason callEndReason) {
        Class<? extends ErrorDialogProvider> clazz;

        // Any reason with no entry, null included, falls back to CallFailedDialog. That fallback
        // never goes through the redirector.
        if (!dialogByError.containsKey(callEndReason))
            clazz = CallFailedDialog.class;
        else {
            Class<? extends ErrorDialogProvider> providerClass = dialogByError.get(callEndReason);
            // Only mapped classes are offered to the redirector, which may swap them for a more
            // specific dialog.
            clazz = redirector.redirect(providerClass);
        }
        return clazz;
    }

    /**
     * Default used when no redirector is given. It maps every class to itself.
     */
    private final class IdentityRedirector implements ErrorRedirector {
        @Override
        public final Class<? extends ErrorDialogProvider> redirect(Class<? extends ErrorDialogProvider> dialogProvider) {
            return dialogProvider;
        }
    }
}
