package es.zalnetor.appstate;

public enum AppState {
    FOREGROUND,
    BACKGROUND
}
