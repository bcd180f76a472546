/*
 * Binds and releases the in-call indicator's text view. The constructor finds bundle_information
 * in source and assigns it to the target's field, failing if the view is missing or has another
 * type.
 */
package es.zalnetor.gconnect.lite.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;

public class InCallBundleIndicatorDecorator_ViewBinding<T extends InCallBundleIndicatorDecorator> implements Unbinder {
    protected T target;

    public InCallBundleIndicatorDecorator_ViewBinding(T target, View source) {
        this.target = target;
        target.bundleInfoView = (ConnectTextView) Utils.findRequiredViewAsType(source, R.id.bundle_information, "field 'bundleInfoView'", ConnectTextView.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // The first unbind clears target, so calling unbind twice throws instead of clearing
        // fields again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target.bundleInfoView = null;
        this.target = null;
    }
}
