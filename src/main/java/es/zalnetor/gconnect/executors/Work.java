/*
 * Result-producing unit of work that TaskRunner runs off the main thread.
 */
package es.zalnetor.gconnect.executors;

public interface Work<T> {
    T call() throws Exception;
}
