/*
 * Wraps one non-null string as an analytics attribute, and describe() prints it after the class
 * name.
 */
package es.zalnetor.gconnect.analytics.attributes;

import kotlin.jvm.internal.Intrinsics;

public final class UrlAttribute implements Attribute {
    private final String url;

    public UrlAttribute(String url) {
        Intrinsics.checkParameterIsNotNull(url, "url");
        this.url = url;
    }

    public final String getUrl() {
        return this.url;
    }

    @Override
    public final String describe() {
        // The text is not encoded or shortened, so "a/b?c=1" gives "UrlAttribute: a/b?c=1".
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.url);
        return append.toString();
    }
}
