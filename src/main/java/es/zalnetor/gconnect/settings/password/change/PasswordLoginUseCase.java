/*
 * Checks a typed password against the service by attempting a login with the stored username. It
 * turns the outcome into a Result instead of letting exceptions escape. execute is the generic
 * UseCase entry point and casts its input to String before delegating to login.
 */
package es.zalnetor.gconnect.settings.password.change;

import com.squareup.okhttp.Credentials;

import es.zalnetor.gconnect.api.models.EmptyOutput;
import es.zalnetor.gconnect.api.service.ConnectService;
import es.zalnetor.gconnect.model.UseCase;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public final class PasswordLoginUseCase implements UseCase {

    private final PreferenceStore preferences;
    private final ConnectService connectService;

    @Override
    public Result execute(Object input) {
        return login((String) input);
    }

    @Inject
    public PasswordLoginUseCase(PreferenceStore storage, ConnectService connectService) {
        preferences = storage;
        this.connectService = connectService;
    }

    public Result<Void> login(String plainPassword) {
        // The service receives only the Basic credentials built from the stored username and the
        // typed password, never the typed password itself.
        final String encrypted = Credentials.basic(preferences.getUsername(), plainPassword);
        try {
            connectService.login(encrypted, EmptyOutput.DEFAULT);
            // Success carries no value. An exception of any kind from the service call becomes an
            // error Result holding that exception.
            return Result.valid(null);

        } catch (Exception cause) {
            return Result.error(cause);
        }
    }
}
