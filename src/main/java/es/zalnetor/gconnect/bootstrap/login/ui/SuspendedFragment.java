/*
 * Shows the account-suspended screen with a logout button. onCreate passes the string id of this
 * screen to the parent's initOnCreate instead of calling super.onCreate. onViewCreated, after the
 * parent's setup, gives the logout button a LogoutClickListener created for this fragment.
 */
package es.zalnetor.gconnect.bootstrap.login.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.session.LogoutListener;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import javax.inject.Inject;

public class SuspendedFragment extends ConnectFragment {
    @Inject
    LogoutListener logoutListener;
    @BindView(R.id.account_suspended_ob)
    TextView obText;
    @BindView(R.id.account_suspended_logout)
    Button logoutButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen is identified to the parent by R.string.screen_id_suspended_screen.
        super.initOnCreate(savedInstanceState, R.string.screen_id_suspended_screen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_suspended, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener is created for this fragment only when the view exists, after the parent's
        // onViewCreated has run.
        logoutButton.setOnClickListener(LogoutClickListener.create(this));
    }
}
