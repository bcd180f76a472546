/*
 * Builds fragment options that place the phone-number step fragment in the fragment container. The
 * fragment is tagged with its simple class name and given an empty Bundle.
 */
package es.zalnetor.gconnect.navigation.builders;

import android.os.Bundle;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.login.ui.GetNumberStepFragment;
import es.zalnetor.gconnect.navigation.core.FragmentOptions;
import es.zalnetor.gconnect.navigation.core.NavigationOptions;
import es.zalnetor.gconnect.navigation.contracts.PhoneStepDestination;
import es.zalnetor.gconnect.navigation.request.handler.FragmentOptionsImpl;

public final class GetNumberStepDestinationImpl
    implements PhoneStepDestination {
    
    /**
     * False until enable is called. Nothing resets it, so after enable every later build on this
     * instance passes true.
     */
    private boolean fromStart;

    @Override
    public final NavigationOptions getOptions() {
        return buildFragment();
    }

    @Override
    public final PhoneStepDestination enable() {
        fromStart = true;
        return this;
    }

    /**
     * getOptions delegates here; callers that need the FragmentOptions type can call this method
     * directly.
     */
    public final FragmentOptions buildFragment() {
        return new FragmentOptionsImpl(
                R.id.fragment_container,
                GetNumberStepFragment.class,
                GetNumberStepFragment.class.getSimpleName(),
                fromStart,
                true,
                new Bundle());
    }
}
