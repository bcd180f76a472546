/*
 * Builds an implicit Intent the same way ActivityResultHandler does, but starts it from the
 * fragment found by tag. The result therefore reaches that fragment's onActivityResult.
 */
package es.zalnetor.gconnect.navigation.request.handler;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import es.zalnetor.gconnect.navigation.core.FragmentIntentOptions;

public class FragmentResultHandler extends NavigationHandlerBase<FragmentIntentOptions> {

    public FragmentResultHandler(AppCompatActivity activity, FragmentIntentOptions options) {
        super(activity, options);
    }

    @Override
    public void execute() {
        final Intent intent = new Intent(options.getAction());

        if (options.getType() != null) {
            intent.setType(options.getType());
        }

        if (options.getData() != null) {
            intent.setData(options.getData());
        }

        intent.putExtras(options.getExtras());
        // findFragmentByTag returns null when no fragment carries the tag, so the fragment must
        // already be added before execute runs.
        Fragment f = activity.getSupportFragmentManager().findFragmentByTag(options.getFragmentTag());
        f.startActivityForResult(intent, options.getRequestCode());

    }
}
