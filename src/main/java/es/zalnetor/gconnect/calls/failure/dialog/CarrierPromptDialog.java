package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.failure.ErrorDialogProvider;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;

import javax.inject.Inject;

/**
 * Shown for NO_CARRIER. It has three choices, so it cannot use the single-button
 * AbstractErrorDialog.
 */
public class CarrierPromptDialog implements ErrorDialogProvider {

    private final Context context;

    @Inject
    public CarrierPromptDialog(Context context) {
        this.context = context;
    }

    @Override
    public DialogFactory.Builder createDialog(ContactInfo contact) {
        // No click handlers are attached here. What each of the three buttons does is up to
        // whoever shows the builder.
        return new DialogFactory.Builder(context)
                .title(R.string.carrier_prompt_title)
                .content(R.string.carrier_prompt_description)
                .positiveText(R.string.common_use_always)
                .negativeText(R.string.common_no_thanks)
                .neutralText(R.string.common_use_once)
                .cancelable(false);
    }
}
