/*
 * Chooses which notification use case runs for a downloaded MediaMessage and queues it on the
 * TaskRunner.
 */
package es.zalnetor.gconnect.ani.mms;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

/**
 * Receives a MediaMessage after being downloaded and runs the notifications
 * asynchronously: the image notification when isDefaultSmsOnNonMd() holds,
 * otherwise the RTC notification when both preference flags are set.
 */
public final class MediaMessageDispatcher {

    private final DefaultSmsPromotion defaultSmsPromotion;
    private final PreferenceStore preferences;
    private final ImageNotificationUseCase imageNotifier;
    private final RtcNotificationUseCase rtcUseCase;
    private final TaskRunner executor;

    @Inject
    public MediaMessageDispatcher(DefaultSmsPromotion defaultSmsPromotion, PreferenceStore preferences,
            RtcNotificationUseCase rtcUseCase, ImageNotificationUseCase imageNotifier,
            TaskRunner executor) {
        this.defaultSmsPromotion = defaultSmsPromotion;
        this.preferences = preferences;
        this.imageNotifier = imageNotifier;
        this.rtcUseCase = rtcUseCase;
        this.executor = executor;
    }

    /**
     * The default-SMS check is tested first, so when it holds the RTC path is never taken, even
     * for a logged-in user; when neither condition holds, the message produces no notification at
     * all.
     */
    public final void dispatch(MediaMessage message) {
        if (defaultSmsPromotion.isDefaultSmsOnNonMd()) {
            // Each use case runs through TaskRunner with an EmptyCallback, so this class never
            // observes its result.
            executor.execute(new UseCaseRequest<MediaMessage, Void>(imageNotifier, message), new EmptyCallback<Void>());
        } else if (preferences.hasStoredCredentials() && preferences.isLogged()) {
            executor.execute(new UseCaseRequest<MediaMessage, Void>(rtcUseCase, message), new EmptyCallback<Void>());
        }
    }

}
