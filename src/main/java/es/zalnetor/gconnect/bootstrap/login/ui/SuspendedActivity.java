/*
 * Sets activity_suspended as the content view; every other behaviour comes from BaseActivity.
 */
package es.zalnetor.gconnect.bootstrap.login.ui;

import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.BaseActivity;

public class SuspendedActivity extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suspended);
    }
}
