/*
 * Binds the conversation decorator's input field, invite bar, viral container, separator and
 * invite button, and routes the button's clicks to onInviteClick. unbind reverses each step and
 * throws if called a second time.
 */
package es.zalnetor.gconnect.lite.ui;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.composer.legacy.ui.inputfield.MessageInputField;

public class LiteConversationViralizationDecorator_ViewBinding<T extends LiteConversationViralizationDecorator> implements Unbinder {
    protected T target;
    private View inviteButtonView;

    public LiteConversationViralizationDecorator_ViewBinding(final T target, View source) {
        this.target = target;
        target.messageInputField = (MessageInputField) Utils.findRequiredViewAsType(source, R.id.conversation_message_call_handler, "field 'messageInputField'", MessageInputField.class);
        target.inviteBar = (TextView) Utils.findRequiredViewAsType(source, R.id.invite_user_text, "field 'inviteBar'", TextView.class);
        target.viralView = Utils.findRequiredView(source, R.id.single_conversation_viral_view, "field 'viralView'");
        // The button view is kept in its own field so unbind can still remove its click listener
        // after the target's field is nulled.
        View view = Utils.findRequiredView(source, R.id.viral_lite_invite_button, "field 'inviteButton' and method 'onInviteClick'");
        target.inviteButton = (Button) Utils.castView(view, R.id.viral_lite_invite_button, "field 'inviteButton'", Button.class);
        this.inviteButtonView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until its posted reset
        // runs, so a quick double tap calls onInviteClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onInviteClick();
            }
        });
        target.liteSeparator = Utils.findRequiredView(source, R.id.viral_lite_separator, "field 'liteSeparator'");
    }

    @Override
    public void unbind() {
        T target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.messageInputField = null;
        target.inviteBar = null;
        target.viralView = null;
        target.inviteButton = null;
        target.liteSeparator = null;
        // Clearing the listener drops the view's reference to the target captured in the anonymous
        // listener.
        this.inviteButtonView.setOnClickListener(null);
        this.inviteButtonView = null;
        this.target = null;
    }
}
