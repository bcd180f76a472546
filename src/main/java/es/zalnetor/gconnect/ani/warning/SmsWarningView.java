package es.zalnetor.gconnect.ani.warning;

import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * The SMS warning screen: shows the texts of one state and reports the main (confirm) and
 * secondary (cancel) button clicks to the listener.
 */
public interface SmsWarningView {

  void show(Listener listener, @State int state, String message);

  interface Listener {
    Listener NONE = new Listener() {
      @Override
      public void onConfirm() {
      }

      @Override
      public void onCancel() {
      }
    };

    void onConfirm();

    void onCancel();
  }

  @IntDef({State.CLOSED, State.SUSPENDED, State.NEW_SIM, State.LITE})
  @Retention(RetentionPolicy.SOURCE)
  @interface State {
    int CLOSED = 0;
    int SUSPENDED = 1;
    int NEW_SIM = 2;
    int LITE = 3;
  }
}
