/*
 * Binds the fragment's progress bar after the base composer bindings are set up, and clears that
 * field again on unbind.
 */
package es.zalnetor.gconnect.groups.details.ui;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerFragment_ViewBinding;

public class AddGroupParticipantsFragment_ViewBinding<T extends AddGroupParticipantsFragment> extends ComposerFragment_ViewBinding<T> {
    @UiThread
    public AddGroupParticipantsFragment_ViewBinding(T target, View source) {
        super(target, source);

        // findRequiredViewAsType throws if the inflated layout lacks a view with this id or its
        // type differs.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.add_group_participants_progress_bar, "field 'progressBar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // target is captured before super.unbind, which may clear the stored reference.
        T target = this.target;

        super.unbind();

        target.progressBar = null;
    }
}
