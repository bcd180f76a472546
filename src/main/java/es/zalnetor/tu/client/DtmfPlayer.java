/*
 * Plays DTMF digits one at a time on a dedicated thread. enqueueTone adds tones to a queue bounded
 * at 32, and start submits a Runnable to a single-thread executor. That Runnable loops forever in
 * playTones: it takes each tone, sends it to the native layer and passes the result code and digit
 * to the ToneListener. clearTones empties pending tones without stopping that loop.
 */
package es.zalnetor.tu.client;

import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.error.SdkException;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Helper that will handle DTMF tones playing by consuming a queue.
 * 
 */
public class DtmfPlayer {

	static final String TAG = DtmfPlayer.class.getSimpleName();

	final BlockingQueue<DtmfTone> toneQueue = new ArrayBlockingQueue<>(32);
	final ToneListener toneListener;
	private final ExecutorService executor;

	public DtmfPlayer(ToneListener toneListener) {
		this.toneListener = toneListener;
		executor = Executors.newSingleThreadExecutor(DtmfThreadFactory.getInstance());
	}

	static Thread newDtmfThread(Runnable runnable) {
		return new Thread(runnable, TAG);
	}

	/**
	 * Start all the infrastructure needed for DTMF tone playing.
	 */
	public void start() {
		// Each call queues another endless consumer behind the first on the single-thread
		// executor, where it never runs.
		executor.execute(DtmfPlayerRunnable.create(this));
	}

	public void clearTones() {
		toneQueue.clear();
	}

	public void enqueueTone(String uuid, String tone) {
		// Over the limit the tone is logged and dropped rather than queued.
		if (toneQueue.size() >= 32) {
			TuLogger.info(TAG, "enqueueTone reached the max digits possible - Ignoring DTMF " + tone);
		} else {	
			DtmfTone dtmfTone = new DtmfTone(uuid, tone);
			toneQueue.add(dtmfTone);
		}
	}

	/**
	 * Consumes the tone queue forever, sending each tone and reporting its result.
	 */
	static void playTones(DtmfPlayer player) {
		while (true) {
			try {
				while (true) {
					DtmfTone dtmfTone = player.toneQueue.take();
					if (dtmfTone != null) {
						int result = dtmfTone.send();
						player.toneListener.onToneResult(result, dtmfTone.digit);
					}
				}
			} catch (Exception e) {
				// Logs any exception, interruption included, after which the outer loop goes back
				// to taking tones.
				TuLogger.error(TAG, "play DTMF failed: " + e.getMessage());
			}
		}
	}

	public interface ToneListener {
		void onToneResult(int result, String digit);
	}

	private static final class DtmfTone {

		private String callId;
		String digit;

		public DtmfTone(String callId, String digit) {
			this.callId = callId;
			this.digit = digit;
		}

		public final int send() throws SdkException {
			return tu.tu_call_send_dtmf(callId, digit);
		}
	}
}
