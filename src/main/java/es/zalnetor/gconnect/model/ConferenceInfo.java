package es.zalnetor.gconnect.model;

import java.util.List;

import org.b.a.a_2;
import org.b.a.d_2;
import org.b.a.f_2;
import org.b.a.o;

@o(a = "conference-info")
public class ConferenceInfo {
    @a_2(a = "version")
    String version;

    @a_2(a = "entity")
    String entity;

    @d_2(a = "conference-description", c = false)
    ConferenceDescription conferenceDescription;

    @d_2(a = "conference-state")
    ConferenceState conferenceState;

    /**
     * May stay null when the document has no users. The mapper treats null as "no user changes".
     */
    @f_2(a = "users", e = false)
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
        @d_2(a = "subject")
        String subject;

        public String getSubject() {
            return subject;
        }
    }

    public static class ConferenceState {
        @d_2(a = "user-count")
        int userCount;

        public int getUserCount() {
            return userCount;
        }
    }

    public static class User {
        @a_2(a = "entity")
        String entity;

        /**
         * Compared against "connected" by the mapper. Any other value, including null, counts as
         * the user having left.
         */
        @d_2(a = "status")
        String status;

        public String getEntity() {
            return entity;
        }

        public String getStatus() {
            return status;
        }
    }
}
