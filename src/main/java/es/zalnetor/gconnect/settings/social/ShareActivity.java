package es.zalnetor.gconnect.settings.social;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.ConnectActivity;
import es.zalnetor.gconnect.platform.ui.actionbar.ActionBarControl;
import es.zalnetor.gconnect.reports.share.ShareChannel;
import es.zalnetor.gconnect.reports.usage.ReportsFacade;

import javax.inject.Inject;

/**
 * Lets the user recommend the app by e-mail, Twitter or Facebook. The Facebook channel follows
 * this activity's lifecycle.
 */
public class ShareActivity extends ConnectActivity {

    @Inject
    private ActionBarControl actionBarControl;
    @Inject
    private ReportsFacade reports;
    @Inject
    private EmailSharer emailSharer;
    @Inject
    private ShareHandler twitterSharer;
    @Inject
    private ShareLifecycle facebookSharer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_activity);
        actionBarControl.attachToolbar((Toolbar) findViewById(R.id.toolbar));
        findViewById(R.id.share_email).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmailClick();
            }
        });
        findViewById(R.id.share_twitter).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTwitterClick();
            }
        });
        findViewById(R.id.share_facebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onFacebookClick();
            }
        });
        facebookSharer.onCreate(savedInstanceState);
    }

    void onEmailClick() {
        reports.reportShare(ShareChannel.MAIL);
        emailSharer.share(getString(R.string.settings_sharing_subject), getString(R.string.settings_sharing_text));
    }

    void onTwitterClick() {
        reports.reportShare(ShareChannel.TWITTER);
        twitterSharer.handleShare(getString(R.string.settings_sharing_text));
    }

    void onFacebookClick() {
        reports.reportShare(ShareChannel.FACEBOOK);
        final Bundle params = new Bundle();
        params.putString("name", getString(R.string.app_name));
        params.putString("caption", getString(R.string.settings_sharing_subject));
        params.putString("description", getString(R.string.settings_sharing_text));
        params.putString("link", getString(R.string.settings_sharing_link));
        facebookSharer.shareLink(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        facebookSharer.onStart();
    }

    @Override
    protected void onPause() {
        facebookSharer.onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        facebookSharer.onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        facebookSharer.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        facebookSharer.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        facebookSharer.onSaveInstanceState(outState);
    }
}
