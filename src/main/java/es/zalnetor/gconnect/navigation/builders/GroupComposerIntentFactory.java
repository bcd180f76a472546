/*
 * Builds the navigation options that open the group composer screen, passing an empty extras
 * bundle through ActivityOptionsBuilder; create takes no input and keeps no state.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.conversation.groups.composer.GroupComposerActivity;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.request.handler.ActivityOptionsBuilder;

public final class GroupComposerIntentFactory {

    public final NavigationOptions create() {
        final Bundle bundle = new Bundle();
        return new ActivityOptionsBuilder(GroupComposerActivity.class).withExtras(bundle);
    }
}
