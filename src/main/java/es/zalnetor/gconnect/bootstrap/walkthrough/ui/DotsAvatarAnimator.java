/*
 * Stages a four-avatar intro in two steps. prepare() looks up the dots, avatars, squircles,
 * message and button under the root view and snaps them to their hidden start state: alpha 0 or
 * scale 0, with the message pushed 800 px to the right. play() then starts timed animators that
 * reveal them. Each side's dots fade in one after another, and the matching avatar grows from 0 to
 * full size just as its dots finish; then the squircles grow, the message slides back in and the
 * button fades in. prepare() must run before play(), because play() uses the fields it fills, and
 * play() acts at most once per instance.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import es.zalnetor.gconnect.R;

import java.util.LinkedList;
import java.util.List;

/**
 * Walk-through slide animating four avatars with their dots and squircles, a message and a got-it button.
 */

public final class DotsAvatarAnimator {

    private View rootView;
    private ImageView downAvatar;
    private ImageView leftAvatar;
    private ImageView rightAvatar;
    private ImageView upAvatar;
    private ImageView leftSquircle;
    private ImageView upSquircle;
    private ImageView rightSquircle;
    private TextView messageText;
    private TextView gotItButton;


    /**
     * Dot groups for each side, kept in reveal order: three dots each for down, left and right,
     * five for up. dotsFadeIn() shows them in this list order.
     */
    private List<ImageView> downDots = new LinkedList<ImageView>();
    private List<ImageView> leftDots = new LinkedList<ImageView>();
    private List<ImageView> upDots = new LinkedList<ImageView>();
    private List<ImageView> rightDots = new LinkedList<ImageView>();

    // start for the pulse (sequential animation)
    private int delay = 50;
    /**
     * Set at the end of play() and never cleared in this class, so every later play() call does
     * nothing.
     */
    private boolean played = false;


