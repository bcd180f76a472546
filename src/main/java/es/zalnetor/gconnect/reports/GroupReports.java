/*
 * Builds FeatureEvent values for group, profile-name and weblink-password actions, passing the
 * injected Context to each.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.FeatureEvent;

import javax.inject.Inject;

/**
 * Feature usage for groups, profile names and weblink passwords. Every method sends exactly one
 * FeatureEvent to bus.post and records nothing in analytics.
 */
public final class GroupReports {

    private final Bus bus;
    private final Context context;

    @Inject
    public GroupReports(Bus bus, Context context) {
        this.bus = bus;
        this.context = context;
    }

    public final void reportGroupCreation(final int totalParticipants) {
        // The int slot carries a participant count here but a group id in reportGroupLeaving and
        // reportGroupLeavingAndDeletion, so receivers must interpret it by Feature.
        bus.post(new FeatureEvent(FeatureEvent.Feature.GRP_CREATION, context, totalParticipants));
    }

    public final void reportGroupRenaming() {
        bus.post(new FeatureEvent(FeatureEvent.Feature.GRP_RENAMING, context));
    }

    /**
     * groupId is passed as given; nothing here checks it.
     */
    public final void reportGroupLeaving(final int groupId) {
        bus.post(new FeatureEvent(FeatureEvent.Feature.GRP_LEAVING, context, groupId));
    }

    public final void reportGroupDeletion() {
        bus.post(new FeatureEvent(FeatureEvent.Feature.GRP_DELETION, context));
    }

    public final void reportGroupLeavingAndDeletion(final int groupId) {
        // Leaving and deleting together is one GRP_LEAVING_AND_DELETION event, not a GRP_LEAVING
        // followed by a GRP_DELETION.
        bus.post(new FeatureEvent(FeatureEvent.Feature.GRP_LEAVING_AND_DELETION, context, groupId));
    }

    /**
     * totalParticipants is forwarded unchecked; zero or negative values are not rejected.
     */
    public final void reportAddParticipants(final int totalParticipants) {
        bus.post(new FeatureEvent(FeatureEvent.Feature.GRP_ADD_PARTICIPANTS, context, totalParticipants));
    }

    /**
     * Adding a profile name and renaming are separate features, selected only by which method the
     * caller invokes.
     */
    public final void reportProfileAddName() {
        bus.post(new FeatureEvent(FeatureEvent.Feature.PROFILE_ADD_NAME, context));
    }

    public final void reportProfileRename() {
        bus.post(new FeatureEvent(FeatureEvent.Feature.PROFILE_RENAME, context));
    }

    /**
     * The four weblink methods differ only in the Feature constant they send, so the caller picks
     * the reported action by choosing the method.
     */
    public final void reportWeblinkSetPasswordNow() {
        bus.post(new FeatureEvent(FeatureEvent.Feature.WEBLINK_SET_PASSWORD_NOW, context));
    }

    public final void reportWeblinkSetPasswordLater() {
        bus.post(new FeatureEvent(FeatureEvent.Feature.WEBLINK_SET_PASSWORD_LATER, context));
    }

    public final void reportWeblinkSubmitPassword() {
        bus.post(new FeatureEvent(FeatureEvent.Feature.WEBLINK_SUBMIT_PASSWORD, context));
    }

    public final void reportWeblinkSetPassword() {
        bus.post(new FeatureEvent(FeatureEvent.Feature.WEBLINK_SET_PASSWORD, context));
    }

}
