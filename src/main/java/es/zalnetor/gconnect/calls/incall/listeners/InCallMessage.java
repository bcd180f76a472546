package es.zalnetor.gconnect.calls.incall.listeners;

import es.zalnetor.gconnect.rtc.calls.SignalQuality;

/**
 * One media statistics update of the ongoing call, as the in-call screen shows it: the signal
 * quality, the call's MOS (shown as the progress) and whether HD audio is available and in use.
 */
public final class InCallMessage {

    private final SignalQuality quality;
    private final float progress;
    private final boolean hd;
    private final boolean hdOn;

    public InCallMessage(SignalQuality quality, float progress, boolean hd, boolean hdOn) {
        this.quality = quality;
        this.progress = progress;
        this.hd = hd;
        this.hdOn = hdOn;
    }

    public SignalQuality getQuality() {
        return quality;
    }

    public float getProgress() {
        return progress;
    }

    public boolean isHd() {
        return hd;
    }

    public boolean isHdOn() {
        return hdOn;
    }
}
