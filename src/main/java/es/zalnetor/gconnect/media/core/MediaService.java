package es.zalnetor.gconnect.media.core;

/**
 * Bound by MediaModule; nothing calls it.
 */
public interface MediaService {
}
