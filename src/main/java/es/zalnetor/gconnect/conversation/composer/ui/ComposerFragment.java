/*
 * Fragment for the composer screen that inflates composer_fragment and forwards its lifecycle to
 * an injected ComposerController. The controller gets bindView once the view exists, resume and
 * pause alongside the fragment, and detachView before the view is torn down. The controller field
 * is filled by injection, and each callback checks it first. If injection has not run, the check
 * throws the uninitialized-property exception instead of a NullPointerException. A per-instance
 * id-to-view cache looks views up in the fragment's root view and is cleared in onDestroyView.
 */
package es.zalnetor.gconnect.conversation.composer.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.composer.view.ComposerController;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import java.util.HashMap;

import javax.inject.Inject;

public final class ComposerFragment extends ConnectFragment {
    @Inject
    private ComposerController delegate;

    private HashMap _$_findViewCache;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return layoutInflater.inflate(R.layout.composer_fragment, viewGroup, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, bundle);
        ComposerController composerController = this.delegate;
        if (composerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
        }
        composerController.bindView(view);
    }

    @Override
    public final void onDestroyView() {
        ComposerController composerController = this.delegate;
        if (composerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
        }
        // The controller is detached and the cache is cleared around super.onDestroyView, so
        // neither keeps views from the destroyed hierarchy.
        composerController.detachView();
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Override
    public final void onResume() {
        super.onResume();
        ComposerController composerController = this.delegate;
        if (composerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
        }
        composerController.resume();
    }

    @Override
    public final void onPause() {
        ComposerController composerController = this.delegate;
        if (composerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("delegate");
        }
        // The controller pauses before super.onPause, which mirrors onResume, where it resumes
        // after super.
        composerController.pause();
        super.onPause();
    }

    public final View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            View view2 = getView();
            // Before onCreateView or after onDestroyView there is no root view, so null is
            // returned and nothing is cached.
            if (view2 == null) {
                return null;
            }
            view = view2.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    public final void _$_clearFindViewByIdCache() {
        if (this._$_findViewCache != null) {
            this._$_findViewCache.clear();
        }
    }
}
