/*
 * Translates app events posted on an Otto bus into Google Analytics calls on a `GaTracker`. The
 * bus picks each `@Subscribe` method by its parameter type. Each method logs the incoming event,
 * then does one of three things: it sets user-level custom dimensions (app open, user info,
 * logout, default SMS change); it sets or clears the screen name; or it sends an event hit. Events
 * that can carry a number wrap it in a map under the key "value" for `sendEventWithValue`; the
 * rest call `sendEvent`, which records -1 as the value.
 */
package es.zalnetor.gconnect.analytics.ga;

import com.squareup.otto.Subscribe;

import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger;

import java.io.IOException;
import java.util.HashMap;

public class GaEventHandler {

    private static final String TAG = GaEventHandler.class.getName();

    private final GaTracker tracker;

    public GaEventHandler(GaTracker tracker) {
        this.tracker = tracker;
    }

    @Subscribe
    public void onAppOpen(AppOpenEvent event) throws IOException {
        // The app version becomes a custom dimension, sent as its own screen-view hit by
        // `GaTracker.setVersion`.
        AnalyticsLogger.INSTANCE.logValues(TAG, "onAppOpen", event);
        tracker.setVersion(event.getValue());
    }

    @Subscribe
    public void onUserIdChanged(UserInfoEvent userInfo) throws IOException {
        // Each setter sends its own hit, so one user-info event produces four hits. `setUserId`
        // also stores the user ID on the tracker for later hits.
        AnalyticsLogger.INSTANCE.logValues(TAG, "onUserIdChanged", userInfo);
        tracker.setCountryCode(userInfo.getCountryCode());
        tracker.setUserId(userInfo.getUserId());
        tracker.setAccountType(userInfo.getAccountType());
        tracker.setOb(userInfo.getOb());
    }

