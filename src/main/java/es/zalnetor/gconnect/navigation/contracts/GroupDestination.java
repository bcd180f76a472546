/*
 * Contract that sets a group id and a name, each returning GroupDestination for chaining.
 */
package es.zalnetor.gconnect.navigation.contracts;

import es.zalnetor.gconnect.navigation.core.OptionsProvider;

public interface GroupDestination extends OptionsProvider{

    GroupDestination withGroupId(String groupId);
    GroupDestination withName(String name);
}
