/*
 * Builds analytics events for photo and media actions. The constructor maps a MediaAction to a
 * category, action and label from literal-string maps, and the varargs constructor also keeps
 * extra integer IDs as the payload.
 */
package es.zalnetor.gconnect.analytics.ga;

import java.util.HashMap;
import java.util.Map;

public final class MediaEvent extends GaEvent {
    private Map<MediaAction, String> categories = new HashMap<MediaAction, String>() {{
        put(MediaAction.TAKE_PHOTO, "media");
        put(MediaAction.SELECT_PHOTO, "media");
        put(MediaAction.MEDIA_SENT, "media");
        put(MediaAction.MEDIA_FAIL, "media");
        put(MediaAction.MEDIA_READ, "media");
        put(MediaAction.MEDIA_PLAY, "media");
    }};
    private Map<MediaAction, String> actions = new HashMap<MediaAction, String>() {{
        put(MediaAction.TAKE_PHOTO, "take_photo");
        put(MediaAction.SELECT_PHOTO, "select_photo");
        put(MediaAction.MEDIA_SENT, "media_sent");
        put(MediaAction.MEDIA_FAIL, "media_fail");
        put(MediaAction.MEDIA_READ, "media_read");
        put(MediaAction.MEDIA_PLAY, "media_play");
    }};
    /**
     * Labels split by source: TAKE_PHOTO and SELECT_PHOTO get Menu, and the four MEDIA_ actions
     * get Image. Every action's category is media.
     */
    private Map<MediaAction, String> labels = new HashMap<MediaAction, String>() {{
        put(MediaAction.TAKE_PHOTO, "Menu");
        put(MediaAction.SELECT_PHOTO, "Menu");
        put(MediaAction.MEDIA_SENT, "Image");
        put(MediaAction.MEDIA_FAIL, "Image");
        put(MediaAction.MEDIA_READ, "Image");
        put(MediaAction.MEDIA_PLAY, "Image");
    }};

    private int[] extraIds;
    private MediaAction mediaAction;

    /**
     * Delegates first so the maps fill in the event fields, then stores the extras; with no extras
     * given, the payload is an empty array.
     */
    public MediaEvent(MediaAction action, int... extras) {
        this(action);
        extraIds = extras;
    }

    public MediaEvent(MediaAction mediaAction) {
        this.mediaAction = mediaAction;
        setCategory(categories.get(mediaAction));
        setEventType(actions.get(mediaAction));
        setLabel(labels.get(mediaAction));
    }

    /**
     * Null for events made with the single-argument constructor.
     */
    @Override
    public int[] getPayload() {
        return extraIds;
    }

    public MediaAction getMediaAction() {
        return mediaAction;
    }

    public static enum MediaAction {TAKE_PHOTO, SELECT_PHOTO, MEDIA_SENT, MEDIA_FAIL, MEDIA_READ, MEDIA_PLAY}
}
