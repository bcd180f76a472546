/*
 * Turns each analytics attribute into a one-entry map from a dotted property key to a string
 * value. Every function reads only its own receiver and returns a new map, so the functions share
 * no state and can be called in any order. Values that are not already strings go through
 * toString.
 */
package es.zalnetor.gconnect.analytics.properties

import es.zalnetor.gconnect.analytics.attributes.AppVersionAttribute
import es.zalnetor.gconnect.analytics.attributes.CountryAttribute
import es.zalnetor.gconnect.analytics.attributes.DefaultSmsEnabledAttribute
import es.zalnetor.gconnect.analytics.attributes.DeviceMasterAttribute
import es.zalnetor.gconnect.analytics.attributes.LoggedInAttribute
import es.zalnetor.gconnect.analytics.attributes.Messages7DaysReceivedAttribute
import es.zalnetor.gconnect.analytics.attributes.Messages7DaysSentAttribute
import es.zalnetor.gconnect.analytics.attributes.SecurityAttribute
import es.zalnetor.gconnect.analytics.attributes.Sms7DaysReceivedAttribute
import es.zalnetor.gconnect.analytics.attributes.TextNotificationEnabledAttribute
import es.zalnetor.gconnect.analytics.attributes.UserIdAttribute
import es.zalnetor.gconnect.analytics.attributes.UserTypeAttribute
import es.zalnetor.gconnect.analytics.attributes.VoicemailEnabledAttribute

/**
 * These are the two strings user.type can take. toUserTypeMap picks one based on
 * UserTypeAttribute.value.
 */
private val regularUserType = "regular"
private val liteUserType = "lite"

fun AppVersionAttribute.toAppVersionMap(): Map<String, String> = mapOf("app.version" to appVersion)

fun UserIdAttribute.toUserIdMap(): Map<String, String> = mapOf("user.id" to userId)

/**
 * The value is written with toString, so a Boolean true is sent as "true" and a count of 12 as
 * "12".
 */
fun DefaultSmsEnabledAttribute.toDefaultSmsEnabledMap(): Map<String, String> = mapOf("user.default_sms_enabled" to value.toString())

fun VoicemailEnabledAttribute.toVoicemailEnabledMap(): Map<String, String> = mapOf("user.is_voicemail_enabled" to value.toString())

fun SecurityAttribute.toSecurityMap(): Map<String, String> = mapOf("user.security" to security)

/**
 * A true value reports "lite" and a false value reports "regular".
 */
fun UserTypeAttribute.toUserTypeMap(): Map<String, String> = mapOf("user.type" to if (value) liteUserType else regularUserType)

fun DeviceMasterAttribute.toDeviceMasterMap(): Map<String, String> = mapOf("device.is_master" to value.toString())

/**
 * The seven-day counts are sent as text, not numbers, because every map here has String values.
 */
fun Sms7DaysReceivedAttribute.toSms7DaysReceivedMap(): Map<String, String> = mapOf("user.sms_7days_received" to value.toString())

fun Messages7DaysSentAttribute.toMessages7DaysSentMap(): Map<String, String> = mapOf("user.messages_7days_sent" to value.toString())

fun Messages7DaysReceivedAttribute.toMessages7DaysReceivedMap(): Map<String, String> = mapOf("user.messages_7days_received" to value.toString())

/**
 * Lower-cased so "ES" and "es" report the same value. Lower-casing uses the root locale, not the
 * device's default.
 */
fun CountryAttribute.toCountryMap(): Map<String, String> {
    return mapOf("user.country" to country.lowercase(java.util.Locale.ROOT))
}

fun TextNotificationEnabledAttribute.toTextNotificationEnabledMap(): Map<String, String> = mapOf("user.is_text_notification_enabled" to value.toString())

fun LoggedInAttribute.toLoggedInMap(): Map<String, String> = mapOf("user.is_logged_in" to value.toString())
