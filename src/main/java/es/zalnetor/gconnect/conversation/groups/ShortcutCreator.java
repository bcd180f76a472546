/*
 * Asks the launcher to add a home-screen shortcut for a group by broadcasting the INSTALL_SHORTCUT
 * intent, then shows a short toast. The shortcut's inner intent carries the
 * OPEN_GROUP_CONVERSATION action and the group's conversation id under the same GROUP_ID key that
 * GroupConversationArgs reads. The group subject is used as the shortcut's label.
 */
package es.zalnetor.gconnect.conversation.groups;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.model.Group;

import javax.inject.Inject;

public final class ShortcutCreator {
    private final Context context;

    @Inject
    public ShortcutCreator(Context context) {
        this.context = context;
    }

    public final void addShortcut(Group group) {
        Intent intent = new Intent();
        intent.setAction("es.zalnetor.gconnect.action.OPEN_GROUP_CONVERSATION");
        intent.putExtra("es.zalnetor.gconnect.extra.GROUP_ID", group.getConversationId());
        Intent shortcutIntent = new Intent();
        shortcutIntent.putExtra("android.intent.extra.shortcut.INTENT", intent);
        shortcutIntent.putExtra("android.intent.extra.shortcut.NAME", group.getSubject());
        shortcutIntent.putExtra("android.intent.extra.shortcut.ICON_RESOURCE", Intent.ShortcutIconResource.fromContext(this.context, R.mipmap.tugo_groups));
        shortcutIntent.putExtra("duplicate", false);
        shortcutIntent.setAction("com.android.launcher.action.INSTALL_SHORTCUT");
        this.context.sendBroadcast(shortcutIntent);
        // sendBroadcast returns without any result, so the toast appears whether or not a launcher
        // handled the request.
        Toast.makeText(this.context, R.string.group_convo_shortcut_added, Toast.LENGTH_SHORT).show();
    }
}
