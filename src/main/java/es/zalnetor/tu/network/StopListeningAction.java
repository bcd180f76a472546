package es.zalnetor.tu.network;

/**
 * Stops the monitor, which also resets its listener to NO_OP.
 */
final class StopListeningAction implements e.b.a_2 {

    private final NetworkMonitor monitor;

    private StopListeningAction(NetworkMonitor monitor) {
        this.monitor = monitor;
    }

    public static e.b.a_2 create(NetworkMonitor monitor) {
        return new StopListeningAction(monitor);
    }

    @Override
    public final void a() {
        monitor.stopListening();
    }
}
