/*
 * Turns network-state events into background retry work for pending RTC messages. startListening
 * subscribes to the NetworkMonitor stream and, for each settled state, tells the RtcListener it is
 * ready and queues one use case on the TaskRunner. stopListening ends that subscription and puts
 * back an empty one.
 */
package es.zalnetor.gconnect.networking.connectivity;

import rx.Subscription;
import rx.subscriptions.Subscriptions;

import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.rtc.RtcListener;
import es.zalnetor.gconnect.rtc.messaging.dispatch.ResendIfConnectedUseCase;
import es.zalnetor.gconnect.rtc.messaging.dispatch.RetryPendingUseCase;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.network.NetworkMonitor;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import static es.zalnetor.tu.network.NetworkState.ConnectivityType.CELLULAR_DATA;
import static es.zalnetor.tu.network.NetworkState.ConnectivityType.GSM;
import static es.zalnetor.tu.network.NetworkState.ConnectivityType.WIFI;

public class NetworkChangeMonitor {
    static final String TAG = NetworkChangeMonitor.class.getSimpleName();

    final RtcListener rtcMonitor;
    private final NetworkMonitor networkEvents;
    final TaskRunner executor;
    final RetryPendingUseCase cellularDataTask;
    final ResendIfConnectedUseCase gsmTask;

    /**
     * Starts empty so stopListening works even before startListening has run.
     */
    private Subscription subscription = Subscriptions.empty();


    @Inject
    public NetworkChangeMonitor(RtcListener rtcMonitor,
                                NetworkMonitor networkEvents,
                                TaskRunner executor,
                                RetryPendingUseCase cellularDataTask,
                                ResendIfConnectedUseCase gsmTask) {

        this.rtcMonitor = rtcMonitor;
        this.networkEvents = networkEvents;
        this.executor = executor;
        this.cellularDataTask = cellularDataTask;
        this.gsmTask = gsmTask;
    }

    public void startListening() {
        subscription = networkEvents
                .observeNetwork()
                .debounce(1, TimeUnit.SECONDS)
                .distinctUntilChanged()
                .map(NetworkInfoMapper.getInstance())
                .subscribe(networkState -> {
                    AppLog.logWithArgs(TAG, "handleNetworkChange", networkState);
                    rtcMonitor.onReady();
                    // Wi-Fi or cellular data runs the retry-pending use case despite the field's
                    // name; GSM alone runs the resend use case, and any other state queues
                    // nothing. Both get a null request and an EmptyCallback, so the outcome is not
                    // reported back.
                    if (networkState.isConnected(WIFI) || (networkState.isConnected(CELLULAR_DATA))) {
                        executor.execute(new UseCaseRequest<>(cellularDataTask, null), new EmptyCallback<>());
                    } else if (networkState.isConnected(GSM)) {
                        executor.execute(new UseCaseRequest<>(gsmTask, null), new EmptyCallback<>());
                    }
                });
    }

    public void stopListening() {
        if (!subscription.isUnsubscribed()) {
            subscription.unsubscribe();
            subscription = Subscriptions.empty();
        }
    }


}
