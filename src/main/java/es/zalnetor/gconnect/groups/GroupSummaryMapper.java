/*
 * Turns the current row of a group cursor into a GroupSummary, reading the integer state column
 * through GroupState.fromInt and the subject text column.
 */
package es.zalnetor.gconnect.groups;

import android.database.Cursor;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.model.GroupSummary;
import es.zalnetor.gconnect.storage.db.CursorMapper;
import es.zalnetor.gconnect.util.DeviceUtils;

public final class GroupSummaryMapper extends CursorMapper {

    /**
     * The generic entry point casts its argument, so passing anything but a Cursor fails with
     * ClassCastException.
     */
    @Override
    public final Object map(final Object cursor) {
        return toGroupSummary((Cursor) cursor);
    }

    public final GroupSummary toGroupSummary(final Cursor cursor) {
        final GroupState groupState = GroupState.fromInt(DeviceUtils.getIntColumn(cursor, "state"));
        final String subject = DeviceUtils.getStringColumn(cursor, "subject");

        return new GroupSummary(subject, groupState);
    }

}
