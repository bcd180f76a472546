package es.zalnetor.gconnect.calls.failure;

import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;

/**
 * Produces DialogFactory.Builder for the given callEndReason as a result of a failed call
 */
public interface ErrorDialogProvider {
    /**
     * creates a builder for an specific error AlertDialog
     */
    DialogFactory.Builder createDialog(ContactInfo contact);
}
