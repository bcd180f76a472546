/*
 * ButterKnife binding for the menu controller: it looks up the required toolbar view in the source
 * layout and assigns it to the target's field. unbind() nulls the field again. A second unbind
 * throws because the target reference is already cleared.
 */
package es.zalnetor.gconnect.conversation.groups.ui.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class GroupConversationMenuActionBarController_ViewBinding<T extends GroupConversationMenuActionBarController>
implements Unbinder{
    protected T target;

    public GroupConversationMenuActionBarController_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when no toolbar view exists in the source layout, so a
        // missing layout id fails at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a double unbind; the target is dropped at the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;

        this.target = null;
    }
}
