/*
 * Maps a call id and CommType to an int, optionally with a flag.
 */
package es.zalnetor.gconnect.rtc;

import es.zalnetor.gconnect.api.CommType;

public interface CommTypeResolver {
    int resolveCommType(String callId, CommType type);
    int resolveCommType(String callId, CommType type, boolean b);
}
