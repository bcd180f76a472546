/*
 * An image button that shows the send arrow only while it is both enabled and ready, and otherwise
 * an InitialsDrawable with the common_me string. The requested enabled state is tracked apart from
 * the view's real one: with alwaysEnabled set, setEnabled records the request and updates the icon
 * but leaves the view clickable. setReady redraws using the last requested enabled value.
 */
package es.zalnetor.gconnect.conversation.ui;

import android.content.Context;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import es.zalnetor.gconnect.R;

/**
 * Send button that shows an arrow when enabled and ready, and a text label otherwise.
 */
public class SendButton
  extends AppCompatImageButton
{
  private boolean alwaysEnabled = false;
  private boolean enabled = true;
  private boolean ready = true;
  
  public SendButton(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  private void setMode(boolean enabled)
  {
    if ((enabled) && (ready)) {
      setImageResource(R.drawable.ic_send_arrow);
    }
    else
    {
      float textSize = getContext().getResources().getDimension(R.dimen.text_size_large);
      String text = getResources().getString(R.string.common_me);
      setImageDrawable(new InitialsDrawable(text, textSize));
    }
  }
  
  public void setAlwaysEnabled(boolean alwaysEnabled)
  {
    // Turning alwaysEnabled on re-enables the view at once; turning it off leaves the view enabled
    // until the next setEnabled call.
    if ((alwaysEnabled) && (!isEnabled())) {
      super.setEnabled(true);
    }
    this.alwaysEnabled = alwaysEnabled;
  }
  
  @Override
  public void setEnabled(boolean enabled)
  {
    if (!alwaysEnabled) {
      super.setEnabled(enabled);
    }
    this.enabled = enabled;
    // The icon follows the requested value even when alwaysEnabled keeps the view itself enabled.
    setMode(enabled);
  }
  
  public void setReady(boolean ready)
  {
    this.ready = ready;
    setMode(enabled);
  }
}
