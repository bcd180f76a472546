/*
 * Binds GroupComposerFragment's three group-specific views (name label, progress bar, name field)
 * on top of the shared composer bindings, and clears them on unbind. Each lookup uses a required
 * view, so a missing id in the layout fails at bind time.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.composer.legacy.ComposerFragment_ViewBinding;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;

public class GroupComposerFragment_ViewBinding<T extends GroupComposerFragment> extends ComposerFragment_ViewBinding<T> {

    public GroupComposerFragment_ViewBinding(T target, View source) {
        // The superclass binds the shared composer views first.
        super(target, source);
        target.groupNameLabel = Utils.findRequiredViewAsType(source, R.id.group_name_label, "field 'groupNameLabel'", ConnectTextView.class);
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progressBar'", ProgressBar.class);
        target.groupNameEditText = Utils.findRequiredViewAsType(source, R.id.group_composer_name, "field 'groupNameEditText'", EditText.class);
    }

    @Override
    public void unbind() {
        // The target is read into a local first so the three group fields can still be cleared
        // after super.unbind() has run.
        T target = this.target;
        super.unbind();

        target.groupNameLabel = null;
        target.progressBar = null;
        target.groupNameEditText = null;
    }
}
