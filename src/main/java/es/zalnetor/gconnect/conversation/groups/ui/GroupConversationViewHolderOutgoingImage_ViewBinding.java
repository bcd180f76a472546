/*
 * Connects GroupConversationViewHolderOutgoingImage to its layout. It finds each required view by
 * id, casts it and assigns it to the holder. It also routes clicks on the download button, the
 * upload button and the content holder to the holder's handlers. Lookups throw, naming the field
 * or method, when a view is missing or of the wrong type. unbind reverses this once, nulling the
 * holder's fields and detaching each listener.
 */
package es.zalnetor.gconnect.conversation.groups.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class GroupConversationViewHolderOutgoingImage_ViewBinding<T extends GroupConversationViewHolderOutgoingImage> implements Unbinder {
    protected T target;

    /**
     * The views that hold listeners, kept only so unbind can detach them.
     */
    private View downloadView;
    private View uploadView;
    private View contentView;

    public GroupConversationViewHolderOutgoingImage_ViewBinding(final T target, View view) {
        this.target = target;

        target.me = Utils.findRequiredViewAsType(view, R.id.me_image, "field 'me'", ImageView.class);

        // The download and upload buttons are each both a field and a click target, so each is
        // found once and then cast.
        View downloadButton = Utils.findRequiredView(view, R.id.conversation_row_image_download, "field 'downloadButton' and method 'onDownloadClick'");
        target.downloadButton = Utils.castView(downloadButton, R.id.conversation_row_image_download, "field 'downloadButton'", ImageView.class);
        downloadView = downloadButton;
        downloadButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onDownloadClick();
            }
        });

        View uploadButton = Utils.findRequiredView(view, R.id.conversation_row_image_upload, "field 'uploadButton' and method 'onUploadClick'");
        target.uploadButton = Utils.castView(uploadButton, R.id.conversation_row_image_upload, "field 'uploadButton'", ImageView.class);
        uploadView = uploadButton;
        uploadButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View clickedView) {
                target.onUploadClick();
            }
        });

        target.picture = Utils.findRequiredViewAsType(view, R.id.conversation_row_image_message, "field 'picture'", ImageView.class);
        target.meSelected = Utils.findRequiredViewAsType(view, R.id.me_image_selected, "field 'meSelected'", ImageView.class);
        target.badgeError = Utils.findRequiredViewAsType(view, R.id.group_conversation_image_row_error_icon, "field 'badgeError'", ImageView.class);
        target.info = Utils.findRequiredViewAsType(view, R.id.conversation_row_image_info, "field 'info'", TextView.class);
        target.progressBar = Utils.findRequiredViewAsType(view, R.id.progressBar, "field 'progressBar'", ProgressBar.class);

        // The content holder carries the row-level handlers but has no field on the holder.
        View contentHolder = Utils.findRequiredView(view, R.id.conversation_row_content_holder, "method 'onClick' and method 'onLongClick'");
        contentView = contentHolder;
        contentHolder.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View view) {
                target.onClick();
            }
        });
        // Long presses are not debounced and return the holder's result, which its onLongClick
        // always sets to true.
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
        // Calling unbind a second time throws, because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.me = null;
        target.downloadButton = null;
        target.uploadButton = null;
        target.picture = null;
        target.meSelected = null;
        target.badgeError = null;
        target.info = null;
        target.progressBar = null;

        // Removing the listeners releases the anonymous classes that hold target.
        downloadView.setOnClickListener(null);
        downloadView = null;
        uploadView.setOnClickListener(null);
        uploadView = null;
        contentView.setOnClickListener(null);
        contentView.setOnLongClickListener(null);
        contentView = null;

        this.target = null;
    }
}
