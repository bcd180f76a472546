package es.zalnetor.gconnect.platform.ui.views;

import android.view.View;

public abstract class DrawerSlideAdapter implements com.mikepenz.materialdrawer.a_2.d_2 {

    /**
     * Empty default, so subclasses do not have to implement a.
     */
    @Override
    public void a(View drawerView, float slideOffset) {}
}