    @Subscribe
    public void onDisconnecting(UserLoggedOutEvent constants) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onDisconnecting", constants);
        tracker.setCountryCode(null);
        tracker.setUserId(null);
        tracker.setAccountType(null);
        tracker.setOb(null);
    }

    @Subscribe
    public void onScreenOpen(ScreenEvent screen) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onScreenOpen", screen);
        // A null screen value is ignored by `sendScreenView`.
        tracker.sendScreenView(screen.getValue());
    }

    @Subscribe
    public void onScreenClosed(TextEvent text) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onScreenClosed", text);
        // The event's contents are not used. Clearing the tracker's screen name stops later hits
        // from carrying the screen that just closed.
        tracker.clearScreen();
    }

    @Subscribe
    public void onCall(final CallActionEvent call) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onCall", call);

        // A first payload element of -1 means "no value", and the payload must have at least one
        // element. For example, a payload of {30} sends value 30. Without a value, the call event
        // is sent with a null label rather than `call.getLabel()`.
        if (call.getPayload()[0] != -1) {
            // Double-brace initialisation: an anonymous `HashMap` subclass whose initialiser reads
            // the captured event, hence the `final` parameter. The same pattern is used in the
            // handlers below.
            final HashMap extras = new HashMap<String, Object>() {
                {
                    put("value", call.getPayload()[0]);
                }
            };

            tracker.sendEventWithValue(call.getCategory(), call.getEventType(), call.getLabel(), extras);
        } else {
            tracker.sendEvent(call.getCategory(), call.getEventType(), null);
        }
    }

    @Subscribe
    public void onSettings(final SettingsEvent settings) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onSettings", settings);

        // Same -1 convention as `onCall`, except the label is kept when there is no value.
        if (settings.getPayload()[0] != -1) {
            final HashMap extras = new HashMap<String, Object>() {
                {
                    put("value", settings.getPayload()[0]);
                }
            };

            tracker.sendEventWithValue(settings.getCategory(), settings.getEventType(), settings.getLabel(), extras);
        } else {
            tracker.sendEvent(settings.getCategory(), settings.getEventType(), settings.getLabel());
        }
    }

    @Subscribe
    public void onContacts(final ContactEvent contactEvent) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onContacts", contactEvent);

        // -1 from getPayloadValue() means there is no value.
        if (contactEvent.getPayloadValue() != -1) {
            final HashMap extras = new HashMap<String, Object>() {
                {
                    put("value", contactEvent.getPayloadValue());
                }
            };

            tracker.sendEventWithValue(contactEvent.getCategory(), contactEvent.getEventType(), contactEvent.getLabel(), extras);
        } else {
            tracker.sendEvent(contactEvent.getCategory(), contactEvent.getEventType(), contactEvent.getLabel());
        }
    }

    @Subscribe
    public void onTimeline(TimelineEvent timeline) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onTimeline", timeline);
        tracker.sendEvent(timeline.getCategory(), timeline.getEventType(), timeline.getLabel());
    }

    @Subscribe
    public void onVoicemail(VoicemailEvent voicemail) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onVoicemail", voicemail);
        tracker.sendEvent(voicemail.getCategory(), voicemail.getEventType(), voicemail.getLabel());
    }

    @Subscribe
    public void onRegflow(RegFlowEvent regFlow) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onRegflow", regFlow);
        tracker.sendEvent(regFlow.getCategory(), regFlow.getEventType(), regFlow.getLabel());
    }

    @Subscribe
    public void onMessages(MessageActionEvent message) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onMessages", message);
        tracker.sendEvent(message.getCategory(), message.getEventType(), message.getLabel());
    }


    @Subscribe
    public void onSwitcher(SwitcherEvent switcher) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onSwitcher", switcher);
        // Switcher hits always carry the value 0, whatever the event holds.
        final HashMap extras = new HashMap<String, Object>() {
            {
                put("value", 0);
            }
        };

        tracker.sendEventWithValue(switcher.getCategory(), switcher.getEventType(), switcher.getLabel(), extras);
    }

    @Subscribe
    public void onHotspot(HotspotEvent hotspot) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onHotspot", hotspot);
        tracker.sendEvent(hotspot.getCategory(), hotspot.getEventType(), hotspot.getLabel());
    }

    @Subscribe
    public void onOnNetEvent(final OnNetEvent onNetEvent) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onOnNetEvent", onNetEvent);

        // Only these four contact types carry a count, taken from the first payload element. Every
        // other type is sent with no value.
        if (onNetEvent.getType() == OnNetEvent.ContactEventType.CONTACT_TAB_ALL ||
                onNetEvent.getType() == OnNetEvent.ContactEventType.CONTACT_TAB_TUGO ||
                onNetEvent.getType() == OnNetEvent.ContactEventType.LIST_API_RESULT ||
                onNetEvent.getType() == OnNetEvent.ContactEventType.TL_NUM_ONNET_CONV) {
            final HashMap extras = new HashMap<String, Object>() {
                {
                    put("value", onNetEvent.getPayload()[0]);
                }
            };

            tracker.sendEventWithValue(onNetEvent.getCategory(), onNetEvent.getEventType(), onNetEvent.getLabel(), extras);
        } else {
            tracker.sendEvent(onNetEvent.getCategory(), onNetEvent.getEventType(), onNetEvent.getLabel());
        }
    }

    @Subscribe
    public void onBrandingEvent(final BrandingEvent branding) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onBrandingEvent", branding);
        final HashMap extras = new HashMap<String, Object>() {
            {
                // The country code is passed as the numeric value. `sendEventWithValue` casts it
                // to `Integer`, so it must hold one.
                put("value", branding.getCountryCode());
            }
        };

        tracker.sendEventWithValue(branding.getCategory(), branding.getEventType(), branding.getLabel(), extras);
    }

    @Subscribe
    public void onOnNetPromotionEvent(AfterCallEvent afterCall) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onOnNetPromotionEvent", afterCall);
        tracker.sendEvent(afterCall.getCategory(), afterCall.getEventType(), afterCall.getLabel());
    }

    @Subscribe
    public void onAppRateEvent(RateAppEvent rateApp) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onAppRateEvent", rateApp);
        tracker.sendEvent(rateApp.getCategory(), rateApp.getEventType(), rateApp.getLabel());
    }

    @Subscribe
    public void onGroupsEvent(final FeatureEvent feature) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onGroupsEvent", feature);

        // Only group creation, leaving and adding participants report a number, taken from the
        // first payload element.
        if (feature.getFeature() == FeatureEvent.Feature.GRP_CREATION ||
                feature.getFeature() == FeatureEvent.Feature.GRP_LEAVING ||
                feature.getFeature() == FeatureEvent.Feature.GRP_ADD_PARTICIPANTS) {
            final HashMap extras = new HashMap<String, Object>() {
                {
                    put("value", feature.getPayload()[0]);
                }
            };

            tracker.sendEventWithValue(feature.getCategory(), feature.getEventType(), feature.getLabel(), extras);
        } else {
            tracker.sendEvent(feature.getCategory(), feature.getEventType(), feature.getLabel());
        }
    }

    @Subscribe
    public void onMediaSharingEvent(final MediaEvent media) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onMediaSharingEvent", media);

        // Only photo selection and media failure carry a value. Other media actions are sent as
        // plain events.
        if (media.getMediaAction() == MediaEvent.MediaAction.SELECT_PHOTO ||
                media.getMediaAction() == MediaEvent.MediaAction.MEDIA_FAIL) {
            final HashMap extras = new HashMap<String, Object>() {
                {
                    put("value", media.getPayload()[0]);
                }
            };

            tracker.sendEventWithValue(media.getCategory(), media.getEventType(), media.getLabel(), extras);
        } else {
            tracker.sendEvent(media.getCategory(), media.getEventType(), media.getLabel());
        }
    }

    @Subscribe
    public void onAndroidNativeEvent(DefaultSmsAppEvent event) throws IOException {
        // A change of default SMS app updates a custom dimension instead of sending an event. That
        // branch logs a fixed message without the event's values.
        if (event.getAction() == DefaultSmsAppEvent.DefaultSmsAppAction.DEFAULT_SMS_APP_CHANGED) {
            AnalyticsLogger.INSTANCE.logValues(TAG, "onAndroidNativeEvent: android native status has changed");
            tracker.setAndroidNative(event.getChoice());
        } else {
            AnalyticsLogger.INSTANCE.logValues(TAG, "onAndroidNativeEvent", event);
            tracker.sendEvent(event.getCategory(), event.getEventType(), event.getLabel());
        }

    }

    @Subscribe
    public void onLiteEvent(InviteEvent invite) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onLiteEvent", invite);
        tracker.sendEvent(invite.getCategory(), invite.getEventType(), invite.getLabel());
    }

    @Subscribe
    public void onContactListNavigationEvent(ContactsEvent contacts) throws IOException {
        AnalyticsLogger.INSTANCE.logValues(TAG, "onContactListNavigationEvent", contacts);
        tracker.sendEvent(contacts.getCategory(), contacts.getEventType(), contacts.getLabel());
    }

}
