package es.zalnetor.gconnect.navigation.drawer.actions;

import es.zalnetor.gconnect.executors.Work;

import javax.inject.Inject;

public final class CountTask implements Work<Integer> {
  private final StoredCountQuery countQuery;

  @Inject public CountTask(StoredCountQuery countQuery) {

    this.countQuery = countQuery;
  }

  /**
   * Boxes the stored count into an Integer. Query exceptions propagate to the caller.
   */
  @Override public Integer call() throws Exception {
    return countQuery.count();
  }
}
