package es.zalnetor.gconnect.platform;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.AccountManager;
import android.accounts.IAccountAuthenticator;
import android.accounts.IAccountAuthenticatorResponse;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AccountAuthenticatorServiceTest {

    /** "Add account" in the system settings: the account manager binds the service and asks it. */
    @Test
    public void addingAnAccountFromTheSettingsOpensTheAppUntilSignedIn() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        shadowOf(application).grantPermissions(Manifest.permission.ACCOUNT_MANAGER);
        Intent bind = new Intent(AccountManager.ACTION_AUTHENTICATOR_INTENT);
        assertNull(Robolectric.buildService(AccountAuthenticatorService.class).create().get().onBind(new Intent()));
        IAccountAuthenticator authenticator = IAccountAuthenticator.Stub.asInterface(
                Robolectric.buildService(AccountAuthenticatorService.class, bind).create().get().onBind(bind));
        List<Bundle> results = new ArrayList<>();
        List<Integer> errors = new ArrayList<>();
        IAccountAuthenticatorResponse response = new IAccountAuthenticatorResponse.Stub() {
            @Override
            public void onResult(Bundle value) {
                results.add(value);
            }

            @Override
            public void onRequestContinued() {
            }

            @Override
            public void onError(int errorCode, String errorMessage) {
                errors.add(errorCode);
            }
        };

        authenticator.addAccount(response, application.getString(R.string.account_type), null, null, new Bundle());

        Intent start = results.get(0).getParcelable(AccountManager.KEY_INTENT);
        assertEquals(TimelineActivity.class.getName(), start.getComponent().getClassName());

        // Once signed in, the app answers nothing (the account manager reports that as an error).
        AppHost.signIn(application, "+34600200011");
        authenticator.addAccount(response, application.getString(R.string.account_type), null, null, new Bundle());
        assertEquals(1, results.size());
        assertEquals(Collections.singletonList(AccountManager.ERROR_CODE_INVALID_RESPONSE), errors);
    }
}
