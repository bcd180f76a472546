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

/**
 * Builds a contacts-provider intent; subclasses change only the action and the MIME type.
 */
public class AddContactDestinationImpl implements ContactEditDestination {

    private String phone;
    private String name;
    private int type;
    private String mimeType;


    /**
     * Returns a reset builder; reset clears phone, type and MIME type, but name keeps any earlier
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
    public ContactEditDestination withType(int type) {
        this.type = type;
        return this;
    }

    @Override
    public ContactEditDestination withMimeType(String mimeType) {
        this.mimeType = mimeType;
        return this;
    }

    public ContactEditDestination reset(){
        this.withPhone(null);
        this.withType(0);
        this.withMimeType(null);
        return this;
    }

    /**
     * Type 0 gives a plain intent; any other type becomes the request code. For example, type 5
     * with a null mimeType gives a request-code intent with code 5, and a set mimeType selects the
     * fragment variant.
     */
    @Override
    public NavigationOptions getOptions() {
        return type == 0 ?
                new IntentOptionsImpl(this.getAction(), this.getMimeType(), buildExtras()) :
                mimeType == null ?
                        new RequestCodeIntentOptionsImpl(this.getAction(), this.getMimeType(), buildExtras(), type) :
                        new FragmentIntentOptionsImpl(this.getAction(), this.getMimeType(), buildExtras(), type, mimeType);
    }

    /**
     * A null or empty phone or name is left out; the finish flag is always set.
     */
    private Bundle buildExtras(){
        Bundle extras = new Bundle();
        if (!TextUtils.isEmpty(phone)) { extras.putString(ContactsContract.Intents.Insert.PHONE, phone); }
        if (!TextUtils.isEmpty(name)) { extras.putString(ContactsContract.Intents.Insert.NAME, name); }
        extras.putBoolean("finishActivityOnSaveCompleted", true);

        return extras;
    }

    /**
     * Overridden by AddOrEditContactDestinationImpl; getOptions reads the action only through this
     * method.
     */
    protected String getAction(){
        return Intent.ACTION_INSERT;
    }

    protected String getMimeType(){
        return ContactsContract.Contacts.CONTENT_TYPE;
    }
}
