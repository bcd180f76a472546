/*
 * Implicit Intent options plus the request code passed to startActivityForResult.
 */
package es.zalnetor.gconnect.navigation.core;

public interface RequestIntentOptions extends IntentOptions {
	int getRequestCode();
}
