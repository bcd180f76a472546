/*
 * Wraps two non-null version strings as an analytics attribute, fixed at construction, and reports
 * both on one line through describe().
 */
package es.zalnetor.gconnect.analytics.attributes;

import kotlin.jvm.internal.Intrinsics;

public final class AppVersionAttribute implements Attribute {
    private final String appVersion;
    private final String shortAppVersion;

    public AppVersionAttribute(String appVersion, String shortAppVersion) {
        Intrinsics.checkParameterIsNotNull(appVersion, "appVersion");
        Intrinsics.checkParameterIsNotNull(shortAppVersion, "shortAppVersion");
        this.appVersion = appVersion;
        this.shortAppVersion = shortAppVersion;
    }

    public final String getAppVersion() {
        return this.appVersion;
    }

    public final String getShortAppVersion() {
        return this.shortAppVersion;
    }

    @Override
    public final String describe() {
        // The runtime class name comes first, then both values separated by a comma; for example,
        // "2.3.1" and "2.3" give "AppVersionAttribute: 2.3.1, 2.3".
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append = append.append(this.appVersion).append(", ");
        append.append(this.shortAppVersion);
        return append.toString();
    }
}
