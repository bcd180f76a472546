package es.zalnetor.gconnect.calls.failure;

import android.content.Context;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.networking.cdc.CdcAvailabilityChecker;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.rtc.calls.CallEndReason;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Inject;

import roboguice.RoboGuice;

/**
 * responsible for instantiate the dialogs when a call fails
 */
public final class CallErrorHandler {

    private CallErrorMapper mapper;

    private Context context;

    @Inject
    public CallErrorHandler(Context context, PreferenceStore preferences, CdcAvailabilityChecker cdcChecker,
                            UserProfileStore profileStore) {
        this.context = context;

        // Both flags are read once here. A later change in CDC availability or setting only takes
        // effect in a newly built handler.
        final boolean cdcAllowed = cdcChecker.isCdcAvailable();
        // The CDC setting CdcManager.apply writes is the "CDC enabled" flag for the redirector.
        final boolean cdcEnabled = preferences.isCdcCallEnabled();
        ConditionalRedirector redirector = new ConditionalRedirector(cdcAllowed, cdcEnabled);

        mapper = new CallErrorMapper(redirector, profileStore);
    }

    /**
     * Gets an ErrorDialog depending on the call end reason
     */
    public final DialogFactory.Builder getDialog(CallEndReason reason, ContactInfo calledNumber) {
        Class<? extends ErrorDialogProvider> errorClass = mapper.resolveDialogClass(reason);
        // The class comes from a lookup, not from a constructor call. Every dialog class the
        // mapper can return therefore needs an injectable constructor.
        ErrorDialogProvider builderProvider = RoboGuice.getInjector(context).getInstance(errorClass);

        return builderProvider.createDialog(calledNumber);
    }
}
