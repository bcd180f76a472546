package es.zalnetor.gconnect.settings;

import android.preference.PreferenceScreen;
import android.view.View;

import es.zalnetor.gconnect.settings.presentation.SettingsDecorator;
import es.zalnetor.gconnect.settings.presentation.SettingsPresenter;

import javax.inject.Inject;

/**
 * Connects the settings preference screen with its decorator and presenter.
 */
public final class SettingsController {

    private final SettingsPresenter presenter;
    private final SettingsDecorator decorator;

    @Inject
    public SettingsController(SettingsPresenter presenter, SettingsDecorator decorator) {
        this.presenter = presenter;
        this.decorator = decorator;
    }

    public final void bindScreen(View callback, PreferenceScreen preferenceScreen, boolean userIsLoggedIn, boolean localization, boolean isSmartWatchImeiPreSet) {
        decorator.bindPreferences(callback, preferenceScreen);
        presenter.attachView(decorator, userIsLoggedIn, localization, isSmartWatchImeiPreSet);
    }

    public final void onResume() {
        decorator.onDismissed();
        presenter.detachView();
    }

    public final void setLoading(boolean loading) {
        presenter.onCliToggled(loading);
    }

    public final void hideLoading() {
        presenter.updateCli(false);
    }
}
