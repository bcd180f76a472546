/*
 * Handles the result of the experiments download. On success, it stores the response and starts
 * the RTC keep-alive. A 404 ApiException clears the stored experiments and still starts the
 * keep-alive.
 */
package es.zalnetor.gconnect.experiments.loader;

import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.api.models.experiments.ExperimentsResponse;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.rtc.RtcServiceManager;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class ExperimentsFetchCallback implements ResultListener<ExperimentsResponse> {

    private static final String TAG = ExperimentsFetchCallback.class.getSimpleName();

    private final ExperimentsRepository repository;

    private final RtcServiceManager rtcManager;

    @Inject
    public ExperimentsFetchCallback(ExperimentsRepository repository, RtcServiceManager rtcManager) {
        this.repository = repository;
        this.rtcManager = rtcManager;
    }

    @Override
    public void onSuccess(ExperimentsResponse result) {
        repository.saveExperiments(result);
        rtcManager.startKeepAlive();
    }

    @Override
    public void onException(Exception error) {
        AppLog.logException(TAG, "Error downloading experiments config", error);

        // Any other error is only logged; stored experiments stay, and the keep-alive is not
        // started here.
        if (error instanceof ApiException && ((ApiException)error).getErrorCode() == 404 ) {
            repository.clearExperiments();
            rtcManager.startKeepAlive();
        }
    }
}
