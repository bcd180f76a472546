/*
 * Runs call actions against the call middleware and reports each call stage to subscribers through
 * the status notifier. dial either places the call at once or, when the network switcher reports
 * enabled, toggles the switcher and waits for its CALL_TEXT status. The call is then placed no
 * earlier than 1.5 s after dialling started. pendingNumber, fromDialer and dialStartMillis carry
 * that state between dial, the switcher listener, hangup and placeCall. Call updates from the
 * middleware arrive as broadcasts and are forwarded as status events. register starts both the
 * listener and the receiver, and unregister stops them.
 */
package es.zalnetor.gconnect.rtc.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Handler;
import android.text.TextUtils;

import es.zalnetor.gconnect.api.CommType;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.lite.invitation.CallsPoiManager;
import es.zalnetor.gconnect.model.CallEvent;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.normalization.NormalizationPolicy;
import es.zalnetor.gconnect.normalization.NumberRegionPair;
import es.zalnetor.gconnect.normalization.PhoneNormalizer;
import es.zalnetor.gconnect.networking.switcher.Switcher;
import es.zalnetor.gconnect.reports.CallReports;
import es.zalnetor.gconnect.rtc.CommTypeResolver;
import es.zalnetor.gconnect.storage.preferences.UserProfileStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.error.SdkException;
import es.zalnetor.tu.util.UuidUtil;

import javax.inject.Inject;

import es.zalnetor.tu.sdk.core.api.CallMiddleware;

public class CallManagerImpl implements CallManager {

	public static final String LOG_TAG = CallManager.class.getSimpleName();
	
	@Inject private CallMiddleware middleware;
	@Inject private Context context;
	@Inject private ActiveCallInfo callInfo;
	@Inject private Switcher networkSwitcher;
    @Inject private CallLog callLog;
    @Inject private CallReports reporter;
    @Inject private AudioManager audioManager;
    @Inject private CommTypeResolver commTypeResolver;
    @Inject private PhoneNormalizer numberNormalizer;
    @Inject private NormalizationPolicy restrictionChecker;
    @Inject private CallStatusNotifier callStateHandler;
    @Inject private UserProfileStore preferences;
    @Inject private ContactRepository contacts;
    @Inject private CallsPoiManager poiManager;

    //state for on-net call logic
    private String pendingNumber = null;
    /**
     * Chooses lenient number parsing and a contact lookup that keeps the number (dialer), or
     * strict parsing and lookup by number (history).
     */
    private boolean fromDialer = false;
  	/**
  	 * Zero until a dial toggles the switcher; the listener only places a call when this is
  	 * positive.
  	 */
  	private long dialStartMillis = 0l;
	
	//hook to be notified
	private final Switcher.Listener switcherListener = new Switcher.Listener() {
		
		@Override
		public final void onStatusChanged(Switcher.Status status) {
			// No real call exists here, so the generic error is broadcast under a fresh random
			// uuid.
			if (Switcher.Status.NOT_REGISTERED.equals(status)) {
             callStateHandler.broadcastStatus(UuidUtil.randomUuid(), CallEvent.CallStatus.GENERIC_ERROR);
			} else if (!TextUtils.isEmpty(pendingNumber) && Switcher.Status.CALL_TEXT.equals(status) && dialStartMillis > 0) {
				long time = System.currentTimeMillis() - dialStartMillis;
				// place the call no earlier than 1500 ms after dialing started
				long delay = 1500L > time ? (1500L - time) : 0;
				AppLog.logVerbose(LOG_TAG, "time pass until enabled: " + time + " adding a delay of " + delay);
				// new Handler() binds to the calling thread's looper, so this callback has to run
				// on a thread that has one.
				Handler handler = new Handler();
				Runnable runnable = new Runnable() {
					
					@Override
					public final void run() {
						// Checked again because a hangup during the delay clears pendingNumber and
						// so cancels the call.
						if (!TextUtils.isEmpty(pendingNumber)) {
						    placeCall();
							
						}
					}
				};
				handler.postDelayed(runnable, delay);
			}
		}
	}; 
	
	private final BroadcastReceiver callUpdateReceiver = new BroadcastReceiver() {
		
		@Override
		public final void onReceive(Context context, Intent intent) {
			AppLog.logDebug(LOG_TAG, "Receive call status update");
			String callId = intent.getStringExtra("es.zalnetor.connect.extra.CALL_ID");
			// A missing status extra is passed to fromInt as -1.
			int status = intent.getIntExtra("es.zalnetor.connect.extra.CALL_STATUS", -1);
			callStateHandler.broadcastStatus(callId,
                    CallEvent.CallStatus.fromInt(status));
		}
	};

	@Override
	public void reject(String callUuid) {
		try {
			middleware.rejectCall(callUuid);
		} catch (SdkException e) {
			AppLog.logError(LOG_TAG, "Exception rejecting the call with uuid: " + callUuid);
			e.printStackTrace();
		}
	}

