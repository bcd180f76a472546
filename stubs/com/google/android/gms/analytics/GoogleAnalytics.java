// Stand-in for Google Analytics v4 (analytics SaaS, not served): builds trackers and keeps the
// dispatch period; hits are written to the device log instead of being sent.
package com.google.android.gms.analytics;

import android.content.Context;

public final class GoogleAnalytics {

    private static GoogleAnalytics instance;

    private final Context context;
    private int localDispatchPeriod = 1800;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public void setLocalDispatchPeriod(int seconds) {
        this.localDispatchPeriod = seconds;
    }

    /**
     * configResId names the tracker's xml configuration; its ga_trackingId string becomes "&tid".
     */
    public Tracker newTracker(int configResId) {
        Tracker tracker = new Tracker();
        try {
            android.content.res.XmlResourceParser parser = context.getResources().getXml(configResId);
            int type;
            while ((type = parser.next()) != org.xmlpull.v1.XmlPullParser.END_DOCUMENT) {
                if (type == org.xmlpull.v1.XmlPullParser.START_TAG && "string".equals(parser.getName())
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    tracker.set("&tid", parser.nextText());
                }
            }
            parser.close();
        } catch (Exception e) {
            android.util.Log.w("GAv4", "tracker configuration " + configResId + " not read", e);
        }
        return tracker;
    }
}
