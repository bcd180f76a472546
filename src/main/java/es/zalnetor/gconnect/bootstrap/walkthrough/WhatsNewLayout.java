package es.zalnetor.gconnect.bootstrap.walkthrough;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import es.zalnetor.gconnect.R;

/**
 * The what's-new screen: its content is hidden by reset and shown by show; the button continues.
 */
public class WhatsNewLayout extends LinearLayout implements WhatsNewUi {

    public WhatsNewLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void reset() {
        setVisibility(View.INVISIBLE);
    }

    @Override
    public void setButtonClickListener(final ButtonClickListener listener) {
        findViewById(R.id.btn_gotit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onButtonClick();
            }
        });
    }

    @Override
    public void show() {
        setVisibility(View.VISIBLE);
    }
}
