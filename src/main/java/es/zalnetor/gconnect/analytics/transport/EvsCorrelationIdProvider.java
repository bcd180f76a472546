package es.zalnetor.gconnect.analytics.transport;

/**
 * A null or empty result makes CorrelationInterceptor pass the original request on.
 */
public interface EvsCorrelationIdProvider {

    String correlationId();
}
