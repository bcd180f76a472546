/*
 * Posts voicemail playback events on the Otto bus, with one method per action: play, seek, pause
 * and delete. Each call builds a new VoicemailEvent with the matching type and the injected
 * Context, and nothing is kept between calls.
 */
package es.zalnetor.gconnect.reports;

import android.content.Context;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.VoicemailEvent;

import javax.inject.Inject;

public final class AdEventReporter {
    private final Bus bus;
    private final Context context;

    @Inject
    public AdEventReporter(Bus bus, Context context) {

        this.bus = bus;
        this.context = context;
    }

    public final void reportVoicemailPlay() {
        this.bus.post(new VoicemailEvent(VoicemailEvent.VoicemailEventType.PLAY, this.context));
    }

    public final void reportVoicemailSeek() {
        this.bus.post(new VoicemailEvent(VoicemailEvent.VoicemailEventType.SEEK, this.context));
    }

    public final void reportVoicemailPause() {
        this.bus.post(new VoicemailEvent(VoicemailEvent.VoicemailEventType.PAUSE, this.context));
    }

    public final void reportVoicemailDelete() {
        this.bus.post(new VoicemailEvent(VoicemailEvent.VoicemailEventType.DELETE, this.context));
    }
}
