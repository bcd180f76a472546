/*
 * Inflates a layout resource with the group's own context and attaches the inflated views to the
 * group; a null group throws.
 */
package es.zalnetor.gconnect.extensions;

import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

public final class ViewGroupExtensionsKt {
    public static final void inflateLayout(ViewGroup viewGroup, int layoutResource) {
        Intrinsics.checkNotNullParameter(viewGroup, "$receiver");
        View.inflate(viewGroup.getContext(), layoutResource, viewGroup);
    }
}
