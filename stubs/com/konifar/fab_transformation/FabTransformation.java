// Stand-in for the fab-transformation library (not served): only the members the app calls.
// It swaps the floating action button and the view it turns into, without the reveal animation.
package com.konifar.fab_transformation;

import android.view.View;

public final class FabTransformation {

    private final View fab;
    private OnTransformListener listener;

    private FabTransformation(View fab) {
        this.fab = fab;
    }

    public static FabTransformation with(View fab) {
        return new FabTransformation(fab);
    }

    public FabTransformation setListener(OnTransformListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Hides the button and shows the target in its place.
     */
    public void transformTo(View target) {
        swap(fab, target);
    }

    /**
     * Hides the target and shows the button again.
     */
    public void transformFrom(View target) {
        swap(target, fab);
    }

    private void swap(View from, View to) {
        if (listener != null) {
            listener.onStartTransform();
        }
        from.setVisibility(View.INVISIBLE);
        to.setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onEndTransform();
        }
    }

    public interface OnTransformListener {
        void onStartTransform();

        void onEndTransform();
    }
}
