/*
 * Parses conference XML into ConferenceInfo in non-strict mode, so unknown elements and attributes
 * are ignored.
 */
package es.zalnetor.gconnect.model;

import java.io.StringReader;

import org.simpleframework.xml.core.Persister;

public class ConferenceInfoParser {

    public ConferenceInfo parse(String content) throws Exception {
        Persister serializer = new Persister();
        return serializer.read(ConferenceInfo.class, new StringReader(content), false);
    }
}
