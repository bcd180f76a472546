/*
 * Receives any broadcast, runs RoboGuice's base handling first, and then recounts the launcher
 * badge through the field-injected BadgeUpdater. The intent's action and extras are never read, so
 * every delivery causes a full recount.
 */
package es.zalnetor.gconnect.widget.badges;

import android.content.Context;
import android.content.Intent;

import javax.inject.Inject;

import roboguice.receiver.RoboBroadcastReceiver;

public class BadgeReceiver extends RoboBroadcastReceiver {

    @Inject
    private BadgeUpdater badgeUpdater;

    @Override
    protected void handleReceive(Context context, Intent intent) {
        // The base call comes before badgeUpdater is used.
        super.handleReceive(context, intent);

        badgeUpdater.updateBadge();
    }
}
