/*
 * Ties the settings preference screen to its decorator and presenter. bindScreen and unbindScreen
 * must be called as a pair. The two SMS methods only forward to the presenter.
 */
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

    /**
     * The decorator binds its preferences before the presenter gets it as its view, so the
     * presenter never sees unbound preferences. The three flags are passed through unchanged.
     */
    public final void bindScreen(View settingsView, PreferenceScreen preferenceScreen, boolean scrollToCdc, boolean toggleCdc, boolean showAniPopup) {
        decorator.bindPreferences(settingsView, preferenceScreen);
        presenter.attachView(decorator, scrollToCdc, toggleCdc, showAniPopup);
    }

    public final void unbindScreen() {
        // Teardown reverses the binding: the decorator's views are released first, then the
        // presenter is detached.
        decorator.unbindViews();
        presenter.detachView();
    }

    public final void onDefaultSmsAppChecked(boolean isDefaultSmsApp) {
        presenter.onDefaultSmsAppResult(isDefaultSmsApp);
    }

    public final void updateDefaultSmsSwitch() {
        // Always passes false. The meaning of the flag lies in the presenter.
        presenter.updateDefaultSmsSwitch(false);
    }
}
