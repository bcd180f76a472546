/*
 * Carries out login-screen actions from the hosting Activity. openLogin and openSignUp each report
 * an onboarding step and then start the matching screen. saveEnvironment writes the choice to the
 * EnvironmentStore, and loadEnvironments runs a RefreshEnvironmentsTask and hands its callback
 * whatever that same store holds afterwards. The store is therefore the shared state that links
 * loading and saving.
 */
package es.zalnetor.gconnect.bootstrap.login.impl;

import android.app.Activity;
import android.content.Intent;

import es.zalnetor.gconnect.api.TokenProvider;
import es.zalnetor.gconnect.bootstrap.country.EnvironmentInfo;
import es.zalnetor.gconnect.bootstrap.country.EnvironmentStore;
import es.zalnetor.gconnect.bootstrap.country.RefreshEnvironmentsTask;
import es.zalnetor.gconnect.bootstrap.login.LoginNavigator;
import es.zalnetor.gconnect.bootstrap.login.ui.LoginActivity;
import es.zalnetor.gconnect.bootstrap.signup.SignUpActivityNumberInput;
import es.zalnetor.gconnect.notifications.NotificationClearer;
import es.zalnetor.gconnect.reports.OnboardingReporter;
import es.zalnetor.gconnect.reports.ScreenEntryReporter;

import java.util.List;

import javax.inject.Inject;

public class DefaultLoginNavigator implements LoginNavigator {

    private final EnvironmentStore environmentStore;
    private final Activity activity;
    private final OnboardingReporter reporter;
    private final ScreenEntryReporter analytics;
    private final NotificationClearer notifications;

    @Inject
    public DefaultLoginNavigator(
            EnvironmentStore environmentStore,
            Activity activity,
            OnboardingReporter reporter,
            ScreenEntryReporter analytics,
            NotificationClearer notifications) {
        this.environmentStore = environmentStore;
        this.activity = activity;
        this.reporter = reporter;
        this.analytics = analytics;
        this.notifications = notifications;
    }

    @Override
    public void openLogin() {
        Intent intent = new Intent(activity, LoginActivity.class);
        reporter.reportEnterNumberLogin();
        activity.startActivity(intent);
    }

    @Override
    public void openSignUp() {
        Intent intent = new Intent(activity, SignUpActivityNumberInput.class);
        reporter.reportEnterNumberRegister();
        activity.startActivity(intent);
    }

    @Override
    public void saveEnvironment(EnvironmentInfo environment) {
        environmentStore.selectEnvironment(environment);
        // The environment is stored first and then the singleton token is reset. Both happen on
        // every call, even when the same environment is chosen again.
        TokenProvider.getInstance().resetToken();
    }

    @Override
    public void loadEnvironments(final Callback<List<EnvironmentInfo>> callback) {
        // The first-screen event is reported on every call, before the refresh task starts.
        analytics.reportFirstScreen();
        new RefreshEnvironmentsTask(activity) {
            @Override
            protected final void onFinally() throws RuntimeException {
                // The callback receives the store's current list rather than a task result. If the
                // refresh leaves the store unchanged, the previously stored environments are
                // delivered.
                callback.onResult(environmentStore.getEnvironments());
            }
        }.execute();
    }

    @Override
    public void dismissNotifications() {
        notifications.clearAll();
    }
}
