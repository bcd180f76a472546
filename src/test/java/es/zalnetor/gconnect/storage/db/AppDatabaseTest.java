package es.zalnetor.gconnect.storage.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;

import es.zalnetor.gconnect.AppHost;
import es.zalnetor.gconnect.api.models.groups.GroupState;
import es.zalnetor.gconnect.contacts.ContactRepository;
import es.zalnetor.gconnect.model.ContactInfo;
import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;
import es.zalnetor.gconnect.model.Group;
import es.zalnetor.gconnect.model.TextMessage;
import es.zalnetor.gconnect.storage.db.provider.DbContract.ProviderUris;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import roboguice.RoboGuice;
import roboguice.inject.RoboInjector;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {

    private static final String ANA = "+34600111222";
    private static final String BEA = "+34600333444";
    private static final String CARLOS = "+34600555666";

    private final Application application = RuntimeEnvironment.getApplication();
    private final RoboInjector injector = RoboGuice.getInjector(application);

    /** What EventUpdatesNotifier relays, in order. */
    private final List<String> relayed = new ArrayList<>();

    private void listenToUpdates() {
        injector.getInstance(EventUpdatesNotifier.class).addListener(new EventUpdatesNotifier.Listener() {
            @Override
            public void onEventsUpdated(String[] conversations) {
                relayed.add("events " + Arrays.toString(conversations));
            }

            @Override
            public void onGroupUpdated(String conversation) {
                relayed.add("group " + conversation);
            }

            @Override
            public void onReadStatusUpdated() {
                relayed.add("read");
            }

            @Override
            public void onMediaEventsUpdated(String[] conversations) {
                relayed.add("media " + Arrays.toString(conversations));
            }
        });
    }

    private static TextMessage incoming(String from, String uuid, String body) {
        TextMessage message = new TextMessage(Event.Direction.INCOMING, from, body);
        message.setUuid(uuid);
        return message;
    }

    private List<String> conversations(Cursor cursor) {
        List<String> ids = new ArrayList<>();
        while (cursor.moveToNext()) {
            ids.add(cursor.getString(cursor.getColumnIndexOrThrow(SqlQueries.EventQueries.ColumnAliases.EVENT_CONVERSATION_ALIAS)));
        }
        cursor.close();
        Collections.sort(ids);
        return ids;
    }

    private Set<String> participants(String conversationId) {
        Set<String> numbers = new HashSet<>();
        for (ContactInfo participant : injector.getInstance(GroupDao.class).findGroup(conversationId).getParticipants()) {
            numbers.add(participant.getNumber().getNormalized());
        }
        return numbers;
    }

    @Test
    public void eventsAreSavedListedCountedReadAndSoftDeleted() throws Exception {
        AppHost.signIn(application, "+34611000201");
        listenToUpdates();
        EventRepository events = injector.getInstance(EventRepository.class);
        CursorSource conversationList = injector.getInstance(CursorSource.class);

        events.saveEvent(incoming(ANA, "a-1", "hello"));
        events.saveEvent(incoming(ANA, "a-2", "are you there?"));
        events.saveEvent(incoming(BEA, "b-1", "hi"));

        NicknameStorage nicknames = injector.getInstance(NicknameStorage.class);
        nicknames.updateNicknames(Collections.singletonMap(ANA, "Ana"));
        nicknames.updateNicknames(Collections.singletonMap(ANA, "Anita"));

        Cursor list = conversationList.queryConversations();
        assertEquals(2, list.getCount());
        while (list.moveToNext()) {
            boolean ana = ANA.equals(list.getString(list.getColumnIndexOrThrow("with")));
            assertEquals(ana ? "Anita" : null, list.getString(list.getColumnIndexOrThrow("nickname")));
        }
        list.close();
        assertEquals(3, events.countAllUnread());
        assertEquals(2, events.countUnreadInConversation(ConversationId.forSingle(ANA)));

        events.markRead("a-1");
        events.markConversationReadByTypes(ConversationId.forSingle(BEA), Event.EventType.TEXT);

        assertEquals(1, events.countAllUnread());
        assertEquals(Arrays.asList(ANA), conversations(conversationList.queryUnreadConversations()));

        events.markDeleted(events.listConversation(ConversationId.forSingle(BEA)));

        assertEquals(Arrays.asList(ANA), conversations(conversationList.queryConversations()));
        assertTrue(events.listConversation(ConversationId.forSingle(BEA)).isEmpty());
        assertTrue(events.findEvent(new EventQuery().whereUuid("b-1")).isDeleted());

        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("events [" + ANA + "]", "events [" + ANA + "]", "events [" + BEA + "]",
                "events [from_unknown]", "read", "events [from_unknown]"), relayed);
    }

    @Test
    public void groupsAndParticipantsAreSavedUpdatedAndDeleted() throws Exception {
        AppHost.signIn(application, "+34611000202");
        listenToUpdates();
        ContactRepository contacts = injector.getInstance(ContactRepository.class);
        GroupDao groups = injector.getInstance(GroupDao.class);
        Group group = new Group("g-1", "Team", GroupState.ACTIVE,
                Arrays.asList(contacts.getContactByNumber(ANA), contacts.getContactByNumber(BEA)), ANA, new Date());

        groups.insertGroup(group);

        assertEquals("Team", groups.findGroup("g-1").getSubject());
        assertEquals(new HashSet<>(Arrays.asList(ANA, BEA)), participants("g-1"));
        assertEquals(Arrays.asList("g-1"), groups.listConversationIds());

        groups.updateGroup(new Group("g-1", "Team 2", GroupState.ACTIVE,
                Arrays.asList(contacts.getContactByNumber(ANA), contacts.getContactByNumber(CARLOS)), ANA, new Date()));

        assertEquals("Team 2", groups.findGroup("g-1").getSubject());
        assertEquals(new HashSet<>(Arrays.asList(ANA, CARLOS)), participants("g-1"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("group g-1"), relayed);

        groups.deleteGroup(groups.findGroup("g-1"));

        assertEquals(GroupState.UNKNOWN, groups.findGroup("g-1").getState());
        Cursor left = application.getContentResolver().query(ProviderUris.participantsUri, null, null, null, null);
        assertEquals(0, left.getCount());
        left.close();
    }

    @Test
    public void providerAnswersEmptyUntilAUserIsLoggedIn() throws Exception {
        ContentValues row = new ContentValues();
        row.put("with", ANA);
        row.put("conversationId", ANA);

        assertEquals(Uri.EMPTY, application.getContentResolver().insert(ProviderUris.eventUri, row));
        assertEquals(0, injector.getInstance(EventRepository.class).countAllUnread());
        Cursor empty = injector.getInstance(CursorSource.class).queryConversations();
        assertEquals(0, empty.getCount());
        empty.close();

        AppHost.signIn(application, "+34611000203");

        assertNotNull(application.getContentResolver().insert(ProviderUris.eventUri, row).getLastPathSegment());
        Cursor one = injector.getInstance(CursorSource.class).queryConversations();
        assertEquals(1, one.getCount());
        one.close();
    }

    @Test
    public void aDatabaseFromAnOldVersionIsUpgradedAndKeepsItsEvents() throws Exception {
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(application.getDatabasePath("connect.db"), null);
        old.execSQL("CREATE TABLE Event (_id INTEGER PRIMARY KEY AUTOINCREMENT, received INTEGER, with TEXT NOT NULL, "
                + "direction TEXT, eventType INTEGER, end INTEGER, quality TEXT, callStatus INTEGER, body TEXT, "
                + "messageStatus INTEGER, localPath TEXT, uriPath TEXT, established INTEGER, remotePath TEXT, "
                + "thumbnail INTEGER, latitude REAL, longitude REAL, messageLatitude REAL, messageLongitude REAL, "
                + "vcard TEXT, uuid TEXT UNIQUE, caption TEXT, delivered INTEGER, duration INTEGER, readed INTEGER)");
        old.execSQL("CREATE INDEX INDEX_EVENT_UUID ON Event(uuid)");
        old.execSQL("CREATE INDEX INDEX_EVENT_WITH ON Event(with)");
        old.execSQL("INSERT INTO Event(received, with, direction, eventType, body, messageStatus, uuid, readed) "
                + "VALUES (?, ?, '0', 1, 'from the old app', 0, 'old-1', 0)",
                new Object[] {System.currentTimeMillis(), BEA});
        old.setVersion(5);
        old.close();
        AppHost.signIn(application, "+34611000204");
        EventRepository events = injector.getInstance(EventRepository.class);

        events.saveEvent(incoming(ANA, "new-1", "after the upgrade"));

        assertEquals(Arrays.asList(ANA, BEA),
                conversations(injector.getInstance(CursorSource.class).queryConversations()));
        Event kept = events.findEvent(new EventQuery().whereUuid("old-1"));
        assertEquals("from the old app", ((TextMessage) kept).getBody());
        assertEquals(ConversationId.forSingle(BEA), kept.getConversationId());
        assertFalse(kept.isDeleted());
        SQLiteDatabase upgraded = SQLiteDatabase.openDatabase(application.getDatabasePath("connect.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        assertEquals(ConnectDatabaseHelper.DATABASE_VERSION, upgraded.getVersion());
        Cursor placeholders = upgraded.rawQuery("SELECT number FROM Contacts WHERE number IN (?, ?)",
                new String[] {"anonymous", "99990000000"});
        assertEquals(2, placeholders.getCount());
        placeholders.close();
        upgraded.close();
    }
}
