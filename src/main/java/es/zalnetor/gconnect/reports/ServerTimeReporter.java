/*
 * Measures how far the server clock is from the device clock, using the server timestamp inside
 * the UserInfo config, and records the difference in milliseconds as a LongAttribute through
 * analytics. Returns Kotlin Unit when an attribute was tracked, and null when any link in the
 * userInfo, config, service, timestamp chain is null.
 */
package es.zalnetor.gconnect.reports;

import es.zalnetor.gconnect.analytics.Analytics;
import es.zalnetor.gconnect.analytics.attributes.LongAttribute;
import es.zalnetor.gconnect.api.models.UserInfo;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public final class ServerTimeReporter {

    private final Analytics analytics;

    @Inject public ServerTimeReporter(Analytics analytics) {
        this.analytics = analytics;
    }

    public final kotlin.Unit reportServerClockSkew(UserInfo userInfo) {
        if (userInfo != null) {
            UserInfo.Config config = userInfo.getConfig();
            if (config != null) {
                UserInfo.Config.Service service = config.getService();
                if (service != null) {
                    Long serverTimestamp = service.getServerTimestamp();
                    if (serverTimestamp != null) {
                        // server time is seconds
                        long serverSeconds = serverTimestamp;
                        long deviceSeconds = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis());
                        // The subtraction happens in whole seconds before conversion, so the skew
                        // has one-second resolution. For example, server 1000 s and device 998 s
                        // give +2000 ms, where a positive value means the server is ahead.
                        long skewMilliseconds = TimeUnit.SECONDS.toMillis(serverSeconds - deviceSeconds);
                        LongAttribute attribute = new LongAttribute(skewMilliseconds);
                        analytics.trackAttribute(attribute);
                        return kotlin.Unit.INSTANCE;
                    }
                }
            }
        }
        return null;
    }
}
