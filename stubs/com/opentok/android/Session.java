// Stand-in for the OpenTok video SDK (hosted video service, not served). There is no video server:
// connect() reports the session connected and then the other party's connection, as the service
// does when both ends are in the session; no partner stream arrives. publish/unpublish report the
// own stream created and destroyed. Events arrive on the main thread, as in the real SDK.
package com.opentok.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class Session {

    public interface SessionListener {
        void onConnected(Session session);

        void onDisconnected(Session session);

        void onStreamReceived(Session session, Stream stream);

        void onStreamDropped(Session session, Stream stream);

        void onError(Session session, OpentokError error);
    }

    public interface ConnectionListener {
        void onConnectionCreated(Session session, Connection connection);

        void onConnectionDestroyed(Session session, Connection connection);
    }

    private final String apiKey;
    private final String sessionId;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private SessionListener sessionListener;
    private ConnectionListener connectionListener;
    private Connection connection;

    public Session(Context context, String apiKey, String sessionId) {
        this.apiKey = apiKey;
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /** The own connection; null until connect() has run. */
    public Connection getConnection() {
        return connection;
    }

    public void setSessionListener(SessionListener sessionListener) {
        this.sessionListener = sessionListener;
    }

    public void setConnectionListener(ConnectionListener connectionListener) {
        this.connectionListener = connectionListener;
    }

    public void connect(String token) {
        if (token == null || token.isEmpty() || apiKey == null || sessionId == null) {
            final OpentokError error = new OpentokError(OpentokError.ErrorCode.ConnectionFailed, "Invalid session data");
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (sessionListener != null) {
                        sessionListener.onError(Session.this, error);
                    }
                }
            });
            return;
        }
        connection = new Connection();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sessionListener != null) {
                    sessionListener.onConnected(Session.this);
                }
                if (connectionListener != null && connection != null) {
                    connectionListener.onConnectionCreated(Session.this, new Connection());
                }
            }
        });
    }

    public void disconnect() {
        if (connection == null) {
            return;
        }
        connection = null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (sessionListener != null) {
                    sessionListener.onDisconnected(Session.this);
                }
            }
        });
    }

    public void publish(final PublisherKit publisher) {
        final Connection own = connection;
        if (own == null) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                publisher.onPublished(own);
            }
        });
    }

    public void unpublish(final PublisherKit publisher) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                publisher.onUnpublished();
            }
        });
    }

    /** A partner's stream never arrives through the stand-in, so there is nothing to receive. */
    public void subscribe(SubscriberKit subscriber) {
    }

    public void unsubscribe(SubscriberKit subscriber) {
    }
}
