package es.zalnetor.gconnect.platform.ui.views;

import android.view.View;

public abstract class DrawerSlideAdapter implements com.mikepenz.materialdrawer.Drawer.OnDrawerListener {

    /**
     * Empty default, so subclasses do not have to implement onDrawerSlide.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {}
}
