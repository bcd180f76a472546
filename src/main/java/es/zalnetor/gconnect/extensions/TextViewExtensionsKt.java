/*
 * Sets HTML-formatted text on a TextView; both arguments are null-checked first, and the
 * deprecated single-argument Html.fromHtml is why warnings are suppressed.
 */
package es.zalnetor.gconnect.extensions;

import android.text.Html;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

@SuppressWarnings("deprecation")
public final class TextViewExtensionsKt {
    public static final void setHtml(TextView  textView, String html) {
        Intrinsics.checkNotNullParameter(textView, "$receiver");
        Intrinsics.checkNotNullParameter(html, "html");
        textView.setText(Html.fromHtml(html));
    }
}
