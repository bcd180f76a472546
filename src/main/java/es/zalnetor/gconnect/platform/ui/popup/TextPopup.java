/*
 * Builds the dialog for a text message, picking title, body and buttons from the message status.
 * Settled statuses show the detail view with call and text actions, and in-progress states show an
 * OK-only dialog. Error states offer to resend through the listener with the same recipient and
 * body. The barred case also consults the default SMS policy, and the on-net error looks up the
 * recipient's name for its title. Every branch returns an unbuilt Builder that create() finishes.
 */
package es.zalnetor.gconnect.platform.ui.popup;

import android.app.Activity;
import android.app.Dialog;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.ani.DefaultSmsPromotion;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.platform.ui.dialog.ActionCallback;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory.Builder;
import es.zalnetor.gconnect.platform.ui.dialog.DismissCallback;
import es.zalnetor.gconnect.util.DeviceUtils;

/**
 * Text message popup
 */
final class TextPopup extends EventPopup {
    private final Activity activity;
    private final ContactRepository contactProvider;
    private final PopupViewBuilder popupViewBuilder;
    private final DefaultSmsPromotion aniPolicy;

    public TextPopup(Event event, PopupListener listener, Activity activity, ContactRepository contactProvider, PopupViewBuilder popupViewBuilder, DefaultSmsPromotion aniPolicy) {
        super(event, listener);
        this.activity = activity;
        this.contactProvider = contactProvider;
        this.popupViewBuilder = popupViewBuilder;
        this.aniPolicy = aniPolicy;
    }

    @Override
    public Dialog create() {
        // The cast relies on PopupFactory sending TEXT and DEEP_LINK_MESSAGE events here; build()
        // is called only on the returned Builder.
        return createTextPopup((TextMessage) event).build();
    }

    /**
     * synchronized locks this popup instance, so concurrent calls on the same TextPopup run one at
     * a time. with and body are captured as finals for the callbacks.
     */
    public synchronized Builder createTextPopup(final TextMessage text) {
        final String with = text.getWith();
        final String body = text.getBody();

        // Used only in the settled-status branch: a party that is not a phone number gets 0 for
        // both button label resources, with both callbacks still attached.
        boolean showActions = DeviceUtils.isPhoneNumber(with);

        switch (text.getStatus()) {
            // All four settled statuses share one dialog with the detail view and the call and
            // text actions.
            case SENT:
            case DELIVERED:
            case RECEIVED:
            case DISPLAYED:
                return new Builder(activity)
                        .customView(popupViewBuilder.createView(text))
                        .title(R.string.activity_popup_title_message)
                        .positiveText(showActions ?
                                R.string.call :
                                0)
                        .negativeText(showActions ?
                                R.string.common_text :
                                0)
                        .positiveCallback(new ActionCallback() {
                            @Override
                            public void onClick() {
                                listener.onCall(with);
                            }
                        })
                        .negativeCallback(new ActionCallback() {
                            @Override
                            public void onClick() {
                                listener.onText(with);
                            }
                        });
            case BARRED:
                // When checkDefaultSms() returns true, the barred dialog offers to resend via
                // onResendMessage; otherwise it is an informational OK dialog. Either way the
                // method returns, so there is no fall-through into SENDING.
                if (aniPolicy.checkDefaultSms()) {
                    return new Builder(activity)
                            .title(R.string.activity_popup_title_delivery_failure)
                            .content(R.string.activity_popup_body_ani_barred_message)
                            .positiveText(R.string.common_send)
                            .negativeText(R.string.common_cancel)
                            .positiveCallback(new ActionCallback() {
                                @Override
                                public void onClick() {
                                    // Unlike the other resends, this passes the TextMessage itself
                                    // rather than its recipient and body.
                                    listener.onResendMessage(text);
                                }
                            });
                }

                return new Builder(activity)
                        .title(R.string.activity_popup_title_delivery_failure)
                        .content(R.string.activity_popup_body_barred_message)
                        .positiveText(R.string.common_ok);
            case SENDING:
                // Sending shows the detail view but no actions, while pending below shows a fixed
                // text without it.
                return new Builder(activity)
                        .customView(popupViewBuilder.createView(text))
                        .title(R.string.activity_popup_title_sending_message)
                        .positiveText(R.string.common_ok);
            case PENDING:
                return new Builder(activity)
                        .title(R.string.activity_popup_title_pending_message)
                        .content(R.string.activity_popup_body_pending_message)
                        .positiveText(R.string.common_ok);
            // The fair-usage error offers no resend, only OK.
            case ERROR_FAIR_USAGE:
                return new Builder(activity)
                        .title(R.string.activity_popup_title_delivery_failure_fair_usage)
                        .content(R.string.activity_popup_body_delivery_failure_fair_usage)
                        .positiveText(R.string.common_ok);
            case ONNET_ERROR:
                // The contact name is passed as a format argument to the title resource.
                ContactInfo contactInfo = contactProvider.getContactByNumber(with);
                String name = contactInfo.getName();
                return new Builder(activity)
                        .title(R.string.on_net_sms_destination_not_subscribed_title, name)
                        .content(R.string.on_net_sms_destination_not_subscribed_body)
                        .positiveText(R.string.common_send)
                        .negativeText(R.string.common_cancel)
                        .positiveCallback(new ActionCallback() {
                            @Override
                            public void onClick() {
                                listener.onResend(with, body);
                            }
                        })
                        .dismissCallback(new DismissCallback() {
                            @Override
                            public void onDismiss() {
                                listener.onRetry();
                            }
                        });
            case PLAN_EXPIRED_ERROR:
                // Both prepay plan errors offer a try-again button that resends the same recipient
                // and body via onResend.
                return new Builder(activity)
                        .title(R.string.sms_prepay_plan_overdue_title)
                        .content(R.string.sms_prepay_plan_overdue)
                        .positiveText(R.string.common_popup_button_try_again)
                        .negativeText(R.string.common_cancel)
                        .positiveCallback(new ActionCallback() {
                            @Override
                            public void onClick() {
                                listener.onResend(with, body);
                            }
                        });
            case PLAN_EXCEEDED_ERROR:
                return new Builder(activity)
                        .title(R.string.sms_prepay_exceeded_title)
                        .content(R.string.sms_prepay_exceeded)
                        .positiveText(R.string.common_popup_button_try_again)
                        .negativeText(R.string.common_cancel)
                        .positiveCallback(new ActionCallback() {
                            @Override
                            public void onClick() {
                                listener.onResend(with, body);
                            }
                        });
        }

        // Reached by any status not handled in the switch: a generic delivery failure with a
        // try-again button that resends the same recipient and body.
        return new Builder(activity)
                .title(R.string.activity_popup_title_delivery_failure)
                .content(R.string.activity_popup_body_delivery_failure)
                .positiveText(R.string.common_popup_button_try_again)
                .negativeText(R.string.common_cancel)
                .positiveCallback(new ActionCallback() {
                    @Override
                    public void onClick() {
                        // Resends use the values captured when the Builder was made, not any later
                        // state of the message.
                        listener.onResend(with, body);
                    }
                });

    }    
}
