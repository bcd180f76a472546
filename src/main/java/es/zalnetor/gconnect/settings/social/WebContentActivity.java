package es.zalnetor.gconnect.settings.social;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.Toolbar;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.BaseActivity;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;

import javax.inject.Inject;

/**
 * Shows a web page (help, terms, the Twitter web intent) in a WebViewFragment. The "URL" and
 * "TITLE" extras are handed to the fragment as its arguments. It is also used before sign-up, so it
 * does not require a registered user.
 */
public class WebContentActivity extends BaseActivity {

    @Inject
    private ActionBarControl actionBarControl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web_content_activity);
        actionBarControl.attachToolbar((Toolbar) findViewById(R.id.toolbar));
        if (savedInstanceState == null) {
            final Fragment fragment = new WebViewFragment();
            fragment.setArguments(getIntent().getExtras());
            replaceFragment(fragment, R.id.web_content_container, WebViewFragment.TAG);
        }
    }
}
