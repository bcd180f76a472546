/*
 * Gson model of a call and message history reply: a total count and a list of entries, each
 * pairing one call record with its attachments. A record holds times, flags, the two endpoints'
 * phone numbers, a status code and a history version. Status codes map to ServiceState through
 * fromInt, and the version comes from either a decimal string or a number. Flag getters differ on
 * null: isRead and isDelivered turn a missing flag into false, while isHidden and isDeleted pass
 * the wrapper through, which callers must null-check before unboxing.
 */
package es.zalnetor.gconnect.api.models;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.math.BigInteger;
import java.util.Date;
import java.util.List;

public class HistoryResponse {

    /**
     * Integer, not int, so a reply without "total_results" yields null rather than zero.
     */
    @SerializedName("total_results")
    private Integer totalResults;

    /**
     * Null, not empty, when the key is absent.
     */
    @SerializedName("call_records")
    private List<HistoryCallRecord> callRecords;

    public Integer getTotalResults() {
        return totalResults;
    }

    public void setTotalResults(Integer totalResults) {
        this.totalResults = totalResults;
    }

    public List<HistoryCallRecord> getCallRecords() {
        return callRecords;
    }

    public void setCallRecords(List<HistoryCallRecord> callRecords) {
        this.callRecords = callRecords;
    }

    /**
     * Gson fills this from each element of "call_records"; either field may be null when its key
     * is missing.
     */
    public static class HistoryCallRecord {

        @SerializedName("call_record")
        private CallRecord callRecord;
        private List<Attachment> attachments;

        public List<Attachment> getAttachments() {
            return attachments;
        }

        public void setAttachments(List<Attachment> attachments) {
            this.attachments = attachments;
        }

        public CallRecord getCallRecord() {
            return callRecord;
        }

        public void setCallRecord(CallRecord callRecord) {
            this.callRecord = callRecord;
        }

        public static class CallRecord {

            /**
             * Parsed to Date by the Gson instance doing the read; missing keys leave null.
             */
            @SerializedName("start_time")
            private Date startTime;
            @SerializedName("end_time")
            private Date endTime;
            @SerializedName("group_id")
            private String groupId;
            /**
             * Wrapper Booleans keep absent apart from false; see the getters for how each is
             * exposed.
             */
            private Boolean deleted;
            private Boolean read;
            private Boolean delivered;
            private Boolean hidden;
            @SerializedName("application_external_id")
            private String applicationExternalId;
            /**
             * call_id and application_external_id are kept as strings exactly as sent.
             */
            @SerializedName("call_id")
            private String callId;
            @SerializedName("communication_type")
            private String communicationType;
            /**
             * Read from the "destination" and "source" keys, each an object with a "phone_number".
             */
            private Endpoint destination;
            private Endpoint source;
            /**
             * Status and version are nested objects, null when their keys are absent.
             */
            @SerializedName("call_status")
            private CallStatus callStatus;
            @SerializedName("history_version")
            private HistoryVersion historyVersion;



            /**
             * Returns the raw wrapper, so it can be null; unboxing it directly would throw.
             */
            public Boolean isHidden() {
                return hidden;
            }

            public void setHidden(Boolean hidden) {
                this.hidden = hidden;
            }

            public CallStatus getCallStatus() {
                return callStatus;
            }

            public void setCallStatus(CallStatus callStatus) {
                this.callStatus = callStatus;
            }

            public HistoryVersion getHistoryVersion() {
                return historyVersion;
            }

            public void setHistoryVersion(HistoryVersion historyVersion) {
                this.historyVersion = historyVersion;
            }

            /**
             * Boolean.TRUE.equals maps null and false both to false, so an absent "delivered"
             * reads as not delivered.
             */
            public boolean isDelivered() {
                return Boolean.TRUE.equals(delivered);
            }

            public void setDelivered(Boolean delivered) {
                this.delivered = delivered;
            }

            public Endpoint getDestination() {
                return destination;
            }

            public void setDestination(Endpoint destination) {
                this.destination = destination;
            }

            public String getCallId() {
                return callId;
            }

            public void setCallId(String callId) {
                this.callId = callId;
            }

            public Endpoint getSource() {
                return source;
            }

            public void setSource(Endpoint source) {
                this.source = source;
            }

            /**
             * Same null handling as isDelivered: a missing "read" key gives false.
             */
            public boolean isRead() {
                return Boolean.TRUE.equals(read);
            }

            public void setRead(Boolean read) {
                this.read = read;
            }

            public String getCommunicationType() {
                return communicationType;
            }

            public void setCommunicationType(String communicationType) {
                this.communicationType = communicationType;
            }

            public Date getStartTime() {
                return startTime;
            }

