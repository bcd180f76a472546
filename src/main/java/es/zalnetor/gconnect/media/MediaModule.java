/*
 * Guice module that picks the AudioRouter implementation for the device and binds MediaService to
 * its implementation.
 */
package es.zalnetor.gconnect.media;

import android.app.Application;

import es.zalnetor.gconnect.media.core.MediaService;
import es.zalnetor.gconnect.media.core.impl.MediaServiceImpl;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.util.DeviceUtils;

public class MediaModule extends ConnectAbstractModule {

    public MediaModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
        // Devices for which DeviceUtils.isAmazonDevice is true get ActivityAudioRouter; every
        // other device gets ManagerAudioRouter.
        if (DeviceUtils.isAmazonDevice()) {
            bind(AudioRouter.class).to(ActivityAudioRouter.class);
        } else {
            bind(AudioRouter.class).to(ManagerAudioRouter.class);
        }

        bind(MediaService.class).to(MediaServiceImpl.class);
    }

}
