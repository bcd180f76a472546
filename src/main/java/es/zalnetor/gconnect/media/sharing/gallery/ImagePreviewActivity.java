/*
 * Hosts the image preview screen and passes its lifecycle events to the fragment declared in its
 * layout. A fresh start opens the picker and a recreation restores the saved paths. A successful
 * picker result goes to the fragment, and a cancelled or failed one closes the screen.
 */
package es.zalnetor.gconnect.media.sharing.gallery;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;

public class ImagePreviewActivity extends ConnectActivity {

    private ImagePreviewFragment fragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.image_preview_activity);
        // The fragment comes from the inflated layout, so setContentView must run first; the cast
        // assumes the layout holds an ImagePreviewFragment under that id.
        fragment = (ImagePreviewFragment) getSupportFragmentManager().findFragmentById(R.id.image_preview_fragment);
        // A null bundle means a first launch, so the picker opens only once; after a recreation
        // the earlier selection is restored instead.
        if (savedInstanceState == null) {
            fragment.pickImage();
        } else {
            fragment.restoreState(savedInstanceState);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-OK result, including the user backing out of the picker, ends the activity
        // because there is no image to preview.
        if (resultCode == RESULT_OK) {
            fragment.handleActivityResult(requestCode, data);
        } else {
            finish();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The toolbar's home button behaves like the back key.
        if (android.R.id.home == item.getItemId()) {
            onBackPressed();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        fragment.saveState(outState);
    }
}
