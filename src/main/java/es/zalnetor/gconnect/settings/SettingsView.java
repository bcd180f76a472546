package es.zalnetor.gconnect.settings;

import es.zalnetor.gconnect.api.exceptions.ApiException;

public interface SettingsView {

    void handleApiException(ApiException e);

    void onLoginRequired();

    void dismissDialog();

    boolean hasPendingAction();

    void retryPendingAction();

    void showMessageDialog(int titleResId, String message, ActionCallback callback);

    void showOkCancelDialog(int titleResId, int contentDescriptionResId, int okResId, ActionCallback callback);

    void showTitledDialog(int resource, int contentResId, ActionCallback callback);

    void showNeutralDialog(int titleResId, int contentResId, ActionCallback callback);

    interface ActionCallback {
        void run();
    }
}
