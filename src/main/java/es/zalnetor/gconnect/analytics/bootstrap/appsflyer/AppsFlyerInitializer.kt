package es.zalnetor.gconnect.analytics.bootstrap.appsflyer

import android.app.Application
import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.swrve.sdk.SwrveSDK
import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger

open class AppsFlyerInitializer {

    private val appsFlyer = AppsFlyerLib.getInstance()

    companion object {
        private val TAG = AppsFlyerInitializer::class.java.name
        private val apiKey = "YOUR_APPSFLYER_DEV_KEY"
    }

    fun configure(context: Context, gcmServerId: String) {
        AnalyticsLogger.INSTANCE.logInfo(TAG, "configure")
        // An empty id skips the first registration call; the remaining calls always run.
        if (!gcmServerId.isEmpty()) {
            appsFlyer.setGCMProjectNumber(context, gcmServerId)
        }
        // Throws ClassCastException unless context is an Application.
        appsFlyer.startTracking(context as Application, apiKey)
        appsFlyer.setCustomerUserId(SwrveSDK.getUserId())
    }
}
