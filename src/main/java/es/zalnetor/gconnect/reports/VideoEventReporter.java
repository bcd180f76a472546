/*
 * Builds and posts video analytics events during a call. onVideoReady must come first. It captures
 * the call context (device profile, local and remote numbers, call and comm ids, network type) and
 * resets the per-video fields, which the later start, stop, error and dismiss calls reuse. Every
 * post goes through buildEvent, which refreshes screen state, orientation and posture at the
 * moment of the event.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.events.VideoEvent;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.DeviceInfo;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

public final class VideoEventReporter {
    private final Bus bus;
    private final Context context;
    private final PreferenceStore preferences;
    private final ActiveCallInfo callController;
    private final DeviceInfo systemInfo;
    /**
     * These fields carry state across one video's events and keep their values until the next
     * onVideoReady.
     */
    private String deviceInfo;
    private String localMsisdn;
    private String remoteMsisdn;
    private String callId;
    private String commId;
    private String videoId;
    private String networkType;
    private String screenState;
    private String orientation;
    private String cameraFacing;
    private String devicePosture;
    private int errorCode;

    @Inject
    public VideoEventReporter(Bus bus, Context context, PreferenceStore preferences,
                              ActiveCallInfo callController, DeviceInfo systemInfo) {

        this.bus = bus;
        this.context = context;
        this.preferences = preferences;
        this.callController = callController;
        this.systemInfo = systemInfo;
    }

    public final void onVideoReady(String videoId) {
        this.deviceInfo = this.systemInfo.getDeviceProfile().toString();
        // Local and remote swap with direction: outgoing takes local from getUsername() and
        // remote from getPeer(), incoming the reverse.
        this.localMsisdn = this.callController.isOutgoing() ?
                this.preferences.getUsername() : this.callController.getPeer();
        this.remoteMsisdn = this.callController.isOutgoing() ?
                this.callController.getPeer() : this.preferences.getUsername();
        this.callId = this.callController.getCallUuid();
        this.commId = this.callController.getUuid();
        // Any connection other than Wi-Fi is reported as 3g.
        this.networkType = DeviceUtils.isWifiConnected(this.context) ? "wifi" : "3g";

        // Clears the previous video's values so they don't carry over into this one. devicePosture
        // is not cleared here, but buildEvent rewrites it.
        this.videoId = null;
        this.screenState = null;
        this.orientation = null;
        this.cameraFacing = null;
        this.errorCode = 0;

        this.videoId = videoId;
        this.bus.post(this.buildEvent(VideoEvent.VideoEventType.VIDEO_READY));
    }

    public final void onVideoStart(boolean frontCamera) {
        // Stored, so later stop, error and dismiss events report the same camera.
        this.cameraFacing = frontCamera ? "front" : "rear";
        this.bus.post(this.buildEvent(VideoEvent.VideoEventType.VIDEO_START));
    }

    public final void onVideoStop() {
        this.bus.post(this.buildEvent(VideoEvent.VideoEventType.VIDEO_STOP));
    }

    public final void onVideoError(int errorCode) {
        // errorCode stays set for the events that follow until onVideoReady resets it to 0.
        this.errorCode = errorCode;
        this.bus.post(this.buildEvent(VideoEvent.VideoEventType.VIDEO_ERROR));
    }

    public final void onVideoPoiDismiss() {
        this.bus.post(this.buildEvent(VideoEvent.VideoEventType.VIDEO_POI_DISMISS));
    }

    private VideoEvent buildEvent(VideoEvent.VideoEventType type) {
        this.screenState = DeviceUtils.isScreenOn(this.context) ? "on" : "off";
        this.orientation = DeviceUtils.isLandscape(this.context) ? "landscape" : "portrait";
        // Values 0, 1 and 2 each map to a posture. Any other value leaves devicePosture as it was,
        // or null if it was never set.
        switch (DeviceUtils.getDefaultOrientation(this.context)) {
            case 0:
                this.devicePosture = "face_down";
                break;
            case 1:
                this.devicePosture = "face_up";
                break;
            case 2:
                this.devicePosture = "vertical";
        }

        return new VideoEvent(type, this.context, this.deviceInfo, this.localMsisdn, this.remoteMsisdn, this.callId, this.commId, this.videoId, this.networkType, this.screenState, this.orientation, this.cameraFacing, this.devicePosture, this.errorCode);
    }
}
