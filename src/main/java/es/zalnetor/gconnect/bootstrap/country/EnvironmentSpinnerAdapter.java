/*
 * Spinner adapter that shows each EnvironmentInfo by its name, inflating a custom layout for the
 * closed view and using the platform's simple dropdown layout for the open list.
 */
package es.zalnetor.gconnect.bootstrap.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import es.zalnetor.gconnect.R;

import java.util.ArrayList;
import java.util.List;

public final class EnvironmentSpinnerAdapter extends ArrayAdapter<EnvironmentInfo> {

    public EnvironmentSpinnerAdapter(Context context, List<EnvironmentInfo> items) {
        // Passing 0 as the layout works only because getView is overridden to inflate its own
        // layout.
        super(context, 0, items);
        // Dropdown rows use ArrayAdapter's default rendering with toString, which for
        // EnvironmentInfo is also the name, so both views show the same text.
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    public EnvironmentSpinnerAdapter(Context context) {
        super(context, 0, new ArrayList<EnvironmentInfo>());
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View item = convertView;

        if (item == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            item = inflater.inflate(R.layout.environment_spinner_item, parent, false);
        }

        EnvironmentInfo countryOption = getItem(position);

        TextView standardCode = (TextView) item.findViewById(R.id.standard_spinner_format);
        standardCode.setText(countryOption.getName());

        return item;
    }
}
