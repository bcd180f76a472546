/*
 * Wires GroupConversationViewHolderMessage to its row layout. The constructor finds each view by
 * id, casts it to the field's type and stores it on the target. It also attaches click and
 * long-click listeners that call the holder's handlers. The Utils lookups throw when a view is
 * missing or has the wrong type, naming the field or method in the message. unbind undoes all of
 * this exactly once: it nulls the fields, detaches the listeners and forgets the target.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;

public class GroupConversationViewHolderMessage_ViewBinding<T extends GroupConversationViewHolderMessage> implements Unbinder {
    /**
     * The holder being bound; unbind sets it to null, which is how a second unbind is detected.
     */
    protected T target;

    /**
     * The views that received listeners, kept so that unbind can detach them.
     */
    private View photoView;
    private View contentView;

    public GroupConversationViewHolderMessage_ViewBinding(final T target, View view) {
        this.target = target;

        target.badgeError = Utils.findRequiredViewAsType(view, R.id.conversation_row_text_error_icon,
                "field 'badgeError'", ImageView.class);
        target.outgoingInfo = Utils.findRequiredViewAsType(view, R.id.conversation_row_text_info_outgoing,
                "field 'outgoingInfo'", TextView.class);
        target.incomingBubbleLayout = Utils.findRequiredViewAsType(view, R.id.conversation_incoming_bubble_layout,
                "field 'incomingBubbleLayout'", RelativeLayout.class);
        target.name = Utils.findRequiredViewAsType(view, R.id.conversation_row_text_remitent,
                "field 'name'", TextView.class);
        target.meSelected = Utils.findRequiredViewAsType(view, R.id.me_image_selected,
                "field 'meSelected'", ImageView.class);
        target.incomingBody = Utils.findRequiredViewAsType(view, R.id.conversation_row_text_message_incoming,
                "field 'incomingBody'", TextView.class);
        target.incomingInfo = Utils.findRequiredViewAsType(view, R.id.conversation_row_text_info_incoming,
                "field 'incomingInfo'", TextView.class);
        target.nickname = Utils.findRequiredViewAsType(view, R.id.conversation_row_text_remitent_nickname,
                "field 'nickname'", TextView.class);
        target.outgoingBody = Utils.findRequiredViewAsType(view, R.id.conversation_row_text_message_outgoing,
                "field 'outgoingBody'", TextView.class);
        // One lookup serves both the photo field and its click handler, so the description names
        // both. castView then checks that the view is a ContactImageView.
        View pictureView = Utils.findRequiredView(view, R.id.conversation_row_contact_picture,
                "field 'photo' and method 'onPhotoClick'");
        target.photo = Utils.castView(pictureView, R.id.conversation_row_contact_picture,
                "field 'photo'", ContactImageView.class);
        this.photoView = pictureView;
        // DebouncingOnClickListener ignores further clicks until a reset posted to the main thread
        // has run, so a quick double tap calls onPhotoClick once.
        pictureView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onPhotoClick();
            }
        });
        target.photoSelected = Utils.findRequiredViewAsType(view, R.id.conversation_row_contact_picture_selected,
                "field 'photoSelected'", ImageView.class);
        target.me = Utils.findRequiredViewAsType(view, R.id.me_image,
                "field 'me'", ImageView.class);
        target.outgoingBubbleLayout = Utils.findRequiredViewAsType(view, R.id.conversation_outgoing_bubble_layout,
                "field 'outgoingBubbleLayout'", LinearLayout.class);
        // The content holder gets handlers but no field on the holder.
        View contentHolder = Utils.findRequiredView(view, R.id.conversation_row_content_holder,
                "method 'onClick' and method 'onLongClick'");
        this.contentView = contentHolder;
        contentHolder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick();
            }
        });
        // Long clicks are not debounced; the holder's return value decides whether the press is
        // consumed.
        contentHolder.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public final boolean onLongClick(View view) {
                return target.onLongClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind fails here, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.badgeError = null;
        target.outgoingInfo = null;
        target.incomingBubbleLayout = null;
        target.name = null;
        target.meSelected = null;
        target.incomingBody = null;
        target.incomingInfo = null;
        target.nickname = null;
        target.outgoingBody = null;
        target.photo = null;
        target.photoSelected = null;
        target.me = null;
        target.outgoingBubbleLayout = null;

        // Detaching the listeners drops their references to the holder, which the anonymous
        // listeners capture through target.
        photoView.setOnClickListener(null);
        photoView = null;
        contentView.setOnClickListener(null);
        contentView.setOnLongClickListener(null);
        contentView = null;

        this.target = null;
    }

}
