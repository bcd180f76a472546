/*
 * Adds nothing to ContactEditDestination; AddOrEditContactDestinationImpl implements it.
 */
package es.zalnetor.gconnect.navigation.contracts;

public interface ContactInsertDestination extends ContactEditDestination {
}
