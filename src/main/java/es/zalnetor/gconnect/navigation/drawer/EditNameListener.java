package es.zalnetor.gconnect.navigation.drawer;

import static es.zalnetor.gconnect.navigation.drawer.DrawerPresenter.isBlank;
import static es.zalnetor.gconnect.navigation.drawer.DrawerPresenter.isNotBlank;

import android.widget.Toast;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.dialog.TextCallback;

final class EditNameListener implements TextCallback {
  private final DrawerPresenter presenter;

  private EditNameListener(DrawerPresenter presenter) {
    this.presenter = presenter;
  }

  public static TextCallback create(DrawerPresenter presenter) {
    return new EditNameListener(presenter);
  }

  /**
   * Blank to blank shows the cancelled toast only. Blank to a name shows the success toast and
   * calls onNameChanged. Name to name shows the saved toast and calls onNameChanged only if the
   * name changed. Name to blank does nothing.
   */
  @Override public final void onText(String newName) {
    if (isBlank(presenter.userName) && isBlank(newName)) {
      Toast.makeText(presenter.activity, R.string.change_user_name_cancelled, Toast.LENGTH_LONG)
          .show();
    } else if (isBlank(presenter.userName) && isNotBlank(newName)) {
      Toast.makeText(presenter.activity, R.string.change_user_name_successfully, Toast.LENGTH_LONG)
          .show();
      presenter.viewState.onNameChanged(newName);
    } else if (isNotBlank(presenter.userName) && isNotBlank(newName)) {
      Toast.makeText(presenter.activity, R.string.change_user_name_saved, Toast.LENGTH_LONG).show();
      if (!presenter.userName.equals(newName)) {
        presenter.viewState.onNameChanged(newName);
      }
    }
  }
}
