/*
 * Shows the new-message screen: onCreate sets the title from a string resource and passes
 * ComposerFragmentInserter to withTransaction, whose callback replaces the content area with a new
 * ComposerFragment. A lazily created map from view ids to views lets repeated lookups of the same
 * id skip findViewById until the map is cleared.
 */
package es.zalnetor.gconnect.conversation.composer.ui;

import android.os.Bundle;
import android.view.View;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;
import es.zalnetor.gconnect.platform.ui.fragment.FragmentTransactionKt;

import java.util.HashMap;

public final class ComposerActivity extends ConnectActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getString(R.string.common_new_message));
        FragmentTransactionKt.withTransaction(getSupportFragmentManager(), ComposerFragmentInserter.INSTANCE);
    }

    private HashMap _$_findViewCache;

    public final View _$_findCachedViewById(int i) {
        if (_$_findViewCache == null) {
            _$_findViewCache = new HashMap();
        }
        View view = (View)_$_findViewCache.get(i);
        // A null from findViewById is stored too, but get then returns null again, so a missing id
        // is looked up afresh on every call.
        if (view == null) {
            view = findViewById(i);
            _$_findViewCache.put(i, view);
        }
        return view;
    }

    public final void _$_clearFindViewByIdCache() {
        if (_$_findViewCache != null) _$_findViewCache.clear();
    }
}
