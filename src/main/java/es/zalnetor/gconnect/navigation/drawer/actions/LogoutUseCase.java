package es.zalnetor.gconnect.navigation.drawer.actions;

import es.zalnetor.gconnect.api.service.ConnectAuthService;
import es.zalnetor.gconnect.bootstrap.session.LogoutListener;
import es.zalnetor.gconnect.bootstrap.session.LogoutReason;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;

import javax.inject.Inject;

public final class LogoutUseCase {
  private final ConnectAuthService authService;
  private final LogoutListener logoutListener;
  private final ReportsFacade reportsTracker;

  @Inject public LogoutUseCase(ConnectAuthService service, LogoutListener logoutListener,
      ReportsFacade reports) {
    this.authService = service;
    this.logoutListener = logoutListener;
    this.reportsTracker = reports;
  }

  /**
   * The report goes out first, then deactivation. If deactivate throws, the silent logout never
   * fires and the exception reaches the caller.
   */
  public final void execute() throws Exception {
    reportsTracker.reportDeleteAccount();
    authService.deactivate();
    logoutListener.silentLogout(LogoutReason.DELETE_ACCOUNT);
  }
}
