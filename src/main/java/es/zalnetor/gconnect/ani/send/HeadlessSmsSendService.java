/*
 * An Android Service that allows no binding: onBind always returns null.
 */
package es.zalnetor.gconnect.ani.send;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class HeadlessSmsSendService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
