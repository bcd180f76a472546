/*
 * Path of a circle inscribed in a rect whose bottom-left quarter becomes a square corner. It
 * starts at that corner, arcs 270 degrees clockwise from the leftmost point, and closes back to
 * the corner.
 */
package es.zalnetor.gconnect.contacts.avatar;

import android.graphics.Path;
import android.graphics.RectF;

/**
 * Teardrop shape
 */
public final class TeardropPath extends Path {

    public TeardropPath(final RectF rect) {
        this.moveTo(rect.left, rect.bottom);
        this.lineTo(rect.left, rect.top / 2);
        this.arcTo(rect, 180, 270);
        this.close();
    }

}
