/*
 * Guice module run through RoboGuice that wires the bootstrap and login layer. Interfaces are
 * bound to default implementations, some scoped per context. Provider methods build objects whose
 * contents depend on stored preferences and the user profile. Those values are read when the
 * object is injected, not at app start, so they match whatever is stored at that moment. The
 * environment view and the environment mapper are built from the Context being injected.
 */
package es.zalnetor.gconnect.bootstrap;

import android.app.Application;
import android.content.Context;

import com.google.inject.Provides;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.ani.SimChangeHandler;
import es.zalnetor.gconnect.bootstrap.country.DefaultEnvironmentRefresher;
import es.zalnetor.gconnect.bootstrap.country.EnvironmentMapper;
import es.zalnetor.gconnect.bootstrap.country.EnvironmentRefresher;
import es.zalnetor.gconnect.bootstrap.country.EnvironmentStore;
import es.zalnetor.gconnect.bootstrap.country.PreferencesEnvironmentStore;
import es.zalnetor.gconnect.bootstrap.login.EnvironmentView;
import es.zalnetor.gconnect.bootstrap.login.LoginNavigator;
import es.zalnetor.gconnect.bootstrap.login.LoginView;
import es.zalnetor.gconnect.bootstrap.login.AccountErrorHandler;
import es.zalnetor.gconnect.bootstrap.login.impl.DefaultLoginNavigator;
import es.zalnetor.gconnect.bootstrap.login.impl.LoginErrorHandler;
import es.zalnetor.gconnect.bootstrap.login.impl.LoginViewImpl;
import es.zalnetor.gconnect.bootstrap.login.impl.NoOpEnvironmentView;
import es.zalnetor.gconnect.bootstrap.login.impl.SpinnerEnvironmentView;
import es.zalnetor.gconnect.bootstrap.resources.BootstrapStore;
import es.zalnetor.gconnect.bootstrap.resources.cache.BootstrapStringsFileStore;
import es.zalnetor.gconnect.bootstrap.session.FacebookLogout;
import es.zalnetor.gconnect.bootstrap.session.FacebookSessionLogout;
import es.zalnetor.gconnect.bootstrap.session.LogoutController;
import es.zalnetor.gconnect.bootstrap.session.LogoutListener;
import es.zalnetor.gconnect.bootstrap.session.SessionCleaner;
import es.zalnetor.gconnect.bootstrap.session.SynchronizerStopper;
import es.zalnetor.gconnect.bootstrap.impl.DefaultLogoutController;
import es.zalnetor.gconnect.bootstrap.impl.DefaultLogoutListener;
import es.zalnetor.gconnect.bootstrap.impl.DefaultSessionCleaner;
import es.zalnetor.gconnect.bootstrap.impl.DefaultSynchronizerStopper;
import es.zalnetor.gconnect.bootstrap.walkthrough.NextActivityResolver;
import es.zalnetor.gconnect.bootstrap.walkthrough.WalkthroughPagerAdapter;
import es.zalnetor.gconnect.model.OnNetMode;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.storage.preferences.OnboardingHistory;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Singleton;

import roboguice.RoboGuice;
import roboguice.inject.ContextSingleton;

public class BootstrapModule extends ConnectAbstractModule {

    public BootstrapModule(Application application) {
        super(application);
    }

    @Override
    protected void configure() {
        bind(BootstrapStore.class).to(BootstrapStringsFileStore.class);
        bind(LocaleManager.class).to(LocaleManagerImpl.class);
        bind(AccountErrorHandler.class).to(LoginErrorHandler.class);
        // ContextSingleton gives one instance per Android Context, such as one per activity,
        // rather than one per process.
        bind(FacebookLogout.class).to(FacebookSessionLogout.class).in(ContextSingleton.class);

        // The store is a process-wide singleton, and the EnvironmentStore binding below routes to
        // this same instance.
        bind(PreferencesEnvironmentStore.class).in(Singleton.class);

        // The concrete class is scoped because LoginNavigator is linked to it below, so both keys
        // share one per-context instance.
        bind(DefaultLoginNavigator.class).in(ContextSingleton.class);
        bind(LoginView.class).to(LoginViewImpl.class).in(ContextSingleton.class);

        // Both environment views are per-context; provideEnvironmentView below always hands out
        // the no-op one.
        bind(SpinnerEnvironmentView.class).in(ContextSingleton.class);
        bind(NoOpEnvironmentView.class).in(ContextSingleton.class);

        bind(EnvironmentStore.class).to(PreferencesEnvironmentStore.class);

        bind(EnvironmentRefresher.class).to(DefaultEnvironmentRefresher.class);
        bind(LoginNavigator.class).to(DefaultLoginNavigator.class);
        bind(SessionCleaner.class).to(DefaultSessionCleaner.class);
        bind(SynchronizerStopper.class).to(DefaultSynchronizerStopper.class);
        bind(LogoutController.class).to(DefaultLogoutController.class);
        bind(LogoutListener.class).to(DefaultLogoutListener.class);
    }

