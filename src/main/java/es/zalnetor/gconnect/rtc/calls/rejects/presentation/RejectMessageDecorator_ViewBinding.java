/*
 * Connects the progress view of RejectMessageDecorator by its id and clears it again. The
 * constructor fails if the layout has no view with that id. A second unbind throws, because the
 * first one clears the target.
 */
package es.zalnetor.gconnect.rtc.calls.rejects.presentation;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public final class RejectMessageDecorator_ViewBinding implements Unbinder {
    private RejectMessageDecorator target;

    public RejectMessageDecorator_ViewBinding(RejectMessageDecorator target, View source) {
        this.target = target;
        target.progress = Utils.findRequiredView(source, R.id.progress, "field \'progress\'");
    }

    @Override
    public void unbind() {
        RejectMessageDecorator target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.progress = null;
        }
    }
}
