/*
 * Describes an analytics event for group, profile and web-link features. Three maps give each
 * Feature a category, an action and a label string resource ID. The constructor looks up all three
 * and resolves them through the Context, so a lookup that finds nothing fails when the null ID is
 * unboxed. The optional varargs IDs become the payload, and the Feature is kept so callers can
 * read it back.
 */
package es.zalnetor.gconnect.analytics.ga;

import android.content.Context;

import static es.zalnetor.gconnect.analytics.AnalyticsResourceIds.StringResourceIds.*;

import java.util.HashMap;
import java.util.Map;

public final class FeatureEvent extends GaEvent {

    /**
     * Features share categories by prefix: the six GRP_ ones map to the groups category, the two
     * PROFILE_ ones to profile and the four WEBLINK_ ones to weblink.
     */
    private Map<Feature, Integer> categoryIds = new HashMap<Feature, Integer>() {{
        put(Feature.GRP_CREATION, category_groups);
        put(Feature.GRP_RENAMING, category_groups);
        put(Feature.GRP_LEAVING, category_groups);
        put(Feature.GRP_DELETION, category_groups);
        put(Feature.GRP_LEAVING_AND_DELETION, category_groups);
        put(Feature.GRP_ADD_PARTICIPANTS, category_groups);
        put(Feature.PROFILE_ADD_NAME, category_profile);
        put(Feature.PROFILE_RENAME, category_profile);

        put(Feature.WEBLINK_SET_PASSWORD_NOW, category_weblink);
        put(Feature.WEBLINK_SET_PASSWORD_LATER, category_weblink);
        put(Feature.WEBLINK_SUBMIT_PASSWORD, category_weblink);
        put(Feature.WEBLINK_SET_PASSWORD, category_weblink);
    }};
    /**
     * Unlike the category map, each Feature has its own action ID; for example, GRP_RENAMING maps
     * to action_event_group_change_name.
     */
    private Map<Feature, Integer> actionIds = new HashMap<Feature, Integer>() {{
        put(Feature.GRP_CREATION, action_event_group_create);
        put(Feature.GRP_RENAMING, action_event_group_change_name);
        put(Feature.GRP_LEAVING, action_event_group_leave);
        put(Feature.GRP_DELETION, action_event_group_delete);
        put(Feature.GRP_LEAVING_AND_DELETION, action_event_group_leave_delete);
        put(Feature.GRP_ADD_PARTICIPANTS, action_event_group_invite);
        put(Feature.PROFILE_ADD_NAME, action_event_profile_add_name);
        put(Feature.PROFILE_RENAME, action_event_profile_change_name);

        put(Feature.WEBLINK_SET_PASSWORD_NOW, action_event_weblink_set_password_now);
        put(Feature.WEBLINK_SET_PASSWORD_LATER, action_event_weblink_set_password_later);
        put(Feature.WEBLINK_SUBMIT_PASSWORD, action_event_weblink_set_password_submit);
        put(Feature.WEBLINK_SET_PASSWORD, action_event_weblink_set_password);
    }};
    private Map<Feature, Integer> labelIds = new HashMap<Feature, Integer>() {{
        put(Feature.GRP_CREATION, label_event_group_create);
        put(Feature.GRP_RENAMING, label_event_group_change_name);
        put(Feature.GRP_LEAVING, label_event_group_leave);
        put(Feature.GRP_DELETION, label_event_group_delete);
        put(Feature.GRP_LEAVING_AND_DELETION, label_event_group_leave_delete);
        put(Feature.GRP_ADD_PARTICIPANTS, label_event_group_invite);
        put(Feature.PROFILE_ADD_NAME, label_event_profile_add_name);
        put(Feature.PROFILE_RENAME, label_event_profile_change_name);

        put(Feature.WEBLINK_SET_PASSWORD_NOW, label_event_weblink_set_password_now);
        put(Feature.WEBLINK_SET_PASSWORD_LATER, label_event_weblink_set_password_later);
        put(Feature.WEBLINK_SUBMIT_PASSWORD, label_event_weblink_set_password_submit);
        put(Feature.WEBLINK_SET_PASSWORD, label_event_weblink_set_password);
    }};

    /**
     * Null unless the varargs constructor ran; then it holds the array reference the caller
     * passed, not a copy.
     */
    private int[] extraIds;
    private Feature feature;

    /**
     * Example: GRP_LEAVING gives the groups category, action_event_group_leave and
     * label_event_group_leave, and each is resolved to text before the setter stores it.
     */
    public FeatureEvent(Feature feature, Context context) {
        this.feature = feature;
        setCategory(context.getString(categoryIds.get(feature)));
        setEventType(context.getString(actionIds.get(feature)));
        setLabel(context.getString(labelIds.get(feature)));
    }

    /**
     * Calling this with no extra IDs stores an empty array rather than null, so getPayload then
     * returns a zero-length array.
     */
    public FeatureEvent(Feature feature, Context context, int... extraIds) {
        this(feature, context);
        this.extraIds = extraIds;
    }

    /**
     * Returns the stored array itself, so a change made through the returned reference also
     * changes this event's payload.
     */
    @Override
    public int[] getPayload() {
        return extraIds;
    }

    public Feature getFeature() {
        return feature;
    }

    public enum Feature {GRP_CREATION, GRP_RENAMING, GRP_LEAVING, GRP_DELETION, GRP_LEAVING_AND_DELETION,
            GRP_ADD_PARTICIPANTS, PROFILE_ADD_NAME, PROFILE_RENAME, WEBLINK_SET_PASSWORD_NOW, WEBLINK_SET_PASSWORD_LATER,
            WEBLINK_SUBMIT_PASSWORD, WEBLINK_SET_PASSWORD}
}
