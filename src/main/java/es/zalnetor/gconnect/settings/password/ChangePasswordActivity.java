package es.zalnetor.gconnect.settings.password;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;

import javax.inject.Inject;

/**
 * Hosts the two change-password steps in R.id.password_fragment: the current password first, then
 * the new one (ChangePasswordDestinationImpl).
 */
public class ChangePasswordActivity extends ConnectActivity {

    @Inject
    private ActionBarControl actionBarControl;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.change_password_activity);
        ButterKnife.bind(this);
        actionBarControl.attachToolbar(toolbar);
        // A recreated activity keeps the step the fragment manager restored.
        if (savedInstanceState == null) {
            replaceFragment(CurrentChangePasswordFragment.newInstance(), R.id.password_fragment,
                    CurrentChangePasswordFragment.TAG);
        }
    }
}
