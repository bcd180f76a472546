package es.zalnetor.gconnect.notifications;

import es.zalnetor.gconnect.model.GroupUpdateEvent;

/**
 * Shows and clears notifications for conversation events
 */
public interface EventNotifier {

    /** Show a chat message notification
     * @param from origin of the message
     * @param text text of the message
     */
    void showMessage(String from, String text, boolean delayAlert);

    /** Show a sms notification on split mode
     * @param from origin of the sms message
     * @param text text of the sms message
     */
    void showSplitModeSmsMessage(String from, String text);


    /**  Show a chat group notification
     * @param groupId identifier of the group
     */
    void showGroupMessage(String from, String groupId, String text);

    /** Show a deep link message notification
     * @param from origin of the message
     * @param text text of the message
     */
    void showDeepLinkMessage(String from, String text);

    /** Show a voicemail message notification
     * @param from the caller of the voicemail
     */
    void showVoicemail(String from);

    /** Show a missed call notification
     * @param from the caller
     */
    void showMissedCall(String from);

    /** Show delivery failure notification
     * @param from destination of the message involved in the failure
     */
    void showDeliveryFailure(String from);

    /** Show group update notification
     * @param event the event
     */
    void showGroupUpdate(GroupUpdateEvent event);

    /** Clears message notifications
     */
    void clearEventNotifications();
}
