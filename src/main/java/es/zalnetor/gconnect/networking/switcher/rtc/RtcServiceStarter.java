/*
 * Implements RtcController by forwarding register and unregister to the injected SwitcherView's
 * onShown and onHidden. It starts ConnectRtcService with an explicit intent on the injected
 * context.
 */
package es.zalnetor.gconnect.networking.switcher.rtc;

import android.content.Context;
import android.content.Intent;

import es.zalnetor.gconnect.networking.switcher.RtcController;
import es.zalnetor.gconnect.networking.switcher.SwitcherView;
import es.zalnetor.gconnect.rtc.ConnectRtcService;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

public class RtcServiceStarter implements RtcController {


    public static final String TAG = RtcController.class.getSimpleName();

    @Inject private Context context;
    @Inject private SwitcherView switcherView;


    /**
     * Registers the switcher view.
     */
    @Override
    public void register() {
        this.switcherView.onShown();
    }

    /**
     * Unregisters the switcher view.
     */
    @Override
    public void unregister() {
        this.switcherView.onHidden();
    }

    /**
     * Starts the RTC service
     */
    @Override
    public void startRtcService() {
        AppLog.logInfo(TAG, "startRtcService");
        Intent callsIntent = new Intent(this.context, ConnectRtcService.class);
        // If the service is already running, Android delivers another start command to it instead
        // of creating a second instance.
        this.context.startService(callsIntent);
    }

}
