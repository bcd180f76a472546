package es.zalnetor.gconnect.notifications;

/**
 * Manages the cellular data calling (CDC) notification
 */
public interface CellularDataNotifier {

    /** Show CDC notification */
    void showCellularDataNotification();

    /** Clears CDC notification */
    void clearCellularDataNotification();

}
