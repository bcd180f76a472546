/*
 * View side of the composer, built on ButterKnifeHolder. It keeps the delegate given to
 * setDelegate and clears it in unbindViews before the superclass unbinds. showContacts only checks
 * its argument for null and displays nothing.
 */
package es.zalnetor.gconnect.conversation.composer.view;

import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.model.Contact;

import java.util.List;

public final class ComposerViewImpl extends ButterKnifeHolder implements ComposerView {

    private Delegate delegate;

    @Override
    public final void unbindViews() {
        this.delegate = null;
        super.unbindViews();
    }

    @Override
    public final void setDelegate(Delegate delegate) {
        Intrinsics.checkNotNullParameter(delegate, "delegate");

        this.delegate = delegate;
    }

    @Override
    public final void showContacts(List<Contact> contacts) {
        Intrinsics.checkNotNullParameter(contacts, "contacts");
    }
}
