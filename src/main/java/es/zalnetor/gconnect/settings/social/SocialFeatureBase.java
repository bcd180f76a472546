package es.zalnetor.gconnect.settings.social;

import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the Facebook share channels: every lifecycle call is ignored unless a subclass needs it.
 */
public abstract class SocialFeatureBase implements ShareLifecycle {

    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public abstract void shareLink(Bundle params);
}
