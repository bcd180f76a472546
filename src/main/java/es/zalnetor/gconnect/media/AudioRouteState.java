/*
 * Immutable pair of an int id and a player state, built by AudioRouteController from the voicemail
 * player's position and state.
 */
package es.zalnetor.gconnect.media;

public final class AudioRouteState {

    private final int routeId;
    private final VoiceMailPlayer.PlayerState route;

    public AudioRouteState(int routeId, VoiceMailPlayer.PlayerState route) {
        this.routeId = routeId;
        this.route = route;
    }

    public int getRouteId() {
        return routeId;
    }

    public VoiceMailPlayer.PlayerState getRoute() {
        return route;
    }
}
