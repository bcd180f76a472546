/*
 * Connects a DialerDecorator to its layout. The constructor looks up each required view by id,
 * stores it in the target's fields, and installs click handlers that call the target's backspace,
 * call and show-dialpad methods. The handler views are kept so that unbind can detach their
 * listeners and null every reference it set.
 */
package es.zalnetor.gconnect.dialer.presentation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.dialer.ui.KeypadView;

public class DialerDecorator_ViewBinding<T extends DialerDecorator> implements Unbinder {
  protected T target;

  private View backspaceView;

  private View fabView;

  private View showDialpadView;

  public DialerDecorator_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the given description if the id is missing from the layout, so a
    // layout change shows up here rather than as a later null field.
    target.dialpadDrawer = Utils.findRequiredView(source, R.id.dialer_dialpad_drawer, "field 'dialpadDrawer'");
    target.keypad = Utils.findRequiredViewAsType(source, R.id.dialer_keypad, "field 'keypad'", KeypadView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.dialer_matching_list, "field 'list'", RecyclerView.class);
    target.input = Utils.findRequiredViewAsType(source, R.id.dialer_input, "field 'input'", EditText.class);
    view = Utils.findRequiredView(source, R.id.dialer_backspace, "method 'backspaceClick' and method 'backspaceLongClick'");
    backspaceView = view;
    // DebouncingOnClickListener drops a click that arrives while a previous click is still
    // pending, so a fast double tap is handled once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backspaceClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        // The long-click result is returned unchanged, so the true from backspaceLongClick
        // consumes the press.
        return target.backspaceLongClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.fab, "method 'callClick'");
    fabView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.dialer_show_dialpad, "method 'callShowDialpad'");
    showDialpadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callShowDialpad();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind fails here, because the first one nulled target at its end.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.dialpadDrawer = null;
    target.keypad = null;
    target.list = null;
    target.input = null;

    backspaceView.setOnClickListener(null);
    backspaceView.setOnLongClickListener(null);
    backspaceView = null;
    fabView.setOnClickListener(null);
    fabView = null;
    showDialpadView.setOnClickListener(null);
    showDialpadView = null;

    this.target = null;
  }
}
