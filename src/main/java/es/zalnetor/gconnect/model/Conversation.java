/*
 * Summarises one conversation for listing: its latest event, contact, optional group summary and
 * unread count. Its id type is chosen by whether a group summary is present.
 */
package es.zalnetor.gconnect.model;

import es.zalnetor.gconnect.api.models.groups.GroupState;

public class Conversation {
	private final Event event;
	private final ContactInfo contact;
	private final GroupSummary group;
	private final int unreadEvents;
	private final ConversationId id;
	private final long uuid;

	public Conversation(Event event, ContactInfo contact, GroupSummary group, String identifier, int unreadEvents) {
		this.event = event;
		this.contact = contact;
		this.group = group;
		this.unreadEvents = unreadEvents;
		this.id = group != null ? ConversationId.forGroup(identifier) : ConversationId.forSingle(identifier);
		// The uuid is the ConversationId hash, which mixes in the enum's identity hash, so it
		// holds only within one process run.
		this.uuid = this.id.hashCode();
	}

	public Event getEvent() {
		return event;
	}

	public ContactInfo getContact() {
		return contact;
	}

	public GroupSummary getGroupSummary() {
		return group;
	}

	public String getIdentifier() {
		return this.id.getId();
	}

	public ConversationId getConversationId() {
		return id;
	}

	public int getUnreadEvents() {
		return unreadEvents;
	}

	public boolean isGroup() {
		return this.id.getType() == ConversationId.Type.GROUP;
	}

	public boolean hasErrors() {
		// Only TEXT events can report errors, and for the cast they must then be MessageEvent
		// instances.
		return this.event.getEventType() == Event.EventType.TEXT ? ((MessageEvent) event).getStatus().isError() : false;
	}

	public boolean isGroupMuted() {
		return  this.isGroup() && this.group.getState() == GroupState.MUTED;
	}

	public long getUuid() {
		return uuid;
	}
}
