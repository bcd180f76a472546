/*
 * Wires the calls feature into RoboGuice dependency injection: configure maps call interfaces to
 * implementations, and a provider method chooses the video controller from device capabilities.
 */
package es.zalnetor.gconnect.calls;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.inject.Provides;

import es.zalnetor.gconnect.calls.incall.CallViewCallback;
import es.zalnetor.gconnect.calls.incall.controls.InCallViewListener;
import es.zalnetor.gconnect.calls.incoming.AudioFocusController;
import es.zalnetor.gconnect.calls.incoming.AudioFocusControllerImpl;
import es.zalnetor.gconnect.calls.incoming.IncomingCallStarter;
import es.zalnetor.gconnect.calls.incoming.IncomingCallStarterImpl;
import es.zalnetor.gconnect.calls.video.domain.NoOpVideoServiceController;
import es.zalnetor.gconnect.calls.video.domain.VideoServiceController;
import es.zalnetor.gconnect.calls.video.domain.VideoServiceControllerImpl;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.rtc.calls.CallControlChannel;
import es.zalnetor.gconnect.rtc.calls.CallControlChannelImpl;
import es.zalnetor.gconnect.rtc.calls.CallReceiverRegistration;
import es.zalnetor.gconnect.rtc.calls.CallUpdateReceiver;

import javax.inject.Provider;
import javax.inject.Singleton;

import roboguice.inject.ContextSingleton;

public class CallModule extends ConnectAbstractModule {

    public CallModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {

        // Only the incoming call starter is scoped, one instance per Android Context; the other
        // bindings have no scope, so each injection gets a new instance.
        bind(IncomingCallStarter.class).to(IncomingCallStarterImpl.class).in(ContextSingleton.class);
        bind(CallControlChannel.class).to(CallControlChannelImpl.class);
        bind(AudioFocusController.class).to(AudioFocusControllerImpl.class);
        bind(CallReceiverRegistration.class).to(CallUpdateReceiver.class);
        bind(CallViewCallback.class).to(InCallViewListener.class);

    }

    /**
     * Singleton, so the capability check runs once per injector and every client shares the chosen
     * controller.
     */
    @Provides
    @Singleton
    public VideoServiceController provideVideoServiceController(Context context,
                                                                Provider<VideoServiceControllerImpl> videoServiceControllerProvider) {
        PackageManager pm = context.getPackageManager();
        // Video needs API 16 or newer, a camera and camera autofocus; missing any one of them
        // selects the no-op controller.
        boolean capable = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
        capable &= pm.hasSystemFeature(PackageManager.FEATURE_CAMERA) &&
                pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_AUTOFOCUS);

        if (capable) {
            // Going through the provider means the real controller is built, with its own
            // dependencies, only on capable devices.
            return videoServiceControllerProvider.get();
        } else {
            return new NoOpVideoServiceController();
        }
    }
}