	@Override
	public void answer(String callUuid) {
		try {
			middleware.answerCall(callUuid);
		} catch (SdkException e) {
			AppLog.logError(LOG_TAG, "Exception answering the call with uuid: " + callUuid);
			e.printStackTrace();
		}
	}

	
	@Override
	public void dial(String number, boolean fromDialer) {
		// A FAILED switcher ends the attempt at once and leaves the pending state untouched.
		if (Switcher.Status.FAILED.equals(networkSwitcher.getStatus())) {
             callStateHandler.broadcastStatus(UuidUtil.randomUuid(), CallEvent.CallStatus.NOT_ALLOWED_ON_CURRENT_CONNECTION_TYPE);
		} else {
			pendingNumber = number;
			this.fromDialer = fromDialer;
			if (networkSwitcher.isEnabled()) {
				// No middleware call exists yet, so ENABLING is reported under a random uuid; the
				// switcher listener places the call later.
				callStateHandler.notifySubscribers(new CallResult(UuidUtil.randomUuid(), CallEndReason.NONE), CallStage.ENABLING);
				dialStartMillis = System.currentTimeMillis();
				networkSwitcher.toggle();
			} else {
				placeCall();
			}
		}
		
	}

	
	@Override
	public void hangup(String callUuid) {
		// The report is ended before the middleware is asked, even if the hangup then fails.
		reporter.endCall();
		try {
			// With no middleware call, for example while waiting for the switcher, CLEARED is
			// broadcast so listeners still see the end. Clearing pendingNumber stops a delayed
			// placeCall, but only when no SdkException is thrown.
			if (middleware.getActiveCallCount() == 0) {
                callStateHandler.broadcastStatus(UuidUtil.randomUuid(), CallEvent.CallStatus.CLEARED);
			} else {
				middleware.hangupCall(callUuid);	
			}
	    	pendingNumber = null;
		} catch (SdkException e) {
			AppLog.logException(LOG_TAG, "hangup failed with exception from middleware", e);
		}
		
	}
	
	
	@Override
	public void sendDtmf(String callUuid, String digit) {
		middleware.enqueueDtmf(callUuid, digit);
	}

	@Override
	public boolean isSpeakerOn() {
		return audioManager.isSpeakerphoneOn();
	}

    @Override
    public boolean isMuted() {
        boolean isMuted = false;
        try {
            // Returns false both when the call is not muted and when the middleware fails.
            isMuted = middleware.isMuted(callInfo.getCallUuid());
            
        } catch (SdkException se) {
            AppLog.logException(LOG_TAG, "Unable to get mute status", se);
        }
        
        return isMuted;
    }

	@Override
	public void turnSpeakerOff() {
        // The speaker is switched through the middleware, while isSpeakerOn reads the
        // AudioManager.
        middleware.setSpeakerPhoneOn(false);
	}
	
	@Override
	public void turnSpeakerOn() {
        middleware.setSpeakerPhoneOn(true);
	}
	
	@Override
	public boolean toggleMicrophone() {
		boolean result = false;
		
		try {
			// true means the toggle request went through, not that the microphone is now muted.
			middleware.toggleMute(callInfo.getCallUuid());
			result = true;
		} catch (SdkException e) {
			AppLog.logException(LOG_TAG, "Unable to toggle the microphone", e);
		}
		
		return result;
		
	}
	
	@Override
	public void register() {
		networkSwitcher.addListener(switcherListener);
		context.registerReceiver(callUpdateReceiver, new IntentFilter("es.zalnetor.connect.action.CALL_UPDATE"));
	}

	@Override
	public void unregister() {
		networkSwitcher.removeListener(switcherListener);
		context.unregisterReceiver(callUpdateReceiver);
	}

    @Override
    public void subscribe(CallStage stage, PrioritizedCallAction action) {
        callStateHandler.subscribe(stage, action);
    }

    @Override
    public void unsubscribe(PrioritizedCallAction action) {
        callStateHandler.unsubscribe(action);
    }

    private void placeCall() {
		String callUuid = UuidUtil.randomUuid();
		// Defaults: a random uuid, stage CANCELLING and reason NONE, unless makeCall succeeds.
		CallStage stage = CallStage.CANCELLING;
		CallEndReason reason = CallEndReason.NONE;
        NumberRegionPair region;

        if (fromDialer) {
            AppLog.logVerbose(LOG_TAG, "call triggered by dialer to: " + pendingNumber);
            region = numberNormalizer.parseNumberDefault(pendingNumber);

        } else {
            region = numberNormalizer.parseNumberStrict(pendingNumber);
            AppLog.logVerbose(LOG_TAG, "call triggered by history to: " + pendingNumber);
        }

        // The restriction check sets NO_CARRIER. The Lite check runs after it and overrides that
        // reason when both apply.
        if (restrictionChecker.shouldNormalize(pendingNumber, !fromDialer)) {
            reason = CallEndReason.NO_CARRIER;
        }

        if (preferences.isLite() && numberNormalizer.isForeignNumber(pendingNumber)) {
            reason = CallEndReason.LITE_OTHER_COUNTRY;
        }
        
		try {
			if (CallEndReason.NONE.equals(reason)) {
				// Called only when no reason was set. On success the stage becomes DIALLING and
				// the log records region.getRegion() as the peer.
				callUuid = middleware.makeCall(
                        region.getRegion(),
                        region.getNumber(),
                        commTypeResolver.resolveCommType(region.getRegion(), CommType.CALL));

	            AppLog.logVerbose(LOG_TAG, "Call made with callUuid: " + callUuid);
	            stage = CallStage.DIALLING;
	            callLog.addCall(callUuid, region.getRegion(), Event.Direction.OUTGOING, null);
			}
		} catch (SdkException e) {
			// On SDK failure the error details become the reported uuid, the stage stays
			// CANCELLING and the reason stays NONE.
			callUuid = e.getErrorDetails();
			AppLog.logException(LOG_TAG, "makeCall failed with exception from middleware", e);
		}
		
		finally {
	    	// recordHistory reads pendingNumber, so it must run before the number is cleared;
	    	// subscribers are notified whether or not the call was placed.
	    	recordHistory();
	    	pendingNumber = null;
		 callStateHandler.notifySubscribers(new CallResult(callUuid, reason), stage); 
		}
    }
	
	private void recordHistory() {
        ContactInfo contact = fromDialer ? contacts.getContactKeepingNumber(pendingNumber) : contacts.getContactByNumber(pendingNumber);
		poiManager.maybeMarkPoiShown(contact);
	}

}
