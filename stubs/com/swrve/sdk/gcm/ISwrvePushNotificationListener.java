// Stand-in for the Swrve SDK push listener interface (engagement/analytics SaaS, not served).
package com.swrve.sdk.gcm;

import android.os.Bundle;

public interface ISwrvePushNotificationListener {
    void onPushNotification(Bundle bundle);
}
