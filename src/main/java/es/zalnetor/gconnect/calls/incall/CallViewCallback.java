/*
 * Callback interface receiving a call view and float progress updates.
 */
package es.zalnetor.gconnect.calls.incall;

import android.view.View;

public interface CallViewCallback {

    void onView(View view);

    void onProgress(float progress);

}
