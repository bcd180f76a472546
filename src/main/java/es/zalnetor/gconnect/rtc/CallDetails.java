/*
 * Plain mutable holder for a call's state code, conference URI, display name, room name, session
 * id, token and user id, with one getter and setter per field. Setters store values as given, with
 * no checks or copying, and unset fields read as 0 or null.
 */
package es.zalnetor.gconnect.rtc;

public final class CallDetails {
    /**
     * Defaults to 0 until setState is called; this class gives the number no meaning of its own.
     */
    private int state;
    private String conferenceUri;
    private String displayName;
    private String roomName;
    private String sessionId;
    private String token;
    private String userId;

    public String getSessionId() {
        return this.sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getUserId() {
        return this.userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getConferenceUri() {
        return this.conferenceUri;
    }

    public void setConferenceUri(String conferenceUri) {
        this.conferenceUri = conferenceUri;
    }

    public String getDisplayName() {
        return this.displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getRoomName() {
        return this.roomName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getState() {
        return this.state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
