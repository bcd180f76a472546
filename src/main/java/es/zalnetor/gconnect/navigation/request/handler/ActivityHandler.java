package es.zalnetor.gconnect.navigation.request.handler;

import android.content.ComponentName;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.core.ActivityOptions;

public class ActivityHandler extends NavigationHandlerBase<ActivityOptions> {

	public ActivityHandler(final AppCompatActivity activity, final ActivityOptions params) {
		super(activity,params);
	}

	@Override
	public void execute() {
		// isNewTask chooses the restart-task Intent over the plain explicit one.
		final Intent intent = this.options.isNewTask() ? Intent.makeRestartActivityTask(new ComponentName(this.activity,this.options.getActivityClass())) : new Intent(this.activity, this.options.getActivityClass());

		if (this.options.getExtras() != null) {
			intent.putExtras(this.options.getExtras());
		}

		// Without supplied flags, bring an existing instance to the front
        if(this.options.getFlags() != -1) {
            intent.addFlags(this.options.getFlags());
        } else {
            // addFlags keeps the new-task flags of the restart Intent.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        }

		this.activity.startActivity(intent);
		// overridePendingTransition must directly follow startActivity to affect this transition.
		if (this.options.isAnimated()) {
			this.activity.overridePendingTransition(R.anim.push_from_right_in, R.anim.push_to_left_out);
		}
	}
}
