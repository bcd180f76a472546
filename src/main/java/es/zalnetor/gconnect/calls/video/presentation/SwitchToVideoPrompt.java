/*
 * Asks the call state for video and then shows a popup that names the remote participant and is
 * anchored to a given view. At most one popup is kept in the dialog field. Each call to show
 * dismisses the previous popup first. When the user taps the popup's button, it is dismissed and
 * the reporter records that.
 */
package es.zalnetor.gconnect.calls.video.presentation;

import android.view.View;

import com.google.inject.Inject;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.video.domain.VideoCallState;
import es.zalnetor.gconnect.popup.PoiPopup;
import es.zalnetor.gconnect.reports.VideoEventReporter;

public final class SwitchToVideoPrompt {
    private final VideoCallState callState;
    /**
     * Holds the popup from the latest show call that opened one, so the next call and the button
     * listener can dismiss it.
     */
    PoiPopup dialog = null;
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(final View view) {
            // Reads the dialog field when the click happens, so it always dismisses the most
            // recently built popup.
            dialog.dismiss();
            reporter.onVideoPoiDismiss();
        }
    };
    final VideoEventReporter reporter;

    @Inject
    public SwitchToVideoPrompt(VideoCallState callState, VideoEventReporter reporter) {
        this.callState = callState;
        this.reporter = reporter;
    }

    public final void show(View anchor, String remoteParticipant) {
        // The old popup is dismissed even when no new one follows, so a call made while video is
        // already on leaves nothing on screen.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (!this.callState.isVideoEnabled()) {
            // Video is requested before the popup is built, so the request goes out whether or not
            // the popup appears.
            this.callState.requestVideo();
            // The participant string fills the placeholder in R.string.switch_call_to_video, and
            // the offset comes from R.dimen.poi_offset.
            dialog = PoiPopup.builder(anchor.getContext()).setText(anchor.getContext().getString(R.string.switch_call_to_video, new Object[]{remoteParticipant})).setOffsetResource(R.dimen.poi_offset).build();
            this.dialog.setButtonClickListener(this.clickListener);
            dialog.showAnchoredTo(anchor);
        }
    }
}