    /**
     * Unscoped provider, so each injection reads the preferences again. The eight booleans are
     * positional and must follow the NextActivityResolver constructor order.
     */
    @Provides
    public NextActivityResolver provideNextActivityResolver(PreferenceStore preferences, OnboardingHistory onboardingState,
                                                            DefaultSmsPromotion smsPromotion, SimChangeHandler simChangeHandler,
                                                            UserProfileStore userProfileStore) {

        final boolean registered = preferences.hasStoredCredentials() && preferences.isLogged();
        // Only the exact, case-sensitive status "ACTIVE" counts as accepted; a null status gives
        // false without throwing.
        final boolean accepted = "ACTIVE".equals(preferences.getUserStatus());
        final boolean firstLaunch = preferences.isFirstLaunch();
        // Both onboarding flags are looked up by the current username, so each account has its own
        // values.
        final boolean walkthroughSeen = onboardingState.isWalkthroughSeen(preferences.getUsername());
        final boolean whatsNewSeen = onboardingState.isWhatsNewSeen(preferences.getUsername());
        final boolean onnet = OnNetMode.ON.equals(preferences.getNetMode());
        final boolean isDefaultSms = smsPromotion.checkDefaultSms();
        // The SMS promotion is offered only before registration; after registration the same
        // default-SMS state feeds the SIM-change check instead.
        final boolean showSmsPromo = !registered && isDefaultSms;
        // Example: registered, default SMS, a stored SIM number that differs, and no split gives
        // true; if any one of these fails, the result is false.
        final boolean showSimChange = registered && isDefaultSms && !simChangeHandler.isStoredSimNumberSame() && !smsPromotion.isDefaultSmsSplit();
        final boolean lite = userProfileStore.isLite();
        // What's-new counts only when it is unseen and on-net mode is ON; the two flags are merged
        // into one argument here.
        return new NextActivityResolver(registered, accepted, firstLaunch, walkthroughSeen, !whatsNewSeen && onnet, showSmsPromo, showSimChange, lite);
    }

    /**
     * Builds five pages, or six in on-net mode: a welcome page chosen by the lite profile, four
     * fixed pages, then the on-net page last.
     */
    @Provides
    public WalkthroughPagerAdapter provideWalkthroughPages(Context context, PreferenceStore preferences, UserProfileStore userProfileStore) {
        List<Integer> pages = new ArrayList<>();
        if (userProfileStore.isLite()) {
            pages.add(R.layout.walkthrough_welcome_lite);
        } else {
            pages.add(R.layout.walkthrough_welcome);
        }
        // The fixed pages follow the welcome page in this order.
        pages.addAll(Arrays.asList(R.layout.walkthrough_all_together, R.layout.walkthrough_wifi
                , R.layout.walkthrough_switch, R.layout.walkthrough_all_devices));
        if (OnNetMode.ON.equals(preferences.getNetMode())) {
            pages.add(R.layout.walkthrough_onnet);
        }
        return new WalkthroughPagerAdapter(context, pages);
    }

    @Provides
    public EnvironmentView provideEnvironmentView(Context context) {
        // Fetched from the context's injector so the ContextSingleton scope applies. Returning
        // SpinnerEnvironmentView here would change every EnvironmentView injection.
        return RoboGuice.getInjector(context).getInstance(NoOpEnvironmentView.class);
    }

    @Provides
    public EnvironmentMapper provideEnvironmentMapper(Context context) {
        // The country list comes from the supported_countries string array, read again each time
        // this provider runs.
        return new EnvironmentMapper(context.getResources().getStringArray(R.array.supported_countries));
    }
}
