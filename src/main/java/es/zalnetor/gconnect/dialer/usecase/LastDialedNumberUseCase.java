/*
 * Loads the number used for redial, which is the confirmed number from DialerPreferences rather
 * than the last dialed one.
 */
package es.zalnetor.gconnect.dialer.usecase;

import android.text.TextUtils;

import es.zalnetor.gconnect.dialer.preferences.DialerPreferences;
import es.zalnetor.gconnect.model.UseCase;

import javax.inject.Inject;

public final class LastDialedNumberUseCase implements UseCase<Void, String> {

    private final DialerPreferences preferences;

    @Inject
    public LastDialedNumberUseCase(DialerPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public Result<String> execute(Void nothing) {
        return getLastDialedNumber(nothing);
    }

    public Result<String> getLastDialedNumber(Void nothing) {
        String lastDialedNumber = preferences.getLastConfirmedNumber();

        Result<String> result = Result.valid(lastDialedNumber);
        // Null and empty both count as missing: a number that was never confirmed reads as "" and
        // becomes an error result, which DialedNumberCallback ignores.
        if (TextUtils.isEmpty(lastDialedNumber)) {
            result = Result.error(new RuntimeException("Can't find any stored dialled number"));
        }
        return result;
    }
}
