/*
 * Sets up an incoming-call pad: it binds the layout views, loops both arrow animations, attaches a
 * separate progress listener to the answer and reject seek bars, and fills the list of reject
 * messages. initialize must run first, because every view field is null until binding. The
 * progress listeners call back into updateArrows and applyProgressFade and read the
 * package-visible view fields, so dragging one bar fades the other bar and the handle.
 */
package es.zalnetor.gconnect.rtc.calls.ui.pad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import es.zalnetor.gconnect.R;

public class AnswerPadFacade {

    /**
     * Receives the user's final choice; the listeners and click handler in this package pass it to
     * call action objects rather than calling it directly.
     */
    public interface ActionListener {

        void onCustomMessage(String messageToSend);

        void onAnswer();

        void onReject();
    }

    @BindView(R.id.drawer)
    View drawer;

    @BindView(R.id.sb_answer)
    AnswerPadView answerSeekBar;

    @BindView(R.id.sb_reject)
    AnswerPadView rejectSeekBar;

    @BindView(R.id.iv_answer_arrows)
    ImageView answerArrows;

    @BindView(R.id.iv_reject_arrows)
    ImageView rejectArrows;

    @BindView(R.id.content)
    ListView listView;

    @BindView(R.id.handle)
    RelativeLayout handle;

    /**
     * The view must contain every bound id, or ButterKnife.bind throws, and each arrows ImageView
     * background must be an AnimationDrawable, or the cast fails.
     */
    public void initialize(View view, final ActionListener listener) {

        ButterKnife.bind(this, view);
        final Context context = view.getContext();

        // BARS
        AnimationDrawable arrowsDrawable = (AnimationDrawable) answerArrows.getBackground();
        // With one-shot off, the frames repeat instead of stopping after a single pass.
        arrowsDrawable.setOneShot(false);
        arrowsDrawable.start();

        // Each bar gets its own listener, so an answer drag fades the reject bar and a reject drag
        // fades the answer bar.
        answerSeekBar.setConnectSeekBarActionListener(AnswerProgressListener.create(this, listener));

        arrowsDrawable = (AnimationDrawable) rejectArrows.getBackground();
        arrowsDrawable.setOneShot(false);
        arrowsDrawable.start();
        rejectSeekBar.setConnectSeekBarActionListener(RejectProgressListener.create(this, listener));

        // LISTVIEW
        String[] items = context.getResources().getStringArray(R.array.reject_actions);
        //set list view adapter
        HighlightFirstAdapter<String> adapter = new HighlightFirstAdapter<String>(context,
                R.layout.incoming_call_message_reject_item, items);
        listView.setAdapter(adapter);
        // The handler gets the same array the adapter shows, so a click position indexes the
        // matching string.
        listView.setOnItemClickListener(ItemClickHandler.create(listener, items));
    }

    public void setDrawerVisible(boolean visible) {
        drawer.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * The list is disabled rather than hidden, so its messages stay visible but can no longer be
     * picked; the drawer is left as it is.
     */
    public void hideControls() {
        answerArrows.setVisibility(View.GONE);
        rejectArrows.setVisibility(View.GONE);
        answerSeekBar.setVisibility(View.GONE);
        rejectSeekBar.setVisibility(View.GONE);
        listView.setEnabled(false);
    }

    /**
     * Hides the answer and reject pad arrows while a pad is displaced
     * from its rest position, and shows them otherwise.
     *
     * @param progress the pad progress
     */
    final void updateArrows(int progress) {
        // Both arrow sets share one visibility, so a drag on either bar hides the arrows of both;
        // INVISIBLE, unlike GONE, keeps their space in the layout.
        final boolean eitherDisplaced = progress > 0;
        final int arrowVisibility = eitherDisplaced ? View.INVISIBLE : View.VISIBLE;
        answerArrows.setVisibility(arrowVisibility);
        rejectArrows.setVisibility(arrowVisibility);
    }

    /**
     * Applies a visual fade effect proportional to [0:50]
     * <p> Once progress exceeds 5, the view is no longer clickable
     */
    static void applyProgressFade(View view, int progress) {
        view.setClickable(progress <= 5);
        // Example: progress 25 gives alpha 0.5 and disables clicks because 25 is above 5, while
        // progress 0 restores alpha 1 and clickability.
        view.setAlpha(1.0f - (progress / 50.0f));
    }

    /**
     * Paints the first row black to set it apart; ItemClickHandler also treats that row
     * differently.
     */
    private static final class HighlightFirstAdapter<T> extends ArrayAdapter<T> {

        public HighlightFirstAdapter(Context context, int resource, T[] objects) {
            super(context, resource, objects);
        }

        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            final View view = super.getView(position, convertView, parent);
            // A new row keeps its layout background in its tag, so a recycled row can get it back.
            if (convertView == null) view.setTag(view.getBackground());
            // Every position sets its background explicitly, because a recycled row that last
            // showed position 0 arrives still black.
            if (position == 0) view.setBackgroundColor(Color.BLACK);
            else view.setBackgroundDrawable((Drawable) view.getTag());
            return view;
        }
    }
}
