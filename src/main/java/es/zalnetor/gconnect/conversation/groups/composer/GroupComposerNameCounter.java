/*
 * Shows how many characters remain for the group name. It binds to the layout's counter and name
 * field, then updates the counter after each edit. The counter stays hidden until the name nears
 * the limit. bindViews must run before any edit and unbindViews only after it, since both use the
 * bound name field.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;

import javax.inject.Inject;

public class GroupComposerNameCounter {
    private final Context context;
    @BindView(R.id.group_name_counter) TextView counter;
    @BindView(R.id.group_composer_name) EditText groupNameEditText;

    @Inject
    public GroupComposerNameCounter(Context context) {
        this.context = context;
    }

    /**
     * Call on onViewCreated
     */
    public void bindViews(View view) {
        // Binding fills counter and groupNameEditText; the watcher can only be attached after
        // that.
        ButterKnife.bind(this, view);
        groupNameEditText.addTextChangedListener(nameWatcher);
    }

    /**
     *  Call on onDestroyView
     */
    public void unbindViews() {
        // Removing the watcher stops counter updates once the views are torn down.
        groupNameEditText.removeTextChangedListener(nameWatcher);
    }

    private TextWatcher nameWatcher = new TextWatcher() {
        @Override
        public final void beforeTextChanged(final CharSequence sequence,
                                            final int start,
                                            final int count,
                                            final int after) {}

        @Override
        public final void onTextChanged(final CharSequence sequence,
                                        final int start,
                                        final int before,
                                        final int count) {}

        @Override
        public final void afterTextChanged(final Editable editable) {
            int characterLimit = 100;
            // the remaining characters are only shown from this length on
            int warningThreshold = 80;

            // Hidden below 80 characters. For example, 85 characters make the counter visible
            // showing 15 (100 - 85); 79 hide it. Text is still set while hidden, so the value is
            // current when it appears.
            counter.setVisibility(editable.length() >= warningThreshold ? View.VISIBLE : View.GONE);
            counter.setText(GroupComposerNameCounter.this.context.getString(R.string.group_name_counter,
                    characterLimit - editable.length()));
        }
    };
}
