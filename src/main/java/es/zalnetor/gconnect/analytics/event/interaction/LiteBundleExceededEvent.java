/*
 * Stateless analytics event whose description is exactly the text Describer produces for it.
 */
package es.zalnetor.gconnect.analytics.event.interaction;

import es.zalnetor.gconnect.analytics.event.Event;

public final class LiteBundleExceededEvent implements Event {

    @Override
    public final String describe() {
        return Describer.describe(this);
    }
}
