package es.zalnetor.gconnect.calls.failure;

/**
 * used to transform one error dialog type into another in certain conditions
 */
public interface ErrorRedirector {

    /**
     * transforms, or not, errorDialog provider
     */
    Class<? extends ErrorDialogProvider> redirect(Class<? extends ErrorDialogProvider> dialogProvider);
}
