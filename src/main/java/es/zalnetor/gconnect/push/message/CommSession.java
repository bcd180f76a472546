/*
 * Holds the details of one communication session as an immutable value: remote id, session id,
 * CommType, msisdn, SIP password and group. Instances come only from the nested Builder, since the
 * constructor is private. A caller sets the fields it has and calls build(), and any field left
 * unset stays null. Equality and hashing use five of the six fields and leave group out.
 */
package es.zalnetor.gconnect.push.message;

import android.text.TextUtils;

import es.zalnetor.gconnect.api.CommType;

public final class CommSession {
    private final String remoteId;
    private final String sessionId;
    private final CommType commType;
    private final String   msisdn;
    private final String   sipPassword;
    private final String group;

    /**
     * Stores the arguments as given; nothing is checked, so null or empty values are kept.
     */
    private CommSession(final String remoteId, final String sessionId, final CommType commType, final String msisdn, final String sipPassword, final String group) {
        this.remoteId = remoteId;
        this.sessionId = sessionId;
        this.commType = commType;
        this.msisdn = msisdn;
        this.sipPassword = sipPassword;
        this.group = group;
    }

    public final String getRemoteId() {
        return remoteId;
    }

    public final String getSessionId() {
        return sessionId;
    }

    public final CommType getCommType() {
        return commType;
    }

    public final String getMsisdn() {
        return msisdn;
    }

    public final String getSipPassword() {
        return sipPassword;
    }

    public final String getGroup() {
        return group;
    }

    /**
     * False for both null and an empty string, since TextUtils.isEmpty treats them alike.
     */
    public final boolean hasSessionId() {
        return !TextUtils.isEmpty(sessionId);
    }

    @Override
    public final boolean equals(final Object o) {

        if (this == o) {
            return true;
        }
        // The exact-class check rejects null and any other type before the cast below.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        final CommSession that = (CommSession) o;

        // Each String field is compared null-safely: two nulls match, but one null and one value
        // do not.
        if (remoteId != null ? !remoteId.equals(that.remoteId) : that.remoteId != null) {
            return false;
        }
        if (sessionId != null ? !sessionId.equals(that.sessionId) : that.sessionId != null) {
            return false;
        }
        // Compared by reference, so both sessions must hold the same CommType instance.
        if (commType != that.commType) {
            return false;
        }
        if (msisdn != null ? !msisdn.equals(that.msisdn) : that.msisdn != null) {
            return false;
        }
        // group is not compared, so two sessions that differ only in group are equal.
        return !(sipPassword != null ? !sipPassword.equals(that.sipPassword) : that.sipPassword != null);

    }

    @Override
    public final int hashCode() {
        // Combines the same five fields as equals by multiplying by 31 at each step, with null
        // counting as 0. With every field null the result is 0, and group has no effect, which
        // keeps hashCode consistent with equals.
        int result = remoteId != null ? remoteId.hashCode() : 0;
        result = 31 * result + (sessionId != null ? sessionId.hashCode() : 0);
        result = 31 * result + (commType != null ? commType.hashCode() : 0);
        result = 31 * result + (msisdn != null ? msisdn.hashCode() : 0);
        result = 31 * result + (sipPassword != null ? sipPassword.hashCode() : 0);
        return result;
    }

    /**
     * Mutable collector for CommSession fields; each setter returns the builder so calls can be
     * chained.
     */
    public final static class Builder {

        private String remoteId;
        private String sessionId;
        private CommType commType;
        private String   msisdn;
        private String   sipPassword;
        private String group;

        /**
         * Each call creates a new CommSession from the current values, so the builder can be
         * reused; later setter calls don't change sessions already built.
         */
        public final CommSession build() {
            return new CommSession(this.remoteId, this.sessionId, this.commType, this.msisdn, this.sipPassword, this.group);
        }

        public final Builder setRemoteId(final String remoteId) {
            this.remoteId = remoteId;
            return this;
        }

        public final Builder setSessionId(final String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public final Builder setCommType(final CommType commType) {
            this.commType = commType;
            return this;
        }

        public final Builder setMsisdn(final String msisdn) {
            this.msisdn = msisdn;
            return this;
        }

        public final Builder setSipPassword(final String sipPassword) {
            this.sipPassword = sipPassword;
            return this;
        }

        public final Builder setGroup(final String group) {
            this.group = group;
            return this;
        }

    }

}
