/*
 * Adds a fixed bottom gap, in pixels, under every item of a RecyclerView, the last one included;
 * the other sides are not set.
 */
package es.zalnetor.gconnect.platform.ui;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public final class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;

    public SpacingItemDecoration(final int spacing) {
        this.spacing = spacing;
    }

    @Override
    public final void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state) {
        outRect.bottom = spacing;
    }
}
