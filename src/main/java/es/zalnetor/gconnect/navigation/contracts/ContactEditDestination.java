/*
 * Setters for request code, phone, name and fragment tag, which AddContactDestinationImpl
 * implements; each returns this type for chaining.
 */
package es.zalnetor.gconnect.navigation.contracts;

public interface ContactEditDestination extends ChatDestination {


    ContactEditDestination withRequestCode(int requestCode);
    ContactEditDestination withPhone(String phone);
    ContactEditDestination withName(String name);
    ContactEditDestination withFragmentTag (String fragmentTag);
}
