/*
 * Shows or hides an activity's soft keyboard through InputMethodManager.
 */
package es.zalnetor.gconnect.util;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.inputmethod.InputMethodManager;

public final class KeyboardUtils {

  public static void showKeyboard(Activity activity) {
    InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
    if (imm != null) {
      // toggleSoftInput flips the keyboard state, so calling it while the keyboard is already
      // showing can hide it.
      imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.SHOW_IMPLICIT);
    }
  }

  public static void hideKeyboard(final Activity activity) {
    // The Handler uses the calling thread's looper, so this needs a thread that has one, normally
    // the main thread. Posting delays the hide until the current message has finished.
    new Handler().post(new Runnable() {
      @Override public void run() {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only hide when a view has focus
        if (activity.getWindow().getCurrentFocus() != null) {
          imm.hideSoftInputFromWindow(activity.getWindow().getCurrentFocus().getWindowToken(), 0);
        }
      }
    });
  }

}
