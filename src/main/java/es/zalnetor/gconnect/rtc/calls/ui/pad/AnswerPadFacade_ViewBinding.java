/*
 * Connects an AnswerPadFacade to its layout: the constructor finds each bound id under the source
 * view and stores it in the matching field, and unbind clears those fields again.
 */
package es.zalnetor.gconnect.rtc.calls.ui.pad;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import es.zalnetor.gconnect.R;

public class AnswerPadFacade_ViewBinding<T extends AnswerPadFacade> implements Unbinder {
  protected T target;

  /**
   * The Utils lookups throw, naming the quoted field, when an id is absent, and the AsType
   * variants also throw when the view has another class, so a mismatched layout fails here.
   */
  public AnswerPadFacade_ViewBinding(T target, View source) {
    this.target = target;

    target.answerSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_answer, "field 'answerSeekBar'", AnswerPadView.class);
    target.drawer = Utils.findRequiredView(source, R.id.drawer, "field 'drawer'");
    target.listView = Utils.findRequiredViewAsType(source, R.id.content, "field 'listView'", ListView.class);
    target.rejectSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_reject, "field 'rejectSeekBar'", AnswerPadView.class);
    target.handle = Utils.findRequiredViewAsType(source, R.id.handle, "field 'handle'", RelativeLayout.class);
    target.rejectArrows = Utils.findRequiredViewAsType(source, R.id.iv_reject_arrows, "field 'rejectArrows'", ImageView.class);
    target.answerArrows = Utils.findRequiredViewAsType(source, R.id.iv_answer_arrows, "field 'answerArrows'", ImageView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A null target marks a finished unbind, so a second call fails instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // After this, any facade method that touches these fields would reach null views.
    target.answerSeekBar = null;
    target.drawer = null;
    target.listView = null;
    target.rejectSeekBar = null;
    target.handle = null;
    target.rejectArrows = null;
    target.answerArrows = null;

    this.target = null;
  }
}
