/*
 * Declares storage operations for Group records: lookup by conversationId in two variants, single
 * and batch insert, update and delete, and listing all stored conversation ids.
 */
package es.zalnetor.gconnect.storage.db;

import es.zalnetor.gconnect.model.Group;

import java.util.List;

public interface GroupDao {
    
    Group findGroup(String conversationId);
    
    void insertGroup(Group group);
    void insertGroups(List<Group> groups);

    void updateGroup(Group group);
    void updateGroups(List<Group> groups);

    void deleteGroup(Group group);
    void deleteGroups(List<Group> groups);
    
    Group findGroupWithoutParticipants(String conversationId);

    List<String> listConversationIds();
}
