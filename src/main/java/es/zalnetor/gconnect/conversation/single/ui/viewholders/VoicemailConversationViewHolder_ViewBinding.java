/*
 * Wires a voicemail row: after the superclass binding it looks up each view by id, assigns it to
 * the holder's field, and hooks the play and loudspeaker views to onPlayerButton and onLoudspeaker
 * through debouncing click listeners. Those two views are kept in fields so unbind can remove
 * their listeners after clearing the holder's fields.
 */
package es.zalnetor.gconnect.conversation.single.ui.viewholders;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.platform.ui.views.ProgressView;

public class VoicemailConversationViewHolder_ViewBinding<T extends VoicemailConversationViewHolder> extends ConversationViewHolder_ViewBinding<T> {
  /**
   * Kept only so unbind can detach the click listeners, since the holder's own fields are nulled
   * before that.
   */
  private View buttonView;
  private View loudSpeakerView;

  public VoicemailConversationViewHolder_ViewBinding(final T target, View source) {
    super(target, source);

    // Reused for both clickable views: each is found once, cast into the typed field, stored and
    // given a listener.
    View view;
    target.seekBar = Utils.findRequiredViewAsType(source, R.id.conversation_row_voicemail_seekbar, "field 'seekBar'", SeekBar.class);
    target.downloadProgress = Utils.findRequiredViewAsType(source, R.id.conversation_row_voicemail_progressbar, "field 'downloadProgress'", ProgressView.class);
    target.playerWrapper = Utils.findRequiredView(source, R.id.conversation_row_voicemail_player_wrapper, "field 'playerWrapper'");
    target.title = Utils.findRequiredViewAsType(source, R.id.conversation_row_voicemail_title, "field 'title'", TextView.class);
    target.infoWrapper = Utils.findRequiredView(source, R.id.conversation_row_voicemail_info_wrapper, "field 'infoWrapper'");
    view = Utils.findRequiredView(source, R.id.conversation_row_voicemail_button, "field 'button' and method 'onPlayerButton'");
    target.button = Utils.castView(view, R.id.conversation_row_voicemail_button, "field 'button'", ImageView.class);
    buttonView = view;
    // DebouncingOnClickListener ignores repeated clicks that arrive in quick succession, so rapid
    // taps do not run onPlayerButton several times.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onPlayerButton();
      }
    });
    target.date = Utils.findRequiredViewAsType(source, R.id.conversation_row_voicemail_date, "field 'date'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.conversation_row_voicemail_time, "field 'time'", TextView.class);
    view = Utils.findRequiredView(source, R.id.conversation_row_voicemail_loudspeaker, "field 'loudSpeaker' and method 'onLoudspeaker'");
    target.loudSpeaker = Utils.castView(view, R.id.conversation_row_voicemail_loudspeaker, "field 'loudSpeaker'", ImageView.class);
    loudSpeakerView = view;
    // Same pattern as the play button, calling onLoudspeaker instead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onLoudspeaker();
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;

    // Superclass fields are cleared first, then this class's fields, and finally the listeners are
    // detached so the views no longer call back into the holder.
    super.unbind();
    target.seekBar = null;
    target.downloadProgress = null;
    target.playerWrapper = null;
    target.title = null;
    target.infoWrapper = null;
    target.button = null;
    target.date = null;
    target.time = null;
    target.loudSpeaker = null;
    buttonView.setOnClickListener(null);
    buttonView = null;
    loudSpeakerView.setOnClickListener(null);
    loudSpeakerView = null;
  }
}
