/*
 * Inflates the sign-up loading layout without attaching it to the container, so the fragment
 * transaction that shows it does the attaching.
 */
package es.zalnetor.gconnect.bootstrap.signup;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import es.zalnetor.gconnect.R;

/**
 * Placeholder fragment that only shows the sign-up loading layout.
 */
public class LoadingFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.signup_loading, container, false);
	}
}
