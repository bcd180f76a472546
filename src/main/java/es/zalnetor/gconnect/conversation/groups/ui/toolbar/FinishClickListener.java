/*
 * Closes the facade's activity when the toolbar navigation button is clicked, reading the activity
 * from the facade at click time.
 */
package es.zalnetor.gconnect.conversation.groups.ui.toolbar;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

    private final GroupToolbarFacade facade;

    @Override
    public final void onClick(View v) {
        facade.activity.finish();
    }

    private FinishClickListener(GroupToolbarFacade facade) {
        this.facade = facade;
    }

    public static View.OnClickListener create(GroupToolbarFacade facade) {
        return new FinishClickListener(facade);
    }
}