            public void setStartTime(Date startTime) {
                this.startTime = startTime;
            }

            /**
             * Like isHidden, may return null.
             */
            public Boolean isDeleted() {
                return deleted;
            }

            public void setDeleted(Boolean deleted) {
                this.deleted = deleted;
            }

            public String getApplicationExternalId() {
                return applicationExternalId;
            }

            public void setApplicationExternalId(String applicationExternalId) {
                this.applicationExternalId = applicationExternalId;
            }

            public Date getEndTime() {
                return endTime;
            }

            public void setEndTime(Date endTime) {
                this.endTime = endTime;
            }

            /**
             * Read-only here: groupId has no setter.
             */
            public String getGroupId() {
                return groupId;
            }

            /**
             * Only the phone number is read from each endpoint object; other keys are ignored by
             * Gson.
             */
            public static class Endpoint {
                @SerializedName("phone_number")
                private String phoneNumber;

                public String getPhoneNumber() {
                    return phoneNumber;
                }

                public void setPhoneNumber(String phoneNumber) {
                    this.phoneNumber = phoneNumber;
                }


            }

            /**
             * Carries the version either as a decimal string under "bigint" or as a number under
             * "value".
             */
            public static class HistoryVersion {

                @SerializedName("bigint")
                private String bigint;

                @SerializedName("value")
                private BigInteger value;

                /**
                 * Prefers the string: TextUtils.isEmpty treats null and "" alike, so "value" is
                 * used only when "bigint" is missing or empty. For
                 * {"bigint":"123456789012345678901"} it returns 123456789012345678901; for
                 * {"bigint":"","value":42} it returns 42; with both absent it returns null. A
                 * non-numeric string makes new BigInteger throw NumberFormatException.
                 */
                public BigInteger getValue() {
                    return !TextUtils.isEmpty(bigint) ? new BigInteger(bigint) : value;
                }

            }

            public static class CallStatus {

                /**
                 * Plain int, so a missing "service_state" reads as 0, which fromInt maps to null.
                 */
                @SerializedName("service_state")
                private int serviceState;

                public int getServiceState() {
                    return serviceState;
                }

                public void setServiceState(int serviceState) {
                    this.serviceState = serviceState;
                }

                /**
                 * Codes 1 to 8 and 12 are call states, 100 to 104 message states; 9 to 11 and 13
                 * to 99 have no constant.
                 */
                public enum ServiceState {

                    INITIATED(1),
                    ESTABLISHED(2),
                    CLOSED(3),
                    INCOMPLETED(4),
                    FAILED(5),
                    REJECTED(6),
                    CANCELLED(7),
                    CALLING(8),
                    MISSED(12),
                    /* message status*/
                    INITIALIZED(100),
                    UNDELIVERED(101),
                    DELIVERED(102),
                    READ(103),
                    DELETED(104);


                    /**
                     * Holds each constant's numeric code as passed to the constructor.
                     */
                    private int state;

                    ServiceState(int state) {
                        this.state = state;
                    }

                    /**
                     * Maps a raw code by an explicit switch rather than the stored state field, so
                     * a new constant needs its own case here too. For example 102 gives DELIVERED,
                     * 12 gives MISSED, and 9 or 0 give null, so callers must handle null.
                     */
                    public static ServiceState fromInt(int e) {
                        switch (e) {
                            case 1:
                                return INITIATED;
                            case 2:
                                return ESTABLISHED;
                            case 3:
                                return CLOSED;
                            case 4:
                                return INCOMPLETED;
                            case 5:
                                return FAILED;
                            case 6:
                                return REJECTED;
                            case 7:
                                return CANCELLED;
                            case 8:
                                return CALLING;
                            case 12:
                                return MISSED;
                            case 100:
                                return INITIALIZED;
                            case 101:
                                return UNDELIVERED;
                            case 102:
                                return DELIVERED;
                            case 103:
                                return READ;
                            case 104:
                                return DELETED;
                        }
                        return null;
                    }
                }
            }
        }

        /**
         * One attachment: an "external_id", a "content_type" and its content as a "data" string,
         * whose encoding is not set by this class.
         */
        public static class Attachment {
            @SerializedName("external_id")
            private String externalId;
            @SerializedName("content_type")
            private String contentType;
            private String data;

            public String getData() {
                return data;
            }

            public void setData(String data) {
                this.data = data;
            }

            public String getContentType() {
                return contentType;
            }

            public void setContentType(String contentType) {
                this.contentType = contentType;
            }

            public String getExternalId() {
                return externalId;
            }

            public void setExternalId(String externalId) {
                this.externalId = externalId;
            }


        }

    }
}
