// Stand-in for the OpenTok video SDK (not served): the camera publisher. The stand-in has no
// camera; swapCamera only switches which one it would use.
package com.opentok.android;

import android.content.Context;

public class Publisher extends PublisherKit {

    private boolean frontCamera = true;

    public Publisher(Context context) {
        super(context);
    }

    public void swapCamera() {
        frontCamera = !frontCamera;
    }
}
