/*
 * Builds options that open ContactDetailActivity with the contact id as a long extra;
 * withContactId stores the id and returns this.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.contacts.detail.ui.ContactDetailActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.builders.ContactDetailBuilder;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class ContactDetailNavigationBuilder implements ContactDetailBuilder {

    /**
     * Defaults to 0 when withContactId is never called, and build writes that 0 unchanged.
     */
    private long contactId;

    @Override
    public ContactDetailBuilder withContactId(long contactId) {
        this.contactId = contactId;
        return this;
    }

    @Override
    public NavigationOptions build() {
        Bundle extras = new Bundle();
        // The extra is written on every build, so the receiver always finds the key.
        extras.putLong("es.zalnetor.gconnect.EXTRA_CONTACT_IDENTIFIER", this.contactId);

        return new ActivityOptionsBuilder(ContactDetailActivity.class)
                .withExtras(extras);
    }

}
