/*
 * Manages the accounts table from one form: a name field, an icon button and Save. Save inserts a
 * new account or updates the one loaded for editing, then clears the form. List dialogs feed the
 * form: suggested names fill the name field, Edit loads an account's row, Delete removes accounts
 * by the picked name, and the default-account text sets the preference that new records start
 * with. Their clicks come back through the static handlers here.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityMain;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterGallerySectioned;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * Adds, edits and deletes accounts, and picks the default account of new records.
 */
public class FragmentAccounts extends Fragment {
    private Database database;
    private Functions functions;
    private EditText accountEdit;
    private Button iconButton;
    /**
     * Icon name saved with the account; empty until one is picked.
     */
    private String icon = "";
    /**
     * _id of the account being edited, 0 while adding; it is reset to 0 after each save.
     */
    private int editedId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_accounts, container, false);
        database = new Database(getActivity());
        functions = new Functions(getActivity());
        accountEdit = view.findViewById(R.id.editAccount);
        iconButton = view.findViewById(R.id.buttonIcon);
        TextView defaultText = view.findViewById(R.id.textDefault);
        // Shows the stored default, or the resource text when none is stored.
        defaultText.setText(functions.getSharedPreferences().getString("default_account", getString(R.string.default_account)));
        view.findViewById(R.id.buttonSuggest).setOnClickListener(button -> {
            ArrayList<String> names = functions.getListFromResource(R.array.account_names);
            // A suggestion only fills the text field; nothing is saved until Save.
            functions.showListDialog(names, dialog -> new DialogItemClickListener(names, accountEdit, dialog, 4));
        });
        // Gallery clicks come back to this fragment, which keeps the picked icon through setIcon.
        iconButton.setOnClickListener(button -> AdapterGallerySectioned.showGallery(getActivity(), this, 1));
        // Edit and Delete pass no view, so their handlers get the account list itself.
        view.findViewById(R.id.buttonEdit).setOnClickListener(button -> showAccounts(null, 2));
        view.findViewById(R.id.buttonDelete).setOnClickListener(button -> showAccounts(null, 3));
        defaultText.setOnClickListener(text -> showAccounts(defaultText, 5));
        view.findViewById(R.id.buttonSave).setOnClickListener(button -> save());
        return view;
    }

    /**
     * The accounts in a list dialog; modes 2 and 3 are handed the list, mode 5 the view it fills.
     */
    private void showAccounts(View target, int mode) {
        ArrayList<String> accounts = database.getList("SELECT account FROM accounts ORDER BY account");
        // Passes the view when there is one and the list otherwise, so each handler gets the data
        // it reads.
        functions.showListDialog(accounts, dialog -> new DialogItemClickListener(this, target != null ? target : accounts, dialog, mode));
    }

    private void setIcon(String icon) {
        this.icon = icon;
        iconButton.setCompoundDrawablesWithIntrinsicBounds(functions.getDrawable(icon), 0, 0, 0);
    }

    private void save() {
        // A name of only spaces is refused once trimmed.
        String name = accountEdit.getText().toString().trim();
        if (name.isEmpty()) {
            Toast.makeText(getActivity(), R.string.empty_name, Toast.LENGTH_SHORT).show();
            return;
        }
        // An edit is a plain UPDATE by _id, so a rename changes the row in place. Rows in
        // movements keep the account name they were saved with.
        if (editedId == 0)
            database.execute("INSERT INTO accounts (account, icon) VALUES (?, ?)", name, icon);
        else
            database.execute("UPDATE accounts SET account = ?, icon = ? WHERE _id = ?", name, icon, editedId);
        // Clearing editedId makes the next Save an insert again.
        editedId = 0;
        accountEdit.setText("");
        setIcon("");
    }

    public static void onDialogArrayItemClick(FragmentAccounts accounts, ArrayList list, Dialog dialog, AdapterView parent, View view, int position, long id) {
        // Loads the first account row with the picked name.
        try (Cursor cursor = accounts.database.query("SELECT _id, account, icon FROM accounts WHERE account = ?", (String) list.get(position))) {
            cursor.moveToFirst();
            accounts.editedId = accounts.database.getInteger(cursor, "_id");
            accounts.accountEdit.setText(accounts.database.getString(cursor, "account"));
            accounts.setIcon(accounts.database.getString(cursor, "icon"));
        }
        dialog.dismiss();
    }

    public static void onDialogListItemClick(FragmentAccounts accounts, List list, Dialog dialog, AdapterView parent, View view, int position, long id) {
        // Deletes by name, so every account with that name goes; movements saved under it stay in
        // their table.
        accounts.database.execute("DELETE FROM accounts WHERE account = ?", list.get(position));
        dialog.dismiss();
    }

    public static void onDialogTextItemClick(ArrayList list, TextView textView, Dialog dialog, AdapterView parent, View view, int position, long id) {
        // Sets the field to the picked name and closes the dialog, through the main activity's
        // handler.
        ActivityMain.onDialogTextItemClick(list, textView, dialog, parent, view, position, id);
    }

    public static void onDialogViewItemClick(FragmentAccounts accounts, View data, Dialog dialog, AdapterView parent, View view, int position, long id) {
        String account = (String) parent.getItemAtPosition(position);
        // Stores the account name, not its id. ActivityEditRecords reads it as the preset account
        // of new movements.
        accounts.functions.getSharedPreferences().edit().putString("default_account", account).apply();
        ((TextView) data).setText(account);
        dialog.dismiss();
    }

    public static void onGalleryItemClicked(FragmentAccounts accounts, AdapterGallerySectioned adapter, boolean flag, Dialog dialog, RecyclerView recyclerView, int position, View view) {
        // A header or a locked premium icon gives null, and the current icon is kept.
        String icon = adapter.pickIcon(flag, dialog, position);
        if (icon != null)
            accounts.setIcon(icon);
    }
}
