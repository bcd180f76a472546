package es.zalnetor.gconnect.rtc.calls;

public interface MediaStatsMonitor {

	public void addListener(MediaStatsListener listener);
	
	public void removeListener(MediaStatsListener listener);
	
	/**
	 * Start tracking the call quality.
	 */
	public void start();
	
	/**
	 * Stop tracking the call quality.
	 */
	public void stop();
	
	
	public static interface MediaStatsListener {
	    
		/**
		 * Called with the quality level, the raw MoS value and the HD state of the current call.
		 */
		public void onMediaStats(SignalQuality signal,
		                         float mos,
		                         boolean supportsHD,
		                         boolean usingHD);
	}

}
