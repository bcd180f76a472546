/*
 * Stores groups and their participants through the content resolver in two tables: group rows
 * keyed by conversationId, and participant rows pairing a conversationId with a normalized number.
 * Writes turn a Group into ContentValues. Participant changes become ContentProviderOperation
 * lists applied through applyBatch. Reads go through findGroup, which collects the stored
 * participant numbers and resolves each one with the contact repository before loadGroup reads the
 * group row. Both update methods call findGroup first, skip groups whose state is UNKNOWN, and
 * diff the stored participant list against the incoming one. Exceptions from applyBatch are logged
 * and not rethrown.
 */
package es.zalnetor.gconnect.storage.db;

import android.content.ContentProviderOperation;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.database.Cursor;
import android.os.RemoteException;
import android.text.TextUtils;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.storage.db.provider.DbContract;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;
import es.zalnetor.gconnect.util.AppLog;
import es.zalnetor.gconnect.util.DeviceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class ContentGroupStorage implements GroupDao {


    private static final String LOG_TAG = ContentGroupStorage.class.getName();

    /**
     * Resolves normalized numbers into ContactInfo objects when participants are read, and
     * resolves the user's own number in the fallback group.
     */
    private final ContactRepository contacts;
    private final ContentResolver resolver;
    private final Context context;
    /**
     * Read only by loadGroup, which uses the stored username as the user's number when no group
     * row exists.
     */
    private final PreferenceStore preferences;

    @Inject
    public ContentGroupStorage(final Context context, final ContactRepository contacts, PreferenceStore preferences) {
        this.context = context;
        this.contacts = contacts;
        this.preferences = preferences;
        // The resolver is taken once here and shared by every query and write in this class.
        this.resolver = context.getContentResolver();
    }

    @Override
    public void insertGroups(final List<Group> groups) {
        AppLog.logWithArgs(LOG_TAG, "multiAddGroup");

        // An empty list returns before either bulk insert runs.
        if (groups.isEmpty()) return;

        // There is one group row per group, filled in list order through the index i. The
        // participant rows of all groups are flattened into a single list.
        final ContentValues[] groupsValues = new ContentValues[groups.size()];
        final List<ContentValues> participantsValues = new ArrayList<>();

        int i = 0;
        for(Group group : groups) {
            groupsValues[i++] = toContentValues(group);
            if(!group.getParticipants().isEmpty()) {
                participantsValues.addAll(toParticipantsValues(group));
            }
        }
        // Group rows are inserted first and participant rows second, in two separate bulkInsert
        // calls. For example, two groups with 3 and 0 participants give 2 group rows and 3
        // participant rows.
        resolver.bulkInsert(DbContract.ProviderUris.groupsUri, groupsValues);

        ContentValues[] contentValues = participantsValues.toArray(new ContentValues[participantsValues.size()]);
        // This insert also runs when no group has participants, and then gets an empty array.
        resolver.bulkInsert(DbContract.ProviderUris.participantsUri, contentValues);
    }

    /**
     * Update list of groups. Group is only updated in case it is already in database
     * @param groups list of groups to update
     */
    @Override
    public void updateGroups(final List<Group> groups){
        AppLog.logWithArgs(LOG_TAG, "multiUpdateGroup");

        if (groups.isEmpty()) return;
        ArrayList<ContentProviderOperation> ops =  new ArrayList<>(groups.size());
        for (Group group : groups) {

            //check if group is already in database
            String conversationId = group.getConversationId();
            // findGroup is used rather than the participant-free lookup because the stored
            // participants are needed for the diff below.
            Group groupFromDb = findGroup(conversationId);
            // loadGroup marks a missing row with UNKNOWN, so groups that are not stored are
            // skipped without an insert. A stored row whose state reads back as UNKNOWN is skipped
            // in the same way.
            if (groupFromDb.getState()== GroupState.UNKNOWN) continue;

            String selection = String.format("%s = ?", "conversationId");
            String[] selectionArgs = new String[]{String.valueOf(conversationId)};

            ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newUpdate(DbContract.ProviderUris.groupsUri);
            builder.withSelection(selection, selectionArgs);
            // toContentValues leaves out empty or null fields, so those columns keep their stored
            // values in the update.
            builder.withValues(toContentValues(group));
            ops.add(builder.build());

            // An incoming group with no participants keeps its stored participant rows unchanged,
            // because no diff is made.
            if(!group.getParticipants().isEmpty()) {
                ops.addAll(diffParticipantOperations(group, groupFromDb));
            }
        }

        try {
            // The group updates and participant diffs for all groups go in this single batch, in
            // list order.
            resolver.applyBatch("es.zalnetor.connect.db.provider", ops);
        } catch (RemoteException | OperationApplicationException e) {
            AppLog.logException(LOG_TAG, "MultiUpdate: Error updating group", e);
        }

    }

    // Assumes all of the participants are also included in the delete
    @Override
    public void deleteGroups(final List<Group> groups) {
        AppLog.logWithArgs(LOG_TAG, "multiDeleteGroup");

        if (groups.isEmpty()) return;
        final ArrayList<ContentProviderOperation> ops = new ArrayList<>(groups.size());

        for(Group group : groups) {
            final String selection = String.format("%s = ?", "conversationId");
            final String[] selectionArgs = new String[]{String.valueOf(group.getConversationId())};

            final ContentProviderOperation.Builder builder =
                    ContentProviderOperation.newDelete(DbContract.ProviderUris.groupsUri);
            builder.withSelection(selection, selectionArgs);
            ops.add(builder.build());

            // The participant deletes come from the participants carried by the passed group, not
            // from a database query. They follow their group's delete in the batch.
            ops.addAll(deleteParticipantOperations(group));
        }

        try {
            resolver.applyBatch("es.zalnetor.connect.db.provider", ops);
        } catch (RemoteException | OperationApplicationException e) {
            AppLog.logException(LOG_TAG, "MultiDelete: Error deleting group", e);
        }
    }

    @Override
    public void insertGroup(final Group group) {
        AppLog.logWithArgs(LOG_TAG, "addGroup");

        // A null group returns quietly, and so does updateGroup and deleteGroup.
        if (group == null) return;
        final ContentValues groupValues = toContentValues(group);
        // The group row is written before its participants. A group with no participants writes
        // only this row.
        resolver.insert(DbContract.ProviderUris.groupsUri, groupValues);
        if (!group.getParticipants().isEmpty()) {
            final List<ContentValues> values = toParticipantsValues(group);
            final ContentValues[] contentValues =
                    toParticipantsValues(group).toArray(new ContentValues[values.size()]);
            resolver.bulkInsert(DbContract.ProviderUris.participantsUri, contentValues);
        }
    }

    /**
     * Update group information. Group is only updated in case it is already in database
     * @param group group to update
     */
    @Override
    public void updateGroup(Group group) {
        AppLog.logWithArgs(LOG_TAG, "updateGroup");

        if (group == null) return;

        //check if group is already in database
        String conversationId = group.getConversationId();
        Group groupFromDb = findGroup(conversationId);
        // As in updateGroups, the UNKNOWN state from loadGroup's fallback stops the update for
        // groups that are not stored.
        if (groupFromDb.getState()== GroupState.UNKNOWN) return;
        final String selection = String.format("%s = ?", "conversationId");
        final String[] selectionArgs = new String[]{String.valueOf(group.getConversationId())};
        // This update runs on its own, outside the participant batch, so it stays applied even if
        // the batch below fails.
        resolver.update(DbContract.ProviderUris.groupsUri, toContentValues(group), selection, selectionArgs);

        // The broadcast is sent only when the incoming group has participants and the batch
        // succeeds. An update with an empty participant list changes the row but sends no
        // broadcast.
        if (!group.getParticipants().isEmpty()) {
            // The cast holds because diffParticipantOperations builds its result as an ArrayList.
            ArrayList<ContentProviderOperation>  ops = (ArrayList<ContentProviderOperation>)diffParticipantOperations(group, groupFromDb);
            try {

                resolver.applyBatch("es.zalnetor.connect.db.provider", ops);

                // Notify that the group was updated

                String extra = conversationId;
                Intent broadcast = new Intent("es.zalnetor.connect.action.ACTION_GROUP_UPDATED");
                // Receivers get the conversationId of the updated group under this extra key.
                broadcast.putExtra("es.zalnetor.connect.extra.GROUP_UPDATED_EXTRA_ID", extra);
                this.context.sendBroadcast(broadcast);

            } catch (RemoteException | OperationApplicationException e) {
                AppLog.logException(LOG_TAG, "MultiUpdate: Error updating group", e);
            }

        }

    }

    @Override
    public void deleteGroup(final Group group) {
        AppLog.logWithArgs(LOG_TAG, "deleteGroup");

        if (group == null) return;
        final String selection = String.format("%s = ?", "conversationId");
        final String[] selectionArgs = new String[]{String.valueOf(group.getConversationId())};
        // The group row is deleted in its own call, after the participant batch. If the batch
        // fails, the group row is kept.

        ArrayList<ContentProviderOperation> ops = (ArrayList<ContentProviderOperation>)deleteParticipantOperations(group);

        try {
            resolver.applyBatch("es.zalnetor.connect.db.provider", ops);
            resolver.delete(DbContract.ProviderUris.groupsUri, selection, selectionArgs);
        } catch (RemoteException | OperationApplicationException e) {
            AppLog.logException(LOG_TAG, "MultiUpdate: Error updating group", e);
        }
    }

    @Override
    public Group findGroup(final String conversationId) {
        final String participantsSelection = String.format("%s = ?", "conversationId");
        final String[] participantsSelectionArgs = new String[]{conversationId};

        // Participant rows are matched only on conversationId, and all of the table's columns are
        // returned.
        final Cursor participantsCursor = resolver.query(DbContract.ProviderUris.participantsUri, null, participantsSelection, participantsSelectionArgs, null);
        final List<ContactInfo> participants;

        // A null cursor is treated the same as no participant rows.
        if (participantsCursor == null) {
            participants = new ArrayList<>();
        } else {
            final int participantColumnIndex = participantsCursor.getColumnIndex("number_normalized");
            participants = new ArrayList<>();
            while (participantsCursor.moveToNext()) {
                final String address = participantsCursor.getString(participantColumnIndex);
                // Each stored normalized number is resolved through the contact repository, and
                // the result is added as returned, one entry per row.
                final ContactInfo participant = contacts.getContactByNumber(address);
                participants.add(participant);
            }
            participantsCursor.close();
        }

        // When no group row exists, loadGroup's fallback ignores the participants gathered here
        // and uses the user's own contact instead.
        return loadGroup(conversationId, participants);

    }

    /**
     * Loads a group without its participants. If it is not stored, the given value is used
     * both as conversation id and as subject.
     * @param conversationId value to search for
     * @return group found or built from the given value
     */
    @Override
    public Group findGroupWithoutParticipants (final String conversationId) {
        // A stored group comes back with an empty participant list. A missing one comes from the
        // fallback, with the user's own contact as its participant.
        return loadGroup(conversationId, Collections.<ContactInfo>emptyList());
    }

    @Override
    public List<String> listConversationIds() {
        List<String> conversationIds = new ArrayList<>();
        String [] columns = new String[] {"conversationId"};

        // Only the conversationId column is projected. The ids keep the order in which the
        // provider returns them.
        final Cursor cursor = resolver.query(DbContract.ProviderUris.groupsUri, columns, null, null, null);
        // A null cursor yields an empty list.
        if (cursor != null) {
            while (cursor.moveToNext()) {
                final String conversationId = cursor.getString(cursor.getColumnIndex("conversationId"));
                conversationIds.add(conversationId);

            }
            cursor.close();
        }

        return conversationIds;
    }

    private Group loadGroup(final String conversationId, final List<ContactInfo> participants) {
        final Group group;
        final String selection = String.format("%s = ?", "conversationId");
        final String[] selectionArgs = new String[]{conversationId};

        final Cursor groupsCursor = resolver.query(DbContract.ProviderUris.groupsUri, null, selection, selectionArgs, null);
        // Only the first matching row is read. Duplicate rows for one conversationId are ignored.
        if (groupsCursor != null && groupsCursor.moveToFirst()) {

            final int conversationIdColumnIndex = groupsCursor.getColumnIndex("conversationId");
            final int stateColumnIndex = groupsCursor.getColumnIndex("state");
            final int subjectColumnIndex = groupsCursor.getColumnIndex("subject");
            final int creatorColumnIndex = groupsCursor.getColumnIndex("creator");

            // The date column holds epoch milliseconds, as written by toContentValues from
            // getTime().
            Date date = new Date(DeviceUtils.getLongColumn(groupsCursor, "date"));

            group = new Group(groupsCursor.getString(conversationIdColumnIndex)
                    , groupsCursor.getString(subjectColumnIndex)
                    , GroupState.fromInt(groupsCursor.getInt(stateColumnIndex))
                    , participants
                    , groupsCursor.getString(creatorColumnIndex), date);

            groupsCursor.close();
        } else {
            if (groupsCursor != null) groupsCursor.close();
            // Fallback for a missing row: the given id is used as both id and subject. The username
            // preference (the user's number) becomes creator and only participant, the date is the current
            // time, and the state is UNKNOWN, which callers test to detect absence.
            final List<ContactInfo> participant = new ArrayList<>();
            String ownNumber = preferences.getUsername();
            participant.add(contacts.getContactByNumber(ownNumber));
            group = new Group(conversationId, conversationId,
                    GroupState.UNKNOWN, participant, ownNumber, new Date());
        }
        return group;
    }

    /**
     * Each field is added only when it is non-empty or non-null. An insert then omits that column,
     * and an update leaves it unchanged; for example, a subject of "" writes no subject key.
     * Because state is saved as its ordinal, reordering the GroupState constants changes the
     * meaning of stored values.
     */
    private static ContentValues toContentValues(final Group group) {

        final ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(group.getConversationId())) {
            values.put("conversationId", group.getConversationId());
        }

        if (!TextUtils.isEmpty(group.getSubject())) {
            values.put("subject", group.getSubject());
        }

        if (group.getState() != null) {
            values.put("state", group.getState().ordinal());
        }

        if (!TextUtils.isEmpty(group.getCreator())) {
            values.put("creator", group.getCreator());
        }

        if (group.getDate() != null) {
            values.put("date", group.getDate().getTime());
        }

        return values;
    }

    private static List<ContentValues> toParticipantsValues(final Group group) {
        final List<ContentValues> values = new ArrayList<>();
        for (final ContactInfo participant : group.getParticipants()) {
            values.add(toParticipantValues(group, participant));
        }
        return values;
    }

    /**
     * One participant row holds just the group's conversationId and the participant's normalized
     * number.
     */
    private static ContentValues toParticipantValues(Group group, ContactInfo participant) {
        ContentValues values = new ContentValues();
        values.put("conversationId", group.getConversationId());
        values.put("number_normalized", participant.getNumber().getNormalized());
        return values;
    }

    /**
     * Builds all inserts first and all deletes after them. For example, incoming numbers {A, B}
     * against stored {B, C} give an insert for A and a delete for C, and B is left alone.
     */
    private static List<ContentProviderOperation> diffParticipantOperations(Group group, Group groupFromDb) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<>();

        final List<ContactInfo> gmParticipants = group.getParticipants();
        final List<ContactInfo> dbParticipants = groupFromDb.getParticipants();

        // Calculate participants to add
        for (final ContactInfo gmParticipant : gmParticipants) {
            // Membership is compared by the normalized number. A participant is inserted, keyed
            // by its normalized number, when no database participant has the same normalized number.
            if (!containsParticipant(dbParticipants, gmParticipant)) {
                final ContentProviderOperation.Builder builder =
                        ContentProviderOperation.newInsert(DbContract.ProviderUris.participantsUri);
                builder.withValues(toParticipantValues(group, gmParticipant));
                ops.add(builder.build());
            }
        }

        // Calculates participants to delete
        for (final ContactInfo dbParticipant : dbParticipants) {
            // Database participants whose normalized number is absent from the incoming list are
            // deleted, matched on conversationId and normalized number.
            if (!containsParticipant(gmParticipants, dbParticipant)) {
                ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(DbContract.ProviderUris.participantsUri);
                String selection = String.format("%s = ? AND %s = ?",
                        "conversationId",
                        "number_normalized");
                builder.withSelection(selection, new String[] {String.valueOf(group.getConversationId()),
                        dbParticipant.getNumber().getNormalized()
                });
                ops.add(builder.build());
            }
        }
        return ops;
    }

    /**
     * Builds one delete per participant of the passed group, each matched on conversationId and
     * normalized number. A group with no participants yields an empty list, so deleteGroup then
     * applies an empty batch.
     */
    private static List<ContentProviderOperation> deleteParticipantOperations(Group group) {
        final ArrayList<ContentProviderOperation> ops = new ArrayList<>();
        final List<ContactInfo> dbParticipants = group.getParticipants();

        // Calculates participants to delete
        for (final ContactInfo dbParticipant : dbParticipants) {
            final ContentProviderOperation.Builder builder = ContentProviderOperation.newDelete(DbContract.ProviderUris.participantsUri);
            String selection = String.format("%s = ? AND %s = ?",
                    "conversationId",
                    "number_normalized");
            builder.withSelection(selection, new String[] {String.valueOf(group.getConversationId()),
                    dbParticipant.getNumber().getNormalized()
            });
            ops.add(builder.build());
        }
        return ops;
    }

    /**
     * Linear scan, so a full diff costs n times m comparisons. A null normalized number on the
     * participant being checked throws.
     */
    private static boolean containsParticipant(List<ContactInfo> participants, ContactInfo participant) {

        for (ContactInfo contactInfo : participants) {
            if (participant.getNumber().getNormalized().equals(contactInfo.getNumber().getNormalized())) {
                return true;
            }
        }
        return false;
    }
}
