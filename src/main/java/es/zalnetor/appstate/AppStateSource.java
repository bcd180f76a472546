package es.zalnetor.appstate;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import rx.Observable;
import rx.subjects.BehaviorSubject;

public final class AppStateSource implements Application.ActivityLifecycleCallbacks {

    private static AppStateSource instance;

    private final BehaviorSubject<AppState> states = BehaviorSubject.create(AppState.BACKGROUND);

    private final Application application;

    private int startedActivities;

    private AppStateSource(Application application) {
        this.application = application;
    }

    public static synchronized AppStateSource getInstance(Application application) {
        if (instance == null || instance.application != application) {
            instance = new AppStateSource(application);
            application.registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    /** The current state first, then every change. */
    public Observable<AppState> states() {
        return states.asObservable();
    }

    public boolean isForeground() {
        return states.getValue() == AppState.FOREGROUND;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (startedActivities++ == 0) {
            states.onNext(AppState.FOREGROUND);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedActivities > 0 && --startedActivities == 0) {
            states.onNext(AppState.BACKGROUND);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
