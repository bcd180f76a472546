/*
 * Adapts Switcher.toggle to the UseCase interface and always returns a valid empty result. execute
 * casts its argument to Void, so any non-null argument throws ClassCastException.
 */
package es.zalnetor.gconnect.networking.switcher;

import es.zalnetor.gconnect.model.UseCase;

/**
 * This UseCase is triggered in order to toggle switcher.
 */
public final class ToggleSwitcherUseCase implements UseCase {
    private final Switcher switcher;

    @Override
    public final UseCase.Result execute(Object o) {
        return toggle((Void) o);
    }

    public ToggleSwitcherUseCase(Switcher switcher) {
        this.switcher = switcher;
    }

    public final UseCase.Result<Void> toggle(Void toggle) {
        switcher.toggle();
        return UseCase.Result.valid(null);
    }
}
