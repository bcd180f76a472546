/*
 * Builds options for the platform contact-insert screen through a fluent builder. The with*
 * setters store phone, name, request code and fragment tag on the instance, and getOptions reads
 * them to pick one of three intent option types and fill a fresh extras Bundle. State stays on the
 * instance between calls until reset clears part of it. getAction and getMimeType are hooks that a
 * subclass overrides to change the intent while reusing the same state and extras.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.content.Intent;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.text.TextUtils;

import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.core.OptionsProvider;
import es.zalnetor.gconnect.navigation.contracts.ContactEditDestination;
import es.zalnetor.gconnect.navigation.request.handler.FragmentIntentOptionsImpl;
import es.zalnetor.gconnect.navigation.request.handler.IntentOptionsImpl;
import es.zalnetor.gconnect.navigation.request.handler.RequestCodeIntentOptionsImpl;

public class AddContactDestinationImpl implements ContactEditDestination {

    private String phone;
    private String name;
    /**
     * Zero means no request code: getOptions then builds a plain intent and ignores fragmentTag.
     */
    private int requestCode;
    /**
     * Read only when requestCode is non-zero; a non-null value selects the fragment variant of the
     * request-code intent.
     */
    private String fragmentTag;


    /**
     * Returns a reset builder; reset clears phone, request code and fragment tag, but name keeps any earlier
     * value.
     */
    public OptionsProvider buildDestination() {

        return reset();
    }

    @Override
    public ContactEditDestination withPhone(String phone) {
        this.phone = phone;
        return this;
    }

    @Override
    public ContactEditDestination withName(String name) {
        this.name = name;
        return this;
    }

    @Override
    public ContactEditDestination withRequestCode(int requestCode) {
        this.requestCode = requestCode;
        return this;
    }

    @Override
    public ContactEditDestination withFragmentTag(String fragmentTag) {
        this.fragmentTag = fragmentTag;
        return this;
    }

    public ContactEditDestination reset(){
        this.withPhone(null);
        this.withRequestCode(0);
        this.withFragmentTag(null);
        return this;
    }

    /**
     * Request code 0 gives a plain intent; any other value is used as the request code. For
     * example, request code 5 with a null fragmentTag gives a request-code intent with code 5, and
     * a set fragmentTag selects the fragment variant.
     */
    @Override
    public NavigationOptions getOptions() {
        return requestCode == 0 ?
                new IntentOptionsImpl(this.getAction(), this.getMimeType(), buildExtras()) :
                fragmentTag == null ?
                        new RequestCodeIntentOptionsImpl(this.getAction(), this.getMimeType(), buildExtras(), requestCode) :
                        new FragmentIntentOptionsImpl(this.getAction(), this.getMimeType(), buildExtras(), requestCode, fragmentTag);
    }

    /**
     * Builds a new Bundle on each call. Phone and name are added only when non-null and non-empty,
     * so an empty string adds no insert extra.
     */
    private Bundle buildExtras(){
        Bundle extras = new Bundle();
        if (!TextUtils.isEmpty(phone)) { extras.putString(ContactsContract.Intents.Insert.PHONE, phone); }
        if (!TextUtils.isEmpty(name)) { extras.putString(ContactsContract.Intents.Insert.NAME, name); }
        // Set unconditionally, so every options variant from getOptions carries it.
        extras.putBoolean("finishActivityOnSaveCompleted", true);

        return extras;
    }

    /**
     * Hook for the intent action; this class returns the insert action, and
     * AddOrEditContactDestinationImpl overrides it.
     */
    protected String getAction(){
        return Intent.ACTION_INSERT;
    }

    /**
     * Hook for the intent MIME type; here it is the contacts directory type.
     */
    protected String getMimeType(){
        return ContactsContract.Contacts.CONTENT_TYPE;
    }
}
