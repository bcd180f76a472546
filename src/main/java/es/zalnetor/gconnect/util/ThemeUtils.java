package es.zalnetor.gconnect.util;

import android.content.Context;
import android.util.TypedValue;

public final class ThemeUtils {

  public static int getThemeAttributeData(Context context, int id) {
    TypedValue typedValue = new TypedValue();
    // References are followed. If the attribute does not resolve, data stays 0.
    context.getTheme().resolveAttribute(id, typedValue, true);
    return typedValue.data;
  }

}
