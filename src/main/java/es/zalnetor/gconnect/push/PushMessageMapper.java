/*
 * Builds a CommSession from a push intent. It parses the aps and meta JSON extras with Gson, then
 * takes each value from the metadata, the payload or a fallback. map adapts parseIntent to the
 * generic Mapper interface.
 */
package es.zalnetor.gconnect.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.api.CommType;
import es.zalnetor.gconnect.api.exceptions.IllegalCommTypeException;
import es.zalnetor.gconnect.model.Mapper;
import es.zalnetor.gconnect.push.message.CommSession;
import es.zalnetor.gconnect.push.message.PushPayload;
import es.zalnetor.gconnect.push.message.SessionPayload;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import javax.inject.Inject;

/**
 * Converts and handles push intents and maps them to {@link CommSession}.
 */
public class PushMessageMapper implements Mapper {

    private static final String TAG = PushMessageMapper.class.getName();

    private final Context context;
    private final com.google.gson.Gson gson;

    @Inject
    public PushMessageMapper(Context context, com.google.gson.Gson gson) {
        this.context = context;
        this.gson = gson;
    }

    public CommSession parseIntent(Intent intent) {
        String payload = intent.getStringExtra("aps");
        String meta = intent.getStringExtra("meta");
        // Gson returns null for a null string, so a missing extra gives a null object, and every
        // later step checks for that.
        PushPayload apsPayload = gson.fromJson(payload, PushPayload.class);
        SessionPayload apsMetadata = gson.fromJson(meta, SessionPayload.class);
        AppLog.logWithArgs(TAG, "handlePushData", apsPayload, apsMetadata);
        CommType type = resolveCommType(apsPayload, apsMetadata);
        String msisdn;
        // Remote id order: metadata msisdn, then the URL-decoded payload msisdn, then the
        // localized notifications label. For example, a payload msisdn that decodes to an empty
        // string also falls back to the label.
        if (apsMetadata != null && apsMetadata.getMsisdn() != null) {
            msisdn = apsMetadata.getMsisdn();
        } else {
            if (apsPayload != null && apsPayload.getMsisdn() != null) {
                String decodedMsisdn = DeviceUtils.decodeUrl(apsPayload.getMsisdn());
                msisdn = TextUtils.isEmpty(decodedMsisdn) ? context.getString(R.string.common_notifications) : decodedMsisdn;
            } else {
                msisdn = context.getString(R.string.common_notifications);
            }
        }

        // Group is set only when the payload has a non-empty group, and it is decoded the same
        // way.
        String group = apsPayload != null && !TextUtils.isEmpty(apsPayload.getGroup())
                ? DeviceUtils.decodeUrl(apsPayload.getGroup()) : null;
        String alert = apsPayload == null ? null : apsPayload.getAlert();
        // Session id is read only for CALL sessions that carry metadata; otherwise it is null.
        String sessionId = type != CommType.CALL || apsMetadata == null ? null : apsMetadata.getSessionId();
        String sipPassword = apsMetadata != null ? apsMetadata.getSipPassword() : null;
        return new CommSession.Builder().setRemoteId(msisdn).setSessionId(group)
                .setCommType(type).setMsisdn(alert).setSipPassword(sessionId)
                .setGroup(sipPassword).build();
    }

    /**
     * The metadata type wins when it parses. An unknown type is logged, and the alert text decides
     * instead.
     */
    private static CommType resolveCommType(PushPayload apsPayload, SessionPayload apsMetadata) {
        if (apsMetadata != null) {
            try {
                return CommType.fromString(apsMetadata.getCommType());
            } catch (IllegalCommTypeException e) {
                AppLog.logException(TAG, "Error getting CommType from meta", e);
            }
        }
        // Keyword order matters. An alert containing both voicemail and call yields VOICEMAIL, and
        // one with call and conference-info yields CALL. No payload, no alert or no keyword gives
        // TEXT.
        return apsPayload != null && apsPayload.getAlert() != null ?
                (apsPayload.getAlert().contains("voicemail") ?
                        CommType.VOICEMAIL : (apsPayload.getAlert().contains("call") ?
                        CommType.CALL : (apsPayload.getAlert().contains("conference-info") ?
                        CommType.GROUP_NOTIF : CommType.TEXT))) : CommType.TEXT;
    }

    @Override
    public Object map(Object source) {
        // A source that is not an Intent throws ClassCastException.
        return parseIntent((Intent) source);
    }
}
