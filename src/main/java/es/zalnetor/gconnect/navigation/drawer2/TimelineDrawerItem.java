package es.zalnetor.gconnect.navigation.drawer2;

import es.zalnetor.gconnect.R;

/**
 * Drawer item drawn with the timeline_drawer_item_layout resource returned below.
 */
public final class TimelineDrawerItem extends com.mikepenz.materialdrawer.c.c_2 {
	@Override
	public final int b() {

		return R.layout.timeline_drawer_item_layout;
	}
}
