/*
 * Acquires the proximity wake lock only in handset-style use and releases it when it is held. The
 * lock is created once by the factory and may be the no-op variant, whose isHeld is always false.
 */
package es.zalnetor.gconnect.platform.wakelock;

import android.content.Context;
import android.media.AudioManager;

import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

/**
 * This class is a {@link WakeLockController} responsible for toggling the
 * screen wakelock based on proximity
 */
public class ProximityWakeLockController implements WakeLockController {


    private final Context context;
    private final AudioManager audioManager;
    private final ScreenWakeLock wakeLock;

    @Inject
    public ProximityWakeLockController(Context context
            , AudioManager audioManager
            , ScreenWakeLock.Factory wakeLockFactory) {
        this.context = context;
        this.audioManager = audioManager;
        this.wakeLock = wakeLockFactory.create();
    }

    @Override
    public void acquire() {
        // Skipped on tablets, when the lock is already held, and when audio goes to the
        // speakerphone or a wired headset.
        if (!DeviceUtils.isTablet(context)
                && !wakeLock.isHeld()
                && !audioManager.isSpeakerphoneOn()
                && !audioManager.isWiredHeadsetOn()) {
            wakeLock.acquire();
        }
    }

    @Override
    public void release() {
        // The guard keeps a release without a matching acquire from reaching the lock.
        if (wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    @Override
    public boolean isHeld() {
        return wakeLock.isHeld();
    }

}
