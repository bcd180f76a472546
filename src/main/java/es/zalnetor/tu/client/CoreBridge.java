/*
 * Bridges the app's Java layer to the native core library. A static block loads three shared
 * libraries; initialize() then creates a single-thread core executor, a five-thread worker pool
 * and a DTMF player, and start()/stop() attach and detach telephony listeners and a keep-alive
 * manager. Most API methods wrap a native tu call in a Callable on coreExecutor so native calls
 * run one at a time in submission order, and many block on the Future through getFutureResult,
 * which rethrows SdkException. Native events arrive through the TuCallback overrides and go to the
 * listener held in callbackRef, each on a new thread started by runAsync. initialize() must run
 * before start(), createTuConfig() and the executor-based calls, since they use the fields it
 * sets.
 */
package es.zalnetor.tu.client;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.audiofx.AcousticEchoCanceler;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import es.zalnetor.tu.coresdk.TuCallback;
import es.zalnetor.tu.coresdk.tu;
import es.zalnetor.tu.coresdk.tuConstants;
import es.zalnetor.tu.coresdk.tu_call_mute_status;
import es.zalnetor.tu.coresdk.tu_config;
import es.zalnetor.tu.coresdk.tu_connection_types;
import es.zalnetor.tu.coresdk.tu_cs_call_states;
import es.zalnetor.tu.coresdk.tu_error_codes;
import es.zalnetor.tu.coresdk.tu_http_log_flags;

import es.zalnetor.tu.sdk.core.api.CoreCodes.CallState;
import es.zalnetor.tu.sdk.core.api.CoreCodes.DndMode;
import es.zalnetor.tu.sdk.core.api.CoreCodes.ServiceType;
import es.zalnetor.tu.sdk.core.api.TuEventListener;
import es.zalnetor.tu.network.NetworkMonitor;
import es.zalnetor.tu.error.SdkException;
import es.zalnetor.tu.request.Message;
import es.zalnetor.tu.request.RequestParams;
import es.zalnetor.tu.request.RequestParams.CdcPolicy;
import es.zalnetor.tu.request.SmsSegmentInfo;
import es.zalnetor.tu.request.StatusCallback;
import es.zalnetor.tu.request.Timeout;
import es.zalnetor.tu.sdk.rtc.api.model.CallMediaStatistics;
import es.zalnetor.tu.util.PayloadUtils;
import es.zalnetor.tu.util.UuidUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.ByteOrder;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 *
 * Class to interface with the native coreSDK
 */
