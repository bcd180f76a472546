// Stand-in for the app-state monitor library (not served): whether the app has a started activity.
package es.zalnetor.appstate;

public enum AppState {
    FOREGROUND,
    BACKGROUND
}
