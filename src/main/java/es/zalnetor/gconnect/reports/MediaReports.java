package es.zalnetor.gconnect.reports;

import com.f.b.b_2;

import es.zalnetor.gconnect.analytics.events2.MediaEvent;

import javax.inject.Inject;

/**
 * Sends only to bus.c. SELECT_PHOTO and MEDIA_FAIL carry a count; the other actions carry none.
 */
public final class MediaReports {

    private final b_2 bus;

    @Inject
    public MediaReports(b_2 bus) {
        this.bus = bus;
    }

    public final void reportTakePhoto() {
        bus.c(new MediaEvent(MediaEvent.MediaAction.TAKE_PHOTO));
    }

    public final void reportSelectPhoto(int count) {
        bus.c(new MediaEvent(MediaEvent.MediaAction.SELECT_PHOTO, count));
    }

    public final void reportMediaSent() {
        bus.c(new MediaEvent(MediaEvent.MediaAction.MEDIA_SENT));
    }

    public final void reportMediaFail(int count) {
        bus.c(new MediaEvent(MediaEvent.MediaAction.MEDIA_FAIL, count));
    }

    public final void reportMediaRead() {
        bus.c(new MediaEvent(MediaEvent.MediaAction.MEDIA_READ));
    }

    public final void reportMediaPlay() {
        bus.c(new MediaEvent(MediaEvent.MediaAction.MEDIA_PLAY));
    }

}
