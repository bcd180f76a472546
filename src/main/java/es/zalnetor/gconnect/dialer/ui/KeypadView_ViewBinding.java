/*
 * Connects each of the twelve key views to the keypad's clicks method through a debouncing click
 * listener and passes along the pressed view, so clicks can look up its key code. The zero key's
 * long press also goes to longClick. Every key view is kept in a field so unbind can remove the
 * listeners added here. Unbind then nulls those fields and the target, and a second call throws.
 */
package es.zalnetor.gconnect.dialer.ui;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class KeypadView_ViewBinding<T extends KeypadView> implements Unbinder {
  protected T target;

  /**
   * One field per key, kept only so unbind can reach the views it attached listeners to.
   */
  private View oneKey;

  private View twoKey;

  private View threeKey;

  private View fourKey;

  private View fiveKey;

  private View sixKey;

  private View sevenKey;

  private View eightKey;

  private View nineKey;

  private View zeroKey;

  private View starKey;

  private View poundKey;

  /**
   * A missing key id makes findRequiredView throw, so the keypad layout must contain all twelve
   * ids.
   */
  public KeypadView_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.one, "method 'clicks'");
    oneKey = view;
    // DebouncingOnClickListener suppresses a repeat click delivered in the same main-loop pass as
    // an earlier one; other clicks reach clicks(v) with the pressed view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    // Each remaining key repeats the same find, store and listen steps with its own id.
    view = Utils.findRequiredView(source, R.id.two, "method 'clicks'");
    twoKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.three, "method 'clicks'");
    threeKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.four, "method 'clicks'");
    fourKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.five, "method 'clicks'");
    fiveKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.six, "method 'clicks'");
    sixKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.seven, "method 'clicks'");
    sevenKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.eight, "method 'clicks'");
    eightKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.nine, "method 'clicks'");
    nineKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    // Zero is the only key with two handlers, so its description names both methods for the error
    // message.
    view = Utils.findRequiredView(source, R.id.zero, "method 'clicks' and method 'longClick'");
    zeroKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    // A plain long-click listener, not a debouncing one; it returns longClick's result, which
    // tells the view whether the press was consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        return target.longClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.star, "method 'clicks'");
    starKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pound, "method 'clicks'");
    poundKey = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.clicks(v);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind after the fields below were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    oneKey.setOnClickListener(null);
    oneKey = null;
    twoKey.setOnClickListener(null);
    twoKey = null;
    threeKey.setOnClickListener(null);
    threeKey = null;
    fourKey.setOnClickListener(null);
    fourKey = null;
    fiveKey.setOnClickListener(null);
    fiveKey = null;
    sixKey.setOnClickListener(null);
    sixKey = null;
    sevenKey.setOnClickListener(null);
    sevenKey = null;
    eightKey.setOnClickListener(null);
    eightKey = null;
    nineKey.setOnClickListener(null);
    nineKey = null;
    zeroKey.setOnClickListener(null);
    // Zero also had a long-click listener, so it needs a second removal before its field is
    // cleared.
    zeroKey.setOnLongClickListener(null);
    zeroKey = null;
    starKey.setOnClickListener(null);
    starKey = null;
    poundKey.setOnClickListener(null);
    poundKey = null;

    // Clearing the target last marks this binding as used, which the guard at the top checks.
    this.target = null;
  }
}
