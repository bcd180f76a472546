/*
 * Implements the reject screen's view using the hosting Activity, a bound progress view and the
 * conversation toolbar. bindViews binds the base fields and the toolbar to the same root view. The
 * presenter then calls hideProgress, setContact, showSuccessToast, and close or closeAfterDelay.
 * Closing finishes the hosting activity.
 */
package es.zalnetor.gconnect.rtc.calls.rejects.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import butterknife.BindView;

import kotlin.jvm.internal.Intrinsics;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.conversation.single.ui.toolbar.ConversationToolbarFacade;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.FullContactInfo;
import es.zalnetor.gconnect.rtc.calls.rejects.logic.RejectView;

import javax.inject.Inject;

public final class RejectMessageDecorator extends ButterKnifeHolder implements RejectView {
    private final Activity activity;
    /**
     * Filled by RejectMessageDecorator_ViewBinding when the views are bound and set back to null
     * on unbind.
     */
    @BindView(R.id.progress)
    public View progress;

    public void setProgress(final View progress) {
        Intrinsics.checkNotNullParameter(progress,"<set-?>");
        this.progress = progress;
    }

    public View getProgress() {
        View progress = this.progress;
        // fails when the view has not been bound yet
        if (progress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
        }
        return progress;
    }

    private final ConversationToolbarFacade toolbar;

    @Override
    public final void bindViews(View view) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.bindViews(view);
        this.toolbar.bindView(view);
    }

    @Override
    public final void unbindViews() {
        // Reverse order of bindViews: the toolbar is detached before the base class is
        // dismissed.
        this.toolbar.detach();
        super.unbindViews();
    }

    @Override
    public void hideProgress() {
        // Attaches the toolbar with an empty menu before hiding progress, so this call needs the
        // views to be bound already. An unbound progress view throws instead of failing silently.
        toolbar.attach(null, R.menu.empty);
        if (this.progress == null) {
            Intrinsics.throwUninitializedPropertyAccessException("progress");
        }
        // GONE also removes the indicator from the layout, unlike INVISIBLE.
        this.progress.setVisibility(View.GONE
        );
    }

    @Override
    public void close() {
        activity.finish();
    }

    @Override
    public void closeAfterDelay(final int millis) {
        (new Handler()).postDelayed((Runnable)(new Runnable() {
            @Override
            public final void run() {
                RejectMessageDecorator.this.close();
            }
        }), millis);
    }

    @Override
    public void showSuccessToast(final ContactInfo contact) {
        Context context = activity;
        // A null contact passes null as the format argument instead of throwing.
        Object[] formatArgs = new Object[]{contact != null ? contact.getName() : null};
        CharSequence message = (CharSequence)context.getString(R.string.reject_message_success, formatArgs);
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setContact(final ContactInfo contact) {
        // The toolbar takes a FullContactInfo, so the contact is wrapped as given.
        this.toolbar.updateContact(new FullContactInfo(contact));
    }

    @Inject
    public RejectMessageDecorator(final Activity activity, final ConversationToolbarFacade toolbarFacade) {
        super();
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(toolbarFacade, "toolbarFacade");
        this.activity = activity;
        this.toolbar = toolbarFacade;
    }
}
