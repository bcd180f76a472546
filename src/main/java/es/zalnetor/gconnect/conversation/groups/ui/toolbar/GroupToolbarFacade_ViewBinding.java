/*
 * ButterKnife binding for the toolbar facade: it looks up the header, participants, wrapper,
 * toolbar and title views in the source layout and assigns them to the facade's fields. unbind()
 * sets those fields back to null. The binding may be unbound only once.
 */
package es.zalnetor.gconnect.conversation.groups.ui.toolbar;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.conversation.ui.ExpandableAppBarLayout;

public class GroupToolbarFacade_ViewBinding<T extends GroupToolbarFacade> implements Unbinder {
    protected T target;

    public GroupToolbarFacade_ViewBinding(T target, View source) {
        this.target = target;

        // headerCollapsed uses findRequiredView without a type, so any View type works for it. The
        // others are cast to the stated types, and each lookup throws when its id is missing.
        target.headerCollapsed = Utils.findRequiredView(source, es.zalnetor.gconnect.R.id.toolbar_header_collapsed, "field 'headerCollapsed'");
        target.participantsCollapsed = Utils.findRequiredViewAsType(source, es.zalnetor.gconnect.R.id.group_collapsed_participants, "field 'participantsCollapsed'", TextView.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, es.zalnetor.gconnect.R.id.toolbar_wrapper, "field 'toolbarLayout'", ExpandableAppBarLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(source, es.zalnetor.gconnect.R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleCollapsed = Utils.findRequiredViewAsType(source, es.zalnetor.gconnect.R.id.group_collapsed_title, "field 'titleCollapsed'", TextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second call throws, because the target is cleared at the end of the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.headerCollapsed = null;
        target.participantsCollapsed = null;
        target.toolbarLayout = null;
        target.toolbar = null;
        target.titleCollapsed = null;

        this.target = null;
    }
}
