/*
 * Contract for settings error handling and dialogs. In BaseSettingsPresenter, a dialog asked for
 * while the app is in the background is recorded as a pending action, which retryPendingAction
 * shows later.
 */
package es.zalnetor.gconnect.settings;

import es.zalnetor.gconnect.api.exceptions.ApiException;

public interface SettingsView {

    void handleApiException(ApiException e);

    void registerLogoutReceiver();

    void unregisterLogoutReceiver();

    /**
     * In BaseSettingsPresenter this is true only while a stored resource id is non-zero.
     */
    boolean hasPendingAction();

    void retryPendingAction();

    void showMessageDialog(int titleResId, String message, ActionCallback callback);

    void showOkCancelDialog(int titleResId, int okResId, int cancelResId, ActionCallback callback);

    void showTitledDialog(int titleResId, int contentResId, ActionCallback callback);

    void showNeutralDialog(int titleResId, int contentResId, ActionCallback callback);

    /**
     * Settings-side callback that the package's adapters wrap into dialog button callbacks.
     */
    interface ActionCallback {
        void run();
    }
}
