package es.zalnetor.gconnect.navigation.drawer;

import es.zalnetor.gconnect.R;

/**
 * Drawer item drawn with the timeline_drawer_item_layout resource returned below.
 */
public final class TimelineDrawerItem extends com.mikepenz.materialdrawer.model.PrimaryDrawerItem {
	@Override
	public final int getLayoutRes() {

		return R.layout.timeline_drawer_item_layout;
	}

	/**
	 * Its own view type, so the adapter inflates this item with its own layout.
	 */
	@Override
	public final int getType() {
		return R.layout.timeline_drawer_item_layout;
	}
}
