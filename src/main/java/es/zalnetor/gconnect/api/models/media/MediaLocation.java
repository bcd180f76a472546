/*
 * Holds a storage URL and a media share URL, created only through a staged builder. Its chain has
 * two branches. newBuilder().fromMediaMessage(m).build() copies both URLs from a MediaMessage.
 * newBuilder().fromUpload(base).withStorageUrl(s).build() derives the share URL from the storage
 * URL. Every stage is an inner class that writes to the same outer Builder's fields, so a stage
 * reads what earlier calls stored.
 */
package es.zalnetor.gconnect.api.models.media;

import com.squareup.okhttp.HttpUrl;
import com.google.gson.annotations.SerializedName;

import es.zalnetor.gconnect.model.MediaMessage;

import java.util.List;

public class MediaLocation {

    @SerializedName("storage_url")
    private final String storageUrl;

    @SerializedName("media_share_url")
    private final String mediaShareUrl;

    public static Builder newBuilder() {
        return new Builder();
    }

    /**
     * The first argument is the share URL and the second the storage URL, the reverse of the field
     * order above.
     */
    private MediaLocation(String mediaShareUrl, String storageUrl) {
        this.storageUrl = storageUrl;
        this.mediaShareUrl = mediaShareUrl;
    }

    public String getStorageUrl() {
        return storageUrl;
    }

    public String getMediaShareUrl() {
        return mediaShareUrl;
    }

    public static class Builder {

        /**
         * Shared by all stage classes through Builder.this; each chain fills only the fields its
         * own build reads.
         */
        private String baseMediaShareUrl;
        private String storageUrl;
        private String mediaUrl;

        private Builder() {
            // Builder has to be constructed using its static method
        }

        /**
         * The message's STM path becomes the storage URL and its remote path becomes the share
         * URL, with no parsing.
         */
        public MediaMessageBuilder fromMediaMessage(MediaMessage message) {
            this.storageUrl = message.getStmPath();
            this.mediaUrl = message.getRemotePath();
            return new MediaMessageBuilder();
        }

        public UploadBuilder fromUpload(String baseMediaShareUrl) {
            this.baseMediaShareUrl = baseMediaShareUrl;
            return new UploadBuilder();
        }

        public class MediaMessageBuilder {

            public MediaLocation build() {
                return new MediaLocation(mediaUrl, storageUrl);
            }

        }

        public class UploadBuilder {

            /**
             * Writes to the outer Builder explicitly because the parameter shadows its field name.
             */
            public StorageBuilder withStorageUrl(String storageUrl) {
                Builder.this.storageUrl = storageUrl;
                return new StorageBuilder();
            }

        }

        public class StorageBuilder {

            /**
             * HttpUrl.parse returns null for a string it cannot parse as an http or https URL, so
             * the base URL must be valid here. The storage URL must also be valid for
             * findMediaIdentifier. For example, a base URL with path /m and a storage URL with
             * query blobId=abc&blobId=def yield a share URL with path /m/abc, and the storage URL
             * is kept unchanged.
             */
            public MediaLocation build() {
                HttpUrl baseUrl = HttpUrl.parse(baseMediaShareUrl);
                HttpUrl storageHttpUrl = HttpUrl.parse(storageUrl);
                String builtMediaShareUrl = baseUrl.newBuilder()
                        .addPathSegment(findMediaIdentifier(storageHttpUrl))
                        .build()
                        .toString();
                return new MediaLocation(builtMediaShareUrl, storageUrl);
            }

            /**
             * Takes only the first blobId value. When the parameter is absent, an empty string is
             * appended as the path segment instead.
             */
            private String findMediaIdentifier(HttpUrl storageUrl) {
                List<String> blobIds = storageUrl.queryParameterValues("blobId");
                return blobIds.isEmpty() ? "" : blobIds.get(0);
            }

        }

    }

}
