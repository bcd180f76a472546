/*
 * Names AddGroupParticipantsActivity as the target activity; building the navigation itself is
 * left to GroupDetailsIntentBuilder.
 */
package es.zalnetor.gconnect.navigation.builders;

import es.zalnetor.gconnect.groups.details.ui.AddGroupParticipantsActivity;

public final class AddGroupParticipantsNavigationBuilder extends GroupDetailsIntentBuilder
{
    @Override
    protected final Class getActivityClass()
    {
        return AddGroupParticipantsActivity.class;
    }
}
