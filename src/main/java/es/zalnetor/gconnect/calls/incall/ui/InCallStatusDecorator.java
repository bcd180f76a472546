/*
 * Sets the in-call toolbar title from the call status. ButterKnife binds the toolbar; reading it
 * before binding, through getToolbar or setStatus, throws an uninitialized-property exception.
 * Null arguments are rejected with an exception.
 */
package es.zalnetor.gconnect.calls.incall.ui;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;

public final class InCallStatusDecorator extends ButterKnifeHolder implements InCallStatusView {

    @BindView(R.id.toolbar) public Toolbar toolbar;

    public final void setToolbar(Toolbar toolbar) {
        Intrinsics.checkParameterIsNotNull(toolbar, "<set-?>");
        this.toolbar = toolbar;
    }

    public final Toolbar getToolbar() {
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {
            Intrinsics.throwUninitializedPropertyAccessException("toolbar");
        }
        return toolbar;
    }

    @Override
    public final void setStatus(InCallStatusView.Status status) {
        int title;
        // A null status throws before the toolbar is checked.
        Intrinsics.checkParameterIsNotNull(status, "state");
        Toolbar toolbar = this.toolbar;
        if (toolbar == null) {Intrinsics.throwUninitializedPropertyAccessException("toolbar"); }
        // Statuses other than the four in the switch keep this general in-call title.
        title = R.string.navigation_title_incall;
        switch (status) {
            case INCOMING:
                title = R.string.call_incoming;
                break;
            case CALLING:
                title = R.string.common_calling;
                break;
            case TURNING_ON:
                title = R.string.switcher_status_turning;
                break;
            case ENDED:
                title = R.string.commons_call_ended;
                break;
        }

        toolbar.setTitle(title);
    }
}
