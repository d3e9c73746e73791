/*
 * An ArrayAdapter of strings using the platform's simple_list_item_1 row, with each row's text1
 * styled by Theme.setRowText whenever the row is bound.
 */
package mic.app.gastosdiarios_clasico.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

import mic.app.gastosdiarios_clasico.utils.Theme;

/**
 * A list of strings, its rows in the colours of the theme.
 */
public class AdapterList extends ArrayAdapter<String> {
    public AdapterList(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        // Applied on every bind, since a recycled row may come from any position.
        new Theme(getContext(), view).setRowText(android.R.id.text1);
        return view;
    }
}
