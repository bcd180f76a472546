/*
 * Shows environments in a spinner and reports the user's pick to the controller. bind attaches an
 * EnvironmentSpinnerAdapter and registers this object as the selection listener. showEnvironments
 * then refills the adapter and preselects an entry. bind must come first, because spinner is null
 * until then.
 */
package es.zalnetor.gconnect.bootstrap.login.impl;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import es.zalnetor.gconnect.R;
import es.zalnetor.gconnect.bootstrap.country.EnvironmentInfo;
import es.zalnetor.gconnect.bootstrap.country.EnvironmentSpinnerAdapter;
import es.zalnetor.gconnect.bootstrap.login.EnvironmentView;
import es.zalnetor.gconnect.bootstrap.login.LoginController;

import java.util.List;

public class SpinnerEnvironmentView implements AdapterView.OnItemSelectedListener, EnvironmentView {

    private Spinner spinner;
    private LoginController controller;

    @Override
    public void bind(View view, LoginController controller) {
        this.controller = controller;
        spinner = (Spinner) view.findViewById(R.id.environment_spinner);
        spinner.setAdapter(new EnvironmentSpinnerAdapter(view.getContext()));
        spinner.setOnItemSelectedListener(this);
    }

    @Override
    public void showEnvironments(List<EnvironmentInfo> environments) {
        spinner.setVisibility(View.VISIBLE);
        EnvironmentSpinnerAdapter adapter = (EnvironmentSpinnerAdapter) spinner.getAdapter();
        // Clearing first means repeated calls replace the entries rather than append to them.
        adapter.clear();
        for (EnvironmentInfo environment : environments) {
            adapter.add(environment);
        }
        // Select the first production environment, or the last one if there is none
        int i=0;
        for (EnvironmentInfo environment : environments) {
            if (environment.isProduction()) {
                break;
            }
            i++;
        }
        // The loop leaves i at the list size when no entry is production. For example, [test,
        // staging, prod] gives i = 2 and position 2. [test, staging] gives i = 2, which equals the
        // size, so position becomes 1. An empty list yields position -1.
        int position = i < environments.size() ? i : environments.size() - 1;
        spinner.setSelection(position);
        spinner.performItemClick(null, position, 0);
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Looks up the entry by position and casts it; the adapter holds only the EnvironmentInfo
        // items added in showEnvironments.
        controller.selectEnvironment((EnvironmentInfo) parent.getItemAtPosition(position));
    }

    /**
     * Losing the selection leaves the controller's last environment as it was.
     */
    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
