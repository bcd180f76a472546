package es.zalnetor.gconnect.analytics.appsflyer

import android.app.Application
import android.content.Context
import com.appsflyer.e_2
import com.swrve.sdk.ag
import es.zalnetor.gconnect.analytics.logging.AnalyticsLogger

open class AppsFlyerTracker {

    private val appsFlyer = e_2.a()

    companion object {
        private val TAG = AppsFlyerTracker::class.java.name
        private val apiKey = "YOUR_APPSFLYER_DEV_KEY"
    }

    fun configure(context: Context, gcmServerId: String) {
        AnalyticsLogger.logInfo(TAG, "configure")
        // An empty id skips the first registration call; the remaining calls always run.
        if (!gcmServerId.isEmpty()) {
            appsFlyer.b(context, gcmServerId)
        }
        // Throws ClassCastException unless context is an Application.
        appsFlyer.a(context as Application, apiKey)
        appsFlyer.f(ag.m())
    }
}
