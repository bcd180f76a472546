/*
 * Builds options for editing one contact through an ACTION_EDIT intent on its Contacts content
 * URI, rather than naming an app activity class. build picks one of three option types: a plain
 * intent when no request code is set, otherwise a fragment-scoped one when a fragment tag is set,
 * or else a request-code one.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.NavigationOptionsProvider;
import es.zalnetor.gconnect.navigation.core.builders.ContactEditBuilder;
import es.zalnetor.gconnect.navigation.request.handler.FragmentIntentOptionsImpl;
import es.zalnetor.gconnect.navigation.request.handler.RequestCodeIntentOptionsImpl;
import es.zalnetor.gconnect.navigation.request.handler.IntentOptionsImpl;

public final class ContactEditNavigationBuilder implements ContactEditBuilder
{
    private long contactId;
    private int requestCode;
    private String fragmentTag;

    /**
     * Resets before returning, so an instance obtained here starts without the id and request code
     * from any earlier use.
     */
    public NavigationOptionsProvider toOptionsProvider() {
        return reset();
    }

    @Override
    public ContactEditBuilder withContactId(long contactId) {
        this.contactId = contactId;
        return this;
    }

    @Override
    public ContactEditBuilder withRequestCode(int requestCode){
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public ContactEditBuilder withFragmentTag(String tag){
        this.fragmentTag = tag;
        return this;
    }

    // Clears the contact id and the request code; the fragment tag is kept
    public ContactEditBuilder reset() {
        withContactId(0L);
        withRequestCode(0);
        return this;
    }

    @Override
    public NavigationOptions build() {
        // Zero means no request code. For example, requestCode 7 with tag "editor" yields
        // FragmentIntentOptionsImpl, while 7 with a null or empty tag yields
        // RequestCodeIntentOptionsImpl.
        if (this.requestCode == 0) {
            return new IntentOptionsImpl(Intent.ACTION_EDIT, contactUri(), editExtras());
        } else {
            if (!TextUtils.isEmpty(fragmentTag)){
                return new FragmentIntentOptionsImpl(Intent.ACTION_EDIT, contactUri(), editExtras(), requestCode, fragmentTag);
            } else {
                return new RequestCodeIntentOptionsImpl(Intent.ACTION_EDIT, contactUri(), editExtras(), requestCode);
            }
        }
    }

    /**
     * For contactId 42 this is the Contacts content URI with the path segment 42 appended; after
     * reset it ends in 0.
     */
    private Uri contactUri() {
        final Uri baseUri = ContactsContract.Contacts.CONTENT_URI;
        return Uri.withAppendedPath(baseUri, String.valueOf(contactId));
    }

    private static Bundle editExtras() {
        Bundle extras = new Bundle();
        extras.putBoolean("finishActivityOnSaveCompleted", true);
        return extras;
    }
}
