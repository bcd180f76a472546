// Stand-in for the OpenTok video SDK (not served): a stream a client publishes into a session.
package com.opentok.android;

public class Stream {

    private final Connection connection;
    private boolean hasVideo;

    Stream(Connection connection, boolean hasVideo) {
        this.connection = connection;
        this.hasVideo = hasVideo;
    }

    public Connection getConnection() {
        return connection;
    }

    public boolean hasVideo() {
        return hasVideo;
    }

    void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }
}
