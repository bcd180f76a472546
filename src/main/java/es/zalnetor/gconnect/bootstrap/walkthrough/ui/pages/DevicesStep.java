/*
 * Drives a page where a logo and three devices fly into place as the page's progress nears zero,
 * and device icons pop in once it rests there. bindViews() must run first, because prepare() uses
 * the views it finds. prepare() snaps each item to its offset, rescaled, invisible start pose.
 * applyProgress() moves each item back toward rest at its own rate, plays a timed intro at exactly
 * zero, and on negative progress pushes the devices away and hides the logo. The atStart flag
 * links successive calls so the intro runs once per arrival and is re-armed once progress passes
 * 0.02.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.pages;

import android.view.View;
import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import es.zalnetor.gconnect.R;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Walk-through page showing a phone, a laptop and a tablet around the connect logo.
 */

public final class DevicesStep extends AbstractPage {

    private ImageView phoneImage;
    private ImageView phoneIcon;
    private ImageView laptopImage;
    private ImageView laptopIcon;
    private ImageView tabletImage;
    private ImageView tabletIcon;
    private ImageView connectLogo;

    /**
     * These start as empty animators so the cancel() calls in applyProgress() have an object even
     * if the intro has never been built, for example after progress arrives only from the negative
     * side.
     */
    private Animator logoZoomIn = new ObjectAnimator();
    private Animator logoZoomOut = new ObjectAnimator();
    private Animator phoneIconIn = new ObjectAnimator();
    private Animator laptopIconIn = new ObjectAnimator();
    private Animator tabletIconIn = new ObjectAnimator();
    /**
     * True while the intro may still play. It is cleared when the intro starts or when negative
     * progress arrives, and set again by the reset above 0.02.
     */
    private boolean atStart = true;

    @Override
    public final void bindViews(final View rootView) {
        phoneImage = ((ImageView)rootView.findViewById(R.id.phone_image));
        phoneIcon = ((ImageView)rootView.findViewById(R.id.phone_icon));
        laptopImage = ((ImageView)rootView.findViewById(R.id.laptop_image));
        laptopIcon = ((ImageView)rootView.findViewById(R.id.laptop_icon));
        tabletImage = ((ImageView)rootView.findViewById(R.id.tablet_image));
        tabletIcon = ((ImageView)rootView.findViewById(R.id.tablet_icon));
        connectLogo = ((ImageView) rootView.findViewById(R.id.connect_logo));
    }

    /**
     * Drops the view references. bindViews() must run again before the next prepare() or
     * applyProgress().
     */
    @Override
    public final void release() {
        phoneImage = null;
        phoneIcon = null;;
        laptopImage = null;
        laptopIcon = null;
        tabletImage = null;
        tabletIcon = null;
        connectLogo = null;
    }

    @Override
    public final void prepare() {
        // These offsets and scales must match the ones passed to moveAndScale() in
        // applyProgress(), so that progress 1 reproduces this start pose.
        slideIn(connectLogo, 0, -150, 1.7f);
        slideIn(phoneImage, -50, -120, 0.5f);
        slideIn(laptopImage, 0, -50, 0.85f);
        slideIn(tabletImage, 50, -130, 0.5f);

        // Icons start at scale 0 on both axes and only grow in during the intro at progress 0.
        scaleTogether(phoneIcon, 1,0).setDuration(0).start();
        scaleTogether(laptopIcon, 1,0).setDuration(0).start();
        scaleTogether(tabletIcon, 1,0).setDuration(0).start();
    }

