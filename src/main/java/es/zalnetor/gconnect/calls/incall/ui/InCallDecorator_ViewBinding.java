/*
 * Connects InCallDecorator to its layout. The constructor looks up eleven views by id, casts them
 * to their field types and assigns them, then puts a click listener on the fab that calls
 * onHangupClick. unbind clears each field, removes that listener and drops the target.
 * findRequiredView and findRequiredViewAsType throw when an id is missing or a view has another
 * type, so the layout must contain every id.
 */
package es.zalnetor.gconnect.calls.incall.ui;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.calls.video.presentation.VideoLayout;
import es.zalnetor.gconnect.dialer.ui.KeypadView;

public class InCallDecorator_ViewBinding<T extends InCallDecorator> implements Unbinder {
  protected T target;

  /**
   * Kept so that unbind can detach the click listener set on it.
   */
  private View hangupView;

  public InCallDecorator_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.keypad = Utils.findRequiredViewAsType(source, R.id.incall_keypad, "field 'keypad'", KeypadView.class);
    target.contactName = Utils.findRequiredViewAsType(source, R.id.call_view_contact_name, "field 'contactName'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.call_view_phone_number, "field 'phoneNumber'", TextView.class);
    target.activeContactIndicator = Utils.findRequiredViewAsType(source, R.id.call_view_active_contact_indicator, "field 'activeContactIndicator'", TextView.class);
    target.phoneType = Utils.findRequiredViewAsType(source, R.id.call_view_phone_type, "field 'phoneType'", TextView.class);
    target.contactPhoto = Utils.findRequiredViewAsType(source, R.id.call_view_avatar, "field 'contactPhoto'", ImageView.class);
    target.infoWrapper = Utils.findRequiredViewAsType(source, R.id.info_wrapper, "field 'infoWrapper'", RelativeLayout.class);
    target.chronometer = Utils.findRequiredViewAsType(source, R.id.call_view_status, "field 'chronometer'", Chronometer.class);
    target.switcher = Utils.findRequiredViewAsType(source, R.id.incall_view, "field 'switcher'", ViewSwitcher.class);
    target.videoContainer = Utils.findRequiredViewAsType(source, R.id.video_container, "field 'videoContainer'", VideoLayout.class);
    target.keypadNumber = Utils.findRequiredViewAsType(source, R.id.keypad_number, "field 'keypadNumber'", TextView.class);
    // The description string names the bound method and appears in the exception if the fab is
    // missing.
    view = Utils.findRequiredView(source, R.id.fab, "method 'onHangupClick'");
    hangupView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so rapid taps
    // reach onHangupClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onHangupClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Because target was cleared on the first call, a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.keypad = null;
    target.contactName = null;
    target.phoneNumber = null;
    target.activeContactIndicator = null;
    target.phoneType = null;
    target.contactPhoto = null;
    target.infoWrapper = null;
    target.chronometer = null;
    target.switcher = null;
    target.videoContainer = null;
    target.keypadNumber = null;

    // Removing the listener stops clicks from reaching a decorator whose view fields are now null.
    hangupView.setOnClickListener(null);
    hangupView = null;

    this.target = null;
  }
}
