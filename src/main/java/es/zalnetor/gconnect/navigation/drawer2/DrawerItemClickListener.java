package es.zalnetor.gconnect.navigation.drawer2;

import android.view.View;
import android.widget.AdapterView;

final class DrawerItemClickListener implements com.mikepenz.materialdrawer.a_2.a_3 {
  private final DrawerPresenter presenter;

  @Override
  public final boolean a(AdapterView parent, View view, int position, long id,
      com.mikepenz.materialdrawer.c.a.d_2 item) {
    // Only records the id. The action runs later from the presenter's drawer callback b(). Always
    // returns false.
    presenter.selectedItem = item.r();
    return false;
  }

  private DrawerItemClickListener(DrawerPresenter presenter) {
    this.presenter = presenter;
  }

  public static com.mikepenz.materialdrawer.a_2.a_3 create(DrawerPresenter presenter) {
    return new DrawerItemClickListener(presenter);
  }
}
