/*
 * Manages the optional nickname row in the group composer. When the user has no screen name the
 * row is shown, and on send the entered nickname is saved in the background through
 * UpdateNicknameUseCase. bindViews must be called before submitUserName, because submitUserName
 * reads the bound name field. A help button opens an info dialog.
 */
package es.zalnetor.gconnect.conversation.groups.composer;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.executors.TaskRunner;
import es.zalnetor.gconnect.executors.callbacks.EmptyCallback;
import es.zalnetor.gconnect.executors.callbacks.UseCaseRequest;
import es.zalnetor.gconnect.platform.ui.dialog.DialogFactory;
import es.zalnetor.gconnect.reports.GroupReports;
import es.zalnetor.gconnect.settings.usecases.UpdateNicknameUseCase;
import es.zalnetor.gconnect.storage.preferences.PreferenceStore;

import javax.inject.Inject;

public class GroupComposerUserNameController {
    @BindView(R.id.user_name_row)
    LinearLayout nameRow;
    @BindView(R.id.composer_user_name)
    EditText nameField;
    @BindView(R.id.user_name_title)
    TextView nameTitle;

    private final PreferenceStore preferences;
    private final Activity activity;
    private final TaskRunner executor;
    private final UpdateNicknameUseCase settings;
    private final GroupReports reportsTracker;
    /**
     * Starting with the EMPTY unbinder lets unbindViews run even if bindViews never did.
     */
    private Unbinder unbinder = Unbinder.EMPTY;

    @Inject
    public GroupComposerUserNameController(final PreferenceStore preferences,
                                           Activity activity,
                                           TaskRunner executor,
                                           UpdateNicknameUseCase settings,
                                           GroupReports reportsTracker) {
        this.preferences = preferences;
        this.activity = activity;
        this.executor = executor;
        this.settings = settings;
        this.reportsTracker = reportsTracker;
    }

    /**
     * Call on onViewCreated
     */
    public void bindViews(View view) {
        unbinder = ButterKnife.bind(this, view);
        // The row is only made visible when getScreenName() is empty; otherwise the layout's
        // own visibility is kept.
        if (TextUtils.isEmpty(preferences.getScreenName())) {
            // The row is shown only when there is no screen name; otherwise the visibility from
            // the layout is left unchanged.
            nameTitle.setVisibility(View.VISIBLE);
            nameRow.setVisibility(View.VISIBLE);
        }
    }

    /**
     *  Call on onDestroyView
     */
    public void unbindViews() {
        unbinder.unbind();
        // Reset to EMPTY so a second call does not reach the real binding, whose unbind throws
        // once cleared.
        unbinder = Unbinder.EMPTY;
    }

    public void submitUserName() {
        final String newNickname = nameField.getText().toString();
        // An empty field means nothing is reported or saved. A non-empty one is saved
        // asynchronously with EmptyCallback, so success or failure does not affect group creation.
        if (!TextUtils.isEmpty(newNickname)) {
            reportsTracker.reportProfileAddName();
            executor.execute(new UseCaseRequest(settings, newNickname), new EmptyCallback());
        }
    }

    @OnClick(R.id.composer_user_name_help)
    public void onClick() {
        new DialogFactory.Builder(activity)
                .title(R.string.common_info)
                .content(R.string.messages_new_group_user_name_help)
                .positiveText(R.string.common_ok)
                .show();
    }

}
