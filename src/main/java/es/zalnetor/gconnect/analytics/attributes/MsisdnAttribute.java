/*
 * Wraps one non-null string as an analytics attribute and prints it after the class name.
 */
package es.zalnetor.gconnect.analytics.attributes;

import kotlin.jvm.internal.Intrinsics;

public final class MsisdnAttribute implements Attribute {
    private final String msisdn;

    public MsisdnAttribute(String msisdn) {
        Intrinsics.checkParameterIsNotNull(msisdn, "msisdn");
        this.msisdn = msisdn;
    }

    public final String getMsisdn() {
        return this.msisdn;
    }

    @Override
    public final String describe() {
        // The string is appended as given, so "x1" gives "MsisdnAttribute: x1".
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.msisdn);
        return append.toString();
    }
}
