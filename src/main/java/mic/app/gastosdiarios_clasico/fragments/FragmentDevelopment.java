/*
 * Lists the tables of the app's SQLite database in a dialog and, once one is picked, writes its
 * name into the edit field and its row count into a text view. The static handler receives the
 * fragment, the table list and the edit field, and reads the fragment's database and countText
 * fields, so onCreateView must have set both before any pick.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.database.DatabaseUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ReportItemClickListener;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Shows how many rows a picked table of the database holds.
 */
public class FragmentDevelopment extends Fragment {
    private Database database;
    private TextView countText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_development, container, false);
        database = new Database(getActivity());
        countText = view.findViewById(R.id.textCount);
        EditText tableEdit = view.findViewById(R.id.editTable);
        view.findViewById(R.id.buttonTables).setOnClickListener(button -> {
            // sqlite_master lists every table; android_metadata and sqlite_sequence are internal
            // tables of Android and SQLite and are kept out of the list.
            ArrayList<String> tables = database.getList("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT IN ('android_metadata', 'sqlite_sequence') ORDER BY name");
            new Functions(getActivity()).showListDialog(tables, dialog -> new ReportItemClickListener(this, tables, tableEdit, dialog, 1));
        });
        return view;
    }

    public static void onDialogEditTextItemClick(FragmentDevelopment development, List list, EditText editText, Dialog dialog, AdapterView parent, View view, int position, long id) {
        String table = (String) list.get(position);
        editText.setText(table);
        // DatabaseUtils.queryNumEntries counts the rows of the named table, so an empty table
        // shows 0.
        development.countText.setText(String.valueOf(DatabaseUtils.queryNumEntries(development.database.getReadableDatabase(), table)));
        dialog.dismiss();
    }
}
