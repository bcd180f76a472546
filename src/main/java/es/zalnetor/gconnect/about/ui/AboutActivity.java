/*
 * Android activity whose only added work is inflating about_activity after ConnectActivity's own
 * onCreate has run.
 */
package es.zalnetor.gconnect.about.ui;

import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

/**
 * The type About activity.
 */
public class AboutActivity extends ConnectActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.about_activity);
    }
}
