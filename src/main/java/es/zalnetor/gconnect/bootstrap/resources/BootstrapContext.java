/*
 * Wraps a Context so every getResources call returns one BootstrapResources, built once at
 * construction from the base context and its own resources.
 */
package es.zalnetor.gconnect.bootstrap.resources;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

public final class BootstrapContext extends ContextWrapper {
    private final Resources resources;

    public BootstrapContext(Context base) {
        super(base);
        resources = new BootstrapResources(base, super.getResources());
    }

    @Override
    public Resources getResources() {
        return resources;
    }
}
