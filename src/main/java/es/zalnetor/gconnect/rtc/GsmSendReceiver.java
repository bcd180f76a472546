/*
 * Listens for broadcasts with action send.gsm.intent-action that report whether a message sent
 * over GSM succeeded, and forwards each outcome to a single ResultCallback. register stores the
 * callback, starts a lowest-priority HandlerThread and registers the receiver on that thread's
 * Looper, so onReceive runs off the main thread. unregister removes the receiver, resets the
 * callback to NOOP and quits the thread. Each broadcast result code becomes a status and reason
 * pair, sent along with the message id from the intent extra and the stored username.
 */
package es.zalnetor.gconnect.rtc;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.tu.sdk.core.api.CoreCodes;

import javax.inject.Inject;

/**
 * Registers a BroadcastReceiver to be invoked with the result of a message
 * sent over GSM.
 */
public class GsmSendReceiver {
    private static final String TAG = GsmSendReceiver.class.getSimpleName();
    private final PreferenceStore preferences;
    private final Context context;
    private HandlerThread workerThread;

    private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The result code is whatever the sender of the broadcast set; any value other than
            // RESULT_OK is reported as STORE_FAIL with the generic-error reason.
            boolean success = getResultCode() == Activity.RESULT_OK;
            AppLog.logDebug(TAG, "Message tried over GSM result: " + success);
            CoreCodes.MessageStatus status = success ? CoreCodes.MessageStatus.STORE_SUCCESS
                    : CoreCodes.MessageStatus.STORE_FAIL;
            CoreCodes.MessageReason reason = success ? CoreCodes.MessageReason.STORE_OK
                    : CoreCodes.MessageReason.STORE_FAILED_REASON_GENERIC_ERROR;
            // Null when the broadcast carries no such extra; it is passed to the callback
            // unchanged.
            String messageId = intent.getStringExtra("send.gsm.intent-extra.message-id");
            String label = preferences.getUsername();
            callback.onResult(status, messageId, reason, label);
        }
    };

    /**
     * Never null: register replaces a null argument with NOOP and unregister resets to it, so
     * onReceive can call the callback without checking.
     */
    private ResultCallback callback = ResultCallback.NOOP;

    @Inject
    public GsmSendReceiver(PreferenceStore preferences, Context context) {
        this.preferences = preferences;
        this.context = context;
    }

    /**
     * Registers a {@code BroadcastReceiver} to handle PendingIntent events.
     * @param callback A callback to inform the receiver about the delivery status
     */
    public void register(ResultCallback callback) {
        this.callback = (callback == null) ? ResultCallback.NOOP : callback;
        workerThread = new HandlerThread("gsm-receiver",
                Process.THREAD_PRIORITY_LOWEST);
        workerThread.start();
        IntentFilter filter = new IntentFilter("send.gsm.intent-action");
        // Binding the Handler to the worker Looper is what moves onReceive, and therefore the
        // callback, onto the gsm-receiver thread.
        Handler handler = new Handler(workerThread.getLooper());
        // On API 33 and above the flagged overload is used; RECEIVER_NOT_EXPORTED keeps broadcasts
        // from other apps from reaching this receiver.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(resultReceiver, filter, null, handler,
                    Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(resultReceiver, filter, null, handler);
        }
    }

    /**
     * Unregisters the interest in delivery results.
     */
    public void unregister() {
        context.unregisterReceiver(resultReceiver);
        callback = ResultCallback.NOOP;
        workerThread.quit();
    }

    public interface ResultCallback {
        /**
         * Shared do-nothing instance, used as the default so the receiver never holds a null
         * callback.
         */
        ResultCallback NOOP = NoOpResultCallback.getInstance();
        void onResult(CoreCodes.MessageStatus status, String messageId,
                      CoreCodes.MessageReason reason, String messageBuddy);
    }
}
