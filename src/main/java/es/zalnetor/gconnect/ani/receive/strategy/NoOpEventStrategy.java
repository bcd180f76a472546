/*
 * Never looks anything up and reports every event as NEW.
 */
package es.zalnetor.gconnect.ani.receive.strategy;

import es.zalnetor.gconnect.model.Event;

final class NoOpEventStrategy implements EventStrategy {

    @Override
    public final ReceiveResult resolve(Event event) {
        return ReceiveResult.none();
    }
}
