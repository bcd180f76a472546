/*
 * Extends the logo page's intro so a second logo and three text views slide in from the right
 * along with the base animators. Views are bound after the base class binds its own. The link text
 * is underlined when bound. It is cleared before the base release runs. It is bound again after
 * every transform call.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough.ui.pages;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nineoldandroids.animation.Animator;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.walkthrough.ui.VectorGraphicView;

import java.util.Arrays;
import java.util.List;

/**
 * Shares the common logic of the {@link LogoPage} page, but
 * needs to provide its own page and text logic.
 */
public final class UpsellPage extends LogoPage
{
	private TextView explanation;
	private TextView upsell;
	private TextView learnMore;
    private ImageView callingLogo;

	@Override
	public void bindViews(View view)
	{
        super.bindViews(view);

		callingLogo = (VectorGraphicView)view.findViewById(R.id.calling_logo);
		explanation = (TextView)view.findViewById(R.id.explanation_lite);
		upsell = (TextView)view.findViewById(R.id.upsell_lite);

		bindLearnMore(view);
	}

	private void bindLearnMore(View view)
	{
		learnMore = (TextView) view.findViewById(R.id.learn_more);
		// The underline flag is ORed in, so the text's other paint flags are kept.
		learnMore.setPaintFlags(learnMore.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

	}

	@Override
	public void release()
	{
        callingLogo = null;
		explanation = null;
		upsell = null;
		learnMore = null;

        // Own fields are cleared before the base class clears its views and its setup flag.
        super.release();
	}

	@Override
	protected List<Animator> buildAnimators()
	{
		// callingLogo uses the logo's 900 ms slide. The three texts use the delayed slide, which
		// also moves each view off-screen at once, so they stay hidden during the 500 ms delay.
		List<Animator> animators = super.buildAnimators();
		animators.addAll( Arrays.asList(
            slideIn(callingLogo),
		    slideInDelayed(explanation),
            slideInDelayed(upsell),
            slideInDelayed(learnMore))
        );
		
		return animators;
	}

	@Override
	public void transformPage(View pageView, float position)
	{
		super.transformPage(pageView, position);

		// This runs at every position, in range or not, so learnMore is bound and underlined again
		// even right after release has cleared it.
		bindLearnMore(pageView);
	}
}
