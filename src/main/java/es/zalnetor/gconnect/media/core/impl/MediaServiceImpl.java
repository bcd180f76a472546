package es.zalnetor.gconnect.media.core.impl;

import es.zalnetor.gconnect.media.core.MediaService;

/**
 * The MediaService that MediaModule binds.
 */
public class MediaServiceImpl implements MediaService {
}
