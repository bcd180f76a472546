package es.zalnetor.gconnect.api.models;

import java.io.IOException;
import java.io.OutputStream;

import retrofit.mime.TypedOutput;

/**
 * Request body for calls that carry no data: an empty JSON object.
 */
public class EmptyOutput implements TypedOutput {

    public static final TypedOutput DEFAULT = new EmptyOutput();

    private static final byte[] BODY = {'{', '}'};

    @Override
    public String fileName() {
        return null;
    }

    @Override
    public String mimeType() {
        return "application/json; charset=UTF-8";
    }

    @Override
    public long length() {
        return BODY.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(BODY);
    }
}
