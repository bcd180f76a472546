/*
 * Binds TimelineListDecorator to its layout. The constructor fills the progress, banner and list
 * fields from required views and attaches debouncing click listeners to the banner's dismiss and
 * text views, which call the matching decorator methods. unbind clears those fields, removes both
 * click listeners and detaches the target; a second call throws IllegalStateException.
 */
package es.zalnetor.gconnect.conversation.timeline.presentation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class TimelineListDecorator_ViewBinding<T extends TimelineListDecorator>
        implements Unbinder {
    protected T target;

    private View dismissView;

    private View textView;

    public TimelineListDecorator_ViewBinding(final T target, View view) {
        this.target = target;

        target.progress =
                Utils.findRequiredViewAsType(view, R.id.progress, "field \'progress\'",
                        ProgressBar.class);
        target.defaultSmsPromotionBanner = Utils.findRequiredView(view, R.id.default_sms_promotion_banner,
                "field \'defaultSmsPromotionBanner\'");
        target.recyclerView = Utils.findRequiredViewAsType(view, android.R.id.list,
                "field \'recyclerView\'", RecyclerView.class);
        View view1;
        view1 = Utils.findRequiredView(view, R.id.promotion_banner_dismiss,
                "method \'onDefaultSmsBannerDismiss\'");
        dismissView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDefaultSmsBannerDismiss();
            }
        });
        // This view gets only its click listener here; the decorator's setListener sets its text
        // later.
        view1 = Utils.findRequiredView(view, R.id.promotion_banner_text,
                "method \'onDefaultSmsBannerTextClick\'");
        textView = view1;
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDefaultSmsBannerTextClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A null target means unbind has already run.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        target.progress = null;
        target.defaultSmsPromotionBanner = null;
        target.recyclerView = null;

        // Removing the listeners first drops the views' hold on the target before the references
        // are cleared.
        dismissView.setOnClickListener(null);
        dismissView = null;
        textView.setOnClickListener(null);
        textView = null;

        this.target = null;
    }
}
