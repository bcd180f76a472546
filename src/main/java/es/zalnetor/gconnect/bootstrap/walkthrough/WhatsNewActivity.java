/*
 * Shows the whats-new screen. onCreate attaches WhatsNewPresenter to the layout's WhatsNewUi, and
 * each onStart calls refresh to show it, which relies on that earlier attach.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.RoboAppCompatActivity;

import javax.inject.Inject;

public class WhatsNewActivity extends RoboAppCompatActivity {

    @Inject  WhatsNewPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whats_new);
        presenter.attach((WhatsNewUi) findViewById(R.id.whats_new_user_interface));
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.refresh();
    }


}
