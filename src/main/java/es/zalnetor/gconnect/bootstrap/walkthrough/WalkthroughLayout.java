package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;

/**
 * The walkthrough screen: a pager of the walkthrough pages and a button that stays hidden until
 * showContent, i.e. until the account is active.
 */
public class WalkthroughLayout extends LinearLayout implements WalkthroughUi {

    private ViewPager pager;
    private View button;

    public WalkthroughLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pager = (ViewPager) findViewById(R.id.walkthrough_pager);
        button = findViewById(R.id.btn_gotit);
        button.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setButtonClickListener(final ButtonClickListener listener) {
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick();
            }
        });
    }

    @Override
    public void setup(WalkthroughPagerAdapter adapter, final WalkthroughEventTracker eventTracker,
                      Activity activity, UserProfileStore preferences) {
        pager.setAdapter(adapter);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                eventTracker.trackStep(position);
            }
        });
    }

    @Override
    public void showContent() {
        button.setVisibility(View.VISIBLE);
    }
}
