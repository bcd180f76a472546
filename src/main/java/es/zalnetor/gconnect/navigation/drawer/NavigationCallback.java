/*
 * Defines the callbacks a navigation drawer view implements, plus two nested listener contracts
 * that are handed to it. createDrawer receives a StateListener for account actions, and
 * setItemSelector receives an ItemSelector for item clicks. Each interface has an EMPTY constant
 * whose methods do nothing, so callers can hold a non-null reference without a real view. Show and
 * hide pairs such as showDeleteProgress and hideDeleteProgress are separate methods, so the caller
 * must match them.
 */
package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.lite.TimeBudget;

/**
 * Receiver of navigation lifecycle events. EMPTY and the nested EMPTY constants are no-op
 * implementations to pass where no listener is needed.
 */
public interface NavigationCallback {

    /**
     * Every method ignores its input, and closeIfOpen always returns false, so nothing checking it
     * sees a cancellation through this instance.
     */
    NavigationCallback EMPTY = new NavigationCallback() {
        @Override
        public final boolean closeIfOpen() {
            return false;
        }

        @Override
        public final void onTimeBudget(TimeBudget timeBudget) {
        }

        @Override
        public final void showDeleteProgress() {
        }

        @Override
        public final void createDrawer(StateListener viewState, String number, String nickname, boolean isVirtualSim, boolean isLite) {
        }

        @Override
        public final void setItemSelector(ItemSelector itemSelector) {
        }

        @Override
        public final void showError(Exception e) {
        }

        @Override
        public final void showNickname(String nickname) {
        }

        @Override
        public final void showNumber(String number) {
        }

        @Override
        public final void showUnreadCount(int count) {
        }

        @Override
        public final void hideDeleteProgress() {
        }
    };

    void showDeleteProgress();

    void showUnreadCount(int count);

    void onTimeBudget(TimeBudget timeBudget);

    boolean closeIfOpen();

    /**
     * Takes the StateListener together with the number, nickname and two flags, so one call
     * supplies everything the drawer is built from.
     */
    void createDrawer(StateListener viewState, String number, String nickname, boolean isVirtualSim, boolean isLite);

    /**
     * This is a separate call from createDrawer, so the selector can be set or replaced without
     * building the drawer again.
     */
    void setItemSelector(ItemSelector itemSelector);

    void showError(Exception exception);

    void showNickname(String nickname);

    void hideDeleteProgress();

    void showNumber(String number);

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

        /**
         * The name is negative, so the false from EMPTY reads as the app being the default SMS
         * app.
         */
        boolean isNotDefaultSmsApp();

        void openCdcSettings();

        void onDrawerOpened();
    }

    interface ItemSelector {

        /**
         * Discards every selected item.
         */
        ItemSelector EMPTY = new ItemSelector() {
            @Override
            public final void onItemSelected(int itemId) {
            }
        };

        void onItemSelected(int itemId);
    }
}
