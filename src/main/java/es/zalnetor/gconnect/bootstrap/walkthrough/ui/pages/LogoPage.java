package es.zalnetor.gconnect.bootstrap.walkthrough.ui.pages;

import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.walkthrough.ui.VectorGraphicView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * This class has a dual function:
 * 
 * 1. It is a walkthrough page on its own.
 * 2. It provides utility methods to be used by {@link UpsellPage} for the intro animation.
 *    Note that the animated views start off-screen, to the right of the page.
 */
public class LogoPage extends AbstractPage
{
	private ImageView tugoLogo;
	private ImageView arrow;
	private TextView text;

	@Override
	public void bindViews(View view)
	{
		tugoLogo = (VectorGraphicView)view.findViewById(R.id.tugo_logo);
		arrow = (ImageView)view.findViewById(R.id.arrow);
		text = (TextView)view.findViewById(R.id.text);
	}

	@Override
	public void release()
	{
		tugoLogo = null;
		arrow = null;
		text = null;
		// This undoes the needsSetup = true that AbstractPage sets before release. The page is
		// therefore never bound again and its intro never replays, though the arrow is still
		// looked up in transformPage.
		needsSetup = false;
	}

	@Override
	public void prepare()
	{
		AnimatorSet set = new AnimatorSet();
		// Plays the intro as soon as the page is first bound.
		set.playTogether(buildAnimators());
		set.start();
	}

	/**
	 * Meant to be overridden, this utility method allows a class to easily inherit the common intro
	 * animation of the page and add text animations.
	 * 
	 * @return the animators played together when the page is set up
	 */
	protected List<Animator> buildAnimators()
	{
		List<Animator> animators = new ArrayList<Animator>();

		Animator anim1 = slideIn(tugoLogo);

		// Fades in to 0.3 after 800 ms. The next line hides the arrow at once until then.
		Animator anim2 = ObjectAnimator.ofFloat(arrow, "alpha", 0.0f, 0.3f);
		anim2.setStartDelay(800);

		com.nineoldandroids.view.ViewPropertyAnimator.animate(arrow).alpha(0.0f).setDuration(0).start();

		Animator anim3 = slideInDelayed(text);

		animators.addAll(Arrays.asList(anim1, anim2, anim3));
		return animators;
	}

	protected final Animator slideIn(View view)
	{
		// Starts fully off-screen to the right. Example: page width 1080 and view width 200 start
		// it at 1280 px, ending at 0 over 900 ms.
		Animator anim = ObjectAnimator.ofFloat(view, "translationX", width + view.getWidth(), 0.0f).setDuration(900);
		anim.setInterpolator(new DecelerateInterpolator());

		return anim;
	}

	protected final Animator slideInDelayed(View view)
	{
		Animator anim = ObjectAnimator.ofFloat(view, "translationX", width + view.getWidth(), 0.0f).setDuration(600);
		anim.setStartDelay(500);
		anim.setInterpolator(new DecelerateInterpolator());
		// Moves the view to its start position at once, so it is not seen in place during the 500
		// ms delay.
		com.nineoldandroids.view.ViewPropertyAnimator.animate(view).translationX(width + view.getWidth()).setDuration(0).start();

		return anim;
	}

	@Override
	public void transformPage(View pageView, float position)
	{
		super.transformPage(pageView, position);

		if(position < -1 || position > 1)
		{
			return;
		}
		else
		{
			// re-set views from resident page
			arrow = (ImageView)pageView.findViewById(R.id.arrow);

			// Applied only when the page is at least 0.7 from the centre.
			if(Math.abs(position) >= 0.7f)
			{
				ViewCompat.setAlpha(arrow, 0.3f);                    
			}
		}
	}

	@Override
	public void applyProgress(float position)
	{
		// nothing to animate per position on this page
	}

}
