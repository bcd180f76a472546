/*
 * Hosts the walkthrough screen and starts background work around it. On creation it hides the
 * keyboard, registers the active-users contact sync and asks the phone book scheduler to sync if
 * needed. Each resume runs a status refresh; if the stored user status reads ACTIVE when the
 * callback fires, it starts a full history sync. Refresh failures are only logged.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.repository.PhoneBookSyncScheduler;
import es.zalnetor.gconnect.contacts.sync.ActiveUsersSync;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.history.HistorySynchronizer;
import es.zalnetor.gconnect.platform.ui.BaseActivity;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.KeyboardUtils;

import javax.inject.Inject;

public class WalkthroughActivity extends BaseActivity {

    private static final String logTag = WalkthroughActivity.class.getSimpleName();
    @Inject
    private StatusRefreshRunner statusRefresher;
    @Inject
    private ActiveUsersSync contactsInitializer;
    @Inject
    private PreferenceStore userPreferences;
    @Inject
    private PhoneBookSyncScheduler contactsSyncStarter;
    @Inject
    private HistorySynchronizer historySynchronizer;

    private final ResultListener<Boolean> refreshCallback = new ResultListener<Boolean>() {
        @Override
        public void onSuccess(Boolean aBoolean) {
            // Checks the stored status rather than the Boolean result, so the decision uses
            // whatever the preference store holds when the callback runs.
            if ("ACTIVE".equals(userPreferences.getUserStatus())) {
                historySynchronizer.syncAll();
            }
        }

        @Override
        public void onException(Exception exception) {
            AppLog.logException(logTag, "unable to refresh", exception);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
        KeyboardUtils.hideKeyboard(this);
        contactsInitializer.register();
        contactsSyncStarter.syncIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Repeats on every resume, so syncAll runs again on each resume while the stored status is
        // ACTIVE.
        statusRefresher.execute(refreshCallback);
    }
}
