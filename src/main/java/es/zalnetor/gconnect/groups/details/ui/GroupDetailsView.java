/*
 * Defines the display contract for the group details screen. A caller shows a loading state, a
 * loaded group or an int error code, and registers a GroupDetailsListener to receive leave,
 * rename, delete and add-participant actions. Each interface provides a NO_OP instance whose
 * methods do nothing, which can stand in wherever a real one is not attached.
 */
package es.zalnetor.gconnect.groups.details.ui;

import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.model.ContactInfo;

import java.util.Date;
import java.util.List;

public interface GroupDetailsView {

    public void setListener(GroupDetailsListener listener);

    public void showLoading();

    public void showGroup(String name, GroupState state, List<ContactInfo> participants, String creatorId, Date creationTIme);

    /**
     * The error is a plain int code, the same form that GroupErrorMapper.setErrorCode accepts.
     */
    public void showError(int error);

    GroupDetailsView NO_OP = new GroupDetailsView() {
        @Override
        public void setListener(GroupDetailsListener listener) {
        }

        @Override
        public void showLoading() {

        }


        @Override
        public void showGroup(String name, GroupState state, List<ContactInfo> participants, String creatorId, Date creationTime) {

        }

        @Override
        public void showError(int error) {

        }
    };

    interface GroupDetailsListener {

        public void onLeaveGroup();

        public void onRenameGroup(String name);

        public void onDeleteGroup();

        public void onAddParticipants();

        GroupDetailsListener NO_OP = new GroupDetailsListener() {
            @Override
            public void onLeaveGroup() {

            }

            @Override
            public void onRenameGroup(String name) {

            }

            @Override
            public void onDeleteGroup() {

            }

            @Override
            public void onAddParticipants() {

            }
        };
    }
}
