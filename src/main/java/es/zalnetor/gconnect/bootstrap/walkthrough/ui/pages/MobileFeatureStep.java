/*
 * Drives a page where a flipped highlight panel and an SVG features panel swap as the page's
 * progress moves between 0 and ±0.5. bindViews() finds the views and loads the SVG and message
 * text from the resource ids given to the constructor. prepare() resets the three animated views
 * and converts the 70 dp travel to pixels. applyProgress() then maps each progress value to
 * rotation, translation, scale and alpha through zero-duration animators. Both panels follow the
 * same rotationX curve, and their update listeners use opposite rotation ranges, so one panel
 * shows while the other is hidden.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.pages;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.caverock.androidsvg.SVG;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewPropertyAnimator;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.walkthrough.ui.VectorGraphicView;
import es.zalnetor.gconnect.util.AppLog;

/**
 * Walk-through page flipping a highlight panel into a features panel.
 */

public class MobileFeatureStep extends AbstractPage {
    private static final String TAG = MobileFeatureStep.class.getSimpleName();
    /**
     * Resource ids for the message string and the raw SVG, read in bindViews().
     */
    private final int textResId;
    private final int svgResId;

    ImageView highlightPanel;
    VectorGraphicView featuresPanel;
    private TextView messageText;

    /**
     * Pixels per dp, used to convert the 70 dp and 20 dp travel distances.
     */
    private float density;
    /**
     * Computed in prepare(), so prepare() must run before applyProgress(); otherwise it stays 0
     * and the features panel never moves up. For example, a density of 2 gives 140 px.
     */
    private float maxOffset;
    private ImageView contactTrace;

    public MobileFeatureStep(final int textResId, final int svgResId) {
        this.textResId = textResId;
        this.svgResId = svgResId;
    }

    @Override
    public void bindViews(final View rootView) {
        highlightPanel = (ImageView) rootView.findViewById(R.id.mobile_contacts_highlight_panel);
        contactTrace = (ImageView) rootView.findViewById(R.id.walkthrough_mobile_contact_trace);
        featuresPanel = (VectorGraphicView) rootView.findViewById(R.id.walkhtrough_mobile_features_panel);
        messageText = (TextView)rootView.findViewById(R.id.text);

        // density for dp to pixel conversions
        final Context context = rootView.getContext();
        density = context.getResources().getDisplayMetrics().density;
        // A parse or lookup failure is logged and swallowed, so binding continues and the panel
        // just shows no SVG.
        try {
            SVG svg = SVG.getFromResource(context, svgResId);
            featuresPanel.setSVG(svg);
        } catch (Exception ex) {
            AppLog.logException(TAG, "unable to set svg", ex);
        }

        messageText.setText(context.getString(textResId));
    }

    @Override
    public void release() {
        contactTrace = null;
        featuresPanel = null;
    }

    @Override
    public void prepare() {
        // The features panel and the contact trace must already be bound; release() sets both to
        // null.
        resetHighlight();
        resetFeaturesPanel();
        resetContactTrace();

        highlightPanel.setVisibility(View.VISIBLE);
        featuresPanel.setVisibility(View.INVISIBLE);

        maxOffset = 70.0F * density;
    }

