/*
 * Starts an explicit Activity for a result using RequestActivityOptions, with an optional slide
 * transition.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.navigation.core.RequestActivityOptions;

public class RequestActivityHandler extends NavigationHandlerBase<RequestActivityOptions> {

    public RequestActivityHandler(AppCompatActivity activity, RequestActivityOptions options) {
        super(activity, options);
    }

    @Override
    public void execute() {
        // Only the class, extras, request code and animation are read, so flags and isNewTask have
        // no effect on this launch.
        final Intent intent = new Intent(this.activity,this.options.getActivityClass());

        if (this.options.getExtras() != null) {
            intent.putExtras(this.options.getExtras());
        }

        this.activity.startActivityForResult(intent,this.options.getRequestCode());
        if (this.options.isAnimated()) {
            // Called right after the start call so the override applies to this transition.
            this.activity.overridePendingTransition(R.anim.push_from_right_in, R.anim.push_to_left_out);
        }
    }
}
