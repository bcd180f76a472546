/*
 * Values PreferenceStore returns for the CDC network type, which the CDC manager and resolver
 * branch on.
 */
package es.zalnetor.gconnect.networking.cdc;

public enum CdcNetworkType {
    CDC_NO_OB,
    CDC_3G,
    CDC_4G
}