    @Override
    public void applyProgress(float value) {
        // Progress at |value| of 0.5 or more leaves the panels as they were last set. Smaller
        // values are rescaled to the range −1..1 below.
        final float exitFraction = 0.5F;
        if(Math.abs(value) >= exitFraction) {
            // inside the gap
            settle(value);
            return;
        }
        // normalized value between -1 and 1
        value = value / exitFraction;

        // Highlight panel slide
        final float inverse = 1.0F - Math.abs(value);
        // Example at raw value 0.2 (normalized 0.4, inverse 0.6): the highlight panel rotates to
        // −108°, moves down by 0.6 × half its height, and scales to (1 − 0.2) × 2 = 1.6.
        final float slideOffset = inverse * (highlightPanel.getHeight() / 2);
        final float scale = (1.0F - Math.abs(value * 0.5f)) * 2.0F;
        final ObjectAnimator panelSlide =
                ObjectAnimator.ofFloat(highlightPanel, "rotationX", -180F * inverse).setDuration(0);
        final ObjectAnimator panelMove =
                ObjectAnimator.ofFloat(highlightPanel, "translationY", slideOffset).setDuration(0);
        final ObjectAnimator panelScaleX =
                ObjectAnimator.ofFloat(highlightPanel, "scaleX", scale).setDuration(0);
        final ObjectAnimator panelScaleY =
                ObjectAnimator.ofFloat(highlightPanel, "scaleY", scale).setDuration(0);
        // The panel is hidden while its absolute rotation is between 90° and 270°, that is while
        // its back faces the viewer. At progress 0 it is at −180°, so it is hidden.
        panelSlide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final Float rotation = Math.abs((Float) animation.getAnimatedValue("rotationX"));
                if(rotation >= 90.0F && rotation <= 270.0F) {
                    highlightPanel.setVisibility(View.INVISIBLE);
                } else {
                    highlightPanel.setVisibility(View.VISIBLE);
                }
            }
        });
        AnimatorSet highlightSet = new AnimatorSet();
        highlightSet.playTogether(panelScaleX, panelScaleY, panelMove, panelSlide);
        highlightSet.start();

        // Features panel
        final float featuresSlideOffset = -180F * (1f - Math.abs(value));
        // The features panel rises by up to maxOffset as |value| goes to 1; at normalized 0.4 it
        // moves up 28 dp. Its scale is 1 at normalized 0 and 0.5 at 1.
        final float panelMoveUp = -(maxOffset * Math.abs(value)); // up to 70 dp moving up
        final float featuresScale = (1.0F - Math.abs(value * 0.5f)) * 1.0F; // 100 to 50% of the current view
        final ObjectAnimator featuresPanelSlide =
                ObjectAnimator.ofFloat(featuresPanel, "rotationX", featuresSlideOffset).setDuration(0);
        final ObjectAnimator featuresPanelMove =
                ObjectAnimator.ofFloat(featuresPanel, "translationY", panelMoveUp).setDuration(0);
        final ObjectAnimator featuresPanelScaleX =
                ObjectAnimator.ofFloat(featuresPanel, "scaleX", featuresScale).setDuration(0);
        // The negative scaleY mirrors the panel vertically. At −180° rotationX the vertical flip
        // from the rotation is undone, so the SVG reads upright while it faces the viewer.
        final ObjectAnimator featuresPanelScaleY =
                ObjectAnimator.ofFloat(featuresPanel, "scaleY", -featuresScale).setDuration(0);
        // This is the opposite test to the highlight listener on the same rotation curve, so the
        // features panel shows exactly when the highlight panel is hidden.
        featuresPanelSlide.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                final Float rotation = Math.abs((Float) animation.getAnimatedValue("rotationX"));
                if(rotation >= 90.0F && rotation <= 270.0F) {
                    featuresPanel.setVisibility(View.VISIBLE);
                } else {
                    featuresPanel.setVisibility(View.INVISIBLE);
                }
            }
        });
        AnimatorSet featuresSet = new AnimatorSet();
        featuresSet.playTogether(featuresPanelScaleY, featuresPanelScaleX, featuresPanelMove, featuresPanelSlide);
        featuresSet.start();

        // fin, contact-trace
        if(Math.abs(value) >= exitFraction) {
            // inside the gap
            settle(value);
            // With the second halving, the contact trace only updates while raw |value| is below
            // 0.25.
            return;
        }

        // from 0 to exit-fraction only
        value /= exitFraction;

        // Example at raw value 0.125 (value 0.5 after both halvings): alpha 0.4, scale 0.8, and
        // the trace moves down 10 dp.
        final float traceAlpha = 0.8F * (1f - Math.abs(value));
        final float traceScale = (1.0F - Math.abs(value * 0.4f)) * 1.0F;
        final float yOffset = 20 * density; // travel 20dp
        final float traceTranslationY = Math.abs(value) * yOffset;
        final ObjectAnimator contactAlpha = ObjectAnimator.ofFloat(contactTrace, "alpha", traceAlpha).setDuration(0);
        final ObjectAnimator contactScaleX = ObjectAnimator.ofFloat(contactTrace, "scaleX", traceScale).setDuration(0);
        final ObjectAnimator contactScaleY = ObjectAnimator.ofFloat(contactTrace, "scaleY", traceScale).setDuration(0);
        final ObjectAnimator contactTranslateY =
                ObjectAnimator.ofFloat(contactTrace, "translationY", traceTranslationY).setDuration(0);
        AnimatorSet contactTraceSet = new AnimatorSet();
        contactTraceSet.playTogether(contactTranslateY, contactScaleX, contactScaleY, contactAlpha);
        contactTraceSet.start();
    }

    /**
     * Resets only when the page is exactly one full step away (|value| == 1). Values between 0.5
     * and 1 leave the last pose in place.
     */
    private void settle(float value) {
        if(Math.abs(value) == 1.0F) {
            resetHighlight();
            resetFeaturesPanel();
            resetContactTrace();
        }
    }

    private void resetHighlight() {
        ViewPropertyAnimator.animate(highlightPanel).rotationX(0.0F).translationY(0).scaleX(1.0F)
                .scaleY(1.0F).setDuration(0).start();
    }

    /**
     * scaleY −1 is the mirrored rest state that applyProgress() expects at normalized value 0.
     */
    private void resetFeaturesPanel() {
        ViewPropertyAnimator.animate(featuresPanel).rotationX(0.0F).translationY(0).scaleX(1.0F)
                .scaleY(-1.0F).setDuration(0).start();
    }

    /**
     * Hides the trace with alpha 0 and collapses its width to 0.
     */
    private void resetContactTrace() {
        ViewPropertyAnimator.animate(contactTrace).alpha(0.0F).scaleX(0.0F)
                .setDuration(0).start();
    }


}
