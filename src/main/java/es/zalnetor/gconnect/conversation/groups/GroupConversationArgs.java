/*
 * Read-only wrapper over a Bundle that exposes the group id and message extras. Each getter
 * returns null when its key is absent from the bundle.
 */
package es.zalnetor.gconnect.conversation.groups;

import android.os.Bundle;

public final class GroupConversationArgs {
    private final Bundle bundle;

    private GroupConversationArgs(Bundle bundle) {
        this.bundle = bundle;
    }

    public static GroupConversationArgs from(Bundle bundle) {
        return new GroupConversationArgs(bundle);
    }

    public final String getGroupId() {
        return this.bundle.getString("es.zalnetor.gconnect.extra.GROUP_ID");
    }

    public final String getMessage() {
        return this.bundle.getString("es.zalnetor.gconnect.extra.MESSAGE");
    }
}
