/*
 * Lists each account with a balance computed in SQL from its movements and a selected flag;
 * clicking an account flips that flag in the table and rebuilds the list. refresh refills the
 * accounts list, which both the adapter and the click handler read by position, and shows what
 * functions.getSelectedAccounts returns. The add button offers the categories and opens
 * ActivityEditRecords with the picked one.
 */
package mic.app.gastosdiarios_clasico.fragments;

import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mic.app.gastosdiarios_clasico.R;
import mic.app.gastosdiarios_clasico.activities.ActivityEditRecords;
import mic.app.gastosdiarios_clasico.activities.DialogItemClickListener;
import mic.app.gastosdiarios_clasico.adapters.AdapterListAccounts;
import mic.app.gastosdiarios_clasico.files.Database;
import mic.app.gastosdiarios_clasico.models.ModelAccount;
import mic.app.gastosdiarios_clasico.utils.Functions;

/**
 * The accounts with their balances; a click selects or unselects one for the reports. Quick add
 * starts a new record of a picked category.
 */
public class FragmentHome extends Fragment {
    /**
     * Filled only by refresh, so a clicked position matches the account displayed in that row.
     */
    private final ArrayList<ModelAccount> accounts = new ArrayList<>();
    private Database database;
    private Functions functions;
    private AdapterListAccounts adapter;
    private TextView selectedText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        database = new Database(getActivity());
        functions = new Functions(getActivity());
        selectedText = view.findViewById(R.id.textSelected);
        adapter = new AdapterListAccounts(getActivity(), accounts);
        ListView accountList = view.findViewById(R.id.listAccounts);
        accountList.setAdapter(adapter);
        accountList.setOnItemClickListener(new DialogItemClickListener(this, accounts, adapter, 13));
        view.findViewById(R.id.buttonAdd).setOnClickListener(button -> {
            List<String> pins = database.getList("SELECT category FROM categories ORDER BY category");
            functions.showListDialog(pins, dialog -> new DialogItemClickListener(this, dialog, pins));
        });
        refresh();
        return view;
    }

    private void refresh() {
        accounts.clear();
        // The balance adds amounts with sign '+' and subtracts every other sign, and IFNULL gives
        // 0 for an account with no movements; movements of +500 and -120 give 380.
        try (Cursor cursor = database.query("SELECT _id, account, icon, selected, (SELECT IFNULL(SUM(CASE sign WHEN '+' THEN amount ELSE -amount END), 0)"
                + " FROM movements WHERE movements.account = accounts.account) AS balance FROM accounts ORDER BY account")) {
            while (cursor.moveToNext())
                accounts.add(new ModelAccount(database.getInteger(cursor, "_id"), database.getString(cursor, "account"),
                        database.getString(cursor, "icon"), database.getDouble(cursor, "balance"), database.getBoolean(cursor, "selected")));
        }
        adapter.notifyDataSetChanged();
        selectedText.setText(functions.getSelectedAccounts(database));
    }

    public static void onAccountItemClick(FragmentHome home, ArrayList list, AdapterListAccounts adapter, AdapterView parent, View view, int position, long id) {
        ModelAccount account = (ModelAccount) list.get(position);
        // Writes the opposite of the flag loaded by the last refresh; refresh then reloads the
        // flag from the table rather than changing the model in place.
        home.database.execute("UPDATE accounts SET selected = ? WHERE _id = ?", account.isSelected() ? 0 : 1, account.getId());
        home.refresh();
    }

    public static void onDialogListItemClick(FragmentHome home, Dialog dialog, List list, AdapterView parent, View view, int position, long id) {
        // The dialog is dismissed before the activity starts; the picked category travels in the
        // extra named category.
        dialog.dismiss();
        home.startActivity(new Intent(home.getActivity(), ActivityEditRecords.class).putExtra("category", (String) list.get(position)));
    }
}
