package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

/**
 * The only setter is setGroupId, which returns the destination for chaining.
 */
public interface GroupIdDestination extends OptionsProvider {

    GroupIdDestination setGroupId(String groupId);
}
