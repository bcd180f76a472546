/*
 * Immutable pair of a group subject and its GroupState, set once in the constructor and exposed
 * through getters.
 */
package es.zalnetor.gconnect.model;

import es.zalnetor.gconnect.api.models.groups.GroupState;

public class GroupSummary {


    private final String subject;
    private final GroupState state;

    public GroupSummary(String subject, GroupState state) {
        this.subject = subject;
        this.state = state;
    }

    public String getSubject() {
        return subject;
    }

    public GroupState getState() {
        return state;
    }

}
