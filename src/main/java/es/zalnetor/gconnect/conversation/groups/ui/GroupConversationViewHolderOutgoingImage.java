/*
 * Renders a group-conversation row for an image the user sent and maps taps on the row and on its
 * download and upload buttons to actions. bind casts the event to MediaMessage and keeps it in
 * mediaMessage for the click handlers. It then sets the time or status text, hands drawing to
 * MediaImageRenderer, and derives progress, retry and error visibility from the send status and
 * media status. Outside selection mode the handlers open, re-download or resend the image; inside
 * it, taps go through the MultiSelector. setViewState must supply the listener first, and bind
 * must run before any handler reads mediaMessage.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.animation.StateListAnimator;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.util.DateFormatter;
import es.zalnetor.gconnect.media.sharing.download.DownloadIntentBuilder;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.model.MessageEvent;
import es.zalnetor.gconnect.platform.ui.listener.MediaListener;

public class GroupConversationViewHolderOutgoingImage extends GroupConversationViewHolder {


    @BindView(R.id.conversation_row_image_info)
    TextView info;
    @BindView(R.id.conversation_row_image_message)
    ImageView picture;
    @BindView(R.id.conversation_row_image_upload)
    ImageView uploadButton;
    @BindView(R.id.conversation_row_image_download)
    ImageView downloadButton;
    @BindView(R.id.me_image_selected)
    ImageView meSelected;
    @BindView(R.id.me_image)
    ImageView me;
    @BindView(R.id.group_conversation_image_row_error_icon)
    ImageView badgeError;
    @BindView(R.id.progressBar)
    ProgressBar progressBar;

    private final DateFormatter timeFormatter;
    private final com.bignerdranch.android.multiselector.MultiSelector selectionManager;
    private final MediaImageRenderer imageLoader;
    private MediaListener listener;
    /**
     * The message from the last bind; null before the first bind, and read by every click handler
     * except onLongClick.
     */
    private MediaMessage mediaMessage;

    public GroupConversationViewHolderOutgoingImage(View itemView,
                                                    com.bignerdranch.android.multiselector.MultiSelector selectionManager,
                                                    MediaImageRenderer imageLoader) {
        super(itemView, selectionManager);
        this.timeFormatter = new DateFormatter(itemView.getContext());
        this.selectionManager = selectionManager;
        this.imageLoader = imageLoader;
        ButterKnife.bind(this, itemView);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSelectionModeStateListAnimator((StateListAnimator) null);
        }
        setDefaultModeBackgroundDrawable(getSelectionModeBackgroundDrawable());
    }

    @Override
    public void bind(Event event, ContactInfo info) {
        // Any event bound here must be a MediaMessage, or this cast throws.
        mediaMessage = (MediaMessage) event;
        me.setVisibility(View.VISIBLE);
        meSelected.setVisibility(View.GONE);
        // Runs right after the avatar images are reset, so a selected row shows its selected image
        // again.
        setActivated(isActivated());
        String status;
        // For example, a DELIVERED image shows only the time via formatTime, while message rows
        // use formatDate. Statuses not listed here fall to the error text.
        switch (mediaMessage.getStatus()) {
            case SENDING:
                status = getString(R.string.event_status_sending);
                break;
            case PENDING:
                status = getString(R.string.event_status_pending);
                break;
            case SENT:
            case DELIVERED:
            case DISPLAYED:
            case RECEIVED:
                status = timeFormatter.formatTime(mediaMessage.getReceived());
                break;
            default:
                status = getString(R.string.event_status_error);
                break;
        }
        this.info.setText(status);
        // Drawing the picture is left to imageLoader, which receives the row, the picture view,
        // the info view and the message.
        imageLoader.renderWithContainer(itemView, picture, this.info, mediaMessage, null, true, true);

        // For example, UPLOAD_IN_PROGRESS or DOWNLOAD_IN_PROGRESS shows the spinner, while
        // DOWNLOAD_FAILED hides it and shows the download button below. getMediaStatus must not
        // return null, since equals is called on it.
        Boolean displayProgressBar = mediaMessage.getMediaStatus().equals(MediaMessage
                .MediaStatus.DOWNLOAD_IN_PROGRESS) || mediaMessage.getMediaStatus()
                .equals(MediaMessage.MediaStatus.UPLOAD_IN_PROGRESS);
        progressBar.setVisibility(displayProgressBar ? View.VISIBLE : View.GONE);

        // The upload button appears only for the exact status ERROR, while the badge follows
        // isError(). Any other status for which isError() is true shows the badge without the
        // button.
        uploadButton.setVisibility(MessageEvent.Status.ERROR.equals(mediaMessage.getStatus()) ?
                View.VISIBLE : View.GONE);
        boolean isError = mediaMessage.getStatus().isError();
        badgeError.setVisibility(isError ? View.VISIBLE : View.GONE);

        boolean downloadButtonVisible = MediaMessage.MediaStatus.DOWNLOAD_FAILED.equals(mediaMessage
                .getMediaStatus());
        downloadButton.setVisibility(downloadButtonVisible ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setViewState(MediaListener listener) {
        this.listener = listener;
    }

    @Override
    public void setActivated(boolean selected) {
        super.setActivated(selected);
        // INVISIBLE keeps the own avatar's place in the layout while the selected image is drawn.
        meSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        me.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void recycle() {
        // Hides the picture while keeping its space, so a reused row does not show the previous
        // image.
        picture.setVisibility(View.INVISIBLE);
    }

    /**
     * When selectionManager.isSelectable() is false, a tap opens the local path through onTextSelected. When
     * it is true, only a row for which a(this) holds reacts.
     */
    @OnClick(R.id.conversation_row_content_holder)
    void onClick() {
        if (!selectionManager.isSelectable()) {
            listener.onTextSelected(mediaMessage.getLocalPath());
        } else if (selectionManager.tapSelection(this)) {
            listener.onItemLongClicked(getAdapterPosition());
        }
    }

    /**
     * Inside selection mode a long press toggles selection through onItemLongClicked; outside it,
     * the press is reported as onItemDeleted. Returning true consumes it.
     */
    @OnLongClick(R.id.conversation_row_content_holder)
    boolean onLongClick() {
        if (selectionManager.tapSelection(this)) {
            listener.onItemLongClicked(getAdapterPosition());
        } else {
            listener.onItemDeleted(getAdapterPosition());
        }
        return true;
    }

    @OnClick(R.id.conversation_row_image_download)
    void onDownloadClick() {
        // Outside selection mode, starts the download service for this message's uuid with image
        // reload enabled. The context is taken from uploadButton, though any view of the row would
        // do. In selection mode the tap acts like a row tap.
        if (!selectionManager.isSelectable()) {
            Context ctx = uploadButton.getContext();
            ctx.startService(
                    new DownloadIntentBuilder(ctx)
                            .setCommId(mediaMessage.getUuid())
                            .enableImageReload().build()
            );
        } else if (selectionManager.tapSelection(this)) {
            listener.onItemLongClicked(getAdapterPosition());
        }
    }

    @OnClick(R.id.conversation_row_image_upload)
    void onUploadClick() {
        // Outside selection mode, hands the whole message to onMediaSelected. bind shows this
        // button only for status ERROR.
        if (!selectionManager.isSelectable()) {
            listener.onMediaSelected(mediaMessage);
        } else if (selectionManager.tapSelection(this)) {
            listener.onItemLongClicked(getAdapterPosition());
        }
    }

    private String getString(int resId) {
        return itemView.getContext().getString(resId);
    }
}
