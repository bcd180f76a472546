/*
 * Holds a list of team names that isTeamName checks against. The default list is read from five
 * string resources through the injected Context. setTeamNames replaces the list, and null brings
 * back the defaults.
 */
package es.zalnetor.gconnect.contacts;

import android.content.Context;

import es.zalnetor.gconnect.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public final class TeamNames {

    final Context context;
    private List<String> teamNames;

    @Inject
    public TeamNames(Context context) {
        this.context = context;
        teamNames = defaultTeamNames();
    }

    private List<String> defaultTeamNames() {
        return new ArrayList<String>() {{
            add(context.getString(R.string.tu_space_team_gb));
            add(context.getString(R.string.tu_team_gb));
            add(context.getString(R.string.tu_team_pt));
            add(context.getString(R.string.tu_team_es));
            add(context.getString(R.string.global_tu_team));
        }};
    }

    public final void setTeamNames(List<String> teamNames) {
        // The list passed in is kept as given, not copied.
        this.teamNames = teamNames == null ? defaultTeamNames() : teamNames;
    }

    public final boolean isTeamName(String name) {
        // The match is an exact, case-sensitive equals on each entry.
        return teamNames.contains(name);
    }
}
