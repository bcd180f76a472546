/*
 * Binds TimelineActionDecorator to a layout. The constructor looks up each required view by id,
 * stores the fab, footer, group action and list in the target's fields, and connects the fab and
 * the group, call, close and message actions to the target's click methods through debouncing
 * click listeners. It keeps its own references to those clickable views so that unbind can remove
 * their listeners. unbind then clears the target's fields and detaches the target, and a second
 * unbind throws IllegalStateException.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class TimelineActionDecorator_ViewBinding<T extends TimelineActionDecorator>
        implements Unbinder {
    /**
     * Set to null by unbind; a null value marks the binding as already cleared.
     */
    protected T target;

    private View fabView;

    private View groupActionView;

    private View callView;

    private View closeView;

    private View messageView;

    public TimelineActionDecorator_ViewBinding(final T target, View view) {
        this.target = target;

        View view1;
        // findRequiredView fails if the id is not in the layout, and the description string names
        // the field and method for that error.
        view1 = Utils.findRequiredView(view, R.id.fab, "field \'fab\' and method \'onFabClick\'");
        target.fab = Utils.castView(view1, R.id.fab, "field \'fab\'", FloatingActionButton.class);
        fabView = view1;
        // The debouncing listener ignores a click that arrives right after another one, so a fast
        // double tap runs onFabClick only once.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFabClick();
            }
        });
        target.footer = Utils.findRequiredView(view, R.id.fab_toolbar_layout, "field \'footer\'");
        view1 = Utils.findRequiredView(view, R.id.timeline_action_group,
                "field \'groupAction\' and method \'onGroupClick\'");
        // The group action is both a field and a click target, so the same view is stored in the
        // target and kept here for unbinding.
        target.groupAction = view1;
        groupActionView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onGroupClick();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(view, android.R.id.list,
                "field \'recyclerView\'", RecyclerView.class);
        // Call, close and message are click targets only; the target gets no field for them.
        view1 = Utils.findRequiredView(view, R.id.timeline_action_call,
                "method \'onCallClick\'");
        callView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallClick();
            }
        });
        view1 = Utils.findRequiredView(view, R.id.timeline_action_close,
                "method \'onCloseClick\'");
        closeView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCloseClick();
            }
        });
        view1 = Utils.findRequiredView(view, R.id.timeline_action_message,
                "method \'onMessageClick\'");
        messageView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onMessageClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Read once into a local, so the null check and the field clearing use the same reference.
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.fab = null;
        target.footer = null;
        target.groupAction = null;
        target.recyclerView = null;

        // Listeners are removed before the references are dropped, so the views stop holding the
        // target through their click handlers.
        fabView.setOnClickListener(null);
        fabView = null;
        groupActionView.setOnClickListener(null);
        groupActionView = null;
        callView.setOnClickListener(null);
        callView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        messageView.setOnClickListener(null);
        messageView = null;

        this.target = null;
    }
}
