/*
 * Maps a conference-info XML document onto plain fields through Simple XML annotations, with
 * nested classes for the description, the state and each user. Values are read only through
 * getters.
 */
package es.zalnetor.gconnect.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "conference-info")
public class ConferenceInfo {
    /**
     * Simple XML treats attributes and elements as required by default, so a document lacking
     * version, entity or conference-state fails to parse, while the description and users may be
     * absent and stay null.
     */
    @Attribute(name = "version")
    String version;

    @Attribute(name = "entity")
    String entity;

    @Element(name = "conference-description", required = false)
    ConferenceDescription conferenceDescription;

    @Element(name = "conference-state")
    ConferenceState conferenceState;

    @ElementList(name = "users", required = false)
    List<User> users;

    public String getVersion() {
        return version;
    }

    public ConferenceDescription getConferenceDescription() {
        return conferenceDescription;
    }

    public ConferenceState getConferenceState() {
        return conferenceState;
    }

    public List<User> getUsers() {
        return users;
    }

    public static class ConferenceDescription {
        @Element(name = "subject")
        String subject;

        public String getSubject() {
            return subject;
        }
    }

    public static class ConferenceState {
        @Element(name = "user-count")
        int userCount;

        public int getUserCount() {
            return userCount;
        }
    }

    /**
     * Each user entry carries an entity attribute and a status element, and both are required.
     */
    public static class User {
        @Attribute(name = "entity")
        String entity;

        @Element(name = "status")
        String status;

        public String getEntity() {
            return entity;
        }

        public String getStatus() {
            return status;
        }
    }
}
