/*
 * Sets up dependency injection for phone normalization. PhoneNormalizer resolves to the caching
 * subclass as a singleton, and one NormalizationRouter is built from rules read from a raw JSON
 * resource, a libphonenumber gateway and the user profile store. The router is a singleton, so the
 * rules it holds are parsed once, even though provideRules itself is not scoped.
 */
package es.zalnetor.gconnect.normalization;

import android.app.Application;
import android.content.Context;

import com.google.inject.Provides;

import com.google.i18n.phonenumbers.PhoneNumberUtil;
import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.robo.ConnectAbstractModule;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

import javax.inject.Singleton;

public class NormalizationModule extends ConnectAbstractModule {
    public NormalizationModule(Application app) {
        super(app);
    }

    @Override
    protected void configure() {
        // Singleton scope makes all injection points share one set of caches, so a single
        // clearCache call empties them for every user of the normalizer.
        bind(PhoneNormalizer.class).to(CachedPhoneNormalizer.class).in(Singleton.class);
    }

    @Provides
    @Singleton
    public NormalizationRouter provideNormalizer(NormalizationRules rules,
                                                 PhoneNumberGateway gateway,
                                                 UserProfileStore profileStore) {
        return new NormalizationRouter(rules, gateway, profileStore);
    }

    @Provides
    public NormalizationRules provideRules(Context context) {
        return NormalizationRules.fromStream(context.getResources().openRawResource(R.raw.phonenumber_rules));
    }

    @Provides
    public PhoneNumberGateway provideGateway() {
        return new DefaultPhoneNumberGateway(PhoneNumberUtil.getInstance());
    }

    @Provides
    public NormalizationPolicy providePolicy(NormalizationRouter normalizer, PreferenceStore store) {
        return new NormalizationPolicy(normalizer, store);
    }
}
