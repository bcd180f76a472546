/*
 * Binds and releases the invite dialog decorator's two text views, failing in the constructor if
 * either is missing or has another type.
 */
package es.zalnetor.gconnect.lite.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class LiteViralizationDecorator_ViewBinding<T extends LiteViralizationDecorator> implements Unbinder {
    protected T target;

    public LiteViralizationDecorator_ViewBinding(T target, View source) {
        this.target = target;
        target.inviteUserText = (TextView) Utils.findRequiredViewAsType(source, R.id.viral_invite_user_text, "field 'inviteUserText'", TextView.class);
        target.message = (TextView) Utils.findRequiredViewAsType(source, R.id.viral_lite_invitation_bubble, "field 'message'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind clears target, so the DismissListener path must unbind exactly once; a
        // second call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.inviteUserText = null;
        target.message = null;
        this.target = null;
    }
}
