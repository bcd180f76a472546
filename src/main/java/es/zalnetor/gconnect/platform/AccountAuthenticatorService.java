/*
 * Exposes the app's account type to the Android AccountManager and sets up sync for it. onBind
 * hands out the binder of one authenticator that is built lazily and kept for the process. Its
 * addAccount returns an intent to TimelineActivity carrying the AccountManager response.
 * addSyncedAccount then creates the account, schedules hourly and immediate syncs, and completes
 * that response when the intent's extras hold it. removeAccounts deletes every account of the
 * type.
 */
package es.zalnetor.gconnect.platform;

import android.accounts.AbstractAccountAuthenticator;
import android.accounts.Account;
import android.accounts.AccountAuthenticatorResponse;
import android.accounts.AccountManager;
import android.accounts.NetworkErrorException;
import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;

import javax.inject.Inject;

import roboguice.RoboGuice;

/**
 * Android account manager authenticator service component
 */
public class AccountAuthenticatorService extends Service {

    public static final String TAG = AccountAuthenticatorService.class.getName();

    /**
     * Static, so every instance of the service returns the same authenticator for the life of the
     * process.
     */
    private static AuthenticatorImpl authenticator = null;

    @Override
    public IBinder onBind(Intent intent) {

        IBinder ret = null;
        // Only the authenticator action gets a binder, and any other bind intent yields null.
        if (AccountManager.ACTION_AUTHENTICATOR_INTENT.equals(intent.getAction())) {
            ret = getAuthenticator().getIBinder();
        }
        return ret;
    }

    private AuthenticatorImpl getAuthenticator() {
        if (authenticator == null) {
            authenticator = new AuthenticatorImpl(this);
            // Members are injected after construction, so preferences stays null until this call
            // returns, and addAccount depends on it.
            RoboGuice.getInjector(getApplicationContext()).injectMembersWithoutViews(authenticator);
        }
        return authenticator;
    }

    /**
     * The username becomes the account name and the password is stored with the account. The
     * intent's extras may carry the AccountManager response to complete.
     */
    public static void addSyncedAccount(Context context,
                                   Intent intent,
                                   String username,
                                   String password) {

        Account account = new Account(username, context.getString(R.string.account_type));
        AccountManager accountManager = AccountManager.get(context);

        Bundle syncBundle = new Bundle();
        // With all three flags false, the sync is ordinary: not expedited, retryable and not
        // manual.
        syncBundle.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, false);
        syncBundle.putBoolean(ContentResolver.SYNC_EXTRAS_DO_NOT_RETRY, false);
        syncBundle.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, false);

        // addPeriodicSync takes seconds, so 60 * 60 = 3600 schedules one sync an hour.
        long interval = 60 * 60;
        ContentResolver.addPeriodicSync(account,
                context.getString(R.string.content_authority),
                syncBundle,
                interval);

        ContentResolver.setSyncAutomatically(account, context.getString(R.string.content_authority), true);
        // A value of 1 marks the account as syncable for this authority, and requestSync then
        // starts one sync right away with the same extras.
        ContentResolver.setIsSyncable(account, context.getString(R.string.content_authority), 1);
        ContentResolver.requestSync(account, context.getString(R.string.content_authority), syncBundle);

        // Creating the account

        boolean result = accountManager.addAccountExplicitly(account, password, null);
        Bundle extras = intent.getExtras();
        if (extras != null) {
            // addAccountExplicitly returns false when the account already exists or cannot be
            // added, and then no result is sent.
            if (result) {
                AccountAuthenticatorResponse response =
                        (AccountAuthenticatorResponse) extras
                                .getParcelable(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE);
                if (response != null) {
                    Bundle res = new Bundle();
                    res.putString(AccountManager.KEY_ACCOUNT_NAME, username);
                    res.putString(AccountManager.KEY_ACCOUNT_TYPE, context.getString(R.string.account_type));
                    // Completes the pending AccountManager request with the new account's name and
                    // type.
                    response.onResult(res);
                }
            }
        }
    }

    public static void removeAccounts(Context context) {
        AccountManager accountManager = AccountManager.get(context);
        String type = context.getString(R.string.account_type);
        // Each account of the app type is removed asynchronously with no callback, so this method
        // returns before removal finishes.
        for (Account account : accountManager.getAccountsByType(type)) {
            AppLog.logWithArgs(TAG, "removeAccounts", account.name, account.type);
            accountManager.removeAccount(account, null, null);
        }
    }


    // Custom Authenticator (extends android.accounts.AbstractAccountAuthenticator)
    private final static class AuthenticatorImpl extends AbstractAccountAuthenticator {

        private Context context;

        @Inject private PreferenceStore preferences;

        public AuthenticatorImpl(Context context) {
            super(context);
            this.context = context;
        }

        @Override
        public final Bundle editProperties(AccountAuthenticatorResponse response,
                                           String accountType) {
            return null;
        }

        @Override
        public final Bundle addAccount(AccountAuthenticatorResponse response,
                                       String accountType,
                                       String authTokenType,
                                       String[] requiredFeatures,
                                       Bundle options) throws NetworkErrorException {

            // With credentials stored, addAccount returns null and no activity is offered.
            if (preferences.hasStoredCredentials()) {
                return null;
            }

            // The KEY_INTENT bundle tells AccountManager to launch TimelineActivity to continue
            // the add-account flow.
            final Bundle result = new Bundle();

            // The response travels under the same key that addSyncedAccount reads from its intent's
            // extras.
            Intent intent = new Intent(context, TimelineActivity.class);
            intent.putExtra(AccountManager.KEY_ACCOUNT_AUTHENTICATOR_RESPONSE, response);
            result.putParcelable(AccountManager.KEY_INTENT, intent);

            return result;
        }

        /**
         * confirmCredentials, getAuthToken, getAuthTokenLabel, updateCredentials and hasFeatures
         * all return null, so this authenticator provides no tokens or credential checks.
         */
        @Override
        public final Bundle confirmCredentials(AccountAuthenticatorResponse response,
                                               Account account,
                                               Bundle options) {
            return null;
        }

        @Override
        public final Bundle getAuthToken(AccountAuthenticatorResponse response,
                                         Account account,
                                         String authTokenType,
                                         Bundle options) throws NetworkErrorException {
            return null;
        }

        @Override
        public final String getAuthTokenLabel(String authTokenType) {
            return null;
        }

        @Override
        public final Bundle updateCredentials(AccountAuthenticatorResponse response,
                                              Account account,
                                              String authTokenType,
                                              Bundle options) {
            return null;
        }

        @Override
        public final Bundle hasFeatures(AccountAuthenticatorResponse response,
                                        Account account,
                                        String[] features) throws NetworkErrorException {
            return null;
        }

    }

}
