package es.zalnetor.gconnect.extensions;

import android.text.Html;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

/**
 * Html.fromHtml(String) is deprecated on newer Android APIs, and this code keeps using it.
 */
@SuppressWarnings("deprecation")
public final class TextViewExtensionsKt {
    public static final void setHtml(TextView  $receiver, String html) {
        Intrinsics.checkNotNullParameter($receiver, "$receiver");
        Intrinsics.checkNotNullParameter(html, "html");
        $receiver.setText(Html.fromHtml(html));
    }
}
