package es.zalnetor.gconnect.navigation.drawer;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.api.exceptions.ApiException;
import es.zalnetor.gconnect.bootstrap.session.LogoutListener;
import es.zalnetor.gconnect.bootstrap.session.LogoutReason;
import es.zalnetor.gconnect.executors.ResultListener;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.lite.TimeBudget;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.builders.ChangePasswordNavigationBuilder;
import es.zalnetor.gconnect.navigation.drawer.actions.CountTask;
import es.zalnetor.gconnect.navigation.drawer.actions.LogoutTask;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.reports.GroupReports;
import es.zalnetor.gconnect.settings.SettingsView;
import es.zalnetor.gconnect.settings.usecases.UpdateNicknameUseCase;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class ProfileManager {
    private static final String tag = ProfileManager.class.getSimpleName();
    private final Context context;
    private final TaskRunner executor;
    private final CountTask unreadItemsQuery;
    private final UserProfileStore preferenceReader;
    private final PreferenceStore preferences;
    private final LogoutTask deleteAccountQuery;
    private final SettingsView settings;
    private final LogoutListener logoutListener;
    private final NavigationManager navigationTransitioner;
    private final UpdateNicknameUseCase nicknameRequest;
    private final PhoneNormalizer normalizer;
    private final GroupReports reports;
    private final List<ProfileListener> listeners;
    private final DefaultSmsPromotion aniChecker;
    private final BundleRefresher bundleRefresher;
    private final BundleRefresher.BundleInfoListener navigationListener = ManagerBundleForwarder.create(this);
    private final BroadcastReceiver connectivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            fetchUnreadCount();
        }
    };

    private final ResultListener<Integer> unreadCountCallback = new ResultListener<Integer>() {
        @Override
        public void onSuccess(Integer result) {
            for (ProfileListener listener : listeners) {
                listener.onUnreadCount(result);
            }
        }

        @Override
        public void onException(Exception exception) {
            AppLog.logException(tag, "Error reading unread items nickname", exception);
        }
    };

    private final ResultListener<Void> deleteAccountCallback = new ResultListener<Void>() {
        @Override
        public void onSuccess(Void result) {
        }

        @Override
        public void onException(Exception exception) {
            boolean isApiError = exception instanceof ApiException;
            if (isApiError) {
                AppLog.logException(tag, "Failed to delete account", exception);
                settings.handleApiException((ApiException) exception);
            }
            for (ProfileListener listener : listeners) {
                listener.onAccountDeleted();
            }
        }
    };
    private final ResultListener<String> nicknameCallback = new ResultListener<String>() {
        @Override
        public void onSuccess(String result) {
            for (ProfileListener listener : listeners) {
                listener.onNicknameChanged(result);
            }
        }

        @Override
        public void onException(Exception exception) {
            AppLog.logException(tag, "Error changing nickname", exception);
            for (ProfileListener listener : listeners) {
                listener.onError(exception);
            }
        }
    };

    @Inject
    public ProfileManager(Context context, TaskRunner executor, CountTask unreadItemsQuery,
                          PreferenceStore preferences,
                          UserProfileStore preferenceReader,
                          LogoutTask deleteAccountQuery,
                          SettingsView settings,
                          LogoutListener logoutListener,
                          NavigationManager navigationTransitioner,
                          UpdateNicknameUseCase nicknameRequest,
                          PhoneNormalizer normalizer,
                          GroupReports reports, DefaultSmsPromotion aniChecker,
                          BundleRefresher bundleRefresher) {
        this.context = context;
        this.executor = executor;
        this.unreadItemsQuery = unreadItemsQuery;
        this.preferences = preferences;
        this.preferenceReader = preferenceReader;
        this.deleteAccountQuery = deleteAccountQuery;
        this.settings = settings;
        this.logoutListener = logoutListener;
        this.navigationTransitioner = navigationTransitioner;
        this.nicknameRequest = nicknameRequest;
        this.normalizer = normalizer;
        this.reports = reports;
        this.aniChecker = aniChecker;
        this.bundleRefresher = bundleRefresher;
        listeners = new ArrayList<>();
    }

    public void register() {
        bundleRefresher.setListener(navigationListener);
    }

    public void unregister() {
        bundleRefresher.clearListener();
    }

    public void fetchUnreadCount() {
        executor.execute(unreadItemsQuery, unreadCountCallback);
    }

    public void addListener(ProfileListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        IntentFilter filter = new IntentFilter("es.zalnetor.connect.action.EVENT_UPDATED");
        filter.addAction("es.zalnetor.connect.action.READ_STATUS_UPDATED");
        context.registerReceiver(connectivityReceiver, filter);
    }

    public void removeListener(ProfileListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
        context.unregisterReceiver(connectivityReceiver);
    }

    public String getDisplayName() {
        return normalizer.toLocalFormat(preferences.getUsername());
    }

    public void deleteAccount() {
        executor.execute(deleteAccountQuery, deleteAccountCallback);
    }

    public void logout() {
        logoutListener.logout(LogoutReason.USER_LOGOUT);
    }

    public void openChangePassword() {
        navigationTransitioner
                .navigate(new ChangePasswordNavigationBuilder().build())
                .execute();
    }

    public void changeNickname(String newName) {
        if (TextUtils.isEmpty(getNickname())) {
            reports.reportProfileAddName();
        } else {
            reports.reportProfileRename();
        }

        executor.execute(new UseCaseRequest(nicknameRequest, newName), nicknameCallback);
    }

    public String getNickname() {
        return preferences.getScreenName();
    }

    public boolean isVirtualSim() {
        return preferenceReader.isVirtualSim();
    }

    public boolean isLite() {
        return preferenceReader.isLite();
    }

    public void refreshBundleInfo() {
        bundleRefresher.refreshBundleInfo();
    }

    public boolean isNotDefaultSmsApp() {
        return !aniChecker.checkDefaultSms();
    }

    synchronized void notifyBundleInfo(TimeBudget bundleInfo) {
        for (ProfileListener listener : listeners) {
            listener.onBundleInfo(bundleInfo);
        }
    }

    public interface ProfileListener {
        void onUnreadCount(int count);

        void onAccountDeleted();

        void onNicknameChanged(String nickname);

        void onError(Exception exception);

        void onBundleInfo(TimeBudget bundleInfo);
    }
}
