/*
 * Collects the application, device and network settings for a request into one set of final
 * fields. Callers create a RequestParams.Builder with the four required identifiers, chain setters
 * for the optional settings, and call build(), which passes the builder to the private constructor
 * to copy its state. Options that are never set fall back to the builder's defaults. The nested
 * CdcPolicy enum carries the integer values of the core SDK's tu_cdc_options constants. One value
 * is derived rather than copied: csEnabled is computed from the builder's mode string.
 */
package es.zalnetor.tu.request;

import es.zalnetor.tu.coresdk.tu_cdc_options;

import java.util.List;

public final class RequestParams {

	/**
	 * Each constant's value is the swigValue of the matching tu_cdc_options constant, so getValue
	 * returns that native integer, which need not equal ordinal().
	 */
	public enum CdcPolicy
	{
		CDC_NOT_ALLOWED(	 tu_cdc_options.TU_CDC_NOT_ALLOWED.swigValue()),
		CDC_ALLOWED_ON_3G_OR_BETTER(	 tu_cdc_options.TU_CDC_ALLOWED_ON_3G_OR_BETTER.swigValue()),
		CDC_ALLOWED_ON_LTE_OR_BETTER(	 tu_cdc_options.TU_CDC_ALLOWED_ON_LTE_OR_BETTER.swigValue());

		private CdcPolicy(int value)
		{
			this.value = value;
		}

		public final int getValue()
		{
			return value;
		}

		/**
		 * Assigned only by the enum constructor; nothing else writes it.
		 */
		private int value;
	}


	/**
	 * Every field is final and set once in the private constructor. Options never set in the
	 * builder arrive as the builder's defaults: "" or 0 for some, null or false for others.
	 */
	private final String appId;
	private final String appName;
	private final String appVersion;
	private final String appBuild;
	private final String deviceModel;
	private final String osVersion;
	private final String locale;
	private final String timezone;
	private final String endpoint;
	private final String region;
	private final int batchSize;
	private final int sdkVersion;
	private final boolean debug;
	private final String token;
	private final int retryCount;
	private final CdcPolicy cdcPolicy;
	private final int priority;
	/**
	 * Both list references are kept exactly as handed to the builder, not copied, so later changes
	 * the caller makes to a list are visible through the getters. Either list is null if its
	 * setter was never called.
	 */
	private final List<String> allowedNetworks;
	private final List<String> blockedNetworks;
	private final boolean wifiOnly;
	private final boolean roaming;
	private final float sampleRate;
	private final String userAgent;
	private final String referrer;
	private final boolean verbose;
	private final boolean cached;
	private final String callbackUrl;
	private final String sessionId;
	private final boolean encrypted;
	/**
	 * Derived rather than copied: it is true only when the builder's csMode is exactly "CS".
	 */
	private final boolean csEnabled;
	private final String label;
	private final boolean active;


	public final String getAppId() {
		return appId;
	}


	public final String getAppName() {
		return appName;
	}


	public final String getAppVersion() {
		return appVersion;
	}


	public final String getAppBuild() {
		return appBuild;
	}


	public final String getDeviceModel() {
		return deviceModel;
	}


	public final String getOsVersion() {
		return osVersion;
	}


	public final String getLocale() {
		return locale;
	}


	public final String getTimezone() {
		return timezone;
	}


	public final int getSdkVersion() {
		return sdkVersion;
	}


	public final int getBatchSize() {
		return batchSize;
	}

	public final boolean isDebug() {
		return debug;
	}

	public final String getEndpoint() {
		return endpoint;
	}

	public final String getRegion() {
		return region;
	}