    public DotsAvatarAnimator(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Every animator started here has zero duration, so each view jumps to its end value when
     * start() runs.
     */
    public final void prepare() {
        downDots.add((ImageView)rootView.findViewById(R.id.dot_down_1));
        downDots.add((ImageView)rootView.findViewById(R.id.dot_down_2));
        downDots.add((ImageView)rootView.findViewById(R.id.dot_down_3));

        leftDots.add((ImageView)rootView.findViewById(R.id.dot_left_1));
        leftDots.add((ImageView)rootView.findViewById(R.id.dot_left_2));
        leftDots.add((ImageView)rootView.findViewById(R.id.dot_left_3));

        rightDots.add((ImageView)rootView.findViewById(R.id.dot_right_1));
        rightDots.add((ImageView)rootView.findViewById(R.id.dot_right_2));
        rightDots.add((ImageView)rootView.findViewById(R.id.dot_right_3));

        upDots.add((ImageView)rootView.findViewById(R.id.dot_up_1));
        upDots.add((ImageView)rootView.findViewById(R.id.dot_up_2));
        upDots.add((ImageView)rootView.findViewById(R.id.dot_up_3));
        upDots.add((ImageView)rootView.findViewById(R.id.dot_up_4));
        upDots.add((ImageView)rootView.findViewById(R.id.dot_up_5));

        downAvatar = (ImageView)rootView.findViewById(R.id.down_avatar);
        leftAvatar = (ImageView)rootView.findViewById(R.id.left_avatar);
        rightAvatar = (ImageView)rootView.findViewById(R.id.right_avatar);
        upAvatar = (ImageView)rootView.findViewById(R.id.up_avatar);

        leftSquircle = (ImageView)rootView.findViewById(R.id.left_squircle);
        rightSquircle = (ImageView)rootView.findViewById(R.id.right_squircle);
        upSquircle = (ImageView)rootView.findViewById(R.id.up_squircle);

        messageText = (TextView)rootView.findViewById(R.id.text);
        gotItButton = (TextView)rootView.findViewById(R.id.btn_gotit);

        // Dots start fully transparent so dotsFadeIn() can fade them from 0 to 1.
        hideDots(downDots);
        hideDots(leftDots);
        hideDots(upDots);
        hideDots(rightDots);

        // scalePulse() with duration 0 and delay 0 collapses each avatar to scale 0 on both axes
        // right away.
        AnimatorSet prepareCircles = new AnimatorSet();
        prepareCircles.playTogether(scalePulse(downAvatar, 1f, 0f, 0, 0),
                scalePulse(leftAvatar, 1f, 0f, 0, 0),
                scalePulse(rightAvatar, 1f, 0f, 0, 0),
                scalePulse(upAvatar, 1f, 0f, 0, 0));
        prepareCircles.start();

        AnimatorSet prepareOpposites = new AnimatorSet();
        prepareOpposites.playTogether(scalePulse(leftSquircle, 1f, 0f, 0, 0),
                scalePulse(upSquircle, 1f, 0f, 0, 0),
                scalePulse(rightSquircle, 1f, 0f, 0, 0));
        prepareOpposites.setDuration(0);
        prepareOpposites.start();

        // 800 px to the right is the off-screen start point that the message slides back from in
        // play().
        ObjectAnimator.ofFloat(messageText, "translationX", 0, 800).setDuration(0).start();
        ObjectAnimator.ofFloat(messageText, "alpha", 1f, 0f).setDuration(0).start();
        ObjectAnimator.ofFloat(gotItButton, "alpha", 1f, 0f).setDuration(0).start();
    }

    /**
     * Every reveal is timed with start delays from the same moment. Example for the down side: its
     * dots start at 300 ms and take 300 ms, so the down avatar's 300 ms grow starts at 600 ms.
     * Each later side starts 250 ms after the previous one, so the left avatar starts at 850 ms.
     */
    public final void play() {
        if(!played) {
            AnimatorSet showDots = new AnimatorSet();
            showDots.playTogether(
                    dotsFadeIn(downDots, 300),
                    dotsFadeIn(leftDots, 550),
                    dotsFadeIn(upDots, 800),
                    dotsFadeIn(rightDots, 1050));
            showDots.start();

            AnimatorSet pulseSet = new AnimatorSet(); // sequential animations
            pulseSet.playTogether(scalePulse(downAvatar, 0f, 1f, 300, 600),
                    scalePulse(leftAvatar, 0f, 1f, 300, 850),
                    scalePulse(upAvatar, 0f, 1f, 300, 1100),
                    scalePulse(rightAvatar, 0f, 1f, 300, 1350));
            // delay carries the squircle start times: 1530 ms here, 250 ms after the right
            // avatar's pulse starts at 1350 ms and 70 ms after its dots finish at 1460 ms.
            delay = 1530;
            pulseSet.start();

            AnimatorSet pulseSet2 = new AnimatorSet(); // sequential animations
            // The inline += updates delay before the third argument reads it. The left squircle
            // starts at 1530 ms, the up squircle at 1780 ms, and the right squircle at 1780 + 250
            // = 2030 ms.
            pulseSet2.playTogether(scalePulse(leftSquircle, 0f, 1f, 300, delay),
                    scalePulse(upSquircle, 0f, 1f, 300, delay += 250),
                    scalePulse(rightSquircle, 0f, 1f, 300, delay + 250));
            pulseSet2.start();

            Animator messageSlide = ObjectAnimator.ofFloat(messageText, "translationX", 800, 0);
            messageSlide.setInterpolator(new DecelerateInterpolator());
            AnimatorSet messageAppear = new AnimatorSet();
            messageAppear.playTogether(messageSlide, ObjectAnimator.ofFloat(messageText, "alpha", 0f, 1f));
            // Both the slide and the fade run from 700 ms to 1500 ms. The decelerating slide
            // brings the message from 800 px back to its laid-out position.
            messageAppear.setDuration(800).setStartDelay(700);
            messageAppear.start();

            Animator gotItAppear = ObjectAnimator.ofFloat(gotItButton, "alpha", 0f, 1f).setDuration(1000);
            gotItAppear.setStartDelay(700);
            gotItAppear.start();

            played = true;
        }
    }

    /**
     * Each dot's alpha is set to 0 right away with a zero-duration animator.
     */
    private static void hideDots(List<ImageView> circularDots){
        for (ImageView dot: circularDots) {
            final ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(dot, "alpha", 1f, 0f);
            fadeOutAnimator.setDuration(0);
            fadeOutAnimator.start();
        }
    }

    /**
     * Splits a fixed 300 ms across the list so each dot starts when the previous one ends. For
     * example, three dots take 100 ms each and start at 0, 100 and 200 ms; five dots take 60 ms
     * each and start at 0, 60, 120, 180 and 240 ms. startDelay shifts the whole group. An empty
     * list throws ArithmeticException on the division.
     */
    private static Animator dotsFadeIn(List<ImageView> circularDots, int startDelay){
        List<Animator> animators = new LinkedList<Animator>();
        int duration = 300 / circularDots.size(); // 300 to fill all the dots
        int mulDelay = 0;
        for (ImageView dot: circularDots) {
            final ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(dot, "alpha", 0f, 1f);
            fadeInAnimator.setDuration(duration);
            fadeInAnimator.setStartDelay(duration * mulDelay);
            animators.add(fadeInAnimator);
            mulDelay ++;
        }

        AnimatorSet set = new AnimatorSet();
        set.playTogether(animators);
        set.setStartDelay(startDelay);
        return set;
    }

    // scale the view from one size to another, both axes together
    private static Animator scalePulse (View targetView, float from, float to, int duration, int delay) {
        Animator scaleX = ObjectAnimator.ofFloat(targetView, "scaleX", from, to);
        Animator scaleY = ObjectAnimator.ofFloat(targetView, "scaleY", from, to);

        // Both axes share one set, so duration and delay apply to scaleX and scaleY together. With
        // duration 0 the view jumps to the to value.
        final AnimatorSet pulse = new AnimatorSet();
        pulse.playTogether(scaleX, scaleY);
        pulse.setDuration(duration);
        pulse.setStartDelay(delay);
        return pulse;
    }

}
