/*
 * Passes on the app state stream with repeated values dropped, plus a direct foreground check.
 */
package es.zalnetor.gconnect.platform;

import rx.Observable;

import es.zalnetor.appstate.AppState;
import es.zalnetor.appstate.AppStateSource;

import javax.inject.Inject;

public final class AppStateProvider {

    private final AppStateSource stateSource;

    @Inject
    public AppStateProvider(AppStateSource stateSource) {
        this.stateSource = stateSource;
    }

    public final Observable<AppState> observeState() {
        // distinctUntilChanged drops consecutive repeats: FOREGROUND, FOREGROUND, BACKGROUND
        // reaches subscribers as FOREGROUND, BACKGROUND.
        return stateSource.states().distinctUntilChanged();
    }

    public final boolean isForeground() {
        return stateSource.isForeground();
    }
}
