/*
 * Decides on each height change of the conversation container whether the app bar is expanded or
 * collapsed, from device type, orientation, the list's item count and the keyboard hint.
 */
package es.zalnetor.gconnect.conversation.single.ui;

import es.zalnetor.gconnect.conversation.groups.ui.HeightAlarmRelativeLayout;
import es.zalnetor.gconnect.util.DeviceUtils;

/**
 * Alarm listener to handle the expand/ collapse state of the app bar.
 */
final class AppBarHeightListener implements HeightAlarmRelativeLayout.HeightChangeListener {

    private final ConversationDecorator decorator;

    private AppBarHeightListener(ConversationDecorator decorator) {
        this.decorator = decorator;
    }

    public static HeightAlarmRelativeLayout.HeightChangeListener create(
            ConversationDecorator decorator) {
        return new AppBarHeightListener(decorator);
    }

    /**
     * The checks run in order and the first match wins: a tablet always collapses, landscape
     * always expands, an empty list collapses, and otherwise mayBeKeyboard decides. For example, a
     * portrait phone with 3 items and mayBeKeyboard true expands, and with 0 items collapses.
     */
    @Override public final void onHeightChanged(boolean mayBeKeyboard) {
        boolean shouldExpand = mayBeKeyboard;
        if (DeviceUtils.isTablet(DeviceUtils.getActivity(decorator.recyclerView))) {
            shouldExpand = false;
        } else if (DeviceUtils.isLandscape(DeviceUtils.getActivity(decorator.recyclerView))) {
            shouldExpand = true;
        } else if (decorator.adapter.getItemCount() <= 0) {
            shouldExpand = false;
        }

        if (shouldExpand) {
            decorator.toolbar.expandAppBar();
        } else {
            decorator.toolbar.collapseAppBar();
        }
    }
}
