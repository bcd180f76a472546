package es.zalnetor.gconnect.navigation.drawer.actions;

import es.zalnetor.gconnect.storage.db.EventRepository;

import javax.inject.Inject;

public final class StoredCountQuery {

  private final EventRepository storage;

  @Inject public StoredCountQuery(EventRepository storage) {
    this.storage = storage;
  }

  /**
   * Returns the total from countAllUnread with no filtering or caching.
   */
  public final int count() {
    return storage.countAllUnread();
  }
}
