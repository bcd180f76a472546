/*
 * Fragment that shows the picker by inflating its layout and driving the injected coordinator from
 * the fragment lifecycle. It attaches the coordinator to the created view, and listens for hotspot
 * updates only between onResume and onPause. It detaches the coordinator when the view is
 * destroyed.
 */
package es.zalnetor.gconnect.networking.hotspots.material.picker.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.networking.hotspots.material.picker.presentation.HotSpotPickerCoordinator;
import es.zalnetor.gconnect.platform.ui.ConnectFragment;

import javax.inject.Inject;

public class MaterialHotSpotPickerFragment extends ConnectFragment {


    @Inject
    HotSpotPickerCoordinator coordinator;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.material_hotspot_picker_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        coordinator.attach(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        coordinator.start();
    }

    @Override
    public void onPause() {
        super.onPause();
        coordinator.stop();
    }

    @Override
    public void onDestroyView() {
        // detach runs before super.onDestroyView, while the views still exist; it is also where
        // the preferred SSIDs may be pushed.
        coordinator.detach();
        super.onDestroyView();
    }
}
