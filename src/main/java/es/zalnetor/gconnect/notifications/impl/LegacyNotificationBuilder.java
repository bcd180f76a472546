/*
 * Builds conversation notifications on platform versions below Jelly Bean, where
 * NotificationModule binds it. It fills a NotificationCompat.Builder with the conversation
 * notification's title, text, icon, ticker, sound, default vibration and blue light. It then hands
 * that builder to the notification's own build method, whose return value is the result.
 */
package es.zalnetor.gconnect.notifications.impl;

import android.app.Notification;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.app.NotificationCompat;

import java.util.Collections;

import javax.inject.Inject;

import es.zalnetor.gconnect.media.tone.ToneRepository;
import es.zalnetor.gconnect.notifications.NotificationBuilder;
import es.zalnetor.gconnect.notifications.conversation.ConversationNotification;

/**
 * Builds new message notifications.
 */
public class LegacyNotificationBuilder implements NotificationBuilder {

    private final Context context;
    private final ToneRepository toneRepository;

    @Inject
    public LegacyNotificationBuilder(Context context, ToneRepository toneRepository) {
        this.context = context;
        this.toneRepository = toneRepository;
    }

    @Override
    public Notification buildNotification(ConversationNotification notification) {

        // The sound is the silent tone's URI when isSilent is true and the default tone's
        // otherwise, both taken from ToneRepository. The content intent is built for a one-element
        // list holding this notification's conversation id.
        Notification result = notification
                .build(new NotificationCompat.Builder(context)
                        .setAutoCancel(true)
                        .setDefaults(NotificationCompat.DEFAULT_VIBRATE)
                        .setContentTitle(notification.getTitle())
                        .setContentText(notification.getText())
                        .setSmallIcon(notification.getIconRes())
                        .setTicker(notification.getContentText())
                        .setSound(notification.isSilent() ? toneRepository.getSilentTone().getUri() : toneRepository.getDefaultTone().getUri())
                        .setLights(Color.BLUE, 300, 1000)
                        .setContentIntent(notification
                                .getContentIntent(Collections.singletonList(notification
                                        .getConversationId()))));

        return result;
    }

}
