/*
 * Shows an image message row. bindMessage records the message, writes a status or date into the
 * info text, asks the media renderer to draw the picture, and toggles the progress bar and
 * retry-download button from the media status. The click handlers read the recorded message later:
 * they open the image by its local path or start a download service, unless selection mode turns
 * the tap into a selection change. onRecycled hides the picture, so a reused row shows no stale
 * image until the next render.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.media.sharing.download.DownloadIntentBuilder;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.MediaMessage;
import com.bignerdranch.android.multiselector.MultiSelector;

public class ImageMessageConversationViewHolder extends DefaultConversationViewHolder<MediaMessage> {
    @BindView(R.id.conversation_row_image_message) ImageView picture;
    @BindView(R.id.conversation_row_image_info) TextView info;
    @BindView(R.id.progressBar) ProgressBar progressbar;
    @BindView(R.id.conversation_row_image_download) ImageView downloadButton;

    private final MediaImageRenderer mediaBinder;
    /**
     * Set on each bind and read by onClick and onRetryClick; before the first bind it is null.
     */
    MediaMessage message;

    public ImageMessageConversationViewHolder(View itemView, MultiSelector selection,
                                              AvatarBuilderFactory imageLoader, MediaImageRenderer mediaBinder) {
        super(itemView, selection, imageLoader);
        this.mediaBinder = mediaBinder;
    }

    @Override
    protected void bindEventDetails(MediaMessage event, ContactInfo contact) {
        bindMessage(event, contact);
    }

    @Override
    public void onRecycled() {
        picture.setVisibility(View.INVISIBLE);
    }

    protected void bindMessage(MediaMessage message, ContactInfo contact) {
        this.message = message;
        info.setText(getStatusText(message));
        // Requires a non-null contact, since its isActive() value is passed on to the renderer.
        mediaBinder.render(itemView, picture, info, message, true, contact.isActive());
        bindUploadStatus(message);
    }

    private void bindUploadStatus(MediaMessage message) {
        // The spinner shows while a transfer in either direction is in progress. The retry button
        // shows only after a failed download, so a failed upload shows neither of them here.
        Boolean toDownload = message.getMediaStatus().equals(MediaMessage.MediaStatus.DOWNLOAD_IN_PROGRESS) ||
                message.getMediaStatus().equals(MediaMessage.MediaStatus.UPLOAD_IN_PROGRESS);
        progressbar.setVisibility(toDownload ? View.VISIBLE : View.GONE);
        Boolean needRetryDownload = message.getMediaStatus().equals(MediaMessage.MediaStatus.DOWNLOAD_FAILED);
        downloadButton.setVisibility(needRetryDownload ? View.VISIBLE : View.GONE);
    }

    private String getStatusText(MediaMessage message) {
        String statusText;
        // Sending and pending get fixed labels. The four settled states show the smart date of
        // getReceived(). Any other status falls back to the error label.
        switch (message.getStatus()) {
            case SENDING:
                statusText = info.getContext().getString(R.string.event_status_sending);
                break;
            case PENDING:
                statusText = info.getContext().getString(R.string.event_status_pending);
                break;
            case SENT:
            case DELIVERED:
            case DISPLAYED:
            case RECEIVED:
                statusText = dateFormatter.formatSmartDate(message.getReceived());
                break;
            default:
                statusText = info.getContext().getString(R.string.event_status_error);
                break;
        }

        return statusText;
    }

    @Override
    @OnClick(R.id.conversation_row_content_holder)
    void onClick() {
        // When selection.isSelectable() is false the image is opened by its local path. Otherwise a selection
        // change is reported only if selection.tapSelection(this) is true, and nothing happens if it is not.
        if (!selection.isSelectable()) {
            // The message must have been bound before a tap, because its local path is read here.
            listener.onTextSelected(message.getLocalPath());
        } else if (selection.tapSelection(this)) {
            listener.onItemLongClicked(getAdapterPosition());
        }
    }

    @OnClick(R.id.conversation_row_image_download)
    void onRetryClick() {
        if (!selection.isSelectable()) {
            Context context = downloadButton.getContext();
            // Starts the download service for this message's uuid with image reload enabled;
            // nothing in the row itself changes in this handler.
            context.startService(new DownloadIntentBuilder(context).setCommId(message.getUuid()).enableImageReload().build());
        } else if (selection.tapSelection(this)) {
            listener.onItemLongClicked(getAdapterPosition());
        }
    }

}
