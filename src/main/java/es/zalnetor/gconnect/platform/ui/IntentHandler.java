/*
 * Lets a fragment consume a new intent; returning true stops further dispatch.
 */
package es.zalnetor.gconnect.platform.ui;

import android.content.Intent;

public interface IntentHandler {

    boolean handleIntent(Intent newIntent);
}
