/*
 * Resolves the UpgradeAction for its own context on each getAction call, through RoboGuice's
 * context-scoped provider. The module binds this class once per context, and
 * UpgradeModule.provideUpgradeAction makes the actual choice of action.
 */
package es.zalnetor.gconnect.upgrades;

import android.content.Context;

import javax.inject.Inject;

import roboguice.inject.ContextScopedProvider;

public class UpgradeActionProvider {

    private final Context context;
    private final ContextScopedProvider<UpgradeAction> provider;

    @Inject
    public UpgradeActionProvider(Context context, ContextScopedProvider<UpgradeAction> provider) {
        this.context = context;
        this.provider = provider;
    }

    public UpgradeAction getAction() {
        return provider.get(context);
    }
}
