/*
 * Binds ImagePreviewDecorator to an inflated layout. The constructor finds each required view,
 * casts it, stores it in the decorator's fields and wires the send and cancel buttons to the
 * decorator's click methods. unbind reverses this by nulling the fields and removing the click
 * listeners, and it may run only once.
 */
package es.zalnetor.gconnect.media.sharing.gallery.ui;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class ImagePreviewDecorator_ViewBinding<T extends ImagePreviewDecorator> implements Unbinder {
    /**
     * Set to null by unbind and used there as the marker that bindings are already cleared.
     */
    protected T target;

    /**
     * The clickable views are kept so that unbind can remove their listeners.
     */
    private View sendMediaView;
    private View cancelView;

    public ImagePreviewDecorator_ViewBinding(final T target, View source) {
        this.target = target;

        // A required view missing from the layout throws at bind time, with the quoted description
        // naming the field or method involved.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        View sendMediaButton = Utils.findRequiredView(source, R.id.send_media, "field 'sendMedia' and method 'onSendMediaClick'");
        target.sendMedia = Utils.castView(sendMediaButton, R.id.send_media, "field 'sendMedia'", Button.class);
        sendMediaView = sendMediaButton;
        // The debouncing listener drops a second click that arrives before clicks are re-enabled
        // on the main thread, so a double tap sends once.
        sendMediaButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onSendMediaClick();
            }
        });
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
        target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
        // Cancel has no field, only a click handler, so only its view reference is kept for
        // unbinding.
        View cancel = Utils.findRequiredView(source, R.id.cancel, "method 'onCancelClick'");
        cancelView = cancel;
        cancel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public final void doClick(View p0) {
                target.onCancelClick();
            }
        });
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind throws instead of quietly doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.toolbar = null;
        target.sendMedia = null;
        target.progressBar = null;
        target.image = null;

        sendMediaView.setOnClickListener(null);
        sendMediaView = null;

        cancelView.setOnClickListener(null);
        cancelView = null;

        this.target = null;
    }
}
