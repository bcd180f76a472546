package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

/**
 * The only setter is withText, which returns the destination for chaining.
 */
public interface TextDestination extends OptionsProvider {

    TextDestination withText(String text);
}
