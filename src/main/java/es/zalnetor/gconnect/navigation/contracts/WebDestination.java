/*
 * Extends ChatDestination with setters for a title resource id, a numeric id and a URL.
 */
package es.zalnetor.gconnect.navigation.contracts;

public interface WebDestination extends ChatDestination{

    WebDestination withTitleResId(int titleId);
    WebDestination withId(long id);
    WebDestination withUrl(String url);
}
