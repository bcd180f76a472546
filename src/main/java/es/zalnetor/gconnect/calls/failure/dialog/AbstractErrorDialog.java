package es.zalnetor.gconnect.calls.failure.dialog;

import android.content.Context;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.failure.ErrorDialogProvider;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;

/**
 * Base for plain error dialogs. Subclasses only choose the title and message string resources.
 */
public abstract class AbstractErrorDialog implements ErrorDialogProvider {

    private final Context context;

    protected AbstractErrorDialog(Context context) {
        this.context = context;
    }

    @Override
    public DialogFactory.Builder createDialog(ContactInfo contact) {
        int title = getTitleRes();
        int message = getMessageRes();
        return new DialogFactory.Builder(context)
                .title(title)
                .content(message)
                .negativeText(R.string.common_ok)
                .cancelable(false);
    }

    protected abstract int getTitleRes();

    protected abstract int getMessageRes();
}
