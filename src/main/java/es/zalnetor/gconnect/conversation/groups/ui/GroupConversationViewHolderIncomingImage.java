/*
 * Shows one incoming image message in a group conversation row: the sender's name, avatar and
 * received time, the image drawn by MediaImageRenderer, a progress bar while a transfer runs, and
 * a download button after a failed download. bind fills the row from a MediaMessage and its
 * sender, and setViewState supplies the MediaListener that every gesture reports to. The shared
 * MultiSelector decides whether a tap toggles selection or acts on the message. recycle hides the
 * image and the avatar until the next bind.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.animation.StateListAnimator;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.bignerdranch.android.multiselector.MultiSelector;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;
import es.zalnetor.gconnect.conversation.image.MediaImageRenderer;
import es.zalnetor.gconnect.media.sharing.download.DownloadIntentBuilder;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.MediaMessage;
import es.zalnetor.gconnect.platform.ui.listener.MediaListener;
import es.zalnetor.gconnect.util.DateFormatter;
import es.zalnetor.gconnect.util.DeviceUtils;

public class GroupConversationViewHolderIncomingImage extends GroupConversationViewHolder {

    @BindView(R.id.conversation_row_image_info)
    TextView info;
    @BindView(R.id.conversation_row_image_message)
    ImageView picture;
    @BindView(R.id.conversation_row_contact_picture_selected)
    ImageView photoSelected;
    @BindView(R.id.conversation_row_image_download)
    ImageView downloadButton;
    @BindView(R.id.conversation_row_contact_picture)
    ContactImageView photo;
    @BindView(R.id.conversation_row_text_remitent)
    TextView name;
    @BindView(R.id.progressBar)
    ProgressBar progressbar;
    /**
     * Set by setViewState; every gesture handler dereferences it, so it must be set before the row
     * can be tapped.
     */
    private MediaListener mediaListener;
    /**
     * The message from the latest bind, whose local path and uuid the click handlers read.
     */
    private MediaMessage mediaMessage;
    private final DateFormatter dateFormatter;
    private final AvatarBuilderFactory avatarBuilderFactory;
    private final MultiSelector selectionManager;
    private final MediaImageRenderer mediaImageRenderer;


    public GroupConversationViewHolderIncomingImage(final View itemView, AvatarBuilderFactory avatarBuilderFactory,
                                                    MultiSelector selectionManager,
                                                    MediaImageRenderer mediaImageRenderer) {
        super(itemView, selectionManager);
        dateFormatter = new DateFormatter(itemView.getContext());
        this.avatarBuilderFactory = avatarBuilderFactory;
        this.selectionManager = selectionManager;
        this.mediaImageRenderer = mediaImageRenderer;
        // Binds the @BindView fields before the rest of the constructor and bind use them.
        ButterKnife.bind(this, itemView);
        // On Lollipop and later the selection-mode state animator is removed, and the default-mode
        // background reuses the selection-mode drawable, so both modes draw the same background.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setSelectionModeStateListAnimator((StateListAnimator) null);
        }
        setDefaultModeBackgroundDrawable(getSelectionModeBackgroundDrawable());
    }

    @Override
    public void bind(Event event, ContactInfo contact) {
        // The cast requires that only MediaMessage events are routed to this holder; any other
        // Event type throws ClassCastException.
        this.mediaMessage = (MediaMessage) event;
        name.setEnabled(true);
        name.setVisibility(View.VISIBLE);

        Spanned plainContactName = Html.fromHtml("<b>" + contact.getName() + "</b>");
        // With a nickname, the bold name is followed by the plain nickname: name Sam with nickname
        // Sammy gives "<b>Sam</b> Sammy"; without one, only the bold name is shown.
        Spanned contactName = contact.usesNickname() ?
                Html.fromHtml("<b>" + contact.getName() + "</b> " + contact.getNickname())
                : plainContactName;

        name.setText(contactName);

        // The avatar can be clicked only when the contact's normalized number is a phone number.
        photo.setEnabled(DeviceUtils.isPhoneNumber(contact.getNumber().getNormalized()));
        photo.setActive(contact.isActive());

        avatarBuilderFactory.createBuilder(contact)
                .setSize(R.dimen.photo_width)
                .into(photo);

        photo.setVisibility(View.VISIBLE);
        photoSelected.setVisibility(View.GONE);

        // Applied after the avatar and the marker have been reset, so a row that is already
        // selected shows the selected marker again.
        setActivated(isActivated());
        info.setText(dateFormatter.formatSmartDate(mediaMessage.getReceived()));

        mediaImageRenderer.renderWithContainer(itemView, picture, info, mediaMessage, name, false, true);

        // A transfer in progress in either direction shows the progress bar; only a failed
        // download shows the download button.
        Boolean isDownloading = mediaMessage.getMediaStatus().equals(MediaMessage.MediaStatus.DOWNLOAD_IN_PROGRESS) || mediaMessage.getMediaStatus().equals(MediaMessage.MediaStatus.UPLOAD_IN_PROGRESS);
        progressbar.setVisibility(isDownloading ? View.VISIBLE : View.GONE);

        Boolean isDownloadFailed = mediaMessage.getMediaStatus().equals(MediaMessage.MediaStatus.DOWNLOAD_FAILED);
        downloadButton.setVisibility(isDownloadFailed ? View.VISIBLE : View.GONE);

    }

    @Override
    public void setViewState(MediaListener mediaListener) {
        this.mediaListener = mediaListener;
    }

    @Override
    public void setActivated(boolean selected) {
        super.setActivated(selected);
        photoSelected.setVisibility(selected ? View.VISIBLE : View.GONE);
        // INVISIBLE rather than GONE keeps the avatar's space, so the row layout does not shift
        // when selection toggles.
        photo.setVisibility(selected ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void recycle() {
        // Hides the image and the avatar while the holder waits to be reused; bind makes the
        // avatar visible again.
        picture.setVisibility(View.INVISIBLE);
        photo.setVisibility(View.INVISIBLE);
        photoSelected.setVisibility(View.GONE);
    }

    @OnClick(R.id.conversation_row_content_holder)
    void onClick() {
        // Outside selection mode a tap sends the local path through onTextSelected. In selection
        // mode it reports only when selectionManager.tapSelection(this) returns true.
        if (!selectionManager.isSelectable()) {
            mediaListener.onTextSelected(mediaMessage.getLocalPath());
        } else if (selectionManager.tapSelection(this)) {
            mediaListener.onItemLongClicked(getAdapterPosition());
        }
    }

    @OnLongClick(R.id.conversation_row_content_holder)
    boolean onLongClick() {
        if (selectionManager.tapSelection(this)) {
            mediaListener.onItemLongClicked(getAdapterPosition());
        } else {
            mediaListener.onItemDeleted(getAdapterPosition());
        }

        return true;
    }

    @OnClick(R.id.conversation_row_contact_picture)
    void onPhotoClick() {
        // In selection mode a tap on the avatar acts like a tap on the row; otherwise the position
        // goes to onItemSelected, which the decorator uses to look up the sender contact.
        if (selectionManager.isSelectable()) {
            onClick();
        } else {
            mediaListener.onItemSelected(getAdapterPosition());
        }
    }

    @OnClick(R.id.conversation_row_image_download)
    void onRetryClick() {
        // Outside selection mode the button restarts the download for this message's uuid with
        // image reload enabled; in selection mode it only toggles selection.
        if (!selectionManager.isSelectable()) {
            // Retry the failed download
            Context context = downloadButton.getContext();
            DownloadIntentBuilder downloadIntentBuilder = new DownloadIntentBuilder(context);
            context.startService(downloadIntentBuilder.setCommId(mediaMessage.getUuid()).enableImageReload().build());
        } else if (selectionManager.tapSelection(this)) {
            mediaListener.onItemLongClicked(getAdapterPosition());
        }
    }
}
