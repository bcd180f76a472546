/*
 * Declares describe(), which gives the one-line text for each attribute, and a helper that returns
 * an attribute's runtime simple class name for use as its label.
 */
package es.zalnetor.gconnect.analytics.attributes;

import kotlin.jvm.internal.Intrinsics;

public interface Attribute {
    String describe();

    public final class AttributeNames {
        public static String simpleNameOf(Attribute attribute) {
            String simpleName = attribute.getClass().getSimpleName();
            Intrinsics.checkExpressionValueIsNotNull(simpleName, "this.javaClass.simpleName");
            return simpleName;
        }
    }
}
