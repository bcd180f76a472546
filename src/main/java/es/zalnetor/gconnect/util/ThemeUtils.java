package es.zalnetor.gconnect.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Static helpers for reading theme attributes.
 * Static helpers for blending colors and tinting toolbar, menu and drawable icons in place.
 */
public final class ThemeUtils {

  public static int getThemeAttributeData(Context context, int id) {
    TypedValue typedValue = new TypedValue();
    // References are followed. If the attribute does not resolve, data stays 0.
    context.getTheme().resolveAttribute(id, typedValue, true);
    return typedValue.data;
  }

  /**
   * Interpolates between two values
   */
  public static float interpolate(float start, float end, float alpha) {
    // Linear interpolation: alpha 0 gives start and alpha 1 gives end, and values outside 0..1
    // extrapolate. Example: start 10, end 20, alpha 0.25 gives 12.5.
    return start + (alpha * (end - start));
  }

  /**
   * Blends each ARGB channel separately, so ratio 0 returns startColor and ratio 1 returns
   * endColor.
   */
  public static int blendColors(int startColor, int endColor, float ratio) {
    final float inverseRatio = 1 - ratio;
    // The int cast truncates toward zero. Example: red 0 and 255 at ratio 0.5 gives 127.5,
    // stored as 127.
    final int r = (int) ((Color.red(startColor) * inverseRatio) + (Color.red(endColor) * ratio));
    final int g = (int) ((Color.green(startColor) * inverseRatio) + (Color.green(endColor) * ratio));
    final int b = (int) ((Color.blue(startColor) * inverseRatio) + (Color.blue(endColor) * ratio));
    final int a = (int) ((Color.alpha(startColor) * inverseRatio) + (Color.alpha(endColor) * ratio));
    return Color.argb(a, r, g, b);
  }

  /**
   * Tints the toolbar elements
   *
   * @param toolbar The toolbar
   * @param color   The new color
   */
  public static void tintToolbar(final Toolbar toolbar, final int color) {
    // tint the navigation icon
    tintNavigationIcon(toolbar, color);
    // tint the overflow icon
    tintOverflowIcon(toolbar, color);

    final Menu menu = toolbar.getMenu();
    if (menu != null) {
      tintMenu(menu, color);
    }
  }

  /**
   * Tints the menu items
   *
   * @param menu  The menu
   * @param color The new color
   */
  public static void tintMenu(final Menu menu, final int color) {
    for (int i = 0; i < menu.size(); i++) {
      final MenuItem item = menu.getItem(i);
      tintMenuItem(color, item);
    }
  }

  /**
   * Tints the navigation icon from the toolbar
   *
   * @param toolbar The toolbar
   * @param color   The new color
   */
  public static void tintNavigationIcon(final Toolbar toolbar, final int color) {
    final Drawable navigationIcon = toolbar.getNavigationIcon();
    if (navigationIcon != null) {
      tintDrawable(color, navigationIcon);
      toolbar.setNavigationIcon(navigationIcon);
    }
  }

  /**
   * Tints the overflow icon from the toolbar
   *
   * @param toolbar The toolbar
   * @param color   The new color
   */
  public static void tintOverflowIcon(final Toolbar toolbar, final int color) {
    final Drawable overflowIcon = toolbar.getOverflowIcon();
    if (overflowIcon != null) {
      tintDrawable(color, overflowIcon);
      toolbar.setOverflowIcon(overflowIcon);
    }
  }

  /**
   * Tints the menu item from the toolbar
   *
   * @param color The new color
   * @param item  The item
   */
  public static void tintMenuItem(final int color, final MenuItem item) {
    final Drawable icon = item.getIcon();
    if (icon != null) {
      tintDrawable(color, icon);
      item.setIcon(icon);
    }
  }

  /**
   * Same as tintDrawable but with a ColorStateList, so the tint can follow view states such as
   * pressed or disabled.
   */
  public static void tintDrawableList(final ColorStateList colorStateList, final Drawable icon) {
    final Drawable tmp = DrawableCompat.wrap(icon);
    // mutate() gives this drawable its own state, so the tint does not spread to other
    // drawables loaded from the same resource.
    icon.mutate();
    // SRC_IN keeps the icon's alpha shape and replaces its colors with the tint.
    DrawableCompat.setTintMode(tmp, PorterDuff.Mode.SRC_IN);
    DrawableCompat.setTintList(tmp, colorStateList);
  }

  /**
   * Tints the drawable
   *
   * @param color The color to use
   * @param icon  The drawable
   */
  public static void tintDrawable(final int color, final Drawable icon) {
    final Drawable tmp = DrawableCompat.wrap(icon);
    icon.mutate();
    DrawableCompat.setTintMode(tmp, PorterDuff.Mode.SRC_IN);
    DrawableCompat.setTint(tmp, color);
  }

}
