/*
 * Gate in front of ResendMessagesUseCase. Every branch returns a valid empty result, so callers
 * cannot tell a skipped resend from a completed one, and the resend's own result is discarded.
 * Each skipped case is logged verbosely.
 */
package es.zalnetor.gconnect.rtc.messaging.dispatch;

import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.network.NetworkMonitor;

import javax.inject.Inject;

/**
 * Resends the pending messages when a mobile network is available and not roaming.
 */
public class ResendIfConnectedUseCase implements UseCase<Void, Void> {

    private final ResendMessagesUseCase resendUseCase;
    private final NetworkMonitor networkState;

    @Inject
    public ResendIfConnectedUseCase(ResendMessagesUseCase resendUseCase,
                                    NetworkMonitor networkSDK) {
        this.resendUseCase = resendUseCase;
        this.networkState = networkSDK;
    }

    @Override
    public Result<Void> execute(Void aVoid) {
        final Result<Void> result;
        // The mobile network check comes first, so with no network, roaming is never queried and
        // only the no-gsm message is logged.
        if (!networkState.isMobileNetworkReady()) {
            AppLog.logVerbose(ResendIfConnectedUseCase.class.getSimpleName(), "No gsm available: Do not resend");
            result = Result.valid(null);
        } else if (networkState.isRoaming()) {
            AppLog.logVerbose(ResendIfConnectedUseCase.class.getSimpleName(), "Network roaming: Do not resend");
            result = Result.valid(null);
        } else {
            // The argument is passed through unchanged, and the returned Result is not inspected.
            resendUseCase.execute(aVoid);
            result = Result.valid(null);
        }
        return result;
    }
}
