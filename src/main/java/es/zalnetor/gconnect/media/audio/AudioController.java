package es.zalnetor.gconnect.media.audio;

/**
 * Handed to ThreeGCallMigration, which keeps it and calls nothing on it.
 */
public class AudioController {
}
