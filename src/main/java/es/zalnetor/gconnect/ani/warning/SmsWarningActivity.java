/*
 * Hosts the SMS warning screen. onCreate first asks the controller whether the intent marks the
 * user as suspended. If it does, the presenter has already logged out and started the splash
 * screen, so no layout is set. Otherwise the layout is inflated and its content view is handed to
 * the controller to bind and present.
 */
package es.zalnetor.gconnect.ani.warning;

import android.content.Intent;
import android.os.Bundle;

import com.google.inject.Inject;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.SplashActivity;
import es.zalnetor.gconnect.platform.ui.BaseActivity;

public class SmsWarningActivity extends BaseActivity {

  @Inject
  private SmsWarningController controller;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (!controller.isSuspended(getIntent())) {
      setContentView(R.layout.activity_sms_warning);
      controller.attachView(findViewById(android.R.id.content));
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // This releases the decorator's view bindings and its listener when the activity is destroyed.
    controller.decorator.unbindViews();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Only request codes 2 and 3 restart the app through the splash screen and close this screen.
    // Results with other codes are ignored.
    if (requestCode == 2 || requestCode == 3) {
      startActivity(new Intent(this, SplashActivity.class));
      finish();
    }
  }
}
