/*
 * Application entry point. onCreate stores a static instance, starts Crashlytics and injects its
 * members. It then runs start-up work in a fixed order, beginning with analytics tracking so that
 * the first resumed activity is reported.
 */
package es.zalnetor.gconnect.platform;

import android.app.Application;
import android.content.Context;
import android.support.multidex.MultiDex;

import com.crashlytics.android.Crashlytics;

import es.zalnetor.gconnect.media.RingtoneInstaller;
import es.zalnetor.gconnect.startup.Starter;
import es.zalnetor.gconnect.storage.migration.MigrationRunner;

import io.fabric.sdk.android.Fabric;

import javax.inject.Inject;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

public class ConnectApplication extends Application {

    private static ConnectApplication instance;

    @Inject private MigrationRunner storageInitializer;
    @Inject private Starter appInitializer;
    @Inject private RingtoneInstaller mediaInitializer;
    @Inject private ForegroundWatcher foregroundWatcher;
    @Inject private ActivityTracker activityTracker;

    @Override
    public void onCreate() {
        super.onCreate();

        // getInstance returns null until this line has run.
        instance = this;

        Fabric.with(this, new Crashlytics());

        RoboInjector injector = RoboGuice.getInjector(this);
        // Must run before any of the injected fields below is used. Injecting without views fills
        // only the @Inject fields.
        injector.injectMembersWithoutViews(this);
        activityTracker.register(this);
        appInitializer.start();
        storageInitializer.runPendingSteps();
        mediaInitializer.installDefaultRingtones();
        foregroundWatcher.observeForeground();
    }

    public static ConnectApplication getInstance() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Set before the injector is first requested: content providers (DbContentProvider) build
        // theirs before onCreate runs.
        RoboGuice.setUseAnnotationDatabases(false);
        // Installed here, before onCreate, so classes in secondary dex files can be loaded when
        // the injector starts.
        MultiDex.install(this);
    }

}
