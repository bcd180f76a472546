// Stand-in for the OpenTok video SDK (not served): the default subscriber of a partner's stream.
package com.opentok.android;

import android.content.Context;

public class Subscriber extends SubscriberKit {

    public Subscriber(Context context, Stream stream) {
        super(context, stream);
    }
}