    @Override
    public final void applyProgress(float value) {
        // Progress span each item needs to reach rest: logo 0.7, phone 0.3, tablet 0.5, laptop
        // 0.4. At |value| of 0.7 or more nothing is updated.
        List<Float> distances = Arrays.asList(0.7F, 0.3F, 0.5F, 0.4F);
        float maxDurationFactor = Collections.max(distances);

        if(Math.abs(value) >= maxDurationFactor) {
            // inside the gap
        } else {
            // Dividing by its span gives each item its own rate. For example, at value 0.15 the
            // factors are logo ≈0.21, phone 0.5, tablet 0.3 and laptop 0.375. For the phone,
            // moveAndScale(…, 0.5, −50, −120, 0.5) gives translation (−25, −60), alpha 0.5 and
            // scale 0.75.
            float logoDurationFactor = Math.abs(value) / distances.get(0);
            float phoneDurationFactor = Math.abs(value) / distances.get(1);
            float tabletDurationFactor = Math.abs(value) / distances.get(2);
            float laptopDurationFactor = Math.abs(value) / distances.get(3);

            if(value >= 0) {
                // the logo and each device move at their own speed
                moveAndScale(connectLogo,logoDurationFactor, 0, -150, 1.7f);
                moveAndScale(phoneImage, phoneDurationFactor, -50, -120, 0.5f);
                moveAndScale(tabletImage, tabletDurationFactor, 50, -130, 0.5f);
                moveAndScale(laptopImage, laptopDurationFactor, 0, -50, 0.85f);

                // move the icons with the slide
                AnimatorSet icons = new AnimatorSet();
                // Icons follow the progress with an offset of value pixels on both axes.
                icons.playTogether(
                        ObjectAnimator.ofFloat(phoneIcon, "translationX", value),
                        ObjectAnimator.ofFloat(tabletIcon, "translationX", value),
                        ObjectAnimator.ofFloat(laptopIcon, "translationX", value),
                        ObjectAnimator.ofFloat(phoneIcon, "translationY", value),
                        ObjectAnimator.ofFloat(tabletIcon, "translationY", value),
                        ObjectAnimator.ofFloat(laptopIcon, "translationY", value));
                icons.setDuration(0);
                icons.start();

                // Runs only when progress is exactly 0 and the intro is armed. The logo zooms from
                // 1 to 1.5 over 0–300 ms and back to 1 over 300–600 ms. The phone, laptop and
                // tablet icons then grow over 250 ms each, starting at 550, 800 and 1050 ms.
                if(value == 0 && atStart) {
                    atStart = false;
                    // logo zoom
                    logoZoomIn = scaleTogether(connectLogo, 1.0F, 1.5F).setDuration(300);
                    logoZoomOut = scaleTogether(connectLogo, 1.5F, 1.0F).setDuration(300);
                    logoZoomOut.setStartDelay(300);
                    // icon appear
                    phoneIconIn = scaleTogether(phoneIcon, 0F, 1F).setDuration(250);
                    phoneIconIn.setStartDelay(550);
                    laptopIconIn = scaleTogether(laptopIcon, 0F, 1F).setDuration(250);
                    laptopIconIn.setStartDelay(800);
                    tabletIconIn = scaleTogether(tabletIcon, 0F, 1F).setDuration(250);
                    tabletIconIn.setStartDelay(1050);

                    logoZoomIn.start();
                    logoZoomOut.start();
                    phoneIconIn.start();
                    laptopIconIn.start();
                    tabletIconIn.start();
                }

                // The 0.02 threshold lets small moves near rest keep the intro running. Past it,
                // any running intro is stopped, the icons collapse to scale 0 again, and the intro
                // is re-armed for the next return to 0.
                if(value > 0.02 && !atStart) {
                    logoZoomIn.cancel();
                    logoZoomOut.cancel();
                    phoneIconIn.cancel();
                    laptopIconIn.cancel();
                    tabletIconIn.cancel();
                    // hide the icons again
                    scaleTogether(tabletIcon, 1,0).setDuration(0).start(); // scale to nothing
                    scaleTogether(phoneIcon, 1,0).setDuration(0).start();;
                    scaleTogether(laptopIcon, 1,0).setDuration(0).start();;

                    atStart = true;
                }
            } else {
                // negative progress: move, fade and reset the devices and their icons
                for (View targetView : Arrays
                        .asList(phoneImage, tabletImage, laptopImage, phoneIcon, tabletIcon, laptopIcon)) {
                    // For example, at value −0.25 each view moves by 0.125 × height upward and
                    // 0.25 × width right, with alpha 1 − 0.5 = 0.5; at −0.5 alpha reaches 0. Scale
                    // goes back to 1, so the icons reappear full size here.
                    final AnimatorSet all = new AnimatorSet();
                    all.playTogether(
                            ObjectAnimator.ofFloat(targetView, "translationY", height * 0.5f * value),
                            ObjectAnimator.ofFloat(targetView, "translationX", width * -value),
                            ObjectAnimator.ofFloat(targetView, "alpha", 1.0F * (1- Math.abs(value * 2))),
                            scaleTogether(targetView, 1.0F, 1.0F));
                    all.setDuration(0);
                    all.start();
                }

                ObjectAnimator.ofFloat(connectLogo, "alpha", 0f).setDuration(0).start();

                // Clearing atStart stops the intro from replaying at 0 until positive progress
                // passes 0.02 and re-arms it.
                atStart = false;
            }
        }
    }

    /**
     * Snaps the view to its start pose: offset by (slideX, slideY) pixels, scaled from 1 to
     * startingScale, and fully transparent.
     */
    private static void slideIn (View targetView, int slideX, int slideY, float startingScale) {
        final AnimatorSet in = new AnimatorSet();
        in.playTogether(
                ObjectAnimator.ofFloat(targetView, "translationY", 0, slideY),
                ObjectAnimator.ofFloat(targetView, "translationX", 0, slideX),
                scaleTogether(targetView, 1.0F, startingScale),
                ObjectAnimator.ofFloat(targetView, "alpha", 1.0F, 0.0F));
        in.setDuration(0);
        in.start();
    }

    // scale the view from one size to another, both axes together
    private static Animator scaleTogether (View targetView, float from, float to) {
        final AnimatorSet out = new AnimatorSet();
        out.playTogether(
                ObjectAnimator.ofFloat(targetView, "scaleX", from, to),
                ObjectAnimator.ofFloat(targetView, "scaleY", from, to));
        return out;
    }

    /**
     * Because the duration is 0, only the end values matter. At value 0 the view sits at
     * translation (0, 0), alpha 1 and scale 1. At value 1 it matches slideIn(): offset (slideX,
     * slideY), alpha 0 and scale startingScale. Values in between interpolate linearly.
     */
    private static void moveAndScale (View targetView, float value, int slideX, int slideY, float startingScale) {
        final AnimatorSet out = new AnimatorSet();
        out.playTogether(
                ObjectAnimator.ofFloat(targetView, "translationX", slideX, slideX * value),
                ObjectAnimator.ofFloat(targetView, "translationY", slideY, slideY * value),
                ObjectAnimator.ofFloat(targetView, "alpha", 0, 1F - value),
                ObjectAnimator.ofFloat(targetView, "scaleX", startingScale, 1F - (1F - startingScale) * value),
                ObjectAnimator.ofFloat(targetView, "scaleY", startingScale, 1F - (1F - startingScale) * value));
        out.setDuration(0);
        out.start();
    }
}
