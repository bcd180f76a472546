/*
 * Binds the four view fields of SmsWarningDecorator from a source view and routes clicks on the
 * two buttons to onClickCancel and onClickOk. The constructor looks up each view by id and fails
 * if any is missing or of the wrong type. It keeps the button views so unbind can detach their
 * click listeners. unbind nulls the fields, listeners and target, and a second call throws.
 */
package es.zalnetor.gconnect.ani.warning;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;

public class SmsWarningDecorator_ViewBinding<T extends SmsWarningDecorator>
    implements Unbinder {

  protected T target;

  /**
   * These are kept only so unbind can remove the click listener that the constructor set.
   */
  private View secondaryButtonView;

  private View mainButtonView;

  public SmsWarningDecorator_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils
        .findRequiredView(source, R.id.ani_button_secondary,
                          "field 'secondaryButton' and method 'onClickCancel'");
    target.secondaryButton = Utils
        .castView(view, R.id.ani_button_secondary, "field 'secondaryButton'", Button.class);
    secondaryButtonView = view;
    // The debouncing listener drops rapid repeat clicks, so one tap triggers onClickCancel once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickCancel();
      }
    });
    target.title = Utils
        .findRequiredViewAsType(source, R.id.ani_title, "field 'title'", ConnectTextView.class);
    target.subtitle = Utils
        .findRequiredViewAsType(source, R.id.ani_subtitle, "field 'subtitle'",
                                ConnectTextView.class);
    view = Utils.findRequiredView(source, R.id.ani_button_main, "field 'mainButton' and method "
                                                                + "'onClickOk'");
    target.mainButton = Utils.castView(view, R.id.ani_button_main, "field 'mainButton'", Button.class);
    mainButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public final void doClick(View p0) {
        target.onClickOk();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target means unbind has already run.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }

    target.secondaryButton = null;
    target.title = null;
    target.subtitle = null;
    target.mainButton = null;

    // The listeners are removed as well as the fields, so a later click cannot reach a decorator
    // whose views are gone.
    secondaryButtonView.setOnClickListener(null);
    secondaryButtonView = null;
    mainButtonView.setOnClickListener(null);
    mainButtonView = null;

    this.target = null;
  }
}
