package es.zalnetor.gconnect;

/**
 * Feature flags set at compile time.
 */
public final class FeatureFlags {

    /**
     * Boxed Boolean fields are not compile-time constants, so callers read them at run time
     * instead of inlining them.
     */
    public static final Boolean DEFAULT_SMS_PROMOTION_ENABLED = true;

    public static final Boolean ROAMING_OVERLAY_ENABLED = true;


}
