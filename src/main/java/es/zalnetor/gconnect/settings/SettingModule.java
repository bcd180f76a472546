/*
 * Guice module for the settings area. It binds the sharing helpers and the preference listener,
 * and provides a per-activity SettingsView and a ShareLifecycle. The isTablet flag decides which
 * PreferenceListener is bound. The provider methods pick their implementation at call time from
 * the activity type or the device's Facebook support, and then build that choice through the
 * RoboGuice injector.
 */
package es.zalnetor.gconnect.settings;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.facebook.widget.FacebookDialog;
import com.google.inject.Provides;

import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.settings.listeners.EmptyPreferenceListener;
import es.zalnetor.gconnect.settings.listeners.PreferenceListener;
import es.zalnetor.gconnect.settings.listeners.PreferenceSelectionListener;
import es.zalnetor.gconnect.settings.password.ChangePasswordActivity;
import es.zalnetor.gconnect.settings.password.PasswordErrorHandler;
import es.zalnetor.gconnect.settings.social.EmailSharer;
import es.zalnetor.gconnect.settings.social.FacebookPublishFragment;
import es.zalnetor.gconnect.settings.social.FacebookShareFragment;
import es.zalnetor.gconnect.settings.social.IntentEmailSharer;
import es.zalnetor.gconnect.settings.social.ShareHandler;
import es.zalnetor.gconnect.settings.social.ShareLifecycle;
import es.zalnetor.gconnect.settings.social.TwitterShareHandler;
import es.zalnetor.gconnect.settings.ui.SettingsActivity;

import roboguice.RoboGuice;
import roboguice.inject.ContextSingleton;
import roboguice.inject.RoboInjector;

public class SettingModule extends ConnectAbstractModule {
    public SettingModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
        bind(EmailSharer.class).to(IntentEmailSharer.class);
        // Sharing goes through a Twitter-based handler and an intent-based email sharer wherever
        // these interfaces are injected.
        bind(ShareHandler.class).to(TwitterShareHandler.class);
        // Tablets get their own implementation
        bind(PreferenceListener.class).to(isTablet ? PreferenceSelectionListener.class : EmptyPreferenceListener.class).in(ContextSingleton.class);
    }

    /**
     * Picks the settings error handling that fits the given activity: password change,
     * the settings screen or the common one.
     *
     * @param activity the current Activity instance
     * @return a SettingsView instance
     */
    @Provides @ContextSingleton
    public SettingsView settingsView(Activity activity) {
        // The instance comes from the activity's own injector, so it gets that activity's
        // context-scoped dependencies, such as the Activity field in BaseSettingsPresenter.
        RoboInjector injector = RoboGuice.getInjector(activity);
        // The checks run in order and the first match wins. An activity that passed both
        // instanceof tests would get PasswordErrorHandler. Any other activity falls back to
        // BaseSettingsPresenter.
        if (activity instanceof ChangePasswordActivity) {
            return injector.getInstance(PasswordErrorHandler.class);
        } else if (activity instanceof SettingsActivity) {
            return injector.getInstance(ServerErrorSettingsPresenter.class);
        } else {
            return injector.getInstance(BaseSettingsPresenter.class);
        }
    }


    /**
     * This provider has no scope annotation, so each injection repeats the Facebook check and asks
     * the injector for a fragment again.
     */
    @Provides
    public ShareLifecycle shareLifecycle(Context context) {
        RoboInjector injector = RoboGuice.getInjector(context);
        // If the device can show the share dialog, FacebookShareFragment is used; otherwise
        // FacebookPublishFragment is.
        if (FacebookDialog.canPresentShareDialog(context, FacebookDialog.ShareDialogFeature.SHARE_DIALOG)) {
            return injector.getInstance(FacebookShareFragment.class);
        } else {
            return injector.getInstance(FacebookPublishFragment.class);
        }
    }

}
