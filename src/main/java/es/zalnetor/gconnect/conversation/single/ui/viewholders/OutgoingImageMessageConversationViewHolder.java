/*
 * Extends the image message row for images the user sent. After the base image binding, it shows
 * an error badge when the status reports an error, and an upload retry button when the status is
 * exactly ERROR. The retry button sends the bound media to the listener again, unless selection
 * handling takes the tap.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import com.bignerdranch.android.multiselector.MultiSelector;

public class OutgoingImageMessageConversationViewHolder extends ImageMessageConversationViewHolder {
    @BindView(R.id.conversation_row_image_upload) ImageView uploadButton;
    @BindView(R.id.material_conversation_image_row_error_icon) ImageView badgeError;

    public OutgoingImageMessageConversationViewHolder(View itemView, MultiSelector selection,
                                                      AvatarBuilderFactory imageLoader, MediaImageRenderer mediaBinder) {
        super(itemView, selection, imageLoader, mediaBinder);
    }

    @Override
    protected void bindEventDetails(MediaMessage event, ContactInfo contact) {
        bindMessage(event, contact);
    }

    @Override
    public void onRecycled() {
        picture.setVisibility(View.INVISIBLE);
    }

    @Override
    protected final void bindMessage(MediaMessage message, ContactInfo contact) {
        // The base binding runs first, so the badge and upload button are set after the picture,
        // info text and download controls.
        super.bindMessage(message, contact);
        badgeError.setVisibility(message.getStatus().isError() ? View.VISIBLE : View.GONE);
        bindUploadStatus(message);
    }

    private void bindUploadStatus(MessageEvent message) {
        // The button needs a status equal to ERROR, while the badge above depends on isError()
        // instead.
        uploadButton.setVisibility(MessageEvent.Status.ERROR.equals(message.getStatus()) ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.conversation_row_image_upload)
    public void onRetry() {
        // When selection.tapSelection(this) is false the message is sent again. Otherwise the tap toggles
        // the row's selection and reports the selection change.
        if (!selection.tapSelection(this)) {
            listener.onMediaSelected(message);
        } else {
            listener.onItemLongClicked(getAdapterPosition());
        }
    }
}
