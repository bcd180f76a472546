/*
 * Base preference fragment that fills in the RoboGuice-injected members of its subclasses from the
 * hosting activity's injector, skipping view injection.
 */
package es.zalnetor.gconnect.settings;

import android.os.Bundle;
import com.github.machinarius.preferencefragment.PreferenceFragment;
import android.view.View;

import roboguice.RoboGuice;

public abstract class RoboPreferenceFragment extends PreferenceFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Members are injected after super.onCreate, so subclass fields are set before
        // onViewCreated runs.
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Injection runs a second time once the view exists, using the same activity injector as
        // onCreate.
        RoboGuice.getInjector(getActivity()).injectMembersWithoutViews(this);
    }
}
