/*
 * Replaces the events of an attached EventAdapter and picks the RecyclerView notification by
 * comparing the old and new lists. An equal or smaller count redraws everything. A larger count
 * whose last event was received after the old last event counts as an append. Any other larger
 * count counts as older events added at the top. It then scrolls to the last item if the list was
 * already at the bottom, or if the last events of the two lists belong to different conversations.
 * attach must be called before updateEvents.
 */
package es.zalnetor.gconnect.conversation.ui;

import android.support.v7.widget.LinearLayoutManager;

import es.zalnetor.gconnect.model.ConversationId;
import es.zalnetor.gconnect.model.Event;

import java.util.List;

/**
 * This helper updates the events of the adapter
 * and scrolls the RecyclerView down when it was
 * at the bottom or the conversation changed.
 */
public final class TimelineScrollHelper
{
  private LinearLayoutManager layoutManager;
  private EventAdapter<?> adapter;
  
  public void attach(LinearLayoutManager layoutManager, EventAdapter<?> adapter)
  {
    this.layoutManager = layoutManager;
    this.adapter = adapter;
  }
  
  public void updateEvents(List<Event> events)
  {
    Event newLastEvent = null;
    boolean conversationChanged = true;
    // Measured before the swap, from the layout manager's current count, so it describes what the
    // user was looking at.
    boolean atBottom = layoutManager.findLastVisibleItemPosition() == layoutManager.getItemCount() - 1;
    int oldCount = adapter.getItemCount();
    int newCount = events.size();
    Event oldLastEvent;
    if (oldCount > 0) {
      // Read before setEvents replaces the adapter's list.
      oldLastEvent = adapter.getEvent(oldCount - 1);
    } else {
      oldLastEvent = null;
    }
    if (newCount > 0) {
      newLastEvent = events.get(newCount - 1);
    }
    adapter.setEvents(events);
    if (newCount <= oldCount) {
      // E.g. 20 events replaced by 20 or 15: the old positions are not reliable, so every row is
      // rebound.
      adapter.notifyDataSetChanged();
    } else if ((oldLastEvent == null) || ((newLastEvent != null) && (newLastEvent.getReceived().after(oldLastEvent.getReceived())))) {
      // E.g. 20 old events and 30 new ones with a newer last event give an insert of 10 items at
      // position 20; an empty old list also takes this path.
      adapter.notifyItemRangeInserted(oldCount, newCount - oldCount);
    } else {
      // The 10 extra items are reported at position 0, since the last event did not advance.
      adapter.notifyItemRangeInserted(0, newCount - oldCount);
    }
    if ((oldLastEvent != null) && (newLastEvent != null))
    {
      ConversationId newConversationId = newLastEvent.getConversationId();
      ConversationId oldConversationId = oldLastEvent.getConversationId();
      // Null-safe comparison: two null ids count as the same conversation.
      if (newConversationId == null ? oldConversationId == null : newConversationId.equals(oldConversationId)) {
        conversationChanged = false;
      }
    }
    else
    {
      // An empty old or new list never counts as a conversation change, so only atBottom can
      // trigger the scroll.
      conversationChanged = false;
    }
    if ((conversationChanged) || (atBottom)) {
      // Uses the count after the swap, so the scroll lands on the newest last item.
      layoutManager.scrollToPosition(adapter.getItemCount() - 1);
    }
  }
}
