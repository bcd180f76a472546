package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.BaseActivity;

/**
 * Activity shown while the user is in a waiting activation state.
 */
public class ActivationWaitingActivity extends BaseActivity {

    /**
     * All screen behaviour comes from the inflated layout; this activity adds none itself.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activation_waiting);
    }
}
