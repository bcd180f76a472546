/*
 * Single entry point for bringing up the incoming-call screen.
 */
package es.zalnetor.gconnect.calls.incoming;

public interface IncomingCallStarter {
    void start();
}
