/*
 * Listens for a local call-control broadcast, keeps the session id it carries, and on request
 * sends that id to the auth service on a background task. register must run before any id can
 * arrive. Each new broadcast overwrites the previous id.
 */
package es.zalnetor.gconnect.rtc.calls;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;

import es.zalnetor.gconnect.api.models.EmptyOutput;
import es.zalnetor.gconnect.api.service.ConnectAuthService;

import javax.inject.Inject;

import roboguice.util.RoboAsyncTask;

public class CallControlChannelImpl implements CallControlChannel {

	public static final String TAG = CallControlChannel.class.getSimpleName();

	@Inject private Context context;

	private String sessionId = null;


	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without this extra stores null, which cancels any pending send.
			sessionId = intent.getStringExtra("es.zalnetor.gconnect.extra.SESSION_ID");
		}
	};

	
	@Override
	public void register() {
		IntentFilter filter = new IntentFilter("es.zalnetor.gconnect.action.CALL_CONTROL");
		// Android 13 and later require an export flag; not exported means broadcasts from other
		// apps are not delivered here.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(receiver, filter);
		}
	}

	@Override
	public void unregister() {
		context.unregisterReceiver(receiver);
	}

	
	@Override
	public void sendSessionControl() {
		if (!TextUtils.isEmpty(sessionId)) {
			new SessionControlTask(context, sessionId).execute();
			// Cleared after scheduling so the same session id is sent only once.
			sessionId = null;
		}
	}
	
	
	/**
	 * Static, so the task holds no reference to the outer channel; RoboAsyncTask fills the
	 * injected service.
	 */
	private static final class SessionControlTask extends RoboAsyncTask<Void> {
		@Inject
		private ConnectAuthService authService;

		private String sessionId;

		protected SessionControlTask(Context context, String sessionId) {
			super(context);
			this.sessionId = sessionId;
		}

		@Override
		public Void call() throws Exception {
			authService.sessionControl(sessionId, EmptyOutput.DEFAULT);
			return null;
		}
	}

}
