package es.zalnetor.gconnect.model;

import java.io.StringReader;

import org.b.a.a.dm;

public class ConferenceInfoParser {

    /**
     * Any parsing failure surfaces as a plain Exception to the caller.
     */
    public ConferenceInfo parse(String content) throws Exception {
        dm serializer = new dm();
        return serializer.a(ConferenceInfo.class, new StringReader(content), false);
    }
}
