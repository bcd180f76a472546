/*
 * Maps image MIME types to file extensions. Only jpeg, gif and png are known, and an empty, null
 * or unknown type falls back to jpg.
 */
package es.zalnetor.gconnect.media;

import android.text.TextUtils;

import es.zalnetor.gconnect.model.Mapper;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public final class MimeExtensionMapper implements Mapper {

    private static final Map<String, String> EXTENSIONS_BY_MIME = new HashMap<String, String>() {
        {
            put("image/jpeg", "jpg");
            put("image/gif", "gif");
            put("image/png", "png");
        }
    };

    @Override
    public Object map(Object mime) {
        return getExtension((String) mime);
    }

    public String getExtension(String mime) {
        String ext;
        if (TextUtils.isEmpty(mime)) {
            ext = "jpg";
        } else {
            ext = (EXTENSIONS_BY_MIME.get(mime) == null) ? "jpg" : EXTENSIONS_BY_MIME.get(mime);
        }
        return ext;
    }

    /**
     * Returns the map's live values view, holding jpg, gif and png in hash order.
     */
    public Collection<String> getExtensions() {
        return EXTENSIONS_BY_MIME.values();
    }
}
