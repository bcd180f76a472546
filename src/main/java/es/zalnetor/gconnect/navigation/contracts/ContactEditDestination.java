package es.zalnetor.gconnect.navigation.contracts;

/**
 * Extends ChatDestination; the setters configure the contact insert or edit intent.
 */
public interface ContactEditDestination extends ChatDestination {


    ContactEditDestination withType(int type);
    ContactEditDestination withPhone(String phone);
    ContactEditDestination withName(String name);
    ContactEditDestination withMimeType (String mime);
}
