/*
 * Wires the incoming-call fragment's view fields to views found by id in the inflated layout, and
 * clears them again on unbind. Each lookup fails at once if a view is missing or has the wrong
 * type. After unbind the fields are null, which the fragment checks before updating views. The
 * binding can be cleared only once.
 */
package es.zalnetor.gconnect.rtc.calls.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class IncomingCallFragment_ViewBinding<T extends IncomingCallFragment> implements Unbinder {
    /**
     * Set by the constructor and nulled by unbind; null marks bindings that were already cleared.
     */
    protected T target;

    public IncomingCallFragment_ViewBinding(T target, View source) {
        this.target = target;

        // The quoted field description appears in the error message if the id is missing or its
        // view is not a TextView.
        target.callStatus = Utils.findRequiredViewAsType(source, R.id.call_view_status, "field 'callStatus'", TextView.class);
        target.phoneType = Utils.findRequiredViewAsType(source, R.id.call_view_phone_type, "field 'phoneType'", TextView.class);
        target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.call_view_phone_number, "field 'phoneNumber'", TextView.class);
        target.activeContactIndicator = Utils.findRequiredViewAsType(source, R.id.call_view_active_contact_indicator, "field 'activeContactIndicator'", TextView.class);
        target.contactPhoto = Utils.findRequiredViewAsType(source, R.id.call_view_avatar, "field 'contactPhoto'", ImageView.class);
        target.contactName = Utils.findRequiredViewAsType(source, R.id.call_view_contact_name, "field 'contactName'", TextView.class);
        target.callActions = Utils.findRequiredViewAsType(source, R.id.call_actions, "field 'callActions'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind call fails here instead of silently nulling fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        // Clearing the fields is what makes the fragment's activeContactIndicator null check skip
        // late view updates.
        target.callStatus = null;
        target.phoneType = null;
        target.phoneNumber = null;
        target.activeContactIndicator = null;
        target.contactPhoto = null;
        target.contactName = null;
        target.callActions = null;

        this.target = null;
    }
}
