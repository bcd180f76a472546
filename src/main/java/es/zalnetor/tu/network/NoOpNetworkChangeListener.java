/*
 * Shared listener that ignores every NetworkState, used as NetworkChangeListener.NO_OP. The
 * instance is created eagerly and the constructor is private, so getInstance is the only source.
 */
package es.zalnetor.tu.network;

final class NoOpNetworkChangeListener implements NetworkChangeListener {
    /**
     * Initialised when getInstance is first called from NetworkChangeListener's NO_OP initialiser,
     * so NO_OP is never null.
     */
    private static final NoOpNetworkChangeListener INSTANCE = new NoOpNetworkChangeListener();

    private NoOpNetworkChangeListener() {
        // no_op
    }

    public static NetworkChangeListener getInstance() {
        return INSTANCE;
    }

    @Override
    public final void onNetworkChange(NetworkState state) {
        // no_op
    }
}
