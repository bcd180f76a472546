/*
 * Picks the strategy that resolves an event by its type: TEXT and IMAGE get matching strategies
 * that share the repository and settings, and any other type gets the no-op strategy. When
 * isDefaultSmsOnNonMd is set, every event goes to the no-op strategy and so resolves as NEW.
 */
package es.zalnetor.gconnect.ani.receive.strategy;

import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.storage.db.EventRepository;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public final class EventStrategySelector {

    private final EventStrategy defaultStrategy;
    private final Map<Event.EventType, EventStrategy> strategies;
    private final DefaultSmsPromotion settings;

    @Inject
    public EventStrategySelector(EventRepository database, DefaultSmsPromotion settings) {
        this.settings = settings;
        strategies = new HashMap<>();
        strategies.put(Event.EventType.TEXT, new TextEventStrategy(database, settings));
        strategies.put(Event.EventType.IMAGE, new MediaEventStrategy(database, settings));
        defaultStrategy = new NoOpEventStrategy();
    }

    public final ReceiveResult resolve(Event event) {
        // The map is filled once in the constructor; an unmapped type yields null and falls back
        // to the default strategy.
        final EventStrategy strategy = strategies.get(event.getEventType());
        final EventStrategy appliedStrategy = strategy == null || settings.isDefaultSmsOnNonMd()
                ? defaultStrategy
                : strategy;
        return appliedStrategy.resolve(event);
    }
}
