package es.zalnetor.gconnect.navigation.drawer.actions;

import es.zalnetor.gconnect.executors.Work;

import javax.inject.Inject;

public final class LogoutTask implements Work<Void> {
  private final LogoutUseCase logoutUseCase;

  @Inject public LogoutTask(LogoutUseCase logoutUseCase) {
    this.logoutUseCase = logoutUseCase;
  }

  /**
   * Returns null because the work has no result. Exceptions from the use case propagate.
   */
  @Override public Void call() throws Exception {
    logoutUseCase.execute();
    return null;
  }
}
