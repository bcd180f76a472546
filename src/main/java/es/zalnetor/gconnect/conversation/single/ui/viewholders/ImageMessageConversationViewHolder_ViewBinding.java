/*
 * Extends the default row bindings with the image, progress bar, image info text and download
 * button. Clicks on the download button go to onRetryClick, and clicks on the content holder go to
 * onClick. unbind first lets the base clear its bindings, then nulls these fields and detaches
 * both click listeners.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class ImageMessageConversationViewHolder_ViewBinding<T extends ImageMessageConversationViewHolder>
        extends DefaultConversationViewHolder_ViewBinding<T> {

    private View downloadButtonView;

    private View contentHolderView;

    public ImageMessageConversationViewHolder_ViewBinding(final T target, View source) {
        super(target, source);

        View view;
        target.picture = Utils.findRequiredViewAsType(source, R.id.conversation_row_image_message, "field 'picture'", ImageView.class);
        target.progressbar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressbar'", ProgressBar.class);
        // This fills the info field declared on the image holder, which is the one its status text
        // is written to.
        target.info = Utils.findRequiredViewAsType(source, R.id.conversation_row_image_info, "field 'info'", TextView.class);
        view = Utils.findRequiredView(source, R.id.conversation_row_image_download, "field 'downloadButton' and method 'onRetryClick'");
        target.downloadButton = Utils.castView(view, R.id.conversation_row_image_download, "field 'downloadButton'", ImageView.class);
        downloadButtonView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRetryClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.conversation_row_content_holder, "method 'onClick'");
        contentHolderView = view;
        // This replaces the click listener the base binding put on the same view, while the base
        // long-press listener stays in place.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Read before super.unbind() nulls this.target.
        T target = this.target;

        super.unbind();

        target.picture = null;
        target.progressbar = null;
        target.info = null;
        target.downloadButton = null;

        downloadButtonView.setOnClickListener(null);
        downloadButtonView = null;
        contentHolderView.setOnClickListener(null);
        contentHolderView = null;
    }
}
