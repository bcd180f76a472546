/*
 * Reads the text that another app sent to this activity through a plain-text ACTION_SEND intent,
 * and returns an empty string for any other launch intent.
 */
package es.zalnetor.gconnect.settings.social;

import android.app.Activity;
import android.content.Intent;

import javax.inject.Inject;

public final class SharedTextReader {
  private final Activity  activity;

  @Inject
  public SharedTextReader (final Activity activity) {
    this.activity = activity;
  }

  public final String getSharedText() {
    String text = "";
    final Intent intent = activity.getIntent();
    final String action = intent.getAction();
    final String type = intent.getType();

    if (Intent.ACTION_SEND.equals(action) && "text/plain".equals(type)) {
      // May be null when the send intent carries no EXTRA_TEXT, so callers see null and not the
      // empty default.
      text = intent.getStringExtra(Intent.EXTRA_TEXT);
    }

    return text;
  }
}
