/*
 * Holds one string, checked for null in the constructor, and reports it as "UserIdAttribute: "
 * followed by the string.
 */
package es.zalnetor.gconnect.analytics.attributes;

import kotlin.jvm.internal.Intrinsics;

public final class UserIdAttribute implements Attribute {
    private final String userId;

    public UserIdAttribute(String userId) {
        Intrinsics.checkParameterIsNotNull(userId, "userId");
        this.userId = userId;
    }

    public final String getUserId() {
        return this.userId;
    }

    @Override
    public final String describe() {
        // The label is read from the runtime class name, not from a constant.
        StringBuilder append = new StringBuilder().append(AttributeNames.simpleNameOf(this)).append(": ");
        append.append(this.userId);
        return append.toString();
    }
}
