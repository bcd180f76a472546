/*
 * Holds one string as an analytics attribute, fixed at construction; the constructor throws on
 * null rather than storing it.
 */
package es.zalnetor.gconnect.analytics.attributes;

import kotlin.jvm.internal.Intrinsics;

public final class SecurityAttribute implements Attribute {
    private final String security;

    public SecurityAttribute(String security) {
        Intrinsics.checkParameterIsNotNull(security, "security");
        this.security = security;
    }

    public final String getSecurity() {
        return this.security;
    }

    @Override
    public final String describe() {
        // The output is the runtime class name, then ": ", then the string unchanged.
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.security);
        return append.toString();
    }
}
