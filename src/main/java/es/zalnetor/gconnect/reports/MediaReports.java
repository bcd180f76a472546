/*
 * Posts one MediaEvent per media action to the Otto bus, with no Context and no analytics event.
 */
package es.zalnetor.gconnect.reports;

import com.squareup.otto.Bus;

import es.zalnetor.gconnect.analytics.ga.MediaEvent;

import javax.inject.Inject;

/**
 * Sends only to bus.post. SELECT_PHOTO and MEDIA_FAIL carry a count; the other actions carry none.
 */
public final class MediaReports {

    private final Bus bus;

    @Inject
    public MediaReports(Bus bus) {
        this.bus = bus;
    }

    public final void reportTakePhoto() {
        bus.post(new MediaEvent(MediaEvent.MediaAction.TAKE_PHOTO));
    }

    /**
     * count is passed as given; zero or negative values are not rejected here.
     */
    public final void reportSelectPhoto(int count) {
        bus.post(new MediaEvent(MediaEvent.MediaAction.SELECT_PHOTO, count));
    }

    public final void reportMediaSent() {
        bus.post(new MediaEvent(MediaEvent.MediaAction.MEDIA_SENT));
    }

    /**
     * As in reportSelectPhoto, the failure count is forwarded unchecked.
     */
    public final void reportMediaFail(int count) {
        bus.post(new MediaEvent(MediaEvent.MediaAction.MEDIA_FAIL, count));
    }

    public final void reportMediaRead() {
        bus.post(new MediaEvent(MediaEvent.MediaAction.MEDIA_READ));
    }

    public final void reportMediaPlay() {
        bus.post(new MediaEvent(MediaEvent.MediaAction.MEDIA_PLAY));
    }

}
