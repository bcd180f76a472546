/*
 * Navigation actions for the SMS warning screen, each run against the hosting Activity. goToLogin
 * and goToTimeline start their screen and finish the current one. navigateWithRoute hands
 * DefaultSmsAppDestination's options to NavigationManager and does not finish. restartSplash marks
 * the user suspended, logs out without a backup and returns to the splash screen.
 */
package es.zalnetor.gconnect.ani.warning;

import android.app.Activity;
import android.content.Intent;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.bootstrap.login.ui.LoginActivity;
import es.zalnetor.gconnect.bootstrap.session.LogoutListener;
import es.zalnetor.gconnect.bootstrap.session.LogoutReason;
import es.zalnetor.gconnect.conversation.timeline.ui.TimelineActivity;
import es.zalnetor.gconnect.navigation.core.NavigationManager;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.DefaultSmsAppDestination;
import es.zalnetor.gconnect.reports.OnboardingReporter;

import javax.inject.Inject;

public final class SmsWarningNavigator {

  private final Activity activity;
  private final OnboardingReporter reports;
  private final NavigationManager navigator;
  private final LogoutListener logoutListener;
  private final DefaultSmsPromotion aniState;

  @Inject
  public SmsWarningNavigator(Activity activity, OnboardingReporter reports,
                      NavigationManager navigator, LogoutListener logoutListener,
                      DefaultSmsPromotion aniState) {
    this.activity = activity;
    this.reports = reports;
    this.navigator = navigator;
    this.logoutListener = logoutListener;
    this.aniState = aniState;
  }

  public void goToLogin() {
    Intent intent = new Intent(activity, LoginActivity.class);
    // The onboarding report is sent before LoginActivity starts.
    reports.reportEnterNumberLogin();
    activity.startActivity(intent);
    activity.finish();
  }

  public void navigateWithRoute() {
    NavigationOptions options = new DefaultSmsAppDestination().getOptions();
    // navigate returns an action that is only carried out once execute is called.
    navigator.navigate(options).execute();
  }

  public void goToTimeline() {
    activity.startActivity(new Intent(activity, TimelineActivity.class));
    activity.finish();
  }

  public void restartSplash() {
    // Marks the user suspended and logs out without a backup before leaving for the splash
    // screen.
    aniState.setUserSuspended(true);
    // The logout uses REFRESH_TOKEN_EXPIRED as its reason.
    logoutListener.logoutWithoutBackup(LogoutReason.REFRESH_TOKEN_EXPIRED);
    // finish only schedules the end of the activity, so the startActivity that follows still
    // launches the splash screen.
    activity.finish();
    activity.startActivity(new Intent(activity, SplashActivity.class));
  }
}
