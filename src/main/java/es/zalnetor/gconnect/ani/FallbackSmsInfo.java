/*
 * Implementation that answers every query with the fixed Defaults values: not supported, empty
 * package name, not the default app.
 */
package es.zalnetor.gconnect.ani;

public final class FallbackSmsInfo implements DefaultSmsInfo {
    @Override
    public boolean isSupported() {
        return DefaultSmsInfo.Defaults.isSupported(this);
    }

    @Override
    public String getDefaultSmsPackage() {
        return DefaultSmsInfo.Defaults.getDefaultSmsPackage(this);
    }

    @Override
    public boolean isDefaultSmsApp() {
        return DefaultSmsInfo.Defaults.isDefaultSmsApp(this);
    }
}
