/*
 * When signaled ready, passes the stored active call UUID to the repository so that established
 * calls are marked not connected; TextUtils.isEmpty treats null and empty alike, so either one
 * skips the update.
 */
package es.zalnetor.gconnect.rtc.events;

import android.text.TextUtils;

import es.zalnetor.gconnect.rtc.RtcListener;
import es.zalnetor.gconnect.rtc.calls.ActiveCallInfo;
import es.zalnetor.gconnect.storage.db.EventRepository;

import javax.inject.Inject;

public class CallSessionCleaner implements RtcListener {

    private static final String TAG = CallSessionCleaner.class.getName();

    @Inject
    private ActiveCallInfo activeCallInfo;

    @Inject
    private EventRepository eventRepository;

    @Override
    public void onReady() {
        String activeCallId = activeCallInfo.getCallUuid();
        if (!TextUtils.isEmpty(activeCallId)) {
            eventRepository.markEstablishedCallsNotConnected(activeCallId);
        }
    }
}
