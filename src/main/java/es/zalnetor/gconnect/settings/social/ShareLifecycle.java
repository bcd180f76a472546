package es.zalnetor.gconnect.settings.social;

import android.content.Intent;
import android.os.Bundle;

/**
 * A share channel that follows the lifecycle of the activity hosting it. ShareActivity forwards its
 * own lifecycle calls and asks it to share a link.
 */
public interface ShareLifecycle {

    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onStop();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onSaveInstanceState(Bundle outState);

    /**
     * Shares the link described by params ("name", "caption", "description", "link").
     */
    void shareLink(Bundle params);
}
