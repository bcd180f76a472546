/*
 * The view side of the SMS warning screen. ButterKnife binds a title, a subtitle and two buttons.
 * show fills them from one of four string tables chosen by the state, and button clicks are
 * forwarded to the Listener passed to show. The secondary button is relabelled for SUSPENDED and
 * NEW_SIM, hidden for LITE, and left untouched for the default table.
 */
package es.zalnetor.gconnect.ani.warning;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.binding.ButterKnifeHolder;
import es.zalnetor.gconnect.platform.ui.views.ConnectTextView;

import javax.inject.Inject;

public class SmsWarningDecorator extends ButterKnifeHolder implements SmsWarningView {

  @BindView(R.id.ani_button_secondary) Button secondaryButton;
  @BindView(R.id.ani_title) ConnectTextView title;
  @BindView(R.id.ani_subtitle) ConnectTextView subtitle;
  @BindView(R.id.ani_button_main) Button mainButton;

  private Listener listener;
  private final Activity activity;
  private String message;

  /**
   * Each table is indexed as 0 title, 1 subtitle, 2 main button and 3 secondary button. Only index
   * 0 and index 3 are formatted with the message.
   */
  private static final int[] closedTextIds = {R.string.logout_closed_ani,
      R.string.logout_closed_ani_message,
      R.string.common_log_in, R.string.dialog_logout_ani_button_ok};

  private static final int[] suspendedTextIds = {R.string.logout_suspended_ani,
      R.string.logout_suspended_ani_message,
      R.string.common_log_in, R.string.dialog_logout_ani_button_ok};

  private static final int[] newSimTextIds = {R.string.notification_logout_new_sim_ani,
      R.string.logout_new_sim_ani_message,
      R.string.dialog_logout_ani_button_ok, R.string.logout_new_sim_ani_button};

  /**
   * This table has three entries. Index 3 is never read for LITE because that branch hides the
   * secondary button.
   */
  private static final int[] liteTextIds =
      {R.string.notification_lite_ani, R.string.logout_lite_ani_message,
          R.string.dialog_logout_ani_button_ok};

  @Inject
  public SmsWarningDecorator(Activity activity) {
    // Listener.NONE and an empty message stand in until show supplies real ones.
    this.listener = Listener.NONE;
    this.message = "";
    this.activity = activity;
  }

  @Override
  public void show(Listener actions, @State int stateId, String message) {
    this.listener = actions;
    this.message = message;
    // The closed table also covers CLOSED and any unmatched state id.
    int[] textIds = closedTextIds;
    switch (stateId) {
      case State.SUSPENDED:
        textIds = suspendedTextIds;
        secondaryButton.setText(String.format(activity.getString(textIds[3]), this.message));
        break;
      case State.NEW_SIM:
        textIds = newSimTextIds;
        secondaryButton.setText(String.format(activity.getString(textIds[3]), this.message));
        break;
      case State.LITE:
        textIds = liteTextIds;
        secondaryButton.setVisibility(View.GONE);
        break;
      default:
        break;
    }
    // In NEW_SIM the message is the local-format phone number, so it is inserted into the title.
    // The other states pass "".
    title.setText(String.format(activity.getString(textIds[0]), this.message));
    // setText(int) takes the resource id as it is, so the subtitle and main button are not
    // formatted.
    subtitle.setText(textIds[1]);
    mainButton.setText(textIds[2]);
  }

  @Override
  public void unbindViews() {
    // The listener is reset to NONE so the decorator stops holding the presenter's listener once
    // the views are released.
    listener = Listener.NONE;
    super.unbindViews();
  }

  @OnClick(R.id.ani_button_main)
  public void onClickOk() {
    listener.onConfirm();
  }

  @OnClick(R.id.ani_button_secondary)
  public void onClickCancel() {
    listener.onCancel();
  }
}
