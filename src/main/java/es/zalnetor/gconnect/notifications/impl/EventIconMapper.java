/*
 * Picks a small icon for an event: voicemail and audio events get the microphone drawable and
 * image events the camera drawable. Each is tinted with the theme's colorPrimaryDark value, read
 * once in the constructor. Every other event type yields null, so callers must accept a missing
 * icon. map delegates to getIcon.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.util.ThemeUtils;

import javax.inject.Inject;

public final class EventIconMapper implements Mapper<Drawable, Event> {

    private final int colorPrimary;
    private final Context context;

    @Override
    public final Drawable map(Event event) {
        return getIcon(event);
    }

    @Inject
    public EventIconMapper(Context context) {
        this.context = context;

        colorPrimary = ThemeUtils.getThemeAttributeData(context, R.attr.colorPrimaryDark);
    }

    public final Drawable getIcon(Event event) {
        int resId;
        switch (event.getEventType()) {
            case VOICEMAIL:
            case AUDIO:
                resId = R.drawable.ic_mic_small;
                break;
            case IMAGE:
                resId = R.drawable.ic_camera;
                break;
            default:
                return null;
        }

        Drawable drawable = ContextCompat.getDrawable(context, resId);
        ThemeUtils.tintDrawable(colorPrimary, drawable);
        return drawable;
    }
}
