package es.zalnetor.gconnect.navigation.drawer;

import static es.zalnetor.gconnect.navigation.drawer.DrawerPresenter.isBlank;

import android.widget.Toast;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.dialog.TextCallback;

final class EmptyNameListener implements TextCallback {
  private final DrawerPresenter presenter;

  /**
   * Shows the cancelled toast only when no name is stored. The entered text is ignored, and an
   * existing name is kept.
   */
  @Override public final void onText(String newName) {
    if (isBlank(presenter.userName)) {
      Toast.makeText(presenter.activity, R.string.change_user_name_cancelled, Toast.LENGTH_LONG)
          .show();
    }
  }

  private EmptyNameListener(DrawerPresenter presenter) {
    this.presenter = presenter;
  }

  public static TextCallback create(DrawerPresenter presenter) {
    return new EmptyNameListener(presenter);
  }
}
