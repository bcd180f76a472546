/*
 * Starts an implicit Intent from IntentOptions without expecting a result.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

import es.zalnetor.gconnect.navigation.core.IntentOptions;

public class IntentActivityHandler extends NavigationHandlerBase<IntentOptions> {

    public IntentActivityHandler(AppCompatActivity activity, IntentOptions options) {
        super(activity, options);
    }

    @Override
    public void execute() {
        final Intent intent = new Intent(options.getAction());

        if (options.getType() != null) {
            intent.setType(options.getType());
        }

        // setData clears any type set before it, and setType clears data. Each IntentOptionsImpl
        // constructor fills only one of the two.
        if (options.getData() != null) {
            intent.setData(options.getData());
        }

        intent.putExtras(options.getExtras());
        activity.startActivity(intent);
    }
}
