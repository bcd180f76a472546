/*
 * Holds the two string fields that Gson maps to the JSON keys "from" and "to". It exposes them
 * through getters, a validity check and a readable toString.
 */
package es.zalnetor.gconnect.api.models.video;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class VideoData {
    @SerializedName("from")
    private String from;
    @SerializedName("to")
    private String to;

    public VideoData(String from, String to) {
        this.from = from;
        this.to = to;

    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    /**
     * True only when both values are non-null and of non-zero length, since TextUtils.isEmpty
     * treats null and zero-length strings alike.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(from) && !TextUtils.isEmpty(to);
    }

    @Override
    public String toString() {
        return "VideoData{" +
                "from='" + from + '\'' +
                ", to='" + to + '\'' +
                '}';
    }
}
