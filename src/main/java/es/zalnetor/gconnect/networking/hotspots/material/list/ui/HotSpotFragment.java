/*
 * Fragment hosting the preferred hot spots screen, which inflates the layout and ties the injected
 * controller to the view lifecycle. The controller attaches once the view exists, reloads hot
 * spots on every resume, and detaches before the view is destroyed.
 */
package es.zalnetor.gconnect.networking.hotspots.material.list.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.hotspots.material.list.view.HotSpotListController;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import javax.inject.Inject;

public class HotSpotFragment extends ConnectFragment {

    public static final String TAG = HotSpotFragment.class.getSimpleName();
    @Inject
    HotSpotListController controller;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Passes the screen id string resource to ConnectFragment's own setup instead of calling
        // super.onCreate.
        super.initOnCreate(savedInstanceState, R.string.screen_id_hotspot);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.material_hotspot_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        controller.attach(view);
    }

    @Override
    public void onDestroyView() {
        // Detach runs before super, so the views still exist when the decorator unbinds them.
        controller.detach();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        controller.resume();
    }
}
