package es.zalnetor.gconnect.bootstrap.walkthrough.ui;

import android.content.Context;
import android.graphics.drawable.PictureDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.caverock.androidsvg.SVG;

/**
 * Image view that shows an SVG drawing. Pictures are drawn in software, so the view uses a software
 * layer.
 */
public class VectorGraphicView extends ImageView {

    public VectorGraphicView(Context context) {
        super(context);
    }

    public VectorGraphicView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSVG(SVG svg) {
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        setImageDrawable(new PictureDrawable(svg.renderToPicture()));
    }
}
