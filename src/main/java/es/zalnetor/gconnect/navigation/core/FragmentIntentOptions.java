/*
 * Adds the tag of the fragment that FragmentResultHandler launches from.
 */
package es.zalnetor.gconnect.navigation.core;

public interface FragmentIntentOptions extends RequestIntentOptions {
    String getFragmentTag();
}
