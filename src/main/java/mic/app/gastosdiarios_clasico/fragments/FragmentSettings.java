/*
 * Builds the settings screen. It shows the stored theme name and date pattern, opens list dialogs
 * to change them, and starts backups and restores against the plain server and the S3 bucket. The
 * two static handlers take this fragment, the picked list and its dialog, write the pick to the
 * shared settings and refresh the text shown. They read the functions and themeText fields, so
 * they work only after onCreateView has run.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.activities.ReportItemClickListener;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackups;
import mic.app.gastosdiarios_clasico.server.backups.ServerBackupsS3;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * The theme, the date pattern, and the backups to the server and to S3.
 */
public class FragmentSettings extends Fragment {
    /**
     * Kept as a field because the static handlers reach the settings store through it; it stays
     * null until onCreateView runs.
     */
    private Functions functions;
    /**
     * Held so the theme handler can replace the shown name after a pick.
     */
    private TextView themeText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        functions = new Functions(getActivity());
        List<String> themes = functions.getListFromResource(R.array.themes);
        themeText = view.findViewById(R.id.textTheme);
        // The stored theme is an index into the themes array and is 0 when unset, so a saved value
        // past the array's end would make get throw.
        themeText.setText(themes.get(functions.getSharedPreferences().getInt("theme", 0)));
        themeText.setOnClickListener(text -> {
            // showListDialog creates the dialog before calling this factory, so the listener gets
            // the dialog it must dismiss.
            functions.showListDialog(themes, dialog -> new DialogItemClickListener(this, themes, dialog, 17));
        });
        EditText dateEdit = view.findViewById(R.id.editDateFormat);
        // Shows the saved pattern, or dd/MM/yyyy when none has been saved.
        dateEdit.setText(functions.getSharedPreferences().getString("date_format", "dd/MM/yyyy"));
        view.findViewById(R.id.buttonDateFormat).setOnClickListener(button -> {
            List<String> patterns = functions.getListFromResource(R.array.date_formats);
            functions.showListDialog(patterns, dialog -> new ReportItemClickListener(this, patterns, dateEdit, dialog, 5));
        });
        // Each click builds a new backup object, which reads its URL setting at that moment, so a
        // changed URL takes effect on the next click.
        view.findViewById(R.id.buttonBackupServer).setOnClickListener(button -> new ServerBackups(getActivity()).backup());
        view.findViewById(R.id.buttonRestoreServer).setOnClickListener(button -> new ServerBackups(getActivity()).restore());
        view.findViewById(R.id.buttonBackupS3).setOnClickListener(button -> new ServerBackupsS3(getActivity()).backup());
        view.findViewById(R.id.buttonRestoreS3).setOnClickListener(button -> new ServerBackupsS3(getActivity()).restore());
        return view;
    }

    /**
     * Stores the list position itself as the theme, so the order of R.array.themes defines what
     * each saved number means; the text shown is the entry at that position.
     */
    public static void onDialogListItemClick(FragmentSettings settings, List list, Dialog dialog, AdapterView parent, View view, int position, long id) {
        settings.functions.getSharedPreferences().edit().putInt("theme", position).apply();
        settings.themeText.setText((String) list.get(position));
        dialog.dismiss();
    }

    /**
     * Fills the edit box and saves the picked pattern under date_format, the key
     * Functions.getDateToDisplay formats stored dates with.
     */
    public static void onDialogEditTextItemClick(FragmentSettings settings, List list, EditText editText, Dialog dialog, AdapterView parent, View view, int position, long id) {
        editText.setText((String) list.get(position));
        settings.functions.getSharedPreferences().edit().putString("date_format", (String) list.get(position)).apply();
        dialog.dismiss();
    }
}
