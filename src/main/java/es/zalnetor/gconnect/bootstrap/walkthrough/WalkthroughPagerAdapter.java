/*
 * Supplies ViewPager pages from a list of layout resource ids, one page per id. An empty list
 * gives zero pages.
 */
package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class WalkthroughPagerAdapter extends PagerAdapter {

    private final Context context;
    private List<Integer> layoutIds ;

    public WalkthroughPagerAdapter(Context context, List<Integer> layoutIds){
        this.context = context;
        this.layoutIds = layoutIds;
    }

    @Override
    public int getCount() {
        return layoutIds.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each page is inflated without attaching, then added by hand, so destroyItem can later
        // remove that same view.
        View layout = inflater.inflate(layoutIds.get(position), container, false);
        container.addView(layout);
        // The returned key is the view itself, which is why isViewFromObject compares by identity
        // and destroyItem casts it back to View.
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object o) {
        return view == o;
    }

}
