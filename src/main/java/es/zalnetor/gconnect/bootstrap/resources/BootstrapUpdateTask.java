/*
 * Work that refreshes the stored bootstrap strings by running the injected BootstrapUpdater; call
 * delegates to update, which returns null, and any exception from the updater reaches whoever runs
 * the work.
 */
package es.zalnetor.gconnect.bootstrap.resources;

import android.content.Context;

import es.zalnetor.gconnect.bootstrap.resources.cache.BootstrapUpdater;
import es.zalnetor.gconnect.executors.Work;

import javax.inject.Inject;

public final class BootstrapUpdateTask implements Work {
    private final Context context;
    private final BootstrapUpdater updater;

    @Override
    public Void call() throws Exception {
        return update();
    }

    @Inject
    public BootstrapUpdateTask(Context context, BootstrapUpdater updater) {
        this.updater = updater;
        this.context = context;
    }

    public Void update() throws Exception {
        updater.update();
        return null;
    }
}
