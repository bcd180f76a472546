package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.lite.TimeBudget;

/**
 * Receiver of navigation lifecycle events. EMPTY and the nested EMPTY constants are no-op
 * implementations to pass where no listener is needed.
 */
public interface NavigationCallback {

    /**
     * Every method ignores its input, and isCancelled always returns false, so nothing checking it
     * sees a cancellation through this instance.
     */
    NavigationCallback EMPTY = new NavigationCallback() {
        @Override
        public final boolean isCancelled() {
            return false;
        }

        @Override
        public final void onTimeBudget(TimeBudget timeBudget) {
        }

        @Override
        public final void onStart() {
        }

        @Override
        public final void onNavigate(StateListener view, String id, String url, boolean persists, boolean shows) {
        }

        @Override
        public final void onResult(ProgressListener result) {
        }

        @Override
        public final void onException(Exception e) {
        }

        @Override
        public final void onMessage(String msg) {
        }

        @Override
        public final void onWarning(String msg) {
        }

        @Override
        public final void onErrorCode(int code) {
        }

        @Override
        public final void onFinish() {
        }
    };

    void onStart();

    void onErrorCode(int errorCode);

    void onTimeBudget(TimeBudget timeBudget);

    boolean isCancelled();

    void onNavigate(StateListener item, String previous, String current, boolean animated, boolean addToBackStack);

    void onResult(ProgressListener result);

    void onException(Exception exception);

    void onMessage(String message);

    void onFinish();

    void onWarning(String message);

    interface StateListener {

        /**
         * Ignores every event, and isNotDefaultSmsApp always reports false for this instance.
         */
        StateListener EMPTY = new StateListener() {
            @Override
            public final void onLogoutConfirmed() {
            }

            @Override
            public final void onDeleteAccountConfirmed() {
            }

            @Override
            public final void onChangePassword() {
            }

            @Override
            public final void onNameChanged(String name) {
            }

            @Override
            public final boolean isNotDefaultSmsApp() {
                return false;
            }

            @Override
            public final void openCdcSettings() {
            }

            @Override
            public final void onDrawerOpened() {
            }
        };

        void onLogoutConfirmed();

        void onNameChanged(String name);

        void onDeleteAccountConfirmed();

        void onChangePassword();

        boolean isNotDefaultSmsApp();

        void openCdcSettings();

        void onDrawerOpened();
    }

    interface ProgressListener {

        /**
         * Discards every progress value.
         */
        ProgressListener EMPTY = new ProgressListener() {
            @Override
            public final void onProgress(int progress) {
            }
        };

        void onProgress(int progress);
    }
}