public class CoreBridge extends TuCallback implements
		KeepAliveManager.KeepAliveListener {

	/**
	 * Package-private so PhoneStateReceiver and PreIncomingCallTask log under the same tag.
	 */
	final static String LOG_TAG = CoreBridge.class.getSimpleName();

	/**
	 * Set once by getInstance and never cleared here, so the bridge and its executors outlive
	 * stop() and are reused by the next start().
	 */
	private static CoreBridge instance = null;

	/**
	 * Accepts "sip:" or "sips:" in any case and captures the text after the scheme up to the first
	 * space, colon, at-sign or greater-than; a port of one to five digits and any tail may follow
	 * but are not captured. For "SIP:pbx:5060;lr" group(1) is "pbx"; for "sip:alice@pbx" it is
	 * "alice", because the at-sign ends the capture.
	 */
	private static Pattern SIP_URI_PATTERN = Pattern.compile(
			"^(?:sip(?:s)?):([^ :@>]+)(?::[0-9]{1,5})?(?:.*)?$",
			Pattern.CASE_INSENSITIVE);

	/**
	 * Non-null from start() until stop(); start, stop, updateKeepAlive and
	 * on_signalling_connection_status all treat it as the started flag.
	 */
	KeepAliveManager keepAliveManager;
	/**
	 * Registered with the telephony manager in start() for service-state and data-connection
	 * events, and detached in stop().
	 */
	private PhoneStateListener phoneStateListener;

	/* To be used on incoming call calls */
	private BroadcastReceiver phoneStateReceiver;
	/**
	 * Set in initialize(); createTuConfig, getCurrentConnectionType, start and stop all
	 * dereference it.
	 */
	private TelephonyManager telephonyManager;

	/**
	 * Held weakly, so the bridge does not keep the listener alive. It is null before start() and
	 * holds no listener after stop(). Callbacks check both the reference and get().
	 */
	WeakReference<TuEventListener> callbackRef;

	/**
	 * Built and started in initialize(); tones are played on its own thread, not on coreExecutor.
	 */
	private DtmfPlayer dtmfQueue;

	/**
	 * Single thread, so native calls queued here run one at a time in the order they were
	 * submitted, and a blocking caller waits behind everything queued before it.
	 * PhoneStateReceiver also submits to it.
	 */
	ExecutorService coreExecutor = null;
	/**
	 * Five threads for the hash, call-count, call-uuid and correlation-id queries, which therefore
	 * run beside the tasks on coreExecutor rather than behind them.
	 */
	private ExecutorService workerExecutor = null;
	/**
	 * Kept for the KeepAliveManager that start() creates with it.
	 */
	private NetworkMonitor networkMonitor;
	private CertificateBundleUpdater certificateBundleUpdater;
	/**
	 * Null until initialize(); together with coreExecutor it decides whether initialize() does any
	 * work.
	 */
	private Context appContext = null;

	/**
	 * Rebuilt on each setSupportedSMSEncoders call with one slot per encoder name, holding the
	 * core's code for that name or 0 for a name the core does not know.
	 */
	private int[] smsEncoderMap;

	static {
		// Runs once, when the class is first loaded. The C++ runtime is loaded first so it is
		// already present when curly and tusdk load. Each failure is only logged, so class
		// initialization completes even if a library is missing.
		loadCppDynamicLib();
		loadCurlyDynamicLib();
		loadTusdkDynamicLib();
		TuLogger.error(LOG_TAG, "Done loading dynamic libs");
	}

	/**
	 * All three loaders follow the same pattern: UnsatisfiedLinkError is caught and logged, never
	 * rethrown.
	 */
	private static void loadCppDynamicLib() {
		try {
			System.loadLibrary("c++_shared");
		} catch (UnsatisfiedLinkError e) {
			TuLogger.error(LOG_TAG, "Failed to load c++_shared" + e);
		}
	}
	
	private static void loadCurlyDynamicLib() {
		try {
			System.loadLibrary("curly");
		} catch (UnsatisfiedLinkError e) {
			TuLogger.error(LOG_TAG, "Failed to load curly" + e);
		}
	}

	private static void loadTusdkDynamicLib() {
		try {
			System.loadLibrary("tusdk");
		} catch (UnsatisfiedLinkError e) {
			TuLogger.error(LOG_TAG, "Failed to load tusdk" + e);
		}
	}

	/**
	 * Creates the bridge lazily on the first call; every later call returns that same object.
	 */
	public static CoreBridge getInstance() {
		if (null == instance) {
			instance = new CoreBridge();
		}
		return instance;
	}

	// private constructor to enforce singleton
	private CoreBridge() {
	}

	/**
	 * Only the first call sets anything up: the guard needs both appContext and coreExecutor to be
	 * null, and both are set here together. A later call keeps the old context, monitor and
	 * executors, ignores its arguments, logs a warning and still returns the bridge.
	 */
	public CoreBridge initialize(final Context context,
			NetworkMonitor networkMonitor) {
		if (appContext == null && coreExecutor == null) {
			this.networkMonitor = networkMonitor;
			this.appContext = context;
			certificateBundleUpdater = new CertificateBundleUpdater(appContext);
			// start(), stop() and the other API methods submit to this executor, so it has to
			// exist before any of them is called.
			coreExecutor = Executors.newSingleThreadExecutor();
			workerExecutor = Executors.newFixedThreadPool(5);
			// The player gets a tone listener built from this bridge and is started at once, so
			// enqueueDtmf can feed it right after initialize().
			dtmfQueue = new DtmfPlayer(ToneListenerAdapter.create(CoreBridge.this));
			dtmfQueue.start();
			telephonyManager = (TelephonyManager) this.appContext
					.getSystemService(Context.TELEPHONY_SERVICE);
		} else {
			TuLogger
					.info(LOG_TAG,
							"Warning: Application tries to create new middleware instance");
		}
		return this;
	}

	/**
	 * Starts from the core's defaults, with this bridge as the callback target, and copies each
	 * value from the request getters named below. It needs initialize() to have run, because it
	 * uses telephonyManager, appContext and certificateBundleUpdater.
	 */
	final tu_config createTuConfig(final RequestParams request) {
		
		// Defaults are filled in first, so every field not set below keeps the core's default
		// value; setCb makes the native layer call the on_* overrides of this bridge.
		final tu_config config = new tu_config();
		tu.tu_config_default(config);
		config.setCb(this);

		try {	
			// If the device model string parses as a SIP URI, the captured part is resolved with a
			// blocking DNS lookup on the calling thread and swapped for its address;
			// "sip:pbx:5060" becomes "sip:" plus the address plus ":5060". String.replace swaps
			// every occurrence of the captured text. Without a match the string is used unchanged.
			String host = request.getDeviceModel();
			Matcher matcher = SIP_URI_PATTERN.matcher(request.getDeviceModel()); /* get the IP */
			if (matcher.find()) {
				InetAddress inetAddr = InetAddress.getByName(matcher.group(1));
				host = host.replace(matcher.group(1), inetAddr.getHostAddress());
			}
			TuLogger.info(LOG_TAG, "New host address is: " + host);
			config.getNw_cfg().setOutbound_proxy_address(host);
		} catch (UnknownHostException e) {
			// A failed lookup falls back to the original string instead of aborting the config
			// build.
			config.getNw_cfg().setOutbound_proxy_address(request.getDeviceModel());
			TuLogger.error(LOG_TAG, "Failed to resolve host address for:" + request.getDeviceModel() + ". Fallback to letting coreSDK do the dns resolution.");
		}
		
		config.getMedia_cfg().setMin_hd_mos(request.getSampleRate());
		// Microphone gain is fixed at 2.0 whatever the request holds.
		config.getMedia_cfg().setMic_gain(2.0f);
		
		config.getNw_cfg().setDomain(request.getAppBuild());
		config.getNw_cfg().setPstn_out_domain(request.getLocale());
		config.getNw_cfg().setOn_net_domain(request.getTimezone());
		config.getNw_cfg().setLite_domain(request.getCallbackUrl());
		config.getNw_cfg().setGroup_messaging_domain(request.getOsVersion());

		config.getBase_cfg().setUser_agent(request.getEndpoint());
		config.getBase_cfg().setDevice_id(request.getRegion());
		config.getUser_cfg().setDisplay_name(request.getAppName());
		config.getUser_cfg().setUser_name(request.getAppId());
		config.getUser_cfg().setPassword(request.getAppVersion());
		config.getUser_cfg().setUser_version(request.getToken());
		// Booleans go to the core as 1 or 0, here and in the other flags below.
		config.getUser_cfg().setIs_prepaid_user(request.isVerbose() ? 1 : 0);
		config.getUser_cfg().setCfb_mode(request.isCsEnabled() ? 1 : 0);
		config.getUser_cfg().setUser_id(request.getLabel());
		
		// Reset to empty first, so the ";ani" suffix is present only when isActive() is true.
		config.getBase_cfg().setComm_meta_params("");
		if (request.isActive()) {
			config.getBase_cfg().setComm_meta_params(";ani");
		}

		// Only a device reporting PHONE_TYPE_NONE gets 0; any other phone type, such as GSM, CDMA
		// or SIP, counts as CS-capable and gets 1.
		int phone_type = telephonyManager.getPhoneType();
		int device_has_cs_capabilities = phone_type == TelephonyManager.PHONE_TYPE_NONE ? 0
				: 1;
		config.getBase_cfg().setDevice_has_cs_capabilities(
				device_has_cs_capabilities);
		config.getBase_cfg().setCellular_data_calling_mode(
				request.getCdcPolicy().getValue());

		// The platform API level, for example 29 on Android 10, is passed as the OS version.
		config.getBase_cfg().setOs_version(android.os.Build.VERSION.SDK_INT);

		config.getBase_cfg().setIs_master_device(request.isEncrypted() ? 1 : 0);
		config.getNw_cfg().setUse_srtp(request.getRetryCount());
		config.getLog_cfg().setLog_level(request.getBatchSize());
		// The request's bits are ORed into the default flags, so bits the defaults already set
		// stay on.
		config.getLog_cfg().setLog_flags(config.getLog_cfg().getLog_flags() | request.getSdkVersion());

		// In debug mode the core logs to tusdk.txt at the root of external storage.
		if (request.isDebug()) {
			config.getLog_cfg().setLog_file(
					Environment.getExternalStorageDirectory() + File.separator
							+ "tusdk.txt");
		}
		
		// AcousticEchoCanceler exists only from API 16, so the level check keeps older releases
		// from touching it; on those releases, or when no platform canceller is available, the
		// default tail length stays.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            if (AcousticEchoCanceler.isAvailable()){
            	config.getMedia_cfg().setEcho_canceler_tail_length(0); /* 0 when the platform AEC is available */
            }
		}
		
		config.getMedia_cfg().setMedia_stats_interval(request.getPriority());

		// A null list leaves the default. Otherwise the list is wrapped as a JSON object under the
		// core's emergency-numbers key, and the hotspot list below is handled the same way.
		if (request.getAllowedNetworks() != null) {
			final JSONObject emergencyNumbersJson = PayloadUtils.toJsonArrayObject(tu.TU_EMERGENCY_NUMBERS_KEY, request.getAllowedNetworks());
			config.getBase_cfg().setEmergency_numbers(
					emergencyNumbersJson.toString());
		}

		if (request.getBlockedNetworks() != null) {
			final JSONObject preferredHotspotJson = PayloadUtils.toJsonArrayObject(tu.TU_PREFERRED_HOTSPOTS_KEY, request.getBlockedNetworks());
			config.getNw_cfg().setPreferred_hotspots(
					preferredHotspotJson.toString());
		}

		config.getBase_cfg().setAllow_on_net(request.isWifiOnly() ? 1 : 0);

		config.getBase_cfg().setIs_lite(request.isCached() ? 1 : 0);

		// Runs on every config build, before the certificate path below is set to bundle.crt in
		// the app's private data directory.
		certificateBundleUpdater.refreshBundle();

		config.getHttp_config().setApi_root_uri(request.getUserAgent());
		// Replaces the default HTTP log flags with exactly the API, DATA, HEADERS and INFO bits.
		config.getHttp_config().setLog_flags(
				tu_http_log_flags.TU_HTTP_LOG_API.swigValue()
						| tu_http_log_flags.TU_HTTP_LOG_DATA.swigValue()
						| tu_http_log_flags.TU_HTTP_LOG_HEADERS.swigValue()
						| tu_http_log_flags.TU_HTTP_LOG_INFO.swigValue());
		config.getHttp_config().setCertificate_path(
				appContext.getApplicationInfo().dataDir + File.separator
						+ "bundle.crt");

		config.getUser_cfg().setCountry_code(request.getReferrer());
		config.getUser_cfg().setUser_version(request.getToken());
		config.getHttp_config().setEvs_root_uri(request.getSessionId());

		return config;
	}

	/**
	 * Uses appContext and telephonyManager, so it needs initialize(). A missing or unconnected
	 * network gives NO_CONNECTION, and any connected non-mobile type, Ethernet included, is
	 * reported as WIFI. checkApiResult, onKeepAliveStart and on_pre_incoming_call rely on this
	 * value.
	 */
	final int getCurrentConnectionType() {
		TuLogger.info(LOG_TAG, "getCurrentConnectionType");
		final ConnectivityManager cm = (ConnectivityManager) appContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		final NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		int newConnectionType = tu_connection_types.TU_CONNECTION_TYPE_NO_CONNECTION.swigValue();
		if (null != activeNetwork && activeNetwork.isConnected()) {
			TuLogger.info(LOG_TAG, "Connection established");
			int networkType = activeNetwork.getType();
			// Mobile networks are classed by radio technology. A type that is not listed, such as
			// NETWORK_TYPE_HSPA or NETWORK_TYPE_EVDO_A, falls to the default branch and is
			// reported as 3G with an error log.
			if (networkType == ConnectivityManager.TYPE_MOBILE) {
				switch (telephonyManager.getNetworkType()) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					newConnectionType = tu_connection_types.TU_CONNECTION_TYPE_GPRS.swigValue();
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
				case TelephonyManager.NETWORK_TYPE_HSUPA:
				case TelephonyManager.NETWORK_TYPE_HSPAP:
					newConnectionType = tu_connection_types.TU_CONNECTION_TYPE_3G.swigValue();
					break;
				case TelephonyManager.NETWORK_TYPE_LTE:
			        newConnectionType = tu_connection_types.TU_CONNECTION_TYPE_LTE.swigValue();
					break;
				default:
					TuLogger.error(LOG_TAG, "Error: NetworkType " + telephonyManager.getNetworkType()
							+ " is not recognized, will default to TU_CONNECTION_TYPE_3G");
		            newConnectionType = tu_connection_types.TU_CONNECTION_TYPE_3G.swigValue();
				}
				TuLogger.info(LOG_TAG, "networkType=TYPE_MOBILE and newConnectionType set to:" + newConnectionType + " based on tm.getNetworkType=" + telephonyManager.getNetworkType());	
			} else {
				TuLogger.info(LOG_TAG, "networkType=TYPE_WIFI");		
				newConnectionType = tu_connection_types.TU_CONNECTION_TYPE_WIFI.swigValue();
			}			
		} else {
			TuLogger.info(LOG_TAG, "Connection lost");
		}
		return newConnectionType;
	}

	/**
	 * Listeners are removed and keepAliveManager is cleared only if start() ran. The native stop task is
	 * queued either way. The DTMF player thread keeps running and only its pending tones are
	 * dropped.
	 */
	public void stop() {
		TuLogger.info(LOG_TAG, "stop");

		if (null != keepAliveManager) {
			/* Stop listening for events on cellular networks */
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_NONE);
			phoneStateListener = null;

			// Guarded by the same keepAliveManager check as the registration in start(), so the
			// receiver is only unregistered after it was registered; unregistering an unknown
			// receiver throws IllegalArgumentException.
			appContext.unregisterReceiver(phoneStateReceiver);
			phoneStateReceiver = null;

			keepAliveManager.stop();
			keepAliveManager = null;
			// An empty reference rather than null: callbacks still pass their null check, then
			// find get() null and drop the event.
			callbackRef = new WeakReference<>(null);
		}

		// Queued behind any pending core tasks and not awaited, so stop() returns before the core
		// has stopped.
		coreExecutor.submit(StopTask.getInstance());
		
		dtmfQueue.clearTones();
	}

	/**
	 * The listener is replaced on every call. KeepAliveManager and the phone-state listeners are
	 * created only when keepAliveManager is null. A registration task is always queued, and this method
	 * does not wait for it.
	 */
	public void start(final RequestParams request,
			final TuEventListener callback, final DndMode dndMode,
			StatusCallback sdkLogger, Timeout keepAliveConfig) {

		// Set first, so every log line after it, including this method's own, goes to the supplied
		// logger.
		TuLogger.setLogger(sdkLogger);

		TuLogger.info(LOG_TAG, "start");
		this.callbackRef = new WeakReference<>(callback);

		if (null == keepAliveManager) {
			// Created once per start/stop cycle; a repeated start() keeps the first manager and
			// its keep-alive config, which updateKeepAlive can change later.
			keepAliveManager = new KeepAliveManager(this.appContext,
					this.networkMonitor, this, keepAliveConfig);

			/* Listen for phone state changes of cellular calls */
			IntentFilter intentFilter = new IntentFilter(
					TelephonyManager.ACTION_PHONE_STATE_CHANGED);
			phoneStateReceiver = new PhoneStateReceiver(CoreBridge.this);

			/* Listen for events on cellular networks */
			phoneStateListener = new ServiceStateListener(CoreBridge.this);
			/* Must be capable of listening for service state changes as well as data connection changes */
			telephonyManager.listen(phoneStateListener,
					PhoneStateListener.LISTEN_SERVICE_STATE
							| PhoneStateListener.LISTEN_DATA_CONNECTION_STATE);

			// Registered on the application context; stop() unregisters it from the same context.
			appContext.registerReceiver(phoneStateReceiver, intentFilter);
		}

		// Because coreExecutor has one thread, this registration runs after any StopTask queued by
		// an earlier stop().
		coreExecutor.submit(RegisterTask.create(this, request, dndMode));
	}

	/**
	 * Copies the manager into a local so the task still has it if stop() clears the field before
	 * the thread runs; before start() or after stop() the call does nothing.
	 */
	public void updateKeepAlive(final Timeout keepAliveConfig) {
		TuLogger.info(LOG_TAG, "updateKeepAlive");
		final KeepAliveManager engine = keepAliveManager;
		if (null != engine) {
			runAsync(new Callable<Void>() {
				@Override
				public Void call() {
					engine.setKeepAliveConfig(keepAliveConfig);

					return null;
				}
			});
		}
	}

	/**
	 * Queued and not awaited, so despite the throws clause a failure inside ConfigUpdateTask does
	 * not reach the caller.
	 */
	public void updateConfig(RequestParams request) throws SdkException {
		TuLogger.info(LOG_TAG, "updateConfig");
		coreExecutor.submit(ConfigUpdateTask.create(this ,request));
	}

	public void updatePreferredHotspots(final List<String> preferredHotspots) {
		TuLogger.info(LOG_TAG, "updatePreferredHotspots");
		coreExecutor.submit(PreferredHotspotsTask.create(preferredHotspots));
	}

	/**
	 * Builds the same JSON shape as the hotspot field in createTuConfig, but sends it to a running
	 * core.
	 */
	static void applyPreferredHotspots(List<String> preferredHotspots) {
		tu.tu_update_preferred_hotspots(PayloadUtils.toJsonArrayObject(tu.TU_PREFERRED_HOTSPOTS_KEY, preferredHotspots).toString());
	}

	public void setCellularDataCalling(final CdcPolicy policy) {
		TuLogger.info(LOG_TAG, "setCellularDataCalling");
		coreExecutor.submit(CellularDataCallingTask.create(policy));
	}

	/**
	 * Sends the policy's integer value, as createTuConfig does for the initial mode.
	 */
	static void applyCellularDataCalling(CdcPolicy policy) {
		tu.tu_set_cellular_data_calling_mode(policy.getValue());
	}

	/**
	 * Blocks the caller until the core thread has run the call; a non-success code becomes an
	 * SdkException inside the task, which getFutureResult unwraps and rethrows.
	 */
	public void sendTypingIndication(final String remoteEndpoint,
			final int typingType,
			final int typingState) throws SdkException {
		TuLogger.info(LOG_TAG, "sendTypingIndication");
		Future<Void> f = coreExecutor.submit(new Callable<Void>() {
			@Override
			public Void call() throws SdkException {
				int ret = tu.tu_message_send_typing_indication(remoteEndpoint,
						typingType,
						typingState);
				checkApiResult(ret, false);
				return null;
			}
		});
		getFutureResult(f, "sendTypingIndication");
	}

	/**
	 * Blocks until the core thread has run SendMessageTask and returns the string it produced.
	 */
	public String sendMessage(final Message message)
			throws SdkException {
		TuLogger.info(LOG_TAG, "sendMessage");
		Future<String> f = coreExecutor.submit(SendMessageTask.create(this, message));
		return getFutureResult(f, "sendMessage");
	}

	/**
	 * The id is made on the caller's thread and returned before MakeCallTask runs; the task is not
	 * awaited, so a failure to place the call is not thrown here.
	 */
	public String makeCall(final String number,
			final String lineId, final int callType) throws SdkException {
		TuLogger.info(LOG_TAG, "makeCall to " + number);
		final String callUuid = UuidUtil.randomUuid();
		TuLogger.error(LOG_TAG, "generated uui " + callUuid);
		coreExecutor.submit(MakeCallTask.create(this, number, lineId, callType, callUuid));
		return callUuid;
	}

	/**
	 * With a null id every call is hung up and ret keeps kSuccess, so checkApiResult passes
	 * without looking at any native result; only the single-call path can throw. The failure label
	 * is "hangupCalls" for the null case.
	 */
	public void hangupCall(final String callUuid) throws SdkException {
		TuLogger.info(LOG_TAG, "hangupCall with callUuid= " + callUuid);
		Future<Void> f = coreExecutor.submit(new Callable<Void>() {
			@Override
			public Void call() throws SdkException {
				int ret = tu_error_codes.kSuccess.swigValue();

				if (callUuid == null) {
					tu.tu_call_hangup_all(0);
				} else {
					ret = tu.tu_call_hangup_call(callUuid);	
				}
				checkApiResult(ret, false);
				return null;
			}
		});
		String methodName = callUuid == null ? "hangupCalls" : "hangupCall";
		getFutureResult(f, methodName);
	}

	public void hangupAllCalls() throws SdkException {
		TuLogger.info(LOG_TAG, "hangupAllCalls");
		hangupCall(null);
	}

	public void answerCall(final String callUuid) throws SdkException {
		TuLogger.info(LOG_TAG, "answerCall");
		Future<Void> f = coreExecutor.submit(new Callable<Void>() {
			@Override
			public Void call() throws SdkException {
				int ret = tu.tu_call_answer_call(callUuid);
				checkApiResult(ret, false);
				return null;
			}
		});
		getFutureResult(f, "answerCall");
	}

	public void rejectCall(final String callUuid, final int reason)
			throws SdkException {
		TuLogger.info(LOG_TAG, "rejectCall");
		Future<Void> f = coreExecutor.submit(new Callable<Void>() {
			@Override
			public Void call() throws SdkException {
				int ret = tu.tu_call_reject_call(callUuid, reason);
				checkApiResult(ret, false);
				return null;
			}
		});
		getFutureResult(f, "rejectCall");
	}

	/**
	 * Queued and not awaited; the core's answer is only logged, by processIncomingCallPush.
	 */
	public void processIncomingCallPushNotification(final String sessionId) throws SdkException {
		TuLogger.info(LOG_TAG, "processIncomingCallPushNotification with sessionId=" + sessionId);
		coreExecutor.submit(IncomingCallPushTask.create(sessionId));
	}

	/**
	 * kPending and kSuccess are both logged as info; any other code only gets a warning, and
	 * nothing is thrown.
	 */
	static void processIncomingCallPush(String sessionId) {
		int ret = tu.tu_push_process_incoming_call_pn(sessionId);
		if (ret == tu_error_codes.kPending.swigValue()) {
			TuLogger.info(LOG_TAG, "sdk returns kPending. Push notification will be processed when possible");
		} else if (ret == tu_error_codes.kSuccess.swigValue()) {
			TuLogger.info(LOG_TAG, "sdk returns kSuccess. Push notification processing in progress.");
		} else {
			TuLogger.error(LOG_TAG, "Warning: Unknown return code " + ret);
		}
	}

	/**
	 * Runs on the worker pool, so it does not wait for queued core tasks.
	 */
	public String getMsisdnHash(final String msisdn) throws SdkException {
		TuLogger.info(LOG_TAG, "getMsisdnHash");
		Future<String> f = workerExecutor.submit(MsisdnHashTask.create(msisdn));
		return getFutureResult(f, "getMsisdnHash");
	}

	/**
	 * The long hash is printed in decimal with Locale.US so the digits are ASCII under every
	 * device locale; a hash of -42 becomes "-42".
	 */
	static String computeMsisdnHash(String msisdn) throws Exception {
		long hash = tu.tu_utils_get_msisdn_hash(msisdn);
		return String.format(Locale.US, "%d", Long.valueOf(hash));
	}

	/**
	 * Also on the worker pool; the count comes from ActiveCallCountTask.
	 */
	public int getActiveCallCount() throws SdkException {
		TuLogger.info(LOG_TAG, "getActiveCallCount");
		Future<Integer> f = workerExecutor.submit(ActiveCallCountTask.create(this));
		return getFutureResult(f, "getActiveCallCount");
	}

	public String getActiveCallUuid() throws SdkException {
		TuLogger.info(LOG_TAG, "getActiveCallUuid");
		Future<String> f = workerExecutor.submit(ActiveCallUuidTask.create(this));
		return getFutureResult(f, "getActiveCallUuid");
	}

	public String getCorrelationId(final String correlationId,
			final String param1, final String param2) throws SdkException {
		TuLogger.info(LOG_TAG, "getCorrelationId");
		Future<String> f = workerExecutor.submit(CorrelationIdTask.create(correlationId, param1, param2));
		return getFutureResult(f, "getCorrelationId");
	}

	/**
	 * The buffer has the core's maximum id length and the native call returns how many bytes it
	 * wrote; only that many are decoded, with the platform default charset. A length below 0 or
	 * above the buffer size makes the String constructor throw, which getFutureResult reports as
	 * SdkException code 3.
	 */
	static String computeCorrelationId(String correlationId, String param1, String param2) throws Exception {
		byte[] buffer = new byte[tu.TU_MAX_COMM_CORRELATION_ID_LEN];
		int length = tu.tu_utils_get_correlation_id(correlationId, param1, param2, buffer);
		String result = new String(buffer, 0, length);
		TuLogger.info(LOG_TAG, "New Correlation id " + result + " of size: " + length + " generated by sdk");
		return result;
	}

	/**
	 * Served by the core thread, so it reflects any setDndMode queued before it.
	 */
	public int getDndMode() throws SdkException {
		Future<Integer> f = coreExecutor.submit(GetDndModeTask.create());
		return getFutureResult(f, "getDndMode");
	}

	/**
	 * Blocks until the core has applied the mode; mode.getCode() is the value sent.
	 */
	public void setDndMode(final DndMode mode) throws SdkException {
		Future<Void> f = coreExecutor.submit(new Callable<Void>() {
			@Override
			public Void call() throws SdkException {
				int ret = tu.tu_set_dnd_mode(mode.getCode());
				checkApiResult(ret, false);
				return null;
			}
		});
		getFutureResult(f, "setDndMode");
	}

	public void toggleMute(final String callUuid) throws SdkException {
		Future<Void> f = coreExecutor.submit(new Callable<Void>() {
			@Override
			public Void call() throws SdkException {
				int ret = tu.tu_call_toggle_mute_status_for_call(callUuid);
				checkApiResult(ret, false);
				return null;
			}
		});

		getFutureResult(f, "toggleMute");
	}

	/**
	 * Runs on the caller's thread, outside coreExecutor's ordering, unlike most calls here.
	 */
	public void routeAudio(final boolean routeToWiredDevice) {
		TuLogger.info(LOG_TAG, "routeAudio = " + routeToWiredDevice);

		/*
		 * Audio is interrupted unless it is routed to the wired device.
		 */
		final int interruption = routeToWiredDevice ? 0 : 1;
		tu.tu_audio_interrupt(interruption);
	}

	/**
	 * True only for kMuteOn; every other status value gives false.
	 */
	public boolean isMuted(final String callUuid) throws SdkException {
		Future<Integer> f = coreExecutor.submit(MuteStatusTask.create(this, callUuid));
		int mute_status = getFutureResult(f, "isMuted");
		return mute_status == tu_call_mute_status.kMuteOn.swigValue();
	}

	public int getAvailableServices() throws SdkException {
		Future<Integer> f = coreExecutor.submit(AvailableServicesTask.create());
		return getFutureResult(f, "getAvailableServices");
	}

	/**
	 * A failure is logged under "activateTelnet", not "startTelnet".
	 */
	public int startTelnet() throws SdkException {
		TuLogger.info(LOG_TAG, "startTelnet");
		Future<Integer> f = coreExecutor.submit(StartTelnetTask.create());
		return getFutureResult(f, "activateTelnet");
	}

	/**
	 * Queued and not awaited, so it returns before the CLI is disposed.
	 */
	public void stopTelnet() throws SdkException {
		TuLogger.info(LOG_TAG, "stopTelnet");
		coreExecutor.submit(CliDisposeTask.getInstance());
	}

	/**
	 * One helper for both directions, so increaseVolume and decreaseVolume share the blocking wait
	 * and the error handling.
	 */
	private void changeVolume(final boolean toIncrease) throws SdkException {
		Future<Void> f = coreExecutor.submit(new Callable<Void>() {
			@Override
			public Void call() throws SdkException {
				int ret;
				if (toIncrease) {
					ret = tu.tu_call_increase_volume();
				} else {
					ret = tu.tu_call_decrease_volume();
				}
				checkApiResult(ret, false);
				return null;
			}
		});
		getFutureResult(f, "changeVolume");
	}

	public void increaseVolume() throws SdkException {
		changeVolume(true);
	}

	public void decreaseVolume() throws SdkException {
		changeVolume(false);
	}

	/**
	 * Hands the tone to the DtmfPlayer thread and returns at once; it does not pass through
	 * coreExecutor.
	 */
	public void enqueueDtmf(final String callUuid, final String dtmfTone) {
		TuLogger.info(LOG_TAG, "enqueing Dtmf " + dtmfTone);
		dtmfQueue.enqueueTone(callUuid, dtmfTone);
	}

	/**
	 * Called directly on the caller's thread; on_call_state_changed also uses it to turn the
	 * speaker off when a call disconnects.
	 */
	public void setSpeakerPhoneOn(final boolean on) {
		TuLogger.info(LOG_TAG, "setSpeakerPhoneOn");
		final AudioManager audioManager = (AudioManager) appContext
				.getSystemService(Context.AUDIO_SERVICE);
		audioManager.setSpeakerphoneOn(on);
	}

	/**
	 * The core maps each name to a code through a one-element out array, and -1 marks a name it
	 * does not know, which adds no bit and stores 0. Known codes are ORed into the supported
	 * bitmap, and the preferred bitmap takes the code of the name equal to preferredEncoding. With
	 * codes 1 and 4 for names a and b and b preferred: supported 1|4 = 5, preferred 4, map [1, 4].
	 * If preferredEncoding matches no known name, 0 is sent as preferred.
	 */
	public void setSupportedSMSEncoders(final String[] encoders,
			final String preferredEncoding) {
		TuLogger.info(LOG_TAG, "setSupportedSMSEncoders");
		TuLogger.info(LOG_TAG,
				"ByteOrder is:" + ByteOrder.nativeOrder().toString());
		int supportedEncodersBitmap = 0;
		int preferredEncoderBitmap = 0;
		int[] encoderMapping = new int[1];
		/*
		 * Store the mapping of encoders
		 */
		smsEncoderMap = new int[encoders.length];
		int position = 0;
		/* Iterate through the given encoders and update the bitmap */
		for (final String strEncoder : encoders) {
			tu.tu_sms_get_supported_encoder_mapping(strEncoder, encoderMapping);
			int encoderCode = encoderMapping[0];
			if (encoderCode != -1) {
				TuLogger.info(LOG_TAG, "Adding encoder " + strEncoder
						+ " to the encoder bitmap");
				supportedEncodersBitmap |= encoderCode;
				smsEncoderMap[position] = encoderCode;
				if (strEncoder.equals(preferredEncoding)) {
					preferredEncoderBitmap = encoderCode;
				}
			} else {
				smsEncoderMap[position] = 0;
				TuLogger.error(LOG_TAG, "Error: The encoder " + strEncoder
						+ " is not recognized by the coreSDK");
			}
			position++;
		}
		tu.tu_sms_set_supported_encoders(supportedEncodersBitmap,
				preferredEncoderBitmap);
	}

	/**
	 * The text is encoded as UTF-16 in the platform's native byte order without a byte-order mark,
	 * so the core gets native 16-bit units; "hi" becomes bytes 68 00 69 00 on a little-endian
	 * device. Results come back through one-element arrays, and include_ieis equal to 1 becomes
	 * true.
	 */
	public SmsSegmentInfo getSmsInfo(final String msg)
			throws UnsupportedEncodingException {
		int msgParts[] = new int[1];
		int charsLeft[] = new int[1];
		int encoding[] = new int[1];
		int include_ieis[] = new int[1];
		byte[] inMsg = null;
		if (ByteOrder.nativeOrder() == ByteOrder.LITTLE_ENDIAN) {
			inMsg = msg.getBytes("UTF-16LE");
		} else {
			inMsg = msg.getBytes("UTF-16BE");
		}
		TuLogger.info(LOG_TAG, "Will fetch sms info");
		tu.tu_sms_get_info(inMsg, msgParts, charsLeft, encoding, include_ieis);
		TuLogger.info(LOG_TAG, "The string. " + msg + " uses " + msgParts[0]
				+ " messages and has " + charsLeft[0]
				+ " chars left and used encoder " + encoding[0]);
		return new SmsSegmentInfo(msgParts[0], charsLeft[0], encoding[0],
				include_ieis[0] == 1);
	}

	/**
	 * Blocks until the core thread has written the line; no result code is checked.
	 */
	public void writeToLog(final String message) throws SdkException {
		Future<Void> f = coreExecutor.submit(new Callable<Void>() {
			@Override
			public Void call() {
				tu.tu_write_to_log(message);
				return null;
			}
		});
		getFutureResult(f, "writeToLog");
	}

	/**
	 * Success returns silently. Otherwise, if the device has no connection at this moment, the
	 * native code is replaced by 2: a code of 7 is thrown as 2 while offline and as 7 while
	 * online. For sends the exception also carries a fresh random uuid.
	 */
	final void checkApiResult(final int error,
			final boolean is_send_message) throws SdkException {
		if (tu_error_codes.kSuccess.swigValue() != error) {
			int errorCode = error;
			if (getCurrentConnectionType() == tu_connection_types.TU_CONNECTION_TYPE_NO_CONNECTION.swigValue()) {
				errorCode = 2;
			} 
			TuLogger.error(LOG_TAG, "API call failed with error: " + errorCode);
			if (is_send_message == true) {
				String uuid = UuidUtil.randomUuid();
				throw new SdkException(errorCode, "API call failed with error: " + errorCode, uuid);
			} else {
				throw new SdkException(errorCode, "API call failed with error: " + errorCode);
			}
		}
	}

	/**
	 * Blocks the caller until the task finishes. An SdkException thrown inside the task arrives as
	 * the cause of an ExecutionException and is rethrown as is; anything else, such as a runtime
	 * failure in the task or an interrupt while waiting, becomes SdkException code 3 with the
	 * message.
	 */
	private static <T> T getFutureResult(final Future<T> future,
			final String location) throws SdkException {
		try {
			return future.get();
		} catch (final Exception e) {
			TuLogger.error(LOG_TAG, location + " failed: " + e.getMessage());
			if (e.getCause() instanceof SdkException) {
				throw (SdkException) e.getCause();
			} else {
				throw new SdkException(3, "Error: " + e.getMessage());
			}
		}
	}

	/**
	 * Blocks the calling thread until the core has checked the signalling connection with the
	 * given reason. A failure throws before the listener is notified, so onKeepAlive fires only
	 * after a successful check.
	 */
	@Override
	public void onKeepAliveAlarm(final int reason) throws SdkException {
		TuLogger.info(LOG_TAG, "checkSignallingConnection with interval " + reason);
		
		Future<Void> f = coreExecutor.submit(new Callable<Void>() {
			@Override
			public Void call() throws SdkException {
				int ret = tu.tu_check_signalling_connection(reason);
				checkApiResult(ret, false);
				return null;
			}
		});
		getFutureResult(f, "checkSignallingConnection");
		
		/* Notify engine callback */
		if (callbackRef != null) {
			runAsync(new Callable<Void>() {
				@Override
				public Void call() {
					TuEventListener engineCb = callbackRef.get();
					if (null != engineCb) {
						engineCb.onKeepAlive();
					}
					return null;
				}
			});
		}
	}

	/**
	 * The type is computed on the caller's thread and queued to the core without waiting, and the
	 * same value goes to the listener on a new thread. onAppForeground and ServiceStateListener
	 * also call this method.
	 */
	@Override
	public void onKeepAliveStart() {
		int newConnectionType = getCurrentConnectionType();

		coreExecutor.submit(ConnectionTypeChangedTask.create(this,newConnectionType));
		
		if (callbackRef != null) {
			runAsync(new Callable<Void>() {
				@Override
				public Void call() {
					TuEventListener engineCb = callbackRef.get();
					if (null != engineCb) {
						engineCb.onConnectionChanged(newConnectionType);
					}
					return null;
				}
			});
		}
	}
	
	public void onAppForeground() {
		TuLogger.info(LOG_TAG, "App moving to foreground. Inform the sdk about the current connection type.");
	    onKeepAliveStart();
	}

	/* TuCallback native callbacks defined below */
	@Override
	public void on_registration_changed(final int reason, final int status, final int dndCode, final int services) {
		// When dndCode equals DND_ON the listener gets true for dnd and the NO_SERVICE code in
		// place of the reported services, so services 3 with dnd on arrive as NO_SERVICE.
		TuLogger.info(LOG_TAG, "Sending core callback...");
		// callbackRef is null only before the first start(); after stop() it is an empty
		// reference, so this check passes and get() in the thread returns null. The field is read
		// again when the thread runs, so a listener set by a start() in between receives the
		// event. The other callbacks follow the same pattern.
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_registration_changed");
			runAsync(new Callable<Void>() {
				@Override
				public Void call() {
					int flags = services;
					/* Report NoService in case dnd is enabled */
					if (dndCode == DndMode.DND_ON.getCode()) {
						flags = ServiceType.TU_SERVICE_NO_SERVICE.getCode();
					}

					TuEventListener engineCb = callbackRef.get();
					if (null != engineCb) {
						engineCb.onRegistrationChanged(reason, status,
								dndCode == DndMode.DND_ON.getCode(), flags); /*
																		 * toggle
																		 * dnd
																		 * to
																		 * true
																		 * if
																		 * it's
																		 * the
																		 * case
																		 */
					}
					return null;
				}
			});
		}
	}

	@Override
	public void on_nine_digits_migration_logout(final String accountName, final String newName) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_nine_digits_migration_logout");
			runAsync(new Callable<Void>() {
				@Override
				public Void call() throws Exception {

					TuEventListener engineCb = callbackRef.get();
					if (null != engineCb) {
						engineCb.onNineDigitsMigrationLogout(accountName, newName);
					}
					return null;
				}
			});
		}
	}

	@Override
	public void on_send_message_status(final int sendMessageStatus, final String sendMessageId, final String messageTo, final int errorCode, final String errorMessage) {
			TuLogger.info(LOG_TAG, "Sending core callback...");
			if (callbackRef != null) {
				TuLogger.info(LOG_TAG, "...on_send_message_status");
				runAsync(new Callable<Void>() {
					@Override
					public Void call() {
						TuEventListener engineCb = callbackRef.get();
						if (null != engineCb) {
							engineCb.onSendResult(sendMessageStatus, sendMessageId, messageTo,  errorCode, errorMessage);
						}
						return null;
					}
				});
			}
	}

	@Override
	public void on_incoming_location_message(final String location, final String containerId, final byte[] utf8EncodedString, final String senderUri, final int messageType, final String messagedTo, final String callbackTel, final String sentDate) {
		// The six media callbacks differ only in their log text; each passes its payload string to
		// dispatchIncomingMessage.
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_incoming_location_message");
			dispatchIncomingMessage(location, containerId, utf8EncodedString, senderUri, messageType, messagedTo, callbackTel, sentDate);
		}
	}

	@Override
	public void on_incoming_text_message(final String text, final String containerId, final byte[] utf8EncodedString, final String senderUri, final int messageType, final String messagedTo, final String callbackTel, final String sentDate) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_incoming_text_message");
			dispatchIncomingMessage(text, containerId, utf8EncodedString, senderUri, messageType, messagedTo, callbackTel, sentDate);
		}
	}		
	
	@Override
	public void on_incoming_image_message(final String image, final String containerId, final byte[] utf8EncodedString, final String senderUri, final int messageType, final String messagedTo, final String callbackTel, final String sentDate) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_incoming_image_message");
			dispatchIncomingMessage(image, containerId, utf8EncodedString, senderUri, messageType, messagedTo, callbackTel, sentDate);
		}
	}

	@Override
	public void on_incoming_contact_message(final String contact, final String containerId, final byte[] utf8EncodedString, final String senderUri, final int messageType, final String messagedTo, final String callbackTel, final String sentDate) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_incoming_contact_message");
			dispatchIncomingMessage(contact, containerId, utf8EncodedString, senderUri, messageType, messagedTo, callbackTel, sentDate);
		}
	}
	
	@Override
	public void on_incoming_audio_message(final String audio, final String containerId, final byte[] utf8EncodedString, final String senderUri, final int messageType, final String messagedTo, final String callbackTel, final String sentDate) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_incoming_audio_message");
			dispatchIncomingMessage(audio, containerId, utf8EncodedString, senderUri, messageType, messagedTo, callbackTel, sentDate);
		}
	}

	@Override
	public void on_incoming_video_message(final String video, final String containerId, final byte[] utf8EncodedString, final String senderUri, final int messageType, final String messagedTo, final String callbackTel, final String sentDate) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_incoming_video_message");
			dispatchIncomingMessage(video, containerId, utf8EncodedString, senderUri, messageType, messagedTo, callbackTel, sentDate);
		}
	}

	/**
	 * Built like dispatchIncomingMessage, but delivered through IncomingMessageTask to
	 * onFileMessage.
	 */
	@Override
	public void on_incoming_deep_link_message(final String deepLink, final String containerId, final byte[] utf8EncodedString, final String senderUri, final int messageType, final String messagedTo, final String callbackTel, final String sentDate) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_incoming_deep_link_message");
			try {
				// Decoding and building run on the native callback thread; only delivery, through
				// IncomingMessageTask, moves to a new thread.
				String data = new String(utf8EncodedString, "UTF-8");
				Message message = new  Message.Builder(Message.ContentType.text, deepLink, null, messageType)
				.setFileName(containerId)
				.setCaption(data)
				.setMimeType(callbackTel)
				.setChecksum(messagedTo)
				.setThumbnailUrl(sentDate)
				.build();
				runAsync(new IncomingMessageTask(this, message, senderUri));
			} catch (UnsupportedEncodingException e) {
			    TuLogger.error(LOG_TAG, e.getMessage());
			}
		}
	}

	/**
	 * The UTF-8 bytes become the caption and the payload string the content, always with
	 * ContentType.text; containerId, callbackTel, messagedTo and sentDate fill the file name, MIME
	 * type, checksum and thumbnail URL. Decoding runs on the native callback thread and delivery
	 * on a new thread.
	 */
	private void dispatchIncomingMessage(final String media, final String containerId, final byte[] utf8EncodedString, final String senderUri, final int messageType, final String messagedTo, final String callbackTel, final String sentDate) {
			try {
				String data = new String(utf8EncodedString, "UTF-8");
				Message message = new  Message.Builder(Message.ContentType.text, media, null, messageType)
				.setFileName(containerId)
				.setCaption(data)
				.setMimeType(callbackTel)
				.setChecksum(messagedTo)
				.setThumbnailUrl(sentDate)
				.build();
				runAsync(new Callable<Void>() {
					@Override
					public Void call() {
						TuEventListener engineCb = callbackRef.get();
						if (null != engineCb) {
							engineCb.onIncomingMessage(message, senderUri);
						}
						return null;
					}
				});
				
			} catch (UnsupportedEncodingException e) {
			    TuLogger.error(LOG_TAG, e.getMessage());
			}
	}

	/**
	 * Typing events reach the listener as onUnhandledEvent, with sender, remote id and state
	 * unchanged.
	 */
	@Override
	public void on_incoming_typing_message(final String from,
			final String remoteUui, final int typingState) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_incoming_typing_message");
			runAsync(new Callable<Void>() {
				@Override
				public Void call() {
					TuEventListener engineCb = callbackRef.get();
					if (null != engineCb) {
						engineCb.onUnhandledEvent(from, remoteUui, typingState);
					}
					return null;
				}
			});
		}
	}

	@Override
	public void on_pre_incoming_call() {
		// Runs on the native callback thread and makes its native calls directly, not through
		// coreExecutor; the cellular call state is also pushed before the listener hears of the
		// call.
		TuLogger.info(LOG_TAG, "...on_pre_incoming_call");
		/* Set the current connection type synchronously, before notifying the listener */
		int currentConnectionType = getCurrentConnectionType();
		tu.tu_set_current_connection_type(currentConnectionType);

	    // Maps IDLE to DISCONNECTED, RINGING to RINGING and OFFHOOK to CONNECTED, the same mapping
	    // PhoneStateReceiver applies to broadcasts; any other value reports nothing.
	    if (null != telephonyManager) {
		    switch (telephonyManager.getCallState()) {
		        case TelephonyManager.CALL_STATE_IDLE:
		    		tu.tu_cs_call_state_changed(tu_cs_call_states.TU_CS_CALL_STATE_DISCONNECTED.swigValue());
		            break;
		        case TelephonyManager.CALL_STATE_RINGING:
		    		tu.tu_cs_call_state_changed(tu_cs_call_states.TU_CS_CALL_STATE_RINGING.swigValue());
		            break;
		        case TelephonyManager.CALL_STATE_OFFHOOK:
		    		tu.tu_cs_call_state_changed(tu_cs_call_states.TU_CS_CALL_STATE_CONNECTED.swigValue());
		            break;
		        default:
		        	break;
		    }
	    }

		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			// PreIncomingCallTask reads callbackRef when its own thread runs.
			runAsync(new PreIncomingCallTask(this));
		}
	}

	@Override
	public void on_incoming_call(final String callUuid,
			final String displayNumber, final String calleeEndpoint,
			final String callerName, final int callType,
			final String optionalParams) {

		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_incoming_call");
			runAsync(new Callable<Void>() {
				@Override
				public Void call() {
					TuEventListener engineCb = callbackRef.get();
					if (null != engineCb) {
						engineCb.onIncomingCall(callUuid, displayNumber,
								calleeEndpoint, callerName, callType,
								optionalParams);
					}
					return null;
				}
			});
		}
	}

	@Override
	public void on_call_state_changed(final String callUuid,
			final String callerEndpoint, final int callState,
			final int reason, final int callType,
			final String statusDescription, final int reportable) {

		TuLogger.info(LOG_TAG, "Sending core callback...");
		
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_call_state_changed");
			runAsync(new Callable<Void>() {
				@Override
				public Void call() {
					
					// On a disconnect the speaker is switched off and all three signal-strength
					// values are reset to invalid, on the spawned thread and before the listener
					// is called.
					if(callState == CallState.CALL_DISCONNECTED.getCode()) {
						CoreBridge.getInstance().setSpeakerPhoneOn(false);
						tu.tu_set_current_signal_strength(tuConstants.TU_SIGNAL_STRENGTH_INVALID, tuConstants.TU_SIGNAL_STRENGTH_INVALID, tuConstants.TU_SIGNAL_STRENGTH_INVALID);
					}

					TuEventListener engineCb = callbackRef.get();
					if (null != engineCb) {
						// reportable equal to 1 becomes true; any other value gives false.
						engineCb.onCallStateChanged(callUuid, callerEndpoint,
								statusDescription, callState, reason, callType,
								reportable == 1);
					}
					return null;
				}
			});
		}
	}

	@Override
	public void on_call_media_statistics(final String label, final String altLabel, final int mediaDuration,
			final int rtcpPackets, final float callOpinion,
			final float lossRate, final float rtt, final float jitter,
			final float bytesReceived, final float interarrivalJitter,
			final float cumulativeLoss, final String encoding, final int payloadLength,
			final int sampleRate, final String transport, final String destinationIp, final String localIp, final int rawUrl,
			final int rawImageUrl, final int appear, final int disappear, final float maxH,
			final float maxW, final float maxX, final float maxY, final int duration,
			final int width, final int clickTimeout, final int embedded, final int visibility,
			final float scrollSpeed) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_call_media_statistics");
			
			// Built on the native callback thread before the spawn, so the new thread only
			// delivers it. The int flags sampleRate, disappear, width, clickTimeout and embedded
			// become booleans that are true only for 1.
			final CallMediaStatistics stats = new CallMediaStatistics.Builder()
			.setTransport(transport)
			.setLabel(label)
			.setLocalIp(localIp)
			.setAltLabel(altLabel)
			.setMediaDuration(mediaDuration)
			.setRtcpPackets(rtcpPackets)
			.setCallOpinion(callOpinion)
			.setLossRate(lossRate)
			.setRtt(rtt)
			.setJitter(jitter)
			.setBytesReceived(bytesReceived)
			.setInterarrivalJitter(interarrivalJitter)
			.setCumulativeLoss(cumulativeLoss)
			.setEncoding(encoding)
			.setPayloadLength(payloadLength)
			.setDestinationIp(destinationIp)
			.setSampleRate(sampleRate == 1)
			.setRawUrl(rawUrl)
			.setRawImageUrl(rawImageUrl)
			.setAppear(appear)
			.setMaxH(maxH)
			.setMaxW(maxW)
			.setMaxX(maxX)
			.setMaxY(maxY)
			.setDuration(duration)
			.setDisappear(disappear == 1)
			.setWidth(width == 1)
			.setClickTimeout(clickTimeout == 1)
			.setEmbedded(embedded == 1).build();
			
			runAsync(new Callable<Void>() {
				@Override
				public Void call() {
					TuEventListener engineCb = callbackRef.get();
					if (null != engineCb) {
						engineCb.onCallMediaStatistics(stats);
					}
					return null;
				}
			});
		}
	}

	/**
	 * Gated on keepAliveManager, not on callbackRef. The status goes to
	 * KeepAliveManager.onKeepAliveAlarm, not to this class's method of the same name.
	 */
	@Override
	public void on_signalling_connection_status(final int status) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		// Copied into a local so the spawned task keeps the manager even if stop() clears the
		// field meanwhile.
		final KeepAliveManager engine = keepAliveManager;
		if (engine != null) {
			TuLogger.info(LOG_TAG, "...on_signalling_connection_status");
			runAsync(new Callable<Void>() {
				@Override
				public Void call() {
					engine.onKeepAliveAlarm(status);
					return null;
				}
			});
		}
	}

	/**
	 * Runs synchronously on the native thread and does not depend on start(). Levels below 4,
	 * negatives included, are logged as errors and 4 and above as info, all under the tag
	 * "TuCoreSDK".
	 */
	@Override
	public void on_log_msg(final int logLevel, final byte[] log) {
		String message;
		try {
			message = new String(log, "UTF-8");
			if (logLevel < 4) {
				TuLogger.error("TuCoreSDK", message);
			} else {
				TuLogger.info("TuCoreSDK", message);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void on_group_status_unparsed(final byte[] utf8EncodedString, final String groupId, final String chatId) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_group_status_unparsed");
			try {
				// Decoded on the native callback thread; the listener gets the text with the group
				// and chat ids unchanged.
				final String groupStatus = new String(utf8EncodedString, "UTF-8");
				runAsync(new Callable<Void>() {
					@Override
					public Void call() {
						TuEventListener engineCb = callbackRef.get();
						if (null != engineCb) {
							engineCb.onGroupStatusUnparsed(groupStatus, groupId, chatId);
						}
						return null;
					}
				});
			} catch (UnsupportedEncodingException e) {
			    TuLogger.error(LOG_TAG, e.getMessage());
			}
		}
	}

	@Override
	public void on_cli_event(final int eventId, final String value) {
		TuLogger.info(LOG_TAG, "Sending core callback...");
		if (callbackRef != null) {
			TuLogger.info(LOG_TAG, "...on_cli_event");
			runAsync(new Callable<Void>() {
				@Override
				public Void call() {
					TuEventListener engineCb = callbackRef.get();
					if (null != engineCb) {
						engineCb.onCliEvent(eventId, value);
					}
					return null;
				}
			});
		}
	}

	/**
	 * Runs the runnable in a new thread (forked from the one calling the
	 * method).
	 * 
	 * @param runnable
	 *            Work to be run in the spawned thread.
	 */
	private void runAsync(final Callable<?> runnable) {
		// Each call starts a new, unpooled thread, so two events raised back to back may reach the
		// listener in either order.
		Thread thread = new Thread(ExecuteInThreadTask.create(this, runnable));
		thread.start();
	}

	/**
	 * One line per frame, each ending in a newline, so two frames give "frameA\nframeB\n"; a null
	 * frame array gives an empty string.
	 */
	static String stackTraceToString(final Exception e) {
		StackTraceElement[] string = e.getStackTrace();
		String stackTrace = "";
		if (null == string) {
			return stackTrace;
		}
		StringBuilder builder = new StringBuilder();
		for (StackTraceElement el : string) {
			builder.append(el.toString()).append("\n");
		}
		return builder.toString();
	}

	/**
	 * Returns the encoding reported by getSmsInfo when the message needs no IEIs, and 0 when it
	 * does or when UTF-16 encoding fails.
	 */
	final int getSmsEncodingFor(String message) {
		int encoderMapping = 0;
		try {
			SmsSegmentInfo smsInfo = getSmsInfo(message);
			final boolean useUcs2AsSubset = (smsInfo == null || smsInfo.includesIeis()) ? false
					: true;
			if (useUcs2AsSubset) {
				encoderMapping = smsInfo.getEncoding();
			}
		} catch (UnsupportedEncodingException e) {
			TuLogger.error(
					LOG_TAG,
					"Not possible to encode the message with UTF-16. Will default to UCS2 as subset since this should not really happen.");
		}
		return encoderMapping;
	}

}
