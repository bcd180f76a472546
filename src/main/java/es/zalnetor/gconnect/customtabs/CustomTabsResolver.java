/*
 * Finds which installed browser package, if any, should host Custom Tabs, and whether any activity
 * can open http URLs at all. getCustomTabsPackage lists the activities for an http VIEW intent and
 * keeps those whose package also exposes the Custom Tabs service. It then narrows the choice. A
 * package that is found is cached in a static field shared by every instance for the rest of the
 * process.
 */
package es.zalnetor.gconnect.customtabs;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class CustomTabsResolver {

    private static final String TAG = CustomTabsResolver.class.getSimpleName();

    // Google Chrome
    private static final String CHROME_PACKAGE = "com.android.chrome";
    private static final String CHROME_PACKAGE2 = "com.chrome.beta";
    private static final String CHROME_PACKAGE3 = "com.chrome.dev";
    private static final String CHROME_PACKAGE4 = "com.google.android.apps.chrome";

    /**
     * Static, so there is one answer per process. A null result is not remembered, so a failed
     * lookup runs again on the next call.
     */
    private static String cachedPackageName = null;

    private final Context context;
    private final PackageManager packageManager;

    @Inject
    public CustomTabsResolver(Context context) {
        this.context = context;
        this.packageManager = context.getPackageManager();
    }

    // Picks a browser package supporting Custom Tabs: the only one, the default browser, or a Chrome build
    public String getCustomTabsPackage() {

        if (cachedPackageName != null) {
            return cachedPackageName;
        }

        // The URL only probes which apps handle http VIEW intents; it is never opened.
        Intent loadURLIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.service.example"));

        ResolveInfo defaultHttpIntentResolve = packageManager.resolveActivity(loadURLIntent, 0);

        String defaultHttpActionViewPackageName = null;
        if (defaultHttpIntentResolve != null) {
            defaultHttpActionViewPackageName = defaultHttpIntentResolve.activityInfo.packageName;
        }

        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(loadURLIntent, 0);
        List<String> customTabsPackages = new ArrayList<>();
        for (ResolveInfo resolveInfo : resolveInfoList) {
            Intent serviceIntent = new Intent();
            serviceIntent.setAction("android.support.customtabs.action.CustomTabsService");
            serviceIntent.setPackage(resolveInfo.activityInfo.packageName);
            // A package qualifies only if it has both an http VIEW activity and a service for the
            // Custom Tabs action.
            if (packageManager.resolveService(serviceIntent, 0) != null) {
                customTabsPackages.add(resolveInfo.activityInfo.packageName);
            }
        }

        if (customTabsPackages.isEmpty()) {
            cachedPackageName =  null;
        } else if (customTabsPackages.size() == 1) {
            cachedPackageName = customTabsPackages.get(0);
        } else if (!TextUtils.isEmpty(defaultHttpActionViewPackageName) && !hasWebHandler(context, loadURLIntent) && customTabsPackages.contains(defaultHttpActionViewPackageName)) {
            cachedPackageName = defaultHttpActionViewPackageName;
        } else if (customTabsPackages.contains(CHROME_PACKAGE)) {
            cachedPackageName = CHROME_PACKAGE;
        } else if (customTabsPackages.contains(CHROME_PACKAGE2)) {
            cachedPackageName = CHROME_PACKAGE2;
        } else if (customTabsPackages.contains(CHROME_PACKAGE3)) {
            cachedPackageName = CHROME_PACKAGE3;
        } else if (customTabsPackages.contains(CHROME_PACKAGE4)) {
            cachedPackageName = CHROME_PACKAGE4;
        }

        return cachedPackageName;
    }

    public boolean hasBrowserForHttp() {
        // Needs only some activity that resolves the intent; Custom Tabs support is not checked.
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.example.com"));
        List<ResolveInfo> activities = packageManager.queryIntentActivities(browserIntent, 0);
        return !activities.isEmpty();
    }

    // True if some handler declares specific hosts and paths (flag 64 returns the matched filters)
    private static boolean hasWebHandler(Context context, Intent loadURLIntent) {
        try {
            List<ResolveInfo> handlers = context.getPackageManager().queryIntentActivities(loadURLIntent, 64);

            if (handlers == null || handlers.size() == 0) {
                return false;
            }

            for (ResolveInfo resolveInfo : handlers) {
                IntentFilter filter = resolveInfo.filter;
                if (filter != null) {
                    // A handler needs at least one authority and at least one path; a filter that
                    // declares only a scheme does not count.
                    if (filter.countDataAuthorities() != 0 && filter.countDataPaths() != 0) {
                        if (resolveInfo.activityInfo != null) {
                            return true;
                        }
                    }
                }
            }

            return false;
        } catch (RuntimeException ignored) {
            return false;
        }
    }
}
