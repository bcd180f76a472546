package es.zalnetor.gconnect.conversation.composer.legacy;

import es.zalnetor.gconnect.platform.ui.OptionsMenuHandler;

/**
 * Defines the composer menu
 */
public interface ComposerMenuHandler extends OptionsMenuHandler {
}
