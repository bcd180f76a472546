/*
 * Drives the floating action button and the action footer it expands into. Pressing the button
 * animates it into the footer. Choosing group, message or call notifies the
 * ConversationItemListener and then animates the footer back into the button, and the close action
 * and list scrolling do the same. The two transform listeners keep the FabVisibility tag in step
 * with the animations, and the hide listener shares the suppressAutoShow flag with the scroll
 * listener. bindViews must run before anything touches the bound views, and setListener must run
 * before any action click reaches the listener.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.konifar.fab_transformation.FabTransformation;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.conversation.timeline.presenter.ConversationItemView;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public class TimelineActionDecorator extends ButterKnifeHolder implements ConversationItemView {

    private static final Boolean trueValue = true;
    private static final Boolean falseValue = false;
    private final PreferenceStore preferences;
    @BindView(R.id.fab) FloatingActionButton fab;
    @BindView(R.id.fab_toolbar_layout) View footer;
    @BindView(R.id.timeline_action_group) View groupAction;
    @BindView(android.R.id.list) RecyclerView recyclerView;

    private ConversationItemListener listener;

    @Inject
    public TimelineActionDecorator(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    @Override
    public void setListener(ConversationItemListener listener) {
        // A null listener is replaced by ConversationItemListener.EMPTY, so the click handlers can
        // call it without null checks.
        this.listener = listener == null ? ConversationItemListener.EMPTY : listener;
    }

    public boolean isFooterVisible() {
        // Uses the footer view's real visibility, not the FabVisibility tag kept on the button.
        return footer.getVisibility() == View.VISIBLE;
    }

    public void hideFooter() {
        // hideAnimationListener raises suppressAutoShow in onStartTransform. In onEndTransform it clears it and marks the
        // button hidden. While it is raised, the scroll listener does not call hideFooter.
        FabTransformation.with(fab).setListener(hideAnimationListener).transformFrom(footer);
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Closes the open action footer as soon as the list is scrolled
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Runs on every scroll state change. It hides the footer only when the button view
                // is not visible and no hide animation is already under way, so scrolling during a
                // hide does not start a second one.
                if (fab.getVisibility() != View.VISIBLE && !suppressAutoShow) {
                    hideFooter();
                }
            }
        });
        // When groups are not allowed, the group action is set to GONE, so it takes no space in
        // the footer.
        if (!preferences.isGroupsAllowed()) {
            groupAction.setVisibility(View.GONE);
        }
    }

    @Override
    public void unbindViews() {
        // Clears every scroll listener on the list, not only the one added in bindViews.
        recyclerView.clearOnScrollListeners();
        super.unbindViews();
    }

    @OnClick(R.id.fab) void onFabClick() {
        // showAnimationListener marks the button visible in onStartTransform; its onEndTransform does nothing.
        FabTransformation.with(fab).setListener(showAnimationListener).transformTo(footer);
    }

    @OnClick(R.id.timeline_action_group) void onGroupClick() {
        // Each footer action notifies the listener first and then closes the footer.
        listener.onGroupComposerClick();
        hideFooter();
    }

    @OnClick(R.id.timeline_action_message) void onMessageClick() {
        listener.onComposerClick();
        hideFooter();
    }

    @OnClick(R.id.timeline_action_call) void onCallClick() {
        listener.onDialerClick();
        hideFooter();
    }

    @OnClick(R.id.timeline_action_close) void onCloseClick() {
        hideFooter();
    }

    /**
     * True for the span of a hide animation only, from its start callback to its end callback.
     */
    private boolean suppressAutoShow = false;

    private final FabTransformation.OnTransformListener hideAnimationListener = new FabTransformation.OnTransformListener() {
        @Override
        public void onStartTransform() {
            suppressAutoShow = true;
        }

        @Override
        public void onEndTransform() {
            FabVisibility.setFabVisible(fab, falseValue);
            suppressAutoShow = false;
        }
    };

    private final FabTransformation.OnTransformListener showAnimationListener = new FabTransformation.OnTransformListener() {
        @Override
        public void onEndTransform() {
        }

        @Override
        public void onStartTransform() {
            // The button is marked visible as soon as the show animation starts, not when it ends.
            FabVisibility.setFabVisible(fab, trueValue);
        }
    };
}
