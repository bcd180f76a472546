/*
 * Generated ButterKnife binding for TimelineViewHolder. The constructor looks up every required
 * row view, assigns it into the holder, and wires the photo click, row click and row long-click to
 * the holder's handlers. unbind reverses this and can run only once.
 */
package es.zalnetor.gconnect.conversation.timeline.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.contacts.avatar.ContactImageView;

public class TimelineViewHolder_ViewBinding<T extends TimelineViewHolder> implements Unbinder {
  /**
   * Null after unbind; a second unbind checks this.
   */
  protected T target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View photoView;
  private View contentHolder;

  public TimelineViewHolder_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the layout lacks that id or the view has another type.
    target.photoSelected = Utils.findRequiredViewAsType(source, R.id.timeline_row_photo_selected, "field 'photoSelected'", ImageView.class);
    target.groupMuted = Utils.findRequiredViewAsType(source, R.id.timeline_group_muted, "field 'groupMuted'", ImageView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.timeline_row_date, "field 'date'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.timeline_row_name, "field 'name'", TextView.class);
    // The photo view is fetched untyped first because it serves both as a field and as a click
    // source, then cast for the field.
    view = Utils.findRequiredView(source, R.id.timeline_row_photo, "field 'photo' and method 'onPhotoClick'");
    target.photo = Utils.castView(view, R.id.timeline_row_photo, "field 'photo'", ContactImageView.class);
    photoView = view;
    // ButterKnife's debouncing listener ignores further clicks until the current click has been
    // handled, so a double tap does not fire onPhotoClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPhotoClick();
      }
    });
    target.badgeCount = Utils.findRequiredViewAsType(source, R.id.timeline_badge, "field 'badgeCount'", TextView.class);
    target.nickname = Utils.findRequiredViewAsType(source, R.id.timeline_row_nickname, "field 'nickname'", TextView.class);
    target.resume = Utils.findRequiredViewAsType(source, R.id.timeline_row_caption_resume, "field 'resume'", TextView.class);
    target.badgeError = Utils.findRequiredViewAsType(source, R.id.timeline_row_error, "field 'badgeError'", ImageView.class);
    // The content holder has no field; it is looked up only to receive the tap and long-press
    // handlers.
    view = Utils.findRequiredView(source, R.id.timeline_row_content_holder, "method 'onClick' and method 'onLongClick'");
    contentHolder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    // The long-press listener is not debounced, and it returns the holder's result, so true
    // consumes the event.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClick();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.photoSelected = null;
    target.groupMuted = null;
    target.date = null;
    target.name = null;
    target.photo = null;
    target.badgeCount = null;
    target.nickname = null;
    target.resume = null;
    target.badgeError = null;

    // Detaching the listeners drops the views' references to the holder.
    photoView.setOnClickListener(null);
    photoView = null;

    contentHolder.setOnClickListener(null);
    contentHolder.setOnLongClickListener(null);
    contentHolder = null;

    this.target = null;
  }
}
