/*
 * Resources whose getString prefers a server-provided string, keyed by resource entry name, and
 * falls back to the packaged string when none is stored.
 */
package es.zalnetor.gconnect.bootstrap.resources;

import android.content.Context;
import android.content.res.Resources;

import es.zalnetor.gconnect.api.models.BootstrapStrings;
import es.zalnetor.gconnect.util.AppLog;

import roboguice.RoboGuice;

public class BootstrapResources extends Resources {

    private static final String tag = BootstrapResources.class.getSimpleName();
    private final BootstrapStrings strings;

    public BootstrapResources(Context context, Resources resources) {
        super(resources.getAssets(), resources.getDisplayMetrics(), resources.getConfiguration());
        // The strings are read once here, from the BootstrapStore in the application's injector,
        // so strings saved later are not seen by this instance.
        strings = RoboGuice.getInjector(context.getApplicationContext())
            .getInstance(BootstrapStore.class)
            .get();
    }

    @Override
    public String getString(int id) throws NotFoundException {
        // Maps the id to its entry name, e.g. R.string.title gives "title", which is the key
        // looked up in strings.
        String stringName = getResourceEntryName(id);
        String result = strings.get(stringName);
        if (result == null) {
            result = super.getString(id);
        } else {
            AppLog.logDebug(tag, "Using boostrap for string " + stringName + " (" + result + ")");
        }
        return result;
    }

}
