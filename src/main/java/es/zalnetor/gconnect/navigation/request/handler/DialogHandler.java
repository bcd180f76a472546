/*
 * Shows a dialog built from DialogOptions through the activity's support fragment manager.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import es.zalnetor.gconnect.navigation.core.DialogOptions;

public class DialogHandler extends NavigationHandlerBase<DialogOptions> {

	public DialogHandler(final AppCompatActivity activity, final DialogOptions params) {
		super(activity, params);
	}

	@Override
	public void execute() {
		// The class must extend DialogFragment, or the cast throws ClassCastException. The extras
		// become the fragment's arguments.
		final DialogFragment dialog = (DialogFragment) Fragment.instantiate(this.activity, options.getFragmentClass().getName(), this.options.getExtras());
		dialog.show(this.activity.getSupportFragmentManager(), this.options.getTag());
	}
}
