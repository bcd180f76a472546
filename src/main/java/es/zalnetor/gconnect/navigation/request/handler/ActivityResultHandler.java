/*
 * Launches an implicit Intent built from RequestIntentOptions and asks for a result under the
 * options' request code.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import es.zalnetor.gconnect.navigation.core.RequestIntentOptions;

public class ActivityResultHandler extends NavigationHandlerBase<RequestIntentOptions> {

    public ActivityResultHandler(AppCompatActivity activity, RequestIntentOptions options) {
        super(activity, options);
    }

    @Override
    public void execute() {
        final Intent intent = new Intent(options.getAction());

        if (options.getType() != null) {
            intent.setType(options.getType());
        }

        // setData clears any type set before it, just as setType clears data. IntentOptionsImpl's
        // constructors fill only one of the two, so at most one branch applies.
        if (options.getData() != null) {
            intent.setData(options.getData());
        }

        intent.putExtras(options.getExtras());
        // The result is delivered to this activity's onActivityResult, not to a fragment.
        activity.startActivityForResult(intent, options.getRequestCode());

    }
}
