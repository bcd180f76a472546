/*
 * Wires the password-step views into SignUpStepPassFragment's fields and routes their events to
 * its handlers. These are focus changes of the first field, text changes of both fields, editor
 * actions of the second field and clicks on the submit button. Each listener's view and each text
 * watcher is kept in a field, so unbind can detach exactly what the constructor attached. unbind
 * may run once, after which target is null.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class SignUpStepPassFragment_ViewBinding<T extends SignUpStepPassFragment>  implements Unbinder {
  protected T target;

  private View firstPasswordView;
  /**
   * Kept because removing a text watcher needs the same instance that was added.
   */
  private TextWatcher firstPasswordWatcher;
  private View secondPasswordView;
  private TextWatcher secondPasswordWatcher;
  private View enterConnectView;

  public SignUpStepPassFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.signup_step3_title, "field 'title'", TextView.class);
    target.password1check = Utils.findRequiredViewAsType(source, R.id.signup_step3_password1_check, "field 'password1check'", ImageView.class);
    target.hintText = Utils.findRequiredViewAsType(source, R.id.signup_step3_hint, "field 'hintText'", TextView.class);
    target.password2check = Utils.findRequiredViewAsType(source, R.id.signup_step3_password2_check, "field 'password2check'", ImageView.class);
    target.working = Utils.findRequiredViewAsType(source, R.id.password_check, "field 'working'", LinearLayout.class);
    // One view lookup serves the field and both of its handlers; the quoted text names them all
    // for the error raised when the ID is missing.
    view = Utils.findRequiredView(source, R.id.signup_step3_password1_edittext, "field 'firstPasswordField', method 'onPassword1FocusChange', and method 'onPasswordTextChanged'");
    target.firstPasswordField = Utils.castView(view, R.id.signup_step3_password1_edittext, "field 'firstPasswordField'", EditText.class);
    firstPasswordView = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onPassword1FocusChange(p0, p1);
      }
    });
    // Only afterTextChanged forwards, matching the AFTER_TEXT_CHANGED callback the fragment asks
    // for; the other two methods stay empty.
    firstPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPasswordTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(firstPasswordWatcher);
    // The local variable is reused for the second field; firstPasswordView already holds the
    // first, so nothing is lost.
    view = Utils.findRequiredView(source, R.id.signup_step3_password2_edittext, "field 'secondPasswordField', method 'onPassword2Edit', and method 'onPasswordTextChanged'");
    target.secondPasswordField = Utils.castView(view, R.id.signup_step3_password2_edittext, "field 'secondPasswordField'", EditText.class);
    secondPasswordView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView p0, int p1, KeyEvent p2) {
        return target.onPassword2Edit(p0, p1, p2);
      }
    });
    // A separate watcher instance for the second field, so each one can be removed from its own
    // view.
    secondPasswordWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onPasswordTextChanged();
      }
    };
    ((TextView) view).addTextChangedListener(secondPasswordWatcher);
    view = Utils.findRequiredView(source, R.id.signup_step3_enter_connect, "field 'enterConnect' and method 'onEnterClick'");
    target.enterConnect = Utils.castView(view, R.id.signup_step3_enter_connect, "field 'enterConnect'", Button.class);
    enterConnectView = view;
    // DebouncingOnClickListener drops further clicks that arrive in the same frame, so a quick
    // double tap does not start two submissions.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEnterClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Guards against a second unbind, which would otherwise dereference the view fields already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.password1check = null;
    target.hintText = null;
    target.password2check = null;
    target.working = null;
    target.firstPasswordField = null;
    target.secondPasswordField = null;
    target.enterConnect = null;

    // Listeners are detached through the saved views, not the target fields, which were nulled
    // just above.
    firstPasswordView.setOnFocusChangeListener(null);

    ((TextView) firstPasswordView).removeTextChangedListener(firstPasswordWatcher);
    firstPasswordWatcher = null;

    firstPasswordView = null;

    ((TextView) secondPasswordView).setOnEditorActionListener(null);

    ((TextView) secondPasswordView).removeTextChangedListener(secondPasswordWatcher);
    secondPasswordWatcher = null;

    secondPasswordView = null;
    enterConnectView.setOnClickListener(null);
    enterConnectView = null;

    this.target = null;
  }
}