	public final String getToken() {
		return token;
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final CdcPolicy getCdcPolicy() {
		return cdcPolicy;
	}

	public final int getPriority() {
		return priority;
	}

	public final List<String> getAllowedNetworks() {
		return allowedNetworks;
	}

	public final List<String> getBlockedNetworks() {
		return blockedNetworks;
	}

	public final boolean isWifiOnly() {
		return wifiOnly;
	}

	public final boolean isRoaming() {
		return roaming;
	}

	public final float getSampleRate() {
		return sampleRate;
	}

	public final String getUserAgent() {
		return userAgent;
	}

	public final String getReferrer() {
		return referrer;
	}

	public final boolean isVerbose() {
		return verbose;
	}

	public final boolean isCached() {
		return cached;
	}

	public final String getCallbackUrl() {
		return callbackUrl;
	}

	public final String getSessionId() {
		return sessionId;
	}

	public final boolean isEncrypted() {
		return encrypted;
	}

	public final String getLabel() {
		return label;
	}

	public final boolean isCsEnabled() {
		return csEnabled;
	}

	public final boolean isActive() {
		return active;
	}

	/**
	 * Builder class for RequestParams
	 *
	 */
	public static final class Builder {
		// Required parameters
		final String appId;
		/**
		 * The required values are fixed by the constructor and cannot be changed by any setter;
		 * they are stored without null checks.
		 */
		final String appVersion;
		final String appBuild;
		final String deviceModel;

		// Optional parameters
		String appName = "";
		/**
		 * These defaults apply when a setter is not called: the strings start as "" and the
		 * numbers at 0, so build() yields non-null values for them unless a setter is passed null.
		 */
		String osVersion = "";
		String locale = "";
		String timezone = "";
		int sdkVersion = 0;
		int batchSize = 0;
		String endpoint = "";
		String region = "";
		String token = "";
		boolean debug = false;
		int retryCount = 0;
		/**
		 * This is the policy used when setCdcPolicy is never called; passing null to setCdcPolicy
		 * replaces it with null.
		 */
		CdcPolicy cdcPolicy = CdcPolicy.CDC_ALLOWED_ON_3G_OR_BETTER;
		int priority = 0;
		/**
		 * Fields without an initialiser keep Java defaults: null for the lists and these strings,
		 * false for these booleans.
		 */
		List<String> allowedNetworks;
		List<String> blockedNetworks;
		boolean wifiOnly;
		boolean roaming;
		/**
		 * This is a non-zero default, unlike the other numeric options, which start at 0.
		 */
		float sampleRate = 3.2f;
		String userAgent = "";
		String referrer = "";
		boolean verbose = false;
		boolean cached;
		String callbackUrl;
		String sessionId;
		boolean encrypted;
		/**
		 * Lives only in the builder: RequestParams keeps no mode string, just the csEnabled flag
		 * derived from it at build time.
		 */
		String csMode;
		String label;
		boolean active;

		/**
		 * Constructor with required parameters
		 * @param appId Application ID
		 * @param appVersion Application Version
		 * @param appBuild Application Build
		 * @param deviceModel Device Model
		 */
		public Builder(String appId, String appVersion, String appBuild, String deviceModel) {
			this.appId = appId;
			this.appVersion = appVersion;
			this.appBuild = appBuild;
			this.deviceModel = deviceModel;
		}

        public final Builder setAppName(String appName) {
        	this.appName = appName;
        	return this;
        }

        public final Builder setOsVersion(String osVersion) {
        	this.osVersion = osVersion;
        	return this;
        }

        public final Builder setLocale(String locale) {
        	this.locale = locale;
        	return this;
        }

        public final Builder setTimezone(String timezone) {
        	this.timezone = timezone;
        	return this;
        }

        public final Builder setSdkVersion(int sdkVersion) {
        	this.sdkVersion = sdkVersion;
        	return this;
        }

        public final Builder setBatchSize(int batchSize) {
        	this.batchSize = batchSize;
        	return this;
        }

        public final Builder setEndpoint(String endpoint) {
        	this.endpoint = endpoint;
        	return this;
        }

        public final Builder setRegion(String region) {
        	this.region = region;
        	return this;
        }

        public final Builder setToken(String token) {
        	this.token = token;
        	return this;
        }

        public final Builder setDebug(boolean debug) {
        	this.debug = debug;
        	return this;
        }


        public final Builder setRetryCount(int retryCount) {
        	this.retryCount = retryCount;
        	return this;
        }

        public final Builder setCdcPolicy(CdcPolicy policy) {
        	this.cdcPolicy = policy;
        	return this;
        }

        public final Builder setPriority(int priority) {
        	this.priority = priority;
        	return this;
        }

        /**
         * Replaces rather than appends, so the last list passed wins; the same applies to
         * setAllowedNetworks.
         */
        public final Builder setBlockedNetworks(List<String> networks) {
        	this.blockedNetworks = networks;
        	return this;
        }

        public final Builder setAllowedNetworks(List<String> networks) {
        	this.allowedNetworks = networks;
        	return this;
        }

        public final Builder setWifiOnly(boolean wifiOnly) {
        	this.wifiOnly = wifiOnly;
        	return this;
        }

        public final Builder setRoaming(boolean roaming) {
        	this.roaming = roaming;
        	return this;
        }

        public final Builder setSampleRate(float sampleRate) {
        	this.sampleRate = sampleRate;
        	return this;
        }

        public final Builder setUserAgent(String userAgent) {
        	this.userAgent = userAgent;
        	return this;
        }

        public final Builder setReferrer(String referrer) {
        	this.referrer = referrer;
        	return this;
        }

        public final Builder setVerbose(boolean verbose) {
        	this.verbose = verbose;
        	return this;
        }

        public final Builder setCached(boolean cached) {
        	this.cached = cached;
        	return this;
        }

        public final Builder setCallbackUrl(String callbackUrl) {
        	this.callbackUrl = callbackUrl;
        	return this;
        }

        public final Builder setSessionId(String sessionId) {
        	this.sessionId = sessionId;
        	return this;
        }

        public final Builder setEncrypted(boolean encrypted) {
        	this.encrypted = encrypted;
        	return this;
        }

        public final Builder setLabel(String label) {
        	this.label = label;
        	return this;
        }

        /**
         * Any value other than exactly "CS", including "cs", " CS" or null, makes csEnabled false
         * in the built RequestParams.
         */
        public final Builder setCsMode(String mode) {
        	this.csMode = mode;
        	return this;
        }

        public final Builder setActive(boolean active) {
            this.active = active;
            return this;
        }

        /**
         * A builder can be built more than once. Each RequestParams gets the builder's current
         * values, but the network lists are shared by reference among all of them.
         */
        public final RequestParams build() {
            return new RequestParams(this);
        }

	}

	/**
	 * Private constructor for the RequestParams class
	 *
	 */
	private RequestParams(Builder builder) {
		this.appId = builder.appId;
		this.appName = builder.appName;
		this.appVersion = builder.appVersion;
		this.appBuild = builder.appBuild;
		this.deviceModel = builder.deviceModel;
		this.osVersion = builder.osVersion;
		this.locale = builder.locale;
		this.timezone = builder.timezone;
		this.endpoint = builder.endpoint;
		this.region = builder.region;
		this.batchSize = builder.batchSize;
		this.sdkVersion = builder.sdkVersion;
		this.debug = builder.debug;
		this.token = builder.token;
		this.retryCount = builder.retryCount;
		this.cdcPolicy = builder.cdcPolicy;
		this.priority = builder.priority;
		this.allowedNetworks = builder.allowedNetworks;
		this.blockedNetworks = builder.blockedNetworks;
		this.wifiOnly = builder.wifiOnly;
		this.roaming = builder.roaming;
		this.sampleRate = builder.sampleRate;
		this.userAgent = builder.userAgent;
		this.referrer = builder.referrer;
		this.verbose = builder.verbose;
		this.cached = builder.cached;
		this.callbackUrl = builder.callbackUrl;
		this.sessionId = builder.sessionId;
		this.encrypted = builder.encrypted;
		// equals is called on the literal, so a null csMode gives false instead of a
		// NullPointerException. The comparison is case-sensitive.
		this.csEnabled = "CS".equals(builder.csMode);
		this.label = builder.label;
		this.active = builder.active;
	}
}
