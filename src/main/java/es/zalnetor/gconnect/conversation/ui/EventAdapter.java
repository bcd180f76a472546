/*
 * Abstract base for conversation event adapters: it holds the event list, the avatar factory and
 * one MultiSelector, and subclasses create and bind the view holders. Item ids come from each
 * event's id with stable ids on. setEvents and clear only swap the list and notify nothing, so the
 * caller picks the notification, as TimelineScrollHelper does right after setEvents.
 */
package es.zalnetor.gconnect.conversation.ui;

import android.support.v7.widget.RecyclerView;

import es.zalnetor.gconnect.contacts.avatar.AvatarBuilderFactory;
import com.bignerdranch.android.multiselector.MultiSelector;
import es.zalnetor.gconnect.model.Event;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Base RecyclerView adapter for the events of a conversation
 */
public abstract class EventAdapter<T extends RecyclerView.ViewHolder>
  extends RecyclerView.Adapter<T>
{
  /**
   * Subclasses use these fields directly. The multi-selector is created once for each adapter.
   */
  public final AvatarBuilderFactory avatarLoader;
  public final MultiSelector multiSelector;
  /**
   * Public and mutable; getEvents returns this same list, so a change made through it changes the
   * adapter's data without any notification.
   */
  public List<Event> events;
  
  public EventAdapter(AvatarBuilderFactory avatarLoader)
  {
    this.avatarLoader = avatarLoader;
    multiSelector = new MultiSelector();
    events = new ArrayList();
    setHasStableIds(true);
  }
  
  public void clear()
  {
    events = Collections.emptyList();
  }
  
  @Override
  public int getItemCount()
  {
    return events.size();
  }
  
  @Override
  public long getItemId(int position)
  {
    // Used for stable ids, so event ids must be unique within one list.
    return events.get(position).getId();
  }
  
  public Event getEvent(int position)
  {
    return events.get(position);
  }
  
  public List<Event> getEvents()
  {
    return events;
  }
  
  public MultiSelector getMultiSelector()
  {
    return multiSelector;
  }
  
  public void setEvents(List<Event> events)
  {
    this.events = events;
  }
}
