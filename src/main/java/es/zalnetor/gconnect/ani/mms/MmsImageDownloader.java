/*
 * Connects MMS downloads to notification dispatch. download passes the uri to the repository along
 * with one shared listener, which forwards each ready MediaMessage to MediaMessageDispatcher.
 */
package es.zalnetor.gconnect.ani.mms;

import android.net.Uri;

import es.zalnetor.gconnect.model.MediaMessage;

import javax.inject.Inject;

/**
 * Requests MMS images from the repository and dispatches the resulting
 * MediaMessage through a MediaMessageCallback.
 */
public final class MmsImageDownloader {

    private final MmsRepository repository;
    final MediaMessageDispatcher dispatcher;
    /**
     * Kept in a field for the downloader's lifetime, which keeps it reachable while a repository
     * holds it only weakly.
     */
    private final MediaMessageCallback listener = new MediaMessageCallback() {
        @Override
        public final void onImageReady(MediaMessage message) {
            dispatcher.dispatch(message);
        }
    };

    @Inject
    public MmsImageDownloader(MmsRepository repository, MediaMessageDispatcher dispatcher) {
        this.repository = repository;
        this.dispatcher = dispatcher;
    }

    public final void download(Uri uri) {
        repository.downloadImage(uri, listener);
    }

    public interface MediaMessageCallback {
        void onImageReady(MediaMessage message);
    }
}
