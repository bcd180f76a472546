/*
 * Stores the injected Android Context; start() returns immediately without doing any work.
 */
package es.zalnetor.gconnect.startup;

import android.content.Context;

import javax.inject.Inject;

public final class Starter {

    private final Context context;

    @Inject
    public Starter(Context context) {
        this.context = context;
    }

    public final void start() {
    }
}
