/*
 * Hosts the reject-message layout and keeps the call manager registered while the activity lives.
 * It registers after super.onCreate and unregisters after super.onDestroy.
 */
package es.zalnetor.gconnect.rtc.calls.rejects.ui;

import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.BaseActivity;
import es.zalnetor.gconnect.rtc.calls.CallManager;

import javax.inject.Inject;

public class RejectMessageActivity extends BaseActivity {

    @Inject
    private CallManager callManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        callManager.register();
        setContentView(R.layout.activity_call_reject_message);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        callManager.unregister();
    }
}
